/*
 * Declares the client contract for user, account, practice, group, team and family endpoints of
 * the REST backend. Retrofit builds an implementation of this interface, and each method sends one
 * HTTP request whose verb and path come from its annotation. @Body arguments are serialized into
 * the request body by the adapter's converter, @Query arguments are appended to the URL, and @Part
 * arguments become sections of a multipart form. Every method returns void and takes a Callback
 * last, so Retrofit 1 runs the call asynchronously and hands the decoded response, or the error,
 * to that callback. Several methods share one verb and path and differ only in the parameters they
 * send or the type they decode into.
 */
package in.zalsavio.videocon.restclient.api;

import in.zalsavio.videocon.restclient.dto.AddSalesChannelCategoryRequest;
import in.zalsavio.videocon.restclient.dto.AddSalesChannelCategoryResponse;
import in.zalsavio.videocon.restclient.dto.AddSalesChannelRequest;
import in.zalsavio.videocon.restclient.dto.AddSalesChannelResponse;
import in.zalsavio.videocon.restclient.dto.AssignPdfFormRequest;
import in.zalsavio.videocon.restclient.dto.AssignPdfFormResponse;
import in.zalsavio.videocon.restclient.dto.AssignQueueRequest;
import in.zalsavio.videocon.restclient.dto.AssignRoleRequest;
import in.zalsavio.videocon.restclient.dto.AssignRoleResponse;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.BillPracticeChargeAddRequest;
import in.zalsavio.videocon.restclient.dto.BillPracticeChargeAddResponse;
import in.zalsavio.videocon.restclient.dto.BillQueueChargeRequest;
import in.zalsavio.videocon.restclient.dto.BillQueueChargeResponse;
import in.zalsavio.videocon.restclient.dto.CallLogResponse;
import in.zalsavio.videocon.restclient.dto.ChangeAccountDetailRequest;
import in.zalsavio.videocon.restclient.dto.ChangeAccountDetailsResponse;
import in.zalsavio.videocon.restclient.dto.ChangePasswordRequest;
import in.zalsavio.videocon.restclient.dto.DemographyRequest;
import in.zalsavio.videocon.restclient.dto.DemographyResponse;
import in.zalsavio.videocon.restclient.dto.DoctorsForMyEnterprisesResponse;
import in.zalsavio.videocon.restclient.dto.EditUserRequest;
import in.zalsavio.videocon.restclient.dto.EditUserResponse;
import in.zalsavio.videocon.restclient.dto.EnterpriseGroupMembersListResponse;
import in.zalsavio.videocon.restclient.dto.FamilyMemberAddRequest;
import in.zalsavio.videocon.restclient.dto.FamilyMemberAddResponse;
import in.zalsavio.videocon.restclient.dto.FamilyMemberListResponse;
import in.zalsavio.videocon.restclient.dto.FindUserResponse;
import in.zalsavio.videocon.restclient.dto.ForgotPasswordRequest;
import in.zalsavio.videocon.restclient.dto.ForgotPasswordResponse;
import in.zalsavio.videocon.restclient.dto.GeneralPreferenceUpdateRequest;
import in.zalsavio.videocon.restclient.dto.GeneralPreferenceUpdateResponse;
import in.zalsavio.videocon.restclient.dto.GetAssignedPdfFormsResponse;
import in.zalsavio.videocon.restclient.dto.GetDoctorsResponse;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddRequest;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddResponse;
import in.zalsavio.videocon.restclient.dto.GroupMemberUsersListResponse;
import in.zalsavio.videocon.restclient.dto.GroupMembersListResponse;
import in.zalsavio.videocon.restclient.dto.NotificationPreferenceResponse;
import in.zalsavio.videocon.restclient.dto.NotificationPreferenceUpdateRequest;
import in.zalsavio.videocon.restclient.dto.NotificationPreferenceUpdateResponse;
import in.zalsavio.videocon.restclient.dto.OtpValidationRequest;
import in.zalsavio.videocon.restclient.dto.PatientRegistrationRequest;
import in.zalsavio.videocon.restclient.dto.PatientRegistrationResponse;
import in.zalsavio.videocon.restclient.dto.PaymentAccountAddRequest;
import in.zalsavio.videocon.restclient.dto.PaymentAccountAddResponse;
import in.zalsavio.videocon.restclient.dto.PaymentAccountUpdateRequest;
import in.zalsavio.videocon.restclient.dto.PaymentAccountUpdateResponse;
import in.zalsavio.videocon.restclient.dto.PracticeAddRequest;
import in.zalsavio.videocon.restclient.dto.PracticeAddResponse;
import in.zalsavio.videocon.restclient.dto.PracticeListResponse;
import in.zalsavio.videocon.restclient.dto.PracticeLocationAddRequest;
import in.zalsavio.videocon.restclient.dto.PracticeLocationAddResponse;
import in.zalsavio.videocon.restclient.dto.PracticeQueueAddRequest;
import in.zalsavio.videocon.restclient.dto.PracticeQueueAddResponse;
import in.zalsavio.videocon.restclient.dto.PracticeUpdateRequest;
import in.zalsavio.videocon.restclient.dto.PracticeUpdateResponse;
import in.zalsavio.videocon.restclient.dto.PreferenceUpdateRequest;
import in.zalsavio.videocon.restclient.dto.PreferenceUpdateResponse;
import in.zalsavio.videocon.restclient.dto.ProfileRequest;
import in.zalsavio.videocon.restclient.dto.ProfileResponse;
import in.zalsavio.videocon.restclient.dto.QueueListResponse;
import in.zalsavio.videocon.restclient.dto.QuickSettingsRequest;
import in.zalsavio.videocon.restclient.dto.QuickSettingsResponse;
import in.zalsavio.videocon.restclient.dto.RegistrationRequest;
import in.zalsavio.videocon.restclient.dto.RoleResponse;
import in.zalsavio.videocon.restclient.dto.SignInRequest;
import in.zalsavio.videocon.restclient.dto.SignInResponse;
import in.zalsavio.videocon.restclient.dto.SignOutRequest;
import in.zalsavio.videocon.restclient.dto.TeamMemberAddRequest;
import in.zalsavio.videocon.restclient.dto.TeamMemberAddResponse;
import in.zalsavio.videocon.restclient.dto.TeamsResponse;
import in.zalsavio.videocon.restclient.dto.UserFollowUpDateResponse;
import in.zalsavio.videocon.restclient.dto.UserValidateRequest;
import in.zalsavio.videocon.restclient.dto.UserValidateResponse;
import in.zalsavio.videocon.restclient.dto.VerifyAccessPasswordRequest;
import in.zalsavio.videocon.restclient.dto.VerifyPinRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

