/*
 * Loads the family members of a primary user, publishes the list through LiveData and tracks busy
 * state through the injected TaskNotifier. executeGetFamilyMembers either republishes a list it
 * already holds (from setPrimaryUser or an earlier fetch) or calls UserApi. On success the list is
 * stored back on the primary user, so later calls skip the network. setPrimaryUser must run before
 * executeGetFamilyMembers, because the fetch reads the primary user's id. After each publication,
 * getState and getError let a caller tell a fetched list from the fallback published after a
 * failure.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.FamilyMemberListResponse;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PatientFamilyMembersViewModel extends AndroidArchBaseViewModel {

    public static final int STATE_RESULT_FETCHED=1;
    public static final int STATE_FETCHING_RESULT=2;
    public static final int STATE_FETCHING_FAILED=3;

    private BaseUser mPrimaryUser;
    private int mSelectedPatientId;
    private int mSelectedPracticeId;
    private int mSelectedQueueId;
    /**
     * Holds 0 until the first result arrives, then STATE_RESULT_FETCHED or STATE_FETCHING_FAILED.
     */
    private int mState;
    private List<FamilyMember> mFamilyMemberList;
    /**
     * Receives the list on every outcome of executeGetFamilyMembers: a held list, a fetched list
     * or the failure fallback.
     */
    private MutableLiveData<List<FamilyMember>> mResultLiveData;

    @Inject
    SessionData mSessionData;

    @Inject
    UserApi mUserApi;

    @Inject
    TaskNotifier mTaskNotifier;

    private EpisodesAndEncounterViewModel.SelectFormEventListener mFormEventListener;
    private RetrofitError mResponseException;

    public PatientFamilyMembersViewModel() {
        mResultLiveData = new MutableLiveData<>();
        // Fills the @Inject fields through the client provider component, so SessionData, UserApi
        // and TaskNotifier are set before any fetch.
        RestClient.getClientProviderComponent().inject(this);
    }

    public List<FamilyMember> getFamilyMemberList() {
        return mFamilyMemberList;
    }

    public void setFamilyMemberList(List<FamilyMember> familyMemberList) {
        this.mFamilyMemberList = familyMemberList;
    }

    public BaseUser getPrimaryUser() {
        return mPrimaryUser;
    }

    public void setPrimaryUser(BaseUser primaryUser) {
        this.mPrimaryUser = primaryUser;

        // Seeds the held list from the user, so a user that already carries two or more members is
        // republished without a request; primaryUser is dereferenced here and must not be null.
        mFamilyMemberList = mPrimaryUser.familyMembersList;
    }

    public int getSelectedPatientId() {
        return mSelectedPatientId;
    }

    public void setSelectedPatientId(int selectedPatientId) {
        this.mSelectedPatientId = selectedPatientId;
    }

    public MutableLiveData<List<FamilyMember>> getResultLiveData(){
        return mResultLiveData;
    }

    public void setResultLiveData(List<FamilyMember> result) {
        mResultLiveData.setValue(result);
    }

    public void executeGetFamilyMembers(int languageId) {
        // Only a list of two or more entries counts as loaded; an empty or one-entry list, such as
        // the fallback holding just the primary user, triggers a new request.
        if(mFamilyMemberList != null && mFamilyMemberList.size() > 1){
            mState = STATE_RESULT_FETCHED;
            setResultLiveData(mFamilyMemberList);
            return;
        }
        // Marks the task started before the call; both the success path and the failure path
        // remove it again, so the busy state ends.
        taskStateChanged(true, TaskNotifier.TASK_ID_GET_FAMILY_MEMBERS);


        // Captured so the callback can tell whether the primary user was replaced while the
        // request was in flight.
        final BaseUser requestUser = mPrimaryUser;
        int userId = requestUser.getUserId();
        mUserApi.getFamilyMembers(languageId, userId, new Callback<FamilyMemberListResponse>() {
            @Override
            public void success(FamilyMemberListResponse familyMemberListResponse, Response response) {

                // The session's relationship list is filled only while it is empty, from the first
                // response that arrives, even a stale one, because this runs before the staleness
                // check.
                if(mSessionData != null && (mSessionData.relationshipList == null || mSessionData.relationshipList.size() == 0)){
                    mSessionData.relationshipList = familyMemberListResponse.relationships;
                }

                // A response for a user that is no longer the primary user is not published.
                if(requestUser != mPrimaryUser){
                    taskStateChanged(false, TaskNotifier.TASK_ID_GET_FAMILY_MEMBERS);
                    return;
                }
                mFamilyMemberList = familyMemberListResponse.familyMembers;
                // The server's primary user is put in front as a member of itself, with
                // memberUserId and primaryUserId both set to its id; a response with two members
                // yields three entries, with the primary user at index 0.
                User user = familyMemberListResponse.primaryUser;
                if(user!= null){
                    FamilyMember newMember = new FamilyMember();
                    newMember.memberUser = user;
                    newMember.memberUserId = user.getUserId();
                    newMember.primaryUserId = user.getUserId();
                    mFamilyMemberList.add(0, newMember);
                }
                // Stored on the user so that a later setPrimaryUser with this same user restores
                // the list and skips the fetch.
                mPrimaryUser.familyMembersList = mFamilyMemberList;
                mState = STATE_RESULT_FETCHED;
                mResponseException = null;
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_FAMILY_MEMBERS);
                setResultLiveData(mFamilyMemberList);
            }

            @Override
            public void failure(RetrofitError error) {

                // Kept for getError until a later success clears it.
                mResponseException = error;
                mState = STATE_FETCHING_FAILED;
                if(mFamilyMemberList == null){
                    mFamilyMemberList = new ArrayList<>();
                }
                // Falls back to showing at least the primary user when nothing was loaded; a
                // non-empty list already held is republished unchanged, and a one-entry fallback
                // fails the size check above, so the next call retries.
                if(mFamilyMemberList.size() == 0 && mPrimaryUser != null) {
                    FamilyMember newMember = new FamilyMember();
                    newMember.memberUser = mPrimaryUser;
                    newMember.memberUserId = mPrimaryUser.getUserId();
                    newMember.primaryUserId = mPrimaryUser.getUserId();
                    mFamilyMemberList.add(0, newMember);
                }
                taskStateChanged(false, TaskNotifier.TASK_ID_GET_FAMILY_MEMBERS);
                setResultLiveData(mFamilyMemberList);
            }
        });
    }

    public RestClientException getError() {
        if (mResponseException == null) {
            return null;
        }
        // Converts on each call; the stored RetrofitError stays until the next successful fetch.
        return retrofitErrorToRestClientException(mResponseException);
    }

    public int getState() {
        return mState;
    }

    public void taskStateChanged(boolean isStarted, int requestCode) {
        if(isStarted) {
            mTaskNotifier.add(requestCode);
        } else {
            mTaskNotifier.remove(requestCode);
        }
        notifyBusyStateChange(isStarted);
    }

    public TaskNotifier getTaskNotifier() {
        return mTaskNotifier;
    }

    @Override
    public boolean isBusy() {
        // Busy is judged from the TaskNotifier's message rather than from mState.
        return mTaskNotifier != null && !TextUtils.isEmpty(mTaskNotifier.getMessage());
    }

    public int getSelectedPracticeId() {
        return mSelectedPracticeId;
    }

    public void setSelectedPracticeId(int selectedPracticeId) {
        this.mSelectedPracticeId = selectedPracticeId;
    }

    public int getSelectedQueueId() {
        return mSelectedQueueId;
    }

    public void setSelectedQueueId(int selectedQueueId) {
        this.mSelectedQueueId = selectedQueueId;
    }

    public EpisodesAndEncounterViewModel.SelectFormEventListener getFormEventListener() {
        return mFormEventListener;
    }

    public void setFormEventListener(EpisodesAndEncounterViewModel.SelectFormEventListener listener) {
        this.mFormEventListener = listener;
    }
}
