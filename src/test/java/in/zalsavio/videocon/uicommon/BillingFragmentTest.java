package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import stubserver.Json;
import stubserver.Server;

/**
 * The doctor bills the patient in consultation from the queue, on a phone (BillingFragment and
 * BillCollectionFragment): a custom charge, the collection in cash, the end of the consultation
 * from the bill, the bill sent to the patient and viewed from the patient's notification, and the cash in the session's collection statistics.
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
        billShown();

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
        SignedInApp.waitFor(() -> QueueScreens.shownTexts(mScreens.main.findViewById(R.id.expandable_list_items)).contains("0.00"));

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
    public void sentBillIsViewedByThePatientFromTheNotification() {
        mScreens.slotAction(BillingScreens.ACTION_BILL);
        billShown();

        mScreens.tap(R.id.button_send_bill);
        mScreens.shown(BillCollectionFragment.class);
        synchronized (mServer.store()) {
            JsonObject sent = mServer.store().table("notifications", "uniqueId").first(n ->
                    Json.integer(n, "toUserId") == mScreens.fixture.patientId && Json.integer(n, "notificationTypeId") == 16);
            assertNotNull(sent);
            assertEquals(Json.integer(Json.obj(mScreens.bill(), "billSummary"), "id"), Json.integer(sent, "billId"));
            assertTrue(Json.str(sent, "message").contains("500.00"));
        }

        mScreens.main.onNavigationDrawerItemSelected(11);  // sign out
        BillingScreens.settle();
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            // the sign-in screen (SignedInApp starts its own) and what the doctor's screen started
        }
        mScreens.main = SignedInApp.signIn(mApp, BillingFixture.PATIENT_MOBILE, SignedInApp.PASSWORD);
        SignedInApp.waitFor(() -> mScreens.main.findViewById(R.id.skip_button) != null);
        mScreens.tap(R.id.skip_button);  // past the demography form
        shadowOf(mScreens.main).clickMenuItem(R.id.action_notifications);
        NotificationsFragment notifications = mScreens.shown(NotificationsFragment.class);
        SignedInApp.waitFor(() -> QueueScreens.shownTexts(notifications.getView()).contains("500.00"));
        BillingScreens.tap(notifications, R.id.more_button);
        PopupMenu responses = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(responses).getOnMenuItemClickListener().onMenuItemClick(responses.getMenu().getItem(0));
        BillingScreens.settle();
        billShown();
    }

    @Test
    public void cashCollectedShowsInTheSessionsCollection() {
        mScreens.slotAction(BillingScreens.ACTION_BILL);
        billShown();
        mScreens.tap(R.id.button_collect);
        mScreens.shown(BillCollectionFragment.class);
        mScreens.tapItem(R.id.expandable_list_items, mApp.getString(R.string.payment_type_cash));
        BillingScreens.tap(mScreens.dialog(BillAccountCollectionDialog.class), R.id.button_collect);
        SignedInApp.waitFor(() -> Json.array(mScreens.bill(), "billPayments").size() == 1);
        mScreens.tap(R.id.button_done);
        mScreens.shown(MyPatientsQueueFragment.class);

        mScreens.tap(R.id.more_button);
        PopupMenu actions = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(actions).getOnMenuItemClickListener()
                .onMenuItemClick(actions.getMenu().findItem(R.id.action_statistics));
        BillingScreens.settle();
        TabLayout tabs = mScreens.main.findViewById(R.id.queue_type_tabs);
        SignedInApp.waitFor(() -> tabs.getTabCount() > 1);
        assertEquals(mApp.getString(R.string.collection), String.valueOf(tabs.getTabAt(1).getText()));
        tabs.getTabAt(1).select();
        BillCollectionsStatisticsFragment collection = mScreens.shown(BillCollectionsStatisticsFragment.class);
        ExpandableListView list = collection.getView().findViewById(R.id.list_view_collections);
        SignedInApp.waitFor(() -> QueueScreens.shownTexts(list).contains(mApp.getString(R.string.already_collected) + "\n500.00"));
        BillingScreens.tapItem(list, mApp.getString(R.string.already_collected));
        assertTrue(QueueScreens.shownTexts(list).contains(mApp.getString(R.string.payment_type_cash) + "\n500.00"));
    }

    /** Waits for the bill screen and the bill's total of 500.00: its buttons refuse a bill not yet arrived. */
    private void billShown() {
        mScreens.shown(BillingFragment.class);
        SignedInApp.waitFor(() -> "500.00".equals(mScreens.text(R.id.label_total_amount)));
    }
}
