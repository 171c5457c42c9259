package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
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
 * The doctor adds a charge the practice bills in its Charges tab (description, amount, ticked on
 * a new bill); the tab lists it and the server keeps it; a charge without a description is not
 * sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfessionPracticeChargesFragmentTest {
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
    public void doctorAddsACharge() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        ProfessionPracticeChargesAddFragment charge = openNewCharge(main);
        PracticeScreens.type(charge, R.id.text_input_description_field, "Dressing");
        PracticeScreens.type(charge, R.id.text_input_charges_field, "200");
        PracticeScreens.tap(charge, R.id.radio_button_default_yes_field);
        PracticeScreens.tap(charge, R.id.update_button);

        ProfessionPracticeChargesFragment charges = PracticeScreens.screen(main, ProfessionPracticeChargesFragment.class);
        RecyclerView list = PracticeScreens.view(charges, R.id.recycler_view_charges);
        SignedInApp.waitFor(() -> charges.getChildFragmentManager().getBackStackEntryCount() == 0 && list.getChildCount() == 1);
        assertEquals(Collections.singletonList("Dressing"), PracticeScreens.rows(list, R.id.label_name));
        JsonObject kept = mServer.store().table("billPracticeCharges").all().iterator().next();
        assertEquals(mPracticeId, Json.integer(kept, "enterpriseId"));
        assertEquals(200, kept.get("chargeAmount").getAsDouble(), 0.001);
        assertTrue(Json.bool(kept, "checkedByDefault"));
    }

    @Test
    public void aChargeWithoutADescriptionIsNotSent() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        ProfessionPracticeChargesAddFragment charge = openNewCharge(main);
        PracticeScreens.type(charge, R.id.text_input_charges_field, "200");
        PracticeScreens.tap(charge, R.id.update_button);

        TextInputLayout description = PracticeScreens.view(charge, R.id.text_input_description_field);
        assertEquals(main.getString(R.string.charge_desc_validation_message), String.valueOf(description.getError()));
        assertEquals(0, mServer.store().table("billPracticeCharges").size());
    }

    @Test
    public void editingAChargeKeepsItsDecimals() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        ProfessionPracticeChargesAddFragment charge = openNewCharge(main);
        PracticeScreens.type(charge, R.id.text_input_description_field, "Dressing");
        PracticeScreens.type(charge, R.id.text_input_charges_field, "12.5");
        PracticeScreens.tap(charge, R.id.update_button);
        ProfessionPracticeChargesFragment charges = PracticeScreens.screen(main, ProfessionPracticeChargesFragment.class);
        RecyclerView list = PracticeScreens.view(charges, R.id.recycler_view_charges);
        SignedInApp.waitFor(() -> charges.getChildFragmentManager().getBackStackEntryCount() == 0 && list.getChildCount() == 1);

        PracticeScreens.tap(list.getChildAt(0));
        ProfessionPracticeChargesAddFragment edit = PracticeScreens.waitForScreen(main, ProfessionPracticeChargesAddFragment.class);
        TextInputLayout amount = PracticeScreens.view(edit, R.id.text_input_charges_field);
        assertEquals("12.5", amount.getEditText().getText().toString());
        PracticeScreens.tap(edit, R.id.update_button);
        SignedInApp.waitFor(() -> charges.getChildFragmentManager().getBackStackEntryCount() == 0);
        SignedInApp.idle(java.time.Duration.ofMillis(300));
        JsonObject kept = mServer.store().table("billPracticeCharges").all().iterator().next();
        assertEquals(12.5, kept.get("chargeAmount").getAsDouble(), 0.001);
    }

    private static ProfessionPracticeChargesAddFragment openNewCharge(MainActivity main) {
        PracticeScreens.openPractice(main, "City Clinic", main.getString(R.string.charges_title));
        PracticeScreens.tap(PracticeScreens.screen(main, ProfessionPracticeChargesFragment.class), R.id.fab_add_charge);
        return PracticeScreens.waitForScreen(main, ProfessionPracticeChargesAddFragment.class);
    }
}
