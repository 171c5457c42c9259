/*
 * Binds one practice charge to an edit card. The constructor finds the name and cost fields and
 * fills them from the charge. The update button writes the edited name and the parsed cost back
 * into that same charge object, then passes it to the listener. setPracticeCharge only swaps the
 * object, so updateView must be called afterwards for the fields to show the new charge.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.PracticeCharge;

public class ProfessionChargeCard {

    private Context mContext;

    private TextInputLayout mChargeNameTextView;
    private TextInputLayout mChargeCostTextView;

    private RadioGroup mVisibilityRadioGroup;
    private RadioGroup mCheckedDefaultRadioGroup;

    private Button mUpdateButton;
    private Button mDeleteButton;

    /**
     * This is the object passed to the constructor or to setPracticeCharge; updates change it in
     * place.
     */
    private PracticeCharge mPracticeCharge;

    private ProfessionChargeCardListener mProfessionChargeCardListener;

    public ProfessionChargeCard(View rootView, PracticeCharge practiceCharge) {
        mPracticeCharge = practiceCharge;

        mChargeNameTextView = rootView.findViewById(R.id.edit_text_charges_desc_field);
        mChargeCostTextView = rootView.findViewById(R.id.edit_text_practice_fee_field);
        mVisibilityRadioGroup = rootView.findViewById(R.id.radio_group_visibility);
        mCheckedDefaultRadioGroup = rootView.findViewById(R.id.radio_group_checked_default);
        mUpdateButton = rootView.findViewById(R.id.update_button);
        mUpdateButton.setOnClickListener(onUpdateButtonClick);

        updateView();
    }

    public void setProfessionChargeCardListener(ProfessionChargeCardListener professionChargeCardListener) {
        this.mProfessionChargeCardListener = professionChargeCardListener;
    }

    View.OnClickListener onUpdateButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Parsing happens before any setter runs, which keeps the name unchanged as well when
            // the cost is rejected; for example, "12.5" parses to 12.5.
            double chargeAmount;
            try {
                chargeAmount = Double.parseDouble(mChargeCostTextView.getEditText().getText().toString());
            } catch (NumberFormatException e) {
                // An empty or non-numeric cost leaves the charge as it was.
                mChargeCostTextView.setError(mChargeCostTextView.getContext().getString(R.string.err_invalid_number));
                return;
            }
            // Clears any error left by an earlier failed attempt.
            mChargeCostTextView.setError(null);
            mPracticeCharge.setName(mChargeNameTextView.getEditText().getText().toString());
            mPracticeCharge.setChargeAmount(chargeAmount);
            mProfessionChargeCardListener.onUpdate(mPracticeCharge);
        }
    };


    public void updateView() {
        mChargeNameTextView.getEditText().setText(mPracticeCharge.getName());
        // String concatenation renders the double, so a charge of 500 appears as 500.0.
        mChargeCostTextView.getEditText().setText(mPracticeCharge.getChargeAmount() + "");
    }

    public void setPracticeCharge(PracticeCharge practiceCharge) {
        this.mPracticeCharge = practiceCharge;
    }

    public interface ProfessionChargeCardListener {

        void onUpdate(PracticeCharge practiceCharge);
    }
}
