/*
 * Sign-in request that also carries a one-time password. It passes mobile number, password and
 * language id on to the parent.
 */
package in.zalsavio.videocon.restclient.dto;

public class ForgotPasswordRequest extends SignInRequest {
    String otp;
    public ForgotPasswordRequest(String mobileNumber, String password, int languageId, String otp) {
        super(mobileNumber,password, languageId, "");
        this.otp = otp;
    }
}
