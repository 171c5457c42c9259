package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.service.MessagingService;
import stubserver.Server;

/**
 * The patient's jobs as a person does them, through the app's own screens and view models against
 * the backend stand-in: the patient (Asha) signs in; her doctor (DoctorWithQueue) has a practice
 * with a queue open all day, validated by the site's administrator.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientJobsTest {
    private static final String PATIENT_MOBILE = "9876543210";
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;
    private int mPatientId;
    private PatientScreen mScreen;

    /** For AppRunner's -Dfixture: the doctor's queue, validated, and the patient's account. */
    public static void make(Server server) throws Exception {
        int doctorId = DoctorWithQueue.make(server, 1);
        server.store().user(doctorId).addProperty("validationStatus", true);
        SignedInApp.register(server, PATIENT_MOBILE, 3);
    }

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        // the queue lets patients book a video consultation too
        int doctorId = DoctorWithQueue.make(mServer, 1);
        // validated by the site's administrator, as the server's /validateuser leaves the account
        mServer.store().user(doctorId).addProperty("validationStatus", true);
        mPatientId = SignedInApp.register(mServer, PATIENT_MOBILE, 3).get("userId").getAsInt();
        mScreen = new PatientScreen(SignedInApp.signIn(mApp, PATIENT_MOBILE, SignedInApp.PASSWORD));
        // a new patient is asked for the details first: skipped here
        SignedInApp.waitFor(() -> mScreen.fragment(DemographyFragment.TAG_NAME) != null && mScreen.shown(R.id.skip_button));
        mScreen.click(R.id.skip_button);
        SignedInApp.waitFor(() -> mScreen.fragment(MyDoctorsFragment.TAG_NAME) != null && mScreen.shown(R.id.search_edit_text));
    }

    @After
    public void tearDown() {
        // a started messaging service ends as Android ends it, with its pub/sub and check-in trackers
        if (mScreen != null && ((BaseMainActivity) mScreen.mMain).getMessagingService() != null) {
            ((BaseMainActivity) mScreen.mMain).getMessagingService().onDestroy();
        }
        SignedInApp.stop(mServer);
    }

    @Test
    public void findsADoctorAndAddsThemToMyDoctors() {
        findDoctor();
        mScreen.click(R.id.bookmark_layout);
        SignedInApp.waitFor(() -> mApp.getString(R.string.my_doctor_bookmark_remove_label).equals(mScreen.text(R.id.doctor_bookmark_label)));

        // back on my doctors, the doctor is listed
        mScreen.mMain.onBackPressed();
        SignedInApp.waitFor(() -> mScreen.fragment(MyDoctorsFragment.TAG_NAME) != null && mScreen.withText(DoctorWithQueue.NAME) != null);
        assertFalse(mScreen.shown(R.id.container_error_label));
    }

    @Test
    public void searchingForADoctorByNumberAsksForAName() {
        findDoctor();
        mScreen.type(R.id.edit_text_search_field, DoctorWithQueue.MOBILE);
        mScreen.click(R.id.button_search);
        SignedInApp.waitFor(() -> mScreen.dialogView(R.id.snackbar_text) != null);
        assertEquals(mApp.getString(R.string.doctor_search_by_name_message),
                String.valueOf(((TextView) mScreen.dialogView(R.id.snackbar_text)).getText()));
    }

    @Test
    public void booksAFreeSlotAndSeesItUnderMyAppointments() {
        openDoctorsQueue();
        bookFirstSlot();
        JsonObject slot = slotOf(mPatientId);
        assertNotNull("no booking on the server", slot);
        assertEquals(2, slot.get("slotStatus").getAsInt());

        mScreen.click(R.id.my_appointments_button);
        SignedInApp.waitFor(() -> mScreen.withText(mApp.getString(R.string.user_for_name, "Asha")) != null);
        // the appointment opens with its place in the queue
        mScreen.click(mScreen.withText(mApp.getString(R.string.user_for_name, "Asha")));
        SignedInApp.waitFor(() -> mScreen.fragment(UserMyAppointmentViewFragment.TAG_NAME) != null && mScreen.shown(R.id.label_status));
    }

    @Test
    public void seesTheQueueOfTheirAppointmentLive() throws Exception {
        startMessagingService();
        openDoctorsQueue();
        bookFirstSlot();
        mScreen.click(R.id.my_appointments_button);
        SignedInApp.waitFor(() -> mScreen.withText(mApp.getString(R.string.user_for_name, "Asha")) != null);
        mScreen.click(mScreen.withText(mApp.getString(R.string.user_for_name, "Asha")));
        SignedInApp.waitFor(() -> mScreen.fragment(UserMyAppointmentViewFragment.TAG_NAME) != null
                && mApp.getString(R.string.session_status_not_opened_yet).equals(mScreen.text(R.id.label_session)));

        // the doctor opens the session at the practice: the patient's screen follows, untouched
        JsonObject session = sessionOf(mPatientId);
        JsonObject open = new JsonObject();
        for (String key : new String[]{"practiceId", "queueId", "sessionId"}) {
            open.add(key, session.get(key));
        }
        open.addProperty("appointmentDate", session.get("date").getAsString() + " 00:00:00");
        // once the patient's screen follows the queue's topic on the server
        String topic = "queue/" + session.get("date").getAsString() + "/" + session.get("practiceId").getAsInt() + "/"
                + session.get("queueId").getAsInt() + "/" + session.get("sessionId").getAsInt();
        // and the screen's own update of the queue has come back (a later answer would show the state it read)
        UserMyAppointmentViewFragment view = (UserMyAppointmentViewFragment) mScreen.fragment(UserMyAppointmentViewFragment.TAG_NAME);
        SignedInApp.waitFor(() -> mServer.pubSub().topics().contains(topic) && view.mMyAppointmentsViewModel.isRealTimeQueueUpdateReceived());
        asTheDoctor("/queue/opensession", open);
        SignedInApp.waitFor(() -> mApp.getString(R.string.session_status_open).equals(mScreen.text(R.id.label_session)));
    }

    @Test
    public void cancelsAnAppointment() {
        openDoctorsQueue();
        bookFirstSlot();
        mScreen.click(R.id.my_appointments_button);
        SignedInApp.waitFor(() -> mScreen.shown(R.id.button_more));
        mScreen.click(R.id.button_more);
        mScreen.click(mScreen.withText(mApp.getString(R.string.action_cancel)));
        SignedInApp.waitFor(() -> mScreen.dialogView(android.R.id.button1) != null);
        mScreen.click(mScreen.dialogView(android.R.id.button1));
        SignedInApp.waitFor(() -> slotOf(mPatientId).get("slotStatus").getAsInt() == 8);
    }

    @Test
    public void setsAnAppointmentAlarm() {
        openDoctorsQueue();
        bookFirstSlot();
        mScreen.click(R.id.my_appointments_button);
        SignedInApp.waitFor(() -> mScreen.shown(R.id.container_alarm));
        mScreen.click(R.id.container_alarm);
        SignedInApp.waitFor(() -> mScreen.dialogView(R.id.button_set) != null);
        mScreen.click(mScreen.dialogView(R.id.button_set));

        SignedInApp.waitFor(() -> mScreen.shown(R.id.label_alarm_time));
        AlarmManager alarms = (AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void keepsTheAlarmsOfTwoAppointments() {
        openDoctorsQueue();
        bookFirstSlot();
        String first = mScreen.text(R.id.appointment_time_label);
        mScreen.click(mScreen.windowView(v -> v.getId() == R.id.appointment_time_label && !first.contentEquals(((TextView) v).getText())));
        SignedInApp.waitFor(() -> mScreen.dialogView(R.id.book_button) != null);
        mScreen.click(mScreen.dialogView(R.id.book_button));
        SignedInApp.waitFor(() -> mScreen.dialogView(android.R.id.button1) != null);
        mScreen.click(mScreen.dialogView(android.R.id.button1));

        // an alarm for each of her two appointments: both stay set
        SignedInApp.waitFor(() -> mScreen.shown(R.id.my_appointments_button));
        mScreen.click(R.id.my_appointments_button);
        RecyclerView rows = (RecyclerView) mScreen.view(R.id.recycler_view_my_appointments);
        SignedInApp.waitFor(() -> rows.getChildCount() == 2 && mScreen.shown(R.id.container_alarm));
        for (int i = 0; i < 2; i++) {
            int row = i;
            mScreen.click(rows.getChildAt(row).findViewById(R.id.container_alarm));
            SignedInApp.waitFor(() -> mScreen.dialogView(R.id.button_set) != null);
            mScreen.click(mScreen.dialogView(R.id.button_set));
            SignedInApp.waitFor(() -> rows.getChildAt(row).findViewById(R.id.label_alarm_time).isShown());
        }
        AlarmManager alarms = (AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE);
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().stream().filter(a -> a.operation != null
                && shadowOf(a.operation).getSavedIntent().hasExtra(MessagingService.KEY_ALARM)).count());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void confirmsASecondBookingWithItsOwnSlot() {
        openDoctorsQueue();
        // her second booking: its confirmation names the slot booked, not her first
        bookFirstSlot();
        int first = slotOf(mPatientId).get("uniqueId").getAsInt();
        List<String> times = new ArrayList<>();
        times.add(mScreen.text(R.id.appointment_time_label));
        TextView free = (TextView) mScreen.windowView(v -> v.getId() == R.id.appointment_time_label && !times.contains(String.valueOf(((TextView) v).getText())));
        times.add(String.valueOf(free.getText()));
        mScreen.click(free);
        SignedInApp.waitFor(() -> mScreen.dialogView(R.id.book_button) != null);
        mScreen.click(mScreen.dialogView(R.id.book_button));
        // the confirmation, once the progress dialog has gone
        SignedInApp.waitFor(() -> mScreen.dialogView(android.R.id.button1) != null);
        assertEquals(mApp.getString(R.string.booking_completed_message, DoctorWithQueue.QUEUE, "Asha", times.get(1), first + 1),
                String.valueOf(((TextView) mScreen.dialogView(android.R.id.message)).getText()));
        mScreen.click(mScreen.dialogView(android.R.id.button1));
    }

    @Test
    public void booksForANewFamilyMember() {
        openDoctorsQueue();
        String time = mScreen.text(R.id.appointment_time_label);
        mScreen.click(R.id.appointment_time_label);
        SignedInApp.waitFor(() -> mScreen.dialogView(R.id.spinner_patient_names) != null);
        AdapterView<?> patients = (AdapterView<?>) mScreen.dialogView(R.id.spinner_patient_names);
        // the last entry: a new family member
        patients.setSelection(patients.getCount() - 1);
        SignedInApp.idle(Duration.ofMillis(300));
        TextInputLayout name = (TextInputLayout) mScreen.dialogView(R.id.field_name);
        name.getEditText().setText("Ravi Rao");
        mScreen.click(mScreen.dialogView(R.id.book_button));
        SignedInApp.waitFor(() -> mScreen.dialogView(android.R.id.button1) != null);

        List<JsonObject> ravi = mServer.store().users().where(u -> u.has("firstName") && "Ravi".equals(u.get("firstName").getAsString()));
        assertEquals(1, ravi.size());
        assertEquals(mPatientId, ravi.get(0).get("primaryUserId").getAsInt());
        JsonObject slot = slotOf(ravi.get(0).get("userId").getAsInt());
        // the confirmation names the member and their slot, from the booking's answer (the queue here has no live update)
        assertEquals(mApp.getString(R.string.booking_completed_message, DoctorWithQueue.QUEUE, "Ravi Rao", time, slot.get("uniqueId").getAsInt()),
                String.valueOf(((TextView) mScreen.dialogView(android.R.id.message)).getText()));
    }

    @Test
    public void booksForHerselfAfterANewMemberWithNoName() {
        openDoctorsQueue();
        mScreen.click(R.id.appointment_time_label);
        SignedInApp.waitFor(() -> mScreen.dialogView(R.id.spinner_patient_names) != null);
        AdapterView<?> patients = (AdapterView<?>) mScreen.dialogView(R.id.spinner_patient_names);
        // a new family member with no name is refused; she then picks herself
        patients.setSelection(patients.getCount() - 1);
        SignedInApp.idle(Duration.ofMillis(300));
        mScreen.click(mScreen.dialogView(R.id.book_button));
        patients.setSelection(0);
        SignedInApp.idle(Duration.ofMillis(300));
        mScreen.click(mScreen.dialogView(R.id.book_button));
        SignedInApp.waitFor(() -> mScreen.dialogView(android.R.id.button1) != null);
        assertNotNull("no booking on the server", slotOf(mPatientId));
    }

    @Test
    public void addsAFamilyMemberFromTheirBooking() {
        openDoctorsQueue();
        bookFirstSlot();
        mScreen.click(mScreen.withText("Asha"));
        mScreen.click(mScreen.withText(mApp.getString(R.string.menu_title_action_add_family_member)));
        SignedInApp.waitFor(() -> mScreen.fragment(UserFamilyMemberAddFragment.TAG_NAME) != null && mScreen.shown(R.id.register_add_button));
        ((TextInputLayout) mScreen.view(R.id.edit_text_mobile_number)).getEditText().setText("9876500001");
        ((TextInputLayout) mScreen.view(R.id.edit_text_name)).getEditText().setText("Meena Rao");
        mScreen.click(R.id.register_add_button);

        // added, the app goes back to the queue
        SignedInApp.waitFor(() -> mScreen.fragment(UserFamilyMemberAddFragment.TAG_NAME) == null
                && mScreen.fragment(UserAppointmentQueueFragment.TAG_NAME) != null);
        List<JsonObject> meena = mServer.store().users().where(u -> u.has("firstName") && "Meena".equals(u.get("firstName").getAsString()));
        assertEquals(1, meena.size());
        assertEquals(1, mServer.store().table("familyMembers", "uniqueId")
                .where(f -> f.get("memberUserId").getAsInt() == meena.get(0).get("userId").getAsInt()).size());
    }

    @Test
    public void givesConsentToAVideoConsultation() {
        openDoctorsQueue();
        mScreen.click(R.id.appointment_time_label);
        SignedInApp.waitFor(() -> mScreen.dialogView(R.id.radio_appointment_type_video) != null);
        mScreen.click(mScreen.dialogView(R.id.radio_appointment_type_video));
        mScreen.click(mScreen.dialogView(R.id.book_button));
        SignedInApp.waitFor(() -> mScreen.dialogView(android.R.id.button1) != null);
        mScreen.click(mScreen.dialogView(android.R.id.button1));

        // the consent comes before the appointment is kept
        SignedInApp.waitFor(() -> mScreen.fragment(TeleConsultationConsentFragment.TAG_NAME) != null && mScreen.shown(R.id.action_proceed));
        mScreen.click(R.id.consent_checkbox);
        mScreen.click(R.id.action_proceed);
        SignedInApp.waitFor(() -> slotOf(mPatientId).has("consent") && slotOf(mPatientId).get("consent").getAsBoolean());
    }

    @Test
    public void seesPastAppointmentsInTheHistory() throws Exception {
        // booked at the practice a week and five months ago
        bookedAtThePractice(7);
        bookedAtThePractice(150);
        mScreen.click(R.id.button_my_appointments);
        SignedInApp.waitFor(() -> mScreen.shown(R.id.button_history) && mScreen.shown(R.id.label_error_message));

        mScreen.click(R.id.button_history);
        SignedInApp.waitFor(() -> mScreen.withText(mApp.getString(R.string.user_for_name, "Asha")) != null);
        assertEquals(mApp.getString(R.string.my_appointments_history), String.valueOf(mScreen.mMain.getTitle()));
        RecyclerView dates = (RecyclerView) mScreen.view(R.id.recycler_view_date_buttons);
        assertEquals(1, dates.getAdapter().getItemCount());
        // farther back
        mScreen.click(R.id.button_scroll_more);
        mScreen.click(mScreen.withText(mApp.getString(R.string.menu_title_action_six_months)));
        SignedInApp.waitFor(() -> dates.getAdapter().getItemCount() == 2);
    }

    @Test
    public void seesTheNextDayWithAppointmentsWhenTodayHasNone() throws Exception {
        // booked at the practice for the day after tomorrow only
        bookedAtThePractice(-2);
        mScreen.click(R.id.button_my_appointments);
        SignedInApp.waitFor(() -> mScreen.withText(mApp.getString(R.string.user_for_name, "Asha")) != null);
        RecyclerView dates = (RecyclerView) mScreen.view(R.id.recycler_view_date_buttons);
        assertTrue(mScreen.shown(R.id.recycler_view_date_buttons));
        assertEquals(1, dates.getAdapter().getItemCount());
        assertFalse(mScreen.shown(R.id.label_error_message));
    }

    @Test
    public void reschedulesAnAppointmentToAFreeSlot() {
        openDoctorsQueue();
        bookFirstSlot();
        int booked = slotOf(mPatientId).get("uniqueId").getAsInt();
        mScreen.click(R.id.my_appointments_button);
        SignedInApp.waitFor(() -> mScreen.withText(mApp.getString(R.string.user_for_name, "Asha")) != null);
        mScreen.click(mScreen.withText(mApp.getString(R.string.user_for_name, "Asha")));
        SignedInApp.waitFor(() -> mScreen.fragment(UserMyAppointmentViewFragment.TAG_NAME) != null && mScreen.shown(R.id.icon_over_flow_menu));
        mScreen.click(R.id.icon_over_flow_menu);
        mScreen.click(mScreen.withText(mApp.getString(R.string.action_reschedule)));
        SignedInApp.waitFor(() -> mScreen.dialogView(R.id.recycler_view_time_slots) != null
                && ((ViewGroup) mScreen.dialogView(R.id.recycler_view_time_slots)).getChildCount() > 0);
        mScreen.click(((ViewGroup) mScreen.dialogView(R.id.recycler_view_time_slots)).getChildAt(0));
        mScreen.click(mScreen.dialogView(R.id.book_button));
        SignedInApp.waitFor(() -> slotOf(mPatientId).get("uniqueId").getAsInt() != booked);
        assertEquals(2, slotOf(mPatientId).get("slotStatus").getAsInt());
    }

    @Test
    public void modifiesAnAppointmentToAVideoConsultation() {
        openDoctorsQueue();
        bookFirstSlot();
        mScreen.click(R.id.my_appointments_button);
        SignedInApp.waitFor(() -> mScreen.shown(R.id.button_more));
        mScreen.click(R.id.button_more);
        mScreen.click(mScreen.withText(mApp.getString(R.string.action_modify_appointment)));
        SignedInApp.waitFor(() -> mScreen.dialogView(R.id.radio_appointment_type_video) != null);
        mScreen.click(mScreen.dialogView(R.id.radio_appointment_type_video));
        mScreen.click(mScreen.dialogView(R.id.book_button));
        SignedInApp.waitFor(() -> slotOf(mPatientId).has("consultationType") && slotOf(mPatientId).get("consultationType").getAsInt() == 2);
    }

    @Test
    public void checksInByThePracticesWiFi() {
        startMessagingService();
        // the practice's WiFi, as the doctor gave it, is in range of her phone
        synchronized (mServer.store()) {
            JsonObject practice = mServer.store().table("practices").all().iterator().next();
            practice.getAsJsonObject("practice").getAsJsonObject("address").addProperty("wiFiSSID", "CityClinic");
        }
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wifi = (WifiManager) mApp.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(List.of(ShadowScanResult.newInstance("\"CityClinic\"", "00:11:22:33:44:55", "", -40, 2412)));
        openDoctorsQueue();
        bookFirstSlot();

        mScreen.click(R.id.my_appointments_button);
        SignedInApp.waitFor(() -> mScreen.shown(R.id.button_more));
        mScreen.click(R.id.button_more);
        mScreen.click(mScreen.withText(mApp.getString(R.string.action_check_in)));
        SignedInApp.waitFor(() -> slotOf(mPatientId).has("checkedIn") && slotOf(mPatientId).get("checkedIn").getAsBoolean());
    }

    @Test
    public void checksOutAfterThePracticeCheckedThemIn() throws Exception {
        openDoctorsQueue();
        bookFirstSlot();
        JsonObject session = sessionOf(mPatientId);
        JsonObject checkIn = new JsonObject();
        for (String key : new String[]{"practiceId", "queueId", "sessionId"}) {
            checkIn.add(key, session.get(key));
        }
        checkIn.addProperty("appointmentDate", session.get("date").getAsString() + " 00:00:00");
        checkIn.add("slotUniqueId", slotOf(mPatientId).get("uniqueId"));
        asTheDoctor("/queue/checkin", checkIn);

        mScreen.click(R.id.my_appointments_button);
        SignedInApp.waitFor(() -> mScreen.shown(R.id.button_more));
        mScreen.click(R.id.button_more);
        mScreen.click(mScreen.withText(mApp.getString(R.string.action_check_out)));
        SignedInApp.waitFor(() -> mScreen.dialogView(android.R.id.button1) != null);
        mScreen.click(mScreen.dialogView(android.R.id.button1));
        SignedInApp.waitFor(() -> !slotOf(mPatientId).get("checkedIn").getAsBoolean());
    }

    @Test
    public void modifiesTheirBookingInTheQueue() {
        openDoctorsQueue();
        bookFirstSlot();
        mScreen.click(mScreen.withText("Asha"));
        mScreen.click(mScreen.withText(mApp.getString(R.string.action_modify_appointment)));
        SignedInApp.waitFor(() -> mScreen.dialogView(R.id.radio_appointment_type_video) != null);
        mScreen.click(mScreen.dialogView(R.id.radio_appointment_type_video));
        mScreen.click(mScreen.dialogView(R.id.book_button));
        SignedInApp.waitFor(() -> slotOf(mPatientId).has("consultationType") && slotOf(mPatientId).get("consultationType").getAsInt() == 2);
    }

    @Test
    public void cancelsTheirBookingInTheQueue() {
        openDoctorsQueue();
        bookFirstSlot();
        mScreen.click(mScreen.withText("Asha"));
        mScreen.click(mScreen.withText(mApp.getString(R.string.action_cancel)));
        SignedInApp.waitFor(() -> mScreen.dialogView(android.R.id.button1) != null);
        mScreen.click(mScreen.dialogView(android.R.id.button1));
        SignedInApp.waitFor(() -> slotOf(mPatientId).get("slotStatus").getAsInt() == 8);
    }

    @Test
    public void opensTheDoctorSearchFromTheMenu() {
        shadowOf(mScreen.mMain).clickMenuItem(R.id.action_search);
        SignedInApp.waitFor(() -> mScreen.fragment(DoctorSearchFragment.TAG_NAME) != null && mScreen.shown(R.id.edit_text_search_field));
    }

    @Test
    public void readsTheirNotifications() {
        // a message of the practice, kept for her as the server keeps what it sends
        JsonObject sent;
        synchronized (mServer.store()) {
            sent = mServer.store().table("notifications", "uniqueId").insert(JsonParser.parseString("{\"notificationGroupId\":4,"
                    + "\"notificationTypeName\":\"City Clinic\",\"toUserId\":" + mPatientId + ",\"message\":\"Clinic closed on Friday\","
                    + "\"dateTime\":\"" + stubserver.Json.now() + "\",\"readFlag\":false,\"seenFlag\":false,\"respondedFlag\":false,"
                    + "\"responseTypes\":[{\"id\":1,\"name\":\"Got it\"}],\"keyValuePairs\":[]}").getAsJsonObject());
            mServer.store().user(mPatientId).addProperty("unreadNotifications", 1);
        }
        shadowOf(mScreen.mMain).clickMenuItem(R.id.action_notifications);
        SignedInApp.waitFor(() -> mScreen.fragment(NotificationsFragment.TAG_NAME) != null && mScreen.withText("Clinic closed on Friday") != null);
        synchronized (mServer.store()) {
            assertTrue(sent.get("readFlag").getAsBoolean());
        }
    }

    // ---- steps ----

    private void findDoctor() {
        mScreen.type(R.id.search_edit_text, "Meera");
        mScreen.click(R.id.search_button);
        SignedInApp.waitFor(() -> mScreen.fragment(DoctorSearchFragment.TAG_NAME) != null && mScreen.withText(DoctorWithQueue.NAME) != null);
    }

    /** The app's messaging service runs as Android runs it, started: it connects to the pub/sub. */
    private void startMessagingService() {
        Intent started;
        while ((started = shadowOf(mApp).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(MessagingService.class.getName())) {
                ((BaseMainActivity) mScreen.mMain).getMessagingService().onStartCommand(started, 0, 1);
            }
        }
    }

    /** From my doctors: the doctor found, then the queue session of the day. */
    private void openDoctorsQueue() {
        findDoctor();
        mScreen.click(mScreen.withText(DoctorWithQueue.NAME));
        SignedInApp.waitFor(() -> mScreen.shown(R.id.session_one_label));
        mScreen.click(R.id.session_one_label);
        SignedInApp.waitFor(() -> mScreen.fragment(UserAppointmentQueueFragment.TAG_NAME) != null && mScreen.shown(R.id.appointment_time_label));
    }

    /** The first slot of the queue, booked for the patient herself. */
    private void bookFirstSlot() {
        mScreen.click(R.id.appointment_time_label);
        SignedInApp.waitFor(() -> mScreen.dialogView(R.id.book_button) != null);
        mScreen.click(mScreen.dialogView(R.id.book_button));
        SignedInApp.waitFor(() -> mScreen.dialogView(android.R.id.button1) != null);
        mScreen.click(mScreen.dialogView(android.R.id.button1));
        SignedInApp.waitFor(() -> mScreen.shown(R.id.my_appointments_button) && mScreen.withText("Asha") != null);
    }

    /** The practice books her the day's first free slot; then that many days pass. */
    private void bookedAtThePractice(int daysAgo) throws Exception {
        JsonObject queue;
        synchronized (mServer.store()) {
            queue = mServer.store().table("queues").all().iterator().next().deepCopy();
        }
        String today = LocalDate.now().toString();
        JsonObject book = new JsonObject();
        book.add("practiceId", queue.get("enterpriseId"));
        book.add("queueId", queue.get("id"));
        book.addProperty("sessionId", 0);
        book.addProperty("appointmentDate", today + " 00:00:00");
        book.addProperty("bookedForUserId", mPatientId);
        asTheDoctor("/queue/book", book);
        synchronized (mServer.store()) {
            JsonObject session = mServer.store().table("queueSessions").first(s -> today.equals(s.get("date").getAsString()));
            session.addProperty("date", LocalDate.now().minusDays(daysAgo).toString());
        }
    }

    /** What the doctor's app sends the server: signed in as the doctor, a POST of that request. */
    private void asTheDoctor(String path, JsonObject request) throws Exception {
        HttpClient http = HttpClient.newHttpClient();
        JsonObject signIn = new JsonObject();
        signIn.addProperty("loginId", DoctorWithQueue.MOBILE);
        signIn.addProperty("password", SignedInApp.PASSWORD);
        JsonObject signedIn = JsonParser.parseString(http.send(HttpRequest.newBuilder(URI.create(mServer.restUrl() + "/signin"))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(signIn.toString())).build(),
                HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject().getAsJsonObject("session");
        HttpResponse<String> answer = http.send(HttpRequest.newBuilder(URI.create(mServer.restUrl() + path))
                .header("Content-Type", "application/json")
                .header("Authorization", "PPWS " + signedIn.get("userId").getAsInt() + ":" + signedIn.get("sessionId").getAsString())
                .POST(HttpRequest.BodyPublishers.ofString(request.toString())).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(answer.body(), 200, answer.statusCode());
    }

    /** The server's queue session that holds that person's slot. */
    private JsonObject sessionOf(int userId) {
        synchronized (mServer.store()) {
            for (JsonObject session : mServer.store().table("queueSessions").all()) {
                if (session.has("slots") && session.getAsJsonArray("slots").toString().contains("\"userId\":" + userId + ",")) {
                    return session.deepCopy();
                }
            }
        }
        throw new AssertionError("no session with a slot of " + userId);
    }

    /** The server's slot of that person (booked, cancelled…), or null. */
    private JsonObject slotOf(int userId) {
        synchronized (mServer.store()) {
            for (JsonObject session : mServer.store().table("queueSessions").all()) {
                for (String list : new String[]{"slots", "closedSlots"}) {
                    if (!session.has(list)) {
                        continue;
                    }
                    for (JsonElement e : session.getAsJsonArray(list)) {
                        JsonObject slot = e.getAsJsonObject();
                        if (slot.has("userId") && slot.get("userId").getAsInt() == userId) {
                            return slot.deepCopy();
                        }
                    }
                }
            }
        }
        return null;
    }
}
