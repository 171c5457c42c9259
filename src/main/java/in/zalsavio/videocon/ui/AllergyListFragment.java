package in.zalsavio.videocon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.Allergy;
import in.zalsavio.videocon.restclient.viewmodel.AllergyViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;
import in.zalsavio.videocon.uicommon.Util;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The allergies held by AllergyViewModel. Add opens AllergyAddFragment, which gets the same view
 * model, so the list shows the new entry when this screen resumes.
 */
public class AllergyListFragment extends BaseFragment {
    public static final String TAG_NAME = "AllergyListFragment";

    @Inject
    AllergyViewModel mAllergyViewModel;

    private ListView mAllergyList;

    View.OnClickListener mOnAddClickListener = view -> {
        try {
            Util.replaceFragment(getFragmentManager(), AllergyAddFragment.class, AllergyAddFragment.TAG_NAME);
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            Util.showError(getActivity(), R.string.error_title, e.getLocalizedMessage());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_allergy_list, container, false);
        mAllergyList = view.findViewById(R.id.allergy_list);
        view.findViewById(R.id.allergy_add_button).setOnClickListener(mOnAddClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_allergies);
        updateList();
    }

    void updateList() {
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
        List<String> rows = new ArrayList<>();
        for (Allergy allergy : mAllergyViewModel.getListAllergy()) {
            rows.add(allergy.getAllergyName() + ": " + allergy.getAllergyDetails() + "\n"
                    + dateFormat.format(allergy.getAllergyDate()));
        }
        mAllergyList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
