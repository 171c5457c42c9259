package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import stubserver.Json;
import stubserver.Server;

/**
 * The doctor bills the patient in consultation from the queue, on a phone (BillingFragment and
 * BillCollectionFragment): a custom charge, the collection in cash, the end of the consultation
 * from the bill, and the bill sent to the patient.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingFragmentTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;
    private BillingScreens mScreens;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        mScreens = new BillingScreens(mApp, mServer);
        mScreens.signIn(BillingFixture.DOCTOR_MOBILE);
        mScreens.openQueue();
    }

    @After
    public void tearDown() {
        SignedInApp.stop(mServer);
    }

    @Test
    public void customChargeIsBilledAndCollectedInCash() {
        mScreens.slotAction(BillingScreens.ACTION_BILL);
        mScreens.shown(BillingFragment.class);
        assertEquals("500.00", mScreens.text(R.id.label_total_amount));

        mScreens.tap(R.id.button_add_custom_charge);
        Dialog add = mScreens.dialog(CustomPracticeBillItemAddDialog.class);
        BillingScreens.type(add, R.id.text_input_description_field, "X-ray");
        BillingScreens.type(add, R.id.text_input_charges_field, "300");
        BillingScreens.tap(add, R.id.button_add);
        assertEquals("800.00", mScreens.text(R.id.label_total_amount));

        mScreens.tap(R.id.button_collect);
        mScreens.shown(BillCollectionFragment.class);
        mScreens.tapItem(R.id.expandable_list_items, mApp.getString(R.string.payment_type_cash));
        Dialog cash = mScreens.dialog(BillAccountCollectionDialog.class);
        assertEquals("800", ((android.widget.TextView) cash.findViewById(R.id.edit_text_charges_field)).getText().toString());
        BillingScreens.tap(cash, R.id.button_collect);
        SignedInApp.waitFor(() -> BillingScreens.shownTexts(mScreens.main.findViewById(R.id.expandable_list_items)).contains("0.00"));

        JsonObject summary = Json.obj(mScreens.bill(), "billSummary");
        assertEquals(800.0, summary.get("totalBillAmount").getAsDouble(), 0.001);
        assertEquals(800.0, summary.get("totalPaidAmount").getAsDouble(), 0.001);

        mScreens.tap(R.id.button_done);
        mScreens.shown(MyPatientsQueueFragment.class);
    }

    @Test
    public void endingTheConsultationFromTheBillEndsTheVisit() {
        mScreens.slotAction(BillingScreens.ACTION_END_CONSULTATION);
        mScreens.shown(BillingFragment.class);

        mScreens.tap(R.id.button_end_consultation);
        mScreens.shown(MyPatientsQueueFragment.class);
        assertNotNull(mScreens.bill());
        SignedInApp.waitFor(() -> {
            synchronized (mServer.store()) {
                return Json.integer(mScreens.fixture.slot, "slotStatus") == 7;
            }
        });
    }

    @Test
    public void sentBillReachesThePatientsNotifications() {
        mScreens.slotAction(BillingScreens.ACTION_BILL);
        mScreens.shown(BillingFragment.class);

        mScreens.tap(R.id.button_send_bill);
        mScreens.shown(BillCollectionFragment.class);
        synchronized (mServer.store()) {
            JsonObject sent = mServer.store().table("notifications", "uniqueId").first(n ->
                    Json.integer(n, "toUserId") == mScreens.fixture.patientId && Json.integer(n, "notificationTypeId") == 16);
            assertNotNull(sent);
            assertEquals(Json.integer(Json.obj(mScreens.bill(), "billSummary"), "id"), Json.integer(sent, "billId"));
            assertTrue(Json.str(sent, "message").contains("500.00"));
        }
    }
}
