/*
 * Reads a user's notifications and records responses to them. Manages clinic-level and user-level
 * notification templates and on-demand message templates. Estimates, sends and reports on bulk
 * messages. Reads page through results with a last id, a direction and a fetch-previous value, and
 * writes post or put a request body. getBulkEstimate and sendBulkMessages take the same request
 * type, so one request object can be built once and passed to both.
 */
package in.zalsavio.videocon.restclient.api;

import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.BulkNotificationHistoryDeliverReportResponse;
import in.zalsavio.videocon.restclient.dto.BulkNotificationHistoryResponse;
import in.zalsavio.videocon.restclient.dto.NotificationResponse;
import in.zalsavio.videocon.restclient.dto.NotificationResponseActionRequest;
import in.zalsavio.videocon.restclient.dto.NotificationTemplateBulkEstimateRequest;
import in.zalsavio.videocon.restclient.dto.NotificationTemplateBulkEstimateResponse;
import in.zalsavio.videocon.restclient.dto.NotificationTemplateBulkMessagesResponse;
import in.zalsavio.videocon.restclient.dto.NotificationTemplateListResponse;
import in.zalsavio.videocon.restclient.dto.NotificationTemplateUpdateRequest;
import in.zalsavio.videocon.restclient.dto.NotificationTemplateUpdateResponse;
import in.zalsavio.videocon.restclient.dto.OnDemandMessageTemplateAddResponse;
import in.zalsavio.videocon.restclient.dto.OnDemandMessageTemplateRequest;
import in.zalsavio.videocon.restclient.dto.OnDemandTemplatesResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Query;

/**
 * Template calls share one path, and the verb picks the action: POST creates and PUT updates with
 * the same request and response types, GET lists by enterprise, level, filter and type, and DELETE
 * removes by query keys. The on-demand calls follow the same pattern under an ondemand sub-path.
 * Paths are sent exactly as written: the on-demand GET and DELETE use notificationtemplate, while
 * POST and PUT use notificationTemplate. getBulkMessageHistoryDeliveryReports sends its statusMask
 * argument under the key statusCode.
 */
public interface NotificationApi {
    /**
     * lastNotificationId, direction and fetchPrevious are ints and are always sent, so each call
     * must supply a value. markNewAsRead and filter are Strings, and Retrofit leaves a null one
     * out of the URL. Flags are typed differently across this interface: markNewAsRead is a String
     * here, while includeConfig in getBulkMessageHistory is a boolean sent as true or false.
     */
    @GET("/notification")
    void getNotifications(@Query("userId") int userId, @Query("lastNotificationId") int lastNotificationId,
                          @Query("direction") int direction, @Query("markNewAsRead") String markNewAsRead,
                          @Query("fetchPrevious") int fetchPrevious, @Query("filter") String filter,
                          Callback<NotificationResponse> callback);

    /**
     * Uses the same /notification path as getNotifications, but POSTs a
     * NotificationResponseActionRequest body, and only the base response comes back.
     */
    @POST("/notification")
    void updateResponseAction(@Body NotificationResponseActionRequest request, Callback<BaseResponse> callback);

    /**
     * Create a notification template. Could be used for clinic level and user level templates
     */
    @POST("/notificationTemplate")
    void createNotificationTemplate(@Body NotificationTemplateUpdateRequest notificationTemplateUpdateRequest, Callback<NotificationTemplateUpdateResponse> callback);

    /**
     * Update a notification template. Could be used for clinic level and user level templates
     */
    @PUT("/notificationTemplate")
    void updateNotificationTemplate(@Body NotificationTemplateUpdateRequest notificationTemplateUpdateRequest, Callback<NotificationTemplateUpdateResponse> callback);

    /**
     * Delete a notification template. Could be used for clinic level and user level templates
     */
    @DELETE("/notificationTemplate")
    void deleteNotificationTemplate(@Query("enterpriseId") int enterpriseId, @Query("notificationTemplateId") int notificationTemplateId, Callback<BaseResponse> callback);

    /**
     * Get available templates
     */
    @GET("/notificationTemplate")
    void getNotificationTemplates(@Query("enterpriseId") int enterpriseId,
                                  @Query("notificationTemplateLevel") int notificationTemplateLevel,
                                  @Query("filter") String filter,
                                  @Query("notificationTemplateTypeId") int notificationTemplateTypeId,
                                  Callback<NotificationTemplateListResponse> callback);


    /**
     * Get available on demand templates for the user
     */
    @GET("/notificationtemplate/ondemand")
    void getOnDemandTemplates(@Query("userId") int userId, @Query("languageId") int languageId, Callback<OnDemandTemplatesResponse> callback);

    /**
     * Create a on demand message template for the user
     */
    @POST("/notificationTemplate/ondemand")
    void createOnDemandMessageTemplate(@Body OnDemandMessageTemplateRequest onDemandMessageTemplateRequest, Callback<OnDemandMessageTemplateAddResponse> callback);

    /**
     *  Update a on demand message template for the user
     */
    @PUT("/notificationTemplate/ondemand")
    void updateOnDemandMessageTemplate(@Body OnDemandMessageTemplateRequest onDemandMessageTemplateRequest, Callback<OnDemandMessageTemplateAddResponse> callback);

    /**
     * Delete a on demand message template
     */
    @DELETE("/notificationtemplate/ondemand")
    void deleteOnDemandMessageTemplate(@Query("notificationTemplateId") int notificationTemplateId, Callback<BaseResponse> callback);

    /**
     * Get estimates for bulk messages
     */
    @POST("/notification/bulkestimate")
    void getBulkEstimate(@Body NotificationTemplateBulkEstimateRequest notificationTemplateBulkEstimateRequest, Callback<NotificationTemplateBulkEstimateResponse> callback);

    /**
     * Send bulk messages
     */
    @POST("/notification/bulksend")
    void sendBulkMessages(@Body NotificationTemplateBulkEstimateRequest notificationTemplateBulkEstimateRequest, Callback<NotificationTemplateBulkMessagesResponse> callback);

    /**
     * Get Bulk Message History
     */
    @GET("/notification/bulkhistory")
    void getBulkMessageHistory(@Query("userId") int userId, @Query("lastNotificationId") int lastNotificationId,
                               @Query("direction") int direction, @Query("fetchPrevious") int fetchPrevious,
                               @Query("includeConfig") boolean includeConfigs, @Query("languageId") int languageId,
                               Callback<BulkNotificationHistoryResponse> callback);

    /**
     * Get Bulk Message History Delivery Reports
     */
    @GET("/notification/bulkHistoryDeliveryReport")
    void getBulkMessageHistoryDeliveryReports(@Query("statusCode") int statusMask, @Query("bulkNotificationId") int bulkNotificationId,
                                              Callback<BulkNotificationHistoryDeliverReportResponse> callback);
}
