/*
 * Wraps a GoogleApiClient to give one LocationCallback three things: a location-settings check on
 * connecting, fused location updates reverse-geocoded into an address string, and circular
 * geofences tied to a caller's PendingIntent. A request made before the client connects is only
 * stored in mLocationRequest or mGeofencingRequest, and onConnected replays whichever is non-null.
 * These saved requests are the state that links the start, stop and connection methods.
 * connectService must run before startLocationUpdate or startGeoFenceTracker, which read
 * mGoogleClient without a null check. Settings, connection and geofence failures all reach the
 * callback as onLocationServiceUnavailable.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class GoogleApiLocationService {
    static final String TAG = GoogleApiLocationService.class.getSimpleName();

    /**
     * Defaults for the no-argument startLocationUpdate: one fix per minute and never faster,
     * delivered only after the device moves at least 20 metres.
     */
    private static final long DEFAULT_LOCATION_UPDATE_INTERVAL =
            TimeUnit.MINUTES.toMillis(1);

    private static final long DEFAULT_FASTEST_UPDATE_INTERVAL =
            TimeUnit.MINUTES.toMillis(1);

    /**
     * The same 20 metres is also the radius of every geofence built by startGeoFenceTracker.
     */
    private static final float DEFAULT_SMALLEST_DISPLACEMENT_METERS = 20;

    /**
     * Each geofence expires 15 seconds (15000 ms) after it is registered.
     */
    private static final long DEFAULT_FENCE_EXPIRE_INTERVAL =
            TimeUnit.SECONDS.toMillis(15);

    /**
     * Geofences accumulate here across startGeoFenceTracker calls, and each call re-registers the
     * whole list.
     */
    private List<Geofence> mGeofenceList;
    private GeofencingRequest mGeofencingRequest;
    private PendingIntent mGeofencingPendingIntent;

    private Context mContext;
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleClient;
    private LocationCallback mLocationCallback;
    private Geocoder mGeocoder;
    /**
     * A single worker thread geocodes fixes one at a time, so updates reach the callback in the
     * order they arrived.
     */
    private final Executor mGeocoderExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Request code passed to the Play Services error dialog; the resolution result comes back to
     * the given activity with this code.
     */
    private static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 200;

    public GoogleApiLocationService(Context context) {
        mContext = context;
    }
    public void setLocationCallback(LocationCallback locationCallback) {
        mLocationCallback = locationCallback;
    }

    /**
     * Returns true only when Play Services reports SUCCESS. Otherwise it returns false, and it
     * also shows the library's resolution dialog when an activity is given and the error is one
     * the user can resolve.
     */
    public boolean checkGooglePlayServices(Activity activity) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int code = googleApiAvailability.isGooglePlayServicesAvailable(mContext);
        if( code != ConnectionResult.SUCCESS) {
            if( activity != null && googleApiAvailability.isUserResolvableError(code) ) {
                googleApiAvailability.getErrorDialog(activity, code,
                        REQUEST_CODE_RECOVER_PLAY_SERVICES).show();
            }
            return false;
        }
        return true;
    }

    public void startLocationUpdate() {
        startLocationUpdate(DEFAULT_LOCATION_UPDATE_INTERVAL, DEFAULT_FASTEST_UPDATE_INTERVAL,
                DEFAULT_SMALLEST_DISPLACEMENT_METERS, LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    public void connectService() {

        // The geocoder and the client are each created once and then reused across disconnect and
        // reconnect.
        if( mGeocoder == null) {
            mGeocoder = new Geocoder(mContext);
        }

        if( mGoogleClient == null) {
            mGoogleClient = new GoogleApiClient.Builder(mContext)
                    .addConnectionCallbacks(mConnectionCallbacks)
                    .addOnConnectionFailedListener(mOnConnectionFailedListener)
                    .addApi(LocationServices.API)
                    .build();
        }

        if( !mGoogleClient.isConnected() ) {
            // connect() returns at once; the outcome is reported later through onConnected or
            // mOnConnectionFailedListener.
            mGoogleClient.connect();

            // The settings check uses whatever mLocationRequest holds at this moment; before
            // startLocationUpdate sets one, it checks the high accuracy that its defaults ask for.
            LocationSettingsRequest.Builder builder = new
                    LocationSettingsRequest.Builder()
                    .addLocationRequest(mLocationRequest != null ? mLocationRequest :
                            new LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY));

            PendingResult<LocationSettingsResult> status =
                    LocationServices.SettingsApi.checkLocationSettings(mGoogleClient, builder.build());

            status.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult locationSettingsResult) {
                    // Any status other than SUCCESS, including one the user could fix in settings,
                    // is reported as unavailable; no resolution is started here.
                    if(locationSettingsResult.getStatus().getStatusCode() !=
                            LocationSettingsStatusCodes.SUCCESS){
                        if( mLocationCallback != null) {
                            mLocationCallback.onLocationServiceUnavailable();
                        }
                    }
                }
            });

        }
    }


    public void disconnectService() {

        if( mGoogleClient == null) {
            return;
        }

        // Location updates and geofences are removed while the client is still connected.
        // stopLocationUpdate also clears mLocationRequest, so a later connect does not resume
        // updates unless startLocationUpdate is called again.
        if( mGoogleClient.isConnected() ) {
            stopLocationUpdate();
            stopGeoFenceTracker();
            mGoogleClient.disconnect();
        } else if( mGoogleClient.isConnecting() ) {
            mGoogleClient.disconnect();
        }
    }

    GoogleApiClient.OnConnectionFailedListener mOnConnectionFailedListener =
        new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                if (mLocationCallback != null) {
                    mLocationCallback.onLocationServiceUnavailable();
                }
            }
        };

    public void startLocationUpdate(long updateInterval, long fastestUpdateInterval,
                                               float smallestDisplacementMeters, int priority) {
        // Each call replaces the stored request, so the last parameters win, and onConnected picks
        // this request up if the client is not yet connected. mGoogleClient must already exist,
        // which connectService ensures.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(updateInterval);
        mLocationRequest.setFastestInterval(fastestUpdateInterval);
        mLocationRequest.setSmallestDisplacement(smallestDisplacementMeters);
        mLocationRequest.setPriority(priority);

        if(mGoogleClient.isConnected()) {
            requestLocationUpdate();
        }
    }

    public void stopLocationUpdate() {

        if( mGoogleClient == null) {
            return;
        }

        // Nothing happens while disconnected, and the stored request is kept for onConnected; only
        // a removal made while connected clears it.
        if(mGoogleClient.isConnected() && mLocationRequest != null) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleClient, mLocationListener);
            mLocationRequest = null;
        }
    }

    public void startGeoFenceTracker(double latitude, double longitude, PendingIntent intent) {
        if( mGeofenceList == null) {
            mGeofenceList = new ArrayList<>(1);
        }

        // The request ID is the two coordinates joined by a slash, so 12.5 and 77.25 give
        // "12.5/77.25". The fence is a 20 metre circle that expires after 15 seconds and fires on
        // both entering and leaving.
        mGeofenceList.add(
                new Geofence.Builder()
                .setCircularRegion(latitude, longitude,
                        DEFAULT_SMALLEST_DISPLACEMENT_METERS)
                .setExpirationDuration(DEFAULT_FENCE_EXPIRE_INTERVAL)
                .setTransitionTypes(
                        Geofence.GEOFENCE_TRANSITION_ENTER |
                                Geofence.GEOFENCE_TRANSITION_EXIT)
                .setRequestId(latitude+ "/" + longitude)
                .build());

        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // INITIAL_TRIGGER_ENTER gives a device that is already inside the circle an enter event as
        // soon as the fence is added.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(mGeofenceList);

        // The request is rebuilt from the whole list, so earlier fences are sent again together
        // with the new one. While disconnected, the request is only stored for onConnected.
        mGeofencingRequest = builder.build();
        mGeofencingPendingIntent = intent;

        if( mGoogleClient.isConnected()) {
            LocationServices.GeofencingApi.addGeofences(
                    mGoogleClient,
                    mGeofencingRequest,
                    mGeofencingPendingIntent).setResultCallback(mStatusResultCallback);
        }

        // Location updates are started with the defaults, which replace any request set earlier
        // with other parameters.
        startLocationUpdate();
    }

    public void stopGeoFenceTracker() {

        // mGeofenceList is cleared here, so the next startGeoFenceTracker starts from an empty
        // list.
        if( mGeofencingRequest != null) {
            // Removing by PendingIntent drops every fence registered with that intent.
            LocationServices.GeofencingApi.removeGeofences(mGoogleClient,
                    mGeofencingPendingIntent);

            if( mGeofenceList != null) {
                mGeofenceList.clear();
            }
            mGeofencingPendingIntent = null;
            mGeofencingRequest = null;
            // This also ends the location updates that startGeoFenceTracker began.
            stopLocationUpdate();
        }

    }

    /**
     * Maps the three named geofence status codes to messages; any other code, such as 1234, gives
     * "Unknown error [1234]".
     */
    public String getGeoFenceErrorString(int errorCode) {
        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return "Geofence service is not available now";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return "App has registered more than 100 geofences";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return "Registered more than 5 different PendingIntents to Geofence";
            default:
                return "Unknown error ["+ errorCode + "]";
        }
    }

    /**
     * Shared by the add and remove geofence calls, so a failure of either is reported as the
     * location service being unavailable; a success reports nothing.
     */
    ResultCallback<Status> mStatusResultCallback = new ResultCallback<Status>() {
        @Override
        public void onResult(Status status) {
            if (!status.isSuccess()) {
                if( mLocationCallback != null) {
                    mLocationCallback.onLocationServiceUnavailable();
                }
            }
        }
    };

    LocationListener mLocationListener =  new LocationListener(){
        @Override
        public void onLocationChanged(final Location location) {

            // With no callback set, the fix is dropped before any geocoding work is queued.
            if( mLocationCallback == null) {
                return;
            }

            // The geocoder may wait on the network, so it runs off the main thread; the update is
            // delivered back on the main thread, to the callback set at that time.
            mGeocoderExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    String addressLine0 = "";
                    String addressLine1 = "";
                    String cityStateName = "";

                    try {
                        // Only the first match is used. mGeocoder exists here because
                        // connectService creates it before the client that delivers fixes.
                        List<Address> addressList = mGeocoder.getFromLocation(location.getLatitude(),
                                location.getLongitude(), 1 );
                        if( addressList != null && addressList.size() >0 ) {
                            Address address = addressList.get(0);


                            if(address.getMaxAddressLineIndex() >= 1) {
                                addressLine1 =address.getAddressLine(1);
                            }

                            if(address.getMaxAddressLineIndex() >= 1) {
                                addressLine1 =address.getAddressLine(1);
                            }

                            if(address.getMaxAddressLineIndex() >= 0) {
                                addressLine0 =address.getAddressLine(0);
                            }

                            cityStateName = TextUtils.isEmpty(addressLine1) ?
                                    (address.getSubLocality() == null ? "" : address.getSubLocality()) +", "+
                                    (address.getLocality() == null ? "" : address.getLocality()) : addressLine1;

                        }

                    } catch (IOException exception) {
                        // Without a geocoded address the update is reported with an empty address
                    }

                    Log.d(TAG,"Received location update: [" + location.getLatitude() + ", " +
                                  location.getLongitude() + ", " + location.getTime() +
                                  ", Address Line 0 : " + addressLine0 +
                                  ", Address Line 1 : " + addressLine1 +
                                  ", " + cityStateName+"]");
                    final String cityState = cityStateName;
                    // The post runs on the main thread, and the callback is checked again there
                    // because it can be cleared while geocoding runs.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if( mLocationCallback != null) {
                                mLocationCallback.onUpdate(location, cityState);
                            }
                        }
                    });
                }
            });
        }
    };

    GoogleApiClient.ConnectionCallbacks mConnectionCallbacks =   new GoogleApiClient.ConnectionCallbacks() {

        @Override
        public void onConnected(Bundle bundle) {

            // Replays whatever was requested before the connection completed.
            if(mLocationRequest != null) {
                requestLocationUpdate();
            }
            if( mGeofencingRequest != null) {
              LocationServices.GeofencingApi.addGeofences(
                        mGoogleClient,
                        mGeofencingRequest,
                        mGeofencingPendingIntent).setResultCallback(mStatusResultCallback);
            }
        }

        @Override
        public void onConnectionSuspended(int i) {
            // On suspension the geofences are removed but mGeofencingRequest is kept, so
            // onConnected adds them back when the connection returns. The outcome of the removal
            // goes to mStatusResultCallback.
            if( mGeofencingRequest != null) {
                LocationServices.GeofencingApi.removeGeofences(mGoogleClient,
                        mGeofencingPendingIntent).setResultCallback(mStatusResultCallback);
            }
        }
    };

    /**
     * Delivers the last known fix, if any, straight to the listener so the callback gets a
     * location without waiting a full interval. It then registers for updates with
     * mLocationRequest, which both callers ensure is non-null.
     */
    void requestLocationUpdate() {

        if( LocationServices.FusedLocationApi == null) {
            return;
        }

        Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleClient);

        if(location != null) {
            mLocationListener.onLocationChanged(location);
        }

        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleClient,
                    mLocationRequest, mLocationListener);
        } catch (IllegalStateException exception) {
            // Client not connected yet; updates are requested again on connect
        }
    }

    /**
     * onUpdate is called only on the main thread, with an address string that is empty when no
     * address was found. onLocationServiceUnavailable comes from settings, connection or geofence
     * failures.
     */
    public interface LocationCallback {
        void onLocationServiceUnavailable();
        void onUpdate(Location location, String address);
    }
}
