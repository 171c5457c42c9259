/*
 * Lists the PDF forms of a practice, fetches one form by id, and downloads a form file by its URN;
 * the download returns the raw response for the caller to read.
 */
package in.zalsavio.videocon.restclient.api;

import in.zalsavio.videocon.restclient.dto.PdfFormResponse;
import in.zalsavio.videocon.restclient.dto.PdfFormsResponse;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Query;

public interface FormApi {
    @GET("/pdfform")
    void getPdfForms(@Query("languageId") int languageId, @Query("practiceId") int practiceId, Callback<PdfFormsResponse> pdfFormsResponse);

    /**
     * Uses the same GET /pdfform as the list call; sending pdfFormId instead of practiceId asks
     * for one form, and the reply converts to PdfFormResponse.
     */
    @GET("/pdfform")
    void getPdfFormById(@Query("languageId") int languageId, @Query("pdfFormId") int pdfFormId, Callback<PdfFormResponse> pdfFormsResponse);

    /**
     * The Callback takes the raw Response, so no converter runs and the caller reads the body
     * stream itself.
     */
    @GET("/pdfform/getfile")
    void downloadPdfForm(@Query("fileUrn") String urn, @Query("languageId") int languageId, Callback<Response> pdfFormsResponse);
}
