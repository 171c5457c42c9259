package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;

import androidx.collection.ArrayMap;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.BillQueueChargeRequest;
import in.zalsavio.videocon.restclient.dto.BillQueueChargeResponse;
import in.zalsavio.videocon.restclient.dto.PracticeListResponse;
import in.zalsavio.videocon.restclient.model.BillPracticeCharge;
import in.zalsavio.videocon.restclient.model.BillQueueCharge;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.PaymentAccount;
import in.zalsavio.videocon.restclient.model.PaymentAccountPaymentTypePair;
import in.zalsavio.videocon.restclient.model.PaymentAccountPaymentTypePairCollection;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueuePreference;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.SmsGateway;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * View model for a practice's settings. Edits change objects held by the practice list response in
 * place, and the response serves as the local copy of server data.
 */
public class ProfessionPracticesMainViewModel extends BaseViewModel
{
    protected UserApi _userApi;
    /**
     * Starts non-null, and several setters use it without a check. Other members still handle
     * null.
     */
    protected Practice _practice = new Practice();
    protected PracticeListResponse _practiceListResponse;
    List<PracticeQueuePreference> _practiceFormPreferences;
    List<PracticeQueuePreference> _queueFormPreferences;
    List<Form> _demographyForms;
    List<LoginType> _patientIdentificationTypes;
    List<Form> _registrationForms;
    List<Form> _visitForms;
    /** Key is makeFormPreferenceKey */
    ArrayMap<String, List<PracticeQueuePreference>> _mapFormIdToPreferences;

    private Queue _queue;
    protected PracticesMainViewModelEventListener _practicesMainViewModelEventListener;
    private BillQueueChargeResponse _billQueueChargeResponse;

    private List<BillPracticeCharge> _billPracticeCharges;

    protected SessionData _sessionData;
    protected RetrofitError _responseException;

    /**
     * Returns a new list holding only the charges of the current queue, matched by queue id alone.
     * Returns an empty list when there is no response or no queue.
     */
    public List<BillQueueCharge> getBillQueueCharges()
    {
        int queueId = 0;
        if (_practiceListResponse == null || _practiceListResponse.getBillQueueCharges() == null || _queue == null)
        {
            return Collections.emptyList();
        }
        queueId = _queue.getId();
        ArrayList<BillQueueCharge> billQueueCharges = new ArrayList<>();
        for (BillQueueCharge billQueueCharge : _practiceListResponse.getBillQueueCharges())
        {
            if (billQueueCharge.queueId == queueId)
            {
                billQueueCharges.add(billQueueCharge);
            }
        }
        return billQueueCharges;
    }

    public void resetPracticeCharges()
    {
        // Clearing rather than nulling still makes the next getQueueLevelBillPracticeCharges call
        // reload, since it tests for size 0.
        if (_billPracticeCharges != null && _billPracticeCharges.size() != 0)
        {
            _billPracticeCharges.clear();
        }
    }

    public List<BillPracticeCharge> getQueueLevelBillPracticeCharges()
    {
        // The charges are reloaded whenever the cache is null or empty, so an empty result is
        // requested again on every call.
        if (_billPracticeCharges == null || _billPracticeCharges.size() == 0)
        {
            _billPracticeCharges = getBillPracticeCharges();
        }
        List<BillPracticeCharge> billPracticeCharges = new ArrayList<>();
        for (BillPracticeCharge billPracticeCharge : _billPracticeCharges)
        {
            // Only charges with application level 2 are returned.
            if (billPracticeCharge.getApplicationLevelId() == 2)
            {
                billPracticeCharges.add(billPracticeCharge);
            }
        }
        return billPracticeCharges;
    }

