/*
 * Sends a one-time password for a user together with the app version, language and product code.
 */
package in.zalsavio.videocon.restclient.dto;

public class OtpValidationRequest {
    public String appVersion;
    public int appVersionCode;
    public int userId;
    public String otp;
    public int languageId;
    public String productCode;
}
