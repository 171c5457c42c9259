/*
 * Keeps an in-memory list of ConsultingPatientRecord objects and offers creation, an
 * update-or-create lookup, searches and single-record removal over it. Lookup by encounter-record
 * uuid returns the first match in any state. Lookup by user and practice only considers records in
 * STATE_OPEN. Each delete method removes at most the first matching record and returns true
 * whether or not anything was removed. Every method that matches on uuid calls equals on each
 * stored record's encounterRecordUuid, so stored records need a non-null uuid.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConsultingPatientRecordCollection {

    private List<ConsultingPatientRecord> mConsultingPatientRecordCollection = new ArrayList<>();


    /**
     * Always appends a new record, even if one with the same encounter-record uuid already exists.
     * After that, getPatientRecord(uuid) still returns the earlier record, because the search
     * stops at the first match. aEncounterRecord must be non-null, since its uuid is read. When
     * aPdfForm is null, pdfFormId stays 0 and pdfForm stays null.
     */
    public ConsultingPatientRecord createPatientRecord(int userId, int practiceId, int state, int mode, EncounterRecord aEncounterRecord, PdfForm aPdfForm) {
        ConsultingPatientRecord consultingPatientRecord = new ConsultingPatientRecord();
        consultingPatientRecord.encounterRecord = aEncounterRecord;
        consultingPatientRecord.state = state;
        consultingPatientRecord.mode = mode;
        consultingPatientRecord.userId = userId;
        consultingPatientRecord.practiceId = practiceId;
        consultingPatientRecord.encounterRecordUuid = aEncounterRecord.uuid;
        if (aPdfForm != null) {
            consultingPatientRecord.pdfFormId = aPdfForm.uniqueId;
            consultingPatientRecord.pdfForm = aPdfForm;
        }
        if (mConsultingPatientRecordCollection == null) {
            mConsultingPatientRecordCollection = new ArrayList<>();
        }
        mConsultingPatientRecordCollection.add(consultingPatientRecord);
        return consultingPatientRecord;
    }

    /**
     * this function creates a new patient record if does not exist or updates
     * and returns the previous one if it exists.
     */
    public ConsultingPatientRecord getPatientRecord(int userId, int practiceId, int state, int mode, EncounterRecord aEncounterRecord, PdfForm aPdfForm) {

        // Finds an existing record by uuid, whatever its state, so a closed record is reopened
        // here only if the caller passes the open state.
        ConsultingPatientRecord consultingPatientRecord = getPatientRecord(aEncounterRecord.uuid);
        if (consultingPatientRecord == null) {
            consultingPatientRecord = createPatientRecord(userId, practiceId, state, mode, aEncounterRecord, aPdfForm);
        } else {
            consultingPatientRecord.userId = userId;
            consultingPatientRecord.practiceId = practiceId;
            consultingPatientRecord.state = state;
            consultingPatientRecord.mode = mode;
            consultingPatientRecord.encounterRecord = aEncounterRecord;
            consultingPatientRecord.encounterRecordUuid = aEncounterRecord.uuid;
            // A null aPdfForm leaves the stored form and its id unchanged.
            if (aPdfForm != null) {
                consultingPatientRecord.pdfFormId = aPdfForm.uniqueId;
                if (consultingPatientRecord.pdfForm == null) {
                    consultingPatientRecord.pdfForm = aPdfForm;
                } else {
                    // Copies into the PdfForm object already held, so every other reference to
                    // that object sees the new values, and aPdfForm itself is not stored.
                    consultingPatientRecord.pdfForm.copy(aPdfForm);
                }
            }
        }
        return consultingPatientRecord;
    }

    /**
     * Removes the first record that matches both uuid and user, but never an open one. For
     * example, with a record of uuid "a", user 5 and STATE_CLOSED, deleteUserDocument("a", 5)
     * removes it. If that record is in STATE_OPEN it is kept, and the method still returns true.
     */
    public boolean deleteUserDocument(String aEncounteRecordUuid, int aUserId) {
        if (mConsultingPatientRecordCollection == null || mConsultingPatientRecordCollection.size() == 0) return true;

        Iterator<ConsultingPatientRecord> aConsultingPatientRecordIterator = mConsultingPatientRecordCollection.iterator();
        while (aConsultingPatientRecordIterator.hasNext()) {
            ConsultingPatientRecord consultingPatientRecord = aConsultingPatientRecordIterator.next();
            if (consultingPatientRecord == null) continue;
            if (consultingPatientRecord.state == ConsultingPatientRecord.STATE_OPEN) continue;
            if (!consultingPatientRecord.encounterRecordUuid.equals(aEncounteRecordUuid)) continue;
            if (consultingPatientRecord.userId != aUserId) continue;
            aConsultingPatientRecordIterator.remove();
            break;
        }
        return true;
    }

    /**
     * Matches on practice and user only, so it can remove a record in any state, open ones
     * included.
     */
    public boolean deleteUserDocument(int practiceId, int aUserId) {
        if (mConsultingPatientRecordCollection == null || mConsultingPatientRecordCollection.size() == 0) return true;

        Iterator<ConsultingPatientRecord> aConsultingPatientRecordIterator = mConsultingPatientRecordCollection.iterator();
        while (aConsultingPatientRecordIterator.hasNext()) {
            ConsultingPatientRecord consultingPatientRecord = aConsultingPatientRecordIterator.next();
            if (consultingPatientRecord == null) continue;
            if (consultingPatientRecord.practiceId != practiceId) continue;
            if (consultingPatientRecord.userId != aUserId) continue;
            aConsultingPatientRecordIterator.remove();
            break;
        }
        return true;
    }

    /**
     * Removes the first record whose practice, user and state all equal the given values.
     */
    public boolean deleteEditingUserDocument(int practiceId, int aUserId, int aState) {
        if (mConsultingPatientRecordCollection == null || mConsultingPatientRecordCollection.size() == 0) return true;

        Iterator<ConsultingPatientRecord> aConsultingPatientRecordIterator = mConsultingPatientRecordCollection.iterator();
        while (aConsultingPatientRecordIterator.hasNext()) {
            ConsultingPatientRecord consultingPatientRecord = aConsultingPatientRecordIterator.next();
            if (consultingPatientRecord == null) continue;
            if (consultingPatientRecord.practiceId != practiceId) continue;
            if (consultingPatientRecord.userId != aUserId) continue;
            if (consultingPatientRecord.state != aState) continue;
            aConsultingPatientRecordIterator.remove();
            break;
        }
        return true;
    }

    /**
     * Returns null when the list is empty or no record has this uuid.
     */
    public ConsultingPatientRecord getPatientRecord(String aEncounterRecordUuid) {
        if (mConsultingPatientRecordCollection == null || mConsultingPatientRecordCollection.size() == 0) return null;

        Iterator<ConsultingPatientRecord> aConsultingPatientRecordIterator = mConsultingPatientRecordCollection.iterator();
        while (aConsultingPatientRecordIterator.hasNext()) {
            ConsultingPatientRecord consultingPatientRecord = aConsultingPatientRecordIterator.next();
            if (consultingPatientRecord == null) continue;
            if (!consultingPatientRecord.encounterRecordUuid.equals(aEncounterRecordUuid)) continue;
            return consultingPatientRecord;
        }
        return null;
    }

    /**
     * Only open records qualify. A closed record for the same user and practice gives null.
     */
    public ConsultingPatientRecord getPatientRecord(int userId, int practiceId) {
        if (mConsultingPatientRecordCollection == null || mConsultingPatientRecordCollection.isEmpty()) return null;

        Iterator<ConsultingPatientRecord> aConsultingPatientRecordIterator = mConsultingPatientRecordCollection.iterator();
        while (aConsultingPatientRecordIterator.hasNext()) {
            ConsultingPatientRecord consultingPatientRecord = aConsultingPatientRecordIterator.next();
            if (consultingPatientRecord == null) continue;
            if (consultingPatientRecord.state != ConsultingPatientRecord.STATE_OPEN) continue;
            if (consultingPatientRecord.userId != userId) continue;
            if (consultingPatientRecord.practiceId != practiceId) continue;
            return consultingPatientRecord;
        }
        return null;
    }

    /**
     * Returns null both when no record matches and when the matching record's encounterRecord is
     * null.
     */
    public EncounterRecord getUserEncounterRecord(String aEncounterRecordUuid) {
        ConsultingPatientRecord consultingPatientRecord = getPatientRecord(aEncounterRecordUuid);
        return consultingPatientRecord != null ? consultingPatientRecord.encounterRecord : null;
    }
}
