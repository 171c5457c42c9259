/*
 * Requests a distance matrix between origin and destination points from /distancematrix/json,
 * passing units, points and the API key as URL-encoded query values.
 */
package in.zalsavio.videocon.restclient.api;

import in.zalsavio.videocon.restclient.dto.GoogleDistanceMatrixResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface GoogleMapApi {
    @GET("/distancematrix/json")
    void getDistanceMatrix(@Query("units") String units, @Query("origins") String originsPoints,
                           @Query("destinations") String destinationsPoints, @Query("key") String apiKey,
                           Callback<GoogleDistanceMatrixResponse> callback);
}
