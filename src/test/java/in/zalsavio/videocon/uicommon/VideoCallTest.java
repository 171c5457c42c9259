package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import in.zalsavio.videocon.AppRunner;
import in.zalsavio.videocon.DeviceAudio;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.restclient.model.ConferenceMessage;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserInfo;
import in.zalsavio.videocon.ui.MainActivity;
import in.zalsavio.videocon.uicommon.widget.slidingtab.SlidingTab;
import stubserver.Json;
import stubserver.Server;

/**
 * Video consultations between a doctor and a patient, each on a phone: the app on one (signed in
 * through its start screens, its MessagingService subscribed to the call topics), the other
 * party's own call signalling (OtherPhone) on the other. The call is signalled through the backend
 * stand-in (/conference and "user:ID/conference"); the video service has no stand-in session with
 * another party, so the video of the other party never starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceAudio.class, AppRunner.PhoneCamera.class})
public class VideoCallTest {
    private static final String DOCTOR = "9845012345";
    private static final String PATIENT = "9876543210";
    private static final int CALL_STATUS_SUCCESSFUL = 1;
    private static final int CALL_STATUS_MISSED = 3;

    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;
    private int mDoctorId;
    private int mPatientId;
    private OtherPhone mOtherPhone;
    private QueueScreens mScreens;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        // QueueFixture's practice, its queue with video consultations, and the patient
        System.setProperty("stubserver.videoConsultations", "true");
        mScreens = new QueueScreens(mApp, mServer);
        JsonObject doctor = SignedInApp.register(mServer, DOCTOR, 2);
        doctor.addProperty("firstName", "Meera");
        mDoctorId = doctor.get("userId").getAsInt();
        mPatientId = Json.integer(mServer.store().findUserByLogin("+91" + PATIENT), "userId");
    }

    @After
    public void tearDown() {
        if (mOtherPhone != null) {
            mOtherPhone.close();
        }
        SignedInApp.stop(mServer);
        System.clearProperty("stubserver.videoConsultations");
    }

    @Test
    public void theDoctorAddsAPhotoToThePatientsRecordDuringTheQueuesVideoConsultation() throws Exception {
        AppRunner.PhoneCamera.install();
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        mScreens.signIn();
        mOtherPhone = new OtherPhone(mServer, mApp, PATIENT, SignedInApp.PASSWORD);
        mScreens.openSession();
        mScreens.book("12:30 AM", PATIENT, true);
        mScreens.tapRow("Asha");
        mScreens.tapAction("Asha", 6);  // Start
        CallScreenActivity call = Robolectric.buildActivity(CallScreenActivity.class, shadowOf(mApp).getNextStartedActivity()).setup().get();
        assertEquals("incoming", mOtherPhone.next());
        mOtherPhone.conference.acceptCall();
        assertEquals("session", mOtherPhone.next());
        SignedInApp.waitFor(() -> call.findViewById(R.id.snapshot_button) != null);
        SignedInApp.idle(Duration.ofSeconds(1));
        ((ProgressDialog) ShadowDialog.getLatestDialog()).dismiss();

        call.findViewById(R.id.more_button).performClick();
        call.findViewById(R.id.snapshot_button).performClick();
        SignedInApp.waitFor(() -> call.findViewById(R.id.image_capture_button) != null && call.findViewById(R.id.image_capture_button).isShown());
        call.findViewById(R.id.image_capture_button).performClick();
        SignedInApp.waitFor(() -> call.findViewById(R.id.action_send) != null && call.findViewById(R.id.action_send).isShown());
        ((TextView) call.findViewById(R.id.comment_edit_field)).setText("Rash on the left forearm");
        call.findViewById(R.id.action_send).performClick();
        SignedInApp.waitFor(() -> mServer.store().table("phrRecords").first(r -> Json.integer(r, "userId") == mPatientId
                && "Rash on the left forearm".equals(Json.str(r, "recordDescription"))) != null);
        assertTrue(call.findViewById(R.id.fab_image_button_doc_video).isShown());
    }

    @Test
    public void aPhotosDescriptionIsKeptWhenTheCallScreenComesBack() throws Exception {
        AppRunner.PhoneCamera.install();
        shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        mScreens.signIn();
        mOtherPhone = new OtherPhone(mServer, mApp, PATIENT, SignedInApp.PASSWORD);
        mScreens.openSession();
        mScreens.book("12:30 AM", PATIENT, true);
        mScreens.tapRow("Asha");
        mScreens.tapAction("Asha", 6);  // Start
        org.robolectric.android.controller.ActivityController<CallScreenActivity> screen =
                Robolectric.buildActivity(CallScreenActivity.class, shadowOf(mApp).getNextStartedActivity()).setup();
        CallScreenActivity call = screen.get();
        assertEquals("incoming", mOtherPhone.next());
        mOtherPhone.conference.acceptCall();
        assertEquals("session", mOtherPhone.next());
        SignedInApp.waitFor(() -> call.findViewById(R.id.snapshot_button) != null);
        SignedInApp.idle(Duration.ofSeconds(1));
        ((ProgressDialog) ShadowDialog.getLatestDialog()).dismiss();
        call.findViewById(R.id.more_button).performClick();
        call.findViewById(R.id.snapshot_button).performClick();
        SignedInApp.waitFor(() -> call.findViewById(R.id.image_capture_button) != null && call.findViewById(R.id.image_capture_button).isShown());
        call.findViewById(R.id.image_capture_button).performClick();
        SignedInApp.waitFor(() -> call.findViewById(R.id.action_send) != null && call.findViewById(R.id.action_send).isShown());
        ((TextView) call.findViewById(R.id.comment_edit_field)).setText("Rash on the left forearm");

        // the doctor switches to another app and back
        screen.pause().stop().restart().start().resume();
        SignedInApp.idle(Duration.ofSeconds(1));
        assertEquals("Rash on the left forearm", ((TextView) call.findViewById(R.id.comment_edit_field)).getText().toString());
    }

    @Test
    public void patientAnswersTheDoctorsCallAndHangsUp() throws Exception {
        signIn(PATIENT);
        mOtherPhone = new OtherPhone(mServer, mApp, DOCTOR, SignedInApp.PASSWORD);
        mOtherPhone.conference.startConference(mOtherPhone.user, user(mPatientId), 1, 2, false, UUID.randomUUID().toString());
        assertEquals("ringing", mOtherPhone.next());

        CallScreenActivity call = openIncomingCall();
        assertEquals("Meera", ((TextView) call.findViewById(R.id.label_name)).getText().toString());
        assertEquals(call.getString(R.string.call_feature_video), ((TextView) call.findViewById(R.id.text_view_call_type_label)).getText().toString());
        slide(call, true);
        assertEquals("accepted", mOtherPhone.next());
        assertEquals("session", mOtherPhone.next());

        // the call's video screen, where the other party's video never arrives: the app keeps
        // telling that the video is starting, and the call can still be ended
        SignedInApp.waitFor(() -> call.findViewById(R.id.fab_image_button_doc_video) != null);
        SignedInApp.idle(Duration.ofSeconds(1));
        assertEquals(call.getString(R.string.call_status_start_conference), progressMessage());
        ((ProgressDialog) ShadowDialog.getLatestDialog()).dismiss();
        call.findViewById(R.id.fab_image_button_doc_video).performClick();
        SignedInApp.waitFor(call::isFinishing);
        assertEquals("disconnect NORMAL", mOtherPhone.next());

        SignedInApp.waitFor(() -> mServer.store().table("callLogs").all().size() == 2);
        assertEquals(CALL_STATUS_SUCCESSFUL, Json.integer(callLog(mPatientId), "callStatus"));
        assertEquals(CALL_STATUS_SUCCESSFUL, Json.integer(callLog(mDoctorId), "callStatus"));
    }

    @Test
    public void patientDeclinesTheCall() throws Exception {
        signIn(PATIENT);
        mOtherPhone = new OtherPhone(mServer, mApp, DOCTOR, SignedInApp.PASSWORD);
        mOtherPhone.conference.startConference(mOtherPhone.user, user(mPatientId), 1, 1, false, UUID.randomUUID().toString());
        assertEquals("ringing", mOtherPhone.next());

        CallScreenActivity call = openIncomingCall();
        assertEquals(call.getString(R.string.call_feature_audio), ((TextView) call.findViewById(R.id.text_view_call_type_label)).getText().toString());
        slide(call, false);
        assertEquals("rejected", mOtherPhone.next());
        SignedInApp.waitFor(call::isFinishing);
    }

    @Test
    public void doctorCallsThePatientFromTheQueueAndThePatientHangsUp() throws Exception {
        MainActivity main = signIn(DOCTOR);
        mOtherPhone = new OtherPhone(mServer, mApp, PATIENT, SignedInApp.PASSWORD);
        CallScreenActivity call = callFromTheQueue(main);
        assertEquals(call.getString(R.string.outgoing_call_title), call.getTitle().toString());
        assertEquals(call.getString(R.string.progress_calling, "Asha"), progressMessage());
        assertEquals("incoming", mOtherPhone.next());
        assertEquals(mDoctorId, mOtherPhone.incoming.getOtherParty().getUserId());

        mOtherPhone.conference.notifyRing();
        SignedInApp.waitFor(() -> call.getString(R.string.call_ringing).equals(progressMessage()));
        mOtherPhone.conference.acceptCall();
        assertEquals("session", mOtherPhone.next());
        SignedInApp.waitFor(() -> call.findViewById(R.id.fab_image_button_doc_video) != null);

        mOtherPhone.conference.disconnect();
        SignedInApp.waitFor(call::isFinishing);
        SignedInApp.waitFor(() -> mServer.store().table("callLogs").all().size() == 2);
        assertEquals(CALL_STATUS_SUCCESSFUL, Json.integer(callLog(mDoctorId), "callStatus"));
    }

    @Test
    public void doctorCancelsTheCallWhileItRings() throws Exception {
        MainActivity main = signIn(DOCTOR);
        mOtherPhone = new OtherPhone(mServer, mApp, PATIENT, SignedInApp.PASSWORD);
        CallScreenActivity call = callFromTheQueue(main);
        assertEquals("incoming", mOtherPhone.next());

        SignedInApp.idle(Duration.ofMillis(500));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        SignedInApp.waitFor(call::isFinishing);
        assertTrue(mOtherPhone.next().startsWith("disconnect"));
        SignedInApp.waitFor(() -> mServer.store().table("callLogs").all().size() == 2);
        assertEquals(CALL_STATUS_MISSED, Json.integer(callLog(mPatientId), "callStatus"));
    }

    @Test
    public void aPatientOnAnotherCallIsBusy() throws Exception {
        int other = SignedInApp.register(mServer, "9123456780", 2).get("userId").getAsInt();
        MainActivity main = signIn(DOCTOR);
        mOtherPhone = new OtherPhone(mServer, mApp, PATIENT, SignedInApp.PASSWORD);
        mOtherPhone.conference.startConference(mOtherPhone.user, user(other), 1, 2, false, UUID.randomUUID().toString());

        CallScreenActivity call = callFromTheQueue(main);
        SignedInApp.waitFor(() -> call.getString(R.string.call_busy).equals(progressMessage()));
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(call.getString(R.string.ok_button), notice.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        SignedInApp.waitFor(call::isFinishing);
    }

    /** Signs in on the app's start screens; the app's messaging service starts, as Android starts it. */
    private MainActivity signIn(String mobile) {
        MainActivity main = SignedInApp.signIn(mApp, mobile, SignedInApp.PASSWORD);
        BaseMainActivity base = main;
        SignedInApp.waitFor(() -> base.getMessagingService() != null);
        for (Intent started; (started = shadowOf(mApp).getNextStartedService()) != null; ) {
            base.getMessagingService().onStartCommand(started, 0, 1);
        }
        int userId = mobile.equals(DOCTOR) ? mDoctorId : mPatientId;
        SignedInApp.waitFor(() -> mServer.pubSub().topics().contains("user:" + userId + "/conference"));
        return main;
    }

    /** The person taps the incoming call's notification, which opens the call screen. */
    private CallScreenActivity openIncomingCall() throws Exception {
        NotificationManager notifications = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = mApp.getString(R.string.notification_incoming_call);
        SignedInApp.waitFor(() -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> title.equals(String.valueOf(n.extras.get(Notification.EXTRA_TITLE)))));
        Notification incoming = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> title.equals(String.valueOf(n.extras.get(Notification.EXTRA_TITLE)))).findFirst().get();
        assertEquals("Meera", String.valueOf(incoming.extras.get(Notification.EXTRA_TEXT)));
        incoming.contentIntent.send();
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertEquals(CallScreenActivity.class.getName(), started.getComponent().getClassName());
        CallScreenActivity call = Robolectric.buildActivity(CallScreenActivity.class, started).setup().get();
        SignedInApp.waitFor(() -> call.findViewById(R.id.incoming_call_widget) != null
                && call.findViewById(R.id.incoming_call_widget).getVisibility() == View.VISIBLE);
        SignedInApp.idle(Duration.ofMillis(300));
        assertEquals(call.getString(R.string.incoming_call_title), call.getTitle().toString());
        return call;
    }

    /** Slides the green tab to the right (answer) or the red tab to the left (decline). */
    private static void slide(CallScreenActivity call, boolean answer) {
        SlidingTab tab = call.findViewById(R.id.incoming_call_widget);
        float y = tab.getHeight() / 2f;
        float from = answer ? 10 : tab.getWidth() - 10;
        float to = answer ? tab.getWidth() - 10 : 10;
        long t = SystemClock.uptimeMillis();
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, y, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, to, y, 0));
    }

    /**
     * The doctor starts the patient's video consultation in the queue: the call screen as
     * MyPatientsQueueFragment.showCallScreen opens it for a slot of consultation type 2.
     */
    private CallScreenActivity callFromTheQueue(MainActivity main) {
        UserInfo patient = new UserInfo();
        patient.copyFrom(user(mPatientId));
        ConferenceMessage message = new ConferenceMessage();
        message.setOtherParty(patient);
        message.setCallerUserId(mDoctorId);
        message.setOwnerUserId(mDoctorId);
        message.setCalleeUserId(mPatientId);
        message.setCallFeature(2);
        message.setCallPriority(1);
        message.setAnonymous(false);
        message.setUuid(UUID.randomUUID().toString());
        Intent intent = new Intent(main, CallScreenActivity.class)
                .putExtra("callInfo", message)
                .putExtra("isOutgoingCall", true)
                .putExtra("orientation", Configuration.ORIENTATION_PORTRAIT);
        CallScreenActivity call = Robolectric.buildActivity(CallScreenActivity.class, intent).setup().get();
        SignedInApp.waitFor(() -> progressMessage() != null);
        return call;
    }

    private static String progressMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof ProgressDialog && dialog.isShowing()
                ? String.valueOf(shadowOf((AlertDialog) dialog).getMessage()) : null;
    }

    private User user(int userId) {
        JsonObject stored = mServer.store().user(userId);
        User user = new User();
        user.setUserId(userId);
        user.setFirstName(Json.str(stored, "firstName"));
        user.setUserTypeId(Json.integer(stored, "userTypeId"));
        return user;
    }

    private JsonObject callLog(int userId) {
        return mServer.store().table("callLogs").first(l -> Json.integer(l, "userId") == userId);
    }
}
