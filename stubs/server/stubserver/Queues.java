/*
 * Part of the backend stand-in (stubs/server), part 2: the queues of a day. A queue session (one
 * of the up to three timing pairs of a queue's weekday, QueueTiming; the session id is the pair's
 * index, as the app counts it) is made on first use for a date: its slots are the free slots that
 * the session's time divides into (the queue's typicalConsultationDuration in minutes, 15 when it
 * has none). Bookings fill them; wait-listed slots are added after them. A slot that is cancelled
 * or moved away leaves the live list for the session's closed list, and a free slot takes its
 * place in the day's grid.
 *
 * Table "queueSessions": {"id","date":"yyyy-MM-dd","practiceId","queueId","sessionId",
 * "sessionStatus","patientWaitListingStatus","sessionStartTime","sessionEndTime","message",
 * "messageValidity","messageSetFlag","slots":[QueueSlot...],"closedSlots":[QueueSlot...],...};
 * table "queueSlots" (id "uniqueId") gives every slot its id and finds the session it is in.
 * Slots are the app's QueueSlot JSON; fields whose name starts with "_" are the server's own and
 * are not sent. Times are written as the app's Gson reads them, "yyyy-MM-dd HH:mm:ss"; durations
 * in microseconds (QueueSlot), statistics in minutes (QueueStatistics). The server's times are
 * UTC, as the app reads them (it adds the timeZoneOffset of its sign-in answer to show them); a
 * queue's timings are the practice's own clock, which is its owner's timeZoneOffset ahead of UTC
 * (Practices.timeZoneOffset), and a session's date is the practice's day.
 *
 * Every change is published on "queue/DATE/PRACTICE/QUEUE/SESSION" as the whole queue
 * (BaseAppointmentResponse), which the doctor's, the front desk's and the patients' screens follow.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

final class Queues {
    static final int FREE = 1;
    static final int BOOKED = 2;
    static final int BLOCKED = 3;
    static final int NOTIFIED_NEXT = 4;
    static final int PICKED = 5;
    static final int WAIT_LISTED = 6;
    static final int CLOSED = 7;
    static final int CANCELLED = 8;
    static final int AUTO_CANCELLED = 9;
    static final int RESERVED = 10;
    static final int CANCELLED_BY_PRACTICE = 11;
    static final int BILLING = 12;
    static final int SUSPENDED = 13;

    static final int SESSION_NOT_OPENED = 0;
    static final int SESSION_OPEN = 1;
    static final int SESSION_CLOSED = 2;
    static final int WAIT_LISTING_OPEN = 1;
    static final int WAIT_LISTING_CLOSED = 2;

    /** Error codes of refusals the app shows as they come (errorInfo of a 200 answer, or of an HTTP error). */
    static final int ERROR_SESSION_CLOSED = 11001;
    static final int ERROR_SLOT_NOT_FREE = 11002;
    static final int ERROR_NO_FREE_SLOT = 11003;
    static final int ERROR_ALREADY_BOOKED = 11004;
    static final int ERROR_WAIT_LISTING_CLOSED = 11005;
    static final int ERROR_NO_SESSION = 11006;
    static final int ERROR_NOT_ALLOWED = 11007;

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private Queues() {
    }

    // ---- dates ----

    /** The day of a date the app sent ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss"), today when none. */
    static String day(String date) {
        if (Json.isEmpty(date) || date.trim().length() < 10) {
            return utcNow().toLocalDate().format(DATE);
        }
        return date.trim().substring(0, 10);
    }

    static LocalDateTime time(String text) {
        if (Json.isEmpty(text)) {
            return null;
        }
        String t = text.trim();
        return t.length() == 10 ? LocalDate.parse(t, DATE).atStartOfDay() : LocalDateTime.parse(t, DATE_TIME);
    }

    static String text(LocalDateTime time) {
        return time == null ? "" : time.format(DATE_TIME);
    }

    /** Now, in UTC: the server's times are UTC; the app shows them shifted by its timeZoneOffset. */
    static LocalDateTime utcNow() {
        return LocalDateTime.now(ZoneOffset.UTC).withNano(0);
    }

    static String now() {
        return text(utcNow());
    }

    /** The day it is now at a session's practice (the date a session belongs to is the practice's own). */
    static String localToday(long offsetMillis) {
        return utcNow().plus(offsetMillis, ChronoUnit.MILLIS).toLocalDate().format(DATE);
    }

    static long micros(long minutes) {
        return TimeUnit.MINUTES.toMicros(minutes);
    }

    // ---- sessions ----

    static Store.Table sessions(Store store) {
        return store.table("queueSessions");
    }

    static Store.Table slotIds(Store store) {
        return store.table("queueSlots", "uniqueId");
    }

    /**
     * The start and end (UTC) of a session of a queue on a day, from its weekday's timing (the
     * practice's own clock, which is offsetMillis ahead of UTC); null when it has none.
     */
    static LocalDateTime[] timing(JsonObject queue, String day, int sessionId, long offsetMillis) {
        if (sessionId < 0 || sessionId > 2) {
            return null;
        }
        LocalDate date = LocalDate.parse(day, DATE);
        int dayId = date.getDayOfWeek().getValue();
        JsonArray timings = Json.array(queue, "queueTimings");
        if (timings.size() < dayId) {
            return null;
        }
        JsonObject timing = timings.get(dayId - 1).getAsJsonObject();
        JsonArray starts = Json.array(timing, "startTime");
        JsonArray ends = Json.array(timing, "endTime");
        if (starts.size() <= sessionId || ends.size() <= sessionId
                || starts.get(sessionId).isJsonNull() || ends.get(sessionId).isJsonNull()) {
            return null;
        }
        LocalDateTime start = time(starts.get(sessionId).getAsString());
        LocalDateTime end = time(ends.get(sessionId).getAsString());
        if (start == null || end == null || start.toLocalDate().getYear() <= 1970 && start.toLocalTime().equals(LocalTime.MIDNIGHT)
                && end.toLocalTime().equals(LocalTime.MIDNIGHT)) {
            return null;
        }
        LocalDateTime s = date.atTime(start.toLocalTime()).minus(offsetMillis, ChronoUnit.MILLIS);
        LocalDateTime e = date.atTime(end.toLocalTime()).minus(offsetMillis, ChronoUnit.MILLIS);
        if (!e.isAfter(s)) {
            return null;
        }
        return new LocalDateTime[]{s, e};
    }

    static long slotMinutes(JsonObject queue) {
        int minutes = Json.integer(queue, "typicalConsultationDuration");
        return minutes > 0 ? minutes : 15;
    }

    /** The session of a queue on a day, made on first use; a refusal when the queue holds none then. */
    static JsonObject session(Store store, String date, int practiceId, int queueId, int sessionId) {
        String day = day(date);
        JsonObject found = sessions(store).first(s -> day.equals(Json.str(s, "date"))
                && Json.integer(s, "practiceId") == practiceId && Json.integer(s, "queueId") == queueId
                && Json.integer(s, "sessionId") == sessionId);
        if (found != null) {
            return found;
        }
        JsonObject queue = Practices.queue(store, queueId);
        if (Json.integer(queue, "enterpriseId") != practiceId) {
            throw ApiException.notFound("Queue " + queueId + " is not a queue of practice " + practiceId);
        }
        long offset = Practices.timeZoneOffset(store, practiceId);
        LocalDateTime[] timing = timing(queue, day, sessionId, offset);
        if (timing == null) {
            throw new ApiException(404, ERROR_NO_SESSION, "The queue has no session " + (sessionId + 1) + " on " + day);
        }
        JsonObject session = new JsonObject();
        session.addProperty("date", day);
        session.addProperty("practiceId", practiceId);
        session.addProperty("queueId", queueId);
        session.addProperty("sessionId", sessionId);
        session.addProperty("timeZoneOffset", offset);
        session.addProperty("sessionStatus", SESSION_NOT_OPENED);
        session.addProperty("patientWaitListingStatus",
                Json.integer(queue, "patientWaitListingPolicy") == 2 ? WAIT_LISTING_CLOSED : WAIT_LISTING_OPEN);
        session.addProperty("message", "");
        session.addProperty("messageValidity", 0);
        session.addProperty("messageSetFlag", false);
        session.addProperty("transfers", 0);
        session.addProperty("nextToken", Json.integer(queue, "tokenNumberStartValue") > 0 ? Json.integer(queue, "tokenNumberStartValue") : 1);
        session.add("slots", new JsonArray());
        session.add("closedSlots", new JsonArray());
        sessions(store).insert(session);
        setTimes(store, session, queue, timing[0], timing[1]);
        return session;
    }

    /** Sets a session's times and lays its free slots over them (slots already taken stay as they are). */
    static void setTimes(Store store, JsonObject session, JsonObject queue, LocalDateTime start, LocalDateTime end) {
        session.addProperty("sessionStartTime", text(start));
        session.addProperty("sessionEndTime", text(end));
        JsonArray slots = Json.array(session, "slots");
        JsonArray kept = new JsonArray();
        for (JsonElement e : slots) {
            JsonObject slot = e.getAsJsonObject();
            if (Json.integer(slot, "slotStatus") != FREE) {
                kept.add(slot);
            } else {
                slotIds(store).remove(Json.integer(slot, "uniqueId"));
            }
        }
        long minutes = slotMinutes(queue);
        JsonArray grid = new JsonArray();
        for (LocalDateTime t = start; !t.plusMinutes(minutes).isAfter(end); t = t.plusMinutes(minutes)) {
            JsonObject taken = null;
            for (JsonElement e : kept) {
                JsonObject slot = e.getAsJsonObject();
                if (Json.bool(slot, "_grid") && text(t).equals(Json.str(slot, "originalAppointmentTime"))) {
                    taken = slot;
                }
            }
            grid.add(taken != null ? taken : freeSlot(store, session, t, minutes));
        }
        for (JsonElement e : kept) {
            if (!grid.contains(e)) {
                grid.add(e);
            }
        }
        session.add("slots", grid);
        sortSlots(session);
    }

    static JsonObject freeSlot(Store store, JsonObject session, LocalDateTime time, long minutes) {
        JsonObject slot = new JsonObject();
        slot.addProperty("slotStatus", FREE);
        slot.addProperty("userId", 0);
        slot.addProperty("originalAppointmentTime", text(time));
        slot.addProperty("modifiedAppointmentTime", text(time));
        slot.addProperty("originalAppointmentDuration", micros(minutes));
        slot.addProperty("modifiedAppointmentDuration", micros(minutes));
        slot.addProperty("checkedIn", false);
        slot.addProperty("waitListed", false);
        slot.addProperty("lastUpdatedTime", now());
        slot.addProperty("_grid", true);
        slot.addProperty("_session", Json.integer(session, "id"));
        slotIds(store).insert(slot);
        slot.addProperty("userAppointmentUniqueId", Json.integer(slot, "uniqueId"));
        return slot;
    }

    /** The slot of that id in the session's live list, or a refusal. */
    static JsonObject slot(JsonObject session, int uniqueId) {
        for (JsonElement e : Json.array(session, "slots")) {
            if (Json.integer(e.getAsJsonObject(), "uniqueId") == uniqueId) {
                return e.getAsJsonObject();
            }
        }
        throw ApiException.notFound("No slot " + uniqueId + " in this session");
    }

    /** The session a slot is in (live or closed list), by the slot's id. */
    static JsonObject sessionOfSlot(Store store, int uniqueId) {
        JsonObject slot = slotIds(store).get(uniqueId);
        if (slot == null) {
            throw ApiException.notFound("No slot " + uniqueId);
        }
        return sessions(store).get(Json.integer(slot, "_session"));
    }

    static JsonObject queueOf(Store store, JsonObject session) {
        return Practices.queue(store, Json.integer(session, "queueId"));
    }

    static void sortSlots(JsonObject session) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Json.array(session, "slots")) {
            list.add(e.getAsJsonObject());
        }
        list.sort((a, b) -> {
            boolean wa = Json.bool(a, "waitListed");
            boolean wb = Json.bool(b, "waitListed");
            if (wa != wb) {
                return wa ? 1 : -1;
            }
            return String.valueOf(Json.str(a, "modifiedAppointmentTime")).compareTo(String.valueOf(Json.str(b, "modifiedAppointmentTime")));
        });
        session.add("slots", Json.toArray(list));
    }

    // ---- slot states ----

    /** A slot that holds a patient who is still to be seen or is being seen. */
    static boolean isLive(JsonObject slot) {
        int s = Json.integer(slot, "slotStatus");
        return s == BOOKED || s == NOTIFIED_NEXT || s == PICKED || s == WAIT_LISTED || s == SUSPENDED;
    }

    static boolean isToday(JsonObject session) {
        return localToday(session.get("timeZoneOffset").getAsLong()).equals(Json.str(session, "date"));
    }

    static void touch(JsonObject slot) {
        slot.addProperty("lastUpdatedTime", now());
    }

    /** Takes a slot out of the live list into the closed list; a slot of the grid leaves a free one in its place. */
    static void retire(Store store, JsonObject session, JsonObject slot) {
        JsonArray slots = Json.array(session, "slots");
        slots.remove(slot);
        Json.array(session, "closedSlots").add(slot);
        session.add("closedSlots", Json.array(session, "closedSlots"));
        if (Json.bool(slot, "_grid")) {
            slot.addProperty("_grid", false);
            LocalDateTime t = time(Json.str(slot, "originalAppointmentTime"));
            slots.add(freeSlot(store, session, t, TimeUnit.MICROSECONDS.toMinutes(slot.get("originalAppointmentDuration").getAsLong())));
        }
        session.add("slots", slots);
        sortSlots(session);
    }

    /** The first free slot of the session that has not begun yet (any, for a later day). */
    static JsonObject nextFree(JsonObject session) {
        String now = now();
        for (JsonElement e : Json.array(session, "slots")) {
            JsonObject slot = e.getAsJsonObject();
            if (Json.integer(slot, "slotStatus") == FREE && !Json.bool(slot, "waitListed")
                    && (!isToday(session) || String.valueOf(Json.str(slot, "modifiedAppointmentTime")).compareTo(now) >= 0)) {
                return slot;
            }
        }
        return null;
    }

    /** A new wait-listed slot after the session's end. */
    static JsonObject waitListSlot(Store store, JsonObject session, long durationMicros) {
        JsonObject queue = queueOf(store, session);
        long minutes = durationMicros > 0 ? TimeUnit.MICROSECONDS.toMinutes(durationMicros) : slotMinutes(queue);
        LocalDateTime end = time(Json.str(session, "sessionEndTime"));
        JsonObject slot = freeSlot(store, session, end, minutes);
        slot.addProperty("_grid", false);
        slot.addProperty("waitListed", true);
        Json.array(session, "slots").add(slot);
        return slot;
    }

    // ---- the answer: BaseAppointmentResponse ----

    /** A slot as the app reads it (the server's own fields left out). */
    static JsonObject slotJson(JsonObject slot) {
        JsonObject copy = new JsonObject();
        for (String key : slot.keySet()) {
            if (!key.startsWith("_")) {
                copy.add(key, slot.get(key).deepCopy());
            }
        }
        return copy;
    }

    static JsonArray slotsJson(JsonArray slots) {
        JsonArray a = new JsonArray();
        for (JsonElement e : slots) {
            a.add(slotJson(e.getAsJsonObject()));
        }
        return a;
    }

    /** The people in a list of slots (BaseAppointmentResponse.users). */
    static JsonArray users(Store store, JsonArray... lists) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonArray list : lists) {
            for (JsonElement e : list) {
                int userId = Json.integer(e.getAsJsonObject(), "userId");
                if (userId > 0) {
                    ids.add(userId);
                }
            }
        }
        JsonArray users = new JsonArray();
        for (int id : ids) {
            JsonObject user = store.user(id);
            if (user != null) {
                users.add(Json.copy(user));
            }
        }
        return users;
    }

    /** The whole queue of a session, as the app's BaseAppointmentResponse. */
    static JsonObject answer(Store store, JsonObject session) {
        JsonObject queue = queueOf(store, session);
        int practiceId = Json.integer(session, "practiceId");
        JsonObject a = new JsonObject();
        a.addProperty("appointmentDate", Json.str(session, "date") + " 00:00:00");
        JsonArray live = slotsJson(Json.array(session, "slots"));
        if (Json.integer(queue, "slidingWindowEnabled") == 1) {
            // the queue's sliding window: the slots due within its duration from now (and those past)
            LocalDateTime end = utcNow().plusMinutes(Json.integer(queue, "slidingWindowDuration"));
            for (JsonElement e : live) {
                LocalDateTime at = time(Json.str(e.getAsJsonObject(), "modifiedAppointmentTime"));
                e.getAsJsonObject().addProperty("isInsideDisplayWindow", at != null && !at.isAfter(end));
            }
        }
        a.add("liveQueueSlots", live);
        a.add("billingQueueSlots", Slots.billPending(session));
        a.addProperty("practiceId", practiceId);
        a.addProperty("queueId", Json.integer(session, "queueId"));
        a.addProperty("sessionId", Json.integer(session, "sessionId"));
        a.add("users", users(store, Json.array(session, "slots")));
        a.addProperty("doctorUserId", Practices.ownerOf(store, practiceId));
        a.add("queueStatistics", statistics(session));
        a.addProperty("sessionStatus", Json.integer(session, "sessionStatus"));
        a.addProperty("patientWaitListingStatus", Json.integer(session, "patientWaitListingStatus"));
        a.addProperty("practiceName", Practices.name(store, practiceId));
        a.addProperty("queueName", Json.str(queue, "name"));
        a.addProperty("sessionStartTime", Json.str(session, "sessionStartTime"));
        a.addProperty("sessionEndTime", Json.str(session, "sessionEndTime"));
        a.addProperty("patientDetailViewUser", Json.integer(queue, "patientDetailViewUser"));
        a.addProperty("patientDetailViewTvScreen", Json.integer(queue, "patientDetailViewTvScreen"));
        a.addProperty("locationId", Json.integer(queue, "locationId"));
        a.addProperty("locationName", Json.str(queue, "locationName"));
        a.addProperty("messageValidity", Json.integer(session, "messageValidity"));
        a.addProperty("messageSetFlag", Json.bool(session, "messageSetFlag"));
        a.addProperty("message", Json.str(session, "message"));
        a.add("queue", Json.copy(queue));
        return a;
    }

    /** The queue's answer naming the slot an action was about. */
    static JsonObject answer(Store store, JsonObject session, JsonObject slot) {
        JsonObject a = answer(store, session);
        if (slot != null) {
            a.addProperty("slotUniqueId", Json.integer(slot, "uniqueId"));
            a.addProperty("bookedForUserId", Json.integer(slot, "userId"));
        }
        return a;
    }

    static String topic(JsonObject session) {
        return "queue/" + Json.str(session, "date") + "/" + Json.integer(session, "practiceId") + "/"
                + Json.integer(session, "queueId") + "/" + Json.integer(session, "sessionId");
    }

    /** Tells every screen that follows the queue (doctor, front desk, TV, patients) its new state. */
    static void publish(Store store, PubSubHub pubSub, JsonObject session) {
        JsonObject update = answer(store, session);
        update.add("errorInfo", Router.errorInfo(0, ""));
        pubSub.publish(topic(session), update);
    }

    // ---- statistics (QueueStatistics) ----

    static JsonObject statistics(JsonObject session) {
        int upcoming = 0, waiting = 0, inConsultation = 0, consultations = 0, cancellations = 0;
        int autoCancellations = 0, suspended = 0, billing = 0, noShows = 0;
        List<Long> consultMinutes = new ArrayList<>();
        List<Integer> consultUsers = new ArrayList<>();
        List<Long> waitMinutes = new ArrayList<>();
        List<Integer> waitUsers = new ArrayList<>();
        String now = now();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : Json.array(session, "slots")) {
            all.add(e.getAsJsonObject());
        }
        for (JsonElement e : Json.array(session, "closedSlots")) {
            if (!Json.bool(e.getAsJsonObject(), "_movedAway")) {
                all.add(e.getAsJsonObject());
            }
        }
        String firstStart = null;
        for (JsonObject slot : all) {
            int status = Json.integer(slot, "slotStatus");
            boolean checkedIn = Json.bool(slot, "checkedIn");
            switch (status) {
                case BOOKED:
                case NOTIFIED_NEXT:
                case WAIT_LISTED:
                    if (checkedIn) {
                        waiting++;
                    } else {
                        upcoming++;
                        if (isToday(session) && String.valueOf(Json.str(slot, "modifiedAppointmentTime")).compareTo(now) < 0) {
                            noShows++;
                        }
                    }
                    break;
                case PICKED:
                    inConsultation++;
                    break;
                case CLOSED:
                    consultations++;
                    break;
                case CANCELLED:
                case CANCELLED_BY_PRACTICE:
                    cancellations++;
                    break;
                case AUTO_CANCELLED:
                    autoCancellations++;
                    break;
                case SUSPENDED:
                    suspended++;
                    break;
                case BILLING:
                    billing++;
                    break;
                default:
                    break;
            }
            String started = Json.str(slot, "actualConsultationTime");
            if (!Json.isEmpty(started) && (status == CLOSED || status == PICKED)) {
                if (firstStart == null || started.compareTo(firstStart) < 0) {
                    firstStart = started;
                }
                if (status == CLOSED) {
                    consultMinutes.add(TimeUnit.MICROSECONDS.toMinutes(slot.get("actualConsultationDuration").getAsLong()));
                    consultUsers.add(Json.integer(slot, "userId"));
                }
                String checkin = Json.str(slot, "checkinTime");
                if (!Json.isEmpty(checkin)) {
                    waitMinutes.add(Math.max(0, Duration.between(time(checkin), time(started)).toMinutes()));
                    waitUsers.add(Json.integer(slot, "userId"));
                }
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("numberOfUpComing", upcoming);
        s.addProperty("numberOfWaiting", waiting);
        s.addProperty("numberOfInConsultation", inConsultation);
        s.addProperty("numberOfConsultations", consultations);
        s.addProperty("numberOfCancellations", cancellations);
        s.addProperty("numberOfAutoCancellations", autoCancellations);
        s.addProperty("numberOfSuspended", suspended);
        s.addProperty("numberOfBilling", billing);
        s.addProperty("numberOfPotentialNoShows", noShows);
        s.addProperty("numberOfTransfers", Json.integer(session, "transfers"));
        range(s, "ConsultationDuration", consultMinutes, consultUsers);
        range(s, "WaitTime", waitMinutes, waitUsers);
        s.addProperty("actualSessionStartTime", firstStart == null ? "" : firstStart);
        s.addProperty("actualSessionEndTime", Json.integer(session, "sessionStatus") == SESSION_CLOSED
                ? Json.str(session, "closedTime") : "");
        return s;
    }

    /** average, cumulative, minimum and maximum (with whose) of a list of minutes. */
    private static void range(JsonObject s, String name, List<Long> minutes, List<Integer> users) {
        long total = 0;
        int min = -1, max = -1;
        for (int i = 0; i < minutes.size(); i++) {
            total += minutes.get(i);
            if (min < 0 || minutes.get(i) < minutes.get(min)) {
                min = i;
            }
            if (max < 0 || minutes.get(i) > minutes.get(max)) {
                max = i;
            }
        }
        s.addProperty("average" + name, minutes.isEmpty() ? 0 : (int) (total / minutes.size()));
        s.addProperty("cumulative" + name, (int) total);
        s.addProperty("minimum" + name, min < 0 ? 0 : minutes.get(min).intValue());
        s.addProperty("minimum" + name + "UserId", min < 0 ? 0 : users.get(min));
        s.addProperty("maximum" + name, max < 0 ? 0 : minutes.get(max).intValue());
        s.addProperty("maximum" + name + "UserId", max < 0 ? 0 : users.get(max));
    }

    // ---- a person's appointments ----

    /** Every slot held for one of the users, with its session: [session, slot] pairs, by time. */
    static List<JsonObject[]> appointmentsOf(Store store, Set<Integer> userIds) {
        List<JsonObject[]> found = new ArrayList<>();
        for (JsonObject session : sessions(store).all()) {
            for (String list : new String[]{"slots", "closedSlots"}) {
                for (JsonElement e : Json.array(session, list)) {
                    JsonObject slot = e.getAsJsonObject();
                    if (Json.integer(slot, "userId") > 0 && userIds.contains(Json.integer(slot, "userId"))
                            && !Json.bool(slot, "_movedAway")) {
                        found.add(new JsonObject[]{session, slot});
                    }
                }
            }
        }
        found.sort((a, b) -> String.valueOf(Json.str(a[1], "modifiedAppointmentTime"))
                .compareTo(String.valueOf(Json.str(b[1], "modifiedAppointmentTime"))));
        return found;
    }
}
