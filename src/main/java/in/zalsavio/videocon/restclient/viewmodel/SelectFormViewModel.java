/*
 * Holds the state behind choosing a PDF form: the session's user, the selected practice and form
 * group, the loaded form list, and the user's stored PDF form and default form. getForms asks the
 * repository for the forms of the selected practice and group and publishes the list on one
 * LiveData. It then starts one download per form, and each result arrives on a second LiveData
 * through the main-thread executor. setUserPdfForm and setUserDefaultForm match session entries
 * against the selected practice and the user id, and the default form also against the form group.
 * Callers should therefore set the practice and group first, because the cached results are not
 * recomputed when the selection changes.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.FormApi;
import in.zalsavio.videocon.restclient.dto.PdfFormsResponse;
import in.zalsavio.videocon.restclient.model.FormInstanceLog;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserDefaultForm;
import in.zalsavio.videocon.restclient.model.UserPdfForm;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.repository.PdfFormRepository;
import in.zalsavio.videocon.restclient.repository.PhrFileRepository;
import in.zalsavio.videocon.restclient.repository.RepositoryError;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class SelectFormViewModel extends AndroidArchBaseViewModel {
    /**
     * These fields are filled by the inject call in the constructor, not by constructor injection,
     * so they are null until that call returns.
     */
    @Inject
    SessionData _sessionData;
    @Inject
    FormApi _formApi;
    @Inject
    AppExecutors _appExecutors;
    @Inject
    PhrFileRepository phrFileRepository;
    @Inject
    PdfFormRepository _pdfFormRepository;
    @Inject
    TaskNotifier _taskNotifier;
    /**
     * The first LiveData carries the whole list from getForms; the second carries each downloaded
     * form in turn.
     */
    private MutableLiveData<List<PdfForm>> _pdfFormsMutableLiveData;
    private MutableLiveData<PdfForm> _pdfFormLiveData;
    private RetrofitError _responseException;
    /**
     * Holds a getForms failure until notifyResponse reports it and clears it.
     */
    private RepositoryError _repositoryResponseException;
    private User _user;
    private UserPdfForm _userPdfForm;

    /**
     * 0 counts as no selection in getSelectedPracticePosition, which then returns -1.
     */
    private int _selectedPracticeId;
    private List<PdfForm> _pdfFormList;
    /**
     * updateUserPdfForm writes the default PDF form id only when this is 1.
     */
    private int _formGroupId;
    private UserDefaultForm mUserDefaultForm;
    private BillingViewModel.SelectFormEventListener mSelectFormEventListener;
    private FormInstanceLog mFormInstanceLog;

    public SelectFormViewModel() {
        _pdfFormsMutableLiveData = new MutableLiveData<List<PdfForm>>();
        _pdfFormLiveData = new MutableLiveData<PdfForm>();
        // Injection must come before the next line reads _sessionData; otherwise _user would
        // always be null.
        RestClient.getClientProviderComponent().inject(this);

        // The user is read once here, so a later change to the session user is not seen by this
        // view model.
        _user = (_sessionData != null) ? _sessionData.getUser() : null;
    }

    public int getUserId() {
        // Returns 0 when there is no user, and the session matching in setUserPdfForm and
        // setUserDefaultForm then compares entries against user id 0.
        return (_user != null) ? _user.getUserId() : 0;
    }

    public List<Practice> getPractices() {
        if (_user != null && _user.getPractices() != null) {
            return _user.getPractices();
        }

        // Returns an empty list rather than null, so callers can iterate without a check.
        return Collections.emptyList();
    }

    public List<PdfForm> getPdfFormList() {
        // Null until a getForms call succeeds.
        return _pdfFormList;
    }

    public UserPdfForm getUserPdfForm() {
        // Computed lazily against whatever practice is selected at the first call and cached after
        // that.
        if (_userPdfForm == null) {
            setUserPdfForm();
        }

        return _userPdfForm;
    }

    /**
     * Changes the cached UserPdfForm in place, and that object can be the session list's own
     * element. For example, with group 1 and pdfFormId 42, defaultPdfFormId becomes 42; with any
     * other group, the form comes back unchanged.
     */
    public UserPdfForm updateUserPdfForm(int pdfFormId) {
        UserPdfForm userPdfForm = getUserPdfForm();

        if (userPdfForm == null) {
            return null;
        }

        if (_formGroupId == 1) {
            userPdfForm.defaultPdfFormId = pdfFormId;
        }

        return userPdfForm;
    }

    public void setUserPdfForm() {
        // Without a session, an empty UserPdfForm is used and the default form is built from the
        // current selection alone.
        if (_sessionData == null) {
            _userPdfForm = new UserPdfForm();
            setUserDefaultForm();
            return;
        }

        List<UserPdfForm> pdfFormList = _sessionData.userPdfForms;

        if (pdfFormList == null || pdfFormList.size() == 0) {
            _userPdfForm = new UserPdfForm();
        } else {
            int userId = getUserId();
            _userPdfForm = null;

            // There is no break, so if several entries match, the last one wins. If none match,
            // _userPdfForm is null.
            for (UserPdfForm userPdfForm : pdfFormList) {
                if (userPdfForm != null) {
                    if (userPdfForm.practiceId == _selectedPracticeId && userPdfForm.userId == userId) {
                        _userPdfForm = userPdfForm;
                    }
                }
            }
        }

        // This must run after _userPdfForm is chosen, because when no stored default matches,
        // setUserDefaultForm copies its defaultPdfFormId.
        setUserDefaultForm();

        // A defaultFormId of 0 is treated as no default and leaves defaultId untouched.
        if (mUserDefaultForm != null && _userPdfForm != null && mUserDefaultForm.defaultFormId != 0) {
            _userPdfForm.defaultId = mUserDefaultForm.defaultFormId;
        }
    }

    public MutableLiveData<List<PdfForm>> getPdfFormsMutableLiveData() {
        return _pdfFormsMutableLiveData;
    }

    public void setPdfFormsMutableLiveData(List<PdfForm> pdfFormList) {
        // LiveData.setValue must run on the main thread; getForms' success callback calls this
        // directly, while downloads post through the main executor first.
        _pdfFormsMutableLiveData.setValue(pdfFormList);
    }

    public MutableLiveData<PdfForm> getPdfFormLiveData() {
        return _pdfFormLiveData;
    }

    public void setPdfFormLiveData(PdfForm pdfForm) {
        _pdfFormLiveData.setValue(pdfForm);
    }

    /**
     * languageId is final because the callback below reads it again to start the downloads; action
     * is passed only to the busy notification.
     */
    public void getForms(final int languageId, String action) {
        // The busy id is added here and removed in both callbacks. Every path must remove it, or
        // the notifier stays busy.
        taskStateChanged(true, TaskNotifier.TASK_ID_GET_FORMS);
        notifyBusyStateChange(true, action);

        _pdfFormRepository.getPdfForms(languageId, _selectedPracticeId, _formGroupId, new BaseRepository.Callback<PdfFormsResponse>() {

            @Override
            public void success(PdfFormsResponse pdfFormsResponse) {
                // A null response becomes an empty list, so observers get an empty list rather
                // than null. A null pdfForms inside a response is still published as null, and
                // downloadPdfForms ignores it.
                if (pdfFormsResponse != null) {
                    _pdfFormList = pdfFormsResponse.pdfForms;
                } else {
                    _pdfFormList = Collections.emptyList();
                }

                setPdfFormsMutableLiveData(_pdfFormList);
                // Downloads are only started here. The task id is removed next without waiting for
                // them, so the notifier may show idle while forms are still downloading.
                downloadPdfForms(_pdfFormList, languageId);

                taskStateChanged(false, TaskNotifier.TASK_ID_GET_FORMS);
                notifyResponse();
            }

            @Override
            public void failure(RepositoryError repositoryError) {
                // The error is stored rather than reported here, so that notifyResponse reports it
                // after clearing the busy state.
                _repositoryResponseException = repositoryError;

                taskStateChanged(false, TaskNotifier.TASK_ID_GET_FORMS);
                notifyResponse();
            }
        });
    }

    /**
     * Clears the busy state, then reports each stored error once and nulls it so a later response
     * does not report it again.
     */
    public void notifyResponse() {
        notifyBusyStateChange(false);

        if (_responseException != null) {
            notifyError(_responseException);
            _responseException = null;
        }

        if (_repositoryResponseException != null) {
            notifyError(_repositoryResponseException);
            _repositoryResponseException = null;
        }
    }

    public int getSelectedPracticeId() {
        return _selectedPracticeId;
    }

    public void setSelectedPracticeId(int practiceId) {
        _selectedPracticeId = practiceId;
    }

    /**
     * Returns the list index of the practice whose address id equals the selected practice id. For
     * example, with address ids [5, 9] and selection 9, the result is 1; with selection 0 or 7, it
     * is -1.
     */
    public int getSelectedPracticePosition() {
        List<Practice> practices = getPractices();
        int index = 0;

        if (practices == null || practices.size() == 0 || _selectedPracticeId == 0) {
            return -1;
        }

        for (Practice practice : practices) {
            if (practice != null && practice.getAddressId() == _selectedPracticeId) {
                return index;
            }

            index++;
        }

        return -1;
    }

    /**
     * Starts an independent download for each non-null form with autoSelect off, and returns at
     * once without waiting for them.
     */
    public void downloadPdfForms(final List<PdfForm> pdfFormList, final int languageId) {
        if (pdfFormList == null || pdfFormList.size() == 0) {
            return;
        }

        for (PdfForm pdfForm : pdfFormList) {
            if (pdfForm == null) {
                continue;
            }

            downloadPdfForm(pdfForm, languageId, false);
        }
    }

    public void downloadPdfForm(final PdfForm pdfForm, final int languageId, final boolean autoSelect) {
        Executor mainExecutor = _appExecutors.mainThread();
        // Clears the form's message on the caller's object before the download starts.
        pdfForm.message = "";

        _pdfFormRepository.downloadPdfForm(languageId, pdfForm, autoSelect, new BaseRepository.Callback<PdfForm>() {

            @Override
            public void success(final PdfForm pdfForm1) {
                // Each success replaces the LiveData value, so an observer that is inactive at
                // that moment sees only the latest form.
                mainExecutor.execute(() -> setPdfFormLiveData(pdfForm1));
            }

            @Override
            public void failure(RepositoryError repositoryError) {
            }
        });
    }

    public AppExecutors getAppExecutors() {
        return _appExecutors;
    }

    /**
     * Adds or removes this initiator id on the shared TaskNotifier; an add with no matching remove
     * leaves it busy.
     */
    protected void taskStateChanged(boolean taskBusy, int taskInitiatorId) {
        if (taskBusy) {
            _taskNotifier.add(taskInitiatorId);
        } else {
            _taskNotifier.remove(taskInitiatorId);
        }
    }

    public TaskNotifier getTaskNotifier() {
        return _taskNotifier;
    }

    public int getFormGroupId() {
        return _formGroupId;
    }

    public void setFormGroupId(int groupId) {
        _formGroupId = groupId;
    }

    /**
     * Picks the default form for the selected practice, the user and the form group. The first
     * match wins. If none match, one is built from the current selection.
     */
    public void setUserDefaultForm() {
        // Without a session, the default is an empty UserDefaultForm and no matching is done.
        if (_sessionData == null) {
            mUserDefaultForm = new UserDefaultForm();
            return;
        }

        // A null list is swapped for an empty one so the loop below runs without a null check and
        // falls through to building a default.
        List<UserDefaultForm> userDefaultForms = _sessionData.userDefaultForms != null
                ? _sessionData.userDefaultForms : Collections.<UserDefaultForm>emptyList();

        int userId = getUserId();

        for (UserDefaultForm userDefaultForm : userDefaultForms) {
            if (userDefaultForm != null) {
                if (userDefaultForm.practiceId == _selectedPracticeId && userDefaultForm.userId == userId
                        && userDefaultForm.formGroupId == _formGroupId) {
                    mUserDefaultForm = userDefaultForm;
                    return;
                }
            }
        }

        // With no stored default for the selection, builds one from it. Its defaultFormId comes
        // from _userPdfForm, or 0 when _userPdfForm is absent.
        mUserDefaultForm = new UserDefaultForm();
        mUserDefaultForm.formGroupId = _formGroupId;
        mUserDefaultForm.practiceId = _selectedPracticeId;
        mUserDefaultForm.userId = userId;
        mUserDefaultForm.defaultFormId = _userPdfForm != null ? _userPdfForm.defaultPdfFormId : 0;
    }

    public UserDefaultForm getUserDefaultForm() {
        // Computed lazily against the current selection and cached after that; a later change to
        // the practice or group does not recompute it.
        if (mUserDefaultForm == null) {
            setUserDefaultForm();
        }

        return mUserDefaultForm;
    }

    public BillingViewModel.SelectFormEventListener getSelectFormEventListener() {
        return mSelectFormEventListener;
    }

    public void setSelectFormEventListener(BillingViewModel.SelectFormEventListener eventListener) {
        this.mSelectFormEventListener = eventListener;
    }


    public FormInstanceLog getFormInstanceLog() {
        return mFormInstanceLog;
    }

    public void setFormInstanceLog(FormInstanceLog formInstanceLog) {
        this.mFormInstanceLog = formInstanceLog;
    }
}
