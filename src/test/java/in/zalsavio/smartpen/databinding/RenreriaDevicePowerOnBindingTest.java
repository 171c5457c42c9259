package in.zalsavio.smartpen.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smartpen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The pen's power-on screen inflates through DataBindingUtil into its binding, with the views its
 * fragment looks up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RenreriaDevicePowerOnBindingTest {

    @Test
    public void inflatesWithTheViewsOfThePowerOnScreen() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.AppTheme));

        ViewDataBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_renreria_device_power_on, null, false);

        assertTrue(binding instanceof FragmentRenreriaDevicePowerOnBinding);
        FragmentRenreriaDevicePowerOnBinding screen = (FragmentRenreriaDevicePowerOnBinding) binding;
        assertNotNull(screen.renreriaConnectButton);
        assertNotNull(screen.renreriaConfigureButton);
        assertNotNull(screen.renreriaDisableButton);
        assertNotNull(screen.renreriaConnectionStatus);
        assertNotNull(screen.renreriaConnectionProgress);
        assertNotNull(screen.renreriaDeviceName);
        assertNotNull(screen.renreriaDeviceId);
        assertNotNull(screen.renreriaPowerOnDescImageView);
        assertSame(screen.renreriaConnectButton,
                screen.getRoot().findViewById(R.id.renreria_connect_button));
    }
}
