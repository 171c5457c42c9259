/*
 * Models one recorded value for a field as an object that both Gson and Java serialization can
 * handle, keeping the client's current value beside a transient snapshot of the server's version.
 * The thirteen-argument constructor builds a value created on the client and marks it new and
 * modified. copy and the copy constructor duplicate another instance but reset its action id.
 * updateValue is the edit path: it asks isServerValue whether the edit equals serverInstance,
 * restores the server values when it does, and otherwise records the edit. For an instance that
 * already exists on the server, it also marks the edit as an update.
 */
package in.zalsavio.videocon.restclient.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class DatagramInstance implements Serializable {

    /**
     * Values stored in presence, which Gson reads and writes under the key prn.
     */
    public static final int PRESENCE_NO_NOT_CHECKED = 0;
    public static final int PRESENCE_NO_CHECKED = 1;

    /**
     * Values for deletedFlag. isDeleted compares against Y ignoring case, so a null, empty, N or
     * any other flag counts as not deleted.
     */
    public static final String DELETED_FLAG_N = "N";
    public static final String DELETED_FLAG_Y = "Y";

    @SuppressWarnings("unused")
    public int dbId;

    public String uuid;
    public int episodeId;
    public int encounterId;
    public int encounterRecordId;
    public int patientUserId;
    public int createdByUserId;

    public String dgPath;
    public String dgInstancePath;
    public String fieldInstanceId;
    public int dgGroupId;
    public int dgTypeId;
    public int dataTypeId;

    public Date dateOfReading;
    public int unitId;

    public String stringValue;
    public int integerValue;
    public double doubleValue;

    public String displayText;
    public int organId;
    public int laId;
    public Date laTime;

    public String deletedFlag;
    public int version;
    public int dgid;

    /**
     * Gson reads and writes this field and the annotated fields below under the short keys in
     * their annotations rather than under the field names.
     */
    @SerializedName("doId")
    public int dictionaryObjectUniqueId;
    @SerializedName("doCode")
    public int dictionaryObjectCode;

    public String sinceDisplayText;
    public int sinceUnitId;
    public String sinceValue;
    @SerializedName("svr")
    public int severity;

    @SerializedName("icd10")
    public String mICD10Code;
    @SerializedName("loinc")
    public String mLOINCCode;
    @SerializedName("snomed")
    public String mSNOMEDCode;
    @SerializedName("hisCode")
    public String mHISCode;

    @SerializedName("prn")
    public int presence;

    @SerializedName("style")
    public String mStyle;

    @SerializedName("cmn")
    public String comment;

    /**
     * Private and without accessors here, so only Gson (through dbuid and dbpuid) and copy set
     * these.
     */
    @SerializedName("dbuid")
    private int mDbUniqueId;
    @SerializedName("dbpuid")
    private int mDbParentUniqueId;

    @SerializedName("hdbid")
    public String mHisDbUniqueId;
    @SerializedName("hpdbid")
    private String mHisDbParentUniqueId;

    @SerializedName("aijson")
    public String mAdditionInfoJson;

    /**
     * Transient fields are skipped by both Gson and Java serialization, so drug, style, the server
     * snapshot and the attachment fields come back null, zero or false after deserializing.
     */
    public transient Drug drug;
    public transient Style style;

    public transient Date serverDateOfReading;
    public transient int serverLaId;
    public transient Date serverLaTime;
    public transient String serverValue;
    public transient String serverDisplayText;
    public transient String serverDeletedFlag;
    /**
     * The server's version of this value. isServerValue reads its stringValue and displayText,
     * while updateValue restores from its server* fields.
     */
    public transient DatagramInstance serverInstance;
    /**
     * 1 for a value created through the long constructor, 2 after updateValue records an edit to
     * an instance the server already has, and 0 after copy or after a revert to the server value.
     */
    public transient int lastClientActionId;
    public transient boolean modified;

    public transient String attachmentName;
    public transient String attachmentPath;
    public transient String mimeType;

    public DatagramInstance() {
    }

    public DatagramInstance(DatagramInstance other) {
        copy(other);
    }

    /**
     * Builds a value created on the client: version 2, laId 1, not deleted and modified.
     * lastClientActionId 1 makes isNewDatagramInstance report it as new.
     */
    public DatagramInstance(String dgPath, String dgInstancePath, String fieldInstanceId, int dgGroupId,
                            int dgTypeId, int dataTypeId, int unitId, int organId, String value,
                            String displayText, Date dateOfReading, Date laTime, int datagramUniqueId) {
        this.dgPath = dgPath;
        this.dgInstancePath = dgInstancePath;
        this.fieldInstanceId = fieldInstanceId;
        this.dgGroupId = dgGroupId;
        this.dgTypeId = dgTypeId;
        this.dataTypeId = dataTypeId;
        this.unitId = unitId;
        this.organId = organId;
        this.stringValue = value;
        this.displayText = displayText;
        this.dateOfReading = dateOfReading;
        this.laTime = laTime;

        this.dgid = datagramUniqueId;
        this.modified = true;
        this.version = 2;
        this.laId = 1;
        this.deletedFlag = DELETED_FLAG_N;
        this.lastClientActionId = 1;
    }

    public boolean isDeleted() {
        return !TextUtils.isEmpty(deletedFlag) && deletedFlag.equalsIgnoreCase(DELETED_FLAG_Y);
    }

    /**
     * New when the value was created on the client (action id 1) or has no mHisDbUniqueId yet. For
     * example, an instance whose hdbid is empty counts as new even with action id 0, so
     * updateValue will not mark it as an update.
     */
    public boolean isNewDatagramInstance() {
        return lastClientActionId == 1 ||
                TextUtils.isEmpty(mHisDbUniqueId);
    }

    public boolean isUpdateDgInstance() {
        return lastClientActionId == 2;
    }

    /**
     * Matches only a server snapshot that exists, is not deleted, and has a non-empty value and
     * display text equal to the given ones ignoring case. The type, data type, unit and organ ids
     * must also be the same. A deleted or blank snapshot never matches.
     */
    private boolean isServerValue(int dgTypeId, int dataTypeId, int unitId, int organId,
                                  String value, String displayText) {
        return serverInstance != null && !serverInstance.isDeleted() &&
                !TextUtils.isEmpty(serverInstance.stringValue) &&
                !TextUtils.isEmpty(serverInstance.displayText) &&
                serverInstance.stringValue.equalsIgnoreCase(value) &&
                serverInstance.displayText.equalsIgnoreCase(displayText) &&
                serverInstance.dgTypeId == dgTypeId && serverInstance.dataTypeId == dataTypeId &&
                serverInstance.unitId == unitId && serverInstance.organId == organId;
    }

    /**
     * Empty only when both displayText and stringValue are null or empty; either one alone makes
     * the value non-empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(displayText) && TextUtils.isEmpty(stringValue);
    }

    /**
     * Copies field by field, but sets lastClientActionId to 0 instead of copying it. modified,
     * style, the attachment fields and this object's own server* fields are not assigned.
     */
    public void copy(DatagramInstance other) {
        dbId = other.dbId;
        uuid = other.uuid;
        episodeId = other.episodeId;
        encounterId = other.encounterId;
        encounterRecordId = other.encounterRecordId;
        patientUserId = other.patientUserId;
        createdByUserId = other.createdByUserId;
        dgPath = other.dgPath;
        dgInstancePath = other.dgInstancePath;
        fieldInstanceId = other.fieldInstanceId;
        dgGroupId = other.dgGroupId;
        dgTypeId = other.dgTypeId;
        dataTypeId = other.dataTypeId;
        dateOfReading = other.dateOfReading;
        unitId = other.unitId;
        stringValue = other.stringValue;
        integerValue = other.integerValue;
        doubleValue = other.doubleValue;
        displayText = other.displayText;
        organId = other.organId;
        laId = other.laId;
        laTime = other.laTime;
        deletedFlag = other.deletedFlag;
        version = other.version;
        lastClientActionId = 0;
        dgid = other.dgid;

        dictionaryObjectUniqueId = other.dictionaryObjectUniqueId;
        dictionaryObjectCode = other.dictionaryObjectCode;
        sinceDisplayText = other.sinceDisplayText;
        sinceUnitId = other.sinceUnitId;
        sinceValue = other.sinceValue;
        severity = other.severity;
        presence = other.presence;
        comment = other.comment;
        mDbUniqueId = other.mDbUniqueId;
        mDbParentUniqueId = other.mDbParentUniqueId;
        mHisDbUniqueId = other.mHisDbUniqueId;
        mHisDbParentUniqueId = other.mHisDbParentUniqueId;

        mAdditionInfoJson = other.mAdditionInfoJson;
        mHISCode = other.mHISCode;
        mICD10Code = other.mICD10Code;
        mLOINCCode = other.mLOINCCode;
        mSNOMEDCode = other.mSNOMEDCode;
        mStyle = other.mStyle;

        // drug and serverInstance are rebuilt through their copy constructors when the source has
        // them. When the source has none, this object's current drug or serverInstance is left as
        // it was.
        if (other.drug != null) {
            drug = new Drug(other.drug);
        }

        if (other.serverInstance != null) {
            serverInstance = new DatagramInstance(other.serverInstance);
        }
    }

    /**
     * Returns false when the edit equals the server snapshot and was turned back into it, and true
     * when it was recorded as a change.
     */
    public boolean updateValue(int dgTypeId, int dataTypeId, int unitId, int organId, String value,
                               String displayText, Date laTime) {
        // Example: the snapshot has value 5, display text Five and the same ids. Editing to 5 and
        // FIVE matches ignoring case, so the fields are restored from serverInstance's server*
        // values, the action id returns to 0, and modified is left as it was.
        if (isServerValue(dgTypeId, dataTypeId, unitId, organId, value, displayText)) {
            this.stringValue = serverInstance.serverValue;
            this.displayText = serverInstance.serverDisplayText;
            this.dateOfReading = serverInstance.serverDateOfReading;
            this.laTime = serverInstance.serverLaTime;
            this.laId = serverInstance.serverLaId;
            this.deletedFlag = DELETED_FLAG_N;
            this.lastClientActionId = 0;
            return false;
        }

        this.stringValue = value;
        this.displayText = displayText;
        // Both the reading date and laTime take the given laTime.
        this.dateOfReading = this.laTime = laTime;
        this.deletedFlag = DELETED_FLAG_N;
        this.version = 2;

        // Only an instance the server already knows takes the new type, data type and unit ids and
        // is marked as an update with laId and action id 2. A new instance keeps its old ids and
        // action id, so it stays new.
        if (!isNewDatagramInstance()) {
            this.dgTypeId = dgTypeId;
            this.dataTypeId = dataTypeId;
            this.unitId = unitId;
            this.laId = 2;
            this.lastClientActionId = 2;
        }

        this.modified = true;
        return true;
    }

    /**
     * Parses sinceValue as a decimal int. Null, non-numeric or out-of-range text, such as 12a,
     * falls back to defaultValue.
     */
    public int getSinceValueAsInt(int defaultValue) {
        int value = defaultValue;
        try {
            value = Integer.parseInt(sinceValue);
        } catch (NumberFormatException e) {
            // No log
        }
        return value;
    }

    public void setSinceValues(String sinceDisplayText, int sinceUnitId, String sinceValue) {
        this.sinceDisplayText = sinceDisplayText;
        this.sinceUnitId = sinceUnitId;
        this.sinceValue = sinceValue;
    }

    public void setPresence(int presence) {
        this.presence = presence;
    }

    public void setOrganId(int organId) {
        this.organId = organId;
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    /**
     * False when no drug is attached; otherwise compares the drug's viewTypeId with viewMode.
     */
    public boolean hasPrescriptionViewMode(int viewMode) {
        return drug != null && drug.viewTypeId == viewMode;
    }
}
