/*
 * Finds episodes, encounters, encounter records and their summaries in lists loaded elsewhere, and
 * builds PHR file names, directory paths and record timestamps. Most lookups scan a list in order
 * and return the first non-null entry whose uuid matches case-insensitively, or whose server id or
 * day matches; they return null on a null or empty list and skip null entries. The overloads that
 * take a wrapper object, such as an Encounter, EpisodeSummary or EpisodeSummaryResponse, unwrap
 * its list and hand off to the list version. The class keeps no mutable state; its constants hold
 * action codes, episode states, save-status codes and a sentinel date.
 */
package in.zalsavio.videocon.restclient.phr.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import in.zalsavio.videocon.restclient.dto.EpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.EncounterSummary;
import in.zalsavio.videocon.restclient.model.Episode;
import in.zalsavio.videocon.restclient.model.EpisodeSummary;
import in.zalsavio.videocon.restclient.util.IOUtil;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class EpisodeUtil {

    /**
     * Ends in its own underscore, while the thumbnail prefix gets its underscore from the format
     * string in the name builders.
     */
    public static final String PHR_ATTACHMENT_PREFIX = "era_";
    public static final String PHR_THUMBNAIL_PREFIX = "ert";

    /**
     * Action codes are plain ints and several names share a value. 3 is both RETAIN_RECORD and
     * SAVE_ATTACHMENT, 4 is SAVE_ATTACHMENT_STROKES and SAVE_DOCUMENT, 5 is SYNC_RECORDS and
     * SUBMIT_APPLICATION, 1 is CREATE_RECORD and SAVE_PDF_FORM_RECORD, and 2 is UPDATE_RECORD and
     * SAVE_RENRERIA_RECORD. A receiver cannot tell these pairs apart, and a switch cannot hold two
     * case labels with the same value.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_CREATE_RECORD = 1;
    public static final int ACTION_UPDATE_RECORD = 2;
    public static final int ACTION_RETAIN_RECORD = 3;
    public static final int ACTION_SYNC_RECORDS = 5;
    public static final int ACTION_DELETE_RECORD = 7;

    //EMR actions
    public static final int ACTION_SAVE_ATTACHMENT = 3;
    public static final int ACTION_SAVE_ATTACHMENT_STROKES = 4;
    public static final int ACTION_CREATE_RECORD_FROM_EXISTING = 6;

    //DPR Actions
    public static final int ACTION_SAVE_DOCUMENT = ACTION_SAVE_ATTACHMENT_STROKES;
    public static final int ACTION_SUBMIT_APPLICATION = ACTION_SYNC_RECORDS;

    //EMR & DPR Actions
    public static final int ACTION_SAVE_PDF_FORM_RECORD = ACTION_CREATE_RECORD;
    public static final int ACTION_SAVE_RENRERIA_RECORD = 2;


    /**
     * Episode state codes, separate from the action codes, so the same int can mean different
     * things in each group.
     */
    public static final int EPISODE_STATE_CREATED = 1;
    public static final int EPISODE_STATE_CREATED_NEW_ATTACHMENT_RECORD = 2;
    public static final int EPISODE_STATE_COPIED_FROM_SERVER_RECORD = 3;
    public static final int EPISODE_STATE_SERVER_SYNCED = 4;
    public static final int EPISODE_STATE_SERVER_SYNCED_UPLOADED = 5;


    /**
     * Codes 1 to 4 are success stages and 5 to 7 are failures, so a caller can tell failure from
     * success with a greater-than-4 check.
     */
    public static final int SAVE_RECORD_STATUS_RECORD_UPDATED = 1;
    public static final int SAVE_RECORD_STATUS_RECORD_SAVED_TO_DB = 2;
    public static final int SAVE_RECORD_STATUS_RECORD_SYNCED_WITH_SERVER = 3;
    public static final int SAVE_RECORD_STATUS_RECORD_SYNCED_AND_UPLOADED = 4;

    public static final int SAVE_RECORD_STATUS_RECORD_SAVE_DB_FAILED = 5;
    public static final int SAVE_RECORD_STATUS_RECORD_SYNC_SERVER_FAILED_WITH_ERROR_CODE = 6;
    public static final int SAVE_RECORD_STATUS_RECORD_SYNC_SERVER_FAILED_WITH_ON_FAILURE = 7;

    /**
     * The deprecated constructor counts the year from 1900 and uses the local time zone, so this
     * is local midnight of the epoch year's first day, not millisecond 0 unless the zone is UTC.
     * Date lookups compare against it with equals, which matches only the exact same millisecond.
     */
    public static final Date INVALID_DATE = new Date(70, 0, 1);

    /**
     * Returns null before scanning if the uuid is null or empty, so an empty uuid never matches.
     * Entries whose uuid is null are skipped, not compared.
     */
    public static EncounterRecord lookupEncounterRecord(List<EncounterRecord> encounterRecords, String encounterRecordUuid) {
        if (encounterRecords == null || encounterRecords.isEmpty() || TextUtils.isEmpty(encounterRecordUuid))
            return null;
        for (EncounterRecord encounterRecord : encounterRecords) {
            if (encounterRecord == null || encounterRecord.uuid == null)
                continue;
            if (encounterRecord.uuid.equalsIgnoreCase(encounterRecordUuid))
                return encounterRecord;
        }
        return null;

    }

    public static EncounterRecord lookupEncounterRecord(Encounter encounter, String encounterRecordUuid) {

        if (encounter == null)
            return null;
        return lookupEncounterRecord(encounter.encounterRecords, encounterRecordUuid);
    }

    /**
     * There is no check on the uuid here: a null uuid makes every equalsIgnoreCase call false, so
     * the result is null. Non-null entries are expected to carry a uuid, because it is
     * dereferenced directly.
     */
    public static EncounterRecordSummary lookupEncounterRecordSummary(List<EncounterRecordSummary> encounterRecordSummary, String encounterRecordUuid) {

        if (encounterRecordSummary == null || encounterRecordSummary.isEmpty()) {
            return null;
        }
        for (EncounterRecordSummary encounterRecord : encounterRecordSummary) {
            if (encounterRecord == null)
                continue;
            if (encounterRecord.uuid.equalsIgnoreCase(encounterRecordUuid))
                return encounterRecord;
        }
        return null;
    }

    /**
     * Matches by the record's uuid first, over the whole list, and tries the instance ids only
     * when no uuid matches. A null or empty list returns null at once, with no id fallback.
     */
    public static EncounterRecordSummary lookupEncounterRecordSummary(List<EncounterRecordSummary> recordSummaryList, EncounterRecord encounterRecord) {
        if (encounterRecord == null)
            return null;

        if (recordSummaryList != null && !recordSummaryList.isEmpty()) {
            String encounterRecordUuid = encounterRecord.uuid;
            for (EncounterRecordSummary encounterRecordSummary : recordSummaryList) {
                if (encounterRecordSummary == null)
                    continue;
                if (encounterRecordSummary.uuid.equalsIgnoreCase(encounterRecordUuid))
                    return encounterRecordSummary;
            }
            // no uuid match: fall back to the record instance ids
            return lookupRecordInstanceSummary(recordSummaryList, encounterRecord.recordInstanceId, encounterRecord.clientRecordInstanceId);
        }
        return null;
    }

    /**
     * Tries the server id before the client id, and each pass covers the whole list. For example,
     * with recordInstanceId 0 and client id "c1", the first loop is skipped and the entry whose
     * clientRecordInstanceUuid equals "c1" in any case is returned. Entries with an empty client
     * uuid are never matched in the second pass.
     */
    public static EncounterRecordSummary lookupRecordInstanceSummary(List<EncounterRecordSummary> recordSummaryList, int recordInstanceId, String clientRecordInstanceId) {
        if (recordSummaryList != null && !recordSummaryList.isEmpty()) {
            if (recordInstanceId > 0) {
                for (EncounterRecordSummary encounterRecordSummary : recordSummaryList) {
                    if (encounterRecordSummary == null)
                        continue;
                    if (encounterRecordSummary.recordInstanceId == recordInstanceId)
                        return encounterRecordSummary;
                }
            }

            if (!TextUtils.isEmpty(clientRecordInstanceId)) {
                for (EncounterRecordSummary encounterRecordSummary : recordSummaryList) {
                    if (encounterRecordSummary == null)
                        continue;
                    if (!TextUtils.isEmpty(encounterRecordSummary.clientRecordInstanceUuid)) {
                        if (encounterRecordSummary.clientRecordInstanceUuid.equalsIgnoreCase(clientRecordInstanceId))
                            return encounterRecordSummary;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The list parameter holds episode summaries despite its name. Matches on the nested episode's
     * uuid, so summaries with no episode are skipped.
     */
    public static EpisodeSummary lookupEpisodeSummary(List<EpisodeSummary> encounterRecordSummary, String episodeUuid) {
        if (encounterRecordSummary == null || encounterRecordSummary.isEmpty())
            return null;
        for (EpisodeSummary episodeSummary : encounterRecordSummary) {
            if (episodeSummary == null || episodeSummary.episode == null)
                continue;
            if (episodeSummary.episode.uuid.equalsIgnoreCase(episodeUuid)) {
                return episodeSummary;
            }
        }
        return null;
    }


    public static EpisodeSummary lookupEpisodeSummary(EpisodeSummaryResponse episodeSummaryResponse, Date selectedDate, int specialityId) {
        if (episodeSummaryResponse == null
                || episodeSummaryResponse.episodesSummary == null)
            return null;
        return EpisodeUtil.lookupEpisodeSummary(episodeSummaryResponse.episodesSummary, selectedDate, specialityId);

    }

    /**
     * Needs both the episode's enterpriseId to equal specialityId and the same day as
     * Util.isSameDay judges it, and returns the first such summary in list order. Episodes with no
     * date are skipped. selectedDate is passed on unchecked, unlike the encounter date lookups,
     * which reject null and INVALID_DATE.
     */
    public static EpisodeSummary lookupEpisodeSummary(List<EpisodeSummary> episodeSummaryList, Date selectedDate, int specialityId) {
        if (episodeSummaryList == null || episodeSummaryList.size() == 0)
            return null;
        for (EpisodeSummary episodeSummary : episodeSummaryList) {
            if (episodeSummary == null)
                continue;
            Episode episode = episodeSummary.episode;
            if (episode != null && episode.episodeDate != null && episode.enterpriseId == specialityId) {
                if (Util.isSameDay(episode.episodeDate, selectedDate))
                    return episodeSummary;
            }
        }
        return null;
    }

    public static EpisodeSummary lookUpEpisodeSummaryByEncounterId(EpisodeSummaryResponse episodeSummaryResponse, String encounterUuid) {
        if (episodeSummaryResponse == null)
            return null;
        return lookUpEpisodeSummaryByEncounterId(episodeSummaryResponse.episodesSummary, encounterUuid);
    }

    /**
     * Finds the first summary whose episode lists the encounter uuid, using containsEncounter.
     * Summaries without an episode fall through as false.
     */
    public static EpisodeSummary lookUpEpisodeSummaryByEncounterId(List<EpisodeSummary> episodeSummaries, String encounterUuid) {
        if (episodeSummaries == null || episodeSummaries.isEmpty()) return null;
        for (EpisodeSummary episodeSummary : episodeSummaries) {
            if (episodeSummary == null) continue;
            if (containsEncounter(episodeSummary.episode, encounterUuid)) {
                return episodeSummary;
            }
        }
        return null;
    }

    /**
     * Package-private helper. Each string in encounterUuids is dereferenced, so that list is
     * expected to hold no nulls. A null encounterUuid matches nothing.
     */
    static boolean containsEncounter(Episode episode, String encounterUuid) {
        if (episode != null && episode.encounterUuids != null) {
            for (String episodeEncounterUuid : episode.encounterUuids) {
                if (episodeEncounterUuid.equalsIgnoreCase(encounterUuid))
                    return true;
            }
        }
        return false;
    }

    public static Encounter lookUpEncounter(EpisodeSummary episodeSummary, String encounterUuid) {
        if (episodeSummary == null)
            return null;
        return lookUpEncounter(episodeSummary.encounters, encounterUuid);
    }

    /**
     * Rejects an empty uuid before the list check, so an empty uuid never reaches the loop.
     */
    public static Encounter lookUpEncounter(List<Encounter> encounterList, String encounterUuid) {
        if (TextUtils.isEmpty(encounterUuid))
            return null;
        if (encounterList == null || encounterList.size() == 0)
            return null;

        for (Encounter encounter : encounterList) {
            if (encounter == null)
                continue;
            if (encounter.uuid.equalsIgnoreCase(encounterUuid))
                return encounter;
        }
        return null;
    }

    public static Episode lookupEpisode(List<Episode> episodeList, String episodeUuid) {
        if (TextUtils.isEmpty(episodeUuid))
            return null;
        if (episodeList == null || episodeList.size() == 0)
            return null;

        for (Episode episode : episodeList) {
            if (episode == null)
                continue;
            if (episode.uuid.equalsIgnoreCase(episodeUuid))
                return episode;
        }
        return null;
    }

    /**
     * Returns the first encounter on the same day as selectedDate, in list order, so if two
     * encounters share a day, the earlier one in the list wins. A null date or the INVALID_DATE
     * sentinel gives null before any scan.
     */
    public static Encounter lookUpEncounter(List<Encounter> encounters, Date selectedDate) {
        if (encounters == null || encounters.size() == 0 || selectedDate == null || selectedDate.equals(INVALID_DATE))
            return null;
        for (Encounter encounter : encounters) {
            if (encounter == null)
                continue;
            if (Util.isSameDay(encounter.encounterDate, selectedDate))
                return encounter;
        }
        return null;
    }

    /**
     * Looks only inside summaries whose episode uuid matches. If a matching episode has no
     * matching encounter, the scan goes on to later summaries, so a duplicate episode uuid can
     * still yield a result.
     */
    public static Encounter lookUpEncounter(String encounterUuid, String episodeUuid, List<EpisodeSummary> episodeSummaries) {
        if (episodeSummaries == null || episodeSummaries.isEmpty())
            return null;
        for (EpisodeSummary episodeSummary : episodeSummaries) {
            if (episodeSummary == null || episodeSummary.episode == null || episodeSummary.encounters == null)
                continue;
            if (episodeSummary.episode.uuid.equalsIgnoreCase(episodeUuid)) {
                for (Encounter encounter : episodeSummary.encounters) {
                    if (encounter == null)
                        continue;
                    if (encounter.uuid.equalsIgnoreCase(encounterUuid)) {
                        return encounter;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same two-level search as the Encounter version above, but over encounterSummaryList.
     */
    public static EncounterSummary lookUpEncounterSummary(String encounterUuid, String episodeUuid, List<EpisodeSummary> episodeSummaries) {
        if (episodeSummaries == null || episodeSummaries.isEmpty())
            return null;
        for (EpisodeSummary episodeSummary : episodeSummaries) {
            if (episodeSummary == null || episodeSummary.episode == null || episodeSummary.encounterSummaryList == null)
                continue;
            if (episodeSummary.episode.uuid.equalsIgnoreCase(episodeUuid)) {
                for (EncounterSummary encounter : episodeSummary.encounterSummaryList) {
                    if (encounter == null)
                        continue;
                    if (encounter.uuid.equalsIgnoreCase(encounterUuid)) {
                        return encounter;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Local wall-clock now. A Date is an instant, so no zone is stored with it.
     */
    public static Date getRecordDate() {
        return new Date();
    }

    /**
     * Subtracts the zone offset in force now, including daylight saving, so that the shifted
     * instant shows UTC wall-clock time when formatted in the local zone. For example, at an
     * offset of plus 5:30 (19,800,000 ms) the result is 5.5 hours earlier than now. At a negative
     * offset it moves later.
     */
    public static Date getRecordDateInUTC() {
        long currentTimeInLocal = System.currentTimeMillis();

        TimeZone tzCurrent = Calendar.getInstance().getTimeZone();
        int offset = tzCurrent.getOffset(currentTimeInLocal);

        Date currentTimeUtc = new Date(currentTimeInLocal - offset);
        return currentTimeUtc;
    }


    /**
     * The extension must include its dot. For example, prefix "ert", uuid "u1" and ".png" give
     * "ert_u1.png".
     */
    public static String getEncounterRecordThumbnailName(String encounterUuid, String imageFormat) {
        return String.format("%s_%s%s", PHR_THUMBNAIL_PREFIX, encounterUuid, imageFormat);
    }


    /**
     * Appends a fixed subfolder to whatever Util.getLocalStoragePath returns. It only builds the
     * path and does not create the directory.
     */
    public static String getPhrAttachmentDirectory(Context context) {
        return Util.getLocalStoragePath(context) + "/phr/attachments";
    }

    public static String getPhrThumbnailDirectory(Context context) {
        return Util.getLocalStoragePath(context) + "/phr/thumbnail";
    }

    /**
     * Builds the same name as getEncounterRecordThumbnailName with ".jpg", and passes that bare
     * name, not a full path, to IOUtil.save as a JPEG. It returns null for a null bitmap, and also
     * when IOUtil.save throws an IOException, which is printed and not rethrown, so callers must
     * null-check the result.
     */
    public static File saveThumbnail(Bitmap bitmap, String encounterRecordUuid, Context context) {
        File savedThumbnail = null;

        if (bitmap == null)
            return null;
        String thumbnailPath = String.format("%s_%s%s", PHR_THUMBNAIL_PREFIX, encounterRecordUuid, ".jpg");
        try {
            savedThumbnail = IOUtil.save(bitmap, Bitmap.CompressFormat.JPEG, thumbnailPath, context);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return savedThumbnail;
    }

    /**
     * An empty uuid returns null here, but the list overload below does no such check when it is
     * called directly.
     */
    public static EncounterSummary lookupEncounterSummary(String encounterUuid, EpisodeSummary episodeSummary) {
        if (episodeSummary == null || TextUtils.isEmpty(encounterUuid)) return null;
        return lookupEncounterSummary(encounterUuid, episodeSummary.encounterSummaryList);
    }

    public static EncounterSummary lookupEncounterSummary(String encounterUuid, List<EncounterSummary> encounterSummaryList) {
        if (encounterSummaryList == null || encounterSummaryList.isEmpty()) return null;

        for (EncounterSummary encounterSummary : encounterSummaryList) {
            if (encounterSummary == null) continue;
            if (encounterSummary.uuid.equalsIgnoreCase(encounterUuid)) {
                return encounterSummary;
            }
        }
        return null;
    }

    /**
     * Works like the Encounter date lookup above: first same-day summary in list order, and a null
     * date or INVALID_DATE gives null.
     */
    public static EncounterSummary lookUpEncounterSummary(List<EncounterSummary> encounterSummaryList, Date selectedDate) {
        if (encounterSummaryList == null || encounterSummaryList.size() == 0 || selectedDate == null || selectedDate.equals(INVALID_DATE))
            return null;
        for (EncounterSummary encounterSummary : encounterSummaryList) {
            if (encounterSummary == null)
                continue;
            if (Util.isSameDay(encounterSummary.encounterDate, selectedDate))
                return encounterSummary;
        }
        return null;
    }

    /**
     * Treats serverId 0 as "no id" and returns null. Otherwise it asks each episode summary's
     * encounter list in turn and returns the first hit, so list order decides between duplicate
     * server ids.
     */
    public static EncounterSummary lookupEncounterSummary(List<EpisodeSummary> episodeSummaryList, int serverId) {
        if (serverId == 0 || episodeSummaryList == null || episodeSummaryList.size() == 0)
            return null;

        for (EpisodeSummary episodeSummary : episodeSummaryList) {
            if (episodeSummary == null)
                continue;
            EncounterSummary encounterSummary = EpisodeUtil.lookupEncounterSummary(serverId, episodeSummary.encounterSummaryList);

            if (encounterSummary != null)
                return encounterSummary;
        }
        return null;
    }

    /**
     * Compares serverUniqueId exactly and does not reject 0 itself, so a direct call with 0 can
     * match an entry whose server id was never set. The episode-list overload above filters 0
     * before calling.
     */
    public static EncounterSummary lookupEncounterSummary(int encounterId, List<EncounterSummary> encounterSummaries) {
        if (encounterSummaries == null || encounterSummaries.size() == 0)
            return null;

        for (EncounterSummary encounterSummary : encounterSummaries) {
            if (encounterSummary == null)
                continue;
            if (encounterSummary.serverUniqueId == encounterId)
                return encounterSummary;
        }
        return null;
    }

    /**
     * Returns null for id 0 before scanning, then returns the first encounter whose serverUniqueId
     * equals the id.
     */
    public static Encounter lookupEncounter(List<Encounter> encounters, int encounterId) {
        if (encounterId == 0 || encounters == null || encounters.size() == 0)
            return null;

        for (Encounter encounter : encounters) {
            if (encounter == null)
                continue;
            if (encounter.serverUniqueId == encounterId)
                return encounter;
        }
        return null;
    }


    public static int getLandingPage(int episodeTypeFilter, int appScreenLandingPage, boolean isDirectPrimaryAccess) {
        return 0;
    }

    /**
     * Instance method, unlike the rest of the class, so it needs an EpisodeUtil object. Each
     * non-null entry's stringValue is dereferenced, so it is expected to be non-null.
     */
    public DatagramInstance lookupDatagramInstance(List<DatagramInstance> datagramInstanceList, String stringValue) {

        if (datagramInstanceList == null || datagramInstanceList.isEmpty() )
            return null;

        if (TextUtils.isEmpty(stringValue))
            return null;

        for (DatagramInstance datagramInstance : datagramInstanceList) {
            if(datagramInstance != null
                    && !TextUtils.isEmpty(stringValue) && datagramInstance.stringValue.equalsIgnoreCase(stringValue))
                return datagramInstance;
        }

        return null;

    }


    /**
     * Only a null list is guarded. Entries are not null-checked, and the first address whose getId
     * equals practiceId is returned. An empty list simply gives null.
     */
    public static Address lookupPractice(List<Address> practices, int practiceId) {
        if (practices == null)
            return null;
        for (Address address : practices) {
            if (address.getId() == practiceId) {
                return address;
            }
        }
        return null;
    }
}
