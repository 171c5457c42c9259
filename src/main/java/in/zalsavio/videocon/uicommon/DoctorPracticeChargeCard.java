/*
 * Binds the views of one practice charge card and toggles its edit section. A click on the update
 * button or on the card root runs showAndHideFields, which uses the fee field's visibility as the
 * state. When that field is GONE, the fee field, both labels, both radio groups and both buttons
 * become visible; otherwise all seven are set to GONE. The description field is never hidden.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;

public class DoctorPracticeChargeCard {
    private TextInputLayout mChargeDescEditText;
    private TextInputLayout mChargeFeeEditText;
    private TextView mVisibilityLabel;
    private TextView mCheckedDefaultLabel;
    private RadioGroup mVisibilityRadioGroup;
    private RadioGroup mCheckedDefaultRadioGroup;
    private Button mUpdateButton;
    private Button mDeleteButton;
    private Context mContext;

    public DoctorPracticeChargeCard(View view, Context context) {

        mContext = context;

        mChargeDescEditText = (TextInputLayout) view.findViewById(R.id.edit_text_charges_desc_field);
        mChargeFeeEditText = (TextInputLayout) view.findViewById(R.id.edit_text_practice_fee_field);
        mVisibilityLabel = (TextView) view.findViewById(R.id.label_visibility_radio_group);
        mCheckedDefaultLabel = (TextView) view.findViewById(R.id.label_checked_default_radio_group);
        mVisibilityRadioGroup = (RadioGroup) view.findViewById(R.id.radio_group_visibility);
        mCheckedDefaultRadioGroup = (RadioGroup) view.findViewById(R.id.radio_group_checked_default);
        mUpdateButton = (Button) view.findViewById(R.id.update_button);
        mDeleteButton = (Button) view.findViewById(R.id.delete_button);

        mUpdateButton.setOnClickListener(onUpdateClick);
        // Only the root click can reopen the section, because the update button is itself hidden
        // while the section is collapsed.
        view.setOnClickListener(onUpdateClick);
    }

    View.OnClickListener onUpdateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showAndHideFields();
        }
    };

    private void showAndHideFields() {
        // The seven views are switched together, so the fee field's visibility alone decides the
        // direction of each toggle. A fee field that is INVISIBLE counts as shown, so the toggle
        // hides all seven.
        if(mChargeFeeEditText.getVisibility() == View.GONE) {
            mChargeFeeEditText.setVisibility(View.VISIBLE);
            mVisibilityLabel.setVisibility(View.VISIBLE);
            mCheckedDefaultLabel.setVisibility(View.VISIBLE);
            mVisibilityRadioGroup.setVisibility(View.VISIBLE);
            mCheckedDefaultRadioGroup.setVisibility(View.VISIBLE);
            mUpdateButton.setVisibility(View.VISIBLE);
            mDeleteButton.setVisibility(View.VISIBLE);
        } else {
            mChargeFeeEditText.setVisibility(View.GONE);
            mVisibilityLabel.setVisibility(View.GONE);
            mCheckedDefaultLabel.setVisibility(View.GONE);
            mVisibilityRadioGroup.setVisibility(View.GONE);
            mCheckedDefaultRadioGroup.setVisibility(View.GONE);
            mUpdateButton.setVisibility(View.GONE);
            mDeleteButton.setVisibility(View.GONE);
        }
    }
}
