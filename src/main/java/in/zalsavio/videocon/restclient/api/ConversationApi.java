/*
 * Sends an SMS conversation request to the server through one Retrofit call.
 */
package in.zalsavio.videocon.restclient.api;

import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.ConverseProcessSmsRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface ConversationApi {

    /**
     * The request is serialized as the JSON body, and only the generic base response comes back.
     */
    @POST("/converse/sms")
    void processSms(@Body ConverseProcessSmsRequest converseProcessSmsRequest, Callback<BaseResponse> callback);
}
