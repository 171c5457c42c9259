/*
 * Carries a User together with product code, app version string and numeric version code, login
 * type, device info, language, and time zone offset and name, on top of BaseRequest. All fields
 * are private, behind getter and setter pairs that store and return values unchanged.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.DeviceInfo;
import in.zalsavio.videocon.restclient.model.User;

public class RegistrationRequest extends BaseRequest {
    private User user;
    private String productCode;
    private String appVersion;
    /**
     * appVersionCode is a separate int from the appVersion string, and the two are set
     * independently.
     */
    private int appVersionCode;
    private int loginTypeId;
    private DeviceInfo deviceInfo;
    private int languageId;
    /**
     * The offset and the zone name are stored separately with no check that they agree, and an
     * offset that is never set reads 0.
     */
    private int timeZoneOffset;
    private String timeZoneName;

    /**
     * Leaves every field at its default, null for objects and 0 for ints; the other constructor
     * sets only the user.
     */
    public RegistrationRequest() {
    }

    public RegistrationRequest(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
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

    public int getLoginTypeId() {
        return loginTypeId;
    }

    public void setLoginTypeId(int loginTypeId) {
        this.loginTypeId = loginTypeId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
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
}
