/*
 * Backs a queue management screen: it lists the user's enterprise practices, loads queue policies,
 * and adds, updates or deletes practice queues through asynchronous Retrofit callbacks. Each
 * operation raises the busy state, sets _executing and sends a request. Its success or failure
 * callback stores the result in a field and calls a matching notify method, which clears the busy
 * state and reports once to the QueueViewModelEventListener. If no listener is set when the
 * response arrives, the result is dropped. Add and update also need setQueue first, and delete
 * needs setQueues. Queue edits are mirrored into the practices cached on the session user.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.PracticeQueueAddRequest;
import in.zalsavio.videocon.restclient.dto.PracticeQueueAddResponse;
import in.zalsavio.videocon.restclient.dto.QueuePoliciesResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueuePolicy;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class QueueListViewModel extends BaseViewModel {

    /**
     * Filter name passed to the values-list API to request queue policies.
     */
    private static final String QUEUE_POLICY_FILTER = "queuePolicies";
    /**
     * Filled from the last successful policy fetch. It is cleared and rebuilt on each success and
     * left as it was on failure.
     */
    List<QueuePolicy> _walkinPolicies = new ArrayList<>();
    List<QueuePolicy> _teleConferencePolicies = new ArrayList<>();
    private User _user;
    private SessionData _sessionData;
    private UserApi _userApi;
    /**
     * Address id of the last enterprise practice (address type 1) seen in the constructor; used as
     * the queue's enterprise id and in permission checks.
     */
    private int _enterpriseId;
    private ValuesListApi _valuesListApi;
    /**
     * Set when a request starts and cleared when its result reaches the listener, so each notify
     * method reports at most once per request.
     */
    private boolean _executing;
    /**
     * Shared by all four operations; a notify method falls back to it only when its own result
     * field is empty.
     */
    private RetrofitError _responseException;
    private QueuePoliciesResponse _queuePoliciesResponse;
    private QueueViewModelEventListener _queueViewModelEventListener;
    private Queue _queue;
    private List<Practice> _practices;
    private Practice _practice;
    private PracticeQueueAddResponse _practiceQueueAddResponse;
    private List<Queue> _queues;
    private BaseResponse _baseResponse;
    private boolean _insertMode;
    /**
     * Set only by a successful update, so notifyUpdateResponse can report success even when the
     * response body is null.
     */
    private boolean _notifyGetQueuesUpdateResponse;

    @Inject
    public QueueListViewModel(Validator validator, SessionData sessionData, UserApi userApi,
                              ValuesListApi valuesListApi) {
        super(validator);
        _sessionData = sessionData;
        // The constructor reads the user's practices at once, so the session must already hold a
        // user.
        _user = sessionData.getUser();
        _userApi = userApi;
        _valuesListApi = valuesListApi;
        _practices = new ArrayList<Practice>();
        for (Practice practice : _user.getPractices()) {

            // address type 1: enterprise practice
            if (practice.getAddressTypeId() == 1) {
                // _enterpriseId is assigned before isFunctionAllowed runs because that check reads
                // it, so each practice is checked against its own id. With several enterprise
                // practices, the last one's id remains.
                _enterpriseId = practice.getAddressId();
                if (isFunctionAllowed(1)) {
                    _practices.add(practice);
                }
            }
        }

    }

    public void setQueueViewModelEventListener(QueueViewModelEventListener queueViewModelEventListener) {
        _queueViewModelEventListener = queueViewModelEventListener;
    }

    public void getValueList(int languageId) {

        // Busy is raised before the request so the listener can show progress; every notify method
        // lowers it again first.
        notifyBusyStateChange(true, _queueViewModelEventListener);
        _executing = true;

        _valuesListApi.getQueueFilterList(languageId, QUEUE_POLICY_FILTER, new Callback<QueuePoliciesResponse>() {
            @Override
            public void success(QueuePoliciesResponse queuePoliciesResponse, Response response) {
                _queuePoliciesResponse = queuePoliciesResponse;
                // Both lists are cleared before refiltering so that repeated fetches do not
                // duplicate policies.
                _walkinPolicies.clear();
                _teleConferencePolicies.clear();

                filterPolicyByQueueType();
                notifyGetValueListResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                // Nulling the response routes notifyGetValueListResponse to the error branch.
                _queuePoliciesResponse = null;
                notifyGetValueListResponse();
            }
        });
    }

    private void notifyGetValueListResponse() {

        notifyBusyStateChange(false, _queueViewModelEventListener);

        if (_queuePoliciesResponse != null) {
            if (_queueViewModelEventListener != null && _executing) {
                _queueViewModelEventListener.onValueListFetch(_queuePoliciesResponse.getErrorInfo());
                _executing = false;
            }
        } else if (_responseException != null) {
            if (_queueViewModelEventListener != null && _executing) {
                _queueViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _executing = false;
            }
        }
    }

    public void addQueue() {

        notifyBusyStateChange(true, _queueViewModelEventListener);
        _executing = true;

        PracticeQueueAddRequest request = new PracticeQueueAddRequest();
        // The queue is stamped with the current enterprise id before sending; _queue must have
        // been set with setQueue.
        _queue.setEnterpriseId(_enterpriseId);
        request.setQueue(_queue);
        _userApi.addPracticeQueue(request, new Callback<PracticeQueueAddResponse>() {
            @Override
            public void success(PracticeQueueAddResponse practiceQueueAddResponse, Response response) {
                _practiceQueueAddResponse = practiceQueueAddResponse;
                // _queue is replaced with the server's queue object, and that same object is
                // appended to each cached practice with a matching address id. Later edits to
                // _queue therefore also show in the cache.
                _queue = _practiceQueueAddResponse.getQueue();
                // keep the user's cached practices in sync with the new queue
                for (Practice practice : _user.getPractices()) {
                    if (practice.getAddressId() == _enterpriseId) {
                        practice.getQueues().add(_queue);
                    }
                }
                // Insert mode is turned off only on success; on failure it stays as it was set.
                setInsertMode(false);
                notifyAddResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyAddResponse();
            }
        });

    }

    private void notifyAddResponse() {

        notifyBusyStateChange(false, _queueViewModelEventListener);

        if (_practiceQueueAddResponse != null) {

            if (_queueViewModelEventListener != null && _executing) {
                _queueViewModelEventListener.onQueueAdd(_practiceQueueAddResponse.getErrorInfo());
                _executing = false;
                // Clearing the stored response lets a later failed add fall through to the error
                // branch instead of repeating this success.
                _practiceQueueAddResponse = null;
            }
        } else if (_responseException != null) {
            if (_queueViewModelEventListener != null && _executing) {
                _queueViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _executing = false;
            }
        }
    }

    public void updateQueue() {

        notifyBusyStateChange(true, _queueViewModelEventListener);
        _executing = true;

        PracticeQueueAddRequest request = new PracticeQueueAddRequest();
        request.setQueue(_queue);
        _userApi.updatePracticeQueue(request, new Callback<PracticeQueueAddResponse>() {
            @Override
            public void success(PracticeQueueAddResponse practiceQueueAddResponse, Response response) {
                // A null body still counts as success: the flag below is set and the listener gets
                // a null ErrorInfo.
                if (practiceQueueAddResponse != null) {
                    _practiceQueueAddResponse = practiceQueueAddResponse;
                    // copyFrom updates _queue in place rather than replacing it. Then each cached
                    // queue with the same id in the enterprise's practices is overwritten from it.
                    _queue.copyFrom(_practiceQueueAddResponse.getQueue());
                    // keep the user's cached practices in sync with the updated queue
                    for (Practice practice : _user.getPractices()) {
                        if (practice.getAddressId() == _enterpriseId) {
                            for (Queue queue : practice.getQueues()) {
                                if (queue.getId() == _queue.getId()) {
                                    queue.copyFrom(_queue);
                                }
                            }
                        }
                    }
                }
                _notifyGetQueuesUpdateResponse = true;
                notifyUpdateResponse();

            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyUpdateResponse();
            }
        });

    }

    private void notifyUpdateResponse() {

        notifyBusyStateChange(false, _queueViewModelEventListener);

        // The flag, not the response, decides success here, because the response may be null on a
        // successful update.
        if (_notifyGetQueuesUpdateResponse) {
            if (_queueViewModelEventListener != null && _executing) {
                _queueViewModelEventListener.
                        onQueueUpdate(_practiceQueueAddResponse != null ? _practiceQueueAddResponse.getErrorInfo() : null);
                _executing = false;
                _practiceQueueAddResponse = null;
                _notifyGetQueuesUpdateResponse = false;
            }
        } else if (_responseException != null) {
            if (_queueViewModelEventListener != null && _executing) {
                _queueViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _executing = false;
            }
        }
    }

    public void deleteQueue(final int queueId) {

        notifyBusyStateChange(true, _queueViewModelEventListener);
        _executing = true;

        // The delete is scoped by queue id, enterprise id and the session user's id.
        _userApi.deletePracticeQueue(queueId, getEnterpriseId(), _user.getUserId(), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                _baseResponse = baseResponse;

                // An explicit iterator is used so that matches can be removed while looping. Every
                // queue with that id is removed from _queues, which must have been set with
                // setQueues. Only _queues changes; the practices cached on the user do not.
                for (Iterator<Queue> iterator = _queues.iterator(); iterator.hasNext(); ) {
                    Queue queue = iterator.next();
                    if (queue.getId() == queueId) {
                        iterator.remove();
                    }
                }
                notifyDeleteResponse();

            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                // Nulling the response routes notifyDeleteResponse to the error branch.
                _baseResponse = null;
                notifyDeleteResponse();
            }
        });
    }

    private void notifyDeleteResponse() {

        notifyBusyStateChange(false, _queueViewModelEventListener);

        if (_baseResponse != null) {
            if (_queueViewModelEventListener != null && _executing) {
                _queueViewModelEventListener.onQueueDelete(_baseResponse.getErrorInfo());
                _executing = false;
            }
        } else if (_responseException != null) {
            if (_queueViewModelEventListener != null && _executing) {
                _queueViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _executing = false;
            }
        }
    }

    public List<Practice> getPractices() {
        // Returns the live list, which getPracticeNames may extend later.
        return _practices;
    }

    public List<Queue> getQueues() {
        return _queues;
    }

    public Queue getQueue() {
        return _queue;
    }

    public void setQueue(Queue queue) {
        _queue = queue;
    }

    public boolean isInsertMode() {
        return _insertMode;
    }

    public void setInsertMode(boolean insertMode) {
        _insertMode = insertMode;
    }

    /**
     * These accessors read and write straight through to _queue. They need setQueue to have been
     * called, and edits apply to the object the caller passed in.
     */
    public int getId() {
        return _queue.getId();
    }

    public void setId(int id) {
        _queue.setId(id);
    }

    public int getEnterpriseId() {
        return _enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        _enterpriseId = enterpriseId;
    }

    public String getName() {
        return _queue.getName();
    }

    public void setName(String name) {
        _queue.setName(name);
    }

    public int getWalkinPolicyId() {
        return _queue.getWalkinPolicyId();
    }

    public void setWalkinPolicyId(int walkinPolicyId) {
        _queue.setWalkinPolicyId(walkinPolicyId);
    }

    public int getVideoConferencePolicyId() {
        return _queue.getVideoConferencePolicyId();
    }

    public void setVideoConferencePolicyId(int videoConferencePolicyId) {
        _queue.setVideoConferencePolicyId(videoConferencePolicyId);
    }

    public int getTypicalConsultationDuration() {
        return _queue.getTypicalConsultationDuration();
    }

    public void setTypicalConsultationDuration(int typicalConsultationDuration) {
        _queue.setTypicalConsultationDuration(typicalConsultationDuration);
    }

    public int getMinConsultationDuration() {
        return _queue.getMinConsultationDuration();
    }

    public void setMinConsultationDuration(int minConsultationDuration) {
        _queue.setMinConsultationDuration(minConsultationDuration);
    }

    /**
     * Returns the queue's no-show handling policy id as an int.
     */
    public int isAutoCancel() {
        return _queue.getNoShowHandlingPolicyId();
    }

    public void setAutoCancel(int autoCancel) {
        _queue.setNoShowHandlingPolicyId(autoCancel);
    }

    public boolean isWaitingListing() {
        return _queue.isWaitListingEnabled();
    }

    public void setWaitingListing(boolean waitingListing) {
        _queue.setWaitListingEnabled(waitingListing);
    }

    public int getAutoCancelDuration() {
        return _queue.getAutoCancelDuration();
    }

    public void setAutoCancelDuration(int autoCancelDuration) {
        _queue.setAutoCancelDuration(autoCancelDuration);
    }

    public Practice getPractice() {
        return _practice;
    }

    public void setPractice(Practice practice) {
        _practice = practice;
    }

    public void filterPolicyByQueueType() {
        // Without a fetched response there is nothing to filter, and both lists stay as they are.
        if (_queuePoliciesResponse == null) {
            return;
        }
        for (QueuePolicy queuePolicy : _queuePoliciesResponse.getQueuePolicies()) {
            // queue type 1: walk-in, anything else: tele-conference
            if (queuePolicy.getQueueType() == 1) {
                _walkinPolicies.add(queuePolicy);
            } else {
                _teleConferencePolicies.add(queuePolicy);
            }
        }
    }

    public List<QueuePolicy> getTeleConferencePolicies() {
        return _teleConferencePolicies;
    }

    public List<QueuePolicy> getWalkinPolicies() {
        return _walkinPolicies;
    }

    public void setPracticeChangeListener(User.PracticeChangeListener practiceChangeListener) {
        _user.setPracticeChangeListener(practiceChangeListener);
    }

    public List<Practice> getPracticeNames() {
        for (Practice practice : _user.getPractices()) {

            // Unlike the constructor, this adds owned enterprise practices without a permission
            // check. contains skips practices already present, and the same list object as
            // getPractices is returned.
            if (practice.getAddressTypeId() == 1 && practice.isOwner()) {
                if (!_practices.contains(practice)) {
                    _practices.add(practice);
                }
            }
        }
        return _practices;
    }

    public QueueTiming getPracticeTiming(int day) {
        // Delegates to _queue, so day is interpreted by Queue.getQueueTiming.
        return _queue.getQueueTiming(day);
    }

    public void setQueues(List<Queue> queues) {
        _queues = queues;
    }

    public boolean isFunctionAllowed(int functionId) {
        // User type 2 is allowed every function. Other users are checked against the session's
        // permissions for _enterpriseId, so the result depends on which enterprise id is set at
        // the time of the call.
        if (_user.getUserTypeId() == 2) {
            return true;
        } else {
            return _sessionData.isMFFAllowedForPractice(_enterpriseId,
                    1, 5, functionId);
        }

    }

    /**
     * Each callback fires at most once per request, after the busy state has been cleared.
     * Transport failures go to onError instead, while responses arrive with their ErrorInfo.
     */
    public interface QueueViewModelEventListener extends BusyStateChangeListener {
        void onValueListFetch(ErrorInfo errorInfo);

        void onQueueAdd(ErrorInfo errorInfo);

        void onQueueUpdate(ErrorInfo errorInfo);

        void onQueueDelete(ErrorInfo errorInfo);
    }
}
