package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.ui.MainActivity;
import stubserver.Server;

/**
 * The drawer's Sign out ends the session on the server and goes back to the sign-in screen,
 * asking for a sign-in next time; Exit closes the app's screen and keeps the session.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutAndExitTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        PracticeAccounts.Validated.make(mServer);
    }

    @After
    public void tearDown() {
        PracticeScreens.leave();
        SignedInApp.stop(mServer);
    }

    @Test
    public void doctorSignsOut() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openDrawerItem(main, 11);

        SignedInApp.waitFor(main::isFinishing);
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        Settings settings = new Settings(mApp);
        settings.load();
        assertEquals("", settings.getSessionId());
        assertTrue(settings.isRequireSignIn());
    }

    @Test
    public void doctorExits() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openDrawerItem(main, 14);

        assertTrue(main.isFinishing());
        Settings settings = new Settings(mApp);
        settings.load();
        assertFalse(settings.getSessionId().isEmpty());
    }
}
