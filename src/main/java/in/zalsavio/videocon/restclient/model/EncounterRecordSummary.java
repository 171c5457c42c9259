/*
 * Holds a flat, serializable summary of an encounter record, where PDF form ids and thumbnail URNs
 * sit directly on the object instead of in a nested form. copy and copyServerValues overwrite
 * fields from another summary or from server-supplied values, and each rebuilds pdfThumbnails as a
 * new list. URN getters choose between the thumbnail list and the attachment fields by
 * recordTypeId. The Uri getters prefer an existing non-empty local file before falling back to a
 * download URL. The transient uploadThumbnail flag, together with whether a URN is known yet,
 * decides which of the two thumbnail checks holds.
 */
package in.zalsavio.videocon.restclient.model;

import android.net.Uri;
import android.text.TextUtils;

import in.zalsavio.videocon.restclient.UrnBuilder;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * Summary of an EncounterRecord, the generic container for various record
 * types like pdf forms, touch records, attachments and chat records.
 */
public class EncounterRecordSummary implements Serializable {
    public int recordTypeId;
    public int inputTypeId;
    public int enterpriseId;
    public int languageId;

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
    public int userId;
    public String uuid;

    public String dictionaryRecordDatagramId;
    public String dictionaryRecordUuid;
    public String dictionaryUuid;

    public int serverEncounterId;
    public int serverUniqueId;
    public int recordInstanceId;
    public int recordInstanceTypeId;
    public String clientRecordInstanceUuid;

    public String attachmentFileUrn;
    public String attachmentThumbnailUrn;
    public String attachmentFileType;
    public String attachmentOriginalFilename;
    public String attachmentMime;

    /**
     * Thumbnail URNs; for PDF records the first entry is the one returned as the record's file
     * URN.
     */
    public List<String> pdfThumbnails;

    /**
     * RecordInstanceSyncStatus : 0 : Default 1 : Not synced i.e new Endcounter
     * fully created 2 : Encounter associated but not all the record instances
     * were created 3 : Fully synced, as in all the entities created
     */
    public int status;

    public String createdByFlag;

    public int version;

    /**
     * EncounterRecord PDF specific details
     */
    public int pdfFormId;
    public int formTypeId;
    public int formSecurityId;
    public int documentTypeId;
    public int documentClassId;
    public int syncStatus;

    /**
     * Transient, so both names are dropped by Java serialization and read null afterwards.
     */
    public transient String documentTypeName;
    public transient String documentClassName;

    public String localFilePath;
    public String localThumbnailPath;

    public int penId;
    /**
     * Transient, so after deserialization it is false and both thumbnail checks return false.
     */
    public transient boolean uploadThumbnail;

    public String encounterUuid;
    public String episodeUuid;

    public EncounterRecordSummary() {
    }

    /**
     * A null argument is ignored. status, syncStatus, recordDate, attachmentMime, the local paths,
     * penId and the encounter and episode uuids are not copied. pdfThumbnails is always a fresh
     * non-null list afterwards, empty when the source has none.
     */
    public void copy(EncounterRecordSummary newRecord) {
        if (newRecord == null) {
            return;
        }

        this.recordTypeId = newRecord.recordTypeId;
        this.inputTypeId = newRecord.inputTypeId;
        this.enterpriseId = newRecord.enterpriseId;

        this.languageId = newRecord.languageId;
        this.lastActionId = newRecord.lastActionId;
        this.lastUpdatedTime = newRecord.lastUpdatedTime;
        this.recordGroupId = newRecord.recordGroupId;
        this.recordDescription = newRecord.recordDescription;
        this.userId = newRecord.userId;
        this.uuid = newRecord.uuid;
        this.dictionaryRecordDatagramId = newRecord.dictionaryRecordDatagramId;
        this.dictionaryRecordUuid = newRecord.dictionaryRecordUuid;
        this.dictionaryUuid = newRecord.dictionaryUuid;

        this.serverEncounterId = newRecord.serverEncounterId;
        this.serverUniqueId = newRecord.serverUniqueId;
        this.recordInstanceId = newRecord.recordInstanceId;
        this.recordInstanceTypeId = newRecord.recordInstanceTypeId;
        this.clientRecordInstanceUuid = newRecord.clientRecordInstanceUuid;
        this.attachmentFileUrn = newRecord.attachmentFileUrn;
        this.attachmentThumbnailUrn = newRecord.attachmentThumbnailUrn;
        this.attachmentFileType = newRecord.attachmentFileType;
        this.attachmentOriginalFilename = newRecord.attachmentOriginalFilename;

        this.documentTypeId = newRecord.documentTypeId;
        this.documentClassId = newRecord.documentClassId;

        this.pdfFormId = newRecord.pdfFormId;
        this.formTypeId = newRecord.formTypeId;
        this.formSecurityId = newRecord.formSecurityId;
        this.createdByFlag = newRecord.createdByFlag;
        this.version = newRecord.version;

        pdfThumbnails = new ArrayList<>();
        if (newRecord.pdfThumbnails != null && !newRecord.pdfThumbnails
                .isEmpty()) {
            pdfThumbnails.addAll(newRecord.pdfThumbnails);
        }
    }

