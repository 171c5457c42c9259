package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.viewmodel.OtpValidationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;
import in.zalsavio.videocon.restclient.viewmodel.RegistrationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidatorCallback;
import stubserver.Server;

/**
 * Data the patient's jobs need beforehand: a doctor (Meera Iyer, 9000000001) with a practice (City
 * Clinic, Bengaluru) and a queue (OPD, every day 00:30 to 23:30, 30 minutes a patient), made the
 * way the app makes them: the doctor's own RestClient and view models (registration with the
 * one-time code, then the practice and its queue), as the doctor's device would. The app's
 * RestClient keeps its graph in static fields, which a second RestClient takes over; they are
 * handed back to the app afterwards. For AppRunner: -Dfixture=in.zalsavio.videocon.uicommon.DoctorWithQueue
 */
public final class DoctorWithQueue {
    public static final String NAME = "Meera Iyer";
    public static final String MOBILE = "9000000001";
    public static final String PRACTICE = "City Clinic";
    public static final String QUEUE = "OPD";
    private static final int LANGUAGE = 1;

    private DoctorWithQueue() {
    }

    /** Makes the doctor, the practice and the queue; returns the doctor's user id. */
    public static int make(Server server) throws Exception {
        return make(server, 0);
    }

    /** The same, the queue with that video consultation policy (1: patients may book a video consultation). */
    public static int make(Server server, int videoConsultationPolicyId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field component = RestClient.class.getDeclaredField("clientProviderComponent");
        Field module = RestClient.class.getDeclaredField("clientProviderModule");
        component.setAccessible(true);
        module.setAccessible(true);
        Object appComponent = component.get(null);
        Object appModule = module.get(null);
        try {
            RestClient client = new RestClient(server.restUrl(), app.getResources().openRawResource(R.raw.validation_rules),
                    server.pubSubUrl(), app);
            List<String> events = new CopyOnWriteArrayList<>();
            Object listener = listener(events);

            RegistrationViewModel registration = client.getRegistrationViewModel();
            registration.setValidatorCallback((ValidatorCallback) listener);
            registration.setRegistrationViewModelEventListener((RegistrationViewModel.RegistrationViewModelEventListener) listener);
            registration.setDefaultIdentificationTypeId(1);
            registration.setName(NAME);
            registration.setMobileNumber(MOBILE);
            registration.setPassword("secret12");
            registration.setPasswordConfirmation("secret12");
            registration.setUserTypeId(2);
            registration.validate();
            registration.execute();
            await(events, "onRegistrationComplete 10008");
            OtpValidationViewModel otp = client.getOtpValidationViewModel();
            otp.setValidatorCallback((ValidatorCallback) listener);
            otp.setEventListener((OtpValidationViewModel.EventListener) listener);
            String code = server.lastOtp("+91" + MOBILE);
            otp.setOtp(code != null ? code : server.lastOtp(MOBILE));
            otp.execute("1.0", "medicus", 1, 1);
            await(events, "onOtpValidated 0");

            ProfessionPracticesMainViewModel practices = client.getProfessionPracticesMainViewModel();
            practices.registerPracticesMainViewModelEventListener((ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener) listener);
            practices.setInsertMode(true);
            practices.setName(PRACTICE);
            practices.setCity("Bengaluru");
            practices.executePracticeAddUpdate(LANGUAGE, 0);
            await(events, "onPracticeAddCompleted 0");
            Queue queue = new Queue();
            queue.setName(QUEUE);
            queue.setTypicalConsultationDuration(30);
            queue.setVideoConsultationPolicyId(videoConsultationPolicyId);
            for (int day = 1; day <= 7; day++) {
                QueueTiming timing = queue.getQueueTiming(day);
                timing.setAvailable(true);
                timing.setStartTime(0, time(0, 30));
                timing.setEndTime(0, time(23, 30));
            }
            practices.setSelectedQueueEnterprise(practices.getPractices().get(0));
            practices.setQueue(queue);
            practices.setQueueInsertMode(true);
            practices.addQueue();
            await(events, "onQueueAddCompleted 0");
            practices.unregisterPracticesMainViewModelEventListener((ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener) listener);
            return client.getSessionData().getUser().getUserId();
        } finally {
            component.set(null, appComponent);
            module.set(null, appModule);
        }
    }

    /** One object for every listener the steps above need; each call is told as "method errorCode". */
    private static Object listener(List<String> events) {
        return Proxy.newProxyInstance(DoctorWithQueue.class.getClassLoader(), new Class<?>[]{
                RegistrationViewModel.RegistrationViewModelEventListener.class, ValidatorCallback.class,
                OtpValidationViewModel.EventListener.class,
                ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener.class}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "listener";
            }
            String code = "";
            for (Object a : args == null ? new Object[0] : args) {
                if (a instanceof ErrorInfo) {
                    code = " " + ((ErrorInfo) a).getErrorCode();
                }
            }
            events.add(method.getName() + code);
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
    }

    private static void await(List<String> events, String event) throws InterruptedException {
        for (int i = 0; i < 500 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (!events.contains(event)) {
            fail("no " + event + " for the doctor's set-up; heard " + events);
        }
        assertTrue(events.remove(event));
    }

    private static Date time(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(1970, Calendar.JANUARY, 2, hour, minute, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
