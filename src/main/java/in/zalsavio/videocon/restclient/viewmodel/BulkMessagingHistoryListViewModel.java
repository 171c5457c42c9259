/*
 * Keeps a paged history of bulk notifications for the session user, fetched through the injected
 * notification API, and publishes a channel-filtered view of it through LiveData. Newer pages are
 * requested from the id of the first entry and inserted at the front of the full list. Older pages
 * are requested from the id of the last entry and appended at the end. One in-flight flag blocks a
 * second history request until the first callback runs, and filter does nothing while it is set,
 * so callbacks clear it before filtering. Every callback ends in notifyResponse, which ends the
 * busy state and reports any stored error once.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.api.NotificationApi;
import in.zalsavio.videocon.restclient.dto.BulkNotificationHistoryDeliverReportResponse;
import in.zalsavio.videocon.restclient.dto.BulkNotificationHistoryResponse;
import in.zalsavio.videocon.restclient.model.BulkNotificationHistory;
import in.zalsavio.videocon.restclient.model.NotificationChannel;
import in.zalsavio.videocon.restclient.model.NotificationChannelStatus;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BulkMessagingHistoryListViewModel extends AndroidArchBaseViewModel {

    /**
     * Page size for a newer-page request only while the full list is empty; once it holds entries,
     * 0 is sent instead.
     */
    public static final int INITIAL_FETCH_RESULT_SIZE = 64;
    public static final int FETCH_PREVIOUS_RESULT_SIZE = 20;

    /**
     * DIRECTION_NEXT and DIRECTION_PREVIOUS are passed as the direction argument of
     * getBulkMessageHistory, while ALL (0) is the filterResult query that publishes the full list
     * unfiltered.
     */
    public static final int DIRECTION_NEXT = 1;
    public static final int DIRECTION_PREVIOUS = 2;
    public static final int ALL = 0;


    @Inject
    SessionData _sessionData;
    @Inject
    NotificationApi _notificationApi;
    /**
     * Set by a failure callback; notifyResponse reports it and then nulls it, so each error is
     * reported once.
     */
    private RetrofitError _responseException;
    private User _user;
    private List<NotificationChannel> _notificationChannels;

    /**
     * Channel used by filter; 0 matches the "All" entry that setChannelList inserts and means no
     * filtering.
     */
    private int _notificationChannelId;
    /**
     * Full history in merge order: newer pages sit at the front and older pages at the end. On the
     * first page it is the response's own list object.
     */
    private List<BulkNotificationHistory> _defaultHistoryList;
    /**
     * One list instance that filter clears, refills and publishes each time.
     */
    private List<BulkNotificationHistory> _filteredHistoryList;
    /**
     * True from the start of a history request until its callback runs; it guards both fetch
     * methods and filter.
     */
    private boolean _notifyGetHistory;

    private BulkNotificationHistory _selectedHistory;

    private MutableLiveData<List<BulkNotificationHistory>> _historyListLiveData;

    /**
     * Injection must run before _sessionData is read; without session data _user stays null and
     * getUserId returns 0.
     */
    public BulkMessagingHistoryListViewModel() {
        _historyListLiveData = new MutableLiveData<>();
        RestClient.getClientProviderComponent().inject(this);
        if (_sessionData != null) {
            _user = _sessionData.getUser();
        }
    }


    public User getUser() {
        return _user;
    }

    public int getUserId() {
        return _user != null ? _user.getUserId() : 0;
    }

    public List<NotificationChannel> getNotificationChannels() {
        return _notificationChannels == null ? Collections.emptyList() : _notificationChannels;
    }

    /**
     * Inserts an "All" entry with id 0 at index 0 of the given list, so the caller's list is
     * changed; a null list becomes a list holding only that entry.
     */
    void setChannelList(List<NotificationChannel> notificationChannels) {
        _notificationChannels = notificationChannels;
        if (_notificationChannels == null) {
            _notificationChannels = new ArrayList<>();
        }

        NotificationChannel channel = new NotificationChannel();
        channel.notificationChannelId = 0;
        channel.notificationChannelName = "All";
        _notificationChannels.add(0, channel);
    }

    public void setNotificationChannels(List<NotificationChannel> notificationChannels){
        _notificationChannels = notificationChannels;
    }

    public void executeGetNextMessageHistory(int languageId) {

        if (_notifyGetHistory)
            return;

        notifyBusyStateChange(true);
        int userId = getUserId();
        int fetchResultSize;
        _notifyGetHistory = true;

        int lastBulkMessageId = 0;
        // With entries present the request starts from the first entry's id with size 0; otherwise
        // it starts from id 0 with size 64. A null first entry also gives id 0.
        if (_defaultHistoryList != null && _defaultHistoryList.size() > 0) {
            lastBulkMessageId = _defaultHistoryList.get(0) != null ? _defaultHistoryList.get(0).bulkNotificationId : 0;
            fetchResultSize = 0;
        } else
            fetchResultSize = INITIAL_FETCH_RESULT_SIZE;

        _notificationApi.getBulkMessageHistory(userId, lastBulkMessageId,
                DIRECTION_NEXT,
                fetchResultSize,
                true,
                languageId,
                new Callback<BulkNotificationHistoryResponse>() {
                    @Override
                    public void success(BulkNotificationHistoryResponse bulkNotificationHistoryResponse, Response response) {

                        // Must be cleared before filter(true) below, since filter returns at once
                        // while the flag is set.
                        _notifyGetHistory = false;
                        if (bulkNotificationHistoryResponse != null) {
                            // The channel list is replaced on every non-null response, even one
                            // that carries no entries.
                            setChannelList(bulkNotificationHistoryResponse.notificationChannels);
                            // The first page becomes the full list as is, and later pages go in
                            // front in the order received. A null list on the first page leaves
                            // the full list null.
                            if (_defaultHistoryList == null) {
                                _defaultHistoryList = bulkNotificationHistoryResponse.bulkNotifications;
                            } else {
                                if (bulkNotificationHistoryResponse.bulkNotifications != null) {
                                    _defaultHistoryList.addAll(0, bulkNotificationHistoryResponse.bulkNotifications);
                                }
                            }

                            // The view is republished only when the response carried at least one
                            // entry.
                            if (bulkNotificationHistoryResponse.bulkNotifications != null && bulkNotificationHistoryResponse.bulkNotifications.size() > 0) {
                                filter(true);
                            }
                        }

                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _notifyGetHistory = false;
                        _responseException = error;
                        notifyResponse();
                    }
                });
    }

    /**
     * Returns without a busy state when there is nothing to page back from or a request is in
     * flight; otherwise it asks for 20 entries older than the last entry's id.
     */
    public void executeGetPreviousMessageHistory(int languageId) {
        if (_defaultHistoryList == null || _defaultHistoryList.size() == 0)
            return;

        if (_notifyGetHistory)
            return;

        notifyBusyStateChange(true);
        int userId = getUserId();
        int lastBulkMessageID = getLastNotificationId();
        _notifyGetHistory = true;

        _notificationApi.getBulkMessageHistory(userId, lastBulkMessageID,
                DIRECTION_PREVIOUS,
                FETCH_PREVIOUS_RESULT_SIZE,
                false,
                languageId,
                new Callback<BulkNotificationHistoryResponse>() {
                    @Override
                    public void success(BulkNotificationHistoryResponse bulkNotificationHistoryResponse, Response response) {
                        // Cleared before addPreviousHistory, whose filter call would otherwise
                        // return without publishing.
                        _notifyGetHistory = false;

                        if (bulkNotificationHistoryResponse != null) {
                            addPreviousHistory(bulkNotificationHistoryResponse.bulkNotifications);
                        }

                        notifyResponse();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        _notifyGetHistory = false;
                        _responseException = error;
                        notifyResponse();
                    }
                });
    }

    /**
     * Called at the end of every callback, success or failure, so the busy state set before each
     * request is always ended.
     */
    public void notifyResponse() {
        notifyBusyStateChange(false);
        if (_responseException != null) {
            notifyError(_responseException);
            _responseException = null;
        }
    }

    public MutableLiveData<List<BulkNotificationHistory>> getHistoryListLiveData() {
        return _historyListLiveData;
    }

    public void setHistoryListLiveData(List<BulkNotificationHistory> historyList) {
        _historyListLiveData.setValue(historyList);
    }

    /**
     * Null or empty input returns without republishing; otherwise entries are appended after the
     * oldest and the view is rebuilt by filter.
     */
    public void addPreviousHistory(List<BulkNotificationHistory> previousHistory) {
        if (previousHistory == null || previousHistory.isEmpty()) {
            return;
        }

        if (_defaultHistoryList == null) {
            _defaultHistoryList = previousHistory;
        } else {
            _defaultHistoryList.addAll(previousHistory);
        }

        filter(false);
    }

    public List<BulkNotificationHistory> getHistoryList() {
        // A missing or empty published list gives an empty list rather than null.
        return _historyListLiveData != null && _historyListLiveData.getValue() != null && !_historyListLiveData.getValue().isEmpty() ? _historyListLiveData.getValue() : Collections.emptyList();
    }

    /**
     * Id of the last entry in the full list, which is the anchor for older pages; 0 when the list
     * is null or empty.
     */
    private int getLastNotificationId() {
        int bulkMessageId = 0;
        try {
            if (_defaultHistoryList != null && _defaultHistoryList.size() != 0) {
                int lastPosition = _defaultHistoryList.size() - 1;
                bulkMessageId = _defaultHistoryList.get(lastPosition).bulkNotificationId;
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            // fall back to 0
        }
        return bulkMessageId;
    }

    /**
     * Channel id 0 publishes a copy of the full history. Any other id publishes one trimmed copy
     * per entry that has a status for that channel. The filtered list is rebuilt from the full
     * history whatever the value of isDecrement.
     */
    public void filter(boolean isDecrement) {
        // While a fetch is in flight nothing is published; the callbacks clear the flag before
        // calling here.
        if (_notifyGetHistory)
            return;

        if (_defaultHistoryList == null || _defaultHistoryList.isEmpty())
            return;

        if (_filteredHistoryList == null)
            _filteredHistoryList = new ArrayList<>();

        // Id 0 republishes a copy of the whole full list in the same reused instance.
        if (_notificationChannelId == 0) {
            _filteredHistoryList.clear();
            _filteredHistoryList.addAll(_defaultHistoryList);
            setHistoryListLiveData(_filteredHistoryList);
            return;
        }
        _filteredHistoryList.clear();

        // Matches are collected apart and added once, after the reused list has been cleared.
        List<BulkNotificationHistory> result = new ArrayList<>();
        for (BulkNotificationHistory bulkNotificationHistory : _defaultHistoryList) {
            if (bulkNotificationHistory == null || bulkNotificationHistory.notificationChannelStatusList == null ||
                    bulkNotificationHistory.notificationChannelStatusList.size() == 0)
                continue;

            for (NotificationChannelStatus notificationChannelStatus : bulkNotificationHistory.notificationChannelStatusList) {
                // Only the first status for the channel is kept, and the break ends the scan. For
                // example, an entry with statuses for channels 1, 2 and 1, filtered on 1, yields
                // one copy holding the first channel-1 status.
                if (notificationChannelStatus == null || notificationChannelStatus.notificationChannelId != _notificationChannelId)
                    continue;

                List<NotificationChannelStatus> notificationChannelStatusList = new ArrayList<>();
                notificationChannelStatusList.add(notificationChannelStatus);

                BulkNotificationHistory filteredOne = new BulkNotificationHistory();
                filteredOne.bulkNotificationId = bulkNotificationHistory.bulkNotificationId;
                filteredOne.createdAt = bulkNotificationHistory.createdAt;
                filteredOne.notificationTemplateId = bulkNotificationHistory.notificationTemplateId;
                filteredOne.practiceId = bulkNotificationHistory.practiceId;
                filteredOne.notificationTemplateName = bulkNotificationHistory.notificationTemplateName;
                filteredOne.practiceName = bulkNotificationHistory.practiceName;
                filteredOne.notificationChannelStatusList = notificationChannelStatusList;
                result.add(filteredOne);

                break;
            }
        }
        _filteredHistoryList.addAll(result);
        setHistoryListLiveData(_filteredHistoryList);
    }



    /**
     * Works like filter but takes the channel id as an argument, ignores _notificationChannelId
     * and the in-flight flag, and publishes a new list each call; ALL publishes the full list
     * object itself.
     */
    public void filterResult(int filerQuery){
        if (_defaultHistoryList == null || _defaultHistoryList.isEmpty())
            return;

        List<BulkNotificationHistory> result = new ArrayList<>();

        if(filerQuery == ALL){
            setHistoryListLiveData(_defaultHistoryList);
            return;
        }

        for (BulkNotificationHistory bulkNotificationHistory : _defaultHistoryList) {
            if (bulkNotificationHistory == null || bulkNotificationHistory.notificationChannelStatusList == null ||
                    bulkNotificationHistory.notificationChannelStatusList.size() == 0)
                continue;

            for (NotificationChannelStatus notificationChannelStatus : bulkNotificationHistory.notificationChannelStatusList) {
                if (notificationChannelStatus == null || notificationChannelStatus.notificationChannelId != filerQuery)
                    continue;

                List<NotificationChannelStatus> notificationChannelStatusList = new ArrayList<>();
                notificationChannelStatusList.add(notificationChannelStatus);

                BulkNotificationHistory filteredOne = new BulkNotificationHistory();
                filteredOne.bulkNotificationId = bulkNotificationHistory.bulkNotificationId;
                filteredOne.createdAt = bulkNotificationHistory.createdAt;
                filteredOne.notificationTemplateId = bulkNotificationHistory.notificationTemplateId;
                filteredOne.practiceId = bulkNotificationHistory.practiceId;
                filteredOne.notificationTemplateName = bulkNotificationHistory.notificationTemplateName;
                filteredOne.practiceName = bulkNotificationHistory.practiceName;
                filteredOne.notificationChannelStatusList = notificationChannelStatusList;
                result.add(filteredOne);

                break;
            }
        }

        setHistoryListLiveData(result);

    }

    public void setSelectedHistory(BulkNotificationHistory selectedHistory) {
        this._selectedHistory = selectedHistory;
    }

    /**
     * Asks for delivery reports of the selected entry with result size 0. The response body is not
     * kept; only the busy state and any error are reported. This request is not guarded by the
     * history in-flight flag.
     */
    public void executeGetNextDeliveryReports() {
        if(_selectedHistory == null)
            return;

        notifyBusyStateChange(true);

        int resultSize = 0;
        int lastBulkNotificationId = _selectedHistory != null ? _selectedHistory.bulkNotificationId : 0;
        _notificationApi.getBulkMessageHistoryDeliveryReports(resultSize, lastBulkNotificationId, new Callback<BulkNotificationHistoryDeliverReportResponse>() {
            @Override
            public void success(BulkNotificationHistoryDeliverReportResponse bulkNotificationHistoryDeliverReportResponse, Response response) {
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
     * Only stored here; it takes effect at the next filter call.
     */
    public void setNotificationChannelId(int notificationChannelId) {
        this._notificationChannelId = notificationChannelId;
    }

    public int getNotificationChannelId() {
        return _notificationChannelId;
    }
}
