package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.ServerEnvironment;
import in.zalsavio.videocon.restclient.model.ServerEnvironmentCollection;
import stubserver.Server;

/**
 * Five quick taps on the sign-in screen's divider ask for the admin password, which the server
 * checks; the server environments open and the person adds one (its name and host name, the
 * addresses made from the host), which the app keeps in its settings beside the one in use.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerEnvironmentsFragmentTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
    }

    @After
    public void tearDown() {
        PracticeScreens.leave();
        SignedInApp.stop(mServer);
    }

    @Test
    public void personAddsAServerEnvironment() {
        LoginActivity login = SignedInApp.signInScreen();
        ServerEnvironmentsFragment environments = openEnvironments(login);
        RecyclerView list = PracticeScreens.view(environments, R.id.recycler_view_environment_list);
        PracticeScreens.tap(environments, R.id.add_button);

        ServerEnvironmentViewFragment environment = PracticeScreens.waitForScreen(login, ServerEnvironmentViewFragment.class);
        PracticeScreens.type(environment, R.id.field_name, "Test");
        // the addresses are made from the host name as it is typed into the focused field
        PracticeScreens.<TextInputLayout>view(environment, R.id.field_host_name).getEditText().requestFocus();
        PracticeScreens.type(environment, R.id.field_host_name, "test.example.org");
        PracticeScreens.tap(environment, R.id.button_add);

        SignedInApp.waitFor(() -> PracticeScreens.find(login.getSupportFragmentManager(), ServerEnvironmentViewFragment.class) == null);
        Settings settings = new Settings(mApp);
        settings.load();
        ServerEnvironmentCollection kept = new Gson().fromJson(settings.getServerEnvironments(), ServerEnvironmentCollection.class);
        List<String> names = new ArrayList<>();
        for (ServerEnvironment e : kept.serverEnvironments) {
            names.add(e.name);
        }
        assertEquals(2, names.size());
        assertTrue(names.contains("Test"));
        ServerEnvironment added = kept.serverEnvironments.get(names.indexOf("Test"));
        assertTrue(added.restUrl.contains("test.example.org"));
    }

    @Test
    public void anAddLeftWithBackKeepsTheEnvironments() {
        LoginActivity login = SignedInApp.signInScreen();
        ServerEnvironmentsFragment environments = openEnvironments(login);
        RecyclerView list = PracticeScreens.view(environments, R.id.recycler_view_environment_list);
        PracticeScreens.tap(environments, R.id.add_button);
        PracticeScreens.waitForScreen(login, ServerEnvironmentViewFragment.class);
        login.getOnBackPressedDispatcher().onBackPressed();

        // nothing added: the settings still hold the environment in use
        SignedInApp.waitFor(() -> PracticeScreens.find(login.getSupportFragmentManager(), ServerEnvironmentViewFragment.class) == null);
        Settings settings = new Settings(mApp);
        settings.load();
        ServerEnvironmentCollection kept = new Gson().fromJson(settings.getServerEnvironments(), ServerEnvironmentCollection.class);
        assertTrue(kept != null && kept.serverEnvironments.size() == 1);
        assertEquals("Local", kept.serverEnvironments.get(0).name);
        assertTrue(kept.serverEnvironments.get(0).selected);
    }

    @Test
    public void aNewHostWithTheSameAddressesIsAppliedAtSignIn() {
        LoginActivity login = SignedInApp.signInScreen();
        ServerEnvironmentsFragment environments = openEnvironments(login);
        RecyclerView list = PracticeScreens.view(environments, R.id.recycler_view_environment_list);
        PracticeScreens.tap(list.getChildAt(0));
        ServerEnvironmentViewFragment environment = PracticeScreens.waitForScreen(login, ServerEnvironmentViewFragment.class);
        PracticeScreens.type(environment, R.id.field_name, "Local");
        PracticeScreens.type(environment, R.id.field_host_name, "localhost");
        PracticeScreens.type(environment, R.id.field_rest_url, mServer.restUrl());
        PracticeScreens.type(environment, R.id.field_pubsub_url, mServer.pubSubUrl());
        PracticeScreens.tap(environment, R.id.button_add);
        SignedInApp.waitFor(() -> PracticeScreens.find(login.getSupportFragmentManager(), ServerEnvironmentViewFragment.class) == null);

        // the changed environment is applied: the sign-in screen starts again on it
        PracticeScreens.tap(environments, R.id.login_button);
        assertTrue(login.isFinishing());
    }

    /** The sign-in screen's hidden door: five taps on the divider and the admin PIN open the server environments. */
    private ServerEnvironmentsFragment openEnvironments(LoginActivity login) {
        mServer.setAdminAccessPassword("246810");
        SignInFragment signIn = PracticeScreens.screen(login, SignInFragment.class);
        for (int i = 0; i < 5; i++) {
            PracticeScreens.tap(signIn, R.id.button_divider);
        }
        TextInputLayout pin = ShadowDialog.getLatestDialog().findViewById(R.id.field_pin);
        pin.getEditText().setText("246810");

        ServerEnvironmentsFragment environments = PracticeScreens.waitForScreen(login, ServerEnvironmentsFragment.class);
        RecyclerView list = PracticeScreens.view(environments, R.id.recycler_view_environment_list);
        SignedInApp.waitFor(() -> list.getChildCount() == 1);
        return environments;
    }
}
