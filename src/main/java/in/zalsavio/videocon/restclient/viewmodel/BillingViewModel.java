/*
 * Holds the client-side state of one billing screen: queue slot, patient, doctor, the bill with
 * its charge items and payments, and the patient's advances. It turns user actions into calls on
 * the injected BillApi and UserApi. Charge items live in two lists: a master list of queue charges
 * set from outside, and a working list of copies rebuilt from it whenever a server bill arrives,
 * with the bill's own items marked checked. Most execute methods raise the busy indicator, set an
 * action flag where one exists, and store the response or error in their Retrofit callback before
 * calling notifyResponse, which clears the busy state and sends at most one result to the
 * BillingViewModelEventListener. Bill history, a fetched doctor and bill cancellation are
 * published through LiveData instead, and Params snapshots the state for setParams, which must
 * apply it in a fixed order.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.PhrUtil;
import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.api.BillApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.BillAdvanceDeleteRequest;
import in.zalsavio.videocon.restclient.dto.BillAdvanceDeleteResponse;
import in.zalsavio.videocon.restclient.dto.BillAdvancePaymentListResponse;
import in.zalsavio.videocon.restclient.dto.BillAdvancePaymentRequest;
import in.zalsavio.videocon.restclient.dto.BillAdvancePaymentResponse;
import in.zalsavio.videocon.restclient.dto.BillCancelRequest;
import in.zalsavio.videocon.restclient.dto.BillCancelResponse;
import in.zalsavio.videocon.restclient.dto.BillHistoryResponse;
import in.zalsavio.videocon.restclient.dto.BillPaymentRequest;
import in.zalsavio.videocon.restclient.dto.BillPaymentResponse;
import in.zalsavio.videocon.restclient.dto.BillResponse;
import in.zalsavio.videocon.restclient.dto.CloseBillCollectionRequest;
import in.zalsavio.videocon.restclient.dto.CloseBillRequest;
import in.zalsavio.videocon.restclient.dto.CloseBillResponse;
import in.zalsavio.videocon.restclient.dto.DeletePaymentResponse;
import in.zalsavio.videocon.restclient.dto.FindUserResponse;
import in.zalsavio.videocon.restclient.dto.GenerateBillRequest;
import in.zalsavio.videocon.restclient.dto.GenerateBillResponse;
import in.zalsavio.videocon.restclient.dto.PatientBillResponse;
import in.zalsavio.videocon.restclient.dto.PaymentInstructionRequest;
import in.zalsavio.videocon.restclient.dto.UpdateBillRequest;
import in.zalsavio.videocon.restclient.dto.UpdateBillResponse;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.Bank;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.Bill;
import in.zalsavio.videocon.restclient.model.BillAdvanceItem;
import in.zalsavio.videocon.restclient.model.BillAdvancePaymentSummary;
import in.zalsavio.videocon.restclient.model.BillAdvanceSummary;
import in.zalsavio.videocon.restclient.model.BillCollectionEvent;
import in.zalsavio.videocon.restclient.model.BillItem;
import in.zalsavio.videocon.restclient.model.BillPayment;
import in.zalsavio.videocon.restclient.model.BillPaymentInstruction;
import in.zalsavio.videocon.restclient.model.BillSummary;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.PaymentAccount;
import in.zalsavio.videocon.restclient.model.PaymentAccountPaymentTypePair;
import in.zalsavio.videocon.restclient.model.PaymentSubType;
import in.zalsavio.videocon.restclient.model.PaymentType;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormGroup;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserDefaultForm;
import in.zalsavio.videocon.restclient.model.UserPdfForm;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.repository.PdfFormRepository;
import in.zalsavio.videocon.restclient.repository.RepositoryError;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Bill Entity:
 * 1. Manages the list of bills charges for an particular patient for a particular appointment
 */

public class BillingViewModel extends AndroidArchBaseViewModel {
    //
    // Bill context used when fetching the bill for a patient
    //
    public static final int BILL_CONTEXT_PATIENT = 1;

    public static final int MODE_GENERATE_BILL = 1;
    public static final int MODE_UPDATE_BILL = 2;

    /**
     * Only ACTION_SEND_BILL changes a request in this class: the generate, update and close
     * requests each send sendBill as true exactly when _action, set through setAction, equals it.
     */
    public static final int ACTION_COLLECT = 1;
    public static final int ACTION_SAVE = 2;
    public static final int ACTION_SEND_BILL = 3;
    public static final int ACTION_END_CONSULTATION = 4;

    /**
     * Returned by the spinner lookups when nothing matches, and passed to getBillItems to mean no
     * filter on charge group or payer.
     */
    public static final int INVALID_POSITION = -1;

    public static final int INVOKE_FROM_BILLING_MENU = 1;
    public static final int INVOKE_FROM_END_CONSULTATION = 2;
    public static final int INVOKE_FROM_BILLING_SLOT = 3;
    public static final int INVOKE_FROM_STATISTICS_CONSULTATION = 4;

    /**
     * In VIEW_MODE_PATIENT the logged-in user becomes the patient, totals and waivers come from
     * the server bill, and the selected doctor is appended to the doctor list. In VIEW_MODE_DOCTOR
     * filterAdvancePaymentTypesList narrows the payment types.
     */
    public static final int VIEW_MODE_DOCTOR = 1;
    public static final int VIEW_MODE_PATIENT = 2;

    public static final int PAYMENT_MODE_ADVANCE_PAYMENT = 1;
    public static final int PAYMENT_MODE_BILL_PAYMENT = 2;

    // Bill
    private Bill _bill;

    // Billing records for a particular bill. Can be either coming from a bill received from server
    // or built dynamically while prebilling care queue
    private BillSummary _billSummary;

    // List of bill items used in the bill
    private List<BillItem> _billItemList;

    // Used for True master list of bill charges
    private List<BillItem> _queueBillCharges;

    // List of patients that account for the billing
    private List<BaseUser> _patientList;

    // Selected patient
    private BaseUser _patientUser;

    // The patient userId
    private int _patientUserId;

    // List of doctor that account for the billing
    private List<User> _doctorList;

    // Selected doctor
    private User _selectedDoctor;

    // Selected bill item object, for updating charge
    private BillItem _selectedBillItem;

    // Indicates whether we need to generate or update an existing bill
    private int _mode;

    // Indicates if the user is a doctor or patient
    private int _viewMode;

    // Bill change listener
    private BillingViewModelEventListener _viewModelEventListener;

    @Inject
    UserApi _userApi;

    @Inject
    BillApi _billApi;

    // Injecting dependencies
    public BillingViewModel() {
        // Injection must come first, because it fills the @Inject fields (session, validator,
        // APIs, repository, executors) that the next lines read. Field initializers such as the
        // LiveData instances have already run by this point.
        RestClient.getClientProviderComponent().inject(this);
        _validator = _validatorInstance;
        // _user is final, so the logged-in user is captured once here. With no injected session it
        // stays null, and in patient view buildPatientList then finds no patient.
        _user = null == _sessionData ? null : _sessionData.getUser();

        if (_billItemList != null && _billItemList.size() > 0)
            _billItemList.clear();
    }

    @Inject
    Validator _validatorInstance;

    @Inject
    SessionData _sessionData;

    private final User _user;
    private QueueSlot _queueSlot;
    private Queue _selectedQueue;
    private BillResponse _billResponse;
    private int _action;
    private PatientBillResponse _patientBillResponse;
    private GenerateBillResponse _generateBillResponse;
    private UpdateBillResponse  _updateBillResponse;
    private List<PaymentAccountPaymentTypePair> _paymentTypes;
    private BillPaymentResponse _billPaymentResponse;
    private DeletePaymentResponse _deleteResponse;
    private BaseResponse _baseResponse;
    /**
     * Holds the last Retrofit failure until notifyResponse turns it into onError. That happens
     * only when no action flag is raised and no success response is waiting.
     */
    private RetrofitError _responseException;
    /**
     * Each _action flag is raised by its execute method before the request goes out, and it tells
     * notifyResponse which listener callback to call. The failure handlers lower their own flag
     * first, so the stored error falls through to the onError branch.
     */
    private boolean _actionMakePayment;
    private boolean _actionUpdatePayment;
    private boolean _actionDeletePayment;
    private boolean _actionSaveAndCloseBill;
    private boolean _actionUpdateAndCloseBill;
    private boolean _actionCloseBillCollection;
    private CloseBillResponse _closeBillResponse;
    /**
     * The bill fetched by executeGetBillForPatient when no notification is set. A value of zero is
     * passed through as it is.
     */
    private int _patientBillId;
    private Notification _notification;
    private int _invokeFrom;
    private List<Bank> _bankList;
    private int _selectedPracticeId;
    /**
     * Supplies the id and receipt reference that executeUpdatePayment copies onto the rebuilt
     * payment. When it is null, the request carries the payment exactly as makeBillPayment built
     * it.
     */
    private BillPayment _modifyinggBillPayment;
    /**
     * Caches the bill form. Once it is set, by setSelectedPdfForm or by a successful
     * getBillPdfForm, later lookups return it without consulting the session again.
     */
    private PdfForm mSelectedPdfForm;

    List<PaymentSubType> _paymentSubTypes;
    List<Address> _insuranceProviders;

    /**
     * Bill history is published here rather than through the listener. getBillHistory,
     * lookupPatientInfo and lookupDoctorInfo all read its current value.
     */
    MutableLiveData<BillHistoryResponse> _billHistoryResponseLiveData = new MutableLiveData<>();

    /**
     * Receives a doctor fetched by fetchDoctorUser, after that doctor has been appended to
     * _doctorList.
     */
    MutableLiveData<User> _doctorUserLiveData = new MutableLiveData<>();

    List<Address> _insuranceTPAs;
    /**
     * Sent with each new payment, and replaced by the reference in every successful makePayment
     * response.
     */
    protected String _receiptReference;

    private SelectFormEventListener _selectFormEventListener;

    private boolean _editAllowed;
    protected boolean _fragmentSwitched;

    @Inject
    PdfFormRepository _pdfFormRepository;
    /**
     * Cancellation results bypass notifyResponse. executeCancelBill posts each response here, a
     * null one included.
     */
    MutableLiveData<BillCancelResponse> _billCancelResponseLiveData = new MutableLiveData<>();
    private BillAdvancePaymentResponse _advancePaymentResponse;
    private PdfForm mSelectedAdvancePaymentReceiptPdfForm;
    private BillAdvancePaymentListResponse _advancePaymentListResponse;
    /**
     * Advance items are split by payment type. Type 9 goes to the adjusted list and every other
     * type to the received list, which addAdvancePaymentReceived also prepends to.
     */
    private List<BillAdvanceItem> _billAdvancePaymentReceivedList;
    private boolean _actionGetAdvancePaymentList;
    private boolean _actionMakeAdvancePayment;
    private boolean _actionDeleteAdvancePayment;
    /**
     * Replaced by the generate, update, advance-list and delete-advance responses and by
     * setParams. When an advance is collected it is merged field by field instead.
     */
    private BillAdvanceSummary _billAdvanceSummary;
    private List<BillAdvanceItem> _billAdvancePaymentAdjustedList;
    private BillAdvanceDeleteResponse _billAdvanceDeleteResponse;

    @Inject
    AppExecutors mAppExecutors;

    /**
     * Every dispatch in notifyResponse checks this listener for null, so results that arrive while
     * none is set are either dropped or held, depending on the branch.
     */
    public void setViewModelEventListener(BillingViewModelEventListener viewModelEventListener) {
        _viewModelEventListener = viewModelEventListener;
    }

    //
    // Retrieve full list of doctors available within the bill
    //
    public List<User> getDoctorList() {
        // In patient view the selected doctor is appended when it is not already in the list.
        if (null == _doctorList)
            _doctorList = new ArrayList<>();

        // The list returned is the model's own instance, not a copy. Callers that add or remove
        // entries change what the spinner lookups and makeParams see.
        if (getViewMode() == VIEW_MODE_PATIENT && null != _selectedDoctor && !_doctorList.contains(_selectedDoctor))
            _doctorList.add(_selectedDoctor);

        return _doctorList;
    }