    public void addPracticeCharge(BillPracticeCharge billPracticeCharge)
    {
        if (_practiceListResponse == null)
        {
            return;
        }
        List<BillPracticeCharge> listBillPracticeCharge = _practiceListResponse.getBillPracticeCharges();
        if (listBillPracticeCharge == null)
        {
            listBillPracticeCharge = new ArrayList<BillPracticeCharge>();
        }
        listBillPracticeCharge.add(billPracticeCharge);
    }

    public void updatePracticeCharge(BillPracticeCharge billPracticeCharge)
    {
        if (_practiceListResponse == null)
        {
            return;
        }

        int practiceId = _practice.getAddressId();
        List<BillPracticeCharge> listBillPracticeCharge = _practiceListResponse.getBillPracticeCharges();

        for (BillPracticeCharge bpc : listBillPracticeCharge)
        {
            // Both the enterprise id and the charge id must match. Only the first match is
            // updated, in place; with no match nothing changes.
            if (bpc != null && bpc.getEnterpriseId() == practiceId && bpc.getId() == billPracticeCharge.getId())
            {
                bpc.copyCharge(billPracticeCharge);
                break;
            }
        }
    }

    public void executeUpdateBillQueueCharges(List<BillQueueCharge> billQueueCharges)
    {
        BillQueueChargeRequest billQueueChargeRequest = new BillQueueChargeRequest();
        billQueueChargeRequest.billQueueCharges = billQueueCharges;
        // With no practice or queue, id 0 is sent.
        billQueueChargeRequest.enterpriseId = _practice == null ? 0 : _practice.getAddressId();
        billQueueChargeRequest.queueId =  _queue == null ? 0 : _queue.getId();

        // The busy state is raised before the call. Both callbacks end in notifyQueueResponse.
        notifyBusyStateChange(true, _practicesMainViewModelEventListener);
        _userApi.updateBillQueueCharges(billQueueChargeRequest, new Callback<BillQueueChargeResponse>()
        {
            @Override
            public void success(BillQueueChargeResponse billQueueChargeResponse, Response response)
            {
                _billQueueChargeResponse = billQueueChargeResponse;
                // Writes the charges returned by the server back into the practice list response
                // before listeners are told.
                updateBillQueueCharge(billQueueChargeResponse.getBillQueueCharges());
                notifyQueueResponse();
            }

            @Override
            public void failure(RetrofitError error)
            {
                // The error is kept in a field for listeners to read. It is set only on failure.
                _responseException = error;
                notifyQueueResponse();
            }
        });
    }

    /**
     * Replaces the cached queue charges for the current practice and queue with the given ones, so
     * the local response mirrors the server. Entries for other practices or queues, and null
     * entries, are kept.
     */
    void updateBillQueueCharge(List<BillQueueCharge> billQueueCharges)
    {
        if (_practiceListResponse == null)
        {
            return;
        }

        List<BillQueueCharge> billQueueCharges_PracticeListResponse = _practiceListResponse.getBillQueueCharges();

        if (billQueueCharges_PracticeListResponse != null)
        {
            // Uses an explicit iterator because removing inside a for-each would throw
            // ConcurrentModificationException.
            Iterator<BillQueueCharge> iterator = billQueueCharges_PracticeListResponse.iterator();
            int practiceId = _practice != null ? _practice.getAddressId() : 0;
            int queueId = _queue != null ? _queue.getId() : 0;

            while (iterator.hasNext())
            {
                BillQueueCharge billQueueCharge = iterator.next();

                if (billQueueCharge != null)
                {
                    if (billQueueCharge.getEnterpriseId() == practiceId && billQueueCharge.queueId == queueId)
                    {
                        iterator.remove();
                    }
                }
            }
        }
        List<BillQueueCharge> newcharges = billQueueCharges_PracticeListResponse != null ? billQueueCharges_PracticeListResponse : new ArrayList<BillQueueCharge>();
        // New charges are appended after the survivors, so list order is not preserved.
        newcharges.addAll(billQueueCharges);
    }

