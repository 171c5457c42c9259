/*
 * Request for form instance logs, wrapping the filter parameters object.
 */
package in.zalsavio.videocon.restclient.dto;

public class FormInstanceGetLogRequest extends BaseRequest {
    public FormInstanceGetLogRequestParameters requestParameters;
}
