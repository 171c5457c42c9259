package in.zalsavio.videocon.restclient.viewmodel;
import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.AssignPdfFormRequest;
import in.zalsavio.videocon.restclient.dto.AssignPdfFormResponse;
import in.zalsavio.videocon.restclient.dto.GetAssignedPdfFormsResponse;
import in.zalsavio.videocon.restclient.dto.PracticeListResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.NotificationChannel;
import in.zalsavio.videocon.restclient.model.NotificationTargetType;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormGroup;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueuePreference;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.SmsGateway;
import in.zalsavio.videocon.restclient.model.UserDefaultForm;
import in.zalsavio.videocon.restclient.model.UserPdfForm;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.repository.PdfFormRepository;
import in.zalsavio.videocon.restclient.repository.RepositoryError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfessionPracticesMainViewModel extends BaseViewModel {

    protected SessionData _sessionData;
    protected RetrofitError _responseException;
    private Queue _queue;
    protected PracticeListResponse _practiceListResponse;
    protected UserApi _userApi;
    int _pdfFormUserId;
    PdfFormRepository _pdfFormRepository;
    List<PdfForm> _pdfFormList;
    int _pdfFormGroupId;
    GetAssignedPdfFormsResponse mAssignedPdfFormsResponse;
    UserPdfForm mUserPdfForm;
    UserDefaultForm mUserDefaultForm;
    List<UserPdfForm> _userPdfForms;
    MutableLiveData<List<UserPdfForm>> _userpdfFormMutableLiveData = new MutableLiveData<>();
    MutableLiveData<List<PdfForm>> _pdfFormsMutableLiveData = new MutableLiveData<>();
    MutableLiveData<PdfForm> _pdfFormLiveData = new MutableLiveData<>();
    AppExecutors _appExecutors;

    public class NotificationChannelTargetTypePair {
        public NotificationChannel channel;
        public NotificationTargetType targetType;
    }

    public interface PracticesMainViewModelEventListener extends BaseViewModel.BusyStateChangeListener {
        void onSearchCompleted(ErrorInfo errorInfo);
        void onPincodeListFetchCompleted(ErrorInfo errorInfo);
        void onCityListFetchCompleted(ErrorInfo errorInfo);
        void onLocalityListFetchCompleted(ErrorInfo errorInfo);
        void onPracticeListFetchCompleted(ErrorInfo errorInfo);
        void onTeamMembersFetchCompleted(ErrorInfo errorInfo);
        void onAssignRolesCompleted(ErrorInfo errorInfo);
        void onAssignQueuesCompleted(ErrorInfo errorInfo);
        void onDeleteTeamCompleted(ErrorInfo errorInfo);
        void onAddTeamCompleted(ErrorInfo errorInfo);
        void onCountryListFetchCompleted(ErrorInfo errorInfo);
        void onStateListFetchCompleted(ErrorInfo errorInfo);
        void onGetRolesCompleted(ErrorInfo errorInfo);
        void onValueListFetchCompleted(ErrorInfo errorInfo);
        void onLocationAddCompleted(ErrorInfo errorInfo);
        void onLocationUpdateCompleted(ErrorInfo errorInfo);
        void onLocationDeleteCompleted(ErrorInfo errorInfo);
        void onPracticeAddCompleted(ErrorInfo errorInfo);
        void onPracticeUpdateCompleted(ErrorInfo errorInfo);
        void onPracticeDeleteCompleted(ErrorInfo errorInfo);
        void onQueueAddCompleted(ErrorInfo errorInfo);
        void onQueueUpdateCompleted(ErrorInfo errorInfo);
        void onQueueDeleteCompleted(ErrorInfo errorInfo);
        void onManageQueueChargesCompleted(ErrorInfo errorInfo);
    }

    public interface NotificationTemplateEventListener extends BaseViewModel.BusyStateChangeListener {
        void onGetNotificationTemplatesCompleted(ErrorInfo errorInfo);
        void onNotificationTemplateUpdated(ErrorInfo errorInfo);
        void onNotificationTemplateDeleted(ErrorInfo errorInfo);
    }

    protected PracticesMainViewModelEventListener _practicesMainViewModelEventListener;
    private Practice _selectedTeamEnterprise;

    // Replaces the session's form preference (type 3) for the given practice and queue
    private void updateQueueForm(List<PracticeQueuePreference> allPreferences, int practiceId, int queueId) {
        if (_sessionData == null)
            return;

        PracticeQueuePreference queuePreference = null;
        if (allPreferences != null && allPreferences.size() > 0) {
            for (PracticeQueuePreference practiceQueuePreference :
                    allPreferences) {
                if (practiceQueuePreference == null)
                    continue;

                if (practiceQueuePreference.preferenceTypeId == 3 &&
                        practiceQueuePreference.practiceId == practiceId && practiceQueuePreference.queueId == queueId) {
                    queuePreference = practiceQueuePreference;
                    break;
                }
            }
        }

        List<PracticeQueuePreference> modifiedList = _sessionData.practiceQueuePreferences;
        // The session list is rewritten whenever a match was found or it already has entries. So
        // an existing type-3 entry for this practice and queue is dropped even when allPreferences
        // holds no replacement.
        if (queuePreference != null || (modifiedList != null && modifiedList.size() > 0)) {
            if (modifiedList == null)
                modifiedList = new ArrayList<>();

            Iterator<PracticeQueuePreference> iterator = modifiedList.iterator();
            while (iterator.hasNext()) {
                PracticeQueuePreference practiceQueuePreference = iterator.next();
                if (practiceQueuePreference == null)
                    continue;

                if (practiceQueuePreference.preferenceTypeId == 3 &&
                        practiceQueuePreference.practiceId == practiceId && practiceQueuePreference.queueId == queueId) {
                    // At most one old entry is removed. If duplicates for the same practice and
                    // queue exist, only the first one goes.
                    iterator.remove();
                    break;
                }
            }

            if (queuePreference != null)
                modifiedList.add(queuePreference);
        }
    }

    /**
     * The queue accessors below all dereference _queue, so a queue must be set before any of them
     * is called.
     */
    public Date getBookingStartTime(int index) {
        return _queue.getBookingStartTime(index);
    }

    public void setBookingStartTime(int index, Date bookingStartTime) {
        _queue.setBookingStartTime(index, bookingStartTime);
    }

    /**
     * Never returns null. An empty list stands in when there is no practice list response or it
     * has no gateways.
     */
    public List<SmsGateway> getSmsGateways() {
        if (_practiceListResponse != null) {
            if (_practiceListResponse.getSmsGateways() != null) {
                return _practiceListResponse.getSmsGateways();
            }
        }

        return Collections.emptyList();
    }

    public int getPdfFormUserId() {
        return _pdfFormUserId;
    }

    public void setPdfFormUserId(int userId) {
        // Switching to a different user clears the cached response so forms loaded for the
        // previous user are not reused. Setting the same id keeps the cache.
        if (_pdfFormUserId != userId) {
            mAssignedPdfFormsResponse = null;
        }

        _pdfFormUserId = userId;
    }

    public List<PdfForm> getPdfFormList() {
        // Never returns null. Callers get an empty list until setPdfForms has run.
        return (_pdfFormList == null) ? Collections.<PdfForm>emptyList() : _pdfFormList;
    }

    public GetAssignedPdfFormsResponse getAssignedPdfFormsResponse() {
        return mAssignedPdfFormsResponse;
    }

    public UserPdfForm getUserPdfForm() {
        return mUserPdfForm;
    }

    public MutableLiveData<List<UserPdfForm>> getPdfFormMutableLiveData() {
        return _userpdfFormMutableLiveData;
    }

    /**
     * setValue must be called on the main thread. Use postValue from other threads.
     */
    public void setPdfFormMutableLiveData(List<UserPdfForm> userpdfFormsList) {
        _userpdfFormMutableLiveData.setValue(userpdfFormsList);
    }

    public MutableLiveData<List<PdfForm>> getPdfMutableLiveData() {
        return _pdfFormsMutableLiveData;
    }

    public void setPdfMutableLiveData(List<PdfForm> pdfFormList) {
        _pdfFormsMutableLiveData.setValue(pdfFormList);
    }

    public void executeGetAssignForms(int languageId) {
        // Address id 0 is sent when no team enterprise is selected. The same fallback is used
        // wherever forms are matched to a practice.
        int addressId = 0;
        if (_selectedTeamEnterprise != null) {
            addressId = _selectedTeamEnterprise.getAddressId();
        }
        notifyBusyStateChange(true, _practicesMainViewModelEventListener);
        _userApi.getAssignedForms(addressId, languageId, true, new Callback<GetAssignedPdfFormsResponse>() {
            @Override
            public void success(GetAssignedPdfFormsResponse response, Response response2) {
                // The response is stored before setPdfForms, which reads it and rebuilds the form
                // list, the user form and the default form from it.
                mAssignedPdfFormsResponse = response;
                setPdfForms();
                setPdfFormMutableLiveData(_userPdfForms);
                notifyTeamResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the previous response stays cached. Both outcomes call
                // notifyTeamResponse so the listener hears back either way.
                _responseException = error;

                notifyTeamResponse();
            }
        });
    }

    public void setPdfForms() {
        if (mAssignedPdfFormsResponse == null)
            return;

        int addressId = 0;
        if (_selectedTeamEnterprise != null) {
            addressId = _selectedTeamEnterprise.getAddressId();
        }

        if (mAssignedPdfFormsResponse.pdfFormGroups != null && !mAssignedPdfFormsResponse.pdfFormGroups.isEmpty()) {
            // The group used is the one set through setPdfFormGroupId. It must be set before the
            // response is applied for the right forms to be picked.
            List<PdfForm> pdfFormList = getPdfForms(_pdfFormGroupId, mAssignedPdfFormsResponse.pdfFormGroups, addressId);
            _pdfFormList = filterDeletedForms(pdfFormList);

        } else {
            _pdfFormList = new ArrayList<>();
        }

        setPdfMutableLiveData(_pdfFormList);

        mUserPdfForm = getUserPdfForm(mAssignedPdfFormsResponse.userPdfForms, addressId);
        // This must run before defaultId is set below, because defaultId is read from the
        // mUserDefaultForm it refreshes.
        updateDefaultPdfForm();

        if (mUserPdfForm != null) {
            // defaultId is 0 when there is no default form.
            mUserPdfForm.defaultId = (mUserDefaultForm != null) ? mUserDefaultForm.defaultFormId : 0;
        }
    }

    public void updateDefaultPdfForm() {
        if (mAssignedPdfFormsResponse == null)
            return;

        int addressId = 0;
        if (_selectedTeamEnterprise != null) {
            addressId = _selectedTeamEnterprise.getAddressId();
        }

        mUserDefaultForm = getDefaultPdfForm(mAssignedPdfFormsResponse.userDefaultForms, addressId);
    }

    /**
     * Finds the default form for the current group, user and practice. If none exists, it creates
     * one with just those keys, so the result is never null.
     */
    UserDefaultForm getDefaultPdfForm(List<UserDefaultForm> userDefaultForms, int addressId) {
        if (userDefaultForms != null && userDefaultForms.size() > 0) {
            for (UserDefaultForm defaultForm :
                    userDefaultForms) {
                if (defaultForm == null)
                    continue;

                if (defaultForm.formGroupId == _pdfFormGroupId &&
                        defaultForm.practiceId == addressId && defaultForm.userId == _pdfFormUserId) {
                    return defaultForm;
                }
            }
        }

        // When a list is present, the new entry is appended to it, so a later lookup with the same
        // group, practice and user returns this same object instead of building another.
        if (userDefaultForms == null) {
            userDefaultForms = new ArrayList<>();
        }

        UserDefaultForm defaultForm = new UserDefaultForm();
        defaultForm.formGroupId = _pdfFormGroupId;
        defaultForm.practiceId = addressId;
        defaultForm.userId = _pdfFormUserId;
        userDefaultForms.add(defaultForm);

        return defaultForm;
    }

    UserPdfForm getUserPdfForm(List<UserPdfForm> userPdfForms, int addressId) {
        for (UserPdfForm userPdfForm : userPdfForms) {
            if (userPdfForm != null && userPdfForm.practiceId == addressId && userPdfForm.userId == _pdfFormUserId) {
                return userPdfForm;
            }
        }

        return null;
    }

    // Group 2 matches only itself; other groups also accept group 0
    List<PdfForm> getPdfForms(int formGroupId, List<PdfFormGroup> pdfFormGroups, int addressId) {
        if (formGroupId == 2) {
            for (PdfFormGroup pdfFormGroup :
                    pdfFormGroups) {
                if (pdfFormGroup != null && pdfFormGroup.id == formGroupId) {
                    return pdfFormGroup.pdfForms;
                }
            }
        } else {
            // The first group in list order wins. If a group 0 comes before the requested id,
            // group 0's forms are returned.
            for (PdfFormGroup pdfFormGroup :
                    pdfFormGroups) {
                if (pdfFormGroup != null && (pdfFormGroup.id == 0 ||
                        (pdfFormGroup.id == formGroupId))) {
                    return pdfFormGroup.pdfForms;
                }
            }
        }


        // Null means no group matched. setPdfForms passes this through filterDeletedForms, which
        // turns it into an empty list.
        return null;
    }

    /**
     * Always returns a new list, never null. Null and deleted entries are dropped. For example,
     * [A, null, B(deleted), C] gives [A, C].
     */
    List<PdfForm> filterDeletedForms(List<PdfForm> pdfFormList) {
        if (pdfFormList == null || pdfFormList.size() == 0)
            return new ArrayList<>();

        List<PdfForm> filteredList = new ArrayList<>();

        for (PdfForm pdfForm :
                pdfFormList) {
            if (pdfForm == null || pdfForm.deletedFlag)
                continue;

            filteredList.add(pdfForm);
        }

        return filteredList;
    }

    public boolean isFormAssigned(int pdfFormId) {
        if (mUserPdfForm != null && mUserPdfForm.assignedPdfForms != null) {
            List<Integer> formIdList = mUserPdfForm.assignedPdfForms;
            if (formIdList.size() == 0)
                return false;

            for (Integer id :
                    formIdList) {
                // The Integer is unboxed, so ids are compared by value rather than by object
                // identity.
                if (id == pdfFormId)
                    return true;
            }
        }

        return false;
    }

    public void executeAssignForms(UserPdfForm userPdfForm, final UserDefaultForm userDefaultForm) {
        notifyBusyStateChange(true, _practicesMainViewModelEventListener);

        AssignPdfFormRequest assignPdfFormRequest = new AssignPdfFormRequest();
        assignPdfFormRequest.userPdfForm = userPdfForm;
        assignPdfFormRequest.userDefaultForm = userDefaultForm;
        _userApi.assignUserPdfForms(assignPdfFormRequest, new Callback<AssignPdfFormResponse>() {
            @Override
            public void success(AssignPdfFormResponse response, Response response2) {
                // This is set before updateUserPdfForm runs, so the form sent in the request
                // replaces the one in the response. The response's default form is only used when
                // the request carried none.
                mUserDefaultForm = userDefaultForm;
                updateUserPdfForm(response);
                notifyTeamResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;

                notifyTeamResponse();
            }
        });
    }

    void updateUserPdfForm(AssignPdfFormResponse response) {
        if (response == null)
            return;

        if (mUserDefaultForm == null) {
            mUserDefaultForm = response.userDefaultForm;
        }

        // The session copy is built from the local default form, not from the server's, so both
        // stay the same object after the update.
        response.userDefaultForm = mUserDefaultForm;

        updateSessionDataUserPdfForm(response);

        if (mUserPdfForm == null) {
            mUserPdfForm = response.userPdfForm;
        } else {
            // Copying into the existing object, rather than replacing it, keeps any holder of
            // mUserPdfForm looking at current data.
            mUserPdfForm.copy(response.userPdfForm);
        }

        if (mUserDefaultForm == null)
            mUserDefaultForm = response.userDefaultForm;

        setPdfFormMutableLiveData(_userPdfForms);
    }

    void updateSessionDataUserPdfForm(AssignPdfFormResponse response) {
        if (_sessionData == null)
            return;

        if (response.userPdfForm != null) {
            List<UserPdfForm> userPdfForms = _sessionData.userPdfForms;
            if (userPdfForms == null)
                userPdfForms = new ArrayList<>();

            int userId = response.userPdfForm.userId;
            int practiceId = response.userPdfForm.practiceId;

            // A new entry is added only when the session list is empty. When it has entries but
            // none match this user and practice, nothing is added.
            if (userPdfForms.size() > 0) {
                for (UserPdfForm userPdfForm :
                        userPdfForms) {
                    if (userPdfForm == null || userPdfForm.practiceId != practiceId || userPdfForm.userId != userId)
                        continue;

                    userPdfForm.copy(response.userPdfForm);
                    break;
                }
            } else {
                userPdfForms.add(response.userPdfForm);
            }
        }

        if (response.userDefaultForm != null) {
            List<UserDefaultForm> userDefaultForms = _sessionData.userDefaultForms;
            if (userDefaultForms == null)
                userDefaultForms = new ArrayList<>();

            int userId = response.userDefaultForm.userId;
            int practiceId = response.userDefaultForm.practiceId;

            if (userDefaultForms.size() > 0) {
                for (UserDefaultForm userDefaultForm :
                        userDefaultForms) {
                    // Default forms are keyed by the current form group as well as user and
                    // practice, unlike user PDF forms, which are keyed by user and practice only.
                    if (userDefaultForm == null || userDefaultForm.practiceId != practiceId || userDefaultForm.userId != userId
                            || userDefaultForm.formGroupId != _pdfFormGroupId)
                        continue;

                    userDefaultForm.copy(response.userDefaultForm);
                    break;
                }
            } else {
                userDefaultForms.add(response.userDefaultForm);
            }
        }
    }

    public void downloadPdfForms(final List<PdfForm> pdfForms, final int languageId) {
        if (pdfForms == null || pdfForms.size() == 0)
            return;

        for (PdfForm pdfForm :
                pdfForms) {
            if (pdfForm == null)
                continue;

            // Bulk downloads never force a download, and null entries are skipped.
            downloadPdfForm(pdfForm, languageId, false);
        }
    }

    public void downloadPdfForm(final PdfForm pdfForm, final int languageId, final boolean forceDownload) {
        final Executor mainExecutor = _appExecutors.mainThread();

        // The form's message is cleared before each download starts. pdfForm must not be null,
        // since it is dereferenced here.
        pdfForm.message = "";

        _pdfFormRepository.downloadPdfForm(languageId, pdfForm, forceDownload, new BaseRepository.Callback<PdfForm>() {
            @Override
            public void success(final PdfForm value) {
                // MutableLiveData.setValue must run on the main thread, and the repository
                // callback may arrive on another thread, so the update is posted to the main
                // executor.
                mainExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        setPdfFormLiveData(value);
                    }
                });
            }

            @Override
            public void failure(RepositoryError error) {

            }
        });
    }


    public MutableLiveData<PdfForm> getPdfFormLiveData() {
        return _pdfFormLiveData;
    }

    public void setPdfFormLiveData(PdfForm pdfForm) {
        _pdfFormLiveData.setValue(pdfForm);
    }

    public AppExecutors getAppExecutors() {
        return _appExecutors;
    }

    public int getPatientWaitListPolicy() {
        return _queue.getPatientWaitListingPolicy();
    }

    public void setPatientWaitListPolicy(int patientWaitListPolicy) {
        _queue.setPatientWaitListingPolicy(patientWaitListPolicy);
    }

    public int getWaitListLimit(int index) {
        return _queue.getWaitListLimit(index);
    }

    public void setWaitListLimit(int index, int waitListLimit) {
        _queue.setWaitListLimit(index, waitListLimit);
    }

    public String getWaitListLimitText(int index) {
        int waitListLimit = _queue.getWaitListLimit(index);
        // A limit of 0 is shown as empty text. For example, 5 gives "5" and 0 gives "".
        return (waitListLimit == 0) ? "" : String.valueOf(waitListLimit);
    }

    public int getSmsProcessingPolicy() {
        return _queue.getSmsProcessingPolicy();
    }

    public void setSmsProcessingPolicy(int smsProcessingPolicy) {
        _queue.setSmsProcessingPolicy(smsProcessingPolicy);
    }

    public int getPdfFormGroupId() {
        return _pdfFormGroupId;
    }

    public void setPdfFormGroupId(int pdfFormGroupId) {
        _pdfFormGroupId = pdfFormGroupId;
    }

    public UserDefaultForm getUserDefaultForm() {
        return mUserDefaultForm;
    }

    public int getTokenPrintingEnabled() {
        return _queue.getTokenPrintingEnabled();
    }

    public void setTokenPrintingEnabled(int tokenPrintingEnabled) {
        _queue.setTokenPrintingEnabled(tokenPrintingEnabled);
    }

    public String getTokenPrintingTemplate() {
        return _queue.getTokenPrintingTemplate();
    }

    public void setTokenPrintingTemplate(String tokenPrintingTemplate) {
        _queue.setTokenPrintingTemplate(tokenPrintingTemplate);
    }

    public int getBillPrintingEnabled() {
        return _queue.getBillPrintingEnabled();
    }

    public void setBillPrintingEnabled(int billPrintingEnabled) {
        _queue.setBillPrintingEnabled(billPrintingEnabled);
    }

    public String getBillPrintingTemplate() {
        return _queue.getBillPrintingTemplate();
    }

    public void setBillPrintingTemplate(String billPrintingTemplate) {
        _queue.setBillPrintingTemplate(billPrintingTemplate);
    }
}
