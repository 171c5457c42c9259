package in.zalsavio.videocon.uicommon;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import in.zalsavio.videocon.SignedInApp;
import stubserver.Server;

/**
 * What the practice's queue jobs start from: the doctor of DoctorWithQueue (a practice with the
 * queue OPD open all day, made through the doctor's own view models), validated by the site's
 * administrator (the server's /validateuser writes validationStatus; the app never calls it), with
 * the mobile number as the app's registration screen sends it (+91 first); transfers enabled on
 * OPD and a second queue, Review, to transfer to (added from another device of the practice); and
 * a registered patient (Asha, 9876543210).
 * For AppRunner: -Dfixture=in.zalsavio.videocon.uicommon.QueueFixture
 */
public final class QueueFixture {
    public static final String PATIENT_MOBILE = "9876543210";
    public static final String SECOND_QUEUE = "Review";

    private QueueFixture() {
    }

    /** Makes the doctor, the practice, its queues and the patient; returns the doctor's user id. */
    public static int make(Server server) throws Exception {
        int doctorId = DoctorWithQueue.make(server);
        synchronized (server.store()) {
            JsonObject doctor = server.store().user(doctorId);
            doctor.addProperty("validationStatus", true);
            for (JsonElement field : doctor.getAsJsonArray("fields")) {
                if (field.getAsJsonObject().get("id").getAsInt() == 1) {
                    field.getAsJsonObject().add("values", new JsonArray());
                    field.getAsJsonObject().getAsJsonArray("values").add("+91" + DoctorWithQueue.MOBILE);
                }
            }
            for (JsonObject queue : server.store().table("queues").all()) {
                queue.addProperty("transferEnabled", 1);
            }
        }
        // the server rebuilds the doctor's practices (with OPD as kept above) when a queue is added
        new PracticeDevice(server, RuntimeEnvironment.getApplication()).addQueue(SECOND_QUEUE);
        SignedInApp.register(server, PATIENT_MOBILE, 3);
        return doctorId;
    }

    /**
     * What a person sets on the practice's and its queues' screens: the practice asks for its
     * demography form (11) at check-in, as its queues do, and the queues' follow-ups are enabled,
     * booked as appointments (3) as a service that books them gives it
     * (-Dstubserver.followUpAppointments=true); the practice's second device then adds a queue, so
     * the server rebuilds the doctor's practices for the sign-in.
     */
    static void demographyAndFollowUps(Server server) throws Exception {
        synchronized (server.store()) {
            for (JsonObject row : server.store().table("practices").all()) {
                JsonObject address = row.getAsJsonObject("practice").getAsJsonObject("address");
                address.addProperty("acceptDemographyDetails", 1);
                address.addProperty("demographyFormId", 11);
            }
            for (JsonObject queue : server.store().table("queues").all()) {
                queue.addProperty("acceptDemographyDetails", 1);
                queue.addProperty("followUpPolicy", 3);
            }
        }
        new PracticeDevice(server, RuntimeEnvironment.getApplication()).addQueue("Follow-up");
    }
}