    /**
     * Overwrites only the fields passed in; type, uuid, action and local paths stay as they were.
     * pdfThumbnails is rebuilt as a new list, empty when null or an empty list is passed, so the
     * caller's list is not shared.
     */
    public void copyServerValues(Date lastUpdatedTime, int recordGroupId,
                                 String dictionaryRecordDatagramId,
                                 String dictionaryRecordUuid, String dictionaryUuid, int serverUniqueId,
                                 int recordInstanceId, int recordInstanceTypeId, String attachmentFileUrn,
                                 String attachmentThumbnailUrn, String attachmentFileType,
                                 String attachmentOriginalFilename, int documentTypeId,
                                 int documentClassId, List<String> pdfThumbnails) {
        this.lastUpdatedTime = lastUpdatedTime;
        this.recordGroupId = recordGroupId;
        this.dictionaryRecordDatagramId = dictionaryRecordDatagramId;
        this.dictionaryRecordUuid = dictionaryRecordUuid;
        this.dictionaryUuid = dictionaryUuid;
        this.serverUniqueId = serverUniqueId;
        this.recordInstanceId = recordInstanceId;
        this.recordInstanceTypeId = recordInstanceTypeId;
        this.attachmentFileUrn = attachmentFileUrn;
        this.attachmentThumbnailUrn = attachmentThumbnailUrn;
        this.attachmentFileType = attachmentFileType;
        this.documentTypeId = documentTypeId;
        this.documentClassId = documentClassId;
        this.attachmentOriginalFilename = attachmentOriginalFilename;
        this.pdfThumbnails = new ArrayList<>();
        if (pdfThumbnails != null && pdfThumbnails.size() > 0) {
            this.pdfThumbnails.addAll(pdfThumbnails);
        }
    }

    public boolean isDeleted() {
        return lastActionId == EncounterRecord.ACTION_ID_DELETE;
    }

    /**
     * True when formSecurityId equals either the protected or the private security id from
     * PhrConstants.
     */
    public boolean isPrivateForm() {
        return formSecurityId == PhrConstants.SECURITY_ID_PROTECTED || formSecurityId == PhrConstants.SECURITY_ID_PRIVATE;
    }

    public void setLocalFilePath(String filePath) {
        this.localFilePath = filePath;
    }

    /**
     * For PDF records the URN is appended, and the getter returns only the first entry, so with
     * [a] already stored, setting b gives [a, b] and the getter still returns a. Attachments
     * overwrite both the file and thumbnail URN; other record types are left unchanged.
     */
    public void setAttachmentFileUrn(String urn) {
        if (recordTypeId == EncounterRecord.RECORD_TYPE_PDF) {
            if (pdfThumbnails == null) {
                pdfThumbnails = new ArrayList<>();
            }
            pdfThumbnails.add(urn);
        } else if (recordTypeId == EncounterRecord.RECORD_TYPE_ATTACHMENT) {
            attachmentFileUrn = urn;
            attachmentThumbnailUrn = urn;
        }
    }

