/*
 * Returns the notification channels together with two NotificationPreference lists,
 * notificationPreferences and notificationChannelPreference, the same pair that the update request
 * and update response carry.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.NotificationChannel;
import in.zalsavio.videocon.restclient.model.NotificationPreference;

import java.util.List;

public class NotificationPreferenceResponse extends BaseResponse {
    public List<NotificationChannel>        notificationChannels;
    public List<NotificationPreference>     notificationPreferences;
    public List<NotificationPreference>     notificationChannelPreference;
}
