/*
 * Holds one encounter record (a PDF form, touch record, attachment or chat entry) as a
 * serializable set of public fields with accessors. PDF-specific values live in a nested
 * PdfFormData, and the getters that read it check it for null first. copy pulls editable content
 * from another record, and also its identity and timing fields unless it is called in edit mode.
 * copyServerRecord overwrites this record from a non-null server copy, marks it
 * STATUS_RECORD_CREATED and merges the form data. File lookups try a local path first, then fall
 * back to a download URL built from a URN chosen by record type.
 */
package in.zalsavio.videocon.restclient.model;

import android.net.Uri;
import android.text.TextUtils;

import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * EncounterRecord is a generic container for various record types like pdf
 * forms, touch records, attachments and chat records.
 */
public class EncounterRecord implements Serializable {
    /**
     * Record type codes compared against recordTypeId by getInkFormatId, getFileUrn, getFilePath
     * and isAttachmentRecord.
     */
    public static final int RECORD_TYPE_PDF = 1;
    public static final int RECORD_TYPE_TOUCH = 2;
    public static final int RECORD_TYPE_ATTACHMENT = 3;
    public static final int RECORD_TYPE_CHAT = 4;

    /**
     * Codes stored in lastActionId; within this class only ACTION_ID_DELETE is tested, by
     * isDeleted.
     */
    public static final int ACTION_ID_NONE = 0;
    public static final int ACTION_ID_CREATE = 1;
    public static final int ACTION_ID_UPDATE = 2;
    public static final int ACTION_ID_DELETE = 3;

    public static final String CONTENT_TYPE_IMAGE = "image";
    public static final String CONTENT_TYPE_AUDIO = "audio";
    public static final String CONTENT_TYPE_VIDEO = "video";
    public static final String CONTENT_TYPE_PDF = "pdf";
    public static final String CONTENT_TYPE_TEXT = "text";
    public static final String CONTENT_TYPE_TXT = "txt";
    public static final String CONTENT_TYPE_DOC = "application";

    public static final int INPUT_TYPE_PEN = 1;
    public static final int INPUT_TYPE_TOUCH = 2;
    public static final int INPUT_TYPE_KEYBOARD = 3;

    public static final int SEVERITY_NONE = 0;
    public static final int SEVERITY_CRITICAL = 1;
    public static final int SEVERITY_HIGH = 2;
    public static final int SEVERITY_MEDIUM = 3;
    public static final int SEVERITY_LOW = 4;

    /**
     * Codes written to status; copyServerRecord sets STATUS_RECORD_CREATED once a server copy has
     * been merged.
     */
    public static final int STATUS_NOT_SYNCED = 1;
    public static final int STATUS_RECORD_CREATED = 2;
    public static final int STATUS_PARTIALLY_RECORD_CREATED = 2;
    public static final int STATUS_SYNCED = 3;

    /**
     * ActionId : 0 : Default, no action. 1 : Create 2 : Update 3 : Delete
     */
    public int lastActionId;

    /**
     * LastUpdatedTime is used to identify what is the last update in the record
     * on the server
     */
    public Date lastUpdatedTime;

    public Date recordDate;
    public String recordDescription;
    public int recordGroupId;
    public int inputTypeId;

    public int enterpriseId;
    public int userId;

    public String uuid;
    public String clientRecordInstanceId;
    public int recordTypeId;
    public int recordInstanceTypeId;

    public int recordInstanceId;
    public long serverUniqueId;
    public String encounterUuid;
    public long serverEncounterId;
    public String episodeUuid;

    public String dictionaryRecordDatagramId;
    public long serverDictionaryRecordId;
    public String dictionaryRecordUuid;
    public String dictionaryUuid;
    public long serverDictionaryId;

    public String attachmentFilePath;
    public String attachmentFileUrn;
    public String attachmentFileType;
    public String attachmentMime;
    public String attachmentOriginalFilename;
    public String attachmentThumbnailUrn;
    public String externalEncounterId;

    /**
     * May be null; each accessor here that reads it checks first and returns 0, an empty string,
     * null or a default, while copyServerRecord creates one when it is missing.
     */
    public PdfFormData pdfFormData;

    /**
     * RecordInstanceSyncStatus : 0 : Default 1 : Not synced i.e new Endcounter
     * fully created 2 : Encounter associated but not all the record instances
     * were created 3 : Fully synced, as in all the entities created
     */
    public int status;
    public int severity;

    public int documentTypeId;
    public int documentClassId;

