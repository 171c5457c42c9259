/*
 * BaseRequest carrying a UserPdfForm and a UserDefaultForm; either may be null, since the class
 * sets neither.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.UserDefaultForm;
import in.zalsavio.videocon.restclient.model.UserPdfForm;

public class AssignPdfFormRequest extends BaseRequest {

    public UserPdfForm userPdfForm;

    public UserDefaultForm userDefaultForm;
}
