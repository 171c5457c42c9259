package in.zalsavio.videocon.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.Homeopathy;
import in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;

import javax.inject.Inject;

/**
 * The dosage of the remedy HealthRecordViewModel holds: potency, doses a day, duration and an
 * optional instruction. Save has the view model write the prescription line, adds the remedy to
 * its display list and goes back.
 */
public class HomeopathyDescriptionFragment extends BaseFragment {
    public static final String TAG_NAME = "HomeopathyDescriptionFragment";

    @Inject
    HealthRecordViewModel mHealthRecordViewModel;

    private EditText mPotencyEditText;
    private EditText mDosageEditText;
    private EditText mDurationEditText;
    private Spinner mDurationSpinner;
    private EditText mInstructionEditText;

    View.OnClickListener mOnSaveClickListener = view -> {
        String dosage = mDosageEditText.getText().toString().trim();
        // The prescription line divides the day by the dose count.
        int dosageValue;
        try {
            dosageValue = TextUtils.isEmpty(dosage) ? 0 : Integer.parseInt(dosage);
        } catch (NumberFormatException e) {
            dosageValue = 0;
        }
        if (dosageValue == 0) {
            mDosageEditText.setError(getString(R.string.homeopathy_dosage_error));
            return;
        }

        String potency = mPotencyEditText.getText().toString().trim();
        String duration = mDurationEditText.getText().toString().trim();
        int durationValue;
        try {
            durationValue = TextUtils.isEmpty(duration) ? 0 : Integer.parseInt(duration);
        } catch (NumberFormatException e) {
            mDurationEditText.setError(getString(R.string.homeopathy_dosage_error));
            return;
        }
        String durationString = (String) mDurationSpinner.getSelectedItem();
        String instruction = mInstructionEditText.getText().toString().trim();
        String instructionLabel = getString(R.string.homeopathy_instruction_label);

        mHealthRecordViewModel.setPotencyString(potency);
        mHealthRecordViewModel.setDosageString(dosage);
        mHealthRecordViewModel.setDurationValue(durationValue);
        mHealthRecordViewModel.setDurationString(durationString);
        mHealthRecordViewModel.setInstructionLabelString(instructionLabel);
        mHealthRecordViewModel.setInstructionString(TextUtils.isEmpty(instruction) ? null : instruction);

        Homeopathy homeopathy = mHealthRecordViewModel.getHomeopathy();
        homeopathy.setPotencyValue(potency);
        homeopathy.setDosageValue(dosage);
        homeopathy.setDurationValue(durationValue);
        homeopathy.setDurationString(durationString);
        homeopathy.setLabelName(instructionLabel);
        homeopathy.setInstruction(instruction);
        homeopathy.setDisplayString(mHealthRecordViewModel.getDisplayString());
        mHealthRecordViewModel.getHomeopathyDisplayList().add(homeopathy);

        closeFragment();
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_homeopathy_description, container, false);
        Homeopathy homeopathy = mHealthRecordViewModel.getHomeopathy();
        TextView nameView = view.findViewById(R.id.homeopathy_remedy_name);
        nameView.setText(homeopathy.getName() + ", " + homeopathy.getShortName());

        mPotencyEditText = view.findViewById(R.id.homeopathy_potency_edit_text);
        mDosageEditText = view.findViewById(R.id.homeopathy_dosage_edit_text);
        mDurationEditText = view.findViewById(R.id.homeopathy_duration_edit_text);
        mDurationSpinner = view.findViewById(R.id.homeopathy_duration_spinner);
        mDurationSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.homeopathy_durations)));
        mInstructionEditText = view.findViewById(R.id.homeopathy_instruction_edit_text);
        view.findViewById(R.id.homeopathy_save_button).setOnClickListener(mOnSaveClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_homeopathy_dosage);
    }
}