/**
 * Paths below start with a slash and are resolved against the endpoint of the RestAdapter that
 * creates the implementation.
 */
public interface UserApi {

    /**
     * Registration decodes into the same SignInResponse type as signIn, autoSignIn,
     * forgotPasswordVerify and verifyOtp, so one handler can process all of these results.
     */
    @POST("/registeruser")
    void register(@Body RegistrationRequest request, Callback<SignInResponse> callback);

    /**
     * Patient registration uses its own request and response pair, unlike register above.
     */
    @POST("/registerpatient")
    void registerPatient(@Body PatientRegistrationRequest request, Callback<PatientRegistrationResponse> callback);

    /**
     * signIn and autoSignIn send the same SignInRequest type and expect the same response; on the
     * client side they differ only in path.
     */
    @POST("/signin")
    void signIn(@Body SignInRequest request, Callback<SignInResponse> callback);

    @POST("/autosignin")
    void autoSignIn(@Body SignInRequest request, Callback<SignInResponse> callback);

    /**
     * Sign-out decodes only the shared BaseResponse.
     */
    @POST("/signout")
    void signOut(@Body SignOutRequest request, Callback<BaseResponse> callback);

    @POST("/validateuser")
    void validate(@Body UserValidateRequest request, Callback<UserValidateResponse> callback);

    /**
     * Looks a user up by numeric id; this path is shared with the next overload and
     * getPracticeMemberUser, which identify the user by loginId and loginTypeId instead.
     */
    @GET("/user")
    void getUser(@Query("languageId") int languageId,
                 @Query("userId") int userId,
                 Callback<FindUserResponse> callback);

    @GET("/user")
    void getUser(@Query("languageId") int languageId,
                 @Query("loginId") String loginId, @Query("loginTypeId") int loginTypeId,
                 @Query("getFollowUpDate") boolean getFollowUpDate,
                 @Query("practiceId") int practiceId, @Query("queueId") int queueId,
                 @Query("sessionId") int sessionId, @Query("appointmentDate") String appointmentDate,
                 @Query("registrationParams") boolean registrationParams,
                 @Query("checkMember") boolean checkMember,
        Callback<FindUserResponse> callback);

