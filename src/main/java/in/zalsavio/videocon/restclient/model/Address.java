package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;

/**
 * An address: a user's address or a practice (enterprise) with its settings. Practice reads and
 * writes its address data through this object. insertMode marks an address not yet saved and is
 * not sent.
 */
public class Address implements Serializable {
    int id;
    String name;
    int addressTypeId;
    String addressLine1;
    String addressLine2;
    String addressLine3;
    int countryId;
    String countryName;
    int stateId;
    String stateName;
    int cityId;
    String cityName;
    int pincodeId;
    String pincode;
    int localityId;
    String localityName;
    double latitude;
    double longitude;
    String wiFiSSID;
    boolean billingEnabled;
    int startingPID;
    String practicePrefix;
    int patientIdType;
    int acceptDemographyDetails;
    long demographyFormId;
    int defaultPatientIdentificationTypeId;
    String smsSenderId;
    int smsGatewayId;
    int smsAvailableQuota;
    boolean smsQuoteUsedAlertSent;
    int smsQuotaUsedAlertThreshold;
    boolean recognitionEnabled;
    int bookingFormId;
    float imageAttachmentResolution;
    transient boolean insertMode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAddressTypeId() {
        return addressTypeId;
    }

    public void setAddressTypeId(int addressTypeId) {
        this.addressTypeId = addressTypeId;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getAddressLine3() {
        return addressLine3;
    }

    public void setAddressLine3(String addressLine3) {
        this.addressLine3 = addressLine3;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getPincodeId() {
        return pincodeId;
    }

    public void setPincodeId(int pincodeId) {
        this.pincodeId = pincodeId;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public int getLocalityId() {
        return localityId;
    }

    public void setLocalityId(int localityId) {
        this.localityId = localityId;
    }

    public String getLocalityName() {
        return localityName;
    }

    public void setLocalityName(String localityName) {
        this.localityName = localityName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getWiFiSSID() {
        return wiFiSSID;
    }

    public void setWiFiSSID(String wiFiSSID) {
        this.wiFiSSID = wiFiSSID;
    }

    public boolean isBillingEnabled() {
        return billingEnabled;
    }

    public void setBillingEnabled(boolean billingEnabled) {
        this.billingEnabled = billingEnabled;
    }

    public int getStartingPID() {
        return startingPID;
    }

    public void setStartingPID(int startingPID) {
        this.startingPID = startingPID;
    }

    public String getPracticePrefix() {
        return practicePrefix;
    }

    public void setPracticePrefix(String practicePrefix) {
        this.practicePrefix = practicePrefix;
    }

    public int getPatientIdType() {
        return patientIdType;
    }

    public void setPatientIdType(int patientIdType) {
        this.patientIdType = patientIdType;
    }

    public int getAcceptDemographyDetails() {
        return acceptDemographyDetails;
    }

    public void setAcceptDemographyDetails(int acceptDemographyDetails) {
        this.acceptDemographyDetails = acceptDemographyDetails;
    }

    public long getDemographyFormId() {
        return demographyFormId;
    }

    public void setDemographyFormId(long demographyFormId) {
        this.demographyFormId = demographyFormId;
    }

    public int getDefaultPatientIdentificationTypeId() {
        return defaultPatientIdentificationTypeId;
    }

    public void setDefaultPatientIdentificationTypeId(int defaultPatientIdentificationTypeId) {
        this.defaultPatientIdentificationTypeId = defaultPatientIdentificationTypeId;
    }

    public String getSmsSenderId() {
        return smsSenderId;
    }

    public void setSmsSenderId(String smsSenderId) {
        this.smsSenderId = smsSenderId;
    }

    public int getSmsGatewayId() {
        return smsGatewayId;
    }

    public void setSmsGatewayId(int smsGatewayId) {
        this.smsGatewayId = smsGatewayId;
    }

    public int getSmsAvailableQuota() {
        return smsAvailableQuota;
    }

    public void setSmsAvailableQuota(int smsAvailableQuota) {
        this.smsAvailableQuota = smsAvailableQuota;
    }

    public boolean isSmsQuoteUsedAlertSent() {
        return smsQuoteUsedAlertSent;
    }

    public void setSmsQuoteUsedAlertSent(boolean smsQuoteUsedAlertSent) {
        this.smsQuoteUsedAlertSent = smsQuoteUsedAlertSent;
    }

    public int getSmsQuotaUsedAlertThreshold() {
        return smsQuotaUsedAlertThreshold;
    }

    public void setSmsQuotaUsedAlertThreshold(int smsQuotaUsedAlertThreshold) {
        this.smsQuotaUsedAlertThreshold = smsQuotaUsedAlertThreshold;
    }

    public boolean isRecognitionEnabled() {
        return recognitionEnabled;
    }

    public int getBookingFormId() {
        return bookingFormId;
    }

    public float getImageAttachmentResolution() {
        return imageAttachmentResolution;
    }

    public boolean isInsertMode() {
        return insertMode;
    }

    public void setInsertMode(boolean insertMode) {
        this.insertMode = insertMode;
    }

    public String toString() {
        return name;
    }

    /**
     * Copies every field of the given address into this one. A null source changes nothing.
     */
    public void copyFrom(Address address) {
        if (address == null) return;
        this.id = address.id;
        this.name = address.name;
        this.addressTypeId = address.addressTypeId;
        this.addressLine1 = address.addressLine1;
        this.addressLine2 = address.addressLine2;
        this.addressLine3 = address.addressLine3;
        this.countryId = address.countryId;
        this.countryName = address.countryName;
        this.stateId = address.stateId;
        this.stateName = address.stateName;
        this.cityId = address.cityId;
        this.cityName = address.cityName;
        this.pincodeId = address.pincodeId;
        this.pincode = address.pincode;
        this.localityId = address.localityId;
        this.localityName = address.localityName;
        this.latitude = address.latitude;
        this.longitude = address.longitude;
        this.wiFiSSID = address.wiFiSSID;
        this.billingEnabled = address.billingEnabled;
        this.startingPID = address.startingPID;
        this.practicePrefix = address.practicePrefix;
        this.patientIdType = address.patientIdType;
        this.acceptDemographyDetails = address.acceptDemographyDetails;
        this.demographyFormId = address.demographyFormId;
        this.defaultPatientIdentificationTypeId = address.defaultPatientIdentificationTypeId;
        this.smsSenderId = address.smsSenderId;
        this.smsGatewayId = address.smsGatewayId;
        this.smsAvailableQuota = address.smsAvailableQuota;
        this.smsQuoteUsedAlertSent = address.smsQuoteUsedAlertSent;
        this.smsQuotaUsedAlertThreshold = address.smsQuotaUsedAlertThreshold;
        this.recognitionEnabled = address.recognitionEnabled;
        this.bookingFormId = address.bookingFormId;
        this.imageAttachmentResolution = address.imageAttachmentResolution;
        this.insertMode = address.insertMode;
    }
}
