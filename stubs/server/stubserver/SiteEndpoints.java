/*
 * Part of the backend stand-in (stubs/server), part 1: site data and site-wide services:
 * SiteDefaultsApi, ValuesListApi, CountryApi, SearchApi (users for family and team, doctors by
 * speciality and city), LogApi's client log upload, AdvertisementApi (no advertisement unless
 * one is kept: Server.addAdvertisement).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class SiteEndpoints {
    private static final int MAX_RESULTS = 50;

    private SiteEndpoints() {
    }

    static void register(Router router, Store store, PubSubHub pubSub) {
        router.open("GET", "/sitedefaults", r -> siteDefaults(store));

        router.route("GET", "/valueslist", r -> valuesList(store, r));
        router.route("GET", "/valueslist?filter=queuePolicies", r -> queuePolicies(store));
        router.route("GET", "/valueslist?filter=queueParams", r -> queueParams(store, r));

        router.route("GET", "/country", r -> countries(store));
        router.route("GET", "/state", r -> places(store, r, "states", "state"));
        router.route("GET", "/city", r -> places(store, r, "cities", "city"));
        router.route("GET", "/pincode", r -> places(store, r, "pincodes", "pincode"));
        router.route("GET", "/locality", r -> places(store, r, "localities", "locality"));

        router.route("GET", "/search?searchType=doctor", r -> searchDoctorsBySpeciality(store, r));
        router.route("GET", "/search?searchType=doctor2", r -> searchDoctors(store, r));
        router.route("GET", "/search?searchType=familyMember", r -> searchUsers(store, r));
        router.route("GET", "/search?searchType=teamMember", r -> searchUsers(store, r));

        router.route("POST", "/clientLog", r -> clientLog(store, r));

        router.open("GET", "/ad", r -> advertisement(store, r));
        router.open("POST", "/ad", r -> advertisementResponse(store, r));
    }

    static JsonObject siteDefaults(Store store) {
        JsonObject answer = new JsonObject();
        answer.add("siteDefaults", SiteData.siteDefaults(store));
        answer.add("valueList", SiteData.list(store, "valueList"));
        return answer;
    }

    // ---- value lists ----

    /** ValuesListResponse, or with a typeId the ValueListFilterResultResponse of that type. */
    static JsonObject valuesList(Store store, Request r) {
        JsonObject answer = new JsonObject();
        if (r.param("typeId") != null) {
            int typeId = r.intParam("typeId");
            JsonArray lists = new JsonArray();
            for (JsonElement e : SiteData.list(store, "valueList")) {
                if (Json.integer(e.getAsJsonObject(), "typeId") == typeId) {
                    lists.add(e);
                }
            }
            answer.add("valueLists", lists);
            return answer;
        }
        answer.add("associations", SiteData.list(store, "associations"));
        answer.add("spokenLanguages", SiteData.list(store, "spokenLanguages"));
        answer.add("specialities", SiteData.list(store, "specialities"));
        answer.add("relationships", SiteData.list(store, "relationships"));
        return answer;
    }

    static JsonObject queuePolicies(Store store) {
        JsonObject answer = new JsonObject();
        answer.add("queuePolicies", SiteData.list(store, "queuePolicies"));
        return answer;
    }

    /** QueueParamsResponse: the notification lists and the practice's own templates (table "notificationTemplates"). */
    static JsonObject queueParams(Store store, Request r) {
        int enterpriseId = r.intParam("enterpriseId");
        JsonObject answer = new JsonObject();
        for (String list : new String[]{"notificationChannels", "notificationEvents", "notificationProductTemplates",
                "notificationTemplateVariables", "notificationVariableEventMappings", "notificationTargetTypes",
                "queuePolicies"}) {
            answer.add(list, SiteData.list(store, list));
        }
        JsonArray templates = new JsonArray();
        for (JsonObject t : store.table("notificationTemplates", "uniqueId").where(t -> Json.integer(t, "enterpriseId") == enterpriseId)) {
            templates.add(Json.copy(t));
        }
        answer.add("notificationTemplates", templates);
        return answer;
    }

    // ---- countries and places ----

    static JsonObject countries(Store store) {
        JsonObject answer = new JsonObject();
        answer.add("countries", SiteData.list(store, "countries"));
        return answer;
    }

    /** States of a country, cities of a state, pincodes of a city, localities of a pincode: [{"name":...}]. */
    static JsonObject places(Store store, Request r, String listName, String level) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonElement e : SiteData.list(store, "places")) {
            JsonObject place = e.getAsJsonObject();
            if (same(place, "country", r.param("countryName"))
                    && ("state".equals(level) || "locality".equals(level) || same(place, "state", r.param("stateName")))
                    && (!"pincode".equals(level) || same(place, "city", r.param("cityName")))
                    && (!"locality".equals(level) || same(place, "pincode", r.param("pincode")))) {
                names.add(Json.str(place, level));
            }
        }
        JsonArray list = new JsonArray();
        for (String name : names) {
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            list.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add(listName, list);
        return answer;
    }

    private static boolean same(JsonObject place, String key, String value) {
        return value != null && value.trim().equalsIgnoreCase(Json.str(place, key));
    }

    // ---- search ----

    /** True when every word of q starts one of the user's names, or q starts the mobile number or e-mail. */
    static boolean matches(JsonObject user, String q) {
        if (Json.isEmpty(q)) {
            return true;
        }
        String query = q.trim().toLowerCase(Locale.ROOT);
        String mobile = Json.field(user, 1);
        String email = Json.field(user, 2);
        if ((mobile != null && mobile.startsWith(query)) || (email != null && email.toLowerCase(Locale.ROOT).startsWith(query))) {
            return true;
        }
        List<String> names = new ArrayList<>();
        for (String key : new String[]{"firstName", "middleName", "lastName", "nickName"}) {
            String n = Json.str(user, key);
            if (!Json.isEmpty(n)) {
                names.add(n.toLowerCase(Locale.ROOT));
            }
        }
        for (String word : query.split("\\s+")) {
            boolean found = false;
            for (String n : names) {
                if (n.startsWith(word)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /** People to add as family or team members: SearchResponse / SearchResponseUser. */
    static JsonObject searchUsers(Store store, Request r) {
        String q = r.param("q");
        if (Json.isEmpty(q)) {
            throw ApiException.badRequest("Please enter a name or a mobile number to search for");
        }
        JsonArray results = new JsonArray();
        for (JsonObject user : store.users().all()) {
            if (Json.integer(user, "userId") != r.userId() && matches(user, q) && results.size() < MAX_RESULTS) {
                results.add(Json.copy(user));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.add("cities", new JsonArray());
        answer.add("specialities", SiteData.list(store, "specialities"));
        return answer;
    }

    /** The names of the specialities (field 8 holds their ids) of a doctor. */
    private static List<String> specialitiesOf(Store store, JsonObject user) {
        List<String> names = new ArrayList<>();
        for (JsonElement id : Json.fieldValues(user, 8)) {
            for (JsonElement s : SiteData.list(store, "specialities")) {
                if (id.getAsString().equals(String.valueOf(Json.integer(s.getAsJsonObject(), "id")))) {
                    names.add(Json.str(s.getAsJsonObject(), "name"));
                }
            }
        }
        return names;
    }

    /** The cities of a doctor's practices. */
    private static Set<String> citiesOf(JsonObject user) {
        Set<String> cities = new LinkedHashSet<>();
        for (JsonElement p : Json.array(user, "practices")) {
            String city = Json.str(Json.obj(p.getAsJsonObject(), "address"), "cityName");
            if (!Json.isEmpty(city)) {
                cities.add(city);
            }
        }
        return cities;
    }

    private static boolean isDoctorMatch(Store store, JsonObject user, String q) {
        if (Json.integer(user, "userTypeId") != 2 || Json.integer(user, "accountStatusId") != 1) {
            return false;
        }
        if (matches(user, q)) {
            return true;
        }
        for (String speciality : specialitiesOf(store, user)) {
            if (speciality.toLowerCase(Locale.ROOT).startsWith(q.trim().toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** DoctorSearchResultResponse: doctors whose name, mobile number or speciality matches. */
    static JsonObject searchDoctors(Store store, Request r) {
        String q = r.param("q") == null ? "" : r.param("q");
        JsonArray results = new JsonArray();
        for (JsonObject user : store.users().all()) {
            if (isDoctorMatch(store, user, q) && results.size() < MAX_RESULTS) {
                results.add(Json.copy(user));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        return answer;
    }

    /**
     * DoctorSearchResponse: doctors matching q, of the speciality (an id) and city (a name) asked
     * for, grouped by speciality, with the cities and specialities to filter by.
     */
    static JsonObject searchDoctorsBySpeciality(Store store, Request r) {
        String q = r.param("q") == null ? "" : r.param("q");
        String speciality = r.param("speciality");
        String city = r.param("city");
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        Set<String> cities = new LinkedHashSet<>();
        int count = 0;
        for (JsonObject user : store.users().all()) {
            if (!isDoctorMatch(store, user, q)) {
                continue;
            }
            cities.addAll(citiesOf(user));
            boolean ofSpeciality = Json.isEmpty(speciality) || "0".equals(speciality.trim());
            for (JsonElement id : Json.fieldValues(user, 8)) {
                ofSpeciality |= id.getAsString().equals(speciality == null ? null : speciality.trim());
            }
            boolean inCity = Json.isEmpty(city) || citiesOf(user).stream().anyMatch(c -> c.equalsIgnoreCase(city.trim()));
            if (!ofSpeciality || !inCity || count >= MAX_RESULTS) {
                continue;
            }
            count++;
            List<String> names = specialitiesOf(store, user);
            if (names.isEmpty()) {
                names.add("");
            }
            for (String name : names) {
                groups.computeIfAbsent(name, n -> new JsonArray()).add(Json.copy(user));
            }
        }
        JsonArray results = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("speciality", g.getKey());
            group.add("users", g.getValue());
            results.add(group);
        }
        JsonArray cityList = new JsonArray();
        for (String c : cities) {
            JsonObject o = new JsonObject();
            o.addProperty("name", c);
            cityList.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.add("cities", cityList);
        answer.add("specialities", SiteData.list(store, "specialities"));
        return answer;
    }

    // ---- logs ----

    /** The app's log file, multipart part "partFile": kept with who sent it. */
    static JsonObject clientLog(Store store, Request r) {
        Request.Part file = r.part("partFile");
        if (file == null) {
            throw ApiException.badRequest("The request has no log file");
        }
        int fileId = store.putFile(file.contentType, file.filename, file.data);
        JsonObject log = new JsonObject();
        log.addProperty("userId", r.userId());
        log.addProperty("fileId", fileId);
        log.addProperty("name", file.filename);
        log.addProperty("size", file.data.length);
        log.addProperty("time", Json.now());
        store.table("clientLogs").insert(log);
        System.out.println("[stubserver] log from user " + r.userId() + ": " + file.filename + ", " + file.data.length + " bytes");
        return new JsonObject();
    }

    // ---- advertisements ----

    /** The advertisement after lastAdId (round the kept ones), or null when none is kept. */
    static JsonObject nextAdvertisement(Store store, int lastAdId) {
        JsonObject first = null;
        for (JsonObject ad : store.table("advertisements").all()) {
            if (first == null) {
                first = ad;
            }
            if (Json.integer(ad, "id") > lastAdId) {
                return Json.copy(ad);
            }
        }
        return Json.copy(first);
    }

    static JsonObject advertisement(Store store, Request r) {
        JsonObject answer = new JsonObject();
        JsonObject ad = nextAdvertisement(store, r.intParam("lastAdId"));
        if (ad != null) {
            answer.add("ad", ad);
        }
        return answer;
    }

    /** AdvertisementUpdateRequest: what the user did with an advertisement, kept. */
    static JsonObject advertisementResponse(Store store, Request r) {
        JsonObject action = Json.obj(r.json(), "adResponseActions");
        if (action == null) {
            throw ApiException.badRequest("The request has no advertisement response");
        }
        JsonObject row = action.deepCopy();
        row.addProperty("time", Json.now());
        store.table("advertisementResponses").insert(row);
        return new JsonObject();
    }
}
