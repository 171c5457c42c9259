package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ExpandableListView;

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
 * The doctor adds the practice's UPI account in its Bank details tab: the UPI type's menu, Add,
 * the account's name and UPI ID; opened again, UPI lists the account, and the server keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeBankDetailsFragmentTest {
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
    public void doctorAddsAUpiAccount() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openPractice(main, "City Clinic", main.getString(R.string.bank_details));
        PracticeBankDetailsFragment bank = PracticeScreens.screen(main, PracticeBankDetailsFragment.class);
        ExpandableListView accounts = PracticeScreens.view(bank, R.id.expandable_list_payment_accounts);
        SignedInApp.waitFor(() -> PracticeScreens.withText(accounts, "UPI") != null);
        android.view.View upi = (android.view.View) PracticeScreens.withText(accounts, "UPI").getParent().getParent();
        PracticeScreens.tap(upi.findViewById(R.id.button_overflow_menu));
        PracticeScreens.chooseFromMenu(R.id.action_add);

        PracticeBankDetailsAddFragment account = PracticeScreens.waitForScreen(main, PracticeBankDetailsAddFragment.class);
        PracticeScreens.type(account, R.id.text_input_account_name_field, "City Clinic");
        PracticeScreens.type(account, R.id.text_input_account_address_field, "cityclinic@upi");
        PracticeScreens.tap(account, R.id.checkbox_set_default);
        PracticeScreens.tap(account, R.id.button_add);

        SignedInApp.waitFor(() -> bank.getChildFragmentManager().getBackStackEntryCount() == 0);
        SignedInApp.idle(java.time.Duration.ofMillis(300));
        android.view.View upiAgain = (android.view.View) PracticeScreens.withText(accounts, "UPI").getParent();
        PracticeScreens.tap(upiAgain);
        SignedInApp.waitFor(() -> PracticeScreens.withText(accounts, "cityclinic@upi" + main.getString(R.string.bank_default_account)) != null);
        JsonObject kept = mServer.store().table("paymentAccounts").all().iterator().next();
        assertEquals(mPracticeId, Json.integer(kept, "enterpriseId"));
        assertEquals(4, Json.integer(kept, "paymentTypeId"));
        assertTrue(Json.bool(kept, "defaultAccount"));
    }
}
