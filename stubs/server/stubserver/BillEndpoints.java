/*
 * Part of the backend stand-in (stubs/server), part 3: BillApi (/bill...): bills of a queue slot,
 * items, payments, refunds, advances, collections.
 *
 * A bill is kept in table "bills" as the app's Bill JSON (billSummary, billItems, billPayments,
 * billPaymentsSummary). Its totals and its state are computed from what it holds, every time it
 * changes: the total is the sum of its items (a waiver item, charge type 2, is a negative
 * amount), the paid amount is every payment but refunds (type 8) less the refunds, waivers by
 * payment (type 0) included; the status is unpaid, partly paid, paid, waived, partly paid and
 * partly waived, or cancelled (BillSummary). A bill belongs to a queue slot of part 2: saving it
 * marks the slot billed and paid or not (Slots). Advances are kept per practice and patient in
 * table "billAdvances" (the app's BillAdvanceItem JSON): received ones add to the balance, refunds
 * (type 8) and adjustments against a bill (type 9, made by a payment of type 9) take from it.
 *
 * The payment gateway is outside: /bill/initpgpayment opens an order (table "pgOrders") and
 * answers what the app's gateway needs to start; nothing is paid online until the gateway says
 * so (paidOnline, which only a test's own call makes).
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
import java.util.UUID;

final class BillEndpoints {
    static final int STATUS_UNPAID = 1;
    static final int STATUS_PAID = 2;
    static final int STATUS_PARTLY_PAID = 3;
    static final int STATUS_CANCELLED = 4;
    static final int STATUS_WAIVED = 5;
    static final int STATUS_PARTLY_PAID_PARTLY_WAIVED = 6;

    static final int PAYMENT_WAIVE = 0;
    static final int PAYMENT_UPI = 4;
    static final int PAYMENT_GATEWAY = 6;
    static final int PAYMENT_REFUND = 8;
    static final int PAYMENT_ADVANCE_ADJUSTED = 9;

    private BillEndpoints() {
    }

    /**
     * Adds this part's routes to the router (router.route for a signed-in session, router.open for
     * none); handlers keep their data in the store (the router holds its lock while they run) and
     * publish live changes with pubSub.publish(topic, json).
     */
    static void register(Router router, Store store, PubSubHub pubSub) {
        BillData.addSiteLists(store);
        router.route("GET", "/bill", r -> getBill(store, r));
        router.route("GET", "/bill?billContext=1", r -> getBillForPatient(store, r));
        router.route("GET", "/bill/params", r -> params(store, r));
        router.route("GET", "/bill/sessionsummary", r -> sessionSummaryAnswer(store, r));
        router.route("POST", "/bill", r -> generate(store, pubSub, r));
        router.route("PUT", "/bill", r -> update(store, pubSub, r));
        router.route("GET", "/bill/history", r -> history(store, r));
        router.route("GET", "/bill/advances", r -> advances(store, r));
        router.route("POST", "/bill/payment", r -> makePayment(store, pubSub, r));
        router.route("PUT", "/bill/payment", r -> updatePayment(store, r));
        router.route("DELETE", "/bill/payment", r -> deletePayment(store, pubSub, r));
        router.route("POST", "/bill/cancelbill", r -> cancel(store, pubSub, r));
        router.route("POST", "/bill/closebilling", r -> saveAndClose(store, pubSub, r));
        router.route("POST", "/bill/paymentinstruction", r -> paymentInstruction(store, pubSub, r));
        router.route("POST", "/bill/advancecollection", r -> collectAdvance(store, r));
        router.route("POST", "/bill/closecollection", r -> closeCollection(store, pubSub, r));
        router.route("POST", "/bill/advancedelete", r -> deleteAdvances(store, r));
        router.route("POST", "/bill/initpgpayment", r -> initPgPayment(store, pubSub, r));
    }

    static Store.Table bills(Store store) {
        return store.table("bills");
    }

    static Store.Table advanceItems(Store store) {
        return store.table("billAdvances");
    }

    // ---- reading bills ----

    /** BillResponse. */
    static JsonObject getBill(Store store, Request r) {
        JsonObject bill = bill(store, r.intParam("billId"));
        JsonObject s = Json.obj(bill, "billSummary");
        if (!Practices.worksIn(store, Json.integer(s, "enterpriseId"), r.userId())) {
            checkPatient(store, r, Json.integer(s, "patientUserId"));
        }
        JsonObject answer = new JsonObject();
        answer.add("bill", answerBill(bill));
        return answer;
    }

    /** PatientBillResponse: the bill, the payment types a patient pays by with the practice's accounts, and the doctor who serviced it. */
    static JsonObject getBillForPatient(Store store, Request r) {
        JsonObject bill = bill(store, r.intParam("billId"));
        JsonObject summary = Json.obj(bill, "billSummary");
        checkPatient(store, r, Json.integer(summary, "patientUserId"));
        JsonObject answer = new JsonObject();
        answer.add("bill", answerBill(bill));
        JsonObject pairs = paymentAccountPairs(store, Json.integer(summary, "enterpriseId"));
        // the patient's own modes; one paid to the practice's account only when it has one
        JsonArray patients = new JsonArray();
        for (JsonElement e : Json.array(pairs, "paymentTypes")) {
            JsonObject type = Json.obj(e.getAsJsonObject(), "paymentType");
            if (Json.bool(type, "paidByPatient") && (!Json.bool(type, "practiceAccountRequired")
                    || Json.array(e.getAsJsonObject(), "paymentAccounts").size() > 0)) {
                patients.add(e);
            }
        }
        pairs.add("paymentTypes", patients);
        answer.add("paymentAccounts", pairs);
        answer.add("servicedByUser", Json.copy(store.user(Json.integer(summary, "servicedByUserId"))));
        return answer;
    }

    /** BillHistoryResponse: the patient's bills at the practice, newest first, with their doctors and patients. */
    static JsonObject history(Store store, Request r) {
        int practiceId = r.intParam("practiceId");
        int patientId = r.intParam("patientUserId");
        if (practiceId == 0 || !Practices.worksIn(store, practiceId, r.userId())) {
            checkPatient(store, r, patientId);
        }
        int lastBillId = r.intParam("lastBillId");
        int count = r.intParam("fetchCount");
        List<JsonObject> found = bills(store).where(b -> {
            JsonObject s = Json.obj(b, "billSummary");
            return (practiceId == 0 || Json.integer(s, "enterpriseId") == practiceId)
                    && Json.integer(s, "patientUserId") == patientId
                    && (lastBillId <= 0 || Json.integer(s, "id") < lastBillId);
        });
        found.sort(Comparator.comparingInt((JsonObject b) -> Json.integer(Json.obj(b, "billSummary"), "id")).reversed());
        JsonArray list = new JsonArray();
        Map<Integer, JsonObject> doctors = new LinkedHashMap<>();
        Map<Integer, JsonObject> patients = new LinkedHashMap<>();
        for (JsonObject b : found) {
            if (count > 0 && list.size() >= count) {
                break;
            }
            list.add(answerBill(b));
            JsonObject s = Json.obj(b, "billSummary");
            addUser(store, doctors, Json.integer(s, "servicedByUserId"));
            addUser(store, patients, Json.integer(s, "patientUserId"));
        }
        JsonObject answer = new JsonObject();
        answer.add("bills", list);
        answer.add("doctorUsers", Json.toArray(doctors.values()));
        answer.add("patientUsers", Json.toArray(patients.values()));
        return answer;
    }

    private static void addUser(Store store, Map<Integer, JsonObject> users, int userId) {
        JsonObject user = store.user(userId);
        if (user != null && !users.containsKey(userId)) {
            users.put(userId, Json.copy(user));
        }
    }

    /** QueueBillParamsResponse: what a bill of the queue is made of, and how it may be paid. */
    static JsonObject params(Store store, Request r) {
        int enterpriseId = r.intParam("enterpriseId");
        int queueId = r.intParam("queueId");
        if (Json.integer(Practices.queue(store, queueId), "enterpriseId") != enterpriseId) {
            throw ApiException.notFound("Queue " + queueId + " is not a queue of practice " + enterpriseId);
        }
        String group = r.param("chargeGroupId");
        int chargeGroupId = group == null ? -1 : r.intParam("chargeGroupId");
        JsonArray items = new JsonArray();
        for (JsonObject charge : BillData.queueCharges(store, enterpriseId, queueId)) {
            if (chargeGroupId >= 0 && Json.integer(charge, "chargeGroupId") != chargeGroupId) {
                continue;
            }
            items.add(itemOfCharge(charge, queueId));
        }
        JsonArray doctors = new JsonArray();
        for (JsonObject doctor : BillData.queueDoctors(store, enterpriseId, queueId)) {
            doctors.add(Json.copy(doctor));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("queueId", queueId);
        answer.addProperty("enterpriseId", enterpriseId);
        answer.add("billItems", items);
        answer.add("doctorUsers", doctors);
        answer.add("banks", SiteData.list(store, "banks"));
        answer.add("paymentTypes", SiteData.list(store, "paymentTypes"));
        answer.add("paymentSubTypes", SiteData.list(store, "paymentSubTypes"));
        answer.add("billChargeGroups", SiteData.list(store, "billChargeGroups"));
        answer.add("paymentAccounts", paymentAccountPairs(store, enterpriseId));
        // no endpoint of the app keeps payers, insurance providers or TPAs: none to offer
        answer.add("payers", new JsonArray());
        answer.add("insuranceProviders", new JsonArray());
        answer.add("insuranceTPAs", new JsonArray());
        answer.add("salesChannelCategories", BillData.salesChannelCategories(store, enterpriseId));
        answer.add("salesChannels", BillData.salesChannels(store, enterpriseId));
        return answer;
    }

    /** A queue charge (the app's BillQueueCharge JSON) as the bill item it offers; the item gets its own id once billed. */
    private static JsonObject itemOfCharge(JsonObject charge, int queueId) {
        JsonObject item = new JsonObject();
        item.addProperty("name", Json.str(charge, "name"));
        item.addProperty("chargeAmount", number(charge, "chargeAmount"));
        item.addProperty("unitPrice", number(charge, "chargeAmount"));
        item.addProperty("quantity", 1);
        item.addProperty("chargeId", Json.integer(charge, "id"));
        item.addProperty("chargeGroupId", Json.integer(charge, "chargeGroupId"));
        item.addProperty("taxItemId", Json.integer(charge, "taxItemId"));
        item.addProperty("enterpriseId", Json.integer(charge, "enterpriseId"));
        item.addProperty("languageId", Json.integer(charge, "languageId"));
        item.addProperty("queueId", queueId);
        item.addProperty("checkedByDefault", Json.bool(charge, "checkedByDefault"));
        item.addProperty("chargeTypeId", 1);
        return item;
    }

    /** PaymentAccountPaymentTypePairCollection: each payment type with the practice's accounts of that type. */
    static JsonObject paymentAccountPairs(Store store, int enterpriseId) {
        JsonArray pairs = new JsonArray();
        List<JsonObject> accounts = BillData.paymentAccounts(store, enterpriseId);
        for (JsonElement t : SiteData.list(store, "paymentTypes")) {
            JsonObject type = t.getAsJsonObject();
            JsonArray ofType = new JsonArray();
            for (JsonObject account : accounts) {
                if (Json.integer(account, "paymentTypeId") == Json.integer(type, "id")) {
                    ofType.add(Json.copy(account));
                }
            }
            JsonObject pair = new JsonObject();
            pair.add("paymentType", type);
            pair.add("paymentAccounts", ofType);
            pairs.add(pair);
        }
        JsonObject collection = new JsonObject();
        collection.add("paymentTypes", pairs);
        return collection;
    }

    // ---- session summary ----

    static JsonObject sessionSummaryAnswer(Store store, Request r) {
        checkStaff(store, r, r.intParam("enterpriseId"));
        JsonObject answer = new JsonObject();
        answer.add("sessionSummary", sessionSummary(store, r.param("appointmentDate"), r.intParam("enterpriseId"),
                r.intParam("queueId"), r.intParam("sessionId")));
        return answer;
    }

    /**
     * SessionSummary: the bills of one session of a queue on a day (the day of appointmentDate),
     * cancelled ones left out: their total, what was paid, and what was paid by each payment type.
     */
    static JsonObject sessionSummary(Store store, String appointmentDate, int enterpriseId, int queueId, int sessionId) {
        String day = day(appointmentDate);
        double total = 0;
        double paid = 0;
        Map<Integer, Double> byType = new LinkedHashMap<>();
        for (JsonObject b : bills(store).all()) {
            JsonObject s = Json.obj(b, "billSummary");
            if (Json.integer(s, "enterpriseId") != enterpriseId || Json.integer(s, "queueId") != queueId
                    || Json.integer(s, "sessionId") != sessionId || !day.equals(day(Json.str(s, "appointmentDate")))
                    || Json.integer(s, "billStatusId") == STATUS_CANCELLED) {
                continue;
            }
            total += number(s, "totalBillAmount");
            paid += number(s, "totalPaidAmount");
            for (JsonElement p : Json.array(b, "billPayments")) {
                int type = Json.integer(p.getAsJsonObject(), "paymentTypeId");
                double amount = number(p.getAsJsonObject(), "paymentAmount");
                byType.merge(type, type == PAYMENT_REFUND ? -amount : amount, Double::sum);
            }
        }
        JsonObject billSessionSummary = new JsonObject();
        billSessionSummary.addProperty("enterpriseId", enterpriseId);
        billSessionSummary.addProperty("queueId", queueId);
        billSessionSummary.addProperty("sessionId", sessionId);
        billSessionSummary.addProperty("appointmentDate", day.isEmpty() ? "" : day + " 00:00:00");
        billSessionSummary.addProperty("totalBillAmount", total);
        billSessionSummary.addProperty("totalPaidAmount", paid);
        JsonArray payments = new JsonArray();
        for (Map.Entry<Integer, Double> e : byType.entrySet()) {
            JsonObject p = new JsonObject();
            p.addProperty("paymentTypeId", e.getKey());
            p.addProperty("paymentTypeName", paymentTypeName(store, e.getKey()));
            p.addProperty("paymentAmount", e.getValue());
            payments.add(p);
        }
        JsonObject summary = new JsonObject();
        summary.add("billSessionSummary", billSessionSummary);
        summary.add("billSessionPaymentsSummary", payments);
        return summary;
    }

    /** Publishes the session's new totals to the screens that follow it ("session/yyyy-MM-dd/ENTERPRISE/QUEUE/SESSION"). */
    private static void publishSession(Store store, PubSubHub pubSub, JsonObject bill) {
        JsonObject s = Json.obj(bill, "billSummary");
        String day = day(Json.str(s, "appointmentDate"));
        if (day.isEmpty()) {
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("sessionSummary", sessionSummary(store, day, Json.integer(s, "enterpriseId"),
                Json.integer(s, "queueId"), Json.integer(s, "sessionId")));
        answer.add("errorInfo", Router.errorInfo(0, ""));
        pubSub.publish("session/" + day + "/" + Json.integer(s, "enterpriseId") + "/" + Json.integer(s, "queueId")
                + "/" + Json.integer(s, "sessionId"), answer);
    }

    // ---- saving bills ----

    /** GenerateBillRequest: a new bill for a queue slot. GenerateBillResponse. */
    static JsonObject generate(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject bill = create(store, r, Json.obj(request, "billSummary"), Json.array(request, "billItems"));
        saved(store, pubSub, r, bill, Json.bool(request, "sendBill"));
        return billAnswer(store, bill);
    }

    /** UpdateBillRequest: the bill's items and details as the app now has them; payments stay. UpdateBillResponse. */
    static JsonObject update(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject given = Json.obj(request, "billSummary");
        JsonObject bill = bill(store, Json.integer(given, "id"));
        replace(store, r, bill, given, Json.array(request, "billItems"));
        saved(store, pubSub, r, bill, Json.bool(request, "sendBill"));
        return billAnswer(store, bill);
    }

    /**
     * CloseBillRequest: saves the bill (a new one when its id is 0) and ends the patient's visit:
     * the slot leaves billing unless keepBillPendingFlag asks to keep it there. CloseBillResponse.
     */
    static JsonObject saveAndClose(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject given = Json.obj(request, "billSummary");
        JsonObject bill;
        if (Json.integer(given, "id") > 0) {
            bill = bill(store, Json.integer(given, "id"));
            replace(store, r, bill, given, Json.array(request, "billItems"));
        } else {
            bill = create(store, r, given, Json.array(request, "billItems"));
        }
        saved(store, pubSub, r, bill, Json.bool(request, "sendBill"));
        Slots.close(store, pubSub, bill, Json.bool(request, "keepBillPendingFlag"), Json.str(request, "followUpDate"));
        JsonObject answer = new JsonObject();
        answer.add("bill", answerBill(bill));
        return answer;
    }

    /** CloseBillCollectionRequest: the collection of the bill is over; the slot leaves billing unless kept pending. */
    static JsonObject closeCollection(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject bill = bill(store, Json.integer(request, "billId"));
        checkStaff(store, r, Json.integer(Json.obj(bill, "billSummary"), "enterpriseId"));
        Slots.close(store, pubSub, bill, Json.bool(request, "keepBillPendingFlag"), Json.str(request, "followUpDate"));
        return new JsonObject();
    }

    private static JsonObject create(Store store, Request r, JsonObject given, JsonArray items) {
        if (given == null) {
            throw ApiException.badRequest("The bill has no summary");
        }
        if (Json.integer(given, "patientUserId") == 0 || store.user(Json.integer(given, "patientUserId")) == null) {
            throw ApiException.badRequest("The bill has no patient");
        }
        if (!Practices.worksIn(store, Json.integer(given, "enterpriseId"), r.userId())) {
            checkPatient(store, r, Json.integer(given, "patientUserId"));
        }
        int slotId = Json.integer(given, "slotUniqueId");
        if (slotId > 0) {
            if (Queues.slotIds(store).get(slotId) == null) {
                throw ApiException.notFound("No appointment " + slotId + " to bill");
            }
            JsonObject other = bills(store).first(b -> Json.integer(Json.obj(b, "billSummary"), "slotUniqueId") == slotId
                    && Json.integer(Json.obj(b, "billSummary"), "billStatusId") != STATUS_CANCELLED);
            if (other != null) {
                throw new ApiException(409, ApiException.INVALID_REQUEST,
                        "A bill was saved for this appointment already: " + Json.str(Json.obj(other, "billSummary"), "billReference"));
            }
        }
        JsonObject bill = new JsonObject();
        bills(store).insert(bill);
        int id = Json.integer(bill, "id");
        JsonObject summary = given.deepCopy();
        summary.addProperty("id", id);
        summary.addProperty("billDate", Json.now());
        summary.addProperty("generatedByUserId", r.userId());
        summary.addProperty("billReference", String.format("B%d-%05d", Json.integer(summary, "enterpriseId"), id));
        bill.add("billSummary", summary);
        bill.add("billPayments", new JsonArray());
        setItems(store, bill, items);
        summary.addProperty("lastModifiedByUserId", r.userId());
        return bill;
    }

    private static void replace(Store store, Request r, JsonObject bill, JsonObject given, JsonArray items) {
        JsonObject summary = Json.obj(bill, "billSummary");
        checkStaff(store, r, Json.integer(summary, "enterpriseId"));
        if (Json.integer(summary, "billStatusId") == STATUS_CANCELLED) {
            throw new ApiException(409, ApiException.INVALID_REQUEST, "The bill was cancelled and cannot be changed");
        }
        for (String key : new String[]{"servicedByUserId", "patientUserId", "familyHeadUserId", "salesChannelId",
                "payerId", "visitId", "queueId", "sessionId", "slotUniqueId", "appointmentDate"}) {
            if (Json.has(given, key)) {
                summary.add(key, given.get(key));
            }
        }
        summary.addProperty("lastModifiedByUserId", r.userId());
        setItems(store, bill, items);
    }

    /** The bill's items as given: new ones (id 0, or an id of no item of this bill) get an id. */
    private static void setItems(Store store, JsonObject bill, JsonArray given) {
        int billId = Json.integer(bill, "id");
        List<Integer> known = new ArrayList<>();
        for (JsonElement e : Json.array(bill, "billItems")) {
            known.add(Json.integer(e.getAsJsonObject(), "id"));
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : given) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            if (!known.contains(Json.integer(item, "id"))) {
                item.addProperty("id", nextId(store, "billItem"));
                item.addProperty("createdTimeStamp", Json.now());
            }
            item.addProperty("billId", billId);
            if (Json.integer(item, "chargeTypeId") == 0) {
                item.addProperty("chargeTypeId", 1);
            }
            item.addProperty("finalChargeAmount", number(item, "chargeAmount"));
            item.addProperty("totalChargeAmount", number(item, "chargeAmount"));
            items.add(item);
        }
        bill.add("billItems", items);
        compute(store, bill);
    }

    /** After a bill was saved: its slot follows it, its session totals are published, and the patient gets it if asked. */
    private static void saved(Store store, PubSubHub pubSub, Request r, JsonObject bill, boolean send) {
        Slots.billed(store, pubSub, bill);
        publishSession(store, pubSub, bill);
        if (send) {
            sendBill(store, pubSub, r, bill);
        }
    }

    /** Tells the patient (or the family head who books for the patient) of the bill: notification type 16, to view it. */
    private static void sendBill(Store store, PubSubHub pubSub, Request r, JsonObject bill) {
        JsonObject s = Json.obj(bill, "billSummary");
        int to = Json.integer(s, "patientUserId");
        JsonObject patient = store.user(to);
        if (Json.integer(patient, "primaryUserId") > 0) {
            to = Json.integer(patient, "primaryUserId");
        }
        JsonObject n = new JsonObject();
        n.addProperty("notificationGroupId", Notifications.GROUP_BILLING);
        n.addProperty("notificationTypeId", Notifications.TYPE_BILL_GENERATED);
        n.addProperty("notificationTypeName", "Bill");
        n.addProperty("enterpriseId", Json.integer(s, "enterpriseId"));
        n.addProperty("fromUserId", r.userId());
        n.addProperty("toUserId", to);
        n.addProperty("billId", Json.integer(s, "id"));
        n.addProperty("queueId", Json.integer(s, "queueId"));
        n.addProperty("sessionId", Json.integer(s, "sessionId"));
        n.addProperty("slotUniqueId", Json.integer(s, "slotUniqueId"));
        n.addProperty("appointmentDate", Json.str(s, "appointmentDate"));
        n.addProperty("message", String.format("Bill %s of %s for %s: %.2f, due %.2f",
                Json.str(s, "billReference"), Practices.name(store, Json.integer(s, "enterpriseId")),
                Notifications.name(patient), number(s, "totalBillAmount"),
                number(s, "totalBillAmount") - number(s, "totalPaidAmount")));
        JsonArray responses = new JsonArray();
        responses.add(Notifications.responseType(Notifications.RESPONSE_VIEW, "View"));
        n.add("responseTypes", responses);
        Notifications.send(store, pubSub, n);
    }

    /** BillCancelRequest: the bill is cancelled, with the reason given in its comment. BillCancelResponse. */
    static JsonObject cancel(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject bill = bill(store, Json.integer(request, "billId"));
        JsonObject summary = Json.obj(bill, "billSummary");
        checkStaff(store, r, Json.integer(summary, "enterpriseId"));
        if (Json.integer(summary, "billStatusId") == STATUS_CANCELLED) {
            throw new ApiException(409, ApiException.INVALID_REQUEST, "The bill was cancelled already");
        }
        String comment = Json.str(request, "comment");
        if (Json.isEmpty(comment)) {
            throw ApiException.badRequest("Please give the reason for cancelling the bill");
        }
        summary.addProperty("comment", comment);
        summary.addProperty("lastModifiedByUserId", r.userId());
        summary.addProperty("billStatusId", STATUS_CANCELLED);
        Slots.billed(store, pubSub, bill);
        publishSession(store, pubSub, bill);
        JsonObject answer = new JsonObject();
        answer.add("bill", answerBill(bill));
        return answer;
    }

    // ---- payments ----

    /** BillPaymentRequest: one more payment (a refund is a payment of type 8). BillPaymentResponse. */
    static JsonObject makePayment(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject bill = openBill(store, Json.integer(request, "billId"));
        checkStaff(store, r, Json.integer(Json.obj(bill, "billSummary"), "enterpriseId"));
        JsonObject payment = Json.obj(request, "billPayment");
        if (payment == null || number(payment, "paymentAmount") <= 0) {
            throw ApiException.badRequest("The payment has no amount");
        }
        payment = payment.deepCopy();
        int type = Json.integer(payment, "paymentTypeId");
        double amount = number(payment, "paymentAmount");
        JsonObject s = Json.obj(bill, "billSummary");
        if (type == PAYMENT_REFUND && amount > number(s, "totalPaidAmount") - sum(bill, PAYMENT_WAIVE) + 0.001) {
            throw ApiException.badRequest(String.format("Only %.2f was collected, which is less than the refund",
                    number(s, "totalPaidAmount") - sum(bill, PAYMENT_WAIVE)));
        }
        int billId = Json.integer(bill, "id");
        payment.addProperty("id", nextId(store, "billPayment"));
        payment.addProperty("createdTimeStamp", Json.now());
        payment.addProperty("receiptReference", String.format("R%d-%d", billId, Json.integer(payment, "id")));
        if (type == PAYMENT_ADVANCE_ADJUSTED) {
            adjustAdvance(store, r, bill, payment);
        }
        Json.array(bill, "billPayments").add(payment);
        s.addProperty("lastModifiedByUserId", r.userId());
        compute(store, bill);
        Slots.billed(store, pubSub, bill);
        publishSession(store, pubSub, bill);
        JsonObject answer = new JsonObject();
        answer.add("bill", answerBill(bill));
        answer.addProperty("receiptReference", Json.str(payment, "receiptReference"));
        return answer;
    }

    /** BillPaymentRequest with the id of a payment of the bill: its details change; its amount, type and time stay. */
    static JsonObject updatePayment(Store store, Request r) {
        JsonObject request = r.json();
        JsonObject bill = openBill(store, Json.integer(request, "billId"));
        checkStaff(store, r, Json.integer(Json.obj(bill, "billSummary"), "enterpriseId"));
        JsonObject given = Json.obj(request, "billPayment");
        JsonObject payment = payment(bill, Json.integer(given, "id"));
        for (String key : new String[]{"referenceLine1", "referenceLine2", "comment", "insuranceProviderId",
                "insuranceTPAId", "paymentSubTypeId", "refundMode"}) {
            if (given.has(key)) {
                payment.add(key, given.get(key));
            }
        }
        Json.obj(bill, "billSummary").addProperty("lastModifiedByUserId", r.userId());
        JsonObject answer = new JsonObject();
        answer.add("bill", answerBill(bill));
        answer.addProperty("receiptReference", Json.str(payment, "receiptReference"));
        return answer;
    }

    /** A payment of the bill is taken back (an advance it adjusted returns to the advance). DeletePaymentResponse. */
    static JsonObject deletePayment(Store store, PubSubHub pubSub, Request r) {
        JsonObject bill = openBill(store, r.intParam("billId"));
        checkStaff(store, r, Json.integer(Json.obj(bill, "billSummary"), "enterpriseId"));
        JsonObject payment = payment(bill, r.intParam("billPaymentId"));
        removePayment(store, bill, payment);
        Json.obj(bill, "billSummary").addProperty("lastModifiedByUserId", r.userId());
        compute(store, bill);
        Slots.billed(store, pubSub, bill);
        publishSession(store, pubSub, bill);
        JsonObject answer = new JsonObject();
        answer.add("bill", answerBill(bill));
        return answer;
    }

    private static void removePayment(Store store, JsonObject bill, JsonObject payment) {
        JsonArray payments = Json.array(bill, "billPayments");
        for (int i = payments.size() - 1; i >= 0; i--) {
            if (payments.get(i).getAsJsonObject() == payment) {
                payments.remove(i);
            }
        }
        int paymentId = Json.integer(payment, "id");
        for (JsonObject item : advanceItems(store).where(a -> Json.integer(a, "billPaymentId") == paymentId)) {
            advanceItems(store).remove(Json.integer(item, "id"));
        }
    }

    /**
     * PaymentInstructionRequest: asks the patient to pay an amount of the bill by UPI to one of
     * the practice's accounts; the patient gets a notification of type 18 to pay it.
     */
    static JsonObject paymentInstruction(Store store, PubSubHub pubSub, Request r) {
        JsonObject instruction = Json.obj(r.json(), "billPaymentInstruction");
        JsonObject bill = openBill(store, Json.integer(instruction, "billId"));
        JsonObject s = Json.obj(bill, "billSummary");
        checkStaff(store, r, Json.integer(s, "enterpriseId"));
        double amount = number(instruction, "paymentAmount");
        if (amount <= 0) {
            throw ApiException.badRequest("The amount to pay is missing");
        }
        int accountId = Json.integer(instruction, "paymentAccountId");
        JsonObject account = null;
        for (JsonObject a : BillData.paymentAccounts(store, Json.integer(s, "enterpriseId"))) {
            if (Json.integer(a, "id") == accountId) {
                account = a;
            }
        }
        if (account == null) {
            throw ApiException.notFound("The practice has no payment account " + accountId);
        }
        String url = "upi://pay?pa=" + Json.field(account, 23) + "&pn=" + Json.field(account, 22)
                + "&tr=" + Json.str(s, "billReference") + "&am=" + amount;
        int to = Json.integer(s, "patientUserId");
        JsonObject patient = store.user(to);
        if (Json.integer(patient, "primaryUserId") > 0) {
            to = Json.integer(patient, "primaryUserId");
        }
        JsonObject n = new JsonObject();
        n.addProperty("notificationGroupId", Notifications.GROUP_BILLING);
        n.addProperty("notificationTypeId", Notifications.TYPE_BILL_PAYMENT_INSTRUCTION);
        n.addProperty("notificationTypeName", "Payment request");
        n.addProperty("enterpriseId", Json.integer(s, "enterpriseId"));
        n.addProperty("fromUserId", r.userId());
        n.addProperty("toUserId", to);
        n.addProperty("billId", Json.integer(s, "id"));
        n.addProperty("queueId", Json.integer(s, "queueId"));
        n.addProperty("sessionId", Json.integer(s, "sessionId"));
        n.addProperty("appointmentDate", Json.str(s, "appointmentDate"));
        n.addProperty("message", String.format("%s asks you to pay %.2f for bill %s by UPI",
                Practices.name(store, Json.integer(s, "enterpriseId")), amount, Json.str(s, "billReference")));
        JsonArray pairs = new JsonArray();
        pairs.add(Notifications.keyValue("paymentTypeId", PAYMENT_UPI));
        pairs.add(Notifications.keyValue("paymentAmount", amount));
        pairs.add(Notifications.keyValue("url", url));
        n.add("keyValuePairs", pairs);
        JsonArray responses = new JsonArray();
        responses.add(Notifications.responseType(Notifications.RESPONSE_PAY, "Pay"));
        n.add("responseTypes", responses);
        Notifications.send(store, pubSub, n);
        return new JsonObject();
    }

    // ---- online payment (the gateway is outside) ----

    /**
     * InitiatePGPaymentRequest: the bills to pay online (a bill with id 0 is saved first). Opens
     * an order for what they still owe and answers the gateway's parameters (InitiatePGPaymentResponse).
     */
    static JsonObject initPgPayment(Store store, PubSubHub pubSub, Request r) {
        JsonArray given = Json.array(r.json(), "bills");
        if (given.size() == 0) {
            throw ApiException.badRequest("No bill to pay");
        }
        JsonArray billIds = new JsonArray();
        double amount = 0;
        for (JsonElement e : given) {
            JsonObject summary = Json.obj(e.getAsJsonObject(), "billSummary");
            JsonObject bill;
            if (Json.integer(summary, "id") > 0) {
                bill = openBill(store, Json.integer(summary, "id"));
                if (!Practices.worksIn(store, Json.integer(Json.obj(bill, "billSummary"), "enterpriseId"), r.userId())) {
                    checkPatient(store, r, Json.integer(Json.obj(bill, "billSummary"), "patientUserId"));
                }
            } else {
                bill = create(store, r, summary, Json.array(e.getAsJsonObject(), "billItems"));
                saved(store, pubSub, r, bill, false);
            }
            JsonObject s = Json.obj(bill, "billSummary");
            amount += number(s, "totalBillAmount") - number(s, "totalPaidAmount");
            billIds.add(Json.integer(bill, "id"));
        }
        if (amount <= 0) {
            throw ApiException.badRequest("Nothing is due on these bills");
        }
        JsonObject order = new JsonObject();
        order.add("billIds", billIds);
        order.addProperty("amount", amount);
        order.addProperty("userId", r.userId());
        order.addProperty("token", UUID.randomUUID().toString());
        order.addProperty("status", "PENDING");
        order.addProperty("createdAt", Json.now());
        store.table("pgOrders").insert(order);
        JsonObject user = store.user(r.userId());
        JsonArray pairs = new JsonArray();
        pairs.add(Notifications.keyValue("ppreqPgId", 1));
        pairs.add(Notifications.keyValue("ppreqStage", "TEST"));
        pairs.add(Notifications.keyValue("ppreqToken", Json.str(order, "token")));
        pairs.add(Notifications.keyValue("orderId", "PG" + Json.integer(order, "id")));
        pairs.add(Notifications.keyValue("orderAmount", String.format("%.2f", amount)));
        pairs.add(Notifications.keyValue("orderCurrency", "INR"));
        pairs.add(Notifications.keyValue("customerName", Notifications.name(user)));
        pairs.add(Notifications.keyValue("customerPhone", Json.field(user, 1) == null ? "" : Json.field(user, 1)));
        pairs.add(Notifications.keyValue("customerEmail", Json.field(user, 2) == null ? "" : Json.field(user, 2)));
        JsonObject answer = new JsonObject();
        answer.add("keyValuePairs", pairs);
        return answer;
    }

    /**
     * What the payment gateway reports of a paid order ("PG" + id): the bills of the order are
     * paid online (payment type 6). Only a test's own call makes it; nothing else pays online.
     */
    static void paidOnline(Store store, PubSubHub pubSub, String orderId) {
        synchronized (store) {
            JsonObject order = store.table("pgOrders").get(Integer.parseInt(orderId.substring(2)));
            if (order == null || !"PENDING".equals(Json.str(order, "status"))) {
                throw ApiException.notFound("No open order " + orderId);
            }
            order.addProperty("status", "PAID");
            for (JsonElement id : Json.array(order, "billIds")) {
                JsonObject bill = bill(store, id.getAsInt());
                JsonObject s = Json.obj(bill, "billSummary");
                double due = number(s, "totalBillAmount") - number(s, "totalPaidAmount");
                if (due <= 0) {
                    continue;
                }
                JsonObject payment = new JsonObject();
                payment.addProperty("id", nextId(store, "billPayment"));
                payment.addProperty("paymentTypeId", PAYMENT_GATEWAY);
                payment.addProperty("paymentAmount", due);
                payment.addProperty("referenceLine1", orderId);
                payment.addProperty("createdTimeStamp", Json.now());
                payment.addProperty("receiptReference", String.format("R%d-%d", Json.integer(bill, "id"), Json.integer(payment, "id")));
                Json.array(bill, "billPayments").add(payment);
                compute(store, bill);
                Slots.billed(store, pubSub, bill);
                publishSession(store, pubSub, bill);
            }
        }
    }

    // ---- advances ----

    /** BillAdvancePaymentListResponse: the patient's advances at the practice, newest first, and the balance. */
    static JsonObject advances(Store store, Request r) {
        int practiceId = r.intParam("practiceId");
        int patientId = r.intParam("patientUserId");
        if (!Practices.worksIn(store, practiceId, r.userId())) {
            checkPatient(store, r, patientId);
        }
        int last = r.intParam("lastUniqueId");
        int count = r.intParam("fetchCount");
        List<JsonObject> items = advanceItems(store).where(a -> Json.integer(a, "enterpriseId") == practiceId
                && Json.integer(a, "patientUserId") == patientId && (last <= 0 || Json.integer(a, "id") < last));
        items.sort(Comparator.comparingInt((JsonObject a) -> Json.integer(a, "id")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            if (count > 0 && list.size() >= count) {
                break;
            }
            list.add(Json.copy(item));
        }
        JsonObject answer = new JsonObject();
        if (r.boolParam("includeSummary")) {
            answer.add("billAdvanceSummary", advanceSummary(store, practiceId, patientId));
        }
        answer.add("billAdvanceItems", list);
        return answer;
    }

    /** BillAdvancePaymentRequest: an advance received from the patient (or refunded to them, type 8). BillAdvancePaymentResponse. */
    static JsonObject collectAdvance(Store store, Request r) {
        JsonObject given = Json.obj(r.json(), "billAdvanceItem");
        if (given == null || number(given, "advanceAmount") <= 0) {
            throw ApiException.badRequest("The advance has no amount");
        }
        int practiceId = Json.integer(given, "enterpriseId");
        int patientId = Json.integer(given, "patientUserId");
        checkStaff(store, r, practiceId);
        if (store.user(patientId) == null) {
            throw ApiException.badRequest("The advance has no patient");
        }
        int type = Json.integer(given, "paymentTypeId");
        if (type == PAYMENT_ADVANCE_ADJUSTED || type == PAYMENT_WAIVE) {
            throw ApiException.badRequest("An advance cannot be received that way");
        }
        if (type == PAYMENT_REFUND
                && number(given, "advanceAmount") > number(advanceSummary(store, practiceId, patientId), "advanceAmount") + 0.001) {
            throw ApiException.badRequest("The refund is more than the advance held");
        }
        JsonObject item = given.deepCopy();
        item.remove("id");
        item.addProperty("collectedByUserId", r.userId());
        item.addProperty("createdTimeStamp", Json.now());
        advanceItems(store).insert(item);
        item.addProperty("receiptReference", String.format("A%d-%d", practiceId, Json.integer(item, "id")));
        JsonObject answer = new JsonObject();
        answer.add("billAdvanceItem", Json.copy(item));
        answer.add("billAdvanceSummary", advanceSummary(store, practiceId, patientId));
        return answer;
    }

    /**
     * BillAdvanceDeleteRequest: advance items taken back. An adjusted one (type 9) takes its
     * payment off its bill; a received one may go only while the balance holds it.
     */
    static JsonObject deleteAdvances(Store store, Request r) {
        JsonObject request = r.json();
        int practiceId = Json.integer(request, "practiceId");
        int patientId = Json.integer(request, "patientUserId");
        checkStaff(store, r, practiceId);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement id : Json.array(request, "billAdvanceItemIds")) {
            JsonObject item = advanceItems(store).get(id.getAsInt());
            if (item == null || Json.integer(item, "enterpriseId") != practiceId || Json.integer(item, "patientUserId") != patientId) {
                throw ApiException.notFound("No advance " + id.getAsInt() + " of this patient");
            }
            items.add(item);
        }
        double balance = number(advanceSummary(store, practiceId, patientId), "advanceAmount");
        for (JsonObject item : items) {
            balance += signedAdvance(item) * -1;
        }
        if (balance < -0.001) {
            throw ApiException.badRequest("Part of these advances was adjusted against bills already");
        }
        for (JsonObject item : items) {
            advanceItems(store).remove(Json.integer(item, "id"));
            int paymentId = Json.integer(item, "billPaymentId");
            if (paymentId > 0) {
                JsonObject bill = bills(store).get(Json.integer(item, "billId"));
                if (bill != null) {
                    JsonObject payment = paymentOrNull(bill, paymentId);
                    if (payment != null) {
                        removePayment(store, bill, payment);
                        compute(store, bill);
                    }
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("billAdvanceSummary", advanceSummary(store, practiceId, patientId));
        return answer;
    }

    /** A payment of type 9 takes the amount from the patient's advance at the bill's practice. */
    private static void adjustAdvance(Store store, Request r, JsonObject bill, JsonObject payment) {
        JsonObject s = Json.obj(bill, "billSummary");
        int practiceId = Json.integer(s, "enterpriseId");
        int patientId = Json.integer(s, "patientUserId");
        double amount = number(payment, "paymentAmount");
        if (amount > number(advanceSummary(store, practiceId, patientId), "advanceAmount") + 0.001) {
            throw ApiException.badRequest("The advance held is less than " + amount);
        }
        JsonObject item = new JsonObject();
        item.addProperty("advanceAmount", amount);
        item.addProperty("paymentTypeId", PAYMENT_ADVANCE_ADJUSTED);
        item.addProperty("enterpriseId", practiceId);
        item.addProperty("patientUserId", patientId);
        item.addProperty("billId", Json.integer(bill, "id"));
        item.addProperty("billPaymentId", Json.integer(payment, "id"));
        item.addProperty("collectedByUserId", r.userId());
        item.addProperty("comment", "Adjusted against bill " + Json.str(s, "billReference"));
        item.addProperty("receiptReference", Json.str(payment, "receiptReference"));
        item.addProperty("createdTimeStamp", Json.now());
        advanceItems(store).insert(item);
    }

    /** BillAdvanceSummary: what the patient holds in advance at the practice. */
    static JsonObject advanceSummary(Store store, int practiceId, int patientId) {
        double amount = 0;
        for (JsonObject item : advanceItems(store).where(a -> Json.integer(a, "enterpriseId") == practiceId
                && Json.integer(a, "patientUserId") == patientId)) {
            amount += signedAdvance(item);
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("id", patientId);
        summary.addProperty("enterpriseId", practiceId);
        summary.addProperty("patientUserId", patientId);
        summary.addProperty("advanceAmount", amount);
        return summary;
    }

    private static double signedAdvance(JsonObject item) {
        int type = Json.integer(item, "paymentTypeId");
        double amount = number(item, "advanceAmount");
        return type == PAYMENT_REFUND || type == PAYMENT_ADVANCE_ADJUSTED ? -amount : amount;
    }

    // ---- the bill's figures ----

    /** Recomputes the bill's totals, what was paid by each payment type, and its status. */
    static void compute(Store store, JsonObject bill) {
        JsonObject s = Json.obj(bill, "billSummary");
        double total = 0;
        for (JsonElement e : Json.array(bill, "billItems")) {
            total += number(e.getAsJsonObject(), "chargeAmount");
        }
        double waived = 0;
        double collected = 0;
        Map<Integer, Double> byType = new LinkedHashMap<>();
        for (JsonElement e : Json.array(bill, "billPayments")) {
            JsonObject p = e.getAsJsonObject();
            int type = Json.integer(p, "paymentTypeId");
            double amount = number(p, "paymentAmount");
            byType.merge(type, amount, Double::sum);
            if (type == PAYMENT_WAIVE) {
                waived += amount;
            } else if (type == PAYMENT_REFUND) {
                collected -= amount;
            } else {
                collected += amount;
            }
        }
        s.addProperty("totalBillAmount", total);
        s.addProperty("totalPaidAmount", waived + collected);
        if (Json.integer(s, "billStatusId") != STATUS_CANCELLED) {
            double due = total - waived - collected;
            int status;
            if (due > 0.001) {
                status = waived + collected > 0.001 ? STATUS_PARTLY_PAID : STATUS_UNPAID;
            } else if (waived > 0.001) {
                status = collected > 0.001 ? STATUS_PARTLY_PAID_PARTLY_WAIVED : STATUS_WAIVED;
            } else {
                status = STATUS_PAID;
            }
            s.addProperty("billStatusId", status);
        }
        JsonArray summary = new JsonArray();
        for (Map.Entry<Integer, Double> e : byType.entrySet()) {
            JsonObject p = new JsonObject();
            p.addProperty("paymentTypeId", e.getKey());
            p.addProperty("paymentTypeName", paymentTypeName(store, e.getKey()));
            p.addProperty("paymentAmount", e.getValue());
            summary.add(p);
        }
        bill.add("billPaymentsSummary", summary);
    }

    /** The sum of the bill's payments of one type. */
    private static double sum(JsonObject bill, int type) {
        double total = 0;
        for (JsonElement e : Json.array(bill, "billPayments")) {
            if (Json.integer(e.getAsJsonObject(), "paymentTypeId") == type) {
                total += number(e.getAsJsonObject(), "paymentAmount");
            }
        }
        return total;
    }

    // ---- helpers ----

    /** Refuses someone who neither owns nor works in the practice. */
    static void checkStaff(Store store, Request r, int practiceId) {
        if (!Practices.worksIn(store, practiceId, r.userId())) {
            throw new ApiException(403, ApiException.INVALID_REQUEST, "You do not work in this practice");
        }
    }

    /** Refuses anyone but the patient and the family head who looks after the patient. */
    static void checkPatient(Store store, Request r, int patientId) {
        JsonObject patient = store.user(patientId);
        if (r.userId() != patientId && (patient == null || Json.integer(patient, "primaryUserId") != r.userId())) {
            throw new ApiException(403, ApiException.INVALID_REQUEST, "This is not your bill");
        }
    }

    static JsonObject bill(Store store, int billId) {
        JsonObject bill = bills(store).get(billId);
        if (bill == null) {
            throw ApiException.notFound("No bill " + billId);
        }
        return bill;
    }

    /** A bill that may still be paid: not cancelled. */
    private static JsonObject openBill(Store store, int billId) {
        JsonObject bill = bill(store, billId);
        if (Json.integer(Json.obj(bill, "billSummary"), "billStatusId") == STATUS_CANCELLED) {
            throw new ApiException(409, ApiException.INVALID_REQUEST, "The bill was cancelled");
        }
        return bill;
    }

    private static JsonObject payment(JsonObject bill, int paymentId) {
        JsonObject payment = paymentOrNull(bill, paymentId);
        if (payment == null) {
            throw ApiException.notFound("The bill has no payment " + paymentId);
        }
        return payment;
    }

    private static JsonObject paymentOrNull(JsonObject bill, int paymentId) {
        for (JsonElement e : Json.array(bill, "billPayments")) {
            if (Json.integer(e.getAsJsonObject(), "id") == paymentId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The bill as the app reads it (without the table's own id). */
    static JsonObject answerBill(JsonObject bill) {
        JsonObject copy = bill.deepCopy();
        copy.remove("id");
        return copy;
    }

    private static JsonObject billAnswer(Store store, JsonObject bill) {
        JsonObject s = Json.obj(bill, "billSummary");
        JsonObject answer = new JsonObject();
        answer.add("bill", answerBill(bill));
        answer.add("billAdvanceSummary", advanceSummary(store, Json.integer(s, "enterpriseId"), Json.integer(s, "patientUserId")));
        return answer;
    }

    private static String paymentTypeName(Store store, int typeId) {
        for (JsonElement t : SiteData.list(store, "paymentTypes")) {
            if (Json.integer(t.getAsJsonObject(), "id") == typeId) {
                return Json.str(t.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    static double number(JsonObject o, String key) {
        if (!Json.has(o, key) || !o.get(key).isJsonPrimitive()) {
            return 0;
        }
        try {
            return o.get(key).getAsDouble();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "yyyy-MM-dd" of a date as the app writes it, or "". */
    static String day(String date) {
        return date == null || date.length() < 10 ? "" : date.substring(0, 10);
    }

    /** The next id of a sequence kept in table "sequences". */
    static int nextId(Store store, String name) {
        Store.Table sequences = store.table("sequences");
        JsonObject row = sequences.first(o -> name.equals(Json.str(o, "name")));
        if (row == null) {
            row = new JsonObject();
            row.addProperty("name", name);
            row.addProperty("last", 0);
            sequences.insert(row);
        }
        int next = Json.integer(row, "last") + 1;
        row.addProperty("last", next);
        return next;
    }
}
