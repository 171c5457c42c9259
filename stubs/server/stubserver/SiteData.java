/*
 * Part of the backend stand-in (stubs/server), part 1: the site's reference data, which a real
 * backend keeps in its database: site defaults, value lists (login types, genders, blood groups,
 * user types), countries and their states, cities, pincodes and localities, specialities, spoken
 * languages, associations, relationships, notification channels and target types, queue
 * policies. Kept in the store (table "site", row 1) as the app's models read them; other parts
 * may add lists there. Endpoints answer by filtering them.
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
            {"id": 1, "typeId": 2, "name": "Male"},
            {"id": 2, "typeId": 2, "name": "Female"},
            {"id": 3, "typeId": 2, "name": "Other"},
            {"id": 1, "typeId": 4, "name": "A+"},
            {"id": 2, "typeId": 4, "name": "A-"},
            {"id": 3, "typeId": 4, "name": "B+"},
            {"id": 4, "typeId": 4, "name": "B-"},
            {"id": 5, "typeId": 4, "name": "AB+"},
            {"id": 6, "typeId": 4, "name": "AB-"},
            {"id": 7, "typeId": 4, "name": "O+"},
            {"id": 8, "typeId": 4, "name": "O-"},
            {"id": 2, "typeId": 34, "name": "Doctor"},
            {"id": 3, "typeId": 34, "name": "User"}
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
}
