/*
 * Backs a tele-consultation consent screen. The screen sets the appointment, practice, queue,
 * doctor and patient on the public fields; this class formats display strings from them and runs
 * five remote calls whose results are published through the MutableLiveData fields. Each remote
 * call raises the busy state and registers a task id with TaskNotifier before the request, then
 * clears both on success and on failure alike, passing non-null errors to notifyError. Billing
 * runs in order: executeGetBillParams, or a direct setBillParamsResponse, stores the bill items
 * and their total, and executeInitiatePayment later builds a Bill from those stored items. The
 * doctor lookup may replace doctorUser, which the name and line getters read.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.api.BillApi;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.CancelAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.EnterpriseQueueDoctorsResponse;
import in.zalsavio.videocon.restclient.dto.InitiatePGPaymentRequest;
import in.zalsavio.videocon.restclient.dto.InitiatePGPaymentResponse;
import in.zalsavio.videocon.restclient.dto.QueueBillParamsResponse;
import in.zalsavio.videocon.restclient.dto.SetConsentRequest;
import in.zalsavio.videocon.restclient.model.Bill;
import in.zalsavio.videocon.restclient.model.BillItem;
import in.zalsavio.videocon.restclient.model.BillSummary;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.KeyValuePair;
import in.zalsavio.videocon.restclient.model.MyAppointment;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TeleConsultationConsentViewModel extends AndroidArchBaseViewModel {

    @Inject
    AppointmentApi appointmentApi;
    /**
     * Set by the caller before any execute method runs; most request builders dereference
     * appointment and its queueSlot without a null check.
     */
    public MyAppointment appointment;
    public Practice practice;
    public Queue queue;
    /**
     * May be replaced by executeGetEnterpriseQueueDoctors when the queue has exactly one doctor.
     */
    public User doctorUser;
    public User patientUser;
    public int queueSessionId;
    @Inject
    SessionData sessionData;
    @Inject
    BillApi billApi;
    @Inject
    TaskNotifier taskNotifier;
    /**
     * Each LiveData is updated with setValue, which must run on the main thread.
     */
    public MutableLiveData<EnterpriseQueueDoctorsResponse> queueDoctorsLiveData = new MutableLiveData<>();
    public MutableLiveData<BaseAppointmentResponse> cancelResponseLiveData = new MutableLiveData<>();
    public MutableLiveData<QueueBillParamsResponse> billItemsLiveData = new MutableLiveData<>();
    public MutableLiveData<InitiatePGPaymentResponse> initiatePGPaymentLiveData = new MutableLiveData<>();
    public MutableLiveData<BaseResponse> setConsentLiveData = new MutableLiveData<>();
    /**
     * Cached display lines, computed on first use and reused once non-empty; changing doctorUser
     * later does not refresh them.
     */
    private String doctorLine1;
    private String doctorLine2;
    /**
     * Local UI state only; it is not sent anywhere by this class, unlike the consent flag passed
     * to executeSetConsent.
     */
    private boolean consentAccepted;
    /**
     * Sum of the last bill params response, recomputed by calculateBillAmount each time
     * setBillParamsResponse runs.
     */
    private double billAmount = 0d;

    public TeleConsultationConsentViewModel() {
        RestClient.getClientProviderComponent().inject(this);
    }


    /**
     * Falls back to the queue name when no doctor is known, so a queue with no resolved doctor
     * still shows a title.
     */
    public String getDoctorName() {
        if (doctorUser == null){
            if(queue != null){
                return queue.getName();
            }
            else {
                return "";
            }
        }
        else{
            return Util.makeName(doctorUser);
        }
    }

    public String getPatientName() {
       if (patientUser == null){
            return "";
        }
       else {
           return Util.makeName(patientUser);
       }
    }

    /**
     * A null notifier makes this a no-op, so busy tracking never throws when injection left it
     * unset; add and remove must use the same id to pair up.
     */
    protected void taskStateChanged(boolean add, int uniqueId) {
        if(taskNotifier == null){
            return;
        }

        if(add){
            taskNotifier.add(uniqueId);
        }else {
            taskNotifier.remove(uniqueId);
        }
    }

    /**
     * Only a non-empty result is cached, so an empty value is recomputed on each call until the
     * doctor's field gets a value.
     */
    public String getDoctorLine1() {
        if(doctorLine1 != null && !doctorLine1.isEmpty()){
            return  doctorLine1;
        }
        if(doctorUser == null){
            return "";
        }
        doctorLine1 = combineFields(doctorUser, new int[]{7});

        return  doctorLine1;
    }

    /**
     * The cached line ignores licenseFormat on later calls. Example: qualification "MBBS", license
     * "123" and format "Reg %s" give "MBBS\nReg 123". With neither part present, doctorLine2 stays
     * null and null is returned.
     */
    public String getDoctorLine2(String licenseFormat) {
        if(doctorLine2 != null && !doctorLine2.isEmpty()){
            return  doctorLine2;
        }
        if(doctorUser == null){
            return "";
        }
        Field field = doctorUser.lookupField(Field.FIELD_ID_REGISTRATIONS);
        String doctorQualification = combineFields(doctorUser, new int[]{19});
        String licenseNumber = field != null? field.getFirst(): "";

        // Formatting only runs when both the format and the license are non-empty, so an empty
        // license never yields a bare format prefix.
        if(licenseFormat != null && !licenseFormat.isEmpty() && licenseNumber != null && !licenseNumber.isEmpty()) {
            licenseNumber = String.format(Locale.getDefault(), licenseFormat, licenseNumber);
        }

       if(!doctorQualification.isEmpty()){
           doctorLine2 = doctorQualification;
       }

       // A newline separates the license from the qualification only when a qualification is
       // already present; otherwise the license stands alone.
       if(licenseNumber != null && !licenseNumber.isEmpty()) {
           if (doctorLine2 == null) {
               doctorLine2 = "";
           }
           if (!doctorLine2.isEmpty()) {
               doctorLine2 += "\n";
           }
           doctorLine2 += licenseNumber;
       }

        return  doctorLine2;
    }

    /**
     * Needs practice and queue to be non-null, since both are dereferenced to build the request.
     */
    public void executeGetEnterpriseQueueDoctors(int languageId) {
        notifyBusyStateChange(true);
        taskStateChanged(true, TaskNotifier.TASK_ID_GET_ENTERPRISE_QUEUE_DOCTORS);

        appointmentApi.getEnterpriseQueueDoctors(languageId, practice.getAddressId(),  queue.getId(),  new Callback<EnterpriseQueueDoctorsResponse>() {
            @Override
            public void success(EnterpriseQueueDoctorsResponse response, Response responseRaw) {
                // The doctor is resolved only when the queue returns exactly one user; with zero
                // or several, doctorUser keeps its previous value.
                if(response != null && response.users != null && response.users.size() == 1){
                    doctorUser = response.users.get(0);
                }

                // Swapping a null body for an empty response means observers always receive a
                // non-null value.
                if(response == null){
                    response = new EnterpriseQueueDoctorsResponse();
                }

                queueDoctorsLiveData.setValue(response);
                notifyBusyStateChange(false);
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_ENTERPRISE_QUEUE_DOCTORS);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                notifyBusyStateChange(false);
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_ENTERPRISE_QUEUE_DOCTORS);
                if(retrofitError != null)
                    notifyError(retrofitError);
            }
        });

    }

    /**
     * Enterprise appointments look the id up through the session by the appointment's user id,
     * which needs appointment.userInfo to be non-null; all others take it from the patient and
     * practice.
     */
    public String getPatientLine1() {
        if(patientUser == null)
            return "";
        if(appointment != null && appointment.enterpriseId > 0){
            return Util.findUserPracticePatientId(sessionData, appointment.userInfo.getUserId(), appointment.enterpriseId);
        }
        else
            return Util.getPracticePatientId(patientUser, practice);
    }

    public String getPatientLine2() {
        return "";
    }

    public boolean isConsentAccepted() {
        return consentAccepted;
    }

    public void setConsentAccepted(boolean consentAccepted) {
        this.consentAccepted = consentAccepted;
    }

    /**
     * Both guards return before the busy state is raised, so an invalid call leaves no task
     * registered.
     */
    public void executeCancelAppointment(int languageId) {
        if(appointment == null || appointment.queueSlot == null)
            return;

        if(sessionData == null || !sessionData.isInstanceStateValid()){
            return;
        }

        QueueSlot currentSlot = appointment.queueSlot;
        // The request carries the slot's lastUpdatedTime together with the signed-in user's id,
        // taken from sessionData.
        CancelAppointmentRequest request = new CancelAppointmentRequest(appointment.appointmentDate, appointment.enterpriseId, appointment.sessionId, appointment.queueId,
                currentSlot.getUserId(), currentSlot.getUniqueId(), currentSlot.getLastUpdatedTime(), languageId, sessionData.getUser().getUserId(), currentSlot.getBillId());

        notifyBusyStateChange(true);
        taskStateChanged(true, TaskNotifier.TASK_ID_CANCEL_APPOINTMENT);
        appointmentApi.cancelAppointment(request, new Callback<BaseAppointmentResponse>() {
            @Override
            public void success(BaseAppointmentResponse response, Response response2) {
                // The response is published as received, including null, so observers must handle
                // a null value.
                cancelResponseLiveData.setValue(response);
                notifyBusyStateChange(false);
                taskStateChanged(false, TaskNotifier.TASK_ID_CANCEL_APPOINTMENT);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                notifyBusyStateChange(false);
                taskStateChanged(false, TaskNotifier.TASK_ID_CANCEL_APPOINTMENT);
                if(retrofitError != null)
                    notifyError(retrofitError);
            }
        });

    }

    /**
     * Only the session is checked here; appointment, its queueSlot, practice and queue must
     * already be set.
     */
    public void executeGetBillParams(int languageId) {
        if(sessionData == null || !sessionData.isInstanceStateValid()){
            return;
        }

        notifyBusyStateChange(true);
        taskStateChanged(true, TaskNotifier.TASK_ID_GET_QUEUE_BILL_PARAMS);

        // The charge group follows the consultation type: videocon maps to 1, walk-in to 4, and
        // any other type keeps -1.
        int chargeGroupId = -1;
        if(appointment.queueSlot.getConsultationType() == QueueSlot.CONSULTATION_TYPE_VIDEOCON){
            chargeGroupId = 1;
        }else  if(appointment.queueSlot.getConsultationType() == QueueSlot.CONSULTATION_TYPE_WALKIN){
            chargeGroupId = 4;
        }

        billApi.getQueueBillParamsByChargeGroup(languageId, 0, practice.getAddressId(),  queue.getId(), chargeGroupId,  new Callback<QueueBillParamsResponse>() {
            @Override
            public void success(QueueBillParamsResponse response, Response responseRaw) {
                setBillParamsResponse(response);
                notifyBusyStateChange(false);
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_QUEUE_BILL_PARAMS);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                notifyBusyStateChange(false);
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_QUEUE_BILL_PARAMS);
                if(retrofitError != null)
                    notifyError(retrofitError);
            }
        });
    }

    /**
     * The total is reset first so a null or empty response leaves 0 rather than a stale sum.
     * Example: items charging 100.0, a null item and 50.5 give 150.5.
     */
    private void calculateBillAmount(QueueBillParamsResponse response){
        billAmount = 0d;

        if(response == null){
            return;
        }

        List<BillItem> billItems = response.getBillItems();
        if(billItems == null || billItems.size() == 0 ){
            return;
        }

        for (BillItem billItem: billItems){
            if(billItem == null){
                continue;
            }
            billAmount += billItem.chargeAmount;
        }
    }

    public double getBillAmount() {
        return billAmount;
    }

    /**
     * Builds the bill from the items already stored by setBillParamsResponse; if none are stored,
     * generateBill returns null and the overload sends nothing.
     */
    public void executeInitiatePayment(int languageId) {
        if(sessionData == null || !sessionData.isInstanceStateValid()){
            return;
        }
        executeInitiatePayment(languageId, generateBill());
    }

    public void executeInitiatePayment(int languageId, Bill bill) {
        if(sessionData == null || !sessionData.isInstanceStateValid()){
            return;
        }

        if(bill == null)
            return;

        notifyBusyStateChange(true);
        // The literal task id 175 is used here and in both callbacks; all three must match so the
        // remove pairs with this add.
        taskStateChanged(true, 175);

        InitiatePGPaymentRequest initiatePGPaymentRequest = new InitiatePGPaymentRequest();
        initiatePGPaymentRequest.bills.add(bill);
        initiatePGPaymentRequest.languageId = languageId;

        billApi.initializePGPayment(initiatePGPaymentRequest, new Callback<InitiatePGPaymentResponse>() {
            @Override
            public void success(InitiatePGPaymentResponse response, Response responseRaw) {
                initiatePGPaymentLiveData.setValue(response );
                notifyBusyStateChange(false);
                taskStateChanged(false, 175);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                notifyBusyStateChange(false);
                taskStateChanged(false, 175);
                if(retrofitError != null)
                    notifyError(retrofitError);
            }
        });
    }

    /**
     * Missing or unparseable keys yield the default 0.
     */
    public int extractIntKey(List<KeyValuePair> keyValuePairs, String key){
        return Util.getKeyValueAsInt(keyValuePairs, key, 0);
    }

    /**
     * Reads the current value of billItemsLiveData, so it depends on an earlier bill params
     * response; it also needs appointment and its queueSlot to be non-null.
     */
    private Bill generateBill(){
        QueueBillParamsResponse billParamsResponse = billItemsLiveData.getValue();
        if(billParamsResponse == null){
            return null;
        }

        List<BillItem> billItems = billParamsResponse.getBillItems();
        if(billItems == null || billItems.size() == 0){
            return null;
        }

        BillSummary billSummary = new BillSummary();
        billSummary.appointmentDate  = appointment.appointmentDate;
        billSummary.enterpriseId = appointment.enterpriseId;
        billSummary.sessionId = appointment.sessionId;
        billSummary.queueLastUpdatedTime = appointment.queueSlot.getLastUpdatedTime();
        billSummary.familyHeadUserId = appointment.queueSlot.getFamilyHeadUserId();
        billSummary.queueId = appointment.queueId;
        billSummary.slotUniqueId = appointment.queueSlot.getUniqueId();
        // A missing patient or doctor is sent as user id 0 rather than failing.
        billSummary.patientUserId = (appointment.userInfo == null) ? 0: appointment.userInfo.userId;
        billSummary.servicedByUserId = (doctorUser == null) ? 0: doctorUser.userId;
        billSummary.familyHeadUserId = appointment.queueSlot.getFamilyHeadUserId();
        billSummary.salesChannelId = appointment.queueSlot.salesChannelId;

        // Null entries are dropped while copying, so the bill holds only real items, in their
        // original order.
        List<BillItem> billItemList = new ArrayList<>();
        for (BillItem item: billItems){
            if(item == null){
                continue;
            }
            billItemList.add(item);
        }

        Bill bill = new Bill();
        bill.billSummary = billSummary;
        bill.billItems = billItemList;

        return bill;
    }

    /**
     * Non-empty field values are joined with ", " in key order. Example: values "A", "" and "B"
     * give "A, B"; a null user or no keys give "".
     */
    private String combineFields(User user, int[] keys){

        if(user == null || keys == null || keys.length == 0)
            return "";

        StringBuilder builder = new StringBuilder();
        for (int inner: keys){

            String value = user.getFieldValue(inner);
            if(value != null && !value.isEmpty()){
                if(builder.length() > 0){
                    builder.append(", ");
                }
                builder.append(value);
            }
        }
        return  builder.toString();
    }

    /**
     * Tries the first, middle and last name in that order and returns the first non-empty one; if
     * all are empty it falls back to the full formatted name.
     */
    public  String getDoctorFirstName(){
        if (doctorUser == null){
            if(queue != null){
                return queue.getName();
            }
            else {
                return "";
            }
        }

        if(doctorUser.firstName != null && !doctorUser.firstName.isEmpty()){
            return  doctorUser.firstName;
        }
        if(doctorUser.middleName != null && !doctorUser.middleName.isEmpty()){
            return  doctorUser.middleName;
        }

        if(doctorUser.lastName != null && !doctorUser.lastName.isEmpty()){
            return  doctorUser.lastName;
        }

        return Util.makeName(doctorUser);
    }

    /**
     * consentTypeId and consent are final so the anonymous callback can read them.
     */
    public void executeSetConsent(int languageId, final int consentTypeId,  final boolean consent,  int consentUniqueId ) {
        if(sessionData == null || !sessionData.isInstanceStateValid()){
            return;
        }

        notifyBusyStateChange(true);
        taskStateChanged(true, TaskNotifier.TASK_ID_SET_CONSENT);

        SetConsentRequest request = new SetConsentRequest(appointment.appointmentDate, appointment.enterpriseId,
                appointment.sessionId, appointment.queueId, appointment.queueSlot.getUserId(), appointment.queueSlot.getUniqueId(),
                appointment.queueSlot.getLastUpdatedTime(), languageId, consentTypeId, consent, consentUniqueId);

        appointmentApi.setConsent(request, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse response, Response responseRaw) {
                // The local slot is updated only when the server reports success, so it never
                // shows a consent the server rejected; the response is published either way.
                if(response != null && response.isSuccessful()){
                    appointment.queueSlot.consent = consent;
                    appointment.queueSlot.consentTypeId = consentTypeId;
                }

                setConsentLiveData.setValue(response);
                notifyBusyStateChange(false);
                taskStateChanged(false, TaskNotifier.TASK_ID_SET_CONSENT);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                notifyBusyStateChange(false);
                taskStateChanged(false, TaskNotifier.TASK_ID_SET_CONSENT);
                if(retrofitError != null)
                    notifyError(retrofitError);
            }
        });

    }

    /**
     * The total and billPending are updated before the response is published, so observers reading
     * getBillAmount see the new total. Example: a 0 total clears billPending.
     */
    public void setBillParamsResponse(QueueBillParamsResponse response){
        calculateBillAmount(response);

        if(appointment != null){
            appointment.billPending = billAmount > 0d;
        }
        billItemsLiveData.setValue(response);
    }

}
