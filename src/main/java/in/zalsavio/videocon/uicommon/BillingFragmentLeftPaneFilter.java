/*
 * Drives a charge group spinner and a payer spinner and reports their combined selection.
 * Construction fills the charge groups, with an all-groups entry labelled from resources, and
 * fills the payers with the queue slot's bill payer preselected. A selection change on either
 * spinner calls onFilterChange. That method stores the charge group id in MyPatientsViewModel and,
 * when both spinners hold typed selections, passes both to mCallback. The owner sets mCallback
 * after construction.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.BillChargeGroup;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

public class BillingFragmentLeftPaneFilter {

    interface Callback {
        void onFilterChargeGroup(BillChargeGroup billChargeGroup, Address billPayer);
    }

    private ArrayAdapter<BillChargeGroup> mBillChargeGroupsAdapter;
    private ArrayAdapter<Address> mPayerAdapter;
    Callback mCallback;

    private final MyPatientsViewModel mMyPatientsViewModel;
    private final Spinner mSpinnerChargeGroups;
    private final Spinner mSpinnerPayer;


    BillingFragmentLeftPaneFilter(final View rootView, MyPatientsViewModel myPatientsViewModel, BillingViewModel billingViewModel) {
        this.mMyPatientsViewModel = myPatientsViewModel;
        mSpinnerChargeGroups = rootView.findViewById(R.id.spinner_charge_groups);
        mSpinnerPayer = rootView.findViewById(R.id.spinner_payer);
        updateChargeGroups();
        QueueSlot qSlot = billingViewModel.getQueueSlot();
        // With no queue slot, -1 is passed as the payer to preselect.
        int billPayerId = qSlot != null ? qSlot.billPayerId : -1;
        updatePayers(billPayerId);
    }

    /**
     * Runs at most once per spinner: returns if the spinner is missing or already has an adapter.
     */
    void updateChargeGroups() {
        if (mSpinnerChargeGroups == null || mSpinnerChargeGroups.getAdapter() != null) {
            // Already initialized or view not found
            return;
        }

        final Context context = mSpinnerChargeGroups.getContext();
        String allGroupsLabel = context.getString(R.string.all_groups);
        mBillChargeGroupsAdapter = new ArrayAdapter<BillChargeGroup>(context,
                R.layout.layout_billing_spinner_item,
                mMyPatientsViewModel.getBillChargeGroups(allGroupsLabel)
        ) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view;
                BillChargeGroup chargeGroup = mBillChargeGroupsAdapter.getItem(position);
                // Highlights the dropdown row whose id matches the charge group stored in
                // MyPatientsViewModel.
                if (chargeGroup != null && mMyPatientsViewModel.getSelectedChargeGroupId() == chargeGroup.chargeGroupId) {
                    view = super.getDropDownView(position, convertView, parent);
                    view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTab));
                } else {
                    // Passing null instead of convertView makes the adapter build a fresh view, so
                    // a recycled row never keeps the highlight color.
                    view = super.getDropDownView(position, null, parent);
                }
                return view;
            }
        };
        mSpinnerChargeGroups.setAdapter(mBillChargeGroupsAdapter);
        mSpinnerChargeGroups.setOnItemSelectedListener(mOnChargeGroupSelectedListener);
    }

    /**
     * The payer adapter is built on the first call and reused after that. Each call sets the
     * adapter and listener again and then selects the row for billPayerId through
     * BookAppointmentHospitalDialog.selectPayer.
     */
    void updatePayers(int billPayerId) {
        if (mPayerAdapter == null) {
            mPayerAdapter = new ArrayAdapter<Address>(mSpinnerPayer.getContext(), R.layout.layout_billing_spinner_item, mMyPatientsViewModel.getPayers());
        }
        mSpinnerPayer.setAdapter(mPayerAdapter);
        mSpinnerPayer.setOnItemSelectedListener(mOnPayerSelectedListener);
        BookAppointmentHospitalDialog.selectPayer(mSpinnerPayer, billPayerId);
    }

    void setEnabled(boolean enabled) {
        if (mSpinnerPayer != null) {
            mSpinnerPayer.setEnabled(enabled);
        }

        if (mSpinnerChargeGroups != null) {
            mSpinnerChargeGroups.setEnabled(enabled);
        }
    }

    /**
     * The instanceof checks also reject a null selection. The charge group id is stored even when
     * the payer check then stops the callback.
     */
    void onFilterChange() {
        Object object = mSpinnerChargeGroups.getSelectedItem();
        if (!(object instanceof BillChargeGroup)) {
            return;
        }
        BillChargeGroup billChargeGroup = (BillChargeGroup) object;
        mMyPatientsViewModel.setSelectedChargeGroupId(billChargeGroup.chargeGroupId);

        object = mSpinnerPayer.getSelectedItem();
        if (!(object instanceof Address)) {
            return;
        }
        Address billingPayer = (Address) object;

        if (mCallback != null) {
            mCallback.onFilterChargeGroup(billChargeGroup, billingPayer);
        }
    }

    /**
     * Both spinners share onFilterChange, so changing either one reports the current pair.
     */
    private final AdapterView.OnItemSelectedListener mOnChargeGroupSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            onFilterChange();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            // Do nothing
        }
    };

    private final AdapterView.OnItemSelectedListener mOnPayerSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            onFilterChange();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            // Do nothing
        }
    };

}
