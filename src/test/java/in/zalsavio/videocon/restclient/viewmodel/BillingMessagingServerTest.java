package in.zalsavio.videocon.restclient.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.QuickSettingsRequest;
import in.zalsavio.videocon.restclient.dto.SessionSummaryResponse;
import in.zalsavio.videocon.restclient.dto.TvLocationUpdateResponse;
import in.zalsavio.videocon.restclient.dto.TvQueueUpdateResponse;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.dto.UserLocationUpdateResponse;
import in.zalsavio.videocon.restclient.messaging.PubSub;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.Bill;
import in.zalsavio.videocon.restclient.model.BillCollectionEvent;
import in.zalsavio.videocon.restclient.model.BulkNotificationHistory;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.NotificationDeliveryReport;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.User;
import stubserver.Json;
import stubserver.Server;
import stubserver.Store;

/**
 * Bills and bulk messages through the app's own view models (MyPatientsViewModel's bill params
 * handed to BillingViewModel as BillingFragment does, the bulk messaging view models,
 * NotificationsViewModel), built by the app's RestClient for the backend stand-in. The practice,
 * its queue's charges, its patient and the patient's finished appointment are kept in the
 * server's store as its practice and appointment parts keep them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BillingMessagingServerTest {
    private static final String DOCTOR_MOBILE = "9000000001";
    private static final String PATIENT_MOBILE = "9000000002";

    private Server server;
    private RestClient restClient;
    private final Recorder events = new Recorder();
    private int doctorId;
    private int patientId;
    private int practiceId;
    private JsonObject slot;

    @Before
    public void start() throws IOException {
        server = new Server().start(0, 0);
        keepPracticeWithAFinishedAppointment();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void billIsSavedAndPartlyCollected() {
        BillingViewModel billing = savedBill();
        assertEquals(500.0, billing.getBill().billSummary.totalBillAmount, 0.001);
        assertEquals(1, billing.getQueueSlot().getBillingStatus());

        billing.executeMakePayment(payment(1, 200), new Date(), practiceId, 0);
        assertEquals("payment 0", events.next());
        assertEquals(300.0, billing.getBillBalance(), 0.001);
        assertEquals(3, billing.getBill().billSummary.billStatusId);
        assertEquals(0, billing.getQueueSlot().getPaymentStatus());
    }

    @Test
    public void overpaidBillIsRefunded() {
        BillingViewModel billing = savedBill();
        billing.executeMakePayment(payment(1, 600), new Date(), practiceId, 0);
        assertEquals("payment 0", events.next());
        assertEquals(-100.0, billing.getBillBalance(), 0.001);

        BillCollectionEvent refund = payment(8, 100);
        refund.refundMode = 1;
        billing.executeMakePayment(refund, new Date(), practiceId, 0);
        assertEquals("payment 0", events.next());
        assertEquals(0.0, billing.getBillBalance(), 0.001);
        assertEquals(100.0, billing.getBill().getRefundAmount(), 0.001);
        assertEquals(2, billing.getBill().billSummary.billStatusId);
    }

    @Test
    public void refundOfMoreThanWasCollectedIsRefused() {
        BillingViewModel billing = savedBill();
        billing.executeMakePayment(payment(8, 100), new Date(), practiceId, 0);
        assertEquals("error 1 10006", events.next());
        assertEquals(500.0, billing.getBillBalance(), 0.001);
    }

    @Test
    public void aFamilyMembersBillIsClosedUnderItsFamilyHead() {
        synchronized (server.store()) {
            slot.addProperty("familyHeadUserId", Json.integer(server.store().addUser(json("{\"firstName\":\"Mohan\",\"lastName\":\"Rao\","
                    + "\"userTypeId\":3,\"accountStatusId\":1}")), "userId"));
        }
        BillingViewModel billing = savedBill();
        billing.executeCloseBill(new Date(), practiceId, 0, false, null);
        assertEquals("close 0", events.next());
        JsonObject bill = server.store().table("bills").all().iterator().next();
        assertEquals(Json.integer(slot, "familyHeadUserId"), Json.integer(Json.obj(bill, "billSummary"), "familyHeadUserId"));
    }

    @Test
    public void billIsCancelledWithAReason() {
        BillingViewModel billing = savedBill();
        billing.setEditAllowed(true);
        billing.executeCancelBill(1, "Billed to the wrong patient");
        await(billing::isBillCancelled);
        assertEquals("Billed to the wrong patient", billing.getBill().billSummary.comment);
        assertFalse(billing.isEditAllowed());

        billing.executeMakePayment(payment(1, 100), new Date(), practiceId, 0);
        assertEquals("error 1 10006", events.next());
    }

    @Test
    public void billHistoryListsThePatientsBills() {
        BillingViewModel billing = savedBill();
        billing.executeGetBillHistory(1);
        await(() -> !billing.getBillHistory().isEmpty());
        List<Bill> bills = billing.getBillHistory();
        assertEquals(1, bills.size());
        assertEquals(billing.getBillId(), bills.get(0).billSummary.id);
        assertEquals("Asha", billing.lookupPatientInfo(bills.get(0)).getFirstName());
        assertEquals("Ravi", billing.lookupDoctorInfo(bills.get(0)).getFirstName());
    }

    @Test
    public void bulkMessageReachesItsTargetWithADeliveryReport() throws Exception {
        PubSub patientDevice = new PubSub(server.pubSubUrl());
        try {
            BlockingQueue<Notification> heard = listenForNotifications(patientDevice);
            signIn(DOCTOR_MOBILE);

            BulkMessagingTemplatesViewModel templates = new BulkMessagingTemplatesViewModel();
            templates.setMessageTemplate(null, true);
            templates.setMessageTemplateName("Holiday");
            templates.setMessageTemplateMessage("Dear #PatientName#, #PracticeName# is closed on Friday.");
            templates.executeCreateMessageTemplate();
            await(() -> !templates.getTemplates().isEmpty());

            BulkMessagingViewModel bulk = new BulkMessagingViewModel();
            bulk.setTarget(BulkMessagingViewModel.TARGET_GROUP_ALL_MY_PATIENTS);
            bulk.setAllChannelsSelected(true);
            bulk.setMessageTemplate(templates.getTemplates().get(0));
            bulk.getPracticeQueueSessions(true);
            bulk.executeBulkEstimate(1);
            await(bulk::isEstimateResponseFetched);
            assertEquals(2, bulk.getTotalMessageCount());
            assertEquals("Dear Asha Rao, City Clinic is closed on Friday.", bulk.getSampleMessage());
            bulk.sendBulkMessages(1);
            await(bulk::hasSendMessages);

            Notification pushed = heard.poll(10, TimeUnit.SECONDS);
            assertNotNull(pushed);
            assertEquals("Dear Asha Rao, City Clinic is closed on Friday.", pushed.message);

            BulkMessagingHistoryListViewModel history = new BulkMessagingHistoryListViewModel();
            history.executeGetNextMessageHistory(1);
            await(() -> !history.getHistoryList().isEmpty());
            BulkNotificationHistory sent = history.getHistoryList().get(0);
            assertEquals("Holiday", sent.notificationTemplateName);

            BulkMessagingDeliveryReportViewModel report = new BulkMessagingDeliveryReportViewModel();
            report.setNotification(sent);
            report.setChannelId(2);
            report.executeGetNextDeliveryReports();
            await(() -> !report.getDeliveryReports().isEmpty());
            NotificationDeliveryReport sms = report.getDeliveryReports().get(0);
            assertEquals(PATIENT_MOBILE, sms.receiver);
            assertEquals(1, sms.statusCode);

            signIn(PATIENT_MOBILE);
            NotificationsViewModel notifications = restClient.getNotificationsViewModel();
            notifications.setEventListener(events);
            notifications.getNextNotifications();
            assertEquals("notifications 1", events.next());
            assertEquals("Dear Asha Rao, City Clinic is closed on Friday.", notifications.getNotifications().get(0).message);
            assertEquals(0, notifications.getUnreadNotifications());
        } finally {
            patientDevice.close();
        }
    }

    // ---- the app's steps ----

    /** The doctor bills the patient's finished appointment with the queue's default charges and saves the bill. */
    private BillingViewModel savedBill() {
        signIn(DOCTOR_MOBILE);
        Practice practice = restClient.getSessionData().getUser().getPractices().get(0);
        MyPatientsViewModel patients = restClient.getMyPatientsViewModel();
        patients.setSelectedPractice(practice);
        patients.setSelectedQueue(practice.getQueues().get(0));
        patients.setModifyingQueueSlot(appGson(slot, QueueSlot.class));
        patients.executeGetQueueBillParams(1);
        await(() -> !patients.getQueueBillItems().isEmpty());

        BillingViewModel billing = new BillingViewModel();
        billing.setViewModelEventListener(events);
        User patient = appGson(server.store().user(patientId), User.class);
        billing.setParams(patients.makeParams(BillingViewModel.VIEW_MODE_DOCTOR, patient));
        billing.setSelectedDoctor(billing.getDoctorList().get(0));
        billing.setAction(BillingViewModel.ACTION_SAVE);
        assertEquals(500.0, billing.getTotalBill(), 0.001);
        billing.executeGenerateBill(new Date(), practiceId, 0);
        assertEquals("generate 0", events.next());
        assertTrue(billing.getBillId() > 0);
        return billing;
    }

    private static BillCollectionEvent payment(int type, double amount) {
        return new BillCollectionEvent(1, type, amount, null, null, null, "", 0, 0, null, 0, false);
    }

    private void signIn(String mobile) {
        try {
            Context context = RuntimeEnvironment.getApplication();
            restClient = new RestClient(server.restUrl(),
                    context.getResources().openRawResource(R.raw.validation_rules), server.pubSubUrl(), context);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        SignInViewModel signIn = restClient.getSignInViewModel();
        signIn.setValidatorCallback((field, code) -> { });
        signIn.setSignInViewModelEventListener(events);
        signIn.setLoginTypeId(1);
        signIn.setLoginId(mobile);
        signIn.setPassword("secret1");
        signIn.setLastSessionId("");
        signIn.validate(true);
        signIn.execute(0, "");
        assertEquals("signIn 0", events.next());
    }

    private BlockingQueue<Notification> listenForNotifications(PubSub device) throws InterruptedException {
        RealTimeMessageManager realTime = new RealTimeMessageManager(device, Util.createGson());
        BlockingQueue<Notification> heard = new LinkedBlockingQueue<>();
        realTime.setRealTimeMessageListener(new NotificationListener(heard));
        long end = System.currentTimeMillis() + 10000;
        while (!device.isConnected() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        device.register("medicus/2/" + patientId);
        String topic = "notification/" + patientId;
        realTime.subscribe(topic);
        while (!server.pubSub().topics().contains(topic) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return heard;
    }

    /** Runs the main looper (where Retrofit delivers) until the condition holds. */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no answer from the server");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static <T> T appGson(JsonObject json, Class<T> type) {
        return Util.createGson().fromJson(Json.GSON.toJson(json), type);
    }

    // ---- the practice, as the server's practice and appointment parts keep it ----

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private void keepPracticeWithAFinishedAppointment() {
        Store store = server.store();
        synchronized (store) {
            doctorId = Json.integer(store.addUser(json("{\"firstName\":\"Ravi\",\"lastName\":\"Kumar\",\"userTypeId\":2,"
                    + "\"accountStatusId\":1,\"password\":\"secret1\",\"fields\":[{\"id\":1,\"values\":[\"" + DOCTOR_MOBILE + "\"]}]}")), "userId");
            patientId = Json.integer(store.addUser(json("{\"firstName\":\"Asha\",\"lastName\":\"Rao\",\"userTypeId\":3,\"genderId\":2,"
                    + "\"accountStatusId\":1,\"password\":\"secret1\",\"fields\":[{\"id\":1,\"values\":[\"" + PATIENT_MOBILE + "\"]}]}")), "userId");
            JsonObject practice = store.table("practices").insert(json("{\"ownerUserId\":" + doctorId
                    + ",\"practice\":{\"address\":{\"name\":\"City Clinic\",\"addressTypeId\":1,\"billingEnabled\":true}}}"));
            practiceId = Json.integer(practice, "id");
            Json.obj(Json.obj(practice, "practice"), "address").addProperty("id", practiceId);
            int queueId = Json.integer(store.table("queues").insert(json("{\"name\":\"Morning OPD\",\"enterpriseId\":" + practiceId
                    + ",\"billingEnabled\":true}")), "id");
            store.table("groups").insert(json("{\"groupTypeId\":3,\"ownerUserId\":" + doctorId + ",\"enterpriseId\":" + practiceId
                    + ",\"memberUserId\":" + patientId + "}"));
            String charge = ",\"enterpriseId\":" + practiceId + ",\"queueId\":" + queueId + ",\"chargeGroupId\":0}";
            store.table("billQueueCharges").insert(json("{\"name\":\"Consultation\",\"chargeAmount\":500,\"checkedByDefault\":true" + charge));
            store.table("billQueueCharges").insert(json("{\"name\":\"Dressing\",\"chargeAmount\":200,\"checkedByDefault\":false" + charge));
            JsonObject session = store.table("queueSessions").insert(json("{\"date\":\"" + LocalDate.now() + "\",\"practiceId\":"
                    + practiceId + ",\"queueId\":" + queueId + ",\"sessionId\":0,\"sessionStatus\":1,\"slots\":[],\"closedSlots\":[]}"));
            String time = LocalDateTime.now().withNano(0).toString().replace('T', ' ');
            slot = store.table("queueSlots", "uniqueId").insert(json("{\"slotStatus\":7,\"userId\":" + patientId
                    + ",\"originalAppointmentTime\":\"" + time + "\",\"modifiedAppointmentTime\":\"" + time
                    + "\",\"lastUpdatedTime\":\"" + time + "\",\"_session\":" + Json.integer(session, "id") + "}"));
            Json.array(session, "slots").add(slot);
        }
    }

    /** Hears the notifications that reach a RealTimeMessageManager. */
    static final class NotificationListener implements RealTimeMessageManager.RealTimeMessageListener {
        private final BlockingQueue<Notification> heard;

        NotificationListener(BlockingQueue<Notification> heard) {
            this.heard = heard;
        }

        @Override public void onNotification(Notification data) { heard.add(data); }
        @Override public void onQuickSettingsUpdate(QuickSettingsRequest quickSetting) { }
        @Override public void onQueueUpdate(BaseAppointmentResponse topic) { }
        @Override public void onSessionUpdate(SessionSummaryResponse sessionSummary) { }
        @Override public void onConnectionChange(boolean isConnected) { }
        @Override public void onLocationUpdate(UserLocationUpdateResponse locationUpdateResp) { }
        @Override public void onTvQueueUpdate(TvQueueUpdateResponse response) { }
        @Override public void onUserUpdate(User user, String topic) { }
        @Override public void onTvLocationUpdate(Location location) { }
        @Override public void onTvTeamUpdate(TvTeamUpdateResponse location) { }
    }

    /** Hears the view models and tells what happened, one event at a time, in order. */
    static final class Recorder implements SignInViewModel.SignInViewModelEventListener,
            BillingViewModel.BillingViewModelEventListener, NotificationsViewModel.EventListener {
        private final Deque<String> events = new ArrayDeque<>();

        String next() {
            await(() -> !events.isEmpty());
            return events.removeFirst();
        }

        private void add(String name, ErrorInfo info) {
            events.add(name + " " + (info == null ? "-" : String.valueOf(info.getErrorCode())));
        }

        @Override public void onSignInComplete(ErrorInfo errorInfo) { add("signIn", errorInfo); }
        @Override public void onSignInPinCompleted(ErrorInfo errorInfo) { add("signInPin", errorInfo); }
        @Override public void onForgotPassword(ErrorInfo errorInfo) { add("forgotPassword", errorInfo); }
        @Override public void onVerifyAdminAccessPinCompleted(ErrorInfo errorInfo) { }
        @Override public void onVerifyAdminAccessPinFailed(RestClientException ex) { onError(ex); }
        @Override public void onGenerateBill(ErrorInfo errorInfo) { add("generate", errorInfo); }
        @Override public void onBillFetched(ErrorInfo errorInfo) { add("fetch", errorInfo); }
        @Override public void onUpdatePayment(ErrorInfo errorInfo) { add("updatePayment", errorInfo); }
        @Override public void onMakePayment(ErrorInfo errorInfo) { add("payment", errorInfo); }
        @Override public void onPatientBillFetched(ErrorInfo errorInfo) { add("patientBill", errorInfo); }
        @Override public void onDeletePayment(ErrorInfo errorInfo) { add("deletePayment", errorInfo); }
        @Override public void onBillUpdated(ErrorInfo errorInfo) { add("update", errorInfo); }
        @Override public void onUpiRequestSend(ErrorInfo errorInfo) { add("upi", errorInfo); }
        @Override public void onCloseBill(ErrorInfo errorInfo) { add("close", errorInfo); }
        @Override public void onCloseBillCollection(ErrorInfo errorInfo) { add("closeCollection", errorInfo); }
        @Override public void onMakeAdvancePayment(ErrorInfo errorInfo) { add("advance", errorInfo); }
        @Override public void onGetAdvancePaymentList(ErrorInfo errorInfo) { add("advances", errorInfo); }
        @Override public void onDeleteAdvancePayment(ErrorInfo errorInfo) { add("deleteAdvance", errorInfo); }
        @Override public void onNotificationFetched(int direction) { events.add("notifications " + direction); }
        @Override public void onBusyStateChange(boolean busy) { }

        @Override
        public void onError(RestClientException e) {
            events.add("error " + e.getErrorType() + " " + (e.getErrorInfo() == null ? "-" : e.getErrorInfo().getErrorCode()));
        }
    }
}
