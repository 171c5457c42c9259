/*
 * Drives the lifecycle of a form-data application (create, get, cancel and submit), each sent
 * through FormDataApplicationApi with a callback. Every call adds a task id to the shared
 * TaskNotifier before the request and removes it on both success and failure. isBusy reports busy
 * while the notifier's message is non-empty. Create and get results are cached in one response
 * field that the accessor methods read, and are published through LiveData; cancel results go to
 * their own LiveData, and a submit success publishes nothing. mAction records the last requested
 * operation and drops to ACTION_NONE when create, cancel or get fails.
 */
package in.zalsavio.videocon.restclient.viewmodel.corebanking;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.FormDataApplicationApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.FormDataApplicationCancelRequest;
import in.zalsavio.videocon.restclient.dto.FormDataApplicationCreateRequest;
import in.zalsavio.videocon.restclient.dto.FormDataApplicationCreateResponse;
import in.zalsavio.videocon.restclient.dto.FormDataApplicationGetRequest;
import in.zalsavio.videocon.restclient.dto.FormDataSubmitApplicationResponse;
import in.zalsavio.videocon.restclient.dto.SubmitApplicationRequest;
import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.Episode;
import in.zalsavio.videocon.restclient.model.FormInstanceLog;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.AndroidArchBaseViewModel;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FormDataViewModel extends AndroidArchBaseViewModel {

    /**
     * Values for mAction: internally only the create, cancel and get paths set them, while
     * setAction lets callers store any int.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_CREATE_APPLICATION = 1;
    public static final int ACTION_CANCEL_APPLICATION = 2;
    public static final int ACTION_SUBMIT_APPLICATION = 3;
    public static final int ACTION_GET_APPLICATION = 4;

    /**
     * Filled by field injection during the constructor; the constructor still null-checks session
     * data before reading it.
     */
    @Inject
    SessionData mSessionData;
    @Inject
    FormDataApplicationApi mApplicationApi;
    @Inject
    TaskNotifier mTaskNotifier;

    private PdfForm mPdfForm;
    /**
     * Captured once from the session at construction; it stays null when no session data was
     * injected, and the id getters then return 0.
     */
    protected User mLoggedInUser;
    private Practice mPractice;
    private int mAction;

    /**
     * Shared by create and get, which both clear it before sending, so while a request is pending
     * the accessors below return an empty string or null.
     */
    private FormDataApplicationCreateResponse mCreateApplicationResponse;
    private MutableLiveData<FormDataApplicationCreateResponse> mCreateApplicationLiveData = new MutableLiveData<>();
    private MutableLiveData<BaseResponse> mCancelApplicationLiveData = new MutableLiveData<>();
    private MutableLiveData<FormDataApplicationCreateResponse> mGetApplicationLiveData = new MutableLiveData<>();
    /**
     * Holds the last failure from any of the four requests and is not cleared by a later success.
     */
    protected RetrofitError _responseException;

    public FormDataViewModel() {
        // Injection has to run first, because mSessionData is set only by it.
        RestClient.getClientProviderComponent().inject(this);
        if (mSessionData != null) {
            mLoggedInUser = mSessionData.getUser();
            mPractice = mSessionData.getPrimaryPractice();
        }
    }

    public int getLoggedInUserId() {
        return mLoggedInUser != null ? mLoggedInUser.userId : 0;
    }

    /**
     * The primary practice's address id serves as the practice id in create requests; it is 0 when
     * no practice is known.
     */
    public int getPracticeId() {
        return mPractice != null ? mPractice.getAddressId() : 0;
    }

    public int getPdfFormId() {
        return mPdfForm != null ? mPdfForm.uniqueId : 0;
    }

    public void setPdfForm(PdfForm pdfForm) {
        mPdfForm = pdfForm;
    }

    public PdfForm getPdfForm() {
        return mPdfForm;
    }

    public Practice getPractice() {
        return mPractice;
    }

    /**
     * Adds or removes the task id in the shared notifier and then reports the flag through
     * notifyBusyStateChange; each request passes the same id when it starts and when it finishes.
     */
    public void taskStateChanged(boolean isRunning, int taskId) {
        if (isRunning) {
            mTaskNotifier.add(taskId);
        } else {
            mTaskNotifier.remove(taskId);
        }
        notifyBusyStateChange(isRunning);
    }

    public TaskNotifier getTaskNotifier() {
        return mTaskNotifier;
    }

    @Override
    public boolean isBusy() {
        // Busy is derived from the notifier's message text, not from the flag passed to
        // taskStateChanged; with no notifier it is never busy.
        return mTaskNotifier != null ? !TextUtils.isEmpty(mTaskNotifier.getMessage()) : false;
    }

    /**
     * Sends the current practice and form ids, so setPdfForm should be called first; with no form
     * set, pdfFormId goes out as 0.
     */
    public void executeCreateApplication() {
        taskStateChanged(true, TaskNotifier.TASK_ID_FORM_DATA_CREATE_APP);
        mCreateApplicationResponse = null;
        mAction = ACTION_CREATE_APPLICATION;
        FormDataApplicationCreateRequest request = new FormDataApplicationCreateRequest();
        request.practiceId = getPracticeId();
        request.pdfFormId = getPdfFormId();
        mApplicationApi.createApplication(request, new Callback<FormDataApplicationCreateResponse>() {
            @Override
            public void success(FormDataApplicationCreateResponse formDataApplicationCreateResponse, Response response) {
                taskStateChanged(false, TaskNotifier.TASK_ID_FORM_DATA_CREATE_APP);
                // Stored before publishing, so an observer that calls getFormDataApplicationId or
                // the other accessors sees the new response.
                mCreateApplicationResponse = formDataApplicationCreateResponse;
                setCreateApplicationLiveData(mCreateApplicationResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                taskStateChanged(false, TaskNotifier.TASK_ID_FORM_DATA_CREATE_APP);
                mAction = ACTION_NONE;
                _responseException = error;
                notifyError(_responseException);
            }
        });
    }

    /**
     * setValue must run on the main thread; Retrofit callbacks on Android are delivered there, and
     * the callbacks call this directly.
     */
    public void setCreateApplicationLiveData(FormDataApplicationCreateResponse serviceRequestAdd) {
        mCreateApplicationLiveData.setValue(serviceRequestAdd);
    }

    public MutableLiveData<FormDataApplicationCreateResponse> getCreateApplicationLiveData() {
        return mCreateApplicationLiveData;
    }

    /**
     * Leaves the cached create response untouched, so the accessors still return the cancelled
     * application's data.
     */
    public void executeCancelApplication(int applicationId) {
        taskStateChanged(true, TaskNotifier.TASK_ID_FORM_DATA_CANCEL_APP);
        mAction = ACTION_CANCEL_APPLICATION;
        FormDataApplicationCancelRequest cancelRequest = new FormDataApplicationCancelRequest();
        cancelRequest.applicationId = applicationId;
        mApplicationApi.cancelApplication(cancelRequest, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                taskStateChanged(false, TaskNotifier.TASK_ID_FORM_DATA_CANCEL_APP);
                setCancelApplicationLiveData(baseResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                taskStateChanged(false, TaskNotifier.TASK_ID_FORM_DATA_CANCEL_APP);
                mAction = ACTION_NONE;
                _responseException = error;
                notifyError(_responseException);
            }
        });
    }

    public void setCancelApplicationLiveData(BaseResponse baseResponse) {
        mCancelApplicationLiveData.setValue(baseResponse);
    }

    public MutableLiveData<BaseResponse> getCancelApplicationLiveData() {
        return mCancelApplicationLiveData;
    }

    /**
     * Sends the id as a string and leaves mAction unchanged; a successful response is discarded.
     */
    public void executeSubmitApplication(int applicationId) {
        taskStateChanged(true, TaskNotifier.TASK_ID_SUBMIT_APPLICATION);
        SubmitApplicationRequest submitRequest = new SubmitApplicationRequest();
        submitRequest.applicationId = String.valueOf(applicationId);
        mApplicationApi.submitApplication(submitRequest, new Callback<FormDataSubmitApplicationResponse>() {
            @Override
            public void success(FormDataSubmitApplicationResponse submitApplicationResponse, Response response) {
                taskStateChanged(false, TaskNotifier.TASK_ID_SUBMIT_APPLICATION);
            }

            @Override
            public void failure(RetrofitError error) {
                taskStateChanged(false, TaskNotifier.TASK_ID_SUBMIT_APPLICATION);
                _responseException = error;
                notifyError(_responseException);
            }
        });
    }

    /**
     * Returns an empty string, not null, when no response is cached.
     */
    public String getFormDataApplicationId() {
        return mCreateApplicationResponse != null ? mCreateApplicationResponse.applicationId : "";
    }

    public Encounter getFormDataApplicationEncounter() {
        return mCreateApplicationResponse != null ? mCreateApplicationResponse.encounter : null;
    }

    public Episode getFormDataApplicationEpisode() {
        return mCreateApplicationResponse != null ? mCreateApplicationResponse.episode : null;
    }

    public User getFormDataApplicationUser() {
        return mCreateApplicationResponse != null ? mCreateApplicationResponse.user : null;
    }

    public FormInstanceLog getFormLogInstance() {
        return mCreateApplicationResponse != null ? mCreateApplicationResponse.formInstanceLog : null;
    }

    public void setAction(int action) {
        mAction = action;
    }

    public int getAction() {
        return mAction;
    }

    public void notifyResponse() {

    }

    /**
     * Reuses the create response type and cache, so after a successful get the accessors describe
     * the fetched application, while the result goes to a LiveData separate from create's.
     */
    public void executeGetApplication(int formInstanceUniqueId) {
        taskStateChanged(true, TaskNotifier.TASK_ID_FORM_DATA_GET_APP);
        mCreateApplicationResponse = null;
        mAction = ACTION_GET_APPLICATION;
        FormDataApplicationGetRequest getRequest = new FormDataApplicationGetRequest();
        getRequest.formInstanceUniqueId = formInstanceUniqueId;
        mApplicationApi.getApplication(getRequest, new Callback<FormDataApplicationCreateResponse>() {
            @Override
            public void success(FormDataApplicationCreateResponse formDataApplicationCreateResponse, Response response) {
                taskStateChanged(false, TaskNotifier.TASK_ID_FORM_DATA_GET_APP);
                mCreateApplicationResponse = formDataApplicationCreateResponse;
                setGetApplicationLiveData(mCreateApplicationResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                taskStateChanged(false, TaskNotifier.TASK_ID_FORM_DATA_GET_APP);
                mAction = ACTION_NONE;
                _responseException = error;
                notifyError(_responseException);
            }
        });
    }

    public void setGetApplicationLiveData(FormDataApplicationCreateResponse serviceRequestAdd) {
        mGetApplicationLiveData.setValue(serviceRequestAdd);
    }

    /**
     * Observers here see only get results, never create results.
     */
    public MutableLiveData<FormDataApplicationCreateResponse> getApplicationLiveData() {
        return mGetApplicationLiveData;
    }
}
