/*
 * Holds the admin dashboard snapshot for one appointment day and keeps its queue statistics
 * current while the screen is open. executeGetSnapshot sends the day, requester and language to
 * the appointment API. On success it computes each practice's aggregates, subscribes one real-time
 * topic per queue session, and tells the most recently registered listener that the snapshot
 * arrived. Queue updates on those topics are matched by day, practice, queue and session, written
 * into the stored statistics under mLocker, re-aggregated and pushed to every listener. The
 * selected practice feeds the queue-label and queue-position helpers used by the UI.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.dto.AdminDashboardSnapshotResponse;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.PracticeDashboardSnapshotRequest;
import in.zalsavio.videocon.restclient.dto.QuickSettingsRequest;
import in.zalsavio.videocon.restclient.dto.SessionSummaryResponse;
import in.zalsavio.videocon.restclient.dto.TvQueueUpdateResponse;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.dto.UserLocationUpdateResponse;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.PracticeDashboardData;
import in.zalsavio.videocon.restclient.model.QueueDashboardData;
import in.zalsavio.videocon.restclient.model.QueueStatistics;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PracticeDashboardViewModel extends BaseViewModel {
    AppointmentApi mAppointmentApi;
    List<PracticeDashboardData> mPracticeDashboardData;
    RetrofitError mResponseException;
    boolean mFragmentSwitched;

    SessionData mSessionData;
    /**
     * Day whose snapshot is requested and whose topic names are built. It also filters out
     * real-time updates for any other day. It starts as the construction time and is changed in
     * place by setAppointmentDate.
     */
    Calendar mAppointmentDate;
    /**
     * Busy-state, error and snapshot callbacks go only to the last listener in this list, while
     * onDataUpdated goes to all of them.
     */
    List<EventListener> mListeners = new ArrayList<>();

    PracticeDashboardData mSelPracticeData;
    /**
     * Locale.US keeps the date part of topic names in Western digits whatever the device locale,
     * so names match the ones the server publishes.
     */
    SimpleDateFormat mAppointmentDateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    SimpleDateFormat mSessionTimeFormatter = new SimpleDateFormat("hh:mm a");
    /**
     * Guards the statistics write, the re-aggregation and the listener loop in onQueueUpdate.
     */
    final Object mLocker = new Object();
    RealTimeMessageManager mRealTimeMessageManager;
    /**
     * Topics subscribed for the current snapshot. subscribeRealTimeUpdates fills it,
     * unsubscribeRealTimeUpdates empties it, and resubscribeRealTimeUpdates replays it.
     */
    List<String> mSubscribedTopics;
    /**
     * Set when a snapshot request starts and cleared once onSnapshotFetched is delivered or the
     * request fails, so each request yields at most one snapshot callback.
     */
    boolean mNotifyPracticeDashboardData;

    /**
     * Only onQueueUpdate acts on incoming messages; every other callback is ignored.
     */
    RealTimeMessageManager.RealTimeMessageListener mRealTimeMessageListener = new RealTimeMessageManager.RealTimeMessageListener() {
        @Override
        public void onLocationUpdate(UserLocationUpdateResponse responseRealTime) {

        }

        @Override
        public void onSessionUpdate(SessionSummaryResponse responseRealTime) {

        }

        @Override
        public void onNotification(Notification notification) {
        }

        @Override
        public void onConnectionChange(boolean connected) {

        }

        @Override
        public void onUserUpdate(User user, String topicName) {
        }

        @Override
        public void onQueueUpdate(BaseAppointmentResponse realTime) {
            // The date is needed for the day filter and the statistics are the payload, so an
            // update missing either is dropped.
            if (realTime == null || realTime.getAppointmentDate() == null || realTime.getQueueStatistics() == null)
                return;

            // The date is wrapped in a Calendar so it can be compared with mAppointmentDate. An
            // update for another day is ignored even when its practice and queue ids match.
            Calendar appointmentDate = Calendar.getInstance();
            appointmentDate.setTime(realTime.getAppointmentDate());
            if (!Util.isSameDay(mAppointmentDate, appointmentDate))
                return;

            PracticeDashboardData practiceDashboardData = findPracticeData(realTime.getPracticeId());
            if (practiceDashboardData == null)
                return;

            List<QueueDashboardData> queueDashboardDataList = practiceDashboardData.getQueueDashboardDataCollection();
            if (queueDashboardDataList == null || queueDashboardDataList.size() == 0)
                return;

            // Both queue id and session id must match, because one queue can appear once per
            // session.
            QueueDashboardData queueDashboardData = findQueueData(queueDashboardDataList, realTime.getQueueId(), realTime.getSessionId());
            if (queueDashboardData == null)
                return;

            synchronized (mLocker) {
                QueueStatistics queueStatistics = realTime.getQueueStatistics();
                // The first update stores the incoming object itself. Later ones copy into the
                // existing object, so the list keeps the same instance.
                if (queueDashboardData.queueStatistics == null) {
                    queueDashboardData.queueStatistics = queueStatistics;
                } else {
                    queueDashboardData.queueStatistics.copy(queueStatistics);
                }

                // Practice-level totals are derived from its queues, so they are recomputed after
                // every queue change.
                practiceDashboardData.calcPracticeAggregates();
                // An exception from any listener stops delivery to the listeners after it and is
                // not propagated.
                try {
                    for (EventListener l : mListeners) {
                        l.onDataUpdated(realTime.getAppointmentDate(), realTime.getPracticeId(), realTime.getQueueId(), realTime.getSessionId());
                    }
                } catch (Exception ex) {}
            }
        }

        @Override
        public void onTvQueueUpdate(TvQueueUpdateResponse tvQueueUpdateResponse) {

        }

        @Override
        public void onTvLocationUpdate(Location location) {

        }

        @Override
        public void onTvTeamUpdate(TvTeamUpdateResponse tvTeamUpdateResponse) {

        }

        @Override
        public void onQuickSettingsUpdate(QuickSettingsRequest quickSettingsRequest) {

        }
    };

    /**
     * The appointment day defaults to the moment of construction until setAppointmentDate is
     * called.
     */
    @Inject
    public PracticeDashboardViewModel(Validator validator, AppointmentApi appointmentApi, SessionData sessionData, RealTimeMessageManager realTimeMessageManager) {
        super(validator);
        mAppointmentApi = appointmentApi;
        mSessionData = sessionData;
        mRealTimeMessageManager = realTimeMessageManager;
        mAppointmentDate = Calendar.getInstance();
    }

    public interface EventListener extends BusyStateChangeListener {
        void onSnapshotFetched();

        void onDataUpdated(Date date, int practiceId, int userQueueId, int sessionId);
    }

    /**
     * A listener already in the list is ignored. A new one also re-subscribes any topic from the
     * last snapshot that the manager no longer reports as subscribed.
     */
    public void registerListener(EventListener l) {
        if (mListeners.contains(l))
            return;

        mListeners.add(l);
        resubscribeRealTimeUpdates();
    }

    /**
     * Topics stay subscribed after removal; they are dropped only in onDestroy or when the next
     * snapshot replaces them.
     */
    public void unregisterListener(EventListener l) {
        mListeners.remove(l);
    }

    /**
     * With no listeners this only clears the busy state with a null target. Otherwise the
     * last-registered listener gets busy-false, then the converted error and/or the snapshot
     * callback. Each flag is reset after delivery so it is reported once.
     */
    void notifyResponse() {
        if (mListeners == null || mListeners.size() == 0) {
            notifyBusyStateChange(false, null);
            return;
        }

        EventListener l = mListeners.get(mListeners.size() - 1);
        notifyBusyStateChange(false, l);

        if (mListeners == null)
            return;

        if (mResponseException != null) {
            l.onError(retrofitErrorToRestClientException(mResponseException));
            mResponseException = null;
        }

        if (mNotifyPracticeDashboardData) {
            l.onSnapshotFetched();
            mNotifyPracticeDashboardData = false;
        }
    }

    /**
     * Returns without any callback or busy notification when there is no valid session or no date.
     */
    public void executeGetSnapshot(int languageId) {
        if (mSessionData == null || !mSessionData.isInstanceStateValid() || mAppointmentDate == null)
            return;

        PracticeDashboardSnapshotRequest request = new PracticeDashboardSnapshotRequest();
        request.appointmentDate = mAppointmentDate.getTime();
        request.requesterUserId = mSessionData.getUser().getUserId();
        request.languageId = languageId;
        // Set before the call so that the success path delivers onSnapshotFetched through
        // notifyResponse.
        mNotifyPracticeDashboardData = true;
        if (mListeners.size() > 0)
            notifyBusyStateChange(true, mListeners.get(mListeners.size() - 1));

        mAppointmentApi.getAdminDashboardSnapshot(request, new Callback<AdminDashboardSnapshotResponse>() {
            @Override
            public void success(AdminDashboardSnapshotResponse response, Response response2) {
                // A null response or collection becomes an empty list, so getters and lookups see
                // an empty dashboard instead of null.
                if (response == null || response.practiceDashboardDataCollection == null)
                    mPracticeDashboardData = Collections.emptyList();
                else {
                    mPracticeDashboardData = response.practiceDashboardDataCollection;
                    for (PracticeDashboardData data : mPracticeDashboardData) {
                        if (data == null)
                            continue;
                        data.calcPracticeAggregates();
                    }
                }
                // Topics are rebuilt from the new data before the listener is told, so updates for
                // the new queues can arrive as soon as it reads them.
                subscribeRealTimeUpdates();
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                // Kept for notifyResponse, which converts it, hands it on and clears it. Any
                // earlier snapshot data stays in place.
                mResponseException = error;
                mNotifyPracticeDashboardData = false;
                notifyResponse();
            }
        });
    }

    /**
     * Never returns null; before the first successful snapshot the result is an empty list.
     */
    public List<PracticeDashboardData> getPracticeDashboardData() {
        if (mPracticeDashboardData == null)
            return Collections.emptyList();
        return mPracticeDashboardData;
    }

    public PracticeDashboardData getSelectedPracticeDashboardData() {
        return mSelPracticeData;
    }

    public void setSelectedPracticeDashboardData(PracticeDashboardData data) {
        mSelPracticeData = data;
    }

    /**
     * For example, practice 3, queue 12 and session 5 give "queue/<yyyy-MM-dd of
     * mAppointmentDate>/3/12/5".
     */
    String makeTopicName(int practiceId, int queueId, int sessionId) {
        return String.format(Locale.US, "queue/%1$s/%2$d/%3$d/%4$d",
                mAppointmentDateFormatter.format(mAppointmentDate.getTime()),
                practiceId, queueId, sessionId);
    }

    /**
     * Everything from the previous snapshot is unsubscribed first, so topics of an old day do not
     * linger. With no data, the message listener is left detached.
     */
    void subscribeRealTimeUpdates() {
        unsubscribeRealTimeUpdates();

        if (mSubscribedTopics == null)
            mSubscribedTopics = new ArrayList<>();

        if (mPracticeDashboardData == null || mPracticeDashboardData.size() == 0)
            return;

        // The listener is attached before any subscribe call so that no message from a new topic
        // is missed.
        mRealTimeMessageManager.setRealTimeMessageListener(mRealTimeMessageListener);
        for (PracticeDashboardData data : mPracticeDashboardData) {
            if (data == null)
                continue;
            List<QueueDashboardData> dashboardDataList = data.getQueueDashboardDataCollection();
            if (dashboardDataList == null || dashboardDataList.size() == 0)
                continue;

            for (QueueDashboardData queueData : dashboardDataList) {
                if (queueData == null)
                    continue;
                String topic = makeTopicName(queueData.practiceId, queueData.queueId, queueData.sessionId);
                mRealTimeMessageManager.subscribe(topic);
                mSubscribedTopics.add(topic);
            }
        }
    }

    /**
     * The listener is detached first, so queue updates stop reaching this view model even while
     * topics are being dropped.
     */
    void unsubscribeRealTimeUpdates() {
        mRealTimeMessageManager.setRealTimeMessageListener(null);

        if (mSubscribedTopics == null || mSubscribedTopics.size() == 0)
            return;
        for (String topic : mSubscribedTopics) {
            mRealTimeMessageManager.unsubscribe(topic);
        }
        mSubscribedTopics.clear();
    }

    /**
     * Only the stored day changes. Nothing is refetched or resubscribed until executeGetSnapshot
     * is called again.
     */
    public void setAppointmentDate(Date date) {
        mAppointmentDate.setTime(date);
    }

    /**
     * Returns the first practice with a matching id, or null when there is none or no snapshot has
     * loaded.
     */
    PracticeDashboardData findPracticeData(int practiceId) {
        if (mPracticeDashboardData == null || mPracticeDashboardData.size() == 0)
            return null;
        for (PracticeDashboardData data : mPracticeDashboardData) {
            if (data.practiceId == practiceId)
                return data;
        }
        return null;
    }

    /**
     * Null entries are skipped; returns null when no entry matches both ids.
     */
    QueueDashboardData findQueueData(List<QueueDashboardData> dashboardDataList, int queueId, int sessionId) {
        if (dashboardDataList == null || dashboardDataList.size() == 0)
            return null;

        for (QueueDashboardData data : dashboardDataList) {
            if (data == null)
                continue;
            if (data.queueId == queueId && data.sessionId == sessionId)
                return data;
        }
        return null;
    }

    public boolean isFragmentSwitched() {
        return mFragmentSwitched;
    }

    public void setFragmentSwitched(boolean fragmentSwitched) {
        this.mFragmentSwitched = fragmentSwitched;
    }

    /**
     * Builds one label per queue of the selected practice, in list order, so each index matches
     * getSelectedPracticeQueue. Start and end are converted from UTC with the session's offset and
     * formatted hh:mm a. For example, queue "A" from 9:00 to 11:30 local gives "A\n09:00 AM -
     * 11:30 AM".
     */
    public List<String> buildQueueNamesWithSessionTime(){
        if(mSelPracticeData == null)
            return Collections.emptyList();

        List<QueueDashboardData> dashboardDataList = mSelPracticeData.getQueueDashboardDataCollection();
        if(dashboardDataList == null)
            return Collections.emptyList();

        // One Calendar is reused for every conversion in the loop.
        Calendar tempCal = Calendar.getInstance();
        List<String> l = new ArrayList<>();
        for(QueueDashboardData q : dashboardDataList) {
            Date endTime = Util.utcToLocalDate(tempCal, q.sessionEndTime, mSessionData.timeZoneOffset);
            Date bookingTime = Util.utcToLocalDate(tempCal, q.sessionStartTime, mSessionData.timeZoneOffset);

            l.add(String.format(Locale.US, "%1$s\n%2$s - %3$s",
                    q.queueName,
                    mSessionTimeFormatter.format(bookingTime),
                    mSessionTimeFormatter.format(endTime)));
        }

        return l;
    }

    /**
     * Returns null when nothing is selected, the selected practice has no queues, or pos is
     * outside 0 to size-1.
     */
    public QueueDashboardData getSelectedPracticeQueue(int pos) {
        if (mSelPracticeData == null)
            return null;

        List<QueueDashboardData> queueDocListList = mSelPracticeData.getQueueDashboardDataCollection();
        if (queueDocListList == null || queueDocListList.size() == 0 || pos < 0 || pos >= queueDocListList.size())
            return null;

        return queueDocListList.get(pos);
    }

    /**
     * Releases the message listener and every snapshot topic when the view model ends.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeRealTimeUpdates();
    }

    /**
     * Replays only the topics from the last subscribeRealTimeUpdates call, skipping those the
     * manager already reports as subscribed so none is subscribed twice.
     */
    void resubscribeRealTimeUpdates() {
        if (mSubscribedTopics == null || mSubscribedTopics.size() == 0)
            return;
        for (String topic : mSubscribedTopics) {
            if (!mRealTimeMessageManager.isTopicSubscribed(topic))
                mRealTimeMessageManager.subscribe(topic);
        }
    }
}
