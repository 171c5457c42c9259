/*
 * Declares read-only Retrofit lookups for address data, each narrowed by names chosen at the level
 * above: countries, then states of a country, cities of a state, pincodes of a city and localities
 * of a pincode.
 */
package in.zalsavio.videocon.restclient.api;

import in.zalsavio.videocon.restclient.dto.CityResponse;
import in.zalsavio.videocon.restclient.dto.CountryResponse;
import in.zalsavio.videocon.restclient.dto.LocalityResponse;
import in.zalsavio.videocon.restclient.dto.PincodeResponse;
import in.zalsavio.videocon.restclient.dto.StateResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface CountryApi {
    @GET("/country")
    void getCountries(@Query("languageId") int languageId, Callback<CountryResponse> callback);

    /**
     * Retrofit URL-encodes String query values such as countryName and leaves a null one out of
     * the URL, while languageId is always sent.
     */
    @GET("/state")
    void getStates(@Query("languageId") int languageId, @Query("countryName") String countryName, Callback<StateResponse> callback);

    @GET("/city")
    void getCities(@Query("languageId") int languageId, @Query("countryName") String countryName, @Query("stateName") String stateName, Callback<CityResponse> callback);

    @GET("/pincode")
    void getPincodes(@Query("languageId") int languageId, @Query("countryName") String countryName, @Query("stateName") String stateName, @Query("cityName") String cityName, Callback<PincodeResponse> callback);

    /**
     * Localities are looked up by country name and pincode alone, with no state or city key.
     */
    @GET("/locality")
    void getLocalities(@Query("languageId") int languageId, @Query("countryName") String countryName, @Query("pincode") String pincode, Callback<LocalityResponse> callback);
}