    /**
     * The internal list object is kept and only its contents are replaced, so lists handed out
     * earlier by getDoctorList show the new doctors.
     */
    public void setDoctorList(List<User> doctorList) {
        if (null == _doctorList) {
            _doctorList = new ArrayList<>();
        }

        _doctorList.clear();
        _doctorList.addAll(doctorList);
    }

    //
    // Returns a copy of the existing list or a brand new list to avoid modification in place
    //
    public List<BillItem> getBillItems(int chargeGroup) {
        // A missing or empty working list gives a fresh empty list, never null.
        if (null == _billItemList || _billItemList.size() == 0) return new ArrayList<BillItem>();

        // new ArrayList copies the list but not the items. The BillItem objects are the model's
        // own, so editing one, for example through updateBillItemCharge, changes the working list.
        if (INVALID_POSITION == chargeGroup) return new ArrayList<>(_billItemList);

        // Example: items in groups 1, 4 and 1 with chargeGroup 1 give the first and third items,
        // in their original order.
        List<BillItem> billItemList = new ArrayList<>();
        for (BillItem item : _billItemList) {
            if (chargeGroup == item.chargeGroupId)
                billItemList.add(item);
        }

        return billItemList;
    }

    //
    // Selected bill items
    //
    public void setBillItemList(List<BillItem> items) {
        // The caller's list becomes the master list by reference. Later changes to it appear the
        // next time the working list is rebuilt, such as when a bill response arrives.
        _queueBillCharges = items;

        buildBillItemsList();
    }

    //
    // build the bill item list
    //
    void buildBillItemsList() {
        // Without a master list the working list is left untouched, not cleared, so items added
        // through addBillItem remain.
        if (null == _billItemList) _billItemList = new ArrayList<BillItem>();
        if (null == _queueBillCharges) return;

        // Clearing first makes the working list mirror the master list after each rebuild. Items
        // added by hand and edits to earlier copies are lost.
        _billItemList.clear();
        // Add bill charges to the list
        for (BillItem b : _queueBillCharges) {
            // Each master item is copied into a fresh object, so check marks and amounts changed
            // later on the working list never reach the master list.
            BillItem copy = new BillItem();
            copy.copy(b);

            // The default check mark depends on the current queue slot's consultation type, so the
            // slot should be set before this rebuild.
            copy.checkedByDefault = canCheckByDefault(copy);

            _billItemList.add(copy);
        }
    }

    /**
     * _selectedQueue must be set before this call, because its id is stamped on the item. The item
     * goes into the working list only, so a later rebuild drops it unless the server bill returns
     * it.
     */
    public void addBillItem(BillItem billItem, int practiceId, int languageId) {
        if (null == _billItemList) _billItemList = new ArrayList<>();

        billItem.enterpriseId = practiceId;
        billItem.queueId = _selectedQueue.getId();
        billItem.languageId = languageId;
        _billItemList.add(billItem);
    }

    public void removeBillItem(BillItem billItem) {
        // Uses List.remove(Object), which drops only the first element equal to billItem. A
        // missing list, an empty list or a null item is ignored.
        if (null == _billItemList || _billItemList.size() == 0 || null == billItem) return;

        _billItemList.remove(billItem);
    }

    public void setSelectedDoctor(User selectedDoctor) {
        _selectedDoctor = selectedDoctor;
    }

    /**
     * Zero stands for no doctor selected, like the zero getSelectedPatientUserId returns when no
     * patient is selected.
     */
    public int getSelectedDoctorId() {
        if (null == _selectedDoctor) return 0;

        return _selectedDoctor.getUserId();
    }

    public String getSelectedDoctorProfilePicture() {
        if (null == _selectedDoctor) return "";
        return _selectedDoctor.getProfilePicture();
    }

    public String getSelectedDoctorTitle() {
        return Util.getDoctorTitle(_selectedDoctor);
    }

    public String getSelectedRegistration() {
        return Util.getDoctorRegistration(_selectedDoctor);
    }

    /**
     * Patient view returns the server summary's totalBillAmount, or 0 when no summary is loaded,
     * and ignores the working list.
     */
    public double getTotalBill() {
        double totalBillAmount = 0.0;
        if (_viewMode == VIEW_MODE_PATIENT){
            if (_billSummary != null){
                totalBillAmount = _billSummary.totalBillAmount;
            }
            return totalBillAmount;
        }

        if (null == _billItemList || _billItemList.size() == 0)
            return totalBillAmount;

        // Doctor view sums the checked items except charge type 2 and skips null entries. Example:
        // a checked 500 of type 1, a checked 200 of type 2 and an unchecked 100 give 500.
        for (BillItem item : _billItemList) {
            if (item != null) {
                if (item.checkedByDefault) {
                    // Charge type 2 is not added to the total
                    if (item.chargeTypeId != 2)
                        totalBillAmount += item.chargeAmount;
                }
            }
        }
        return totalBillAmount;
    }

    /**
     * Always the server's figure. Unlike getTotalBill, it depends neither on the view mode nor on
     * local check marks.
     */
    public double getPaidAmount() {
        double totalPaidAmount = 0.0;
        if (_billSummary != null) {
            totalPaidAmount = _billSummary.totalPaidAmount;
        }

        return totalPaidAmount;
    }

    public void setSelectedBillItem(BillItem selectedBillCharge) {
        _selectedBillItem = selectedBillCharge;
    }

    /**
     * Changes the selected item's amount in place. Nothing is sent until a generate, update or
     * close request is made.
     */
    public void updateBillItemCharge(double amount) {
        if(null == _selectedBillItem) return;
        _selectedBillItem.chargeAmount = amount;
    }

    public int getSelectedPatientUserId() {
        if (null == _patientUser) return 0;
        return _patientUser.getUserId();
    }

    public QueueSlot getQueueSlot() {
        return _queueSlot;
    }

    /**
     * A slot's user id becomes _patientUserId, which getPatientSpinnerPosition and
     * executeGetBillHistory use, and the patient list is rebuilt. A null slot keeps the previous
     * _patientUserId.
     */
    public void setQueueSlot(QueueSlot queueSlot) {
        _queueSlot = queueSlot;
        if(queueSlot != null) {
            _patientUserId = queueSlot.getUserId();
        }

        buildPatientList();

    }

    public Queue getSelectedQueue() {
        return _selectedQueue;
    }

    public void setSelectedQueue(Queue selectedQueue) {
        _selectedQueue = selectedQueue;
    }

    public BaseUser getPatient() { return _patientUser; }

    /**
     * Does not rebuild the patient list. Call buildPatientList afterwards, or setQueueSlot, which
     * calls it.
     */
    public void setPatient(BaseUser selectedPatient) {
        _patientUser = selectedPatient;
    }

    public String getPatientName() {
        return (null == _patientUser) ? "" : Util.makeName(_patientUser);
    }

    public String getDoctorName() {
        return (null == _selectedDoctor) ? "" : Util.makeName(_selectedDoctor);
    }

    /**
     * Returns the first value of the patient's mobile-number field, or an empty string when the
     * patient or that field is missing.
     */
    public String getPatientMobileNumber() {
        if (null == _patientUser) return "";

        Field mobileNumber = _patientUser.lookupField(Field.FIELD_ID_MOBILE_NUMBER);
        return (null == mobileNumber) ? "": mobileNumber.getFirst();
    }

    public int getPatientGenderId() { return (null == _patientUser) ? 0 : _patientUser.genderId; }

    public Date getPatientDateOfBirth() { return (null == _patientUser) ? null : _patientUser.dateOfBirth; }

    /**
     * Built on first request. After that the list changes only through buildPatientList, called
     * directly or through setQueueSlot.
     */
    public List<BaseUser> getPatientList() {
        if(null == _patientList) buildPatientList();
        return _patientList;
    }

    /**
     * The result is the patient first, followed by one minimal User for each non-null family
     * member.
     */
    public void buildPatientList() {
        if (null ==  _patientList) _patientList = new ArrayList<BaseUser>();
        // In patient view the logged-in user replaces any patient set earlier.
        if(getViewMode() == VIEW_MODE_PATIENT)
            _patientUser = _user;

        // With no patient the method returns before clearing, so an existing list keeps its old
        // entries.
        if(null ==  _patientUser) return;

        // Clearing here stops repeated builds from duplicating the patient and family entries.
        _patientList.clear();
        _patientList.add(_patientUser);

        List<FamilyMemberShortInfo> familyMemberShortInfoList = _patientUser.familyMembersShortInfo;

        if (null ==  familyMemberShortInfoList || familyMemberShortInfoList.size() == 0)
            return;

        // Add the family members as well
        for (FamilyMemberShortInfo u : familyMemberShortInfoList) {
            // Construct minimal user object from the available information
            User user = null;

            // Null family entries are skipped, so the list can be shorter than
            // familyMembersShortInfo plus one.
            if (null == u) continue;

            // Only the id and the three name parts are set. Every other User field stays as the
            // constructor leaves it.
            user = new User();
            user.setUserId(u.memberUserId);
            user.setFirstName(u.firstName);
            user.setMiddleName(u.middleName);
            user.setLastName(u.lastName);

            _patientList.add(user);
        }

    }

    public User getUser() { return _user; }

    //
    // Return the name of the logged in user
    //
    public String getServiceByUserName() {
        return (null == _user) ? "" : Util.makeName(_user);
    }

    //
    // Generate the bill
    //
    public void executeGenerateBill(Date appointmentDate, int practiceId, int sessionId) {
        // If any prerequisite is missing the call returns silently, with no busy indicator and no
        // listener callback.
        if (null ==  _patientUser || null ==  _selectedDoctor || null ==  _queueSlot || null ==  _selectedQueue || null ==  _billItemList) return;

        BillSummary billSummary = new BillSummary();
        billSummary.appointmentDate = appointmentDate;
        billSummary.enterpriseId = practiceId;
        billSummary.sessionId = sessionId;
        billSummary.queueLastUpdatedTime = _queueSlot.getLastUpdatedTime();
        billSummary.familyHeadUserId = _queueSlot.getFamilyHeadUserId();
        billSummary.queueId = _selectedQueue.getId();
        billSummary.slotUniqueId = _queueSlot.getUniqueId();
        billSummary.patientUserId = _patientUser.getUserId();
        billSummary.servicedByUserId = _selectedDoctor.getUserId();
        billSummary.familyHeadUserId = _queueSlot.getFamilyHeadUserId();
        billSummary.salesChannelId = _queueSlot.salesChannelId;
        billSummary.payerId = _queueSlot.billPayerId;
        billSummary.visitId = _queueSlot.visitId;

        // Remove the charges, which need to be excluded from billing
        List<BillItem> billItemList = new ArrayList<BillItem>();
        // Only checked items are sent. Unchecked ones stay in the working list but are not billed.
        for (BillItem b : _billItemList) {
            if (b.checkedByDefault) billItemList.add(b);
        }

        GenerateBillRequest generateBillRequest = new GenerateBillRequest();
        generateBillRequest.billItems = billItemList;
        generateBillRequest.billSummary = billSummary;
        generateBillRequest.sendBill = _action == ACTION_SEND_BILL;
        generateBillRequest.appointmentDate = appointmentDate;
        generateBillRequest.practiceId = practiceId;
        generateBillRequest.queueId = _selectedQueue.getId();
        generateBillRequest.sessionId = sessionId;

        // set the busy indicator
        notifyBusyStateChange(true, _viewModelEventListener);


        // Generate raises no action flag, so notifyResponse reaches onGenerateBill through its
        // fallback branch by finding _generateBillResponse set.
        _billApi.generateBill(generateBillRequest, new Callback<GenerateBillResponse>() {
            @Override
            public void success(GenerateBillResponse generateBillResponse, Response response) {
                if (null != generateBillResponse) {
                    _generateBillResponse = generateBillResponse;
                    // An existing _bill object is filled from the response through copy instead of
                    // being replaced, so code that holds that Bill keeps the same object.
                    if (_bill == null) {
                        _bill = generateBillResponse.bill;
                    } else {
                        _bill.copy(generateBillResponse.bill);
                    }
                    _billSummary = _bill.billSummary;
                    _billAdvanceSummary  = generateBillResponse.billAdvanceSummary;

                    // Rebuilds the working list from the master charges and marks the returned
                    // items checked. The slot's billing status is then set to 1.
                    updateBillItemsList(_bill.billItems);
                    // Set the appropriate bill status in the slot object
                    _queueSlot.setBillingStatus(1);
                }

                // A null response still reaches notifyResponse, which clears the busy indicator,
                // but no generate callback fires.
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                // No flag is lowered here because none was raised. The error goes to onError
                // unless an earlier success response is still waiting.
                _responseException = error;
                notifyResponse();
            }
        });
    }

