/*
 * Describes a file attached to an encounter record: practice, encounter and record ids, file URN,
 * users, request type, local path and last update time. The class declares Serializable.
 */
package in.zalsavio.videocon.restclient.dto;

import java.io.Serializable;
import java.util.Date;

public class PhrAttachment implements Serializable {
    public int practiceId;
    public String encounterUuid;
    public String encounterRecordUuid;
    public String fileUrn;
    public int patientUserId;
    public int userId;
    public int requestType;
    public String localFilePath;
    public Date lastUpdatedTime;

    /**
     * Returns the last update time in epoch milliseconds, or 0 when no time is set, so callers can
     * compare or sort without a null check. For example, a null time gives 0 and sorts first in
     * ascending order.
     */
    public long getLastUpdateTimeStamp() {
        if (lastUpdatedTime != null) {
            return lastUpdatedTime.getTime();
        }
        return 0;
    }
}
