/*
 * Builds the left billing pane from a doctor selector card, a charge group and payer filter card,
 * and a select-charge bill item list. A filter change reloads the list for the chosen charge group
 * and payer. Picking a doctor stores it in BillingViewModel and shows an error dialog if the view
 * model rejects it. mBillItemListener handles list events and relays selection of default-checked
 * items to the optional listener given to setRelayBillItemListener.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.BillItem;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

public class BillingFragmentLeftPane {

    BillingViewModel mBillingViewModel;
    MyPatientsViewModel mMyPatientsViewModel;
    Context mContext;
    DoctorSelectorCard mDoctorSelectorCard;
    BillingFragmentLeftPaneFilter mPaneFilter;
    BillingFragmentBillItems mBillItems;

    public BillingFragmentLeftPane(View rootView, BillingViewModel billingViewModel, MyPatientsViewModel myPatientsViewModel, Context context, FragmentManager fragmentManager) {
        this.mBillingViewModel = billingViewModel;
        this.mMyPatientsViewModel = myPatientsViewModel;
        this.mContext = context;

        // InitDoctorCard
        View parent = rootView.findViewById(R.id.card_doctor_selector);
        mDoctorSelectorCard = new DoctorSelectorCard(parent);
        // The card starts on the doctor list and spinner position held by BillingViewModel.
        mDoctorSelectorCard.setDoctors(mBillingViewModel.getDoctorList(), mBillingViewModel.getServicedByUserSpinnerPosition());

        // InitPaneFilter
        View paneFilterView = rootView.findViewById(R.id.card_bill_filter);
        mPaneFilter = new BillingFragmentLeftPaneFilter(paneFilterView, myPatientsViewModel, billingViewModel);
        // The filter is constructed before its callback is set, so the callback is not assigned
        // during the filter's own setup.
        mPaneFilter.mCallback = mFilterCallback;

        // InitBillItemList
        View billItemView = rootView.findViewById(R.id.card_bill_items);
        mBillItems = new BillingFragmentBillItems(billItemView, billingViewModel, mMyPatientsViewModel, context, BillingFragmentBillItems.VIEW_TYPE_SELECT_CHARGE);
        mBillItems.mListener = mBillItemListener;
        mBillItems.mFragmentManager = fragmentManager;         // Needed to open BillItemEditorDialog
        // The doctor is stored before it is checked, so an invalid choice is still saved while the
        // error is shown.
        mDoctorSelectorCard.mCallback = user -> {
            mBillingViewModel.setSelectedDoctor(user);
            if(!mBillingViewModel.isValidDoctorSelected()){
                Util.showError(context, R.string.error_title_billing, context.getString(R.string.error_message_billing_empty_doctor));
            }
        };
    }

    // Refresh the doctor card and reload the bill items
    void updateView() {
        updateDoctorCard();
        // Reloads using the charge group id last stored by the filter, without a payer id.
        mBillItems.loadBillItems(mMyPatientsViewModel.getSelectedChargeGroupId());
    }

    void updateDoctorCard() {
        mDoctorSelectorCard.setDoctors(mBillingViewModel.getDoctorList(), mBillingViewModel.getServicedByUserSpinnerPosition());
    }

    /**
     * Without a relay listener, item selections from this pane go nowhere.
     */
    void setRelayBillItemListener(BillingFragmentBillItems.Listener relay) {
        mRelayBillItemListener = relay;
    }

    void setEnabled(boolean enabled) {
        mDoctorSelectorCard.setEnabled(enabled);
        mBillItems.setEnabled(enabled);
        mPaneFilter.setEnabled(enabled);
    }

    BillingFragmentBillItems.Listener mRelayBillItemListener;
    BillingFragmentBillItems.Listener  mBillItemListener = new BillingFragmentBillItems.Listener() {
        @Override
        public void onBillItemSelected(BillItem billItem) {
            // Passes on a selection only when the item's checkedByDefault flag is set.
            if (mRelayBillItemListener != null && billItem.checkedByDefault) {
                mRelayBillItemListener.onBillItemSelected(billItem);
            }
        }

        @Override
        public void onBillItemUnselected(BillItem billItem) {
            if(billItem == null) {
                return;
            }
            // Clearing the flag first lets the item sit in this select-mode list, which keeps only
            // unflagged items whenever it is loaded. addBillItem then reloads the list for the
            // stored charge group if needed.
            billItem.checkedByDefault = false;
            mBillItems.addBillItem(billItem, mMyPatientsViewModel.getSelectedChargeGroupId());
        }

        @Override
        public void onBillItemDeleted(BillItem billItem) {

        }

        @Override
        public void onBillItemQuantityChanged(BillItem billItem) {

        }
    };

    /**
     * Reloads the list narrowed to both the chosen charge group and the payer's id.
     */
    BillingFragmentLeftPaneFilter.Callback mFilterCallback = (billChargeGroup, billingPayer) -> {
        mBillItems.loadBillItems(billChargeGroup.chargeGroupId, billingPayer.getId());
    };


}