    public List<PaymentAccountPaymentTypePair> getPaymentAccounts()
    {
        if (_practiceListResponse == null)
        {
            return Collections.emptyList();
        }
        PaymentAccountPaymentTypePairCollection paymentCollection = _practiceListResponse.getPaymentAccounts();
        if (paymentCollection == null)
        {
            return Collections.emptyList();
        }
        // With no practice, enterprise id 0 is looked up.
        int enterpriseId = _practice == null ? 0 : _practice.getAddressId();
        return paymentCollection.lookupPaymentTypes(enterpriseId);
    }

    public void addPaymentAccount(PaymentAccount paymentAccount)
    {
        if (_practiceListResponse == null)
            return;

        PaymentAccountPaymentTypePairCollection paymentAccounts = _practiceListResponse.getPaymentAccounts();
        if (paymentAccounts == null || paymentAccounts.paymentTypes == null)
            return;

        // The account goes into the first pair whose payment type id matches. With no such pair it
        // is silently dropped.
        for (PaymentAccountPaymentTypePair paymentAccountPaymentTypePair: paymentAccounts.paymentTypes)
        {
            if (paymentAccountPaymentTypePair == null || paymentAccountPaymentTypePair.paymentType == null)
                continue;
            if (paymentAccountPaymentTypePair.paymentType.id == paymentAccount.paymentTypeId)
            {
                if (paymentAccountPaymentTypePair.paymentAccounts == null)
                {
                    paymentAccountPaymentTypePair.paymentAccounts = new ArrayList<PaymentAccount>();
                }
                paymentAccountPaymentTypePair.paymentAccounts.add(paymentAccount);
                return;
            }
        }
    }

    public void deletePaymentAccount(PaymentAccount paymentAccount)
    {
        if (_practiceListResponse == null)
            return;

        PaymentAccountPaymentTypePairCollection paymentAccounts = _practiceListResponse.getPaymentAccounts();
        if (paymentAccounts == null || paymentAccounts.paymentTypes == null)
            return;

        for (PaymentAccountPaymentTypePair paymentAccountPaymentTypePair: paymentAccounts.paymentTypes)
        {
            if (paymentAccountPaymentTypePair == null || paymentAccountPaymentTypePair.paymentType == null)
                continue;
            if (paymentAccountPaymentTypePair.paymentType.id == paymentAccount.paymentTypeId)
            {
                if (paymentAccountPaymentTypePair.paymentAccounts == null)
                {
                    return;
                }
                for (PaymentAccount paymentAccountInList: paymentAccountPaymentTypePair.paymentAccounts)
                {
                    if (paymentAccountInList == null)
                        continue;
                    if (paymentAccountInList.id == paymentAccount.id)
                    {
                        // Removing during the for-each is only possible because the method returns
                        // right after. Going on iterating would throw
                        // ConcurrentModificationException.
                        paymentAccountPaymentTypePair.paymentAccounts.remove(paymentAccountInList);
                        return;
                    }
                }
                // only the first matching payment type is searched
                return;
            }
        }
    }

    /**
     * This and the other queue getters and setters need a queue to be set; none of them check for
     * null.
     */
    public int getQueueDisplayFormatUser()
    {
        return _queue.getQueueDisplayFormatUser();
    }
    public void setQueueDisplayFormatUser(int displayFormatUser)
    {
        _queue.setQueueDisplayFormatUser(displayFormatUser);
    }
    public int getQueueDisplayFormatTvScreen()
    {
        return _queue.getQueueDisplayFormatTvScreen();
    }

    public void setQueueDisplayFormatTvScreen(int displayFormatTvScreen)
    {
        _queue.setQueueDisplayFormatTvScreen(displayFormatTvScreen);
    }

    public int getPatientIdType()
    {
        return _practice.getPatientIdType();
    }
    public void setPatientIdType(int patientIdType)
    {
        _practice.setPatientIdType(patientIdType);
    }

    public int getDefaultSearchField()
    {
        return _queue.getDefaultSearchField();
    }

