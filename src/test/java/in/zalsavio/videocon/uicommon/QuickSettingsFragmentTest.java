package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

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
 * The doctor sets the status in the quick settings (the menu's Settings): unavailable, for the
 * practice's patients only, and a status message picked in its editor; the server keeps it on the
 * doctor.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickSettingsFragmentTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        PracticeAccounts.practice(mServer);
    }

    @After
    public void tearDown() {
        PracticeScreens.leave();
        SignedInApp.stop(mServer);
    }

    @Test
    public void doctorBecomesUnavailableToAllButTheirPatients() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        QuickSettingsFragment settings = PracticeScreens.waitForScreen(main, QuickSettingsFragment.class);
        // the practices' doctors arrive first: the doctor picked in their list sets the screen again
        SignedInApp.waitFor(() -> !settings.mQuickSettingsViewModel.isBusy());
        SignedInApp.idle(java.time.Duration.ofSeconds(1));
        PracticeScreens.tap(settings, R.id.radio_button_status_unavailable);
        PracticeScreens.tap(settings, R.id.radio_button_visibility_my_patients);
        PracticeScreens.tap(settings, R.id.edit_text_status_field);
        ListEditorDialogFragment editor = PracticeScreens.waitForScreen(main, ListEditorDialogFragment.class);
        PracticeScreens.tapText(editor, "On a break");
        PracticeScreens.tap(editor, R.id.status_ok_button);
        PracticeScreens.tap(settings, R.id.update_button);

        JsonObject doctor = mServer.store().findUserByLogin("+91" + PracticeAccounts.DOCTOR_MOBILE);
        SignedInApp.waitFor(() -> Json.integer(doctor, "currentAvailabilityId") == 2);
        assertEquals(2, Json.integer(doctor, "currentVisibilityId"));
        assertEquals("On a break", Json.str(doctor, "currentStatusMessage"));
    }
}
