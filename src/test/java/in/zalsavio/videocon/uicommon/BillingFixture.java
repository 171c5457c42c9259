package in.zalsavio.videocon.uicommon;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

import in.zalsavio.videocon.SignedInApp;
import stubserver.Json;
import stubserver.Server;
import stubserver.Store;

/**
 * What the billing and messaging jobs start from, kept in the server's store as its practice and
 * appointment parts keep it: a doctor's practice (billing on) with a queue open all day, the queue's
 * charges (the consultation in charge group 4, an in-person visit's), a patient of the practice, the
 * patient's appointment of today, in consultation with the doctor and not yet billed, and a second
 * one booked for later today.
 */
public final class BillingFixture {
    static final String DOCTOR_MOBILE = "9845012345";
    static final String PATIENT_MOBILE = "9876543210";

    final int doctorId;
    final int patientId;
    final int practiceId;
    final int queueId;
    final JsonObject slot;
    final JsonObject booked;

    /** For AppRunner: -Dfixture=in.zalsavio.videocon.uicommon.BillingFixture */
    public static void make(Server server) {
        new BillingFixture(server);
    }

    BillingFixture(Server server) {
        Store store = server.store();
        synchronized (store) {
            JsonObject doctor = user("Ravi", "Kumar", 2, DOCTOR_MOBILE);
            doctor.addProperty("validationStatus", true);
            doctorId = Json.integer(store.addUser(doctor), "userId");
            patientId = Json.integer(store.addUser(user("Asha", "Rao", 3, PATIENT_MOBILE)), "userId");
            JsonObject practice = store.table("practices").insert(json("{\"ownerUserId\":" + doctorId
                    + ",\"practice\":{\"address\":{\"name\":\"City Clinic\",\"addressTypeId\":1,\"billingEnabled\":true}}}"));
            practiceId = Json.integer(practice, "id");
            Json.obj(Json.obj(practice, "practice"), "address").addProperty("id", practiceId);
            StringBuilder timings = new StringBuilder();
            for (int day = 1; day <= 7; day++) {
                timings.append(day > 1 ? "," : "").append("{\"dayId\":").append(day).append(",\"available\":true,")
                        .append("\"startTime\":[\"1970-01-02 00:00:00\"],\"endTime\":[\"1970-01-02 23:59:00\"]}");
            }
            queueId = Json.integer(store.table("queues").insert(json("{\"name\":\"Morning OPD\",\"enterpriseId\":" + practiceId
                    + ",\"billingEnabled\":true,\"typicalConsultationDuration\":15,\"queueTimings\":[" + timings + "]}")), "id");
            store.table("groups").insert(json("{\"groupTypeId\":3,\"ownerUserId\":" + doctorId + ",\"enterpriseId\":" + practiceId
                    + ",\"memberUserId\":" + patientId + "}"));
            String charge = ",\"enterpriseId\":" + practiceId + ",\"queueId\":" + queueId + ",\"chargeGroupId\":0}";
            store.table("billQueueCharges").insert(json("{\"name\":\"Consultation\",\"chargeAmount\":500,\"checkedByDefault\":true" + charge.replace("\"chargeGroupId\":0", "\"chargeGroupId\":4")));
            store.table("billQueueCharges").insert(json("{\"name\":\"Dressing\",\"chargeAmount\":200,\"checkedByDefault\":false" + charge));
            LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC).withNano(0);
            JsonObject session = store.table("queueSessions").insert(json("{\"date\":\"" + LocalDate.now() + "\",\"practiceId\":"
                    + practiceId + ",\"queueId\":" + queueId + ",\"sessionId\":0,\"timeZoneOffset\":0,\"sessionStatus\":1,\"patientWaitListingStatus\":1,"
                    + "\"sessionStartTime\":\"" + time(now.toLocalDate().atStartOfDay()) + "\",\"sessionEndTime\":\""
                    + time(now.toLocalDate().atTime(23, 59)) + "\",\"slots\":[],\"closedSlots\":[]}"));
            LocalDateTime start = now.toLocalDate().atStartOfDay(), end = now.toLocalDate().atTime(23, 58);
            String consulted = time(now.minusMinutes(30).isBefore(start) ? start : now.minusMinutes(30));
            slot = store.table("queueSlots", "uniqueId").insert(json("{\"slotStatus\":5,\"userId\":" + patientId
                    + ",\"familyHeadUserId\":" + patientId + ",\"tokenNumber\":1,\"checkedIn\":true"
                    + ",\"originalAppointmentTime\":\"" + consulted + "\",\"modifiedAppointmentTime\":\"" + consulted
                    + "\",\"originalAppointmentDuration\":900000000,\"modifiedAppointmentDuration\":900000000"
                    + ",\"checkinTime\":\"" + consulted + "\",\"actualConsultationTime\":\"" + consulted
                    + "\",\"servicedByUserId\":" + doctorId + ",\"lastUpdatedTime\":\"" + time(now)
                    + "\",\"_session\":" + Json.integer(session, "id") + "}"));
            slot.addProperty("userAppointmentUniqueId", Json.integer(slot, "uniqueId"));
            Json.array(session, "slots").add(slot);
            String later = time(now.plusMinutes(30).isAfter(end) ? end : now.plusMinutes(30));
            booked = store.table("queueSlots", "uniqueId").insert(json("{\"slotStatus\":2,\"userId\":" + patientId
                    + ",\"familyHeadUserId\":" + patientId + ",\"tokenNumber\":2,\"checkedIn\":false,\"consultationType\":1"
                    + ",\"originalAppointmentTime\":\"" + later + "\",\"modifiedAppointmentTime\":\"" + later
                    + "\",\"originalAppointmentDuration\":900000000,\"modifiedAppointmentDuration\":900000000"
                    + ",\"lastUpdatedTime\":\"" + time(now) + "\",\"_session\":" + Json.integer(session, "id") + "}"));
            booked.addProperty("userAppointmentUniqueId", Json.integer(booked, "uniqueId"));
            Json.array(session, "slots").add(booked);
        }
    }

    private static String time(LocalDateTime t) {
        return t.toString().replace('T', ' ') + (t.getSecond() == 0 && t.toString().length() == 16 ? ":00" : "");
    }

    private static JsonObject user(String first, String last, int userTypeId, String mobile) {
        return json("{\"firstName\":\"" + first + "\",\"lastName\":\"" + last + "\",\"userTypeId\":" + userTypeId
                + ",\"genderId\":" + (userTypeId == 3 ? 1 : 2) + ",\"accountStatusId\":1,\"password\":\"" + SignedInApp.PASSWORD
                + "\",\"fields\":[{\"id\":1,\"values\":[\"+91" + mobile + "\"]}]}");
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
