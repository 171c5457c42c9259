package in.zalsavio.videocon.uicommon;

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

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidatorCallback;
import stubserver.Server;

/**
 * Another device of the practice (the front desk's tablet): the app's own RestClient and view
 * models, signed in as the doctor of DoctorWithQueue. The app keeps its RestClient graph in static
 * fields, which the second RestClient takes over while it is built; they are handed back to the
 * app afterwards.
 */
final class PracticeDevice {
    private static final int LANGUAGE = 1;
    private static final Field COMPONENT = field("clientProviderComponent");
    private static final Field MODULE = field("clientProviderModule");
    private final RestClient mClient;
    private Object mComponent;
    private Object mModule;
    private final List<String> mEvents = new CopyOnWriteArrayList<>();
    private final Object mListener = listener();
    private MyPatientsViewModel mQueue;

    PracticeDevice(Server server, Application app) throws Exception {
        Object appComponent = COMPONENT.get(null);
        Object appModule = MODULE.get(null);
        try {
            mClient = new RestClient(server.restUrl(), app.getResources().openRawResource(R.raw.validation_rules),
                    server.pubSubUrl(), app);
            mComponent = COMPONENT.get(null);
            mModule = MODULE.get(null);
            SignInViewModel signIn = mClient.getSignInViewModel();
            signIn.setValidatorCallback((ValidatorCallback) mListener);
            signIn.setSignInViewModelEventListener((SignInViewModel.SignInViewModelEventListener) mListener);
            signIn.setLoginTypeId(1);
            signIn.setLoginId("+91" + DoctorWithQueue.MOBILE);
            signIn.setPassword(SignedInApp.PASSWORD);
            signIn.validate();
            signIn.execute(0, "");
            await("onSignInComplete 0");
        } finally {
            COMPONENT.set(null, appComponent);
            MODULE.set(null, appModule);
        }
    }

    /** Runs the steps with this device's RestClient graph in the static fields, and hands them back to the app after. */
    private void onThisDevice(Steps steps) throws Exception {
        Object appComponent = COMPONENT.get(null);
        Object appModule = MODULE.get(null);
        COMPONENT.set(null, mComponent);
        MODULE.set(null, mModule);
        try {
            steps.run();
        } finally {
            COMPONENT.set(null, appComponent);
            MODULE.set(null, appModule);
        }
    }

    private interface Steps {
        void run() throws Exception;
    }

    private static Field field(String name) {
        try {
            Field f = RestClient.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds a queue to the doctor's practice (every day 00:30 to 23:30), as the practice set-up does. */
    void addQueue(String name) throws Exception {
        onThisDevice(() -> addQueueHere(name));
    }

    private void addQueueHere(String name) throws InterruptedException {
        ProfessionPracticesMainViewModel practices = mClient.getProfessionPracticesMainViewModel();
        practices.registerPracticesMainViewModelEventListener((ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener) mListener);
        practices.executeGetPractices(LANGUAGE);
        await("onPracticeListFetchCompleted 0");
        Queue queue = new Queue();
        queue.setName(name);
        queue.setTypicalConsultationDuration(30);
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
        await("onQueueAddCompleted 0");
        practices.unregisterPracticesMainViewModelEventListener((ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener) mListener);
    }

    /** Checks in the patient's appointment of today's first session, as the front desk does when the patient arrives. */
    void checkIn(int patientUserId) throws Exception {
        onThisDevice(() -> checkInHere(patientUserId));
    }

    private void checkInHere(int patientUserId) throws InterruptedException {
        if (mQueue == null) {
            mQueue = mClient.getMyPatientsViewModel();
            mQueue.setViewModelEventListener((MyPatientsViewModel.MyPatientsViewModelEventListener) mListener);
            mQueue.executeGetQueuesInUse();
            await("onQueuesInUseFetched");
            mQueue.changePracticeQueueSession(mQueue.getPracticeQueueSessions(1).get(0), LANGUAGE);
            await("onAppointmentActionComplete 0");
        }
        for (QueueSlot slot : mQueue.getQueueSlots()) {
            if (slot.getUserId() == patientUserId) {
                mEvents.clear();
                mQueue.executeCheckIn(slot, LANGUAGE);
                await("onAppointmentActionComplete 0");
                return;
            }
        }
        fail("the front desk sees no appointment of user " + patientUserId);
    }

    /** One object for every listener; each call is told as "method errorCode". */
    private Object listener() {
        return Proxy.newProxyInstance(PracticeDevice.class.getClassLoader(), new Class<?>[]{
                ValidatorCallback.class, SignInViewModel.SignInViewModelEventListener.class,
                ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener.class,
                MyPatientsViewModel.MyPatientsViewModelEventListener.class}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "practice device";
            }
            String code = "";
            for (Object a : args == null ? new Object[0] : args) {
                if (a instanceof ErrorInfo) {
                    code = " " + ((ErrorInfo) a).getErrorCode();
                }
            }
            mEvents.add(method.getName() + code);
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
    }

    private void await(String event) throws InterruptedException {
        for (int i = 0; i < 500 && !mEvents.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (!mEvents.remove(event)) {
            fail("no " + event + " on the practice's other device; heard " + mEvents);
        }
    }

    private static Date time(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(1970, Calendar.JANUARY, 2, hour, minute, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }
}
