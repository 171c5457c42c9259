/*
 * Part of the backend stand-in (stubs/server), part 2: AppointmentApi (/queue/...,
 * /groups/enterprisequeuedoctors): sessions of the day, queue slots, booking, wait-list, check-in
 * and out, transfer, cancel, statistics, dashboards, kiosk booking. Each change the app follows
 * live is published on the hub: "queue/yyyy-MM-dd/ENTERPRISE/QUEUE/SESSION" (a
 * BaseAppointmentResponse, the whole queue) and "queue/.../UPDATE_LOCATION" (a patient's way to
 * the practice), see BaseAppointmentViewModel and RealTimeMessageManager. The queues themselves
 * are kept by Queues.
 *
 * A queue action the queue refuses (a booking into a closed session, a slot taken meanwhile, a
 * second booking where the queue allows one...) is answered as the app's booking and queue
 * screens read it: the queue as it is, with an errorInfo whose message they show.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

final class AppointmentEndpoints {
    private AppointmentEndpoints() {
    }

    /** A queue action refused by the queue's rules: answered with the queue and this code and message. */
    static final class Refusal extends RuntimeException {
        final int code;
        final JsonObject session;

        Refusal(JsonObject session, int code, String message) {
            super(message);
            this.session = session;
            this.code = code;
        }
    }

    interface Action {
        JsonObject act(Request r);
    }

    /** Runs a queue action; a Refusal becomes the queue's answer with the refusal's errorInfo. */
    static Router.Handler queueAction(Store store, Action action) {
        return r -> {
            try {
                return action.act(r);
            } catch (Refusal refusal) {
                JsonObject answer = refusal.session == null ? new JsonObject() : Queues.answer(store, refusal.session);
                return Router.withCode(answer, refusal.code, refusal.getMessage());
            }
        };
    }

    /**
     * Adds this part's routes to the router (router.route for a signed-in session, router.open for
     * none); handlers keep their data in the store (the router holds its lock while they run) and
     * publish live changes with pubSub.publish(topic, json).
     */
    static void register(Router router, Store store, PubSubHub pubSub) {
        // which profile field holds each identification type (mobile number, e-mail) the booking
        // and booked-user dialogs show (SignInResponse.identificationTypesProfileFieldMapping)
        store.addSignInPart((user, answer) -> answer.add("identificationTypesProfileFieldMapping",
                Json.parse("[{\"identificationTypeId\": 1, \"fieldId\": 1}, {\"identificationTypeId\": 2, \"fieldId\": 2}]")));
        router.route("GET", "/queue/doctor", r -> Queues.answer(store, sessionOf(store, r.param("appointmentDate"),
                r.intParam("practiceId"), r.intParam("queueId"), r.intParam("sessionId"))));
        router.route("GET", "/queue/getuserappointments", r -> userAppointments(store, r));
        router.route("GET", "/queue/getappointmentsnapshot", r -> snapshot(store, r));
        router.route("GET", "/groups/enterprisequeuedoctors", r -> queueDoctors(store, r));

        router.route("POST", "/queue/book", queueAction(store, r -> book(store, pubSub, r, false)));
        router.route("POST", "/queue/waitlist", queueAction(store, r -> book(store, pubSub, r, true)));
        router.route("POST", "/queue/registerandbook", queueAction(store, r -> registerAndBook(store, pubSub, r, false)));
        router.route("POST", "/queue/registerfamilymemberandbook", queueAction(store, r -> registerAndBook(store, pubSub, r, true)));
        router.route("POST", "/queue/change", queueAction(store, r -> edit(store, pubSub, r)));
        router.route("POST", "/queue/reschedule", queueAction(store, r -> reschedule(store, pubSub, r)));
        router.route("POST", "/queue/transfer", queueAction(store, r -> transfer(store, pubSub, r)));
        router.route("POST", "/queue/cancel", queueAction(store, r -> cancel(store, pubSub, r)));
        router.route("POST", "/queue/bulkcancel", queueAction(store, r -> bulkCancel(store, pubSub, r)));
        router.route("POST", "/queue/revokeappointment", queueAction(store, r -> revoke(store, pubSub, r)));
        router.route("POST", "/queue/reserve", queueAction(store, r -> reserve(store, pubSub, r)));
        router.route("POST", "/queue/unreserve", queueAction(store, r -> unreserve(store, pubSub, r)));
        router.route("POST", "/queue/block", queueAction(store, r -> block(store, pubSub, r)));
        router.route("POST", "/queue/unblock", queueAction(store, r -> unblock(store, pubSub, r)));

        router.route("POST", "/queue/checkin", queueAction(store, r -> checkIn(store, pubSub, r)));
        router.route("POST", "/queue/checkout", queueAction(store, r -> checkOut(store, pubSub, r)));
        router.route("POST", "/queue/setautocheckin", queueAction(store, r -> slotFlag(store, pubSub, r, "autoCheckIn", "autoCheckIn")));
        router.route("POST", "/queue/setonmyway", queueAction(store, r -> slotFlag(store, pubSub, r, "onMyWay", "onMyWay")));
        router.route("POST", "/queue/setconsent", queueAction(store, r -> consent(store, pubSub, r)));
        router.route("POST", "/queue/updatelocation", r -> updateLocation(store, pubSub, r));
        router.route("POST", "/queue/checkinwithloginid", queueAction(store, r -> kioskCheckIn(store, pubSub, r)));

        router.route("POST", "/queue/getnext", queueAction(store, r -> getNext(store, pubSub, r)));
        router.route("POST", "/queue/pick", queueAction(store, r -> pick(store, pubSub, r)));
        router.route("POST", "/queue/close", queueAction(store, r -> close(store, pubSub, r)));

        router.route("POST", "/queue/opensession", queueAction(store, r -> sessionState(store, pubSub, r, "sessionStatus", Queues.SESSION_OPEN)));
        router.route("POST", "/queue/closesession", queueAction(store, r -> sessionState(store, pubSub, r, "sessionStatus", Queues.SESSION_CLOSED)));
        router.route("POST", "/queue/openwaitlist", queueAction(store, r -> sessionState(store, pubSub, r, "patientWaitListingStatus", Queues.WAIT_LISTING_OPEN)));
        router.route("POST", "/queue/closewaitlist", queueAction(store, r -> sessionState(store, pubSub, r, "patientWaitListingStatus", Queues.WAIT_LISTING_CLOSED)));
        router.route("POST", "/queue/setsessiontime", queueAction(store, r -> sessionTime(store, pubSub, r)));
        router.route("POST", "/queue/runninglate", queueAction(store, r -> runningLate(store, pubSub, r)));
        router.route("POST", "/queue/setmessage", queueAction(store, r -> message(store, pubSub, r, true)));
        router.route("POST", "/queue/clearmessage", queueAction(store, r -> message(store, pubSub, r, false)));

        router.route("POST", "/queue/getavailablefreeslots", r -> freeSlots(store, r));
        router.route("POST", "/queue/getqueueslotinfo", r -> slotInfo(store, r));
        router.route("POST", "/queue/admindashboard", r -> dashboard(store, r));
        router.route("POST", "/queue/missedCall", r -> missedCall(store, pubSub, r));
    }

    // ---- helpers ----

    static JsonObject sessionOf(Store store, String date, int practiceId, int queueId, int sessionId) {
        return Queues.session(store, date, practiceId, queueId, sessionId);
    }

    /** The session a request (BaseAppointmentRequest and its kin) names. */
    static JsonObject sessionOf(Store store, JsonObject request) {
        return sessionOf(store, Json.str(request, "appointmentDate"), Json.integer(request, "practiceId"),
                Json.integer(request, "queueId"), Json.integer(request, "sessionId"));
    }

    /** The slot a request names by slotUniqueId, in its session's live list. */
    static JsonObject slotOf(JsonObject session, JsonObject request) {
        return Queues.slot(session, Json.integer(request, "slotUniqueId"));
    }

    static boolean isStaff(Store store, JsonObject session, int userId) {
        return Practices.worksIn(store, Json.integer(session, "practiceId"), userId);
    }

    static JsonObject user(Store store, int userId) {
        JsonObject user = store.user(userId);
        if (user == null) {
            throw new ApiException(404, ApiException.USER_NOT_FOUND, "No user " + userId);
        }
        return user;
    }

    static JsonObject done(Store store, PubSubHub pubSub, JsonObject session, JsonObject slot) {
        Queues.publish(store, pubSub, session);
        return Queues.answer(store, session, slot);
    }

    static void checkStatus(JsonObject session, JsonObject slot, String action, int... allowed) {
        int status = Json.integer(slot, "slotStatus");
        for (int a : allowed) {
            if (status == a) {
                return;
            }
        }
        throw new Refusal(session, Queues.ERROR_NOT_ALLOWED, "This appointment cannot be " + action + " now");
    }

    // ---- booking ----

    /**
     * BookAppointmentRequest (also the kiosk's and wait-list's): books the slot named, or the next
     * free one (a wait-list too when bookOrWaitList), or (wait-list, or no slot free and
     * bookOrWaitList) a wait-listed slot.
     */
    static JsonObject book(Store store, PubSubHub pubSub, Request r, boolean waitList) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        int userId = Json.integer(request, "bookedForUserId");
        user(store, userId);
        JsonObject slot = take(store, session, request, r.userId(), waitList);
        JsonObject answer = booked(store, pubSub, session, slot);
        answer.addProperty("onBehalfOfUserId", Json.integer(request, "bookedByUserId"));
        return answer;
    }

    /**
     * A booking's answer: the queue, its liveQueueSlots the slot the booking took, where the app's
     * booking callbacks (and the kiosk's) take the booked user's slot for the confirmation.
     */
    static JsonObject booked(Store store, PubSubHub pubSub, JsonObject session, JsonObject slot) {
        JsonObject answer = done(store, pubSub, session, slot);
        JsonArray slots = new JsonArray();
        slots.add(Queues.slotJson(slot));
        answer.add("liveQueueSlots", slots);
        return answer;
    }

    /** Finds the slot for a booking, checks the queue's rules, and fills it. */
    static JsonObject take(Store store, JsonObject session, JsonObject request, int requesterId, boolean waitList) {
        JsonObject queue = Queues.queueOf(store, session);
        int userId = Json.integer(request, "bookedForUserId");
        boolean staff = isStaff(store, session, requesterId);
        if (Json.integer(session, "sessionStatus") == Queues.SESSION_CLOSED) {
            throw new Refusal(session, Queues.ERROR_SESSION_CLOSED,
                    "This session is closed. No more appointments can be booked in it.");
        }
        if (Json.integer(queue, "multipleBookingPolicy") == 1) {
            for (JsonElement e : Json.array(session, "slots")) {
                if (Json.integer(e.getAsJsonObject(), "userId") == userId && Queues.isLive(e.getAsJsonObject())) {
                    throw new Refusal(session, Queues.ERROR_ALREADY_BOOKED, "This patient already has an appointment in this session.");
                }
            }
        }
        JsonObject slot = null;
        int slotId = Json.integer(request, "slotUniqueId");
        if (!waitList && slotId > 0) {
            slot = Queues.slot(session, slotId);
            int status = Json.integer(slot, "slotStatus");
            if (status != Queues.FREE && !(status == Queues.RESERVED && staff)) {
                throw new Refusal(session, Queues.ERROR_SLOT_NOT_FREE, "This slot has just been taken. Please choose another one.");
            }
        } else if (!waitList || Json.bool(request, "bookOrWaitList")) {
            slot = Queues.nextFree(session);
        }
        if (slot == null) {
            if (!waitList && !Json.bool(request, "bookOrWaitList")) {
                throw new Refusal(session, Queues.ERROR_NO_FREE_SLOT, "There is no free slot left in this session.");
            }
            if (!staff && Json.integer(session, "patientWaitListingStatus") == Queues.WAIT_LISTING_CLOSED) {
                throw new Refusal(session, Queues.ERROR_WAIT_LISTING_CLOSED, "The practice is not wait-listing patients for this session.");
            }
            JsonArray limits = Json.array(queue, "waitListLimits");
            int sessionId = Json.integer(session, "sessionId");
            int limit = limits.size() > sessionId ? limits.get(sessionId).getAsInt() : 0;
            int waiting = 0;
            for (JsonElement e : Json.array(session, "slots")) {
                if (Json.bool(e.getAsJsonObject(), "waitListed") && Queues.isLive(e.getAsJsonObject())) {
                    waiting++;
                }
            }
            if (limit > 0 && waiting >= limit) {
                throw new Refusal(session, Queues.ERROR_NO_FREE_SLOT, "The wait-list of this session is full.");
            }
            slot = Queues.waitListSlot(store, session, request.has("appointmentDuration") ? request.get("appointmentDuration").getAsLong() : 0);
        }
        fill(store, session, slot, request, requesterId);
        return slot;
    }

    /** Writes a booking into a slot. */
    static void fill(Store store, JsonObject session, JsonObject slot, JsonObject request, int requesterId) {
        int userId = Json.integer(request, "bookedForUserId");
        boolean waitListed = Json.bool(slot, "waitListed");
        slot.addProperty("slotStatus", waitListed ? Queues.WAIT_LISTED : Queues.BOOKED);
        slot.addProperty("userId", userId);
        int bookedBy = Json.integer(request, "bookedByUserId") > 0 ? Json.integer(request, "bookedByUserId") : requesterId;
        slot.addProperty("bookedByUserId", bookedBy);
        slot.addProperty("bookedByFlag", Json.integer(request, "bookedByFlag"));
        JsonObject user = store.user(userId);
        int primary = Json.integer(user, "primaryUserId");
        slot.addProperty("primaryUserId", primary > 0 ? primary : userId);
        slot.addProperty("familyHeadUserId", Json.integer(request, "familyHeadUserId") > 0
                ? Json.integer(request, "familyHeadUserId") : (primary > 0 ? primary : userId));
        long duration = request.has("appointmentDuration") ? request.get("appointmentDuration").getAsLong() : 0;
        if (duration > 0) {
            slot.addProperty("modifiedAppointmentDuration", duration);
        }
        if (Json.integer(request, "appointmentTypeId") > 0) {
            slot.addProperty("consultationType", Json.integer(request, "appointmentTypeId"));
        } else if (Json.integer(slot, "consultationType") == 0) {
            slot.addProperty("consultationType", 1);
        }
        slot.addProperty("serviceId", Json.integer(request, "serviceId"));
        slot.addProperty("serviceName", Json.str(request, "serviceName"));
        for (String key : new String[]{"newPatient", "vip", "reviewVisit"}) {
            slot.addProperty(key, Json.bool(request, key));
        }
        for (String key : new String[]{"salesChannelId", "salesChannelCategoryId", "billPayerId", "billingQueueId",
                "consultingDoctorId", "checkInQueueId", "checkInSessionId"}) {
            slot.addProperty(key, Json.integer(request, key));
        }
        if (Json.has(request, "caption")) {
            slot.addProperty("caption", Json.str(request, "caption"));
        }
        slot.addProperty("appointmentBookedTime", Queues.now());
        slot.addProperty("billingStatus", 0);
        slot.addProperty("paymentStatus", 0);
        slot.addProperty("reserved", false);
        if (Json.integer(slot, "currentTokenNumber") == 0) {
            JsonObject queue = Queues.queueOf(store, session);
            int token = Json.integer(session, "nextToken");
            int step = Json.integer(queue, "tokenNumberIncrementValue") > 0 ? Json.integer(queue, "tokenNumberIncrementValue") : 1;
            session.addProperty("nextToken", token + step);
            slot.addProperty("currentTokenNumber", token);
            slot.addProperty("originalTokenNumber", token);
        }
        if (Json.bool(request, "checkedIn") && Queues.isToday(session)) {
            slot.addProperty("checkedIn", true);
            slot.addProperty("checkinTime", Queues.now());
        }
        Queues.touch(slot);
        Queues.sortSlots(session);
        int practiceId = Json.integer(session, "practiceId");
        Practices.addToGroup(store, Practices.GROUP_MY_PATIENTS, Practices.ownerOf(store, practiceId), practiceId, userId);
    }

    /**
     * RegisterAndBookRequest: opens an account for a new patient (pending registration until the
     * person registers) or finds the one of that login id, then books; with primaryUserId
     * (RegisterFamilyAndBookRequest) the new person is a family member of that user.
     */
    static JsonObject registerAndBook(Store store, PubSubHub pubSub, Request r, boolean family) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        int practiceId = Json.integer(session, "practiceId");
        JsonObject patient = null;
        String loginId = Json.str(request, "loginId");
        if (!family && !Json.isEmpty(loginId)) {
            patient = store.findUserByLogin(loginId);
        }
        if (patient == null) {
            patient = new JsonObject();
            patient.addProperty("userTypeId", 3);
            for (String key : new String[]{"firstName", "middleName", "lastName"}) {
                if (!Json.isEmpty(Json.str(request, key))) {
                    patient.addProperty(key, Json.str(request, key));
                }
            }
            if (family) {
                int primaryUserId = Json.integer(request, "primaryUserId");
                user(store, primaryUserId);
                patient.addProperty("primaryUserId", primaryUserId);
            } else if (!Json.isEmpty(loginId)) {
                Json.setField(patient, Json.integer(request, "loginTypeId") == 2 ? 2 : 1, loginId);
            }
            store.addUser(patient);
            if (family) {
                linkFamilyMember(store, Json.integer(request, "primaryUserId"), Json.integer(patient, "userId"));
            }
        }
        Practices.setPatientId(store, patient, practiceId, Json.str(request, "patientId"));
        request.addProperty("bookedForUserId", Json.integer(patient, "userId"));
        JsonObject slot = take(store, session, request, r.userId(), Json.bool(request, "waitListed"));
        JsonObject answer = booked(store, pubSub, session, slot);
        if (family) {
            answer.add("primaryUser", Json.copy(store.user(Json.integer(request, "primaryUserId"))));
        } else {
            answer.add("user", Json.copy(patient));
        }
        return answer;
    }

    /** Links a new family member to its primary user as AddFamilyMemberViewModel's POST /family does. */
    static void linkFamilyMember(Store store, int primaryUserId, int memberUserId) {
        JsonObject link = new JsonObject();
        link.addProperty("primaryUserId", primaryUserId);
        link.addProperty("memberUserId", memberUserId);
        store.table("familyMembers", "uniqueId").insert(link);
        JsonArray infos = Json.array(store.user(primaryUserId), "familyMembersShortInfo");
        JsonObject member = store.user(memberUserId);
        JsonObject info = new JsonObject();
        info.addProperty("uniqueId", Json.integer(link, "uniqueId"));
        info.addProperty("memberUserId", memberUserId);
        for (String key : new String[]{"firstName", "middleName", "lastName"}) {
            if (member.has(key)) {
                info.add(key, member.get(key));
            }
        }
        infos.add(info);
        store.user(primaryUserId).add("familyMembersShortInfo", infos);
    }

    /** EditAppointmentRequest: changes a booking's person, service, duration, kind or check-in. */
    static JsonObject edit(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        JsonObject slot = slotOf(session, request);
        checkStatus(session, slot, "changed", Queues.BOOKED, Queues.NOTIFIED_NEXT, Queues.WAIT_LISTED, Queues.RESERVED, Queues.SUSPENDED);
        if (Json.integer(request, "changedUserId") > 0) {
            user(store, Json.integer(request, "changedUserId"));
            slot.addProperty("userId", Json.integer(request, "changedUserId"));
        }
        if (request.has("changedAppointmentDuration") && request.get("changedAppointmentDuration").getAsLong() > 0) {
            slot.addProperty("modifiedAppointmentDuration", request.get("changedAppointmentDuration").getAsLong());
        }
        if (Json.integer(request, "changedServiceId") > 0 || Json.has(request, "changedServiceName")) {
            slot.addProperty("serviceId", Json.integer(request, "changedServiceId"));
            slot.addProperty("serviceName", Json.str(request, "changedServiceName"));
        }
        if (Json.integer(request, "appointmentTypeId") > 0) {
            slot.addProperty("consultationType", Json.integer(request, "appointmentTypeId"));
        }
        for (String key : new String[]{"newPatient", "vip", "reviewVisit"}) {
            slot.addProperty(key, Json.bool(request, key));
        }
        for (String key : new String[]{"salesChannelId", "salesChannelCategoryId", "billPayerId", "billingQueueId",
                "consultingDoctorId", "checkInQueueId", "checkInSessionId"}) {
            slot.addProperty(key, Json.integer(request, key));
        }
        if (Json.bool(request, "checkedIn") && !Json.bool(slot, "checkedIn") && Queues.isToday(session)) {
            slot.addProperty("checkedIn", true);
            slot.addProperty("checkinTime", Queues.now());
        }
        Queues.touch(slot);
        JsonObject answer = done(store, pubSub, session, slot);
        answer.addProperty("doctorUserId", Practices.ownerOf(store, Json.integer(session, "practiceId")));
        return answer;
    }

    /** RescheduleAppointmentRequest: a patient moves an appointment to another free slot of its session. */
    static JsonObject reschedule(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        JsonObject from = Queues.slot(session, Json.integer(request, "rescheduleFromSlotId"));
        checkStatus(session, from, "moved", Queues.BOOKED, Queues.WAIT_LISTED);
        JsonObject to = Queues.slot(session, Json.integer(request, "rescheduleToSlotId"));
        if (Json.integer(to, "slotStatus") != Queues.FREE) {
            throw new Refusal(session, Queues.ERROR_SLOT_NOT_FREE, "This slot has just been taken. Please choose another one.");
        }
        JsonObject moved = move(store, session, from, session, to);
        return done(store, pubSub, session, moved);
    }

    /** Moves a booking from one slot to a free one (maybe of another session); the old slot is retired. */
    static JsonObject move(Store store, JsonObject fromSession, JsonObject from, JsonObject toSession, JsonObject to) {
        boolean waitListed = Json.bool(to, "waitListed");
        String[] keep = {"uniqueId", "userAppointmentUniqueId", "originalAppointmentTime", "modifiedAppointmentTime",
                "originalAppointmentDuration", "waitListed", "_grid", "_session"};
        JsonObject kept = new JsonObject();
        for (String k : keep) {
            if (to.has(k)) {
                kept.add(k, to.get(k));
            }
        }
        for (String k : from.keySet()) {
            if (!kept.has(k)) {
                to.add(k, from.get(k).deepCopy());
            }
        }
        for (String k : kept.keySet()) {
            to.add(k, kept.get(k));
        }
        to.addProperty("slotStatus", waitListed ? Queues.WAIT_LISTED : (Json.integer(from, "slotStatus") == Queues.WAIT_LISTED
                ? Queues.BOOKED : Json.integer(from, "slotStatus")));
        if (toSession != fromSession) {
            to.addProperty("checkedIn", false);
            to.remove("checkinTime");
            to.addProperty("currentTokenNumber", 0);
            JsonObject queue = Queues.queueOf(store, toSession);
            int token = Json.integer(toSession, "nextToken");
            int step = Json.integer(queue, "tokenNumberIncrementValue") > 0 ? Json.integer(queue, "tokenNumberIncrementValue") : 1;
            toSession.addProperty("nextToken", token + step);
            to.addProperty("currentTokenNumber", token);
            to.addProperty("originalTokenNumber", token);
        }
        Queues.touch(to);
        from.addProperty("_movedAway", true);
        Queues.retire(store, fromSession, from);
        Queues.sortSlots(toSession);
        return to;
    }

    /**
     * TransferRequest: moves a patient's appointment to another session, queue, practice or day:
     * to the slot named, else the next free slot there, else its wait-list.
     */
    static JsonObject transfer(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        JsonObject slot = slotOf(session, request);
        checkStatus(session, slot, "transferred", Queues.BOOKED, Queues.NOTIFIED_NEXT, Queues.WAIT_LISTED, Queues.SUSPENDED);
        JsonObject target = sessionOf(store, Json.str(request, "transferToAppointmentDate"),
                Json.integer(request, "transferToEnterpriseId"), Json.integer(request, "transferToQueueId"),
                Json.integer(request, "transferToSessionId"));
        if (target == session) {
            throw new Refusal(session, Queues.ERROR_NOT_ALLOWED, "The appointment is in this session already.");
        }
        if (Json.integer(target, "sessionStatus") == Queues.SESSION_CLOSED) {
            throw new Refusal(session, Queues.ERROR_SESSION_CLOSED, "The session to transfer to is closed.");
        }
        JsonObject to = null;
        int toId = Json.integer(request, "transferToSlotId");
        if (toId > 0) {
            to = Queues.slot(target, toId);
            if (Json.integer(to, "slotStatus") != Queues.FREE) {
                throw new Refusal(session, Queues.ERROR_SLOT_NOT_FREE, "The slot to transfer to has just been taken.");
            }
        } else {
            to = Queues.nextFree(target);
        }
        long duration = request.has("transferToRequiredDuration") ? request.get("transferToRequiredDuration").getAsLong() : 0;
        if (to == null) {
            to = Queues.waitListSlot(store, target, duration);
        }
        JsonObject moved = move(store, session, slot, target, to);
        if (duration > 0) {
            moved.addProperty("modifiedAppointmentDuration", duration);
        }
        if (!Json.isEmpty(Json.str(request, "transferToServiceName"))) {
            moved.addProperty("serviceName", Json.str(request, "transferToServiceName"));
        }
        session.addProperty("transfers", Json.integer(session, "transfers") + 1);
        int targetPractice = Json.integer(target, "practiceId");
        Practices.addToGroup(store, Practices.GROUP_MY_PATIENTS, Practices.ownerOf(store, targetPractice), targetPractice,
                Json.integer(moved, "userId"));
        Queues.publish(store, pubSub, target);
        return done(store, pubSub, session, slot);
    }

    /** CancelAppointmentRequest: the patient's own cancellation (8) or the practice's (11). */
    static JsonObject cancel(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        JsonObject slot = slotOf(session, request);
        checkStatus(session, slot, "cancelled", Queues.BOOKED, Queues.NOTIFIED_NEXT, Queues.WAIT_LISTED, Queues.SUSPENDED);
        int by = Json.integer(request, "cancelledByUserId") > 0 ? Json.integer(request, "cancelledByUserId") : r.userId();
        cancelSlot(store, session, slot, by, isStaff(store, session, by) && by != Json.integer(slot, "userId"));
        return done(store, pubSub, session, slot);
    }

    static void cancelSlot(Store store, JsonObject session, JsonObject slot, int byUserId, boolean byPractice) {
        slot.addProperty("slotStatus", byPractice ? Queues.CANCELLED_BY_PRACTICE : Queues.CANCELLED);
        slot.addProperty("cancelledByUserId", byUserId);
        Queues.touch(slot);
        Queues.retire(store, session, slot);
    }

    /**
     * The period a block or bulk cancel covers, by the choice the app sends as actionType: 1 the
     * whole session ("all", "rest of the day"), 2 from fromTime to the session's end, else
     * fromTime to toTime. Empty means the session's start or end (see between).
     */
    static String periodFrom(JsonObject request) {
        return Json.integer(request, "actionType") == 1 ? "" : Json.str(request, "fromTime");
    }

    static String periodTo(JsonObject request) {
        int type = Json.integer(request, "actionType");
        return type == 1 || type == 2 ? "" : Json.str(request, "toTime");
    }

    /** The live appointments of a session between two times. */
    static List<JsonObject> between(JsonObject session, String from, String to, boolean free) {
        List<JsonObject> found = new ArrayList<>();
        String f = Json.isEmpty(from) ? "" : from;
        String t = Json.isEmpty(to) ? "9999" : to;
        for (JsonElement e : Json.array(session, "slots")) {
            JsonObject slot = e.getAsJsonObject();
            String time = String.valueOf(Json.str(slot, "modifiedAppointmentTime"));
            boolean inRange = time.compareTo(f) >= 0 && time.compareTo(t) < 0;
            if (inRange && (free ? Json.integer(slot, "slotStatus") == Queues.FREE && !Json.bool(slot, "waitListed")
                    : Queues.isLive(slot) || Json.integer(slot, "slotStatus") == Queues.RESERVED)) {
                found.add(slot);
            }
        }
        return found;
    }

    /** BulkCancelAppointmentRequest: the practice cancels the appointments of a period, and may block it. */
    static JsonObject bulkCancel(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        int by = Json.integer(request, "actionByUserId") > 0 ? Json.integer(request, "actionByUserId") : r.userId();
        String from = periodFrom(request);
        String to = periodTo(request);
        for (JsonObject slot : between(session, from, to, false)) {
            if (Json.integer(slot, "slotStatus") != Queues.PICKED) {
                cancelSlot(store, session, slot, by, true);
                notifyPatient(store, slot, "Your appointment at " + Practices.name(store, Json.integer(session, "practiceId"))
                        + " on " + Json.str(slot, "modifiedAppointmentTime") + " was cancelled by the practice. "
                        + (Json.isEmpty(Json.str(request, "reason")) ? "" : Json.str(request, "reason")));
            }
        }
        if (Json.bool(request, "blockCancelledPeriod")) {
            blockFree(session, from, to, Json.str(request, "reason"));
        }
        return done(store, pubSub, session, null);
    }

    static void blockFree(JsonObject session, String from, String to, String reason) {
        for (JsonObject slot : between(session, from, to, true)) {
            slot.addProperty("slotStatus", Queues.BLOCKED);
            slot.addProperty("caption", reason == null ? "" : reason);
            Queues.touch(slot);
        }
    }

    /** BlockAppointmentRequest: free slots of a period become blocked; appointments in it may be cancelled first. */
    static JsonObject block(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        String from = periodFrom(request);
        String to = periodTo(request);
        if (Json.bool(request, "cancelAppointments")) {
            int by = Json.integer(request, "actionByUserId") > 0 ? Json.integer(request, "actionByUserId") : r.userId();
            for (JsonObject slot : between(session, from, to, false)) {
                if (Json.integer(slot, "slotStatus") != Queues.PICKED) {
                    cancelSlot(store, session, slot, by, true);
                }
            }
        }
        blockFree(session, from, to, Json.str(request, "reason"));
        return done(store, pubSub, session, null);
    }

    static JsonObject unblock(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        JsonObject slot = slotOf(session, request);
        checkStatus(session, slot, "unblocked", Queues.BLOCKED);
        free(slot);
        return done(store, pubSub, session, slot);
    }

    static void free(JsonObject slot) {
        slot.addProperty("slotStatus", Queues.FREE);
        slot.addProperty("userId", 0);
        slot.addProperty("reserved", false);
        slot.addProperty("checkedIn", false);
        for (String key : new String[]{"caption", "serviceName", "checkinTime"}) {
            slot.remove(key);
        }
        slot.addProperty("serviceId", 0);
        Queues.touch(slot);
    }

    /** RevokeAppointmentRequest: a suspended appointment (the patient did not come in time) is in the queue again. */
    static JsonObject revoke(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        JsonObject slot = slotOf(session, request);
        checkStatus(session, slot, "revoked", Queues.SUSPENDED);
        slot.addProperty("slotStatus", Json.bool(slot, "waitListed") ? Queues.WAIT_LISTED : Queues.BOOKED);
        Queues.touch(slot);
        return done(store, pubSub, session, slot);
    }

    /** ReserveSlotAppointmentRequest: the practice holds a slot (a caption, no patient yet). */
    static JsonObject reserve(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        if (Json.integer(session, "sessionStatus") == Queues.SESSION_CLOSED) {
            throw new Refusal(session, Queues.ERROR_SESSION_CLOSED, "This session is closed.");
        }
        JsonObject slot = Json.integer(request, "slotUniqueId") > 0 ? slotOf(session, request) : Queues.nextFree(session);
        if (slot == null || Json.integer(slot, "slotStatus") != Queues.FREE) {
            throw new Refusal(session, Queues.ERROR_SLOT_NOT_FREE, "This slot is not free.");
        }
        slot.addProperty("slotStatus", Queues.RESERVED);
        slot.addProperty("reserved", true);
        slot.addProperty("caption", Json.str(request, "caption"));
        slot.addProperty("serviceId", Json.integer(request, "serviceId"));
        slot.addProperty("serviceName", Json.str(request, "serviceName"));
        slot.addProperty("bookedByUserId", Json.integer(request, "actionByUserId") > 0 ? Json.integer(request, "actionByUserId") : r.userId());
        if (request.has("appointmentDuration") && request.get("appointmentDuration").getAsLong() > 0) {
            slot.addProperty("modifiedAppointmentDuration", request.get("appointmentDuration").getAsLong());
        }
        if (Json.integer(request, "appointmentTypeId") > 0) {
            slot.addProperty("consultationType", Json.integer(request, "appointmentTypeId"));
        }
        Queues.touch(slot);
        return done(store, pubSub, session, slot);
    }

    static JsonObject unreserve(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        JsonObject slot = slotOf(session, request);
        checkStatus(session, slot, "released", Queues.RESERVED);
        free(slot);
        return done(store, pubSub, session, slot);
    }

    // ---- arrival ----

    /** BaseAppointmentRequest: the patient is at the practice. */
    static JsonObject checkIn(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        JsonObject slot = slotOf(session, request);
        checkStatus(session, slot, "checked in", Queues.BOOKED, Queues.NOTIFIED_NEXT, Queues.WAIT_LISTED, Queues.RESERVED, Queues.SUSPENDED);
        if (Json.bool(slot, "checkedIn")) {
            throw new Refusal(session, Queues.ERROR_NOT_ALLOWED, "This patient has checked in already.");
        }
        if (!Queues.isToday(session)) {
            throw new Refusal(session, Queues.ERROR_NOT_ALLOWED, "Patients can check in only on the day of their appointment.");
        }
        slot.addProperty("checkedIn", true);
        slot.addProperty("checkinTime", Queues.now());
        if (Json.integer(slot, "slotStatus") == Queues.SUSPENDED) {
            slot.addProperty("slotStatus", Json.bool(slot, "waitListed") ? Queues.WAIT_LISTED : Queues.BOOKED);
        }
        Queues.touch(slot);
        JsonObject answer = done(store, pubSub, session, slot);
        JsonObject demography = store.table("demography").first(d -> Json.integer(d, "userId") == Json.integer(slot, "userId")
                && Json.integer(d, "practiceId") == Json.integer(session, "practiceId"));
        answer.addProperty("demographyCompleted", demography != null);
        if (demography != null) {
            answer.add("demography", Json.copy(Json.obj(demography, "form")));
        }
        return answer;
    }

    /** SetAutoCheckInRequest: the patient has not arrived after all. */
    static JsonObject checkOut(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        JsonObject slot = slotOf(session, request);
        if (!Json.bool(slot, "checkedIn")) {
            throw new Refusal(session, Queues.ERROR_NOT_ALLOWED, "This patient has not checked in.");
        }
        slot.addProperty("checkedIn", false);
        slot.remove("checkinTime");
        slot.addProperty("autoCheckIn", Json.bool(request, "autoCheckIn"));
        Queues.touch(slot);
        return done(store, pubSub, session, slot);
    }

    /** A flag of a slot the request sets (auto check-in, on my way). */
    static JsonObject slotFlag(Store store, PubSubHub pubSub, Request r, String requestKey, String slotKey) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        JsonObject slot = slotOf(session, request);
        slot.addProperty(slotKey, Json.bool(request, requestKey));
        Queues.touch(slot);
        return done(store, pubSub, session, slot);
    }

    /** SetConsentRequest: the patient's consent to a teleconsultation. */
    static JsonObject consent(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        JsonObject slot = slotOf(session, request);
        slot.addProperty("consent", Json.bool(request, "consent"));
        slot.addProperty("consentTypeId", Json.integer(request, "consentType"));
        slot.addProperty("consentId", Json.integer(request, "consentId"));
        Queues.touch(slot);
        Queues.publish(store, pubSub, session);
        return new JsonObject();
    }

    /** UserLocationUpdateRequest: where a patient on the way is; the queue's screens hear it on ".../UPDATE_LOCATION". */
    static JsonObject updateLocation(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        JsonObject slot = slotOf(session, request);
        JsonObject update = new JsonObject();
        for (String key : new String[]{"userId", "practiceId", "doctorUserId", "accuracy", "currentLat", "currentLong",
                "currentLocation", "currentETA", "sessionId", "currentDistance", "appointmentDate", "queueId", "slotUniqueId"}) {
            if (request.has(key)) {
                update.add(key, request.get(key));
            }
        }
        for (String key : new String[]{"currentLat", "currentLong", "currentLocation", "currentETA", "currentDistance"}) {
            if (request.has(key)) {
                slot.add(key, request.get(key));
            }
        }
        update.add("errorInfo", Router.errorInfo(0, ""));
        pubSub.publish(Queues.topic(session) + "/UPDATE_LOCATION", update);
        return update;
    }

    /** KioskCheckInRequest: checks in every appointment today in the session of the person with that login id and their family. */
    static JsonObject kioskCheckIn(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        JsonObject user = store.findUserByLogin(Json.str(request, "loginId"));
        if (user == null) {
            throw new Refusal(session, ApiException.USER_NOT_FOUND, "No one is registered with " + Json.str(request, "loginId"));
        }
        Set<Integer> people = family(store, Json.integer(user, "userId"));
        JsonArray checkedIn = new JsonArray();
        for (JsonElement e : Json.array(session, "slots")) {
            JsonObject slot = e.getAsJsonObject();
            int status = Json.integer(slot, "slotStatus");
            if (people.contains(Json.integer(slot, "userId")) && !Json.bool(slot, "checkedIn")
                    && (status == Queues.BOOKED || status == Queues.NOTIFIED_NEXT || status == Queues.WAIT_LISTED || status == Queues.SUSPENDED)) {
                slot.addProperty("checkedIn", true);
                slot.addProperty("checkinTime", Queues.now());
                Queues.touch(slot);
                checkedIn.add(Json.integer(slot, "userId"));
            }
        }
        if (checkedIn.size() == 0) {
            throw new Refusal(session, Queues.ERROR_NOT_ALLOWED, "There is no appointment to check in for " + Json.str(request, "loginId") + " in this session.");
        }
        JsonObject answer = done(store, pubSub, session, null);
        answer.add("bookedForUserIds", checkedIn);
        return answer;
    }

    /** The user and the family members of the user's family (the primary user and everyone linked to it). */
    static Set<Integer> family(Store store, int userId) {
        Set<Integer> ids = new LinkedHashSet<>();
        ids.add(userId);
        JsonObject user = store.user(userId);
        int primary = Json.integer(user, "primaryUserId") > 0 ? Json.integer(user, "primaryUserId") : userId;
        ids.add(primary);
        for (JsonObject link : store.table("familyMembers", "uniqueId").where(f -> Json.integer(f, "primaryUserId") == primary)) {
            ids.add(Json.integer(link, "memberUserId"));
        }
        return ids;
    }

    // ---- consultation ----

    /** BaseAppointmentRequest: calls the next patient (notified next, 4): the first who has checked in, else the first booked. */
    static JsonObject getNext(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        JsonObject next = null;
        for (JsonElement e : Json.array(session, "slots")) {
            JsonObject slot = e.getAsJsonObject();
            if (Json.integer(slot, "slotStatus") == Queues.NOTIFIED_NEXT) {
                next = slot;
                break;
            }
        }
        for (int pass = 0; pass < 2 && next == null; pass++) {
            for (JsonElement e : Json.array(session, "slots")) {
                JsonObject slot = e.getAsJsonObject();
                int status = Json.integer(slot, "slotStatus");
                if ((status == Queues.BOOKED || status == Queues.WAIT_LISTED) && (pass == 1 || Json.bool(slot, "checkedIn"))) {
                    next = slot;
                    break;
                }
            }
        }
        if (next == null) {
            throw new Refusal(session, Queues.ERROR_NOT_ALLOWED, "No patient is waiting.");
        }
        next.addProperty("slotStatus", Queues.NOTIFIED_NEXT);
        Queues.touch(next);
        notifyPatient(store, next, "Please be ready: you are next at " + Practices.name(store, Json.integer(session, "practiceId")) + ".");
        return done(store, pubSub, session, next);
    }

    /** PickAppointmentRequest: the consultation starts (5); the session opens if it had not. */
    static JsonObject pick(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        JsonObject slot = slotOf(session, request);
        checkStatus(session, slot, "started", Queues.BOOKED, Queues.NOTIFIED_NEXT, Queues.WAIT_LISTED, Queues.SUSPENDED);
        JsonObject queue = Queues.queueOf(store, session);
        if (Json.integer(queue, "startConsultationPolicy") == 2) {
            for (JsonElement e : Json.array(session, "slots")) {
                if (Json.integer(e.getAsJsonObject(), "slotStatus") == Queues.PICKED) {
                    endConsultation(e.getAsJsonObject(), Json.integer(e.getAsJsonObject(), "servicedByUserId"));
                }
            }
        }
        if (Json.integer(session, "sessionStatus") == Queues.SESSION_NOT_OPENED) {
            session.addProperty("sessionStatus", Queues.SESSION_OPEN);
        }
        slot.addProperty("slotStatus", Queues.PICKED);
        slot.addProperty("actualConsultationTime", Queues.now());
        slot.addProperty("servicedByUserId", Json.integer(request, "servicedByUserId") > 0 ? Json.integer(request, "servicedByUserId") : r.userId());
        Queues.touch(slot);
        return done(store, pubSub, session, slot);
    }

    static void endConsultation(JsonObject slot, int servicedBy) {
        String started = Json.str(slot, "actualConsultationTime");
        if (Json.isEmpty(started)) {
            started = Queues.now();
            slot.addProperty("actualConsultationTime", started);
        }
        long seconds = Math.max(0, Duration.between(Queues.time(started), Queues.utcNow()).getSeconds());
        slot.addProperty("actualConsultationDuration", TimeUnit.SECONDS.toMicros(seconds));
        slot.addProperty("slotStatus", Queues.CLOSED);
        if (servicedBy > 0) {
            slot.addProperty("servicedByUserId", servicedBy);
        }
        Queues.touch(slot);
    }

    /** CloseAppointmentRequest: the consultation ends (7), with the follow-up date the doctor chose. */
    static JsonObject close(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        JsonObject slot = slotOf(session, request);
        checkStatus(session, slot, "closed", Queues.PICKED, Queues.BOOKED, Queues.NOTIFIED_NEXT, Queues.WAIT_LISTED);
        endConsultation(slot, Json.integer(request, "servicedByUserId"));
        String followUp = Json.str(request, "followUpDate");
        if (!Json.isEmpty(followUp)) {
            slot.addProperty("followUpDate", followUp);
            JsonObject row = new JsonObject();
            row.addProperty("userId", Json.integer(slot, "userId"));
            row.addProperty("practiceId", Json.integer(session, "practiceId"));
            row.addProperty("queueId", Json.integer(session, "queueId"));
            row.addProperty("followUpDate", followUp);
            store.table("followUps").insert(row);
        }
        return done(store, pubSub, session, slot);
    }

    // ---- the session ----

    /** Opens or closes a session, or its wait-listing of patients. */
    static JsonObject sessionState(Store store, PubSubHub pubSub, Request r, String key, int value) {
        JsonObject session = sessionOf(store, r.json());
        session.addProperty(key, value);
        if ("sessionStatus".equals(key) && value == Queues.SESSION_CLOSED) {
            session.addProperty("closedTime", Queues.now());
        }
        return done(store, pubSub, session, null);
    }

    /** ChangeSessionTimeRequest: the session's start and end for this day only. */
    static JsonObject sessionTime(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        LocalDateTime start = onDay(session, Queues.time(Json.str(request, "sessionStartTime")));
        LocalDateTime end = onDay(session, Queues.time(Json.str(request, "sessionEndTime")));
        if (start == null || end == null || !end.isAfter(start)) {
            throw ApiException.badRequest("The session must end after it starts");
        }
        Queues.setTimes(store, session, Queues.queueOf(store, session), start, end);
        return done(store, pubSub, session, null);
    }

    /**
     * A time the app sent (UTC): as it is, or, when it carries no day of its own (a time of day
     * on 1 January 1970), that time of the session's day at the practice.
     */
    static LocalDateTime onDay(JsonObject session, LocalDateTime time) {
        if (time == null || time.getYear() > 1970) {
            return time;
        }
        long offset = session.get("timeZoneOffset").getAsLong();
        LocalDateTime local = time.plus(offset, java.time.temporal.ChronoUnit.MILLIS);
        return LocalDate.parse(Json.str(session, "date"), Queues.DATE).atTime(local.toLocalTime())
                .minus(offset, java.time.temporal.ChronoUnit.MILLIS);
    }

    /**
     * RunningLateRequest: the doctor will be there at eta. Appointments not yet begun move later by
     * the delay, the reason becomes the queue's message, and the patients may be told by SMS.
     */
    static JsonObject runningLate(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        LocalDateTime eta = onDay(session, Queues.time(Json.str(request, "eta")));
        if (eta == null) {
            throw ApiException.badRequest("The running-late request has no time");
        }
        LocalDateTime first = null;
        for (JsonElement e : Json.array(session, "slots")) {
            JsonObject slot = e.getAsJsonObject();
            int status = Json.integer(slot, "slotStatus");
            if (status == Queues.BOOKED || status == Queues.NOTIFIED_NEXT || status == Queues.WAIT_LISTED || status == Queues.FREE) {
                LocalDateTime t = Queues.time(Json.str(slot, "modifiedAppointmentTime"));
                if (first == null || t.isBefore(first)) {
                    first = t;
                }
            }
        }
        long minutes = first == null ? 0 : Math.max(0, Duration.between(first, eta).toMinutes());
        String reason = Json.str(request, "reason");
        for (JsonElement e : Json.array(session, "slots")) {
            JsonObject slot = e.getAsJsonObject();
            int status = Json.integer(slot, "slotStatus");
            if (minutes > 0 && (status == Queues.BOOKED || status == Queues.NOTIFIED_NEXT || status == Queues.WAIT_LISTED || status == Queues.FREE)) {
                slot.addProperty("modifiedAppointmentTime", Queues.text(Queues.time(Json.str(slot, "modifiedAppointmentTime")).plusMinutes(minutes)));
                slot.addProperty("movedDown", true);
                slot.addProperty("pushedDownTime", Queues.now());
                Queues.touch(slot);
                if (Json.bool(request, "notifyPatients") && status != Queues.FREE) {
                    notifyPatient(store, slot, "The doctor is running late" + (Json.isEmpty(reason) ? "" : " (" + reason + ")")
                            + ". Your appointment is now at " + Json.str(slot, "modifiedAppointmentTime") + ".");
                }
            }
        }
        session.addProperty("message", Json.isEmpty(reason) ? "The doctor is running late" : reason);
        session.addProperty("messageSetFlag", true);
        return done(store, pubSub, session, null);
    }

    /** SetQueueMessageRequest / ClearQueueMessageRequest: the message the queue's screens show. */
    static JsonObject message(Store store, PubSubHub pubSub, Request r, boolean set) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        session.addProperty("message", set ? Json.str(request, "message") : "");
        session.addProperty("messageValidity", set ? Json.integer(request, "messageValidity") : 0);
        session.addProperty("messageSetFlag", set);
        return done(store, pubSub, session, null);
    }

    /** Texts a patient (the SMS gateway is outside: Store.sendSms prints and keeps it). */
    static void notifyPatient(Store store, JsonObject slot, String text) {
        JsonObject user = store.user(Json.integer(slot, "userId"));
        if (user == null) {
            return;
        }
        String mobile = Json.field(user, 1);
        if (Json.isEmpty(mobile) && Json.integer(user, "primaryUserId") > 0) {
            mobile = Json.field(store.user(Json.integer(user, "primaryUserId")), 1);
        }
        if (!Json.isEmpty(mobile)) {
            store.sendSms(mobile, text);
        }
    }

    // ---- lookups ----

    /** AvailableFreeSlotsRequest: the free slots of a session long enough for the duration asked. */
    static JsonObject freeSlots(Store store, Request r) {
        JsonObject request = r.json();
        JsonObject session = sessionOf(store, request);
        long required = request.has("requiredSlotDuration") ? request.get("requiredSlotDuration").getAsLong() : 0;
        JsonArray slots = new JsonArray();
        JsonArray live = Json.array(session, "slots");
        for (int i = 0; i < live.size(); i++) {
            JsonObject slot = live.get(i).getAsJsonObject();
            if (Json.integer(slot, "slotStatus") != Queues.FREE || Json.bool(slot, "waitListed")) {
                continue;
            }
            long length = 0;
            for (int j = i; j < live.size() && length < required; j++) {
                JsonObject s = live.get(j).getAsJsonObject();
                if (Json.integer(s, "slotStatus") != Queues.FREE || Json.bool(s, "waitListed")) {
                    break;
                }
                length += s.get("modifiedAppointmentDuration").getAsLong();
            }
            if (length >= required) {
                slots.add(Queues.slotJson(slot));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("queueSlots", slots);
        return answer;
    }

    static JsonObject shortInfo(Store store, int userId) {
        JsonObject user = store.user(userId);
        if (user == null) {
            return null;
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"firstName", "middleName", "lastName"}) {
            info.addProperty(key, Json.str(user, key) == null ? "" : Json.str(user, key));
        }
        return info;
    }

    /** QueueSlotInfoRequest: who booked, who heads the family, who saw or cancelled an appointment. */
    static JsonObject slotInfo(Store store, Request r) {
        JsonObject request = r.json();
        JsonObject given = Json.obj(request, "queueSlot");
        JsonObject slot = Queues.slotIds(store).get(Json.integer(given, "uniqueId"));
        if (slot == null) {
            throw ApiException.notFound("No such slot");
        }
        JsonObject answer = new JsonObject();
        String[][] people = {{"bookedByUser", "bookedByUserId"}, {"primaryUser", "primaryUserId"},
                {"familyHeadUser", "familyHeadUserId"}, {"servicedByUser", "servicedByUserId"}, {"cancelledByUser", "cancelledByUserId"}};
        for (String[] p : people) {
            JsonObject info = shortInfo(store, Json.integer(slot, p[1]));
            if (info != null) {
                answer.add(p[0], info);
            }
        }
        return answer;
    }

    /** ClosedQueueResponse: a session as it stands or stood, with its cancelled and moved appointments and its bills' totals. */
    static JsonObject snapshot(Store store, Request r) {
        JsonObject session = sessionOf(store, r.param("appointmentDate"), r.intParam("practiceId"),
                r.intParam("queueId"), r.intParam("sessionId"));
        JsonArray live = Json.array(session, "slots");
        JsonArray closed = new JsonArray();
        closed.addAll(Json.array(session, "closedSlots"));
        // consulted appointments stay in the day's grid; the closed queue lists them as well
        for (JsonElement e : live) {
            if (Json.integer(e.getAsJsonObject(), "slotStatus") == Queues.CLOSED) {
                closed.add(e);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("liveQueueSlots", Queues.slotsJson(live));
        answer.add("closedQueueSlots", Queues.slotsJson(closed));
        answer.add("queueStatistics", Queues.statistics(session));
        JsonArray users = Queues.users(store, live, closed);
        answer.add("users", users);
        JsonArray infos = new JsonArray();
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            JsonObject info = new JsonObject();
            for (String key : new String[]{"userId", "userTypeId", "salutation", "firstName", "middleName", "lastName", "profilePicture"}) {
                if (Json.has(u, key)) {
                    info.add(key, u.get(key));
                }
            }
            infos.add(info);
        }
        answer.add("userInfoList", infos);
        answer.addProperty("sessionStatus", Json.integer(session, "sessionStatus"));
        answer.add("sessionSummary", BillEndpoints.sessionSummary(store, r.param("appointmentDate"), r.intParam("practiceId"),
                r.intParam("queueId"), r.intParam("sessionId")));
        return answer;
    }

    /** EnterpriseQueueDoctorsResponse: the doctors who work a queue (the owner and the team's doctors it is assigned to). */
    static JsonObject queueDoctors(Store store, Request r) {
        int practiceId = r.intParam("enterpriseId");
        int queueId = r.intParam("queueId");
        Practices.row(store, practiceId);
        Set<Integer> ids = new LinkedHashSet<>();
        int owner = Practices.ownerOf(store, practiceId);
        if (Json.integer(store.user(owner), "userTypeId") == 2) {
            ids.add(owner);
        }
        for (JsonObject t : Practices.team(store).where(t -> Json.integer(t, "practiceId") == practiceId)) {
            int member = Json.integer(t, "memberUserId");
            boolean doctor = Json.integer(store.user(member), "userTypeId") == 2
                    || Practices.rolesOf(store, practiceId, member).contains(Practices.ROLE_DOCTOR);
            boolean works = queueId == 0;
            for (JsonElement q : Json.array(t, "queues")) {
                works |= q.getAsInt() == queueId;
            }
            if (doctor && works) {
                ids.add(member);
            }
        }
        JsonArray users = new JsonArray();
        for (int id : ids) {
            users.add(Json.copy(store.user(id)));
        }
        JsonObject answer = new JsonObject();
        answer.add("users", users);
        return answer;
    }

    /**
     * PracticeDashboardSnapshotRequest: for each practice the requester runs, each queue session of
     * the day with its statistics (AdminDashboardSnapshotResponse).
     */
    static JsonObject dashboard(Store store, Request r) {
        JsonObject request = r.json();
        int userId = Json.integer(request, "requesterUserId") > 0 ? Json.integer(request, "requesterUserId") : r.userId();
        String day = Queues.day(Json.str(request, "appointmentDate"));
        JsonArray practices = new JsonArray();
        for (int practiceId : Practices.practiceIdsOf(store, userId)) {
            if (!Practices.isAdmin(store, practiceId, userId)) {
                continue;
            }
            JsonObject address = Json.obj(Json.obj(Practices.row(store, practiceId), "practice"), "address");
            JsonObject data = new JsonObject();
            data.addProperty("practiceId", practiceId);
            data.addProperty("practiceName", Json.str(address, "name"));
            data.addProperty("practiceShortName", Json.str(address, "practicePrefix"));
            data.addProperty("queueDate", day + " 00:00:00");
            data.addProperty("userId", userId);
            JsonArray queues = new JsonArray();
            for (JsonObject queue : Practices.queuesOf(store, practiceId)) {
                for (int sessionId = 0; sessionId < 3; sessionId++) {
                    if (Queues.timing(queue, day, sessionId, Practices.timeZoneOffset(store, practiceId)) == null) {
                        continue;
                    }
                    JsonObject session = Queues.session(store, day, practiceId, Json.integer(queue, "id"), sessionId);
                    JsonObject q = new JsonObject();
                    q.addProperty("practiceName", Json.str(address, "name"));
                    q.addProperty("practiceShortName", Json.str(address, "practicePrefix"));
                    q.addProperty("queueName", Json.str(queue, "name"));
                    q.addProperty("queueDate", day + " 00:00:00");
                    q.addProperty("sessionStartTime", Json.str(session, "sessionStartTime"));
                    q.addProperty("sessionEndTime", Json.str(session, "sessionEndTime"));
                    q.add("queueStatistics", Queues.statistics(session));
                    q.addProperty("sessionId", sessionId);
                    q.addProperty("queueId", Json.integer(queue, "id"));
                    q.addProperty("practiceId", practiceId);
                    queues.add(q);
                }
            }
            data.add("queueDashboardDataCollection", queues);
            practices.add(data);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("appointmentDate", day + " 00:00:00");
        answer.add("practiceDashboardDataCollection", practices);
        return answer;
    }

    /**
     * GET /queue/getuserappointments: a person's appointments (and their family's, with
     * includeGroups). mode 1: the days with appointments from appointmentDateStart on, and the
     * appointments of the first of them from appointmentDate on (the next day that has some);
     * mode 2: the days between appointmentDateStart and appointmentDateEnd, and the appointments
     * of the last of them; mode 3: those of appointmentDate.
     */
    static JsonObject userAppointments(Store store, Request r) {
        int userId = r.intParam("userId") > 0 ? r.intParam("userId") : r.userId();
        user(store, userId);
        int mode = r.intParam("mode");
        Set<Integer> people = new LinkedHashSet<>();
        people.add(userId);
        for (JsonObject link : store.table("familyMembers", "uniqueId").where(f -> Json.integer(f, "primaryUserId") == userId)) {
            people.add(Json.integer(link, "memberUserId"));
        }
        List<JsonObject[]> all = Queues.appointmentsOf(store, people);
        String from;
        String to;
        String shown;
        if (mode == 2) {
            from = Queues.day(r.param("appointmentDateStart"));
            to = Queues.day(r.param("appointmentDateEnd"));
            shown = null;
        } else if (mode == 3) {
            from = Queues.day(r.param("appointmentDate"));
            to = from;
            shown = from;
        } else {
            from = Queues.day(r.param("appointmentDateStart"));
            to = "9999-12-31";
            shown = Queues.day(r.param("appointmentDate"));
        }
        Set<String> days = new java.util.TreeSet<>();
        for (JsonObject[] a : all) {
            String day = Json.str(a[0], "date");
            if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                days.add(day);
            }
        }
        if (shown == null && !days.isEmpty()) {
            shown = ((java.util.TreeSet<String>) days).last();
        } else if (mode == 1 && ((java.util.TreeSet<String>) days).ceiling(shown) != null) {
            shown = ((java.util.TreeSet<String>) days).ceiling(shown);
        }
        JsonArray appointments = new JsonArray();
        Set<Integer> practiceIds = new LinkedHashSet<>();
        for (JsonObject[] a : all) {
            JsonObject session = a[0];
            if (!Json.str(session, "date").equals(shown)) {
                continue;
            }
            JsonObject mine = new JsonObject();
            mine.add("queueSlot", Queues.slotJson(a[1]));
            JsonObject person = store.user(Json.integer(a[1], "userId"));
            mine.add("userInfo", Json.copy(person));
            mine.addProperty("appointmentDate", Json.str(session, "date") + " 00:00:00");
            mine.addProperty("enterpriseId", Json.integer(session, "practiceId"));
            mine.addProperty("queueId", Json.integer(session, "queueId"));
            mine.addProperty("sessionId", Json.integer(session, "sessionId"));
            mine.addProperty("sessionStatus", Json.integer(session, "sessionStatus"));
            mine.addProperty("message", Json.str(session, "message"));
            mine.addProperty("messageValidity", Json.integer(session, "messageValidity"));
            mine.addProperty("messageSetFlag", Json.bool(session, "messageSetFlag"));
            appointments.add(mine);
            practiceIds.add(Json.integer(session, "practiceId"));
        }
        JsonArray practices = new JsonArray();
        for (int practiceId : practiceIds) {
            if (Practices.practiceRows(store).get(practiceId) != null) {
                practices.add(Practices.practiceJson(store, practiceId, Practices.ownerOf(store, practiceId)));
            }
        }
        JsonArray dates = new JsonArray();
        for (String day : days) {
            dates.add(day + " 00:00:00");
        }
        JsonObject answer = new JsonObject();
        answer.add("myAppointments", appointments);
        answer.add("practices", practices);
        answer.add("appointmentDates", dates);
        answer.addProperty("unreadNotifications", Json.integer(store.user(userId), "unreadNotifications"));
        if (r.boolParam("includeGroups")) {
            JsonArray groups = new JsonArray();
            JsonObject myDoctors = new JsonObject();
            myDoctors.addProperty("ownerUserId", userId);
            myDoctors.addProperty("groupTypeId", Practices.GROUP_MY_DOCTORS);
            JsonArray ids = new JsonArray();
            for (JsonObject g : Practices.groups(store).where(g -> Json.integer(g, "groupTypeId") == Practices.GROUP_MY_DOCTORS
                    && Json.integer(g, "ownerUserId") == userId)) {
                ids.add(Json.integer(g, "memberUserId"));
            }
            myDoctors.add("memberUserIds", ids);
            groups.add(myDoctors);
            answer.add("groups", groups);
        }
        return answer;
    }

    /**
     * MissedCallBookAppointmentRequest: a patient's missed call to the practice's number books the
     * next free slot of the practice's default SMS queue in today's session that is running or next.
     */
    static JsonObject missedCall(Store store, PubSubHub pubSub, Request r) {
        JsonObject request = r.json();
        String mobile = Json.str(request, "receivedFromMobileNumber");
        if (Json.isEmpty(mobile)) {
            throw ApiException.badRequest("The missed call has no number");
        }
        int practiceId = Json.integer(request, "defaultSmsPracticeId");
        int queueId = Json.integer(request, "defaultSmsQueueId");
        JsonObject queue = Practices.queue(store, queueId);
        JsonObject user = store.findUserByLogin(mobile);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userTypeId", 3);
            String name = Json.str(request, "suggestedPatientName");
            user.addProperty("firstName", Json.isEmpty(name) ? mobile : name);
            Json.setField(user, 1, mobile);
            store.addUser(user);
        }
        long offset = Practices.timeZoneOffset(store, practiceId);
        String today = Queues.localToday(offset);
        String now = Queues.now();
        for (int sessionId = 0; sessionId < 3; sessionId++) {
            LocalDateTime[] timing = Queues.timing(queue, today, sessionId, offset);
            if (timing == null || Queues.text(timing[1]).compareTo(now) < 0) {
                continue;
            }
            JsonObject session = Queues.session(store, today, practiceId, queueId, sessionId);
            if (Json.integer(session, "sessionStatus") == Queues.SESSION_CLOSED || Queues.nextFree(session) == null) {
                continue;
            }
            JsonObject booking = new JsonObject();
            booking.addProperty("bookedForUserId", Json.integer(user, "userId"));
            booking.addProperty("bookedByUserId", Json.integer(user, "userId"));
            JsonObject slot = take(store, session, booking, Json.integer(user, "userId"), false);
            Queues.publish(store, pubSub, session);
            store.sendSms(mobile, "Your appointment at " + Practices.name(store, practiceId) + " is at "
                    + Json.str(slot, "modifiedAppointmentTime") + ", token " + Json.integer(slot, "currentTokenNumber") + ".");
            return new JsonObject();
        }
        return Router.withCode(new JsonObject(), Queues.ERROR_NO_FREE_SLOT, "There is no free slot left today.");
    }
}
