/*
 * Builds a billing screen where three selectable fees, a call service charge read from the layout,
 * and any number of typed custom items feed one Bill, and the bill's calculateSum result is shown
 * as the total. onCreateView wires the views, seeds the bill with one Charge per preset fee plus
 * the call charge, and then attaches listeners. After setup, every checkbox toggle, fee pick,
 * custom row confirm or row removal updates mBill and then calls updateTotalCharge. Fee picks go
 * through AlertDialog lists backed by the three Integer arrays. Custom rows are built in code, at
 * most one unconfirmed at a time, and each is tied to its Charge through the row tag.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.model.Bill;
import in.zalsavio.videocon.model.Charge;

import java.text.DecimalFormat;

public class DoctorsBillingFragment extends Fragment {
    public static final String TAG_NAME = "DoctorsBillingFragment";

    /**
     * Pixel size passed to Window.setLayout for each fee picker dialog, applied after the dialog
     * is shown.
     */
    private static final int SPINNER_ALERT_DIALOG_WIDTH = 500;
    private static final int SPINNER_ALERT_DIALOG_HEIGHT = 800;

    private static final int CUSTOM_ITEM_TEXT_SIZE = 15;
    private static final int CUSTOM_ITEM_TEXT_WEIGHT = 1;

    private static final int CUSTOM_ITEM_RATE_EMS = 5;
    private static final int CUSTOM_ITEM_RATE_SIZE = 12;

    private static final int CUSTOM_ITEM_RUPEE_HEIGHT = 32;
    private static final int CUSTOM_ITEM_RUPEE_WIDTH = 32;
    private static final int CUSTOM_ITEM_RUPEE_TOP_MARGIN = 1;

    /**
     * Always gives two fraction digits with an optional integer part: 500.0 formats as "500.00",
     * 12.5 as "12.50", and 0.5 as ".50".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.00");
    /**
     * Choices offered by the fee pickers, where the tapped row index selects the element at that
     * index. The starting fees 500, 200 and 450 below each sit at index 3 of the consultation,
     * follow-up and convenience arrays.
     */
    private final Integer[] consultation_fee_array =  {350, 400, 450, 500, 550, 600, 650};
    private final Integer[] followup_fee_array = {50, 100, 150, 200, 250, 300, 350};
    private final Integer[] convenience_charge_array = {300, 350, 400, 450, 500, 550, 600};

    private TableLayout mTableLayout;
    private CheckBox mCheckBoxConsultationFee, mCheckBoxFollowupFee, mCheckBoxConvenienceCharge;
    private TextView mTextViewPatientAddress, mTextViewClinicAddress;
    private TextView mTextViewConsultationFee, mTextViewFollowupFee, mTextViewConvenienceCharge;
    private TextView mTextViewCallServiceCharge, mTextViewTotalCharge;
    private ImageButton mAddCustomItemButton;
    private Spinner mPatientsNameSpinner;
    private Button mSkipBillingButton, mSendBillButton;
    /**
     * Last value from mBill.calculateSum, refreshed only by updateTotalCharge; the send handler
     * reports this cached value.
     */
    private double mTotalCharge;


    private ArrayAdapter<Integer> mSpinnerConsultationFee;
    private ArrayAdapter<Integer> mSpinnerFollowupFee;
    private ArrayAdapter<Integer> mSpinnerConvenienceCharge;


    private String[] mPatientNames;

    /**
     * Returns home through Util.navigateHome without reading mBill.
     */
    View.OnClickListener onSkipBillingClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Util.navigateHome(getFragmentManager());
        }
    };

    /**
     * Current amount per preset fee, changed only by the picker dialogs and passed to the bill
     * whenever the matching checkbox toggles. mCallServiceCharge stays zero until onCreateView
     * parses it from the layout.
     */
    private double mConsultationFee = 500.00, mFollowupFee = 200.00, mConvenienceCharge = 450.00, mCallServiceCharge;

    /**
     * Reports mTotalCharge by plain string concatenation, so a double prints in Java's default
     * form (1150.0 rather than "1150.00"), then navigates home.
     */
    View.OnClickListener onSendBillClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Toast.makeText(getActivity(), "Total Amount " + mTotalCharge, Toast.LENGTH_SHORT).show();
            Util.navigateHome(getFragmentManager());
        }
    };

    /**
     * One bill per fragment instance; onCreateView adds its first four charges, and custom rows
     * add or remove further ones.
     */
    private Bill mBill = new Bill();

    /**
     * Passes the fee's name, current amount and new checked state to the bill, so the amount sent
     * follows any earlier picker change. The next two listeners follow the same pattern.
     */
    CompoundButton.OnCheckedChangeListener consultationFeeCheckBoxOnChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            mBill.update(getString(R.string.consultation_fee), mConsultationFee, isChecked);
            updateTotalCharge();
        }
    };

    CompoundButton.OnCheckedChangeListener followupFeeCheckBoxOnChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            mBill.update(getString(R.string.followup_fee), mFollowupFee, isChecked);
            updateTotalCharge();
        }
    };

    CompoundButton.OnCheckedChangeListener convenienceChargeCheckBoxOnChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            mBill.update(getString(R.string.convenience_charge), mConvenienceCharge, isChecked);
            updateTotalCharge();
        }
    };

    /**
     * Shows the consultation fee choices as a single-choice list dialog; the fee text view acts as
     * the spinner.
     */
    View.OnClickListener onConsultationFeeSpinnerClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AlertDialog.Builder myConsultationFeeDialog = new AlertDialog.Builder(getActivity());
            myConsultationFeeDialog.setTitle(getString(R.string.consultation_fee));

            myConsultationFeeDialog.setAdapter(mSpinnerConsultationFee,new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the tapped row: row 2 gives 450, stored as 450.0 and shown as
                    // "450.00".
                    mConsultationFee = Double.valueOf(consultation_fee_array[which].toString());

                    dialog.dismiss();
                    mTextViewConsultationFee.setText((DECIMAL_FORMAT.format(mConsultationFee)+""));
                    // Picking a fee passes the current checkbox state. The checkbox
                    // itself is left unchanged.
                    mBill.update(getString(R.string.consultation_fee), mConsultationFee, mCheckBoxConsultationFee.isChecked());
                    updateTotalCharge();
                }
            });

            AlertDialog dialog = myConsultationFeeDialog.create();
            dialog.show();
            dialog.getWindow().setLayout(SPINNER_ALERT_DIALOG_WIDTH, SPINNER_ALERT_DIALOG_HEIGHT);
        }
    };

    /**
     * Same flow as the consultation picker, using the follow-up array, text view and checkbox.
     */
    View.OnClickListener onFollowupFeeSpinnerClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AlertDialog.Builder myFollowupFeeDialog = new AlertDialog.Builder(getActivity());
            myFollowupFeeDialog.setTitle(getString(R.string.followup_fee));

            myFollowupFeeDialog.setAdapter(mSpinnerFollowupFee,new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mFollowupFee = Double.valueOf(followup_fee_array[which].toString());

                    dialog.dismiss();
                    mTextViewFollowupFee.setText((DECIMAL_FORMAT.format(mFollowupFee)+""));
                    mBill.update(getString(R.string.followup_fee), mFollowupFee, mCheckBoxFollowupFee.isChecked());
                    updateTotalCharge();
                }
            });

            AlertDialog dialog = myFollowupFeeDialog.create();
            dialog.show();
            dialog.getWindow().setLayout(SPINNER_ALERT_DIALOG_WIDTH, SPINNER_ALERT_DIALOG_HEIGHT);
        }
    };

    /**
     * Same flow as the consultation picker, using the convenience array, text view and checkbox.
     */
    View.OnClickListener OnConvenienceChargeSpinnerClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AlertDialog.Builder myConvenienceChargeDialog = new AlertDialog.Builder(getActivity());
            myConvenienceChargeDialog.setTitle(getString(R.string.convenience_charge));

            myConvenienceChargeDialog.setAdapter(mSpinnerConvenienceCharge,new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mConvenienceCharge = Float.valueOf(convenience_charge_array[which].toString()).floatValue();

                    dialog.dismiss();
                    mTextViewConvenienceCharge.setText((DECIMAL_FORMAT.format(mConvenienceCharge)+""));
                    mBill.update(getString(R.string.convenience_charge), mConvenienceCharge, mCheckBoxConvenienceCharge.isChecked());
                    updateTotalCharge();
                }
            });


            AlertDialog dialog = myConvenienceChargeDialog.create();
            dialog.show();
            dialog.getWindow().setLayout(SPINNER_ALERT_DIALOG_WIDTH, SPINNER_ALERT_DIALOG_HEIGHT);
        }
    };

    /**
     * Appends an editable row with columns confirm button, name field, rupee icon, rate field and
     * cancel button, in that order. The row is held in a final local so both button listeners act
     * on this same row.
     */
    View.OnClickListener onAddItemButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mTableLayout.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

            final TableRow tableRow = new TableRow(getActivity());

            ImageButton addCustomItemConfirmButton = new ImageButton(getActivity());
            addCustomItemConfirmButton.setImageResource(R.drawable.ic_checked_filled);
            addCustomItemConfirmButton.setId(R.id.confirm_custom_item_button);
            addCustomItemConfirmButton.setBackground(null);
            addCustomItemConfirmButton.setPadding(0, 0, 0, 0);
            addCustomItemConfirmButton.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

            EditText customItemName = new EditText(getActivity());
            customItemName.setId(R.id.new_item_name);
            customItemName.setHint(getString(R.string.custom_item_hint));
            customItemName.setTextSize(CUSTOM_ITEM_TEXT_SIZE);
            customItemName.setTextColor(getResources().getColor((R.color.textColorFullBlack)));
            customItemName.setPadding(8, 0, 0, 0);

            // Zero width plus weight 1 lets the name field take whatever width the icon, rate
            // field and buttons leave in the row.
            TableRow.LayoutParams customItemNameLayoutParams = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT);
            customItemNameLayoutParams.weight = CUSTOM_ITEM_TEXT_WEIGHT;
            customItemName.setLayoutParams(customItemNameLayoutParams);

            ImageView customItemRupeeSymbol = new ImageView(getActivity());
            customItemRupeeSymbol.setImageResource(R.drawable.ic_rupee);

            TableRow.LayoutParams customItemRupeeSymbolLayoutParams = new TableRow.LayoutParams(CUSTOM_ITEM_RUPEE_WIDTH, CUSTOM_ITEM_RUPEE_HEIGHT);
            customItemRupeeSymbolLayoutParams.topMargin = CUSTOM_ITEM_RUPEE_TOP_MARGIN;
            customItemRupeeSymbol.setLayoutParams(customItemRupeeSymbolLayoutParams);

            EditText customItemRate = new EditText(getActivity());
            customItemRate.setId(R.id.new_item_rate);
            customItemRate.setEms(CUSTOM_ITEM_RATE_EMS);
            customItemRate.setHint(getString(R.string.custom_item_rate_hint));
            customItemRate.setTextSize(CUSTOM_ITEM_RATE_SIZE);
            customItemRate.setTextColor(getResources().getColor((R.color.textColorFullBlack)));
            customItemRate.setGravity(Gravity.END);
            customItemRate.setPadding(0, 0, 8, 0);
            // Numeric keyboard with a decimal point; confirmCustomRow still parses the text and
            // catches NumberFormatException.
            customItemRate.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            customItemRate.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

            ImageButton addCustomItemCancelButton = new ImageButton(getActivity());
            addCustomItemCancelButton.setImageResource(R.drawable.ic_clear_filled);
            addCustomItemCancelButton.setId(R.id.clear_custom_item_button);
            addCustomItemCancelButton.setBackground(null);
            addCustomItemCancelButton.setPadding(0, 0, 0, 0);
            addCustomItemCancelButton.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

            tableRow.addView(addCustomItemConfirmButton);
            tableRow.addView(customItemName);
            tableRow.addView(customItemRupeeSymbol);
            tableRow.addView(customItemRate);
            tableRow.addView(addCustomItemCancelButton);

            mTableLayout.addView(tableRow);

            // Hiding the add button keeps at most one unconfirmed row on screen; confirming or
            // removing the row shows it again.
            mAddCustomItemButton.setVisibility(View.GONE);

            // The ids set above let confirmCustomRow and removeCustomRow find the row's fields and
            // buttons through findViewById on the row.
            addCustomItemConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmCustomRow(tableRow);
                }
            });

            addCustomItemCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeCustomRow(tableRow);
                }
            });
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctors_billing, container, false);

        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);

        getActivity().setTitle(getString(R.string.actionbar_title_billing));

        mTableLayout = view.findViewById(R.id.table_billing_items);
        // Turns on the activity's navigate-home flag; onDestroy turns it off again.
        if(getActivity() instanceof BaseMainActivity){
            ((BaseMainActivity) getActivity()).setNavigateHome(true);
        }

        mCheckBoxConsultationFee = view.findViewById(R.id.consultation_fee_checkbox);
        mCheckBoxFollowupFee = view.findViewById(R.id.followup_fee_checkbox);
        mCheckBoxConvenienceCharge = view.findViewById(R.id.convenience_charge_checkbox);

        mTextViewPatientAddress = view.findViewById(R.id.billing_patient_address);
        mTextViewClinicAddress = view.findViewById(R.id.billing_clinic_address);

        mTextViewConsultationFee = view.findViewById(R.id.consultation_fee_cost);
        mTextViewFollowupFee = view.findViewById(R.id.followup_fee_cost);
        mTextViewConvenienceCharge = view.findViewById(R.id.convenience_charge_cost);
        mTextViewCallServiceCharge = view.findViewById(R.id.video_call_charge);
        mTextViewTotalCharge = view.findViewById(R.id.total_charge);

        mAddCustomItemButton = view.findViewById(R.id.add_row_button);
        mPatientsNameSpinner = view.findViewById(R.id.billing_patient_name_spinner);
        mSkipBillingButton = view.findViewById(R.id.bill_skip_button);
        mSendBillButton = view.findViewById(R.id.bill_send_button);

        // Shows the default fees before any pick is made.
        mTextViewConsultationFee.setText((DECIMAL_FORMAT.format(mConsultationFee))+"");
        mTextViewFollowupFee.setText((DECIMAL_FORMAT.format(mFollowupFee))+"");
        mTextViewConvenienceCharge.setText((DECIMAL_FORMAT.format(mConvenienceCharge))+"");

        // Patient choices come from the patient_names string array resource.
        mPatientNames = getResources().getStringArray(R.array.patient_names);
        ArrayAdapter<String> patientAdapter = new ArrayAdapter<String>(getActivity(), R.layout.support_simple_spinner_dropdown_item, mPatientNames);
        patientAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mPatientsNameSpinner.setAdapter(patientAdapter);

        // Each preset fee enters the bill with its checkbox's initial state from the layout.
        // Listeners are attached further down, so these reads trigger no callbacks.
        mBill.addCharge(new Charge(getString(R.string.consultation_fee), mConsultationFee, mCheckBoxConsultationFee.isChecked()));
        mBill.addCharge(new Charge(getString(R.string.followup_fee), mFollowupFee, mCheckBoxFollowupFee.isChecked()));
        mBill.addCharge(new Charge(getString(R.string.convenience_charge), mConvenienceCharge, mCheckBoxConvenienceCharge.isChecked()));

        // The call service amount is whatever number the layout puts in video_call_charge; text
        // that does not parse makes Double.valueOf throw here. It is added as true and has no
        // checkbox to change that.
        mCallServiceCharge = Double.valueOf(mTextViewCallServiceCharge.getText().toString());
        mBill.addCharge(new Charge(getString(R.string.call_service_charge_string), mCallServiceCharge, true));
        // First total, computed once all four starting charges are in the bill.
        updateTotalCharge();

        // The picker adapters are created here and read only inside click handlers, which cannot
        // run before onCreateView returns.
        mSpinnerConsultationFee =  new ArrayAdapter<Integer>(getActivity(), android.R.layout.simple_list_item_single_choice, consultation_fee_array);
        mTextViewConsultationFee.setOnClickListener(onConsultationFeeSpinnerClick);

        mSpinnerFollowupFee = new ArrayAdapter<Integer>(getActivity(), android.R.layout.simple_list_item_single_choice, followup_fee_array);
        mTextViewFollowupFee.setOnClickListener(onFollowupFeeSpinnerClick);

        mSpinnerConvenienceCharge = new ArrayAdapter<Integer>(getActivity(), android.R.layout.simple_list_item_single_choice, convenience_charge_array);
        mTextViewConvenienceCharge.setOnClickListener(OnConvenienceChargeSpinnerClick);

        mCheckBoxConsultationFee.setOnCheckedChangeListener(consultationFeeCheckBoxOnChange);
        mCheckBoxFollowupFee.setOnCheckedChangeListener(followupFeeCheckBoxOnChange);
        mCheckBoxConvenienceCharge.setOnCheckedChangeListener(convenienceChargeCheckBoxOnChange);

        mAddCustomItemButton.setOnClickListener(onAddItemButtonClick);

        mSkipBillingButton.setOnClickListener(onSkipBillingClick);
        mSendBillButton.setOnClickListener(onSendBillClick);

        return view;
    }

    /**
     * Validates and locks a custom row. Both fields must be non-empty and the rate must parse as a
     * double; otherwise a toast appears and the row stays editable. On success the rate is
     * rewritten in two-decimal form (input "12.5" becomes "12.50"), both fields are disabled, a
     * Charge marked true goes into the bill, the total refreshes, the cancel icon becomes a delete
     * icon and the confirm icon is cleared.
     */
    void confirmCustomRow(TableRow v) {
        String customItemName = ((EditText)v.findViewById(R.id.new_item_name)).getText().toString();
        String chargeStr = ((EditText)v.findViewById(R.id.new_item_rate)).getText().toString();

        if (!customItemName.equals("") && !chargeStr.equals("")) {
            double charge;
            try {
                charge = Double.valueOf(chargeStr);
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(), getString(R.string.custom_item_validation_message), Toast.LENGTH_SHORT).show();
                return;
            }
            ((EditText)v.findViewById(R.id.new_item_rate)).setText(DECIMAL_FORMAT.format(charge) + "");

            ((EditText)v.findViewById(R.id.new_item_name)).setEnabled(false);
            ((EditText)v.findViewById(R.id.new_item_rate)).setEnabled(false);

            Charge customItemCharge = new Charge(customItemName, charge, true);
            mBill.addCharge(customItemCharge);
            // The tag is how removeCustomRow later finds this charge to take out of the bill.
            v.setTag(customItemCharge);
            updateTotalCharge();
            ((ImageButton)v.findViewById(R.id.clear_custom_item_button)).setImageResource(R.drawable.ic_delete_color);
            ((ImageButton)v.findViewById((R.id.confirm_custom_item_button))).setImageResource(0);
            mAddCustomItemButton.setVisibility(View.VISIBLE);
            // The toast prints the raw double, so a rate of 12.5 appears as "12.5".
            Toast.makeText(getActivity(), getString(R.string.new_custom_item_message) + customItemName + " : " + charge, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.custom_item_validation_message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes a row whether or not it was confirmed. An unconfirmed row has no tag, so only the
     * view goes; a confirmed one also has its Charge removed and the total recomputed.
     */
    void removeCustomRow(TableRow tableRow) {
        mTableLayout.removeView(tableRow);
        Charge charge = (Charge)tableRow.getTag();
        if (charge != null) {
            mBill.removeCharge(charge);
            updateTotalCharge();
        }

        // Hides the soft keyboard, which may still be open from typing in the removed row's
        // fields.
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        // Shows the add button again, hidden when this row was created.
        mAddCustomItemButton.setVisibility(View.VISIBLE);
    }

    /**
     * Sole writer of mTotalCharge and the total text; each change to mBill in this class is
     * followed by a call here.
     */
    void updateTotalCharge() {
        mTotalCharge = mBill.calculateSum();
        mTextViewTotalCharge.setText(DECIMAL_FORMAT.format(mTotalCharge) + "");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears existing items first, then inflates the shared menu and drops its send-log entry.
        menu.clear();
        inflater.inflate(R.menu.menu_doctor_app, menu);
        menu.removeItem(R.id.action_send_log);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar home arrow acts as a back press.
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the navigate-home flag set in onCreateView.
        if(getActivity() instanceof BaseMainActivity){
            ((BaseMainActivity) getActivity()).setNavigateHome(false);
        }
    }
}
