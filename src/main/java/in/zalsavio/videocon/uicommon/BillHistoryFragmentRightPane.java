/*
 * Shows a selected past bill in a right pane that can only display it. The constructor finds each
 * card in the pane, wraps it in its helper (patient and doctor selectors, bill items, and an
 * optional summary), and disables them. When the left pane reports a bill, mLeftPaneListener fills
 * those helpers. The doctor and patient come from the passed Bill. The reference, date, visit id
 * and cancelled state come from mBillingViewModel, so they reflect whatever bill the view model
 * holds at that moment.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.Bill;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import java.util.ArrayList;
import java.util.List;

public class BillHistoryFragmentRightPane {
    MyPatientsViewModel mMyPatientsViewModel;
    BillingViewModel mBillingViewModel;
    Context mContext;
    BillingFragmentBillItems mBillItems;
    DoctorSelectorCard mDoctorSelectorCard;
    PatientSelectorCard mPatientSelectorCard;
    BillingFragmentRightPaneSummary mPaneSummary;
    TextView mBillInfo, mBillStatusInfo;
    /**
     * Handed to the left pane as its callback. It is built when the object is created, but its
     * body uses the cards that the constructor creates, so it must not fire before the constructor
     * has run.
     */
    BillHistoryFragmentLeftPane.LeftPaneListener mLeftPaneListener = new BillHistoryFragmentLeftPane.LeftPaneListener() {

        @Override
        public void onBillSelected( Bill selectedBill) {
            List<User> doctors = new ArrayList<>();
            doctors.add(selectedBill.doctorUser);
            // Each selector gets a one-element list with index 0, so the bill's own doctor and
            // patient are shown as the selected entry.
            mDoctorSelectorCard.setDoctors(doctors, 0);
            List<BaseUser> patients = new ArrayList<>();
            patients.add(selectedBill.patientUser);
            mPatientSelectorCard.setPatients(patients, 0, mBillingViewModel.getSelectedPracticeId());

            // The summary card is optional in the layout, so mPaneSummary stays null when
            // card_bill_summary is not found.
            if ( mPaneSummary != null )
                mPaneSummary.updateBillTotal();
            mBillItems.loadBillItems(-1);
            // The info text is built from the view model's getters, including gteBillReference as
            // named, not from the selectedBill argument.
            mBillInfo.setText(BillingFragmentRightPane.buildBillInfo(mContext, mBillingViewModel.gteBillReference(), mBillingViewModel.getBillDate(), mBillingViewModel.getVisitId()));
            // findViewById returns null when the layout has no tv_bill_status_info, so the
            // cancelled label is only shown or hidden where that view exists.
            if ( mBillStatusInfo != null ) {
                if ( mBillingViewModel.isBillCancelled() ) {
                    mBillStatusInfo.setText(R.string.bill_status_cancelled);
                    mBillStatusInfo.setVisibility(View.VISIBLE);
                } else
                    mBillStatusInfo.setVisibility(View.GONE);
            }
        }
    };

    public BillHistoryFragmentRightPane(View paneRight, BillingViewModel billingViewModel, MyPatientsViewModel myPatientsViewModel, Context context) {
        mContext = context;
        mBillingViewModel = billingViewModel;
        mMyPatientsViewModel = myPatientsViewModel;

        // Every card helper is created disabled, so the pane displays a bill but accepts no edits.
        View patientSelector = paneRight.findViewById(R.id.card_patient_selector);
        mPatientSelectorCard = new PatientSelectorCard(patientSelector);
        mPatientSelectorCard.setEnabled(false);

        View doctorSelectorCard = paneRight.findViewById(R.id.card_doctor_selector);
        mDoctorSelectorCard = new DoctorSelectorCard(doctorSelectorCard);
        mDoctorSelectorCard.setEnabled(false);

        View billSummaryCard = paneRight.findViewById(R.id.card_bill_summary);
        if ( billSummaryCard != null ) {
            // The summary is given null as its last argument and its floating button is hidden,
            // leaving the total display only.
            mPaneSummary = new BillingFragmentRightPaneSummary(billSummaryCard, billingViewModel, context, null);
            mPaneSummary.hideFab();
            mPaneSummary.setEnabled(false);
        }

        View billItemsCard = paneRight.findViewById(R.id.card_bill_items);
        mBillItems = new BillingFragmentBillItems(billItemsCard, billingViewModel, myPatientsViewModel, context, BillingFragmentBillItems.VIEW_TYPE_APPLY_CHARGE);
        mBillItems.setEnabled(false);

        View patientInfoCard = paneRight.findViewById(R.id.card_patient_info);
        mBillInfo = patientInfoCard.findViewById(R.id.tv_bill_info);
        mBillStatusInfo = patientInfoCard.findViewById(R.id.tv_bill_status_info);
        CheckBox isNewPatient = patientInfoCard.findViewById(R.id.check_new_patient);
        CheckBox isReview = patientInfoCard.findViewById(R.id.check_review_visit);
        CheckBox isVip = patientInfoCard.findViewById(R.id.check_vip);
        // The new-patient, review and VIP checkboxes are hidden in this pane and are never read.
        isNewPatient.setVisibility(View.GONE);
        isReview.setVisibility(View.GONE);
        isVip.setVisibility(View.GONE);
    }

    /**
     * Refreshes only the bill total, and does nothing when the layout has no summary card.
     */
    void updateView() {
        if ( mPaneSummary != null )
            mPaneSummary.updateBillTotal();
    }
}