    /**
     * Attachments fall back to the thumbnail URN when no file URN is set; every path returns a
     * non-null string.
     */
    public String getAttachmentFileUrn() {
        if (recordTypeId == EncounterRecord.RECORD_TYPE_PDF) {
            return pdfThumbnails != null && pdfThumbnails.size() >= 1 ?
                    pdfThumbnails.get(0) : "";
        } else if (recordTypeId == EncounterRecord.RECORD_TYPE_ATTACHMENT) {
            if (!TextUtils.isEmpty(attachmentFileUrn)) {
                return attachmentFileUrn;
            } else if (!TextUtils.isEmpty(attachmentThumbnailUrn)) {
                return attachmentThumbnailUrn;
            }
        }
        return "";
    }

    /**
     * Derives the type from the chosen URN through UrnBuilder rather than reading the
     * attachmentMime field, and skips the call when no URN is known.
     */
    public String getAttachmentMime() {
        String urn = getAttachmentFileUrn();
        if (TextUtils.isEmpty(urn)) {
            return "";
        }
        return UrnBuilder.getMime(urn);
    }

    /**
     * Only a local file that exists and is non-empty is used. Otherwise a download URL is built
     * from getAttachmentFileUrn(), and an empty or null result leaves the return value null.
     */
    public Uri getAttachmentFileUrn(String url, int practiceId) {
        Uri imageUri = null;
        if (!TextUtils.isEmpty(localFilePath)) {
            File imageFile = new File(localFilePath);
            if (imageFile.exists() && imageFile.length() > 0) {
                imageUri = Uri.fromFile(imageFile);
            }
        }
        if (imageUri == null) {
            String urlImage = Util.getPhrAttachmentDownloadUrl(url,
                    getAttachmentFileUrn(), practiceId, uuid);
            if (!TextUtils.isEmpty(urlImage)) {
                imageUri = Uri.parse(urlImage);
            }
        }
        return imageUri;
    }

    /**
     * With uploadThumbnail set, exactly one of this check and updateThumbnail is true, depending
     * on whether a URN is known yet; with it cleared, neither is.
     */
    public boolean syncRecordToUpdateThumbnail() {
        return uploadThumbnail && TextUtils.isEmpty(getAttachmentFileUrn());
    }

    public boolean updateThumbnail() {
        return uploadThumbnail && !TextUtils.isEmpty(getAttachmentFileUrn());
    }

    /**
     * The thumbnail list is checked first whatever the record type, so an attachment with a
     * non-empty first thumbnail returns that entry. An empty first entry falls through to the
     * attachment thumbnail URN.
     */
    public String getAttachmentThumbnailFileUrn() {
        if (pdfThumbnails != null && pdfThumbnails.size() > 0 &&
                !TextUtils.isEmpty(pdfThumbnails.get(0))) {
            return pdfThumbnails.get(0);
        } else if (recordTypeId == EncounterRecord.RECORD_TYPE_ATTACHMENT &&
                !TextUtils.isEmpty(attachmentThumbnailUrn)) {
            return attachmentThumbnailUrn;
        }
        return "";
    }

    /**
     * Tries localThumbnailPath, then localFilePath, each only if the file exists and is non-empty,
     * and only then builds a download URL from the thumbnail URN; the result is null if all three
     * fail.
     */
    public Uri getAttachmentThumbnailFileUrn(String url, int practiceId) {
        Uri imageUri = null;
        if (!TextUtils.isEmpty(localThumbnailPath)) {
            File imageFile = new File(localThumbnailPath);
            if (imageFile.exists() && imageFile.length() > 0) {
                imageUri = Uri.fromFile(imageFile);
            }
        }
        if (imageUri == null && !TextUtils.isEmpty(localFilePath)) {
            File imageFile = new File(localFilePath);
            if (imageFile.exists() && imageFile.length() > 0) {
                imageUri = Uri.fromFile(imageFile);
            }
        }
        if (imageUri == null) {
            String imageUrl = Util.getPhrAttachmentDownloadUrl(url,
                    getAttachmentThumbnailFileUrn(), practiceId, uuid);
            if (!TextUtils.isEmpty(imageUrl)) {
                imageUri = Uri.parse(imageUrl);
            }
        }
        return imageUri;
    }

    /**
     * Assigns 2 rather than incrementing, whatever the current version.
     */
    public void updateVersion() {
        version = 2;
    }
}
