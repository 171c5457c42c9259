/*
 * Part of the backend stand-in (stubs/server): a refused request. The app reads a refusal as a
 * Retrofit HTTP error whose body is a BaseResponse: {"errorInfo":{"errorCode":N,"errorMessage":"..."}}
 * (BaseViewModel.makeRestClientException); some callers read more of the body (SignInViewModel reads
 * the user and session of a SignInResponse), so a refusal may carry extra fields.
 */
package stubserver;

import com.google.gson.JsonObject;

public class ApiException extends RuntimeException {
    /** Wrong login id or password, wrong current password or PIN. */
    public static final int INVALID_CREDENTIALS = 10001;
    /** The login id (mobile number) belongs to a registered account. */
    public static final int ALREADY_REGISTERED = 10002;
    /** No such user. */
    public static final int USER_NOT_FOUND = 10003;
    /** The session is unknown, signed out or expired: the app signs out (BaseFragment, BaseMainActivity). */
    public static final int INVALID_SESSION = 10004;
    /** The one-time code is wrong or expired. */
    public static final int INVALID_OTP = 10005;
    /** The request names something that does not exist or leaves out what it needs. */
    public static final int INVALID_REQUEST = 10006;
    /** The account was opened for the user by someone else and its registration is not finished (SignInFragment). */
    public static final int REGISTRATION_PENDING = 10007;
    /** A one-time code was sent and must be verified first (SignInFragment, RegistrationFragment, OtpVerificationFragment). */
    public static final int OTP_REQUIRED = 10008;

    public final int status;
    public final int errorCode;
    public final JsonObject body;

    public ApiException(int status, int errorCode, String message) {
        this(status, errorCode, message, new JsonObject());
    }

    /** body: the other fields of the answer, e.g. the user of a SignInResponse. */
    public ApiException(int status, int errorCode, String message, JsonObject body) {
        super(message);
        this.status = status;
        this.errorCode = errorCode;
        this.body = body;
    }

    public static ApiException badRequest(String message) {
        return new ApiException(400, INVALID_REQUEST, message);
    }

    public static ApiException notFound(String message) {
        return new ApiException(404, INVALID_REQUEST, message);
    }

    JsonObject toJson() {
        JsonObject o = body == null ? new JsonObject() : body.deepCopy();
        o.add("errorInfo", Router.errorInfo(errorCode, getMessage()));
        return o;
    }
}
