/*
 * Part of the backend stand-in (stubs/server), part 3: NotificationApi (/notification...,
 * /notificationTemplate...: keep the practice templates in table "notificationTemplates" (id field
 * "uniqueId", with "enterpriseId"), which GET /valueslist?filter=queueParams lists, and fill the
 * site lists notificationEvents, notificationTemplateVariables, notificationVariableEventMappings,
 * notificationProductTemplates, notificationTargetTypes of SiteData), ContentTemplateApi
 * (/contentTemplate/get), ConversationApi (/converse/sms), ConferenceApi (/conference: the call
 * signalling, relayed on the hub to "user:ID/conference") with the call log (/calllog), and
 * ErrorCompensationApi (/pdfform/form/validate, /pdfform/form/ec). Notifications reach the app on
 * "notification/USERID" as {"notification":{...}} (Notifications).
 *
 * Bulk messages: a doctor's on-demand template (table "onDemandTemplates") sent to a target group
 * of the practices chosen (all their patients, those with appointments, or those of a
 * demography) over push and SMS. Push is the server's own notification store; the SMS gateway is
 * outside, so an SMS goes to Store.sendSms (printed and kept). Each practice's sending is a row of
 * table "bulkNotifications" (the app's BulkNotificationHistory) with a delivery report of every
 * message it sent.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class MessagingEndpoints {
    /** Notifications answered at once when the app holds none yet, and per older page. */
    static final int PAGE_SIZE = 20;

    static final int CHANNEL_PUSH = 1;
    static final int CHANNEL_SMS = 2;

    static final int TARGET_ALL_MY_PATIENTS = 1;
    static final int TARGET_WITH_APPOINTMENTS = 2;
    static final int TARGET_BY_DEMOGRAPHY = 4;

    static final int DELIVERED = 1;
    static final int NOT_DELIVERED = 2;

    private static final String LISTS = """
        {
          "notificationEvents": [
            {"uniqueId": 1, "notificationEventId": 1, "notificationEventName": "Appointment booked", "languageId": 1, "notificationGroupId": 1},
            {"uniqueId": 2, "notificationEventId": 2, "notificationEventName": "Appointment cancelled by the patient", "languageId": 1, "notificationGroupId": 1},
            {"uniqueId": 3, "notificationEventId": 3, "notificationEventName": "Appointment moved", "languageId": 1, "notificationGroupId": 1},
            {"uniqueId": 4, "notificationEventId": 4, "notificationEventName": "Appointment reminder", "languageId": 1, "notificationGroupId": 1},
            {"uniqueId": 5, "notificationEventId": 5, "notificationEventName": "Appointment cancelled automatically", "languageId": 1, "notificationGroupId": 1},
            {"uniqueId": 6, "notificationEventId": 6, "notificationEventName": "Appointment cancelled by the practice", "languageId": 1, "notificationGroupId": 1},
            {"uniqueId": 7, "notificationEventId": 7, "notificationEventName": "Wait-listed", "languageId": 1, "notificationGroupId": 1}
          ],
          "notificationTargetTypes": [
            {"uniqueId": 1, "languageId": 1, "notificationTargetTypeId": 1, "notificationTargetTypeName": "Practice team"},
            {"uniqueId": 2, "languageId": 1, "notificationTargetTypeId": 2, "notificationTargetTypeName": "Patient"}
          ],
          "notificationTemplateVariables": [
            {"uniqueId": 1, "name": "#PatientName#", "description": "The patient's name", "sampleValue": "Asha Rao", "notificationEventId": 0},
            {"uniqueId": 2, "name": "#PracticeName#", "description": "The practice's name", "sampleValue": "City Clinic", "notificationEventId": 0},
            {"uniqueId": 3, "name": "#DoctorName#", "description": "The doctor's name", "sampleValue": "Ravi Kumar", "notificationEventId": 0},
            {"uniqueId": 4, "name": "#AppointmentDate#", "description": "The day of the appointment", "sampleValue": "12-05-2024", "notificationEventId": 0},
            {"uniqueId": 5, "name": "#TokenNumber#", "description": "The appointment's token number", "sampleValue": "7", "notificationEventId": 1},
            {"uniqueId": 6, "name": "#QueueName#", "description": "The queue's name", "sampleValue": "Morning OPD", "notificationEventId": 1}
          ],
          "notificationVariableEventMappings": [
            {"notificationEventId": 0, "notificationVariableId": 1},
            {"notificationEventId": 0, "notificationVariableId": 2},
            {"notificationEventId": 0, "notificationVariableId": 3},
            {"notificationEventId": 0, "notificationVariableId": 4},
            {"notificationEventId": 1, "notificationVariableId": 5},
            {"notificationEventId": 1, "notificationVariableId": 6},
            {"notificationEventId": 2, "notificationVariableId": 6},
            {"notificationEventId": 3, "notificationVariableId": 5},
            {"notificationEventId": 3, "notificationVariableId": 6},
            {"notificationEventId": 4, "notificationVariableId": 5},
            {"notificationEventId": 4, "notificationVariableId": 6},
            {"notificationEventId": 5, "notificationVariableId": 6},
            {"notificationEventId": 6, "notificationVariableId": 6},
            {"notificationEventId": 7, "notificationVariableId": 6}
          ],
          "notificationProductTemplates": [
            {"uniqueId": 1, "notificationTemplateLevel": 1, "enterpriseId": 0, "notificationGroupId": 1, "notificationEventId": 1, "notificationTemplateName": "Appointment booked", "languageId": 1, "notificationTemplateTypeId": 1,
             "notificationTemplateTextList": [{"uniqueId": 1, "notificationChannelId": 1, "notificationTargetTypeId": 2, "notificationTemplateText": "Your appointment at #PracticeName# on #AppointmentDate# is booked. Token #TokenNumber#."},
                                              {"uniqueId": 2, "notificationChannelId": 2, "notificationTargetTypeId": 2, "notificationTemplateText": "Appointment at #PracticeName# on #AppointmentDate# booked. Token #TokenNumber#."}]},
            {"uniqueId": 2, "notificationTemplateLevel": 1, "enterpriseId": 0, "notificationGroupId": 1, "notificationEventId": 2, "notificationTemplateName": "Appointment cancelled", "languageId": 1, "notificationTemplateTypeId": 1,
             "notificationTemplateTextList": [{"uniqueId": 3, "notificationChannelId": 1, "notificationTargetTypeId": 2, "notificationTemplateText": "Your appointment at #PracticeName# on #AppointmentDate# is cancelled."}]},
            {"uniqueId": 3, "notificationTemplateLevel": 1, "enterpriseId": 0, "notificationGroupId": 1, "notificationEventId": 3, "notificationTemplateName": "Appointment moved", "languageId": 1, "notificationTemplateTypeId": 1,
             "notificationTemplateTextList": [{"uniqueId": 4, "notificationChannelId": 1, "notificationTargetTypeId": 2, "notificationTemplateText": "Your appointment at #PracticeName# is moved to #AppointmentDate#. Token #TokenNumber#."}]},
            {"uniqueId": 4, "notificationTemplateLevel": 1, "enterpriseId": 0, "notificationGroupId": 1, "notificationEventId": 4, "notificationTemplateName": "Appointment reminder", "languageId": 1, "notificationTemplateTypeId": 1,
             "notificationTemplateTextList": [{"uniqueId": 5, "notificationChannelId": 1, "notificationTargetTypeId": 2, "notificationTemplateText": "Reminder: your appointment at #PracticeName# on #AppointmentDate#, token #TokenNumber#."}]},
            {"uniqueId": 5, "notificationTemplateLevel": 1, "enterpriseId": 0, "notificationGroupId": 1, "notificationEventId": 5, "notificationTemplateName": "Appointment cancelled automatically", "languageId": 1, "notificationTemplateTypeId": 1,
             "notificationTemplateTextList": [{"uniqueId": 6, "notificationChannelId": 1, "notificationTargetTypeId": 2, "notificationTemplateText": "Your appointment at #PracticeName# on #AppointmentDate# was cancelled as you did not come."}]},
            {"uniqueId": 6, "notificationTemplateLevel": 1, "enterpriseId": 0, "notificationGroupId": 1, "notificationEventId": 6, "notificationTemplateName": "Appointment cancelled by the practice", "languageId": 1, "notificationTemplateTypeId": 1,
             "notificationTemplateTextList": [{"uniqueId": 7, "notificationChannelId": 1, "notificationTargetTypeId": 2, "notificationTemplateText": "#PracticeName# cancelled your appointment on #AppointmentDate#."}]},
            {"uniqueId": 7, "notificationTemplateLevel": 1, "enterpriseId": 0, "notificationGroupId": 1, "notificationEventId": 7, "notificationTemplateName": "Wait-listed", "languageId": 1, "notificationTemplateTypeId": 1,
             "notificationTemplateTextList": [{"uniqueId": 8, "notificationChannelId": 1, "notificationTargetTypeId": 2, "notificationTemplateText": "You are on the wait-list of #QueueName# at #PracticeName# on #AppointmentDate#."}]}
          ]
        }
        """;

    private MessagingEndpoints() {
    }

    /**
     * Adds this part's routes to the router (router.route for a signed-in session, router.open for
     * none); handlers keep their data in the store (the router holds its lock while they run) and
     * publish live changes with pubSub.publish(topic, json).
     */
    static void register(Router router, Store store, PubSubHub pubSub) {
        addSiteLists(store);
        router.route("GET", "/notification", r -> notifications(store, r));
        router.route("POST", "/notification", r -> responseActions(store, r));

        router.route("GET", "/notificationTemplate", r -> practiceTemplates(store, r));
        router.route("POST", "/notificationTemplate", r -> savePracticeTemplate(store, r, true));
        router.route("PUT", "/notificationTemplate", r -> savePracticeTemplate(store, r, false));
        router.route("DELETE", "/notificationTemplate", r -> deletePracticeTemplate(store, r));

        router.route("GET", "/notificationTemplate/ondemand", r -> onDemandTemplates(store, r));
        router.route("POST", "/notificationTemplate/ondemand", r -> saveOnDemandTemplate(store, r, true));
        router.route("PUT", "/notificationTemplate/ondemand", r -> saveOnDemandTemplate(store, r, false));
        router.route("DELETE", "/notificationTemplate/ondemand", r -> deleteOnDemandTemplate(store, r));

        router.route("POST", "/notification/bulkestimate", r -> bulk(store, pubSub, r, false));
        router.route("POST", "/notification/bulksend", r -> bulk(store, pubSub, r, true));
        router.route("GET", "/notification/bulkhistory", r -> bulkHistory(store, r));
        router.route("GET", "/notification/bulkHistoryDeliveryReport", r -> deliveryReport(store, r));

        router.route("POST", "/contentTemplate/get", r -> contentTemplates(store, r));
        router.route("POST", "/converse/sms", r -> processSms(store, pubSub, r));

        router.route("POST", "/conference", r -> conference(store, pubSub, r));
        router.route("GET", "/calllog", r -> callLogs(store, r));

        router.route("POST", "/pdfform/form/validate", r -> errorCompensation(r));
        router.route("POST", "/pdfform/form/ec", r -> errorCompensation(r));
    }

    /** Fills the notification lists of the site row that are still empty. */
    static void addSiteLists(Store store) {
        JsonObject site = SiteData.site(store);
        JsonObject lists = Json.parse(LISTS).getAsJsonObject();
        for (String name : lists.keySet()) {
            if (Json.array(site, name).size() == 0) {
                site.add(name, lists.get(name));
            }
        }
    }

    // ---- the user's notifications ----

    /**
     * NotificationResponse, newest first. Direction 1: those after lastNotificationId (with none
     * given, the newest page), and fetchPrevious more from before it; direction 2: a page before
     * it. filter "unread" keeps the unread ones; markNewAsRead "true" marks what is answered read.
     */
    static JsonObject notifications(Store store, Request r) {
        int userId = r.userId();
        if (r.intParam("userId") != 0 && r.intParam("userId") != userId) {
            throw new ApiException(403, ApiException.INVALID_REQUEST, "These are not your notifications");
        }
        int last = r.intParam("lastNotificationId");
        int direction = r.intParam("direction");
        boolean unreadOnly = "unread".equalsIgnoreCase(r.param("filter"));
        List<JsonObject> mine = Notifications.table(store).where(n -> Json.integer(n, "toUserId") == userId
                && (!unreadOnly || !Json.bool(n, "readFlag")));
        mine.sort(Comparator.comparingInt((JsonObject n) -> Json.integer(n, "uniqueId")).reversed());
        List<JsonObject> answer = new ArrayList<>();
        if (direction == 2) {
            for (JsonObject n : mine) {
                if (Json.integer(n, "uniqueId") < last && answer.size() < PAGE_SIZE) {
                    answer.add(n);
                }
            }
        } else if (last <= 0) {
            answer.addAll(mine.subList(0, Math.min(mine.size(), Math.max(PAGE_SIZE, r.intParam("fetchPrevious")))));
        } else {
            int previous = 0;
            for (JsonObject n : mine) {
                if (Json.integer(n, "uniqueId") > last) {
                    answer.add(n);
                } else if (previous < r.intParam("fetchPrevious")) {
                    answer.add(n);
                    previous++;
                }
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject n : answer) {
            list.add(Json.copy(n));
        }
        if ("true".equalsIgnoreCase(r.param("markNewAsRead"))) {
            for (JsonObject n : answer) {
                n.addProperty("readFlag", true);
                n.addProperty("seenFlag", true);
            }
        }
        JsonObject result = new JsonObject();
        result.add("notifications", list);
        result.addProperty("unreadNotifications", Notifications.countUnread(store, userId));
        return result;
    }

    /** NotificationResponseActionRequest: what the user did with notifications (got it, view, pay); they are read and responded. */
    static JsonObject responseActions(Store store, Request r) {
        JsonArray actions = Json.array(r.json(), "notificationResponseActions");
        for (JsonElement e : actions) {
            JsonObject action = e.getAsJsonObject();
            JsonObject n = Notifications.table(store).get(Json.integer(action, "notificationId"));
            if (n == null || Json.integer(n, "toUserId") != r.userId()) {
                throw ApiException.notFound("You have no notification " + Json.integer(action, "notificationId"));
            }
            n.addProperty("readFlag", true);
            n.addProperty("seenFlag", true);
            n.addProperty("respondedFlag", true);
            JsonArray responses = Json.array(n, "responses");
            JsonObject response = action.deepCopy();
            response.addProperty("time", Json.now());
            responses.add(response);
            n.add("responses", responses);
        }
        Notifications.countUnread(store, r.userId());
        return new JsonObject();
    }

    // ---- a practice's event templates ----

    static Store.Table practiceTemplateTable(Store store) {
        return store.table("notificationTemplates", "uniqueId");
    }

    /** NotificationTemplateListResponse: the practice's templates of a level and type; with no filter, the lists to edit them with. */
    static JsonObject practiceTemplates(Store store, Request r) {
        int enterpriseId = r.intParam("enterpriseId");
        int level = r.intParam("notificationTemplateLevel");
        int type = r.intParam("notificationTemplateTypeId");
        JsonArray templates = new JsonArray();
        for (JsonObject t : practiceTemplateTable(store).where(t -> Json.integer(t, "enterpriseId") == enterpriseId
                && (level == 0 || Json.integer(t, "notificationTemplateLevel") == level)
                && (type == 0 || Json.integer(t, "notificationTemplateTypeId") == type))) {
            templates.add(Json.copy(t));
        }
        JsonObject answer = new JsonObject();
        answer.add("notificationTemplates", templates);
        if (Json.isEmpty(r.param("filter"))) {
            for (String list : new String[]{"notificationTargetTypes", "notificationEvents", "notificationChannels",
                    "notificationVariableEventMappings", "notificationTemplateVariables", "notificationProductTemplates"}) {
                answer.add(list, SiteData.list(store, list));
            }
        }
        return answer;
    }

    /** A practice's templates are changed by whoever runs it; the site's own (enterprise 0) by the site administrator (user type 1). */
    static void checkTemplateOwner(Store store, int enterpriseId, int userId) {
        if (enterpriseId != 0) {
            Practices.checkAdmin(store, enterpriseId, userId);
        } else if (Json.integer(store.user(userId), "userTypeId") != 1) {
            throw new ApiException(403, ApiException.INVALID_REQUEST, "Only the site administrator changes the site's templates");
        }
    }

    /** NotificationTemplateUpdateRequest: a practice's template for an event, new or changed, by whoever runs the practice. */
    static JsonObject savePracticeTemplate(Store store, Request r, boolean create) {
        JsonObject given = Json.obj(r.json(), "notificationTemplate");
        if (given == null || Json.isEmpty(Json.str(given, "notificationTemplateName"))) {
            throw ApiException.badRequest("The template has no name");
        }
        int enterpriseId = Json.integer(given, "enterpriseId");
        checkTemplateOwner(store, enterpriseId, r.userId());
        JsonObject template = given.deepCopy();
        if (Json.integer(template, "notificationTemplateLevel") == 0) {
            template.addProperty("notificationTemplateLevel", 2);
        }
        if (Json.integer(template, "notificationTemplateTypeId") == 0) {
            template.addProperty("notificationTemplateTypeId", 1);
        }
        for (JsonElement text : Json.array(template, "notificationTemplateTextList")) {
            if (Json.integer(text.getAsJsonObject(), "uniqueId") == 0) {
                text.getAsJsonObject().addProperty("uniqueId", BillEndpoints.nextId(store, "notificationTemplateText"));
            }
        }
        if (create) {
            template.remove("uniqueId");
            practiceTemplateTable(store).insert(template);
        } else {
            JsonObject old = practiceTemplateTable(store).get(Json.integer(given, "uniqueId"));
            if (old == null || Json.integer(old, "enterpriseId") != enterpriseId) {
                throw ApiException.notFound("The practice has no template " + Json.integer(given, "uniqueId"));
            }
            practiceTemplateTable(store).put(Json.integer(old, "uniqueId"), template);
        }
        JsonObject answer = new JsonObject();
        answer.add("notificationTemplate", Json.copy(template));
        return answer;
    }

    static JsonObject deletePracticeTemplate(Store store, Request r) {
        int enterpriseId = r.intParam("enterpriseId");
        checkTemplateOwner(store, enterpriseId, r.userId());
        JsonObject old = practiceTemplateTable(store).get(r.intParam("notificationTemplateId"));
        if (old == null || Json.integer(old, "enterpriseId") != enterpriseId) {
            throw ApiException.notFound("The practice has no template " + r.intParam("notificationTemplateId"));
        }
        practiceTemplateTable(store).remove(Json.integer(old, "uniqueId"));
        return new JsonObject();
    }

    // ---- on-demand (bulk message) templates ----

    static Store.Table onDemandTable(Store store) {
        return store.table("onDemandTemplates", "uniqueId");
    }

    /** The variables a bulk message may hold: those of every event (event 0). */
    static JsonArray bulkVariables(Store store) {
        JsonArray variables = new JsonArray();
        for (JsonElement m : SiteData.list(store, "notificationVariableEventMappings")) {
            if (Json.integer(m.getAsJsonObject(), "notificationEventId") != 0) {
                continue;
            }
            for (JsonElement v : SiteData.list(store, "notificationTemplateVariables")) {
                if (Json.integer(v.getAsJsonObject(), "uniqueId") == Json.integer(m.getAsJsonObject(), "notificationVariableId")) {
                    variables.add(v);
                }
            }
        }
        return variables;
    }

    /** A template the user may use: made by the user, or enabled for a practice the user works in. */
    static boolean mayUse(Store store, JsonObject template, int userId) {
        if (Json.integer(template, "createdByUserId") == userId) {
            return true;
        }
        List<Integer> practices = Practices.practiceIdsOf(store, userId);
        for (JsonElement m : Json.array(template, "onDemandTemplatePracticeMappings")) {
            if (Json.bool(m.getAsJsonObject(), "enabled") && practices.contains(Json.integer(m.getAsJsonObject(), "practiceId"))) {
                return true;
            }
        }
        return false;
    }

    /** OnDemandTemplatesResponse: the user's templates and the variables they may hold. */
    static JsonObject onDemandTemplates(Store store, Request r) {
        int userId = r.userId();
        JsonArray templates = new JsonArray();
        for (JsonObject t : onDemandTable(store).where(t -> mayUse(store, t, userId))) {
            templates.add(Json.copy(t));
        }
        JsonObject answer = new JsonObject();
        answer.add("notificationTemplateVariables", bulkVariables(store));
        answer.add("onDemandTemplates", templates);
        return answer;
    }

    /** OnDemandMessageTemplateRequest: a template of the user's, new or changed. OnDemandMessageTemplateAddResponse. */
    static JsonObject saveOnDemandTemplate(Store store, Request r, boolean create) {
        JsonObject given = Json.obj(r.json(), "onDemandTemplate");
        if (given == null || Json.isEmpty(Json.str(given, "notificationTemplateName"))
                || Json.isEmpty(Json.str(given, "notificationTemplateText"))) {
            throw ApiException.badRequest("A template needs a name and a message");
        }
        JsonObject template = given.deepCopy();
        if (create) {
            template.remove("uniqueId");
            template.addProperty("createdByUserId", r.userId());
        } else {
            JsonObject old = onDemandTable(store).get(Json.integer(given, "uniqueId"));
            if (old == null || Json.integer(old, "createdByUserId") != r.userId()) {
                throw ApiException.notFound("You have no template " + Json.integer(given, "uniqueId"));
            }
            template.addProperty("createdByUserId", r.userId());
        }
        String text = Json.str(template, "notificationTemplateText");
        template.addProperty("hasUnicodeChars", text.chars().anyMatch(c -> c > 127));
        for (JsonElement m : Json.array(template, "onDemandTemplatePracticeMappings")) {
            JsonObject mapping = m.getAsJsonObject();
            if (!Practices.worksIn(store, Json.integer(mapping, "practiceId"), r.userId())) {
                throw new ApiException(403, ApiException.INVALID_REQUEST,
                        "You do not work in practice " + Json.integer(mapping, "practiceId"));
            }
            if (Json.integer(mapping, "uniqueId") == 0) {
                mapping.addProperty("uniqueId", BillEndpoints.nextId(store, "onDemandTemplatePracticeMapping"));
            }
        }
        if (create) {
            onDemandTable(store).insert(template);
        } else {
            onDemandTable(store).put(Json.integer(template, "uniqueId"), template);
        }
        JsonObject answer = new JsonObject();
        answer.add("onDemandTemplate", Json.copy(template));
        return answer;
    }

    static JsonObject deleteOnDemandTemplate(Store store, Request r) {
        JsonObject old = onDemandTable(store).get(r.intParam("notificationTemplateId"));
        if (old == null || Json.integer(old, "createdByUserId") != r.userId()) {
            throw ApiException.notFound("You have no template " + r.intParam("notificationTemplateId"));
        }
        onDemandTable(store).remove(Json.integer(old, "uniqueId"));
        return new JsonObject();
    }

    // ---- bulk messages ----

    static Store.Table bulkTable(Store store) {
        return store.table("bulkNotifications", "bulkNotificationId");
    }

    /** One person a bulk message goes to, with the appointment day it is about (or ""). */
    private static final class Target {
        final JsonObject user;
        final String appointmentDate;

        Target(JsonObject user, String appointmentDate) {
            this.user = user;
            this.appointmentDate = appointmentDate;
        }
    }

    /**
     * NotificationTemplateBulkEstimateRequest. The estimate (NotificationTemplateBulkEstimateResponse)
     * counts, for each practice chosen, the people of the target group and the messages each
     * channel would carry; sending (NotificationTemplateBulkMessagesResponse) delivers them and
     * keeps each practice's sending with its delivery report.
     */
    static JsonObject bulk(Store store, PubSubHub pubSub, Request r, boolean send) {
        JsonObject request = r.json();
        int userId = r.userId();
        JsonObject template = onDemandTable(store).get(Json.integer(request, "notificationTemplateId"));
        if (template == null || !mayUse(store, template, userId)) {
            throw ApiException.badRequest("Please choose a message template");
        }
        List<Integer> channels = new ArrayList<>();
        for (JsonElement c : Json.array(request, "notificationChannelIds")) {
            if (c.getAsInt() == 0) {
                channels.clear();
                channels.add(CHANNEL_PUSH);
                channels.add(CHANNEL_SMS);
                break;
            }
            if (!channels.contains(c.getAsInt())) {
                channels.add(c.getAsInt());
            }
        }
        if (Json.bool(request, "allChannels")) {
            channels.clear();
            channels.add(CHANNEL_PUSH);
            channels.add(CHANNEL_SMS);
        }
        if (channels.isEmpty()) {
            throw ApiException.badRequest("Please choose how to send the message");
        }
        Map<Integer, List<JsonObject>> sessionsByPractice = new LinkedHashMap<>();
        for (JsonElement e : Json.array(request, "practiceQueueSessions")) {
            JsonObject pqs = e.getAsJsonObject();
            sessionsByPractice.computeIfAbsent(Json.integer(pqs, "practiceId"), p -> new ArrayList<>()).add(pqs);
        }
        if (sessionsByPractice.isEmpty()) {
            throw ApiException.badRequest("Please choose the practices to send the message for");
        }
        JsonObject sender = store.user(userId);
        String text = Json.str(template, "notificationTemplateText");
        JsonArray histories = new JsonArray();
        Set<Integer> everyone = new LinkedHashSet<>();
        int totalMessages = 0;
        String sample = null;
        for (Map.Entry<Integer, List<JsonObject>> e : sessionsByPractice.entrySet()) {
            int practiceId = e.getKey();
            Practices.row(store, practiceId);
            if (!Practices.worksIn(store, practiceId, userId)) {
                throw new ApiException(403, ApiException.INVALID_REQUEST, "You do not work in practice " + practiceId);
            }
            List<Target> targets = targets(store, request, practiceId, e.getValue());
            JsonObject history = new JsonObject();
            history.addProperty("practiceId", practiceId);
            history.addProperty("practiceName", Practices.name(store, practiceId));
            history.addProperty("notificationTemplateId", Json.integer(template, "uniqueId"));
            history.addProperty("notificationTemplateName", Json.str(template, "notificationTemplateName"));
            history.addProperty("createdAt", Json.now());
            JsonArray statuses = new JsonArray();
            JsonArray reports = new JsonArray();
            for (int channel : channels) {
                JsonObject channelJson = channel(store, channel);
                int count = 0;
                JsonArray channelReports = new JsonArray();
                for (Target target : targets) {
                    String message = fill(text, target, Practices.name(store, practiceId), sender);
                    if (sample == null) {
                        sample = message;
                    }
                    String mobile = Json.field(target.user, 1);
                    if (channel == CHANNEL_SMS && Json.isEmpty(mobile)) {
                        if (send) {
                            channelReports.add(report(target.user, "", NOT_DELIVERED, "No mobile number", message));
                        }
                        continue;
                    }
                    count += channel == CHANNEL_SMS ? smsParts(message, Json.integer(channelJson, "maxLength")) : 1;
                    if (!send) {
                        continue;
                    }
                    if (channel == CHANNEL_SMS) {
                        store.sendSms(mobile, message);
                        channelReports.add(report(target.user, mobile, DELIVERED, "", message));
                    } else {
                        Notifications.send(store, pubSub, bulkNotification(store, practiceId, userId, target, message));
                        channelReports.add(report(target.user, Notifications.name(target.user), DELIVERED, "", message));
                    }
                }
                totalMessages += count;
                JsonObject status = new JsonObject();
                status.addProperty("notificationChannelId", channel);
                status.addProperty("notificationChannelName", Json.str(channelJson, "notificationChannelName"));
                status.addProperty("errorCode", targets.isEmpty() ? 1 : 0);
                status.addProperty("errorMessage", targets.isEmpty() ? "Nobody matches the target group" : "");
                status.addProperty("messageCount", count);
                statuses.add(status);
                JsonObject channelReport = new JsonObject();
                channelReport.addProperty("notificationChannelId", channel);
                channelReport.add("notificationDeliveryReports", channelReports);
                reports.add(channelReport);
            }
            history.add("notificationChannelStatusList", statuses);
            for (Target target : targets) {
                everyone.add(Json.integer(target.user, "userId"));
            }
            if (send) {
                JsonObject row = history.deepCopy();
                row.addProperty("doctorUserId", userId);
                row.add("deliveryReports", reports);
                bulkTable(store).insert(row);
                history.addProperty("bulkNotificationId", Json.integer(row, "bulkNotificationId"));
            }
            histories.add(history);
        }
        JsonObject answer = new JsonObject();
        answer.add("notificationBulkResponseList", histories);
        if (!send) {
            answer.addProperty("targetGroupMatchCount", everyone.size());
            answer.addProperty("totalMessages", totalMessages);
            answer.addProperty("sampleMessage", sample != null ? sample : sampleText(store, text));
        }
        return answer;
    }

    /** The people of the request's target group at one practice. */
    private static List<Target> targets(Store store, JsonObject request, int practiceId, List<JsonObject> sessions) {
        int group = Json.integer(request, "targetGroupId");
        List<Target> targets = new ArrayList<>();
        if (group == TARGET_WITH_APPOINTMENTS) {
            Set<Integer> seen = new LinkedHashSet<>();
            for (JsonObject appointment : BulkTargets.appointments(store, request, practiceId, sessions)) {
                JsonObject user = store.user(Json.integer(appointment, "userId"));
                if (user != null && seen.add(Json.integer(user, "userId"))) {
                    targets.add(new Target(user, Json.str(appointment, "appointmentDate")));
                }
            }
            return targets;
        }
        if (group != TARGET_ALL_MY_PATIENTS && group != TARGET_BY_DEMOGRAPHY) {
            throw ApiException.badRequest("Please choose who the message is for");
        }
        for (int patientId : Practices.patientsOf(store, practiceId)) {
            JsonObject user = store.user(patientId);
            if (user != null && (group == TARGET_ALL_MY_PATIENTS || BulkTargets.ofDemography(store, request, user))) {
                targets.add(new Target(user, ""));
            }
        }
        return targets;
    }

    /** The template's text for one person: its variables replaced by their values. */
    static String fill(String text, Target target, String practiceName, JsonObject sender) {
        String appointment = "";
        if (!Json.isEmpty(target.appointmentDate)) {
            appointment = target.appointmentDate.substring(8, 10) + "-" + target.appointmentDate.substring(5, 7)
                    + "-" + target.appointmentDate.substring(0, 4);
        }
        return text.replace("#PatientName#", Notifications.name(target.user))
                .replace("#PracticeName#", practiceName)
                .replace("#DoctorName#", Notifications.name(sender))
                .replace("#AppointmentDate#", appointment);
    }

    /** The template's text with the variables' sample values. */
    private static String sampleText(Store store, String text) {
        for (JsonElement v : SiteData.list(store, "notificationTemplateVariables")) {
            text = text.replace(Json.str(v.getAsJsonObject(), "name"), Json.str(v.getAsJsonObject(), "sampleValue"));
        }
        return text;
    }

    /** SMS parts a message takes: of the channel's length, or 70 characters when it holds characters beyond the GSM alphabet's ASCII. */
    private static int smsParts(String message, int maxLength) {
        int length = message.chars().anyMatch(c -> c > 127) ? 70 : (maxLength > 0 ? maxLength : 160);
        return Math.max(1, (message.length() + length - 1) / length);
    }

    private static JsonObject channel(Store store, int channelId) {
        for (JsonElement c : SiteData.list(store, "notificationChannels")) {
            if (Json.integer(c.getAsJsonObject(), "notificationChannelId") == channelId) {
                return c.getAsJsonObject();
            }
        }
        throw ApiException.badRequest("No notification channel " + channelId);
    }

    private static JsonObject bulkNotification(Store store, int practiceId, int fromUserId, Target target, String message) {
        JsonObject n = new JsonObject();
        n.addProperty("notificationGroupId", Notifications.GROUP_BULK_MESSAGING);
        n.addProperty("notificationGroupName", "Messages");
        n.addProperty("notificationTypeName", Practices.name(store, practiceId));
        n.addProperty("enterpriseId", practiceId);
        n.addProperty("fromUserId", fromUserId);
        n.addProperty("toUserId", Json.integer(target.user, "userId"));
        n.addProperty("message", message);
        if (!Json.isEmpty(target.appointmentDate)) {
            n.addProperty("appointmentDate", target.appointmentDate + " 00:00:00");
        }
        JsonArray responses = new JsonArray();
        responses.add(Notifications.responseType(Notifications.RESPONSE_GOT_IT, "Got it"));
        n.add("responseTypes", responses);
        return n;
    }

    /** NotificationDeliveryReport of one message. */
    private static JsonObject report(JsonObject user, String receiver, int status, String reason, String message) {
        JsonObject report = new JsonObject();
        report.addProperty("userId", Json.integer(user, "userId"));
        report.addProperty("firstName", Json.str(user, "firstName"));
        report.addProperty("middleName", Json.str(user, "middleName"));
        report.addProperty("lastName", Json.str(user, "lastName"));
        report.addProperty("receiver", receiver);
        report.addProperty("statusCode", status);
        report.addProperty("reason", reason);
        report.addProperty("message", message);
        report.addProperty("time", Json.now());
        return report;
    }

    /**
     * BulkNotificationHistoryResponse: what the user sent, newest first. Direction 1: after
     * lastNotificationId (fetchPrevious of them at most, 0 for all); direction 2: fetchPrevious
     * from before it. includeConfig adds the channels.
     */
    static JsonObject bulkHistory(Store store, Request r) {
        int userId = r.userId();
        int last = r.intParam("lastNotificationId");
        int count = r.intParam("fetchPrevious");
        boolean previous = r.intParam("direction") == 2;
        List<JsonObject> rows = bulkTable(store).where(b -> Json.integer(b, "doctorUserId") == userId
                && (previous ? Json.integer(b, "bulkNotificationId") < last : Json.integer(b, "bulkNotificationId") > last));
        rows.sort(Comparator.comparingInt((JsonObject b) -> Json.integer(b, "bulkNotificationId")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            if (count > 0 && list.size() >= count) {
                break;
            }
            JsonObject history = Json.copy(row);
            history.remove("deliveryReports");
            history.remove("doctorUserId");
            list.add(history);
        }
        JsonObject answer = new JsonObject();
        answer.add("bulkNotifications", list);
        if (r.boolParam("includeConfig")) {
            answer.add("notificationChannels", SiteData.list(store, "notificationChannels"));
        }
        return answer;
    }

    /** BulkNotificationHistoryDeliverReportResponse: the reports of a sending, by channel; statusCode is a mask of the statuses wanted (0 all). */
    static JsonObject deliveryReport(Store store, Request r) {
        JsonObject row = bulkTable(store).get(r.intParam("bulkNotificationId"));
        if (row == null || (Json.integer(row, "doctorUserId") != r.userId()
                && !Practices.worksIn(store, Json.integer(row, "practiceId"), r.userId()))) {
            throw ApiException.notFound("No message " + r.intParam("bulkNotificationId") + " of yours");
        }
        int mask = r.intParam("statusCode");
        JsonArray channels = new JsonArray();
        for (JsonElement e : Json.array(row, "deliveryReports")) {
            JsonObject channel = e.getAsJsonObject().deepCopy();
            JsonArray reports = new JsonArray();
            for (JsonElement report : Json.array(channel, "notificationDeliveryReports")) {
                if (mask == 0 || (mask & Json.integer(report.getAsJsonObject(), "statusCode")) != 0) {
                    reports.add(report);
                }
            }
            channel.add("notificationDeliveryReports", reports);
            channels.add(channel);
        }
        JsonObject answer = new JsonObject();
        answer.add("notificationChannels", channels);
        return answer;
    }

    // ---- content templates ----

    /**
     * GetContentTemplateRequest: the practice's content templates for health records (the app's
     * ContentTemplate JSON, table "contentTemplates"), and the site's own (practice 0), in the
     * language asked for. No endpoint of the app keeps them: the server holds those it was given.
     */
    static JsonObject contentTemplates(Store store, Request r) {
        JsonObject parameters = Json.obj(r.json(), "requestParameters");
        int practiceId = Json.integer(parameters, "practiceId");
        int languageId = Json.integer(parameters, "languageId");
        JsonArray list = new JsonArray();
        for (JsonObject t : store.table("contentTemplates", "uniqueId").where(t ->
                (Json.integer(t, "practiceId") == practiceId || Json.integer(t, "practiceId") == 0)
                        && (languageId == 0 || Json.integer(t, "languageId") == 0 || Json.integer(t, "languageId") == languageId)
                        && !"Y".equalsIgnoreCase(Json.str(t, "deletedFlag")))) {
            list.add(Json.copy(t));
        }
        JsonObject answer = new JsonObject();
        answer.add("contentTemplates", list);
        return answer;
    }

    // ---- SMS conversations ----

    /**
     * ConverseProcessSmsRequest: an SMS a practice's phone received (the text in Base64), kept as
     * a conversation of the practice with the sender (the user of that mobile number, if any); the
     * sender is booked in the request's default queue, as a missed call books the caller.
     */
    static JsonObject processSms(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        String from = Json.str(request, "receivedFromMobileNumber");
        if (Json.isEmpty(from) || Json.str(request, "inputText") == null) {
            throw ApiException.badRequest("The SMS has no sender or no text");
        }
        String text;
        try {
            text = new String(Base64.getMimeDecoder().decode(Json.str(request, "inputText")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw ApiException.badRequest("The SMS text is not Base64");
        }
        JsonObject message = new JsonObject();
        message.addProperty("receivedOnMobileNumber", Json.str(request, "receivedOnMobileNumber"));
        message.addProperty("receivedFromMobileNumber", from);
        JsonObject senderUser = store.findUserByLogin(from);
        message.addProperty("senderUserId", senderUser == null ? 0 : Json.integer(senderUser, "userId"));
        message.addProperty("suggestedPatientName", Json.str(request, "suggestedPatientName"));
        message.addProperty("text", text);
        message.addProperty("applicablePracticeIds", Json.str(request, "applicablePracticeIds"));
        message.addProperty("practiceId", Json.integer(request, "defaultSmsPracticeId"));
        message.addProperty("queueId", Json.integer(request, "defaultSmsQueueId"));
        message.addProperty("forwardedByUserId", r.userId());
        message.addProperty("time", Json.now());
        store.table("conversations").insert(message);
        return AppointmentEndpoints.missedCall(store, pubSub, r);
    }

    // ---- call signalling ----

    static final int REQUEST_OFFER = 12001;
    static final int REQUEST_RINGING = 12002;
    static final int REQUEST_REJECTED = 12003;
    static final int REQUEST_ACCEPTED = 12004;
    static final int REQUEST_ACCEPTED_ACK = 12005;
    static final int REQUEST_DISCONNECT = 12006;
    static final int REQUEST_DISCONNECT_ACK = 12007;
    static final int REQUEST_NO_ANSWER = 12008;
    static final int OFFER = 12101;
    static final int BUSY = 12102;
    static final int RINGING = 12103;
    static final int REJECTED = 12104;
    static final int ACCEPTED = 12105;
    static final int SESSION = 12106;
    static final int DISCONNECT = 12107;
    static final int NO_ANSWER = 12108;
    static final int ERROR = 12999;

    /** A call offered this long ago and not answered is over: the apps give up after a minute. */
    static final long UNANSWERED_MILLIS = 90 * 1000;

    static final int CALL_TYPE_INCOMING = 1;
    static final int CALL_TYPE_OUTGOING = 2;
    static final int CALL_STATUS_SUCCESSFUL = 1;
    static final int CALL_STATUS_UNSUCCESSFUL = 2;
    static final int CALL_STATUS_MISSED = 3;

    static Store.Table calls(Store store) {
        return store.table("calls");
    }

    /**
     * ConferenceRequest: one step of a call, from the caller or the callee (ConferenceManager).
     * The server keeps the call (table "calls", by uuid) and hands the step on to the other party
     * on "user:ID/conference" as ConferenceResponse: an offer rings the callee (or the caller
     * hears busy), ringing, reject and accept go back to the caller, the caller's acknowledgement
     * opens the video session for both (its id and each one's token; the media is the video
     * service's), a disconnect ends it for both, an unanswered call ends as missed. An ended call
     * is logged for both (table "callLogs", published on "user:ID/calllog").
     */
    static JsonObject conference(Store store, PubSubHub pubSub, Request r) {
        JsonObject message = Json.obj(r.json(), "conference");
        if (message == null || Json.isEmpty(Json.str(message, "uuid"))) {
            throw ApiException.badRequest("The call message has no call");
        }
        int userId = r.userId();
        int callerId = Json.integer(message, "callerUserId");
        int calleeId = Json.integer(message, "calleeUserId");
        if (userId != callerId && userId != calleeId) {
            throw new ApiException(403, ApiException.INVALID_REQUEST, "This call is not yours");
        }
        String uuid = Json.str(message, "uuid");
        JsonObject call = calls(store).first(c -> uuid.equals(Json.str(c, "uuid")));
        int step = Json.integer(message, "notificationId");
        if (step == REQUEST_OFFER) {
            if (call != null || userId != callerId) {
                throw ApiException.badRequest("This call was offered already");
            }
            JsonObject callee = store.user(calleeId);
            call = new JsonObject();
            call.addProperty("uuid", uuid);
            call.addProperty("callerUserId", callerId);
            call.addProperty("calleeUserId", calleeId);
            call.addProperty("callPriority", Json.integer(message, "callPriority"));
            call.addProperty("callFeature", Json.integer(message, "callFeature"));
            call.addProperty("anonymous", Json.bool(message, "anonymous"));
            call.addProperty("startedAt", System.currentTimeMillis());
            call.addProperty("state", "offered");
            calls(store).insert(call);
            if (callee == null) {
                JsonObject error = relay(store, call, message, ERROR, callerId);
                error.addProperty("errorMessage", "No user " + calleeId + " to call");
                send(pubSub, callerId, error);
                end(store, pubSub, call, "failed");
                return new JsonObject();
            }
            long now = System.currentTimeMillis();
            for (JsonObject other : calls(store).where(c -> !"ended".equals(Json.str(c, "state")))) {
                boolean unanswered = "offered".equals(Json.str(other, "state")) || "ringing".equals(Json.str(other, "state"));
                if (other != call && (Json.integer(other, "callerUserId") == callerId
                        || Json.integer(other, "calleeUserId") == callerId
                        || unanswered && now - other.get("startedAt").getAsLong() > UNANSWERED_MILLIS)) {
                    // the caller left that call (its app gave up waiting), or nobody answered it in time
                    end(store, pubSub, other, Json.has(other, "connectedAt") ? "completed" : unanswered ? "missed" : "failed");
                }
            }
            for (JsonObject other : calls(store).where(c -> !"ended".equals(Json.str(c, "state")))) {
                if (other != call && (Json.integer(other, "callerUserId") == calleeId || Json.integer(other, "calleeUserId") == calleeId)) {
                    send(pubSub, callerId, relay(store, call, message, BUSY, callerId));
                    end(store, pubSub, call, "busy");
                    return new JsonObject();
                }
            }
            send(pubSub, calleeId, relay(store, call, message, OFFER, calleeId));
            return new JsonObject();
        }
        if (call == null || "ended".equals(Json.str(call, "state"))) {
            if (step == REQUEST_DISCONNECT || step == REQUEST_DISCONNECT_ACK || step == REQUEST_NO_ANSWER) {
                return new JsonObject();
            }
            JsonObject error = message.deepCopy();
            error.addProperty("notificationId", ERROR);
            error.addProperty("errorMessage", "The call has ended");
            error.addProperty("lastUpdatedTime", System.currentTimeMillis());
            send(pubSub, userId, error);
            return new JsonObject();
        }
        switch (step) {
            case REQUEST_RINGING:
                call.addProperty("state", "ringing");
                send(pubSub, callerId, relay(store, call, message, RINGING, callerId));
                break;
            case REQUEST_REJECTED:
                send(pubSub, callerId, relay(store, call, message, REJECTED, callerId));
                end(store, pubSub, call, "rejected");
                break;
            case REQUEST_ACCEPTED:
                call.addProperty("state", "accepted");
                send(pubSub, callerId, relay(store, call, message, ACCEPTED, callerId));
                break;
            case REQUEST_ACCEPTED_ACK:
                call.addProperty("state", "active");
                call.addProperty("connectedAt", System.currentTimeMillis());
                call.addProperty("sessionId", UUID.randomUUID().toString());
                for (int party : new int[]{callerId, calleeId}) {
                    JsonObject session = relay(store, call, message, SESSION, party);
                    session.addProperty("sessionId", Json.str(call, "sessionId"));
                    session.addProperty("sessionToken", UUID.randomUUID().toString());
                    session.addProperty("callId", "call-" + Json.integer(call, "id"));
                    send(pubSub, party, session);
                }
                break;
            case REQUEST_DISCONNECT:
                for (int party : new int[]{callerId, calleeId}) {
                    send(pubSub, party, relay(store, call, message, DISCONNECT, party));
                }
                end(store, pubSub, call, Json.has(call, "connectedAt") ? "completed" : "cancelled");
                break;
            case REQUEST_NO_ANSWER:
                send(pubSub, callerId, relay(store, call, message, NO_ANSWER, callerId));
                end(store, pubSub, call, "missed");
                break;
            case REQUEST_DISCONNECT_ACK:
                break;
            default:
                throw ApiException.badRequest("Unknown call step " + step);
        }
        return new JsonObject();
    }

    /** The step as the receiver gets it: its id, the call's id and time, and the other party. */
    private static JsonObject relay(Store store, JsonObject call, JsonObject message, int notificationId, int receiver) {
        JsonObject m = message.deepCopy();
        m.addProperty("notificationId", notificationId);
        m.addProperty("uniqueId", Json.integer(call, "id"));
        m.addProperty("ownerUserId", receiver);
        long time = Math.max(System.currentTimeMillis(), call.has("lastUpdatedTime") ? call.get("lastUpdatedTime").getAsLong() + 1 : 0);
        call.addProperty("lastUpdatedTime", time);
        m.addProperty("lastUpdatedTime", time);
        int other = receiver == Json.integer(call, "callerUserId") ? Json.integer(call, "calleeUserId") : Json.integer(call, "callerUserId");
        JsonObject otherUser = store.user(other);
        if (otherUser != null) {
            JsonObject info = new JsonObject();
            for (String key : new String[]{"userId", "userTypeId", "salutation", "firstName", "middleName", "lastName", "profilePicture"}) {
                if (otherUser.has(key)) {
                    info.add(key, otherUser.get(key));
                }
            }
            m.add("otherParty", info);
        }
        return m;
    }

    private static void send(PubSubHub pubSub, int userId, JsonObject message) {
        JsonObject response = new JsonObject();
        response.add("conference", message);
        response.add("errorInfo", Router.errorInfo(0, ""));
        pubSub.publish("user:" + userId + "/conference", response);
    }

    /** The call is over: each party's call log gets it and hears of it on "user:ID/calllog". */
    private static void end(Store store, PubSubHub pubSub, JsonObject call, String outcome) {
        call.addProperty("state", "ended");
        call.addProperty("outcome", outcome);
        long ended = System.currentTimeMillis();
        call.addProperty("endedAt", ended);
        boolean connected = Json.has(call, "connectedAt");
        long seconds = connected ? (ended - call.get("connectedAt").getAsLong()) / 1000 : 0;
        int callerId = Json.integer(call, "callerUserId");
        int calleeId = Json.integer(call, "calleeUserId");
        for (int party : new int[]{callerId, calleeId}) {
            if (store.user(party) == null) {
                continue;
            }
            boolean caller = party == callerId;
            JsonObject other = store.user(caller ? calleeId : callerId);
            int status = connected ? CALL_STATUS_SUCCESSFUL
                    : !caller && ("missed".equals(outcome) || "cancelled".equals(outcome) || "busy".equals(outcome))
                    ? CALL_STATUS_MISSED : CALL_STATUS_UNSUCCESSFUL;
            JsonObject log = new JsonObject();
            log.addProperty("userId", party);
            log.addProperty("callDateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(call.get("startedAt").getAsLong())));
            log.addProperty("callDuration", seconds);
            log.addProperty("callType", caller ? CALL_TYPE_OUTGOING : CALL_TYPE_INCOMING);
            log.addProperty("callStatus", status);
            log.addProperty("callPriority", Json.integer(call, "callPriority"));
            log.addProperty("callFeature", Json.integer(call, "callFeature"));
            log.addProperty("anonymous", Json.bool(call, "anonymous"));
            log.addProperty("callerName", other == null ? "" : Notifications.name(other));
            log.addProperty("profilePicture", Json.str(other, "profilePicture"));
            store.table("callLogs").insert(log);
            JsonObject notification = new JsonObject();
            JsonObject copy = Json.copy(log);
            copy.remove("id");
            copy.remove("userId");
            notification.add("callLog", copy);
            notification.add("errorInfo", Router.errorInfo(0, ""));
            pubSub.publish("user:" + party + "/calllog", notification);
        }
    }

    /** CallLogResponse: the user's calls, newest first. */
    static JsonObject callLogs(Store store, Request r) {
        int userId = r.userId();
        if (r.intParam("userId") != 0 && r.intParam("userId") != userId) {
            throw new ApiException(403, ApiException.INVALID_REQUEST, "This call log is not yours");
        }
        List<JsonObject> logs = store.table("callLogs").where(l -> Json.integer(l, "userId") == userId);
        logs.sort(Comparator.comparingInt((JsonObject l) -> Json.integer(l, "id")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject log : logs) {
            JsonObject copy = Json.copy(log);
            copy.remove("id");
            copy.remove("userId");
            list.add(copy);
        }
        JsonObject answer = new JsonObject();
        answer.add("callLogs", list);
        return answer;
    }

    // ---- error compensation ----

    /**
     * Stand-in for the server's handwriting error-compensation and form-validation engine (an
     * outside engine, like the recognizer on the device): it corrects and flags nothing, so it
     * answers the form's recognition result (the "pdfForm" document the app sent) as it came.
     */
    static Reply errorCompensation(Request r) {
        return Reply.json(200, r.json());
    }
}
