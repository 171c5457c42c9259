package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Telephony;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.zalsavio.videocon.AppRunner;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import stubserver.Server;

/**
 * The practice's phone: the doctor of QueueFixture keeps a log and sends it from the session
 * screen; sets the front-desk SIM to take SMS and missed calls for the practice (Preference, Call
 * processing), which shows again when the screen is opened again; and an SMS to that SIM books its
 * sender in the chosen queue.
 */
@RunWith(RobolectricTestRunner.class)
public class FrontDeskPhoneTest {
    private static final String SIM_NUMBER = "+919000000099";

    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;
    private QueueScreens mScreens;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        mScreens = new QueueScreens(mApp, mServer);
        // what the permission dialog is answered, as AppRunner answers it
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.RECEIVE_SMS);
        mScreens.signIn();
    }

    @After
    public void tearDown() {
        PracticeScreens.leave();
        SignedInApp.stop(mServer);
    }

    @Test
    public void theKeptLogIsSentFromTheSessionScreen() {
        PreferencesFragment preferences = openPreferences();
        PracticeScreens.tap(preferences, R.id.enable_log_checkbox);
        PracticeScreens.tap(preferences, R.id.update_button);
        QueueScreens.await(() -> mScreens.find(PreferencesFragment.class) == null);

        // the session's queue, whose fetch is logged, and back to the sessions
        mScreens.openSession();
        mScreens.main.onBackPressed();
        QueueScreens.await(() -> mScreens.find(PracticeQueueSessionFragment.class) != null);
        shadowOf(mScreens.main).clickMenuItem(R.id.action_send_log);

        QueueScreens.await(() -> mServer.store().table("clientLogs").all().size() == 1);
    }

    @Test
    public void theCallProcessingSettingsShowAgain() {
        setFrontDeskSim();

        PreferencesFragment preferences = openPreferences();
        assertEquals(SIM_NUMBER, ((EditText) PracticeScreens.view(preferences, R.id.sim_1_mobile_number_edit_text)).getText().toString());
        assertTrue(((CheckBox) PracticeScreens.view(preferences, R.id.sim_1_sms_processing_enabled)).isChecked());
        assertTrue(((CheckBox) PracticeScreens.view(preferences, R.id.sim_1_call_processing_enabled)).isChecked());
        assertEquals(DoctorWithQueue.PRACTICE, QueueScreens.text(preferences.requireView(), R.id.sim_1_applicable_practices_label));
    }

    @Test
    public void anSmsToTheFrontDeskSimBooksTheSender() {
        setFrontDeskSim();

        mApp.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{AppRunner.deliverPdu("+91" + QueueFixture.PATIENT_MOBILE, "Book me", null)})
                .putExtra("format", "3gpp"));

        QueueScreens.await(() -> mServer.store().table("conversations").all().size() == 1);
        mScreens.openSession();
        mScreens.row("Asha");
    }

    PreferencesFragment openPreferences() {
        PracticeScreens.openDrawerItem(mScreens.main, 9);
        PreferencesFragment preferences = PracticeScreens.waitForScreen(mScreens.main, PreferencesFragment.class);
        QueueScreens.await(() -> !preferences.mViewModel.isBusy());
        QueueScreens.settle();
        return preferences;
    }

    /** SIM 1 takes SMS and missed calls for the practice, booking in its first queue (OPD). */
    void setFrontDeskSim() {
        PreferencesFragment preferences = openPreferences();
        PracticeScreens.typeInto(preferences, R.id.sim_1_mobile_number_edit_text, SIM_NUMBER);
        PracticeScreens.tap(preferences, R.id.sim_1_call_processing_enabled);
        PracticeScreens.tap(preferences, R.id.sim_1_sms_processing_enabled);
        PracticeScreens.tap(preferences, R.id.sim_1_applicable_practices_label);
        PracticeListDialogFragment practices = mScreens.dialog(PracticeListDialogFragment.class);
        PracticeScreens.tap((android.view.View) PracticeScreens.withText(practices.requireView(), DoctorWithQueue.PRACTICE).getParent());
        PracticeScreens.tap(practices, R.id.update_button);
        PracticeScreens.tap(preferences, R.id.update_button);
        QueueScreens.await(() -> mScreens.find(PreferencesFragment.class) == null);
    }
}
