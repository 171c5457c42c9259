/*
 * Retrofit interface for the /address endpoint, where the HTTP method chooses the action. GET
 * lists a user's addresses for a language, POST adds one, PUT updates one, and DELETE removes one
 * by user and address id. Each call runs asynchronously and delivers the parsed response to its
 * Callback.
 */
package in.zalsavio.videocon.restclient.api;

import in.zalsavio.videocon.restclient.dto.AddressListResponse;
import in.zalsavio.videocon.restclient.dto.AddressRequest;
import in.zalsavio.videocon.restclient.dto.AddressResponse;
import in.zalsavio.videocon.restclient.dto.BaseResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Query;

public interface AddressApi {
    @GET("/address")
    void getAddresses(@Query(value = "userId") int userId, @Query(value = "languageId") int languageId,
                      Callback<AddressListResponse> callback);

    @POST("/address")
    void addAddress(@Body AddressRequest request, Callback<AddressResponse> callback);

    @PUT("/address")
    void updateAddress(@Body AddressRequest request, Callback<AddressResponse> callback);

    @DELETE("/address")
    void deleteAddress(@Query(value = "userId") int userId, @Query(value = "addressId") int addressId,
                      Callback<BaseResponse> callback);
}
