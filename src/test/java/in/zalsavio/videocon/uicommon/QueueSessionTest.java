package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;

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
import in.zalsavio.videocon.restclient.model.ConferenceMessage;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import stubserver.Server;

/**
 * The doctor's day on the queue screens, as the doctor taps them: the landing lists the day's
 * queue sessions, a session opens its queue, a patient is booked into a free slot (found by mobile
 * number), checked in, consulted, and an appointment is cancelled; what the app shows and what the
 * backend stand-in keeps are checked at each step.
 */
@RunWith(RobolectricTestRunner.class)
public class QueueSessionTest {
    private static final String FIRST_SLOT = "12:30 AM";
    private static final String SECOND_SLOT = "1:00 AM";
    private static final String PATIENT = "Asha";

    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;
    private QueueScreens mScreens;

    @Before
    public void setUp() throws Exception {
        // the service offers video consultations on its queues (the booking dialog's Video)
        System.setProperty("stubserver.videoConsultations", "true");
        mServer = SignedInApp.start(mApp);
        mScreens = new QueueScreens(mApp, mServer);
        mScreens.signIn();
    }

    @After
    public void tearDown() {
        SignedInApp.stop(mServer);
        System.clearProperty("stubserver.videoConsultations");
    }

    @Test
    public void theLandingListsTheDaysSessionAndOpensItsQueue() {
        String landing = QueueScreens.shownTexts(mScreens.main.findViewById(R.id.recycler_view_practice_queue_session));
        assertTrue(landing, landing.contains(DoctorWithQueue.PRACTICE));
        assertTrue(landing, landing.contains(DoctorWithQueue.QUEUE));

        mScreens.openSession();
        assertEquals(QueueSlot.SLOT_STATUS_FREE, mScreens.slotStatus(FIRST_SLOT));
        String header = QueueScreens.text(mScreens.main.getWindow().getDecorView(), R.id.queue_session_label);
        assertTrue(header, header.contains(mApp.getString(R.string.session_status_not_opened_yet)));
    }

    @Test
    public void aPatientFoundByMobileNumberIsBookedIntoAFreeSlot() {
        mScreens.openSession();
        mScreens.book(FIRST_SLOT, QueueFixture.PATIENT_MOBILE);

        assertEquals(PATIENT, QueueScreens.text(mScreens.row(FIRST_SLOT), R.id.first_line_label));
        JsonObject slot = serverSlot(FIRST_SLOT_INDEX);
        assertEquals(QueueSlot.SLOT_STATUS_BOOKED, slot.get("slotStatus").getAsInt());
        assertEquals(patientId(), slot.get("userId").getAsInt());
    }

    @Test
    public void theBookedPatientIsCheckedInConsultedAndClosed() {
        mScreens.openSession();
        mScreens.book(FIRST_SLOT, QueueFixture.PATIENT_MOBILE);

        mScreens.tapRow(PATIENT);
        mScreens.tapAction(PATIENT, 4);  // Check in
        QueueScreens.await(() -> mScreens.slot(PATIENT).isCheckedIn());
        assertTrue(serverSlot(FIRST_SLOT_INDEX).get("checkedIn").getAsBoolean());

        mScreens.tapRow(PATIENT);
        mScreens.tapAction(PATIENT, 6);  // Start
        QueueScreens.await(() -> mScreens.slotStatus(PATIENT) == QueueSlot.SLOT_STATUS_PICKED);
        assertEquals(mApp.getString(R.string.slot_status_in_consultation),
                QueueScreens.text(mScreens.row(PATIENT), R.id.appointment_status_label));

        mScreens.tapRow(PATIENT);
        mScreens.tapAction(PATIENT, 7);  // End
        QueueScreens.await(() -> mScreens.slotStatus(PATIENT) == QueueSlot.SLOT_STATUS_CLOSED);
        assertEquals(QueueSlot.SLOT_STATUS_CLOSED, serverSlot(FIRST_SLOT_INDEX).get("slotStatus").getAsInt());
    }

    @Test
    public void aCancelledAppointmentFreesItsSlot() {
        mScreens.openSession();
        mScreens.book(SECOND_SLOT, QueueFixture.PATIENT_MOBILE);

        mScreens.tapRow(PATIENT);
        mScreens.tapAction(PATIENT, 9);  // Cancel
        mScreens.confirm();
        QueueScreens.await(() -> mScreens.slotStatus(SECOND_SLOT) == QueueSlot.SLOT_STATUS_FREE);
        QueueScreens.await(() -> !QueueScreens.shownTexts(mScreens.slots()).contains(PATIENT));
        JsonObject cancelled = null;
        for (JsonObject session : mServer.store().table("queueSessions").all()) {
            for (JsonElement e : session.getAsJsonArray("closedSlots")) {
                cancelled = e.getAsJsonObject();
            }
        }
        assertNotNull("the server keeps no cancelled appointment", cancelled);
        assertEquals(patientId(), cancelled.get("userId").getAsInt());
    }

