package in.zalsavio.videocon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.Allergy;
import in.zalsavio.videocon.restclient.viewmodel.AllergyViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Adds an allergy, dated today, to AllergyViewModel's list and goes back once the view model
 * reports the addition.
 */
public class AllergyAddFragment extends BaseFragment {
    public static final String TAG_NAME = "AllergyAddFragment";

    @Inject
    AllergyViewModel mAllergyViewModel;

    private EditText mNameEditText;
    private EditText mDetailsEditText;

    AllergyViewModel.AllergyViewModelListener mViewModelListener = new AllergyViewModel.AllergyViewModelListener() {
        @Override
        public void onAllergyAdd(List<Allergy> allergyList) {
            closeFragment();
        }

        @Override
        public void onAllergyUpdate() {
        }
    };

    View.OnClickListener mOnSaveClickListener = view -> {
        Allergy allergy = new Allergy();
        allergy.setAllergyName(mNameEditText.getText().toString().trim());
        allergy.setAllergyDetails(mDetailsEditText.getText().toString().trim());
        allergy.setAllergyDate(new Date());
        mAllergyViewModel.setAllergy(allergy);
        mAllergyViewModel.addData(allergy);
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_allergy_add, container, false);
        mNameEditText = view.findViewById(R.id.allergy_name_edit_text);
        mDetailsEditText = view.findViewById(R.id.allergy_details_edit_text);
        view.findViewById(R.id.allergy_save_button).setOnClickListener(mOnSaveClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_add_allergy);
        mAllergyViewModel.setViewModelListener(mViewModelListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        mAllergyViewModel.setViewModelListener(null);
    }
}
