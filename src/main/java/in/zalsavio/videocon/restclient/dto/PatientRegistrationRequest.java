/*
 * Request to register a patient with the User record, enterprise, time zone, queue, patient id,
 * doctor, a demography Form, language and login type. Every field is private and reached through a
 * getter and setter pair, so callers set the fields one by one before sending. Int fields left
 * unset stay 0 and object fields stay null.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.User;

public class PatientRegistrationRequest extends BaseRequest {
    private User user;
    private int enterpriseId;
    /**
     * The offset and the name are separate fields that nothing here ties together, so each must be
     * set on its own to describe the same zone.
     */
    private int timeZoneOffset;
    private String timeZoneName;

    private int queueId;
    /**
     * A String patient id, kept apart from the int doctor and queue ids.
     */
    private String patientId;
    private int doctorUserId;
    /**
     * Stored under the name demography but exposed through the DemographyForm accessor pair. A
     * bean-style mapper would therefore see the property as demographyForm, while a field-based
     * mapper would see demography.
     */
    private Form demography;

    private int languageId;
    private int loginTypeId;

    public int getDoctorUserId() {
        return doctorUserId;
    }

    public void setDoctorUserId(int doctorUserId) {
        this.doctorUserId = doctorUserId;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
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

    public int getQueueId() {
        return queueId;
    }

    public void setQueueId(int queueId) {
        this.queueId = queueId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public int getLoginTypeId() {
        return loginTypeId;
    }

    public void setLoginTypeId(int loginTypeId) {
        this.loginTypeId = loginTypeId;
    }

    /**
     * Returns the stored form itself, or null if none was set.
     */
    public Form getDemographyForm() {
        return demography;
    }

    public void setDemographyForm(Form demographyForm) {
        this.demography = demographyForm;
    }
}
