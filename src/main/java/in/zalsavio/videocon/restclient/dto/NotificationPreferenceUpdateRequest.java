/*
 * Sends the two NotificationPreference lists plus a language id, as a plain class outside the
 * BaseRequest hierarchy.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.NotificationPreference;

import java.util.List;

public class NotificationPreferenceUpdateRequest {
    public int languageId;
    public List<NotificationPreference> notificationPreferences;
    public List<NotificationPreference> notificationChannelPreference;
}
