package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.gson.JsonObject;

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
 * The doctor sets the preferences (More, Preference): the first screen becomes My patients, which
 * the server keeps as the doctor's general preference.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesFragmentTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;
    private int mDoctorId;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        PracticeAccounts.practice(mServer);
        mDoctorId = Json.integer(mServer.store().findUserByLogin("+91" + PracticeAccounts.DOCTOR_MOBILE), "userId");
    }

    @After
    public void tearDown() {
        PracticeScreens.leave();
        SignedInApp.stop(mServer);
    }

    @Test
    public void doctorChoosesTheFirstScreen() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.startMessagingService(main);
        PracticeScreens.openDrawerItem(main, 9);
        PreferencesFragment preferences = PracticeScreens.waitForScreen(main, PreferencesFragment.class);
        // the stored preferences arrive first, and set the spinners
        SignedInApp.waitFor(() -> !preferences.mViewModel.isBusy());
        SignedInApp.idle(java.time.Duration.ofSeconds(1));
        PracticeScreens.pick(preferences, R.id.spinner_landing_page, main.getString(R.string.my_patients));
        PracticeScreens.tap(preferences, R.id.update_button);

        SignedInApp.waitFor(() -> mServer.store().table("generalPreferences", "userId").get(mDoctorId) != null);
        JsonObject payload = Json.obj(mServer.store().table("generalPreferences", "userId").get(mDoctorId), "payload");
        assertEquals(2, Json.integer(payload, "landingPageId"));
    }

    @Test
    public void theDictionaryIsStillOfferedAfterThePhoneTurns() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.startMessagingService(main);
        PracticeScreens.openDrawerItem(main, 9);
        PreferencesFragment before = PracticeScreens.waitForScreen(main, PreferencesFragment.class);
        SignedInApp.waitFor(() -> before.mSpinnerCustomDictionary.getCount() > 0);

        RuntimeEnvironment.setQualifiers("+land");
        main.recreate();
        SignedInApp.idle(java.time.Duration.ofSeconds(1));
        MainActivity turned = (MainActivity) ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(Stage.RESUMED).stream().filter(a -> a instanceof MainActivity && a != main).findFirst().get();
        PreferencesFragment after = PracticeScreens.waitForScreen(turned, PreferencesFragment.class);
        SignedInApp.waitFor(() -> after.getView() != null && after.mSpinnerCustomDictionary.getCount() > 0);
    }
}
