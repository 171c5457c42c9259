/*
 * Response with the assigned PDF form groups, PDF forms, user PDF forms and user default forms,
 * each delivered as its own list.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormGroup;
import in.zalsavio.videocon.restclient.model.UserDefaultForm;
import in.zalsavio.videocon.restclient.model.UserPdfForm;

import java.util.List;

public class GetAssignedPdfFormsResponse extends BaseResponse {
    public List<PdfFormGroup> pdfFormGroups;
    public List<PdfForm> pdfForms;
    public List<UserPdfForm> userPdfForms;
    public List<UserDefaultForm> userDefaultForms;
}
