/*
 * Describes the outcome of an encounter record update: which user, doctor, practice and encounter
 * it concerns, which action ran and which status resulted. Both action and status use the integer
 * codes declared below.
 */
package in.zalsavio.videocon.restclient.dto;

public class EncounterRecordUpdateResponse extends BaseResponse {
    public int userId;
    public int doctorUserId;
    public int practiceId;
    public String encounterUuid;
    public String createdByFlag;
    public int action;
    public String message;
    public final static int ACTION_CREATE_PDF_FORM_RECORD = 1;
    public final static int ACTION_CREATE_ATTACHMENT_RECORDS = 2;
    public final static int ACTION_UPDATE_PDF_FORM_RECORD = 3;
    public final static int ACTION_DELETE_RECORD = 4;
    /**
     * Codes are compared as plain ints. STATUS_RECORD_SAVED_TO_DATABASE is an alias of
     * STATUS_RECORD_SYNCED_AND_UPLOADED, so both equal 2.
     */
    public final static int STATUS_RECORD_CREATED = 1;
    public final static int STATUS_RECORD_SYNCED_AND_UPLOADED = 2;
    public final static int STATUS_RECORD_SYNCED_TO_SERVER =3;
    public final static int STATUS_RECORD_SAVED_TO_DATABASE = STATUS_RECORD_SYNCED_AND_UPLOADED;
    public final static int STATUS_RECORD_FAILED_SAVE_TO_DATABASE = 3;
    public int status;
    /**
     * The only constructor requires all seven values, so every instance has them set. message is
     * not a parameter and stays null until the caller fills it.
     */
    public EncounterRecordUpdateResponse(int practiceId, int userId, int doctorUserId, String encounterUuid, String createdByFlag, int status, int action) {
        this.practiceId = practiceId;
        this.userId = userId;
        this.doctorUserId = doctorUserId;
        this.encounterUuid = encounterUuid;
        this.createdByFlag = createdByFlag;
        this.status = status;
        this.action = action;
    }
}
