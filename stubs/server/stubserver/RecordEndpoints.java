/*
 * Part of the backend stand-in (stubs/server), part 4: PhrApi (/phr/..., /ddb/previous...),
 * FormApi (/pdfform, /pdfform/getfile), FormDataApplicationApi (/formdata/...), DictionaryApi
 * (/ddb/..., /pdfform/suggestions) and LogApi's form-instance logs (/logs/formInstance/...,
 * /logs/forminstance/getuserapps). Files go in the store (store.putFile / store.file); a file of
 * the store is also served at GET /files/ID. The PDF forms the app reads at sign-in (pdfForms,
 * userPdfForms, pdfFormGroups...) join every sign-in answer through store.addSignInPart.
 *
 * Health records (Records): the app saves a record by syncing its episode and encounter
 * (POST /phr/syncrecords, a SyncRecordRequest); the server keeps what is new or newer, gives
 * server ids, record instances and file URNs, and answers each episode and encounter with all it
 * holds of them, so a device also gets what other devices saved there since its last sync. The
 * app then uploads the record's files (POST /phr/uploadattachment, multipart: the JSON part
 * "partJson", the file "partFile"): request type 1 a form record's thumbnail, 2 an attachment, 3 a
 * field's attachment. A record sent to its patient (POST /phr/sendrecord, or a sync naming it in
 * sharedRecordUuids) reaches the patient as a notification of type 33 (the record uuids in
 * "encounterRecordUuids"), and the patient may read it (POST /phr/getrecords).
 *
 * Forms (Forms): the PDF forms of a practice and their fields, served by practice or by id, and
 * their files by URN. The data dictionary (stubs/server/dictionary.json: the standard
 * dictionaries, datagrams, widget options, suggestions and order sets) answers the dictionary
 * endpoints; suggestions also rank what the doctor has written before in the same field.
 *
 * Form applications (table "formInstanceLogs", id "uniqueId": the app's FormInstanceLog): an
 * application opens an episode and encounter for its customer, is submitted or cancelled, and is
 * listed in the form-instance logs.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

final class RecordEndpoints {
    static final int NOTIFICATION_TYPE_RECORDS_SENT = 33;
    static final int UPLOAD_THUMBNAIL = 1;
    static final int UPLOAD_ATTACHMENT = 2;
    static final int UPLOAD_FIELD_ATTACHMENT = 3;
    static final String[] LOG_STATUS = {"", "Created", "Submitted internally", "Resubmitted", "Cancelled", "Submitted"};

    private RecordEndpoints() {
    }

    /**
     * Adds this part's routes to the router (router.route for a signed-in session, router.open for
     * none); handlers keep their data in the store (the router holds its lock while they run) and
     * publish live changes with pubSub.publish(topic, json).
     */
    static void register(Router router, Store store, PubSubHub pubSub) {
        store.addSignInPart((user, answer) -> Forms.signInPart(store, user, answer));
        // Tables whose id field is not "id" are made here, before any part asks for them by name alone.
        Forms.forms(store);
        Records.episodes(store);
        Records.encounters(store);
        Records.records(store);
        logs(store);

        router.route("GET", "/pdfform", r -> pdfForms(store, r));
        router.route("GET", "/pdfform/getfile", r -> formFile(store, r));

        router.route("GET", "/phr/datadictionary", r -> dataDictionaries(store));
        router.route("GET", "/phr/patientepisodesummary", r -> patientEpisodeSummary(store, r));
        router.route("GET", "/phr/episode", r -> episodesForUser(store, r));
        router.route("GET", "/phr/episodesummary", r -> episodeSummary(store, r));
        router.route("GET", "/phr/encounter", r -> encounter(store, r));
        router.open("GET", "/phr/downloadattachment", r -> downloadAttachment(store, r));
        router.route("POST", "/phr/uploadattachment", r -> uploadAttachment(store, r));
        router.route("POST", "/phr/syncrecords", r -> sync(store, pubSub, r));
        router.route("POST", "/phr/getcontext", r -> context(store, r));
        router.route("POST", "/phr/sendrecord", r -> sendRecords(store, pubSub, r));
        router.route("POST", "/phr/getrecords", r -> sharedRecords(store, r));
        router.route("POST", "/phr/deleterecord", r -> deleteRecords(store, r));
        router.route("POST", "/phr/buildthumbnails", r -> buildThumbnails(store, r));
        router.route("POST", "/phr/validateRecordAuthorizer", r -> validateAuthorizer(store, r));
        router.route("POST", "/phr/screen", r -> screen(store, r));
        router.route("POST", "/phr/savescreen", r -> saveScreen(store, r));
        router.route("POST", "/ddb/previousMedications", r -> previous(store, r, "medications"));
        router.route("POST", "/ddb/previousDiagnosis", r -> previous(store, r, "diagnosis"));
        router.route("POST", "/ddb/previousServiceOrders", r -> previous(store, r, "serviceOrders"));

        router.route("POST", "/ddb/getSelectedDatagrams", r -> datagrams(store, r));
        router.route("POST", "/ddb/widgetOptions", r -> widgetOptions(store, r));
        router.route("POST", "/ddb/widgetOptionsMultiple", r -> widgetOptionsList(store, r));
        router.route("POST", "/ddb/medicationOrderSets", r -> orderSets(store, "medicationOrderSets"));
        router.route("POST", "/ddb/medicationOrderSetItems", r -> orderSetItems(store, r, "medicationOrderSets"));
        router.route("POST", "/ddb/serviceOrderSets", r -> orderSets(store, "serviceOrderSets"));
        router.route("POST", "/ddb/serviceOrderSetItems", r -> orderSetItems(store, r, "serviceOrderSets"));
        router.route("POST", "/pdfform/suggestions", r -> suggestions(store, r));

        router.route("POST", "/formdata/newapp", r -> newApplication(store, r));
        router.route("POST", "/formdata/getapp", r -> getApplication(store, r));
        router.route("POST", "/formdata/submitapp", r -> submitApplication(store, r));
        router.route("POST", "/formdata/cancelapp", r -> cancelApplication(store, r));
        router.route("POST", "/logs/formInstance/get", r -> formInstanceLogs(store, r));
        router.route("POST", "/logs/formInstance/getpending", r -> pendingFormInstanceLogs(store, r));
        router.route("POST", "/logs/forminstance/getuserapps", r -> formInstancesByExternalId(store, r));
    }

    // ---- forms ----

    /** GET /pdfform: by pdfFormId a PdfFormResponse, else the forms of practiceId (PdfFormsResponse). */
    static JsonObject pdfForms(Store store, Request r) {
        JsonObject answer = new JsonObject();
        if (r.param("pdfFormId") != null) {
            answer.add("pdfForm", Json.copy(Forms.form(store, r.intParam("pdfFormId"))));
            return answer;
        }
        int practiceId = r.intParam("practiceId");
        Practices.row(store, practiceId);
        if (!Practices.worksIn(store, practiceId, r.userId())) {
            throw new ApiException(403, ApiException.INVALID_REQUEST, "You do not work in this practice");
        }
        List<JsonObject> forms = Forms.liveOfPractice(store, practiceId);
        String updated = "";
        for (JsonObject f : forms) {
            String t = Json.str(f, "lastUpdatedTime");
            if (t != null && t.compareTo(updated) > 0) {
                updated = t;
            }
        }
        answer.add("pdfForms", Json.toArray(Practices.copies(forms)));
        answer.add("pdfFormGroups", Forms.group(store, Forms.GROUP_PRESCRIPTION, practiceId, forms));
        answer.addProperty("lastUpdatedTime", updated.isEmpty() ? Json.now() : updated);
        return answer;
    }

    /** GET /pdfform/getfile: the file a form names by URN (its PDF, or its recognizer dictionary). */
    static Reply formFile(Store store, Request r) {
        Forms.siteForms(store);
        Store.StoredFile f = Records.file(store, r.param("fileUrn"));
        if (f == null) {
            throw ApiException.notFound("No form file " + r.param("fileUrn"));
        }
        return Reply.bytes(f.contentType, f.data);
    }

    // ---- the data dictionary ----

    static JsonObject dictionary(Store store) {
        Store.Table table = store.table("dataDictionary");
        JsonObject d = table.get(1);
        if (d == null) {
            d = table.put(1, Json.parse(Forms.readData("dictionary.json")).getAsJsonObject());
        }
        return d;
    }

    /** GET /phr/datadictionary: the standard dictionaries a practice may choose (DataDictionaryResponse). */
    static JsonObject dataDictionaries(Store store) {
        JsonObject answer = new JsonObject();
        answer.add("standardDictionaries", Json.array(dictionary(store), "standardDictionaries").deepCopy());
        return answer;
    }

    private static JsonObject parameters(Request r) {
        JsonObject p = Json.obj(r.json(), "requestParameters");
        return p == null ? new JsonObject() : p;
    }

    /** GetDatagramRequest: the datagrams of those ids the dictionary has. */
    static JsonObject datagrams(Store store, Request r) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement e : Json.array(parameters(r), "datagramIds")) {
            ids.add(e.getAsString());
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : Json.array(dictionary(store), "datagrams")) {
            if (ids.contains(Json.str(e.getAsJsonObject(), "datagramId"))) {
                list.add(e.deepCopy());
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("datagrams", list);
        return answer;
    }

    private static JsonArray options(Store store, String dictionaryReferenceId) {
        for (JsonElement e : Json.array(dictionary(store), "widgetOptions")) {
            if (String.valueOf(dictionaryReferenceId).equalsIgnoreCase(Json.str(e.getAsJsonObject(), "dictionaryReferenceId"))) {
                return Json.array(e.getAsJsonObject(), "options").deepCopy();
            }
        }
        return new JsonArray();
    }

    /** WidgetOptionsRequest: the options of a dictionary reference (WidgetOptionsResponse). */
    static JsonObject widgetOptions(Store store, Request r) {
        String refId = Json.str(parameters(r), "dictionaryReferenceId");
        JsonObject answer = new JsonObject();
        answer.addProperty("dictionaryReferenceId", refId);
        answer.add("options", options(store, refId));
        return answer;
    }

    /** WidgetOptionsListRequest: the options of several dictionary references (WidgetOptionsListResponse). */
    static JsonObject widgetOptionsList(Store store, Request r) {
        JsonArray dictionaries = new JsonArray();
        for (JsonElement e : Json.array(parameters(r), "dictionaryReferenceIds")) {
            JsonObject d = new JsonObject();
            d.addProperty("dictionaryReferenceId", e.getAsString());
            d.add("options", options(store, e.getAsString()));
            dictionaries.add(d);
        }
        JsonObject answer = new JsonObject();
        answer.add("dictionaries", dictionaries);
        return answer;
    }

    /** The order sets of a kind, as options. */
    static JsonObject orderSets(Store store, String kind) {
        JsonArray options = new JsonArray();
        for (JsonElement e : Json.array(dictionary(store), kind)) {
            options.add(Json.obj(e.getAsJsonObject(), "option").deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.add("options", options);
        return answer;
    }

    /** The items of one order set (requestParameters.orderSetId), as new datagram instances. */
    static JsonObject orderSetItems(Store store, Request r, String kind) {
        int setId = Json.integer(parameters(r), "orderSetId");
        JsonArray items = null;
        for (JsonElement e : Json.array(dictionary(store), kind)) {
            if (Json.integer(Json.obj(e.getAsJsonObject(), "option"), "uniqueId") == setId) {
                items = Json.array(e.getAsJsonObject(), "items");
            }
        }
        if (items == null) {
            throw ApiException.notFound("No order set " + setId);
        }
        JsonArray instances = new JsonArray();
        for (JsonElement item : items) {
            JsonObject instance = item.getAsJsonObject().deepCopy();
            instance.addProperty("uuid", UUID.randomUUID().toString());
            instances.add(instance);
        }
        JsonObject answer = new JsonObject();
        answer.add("datagramInstances", instances);
        return answer;
    }

    /**
     * WidgetOptionsRequest at /pdfform/suggestions: the dictionary's suggestions of the reference,
     * joined with what the doctor has written in the same datagram in earlier records, ranked by
     * relevance (each earlier use adds 10).
     */
    static JsonObject suggestions(Store store, Request r) {
        JsonObject p = parameters(r);
        String refId = Json.str(p, "dictionaryReferenceId");
        int doctorId = Json.integer(p, "doctorUserId") != 0 ? Json.integer(p, "doctorUserId") : r.userId();
        String datagramId = null;
        Map<String, JsonObject> byText = new LinkedHashMap<>();
        for (JsonElement e : Json.array(dictionary(store), "suggestions")) {
            JsonObject group = e.getAsJsonObject();
            if (String.valueOf(refId).equalsIgnoreCase(Json.str(group, "dictionaryReferenceId"))) {
                datagramId = Json.str(group, "datagramId");
                for (JsonElement s : Json.array(group, "sugg")) {
                    byText.put(Json.str(s.getAsJsonObject(), "sugt").toLowerCase(Locale.ROOT), s.getAsJsonObject().deepCopy());
                }
            }
        }
        if (datagramId != null) {
            for (JsonObject record : Records.records(store).all()) {
                JsonObject encounter = Records.encounter(store, Json.str(record, "encounterUuid"));
                if (Json.integer(record, "lastActionId") == Records.ACTION_DELETE || encounter == null
                        || Json.integer(encounter, "doctorUserId") != doctorId) {
                    continue;
                }
                for (JsonObject instance : instances(record, datagramId)) {
                    String text = Json.str(instance, "stringValue");
                    if (Json.isEmpty(text)) {
                        continue;
                    }
                    JsonObject s = byText.get(text.trim().toLowerCase(Locale.ROOT));
                    if (s == null) {
                        s = new JsonObject();
                        s.addProperty("sugt", text.trim());
                        s.addProperty("dgid", datagramId);
                        s.addProperty("rv", 0);
                        byText.put(text.trim().toLowerCase(Locale.ROOT), s);
                    }
                    s.addProperty("rv", Json.integer(s, "rv") + 10);
                }
            }
        }
        List<JsonObject> ranked = new ArrayList<>(byText.values());
        ranked.sort((a, b) -> Integer.compare(Json.integer(b, "rv"), Json.integer(a, "rv")));
        JsonObject answer = new JsonObject();
        answer.addProperty("dictionaryReferenceId", refId);
        answer.add("sugg", Json.toArray(ranked));
        return answer;
    }

    /** The live datagram instances of a record for one datagram (dgPath). */
    private static List<JsonObject> instances(JsonObject record, String datagramId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Json.array(record, "datagramInstances")) {
            if (e.isJsonObject() && datagramId.equalsIgnoreCase(Json.str(e.getAsJsonObject(), "dgPath"))
                    && !"Y".equalsIgnoreCase(Json.str(e.getAsJsonObject(), "deletedFlag"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    // ---- reading records ----

    private static void checkPatient(Store store, Request r, int patientUserId, int practiceId) {
        if (store.user(patientUserId) == null) {
            throw new ApiException(404, ApiException.USER_NOT_FOUND, "No patient " + patientUserId);
        }
        if (!Records.mayWrite(store, r.userId(), patientUserId, practiceId)) {
            throw new ApiException(403, ApiException.INVALID_REQUEST, "You may not read the records of this patient");
        }
    }

    /** The episodes of a patient at a practice (every practice for 0), newest first. */
    private static List<JsonObject> episodesOf(Store store, int patientUserId, int practiceId) {
        List<JsonObject> list = Records.episodes(store).where(e -> Json.integer(e, "userId") == patientUserId
                && (practiceId == 0 || Json.integer(e, "enterpriseId") == practiceId));
        list.sort(Records.EPISODES_NEWEST_FIRST);
        return list;
    }

    /** GET /phr/episode: the episodes of a patient at a practice (EpisodeResponse), by one doctor when doctorUserId is given. */
    static JsonObject episodesForUser(Store store, Request r) {
        int patientUserId = r.intParam("userId");
        int practiceId = r.intParam("enterpriseId");
        int doctorUserId = r.intParam("doctorUserId");
        checkPatient(store, r, patientUserId, practiceId);
        JsonArray episodes = new JsonArray();
        String updated = "";
        int count = 0;
        for (JsonObject episode : episodesOf(store, patientUserId, practiceId)) {
            if (doctorUserId != 0 && Json.integer(episode, "doctorUserId") != doctorUserId) {
                continue;
            }
            episodes.add(Json.copy(episode));
            String t = String.valueOf(Json.str(episode, "lastUpdatedTime"));
            updated = t.compareTo(updated) > 0 ? t : updated;
            for (JsonObject encounter : Records.encountersOf(store, Json.str(episode, "uuid"))) {
                count += Records.recordsOf(store, Json.str(encounter, "uuid")).stream()
                        .filter(x -> Json.integer(x, "lastActionId") != Records.ACTION_DELETE).count();
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("episodes", episodes);
        answer.addProperty("encounterRecordCount", count);
        answer.addProperty("lastUpdatedTime", updated.isEmpty() ? Json.now() : updated);
        return answer;
    }

    /**
     * GET /phr/episodesummary: a page of a patient's episodes at a practice, newest first
     * (EpisodeSummaryResponse): fetchCount of them after lastEpisodeId (all for 0), or the one
     * holding encounterId. lastEpisodeId answers the last one given while more remain, else 0.
     */
    static JsonObject episodeSummary(Store store, Request r) {
        int patientUserId = r.intParam("userId");
        int practiceId = r.intParam("enterpriseId");
        int fetchCount = r.intParam("fetchCount");
        int lastEpisodeId = r.intParam("lastEpisodeId");
        int encounterId = r.intParam("encounterId");
        checkPatient(store, r, patientUserId, practiceId);
        List<JsonObject> episodes = episodesOf(store, patientUserId, practiceId);
        if (encounterId != 0) {
            JsonObject encounter = Records.encounters(store).get(encounterId);
            String episodeUuid = encounter == null ? null : Json.str(encounter, "episodeUuid");
            episodes.removeIf(e -> !Json.str(e, "uuid").equalsIgnoreCase(String.valueOf(episodeUuid)));
        } else if (lastEpisodeId != 0) {
            int at = -1;
            for (int i = 0; i < episodes.size(); i++) {
                if (Json.integer(episodes.get(i), "serverUniqueId") == lastEpisodeId) {
                    at = i;
                }
            }
            episodes = episodes.subList(at + 1, episodes.size());
        }
        boolean more = fetchCount > 0 && episodes.size() > fetchCount;
        if (more) {
            episodes = episodes.subList(0, fetchCount);
        }
        JsonArray summaries = new JsonArray();
        for (JsonObject episode : episodes) {
            summaries.add(Records.episodeSummary(store, episode, x -> true, false));
        }
        JsonObject answer = new JsonObject();
        answer.add("episodesSummary", summaries);
        answer.addProperty("lastEpisodeId", more ? Json.integer(episodes.get(episodes.size() - 1), "serverUniqueId") : 0);
        answer.add("user", Practices.userJson(store, patientUserId));
        if (practiceId != 0) {
            answer.add("practice", Practices.practiceJson(store, practiceId, r.userId()));
        }
        return answer;
    }

    /** GET /phr/encounter: one encounter with all its records (EncounterResponse), by server id or uuid. */
    static JsonObject encounter(Store store, Request r) {
        JsonObject encounter = Records.encounter(store, r.param("encounterUuid"));
        if (encounter == null && r.intParam("encounterId") != 0) {
            encounter = Records.encounters(store).get(r.intParam("encounterId"));
        }
        if (encounter == null) {
            throw ApiException.notFound("No encounter " + r.param("encounterUuid"));
        }
        if (!Records.mayWrite(store, r.userId(), Json.integer(encounter, "userId"), Json.integer(encounter, "enterpriseId"))) {
            boolean shared = false;
            for (JsonObject record : Records.recordsOf(store, Json.str(encounter, "uuid"))) {
                shared |= Records.maySee(store, r.userId(), record);
            }
            if (!shared) {
                throw new ApiException(403, ApiException.INVALID_REQUEST, "You may not read this encounter");
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("encounter", Records.encounterJson(store, encounter, true));
        return answer;
    }

    /** The episodes holding the records that pass the test, as PatientEpisodeSummaryResponse. */
    private static JsonObject patientRecords(Store store, List<JsonObject> episodes, java.util.function.Predicate<JsonObject> test) {
        JsonArray summaries = new JsonArray();
        List<JsonObject> withRecords = new ArrayList<>();
        for (JsonObject episode : episodes) {
            JsonObject summary = Records.episodeSummary(store, episode, test, true);
            if (summary != null) {
                summaries.add(summary);
                withRecords.add(episode);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("episodesSummary", summaries);
        answer.add("enterprises", Records.enterprises(store, withRecords));
        answer.addProperty("lastEpisodeId", 0);
        return answer;
    }

    /** GET /phr/patientepisodesummary?UserId=: all records of a patient at every practice, for the patient or the family's primary user. */
    static JsonObject patientEpisodeSummary(Store store, Request r) {
        int patientUserId = r.param("UserId") != null ? r.intParam("UserId") : r.intParam("userId");
        if (store.user(patientUserId) == null) {
            throw new ApiException(404, ApiException.USER_NOT_FOUND, "No user " + patientUserId);
        }
        if (r.userId() != patientUserId && !Records.isPrimaryOf(store, r.userId(), patientUserId)) {
            throw new ApiException(403, ApiException.INVALID_REQUEST, "These are not your records");
        }
        return patientRecords(store, episodesOf(store, patientUserId, 0), x -> true);
    }

    /** PhrGetRecordsRequest: the records of those uuids the caller may see (sent to them, or their own). */
    static JsonObject sharedRecords(Store store, Request r) {
        Set<String> uuids = new LinkedHashSet<>();
        List<JsonObject> episodes = new ArrayList<>();
        for (JsonElement e : Json.array(r.json(), "sharedRecordUuids")) {
            JsonObject record = Records.record(store, e.getAsString().trim());
            if (record == null || !Records.maySee(store, r.userId(), record)) {
                continue;
            }
            uuids.add(Json.str(record, "uuid"));
            JsonObject episode = Records.episode(store, Json.str(record, "episodeUuid"));
            if (episode != null && !episodes.contains(episode)) {
                episodes.add(episode);
            }
        }
        episodes.sort(Records.EPISODES_NEWEST_FIRST);
        return patientRecords(store, episodes, x -> uuids.contains(Json.str(x, "uuid")));
    }

    /**
     * GET /phr/downloadattachment: a record's file by URN, for whoever may see the record. The app's
     * image loader (Glide) fetches thumbnails and pictures at this address without the session
     * header: then the URN, which holds the record's uuid, is what names the file.
     */
    static Reply downloadAttachment(Store store, Request r) {
        String urn = r.param("fileUrn");
        JsonObject row = Records.fileRow(store, urn);
        if (row == null) {
            throw ApiException.notFound("No file " + urn);
        }
        JsonObject record = Records.record(store, Json.str(row, "recordUuid"));
        if (record != null && r.session != null && !Records.maySee(store, r.userId(), record)) {
            throw new ApiException(403, ApiException.INVALID_REQUEST, "You may not read this file");
        }
        Store.StoredFile f = store.file(Json.integer(row, "fileId"));
        return Reply.bytes(f.contentType, f.data);
    }

    // ---- saving records ----

    /** SyncRecordRequest: keeps the episodes and encounters sent, and answers them as the server now holds them (SyncRecordResponse). */
    static JsonObject sync(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonArray givenEpisodes = Json.array(request, "episodes");
        JsonArray episodes = new JsonArray();
        JsonObject onlyEpisode = null;
        for (JsonElement e : givenEpisodes) {
            if (e.isJsonObject()) {
                JsonObject kept = Records.saveEpisode(store, e.getAsJsonObject(), r.userId());
                episodes.add(kept);
                onlyEpisode = givenEpisodes.size() == 1 ? kept : null;
            }
        }
        List<JsonObject> encounters = new ArrayList<>();
        for (JsonElement e : Json.array(request, "encounters")) {
            if (e.isJsonObject()) {
                encounters.add(Records.saveEncounter(store, e.getAsJsonObject(), onlyEpisode, r.userId()));
            }
        }
        List<String> shared = new ArrayList<>();
        for (JsonElement e : Json.array(request, "sharedRecordUuids")) {
            shared.add(e.getAsString());
        }
        if (!shared.isEmpty()) {
            send(store, pubSub, r.userId(), shared, 0);
        }
        JsonArray episodeList = new JsonArray();
        for (JsonElement e : episodes) {
            episodeList.add(e.deepCopy());
        }
        JsonArray encounterList = new JsonArray();
        JsonArray summaries = new JsonArray();
        JsonArray logs = new JsonArray();
        for (JsonObject encounter : encounters) {
            encounterList.add(Records.encounterJson(store, encounter, true));
            summaries.add(Records.encounterSummary(store, encounter, x -> true));
            int encounterId = Json.integer(encounter, "serverUniqueId");
            for (JsonObject log : logs(store).where(l -> Json.integer(l, "encounterId") == encounterId)) {
                logs.add(logJson(log));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("episodes", episodeList);
        answer.add("encounters", encounterList);
        answer.add("encounterSummaryList", summaries);
        answer.add("formInstanceLogs", logs);
        return answer;
    }

    /** UploadAttachmentRequest ("partJson") and the file ("partFile"): a record's thumbnail, attachment, or a field's attachment. */
    static JsonObject uploadAttachment(Store store, Request r) {
        JsonObject request = r.partJson("partJson");
        Request.Part file = r.part("partFile");
        if (file == null) {
            throw ApiException.badRequest("The upload has no file");
        }
        String uuid = Json.str(request, "encounterRecordUuid");
        String contentType = file.contentType == null ? "application/octet-stream" : file.contentType;
        int type = Json.integer(request, "requestType");
        if (type == UPLOAD_FIELD_ATTACHMENT) {
            for (JsonObject record : Records.records(store).all()) {
                for (JsonElement e : Json.array(record, "datagramInstances")) {
                    if (e.isJsonObject() && String.valueOf(uuid).equalsIgnoreCase(Json.str(e.getAsJsonObject(), "uuid"))) {
                        Records.checkWrite(store, r.userId(), Json.integer(record, "userId"), Json.integer(record, "enterpriseId"));
                        String urn = Json.str(e.getAsJsonObject(), "stringValue");
                        if (Json.isEmpty(urn)) {
                            throw ApiException.badRequest("The field " + uuid + " names no file");
                        }
                        Records.putFile(store, urn, contentType, file.filename, file.data,
                                Json.integer(record, "enterpriseId"), Json.str(record, "uuid"));
                        return new JsonObject();
                    }
                }
            }
            throw ApiException.notFound("No field " + uuid + " in the records the server holds");
        }
        JsonObject record = Records.record(store, uuid);
        if (record == null) {
            throw ApiException.notFound("No record " + uuid);
        }
        Records.checkWrite(store, r.userId(), Json.integer(record, "userId"), Json.integer(record, "enterpriseId"));
        int practiceId = Json.integer(record, "enterpriseId");
        String name = Json.isEmpty(file.filename) ? "file" : file.filename;
        String urn;
        if (type == UPLOAD_THUMBNAIL) {
            JsonObject pdf = Json.obj(record, "pdfFormData");
            if (pdf == null) {
                pdf = new JsonObject();
                record.add("pdfFormData", pdf);
            }
            JsonArray thumbnails = Json.array(pdf, "thumbnails");
            urn = thumbnails.size() > 0 && !Json.isEmpty(thumbnails.get(0).getAsString()) ? thumbnails.get(0).getAsString()
                    : Records.fileUrn("ZalsaVioPhrAttachment", practiceId, uuid + ".png", contentType);
            if (thumbnails.size() == 0) {
                thumbnails.add(urn);
                pdf.add("thumbnails", thumbnails);
            }
            record.addProperty("attachmentThumbnailUrn", urn);
        } else if (type == UPLOAD_ATTACHMENT) {
            urn = Json.str(record, "attachmentFileUrn");
            if (Json.isEmpty(urn)) {
                urn = Records.fileUrn("ZalsaVioPhrAttachment", practiceId, uuid + "-" + name, contentType);
                record.addProperty("attachmentFileUrn", urn);
            }
            if (Json.isEmpty(Json.str(record, "attachmentThumbnailUrn"))) {
                record.addProperty("attachmentThumbnailUrn", urn);
            }
        } else {
            throw ApiException.badRequest("Unknown upload request type " + type);
        }
        Records.putFile(store, urn, contentType, name, file.data, practiceId, uuid);
        record.addProperty("status", Records.STATUS_SYNCED);
        return new JsonObject();
    }

    /**
     * PhrGetContextRequest: the patient and doctor, the form's fields and their datagrams, and the
     * patient's latest value of each of those datagrams (PhrGetContextResponse).
     */
    static JsonObject context(Store store, Request r) {
        JsonObject request = r.json();
        int patientUserId = Json.integer(request, "patientUserId");
        int practiceId = Json.integer(request, "practiceId");
        checkPatient(store, r, patientUserId, practiceId);
        JsonObject answer = new JsonObject();
        answer.add("patientUser", Practices.userJson(store, patientUserId));
        int doctorUserId = Json.integer(request, "doctorUserId");
        if (store.user(doctorUserId) != null) {
            answer.add("doctorUser", Practices.userJson(store, doctorUserId));
        }
        JsonArray mappings = new JsonArray();
        JsonArray latest = new JsonArray();
        JsonObject form = Forms.forms(store).get(Json.integer(request, "openedFormId"));
        if (form != null) {
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject episode : episodesOf(store, patientUserId, 0)) {
                for (JsonObject encounter : Records.encountersOf(store, Json.str(episode, "uuid"))) {
                    for (JsonObject record : Records.recordsOf(store, Json.str(encounter, "uuid"))) {
                        if (Json.integer(record, "lastActionId") != Records.ACTION_DELETE && Records.maySee(store, r.userId(), record)) {
                            records.add(record);
                        }
                    }
                }
            }
            records.sort(Records.LATEST_FIRST);
            Set<String> done = new LinkedHashSet<>();
            for (JsonObject definition : Forms.fieldDefinitions(form)) {
                String datagramId = Json.str(definition, "fieldId");
                if (Json.isEmpty(datagramId)) {
                    continue;
                }
                JsonObject mapping = new JsonObject();
                mapping.addProperty("fieldId", Json.integer(definition, "uniqueId"));
                mapping.addProperty("datagramId", datagramId);
                mappings.add(mapping);
                if (!done.add(datagramId)) {
                    continue;
                }
                for (JsonObject record : records) {
                    List<JsonObject> found = instances(record, datagramId);
                    if (!found.isEmpty()) {
                        for (JsonObject instance : found) {
                            latest.add(instance.deepCopy());
                        }
                        break;
                    }
                }
            }
        }
        answer.add("fieldDatagramMappings", mappings);
        answer.add("singleInstanceDatagrams", latest);
        return answer;
    }

    /** PhrSendRecordRequest: sends the records to their patients. */
    static JsonObject sendRecords(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        List<String> uuids = new ArrayList<>();
        for (JsonElement e : Json.array(request, "sharedRecordUuids")) {
            uuids.add(e.getAsString());
        }
        if (uuids.isEmpty()) {
            throw ApiException.badRequest("No record to send");
        }
        send(store, pubSub, r.userId(), uuids, Json.integer(request, "queueId"));
        return new JsonObject();
    }

    /** Shares the records with their patients and tells each patient once, naming all records sent (notification type 33). */
    static void send(Store store, PubSubHub pubSub, int fromUserId, List<String> uuids, int queueId) {
        Map<Integer, List<JsonObject>> byPatient = new LinkedHashMap<>();
        for (String uuid : uuids) {
            JsonObject record = Records.record(store, uuid);
            if (record == null) {
                throw ApiException.notFound("No record " + uuid);
            }
            Records.checkWrite(store, fromUserId, Json.integer(record, "userId"), Json.integer(record, "enterpriseId"));
            byPatient.computeIfAbsent(Json.integer(record, "userId"), k -> new ArrayList<>()).add(record);
        }
        JsonObject from = store.user(fromUserId);
        for (Map.Entry<Integer, List<JsonObject>> e : byPatient.entrySet()) {
            List<String> sent = new ArrayList<>();
            for (JsonObject record : e.getValue()) {
                JsonObject share = new JsonObject();
                share.addProperty("recordUuid", Json.str(record, "uuid"));
                share.addProperty("fromUserId", fromUserId);
                share.addProperty("toUserId", e.getKey());
                share.addProperty("queueId", queueId);
                share.addProperty("time", Json.now());
                Records.shares(store).insert(share);
                sent.add(Json.str(record, "uuid"));
            }
            JsonObject first = e.getValue().get(0);
            List<String> urns = Records.urnsOf(first);
            JsonObject n = new JsonObject();
            n.addProperty("notificationTypeId", NOTIFICATION_TYPE_RECORDS_SENT);
            n.addProperty("notificationTypeName", "Health record");
            n.addProperty("enterpriseId", Json.integer(first, "enterpriseId"));
            n.addProperty("fromUserId", fromUserId);
            n.addProperty("toUserId", e.getKey());
            n.addProperty("queueId", queueId);
            n.addProperty("message", String.format("%s sent you %d health record%s", Notifications.name(from),
                    sent.size(), sent.size() == 1 ? "" : "s"));
            JsonArray pairs = new JsonArray();
            pairs.add(Notifications.keyValue("encounterRecordUuids", String.join(",", sent)));
            pairs.add(Notifications.keyValue("uuid", Json.str(first, "uuid")));
            pairs.add(Notifications.keyValue("attachmentFileUrn", urns.isEmpty() ? "" : urns.get(0)));
            n.add("keyValuePairs", pairs);
            JsonArray responses = new JsonArray();
            responses.add(Notifications.responseType(Notifications.RESPONSE_VIEW, "View"));
            n.add("responseTypes", responses);
            Notifications.send(store, pubSub, n);
        }
    }

    /** EncounterRecordDeleteRequest: marks each record (every version of it) deleted; answers their encounters (EncounterRecordDeleteResponse). */
    static JsonObject deleteRecords(Store store, Request r) {
        List<JsonObject> encounters = new ArrayList<>();
        String now = Json.now();
        for (JsonElement e : Json.array(r.json(), "encounterRecordUuids")) {
            JsonObject record = Records.record(store, e.getAsString());
            if (record == null) {
                throw ApiException.notFound("No record " + e.getAsString());
            }
            Records.checkWrite(store, r.userId(), Json.integer(record, "userId"), Json.integer(record, "enterpriseId"));
            for (JsonObject version : Records.instanceOf(store, record)) {
                version.addProperty("lastActionId", Records.ACTION_DELETE);
                version.addProperty("lastUpdatedTime", now);
            }
            JsonObject encounter = Records.encounter(store, Json.str(record, "encounterUuid"));
            if (encounter != null && !encounters.contains(encounter)) {
                encounter.addProperty("lastActionId", Records.ACTION_UPDATE);
                encounter.addProperty("lastUpdatedTime", now);
                encounters.add(encounter);
            }
        }
        JsonArray summaries = new JsonArray();
        JsonArray encounterList = new JsonArray();
        for (JsonObject encounter : encounters) {
            summaries.add(Records.encounterSummary(store, encounter, x -> true));
            encounterList.add(Records.encounterJson(store, encounter, true));
        }
        JsonObject answer = new JsonObject();
        answer.add("encounterSummaryList", summaries);
        answer.add("encounters", encounterList);
        return answer;
    }

    /**
     * BuildThumbnailRequest: gives each form record a thumbnail (the one the app uploaded, else the
     * first page of its form drawn by PDFBox) and each picture attachment its own file as one;
     * answers the records' summaries (BuildThumbnailResponse).
     */
    static JsonObject buildThumbnails(Store store, Request r) {
        JsonArray summaries = new JsonArray();
        for (JsonElement e : Json.array(r.json(), "encounterRecordUuids")) {
            JsonObject record = Records.record(store, e.getAsString());
            if (record == null || !Records.maySee(store, r.userId(), record)) {
                continue;
            }
            if (Json.isEmpty(Json.str(record, "attachmentThumbnailUrn")) || Records.file(store, Json.str(record, "attachmentThumbnailUrn")) == null) {
                String thumbnail = thumbnailOf(store, record);
                if (thumbnail != null) {
                    record.addProperty("attachmentThumbnailUrn", thumbnail);
                }
            }
            summaries.add(Records.recordSummary(record));
        }
        JsonObject answer = new JsonObject();
        answer.add("encounterRecordSummaryList", summaries);
        return answer;
    }

    private static String thumbnailOf(Store store, JsonObject record) {
        String uuid = Json.str(record, "uuid");
        if (Json.integer(record, "recordTypeId") == Records.RECORD_TYPE_ATTACHMENT) {
            String urn = Json.str(record, "attachmentFileUrn");
            Store.StoredFile f = Records.file(store, urn);
            return f != null && f.contentType != null && f.contentType.startsWith("image/") ? urn : null;
        }
        JsonObject pdf = Json.obj(record, "pdfFormData");
        JsonArray thumbnails = Json.array(pdf, "thumbnails");
        if (thumbnails.size() > 0 && Records.file(store, thumbnails.get(0).getAsString()) != null) {
            return thumbnails.get(0).getAsString();
        }
        JsonObject form = Forms.forms(store).get(Json.integer(pdf, "pdfFormId"));
        Store.StoredFile formFile = form == null ? null : Records.file(store, Json.str(form, "formUrn"));
        if (formFile == null) {
            return null;
        }
        byte[] png;
        try (PDDocument document = Loader.loadPDF(formFile.data)) {
            BufferedImage image = new PDFRenderer(document).renderImageWithDPI(0, 24, ImageType.RGB);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            png = out.toByteArray();
        } catch (IOException ex) {
            throw new ApiException(500, ApiException.INVALID_REQUEST, "The form of record " + uuid + " cannot be drawn: " + ex.getMessage());
        }
        String urn = Records.fileUrn("ZalsaVioPhrAttachment", Json.integer(record, "enterpriseId"), uuid + "-thumbnail.png", "image/png");
        Records.putFile(store, urn, "image/png", uuid + "-thumbnail.png", png, Json.integer(record, "enterpriseId"), uuid);
        if (pdf != null && thumbnails.size() == 0) {
            thumbnails.add(urn);
            pdf.add("thumbnails", thumbnails);
        }
        return urn;
    }

    /** ValidateRecordAuthorizerRequest: the login and password of a doctor or administrator of the practice. */
    static JsonObject validateAuthorizer(Store store, Request r) {
        JsonObject request = r.json();
        JsonObject user = store.findUserByLogin(Json.str(request, "recordAuthorizerUsername"));
        JsonObject account = user == null ? null : store.account(Json.integer(user, "userId"));
        if (account == null || !Json.has(account, "password")
                || !Json.str(account, "password").equals(Json.str(request, "recordAuthorizerPassword"))) {
            throw new ApiException(401, ApiException.INVALID_CREDENTIALS, "Wrong login or password");
        }
        int practiceId = Json.integer(request, "enterpriseId");
        int userId = Json.integer(user, "userId");
        if (Practices.practiceRows(store).get(practiceId) == null
                || !(Practices.isAdmin(store, practiceId, userId) || Practices.rolesOf(store, practiceId, userId).contains(Practices.ROLE_DOCTOR))) {
            throw new ApiException(403, ApiException.INVALID_CREDENTIALS, "Only a doctor of the practice may authorise this record");
        }
        return new JsonObject();
    }

    // ---- screening ----

    /**
     * PhrScreeningRequest: reads the datagrams of the record's UI sources and answers a result
     * record listing each one given a value, in the words the app showed for it if any
     * (PhrScreeningResponse).
     */
    static JsonObject screen(Store store, Request r) {
        JsonObject request = r.json();
        int patientUserId = Json.integer(request, "userId");
        int practiceId = Json.integer(request, "practiceId");
        checkPatient(store, r, patientUserId, practiceId);
        JsonObject source = Json.obj(request, "encounterRecord");
        if (source == null) {
            throw ApiException.badRequest("Nothing to screen");
        }
        JsonArray findings = new JsonArray();
        List<String> lines = new ArrayList<>();
        for (JsonElement s : Json.array(source, "uiSources")) {
            for (JsonElement d : Json.array(s.getAsJsonObject(), "datagrams")) {
                JsonObject datagram = d.getAsJsonObject();
                String value = Json.isEmpty(Json.str(datagram, "currentValue")) ? Json.str(datagram, "value") : Json.str(datagram, "currentValue");
                if (Json.isEmpty(value)) {
                    continue;
                }
                String name = Json.isEmpty(Json.str(datagram, "datagramName")) ? Json.str(datagram, "datagramId") : Json.str(datagram, "datagramName");
                if (!Json.isEmpty(Json.str(datagram, "displayText"))) {
                    value = Json.str(datagram, "displayText");
                }
                JsonObject instance = new JsonObject();
                instance.addProperty("uuid", UUID.randomUUID().toString());
                instance.addProperty("dgPath", Json.str(datagram, "datagramId"));
                instance.addProperty("stringValue", value);
                instance.addProperty("displayText", name + ": " + value);
                instance.addProperty("patientUserId", patientUserId);
                instance.addProperty("deletedFlag", "N");
                findings.add(instance);
                lines.add(name + ": " + value);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("uuid", UUID.randomUUID().toString());
        result.addProperty("userId", patientUserId);
        result.addProperty("enterpriseId", practiceId);
        result.addProperty("recordTypeId", Records.RECORD_TYPE_PDF);
        result.addProperty("recordDate", Json.now());
        result.addProperty("recordDescription", lines.isEmpty() ? "Nothing found" : String.join("\n", lines));
        result.addProperty("datagramId", Json.str(source, "datagramId"));
        result.add("datagramInstances", findings);
        JsonObject answer = new JsonObject();
        answer.addProperty("userId", patientUserId);
        answer.addProperty("doctorUserId", Json.integer(request, "doctorUserId"));
        answer.addProperty("practiceId", practiceId);
        JsonObject s = new JsonObject();
        s.add("encounterRecord", source.deepCopy());
        answer.add("source", s);
        JsonObject res = new JsonObject();
        res.add("encounterRecord", result);
        answer.add("result", res);
        return answer;
    }

    /** PhrScreeningSaveRequest: keeps the screening and its result as records of a new episode and encounter (PhrScreeningSaveResponse). */
    static JsonObject saveScreen(Store store, Request r) {
        JsonObject request = r.json();
        int patientUserId = Json.integer(request, "userId");
        int practiceId = Json.integer(request, "practiceId");
        checkPatient(store, r, patientUserId, practiceId);
        int doctorUserId = Json.integer(request, "doctorUserId") != 0 ? Json.integer(request, "doctorUserId") : r.userId();
        JsonObject[] opened = open(store, patientUserId, practiceId, doctorUserId,
                Json.str(request, "episodeDescription"), Json.str(request, "encounterDescription"), r.userId());
        for (String part : new String[]{"source", "result"}) {
            JsonObject record = Json.obj(Json.obj(request, part), "encounterRecord");
            if (record == null) {
                continue;
            }
            record = record.deepCopy();
            if (Json.isEmpty(Json.str(record, "uuid"))) {
                record.addProperty("uuid", UUID.randomUUID().toString());
            }
            record.addProperty("userId", patientUserId);
            record.addProperty("enterpriseId", practiceId);
            record.addProperty("lastActionId", Records.ACTION_CREATE);
            record.addProperty("lastUpdatedTime", Json.now());
            if (Json.isEmpty(Json.str(record, "recordDate"))) {
                record.addProperty("recordDate", Json.now());
            }
            Records.saveRecord(store, record, opened[1], opened[0]);
        }
        JsonObject answer = new JsonObject();
        answer.add("episode", Json.copy(opened[0]));
        answer.add("encounter", Records.encounterJson(store, opened[1], true));
        return answer;
    }

    /** Opens a new episode with one encounter for a patient at a practice. */
    private static JsonObject[] open(Store store, int patientUserId, int practiceId, int doctorUserId,
                                     String episodeDescription, String encounterDescription, int byUserId) {
        String now = Json.now();
        JsonObject episode = new JsonObject();
        episode.addProperty("uuid", UUID.randomUUID().toString());
        episode.addProperty("userId", patientUserId);
        episode.addProperty("enterpriseId", practiceId);
        episode.addProperty("doctorUserId", doctorUserId);
        episode.addProperty("episodeDate", now);
        episode.addProperty("episodeDescription", episodeDescription == null ? "" : episodeDescription);
        episode.addProperty("securityId", 1);
        episode.addProperty("lastActionId", Records.ACTION_CREATE);
        episode.addProperty("lastUpdatedTime", now);
        episode = Records.saveEpisode(store, episode, byUserId);
        JsonObject encounter = new JsonObject();
        encounter.addProperty("uuid", UUID.randomUUID().toString());
        encounter.addProperty("episodeUuid", Json.str(episode, "uuid"));
        encounter.addProperty("userId", patientUserId);
        encounter.addProperty("enterpriseId", practiceId);
        encounter.addProperty("doctorUserId", doctorUserId);
        encounter.addProperty("encounterDate", now);
        encounter.addProperty("encounterDescription", encounterDescription == null ? "" : encounterDescription);
        encounter.addProperty("securityId", 1);
        encounter.addProperty("lastActionId", Records.ACTION_CREATE);
        encounter.addProperty("lastUpdatedTime", now);
        encounter = Records.saveEncounter(store, encounter, episode, byUserId);
        return new JsonObject[]{episode, encounter};
    }

    // ---- earlier records of a patient ----

    /**
     * GetPrevious...Request: the datagram instances of that kind (the datagram named in the
     * dictionary's "previous") in the patient's latest record at the practice that has any.
     */
    static JsonObject previous(Store store, Request r, String kind) {
        JsonObject p = parameters(r);
        int practiceId = Json.integer(p, "practiceId");
        String patientId = Json.str(p, "practicePatientId");
        Practices.row(store, practiceId);
        if (!Practices.worksIn(store, practiceId, r.userId())) {
            throw new ApiException(403, ApiException.INVALID_REQUEST, "You do not work in this practice");
        }
        String datagramId = Json.str(Json.obj(dictionary(store), "previous"), kind);
        JsonArray instances = new JsonArray();
        JsonObject patient = Json.isEmpty(patientId) ? null
                : store.users().first(u -> patientId.equals(Practices.patientId(u, practiceId)));
        if (patient != null && datagramId != null) {
            int patientUserId = Json.integer(patient, "userId");
            List<JsonObject> records = Records.records(store).where(x -> Json.integer(x, "userId") == patientUserId
                    && Json.integer(x, "enterpriseId") == practiceId && Json.integer(x, "lastActionId") != Records.ACTION_DELETE);
            records.sort(Records.LATEST_FIRST);
            for (JsonObject record : records) {
                List<JsonObject> found = instances(record, datagramId);
                if (!found.isEmpty()) {
                    for (JsonObject instance : found) {
                        instances.add(instance.deepCopy());
                    }
                    break;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("datagramInstances", instances);
        return answer;
    }

    // ---- form applications and their logs ----

    static Store.Table logs(Store store) {
        return store.table("formInstanceLogs", "uniqueId");
    }

    private static JsonObject logJson(JsonObject log) {
        JsonObject copy = Json.copy(log);
        copy.remove("createdByUserId");
        copy.remove("practiceId");
        return copy;
    }

    private static JsonObject log(Store store, int uniqueId, int userId) {
        JsonObject log = logs(store).get(uniqueId);
        if (log == null) {
            throw ApiException.notFound("No application " + uniqueId);
        }
        if (Json.integer(log, "createdByUserId") != userId && Json.integer(log, "userId") != userId
                && !Practices.worksIn(store, Json.integer(log, "practiceId"), userId)) {
            throw new ApiException(403, ApiException.INVALID_REQUEST, "This application is not yours");
        }
        return log;
    }

    private static void setStatus(JsonObject log, int statusId) {
        log.addProperty("statusId", statusId);
        log.addProperty("statusName", LOG_STATUS[statusId]);
        log.addProperty("lastModifiedTimestamp", Json.now());
    }

    /** The application as FormDataApplicationCreateResponse: its log, encounter, episode and customer. */
    private static JsonObject application(Store store, JsonObject log) {
        JsonObject answer = new JsonObject();
        answer.addProperty("applicationId", Json.str(log, "formInstanceId"));
        answer.add("formInstanceLog", logJson(log));
        JsonObject encounter = Records.encounters(store).get(Json.integer(log, "encounterId"));
        if (encounter != null) {
            answer.add("encounter", Records.encounterJson(store, encounter, true));
            answer.add("episode", Json.copy(Records.episode(store, Json.str(encounter, "episodeUuid"))));
        }
        answer.add("user", Practices.userJson(store, Json.integer(log, "userId")));
        return answer;
    }

    /** FormDataApplicationCreateRequest: a new application on a form of the practice, for its customer (or the caller). */
    static JsonObject newApplication(Store store, Request r) {
        JsonObject request = r.json();
        int practiceId = Json.integer(request, "practiceId");
        JsonObject form = Forms.form(store, Json.integer(request, "pdfFormId"));
        if (Json.integer(form, "practiceId") != practiceId) {
            throw ApiException.badRequest("Form " + Json.integer(form, "uniqueId") + " is not a form of practice " + practiceId);
        }
        int customerId = Json.integer(request, "userId") != 0 ? Json.integer(request, "userId") : r.userId();
        checkPatient(store, r, customerId, practiceId);
        JsonObject customer = store.user(customerId);
        JsonObject[] opened = open(store, customerId, practiceId, r.userId(), Json.str(form, "name"), Json.str(form, "name"), r.userId());
        JsonObject log = new JsonObject();
        log.addProperty("formId", Json.integer(form, "uniqueId"));
        log.addProperty("formName", Json.str(form, "name"));
        log.addProperty("userId", customerId);
        log.addProperty("userName", Notifications.name(customer));
        log.addProperty("customerName", Notifications.name(customer));
        log.addProperty("encounterId", Json.integer(opened[1], "serverUniqueId"));
        log.addProperty("creationTimeStamp", Json.now());
        log.addProperty("deletedFlag", "N");
        log.addProperty("formExternalIdType", 0);
        log.addProperty("formExternalId", "");
        log.addProperty("createdByUserId", r.userId());
        log.addProperty("practiceId", practiceId);
        logs(store).insert(log);
        log.addProperty("formInstanceId", String.valueOf(Json.integer(log, "uniqueId")));
        setStatus(log, FormInstanceStatus.CREATED);
        return application(store, log);
    }

    /** FormDataApplicationGetRequest: the application of that log. */
    static JsonObject getApplication(Store store, Request r) {
        return application(store, log(store, Json.integer(r.json(), "formInstanceUniqueId"), r.userId()));
    }

    /** SubmitApplicationRequest: submits the application (again, when it was submitted before). */
    static JsonObject submitApplication(Store store, Request r) {
        JsonObject request = r.json();
        int uniqueId = Json.integer(request, "logUniqueId");
        if (uniqueId == 0 && !Json.isEmpty(Json.str(request, "applicationId"))) {
            try {
                uniqueId = Integer.parseInt(Json.str(request, "applicationId").trim());
            } catch (NumberFormatException e) {
                throw ApiException.badRequest("No application " + Json.str(request, "applicationId"));
            }
        }
        JsonObject log = log(store, uniqueId, r.userId());
        int status = Json.integer(log, "statusId");
        if (status == FormInstanceStatus.CANCELLED) {
            throw ApiException.badRequest("The application was cancelled");
        }
        setStatus(log, status == FormInstanceStatus.CREATED ? FormInstanceStatus.SUBMITTED : FormInstanceStatus.RESUBMITTED);
        JsonArray devices = Json.array(request, "devices");
        if (devices.size() > 0 && devices.get(0).isJsonObject()) {
            JsonObject device = devices.get(0).getAsJsonObject();
            log.addProperty("deviceId", Json.integer(device, "deviceId"));
            log.addProperty("deviceName", Json.str(device, "deviceName"));
        }
        JsonObject answer = new JsonObject();
        answer.add("formInstanceLog", logJson(log));
        JsonObject encounter = Records.encounters(store).get(Json.integer(log, "encounterId"));
        if (encounter != null) {
            answer.add("encounter", Records.encounterJson(store, encounter, true));
        }
        return answer;
    }

    /** FormDataApplicationCancelRequest. */
    static JsonObject cancelApplication(Store store, Request r) {
        JsonObject log = log(store, Json.integer(r.json(), "applicationId"), r.userId());
        setStatus(log, FormInstanceStatus.CANCELLED);
        return new JsonObject();
    }

    /** The logs of a user: applications the user made or is the customer of, newest first. */
    private static List<JsonObject> logsOf(Store store, int userId) {
        List<JsonObject> list = logs(store).where(l -> Json.integer(l, "userId") == userId || Json.integer(l, "createdByUserId") == userId);
        list.sort((a, b) -> Integer.compare(Json.integer(b, "uniqueId"), Json.integer(a, "uniqueId")));
        return list;
    }

    private static JsonObject logList(List<JsonObject> logs) {
        JsonArray list = new JsonArray();
        for (JsonObject l : logs) {
            list.add(logJson(l));
        }
        JsonObject answer = new JsonObject();
        answer.add("formInstanceLogs", list);
        return answer;
    }

    /** FormInstanceGetLogRequest: a user's logs, filtered by form, status, device and dates, from startingUniqueId on. */
    static JsonObject formInstanceLogs(Store store, Request r) {
        JsonObject p = parameters(r);
        int userId = Json.integer(p, "userId") != 0 ? Json.integer(p, "userId") : r.userId();
        String from = Json.str(p, "logStartDate");
        String to = Json.str(p, "logEndDate");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : logsOf(store, userId)) {
            String created = String.valueOf(Json.str(l, "creationTimeStamp"));
            if ((Json.integer(p, "startingUniqueId") != 0 && Json.integer(l, "uniqueId") > Json.integer(p, "startingUniqueId"))
                    || (Json.integer(p, "formId") != 0 && Json.integer(l, "formId") != Json.integer(p, "formId"))
                    || (Json.integer(p, "statusId") != 0 && Json.integer(l, "statusId") != Json.integer(p, "statusId"))
                    || (Json.integer(p, "deviceId") != 0 && Json.integer(l, "deviceId") != Json.integer(p, "deviceId"))
                    || (!Json.isEmpty(from) && created.compareTo(from) < 0)
                    || (!Json.isEmpty(to) && created.compareTo(to) > 0)) {
                continue;
            }
            found.add(l);
            if (Json.integer(p, "numberOfRecords") > 0 && found.size() == Json.integer(p, "numberOfRecords")) {
                break;
            }
        }
        return logList(found);
    }

    /** FormInstancePendingLogGetRequest: a user's applications not yet submitted or cancelled. */
    static JsonObject pendingFormInstanceLogs(Store store, Request r) {
        JsonObject p = parameters(r);
        int userId = Json.integer(p, "userId") != 0 ? Json.integer(p, "userId") : r.userId();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : logsOf(store, userId)) {
            if (Arrays.asList(FormInstanceStatus.CREATED, FormInstanceStatus.SUBMITTED_INTERNAL).contains(Json.integer(l, "statusId"))) {
                found.add(l);
            }
        }
        return logList(found);
    }

    /** FormInstancePendingLogGetRequest at getuserapps: the applications of an external id (of a user, when one is given). */
    static JsonObject formInstancesByExternalId(Store store, Request r) {
        JsonObject p = parameters(r);
        String externalId = Json.str(p, "formExternalId");
        int userId = Json.integer(p, "userId");
        List<JsonObject> found = logs(store).where(l -> String.valueOf(externalId).equalsIgnoreCase(Json.str(l, "formExternalId"))
                && (userId == 0 || Json.integer(l, "userId") == userId)
                && (Json.integer(l, "createdByUserId") == r.userId() || Json.integer(l, "userId") == r.userId()
                || Practices.worksIn(store, Json.integer(l, "practiceId"), r.userId())));
        return logList(found);
    }

    /** FormInstanceLog's status ids. */
    static final class FormInstanceStatus {
        static final int CREATED = 1;
        static final int SUBMITTED_INTERNAL = 2;
        static final int RESUBMITTED = 3;
        static final int CANCELLED = 4;
        static final int SUBMITTED = 5;

        private FormInstanceStatus() {
        }
    }
}
