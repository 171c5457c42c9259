package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import in.zalsavio.videocon.SignedInApp;

/**
 * The location service as SelfCheckIn uses it: connectService, then location updates, each
 * reported with its geocoded address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GoogleApiLocationServiceTest.NetworkGeocoder.class)
public class GoogleApiLocationServiceTest {

    /** The geocoder, which asks a server over the network: it notes the thread that waits for it. */
    @Implements(Geocoder.class)
    public static class NetworkGeocoder {
        static volatile Thread sCaller;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            sCaller = Thread.currentThread();
            Address address = new Address(Locale.ENGLISH);
            address.setSubLocality("Andheri");
            address.setLocality("Mumbai");
            return List.of(address);
        }
    }

    @Test
    public void geocodesALocationUpdateOffTheMainThread() {
        GoogleApiLocationService service = new GoogleApiLocationService(RuntimeEnvironment.getApplication());
        List<String> addresses = new ArrayList<>();
        service.setLocationCallback(new GoogleApiLocationService.LocationCallback() {
            @Override
            public void onLocationServiceUnavailable() {
            }

            @Override
            public void onUpdate(Location location, String address) {
                addresses.add(address);
            }
        });
        service.connectService();
        Location location = new Location("fused");
        location.setLatitude(19.1197);
        location.setLongitude(72.8468);

        // delivered on the main looper, as the fused location API delivers it
        service.mLocationListener.onLocationChanged(location);

        SignedInApp.waitFor(() -> !addresses.isEmpty());
        assertNotNull(NetworkGeocoder.sCaller);
        assertNotSame(Looper.getMainLooper().getThread(), NetworkGeocoder.sCaller);
        assertEquals(List.of("Andheri, Mumbai"), addresses);
    }
}