    /**
     * Runs after each request completes. It first clears the busy state, then delivers at most one
     * result. The first raised action flag wins; failing that, the first non-null stored response
     * in the order generate, fetched bill, update, patient bill, UPI; and finally a stored error.
     */
    void notifyResponse() {
        notifyBusyStateChange(false, _viewModelEventListener);

        // Inside a flag branch the flag is lowered even when nothing is delivered, so a result
        // that arrives with no listener is dropped rather than held.
        if (_actionMakePayment) {
            if (null != _billPaymentResponse && null != _viewModelEventListener) {
                _viewModelEventListener.onMakePayment(_billPaymentResponse.errorInfo);
                _billPaymentResponse = null;
            }
            _actionMakePayment =  false;

        } else if (_actionUpdatePayment) {
            if (null != _billPaymentResponse && null != _viewModelEventListener) {
                _viewModelEventListener.onUpdatePayment(_billPaymentResponse.errorInfo);
                _billPaymentResponse = null;
            }
            _actionUpdatePayment =  false;

        } else if (_actionDeletePayment) {
            if (null != _deleteResponse && null != _viewModelEventListener) {
                _viewModelEventListener.onDeletePayment(_deleteResponse.errorInfo);
                _deleteResponse = null;
            }
            _actionDeletePayment =  false;

        } else if (_actionSaveAndCloseBill) {
            if (null != _closeBillResponse && null != _viewModelEventListener) {
                _viewModelEventListener.onCloseBill(_closeBillResponse.errorInfo);
                _closeBillResponse = null;
            }
            _actionSaveAndCloseBill =  false;
        } else if (_actionUpdateAndCloseBill) {
            if (null != _closeBillResponse && null != _viewModelEventListener) {
                _viewModelEventListener.onCloseBill(_closeBillResponse.errorInfo);
                _closeBillResponse = null;
            }
            _actionUpdateAndCloseBill =  false;
        } else if (_actionCloseBillCollection) {
            // _baseResponse is shared with the UPI request. This flag is what sends it to
            // onCloseBillCollection instead of onUpiRequestSend.
            if (null !=  _baseResponse && null !=  _viewModelEventListener) {
                _viewModelEventListener.onCloseBillCollection( _baseResponse.errorInfo);
                _baseResponse =  null;
            }
            _actionCloseBillCollection = false;
        } else if (_actionMakeAdvancePayment) {
            if (null !=  _advancePaymentResponse && null !=  _viewModelEventListener) {
                _viewModelEventListener.onMakeAdvancePayment(_advancePaymentResponse.errorInfo);
                _advancePaymentResponse =  null;
            }
            _actionMakeAdvancePayment = false;
        }
        else if (_actionGetAdvancePaymentList) {
            if (null !=  _advancePaymentListResponse && null !=  _viewModelEventListener) {
                _viewModelEventListener.onGetAdvancePaymentList(_advancePaymentListResponse.errorInfo);
                _advancePaymentListResponse =  null;
            }
            _actionGetAdvancePaymentList = false;
        }else if (_actionDeleteAdvancePayment) {
            if (null !=  _billAdvanceDeleteResponse && null !=  _viewModelEventListener) {
                _viewModelEventListener.onDeleteAdvancePayment(_billAdvanceDeleteResponse.errorInfo);
                _billAdvanceDeleteResponse =  null;
            }
            _actionDeleteAdvancePayment = false;
        } else {
            if (null != _generateBillResponse) {
                if (null != _viewModelEventListener) {
                    ErrorInfo errorInfo = _generateBillResponse.getErrorInfo();
                    _viewModelEventListener.onGenerateBill(errorInfo);
                }

                _generateBillResponse = null;
            } else if (null != _billResponse) {
                if (null != _viewModelEventListener) {
                    _viewModelEventListener.onBillFetched(_billResponse.errorInfo);
                    _billResponse = null;
                }
            } else if (null != _updateBillResponse) {
                if (null != _viewModelEventListener) {
                    _viewModelEventListener.onBillUpdated(_updateBillResponse.errorInfo);
                    _updateBillResponse = null;
                }
            } else if (null != _patientBillResponse) {
                if (null != _viewModelEventListener) {
                    _viewModelEventListener.onPatientBillFetched(_patientBillResponse.errorInfo);
                    _patientBillResponse = null;
                }

            } else if (null !=  _baseResponse) {
                if (null !=  _viewModelEventListener) {
                    _viewModelEventListener.onUpiRequestSend(_baseResponse.errorInfo);
                    _baseResponse =  null;
                }
            } else if (null != _responseException) {
                if (null != _viewModelEventListener) {
                    _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                    _responseException = null;
                }
            }
        }
    }

    //
    // Reset all the records in case of new appointment
    //
    public void reset() {
        // Clears only per-appointment data. The queue, slot, selected patient and doctor, payment
        // data and advance state are left as they are.
        if (null != _billItemList)
            _billItemList.clear();

        if (null !=  _patientList)
            _patientList.clear();

        if (null !=  _doctorList)
            _doctorList.clear();

        _bill = null;
        _billSummary = null;
    }

    public int getAction() {
        return _action;
    }

    public void setAction(int action) {
        _action = action;
    }

    /**
     * Uses the server summary, not local check marks. Example: a total of 1000 and 600 paid give
     * 400. With no summary the balance is 0.
     */
    public double getBillBalance() {
        return null == _billSummary ? 0 : _billSummary.totalBillAmount - _billSummary.totalPaidAmount;
    }

    /**
     * The slot's own status wins. Without a slot, a summary with a positive id reports 1, and
     * anything else reports -1.
     */
    public int getBillingStatus() {
        if (null !=  _queueSlot) return _queueSlot.getBillingStatus();

        return (null == _billSummary || _billSummary.id <= 0) ? -1 : 1;
    }

    /**
     * Needs a queue slot. This method and setBillId write straight to it.
     */
    public void setBillStatus(int billStatus) {
        _queueSlot.setBillingStatus(billStatus);
    }

    public void setBillId(int billId) {
        _queueSlot.setBillId(billId);
    }

    /**
     * When a bill is already held, the listener gets onBillFetched synchronously with an empty
     * ErrorInfo, and no request is made.
     */
    public void executeGetBill(int languageId) {
        // Special case: if the bill has already been added during bill preview
        if(null !=  _bill) {
            _billResponse = new BillResponse();
            _billResponse.bill = _bill;
            _billResponse.errorInfo = new ErrorInfo();

            notifyResponse();
            return;
        }

        // Without a slot there is no bill id to fetch, so the call ends with no busy indicator and
        // no callback.
        if (null ==  _queueSlot) return;

        notifyBusyStateChange(true, _viewModelEventListener);

        // No flag is raised. onBillFetched is chosen because _billResponse is the waiting response
        // when notifyResponse runs.
        _billApi.getBill(languageId, _queueSlot.getBillId(), new Callback<BillResponse>() {
            @Override
            public void success(BillResponse billResponse, Response response) {
                _billResponse = billResponse;
                _bill = _billResponse.bill;
                _billSummary = _bill.billSummary;
                updateBillItemsList(_bill.billItems);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyResponse();
            }
        });
    }

    /**
     * Finds the doctor whose id equals getServicedByUserId. Example: doctors with ids 7, 12 and 30
     * and a serviced-by id of 12 give 1. An id below 1, or one not in the list, gives
     * INVALID_POSITION.
     */
    public int getServicedByUserSpinnerPosition() {
        if(_doctorList == null || _doctorList.size() == 0) return INVALID_POSITION;

        int position = 0;
        int servicedByUserId = getServicedByUserId();

        if(servicedByUserId < 1) return INVALID_POSITION;

        for (User doctor : _doctorList) {
            if (doctor.getUserId() == servicedByUserId)
                return position;
            position += 1;
        }
        return INVALID_POSITION;
    }

    public int getPatientSpinnerPosition() {
        if(_patientList == null || _patientList.size() == 0) return INVALID_POSITION;

        // The bill's patient wins over the slot's user id. If no patient in the list matches,
        // INVALID_POSITION is returned.
        int patientListId = _billSummary != null ? _billSummary.patientUserId : _patientUserId;

        int position = 0;

        for (BaseUser patient : _patientList) {
            if (patient.getUserId() == patientListId)
                return position;
            position += 1;
        }
        return INVALID_POSITION;
    }

    BillItem getBillItemFromBillCharge(BillItem src)
    {
        // When src.chargeId is non-zero, an equal chargeId matches, and an equal id matches in
        // every case. Example: src with chargeId 0 and id 55 matches only id 55, while src with
        // chargeId 9 matches chargeId 9 or the same id. The first match in list order is returned.
        if(_billItemList == null || src == null) return null;

        for (BillItem target : _billItemList) {
            // Only use chargeId when available.
            if ((src.chargeId != 0 && target.chargeId == src.chargeId) || target.id == src.id)
                return target;
        }
        return null;
    }

    public int getMode() {
        return _mode;
    }

    public void setMode(int mode) {
        this._mode = mode;
    }

    /**
     * Needs an existing summary, because its id becomes the bill id of every item sent. A missing
     * prerequisite ends the call silently.
     */
    public void executeUpdateBill(Date appointmentDate, int sessionId) {
        if (null ==  _patientUser || null ==  _selectedDoctor ||  null ==  _selectedQueue || null ==  _billItemList || _billSummary == null) return;

        List<BillItem> billItemList = new ArrayList<BillItem>();
        for (BillItem b : _billItemList) {
            if (b.checkedByDefault) {
                // This writes billId onto the working list's own items, not onto copies.
                b.billId = _billSummary.id;
                billItemList.add(b);
            }
        }

        // Starts from new BillSummary(_billSummary). Slot fields are applied only when a slot
        // exists, so an update made without one keeps the values carried over.
        BillSummary billSummary = new BillSummary(_billSummary);
        if(_queueSlot != null) {
            billSummary.queueLastUpdatedTime = _queueSlot.getLastUpdatedTime();
            billSummary.familyHeadUserId = _queueSlot.getFamilyHeadUserId();
            billSummary.slotUniqueId = _queueSlot.getUniqueId();
            billSummary.familyHeadUserId = _queueSlot.getFamilyHeadUserId();
            billSummary.salesChannelId = _queueSlot.salesChannelId;
            billSummary.payerId = _queueSlot.billPayerId;
            billSummary.visitId = _queueSlot.visitId;
        }
        if(_selectedQueue!=null)
            billSummary.queueId = _selectedQueue.getId();
        if(_patientUser != null)
            billSummary.patientUserId = _patientUser.getUserId();
        if (_selectedDoctor != null)
            billSummary.servicedByUserId = _selectedDoctor.getUserId();

        UpdateBillRequest updateBillRequest = new UpdateBillRequest();
        updateBillRequest.billItems = billItemList;
        updateBillRequest.billSummary = billSummary;
        updateBillRequest.sendBill = _action == ACTION_SEND_BILL;
        updateBillRequest.appointmentDate = appointmentDate;
        // The practice comes from the summary's enterpriseId rather than from a parameter, so the
        // update stays in the bill's own practice.
        updateBillRequest.practiceId = billSummary.enterpriseId;
        updateBillRequest.queueId = _selectedQueue.getId();
        updateBillRequest.sessionId = sessionId;


        // set the busy indicator
        notifyBusyStateChange(true, _viewModelEventListener);

        _billApi.updateBill(updateBillRequest, new Callback<UpdateBillResponse>() {
            @Override
            public void success(UpdateBillResponse updateBillResponse, Response response) {
                if (null != updateBillResponse) {
                    _updateBillResponse = updateBillResponse;

                    // As in generate, an existing Bill is filled in place, and the advance summary
                    // is replaced by the one in the response.
                    if (_bill == null) {
                        _bill = updateBillResponse.bill;
                    } else {
                        _bill.copy(updateBillResponse.bill);
                    }

                    _billSummary = _bill.billSummary;
                    _billAdvanceSummary = updateBillResponse.billAdvanceSummary;

                    updateBillItemsList(_bill.billItems);
                }

                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyResponse();
            }
        });
    }

