package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // the app's messaging service runs as Android runs it, started: it connects to the pub/sub
        Intent started;
        while ((started = shadowOf(mApp).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(MessagingService.class.getName())) {
                ((BaseMainActivity) mScreen.mMain).getMessagingService().onStartCommand(started, 0, 1);
            }
        }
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
    public void booksForANewFamilyMember() {
        openDoctorsQueue();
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
        assertNotNull(slotOf(ravi.get(0).get("userId").getAsInt()));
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

        SignedInApp.waitFor(() -> mScreen.fragment(UserAppointmentQueueFragment.TAG_NAME) != null);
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

    // ---- steps ----

    private void findDoctor() {
        mScreen.type(R.id.search_edit_text, "Meera");
        mScreen.click(R.id.search_button);
        SignedInApp.waitFor(() -> mScreen.fragment(DoctorSearchFragment.TAG_NAME) != null && mScreen.withText(DoctorWithQueue.NAME) != null);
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
