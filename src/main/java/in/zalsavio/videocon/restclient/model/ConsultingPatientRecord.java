/*
 * Holds the working state of one patient record during a consultation: the ids, encounter and form
 * objects it links, a mode (create, modify or view) and an open or closed state.
 * ConsultingPatientRecordCollection creates and looks up these objects.
 */
package in.zalsavio.videocon.restclient.model;

import retrofit.mime.TypedFile;

public class ConsultingPatientRecord {

    public static final int MODE_CREATE = 1;
    public static final int MODE_MODIFY = 2;
    public static final int MODE_VIEW = 3;

    public static final int STATE_OPEN = 2;
    public static final int STATE_CLOSED = 3;

    public int practiceId;
    public String encounterRecordUuid;
    public String encounterUuid;
    public int userId;
    public EncounterRecord encounterRecord;
    public BaseUser user;
    public int mode;
    public Episode episode;
    public Encounter encounter;
    public int state;
    public boolean modifiedFlag;
    public int pdfFormId;
    public PdfForm pdfForm;
    public String thumbnail;
    public TypedFile thumbnailFile;

    /**
     * Copies the ids, state, mode, modified flag and thumbnail, then merges pdfForm in place
     * through PdfForm.copy. The encounterRecord, user, episode, encounter, encounterUuid and
     * thumbnailFile fields keep their current values. Both aRecord and this record's pdfForm must
     * be non-null.
     */
    public void copy(ConsultingPatientRecord aRecord) {
        userId = aRecord.userId;
        practiceId = aRecord.practiceId;
        encounterRecordUuid = aRecord.encounterRecordUuid;
        pdfFormId = aRecord.pdfFormId;
        state = aRecord.state;
        mode = aRecord.mode;
        modifiedFlag = aRecord.modifiedFlag;
        thumbnail = aRecord.thumbnail;

        pdfForm.copy(aRecord.pdfForm);
    }
}
