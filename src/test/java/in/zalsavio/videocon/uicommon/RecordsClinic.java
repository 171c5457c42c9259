package in.zalsavio.videocon.uicommon;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Calendar;
import java.util.Date;

import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.viewmodel.Util;
import stubserver.Json;
import stubserver.Server;
import stubserver.Store;

/**
 * What the health-record jobs start from, kept in the server's store in the shapes its endpoints
 * write (as RecordServerTest keeps them): a doctor (Ravi Kumar, validated by the site's
 * administrator) owning a practice (City Clinic) with a queue (OPD, open all day), a patient of the
 * practice (Asha Rao), and the doctor's general preference for writing records (the keyboard, or
 * the pen with an S Pen, as the preferences screen saves them). For AppRunner:
 * -Dfixture=in.zalsavio.videocon.uicommon.RecordsClinic
 */
public final class RecordsClinic {
    public static final String DOCTOR_MOBILE = "9100000001";
    public static final String PATIENT_MOBILE = "9100000002";
    /** Preferences' input methods and pens. */
    public static final int INPUT_KEYBOARD = 3;
    public static final int INPUT_PEN = 1;
    public static final int PEN_S_PEN = 5;

    public final int doctorId;
    public final int patientId;
    public final int practiceId;

    private RecordsClinic(int doctorId, int patientId, int practiceId) {
        this.doctorId = doctorId;
        this.patientId = patientId;
        this.practiceId = practiceId;
    }

    public static RecordsClinic make(Server server) {
        return make(server, INPUT_KEYBOARD, 0);
    }

    public static RecordsClinic make(Server server, int inputMethod, int pen) {
        Store store = server.store();
        JsonObject doctor = SignedInApp.register(server, DOCTOR_MOBILE, 2);
        JsonObject patient = SignedInApp.register(server, PATIENT_MOBILE, 3);
        synchronized (store) {
            doctor.addProperty("firstName", "Ravi");
            doctor.addProperty("lastName", "Kumar");
            doctor.addProperty("validationStatus", true);
            patient.addProperty("lastName", "Rao");
            patient.addProperty("genderId", 1);
            int doctorId = Json.integer(doctor, "userId");
            int patientId = Json.integer(patient, "userId");

            JsonObject addressRow = store.table("addresses").insert(new JsonObject());
            int practiceId = Json.integer(addressRow, "id");
            JsonObject address = json("{\"name\":\"City Clinic\",\"addressTypeId\":1,\"city\":\"Bengaluru\"}");
            address.addProperty("id", practiceId);
            addressRow.addProperty("userId", doctorId);
            addressRow.add("address", address);
            JsonObject practice = new JsonObject();
            practice.add("address", address);
            JsonObject row = new JsonObject();
            row.addProperty("ownerUserId", doctorId);
            row.add("practice", practice);
            store.table("practices").put(practiceId, row);
            row.addProperty("id", practiceId);

            Queue queue = new Queue();
            queue.setName("OPD");
            queue.setEnterpriseId(practiceId);
            queue.setTypicalConsultationDuration(30);
            for (int day = 1; day <= 7; day++) {
                QueueTiming timing = queue.getQueueTiming(day);
                timing.setAvailable(true);
                timing.setStartTime(0, time(0, 30));
                timing.setEndTime(0, time(23, 30));
            }
            JsonObject queueRow = JsonParser.parseString(Util.createGson().toJson(queue)).getAsJsonObject();
            store.table("queues").insert(queueRow);
            practice.addProperty("queueId", Json.integer(queueRow, "id"));

            store.table("groups").insert(json("{\"groupTypeId\":3,\"ownerUserId\":" + doctorId + ",\"enterpriseId\":"
                    + practiceId + ",\"memberUserId\":" + patientId + "}"));
            store.table("generalPreferences", "userId").put(doctorId, json("{\"userId\":" + doctorId
                    + ",\"languageId\":1,\"payload\":{\"preferredInputMethod\":" + inputMethod + ",\"preferredPen\":" + pen
                    + ",\"practiceId\":" + practiceId + "}}"));
            return new RecordsClinic(doctorId, patientId, practiceId);
        }
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static Date time(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(1970, Calendar.JANUARY, 2, hour, minute, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
