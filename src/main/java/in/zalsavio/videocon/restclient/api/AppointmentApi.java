/*
 * Retrofit interface declaring the appointment-queue calls of the REST client. Reads use GET with
 * query parameters, and most state changes use POST with a request body and return a
 * BaseAppointmentResponse or a more specific response type. Each method returns void and hands the
 * parsed result or the failure to its Callback asynchronously. The int and boolean parameters are
 * primitives, so they are always sent, with 0 sent as "0". A String query parameter set to null is
 * left out of the URL. The kiosk calls at the end reuse queue paths with kiosk-specific request
 * and response types.
 */
package in.zalsavio.videocon.restclient.api;

import in.zalsavio.videocon.restclient.dto.AdminDashboardSnapshotResponse;
import in.zalsavio.videocon.restclient.dto.AppointmentCheckInResponse;
import in.zalsavio.videocon.restclient.dto.AvailableFreeSlotsRequest;
import in.zalsavio.videocon.restclient.dto.AvailableFreeSlotsResponse;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.BlockAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.BookAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.BookAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.BulkCancelAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.CancelAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.ChangeSessionTimeRequest;
import in.zalsavio.videocon.restclient.dto.ClearQueueMessageRequest;
import in.zalsavio.videocon.restclient.dto.ClosedQueueResponse;
import in.zalsavio.videocon.restclient.dto.EditAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.EnterpriseQueueDoctorsResponse;
import in.zalsavio.videocon.restclient.dto.MissedCallBookAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.PickAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.PracticeDashboardSnapshotRequest;
import in.zalsavio.videocon.restclient.dto.QueueSlotInfoRequest;
import in.zalsavio.videocon.restclient.dto.QueueSlotInfoResponse;
import in.zalsavio.videocon.restclient.dto.RegisterAndBookRequest;
import in.zalsavio.videocon.restclient.dto.RegisterAndBookResponse;
import in.zalsavio.videocon.restclient.dto.RegisterFamilyAndBookRequest;
import in.zalsavio.videocon.restclient.dto.RegisterFamilyAndBookResponse;
import in.zalsavio.videocon.restclient.dto.RescheduleAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.ReserveSlotAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.RevokeAppointmentRequest;
import in.zalsavio.videocon.restclient.dto.RunningLateRequest;
import in.zalsavio.videocon.restclient.dto.SetAutoCheckInRequest;
import in.zalsavio.videocon.restclient.dto.SetConsentRequest;
import in.zalsavio.videocon.restclient.dto.SetOnMyWayRequest;
import in.zalsavio.videocon.restclient.dto.SetQueueMessageRequest;
import in.zalsavio.videocon.restclient.dto.TransferRequest;
import in.zalsavio.videocon.restclient.dto.UserAppointmentsResponse;
import in.zalsavio.videocon.restclient.dto.UserLocationUpdateRequest;
import in.zalsavio.videocon.restclient.dto.UserLocationUpdateResponse;
import in.zalsavio.videocon.restclient.selfservicekiosk.dto.KioskBaseAppointmentResponse;
import in.zalsavio.videocon.restclient.selfservicekiosk.dto.KioskBookAppointmentRequest;
import in.zalsavio.videocon.restclient.selfservicekiosk.dto.KioskCheckInRequest;
import in.zalsavio.videocon.restclient.selfservicekiosk.dto.KioskCheckInResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface AppointmentApi {
    /**
     * appointmentDate goes into the query string exactly as the caller formats it, because this
     * interface does no date conversion.
     */
    @GET("/queue")
    void getDefaultAppointments(@Query(value = "languageId") int languageId, @Query(value = "appointmentDate") String appointmentDate, Callback<BaseAppointmentResponse> callback);

    /**
     * Same queue data as the default call, narrowed by doctorUserId on a separate patient-side
     * path.
     */
    @GET("/queue/patientdefault")
    void getDefaultForUserAppointments(@Query(value = "languageId") int languageId, @Query(value = "appointmentDate") String appointmentDate,
                                       @Query(value = "doctorUserId") int doctorUserId, Callback<BaseAppointmentResponse> callback);

    /**
     * Narrows the queue by doctor, practice, session and queue id. All four ids are always sent,
     * so a caller without one still sends a number.
     */
    @GET("/queue/doctor")
    void getAppointmentsForDoctor(@Query(value = "languageId") int languageId, @Query(value = "appointmentDate") String appointmentDate,
                                  @Query(value = "doctorUserId") int doctorUserId, @Query(value = "practiceId") int practiceId,
                                  @Query(value = "sessionId") int sessionId, @Query(value = "queueId") int queueId,
                                  Callback<BaseAppointmentResponse> callback);

    /**
     * Cancels several appointments in one request and returns the updated queue state, like the
     * single cancel below.
     */
    @POST("/queue/bulkcancel")
    void bulkCancel(@Body BulkCancelAppointmentRequest request, Callback<BaseAppointmentResponse> callback);

    @POST("/queue/cancel")
    void cancelAppointment(@Body CancelAppointmentRequest request, Callback<BaseAppointmentResponse> callback);

    /**
     * Editing returns a BookAppointmentResponse, the same type returned by booking and
     * wait-listing, not the base queue response.
     */
    @POST("/queue/change")
    void editAppointment(@Body EditAppointmentRequest request, Callback<BookAppointmentResponse> callback);

    /**
     * Reserving carries its own request type, but unreserving needs only the base request.
     */
    @POST("/queue/reserve")
    void reserveSlot(@Body ReserveSlotAppointmentRequest request, Callback<BaseAppointmentResponse> callback);

    @POST("/queue/unreserve")
    void unreserveSlot(@Body BaseAppointmentRequest request, Callback<BaseAppointmentResponse> callback);

    /**
     * All three methods named getUserAppointment... share this path and differ only in which date
     * parameters they send: this one sends appointmentDateStart and appointmentDate.
     */
    @GET("/queue/getuserappointments")
    void getUserAppointments(@Query(value = "languageId") int userLanguageId,
                             @Query(value = "userId") int userId ,
                             @Query(value = "appointmentDateStart") String appointmentDateStart,
                             @Query(value = "appointmentDate") String appointmentDate,
                             @Query(value = "includeGroups") boolean includeGroups,
                             @Query(value = "mode") int mode,
                             Callback<UserAppointmentsResponse> callback);

    /**
     * Sends appointmentDate alone, with no start or end date.
     */
    @GET("/queue/getuserappointments")
    void getUserAppointment(@Query(value = "languageId") int userLanguageId,
                             @Query(value = "userId") int userId ,
                             @Query(value = "appointmentDate") String appointmentDate,
                             @Query(value = "includeGroups") boolean includeGroups,
                             @Query(value = "mode") int mode,
                             Callback<UserAppointmentsResponse> callback);

    /**
     * Sends an appointmentDateStart and appointmentDateEnd range instead of appointmentDate.
     */
    @GET("/queue/getuserappointments")
    void getUserAppointmentsHistory(@Query(value = "languageId") int userLanguageId,
                                    @Query(value = "userId") int userId ,
                                    @Query(value = "appointmentDateStart") String appointmentDateStart,
                                    @Query(value = "appointmentDateEnd") String appointmentDateEnd,
                                    @Query(value = "includeGroups") boolean includeGroups,
                                    @Query(value = "mode") int mode,
                                    Callback<UserAppointmentsResponse> callback);

    /**
     * Takes the base appointment request but returns a check-in-specific response type.
     */
    @POST("/queue/checkin")
    void checkIn(@Body BaseAppointmentRequest checkInRequest, Callback<AppointmentCheckInResponse> callback);

    /**
     * Returns only a BaseResponse, not queue state.
     */
    @POST("/queue/missedCall")
    void bookOnMissedCall(@Body MissedCallBookAppointmentRequest missedCallBookAppointmentRequest, Callback<BaseResponse> callback);

    /**
     * Returns a UserLocationUpdateResponse rather than the queue response.
     */
    @POST("/queue/updatelocation")
    void updateLocation(@Body UserLocationUpdateRequest userLocationUpdateRequest, Callback<UserLocationUpdateResponse> callback);

    @POST("/queue/setonmyway")
    void setOnMyWay(@Body SetOnMyWayRequest setOnMyWayRequest, Callback<BaseAppointmentResponse> callback);

    /**
     * pick and unpick form a pair; picking needs its own request type, while unpicking uses the
     * base request.
     */
    @POST("/queue/unpick")
    void unpick(@Body BaseAppointmentRequest baseAppointmentRequest, Callback<BaseAppointmentResponse> callback);

    @POST("/queue/pick")
    void pick(@Body PickAppointmentRequest pickAppointmentRequest, Callback<BaseAppointmentResponse> callback);

    /**
     * Closing and reopening patient wait listing both use the base request and return the updated
     * queue.
     */
    @POST("/queue/closewaitlist")
    void closePatientWaitListing(@Body BaseAppointmentRequest baseAppointmentRequest, Callback<BaseAppointmentResponse> callback);

    @POST("/queue/openwaitlist")
    void openPatientWaitListing(@Body BaseAppointmentRequest baseAppointmentRequest, Callback<BaseAppointmentResponse> callback);

    @POST("/queue/close")
    void close(@Body BaseAppointmentRequest baseAppointmentRequest, Callback<BaseAppointmentResponse> callback);

    /**
     * Opening and closing a session use the same base request and differ only by path.
     */
    @POST("/queue/opensession")
    void openSession(@Body BaseAppointmentRequest baseAppointmentRequest, Callback<BaseAppointmentResponse> callback);

    @POST("/queue/closesession")
    void closeSession(@Body BaseAppointmentRequest baseAppointmentRequest, Callback<BaseAppointmentResponse> callback);

    @POST("/queue/waitlist")
    void waitList(@Body BookAppointmentRequest bookAppointmentRequest, Callback<BookAppointmentResponse> callback);

    /**
     * Blocking needs a BlockAppointmentRequest describing the slots, while unblocking sends only
     * the base request.
     */
    @POST("/queue/block")
    void blockSlots(@Body BlockAppointmentRequest blockAppointmentRequest, Callback<BaseAppointmentResponse> callback);

    @POST("/queue/unblock")
    void unblockSlots(@Body BaseAppointmentRequest baseAppointmentRequest, Callback<BaseAppointmentResponse> callback);

    /**
     * Consent returns a plain BaseResponse.
     */
    @POST("/queue/setconsent")
    void setConsent(@Body SetConsentRequest setConsentRequest, Callback<BaseResponse> callback);

    @POST("/queue/setautocheckin")
    void setAutoCheckIn(@Body SetAutoCheckInRequest setAutoCheckInRequest, Callback<BaseAppointmentResponse> callback);

    /**
     * Sent as a POST with a body even though it only reads free slots.
     */
    @POST("/queue/getavailablefreeslots")
    void getAvailableFreeSlots(@Body AvailableFreeSlotsRequest availableFreeSlotsRequest, Callback<AvailableFreeSlotsResponse> callback);

    /**
     * A GET keyed by date, session, practice and queue ids that returns a ClosedQueueResponse.
     */
    @GET("/queue/getappointmentsnapshot")
    void getAppointmentSnapshot(@Query(value = "languageId") int languageId, @Query(value = "appointmentDate") String appointmentDate, @Query(value = "sessionId") int sessionId,
                                @Query(value = "practiceId") int practiceId, @Query(value = "queueId") int queueId, Callback<ClosedQueueResponse> callback);

    @POST("/queue/transfer")
    void transferAppointment(@Body TransferRequest transferRequest, Callback<BaseAppointmentResponse> callback);


    /**
     * Clearing and setting the queue message each use their own request type and return the queue
     * response.
     */
    @POST("/queue/clearmessage")
    void clearMessage(@Body ClearQueueMessageRequest clearQueueMessageRequest, Callback<BaseAppointmentResponse> callback);


    @POST("/queue/setmessage")
    void setMessage(@Body SetQueueMessageRequest setQueueMessageRequest, Callback<BaseAppointmentResponse> callback);

    @POST("/queue/runninglate")
    void runningLate(@Body RunningLateRequest runningLateRequest, Callback<BaseAppointmentResponse>callback);

    /**
     * The two register-and-book calls each return a response type of their own.
     */
    @POST("/queue/registerandbook")
    void registerAndBook(@Body RegisterAndBookRequest registerAndBookRequest, Callback<RegisterAndBookResponse> callback);

    @POST("/queue/registerfamilymemberandbook")
    void registerFamilyAndBook(@Body RegisterFamilyAndBookRequest registerFamilyAndBookRequest, Callback<RegisterFamilyAndBookResponse> callback);

    /**
     * Posts a PracticeDashboardSnapshotRequest and returns the admin dashboard snapshot.
     */
    @POST("/queue/admindashboard")
    void getAdminDashboardSnapshot(@Body PracticeDashboardSnapshotRequest practiceDashboardSnapshotRequest, Callback<AdminDashboardSnapshotResponse> callback);

    @POST("/queue/reschedule")
    void rescheduleAppointment(@Body RescheduleAppointmentRequest rescheduleRequest, Callback<BaseAppointmentResponse> callback);

    /**
     * Uses the base request and returns the updated queue response.
     */
    @POST("/queue/getnext")
    void getNext(@Body BaseAppointmentRequest baseAppointmentRequest, Callback<BaseAppointmentResponse> callback);

    /**
     * The kiosk booking below posts to this same /queue/book path with kiosk request and response
     * types.
     */
    @POST("/queue/book")
    void bookAppointment(@Body BookAppointmentRequest bookAppointmentRequest, Callback<BookAppointmentResponse> callback);

    /**
     * Check-out sends the same SetAutoCheckInRequest body as setAutoCheckIn, on a different path.
     */
    @POST("/queue/checkout")
    void checkOut(@Body SetAutoCheckInRequest setAutoCheckInRequest, Callback<BaseAppointmentResponse> callback);

    @POST("/queue/revokeappointment")
    void revokeAppointment(@Body RevokeAppointmentRequest revokeAppointmentRequest, Callback<BaseAppointmentResponse> callback);

    /**
     * Posts a QueueSlotInfoRequest and returns a QueueSlotInfoResponse.
     */
    @POST("/queue/getqueueslotinfo")
    void getQueueSlotInfo(@Body QueueSlotInfoRequest queueSlotInfoRequest, Callback<QueueSlotInfoResponse> callback);

    /**
     * The only call in this interface under /groups rather than /queue; it lists the doctors of an
     * enterprise queue.
     */
    @GET("/groups/enterprisequeuedoctors")
    void getEnterpriseQueueDoctors(@Query(value = "languageId") int userLanguageId, @Query(value = "enterpriseId") int enterpriseId, @Query(value = "queueId") int queueId,
                              Callback<EnterpriseQueueDoctorsResponse> callback);

    /**
     * Posts a ChangeSessionTimeRequest and returns the updated queue response.
     */
    @POST("/queue/setsessiontime")
    void changeSessionTime(@Body ChangeSessionTimeRequest changeSessionTimeRequest, Callback<BaseAppointmentResponse> callback);

    /*Kiosk Calls*/
    @POST("/queue/book")
    void bookAppointmentKiosk(@Body KioskBookAppointmentRequest bookAppointmentRequest, Callback<KioskBaseAppointmentResponse> callback);

    /**
     * Kiosk check-in uses its own path, request type and response type, separate from checkIn
     * above.
     */
    @POST("/queue/checkinwithloginid")
    void checkInWithMobileNumberKiosk(@Body KioskCheckInRequest checkInRequest, Callback<KioskCheckInResponse> callback);
}
