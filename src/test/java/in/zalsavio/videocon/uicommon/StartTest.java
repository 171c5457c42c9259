package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.ui.MainActivity;
import stubserver.Json;
import stubserver.Server;

/**
 * The start of the program as a person goes it: LoginActivity shows the splash, then the sign-in
 * screen; a registered user signs in and MainActivity opens the landing screen of the user's type.
 * The app runs against the backend stand-in, reached through its own server-environment setting.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
    }

    @After
    public void tearDown() {
        SignedInApp.stop(mServer);
    }

    @Test
    public void patientSignsInAndLandsOnMyAppointments() {
        SignedInApp.register(mServer, "9876543210", 3);
        FragmentActivity main = SignedInApp.signIn(mApp, "9876543210", SignedInApp.PASSWORD);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(UserMyAppointmentsFragment.TAG_NAME));
    }

    @Test
    public void doctorSignsInAndLandsOnTheQueueSession() {
        SignedInApp.register(mServer, "9845012345", 2);
        FragmentActivity main = SignedInApp.signIn(mApp, "9845012345", SignedInApp.PASSWORD);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(PracticeQueueSessionFragment.TAG_NAME));
    }

    @Test
    public void patientSignsInWithATenCharacterEmail() {
        Json.setField(SignedInApp.register(mServer, "9876543210", 3), 2, "asha@mx.in");
        LoginActivity login = SignedInApp.signInScreen();
        ((Spinner) login.findViewById(R.id.login_type_spinner)).setSelection(1);
        SignedInApp.idle(Duration.ofMillis(100));
        SignedInApp.type(login, R.id.login_id_edit_text, "asha@mx.in");
        SignedInApp.type(login, R.id.password_edit_text, SignedInApp.PASSWORD);
        login.findViewById(R.id.sign_in_button).performClick();

        SignedInApp.waitFor(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInWithAnEmptyPasswordShowsTheAppsError() {
        SignedInApp.register(mServer, "9876543210", 3);
        LoginActivity login = SignedInApp.signInScreen();
        assertTrue(login.getSupportFragmentManager().findFragmentByTag(SignInFragment.TAG_NAME).isVisible());
        SignedInApp.type(login, R.id.login_id_edit_text, "9876543210");
        login.findViewById(R.id.sign_in_button).performClick();
        SignedInApp.idle(Duration.ofSeconds(1));

        TextInputLayout password = login.findViewById(R.id.password_edit_text);
        assertEquals(login.getString(R.string.password_error_message), String.valueOf(password.getError()));
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }
}
