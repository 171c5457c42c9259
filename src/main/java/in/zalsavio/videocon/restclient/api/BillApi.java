/*
 * Declares the billing endpoints as a Retrofit interface. A RestAdapter turns each method into an
 * asynchronous HTTP call: the arguments become query keys or a JSON body, and the reply is
 * converted into the Callback's response type. The calls read bills, queue bill parameters,
 * session summaries, bill history and advances. They also create, update, cancel and close bills,
 * and create, update and delete payments, payment instructions and advances. The interface keeps
 * no state and places no order on its calls.
 */
package in.zalsavio.videocon.restclient.api;

import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.BillAdvanceDeleteRequest;
import in.zalsavio.videocon.restclient.dto.BillAdvanceDeleteResponse;
import in.zalsavio.videocon.restclient.dto.BillAdvancePaymentListResponse;
import in.zalsavio.videocon.restclient.dto.BillAdvancePaymentRequest;
import in.zalsavio.videocon.restclient.dto.BillAdvancePaymentResponse;
import in.zalsavio.videocon.restclient.dto.BillCancelRequest;
import in.zalsavio.videocon.restclient.dto.BillCancelResponse;
import in.zalsavio.videocon.restclient.dto.BillHistoryResponse;
import in.zalsavio.videocon.restclient.dto.BillPaymentListRequest;
import in.zalsavio.videocon.restclient.dto.BillPaymentRequest;
import in.zalsavio.videocon.restclient.dto.BillPaymentResponse;
import in.zalsavio.videocon.restclient.dto.BillResponse;
import in.zalsavio.videocon.restclient.dto.CloseBillCollectionRequest;
import in.zalsavio.videocon.restclient.dto.CloseBillRequest;
import in.zalsavio.videocon.restclient.dto.CloseBillResponse;
import in.zalsavio.videocon.restclient.dto.DeletePaymentResponse;
import in.zalsavio.videocon.restclient.dto.GenerateBillRequest;
import in.zalsavio.videocon.restclient.dto.GenerateBillResponse;
import in.zalsavio.videocon.restclient.dto.InitiatePGPaymentRequest;
import in.zalsavio.videocon.restclient.dto.InitiatePGPaymentResponse;
import in.zalsavio.videocon.restclient.dto.PatientBillResponse;
import in.zalsavio.videocon.restclient.dto.PaymentInstructionRequest;
import in.zalsavio.videocon.restclient.dto.QueueBillParamsResponse;
import in.zalsavio.videocon.restclient.dto.SessionSummaryResponse;
import in.zalsavio.videocon.restclient.dto.UpdateBillRequest;
import in.zalsavio.videocon.restclient.dto.UpdateBillResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Query;

/**
 * Every method returns void and reports through success or failure on its Callback, so the call
 * returns at once and the result arrives later. Primitive int and boolean query arguments are
 * always sent, so a billId of 0 goes out as billId=0 rather than being left off. The key sent is
 * the annotation text, not the parameter name: getBill, both getQueueBillParams variants,
 * getBillForPatient and deletePayment send langaugeId, while getSessionSummary, fetchBillHistory
 * and getBillAdvances send languageId. GET, POST and PUT on /bill reach different server actions,
 * and getBill and getBillForPatient differ only by billContext and the response type.
 */
public interface BillApi {
    /**
     * Fetch bill
     */
    @GET("/bill")
    void getBill(@Query("langaugeId") int languageId, @Query("billId") int billId, Callback<BillResponse> callback);

    /**
     * Fetch bill
     */
    @GET("/bill")
    void getBillForPatient(@Query("langaugeId") int languageId, @Query("billId") int billId,
                           @Query("billContext") int billContext, Callback<PatientBillResponse> callback);

    /**
     * Get queue bill params
     */
    @GET("/bill/params")
    void getQueueBillParams(@Query("langaugeId") int languageId,
                            @Query("countryId") int countryId,
                            @Query("enterpriseId") int enterpriseId,
                            @Query("queueId") int queueId,
                            Callback<QueueBillParamsResponse> callback);