    /**
     * Reads _selectedQueue's id, so a queue must be selected. The bill id comes from the summary
     * and is 0 when no bill is loaded.
     */
    public void executeMakePayment( BillCollectionEvent billCollectionEvent, Date appointmentDate,
                                    int practiceId, int sessionId)
    {
        // set the busy indicator
        notifyBusyStateChange(true, _viewModelEventListener);

        BillPayment payment = makeBillPayment(billCollectionEvent);
        // The reference returned by the previous successful payment, if there was one, is attached
        // to the new payment.
        payment.setReceiptReference(_receiptReference);

        BillPaymentRequest billPaymentRequest = new BillPaymentRequest();
        billPaymentRequest.billPayment = payment;
        billPaymentRequest.billId = getBillId();
        billPaymentRequest.appointmentDate = appointmentDate;
        billPaymentRequest.queueId = _selectedQueue.getId();
        billPaymentRequest.sessionId = sessionId;
        billPaymentRequest.practiceId = practiceId;

        // Raised after the busy indicator, so notifyResponse sends the result to onMakePayment.
        _actionMakePayment =  true;

        _billApi.makePayment(billPaymentRequest, new Callback<BillPaymentResponse>() {
            @Override
            public void success(BillPaymentResponse billPaymentResponse, Response response) {
                _billPaymentResponse = billPaymentResponse;
                _bill = _billPaymentResponse.bill;
                _billSummary = _bill.billSummary;
                _receiptReference = billPaymentResponse.receiptReference;
                updateBillItemsList(_bill.billItems);

                // The payment status follows the new balance. With a total of 1000 and 1000 paid,
                // the balance is 0 and the status becomes 1. With 400 paid, the balance of 600
                // gives status 0.
                if(null != _queueSlot) {
                    if(getBillBalance() > 0.0)
                        _queueSlot.setPaymentStatus(0);
                    else
                        _queueSlot.setPaymentStatus(1);
                }
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                // Lowering the flag before notifyResponse sends the error to onError.
                _actionMakePayment =  false;
                notifyResponse();
            }
        });
    }

    public Bill getBill() {return _bill;}

    /**
     * Setting a bill also takes its summary and re-marks the working list. Clearing it with null
     * drops the summary but leaves the working list as it is.
     */
    public void setBill(Bill bill) {
        _bill = bill;

        if(null != _bill) {
            _billSummary = _bill.billSummary;
            updateBillItemsList(_bill.billItems);
        } else {
            _billSummary = null;
        }
    }

    /**
     * 0 means no bill yet, and it is the value the payment, delete and close requests send in that
     * case.
     */
    public int getBillId() { return null == _billSummary ? 0 : _billSummary.id; }

    //
    // Payment types for particular patient/doctor
    //
    public List<PaymentAccountPaymentTypePair> getPaymentTypes() {
        return _paymentTypes;
    }

    public void setPaymentTypes(List<PaymentAccountPaymentTypePair> paymentTypes) {
        _paymentTypes = paymentTypes;
    }

    /**
     * Returns the accounts of the first pair whose payment type id matches. With no match, or no
     * types set, it returns an immutable empty list.
     */
    public List<PaymentAccount> getPaymentAccounts(int paymentType) {
        if (null ==  _paymentTypes) return Collections.emptyList();

        for (PaymentAccountPaymentTypePair p : _paymentTypes) {
            if (p.paymentType.id == paymentType)
                return  p.paymentAccounts;
        }

        return Collections.emptyList();
    }

    //
    // List of payments made for the bill
    //
    public List<BillPayment> getBillPayments() {
        // With no bill this is an immutable empty list; otherwise it is the bill's own list
        // object.
        return _bill == null ? Collections.<BillPayment>emptyList() : _bill.billPayments;
    }

    public int getViewMode() {
        return _viewMode;
    }

    public void setViewMode(int viewMode) {
        this._viewMode = viewMode;
    }

    public Notification getNotification() {
        return _notification;
    }

    public void setNotification(Notification _notification) {
        this._notification = _notification;
    }

    public void executeGetBillForPatient(int languageId) {
        // A notification's bill id wins. Otherwise _patientBillId is used, zero included.
        int billId =   _notification != null ? _notification.billId : (_patientBillId == 0 ? 0 : _patientBillId);

        // Set the busy indicator
        notifyBusyStateChange(true, _viewModelEventListener);

        _billApi.getBillForPatient(languageId, billId, BILL_CONTEXT_PATIENT, new Callback<PatientBillResponse>() {
            @Override
            public void success(PatientBillResponse patientBillResponse, Response response) {
                _patientBillResponse = patientBillResponse;
                // A successful response replaces the selected doctor, the payment types and the
                // bill. In patient view, getDoctorList then appends this doctor.
                _selectedDoctor = _patientBillResponse.servicedByUser;
                _paymentTypes = _patientBillResponse.paymentAccounts.paymentTypes;
                _bill = patientBillResponse.bill;
                _billSummary = _bill.billSummary;

                updateBillItemsList(_bill.billItems);
                notifyResponse();

            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;

                notifyResponse();
            }
        });
    }

    public List<Bank> getBankList() {
        return  _bankList == null ? Collections.<Bank>emptyList() : _bankList;
    }

    public void setBankList(List<Bank> bankList) {
        _bankList = bankList;
    }

    public List<PaymentType> getPaymentTypesForPatient() {
        if(_paymentTypes ==null || _paymentTypes.size() == 0)
            return Collections.emptyList();

        List<PaymentType> paymentTypes = new ArrayList<>();
        for (PaymentAccountPaymentTypePair paymentAccountPaymentTypePair : _paymentTypes) {
            paymentTypes.add(paymentAccountPaymentTypePair.paymentType);
        }

        return paymentTypes;
    }

