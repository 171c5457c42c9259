/*
 * Uploads client log files and reads and updates form-instance logs on the server. sendLog posts a
 * multipart body. The other calls post request objects to fetch logs, log history, pending logs
 * and a user's applications by external id, and to set a log's read or applied status.
 */
package in.zalsavio.videocon.restclient.api;

import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.FormInstanceGetLogHistoryRequest;
import in.zalsavio.videocon.restclient.dto.FormInstanceGetLogHistoryResponse;
import in.zalsavio.videocon.restclient.dto.FormInstanceGetLogRequest;
import in.zalsavio.videocon.restclient.dto.FormInstanceGetLogResponse;
import in.zalsavio.videocon.restclient.dto.FormInstanceLogUpdateStatusRequest;
import in.zalsavio.videocon.restclient.dto.FormInstancePendingLogGetRequest;
import in.zalsavio.videocon.restclient.dto.FormInstancePendingLogGetResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

public interface LogApi {
    /**
     * Send client application logs to the server
     */
    @Multipart
    @POST("/clientLog")
    void sendLog(@Part("partFile") TypedFile typedFile, Callback<BaseResponse> callback);

    /**
     * Get form logs
     */
    @POST("/logs/formInstance/get")
    void getFormInstanceLogs(@Body FormInstanceGetLogRequest formInstanceGetLogRequest, Callback<FormInstanceGetLogResponse> callback);

    /**
     * Get form history logs
     */
    @POST("/logs/formInstanceHistory/get")
    void getFormInstanceLogHistory(@Body FormInstanceGetLogHistoryRequest formInstanceGetLogHistoryRequest, Callback<FormInstanceGetLogHistoryResponse> callback);

    /**
     * Update log read/applied status
     */
    @POST("/logs/formInstance/updateStatus")
    void updateFormInstanceLogStatus(@Body FormInstanceLogUpdateStatusRequest formInstanceLogUpdateStatusRequest, Callback<BaseResponse> callback);

    /**
     * Get pending form logs
     */
    @POST("/logs/formInstance/getpending")
    void getFormInstancePendingLogs(@Body FormInstancePendingLogGetRequest formInstancePendingLogGetRequest, Callback<FormInstancePendingLogGetResponse> callback);

    /**
     * Get form instances by external id
     */
    @POST("/logs/forminstance/getuserapps")
    void getFormInstancesByExternalId(@Body FormInstancePendingLogGetRequest request, Callback<FormInstancePendingLogGetResponse> callback);
}
