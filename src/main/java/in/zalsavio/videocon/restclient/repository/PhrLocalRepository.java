/*
 * Serves the PHR repository contract from local storage by passing each supported call to a static
 * PhrRepositoryHelper method. Along with the call's own arguments, it hands over the disk-IO and
 * main-thread executors and, for most calls, Gson and the entity DAO. Saves, episode adds and
 * encounter adds or modifications also carry the user ID fixed at construction. Results reach
 * callers only through the supplied Callback. The two screening calls throw
 * UnsupportedOperationException as soon as they are called.
 */
package in.zalsavio.videocon.restclient.repository;

import com.google.gson.Gson;

import in.zalsavio.videocon.restclient.dto.EncounterRecordDeleteResponse;
import in.zalsavio.videocon.restclient.dto.EncounterResponse;
import in.zalsavio.videocon.restclient.dto.EpisodeEncounterRecord;
import in.zalsavio.videocon.restclient.dto.EpisodeResponse;
import in.zalsavio.videocon.restclient.dto.EpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.dto.PhrScreeningRequest;
import in.zalsavio.videocon.restclient.dto.PhrScreeningResponse;
import in.zalsavio.videocon.restclient.dto.PhrScreeningSaveRequest;
import in.zalsavio.videocon.restclient.dto.SyncRecordRequest;
import in.zalsavio.videocon.restclient.dto.SyncRecordResponse;
import in.zalsavio.videocon.restclient.model.DataDictionary;
import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.Episode;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Implementation of {@link PhrRepository} that keeps the content in the local database.
 */
public class PhrLocalRepository implements PhrRepository {

    /**
     * These fields are set once in the constructor and shared by every delegated call, so one
     * instance always works against the same DAO, executors and user.
     */
    EntityDao mEntityDao;
    Executor mDiskIOExecutor;
    Executor mMainThreadExecutor;
    Gson mGson;
    /**
     * Used only for dictionary saves, episode adds and encounter adds or modifications;
     * getEpisodesForUser takes its own user ID, so reads can target a different user than writes.
     */
    int mUserId;

    /**
     * The main-thread executor is the second parameter; when wiring this by hand, keep the disk-IO
     * executor first, since both are plain Executors.
     */
    public PhrLocalRepository(Executor diskIOExecutor, Executor mainExecutor,
            EntityDao entityDao, Gson gson, int userId) {
        mDiskIOExecutor = diskIOExecutor;
        mEntityDao = entityDao;
        mGson = gson;
        mUserId = userId;
        mMainThreadExecutor = mainExecutor;
    }

    @Override
    public void saveDataDictionary(final DataDictionary dictionary,
            final Callback<DataDictionary> listener) {

        // The current mUserId is passed along, so the saved dictionary is written on behalf of the
        // user this repository was built for.
        PhrRepositoryHelper.saveLocalDataDictionary(dictionary, listener, mDiskIOExecutor,
                mMainThreadExecutor, mGson, mEntityDao, mUserId);
    }

    /**
     * Gets the data dictionary with given ID from local DB.
     *
     * @param dictionaryId
     * @param listener
     */
    @Override
    public void getDataDictionary(final int dictionaryId,
            final Callback<DataDictionary> listener) {

        // Unlike the save, this lookup gets no user ID and finds the dictionary by its ID alone.
        PhrRepositoryHelper.getLocalDataDictionary(dictionaryId, listener,
                mDiskIOExecutor, mMainThreadExecutor, mGson, mEntityDao);
    }

    @Override
    public void addEpisode(final Episode episode,
            final Callback<Episode> listener) {
        // Passes Gson, the DAO and mUserId, the same set the encounter writes receive.
        PhrRepositoryHelper.addEpisode(episode, listener, mDiskIOExecutor, mMainThreadExecutor, mGson,
                mEntityDao, mUserId);
    }

    @Override
    public void deleteEpisode(final Episode episode, final Callback<Episode> callback) {
        // Only the episode, the callback and the two executors are passed; Gson, the DAO and the
        // user ID are not.
        PhrRepositoryHelper.deleteEpisode(episode, callback, mDiskIOExecutor, mMainThreadExecutor);

    }

