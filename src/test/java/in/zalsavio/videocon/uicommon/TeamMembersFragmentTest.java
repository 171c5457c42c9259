package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.Collections;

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
 * The doctor adds a colleague to the practice's team (Team tab: search by mobile number, the
 * result's menu, Add) and gives the colleague the nurse's role (the member's menu, Assign roles).
 */
@RunWith(RobolectricTestRunner.class)
public class TeamMembersFragmentTest {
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
    public void doctorAddsAColleagueAndGivesTheNursesRole() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openPractice(main, "City Clinic", main.getString(R.string.team_tab_label));
        TeamMembersFragment team = PracticeScreens.screen(main, TeamMembersFragment.class);
        PracticeScreens.tap(team, R.id.fab_add_team_member);

        SearchFragment search = PracticeScreens.waitForScreen(main, SearchFragment.class);
        PracticeScreens.typeInto(search, R.id.edit_text_search_field, PracticeAccounts.COLLEAGUE_MOBILE);
        PracticeScreens.tap(search, R.id.button_search);
        RecyclerView found = PracticeScreens.view(search, R.id.recycler_view_search_result);
        SignedInApp.waitFor(() -> found.getChildCount() == 1);
        PracticeScreens.tap(found.getChildAt(0).findViewById(R.id.button_more));
        PracticeScreens.chooseFromMenu(R.id.action_add);

        RecyclerView members = PracticeScreens.view(team, R.id.recycler_view_team_members);
        SignedInApp.waitFor(() -> team.getChildFragmentManager().getBackStackEntryCount() == 0 && members.getChildCount() == 1);
        assertEquals(Collections.singletonList("Meena Rao"), PracticeScreens.rows(members, R.id.text_view_name_field));

        PracticeScreens.tap(members.getChildAt(0).findViewById(R.id.button_more));
        PracticeScreens.chooseFromMenu(R.id.action_assign_roles);
        RolesDialog roles = PracticeScreens.waitForScreen(main, RolesDialog.class);
        ListView list = PracticeScreens.view(roles, R.id.item_list);
        SignedInApp.waitFor(() -> PracticeScreens.withText(list, "Nurse") != null);
        View nurse = PracticeScreens.withText(list, "Nurse");
        int position = list.getPositionForView(nurse);
        list.performItemClick(nurse, position, list.getItemIdAtPosition(position));
        PracticeScreens.tap(roles, R.id.list_ok_button);

        JsonObject row = mServer.store().table("teamMembers").first(t -> Json.integer(t, "practiceId") == mPracticeId);
        SignedInApp.waitFor(() -> Json.array(row, "roles").toString().contains("3"));
    }

    @Test
    public void aMembersRowShowsWhereTheMemberIs() {
        PracticeAccounts.colleagueInTeam(mServer, mPracticeId);
        mServer.store().findUserByLogin("+91" + PracticeAccounts.COLLEAGUE_MOBILE).addProperty("currentAddressName", "Rao Clinic");
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openPractice(main, "City Clinic", main.getString(R.string.team_tab_label));
        TeamMembersFragment team = PracticeScreens.screen(main, TeamMembersFragment.class);
        RecyclerView members = PracticeScreens.view(team, R.id.recycler_view_team_members);
        SignedInApp.waitFor(() -> members.getChildCount() == 1);
        assertEquals(Collections.singletonList("Meena Rao"), PracticeScreens.rows(members, R.id.text_view_name_field));
        assertEquals(Collections.singletonList("Rao Clinic"), PracticeScreens.rows(members, R.id.text_view_city_field));
    }
}
