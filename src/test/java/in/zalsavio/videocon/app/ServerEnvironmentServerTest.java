package in.zalsavio.videocon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.ServerEnvironment;
import in.zalsavio.videocon.restclient.model.ServerEnvironmentCollection;
import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel;
import stubserver.Server;

/**
 * The app reaches the backend stand-in through its own server-environment setting: the selected
 * entry of Settings' server environments, saved and applied as ServerEnvironmentsFragment does.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerEnvironmentServerTest {
    private Server server;

    @Before
    public void start() throws IOException {
        server = new Server().start(0, 0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void signInGoesToTheSelectedEnvironment() {
        VideoconApp app = (VideoconApp) RuntimeEnvironment.getApplication();
        ServerEnvironment local = new ServerEnvironment();
        local.name = "Local";
        local.hostName = "127.0.0.1";
        local.restUrl = server.restUrl();
        local.pubSubUrl = server.pubSubUrl();
        local.selected = true;
        ServerEnvironmentCollection environments = new ServerEnvironmentCollection();
        environments.serverEnvironments = new ArrayList<>();
        environments.serverEnvironments.add(local);
        Settings settings = new Settings(app);
        settings.load();
        settings.setServerEnvironments(new Gson().toJson(environments, ServerEnvironmentCollection.class));
        settings.save();
        DaggerHelper.changeEnvironment(local);

        assertEquals(server.restUrl(), app.getApiBaseUrl());
        assertEquals(server.pubSubUrl(), app.getWsUrl());

        AtomicReference<RestClientException> refused = new AtomicReference<>();
        SignInViewModel signIn = DaggerHelper.getAppProviderModule().provideSignInViewModel();
        signIn.setValidatorCallback((field, code) -> { });
        signIn.setSignInViewModelEventListener(new SignInViewModel.SignInViewModelEventListener() {
            @Override public void onSignInComplete(ErrorInfo errorInfo) { fail("signed in"); }
            @Override public void onSignInPinCompleted(ErrorInfo errorInfo) { }
            @Override public void onForgotPassword(ErrorInfo errorInfo) { }
            @Override public void onVerifyAdminAccessPinCompleted(ErrorInfo errorInfo) { }
            @Override public void onVerifyAdminAccessPinFailed(RestClientException ex) { }
            @Override public void onBusyStateChange(boolean busy) { }
            @Override public void onError(RestClientException e) { refused.set(e); }
        });
        signIn.setLoginTypeId(1);
        signIn.setLoginId("9876543210");
        signIn.setPassword("secret1");
        signIn.setLastSessionId("");
        signIn.validate(true);
        signIn.execute(0, "");

        long end = System.currentTimeMillis() + 10000;
        while (refused.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", refused.get());
        // no such account on this server: its own refusal, not a network error
        assertEquals(RestClientException.ERROR_TYPE_HTTP, refused.get().getErrorType());
        assertEquals(10001, refused.get().getErrorInfo().getErrorCode());
    }
}