    /**
     * Get queue bill params
     */
    @GET("/bill/params")
    void getQueueBillParamsByChargeGroup(@Query("langaugeId") int languageId,
                            @Query("countryId") int countryId,
                            @Query("enterpriseId") int enterpriseId,
                            @Query("queueId") int queueId,
                            @Query("chargeGroupId") int chargeGroupId,
                            Callback<QueueBillParamsResponse> callback);

    /**
     * Get session bill summary
     */
    @GET("/bill/sessionsummary")
    void getSessionSummary(@Query("languageId") int languageId,
                           @Query("appointmentDate") String appointmentDate,
                           @Query("enterpriseId") int enterpriseId,
                           @Query("sessionId") int sessionId,
                           @Query("queueId") int queueId,
                           Callback<SessionSummaryResponse> callback);

    /**
     * Generate bill
     */
    @POST("/bill")
    void generateBill(@Body GenerateBillRequest generateBillRequest, Callback<GenerateBillResponse> callback);

    /**
     * Fetch bill history for patient
     */
    @GET("/bill/history")
    void fetchBillHistory(@Query("languageId") int languageId, @Query("practiceId") int practiceId,
                          @Query("patientUserId") int patientUserId, @Query("lastBillId") int lastBillId,
                          @Query("fetchCount") int fetchCount, Callback<BillHistoryResponse> callback);

    /**
     * Fetch bill advances for patient
     */
    @GET("/bill/advances")
    void getBillAdvances(@Query("languageId") int languageId, @Query("practiceId") int practiceId,
                         @Query("patientUserId") int patientUserId, @Query("lastUniqueId") int lastUniqueId,
                         @Query("fetchCount") int fetchCount, @Query("includeSummary") boolean includeSummary,
                         Callback<BillAdvancePaymentListResponse> callback);

    /**
     * Update bill
     */
    @PUT("/bill")
    void updateBill(@Body UpdateBillRequest updateBillRequest, Callback<UpdateBillResponse> callback);

    /**
     * Create payment
     */
    @POST("/bill/payment")
    void makePayment(@Body BillPaymentRequest billPaymentRequest, Callback<BillPaymentResponse> callback);

    /**
     * Update payment
     */
    @PUT("/bill/payment")
    void updatePayment(@Body BillPaymentRequest billPaymentRequest, Callback<BillPaymentResponse> callback);

    /**
     * Create payment for multiple bills
     */
    @POST("/bill/paymentlist")
    void updatePayments(@Body BillPaymentListRequest billPaymentListRequest, Callback<BillPaymentResponse> callback);

    /**
     * Delete payment
     */
    @DELETE("/bill/payment")
    void deletePayment(@Query("langaugeId") int languageId, @Query("billId") int billId,
                       @Query("billPaymentId") int paymentId, Callback<DeletePaymentResponse> callback);

    /**
     * Cancel bill
     */
    @POST("/bill/cancelbill")
    void cancelBill(@Body BillCancelRequest billCancelRequest, Callback<BillCancelResponse> callback);


    /**
     * close bill
     */
    @POST("/bill/closebilling")
    void saveAndCloseBill(@Body CloseBillRequest closeBillRequest, Callback<CloseBillResponse> callback);

    /**
     * Create payment instruction
     */
    @POST("/bill/paymentinstruction")
    void makePaymentInstruction(@Body PaymentInstructionRequest paymentInstructionRequest, Callback<BaseResponse> callback);

    /**
     * Collect amount against advance
     */
    @POST("/bill/advancecollection")
    void collectAdvance(@Body BillAdvancePaymentRequest billAdvancePaymentRequest, Callback<BillAdvancePaymentResponse> callback);

    /**
     * Close bill collection
     */
    @POST("/bill/closecollection")
    void closeBillCollection(@Body CloseBillCollectionRequest closeBillCollectionRequest, Callback<BaseResponse> callback);

    /**
     * Delete advance payment
     */
    @POST("/bill/advancedelete")
    void deleteAdvance(@Body BillAdvanceDeleteRequest billAdvanceDeleteRequest, Callback<BillAdvanceDeleteResponse> callback);


    /**
     * Initialize Payment Gateway initPgPayment
     */
    @POST("/bill/initpgpayment")
    void initializePGPayment(@Body InitiatePGPaymentRequest requestObject, Callback<InitiatePGPaymentResponse> callback);



}
