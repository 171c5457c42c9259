package in.zalsavio.smartpen.renreria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import in.zalsavio.smartpen.R;
import in.zalsavio.smartpen.base.SmartPenApp;
import in.zalsavio.smartpen.base.SmartPenScanner;

@RunWith(RobolectricTestRunner.class)
public class RenreriaScanFragmentTest {

    @Test
    public void leavingTheScanScreenWithoutAPenStopsTheScan() {
        Application app = RuntimeEnvironment.getApplication();
        // the person allows location, and Bluetooth is on
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        RenreriaSmartPenScanner scanner = new RenreriaSmartPenScanner(1);
        ((SmartPenApp) app).setSmartPenScanner(scanner);

        ActivityController<RenreriaMainActivity> screen = Robolectric.buildActivity(RenreriaMainActivity.class,
                Util.createMainActivityIntent(app.getPackageName(), RenreriaMainActivity.TYPE_SCAN, 1, "")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SmartPenScanner.STATE_SCANNING, scanner.getCurrentState());

        // no pen is found; the person cancels
        screen.get().findViewById(R.id.cancel_button).performClick();
        screen.pause().stop().destroy();

        assertEquals(SmartPenScanner.STATE_IDLE, scanner.getCurrentState());
    }
}
