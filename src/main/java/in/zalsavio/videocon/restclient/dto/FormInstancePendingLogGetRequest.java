/*
 * Request for pending form instance logs, wrapping its parameters object.
 */
package in.zalsavio.videocon.restclient.dto;

public class FormInstancePendingLogGetRequest extends BaseRequest {
    public FormInstancePendingLogGetRequestParameters requestParameters;
}
