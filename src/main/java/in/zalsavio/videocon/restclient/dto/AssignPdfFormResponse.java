/*
 * BaseResponse returning a UserPdfForm and a UserDefaultForm as public fields, each null until
 * assigned.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.UserDefaultForm;
import in.zalsavio.videocon.restclient.model.UserPdfForm;

public class AssignPdfFormResponse extends BaseResponse {


    public UserPdfForm userPdfForm;

    public UserDefaultForm userDefaultForm;
}
