/*
 * Target type lookup item; of the type codes, only users, code 2, is named.
 */
package in.zalsavio.videocon.restclient.model;

public class NotificationTargetType {
    public static final int TARGET_TYPE_USERS = 2;

    public int uniqueId;
    public int languageId;
    public int notificationTargetTypeId;
    public String notificationTargetTypeName;
}
