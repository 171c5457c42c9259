/*
 * Declares one Retrofit call that posts a conference request as a JSON body to /conference and
 * returns the generic base response to the callback.
 */
package in.zalsavio.videocon.restclient.api;

import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.ConferenceRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface ConferenceApi {
    /**
     * Video conference with a particular person
     */
    @POST("/conference")
    void conference(@Body ConferenceRequest conferenceRequest, Callback<BaseResponse> callback);
}
