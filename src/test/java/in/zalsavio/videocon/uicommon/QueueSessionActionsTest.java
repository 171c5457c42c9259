package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import stubserver.Server;

/**
 * The session actions of the queue screen (its more button), as the doctor picks them: open and
 * close the session, set and clear the patients' message, running late, block slots, cancel the
 * appointments of a period, the statistics of the session with its consultations, and the queue's
 * dashboard; each is checked on the screen and in the backend stand-in's session.
 */
@RunWith(RobolectricTestRunner.class)
public class QueueSessionActionsTest {
    private static final String PATIENT = "Asha";

    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;
    private QueueScreens mScreens;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        mScreens = new QueueScreens(mApp, mServer);
        mScreens.signIn();
        mScreens.openSession();
    }

    @After
    public void tearDown() {
        SignedInApp.stop(mServer);
    }

    @Test
    public void theSessionIsOpenedThenClosedAndRefusesBookings() {
        mScreens.sessionAction(R.id.action_open_session);
        QueueScreens.await(() -> header().contains(mApp.getString(R.string.session_status_open)));
        assertEquals(1, session().get("sessionStatus").getAsInt());

        mScreens.sessionAction(R.id.action_close_session);
        QueueScreens.await(() -> header().contains(mApp.getString(R.string.session_status_closed)));
        assertEquals(2, session().get("sessionStatus").getAsInt());
        View book = mScreens.main.findViewById(R.id.add_button);
        assertFalse("a closed session still offers booking", book.isShown());
    }

    @Test
    public void aMessageForThePatientsIsSetAndCleared() {
        mScreens.sessionAction(R.id.action_set_message);
        SetMessageDialogFragment dialog = mScreens.dialog(SetMessageDialogFragment.class);
        QueueScreens.type(dialog.getDialog(), R.id.edit_text_message_field, "Please bring your reports");
        QueueScreens.tap(dialog.getDialog(), R.id.validity_all_day_radio_button);
        QueueScreens.tap(dialog.getDialog(), R.id.set_message_button);
        QueueScreens.await(() -> mScreens.queue().mMyPatientsViewModel.isMessageSet());
        assertEquals("Please bring your reports", session().get("message").getAsString());

        mScreens.sessionAction(R.id.action_clear_message);
        mScreens.confirm();
        QueueScreens.await(() -> !mScreens.queue().mMyPatientsViewModel.isMessageSet());
        assertEquals("", session().get("message").getAsString());
    }

    @Test
    public void aMessageValidUntilTheConsultationEndsKeepsItsValidity() {
        mScreens.sessionAction(R.id.action_set_message);
        SetMessageDialogFragment dialog = mScreens.dialog(SetMessageDialogFragment.class);
        QueueScreens.type(dialog.getDialog(), R.id.edit_text_message_field, "Doctor delayed");
        QueueScreens.tap(dialog.getDialog(), R.id.validity_until_cons_ends_radio_button);
        QueueScreens.tap(dialog.getDialog(), R.id.set_message_button);
        QueueScreens.await(() -> mScreens.queue().mMyPatientsViewModel.isMessageSet());
        assertEquals(3, session().get("messageValidity").getAsInt());
    }

    @Test
    public void runningLateMovesTheBookedAppointmentAndTellsThePatients() {
        mScreens.book("11:00 PM", QueueFixture.PATIENT_MOBILE);
        String before = serverSlotOf(patientId()).get("modifiedAppointmentTime").getAsString();

        mScreens.sessionAction(R.id.action_running_late);
        RunningLateDialogFragment dialog = mScreens.dialog(RunningLateDialogFragment.class);
        QueueScreens.type(dialog.getDialog(), R.id.edit_text_reason_field, "Emergency surgery");
        // the patients are told (an SMS from the server): the box is ticked as a person does
        QueueScreens.tap(dialog.getDialog(), R.id.notify_patients_check_box);
        QueueScreens.tap(dialog.getDialog(), R.id.ok_button);

        QueueScreens.await(() -> !before.equals(serverSlotOf(patientId()).get("modifiedAppointmentTime").getAsString()));
        assertEquals("Emergency surgery", session().get("message").getAsString());
    }

    @Test
    public void blockingTheRestOfTheDayBlocksItsFreeSlots() {
        mScreens.sessionAction(R.id.action_block);
        AppointmentMultiActionDialog dialog = mScreens.dialog(AppointmentMultiActionDialog.class);
        Dialog window = dialog.getDialog();
        QueueScreens.type(window, R.id.edit_text_cancellation_field, "Lunch");
        assertTrue(((android.widget.RadioButton) window.findViewById(R.id.cancel_appointment_radio_button)).isChecked());
        QueueScreens.tap(window, R.id.ok_button);

        QueueScreens.await(() -> count(QueueSlot.SLOT_STATUS_BLOCKED) > 0);
        QueueScreens.await(() -> mScreens.queue().mMyPatientsViewModel.getQueueSlots().stream()
                .anyMatch(slot -> slot.getSlotStatus() == QueueSlot.SLOT_STATUS_BLOCKED));
    }

    @Test
    public void bulkCancelCancelsTheBookedAppointments() {
        mScreens.book("12:30 AM", QueueFixture.PATIENT_MOBILE);

        mScreens.sessionAction(R.id.action_bulk_cancel);
        AppointmentMultiActionDialog dialog = mScreens.dialog(AppointmentMultiActionDialog.class);
        QueueScreens.type(dialog.getDialog(), R.id.edit_text_cancellation_field, "Doctor away");
        QueueScreens.tap(dialog.getDialog(), R.id.ok_button);

        QueueScreens.await(() -> count(QueueSlot.SLOT_STATUS_BOOKED) == 0);
        QueueScreens.await(() -> !QueueScreens.shownTexts(mScreens.slots()).contains(PATIENT));
    }

    @Test
    public void theStatisticsListTheSessionsConsultations() {
        mScreens.book("12:30 AM", QueueFixture.PATIENT_MOBILE);
        mScreens.tapRow(PATIENT);
        mScreens.tapAction(PATIENT, 6);  // Start
        QueueScreens.await(() -> mScreens.slotStatus(PATIENT) == QueueSlot.SLOT_STATUS_PICKED);
        mScreens.tapRow(PATIENT);
        mScreens.tapAction(PATIENT, 7);  // End
        QueueScreens.await(() -> mScreens.slotStatus(PATIENT) == QueueSlot.SLOT_STATUS_CLOSED);

        mScreens.sessionAction(R.id.action_statistics);
        QueueScreens.await(() -> mScreens.main.findViewById(R.id.row_session_consultations) != null
                && "1".equals(QueueScreens.text(mScreens.main.findViewById(R.id.row_session_consultations), R.id.text_value)));

        ClosedQueuesMainFragment closedQueues = mScreens.find(ClosedQueuesMainFragment.class);
        ((com.google.android.material.tabs.TabLayout) mScreens.main.findViewById(R.id.queue_type_tabs)).getTabAt(1).select();
        QueueScreens.await(() -> {
            ClosedQueueListFragment list = mScreens.find(ClosedQueueListFragment.class);
            return list != null && list.getView() != null
                    && QueueScreens.shownTexts(list.getView()).contains(PATIENT);
        });
        assertTrue(closedQueues.isVisible());
    }

    @Test
    public void theQueueDashboardCountsTheWaitingPatients() {
        mScreens.book("12:30 AM", QueueFixture.PATIENT_MOBILE);
        mScreens.tapRow(PATIENT);
        mScreens.tapAction(PATIENT, 4);  // Check in
        QueueScreens.await(() -> mScreens.slot(PATIENT).isCheckedIn());

        mScreens.sessionAction(R.id.action_dashborad);
        QueueScreens.await(() -> mScreens.find(QueueDashboardFragment.class) != null
                && mScreens.find(QueueDashboardFragment.class).getView() != null
                && QueueScreens.shownTexts(mScreens.find(QueueDashboardFragment.class).getView())
                        .contains(mApp.getString(R.string.dashboard_stat_title_waiting) + "\n1\n"));
    }

    // ---- what is shown, what the server keeps ----

    private String header() {
        return QueueScreens.text(mScreens.main.getWindow().getDecorView(), R.id.queue_session_label);
    }

    private JsonObject session() {
        for (JsonObject s : mServer.store().table("queueSessions").all()) {
            if (s.get("queueId").getAsInt() == mScreens.queue().mMyPatientsViewModel.getSelectedQueueId()) {
                return s;
            }
        }
        throw new AssertionError("the server has no session of the queue");
    }

    private int count(int slotStatus) {
        int n = 0;
        for (JsonElement e : session().getAsJsonArray("slots")) {
            if (e.getAsJsonObject().get("slotStatus").getAsInt() == slotStatus) {
                n++;
            }
        }
        return n;
    }

    private JsonObject serverSlotOf(int userId) {
        for (JsonElement e : session().getAsJsonArray("slots")) {
            if (e.getAsJsonObject().has("userId") && e.getAsJsonObject().get("userId").getAsInt() == userId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no slot of user " + userId);
    }

    private int patientId() {
        return mServer.store().findUserByLogin("+91" + QueueFixture.PATIENT_MOBILE).get("userId").getAsInt();
    }
}
