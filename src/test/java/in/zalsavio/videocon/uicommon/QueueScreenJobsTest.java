package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.lang.reflect.Method;

import java.util.Calendar;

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
import stubserver.Server;

/**
 * The practice's queue screens beyond the session actions, as the doctor taps them: a row's info
 * and the correction of its booked patient, adding a patient from the footer, the session's time,
 * the queue's menu (notifications, the patient search, the calendar), the landing's calendar, the
 * closed queues' calendar, the dashboard's menu and drawer item 18; each checked on the screen and,
 * where it changes something, in the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class QueueScreenJobsTest {
    private static final String FIRST_SLOT = "12:30 AM";
    private static final String PATIENT = "Asha";
    private static final int ACTION_MODIFY_USER = 11;
    private static final int ACTION_INFO = 17;
    private static final int ACTION_CHECK_IN = 4;
    private static final int ACTION_START = 6;
    private static final int ACTION_END = 7;
    private static final int ACTION_DEMOGRAPHY = 23;

    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;
    @org.junit.Rule
    public final org.junit.rules.TestName mTest = new org.junit.rules.TestName();
    private QueueScreens mScreens;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        mScreens = new QueueScreens(mApp, mServer);
        if (mTest.getMethodName().startsWith("demography") || mTest.getMethodName().startsWith("followUp")) {
            QueueFixture.demographyAndFollowUps(mServer);
        }
        mScreens.signIn();
    }

    @After
    public void tearDown() {
        SignedInApp.stop(mServer);
    }

    @Test
    public void theInfoOfABookedSlotShowsThePatientAndWhoBooked() {
        mScreens.openSession();
        mScreens.book(FIRST_SLOT, QueueFixture.PATIENT_MOBILE);

        mScreens.tapRow(PATIENT);
        mScreens.tapAction(PATIENT, ACTION_INFO);
        View info = mScreens.dialog(QueueSlotInfoDialog.class).getDialog().getWindow().getDecorView();
        QueueScreens.await(() -> DoctorWithQueue.NAME.equals(QueueScreens.text(info, R.id.label_booked_by)));
        assertEquals(PATIENT, QueueScreens.text(info, R.id.label_name));
        assertEquals(FIRST_SLOT, QueueScreens.text(info, R.id.label_appointment_time));
    }

    @Test
    public void theBookedPatientsNameIsCorrected() {
        mScreens.openSession();
        mScreens.book(FIRST_SLOT, QueueFixture.PATIENT_MOBILE);

        mScreens.tapRow(PATIENT);
        mScreens.tapAction(PATIENT, ACTION_MODIFY_USER);
        EditAppointmentBookedUserDialog edit = mScreens.dialog(EditAppointmentBookedUserDialog.class);
        QueueScreens.type(edit.getDialog(), R.id.edit_text_name_field, "Asha Rao");
        QueueScreens.tap(edit.getDialog(), R.id.edit_button);

        assertTrue("the dialog stays open", edit.getDialog() == null || !edit.getDialog().isShowing());
        QueueScreens.await(() -> "Rao".equals(patient().has("lastName") ? patient().get("lastName").getAsString() : ""));
        assertEquals("Asha", patient().get("firstName").getAsString());
    }

    @Test
    public void theQueuesMenuOpensTheNotifications() {
        mScreens.openSession();
        shadowOf(mScreens.main).clickMenuItem(R.id.action_notifications);
        QueueScreens.await(() -> mScreens.find(NotificationsFragment.class) != null
                && mScreens.find(NotificationsFragment.class).isResumed());
    }

    @Test
    public void theQueuesSearchFindsThePracticesPatient() {
        mScreens.openSession();
        mScreens.book(FIRST_SLOT, QueueFixture.PATIENT_MOBILE);

        shadowOf(mScreens.main).clickMenuItem(R.id.action_search);
        QueueScreens.await(() -> search() != null && search().getView() != null);
        ((android.widget.EditText) mScreens.main.findViewById(R.id.edit_text_search_field)).setText(PATIENT);
        mScreens.main.findViewById(R.id.button_search).performClick();
        QueueScreens.await(() -> QueueScreens.shownTexts(mScreens.main.findViewById(R.id.recycler_view_search_result)).contains(PATIENT));
    }

    @Test
    public void aFamilyMemberTappedInTheRecordsFamilyListOpensTheirRecords() {
        mScreens.openSession();
        mScreens.book(FIRST_SLOT, QueueFixture.PATIENT_MOBILE);
        shadowOf(mScreens.main).clickMenuItem(R.id.action_search);
        RecyclerView results = PracticeScreens.view(PracticeScreens.waitForScreen(mScreens.main, PatientSearchFragment.class),
                R.id.recycler_view_search_result);
        QueueScreens.await(() -> results.getChildCount() == 1);
        PracticeScreens.tap(results.getChildAt(0).findViewById(R.id.overflow_menu_button));
        PracticeScreens.chooseFromMenu(R.id.action_records);
        PracticeScreens.waitForScreen(mScreens.main, EpisodesAndEncounterFragment.class);
        QueueScreens.await(() -> PATIENT.equals(QueueScreens.text(mScreens.main.getWindow().getDecorView(), R.id.name_label)));

        // her name (in the records' bar) opens her family; Ravi Rao is added to it there
        PracticeScreens.tap(mScreens.main.findViewById(R.id.name_label));
        PracticeScreens.tap(PracticeScreens.waitForScreen(mScreens.main, PatientFamilyMembersFragment.class), R.id.add_member_button);
        PatientAddFamilyMemberFragment add = PracticeScreens.waitForScreen(mScreens.main, PatientAddFamilyMemberFragment.class);
        PracticeScreens.type(add, R.id.edit_text_name, "Ravi Rao");
        PracticeScreens.tap(add, R.id.register_add_button);
        PatientFamilyMembersFragment family = PracticeScreens.waitForScreen(mScreens.main, PatientFamilyMembersFragment.class);
        QueueScreens.await(() -> PracticeScreens.withText(family.requireView(), "Ravi Rao") != null);
        View ravisRow = PracticeScreens.withText(family.requireView(), "Ravi Rao");
        while (ravisRow.findViewById(R.id.edit_button) == null) {
            ravisRow = (View) ravisRow.getParent();
        }
        assertEquals("Edit", QueueScreens.text(ravisRow, R.id.edit_button));

        // his name tapped: the records screen is his
        tapText(family.requireView(), "Ravi Rao");
        PracticeScreens.waitForScreen(mScreens.main, EpisodesAndEncounterFragment.class);
        QueueScreens.await(() -> mScreens.find(PatientFamilyMembersFragment.class) == null
                && "Ravi Rao".equals(QueueScreens.text(mScreens.main.getWindow().getDecorView(), R.id.name_label)));
    }

    @Test
    public void aNewFamilyMembersNumberIsKeptWhenTheDoctorComesBackToTheApp() {
        mScreens.openSession();
        mScreens.book(FIRST_SLOT, QueueFixture.PATIENT_MOBILE);
        shadowOf(mScreens.main).clickMenuItem(R.id.action_search);
        RecyclerView results = PracticeScreens.view(PracticeScreens.waitForScreen(mScreens.main, PatientSearchFragment.class),
                R.id.recycler_view_search_result);
        QueueScreens.await(() -> results.getChildCount() == 1);
        PracticeScreens.tap(results.getChildAt(0).findViewById(R.id.overflow_menu_button));
        PracticeScreens.chooseFromMenu(R.id.action_records);
        PracticeScreens.waitForScreen(mScreens.main, EpisodesAndEncounterFragment.class);
        QueueScreens.await(() -> PATIENT.equals(QueueScreens.text(mScreens.main.getWindow().getDecorView(), R.id.name_label)));
        PracticeScreens.tap(mScreens.main.findViewById(R.id.name_label));
        PracticeScreens.tap(PracticeScreens.waitForScreen(mScreens.main, PatientFamilyMembersFragment.class), R.id.add_member_button);
        PatientAddFamilyMemberFragment add = PracticeScreens.waitForScreen(mScreens.main, PatientAddFamilyMemberFragment.class);
        PracticeScreens.type(add, R.id.edit_text_name, "Ravi Rao");
        PracticeScreens.type(add, R.id.edit_text_mobile_number, "9123456780");

        // the screen pauses and resumes, as when the doctor switches to another app and back:
        // what was typed stays
        add.getParentFragmentManager().beginTransaction().setMaxLifecycle(add, androidx.lifecycle.Lifecycle.State.STARTED).commitNow();
        add.getParentFragmentManager().beginTransaction().setMaxLifecycle(add, androidx.lifecycle.Lifecycle.State.RESUMED).commitNow();
        SignedInApp.idle(java.time.Duration.ofSeconds(1));
        assertEquals("9123456780", String.valueOf(((com.google.android.material.textfield.TextInputLayout)
                add.requireView().findViewById(R.id.edit_text_mobile_number)).getEditText().getText()));
    }

    @Test
    public void theQueuesCalendarShowsAnotherDaysQueue() {
        mScreens.openSession();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);

        shadowOf(mScreens.main).clickMenuItem(R.id.action_calendar);
        pickDay(mScreens.queue().mCalendarPopupWindow, tomorrow);

        QueueScreens.await(() -> mScreens.queue().mMyPatientsViewModel.getAppointmentDate().get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR)
                && mScreens.queue().mMyPatientsViewModel.isSlotsFetched());
        assertEquals(mScreens.queue().mMyPatientsViewModel.getFormattedAppointmentDate(),
                QueueScreens.text(mScreens.main.getWindow().getDecorView(), R.id.date_label));
        QueueScreens.await(() -> mServer.store().table("queueSessions").size() == 2);
    }

    @Test
    public void theLandingsCalendarOpensAnotherDaysSession() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        shadowOf(mScreens.main).clickMenuItem(R.id.action_calendar);
        pickDay(mScreens.find(PracticeQueueSessionFragment.class).mCalendarPopupWindow, tomorrow);

        mScreens.openSession();
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), mScreens.queue().mMyPatientsViewModel.getAppointmentDate().get(Calendar.DAY_OF_YEAR));
        assertEquals(mScreens.queue().mMyPatientsViewModel.getFormattedAppointmentDate(),
                QueueScreens.text(mScreens.main.getWindow().getDecorView(), R.id.date_label));
    }

    @Test
    public void theClosedQueuesCalendarPicksAnEarlierDay() {
        mScreens.openSession();
        mScreens.sessionAction(R.id.action_statistics);
        QueueScreens.await(() -> mScreens.find(ClosedQueuesMainFragment.class) != null
                && mScreens.find(ClosedQueuesMainFragment.class).isResumed());
        ClosedQueuesMainFragment closed = mScreens.find(ClosedQueuesMainFragment.class);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);

        shadowOf(mScreens.main).clickMenuItem(R.id.action_calendar);
        pickDay(closed.mCalendarPopupWindow, yesterday);

        assertEquals(yesterday.get(Calendar.DAY_OF_YEAR), closed.mClosedQueuesViewModel.getSelectedDate().get(Calendar.DAY_OF_YEAR));
        assertEquals(closed.mClosedQueuesViewModel.getFormatSelectedDate(), QueueScreens.text(closed.getView(), R.id.date_label));
    }

    @Test
    public void drawerItem18OpensTheDaysQueueSessions() {
        mScreens.openSession();
        mScreens.main.onNavigationDrawerItemSelected(18);
        QueueScreens.await(() -> mScreens.find(PracticeQueueSessionFragment.class) != null
                && mScreens.main.findViewById(R.id.recycler_view_practice_queue_session) != null
                && QueueScreens.shownTexts(mScreens.main.findViewById(R.id.recycler_view_practice_queue_session)).contains(DoctorWithQueue.QUEUE));
    }

    @Test
    public void aPatientIsAddedToTheQueueFromTheFooter() {
        mScreens.openSession();
        mScreens.main.findViewById(R.id.add_button).performClick();
        BookAppointmentFindUserDialog find = mScreens.dialog(BookAppointmentFindUserDialog.class);
        QueueScreens.type(find.getDialog(), R.id.field_mobile_number, QueueFixture.PATIENT_MOBILE);
        QueueScreens.tap(find.getDialog(), R.id.book_button);
        BookApptDialog book = mScreens.dialog(BookApptDialog.class);
        QueueScreens.tap(book.getDialog(), R.id.wait_list_button);  // "Book", with no slot chosen
        // the next free slot is booked, further down the queue
        QueueScreens.await(() -> QueueScreens.text(mScreens.main.getWindow().getDecorView(), R.id.patients_count_label).endsWith("1 booked"));
        assertEquals(PATIENT, QueueScreens.text(mScreens.row(PATIENT), R.id.first_line_label));
        assertEquals(QueueSlot.SLOT_STATUS_BOOKED, mScreens.slotStatus(PATIENT));
    }

    @Test
    public void theSessionsTimeIsChanged() {
        mScreens.openSession();
        mScreens.sessionAction(R.id.action_change_session_time);
        setTime(9, 0);   // start
        setTime(13, 0);  // end

        QueueScreens.await(() -> QueueScreens.text(mScreens.main.getWindow().getDecorView(), R.id.queue_session_label).startsWith("09:00 AM - 01:00 PM"));
    }

    @Test
    public void theDashboardsMenuOpensTheNotificationsAndTheSearch() {
        mScreens.openSession();
        mScreens.sessionAction(R.id.action_dashborad);
        QueueScreens.await(() -> mScreens.find(QueueDashboardFragment.class) != null && mScreens.find(QueueDashboardFragment.class).isResumed());

        shadowOf(mScreens.main).clickMenuItem(R.id.action_notifications);
        QueueScreens.await(() -> mScreens.find(NotificationsFragment.class) != null && mScreens.find(NotificationsFragment.class).isResumed());
        mScreens.main.getOnBackPressedDispatcher().onBackPressed();
        QueueScreens.await(() -> mScreens.find(QueueDashboardFragment.class) != null && mScreens.find(QueueDashboardFragment.class).isResumed());

        shadowOf(mScreens.main).clickMenuItem(R.id.action_search);
        QueueScreens.await(() -> search() != null && search().isResumed());
    }

    // ---- helpers ----

    private PatientSearchFragment search() {
        return mScreens.find(PatientSearchFragment.class);
    }

    /** Sets the time in the time picker the app shows (an AlertDialog) and answers it with OK. */
    private static void setTime(int hour, int minute) {
        QueueScreens.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TimePicker picker = findPicker(dialog.getWindow().getDecorView());
        picker.setHour(hour);
        picker.setMinute(minute);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        QueueScreens.settle();
    }

    private static TimePicker findPicker(View v) {
        if (v instanceof TimePicker) {
            return (TimePicker) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TimePicker found = findPicker(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private JsonObject patient() {
        return mServer.store().findUserByLogin("+91" + QueueFixture.PATIENT_MOBILE);
    }

    /** Taps that day in the calendar the popup shows (its one row, a MaterialCalendarView). */
    private static void pickDay(ListPopupWindow popup, Calendar day) {
        QueueScreens.settle();
        assertNotNull("no calendar", popup);
        assertTrue(popup.isShowing());
        ListView list = popup.getListView();
        View calendar = list.getChildCount() > 0 ? list.getChildAt(0) : list.getAdapter().getView(0, null, list);
        View dayView = find(calendar.findViewById(R.id.calendar), CalendarDay.from(day));
        assertNotNull("no day " + CalendarDay.from(day) + " to tap", dayView);
        dayView.performClick();
        QueueScreens.settle();
    }

    /** The calendar's day view (a package-private DayView) of that day, shown and enabled. */
    private static View find(View v, CalendarDay day) {
        if (v instanceof CheckedTextView && v.isEnabled() && v.getVisibility() == View.VISIBLE) {
            try {
                Method date = v.getClass().getMethod("getDate");
                date.setAccessible(true);
                if (day.equals(date.invoke(v))) {
                    return v;
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void thePracticesDemographyFormIsOfferedAndConfigured() {
        PracticeScreens.openPractice(mScreens.main, DoctorWithQueue.PRACTICE,
                mApp.getString(R.string.practices_tab_label));
        android.widget.Spinner forms = mScreens.main.findViewById(R.id.spinner_demography_form);
        QueueScreens.await(() -> forms.getCount() > 0);
        assertEquals("Demography", forms.getSelectedItem().toString());

        PracticeScreens.tap(mScreens.main.findViewById(R.id.button_configure_demography_form));
        FormFieldChooserDialog chooser = mScreens.dialog(FormFieldChooserDialog.class);
        assertTrue(QueueScreens.shownTexts(chooser.getDialog().getWindow().getDecorView()).contains("Date of birth"));
    }

    @Test
    public void demographyFormIsFilledAtCheckInKeptAndShownFromTheRow() {
        mScreens.openSession();
        mScreens.book(FIRST_SLOT, QueueFixture.PATIENT_MOBILE);

        mScreens.tapRow(PATIENT);
        mScreens.tapAction(PATIENT, ACTION_CHECK_IN);
        QueueScreens.await(() -> demographyShows(R.id.name_field, PATIENT));
        ((android.widget.EditText) mScreens.main.findViewById(R.id.age_edit_text)).setText("34");
        mScreens.main.findViewById(R.id.update_button).performClick();
        QueueScreens.await(() -> "34".equals(keptDemography("/demography/age")));

        QueueScreens.await(() -> mScreens.find(DemographyFragment.class) == null);
        mScreens.tapRow(PATIENT);
        mScreens.tapAction(PATIENT, ACTION_DEMOGRAPHY);
        QueueScreens.await(() -> demographyShows(R.id.age_edit_text, "34"));
    }

    @Test
    public void followUpIsBookedAtTheEndOfAConsultation() {
        mScreens.openSession();
        mScreens.book(FIRST_SLOT, QueueFixture.PATIENT_MOBILE);
        mScreens.tapRow(PATIENT);
        mScreens.tapAction(PATIENT, ACTION_START);
        QueueScreens.await(() -> mScreens.slotStatus(PATIENT) == QueueSlot.SLOT_STATUS_PICKED);

        mScreens.tapRow(PATIENT);
        mScreens.tapAction(PATIENT, ACTION_END);
        View followUp = mScreens.dialog(FollowUpDateSelectorDialog.class).getDialog().getWindow().getDecorView();
        tapText(followUp, "1w");
        QueueScreens.await(() -> tapText(followUp, DoctorWithQueue.QUEUE));
        QueueScreens.await(() -> tapText(followUp, FIRST_SLOT));
        BookApptDialog book = mScreens.dialog(BookApptDialog.class);
        assertTrue(QueueScreens.shownTexts(book.getDialog().getWindow().getDecorView()).contains(PATIENT));
        QueueScreens.tap(book.getDialog(), R.id.book_button);

        java.time.LocalDate weekOn = java.time.LocalDate.now().plusDays(7);
        int patientId = patient().get("userId").getAsInt();
        QueueScreens.await(() -> mServer.store().table("queueSessions").first(session ->
                weekOn.toString().equals(session.get("date").getAsString()) && session.getAsJsonArray("slots").toString()
                        .contains("\"userId\":" + patientId + ",")) != null);
        QueueScreens.await(() -> mScreens.slotStatus(PATIENT) == 0 || mScreens.slotStatus(PATIENT) == QueueSlot.SLOT_STATUS_CLOSED);
    }

    private boolean demographyShows(int id, String text) {
        DemographyFragment form = mScreens.find(DemographyFragment.class);
        View field = form == null || form.getView() == null ? null : form.getView().findViewById(id);
        if (field instanceof com.google.android.material.textfield.TextInputLayout) {
            field = ((com.google.android.material.textfield.TextInputLayout) field).getEditText();
        }
        return field instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) field).getText()));
    }

    /** The value of a datagram of the patient's demography form as the stand-in keeps it. */
    private String keptDemography(String datagramId) {
        int patientId = patient().get("userId").getAsInt();
        JsonObject kept = mServer.store().table("demography").first(d -> d.get("userId").getAsInt() == patientId);
        if (kept != null) {
            for (com.google.gson.JsonElement d : kept.getAsJsonObject("form").getAsJsonArray("datagrams")) {
                if (datagramId.equals(d.getAsJsonObject().get("datagramId").getAsString()) && d.getAsJsonObject().has("currentValue")) {
                    return d.getAsJsonObject().get("currentValue").getAsString();
                }
            }
        }
        return null;
    }

    /** Taps the shown text (a day chip, a queue, a slot) in the follow-up dialog, once it is there. */
    private static boolean tapText(View root, String text) {
        View clickable = PracticeScreens.withText(root, text);
        if (clickable == null) {
            return false;
        }
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        clickable.performClick();
        QueueScreens.settle();
        return true;
    }
}
