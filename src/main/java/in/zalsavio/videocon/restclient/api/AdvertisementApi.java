/*
 * Retrofit interface for the /ad endpoint. GET fetches the next advertisement for a language and
 * user, passing the previously shown ad as lastAdId, and POST sends the user's response to an ad;
 * results arrive through callbacks.
 */
package in.zalsavio.videocon.restclient.api;

import in.zalsavio.videocon.restclient.dto.AdvertisementUpdateRequest;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.GetAdvertisementResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface AdvertisementApi {
    @GET("/ad")
    void getNextAdvertisement(@Query(value = "languageId") int languageId, @Query(value = "userId") int userId, @Query(value = "lastAdId") int lastAdId,
                              Callback<GetAdvertisementResponse> callback);

    @POST("/ad")
    void updateAdvertisementResponse(@Body AdvertisementUpdateRequest request, Callback<BaseResponse> callback);
}