    /**
     * Sends the same query parameters as the overload above except registrationParams, so that
     * flag never reaches the server from this call.
     */
    @GET("/user")
    void getPracticeMemberUser(@Query("languageId") int languageId,
                 @Query("loginId") String loginId, @Query("loginTypeId") int loginTypeId,
                 @Query("getFollowUpDate") boolean getFollowUpDate,
                 @Query("practiceId") int practiceId, @Query("queueId") int queueId,
                 @Query("sessionId") int sessionId, @Query("appointmentDate") String appointmentDate,
                 @Query("checkMember") boolean checkMember,
                 Callback<FindUserResponse> callback);

    /**
     * changeAccountDetail and changeAccountDetailVerify send the same request type, the first to
     * the base path and the second to its /verify child, which decodes only BaseResponse; nothing
     * in this interface enforces calling them in that order.
     */
    @POST("/changeaccountdetail")
    void changeAccountDetail(@Body ChangeAccountDetailRequest request, Callback<ChangeAccountDetailsResponse> callback);

    @POST("/changeaccountdetail/verify")
    void changeAccountDetailVerify(@Body ChangeAccountDetailRequest request, Callback<BaseResponse> callback);

    @POST("/changepassword")
    void changePassword(@Body ChangePasswordRequest request, Callback<BaseResponse> callback);

    /**
     * forgotPassword and forgotPasswordVerify share ForgotPasswordRequest; only the verify step
     * decodes into SignInResponse.
     */
    @POST("/forgotpassword")
    void forgotPassword(@Body ForgotPasswordRequest request, Callback<ForgotPasswordResponse> callback);

    @POST("/forgotpassword/verify")
    void forgotPasswordVerify(@Body ForgotPasswordRequest request, Callback<SignInResponse> callback);

    /**
     * refreshOtp and verifyOtp share OtpValidationRequest; the refresh decodes only BaseResponse,
     * while verifyOtp decodes into SignInResponse.
     */
    @POST("/verifyotp/refresh")
    void refreshOtp(@Body OtpValidationRequest request, Callback<BaseResponse> callback);

    @POST("/verifyotp")
    void verifyOtp(@Body OtpValidationRequest request, Callback<SignInResponse> callback);

    @Multipart
    @POST("/profile")
    void updateProfile(@Part("partJson") ProfileRequest profileRequest,
                       Callback<ProfileResponse> cb);

    /**
     * Same path and partJson part as updateProfile, plus the picture in partProfileImage;
     * TypedFile carries both the file and its MIME type, which becomes that part's content type.
     */
    @Multipart
    @POST("/profile")
    void updateProfileWithImage(@Part("partJson") ProfileRequest profileRequest,
                                @Part("partProfileImage") TypedFile profileImageFileRequest,
                                Callback<ProfileResponse> cb);

    @POST("/preference")
    void updatePreference(@Body PreferenceUpdateRequest request, Callback<PreferenceUpdateResponse> callback);

    /**
     * Posts under /admin, unlike verifyPin below, which posts under /user with its own request
     * type.
     */
    @POST("/admin/verifyaccesspassword")
    void verifyAccessPin(@Body VerifyAccessPasswordRequest request, Callback<BaseResponse> callback);

    @POST("/user/verifypin")
    void verifyPin(@Body VerifyPinRequest request, Callback<BaseResponse> callback);

    @GET("/calllog")
    void getCallLogs(@Query("userId") int userId, Callback<CallLogResponse> callback);

    @POST("/quicksettings")
    void updateQuickSettings(@Body QuickSettingsRequest request, Callback<QuickSettingsResponse> callback);

    /**
     * The POST and GET on /user/preference are the write and read sides for notification
     * preferences; the read sends only languageId and no user id.
     */
    @POST("/user/preference")
    void updateNotificationPreference(@Body NotificationPreferenceUpdateRequest request, Callback<NotificationPreferenceUpdateResponse> callback);

    @GET("/user/preference")
    void getNotificationPreferences(@Query("languageId") int languageId, Callback<NotificationPreferenceResponse> callback);

    /**
     * Plain-body version; the overload below posts the same DemographyRequest to the same path but
     * wrapped in a multipart form with an image part.
     */
    @POST("/user/demography")
    void updateDemographyDetails(@Body DemographyRequest request, Callback<DemographyResponse> callback);

