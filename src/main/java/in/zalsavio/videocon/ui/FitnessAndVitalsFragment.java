package in.zalsavio.videocon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The fitness and vitals records HealthRecordViewModel holds, each with its value. A caller that
 * sets mEncounter makes that visit the view model's encounter and shows its records.
 */
public class FitnessAndVitalsFragment extends BaseFragment {
    public static final String TAG_NAME = "FitnessAndVitalsFragment";

    public Encounter mEncounter;

    @Inject
    HealthRecordViewModel mHealthRecordViewModel;

    private ListView mRecordList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        if (mEncounter != null) {
            mHealthRecordViewModel.setEncounter(mEncounter);
            mHealthRecordViewModel.setEncounterRecordList(mEncounter.getEncounterRecords());
        }

        View view = inflater.inflate(R.layout.fragment_fitness_and_vitals, container, false);
        mRecordList = view.findViewById(R.id.vitals_record_list);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_fitness_and_vitals);

        List<String> rows = new ArrayList<>();
        List<EncounterRecord> records = mHealthRecordViewModel.getEncounterRecordList();
        if (records != null) {
            for (EncounterRecord record : records) {
                rows.add(record.getDisplayText() + ": " + record.getSelectedValue());
            }
        }
        mRecordList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
