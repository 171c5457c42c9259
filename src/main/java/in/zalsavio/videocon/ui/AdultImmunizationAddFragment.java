package in.zalsavio.videocon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.AdultImmunization;
import in.zalsavio.videocon.restclient.viewmodel.AdultImmunizationViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Adds a vaccination, dated today, to AdultImmunizationViewModel's list and goes back once the
 * view model reports the addition.
 */
public class AdultImmunizationAddFragment extends BaseFragment {
    public static final String TAG_NAME = "AdultImmunizationAddFragment";

    @Inject
    AdultImmunizationViewModel mAdultImmunizationViewModel;

    private EditText mNameEditText;
    private EditText mValidityEditText;

    AdultImmunizationViewModel.ViewModelListener mViewModelListener = new AdultImmunizationViewModel.ViewModelListener() {
        @Override
        public void onAdd(List<AdultImmunization> immunizationList) {
            closeFragment();
        }

        @Override
        public void onUpdate() {
        }
    };

    View.OnClickListener mOnSaveClickListener = view -> {
        AdultImmunization immunization = new AdultImmunization();
        immunization.setName(mNameEditText.getText().toString().trim());
        immunization.setValidForever(mValidityEditText.getText().toString().trim());
        immunization.setVaccinationDate(new Date());
        mAdultImmunizationViewModel.setAdultImmunization(immunization);
        mAdultImmunizationViewModel.addToList(immunization);
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_adult_immunization_add, container, false);
        mNameEditText = view.findViewById(R.id.adult_immunization_name_edit_text);
        mValidityEditText = view.findViewById(R.id.adult_immunization_validity_edit_text);
        view.findViewById(R.id.adult_immunization_save_button).setOnClickListener(mOnSaveClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_add_adult_immunization);
        mAdultImmunizationViewModel.setViewModelListener(mViewModelListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        mAdultImmunizationViewModel.setViewModelListener(null);
    }
}