    /**
     * Takes the image before the request here, the reverse of updateProfileWithImage; the part
     * names, not the parameter order, label each section.
     */
    @Multipart
    @POST("/user/demography")
    void updateDemographyDetails(@Part("partProfileImage") TypedFile profileImageFileRequest,
                                 @Part("partJson") DemographyRequest request,
                                 Callback<DemographyResponse> callback);

    /**
     * Two reads of /user/demography: this one narrows by formId and practiceId, the next by the
     * productDefault flag; both decode into DemographyResponse.
     */
    @GET("/user/demography")
    void getDemographyDetails(@Query("userId") int userId, @Query("formId") int formId,
                              @Query("languageId") int languageId, @Query("practiceId") int practiceId,
                              Callback<DemographyResponse> callback);

    @GET("/user/demography")
    void getUserDemographyDetails(@Query("userId") int userId, @Query("productDefault") boolean productDefault,
                                  @Query("languageId") int languageId, Callback<DemographyResponse> callback);

    /**
     * Read and write of general preferences decode into the same GeneralPreferenceUpdateResponse
     * type.
     */
    @GET("/user/preference/general")
    void getGeneralPreference(@Query("userId") int userId,
                              @Query("languageId") int languageId, Callback<GeneralPreferenceUpdateResponse> callback);

    @POST("/user/preference/general")
    void updateGeneralPreference(@Body GeneralPreferenceUpdateRequest request, Callback<GeneralPreferenceUpdateResponse> callback);

    /**
     * Three GETs on /groups; includeUnreadCount is a String, so passing null drops it from the URL
     * and the request matches getGroupMembers exactly.
     */
    @GET("/groups")
    void getGroupMembers(@Query("userId") int userId, Callback<GroupMembersListResponse> callback);

    @GET("/groups")
    void getGroupMembersWithUnreadCount(@Query("userId") int userId,
                                        @Query("includeUnreadCount") String includeUnreadCount, Callback<GroupMembersListResponse> callback);

    /**
     * Sends the same parameters as the method above and differs only in decoding the reply into
     * GroupMemberUsersListResponse instead of GroupMembersListResponse.
     */
    @GET("/groups")
    void getGroupMemberUsersWithUnreadCount(@Query("userId") int userId,
                                            @Query("includeUnreadCount") String includeUnreadCount, Callback<GroupMemberUsersListResponse> callback);

    @GET("/practice")
    void getPractices(@Query("userId") int userId, @Query("languageId") int languageId, Callback<PracticeListResponse> callback);

    /**
     * The practice to delete is identified by userId together with addressId.
     */
    @DELETE("/practice")
    void deletePractice(@Query("userId") int userId, @Query("addressId") int addressId, Callback<BaseResponse> callback);

    /**
     * Adding uses POST and updating uses PUT on the same /practice path, each with its own request
     * type.
     */
    @POST("/practice")
    void addPractice(@Body PracticeAddRequest request, Callback<PracticeAddResponse> callback);

    @PUT("/practice")
    void updatePractice(@Body PracticeUpdateRequest request, Callback<PracticeUpdateResponse> callback);

    @POST("/practice/saleschannel")
    void addSalesChannel(@Body AddSalesChannelRequest request, Callback<AddSalesChannelResponse> callback);

    @POST("/practice/saleschannelcategory")
    void addSalesChannelCategory(@Body AddSalesChannelCategoryRequest request,
                                 Callback<AddSalesChannelCategoryResponse> callback);

    /**
     * Add and update of a location share one request and response type; only the verb, POST or
     * PUT, tells them apart.
     */
    @POST("/location")
    void addLocation(@Body PracticeLocationAddRequest request, Callback<PracticeLocationAddResponse> callback);

    @PUT("/location")
    void updateLocation(@Body PracticeLocationAddRequest request, Callback<PracticeLocationAddResponse> callback);

    /**
     * A location is deleted by enterpriseId and uniqueId, not by the request object used to create
     * it.
     */
    @DELETE("/location")
    void deleteLocation(@Query("languageId") int languageId, @Query("enterpriseId") int enterpriseId,
                        @Query("uniqueId") int uniqueId, Callback<BaseResponse> callback);

    /**
     * Payment accounts follow the same POST, PUT and DELETE pattern on one path, with deletion
     * keyed by enterpriseId and paymentAccountId.
     */
    @POST("/practicepaymentaccount")
    void addPracticePaymentAccount(@Body PaymentAccountAddRequest request, Callback<PaymentAccountAddResponse> callback);

