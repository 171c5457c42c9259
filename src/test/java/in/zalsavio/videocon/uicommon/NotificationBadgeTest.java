package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import stubserver.Server;

/**
 * The notifications item of the patient's action bar (Util.setupMenuBadge): with an unread
 * notification its count sits at the icon's corner, and a finger on the icon opens the
 * notifications, where the practice's message is read.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationBadgeTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;
    private BillingScreens mScreens;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        mScreens = new BillingScreens(mApp, mServer);
    }

    @After
    public void tearDown() {
        // the messaging service ends as Android ends it, with its pub/sub
        if (mScreens.main != null && ((BaseMainActivity) mScreens.main).getMessagingService() != null) {
            ((BaseMainActivity) mScreens.main).getMessagingService().onDestroy();
        }
        SignedInApp.stop(mServer);
    }

    @Test
    public void theIconUnderTheCountOpensTheNotifications() {
        JsonObject sent = unreadMessage(mServer, mScreens.fixture.patientId);
        mScreens.signIn(BillingFixture.PATIENT_MOBILE);
        SignedInApp.waitFor(() -> mScreens.main.findViewById(R.id.skip_button) != null);
        mScreens.tap(R.id.skip_button);  // past the demography form
        View decor = mScreens.main.getWindow().getDecorView();
        String title = mApp.getString(R.string.menu_title_action_notifications);
        SignedInApp.waitFor(() -> BillingScreens.first(decor, v -> v instanceof Button && v.isShown()
                && "1".contentEquals(((Button) v).getText())) != null);
        ImageButton icon = (ImageButton) BillingScreens.first(decor, v -> v instanceof ImageButton
                && title.contentEquals(String.valueOf(v.getContentDescription())));
        View count = BillingScreens.first(decor, v -> v instanceof Button && "1".contentEquals(((Button) v).getText()));
        // the count is a small label at the icon's corner
        assertTrue(count.getWidth() < icon.getWidth() && count.getHeight() < icon.getHeight());

        touch(icon);
        NotificationsFragment notifications = mScreens.shown(NotificationsFragment.class);
        SignedInApp.waitFor(() -> QueueScreens.shownTexts(notifications.getView()).contains("Clinic closed on Friday"));
        synchronized (mServer.store()) {
            assertTrue(sent.get("readFlag").getAsBoolean());
            assertEquals(0, mServer.store().user(mScreens.fixture.patientId).get("unreadNotifications").getAsInt());
        }
        // read: back on her appointments, their own bell has no count left
        View reading = BillingScreens.first(decor, v -> v instanceof ImageButton && title.contentEquals(String.valueOf(v.getContentDescription())));
        mScreens.main.onBackPressed();
        mScreens.shown(UserMyAppointmentsFragment.class);
        SignedInApp.waitFor(() -> BillingScreens.first(decor, v -> v instanceof ImageButton && v.isShown() && v != reading
                && title.contentEquals(String.valueOf(v.getContentDescription()))) != null);
        assertNull(BillingScreens.first(decor, v -> v instanceof Button && v.isShown() && "1".contentEquals(((Button) v).getText())));
    }

    /** For AppRunner's -Dfixture: BillingFixture's practice and patient, who has the practice's message unread. */
    public static void make(Server server) {
        unreadMessage(server, new BillingFixture(server).patientId);
    }

    /** The practice's message, kept for the patient as the server keeps what it sends, unread. */
    static JsonObject unreadMessage(Server server, int patientId) {
        synchronized (server.store()) {
            server.store().user(patientId).addProperty("unreadNotifications", 1);
            return server.store().table("notifications", "uniqueId").insert(JsonParser.parseString("{\"notificationGroupId\":4,"
                    + "\"notificationTypeName\":\"City Clinic\",\"toUserId\":" + patientId
                    + ",\"message\":\"Clinic closed on Friday\",\"dateTime\":\"" + stubserver.Json.now()
                    + "\",\"readFlag\":false,\"seenFlag\":false,\"respondedFlag\":false,"
                    + "\"responseTypes\":[{\"id\":1,\"name\":\"Got it\"}],\"keyValuePairs\":[]}").getAsJsonObject());
        }
    }

    /** A finger down and up in the middle of the view, through its window as the screen delivers it. */
    private static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        QueueScreens.settle();
    }
}
