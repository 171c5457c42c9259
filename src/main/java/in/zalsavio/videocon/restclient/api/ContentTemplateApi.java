/*
 * Declares one Retrofit call that fetches content templates by posting the request object as the
 * body to /contentTemplate/get and converting the reply into the template response.
 */
package in.zalsavio.videocon.restclient.api;

import in.zalsavio.videocon.restclient.dto.GetContentTemplateRequest;
import in.zalsavio.videocon.restclient.dto.GetContentTemplateResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface ContentTemplateApi {

    /**
     * Get content templates
     */
    @POST("/contentTemplate/get")
    void getContentTemplates(@Body GetContentTemplateRequest getContentTemplateRequest,
                             Callback<GetContentTemplateResponse> callback);
}
