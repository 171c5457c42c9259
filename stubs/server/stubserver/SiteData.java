/*
 * Part of the backend stand-in (stubs/server), part 1: the site's reference data, which a real
 * backend keeps in its database: site defaults, value lists (login types, genders in the app's own
 * ids, marital statuses, blood groups, education, religions, occupations, user types; the health
 * records' form types, document types and classes, and the tablet models
 * whose pen writes on the forms), countries and their states, cities, pincodes and localities,
 * specialities, spoken languages, associations, relationships, notification channels and target
 * types, queue policies, the product's demography form. Kept in the store (table "site", row 1)
 * as the app's models read them; other parts may add lists there. Endpoints answer by filtering them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class SiteData {
    private SiteData() {
    }

    private static final String DATA = """
        {
          "siteDefaults": {
            "country": {"id": 1, "name": "India", "callingCode": "+91"},
            "language": {"id": 1, "name": "English", "languageCode": "en", "countryCode": "IN"},
            "integrationType": 0
          },
          "valueList": [
            {"id": 1, "typeId": 1, "name": "Mobile number"},
            {"id": 2, "typeId": 1, "name": "E-mail"},
            {"id": 1, "typeId": 2, "name": "Female"},
            {"id": 2, "typeId": 2, "name": "Male"},
            {"id": 3, "typeId": 2, "name": "Other"},
            {"id": 1, "typeId": 3, "name": "Single"},
            {"id": 2, "typeId": 3, "name": "Married"},
            {"id": 3, "typeId": 3, "name": "Divorced"},
            {"id": 4, "typeId": 3, "name": "Widowed"},
            {"id": 1, "typeId": 4, "name": "A+"},
            {"id": 2, "typeId": 4, "name": "A-"},
            {"id": 3, "typeId": 4, "name": "B+"},
            {"id": 4, "typeId": 4, "name": "B-"},
            {"id": 5, "typeId": 4, "name": "AB+"},
            {"id": 6, "typeId": 4, "name": "AB-"},
            {"id": 7, "typeId": 4, "name": "O+"},
            {"id": 8, "typeId": 4, "name": "O-"},
            {"id": 1, "typeId": 5, "name": "School"},
            {"id": 2, "typeId": 5, "name": "Graduate"},
            {"id": 3, "typeId": 5, "name": "Postgraduate"},
            {"id": 1, "typeId": 6, "name": "Hindu"},
            {"id": 2, "typeId": 6, "name": "Muslim"},
            {"id": 3, "typeId": 6, "name": "Christian"},
            {"id": 4, "typeId": 6, "name": "Sikh"},
            {"id": 5, "typeId": 6, "name": "Other"},
            {"id": 1, "typeId": 7, "name": "Student"},
            {"id": 2, "typeId": 7, "name": "Salaried"},
            {"id": 3, "typeId": 7, "name": "Self-employed"},
            {"id": 4, "typeId": 7, "name": "Homemaker"},
            {"id": 5, "typeId": 7, "name": "Retired"},
            {"id": 2, "typeId": 34, "name": "Doctor"},
            {"id": 3, "typeId": 34, "name": "User"},
            {"id": 1, "typeId": 8, "name": "Consultation"},
            {"id": 1, "typeId": 22, "name": "Report"},
            {"id": 2, "typeId": 22, "name": "Prescription"},
            {"id": 3, "typeId": 22, "name": "Scan"},
            {"id": 4, "typeId": 22, "name": "Other"},
            {"id": 1, "typeId": 35, "name": "Laboratory"},
            {"id": 2, "typeId": 35, "name": "Imaging"},
            {"id": 3, "typeId": 35, "name": "Clinical"},
            {"id": 4, "typeId": 35, "name": "Other"},
            {"id": 1, "typeId": 47, "name": "SM-P,SM-T,SM-X"}
          ],
          "countries": [
            {"id": 1, "name": "India", "callingCode": "+91"}
          ],
          "places": [
            {"country": "India", "state": "Karnataka", "city": "Bengaluru", "pincode": "560001", "locality": "MG Road"},
            {"country": "India", "state": "Karnataka", "city": "Bengaluru", "pincode": "560001", "locality": "Shivajinagar"},
            {"country": "India", "state": "Karnataka", "city": "Bengaluru", "pincode": "560011", "locality": "Jayanagar"},
            {"country": "India", "state": "Karnataka", "city": "Mysuru", "pincode": "570001", "locality": "Devaraja Mohalla"},
            {"country": "India", "state": "Maharashtra", "city": "Mumbai", "pincode": "400001", "locality": "Fort"},
            {"country": "India", "state": "Maharashtra", "city": "Pune", "pincode": "411001", "locality": "Camp"},
            {"country": "India", "state": "Tamil Nadu", "city": "Chennai", "pincode": "600001", "locality": "George Town"}
          ],
          "specialities": [
            {"id": 1, "name": "General Physician"},
            {"id": 2, "name": "Paediatrics"},
            {"id": 3, "name": "Gynaecology"},
            {"id": 4, "name": "Dermatology"},
            {"id": 5, "name": "ENT"},
            {"id": 6, "name": "Orthopaedics"},
            {"id": 7, "name": "Cardiology"},
            {"id": 8, "name": "Dentistry"},
            {"id": 9, "name": "Ophthalmology"}
          ],
          "spokenLanguages": [
            {"id": 1, "name": "English", "englishName": "English", "systemSupported": true},
            {"id": 2, "name": "हिन्दी", "englishName": "Hindi", "systemSupported": true},
            {"id": 3, "name": "ಕನ್ನಡ", "englishName": "Kannada", "systemSupported": true},
            {"id": 4, "name": "தமிழ்", "englishName": "Tamil", "systemSupported": true},
            {"id": 5, "name": "मराठी", "englishName": "Marathi", "systemSupported": true}
          ],
          "associations": [
            {"id": 1, "name": "Medical Council of India"},
            {"id": 2, "name": "Dental Council of India"},
            {"id": 3, "name": "State Medical Council"}
          ],
          "relationships": [
            {"id": 1, "name": "Spouse"},
            {"id": 2, "name": "Son"},
            {"id": 3, "name": "Daughter"},
            {"id": 4, "name": "Father"},
            {"id": 5, "name": "Mother"},
            {"id": 6, "name": "Brother"},
            {"id": 7, "name": "Sister"},
            {"id": 8, "name": "Grandparent"},
            {"id": 9, "name": "Other"}
          ],
          "notificationChannels": [
            {"uniqueId": 1, "notificationChannelId": 1, "notificationChannelName": "Push notification", "languageId": 1, "maxLength": 1000},
            {"uniqueId": 2, "notificationChannelId": 2, "notificationChannelName": "SMS", "languageId": 1, "maxLength": 160}
          ],
          "notificationTargetTypes": [],
          "notificationEvents": [],
          "notificationTemplateVariables": [],
          "notificationVariableEventMappings": [],
          "notificationProductTemplates": [],
          "queuePolicies": [
            {"policy": 1, "queueType": 1, "name": "Walk-in"},
            {"policy": 2, "queueType": 2, "name": "Teleconsultation"}
          ]
        }
        """;

    static JsonObject site(Store store) {
        Store.Table table = store.table("site");
        JsonObject site = table.get(1);
        if (site == null) {
            site = table.put(1, Json.parse(DATA).getAsJsonObject());
        }
        return site;
    }

    /** A copy of a reference list (empty when there is none). */
    static JsonArray list(Store store, String name) {
        return Json.array(site(store), name).deepCopy();
    }

    static JsonObject siteDefaults(Store store) {
        return Json.obj(site(store), "siteDefaults").deepCopy();
    }

    /** The datagrams of the product's demography form (data group 11): id, name, data type. */
    private static final String[][] DEMOGRAPHY_DATAGRAMS = {
        {"/demography/profilePicture", "Profile picture", "10"},
        {"/demography/name", "Name", "6"},
        {"/demography/email", "Email", "6"},
        {"/demography/dateOfbirth", "Date of birth", "4"},
        {"/demography/age", "Age", "1"},
        {"/demography/gender", "Gender", "1"},
        {"/demography/maritalStatus", "Marital status", "1"},
        {"/demography/preferredLanguage", "Preferred language", "1"},
        {"/demography/knownLanguages", "Languages spoken", "1"},
        {"/demography/bloodGroup", "Blood group", "1"},
        {"/demography/education", "Education", "1"},
        {"/demography/occupation", "Occupation", "1"},
        {"/demography/religion", "Religion", "1"},
        {"/demography/addressLine1", "Address line 1", "6"},
        {"/demography/addressLine2", "Address line 2", "6"},
        {"/demography/addressLine3", "Address line 3", "6"},
        {"/demography/countryId", "Country", "1"},
        {"/demography/countryName", "Country name", "6"},
        {"/demography/zipCode", "PIN code", "6"},
        {"/profile/referral-doctor", "Referred by", "6"},
        {"/profile/referral-doctorPhone", "Referring doctor's phone", "11"},
    };

    /** The datagrams of the product's first-time registration form (data group 20) and visit form (21). */
    private static final String[][] REGISTRATION_DATAGRAMS = {
        {"/registration/referredBy", "Referred by", "6"},
        {"/registration/reasonForVisit", "Reason for the first visit", "6"},
        {"/registration/knownConditions", "Known conditions", "6"},
        {"/registration/allergies", "Allergies", "6"},
        {"/registration/insuranceProvider", "Insurance provider", "6"},
    };
    private static final String[][] VISIT_DATAGRAMS = {
        {"/visit/reason", "Reason for the visit", "6"},
        {"/visit/weight", "Weight (kg)", "2"},
        {"/visit/temperature", "Temperature", "2"},
        {"/visit/bloodPressure", "Blood pressure", "6"},
        {"/visit/pulse", "Pulse", "1"},
    };

    /** The product's first-time registration form (20) or visit form (21), as the practice list names them. */
    static JsonObject queueForm(int dataGroupId) {
        JsonObject form = new JsonObject();
        boolean visit = dataGroupId == 21;
        form.addProperty("formId", visit ? "visit" : "registration");
        form.addProperty("formName", visit ? "Visit" : "First-time registration");
        form.addProperty("dataGroupId", dataGroupId);
        form.addProperty("uniqueId", dataGroupId);
        JsonArray datagrams = new JsonArray();
        for (String[] d : visit ? VISIT_DATAGRAMS : REGISTRATION_DATAGRAMS) {
            JsonObject datagram = new JsonObject();
            datagram.addProperty("datagramId", d[0]);
            datagram.addProperty("datagramName", d[1]);
            datagram.addProperty("displayText", d[1]);
            datagram.addProperty("dataTypeId", Integer.parseInt(d[2]));
            datagram.addProperty("datagramTypeId", 1);
            datagrams.add(datagram);
        }
        form.add("datagrams", datagrams);
        return form;
    }

    /**
     * The product's demography form (the app's Form JSON) for a person who has kept none: its
     * datagrams, with what the account already holds (name, e-mail, gender) filled in.
     */
    static JsonObject demographyForm(JsonObject user) {
        JsonObject form = new JsonObject();
        form.addProperty("formId", "demography");
        form.addProperty("formName", "Demography");
        form.addProperty("dataGroupId", 11);
        JsonArray datagrams = new JsonArray();
        for (String[] d : DEMOGRAPHY_DATAGRAMS) {
            JsonObject datagram = new JsonObject();
            datagram.addProperty("datagramId", d[0]);
            datagram.addProperty("datagramName", d[1]);
            datagram.addProperty("displayText", d[1]);
            datagram.addProperty("dataTypeId", Integer.parseInt(d[2]));
            datagram.addProperty("datagramTypeId", 1);
            datagrams.add(datagram);
        }
        form.add("datagrams", datagrams);
        if (user != null) {
            String name = String.join(" ", java.util.stream.Stream.of("firstName", "middleName", "lastName")
                    .map(k -> Json.str(user, k)).filter(v -> !Json.isEmpty(v)).toArray(String[]::new));
            setDatagram(form, "/demography/name", name);
            setDatagram(form, "/demography/email", Json.field(user, 2));
            int gender = Json.integer(user, "genderId");
            setDatagram(form, "/demography/gender", gender > 0 ? String.valueOf(gender) : null);
        }
        return withPercentFilled(form);
    }

    /** A person's demography form: the latest kept at any practice, else the product's form. */
    static JsonObject demographyOf(Store store, JsonObject user) {
        JsonObject latest = null;
        for (JsonObject d : store.table("demography").where(d -> Json.integer(d, "userId") == Json.integer(user, "userId"))) {
            if (latest == null || Json.str(d, "time").compareTo(Json.str(latest, "time")) >= 0) {
                latest = d;
            }
        }
        return latest != null ? withPercentFilled(Json.obj(latest, "form").deepCopy()) : demographyForm(user);
    }

    /** The form with its percentFilled: the share of its datagrams that hold a value. */
    static JsonObject withPercentFilled(JsonObject form) {
        JsonArray datagrams = Json.array(form, "datagrams");
        int filled = 0;
        for (com.google.gson.JsonElement e : datagrams) {
            JsonObject d = e.getAsJsonObject();
            if (!Json.isEmpty(Json.str(d, "currentValue")) || Json.array(d, "currentValues").size() > 0) {
                filled++;
            }
        }
        form.addProperty("percentFilled", datagrams.size() == 0 ? 0 : filled * 100 / datagrams.size());
        return form;
    }

    private static void setDatagram(JsonObject form, String datagramId, String value) {
        if (Json.isEmpty(value)) {
            return;
        }
        for (com.google.gson.JsonElement e : Json.array(form, "datagrams")) {
            if (datagramId.equals(Json.str(e.getAsJsonObject(), "datagramId"))) {
                e.getAsJsonObject().addProperty("currentValue", value);
            }
        }
    }
}
