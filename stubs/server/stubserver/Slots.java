/*
 * Part of the backend stand-in (stubs/server), part 3: what a bill changes of its queue slot
 * (part 2's Queues): the slot's bill id and amount, whether it is billed (billingStatus) and paid
 * (paymentStatus), and, when the bill is closed, that the visit is over (a slot still in
 * consultation ends, a slot in billing is closed) and when the patient is to come again
 * (followUpDate). Each change is published with the slot's queue. The queue's bills pending are
 * the session's slots whose visit is over and whose bill still has something due.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Slots {
    private Slots() {
    }

    /** The slot of a bill (the app's QueueSlot JSON kept by Queues), or null when the bill has none. */
    static JsonObject of(Store store, JsonObject bill) {
        int slotId = Json.integer(Json.obj(bill, "billSummary"), "slotUniqueId");
        return slotId == 0 ? null : Queues.slotIds(store).get(slotId);
    }

    /** The slot follows the bill: billed with its id and amount, paid once nothing is due; a cancelled bill leaves it unbilled. */
    static void billed(Store store, PubSubHub pubSub, JsonObject bill) {
        JsonObject slot = of(store, bill);
        if (slot == null) {
            return;
        }
        JsonObject s = Json.obj(bill, "billSummary");
        if (Json.integer(s, "billStatusId") == BillEndpoints.STATUS_CANCELLED) {
            slot.addProperty("billId", 0);
            slot.addProperty("billAmount", 0);
            slot.addProperty("billingStatus", 0);
            slot.addProperty("paymentStatus", 0);
        } else {
            double due = BillEndpoints.number(s, "totalBillAmount") - BillEndpoints.number(s, "totalPaidAmount");
            slot.addProperty("billId", Json.integer(s, "id"));
            slot.addProperty("billAmount", BillEndpoints.number(s, "totalBillAmount"));
            slot.addProperty("billingStatus", 1);
            slot.addProperty("paymentStatus", due > 0.001 ? 0 : 1);
        }
        changed(store, pubSub, slot);
    }

    /**
     * The visit of the bill's slot is over: a slot still in consultation ends (the doctor ended it
     * from the bill), a slot in billing closes (unless kept pending), with its follow-up date.
     */
    static void close(Store store, PubSubHub pubSub, JsonObject bill, boolean keepPending, String followUpDate) {
        JsonObject slot = of(store, bill);
        if (slot == null) {
            return;
        }
        JsonObject session = Queues.sessionOfSlot(store, Json.integer(slot, "uniqueId"));
        if (!Json.isEmpty(followUpDate)) {
            slot.addProperty("followUpDate", followUpDate);
            JsonObject row = new JsonObject();
            row.addProperty("userId", Json.integer(slot, "userId"));
            row.addProperty("practiceId", Json.integer(session, "practiceId"));
            row.addProperty("queueId", Json.integer(session, "queueId"));
            row.addProperty("followUpDate", followUpDate);
            store.table("followUps").insert(row);
        }
        if (Json.integer(slot, "slotStatus") == Queues.PICKED) {
            AppointmentEndpoints.endConsultation(slot, 0);
        } else if (!keepPending && Json.integer(slot, "slotStatus") == Queues.BILLING) {
            slot.addProperty("slotStatus", Queues.CLOSED);
        }
        changed(store, pubSub, slot);
    }

    /** BaseAppointmentResponse.billingQueueSlots: the session's slots past their visit (closed or in billing) with a bill unpaid. */
    static JsonArray billPending(JsonObject session) {
        JsonArray pending = new JsonArray();
        for (JsonElement e : Json.array(session, "slots")) {
            JsonObject slot = e.getAsJsonObject();
            int status = Json.integer(slot, "slotStatus");
            if ((status == Queues.CLOSED || status == Queues.BILLING) && Json.integer(slot, "billId") > 0
                    && Json.integer(slot, "paymentStatus") == 0) {
                pending.add(Queues.slotJson(slot));
            }
        }
        return pending;
    }

    private static void changed(Store store, PubSubHub pubSub, JsonObject slot) {
        Queues.touch(slot);
        Queues.publish(store, pubSub, Queues.sessionOfSlot(store, Json.integer(slot, "uniqueId")));
    }
}
