/*
 * Holds an attachment's urn, the request id and its save path.
 */
package in.zalsavio.videocon.restclient.dto;

public class DownloadAttachmentResult {
    public String urn;
    public String requestId;
    public String savePath;

}
