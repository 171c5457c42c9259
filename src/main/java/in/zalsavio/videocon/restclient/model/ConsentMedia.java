/*
 * Describes one media file attached to a consent: its file reference, file type, last action id,
 * update time and uuid, through getters and setters. MediaType pairs each media kind with a number
 * and a lowercase extension name.
 */
package in.zalsavio.videocon.restclient.model;

public class ConsentMedia {

    private String fileUrn;
    private String fileType;
    /**
     * Held as a long, unlike the int lastActionId on Consent.
     */
    private long lastActionId;
    private String lastUpdatedTime;
    private String uuid;

    private String uniqueId;
    private int consentId;
    private boolean fileReceivedFlag;
    private int consentInstanceId;

    public String getFileUrn() {
        return fileUrn;
    }

    public void setFileUrn(String fileUrn) {
        this.fileUrn = fileUrn;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public long getLastActionId() {
        return lastActionId;
    }

    public void setLastActionId(long lastActionId) {
        this.lastActionId = lastActionId;
    }

    /**
     * Maps to the lastUpdatedTime field and carries the time as a String.
     */
    public String getLastUpdatedTimestamp() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTimestamp(String lastUpdatedTimestamp) {
        this.lastUpdatedTime = lastUpdatedTimestamp;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }


    /**
     * The four constants are numbered 0, 1, 2 and 5, so the numbers are not the same as the
     * ordinal positions.
     */
    public enum MediaType
    {
        PNG(0,"png"),
        MP3(1,"mp3"),
        MP4(2,"mp4"),
        JSON(5,"json");

        MediaType(int mediaId,String type){

        }

    }
}