    public int getTransferEnabled()
    {
        return _queue.getTransferEnabled();
    }

    public void setTransferEnabled(int transferEnabled)
    {
        _queue.setTransferEnabled(transferEnabled);
    }
    public int getTransferPolicy()
    {
        return _queue.getTransferPolicy();
    }

    public void setTransferPolicy(int transferPolicy)
    {
        _queue.setTransferPolicy(transferPolicy);
    }

    public void setDefaultSearchField(int defaultSearchField)
    {
        _queue.setDefaultSearchField(defaultSearchField);
    }

    public int getPracticeAcceptDemographyDetails()
    {
        return _practice.getAcceptDemographyDetails();
    }

    public void setPracticeAcceptDemographyDetails(int acceptDemographyDetails)
    {
        _practice.setAcceptDemographyDetails(acceptDemographyDetails);
    }

    public void setPracticeDemographyForm(Form demographyForm)
    {
        if (demographyForm == null)
            return;
        _practice.setDemographyFormId(demographyForm.uniqueId);
    }

    List<Form> getForms(int dataGroupId)
    {
        if (_practiceListResponse == null)
            return Collections.emptyList();
        List<Form> forms = _practiceListResponse.getForms();
        if (forms == null)
            return Collections.emptyList();
        List<Form> result = new ArrayList<>();
        for (Form form : forms)
        {
            // Null forms are skipped, and a new list is built on each call.
            if (form == null)
                continue;
            if (form.dataGroupId == dataGroupId)
                result.add(form);
        }
        return result;
    }

    public List<Form> getDemographyForms()
    {
        // The filtered list is kept in a field that the matching queue position lookup reads.
        return _demographyForms = getForms(11);
    }

    public List<Form> getFirstTimeRegistrationForms()
    {
        return _registrationForms = getForms(20);
    }

    public List<Form> getVisitForms()
    {
        return _visitForms = getForms(21);
    }


    /**
     * Returns the index of the form with the given unique id. An empty list, a null list or no
     * match all give 0, which selects the first entry. Null entries still count toward the index.
     */
    int getFormPosition(List<Form> forms, long formId)
    {
        int index = 0;
        if (forms == null || forms.size() == 0)
            return 0;
        for (Form form: forms)
        {
            if (form != null)
            {
                if (form.uniqueId == formId)
                    return index;
            }
            index ++;
        }
        return 0;
    }

    public int getPracticeDemographyFormPosition()
    {
        if (_practice == null || _practiceListResponse == null)
        {
            return -1;
        }
        long practiceDemographyFormId = _practice.getDemographyFormId();
        // This is an index into the full form list of the response, not into the filtered
        // demography list.
        return getFormPosition(_practiceListResponse.getForms(), practiceDemographyFormId);
    }

    public int getAcceptFirstTimeRegistration()
    {
        return _queue.getAcceptFirstTimePatientRegistration();
    }

    public int getAcceptVisitData()
    {
        return _queue.getAcceptVisitData();
    }


    public void setAcceptFirstTimeRegistration(int firstTimePatientRegistration)
    {
        _queue.setAcceptFirstTimePatientRegistration(firstTimePatientRegistration);
    }

    public void setAcceptVisitData(int acceptVisitData)
    {
        _queue.setAcceptVisitData(acceptVisitData);
    }

    public int getQueueDemographyFormPosition()
    {
        long queueDemographyFormId = _queue.getDemographyFormId();
        // Depends on getDemographyForms having been called to fill the list. Otherwise the list is
        // null and the result is 0.
        return getFormPosition(_demographyForms, queueDemographyFormId);
    }

    public int getQueueFirstTimeRegistrationFormPosition()
    {
        long queueFirstTiemRegistrationFormId = _queue.getFirstTimeRegistrationFormId();
        return getFormPosition(_registrationForms, queueFirstTiemRegistrationFormId);
    }


