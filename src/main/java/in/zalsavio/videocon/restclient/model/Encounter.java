/*
 * Holds one encounter: its date and description, owning user and doctor, enterprise, episode link,
 * server and client ids. It also holds child lists of records, record summaries, attachments and
 * consent. copy(Encounter) and copy(EncounterSummary) take header fields only, while
 * copy(Encounter, boolean) also rebuilds the record lists. getUuid creates an identifier on first
 * use, and two lookup methods search encounterRecords by record uuid, one ignoring case and one
 * not. The list fields are public and have setters, so they may be null, and the record helpers
 * check for that before use.
 */
package in.zalsavio.videocon.restclient.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class Encounter implements Serializable {
    public Date encounterDate;
    public String encounterDescription;
    public int enterpriseId;
    public int userId;
    public int doctorUserId;
    public Date lastUpdatedTime;
    public int lastActionId;
    public String uuid;
    public String episodeUuid;
    /**
     * All list fields start as empty lists, so a fresh instance can be appended to directly.
     */
    public List<Consent> consent = new ArrayList<>();

    public int serverEpisodeId;
    public long clientEpisodeId;
    public int serverUniqueId;
    public long clientUniqueId;
    public int securityId;

    public List<EncounterRecord> encounterRecords = new ArrayList<>();
    public List<EncounterRecordSummary> encounterRecordSummaryList = new ArrayList<>();
    public List<Attachment> attachments = new ArrayList<>();

    public String encounterDetailJson;
    /**
     * transient keeps status out of Java serialization, so a deserialized Encounter has status 0.
     * Among the copy methods, only copy(EncounterSummary) sets it.
     */
    public transient int status;
    public boolean isReadOnly;

    public String externalEncounterId;

    public Encounter() {
    }

    /**
     * Sets the header fields and fresh empty lists. Server and client ids, securityId, isReadOnly,
     * externalEncounterId and status keep their defaults.
     */
    public Encounter(int doctorUserId, Date encounterDate, String encounterDescription, int enterpriseId, String episodeUuid, int lastActionId, Date lastUpdatedTime, int userId, String uuid) {
        this.encounterDate = encounterDate;
        this.doctorUserId = doctorUserId;
        this.encounterDescription = encounterDescription;
        this.enterpriseId = enterpriseId;
        this.episodeUuid = episodeUuid;
        this.lastActionId = lastActionId;
        this.lastUpdatedTime = lastUpdatedTime;
        this.userId = userId;
        this.uuid = uuid;
        this.encounterRecords = new ArrayList<>();
        this.encounterRecordSummaryList = new ArrayList<>();
        this.attachments = new ArrayList<>();
        this.consent = new ArrayList<>();
    }

    /**
     * Copies header fields and ids only; the lists, encounterDetailJson and status keep their
     * current values. A null src is ignored.
     */
    public void copy(Encounter src) {
        if (src == null) {
            return;
        }

        this.doctorUserId = src.doctorUserId;
        this.encounterDate = src.encounterDate;
        this.encounterDescription = src.encounterDescription;
        this.enterpriseId = src.enterpriseId;
        this.episodeUuid = src.episodeUuid ;
        this.lastActionId = src.lastActionId;
        this.lastUpdatedTime = src.lastUpdatedTime;
        this.userId = src.userId;
        this.uuid = src.uuid;
        this.serverEpisodeId = src.serverEpisodeId;
        this.serverUniqueId = src.serverUniqueId;
        this.securityId = src.securityId;
        this.clientEpisodeId = src.clientEpisodeId;
        this.clientUniqueId = src.clientUniqueId;
        this.isReadOnly = src.isReadOnly;
        this.externalEncounterId = src.externalEncounterId;
    }

    /**
     * Unlike copy(Encounter), this takes status but not clientEpisodeId, clientUniqueId or
     * externalEncounterId, which keep their current values here.
     */
    public void copy(EncounterSummary src) {
        if (src == null) {
            return;
        }

        this.doctorUserId = src.doctorUserId;
        this.encounterDate = src.encounterDate;
        this.encounterDescription = src.encounterDescription;
        this.enterpriseId = src.enterpriseId;
        this.episodeUuid = src.episodeUuid ;
        this.lastActionId = src.lastActionId;
        this.lastUpdatedTime = src.lastUpdatedTime;
        this.userId = src.userId;
        this.uuid = src.uuid;
        this.serverEpisodeId = src.serverEpisodeId;
        this.serverUniqueId = src.serverUniqueId;
        this.securityId = src.securityId;
        this.isReadOnly = src.isReadOnly;
        this.status = src.status;
    }

    /**
     * The self-copy guard matters. Without it, the lists below would be replaced with empty ones,
     * and src's lists, by then those same empty lists, would add nothing, so all records would be
     * lost. src must be non-null: copy(src) ignores null, but the later src.encounterRecords
     * access does not.
     */
    public void copy(Encounter src, boolean copyEncounterRecordSummary) {
        if (src == this) {
            return;
        }

        copy(src);

        // The new lists hold the same element objects as src. Adding or removing elements later
        // affects only one encounter, while edits to a shared record are seen by both. When
        // copyEncounterRecordSummary is false, the summary list ends up empty rather than keeping
        // its old contents.
        encounterRecords = new ArrayList<>();
        encounterRecordSummaryList = new ArrayList<>();

        if (src.encounterRecords != null && !src.encounterRecords.isEmpty()) {
            encounterRecords.addAll(src.encounterRecords);
        }

        if (copyEncounterRecordSummary) {
            if (src.encounterRecordSummaryList != null && !src.encounterRecordSummaryList.isEmpty()) {
                encounterRecordSummaryList.addAll(src.encounterRecordSummaryList);
            }
        }
    }

    public List<Consent> getConsent() {
        return consent;
    }

    public void setConsent(List<Consent> consent) {
        this.consent = consent;
    }

    public long getClientUniqueId() {
        return clientUniqueId;
    }

    public void setClientUniqueId(long clientUniqueId) {
        this.clientUniqueId = clientUniqueId;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }




    public List<EncounterRecord> getEncounterRecords() {
        return encounterRecords;
    }

    public void setEncounterRecords(List<EncounterRecord> encounterRecords) {
        this.encounterRecords = encounterRecords;
    }

    public String getEncounterDetailJson() {
        return encounterDetailJson;
    }

    public void setEncounterDetailJson(String encounterDetailJson) {
        this.encounterDetailJson = encounterDetailJson;
    }
    public Date getEncounterDate() {
        return encounterDate;
    }

    public void setEncounterDate(Date encounterDate) {
        this.encounterDate = encounterDate;
    }


    public String getEncounterDescription() {
        return encounterDescription;
    }

    public void setEncounterDescription(String encounterDescription) {
        this.encounterDescription = encounterDescription;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDoctorUserId() {
        return doctorUserId;
    }

    public void setDoctorUserId(int doctorUserId) {
        this.doctorUserId = doctorUserId;
    }


    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }


    public int getLastActionId() {
        return lastActionId;
    }

    public void setLastActionId(int lastActionId) {
        this.lastActionId = lastActionId;
    }

    /**
     * Lazily assigns a random UUID when the field is null or empty, so the first call changes
     * state and later calls return that same value. Code that reads the uuid field directly, as
     * the copy methods do, can still see null.
     */
    public String getUuid() {
        if (uuid == null || uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getEpisodeUuid() {
        return episodeUuid;
    }

    public void setEpisodeUuid(String episodeUuid) {
        this.episodeUuid = episodeUuid;
    }
    /**
     * Recreates the list if a setter left it null. Null records are accepted, and the lookups
     * below skip them.
     */
    public void addEncounterRecord(EncounterRecord encounterRecord) {
        if (encounterRecords == null)
            encounterRecords = new ArrayList<>();

        encounterRecords.add(encounterRecord);
    }

    /**
     * Case-insensitive match on record uuid that returns the first hit. Null records and records
     * without a uuid are skipped, and a null key matches nothing, giving null.
     */
    public EncounterRecord lookUpEncounterRecord(String encounter_record_key){
        if(encounterRecords != null && !encounterRecords.isEmpty()){
            for(EncounterRecord encounterRecord : encounterRecords){
                if(encounterRecord == null || encounterRecord.uuid == null){
                    continue;
                }

                if(encounterRecord.uuid.equalsIgnoreCase(encounter_record_key)){
                    return encounterRecord;
                }
            }
        }

        return null;
    }

    public boolean hasRecords() {
        return (encounterRecords != null) && encounterRecords.size() > 0;
    }

    public void modifyEncounterRecord(EncounterRecord record) {

    }


    /**
     * Same search as lookUpEncounterRecord, but case-sensitive, and it returns null at once for a
     * null or empty key. So key "ABC" finds a record with uuid "abc" there but not here.
     */
    public EncounterRecord findEncounterRecord(String recordUuid) {
        if ((encounterRecords == null) || (encounterRecords.isEmpty()) || (TextUtils.isEmpty(recordUuid))) {
            return null;
        }
        for(int i=0;i< encounterRecords.size();i++) {
            EncounterRecord record = encounterRecords.get(i);
            if( (null != record) && (!TextUtils.isEmpty(record.uuid)) ) {
                if(record.uuid.equals(recordUuid)) {
                    return record;
                }
            }
        }
        return null;
    }
}
