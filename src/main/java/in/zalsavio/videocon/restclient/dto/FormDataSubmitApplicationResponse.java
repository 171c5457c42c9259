/*
 * Response to submitting a form data application, returning a form instance log and an encounter.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.FormInstanceLog;

public class FormDataSubmitApplicationResponse extends BaseResponse {
    public FormInstanceLog formInstanceLog;
    public Encounter encounter;

}
