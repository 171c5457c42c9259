/*
 * Returns one PdfForm with the inherited BaseResponse fields.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.PdfForm;

public class PdfFormResponse extends BaseResponse {
    public PdfForm pdfForm;
}
