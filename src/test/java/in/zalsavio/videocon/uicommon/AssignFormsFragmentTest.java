package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.ui.MainActivity;
import stubserver.Json;
import stubserver.Server;

/**
 * The doctor chooses a team member's prescription forms (the member's menu, Assign prescription
 * forms): the prescription form is taken away, and the server keeps the member's forms without
 * it; taking the member's default form (the clinical notes) away leaves no default, which is not
 * sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AssignFormsFragmentTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;
    private int mPracticeId;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        mPracticeId = PracticeAccounts.practice(mServer);
        PracticeAccounts.colleagueInTeam(mServer, mPracticeId);
    }

    @After
    public void tearDown() {
        PracticeScreens.leave();
        SignedInApp.stop(mServer);
    }

    @Test
    public void doctorTakesAFormAwayFromAMember() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        AssignFormsFragment forms = openMembersForms(main);
        RecyclerView grid = PracticeScreens.view(forms, R.id.form_recycelr_view);
        SignedInApp.waitFor(() -> PracticeScreens.withText(grid, "Prescription") != null);
        View prescription = grid.findContainingItemView(PracticeScreens.withText(grid, "Prescription"));
        int formId = Json.integer(mServer.store().table("pdfForms", "uniqueId").first(f -> Json.integer(f, "practiceId") == mPracticeId
                && "Prescription".equals(Json.str(f, "name"))), "uniqueId");
        PracticeScreens.tap(prescription.findViewById(R.id.thumbnail_container));
        PracticeScreens.tap(grid.findContainingItemView(PracticeScreens.withText(grid, "Prescription")).findViewById(R.id.assign_button));
        PracticeScreens.tap(forms, R.id.update_button);

        int memberId = Json.integer(mServer.store().findUserByLogin("+91" + PracticeAccounts.COLLEAGUE_MOBILE), "userId");
        JsonObject kept = mServer.store().table("userPdfForms").first(f -> Json.integer(f, "practiceId") == mPracticeId
                && Json.integer(f, "userId") == memberId);
        SignedInApp.waitFor(() -> !Json.array(kept, "assignedPdfForms").toString().matches(".*\\b" + formId + "\\b.*"));
        assertEquals(1, Json.array(kept, "assignedPdfForms").size());
    }

    @Test
    public void takingTheDefaultFormAwayIsNotSent() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        AssignFormsFragment forms = openMembersForms(main);
        RecyclerView grid = PracticeScreens.view(forms, R.id.form_recycelr_view);
        SignedInApp.waitFor(() -> PracticeScreens.withText(grid, "Clinical notes") != null);
        PracticeScreens.tap(grid.findContainingItemView(PracticeScreens.withText(grid, "Clinical notes")).findViewById(R.id.thumbnail_container));
        PracticeScreens.tap(grid.findContainingItemView(PracticeScreens.withText(grid, "Clinical notes")).findViewById(R.id.assign_button));
        PracticeScreens.tap(forms, R.id.update_button);

        assertEquals(main.getString(R.string.no_default_form_message), ShadowToast.getTextOfLatestToast());
        int memberId = Json.integer(mServer.store().findUserByLogin("+91" + PracticeAccounts.COLLEAGUE_MOBILE), "userId");
        JsonObject kept = mServer.store().table("userPdfForms").first(f -> Json.integer(f, "practiceId") == mPracticeId
                && Json.integer(f, "userId") == memberId);
        assertEquals(2, Json.array(kept, "assignedPdfForms").size());
    }

    /** The Team tab, the member's menu, Assign prescription forms. */
    private static AssignFormsFragment openMembersForms(MainActivity main) {
        PracticeScreens.openPractice(main, "City Clinic", main.getString(R.string.team_tab_label));
        TeamMembersFragment team = PracticeScreens.screen(main, TeamMembersFragment.class);
        RecyclerView members = PracticeScreens.view(team, R.id.recycler_view_team_members);
        SignedInApp.waitFor(() -> members.getChildCount() == 1);
        PracticeScreens.tap(members.getChildAt(0).findViewById(R.id.button_more));
        PracticeScreens.chooseFromMenu(R.id.action_assign_prescription_forms);
        return PracticeScreens.waitForScreen(main, AssignFormsFragment.class);
    }
}
