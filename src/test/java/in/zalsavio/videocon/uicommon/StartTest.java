package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.zalsavio.videocon.AppRunner;
import in.zalsavio.videocon.LocalBackend;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.ui.MainActivity;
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
        AppRunner.installProviders(mApp);
        System.setProperty("robolectric.bindRealServices", "true");
        mServer = LocalBackend.start(mApp);
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.bindRealServices");
        mServer.stop();
    }

    @Test
    public void patientSignsInAndLandsOnMyAppointments() {
        register("9876543210", 3);
        FragmentActivity main = signIn("9876543210", "secret12");
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(UserMyAppointmentsFragment.TAG_NAME));
    }

    @Test
    public void doctorSignsInAndLandsOnTheQueueSession() {
        register("9845012345", 2);
        FragmentActivity main = signIn("9845012345", "secret12");
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(PracticeQueueSessionFragment.TAG_NAME));
    }

    @Test
    public void signInWithAnEmptyPasswordShowsTheAppsError() {
        register("9876543210", 3);
        LoginActivity login = signInScreen();
        type(login, R.id.login_id_edit_text, "9876543210");
        login.findViewById(R.id.sign_in_button).performClick();
        idle(Duration.ofSeconds(1));

        TextInputLayout password = login.findViewById(R.id.password_edit_text);
        assertEquals(login.getString(R.string.password_error_message), String.valueOf(password.getError()));
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    /** A registered, verified account on the server, as sign-up with its one-time code leaves it. */
    private void register(String mobile, int userTypeId) {
        JsonObject user = new JsonObject();
        user.addProperty("firstName", "Asha");
        user.addProperty("userTypeId", userTypeId);
        user.addProperty("accountStatusId", 1);
        user.addProperty("password", "secret12");
        JsonObject field = new JsonObject();
        field.addProperty("id", 1);
        JsonArray values = new JsonArray();
        values.add("+91" + mobile);
        field.add("values", values);
        JsonArray fields = new JsonArray();
        fields.add(field);
        user.add("fields", fields);
        mServer.store().addUser(user);
    }

    /** The launcher: the splash first, then the sign-in screen. */
    private LoginActivity signInScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle(Duration.ofMillis(100));
        assertTrue(login.getSupportFragmentManager().findFragmentByTag(SplashScreenFragment.TAG_NAME).isVisible());
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag(SignInFragment.TAG_NAME) != null
                && login.findViewById(R.id.sign_in_button) != null);
        return login;
    }

    private FragmentActivity signIn(String mobile, String password) {
        LoginActivity login = signInScreen();
        type(login, R.id.login_id_edit_text, mobile);
        type(login, R.id.password_edit_text, password);
        login.findViewById(R.id.sign_in_button).performClick();

        waitFor(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(login.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        idle(Duration.ofSeconds(1));
        return main;
    }

    private static void type(FragmentActivity activity, int textInputLayoutId, String text) {
        TextInputLayout field = activity.findViewById(textInputLayoutId);
        field.getEditText().setText(text);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Lets the clock run (the app's answers come from other threads) until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
