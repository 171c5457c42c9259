/*
 * Fetches the site defaults with a parameterless GET and hands the parsed response to the
 * callback.
 */
package in.zalsavio.videocon.restclient.api;

import in.zalsavio.videocon.restclient.dto.SiteDefaultsResponse;

import retrofit.Callback;
import retrofit.http.GET;

public interface SiteDefaultsApi {

    @GET("/sitedefaults")
    public void getSiteDefaults(Callback<SiteDefaultsResponse> callback);

}
