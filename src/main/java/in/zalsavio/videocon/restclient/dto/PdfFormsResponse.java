/*
 * Returns a list of PDF forms, one PdfFormGroup object (not a list) and a last-updated time.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormGroup;

import java.util.Date;
import java.util.List;

public class PdfFormsResponse extends BaseResponse {
    public PdfFormGroup pdfFormGroups;
    public List<PdfForm> pdfForms;
    public Date lastUpdatedTime;


}
