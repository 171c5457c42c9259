/*
 * Keeps a user's episode summaries, encounter records and record summaries in memory, with lookups
 * that match uuids ignoring case. Several lookups also skip encounters whose enterpriseId differs
 * from the practiceId field. deleteEncounterRecords takes a batch of deleted encounters and record
 * uuids, updates the matching encounters, drops records from both lists and recounts.
 * lastSelectedRecord together with state drives hasModifyingRecord and getInkFormatId. The
 * constructor builds two comparators that order records newest first.
 */
package in.zalsavio.videocon.restclient.dto;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.Episode;
import in.zalsavio.videocon.restclient.model.EpisodeSummary;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit.mime.TypedFile;

public class PhrUserEpisodes {

    public static final int MODE_CREATE = 1;
    public static final int MODE_MODIFY = 2;
    public static final int MODE_VIEW = 3;
    /**
     * STATE_OPEN and STATE_CLOSED apply to the state field and share numbers with the MODE_*
     * constants, which apply to the separate mode field.
     */
    public static final int STATE_OPEN = 2;
    public static final int STATE_CLOSED = 3;
    private RestClientException restClientException;

    public int userId;
    public int doctorUserId;
    public String thumbnail;
    public String strokes;
    public int practiceId;
    public int state;
    public int mode;
    public TypedFile thumbnailFile;
    public PdfForm pdfForm;
    /**
     * recordsCount follows the size of encounterRecordSummaryList and is reset only by
     * deleteEncounterRecords.
     */
    public boolean recordsFetched;
    public boolean modifiedFlag;
    private int recordsCount;
    private int localRecordsCount;
    private EncounterRecord lastSelectedRecord;
    private EncounterRecordSummary lastSelectedRecordSummary;
    private List<EncounterRecordSummary> encounterRecordSummaryList = new ArrayList<>();
    private List<EpisodeSummary> episodesSummary = new ArrayList<>();
    /**
     * Both comparators are package-private so code in this package can sort with them, and both
     * put a later recordDate first.
     */
    Comparator<EncounterRecordSummary> recordSummaryComparator;
    Comparator<EncounterRecord> recordsComparator;
    private List<EncounterRecord> encounterRecords = new ArrayList<>();
    /**
     * Rebuilt by buildEncounterRecordInstances; it keeps its old contents when encounterRecords is
     * empty.
     */
    List<EncounterRecord> recordInstances;

    public PhrUserEpisodes() {
        createComparator();
    }

    /**
     * Filters on the practiceId argument, not the field, against episode.enterpriseId. A null
     * episodeUuid matches nothing, since equalsIgnoreCase(null) is false.
     */
    public EpisodeSummary lookupEpisodeSummary(String episodeUuid, int practiceId) {

        for (EpisodeSummary episodeSummary : episodesSummary) {

            Episode episode = episodeSummary.episode;

            if (episode == null || episode.uuid == null)
                continue;

            if (episode.enterpriseId == practiceId && episode.uuid.equalsIgnoreCase(episodeUuid))
                return episodeSummary;
        }

        return null;
    }

    /**
     * Returns the first encounter of this summary that belongs to the practiceId field and has the
     * given uuid, ignoring case.
     */
    public Encounter lookUpEncounter(EpisodeSummary episodeSummary, String encounterUuid) {

        if (TextUtils.isEmpty(encounterUuid) || episodeSummary == null || episodeSummary.encounters == null || episodeSummary.encounters.isEmpty())
            return null;

        for (Encounter encounter : episodeSummary.encounters) {
            if (encounter == null || encounter.enterpriseId != practiceId)
                continue;

            if (encounter.uuid.equalsIgnoreCase(encounterUuid))
                return encounter;
        }

        return null;
    }

    /**
     * Picks the first encounter of the field's practice whose encounterDate Util.isSameDay reports
     * as the same day as recordDate.
     */
    public Encounter lookUpEncounter(EpisodeSummary episodeSummary, Date recordDate) {

        if (recordDate == null || episodeSummary == null)
            return null;

        if (episodeSummary.encounters == null || episodeSummary.encounters.isEmpty())
            return null;

        for (Encounter encounter : episodeSummary.encounters) {
            if (encounter == null || encounter.enterpriseId != practiceId)
                continue;

            if (Util.isSameDay(encounter.encounterDate, recordDate))
                return encounter;
        }

        return null;
    }

