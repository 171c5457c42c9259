package in.zalsavio.videocon;

import static org.junit.Assert.assertEquals;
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

import org.robolectric.Robolectric;

import in.zalsavio.videocon.ui.MainActivity;
import in.zalsavio.videocon.uicommon.LoginActivity;
import in.zalsavio.videocon.uicommon.SignInFragment;
import in.zalsavio.videocon.uicommon.SplashScreenFragment;
import stubserver.Server;

/**
 * The app as a person starts it, for tests of its jobs: the backend stand-in started and the app
 * pointed at it (LocalBackend), what Android does around the app (AppRunner), accounts on the
 * server, and a sign-in through LoginActivity that ends in MainActivity's landing screen.
 */
public final class SignedInApp {
    public static final String PASSWORD = "secret12";

    private SignedInApp() {
    }

    /** Starts the backend stand-in and points the app at it; stop the server after the test. */
    public static Server start(Application app) throws Exception {
        // WorkManager keeps itself in static fields, made for the app of an earlier test in this JVM
        for (String instance : new String[]{"sDefaultInstance", "sDelegatedInstance"}) {
            java.lang.reflect.Field field = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(instance);
            field.setAccessible(true);
            field.set(null, null);
        }
        AppRunner.installProviders(app);
        AppRunner.setClock();
        System.setProperty("robolectric.bindRealServices", "true");
        // a spinner tells its listener of a new selection only, as Android's does
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        return LocalBackend.start(app);
    }

    public static void stop(Server server) {
        System.clearProperty("robolectric.bindRealServices");
        System.clearProperty("robolectric.useRealSpinnerSelection");
        server.stop();
    }

    /** A registered, verified account (user type: 2 doctor, 3 patient), as sign-up with its one-time code leaves it. */
    public static JsonObject register(Server server, String mobile, int userTypeId) {
        JsonObject user = new JsonObject();
        user.addProperty("firstName", "Asha");
        user.addProperty("userTypeId", userTypeId);
        user.addProperty("accountStatusId", 1);
        user.addProperty("password", PASSWORD);
        JsonObject field = new JsonObject();
        field.addProperty("id", 1);
        JsonArray values = new JsonArray();
        values.add("+91" + mobile);
        field.add("values", values);
        JsonArray fields = new JsonArray();
        fields.add(field);
        user.add("fields", fields);
        return server.store().addUser(user);
    }

    /** The launcher: the splash first, then the sign-in screen. */
    public static LoginActivity signInScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle(Duration.ofMillis(100));
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SplashScreenFragment);
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag(SignInFragment.TAG_NAME) != null
                && login.findViewById(R.id.sign_in_button) != null);
        // the site's login types arrive first (the drop-down shows): the one picked tells how the
        // login id is checked, and the sign-in button sends nothing before
        waitFor(() -> login.findViewById(R.id.login_type_spinner).isShown());
        idle(Duration.ofSeconds(1));
        return login;
    }

    /** Signs in on the sign-in screen and starts the MainActivity the app asks for. */
    public static MainActivity signIn(Application app, String mobile, String password) {
        LoginActivity login = signInScreen();
        type(login, R.id.login_id_edit_text, mobile);
        type(login, R.id.password_edit_text, password);
        login.findViewById(R.id.sign_in_button).performClick();

        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(login.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        idle(Duration.ofSeconds(1));
        return main;
    }

    public static void type(FragmentActivity activity, int textInputLayoutId, String text) {
        TextInputLayout field = activity.findViewById(textInputLayoutId);
        field.getEditText().setText(text);
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Lets the clock run (the app's answers come from other threads) until the condition holds: for
     * 20 s of the app's time and at least 30 s of the machine's, as a loaded machine answers slower.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        for (int i = 0; (i < 200 || System.currentTimeMillis() < end) && !condition.getAsBoolean(); i++) {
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
