/*
 * Plain public-field holder for a consent form's name, file, type, timestamp and ids.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;

public class ConsentForm {
    
    public String name, fileUrn, fileType;
    public Date lastUpdatedTimestamp;
    public int practiceId, lastActionId, uniqueId;

}
