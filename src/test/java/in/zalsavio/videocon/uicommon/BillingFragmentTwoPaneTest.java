package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import stubserver.Json;
import stubserver.Server;

/**
 * The doctor bills the patient in consultation on a tablet (BillingFragmentTwoPane, opened as the
 * bill icon of the queue row opens it): a waiver and the collection of the rest, a refund of what was paid
 * too much, the bill cancelled with a reason from the patient's bills, an advance payment, the search of its
 * charges, a custom charge whose quantity is typed key by key. And the same queue on a phone turned to landscape.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw600dp-w960dp-h600dp-land")
public class BillingFragmentTwoPaneTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;
    private BillingScreens mScreens;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        mScreens = new BillingScreens(mApp, mServer);
        mScreens.signIn(BillingFixture.DOCTOR_MOBILE);
        mScreens.openQueue();
        if (mApp.getResources().getBoolean(R.bool.isMobile)) {
            return;  // a phone's queue (a test of its own qualifiers)
        }
        mScreens.billFromTheQueue();
        mScreens.shown(BillingFragmentTwoPane.class);
        SignedInApp.waitFor(() -> "500.00".equals(mScreens.text(R.id.tv_balance_value)));
    }

    @After
    public void tearDown() {
        SignedInApp.stop(mServer);
    }

    @Test
    public void waivedBillIsCollectedInFull() {
        mScreens.tap(R.id.button_waive_bill);
        Dialog waive = mScreens.dialog(BillAccountCollectionDialog.class);
        BillingScreens.type(waive, R.id.text_input_amount_field, "100");
        BillingScreens.type(waive, R.id.text_input_comment_field, "Senior citizen");
        BillingScreens.tap(waive, R.id.button_collect);
        SignedInApp.waitFor(() -> "400.00".equals(mScreens.text(R.id.tv_balance_value)));

        collectInCash(null);
        JsonObject summary = Json.obj(mScreens.bill(), "billSummary");
        assertEquals(400.0, summary.get("totalBillAmount").getAsDouble(), 0.001);
        assertEquals(400.0, summary.get("totalPaidAmount").getAsDouble(), 0.001);
    }

    @Test
    public void overpaymentIsRefunded() {
        collectInCash("600");
        mScreens.tap(R.id.button_back);
        mScreens.shown(BillingFragmentTwoPane.class);

        mScreens.tap(R.id.button_refund_bill);
        Dialog refund = mScreens.dialog(BillAccountCollectionDialog.class);
        BillingScreens.type(refund, R.id.text_input_amount_field, "100");
        BillingScreens.tap(refund, R.id.button_collect);
        SignedInApp.waitFor(() -> Json.array(mScreens.bill(), "billPayments").size() == 2);
        JsonObject summary = Json.obj(mScreens.bill(), "billSummary");
        assertEquals(500.0, summary.get("totalPaidAmount").getAsDouble(), 0.001);
    }

    @Test
    public void billIsCancelledWithAReasonFromThePatientsBills() {
        mScreens.tap(R.id.button_save_bill);
        mScreens.shown(MyPatientsQueueFragment.class);
        mScreens.billFromTheQueue();
        mScreens.shown(BillingFragmentTwoPane.class);

        mScreens.tap(R.id.button_bill_history);
        mScreens.shown(BillHistoryFragment.class);
        String reference = Json.str(Json.obj(mScreens.bill(), "billSummary"), "billReference");
        SignedInApp.waitFor(() -> reference.equals(mScreens.text(R.id.tv_bill_id)));
        mScreens.tap(R.id.tv_bill_id);
        mScreens.tap(R.id.button_cancel_bill);
        Dialog cancel = mScreens.dialog(BillCancelConfirmationDialog.class);
        BillingScreens.type(cancel, R.id.text_input_comment_field, "Billed twice");
        BillingScreens.tap(cancel, R.id.button_cancel_bill);

        SignedInApp.waitFor(() -> Json.integer(Json.obj(mScreens.bill(), "billSummary"), "billStatusId") == 4);
        assertEquals("Billed twice", Json.str(Json.obj(mScreens.bill(), "billSummary"), "comment"));
        // the app's answer came after the server's change: the bill's panes show it once it is in
        BillHistoryFragment history = mScreens.find(BillHistoryFragment.class);
        SignedInApp.waitFor(() -> !history.mBillingViewModel.isBusy());
        mScreens.tap(R.id.tv_bill_id);
        assertEquals(mApp.getString(R.string.bill_status_cancelled), mScreens.text(R.id.tv_bill_status_info));
    }

    @Test
    public void advancePaymentIsReceived() {
        mScreens.tap(R.id.button_advance_payment);
        mScreens.shown(BillAdvancePaymentFragment.class);
        mScreens.tapItem(R.id.grid_payment_modes, mApp.getString(R.string.payment_type_cash));
        Dialog cash = mScreens.dialog(BillAccountCollectionDialog.class);
        BillingScreens.type(cash, R.id.text_input_amount_field, "1000");
        BillingScreens.tap(cash, R.id.button_collect);

        SignedInApp.waitFor(() -> mScreens.text(R.id.label_advance_received_amount) != null);
        assertTrue(mScreens.text(R.id.label_advance_payment_balance).contains("1000"));
        synchronized (mServer.store()) {
            double received = 0;
            for (JsonObject advance : mServer.store().table("billAdvances").all()) {
                received += advance.get("advanceAmount").getAsDouble();
            }
            assertEquals(1000.0, received, 0.001);
        }
    }

    /** A custom charge of 150 tablets at 2, its quantity typed a key at a time as a keyboard commits it. */
    @Test
    public void aCustomChargesQuantityIsTypedKeyByKey() {
        mScreens.tap(R.id.button_add_custom_charge);
        Dialog add = mScreens.dialog(CustomPracticeBillItemAddDialog.class);
        BillingScreens.type(add, R.id.text_input_description_field, "Tablets");
        BillingScreens.type(add, R.id.text_input_unit_price_field, "2");
        TextView quantity = add.findViewById(R.id.edit_text_quantity_field);
        quantity.requestFocus();
        android.text.Selection.selectAll((android.text.Spannable) quantity.getText());
        for (String key : new String[]{"1", "5", "0"}) {
            android.text.Editable text = (android.text.Editable) quantity.getText();
            int start = android.text.Selection.getSelectionStart(text);
            int end = android.text.Selection.getSelectionEnd(text);
            text.replace(Math.min(start, end), Math.max(start, end), key);
        }
        assertEquals("150", quantity.getText().toString());
        BillingScreens.tap(add, R.id.button_add);
        SignedInApp.waitFor(() -> "800.00".equals(mScreens.text(R.id.tv_balance_value)));
    }

    /** The left pane's search of the charges not yet on the bill (Dressing), typed with a capital. */
    @Test
    public void chargeSearchFindsACapitalisedName() {
        TextView search = (TextView) BillingScreens.first(mScreens.main.getWindow().getDecorView(),
                v -> v.getId() == R.id.txt_search_bill_item && v.isShown());
        search.setText("Dress");
        QueueScreens.settle();
        assertEquals("Dressing", mScreens.text(R.id.label_name));
    }

    /** A phone turned to landscape: its queue shows the rows below the session, each row's own buttons free to touch. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void aLandscapePhonesQueueRowsCanBeTouched() {
        // the second row, Asha booked for later: its Check in, touched where it shows
        View checkIn = BillingScreens.first(mScreens.main.getWindow().getDecorView(), v -> v instanceof Button
                && v.isShown() && mApp.getString(R.string.action_check_in).contentEquals(((Button) v).getText()));
        BillingScreens.touch(checkIn);
        SignedInApp.waitFor(() -> Json.bool(mScreens.fixture.booked, "checkedIn"));
    }

    /** Collect, then a cash payment of the amount given (null: the balance the dialog offers). */
    private void collectInCash(String amount) {
        mScreens.tap(R.id.button_collect_bill);
        mScreens.shown(BillCollectionFragmentEx.class);
        mScreens.tapItem(R.id.grid_payment_modes, mApp.getString(R.string.payment_type_cash));
        Dialog cash = mScreens.dialog(BillAccountCollectionDialog.class);
        if (amount != null) {
            BillingScreens.type(cash, R.id.text_input_amount_field, amount);
        }
        BillingScreens.tap(cash, R.id.button_collect);
        SignedInApp.waitFor(() -> mScreens.text(R.id.label_payment_date) != null);
    }
}
