/*
 * Part of the backend stand-in (stubs/server), part 1: accounts and sessions (UserApi): register,
 * the one-time-code steps, sign-in and auto sign-in, sign-out, change password and PIN, forgot
 * password, change of account details, the PIN and admin access checks.
 *
 * An account: a user of the "users" table (accountStatusId 1 active, 4 pending registration) and
 * its private row (password, PIN, the one-time code waiting and what it is for). A one-time code
 * goes out by SMS (Store.sendSms: printed and kept) and stays good for ten minutes. A session
 * made before its code is verified serves only the code steps and sign-out.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Objects;

final class AccountEndpoints {
    static final long OTP_VALID_MILLIS = 10L * 60 * 1000;
    static final String OTP_REGISTER = "register";
    static final String OTP_FORGOT_PASSWORD = "forgotPassword";
    static final String OTP_CHANGE_ACCOUNT = "changeAccountDetail";

    /** The password of the app's admin screen (POST /admin/verifyaccesspassword); null refuses every one. */
    static String adminAccessPassword;

    private AccountEndpoints() {
    }

    static void register(Router router, Store store, PubSubHub pubSub) {
        router.open("POST", "/registeruser", r -> registerUser(store, r));
        router.open("POST", "/signin", r -> signIn(store, r));
        router.open("POST", "/autosignin", r -> autoSignIn(store, r));
        router.add("POST", "/signout", Router.PENDING_OK, r -> signOut(store, r));
        router.add("POST", "/verifyotp", Router.PENDING_OK, r -> verifyOtp(store, r));
        router.open("POST", "/verifyotp/refresh", r -> refreshOtp(store, r));
        router.open("POST", "/forgotpassword", r -> forgotPassword(store, r));
        router.open("POST", "/forgotpassword/verify", r -> forgotPasswordVerify(store, r));
        router.route("POST", "/changepassword", r -> changePassword(store, r));
        router.route("POST", "/changeaccountdetail", r -> changeAccountDetail(store, r));
        router.route("POST", "/changeaccountdetail/verify", r -> changeAccountDetailVerify(store, r));
        router.route("POST", "/user/verifypin", r -> verifyPin(store, r));
        router.open("POST", "/admin/verifyaccesspassword", r -> verifyAccessPassword(r));
    }

    // ---- register and sign in ----

    /** RegistrationRequest: a new account, or the end of one opened by someone else; a code goes to the mobile number. */
    static JsonObject registerUser(Store store, Request r) {
        JsonObject request = r.json();
        JsonObject given = Json.obj(request, "user");
        if (given == null) {
            throw ApiException.badRequest("The registration has no user");
        }
        String mobile = Json.field(given, 1);
        String password = Json.str(given, "password");
        if (Json.isEmpty(mobile) || Json.isEmpty(password)) {
            throw ApiException.badRequest("A mobile number and a password are needed to register");
        }
        JsonObject user = store.findUserByLogin(mobile);
        if (user != null) {
            JsonObject account = store.account(Json.integer(user, "userId"));
            if (Json.integer(user, "accountStatusId") != 4) {
                throw new ApiException(409, ApiException.ALREADY_REGISTERED,
                        "The mobile number " + mobile + " is registered already. Please sign in.");
            }
            // finishes an account opened by a practice or a family member, or registers again before the code came
            for (String key : new String[]{"salutation", "firstName", "middleName", "lastName", "dateOfBirth", "genderId", "nickName"}) {
                if (Json.has(given, key)) {
                    user.add(key, given.get(key));
                }
            }
            for (JsonElement f : Json.array(given, "fields")) {
                JsonObject field = f.getAsJsonObject();
                JsonArray values = Json.array(field, "values");
                Json.setField(user, Json.integer(field, "id"), values.size() > 0 ? values.get(0).getAsString() : null);
            }
            if (Json.integer(given, "userTypeId") > 0) {
                user.addProperty("userTypeId", Json.integer(given, "userTypeId"));
            }
            user.addProperty("lastUpdateTimestamp", Json.now());
            account.addProperty("password", password);
        } else {
            user = given.deepCopy();
            user.remove("userId");
            user.addProperty("accountStatusId", 4);
            if (Json.integer(user, "userTypeId") == 0) {
                user.addProperty("userTypeId", 3);
            }
            store.addUser(user);
        }
        int userId = Json.integer(user, "userId");
        store.account(userId).addProperty("loginId", mobile);
        sendOtp(store, userId, OTP_REGISTER, mobile);
        JsonObject session = store.newSession(userId, mobile, false);
        return Router.withCode(signInAnswer(store, user, session, request), ApiException.OTP_REQUIRED,
                "A one-time code was sent to " + mobile);
    }

    /** SignInRequest with loginId and password. */
    static JsonObject signIn(Store store, Request r) {
        JsonObject request = r.json();
        String loginId = Json.str(request, "loginId");
        JsonObject user = store.findUserByLogin(loginId);
        if (user == null) {
            throw wrongLogin();
        }
        int userId = Json.integer(user, "userId");
        JsonObject account = store.account(userId);
        if (!Json.has(account, "password")) {
            JsonObject body = new JsonObject();
            body.add("user", Json.copy(user));
            throw new ApiException(403, ApiException.REGISTRATION_PENDING,
                    "Your account was opened for you. Please finish your registration.", body);
        }
        if (!Json.str(account, "password").equals(Json.str(request, "password"))) {
            throw wrongLogin();
        }
        if (Json.integer(user, "accountStatusId") == 4) {
            String mobile = Json.field(user, 1);
            sendOtp(store, userId, OTP_REGISTER, mobile);
            JsonObject session = store.newSession(userId, loginId, false);
            return Router.withCode(signInAnswer(store, user, session, request), ApiException.OTP_REQUIRED,
                    "A one-time code was sent to " + mobile);
        }
        JsonObject session = store.newSession(userId, loginId, true);
        return signInAnswer(store, user, session, request);
    }

    /** SignInRequest with loginId and the last session id instead of a password: the same session goes on. */
    static JsonObject autoSignIn(Store store, Request r) {
        JsonObject request = r.json();
        JsonObject session = store.session(Json.str(request, "sessionId"));
        JsonObject user = store.findUserByLogin(Json.str(request, "loginId"));
        if (session == null || user == null || Json.integer(user, "userId") != Json.integer(session, "userId")) {
            throw new ApiException(401, ApiException.INVALID_SESSION, "Your session has ended. Please sign in again.");
        }
        if (!Json.bool(session, "verified")) {
            return Router.withCode(signInAnswer(store, user, session, request), ApiException.OTP_REQUIRED,
                    "Please verify the one-time code sent to you first.");
        }
        return signInAnswer(store, user, session, request);
    }

    /** SignOutRequest: ends the session it names (the caller's own). */
    static JsonObject signOut(Store store, Request r) {
        JsonObject named = Json.obj(r.json(), "session");
        String sessionId = Json.str(named, "sessionId");
        if (sessionId != null && !sessionId.equals(Json.str(r.session, "sessionId"))) {
            JsonObject other = store.session(sessionId);
            if (other != null && Json.integer(other, "userId") == r.userId()) {
                store.endSession(sessionId);
            }
        }
        store.endSession(Json.str(r.session, "sessionId"));
        return new JsonObject();
    }

    /** OtpValidationRequest: the code sent at registration or sign-in; the session is verified and the account active. */
    static JsonObject verifyOtp(Store store, Request r) {
        JsonObject request = r.json();
        int userId = r.userId();
        JsonObject account = store.account(userId);
        checkOtp(account, OTP_REGISTER, Json.str(request, "otp"));
        JsonObject user = store.user(userId);
        user.addProperty("accountStatusId", 1);
        r.session.addProperty("verified", true);
        return signInAnswer(store, user, r.session, request);
    }

    /** OtpValidationRequest with a userId: sends a new code for what the account waits on. */
    static JsonObject refreshOtp(Store store, Request r) {
        int userId = Json.integer(r.json(), "userId");
        if (r.session != null) {
            userId = r.userId();
        }
        JsonObject user = store.user(userId);
        if (user == null) {
            throw new ApiException(404, ApiException.USER_NOT_FOUND, "No such user");
        }
        JsonObject account = store.account(userId);
        String purpose = Json.str(account, "otpPurpose");
        if (purpose == null) {
            throw ApiException.badRequest("No one-time code is waiting for this account");
        }
        sendOtp(store, userId, purpose, Json.str(account, "otpTo"));
        return new JsonObject();
    }

    // ---- passwords and PINs ----

    /** ForgotPasswordRequest with the loginId: a code goes to the account's mobile number (answered 10008 with the user). */
    static JsonObject forgotPassword(Store store, Request r) {
        JsonObject user = userByLogin(store, Json.str(r.json(), "loginId"));
        int userId = Json.integer(user, "userId");
        String to = mobileOf(store, user);
        sendOtp(store, userId, OTP_FORGOT_PASSWORD, to);
        JsonObject answer = new JsonObject();
        answer.add("user", Json.copy(user));
        return Router.withCode(answer, ApiException.OTP_REQUIRED, "A one-time code was sent to " + to);
    }

    /** ForgotPasswordRequest with loginId, the new password and the code: sets the password and signs in. */
    static JsonObject forgotPasswordVerify(Store store, Request r) {
        JsonObject request = r.json();
        String loginId = Json.str(request, "loginId");
        JsonObject user = userByLogin(store, loginId);
        int userId = Json.integer(user, "userId");
        JsonObject account = store.account(userId);
        if (Json.isEmpty(Json.str(request, "otp"))) {
            String to = mobileOf(store, user);
            sendOtp(store, userId, OTP_FORGOT_PASSWORD, to);
            JsonObject answer = new JsonObject();
            answer.add("user", Json.copy(user));
            return Router.withCode(answer, ApiException.OTP_REQUIRED, "A one-time code was sent to " + to);
        }
        String password = Json.str(request, "password");
        if (Json.isEmpty(password)) {
            throw ApiException.badRequest("The new password is missing");
        }
        checkOtp(account, OTP_FORGOT_PASSWORD, Json.str(request, "otp"));
        account.addProperty("password", password);
        user.addProperty("accountStatusId", 1);
        store.endSessionsOf(userId);
        JsonObject session = store.newSession(userId, loginId, true);
        return signInAnswer(store, user, session, request);
    }

    /** ChangePasswordRequest: the password (checked against the current one) and/or the PIN (against the old one, if set). */
    static JsonObject changePassword(Store store, Request r) {
        JsonObject request = r.json();
        JsonObject account = store.account(r.userId());
        String newPassword = Json.str(request, "newPassword");
        String newPin = Json.str(request, "newPin");
        if (Json.isEmpty(newPassword) && Json.isEmpty(newPin)) {
            throw ApiException.badRequest("Neither a new password nor a new PIN was given");
        }
        if (!Json.isEmpty(newPassword)
                && !Objects.equals(Json.str(account, "password"), Json.str(request, "currentPassword"))) {
            throw new ApiException(400, ApiException.INVALID_CREDENTIALS, "The current password is wrong");
        }
        if (!Json.isEmpty(newPin) && Json.has(account, "pin")
                && !Json.str(account, "pin").equals(Json.str(request, "oldPin"))) {
            throw new ApiException(400, ApiException.INVALID_CREDENTIALS, "The current PIN is wrong");
        }
        if (!Json.isEmpty(newPassword)) {
            account.addProperty("password", newPassword);
        }
        if (!Json.isEmpty(newPin)) {
            account.addProperty("pin", newPin);
        }
        return new JsonObject();
    }

    /** VerifyPinRequest: the signed-in user's PIN. */
    static JsonObject verifyPin(Store store, Request r) {
        JsonObject account = store.account(r.userId());
        String pin = Json.str(r.json(), "pin");
        if (!Json.has(account, "pin") || !Json.str(account, "pin").equals(pin)) {
            throw new ApiException(401, ApiException.INVALID_CREDENTIALS, "The PIN is wrong");
        }
        return new JsonObject();
    }

    /** VerifyAccessPasswordRequest: the admin password of this server. */
    static JsonObject verifyAccessPassword(Request r) {
        String password = Json.str(r.json(), "password");
        if (adminAccessPassword == null || !adminAccessPassword.equals(password)) {
            throw new ApiException(401, ApiException.INVALID_CREDENTIALS, "The access password is wrong");
        }
        return new JsonObject();
    }

    // ---- account details ----

    /**
     * ChangeAccountDetailRequest: e-mail, user type, PIN and identification fields change at once; a new
     * mobile number (the login id) waits for the code sent to it (answered 10008).
     */
    static JsonObject changeAccountDetail(Store store, Request r) {
        JsonObject request = r.json();
        int userId = r.userId();
        JsonObject user = store.user(userId);
        JsonObject account = store.account(userId);
        String mobile = Json.str(request, "mobileNumber");
        JsonObject answer = new JsonObject();
        if (!Json.isEmpty(mobile) && !mobile.equals(Json.field(user, 1))) {
            JsonObject other = store.findUserByLogin(mobile);
            if (other != null && Json.integer(other, "userId") != userId) {
                throw new ApiException(409, ApiException.ALREADY_REGISTERED,
                        "The mobile number " + mobile + " belongs to another account");
            }
            account.add("pendingChange", request.deepCopy());
            sendOtp(store, userId, OTP_CHANGE_ACCOUNT, mobile);
            answer.add("user", Json.copy(user));
            return Router.withCode(answer, ApiException.OTP_REQUIRED, "A one-time code was sent to " + mobile);
        }
        applyAccountChange(store, user, account, request);
        answer.add("user", Json.copy(user));
        return answer;
    }

    /** ChangeAccountDetailRequest with the code sent to the new mobile number. */
    static JsonObject changeAccountDetailVerify(Store store, Request r) {
        JsonObject request = r.json();
        int userId = r.userId();
        JsonObject account = store.account(userId);
        checkOtp(account, OTP_CHANGE_ACCOUNT, Json.str(request, "otp"));
        JsonObject change = Json.obj(account, "pendingChange");
        account.remove("pendingChange");
        applyAccountChange(store, store.user(userId), account, change);
        return new JsonObject();
    }

    private static void applyAccountChange(Store store, JsonObject user, JsonObject account, JsonObject change) {
        for (JsonElement f : Json.array(change, "fields")) {
            JsonObject field = f.getAsJsonObject();
            JsonArray values = Json.array(field, "values");
            Json.setField(user, Json.integer(field, "id"), values.size() > 0 ? values.get(0).getAsString() : null);
        }
        String mobile = Json.str(change, "mobileNumber");
        if (!Json.isEmpty(mobile)) {
            Json.setField(user, 1, mobile);
            account.addProperty("loginId", mobile);
        }
        if (change.has("email")) {
            Json.setField(user, 2, Json.str(change, "email"));
        }
        if (Json.integer(change, "userTypeId") > 0) {
            user.addProperty("userTypeId", Json.integer(change, "userTypeId"));
        }
        if (!Json.isEmpty(Json.str(change, "pin"))) {
            account.addProperty("pin", Json.str(change, "pin"));
        }
        user.addProperty("lastUpdateTimestamp", Json.now());
    }

    // ---- one-time codes ----

    static void sendOtp(Store store, int userId, String purpose, String to) {
        JsonObject account = store.account(userId);
        String otp = store.newOtp();
        account.addProperty("otp", otp);
        account.addProperty("otpPurpose", purpose);
        account.addProperty("otpTo", to);
        account.addProperty("otpExpires", System.currentTimeMillis() + OTP_VALID_MILLIS);
        store.sendSms(to, otp + " is your one-time code.").addProperty("otp", otp);
    }

    private static void checkOtp(JsonObject account, String purpose, String otp) {
        boolean good = purpose.equals(Json.str(account, "otpPurpose"))
                && otp != null && otp.equals(Json.str(account, "otp"))
                && System.currentTimeMillis() <= account.get("otpExpires").getAsLong();
        if (!good) {
            throw new ApiException(400, ApiException.INVALID_OTP, "The one-time code is wrong or has expired");
        }
        account.remove("otp");
        account.remove("otpPurpose");
        account.remove("otpTo");
        account.remove("otpExpires");
    }

    // ---- the sign-in answer (SignInResponse, read by Util.setSessionData into SessionData) ----

    static JsonObject signInAnswer(Store store, JsonObject user, JsonObject session, JsonObject request) {
        int userId = Json.integer(user, "userId");
        JsonObject answer = new JsonObject();
        answer.add("user", Json.copy(user));
        answer.add("session", Store.sessionJson(session));
        answer.add("rights", new JsonArray());
        answer.addProperty("pinDefined", Json.has(store.account(userId), "pin"));
        answer.add("familyMembers", ProfileEndpoints.familyMembers(store, userId));
        JsonObject general = store.table("generalPreferences", "userId").get(userId);
        if (general != null) {
            answer.add("generalPreference", Json.copy(general));
        }
        answer.addProperty("timeZoneOffset", Json.integer(request, "timeZoneOffset"));
        answer.addProperty("timeZoneName", Json.str(request, "timeZoneName"));
        answer.add("siteDefaults", SiteData.siteDefaults(store));
        answer.add("valueList", SiteData.list(store, "valueList"));
        answer.add("countries", SiteData.list(store, "countries"));
        answer.add("spokenLanguages", SiteData.list(store, "spokenLanguages"));
        answer.add("demography", SiteData.demographyOf(store, user));
        JsonObject ad = SiteEndpoints.nextAdvertisement(store, Json.integer(request, "lastAdId"));
        if (ad != null) {
            answer.add("ad", ad);
        }
        for (Store.SignInPart part : store.signInParts()) {
            part.contribute(user, answer);
        }
        return answer;
    }

    // ---- helpers ----

    private static ApiException wrongLogin() {
        return new ApiException(401, ApiException.INVALID_CREDENTIALS, "The login id or the password is wrong");
    }

    private static JsonObject userByLogin(Store store, String loginId) {
        JsonObject user = store.findUserByLogin(loginId);
        if (user == null) {
            throw new ApiException(404, ApiException.USER_NOT_FOUND, "No account has the login id " + loginId);
        }
        return user;
    }

    /** Where codes for the user go: the mobile number, else the login id the account uses. */
    private static String mobileOf(Store store, JsonObject user) {
        String mobile = Json.field(user, 1);
        return Json.isEmpty(mobile) ? Json.str(store.account(Json.integer(user, "userId")), "loginId") : mobile;
    }
}
