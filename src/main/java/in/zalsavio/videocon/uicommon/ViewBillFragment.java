/*
 * Shows a bill screen. onCreateView inflates the bill layout, sets the activity title and looks up
 * the text fields for doctor, patient, bill details and charges, then fills several of them with
 * fixed text. The fragment also supplies its own options menu and routes the Up button to the
 * activity's back handling. Nothing is passed in; the values it fills are literals in
 * onCreateView.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.zalsavio.videocon.R;

public class ViewBillFragment extends Fragment {

    /**
     * Tag that other code can use to refer to this fragment, derived from the class name.
     */
    public static final String TAG_NAME = ViewBillFragment.class.getSimpleName();
    private TextView doctorNameTextView;
    private TextView doctorAddressTextView;
    private TextView patientNameTextView;
    private TextView patientAddressTextView;
    private TextView billNumberTextView;
    private TextView billDateTextView;
    private TextView consultationChargeEditText;
    private TextView followupFeeEditText;
    private TextView TotalChargeEditText;
    private TextView convenienceChargeEditText;
    private TextView TotalChargeWordsTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_bill, container, false);
        // Required so that this fragment's onCreateOptionsMenu and onOptionsItemSelected are
        // called.
        setHasOptionsMenu(true);
        getActivity().setTitle(getString(R.string.bill_title));
        doctorNameTextView = (TextView)view.findViewById(R.id.billing_doctor_name);
        doctorAddressTextView = (TextView)view.findViewById(R.id.billing_clinic_address);
        patientNameTextView = (TextView)view.findViewById(R.id.billing_patient_name);
        patientAddressTextView = (TextView)view.findViewById(R.id.billing_patient_address);
        billNumberTextView = (TextView)view.findViewById(R.id.billing_bill_number);
        billDateTextView = (TextView)view.findViewById(R.id.billing_bill_date);
        consultationChargeEditText =(TextView) view.findViewById(R.id.consultation_fee_cost);
        followupFeeEditText =(TextView) view.findViewById(R.id.followup_fee_cost);
        convenienceChargeEditText =(TextView) view.findViewById(R.id.convenience_charge_cost);
        TotalChargeEditText =(TextView) view.findViewById(R.id.total_charge_cost);
        TotalChargeWordsTextView =(TextView) view.findViewById(R.id.total_charge_words);



        patientNameTextView.setText("Sample Patient");
        billNumberTextView.setText("AT-245871");
        billDateTextView.setText("25-09-2015");

        // The charge strings add up: 500.00 + 1250.00 + 750.00 = 2500.00, which is the total set
        // below and spelled out in words.
        consultationChargeEditText.setText("500.00");
        followupFeeEditText.setText("1250.00");
        convenienceChargeEditText.setText("750.00");
        TotalChargeEditText.setText("2500.00");
        TotalChargeWordsTextView.setText("Two Thousand Five Hundred Rupees Only");


        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow behaves like the Back button by delegating to the activity.
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items added by the host or other fragments before inflating this screen's own
        // menu.
        menu.clear();
        inflater.inflate(R.menu.menu_view_bill, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
