package in.zalsavio.videocon.selfservicekiosk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.uicommon.WaitingRoomPractice;
import stubserver.Server;

/**
 * The self-service kiosk as a visitor uses it: the kiosk account (role 13 in the practice's team)
 * signs in to the language screen; a visitor picks a language, books or checks in, chooses the
 * doctor's session, types a mobile number on the number pad, and the kiosk goes home for the next
 * visitor. The app runs against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfServiceKioskActivityTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;
    private WaitingRoomPractice mPractice;
    private SelfServiceKioskActivity mKiosk;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        mPractice = new WaitingRoomPractice(mServer);
        mKiosk = WaitingRoomPractice.signIn(mApp, WaitingRoomPractice.KIOSK, SelfServiceKioskActivity.class);
    }

    @After
    public void tearDown() {
        SignedInApp.stop(mServer);
    }

    @Test
    public void visitorBooksTheSessionAndTheKioskGoesHomeForTheNextVisitor() {
        assertNotNull(mKiosk.getSupportFragmentManager().findFragmentByTag(KioskLanguageFragment.TAG_NAME));
        startVisit(R.id.english_button, R.id.book_button, WaitingRoomPractice.PATIENT);
        tapPadOk();
        SignedInApp.waitFor(() -> view(R.id.book_button).getVisibility() == View.VISIBLE);

        RecyclerView family = (RecyclerView) view(R.id.user_recycler_view);
        View card = family.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ravi Kumar", ((TextView) card.findViewById(R.id.name_label)).getText().toString());
        card.findViewById(R.id.user_card_container).performClick();
        view(R.id.book_button).performClick();
        SignedInApp.waitFor(() -> view(R.id.message_container).getVisibility() == View.VISIBLE);

        assertEquals("Your appointment with OPD is booked.", text(R.id.full_screen_message_label));
        QueueSlot booked = mPractice.patientSlot();
        assertNotNull("the booking is in the practice's queue", booked);
        assertEquals(QueueSlot.SLOT_STATUS_BOOKED, booked.getSlotStatus());

        SignedInApp.idle(Duration.ofSeconds(21));
        assertTrue(mKiosk.getSupportFragmentManager().findFragmentById(R.id.self_service_kiosk) instanceof KioskLanguageFragment);
    }

    @Test
    public void visitorWithAnAppointmentChecksIn() {
        mPractice.bookPatient();
        // in Hindi: the kiosk's labels in the visitor's language
        startVisit(R.id.hindi_button, R.id.check_in_button, WaitingRoomPractice.PATIENT);
        assertEquals(mKiosk.getString(R.string.enter_mobile_number_for_check_in_hin), text(R.id.login_id_title));
        assertEquals(mKiosk.getString(R.string.kiosk_check_in_button_hin), text(R.id.book_button_label));
        view(R.id.book_button).performClick();
        SignedInApp.waitFor(() -> view(R.id.message_container).getVisibility() == View.VISIBLE);

        assertEquals("You are checked in.", text(R.id.full_screen_message_label));
        RecyclerView appointments = (RecyclerView) view(R.id.appointment_recycler_view);
        View row = appointments.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ravi Kumar", ((TextView) row.findViewById(R.id.name_label)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.slot_status_label)).getText().toString().startsWith("Confirmed appointment at"));
        assertTrue(mPractice.patientSlot().isCheckedIn());

        SignedInApp.idle(Duration.ofSeconds(21));
        assertTrue(mKiosk.getSupportFragmentManager().findFragmentById(R.id.self_service_kiosk) instanceof KioskLanguageFragment);
    }

    @Test
    public void checkInWithoutAnAppointmentShowsTheReasonAndGoesBack() {
        startVisit(R.id.english_button, R.id.check_in_button, WaitingRoomPractice.PATIENT);
        view(R.id.book_button).performClick();
        SignedInApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("There is no appointment to check in for +919876543210 in this session.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignedInApp.idle(Duration.ofSeconds(1));
        assertTrue(mKiosk.getSupportFragmentManager().findFragmentById(R.id.self_service_kiosk) instanceof KioskPracticeQueueSessionFragment);
    }

    @Test
    public void aNumberNoOneHasIsToldToAskAtTheFrontDesk() {
        startVisit(R.id.english_button, R.id.book_button, "9000000009");
        tapPadOk();
        SignedInApp.waitFor(() -> view(R.id.message_label).getVisibility() == View.VISIBLE);

        assertEquals(mKiosk.getString(R.string.kiosk_new_user_message), text(R.id.message_label));
        assertEquals(View.GONE, view(R.id.book_button).getVisibility());
    }

    // ---- steps ----

    /** The language, the action, the practice's one session, and the visitor's number on the number pad. */
    private void startVisit(int languageButton, int actionButton, String mobile) {
        view(languageButton).performClick();
        SignedInApp.idle(Duration.ofMillis(500));
        view(actionButton).performClick();
        SignedInApp.waitFor(() -> mKiosk.findViewById(R.id.kiosk_session_grid_view) != null
                && ((GridView) mKiosk.findViewById(R.id.kiosk_session_grid_view)).getChildCount() > 0);
        GridView sessions = (GridView) view(R.id.kiosk_session_grid_view);
        assertEquals("City Clinic", ((TextView) sessions.getChildAt(0).findViewById(R.id.practice_name_label)).getText().toString());
        sessions.performItemClick(sessions.getChildAt(0), 0, 0);
        SignedInApp.idle(Duration.ofMillis(500));
        for (char digit : mobile.toCharArray()) {
            GridView keys = view(R.id.keyboard_container).findViewById(R.id.number_pad_grid_view);
            int position = digit == '0' ? 10 : digit - '1';
            keys.performItemClick(keys.getChildAt(position), position, 0);
        }
    }

    /** OK on the number pad (the fragment has an OK button of its own, on its message). */
    private void tapPadOk() {
        view(R.id.keyboard_container).findViewById(R.id.ok_button).performClick();
    }

    private View view(int id) {
        View view = mKiosk.findViewById(id);
        assertNotNull(view);
        return view;
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }
}
