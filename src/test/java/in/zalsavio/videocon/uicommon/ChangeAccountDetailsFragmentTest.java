package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;

import android.app.Application;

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

/** The doctor gives an e-mail in the account details (More, Change account details). */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountDetailsFragmentTest {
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
    public void doctorGivesAnEmail() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openDrawerItem(main, 6);
        ChangeAccountDetailsFragment details = PracticeScreens.waitForScreen(main, ChangeAccountDetailsFragment.class);
        PracticeScreens.type(details, R.id.edit_text_mobile_number_field, "+91" + PracticeAccounts.DOCTOR_MOBILE);
        PracticeScreens.type(details, R.id.edit_text_email_field, "ravi@example.com");
        PracticeScreens.tap(details, R.id.change_details_button);

        JsonObject doctor = mServer.store().findUserByLogin("+91" + PracticeAccounts.DOCTOR_MOBILE);
        SignedInApp.waitFor(() -> "ravi@example.com".equals(Json.field(doctor, 2)));
        SignedInApp.waitFor(() -> PracticeScreens.find(main.getSupportFragmentManager(), ChangeAccountDetailsFragment.class) == null);
        assertEquals("+91" + PracticeAccounts.DOCTOR_MOBILE, Json.field(doctor, 1));
    }
}
