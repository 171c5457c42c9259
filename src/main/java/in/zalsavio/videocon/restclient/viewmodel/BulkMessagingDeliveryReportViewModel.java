/*
 * Loads the delivery reports of one bulk notification and narrows them, first to a single channel
 * and then optionally by status, publishing the result through LiveData. A notification must be
 * set before executeGetNextDeliveryReports does anything. Its callback stores the per-channel
 * reports, publishes the current channel's list and then ends the busy state. filterResult and
 * filterList recompute from the stored reports, so a change made with setChannelId shows nothing
 * until one of them is called.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.api.NotificationApi;
import in.zalsavio.videocon.restclient.dto.BulkNotificationHistoryDeliverReportResponse;
import in.zalsavio.videocon.restclient.model.BulkNotificationHistory;
import in.zalsavio.videocon.restclient.model.NotificationChannel;
import in.zalsavio.videocon.restclient.model.NotificationChannelDeliveryReport;
import in.zalsavio.videocon.restclient.model.NotificationDeliveryReport;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BulkMessagingDeliveryReportViewModel extends AndroidArchBaseViewModel {

    private int _channelId;
    private List<NotificationChannel> _notificationChannels;
    private List<NotificationChannelDeliveryReport> _deliveryReports;

    private BulkNotificationHistory _notification;

    /**
     * Holds a failure from the request callback until notifyResponse reports it and clears it.
     */
    private RetrofitError _responseException;
    private MutableLiveData<List<NotificationDeliveryReport>> _deliveryReportsLiveData = new MutableLiveData<>();

    //Injectables.
    @Inject SessionData _sessionData;

    @Inject NotificationApi _notificationApi;


    private User _user;

    public SessionData getSessionData(){
        return _sessionData;
    }

    public BulkMessagingDeliveryReportViewModel(){
        super();
        RestClient.getClientProviderComponent().inject(this);
        // Reads the user only after inject(this) has filled _sessionData; reading it before
        // injection would leave _user null.
        _user = _sessionData != null ? _sessionData.getUser() : null;
    }

    public int getUserId(){
        return  _user != null ? _user.getUserId() : 0;
    }

    public void setNotification(BulkNotificationHistory notification){
        this._notification = notification;
    }

    public void executeGetNextDeliveryReports(){
        // With no notification the method returns without turning the busy state on, so no
        // matching busy-off call follows.
        if (_notification == null){
            return;
        }
        // Both callback paths below reach notifyResponse, which turns the busy state off again, so
        // the on and off calls stay paired.
        notifyBusyStateChange(true);

        int bulkNotificationId = _notification != null? _notification.bulkNotificationId : 0;
        _notificationApi.getBulkMessageHistoryDeliveryReports(0, bulkNotificationId,
                new Callback<BulkNotificationHistoryDeliverReportResponse>() {
                    @Override
                    public void success(BulkNotificationHistoryDeliverReportResponse bulkNotificationHistoryDeliverReportResponse, Response response) {
                        // A null body leaves the earlier reports and live data as they were, but
                        // the busy state still ends.
                        if(bulkNotificationHistoryDeliverReportResponse != null) {
                            _deliveryReports = bulkNotificationHistoryDeliverReportResponse.notificationChannels;
                            // LiveData.setValue must run on the main thread, so this relies on the
                            // callback being delivered there.
                            setDeliveryReportsLiveData(filterDeliveryReportByChannel());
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

    public void notifyResponse() {
        notifyBusyStateChange(false);
        if (_responseException != null) {
            notifyError(_responseException);
            _responseException = null;
        }
    }

    public MutableLiveData<List<NotificationDeliveryReport>> getDeliveryReportsLiveData(){
        return _deliveryReportsLiveData;
    }

    void setDeliveryReportsLiveData(List<NotificationDeliveryReport> deliveryReports){
        _deliveryReportsLiveData.setValue(deliveryReports);
    }

    public List<NotificationDeliveryReport> filterDeliveryReportByChannel(){
        // Empty when no request has succeeded yet or the response carried no channels.
        if(_deliveryReports == null || _deliveryReports.size() == 0){
            return Collections.emptyList();
        }
        // Default to channel 1 when no channel has been selected
        if(_channelId == 0){
            // The default is written back to the field, so getChannelId returns 1 afterwards
            // instead of 0.
            _channelId = 1;
        }

        // Returns the list of the first non-null report whose channel id matches; any later report
        // with the same id is ignored. Example: with reports for channels 2 and then 1 and no
        // channel chosen, the id becomes 1 and the second report's list is returned. The list is
        // returned as held, not copied, and can be null if that report carries none.
        for(NotificationChannelDeliveryReport deliveryReport : _deliveryReports){
            if(deliveryReport == null){
                continue;
            }

            if(deliveryReport.notificationChannelId != _channelId){
                continue;
            }
            return deliveryReport.notificationDeliveryReports;
        }
        return Collections.emptyList();
    }

    /**
     * Reapplies only the channel filter, so any status filter set by filterList is dropped.
     */
    public void filterResult(){
        List<NotificationDeliveryReport> deliveryReports = filterDeliveryReportByChannel();
        setDeliveryReportsLiveData(deliveryReports);
    }

    public List<NotificationDeliveryReport> getDeliveryReports(){
        // Returns an empty list instead of null until a value has been published.
        if(_deliveryReportsLiveData == null || _deliveryReportsLiveData.getValue() == null){
            return Collections.emptyList();
        }
        return _deliveryReportsLiveData.getValue();
    }

    public List<NotificationChannel> getNotificationChannels(){
        return _notificationChannels;
    }

    public void setNotificationChannels(List<NotificationChannel> notificationChannels){
        // Only the first call with a non-empty list takes effect, even when that call keeps no
        // channels. Nulls and channels with id 0 are dropped, so a list of id 0, null and id 2
        // keeps only the id 2 channel.
        if(notificationChannels == null || notificationChannels.size() == 0){
            return;
        }
        if(this._notificationChannels != null){
            return;
        }
        this._notificationChannels = new ArrayList<>();
        this._notificationChannels.clear();
        for(NotificationChannel channel : notificationChannels){
            if(channel == null || channel.notificationChannelId == 0){
                continue;
            }
            this._notificationChannels.add(channel);
        }
    }

    public String getNotificationName(){
        return  _notification != null ? _notification.notificationTemplateName : "";
    }

    /**
     * A target of 0 keeps every report, 1 keeps only status 1, and any other target keeps
     * everything except status 1, so targets 2 and 3 give the same result. When the channel has no
     * reports, the live data is left as it was.
     */
    public void filterList(int targetStatusCode){
        // Starts again from the channel's full list, not from what is shown now, so successive
        // status filters replace each other instead of stacking.
        List<NotificationDeliveryReport> deliveryReports = filterDeliveryReportByChannel();
        if(deliveryReports == null || deliveryReports.size() == 0){
            return;
        }
        List<NotificationDeliveryReport> targetReports = new ArrayList<>();
        for(NotificationDeliveryReport deliveryReport : deliveryReports){
            if(deliveryReport == null){
                continue;
            }
            // Status code 0 (all): keep every report; 1: keep only reports with that status;
            // otherwise keep all reports not having status 1
            if(targetStatusCode == 0){
                targetReports.add(deliveryReport);
            }else if(targetStatusCode == 1){
                if(deliveryReport.statusCode == targetStatusCode){
                    targetReports.add(deliveryReport);
                }else{
                    continue;
                }
            }else{
                if(deliveryReport.statusCode != 1){
                    targetReports.add(deliveryReport);
                }
            }
        }
        // Published even when empty. For example, target 1 on a channel whose reports all have
        // status 2 shows an empty list.
        setDeliveryReportsLiveData(targetReports);
    }

    public void setChannelId(int channelId){
        // Only stores the id; call filterResult or filterList to republish for the new channel.
        this._channelId = channelId;
    }

    public int getChannelId(){
        return  _channelId;
    }
}
