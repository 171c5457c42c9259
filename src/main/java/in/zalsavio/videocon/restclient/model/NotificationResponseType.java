/*
 * Serializable response option with an id and a name, plus codes for got it, view, pay and alarm;
 * the static codes are never serialized.
 */
package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;

public class NotificationResponseType implements Serializable {
    public transient static final int NOTIFICATION_RESPONSE_TYPE_GOT_IT = 1;
    public transient static final int NOTIFICATION_RESPONSE_TYPE_VIEW = 2;
    public transient static final int NOTIFICATION_RESPONSE_TYPE_PAY = 3;
    public transient static final int NOTIFICATION_RESPONSE_TYPE_ALARM = 4;

    public int id;
    public String name;
}
