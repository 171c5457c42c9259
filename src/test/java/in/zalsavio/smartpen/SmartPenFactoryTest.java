package in.zalsavio.smartpen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import in.zalsavio.smartpen.base.SmartPen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartPenFactoryTest {

    @Test
    public void thePenLicenceIsRefused() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // with Bluetooth present, only the licence decides
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);

        assertFalse(SmartPenFactory.init(1, activity, "{\"licence\":\"a token\"}"));
    }

    @Test
    public void aPenCannotBeReachedWithoutALicence() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SmartPen pen = SmartPenFactory.createPen(
                "{\"name\":\"Pad\",\"address\":\"00:11:22:33:44:55\",\"deviceType\":\"PHU_111\"}", 1,
                RuntimeEnvironment.getApplication());
        List<Integer> errors = new ArrayList<>();
        pen.register(new SmartPen.SmartPenCallback() {
            @Override public void onConnectionStateChange(int connectionState) { }
            @Override public void onDisableDevice() { }
            @Override public void onBatteryCharging(boolean charging) { }
            @Override public void onBatteryLevel(int percentage) { }
            @Override public void onConfigureRequested() { }
            @Override public void onButtonClick(int buttonNumber) { }
            @Override public void onError(int errorCode, String message) { errors.add(errorCode); }
            @Override public void onPropertySet(int propertyId) { }
        }, activity, android.R.id.content);

        // Bluetooth is on, so connecting goes straight to creating the device client
        pen.connect(1000);

        assertEquals(List.of(-1000), errors);
        assertFalse(pen.isConnected());
    }
}