    @Test
    public void aCheckInAtTheFrontDeskShowsLiveOnTheDoctorsQueue() throws Exception {
        mScreens.openSession();
        mScreens.book(FIRST_SLOT, QueueFixture.PATIENT_MOBILE);
        PracticeDevice frontDesk = new PracticeDevice(mServer, mApp);

        frontDesk.checkIn(patientId());
        QueueScreens.await(() -> mScreens.slot(PATIENT).isCheckedIn());
        String count = QueueScreens.text(mScreens.main.getWindow().getDecorView(), R.id.patients_count_label);
        assertTrue(count, count.startsWith("1"));
    }

    @Test
    public void startingAVideoAppointmentCallsTheBookedPatient() {
        mScreens.openSession();
        mScreens.book(FIRST_SLOT, QueueFixture.PATIENT_MOBILE, true);

        mScreens.tapRow(PATIENT);
        mScreens.tapAction(PATIENT, 6);  // Start
        Intent call = shadowOf(mApp).getNextStartedActivity();
        assertEquals(CallScreenActivity.class.getName(), call.getComponent().getClassName());
        ConferenceMessage message = (ConferenceMessage) call.getSerializableExtra("callInfo");
        assertEquals(PATIENT, message.getOtherParty().getFirstName());
        assertEquals(patientId(), message.getCalleeUserId());
    }

    @Test
    public void getNextOpensTheConsultationOfTheCheckedInPatient() {
        mScreens.openSession();
        mScreens.book(FIRST_SLOT, QueueFixture.PATIENT_MOBILE);
        mScreens.sessionAction(R.id.action_open_session);
        mScreens.tapRow(PATIENT);
        mScreens.tapAction(PATIENT, 4);  // Check in
        // checked in (its answer shown) before Get next, which calls the checked-in patient first
        QueueScreens.await(() -> mScreens.slot(PATIENT).isCheckedIn() && !mScreens.queue().mMyPatientsViewModel.isBusy());
        QueueScreens.await(() -> mScreens.main.findViewById(R.id.fab_button).isShown());

        mScreens.main.findViewById(R.id.fab_button).performClick();
        QueueScreens.await(() -> mScreens.find(StartConsultationFragment.class) != null
                && mScreens.find(StartConsultationFragment.class).isResumed());
        assertEquals(PATIENT, mScreens.main.getTitle().toString());
        Button start = mScreens.main.findViewById(R.id.start_consultation_button);
        assertEquals(mApp.getString(R.string.start_consultation), start.getText().toString());
        start.performClick();
        QueueScreens.await(() -> serverSlot(FIRST_SLOT_INDEX).get("slotStatus").getAsInt() == QueueSlot.SLOT_STATUS_PICKED);
    }

    @Test
    public void theRecordsOfTodaysBookedSlotStartAndEndTheConsultation() {
        mScreens.openSession();
        mScreens.book(FIRST_SLOT, QueueFixture.PATIENT_MOBILE);

        mScreens.tapRow(PATIENT);
        mScreens.tapAction(PATIENT, 8);  // Records
        // the records land on a new record of the practice's form; back shows the records screen
        FragmentManager screens = mScreens.main.getSupportFragmentManager();
        QueueScreens.await(() -> screens.getBackStackEntryCount() > 1 && EpisodesAndEncounterFragment.TAG_NAME.equals(
                screens.getBackStackEntryAt(screens.getBackStackEntryCount() - 2).getName()));
        mScreens.main.getOnBackPressedDispatcher().onBackPressed();
        QueueScreens.await(() -> mScreens.find(EpisodesAndEncounterFragment.class).isResumed());
        Button button = mScreens.main.findViewById(R.id.end_consultation_button);
        assertTrue(button.isShown());
        assertEquals(mApp.getString(R.string.start_consultation), button.getText().toString());

        button.performClick();
        QueueScreens.await(() -> serverSlot(FIRST_SLOT_INDEX).get("slotStatus").getAsInt() == QueueSlot.SLOT_STATUS_PICKED);
        QueueScreens.await(() -> mApp.getString(R.string.end_consultation).equals(button.getText().toString()));
        button.performClick();
        QueueScreens.await(() -> serverSlot(FIRST_SLOT_INDEX).get("slotStatus").getAsInt() == QueueSlot.SLOT_STATUS_CLOSED);
    }

    // ---- the server's side ----

    private static final int FIRST_SLOT_INDEX = 0;

    private JsonObject serverSlot(int index) {
        JsonObject session = mServer.store().table("queueSessions").all().iterator().next();
        return session.getAsJsonArray("slots").get(index).getAsJsonObject();
    }

    private int patientId() {
        return mServer.store().findUserByLogin("+91" + QueueFixture.PATIENT_MOBILE).get("userId").getAsInt();
    }
}