    /**
     * pid is sent as the payment account id, and the amount is taken from the caller, not from the
     * balance. The bill id is 0 when no summary is loaded.
     */
    public void executeUPISendRequest(int languageId, int pid, double paymentAmount) {
        int billId =   _billSummary != null ? _billSummary.id : 0;

        BillPaymentInstruction billPaymentInstruction = new BillPaymentInstruction();
        billPaymentInstruction.paymentAmount = paymentAmount;
        billPaymentInstruction.paymentAccountId = pid;
        billPaymentInstruction.languageId = languageId;
        billPaymentInstruction.billId = billId;

        PaymentInstructionRequest paymentInstructionRequest = new PaymentInstructionRequest();
        paymentInstructionRequest.billPaymentInstruction = billPaymentInstruction;

        // Set the busy flag
        notifyBusyStateChange(true, _viewModelEventListener);

        // Execute the statement
        _billApi.makePaymentInstruction(paymentInstructionRequest, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                // No action flag is raised, so notifyResponse delivers this through
                // onUpiRequestSend unless some action flag is raised at that moment.
                _baseResponse = baseResponse;
                //State change
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyResponse();
            }
        });
    }

    /**
     * Payment mode 4 reads account field 23 and mode 5 reads field 25. Any other mode looks up
     * field 0. A missing account or field gives an empty string.
     */
    public String getPaymentAccountAddress(PaymentAccount p, int currentPaymentMode) {
        if (null ==  p) return "";

        int field = 0;
        switch (currentPaymentMode) {
            case 4:
                field = 23;
                break;
            case 5:
                field = 25;
                break;
        }

        Field addressLine1 = p.lookupField(field);
        return (null == addressLine1) ? "" : addressLine1.getFirst();
    }

    /**
     * Chooses fields the same way as getPaymentAccountAddress, except that mode 4 reads field 22.
     * For mode 5 both methods read field 25 and return the same value.
     */
    public String getPaymentAccountName(PaymentAccount p, int currentPaymentMode) {
        if (null ==  p) return "";

        int field = 0;
        switch (currentPaymentMode) {
            case 4:
                field = 22;
                break;
            case 5:
                field = 25;
                break;
        }

        Field holderName = p.lookupField(field);
        return (null == holderName) ? "" : holderName.getFirst();

    }

    /**
     * Returns an empty string when no summary is loaded.
     */
    public String gteBillReference() {
        return (null == _billSummary) ? "" : _billSummary.billReference;

    }

    /**
     * Builds the payment from the collection event the same way executeMakePayment does, then
     * points it at the payment set through setModifyingBillPayment.
     */
    public void executeUpdatePayment(BillCollectionEvent billCollectionEvent, Date appointmentDate,
                                     int practiceId, int sessionId) {
        // Set the busy indicator
        notifyBusyStateChange(true, _viewModelEventListener);

        BillPayment payment = makeBillPayment(billCollectionEvent);

        // Set the id & reference line
        if (null != _modifyinggBillPayment) {
            // The id and receipt reference come from the payment being modified. Unlike
            // executeMakePayment, _receiptReference is not attached here.
            payment.setId(_modifyinggBillPayment.getId());
            payment.setReceiptReference(_modifyinggBillPayment.getReceiptReference());
        }

        BillPaymentRequest billPaymentRequest = new BillPaymentRequest();
        billPaymentRequest.billPayment = payment;
        billPaymentRequest.billId = getBillId();
        billPaymentRequest.practiceId = practiceId;
        billPaymentRequest.queueId = _selectedQueue.getId();
        billPaymentRequest.sessionId = sessionId;
        billPaymentRequest.appointmentDate = appointmentDate;

        // Sends the success to onUpdatePayment. This success path refreshes the bill and items but
        // leaves the slot's payment status alone.
        _actionUpdatePayment = true;

        _billApi.updatePayment(billPaymentRequest, new Callback<BillPaymentResponse>() {
            @Override
            public void success(BillPaymentResponse billPaymentResponse, Response response) {
                _billPaymentResponse = billPaymentResponse;
                _bill = _billPaymentResponse.bill;
                _billSummary = _bill.billSummary;
                updateBillItemsList(_bill.billItems);

                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _actionUpdatePayment = false;

                notifyResponse();
            }
        });
    }

    public int getInvokeFrom() {
        return _invokeFrom;
    }

    public void setInvokeFrom(int _invokeFrom) {
        this._invokeFrom = _invokeFrom;
    }

    public void setModifyingBillPayment(BillPayment modifyingBillPayment) {
        _modifyinggBillPayment = modifyingBillPayment;
    }

    /**
     * Deletes payment pid from the current bill, using bill id 0 when no summary is loaded. The
     * success path refreshes the bill and recomputes the slot's payment status, as
     * executeMakePayment does.
     */
    public void executeDeletePayment(int languageId, int  pid) {
        _actionDeletePayment = true;

        int billId =  _billSummary == null ?  0 : _billSummary.id;

        // Set the busy indicator
        notifyBusyStateChange(true, _viewModelEventListener);

        _billApi.deletePayment(languageId, billId, pid, new Callback<DeletePaymentResponse>() {
            @Override
            public void success(DeletePaymentResponse deleteResponse, Response response) {
                _deleteResponse = deleteResponse;
                _bill = _deleteResponse.bill;
                _billSummary = _bill.billSummary;
                updateBillItemsList(_bill.billItems);
                if(null != _queueSlot) {
                    if(getBillBalance() > 0.0)
                        _queueSlot.setPaymentStatus(0);
                    else
                        _queueSlot.setPaymentStatus(1);
                }
                notifyResponse();

            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _actionDeletePayment = false;

                notifyResponse();
            }
        });
    }

    /**
     * Saves the checked items and closes the bill in one request, behind the same silent guard as
     * executeGenerateBill. keepBillPending and followUpDate go into the request as given.
     */
    public void executeCloseBill(Date appointmentDate, int practiceId, int sessionId, boolean keepBillPending, Date followUpDate) {
        if (null ==  _patientUser || null ==  _selectedDoctor ||  null ==  _queueSlot || null ==  _selectedQueue || null ==  _billItemList) return;

        BillSummary billSummary = new BillSummary();
        billSummary.appointmentDate = appointmentDate;
        billSummary.enterpriseId = practiceId;
        billSummary.sessionId = sessionId;
        billSummary.queueLastUpdatedTime = _queueSlot.getLastUpdatedTime();
        billSummary.familyHeadUserId = _queueSlot.getFamilyHeadUserId();
        billSummary.queueId = _selectedQueue.getId();
        billSummary.slotUniqueId = _queueSlot.getUniqueId();
        billSummary.patientUserId = _patientUser.getUserId();
        billSummary.servicedByUserId = _selectedDoctor.getUserId();
        billSummary.familyHeadUserId = _queueSlot.getFamilyHeadUserId();
        billSummary.salesChannelId = _queueSlot.salesChannelId;
        // Carries the current bill id, which is 0 when no bill exists yet.
        billSummary.id = getBillId();

        List<BillItem> billItemList = new ArrayList<>();
        for (BillItem b : _billItemList) {
            if (b.checkedByDefault)
                billItemList.add(b);
        }

        CloseBillRequest closeBillRequest = new CloseBillRequest();
        closeBillRequest.billItems = billItemList;
        closeBillRequest.billSummary = billSummary;
        closeBillRequest.sendBill = _action == ACTION_SEND_BILL;
        closeBillRequest.keepBillPendingFlag = keepBillPending;
        closeBillRequest.followUpDate = followUpDate;

        _actionSaveAndCloseBill = true;

        // set the busy indicator
        notifyBusyStateChange(true, _viewModelEventListener);

        _billApi.saveAndCloseBill(closeBillRequest, new Callback<CloseBillResponse>() {
            @Override
            public void success(CloseBillResponse closeBillResponse, Response response) {
                _closeBillResponse  = closeBillResponse;
                _bill = _closeBillResponse.bill;
                _billSummary = _bill.billSummary;
                updateBillItemsList(_bill.billItems);

                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _actionSaveAndCloseBill = false;

                notifyResponse();
            }
        });
    }

    /**
     * Needs only the current bill id. Unlike executeCloseBill, it sends no items and no summary.
     */
    public void executeCloseBillCollection(boolean keepBillPending, Date followUpDate) {
        int billId = _billSummary == null ? 0 : _billSummary.id;

        CloseBillCollectionRequest closeBillCollectionRequest = new CloseBillCollectionRequest();
        closeBillCollectionRequest.billId = billId;
        closeBillCollectionRequest.keepBillPendingFlag = keepBillPending;
        closeBillCollectionRequest.followUpDate = followUpDate;

        // Without this flag the shared _baseResponse would be reported through onUpiRequestSend.
        _actionCloseBillCollection = true;

        // set the busy indicator
        notifyBusyStateChange(true, _viewModelEventListener);

        _billApi.closeBillCollection(closeBillCollectionRequest, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                _baseResponse  = baseResponse;
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _actionCloseBillCollection = false;

                notifyResponse();
            }
        });
    }

    /**
     * The local total of checked items minus the server's paid amount, so unsaved check marks
     * count. Example: checked items totalling 1200 and 1000 paid give 200, while getBillBalance
     * still reports the saved figures.
     */
    public double getLatestBalance() { return getTotalBill() - getPaidAmount(); }

    public boolean isFragmentSwitched() { return _fragmentSwitched; }

    public void setFragmentSwitched(boolean b) { _fragmentSwitched = b; }

    // Update the bill item list
    void updateBillItemsList(List<BillItem> updatedBillItemList) {
        // Build the current bill item list
        buildBillItemsList();

        // Uncheck all
        for(BillItem b: _billItemList) b.checkedByDefault = false;

        // Check the one existing in the updated bill item list
        for(BillItem b: updatedBillItemList){
            // updateBillItemsList rebuilds the working list from the master charges and unchecks
            // everything. Each server item is then checked and either copied onto its match or
            // appended as it is. Example: master chargeIds 10 and 11 with server items 11 and 12
            // leave 10 unchecked, 11 updated and checked, and 12 appended and checked.
            b.checkedByDefault = true;
            // The server item is matched against the rebuilt copies using
            // getBillItemFromBillCharge's chargeId-or-id rule.
            BillItem existing = getBillItemFromBillCharge(b);

            if(null == existing) {
                // An unmatched server item is added as the response object itself, not a copy, so
                // later edits on the working list change that object.
                _billItemList.add(b);
            } else {
                // Copy the updated bill item
                existing.copy(b);
            }
        }
    }

    public int getPatientBillId() {
        return _patientBillId;
    }

    public void setPatientBillId(int _patientBillId) {
        this._patientBillId = _patientBillId;
    }

    //
    // Checks whether a doctor is selected
    //
    public boolean isValidDoctorSelected() { return null != _selectedDoctor; }

    public boolean validSelectedPatient() {
        return null != _patientUser;
    }

    /**
     * True once the working list exists, even if it is empty.
     */
    public boolean billItemsAdded() {
        return null != _billItemList;
    }

    /**
     * A selected queue is enough. Otherwise the loaded summary must carry a positive queue id.
     */
    public boolean validAppointment() {
        if (null == _selectedQueue) {
            return (null == _billSummary || _billSummary.queueId <= 0) ? false : true;
        }

        return true;
    }

    public Executor getAppServiceExecutors() {
        return mAppExecutors.serviceExecutor();
    }

    //
    // Checks whether bill printing is enabled
    //
    public boolean billPrintingEnabled() { return (null == _sessionData) ? false : _sessionData.billPrintingEnabled(); }

    public boolean userPrintedBillingStationary() { return (null == _sessionData) ? false : _sessionData.userPrintedBillingStationary(); }

    /**
     * Read by getDefaultFormId, getAssignedPdfForms and executeGetBillHistory, so it must be set
     * before any of them is used.
     */
    public void setSelectedPracticeId(int _selectedPracticeId) {
        this._selectedPracticeId = _selectedPracticeId;
    }

    public int getSelectedPracticeId() {
        return _selectedPracticeId;
    }

    public void setSelectedPdfForm(PdfForm billPdfForm) {
        mSelectedPdfForm = billPdfForm;
    }

    /**
     * Returns the cached form first. Otherwise it looks in form group 2 for the practice's default
     * form, starts that form's download and caches it. Null means no session, no default for
     * _selectedPracticeId, or no form in the group with that id.
     */
    public PdfForm getBillPdfForm(int languageId, Context context) {
        if (mSelectedPdfForm != null)
            return mSelectedPdfForm;

        // Sanity
        if (_sessionData == null)
            return null;

        // Form group 2 holds the bill forms
        PdfFormGroup formGroup = getFormGroup(2);

        // getDefaultFormId also returns 0 when the session is missing, so 0 covers both no session
        // and no default.
        int formId = getDefaultFormId(2);
        if (formId == 0)
            return null;

        PdfForm selectedForm = null;
        if (formGroup != null
                && formGroup.pdfForms != null
                && formGroup.pdfForms.size() > 0) {
            for (PdfForm pdfForm : formGroup.pdfForms) {
                if (pdfForm != null && pdfForm.uniqueId == formId) {
                    selectedForm = pdfForm;
                    break;
                }
            }

            // The form is cached even while its file may still be downloading, so later calls
            // return it without starting another download.
            if (selectedForm != null) {
                downloadPdfForm(selectedForm, languageId, context);
                mSelectedPdfForm = selectedForm;
                return selectedForm;
            }
        }
        return null;
    }

    /**
     * Returns the default form id of the first non-null entry whose practice equals
     * _selectedPracticeId and whose group matches. Returns 0 when there is none.
     */
    int getDefaultFormId(int formGroupId) {
        if (_sessionData == null)
            return 0;

        List<UserDefaultForm> userDefaultForms = _sessionData.userDefaultForms;
        if (userDefaultForms == null || userDefaultForms.isEmpty())
            return 0;

        for (UserDefaultForm curDefaultForm : userDefaultForms) {
            if (curDefaultForm == null)
                continue;

            if (curDefaultForm.practiceId == _selectedPracticeId) {
                if (curDefaultForm.formGroupId == formGroupId) {
                    return curDefaultForm.defaultFormId;
                }
            }
        }

        return 0;
    }

    /**
     * Searches in order for the first non-null group with the given id. Returns null when the
     * session or its group list is missing or empty.
     */
    PdfFormGroup getFormGroup(int formGroupId) {

        if (_sessionData == null
                || _sessionData.pdfFormGroups == null
                || _sessionData.pdfFormGroups.isEmpty())
            return null;

        for (PdfFormGroup pdfFormGroup : _sessionData.pdfFormGroups) {
            if (pdfFormGroup == null ||  pdfFormGroup.id != formGroupId)
                continue;

            return pdfFormGroup;
        }


        return null;
    }

    /**
     * Resolves a form to a local file. If the file already exists, localFilePath is set at once.
     * Otherwise the download is handed to _pdfFormRepository and this method returns without
     * waiting.
     */
    public void downloadPdfForm(final PdfForm targetForm, final int languageId, Context context) {

        // The form's message is reset on every call, before either path runs.
        targetForm.message = "";

        // Check in the local storage to see if this entity named as uniqueID.pdf is present or not
        File pdfFile = readPdfFormInSdCard(targetForm, context);
        if (pdfFile != null && pdfFile.exists()) {
            targetForm.localFilePath = pdfFile.getPath();
            return;
        }

        _pdfFormRepository.downloadPdfForm(languageId, targetForm, true, new BaseRepository.Callback<PdfForm>() {
            @Override
            public void success(final PdfForm responseObject) {
            }

            @Override
            public void failure(RepositoryError error) {
            }
        });
    }

    public File readPdfFormInSdCard(PdfForm pdfForm, Context context) {
        // The file name is the form's uniqueId plus .pdf; for example, uniqueId 42 gives 42.pdf
        // inside the directory from PhrUtil.loadPdfFormStorageDirectory. Null is returned when
        // that file does not exist.
        String fileName = String.valueOf(pdfForm.uniqueId) + ".pdf";
        String path = PhrUtil.loadPdfFormStorageDirectory(context) + File.separator + fileName;
        File file = new File(path);

        if (!file.exists())
            return null;

        return file;
    }

    public SelectFormEventListener getSelectFormEventListener() {
        return _selectFormEventListener;
    }

    public void setSelectFormEventListener(SelectFormEventListener selectFormEventListener) {
        _selectFormEventListener = selectFormEventListener;
    }

    /**
     * Without a slot the item keeps its own checkedByDefault value. A slot can only turn a default
     * check off, never on, and any other consultation type keeps the item's value.
     */
    private boolean canCheckByDefault(BillItem item)
    {
        if(_queueSlot == null)
            return item.checkedByDefault;

        // Consultation type 2 does not auto check charge group 4
        if(_queueSlot.getConsultationType() == QueueSlot.CONSULTATION_TYPE_VIDEOCON) {
            if(item.chargeGroupId == 4) return false;
        } else if(_queueSlot.getConsultationType() == QueueSlot.CONSULTATION_TYPE_WALKIN) {
            // Consultation type 1 does not auto check charge group 1
            if(item.chargeGroupId == 1) return false;
        }
        return item.checkedByDefault;
    }


    public List<Address> getInsuranceProviders() {
        return _insuranceProviders;
    }

    public void setInsuranceProviders(List<Address> insuranceProviders) {
        _insuranceProviders = insuranceProviders;
    }

    public List<Address> getInsuranceTPAs() {
        return _insuranceTPAs;
    }

    public void setInsuranceTPAs(List<Address> _insuranceProviders) {
        this._insuranceTPAs = _insuranceProviders;
    }

    public List<PaymentSubType> getPaymentSubTypes() {
        return _paymentSubTypes;
    }

    public void setPaymentSubTypes(List<PaymentSubType> _paymentSubTypes) {
        this._paymentSubTypes = _paymentSubTypes;
    }

    public String getBillDate() {

        // Returns an empty string when there is no summary, no bill date, or a date equal to
        // QueueTiming.INVALID_DATE.
        if(null == _billSummary || _billSummary.billDate == null || _billSummary.billDate.equals(QueueTiming.INVALID_DATE))
            return "";

        return getBillDate(_billSummary.billDate);

    }

    /**
     * With the pattern dd-MM-yyyy, day and month are padded to two digits and the year has four,
     * joined by hyphens. A new SimpleDateFormat is built on each call and uses the default locale
     * and time zone.
     */
    public static String getBillDate(Date date) {
        String dateFormat = "dd-MM-yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        return simpleDateFormat.format(date);
    }

    /**
     * Type-specific fields are added only for types 3, 7, 6 and 8. Any other type carries only the
     * type, amount, comment and advance flag.
     */
    BillPayment makeBillPayment(BillCollectionEvent billCollectionEvent) {
        BillPayment payment = new BillPayment();
        payment.setPaymentTypeId(billCollectionEvent.paymentType);
        payment.setPaymentAmount(billCollectionEvent.amount);
        payment.setComment(billCollectionEvent.comment);

        if (billCollectionEvent.paymentType == 3) {
            payment.setReferenceLine1(billCollectionEvent.chequeNo);
            payment.setReferenceLine2(billCollectionEvent.bank);
        }

        if (billCollectionEvent.paymentType == 7) {
            payment.setReferenceLine1(billCollectionEvent.insuranceRefNum);
            payment.setInsuranceProviderId(billCollectionEvent.insuranceProviderId);
            payment.setInsuranceTPAId(billCollectionEvent.insuranceTPAId);
        }

        if (billCollectionEvent.paymentType == 6) {
            payment.setPaymentSubTypeId(billCollectionEvent.paymentSubTypeId);
        }

        if (billCollectionEvent.paymentType == 8) {
            payment.setRefundMode(billCollectionEvent.refundMode);
            payment.setReferenceLine1(billCollectionEvent.insuranceRefNum);

        }
        payment.setAdvance(billCollectionEvent.advance);

        return payment;
    }

    /**
     * Fetches history for _selectedPracticeId and _patientUserId, both of which must already be
     * set, for example by setParams or setQueueSlot. The two zeros are passed as given.
     */
    public void executeGetBillHistory(int languageId) {

        // Set the busy indicator
        notifyBusyStateChange(true, _viewModelEventListener);

        _billApi.fetchBillHistory(languageId, _selectedPracticeId, _patientUserId, 0, 0, new Callback<BillHistoryResponse>() {
            @Override
            public void success(final BillHistoryResponse billHistoryResponse, Response response) {
                // Success bypasses notifyResponse. The response goes to LiveData and only the busy
                // state is cleared, so no listener callback fires.
                _billHistoryResponseLiveData.setValue(billHistoryResponse);

                // Clear the busy indicator
                notifyBusyStateChange(false, _viewModelEventListener);
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure still goes through notifyResponse, which reports onError when no action
                // flag is raised.
                _responseException = error;
                notifyResponse();
            }
        });
    }

    public MutableLiveData<BillHistoryResponse> getBillHistoryResponseLiveData() {
        return _billHistoryResponseLiveData;
    }

    /**
     * Reads the current LiveData value, so the result is empty until a history request has
     * succeeded.
     */
    public List<Bill> getBillHistory() {
        // Get the value
        BillHistoryResponse billHistoryResponse = _billHistoryResponseLiveData.getValue();

        return (null != billHistoryResponse && null != billHistoryResponse.bills) ? billHistoryResponse.bills :
                Collections.<Bill>emptyList();
    }

    //
    // Do the lookup
    //
    public User lookupPatientInfo(Bill bill) {
        // Finds the patient of a history bill among the users in the last history response,
        // matching on patientUserId. Returns null if history is not loaded or the user is absent.
        if (null ==  bill || null ==  bill.billSummary) return null;

        BillHistoryResponse billHistoryResponse = _billHistoryResponseLiveData.getValue();
        if (null == billHistoryResponse || null ==  billHistoryResponse.patientUsers) return null;

        for (User user : billHistoryResponse.patientUsers) {
            if (null ==  user) continue;

            if (user.getUserId() == bill.billSummary.patientUserId)
                return user;
        }

        return null;
    }

    /**
     * The same lookup as lookupPatientInfo, but against doctorUsers and servicedByUserId.
     */
    public User lookupDoctorInfo(Bill bill) {
        if (null ==  bill || null ==  bill.billSummary) return null;

        BillHistoryResponse billHistoryResponse = _billHistoryResponseLiveData.getValue();
        if (null == billHistoryResponse || null ==  billHistoryResponse.doctorUsers) return null;

        for (User user : billHistoryResponse.doctorUsers) {
            if (null ==  user) continue;

            if (user.getUserId() == bill.billSummary.servicedByUserId)
                return user;
        }
        return null;
    }

    /**
     * Captures references, not copies. Lists, the bill and the summaries are the same objects the
     * model holds. mBillItems is the master list, so unsaved check marks are not carried over; the
     * restored bill re-applies them. In patient view, getDoctorList also appends the selected
     * doctor while building these params when it is not already listed.
     */
    public BillingViewModel.Params makeParams() {
        BillingViewModel.Params params = new BillingViewModel.Params();
        params.mViewMode = getViewMode();
        params.mPatientBillId = getPatientBillId();
        params.mNotification = getNotification();
        params.mPatient = getPatient();
        params.mInvokeFrom = getInvokeFrom();
        params.mQueue = getSelectedQueue();
        params.mQueueSlot = getQueueSlot();
        params.mBillItems = _queueBillCharges;
        params.mPaymentTypes = getPaymentTypes();
        params.mDoctors = getDoctorList();
        params.mBanks = getBankList();
        params.mPracticeId = getSelectedPracticeId();
        params.mBillPdfForm = mSelectedPdfForm;
        params.mInsuranceProviders = getInsuranceProviders();
        params.mInsuranceTPAs = getInsuranceTPAs();
        params.mPaymentSubTypes = getPaymentSubTypes();
        params.mBill = _bill;
        params.mBillSummary = _billSummary;
        params.mAdvancePaymentReceiptPdfForm = mSelectedAdvancePaymentReceiptPdfForm;
        params.mBillAdvanceSummary = _billAdvanceSummary;
        return params;
    }

    /**
     * Restores a snapshot made by makeParams. A null snapshot changes nothing.
     */
    public void setParams(BillingViewModel.Params params) {

        if (params == null)
            return;

        // Need to set in specific order
        setViewMode(params.mViewMode);
        setPatientBillId(params.mPatientBillId);
        setNotification(params.mNotification);
        setPatient(params.mPatient);
        setInvokeFrom(params.mInvokeFrom);
        setSelectedQueue(params.mQueue);
        // Order matters here. View mode and patient come first because buildPatientList, called
        // from setQueueSlot, reads both. The slot comes before setBillItemList because
        // canCheckByDefault reads it while copying charges.
        setQueueSlot(params.mQueueSlot);
        // Rebuilds the working list from the snapshot's master charges. setBill restores the check
        // marks further down.
        setBillItemList(params.mBillItems);
        setPaymentTypes(params.mPaymentTypes);
        // setDoctorList calls addAll on mDoctors, so the snapshot's doctor list must not be null.
        setDoctorList(params.mDoctors);
        setBankList(params.mBanks);
        setSelectedPracticeId(params.mPracticeId);
        setSelectedPdfForm(params.mBillPdfForm);
        setInsuranceProviders(params.mInsuranceProviders);
        setInsuranceTPAs(params.mInsuranceTPAs);
        setPaymentSubTypes(params.mPaymentSubTypes);
        setSelectedAdvancePaymentReceiptPdfForm(params.mAdvancePaymentReceiptPdfForm);
        // The summary is set before the bill so that a bill without its own summary can borrow it
        // below. Otherwise setBill would replace _billSummary with null.
        if(null != params.mBillSummary)
            _billSummary = params.mBillSummary;

        if (null != params.mBill) {
            // This writes the summary onto the snapshot's own Bill object.
            if(params.mBill.billSummary == null && params.mBillSummary != null) {
                params.mBill.billSummary = params.mBillSummary;
            }

            setBill(params.mBill);
        }

        // Set again after setQueueSlot. A snapshot without a slot falls back to the patient's
        // userId, and with neither the previous value stays.
        if (null != params.mQueueSlot) {
            this._patientUserId = params.mQueueSlot.getUserId();
        } else if (null != params.mPatient) {
            this._patientUserId = params.mPatient.userId;
        }

        // Assigned last and unconditionally, so a null value in the snapshot clears the advance
        // summary.
        _billAdvanceSummary = params.mBillAdvanceSummary;
    }

    /**
     * Builds a new list of the refund-capable types and leaves the input unchanged. Types 8 and 0
     * are always excluded. Example: ids 0, 1, 8 and 3, with refund flags set on 1 and 8, give just
     * 1.
     */
    public List<PaymentType> filterRefundPaymentTypes(List<PaymentType> paymentTypes) {
        if (paymentTypes == null)
            return Collections.emptyList();

        List<PaymentType> refundPaymentTypes = new ArrayList<>(paymentTypes.size());
        for (PaymentType type : paymentTypes) {
            if (8 == type.id)
                continue;

            if (0 == type.id) // Default is not a valid payment
                continue;

            if (type.isRefundPaymentMode == false)
                continue;

            refundPaymentTypes.add(type);

        }

        return refundPaymentTypes;
    }

    public void setEditAllowed(boolean editAllowed) {
        _editAllowed = editAllowed;
    }

    /**
     * A cancelled bill is never editable, whatever setEditAllowed was given.
     */
    public boolean isEditAllowed() { return _editAllowed && !isBillCancelled(); }

    //
    // Returns a copy of the existing list or a brand new list to avoid modification in place
    //
    public List<BillItem> getBillItems(int chargeGroup, int payerId) {
        // Each filter applies only when it is not INVALID_POSITION. Example: chargeGroup -1 with
        // payerId 5 returns every item with payerId 5, and both at -1 return all items. The items
        // are the model's own objects.
        if (_billItemList == null || _billItemList.size() == 0)
            return new ArrayList<BillItem>();

        List<BillItem> billItemList = new ArrayList<BillItem>();
        for (BillItem item : _billItemList) {
            if (payerId != INVALID_POSITION && item.payerId != payerId)
                continue;

            if (chargeGroup != INVALID_POSITION && item.chargeGroupId != chargeGroup)
                continue;

            billItemList.add(item);

        }

        return billItemList;
    }

    /**
     * The bill's serviced-by user wins. Without a summary the slot's consulting doctor is used,
     * and -1 when neither exists.
     */
    public int getServicedByUserId() {
        int servicedByUserId;
        if (_billSummary != null)
           servicedByUserId = _billSummary.servicedByUserId;
        else
            servicedByUserId = null == _queueSlot ? -1 : _queueSlot.consultingDoctorId;
        return servicedByUserId;
    }

    public MutableLiveData<User> getDoctorUserLiveData() { return _doctorUserLiveData; }

    /**
     * Fetches the serviced-by doctor only when the id is valid and not already in _doctorList, so
     * once a fetch has succeeded, later calls add nothing.
     */
    public void fetchDoctorUser(int languageId) {
        int servicedByUserId = getServicedByUserId();
        if (servicedByUserId < 1) return;

        if (getServicedByUserSpinnerPosition() >= 0) return;

        // Set the busy flag
        notifyBusyStateChange(true);

        // Execute the statement
        _userApi.getUser(languageId, servicedByUserId, new Callback<FindUserResponse>() {
            @Override
            public void success(FindUserResponse findUserResponse, Response response) {
                if (findUserResponse != null && findUserResponse.user != null) {
                    if (_doctorList == null)
                        _doctorList = new ArrayList<>();

                    // The doctor is appended before LiveData fires, so observers that call
                    // getServicedByUserSpinnerPosition find it.
                    _doctorList.add(findUserResponse.user);
                    // Notify observers
                    _doctorUserLiveData.setValue(findUserResponse.user);
                }

                notifyBusyStateChange(false);
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyResponse();
            }
        });
    }

    /**
     * Removes, in place, only the first non-null entry with the given id. Later duplicates stay.
     */
    public void removePaymentType(List<PaymentType> paymentTypeList, int typeToRemove) {
        if (paymentTypeList == null)
            return;

        for (int i = 0; i < paymentTypeList.size(); i++) {
            PaymentType p = paymentTypeList.get(i);

            if (null == p) continue;

            if (p.id == typeToRemove) {
                paymentTypeList.remove(i);
                break;
            }
        }
    }

    /**
     * Filters in place. It removes type 0, and removes type 9 unless hasBillAdvancePaymentBalance
     * is true. Null entries are kept.
     */
    public void filterDoctorCollectionPaymentTypesList(List<PaymentType> paymentTypeList) {
        if (paymentTypeList == null)
            return;

        for (Iterator<PaymentType> iterator = paymentTypeList.iterator(); iterator.hasNext();) {
            PaymentType type = iterator.next();

            if (type == null)
                continue;

            if (0 == type.id) {
                iterator.remove();
                continue;
            }

            // Payment type 9 needs an advance balance
            if (9 == type.id && hasBillAdvancePaymentBalance() == false) {
                iterator.remove();
                continue;
            }

        }
    }

    /**
     * Filters in place. Type 0 is always removed. In doctor view every other type except 1, 4 and
     * 6 is removed too, while patient view keeps the rest. Example: doctor view with ids 0, 1, 3
     * and 6 leaves 1 and 6.
     */
    public void filterAdvancePaymentTypesList(List<PaymentType> paymentTypeList, int paymentMode) {
        if (paymentTypeList == null)
            return;

        for (Iterator<PaymentType> iterator = paymentTypeList.iterator(); iterator.hasNext();) {
            PaymentType type = iterator.next();

            if (type == null)
                continue;

            if (0 == type.id) {
                iterator.remove();
                continue;
            }

            // Filter all except payment types 1, 4 & 6 for doctor
            if (_viewMode == VIEW_MODE_DOCTOR) {
                if (1 == type.id)
                    continue;

                if (6 == type.id)
                    continue;

                if (4 == type.id)
                    continue;

                iterator.remove();
            }
        }
    }

    /**
     * Patient view takes the bill's own waived amount, or 0 without a bill. Doctor view computes
     * it from the working items and the bill's payments with Bill.calculateWaivedAmount.
     */
    public double getWaivedAmount() {
        if (_viewMode == VIEW_MODE_PATIENT)
            return _bill != null ? _bill.getWaivedAmount() : 0.0;

        return Bill.calculateWaivedAmount(_billItemList, getBillPayments());
    }

    /**
     * Subtracts the sum of type 0 payments from the server's paid total. Example: 1000 paid with
     * type 0 payments of 150 gives 850. With no summary the result is 0.
     */
    public double getPaidAmountWithoutWaiver() {
        double waivedAmount = _bill != null ? Bill.sumBillPaymentByPaymentType(_bill.billPayments, 0)
                : 0.0;
        return _billSummary != null ? _billSummary.totalPaidAmount - waivedAmount : 0.0;
    }

    /**
     * The slot's visit id wins over the summary's. Returns an empty string when neither exists.
     */
    public String getVisitId() {

        if(_queueSlot != null) {
            return _queueSlot.visitId;
        }

        if(_billSummary != null) {
            return _billSummary.visitId;
        }

        return "";
    }

    /**
     * Checks for status id 4 on the held bill. isEditAllowed depends on this result.
     */
    public boolean isBillCancelled() { return _bill != null && _bill.billSummary != null && _bill.billSummary.billStatusId == 4; }

    public MutableLiveData<BillCancelResponse> getBillCancelResponseLiveData() {
        return _billCancelResponseLiveData;
    }

    /**
     * Does nothing without a loaded bill and summary. The result goes to
     * _billCancelResponseLiveData rather than to the listener. Exceptions thrown while building or
     * sending the request are logged, not propagated.
     */
    public void executeCancelBill(int languageId, String comment) {
        try {
            if (null == _bill || _bill.billSummary == null)
                return;

            //
            // Set the busy indicator & make the api call
            //
            notifyBusyStateChange(true, _viewModelEventListener);

            BillCancelRequest request = new BillCancelRequest();
            request.billId = _bill.billSummary.id;
            request.languageId = languageId;
            request.comment = comment;

            _billApi.cancelBill(request, new Callback<BillCancelResponse>() {
                @Override
                public void success(BillCancelResponse billCancelResponse, Response response) {
                    notifyBusyStateChange(false, _viewModelEventListener);
                    // The response's bill is copied into the existing _bill object, which
                    // isBillCancelled and isEditAllowed read.
                    if (billCancelResponse != null)
                        _bill.copy(billCancelResponse.bill);

                    // Posted even when the response is null, so observers must handle a null
                    // value.
                    _billCancelResponseLiveData.setValue(billCancelResponse);
                }

                @Override
                public void failure(RetrofitError error) {
                    _responseException = error;
                    notifyResponse();
                }
            });

        }catch (Exception e) {
            // Only exceptions raised before cancelBill returns are caught here. The callbacks run
            // later, outside this block.
            Log.e("BillVM", "cancelBill", e);
        }

    }


    public void setSelectedAdvancePaymentReceiptPdfForm(PdfForm advancePaymentReceiptPdfForm) {
        mSelectedAdvancePaymentReceiptPdfForm = advancePaymentReceiptPdfForm;
    }

    /**
     * Returns null, not an empty list, when the session, the group, or a user form set for
     * _selectedPracticeId with at least one assignment is missing.
     */
    public List<PdfForm> getAssignedPdfForms(int formGroupId) {
        if (_sessionData == null)
            return null;

        PdfFormGroup pdfFormGroup = getFormGroup(formGroupId);
        if (pdfFormGroup == null)
            return null;

        // Get Specific User Pdf Forms
        List<UserPdfForm> userPdfForms = _sessionData.userPdfForms;
        if (userPdfForms == null || userPdfForms.isEmpty())
            return null;

        UserPdfForm userPdfForm = null;
        // Takes the first non-null entry for the selected practice that has assignments. Later
        // entries for the same practice are ignored.
        for (UserPdfForm curUserPdfForm : userPdfForms) {
            if (curUserPdfForm == null)
                continue;

            if (curUserPdfForm.assignedPdfForms == null
                    || curUserPdfForm.assignedPdfForms.isEmpty())
                continue;

            if (curUserPdfForm.practiceId != _selectedPracticeId)
                continue;

            userPdfForm = curUserPdfForm;
            break;
        }

        if (userPdfForm == null)
            return null;

        // Get Pdf Forms
        List<PdfForm> assignedPdfForms = new ArrayList<>();
        // Assigned ids with no form in the group are skipped, so the result can be shorter than
        // the assignment list, or even empty.
        for (Integer pdfFormId : userPdfForm.assignedPdfForms) {
            PdfForm pdfForm = getPdfForm(pdfFormId, pdfFormGroup);
            if (pdfForm == null)
                continue;

            assignedPdfForms.add(pdfForm);
        }

        return assignedPdfForms;
    }

    /**
     * Returns the first non-null form in the group with the given uniqueId, or null when there is
     * none.
     */
    PdfForm getPdfForm(int pdfFormId, PdfFormGroup pdfFormGroup) {
        for (PdfForm curPdfForm : pdfFormGroup.pdfForms) {
            if (curPdfForm == null || curPdfForm.uniqueId != pdfFormId)
                continue;

            return curPdfForm;
        }

        return null;
    }

    /**
     * Returns the cached form first. Otherwise the forms assigned in form group 3 decide.
     */
    public PdfForm getAdvancePaymentReceiptPdfForm(int languageId, Context context) {
        if (mSelectedAdvancePaymentReceiptPdfForm != null)
            return mSelectedAdvancePaymentReceiptPdfForm;

        // Form group 3 holds the advance receipt forms
        List<PdfForm> assignedPdfForms = getAssignedPdfForms(3);

        if (assignedPdfForms == null || assignedPdfForms.isEmpty()) {
            return null;
        }

        // If 1 we select
        PdfForm selectedForm = null;
        // With several assigned forms the practice default picks one, and no default gives null.
        // With exactly one, that form is used directly. Example: assigned forms 5 and 9 with
        // default 9 select 9, while a default of 7 selects nothing.
        if (assignedPdfForms.size() > 1) {

            int formId = getDefaultFormId(3);
            if (formId == 0) {
                return null;
            }

            for (PdfForm pdfForm : assignedPdfForms) {
                if (pdfForm != null && pdfForm.uniqueId == formId) {
                    selectedForm = pdfForm;
                    break;
                }
            }
        } else {
            selectedForm = assignedPdfForms.get(0);
        }

        if (selectedForm != null) {
            downloadPdfForm(selectedForm, languageId, context);

            mSelectedAdvancePaymentReceiptPdfForm = selectedForm;
            return selectedForm;
        } else {
            // When no form is selected the cache is cleared explicitly.
            mSelectedAdvancePaymentReceiptPdfForm = null;
        }

        return null;
    }

    /**
     * Loads all advances of the selected patient for the practice. The flag sends the result to
     * onGetAdvancePaymentList after makeAdvancePaymentItemsList has rebuilt the lists.
     */
    public void executeGetAdvancePaymentList(int languageId, int practiceId) {
        notifyBusyStateChange(true, _viewModelEventListener);

        _actionGetAdvancePaymentList = true;

        _billApi.getBillAdvances(languageId, practiceId, getSelectedPatientUserId(), 0, 0, true, new Callback<BillAdvancePaymentListResponse>() {
            @Override
            public void success(BillAdvancePaymentListResponse billAdvancePaymentListResponse, Response response) {
                _advancePaymentListResponse = billAdvancePaymentListResponse;

                makeAdvancePaymentItemsList(billAdvancePaymentListResponse);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _actionGetAdvancePaymentList = false;

                _responseException = error;
                notifyResponse();
            }
        });
    }

    /**
     * A null response clears the summary and both lists. An empty item list keeps the new summary
     * but sets both lists to null, so callers must handle null lists.
     */
    private void makeAdvancePaymentItemsList(BillAdvancePaymentListResponse response) {
        if (response == null) {
            _billAdvanceSummary = null;
            _billAdvancePaymentReceivedList = null;
            _billAdvancePaymentAdjustedList = null;

            return;
        }

        _billAdvanceSummary = response.billAdvanceSummary;

        if (response.billAdvanceItems == null || response.billAdvanceItems.isEmpty()) {
            _billAdvancePaymentReceivedList = null;
            _billAdvancePaymentAdjustedList = null;
            return;
        }

        if (_billAdvancePaymentReceivedList == null)
            _billAdvancePaymentReceivedList = new ArrayList<>();

        if (_billAdvancePaymentAdjustedList == null)
            _billAdvancePaymentAdjustedList = new ArrayList<>();

        // Existing list objects are reused and cleared, so lists handed out earlier show the new
        // contents.
        _billAdvancePaymentReceivedList.clear();
        _billAdvancePaymentAdjustedList.clear();

        // Adjusted (payment type 9) or Received
        for (BillAdvanceItem curBillAdvanceItem : response.billAdvanceItems) {
            if (curBillAdvanceItem == null)
                continue;

            // Example: items with payment types 1, 9 and 6 put the second in the adjusted list and
            // the other two in the received list, keeping response order.
            if (curBillAdvanceItem.paymentTypeId == 9) {
                _billAdvancePaymentAdjustedList.add(curBillAdvanceItem);
            } else {
                _billAdvancePaymentReceivedList.add(curBillAdvanceItem);
            }
        }

    }

    /**
     * Builds one advance item for the selected patient. Only payment types 3 and 6 add extra
     * fields. The flag sends the result to onMakeAdvancePayment.
     */
    public void executeCollectAdvance(BillCollectionEvent event, int practiceId) {

        notifyBusyStateChange(true, _viewModelEventListener);

        _actionMakeAdvancePayment = true;

        BillAdvanceItem billAdvanceItem = new BillAdvanceItem();
        billAdvanceItem.advanceAmount = event.amount;
        billAdvanceItem.paymentTypeId = event.paymentType;
        billAdvanceItem.comment = event.comment;
        billAdvanceItem.refundMode = event.refundMode;
        billAdvanceItem.patientUserId = getSelectedPatientUserId();
        billAdvanceItem.enterpriseId = practiceId;


        if (event.paymentType == 3) {
            billAdvanceItem.referenceLine1 = event.chequeNo;
            billAdvanceItem.referenceLine2 = event.bank;
        }

        if (event.paymentType == 6) {
            billAdvanceItem.paymentSubTypeId = event.paymentSubTypeId;
        }

        BillAdvancePaymentRequest request = new BillAdvancePaymentRequest();
        request.billAdvanceItem = billAdvanceItem;


        _billApi.collectAdvance(request, new Callback<BillAdvancePaymentResponse>() {
            @Override
            public void success(BillAdvancePaymentResponse billAdvancePaymentResponse, Response response) {
                _advancePaymentResponse = billAdvancePaymentResponse;

                // Merges the new summary and prepends the returned item before the listener is
                // told.
                addAdvancePaymentReceived(billAdvancePaymentResponse.billAdvanceItem, billAdvancePaymentResponse.billAdvanceSummary);
                notifyResponse();

            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _actionMakeAdvancePayment = false;

                notifyResponse();
            }
        });
    }

    /**
     * An existing summary object is updated field by field rather than replaced, so references to
     * it keep working. Only id, enterpriseId, patientUserId, pid and advanceAmount are taken from
     * the response.
     */
    private void addAdvancePaymentReceived(BillAdvanceItem billAdvanceItem, BillAdvanceSummary billAdvanceSummary) {
        if (_billAdvanceSummary == null)
            _billAdvanceSummary = billAdvanceSummary;
        else {
            _billAdvanceSummary.id = billAdvanceSummary.id;
            _billAdvanceSummary.enterpriseId = billAdvanceSummary.enterpriseId;
            _billAdvanceSummary.patientUserId = billAdvanceSummary.patientUserId;
            _billAdvanceSummary.pid = billAdvanceSummary.pid;
            _billAdvanceSummary.advanceAmount = billAdvanceSummary.advanceAmount;

        }

        if (_billAdvancePaymentReceivedList == null) {
            _billAdvancePaymentReceivedList = new ArrayList<>();
        }

        // Inserted at index 0, so the newest advance comes first, and getRecentAdvancePaymentList
        // takes its day as the reference.
        _billAdvancePaymentReceivedList.add(0, billAdvanceItem);
    }

    public double getBillAdvanceAmountTotal() {
        return _billAdvanceSummary == null ? 0 : _billAdvanceSummary.advanceAmount;
    }

    public List<BillAdvanceItem> getBillAdvancePaymentReceivedList() {
        return _billAdvancePaymentReceivedList;
    }

    public List<BillAdvanceItem> getBillAdvancePaymentAdjustedList() {
        return _billAdvancePaymentAdjustedList;
    }

    /**
     * True only with a summary whose advanceAmount is above zero. This decides whether type 9
     * survives filterDoctorCollectionPaymentTypesList.
     */
    public boolean hasBillAdvancePaymentBalance() {
        return _billAdvanceSummary != null && _billAdvanceSummary.advanceAmount > 0;
    }

    public boolean hasBillAdvanceReceivedList() {
        return _billAdvancePaymentReceivedList != null
                && _billAdvancePaymentReceivedList.size() > 0;
    }

    /**
     * Searches the received list only, so adjusted items are never found here.
     */
    public BillAdvanceItem lookupBillAdvanceItem(Integer integer) {

        for (BillAdvanceItem item : _billAdvancePaymentReceivedList) {
            if (item.id == integer)
                return item;
        }

        return null;
    }

    /**
     * Collects received items created on the same day, per Util.isSameDay, as the first non-null
     * item. Example: newest-first items from one day, the same day and the day before give the
     * first two.
     */
    public List<BillAdvanceItem> getRecentAdvancePaymentList() {

        List<BillAdvanceItem> recentAdvanceItems = new ArrayList<>();

        Date date = null;

        for (BillAdvanceItem item: _billAdvancePaymentReceivedList) {
            if (item == null)
                continue;

            if (date == null)
                date = item.createdTimeStamp;

            if (Util.isSameDay(date, item.createdTimeStamp))
                recentAdvanceItems.add(item);
        }

        return recentAdvanceItems;
    }
    /**
     * Returns null without a summary or received items. An id list picks those items, while a null
     * or empty list falls back to the recent same-day items.
     */
    public BillAdvancePaymentSummary getBillAdvancePaymentSummary(List<Integer> advanceToBePaidList) {

        if (_billAdvanceSummary == null || _billAdvancePaymentReceivedList == null || _billAdvancePaymentReceivedList.isEmpty())
            return null;

        List<BillAdvanceItem> recentAdvanceItems = null;
        if (advanceToBePaidList == null || advanceToBePaidList.isEmpty()) {
            // Build Recent Advance Payment List
            recentAdvanceItems = getRecentAdvancePaymentList();
        } else {
            recentAdvanceItems = new ArrayList<>();
            for (Integer curAdvanceItemId : advanceToBePaidList) {
                // Zero ids are skipped, and ids not in the received list are dropped silently.
                if (curAdvanceItemId == 0)
                    continue;

                BillAdvanceItem advanceItem = lookupBillAdvanceItem(curAdvanceItemId);
                if (advanceItem == null)
                    continue;

                recentAdvanceItems.add(advanceItem);
            }

        }


        double advanceAmount = 0;
        Date date = null;

        // Sums the chosen amounts and takes the first item's timestamp. Example: advances of 300
        // and 200 give a totalAdvanceAmount of 500.
        for (BillAdvanceItem item: recentAdvanceItems) {
            if (item == null)
                continue;

            if (date == null)
                date = item.createdTimeStamp;

            advanceAmount += item.advanceAmount;
        }

        // Add Advance Summary
        BillAdvancePaymentSummary billPaymentSummary = new BillAdvancePaymentSummary();
        // The summary object is the model's own, not a copy.
        billPaymentSummary.billAdvanceSummary = _billAdvanceSummary;
        billPaymentSummary.billAdvanceReceivedList = recentAdvanceItems;
        billPaymentSummary.totalAdvanceAmount = advanceAmount;

        // Info
        billPaymentSummary.patientName = getPatientName();
        billPaymentSummary.doctorName = getDoctorName();
        billPaymentSummary.patientMobileNumber = getPatientMobileNumber();
        billPaymentSummary.servicedByName = getServiceByUserName();
        billPaymentSummary.createdTimeStamp = date;
        return billPaymentSummary;
    }

    /**
     * Sends adjusted ids before received ones in one request. On success the summary is replaced
     * and each id is removed from its own local list.
     */
    public void executeDeleteAdvancePayments(final List<Integer> advanceReceivedIdList, final List<Integer> advanceAdjustedIdList, int practiceId) {

        notifyBusyStateChange(true, _viewModelEventListener);

        _actionDeleteAdvancePayment = true;

        BillAdvanceDeleteRequest request = new BillAdvanceDeleteRequest();
        request.patientUserId = getSelectedPatientUserId();
        request.practiceId = practiceId;
        request.billAdvanceItemIds = new ArrayList<>();
        if (advanceAdjustedIdList != null && advanceAdjustedIdList.size() > 0)
            request.billAdvanceItemIds.addAll(advanceAdjustedIdList);

        if (advanceReceivedIdList != null && advanceReceivedIdList.size() > 0)
            request.billAdvanceItemIds.addAll(advanceReceivedIdList);

        _billApi.deleteAdvance(request, new Callback<BillAdvanceDeleteResponse>() {
            @Override
            public void success(BillAdvanceDeleteResponse advanceDeleteResponse, Response response) {
                _billAdvanceDeleteResponse = advanceDeleteResponse;
                onDeleteAdvance(advanceDeleteResponse, advanceReceivedIdList, advanceAdjustedIdList);
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                _actionDeleteAdvancePayment = false;
                notifyResponse();
            }
        });

    }

    /**
     * A null response leaves local state untouched. Each id is removed only from the list it was
     * passed for, so it must arrive in the matching argument.
     */
    private void onDeleteAdvance(BillAdvanceDeleteResponse response, List<Integer> advanceReceivedIdList, List<Integer> advanceAdjustedIdList) {
        if (response == null)
            return;

        _billAdvanceSummary = response.billAdvanceSummary;

        if (advanceReceivedIdList != null
                && advanceReceivedIdList.size() > 0
                && _billAdvancePaymentReceivedList != null
                && _billAdvancePaymentReceivedList.size() > 0) {
            for (Integer curId : advanceReceivedIdList) {
                deleteBillAdvanceItem(_billAdvancePaymentReceivedList, curId);
            }
        }

        if (advanceAdjustedIdList != null
                && advanceAdjustedIdList.size() > 0
                && _billAdvancePaymentAdjustedList != null
                && _billAdvancePaymentAdjustedList.size() > 0) {
            for (Integer curId : advanceAdjustedIdList) {
                deleteBillAdvanceItem(_billAdvancePaymentAdjustedList, curId);
            }

        }
    }

    /**
     * Removes, in place through the iterator, only the first item with the given id.
     */
    private void deleteBillAdvanceItem(List<BillAdvanceItem> advanceItemList, int Id) {
        for (Iterator<BillAdvanceItem> iterator = advanceItemList.iterator(); iterator.hasNext();) {
            BillAdvanceItem advance = iterator.next();

            if (advance.id == Id) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Gets at most one of these callbacks per notifyResponse, each with the ErrorInfo of the
     * matching response. Busy-state changes and onError, used for failed requests, are called on
     * this same listener.
     */
    public interface BillingViewModelEventListener extends BaseViewModel.BusyStateChangeListener {
        void onGenerateBill(ErrorInfo errorInfo);
        void onBillFetched(ErrorInfo errorInfo);
        void onUpdatePayment(ErrorInfo errorInfo);
        void onMakePayment(ErrorInfo errorInfo);
        void onPatientBillFetched(ErrorInfo errorInfo);
        void onDeletePayment(ErrorInfo errorInfo);
        void onBillUpdated(ErrorInfo errorInfo);
        void onUpiRequestSend(ErrorInfo errorInfo);
        void onCloseBill(ErrorInfo errorInfo);
        void onCloseBillCollection(ErrorInfo errorInfo);
        void onMakeAdvancePayment(ErrorInfo errorInfo);
        void onGetAdvancePaymentList(ErrorInfo errorInfo);
        void onDeleteAdvancePayment(ErrorInfo errorInfo);
    }

    public interface SelectFormEventListener {
        void onSelectFormFragment(PdfForm selectedForm);
    }

    /**
     * A plain holder filled by makeParams and read by setParams. Several fields share objects with
     * the model, such as mBill and mBillItems, so later changes to those objects show on both
     * sides.
     */
    public static class Params {
        public int mViewMode;
        public int mPatientBillId;
        public Notification mNotification;
        public BaseUser mPatient;
        public int mInvokeFrom;
        public Queue mQueue;
        public QueueSlot mQueueSlot;
        public List<BillItem> mBillItems;
        public List<PaymentAccountPaymentTypePair> mPaymentTypes;
        public List<User> mDoctors;
        public List<Bank> mBanks;
        public int mPracticeId;
        public PdfForm mBillPdfForm;
        public List<Address> mInsuranceProviders;
        public List<Address> mInsuranceTPAs;
        public List<PaymentSubType> mPaymentSubTypes;
        public Bill mBill;
        public PdfForm mAdvancePaymentReceiptPdfForm;
        public BillSummary mBillSummary;
        public BillAdvanceSummary mBillAdvanceSummary;

    }
}
