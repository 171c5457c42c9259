package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.jakewharton.retrofit.Ok3Client;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import org.robolectric.Robolectric;
import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.AssignQueueRequest;
import in.zalsavio.videocon.restclient.dto.AssignRoleRequest;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.BookAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.PracticeAddRequest;
import in.zalsavio.videocon.restclient.dto.PracticeLocationAddRequest;
import in.zalsavio.videocon.restclient.dto.PracticeQueueAddRequest;
import in.zalsavio.videocon.restclient.dto.SignInRequest;
import in.zalsavio.videocon.restclient.dto.SignInResponse;
import in.zalsavio.videocon.restclient.dto.TeamMemberAddRequest;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.TeamMember;
import in.zalsavio.videocon.restclient.model.UserQueue;
import in.zalsavio.videocon.restclient.model.UserRole;
import in.zalsavio.videocon.restclient.viewmodel.Util;
import stubserver.Server;

/**
 * The waiting room of a practice, for the tests of the TV screen and the self-service kiosk: a
 * doctor's practice with one queue open all day, a TV account (role 9) and a kiosk account (role
 * 13) in its team with that queue, and a patient. The doctor's side is what the doctor's app
 * sends: the app's own API interfaces, requests and Gson, against the backend stand-in, whose
 * endpoints keep it in their store.
 */
public final class WaitingRoomPractice {
    public static final String DOCTOR = "9845012345";
    public static final String TV = "9811111111";
    public static final String KIOSK = "9822222222";
    public static final String PATIENT = "9876543210";
    public static final String PRACTICE_NAME = "City Clinic";
    public static final String QUEUE_NAME = "OPD";
    public static final String LOCATION_NAME = "Ground floor";
    static final int ROLE_TV_SCREEN = 9;
    static final int ROLE_SELF_SERVICE_KIOSK = 13;

    public final int practiceId;
    public final int locationId;
    public final int queueId;
    private final Queue mQueue;
    public final int patientUserId;
    public final int tvUserId;
    private final UserApi mUserApi;
    private final AppointmentApi mAppointmentApi;