    @PUT("/practicepaymentaccount")
    void updatePracticePaymentAccount(@Body PaymentAccountUpdateRequest request, Callback<PaymentAccountUpdateResponse> callback);

    @DELETE("/practicepaymentaccount")
    void deletePracticePaymentAccount(@Query("languageId") int languageId, @Query("enterpriseId") int enterpriseId,
                                      @Query("paymentAccountId") int paymentAccountId, Callback<BaseResponse> callback);

    /**
     * Practice charges reuse PracticeUpdateRequest and PracticeUpdateResponse from updatePractice,
     * so both paths build and read the same types.
     */
    @POST("/practiceCharge")
    void addPracticeCharge(@Body PracticeUpdateRequest request, Callback<PracticeUpdateResponse> callback);

    @PUT("/practiceCharge")
    void updatePracticeCharge(@Body PracticeUpdateRequest request, Callback<PracticeUpdateResponse> callback);

    /**
     * Deletion is keyed by userId, addressId and uniqueId, matching deletePractice plus uniqueId.
     */
    @DELETE("/practiceCharge")
    void deletePracticeCharge(@Query("userId") int userId, @Query("addressId") int addressId, @Query("uniqueId") int uniqueId, Callback<BaseResponse> callback);

    /**
     * Reading and assigning PDF forms share one path, split by GET and POST.
     */
    @GET("/pdfform/assignpdfforms")
    void getAssignedForms(@Query("practiceId") int practiceId,
                          @Query("languageId") int languageId, @Query("groupResults") boolean groupResults,
                          Callback<GetAssignedPdfFormsResponse> callback);

    @POST("/pdfform/assignpdfforms")
    void assignUserPdfForms(@Body AssignPdfFormRequest request, Callback<AssignPdfFormResponse> callback);

    @POST("/user/edit")
    void editUser(@Body EditUserRequest request, Callback<EditUserResponse> callback);

    /**
     * Reads from the same /practicequeue path that addPracticeQueue, updatePracticeQueue and
     * deletePracticeQueue write to.
     */
    @GET("/practicequeue")
    void getPracticeQueuesInUse(@Query("inUseQueue") boolean inUseQueue, @Query("userId") int userId,
                                Callback<QueueListResponse> callback);

    @GET("/groups/doctorsformyenterprises")
    void getDoctorsForMyEnterprises(@Query("languageId") int languageId, Callback<DoctorsForMyEnterprisesResponse> callback);

    /**
     * Overloaded with the method below, which omits resultType; calling this one with a null
     * resultType sends the same URL, because Retrofit drops null query values.
     */
    @GET("/groups/allenterprisemembers")
    void getAllEnterpriseGroupMembers(@Query("groupTypeId") int groupTypeId, @Query("mode") int mode,
                                      @Query("lastUpdatedTime") String lastUpdatedTime, @Query("resultType") String resultType,
                                      Callback<EnterpriseGroupMembersListResponse> callback);

    @GET("/groups/allenterprisemembers")
    void getAllEnterpriseGroupMembers(@Query("groupTypeId") int groupTypeId, @Query("mode") int mode,
                                      @Query("lastUpdatedTime") String lastUpdatedTime,
                                      Callback<EnterpriseGroupMembersListResponse> callback);

    /**
     * Adds enterpriseId and ownerUserId to the parameters of getAllEnterpriseGroupMembers and
     * targets /groups/enterprisemembers instead.
     */
    @GET("/groups/enterprisemembers")
    void getEnterpriseGroupMembers(@Query("enterpriseId") int enterpriseId, @Query("groupTypeId") int groupTypeId,
                                      @Query("ownerUserId") int ownerUserId, @Query("mode") int mode,
                                      @Query("lastUpdatedTime") String lastUpdatedTime, @Query("resultType") String resultType,
                                      Callback<EnterpriseGroupMembersListResponse> callback);

    /**
     * POST on /groups, the same path that the three group-listing GETs above read from.
     */
    @POST("/groups")
    void addGroupMember(@Body GroupMemberAddRequest request, Callback<GroupMemberAddResponse> callback);

    /**
     * The getroles boolean is always sent; false is transmitted explicitly rather than omitted.
     */
    @GET("/teams")
    void getTeams(@Query("practiceId") int practiceId, @Query("getroles") boolean getroles,
                  Callback<TeamsResponse> callback);

