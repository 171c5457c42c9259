/*
 * Plain record of an encounter-record attachment upload: identifiers, user, request type,
 * timestamp and local file path.
 */
package in.zalsavio.videocon.restclient.dto;

public class UploadEncounterRecordAttachment {
    public String encounterRecordUuid;
    public String urn;
    public int enterpriseId;
    public int userId;
    public int requestType;
    public long timeStamp;
    public String localPath;
}
