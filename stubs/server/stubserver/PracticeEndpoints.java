/*
 * Part of the backend stand-in (stubs/server), part 2: UserApi's practice endpoints: practices
 * with locations and timings (/practice, /location), practice queues, their policies and charges
 * (/practicequeue, /practiceCharge, /billpracticecharge, /billqueuecharge), payment accounts
 * (/practicepaymentaccount), sales channels, team members and roles (/teams, /teams/queue, /roles),
 * groups (/groups...), patient registration and lookup (/registerpatient, GET /user, /user/edit,
 * /user/followup, /user/getdoctors), demography (/user/demography), doctor validation
 * (/validateuser), assigned PDF forms (/pdfform/assignpdfforms), and SearchApi's practice-patient
 * search (GET /search?searchType=patient).
 *
 * People are users of the store (store.addUser: a patient opened by a practice stays "pending
 * registration" until the person registers). A practice's own address is kept in table
 * "addresses" ({"id","userId","address"}, addressTypeId 1) beside the users' ones (type 2): GET
 * /address lists both, as the app expects. What SessionData reads of a practice (user.practices,
 * rights, adminPractices, locations, billQueueCharges) joins every sign-in answer through
 * store.addSignInPart; "queuePolicies" is a site list (SiteData). The practices' tables are
 * described in Practices.
 *
 * TV screens follow a practice on "practice/ID/admin/queue" (a queue added, changed or deleted:
 * TvQueueUpdateResponse, lastActionId 1, 2, 3), "practice/ID/admin/location" (TvLocationUpdateResponse)
 * and "practice/ID/admin/team/assign/USERID" (the queues given to a member: TvTeamUpdateResponse);
 * the queue screens hear a patient's new details on "practice/ID/userUpdated" (the User).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class PracticeEndpoints {
    static final int LAST_ACTION_INSERT = 1;
    static final int LAST_ACTION_UPDATE = 2;
    static final int LAST_ACTION_DELETE = 3;
    static final int DEMOGRAPHY_FORM_ID = 11;

    private PracticeEndpoints() {
    }

    /**
     * Adds this part's routes to the router (router.route for a signed-in session, router.open for
     * none); handlers keep their data in the store (the router holds its lock while they run) and
     * publish live changes with pubSub.publish(topic, json).
     */
    static void register(Router router, Store store, PubSubHub pubSub) {
        store.addSignInPart((user, answer) -> Practices.signInPart(store, user, answer));

        router.route("GET", "/practice", r -> practices(store, r));
        router.route("POST", "/practice", r -> addPractice(store, r));
        router.route("PUT", "/practice", r -> updatePractice(store, r));
        router.route("DELETE", "/practice", r -> deletePractice(store, pubSub, r));
        router.route("POST", "/practiceCharge", r -> saveServices(store, r, true));
        router.route("PUT", "/practiceCharge", r -> saveServices(store, r, false));
        router.route("DELETE", "/practiceCharge", r -> deleteService(store, r));

        router.route("POST", "/location", r -> saveLocation(store, pubSub, r, true));
        router.route("PUT", "/location", r -> saveLocation(store, pubSub, r, false));
        router.route("DELETE", "/location", r -> deleteLocation(store, pubSub, r));

        router.route("GET", "/practicequeue", r -> queuesInUse(store, r));
        router.route("POST", "/practicequeue", r -> saveQueue(store, pubSub, r, true));
        router.route("PUT", "/practicequeue", r -> saveQueue(store, pubSub, r, false));
        router.route("DELETE", "/practicequeue", r -> deleteQueue(store, pubSub, r));

        router.route("POST", "/billpracticecharge", r -> saveBillCharge(store, r, true));
        router.route("PUT", "/billpracticecharge", r -> saveBillCharge(store, r, false));
        router.route("DELETE", "/billpracticecharge", r -> deleteRow(store, r, "billPracticeCharges", "uniqueId"));
        router.route("POST", "/billqueuecharge", r -> queueCharges(store, r));
        router.route("POST", "/practicepaymentaccount", r -> savePaymentAccount(store, r, true));
        router.route("PUT", "/practicepaymentaccount", r -> savePaymentAccount(store, r, false));
        router.route("DELETE", "/practicepaymentaccount", r -> deleteRow(store, r, "paymentAccounts", "paymentAccountId"));
        router.route("POST", "/practice/saleschannel", r -> salesChannel(store, r, "salesChannel", "salesChannels"));
        router.route("POST", "/practice/saleschannelcategory", r -> salesChannel(store, r, "salesChannelCategory", "salesChannelCategories"));

        router.route("GET", "/teams", r -> team(store, r));
        router.route("POST", "/teams", r -> teamMember(store, r));
        router.route("POST", "/teams/queue", r -> assignQueues(store, pubSub, r));
        router.route("GET", "/roles", r -> roles(store, r));
        router.route("POST", "/roles", r -> assignRoles(store, r));

        router.route("GET", "/groups", r -> myDoctors(store, r));
        router.route("POST", "/groups", r -> groupMember(store, r));
        router.route("GET", "/groups/enterprisemembers", r -> myPatients(store, r));
        router.route("GET", "/groups/doctorsformyenterprises", r -> doctors(store, r, true));
        router.route("GET", "/user/getdoctors", r -> doctors(store, r, false));

        router.route("POST", "/registerpatient", r -> registerPatient(store, r));
        router.route("GET", "/user", r -> findUser(store, r));
        router.route("POST", "/user/edit", r -> editUser(store, pubSub, r));
        router.route("GET", "/user/followup", r -> followUps(store, r));
        router.route("GET", "/user/demography", r -> demography(store, r));
        router.route("POST", "/user/demography", r -> saveDemography(store, pubSub, r));
        router.route("POST", "/validateuser", r -> validate(store, r));
        router.route("GET", "/search?searchType=patient", r -> searchPatients(store, r));

        router.route("GET", "/pdfform/assignpdfforms", r -> assignedForms(store, r));
        router.route("POST", "/pdfform/assignpdfforms", r -> assignForms(store, r));
    }

    // ---- practices ----

    /** PracticeListResponse: the practices the user owns or works in, with what their screens list. */
    static JsonObject practices(Store store, Request r) {
        int userId = r.intParam("userId") > 0 ? r.intParam("userId") : r.userId();
        JsonArray practices = new JsonArray();
        JsonArray billPracticeCharges = new JsonArray();
        JsonArray billQueueCharges = new JsonArray();
        JsonArray preferences = new JsonArray();
        JsonArray notificationConfigurations = new JsonArray();
        List<JsonObject> accounts = new ArrayList<>();
        for (int practiceId : Practices.practiceIdsOf(store, userId)) {
            practices.add(Practices.practiceJson(store, practiceId, userId));
            for (JsonObject queue : Practices.queues(store).where(q -> Json.integer(q, "enterpriseId") == practiceId)) {
                notificationConfigurations.add(notificationConfiguration(store, practiceId, Json.integer(queue, "id")));
            }
            billPracticeCharges.addAll(ofPractice(store, "billPracticeCharges", "enterpriseId", practiceId));
            billQueueCharges.addAll(ofPractice(store, "billQueueCharges", "enterpriseId", practiceId));
            preferences.addAll(ofPractice(store, "practiceQueuePreferences", "practiceId", practiceId));
            accounts.addAll(store.table("paymentAccounts").where(a -> Json.integer(a, "enterpriseId") == practiceId));
        }
        JsonObject answer = new JsonObject();
        answer.add("practices", practices);
        answer.add("billPracticeCharges", billPracticeCharges);
        answer.add("billQueueCharges", billQueueCharges);
        answer.add("practiceQueuePreferences", preferences);
        answer.add("notificationConfigurationList", notificationConfigurations);
        answer.add("valueList", SiteData.list(store, "valueList"));
        answer.add("paymentAccounts", paymentAccountPairs(store, accounts));
        // the site's forms a practice or a queue may name: the product's demography, first-time
        // registration and visit forms
        JsonObject demography = SiteData.demographyForm(null);
        demography.addProperty("uniqueId", DEMOGRAPHY_FORM_ID);
        JsonArray forms = new JsonArray();
        forms.add(demography);
        forms.add(SiteData.queueForm(20));
        forms.add(SiteData.queueForm(21));
        answer.add("forms", forms);
        return answer;
    }

    /**
     * NotificationConfiguration of a queue: the settings last saved with it (table
     * "queueNotificationSettings"), every event of the site and every channel for every target
     * type listed, those never saved as off.
     */
    static JsonObject notificationConfiguration(Store store, int practiceId, int queueId) {
        JsonObject kept = store.table("queueNotificationSettings").get(queueId);
        JsonObject configuration = new JsonObject();
        configuration.addProperty("enterpriseId", practiceId);
        configuration.addProperty("queueId", queueId);
        JsonArray events = kept == null ? new JsonArray() : Json.array(kept, "notificationQueueEventConfigurationList").deepCopy();
        Set<Integer> keptEvents = new LinkedHashSet<>();
        for (JsonElement e : events) {
            keptEvents.add(Json.integer(e.getAsJsonObject(), "notificationEventId"));
        }
        for (JsonElement e : SiteData.list(store, "notificationEvents")) {
            JsonObject event = e.getAsJsonObject();
            if (!keptEvents.contains(Json.integer(event, "notificationEventId"))) {
                JsonObject off = new JsonObject();
                off.addProperty("notificationEventId", Json.integer(event, "notificationEventId"));
                off.addProperty("notificationEventName", Json.str(event, "notificationEventName"));
                off.addProperty("notificationTemplateId", -1);
                off.addProperty("enabled", false);
                events.add(off);
            }
        }
        JsonArray channels = kept == null ? new JsonArray() : Json.array(kept, "notificationQueueChannelConfigurationList").deepCopy();
        Set<String> keptChannels = new LinkedHashSet<>();
        for (JsonElement e : channels) {
            keptChannels.add(Json.integer(e.getAsJsonObject(), "notificationChannelId") + "/" + Json.integer(e.getAsJsonObject(), "notificationTargetTypeId"));
        }
        for (JsonElement c : SiteData.list(store, "notificationChannels")) {
            for (JsonElement t : SiteData.list(store, "notificationTargetTypes")) {
                JsonObject channel = c.getAsJsonObject();
                JsonObject targetType = t.getAsJsonObject();
                if (!keptChannels.contains(Json.integer(channel, "notificationChannelId") + "/" + Json.integer(targetType, "notificationTargetTypeId"))) {
                    JsonObject off = new JsonObject();
                    off.addProperty("notificationChannelId", Json.integer(channel, "notificationChannelId"));
                    off.addProperty("notificationChannelName", Json.str(channel, "notificationChannelName"));
                    off.addProperty("notificationTargetTypeId", Json.integer(targetType, "notificationTargetTypeId"));
                    off.addProperty("notificationTargetTypeName", Json.str(targetType, "notificationTargetTypeName"));
                    off.addProperty("enabled", false);
                    channels.add(off);
                }
            }
        }
        configuration.add("notificationQueueEventConfigurationList", events);
        configuration.add("notificationQueueChannelConfigurationList", channels);
        configuration.add("notificationRecipients", kept == null ? new JsonArray() : Json.array(kept, "notificationRecipients").deepCopy());
        return configuration;
    }

    static JsonArray ofPractice(Store store, String table, String key, int practiceId) {
        return Json.toArray(Practices.copies(store.table(table).where(c -> Json.integer(c, key) == practiceId)));
    }

    /**
     * PaymentAccountPaymentTypePairCollection: the accounts grouped by payment type, every payment
     * type of the site listed (the bank details tab adds an account under its type).
     */
    static JsonObject paymentAccountPairs(Store store, List<JsonObject> accounts) {
        JsonArray pairs = new JsonArray();
        Set<Integer> types = new LinkedHashSet<>();
        for (JsonElement t : SiteData.list(store, "paymentTypes")) {
            types.add(Json.integer(t.getAsJsonObject(), "id"));
        }
        for (JsonObject a : accounts) {
            types.add(Json.integer(a, "paymentTypeId"));
        }
        for (int type : types) {
            JsonObject pair = new JsonObject();
            JsonObject paymentType = null;
            for (JsonElement t : SiteData.list(store, "paymentTypes")) {
                if (Json.integer(t.getAsJsonObject(), "id") == type) {
                    paymentType = t.getAsJsonObject();
                }
            }
            if (paymentType == null) {
                paymentType = new JsonObject();
                paymentType.addProperty("id", type);
            }
            pair.add("paymentType", paymentType);
            JsonArray list = new JsonArray();
            for (JsonObject a : accounts) {
                if (Json.integer(a, "paymentTypeId") == type) {
                    list.add(Json.copy(a));
                }
            }
            pair.add("paymentAccounts", list);
            pairs.add(pair);
        }
        JsonObject collection = new JsonObject();
        collection.add("paymentTypes", pairs);
        return collection;
    }

    /** The Practice JSON the server keeps: what the app sent, without what it keeps itself. */
    static JsonObject keptPractice(JsonObject given) {
        JsonObject practice = given.deepCopy();
        for (String key : new String[]{"queues", "adminQueues", "transferQueues", "owner", "teamMembers"}) {
            practice.remove(key);
        }
        if (!Json.has(practice, "address")) {
            practice.add("address", new JsonObject());
        }
        if (!practice.has("practiceCharges")) {
            practice.add("practiceCharges", new JsonArray());
        }
        return practice;
    }

    /** PracticeAddRequest: a new practice the user owns (its id is a new address of type 1). */
    static JsonObject addPractice(Store store, Request r) {
        JsonObject request = r.json();
        JsonObject given = Json.obj(request, "practice");
        if (given == null || Json.isEmpty(Json.str(Json.obj(given, "address"), "name"))) {
            throw ApiException.badRequest("A practice needs a name");
        }
        int userId = r.userId();
        JsonObject practice = keptPractice(given);
        JsonObject address = Json.obj(practice, "address");
        address.addProperty("addressTypeId", 1);
        address.addProperty("smsAvailableQuota", Json.integer(address, "smsAvailableQuota") + Json.integer(request, "smsAddAvailableQuota"));
        JsonObject addressRow = store.table("addresses").insert(new JsonObject());
        int practiceId = Json.integer(addressRow, "id");
        address.addProperty("id", practiceId);
        addressRow.addProperty("userId", userId);
        addressRow.add("address", address);
        practice.addProperty("queueId", 0);
        for (JsonElement c : Json.array(practice, "practiceCharges")) {
            c.getAsJsonObject().addProperty("id", Json.integer(store.table("practiceCharges").insert(new JsonObject()), "id"));
        }
        JsonObject row = new JsonObject();
        row.addProperty("ownerUserId", userId);
        row.add("practice", practice);
        Practices.practiceRows(store).put(practiceId, row);
        row.addProperty("id", practiceId);
        // the practice's timings (a new practice's days, given as its one queue) make its default
        // queue, named after the practice when it has no name of its own
        for (JsonElement q : Json.array(given, "queues")) {
            boolean open = false;
            for (JsonElement t : Json.array(q.getAsJsonObject(), "queueTimings")) {
                open |= Json.bool(t.getAsJsonObject(), "available");
            }
            if (open && Json.integer(practice, "queueId") == 0) {
                JsonObject queue = q.getAsJsonObject().deepCopy();
                queue.remove("id");
                queue.addProperty("enterpriseId", practiceId);
                if (Json.isEmpty(Json.str(queue, "name"))) {
                    queue.addProperty("name", Json.str(address, "name"));
                }
                Practices.queues(store).insert(queue);
                practice.addProperty("queueId", Json.integer(queue, "id"));
            }
        }
        JsonArray preferences = savePreferences(store, Json.array(request, "practiceQueuePreferences"), practiceId, 0);
        Practices.refreshUser(store, userId);
        JsonObject answer = new JsonObject();
        answer.add("practice", Practices.practiceJson(store, practiceId, userId));
        answer.add("practiceQueuePreferences", preferences);
        return answer;
    }

    /** Keeps the form preferences of a practice or queue (PracticeQueuePreference), replacing the old ones. */
    static JsonArray savePreferences(Store store, JsonArray given, int practiceId, int queueId) {
        Store.Table table = store.table("practiceQueuePreferences");
        for (JsonObject p : table.where(p -> Json.integer(p, "practiceId") == practiceId && Json.integer(p, "queueId") == queueId)) {
            table.remove(Json.integer(p, "id"));
        }
        JsonArray saved = new JsonArray();
        for (JsonElement e : given) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.addProperty("practiceId", practiceId);
            p.addProperty("queueId", queueId);
            table.insert(p);
            p.addProperty("uniqueId", Json.integer(p, "id"));
            saved.add(Json.copy(p));
        }
        return saved;
    }

    /** PracticeUpdateRequest: the practice's details, default queue and SMS quota. */
    static JsonObject updatePractice(Store store, Request r) {
        JsonObject request = r.json();
        JsonObject given = Json.obj(request, "practice");
        int practiceId = Json.integer(Json.obj(given, "address"), "id");
        Practices.checkAdmin(store, practiceId, r.userId());
        JsonObject row = Practices.row(store, practiceId);
        JsonObject old = Json.obj(row, "practice");
        JsonObject practice = keptPractice(given);
        practice.add("practiceCharges", Json.array(old, "practiceCharges"));
        JsonObject address = Json.obj(practice, "address");
        address.addProperty("addressTypeId", 1);
        address.addProperty("smsAvailableQuota", Json.integer(Json.obj(old, "address"), "smsAvailableQuota")
                + Json.integer(request, "smsAddAvailableQuota"));
        int queueId = Json.integer(practice, "queueId");
        if (queueId != 0 && Practices.queues(store).get(queueId) == null) {
            practice.addProperty("queueId", Json.integer(old, "queueId"));
        }
        row.add("practice", practice);
        JsonObject addressRow = store.table("addresses").get(practiceId);
        if (addressRow != null) {
            addressRow.add("address", address);
        }
        JsonArray preferences = savePreferences(store, Json.array(request, "practiceQueuePreferences"), practiceId, 0);
        Practices.refreshPractice(store, practiceId);
        JsonObject answer = new JsonObject();
        answer.add("practice", Practices.practiceJson(store, practiceId, r.userId()));
        JsonObject defaultQueue = Practices.queues(store).get(Json.integer(practice, "queueId"));
        if (defaultQueue != null) {
            answer.add("queue", Json.copy(defaultQueue));
        }
        answer.addProperty("userId", r.userId());
        answer.add("practiceQueuePreferences", preferences);
        return answer;
    }

    /** Deletes a practice the site administrator (user type 1) closes, with its queues, team, locations and charges. */
    static JsonObject deletePractice(Store store, PubSubHub pubSub, Request r) {
        int practiceId = r.intParam("addressId");
        Practices.row(store, practiceId);
        if (Json.integer(store.user(r.userId()), "userTypeId") != 1) {
            throw new ApiException(403, ApiException.INVALID_REQUEST, "Only the site administrator may delete a practice");
        }
        List<Integer> people = new ArrayList<>();
        people.add(r.userId());
        people.add(Practices.ownerOf(store, practiceId));
        for (JsonObject t : Practices.team(store).where(t -> Json.integer(t, "practiceId") == practiceId)) {
            people.add(Json.integer(t, "memberUserId"));
            Practices.team(store).remove(Json.integer(t, "id"));
        }
        for (JsonObject q : Practices.queuesOf(store, practiceId)) {
            Practices.queues(store).remove(Json.integer(q, "id"));
        }
        for (String table : new String[]{"locations", "billPracticeCharges", "billQueueCharges", "paymentAccounts"}) {
            for (JsonObject c : store.table(table).where(c -> Json.integer(c, "enterpriseId") == practiceId)) {
                store.table(table).remove(Json.integer(c, "id"));
            }
        }
        Practices.practiceRows(store).remove(practiceId);
        store.table("addresses").remove(practiceId);
        for (int userId : people) {
            Practices.refreshUser(store, userId);
        }
        return new JsonObject();
    }

    /** PracticeUpdateRequest carrying services (PracticeCharge): added ones get ids; the answer holds those sent. */
    static JsonObject saveServices(Store store, Request r, boolean add) {
        JsonObject given = Json.obj(r.json(), "practice");
        int practiceId = Json.integer(Json.obj(given, "address"), "id");
        Practices.checkAdmin(store, practiceId, r.userId());
        JsonObject practice = Json.obj(Practices.row(store, practiceId), "practice");
        JsonArray charges = Json.array(practice, "practiceCharges");
        for (JsonElement e : Json.array(given, "practiceCharges")) {
            JsonObject charge = e.getAsJsonObject().deepCopy();
            if (add || Json.integer(charge, "id") == 0) {
                charge.addProperty("id", Json.integer(store.table("practiceCharges").insert(new JsonObject()), "id"));
                charges.add(charge);
            } else {
                boolean found = false;
                for (int i = 0; i < charges.size(); i++) {
                    if (Json.integer(charges.get(i).getAsJsonObject(), "id") == Json.integer(charge, "id")) {
                        charges.set(i, charge);
                        found = true;
                    }
                }
                if (!found) {
                    throw ApiException.notFound("No service " + Json.integer(charge, "id"));
                }
            }
            if (Json.bool(charge, "defaultService")) {
                for (JsonElement c : charges) {
                    if (Json.integer(c.getAsJsonObject(), "id") != Json.integer(charge, "id")) {
                        c.getAsJsonObject().addProperty("defaultService", false);
                    }
                }
            }
        }
        practice.add("practiceCharges", charges);
        Practices.refreshPractice(store, practiceId);
        JsonObject answer = new JsonObject();
        answer.add("practice", Practices.practiceJson(store, practiceId, r.userId()));
        answer.addProperty("userId", r.userId());
        return answer;
    }

    static JsonObject deleteService(Store store, Request r) {
        int practiceId = r.intParam("addressId");
        int id = r.intParam("uniqueId");
        Practices.checkAdmin(store, practiceId, r.userId());
        JsonObject practice = Json.obj(Practices.row(store, practiceId), "practice");
        JsonArray charges = Json.array(practice, "practiceCharges");
        for (int i = charges.size() - 1; i >= 0; i--) {
            if (Json.integer(charges.get(i).getAsJsonObject(), "id") == id) {
                charges.remove(i);
            }
        }
        practice.add("practiceCharges", charges);
        Practices.refreshPractice(store, practiceId);
        return new JsonObject();
    }

    // ---- locations ----

    /** PracticeLocationAddRequest: a place in the practice (a room, a floor) that queues and TV screens name. */
    static JsonObject saveLocation(Store store, PubSubHub pubSub, Request r, boolean add) {
        JsonObject given = Json.obj(r.json(), "location");
        if (given == null) {
            throw ApiException.badRequest("The request has no location");
        }
        int practiceId = Json.integer(given, "enterpriseId");
        Practices.checkAdmin(store, practiceId, r.userId());
        JsonObject location = given.deepCopy();
        location.remove("selected");
        if (add) {
            Practices.locations(store).insert(location);
            location.addProperty("lastActionId", LAST_ACTION_INSERT);
        } else {
            JsonObject old = Practices.locations(store).get(Json.integer(given, "id"));
            if (old == null || Json.integer(old, "enterpriseId") != practiceId) {
                throw ApiException.notFound("No such location");
            }
            location.addProperty("lastActionId", LAST_ACTION_UPDATE);
            Practices.locations(store).put(Json.integer(given, "id"), location);
            for (JsonObject q : Practices.queuesOf(store, practiceId)) {
                if (Json.integer(q, "locationId") == Json.integer(location, "id")) {
                    q.addProperty("locationName", Json.str(location, "name"));
                }
            }
        }
        publishLocation(pubSub, location);
        JsonObject answer = new JsonObject();
        answer.add("location", Json.copy(location));
        return answer;
    }

    static void publishLocation(PubSubHub pubSub, JsonObject location) {
        JsonObject update = new JsonObject();
        update.add("location", Json.copy(location));
        pubSub.publish("practice/" + Json.integer(location, "enterpriseId") + "/admin/location", update);
    }

    static JsonObject deleteLocation(Store store, PubSubHub pubSub, Request r) {
        int practiceId = r.intParam("enterpriseId");
        Practices.checkAdmin(store, practiceId, r.userId());
        JsonObject location = Practices.locations(store).get(r.intParam("uniqueId"));
        if (location == null || Json.integer(location, "enterpriseId") != practiceId) {
            throw ApiException.notFound("No such location");
        }
        Practices.locations(store).remove(r.intParam("uniqueId"));
        location.addProperty("lastActionId", LAST_ACTION_DELETE);
        publishLocation(pubSub, location);
        return new JsonObject();
    }

    // ---- queues ----

    /** QueueListResponse: the queues of the user's practices that the user works. */
    static JsonObject queuesInUse(Store store, Request r) {
        int userId = r.intParam("userId") > 0 ? r.intParam("userId") : r.userId();
        JsonArray queues = new JsonArray();
        for (int practiceId : Practices.practiceIdsOf(store, userId)) {
            for (JsonObject q : Practices.queuesFor(store, practiceId, userId)) {
                queues.add(Json.copy(q));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("queues", queues);
        return answer;
    }

    /**
     * PracticeQueueAddRequest: a queue of a practice with its timings and policies, and its
     * notification settings; the practice's first queue becomes its default one. Queue sessions
     * already made keep the times they had.
     */
    static JsonObject saveQueue(Store store, PubSubHub pubSub, Request r, boolean add) {
        JsonObject request = r.json();
        JsonObject given = Json.obj(request, "queue");
        if (given == null) {
            throw ApiException.badRequest("The request has no queue");
        }
        JsonObject queue = given.deepCopy();
        // no screen sets a queue's video consultation policy: a service that offers video
        // consultations (-Dstubserver.videoConsultations=true) gives its queues policy 1
        if (Json.integer(queue, "videoConsultationPolicyId") == 0 && Boolean.getBoolean("stubserver.videoConsultations")) {
            queue.addProperty("videoConsultationPolicyId", 1);
        }
        // nor follow-ups booked as appointments (3): a service that books them
        // (-Dstubserver.followUpAppointments=true) gives them to a queue whose follow-ups are enabled (1)
        if (Json.integer(queue, "followUpPolicy") == 1 && Boolean.getBoolean("stubserver.followUpAppointments")) {
            queue.addProperty("followUpPolicy", 3);
        }
        int practiceId;
        if (add) {
            practiceId = Json.integer(queue, "enterpriseId");
            Practices.checkAdmin(store, practiceId, r.userId());
            if (Json.isEmpty(Json.str(queue, "name"))) {
                throw ApiException.badRequest("A queue needs a name");
            }
            Practices.queues(store).insert(queue);
            queue.addProperty("lastActionId", LAST_ACTION_INSERT);
            JsonObject practice = Json.obj(Practices.row(store, practiceId), "practice");
            if (Json.integer(practice, "queueId") == 0 || Practices.queues(store).get(Json.integer(practice, "queueId")) == null) {
                practice.addProperty("queueId", Json.integer(queue, "id"));
            }
        } else {
            JsonObject old = Practices.queue(store, Json.integer(queue, "id"));
            practiceId = Json.integer(old, "enterpriseId");
            Practices.checkAdmin(store, practiceId, r.userId());
            queue.addProperty("enterpriseId", practiceId);
            queue.addProperty("lastActionId", LAST_ACTION_UPDATE);
            Practices.queues(store).put(Json.integer(queue, "id"), queue);
        }
        JsonObject location = Practices.locations(store).get(Json.integer(queue, "locationId"));
        if (location != null) {
            queue.addProperty("locationName", Json.str(location, "name"));
        }
        int queueId = Json.integer(queue, "id");
        JsonObject settings = new JsonObject();
        for (String key : new String[]{"notificationQueueEventConfigurationList", "notificationQueueChannelConfigurationList", "notificationRecipients"}) {
            JsonArray list = Json.array(request, key).deepCopy();
            int n = 0;
            for (JsonElement e : list) {
                if (Json.integer(e.getAsJsonObject(), "uniqueId") == 0) {
                    e.getAsJsonObject().addProperty("uniqueId", queueId * 1000 + ++n);
                }
            }
            settings.add(key, list);
        }
        store.table("queueNotificationSettings").put(queueId, settings);
        JsonArray preferences = savePreferences(store, Json.array(request, "practiceQueuePreferences"), practiceId, queueId);
        Practices.refreshPractice(store, practiceId);
        publishQueue(pubSub, queue);
        JsonObject answer = new JsonObject();
        answer.add("queue", Json.copy(queue));
        for (String key : settings.keySet()) {
            answer.add(key, settings.get(key).deepCopy());
        }
        answer.add("practiceQueuePreferences", preferences);
        return answer;
    }

    static void publishQueue(PubSubHub pubSub, JsonObject queue) {
        JsonObject update = new JsonObject();
        update.add("queue", Json.copy(queue));
        update.add("errorInfo", Router.errorInfo(0, ""));
        pubSub.publish("practice/" + Json.integer(queue, "enterpriseId") + "/admin/queue", update);
    }

    static JsonObject deleteQueue(Store store, PubSubHub pubSub, Request r) {
        int queueId = r.intParam("uniqueId");
        JsonObject queue = Practices.queue(store, queueId);
        int practiceId = Json.integer(queue, "enterpriseId");
        Practices.checkAdmin(store, practiceId, r.userId());
        Practices.queues(store).remove(queueId);
        for (JsonObject t : Practices.team(store).where(t -> Json.integer(t, "practiceId") == practiceId)) {
            JsonArray kept = new JsonArray();
            for (JsonElement q : Json.array(t, "queues")) {
                if (q.getAsInt() != queueId) {
                    kept.add(q);
                }
            }
            t.add("queues", kept);
        }
        JsonObject practice = Json.obj(Practices.row(store, practiceId), "practice");
        if (Json.integer(practice, "queueId") == queueId) {
            List<JsonObject> rest = Practices.queuesOf(store, practiceId);
            practice.addProperty("queueId", rest.isEmpty() ? 0 : Json.integer(rest.get(0), "id"));
        }
        Practices.refreshPractice(store, practiceId);
        queue.addProperty("lastActionId", LAST_ACTION_DELETE);
        publishQueue(pubSub, queue);
        return new JsonObject();
    }

    // ---- charges, payment accounts, sales channels ----

    /** BillPracticeChargeAddRequest: a charge a practice bills (table "billPracticeCharges"). */
    static JsonObject saveBillCharge(Store store, Request r, boolean add) {
        JsonObject given = Json.obj(r.json(), "billPracticeCharge");
        if (given == null) {
            throw ApiException.badRequest("The request has no charge");
        }
        int practiceId = Json.integer(given, "enterpriseId");
        Practices.checkAdmin(store, practiceId, r.userId());
        JsonObject charge = given.deepCopy();
        charge.remove("insertMode");
        Store.Table table = store.table("billPracticeCharges");
        if (add) {
            table.insert(charge);
        } else {
            JsonObject old = table.get(Json.integer(charge, "id"));
            if (old == null || Json.integer(old, "enterpriseId") != practiceId) {
                throw ApiException.notFound("No such charge");
            }
            table.put(Json.integer(charge, "id"), charge);
            for (JsonObject c : store.table("billQueueCharges").where(c -> Json.integer(c, "chargeId") == Json.integer(charge, "id"))) {
                for (String key : charge.keySet()) {
                    if (!"id".equals(key)) {
                        c.add(key, charge.get(key).deepCopy());
                    }
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("billPracticeCharge", Json.copy(charge));
        return answer;
    }

    /** Deletes a row of a practice's table named by a query parameter, checking that it is the practice's. */
    static JsonObject deleteRow(Store store, Request r, String tableName, String idParam) {
        int practiceId = r.intParam("enterpriseId");
        Practices.checkAdmin(store, practiceId, r.userId());
        Store.Table table = store.table(tableName);
        JsonObject row = table.get(r.intParam(idParam));
        if (row == null || Json.integer(row, "enterpriseId") != practiceId) {
            throw ApiException.notFound("No such item");
        }
        table.remove(r.intParam(idParam));
        if ("billPracticeCharges".equals(tableName)) {
            for (JsonObject c : store.table("billQueueCharges").where(c -> Json.integer(c, "chargeId") == r.intParam(idParam))) {
                store.table("billQueueCharges").remove(Json.integer(c, "id"));
            }
        }
        return new JsonObject();
    }

    /** BillQueueChargeRequest: the charges a queue bills, replacing the ones it had. */
    static JsonObject queueCharges(Store store, Request r) {
        JsonObject request = r.json();
        int practiceId = Json.integer(request, "enterpriseId");
        int queueId = Json.integer(request, "queueId");
        Practices.checkAdmin(store, practiceId, r.userId());
        Store.Table table = store.table("billQueueCharges");
        for (JsonObject c : table.where(c -> Json.integer(c, "enterpriseId") == practiceId && Json.integer(c, "queueId") == queueId)) {
            table.remove(Json.integer(c, "id"));
        }
        JsonArray saved = new JsonArray();
        for (JsonElement e : Json.array(request, "billQueueCharges")) {
            JsonObject charge = e.getAsJsonObject().deepCopy();
            charge.remove("insertMode");
            if (Json.integer(charge, "chargeId") == 0) {
                charge.addProperty("chargeId", Json.integer(charge, "id"));
            }
            charge.addProperty("enterpriseId", practiceId);
            charge.addProperty("queueId", queueId);
            table.insert(charge);
            saved.add(Json.copy(charge));
        }
        JsonObject answer = new JsonObject();
        answer.add("billQueueCharges", saved);
        return answer;
    }

    /** PaymentAccountAddRequest / UpdateRequest: an account a practice is paid into; one may be the default. */
    static JsonObject savePaymentAccount(Store store, Request r, boolean add) {
        JsonObject given = Json.obj(r.json(), "paymentAccount");
        if (given == null) {
            throw ApiException.badRequest("The request has no payment account");
        }
        int practiceId = Json.integer(given, "enterpriseId");
        Practices.checkAdmin(store, practiceId, r.userId());
        Store.Table table = store.table("paymentAccounts");
        JsonObject account = given.deepCopy();
        if (add) {
            table.insert(account);
        } else {
            JsonObject old = table.get(Json.integer(account, "id"));
            if (old == null || Json.integer(old, "enterpriseId") != practiceId) {
                throw ApiException.notFound("No such payment account");
            }
            table.put(Json.integer(account, "id"), account);
        }
        int lastDefault = 0;
        if (Json.bool(account, "defaultAccount")) {
            for (JsonObject a : table.where(a -> Json.integer(a, "enterpriseId") == practiceId && Json.bool(a, "defaultAccount")
                    && Json.integer(a, "paymentTypeId") == Json.integer(account, "paymentTypeId") && a != account)) {
                a.addProperty("defaultAccount", false);
                lastDefault = Json.integer(a, "id");
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("lastDefaultPaymentAccountId", lastDefault);
        answer.add("paymentAccount", Json.copy(account));
        return answer;
    }

    /** AddSalesChannelRequest / AddSalesChannelCategoryRequest: where a practice's patients come from. */
    static JsonObject salesChannel(Store store, Request r, String key, String tableName) {
        JsonObject given = Json.obj(r.json(), key);
        if (given == null) {
            throw ApiException.badRequest("The request has no " + key);
        }
        int practiceId = Json.integer(given, "practiceId");
        Practices.row(store, practiceId);
        if (!Practices.worksIn(store, practiceId, r.userId())) {
            throw new ApiException(403, ApiException.INVALID_REQUEST, "You do not work in this practice");
        }
        JsonObject row = given.deepCopy();
        row.addProperty("enterpriseId", practiceId);
        store.table(tableName).insert(row);
        row.addProperty("uniqueId", Json.integer(row, "id"));
        JsonObject answer = new JsonObject();
        JsonObject copy = Json.copy(row);
        copy.remove("id");
        copy.remove("enterpriseId");
        answer.add(key, copy);
        return answer;
    }

    // ---- team ----

    static JsonObject userRole(Store store, int practiceId, int userId) {
        JsonObject role = new JsonObject();
        role.addProperty("userId", userId);
        role.addProperty("enterpriseId", practiceId);
        JsonArray assigned = new JsonArray();
        Practices.rolesOf(store, practiceId, userId).forEach(assigned::add);
        role.add("assignedRoles", assigned);
        role.add("unassignedRoles", new JsonArray());
        return role;
    }

    /** TeamsResponse: the members of a practice's team, with the roles it gives and theirs. */
    static JsonObject team(Store store, Request r) {
        int practiceId = r.intParam("practiceId");
        Practices.row(store, practiceId);
        JsonArray members = new JsonArray();
        JsonArray userRoles = new JsonArray();
        for (JsonObject t : Practices.team(store).where(t -> Json.integer(t, "practiceId") == practiceId)) {
            int memberId = Json.integer(t, "memberUserId");
            if (store.user(memberId) != null) {
                // the member's practices as they are now, with the queues the member works in
                Practices.refreshUser(store, memberId);
                members.add(Json.copy(store.user(memberId)));
                userRoles.add(userRole(store, practiceId, memberId));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("members", members);
        answer.add("roles", r.boolParam("getroles") ? Practices.roles(store) : new JsonArray());
        answer.add("userRoles", userRoles);
        return answer;
    }

    /**
     * TeamMemberAddRequest: mode 1 adds a member to the practice, mode 2 to every practice the
     * owner runs, mode 3 takes the member off the practice.
     */
    static JsonObject teamMember(Store store, Request r) {
        JsonObject member = Json.obj(r.json(), "member");
        if (member == null) {
            throw ApiException.badRequest("The request has no member");
        }
        int memberId = Json.integer(member, "memberUserId");
        int mode = Json.integer(member, "mode");
        if (store.user(memberId) == null) {
            throw new ApiException(404, ApiException.USER_NOT_FOUND, "No such user");
        }
        List<Integer> practiceIds = new ArrayList<>();
        if (mode == 2) {
            for (int practiceId : Practices.practiceIdsOf(store, r.userId())) {
                if (Practices.isAdmin(store, practiceId, r.userId())) {
                    practiceIds.add(practiceId);
                }
            }
        } else {
            practiceIds.add(Json.integer(member, "practiceId"));
        }
        for (int practiceId : practiceIds) {
            Practices.checkAdmin(store, practiceId, r.userId());
            JsonObject row = Practices.teamRow(store, practiceId, memberId);
            if (mode == 3) {
                if (row != null) {
                    Practices.team(store).remove(Json.integer(row, "id"));
                }
            } else if (row == null && !Practices.isOwner(store, practiceId, memberId)) {
                row = new JsonObject();
                row.addProperty("practiceId", practiceId);
                row.addProperty("memberUserId", memberId);
                row.addProperty("ownerUserId", Practices.ownerOf(store, practiceId));
                row.addProperty("authorizedFlag", Json.bool(member, "authorizedFlag"));
                JsonArray roles = new JsonArray();
                if (Json.integer(store.user(memberId), "userTypeId") == 2) {
                    roles.add(Practices.ROLE_DOCTOR);
                }
                row.add("roles", roles);
                row.add("queues", new JsonArray());
                Practices.team(store).insert(row);
            } else if (row != null) {
                row.addProperty("authorizedFlag", Json.bool(member, "authorizedFlag"));
            }
        }
        Practices.refreshUser(store, memberId);
        JsonObject answer = new JsonObject();
        answer.addProperty("memberUserId", memberId);
        answer.addProperty("authorizedFlag", Json.bool(member, "authorizedFlag"));
        answer.addProperty("practiceId", Json.integer(member, "practiceId"));
        answer.addProperty("mode", mode);
        return answer;
    }

    /** Applies assigned and unassigned ids to a list of ids. */
    static JsonArray assign(JsonArray current, JsonArray assigned, JsonArray unassigned) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonElement e : current) {
            ids.add(e.getAsInt());
        }
        for (JsonElement e : assigned) {
            ids.add(e.getAsInt());
        }
        for (JsonElement e : unassigned) {
            ids.remove(e.getAsInt());
        }
        JsonArray a = new JsonArray();
        ids.forEach(a::add);
        return a;
    }

    /** AssignQueueRequest: the queues a member works; the member's TV screen hears it. */
    static JsonObject assignQueues(Store store, PubSubHub pubSub, Request r) {
        JsonObject userQueue = Json.obj(r.json(), "userQueue");
        if (userQueue == null) {
            throw ApiException.badRequest("The request has no queues");
        }
        int practiceId = Json.integer(userQueue, "enterpriseId");
        int userId = Json.integer(userQueue, "userId");
        Practices.checkAdmin(store, practiceId, r.userId());
        JsonObject row = Practices.teamRow(store, practiceId, userId);
        if (row == null) {
            throw ApiException.notFound("This user is not in the practice's team");
        }
        for (JsonElement q : Json.array(userQueue, "assignedQueues")) {
            JsonObject queue = Practices.queues(store).get(q.getAsInt());
            if (queue == null || Json.integer(queue, "enterpriseId") != practiceId) {
                throw ApiException.notFound("No queue " + q.getAsInt() + " in this practice");
            }
        }
        row.add("queues", assign(Json.array(row, "queues"), Json.array(userQueue, "assignedQueues"), Json.array(userQueue, "unassignedQueues")));
        Practices.refreshUser(store, userId);
        JsonObject update = new JsonObject();
        update.add("userQueue", userQueue.deepCopy());
        pubSub.publish("practice/" + practiceId + "/admin/team/assign/" + userId, update);
        return new JsonObject();
    }

    /** RoleResponse: the roles a practice gives, and those of its team. */
    static JsonObject roles(Store store, Request r) {
        int practiceId = r.intParam("enterpriseId");
        Practices.row(store, practiceId);
        JsonArray userRoles = new JsonArray();
        for (JsonObject t : Practices.team(store).where(t -> Json.integer(t, "practiceId") == practiceId)) {
            userRoles.add(userRole(store, practiceId, Json.integer(t, "memberUserId")));
        }
        JsonObject answer = new JsonObject();
        answer.add("roles", Practices.roles(store));
        answer.add("userRoles", userRoles);
        return answer;
    }

    /** AssignRoleRequest: a member's roles at a practice; they decide the member's rights at the next sign-in. */
    static JsonObject assignRoles(Store store, Request r) {
        JsonObject given = Json.obj(r.json(), "userRole");
        if (given == null) {
            throw ApiException.badRequest("The request has no roles");
        }
        int practiceId = Json.integer(given, "enterpriseId");
        int userId = Json.integer(given, "userId");
        Practices.checkAdmin(store, practiceId, r.userId());
        JsonObject row = Practices.teamRow(store, practiceId, userId);
        if (row == null) {
            throw ApiException.notFound("This user is not in the practice's team");
        }
        row.add("roles", assign(Json.array(row, "roles"), Json.array(given, "assignedRoles"), Json.array(given, "unassignedRoles")));
        Practices.refreshUser(store, userId);
        JsonObject answer = new JsonObject();
        answer.add("userRole", userRole(store, practiceId, userId));
        answer.add("user", Json.copy(store.user(userId)));
        return answer;
    }

    // ---- groups ----

    /** GroupMemberUsersListResponse: the user's "my doctors", as full users. */
    static JsonObject myDoctors(Store store, Request r) {
        int userId = r.intParam("userId") > 0 ? r.intParam("userId") : r.userId();
        JsonArray members = new JsonArray();
        JsonArray ids = new JsonArray();
        for (JsonObject g : Practices.groups(store).where(g -> Json.integer(g, "groupTypeId") == Practices.GROUP_MY_DOCTORS
                && Json.integer(g, "ownerUserId") == userId)) {
            int memberId = Json.integer(g, "memberUserId");
            if (store.user(memberId) != null) {
                Practices.refreshUser(store, memberId);
                members.add(Json.copy(store.user(memberId)));
                ids.add(memberId);
            }
        }
        JsonArray groups = new JsonArray();
        if (members.size() > 0) {
            JsonObject group = new JsonObject();
            group.addProperty("ownerUserId", userId);
            group.addProperty("groupTypeId", Practices.GROUP_MY_DOCTORS);
            group.addProperty("enterpriseId", 0);
            group.add("members", members);
            group.add("memberUserIds", ids);
            groups.add(group);
        }
        JsonObject answer = new JsonObject();
        answer.add("groups", groups);
        answer.addProperty("lastUpdatedTime", Json.now());
        answer.addProperty("unreadNotifications", Json.integer(store.user(userId), "unreadNotifications"));
        return answer;
    }

    /** GroupMemberAddRequest: mode 1 adds a member to a group (my doctors, a practice's patients), mode 2 takes it off. */
    static JsonObject groupMember(Store store, Request r) {
        JsonObject request = r.json();
        int type = Json.integer(request, "groupTypeId");
        int owner = Json.integer(request, "ownerUserId") > 0 ? Json.integer(request, "ownerUserId") : r.userId();
        int enterpriseId = Json.integer(request, "enterpriseId");
        int memberId = Json.integer(request, "memberUserId");
        if (store.user(memberId) == null) {
            throw new ApiException(404, ApiException.USER_NOT_FOUND, "No such user");
        }
        if (type == Practices.GROUP_MY_PATIENTS) {
            Practices.row(store, enterpriseId);
            if (!Practices.worksIn(store, enterpriseId, r.userId())) {
                throw new ApiException(403, ApiException.INVALID_REQUEST, "You do not work in this practice");
            }
        } else if (owner != r.userId()) {
            throw new ApiException(403, ApiException.INVALID_REQUEST, "You may change only your own groups");
        }
        if (Json.integer(request, "mode") == 2) {
            Practices.removeFromGroup(store, type, owner, enterpriseId, memberId);
        } else {
            Practices.addToGroup(store, type, owner, enterpriseId, memberId);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("memberUserId", memberId);
        answer.addProperty("groupTypeId", type);
        answer.addProperty("ownerUserId", owner);
        return answer;
    }

    /**
     * EnterpriseGroupMembersListResponse: a practice's patients (group 3): all their ids, and the
     * people added or changed since lastUpdatedTime (all of them without one), with who works
     * which of its queues.
     */
    static JsonObject myPatients(Store store, Request r) {
        int practiceId = r.intParam("enterpriseId");
        Practices.row(store, practiceId);
        String since = r.param("lastUpdatedTime");
        JsonArray members = new JsonArray();
        JsonArray ids = new JsonArray();
        for (JsonObject g : Practices.groups(store).where(g -> Json.integer(g, "groupTypeId") == Practices.GROUP_MY_PATIENTS
                && Json.integer(g, "enterpriseId") == practiceId)) {
            JsonObject user = store.user(Json.integer(g, "memberUserId"));
            if (user == null) {
                continue;
            }
            ids.add(Json.integer(user, "userId"));
            boolean changed = Json.isEmpty(since) || String.valueOf(Json.str(g, "lastUpdatedTime")).compareTo(since) > 0
                    || String.valueOf(Json.str(user, "lastUpdateTimestamp")).compareTo(since) > 0;
            if (changed) {
                members.add(baseUser(user));
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("ownerUserId", r.intParam("ownerUserId"));
        group.addProperty("groupTypeId", Practices.GROUP_MY_PATIENTS);
        group.addProperty("enterpriseId", practiceId);
        group.add("members", members);
        group.add("memberUserIds", ids);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonArray workers = new JsonArray();
        Set<Integer> people = new LinkedHashSet<>();
        int owner = Practices.ownerOf(store, practiceId);
        for (JsonObject q : Practices.queuesOf(store, practiceId)) {
            workers.add(worker(Json.integer(q, "id"), practiceId, owner));
            people.add(owner);
        }
        for (JsonObject t : Practices.team(store).where(t -> Json.integer(t, "practiceId") == practiceId)) {
            for (JsonElement q : Json.array(t, "queues")) {
                workers.add(worker(q.getAsInt(), practiceId, Json.integer(t, "memberUserId")));
                people.add(Json.integer(t, "memberUserId"));
            }
        }
        JsonArray users = new JsonArray();
        for (int id : people) {
            if (store.user(id) != null) {
                users.add(Json.copy(store.user(id)));
            }
        }
        JsonObject queueWorkers = new JsonObject();
        queueWorkers.add("queueWorkers", workers);
        queueWorkers.add("users", users);
        JsonObject answer = new JsonObject();
        answer.add("groups", groups);
        answer.add("queueWorkers", queueWorkers);
        answer.addProperty("lastUpdatedTime", Json.now());
        answer.addProperty("unreadNotifications", 0);
        return answer;
    }

    static JsonObject worker(int queueId, int practiceId, int userId) {
        JsonObject w = new JsonObject();
        w.addProperty("queueId", queueId);
        w.addProperty("enterpriseId", practiceId);
        w.addProperty("userId", userId);
        return w;
    }

    /** A user as BaseUser (the group readers take no nulls and no practices). */
    static JsonObject baseUser(JsonObject user) {
        JsonObject base = new JsonObject();
        for (String key : new String[]{"userId", "userTypeId", "salutation", "firstName", "middleName", "lastName",
                "dateOfBirth", "genderId", "fields", "familyMembersShortInfo", "practicePatientIds", "profilePicture", "primaryUserId"}) {
            if (Json.has(user, key)) {
                base.add(key, user.get(key).deepCopy());
            }
        }
        return base;
    }

    /** The doctors of the practices the user owns or works in (the user too, when a doctor). */
    static JsonObject doctors(Store store, Request r, boolean full) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (int practiceId : Practices.practiceIdsOf(store, r.userId())) {
            int owner = Practices.ownerOf(store, practiceId);
            if (Json.integer(store.user(owner), "userTypeId") == 2) {
                ids.add(owner);
            }
            for (JsonObject t : Practices.team(store).where(t -> Json.integer(t, "practiceId") == practiceId)) {
                int member = Json.integer(t, "memberUserId");
                if (Json.integer(store.user(member), "userTypeId") == 2
                        || Practices.rolesOf(store, practiceId, member).contains(Practices.ROLE_DOCTOR)) {
                    ids.add(member);
                }
            }
        }
        JsonArray users = new JsonArray();
        for (int id : ids) {
            users.add(full ? Json.copy(store.user(id)) : baseUser(store.user(id)));
        }
        JsonObject answer = new JsonObject();
        answer.add("users", users);
        return answer;
    }

    // ---- patients ----

    /**
     * PatientRegistrationRequest: a practice opens an account for a patient (pending registration
     * until the person registers) and takes them as its patient; a mobile number already registered
     * is refused with 409 and the user it belongs to.
     */
    static JsonObject registerPatient(Store store, Request r) {
        JsonObject request = r.json();
        JsonObject given = Json.obj(request, "user");
        if (given == null) {
            throw ApiException.badRequest("The registration has no user");
        }
        int practiceId = Json.integer(request, "enterpriseId");
        Practices.row(store, practiceId);
        if (!Practices.worksIn(store, practiceId, r.userId())) {
            throw new ApiException(403, ApiException.INVALID_REQUEST, "You do not work in this practice");
        }
        String mobile = Json.field(given, 1);
        JsonObject existing = Json.isEmpty(mobile) ? null : store.findUserByLogin(mobile);
        if (existing != null) {
            JsonObject body = new JsonObject();
            body.add("user", Json.copy(existing));
            throw new ApiException(409, ApiException.ALREADY_REGISTERED, "The mobile number " + mobile + " is registered already", body);
        }
        JsonObject user = given.deepCopy();
        user.remove("userId");
        user.remove("practices");
        if (Json.integer(user, "userTypeId") == 0) {
            user.addProperty("userTypeId", 3);
        }
        store.addUser(user);
        Practices.setPatientId(store, user, practiceId, Json.str(request, "patientId"));
        Practices.addToGroup(store, Practices.GROUP_MY_PATIENTS, Practices.ownerOf(store, practiceId), practiceId, Json.integer(user, "userId"));
        JsonObject demography = Json.obj(request, "demography");
        if (demography != null) {
            keepDemography(store, Json.integer(user, "userId"), practiceId, demography);
        }
        JsonObject answer = new JsonObject();
        answer.add("user", Json.copy(user));
        return answer;
    }

    /**
     * FindUserResponse: a user by id, or by login id for a practice's booking screens (with the
     * family, whether the person is the practice's patient, the last visit and the follow-ups
     * due); 10003 when no one has that login id (the app takes the person as new).
     */
    static JsonObject findUser(Store store, Request r) {
        JsonObject user;
        if (r.param("loginId") != null) {
            user = store.findUserByLogin(r.param("loginId"));
        } else {
            user = store.user(r.intParam("userId"));
        }
        if (user == null) {
            throw new ApiException(404, ApiException.USER_NOT_FOUND, "No one is registered with " +
                    (r.param("loginId") != null ? r.param("loginId") : "that id"));
        }
        int userId = Json.integer(user, "userId");
        JsonObject answer = new JsonObject();
        answer.add("user", Json.copy(user));
        int practiceId = r.intParam("practiceId");
        if (r.param("loginId") != null) {
            int primary = Json.integer(user, "primaryUserId") > 0 ? Json.integer(user, "primaryUserId") : userId;
            answer.add("familyMembers", ProfileEndpoints.familyMembers(store, primary));
            answer.addProperty("isPracticeMember", practiceId > 0 && Practices.patientsOf(store, practiceId).contains(userId));
            visits(store, answer, AppointmentEndpoints.family(store, userId), practiceId);
            if (r.boolParam("getFollowUpDate")) {
                answer.add("userFollowUpDates", followUpDates(store, AppointmentEndpoints.family(store, userId), practiceId, r.intParam("queueId")));
            }
            if (practiceId > 0) {
                answer.add("salesChannels", Json.toArray(Practices.copies(store.table("salesChannels").where(c -> Json.integer(c, "practiceId") == practiceId))));
                answer.add("salesChannelCategories", Json.toArray(Practices.copies(store.table("salesChannelCategories").where(c -> Json.integer(c, "practiceId") == practiceId))));
            }
            answer.add("payers", new JsonArray());
        }
        return answer;
    }

    /** lastVisitDate and lastVisitDetails (per person) of consultations at the practice; a review visit when the last was within a week. */
    static void visits(Store store, JsonObject answer, Set<Integer> people, int practiceId) {
        JsonArray details = new JsonArray();
        String last = null;
        for (int userId : people) {
            String mine = null;
            for (JsonObject[] a : Queues.appointmentsOf(store, java.util.Collections.singleton(userId))) {
                if ((practiceId == 0 || Json.integer(a[0], "practiceId") == practiceId) && Json.integer(a[1], "slotStatus") == Queues.CLOSED) {
                    String t = Json.str(a[1], "actualConsultationTime");
                    if (mine == null || t.compareTo(mine) > 0) {
                        mine = t;
                    }
                }
            }
            if (mine != null) {
                JsonObject info = new JsonObject();
                info.addProperty("userId", userId);
                info.addProperty("lastVisitDate", mine);
                boolean review = !Queues.time(mine).toLocalDate().isBefore(java.time.LocalDate.now().minusDays(7));
                info.addProperty("reviewVisit", review);
                details.add(info);
                if (last == null || mine.compareTo(last) > 0) {
                    last = mine;
                }
            }
        }
        answer.add("lastVisitDetails", details);
        if (last != null) {
            answer.addProperty("lastVisitDate", last);
            answer.addProperty("reviewVisit", !Queues.time(last).toLocalDate().isBefore(java.time.LocalDate.now().minusDays(7)));
        }
    }

    /** The follow-up dates the doctors set for the people at the practice (and queue), from today on. */
    static JsonArray followUpDates(Store store, Set<Integer> people, int practiceId, int queueId) {
        JsonArray dates = new JsonArray();
        String today = java.time.LocalDate.now().format(Queues.DATE);
        for (JsonObject f : store.table("followUps").where(f -> people.contains(Json.integer(f, "userId"))
                && (practiceId == 0 || Json.integer(f, "practiceId") == practiceId)
                && (queueId == 0 || Json.integer(f, "queueId") == queueId))) {
            if (Queues.day(Json.str(f, "followUpDate")).compareTo(today) >= 0) {
                JsonObject d = new JsonObject();
                d.addProperty("userId", Json.integer(f, "userId"));
                d.addProperty("followUpDate", Json.str(f, "followUpDate"));
                dates.add(d);
            }
        }
        return dates;
    }

    /** UserFollowUpDateResponse. */
    static JsonObject followUps(Store store, Request r) {
        int userId = r.intParam("userId");
        AppointmentEndpoints.user(store, userId);
        Set<Integer> people = java.util.Collections.singleton(userId);
        JsonObject answer = new JsonObject();
        answer.add("userFollowUpDates", followUpDates(store, people, r.intParam("practiceId"), r.intParam("queueId")));
        visits(store, answer, people, r.intParam("practiceId"));
        return answer;
    }

    /**
     * EditUserRequest: a practice corrects a patient's name, mobile number and fields, and gives
     * or allots their patient id; the queue screens hear it on "practice/ID/userUpdated".
     */
    static JsonObject editUser(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject user = AppointmentEndpoints.user(store, Json.integer(request, "userId"));
        int practiceId = Json.integer(request, "enterpriseId");
        if (practiceId > 0) {
            Practices.row(store, practiceId);
        }
        if (Json.integer(request, "userId") != r.userId() && (practiceId == 0 || !Practices.worksIn(store, practiceId, r.userId()))) {
            throw new ApiException(403, ApiException.INVALID_REQUEST, "You may not change this person's details");
        }
        for (String key : new String[]{"firstName", "middleName", "lastName"}) {
            if (request.has(key)) {
                user.add(key, request.get(key));
            }
        }
        for (JsonElement f : Json.array(request, "fields")) {
            JsonObject field = f.getAsJsonObject();
            JsonArray values = Json.array(field, "values");
            Json.setField(user, Json.integer(field, "id"), values.size() > 0 && !values.get(0).isJsonNull() ? values.get(0).getAsString() : null);
        }
        String mobile = Json.str(request, "mobileNumber");
        if (!Json.isEmpty(mobile) && !mobile.equals(Json.field(user, 1))) {
            JsonObject other = store.findUserByLogin(mobile);
            if (other != null && other != user && Json.integer(user, "accountStatusId") != 4) {
                throw new ApiException(409, ApiException.ALREADY_REGISTERED, "The mobile number " + mobile + " belongs to another account");
            }
            if (Json.integer(user, "accountStatusId") == 4) {
                Json.setField(user, 1, mobile);
            }
        }
        if (practiceId > 0) {
            if (Json.bool(request, "allotPatientId")) {
                Practices.allotPatientId(store, user, practiceId);
            } else {
                Practices.setPatientId(store, user, practiceId, Json.str(request, "patientId"));
            }
            JsonObject demography = Json.obj(request, "demography");
            if (demography != null) {
                keepDemography(store, Json.integer(user, "userId"), practiceId, demography);
            }
        }
        user.addProperty("lastUpdateTimestamp", Json.now());
        if (practiceId > 0) {
            pubSub.publish("practice/" + practiceId + "/userUpdated", baseUser(user));
        }
        JsonObject answer = new JsonObject();
        answer.add("user", Json.copy(user));
        return answer;
    }

    // ---- demography ----

    static void keepDemography(Store store, int userId, int practiceId, JsonObject form) {
        Store.Table table = store.table("demography");
        JsonObject row = table.first(d -> Json.integer(d, "userId") == userId && Json.integer(d, "practiceId") == practiceId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("practiceId", practiceId);
            table.insert(row);
        }
        row.add("form", form.deepCopy());
        row.addProperty("time", Json.now());
    }

    /**
     * DemographyResponse: a person's demography form at a practice (productDefault: the latest of
     * any practice); one the practice has not kept yet is the form asked for (formId), as the
     * account fills it.
     */
    static JsonObject demography(Store store, Request r) {
        int userId = r.intParam("userId");
        AppointmentEndpoints.user(store, userId);
        int practiceId = r.intParam("practiceId");
        JsonObject found = null;
        for (JsonObject d : store.table("demography").where(d -> Json.integer(d, "userId") == userId)) {
            if (r.boolParam("productDefault") || Json.integer(d, "practiceId") == practiceId) {
                if (found == null || Json.str(d, "time").compareTo(Json.str(found, "time")) >= 0) {
                    found = d;
                }
            }
        }
        JsonObject answer = new JsonObject();
        if (found != null) {
            answer.add("form", SiteData.withPercentFilled(Json.copy(Json.obj(found, "form"))));
        } else if (r.boolParam("productDefault") || r.intParam("formId") == DEMOGRAPHY_FORM_ID) {
            answer.add("form", SiteData.demographyForm(store.user(userId)));
        }
        return answer;
    }

    /** DemographyRequest (JSON, or multipart with the picture in "partProfileImage"): keeps the form. */
    static JsonObject saveDemography(Store store, PubSubHub pubSub, Request r) {
        boolean multipart = String.valueOf(r.headers.get("content-type")).toLowerCase(java.util.Locale.ROOT).startsWith("multipart/");
        JsonObject request = multipart ? r.partJson("partJson") : r.json();
        int userId = Json.integer(request, "userId");
        JsonObject user = AppointmentEndpoints.user(store, userId);
        int practiceId = Json.integer(request, "practiceId");
        if (userId != r.userId() && !AppointmentEndpoints.family(store, r.userId()).contains(userId)
                && (practiceId == 0 || !Practices.worksIn(store, practiceId, r.userId()))) {
            throw new ApiException(403, ApiException.INVALID_REQUEST, "You may not change this person's details");
        }
        JsonObject form = Json.obj(request, "demography");
        if (form == null) {
            throw ApiException.badRequest("The request has no demography form");
        }
        keepDemography(store, userId, practiceId, form);
        Request.Part picture = multipart ? r.part("partProfileImage") : null;
        if (picture != null) {
            int fileId = store.putFile(picture.contentType, picture.filename, picture.data);
            user.addProperty("profilePicture", r.baseUrl + "/files/" + fileId);
            user.addProperty("lastUpdateTimestamp", Json.now());
        }
        if (practiceId > 0) {
            pubSub.publish("practice/" + practiceId + "/userUpdated", baseUser(user));
        }
        JsonObject answer = new JsonObject();
        answer.add("form", form.deepCopy());
        return answer;
    }

    /** UserValidateRequest: the site's administrator (user type 1) vouches for a doctor. */
    static JsonObject validate(Store store, Request r) {
        if (Json.integer(store.user(r.userId()), "userTypeId") != 1) {
            throw new ApiException(403, ApiException.INVALID_REQUEST, "Only the site administrator validates doctors");
        }
        JsonObject user = AppointmentEndpoints.user(store, Json.integer(r.json(), "userId"));
        user.addProperty("validationStatus", true);
        user.addProperty("lastUpdateTimestamp", Json.now());
        JsonObject answer = new JsonObject();
        answer.add("user", Json.copy(user));
        return answer;
    }

    /** SearchResponse: a practice's patients whose name, mobile number or patient id matches. */
    static JsonObject searchPatients(Store store, Request r) {
        int practiceId = r.intParam("enterpriseId");
        Practices.row(store, practiceId);
        if (!Practices.worksIn(store, practiceId, r.userId())) {
            throw new ApiException(403, ApiException.INVALID_REQUEST, "You do not work in this practice");
        }
        String q = r.param("q") == null ? "" : r.param("q").trim();
        JsonArray results = new JsonArray();
        for (int id : Practices.patientsOf(store, practiceId)) {
            JsonObject user = store.user(id);
            if (user != null && (SiteEndpoints.matches(user, q)
                    || !q.isEmpty() && Practices.patientId(user, practiceId).equalsIgnoreCase(q))) {
                results.add(baseUser(user));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.add("cities", new JsonArray());
        answer.add("specialities", new JsonArray());
        return answer;
    }

    // ---- assigned PDF forms ----

    /**
     * GetAssignedPdfFormsResponse: the forms of the practice, in their groups (PdfFormGroup with its
     * pdfForms), and which each member of the practice (its owner and team) uses.
     */
    static JsonObject assignedForms(Store store, Request r) {
        int practiceId = r.intParam("practiceId");
        Practices.row(store, practiceId);
        List<JsonObject> forms = Forms.liveOfPractice(store, practiceId);
        JsonArray groups = new JsonArray();
        Set<Integer> groupIds = new LinkedHashSet<>();
        for (JsonObject f : forms) {
            groupIds.add(Json.integer(f, "formGroupId"));
        }
        for (int groupId : groupIds) {
            groups.add(Forms.group(store, groupId, practiceId, forms));
        }
        Set<Integer> members = new LinkedHashSet<>();
        members.add(Practices.ownerOf(store, practiceId));
        for (JsonObject t : Practices.team(store).where(t -> Json.integer(t, "practiceId") == practiceId)) {
            members.add(Json.integer(t, "memberUserId"));
        }
        JsonArray userPdfForms = new JsonArray();
        JsonArray defaults = new JsonArray();
        for (int userId : members) {
            userPdfForms.add(Json.copy(Forms.userPdfForm(store, practiceId, userId)));
            for (JsonObject d : Forms.userDefaultForms(store, practiceId, userId)) {
                defaults.add(Json.copy(d));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("pdfForms", Json.toArray(Practices.copies(forms)));
        answer.add("pdfFormGroups", groups);
        answer.add("userPdfForms", userPdfForms);
        answer.add("userDefaultForms", defaults);
        return answer;
    }

    /** AssignPdfFormRequest: the forms a member uses at a practice, and their default form. */
    static JsonObject assignForms(Store store, Request r) {
        JsonObject request = r.json();
        JsonObject answer = new JsonObject();
        JsonObject given = Json.obj(request, "userPdfForm");
        if (given != null) {
            int practiceId = Json.integer(given, "practiceId");
            int userId = Json.integer(given, "userId");
            Practices.checkAdmin(store, practiceId, r.userId());
            JsonObject row = Forms.userPdfForm(store, practiceId, userId);
            row.add("assignedPdfForms", assign(Json.array(row, "assignedPdfForms"), Json.array(given, "assignedPdfForms"), Json.array(given, "unassignedPdfForms")));
            row.add("unassignedPdfForms", new JsonArray());
            row.addProperty("defaultPdfFormId", Json.integer(given, "defaultPdfFormId"));
            JsonObject copy = Json.copy(row);
            copy.remove("id");
            answer.add("userPdfForm", copy);
        }
        JsonObject defaultForm = Json.obj(request, "userDefaultForm");
        if (defaultForm != null) {
            int practiceId = Json.integer(defaultForm, "practiceId");
            int userId = Json.integer(defaultForm, "userId");
            Practices.checkAdmin(store, practiceId, r.userId());
            Store.Table table = store.table("userDefaultForms");
            JsonObject row = table.first(f -> Json.integer(f, "practiceId") == practiceId && Json.integer(f, "userId") == userId
                    && Json.integer(f, "formGroupId") == Json.integer(defaultForm, "formGroupId"));
            if (row == null) {
                row = table.insert(new JsonObject());
            }
            for (String key : defaultForm.keySet()) {
                if (!"id".equals(key)) {
                    row.add(key, defaultForm.get(key).deepCopy());
                }
            }
            answer.add("userDefaultForm", Json.copy(row));
        }
        return answer;
    }
}