    public int getQueueVisitFormPosition()
    {
        long queueVisitFormId = _queue.getVisitDataFormId();
        return getFormPosition(_visitForms, queueVisitFormId);
    }


    public void setQueueDemographyForm(Form demographyForm)
    {
        if (demographyForm == null)
            return;
        _queue.setDemographyFormId(demographyForm.uniqueId);
    }

    public void setFirstTimeRegistrationForm(Form registrationForm)
    {
        if (registrationForm == null)
            return;
        _queue.setFirstTimeRegistrationFormId(registrationForm.uniqueId);
    }


    public void setVisitForm(Form visitForm)
    {
        if (visitForm == null)
            return;
        _queue.setVisitDataFormId(visitForm.uniqueId);
    }

    public List<PracticeQueuePreference> getFormPreferences(Form form, int featureId)
    {
        if (_mapFormIdToPreferences == null)
        {
           _mapFormIdToPreferences = new ArrayMap<String, List<PracticeQueuePreference>>();
        }

        // The key holds the practice id and, for feature 3, the queue id, so the same form gets
        // separate cache entries per practice and queue. An empty key means no practice is set.
        String key = makeFormPreferenceKey(featureId, form.formId);
        if (TextUtils.isEmpty(key))
        {
            return Collections.emptyList();
        }

        List<PracticeQueuePreference> result;
        result = _mapFormIdToPreferences.get(key);
        if (result != null)
            return result;

        // Not cached yet: cache an empty list and fill it from the response.
        result = new ArrayList<>();
        _mapFormIdToPreferences.put(key, result);

        int practiceId = _practice != null ? _practice.getAddressId() : 0;
        int queueId = _queue != null ? _queue.getId() : 0;
        List<PracticeQueuePreference> practiceQueuePreferences = _practiceListResponse.getPracticeQueuePreferences();
        Util.findFormPreference(practiceQueuePreferences, form, featureId, result, practiceId, queueId);

        return result;
    }

    /**
     * Refills the working copy for feature 2 (matched on practice) or feature 3 (matched on
     * practice and queue). Any other feature id leaves everything unchanged. Entries are copies,
     * so edits do not touch the response until merged back.
     */
    void copyQueuePreferences(int featureId)
    {
        if (_practiceListResponse == null || _practiceListResponse.getPracticeQueuePreferences() == null)
        {
            return;
        }
        List<PracticeQueuePreference> featurePreferences;
        if (featureId == 2)
        {
           featurePreferences = _practiceFormPreferences;
        }
        else if (featureId == 3)
        {
            featurePreferences = _queueFormPreferences;
        }
        else
            {
            return;
        }
        featurePreferences.clear();
        for (PracticeQueuePreference practiceQueuePreference : _practiceListResponse.getPracticeQueuePreferences())
        {
            if (featureId == 3)
            {
                if (practiceQueuePreference.preferenceTypeId == featureId &&
                    practiceQueuePreference.practiceId == _practice.getAddressId() &&
                    practiceQueuePreference.queueId == _queue.getId())
                {
                    featurePreferences.add(new PracticeQueuePreference(practiceQueuePreference));
                }
            }
            else if (featureId == 2)
            {
                if (practiceQueuePreference.preferenceTypeId == featureId &&
                    practiceQueuePreference.practiceId == _practice.getAddressId())
                {
                    featurePreferences.add(new PracticeQueuePreference(practiceQueuePreference));
                }
            }
        }
    }