    public WaitingRoomPractice(Server server) {
        JsonObject doctor = SignedInApp.register(server, DOCTOR, 2);
        doctor.addProperty("validationStatus", true);
        int doctorId = doctor.get("userId").getAsInt();
        patientUserId = register(server, PATIENT, "Ravi", "Kumar");
        AtomicReference<String> authorization = new AtomicReference<>();
        OkHttpClient http = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                authorization.get() == null ? chain.request()
                        : chain.request().newBuilder().header("Authorization", authorization.get()).build())).build();
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(server.restUrl()).setClient(new Ok3Client(http))
                .setConverter(new GsonConverter(Util.createGson())).setExecutors(Runnable::run, Runnable::run).build();
        mUserApi = adapter.create(UserApi.class);
        mAppointmentApi = adapter.create(AppointmentApi.class);

        SignInRequest signIn = new SignInRequest("+91" + DOCTOR, SignedInApp.PASSWORD, 1, "");
        // the phone's time zone, as the app sends it: the practice keeps its owner's clock
        signIn.setTimeZoneOffset(TimeZone.getDefault().getOffset(System.currentTimeMillis()));
        SignInResponse signedIn = call(c -> mUserApi.signIn(signIn, c));
        authorization.set("PPWS " + doctorId + ":" + signedIn.getSession().getSessionId());

        Practice practice = new Practice();
        practice.setName(PRACTICE_NAME);
        practice.setAddressTypeId(1);
        practiceId = call((Consumer<Callback<in.zalsavio.videocon.restclient.dto.PracticeAddResponse>>) c ->
                mUserApi.addPractice(new PracticeAddRequest(1, doctorId, practice), c)).getPractice().getAddressId();

        Location location = new Location();
        location.setName(LOCATION_NAME);
        location.setEnterpriseId(practiceId);
        locationId = call((Consumer<Callback<in.zalsavio.videocon.restclient.dto.PracticeLocationAddResponse>>) c ->
                mUserApi.addLocation(new PracticeLocationAddRequest(location), c)).getLocation().getId();

        Queue queue = new Queue();
        queue.setName(QUEUE_NAME);
        queue.setEnterpriseId(practiceId);
        queue.setLocationId(locationId);
        queue.setTypicalConsultationDuration(15);
        queue.setPatientDetailViewTvScreen(1);
        for (int day = 1; day <= 7; day++) {
            QueueTiming timing = queue.getQueueTiming(day);
            timing.setAvailable(true);
            timing.setStartTime(0, time(0, 0));
            timing.setEndTime(0, time(23, 59));
        }
        PracticeQueueAddRequest addQueue = new PracticeQueueAddRequest();
        addQueue.setQueue(queue);
        mQueue = call((Consumer<Callback<in.zalsavio.videocon.restclient.dto.PracticeQueueAddResponse>>) c ->
                mUserApi.addPracticeQueue(addQueue, c)).getQueue();
        queueId = mQueue.getId();

        tvUserId = register(server, TV, "Waiting room", "TV");
        addToTeam(tvUserId, ROLE_TV_SCREEN);
        addToTeam(register(server, KIOSK, "Front desk", "Kiosk"), ROLE_SELF_SERVICE_KIOSK);
    }

    /** For AppRunner's -Dfixture: the waiting room with the patient booked into today's session. */
    public static void make(Server server) {
        new WaitingRoomPractice(server).bookPatient();
    }

    /** A registered, verified account of user type 3 with a name. */
    static int register(Server server, String mobile, String firstName, String lastName) {
        JsonObject user = SignedInApp.register(server, mobile, 3);
        user.addProperty("firstName", firstName);
        user.addProperty("lastName", lastName);
        return user.get("userId").getAsInt();
    }

    /** The practice's team member with the role and the queue, as the team screen gives them. */
    private void addToTeam(int userId, int roleId) {
        TeamMember member = new TeamMember();
        member.setMemberUserId(userId);
        member.setPracticeId(practiceId);
        member.setMode(TeamMember.MODE_ADD);
        TeamMemberAddRequest add = new TeamMemberAddRequest();
        add.setMember(member);
        call((Consumer<Callback<in.zalsavio.videocon.restclient.dto.TeamMemberAddResponse>>) c -> mUserApi.addTeamMember(add, c));

        UserRole role = new UserRole();
        role.setUserId(userId);
        role.setEnterpriseId(practiceId);
        role.setAssignedRoles(Collections.singletonList(roleId));
        role.setUnassignedRoles(Collections.emptyList());
        AssignRoleRequest assignRole = new AssignRoleRequest();
        assignRole.setUserRole(role);
        call((Consumer<Callback<in.zalsavio.videocon.restclient.dto.AssignRoleResponse>>) c -> mUserApi.assignRoles(assignRole, c));

        UserQueue queues = new UserQueue();
        queues.setUserId(userId);
        queues.setEnterpriseId(practiceId);
        queues.setAssignedQueues(Collections.singletonList(queueId));
        queues.setUnassignedQueues(Collections.emptyList());
        AssignQueueRequest assignQueue = new AssignQueueRequest();
        assignQueue.setUserQueue(queues);
        call((Consumer<Callback<in.zalsavio.videocon.restclient.dto.BaseResponse>>) c -> mUserApi.assignQueue(assignQueue, c));
    }

    /** The doctor takes the queue off the TV's queues on the team screen. */
    public void unassignQueueFromTv() {
        UserQueue queues = new UserQueue();
        queues.setUserId(tvUserId);
        queues.setEnterpriseId(practiceId);
        queues.setAssignedQueues(Collections.emptyList());
        queues.setUnassignedQueues(Collections.singletonList(queueId));
        AssignQueueRequest assignQueue = new AssignQueueRequest();
        assignQueue.setUserQueue(queues);
        call((Consumer<Callback<in.zalsavio.videocon.restclient.dto.BaseResponse>>) c -> mUserApi.assignQueue(assignQueue, c));
    }

    /** The doctor books the patient into today's session (the front desk's booking). */
    public BaseAppointmentResponse bookPatient() {
        return book(patientUserId);
    }

    private BaseAppointmentResponse book(int userId) {
        BookAppointmentRequest book = new BookAppointmentRequest(0, new Date(), practiceId, 0, queueId, userId, 0,
                0, 1, false, null, 1, 0, 0, "", 1, userId, false, 1, 1, null);
        return call((Consumer<Callback<in.zalsavio.videocon.restclient.dto.BookAppointmentResponse>>) c ->
                mAppointmentApi.bookAppointment(book, c));
    }

    /** The doctor renames the queue on the practice's queue screen. */
    public void renameQueue(String name) {
        mQueue.setName(name);
        PracticeQueueAddRequest update = new PracticeQueueAddRequest();
        update.setQueue(mQueue);
        call((Consumer<Callback<in.zalsavio.videocon.restclient.dto.PracticeQueueAddResponse>>) c -> mUserApi.updatePracticeQueue(update, c));
    }

    /** The doctor's queue screen: the sliding window of that many minutes, on the TV as "Sliding window" too. */
    public void slideWindow(int minutes) {
        mQueue.setSlidingWindowEnabled(1);
        mQueue.setSlidingWindowDuration(minutes);
        mQueue.setQueueDisplayFormatTvScreen(2);
        PracticeQueueAddRequest update = new PracticeQueueAddRequest();
        update.setQueue(mQueue);
        call((Consumer<Callback<in.zalsavio.videocon.restclient.dto.PracticeQueueAddResponse>>) c -> mUserApi.updatePracticeQueue(update, c));
    }

    /** The front desk checks the patient in (the doctor's queue's check-in of the slot). */
    public void checkIn() {
        checkIn(patientUserId);
    }

    private void checkIn(int userId) {
        QueueSlot slot = slotOf(userId);
        BaseAppointmentRequest checkIn = new BaseAppointmentRequest(new Date(), practiceId, 0, queueId, slot.getUserId(),
                slot.getUniqueId(), slot.getLastUpdatedTime(), 1);
        call((Consumer<Callback<in.zalsavio.videocon.restclient.dto.AppointmentCheckInResponse>>) c -> mAppointmentApi.checkIn(checkIn, c));
    }

    /** The front desk checks the patient in that long after a screen follows the queue's topic. */
    private void checkInOnceFollowed(Server server, long millis) {
        Thread frontDesk = new Thread(() -> {
            try {
                while (server.pubSub().topics().stream().noneMatch(t -> t.startsWith("queue/"))) {
                    Thread.sleep(100);
                }
                Thread.sleep(millis);
                checkIn();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        frontDesk.setDaemon(true);
        frontDesk.start();
    }

    /**
     * For AppRunner's -Dfixture=...WaitingRoomPractice$SlidingWindow: the queue shows a sliding
     * window of an hour on the TV, the patient is booked, and the front desk checks the patient in
     * a second after the TV opens the queue's topic.
     */
    public static final class SlidingWindow {
        public static void make(Server server) {
            WaitingRoomPractice practice = new WaitingRoomPractice(server);
            practice.slideWindow(60);
            practice.bookPatient();
            practice.checkInOnceFollowed(server, 1000);
        }
    }

    /**
     * For AppRunner's -Dfixture=...WaitingRoomPractice$FrontDesk: the doctor sets the queue's
     * window on the queue screen; Ravi Kumar is booked, then Meena Nair booked and checked in, and
     * the front desk checks Ravi Kumar in three seconds after the TV (the one screen to open the
     * session) follows the queue.
     */
    public static final class FrontDesk {
        public static void make(Server server) {
            WaitingRoomPractice practice = new WaitingRoomPractice(server);
            practice.bookPatient();
            int second = register(server, "9876500002", "Meena", "Nair");
            practice.book(second);
            practice.checkIn(second);
            practice.checkInOnceFollowed(server, 3000);
        }
    }

    /** The doctor calls the next patient: the slot becomes "notified next". */
    public BaseAppointmentResponse callNext() {
        BaseAppointmentRequest next = new BaseAppointmentRequest(new Date(), practiceId, 0, queueId, 0, 0, null, 1);
        return call(c -> mAppointmentApi.getNext(next, c));
    }

    /** The patient's slot in today's session, as the doctor's queue lists it; null when there is none. */
    public QueueSlot patientSlot() {
        return slotOf(patientUserId);
    }

    private QueueSlot slotOf(int userId) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        BaseAppointmentResponse queue = call(c -> mAppointmentApi.getAppointmentsForDoctor(1, today, 0, practiceId, 0, queueId, c));
        for (QueueSlot slot : queue.getLiveQueueSlots()) {
            if (slot.getUserId() == userId) {
                return slot;
            }
        }
        return null;
    }

    /** Signs in on the app's sign-in screen and starts the activity the app asks for, which must be of that class. */
    public static <A extends Activity> A signIn(Application app, String mobile, Class<A> expected) {
        LoginActivity login = SignedInApp.signInScreen();
        SignedInApp.type(login, R.id.login_id_edit_text, mobile);
        SignedInApp.type(login, R.id.password_edit_text, SignedInApp.PASSWORD);
        login.findViewById(R.id.sign_in_button).performClick();
        SignedInApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        assertTrue(login.isFinishing());
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    private static Date time(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(1970, Calendar.JANUARY, 2, hour, minute, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** A call of the app's API whose callback runs in this thread; the answer, or the failure thrown. */
    private static <T> T call(Consumer<Callback<T>> request) {
        AtomicReference<T> answer = new AtomicReference<>();
        request.accept(new Callback<T>() {
            @Override
            public void success(T t, Response response) {
                answer.set(t);
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError("the stand-in refused: " + error.getUrl() + " " + error.getMessage(), error);
            }
        });
        return answer.get();
    }
}
