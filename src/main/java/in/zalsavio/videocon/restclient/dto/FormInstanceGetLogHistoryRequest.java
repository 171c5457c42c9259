/*
 * Request for a form instance's log history, with its parameters held in a nested object.
 */
package in.zalsavio.videocon.restclient.dto;

public class FormInstanceGetLogHistoryRequest extends BaseRequest {
    public FormInstanceGetLogHistoryRequestParameters requestParameters;
}