    public long languageId;
    /**
     * Starts as an empty list, but both copy methods replace it with the other record's list
     * reference, so the two records then share one list.
     */
    public List<UISource> uiSources = new ArrayList<>();
    /**
     * Transient, so Java serialization skips it and it comes back as 0 after deserialization.
     */
    public transient int recordStatus;

    public int version;
    public String createdByFlag;
    /**
     * copy rebuilds this as a new list of the source's elements, while copyServerRecord only
     * appends server elements when this list is empty.
     */
    public List<DatagramInstance> datagramInstances = new ArrayList<>();
    public Protocol protocol;
    /**
     * Transient, so it reads false again after the record is deserialized.
     */
    public transient boolean uploading;

    public String pdfFormPrintTemplateUrn;

    public EncounterRecord() {
    }

    /**
     * Passes inEdit as false, so identity, server ids, action and timing fields are copied as well
     * as content.
     */
    public void copy(EncounterRecord newRecord) {
        copy(newRecord, false);
    }

    /**
     * newRecord must not be null, since its fields are read at once. datagramInstances gets a new
     * list holding the same elements, so later adds to one record's list do not show in the other.
     * pdfFormData and uiSources are shared by reference instead. attachmentFilePath and
     * attachmentMime are taken only when the source value is non-empty, so a source without a
     * local file keeps this record's existing file info.
     */
    public void copy(EncounterRecord newRecord, boolean inEdit) {
        this.recordTypeId = newRecord.recordTypeId;
        this.inputTypeId = newRecord.inputTypeId;

        this.enterpriseId = newRecord.enterpriseId;
        this.recordDescription = newRecord.recordDescription;
        this.recordGroupId = newRecord.recordGroupId;
        this.userId = newRecord.userId;

        this.dictionaryRecordDatagramId = newRecord.dictionaryRecordDatagramId;
        this.dictionaryRecordUuid = newRecord.dictionaryRecordUuid;
        this.dictionaryUuid = newRecord.dictionaryUuid;

        this.serverDictionaryId = newRecord.serverDictionaryId;
        this.serverDictionaryRecordId = newRecord.serverDictionaryRecordId;

        this.severity = newRecord.severity;

        this.attachmentFileUrn = newRecord.attachmentFileUrn;
        this.version = newRecord.version;
        this.attachmentOriginalFilename = newRecord.attachmentOriginalFilename;
        this.datagramInstances = new ArrayList<>();
        this.datagramInstances.addAll(newRecord.datagramInstances);

        if (!TextUtils.isEmpty(newRecord.attachmentFilePath)) {
            this.attachmentFilePath = newRecord.attachmentFilePath;
        }
        if (!TextUtils.isEmpty(newRecord.attachmentMime)) {
            this.attachmentMime = newRecord.attachmentMime;
        }

        this.pdfFormData = newRecord.pdfFormData;
        this.uiSources = newRecord.uiSources;
        this.documentTypeId = newRecord.documentTypeId;
        this.documentClassId = newRecord.documentClassId;

        this.externalEncounterId = newRecord.externalEncounterId;
        // With inEdit true, the record keeps its own uuid, ids, action, times and record date, so
        // an edited copy still points at the same stored record.
        if (!inEdit) {
            this.lastActionId = newRecord.lastActionId;
            this.lastUpdatedTime = newRecord.lastUpdatedTime;
            this.recordDate = newRecord.recordDate;
            this.uuid = newRecord.uuid;
            this.recordInstanceId = newRecord.recordInstanceId;
            this.clientRecordInstanceId = newRecord.clientRecordInstanceId;
            this.encounterUuid = newRecord.encounterUuid;
            this.serverEncounterId = newRecord.serverEncounterId;

            this.serverUniqueId = newRecord.serverUniqueId;
        }
    }


