package in.zalsavio.videocon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.AdultImmunization;
import in.zalsavio.videocon.restclient.viewmodel.AdultImmunizationViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;
import in.zalsavio.videocon.uicommon.Util;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The vaccinations held by AdultImmunizationViewModel. Add opens AdultImmunizationAddFragment,
 * which gets the same view model.
 */
public class AdultImmunizationFragment extends BaseFragment {
    public static final String TAG_NAME = "AdultImmunizationFragment";

    @Inject
    AdultImmunizationViewModel mAdultImmunizationViewModel;

    private ListView mImmunizationList;

    View.OnClickListener mOnAddClickListener = view -> {
        try {
            Util.replaceFragment(getFragmentManager(), AdultImmunizationAddFragment.class, AdultImmunizationAddFragment.TAG_NAME);
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            Util.showError(getActivity(), R.string.error_title, e.getLocalizedMessage());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_adult_immunization, container, false);
        mImmunizationList = view.findViewById(R.id.adult_immunization_list);
        view.findViewById(R.id.adult_immunization_add_button).setOnClickListener(mOnAddClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_adult_immunization);
        updateList();
    }

    void updateList() {
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
        List<String> rows = new ArrayList<>();
        for (AdultImmunization immunization : mAdultImmunizationViewModel.getAdultImmunizationList()) {
            rows.add(immunization.getName() + ": " + immunization.getValidForever() + "\n"
                    + dateFormat.format(immunization.getVaccinationDate()));
        }
        mImmunizationList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
