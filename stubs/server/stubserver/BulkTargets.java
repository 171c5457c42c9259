/*
 * Part of the backend stand-in (stubs/server), part 3: who a bulk message of a practice goes to,
 * from part 2's data: those with appointments in the practice's queues (Queues' sessions) on the
 * days or in the sessions asked for, or the practice's patients of a demography (gender, age,
 * religion from the demography form the practice keeps, table "demography").
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class BulkTargets {
    static final int DATE_TOMORROW = 2;
    static final int DATE_BETWEEN = 3;
    static final int DATE_YESTERDAY = 4;
    static final int DATE_DAY_BEFORE_YESTERDAY = 5;
    static final int DATE_DAY_AFTER_TOMORROW = 6;

    static final int AGE_ABOVE = 1;
    static final int AGE_BELOW = 2;
    static final int AGE_RANGE = 3;

    static final int GENDER_FEMALE = 1;
    static final int GENDER_MALE = 2;
    static final int GENDER_OTHERS = 3;

    private BulkTargets() {
    }

    /**
     * The appointments ({"userId","appointmentDate"}) held in the practice: in the sessions chosen
     * (a queue, a session and a day each), or, where no queue is named, in all its queues on the
     * days of the request's appointmentDateFlag. Cancelled and moved ones are left out.
     */
    static List<JsonObject> appointments(Store store, JsonObject request, int practiceId, List<JsonObject> chosen) {
        List<JsonObject> found = new ArrayList<>();
        Set<String> days = days(request);
        for (JsonObject session : Queues.sessions(store).where(s -> Json.integer(s, "practiceId") == practiceId)) {
            String day = Json.str(session, "date");
            boolean wanted = false;
            for (JsonObject pqs : chosen) {
                if (Json.integer(pqs, "queueId") == 0) {
                    wanted |= days.contains(day);
                } else {
                    wanted |= Json.integer(pqs, "queueId") == Json.integer(session, "queueId")
                            && Json.integer(pqs, "sessionId") == Json.integer(session, "sessionId")
                            && day.equals(Queues.day(Json.str(pqs, "appointmentDate")));
                }
            }
            if (!wanted) {
                continue;
            }
            for (String list : new String[]{"slots", "closedSlots"}) {
                for (JsonElement e : Json.array(session, list)) {
                    JsonObject slot = e.getAsJsonObject();
                    int status = Json.integer(slot, "slotStatus");
                    if (Json.integer(slot, "userId") > 0 && !Json.bool(slot, "_movedAway") && status != Queues.FREE
                            && status != Queues.BLOCKED && status != Queues.CANCELLED && status != Queues.AUTO_CANCELLED
                            && status != Queues.CANCELLED_BY_PRACTICE) {
                        JsonObject appointment = new JsonObject();
                        appointment.addProperty("userId", Json.integer(slot, "userId"));
                        appointment.addProperty("appointmentDate", day);
                        found.add(appointment);
                    }
                }
            }
        }
        return found;
    }

    /** The days of the request's appointmentDateFlag ("yyyy-MM-dd"). */
    static Set<String> days(JsonObject request) {
        LocalDate today = LocalDate.now();
        Set<String> days = new LinkedHashSet<>();
        switch (Json.integer(request, "appointmentDateFlag")) {
            case DATE_TOMORROW:
                days.add(today.plusDays(1).format(Queues.DATE));
                break;
            case DATE_YESTERDAY:
                days.add(today.minusDays(1).format(Queues.DATE));
                break;
            case DATE_DAY_BEFORE_YESTERDAY:
                days.add(today.minusDays(2).format(Queues.DATE));
                break;
            case DATE_DAY_AFTER_TOMORROW:
                days.add(today.plusDays(2).format(Queues.DATE));
                break;
            case DATE_BETWEEN: {
                LocalDate start = LocalDate.parse(Queues.day(Json.str(request, "appointmentStartDate")), Queues.DATE);
                LocalDate end = LocalDate.parse(Queues.day(Json.str(request, "appointmentEndDate")), Queues.DATE);
                for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
                    days.add(d.format(Queues.DATE));
                }
                break;
            }
            default: // today
                days.add(today.format(Queues.DATE));
                break;
        }
        return days;
    }

    /** True when the patient is of the request's gender, age and religion (0 asks for all of each). */
    static boolean ofDemography(Store store, JsonObject request, JsonObject user) {
        int gender = Json.integer(request, "demographyGenderFlag");
        int genderId = Json.integer(user, "genderId");
        if ((gender == GENDER_FEMALE && genderId != 2) || (gender == GENDER_MALE && genderId != 1)
                || (gender == GENDER_OTHERS && genderId != 3)) {
            return false;
        }
        int ageFlag = Json.integer(request, "demographyAgeFlag");
        if (ageFlag != 0) {
            String born = Json.str(user, "dateOfBirth");
            if (Json.isEmpty(born) || born.length() < 10) {
                return false;
            }
            int age = Period.between(LocalDate.parse(born.substring(0, 10), Queues.DATE), LocalDate.now()).getYears();
            int min = Json.integer(request, "demographyMinAge");
            int max = Json.integer(request, "demographyMaxAge");
            if ((ageFlag == AGE_ABOVE && age < min) || (ageFlag == AGE_BELOW && age > max)
                    || (ageFlag == AGE_RANGE && (age < min || age > max))) {
                return false;
            }
        }
        int religion = Json.integer(request, "demographyReligionFlag");
        return religion <= 0 || String.valueOf(religion).equals(religionOf(store, Json.integer(user, "userId")));
    }

    /** The religion (a value id) of the user's demography form at any practice, or null. */
    private static String religionOf(Store store, int userId) {
        for (JsonObject d : store.table("demography").where(d -> Json.integer(d, "userId") == userId)) {
            String value = datagramValue(Json.obj(d, "form"), "/demography/religion");
            if (!Json.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    private static String datagramValue(JsonObject form, String datagramId) {
        if (form == null) {
            return null;
        }
        for (JsonElement e : Json.array(form, "datagrams")) {
            if (datagramId.equals(Json.str(e.getAsJsonObject(), "datagramId"))) {
                return Json.str(e.getAsJsonObject(), "currentValue");
            }
        }
        for (JsonElement e : Json.array(form, "subforms")) {
            String value = datagramValue(e.getAsJsonObject(), datagramId);
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}
