/*
 * Shows the view model's bill history in a RecyclerView and filters it as the user types in a
 * search box. updateView reloads the adapter with the full history. Before a bill is shown, the
 * adapter asks prepareBill to fill in missing patient and doctor details, which are looked up
 * through the view model once per bill. A click stores the bill as the view model's current bill
 * and then tells the optional LeftPaneListener.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Bill;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import java.util.List;

public class BillHistoryFragmentLeftPane {

    BillingViewModel mBillingViewModel;
    MyPatientsViewModel mMyPatientsViewModel;
    /**
     * Assigned by the owning fragment after construction; while it is null, a click only updates
     * the view model.
     */
    LeftPaneListener mLeftPaneListener;

    Context mContext;
    RecyclerView mBillsRv;
    BillHistoryAdapter mBillsAdapter;
    EditText mSearchEd;
    TextView mErrorTv;

    public BillHistoryFragmentLeftPane(View parentView,
                                       BillingViewModel billingViewModel,
                                       MyPatientsViewModel myPatientsViewModel,
                                       Context context) {
        mBillingViewModel = billingViewModel;
        mMyPatientsViewModel = myPatientsViewModel;
        mContext = context;

        mBillsRv = parentView.findViewById(R.id.recycler_view_bills);
        mBillsRv.setLayoutManager(new LinearLayoutManager(context));
        mBillsRv.setHasFixedSize(true);

        // The adapter and its click/prepare callback are created only when a context is given.
        if(context != null) {
            mBillsAdapter = new BillHistoryAdapter(context);
            mBillsAdapter.mCallback = mCallback;
            mBillsRv.setAdapter(mBillsAdapter);
        }
        mSearchEd = parentView.findViewById(R.id.txt_search_bill_item);
        mSearchEd.addTextChangedListener(mSearchTextWatcher);

        mErrorTv = parentView.findViewById(R.id.label_error);
    }

    void updateView() {
        List<Bill> billResult = mBillingViewModel.getBillHistory();
        // Replaces the adapter's data with the full history list.
        mBillsAdapter.setResult(billResult);
    }

    /**
     * Copies display fields from the patient user onto the bill. If either argument is null,
     * nothing changes. Storing patientUser lets prepareBill skip the lookup next time.
     */
    void updateBillPatientInfo(Bill bill, User patientUser) {
        if(patientUser == null || bill == null) {
            return;
        }

        bill.patientName = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(patientUser);
        bill.patientMobileNumber = patientUser.getMobileNumber();
        bill.patientId = in.zalsavio.videocon.restclient.viewmodel.Util.getPracticePatientId(patientUser, mBillingViewModel.getSelectedPracticeId());
        bill.patientAge = Util.calculateAge(mContext, patientUser.dateOfBirth);
        bill.patientGender = Util.getGender(mContext, patientUser.genderId);
        bill.patientUser = patientUser;
    }

    /**
     * Like updateBillPatientInfo, but for the doctor; storing doctorUser makes later lookups
     * unnecessary.
     */
    void updateBillDoctorInfo(Bill bill, User doctorUser) {
        if(bill == null || doctorUser == null) {
            return;
        }

        bill.doctorName = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(doctorUser);
        bill.doctorUser = doctorUser;
    }

    BillHistoryAdapter.Callback mCallback = new BillHistoryAdapter.Callback() {
        @Override
        public void onBillClick(Bill bill) {
            // The bill becomes the view model's current bill before the listener runs, so the
            // listener can read it from the view model.
            mBillingViewModel.setBill(bill);

            if(mLeftPaneListener != null) {
                mLeftPaneListener.onBillSelected(bill);
            }
        }

        @Override
        public void prepareBill(Bill bill) {
            if(bill == null) {
                return;
            }

            // Lookups run only while the cached user is null. If a lookup returns null, nothing is
            // stored, so the lookup repeats on the next prepare.
            if(bill.patientUser == null) {
                User patientUser = mBillingViewModel.lookupPatientInfo(bill);
                updateBillPatientInfo(bill, patientUser);
            }

            if(bill.doctorUser == null) {
                User doctorUser = mBillingViewModel.lookupDoctorInfo(bill);
                updateBillDoctorInfo(bill, doctorUser);
            }
        }
    };

    TextWatcher mSearchTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Debounce filtering while the user types
            mSearchEd.removeCallbacks(mFilterRunnable);
            // Each keystroke cancels the pending filter and schedules a new one. Typing "abc"
            // quickly runs the filter once, 250 ms after the "c".
            mSearchEd.postDelayed(mFilterRunnable, 250);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    Runnable mFilterRunnable = new Runnable() {
        @Override
        public void run() {
            // Any exception from reading the text or filtering is caught and ignored.
            try {
                Editable searchText = mSearchEd.getText();
                if(searchText == null) {
                    return;
                }

                mBillsAdapter.filter(searchText.toString());
            } catch (Exception e) {

            }
        }
    };

    /**
     * Implemented by the owning side to react when a bill in the list is clicked.
     */
    interface LeftPaneListener {
        void onBillSelected(Bill bill);
    }
}
