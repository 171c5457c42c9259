/*
 * Part of the backend stand-in (stubs/server), part 4: what the server keeps of health records,
 * for RecordEndpoints. Rows are the app's own JSON (restclient/model) as it synced them:
 *
 *  - table "phrEpisodes" (id field "serverUniqueId"): the app's Episode (uuid, userId = the
 *    patient, enterpriseId = the practice, doctorUserId, encounterUuids...);
 *  - table "phrEncounters" (id "serverUniqueId"): the app's Encounter without its records
 *    (serverEpisodeId and episodeUuid link it to its episode);
 *  - table "phrRecords" (id "serverUniqueId"): the app's EncounterRecord (encounterUuid,
 *    serverEncounterId, recordInstanceId). A record is never changed in place by an edit: the app
 *    saves an edit as a new record of the same record instance (clientRecordInstanceId), and the
 *    record summaries show the latest record of each instance. A deletion marks every record of
 *    the instance with lastActionId 3;
 *  - table "phrFiles": {"urn","fileId","practiceId","recordUuid"}: which file of the store a URN
 *    names (form PDFs, attachments, thumbnails; the app downloads them by URN);
 *  - table "phrShares": {"recordUuid","fromUserId","toUserId","queueId","time"}: records sent to a
 *    patient (POST /phr/sendrecord), who may then read them (POST /phr/getrecords).
 *
 * File URNs are the app's ("urn:ZalsaVioPhrAttachment:location=...:practiceId=...:path=...:mime=...",
 * UrnBuilder). The app names a new file "location=local"; the server renames it "location=remote"
 * with a path of its own, unique by the record's uuid, and serves it once the app has uploaded it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Records {
    static final int ACTION_CREATE = 1;
    static final int ACTION_UPDATE = 2;
    static final int ACTION_DELETE = 3;
    static final int RECORD_TYPE_PDF = 1;
    static final int RECORD_TYPE_ATTACHMENT = 3;
    /** EncounterRecord.status: known to the server, its file still to come; fully synced. */
    static final int STATUS_CREATED = 2;
    static final int STATUS_SYNCED = 3;

    /** The fields of a record the server gives, which a record sent again by the app cannot change. */
    private static final String[] SERVER_KEPT = {"serverUniqueId", "serverEncounterId", "recordInstanceId",
            "encounterUuid", "episodeUuid", "attachmentFileUrn", "attachmentThumbnailUrn", "status"};

    private Records() {
    }

    // ---- tables ----

    static Store.Table episodes(Store store) {
        return store.table("phrEpisodes", "serverUniqueId");
    }

    static Store.Table encounters(Store store) {
        return store.table("phrEncounters", "serverUniqueId");
    }

    static Store.Table records(Store store) {
        return store.table("phrRecords", "serverUniqueId");
    }

    static Store.Table files(Store store) {
        return store.table("phrFiles");
    }

    static Store.Table shares(Store store) {
        return store.table("phrShares");
    }

    static JsonObject byUuid(Store.Table table, String uuid) {
        return Json.isEmpty(uuid) ? null : table.first(row -> uuid.equalsIgnoreCase(Json.str(row, "uuid")));
    }

    static JsonObject episode(Store store, String uuid) {
        return byUuid(episodes(store), uuid);
    }

    static JsonObject encounter(Store store, String uuid) {
        return byUuid(encounters(store), uuid);
    }

    static JsonObject record(Store store, String uuid) {
        return byUuid(records(store), uuid);
    }

    /** The records of an encounter, in the order the server got them. */
    static List<JsonObject> recordsOf(Store store, String encounterUuid) {
        return records(store).where(r -> encounterUuid != null && encounterUuid.equalsIgnoreCase(Json.str(r, "encounterUuid")));
    }

    static List<JsonObject> encountersOf(Store store, String episodeUuid) {
        return encounters(store).where(e -> episodeUuid != null && episodeUuid.equalsIgnoreCase(Json.str(e, "episodeUuid")));
    }

    /** The other records of the same record instance (the versions of one form record), itself included. */
    static List<JsonObject> instanceOf(Store store, JsonObject record) {
        int instanceId = Json.integer(record, "recordInstanceId");
        return records(store).where(r -> Json.integer(r, "recordInstanceId") == instanceId);
    }

    // ---- who may see and change what ----

    /** The patient, the patient's primary user (a family member's), or someone working in the practice. */
    static boolean mayWrite(Store store, int userId, int patientUserId, int practiceId) {
        if (userId == patientUserId || isPrimaryOf(store, userId, patientUserId)) {
            return true;
        }
        return practiceId != 0 && Practices.practiceRows(store).get(practiceId) != null
                && Practices.worksIn(store, practiceId, userId);
    }

    static boolean isPrimaryOf(Store store, int userId, int patientUserId) {
        JsonObject patient = store.user(patientUserId);
        return patient != null && userId != 0 && Json.integer(patient, "primaryUserId") == userId;
    }

    /** Whoever may write the record, or someone it was sent to. */
    static boolean maySee(Store store, int userId, JsonObject record) {
        String uuid = Json.str(record, "uuid");
        return mayWrite(store, userId, Json.integer(record, "userId"), Json.integer(record, "enterpriseId"))
                || shares(store).first(s -> Json.integer(s, "toUserId") == userId
                && uuid.equalsIgnoreCase(Json.str(s, "recordUuid"))) != null;
    }

    static void checkWrite(Store store, int userId, int patientUserId, int practiceId) {
        if (!mayWrite(store, userId, patientUserId, practiceId)) {
            throw new ApiException(403, ApiException.INVALID_REQUEST, "You may not change the records of this patient");
        }
    }

    // ---- sync: keeping what the app sends ----

    /** "yyyy-MM-dd HH:mm:ss" strings compare as their times do; a missing time is the oldest. */
    static boolean newer(JsonObject given, JsonObject kept) {
        String a = Json.str(given, "lastUpdatedTime");
        String b = Json.str(kept, "lastUpdatedTime");
        return !Json.isEmpty(a) && (Json.isEmpty(b) || a.compareTo(b) > 0);
    }

    private static void stamp(JsonObject row) {
        if (Json.isEmpty(Json.str(row, "lastUpdatedTime"))) {
            row.addProperty("lastUpdatedTime", Json.now());
        }
    }

    /** Keeps a new episode, or takes the app's newer one; its encounter uuids are joined, never dropped. */
    static JsonObject saveEpisode(Store store, JsonObject given, int userId) {
        JsonObject kept = episode(store, Json.str(given, "uuid"));
        if (kept == null) {
            checkWrite(store, userId, Json.integer(given, "userId"), Json.integer(given, "enterpriseId"));
            kept = given.deepCopy();
            kept.remove("serverUniqueId");
            kept.add("encounterUuids", new JsonArray());
            stamp(kept);
            episodes(store).insert(kept);
        } else {
            checkWrite(store, userId, Json.integer(kept, "userId"), Json.integer(kept, "enterpriseId"));
            if (newer(given, kept)) {
                JsonArray uuids = Json.array(kept, "encounterUuids");
                int id = Json.integer(kept, "serverUniqueId");
                for (String key : given.keySet()) {
                    kept.add(key, given.get(key).deepCopy());
                }
                kept.addProperty("serverUniqueId", id);
                kept.add("encounterUuids", uuids);
            }
        }
        for (JsonElement e : Json.array(given, "encounterUuids")) {
            addEncounterUuid(kept, e.getAsString());
        }
        return kept;
    }

    static void addEncounterUuid(JsonObject episode, String uuid) {
        JsonArray uuids = Json.array(episode, "encounterUuids");
        for (JsonElement e : uuids) {
            if (e.getAsString().equalsIgnoreCase(uuid)) {
                return;
            }
        }
        uuids.add(uuid);
        episode.add("encounterUuids", uuids);
    }

    /**
     * Keeps a new encounter or takes the app's newer one (its records apart), then each of its
     * records. An encounter sent without its episode's uuid joins the one episode of the request.
     */
    static JsonObject saveEncounter(Store store, JsonObject given, JsonObject requestEpisode, int userId) {
        String episodeUuid = Json.str(given, "episodeUuid");
        if (Json.isEmpty(episodeUuid) && requestEpisode != null) {
            episodeUuid = Json.str(requestEpisode, "uuid");
        }
        JsonObject episode = episode(store, episodeUuid);
        JsonObject kept = encounter(store, Json.str(given, "uuid"));
        if (kept == null) {
            if (episode == null) {
                throw ApiException.badRequest("Encounter " + Json.str(given, "uuid") + " names no episode the server knows");
            }
            checkWrite(store, userId, Json.integer(given, "userId"), Json.integer(given, "enterpriseId"));
            kept = withoutRecords(given);
            kept.remove("serverUniqueId");
            stamp(kept);
            encounters(store).insert(kept);
        } else {
            checkWrite(store, userId, Json.integer(kept, "userId"), Json.integer(kept, "enterpriseId"));
            JsonObject keptEpisode = episode(store, Json.str(kept, "episodeUuid"));
            if (newer(given, kept)) {
                int id = Json.integer(kept, "serverUniqueId");
                JsonObject update = withoutRecords(given);
                for (String key : update.keySet()) {
                    kept.add(key, update.get(key).deepCopy());
                }
                kept.addProperty("serverUniqueId", id);
                if (episode == null) {
                    episode = keptEpisode;
                }
            } else {
                episode = keptEpisode;
            }
        }
        if (episode != null) {
            kept.addProperty("episodeUuid", Json.str(episode, "uuid"));
            kept.addProperty("serverEpisodeId", Json.integer(episode, "serverUniqueId"));
            addEncounterUuid(episode, Json.str(kept, "uuid"));
        }
        for (JsonElement e : Json.array(given, "encounterRecords")) {
            if (e.isJsonObject()) {
                saveRecord(store, e.getAsJsonObject(), kept, episode);
            }
        }
        return kept;
    }

    private static JsonObject withoutRecords(JsonObject encounter) {
        JsonObject copy = encounter.deepCopy();
        copy.remove("encounterRecords");
        copy.remove("encounterRecordSummaryList");
        copy.remove("status");
        return copy;
    }

    /**
     * Keeps a new record of the encounter (its server ids, instance and file URNs given), or takes
     * the app's copy unless the server's is newer (times are to the second: an edit made in the
     * second the record was saved is taken too).
     */
    static JsonObject saveRecord(Store store, JsonObject given, JsonObject encounter, JsonObject episode) {
        JsonObject kept = record(store, Json.str(given, "uuid"));
        if (kept == null) {
            kept = given.deepCopy();
            kept.remove("serverUniqueId");
            stamp(kept);
            records(store).insert(kept);
            link(kept, encounter, episode);
            if (Json.integer(kept, "recordInstanceId") == 0) {
                String clientInstance = Json.str(kept, "clientRecordInstanceId");
                JsonObject first = Json.isEmpty(clientInstance) ? null
                        : records(store).first(r -> clientInstance.equalsIgnoreCase(Json.str(r, "clientRecordInstanceId")));
                kept.addProperty("recordInstanceId", first == null || first == kept
                        ? Json.integer(kept, "serverUniqueId") : Json.integer(first, "recordInstanceId"));
            }
            keepFiles(store, kept);
        } else if (!newer(kept, given)) {
            JsonObject update = given.deepCopy();
            for (String key : SERVER_KEPT) {
                update.remove(key);
            }
            for (String key : update.keySet()) {
                kept.add(key, update.get(key).deepCopy());
            }
            // e.g. an image attachment's strokes: its ink and the new thumbnail it names
            keepFiles(store, kept);
            if (Json.integer(kept, "lastActionId") == ACTION_DELETE) {
                for (JsonObject version : instanceOf(store, kept)) {
                    version.addProperty("lastActionId", ACTION_DELETE);
                    version.addProperty("lastUpdatedTime", Json.str(kept, "lastUpdatedTime"));
                }
            }
        }
        stampDatagramInstances(kept);
        return kept;
    }

    /** The record's new file URNs named as the server's; its status: synced unless a file it names is still to come. */
    private static void keepFiles(Store store, JsonObject kept) {
        int practiceId = Json.integer(kept, "enterpriseId");
        String uuid = Json.str(kept, "uuid");
        kept.addProperty("attachmentFileUrn", remoteUrn(Json.str(kept, "attachmentFileUrn"), practiceId, uuid));
        kept.addProperty("attachmentThumbnailUrn", remoteUrn(Json.str(kept, "attachmentThumbnailUrn"), practiceId, uuid));
        JsonObject pdf = Json.obj(kept, "pdfFormData");
        if (pdf != null) {
            JsonArray thumbnails = new JsonArray();
            for (JsonElement t : Json.array(pdf, "thumbnails")) {
                String urn = t.isJsonNull() ? "" : t.getAsString();
                if (!Json.isEmpty(urn)) {
                    thumbnails.add(remoteUrn(urn, practiceId, uuid));
                }
            }
            pdf.add("thumbnails", thumbnails);
            pdf.remove("thumbnailPath");
        }
        kept.remove("attachmentFilePath");
        kept.addProperty("status", hasFileToCome(store, kept) ? STATUS_CREATED : STATUS_SYNCED);
    }

    private static void link(JsonObject record, JsonObject encounter, JsonObject episode) {
        record.addProperty("encounterUuid", Json.str(encounter, "uuid"));
        record.addProperty("serverEncounterId", Json.integer(encounter, "serverUniqueId"));
        if (episode != null) {
            record.addProperty("episodeUuid", Json.str(episode, "uuid"));
        }
    }

    /** The datagram instances of a record carry the ids of the record, its encounter and episode. */
    private static void stampDatagramInstances(JsonObject record) {
        for (JsonElement e : Json.array(record, "datagramInstances")) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject d = e.getAsJsonObject();
            d.addProperty("patientUserId", Json.integer(record, "userId"));
            d.addProperty("encounterRecordId", Json.integer(record, "serverUniqueId"));
            d.addProperty("encounterId", Json.integer(record, "serverEncounterId"));
            if (Json.isEmpty(Json.str(d, "deletedFlag"))) {
                d.addProperty("deletedFlag", "N");
            }
        }
    }

    /** An attachment whose file, or a form record whose thumbnail, has not come yet. */
    private static boolean hasFileToCome(Store store, JsonObject record) {
        for (String urn : urnsOf(record)) {
            if (file(store, urn) == null) {
                return true;
            }
        }
        return false;
    }

    static List<String> urnsOf(JsonObject record) {
        List<String> urns = new ArrayList<>();
        if (Json.integer(record, "recordTypeId") == RECORD_TYPE_ATTACHMENT && !Json.isEmpty(Json.str(record, "attachmentFileUrn"))) {
            urns.add(Json.str(record, "attachmentFileUrn"));
        }
        JsonArray thumbnails = Json.array(Json.obj(record, "pdfFormData"), "thumbnails");
        if (thumbnails.size() > 0 && !thumbnails.get(0).isJsonNull()) {
            urns.add(thumbnails.get(0).getAsString());
        }
        return urns;
    }

    // ---- what the app reads ----

    /** The record as the app's EncounterRecordSummary. */
    static JsonObject recordSummary(JsonObject record) {
        JsonObject s = new JsonObject();
        for (String key : new String[]{"recordTypeId", "inputTypeId", "enterpriseId", "languageId", "lastActionId",
                "lastUpdatedTime", "recordDate", "recordDescription", "recordGroupId", "userId", "uuid",
                "dictionaryRecordDatagramId", "dictionaryRecordUuid", "dictionaryUuid", "serverEncounterId",
                "serverUniqueId", "recordInstanceId", "recordInstanceTypeId", "attachmentFileUrn",
                "attachmentThumbnailUrn", "attachmentFileType", "attachmentOriginalFilename", "attachmentMime",
                "status", "createdByFlag", "version", "documentTypeId", "documentClassId", "encounterUuid", "episodeUuid"}) {
            if (Json.has(record, key)) {
                s.add(key, record.get(key).deepCopy());
            }
        }
        s.addProperty("clientRecordInstanceUuid", Json.str(record, "clientRecordInstanceId"));
        JsonObject pdf = Json.obj(record, "pdfFormData");
        s.add("pdfThumbnails", Json.array(pdf, "thumbnails").deepCopy());
        s.addProperty("pdfFormId", Json.integer(pdf, "pdfFormId"));
        s.addProperty("formTypeId", Json.integer(pdf, "formTypeId"));
        s.addProperty("formSecurityId", Json.integer(pdf, "formSecurityId"));
        s.addProperty("syncStatus", Json.integer(record, "status"));
        return s;
    }

    /** The summaries of an encounter's records that pass the test: the latest record of each instance. */
    static JsonArray recordSummaries(Store store, String encounterUuid, Predicate<JsonObject> test) {
        Map<Integer, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject r : recordsOf(store, encounterUuid)) {
            int instance = Json.integer(r, "recordInstanceId");
            JsonObject before = latest.get(instance);
            if (before == null || LATEST_FIRST.compare(r, before) < 0) {
                latest.put(instance, r);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : latest.values()) {
            if (test.test(r)) {
                list.add(recordSummary(r));
            }
        }
        return list;
    }

    static final Comparator<JsonObject> LATEST_FIRST = (a, b) -> {
        int c = String.valueOf(Json.str(b, "lastUpdatedTime")).compareTo(String.valueOf(Json.str(a, "lastUpdatedTime")));
        return c != 0 ? c : Integer.compare(Json.integer(b, "serverUniqueId"), Json.integer(a, "serverUniqueId"));
    };

    /** The encounter as the app's EncounterSummary, with the summaries of its records that pass the test. */
    static JsonObject encounterSummary(Store store, JsonObject encounter, Predicate<JsonObject> test) {
        JsonObject s = new JsonObject();
        for (String key : new String[]{"doctorUserId", "encounterDate", "encounterDescription", "enterpriseId",
                "episodeUuid", "lastActionId", "lastUpdatedTime", "userId", "uuid", "serverEpisodeId",
                "serverUniqueId", "securityId", "isReadOnly"}) {
            if (Json.has(encounter, key)) {
                s.add(key, encounter.get(key).deepCopy());
            }
        }
        s.add("encounterRecordSummaryList", recordSummaries(store, Json.str(encounter, "uuid"), test));
        return s;
    }

    /** The encounter as the app's Encounter: with all its records when full, else without them. */
    static JsonObject encounterJson(Store store, JsonObject encounter, boolean full) {
        JsonObject e = encounter.deepCopy();
        JsonArray records = new JsonArray();
        if (full) {
            for (JsonObject r : recordsOf(store, Json.str(encounter, "uuid"))) {
                records.add(Json.copy(r));
            }
        }
        e.add("encounterRecords", records);
        e.add("encounterRecordSummaryList", full ? recordSummaries(store, Json.str(encounter, "uuid"), r -> true) : new JsonArray());
        if (!e.has("attachments")) {
            e.add("attachments", new JsonArray());
        }
        if (!e.has("consent")) {
            e.add("consent", new JsonArray());
        }
        return e;
    }

    /**
     * The episode as the app's EpisodeSummary: the episode, its encounters (without their records:
     * the app asks for an encounter's records when it opens one) and their summaries, each with the
     * records that pass the test; null when no record passes and onlyWithRecords is set.
     */
    static JsonObject episodeSummary(Store store, JsonObject episode, Predicate<JsonObject> test, boolean onlyWithRecords) {
        JsonArray encounterList = new JsonArray();
        JsonArray summaries = new JsonArray();
        for (JsonObject encounter : encountersOf(store, Json.str(episode, "uuid"))) {
            JsonObject summary = encounterSummary(store, encounter, test);
            if (onlyWithRecords && Json.array(summary, "encounterRecordSummaryList").size() == 0) {
                continue;
            }
            encounterList.add(encounterJson(store, encounter, false));
            summaries.add(summary);
        }
        if (onlyWithRecords && summaries.size() == 0) {
            return null;
        }
        JsonObject s = new JsonObject();
        s.add("episode", Json.copy(episode));
        s.add("encounters", encounterList);
        s.add("encounterSummaryList", summaries);
        return s;
    }

    /** Newest episode first (by date, then by id). */
    static final Comparator<JsonObject> EPISODES_NEWEST_FIRST = (a, b) -> {
        int c = String.valueOf(Json.str(b, "episodeDate")).compareTo(String.valueOf(Json.str(a, "episodeDate")));
        return c != 0 ? c : Integer.compare(Json.integer(b, "serverUniqueId"), Json.integer(a, "serverUniqueId"));
    };

    /** The practices of the episodes as the app's Address list (PatientEpisodeSummaryResponse.enterprises). */
    static JsonArray enterprises(Store store, List<JsonObject> episodes) {
        JsonArray list = new JsonArray();
        List<Integer> seen = new ArrayList<>();
        for (JsonObject episode : episodes) {
            int practiceId = Json.integer(episode, "enterpriseId");
            if (seen.contains(practiceId)) {
                continue;
            }
            seen.add(practiceId);
            JsonObject row = Practices.practiceRows(store).get(practiceId);
            JsonObject address = row == null ? null : Json.obj(Json.obj(row, "practice"), "address");
            if (address != null) {
                JsonObject a = address.deepCopy();
                a.addProperty("id", practiceId);
                list.add(a);
            }
        }
        return list;
    }

    // ---- files named by URN ----

    /** The parts of a URN ("urn:NID:key=value:key=value..."), keys in lower case. */
    static Map<String, String> urnParts(String urn) {
        Map<String, String> parts = new LinkedHashMap<>();
        if (urn == null) {
            return parts;
        }
        for (String part : urn.split(":")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                parts.put(part.substring(0, eq).toLowerCase(java.util.Locale.ROOT), part.substring(eq + 1));
            }
        }
        return parts;
    }

    /** The app's URN of a new file ("location=local") as the server names it: remote, its path unique by the record's uuid. */
    static String remoteUrn(String urn, int practiceId, String recordUuid) {
        Map<String, String> parts = urnParts(urn);
        if (Json.isEmpty(urn) || !"local".equalsIgnoreCase(parts.get("location"))) {
            return urn;
        }
        String name = parts.getOrDefault("path", "file");
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        name = name.substring(slash + 1);
        String path = name.startsWith(recordUuid) ? name : recordUuid + "-" + name;
        return fileUrn("ZalsaVioPhrAttachment", practiceId, path, parts.getOrDefault("mime", "application/octet-stream"));
    }

    static String fileUrn(String nid, int practiceId, String path, String mime) {
        return "urn:" + nid + ":location=remote:practiceId=" + practiceId + ":path=" + path + ":mime=" + mime;
    }

    /** Keeps a file under a URN (a file kept before under it is replaced). */
    static void putFile(Store store, String urn, String contentType, String name, byte[] data, int practiceId, String recordUuid) {
        JsonObject row = files(store).first(f -> urn.equals(Json.str(f, "urn")));
        if (row == null) {
            row = files(store).insert(new JsonObject());
        }
        row.addProperty("urn", urn);
        row.addProperty("fileId", store.putFile(contentType, name, data));
        row.addProperty("practiceId", practiceId);
        row.addProperty("recordUuid", recordUuid);
    }

    static JsonObject fileRow(Store store, String urn) {
        return Json.isEmpty(urn) ? null : files(store).first(f -> urn.equals(Json.str(f, "urn")));
    }

    static Store.StoredFile file(Store store, String urn) {
        JsonObject row = fileRow(store, urn);
        return row == null ? null : store.file(Json.integer(row, "fileId"));
    }
}
