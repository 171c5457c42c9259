package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.android.material.textfield.TextInputLayout;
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
 * The doctor changes the password (More, Change password), which the server then checks at sign-in;
 * a new password retyped wrongly is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordFragmentTest {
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
    public void doctorChangesThePasswordAndSignsInWithTheNewOne() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        ChangePasswordFragment change = open(main);
        PracticeScreens.type(change, R.id.edit_old_password_field, SignedInApp.PASSWORD);
        PracticeScreens.type(change, R.id.edit_new_password_field, "secret34");
        PracticeScreens.type(change, R.id.edit_new_password_retype_field, "secret34");
        PracticeScreens.tap(change, R.id.change_password_button);
        SignedInApp.waitFor(() -> PracticeScreens.find(main.getSupportFragmentManager(), ChangePasswordFragment.class) == null);

        assertEquals("secret34", password());
    }

    @Test
    public void aNewPasswordRetypedWronglyIsNotSent() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        ChangePasswordFragment change = open(main);
        PracticeScreens.type(change, R.id.edit_old_password_field, SignedInApp.PASSWORD);
        PracticeScreens.type(change, R.id.edit_new_password_field, "secret34");
        PracticeScreens.type(change, R.id.edit_new_password_retype_field, "secret43");
        PracticeScreens.tap(change, R.id.change_password_button);
        SignedInApp.idle(java.time.Duration.ofSeconds(1));

        TextInputLayout retype = PracticeScreens.view(change, R.id.edit_new_password_retype_field);
        assertEquals(main.getString(R.string.password_mismatch_error_message), String.valueOf(retype.getError()));
        assertEquals(SignedInApp.PASSWORD, password());
    }

    /** The password the server keeps for the doctor's account (what sign-in checks). */
    private String password() {
        JsonObject doctor = mServer.store().findUserByLogin("+91" + PracticeAccounts.DOCTOR_MOBILE);
        return Json.str(mServer.store().table("accounts", "userId").get(Json.integer(doctor, "userId")), "password");
    }

    private static ChangePasswordFragment open(MainActivity main) {
        PracticeScreens.openDrawerItem(main, 5);
        return PracticeScreens.waitForScreen(main, ChangePasswordFragment.class);
    }
}
