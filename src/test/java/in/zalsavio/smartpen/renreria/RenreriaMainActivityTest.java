package in.zalsavio.smartpen.renreria;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import in.zalsavio.smartpen.R;
import in.zalsavio.smartpen.base.SmartPen;
import in.zalsavio.smartpen.base.SmartPenApp;

@RunWith(RobolectricTestRunner.class)
public class RenreriaMainActivityTest {

    @Test
    public void thePowerOnScreenAskedOfTheOpenScanScreenShowsThePenItNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RenreriaSmartPen pen = new RenreriaSmartPen();
        pen.setDeviceJson("{\"name\":\"Clipboard 7\",\"address\":\"00:11:22:33:44:55\",\"deviceType\":\"PHU_111\"}");
        ((SmartPenApp) app).getSmartPenCollection().addSmartPen(pen);
        // (its last connection attempt timed out, as the SDK's device would have it)
        Field lastError = RenreriaSmartPen.class.getDeclaredField("mLastConnectionError");
        lastError.setAccessible(true);
        lastError.setInt(pen, SmartPen.SmartPenCallback.ERROR_CONNECT_TIMEOUT);

        // the scan screen is open when the pen's connection times out and asks for its power-on screen
        ActivityController<RenreriaMainActivity> screen = Robolectric.buildActivity(RenreriaMainActivity.class,
                Util.createMainActivityIntent(app.getPackageName(), RenreriaMainActivity.TYPE_SCAN, 1, "")).setup();
        screen.newIntent(Util.createMainActivityIntent(app.getPackageName(),
                RenreriaMainActivity.TYPE_DEVICE_UNAVAILABLE, pen.getDeviceType(), pen.getDeviceId()));
        screen.get().getSupportFragmentManager().executePendingTransactions();

        assertEquals("Clipboard 7", ((TextView) screen.get().findViewById(R.id.renreria_device_name)).getText().toString());
    }
}
