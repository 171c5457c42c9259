/*
 * Posts a caller-built raw body to two /pdfform/form endpoints, one to validate a form and one to
 * error-correct it, and hands back the unconverted response.
 */
package in.zalsavio.videocon.restclient.api;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.mime.TypedInput;

public interface ErrorCompensationApi {

    @POST("/pdfform/form/validate")
    void validatePdfForm(@Body TypedInput body, Callback<Response> callback);

    @POST("/pdfform/form/ec")
    void errorCorrectForm(@Body TypedInput body, Callback<Response> callback);
}
