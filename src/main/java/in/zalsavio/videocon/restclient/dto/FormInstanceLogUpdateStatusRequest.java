/*
 * Wraps the parameters for a log status update; it does not extend BaseRequest.
 */
package in.zalsavio.videocon.restclient.dto;

public class FormInstanceLogUpdateStatusRequest {
    public FormInstanceLogUpdateStatusRequestParameters requestParameters;
}
