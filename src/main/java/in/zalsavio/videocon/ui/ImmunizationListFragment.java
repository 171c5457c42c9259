package in.zalsavio.videocon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.Immunization;
import in.zalsavio.videocon.restclient.viewmodel.ImmunizationViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;
import in.zalsavio.videocon.uicommon.Util;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The vaccines held by ImmunizationViewModel, each with what it prevents and its first dose. The
 * list is empty until ImmunizationAddFragment adds one.
 */
public class ImmunizationListFragment extends BaseFragment {
    public static final String TAG_NAME = "ImmunizationListFragment";

    @Inject
    ImmunizationViewModel mImmunizationViewModel;

    private ListView mImmunizationList;

    View.OnClickListener mOnAddClickListener = view -> {
        try {
            Util.replaceFragment(getFragmentManager(), ImmunizationAddFragment.class, ImmunizationAddFragment.TAG_NAME);
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            Util.showError(getActivity(), R.string.error_title, e.getLocalizedMessage());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_immunization_list, container, false);
        mImmunizationList = view.findViewById(R.id.immunization_list);
        view.findViewById(R.id.immunization_add_button).setOnClickListener(mOnAddClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_immunization);
        updateList();
    }

    void updateList() {
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
        List<String> rows = new ArrayList<>();
        List<Immunization> immunizations = mImmunizationViewModel.getListImmunization();
        if (immunizations != null) {
            for (Immunization immunization : immunizations) {
                String row = immunization.getVaccine() + ": " + immunization.getPrevents() + "\n"
                        + immunization.getFirstDosage();
                if (immunization.getFirstDueDate() != null) {
                    row += ", " + dateFormat.format(immunization.getFirstDueDate());
                }
                rows.add(row);
            }
        }
        mImmunizationList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
