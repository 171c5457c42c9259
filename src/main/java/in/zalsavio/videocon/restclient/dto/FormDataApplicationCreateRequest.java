/*
 * Request to create a form data application for a PDF form, user and practice.
 */
package in.zalsavio.videocon.restclient.dto;

public class FormDataApplicationCreateRequest extends BaseRequest {
    public int pdfFormId;
    public int userId;
    public int practiceId;
}
