/*
 * Handles the lifecycle of a form application on the server: creating it, fetching an existing
 * instance, submitting it and cancelling it. Each call posts its request as the body.
 * getApplication returns the same response type as createApplication, so callers handle both
 * replies with one shape.
 */
package in.zalsavio.videocon.restclient.api;

import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.FormDataApplicationCancelRequest;
import in.zalsavio.videocon.restclient.dto.FormDataApplicationCreateRequest;
import in.zalsavio.videocon.restclient.dto.FormDataApplicationCreateResponse;
import in.zalsavio.videocon.restclient.dto.FormDataApplicationGetRequest;
import in.zalsavio.videocon.restclient.dto.FormDataSubmitApplicationResponse;
import in.zalsavio.videocon.restclient.dto.SubmitApplicationRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.mime.TypedInput;

/**
 * submitApplication is overloaded on the same /formdata/submitapp path. The DTO version is
 * serialized by the converter, while the TypedInput version sends the caller's bytes and content
 * type unchanged, so the caller must assemble an attachment body and its mime type itself.
 */
public interface FormDataApplicationApi {
    /**
     * Create new form application
     */
    @POST("/formdata/newapp")
    void createApplication(@Body FormDataApplicationCreateRequest formDataApplicationCreateRequest, Callback<FormDataApplicationCreateResponse> callback);

    /**
     * Get the form instance
     */
    @POST("/formdata/getapp")
    void getApplication(@Body FormDataApplicationGetRequest formDataApplicationCreateRequest, Callback<FormDataApplicationCreateResponse> callback);

    /**
     * Submit the form applicaton
     */
    @POST("/formdata/submitapp")
    void submitApplication(@Body SubmitApplicationRequest formDataApplicationCreateRequest, Callback<FormDataSubmitApplicationResponse> callback);

    /**
     * Submit the form application with file attachments
     */
    @POST("/formdata/submitapp")
    void submitApplication(@Body TypedInput input, Callback<FormDataSubmitApplicationResponse> callback);

    /**
     * Cancel the form application
     */
    @POST("/formdata/cancelapp")
    void cancelApplication(@Body FormDataApplicationCancelRequest formDataApplicationCancelRequest, Callback<BaseResponse> callback);
}