    /**
     * Unlike copy, this leaves attachmentFilePath and attachmentMime untouched, so a local file
     * already attached stays in place while server URNs, ids and timestamps are replaced.
     */
    public void copyServerRecord(EncounterRecord newRecord) {
        if (newRecord == null) {
            return;
        }
        this.attachmentFileUrn = newRecord.attachmentFileUrn;
        this.attachmentFileType = newRecord.attachmentFileType;
        this.attachmentThumbnailUrn = newRecord.attachmentThumbnailUrn;
        this.dictionaryRecordDatagramId = newRecord.dictionaryRecordDatagramId;
        this.dictionaryRecordUuid = newRecord.dictionaryRecordUuid;
        this.dictionaryUuid = newRecord.dictionaryUuid;
        this.encounterUuid = newRecord.encounterUuid;
        this.enterpriseId = newRecord.enterpriseId;
        this.inputTypeId = newRecord.inputTypeId;
        this.languageId = newRecord.languageId;
        this.lastActionId = newRecord.lastActionId;
        this.lastUpdatedTime = newRecord.lastUpdatedTime;
        this.pdfFormPrintTemplateUrn = newRecord.pdfFormPrintTemplateUrn;
        this.recordDate = newRecord.recordDate;
        this.recordDescription = newRecord.recordDescription;
        this.recordGroupId = newRecord.recordGroupId;
        this.recordInstanceId = newRecord.recordInstanceId;
        this.recordInstanceTypeId = newRecord.recordInstanceTypeId;
        this.recordTypeId = newRecord.recordTypeId;
        this.serverDictionaryId = newRecord.serverDictionaryId;
        this.serverDictionaryRecordId = newRecord.serverDictionaryRecordId;
        this.serverEncounterId = newRecord.serverEncounterId;
        this.serverUniqueId = newRecord.serverUniqueId;
        this.severity = newRecord.severity;
        this.userId = newRecord.userId;
        this.uuid = newRecord.uuid;
        this.uiSources = newRecord.uiSources;
        this.documentTypeId = newRecord.documentTypeId;
        this.documentClassId = newRecord.documentClassId;
        this.attachmentOriginalFilename = newRecord.attachmentOriginalFilename;
        this.version = newRecord.version;
        this.externalEncounterId = newRecord.externalEncounterId;
        // Server datagram instances are merged only when the server sends a non-empty list, and
        // are appended only when this record has none yet; a null local list is first replaced by
        // an empty one.
        if (newRecord.datagramInstances != null && newRecord.datagramInstances.size() > 0) {
            if (datagramInstances == null) {
                datagramInstances = new ArrayList<>();
            }
            if (datagramInstances.isEmpty()) {
                this.datagramInstances.addAll(newRecord.datagramInstances);
            } else {
                for (DatagramInstance existingDatagramInstance : datagramInstances) {
                }
            }
        }

        // Set after the field copy whatever the earlier status was; a record at STATUS_NOT_SYNCED
        // (1) becomes STATUS_RECORD_CREATED (2) here.
        status = STATUS_RECORD_CREATED;

        // copy the client id back as well
        this.clientRecordInstanceId = newRecord.clientRecordInstanceId;

        // create the pdf form data if it is missing, then copy the values
        // from the record
        if (pdfFormData == null) {
            // Creating the object first lets the copy on the next line run on a non-null target,
            // so a record that had no form data gains one.
            pdfFormData = new PdfFormData();
        }
        pdfFormData.copy(newRecord.pdfFormData);
    }

    public List<UISource> getUiSources() {
        return uiSources;
    }

