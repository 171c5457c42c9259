/*
 * Holds the mutable state of one form record while it is opened, edited and saved: its ids, the
 * PDF form template, the episode and encounter it belongs to, the datagram instances that carry
 * field values, and the page and field position to restore. The constructors seed ids and set the
 * status to opened. buildRecordInstances then picks matching records from the encounter and takes
 * recognized data and datagram instances from the latest one, and getDatagramInstances filters
 * those instances per field and caches the result. onSavedInstance and resetSavedInstanceData
 * switch the status between saved-instance and opened, and getPhrFormInstanceParameters copies a
 * subset of the state into a parameter object.
 */
package in.zalsavio.videocon.restclient.phr.model;

import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import in.zalsavio.videocon.restclient.dto.EpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.EncounterSummary;
import in.zalsavio.videocon.restclient.model.Episode;
import in.zalsavio.videocon.restclient.model.FieldDatagramMapping;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.FormInstanceLog;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormField;
import in.zalsavio.videocon.restclient.model.PdfFormPage;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.phr.util.EpisodeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhrActiveRecord implements Serializable {

    /**
     * isOpened checks only STATUS_OPENED. The constructors and resetSavedInstanceData set it,
     * onSavedInstance sets STATUS_SAVED_INSTANCE, and setStatus accepts any value.
     */
    public static final int STATUS_OPENED = 1;
    public static final int STATUS_SAVED = 2;
    public static final int STATUS_CLOSED = 3;
    public static final int STATUS_SAVED_INSTANCE = 4;

    /**
     * Both field-taking constructors start in CREATE_RECORD mode, and onSavedInstance overwrites
     * it with whatever mode the caller passes.
     */
    public static final int FORM_VIEW_MODE_CREATE_RECORD = 1;
    public static final int FORM_VIEW_MODE_VERIFY_VALIDATION_FAILED_FIELDS = 2;

    /**
     * isNewRecord treats the value 1 as a new record, and getPhrFormInstanceParameters passes it
     * on as mRecordMode.
     */
    public int mode;
    public int userId;
    public int practiceId;
    public int doctorUserId;
    /**
     * buildRecordInstances uses this as the last lookup key, only when recordInstanceId is not
     * positive and clientRecordInstanceId is empty.
     */
    public String recordUuid;
    /**
     * A positive value takes precedence over clientRecordInstanceId when buildRecordInstances
     * selects records.
     */
    public int recordInstanceId;
    public String clientRecordInstanceId;
    public String encounterUuid;
    public boolean createUser;
    public boolean editAllowed;
    public int status;
    public int formViewMode;
    public int queueId;
    public PdfForm pdfForm;
    public int inputTypeId;
    public int deviceTypeId;
    public int inkFormatId;

    public User createdUser;
    public User recordUser;
    public Practice practice;

    public boolean modified;
    /**
     * Set by onSavedInstance and cleared to "" by resetSavedInstanceData.
     */
    public String strokes;
    public int strokePosition;
    /**
     * Filled by buildRecordInstances from the latest matching record. onSavedInstance replaces it
     * only with a non-empty value, and resetSavedInstanceData leaves it alone.
     */
    public String recognizedData;

    /**
     * getPdfFormId reads pdfForm.uniqueId, not this field.
     */
    public int pdfFormId;
    /**
     * The selected page, scroll offsets and field are the view position stored by onSavedInstance
     * and zeroed or emptied by resetSavedInstanceData.
     */
    public int selectedPageId;
    public int selectedPageScrollX;
    public int selectedPageScrollY;
    public int selectedFieldId;
    public String selectedFieldDgId;
    public String selectedFieldInstanceId;

    public int documentTypeId;
    public int documentClassId;

    public Episode episode;
    public EpisodeSummaryResponse summaryResponse;
    public Encounter encounter;
    public String externalEncounterId;

    /**
     * Rebuilt by buildRecordInstances, and scanned in order by getRecordInstancePdfFormId.
     */
    public List<EncounterRecord> recordInstances;
    public EncounterRecord activeRecord;
    /**
     * Source list that getDatagramInstances scans on a cache miss. Replacing it through
     * buildRecordInstances or onSavedInstance does not clear datagramInstancesMap, so keys already
     * cached with a non-empty list keep returning that list.
     */
    public List<DatagramInstance> datagramInstances;
    /**
     * Not assigned in this class; it is only handed on by getPhrFormInstanceParameters.
     */
    public SimpleArrayMap<String, List<DatagramInstance>> singleInstanceDatagrams;
    /**
     * Cache keyed by makeKey(fieldInstanceId, datagramId). Every constructor creates it, so it is
     * never null after construction.
     */
    public SimpleArrayMap<String, List<DatagramInstance>> datagramInstancesMap;
    /**
     * Only the field-taking constructors create this list. With the no-arg constructor it must be
     * assigned before buildFormDatagramIds adds to it.
     */
    public List<String> datagramIds;
    public EncounterRecordSummary activeRecordSummary;
    public FormInstanceLog mFormInstanceLog;

    /**
     * getSharedRecord returns the active record's uuid only while this is true.
     */
    public boolean sharedRecord;
    public String pdfFormInstance;

    public List<FieldDatagramMapping> fieldDatagramMappings;
    public Form demographyForm;
    public EncounterSummary encounterSummary;

    public Date lastUpdatedTime;

    /**
     * Leaves datagramInstances, datagramIds and recordInstances null and formViewMode at 0.
     * Callers must fill these fields before using the methods that read them.
     */
    public PhrActiveRecord() {
        datagramInstancesMap = new SimpleArrayMap<>();
        sharedRecord = false;
        editAllowed = true;
        status = STATUS_OPENED;
    }

    /**
     * With recordInstanceId left at 0 and clientRecordInstanceId left null, a later
     * buildRecordInstances falls through to the lookup by recordUuid.
     */
    public PhrActiveRecord(int mode, int userId, int practiceId, int doctorUserId, String recordUuid, PdfForm pdfForm,
                           int inputTypeId, int deviceTypeId, int inkFormatId, int queueId) {
        datagramInstancesMap = new SimpleArrayMap<>();
        sharedRecord = false;
        editAllowed = true;

        this.mode = mode;
        this.userId = userId;
        this.practiceId = practiceId;
        this.doctorUserId = doctorUserId;
        this.recordUuid = recordUuid;
        this.inputTypeId = inputTypeId;
        this.inkFormatId = inkFormatId;
        this.deviceTypeId = deviceTypeId;
        this.pdfForm = pdfForm;

        this.datagramInstances = new ArrayList<>();
        this.datagramInstancesMap.clear();
        this.datagramIds = new ArrayList<>();
        this.recordInstances = new ArrayList<>();

        status = STATUS_OPENED;
        formViewMode = FORM_VIEW_MODE_CREATE_RECORD;
        this.queueId = queueId;
    }

    /**
     * Stores the caller's datagramInstances list reference as is. It must be non-null before
     * getDatagramInstances misses the cache and iterates it.
     */
    public PhrActiveRecord(int mode, int userId, int practiceId, int doctorUserId, String recordUuid, PdfForm pdfForm,
                           int inputTypeId, int deviceTypeId, int inkFormatId, int recordInstanceId, String clientRecordInstanceId,
                           String encounterUuid, List<DatagramInstance> datagramInstances, int queueId) {
        datagramInstancesMap = new SimpleArrayMap<>();
        sharedRecord = false;
        editAllowed = true;

        this.mode = mode;
        this.userId = userId;
        this.practiceId = practiceId;
        this.doctorUserId = doctorUserId;
        this.recordUuid = recordUuid;
        this.pdfForm = pdfForm;
        this.inputTypeId = inputTypeId;
        this.deviceTypeId = deviceTypeId;
        this.inkFormatId = inkFormatId;
        this.recordInstanceId = recordInstanceId;
        this.clientRecordInstanceId = clientRecordInstanceId;
        this.encounterUuid = encounterUuid;
        this.datagramInstances = datagramInstances;

        this.datagramInstancesMap.clear();
        this.datagramIds = new ArrayList<>();
        this.recordInstances = new ArrayList<>();

        status = STATUS_OPENED;
        formViewMode = FORM_VIEW_MODE_CREATE_RECORD;
        this.queueId = queueId;
    }

    public int getRecordInstanceId() {
        return recordInstanceId;
    }

    public String getClientRecordInstanceId() {
        return clientRecordInstanceId;
    }

    public String getEncounterRecordUuid() {
        return recordUuid;
    }

    public EncounterRecord getActiveRecord() {
        return activeRecord;
    }

    public int getInkFormatId() {
        return inkFormatId;
    }

    public int getInputTypeId() {
        return inputTypeId;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getEncounterUuid() {
        return encounterUuid;
    }

    /**
     * Returns 0 when no form template is attached.
     */
    public int getPdfFormId() {
        return (pdfForm != null) ? pdfForm.uniqueId : 0;
    }

    /**
     * Returns the first nonzero pdfFormId in list order, skipping null records and records without
     * form data, or 0 when none has one.
     */
    public int getRecordInstancePdfFormId() {
        if (recordInstances != null && !recordInstances.isEmpty()) {
            for (EncounterRecord encounterRecord : recordInstances) {
                if (encounterRecord != null && encounterRecord.pdfFormData != null &&
                    encounterRecord.pdfFormData.pdfFormId != 0) {
                    return encounterRecord.pdfFormData.pdfFormId;
                }
            }
        }

        return 0;
    }

    public String getPdfFormUrn() {
        return (pdfForm != null) ? pdfForm.formUrn : "";
    }

    public int getPdfFormTypeId() {
        return (pdfForm != null) ? pdfForm.formTypeId : 0;
    }

    public int getPdfFormSecurityId() {
        return (pdfForm != null) ? pdfForm.formSecurityId : 0;
    }

    /**
     * A cached list is returned only when it is non-empty, so an empty result is stored but the
     * list is scanned again on the next call. A match needs a non-empty, exactly equal
     * fieldInstanceId and a dgPath equal to datagramId ignoring case. For example, ("f1", "BP")
     * uses the key "f1:BP" and matches an instance with fieldInstanceId "f1" and dgPath "bp".
     */
    public List<DatagramInstance> getDatagramInstances(String fieldInstanceId, String datagramId) {
        String key = makeKey(fieldInstanceId, datagramId);
        if (datagramInstancesMap.size() > 0) {
            List<DatagramInstance> cachedDatagramInstances = datagramInstancesMap.get(key);
            if (cachedDatagramInstances != null && cachedDatagramInstances.size() > 0) return cachedDatagramInstances;
        }

        List<DatagramInstance> datagramInstances = new ArrayList<>();
        for (DatagramInstance datagramInstance : this.datagramInstances) {
            if (datagramInstance != null && !TextUtils.isEmpty(datagramInstance.fieldInstanceId) &&
                datagramInstance.fieldInstanceId.equals(fieldInstanceId) && datagramInstance.dgPath.equalsIgnoreCase(datagramId)) {
                datagramInstances.add(datagramInstance);
            }
        }
        // Stores the result even when it is empty, which replaces any earlier entry under this
        // key.
        datagramInstancesMap.put(key, datagramInstances);

        return datagramInstances;
    }

    /**
     * Joins the two ids with a colon, so ("a", "b") gives "a:b". A null argument appears as the
     * text "null".
     */
    public String makeKey(String fieldInstanceId, String datagramId) {
        return String.format("%s:%s", fieldInstanceId, datagramId);
    }

    public boolean isOpened() {
        return (status == STATUS_OPENED);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Compares mode with the literal 1 rather than a named constant.
     */
    public boolean isNewRecord() {
        return (mode == 1);
    }

    /**
     * Appends each non-empty fieldId from the field definitions, page by page and field by field,
     * skipping ids already present. Because of that check, calling it again adds nothing twice. It
     * does nothing when the form has no fields.
     */
    public void buildFormDatagramIds() {
        if (pdfForm != null && pdfForm.hasFields()) {
            for (PdfFormPage pdfFormPage : pdfForm.pdfFormPages) {
                if (pdfFormPage != null && pdfFormPage.hasFields()) {
                    for (PdfFormField pdfFormField : pdfFormPage.pdfFormFields) {
                        if (pdfFormField != null && pdfFormField.pdfFormFieldDefinition != null) {
                            String datagramId = pdfFormField.pdfFormFieldDefinition.fieldId;
                            if (!TextUtils.isEmpty(datagramId) && !datagramIds.contains(datagramId)) {
                                datagramIds.add(datagramId);
                            }
                        }
                    }
                }
            }
        }
    }

    public void setFormInstanceLog(FormInstanceLog formInstanceLog) {
        this.mFormInstanceLog = formInstanceLog;
    }

    /**
     * Records where the user was and what they had drawn, and marks the record as saved-instance.
     * A null datagramInstances list or empty recognizedData keeps the current value instead of
     * clearing it.
     */
    public void onSavedInstance(int formViewMode, int pageId, int scrollX, int scrollY, int fieldId,
                                String fieldDgId, String fieldInstanceId, boolean modified, String strokes,
                                String recognizedData, List<DatagramInstance> datagramInstances) {
        this.status = STATUS_SAVED_INSTANCE;
        this.formViewMode = formViewMode;
        this.selectedPageId = pageId;
        this.selectedPageScrollX = scrollX;
        this.selectedPageScrollY = scrollY;
        this.selectedFieldId = fieldId;
        this.selectedFieldDgId = fieldDgId;
        this.selectedFieldInstanceId = fieldInstanceId;
        this.modified = modified;
        this.strokes = strokes;
        if (!TextUtils.isEmpty(recognizedData)) {
            this.recognizedData = recognizedData;
        }
        if (datagramInstances != null) {
            this.datagramInstances = datagramInstances;
        }
    }

    /**
     * Returns to opened status and clears the view position and strokes. It keeps recognizedData,
     * datagramInstances and formViewMode.
     */
    public void resetSavedInstanceData() {
        this.selectedPageId = 0;
        this.selectedPageScrollX = 0;
        this.selectedPageScrollY = 0;
        this.selectedFieldId = 0;
        this.selectedFieldDgId = "";
        this.selectedFieldInstanceId = "";
        this.modified = false;
        this.strokes = "";
        this.status = STATUS_OPENED;
    }

    /**
     * The episode, encounter and form-log getters return 0 or "" when their source object is null.
     */
    public int getEpisodeId() {
        return (episode != null) ? episode.serverUniqueId : 0;
    }

    public int getEncounterId() {
        return (encounter != null) ? encounter.serverUniqueId : 0;
    }

    public String getApplicationId() {
        return (mFormInstanceLog != null) ? mFormInstanceLog.formInstanceId : "";
    }

    public int getFormInstanceLogId() {
        return (mFormInstanceLog != null) ? mFormInstanceLog.uniqueId : 0;
    }

    public int getPracticeId() {
        return practiceId;
    }

    public int getFormApplicationStatus() {
        return mFormInstanceLog != null ? mFormInstanceLog.statusId : 0;
    }

    /**
     * Fills both deviceId and deviceTypeId from deviceTypeId. The mapping list, datagram map,
     * users and form are shared by reference. Fields such as practice, recordInstanceId,
     * recordUuid and recognizedData stay at their defaults, so recognitionEnabled returns false
     * unless the caller sets practice.
     */
    public PhrFormInstanceParameters getPhrFormInstanceParameters() {
        PhrFormInstanceParameters phrFormInstanceParameters = new PhrFormInstanceParameters();
        phrFormInstanceParameters.deviceId = deviceTypeId;
        phrFormInstanceParameters.deviceTypeId = deviceTypeId;
        phrFormInstanceParameters.inkFormatId = inkFormatId;
        phrFormInstanceParameters.practiceId = practiceId;
        phrFormInstanceParameters.mCreatedByUser = createdUser;
        phrFormInstanceParameters.mRecordUser = recordUser;
        phrFormInstanceParameters.mRecordMode = mode;
        phrFormInstanceParameters.demographyForm = demographyForm;
        phrFormInstanceParameters.fieldDatagramMappings = fieldDatagramMappings;
        phrFormInstanceParameters.singleInstanceDatagrams = singleInstanceDatagrams;
        phrFormInstanceParameters.pdfFormInstance = pdfFormInstance;
        return phrFormInstanceParameters;
    }

    /**
     * Both thumbnail checks return false when there is no active record summary, and otherwise ask
     * the summary.
     */
    public boolean syncRecordToUpdateThumbnail() {
        return activeRecordSummary != null && activeRecordSummary.syncRecordToUpdateThumbnail();
    }

    public boolean updateThumbnail() {
        return activeRecordSummary != null && activeRecordSummary.updateThumbnail();
    }

    /**
     * Chooses matching records by priority: a positive recordInstanceId, else a non-empty
     * clientRecordInstanceId compared ignoring case, else a lookup by recordUuid. The first two
     * paths skip deleted records. Among the matches, the one with the latest recordDate supplies
     * recognizedData and datagramInstances. For example, two records of the same instance dated
     * 10:00 and 11:00 are both added, and the 11:00 one supplies the data. When nothing matches,
     * both fields keep their earlier values.
     */
    public void buildRecordInstances() {
        if (recordInstances == null) {
            recordInstances = new ArrayList<>();
        }

        // The list is cleared before the encounter check, so with no encounter it ends up empty.
        recordInstances.clear();
        if (encounter == null) return;

        List<EncounterRecord> encounterRecords = encounter.encounterRecords;
        if (encounterRecords != null && !encounterRecords.isEmpty()) {
            int loadRecordInstanceId = getRecordInstanceId();
            if (loadRecordInstanceId > 0) {
                Date latestRecordDate = null;
                for (EncounterRecord encounterRecord : encounterRecords) {
                    if (encounterRecord != null && !encounterRecord.isDeleted() &&
                        encounterRecord.recordInstanceId == loadRecordInstanceId) {
                        recordInstances.add(encounterRecord);

                        // The check uses the strict before, so on equal dates the record seen
                        // first keeps supplying the data.
                        if (latestRecordDate == null || latestRecordDate.before(encounterRecord.recordDate)) {
                            recognizedData = encounterRecord.getPdfFormRecognizedData();
                            datagramInstances = encounterRecord.datagramInstances;
                            latestRecordDate = encounterRecord.recordDate;
                        }
                    }
                }
            } else {
                String loadClientRecordInstanceId = getClientRecordInstanceId();
                if (!TextUtils.isEmpty(loadClientRecordInstanceId)) {
                    Date latestRecordDate = null;
                    for (EncounterRecord encounterRecord : encounterRecords) {
                        if (encounterRecord != null && !encounterRecord.isDeleted() &&
                            encounterRecord.clientRecordInstanceId.equalsIgnoreCase(loadClientRecordInstanceId)) {
                            recordInstances.add(encounterRecord);

                            if (latestRecordDate == null || latestRecordDate.before(encounterRecord.recordDate)) {
                                recognizedData = encounterRecord.getPdfFormRecognizedData();
                                datagramInstances = encounterRecord.datagramInstances;
                                latestRecordDate = encounterRecord.recordDate;
                            }
                        }
                    }
                } else {
                    // This fallback adds at most one record and takes its data without a date
                    // comparison.
                    EncounterRecord encounterRecord = EpisodeUtil.lookupEncounterRecord(encounterRecords, getEncounterRecordUuid());
                    if (encounterRecord != null) {
                        recordInstances.add(encounterRecord);
                        recognizedData = encounterRecord.getPdfFormRecognizedData();
                        datagramInstances = encounterRecord.datagramInstances;
                    }
                }
            }
        }
    }

    /**
     * Returns a one-element list holding the active record's uuid, or null when the record is not
     * shared or there is no active record.
     */
    public List<String> getSharedRecord() {
        if (sharedRecord && activeRecord != null) {
            return new ArrayList<String>() {{ add(activeRecord.uuid); }};
        }

        return null;
    }

}
