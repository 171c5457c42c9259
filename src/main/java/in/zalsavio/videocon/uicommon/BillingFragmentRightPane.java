/*
 * Drives the right-hand billing pane by binding a patient selector card, a bill items card, an
 * optional summary card and an optional patient info card found under one root view. Item
 * selection, unselection, deletion, quantity changes and direct or custom additions all end by
 * refreshing the summary totals, so the shown total follows each change to the bill. Custom
 * charges come from a dialog that the host shows through Callback, and the dialog's add event
 * feeds addCustomBillItem. State lives in BillingViewModel and MyPatientsViewModel, which
 * updateView reads to refill every card.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.BillItem;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

public class BillingFragmentRightPane {
    MyPatientsViewModel mMyPatientsViewModel;
    Settings mSettings;
    BillingFragmentBillItems mBillItems;
    BillingFragmentRightPaneSummary mPaneSummary;
    BillingViewModel mBillingViewModel;

    PatientSelectorCard mPatientSelectorCard;
    TextView mBillInfo;
    TextView mBillStatusInfo;
    CheckBox mNewPatient;
    CheckBox mReview;
    CheckBox mVip;
    Context mContext;
    /**
     * Optional outside listener, and only unselection events are passed on to it.
     */
    BillingFragmentBillItems.Listener mRelayBillItemListener;
    Callback mCallback;

    /**
     * Handles events from the bill items card. Selecting adds the item to the card under the
     * currently selected charge group, and every event then recomputes the summary totals.
     */
    BillingFragmentBillItems.Listener mBillItemListener = new BillingFragmentBillItems.Listener() {
        @Override
        public void onBillItemSelected(BillItem billItem) {
            //Handle Select of BillItem Item
            mBillItems.addBillItem(billItem, mMyPatientsViewModel.getSelectedChargeGroupId());
            mPaneSummary.updateBillTotal();
        }

        @Override
        public void onBillItemUnselected(BillItem billItem) {
            //Handle Unselect of BillItem Item
            mPaneSummary.updateBillTotal();
            // A relay is optional, and unlike the other events, unselection is forwarded when one
            // is set.
            if (mRelayBillItemListener != null) {
                mRelayBillItemListener.onBillItemUnselected(billItem);
            }
        }

        @Override
        public void onBillItemDeleted(BillItem billItem) {
            //Delete BillItem
            mPaneSummary.updateBillTotal();
        }

        @Override
        public void onBillItemQuantityChanged(BillItem billItem) {
            //BillItem Quantity changed
            mPaneSummary.updateBillTotal();
        }
    };

    /**
     * Opens the custom charge dialog with quantity entry on and the charge groups from
     * MyPatientsViewModel. Clicks are ignored until a Callback is set, because only the host can
     * show the dialog.
     */
    View.OnClickListener mOnAddCustomChargeListener = view -> {
        if (mCallback == null) {
            return;
        }
        CustomPracticeBillItemAddDialog customPracticeBillItemAddDialog = new CustomPracticeBillItemAddDialog();
        // The dialog reports its new item back through this field, which routes to
        // addCustomBillItem. The lambda reads the field at click time, so the field is already set
        // even though it is declared below.
        customPracticeBillItemAddDialog.mEventListener = this.mOnItemAddEventListener;
        customPracticeBillItemAddDialog.setEnableQuantity(true);
        customPracticeBillItemAddDialog.setBillChargeGroups(mMyPatientsViewModel.getBillChargeGroups());
        mCallback.showDialogFragment(customPracticeBillItemAddDialog, CustomPracticeBillItemAddDialog.TAG_NAME);
    };

    CustomPracticeBillItemAddDialog.CustomBillItemAddEventListener mOnItemAddEventListener = this::addCustomBillItem;

    public BillingFragmentRightPane(View rootView, BillingViewModel billingViewModel, MyPatientsViewModel myPatientsViewModel, Context context, Settings settings, FragmentManager fragmentManager) {
        final View patientSelectorView = rootView.findViewById(R.id.card_patient_selector);
        mContext = context;
        mBillingViewModel = billingViewModel;
        mMyPatientsViewModel = myPatientsViewModel;
        mSettings = settings;
        mPatientSelectorCard = new PatientSelectorCard(patientSelectorView);
        // Choosing a patient in the selector writes the choice to BillingViewModel.
        mPatientSelectorCard.mCallback = patient -> mBillingViewModel.setPatient(patient);

        final View billItemsView = rootView.findViewById(R.id.card_bill_items);
        // The bill items card shares both view models and reports back through mBillItemListener.
        mBillItems = new BillingFragmentBillItems(billItemsView, billingViewModel, mMyPatientsViewModel, context, BillingFragmentBillItems.VIEW_TYPE_APPLY_CHARGE);
        mBillItems.mListener = mBillItemListener;
        mBillItems.mFragmentManager = fragmentManager;

        final View summaryCard = rootView.findViewById(R.id.card_bill_summary);
        // The summary and patient info cards may be absent from the layout, and their fields then
        // stay null.
        if (summaryCard != null) {
            mPaneSummary = new BillingFragmentRightPaneSummary(summaryCard, billingViewModel, context, mOnAddCustomChargeListener);
        }

        final View patientInfoCard = rootView.findViewById(R.id.card_patient_info);
        if (patientInfoCard != null) {
            mNewPatient = patientInfoCard.findViewById(R.id.check_new_patient);
            mReview = patientInfoCard.findViewById(R.id.check_review_visit);
            mVip = patientInfoCard.findViewById(R.id.check_vip);
            mBillInfo = patientInfoCard.findViewById(R.id.tv_bill_info);
            mBillStatusInfo = patientInfoCard.findViewById(R.id.tv_bill_status_info);
        }
    }

    /**
     * Builds three lines for bill id, bill date and visit id, each after its label. A null visitId
     * leaves its label with nothing after it, while a null reference or date is appended as the
     * text null by string concatenation.
     */
    static String buildBillInfo(Context context, String billReference, String billDate, String visitId) {
        return context.getString(R.string.label_bill_id) + billReference
                + System.lineSeparator() + context.getString(R.string.label_bill_date) + billDate
                + System.lineSeparator() + context.getString(R.string.label_visit_id) +
                (visitId == null ? "" : visitId);
    }

    /**
     * Refills every card from BillingViewModel: the patient list and position, the bill items, the
     * totals, the visit flags, the bill info and the cancelled status.
     */
    void updateView() {
        mPatientSelectorCard.setPatients(mBillingViewModel.getPatientList(), mBillingViewModel.getPatientSpinnerPosition(), mBillingViewModel.getSelectedPracticeId());
        mBillItems.loadBillItems(-1);
        mPaneSummary.updateBillTotal();
        final QueueSlot queueSlot = mBillingViewModel.getQueueSlot();
        // Without a queue slot, the three checkboxes keep their current state.
        if (queueSlot != null) {
            mNewPatient.setChecked(queueSlot.newPatient);
            mReview.setChecked(queueSlot.reviewVisit);
            mVip.setChecked(queueSlot.vip);
        }
        mBillInfo.setText(buildBillInfo(mContext, mBillingViewModel.gteBillReference(), mBillingViewModel.getBillDate(), mBillingViewModel.getVisitId()));
        // The status line is shown only for a cancelled bill and is otherwise removed from layout.
        if (mBillingViewModel.isBillCancelled()) {
            mBillStatusInfo.setText(R.string.bill_status_cancelled);
            mBillStatusInfo.setVisibility(View.VISIBLE);
        } else {
            mBillStatusInfo.setVisibility(View.GONE);
        }
    }

    void setRelayBillItemListener(BillingFragmentBillItems.Listener billItemListener) {
        mRelayBillItemListener = billItemListener;
    }

    /**
     * Each part is null-checked, so this can run whichever cards the layout held.
     */
    void setEnabled(boolean enabled) {
        if (mPatientSelectorCard != null) {
            mPatientSelectorCard.setEnabled(enabled);
        }
        if (mBillItems != null) {
            mBillItems.setEnabled(enabled);
        }
        if (mPaneSummary != null) {
            mPaneSummary.setEnabled(enabled);
        }
    }

    /**
     * Records the item in BillingViewModel with the selected practice's address id and the app
     * language, then shows it in the items card and refreshes totals. With no practice selected,
     * the address id is 0.
     */
    void addBillItem(BillItem billItem) {
        int addressId = 0;
        if (mMyPatientsViewModel.getSelectedPractice() != null) {
            addressId = mMyPatientsViewModel.getSelectedPractice().getAddressId();
        }
        mBillingViewModel.addBillItem(billItem, addressId, mSettings.getLanguage());
        mBillItems.addBillItem(billItem, mMyPatientsViewModel.getSelectedChargeGroupId());
        mPaneSummary.updateBillTotal();
    }

    /**
     * Follows the same steps as addBillItem, but the items card takes its custom-item path.
     */
    void addCustomBillItem(BillItem billItem) {
        int addressId = 0;
        if (mMyPatientsViewModel.getSelectedPractice() != null) {
            addressId = mMyPatientsViewModel.getSelectedPractice().getAddressId();
        }
        mBillingViewModel.addBillItem(billItem, addressId, mSettings.getLanguage());
        // A chargeGroupId of 0 on the item falls back to the selected charge group. For example, 7
        // keeps 7, while 0 becomes whatever getSelectedChargeGroupId returns.
        mBillItems.addCustomBillItem(billItem, billItem.chargeGroupId != 0 ? billItem.chargeGroupId : mMyPatientsViewModel.getSelectedChargeGroupId());
        mPaneSummary.updateBillTotal();
    }

    /**
     * Lets the host show the custom charge dialog under the given tag.
     */
    interface Callback {
        void showDialogFragment(DialogFragment dialogFragment, String tagName);
    }
}
