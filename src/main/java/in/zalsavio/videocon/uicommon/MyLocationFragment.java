/*
 * Lets the user pick a location on a Google map and stores the camera's centre as latitude and
 * longitude in an injected view model. When the map is ready, location permissions are checked. If
 * they are granted, the map shows the device position and a GoogleApiClient is built and
 * connected. On connection the camera either moves to coordinates the view model already holds or,
 * when those are not both positive, fused location updates keep moving it to each new fix. The
 * update button saves the camera target and navigates back; onPause stops updates and disconnects,
 * and onResume reconnects.
 */
package in.zalsavio.videocon.uicommon;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.PermissionResult;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

public class MyLocationFragment extends BaseFragment implements
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    OnMapReadyCallback {

    /**
     * Minimum movement in metres before the fused provider delivers another fix; passed to
     * setSmallestDisplacement.
     */
    private static final long SMALLEST_DISPLACEMENT = 50;
    /**
     * Zoom used both when showing stored coordinates and when following live fixes.
     */
    private static final long ZOOM_LEVEL = 18;
    /**
     * Last coordinates shown or chosen: set from the view model, from each location fix, and from
     * the camera target when the button is pressed.
     */
    private LatLng mLatLng;
    /**
     * Built only in onMapReady after permission is granted, so it stays null until then; every
     * lifecycle method checks for null before using it.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Preferred update interval in milliseconds (4000); the fastest accepted interval below is
     * 2000.
     */
    private static final long INTERVAL = 4 * 1000;
    private static final long FASTEST_INTERVAL = 2 * 1000;
    /**
     * Created on the first connection by createLocationRequest and reused on every later
     * reconnection.
     */
    private LocationRequest mLocationRequest;
    private MapView mMapView;
    /**
     * Assigned only after location permission is granted; until then the update button reports the
     * location as unavailable.
     */
    private GoogleMap mMap;
    public static final String TAG_NAME = MyLocationFragment.class.getSimpleName();
    /**
     * Holds the chosen latitude and longitude: read in onConnected to restore a position and
     * written by the update button.
     */
    @Inject
    ProfessionPracticesMainViewModel mPracticeViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Injection runs first so mPracticeViewModel is set before any map or location callback
        // reads it.
        DaggerHelper.getAppProviderComponent().inject(this);
        View rootView = inflater.inflate(R.layout.fragment_my_location, container, false);
        // Turns on the options-menu callbacks, so the inherited menu is cleared and the home
        // button is handled below.
        setHasOptionsMenu(true);

        final Button updateButton = rootView.findViewById(R.id.update_button);
        updateButton.setOnClickListener(mOnLocationUpdateButtonClick);
        // Initialize map view
        mMapView = rootView.findViewById(R.id.map);
        // MapView needs its lifecycle calls forwarded; onCreate must run before getMapAsync, which
        // later calls onMapReady on this fragment.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(MyLocationFragment.this);

        return rootView;
    }

    @Override
    public void onPause() {
        // Each step is wrapped so that an exception from the map or location services is logged
        // rather than thrown.
        try {
            super.onPause();
            mMapView.onPause();

            final Context context = getContext();
            if (context != null) {
                // Stops the fused updates that onConnected may have registered, so the callback
                // does not move the camera while paused.
                LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(mLocationCallback);
            }

            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                // Releases the auto-management tied to the activity, then disconnects; onResume
                // connects again because the client field stays non-null.
                mGoogleApiClient.stopAutoManage(activity);
                mGoogleApiClient.disconnect();
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            mMapView.onResume();

            // Reconnecting runs onConnected again, which either re-centres on the stored
            // coordinates or restarts live updates.
            if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume", e);
        }

    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            mMapView.onDestroy();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDestroy", e);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item already in the menu, leaving only the home action that
        // onOptionsItemSelected handles.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button acts like the system back button.
        if (item.getItemId() == android.R.id.home) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        };

        checkPermission(new PermissionResult(R.string.perm_deny_location, 0, PERMISSIONS) {
            @Override
            public void onPermissionResult(int requestCode, String[] grantedPerms, String[] deniedList) {
                // Any denied permission closes the fragment; nothing on the map is set up in that
                // case.
                if (deniedList != null && deniedList.length > 0) {// permission denied
                    closeFragment();
                } else { // permission granted
                    mMap = googleMap;
                    mMap.getUiSettings().setMapToolbarEnabled(true);
                    // setMyLocationEnabled needs location permission, which is why it runs only in
                    // the granted branch.
                    mMap.setMyLocationEnabled(true);

                    // The client is built once; a later onMapReady reuses it and only reconnects.
                    if (mGoogleApiClient == null) {
                        buildGoogleApiClient();
                    }

                    if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
                        mGoogleApiClient.connect();
                    }
                }
            }
        }, true);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Created here so that the request exists before requestLocationUpdates uses it below.
        createLocationRequest();

        // Stored coordinates are used only when both are above zero: 12.97, 77.59 centres the
        // camera there, while 0, 0 or any non-positive value falls through to live updates.
        if (mPracticeViewModel.getLatitude() > 0 && mPracticeViewModel.getLongitude() > 0) {
            mLatLng = new LatLng(mPracticeViewModel.getLatitude(), mPracticeViewModel.getLongitude());
            final CameraPosition cPos = new CameraPosition.Builder()
                .target(mLatLng)
                .zoom(ZOOM_LEVEL)
                .build();
            // mMap is set here because the client is only built in onMapReady after mMap is
            // assigned, and onResume connects only an existing client.
            mMap.animateCamera(
                CameraUpdateFactory.newCameraPosition(cPos));
        } else {
            final String[] PERMISSIONS = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            };
            // Permission is checked again before updates are requested; a denial closes the
            // fragment, as it does in onMapReady.
            checkPermission(new PermissionResult(R.string.perm_deny_location, 0, PERMISSIONS) {
                @Override
                public void onPermissionResult(int requestCode, String[] grantedPerms, String[] deniedList) {
                    if (deniedList != null && deniedList.length > 0) {// permission denied
                        closeFragment();
                    } else { // permission granted
                        FusedLocationProviderClient fusedLocationClient;
                        final Context context = getContext();
                        // A detached fragment has no context, so no updates are requested.
                        if (context == null) {
                            return;
                        }
                        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);

                        // Fixes are delivered on the main looper, so mLocationCallback can move
                        // the map camera directly.
                        fusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.getMainLooper());
                    }
                }
            }, false);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        ;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Shows the error message carried by the failed connection result.
        Util.showError(getActivity(), R.string.error_title, result.getErrorMessage());
    }

    /**
     * Does nothing when the fragment is detached, which leaves mGoogleApiClient null so onMapReady
     * skips connecting.
     */
    private void buildGoogleApiClient() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        //NOTE: instantiate google api client with Auto Manage - Help to manage connection with Google API client.
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .enableAutoManage(getActivity(), this)
            .addApi(LocationServices.API).build();
    }

    protected void createLocationRequest() {
        // This guard keeps the first request, so every reconnection uses the same settings.
        if (mLocationRequest != null) {
            return;
        }
        mLocationRequest = new LocationRequest();
        //Set current location update interval after time
        mLocationRequest.setInterval(INTERVAL);

        //Fastest location interval then fetch location update immediately due any source
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);

        //Skip location updates whose displacement is below this distance
        mLocationRequest.setSmallestDisplacement(SMALLEST_DISPLACEMENT);

        //Request the most accurate location available
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }


    /**
     * Reverse-geocodes the point and builds a text from the first match's locality, sub-locality
     * and postal code. It returns an empty string when there is no match or the lookup throws
     * IOException.
     */
    private String getAddressFromLatLng(LatLng latLng) {
        Geocoder geocoder = new Geocoder(getActivity());

        String address = "";
        try {
            // Asks for at most one result.
            List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            Address firstAddress = null;
            if (addresses != null && addresses.size() > 0) {
                firstAddress = addresses.get(0);
            }
            if (firstAddress != null) {
                address = firstAddress.getLocality() + "locality : " + firstAddress.getSubLocality() + "\nZip : " + firstAddress.getPostalCode();
            }
        } catch (IOException e) {
            ;
        }

        return address;
    }


    /**
     * Update button handler: it checks the client, map and camera, then saves the camera centre
     * rather than the device fix, so a map panned by the user is saved where it was panned to.
     */
    View.OnClickListener mOnLocationUpdateButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (mGoogleApiClient == null || !mGoogleApiClient.isConnected() || mMap == null || mMap.getCameraPosition() == null) {
                Util.showSnackBar(getActivity(), getView(), getString(R.string.error_location_unavailable));
                return;
            }

            mLatLng = mMap.getCameraPosition().target;

            // A target of exactly 0, 0 is treated as having no location.
            if (mLatLng == null || (mLatLng.latitude == 0 && mLatLng.longitude == 0)) {
                Util.showSnackBar(getActivity(), getView(), getString(R.string.error_location_unavailable));
                return;
            }

            // The stored coordinates are this screen's result; the address is only logged.
            mPracticeViewModel.setLatitude(mLatLng.latitude);
            mPracticeViewModel.setLongitude(mLatLng.longitude);

            double lat = mLatLng.latitude;
            double lng = mLatLng.longitude;
            String address = getAddressFromLatLng(mLatLng);
            Log.i("Lat Long : ", " Lat : " + lat + " Long:" + lng + " \nAddress:" + address);

            // Leaves this screen once the coordinates are stored.
            Util.navigateBack(getFragmentManager());
        }
    };

    /**
     * Receives the fused updates started in onConnected and re-centres the camera at ZOOM_LEVEL on
     * each fix; onPause removes it.
     */
    LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);

            // Only the most recent location in a batch is used.
            final Location location = locationResult.getLastLocation();

            if (location == null) {
                return;
            }

            mLatLng = new LatLng(location.getLatitude(), location.getLongitude());

            //Zoom the camera to the current location
            final CameraPosition cPos = new CameraPosition.Builder()
                .target(mLatLng)
                .zoom(ZOOM_LEVEL)
                .build();
            mMap.animateCamera(
                CameraUpdateFactory.newCameraPosition(cPos));
        }

        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            super.onLocationAvailability(locationAvailability);
        }
    };


}