    /**
     * Merges edited preferences into the working list for feature 2 or 3, matching by form id. A
     * match is overwritten in place; otherwise the passed object itself is appended. Other feature
     * ids do nothing.
     */
    public void updatePracticeQueuePreference(Form form, List<PracticeQueuePreference> formPreferences, int featureId)
    {
        if (formPreferences == null)
        {
            return;
        }
        List<PracticeQueuePreference> featureFormPreferences = null;
        if (featureId == 2)
        {
            featureFormPreferences = _practiceFormPreferences;
        }
        else if (featureId == 3)
        {
            featureFormPreferences = _queueFormPreferences;
        }
        if (featureFormPreferences == null)
            return;
        int practiceId = _practice != null ? _practice.getAddressId() : 0;
        int queueId = _queue != null ? _queue.getId() : 0;

        for (PracticeQueuePreference practiceQueuePreference : formPreferences)
        {
            PracticeQueuePreference fpref = Util.findFormPreference(practiceQueuePreference.formId, featureFormPreferences,
                    featureId, practiceId, queueId);
            // Both fields are set before the merge, so an overwritten entry also gets them through
            // copy.
            practiceQueuePreference.formUniqueId = (int)form.uniqueId;
            practiceQueuePreference.formPreferenceTypeId = 1;

            if (fpref == null)
            {
                featureFormPreferences.add(practiceQueuePreference);
            }
            else
            {
                fpref.copy(practiceQueuePreference);
            }
        }
    }

    public int getDefaultPatientIdentificationTypeId()
    {
        if (_practice != null && _practice.getDefaultPatientIdentificationTypeId() != 0)
        {
            return _practice.getDefaultPatientIdentificationTypeId();
        }
        return 1;
    }

    public void setDefaultPatientIdentificationTypeId(int defaultPatientIdentificationTypeId)
    {
        _practice.setDefaultPatientIdentificationTypeId(defaultPatientIdentificationTypeId);
    }


    /**
     * Returns an empty string without a practice. The integer SMS getters below use -1 for the
     * same case.
     */
    public String getSmsSenderId()
    {
        if (_practice == null)
            return "";
        return _practice.getSmsSenderId();
    }

    public void setSmsSenderId(String smsSenderId)
    {
        if (_practice == null)
            return;
        _practice.setSmsSenderId(smsSenderId);
    }

    public int getSmsGatewayIdPosition()
    {
        int smsGatewayId  = getSmsGatewayId();
        // A gateway id of 0 means none is chosen, shown as position -1. A missing practice gives
        // id -1, which reaches the lookup and also ends at -1 unless a gateway has that id.
        if (smsGatewayId == 0)
            return -1;
        List<SmsGateway> smsGateways = getSmsGateways();
        if (smsGateways == null || smsGateways.size() == 0)
        {
            return -1;
        }
        int index = 0;
        for (SmsGateway smsGateway : smsGateways)
        {
            if (smsGateway != null && smsGateway.smsGatewayId == smsGatewayId)
                return index;
            index++;
        }
        return -1;
    }

    public int getSmsGatewayId()
    {
        if (_practice == null)
            return -1;
        return _practice.getSmsGatewayId();
    }

    public void setSmsGatewayId(int smsGatewayId)
    {
        if (_practice == null)
            return;
        _practice.setSmsGatewayId(smsGatewayId);
    }

    public int getSmsAvailableQuota()
    {
        if (_practice == null)
            return -1;
        return _practice.getSmsAvailableQuota();
    }

    public void setSmsAvailableQuota(int smsAvailableQuota)
    {
        if (_practice == null)
            return;
        _practice.setSmsAvailableQuota(smsAvailableQuota);
    }

    public boolean isSmsQuoteUsedAlertSent()
    {
        if (_practice == null)
            return false;
        return _practice.isSmsQuoteUsedAlertSent();
    }

    public int getSmsQuoteUsedAlertSent()
    {
        // Encodes true as 1 and false as 2.
        return isSmsQuoteUsedAlertSent() ? 1 : 2;

    }
    public void setSmsQuoteUsedAlertSent(int smsQuoteUsedAlertSent)
    {
        // Only 1 means true; any other value, including 2 and 0, means false.
        setSmsQuoteUsedAlertSent(smsQuoteUsedAlertSent == 1 ? true : false);
    }

