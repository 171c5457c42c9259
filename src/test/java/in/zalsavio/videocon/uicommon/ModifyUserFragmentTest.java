package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.ui.MainActivity;
import stubserver.Json;
import stubserver.Server;

/**
 * The doctor corrects a patient's name from the practice's patient search (the landing's search,
 * the patient's row, Modify user): the server keeps it. On a tablet the row has its own Modify user.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyUserFragmentTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        BillingFixture.make(mServer);
    }

    @After
    public void tearDown() {
        PracticeScreens.leave();
        SignedInApp.stop(mServer);
    }

    @Test
    public void doctorModifiesAPatientFoundInTheSearch() {
        MainActivity main = SignedInApp.signIn(mApp, BillingFixture.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.tap(foundRow(main).findViewById(R.id.overflow_menu_button));
        PracticeScreens.chooseFromMenu(R.id.action_modify_user);

        ModifyUserFragment modify = PracticeScreens.waitForScreen(main, ModifyUserFragment.class);
        SignedInApp.waitFor(() -> modify.requireView().findViewById(R.id.edit_text_name_field) != null);
        TextInputLayout name = PracticeScreens.view(modify, R.id.edit_text_name_field);
        name.getEditText().setText("Asha Devi");
        PracticeScreens.tap(modify, R.id.edit_button);

        SignedInApp.waitFor(() -> "Devi".equals(Json.str(mServer.store().findUserByLogin("+91" + BillingFixture.PATIENT_MOBILE), "lastName")));
        assertEquals("Asha", Json.str(mServer.store().findUserByLogin("+91" + BillingFixture.PATIENT_MOBILE), "firstName"));
    }

    /** On a tablet the found patient's row has its own Records, Modify user and Add family buttons. */
    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-land")
    public void onATabletTheFoundPatientsRowOpensModifyUser() {
        MainActivity main = SignedInApp.signIn(mApp, BillingFixture.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        View row = foundRow(main);
        assertTrue(row.findViewById(R.id.health_records_button).isShown());
        assertTrue(row.findViewById(R.id.add_family_member_button).isShown());
        BillingScreens.touch(row.findViewById(R.id.edit_user_button));
        PracticeScreens.waitForScreen(main, ModifyUserFragment.class);
    }

    /** The landing's search: Asha's row, the only one found. */
    private static View foundRow(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_search);
        PatientSearchFragment search = PracticeScreens.waitForScreen(main, PatientSearchFragment.class);
        RecyclerView found = PracticeScreens.view(search, R.id.recycler_view_search_result);
        SignedInApp.waitFor(() -> found.getChildCount() == 1);
        return found.getChildAt(0);
    }
}
