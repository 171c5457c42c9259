package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Telephony;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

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
 * The practice's phone (AppRunner's, with two SIMs): the doctor of QueueFixture keeps a log and
 * sends it from the session screen; sets a front-desk SIM to take SMS and missed calls for the
 * practice (Preference, Call processing), which shows again when the screen is opened again; and an
 * SMS to each SIM books its sender in that SIM's queue.
 */
@RunWith(RobolectricTestRunner.class)
public class FrontDeskPhoneTest {
    private static final String SIM_1_NUMBER = "+919000000001";
    private static final String SIM_1_SENDER = "+919811100003";

    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;
    private QueueScreens mScreens;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        AppRunner.phone(mApp);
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
        setFrontDeskSim(1, DoctorWithQueue.QUEUE);

        PreferencesFragment preferences = openPreferences();
        assertEquals(SIM_1_NUMBER, ((EditText) PracticeScreens.view(preferences, R.id.sim_1_mobile_number_edit_text)).getText().toString());
        assertTrue(((CheckBox) PracticeScreens.view(preferences, R.id.sim_1_sms_processing_enabled)).isChecked());
        assertTrue(((CheckBox) PracticeScreens.view(preferences, R.id.sim_1_call_processing_enabled)).isChecked());
        assertEquals(DoctorWithQueue.PRACTICE, QueueScreens.text(preferences.requireView(), R.id.sim_1_applicable_practices_label));
        assertEquals(mApp.getString(R.string.pref_sim_call_action_get_current_status),
                ((Spinner) PracticeScreens.view(preferences, R.id.sim_1_call_action_spinner)).getSelectedItem());
    }

    @Test
    public void anSmsOnEachSimBooksInThatSimsQueue() {
        setFrontDeskSim(1, DoctorWithQueue.QUEUE);
        setFrontDeskSim(2, QueueFixture.SECOND_QUEUE);

        sms(2, "+91" + QueueFixture.PATIENT_MOBILE);
        sms(1, SIM_1_SENDER);

        openSession(QueueFixture.SECOND_QUEUE);
        mScreens.row("Asha");
        mScreens.main.onBackPressed();
        openSession(DoctorWithQueue.QUEUE);
        mScreens.row(SIM_1_SENDER);
    }

    PreferencesFragment openPreferences() {
        PracticeScreens.openDrawerItem(mScreens.main, 9);
        PreferencesFragment preferences = PracticeScreens.waitForScreen(mScreens.main, PreferencesFragment.class);
        QueueScreens.await(() -> !preferences.mViewModel.isBusy());
        QueueScreens.settle();
        return preferences;
    }

    /**
     * SIM n (1 or 2) takes SMS and missed calls for the practice, booking in that queue of it; on a
     * call it tells the current status.
     */
    void setFrontDeskSim(int sim, String queue) {
        boolean first = sim == 1;
        PreferencesFragment preferences = openPreferences();
        PracticeScreens.typeInto(preferences, first ? R.id.sim_1_mobile_number_edit_text : R.id.sim_2_mobile_number_edit_text, "+91900000000" + sim);
        PracticeScreens.tap(preferences, first ? R.id.sim_1_call_processing_enabled : R.id.sim_2_call_processing_enabled);
        PracticeScreens.tap(preferences, first ? R.id.sim_1_sms_processing_enabled : R.id.sim_2_sms_processing_enabled);
        PracticeScreens.pick(preferences, first ? R.id.sim_1_call_action_spinner : R.id.sim_2_call_action_spinner,
                mApp.getString(R.string.pref_sim_call_action_get_current_status));
        PracticeScreens.tap(preferences, first ? R.id.sim_1_applicable_practices_label : R.id.sim_2_applicable_practices_label);
        PracticeListDialogFragment practices = mScreens.dialog(PracticeListDialogFragment.class);
        PracticeScreens.tap((View) PracticeScreens.withText(practices.requireView(), DoctorWithQueue.PRACTICE).getParent());
        PracticeScreens.tap(practices, R.id.update_button);
        PracticeScreens.pick(preferences, first ? R.id.sim_1_default_queue_spinner : R.id.sim_2_default_queue_spinner, queue);
        PracticeScreens.tap(preferences, R.id.update_button);
        QueueScreens.await(() -> mScreens.find(PreferencesFragment.class) == null);
    }

    /** An SMS from that number arrives on SIM n (1 or 2), as AppRunner's sms step sends it. */
    void sms(int sim, String from) {
        mApp.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("subscription", sim)
                .putExtra("pdus", new Object[]{AppRunner.deliverPdu(from, "Book me", null)})
                .putExtra("format", "3gpp"));
    }

    /** Taps the session of that queue on the landing screen and waits for its slots, one of them booked. */
    void openSession(String queue) {
        QueueScreens.await(() -> PracticeScreens.withText(mScreens.main.getWindow().getDecorView(), queue) != null);
        View row = PracticeScreens.withText(mScreens.main.getWindow().getDecorView(), queue);
        while (row.findViewById(R.id.session_one_label) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.session_one_label).performClick();
        QueueScreens.await(() -> mScreens.queue() != null && mScreens.queue().mMyPatientsViewModel.isSlotsFetched()
                && queue.equals(QueueScreens.text(mScreens.main.getWindow().getDecorView(), R.id.appointment_queue_label))
                && QueueScreens.text(mScreens.main.getWindow().getDecorView(), R.id.patients_count_label).endsWith(" 1 booked"));
    }
}
