/*
 * Request to upload an attachment, where requestType takes one of the three constants below.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.DatagramInstance;

public class UploadAttachmentRequest {
    public static final int REQUEST_TYPE_PDF_THUMBNAIL = 1;
    public static final int REQUEST_TYPE_ATTACHMENT = 2;
    public static final int ATTACHMENT_REQUEST_TYPE_DATAGRAM_ATTACHMENT = 3;


    public String encounterRecordUuid;
    public String urn;
    public int enterpriseId;
    public int requestType;

    /**
     * Marked transient, so default Java serialization skips the local path, type and datagram
     * instance held with the request.
     */
    public transient String path,type;
    public transient DatagramInstance datagramInstance;
}
