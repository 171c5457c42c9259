/*
 * Part of the backend stand-in (stubs/server), part 3: what bills are made of. The site's billing
 * reference lists (payment types and sub-types, banks, charge groups), kept in the site row of
 * SiteData ("paidByPatient": a type a patient pays by from the app, UPI to the practice's account,
 * Paytm and the payment gateway; the others are taken at the desk), and what bills read of part
 * 2's practices: the queue's charges (table "billQueueCharges"), its doctors (the practice's owner
 * and team, table "teamMembers"), the practice's payment accounts and sales channels.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class BillData {
    private static final String LISTS = """
        {
          "paymentTypes": [
            {"id": 0, "name": "Waived", "enabled": true, "practiceAccountRequired": false, "isRefundPaymentMode": false},
            {"id": 1, "name": "Cash", "enabled": true, "practiceAccountRequired": false, "isRefundPaymentMode": true},
            {"id": 2, "name": "Card", "enabled": true, "practiceAccountRequired": false, "isRefundPaymentMode": true},
            {"id": 3, "name": "Cheque", "enabled": true, "practiceAccountRequired": false, "isRefundPaymentMode": true},
            {"id": 4, "name": "UPI", "enabled": true, "practiceAccountRequired": true, "isRefundPaymentMode": true, "paidByPatient": true},
            {"id": 5, "name": "Paytm", "enabled": true, "practiceAccountRequired": false, "isRefundPaymentMode": true, "paidByPatient": true},
            {"id": 6, "name": "Online payment", "enabled": true, "practiceAccountRequired": false, "isRefundPaymentMode": false, "paidByPatient": true},
            {"id": 7, "name": "Insurance", "enabled": true, "practiceAccountRequired": false, "isRefundPaymentMode": false},
            {"id": 8, "name": "Refund", "enabled": true, "practiceAccountRequired": false, "isRefundPaymentMode": false},
            {"id": 9, "name": "Advance adjusted", "enabled": true, "practiceAccountRequired": false, "isRefundPaymentMode": false}
          ],
          "paymentSubTypes": [
            {"paymentTypeId": 6, "id": 1, "name": "Credit card", "shortName": "CC"},
            {"paymentTypeId": 6, "id": 2, "name": "Debit card", "shortName": "DC"},
            {"paymentTypeId": 6, "id": 3, "name": "Net banking", "shortName": "NB"},
            {"paymentTypeId": 6, "id": 4, "name": "UPI", "shortName": "UPI"},
            {"paymentTypeId": 6, "id": 5, "name": "Wallet", "shortName": "WL"}
          ],
          "banks": [
            {"id": 1, "name": "State Bank of India"},
            {"id": 2, "name": "HDFC Bank"},
            {"id": 3, "name": "ICICI Bank"},
            {"id": 4, "name": "Axis Bank"},
            {"id": 5, "name": "Canara Bank"},
            {"id": 6, "name": "Bank of Baroda"},
            {"id": 7, "name": "Punjab National Bank"},
            {"id": 8, "name": "Kotak Mahindra Bank"}
          ],
          "billChargeGroups": [
            {"uniqueId": 1, "chargeGroupId": 0, "chargeGroupName": "General", "chargeGroupShortName": "GEN", "languageId": 1},
            {"uniqueId": 2, "chargeGroupId": 1, "chargeGroupName": "Before teleconsultation", "chargeGroupShortName": "PRE-TC", "languageId": 1},
            {"uniqueId": 3, "chargeGroupId": 2, "chargeGroupName": "After consultation", "chargeGroupShortName": "POST", "languageId": 1},
            {"uniqueId": 4, "chargeGroupId": 3, "chargeGroupName": "Cancellation", "chargeGroupShortName": "CXL", "languageId": 1},
            {"uniqueId": 5, "chargeGroupId": 4, "chargeGroupName": "Before walk-in consultation", "chargeGroupShortName": "PRE-WI", "languageId": 1}
          ]
        }
        """;

    private BillData() {
    }

    /** Adds the billing lists to the site row (where other parts keep theirs) unless they are there. */
    static void addSiteLists(Store store) {
        JsonObject site = SiteData.site(store);
        JsonObject lists = Json.parse(LISTS).getAsJsonObject();
        for (String name : lists.keySet()) {
            if (!Json.has(site, name)) {
                site.add(name, lists.get(name));
            }
        }
    }

    /** The charges of a queue (part 2's table "billQueueCharges", the app's BillQueueCharge JSON). */
    static List<JsonObject> queueCharges(Store store, int enterpriseId, int queueId) {
        return store.table("billQueueCharges").where(c -> Json.integer(c, "enterpriseId") == enterpriseId
                && Json.integer(c, "queueId") == queueId);
    }

    /** The doctors who may be named on a bill of the queue: the practice's owner and its team members with the doctor role. */
    static List<JsonObject> queueDoctors(Store store, int enterpriseId, int queueId) {
        List<JsonObject> doctors = new ArrayList<>();
        JsonObject owner = store.user(Practices.ownerOf(store, enterpriseId));
        if (owner != null && Json.integer(owner, "userTypeId") == 2) {
            doctors.add(owner);
        }
        for (JsonObject t : Practices.team(store).where(t -> Json.integer(t, "practiceId") == enterpriseId)) {
            boolean doctor = false;
            boolean ofQueue = false;
            for (JsonElement role : Json.array(t, "roles")) {
                doctor |= role.getAsInt() == Practices.ROLE_DOCTOR;
            }
            for (JsonElement q : Json.array(t, "queues")) {
                ofQueue |= q.getAsInt() == queueId;
            }
            JsonObject user = store.user(Json.integer(t, "memberUserId"));
            if (doctor && ofQueue && user != null && !doctors.contains(user)) {
                doctors.add(user);
            }
        }
        return doctors;
    }

    /** The practice's payment accounts (the app's PaymentAccount JSON, table "paymentAccounts" of part 2). */
    static List<JsonObject> paymentAccounts(Store store, int enterpriseId) {
        return store.table("paymentAccounts").where(a -> Json.integer(a, "enterpriseId") == enterpriseId);
    }

    static JsonArray salesChannelCategories(Store store, int enterpriseId) {
        return Json.toArray(Practices.copies(store.table("salesChannelCategories")
                .where(c -> Json.integer(c, "enterpriseId") == enterpriseId)));
    }

    static JsonArray salesChannels(Store store, int enterpriseId) {
        return Json.toArray(Practices.copies(store.table("salesChannels")
                .where(c -> Json.integer(c, "enterpriseId") == enterpriseId)));
    }
}
