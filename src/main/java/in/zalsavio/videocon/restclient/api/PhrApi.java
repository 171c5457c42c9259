/*
 * Declares the HTTP calls for episodes, encounters, attachments, screening, earlier prescriptions,
 * diagnoses and service orders, and record send, sync, delete and fetch, as a Retrofit interface
 * from whose annotations Retrofit builds the implementation. Each method returns void and hands
 * its parsed result or its error to the Callback, so a caller continues inside that callback
 * rather than reading a return value. GET methods send their arguments as query parameters, and
 * most POST methods serialize one request object as the body. The methods share no state and need
 * no call order. Paths are relative to the endpoint the client is configured with.
 */
package in.zalsavio.videocon.restclient.api;

import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.BuildThumbnailRequest;
import in.zalsavio.videocon.restclient.dto.BuildThumbnailResponse;
import in.zalsavio.videocon.restclient.dto.DataDictionaryResponse;
import in.zalsavio.videocon.restclient.dto.EncounterRecordDeleteRequest;
import in.zalsavio.videocon.restclient.dto.EncounterRecordDeleteResponse;
import in.zalsavio.videocon.restclient.dto.EncounterResponse;
import in.zalsavio.videocon.restclient.dto.EncountersResponse;
import in.zalsavio.videocon.restclient.dto.EpisodeResponse;
import in.zalsavio.videocon.restclient.dto.EpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.dto.GetPreviousDiagnosisRequest;
import in.zalsavio.videocon.restclient.dto.GetPreviousDiagnosisResponse;
import in.zalsavio.videocon.restclient.dto.GetPreviousPrescriptionRequest;
import in.zalsavio.videocon.restclient.dto.GetPreviousPrescriptionResponse;
import in.zalsavio.videocon.restclient.dto.GetPreviousServiceOrderRequest;
import in.zalsavio.videocon.restclient.dto.GetPreviousServiceOrderResponse;
import in.zalsavio.videocon.restclient.dto.PatientEpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.dto.PhrGetContextRequest;
import in.zalsavio.videocon.restclient.dto.PhrGetContextResponse;
import in.zalsavio.videocon.restclient.dto.PhrGetRecordsRequest;
import in.zalsavio.videocon.restclient.dto.PhrScreeningRequest;
import in.zalsavio.videocon.restclient.dto.PhrScreeningResponse;
import in.zalsavio.videocon.restclient.dto.PhrScreeningSaveRequest;
import in.zalsavio.videocon.restclient.dto.PhrScreeningSaveResponse;
import in.zalsavio.videocon.restclient.dto.PhrSendRecordRequest;
import in.zalsavio.videocon.restclient.dto.SyncRecordRequest;
import in.zalsavio.videocon.restclient.dto.SyncRecordResponse;
import in.zalsavio.videocon.restclient.dto.UploadAttachmentRequest;
import in.zalsavio.videocon.restclient.dto.ValidateRecordAuthorizerRequest;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface PhrApi {

    /**
     * Both ids are primitive ints, so they are always sent; a zero goes out as languageId=0 rather
     * than being left off the query.
     */
    @GET("/phr/datadictionary")
    public void getDataDictionary(@Query("userId") int userId, @Query("languageId") int languageId,
                                  Callback<DataDictionaryResponse> callback);

    @GET("/phr/patientepisodesummary")
    public void getPatientEpisodeSummary(@Query("UserId") int userId,
                                         Callback<PatientEpisodeSummaryResponse> callback);

    /**
     * The user ids are long while languageId and enterpriseId are int, so callers pass values of
     * those widths, which Retrofit writes into the query as decimal strings.
     */
    @GET("/phr/episode")
    public void getEpisodesForUser(@Query("userId") long userId, @Query("languageId") int languageId,
                                   @Query("enterpriseId") int enterpriseId, @Query("doctorUserId") long doctorUserId,
                                   Callback<EpisodeResponse> callback);

    /**
     * Shares its path with getEpisodeSummary below; the request is identical except that this
     * variant also sends encounterId.
     */
    @GET("/phr/episodesummary")
    public void getEncounterEpisodeSummary(@Query("userId") long userId,
                                           @Query("version") int version,
                                           @Query("languageId") int languageId,
                                           @Query("enterpriseId") int enterpriseId,
                                           @Query("fetchCount") int fetchCount,
                                           @Query("lastEpisodeId") int lastEpisodeId,
                                           @Query("encounterId") int encounterId,
                                           Callback<EpisodeSummaryResponse> callback);

    @GET("/phr/episodesummary")
    public void getEpisodeSummary(@Query("userId") long userId,
                                           @Query("version") int version,
                                           @Query("languageId") int languageId,
                                           @Query("enterpriseId") int enterpriseId,
                                           @Query("fetchCount") int fetchCount,
                                           @Query("lastEpisodeId") int lastEpisodeId,
                                           Callback<EpisodeSummaryResponse> callback);

    /**
     * Two overloads share this path and Java picks one by argument type: an int sends episodeId, a
     * String sends episodeUuid, and neither sends both.
     */
    @GET("/phr/encounter")
    public void getEncountersForEpisode(@Query("episodeId") int episodeId, @Query("languageId") int languageId,
                                        Callback<EncountersResponse> callback);

    @GET("/phr/encounter")
    public void getEncountersForEpisode(@Query("episodeUuid") String episodeUuid, @Query("languageId") int languageId,
                                        Callback<EncountersResponse> callback);

    /**
     * Sends encounterId and encounterUuid together in one query, and summary is a primitive
     * boolean, so it always goes out as true or false.
     */
    @GET("/phr/encounter")
    public void getEncounter(@Query("encounterId") int encounterId, @Query("encounterUuid") String encounterUuid,
                             @Query("languageId") int languageId, @Query("summary") boolean summary,
                             Callback<EncounterResponse> callback);

    /**
     * The callback takes Retrofit's raw Response rather than a DTO, so no converter runs and the
     * caller reads the attachment bytes from the response body itself.
     */
    @GET("/phr/downloadattachment")
    public void downloadAttachment(@Query("fileUrn") String fileUrn, @Query("enterpriseId") int enterpriseId,
                                   @Query("uuid") String uuid, Callback<Response> callback);

    /**
     * Multipart upload with two parts: partJson holds the request object serialized by the
     * configured converter, and partFile holds the file content under the MIME type its TypedFile
     * carries.
     */
    @Multipart
    @POST("/phr/uploadattachment")
    public void uploadAttachment(@Part("partJson") UploadAttachmentRequest uploadAttachmentRequest,
                                 @Part("partFile") TypedFile file,
                                 Callback<BaseResponse> callback);

    /**
     * Takes a screening request and returns a screening response; saving goes through screenSave,
     * which has its own path and its own request and response types.
     */
    @POST("/phr/screen")
    public void screen(@Body PhrScreeningRequest request, Callback<PhrScreeningResponse> callback);

    @POST("/phr/savescreen")
    public void screenSave(@Body PhrScreeningSaveRequest request, Callback<PhrScreeningSaveResponse> callback);

    /**
     * These three calls use the /ddb prefix instead of /phr but resolve against the same endpoint
     * as the other methods.
     */
    @POST("/ddb/previousMedications")
    public void getPreviousPrescription(@Body GetPreviousPrescriptionRequest request,
                                        Callback<GetPreviousPrescriptionResponse> callback);

    @POST("/ddb/previousDiagnosis")
    public void getPreviousDiagnosis(@Body GetPreviousDiagnosisRequest request,
                                     Callback<GetPreviousDiagnosisResponse> callback);

    @POST("/ddb/previousServiceOrders")
    public void getPreviousServiceOrders(@Body GetPreviousServiceOrderRequest request,
                                         Callback<GetPreviousServiceOrderResponse> callback);

    /**
     * The result is only a BaseResponse with no payload of its own, so the caller learns the
     * outcome from it or from the failure callback.
     */
    @POST("/phr/sendrecord")
    public void sendRecord(@Body PhrSendRecordRequest request, Callback<BaseResponse> callback);

    @POST("/phr/syncrecords")
    public void syncPeriodic(@Body SyncRecordRequest request, Callback<SyncRecordResponse> callback);

    @POST("/phr/getcontext")
    public void getContext(@Body PhrGetContextRequest request, Callback<PhrGetContextResponse> callback);

    @POST("/phr/deleterecord")
    public void deleteRecords(@Body EncounterRecordDeleteRequest request,
                              Callback<EncounterRecordDeleteResponse> callback);

    @POST("/phr/buildthumbnails")
    public void buildThumbnails(@Body BuildThumbnailRequest request,
                                Callback<BuildThumbnailResponse> callback);

    /**
     * Parses into the same PatientEpisodeSummaryResponse as getPatientEpisodeSummary, but selects
     * the data through a posted request object instead of a userId query.
     */
    @POST("/phr/getrecords")
    public void getRecords(@Body PhrGetRecordsRequest request,
                           Callback<PatientEpisodeSummaryResponse> callback);

    /**
     * Like sendRecord, the outcome arrives only as a BaseResponse or through the callback's
     * failure path.
     */
    @POST("/phr/validateRecordAuthorizer")
    public void validateRecordAuthorizer(@Body ValidateRecordAuthorizerRequest request,
                                         Callback<BaseResponse> callback);

}
