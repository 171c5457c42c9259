/*
 * Declares asynchronous searches that all hit the single /search path. They differ only in which
 * query parameters they send and which response type the Callback is parsed into. Every method
 * sends searchType, and since the path is shared, the parameter set and the callback type are what
 * tell the calls apart.
 */
package in.zalsavio.videocon.restclient.api;

import in.zalsavio.videocon.restclient.dto.DoctorSearchResponse;
import in.zalsavio.videocon.restclient.dto.DoctorSearchResultResponse;
import in.zalsavio.videocon.restclient.dto.SearchResponse;
import in.zalsavio.videocon.restclient.dto.SearchResponseUser;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface SearchApi {

    @GET("/search")
    public void searchProfile(@Query("q") String query, @Query("searchType") String searchType,
                              Callback<SearchResponse> callback);

    /**
     * Latitude and longitude are doubles and distance is an int, so all three are always sent;
     * this method cannot omit the location.
     */
    @GET("/search")
    public void searchDoctorNearby(@Query("q") String query, @Query("searchType") String searchType,
            @Query("lat") double latitude, @Query("lng") double longitude,
            @Query("distance") int distance, @Query("groupResults") boolean groupResults,
                              Callback<DoctorSearchResponse> callback);

    /**
     * Sends userType and languageId as ints ahead of searchType and q, and parses the reply into
     * DoctorSearchResultResponse rather than DoctorSearchResponse.
     */
    @GET("/search")
    public void searchDoctors(@Query("userType") int usertype, @Query("languageId") int languageId,
                              @Query("searchType") String searchType, @Query("q") String query,
                              Callback<DoctorSearchResultResponse> callback);

    @GET("/search")
    public void searchProfileUser(@Query("q") String query, @Query("searchType") String searchType,
                              Callback<SearchResponseUser> callback);

    /**
     * Adds enterpriseId and queueId to the query while parsing into the same SearchResponse as the
     * two-argument searchProfile.
     */
    @GET("/search")
    public void searchMyPatientProfile(@Query("q") String query, @Query("enterpriseId") int enterpriseId,
                                       @Query("queueId") int queueId,
                                       @Query("searchType") String searchType,
                                       Callback<SearchResponse> callback);

    @GET("/search")
    public void getDefaultDoctorList(@Query("q") String query, @Query("searchType") String searchType,
                                     @Query("groupResults") boolean groupResults,
                                     Callback<DoctorSearchResponse> callback);

    /**
     * Overloads searchProfile: its second parameter is an int usertype rather than a String, which
     * is how Java tells it from the two-String version above.
     */
    @GET("/search")
    public void searchProfile(@Query("q") String query, @Query("userType") int usertype,
                              @Query("searchType") String searchType, @Query("city") String city,
                              @Query("speciality") String speciality, @Query("groupResults") boolean groupResults,
                              Callback<DoctorSearchResponse> callback);

}
