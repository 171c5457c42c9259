package in.zalsavio.videocon.restclient.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

import com.jakewharton.retrofit.Ok3Client;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.ApiRequestInterceptor;
import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.QuickSettingsRequest;
import in.zalsavio.videocon.restclient.dto.SessionSummaryResponse;
import in.zalsavio.videocon.restclient.dto.TvLocationUpdateResponse;
import in.zalsavio.videocon.restclient.dto.TvQueueUpdateResponse;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.dto.UserLocationUpdateResponse;
import in.zalsavio.videocon.restclient.messaging.PubSub;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidatorCallback;
import stubserver.Server;

/**
 * The account jobs through the app's own view models, built by the app's RestClient for the
 * server environment of the backend stand-in: register with a one-time code, sign in, a wrong
 * password, change of password, an expired session, forgot password, addresses, family members,
 * and the quick status reaching the user's other device over the pub/sub.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountServerTest {
    private static final String MOBILE = "9876543210";

    private Server server;
    private RestClient restClient;
    private final Recorder events = new Recorder();

    @Before
    public void start() throws IOException {
        server = new Server().start(0, 0);
        Context context = RuntimeEnvironment.getApplication();
        restClient = new RestClient(server.restUrl(),
                context.getResources().openRawResource(R.raw.validation_rules), server.pubSubUrl(), context);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void registerWithOneTimeCode() {
        RegistrationViewModel registration = restClient.getRegistrationViewModel();
        registration.setValidatorCallback(events);
        registration.setRegistrationViewModelEventListener(events);
        registration.setDefaultIdentificationTypeId(1);
        registration.setName("Asha Rao");
        registration.setMobileNumber(MOBILE);
        registration.setPassword("secret1");
        registration.setPasswordConfirmation("secret1");
        registration.setUserTypeId(3);
        registration.validate();
        registration.execute();
        assertEquals("registration 10008", events.next());

        OtpValidationViewModel otp = restClient.getOtpValidationViewModel();
        otp.setValidatorCallback(events);
        otp.setEventListener(events);
        otp.setOtp(server.lastOtp(MOBILE));
        otp.execute("1.0", "medicus", 1, 1);
        assertEquals("otp 0", events.next());
        assertEquals(1, restClient.getSessionData().getUser().getAccountStatusId());
        assertTrue(restClient.getSessionData().isInstanceStateValid());
    }

    @Test
    public void signIn() {
        registerAndVerify();
        SignInViewModel signIn = signIn("secret1");
        assertEquals("signIn 0", events.next());
        assertEquals("Asha", restClient.getSessionData().getUser().getFirstName());
        assertTrue(signIn.getSessionId().length() > 0);
    }

    @Test
    public void signInWithWrongPasswordIsRefused() {
        registerAndVerify();
        SignInViewModel signIn = signIn("wrong1");
        assertEquals("error 1 10001", events.next());
        assertEquals("", signIn.getSessionId());
    }

    @Test
    public void changePassword() {
        registerAndVerify();
        ChangePasswordViewModel change = restClient.getChangePasswordViewModel();
        change.setValidatorCallback(events);
        change.setViewModelEventListener(events);
        change.setCurrentPassword("secret1");
        change.setNewPassword("secret2");
        change.setPasswordConfirmation("secret2");
        change.validate();
        change.execute(1);
        assertEquals("changePassword 0", events.next());

        signIn("secret1");
        assertEquals("error 1 10001", events.next());
        signIn("secret2");
        assertEquals("signIn 0", events.next());
    }

    @Test
    public void expiredSessionIsRefused() {
        registerAndVerify();
        server.setSessionTimeoutMillis(0);
        ChangePasswordViewModel change = restClient.getChangePasswordViewModel();
        change.setValidatorCallback(events);
        change.setViewModelEventListener(events);
        change.setCurrentPassword("secret1");
        change.setNewPassword("secret2");
        change.setPasswordConfirmation("secret2");
        change.validate();
        change.execute(1);
        assertEquals("error 1 10004", events.next());
    }

    @Test
    public void forgotPassword() {
        registerAndVerify();
        SignInViewModel signIn = restClient.getSignInViewModel();
        signIn.setValidatorCallback(events);
        signIn.setSignInViewModelEventListener(events);
        signIn.setLoginTypeId(1);
        signIn.setLoginId(MOBILE);
        signIn.validate(false);
        signIn.executeForgetPassword(1, MOBILE);
        assertEquals("forgotPassword 10008", events.next());

        ForgotPasswordViewModel reset = restClient.getResetPasswordViewModel();
        reset.setValidatorCallback(events);
        reset.setResetPasswordEventListener(events);
        reset.setMobileNumber(MOBILE);
        reset.setOtp(server.lastOtp(MOBILE));
        reset.setNewPassword("secret3");
        reset.setPasswordConfirmation("secret3");
        reset.validate();
        reset.executeResetPassword(1);
        assertEquals("forgotPassword 0", events.next());

        signIn("secret3");
        assertEquals("signIn 0", events.next());
    }

    @Test
    public void personalProfileWithPicture() throws Exception {
        registerAndVerify();
        java.io.File picture = java.io.File.createTempFile("face", ".png");
        byte[] pixels = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        java.nio.file.Files.write(picture.toPath(), pixels);
        UserPersonalProfileViewModel profile = restClient.getUserPersonalProfileViewModel();
        profile.setUserPersonalProfileViewModelEventListener(events);
        profile.setName("Asha Devi Rao");
        profile.setImageFile(new retrofit.mime.TypedFile("image/png", picture));
        profile.execute();
        assertEquals("profile 0", events.next());

        User user = restClient.getSessionData().getUser();
        assertEquals("Devi", user.getMiddleName());
        assertEquals(MOBILE, user.lookupField(1).getFirst());
        try (java.io.InputStream in = new java.net.URL(user.getProfilePicture()).openStream()) {
            org.junit.Assert.assertArrayEquals(pixels, in.readAllBytes());
        }
    }

    @Test
    public void addressesAreKeptPerUser() {
        registerAndVerify();
        UserAddressProfileViewModel addresses = restClient.getUserAddressProfileViewModel();
        addresses.setUserAddressProfileViewModelEventListener(events);
        addresses.executeGetAddresses(1);
        assertEquals("addressList -", events.next());
        Address home = new Address();
        home.setInsertMode(true);
        home.setName("Home");
        home.setAddressLine1("12 Church Street");
        home.setCityName("Bengaluru");
        addresses.setAddress(home);
        addresses.executeUpdate();
        assertEquals("update 0", events.next());

        addresses.executeGetAddresses(1);
        assertEquals("addressList 0", events.next());
        assertEquals(1, addresses.getAddresses().size());
        assertEquals("12 Church Street", addresses.getAddresses().get(0).getAddressLine1());

        addresses.executeDelete(addresses.getAddresses().get(0).getId());
        assertEquals("delete 0", events.next());
        addresses.executeGetAddresses(1);
        assertEquals("addressList -", events.next());
        assertEquals(0, addresses.getAddresses().size());
    }

    @Test
    public void familyMemberIsAddedAndListed() {
        registerAndVerify();
        AddFamilyMemberViewModel add = restClient.getAddFamilyMemberViewModel();
        add.setValidatorCallback(events);
        add.setEventListener(events);
        add.reset();
        add.setPrimaryUser(restClient.getSessionData().getUser());
        add.setMemberName("Ravi Rao");
        add.setMemberNickName("Ravi");
        add.validate();
        add.executeUpdateMember(1);
        assertEquals("addFamilyMember 0", events.next());

        FamilyMembersViewModel family = restClient.getFamilyMemberListViewModel();
        family.setEventListener(events);
        family.executeGetFamilyMembers(1);
        assertEquals("familyMembers 0", events.next());
        FamilyMember member = restClient.getSessionData().getMyFamilyMembers().get(0);
        assertEquals("Ravi", member.memberUser.getFirstName());
        assertEquals(restClient.getSessionData().getUser().getUserId(), member.primaryUserId);
    }

    @Test
    public void quickStatusReachesTheUsersOtherDevice() throws Exception {
        registerAndVerify();
        int userId = restClient.getSessionData().getUser().getUserId();
        PubSub otherDevice = new PubSub(server.pubSubUrl());
        try {
            RealTimeMessageManager realTime = new RealTimeMessageManager(otherDevice, Util.createGson());
            java.util.concurrent.BlockingQueue<QuickSettingsRequest> heard = new java.util.concurrent.LinkedBlockingQueue<>();
            realTime.setRealTimeMessageListener(new QuickSettingsListener(heard));
            long end = System.currentTimeMillis() + 10000;
            while (!otherDevice.isConnected() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            otherDevice.register("medicus/2/" + userId);
            realTime.subscribe(userId);
            while (!server.pubSub().topics().contains("user/" + userId + "/settings") && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }

            QuickSettingsVIewModel quickSettings = restClient.getQuickSettingsVIewModel();
            quickSettings.setViewModelEventListener(events);
            quickSettings.setStatusMessage("In surgery till 4");
            quickSettings.setAvailability(2);
            quickSettings.execute();
            assertEquals("update 0", events.next());
            QuickSettingsRequest settings = heard.poll(10, java.util.concurrent.TimeUnit.SECONDS);
            assertNotNull(settings);
            assertEquals("In surgery till 4", settings.getCurrentStatusMessage());
            assertEquals(2, settings.getCurrentAvailabilityId());
        } finally {
            otherDevice.close();
        }
    }

    @Test
    public void identificationTypesAreFetched() throws IOException {
        registerAndVerify();
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient.Builder().addInterceptor(new ApiRequestInterceptor(restClient.getSessionData())).build();
        IdentificationTypeViewModel types = new IdentificationTypeViewModel(new Validator(RuntimeEnvironment.getApplication()
                .getResources().openRawResource(R.raw.validation_rules)), restClient.getSessionData(), new retrofit.RestAdapter.Builder()
                .setEndpoint(server.restUrl()).setClient(new Ok3Client(http)).build().create(ValuesListApi.class));
        types.setViewModelEventListener(events);
        types.executeGetIdentificationTypes(1);
        assertEquals("loginTypes 0", events.next());
        assertEquals("E-mail", restClient.getSessionData().getLoginTypes().get(1).name);
    }

    @Test
    public void bankDetailsSentUnvalidatedLeaveNothingBusy() throws IOException {
        ProfessionBankProfileViewModel bank = new ProfessionBankProfileViewModel(new Validator(RuntimeEnvironment.getApplication()
                .getResources().openRawResource(R.raw.validation_rules)), null, restClient.getSessionData());
        bank.execute();
        assertFalse(bank.isBusy());
    }

    @Test
    public void userBankDetailsSentUnvalidatedLeaveNothingBusy() {
        UserBankProfileViewModel bank = restClient.getProfessionBankProfileViewModel();
        bank.execute();
        assertFalse(bank.isBusy());
    }

    private void registerAndVerify() {
        registerWithOneTimeCode();
        events.clear();
    }

    private SignInViewModel signIn(String password) {
        SignInViewModel signIn = restClient.getSignInViewModel();
        signIn.setValidatorCallback(events);
        signIn.setSignInViewModelEventListener(events);
        signIn.setLoginTypeId(1);
        signIn.setLoginId(MOBILE);
        signIn.setPassword(password);
        signIn.setLastSessionId("");
        signIn.validate(true);
        signIn.execute(0, "");
        return signIn;
    }

    /** Hears the quick settings that reach a RealTimeMessageManager. */
    static final class QuickSettingsListener implements RealTimeMessageManager.RealTimeMessageListener {
        private final java.util.concurrent.BlockingQueue<QuickSettingsRequest> heard;

        QuickSettingsListener(java.util.concurrent.BlockingQueue<QuickSettingsRequest> heard) {
            this.heard = heard;
        }

        @Override public void onQuickSettingsUpdate(QuickSettingsRequest quickSetting) { heard.add(quickSetting); }
        @Override public void onQueueUpdate(BaseAppointmentResponse topic) { }
        @Override public void onSessionUpdate(SessionSummaryResponse sessionSummary) { }
        @Override public void onConnectionChange(boolean isConnected) { }
        @Override public void onLocationUpdate(UserLocationUpdateResponse locationUpdateResp) { }
        @Override public void onNotification(Notification data) { }
        @Override public void onTvQueueUpdate(TvQueueUpdateResponse response) { }
        @Override public void onUserUpdate(User user, String topic) { }
        @Override public void onTvLocationUpdate(Location location) { }
        @Override public void onTvTeamUpdate(TvTeamUpdateResponse location) { }
    }

    /** Hears the view models and tells what happened, one event at a time, in order. */
    static final class Recorder implements SignInViewModel.SignInViewModelEventListener,
            RegistrationViewModel.RegistrationViewModelEventListener, OtpValidationViewModel.EventListener,
            ChangePasswordViewModel.ViewModelEventListener, ForgotPasswordViewModel.ResetPasswordEventListener,
            UserAddressProfileViewModel.UserAddressProfileViewModelEventListener, AddFamilyMemberViewModel.EventListener,
            FamilyMembersViewModel.EventListener, QuickSettingsVIewModel.QuickSettingsVIewModelEventListener,
            UserPersonalProfileViewModel.UserPersonalProfileViewModelEventListener,
            IdentificationTypeViewModel.IdentificationTypeViewModelEventListener, ValidatorCallback {
        private final Deque<String> events = new ArrayDeque<>();

        /** The next event, running the main looper (where Retrofit delivers) until one comes. */
        String next() {
            long end = System.currentTimeMillis() + 10000;
            while (events.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle();
                if (System.currentTimeMillis() > end) {
                    fail("no answer from the server");
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            return events.removeFirst();
        }

        void clear() {
            events.clear();
        }

        /** "name code", or "name -" when the view model hands on no ErrorInfo. */
        private void add(String name, ErrorInfo info) {
            events.add(name + " " + (info == null ? "-" : String.valueOf(info.getErrorCode())));
        }

        @Override public void onSignInComplete(ErrorInfo errorInfo) { add("signIn", errorInfo); }
        @Override public void onSignInPinCompleted(ErrorInfo errorInfo) { add("signInPin", errorInfo); }
        @Override public void onForgotPassword(ErrorInfo errorInfo) { add("forgotPassword", errorInfo); }
        @Override public void onVerifyAdminAccessPinCompleted(ErrorInfo errorInfo) { add("adminPin", errorInfo); }
        @Override public void onVerifyAdminAccessPinFailed(RestClientException ex) { onError(ex); }
        @Override public void onRegistrationComplete(ErrorInfo errorInfo) { add("registration", errorInfo); }
        @Override public void onPatientRegistrationComplete(ErrorInfo errorInfo) { add("patientRegistration", errorInfo); }
        @Override public void onFetchSiteDefault(ErrorInfo errorInfo) { }
        @Override public void onOtpValidated(ErrorInfo errorInfo) { add("otp", errorInfo); }
        @Override public void onOtpRefresh(ErrorInfo errorInfo) { add("otpRefresh", errorInfo); }
        @Override public void onChangePassword(ErrorInfo error) { add("changePassword", error); }
        @Override public void onAdd(ErrorInfo errorInfo) { add("add", errorInfo); }
        @Override public void onUpdate(ErrorInfo errorInfo) { add("update", errorInfo); }
        @Override public void onListFetched(ErrorInfo errorInfo) { add("addressList", errorInfo); }
        @Override public void onDelete(ErrorInfo errorInfo) { add("delete", errorInfo); }
        @Override public void onCountryListFetched(ErrorInfo errorInfo) { add("countries", errorInfo); }
        @Override public void onStateListFetched(ErrorInfo errorInfo) { add("states", errorInfo); }
        @Override public void onCityListFetched(ErrorInfo errorInfo) { add("cities", errorInfo); }
        @Override public void onPincodeListFetched(ErrorInfo errorInfo) { add("pincodes", errorInfo); }
        @Override public void onLocalityListFetched(ErrorInfo errorInfo) { add("localities", errorInfo); }
        @Override public void onAddFamilyMember(ErrorInfo errorInfo) { add("addFamilyMember", errorInfo); }
        @Override public void onValuesListFetched(ErrorInfo errorInfo) { add("valuesList", errorInfo); }
        @Override public void onValueListFetched(ErrorInfo errorInfo) { add("loginTypes", errorInfo); }
        @Override public void onFamilyMembersFetched(ErrorInfo error) { add("familyMembers", error); }
        @Override public void onDoctorsForMyEnterprisesFetched(ErrorInfo info) { add("doctors", info); }
        @Override public void onComplete(ErrorInfo errorInfo) { add("profile", errorInfo); }
        @Override public void onBusyStateChange(boolean busy) { }
        @Override public void onValidate(String fieldName, int errorCode) {
            if (errorCode != ValidatorCallback.ERROR_VALID) {
                events.add("invalid " + fieldName + " " + errorCode);
            }
        }

        @Override
        public void onError(RestClientException e) {
            events.add("error " + e.getErrorType() + " " + (e.getErrorInfo() == null ? "-" : e.getErrorInfo().getErrorCode()));
        }
    }
}
