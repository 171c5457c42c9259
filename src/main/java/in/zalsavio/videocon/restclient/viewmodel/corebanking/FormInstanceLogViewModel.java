/*
 * Fetches form instance logs for the logged-in user through LogApi, fills in missing status names
 * from a session value list, and publishes the result through LiveData. The constructor injects
 * the dependencies and then reads the user and the status map from SessionData. Both fetch methods
 * follow the same path: mark a task busy in TaskNotifier, send a request carrying the user id, and
 * then either store and publish the logs or clear the busy state and report the RetrofitError.
 * Busy state is shared through TaskNotifier, and isBusy reads it back from the notifier's message.
 */
package in.zalsavio.videocon.restclient.viewmodel.corebanking;

import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;
import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.LogApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.FormInstanceGetLogRequest;
import in.zalsavio.videocon.restclient.dto.FormInstanceGetLogRequestParameters;
import in.zalsavio.videocon.restclient.dto.FormInstanceGetLogResponse;
import in.zalsavio.videocon.restclient.dto.FormInstancePendingLogGetRequest;
import in.zalsavio.videocon.restclient.dto.FormInstancePendingLogGetRequestParameters;
import in.zalsavio.videocon.restclient.dto.FormInstancePendingLogGetResponse;
import in.zalsavio.videocon.restclient.model.FormInstanceLog;
import in.zalsavio.videocon.restclient.model.FormInstanceLogHistory;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.ValueList;
import in.zalsavio.videocon.restclient.repository.RepositoryError;
import in.zalsavio.videocon.restclient.viewmodel.AndroidArchBaseViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FormInstanceLogViewModel extends AndroidArchBaseViewModel {

    /**
     * Logs from the most recent successful fetch; updateFormInstanceStatusName changes their
     * statusName fields in place.
     */
    private List<FormInstanceLog> mFormInstanceLogCollection;

    private User mUser;

    private MutableLiveData<List<FormInstanceLog>> mFormInstanceLogLiveData = new MutableLiveData<>();

    private MutableLiveData<List<FormInstanceLogHistory>> mFormInstanceLogHistoryLiveData = new MutableLiveData<>();

    private MutableLiveData<BaseResponse> mUpdateLogStatusLiveData = new MutableLiveData<>();

    /*
    Hold status names and values in maps,
    the map is taken from session data
     */
    private List<ValueList> mFormInstanceStatusConstants = new ArrayList<>();
    /**
     * Maps a status id to its display name; the constructor replaces this empty map with the
     * session's map, and updateFormInstanceStatusName checks it for null and empty before use.
     */
    private SimpleArrayMap<Integer, String> mFormInstanceStatusConstantsMap = new SimpleArrayMap<>();

    protected User mLoggedInUser;


    @Inject
    SessionData mSessionData;
    @Inject
    LogApi mLogApi;
    @Inject
    TaskNotifier mTaskNotifier;


    protected RepositoryError _responseRepoException;
    protected RetrofitError _responseException;

    /**
     * Injection must come before the session reads because mSessionData is unset until inject
     * runs; without session data mLoggedInUser stays null and getUserId yields 0.
     */
    public FormInstanceLogViewModel() {

        RestClient.getClientProviderComponent().inject(this);

        if (mSessionData != null) {
            mLoggedInUser = mSessionData.getUser();
            mFormInstanceStatusConstantsMap = mSessionData.getValueListMap(36);
        }
    }


    /**
     * Returns 0 when no user is logged in, and both fetch requests then send 0 as the user id.
     */
    public int getUserId() {
        return (mLoggedInUser != null) ? mLoggedInUser.userId : 0;
    }

    public List<FormInstanceLog> getFormInstanceLogCollection() {
        return mFormInstanceLogCollection;
    }

    /**
     * Storing a list also resolves its status names, so the elements of the caller's list are
     * changed.
     */
    public void setFormInstanceLogCollection(List<FormInstanceLog> formInstanceLogCollection) {
        mFormInstanceLogCollection = formInstanceLogCollection;
        updateFormInstanceStatusName();
    }

    public MutableLiveData<List<FormInstanceLog>> getFormInstanceLogLiveData () {
        return mFormInstanceLogLiveData;
    }

    public void setFormInstanceLogLiveData (List<FormInstanceLog> formInstanceLog) {
        mFormInstanceLogLiveData.setValue(formInstanceLog);
    }

    public MutableLiveData<List<FormInstanceLogHistory>> getFormInstanceLogHistoryLiveData () {
        return mFormInstanceLogHistoryLiveData;
    }

    public void setFormInstanceLogHistoryLiveData (List<FormInstanceLogHistory> formInstanceLogHistory) {
        mFormInstanceLogHistoryLiveData.setValue(formInstanceLogHistory);
    }

    public MutableLiveData<BaseResponse> getUpdateLogStatusLiveData () {
        return mUpdateLogStatusLiveData;
    }

    public void setUpdateLogStatusLiveData (BaseResponse updateLogStatusResponse) {
        mUpdateLogStatusLiveData.setValue(updateLogStatusResponse);
    }

    public void executeGetFormInstanceLogHistory() {
    }

    /**
     * Fills statusName only where it is empty, so names sent by the server are kept. For example,
     * an entry with statusId 3 and an empty name gets map.get(3). If the map has no such key,
     * SimpleArrayMap.get returns null and the name stays empty. Null entries are skipped, and
     * nothing happens when the list or the map is null or empty.
     */
    void updateFormInstanceStatusName () {
        if (mFormInstanceLogCollection != null && !mFormInstanceLogCollection.isEmpty() &&
                mFormInstanceStatusConstantsMap != null && !mFormInstanceStatusConstantsMap.isEmpty()) {
            for (FormInstanceLog formInstanceLog : mFormInstanceLogCollection) {
                if (formInstanceLog == null) {
                    continue;
                }

                if (TextUtils.isEmpty(formInstanceLog.statusName)) {
                    formInstanceLog.statusName = mFormInstanceStatusConstantsMap.get(formInstanceLog.statusId);
                }
            }
        }
    }

    public void executeUpdateLogStatus() {
    }


    public void notifyResponse() {
    }


    /**
     * Busy is set before the asynchronous call and cleared in both success and failure, so each
     * request leaves the notifier as it found it.
     */
    public void executeGetFormInstanceLogs(){
        taskStateChanged(true, TaskNotifier.TASK_ID_GET_FORM_INSTANCE_LOG);

        FormInstanceGetLogRequest formInstanceGetLogRequest = new FormInstanceGetLogRequest();
        formInstanceGetLogRequest.requestParameters = new FormInstanceGetLogRequestParameters();
        formInstanceGetLogRequest.requestParameters.userId = getUserId();

        mLogApi.getFormInstanceLogs(formInstanceGetLogRequest, new Callback<FormInstanceGetLogResponse> () {
            @Override
            public void success(FormInstanceGetLogResponse formInstanceGetLogResponse, Response response) {
                // A null response body becomes an empty list, so observers get an empty list
                // rather than nothing; a null formInstanceLogs field inside the body still passes
                // through as null.
                List<FormInstanceLog> formInstanceLogs = (formInstanceGetLogResponse != null) ? formInstanceGetLogResponse.formInstanceLogs : Collections.<FormInstanceLog>emptyList();

                taskStateChanged(false, TaskNotifier.TASK_ID_GET_FORM_INSTANCE_LOG);

                // Set the form instance log collection
                setFormInstanceLogCollection(formInstanceLogs);

                // Update the view
                setFormInstanceLogLiveData(formInstanceLogs);
            }

            @Override
            public void failure(RetrofitError retrofitError) {

                // Task execution is complete
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_FORM_INSTANCE_LOG);

                // notify VIEW of the _response error
                _responseException = retrofitError;
                // The error is saved before notifyError so that error handlers can read
                // _responseException.
                notifyError(retrofitError);
            }
        });

    }

    /**
     * Same flow as executeGetFormInstanceLogs but against the pending-logs endpoint; it uses the
     * same task id and writes to the same collection and LiveData, so whichever response arrives
     * last wins.
     */
    public void executeGetFormInstancePendingLogs(){
        taskStateChanged(true, TaskNotifier.TASK_ID_GET_FORM_INSTANCE_LOG);

        FormInstancePendingLogGetRequest formInstancePendingLogGetRequest = new FormInstancePendingLogGetRequest();
        formInstancePendingLogGetRequest.requestParameters = new FormInstancePendingLogGetRequestParameters();
        formInstancePendingLogGetRequest.requestParameters.userId = getUserId();

        mLogApi.getFormInstancePendingLogs(formInstancePendingLogGetRequest, new Callback<FormInstancePendingLogGetResponse> () {
            @Override
            public void success(FormInstancePendingLogGetResponse formInstanceGetLogResponse, Response response) {
                List<FormInstanceLog> formInstanceLogs = (formInstanceGetLogResponse != null) ? formInstanceGetLogResponse.formInstanceLogs : Collections.<FormInstanceLog>emptyList();

                taskStateChanged(false, TaskNotifier.TASK_ID_GET_FORM_INSTANCE_LOG);

                // Set the form instance log collection
                setFormInstanceLogCollection(formInstanceLogs);

                // Update the view
                setFormInstanceLogLiveData(formInstanceLogs);
            }

            @Override
            public void failure(RetrofitError retrofitError) {

                // Task execution is complete
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_FORM_INSTANCE_LOG);

                // notify VIEW of the _response error
                _responseException = retrofitError;
                notifyError(retrofitError);
            }
        });

    }




    /*
            Records the task in the TaskNotifier and
            notifies the View of the busy state change
             */
    public void taskStateChanged(boolean isBusy, int type) {

        // Adds the task id to the notifier when busy and removes it when done; callers must pair
        // each true with a false for the same id.
        if( isBusy )    mTaskNotifier.add(type);
        else            mTaskNotifier.remove(type);

        notifyBusyStateChange( isBusy );

    }


    public TaskNotifier getTaskNotifier() {
        return mTaskNotifier;
    }


    @Override
    public boolean isBusy() {
        // Busy is judged only by whether the notifier has a non-empty message, not by the task ids
        // added in taskStateChanged.
        return mTaskNotifier != null && !TextUtils.isEmpty(mTaskNotifier.getMessage());
    }

}
