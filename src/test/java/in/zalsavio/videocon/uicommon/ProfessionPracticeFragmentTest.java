package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.google.android.material.textfield.TextInputLayout;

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
 * A validated doctor creates a practice in My practices: its name and address and its timings
 * (Monday 9:00 AM to 1:00 PM), which the server keeps as the practice's default queue.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfessionPracticeFragmentTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        PracticeAccounts.Validated.make(mServer);
    }

    @After
    public void tearDown() {
        PracticeScreens.leave();
        SignedInApp.stop(mServer);
    }

    @Test
    public void doctorAddsAPracticeWithItsTimings() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openDrawerItem(main, 8);
        ProfessionPracticeListFragment list = PracticeScreens.waitForScreen(main, ProfessionPracticeListFragment.class);
        PracticeScreens.tap(list, R.id.add_button);

        ProfessionPracticeFragment practice = PracticeScreens.waitForScreen(main, ProfessionPracticeFragment.class);
        PracticeScreens.type(practice, R.id.edit_text_name_field, "City Clinic");
        PracticeScreens.type(practice, R.id.edit_text_address_line1_field, "12 MG Road");
        PracticeScreens.typeInto(practice, R.id.auto_complete_country_field, "India");
        PracticeScreens.typeInto(practice, R.id.auto_complete_state_field, "Karnataka");
        PracticeScreens.typeInto(practice, R.id.auto_complete_city_field, "Bengaluru");
        PracticeScreens.typeInto(practice, R.id.auto_complete_pincode_field, "560001");

        View monday = PracticeScreens.view(practice, R.id.add_timing_card_day_1);
        CheckBox mondayOpen = (CheckBox) ((ViewGroup) monday).getChildAt(0);
        PracticeScreens.tap(mondayOpen);
        PracticeScreens.tap(monday.findViewById(R.id.practices_time_one_button));
        PracticeTimingDialog timing = PracticeScreens.waitForScreen(main, PracticeTimingDialog.class);
        PracticeScreens.pick(timing, R.id.spinner_session_start_time, "9:00 AM");
        PracticeScreens.pick(timing, R.id.spinner_session_end_time, "1:00 PM");
        PracticeScreens.tap(timing, R.id.button_update);
        assertTrue(mondayOpen.isChecked());
        assertEquals("9:00 AM - 1:00 PM", ((Button) monday.findViewById(R.id.practices_time_one_button)).getText().toString());

        PracticeScreens.tap(practice, R.id.update_button);
        RecyclerView practices = PracticeScreens.view(list, R.id.recycler_view_practices);
        SignedInApp.waitFor(() -> practices.getAdapter() != null && practices.getAdapter().getItemCount() == 1
                && list.getChildFragmentManager().getBackStackEntryCount() == 0);
        SignedInApp.idle(java.time.Duration.ofMillis(300));
        assertEquals("City Clinic", ((TextView) practices.getChildAt(0).findViewById(R.id.label_practice_short_name)).getText().toString());

        JsonObject row = mServer.store().table("practices").all().iterator().next();
        JsonObject address = Json.obj(Json.obj(row, "practice"), "address");
        assertEquals("12 MG Road", Json.str(address, "addressLine1"));
        JsonObject queue = mServer.store().table("queues").get(Json.integer(Json.obj(row, "practice"), "queueId"));
        JsonObject mondayTiming = Json.array(queue, "queueTimings").get(0).getAsJsonObject();
        assertTrue(Json.bool(mondayTiming, "available"));
    }

    @Test
    public void aPracticeWithoutItsAddressIsNotSent() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openDrawerItem(main, 8);
        ProfessionPracticeListFragment list = PracticeScreens.waitForScreen(main, ProfessionPracticeListFragment.class);
        PracticeScreens.tap(list, R.id.add_button);
        ProfessionPracticeFragment practice = PracticeScreens.waitForScreen(main, ProfessionPracticeFragment.class);
        PracticeScreens.type(practice, R.id.edit_text_name_field, "City Clinic");

        PracticeScreens.tap(practice, R.id.update_button);

        TextInputLayout city = PracticeScreens.view(practice, R.id.text_input_layout_city);
        assertEquals(main.getString(R.string.error_required_field), String.valueOf(city.getError()));
        assertEquals(0, mServer.store().table("practices").size());
    }

    @Test
    public void siteAdministratorDeletesAPractice() {
        int practiceId = PracticeAccounts.practice(mServer);
        PracticeAccounts.inTeam(mServer, practiceId, PracticeAccounts.ADMIN_MOBILE);
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.ADMIN_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openDrawerItem(main, 8);
        ProfessionPracticeListFragment list = PracticeScreens.waitForScreen(main, ProfessionPracticeListFragment.class);
        RecyclerView practices = PracticeScreens.view(list, R.id.recycler_view_practices);
        SignedInApp.waitFor(() -> practices.getChildCount() == 1);

        PracticeScreens.tap(practices.getChildAt(0).findViewById(R.id.image_button_popup_menu));
        PracticeScreens.chooseFromMenu(R.id.action_delete);

        SignedInApp.waitFor(() -> mServer.store().table("practices").get(practiceId) == null && practices.getChildCount() == 0);
    }
}