    @POST("/teams")
    void addTeamMember(@Body TeamMemberAddRequest request, Callback<TeamMemberAddResponse> callback);

    /**
     * Family members are read, added, updated and deleted on one path; add and update share
     * FamilyMemberAddRequest and differ only by POST versus PUT.
     */
    @GET("/family")
    void getFamilyMembers(@Query("languageId") int languageId, @Query("userId") int userId,
                          Callback<FamilyMemberListResponse> callback);

    @POST("/family")
    void addFamilyMember(@Body FamilyMemberAddRequest request, Callback<FamilyMemberAddResponse> callback);

    @PUT("/family")
    void updateFamilyMember(@Body FamilyMemberAddRequest request, Callback<FamilyMemberAddResponse> callback);

    /**
     * Deletion names both sides of the link, primaryUserId and memberUserId, rather than a single
     * id.
     */
    @DELETE("/family")
    void deleteFamilyMember(@Query("languageId") int languageId, @Query("primaryUserId") int primaryUserId,
                            @Query("memberUserId") int memberUserId, Callback<BaseResponse> callback);

    /**
     * Posts to a child of /teams and decodes only BaseResponse.
     */
    @POST("/teams/queue")
    void assignQueue(@Body AssignQueueRequest request, Callback<BaseResponse> callback);

    /**
     * Roles are assigned by POST and listed by GET on /roles, the listing keyed by enterpriseId
     * and userId.
     */
    @POST("/roles")
    void assignRoles(@Body AssignRoleRequest request, Callback<AssignRoleResponse> callback);

    @GET("/roles")
    void getRoles(@Query("enterpriseId") int enterpriseId, @Query("userId") int userId, Callback<RoleResponse> callback);

    /**
     * Bill practice charges follow the POST, PUT and DELETE pattern, with add and update sharing
     * one request and response type.
     */
    @POST("/billpracticecharge")
    void addBillPracticeCharge(@Body BillPracticeChargeAddRequest request,
                               Callback<BillPracticeChargeAddResponse> callback);

    @PUT("/billpracticecharge")
    void updateBillPracticeCharge(@Body BillPracticeChargeAddRequest request,
                                  Callback<BillPracticeChargeAddResponse> callback);

    @DELETE("/billpracticecharge")
    void deleteBillPracticeCharge(@Query("languageId") int languageId, @Query("enterpriseId") int enterpriseId,
                                  @Query("uniqueId") int uniqueId, Callback<BaseResponse> callback);

    /**
     * Sends its update with POST, not PUT, unlike the other update methods in this interface.
     */
    @POST("/billqueuecharge")
    void updateBillQueueCharges(@Body BillQueueChargeRequest request,
                                Callback<BillQueueChargeResponse> callback);

    /**
     * Takes the same practiceId, queueId, sessionId and appointmentDate parameters as the long
     * getUser overload, but reads them from /user/followup and decodes into
     * UserFollowUpDateResponse.
     */
    @GET("/user/followup")
    void getUserFollowUpDates(@Query("languageId") int languageId, @Query("userId") int userId,
                              @Query("practiceId") int practiceId, @Query("queueId") int queueId,
                              @Query("sessionId") int sessionId, @Query("appointmentDate") String appointmentDate,
                              Callback<UserFollowUpDateResponse> callback);

    //--------------Practice Queue--------------------------//

    @POST("/practicequeue")
    void addPracticeQueue(@Body PracticeQueueAddRequest request, Callback<PracticeQueueAddResponse> callback);

    /**
     * Update reuses the add request and response types on the same path, switching only the verb
     * to PUT.
     */
    @PUT("/practicequeue")
    void updatePracticeQueue(@Body PracticeQueueAddRequest request, Callback<PracticeQueueAddResponse> callback);

    /**
     * Deletion is keyed by uniqueId, enterpriseId and userId, passed as query parameters.
     */
    @DELETE("/practicequeue")
    void deletePracticeQueue(@Query("uniqueId") int uniqueId, @Query("enterpriseId") int enterpriseId,
                             @Query("userId") int userId, Callback<BaseResponse> callback);

    /**
     * Only languageId is sent; no user or practice id narrows the result.
     */
    @GET("/user/getdoctors")
    void getDoctors(@Query("languageId") int languageId, Callback<GetDoctorsResponse> callback);
}
