/*
 * Implements PhrRepository for patient health records by combining local storage, a remote API and
 * an in-memory cache. Episode, encounter and data-dictionary operations are handed to
 * PhrRepositoryHelper with the disk and main-thread executors, while screening calls go straight
 * to the API. A saved episode-encounter record is first written to EntityDao as a gzip-compressed
 * Java-serialized blob and then posted to the server. After that, its queued record files are
 * uploaded, and the stored row is deleted once every started upload succeeds. Episode summaries
 * come from the LRU cache for a first page; otherwise they are read from the database, fetched
 * from the server and merged by last-updated time.
 */
package in.zalsavio.videocon.restclient.repository;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import in.zalsavio.videocon.restclient.ApiUrl;
import in.zalsavio.videocon.restclient.PhrUtil;
import in.zalsavio.videocon.restclient.UrnBuilder;
import in.zalsavio.videocon.restclient.api.PhrApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.EncounterRecordDeleteResponse;
import in.zalsavio.videocon.restclient.dto.EncounterResponse;
import in.zalsavio.videocon.restclient.dto.EpisodeEncounterRecord;
import in.zalsavio.videocon.restclient.dto.EpisodeResponse;
import in.zalsavio.videocon.restclient.dto.EpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.dto.PhrScreeningRequest;
import in.zalsavio.videocon.restclient.dto.PhrScreeningResponse;
import in.zalsavio.videocon.restclient.dto.PhrScreeningSaveRequest;
import in.zalsavio.videocon.restclient.dto.PhrScreeningSaveResponse;
import in.zalsavio.videocon.restclient.dto.SyncRecordRequest;
import in.zalsavio.videocon.restclient.dto.SyncRecordResponse;
import in.zalsavio.videocon.restclient.dto.UploadAttachmentRequest;
import in.zalsavio.videocon.restclient.model.Attachment;
import in.zalsavio.videocon.restclient.model.Consent;
import in.zalsavio.videocon.restclient.model.DataDictionary;
import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.Episode;
import in.zalsavio.videocon.restclient.model.EpisodeSummary;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.util.IOUtil;
import in.zalsavio.videocon.restclient.util.LRUCache;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class PhrRemoteRepository implements PhrRepository {

    final static String TAG = "PhrRemoteRepository";

    /**
     * Merge modes passed to mergeEncounter. Both modes merge scalar fields by time, record
     * summaries, attachments and consents. Only the encounter mode also merges the full
     * encounterRecords lists, and mergeEpisodeSummary passes the summary mode.
     */
    static final int ENCOUNTER_MERGE_TYPE_SUMMARY = 1;
    static final int ENCOUNTER_MERGE_TYPE_ENCOUNTER = 2;

    EntityDao mEntityDao;
    Executor mDiskIOExecutor, mMainThreadExecutor;
    /**
     * User id taken from the session at construction time, or 0 when there is no session or no
     * user. It is handed to the helper write calls.
     */
    int mUserId;
    Gson mGson;
    Executor mServiceThreadExecutor;
    PhrApi mPhrApi;
    SessionData mSessionData;
    ApiUrl mApiUrl;
    /**
     * Episode summary cache keyed by "userId/practiceId", so user 42 in practice 7 gives "42/7".
     * Entries that carry a retrofitError are stored, but lookupRecordInCache does not return them.
     */
    LRUCache<String, EpisodeSummaryResponse> mPhrEpisodesCache;
    Context mContext;
    PhrApi mPhrApiStd;

    public PhrRemoteRepository(Executor mDiskIOExecutor, Executor mainThread, EntityDao entityDao, Gson gson, Executor mServiceThreadExecutor, PhrApi phrApi, SessionData sessionData,
                               ApiUrl apiUrl, LRUCache<String, EpisodeSummaryResponse> episodesCache, Context context, PhrApi phrApiStd) {
        this.mDiskIOExecutor = mDiskIOExecutor;
        this.mEntityDao = entityDao;
        mGson = gson;
        mUserId = sessionData != null && sessionData.getUser() != null ? sessionData.getUser().getUserId() : 0;
        mMainThreadExecutor = mainThread;
        this.mServiceThreadExecutor = mServiceThreadExecutor;
        this.mPhrApi = phrApi;
        this.mSessionData = sessionData;
        this.mApiUrl = apiUrl;
        this.mPhrEpisodesCache = episodesCache;
        this.mContext = context;
        mPhrApiStd = phrApiStd;

        // Creates the attachment and thumbnail directories up front, because updateLocalThumbnail
        // later looks for files in exactly these two directories.
        IOUtil.createStorageDirectory(PhrUtil.getPhrAttachmentDirectory(context));
        IOUtil.createStorageDirectory(PhrUtil.getPhrThumbnailDirectory(context));
    }

    /**
     * The local episode, encounter and data-dictionary methods below all pass their work to
     * PhrRepositoryHelper along with the disk and main-thread executors. The write calls, except
     * deleteEpisode, also receive mUserId.
     */
    @Override
    public void saveDataDictionary(DataDictionary dataDictionary, BaseRepository.Callback<DataDictionary> listener) {
        PhrRepositoryHelper.saveLocalDataDictionary(dataDictionary, listener, this.mDiskIOExecutor, mMainThreadExecutor, mGson, this.mEntityDao, this.mUserId);
    }



    @Override
    public void deleteEpisode(Episode episode, BaseRepository.Callback<Episode> callback) {
        PhrRepositoryHelper.deleteEpisode(episode, callback, mDiskIOExecutor, mMainThreadExecutor);
    }



    @Override
    public void addEncounter(Episode episode, Encounter encounter, BaseRepository.Callback<Encounter> callback) {
        PhrRepositoryHelper.addEncounter(episode, encounter, callback, this.mDiskIOExecutor, mMainThreadExecutor, mGson, this.mEntityDao, this.mUserId);
    }

    @Override
    public void modifyEncounter(Episode episode, Encounter encounter, BaseRepository.Callback<Encounter> callback) {
        PhrRepositoryHelper.modifyEncounter(episode, encounter, callback, this.mDiskIOExecutor, mMainThreadExecutor, mGson, this.mEntityDao, this.mUserId);
    }

    @Override
    public void getEncountersForEpisode(String episodeUUID, BaseRepository.Callback<List<Encounter>> callback) {
        PhrRepositoryHelper.getEncountersForEpisode(episodeUUID, callback, this.mDiskIOExecutor, mMainThreadExecutor, mGson, this.mEntityDao);
    }

    @Override
    public void getEpisodesForUser(long userId, int languageId, BaseRepository.Callback<List<Episode>> callback) {
        // The helper takes an int user id, so the long argument is narrowed by the cast before it
        // is passed on.
        PhrRepositoryHelper.getEpisodesForUser((int) userId, languageId, callback, this.mDiskIOExecutor, mMainThreadExecutor, mGson, this.mEntityDao);
    }

    @Override
    public void addEpisode(Episode episode, BaseRepository.Callback<Episode> episodeCallback) {
        PhrRepositoryHelper.addEpisode(episode, episodeCallback, this.mDiskIOExecutor, mMainThreadExecutor, mGson, this.mEntityDao, this.mUserId);
    }

    @Override
    public void getDataDictionary(int dictionaryId, BaseRepository.Callback<DataDictionary> listener) {
        PhrRepositoryHelper.getLocalDataDictionary(dictionaryId, listener, this.mDiskIOExecutor, mMainThreadExecutor, mGson, this.mEntityDao);
    }

    @Override
    public void runScreening(PhrScreeningRequest request, final BaseRepository.Callback<PhrScreeningResponse> callback) {

        // Sends the request straight to the API with no local storage. The response, or the
        // RetrofitError wrapped as a RepositoryError, goes to the caller's callback.
        mPhrApi.screen(request, new retrofit.Callback<PhrScreeningResponse>() {
            @Override
            public void success(final PhrScreeningResponse phrModelResponse, Response response) {
                callback.success(phrModelResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(RepositoryError.retrofitError(error));
            }
        });
    }

    @Override
    public void saveScreening(final PhrScreeningSaveRequest request, final BaseRepository.Callback<Encounter> callback) {

        mPhrApi.screenSave(request, new retrofit.Callback<PhrScreeningSaveResponse>() {
            @Override
            public void success(final PhrScreeningSaveResponse saveResponse, Response response) {
                // After the server saves, the episode it returned is written locally first. Only
                // when that write succeeds is the returned encounter written, so the encounter
                // write always follows the episode write.
                BaseRepository.Callback<Episode> episodeCallback = new BaseRepository.Callback<Episode>() {
                    @Override
                    public void success(Episode episode) {
                        // The caller's callback is handed to modifyEncounter, so the caller's
                        // result here comes from that local encounter write.
                        PhrRepositoryHelper.modifyEncounter(saveResponse.episode, saveResponse.encounter, callback, mDiskIOExecutor, mMainThreadExecutor, mGson, mEntityDao, mUserId);
                    }

                    @Override
                    public void failure(RepositoryError repositoryError) {
                        // A failed local episode write is not reported as a failure. The caller
                        // still gets success with the encounter from the server response, which
                        // was already saved remotely.
                        callback.success(saveResponse.encounter);
                    }
                };
                PhrRepositoryHelper.modifyEpisode(saveResponse.episode, episodeCallback, mDiskIOExecutor, mMainThreadExecutor, mGson, mEntityDao, mUserId);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(RepositoryError.retrofitError(error));
            }
        });
    }

    /**
     * The record is stored locally first and sent to the server only after that. responseCallback
     * is called once the server sync succeeds or fails. The store's failure callback does nothing,
     * but saveRecordToDb always calls success first, so the server call happens even when the
     * local store failed.
     */
    @Override
    public void saveAndSyncEpisodeEncounterRecord(final EpisodeEncounterRecord episodeEncounterRecord, final BaseRepository.Callback<EpisodeEncounterRecord> responseCallback) {

        mServiceThreadExecutor.execute(
                () -> {
                    // saveRecordToDb receives mServiceThreadExecutor as its callback executor.
                    // This callback, and the server request it starts, therefore run on the
                    // service thread and not on the disk thread.
                    BaseRepository.Callback<EpisodeEncounterRecord> recordCallback = new BaseRepository.Callback<EpisodeEncounterRecord>() {
                        @Override
                        public void success(EpisodeEncounterRecord r) {
                            saveRecordToServer(r, responseCallback);
                        }

                        @Override
                        public void failure(RepositoryError repositoryError) {

                        }
                    };

                    saveRecordToDb(episodeEncounterRecord, mServiceThreadExecutor, recordCallback);
                }
        );
    }

    @Override
    public void syncEpisodeAndEncounter(int userId, int practiceId, SyncRecordRequest syncRecordRequest, BaseRepository.Callback<SyncRecordResponse> responseCallback) {

    }

    @Override
    public void syncPatientHealthRecords() {


        // Runs the database query on the disk executor, then sends each unsynced row on the
        // service executor as its own network call. Nothing here waits for those calls to finish.
        mDiskIOExecutor.execute(
                () -> {

                    try {
                        // Only rows of the patient-records object type that are marked not synced
                        // are picked up. A null or empty result ends the job without any network
                        // call.
                        List<Entity> entityList = mEntityDao.findEntitiesBySyncStatus(Entity.OBJECT_TYPE_ID_PATIENT_RECORDS, Entity.SYNC_STATUS_NOT_SYNCED);
                        if (entityList != null && !entityList.isEmpty()) {
                            for (Entity entity : entityList) {
                                if (entity == null)
                                    continue;

                                mServiceThreadExecutor.execute(
                                        () -> {
                                            try {
                                                // Each blob is read back in the same gzip plus Java
                                                // serialization format that saveRecordToDb writes. A
                                                // blob that fails to decode is logged and skipped,
                                                // and the other rows still go ahead.
                                                EpisodeEncounterRecord episodeEncounterRecord = readCompressedSerializedStream(entity.blobData);
                                                // A null callback is passed, so the result shows
                                                // only in the stored row, which saveRecordToServer
                                                // rewrites after a successful response.
                                                saveRecordToServer(episodeEncounterRecord, null);
                                            } catch (Exception e) {
                                                Log.e(TAG, "Sync Phr Records from local DB", e);
                                            }
                                        }
                                );
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Phr Record DB store:", e);
                    }
                }
        );
    }

    /**
     * Folds database summaries into the network response in place. Local episodes missing from the
     * server list are appended, and episodes present in both are merged into the server object.
     * The network list therefore becomes the combined result the caller sees.
     */
    void mergeResponse(EpisodeSummaryResponse networkResponse, EpisodeSummaryResponse dbResponse) {

        // A missing summary list is replaced by an empty one so that local summaries can be
        // appended to it below.
        if (networkResponse == null) {
            networkResponse = new EpisodeSummaryResponse();
            networkResponse.episodesSummary = new ArrayList<>();
        } else if (networkResponse.episodesSummary == null) {
            networkResponse.episodesSummary = new ArrayList<>();
        }

        // With no usable local data, the network response is left as it is, apart from the empty
        // list set above.
        if (dbResponse == null || dbResponse.episodesSummary == null || dbResponse.episodesSummary.isEmpty())
            return;

        // When the server returned no summaries, every local summary is taken as is, null entries
        // included, with no per-episode lookup.
        if (networkResponse.episodesSummary.isEmpty())
            networkResponse.episodesSummary.addAll(dbResponse.episodesSummary);
        else {
            for (EpisodeSummary localEpisodeSummary : dbResponse.episodesSummary) {

                if (localEpisodeSummary == null || localEpisodeSummary.episode == null)
                    continue;

                // Matching is by episode UUID, ignoring case, so a local "ab" matches a server
                // "AB". A local summary with no server match is appended after all the server
                // entries.
                EpisodeSummary serverEpisodeSummary = lookupEpisodeSummary(networkResponse.episodesSummary, localEpisodeSummary.episode.uuid);
                if (serverEpisodeSummary == null)
                    networkResponse.episodesSummary.add(localEpisodeSummary);
                else {
                    mergeEpisodeSummary(localEpisodeSummary, serverEpisodeSummary);
                }
            }
        }
    }

    /**
     * Merges one local episode summary into its server counterpart and changes only the server
     * objects. Encounters are merged only when both sides have the same UUID; local encounters
     * absent from the server summary are not added here.
     */
    void mergeEpisodeSummary(EpisodeSummary localEpisodSummary, EpisodeSummary serverEpisodeSummary) {

        Episode localEpisode = localEpisodSummary.episode;
        Episode serverEpisode = serverEpisodeSummary.episode;

        // compareTo on the last-updated times decides which side is newer. Equal times with the
        // same lastActionId mean the same version, so nothing is merged. Equal times with a
        // different action id skip the copy but still merge the lists below.
        int timeComparison = serverEpisode.lastUpdatedTime.compareTo(localEpisode.lastUpdatedTime);
        if (timeComparison == 0 && serverEpisode.lastActionId == localEpisode.lastActionId)
            return;

        // A negative result means the server copy is older, so it takes the local episode's values
        // through Episode.copy called with false.
        if (timeComparison < 0)
            serverEpisode.copy(localEpisode, false);

        // The encounter UUID lists become a union that keeps the server order and appends the
        // local extras. For example, local [a, b] and server [b, c] give server [b, c, a].
        List<String> localEncounters = new ArrayList<>(localEpisode.encounterUuids);
        if (serverEpisode.encounterUuids != null)
            localEncounters.removeAll(serverEpisode.encounterUuids);
        else
            serverEpisode.encounterUuids = new ArrayList<>();

        serverEpisode.encounterUuids.addAll(localEncounters);

        // Each local encounter that the server summary also holds is merged in summary mode, so
        // full encounter records are not touched. Null entries and local-only encounters are
        // skipped.
        for (Encounter localEncounter : localEpisodSummary.encounters) {

            if (localEncounter == null)
                continue;

            Encounter serverEncounter = lookUpEncounter(serverEpisodeSummary.encounters, localEncounter.uuid);
            if (serverEncounter == null)
                continue;

            mergeEncounter(localEncounter, serverEncounter, ENCOUNTER_MERGE_TYPE_SUMMARY);
        }
    }

    /**
     * Merges a local encounter into the server one by the same rule as episodes: a newer local
     * encounter overwrites the server fields. The list merges below run in every case except an
     * identical version.
     */
    void mergeEncounter(Encounter localEncounter, Encounter serverEncounter, int mergeType) {

        int timeComparison = serverEncounter.lastUpdatedTime.compareTo(localEncounter.lastUpdatedTime);
        if (timeComparison == 0 && serverEncounter.lastActionId == localEncounter.lastActionId)
            return;

        if (timeComparison < 0)
            serverEncounter.copy(localEncounter);

        // Full record lists are merged only in encounter mode. A server list is created first when
        // it is null and the local list has entries, giving the local records a list to be
        // appended to.
        if (mergeType == ENCOUNTER_MERGE_TYPE_ENCOUNTER) {
            if (serverEncounter.encounterRecords == null && localEncounter.encounterRecords != null && !localEncounter.encounterRecords.isEmpty())
                serverEncounter.encounterRecords = new ArrayList<>();
            mergeEncounterRecordCollections(localEncounter.encounterRecords, serverEncounter.encounterRecords);
        }

        // Record summaries are merged in every mode, per UUID, and the side that was updated later
        // wins.
        mergeEncounterRecordSummary(localEncounter.encounterRecordSummaryList, serverEncounter.encounterRecordSummaryList);

        // Attachments and consents are unions keyed by equals(). Local entries the server lacks
        // are appended, and nothing is removed from the server list.
        if (localEncounter.attachments != null && localEncounter.attachments.size() > 0) {

            List<Attachment> localAttachments = new ArrayList<>(localEncounter.attachments);
            if (serverEncounter.attachments != null)
                localAttachments.removeAll(serverEncounter.attachments);
            else
                serverEncounter.attachments = new ArrayList<>();

            serverEncounter.attachments.addAll(localAttachments);
        }

        if (localEncounter.consent != null && localEncounter.consent.size() > 0) {

            List<Consent> consents = new ArrayList<>(localEncounter.consent);
            if (serverEncounter.consent != null)
                consents.removeAll(serverEncounter.consent);
            else
                serverEncounter.consent = new ArrayList<>();

            serverEncounter.consent.addAll(consents);
        }
    }

    /**
     * Appends the local records that the server list does not contain, compared through equals()
     * by removeAll. A null or empty local list returns at once, and server entries are never
     * removed or replaced.
     */
    void mergeEncounterRecordCollections(List<EncounterRecord> localEncounterRecords, List<EncounterRecord> serverEncounterRecords) {

        if (localEncounterRecords == null || localEncounterRecords.isEmpty())
            return;

        List<EncounterRecord> records = new ArrayList<>(localEncounterRecords);
        if (serverEncounterRecords != null)
            records.removeAll(serverEncounterRecords);
        else
            serverEncounterRecords = new ArrayList<>();

        serverEncounterRecords.addAll(records);
    }

    /**
     * Merges summaries per UUID. A local summary missing from the server list is appended, and a
     * local one newer than its server match overwrites it through copy; otherwise the server entry
     * is kept.
     */
    void mergeEncounterRecordSummary(List<EncounterRecordSummary> localList, List<EncounterRecordSummary> serverList) {

        if (localList == null || localList.isEmpty())
            return;

        for (EncounterRecordSummary record : localList) {

            if (record == null)
                continue;

            // For example, a server summary updated at 10:00 and a local one at 10:05 give a
            // negative comparison, so the server entry takes the local values.
            EncounterRecordSummary legacyRecord = lookupEncounterRecordSummary(serverList, record.uuid);
            if (legacyRecord == null)
                serverList.add(record);
            else if (legacyRecord.lastUpdatedTime.compareTo(record.lastUpdatedTime) < 0)
                legacyRecord.copy(record);
        }
    }

    /**
     * Sends one episode and one encounter per request. On success the local encounter takes the
     * server's values, the stored row is rewritten and the record files are uploaded. On failure
     * a log line is written and responseCallback is told. The stored row then stays as it was, so
     * syncPatientHealthRecords sends it again later. responseCallback may be null, as from the sync path.
     */
    void saveRecordToServer(final EpisodeEncounterRecord episodeEncounterRecord, final BaseRepository.Callback<EpisodeEncounterRecord> responseCallback) {

        // The request always carries exactly one episode and one encounter taken from the record,
        // plus the record's user.
        List<Episode> episodeList = new ArrayList<>();
        List<Encounter> encounterList = new ArrayList<>();

        final Encounter encounter = episodeEncounterRecord.encounter;

        episodeList.add(episodeEncounterRecord.episode);
        encounterList.add(encounter);


        final SyncRecordRequest syncRequest = new SyncRecordRequest();
        syncRequest.setEpisodes(episodeList);
        syncRequest.setEncounters(encounterList);
        syncRequest.setUser(episodeEncounterRecord.user);

        mPhrApi.syncPeriodic(syncRequest, new retrofit.Callback<SyncRecordResponse>() {

            @Override
            public void success(final SyncRecordResponse syncRecordResponse, Response response) {

                // A null body, or a response without this encounter, ends the call without
                // rewriting the stored row or calling responseCallback, so the row stays in place
                // for a later sync.
                if (syncRecordResponse == null)
                    return;

                final Encounter serverEncounter = lookUpEncounter(syncRecordResponse.getEncounters(), episodeEncounterRecord.getEncounterUuid());
                if (serverEncounter == null)
                    return;

                // The local encounter, the same object the record holds, takes the server's values
                // before its records are walked. records is read after this copy, so it is
                // whatever list Encounter.copy leaves on it.
                encounter.copy(serverEncounter);

                List<EncounterRecord> records = encounter.encounterRecords;
                List<EncounterRecord> serverRecords = serverEncounter.encounterRecords;
                final List<EncounterRecord> thumbnailRecords = new ArrayList<>();
                if (records != null && serverRecords != null) {

                    for (EncounterRecord record : records) {

                        // The file path is read before record.copy, so the local path survives the
                        // overwrite from the server record and can be put back below.
                        String attachmentFilePath = record.getFilePath();
                        // Status flow here: a record at status 1 that the server returned takes
                        // the server values and moves to 2 if it is still at 1. Records at 2 are
                        // queued for upload, and uploadThumbnail sets 3 after a successful upload.
                        if (record.status == 1) {
                            EncounterRecord serverRecord = lookupEncounterRecord(serverRecords, record.uuid);
                            if (serverRecord != null) {

                                record.copy(serverRecord);
                                if (record.status == 1)
                                    record.status = 2;
                            }
                        }

                        // records in status 2 get their local file path and are queued for upload
                        if (record.status == 2) {

                            // A PDF-form record without a thumbnail path gets the saved local path
                            // as its thumbnail. Otherwise, an attachment record without an
                            // attachment path gets it as its local path, so uploadThumbnail can
                            // find the file.
                            if (record.pdfFormData != null && TextUtils.isEmpty(record.getPdfFormThumbnailPath()))
                                record.setPdfFormThumbnailPath(attachmentFilePath);
                            else if (record.recordTypeId == EncounterRecord.RECORD_TYPE_ATTACHMENT && TextUtils.isEmpty(record.attachmentFilePath)) {
                                record.setAttachmentLocalPath(attachmentFilePath);
                            }

                            thumbnailRecords.add(record);
                        }
                    }
                }

                // Local object copied to db
                updateRecordInDb(episodeEncounterRecord, 7);

                // The row rewrite is queued on the disk executor before any upload starts.
                // responseCallback is called without waiting for the uploads.
                uploadThumbnail(thumbnailRecords, episodeEncounterRecord);

                if (responseCallback != null)
                    responseCallback.success(episodeEncounterRecord);
            }

            @Override
            public void failure(final RetrofitError error) {
                Log.e(TAG, "Sync Record Api call failed : " + error.getLocalizedMessage());
                if (responseCallback != null)
                    responseCallback.failure(RepositoryError.retrofitError(error));
            }
        });
    }

    /**
     * Returns the first record whose UUID matches, ignoring case, and skips null entries. The list
     * must not be null; saveRecordToServer checks this before calling.
     */
    EncounterRecord lookupEncounterRecord(List<EncounterRecord> serverRecords, String uuid) {

        for (EncounterRecord record : serverRecords) {
            if (record != null && record.uuid.equalsIgnoreCase(uuid))
                return record;
        }
        return null;
    }

    /**
     * Same case-insensitive first-match lookup as lookupEncounterRecord, run over record
     * summaries.
     */
    EncounterRecordSummary lookupEncounterRecordSummary(List<EncounterRecordSummary> serverRecords, String uuid) {
        for (EncounterRecordSummary record : serverRecords) {

            if (record != null && record.uuid.equalsIgnoreCase(uuid))
                return record;
        }

        return null;
    }

    /**
     * Returns the first summary whose episode UUID matches, ignoring case. Null summaries and
     * summaries without an episode are skipped.
     */
    EpisodeSummary lookupEpisodeSummary(List<EpisodeSummary> networkResponse, String uuid) {

        for (EpisodeSummary record : networkResponse) {

            if (record != null && record.episode != null && record.episode.uuid.equalsIgnoreCase(uuid))
                return record;
        }

        return null;
    }

    /**
     * Unlike the other lookups, this one accepts a null or empty list and an empty UUID and
     * returns null for them.
     */
    Encounter lookUpEncounter(List<Encounter> serverEncounters, String uuid) {

        if (TextUtils.isEmpty(uuid))
            return null;

        if (serverEncounters == null || serverEncounters.size() == 0)
            return null;

        for (Encounter serverEncounter : serverEncounters) {
            if (serverEncounter != null && serverEncounter.uuid.equalsIgnoreCase(uuid)) {
                return serverEncounter;
            }
        }

        return null;
    }

    /**
     * Uploads each queued record's file from the service executor. When all started uploads have
     * reported back, finishUpload either deletes the stored row or rewrites it.
     */
    void uploadThumbnail(final List<EncounterRecord> thumbnailRecords, final EpisodeEncounterRecord episodeEncounterRecord) {

        mServiceThreadExecutor.execute(
                () -> {
                    // The counter starts at 1 as a guard, so uploads that finish while the loop is
                    // still starting others cannot bring it to zero early. With two uploads it
                    // rises 1, 2, 3. The guard release after the loop and the two callbacks then
                    // bring it to 0 in whatever order they run, and the last of them runs the
                    // final step.
                    final AtomicInteger pendingUploads = new AtomicInteger(1);
                    final AtomicBoolean uploadFailed = new AtomicBoolean(false);
                    int startedUploads = 0;
                    for (EncounterRecord encounterRecord : thumbnailRecords) {

                        String path = "";
                        int requestType = 0;
                        // PDF records, and any record whose form data has a thumbnail, send the
                        // PDF form thumbnail as request type 1. Other attachment records send the
                        // attachment file as type 2, and any other record keeps an empty path and
                        // is skipped.
                        if (encounterRecord.recordTypeId == EncounterRecord.RECORD_TYPE_PDF ||
                                (encounterRecord.pdfFormData != null && !TextUtils.isEmpty(encounterRecord.pdfFormData.thumbnailPath))) {

                            path = encounterRecord.getPdfFormThumbnailPath();
                            requestType = 1;
                        } else if (encounterRecord.recordTypeId == EncounterRecord.RECORD_TYPE_ATTACHMENT) {
                            path = encounterRecord.attachmentFilePath;
                            requestType = 2;
                        }

                        // a record without an uploadable file is skipped
                        if (TextUtils.isEmpty(path))
                            continue;

                        // A path whose file is gone is also skipped, like an empty path.
                        final File attachmentFile = new File(path);
                        if (!attachmentFile.exists())
                            continue;

                        final UploadAttachmentRequest request = new UploadAttachmentRequest();
                        request.enterpriseId = episodeEncounterRecord.practiceId;
                        request.encounterRecordUuid = encounterRecord.uuid;
                        request.requestType = requestType;

                        // The MIME type comes from the file itself when possible and otherwise
                        // falls back to the one derived from the record's attachment URN.
                        String mime = Util.getMimeTypeFromFile(attachmentFile);
                        if (TextUtils.isEmpty(mime)) {
                            mime = UrnBuilder.getMime(encounterRecord.attachmentFileUrn);
                        }
                        TypedFile typedFile = new TypedFile(mime, attachmentFile);
                        // The count is raised before the upload is issued, so that upload's
                        // callback decrement can never run ahead of it.
                        pendingUploads.incrementAndGet();
                        startedUploads++;
                        mPhrApi.uploadAttachment(request, typedFile, new retrofit.Callback<BaseResponse>() {
                            @Override
                            public void success(BaseResponse baseResponse, Response response) {
                                Log.i(EpisodesAndEncounterViewModel.TAG_NAME, "attachment uploaded");
                                // Status 3 is set on the in-memory record and stored if the row is kept.
                                encounterRecord.status = 3;
                                // The stored row covers the whole encounter, so it is removed only
                                // after the last upload.
                                finishUpload(pendingUploads, uploadFailed, episodeEncounterRecord);
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Log.i(EpisodesAndEncounterViewModel.TAG_NAME, "Upload file failed : " + request.encounterRecordUuid);
                                uploadFailed.set(true);
                                finishUpload(pendingUploads, uploadFailed, episodeEncounterRecord);
                            }
                        });
                    }
                    // Releases the starting guard. When no upload was started, this call is
                    // skipped, so finishUpload never runs and the row keeps the contents written
                    // by saveRecordToServer.
                    if (startedUploads > 0)
                        finishUpload(pendingUploads, uploadFailed, episodeEncounterRecord);
                }
        );
    }

    /**
     * The stored row covers the whole encounter, so it is deleted only once every upload has
     * succeeded. Otherwise it is rewritten so that uploaded records keep status 3.
     */
    private void finishUpload(AtomicInteger pendingUploads, AtomicBoolean uploadFailed, EpisodeEncounterRecord episodeEncounterRecord) {
        // Only the caller that brings the count to zero goes on, and every earlier caller returns.
        // Because decrementAndGet is atomic, just one caller reaches the final step.
        if (pendingUploads.decrementAndGet() > 0)
            return;
        if (uploadFailed.get())
            updateRecordInDb(episodeEncounterRecord, 7);
        else
            deleteRecordInDb(episodeEncounterRecord);
    }

    /**
     * Stores the record as one row per practice, user, encounter UUID and server environment. An
     * existing row is overwritten with the new blob and time; otherwise a new row is created. A
     * null record returns at once, and the listener is never called.
     */
    void saveRecordToDb(final EpisodeEncounterRecord episodeEncounterRecord, final Executor callbackExecutor, final BaseRepository.Callback<EpisodeEncounterRecord> listener) {

        if (episodeEncounterRecord == null) {
            return;
        }

        mDiskIOExecutor.execute(
                () -> {

                    // The callback lambda holds the listener itself, so it is reached even when
                    // nothing else holds it.
                    Exception exception = null;
                    try {
                        // The blob is the gzip-compressed serialization of the whole record and is
                        // built in memory before any database access, so a serialization error
                        // leaves the database unchanged.
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        long start = System.currentTimeMillis();
                        writeCompressedSerializedStream(episodeEncounterRecord, baos);
                        baos.flush();
                        baos.close();
                        byte[] blobData = baos.toByteArray();
                        long jsonSer = System.currentTimeMillis();
                        long dbStart = System.currentTimeMillis();

                        // The server environment is part of the lookup key, so rows stored under
                        // another environment are neither found nor overwritten.
                        String environment = mSessionData != null ? mSessionData.serverEnvironment : "";

                        Entity entity = mEntityDao.findPHREntityByUserIdAndPracticeId(Entity.OBJECT_TYPE_ID_PATIENT_RECORDS, episodeEncounterRecord.practiceId, episodeEncounterRecord.userId,
                                episodeEncounterRecord.getEncounterUuid(), environment);
                        if (entity != null) {
                            entity.blobData = blobData;
                            entity.lastUpdatedTimestamp = episodeEncounterRecord.lastUpdatedTime.getTime();
                            mEntityDao.update(entity);
                        } else {
                            entity = new Entity(Entity.OBJECT_TYPE_ID_PATIENT_RECORDS, episodeEncounterRecord.userId,
                                    episodeEncounterRecord.doctorUserId, episodeEncounterRecord.practiceId,
                                    "", episodeEncounterRecord.getEncounterUuid(), blobData);
                            entity.serverEnvironment = mSessionData != null ? mSessionData.serverEnvironment : "";
                            mEntityDao.create(entity);
                        }

                        long end = System.currentTimeMillis();
                        // jsonSer minus start is the serialization time and end minus dbStart the
                        // database time, both in milliseconds. dbStart is taken right after
                        // jsonSer, so the two spans do not overlap.
                        Log.d(TAG,
                                String.format("Patient Record inserted: %1$d, db: %2$d", jsonSer - start, end - dbStart));
                    } catch (Exception e) {
                        Log.e(TAG, "Phr Record DB store:", e);
                        exception = e;
                    }

                    Exception error = exception;
                    // The result goes through callbackExecutor instead of being delivered on the
                    // disk thread. error is copied into its own local because a lambda can only
                    // capture effectively final variables, and exception is reassigned.
                    callbackExecutor.execute(
                            () -> {
                                BaseRepository.Callback<EpisodeEncounterRecord> listenerRef = listener;
                                if (listenerRef == null)
                                    return;

                                // success is reported even when the local store failed
                                listenerRef.success(episodeEncounterRecord);
                                if (error != null)
                                    listenerRef.failure(RepositoryError.dbError(error));
                            }
                    );

                }
        );
    }

    /**
     * Performs the same upsert as saveRecordToDb but has no callback, so serialization and
     * database errors are only logged. saveRecordToServer and finishUpload use it to keep the
     * stored blob in step with the in-memory record.
     */
    void updateRecordInDb(final EpisodeEncounterRecord episodeEncounterRecord, final int objectTypeId) {

        mDiskIOExecutor.execute(
                () -> {

                    try {

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        long start = System.currentTimeMillis();
                        writeCompressedSerializedStream(episodeEncounterRecord, baos);
                        baos.flush();
                        baos.close();
                        byte[] blobData = baos.toByteArray();
                        long jsonSer = System.currentTimeMillis();
                        long dbStart = System.currentTimeMillis();

                        String environment = mSessionData != null ? mSessionData.serverEnvironment : "";

                        Entity entity = mEntityDao.findPHREntityByUserIdAndPracticeId(Entity.OBJECT_TYPE_ID_PATIENT_RECORDS, episodeEncounterRecord.practiceId, episodeEncounterRecord.userId,
                                episodeEncounterRecord.getEncounterUuid(), environment);
                        if (entity != null) {
                            entity.blobData = blobData;
                            entity.lastUpdatedTimestamp = episodeEncounterRecord.lastUpdatedTime.getTime();
                            mEntityDao.update(entity);
                        } else {
                            entity = new Entity(Entity.OBJECT_TYPE_ID_PATIENT_RECORDS, episodeEncounterRecord.userId,
                                    episodeEncounterRecord.doctorUserId, episodeEncounterRecord.practiceId,
                                    "", episodeEncounterRecord.getEncounterUuid(), blobData);
                            entity.serverEnvironment = mSessionData != null ? mSessionData.serverEnvironment : "";
                            mEntityDao.create(entity);
                        }

                        long end = System.currentTimeMillis();
                        Log.d(TAG,
                                String.format("Patient Record inserted: %1$d, db: %2$d", jsonSer - start, end - dbStart));
                    } catch (Exception e) {
                        Log.e(TAG, "Phr Record DB store:", e);
                    }
                }
        );
    }

    /**
     * Removes the stored row for this record's key on the disk executor. When no row matches,
     * nothing happens apart from the log line.
     */
    void deleteRecordInDb(final EpisodeEncounterRecord episodeEncounterRecord) {
        mDiskIOExecutor.execute(
                () -> {

                    try {

                        long start = System.currentTimeMillis();
                        String environment = mSessionData != null ? mSessionData.serverEnvironment : "";

                        Entity entity = mEntityDao.findPHREntityByUserIdAndPracticeId(Entity.OBJECT_TYPE_ID_PATIENT_RECORDS, episodeEncounterRecord.practiceId,
                                episodeEncounterRecord.userId, episodeEncounterRecord.getEncounterUuid(), environment);
                        if (entity != null) {
                            mEntityDao.delete(entity);
                        }

                        long end = System.currentTimeMillis();
                        Log.d(TAG, String.format("Patient Record deleted: %1$d", end - start));
                    } catch (Exception e) {
                        Log.e(TAG, "Phr Record DB delete:", e);
                    }
                }
        );
    }

    /**
     * Writes object as a Java-serialized stream wrapped in gzip, and the object graph must be
     * Serializable or writeObject throws. Closing the ObjectOutputStream also finishes and closes
     * the gzip stream, which writes the gzip trailer. A ByteArrayOutputStream target can still be
     * read after being closed.
     */
    void writeCompressedSerializedStream(Object object, OutputStream outputStream) throws IOException {

        GZIPOutputStream gzos = new GZIPOutputStream(outputStream);
        ObjectOutputStream oos = new ObjectOutputStream(gzos);
        oos.writeObject(object);
        oos.close();
        gzos.flush();
        gzos.close();
    }

    /**
     * Reverses writeCompressedSerializedStream by gunzipping the blob and reading one object,
     * which must be an EpisodeEncounterRecord or the cast throws. try-with-resources closes both
     * streams even when reading fails.
     */
    EpisodeEncounterRecord readCompressedSerializedStream(byte[] blobData) throws IOException, ClassNotFoundException {

        ByteArrayInputStream bais = new ByteArrayInputStream(blobData);
        try (GZIPInputStream gzis = new GZIPInputStream(bais);
             ObjectInputStream ois = new ObjectInputStream(gzis)) {
            return (EpisodeEncounterRecord) ois.readObject();
        }
    }

    /**
     * Copies a source file into the attachment directory on ioExecutor and reports on the main
     * thread. An empty file name, source path or directory path, or a directory that cannot be
     * created, gives failure(null). Exceptions during the copy are only logged, and the listener
     * is not called.
     */
    public void saveAttachment(final Executor ioExecutor, final EpisodeEncounterRecord episodeEncounterRecord, final BaseRepository.Callback<EpisodeEncounterRecord> listener) {

        ioExecutor.execute(
                () -> {

                    String fileName = "";
                    String storageDirectoryPath = UrnBuilder.getAttachmentDirectory(mContext);
                    String sourceFilePath = "";

                    if (TextUtils.isEmpty(fileName)
                            || TextUtils.isEmpty(sourceFilePath)
                            || TextUtils.isEmpty(storageDirectoryPath)) {
                        mMainThreadExecutor.execute(
                                () -> listener.failure(null)
                        );
                        return;
                    }

                    InputStream in = null;
                    OutputStream out = null;

                    try {

                        String tempFileName = new File(fileName).getName();
                        File storageDirectory = new File(storageDirectoryPath);
                        String destFilePath;

                        if (!storageDirectory.exists()) {

                            boolean result = storageDirectory.mkdirs();
                            if (!result) {
                                mMainThreadExecutor.execute(
                                        () -> listener.failure(null)
                                );
                                return;
                            }
                        }

                        destFilePath = storageDirectoryPath + "/" + tempFileName;
                        in = new FileInputStream(sourceFilePath);
                        out = new FileOutputStream(destFilePath);

                        // Transfer bytes from in to out
                        byte[] buf = new byte[1024];
                        int len;
                        // read returns -1 at end of file, and each pass writes only the len bytes
                        // actually read into the 1024-byte buffer.
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                        in.close();
                        out.flush();
                        out.close();

                        mMainThreadExecutor.execute(
                                () -> listener.success(episodeEncounterRecord)
                        );

                    } catch (FileNotFoundException e) {
                        Log.e(TAG, e.getMessage());
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
        );

    }

    /**
     * Walks every encounter's record summaries and points each one at a local copy of its file
     * when that file already exists. Null or empty lists at any level are skipped.
     */
    void updateLocalFilePath(List<EpisodeSummary> episodesSummary) {

        if (episodesSummary == null || episodesSummary.isEmpty())
            return;

        for (EpisodeSummary episodeSummary : episodesSummary) {

            List<Encounter> encounters = episodeSummary.encounters;
            if (encounters == null || encounters.isEmpty())
                continue;

            for (Encounter encounter : encounters) {

                if (encounter == null)
                    continue;

                List<EncounterRecordSummary> records = encounter.encounterRecordSummaryList;
                if (records == null || records.isEmpty())
                    continue;

                for (EncounterRecordSummary recordSummary : records) {

                    updateLocalThumbnail(recordSummary);
                }
            }
        }
    }

    void updateLocalThumbnail(EncounterRecordSummary recordSummary) {

        // The file name comes from the summary's attachment URN; without one there is nothing to
        // look for.
        String fileName = UrnBuilder.getFileName(recordSummary.getAttachmentFileUrn());
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        // Attachments are looked for in the attachment directory and PDFs in the thumbnail
        // directory, the two directories the constructor creates.
        String filePath = "";
        if (recordSummary.recordTypeId == EncounterRecord.RECORD_TYPE_ATTACHMENT)
            filePath = PhrUtil.getPhrAttachmentDirectory(mContext);
        else if (recordSummary.recordTypeId == EncounterRecord.RECORD_TYPE_PDF)
            filePath = PhrUtil.getPhrThumbnailDirectory(mContext);

        File imageFile = new File(filePath, fileName);
        // The local path is set only when the file is present, and otherwise the summary is left
        // as it was.
        if (imageFile.exists()) {
            recordSummary.setLocalFilePath(imageFile.getPath());
        }
    }

    @Override
    public void getEpisodesForUser(final int languageId, final int userId, final int practiceId, final int doctorUserId, final BaseRepository.Callback<EpisodeResponse> callback) {

    }

    @Override
    public void getEpisodesSummary(final int languageId, final int practiceId, final int patientUserId, final int fetchCount, final int lastEpisodeId, final BaseRepository.Callback<EpisodeSummaryResponse> callback) {

    }

    @Override
    public void getEncounters(final int languageId, EncounterRecordSummary recordSummary, final BaseRepository.Callback<EncounterResponse> responseCallback) {

    }

    @Override
    public void deleteEncounterRecords(List<String> recordIds, BaseRepository.Callback<EncounterRecordDeleteResponse> callback) {


    }

    /**
     * Builds an EpisodeSummaryResponse from the stored patient-record rows for this practice, user
     * and session environment, then passes it to listener on callbackExecutor.
     */
    void fetchEpisodeSummaryFromDb(final int practiceId, final int userId, final BaseRepository.Callback<EpisodeSummaryResponse> listener, final Executor callbackExecutor) {

        mDiskIOExecutor.execute(
                () -> {

                    Exception exception = null;
                    final EpisodeSummaryResponse response = new EpisodeSummaryResponse();

                    try {
                        long start = System.currentTimeMillis();

                        List<Entity> entityList = mEntityDao.findEntitiesByEnvironmentUserIdAndPracticeId(
                                Entity.OBJECT_TYPE_ID_PATIENT_RECORDS,
                                practiceId,
                                userId,
                                mSessionData.serverEnvironment);

                        if (entityList != null && !entityList.isEmpty()) {

                            List<EpisodeSummary> episodesSummary = new ArrayList<>();

                            for (Entity entity : entityList) {

                                if (entity == null)
                                    continue;

                                EpisodeEncounterRecord episodeEncounterRecord = readCompressedSerializedStream(entity.blobData);
                                if (episodeEncounterRecord == null)
                                    continue;

                                // Each stored row yields one summary holding its episode and its
                                // single encounter, so an episode stored with two encounters
                                // appears as two summaries.
                                EpisodeSummary episode = new EpisodeSummary();
                                episode.episode = episodeEncounterRecord.episode;
                                episode.encounters.add(episodeEncounterRecord.encounter);
                                episodesSummary.add(episode);
                            }

                            // localRecordsCount is the number of rows returned, including rows
                            // skipped above. Three rows of which one is null give a count of 3 and
                            // two summaries. A row that fails to decode aborts the whole read, and
                            // the listener gets failure.
                            response.localRecordsCount = entityList.size();
                            response.episodesSummary = episodesSummary;
                        }

                        long end = System.currentTimeMillis();
                        Log.d(TAG, String.format("Patient Record inserted: db: %1$d", end - start));
                    } catch (Exception e) {
                        Log.e(TAG, "Phr Record DB store:", e);
                        exception = e;
                    }

                    Exception error = exception;
                    callbackExecutor.execute(
                            () -> {
                                BaseRepository.Callback<EpisodeSummaryResponse> listenerRef = listener;
                                if (listenerRef == null)
                                    return;

                                // Exactly one of failure or success is called here, unlike
                                // saveRecordToDb.
                                if (error != null)
                                    listenerRef.failure(RepositoryError.dbError(error));
                                else
                                    listenerRef.success(response);
                            }
                    );
                }
        );
    }

    /**
     * Fetches a page of summaries from the server, merges localResponse into it and hands the
     * result to callbackA. On network failure it falls back to the local records when there are
     * any.
     */
    void fetchEpisodeSummaryFromServer(final int practiceId, final int userId, final int languageId, int fetchCount, int lastEpisodeId, final EpisodeSummaryResponse localResponse, final BaseRepository.Callback<EpisodeSummaryResponse> callbackA) {

        mPhrApi.getEpisodeSummary(userId, 1, languageId, practiceId, fetchCount, lastEpisodeId, new retrofit.Callback<EpisodeSummaryResponse>() {
            @Override
            public void success(EpisodeSummaryResponse networkResponse, Response response) {

                // The merge changes networkResponse in place, so the object that is cached and
                // returned already contains the local-only episodes.
                mergeResponse(networkResponse, localResponse);

                // Empty results and later pages are passed to the callback but not cached, so the
                // next call fetches again.
                if (lastEpisodeId == 0 && networkResponse != null && networkResponse.episodesSummary != null && networkResponse.episodesSummary.size() > 0) {
                    updateLocalFilePath(networkResponse.episodesSummary);
                    // The key uses the same format as lookupRecordInCache: userId, then
                    // practiceId.
                    String cacheKey = String.format(Locale.getDefault(), "%1$d/%2$d", userId, practiceId);
                    addRecordToCache(networkResponse, cacheKey);
                }

                if (callbackA != null) callbackA.success(networkResponse);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.e(TAG, retrofitError.getMessage());
                if (callbackA == null)
                    return;

                // The fallback needs both a positive localRecordsCount and a non-empty summary
                // list; otherwise the caller gets failure.
                boolean isLocalRecords = localResponse != null && localResponse.localRecordsCount > 0 && localResponse.episodesSummary != null && localResponse.episodesSummary.size() > 0;

                if (isLocalRecords) {

                    localResponse.retrofitError = retrofitError;
                    final String cacheKey = String.format(Locale.getDefault(), "%1$d/%2$d", userId, practiceId);

                    // The local fallback is cached with its error attached. Cache lookups pass
                    // over entries with an error, so later calls try the network again.
                    addRecordToCache(localResponse, cacheKey);

                    callbackA.success(localResponse);

                } else {
                    callbackA.failure(RepositoryError.retrofitError(retrofitError));
                }
            }
        });
    }

    /**
     * Serves a first-page request from the cache when a usable entry exists. Otherwise it reads
     * the database on the service thread, then asks the server and hands the database result along
     * for merging.
     */
    @Override
    public void getEpisodeSummary(final int languageId, final int practiceId, final int patientUserId, final int fetchCount, final int lastEpisodeId, final BaseRepository.Callback<EpisodeSummaryResponse> callbackA) {

        EpisodeSummaryResponse cacheResponse = lookupRecordInCache(patientUserId, practiceId);

        // Cache hits apply only when lastEpisodeId is 0, so later pages always go to the database
        // and server. A hit calls callbackA at once on the calling thread.
        if (cacheResponse != null && lastEpisodeId == 0) {
            callbackA.success(cacheResponse);
            return;
        }

        mServiceThreadExecutor.execute(
                () -> {

                    fetchEpisodeSummaryFromDb(practiceId, patientUserId, new BaseRepository.Callback<EpisodeSummaryResponse>() {
                        @Override
                        public void success(EpisodeSummaryResponse dbResponse) {
                            fetchEpisodeSummaryFromServer(practiceId, patientUserId, languageId, fetchCount, lastEpisodeId, dbResponse, callbackA);
                        }

                        @Override
                        public void failure(RepositoryError repositoryError) {
                            Log.e(TAG, repositoryError.getMessage());
                            // A database failure does not stop the server request. An empty
                            // response carrying the error is passed on in place of the local
                            // records.
                            EpisodeSummaryResponse dbResponse = new EpisodeSummaryResponse();
                            dbResponse.repositoryError = repositoryError;
                            fetchEpisodeSummaryFromServer(practiceId, patientUserId, languageId, fetchCount, lastEpisodeId, dbResponse, callbackA);
                        }
                    }, mServiceThreadExecutor);
                }
        );
    }

    /**
     * Returns a cached summary only for a non-zero user id and an entry without a network error.
     * For example, user 5 in practice 0 reads the key "5/0".
     */
    public EpisodeSummaryResponse lookupRecordInCache(int userId, int practiceId) {

        if (userId == 0 || mPhrEpisodesCache.isEmpty())
            return null;

        String cacheKey = String.format(Locale.getDefault(), "%1$d/%2$d", userId, practiceId);

        EpisodeSummaryResponse cached = mPhrEpisodesCache.get(cacheKey);
        return cached != null && cached.retrofitError == null ? cached : null;
    }

    /**
     * Callers build cacheKey as "userId/practiceId", matching the format lookupRecordInCache
     * reads.
     */
    public void addRecordToCache(EpisodeSummaryResponse response, String cacheKey) {

        mPhrEpisodesCache.put(cacheKey, response);
    }



}
