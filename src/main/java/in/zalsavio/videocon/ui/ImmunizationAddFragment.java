package in.zalsavio.videocon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.Immunization;
import in.zalsavio.videocon.restclient.viewmodel.ImmunizationViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Adds a vaccine with what it prevents and its first dose to ImmunizationViewModel's list, which
 * is made here when the view model holds none yet, and goes back.
 */
public class ImmunizationAddFragment extends BaseFragment {
    public static final String TAG_NAME = "ImmunizationAddFragment";

    @Inject
    ImmunizationViewModel mImmunizationViewModel;

    private EditText mVaccineEditText;
    private EditText mPreventsEditText;
    private EditText mFirstDosageEditText;

    View.OnClickListener mOnSaveClickListener = view -> {
        Immunization immunization = new Immunization();
        immunization.setVaccine(mVaccineEditText.getText().toString().trim());
        immunization.setPrevents(mPreventsEditText.getText().toString().trim());
        immunization.setFirstDosage(mFirstDosageEditText.getText().toString().trim());

        List<Immunization> immunizations = mImmunizationViewModel.getListImmunization();
        if (immunizations == null) {
            immunizations = new ArrayList<>();
            mImmunizationViewModel.setListImmunization(immunizations);
        }
        immunizations.add(immunization);
        mImmunizationViewModel.setImmunization(immunization);
        closeFragment();
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_immunization_add, container, false);
        mVaccineEditText = view.findViewById(R.id.immunization_vaccine_edit_text);
        mPreventsEditText = view.findViewById(R.id.immunization_prevents_edit_text);
        mFirstDosageEditText = view.findViewById(R.id.immunization_first_dosage_edit_text);
        view.findViewById(R.id.immunization_save_button).setOnClickListener(mOnSaveClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_add_immunization);
    }
}
