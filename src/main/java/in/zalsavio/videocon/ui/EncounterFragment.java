package in.zalsavio.videocon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.Episode;
import in.zalsavio.videocon.restclient.viewmodel.VisitViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;
import in.zalsavio.videocon.uicommon.Util;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The visits (encounters) of one episode, which the caller sets in mEpisode, as VisitViewModel
 * fetches them. Add opens EncounterAddEntryDialogFragment; a visit opens its records in
 * FitnessAndVitalsFragment.
 */
public class EncounterFragment extends BaseFragment {
    public static final String TAG_NAME = "EncounterFragment";

    public Episode mEpisode;

    @Inject
    VisitViewModel mVisitViewModel;

    private ListView mEncounterList;
    private List<Encounter> mEncounters = new ArrayList<>();

    VisitViewModel.VisitViewModelEventListener mViewModelEventListener = new VisitViewModel.VisitViewModelEventListener() {
        @Override
        public void onEncounterAdded() {
            mVisitViewModel.getEncounters(mEpisode.getUuid());
        }

        @Override
        public void onEncounterModified() {
            mVisitViewModel.getEncounters(mEpisode.getUuid());
        }

        @Override
        public void onEncounterDelete() {
            mVisitViewModel.getEncounters(mEpisode.getUuid());
        }

        @Override
        public void onEncounterFetch(List<Encounter> encounterList) {
            showEncounters(encounterList);
        }

        @Override
        public void onError(RestClientException e) {
            showError(e);
        }

        @Override
        public void onBusyStateChange(boolean busy) {
            showBusyIndicator(busy);
        }
    };

    View.OnClickListener mOnAddClickListener = view -> {
        EncounterAddEntryDialogFragment fragment = new EncounterAddEntryDialogFragment();
        fragment.mEpisode = mEpisode;
        fragment.show(getFragmentManager(), EncounterAddEntryDialogFragment.TAG_NAME);
    };

    AdapterView.OnItemClickListener mOnItemClickListener = (parent, view, position, id) -> {
        if (!Util.isFragmentAttached(EncounterFragment.this)) {
            return;
        }

        FitnessAndVitalsFragment fragment = new FitnessAndVitalsFragment();
        fragment.mEncounter = mEncounters.get(position);
        getFragmentManager().beginTransaction()
                .replace(Util.getFragmentContainerViewId(), fragment, FitnessAndVitalsFragment.TAG_NAME)
                .addToBackStack(FitnessAndVitalsFragment.TAG_NAME)
                .commit();
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_encounter, container, false);
        mEncounterList = view.findViewById(R.id.encounter_list);
        mEncounterList.setOnItemClickListener(mOnItemClickListener);
        view.findViewById(R.id.encounter_add_button).setOnClickListener(mOnAddClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mEpisode == null) {
            getFragmentManager().popBackStack();
            return;
        }
        getActivity().setTitle(mEpisode.getEpisodeDescription());
        mVisitViewModel.setVisitsViewModelEventListener(mViewModelEventListener);
        mVisitViewModel.getEncounters(mEpisode.getUuid());
    }

    @Override
    public void onPause() {
        super.onPause();
        mVisitViewModel.setVisitsViewModelEventListener(null);
    }

    void showEncounters(List<Encounter> encounters) {
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        mEncounters = encounters != null ? encounters : new ArrayList<>();
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
        List<String> rows = new ArrayList<>();
        for (Encounter encounter : mEncounters) {
            String date = encounter.getEncounterDate() != null ? dateFormat.format(encounter.getEncounterDate()) : "";
            rows.add(encounter.getEncounterDescription() + "\n" + date);
        }
        mEncounterList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
