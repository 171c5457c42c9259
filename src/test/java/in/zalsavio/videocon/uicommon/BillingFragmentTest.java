package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import com.cashfree.pg.GatewayActivity;
import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import stubserver.Json;
import stubserver.Server;

/**
 * The doctor bills the patient in consultation from the queue, on a phone (BillingFragment and
 * BillCollectionFragment): a custom charge, the collection in cash, the end of the consultation
 * from the bill, the bill sent to the patient and viewed from the patient's notification, the cash in the session's collection statistics,
 * the patient's online payment of the sent bill, a bill kept pending in the queue's list and collected from it,
 * and a charge stepped past 1,000 in its value editor, and one below 10 not stepped below zero.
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
        paidShown();

        JsonObject summary = Json.obj(mScreens.bill(), "billSummary");
        assertEquals(800.0, summary.get("totalBillAmount").getAsDouble(), 0.001);
        assertEquals(800.0, summary.get("totalPaidAmount").getAsDouble(), 0.001);

        mScreens.tap(R.id.button_done);
        mScreens.shown(MyPatientsQueueFragment.class);
    }

    @Test
    public void aLoneDecimalPointAsTheCustomChargeIsNotAdded() {
        mScreens.slotAction(BillingScreens.ACTION_BILL);
        billShown();

        mScreens.tap(R.id.button_add_custom_charge);
        Dialog add = mScreens.dialog(CustomPracticeBillItemAddDialog.class);
        BillingScreens.type(add, R.id.text_input_description_field, "X-ray");
        BillingScreens.type(add, R.id.text_input_charges_field, ".");
        BillingScreens.tap(add, R.id.button_add);
        assertTrue(add.isShowing());
        assertEquals("500.00", mScreens.text(R.id.label_total_amount));
    }

    @Test
    public void chargeIsSteppedPastAThousandAndSelected() {
        mScreens.slotAction(BillingScreens.ACTION_BILL);
        billShown();
        BillingScreens.tapText(mScreens.find(BillingFragment.class), "500.00");  // the Consultation's charge
        Dialog editor = mScreens.dialog(ValueEditorDialogFragment.class);
        BillingScreens.type(editor, R.id.label_figure, "980");
        BillingScreens.tap(editor, R.id.button_increment_up);
        BillingScreens.tap(editor, R.id.button_increment_up);  // from 1030 to 1080
        BillingScreens.tap(editor, R.id.button_select);
        assertEquals("1080.00", mScreens.text(R.id.label_total_amount));

        BillingScreens.tapText(mScreens.find(BillingFragment.class), "1080.00");  // opens at 1080
        editor = mScreens.dialog(ValueEditorDialogFragment.class);
        BillingScreens.tap(editor, R.id.button_decrement_left);
        BillingScreens.tap(editor, R.id.button_select);
        assertEquals("1070.00", mScreens.text(R.id.label_total_amount));
    }

    @Test
    public void aChargeBelowTenIsNotSteppedBelowZero() {
        mScreens.slotAction(BillingScreens.ACTION_BILL);
        billShown();
        BillingScreens.tapText(mScreens.find(BillingFragment.class), "500.00");  // the Consultation's charge
        Dialog editor = mScreens.dialog(ValueEditorDialogFragment.class);
        BillingScreens.type(editor, R.id.label_figure, "5");
        BillingScreens.tap(editor, R.id.button_decrement_left);
        BillingScreens.tap(editor, R.id.button_select);
        assertEquals("5.00", mScreens.text(R.id.label_total_amount));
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

        mScreens.signInAsThePatient();
        shadowOf(mScreens.main).clickMenuItem(R.id.action_notifications);
        NotificationsFragment notifications = mScreens.shown(NotificationsFragment.class);
        SignedInApp.waitFor(() -> QueueScreens.shownTexts(notifications.getView()).contains("500.00"));
        BillingScreens.tap(notifications, R.id.more_button);
        PopupMenu responses = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(responses).getOnMenuItemClickListener().onMenuItemClick(responses.getMenu().getItem(0));
        QueueScreens.settle();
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
        paidShown();
        mScreens.tap(R.id.button_done);
        mScreens.shown(MyPatientsQueueFragment.class);

        mScreens.tap(R.id.more_button);
        PopupMenu actions = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(actions).getOnMenuItemClickListener()
                .onMenuItemClick(actions.getMenu().findItem(R.id.action_statistics));
        QueueScreens.settle();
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

    @Test
    public void patientsOnlinePaymentIsCancelledAndTheBalanceKept() {
        mScreens.slotAction(BillingScreens.ACTION_BILL);
        billShown();
        mScreens.tap(R.id.button_send_bill);
        mScreens.shown(BillCollectionFragment.class);

        mScreens.signInAsThePatient();
        // her appointments arrive first, each with its bill's icon
        SignedInApp.waitFor(() -> BillingScreens.first(mScreens.main.getWindow().getDecorView(),
                v -> v.getId() == R.id.icon_billing_status && v.isShown()) != null);
        mScreens.tap(R.id.icon_billing_status);  // the bill of her first appointment, the billed one
        billShown();
        mScreens.tap(R.id.button_pay_bill);
        BillCollectionFragment collection = mScreens.shown(BillCollectionFragment.class);
        View list = collection.getView().findViewById(R.id.expandable_list_items);
        String modes = QueueScreens.shownTexts(list);
        assertFalse(modes.contains(mApp.getString(R.string.payment_type_cash)));
        String online = mApp.getString(R.string.payment_type_payment_gateway);
        BillingScreens.touch(BillingScreens.first(list, v -> v instanceof TextView && online.contentEquals(((TextView) v).getText())));

        ShadowActivity.IntentForResult[] gatewayStarted = new ShadowActivity.IntentForResult[1];
        SignedInApp.waitFor(() -> {  // past what sign-in asked for (the permissions)
            for (ShadowActivity.IntentForResult i; gatewayStarted[0] == null
                    && (i = shadowOf(mScreens.main).getNextStartedActivityForResult()) != null; ) {
                gatewayStarted[0] = i.intent.getComponent() != null
                        && GatewayActivity.class.getName().equals(i.intent.getComponent().getClassName()) ? i : null;
            }
            return gatewayStarted[0] != null;
        });
        ShadowActivity.IntentForResult started = gatewayStarted[0];
        GatewayActivity gateway = Robolectric.buildActivity(GatewayActivity.class, started.intent).setup().get();
        shadowOf(mScreens.main).receiveResult(started.intent, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        QueueScreens.settle();
        assertTrue(QueueScreens.shownTexts(mScreens.main.getWindow().getDecorView()).contains("CANCELLED"));
        assertTrue(QueueScreens.shownTexts(list).contains(mApp.getString(R.string.balance) + "\n500.00"));
        assertEquals(0.0, Json.obj(mScreens.bill(), "billSummary").get("totalPaidAmount").getAsDouble(), 0.001);
    }

    @Test
    public void pendingBillIsKeptThenCollectedAndLeavesTheList() {
        mScreens.slotAction(BillingScreens.ACTION_END_CONSULTATION);
        billShown();
        mScreens.tap(R.id.button_end_consultation);
        MyPatientsQueueFragment queue = mScreens.shown(MyPatientsQueueFragment.class);
        String pending = mApp.getString(R.string.billing_waiting_users_label, 1);
        SignedInApp.waitFor(() -> QueueScreens.shownTexts(queue.getView()).contains(pending));
        BillingScreens.tapText(queue, pending);  // the list opens
        BillingScreens.tapText(queue, "500/-");
        billShown();
        mScreens.tap(R.id.button_collect);
        mScreens.shown(BillCollectionFragment.class);
        mScreens.tap(R.id.button_done);  // the visit's end with 500 due: asked first
        ((AlertDialog) mScreens.dialog(BillCollectionMessageDialog.class)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MyPatientsQueueFragment kept = mScreens.shown(MyPatientsQueueFragment.class);
        SignedInApp.waitFor(() -> QueueScreens.shownTexts(kept.getView()).contains("500/-"));

        BillingScreens.tapText(kept, "500/-");
        billShown();
        mScreens.tap(R.id.button_collect);
        mScreens.shown(BillCollectionFragment.class);
        mScreens.tapItem(R.id.expandable_list_items, mApp.getString(R.string.payment_type_cash));
        BillingScreens.tap(mScreens.dialog(BillAccountCollectionDialog.class), R.id.button_collect);
        SignedInApp.waitFor(() -> Json.array(mScreens.bill(), "billPayments").size() == 1);
        paidShown();
        mScreens.tap(R.id.button_done);
        MyPatientsQueueFragment paid = mScreens.shown(MyPatientsQueueFragment.class);
        SignedInApp.waitFor(() -> !QueueScreens.shownTexts(paid.getView()).contains(pending));
    }

    /** Waits for the collection screen to show the payment's answer, nothing due: Done asks first while some is. */
    private void paidShown() {
        SignedInApp.waitFor(() -> QueueScreens.shownTexts(mScreens.main.findViewById(R.id.expandable_list_items))
                .contains(mApp.getString(R.string.balance) + "\n0.00"));
    }

    /** Waits for the bill screen and the bill's total of 500.00: its buttons refuse a bill not yet arrived. */
    private void billShown() {
        mScreens.shown(BillingFragment.class);
        SignedInApp.waitFor(() -> "500.00".equals(mScreens.text(R.id.label_total_amount)));
    }
}
