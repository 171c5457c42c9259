/*
 * Makes sure device location is turned on and reports the outcome to a single stored listener.
 * enableLocation answers at once when the network or GPS provider is already enabled. Otherwise it
 * connects a Play services client and asks the settings API whether a balanced-power request that
 * also needs BLE can be met. The answer either reports true or false, or starts the system dialog
 * that lets the user switch location on. In that last case the result arrives in the activity's
 * onActivityResult, and the caller forwards success to onSuccessResolution.
 */
package in.zalsavio.smartpen;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public class LocationServiceWrapper {

    /**
     * This is replaced on every enableLocation call and never cleared, so both the pending
     * settings callback and onSuccessResolution report to the most recent listener.
     */
    private OnLocationEnabledListener mListener;

    /**
     * The request code passed to startResolutionForResult; the activity matches it in
     * onActivityResult to recognize the location dialog's result.
     */
    public static final int ENABLE_LOCATION_REQUEST_CODE = 60000;

    /**
     * @param context
     * @param listener - gets the result if location enabled or not. Expect a callback on onActivityResult if Activity is showing dialog to enable location
     */
    public void enableLocation(final Activity context, OnLocationEnabledListener listener) {

        mListener = listener;

        // On this path the listener is called before enableLocation returns; every other outcome
        // arrives later through the settings callback.
        if (isLocationEnabled(context)) {
            mListener.onLocationEnabled(true);
            return;
        }

        // The client is connected only for this one settings check and is disconnected as soon as
        // the result arrives.
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        LocationRequest request = new LocationRequest();
        request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        builder.addLocationRequest(request);
        // setNeedBle(true) adds Bluetooth Low Energy scanning to the settings being checked, so
        // resolution can be required even when a location provider is on.
        builder.setNeedBle(true);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, locationSettingsRequest);
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                // Disconnecting before the switch releases the client on every branch, including
                // the exception path.
                googleApiClient.disconnect();
                try {
                    int statusCode = result.getStatus().getStatusCode();
                    switch (statusCode) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            if (mListener != null) {
                                mListener.onLocationEnabled(true);
                            }
                            break;
                        // The user can fix the settings: a system dialog is started and the
                        // listener is not called here. A true result depends on the activity
                        // calling onSuccessResolution.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            result.getStatus().startResolutionForResult(context, ENABLE_LOCATION_REQUEST_CODE);
                            break;
                        // Any other status, such as settings that cannot be changed on this
                        // device, reports false.
                        default:
                            if (mListener != null) {
                                mListener.onLocationEnabled(false);
                            }
                            break;
                    }
                } catch (IntentSender.SendIntentException e) {
                    if (mListener != null) {
                        mListener.onLocationEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Should be called from onActivityResult if requestCode = ENABLE_LOCATION_REQUEST_CODE and resultCode = Activity.RESULT_OK
     */
    public void onSuccessResolution() {
        // The method checks no request or result code itself; the caller filters them before
        // calling.
        if (mListener != null) {
            mListener.onLocationEnabled(true);
        }
    }

    private static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Either provider counts as on; for example, GPS off with network on returns true. A
        // missing LocationManager counts as off.
        if (lm != null)
            return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

        return false;
    }

    /**
     * The listener gets true when location is on or was turned on, and false otherwise. On the
     * dialog path, a cancelled dialog produces no call from this class.
     */
    public interface OnLocationEnabledListener {

        void onLocationEnabled(boolean result);
    }
}