    /**
     * Matches on the encounter's episodeUuid, so it returns the first encounter of that episode
     * within the field's practice.
     */
    public Encounter lookupEpisodeEncounter(EpisodeSummary episodeSummary, String episodeUuid) {

        if (TextUtils.isEmpty(episodeUuid) || episodeSummary == null || episodeSummary.encounters == null || episodeSummary.encounters.isEmpty())
            return null;

        for (Encounter encounter : episodeSummary.encounters) {
            if (encounter == null || encounter.enterpriseId != practiceId)
                continue;

            if (encounter.episodeUuid.equalsIgnoreCase(episodeUuid))
                return encounter;
        }

        return null;
    }

    /**
     * Unlike the other encounter lookups, this one has no practice filter. It first finds the
     * episode by uuid, then the encounter inside it.
     */
    public Encounter lookUpEncounter(String encounterUuid,  String episodeUuid) {

        if (episodesSummary == null || episodesSummary.isEmpty())
            return null;

        for (EpisodeSummary episodeSummary : episodesSummary) {

            if (episodeSummary == null || episodeSummary.episode == null || episodeSummary.encounters == null)
                continue;

            if (episodeSummary.episode.uuid.equalsIgnoreCase(episodeUuid)) {
                for (Encounter encounter : episodeSummary.encounters) {

                    if (encounter == null)
                        continue;

                    if (encounter.uuid.equalsIgnoreCase(encounterUuid))
                        return encounter;
                }
            }
        }

        return null;
    }

    /**
     * Searches the flat encounterRecords list, not the records nested inside encounters.
     */
    public EncounterRecord lookupEncounterRecord(String uuid) {

        if (encounterRecords == null || encounterRecords.isEmpty())
            return null;

        for (EncounterRecord encounterRecord : encounterRecords) {
            if (encounterRecord == null)
                continue;

            if (encounterRecord.uuid.equalsIgnoreCase(uuid))
                return encounterRecord;
        }

        return null;
    }

    /**
     * Searches only the records nested inside the given encounter.
     */
    public EncounterRecord lookupEncounterRecord(String uuid, Encounter encounter) {

        if (encounter == null || encounter.encounterRecords == null || encounter.encounterRecords.isEmpty())
            return null;

        for (EncounterRecord encounterRecord : encounter.encounterRecords) {
            if (encounterRecord == null)
                continue;

            if (encounterRecord.uuid.equalsIgnoreCase(uuid))
                return encounterRecord;
        }

        return null;
    }

    public EncounterRecordSummary lookupEncounterRecordSummary(String uuid) {

        if (encounterRecordSummaryList == null || encounterRecordSummaryList.isEmpty())
            return null;

        for (EncounterRecordSummary encounterRecordSummary : encounterRecordSummaryList) {
            if (encounterRecordSummary == null)
                continue;

            if (encounterRecordSummary.uuid.equalsIgnoreCase(uuid))
                return encounterRecordSummary;
        }

        return null;
    }

    public void setStrokes(String strokes) {
        this.strokes = strokes;
    }

    public String getStrokes() {
        return strokes;
    }

    public void setErrorInfo(RestClientException restClientException) {
        this.restClientException = restClientException;
    }

    public RestClientException getErrorInfo() {
        return restClientException;
    }

    /**
     * A null encounter list is treated as empty. Each deleted encounter found again by uuid and
     * episode uuid is updated through copy(encounter, false). Each record uuid is then removed
     * from both the record list and the summary list.
     */
    public void deleteEncounterRecords(List<Encounter> deletedEncounters, List<String> deletedRecordUuids) {

        if (deletedEncounters == null)
            deletedEncounters = new ArrayList<>();

        for (Encounter encounter : deletedEncounters) {
            if (encounter == null)
                continue;

            Encounter existingEncounter = lookUpEncounter(encounter.uuid, encounter.episodeUuid);
            if (existingEncounter != null)
                existingEncounter.copy(encounter, false);
        }

        // Returning here with no uuids leaves recordsCount untouched.
        if (deletedRecordUuids == null || deletedRecordUuids.isEmpty())
            return;

        for (String recordUuid : deletedRecordUuids) {
            EncounterRecordSummary encounterRecordSummary = lookupEncounterRecordSummary(recordUuid);
            EncounterRecord encounterRecord = lookupEncounterRecord(recordUuid);
            if (encounterRecord != null)
                encounterRecords.remove(encounterRecord);

            if (encounterRecordSummary != null)
                encounterRecordSummaryList.remove(encounterRecordSummary);
        }

        // Counts summaries, not records: with 5 summaries and 2 present uuids deleted,
        // recordsCount becomes 3.
        recordsCount = encounterRecordSummaryList.size();
    }

