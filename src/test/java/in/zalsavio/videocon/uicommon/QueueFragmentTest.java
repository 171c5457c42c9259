package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.ui.MainActivity;
import stubserver.Json;
import stubserver.Server;

/**
 * The doctor adds a second queue to the practice in its Queues tab: its name, its Tuesday session and
 * who may book it; the queue joins the tab's list and the server keeps it with its policy. A queue's
 * visit and first-time registration forms (the site's forms of the practice list) are chosen, the
 * visit form's fields configured, and kept. The queue's team member chosen to be notified is kept
 * with the queue, and so is a messaging channel ticked before another tab was visited.
 */
@RunWith(RobolectricTestRunner.class)
public class QueueFragmentTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;
    private int mPracticeId;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        mPracticeId = PracticeAccounts.practice(mServer);
    }

    @After
    public void tearDown() {
        PracticeScreens.leave();
        SignedInApp.stop(mServer);
    }

    @Test
    public void doctorAddsAQueueWithItsTimingsAndBookingPolicy() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openPractice(main, "City Clinic", main.getString(R.string.queues_tab_label));
        QueueListFragment queues = PracticeScreens.screen(main, QueueListFragment.class);
        PracticeScreens.tap(queues, R.id.fab_add_queue);

        QueueFragment queue = PracticeScreens.waitForScreen(main, QueueFragment.class);
        PracticeScreens.type(queue, R.id.edit_text_queue_name_field, "Morning OPD");
        View tuesday = PracticeScreens.view(queue, R.id.add_timing_card_day_2);
        PracticeScreens.tap(((ViewGroup) tuesday).getChildAt(0));
        PracticeScreens.tap(tuesday.findViewById(R.id.practices_time_one_button));
        PracticeTimingDialog timing = PracticeScreens.waitForScreen(main, PracticeTimingDialog.class);
        PracticeScreens.pick(timing, R.id.spinner_session_start_time, "9:00 AM");
        PracticeScreens.pick(timing, R.id.spinner_session_end_time, "1:00 PM");
        PracticeScreens.tap(timing, R.id.button_update);
        PracticeScreens.pick(queue, R.id.spinner_appointment_booking_policy, main.getString(R.string.appointment_booking_policy_my_patients));
        PracticeScreens.tap(queue, R.id.add_update_button);

        RecyclerView list = PracticeScreens.view(queues, R.id.recycler_view_queues);
        SignedInApp.waitFor(() -> queues.getChildFragmentManager().getBackStackEntryCount() == 0 && list.getChildCount() == 2);
        assertEquals("Morning OPD", ((TextView) list.getChildAt(1).findViewById(R.id.queue_name_label)).getText().toString());
        List<JsonObject> kept = mServer.store().table("queues").where(q -> Json.integer(q, "enterpriseId") == mPracticeId);
        assertEquals(2, kept.size());
        assertEquals(3, Json.integer(kept.get(1), "bookingPolicyId"));
        JsonObject tuesdayTiming = Json.array(kept.get(1), "queueTimings").get(1).getAsJsonObject();
        assertEquals(2, Json.integer(tuesdayTiming, "dayId"));
        assertTrue(Json.bool(tuesdayTiming, "available"));
    }

    @Test
    public void aQueueWithoutANameIsNotSent() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openPractice(main, "City Clinic", main.getString(R.string.queues_tab_label));
        PracticeScreens.tap(PracticeScreens.screen(main, QueueListFragment.class), R.id.fab_add_queue);
        QueueFragment queue = PracticeScreens.waitForScreen(main, QueueFragment.class);

        PracticeScreens.tap(queue, R.id.add_update_button);

        TextInputLayout name = PracticeScreens.view(queue, R.id.edit_text_queue_name_field);
        assertEquals(main.getString(R.string.error_required_field), String.valueOf(name.getError()));
        assertEquals(1, mServer.store().table("queues").size());
    }

    @Test
    public void aTokenStartBeyondIntRangeIsRefusedNotSent() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openPractice(main, "City Clinic", main.getString(R.string.queues_tab_label));
        PracticeScreens.tap(PracticeScreens.screen(main, QueueListFragment.class), R.id.fab_add_queue);
        QueueFragment queue = PracticeScreens.waitForScreen(main, QueueFragment.class);
        PracticeScreens.type(queue, R.id.edit_text_queue_name_field, "Evening OPD");
        PracticeScreens.type(queue, R.id.edit_text_token_number_start_value, "99999999999");

        PracticeScreens.tap(queue, R.id.add_update_button);

        TextInputLayout start = PracticeScreens.view(queue, R.id.edit_text_token_number_start_value);
        assertEquals(main.getString(R.string.err_invalid_number), String.valueOf(start.getError()));
        assertEquals(1, mServer.store().table("queues").size());
    }

    @Test
    public void aQueuesVisitAndRegistrationFormsAreChosenConfiguredAndKept() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openPractice(main, "City Clinic", main.getString(R.string.queues_tab_label));
        QueueListFragment queues = PracticeScreens.screen(main, QueueListFragment.class);
        RecyclerView list = PracticeScreens.view(queues, R.id.recycler_view_queues);
        SignedInApp.waitFor(() -> list.getChildCount() == 1);
        PracticeScreens.tap(list.getChildAt(0));

        QueueFragment queue = PracticeScreens.waitForScreen(main, QueueFragment.class);
        PracticeScreens.pick(queue, R.id.spinner_visit_form, "Visit");
        PracticeScreens.pick(queue, R.id.spinner_first_time_registration_form, "First-time registration");
        PracticeScreens.tap(queue, R.id.button_configure_visit_form);
        FormFieldChooserDialog chooser = PracticeScreens.waitForScreen(main, FormFieldChooserDialog.class);
        View temperature = PracticeScreens.withText(chooser.requireView(), "Temperature");
        PracticeScreens.tap(((View) temperature.getParent()).findViewById(R.id.checkbox_item));
        PracticeScreens.tap(chooser, R.id.ok_button);
        PracticeScreens.tap(queue, R.id.add_update_button);

        SignedInApp.waitFor(() -> {
            JsonObject kept = mServer.store().table("queues").first(q -> Json.integer(q, "enterpriseId") == mPracticeId);
            return Json.integer(kept, "visitDataFormId") == 21 && Json.integer(kept, "firstTimeRegistrationFormId") == 20;
        });
        SignedInApp.waitFor(() -> mServer.store().table("practiceQueuePreferences").all().toString().contains("/visit/temperature"));
    }

    @Test
    public void aTeamMemberOfTheQueueIsChosenToBeNotified() {
        JsonObject kept = mServer.store().table("queues").first(q -> Json.integer(q, "enterpriseId") == mPracticeId);
        int colleagueId = TeamInQueue.colleague(mServer, Json.integer(kept, "id"), Json.integer(kept, "enterpriseId"));
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openPractice(main, "City Clinic", main.getString(R.string.queues_tab_label));
        RecyclerView list = PracticeScreens.view(PracticeScreens.screen(main, QueueListFragment.class), R.id.recycler_view_queues);
        SignedInApp.waitFor(() -> list.getChildCount() == 1);
        PracticeScreens.tap(list.getChildAt(0));

        QueueFragment queue = PracticeScreens.waitForScreen(main, QueueFragment.class);
        SignedInApp.waitFor(() -> PracticeScreens.withText(queue.requireView(), "Notify on Appointment booked") != null);
        PracticeScreens.tap(queue, R.id.button_select_recipients);
        TeamMemberSelectionDialog dialog = PracticeScreens.waitForScreen(main, TeamMemberSelectionDialog.class);
        SignedInApp.waitFor(() -> PracticeScreens.withText(dialog.requireView(), TeamInQueue.COLLEAGUE_NAME) != null);
        View name = PracticeScreens.withText(dialog.requireView(), TeamInQueue.COLLEAGUE_NAME);
        PracticeScreens.tap(((View) name.getParent().getParent()).findViewById(R.id.checkbox_selected));
        PracticeScreens.tap(dialog, R.id.select_button);
        PracticeScreens.tap(queue, R.id.add_update_button);

        SignedInApp.waitFor(() -> {
            JsonObject settings = mServer.store().table("queueNotificationSettings").get(Json.integer(kept, "id"));
            if (settings == null) {
                return false;
            }
            for (JsonElement recipient : Json.array(settings, "notificationRecipients")) {
                if (Json.integer(recipient.getAsJsonObject(), "recipientUserId") == colleagueId
                        && Json.integer(recipient.getAsJsonObject(), "notificationChannelId") == 1
                        && Json.bool(recipient.getAsJsonObject(), "enabled")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aChannelTickedBeforeAnotherTabIsKeptWhenTheQueueIsSaved() {
        int queueId;
        synchronized (mServer.store()) {
            JsonObject review = mServer.store().table("queues").first(q -> Json.integer(q, "enterpriseId") == mPracticeId).deepCopy();
            review.remove("id");
            review.addProperty("name", "Review");
            queueId = Json.integer(mServer.store().table("queues").insert(review), "id");
        }
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        ProfessionPracticeMainFragment tabs = PracticeScreens.openPractice(main, "City Clinic", main.getString(R.string.queues_tab_label));
        RecyclerView list = PracticeScreens.view(PracticeScreens.screen(main, QueueListFragment.class), R.id.recycler_view_queues);
        SignedInApp.waitFor(() -> list.getChildCount() == 2);
        PracticeScreens.tap(list.getChildAt(1));
        QueueFragment queue = PracticeScreens.waitForScreen(main, QueueFragment.class);
        SignedInApp.waitFor(() -> PracticeScreens.withText(queue.requireView(), "Send SMS to Patient") != null);
        PracticeScreens.tapText(queue, "Send SMS to Patient");

        // the Bank details tab, then Queues again: the queue's screen is built anew
        com.google.android.material.tabs.TabLayout titles = PracticeScreens.view(tabs, R.id.profile_tabs);
        for (String tab : new String[]{main.getString(R.string.bank_details), main.getString(R.string.queues_tab_label)}) {
            for (int i = 0; i < titles.getTabCount(); i++) {
                if (tab.contentEquals(titles.getTabAt(i).getText())) {
                    tabs.mViewPager.setCurrentItem(i, false);
                    SignedInApp.idle(java.time.Duration.ofMillis(500));
                }
            }
        }
        QueueFragment again = PracticeScreens.waitForScreen(main, QueueFragment.class);
        SignedInApp.waitFor(() -> PracticeScreens.withText(again.requireView(), "Send SMS to Patient") != null);
        PracticeScreens.tap(again, R.id.add_update_button);

        SignedInApp.waitFor(() -> {
            JsonObject settings = mServer.store().table("queueNotificationSettings").get(queueId);
            if (settings == null) {
                return false;
            }
            for (JsonElement channel : Json.array(settings, "notificationQueueChannelConfigurationList")) {
                JsonObject c = channel.getAsJsonObject();
                if (Json.integer(c, "notificationChannelId") == 2 && Json.integer(c, "notificationTargetTypeId") == 2) {
                    return Json.bool(c, "enabled");
                }
            }
            return false;
        });
    }

    /**
     * QueueFixture with a colleague (Kavya Menon, a doctor) in City Clinic's team who works in OPD,
     * as the team screen leaves a member with a queue assigned (POST /teams, then /teams/queue).
     * For AppRunner: -Dfixture='in.zalsavio.videocon.uicommon.QueueFragmentTest$TeamInQueue'
     */
    public static final class TeamInQueue {
        static final String COLLEAGUE_NAME = "Kavya Menon";

        public static void make(Server server) throws Exception {
            QueueFixture.make(server);
            JsonObject opd = server.store().table("queues").first(q -> "OPD".equals(Json.str(q, "name")));
            colleague(server, Json.integer(opd, "id"), Json.integer(opd, "enterpriseId"));
        }

        /** Registers the colleague and puts the account in the practice's team, in the queue; returns its user id. */
        static int colleague(Server server, int queueId, int practiceId) {
            synchronized (server.store()) {
                JsonObject colleague = SignedInApp.register(server, PracticeAccounts.COLLEAGUE_MOBILE, 2);
                colleague.addProperty("firstName", "Kavya");
                colleague.addProperty("lastName", "Menon");
                JsonObject row = new JsonObject();
                row.addProperty("practiceId", practiceId);
                row.addProperty("memberUserId", Json.integer(colleague, "userId"));
                row.addProperty("ownerUserId", Json.integer(server.store().table("practices").get(practiceId), "ownerUserId"));
                row.addProperty("authorizedFlag", false);
                JsonArray roles = new JsonArray();
                roles.add(2);
                row.add("roles", roles);
                JsonArray queues = new JsonArray();
                queues.add(queueId);
                row.add("queues", queues);
                server.store().table("teamMembers").insert(row);
                return Json.integer(colleague, "userId");
            }
        }
    }
}
