/*
 * Reads lookup lists through Retrofit from the single path GET /valueslist. Every method targets
 * that one path and differs only in which query parameters it appends and which response class the
 * reply is decoded into. Retrofit runs each call asynchronously and reports the decoded reply or
 * the error through the trailing Callback. The response type is fixed by the method chosen, not by
 * the query sent.
 */
package in.zalsavio.videocon.restclient.api;

import in.zalsavio.videocon.restclient.dto.QueueParamsResponse;
import in.zalsavio.videocon.restclient.dto.QueuePoliciesResponse;
import in.zalsavio.videocon.restclient.dto.SearchFilterValueListResponse;
import in.zalsavio.videocon.restclient.dto.ValueListFilterResultResponse;
import in.zalsavio.videocon.restclient.dto.ValuesListResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface ValuesListApi {
    /**
     * The basic list, narrowed only by languageId and userId.
     */
    @GET("/valueslist")
    void getValuesList(@Query("languageId") int languageId,
                 @Query("userId") int userId,
                 Callback<ValuesListResponse> callback);

    /**
     * String parameters such as filter are omitted from the URL when null, whereas ints such as
     * userType are always sent.
     */
    @GET("/valueslist")
    void getSearchFilterList(@Query("languageId") int languageId,
                             @Query("userType") int userType,
                             @Query("filter") String filter,
        Callback<SearchFilterValueListResponse> callback);

    @GET("/valueslist")
    void getQueueFilterList(@Query("languageId") int languageId,
                             @Query("filter") String filter,
                             Callback<QueuePoliciesResponse> callback);

    /**
     * Selects by the numeric typeId rather than a filter string.
     */
    @GET("/valueslist")
    void getValuesListFilterList(@Query("languageId") int languageId,
                           @Query("userId") int userId,
                           @Query("typeId") int typeId,
                           Callback<ValueListFilterResultResponse> callback);


    /**
     * Sends no enterpriseNotificationTemplates parameter at all.
     */
    @GET("/valueslist")
    void getQueueParams(@Query("languageId") int languageId,
                        @Query("filter") String filter,
                        @Query("enterpriseId") int enterpriseId,
                        Callback<QueueParamsResponse> callback);

    /**
     * Same as getQueueParams but always sends the enterpriseNotificationTemplates boolean, false
     * included.
     */
    @GET("/valueslist")
    void getQueueParamsEnterpriseTemplates(@Query("languageId") int languageId,
                                           @Query("filter") String filter,
                                           @Query("enterpriseId") int enterpriseId,
                                           @Query("enterpriseNotificationTemplates") boolean enterpriseNotificationTemplates,
                        Callback<QueueParamsResponse> callback);

}