    @Override
    public void addEncounter(final Episode episode, final Encounter encounter,
            final Callback<Encounter> listener) {
        // The parent episode goes along with the encounter, and the user ID comes from
        // construction rather than from the episode.
        PhrRepositoryHelper
                .addEncounter(episode, encounter, listener, mDiskIOExecutor, mMainThreadExecutor, mGson,
                        mEntityDao, mUserId);
    }

    @Override
    public void modifyEncounter(final Episode episode, final Encounter encounter,
            final Callback<Encounter> listener) {
        // Takes the same arguments as addEncounter and differs only in which helper method it
        // calls.
        PhrRepositoryHelper.modifyEncounter(episode, encounter, listener, mDiskIOExecutor,
                mMainThreadExecutor, mGson, mEntityDao, mUserId);
    }

    /**
     * Gets the locally stored episodes of the user.
     *
     * @param userId        User id
     * @param languageId    Language id
     * @param callback      callback
     */
    @Override
    public void getEpisodesForUser(final long userId, int languageId,
            final Callback<List<Episode>> callback) {

        // The long user ID is narrowed to int, which keeps only the low 32 bits: for example,
        // 4294967301L becomes 5, so IDs beyond the int range would query a different user.
        PhrRepositoryHelper
                .getEpisodesForUser((int) userId, languageId, callback, mDiskIOExecutor,
                        mMainThreadExecutor,
                        mGson, mEntityDao);
    }

    @Override
    public void getEpisodesForUser(int languageId, int userId, int practiceId, int doctorUserId,
            Callback<EpisodeResponse> callback) {

    }

    @Override
    public void getEncounters(int languageId, EncounterRecordSummary encounterRecordSummary,
            Callback<EncounterResponse> responseCallback) {

    }

    @Override
    public void saveAndSyncEpisodeEncounterRecord(EpisodeEncounterRecord episodeEncounterRecord,
            Callback<EpisodeEncounterRecord> responseCallback) {

    }

    /**
     * Gets all the encounters of given episode and pass the callback with result.
     *
     * @param episodeUuid   UUID of the episode
     * @param callback      Callback
     */
    @Override
    public void getEncountersForEpisode(final String episodeUuid,
            final Callback<List<Encounter>> callback) {

        // The episode is identified by its UUID string rather than a numeric ID, and no user ID is
        // passed.
        PhrRepositoryHelper.getEncountersForEpisode(episodeUuid, callback,
                mDiskIOExecutor, mMainThreadExecutor, mGson, mEntityDao);
    }

    @Override
    public void syncPatientHealthRecords() {
    }

    @Override
    public void getEpisodesSummary(int languageId, int practiceId, int patientUserId, int fetchCount,
            int lastEpisodeId, Callback<EpisodeSummaryResponse> callback) {

    }

    @Override
    public void getEpisodeSummary(int languageId, int practiceId, int patientUserId, int fetchCount,
            int lastEpisodeId, Callback<EpisodeSummaryResponse> callback) {

    }

    @Override
    public void deleteEncounterRecords(List<String> uuids, Callback<EncounterRecordDeleteResponse> callback) {

    }

    /**
     * Screening is not supported by the local repository.
     *
     * @param screeningRequest
     * @param callback
     */
    @Override
    public void runScreening(PhrScreeningRequest screeningRequest,
            Callback<PhrScreeningResponse> callback) {
        // Throws on the calling thread before any callback is involved, so callers must catch the
        // exception or avoid this call on the local repository.
        throw new UnsupportedOperationException("Local Repo Not implemented");
    }

    /**
     * Saving a screening is not supported by the local repository.
     *
     * @param screeningRequest
     * @param callback
     */
    @Override
    public void saveScreening(PhrScreeningSaveRequest screeningRequest,
            Callback<Encounter> callback) {
        // Like runScreening, this throws immediately and never reaches the callback.
        throw new UnsupportedOperationException("Local Repo Not implemented");
    }

    @Override
    public void syncEpisodeAndEncounter(int userId,
            int practiceId, SyncRecordRequest syncRecordRequest,
            Callback<SyncRecordResponse> callback) {

    }
}
