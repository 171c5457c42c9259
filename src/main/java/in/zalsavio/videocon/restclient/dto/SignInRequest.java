/*
 * Sign-in request. The constructor sets the login id, password, language and session id, and
 * setters fill in the device, app and time-zone details afterwards. Login id, password and
 * language have getters but no setters, so they are fixed once the object is built.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.DeviceInfo;

public class SignInRequest extends BaseRequest {
    private String loginId;
    private String password;
    private int languageId;
    private int loginTypeId;
    private String sessionId;
    private String productCode;
    private String appVersion;
    /**
     * appId has a setter but no getter, so within this class it is write-only.
     */
    private String appId;
    private DeviceInfo deviceInfo;
    /**
     * Offset and name are set separately, and nothing here keeps them consistent with each other.
     */
    private int timeZoneOffset;
    private String timeZoneName;

    private int appVersionCode;
    private String fcmInstanceId;

    /**
     * Public fields with no accessors; if left unset they stay 0 and false.
     */
    public int lastAdId;
    public boolean groupPdfForms;

    /**
     * Every other field keeps its Java default (null, 0 or false) until its setter runs, so set
     * those fields before the request is sent.
     */
    public SignInRequest(String loginId, String password, int languageId, String sessionId) {
        this.loginId = loginId;
        this.password = password;
        this.languageId = languageId;
        this.sessionId = sessionId;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getPassword() {
        return password;
    }

    public int getLanguageId() {
        return languageId;
    }

    public int getLoginTypeId() {
        return loginTypeId;
    }

    public void setLoginTypeId(int loginTypeId) {
        this.loginTypeId = loginTypeId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Replaces the session id given to the constructor.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public int getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public void setTimeZoneOffset(int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }

    public void setTimeZoneName(String timeZoneName) {
        this.timeZoneName = timeZoneName;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getFcmInstanceId() {
        return fcmInstanceId;
    }

    public void setFcmInstanceId(String fcmInstanceId) {
        this.fcmInstanceId = fcmInstanceId;
    }
}
