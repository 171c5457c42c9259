package in.zalsavio.videocon.uicommon;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.UUID;

import org.robolectric.RuntimeEnvironment;

import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.restclient.model.User;
import stubserver.Server;

/**
 * For AppRunner (-Dfixture=in.zalsavio.videocon.uicommon.DoctorCallsPatient): a patient (Asha,
 * 9876543210, password secret12) and a doctor (Meera, 9845012345), whose own phone (OtherPhone)
 * video-calls the patient once the patient's app listens for calls: an incoming call to answer.
 */
public final class DoctorCallsPatient {
    public static final String PATIENT = "9876543210";
    public static final String DOCTOR = "9845012345";

    private DoctorCallsPatient() {
    }

    public static void make(Server server) throws Exception {
        SignedInApp.register(server, DOCTOR, 2).addProperty("firstName", "Meera");
        JsonObject patient = SignedInApp.register(server, PATIENT, 3);
        User callee = new User();
        callee.setUserId(patient.get("userId").getAsInt());
        callee.setFirstName("Asha");
        callee.setUserTypeId(3);
        OtherPhone doctor = new OtherPhone(server, RuntimeEnvironment.getApplication(), DOCTOR, SignedInApp.PASSWORD);
        Thread caller = new Thread(() -> {
            try {
                while (!server.pubSub().topics().contains("user:" + callee.getUserId() + "/conference")) {
                    Thread.sleep(100);
                }
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(() ->
                    doctor.conference.startConference(doctor.user, callee, 1, 2, false, UUID.randomUUID().toString()));
        });
        caller.setDaemon(true);
        caller.start();
    }

    /**
     * For AppRunner (-Dfixture='in.zalsavio.videocon.uicommon.DoctorCallsPatient$FromTheQueue'):
     * QueueFixture's doctor (Meera Iyer, 9000000001) and patient (Asha, 9876543210) on a service
     * that offers video consultations; the patient's phone (OtherPhone) rings when called and
     * answers a second later.
     */
    public static final class FromTheQueue {
        private FromTheQueue() {
        }

        public static void make(Server server) throws Exception {
            System.setProperty("stubserver.videoConsultations", "true");
            QueueFixture.make(server);
            OtherPhone patient = new OtherPhone(server, RuntimeEnvironment.getApplication(), PATIENT, SignedInApp.PASSWORD);
            Handler main = new Handler(Looper.getMainLooper());
            Thread answerer = new Thread(() -> {
                try {
                    while (true) {
                        if (patient.incoming == null) {
                            Thread.sleep(100);
                            continue;
                        }
                        patient.incoming = null;
                        main.post(patient.conference::notifyRing);
                        Thread.sleep(1000);
                        main.post(patient.conference::acceptCall);
                    }
                } catch (InterruptedException e) {
                    // the run is over
                }
            });
            answerer.setDaemon(true);
            answerer.start();
        }
    }
}
