/*
 * Request to cancel a form data application identified by its integer id.
 */
package in.zalsavio.videocon.restclient.dto;

public class FormDataApplicationCancelRequest extends BaseRequest {
    public int applicationId;
}
