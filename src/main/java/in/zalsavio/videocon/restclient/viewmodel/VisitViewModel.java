/*
 * Keeps an in-memory list of encounters for the logged-in user, and passes add, delete and fetch
 * requests to PhrRepository. Busy state and outcomes are reported through one optional listener.
 * Add and delete change the local list first and then call the repository. Each repository
 * callback lowers the busy flag before it tells the listener, and the listener is null-checked
 * because it is set separately after construction. syncData posts the whole local list to PhrApi
 * and only logs the result. Fetch results go to the listener and are never stored in the local
 * list.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.util.Log;

import in.zalsavio.videocon.restclient.api.PhrApi;
import in.zalsavio.videocon.restclient.dto.EncountersResponse;
import in.zalsavio.videocon.restclient.dto.SyncRecordRequest;
import in.zalsavio.videocon.restclient.dto.SyncRecordResponse;
import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.Episode;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.repository.PhrRepository;
import in.zalsavio.videocon.restclient.repository.RepositoryError;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VisitViewModel extends BaseViewModel {

    /**
     * Holds the encounters added through addEncounter; deleteEncounter prunes it by episode UUID
     * and syncData sends it as it is. It starts empty and fetches never fill it.
     */
    private List<Encounter> mEncounterList;

    /**
     * Set in the constructor, but field injection may overwrite it afterwards, so the instance in
     * use is whichever was assigned last.
     */
    @Inject
    PhrRepository phrRepository;

    private final PhrApi phrApi;

    /**
     * Read once from the session user at construction and not refreshed later.
     */
    private int userId;

    private VisitViewModelEventListener visitsViewModelEventListener;

    public void setVisitsViewModelEventListener(VisitViewModelEventListener visitsViewModelEventListener) {
        this.visitsViewModelEventListener = visitsViewModelEventListener;
    }

    public VisitViewModelEventListener getVisitsViewModelEventListener() {
        return visitsViewModelEventListener;
    }

    private SessionData sessionData;

    /**
     * Each callback runs inside a repository success callback, after busy state has been set back
     * to false; none of them is called on failure.
     */
    public interface VisitViewModelEventListener extends BusyStateChangeListener {

        void onEncounterAdded();

        void onEncounterModified();

        void onEncounterDelete();

        void onEncounterFetch(List<Encounter> encounterList);
    }

    @Inject
    public VisitViewModel(final Validator aValidator,
                          final PhrApi aPhrApi,
                          final SessionData sessionData,
                          final PhrRepository phrRepository) {
        super(aValidator);
        this.sessionData = sessionData;
        this.phrRepository = phrRepository;
        phrApi = aPhrApi;
        // Builds a User from the session's user to read its id, so the session must already hold a
        // user when the view model is constructed.
        userId = new User(sessionData.getUser()).getUserId();
        mEncounterList = new ArrayList<Encounter>();
    }

    public List<Encounter> getEncounterList() {
        return mEncounterList;
    }

    /**
     * Sends every encounter now in the local list in one request; success and failure are only
     * logged, and neither busy state nor the listener is involved.
     */
    public void syncData() {
        SyncRecordRequest syncRecordRequest = new SyncRecordRequest();
        syncRecordRequest.setEncounters(mEncounterList);
        phrApi.syncPeriodic(syncRecordRequest, new Callback<SyncRecordResponse>() {
            @Override
            public void success(SyncRecordResponse syncRecordResponse, Response response) {
                Log.e("sync response", "" + response.getStatus() + syncRecordResponse.getEpisodes());
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("sync error", "" + error.getMessage());
            }
        });
    }

    private void updateEncounterTable(EncountersResponse encountersResponse) {
    }


    /**
     * Filters by episode.getUuid(), so the episode and its UUID must be non-null. Every matching
     * encounter is removed: for example, three encounters of which two match the UUID leave one.
     */
    public void deleteEncounter(final Episode episode) {

        notifyBusyStateChange(true, visitsViewModelEventListener);

        // The local removal happens before the repository call, so it is visible while the delete
        // is pending and stays in place whatever the repository answers.
        mEncounterList.removeIf(encounter -> episode.getUuid().equals(encounter.getEpisodeUuid()));

        phrRepository.deleteEpisode(episode, new BaseRepository.Callback<Episode>() {
            @Override
            public void success(final Episode deletedEpisode) {
                notifyBusyStateChange(false, visitsViewModelEventListener);
                if (visitsViewModelEventListener != null) {
                    visitsViewModelEventListener.onEncounterDelete();
                }
            }

            @Override
            public void failure(RepositoryError repositoryError) {
                notifyBusyStateChange(false, visitsViewModelEventListener);
            }
        });
    }


    /**
     * The encounter is appended before the busy flag is raised and before the repository call, so
     * adding the same encounter twice keeps both entries.
     */
    public void addEncounter(final Episode episode, Encounter encounter) {
        mEncounterList.add(encounter);

        notifyBusyStateChange(true, visitsViewModelEventListener);

        phrRepository.addEncounter(episode, encounter, new BaseRepository.Callback<Encounter>() {
            @Override
            public void success(final Encounter addedEncounter) {
                notifyBusyStateChange(false, visitsViewModelEventListener);
                if (visitsViewModelEventListener != null) {
                    visitsViewModelEventListener.onEncounterAdded();
                }
            }

            @Override
            public void failure(RepositoryError repositoryError) {
                notifyBusyStateChange(false, visitsViewModelEventListener);
            }
        });

    }

    /**
     * Only the repository callbacks touch busy state here, and both of them lower it.
     */
    public void getEncounters(String episodeUuid) {
        fetchEncounterFromDB(episodeUuid);
    }

    private void fetchEncounterFromDB(String episodeUuid) {
        phrRepository.getEncountersForEpisode(episodeUuid, new BaseRepository.Callback<List<Encounter>>() {
            @Override
            public void success(final List<Encounter> encounterList) {
                notifyBusyStateChange(false, visitsViewModelEventListener);
                if (visitsViewModelEventListener != null) {
                    visitsViewModelEventListener.onEncounterFetch(encounterList);
                }

            }

            @Override
            public void failure(RepositoryError repositoryError) {
                notifyBusyStateChange(false, visitsViewModelEventListener);
            }
        });
    }
}
