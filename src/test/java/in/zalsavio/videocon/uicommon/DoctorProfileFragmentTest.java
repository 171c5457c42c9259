package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.Menu;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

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
 * The site administrator finds the doctor whose validation is pending (My doctors, search, the
 * doctor's picture) and validates the doctor from the profile's menu; the doctor's account is then
 * validated. Another doctor sees no such menu item.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorProfileFragmentTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        PracticeAccounts.make(mServer);
    }

    @After
    public void tearDown() {
        PracticeScreens.leave();
        SignedInApp.stop(mServer);
    }

    @Test
    public void siteAdministratorValidatesTheDoctor() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.ADMIN_MOBILE, SignedInApp.PASSWORD);
        DoctorProfileFragment profile = openDoctorProfile(main, "Ravi");

        assertTrue(shadowOf(main).clickMenuItem(R.id.action_validate_doctor));

        JsonObject doctor = mServer.store().findUserByLogin("+91" + PracticeAccounts.DOCTOR_MOBILE);
        SignedInApp.waitFor(() -> Json.bool(doctor, "validationStatus"));
    }

    @Test
    public void anotherDoctorCannotValidate() {
        mServer.store().findUserByLogin("+91" + PracticeAccounts.COLLEAGUE_MOBILE).addProperty("validationStatus", true);
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.COLLEAGUE_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openDrawerItem(main, 13);
        DoctorProfileFragment profile = openDoctorProfile(main, "Ravi");

        // the menu the profile puts in the action bar
        Menu menu = new android.widget.PopupMenu(main, profile.requireView()).getMenu();
        profile.onCreateOptionsMenu(menu, main.getMenuInflater());
        assertNull(menu.findItem(R.id.action_validate_doctor));
        assertFalse(Json.bool(mServer.store().findUserByLogin("+91" + PracticeAccounts.DOCTOR_MOBILE), "validationStatus"));
    }

    @Test
    public void aDoctorWithoutStatusMessageShowsInMyDoctors() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.ADMIN_MOBILE, SignedInApp.PASSWORD);
        MyDoctorsFragment myDoctors = PracticeScreens.waitForScreen(main, MyDoctorsFragment.class);
        PracticeScreens.typeInto(myDoctors, R.id.search_edit_text, "Ravi");
        PracticeScreens.tap(myDoctors, R.id.search_button);
        DoctorSearchFragment search = PracticeScreens.waitForScreen(main, DoctorSearchFragment.class);
        SignedInApp.waitFor(() -> search.getView().findViewById(R.id.bookmark_layout) != null);
        PracticeScreens.tap(search, R.id.bookmark_layout);
        SignedInApp.waitFor(() -> PracticeScreens.withText(search.requireView(), "Remove from my doctors") != null);

        main.getOnBackPressedDispatcher().onBackPressed();
        RecyclerView doctors = PracticeScreens.view(PracticeScreens.waitForScreen(main, MyDoctorsFragment.class), R.id.recycler_view_my_doctors);
        SignedInApp.waitFor(() -> PracticeScreens.withText(doctors, "Ravi Kumar") != null);
    }

    /** My doctors: the search for a name, then the found doctor's picture. */
    private static DoctorProfileFragment openDoctorProfile(MainActivity main, String name) {
        MyDoctorsFragment myDoctors = PracticeScreens.waitForScreen(main, MyDoctorsFragment.class);
        PracticeScreens.typeInto(myDoctors, R.id.search_edit_text, name);
        PracticeScreens.tap(myDoctors, R.id.search_button);
        DoctorSearchFragment search = PracticeScreens.waitForScreen(main, DoctorSearchFragment.class);
        SignedInApp.waitFor(() -> search.getView().findViewById(R.id.profile_picture_view) != null);
        PracticeScreens.tap(search, R.id.profile_picture_view);
        DoctorProfileFragment profile = PracticeScreens.waitForScreen(main, DoctorProfileFragment.class);
        RecyclerView details = PracticeScreens.view(profile, R.id.recycler_view_profile);
        SignedInApp.waitFor(() -> PracticeScreens.withText(details, "Ravi Kumar") != null);
        return profile;
    }
}