    public String getEncounterRecordUuid() {
        return lastSelectedRecord != null ? lastSelectedRecord.uuid : "";
    }

    public EncounterRecord getEncounterRecord() {
        return lastSelectedRecord;
    }

    /**
     * With no selected record or no pdfFormData the result is 2; a stored id such as 3 is returned
     * as is.
     */
    public int getInkFormatId() {

        if (lastSelectedRecord == null || lastSelectedRecord.pdfFormData == null) {
            return 2;
        }

        // A record without an ink format id falls back to format 1.
        if (lastSelectedRecord.pdfFormData.inkFormatId == 0)
            return 1;

        return lastSelectedRecord.pdfFormData.inkFormatId;
    }


    public int getRecordsCount() {
        return recordsCount;
    }

    /**
     * The null checks let repeated calls keep the existing comparator instances.
     */
    void createComparator() {
        if (recordSummaryComparator == null) {
            recordSummaryComparator = new Comparator<EncounterRecordSummary>() {
                @Override
                public int compare(EncounterRecordSummary lhs, EncounterRecordSummary rhs) {

                    // A null on either side counts as equal, so null elements keep no defined
                    // place in a sort.
                    if (lhs == null || rhs == null)
                        return 0;

                    // Comparing rhs to lhs reverses natural date order, so the later recordDate
                    // sorts first.
                    return rhs.recordDate.compareTo(lhs.recordDate);
                }
            };
        }

        if (recordsComparator == null) {
            recordsComparator = new Comparator<EncounterRecord>() {
                @Override
                public int compare(EncounterRecord lhs, EncounterRecord rhs) {

                    if (lhs == null || rhs == null)
                        return 0;

                    return rhs.recordDate.compareTo(lhs.recordDate);
                }
            };
        }
    }

    /**
     * closeLastOpenedRecord makes this false without clearing lastSelectedRecord.
     */
    public boolean hasModifyingRecord() {
        return lastSelectedRecord != null && state == STATE_OPEN;
    }

    public void closeLastOpenedRecord() {
        state = STATE_CLOSED;
    }

    public boolean createPdfFormData(String stroke, int inkFormatId, String thumbnailUrn, String thumbnailFilePath) {
        return true;
    }

    /**
     * Collects records whose positive recordInstanceId equals the argument, regardless of status.
     * It also collects records with status 1 whose non-empty clientRecordInstanceId equals the
     * argument ignoring case; "abc" matches "ABC".
     */
    private void buildEncounterRecordInstances(int recordInstanceId, String clientRecordInstanceId) {

        if (encounterRecords == null || encounterRecords.isEmpty())
            return;

        if (recordInstances == null)
            recordInstances = new ArrayList<>();

        // Cleared before refilling so earlier results never mix with this pass.
        recordInstances.clear();

        for (EncounterRecord encounterRecord : encounterRecords) {

            if (encounterRecord == null)
                continue;

            // The continue keeps a record that matched by id from being added a second time by the
            // client-id test.
            if (encounterRecord.recordInstanceId > 0 && encounterRecord.recordInstanceId == recordInstanceId) {
                recordInstances.add(encounterRecord);
                continue;
            }

            if (encounterRecord.status != 1 || TextUtils.isEmpty(encounterRecord.clientRecordInstanceId) || TextUtils.isEmpty(clientRecordInstanceId))
                continue;

            if (encounterRecord.clientRecordInstanceId.equalsIgnoreCase(clientRecordInstanceId))
                recordInstances.add(encounterRecord);
        }
    }
}
