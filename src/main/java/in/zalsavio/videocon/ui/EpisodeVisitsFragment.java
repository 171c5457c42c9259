package in.zalsavio.videocon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.Episode;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesVisitsViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;
import in.zalsavio.videocon.uicommon.Util;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * The episodes EpisodesVisitsViewModel fetches from the health record store. A new episode is
 * added from the description box; an episode opens its visits in EncounterFragment.
 */
public class EpisodeVisitsFragment extends BaseFragment {
    public static final String TAG_NAME = "EpisodeVisitsFragment";

    @Inject
    EpisodesVisitsViewModel mEpisodesVisitsViewModel;

    private ListView mEpisodeList;
    private EditText mDescriptionEditText;

    EpisodesVisitsViewModel.EpisodeVisitsViewModelEventListener mViewModelEventListener =
            new EpisodesVisitsViewModel.EpisodeVisitsViewModelEventListener() {
        @Override
        public void onAddEpisode(int position) {
            mDescriptionEditText.setText("");
            showEpisodes();
        }

        @Override
        public void onEpisodeDelete() {
            showEpisodes();
        }

        @Override
        public void onEpisodeModified() {
            showEpisodes();
        }

        @Override
        public void onEpisodeFetch(List<Episode> _episodes) {
            showEpisodes();
        }

        @Override
        public void onEpisodeFetchFromRemoteError() {
            showEpisodes();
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
        Episode episode = new Episode();
        episode.setEpisodeDescription(mDescriptionEditText.getText().toString().trim());
        episode.setEpisodeDate(new Date());
        mEpisodesVisitsViewModel.addEpisode(episode);
    };

    AdapterView.OnItemClickListener mOnItemClickListener = (parent, view, position, id) -> {
        if (!Util.isFragmentAttached(EpisodeVisitsFragment.this)) {
            return;
        }

        Episode episode = mEpisodesVisitsViewModel.getEpisodeList().get(position);
        mEpisodesVisitsViewModel.setEpisode(episode);
        mEpisodesVisitsViewModel.setEpisodePosition(position);

        EncounterFragment fragment = new EncounterFragment();
        fragment.mEpisode = episode;
        getFragmentManager().beginTransaction()
                .replace(Util.getFragmentContainerViewId(), fragment, EncounterFragment.TAG_NAME)
                .addToBackStack(EncounterFragment.TAG_NAME)
                .commit();
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_episode_visits, container, false);
        mEpisodeList = view.findViewById(R.id.episode_list);
        mEpisodeList.setOnItemClickListener(mOnItemClickListener);
        mDescriptionEditText = view.findViewById(R.id.episode_description_edit_text);
        view.findViewById(R.id.episode_add_button).setOnClickListener(mOnAddClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_episodes);
        mEpisodesVisitsViewModel.setEpisodeVisitsViewModelEventListener(mViewModelEventListener);
        mEpisodesVisitsViewModel.getData();
    }

    @Override
    public void onPause() {
        super.onPause();
        mEpisodesVisitsViewModel.setEpisodeVisitsViewModelEventListener(null);
    }

    void showEpisodes() {
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getActivity());
        List<String> rows = new ArrayList<>();
        for (Episode episode : mEpisodesVisitsViewModel.getEpisodeList()) {
            String date = episode.getEpisodeDate() != null ? dateFormat.format(episode.getEpisodeDate()) : "";
            rows.add(episode.getEpisodeDescription() + "\n" + date);
        }
        mEpisodeList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
