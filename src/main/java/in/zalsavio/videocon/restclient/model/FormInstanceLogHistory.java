/*
 * Holds one history row of a form instance log. Its timestamps are plain strings, not the Date
 * fields that FormInstanceLog uses.
 */
package in.zalsavio.videocon.restclient.model;

public class FormInstanceLogHistory {

    public int LogUniqueId;

    public int uniqueId;

    public int formId;

    public String formName;

    public String formInstanceId;

    public int userId;

    public String userName;

    public int statusId;

    public String statusName;

    public String creationTimeStamp;

    public String lastModifiedTimestamp;

    public String deletedFlag;

    public int deviceId;

    public String deviceName;
}
