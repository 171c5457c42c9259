package in.zalsavio.videocon.restclient.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.function.BooleanSupplier;

import in.zalsavio.videocon.AppRunner;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.messaging.PubSub;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.MyAppointment;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.SearchResultBySpeciality;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidatorCallback;
import stubserver.Server;

/**
 * The practice and the patient side through the app's own view models, each with its own
 * RestClient built for the backend stand-in's server environment: a doctor sets up a practice with
 * two queues, a patient finds the doctor and books a slot, and each step (booking, check-in,
 * transfer, cancellation, a closed session) shows on the other side's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PracticeQueueServerTest {
    private static final int LANGUAGE = 1;

    private Server server;
    private Side doctor;
    private Side patient;
    private MyPatientsViewModel queue;
    private UserAppointmentsViewModel booking;
    private UserMyAppointmentsViewModel appointments;
    private PracticeQueueSession opd;
    private PracticeQueueSession review;

    @Before
    public void start() throws IOException {
        // late in the day, the phone's clock and zone as the other tests and the runner have them
        AppRunner.setClock();
        server = new Server().start(0, 0);
        doctor = new Side("Meera Iyer", "9000000001", 2);
        ProfessionPracticesMainViewModel practices = doctor.client.getProfessionPracticesMainViewModel();
        queue = doctor.client.getMyPatientsViewModel();
        PatientSearchViewModel search = doctor.client.getPatientSearchViewModel();
        doctor.search = search;

        practices.registerPracticesMainViewModelEventListener(doctor.events);
        practices.setInsertMode(true);
        practices.setName("City Clinic");
        practices.setCity("Bengaluru");
        practices.executePracticeAddUpdate(LANGUAGE, 0);
        doctor.events.next("practiceAdd 0");
        addQueue(practices, "OPD");
        addQueue(practices, "Review");

        queue.setViewModelEventListener(doctor.events);
        queue.executeGetQueuesInUse();
        doctor.events.next("queuesInUse");
        opd = session(queue.getPracticeQueueSessions(1), "OPD");
        review = session(queue.getPracticeQueueSessions(1), "Review");
        queue.changePracticeQueueSession(opd, LANGUAGE);
        doctor.events.next("action 501 0");
        doctor.until(() -> server.pubSub().topics().contains(topic(opd)));

        patient = new Side("Asha Rao", "9000000002", 3);
        SearchViewModel doctors = patient.client.getSearchViewModel();
        booking = patient.client.getUserAppointmentViewModel();
        appointments = patient.client.getUserMyAppointmentsViewModel();
        doctors.setSearchViewModelEventListener(patient.events);
        doctors.setSearchMode(SearchViewModel.SEARCH_MODE_DOCTOR_SEARCH);
        doctors.setSearchQuery("Meera");
        doctors.execute(null, null);
        patient.events.next("search 0");
        SearchResultBySpeciality found = doctors.getDoctorSearchResult().get(0);
        booking.setSelectedDoctor(found.users.get(0));
        booking.setViewModelEventListener(patient.events);
        booking.executeGetQueuesInUse();
        patient.events.next("queuesInUse");
        booking.changePracticeQueueSession(session(booking.getPracticeQueueSessions(1), "OPD"), LANGUAGE);
        patient.events.next("action 501 0");
        appointments.setAppointmentsEventListener(patient.events);
    }

    @After
    public void stop() {
        for (Side side : new Side[]{patient, doctor}) {
            if (side != null) {
                side.pubSub.close();
            }
        }
        server.stop();
    }

    @Test
    public void bookedSlotShowsInTheDoctorsQueueAndThePatientsAppointments() {
        QueueSlot booked = book();
        assertEquals(QueueSlot.SLOT_STATUS_BOOKED, booked.getSlotStatus());

        // the doctor's queue hears it live, without asking again
        doctor.events.next("queueUpdate");
        QueueSlot seen = patientSlot(queue.getQueueSlots());
        assertNotNull("the booking is not in the doctor's queue", seen);
        assertEquals(QueueSlot.SLOT_STATUS_BOOKED, seen.getSlotStatus());
        assertEquals(1, queue.getQueueStatistics().numberOfUpComing);

        MyAppointment mine = myAppointment();
        assertEquals(opd.queue.getId(), mine.queueId);
        assertEquals(seen.getUniqueId(), mine.queueSlot.getUniqueId());

        doctor.search.setPractice(opd.practice);
        doctor.search.setQueue(opd.queue);
        doctor.search.setSearchViewModelEventListener(doctor.events);
        doctor.search.searchPatient("Asha");
        doctor.events.next("search 0");
        List<BaseUser> results = doctor.search.getSearchResultList();
        assertEquals(1, results.size());
        assertEquals(patient.userId(), results.get(0).getUserId());
    }

    @Test
    public void checkInShowsInThePatientsAppointment() {
        book();
        doctor.events.next("queueUpdate");
        doctor.events.clear();
        queue.executeCheckIn(patientSlot(queue.getQueueSlots()), LANGUAGE);
        doctor.events.next("action 505 0");
        doctor.events.next("queueUpdate");

        assertTrue(myAppointment().queueSlot.isCheckedIn());
        assertEquals(1, queue.getQueueStatistics().numberOfWaiting);
    }

    @Test
    public void transferMovesTheAppointmentToTheOtherQueue() {
        book();
        doctor.events.next("queueUpdate");
        queue.setSelectedQueueSlot(patientSlot(queue.getQueueSlots()));
        PracticeQueueSession target = session(queue.getPracticeTransferQueueSessions(1, Calendar.getInstance(), opd.queue.getId()), "Review");
        queue.setTransferPracticeQueueSession(target);
        Calendar today = Calendar.getInstance();
        queue.setTransferToAppointmentDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        doctor.events.clear();
        queue.executeTransferAppointment(null, 0, "", LANGUAGE, 30);
        doctor.events.next("action 541 0");
        doctor.events.next("queueUpdate");
        assertEquals(null, patientSlot(queue.getQueueSlots()));
        assertEquals(review.queue.getId(), myAppointment().queueId);
    }

    @Test
    public void cancelledAppointmentLeavesTheDoctorsQueue() {
        book();
        doctor.events.next("queueUpdate");
        MyAppointment mine = myAppointment();
        doctor.events.clear();
        appointments.executeCancelAppointment(mine, LANGUAGE);
        patient.events.next("cancel 0");

        doctor.events.next("queueUpdate");
        assertEquals(null, patientSlot(queue.getQueueSlots()));
        assertEquals(1, queue.getQueueStatistics().numberOfCancellations);
        appointments.executeGetUserAppointments(UserMyAppointmentsViewModel.MODE_FUTURE_APPOINTMENTS, false, new Date());
        patient.events.next("appointments 0");
        assertEquals(QueueSlot.SLOT_STATUS_CANCELLED, appointments.getMyAppointments().myAppointments.get(0).queueSlot.getSlotStatus());
    }

    @Test
    public void bookingIntoAClosedSessionIsRefused() {
        queue.executeCloseSession(LANGUAGE);
        doctor.until(queue::isSessionClosed);

        booking.setSelectedQueueSlot(freeSlot());
        booking.executeBookAppointment(patient.userId(), 1, 0, 30, LANGUAGE, false, 0, "", 1, patient.userId(), 1, null);
        String refused = patient.events.next("action 503");
        assertFalse(refused.endsWith(" 0"));
        assertTrue(booking.getBookAppointmentDialogParams().errorMessage.contains("closed"));
        assertEquals(null, patientSlot(booking.getQueueSlots()));
    }

    // ---- steps ----

    private void addQueue(ProfessionPracticesMainViewModel practices, String name) {
        Queue q = new Queue();
        q.setName(name);
        q.setTypicalConsultationDuration(30);
        for (int day = 1; day <= 7; day++) {
            QueueTiming timing = q.getQueueTiming(day);
            timing.setAvailable(true);
            timing.setStartTime(0, time(0, 30));
            timing.setEndTime(0, time(23, 30));
        }
        practices.setSelectedQueueEnterprise(practices.getPractices().get(0));
        practices.setQueue(q);
        practices.setQueueInsertMode(true);
        practices.addQueue();
        doctor.events.next("queueAdd 0");
    }

    /** The patient books the first free slot of the OPD queue for themselves. */
    private QueueSlot book() {
        doctor.events.clear();
        booking.setSelectedQueueSlot(freeSlot());
        booking.executeBookAppointment(patient.userId(), 1, 0, 30, LANGUAGE, false, 0, "", 1, patient.userId(), 1, null);
        patient.events.next("action 503 0");
        patient.events.next("booked");
        booking.executeGetAppointments(LANGUAGE, true);
        patient.events.next("action 501 0");
        QueueSlot booked = patientSlot(booking.getQueueSlots());
        assertNotNull(booked);
        return booked;
    }

    private QueueSlot freeSlot() {
        for (QueueSlot slot : booking.getQueueSlots()) {
            if (slot.getSlotStatus() == QueueSlot.SLOT_STATUS_FREE) {
                return slot;
            }
        }
        throw new AssertionError("no free slot");
    }

    private QueueSlot patientSlot(List<QueueSlot> slots) {
        for (QueueSlot slot : new ArrayList<>(slots)) {
            if (slot.getUserId() == patient.userId()) {
                return slot;
            }
        }
        return null;
    }

    private MyAppointment myAppointment() {
        appointments.executeGetUserAppointments(UserMyAppointmentsViewModel.MODE_FUTURE_APPOINTMENTS, false, new Date());
        patient.events.next("appointments 0");
        assertNotNull("the patient has no appointment today", appointments.getMyAppointments());
        List<MyAppointment> list = appointments.getMyAppointments().myAppointments;
        assertEquals(1, list.size());
        return list.get(0);
    }

    private static PracticeQueueSession session(List<PracticeQueueSession> sessions, String queueName) {
        for (PracticeQueueSession s : sessions) {
            if (queueName.equals(s.queue.getName())) {
                return s;
            }
        }
        throw new AssertionError("no session of queue " + queueName + " in " + sessions.size());
    }

    private static String topic(PracticeQueueSession s) {
        return String.format("queue/%1$tY-%1$tm-%1$td/%2$d/%3$d/%4$d", new Date(), s.practice.getAddressId(), s.queue.getId(), s.sessionId);
    }

    private static Date time(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(1970, Calendar.JANUARY, 2, hour, minute, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** One person with the app: its own RestClient (its session and pub/sub connection) and what its view models tell. */
    final class Side {
        final RestClient client;
        final PubSub pubSub;
        final Recorder events = new Recorder();
        PatientSearchViewModel search;

        Side(String name, String mobile, int userTypeId) throws IOException {
            Context context = RuntimeEnvironment.getApplication();
            client = new RestClient(server.restUrl(), context.getResources().openRawResource(R.raw.validation_rules),
                    server.pubSubUrl(), context);
            pubSub = client.getPubSub();
            RegistrationViewModel registration = client.getRegistrationViewModel();
            registration.setValidatorCallback(events);
            registration.setRegistrationViewModelEventListener(events);
            registration.setDefaultIdentificationTypeId(1);
            registration.setName(name);
            registration.setMobileNumber(mobile);
            registration.setPassword("secret1");
            registration.setPasswordConfirmation("secret1");
            registration.setUserTypeId(userTypeId);
            registration.validate();
            registration.execute();
            events.next("registration 10008");
            OtpValidationViewModel otp = client.getOtpValidationViewModel();
            otp.setValidatorCallback(events);
            otp.setEventListener(events);
            otp.setOtp(server.lastOtp(mobile));
            otp.execute("1.0", "medicus", 1, 1);
            events.next("otp 0");
            until(pubSub::isConnected);
            pubSub.register("medicus/2/" + userId());
        }

        int userId() {
            return client.getSessionData().getUser().getUserId();
        }

        void until(BooleanSupplier condition) {
            long end = System.currentTimeMillis() + 10000;
            while (!condition.getAsBoolean()) {
                shadowOf(Looper.getMainLooper()).idle();
                if (System.currentTimeMillis() > end) {
                    fail("waited in vain");
                }
                sleep();
            }
        }
    }

    static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Hears the view models, on the main looper (Retrofit's answers) and on the pub/sub's thread
     * (live queue updates), and tells what happened in order: "name code".
     */
    static final class Recorder implements RegistrationViewModel.RegistrationViewModelEventListener,
            OtpValidationViewModel.EventListener, ValidatorCallback,
            ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener,
            MyPatientsViewModel.MyPatientsViewModelEventListener,
            UserMyAppointmentsViewModel.MyAppointmentsEventListener,
            SearchViewModel.SearchViewModelEventListener,
            PatientSearchViewModel.PatientSearchViewModelEventListener {
        private final LinkedBlockingDeque<String> events = new LinkedBlockingDeque<>();

        /** The first event that starts with the prefix (the others stay), running the main looper until it comes. */
        String next(String prefix) {
            long end = System.currentTimeMillis() + 10000;
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                for (String e : events) {
                    if (e.startsWith("error") && !prefix.startsWith("error")) {
                        fail("expected " + prefix + ", got " + e);
                    }
                    if (e.startsWith(prefix) && events.remove(e)) {
                        return e;
                    }
                }
                if (System.currentTimeMillis() > end) {
                    fail("no " + prefix + " from the server");
                }
                sleep();
            }
        }

        /** Forgets what was told so far (before an action whose answers are awaited). */
        void clear() {
            events.clear();
        }

        private void add(String name, ErrorInfo info) {
            events.add(name + " " + (info == null ? "-" : String.valueOf(info.getErrorCode())));
        }

        @Override public void onError(RestClientException e) {
            events.add("error " + e.getErrorType() + " " + (e.getErrorInfo() == null ? "-" : e.getErrorInfo().getErrorCode()));
        }
        @Override public void onBusyStateChange(boolean busy) { }
        @Override public void onValidate(String fieldName, int errorCode) {
            if (errorCode != ValidatorCallback.ERROR_VALID) {
                events.add("invalid " + fieldName + " " + errorCode);
            }
        }
        @Override public void onRegistrationComplete(ErrorInfo errorInfo) { add("registration", errorInfo); }
        @Override public void onPatientRegistrationComplete(ErrorInfo errorInfo) { add("patientRegistration", errorInfo); }
        @Override public void onFetchSiteDefault(ErrorInfo errorInfo) { }
        @Override public void onOtpValidated(ErrorInfo errorInfo) { add("otp", errorInfo); }
        @Override public void onOtpRefresh(ErrorInfo errorInfo) { }

        @Override public void onPracticeAddCompleted(ErrorInfo errorInfo) { add("practiceAdd", errorInfo); }
        @Override public void onQueueAddCompleted(ErrorInfo errorInfo) { add("queueAdd", errorInfo); }
        @Override public void onSearchCompleted(ErrorInfo errorInfo) { }
        @Override public void onPincodeListFetchCompleted(ErrorInfo errorInfo) { }
        @Override public void onCityListFetchCompleted(ErrorInfo errorInfo) { }
        @Override public void onLocalityListFetchCompleted(ErrorInfo errorInfo) { }
        @Override public void onPracticeListFetchCompleted(ErrorInfo errorInfo) { }
        @Override public void onTeamMembersFetchCompleted(ErrorInfo errorInfo) { }
        @Override public void onAssignRolesCompleted(ErrorInfo errorInfo) { }
        @Override public void onAssignQueuesCompleted(ErrorInfo errorInfo) { }
        @Override public void onDeleteTeamCompleted(ErrorInfo errorInfo) { }
        @Override public void onAddTeamCompleted(ErrorInfo errorInfo) { }
        @Override public void onCountryListFetchCompleted(ErrorInfo errorInfo) { }
        @Override public void onStateListFetchCompleted(ErrorInfo errorInfo) { }
        @Override public void onGetRolesCompleted(ErrorInfo errorInfo) { }
        @Override public void onValueListFetchCompleted(ErrorInfo errorInfo) { }
        @Override public void onLocationAddCompleted(ErrorInfo errorInfo) { }
        @Override public void onLocationUpdateCompleted(ErrorInfo errorInfo) { }
        @Override public void onLocationDeleteCompleted(ErrorInfo errorInfo) { }
        @Override public void onPracticeUpdateCompleted(ErrorInfo errorInfo) { }
        @Override public void onPracticeDeleteCompleted(ErrorInfo errorInfo) { }
        @Override public void onQueueUpdateCompleted(ErrorInfo errorInfo) { }
        @Override public void onQueueDeleteCompleted(ErrorInfo errorInfo) { }
        @Override public void onManageQueueChargesCompleted(ErrorInfo errorInfo) { }

        @Override public void onQueueSlotsUpdate(ErrorInfo error, boolean isFullUpdate) { add("queueUpdate", error); }
        @Override public void onQueuesInUseFetched() { events.add("queuesInUse"); }
        @Override public void onAppointmentActionComplete(ErrorInfo error, int actionType) { add("action " + actionType, error); }
        @Override public void onBookAppointmentComplete(QueueSlot queueSlot, int actionType) { events.add("booked"); }
        @Override public void onCheckInComplete(ErrorInfo error) { add("checkIn", error); }
        @Override public void onSessionSummaryUpdate(ErrorInfo error) { }
        @Override public void onSessionSummaryFetched(ErrorInfo error) { }
        @Override public void onStartConsultationFromInputDeviceClick(QueueSlot clickedQueueSlot, ErrorInfo error) { }
        @Override public void onGetQueueSlotInfo(ErrorInfo error) { }
        @Override public void onQueueSlotsFetchComplete(ErrorInfo error) { }
        @Override public void onConnectionChange(boolean isConnected, boolean firstConnect) { }
        @Override public void onFindUserComplete(ErrorInfo error) { }
        @Override public void onRegisterMemberAndBook(ErrorInfo error) { }
        @Override public void onRegisterFamilyMemberAndBook(ErrorInfo error) { }
        @Override public void onEditUserComplete(ErrorInfo error) { }
        @Override public void onTvQueueSlotUpdate(OnGoingConsultation queueSlot) { }
        @Override public void onTvQueueUpdate(Queue queue) { }
        @Override public void onTvQueueSlotUpdate(List<QueueSlot> queueSlot, List<User> user, String action) { }
        @Override public void onTvLocationUpdate(Location location) { }
        @Override public void onTvTeamUpdate(TvTeamUpdateResponse location) { }
        @Override public void onGetAvailableFreeSlots(ErrorInfo error) { }
        @Override public void onComplete(ErrorInfo errorInfo) { }
        @Override public void onDelete(ErrorInfo errorInfo) { }
        @Override public void onPatientRegistered() { }
        @Override public void onUpdatePatient(User user) { }
        @Override public void onGetFamilyMembers(ErrorInfo errorInfo) { }
        @Override public void onUnlock(ErrorInfo errorInfo) { }
        @Override public void onUnlockError(RestClientException exception) { }
        @Override public void onEnterpriseQueueDoctorsFetched(ErrorInfo errorInfo) { }

        @Override public void onQueueUpdate(ErrorInfo errorInfo) { }
        @Override public void onGetAppointments(ErrorInfo errorInfo) { add("appointments", errorInfo); }
        @Override public void onGetAppointment(ErrorInfo errorInfo) { }
        @Override public void onCancelAppointment(ErrorInfo errorInfo) { add("cancel", errorInfo); }
        @Override public void onFreeSlotsFetched(ErrorInfo errorInfo) { }
        @Override public void onRescheduleAppointment(ErrorInfo errorInfo) { }
        @Override public void onRefreshQueue() { }

        @Override public void onSearchComplete(ErrorInfo errorInfo) { add("search", errorInfo); }
        @Override public void onGroupMemberAdd(ErrorInfo errorInfo) { }
        @Override public void onFindUserCompleted(ErrorInfo errorInfo) { }
    }
}
