package in.zalsavio.videocon.restclient.repository;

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

/**
 * Provides functionality to interface with APIs which talk to PHR.
 */
public interface PhrRepository extends BaseRepository {

    /**
     * Takes no arguments and no Callback, so a caller has no completion or failure signal from
     * this method.
     */
    void syncPatientHealthRecords();

    /**
     * Saves the given {@link DataDictionary}.
     *
     * @param dataDictionary data dictionary which is to be saved
     * @param listener       Response listener which is triggered when data dictionary is successfully
     *                       saved
     */
    void saveDataDictionary(DataDictionary dataDictionary,
            Callback<DataDictionary> listener);

    /**
     * Gets the data dictionary with given ID.
     *
     * @param id       ID of the data dictionary
     * @param listener Listener
     */
    void getDataDictionary(int id, Callback<DataDictionary> listener);

    /**
     * Saves the episode in PHR.
     *
     * @param episode  episode object
     * @param listener listener which will return the response with episode object
     */
    void addEpisode(Episode episode, Callback<Episode> listener);

    /**
     * Deletes the episode.
     *
     * @param episode  episode object
     * @param listener listener which will return the response with episode object
     */
    void deleteEpisode(Episode episode, final Callback<Episode> listener);

    /**
     * Saves the Encounter in PHR. Needs episode to create path parameters
     *
     * @param episode  Episode of encounter
     * @param encounter encounter
     * @param listener  Listener of response
     */
    void addEncounter(Episode episode, Encounter encounter,
            Callback<Encounter> listener);

    /**
     * Takes the owning episode as well, matching addEncounter.
     */
    void modifyEncounter(Episode episode, Encounter encounter,
            Callback<Encounter> listener);

    /**
     * Gets episode list for given user.
     *
     * @param userId     ID of the User, whose episodes to be fetched
     * @param languageId Language id
     * @param listener   Listener of Response
     */
    void getEpisodesForUser(long userId, int languageId,
            Callback<List<Episode>> listener);

    /**
     * Overload of getEpisodesForUser that differs by arity, by an int rather than long user id,
     * and by putting languageId first. The order of its four int arguments is not checked by the
     * compiler.
     */
    void getEpisodesForUser(int languageId, int userId, int practiceId, int doctorUserId, Callback<EpisodeResponse> callback);

    void getEncounters(int languageId, EncounterRecordSummary encounterRecordSummary, Callback<EncounterResponse> responseCallback);

    void saveAndSyncEpisodeEncounterRecord(EpisodeEncounterRecord episodeEncounterRecord, Callback<EpisodeEncounterRecord> responseCallback);

    /**
     * get encounters for given episode and give a callback.
     *
     * @param episodeUuid UUID of the episode
     * @param callback    Callback
     */
    void getEncountersForEpisode(String episodeUuid,
            Callback<List<Encounter>> callback);

    /**
     * Has the same parameter list as getEpisodeSummary below, and the names differ by one letter.
     * Check which one a call site means before changing either.
     */
    void getEpisodesSummary(int languageId, int practiceId, int patientUserId, int fetchCount,
            int lastEpisodeId,
            Callback<EpisodeSummaryResponse> callback);

    void getEpisodeSummary(int languageId, final int practiceId,
            final int patientUserId, final int fetchCount, final int lastEpisodeId,
            final Callback<EpisodeSummaryResponse> responseCallback);


    /**
     * Records are identified by UUID string, and the outcome arrives as one response for the whole
     * list.
     */
    void deleteEncounterRecords(List<String> uuids, Callback<EncounterRecordDeleteResponse> callback);
    /**
     * Runs Screening based on the given inputs, and gives the encounter,
     * for saving the screening
     *
     * @param screeningRequest
     * @param callback         Callback
     */
    void runScreening(PhrScreeningRequest screeningRequest,
            Callback<PhrScreeningResponse> callback);

    /**
     * Saves the screening encounter with given added fields to the user by the given provider
     *
     * @param screeningRequest
     * @param callback         Callback
     */
    void saveScreening(PhrScreeningSaveRequest screeningRequest,
            Callback<Encounter> callback);

    /**
     * The user and practice ids travel beside the request object rather than inside it, so they
     * must match the records the request carries.
     */
    void syncEpisodeAndEncounter(int userId,
            int practiceId, SyncRecordRequest syncRecordRequest,
            Callback<SyncRecordResponse> callback);

}