    public void setUiSources(List<UISource> uiSources) {
        this.uiSources = uiSources;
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

    public void setRecordDate(Date recordDate) {
        this.recordDate = recordDate;
    }

    public int getRecordGroupId() {
        return recordGroupId;
    }

    public void setRecordGroupId(int recordGroupId) {
        this.recordGroupId = recordGroupId;
    }

    public String getRecordDescription() {
        return recordDescription;
    }

    public void setRecordDescription(String recordDescription) {
        this.recordDescription = recordDescription;
    }

    public long getLanguageId() {
        return languageId;
    }

    public void setLanguageId(long languageId) {
        this.languageId = languageId;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Together with the fields below, this value is held only in this object; neither copy method
     * transfers it.
     */
    private String displayText;

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    private float selectedValue;

    public float getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(float selectedValue) {
        this.selectedValue = selectedValue;
    }

    private float selectedDiastolicValue;

    public float getSelectedDiastolicValue() {
        return selectedDiastolicValue;
    }

    public void setSelectedDiastolicValue(float selectedDiastolicValue) {
        this.selectedDiastolicValue = selectedDiastolicValue;
    }

    private int unitId;

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    private String datagramId;

    public String getDatagramId() {
        return datagramId;
    }

    public void setDatagramId(String datagramId) {
        this.datagramId = datagramId;
    }

    /**
     * Returns the live thumbnails list held by pdfFormData, so changes made through it change the
     * record; returns null when there is no form data or no list.
     */
    public List<String> getThumbnailList() {
        if (pdfFormData != null && pdfFormData.thumbnails != null) {
            return pdfFormData.thumbnails;
        }
        return null;
    }

    public void setAttachmentLocalPath(String imagePath) {
        this.attachmentFilePath = imagePath;
    }

    /**
     * Ignored when pdfFormData is null, so form data must exist before a thumbnail path can be
     * kept.
     */
    public void setPdfFormThumbnailPath(String imagePath) {
        if (pdfFormData == null) {
            return;
        }
        pdfFormData.thumbnailPath = imagePath;
    }

    /**
     * This and the next two getters return 0 when there is no form data.
     */
    public int getPdfFormId() {
        if (pdfFormData == null) {
            return 0;
        }
        return pdfFormData.pdfFormId;
    }

    public int getPdfFormSecurityId() {
        if (pdfFormData == null) {
            return 0;
        }
        return pdfFormData.formSecurityId;
    }

    public int getPdfFormTypeId() {
        if (pdfFormData == null) {
            return 0;
        }
        return pdfFormData.formTypeId;
    }

    /**
     * Without form data the result is 2 for every record type, whereas a stored inkFormatId of 0
     * gives 2 only for attachments. For example, a PDF record (type 1) with form data but
     * inkFormatId 0 gets 1, and a stored value of 3 is returned as 3.
     */
    public int getInkFormatId() {
        if (pdfFormData == null) {
            return 2;
        }

        // no ink format set: attachments default to 2, everything else to 1
        if (pdfFormData.inkFormatId == 0) {
            if (recordTypeId == RECORD_TYPE_ATTACHMENT) {
                return 2;
            } else {
                return 1;
            }
        }

        return pdfFormData.inkFormatId;
    }

    /**
     * Never returns null: a missing form or an empty or null path both give an empty string.
     */
    public String getPdfFormThumbnailPath() {
        return pdfFormData != null && !TextUtils.isEmpty(pdfFormData.thumbnailPath) ?
                pdfFormData.thumbnailPath : "";
    }

    /**
     * PDF records use the first thumbnail URN and attachments use attachmentFileUrn; touch, chat
     * and other types, and missing values, give an empty string, never null.
     */
    public String getFileUrn() {
        if (recordTypeId == RECORD_TYPE_PDF) {
            List<String> thumbnailList = getThumbnailList();
            return thumbnailList != null && thumbnailList.size() >= 1 ? thumbnailList.get(0) : "";
        }
        if (recordTypeId == RECORD_TYPE_ATTACHMENT) {
            return !TextUtils.isEmpty(attachmentFileUrn) ? attachmentFileUrn : "";
        }
        return "";
    }

    /**
     * A non-empty form thumbnail path wins for any record type. Otherwise attachments return
     * attachmentFilePath, which may be null, and other types return an empty string.
     */
    public String getFilePath() {
        if (!TextUtils.isEmpty(getPdfFormThumbnailPath())) {
            return getPdfFormThumbnailPath();
        }
        if (recordTypeId == RECORD_TYPE_ATTACHMENT) {
            return attachmentFilePath;
        }
        return "";
    }

    public boolean isDeleted() {
        return lastActionId == ACTION_ID_DELETE;
    }

    public String getPdfFormDataStrokes() {
        return pdfFormData != null && pdfFormData.inkData != null ? pdfFormData.inkData : "";
    }

    public String getPdfFormRecognizedData() {
        return pdfFormData != null && pdfFormData.inkRecognizedData != null ?
                pdfFormData.inkRecognizedData : "";
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    /**
     * Only a local file that exists and has non-zero length is used; an empty file counts as
     * absent. Otherwise a download URL is built from apiBaseUrl, getFileUrn(), practiceId and
     * uuid, and an empty or null result leaves the return value null. The local check reads
     * attachmentFilePath only, not the form thumbnail path.
     */
    public Uri getAttachmentFileUrn(String apiBaseUrl, int practiceId) {
        Uri imageUri = null;
        if (!TextUtils.isEmpty(attachmentFilePath)) {
            File imageFile = new File(attachmentFilePath);
            if (imageFile.exists() && imageFile.length() > 0) {
                imageUri = Uri.fromFile(imageFile);
            }
        }
        if (imageUri == null) {
            String urlImage = Util.getPhrAttachmentDownloadUrl(apiBaseUrl,
                    getFileUrn(), practiceId, uuid);
            if (!TextUtils.isEmpty(urlImage)) {
                imageUri = Uri.parse(urlImage);
            }
        }
        return imageUri;
    }

    /**
     * Gives the same result as getThumbnailList: the form's thumbnail list, or null without form
     * data.
     */
    public List<String> getThumbnails() {
        return pdfFormData != null ? pdfFormData.thumbnails : null;
    }

    /**
     * Assigns 2 rather than incrementing, so a record at version 5 also ends up at 2.
     */
    public void updateVersion() {
        version = 2;
    }

    public boolean isAttachmentRecord() {
        return recordTypeId == RECORD_TYPE_ATTACHMENT;
    }
}
