/*
 * Response to creating a form data application. It gives the application id as a string, plus the
 * form instance log, encounter, user and episode returned with it.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.Episode;
import in.zalsavio.videocon.restclient.model.FormInstanceLog;
import in.zalsavio.videocon.restclient.model.User;

public class FormDataApplicationCreateResponse extends BaseResponse {
    public String applicationId;
    public FormInstanceLog formInstanceLog;
    public Encounter encounter;
    public User user;
    public Episode episode;

}
