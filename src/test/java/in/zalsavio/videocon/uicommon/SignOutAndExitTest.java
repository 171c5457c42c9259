package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.AbsListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.ui.MainActivity;
import stubserver.Server;

/**
 * The drawer's Sign out (here the patient's, from her appointments) ends the session on the server
 * and goes back to the sign-in screen, asking for a sign-in next time; Exit closes the app's screen
 * and keeps the session.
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
    public void patientSignsOutFromHerAppointments() {
        SignedInApp.register(mServer, "9876543210", 3);
        MainActivity main = SignedInApp.signIn(mApp, "9876543210", SignedInApp.PASSWORD);
        SignedInApp.waitFor(() -> main.findViewById(R.id.skip_button) != null);
        PracticeScreens.tap(main.findViewById(R.id.skip_button));  // past the demography form, to My doctors
        SignedInApp.waitFor(() -> main.findViewById(R.id.button_my_appointments) != null);
        PracticeScreens.tap(main.findViewById(R.id.button_my_appointments));
        PracticeScreens.waitForScreen(main, UserMyAppointmentsFragment.class);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        SignedInApp.idle(Duration.ofMillis(500));
        AbsListView drawer = (AbsListView) PracticeScreens.screen(main, NavigationDrawerFragment.class).getView();
        BillingScreens.tapItem(drawer, mApp.getString(R.string.navigation_menu_more));  // its group opens
        BillingScreens.tapItem(drawer, mApp.getString(R.string.navigation_menu_sign_out));
        SignedInApp.waitFor(main::isFinishing);  // the server's answer: the session ends
        EpisodesAndEncounterFragmentTest.settle();  // then the drawer closes as it is drawn, the menu prepared again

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
