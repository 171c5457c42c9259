/*
 * Record pairing a file URN with update time, type and encounter.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;

public class PhrFileLog {
    public String fileUrn;
    public Date lastUpdatedTimestamp;
    public int recordType;
    public String encounterRecordUuid;
}
