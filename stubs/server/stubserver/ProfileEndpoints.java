/*
 * Part of the backend stand-in (stubs/server), part 1: the signed-in user's own data: the
 * personal, contact and bank profile (POST /profile, multipart, with a picture), addresses
 * (AddressApi), family members (/family), notification and general preferences
 * (/user/preference, /user/preference/general) and the quick status (/quicksettings, also sent
 * on the pub/sub to the user's other devices as "user/ID/settings"). Files the server keeps are
 * served at GET /files/ID.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

final class ProfileEndpoints {
    /**
     * Kept by the server: a profile edit sent by the app cannot change them (the status is the
     * quick settings', the picture comes as a file). Fields are merged one by one.
     */
    private static final Set<String> KEPT = new HashSet<>(Arrays.asList("userId", "userTypeId", "accountStatusId",
            "practices", "validationStatus", "creationTimestamp", "primaryUserId", "familyMembersShortInfo",
            "practicePatientIds", "unreadNotifications", "currentOverallRating", "password", "fields", "profilePicture",
            "lastUpdateTimestamp", "currentAvailabilityId", "currentVisibilityId", "currentAddressId",
            "currentAddressName", "currentQueueId", "currentStatusMessage"));

    private ProfileEndpoints() {
    }

    static void register(Router router, Store store, PubSubHub pubSub) {
        router.route("POST", "/profile", r -> updateProfile(store, r));
        router.open("GET", "/files/*", r -> file(store, r));

        router.route("GET", "/address", r -> addresses(store, r));
        router.route("POST", "/address", r -> saveAddress(store, r, true));
        router.route("PUT", "/address", r -> saveAddress(store, r, false));
        router.route("DELETE", "/address", r -> deleteAddress(store, r));

        router.route("GET", "/family", r -> family(store, r));
        router.route("POST", "/family", r -> saveFamilyMember(store, r, true));
        router.route("PUT", "/family", r -> saveFamilyMember(store, r, false));
        router.route("DELETE", "/family", r -> deleteFamilyMember(store, r));

        router.route("GET", "/user/preference", r -> notificationPreferences(store, r));
        router.route("POST", "/user/preference", r -> updateNotificationPreferences(store, r));
        router.route("GET", "/user/preference/general", r -> generalPreference(store, r));
        router.route("POST", "/user/preference/general", r -> updateGeneralPreference(store, r));
        router.route("POST", "/quicksettings", r -> quickSettings(store, pubSub, r));
    }

    // ---- profile ----

    /**
     * ProfileRequest in the part "partJson", the picture in "partProfileImage": the user as one tab
     * of the profile edited it. Each tab sends its own copy of the user, so what a request doesn't
     * carry (a field it has not, a null, empty or 0 value) stays as the server has it.
     */
    static JsonObject updateProfile(Store store, Request r) {
        JsonObject given = Json.obj(r.partJson("partJson"), "user");
        if (given == null) {
            throw ApiException.badRequest("The profile has no user");
        }
        JsonObject user = store.user(r.userId());
        for (String key : given.keySet()) {
            JsonElement value = given.get(key);
            if (KEPT.contains(key) || value.isJsonNull() || (value.isJsonPrimitive() && (value.getAsString().isEmpty()
                    || (value.getAsJsonPrimitive().isNumber() && value.getAsDouble() == 0)))) {
                continue;
            }
            user.add(key, value.deepCopy());
        }
        for (JsonElement f : Json.array(given, "fields")) {
            // the mobile number, the login id, changes only through /changeaccountdetail
            int id = Json.integer(f.getAsJsonObject(), "id");
            if (id != 1) {
                Json.setField(user, id, null);
                Json.array(user, "fields").add(f.deepCopy());
            }
        }
        Request.Part picture = r.part("partProfileImage");
        if (picture != null) {
            int fileId = store.putFile(picture.contentType, picture.filename, picture.data);
            user.addProperty("profilePicture", r.baseUrl + "/files/" + fileId);
        }
        user.addProperty("lastUpdateTimestamp", Json.now());
        JsonObject answer = new JsonObject();
        answer.add("user", Json.copy(user));
        return answer;
    }

    static Reply file(Store store, Request r) {
        Store.StoredFile f;
        try {
            f = store.file(Integer.parseInt(r.pathRest));
        } catch (NumberFormatException e) {
            f = null;
        }
        if (f == null) {
            throw ApiException.notFound("No such file");
        }
        return Reply.bytes(f.contentType == null ? "application/octet-stream" : f.contentType, f.data);
    }

    // ---- addresses (AddressRequest / AddressResponse / AddressListResponse) ----

    static JsonObject addresses(Store store, Request r) {
        int userId = r.intParam("userId");
        JsonArray list = new JsonArray();
        for (JsonObject row : store.table("addresses").where(a -> Json.integer(a, "userId") == userId)) {
            list.add(addressOf(row));
        }
        JsonObject answer = new JsonObject();
        answer.add("addresses", list);
        return answer;
    }

    static JsonObject saveAddress(Store store, Request r, boolean add) {
        JsonObject request = r.json();
        JsonObject address = Json.obj(request, "address");
        if (address == null) {
            throw ApiException.badRequest("The request has no address");
        }
        int userId = Json.integer(request, "userId") > 0 ? Json.integer(request, "userId") : r.userId();
        Store.Table table = store.table("addresses");
        JsonObject row;
        if (add) {
            row = table.insert(new JsonObject());
        } else {
            row = table.get(Json.integer(address, "id"));
            if (row == null || Json.integer(row, "userId") != userId) {
                throw ApiException.notFound("No such address");
            }
        }
        int id = Json.integer(row, "id");
        row.add("address", address.deepCopy());
        row.getAsJsonObject("address").addProperty("id", id);
        row.addProperty("userId", userId);
        JsonObject answer = new JsonObject();
        answer.add("address", addressOf(row));
        return answer;
    }

    static JsonObject deleteAddress(Store store, Request r) {
        Store.Table table = store.table("addresses");
        JsonObject row = table.get(r.intParam("addressId"));
        if (row == null || Json.integer(row, "userId") != r.intParam("userId")) {
            throw ApiException.notFound("No such address");
        }
        table.remove(Json.integer(row, "id"));
        return new JsonObject();
    }

    private static JsonObject addressOf(JsonObject row) {
        return Json.copy(Json.obj(row, "address"));
    }

    // ---- family members (FamilyMemberAddRequest / FamilyMemberAddResponse / FamilyMemberListResponse) ----

    /** The FamilyMember list of a primary user, each with its member user (BaseUser). */
    static JsonArray familyMembers(Store store, int primaryUserId) {
        JsonArray list = new JsonArray();
        for (JsonObject link : store.table("familyMembers", "uniqueId").where(f -> Json.integer(f, "primaryUserId") == primaryUserId)) {
            list.add(familyMemberOf(store, link));
        }
        return list;
    }

    private static JsonObject familyMemberOf(Store store, JsonObject link) {
        JsonObject member = Json.copy(link);
        JsonObject user = store.user(Json.integer(link, "memberUserId"));
        if (user != null) {
            member.add("memberUser", Json.copy(user));
        }
        return member;
    }

    static JsonObject family(Store store, Request r) {
        int userId = r.intParam("userId");
        JsonObject primary = store.user(userId);
        if (primary == null) {
            throw new ApiException(404, ApiException.USER_NOT_FOUND, "No such user");
        }
        JsonObject answer = new JsonObject();
        answer.add("primaryUser", Json.copy(primary));
        answer.add("relationships", SiteData.list(store, "relationships"));
        answer.add("familyMembers", familyMembers(store, userId));
        return answer;
    }

    /**
     * Adds a family member: a person new to the server (a user without account, opened for the
     * primary user) or a user that exists (memberUserId); or updates the link and, for a member the
     * primary user opened, the member's details.
     */
    static JsonObject saveFamilyMember(Store store, Request r, boolean add) {
        JsonObject given = Json.obj(r.json(), "familyMember");
        if (given == null) {
            throw ApiException.badRequest("The request has no family member");
        }
        int primaryUserId = Json.integer(given, "primaryUserId") > 0 ? Json.integer(given, "primaryUserId") : r.userId();
        if (store.user(primaryUserId) == null) {
            throw new ApiException(404, ApiException.USER_NOT_FOUND, "No such user");
        }
        Store.Table links = store.table("familyMembers", "uniqueId");
        JsonObject givenUser = Json.obj(given, "memberUser");
        int memberUserId = Json.integer(given, "memberUserId");
        if (memberUserId == 0 && givenUser != null) {
            memberUserId = Json.integer(givenUser, "userId");
        }
        JsonObject link;
        if (add) {
            JsonObject member;
            if (memberUserId == 0) {
                if (givenUser == null) {
                    throw ApiException.badRequest("The family member has no details");
                }
                member = givenUser.deepCopy();
                member.remove("userId");
                member.addProperty("primaryUserId", primaryUserId);
                if (Json.integer(member, "userTypeId") == 0) {
                    member.addProperty("userTypeId", 3);
                }
                store.addUser(member);
                memberUserId = Json.integer(member, "userId");
            } else if (store.user(memberUserId) == null) {
                throw new ApiException(404, ApiException.USER_NOT_FOUND, "No such user");
            }
            final int memberId = memberUserId;
            if (memberId == primaryUserId || links.first(f -> Json.integer(f, "primaryUserId") == primaryUserId
                    && Json.integer(f, "memberUserId") == memberId) != null) {
                throw ApiException.badRequest("This person is in the family already");
            }
            link = links.insert(new JsonObject());
        } else {
            final int memberId = memberUserId;
            link = Json.integer(given, "uniqueId") > 0 ? links.get(Json.integer(given, "uniqueId"))
                    : links.first(f -> Json.integer(f, "primaryUserId") == primaryUserId
                    && Json.integer(f, "memberUserId") == memberId);
            if (link == null || Json.integer(link, "primaryUserId") != primaryUserId) {
                throw ApiException.notFound("No such family member");
            }
            JsonObject member = store.user(Json.integer(link, "memberUserId"));
            if (givenUser != null && member != null && Json.integer(member, "primaryUserId") == primaryUserId) {
                for (String key : new String[]{"salutation", "firstName", "middleName", "lastName", "dateOfBirth",
                        "genderId", "fields", "profilePicture"}) {
                    if (givenUser.has(key)) {
                        member.add(key, givenUser.get(key));
                    }
                }
                member.addProperty("lastUpdateTimestamp", Json.now());
            }
            memberUserId = Json.integer(link, "memberUserId");
        }
        link.addProperty("primaryUserId", primaryUserId);
        link.addProperty("memberUserId", memberUserId);
        for (String key : new String[]{"nickName", "relationshipId", "relationshipName", "emergencyContact",
                "authorizedFlag", "languageId"}) {
            if (given.has(key)) {
                link.add(key, given.get(key));
            }
        }
        updateShortInfo(store, primaryUserId);
        JsonObject answer = new JsonObject();
        answer.add("familyMember", familyMemberOf(store, link));
        return answer;
    }

    static JsonObject deleteFamilyMember(Store store, Request r) {
        int primaryUserId = r.intParam("primaryUserId");
        int memberUserId = r.intParam("memberUserId");
        Store.Table links = store.table("familyMembers", "uniqueId");
        JsonObject link = links.first(f -> Json.integer(f, "primaryUserId") == primaryUserId
                && Json.integer(f, "memberUserId") == memberUserId);
        if (link == null) {
            throw ApiException.notFound("No such family member");
        }
        links.remove(Json.integer(link, "uniqueId"));
        updateShortInfo(store, primaryUserId);
        return new JsonObject();
    }

    /** Keeps the primary user's familyMembersShortInfo (BaseUser) in step with the family. */
    private static void updateShortInfo(Store store, int primaryUserId) {
        JsonArray infos = new JsonArray();
        for (JsonObject link : store.table("familyMembers", "uniqueId").where(f -> Json.integer(f, "primaryUserId") == primaryUserId)) {
            JsonObject member = store.user(Json.integer(link, "memberUserId"));
            JsonObject info = new JsonObject();
            info.addProperty("uniqueId", Json.integer(link, "uniqueId"));
            info.addProperty("memberUserId", Json.integer(link, "memberUserId"));
            for (String key : new String[]{"firstName", "middleName", "lastName"}) {
                if (member != null && member.has(key)) {
                    info.add(key, member.get(key));
                }
            }
            infos.add(info);
        }
        store.user(primaryUserId).add("familyMembersShortInfo", infos);
    }

    // ---- preferences ----

    /** NotificationPreferenceResponse: the channels and the user's choices per practice and channel. */
    static JsonObject notificationPreferences(Store store, Request r) {
        JsonObject saved = store.table("notificationPreferences", "userId").get(r.userId());
        JsonObject answer = new JsonObject();
        answer.add("notificationChannels", SiteData.list(store, "notificationChannels"));
        answer.add("notificationPreferences", saved == null ? new JsonArray() : Json.array(saved, "notificationPreferences").deepCopy());
        answer.add("notificationChannelPreference", saved == null ? new JsonArray() : Json.array(saved, "notificationChannelPreference").deepCopy());
        return answer;
    }

    static JsonObject updateNotificationPreferences(Store store, Request r) {
        JsonObject request = r.json();
        Store.Table table = store.table("notificationPreferences", "userId");
        JsonObject saved = new JsonObject();
        int next = 0;
        JsonObject old = table.get(r.userId());
        if (old != null) {
            next = Json.integer(old, "lastUniqueId");
        }
        for (String key : new String[]{"notificationPreferences", "notificationChannelPreference"}) {
            JsonArray list = new JsonArray();
            for (JsonElement e : Json.array(request, key)) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                if (Json.integer(p, "uniqueId") == 0) {
                    p.addProperty("uniqueId", ++next);
                }
                list.add(p);
            }
            saved.add(key, list);
        }
        saved.addProperty("userId", r.userId());
        saved.addProperty("lastUniqueId", next);
        table.put(r.userId(), saved);
        JsonObject answer = new JsonObject();
        answer.add("notificationPreferences", Json.array(saved, "notificationPreferences").deepCopy());
        answer.add("notificationChannelPreference", Json.array(saved, "notificationChannelPreference").deepCopy());
        return answer;
    }

    /** GeneralPreferenceUpdateResponse: {"generalPreference":{"userId","languageId","payload":{...}}}. */
    static JsonObject generalPreference(Store store, Request r) {
        int userId = r.intParam("userId") > 0 ? r.intParam("userId") : r.userId();
        JsonObject saved = store.table("generalPreferences", "userId").get(userId);
        JsonObject answer = new JsonObject();
        if (saved != null) {
            answer.add("generalPreference", Json.copy(saved));
        }
        return answer;
    }

    /** GeneralPreferenceUpdateRequest: the payload is kept as the app sent it. */
    static JsonObject updateGeneralPreference(Store store, Request r) {
        JsonObject request = r.json();
        JsonObject payload = Json.obj(request, "payload");
        if (payload == null) {
            throw ApiException.badRequest("The preference has no payload");
        }
        JsonObject saved = new JsonObject();
        saved.addProperty("userId", r.userId());
        saved.addProperty("languageId", Json.integer(request, "languageId"));
        saved.add("payload", payload.deepCopy());
        store.table("generalPreferences", "userId").put(r.userId(), saved);
        JsonObject answer = new JsonObject();
        answer.add("generalPreference", Json.copy(saved));
        return answer;
    }

    /** QuickSettingsRequest: the user's status now; the user's other devices hear it on "user/ID/settings". */
    static JsonObject quickSettings(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        int userId = r.userId();
        JsonObject user = store.user(userId);
        JsonObject settings = new JsonObject();
        settings.addProperty("userId", userId);
        for (String key : new String[]{"currentAvailabilityId", "currentVisibilityId", "currentAddressId",
                "currentQueueId", "currentLocationId"}) {
            settings.addProperty(key, Json.integer(request, key));
        }
        settings.addProperty("currentStatusMessage", Json.str(request, "currentStatusMessage"));
        for (String key : new String[]{"currentAvailabilityId", "currentVisibilityId", "currentAddressId",
                "currentQueueId", "currentStatusMessage"}) {
            user.add(key, settings.get(key));
        }
        int addressId = Json.integer(settings, "currentAddressId");
        user.remove("currentAddressName");
        for (JsonElement p : Json.array(user, "practices")) {
            JsonObject address = Json.obj(p.getAsJsonObject(), "address");
            if (addressId != 0 && Json.integer(address, "id") == addressId) {
                user.addProperty("currentAddressName", Json.str(address, "name"));
            }
        }
        pubSub.publish("user/" + userId + "/settings", settings);
        JsonObject answer = new JsonObject();
        answer.add("quickSettings", settings);
        return answer;
    }
}
