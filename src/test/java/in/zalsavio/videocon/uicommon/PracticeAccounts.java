package in.zalsavio.videocon.uicommon;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.zalsavio.videocon.SignedInApp;
import stubserver.Json;
import stubserver.Server;
import stubserver.Store;

/**
 * Accounts the practice jobs need beforehand: the site administrator (user type 1), who alone may
 * validate a doctor, a doctor (user type 2) whose account is still "validation pending", as
 * sign-up leaves it, and a colleague doctor to join the first one's team. For AppRunner: -Dfixture=in.zalsavio.videocon.uicommon.PracticeAccounts
 * (both sign in with SignedInApp.PASSWORD).
 */
public final class PracticeAccounts {
    public static final String ADMIN_MOBILE = "9000000009";
    public static final String DOCTOR_MOBILE = "9845012345";
    /** A doctor to join the practice's team (Meena Rao). */
    public static final String COLLEAGUE_MOBILE = "9845000002";

    private PracticeAccounts() {
    }

    public static void make(Server server) {
        SignedInApp.register(server, ADMIN_MOBILE, 1);
        JsonObject doctor = SignedInApp.register(server, DOCTOR_MOBILE, 2);
        doctor.addProperty("firstName", "Ravi");
        doctor.addProperty("lastName", "Kumar");
        JsonObject colleague = SignedInApp.register(server, COLLEAGUE_MOBILE, 2);
        colleague.addProperty("firstName", "Meena");
        colleague.addProperty("lastName", "Rao");
    }

    /**
     * The validated doctor's practice, City Clinic, kept as POST /practice keeps one made with its
     * Monday timings (an address of type 1, a practice row under its id and its default queue, City
     * Clinic, Monday 9:00 to 13:00); returns its id. Made before the doctor signs in, whose sign-in
     * then lists it.
     */
    public static int practice(Server server) {
        Validated.make(server);
        Store store = server.store();
        synchronized (store) {
            int doctorId = Json.integer(store.findUserByLogin("+91" + DOCTOR_MOBILE), "userId");
            JsonObject address = JsonParser.parseString("{\"name\":\"City Clinic\",\"addressLine1\":\"12 MG Road\","
                    + "\"addressTypeId\":1,\"billingEnabled\":true}").getAsJsonObject();
            JsonObject addressRow = store.table("addresses").insert(new JsonObject());
            int practiceId = Json.integer(addressRow, "id");
            address.addProperty("id", practiceId);
            addressRow.addProperty("userId", doctorId);
            addressRow.add("address", address);
            JsonObject practice = new JsonObject();
            practice.add("address", address.deepCopy());
            practice.add("practiceCharges", new com.google.gson.JsonArray());
            StringBuilder days = new StringBuilder();
            for (int day = 1; day <= 7; day++) {
                days.append(day > 1 ? "," : "").append("{\"dayId\":").append(day).append(",\"available\":").append(day == 1)
                        .append(day == 1 ? ",\"startTime\":[\"1970-01-01 09:00:00\"],\"endTime\":[\"1970-01-01 13:00:00\"]}" : "}");
            }
            JsonObject queue = JsonParser.parseString("{\"name\":\"City Clinic\",\"enterpriseId\":" + practiceId
                    + ",\"queueTimings\":[" + days + "]}").getAsJsonObject();
            practice.addProperty("queueId", Json.integer(store.table("queues").insert(queue), "id"));
            JsonObject row = new JsonObject();
            row.addProperty("ownerUserId", doctorId);
            row.add("practice", practice);
            row.addProperty("id", practiceId);
            store.table("practices").put(practiceId, row);
            return practiceId;
        }
    }

    /**
     * The doctor already validated, as /validateuser leaves the account, for the jobs after
     * validation. For AppRunner: -Dfixture='in.zalsavio.videocon.uicommon.PracticeAccounts$Validated'
     */
    public static final class Validated {
        public static void make(Server server) {
            PracticeAccounts.make(server);
            server.store().findUserByLogin("+91" + DOCTOR_MOBILE).addProperty("validationStatus", true);
        }
    }

    /** The validated doctor with the practice. For AppRunner: -Dfixture='in.zalsavio.videocon.uicommon.PracticeAccounts$WithPractice' */
    public static final class WithPractice {
        public static void make(Server server) {
            practice(server);
        }
    }

    /**
     * The practice with the site administrator in its team, whose My practices lists it with its
     * Delete. For AppRunner: -Dfixture='in.zalsavio.videocon.uicommon.PracticeAccounts$AdminInTeam'
     */
    public static final class AdminInTeam {
        public static void make(Server server) {
            inTeam(server, practice(server), ADMIN_MOBILE);
        }
    }

    /**
     * The validated doctor's profile as a saved profile leaves it (POST /profile): salutation, date
     * of birth, gender, education (field 7), speciality (8, an id of the site's specialities),
     * language (9), registration (10), membership (11), service (12), practising since (13) and
     * title (19).
     */
    public static void completeProfile(Server server) {
        Validated.make(server);
        JsonObject doctor = server.store().findUserByLogin("+91" + DOCTOR_MOBILE);
        doctor.addProperty("salutation", "Dr.");
        doctor.addProperty("dateOfBirth", "1980-05-01 00:00:00");
        doctor.addProperty("genderId", 1);
        String[][] fields = {{"7", "MBBS"}, {"8", "1"}, {"9", "1"}, {"10", "KMC 1234"}, {"11", "1"}, {"12", "Consultation"},
                {"13", "2005"}, {"19", "Consultant"}};
        for (String[] field : fields) {
            Json.setField(doctor, Integer.parseInt(field[0]), field[1]);
        }
    }

    /**
     * The colleague in the practice's team as a doctor (POST /teams, mode 1, leaves such a row);
     * made before the practice's doctor signs in.
     */
    public static void colleagueInTeam(Server server, int practiceId) {
        inTeam(server, practiceId, COLLEAGUE_MOBILE);
    }

    /** The account of that mobile number in the practice's team as a doctor. */
    static void inTeam(Server server, int practiceId, String mobile) {
        Store store = server.store();
        synchronized (store) {
            JsonObject row = new JsonObject();
            row.addProperty("practiceId", practiceId);
            row.addProperty("memberUserId", Json.integer(store.findUserByLogin("+91" + mobile), "userId"));
            row.addProperty("ownerUserId", Json.integer(store.findUserByLogin("+91" + DOCTOR_MOBILE), "userId"));
            row.addProperty("authorizedFlag", false);
            row.add("roles", JsonParser.parseString("[2]"));
            row.add("queues", new com.google.gson.JsonArray());
            store.table("teamMembers").insert(row);
        }
    }
}
