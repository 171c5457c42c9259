/*
 * Returns the two preference lists after an update, the same fields as the request except the
 * language id.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.NotificationPreference;

import java.util.List;

public class NotificationPreferenceUpdateResponse extends BaseResponse{
    public List<NotificationPreference> notificationPreferences;
    public List<NotificationPreference> notificationChannelPreference;

}