    public void setSmsQuoteUsedAlertSent(boolean smsQuoteUsedAlertSent)
    {
        if (_practice == null)
            return;
        _practice.setSmsQuoteUsedAlertSent(smsQuoteUsedAlertSent);
    }

    public int getSmsQuotaUsedAlertThreshold()
    {
        if (_practice == null)
            return -1;
        return _practice.getSmsQuotaUsedAlertThreshold();
    }

    public void setSmsQuotaUsedAlertThreshold(int smsQuotaUsedAlertThreshold)
    {
        if (_practice == null)
            return;
        _practice.setSmsQuotaUsedAlertThreshold(smsQuotaUsedAlertThreshold);
    }

    public List<LoginType> getPatientIdentificationTypes()
    {
        // Types are cached only when derived from the value list. Session login types are returned
        // without caching, so later calls check the response again.
        if (_patientIdentificationTypes != null && _patientIdentificationTypes.size() > 0)
        {
            return _patientIdentificationTypes;
        }
        if (_practiceListResponse != null && _practiceListResponse.getValueList() != null)
        {
            _patientIdentificationTypes = Util.getLoginTypeList(_practiceListResponse.getValueList());
            return _patientIdentificationTypes;
        }
        if (_sessionData != null && _sessionData.getLoginTypes() != null)
        {
            return _sessionData.getLoginTypes();
        }

        return Collections.emptyList();
    }

    String makeFormPreferenceKey(int featureId, String formId)
    {
        if (_practice == null)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(_practice.getAddressId());
        sb.append("/");
        if (featureId == 3)
        {
            if (_queue != null)
            {
                sb.append(_queue.getId());
                sb.append("/");
            }
        }
        sb.append(formId);

        return sb.toString();

    }
    public int getPracticeId()
    {
        return _practice != null ? _practice.getAddressId() : 0;
    }

    /**
     * Replaces the practice-level (type 2) preference of the given practice in the session data
     * with the one found in the updated preferences, or removes it if none is found.
     * @param practiceFormPreferences updated preferences
     * @param practiceId id of the practice
     */
    private void updatePracticeForm(List<PracticeQueuePreference> practiceFormPreferences, int practiceId)
    {
        if (_sessionData == null)
            return;
        PracticeQueuePreference practicePreference = null;

        if (practiceFormPreferences != null && practiceFormPreferences.size() > 0)
        {
            for (PracticeQueuePreference practiceQueuePreference : practiceFormPreferences)
            {
                // Only the first type-2 preference for this practice is taken from the updated
                // list.
                if (practiceQueuePreference != null &&
                    practiceQueuePreference.preferenceTypeId == 2 &&
                    practiceQueuePreference.practiceId == practiceId)
                {
                    practicePreference = practiceQueuePreference;
                    break;
                }
            }
        }

        List<PracticeQueuePreference> currentPracticeFormPreferences = _sessionData.practiceQueuePreferences;

        //no preference and no list, nothing to do.
        if (practicePreference == null &&
            (currentPracticeFormPreferences == null || currentPracticeFormPreferences.size() == 0))
            return;

        if (currentPracticeFormPreferences == null)
            currentPracticeFormPreferences = new ArrayList<PracticeQueuePreference>();

        Iterator<PracticeQueuePreference> itr = currentPracticeFormPreferences.iterator();
        while (itr.hasNext())
        {
            PracticeQueuePreference practiceQueuePreference = itr.next();
            if (practiceQueuePreference == null)
                continue;
            if (practiceQueuePreference.preferenceTypeId == 2 &&
                practiceQueuePreference.practiceId == practiceId)
            {
                // Only the first existing entry is removed, so any later duplicates for the same
                // practice stay.
                itr.remove();
                break;
            }

        }

        if (practicePreference != null)
        {
            // The replacement is appended at the end rather than put back at the old position.
            currentPracticeFormPreferences.add(practicePreference);
        }

    }
}
