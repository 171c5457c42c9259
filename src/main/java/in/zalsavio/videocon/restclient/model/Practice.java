/*
 * Serializable model of a practice, whose name, location, patient id, SMS and billing settings all
 * live in an Address that the constructor creates and most accessors forward to. It also holds
 * lists of charges, queues, admin and transfer queues and team members, plus a queueId that picks
 * the current queue. getQueueTiming, getQueueTimings and isEmpty look that id up in queues, so
 * setQueueId needs to be called before they return the intended queue's data. copyFrom copies
 * another practice into this one while keeping its own Address and list instances, and reset
 * blanks the main address fields and lists for reuse.
 */
package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Practice implements Serializable {
    /**
     * Alert flags use 1 and 2, not 0 and 1, so an unset int field of 0 matches neither constant.
     */
    public static final int SEND_SMS_QUOTA_ALERT_YES = 1;
    public static final int SEND_SMS_QUOTA_ALERT_NO = 2;


    public static final int ACCEPT_DEMOGRAPHY_DATA_ENABLED = 1;
    public static final int ACCEPT_DEMOGRAPHY_DATA_DISABLED = 2;


    /**
     * Patient id types also start at 1; 0 matches no type.
     */
    public static final int PATIENT_ID_TYPE_ALPHANUMERIC = 1;
    public static final int PATIENT_ID_TYPE_NUMERIC = 2;

    /**
     * Backing store for every address-style accessor below; each one reads or writes a field on
     * this object.
     */
    public Address address;
    List<PracticeCharge> practiceCharges = new ArrayList<>();
    List<Queue> adminQueues = new ArrayList<>();
    List<Queue> transferQueues = new ArrayList<>();
    List<Queue> queues = new ArrayList<>();
    /**
     * transient: Java serialization skips this field, and since the constructor does not run on
     * deserialization it comes back null, which is why getTeamMembers, copyFrom and reset check
     * for null.
     */
    transient List<User> teamMembers = new ArrayList<>();
    /**
     * Id of the current queue; the queue lookups below compare it with Queue.getId().
     */
    int  queueId;
    boolean owner;

    /**
     * Creates the Address up front so the forwarding accessors work right after construction.
     */
    public Practice() {
        address = new Address();
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public String getName() {
        return address.getName();
    }

    public void setName(String name) {
        this.address.setName(name);
    }

    public void setAddressTypeId( int addressTypeId) {
        this.address.setAddressTypeId(addressTypeId);
    }

    public int getAddressId() {
        return address.getId();
    }

    public int getAddressTypeId() {
        return address.getAddressTypeId();
    }


    public void setAddressId( int id) {
        this.address.setId(id);
    }

    public String getAddressLine1() {
        return address.getAddressLine1();
    }

    public void setAddressLine1(String addressLine1) {
        this.address.setAddressLine1(addressLine1);
    }

    public String getAddressLine2() {
        return address.getAddressLine2();
    }

    public void setAddressLine2( String addressLine2) {
        this.address.setAddressLine2(addressLine2);
    }

    public String getAddressLine3() {
        return address.getAddressLine3();
    }

    public void setAddressLine3( String addressLine3) {
        this.address.setAddressLine3(addressLine3);
    }

    public int getCountryId() {
        return address.getCountryId();
    }

    public void setCountryId( int id) {
        this.address.setCountryId(id);
    }

    public int getStateId() {
        return address.getStateId();
    }

    public void setStateId( int id) {
        this.address.setStateId(id);
    }

    public int getCityId() {
        return address.getCityId();
    }

    public void setCityId( int id) {
        this.address.setCityId(id);
    }

    public int getPincodeId () {
        return address.getPincodeId();
    }

    public void setPincodeId( int id) {
        this.address.setPincodeId(id);
    }

    public String getCountry() {
        return address.getCountryName();
    }

    public void setCountry(String countryName) {
        this.address.setCountryName(countryName);
    }

    public String getState() {
        return address.getStateName();
    }

    public void setState(String stateName) {
        this.address.setStateName(stateName);
    }

    public String getCity() {
        return address.getCityName();
    }

    public void setCity(String cityName) {
        this.address.setCityName(cityName);
    }

    public String getPincode() {
        return address.getPincode();
    }

    public void setPincode( String pincode) {
        this.address.setPincode(pincode);
    }

    public int getLocalityId() {
        return address.getLocalityId();
    }

    public void setLocalityId( int localityId) {
        this.address.setLocalityId(localityId);
    }

    public String getLocalityName() {
        return address.getLocalityName();
    }

    public void setLocalityName( String localityName) {
        this.address.setLocalityName(localityName);
    }

    public double getLatitude() {
        return address.getLatitude();
    }

    public void setLatitude(double  latitude) {
        this.address.setLatitude(latitude);
    }

    public double getLongitude() {
        return address.getLongitude();
    }

    public void setLongitude(double longitude) {
        this.address.setLongitude(longitude);
    }

    public boolean isInsertMode() {
        return address.isInsertMode();
    }

    public void setInsertMode(boolean insertMode) {
        this.address.setInsertMode(insertMode);
    }

    /**
     * A null list is reported as an immutable empty list, so callers can iterate without a null
     * check but cannot add to the result in that case.
     */
    public List<Queue> getQueues() {
        return queues == null ? Collections.emptyList() : queues;
    }

    public void setQueues(List<Queue> queues) {
        this.queues = queues;
    }

    public int getQueueId() {
        return queueId;
    }

    public void setQueueId(int queueId) {
        this.queueId = queueId;
    }

    /**
     * A null source leaves this practice unchanged. The existing list instances are cleared and
     * refilled rather than replaced, so references already held by other code see the new
     * contents; transferQueues, queueId and owner are not copied.
     */
    public void copyFrom(Practice practice) {
        if (practice == null) return;

        // now copy fields
        this.address.copyFrom(practice.address);

        this.practiceCharges.clear();
        this.queues.clear();
        // teamMembers is null after deserialization, so a fresh list is made before addAll.
        if (this.teamMembers == null) this.teamMembers = new ArrayList<>(); else this.teamMembers.clear();
        this.adminQueues.clear();

        // The source is read through its getters, which give empty lists for null fields, so
        // addAll never receives null from those.
        this.practiceCharges.addAll(practice.getPracticeCharges());
        this.queues.addAll(practice.getQueues());
        this.teamMembers.addAll(practice.getTeamMembers());
        this.adminQueues.addAll(practice.getAdminQueues());
    }

    public List<PracticeCharge> getPracticeCharges() {
        return practiceCharges;
    }

    /**
     * Shows the address name as the practice's text form.
     */
    public String toString() {
        return address.getName();
    }


    /**
     * Ids go to 0 and text fields to "" for name, address lines, country, state, city and pincode;
     * other address fields such as locality, coordinates and SMS settings keep their values.
     */
    public void reset() {
        this.address.setId(0);
        this.address.setName("");
        this.address.setAddressLine1("");
        this.address.setAddressLine2("");
        this.address.setAddressLine3("");

        this.address.setCountryId(0);
        this.address.setCountryName("");

        this.address.setStateId(0);
        this.address.setStateName("");

        this.address.setCityId(0);
        this.address.setCityName("");

        this.address.setPincodeId(0);
        this.address.setPincode("");

        // Charges, queues and team members are emptied; admin and transfer queues are left as they
        // are.
        this.practiceCharges.clear();
        this.queues.clear();
        if (this.teamMembers == null) this.teamMembers = new ArrayList<>(); else this.teamMembers.clear();
    }

    /**
     * When queues is empty this getter adds a new Queue with id queueId, so the search below finds
     * it and returns its timing for weekDay. Example: with queueId 7 and no queues, queue 7 is
     * created and its timing returned. When queues already has entries but none has id queueId,
     * nothing is added and null is returned.
     */
    public QueueTiming getQueueTiming(int weekDay) {
        if (queues.size() == 0) {
            Queue queue = new Queue();
            queue.setId(queueId);
            queues.add(queue); //this is done only to create new queue
        }
        // The first queue whose id equals queueId wins; later duplicates are never reached.
        for (Queue queue: queues) {
            if (queue.getId() == queueId) {
                return queue.getQueueTiming(weekDay);
            }
        }
        return null;
    }

    /**
     * Unlike getQueueTiming, this never adds a queue; with no match it returns an immutable empty
     * list.
     */
    public List<QueueTiming> getQueueTimings() {
        for (Queue queue: queues) {
            if (queue.getId() == queueId) {
                return queue.getQueueTimings();
            }
        }
        return Collections.emptyList();
    }

    /**
     * With no queue matching queueId, including an empty list, the practice counts as empty.
     */
    public boolean isEmpty() {
        for (Queue queue: queues) {
            if (queue.getId() == queueId) {
                return queue.isEmpty();
            }
        }
        return true; // we do not have the queue will treat it as empty
    }

    /**
     * Turns a null SSID into "" so callers can use string methods straight away.
     */
    public String getWiFiSSID() {
        return (address.getWiFiSSID() != null) ? address.getWiFiSSID() : "";
    }

    public void setWiFiSSID(String wiFiSSID) {
        this.address.setWiFiSSID(wiFiSSID);
    }

    public List<User> getTeamMembers() {
        return teamMembers == null ? Collections.emptyList() : teamMembers;
    }

    public void setTeamMembers(List<User> teamMembers) {
        this.teamMembers = teamMembers;
    }

    public List<Queue> getAdminQueues() {
        return adminQueues == null ? Collections.emptyList() : adminQueues;
    }

    public boolean isBillingEnabled() {
        return address.isBillingEnabled();
    }

    public void setBillingEnabled(boolean billingEnabled) {
        address.setBillingEnabled(billingEnabled);
    }

    public int getStartingPID() {
        return address.getStartingPID();
    }

    public void setStartingPID(int startingPID) {
        this.address.setStartingPID(startingPID);
    }

    public String getPracticePrefix() {
        return address.getPracticePrefix();
    }

    public void setPracticePrefix( String practicePrefix) {
        this.address.setPracticePrefix(practicePrefix);
    }

    public int getPatientIdType() {
        return address.getPatientIdType();
    }

    public void setPatientIdType(int patientIdType) {
        this.address.setPatientIdType(patientIdType);
    }

    public int getAcceptDemographyDetails() {
        return address.getAcceptDemographyDetails();
    }

    public void setAcceptDemographyDetails(int value) {
        this.address.setAcceptDemographyDetails(value);
    }
    public long getDemographyFormId() {
        return address.getDemographyFormId();
    }

    public void setDemographyFormId(long id) {
        this.address.setDemographyFormId(id);
    }

    public int getDefaultPatientIdentificationTypeId() {
        return address.getDefaultPatientIdentificationTypeId();
    }

    public void setDefaultPatientIdentificationTypeId( int value) {
        this.address.setDefaultPatientIdentificationTypeId(value);
    }

    public String getSmsSenderId() {
        return address.getSmsSenderId();
    }

    public void setSmsSenderId(String smsSenderId) {
        this.address.setSmsSenderId(smsSenderId);
    }

    public int getSmsGatewayId() {
        return address.getSmsGatewayId();
    }

    public void setSmsGatewayId(int smsGatewayId) {
        this.address.setSmsGatewayId(smsGatewayId);
    }

    public int getSmsAvailableQuota() {
        return address.getSmsAvailableQuota();
    }

    public void setSmsAvailableQuota(int smsAvailableQuota) {
        this.address.setSmsAvailableQuota(smsAvailableQuota);
    }

    public boolean isSmsQuoteUsedAlertSent() {
        return address.isSmsQuoteUsedAlertSent();
    }

    public void setSmsQuoteUsedAlertSent(boolean smsQuoteUsedAlertSent) {
        this.address.setSmsQuoteUsedAlertSent(smsQuoteUsedAlertSent);
    }

    public int getSmsQuotaUsedAlertThreshold() {
        return address.getSmsQuotaUsedAlertThreshold();
    }

    public void setSmsQuotaUsedAlertThreshold(int smsQuotaUsedAlertThreshold) {
        this.address.setSmsQuotaUsedAlertThreshold(smsQuotaUsedAlertThreshold);
    }

    /**
     * The only accessor that checks for a null address; it returns false in that case instead of
     * forwarding.
     */
    public boolean recognitionEnabled() {
        if (this.address != null) {
            return this.address.isRecognitionEnabled();
        } else {
            return false;
        }
    }

    /**
     * Returns the stored list as is, with no null guard, unlike getQueues and getAdminQueues.
     */
    public List<Queue> getTransferQueues() {
        return transferQueues;
    }

    public void setTransferQueues(List<Queue> transferQueues) {
        this.transferQueues = transferQueues;
    }
}
