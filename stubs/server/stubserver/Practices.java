/*
 * Part of the backend stand-in (stubs/server), part 2: what the server knows of practices, kept in
 * the store for the practice and appointment endpoints.
 *
 *  - a practice is an address of type 1 in table "addresses" ({"id","userId","address"}, the id is
 *    the practice id the app calls addressId or enterpriseId) and a row of table "practices" under
 *    the same id: {"id","ownerUserId","practice": the app's Practice JSON without its queues};
 *  - table "queues": the app's Queue JSON (id, enterpriseId = practice id);
 *  - table "teamMembers": {"practiceId","memberUserId","ownerUserId","authorizedFlag","roles":[],"queues":[]};
 *  - table "groups": {"groupTypeId","ownerUserId","enterpriseId","memberUserId"}; type 1 is a
 *    patient's "my doctors", type 3 a practice's "my patients";
 *  - table "locations": the app's Location JSON (id, enterpriseId).
 *
 * A user's "practices" (the User JSON the app reads in sign-in and search answers) are rebuilt here
 * whenever a practice, queue, service or team changes: the practices the user owns (all queues) or
 * works in (the queues assigned to the user), each as the app's Practice.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Practices {
    static final int ROLE_ADMINISTRATOR = 1;
    static final int ROLE_DOCTOR = 2;
    static final int ROLE_PRACTICE_MANAGER = 11;

    static final int GROUP_MY_DOCTORS = 1;
    static final int GROUP_MY_PATIENTS = 3;

    /** The roles a practice gives its team (RoleResponse.roles); site data, kept in the site row. */
    private static final String ROLES = """
        [
          {"roleId": 1, "roleName": "Administrator"},
          {"roleId": 2, "roleName": "Doctor"},
          {"roleId": 3, "roleName": "Nurse"},
          {"roleId": 4, "roleName": "Front desk"},
          {"roleId": 5, "roleName": "Assistant"},
          {"roleId": 9, "roleName": "TV screen"},
          {"roleId": 10, "roleName": "Queue manager"},
          {"roleId": 11, "roleName": "Practice manager"},
          {"roleId": 12, "roleName": "Billing"},
          {"roleId": 13, "roleName": "Self-service kiosk"}
        ]
        """;

    private Practices() {
    }

    // ---- tables ----

    static Store.Table practiceRows(Store store) {
        return store.table("practices");
    }

    static Store.Table queues(Store store) {
        return store.table("queues");
    }

    static Store.Table team(Store store) {
        return store.table("teamMembers");
    }

    static Store.Table groups(Store store) {
        return store.table("groups");
    }

    static Store.Table locations(Store store) {
        return store.table("locations");
    }

    static JsonArray roles(Store store) {
        JsonObject site = SiteData.site(store);
        if (!Json.has(site, "roles")) {
            site.add("roles", Json.parse(ROLES));
        }
        return Json.array(site, "roles").deepCopy();
    }

    // ---- practices ----

    /** The practice row of that id, or a refusal. */
    static JsonObject row(Store store, int practiceId) {
        JsonObject row = practiceRows(store).get(practiceId);
        if (row == null) {
            throw ApiException.notFound("No practice " + practiceId);
        }
        return row;
    }

    static int ownerOf(Store store, int practiceId) {
        return Json.integer(practiceRows(store).get(practiceId), "ownerUserId");
    }

    static String name(Store store, int practiceId) {
        JsonObject row = practiceRows(store).get(practiceId);
        return row == null ? "" : Json.str(Json.obj(Json.obj(row, "practice"), "address"), "name");
    }

    /** The queues of a practice, in the order they were added. */
    static List<JsonObject> queuesOf(Store store, int practiceId) {
        return queues(store).where(q -> Json.integer(q, "enterpriseId") == practiceId);
    }

    static JsonObject queue(Store store, int queueId) {
        JsonObject queue = queues(store).get(queueId);
        if (queue == null) {
            throw ApiException.notFound("No queue " + queueId);
        }
        return queue;
    }

    static JsonObject teamRow(Store store, int practiceId, int userId) {
        return team(store).first(t -> Json.integer(t, "practiceId") == practiceId && Json.integer(t, "memberUserId") == userId);
    }

    static boolean isOwner(Store store, int practiceId, int userId) {
        return userId != 0 && ownerOf(store, practiceId) == userId;
    }

    /** The owner or a member of the practice's team. */
    static boolean worksIn(Store store, int practiceId, int userId) {
        return isOwner(store, practiceId, userId) || teamRow(store, practiceId, userId) != null;
    }

    static List<Integer> rolesOf(Store store, int practiceId, int userId) {
        List<Integer> roles = new ArrayList<>();
        JsonObject row = teamRow(store, practiceId, userId);
        if (row != null) {
            for (JsonElement e : Json.array(row, "roles")) {
                roles.add(e.getAsInt());
            }
        }
        return roles;
    }

    /** The owner, or a member holding the administrator or practice manager role. */
    static boolean isAdmin(Store store, int practiceId, int userId) {
        List<Integer> roles = rolesOf(store, practiceId, userId);
        return isOwner(store, practiceId, userId) || roles.contains(ROLE_ADMINISTRATOR) || roles.contains(ROLE_PRACTICE_MANAGER);
    }

    /** Refuses a change of a practice by someone who does not run it. */
    static void checkAdmin(Store store, int practiceId, int userId) {
        row(store, practiceId);
        if (!isAdmin(store, practiceId, userId)) {
            throw new ApiException(403, ApiException.INVALID_REQUEST, "You may not change this practice");
        }
    }

    /** The ids of the practices a user owns or works in. */
    static List<Integer> practiceIdsOf(Store store, int userId) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonObject row : practiceRows(store).all()) {
            if (Json.integer(row, "ownerUserId") == userId) {
                ids.add(Json.integer(row, "id"));
            }
        }
        for (JsonObject t : team(store).where(t -> Json.integer(t, "memberUserId") == userId)) {
            if (practiceRows(store).get(Json.integer(t, "practiceId")) != null) {
                ids.add(Json.integer(t, "practiceId"));
            }
        }
        return new ArrayList<>(ids);
    }

    /** The queues of a practice the user sees: all of them for whoever runs it, else those assigned. */
    static List<JsonObject> queuesFor(Store store, int practiceId, int userId) {
        List<JsonObject> all = queuesOf(store, practiceId);
        if (isAdmin(store, practiceId, userId)) {
            return all;
        }
        JsonObject row = teamRow(store, practiceId, userId);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject q : all) {
            for (JsonElement id : Json.array(row, "queues")) {
                if (id.getAsInt() == Json.integer(q, "id")) {
                    mine.add(q);
                }
            }
        }
        return mine;
    }

    /** The app's Practice of a practice, as the user sees it. */
    static JsonObject practiceJson(Store store, int practiceId, int userId) {
        JsonObject row = row(store, practiceId);
        JsonObject practice = Json.obj(row, "practice").deepCopy();
        practice.add("queues", Json.toArray(copies(queuesFor(store, practiceId, userId))));
        practice.add("transferQueues", Json.toArray(copies(queuesOf(store, practiceId))));
        if (!practice.has("adminQueues")) {
            practice.add("adminQueues", new JsonArray());
        }
        if (!practice.has("practiceCharges")) {
            practice.add("practiceCharges", new JsonArray());
        }
        practice.addProperty("owner", isOwner(store, practiceId, userId));
        // the booking form the practice's screens open: the standard one (1) unless it has another
        JsonObject address = Json.obj(practice, "address");
        if (address != null && Json.integer(address, "bookingFormId") == 0) {
            address.addProperty("bookingFormId", 1);
        }
        return practice;
    }

    static List<JsonObject> copies(List<JsonObject> rows) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : rows) {
            list.add(Json.copy(r));
        }
        return list;
    }

    /** Rebuilds the "practices" of a user's User JSON (what sign-in, search and my doctors answer). */
    static void refreshUser(Store store, int userId) {
        JsonObject user = store.user(userId);
        if (user == null) {
            return;
        }
        JsonArray list = new JsonArray();
        for (int practiceId : practiceIdsOf(store, userId)) {
            list.add(practiceJson(store, practiceId, userId));
        }
        user.add("practices", list);
    }

    /** Rebuilds the practices of everyone who owns or works in the practice. */
    static void refreshPractice(Store store, int practiceId) {
        Set<Integer> users = new LinkedHashSet<>();
        users.add(ownerOf(store, practiceId));
        for (JsonObject t : team(store).where(t -> Json.integer(t, "practiceId") == practiceId)) {
            users.add(Json.integer(t, "memberUserId"));
        }
        for (int userId : users) {
            refreshUser(store, userId);
        }
    }

    // ---- rights (SignInResponse.rights, adminPractices, locations) ----

    /** Every module / feature / function code: what the owner and administrators may do. */
    static JsonArray allMffCodes() {
        List<String> codes = new ArrayList<>();
        for (int module = 1; module <= 5; module++) {
            for (int feature = 1; feature <= 11; feature++) {
                for (int function = 1; function <= 5; function++) {
                    codes.add(String.format("%02d%02d%02d", module, feature, function));
                }
            }
        }
        Collections.sort(codes);
        JsonArray a = new JsonArray();
        codes.forEach(a::add);
        return a;
    }

    /** The codes of the appointment, queue and health record modules: what the rest of a team may do. */
    static JsonArray careMffCodes() {
        JsonArray a = new JsonArray();
        for (JsonElement code : allMffCodes()) {
            String c = code.getAsString();
            if (c.startsWith("02") || c.startsWith("03") || c.startsWith("05")) {
                a.add(c);
            }
        }
        return a;
    }

    /** The user's UserEnterpriseRights: per practice, the roles and the codes they allow. */
    static JsonArray rights(Store store, int userId) {
        JsonArray rights = new JsonArray();
        JsonObject user = store.user(userId);
        for (int practiceId : practiceIdsOf(store, userId)) {
            List<Integer> roles = new ArrayList<>();
            if (isOwner(store, practiceId, userId)) {
                if (Json.integer(user, "userTypeId") == 2) {
                    roles.add(ROLE_DOCTOR);
                }
                roles.add(ROLE_ADMINISTRATOR);
            }
            for (int role : rolesOf(store, practiceId, userId)) {
                if (!roles.contains(role)) {
                    roles.add(role);
                }
            }
            JsonObject right = new JsonObject();
            right.addProperty("enterpriseId", practiceId);
            JsonArray r = new JsonArray();
            roles.forEach(r::add);
            right.add("userRoles", r);
            right.add("mffCodes", isAdmin(store, practiceId, userId) ? allMffCodes() : careMffCodes());
            rights.add(right);
        }
        return rights;
    }

    /** The practices a member runs without owning them, with all their queues as adminQueues. */
    static JsonArray adminPractices(Store store, int userId) {
        JsonArray list = new JsonArray();
        for (int practiceId : practiceIdsOf(store, userId)) {
            if (!isOwner(store, practiceId, userId) && isAdmin(store, practiceId, userId)) {
                JsonObject practice = practiceJson(store, practiceId, userId);
                practice.add("adminQueues", Json.toArray(copies(queuesOf(store, practiceId))));
                list.add(practice);
            }
        }
        return list;
    }

    /**
     * The offset of a practice's clock from UTC (milliseconds): its owner's timeZoneOffset, as the
     * owner's app last sent it at sign-in or registration (0 until it sent one).
     */
    static long timeZoneOffset(Store store, int practiceId) {
        JsonObject zone = store.table("timeZones", "userId").get(ownerOf(store, practiceId));
        return zone == null ? 0 : zone.get("timeZoneOffset").getAsLong();
    }

    /** What SessionData reads of the user's practices, added to every sign-in answer. */
    static void signInPart(Store store, JsonObject user, JsonObject answer) {
        int userId = Json.integer(user, "userId");
        Store.Table zones = store.table("timeZones", "userId");
        if (Json.integer(answer, "timeZoneOffset") != 0 || zones.get(userId) == null) {
            JsonObject zone = new JsonObject();
            zone.addProperty("userId", userId);
            zone.addProperty("timeZoneOffset", Json.integer(answer, "timeZoneOffset"));
            zones.put(userId, zone);
        }
        refreshUser(store, userId);
        answer.add("user", Json.copy(store.user(userId)));
        answer.add("rights", rights(store, userId));
        answer.add("adminPractices", adminPractices(store, userId));
        JsonArray locations = new JsonArray();
        JsonArray billQueueCharges = new JsonArray();
        for (int practiceId : practiceIdsOf(store, userId)) {
            for (JsonObject l : locations(store).where(l -> Json.integer(l, "enterpriseId") == practiceId)) {
                locations.add(Json.copy(l));
            }
            for (JsonObject c : store.table("billQueueCharges").where(c -> Json.integer(c, "enterpriseId") == practiceId)) {
                billQueueCharges.add(Json.copy(c));
            }
        }
        answer.add("locations", locations);
        answer.add("billQueueCharges", billQueueCharges);
    }

    // ---- groups ----

    static JsonObject group(Store store, int groupTypeId, int ownerUserId, int enterpriseId, int memberUserId) {
        return groups(store).first(g -> Json.integer(g, "groupTypeId") == groupTypeId
                && (groupTypeId == GROUP_MY_PATIENTS ? Json.integer(g, "enterpriseId") == enterpriseId
                : Json.integer(g, "ownerUserId") == ownerUserId)
                && Json.integer(g, "memberUserId") == memberUserId);
    }

    /** Adds a member to a group (a practice's patients are one group, whoever of its team added them). */
    static void addToGroup(Store store, int groupTypeId, int ownerUserId, int enterpriseId, int memberUserId) {
        if (memberUserId == 0 || group(store, groupTypeId, ownerUserId, enterpriseId, memberUserId) != null) {
            return;
        }
        JsonObject g = new JsonObject();
        g.addProperty("groupTypeId", groupTypeId);
        g.addProperty("ownerUserId", ownerUserId);
        g.addProperty("enterpriseId", enterpriseId);
        g.addProperty("memberUserId", memberUserId);
        g.addProperty("lastUpdatedTime", Json.now());
        groups(store).insert(g);
    }

    static void removeFromGroup(Store store, int groupTypeId, int ownerUserId, int enterpriseId, int memberUserId) {
        JsonObject g = group(store, groupTypeId, ownerUserId, enterpriseId, memberUserId);
        if (g != null) {
            groups(store).remove(Json.integer(g, "id"));
        }
    }

    /** The patients of a practice (its "my patients" group). */
    static List<Integer> patientsOf(Store store, int practiceId) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject g : groups(store).where(g -> Json.integer(g, "groupTypeId") == GROUP_MY_PATIENTS
                && Json.integer(g, "enterpriseId") == practiceId)) {
            ids.add(Json.integer(g, "memberUserId"));
        }
        return ids;
    }

    /** A user as the app's BaseUser/User reads it, with the practice's patient id first among practicePatientIds. */
    static JsonObject userJson(Store store, int userId) {
        return Json.copy(store.user(userId));
    }

    /** The practice's patient id of a user ("" when it gave none). */
    static String patientId(JsonObject user, int practiceId) {
        for (JsonElement e : Json.array(user, "practicePatientIds")) {
            if (Json.integer(e.getAsJsonObject(), "practiceId") == practiceId) {
                return Json.str(e.getAsJsonObject(), "patientId");
            }
        }
        return "";
    }

    /** Sets a user's patient id at a practice (PracticePatientId in the User JSON). */
    static void setPatientId(Store store, JsonObject user, int practiceId, String patientId) {
        if (Json.isEmpty(patientId)) {
            return;
        }
        JsonArray ids = Json.array(user, "practicePatientIds");
        for (JsonElement e : ids) {
            if (Json.integer(e.getAsJsonObject(), "practiceId") == practiceId) {
                e.getAsJsonObject().addProperty("patientId", patientId);
                return;
            }
        }
        JsonObject id = new JsonObject();
        id.addProperty("uniqueId", store.table("practicePatientIds").insert(new JsonObject()).get("id").getAsInt());
        id.addProperty("practiceId", practiceId);
        id.addProperty("patientId", patientId);
        ids.add(id);
        user.add("practicePatientIds", ids);
    }

    /** Gives a patient the practice's next patient id (startingPID, practicePrefix) when the practice allots them. */
    static void allotPatientId(Store store, JsonObject user, int practiceId) {
        if (!Json.isEmpty(patientId(user, practiceId))) {
            return;
        }
        JsonObject row = row(store, practiceId);
        JsonObject address = Json.obj(Json.obj(row, "practice"), "address");
        int next = Math.max(Json.integer(row, "nextPatientNumber"), Math.max(1, Json.integer(address, "startingPID")));
        row.addProperty("nextPatientNumber", next + 1);
        String prefix = Json.str(address, "practicePrefix");
        setPatientId(store, user, practiceId, (prefix == null ? "" : prefix) + next);
    }
}
