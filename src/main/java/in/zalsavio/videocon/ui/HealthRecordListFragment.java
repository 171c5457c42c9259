package in.zalsavio.videocon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.uicommon.BaseFragment;
import in.zalsavio.videocon.uicommon.Util;

/**
 * The health records of one user: the user's name over the list of record modules
 * (R.array.health_record_modules), each of which opens its own screen.
 */
public class HealthRecordListFragment extends BaseFragment {
    public static final String TAG_NAME = "HealthRecordListFragment";

    /**
     * The user whose records are shown, set by the caller before the view is created.
     */
    public User mUser;

    AdapterView.OnItemClickListener mOnModuleClickListener = (parent, view, position, id) -> {
        if (!Util.isFragmentAttached(HealthRecordListFragment.this)) {
            return;
        }

        FragmentManager fm = getFragmentManager();
        try {
            // The cases follow the order of R.array.health_record_modules.
            switch (position) {
                case 0:
                    Util.replaceFragment(fm, EpisodeVisitsFragment.class, EpisodeVisitsFragment.TAG_NAME);
                    break;
                case 1:
                    Util.replaceFragment(fm, AllergyListFragment.class, AllergyListFragment.TAG_NAME);
                    break;
                case 2:
                    Util.replaceFragment(fm, ImmunizationListFragment.class, ImmunizationListFragment.TAG_NAME);
                    break;
                case 3:
                    Util.replaceFragment(fm, AdultImmunizationFragment.class, AdultImmunizationFragment.TAG_NAME);
                    break;
                case 4:
                    Util.replaceFragment(fm, FitnessAndVitalsFragment.class, FitnessAndVitalsFragment.TAG_NAME);
                    break;
                case 5:
                    Util.replaceFragment(fm, HistoryViewFragment.class, HistoryViewFragment.TAG_NAME);
                    break;
                case 6:
                    Util.replaceFragment(fm, HomeopathyPrescriptionFragment.class, HomeopathyPrescriptionFragment.TAG_NAME);
                    break;
                case 7:
                    Util.replaceFragment(fm, DrugsFragment.class, DrugsFragment.TAG_NAME);
                    break;
                case 8:
                    Util.replaceFragment(fm, ConsentFormFragment.class, ConsentFormFragment.TAG_NAME);
                    break;
                case 9:
                    Util.replaceFragment(fm, HealthRecordImageViewFragment.class, HealthRecordImageViewFragment.TAG_NAME);
                    break;
            }
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            Util.showError(getActivity(), R.string.error_title, e.getLocalizedMessage());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_health_record_list, container, false);

        TextView userName = view.findViewById(R.id.health_record_user_name);
        userName.setText(in.zalsavio.videocon.restclient.viewmodel.Util.makeNameAndTitle(mUser));

        ListView moduleList = view.findViewById(R.id.health_record_module_list);
        moduleList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.health_record_modules)));
        moduleList.setOnItemClickListener(mOnModuleClickListener);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_health_records);
    }
}
