package in.zalsavio.videocon.restclient.phr.repository;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.google.gson.Gson;

import in.zalsavio.videocon.restclient.ApiUrl;
import in.zalsavio.videocon.restclient.PhrUtil;
import in.zalsavio.videocon.restclient.R;
import in.zalsavio.videocon.restclient.UrnBuilder;
import in.zalsavio.videocon.restclient.api.FormApi;
import in.zalsavio.videocon.restclient.api.FormDataApplicationApi;
import in.zalsavio.videocon.restclient.api.PhrApi;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.BuildThumbnailRequest;
import in.zalsavio.videocon.restclient.dto.BuildThumbnailResponse;
import in.zalsavio.videocon.restclient.dto.EncounterRecordDeleteRequest;
import in.zalsavio.videocon.restclient.dto.EncounterRecordDeleteResponse;
import in.zalsavio.videocon.restclient.dto.EncounterRecordUpdateResponse;
import in.zalsavio.videocon.restclient.dto.EncounterResponse;
import in.zalsavio.videocon.restclient.dto.EpisodeEncounterRecord;
import in.zalsavio.videocon.restclient.dto.EpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.dto.FormDataSubmitApplicationResponse;
import in.zalsavio.videocon.restclient.dto.PatientEpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.dto.PdfFormResponse;
import in.zalsavio.videocon.restclient.dto.PhrGetContextRequest;
import in.zalsavio.videocon.restclient.dto.PhrGetContextResponse;
import in.zalsavio.videocon.restclient.dto.PhrGetRecordsRequest;
import in.zalsavio.videocon.restclient.dto.PhrSendRecordRequest;
import in.zalsavio.videocon.restclient.dto.QuickSettingsRequest;
import in.zalsavio.videocon.restclient.dto.SessionSummaryResponse;
import in.zalsavio.videocon.restclient.dto.SyncRecordRequest;
import in.zalsavio.videocon.restclient.dto.SyncRecordResponse;
import in.zalsavio.videocon.restclient.dto.TvQueueUpdateResponse;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.dto.UploadAttachmentRequest;
import in.zalsavio.videocon.restclient.dto.UserLocationUpdateResponse;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.AttachmentMedia;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.EncounterSummary;
import in.zalsavio.videocon.restclient.model.Episode;
import in.zalsavio.videocon.restclient.model.EpisodeSummary;
import in.zalsavio.videocon.restclient.model.EpisodeSummaryByPractice;
import in.zalsavio.videocon.restclient.model.FormInstanceLog;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormData;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.RecentPdfFormCache;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserPdfForm;
import in.zalsavio.videocon.restclient.model.ValueList;
import in.zalsavio.videocon.restclient.phr.model.PhrActiveRecord;
import in.zalsavio.videocon.restclient.phr.model.ResponseLiveData;
import in.zalsavio.videocon.restclient.phr.util.EpisodeUtil;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.repository.Entity;
import in.zalsavio.videocon.restclient.repository.EntityDao;
import in.zalsavio.videocon.restclient.repository.RepositoryError;
import in.zalsavio.videocon.restclient.util.IOUtil;
import in.zalsavio.videocon.restclient.util.LRUCache;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedFile;

public class EpisodesRemoteRepository implements EpisodesRepository
{
    /**
     * Log tag used by most Log calls in this class; a few upload and timing messages log under
     * EpisodesAndEncounterViewModel.TAG_NAME or a literal tag instead, so filtering by this tag
     * alone misses them.
     */
    public static final String TAG = "RecordEditor";
    /**
     * Sent as the version field of delete requests and as an argument of getEpisodeSummary, so
     * both calls state the same API version to the server.
     */
    private static final int PHR_API_VERSION = 2;
    /**
     * Merge switch for mergeEncounter and mergeEncounterSummary. With SUMMARY, a match on update
     * time, doctor and last action skips the merge. With ENCOUNTER, the merge always runs and also
     * appends records missing from the target.
     */
    private static final int ENCOUNTER_MERGE_TYPE_SUMMARY = 1;
    private static final int ENCOUNTER_MERGE_TYPE_ENCOUNTER = 2;
    /**
     * Passed as the type argument of saveRecordToNetwork. MODE_SAVE_RECORD comes from interactive
     * saves through executeSyncRecord, and MODE_SYNC_RECORD from syncRecords when stored blobs are
     * resent.
     */
    private static final int MODE_SAVE_RECORD = 1;
    private static final int MODE_SYNC_RECORD = 2;

    /**
     * Two PhrApi instances: mPhrApi carries episode, encounter, sync, delete, send and upload
     * calls, while mPhrApiStd is used only for the getPhrContext call made when a record is opened
     * or created.
     */
    private final PhrApi mPhrApi;
    private final PhrApi mPhrApiStd;
    private final FormApi mFormApi;
    private final FormDataApplicationApi mApplicationApi;
    /**
     * Store for the compressed EpisodeEncounterRecord blobs; most calls run on mDiskIOExecutor,
     * while syncRecords reads the entity list from the service executor.
     */
    private final EntityDao mEntityDao;
    /**
     * Record building and network hand-offs run on the service executor, DAO access and blob
     * serialization on the disk executor, and UI-facing callbacks such as connectivity updates and
     * attachment-save results on the main-thread executor.
     */
    private final Executor mServiceThreadExecutor;
    private final Executor mDiskIOExecutor;
    private final Executor mMainThreadExecutor;
    private final Gson mGson;
    /**
     * User id of the session user; 0 when no session or no user was supplied.
     */
    private final int mUserId;
    private final ApiUrl mApiUrl;
    /**
     * Connectivity state shared with the UI: connected mirrors the real-time manager, refreshView
     * is true only after a change that flipped it, and the same object is handed to every
     * connectivity callback.
     */
    private final ResponseLiveData mResponseLiveData;
    /**
     * Holds EpisodeSummaryResponse objects under "userId/practiceId" keys (e.g. "42/7") and, for
     * lookupFormInstanceRecordInCache, "formInstanceId/encounterId" keys; saves mutate the cached
     * objects in place, so anyone holding one sees later changes.
     */
    private final LRUCache<String, EpisodeSummaryResponse> mPhrEpisodesCache;
    private final SessionData mSessionData;
    private final RealTimeMessageManager mRealTimeMessageManager;
    /**
     * The single connectivity listener; set by registerConnectivityListener, nulled by
     * unRegisterRealTimeMessengerCallback, and re-read on the main-thread executor right before
     * each call.
     */
    private BaseRepository.Callback<ResponseLiveData> mConnectivityListenerCallback;
    /**
     * Source of the storage directories, thumbnail files and string resources for the My Records
     * filter options.
     */
    Context mContext;
    /**
     * Active record stored by setRecentActiveRecord; the open, create, save and submit paths reset
     * it to null, so getRecentActiveRecord only returns one set since the last such call.
     */
    private PhrActiveRecord mLastOpenedActiveDoc;

    public EpisodesRemoteRepository(Executor diskExecutor, Executor mainThreadExecutor,
                                    EntityDao entityDao, Gson gson,
                                    Executor serviceThreadExecutor,
                                    PhrApi phrApi,
                                    FormDataApplicationApi applicationApi,
                                    SessionData sessionData,
                                    ApiUrl apiUrl,
                                    LRUCache<String, EpisodeSummaryResponse> phrEpisodesCache,
                                    RealTimeMessageManager realTimeMessageManager,
                                    Context context, FormApi formApi, PhrApi phrApiStd)
    {
        mDiskIOExecutor = diskExecutor;
        mEntityDao = entityDao;
        mGson = gson;
        // Both the session and its user may be absent; 0 is stored then instead of failing
        // construction.
        mUserId = sessionData != null && sessionData.getUser() != null ? sessionData.getUser().getUserId() : 0;
        mMainThreadExecutor = mainThreadExecutor;
        mServiceThreadExecutor = serviceThreadExecutor;
        mPhrApi = phrApi;
        mApplicationApi = applicationApi;
        mSessionData = sessionData;
        mApiUrl = apiUrl;
        mPhrEpisodesCache = phrEpisodesCache;
        mRealTimeMessageManager = realTimeMessageManager;
        // Each repository owns its ResponseLiveData; the constructor ends by seeding connected
        // from the manager, so the first registered callback sees the real state.
        mResponseLiveData = new ResponseLiveData();
        mLastOpenedRecord = null;
        mLastOpenedActiveDoc = null;
        mContext = context;
        mFormApi = formApi;
        mPhrApiStd = phrApiStd;

        // The field has no initializer, so it is null here and the lambda is always installed; it
        // orders record summaries by recordDate descending, e.g. one dated the 5th before one
        // dated the 3rd, and a pair with a null side compares as equal.
        if (recordSummaryComparator == null)
            recordSummaryComparator = (lhs, rhs) -> {
                if (lhs == null || rhs == null)
                    return 0;
                return rhs.recordDate.compareTo(lhs.recordDate);
            };

        // Creates the attachment and thumbnail directories up front, before any save writes a
        // thumbnail file or updateLocalThumbnail looks for files there.
        IOUtil.createStorageDirectory(PhrUtil.getPhrAttachmentDirectory(context));
        IOUtil.createStorageDirectory(PhrUtil.getPhrThumbnailDirectory(context));

        // Only onConnectionChange reacts; the other real-time events have empty handlers and are
        // ignored by this repository.
        realTimeMessageManager.setRealTimeMessageListener(new RealTimeMessageManager.RealTimeMessageListener()
        {
            @Override
            public void onTvQueueUpdate(TvQueueUpdateResponse tvQueueUpdateResponse)
            {

            }

            @Override
            public void onNotification(Notification notification)
            {

            }

            @Override
            public void onTvTeamUpdate(TvTeamUpdateResponse tvTeamUpdateResponse)
            {

            }

            @Override
            public void onTvLocationUpdate(Location location)
            {

            }

            @Override
            public void onLocationUpdate(UserLocationUpdateResponse locationUpdateResponse)
            {

            }

            @Override
            public void onQuickSettingsUpdate(QuickSettingsRequest quickSettingsRequest)
            {

            }

            @Override
            public void onSessionUpdate(SessionSummaryResponse sessionSummaryResponse)
            {

            }

            @Override
            public void onQueueUpdate(BaseAppointmentResponse appointmentResponse)
            {

            }

            @Override
            public void onConnectionChange(boolean isConnected)
            {
                // Computed before connected is overwritten, so refreshView is true only on a real
                // transition: false to true or true to false sets it, while a repeated true to
                // true leaves it false.
                mResponseLiveData.refreshView = mResponseLiveData.connected != isConnected;
                mResponseLiveData.connected = isConnected;

                // Posted to the main thread and reads the field when it runs, so a listener
                // removed in the meantime is not called.
                mMainThreadExecutor.execute(() -> {
                    if (mConnectivityListenerCallback != null)
                        mConnectivityListenerCallback.success(mResponseLiveData);
                });

                // Every reconnect resends the locally stored blobs; saveRecordToNetwork deletes a
                // blob only after the server accepted it, so saves made while offline are retried
                // here.
                if (isConnected)
                    syncRecords();
            }

            @Override
            public void onUserUpdate(User user, String entityEventName)
            {

            }
        });

        // Seeds the flag because no change event may arrive before the first listener registers.
        mResponseLiveData.connected = realTimeMessageManager.isConnected();
    }

    /**
     * Newest-first comparator for record summaries, installed by the constructor.
     */
    private Comparator<EncounterRecordSummary> recordSummaryComparator;

    /**
     * Loads a user's episode summaries for one practice in two stages, local DB blobs first and
     * then the server; the DB result is handed to the server step as the fallback used when the
     * network call fails.
     */
    @Override
    public void getEpisodeSummary(final int languageId, final int practiceId, final int createdByUserId, final int fetchCount,
                                  final int lastEpisodeId,
                                  final BaseRepository.Callback<EpisodeSummaryResponse> callback)
    {
        // With hasHISIntegrated set, a cached response for createdByUserId/practiceId is returned
        // at once on the calling thread, with no DB or server call; without it the cache is
        // bypassed even when it holds data.
        if (mSessionData != null && mSessionData.hasHISIntegrated())
        {
            EpisodeSummaryResponse episodeSummaryResponse = lookupRecordInCache(createdByUserId, practiceId);
            if (episodeSummaryResponse != null)
            {
                callback.success(episodeSummaryResponse);
                return;
            }
        }

        // The DB read runs on the disk executor and reports on the service executor, which is
        // where the server request is then issued.
        mServiceThreadExecutor.execute(() -> fetchEpisodeSummaryFromDb(practiceId, createdByUserId, new BaseRepository.Callback<EpisodeSummaryResponse>()
        {
            @Override
            public void success(EpisodeSummaryResponse dbResponse)
            {
                fetchEpisodeSummaryFromServer(practiceId, createdByUserId, languageId, fetchCount,
                        lastEpisodeId, dbResponse, callback);
            }

            @Override
            public void failure(RepositoryError repositoryError)
            {
                Log.e(TAG, repositoryError.getMessage());
                // A DB failure still goes on to the server. The empty response carries the DB
                // error and has localRecordsCount 0, so a later server failure cannot fall back to
                // it and reports the network error instead.
                EpisodeSummaryResponse dbResponse = new EpisodeSummaryResponse();
                dbResponse.repositoryError = repositoryError;
                fetchEpisodeSummaryFromServer(practiceId, createdByUserId, languageId, fetchCount,
                        lastEpisodeId, dbResponse, callback);
            }
        }, mServiceThreadExecutor));
    }

    /**
     * Deletes records on the server and mirrors the deletions into the caller's
     * EpisodeSummaryResponse, which is updated in place and then returned through the callback.
     */
    @Override
    public void deleteRecords(final List<String> encounterRecordUuids, final EpisodeSummaryResponse episodeSummaryResponse, final BaseRepository.Callback<EpisodeSummaryResponse> callback)
    {
        EncounterRecordDeleteRequest encounterRecordDeleteRequest = new EncounterRecordDeleteRequest();
        encounterRecordDeleteRequest.encounterRecordUuids = encounterRecordUuids;
        encounterRecordDeleteRequest.version = PHR_API_VERSION;

        mPhrApi.deleteRecords(encounterRecordDeleteRequest, new retrofit.Callback<EncounterRecordDeleteResponse>()
        {
            @Override
            public void success(EncounterRecordDeleteResponse encounterRecordDeleteResponse, Response response)
            {
                // Applies the server's view of the affected encounter summaries and deleted
                // records to the local episode list before the callback sees it.
                deleteRecords(episodeSummaryResponse.episodesSummary, encounterRecordDeleteResponse, encounterRecordUuids);
                callback.success(episodeSummaryResponse);
            }

            @Override
            public void failure(RetrofitError error)
            {
                if (callback == null)
                    return;

                callback.failure(RepositoryError.retrofitError(error));
            }
        });
    }

    /**
     * Returns the first session UserPdfForm whose userId and practiceId both match; enterpriseId
     * 0, a missing session or a missing form list gives null without searching.
     */
    @Override
    public UserPdfForm getUserPdfForm(int enterpriseId, int createdByuserId)
    {
        if (mSessionData == null || mSessionData.userPdfForms == null || enterpriseId == 0)
            return null;

        for (UserPdfForm userPdfForm : mSessionData.userPdfForms)
        {
            if (userPdfForm != null && userPdfForm.userId == createdByuserId && userPdfForm.practiceId == enterpriseId)
                return userPdfForm;
        }
        return null;
    }

    /**
     * Starts a new record for today's date. createNewRecordInternal binds it to the cached episode
     * and encounter for that date when one exists, and the context request then fills in users and
     * form data before the callback receives the record.
     */
    @Override
    public void createNewRecord(int createdByUserId, int enterpriseId, int patientUserId, int formId, Date recordDate, int emrFormId, String externalEncounterId, BaseRepository.Callback<PhrActiveRecord> callback, int queueId)
    {
        // Arguments go positionally: createdByUserId fills the first parameter of
        // createNewRecordInternal, which is also the user part of its cache key, and patientUserId
        // fills its third.
        PhrActiveRecord record = createNewRecordInternal(createdByUserId, enterpriseId, patientUserId, formId, recordDate, queueId);

        record.externalEncounterId = externalEncounterId;
        // emrFormId becomes the context request's formId; the callback receives the record even
        // when the context call fails.
        getPhrContext(mPhrApiStd, record, emrFormId, callback);
    }

    /**
     * Variant for an already known episode and encounter. There is no cache lookup; the record is
     * built in mode 1 with ink format 2, bound directly to the given objects and takes the
     * encounter's uuid, so encounter must not be null.
     */
    @Override
    public void createNewRecord(int createdByUserId, int enterpriseId, int patientUserId, int formId, Date recordDate, Episode episode, Encounter encounter,
                                int emrFormId, String externalEncounterId, BaseRepository.Callback<PhrActiveRecord> callback, int queueId)
    {
        PhrActiveRecord record = new PhrActiveRecord(1, createdByUserId, enterpriseId, patientUserId
                , "", getPdfForm(formId), mSessionData.getPhrInputType(), mSessionData.getPhrDevice(),
                2,
                queueId);
        record.episode = episode;
        record.encounter = encounter;
        record.encounterUuid = encounter.uuid;
        record.externalEncounterId = externalEncounterId;
        mLastOpenedActiveDoc = null;
        getPhrContext(mPhrApiStd, record, emrFormId, callback);
    }

    @Override
    public void setResponseCallback(BaseRepository.Callback<EpisodeSummaryResponse> responseCallback)
    {
        mResponseCallback = responseCallback;
    }

    private BaseRepository.Callback<EpisodeSummaryResponse> mResponseCallback;

    /**
     * Opens a saved record for editing or viewing. The local encounter is used when it can be;
     * otherwise the encounter is fetched from the server, merged into the local one and registered
     * in the episode summary. Either way the record's form is resolved and the context call
     * completes the PhrActiveRecord before the callback fires.
     */
    @Override
    public void openExistingRecord(final EncounterRecordSummary encounterRecordSummary, final int languageId, final BaseRepository.Callback<PhrActiveRecord> callback, final boolean isPatient, final int queueId, final String externalEncounterId)
    {
        mLastOpenedActiveDoc = null;

        // A null summary fails at once on the caller's thread, before any executor hop.
        if (encounterRecordSummary == null)
        {
            callback.failure(RepositoryError.dbError(new Exception("Empty Record")));
            return;
        }

        mServiceThreadExecutor.execute(() -> {
            String encounterId = encounterRecordSummary.encounterUuid;
            String recordUuid = encounterRecordSummary.uuid;
            int enterpriseId = encounterRecordSummary.enterpriseId;
            int userId = encounterRecordSummary.userId;
            int remoteServerEncounterId = encounterRecordSummary.serverEncounterId;

            // The LRU cache is searched under the record owner's userId/enterpriseId; on a miss
            // the episode is looked up by encounter uuid in the mMyRecords view instead.
            EpisodeSummaryResponse episodeSummaryResponse = lookupRecordInCache(userId, enterpriseId);

            EpisodeSummary episodeSummary = episodeSummaryResponse != null ? EpisodeUtil.lookUpEpisodeSummaryByEncounterId(episodeSummaryResponse, encounterId)
                    : getEpisodeSummary(encounterRecordSummary.encounterUuid);
            if (episodeSummary == null)
            {
                // No episode in either place; failures raised on the worker thread are posted to
                // the main thread.
                mMainThreadExecutor.execute(() -> callback.failure(RepositoryError.dbError(new Exception("Empty Record"))));
                return;
            }

            EncounterSummary encounterSummary = EpisodeUtil.lookupEncounterSummary(encounterId, episodeSummary);
            Encounter encounter = EpisodeUtil.lookUpEncounter(episodeSummary, encounterId);

            // open from the local encounter when the record is already available
            if (encounter != null && encounter.status != 3 && encounter.hasRecords())
            {
                // Reached only for a local encounter that has records and whose status is not 3;
                // saveRecordToNetwork sets 3 after a successful sync, so synced encounters are
                // always refreshed from the server.
                EncounterRecord record = EpisodeUtil.lookupEncounterRecord(encounter.encounterRecords, recordUuid);
                int pdfFormId = record != null ? record.getPdfFormId() : 0;
                // Operator precedence makes this record != null && (attachment || pdfFormId != 0):
                // a form record with form id 0 is never opened locally and goes to the server
                // instead.
                if (record != null && record.isAttachmentRecord() || record != null && pdfFormId != 0)
                {
                    // The local path continues on the main-thread executor, while the server path
                    // below continues inside the Retrofit callback.
                    mMainThreadExecutor.execute(() -> executeOnGetEncounter(pdfFormId, languageId, userId, enterpriseId, recordUuid, encounterRecordSummary,
                            record, encounterId, queueId, encounter, encounterSummary, episodeSummary, isPatient,
                            externalEncounterId, callback));
                    return;
                }
            }

            // get the encounter record from the server
            mPhrApi.getEncounter(remoteServerEncounterId, encounterId, languageId, false, new retrofit.Callback<EncounterResponse>()
            {
                @Override
                public void success(EncounterResponse encounterResponse, Response response)
                {
                    // The remote encounter is the source of the merge and the local one the
                    // target, so local objects held elsewhere stay the same instances.
                    Encounter remoteEncounter = encounterResponse.encounter;
                    if (encounter != null)
                    {
                        // The local encounter takes the remote fields when its lastUpdatedTime is
                        // older, and gains remote records, attachments and consents it lacks.
                        // Status 0 then replaces the value that sent this open to the server.
                        mergeEncounter(remoteEncounter, encounter, ENCOUNTER_MERGE_TYPE_ENCOUNTER);
                        encounter.status = 0;
                    }

                    // check if there are any remote record with recordUuid
                    EncounterRecord remoteRecord = EpisodeUtil.lookupEncounterRecord(remoteEncounter.encounterRecords, recordUuid);
                    // A fetched encounter without this record uuid fails with "Invalid Record";
                    // the merge above stays applied to the local encounter.
                    if (remoteRecord == null)
                    {
                        mMainThreadExecutor.execute(() -> callback.failure(RepositoryError.dbError(new Exception("Invalid Record"))));
                        return;
                    }
                    // Registers the remote encounter in the episode summary and refreshes that
                    // encounter's summary when the remote copy is newer; the record is then opened
                    // from the remote objects, not the local ones.
                    addEncounter(remoteEncounter, episodeSummary);
                    onGetEncounter(remoteRecord.getPdfFormId(), languageId, userId, enterpriseId, recordUuid, encounterRecordSummary,
                            remoteRecord, encounterId, queueId, remoteEncounter, encounterSummary, episodeSummary, isPatient, externalEncounterId, callback);
                }

                @Override
                public void failure(RetrofitError error)
                {
                    Log.e(TAG, "Encounter fetched from server failed : ", error);

                    if (callback == null)
                        return;

                    callback.failure(RepositoryError.retrofitError(error));
                }
            });
        });
    }

    /**
     * Public pass-through to onGetEncounter used by the local open path; the raw Callback type is
     * forwarded as is.
     */
    public void executeOnGetEncounter(int pdfFormId, int languageId, int userId, int enterpriseId, String recordUuid, EncounterRecordSummary encounterRecordSummary,
                                      EncounterRecord record, String encounterId, int queueId, Encounter encounter, EncounterSummary encounterSummary, EpisodeSummary episodeSummary,
                                      boolean isPatient, String externalEncounterId, BaseRepository.Callback callback)
    {
        onGetEncounter(pdfFormId, languageId, userId, enterpriseId, recordUuid, encounterRecordSummary,
                record, encounterId, queueId, encounter, encounterSummary, episodeSummary, isPatient, externalEncounterId, callback);
    }

    /**
     * Resolves the PdfForm a record needs and then builds the active record; attachment records
     * need no form and continue with null.
     */
    void onGetEncounter(int pdfFormId,
                        int languageId, int userId, int enterpriseId, String recordUuid, EncounterRecordSummary encounterRecordSummary,
                        EncounterRecord record, String encounterId, int queueId, Encounter encounter, EncounterSummary encounterSummary,
                        EpisodeSummary episodeSummary, boolean isPatient, String externalEncounterId, BaseRepository.Callback<PhrActiveRecord> callback)
    {
        if (record.isAttachmentRecord())
        {
            executeGetEncounterCallback(pdfFormId, userId, enterpriseId, recordUuid, encounterRecordSummary,
                    record, encounterId, queueId, encounter, encounterSummary, episodeSummary, isPatient, externalEncounterId, null, callback);
        }
        else
        {
            BaseRepository.Callback<PdfFormResponse> pdfFormCallback = new BaseRepository.Callback<PdfFormResponse>()
            {
                @Override
                public void success(PdfFormResponse pdfFormResponse)
                {
                    executeGetEncounterCallback(pdfFormId, userId, enterpriseId, recordUuid, encounterRecordSummary,
                            record, encounterId, queueId, encounter, encounterSummary, episodeSummary, isPatient,
                            externalEncounterId, pdfFormResponse.pdfForm, callback);
                }

                @Override
                public void failure(RepositoryError repositoryError)
                {
                    callback.failure(repositoryError);
                }
            };

            // Session prescription forms are searched first; on a miss the form is downloaded by
            // language and id, and downloadPdfForm adds it to the session, so a later open of the
            // same form resolves locally.
            PdfForm pdfForm = getPdfForm(pdfFormId);
            if (pdfForm == null)
            {
                // lets fetch the PdfForm from the server
                downloadPdfForm(languageId, pdfFormId, pdfFormCallback);
            }
            else
            {
                // Wraps the known form, so both branches reach executeGetEncounterCallback through
                // the same callback object.
                PdfFormResponse pdfFormResponse = new PdfFormResponse();
                pdfFormResponse.pdfForm = pdfForm;
                pdfFormCallback.success(pdfFormResponse);
            }
        }
    }

    /**
     * Builds a mode-2 record for an existing entry. The encounter's doctor is passed in the slot
     * that createNewRecordInternal fills with the doctor user. Patients get a read-only record.
     * Context is loaded with form id 0.
     */
    void executeGetEncounterCallback(int pdfFormId, int userId, int enterpriseId, String recordUuid, EncounterRecordSummary encounterRecordSummary,
                                     EncounterRecord record, String encounterId, int queueId, Encounter encounter, EncounterSummary encounterSummary,
                                     EpisodeSummary episodeSummary, boolean isPatient, String externalEncounterId, PdfForm pdfForm, BaseRepository.Callback<PhrActiveRecord> callback)
    {
        // Passing the record's uuid, ink format, instance ids and datagram instances ties the
        // active record to the existing record instance; in mode 2 the save methods later copy
        // those instance ids onto the new record version.
        PhrActiveRecord activeRecord = new PhrActiveRecord(2, userId, enterpriseId, encounter.doctorUserId, recordUuid,
                pdfForm, encounterRecordSummary.inputTypeId, mSessionData.getPhrDevice(), record.getInkFormatId(), encounterRecordSummary.recordInstanceId,
                encounterRecordSummary.clientRecordInstanceUuid, encounterId, record.datagramInstances, queueId);
        // Taken from mMyRecords' response practices first, then from the session user's practices;
        // null when neither holds the id.
        activeRecord.practice = getPractice(enterpriseId);
        activeRecord.pdfFormId = pdfFormId;
        activeRecord.encounter = encounter;
        activeRecord.encounterSummary = encounterSummary;
        activeRecord.episode = episodeSummary.episode;
        activeRecord.activeRecord = record;
        // The record stays viewable for patients, but editing is turned off for them.
        activeRecord.editAllowed = !isPatient;
        activeRecord.externalEncounterId = externalEncounterId;
        // Unlike createNewRecord, no application form id is sent here; the request still reports
        // the opened form through openedFormId.
        getPhrContext(mPhrApiStd, activeRecord, 0, callback);
    }

    /**
     * Saves strokes drawn over an image attachment into that same record object with a fresh PNG
     * thumbnail, then runs the shared saveRecord path with save action 4.
     */
    @Override
    public void saveImageAttachmentStrokes(final Bitmap bitmap, final PhrActiveRecord phrActiveRecord, final EncounterRecord encounterRecord, final String productCode,
                                           final String strokes, final String eKey, final BaseRepository.Callback<EpisodeSummaryResponse> responseCallback)
    {
        mServiceThreadExecutor.execute(() -> {
            String imagePath = "";
            // saveThumbnail receives the record uuid; if it returns null, path and urn stay empty
            // and the empty urn is still added to the thumbnail list below.
            File imageFile = EpisodeUtil.saveThumbnail(bitmap, encounterRecord.uuid, mContext);
            String thumbnailUrn = "";
            if (imageFile != null)
            {
                imagePath = imageFile.getPath();
                // The urn names the PNG at a local location under the record's practice with a
                // fixed image/png mime.
                thumbnailUrn = UrnBuilder.attachmentUrn(UrnBuilder.LOCATION_LOCAL, phrActiveRecord.practiceId, imageFile.getName(), "image/png");
            }

            Date recordDate = EpisodeUtil.getRecordDateInUTC();

            if (encounterRecord.pdfFormData == null)
                encounterRecord.pdfFormData = new PdfFormData();

            // Thumbnails are replaced, not accumulated: after this save the list holds exactly one
            // urn.
            if (encounterRecord.pdfFormData.thumbnails != null)
                encounterRecord.pdfFormData.thumbnails.clear();
            else
                encounterRecord.pdfFormData.thumbnails = new ArrayList<>();

            // An ink format of 0 on the active record falls back to 2, the format that
            // createNewRecordInternal gives new records.
            encounterRecord.pdfFormData.inkFormatId = phrActiveRecord.getInkFormatId() == 0 ? 2 : phrActiveRecord.getInkFormatId();
            encounterRecord.pdfFormData.inkData = strokes;
            encounterRecord.pdfFormData.thumbnails.add(thumbnailUrn);
            encounterRecord.pdfFormData.thumbnailPath = imagePath;
            // Status 1 is the state copyEncounterRecordCollection needs before it copies server
            // values back after a sync and queues the thumbnail upload for this record.
            encounterRecord.lastActionId = 2;
            encounterRecord.lastUpdatedTime = EpisodeUtil.getRecordDateInUTC();
            encounterRecord.status = 1;
            phrActiveRecord.activeRecord = encounterRecord;

            // update the EncounterRecordSummary
            if (phrActiveRecord.activeRecordSummary != null)
            {
                // Keeps the list summary in step with the record, including its new thumbnail,
                // without waiting for the server.
                phrActiveRecord.activeRecordSummary.localThumbnailPath = imagePath;
                if (phrActiveRecord.activeRecordSummary.pdfThumbnails == null)
                    phrActiveRecord.activeRecordSummary.pdfThumbnails = new ArrayList<>();
                phrActiveRecord.activeRecordSummary.pdfThumbnails.clear();
                phrActiveRecord.activeRecordSummary.pdfThumbnails.add(thumbnailUrn);
                phrActiveRecord.activeRecordSummary.lastUpdatedTime = encounterRecord.lastUpdatedTime;
                phrActiveRecord.activeRecordSummary.lastActionId = 2;
            }

            // get the EpisodeSummary
            EpisodeSummaryResponse episodeSummaryResponse = lookupRecordInCache(phrActiveRecord.userId, phrActiveRecord.practiceId);
            // Re-resolves episode, encounter summary and encounter from the cache so saveRecord
            // attaches the record to the cached objects. The encounter summary is matched by the
            // record's server encounter id narrowed to int, and without a match the encounter is
            // found by the record's encounter uuid.
            EpisodeSummary episodeSummary = EpisodeUtil.lookUpEpisodeSummaryByEncounterId(episodeSummaryResponse, encounterRecord.encounterUuid);
            if (episodeSummary != null)
            {
                phrActiveRecord.episode = episodeSummary.episode;
                phrActiveRecord.encounterSummary = EpisodeUtil.lookupEncounterSummary((int) encounterRecord.serverEncounterId, episodeSummary.encounterSummaryList);
                if (phrActiveRecord.encounterSummary != null)
                {
                    phrActiveRecord.encounterUuid = phrActiveRecord.encounterSummary.uuid;
                    phrActiveRecord.encounter = EpisodeUtil.lookUpEncounter(episodeSummary.encounters, phrActiveRecord.encounterSummary.uuid);
                }
                else
                    phrActiveRecord.encounter = EpisodeUtil.lookUpEncounter(episodeSummary.encounters, encounterRecord.encounterUuid);
            }

            // The record takes the place of the encounter's earlier copies of it (saveRecord adds
            // it), so the server's answer is matched to it and its new thumbnail uploaded.
            if (phrActiveRecord.encounter != null && phrActiveRecord.encounter.encounterRecords != null)
                phrActiveRecord.encounter.encounterRecords.removeIf(record -> record != null && encounterRecord.uuid.equalsIgnoreCase(record.uuid));

            // The thumbnail path is the eKey, updateFormInstance false leaves datagram instances
            // untouched, and action 4 makes uploadThumbnail send the record's form thumbnail with
            // request type 1.
            saveRecord(encounterRecord, phrActiveRecord.activeRecordSummary, phrActiveRecord, recordDate, imagePath, false, 4, responseCallback);
        });
    }

    /**
     * Applies a delete response to the local episode list. Each returned encounter summary
     * overwrites its local twin. For each requested uuid that the server marked deleted, the local
     * record summary and encounter record take the server's lastActionId and lastUpdatedTime. A
     * null response, an empty summary list or an empty local list changes nothing.
     */
    private void deleteRecords(List<EpisodeSummary> localEpisodeSummaryList, EncounterRecordDeleteResponse encounterRecordDeleteResponse, List<String> encounterRecordUuids)
    {
        if (encounterRecordDeleteResponse == null)
            return;

        List<EncounterSummary> encounterSummaryList = encounterRecordDeleteResponse.encounterSummaryList;

        if (encounterSummaryList == null || encounterSummaryList.isEmpty() || localEpisodeSummaryList == null || localEpisodeSummaryList.isEmpty())
            return;

        EncounterSummary localEncounterSummary;
        EncounterRecordSummary remoteEncounterRecordSummary, localEncounterRecordSummary;
        EncounterRecord localEncounterRecord;
        for (EncounterSummary remoteEncounterSummary : encounterSummaryList)
        {
            if (remoteEncounterSummary == null)
                continue;

            localEncounterSummary = EpisodeUtil.lookUpEncounterSummary(remoteEncounterSummary.uuid, remoteEncounterSummary.episodeUuid, localEpisodeSummaryList);
            if (localEncounterSummary == null)
                continue;

            // The whole local encounter summary is overwritten first, so its fields outside the
            // record loop also match the server.
            localEncounterSummary.copy(remoteEncounterSummary);

            Encounter localEncounter = EpisodeUtil.lookUpEncounter(remoteEncounterSummary.uuid, remoteEncounterSummary.episodeUuid, localEpisodeSummaryList);

            for (String encounterRecordUuid : encounterRecordUuids)
            {
                remoteEncounterRecordSummary = EpisodeUtil.lookupEncounterRecordSummary(remoteEncounterSummary.encounterRecordSummaryList, encounterRecordUuid);

                // A uuid the server did not return, or returned without the deleted mark, leaves
                // both local copies untouched.
                if (remoteEncounterRecordSummary == null || !remoteEncounterRecordSummary.isDeleted())
                    continue;

                localEncounterRecordSummary = EpisodeUtil.lookupEncounterRecordSummary(localEncounterSummary.encounterRecordSummaryList, encounterRecordUuid);

                // copy the changes
                if (localEncounterRecordSummary != null)
                {
                    localEncounterRecordSummary.lastActionId = remoteEncounterRecordSummary.lastActionId;
                    localEncounterRecordSummary.lastUpdatedTime = remoteEncounterRecordSummary.lastUpdatedTime;
                }

                if (localEncounter != null)
                {
                    localEncounterRecord = EpisodeUtil.lookupEncounterRecord(localEncounter.encounterRecords, encounterRecordUuid);
                    if (localEncounterRecord != null)
                    {
                        localEncounterRecord.lastActionId = remoteEncounterRecordSummary.lastActionId;
                        localEncounterRecord.lastUpdatedTime = remoteEncounterRecordSummary.lastUpdatedTime;
                    }
                }
            }
        }
    }

    /**
     * Rebuilds episode summaries from the DB blobs stored for one practice, one user and the
     * session's server environment; runs on the disk executor and reports on callbackExecutor.
     */
    private void fetchEpisodeSummaryFromDb(final int enterpriseId, final int userId, final BaseRepository.Callback<EpisodeSummaryResponse> callback, final Executor callbackExecutor)
    {
        mDiskIOExecutor.execute(() -> {
            Exception exception = null;

            final EpisodeSummaryResponse dbResponse = new EpisodeSummaryResponse();
            try
            {
                List<Entity> entityList = mEntityDao.findEntitiesByEnvironmentUserIdAndPracticeId(Entity.OBJECT_TYPE_ID_PATIENT_RECORDS,
                        enterpriseId, userId, mSessionData.serverEnvironment);
                if (entityList != null && !entityList.isEmpty())
                {
                    EpisodeEncounterRecord episodeEncounterRecord;
                    EpisodeSummary episodeSummary;
                    List<EpisodeSummary> episodeSummaryList = new ArrayList<>();
                    for (Entity entity : entityList)
                    {
                        if (entity == null)
                            continue;

                        // Each blob holds one episode with a single encounter and its summary, so
                        // each entity becomes its own EpisodeSummary; two encounters of one
                        // episode give two entries sharing that episode. Blobs that fail to decode
                        // are skipped.
                        episodeEncounterRecord = readCompressedSerializedStream(entity.blobData);
                        if (episodeEncounterRecord == null)
                            continue;
                        episodeSummary = new EpisodeSummary();
                        episodeSummary.episode = episodeEncounterRecord.episode;
                        episodeSummary.encounters.add(episodeEncounterRecord.encounter);
                        episodeSummary.encounterSummaryList.add(episodeEncounterRecord.encounterSummary);
                        episodeSummaryList.add(episodeSummary);
                    }
                    // Counts entities, not decoded blobs: 3 entities with one unreadable blob give
                    // localRecordsCount 3 and 2 summaries.
                    dbResponse.localRecordsCount = entityList.size();
                    dbResponse.episodesSummary = episodeSummaryList;
                }
            }
            catch (Exception e)
            {
                exception = e;
                Log.e(TAG, "Phr Record DB store:", e);
            }

            final Exception ex = exception;
            // The result is delivered on the executor the caller chose; with a null callback it is
            // dropped.
            callbackExecutor.execute(() -> {
                BaseRepository.Callback<EpisodeSummaryResponse> callback1 = callback;
                if (callback1 == null)
                    return;

                if (ex != null)
                    callback1.failure(RepositoryError.dbError(ex));
                else
                    callback1.success(dbResponse);
            });
        });
    }

    /**
     * Fetches a page of episode summaries (fetchCount entries after lastEpisodeId) and keeps the
     * cache in step. A non-empty answer is cached under userId/enterpriseId after its local file
     * paths are filled in. An empty or null answer clears the whole cache, including entries of
     * other users and practices.
     */
    private void fetchEpisodeSummaryFromServer(final int enterpriseId, final int userId,
                                               final int languageId, int fetchCount, int lastEpisodeId, final EpisodeSummaryResponse dbResponse,
                                               final BaseRepository.Callback<EpisodeSummaryResponse> callback)
    {
        retrofit.Callback<EpisodeSummaryResponse> phrCallback = new retrofit.Callback<EpisodeSummaryResponse>()
        {
            @Override
            public void success(EpisodeSummaryResponse episodeSummaryResponse, Response response)
            {
                if (episodeSummaryResponse != null && episodeSummaryResponse.episodesSummary != null && episodeSummaryResponse.episodesSummary.size() > 0)
                {
                    // Points each record summary whose file already sits in the local attachment
                    // or thumbnail directory at that file.
                    updateLocalFilePath(episodeSummaryResponse.episodesSummary);

                    String key = String.format(Locale.getDefault(), "%1$d/%2$d", userId, enterpriseId);
                    addRecordToCache(episodeSummaryResponse, key);

                }
                else
                {
                    clearRecordToCache();
                }

                // Success is reported even for a null or empty response.
                if (callback != null)
                    callback.success(episodeSummaryResponse);
            }

            @Override
            public void failure(RetrofitError error)
            {
                Log.e(TAG, error.getMessage());
                if (callback == null)
                    return;

                // Falls back to DB data only when the DB read found entities and decoded at least
                // one; the fallback carries the network error in retrofitError and is cached like
                // a server answer.
                boolean callDbRecords = dbResponse != null && dbResponse.localRecordsCount > 0 && dbResponse.episodesSummary != null && dbResponse.episodesSummary.size() > 0;
                if (callDbRecords)
                {
                    dbResponse.retrofitError = error;
                    String key = String.format(Locale.getDefault(), "%1$d/%2$d", userId, enterpriseId);
                    addRecordToCache(dbResponse, key);
                    callback.success(dbResponse);
                }
                else
                {
                    // Otherwise the cache is cleared and the error passed on; an exception thrown
                    // inside the callback is logged and not rethrown.
                    try
                    {
                        clearRecordToCache();
                        callback.failure(RepositoryError.retrofitError(error));
                    }
                    catch (Exception e)
                    {
                        android.util.Log.e(TAG, "fetchEpisodeSummaryFromServer getEpisodeSummary failure : " + e.getMessage());
                    }
                }
            }
        };

        mPhrApi.getEpisodeSummary(userId, PHR_API_VERSION, languageId, enterpriseId, fetchCount, lastEpisodeId, phrCallback);
    }

    /**
     * Brings the second argument up to date from the first. If its episode is older, it copies the
     * first's episode, then each encounter summary present on both sides (matched by uuid) is
     * merged. Equal update time plus equal last action skips everything, encounter summaries
     * included.
     */
    private void mergeEpisodeSummary(EpisodeSummary cachedEpisodeSummary, EpisodeSummary dbEpisodeSummary)
    {
        Episode cachedEpisode = cachedEpisodeSummary.episode;
        Episode dbEpisode = dbEpisodeSummary.episode;

        int trialStatus = dbEpisode.lastUpdatedTime.compareTo(cachedEpisode.lastUpdatedTime);
        if (trialStatus == 0 && dbEpisode.lastActionId == cachedEpisode.lastActionId)
            return;

        if (trialStatus < 0)
            dbEpisode.copy(cachedEpisode, true);

        EncounterSummary dbEncounterSummary;
        EncounterSummary cachedEncounterSummary;
        for (EncounterSummary cacheEncounterSummary : cachedEpisodeSummary.encounterSummaryList)
        {
            if (cacheEncounterSummary == null)
                continue;

            cachedEncounterSummary = cacheEncounterSummary;
            dbEncounterSummary = EpisodeUtil.lookupEncounterSummary(cachedEncounterSummary.uuid, dbEpisodeSummary.encounterSummaryList);
            if (dbEncounterSummary == null)
                continue;

            mergeEncounterSummary(cachedEncounterSummary, dbEncounterSummary, ENCOUNTER_MERGE_TYPE_SUMMARY);
        }
    }

    private void mergeEncounter(Encounter cachedEncounter, Encounter dbEncounter, int mergeType)
    {
        // A negative result means the target is older, e.g. target 10:00 against source 10:05
        // gives < 0 and the source fields are copied; an equal or newer target keeps its own
        // fields.
        int trialStatus = dbEncounter.lastUpdatedTime.compareTo(cachedEncounter.lastUpdatedTime);
        // Only the SUMMARY merge may stop here; the ENCOUNTER merge always continues so new
        // records, attachments and consents are still collected.
        if (mergeType == ENCOUNTER_MERGE_TYPE_SUMMARY && trialStatus == 0
                && dbEncounter.doctorUserId == cachedEncounter.doctorUserId
                && dbEncounter.lastActionId == cachedEncounter.lastActionId)
            return;

        if (trialStatus < 0)
            dbEncounter.copy(cachedEncounter);

        // check if there are any new records for the encounter
        if (mergeType == ENCOUNTER_MERGE_TYPE_ENCOUNTER)
        {
            if (dbEncounter.encounterRecords == null)
                dbEncounter.encounterRecords = new ArrayList<>();
            mergeEncounterRecordCollections(cachedEncounter.encounterRecords, dbEncounter.encounterRecords);
        }

        // Attachments and consents are unioned, not replaced: source items not equal to any target
        // item are appended, so nothing is removed. Example: source [a, b] and target [b] leave
        // the target as [b, a].
        if (cachedEncounter.attachments != null && cachedEncounter.attachments.size() > 0)
        {
            List newAttachments = new ArrayList<>(cachedEncounter.attachments);
            if (dbEncounter.attachments != null)
                newAttachments.removeAll(dbEncounter.attachments);
            else
                dbEncounter.attachments = new ArrayList<>();
            dbEncounter.attachments.addAll(newAttachments);
        }

        if (cachedEncounter.consent != null && cachedEncounter.consent.size() > 0)
        {
            List newConsent = new ArrayList<>(cachedEncounter.consent);
            if (dbEncounter.consent != null)
                newConsent.removeAll(dbEncounter.consent);
            else
                dbEncounter.consent = new ArrayList<>();

            dbEncounter.consent.addAll(newConsent);
        }
    }

    /**
     * Applies the same time rule as mergeEncounter, then merges the record summaries by record
     * instance.
     */
    private void mergeEncounterSummary(EncounterSummary cachedEncounterSummary, EncounterSummary dbEncounterSummary, int mergeType)
    {
        int trialStatus = dbEncounterSummary.lastUpdatedTime.compareTo(cachedEncounterSummary.lastUpdatedTime);
        if (mergeType == ENCOUNTER_MERGE_TYPE_SUMMARY && trialStatus == 0
                && dbEncounterSummary.doctorUserId == cachedEncounterSummary.doctorUserId
                && dbEncounterSummary.lastActionId == cachedEncounterSummary.lastActionId)
            return;

        if (trialStatus < 0)
            dbEncounterSummary.copy(cachedEncounterSummary);
        // Created on the summary itself because mergeEncounterRecordSummary appends into the list
        // object it is given.
        if (dbEncounterSummary.encounterRecordSummaryList == null)
            dbEncounterSummary.encounterRecordSummaryList = new ArrayList<>();
        mergeEncounterRecordSummary(cachedEncounterSummary.encounterRecordSummaryList, dbEncounterSummary.encounterRecordSummaryList);
    }

    /**
     * Appends source records not equal to any target record; existing target records keep their
     * order and new ones go to the end, with equality decided by EncounterRecord's equals. The
     * caller creates the target list beforehand, so the appended records land in the encounter's
     * own list.
     */
    private void mergeEncounterRecordCollections(List<EncounterRecord> cachedEncounterRecordList,
                                                 List<EncounterRecord> dbEncounterRecordList)
    {
        if (cachedEncounterRecordList == null || cachedEncounterRecordList.isEmpty())
            return;

        List<EncounterRecord> newEncounterRecordList = new ArrayList<>(cachedEncounterRecordList);
        if (dbEncounterRecordList == null)
            dbEncounterRecordList = new ArrayList<>();
        else
            newEncounterRecordList.removeAll(dbEncounterRecordList);

        dbEncounterRecordList.addAll(newEncounterRecordList);
    }

    /**
     * Matches by recordInstanceId and clientRecordInstanceUuid through
     * lookupRecordInstanceSummary. An unmatched source summary is appended as the same object. A
     * matched one is overwritten only when the source copy is newer, e.g. 10:05 replaces 10:00 but
     * not the other way round.
     */
    private void mergeEncounterRecordSummary(List<EncounterRecordSummary> cachedEncounterRecordSummaries,
                                             List<EncounterRecordSummary> dbEncounterRecordSummaries)
    {
        if (cachedEncounterRecordSummaries == null || cachedEncounterRecordSummaries.isEmpty())
            return;

        if (dbEncounterRecordSummaries == null)
            dbEncounterRecordSummaries = new ArrayList<>();

        EncounterRecordSummary dbEncounterRecordSummary;
        for (EncounterRecordSummary cachedEncounterRecordSummary : cachedEncounterRecordSummaries)
        {
            if (cachedEncounterRecordSummary == null)
                continue;

            dbEncounterRecordSummary = EpisodeUtil.lookupRecordInstanceSummary(dbEncounterRecordSummaries,
                    cachedEncounterRecordSummary.recordInstanceId, cachedEncounterRecordSummary.clientRecordInstanceUuid);
            if (dbEncounterRecordSummary == null)
                dbEncounterRecordSummaries.add(cachedEncounterRecordSummary);
            else
            {
                // keep the newer copy of the same record instance
                if (dbEncounterRecordSummary.lastUpdatedTime.compareTo(cachedEncounterRecordSummary.lastUpdatedTime) < 0)
                    dbEncounterRecordSummary.copy(cachedEncounterRecordSummary);
            }
        }
    }

    /**
     * Adds the encounter to the episode summary and keeps the matching encounter summary no older
     * than it. A summary updated at 10:05 survives a remote encounter from 10:00, while one from
     * 9:55 is overwritten. A missing summary is created, appended and filled from the encounter.
     */
    private void addEncounter(Encounter remoteEncounter, EpisodeSummary localEpisodeSummary)
    {
        localEpisodeSummary.addEncounter(remoteEncounter);
        EncounterSummary localEncounterSummary = EpisodeUtil.lookupEncounterSummary(remoteEncounter.uuid, localEpisodeSummary);
        if (localEncounterSummary != null)
        {
            if (localEncounterSummary.lastUpdatedTime.compareTo(remoteEncounter.lastUpdatedTime) >= 0)
                return;
        }
        else
        {
            localEncounterSummary = new EncounterSummary();
            if (localEpisodeSummary.encounterSummaryList == null)
                localEpisodeSummary.encounterSummaryList = new ArrayList<>();
            localEpisodeSummary.encounterSummaryList.add(localEncounterSummary);
        }
        localEncounterSummary.copy(remoteEncounter);
    }

    /**
     * Returns null without building a key when the user id is 0 or the cache is empty.
     */
    private EpisodeSummaryResponse lookupRecordInCache(int userId, int practiceId)
    {
        if (userId == 0 || mPhrEpisodesCache.isEmpty())
            return null;

        // Same format string as every writer in this class, e.g. user 42 and practice 7 give
        // "42/7"; changing it in one place alone would make reads miss.
        String key = String.format(Locale.getDefault(), "%1$d/%2$d", userId, practiceId);
        return mPhrEpisodesCache.get(key);
    }

    /**
     * Key for form-instance entries, e.g. form instance "f1" and encounter 12 give "f1/12".
     */
    private static String makeFrmInstanceRecordCacheKey(String formInstanceId, int encounterId)
    {
        return String.format(Locale.getDefault(), "%1$s/%2$d", formInstanceId, encounterId);
    }

    private void addRecordToCache(EpisodeSummaryResponse episodeSummaryResponse, String key)
    {
        mPhrEpisodesCache.put(key, episodeSummaryResponse);
    }

    /**
     * Drops every entry, not only the current user's key.
     */
    private void clearRecordToCache()
    {
        mPhrEpisodesCache.clear();
    }

    /**
     * Finds or creates the user's episode for a record date and practice in mMyRecords. In mode 1,
     * an existing episode and its encounter summary are stamped with the date, status 1 and
     * lastActionId 2, and get an encounter if they have none. A missing one is created with an
     * encounter and registered in mMyRecords. Any other mode returns an empty EpisodeSummary.
     */
    EpisodeSummary getUserEpisodeSummary(int practiceId, Date recordDate, int patientUserId, int createdByUserId, int mode)
    {
        if (mode == 1)
        {
            EpisodeSummary episodeSummary = null;
            if (mMyRecords != null)
                episodeSummary = EpisodeUtil.lookupEpisodeSummary(mMyRecords.episodeSummaryList, recordDate, practiceId);

            if (episodeSummary == null)
            {
                // create a new EpisodeSummary
                episodeSummary = createEpisodeSummary(recordDate, practiceId, patientUserId, createdByUserId);
            }
            else
            {
                EncounterSummary encounterSummary = episodeSummary.getEncounterSummary();
                Episode episode = episodeSummary.episode;

                // Episode and encounter summary receive the same update time, so lastUpdatedTime
                // comparisons in the merge methods treat them as changed together.
                episodeSummary.status = 1;
                episode.lastActionId = 2;
                episode.lastUpdatedTime = recordDate;
                episode.status = 1;

                encounterSummary.lastActionId = 2;
                encounterSummary.lastUpdatedTime = recordDate;
                encounterSummary.status = 1;

                // createRecordWithAttachmentsInternal attaches new records to
                // episodeSummary.getEncounter(), so an encounter is built from the summary when
                // none exists.
                if (!episodeSummary.hasEncounter())
                {
                    // create an encounter
                    createEncounter(episodeSummary, encounterSummary);
                }
            }
            return episodeSummary;
        }
        else
        {
            // doctor
            return new EpisodeSummary();
        }
    }

    /**
     * Builds an episode, one encounter summary and one encounter for a practice and date, each
     * with status 1 and random uuids. The result is stored in mMyRecords, where later lookups for
     * the same user can find it.
     */
    private EpisodeSummary createEpisodeSummary(final Date recordDate, int enterpriseId, int patientUserId, int createdByUserId)
    {
        // create a new EpisodeSummary
        final String episodeUuid = UUID.randomUUID().toString();
        final String encounterUuid = UUID.randomUUID().toString();

        String encounterDescription = "";
        int securityId = 1;

        Episode episode = new Episode(recordDate, encounterDescription, enterpriseId, patientUserId, createdByUserId, recordDate, 1, episodeUuid);
        EncounterSummary encounterSummary = new EncounterSummary(createdByUserId, recordDate, encounterDescription, enterpriseId,
                episode.uuid, securityId, recordDate, patientUserId, encounterUuid);

        EpisodeSummary episodeSummary = new EpisodeSummary();
        episodeSummary.status = 1;
        episode.status = 1;
        encounterSummary.status = 1;

        // The episode lists its encounter uuid and the summary carries the episode uuid, so the
        // link exists in both directions before the encounter is copied from the summary.
        episode.addEncounterUuid(encounterUuid);
        episodeSummary.episode = episode;
        episodeSummary.encounterSummaryList.add(encounterSummary);

        // create an encounter
        createEncounter(episodeSummary, encounterSummary);

        // add to my records summary
        addEpisodeSummaryToMyRecordSummary(episodeSummary, patientUserId);
        return episodeSummary;
    }

    /**
     * The encounter is copied from its summary, so both share uuid, dates and ids; it is then
     * appended to the episode summary, whose list is created if missing.
     */
    void createEncounter(EpisodeSummary episodeSummary, EncounterSummary encounterSummary)
    {
        Encounter encounter = new Encounter();
        encounter.copy(encounterSummary);

        if (episodeSummary.encounters == null)
            episodeSummary.encounters = new ArrayList<>();

        episodeSummary.encounters.add(encounter);
    }

    /**
     * Creates one attachment as a matching EncounterRecord and EncounterRecordSummary pair sharing
     * uuid, client instance uuid, practice, user, date, document types and file urn. Both are
     * added to the encounter and its summary and appended to the two output lists in the same
     * order.
     */
    private void createNewAttachmentRecord(final AttachmentMedia attachmentMedia, final Encounter encounter, final EncounterSummary encounterSummary,
                                           int enterpriseId, final int userId, final Date recordDate, int languageId, int clientDocumentTypeId, int documentTypeId, String createdByFlag, String externalEncounterId, List<EncounterRecord> newEncounterRecordList, List<EncounterRecordSummary> newRecordSummaryList)
    {
        int inputTypeId = 2;
        final String recordUuid = UUID.randomUUID().toString();
        final String recordInstanceUuid = UUID.randomUUID().toString();
        // The urn names the file and mime at a local location under the practice;
        // uploadPhrAttachments later sends the file found at the summary's localFilePath.
        String attachmentUrn = UrnBuilder.attachmentUrn(UrnBuilder.LOCATION_LOCAL, enterpriseId, attachmentMedia.name,
                attachmentMedia.mime);

        EncounterRecord encounterRecord = new EncounterRecord();
        encounterRecord.uuid = recordUuid;
        encounterRecord.clientRecordInstanceId = recordInstanceUuid;
        encounterRecord.enterpriseId = enterpriseId;
        encounterRecord.inputTypeId = inputTypeId;
        encounterRecord.languageId = languageId;
        encounterRecord.recordDate = recordDate;
        encounterRecord.recordDescription = attachmentMedia.description;
        encounterRecord.recordTypeId = EncounterRecord.RECORD_TYPE_ATTACHMENT;
        encounterRecord.userId = userId;
        encounterRecord.documentClassId = clientDocumentTypeId;
        encounterRecord.documentTypeId = documentTypeId;
        encounterRecord.createdByFlag = createdByFlag;
        encounterRecord.externalEncounterId = externalEncounterId;

        // The record inherits episode uuid, encounter uuid and server encounter id from the
        // encounter, so it syncs as part of that encounter.
        encounterRecord.episodeUuid = encounter.episodeUuid;
        encounterRecord.encounterUuid = encounter.uuid;
        encounterRecord.serverEncounterId = encounter.serverUniqueId;

        encounterRecord.attachmentFileUrn = attachmentUrn;
        encounterRecord.attachmentFileType = attachmentMedia.mime;
        encounterRecord.attachmentOriginalFilename = attachmentMedia.name;
        encounterRecord.attachmentThumbnailUrn = attachmentUrn;
        encounterRecord.attachmentFilePath = attachmentMedia.path;
        encounterRecord.attachmentMime = attachmentMedia.mime;

        encounterRecord.lastActionId = 1;
        encounterRecord.lastUpdatedTime = recordDate;
        encounterRecord.updateVersion();
        encounterRecord.status = 1;
        encounterRecord.recordStatus = 1;

        EncounterRecordSummary encounterRecordSummary = new EncounterRecordSummary();
        encounterRecordSummary.uuid = recordUuid;
        encounterRecordSummary.clientRecordInstanceUuid = recordInstanceUuid;
        encounterRecordSummary.enterpriseId = enterpriseId;
        encounterRecordSummary.inputTypeId = inputTypeId;
        encounterRecordSummary.languageId = languageId;
        encounterRecordSummary.recordDate = recordDate;
        encounterRecordSummary.recordDescription = attachmentMedia.description;
        encounterRecordSummary.recordTypeId = EncounterRecord.RECORD_TYPE_ATTACHMENT;
        encounterRecordSummary.userId = userId;
        encounterRecordSummary.documentClassId = clientDocumentTypeId;
        encounterRecordSummary.documentTypeId = documentTypeId;
        encounterRecordSummary.createdByFlag = createdByFlag;

        encounterRecordSummary.episodeUuid = encounterRecord.episodeUuid;
        encounterRecordSummary.encounterUuid = encounter.uuid;
        encounterRecordSummary.serverEncounterId = encounter.serverUniqueId;

        encounterRecordSummary.attachmentFileUrn = attachmentUrn;
        encounterRecordSummary.attachmentThumbnailUrn = attachmentUrn;
        encounterRecordSummary.attachmentFileType = attachmentMedia.mime;
        encounterRecordSummary.attachmentMime = attachmentMedia.mime;

        encounterRecordSummary.attachmentOriginalFilename = attachmentMedia.name;
        encounterRecordSummary.localFilePath = attachmentMedia.path;
        encounterRecordSummary.localThumbnailPath = attachmentMedia.path; // thumbnail path and file path are same here

        encounterRecordSummary.lastActionId = 1;
        encounterRecordSummary.lastUpdatedTime = recordDate;
        encounterRecordSummary.updateVersion();
        encounterRecordSummary.status = 1;

        // The encounter takes the record's external encounter id; all attachments of one call
        // share the same id, so the value is the same whichever record is last.
        encounter.externalEncounterId = encounterRecord.externalEncounterId;
        encounter.addEncounterRecord(encounterRecord);
        encounterSummary.addEncounterRecordSummary(encounterRecordSummary);

        // Both lists grow in step, so entry i of one matches entry i of the other;
        // updateRecordStatus and uploadPhrAttachments read them after the DB write and sync.
        newEncounterRecordList.add(encounterRecord);
        newRecordSummaryList.add(encounterRecordSummary);
    }

    /**
     * Attaches a finished record to the active record's encounter and episode, creating them when
     * missing, and registers everything in the cached response for the record's user and practice.
     * It then links the uuids and hands off to executeSyncRecord for the DB write and server sync.
     * eKey is a file path: it becomes a new summary's thumbnail path and, for save action 3, also
     * its file path.
     */
    private void saveRecord(final EncounterRecord encounterRecord, EncounterRecordSummary encounterRecordSummary, final PhrActiveRecord activeRecord, final Date recordDate, final String eKey, boolean updateFormInstance, final int saveActionId, final BaseRepository.Callback<EpisodeSummaryResponse> responseCallback)
    {
        Encounter encounter = activeRecord.encounter;
        EncounterSummary encounterSummary = activeRecord.encounterSummary;
        // Four cases: no encounter but a summary builds the encounter from the summary; neither
        // builds both around a new uuid; an encounter without a summary gets one with the
        // encounter's uuid; with both present, both are stamped with recordDate and lastActionId
        // 2.
        if (encounter == null)
        {
            if (encounterSummary != null)
            {
                encounter = createEncounter(encounterSummary, recordDate);

                encounterSummary.lastActionId = 2;
                encounterSummary.lastUpdatedTime = recordDate;
            }
            else
            {
                String encounterUuid = UUID.randomUUID().toString();
                encounterSummary = createEncounterSummary(activeRecord, recordDate, encounterUuid);
                encounter = createEncounter(encounterSummary, recordDate);

                activeRecord.encounterSummary = encounterSummary;
            }
        }
        else
        {
            encounter.lastUpdatedTime = recordDate;
            encounter.lastActionId = 2;

            if (encounterSummary == null)
            {
                encounterSummary = createEncounterSummary(activeRecord, recordDate, encounter.uuid);
                activeRecord.encounterSummary = encounterSummary;
            }
            else
            {
                encounterSummary.lastActionId = 2;
                encounterSummary.lastUpdatedTime = recordDate;
            }
        }

        // Runs only once an encounter exists; externalEncounterId is copied from the record, so
        // the most recently saved record decides the encounter's value.
        encounter.addEncounterRecord(encounterRecord);
        encounter.lastUpdatedTime = recordDate;
        encounter.externalEncounterId = encounterRecord.externalEncounterId;

        // create a new encounterRecordSummary if required
        if (encounterRecordSummary == null)
        {
            // A new summary always gets eKey as its thumbnail path, and as its file path only for
            // action 3, where eKey is the attachment path itself; for PDF saves the file path
            // comes from the record's attachmentFilePath.
            encounterRecordSummary = createEncounterRecordSummary(encounterRecord);

            // for e.g. saving attachment record
            if (saveActionId == 3)
                encounterRecordSummary.localFilePath = eKey;
            encounterRecordSummary.localThumbnailPath = eKey;

            activeRecord.activeRecordSummary = encounterRecordSummary;
            // activeRecord.encounterSummary is set by every branch above, so the new summary
            // always lands in the encounter summary the sync sends.
            activeRecord.encounterSummary.encounterRecordSummaryList.add(encounterRecordSummary);
        }

        // A cache entry for the user and practice is created when absent, so the saved record is
        // reachable through the cache even before any server fetch.
        EpisodeSummaryResponse episodeSummaryResponse = lookupRecordInCache(activeRecord.userId, activeRecord.practiceId);
        Episode episode = activeRecord.episode;
        EpisodeSummary episodeSummary = null;

        if (episodeSummaryResponse == null)
        {
            episodeSummaryResponse = new EpisodeSummaryResponse();
            String key = String.format(Locale.getDefault(), "%1$d/%2$d", activeRecord.userId, activeRecord.practiceId);
            addRecordToCache(episodeSummaryResponse, key);
        }

        if (episodeSummaryResponse.episodesSummary == null)
            episodeSummaryResponse.episodesSummary = new ArrayList<>();

        // Without an episode, a new one is created around this encounter and added to the cached
        // response. An existing episode is looked up by uuid in that response: when found, the
        // encounter and its summary are added if missing; when not found, nothing is added to the
        // cache.
        if (episode == null)
        {
            // create a new episode
            String episodeUuid = UUID.randomUUID().toString();
            // recordDate fills both date arguments, and the practice and user ids come from the
            // active record.
            episode = new Episode(recordDate, "", activeRecord.practiceId, activeRecord.userId, activeRecord.doctorUserId, recordDate, 1, episodeUuid);
            episode.encounterUuids.add(encounter.uuid);

            // create a EpisodeSummary
            episodeSummary = new EpisodeSummary();
            episodeSummary.episode = episode;
            episodeSummary.encounters = new ArrayList<>();
            episodeSummary.encounters.add(encounter);

            episodeSummary.encounterSummaryList = new ArrayList<>();
            episodeSummary.encounterSummaryList.add(encounterSummary);
            episodeSummaryResponse.episodesSummary.add(episodeSummary);
        }
        else
        {
            episode.lastUpdatedTime = recordDate;
            episode.lastActionId = 2;
        }

        // add if the EpisodeSummary is not there
        if (episodeSummary == null)
        {
            // Reached only for an episode that already existed; a newly created one was added to
            // the response above.
            episodeSummary = EpisodeUtil.lookupEpisodeSummary(episodeSummaryResponse.episodesSummary, episode.uuid);

            if (episodeSummary != null)
            {
                if (episodeSummary.episode == null)
                    episodeSummary.episode = episode;

                if (EpisodeUtil.lookupEncounterSummary(encounter.uuid, episodeSummary) == null)
                {
                    if (episodeSummary.encounterSummaryList == null)
                        episodeSummary.encounterSummaryList = new ArrayList<>();
                    episodeSummary.encounterSummaryList.add(encounterSummary);
                }

                if (EpisodeUtil.lookUpEncounter(episodeSummary.encounters, encounter.uuid) == null)
                {
                    if (episodeSummary.encounters == null)
                        episodeSummary.encounters = new ArrayList<>();

                    episodeSummary.encounters.add(encounter);
                }
            }
        }

        // Only PDF-form saves pass true: modified datagram instances are stamped with the server
        // ids the episode, encounter and record hold right now, and their modified flag is cleared
        // so the next save skips them.
        if (updateFormInstance)
            updateRecordDatagramInstance(activeRecord.doctorUserId, activeRecord.userId, activeRecord.practiceId, episode.serverUniqueId,
                    encounter.serverUniqueId, (int) encounterRecord.serverUniqueId, activeRecord.datagramInstances);
        // Links are written last because the episode or encounter may have just been created with
        // fresh uuids; record, summary and encounter all end up pointing at one episode uuid.
        String episodeUuid = episode.uuid;
        encounterRecord.encounterUuid = encounter.uuid;
        encounterRecord.episodeUuid = episodeUuid;

        encounterRecordSummary.encounterUuid = encounter.uuid;
        encounterRecordSummary.episodeUuid = episodeUuid;

        encounter.episodeUuid = episodeUuid;

        // The record is marked saved and the recent-form cache dropped before the asynchronous
        // sync starts, regardless of how the sync ends.
        activeRecord.setStatus(PhrActiveRecord.STATUS_SAVED);
        clearRecentOpenedRecordCache();

        executeSyncRecord(episode, encounter, activeRecord, episodeSummaryResponse, saveActionId, responseCallback);
    }

    /**
     * Persists the episode and encounter to the DB, then syncs them to the server whether the DB
     * write succeeded or failed; the shared record uuids are read from the active record before
     * the executor hop.
     */
    private void executeSyncRecord(final Episode episode, final Encounter encounter, final PhrActiveRecord activeRecord, final EpisodeSummaryResponse encounterSummary, final int saveActionId,
                                   final BaseRepository.Callback<EpisodeSummaryResponse> responseCallback)
    {
        final List<String> sharedRecordUuids = activeRecord.getSharedRecord();
        mServiceThreadExecutor.execute(() -> {
            BaseRepository.Callback<EpisodeEncounterRecord> dbCallback = new BaseRepository.Callback<EpisodeEncounterRecord>()
            {
                @Override
                public void success(EpisodeEncounterRecord episodeEncounterRecord)
                {
                    saveRecordToNetwork(MODE_SAVE_RECORD, saveActionId, activeRecord.practiceId,
                            activeRecord.recordUser, episode, encounter, activeRecord.encounterSummary, encounterSummary, responseCallback, sharedRecordUuids);
                }

                @Override
                public void failure(RepositoryError repositoryError)
                {
                    saveRecordToNetwork(MODE_SAVE_RECORD, saveActionId, activeRecord.practiceId,
                            activeRecord.recordUser, episode, encounter, activeRecord.encounterSummary, encounterSummary, responseCallback, sharedRecordUuids);
                }
            };
            // The DB callback runs on the service executor, which is where saveRecordToNetwork is
            // called from.
            saveRecordToDb(activeRecord.recordUser, episode, encounter, activeRecord.encounterSummary, true, mServiceThreadExecutor, dbCallback, sharedRecordUuids);
        });
    }

    /**
     * Upserts one blob per encounter. The episode, encounter, summary, user and shared uuids are
     * serialized and gzip-compressed, then stored under practice, user, encounter uuid and server
     * environment. An existing entity is updated, otherwise one is created. The timestamp comes
     * from the encounter's lastUpdatedTime. The callback runs only when doCallback is true and
     * both callback and executor are set.
     */
    private void saveRecordToDb(final User user, final Episode episode, final Encounter encounter,
                                final EncounterSummary encounterSummary, final boolean doCallback,
                                final Executor callbackExecutor, final BaseRepository.Callback<EpisodeEncounterRecord> episodeEncounterRecordCallback,
                                final List<String> sharedRecordUuids)
    {
        mDiskIOExecutor.execute(() -> {
            final EpisodeEncounterRecord episodeEncounterRecord = new EpisodeEncounterRecord();
            episodeEncounterRecord.encounter = encounter;
            episodeEncounterRecord.encounterSummary = encounterSummary;
            episodeEncounterRecord.episode = episode;
            // The blob's doctor, user and practice ids come from the encounter, not from the
            // active record.
            episodeEncounterRecord.doctorUserId = encounter.doctorUserId;
            episodeEncounterRecord.userId = encounter.userId;
            episodeEncounterRecord.practiceId = encounter.enterpriseId;
            episodeEncounterRecord.lastUpdatedTime = encounter.lastUpdatedTime;
            episodeEncounterRecord.user = user;
            episodeEncounterRecord.sharedRecordUuids = sharedRecordUuids;

            Exception exception = null;
            try
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                // writeCompressedSerializedStream closes the gzip stream, which writes its
                // trailer; toByteArray has to come after that or the stored blob would be
                // incomplete.
                writeCompressedSerializedStream(episodeEncounterRecord, baos);
                baos.flush();
                baos.close();
                byte[] bytes = baos.toByteArray();

                String serverEnvironment = mSessionData != null ? mSessionData.serverEnvironment : "";
                Entity entity = mEntityDao.findPHREntityByUserIdAndPracticeId(Entity.OBJECT_TYPE_ID_PATIENT_RECORDS, episodeEncounterRecord.practiceId,
                        episodeEncounterRecord.userId, episodeEncounterRecord.getEncounterUuid(), serverEnvironment);

                if (entity != null)
                {
                    entity.blobData = bytes;
                    entity.lastUpdatedTimestamp = episodeEncounterRecord.lastUpdatedTime.getTime();
                    mEntityDao.update(entity);
                }
                else
                {
                    entity = new Entity(Entity.OBJECT_TYPE_ID_PATIENT_RECORDS, episodeEncounterRecord.userId, episodeEncounterRecord.doctorUserId,
                            episodeEncounterRecord.practiceId, "", episodeEncounterRecord.getEncounterUuid(), serverEnvironment, bytes);
                    mEntityDao.create(entity);
                }
            }
            catch (Exception e)
            {
                exception = e;
                Log.e(TAG, "Phr Record DB store:", e);
            }

            if (doCallback && episodeEncounterRecordCallback != null && callbackExecutor != null)
            {
                final Exception ex = exception;
                callbackExecutor.execute(() -> {
                    BaseRepository.Callback<EpisodeEncounterRecord> callback = episodeEncounterRecordCallback;

                    if (callback == null)
                        return;

                    if (ex != null)
                        callback.failure(RepositoryError.dbError(ex));
                    else
                        callback.success(episodeEncounterRecord);
                });
            }
        });
    }

    /**
     * Removes the stored blob of one encounter; errors are logged and swallowed, so a failed
     * delete only means the blob is resent on a later reconnect.
     */
    private void deleteRecordFromDb(final int enterpriseId, final int docUserId, final String encounterId)
    {
        mDiskIOExecutor.execute(() -> {
            try
            {
                String serverEnvironment = mSessionData != null ? mSessionData.serverEnvironment : "";

                Entity entity = mEntityDao.findPHREntityByUserIdAndPracticeId
                        (7, enterpriseId, docUserId, encounterId, serverEnvironment);
                if (entity != null)
                    mEntityDao.delete(entity);
            }
            catch (Exception e)
            {
                android.util.Log.e(TAG, "Patient Record delete on success sync response is failed: ", e);
                e.printStackTrace();
            }
        });
    }

    /**
     * Sends one episode with one encounter, the record user and the shared record uuids to
     * syncPeriodic. On success the server copies overwrite the local episode, encounter and
     * encounter summary, the encounter gets status 3 and its DB blob is deleted. The callback then
     * gets the cached response, and thumbnails of records that took server values are uploaded.
     */
    private void saveRecordToNetwork(final int type, final int saveActionId, final int enterpriseId,
                                     final User remoteUser, final Episode episode, final Encounter encounter,
                                     final EncounterSummary encounterSummary, final EpisodeSummaryResponse encounterSummaryResponse,
                                     final BaseRepository.Callback<EpisodeSummaryResponse> responseCallback, final List<String> sharedRecordUuids)
    {
        List<Episode> episodes = new ArrayList<>();
        List<Encounter> encounters = new ArrayList<>();
        episodes.add(episode);
        encounters.add(encounter);

        SyncRecordRequest syncRecordRequest = new SyncRecordRequest();
        syncRecordRequest.setEpisodes(episodes);
        syncRecordRequest.setEncounters(encounters);
        syncRecordRequest.setUser(remoteUser);
        syncRecordRequest.sharedRecordUuids = sharedRecordUuids;

        retrofit.Callback<SyncRecordResponse> syncListener = new retrofit.Callback<SyncRecordResponse>()
        {
            @Override
            public void success(SyncRecordResponse syncRecordResponse, Response response)
            {
                Episode remoteEpisode = EpisodeUtil.lookupEpisode(syncRecordResponse.getEpisodes(), episode.uuid);

                episode.copy(remoteEpisode, true);

                Encounter remoteEncounter = EpisodeUtil.lookUpEncounter(syncRecordResponse.getEncounters(), encounter.uuid);
                EncounterSummary remoteEncounterSummary = EpisodeUtil.lookupEncounterSummary(encounter.uuid, syncRecordResponse.getEncounterSummaryList());
                // copyEncounter returns the records now holding server values, the ones
                // uploadThumbnail sends; it returns null when the server did not return this
                // encounter, and then nothing is uploaded.
                List<EncounterRecord> newRecordList = copyEncounter(encounter, remoteEncounter);

                copyEncounterSummary(remoteEncounterSummary, encounterSummary);
                // Status 3 makes openExistingRecord reload this encounter from the server instead
                // of opening the local copy.
                encounter.status = 3;

                // Removes the stored blob for this encounter, so syncRecords stops resending it.
                deleteRecordFromDb(encounter.enterpriseId, encounter.userId, encounter.uuid);

                if (responseCallback != null && encounterSummaryResponse != null)
                    responseCallback.success(encounterSummaryResponse);

                uploadThumbnail(saveActionId, newRecordList, enterpriseId);
            }

            @Override
            public void failure(RetrofitError error)
            {
                // On failure the callback gets failure first and then, when a cached response was
                // passed, also success with it. The blob stays in the DB, so the next reconnect
                // resends it. From syncRecords both arguments are null and nothing is reported.
                if (responseCallback != null)
                    responseCallback.failure(RepositoryError.dbError(error));

                if (responseCallback != null && encounterSummaryResponse != null)
                    responseCallback.success(encounterSummaryResponse);
            }
        };

        mPhrApi.syncPeriodic(syncRecordRequest, syncListener);
    }

    /**
     * Uploads one file per record that took server values, on the service executor. For save
     * action 3 it sends the attachment file itself with request type 2, otherwise the record's
     * form thumbnail with request type 1. Records without a path or whose file is gone are
     * skipped. A successful upload sets status 3 and deletes the local file; failures are only
     * logged, and the file stays.
     */
    private void uploadThumbnail(final int saveActionId, final List<EncounterRecord> recordList, final int enterpriseId)
    {
        if (recordList == null)
        {
            return;
        }

        mServiceThreadExecutor.execute(() -> {
            String filePath;
            int requestType;
            for (EncounterRecord remoteRecord : recordList)
            {
                if (saveActionId == 3)
                {
                    requestType = 2;
                    filePath = remoteRecord.attachmentFilePath;
                }
                else
                {
                    requestType = 1;
                    filePath = remoteRecord.getPdfFormThumbnailPath();
                }

                if (TextUtils.isEmpty(filePath))
                {
                    continue;
                }

                final File file = new File(filePath);
                if (!file.exists())
                {
                    continue;
                }

                final UploadAttachmentRequest uploadAttachmentRequest = new UploadAttachmentRequest();
                uploadAttachmentRequest.enterpriseId = enterpriseId;
                uploadAttachmentRequest.encounterRecordUuid = remoteRecord.uuid;
                uploadAttachmentRequest.requestType = requestType;

                // The mime is read from the file first and, when that is empty, from the record's
                // attachment urn.
                String contentType = Util.getMimeTypeFromFile(file);

                if (TextUtils.isEmpty(contentType))
                    contentType = UrnBuilder.getMime(remoteRecord.attachmentFileUrn);

                TypedFile typedFile = new TypedFile(contentType, file);
                mPhrApi.uploadAttachment(uploadAttachmentRequest, typedFile, new retrofit.Callback<BaseResponse>()
                {
                    @Override
                    public void success(BaseResponse baseResponse, Response response)
                    {
                        remoteRecord.status = 3;
                        deleteAttachedFiles(file);
                    }

                    @Override
                    public void failure(RetrofitError error)
                    {
                        Log.e(EpisodesAndEncounterViewModel.TAG_NAME, "Upload file failed : " + uploadAttachmentRequest.encounterRecordUuid, error);
                    }
                });
            }
        });
    }

    /**
     * Writes the bitmap as the summary's thumbnail file and uploads it with request type 1. If the
     * file cannot be written, the method returns without calling the callback. localFilePath
     * points at the file until a successful upload deletes it, after which it is cleared.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void uploadRecordThumbnail(final EncounterRecordSummary encounterRecordSummary, final Bitmap bitmap
            , final BaseRepository.Callback<BaseResponse> baseRepositoryCallback)
    {
        File imageFile = EpisodeUtil.saveThumbnail(bitmap, encounterRecordSummary.uuid, mContext);
        final String eKey = imageFile != null ? imageFile.getPath() : "";
        if (TextUtils.isEmpty(eKey))
            return;

        final File file = new File(eKey);
        if (!file.exists())
            return;

        encounterRecordSummary.localFilePath = eKey;

        String contentType = Util.getMimeTypeFromFile(file);
        if (TextUtils.isEmpty(contentType))
            contentType = UrnBuilder.getMime(encounterRecordSummary.attachmentFileUrn);

        UploadAttachmentRequest request = new UploadAttachmentRequest();
        request.enterpriseId = encounterRecordSummary.enterpriseId;
        request.encounterRecordUuid = encounterRecordSummary.uuid;
        request.requestType = 1;

        uploadPhrAttachment(encounterRecordSummary, request, file, contentType, baseRepositoryCallback);
    }

    /**
     * Passes the request straight to the server and turns a Retrofit failure into a
     * RepositoryError.
     */
    @Override
    public void buildThumbnail(BuildThumbnailRequest buildThumbnailRequest, final BaseRepository.Callback<BuildThumbnailResponse> callback)
    {
        mPhrApi.buildThumbnails(buildThumbnailRequest, new retrofit.Callback<BuildThumbnailResponse>()
        {
            @Override
            public void success(BuildThumbnailResponse buildThumbnailResponse, Response response)
            {
                if (callback != null)
                    callback.success(buildThumbnailResponse);
            }

            @Override
            public void failure(RetrofitError error)
            {
                if (callback != null)
                    callback.failure(RepositoryError.retrofitError(error));
            }
        });
    }

    /**
     * Uploads a file chosen for a single form field with request type 3, sending the datagram
     * instance's uuid in the record-uuid slot. A missing file fails with FileNotFoundException
     * before any network call, and a successful upload deletes the local file.
     */
    @Override
    public void uploadFieldAttachment(int enterpriseId, String eKey, DatagramInstance datagramInstance, final BaseRepository.Callback<BaseResponse> callback)
    {
        final File file = new File(eKey);
        if (!file.exists())
        {
            if (callback != null)
                callback.failure(RepositoryError.dbError(new FileNotFoundException(eKey)));
            return;
        }

        String contentType = Util.getMimeTypeFromFile(file);
        if (TextUtils.isEmpty(contentType))
            contentType = UrnBuilder.getMime(datagramInstance.stringValue);

        UploadAttachmentRequest request = new UploadAttachmentRequest();
        request.enterpriseId = enterpriseId;
        request.encounterRecordUuid = datagramInstance.uuid;
        request.requestType = 3;

        TypedFile typedFile = new TypedFile(contentType, file);
        mPhrApi.uploadAttachment(request, typedFile, new retrofit.Callback<BaseResponse>()
        {
            @Override
            public void success(BaseResponse baseResponse, Response response)
            {
                deleteAttachedFiles(file);
                if (callback != null)
                    callback.success(baseResponse);
            }

            @Override
            public void failure(RetrofitError error)
            {
                if (callback != null)
                    callback.failure(RepositoryError.retrofitError(error));
            }
        });
    }

    /**
     * An empty uuid string makes executeGetUserEpisodeSummary fetch all episodes of the user
     * rather than selected shared records.
     */
    @Override
    public void getUserEpisodeSummary(int createdByUserId, BaseRepository.Callback<EpisodeSummaryByPractice> callback)
    {
        executeGetUserEpisodeSummary(createdByUserId, "", callback);
    }

    /**
     * Shared upload for thumbnails and attachments. On success the file is deleted, and
     * localFilePath is cleared only if that delete worked, so a summary never points at a removed
     * file. Failures are wrapped as dbError.
     */
    @SuppressWarnings("unchecked")
    private void uploadPhrAttachment(final EncounterRecordSummary encounterRecordSummary, final UploadAttachmentRequest request, final File file, String contentType,
                                     final BaseRepository.Callback<BaseResponse> callback)
    {
        TypedFile typedFile = new TypedFile(contentType, file);
        mPhrApi.uploadAttachment(request, typedFile, new retrofit.Callback<BaseResponse>()
        {
            @Override
            public void success(BaseResponse baseResponse, Response response)
            {
                boolean result = deleteAttachedFiles(file);
                if (result)
                    encounterRecordSummary.localFilePath = "";
                if (callback != null)
                    callback.success(baseResponse);
            }

            @Override
            public void failure(RetrofitError error)
            {
                if (callback != null)
                    callback.failure(RepositoryError.dbError(error));
            }
        });
    }

    /**
     * Returns true when the file no longer exists afterwards, because it was already absent or was
     * deleted; false when delete fails or throws.
     */
    private boolean deleteAttachedFiles(File file)
    {
        try
        {
            if (!file.exists())
                return true;
            return file.delete();
        }
        catch (Exception exception)
        {
            android.util.Log.e(EpisodesAndEncounterViewModel.TAG_NAME, "deleteAttachedFiles : " + exception.getLocalizedMessage());
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Overwrites the local encounter summary with the server's ids, dates, description, security
     * id and uuid, then merges record summaries. Each server record summary replaces the local one
     * with the same uuid, else the one with the same record instance, else it is appended; an
     * empty server list stops after the field copy.
     */
    @SuppressWarnings("ConstantConditions")
    private void copyEncounterSummary(EncounterSummary remoteEncounterSummary, EncounterSummary encounterSummary)
    {
        encounterSummary.doctorUserId = remoteEncounterSummary.doctorUserId;
        encounterSummary.encounterDate = remoteEncounterSummary.encounterDate;
        encounterSummary.encounterDescription = remoteEncounterSummary.encounterDescription;
        encounterSummary.enterpriseId = remoteEncounterSummary.enterpriseId;

        encounterSummary.episodeUuid = remoteEncounterSummary.episodeUuid;
        encounterSummary.lastActionId = remoteEncounterSummary.lastActionId;
        encounterSummary.lastUpdatedTime = remoteEncounterSummary.lastUpdatedTime;
        encounterSummary.userId = remoteEncounterSummary.userId;
        encounterSummary.uuid = remoteEncounterSummary.uuid;
        encounterSummary.serverEpisodeId = remoteEncounterSummary.serverEpisodeId;
        encounterSummary.serverUniqueId = remoteEncounterSummary.serverUniqueId;
        encounterSummary.securityId = remoteEncounterSummary.securityId;

        if (remoteEncounterSummary.encounterRecordSummaryList == null || remoteEncounterSummary.encounterRecordSummaryList.isEmpty())
            return;

        EncounterRecordSummary localEncounterRecordSummary;
        List<EncounterRecordSummary> localEncounterRecordSummaries = encounterSummary.encounterRecordSummaryList;
        for (EncounterRecordSummary remoteEncounterRecordSummary : remoteEncounterSummary.encounterRecordSummaryList)
        {
            if (remoteEncounterRecordSummary == null)
                continue;

            // find by uuid
            localEncounterRecordSummary = EpisodeUtil.lookupEncounterRecordSummary(localEncounterRecordSummaries, remoteEncounterRecordSummary.uuid);
            // The second lookup matches by recordInstanceId and clientRecordInstanceUuid, so a
            // local summary with a different uuid but the same instance is updated in place
            // instead of duplicated.
            if (localEncounterRecordSummary == null)
                localEncounterRecordSummary = EpisodeUtil.lookupRecordInstanceSummary(localEncounterRecordSummaries, remoteEncounterRecordSummary.recordInstanceId,
                        remoteEncounterRecordSummary.clientRecordInstanceUuid);

            if (localEncounterRecordSummary == null)
                encounterSummary.encounterRecordSummaryList.add(remoteEncounterRecordSummary);
            else
                localEncounterRecordSummary.copy(remoteEncounterRecordSummary);
        }
    }

    /**
     * Same overwrite for the full encounter, client ids included, with attachments and consents
     * unioned as in mergeEncounter; returns the records whose thumbnails should be uploaded, or
     * null when the server sent no encounter.
     */
    private List<EncounterRecord> copyEncounter(Encounter localEncounter, Encounter remoteEncounter)
    {
        if (remoteEncounter == null)
            return null;

        localEncounter.doctorUserId = remoteEncounter.doctorUserId;
        localEncounter.encounterDate = remoteEncounter.encounterDate;
        localEncounter.encounterDescription = remoteEncounter.encounterDescription;
        localEncounter.enterpriseId = remoteEncounter.enterpriseId;

        localEncounter.episodeUuid = remoteEncounter.episodeUuid;
        localEncounter.lastActionId = remoteEncounter.lastActionId;
        localEncounter.lastUpdatedTime = remoteEncounter.lastUpdatedTime;
        localEncounter.userId = remoteEncounter.userId;
        localEncounter.uuid = remoteEncounter.uuid;
        localEncounter.serverEpisodeId = remoteEncounter.serverEpisodeId;
        localEncounter.serverUniqueId = remoteEncounter.serverUniqueId;

        localEncounter.securityId = remoteEncounter.securityId;
        localEncounter.clientEpisodeId = remoteEncounter.clientEpisodeId;
        localEncounter.clientUniqueId = remoteEncounter.clientUniqueId;

        if (remoteEncounter.attachments != null && remoteEncounter.attachments.size() > 0)
        {
            List newAttachments = new ArrayList<>(remoteEncounter.attachments);
            if (localEncounter.attachments != null)
                newAttachments.removeAll(localEncounter.attachments);
            else
                localEncounter.attachments = new ArrayList<>();

            localEncounter.attachments.addAll(newAttachments);
        }

        if (remoteEncounter.consent != null && remoteEncounter.consent.size() > 0)
        {
            List newConsent = new ArrayList<>(remoteEncounter.consent);
            if (localEncounter.consent != null)
                newConsent.removeAll(localEncounter.consent);
            else
                localEncounter.consent = new ArrayList<>();

            localEncounter.consent.addAll(newConsent);
        }
        return copyEncounterRecordCollection(remoteEncounter.encounterRecords, localEncounter.encounterRecords);
    }

    /**
     * Merges server records into the local list and returns the ones to upload. A server record
     * missing locally is appended and not returned. A local record in status 1 takes the server
     * values and moves to 2, and every local record then at 2 is returned, so one left at 2 by an
     * earlier failed upload is retried; status 3 records are not. Either list null gives null.
     */
    private List<EncounterRecord> copyEncounterRecordCollection(List<EncounterRecord> remoteEncounterRecords, List<EncounterRecord> localEncounterRecords)
    {
        if (remoteEncounterRecords == null || localEncounterRecords == null)
            return null;

        List<EncounterRecord> newRecordList = new ArrayList<>();

        EncounterRecord localEncounterRecord;
        for (EncounterRecord remoteEncounterRecord : remoteEncounterRecords)
        {
            if (remoteEncounterRecord == null)
                continue;

            localEncounterRecord = EpisodeUtil.lookupEncounterRecord(localEncounterRecords, remoteEncounterRecord.uuid);
            if (localEncounterRecord == null)
                localEncounterRecords.add(remoteEncounterRecord);
            else
            {
                if (localEncounterRecord.status == 1)
                {
                    localEncounterRecord.copyServerRecord(remoteEncounterRecord);
                    localEncounterRecord.status = 2;
                }
                if (localEncounterRecord.status == 2)
                    newRecordList.add(localEncounterRecord);
            }
        }

        return newRecordList;
    }

    /**
     * Builds the list summary from a record field by field: long server ids and the language id
     * are narrowed to int, thumbnails are copied into a new list, and localFilePath takes the
     * record's attachmentFilePath.
     */
    private EncounterRecordSummary createEncounterRecordSummary(EncounterRecord encounterRecord)
    {
        EncounterRecordSummary encounterRecordSummary = new EncounterRecordSummary();
        encounterRecordSummary.recordTypeId = encounterRecord.recordTypeId;
        encounterRecordSummary.formTypeId = encounterRecord.getPdfFormTypeId();
        encounterRecordSummary.formSecurityId = encounterRecord.getPdfFormSecurityId();
        encounterRecordSummary.inputTypeId = encounterRecord.inputTypeId;
        encounterRecordSummary.enterpriseId = encounterRecord.enterpriseId;
        encounterRecordSummary.encounterUuid = encounterRecord.encounterUuid;
        encounterRecordSummary.recordDate = encounterRecord.recordDate;
        encounterRecordSummary.languageId = (int) encounterRecord.languageId;

        encounterRecordSummary.lastActionId = encounterRecord.lastActionId;
        encounterRecordSummary.lastUpdatedTime = encounterRecord.lastUpdatedTime;

        encounterRecordSummary.attachmentMime = encounterRecord.attachmentMime;
        encounterRecordSummary.episodeUuid = encounterRecord.episodeUuid;
        encounterRecordSummary.recordGroupId = encounterRecord.recordGroupId;
        encounterRecordSummary.recordDescription = encounterRecord.recordDescription;
        encounterRecordSummary.userId = encounterRecord.userId;
        encounterRecordSummary.uuid = encounterRecord.uuid;

        encounterRecordSummary.dictionaryRecordDatagramId = encounterRecord.dictionaryRecordDatagramId;
        encounterRecordSummary.dictionaryRecordUuid = encounterRecord.dictionaryRecordUuid;
        encounterRecordSummary.dictionaryUuid = encounterRecord.dictionaryUuid;

        encounterRecordSummary.serverEncounterId = (int) encounterRecord.serverEncounterId;
        encounterRecordSummary.serverUniqueId = (int) encounterRecord.serverUniqueId;

        encounterRecordSummary.clientRecordInstanceUuid = encounterRecord.clientRecordInstanceId;

        encounterRecordSummary.recordInstanceId = encounterRecord.recordInstanceId;
        encounterRecordSummary.recordInstanceTypeId = encounterRecord.recordInstanceTypeId;

        encounterRecordSummary.attachmentFileUrn = encounterRecord.attachmentFileUrn;
        encounterRecordSummary.attachmentThumbnailUrn = encounterRecord.attachmentThumbnailUrn;
        encounterRecordSummary.attachmentFileType = encounterRecord.attachmentFileType;
        encounterRecordSummary.attachmentOriginalFilename = encounterRecord.attachmentOriginalFilename;

        encounterRecordSummary.pdfThumbnails = new ArrayList<>();
        if (encounterRecord.getThumbnailList() != null)
            encounterRecordSummary.pdfThumbnails.addAll(encounterRecord.getThumbnailList());

        encounterRecordSummary.localFilePath = encounterRecord.attachmentFilePath;
        encounterRecordSummary.attachmentMime = encounterRecord.attachmentMime;
        return encounterRecordSummary;
    }

    /**
     * Linear search of the session's prescription forms by uniqueId, skipping null entries; null
     * when absent.
     */
    private PdfForm getPdfForm(int formId)
    {
        List<PdfForm> prescriptionForms = mSessionData.getPrescriptionForms();
        for (PdfForm pdfForm : prescriptionForms)
        {
            if (pdfForm == null || pdfForm.uniqueId != formId)
                continue;
            return pdfForm;
        }

        return null;
    }

    /**
     * Writes Java serialization inside a gzip stream; closing the ObjectOutputStream closes the
     * gzip stream beneath it, which writes the gzip trailer.
     */
    private void writeCompressedSerializedStream(EpisodeEncounterRecord episodeEncounterRecord, OutputStream outputStream)
            throws IOException
    {
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(gzipOutputStream);
        objectOutputStream.writeObject(episodeEncounterRecord);
        objectOutputStream.close();

        gzipOutputStream.flush();
        gzipOutputStream.close();
    }

    /**
     * Reverses writeCompressedSerializedStream; any failure, such as a corrupt or truncated blob,
     * is logged and returns null, so callers skip that entity. The log reports gzip header time,
     * object header time and total time in milliseconds.
     */
    private EpisodeEncounterRecord readCompressedSerializedStream(byte[] bytes) throws IOException, ClassNotFoundException
    {
        try
        {
            long lStartTime = System.currentTimeMillis();

            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            GZIPInputStream zipStream = new GZIPInputStream(byteArrayInputStream);
            long lTime2 = System.currentTimeMillis();
            ObjectInputStream ois = new ObjectInputStream(zipStream);
            long lTime3 = System.currentTimeMillis();
            EpisodeEncounterRecord episodeEncounterRecord = (EpisodeEncounterRecord) ois.readObject();

            byteArrayInputStream.close();
            zipStream.close();
            ois.close();

            android.util.Log.i(TAG, String.format("readCompressedSerializedStream ObjectInputStream : (%d) (%d)  --- %d ", (lTime2
                    - lStartTime), (lTime3 - lTime2), (System.currentTimeMillis() - lStartTime)));
            return episodeEncounterRecord;
        }
        catch (Exception e)
        {
            android.util.Log.e(TAG, "readEncSer", e);
        }
        return null;
    }

    /**
     * Walks episodes, encounter summaries and record summaries, skipping empty levels, and hands
     * each record summary to updateLocalThumbnail.
     */
    private void updateLocalFilePath(List<EpisodeSummary> remoteEpisodesSummary)
    {
        if (remoteEpisodesSummary == null || remoteEpisodesSummary.isEmpty())
            return;

        for (EpisodeSummary cachedEpisodeSummary : remoteEpisodesSummary)
        {
            if (cachedEpisodeSummary.encounterSummaryList == null || cachedEpisodeSummary.encounterSummaryList.isEmpty())
                continue;

            for (EncounterSummary encounterSummary : cachedEpisodeSummary.encounterSummaryList)
            {
                if (encounterSummary == null)
                    continue;

                List<EncounterRecordSummary> encounterRecordSummaryList = encounterSummary.encounterRecordSummaryList;
                if (encounterRecordSummaryList == null || encounterRecordSummaryList.isEmpty())
                    continue;

                for (EncounterRecordSummary encounterRecordSummary : encounterRecordSummaryList)
                {
                    updateLocalThumbnail(encounterRecordSummary);
                }
            }
        }
    }

    /**
     * The file name is the original filename, else the name inside the file urn. Attachment
     * records look in the attachment directory and PDF records in the thumbnail directory. A path
     * is set only when the file exists, so an earlier path is never cleared here.
     */
    private void updateLocalThumbnail(EncounterRecordSummary encounterRecordSummary)
    {
        String fileUrn = encounterRecordSummary.getAttachmentFileUrn();
        String fileName = encounterRecordSummary.attachmentOriginalFilename;
        if (TextUtils.isEmpty(fileName))
            fileName = UrnBuilder.getFileName(fileUrn);

        if (!TextUtils.isEmpty(fileName))
        {
            String attachmentPath = "";

            if (encounterRecordSummary.recordTypeId == EncounterRecord.RECORD_TYPE_ATTACHMENT)
                attachmentPath = PhrUtil.getPhrAttachmentDirectory(mContext);
            else if (encounterRecordSummary.recordTypeId == EncounterRecord.RECORD_TYPE_PDF)
                attachmentPath = PhrUtil.getPhrThumbnailDirectory(mContext);

            File localFile = new File(attachmentPath, fileName);
            if (localFile.exists())
                encounterRecordSummary.setLocalFilePath(localFile.getPath());
        }
    }

    /**
     * Saves the edited PDF form as a new EncounterRecord with a fresh uuid and thumbnail, then
     * runs saveRecord with datagram stamping and save action 2. In mode 2 the new record keeps the
     * opened record's type, group, server ids and record-instance ids, and its list summary is
     * repointed to the new uuid. In other modes it becomes a PDF record whose client instance id
     * comes from the active record or a new uuid.
     */
    @Override
    public void savePdfFormRecord(final Bitmap thumbnail, final String strokes, final PhrActiveRecord phrActiveRecord,
                                  final String productCode, final BaseRepository.Callback<EpisodeSummaryResponse> callback)
    {
        mServiceThreadExecutor.execute(() -> {
            mLastOpenedActiveDoc = null;
            String recordUuid = UUID.randomUUID().toString();
            final Date recordDate = EpisodeUtil.getRecordDateInUTC();
            File imageFile = EpisodeUtil.saveThumbnail(thumbnail, recordUuid, mContext);
            String imagePath = "";
            String thumbnailUrn = "";
            if (imageFile != null)
            {
                imagePath = imageFile.getPath();
                thumbnailUrn = UrnBuilder.attachmentUrn(UrnBuilder.LOCATION_LOCAL, phrActiveRecord.practiceId,
                        imageFile.getName()
                        , "image/png");
            }

            EncounterRecord encounterRecord = new EncounterRecord();
            encounterRecord.uuid = recordUuid;
            encounterRecord.enterpriseId = phrActiveRecord.practiceId;
            encounterRecord.userId = phrActiveRecord.userId;
            // This variant takes the input type from the device type id; the variant with
            // recognized text uses getInputTypeId.
            encounterRecord.inputTypeId = phrActiveRecord.getDeviceTypeId();
            encounterRecord.lastActionId = 1;
            encounterRecord.encounterUuid = phrActiveRecord.getEncounterUuid();
            encounterRecord.recordDate = recordDate;
            encounterRecord.lastUpdatedTime = recordDate;
            encounterRecord.status = 1;
            encounterRecord.languageId = 0;
            encounterRecord.datagramInstances = phrActiveRecord.datagramInstances;
            encounterRecord.updateVersion();
            encounterRecord.externalEncounterId = phrActiveRecord.externalEncounterId;

            PdfFormData pdfFormData = new PdfFormData();
            pdfFormData.inkFormatId = phrActiveRecord.getInkFormatId();
            pdfFormData.pdfFormId = phrActiveRecord.getPdfFormId();
            pdfFormData.pdfFormUrn = phrActiveRecord.getPdfFormUrn();
            pdfFormData.formSecurityId = phrActiveRecord.getPdfFormSecurityId();
            pdfFormData.formTypeId = phrActiveRecord.getPdfFormTypeId();
            pdfFormData.inkData = strokes;
            // One thumbnail urn per record; it is empty when the thumbnail file could not be
            // written.
            pdfFormData.thumbnails.add(thumbnailUrn);
            pdfFormData.thumbnailPath = imagePath;
            encounterRecord.pdfFormData = pdfFormData;

            EncounterRecordSummary encounterRecordSummary = null;
            if (phrActiveRecord.mode == 2)
            {
                // to know what has to be updated
                EncounterRecord remoteEncounterRecord = phrActiveRecord.activeRecord;
                // Reading the opened record before it is replaced below is what carries its server
                // and instance ids over to the new record.
                encounterRecord.recordTypeId = remoteEncounterRecord.recordTypeId;
                encounterRecord.recordGroupId = remoteEncounterRecord.recordGroupId;

                encounterRecord.serverEncounterId = remoteEncounterRecord.serverEncounterId;
                encounterRecord.serverDictionaryId = remoteEncounterRecord.serverDictionaryId;

                encounterRecord.recordInstanceId = remoteEncounterRecord.recordInstanceId;
                encounterRecord.recordInstanceTypeId = remoteEncounterRecord.recordInstanceTypeId;
                encounterRecord.clientRecordInstanceId = remoteEncounterRecord.clientRecordInstanceId;

                // update encounterRecord and the summary
                phrActiveRecord.activeRecord = encounterRecord;
                if (phrActiveRecord.encounterSummary != null
                        && phrActiveRecord.encounterSummary.encounterRecordSummaryList != null)
                {
                    // The summary is found through the previous record; with no match, saveRecord
                    // builds a fresh summary from the new record.
                    encounterRecordSummary = EpisodeUtil.lookupEncounterRecordSummary(phrActiveRecord.encounterSummary.encounterRecordSummaryList,
                            remoteEncounterRecord);
                }

                if (encounterRecordSummary != null)
                {
                    if (encounterRecordSummary.pdfThumbnails == null)
                        encounterRecordSummary.pdfThumbnails = new ArrayList<>();

                    encounterRecordSummary.pdfThumbnails.clear();
                    // The summary now describes the new record, uuid included, so the list keeps
                    // one entry per record instance rather than one per save.
                    encounterRecordSummary.uuid = encounterRecord.uuid;
                    encounterRecordSummary.inputTypeId = phrActiveRecord.inputTypeId;
                    encounterRecordSummary.lastUpdatedTime = encounterRecord.lastUpdatedTime;
                    encounterRecordSummary.lastActionId = 2;
                    encounterRecordSummary.recordDate = encounterRecord.recordDate;
                    encounterRecordSummary.userId = encounterRecord.userId;
                    encounterRecordSummary.encounterUuid = encounterRecord.encounterUuid;

                    encounterRecordSummary.recordInstanceId = encounterRecord.recordInstanceId;
                    encounterRecordSummary.recordInstanceTypeId = encounterRecord.recordInstanceTypeId;
                    encounterRecordSummary.clientRecordInstanceUuid = encounterRecord.clientRecordInstanceId;

                    // saveRecord later overwrites the episode and encounter uuids of both record
                    // and summary with the ones it resolves.
                    encounterRecordSummary.episodeUuid = encounterRecord.episodeUuid;

                    encounterRecordSummary.dictionaryRecordDatagramId = encounterRecord.dictionaryRecordDatagramId;
                    encounterRecordSummary.dictionaryRecordUuid = encounterRecord.dictionaryRecordUuid;
                    encounterRecordSummary.dictionaryUuid = encounterRecord.dictionaryUuid;

                    encounterRecordSummary.serverEncounterId = (int) encounterRecord.serverEncounterId;
                    encounterRecordSummary.serverUniqueId = (int) encounterRecord.serverUniqueId;

                    encounterRecordSummary.attachmentMime = encounterRecord.attachmentMime;

                    encounterRecordSummary.attachmentFileUrn = encounterRecord.attachmentFileUrn;
                    encounterRecordSummary.attachmentFileType = encounterRecord.attachmentFileType;
                    encounterRecordSummary.attachmentThumbnailUrn = encounterRecord.attachmentThumbnailUrn;

                    encounterRecordSummary.syncStatus = encounterRecord.status;

                    encounterRecordSummary.pdfThumbnails.add(thumbnailUrn);
                    encounterRecordSummary.uploadThumbnail = false;

                    encounterRecordSummary.localFilePath = imagePath;
                    encounterRecordSummary.localThumbnailPath = imagePath;
                }

            }
            else
            {
                // A new form keeps the client instance id already prepared on the active record,
                // e.g. the fresh uuid set by createNewFromExisting; a random one is generated only
                // when that is empty too.
                if (TextUtils.isEmpty(encounterRecord.clientRecordInstanceId))
                    encounterRecord.clientRecordInstanceId = phrActiveRecord.clientRecordInstanceId;

                if (TextUtils.isEmpty(encounterRecord.clientRecordInstanceId))
                    encounterRecord.clientRecordInstanceId = UUID.randomUUID().toString();

                encounterRecord.recordTypeId = EncounterRecord.RECORD_TYPE_PDF;
                phrActiveRecord.activeRecord = encounterRecord;
            }

            // imagePath is passed as eKey, so a newly created summary's thumbnail path points at
            // the PNG just written.
            saveRecord(encounterRecord, encounterRecordSummary, phrActiveRecord, recordDate, imagePath, true, 2, callback);
        });
    }

    /**
     * Saves a file as a new attachment record with a local urn and a new client instance id, and
     * binds it to the cached episode and encounter found by record date and practice. saveRecord
     * with action 3 then makes the path the summary's file and thumbnail path, and uploadThumbnail
     * later sends the file itself with request type 2.
     */
    @Override
    public void saveAttachmentPHR(final String path, final int languageId, final String description, final String name,
                                  final String mime, final PhrActiveRecord phrActiveRecord, final String productCode,
                                  final BaseRepository.Callback<EpisodeSummaryResponse> responseCallback)
    {
        mServiceThreadExecutor.execute(() -> {
            String recordUuid = UUID.randomUUID().toString();
            final Date recordDate = EpisodeUtil.getRecordDateInUTC();

            String attachmentUrn = UrnBuilder.attachmentUrn(UrnBuilder.LOCATION_LOCAL, phrActiveRecord.practiceId,
                    name, mime);

            EncounterRecord encounterRecord = new EncounterRecord();
            encounterRecord.uuid = recordUuid;
            encounterRecord.enterpriseId = phrActiveRecord.practiceId;
            encounterRecord.userId = phrActiveRecord.userId;
            encounterRecord.inputTypeId = phrActiveRecord.getInputTypeId();
            encounterRecord.lastActionId = 1;
            encounterRecord.encounterUuid = phrActiveRecord.getEncounterUuid();
            encounterRecord.recordDate = recordDate;
            encounterRecord.lastUpdatedTime = recordDate;
            encounterRecord.status = 1;
            encounterRecord.languageId = languageId;

            encounterRecord.attachmentFilePath = path;
            encounterRecord.attachmentMime = mime;
            encounterRecord.recordDescription = description;

            encounterRecord.attachmentFileUrn = attachmentUrn;
            encounterRecord.recordTypeId = EncounterRecord.RECORD_TYPE_ATTACHMENT;

            encounterRecord.clientRecordInstanceId = UUID.randomUUID().toString();

            encounterRecord.documentClassId = phrActiveRecord.documentClassId;
            encounterRecord.documentTypeId = phrActiveRecord.documentTypeId;
            encounterRecord.updateVersion();
            encounterRecord.externalEncounterId = phrActiveRecord.externalEncounterId;
            phrActiveRecord.activeRecord = encounterRecord;

            // Unlike saveImageAttachmentStrokes, the episode is looked up by record date and
            // practice; with no cache hit the active record's existing episode and encounter are
            // kept, or saveRecord creates them.
            EpisodeSummaryResponse episodeSummaryResponse = lookupRecordInCache(phrActiveRecord.userId, phrActiveRecord.practiceId);
            EpisodeSummary episodeSummary = EpisodeUtil.lookupEpisodeSummary(episodeSummaryResponse, recordDate, phrActiveRecord.practiceId);
            if (episodeSummary != null)
            {
                phrActiveRecord.episode = episodeSummary.episode;
                phrActiveRecord.encounterSummary = EpisodeUtil.lookUpEncounterSummary(episodeSummary.encounterSummaryList, recordDate);
                if (phrActiveRecord.encounterSummary != null)
                {
                    phrActiveRecord.encounterUuid = phrActiveRecord.encounterSummary.uuid;
                    phrActiveRecord.encounter = EpisodeUtil.lookUpEncounter(episodeSummary.encounters, phrActiveRecord.encounterSummary.uuid);
                }
                else
                    phrActiveRecord.encounter = EpisodeUtil.lookUpEncounter(episodeSummary.encounters, recordDate);
            }

            saveRecord(encounterRecord, null, phrActiveRecord, recordDate, path, false, 3, responseCallback);
        });
    }

    /**
     * Moves the work to the service executor; the caller's thread returns at once.
     */
    @Override
    public void createRecordWithAttachments(final AttachmentMedia attachmentMedia, final List<AttachmentMedia> attachments,
                                            final int clientDocumentTypeId, final int documentTypeId, String productCode, final int languageId,
                                            final Address address, final int doctorUserId, final User patientUser, int userId,
                                            final String createdByFlag, final int createdByMode, final String externalEncounterId,
                                            final BaseRepository.Callback<EncounterRecordUpdateResponse> responseCallback)
    {
        mServiceThreadExecutor.execute(() -> createRecordWithAttachmentsInternal(address, createdByMode, responseCallback, patientUser, doctorUserId
                , attachmentMedia, languageId, clientDocumentTypeId, documentTypeId, createdByFlag, externalEncounterId, attachments));
    }

    /**
     * Adds one attachment, or each non-null item of the list when attachmentMedia is null, to the
     * user's encounter for today in mMyRecords. The new summaries are filed in the My Records view
     * under record type 3, the encounter blob is saved to the DB and then synced. Only
     * createdByMode 1 is accepted; any other mode fails at once.
     */
    @SuppressWarnings("unchecked")
    public void createRecordWithAttachmentsInternal(Address address
            , int createdByMode, BaseRepository.Callback responseCallback, User patientUser
            , int doctorUserId, AttachmentMedia attachmentMedia
            , int languageId, int clientDocumentTypeId
            , int documentTypeId, String createdByFlag, String externalEncounterId
            , List attachments)
    {
        final Date recordDate = EpisodeUtil.getRecordDateInUTC();
        // A missing address means practice 0, which addRecordToMyRecordSummary files under key 0
        // without adding a practice filter option.
        int enterpriseId = address == null ? 0 : address.getId();

        if (createdByMode != 1)
        {
            // record can be saved by the patients
            if (responseCallback != null)
                responseCallback.failure(RepositoryError.dbError(new Exception("Cannot call upload method as a doctor")));

            return;
        }

        // Mode 1 always returns an episode registered in mMyRecords, which the My Records update
        // below depends on.
        EpisodeSummary episodeSummary = getUserEpisodeSummary(enterpriseId, recordDate, patientUser.userId, doctorUserId, createdByMode);

        // adding attachments to the existing notes record for the day
        final Encounter encounter = episodeSummary.getEncounter();
        EncounterSummary encounterSummary = episodeSummary.getEncounterSummary();
        List<EncounterRecordSummary> newRecordSummaryList = new ArrayList<>();
        List<EncounterRecord> newEncounterRecordList = new ArrayList<>();

        // A single media object takes precedence; the list is only read when it is null.
        if (attachmentMedia != null)
        {
            createNewAttachmentRecord(attachmentMedia, encounter, encounterSummary, enterpriseId, patientUser.userId, recordDate, languageId,
                    clientDocumentTypeId, documentTypeId, createdByFlag, externalEncounterId, newEncounterRecordList, newRecordSummaryList);
        }
        else
        {
            for (Object o : attachments)
            {
                AttachmentMedia media = (AttachmentMedia) o;
                if (media == null)
                    continue;

                createNewAttachmentRecord(media, encounter, encounterSummary, enterpriseId, patientUser.userId, recordDate, languageId,
                        clientDocumentTypeId, documentTypeId, createdByFlag, externalEncounterId, newEncounterRecordList, newRecordSummaryList);
            }
        }

        // add the RecordSummaryList to MyRecordSummary
        addRecordToMyRecordSummary(newRecordSummaryList, address, 3);

        EncounterRecordUpdateResponse recordUpdateResponse = new EncounterRecordUpdateResponse(enterpriseId, patientUser.userId,
                doctorUserId, encounter.uuid, createdByFlag, 1, 2);

        // save to the local DB
        saveRecordToLocalDb(patientUser, doctorUserId, enterpriseId, recordDate, episodeSummary.episode, encounter, encounterSummary,
                newEncounterRecordList, newRecordSummaryList, recordUpdateResponse, responseCallback);
    }

    /**
     * Shares the active record's current record with the given queue; a null active record or
     * record returns without calling the callback.
     */
    @Override
    public void sendRecord(PhrActiveRecord activeRecord, final BaseRepository.Callback<BaseResponse> callback)
    {
        if (activeRecord == null || activeRecord.activeRecord == null)
            return;
        PhrSendRecordRequest sendRecordRequest = new PhrSendRecordRequest();

        sendRecordRequest.sharedRecordUuids = new ArrayList<>();
        sendRecordRequest.sharedRecordUuids.add(activeRecord.activeRecord.uuid);
        sendRecordRequest.queueId = activeRecord.queueId;

        retrofit.Callback<BaseResponse> listener = new retrofit.Callback<BaseResponse>()
        {

            @Override
            public void success(BaseResponse baseResponse, Response response)
            {
                if (callback != null)
                    callback.success(baseResponse);
            }

            @Override
            public void failure(RetrofitError  error)
            {
                if (callback != null)
                    callback.failure(RepositoryError.retrofitError(error));
            }
        };
        mPhrApi.sendRecord(sendRecordRequest, listener);
    }

    /**
     * Shares the given record uuids with the queue; the list is sent as passed, without checks.
     */
    @Override
    public void sendRecords(List<String> recordUuids, final int queueId, BaseRepository.Callback<BaseResponse> callback)
    {
        PhrSendRecordRequest sendRecordRequest = new PhrSendRecordRequest();

        sendRecordRequest.sharedRecordUuids = recordUuids;
        sendRecordRequest.queueId = queueId;

        retrofit.Callback<BaseResponse> listener = new retrofit.Callback<BaseResponse>()
        {

            @Override
            public void success(BaseResponse baseResponse, Response response)
            {
                if (callback != null)
                    callback.success(baseResponse);

            }

            @Override
            public void failure(RetrofitError error)
            {
                if (callback != null)
                    callback.failure(RepositoryError.retrofitError(error));
            }
        };
        mPhrApi.sendRecord(sendRecordRequest, listener);
    }

    /**
     * A non-empty, comma-separated uuid string fetches only those shared records instead of the
     * whole history.
     */
    @Override
    public void getUserEpisodeSummary(int userId, String recordUuids, BaseRepository.Callback<EpisodeSummaryByPractice> episodeSummaryCallback)
    {
        executeGetUserEpisodeSummary(userId, recordUuids, episodeSummaryCallback);
    }

    /**
     * Saves the encounter blob and then acts on the DB result. The result status goes onto the
     * episode, encounter, summary and every new record and summary, the result is posted to the
     * main thread, and the server sync starts. The DB step always reports success, with status 2
     * or 5, so the sync also runs after a failed write.
     */
    private void saveRecordToLocalDb(final User patientUser, final int doctorUserId, final int enterpriseId,
                                     final Date recordDate, final Episode episode, final Encounter encounter,
                                     final EncounterSummary encounterSummary, final List<EncounterRecord> newRecordList,
                                     final List<EncounterRecordSummary> newRecordSummaryList, final EncounterRecordUpdateResponse networkResendRecordUpdateResponse,
                                     final BaseRepository.Callback<EncounterRecordUpdateResponse> responseCallback)
    {
        EpisodeEncounterRecord episodeEncounterRecord = new EpisodeEncounterRecord();
        episodeEncounterRecord.episode = episode;
        episodeEncounterRecord.encounter = encounter;
        episodeEncounterRecord.encounterSummary = encounterSummary;
        episodeEncounterRecord.doctorUserId = doctorUserId;
        episodeEncounterRecord.userId = patientUser.userId;
        episodeEncounterRecord.practiceId = enterpriseId;
        episodeEncounterRecord.lastUpdatedTime = recordDate;
        episodeEncounterRecord.user = patientUser;

        BaseRepository.Callback<EncounterRecordUpdateResponse> phrEncounterRecordCallback = new BaseRepository.Callback<EncounterRecordUpdateResponse>()
        {
            @Override
            public void success(EncounterRecordUpdateResponse recordUpdateResponse)
            {
                // recordUpdateResponse.status is 2 after a DB write and 5 after a DB error; that
                // value is applied to every local object here.
                updateRecordStatus(episode, encounter, encounterSummary, newRecordList, newRecordSummaryList, recordUpdateResponse.status);

                mMainThreadExecutor.execute(() -> responseCallback.success(recordUpdateResponse));
                // Runs whatever the DB outcome; a failed sync later calls the same callback a
                // second time.
                onSaveRecordToLocalDb(patientUser, doctorUserId, enterpriseId, recordDate, episode, encounter, encounterSummary,
                        newRecordList, newRecordSummaryList, recordUpdateResponse, responseCallback);
            }

            @Override
            public void failure(RepositoryError repositoryError)
            {
            }
        };

        saveRecordToLocalDb(episodeEncounterRecord, networkResendRecordUpdateResponse, mServiceThreadExecutor, phrEncounterRecordCallback);
    }

    /**
     * Writes one status to all objects: records take it in recordStatus, everything else in
     * status.
     */
    private void updateRecordStatus(Episode episode, Encounter encounter, EncounterSummary encounterSummary,
                                    List<EncounterRecord> newRecordList, List<EncounterRecordSummary> newRecordSummaryList, int recordStatus)
    {
        episode.status = recordStatus;
        encounter.status = recordStatus;
        encounterSummary.status = recordStatus;

        for (EncounterRecord encounterRecord : newRecordList)
        {
            encounterRecord.recordStatus = recordStatus;
        }

        for (EncounterRecordSummary encounterRecordSummary : newRecordSummaryList)
        {
            encounterRecordSummary.status = recordStatus;
        }
    }

    /**
     * Syncs the new records to the server. A response with a non-zero error code, or a transport
     * failure, reports again to the same callback with status 6 or 7 and the error message, so
     * that callback can fire twice. A clean response uploads the attachment files of the records
     * the server returned, with no further callback.
     */
    private void onSaveRecordToLocalDb(final User patientUser, final int doctorUserId, final int enterpriseId,
                                       final Date recordDate, Episode episode, Encounter encounter, final EncounterSummary encounterSummary,
                                       final List<EncounterRecord> newRecordList, final List<EncounterRecordSummary> newRecordSummaryList,
                                       EncounterRecordUpdateResponse localDbRecordUpdateResponse, final BaseRepository.Callback<EncounterRecordUpdateResponse> responseCallback)
    {
        List<Episode> episodes = new ArrayList<>();
        List<Encounter> encounters = new ArrayList<>();
        episodes.add(episode);
        encounters.add(encounter);

        SyncRecordRequest syncRecordRequest = new SyncRecordRequest();
        syncRecordRequest.setEpisodes(episodes);
        syncRecordRequest.setEncounters(encounters);
        syncRecordRequest.setUser(patientUser);

        retrofit.Callback<SyncRecordResponse> syncListener = new retrofit.Callback<SyncRecordResponse>()
        {
            @Override
            public void success(SyncRecordResponse syncRecordResponse, Response response)
            {
                // A reply can be a Retrofit success and still carry a server error code; both
                // failure kinds share onSyncRecordFailure.
                if (syncRecordResponse.errorInfo != null && syncRecordResponse.errorInfo.getErrorCode() != 0)
                    onSyncRecordFailure(episode, encounter, encounterSummary, newRecordList, newRecordSummaryList, localDbRecordUpdateResponse, responseCallback, syncRecordResponse.errorInfo.getErrorMessage(), 6);
                else
                    uploadPhrAttachments(newRecordSummaryList, syncRecordResponse.getEncounters());
            }

            @Override
            public void failure(RetrofitError error)
            {
                String errorMessage = RepositoryError.retrofitError(error).getMessage();
                onSyncRecordFailure(episode, encounter, encounterSummary, newRecordList, newRecordSummaryList, localDbRecordUpdateResponse, responseCallback, errorMessage, 7);

            }
        };

        mPhrApi.syncPeriodic(syncRecordRequest, syncListener);
    }

    /**
     * The result status carries the failure kind (6 or 7), while every local object is set to 6
     * either way; the callback runs on the main thread.
     */
    private void onSyncRecordFailure(final Episode episode, final Encounter encounter, final EncounterSummary encounterSummary, final List<EncounterRecord> newRecordList, final List<EncounterRecordSummary> newRecordSummaryList, final EncounterRecordUpdateResponse localDbRecordUpdateResponse
            , final BaseRepository.Callback<EncounterRecordUpdateResponse> responseCallback, final String message, final int networkSyncFailed)
    {

        mServiceThreadExecutor.execute(() -> {
            localDbRecordUpdateResponse.status = networkSyncFailed;
            localDbRecordUpdateResponse.message = message;
            updateRecordStatus(episode, encounter, encounterSummary, newRecordList, newRecordSummaryList, 6);
            mMainThreadExecutor.execute(() -> responseCallback.success(localDbRecordUpdateResponse));
        });

    }

    /**
     * Same upsert as saveRecordToDb, but the outcome is written into recordUpdateResponse: status
     * 2 on success, status 5 plus the DB error message on failure. Either way it is delivered
     * through success on callbackExecutor.
     */
    private void saveRecordToLocalDb(final EpisodeEncounterRecord episodeEncounterRecord, final EncounterRecordUpdateResponse recordUpdateResponse, final Executor callbackExecutor,
                                     final BaseRepository.Callback<EncounterRecordUpdateResponse> episodeEncounterRecordCallback)
    {
        mDiskIOExecutor.execute(() -> {
            try
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                writeCompressedSerializedStream(episodeEncounterRecord, baos);
                baos.flush();
                baos.close();
                byte[] bytes = baos.toByteArray();
                String serverEnvironment = mSessionData != null ? mSessionData.serverEnvironment : "";

                Entity entity = mEntityDao.findPHREntityByUserIdAndPracticeId(Entity.OBJECT_TYPE_ID_PATIENT_RECORDS, episodeEncounterRecord.practiceId,
                        episodeEncounterRecord.userId, episodeEncounterRecord.getEncounterUuid(), serverEnvironment);
                if (entity != null)
                {
                    entity.blobData = bytes;
                    entity.lastUpdatedTimestamp = episodeEncounterRecord.lastUpdatedTime.getTime();
                    mEntityDao.update(entity);
                }
                else
                {
                    entity = new Entity(Entity.OBJECT_TYPE_ID_PATIENT_RECORDS, episodeEncounterRecord.userId, episodeEncounterRecord.doctorUserId,
                            episodeEncounterRecord.practiceId, "", episodeEncounterRecord.getEncounterUuid(), serverEnvironment, bytes);

                    mEntityDao.create(entity);
                }
                recordUpdateResponse.status = 2;
            }
            catch (Exception exception)
            {
                recordUpdateResponse.status = 5;
                recordUpdateResponse.message = RepositoryError.dbError(exception).getMessage();
                Log.e(TAG, "Phr Record DB store:", exception);
            }

            callbackExecutor.execute(() -> {
                BaseRepository.Callback<EncounterRecordUpdateResponse> callback = episodeEncounterRecordCallback;

                if (callback == null)
                    return;

                // send network call to save the data
                callback.success(recordUpdateResponse);
            });
        });
    }

    /**
     * Replaces the single listener and posts the current state to it on the main thread; a null
     * callback only unregisters, and refreshView is left as it was.
     */
    @Override
    public void registerConnectivityListener(BaseRepository.Callback<ResponseLiveData> callback)
    {
        this.mConnectivityListenerCallback = callback;
        if (callback == null)
            return;

        mResponseLiveData.connected = mRealTimeMessageManager != null && mRealTimeMessageManager.isConnected();

        mMainThreadExecutor.execute(() -> {
            if (mConnectivityListenerCallback != null)
                mConnectivityListenerCallback.success(mResponseLiveData);
        });
    }

    /**
     * Detaches this repository from the real-time manager, so connection changes no longer reach
     * it and reconnects no longer trigger syncRecords; with no manager the listener field stays as
     * it was.
     */
    @Override
    public void unRegisterRealTimeMessengerCallback()
    {
        if (mRealTimeMessageManager == null)
            return;
        this.mConnectivityListenerCallback = null;
        mRealTimeMessageManager.setRealTimeMessageListener(null);
    }

    /**
     * Same flow as the variant without recognized text, plus inkRecognizedData, save action 1 and
     * the input type from getInputTypeId; datagram instances are taken from the active record.
     */
    @Override
    public void savePdfFormRecord(final Bitmap thumbnail, final String strokes, final String recognizedData,
                                  final List<DatagramInstance> datagramInstances, final PhrActiveRecord phrActiveRecord,
                                  final String productCode, final BaseRepository.Callback<EpisodeSummaryResponse> callback)
    {
        mServiceThreadExecutor.execute(() -> {
            mLastOpenedActiveDoc = null;
            String recordUuid = UUID.randomUUID().toString();
            final Date recordDate = EpisodeUtil.getRecordDateInUTC();
            File imageFile = EpisodeUtil.saveThumbnail(thumbnail, recordUuid, mContext);
            String imagePath = "";
            String thumbnailUrn = "";
            if (imageFile != null)
            {
                imagePath = imageFile.getPath();
                thumbnailUrn = UrnBuilder.attachmentUrn(UrnBuilder.LOCATION_LOCAL, phrActiveRecord.practiceId,
                        imageFile.getName()
                        , "image/png");
            }

            EncounterRecord encounterRecord = new EncounterRecord();
            encounterRecord.uuid = recordUuid;
            encounterRecord.enterpriseId = phrActiveRecord.practiceId;
            encounterRecord.userId = phrActiveRecord.userId;
            encounterRecord.inputTypeId = phrActiveRecord.getInputTypeId();
            encounterRecord.lastActionId = 1;
            encounterRecord.encounterUuid = phrActiveRecord.getEncounterUuid();
            encounterRecord.recordDate = recordDate;
            encounterRecord.lastUpdatedTime = recordDate;
            encounterRecord.status = 1;
            encounterRecord.languageId = 0;
            encounterRecord.datagramInstances = phrActiveRecord.datagramInstances;
            encounterRecord.updateVersion();
            encounterRecord.externalEncounterId = phrActiveRecord.externalEncounterId;

            PdfFormData pdfFormData = new PdfFormData();
            pdfFormData.inkFormatId = phrActiveRecord.getInkFormatId();
            pdfFormData.pdfFormId = phrActiveRecord.getPdfFormId();
            pdfFormData.pdfFormUrn = phrActiveRecord.getPdfFormUrn();
            pdfFormData.formSecurityId = phrActiveRecord.getPdfFormSecurityId();
            pdfFormData.formTypeId = phrActiveRecord.getPdfFormTypeId();
            pdfFormData.inkData = strokes;
            pdfFormData.inkRecognizedData = recognizedData;
            pdfFormData.thumbnails.add(thumbnailUrn);
            pdfFormData.thumbnailPath = imagePath;
            encounterRecord.pdfFormData = pdfFormData;

            EncounterRecordSummary encounterRecordSummary = null;
            if (phrActiveRecord.mode == 2)
            {
                // to know what has to be updated
                EncounterRecord remoteEncounterRecord = phrActiveRecord.activeRecord;
                encounterRecord.recordTypeId = remoteEncounterRecord.recordTypeId;
                encounterRecord.recordGroupId = remoteEncounterRecord.recordGroupId;

                encounterRecord.serverEncounterId = remoteEncounterRecord.serverEncounterId;
                encounterRecord.serverDictionaryId = remoteEncounterRecord.serverDictionaryId;

                encounterRecord.recordInstanceId = remoteEncounterRecord.recordInstanceId;
                encounterRecord.recordInstanceTypeId = remoteEncounterRecord.recordInstanceTypeId;
                encounterRecord.clientRecordInstanceId = remoteEncounterRecord.clientRecordInstanceId;

                // update encounterRecord and the summary
                phrActiveRecord.activeRecord = encounterRecord;
                if (phrActiveRecord.encounterSummary != null
                        && phrActiveRecord.encounterSummary.encounterRecordSummaryList != null)
                {
                    encounterRecordSummary = EpisodeUtil.lookupEncounterRecordSummary(phrActiveRecord.encounterSummary.encounterRecordSummaryList,
                            remoteEncounterRecord);
                }

                if (encounterRecordSummary != null)
                {
                    if (encounterRecordSummary.pdfThumbnails == null)
                        encounterRecordSummary.pdfThumbnails = new ArrayList<>();

                    encounterRecordSummary.pdfThumbnails.clear();
                    encounterRecordSummary.uuid = encounterRecord.uuid;
                    encounterRecordSummary.inputTypeId = phrActiveRecord.inputTypeId;
                    encounterRecordSummary.lastUpdatedTime = encounterRecord.lastUpdatedTime;
                    encounterRecordSummary.lastActionId = 2;
                    encounterRecordSummary.recordDate = encounterRecord.recordDate;
                    encounterRecordSummary.userId = encounterRecord.userId;
                    encounterRecordSummary.encounterUuid = encounterRecord.encounterUuid;

                    encounterRecordSummary.recordInstanceId = encounterRecord.recordInstanceId;
                    encounterRecordSummary.recordInstanceTypeId = encounterRecord.recordInstanceTypeId;
                    encounterRecordSummary.clientRecordInstanceUuid = encounterRecord.clientRecordInstanceId;

                    encounterRecordSummary.episodeUuid = encounterRecord.episodeUuid;

                    encounterRecordSummary.dictionaryRecordDatagramId = encounterRecord.dictionaryRecordDatagramId;
                    encounterRecordSummary.dictionaryRecordUuid = encounterRecord.dictionaryRecordUuid;
                    encounterRecordSummary.dictionaryUuid = encounterRecord.dictionaryUuid;

                    encounterRecordSummary.serverEncounterId = (int) encounterRecord.serverEncounterId;
                    encounterRecordSummary.serverUniqueId = (int) encounterRecord.serverUniqueId;

                    encounterRecordSummary.attachmentMime = encounterRecord.attachmentMime;

                    encounterRecordSummary.attachmentFileUrn = encounterRecord.attachmentFileUrn;
                    encounterRecordSummary.attachmentFileType = encounterRecord.attachmentFileType;
                    encounterRecordSummary.attachmentThumbnailUrn = encounterRecord.attachmentThumbnailUrn;

                    encounterRecordSummary.syncStatus = encounterRecord.status;
                    encounterRecordSummary.localFilePath = imagePath;
                    encounterRecordSummary.localThumbnailPath = imagePath;
                    encounterRecordSummary.pdfThumbnails.add(thumbnailUrn);
                }

            }
            else
            {
                if (TextUtils.isEmpty(encounterRecord.clientRecordInstanceId))
                    encounterRecord.clientRecordInstanceId = phrActiveRecord.clientRecordInstanceId;

                if (TextUtils.isEmpty(encounterRecord.clientRecordInstanceId))
                    encounterRecord.clientRecordInstanceId = UUID.randomUUID().toString();

                encounterRecord.recordTypeId = EncounterRecord.RECORD_TYPE_PDF;
                phrActiveRecord.activeRecord = encounterRecord;
            }

            // Action 1, like action 2, is not 3, so uploadThumbnail sends the form thumbnail with
            // request type 1.
            saveRecord(encounterRecord, encounterRecordSummary, phrActiveRecord, recordDate, imagePath, true,
                    1, callback);
        });
    }

    /**
     * Resends each stored blob that decodes, with save action 5 and no callback;
     * saveRecordToNetwork deletes the ones the server accepts and leaves the rest for the next
     * reconnect. The DAO is given only the object type, so blobs stored for any user or practice
     * are sent.
     */
    @Override
    public void syncRecords()
    {
        mServiceThreadExecutor.execute(() -> {
            try
            {
                List<Entity> entityList = mEntityDao.getEntities(Entity.OBJECT_TYPE_ID_PATIENT_RECORDS);
                if (entityList == null || entityList.isEmpty())
                    return;

                EpisodeEncounterRecord episodeEncounterRecord;
                for (Entity entity : entityList)
                {
                    if (entity == null)
                        continue;

                    episodeEncounterRecord = readCompressedSerializedStream(entity.blobData);
                    if (episodeEncounterRecord == null)
                        continue;

                    // No response or callback is passed; the server answer updates only the
                    // freshly decoded objects, not the cached ones.
                    saveRecordToNetwork(MODE_SYNC_RECORD, 5, episodeEncounterRecord.practiceId, episodeEncounterRecord.user,
                            episodeEncounterRecord.episode, episodeEncounterRecord.encounter, episodeEncounterRecord.encounterSummary, null, null, episodeEncounterRecord.sharedRecordUuids);
                }
            }
            catch (IOException | ClassNotFoundException e)
            {
                android.util.Log.e(TAG, "sync record error : " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        });
    }

    /**
     * Stamps only instances flagged modified with user, episode, encounter and record ids and
     * clears the flag; null and unmodified instances keep their values.
     */
    private void updateRecordDatagramInstance(int createdByUserId, int patientUserId, int enterpriseId, int episodeId
            , int encounterId, int encounterRecordId, List<DatagramInstance> datagramInstances)
    {
        if (datagramInstances == null || datagramInstances.isEmpty())
            return;

        for (DatagramInstance datagramInstance : datagramInstances)
        {
            if (datagramInstance == null || !datagramInstance.modified)
                continue;

            datagramInstance.patientUserId = patientUserId;
            datagramInstance.createdByUserId = createdByUserId;
            datagramInstance.episodeId = episodeId;
            datagramInstance.encounterId = encounterId;
            datagramInstance.encounterRecordId = encounterRecordId;
            datagramInstance.modified = false;
        }
    }

    /**
     * Snapshot of the last form editor position, selected field and ink; replaced by
     * createRecentOpenedRecordCache and dropped on every save or submit.
     */
    private RecentPdfFormCache mLastOpenedRecord;

    /**
     * Called by saveRecord and submitApplication after a save, so a reopened editor does not
     * restore the pre-save snapshot.
     */
    @Override
    public void clearRecentOpenedRecordCache()
    {
        mLastOpenedRecord = null;
    }

    /**
     * Always replaces any earlier snapshot; only one is kept.
     */
    @Override
    public void createRecentOpenedRecordCache(int userId, int enterpriseId, int pageNo,
                                              int scrollXPos, int scrollYPos, int fieldSelected,
                                              String fieldSelectedId, boolean fieldSelectedModified,
                                              String strokes, String recognizedStrokes, List<DatagramInstance> datagramInstances)
    {
        mLastOpenedRecord = null;
        mLastOpenedRecord = new RecentPdfFormCache(userId, enterpriseId, pageNo, scrollXPos, scrollYPos,
                fieldSelected, fieldSelectedId, fieldSelectedModified, strokes, recognizedStrokes, datagramInstances);
    }

    @Override
    public RecentPdfFormCache getRecentOpenedRecordCache()
    {
        return mLastOpenedRecord;
    }


    @Override
    public void setRecentActiveRecord(PhrActiveRecord activeRecord)
    {
        mLastOpenedActiveDoc = activeRecord;
    }

    @Override
    public PhrActiveRecord getRecentActiveRecord()
    {
        return mLastOpenedActiveDoc;
    }

    /**
     * Saves the edited form like savePdfFormRecord, but without the DB blob or the cache. The
     * record is attached to the active record's episode and encounter and synced directly, and the
     * application JSON is submitted only after a successful sync. A failed sync reports the
     * failure, and the application is not sent.
     */
    @Override
    public void submitApplication(final Bitmap thumbnail, final String strokes, final String recognizedData, final PhrActiveRecord phrActiveRecord,
                                  final TypedByteArray submitAppRequestJson, final String productCode, final BaseRepository.Callback<FormDataSubmitApplicationResponse> callback)
    {
        mServiceThreadExecutor.execute(() -> {
            mLastOpenedActiveDoc = null;
            String recordUuid = UUID.randomUUID().toString();
            final Date recordDate = EpisodeUtil.getRecordDateInUTC();
            File imageFile = EpisodeUtil.saveThumbnail(thumbnail, recordUuid, mContext);
            String imagePath = "";
            String thumbnailUrn = "";
            if (imageFile != null)
            {
                imagePath = imageFile.getPath();
                thumbnailUrn = UrnBuilder.attachmentUrn(UrnBuilder.LOCATION_LOCAL, phrActiveRecord.practiceId,
                        imageFile.getName()
                        , "image/png");
            }

            EncounterRecord encounterRecord = new EncounterRecord();
            encounterRecord.uuid = recordUuid;
            encounterRecord.enterpriseId = phrActiveRecord.practiceId;
            encounterRecord.userId = phrActiveRecord.userId;
            encounterRecord.inputTypeId = phrActiveRecord.getDeviceTypeId();
            encounterRecord.lastActionId = 1;
            encounterRecord.encounterUuid = phrActiveRecord.getEncounterUuid();
            encounterRecord.recordDate = recordDate;
            encounterRecord.lastUpdatedTime = recordDate;
            encounterRecord.status = 1;
            encounterRecord.languageId = 0;
            encounterRecord.datagramInstances = phrActiveRecord.datagramInstances;
            encounterRecord.updateVersion();
            encounterRecord.externalEncounterId = phrActiveRecord.externalEncounterId;

            PdfFormData pdfFormData = new PdfFormData();
            pdfFormData.inkFormatId = phrActiveRecord.getInkFormatId();
            pdfFormData.pdfFormId = phrActiveRecord.getPdfFormId();
            pdfFormData.pdfFormUrn = phrActiveRecord.getPdfFormUrn();
            pdfFormData.formSecurityId = phrActiveRecord.getPdfFormSecurityId();
            pdfFormData.formTypeId = phrActiveRecord.getPdfFormTypeId();
            pdfFormData.inkData = strokes;
            pdfFormData.inkRecognizedData = recognizedData;
            pdfFormData.thumbnails.add(thumbnailUrn);
            pdfFormData.thumbnailPath = imagePath;
            encounterRecord.pdfFormData = pdfFormData;

            EncounterRecordSummary encounterRecordSummary = null;
            if (phrActiveRecord.mode == 2)
            {
                // to know what has to be updated
                EncounterRecord remoteEncounterRecord = phrActiveRecord.activeRecord;
                encounterRecord.recordTypeId = remoteEncounterRecord.recordTypeId;
                encounterRecord.recordGroupId = remoteEncounterRecord.recordGroupId;

                encounterRecord.serverEncounterId = remoteEncounterRecord.serverEncounterId;
                encounterRecord.serverDictionaryId = remoteEncounterRecord.serverDictionaryId;

                encounterRecord.recordInstanceId = remoteEncounterRecord.recordInstanceId;
                encounterRecord.recordInstanceTypeId = remoteEncounterRecord.recordInstanceTypeId;
                encounterRecord.clientRecordInstanceId = remoteEncounterRecord.clientRecordInstanceId;

                // update encounterRecord and the summary
                phrActiveRecord.activeRecord = encounterRecord;
                if (phrActiveRecord.encounterSummary != null
                        && phrActiveRecord.encounterSummary.encounterRecordSummaryList != null)
                {
                    encounterRecordSummary = EpisodeUtil.lookupEncounterRecordSummary(phrActiveRecord.encounterSummary.encounterRecordSummaryList,
                            remoteEncounterRecord);
                }

                if (encounterRecordSummary != null)
                {
                    if (encounterRecordSummary.pdfThumbnails == null)
                        encounterRecordSummary.pdfThumbnails = new ArrayList<>();

                    encounterRecordSummary.pdfThumbnails.clear();
                    encounterRecordSummary.uuid = encounterRecord.uuid;
                    encounterRecordSummary.inputTypeId = phrActiveRecord.inputTypeId;
                    encounterRecordSummary.lastUpdatedTime = encounterRecord.lastUpdatedTime;
                    encounterRecordSummary.lastActionId = 2;
                    encounterRecordSummary.recordDate = encounterRecord.recordDate;
                    encounterRecordSummary.userId = encounterRecord.userId;
                    encounterRecordSummary.encounterUuid = encounterRecord.encounterUuid;

                    encounterRecordSummary.recordInstanceId = encounterRecord.recordInstanceId;
                    encounterRecordSummary.recordInstanceTypeId = encounterRecord.recordInstanceTypeId;
                    encounterRecordSummary.clientRecordInstanceUuid = encounterRecord.clientRecordInstanceId;

                    encounterRecordSummary.episodeUuid = encounterRecord.episodeUuid;

                    encounterRecordSummary.dictionaryRecordDatagramId = encounterRecord.dictionaryRecordDatagramId;
                    encounterRecordSummary.dictionaryRecordUuid = encounterRecord.dictionaryRecordUuid;
                    encounterRecordSummary.dictionaryUuid = encounterRecord.dictionaryUuid;

                    encounterRecordSummary.serverEncounterId = (int) encounterRecord.serverEncounterId;
                    encounterRecordSummary.serverUniqueId = (int) encounterRecord.serverUniqueId;

                    encounterRecordSummary.attachmentMime = encounterRecord.attachmentMime;

                    encounterRecordSummary.attachmentFileUrn = encounterRecord.attachmentFileUrn;
                    encounterRecordSummary.attachmentFileType = encounterRecord.attachmentFileType;
                    encounterRecordSummary.attachmentThumbnailUrn = encounterRecord.attachmentThumbnailUrn;

                    encounterRecordSummary.syncStatus = encounterRecord.status;
                    encounterRecordSummary.localFilePath = imagePath;
                    encounterRecordSummary.localThumbnailPath = imagePath;
                    encounterRecordSummary.pdfThumbnails.add(thumbnailUrn);
                }

            }
            else
            {
                if (TextUtils.isEmpty(encounterRecord.clientRecordInstanceId))
                    encounterRecord.clientRecordInstanceId = phrActiveRecord.clientRecordInstanceId;

                if (TextUtils.isEmpty(encounterRecord.clientRecordInstanceId))
                    encounterRecord.clientRecordInstanceId = UUID.randomUUID().toString();

                encounterRecord.recordTypeId = EncounterRecord.RECORD_TYPE_PDF;
                phrActiveRecord.activeRecord = encounterRecord;
            }

            // Episode and encounter are used as they are; unlike saveRecord nothing is created
            // here, so the active record must already hold both.
            Episode episode = phrActiveRecord.episode;
            episode.lastUpdatedTime = recordDate;
            episode.lastActionId = 2;

            Encounter encounter = phrActiveRecord.encounter;
            encounter.lastUpdatedTime = recordDate;
            encounter.lastActionId = 2;

            encounter.externalEncounterId = encounterRecord.externalEncounterId;
            encounter.addEncounterRecord(encounterRecord);

            // A missing encounter summary is created around the encounter's uuid with recordDate
            // for both dates.
            EncounterSummary encounterSummary = phrActiveRecord.encounterSummary;
            if (encounterSummary == null)
            {
                encounterSummary = new EncounterSummary(phrActiveRecord.doctorUserId, recordDate, "", phrActiveRecord.practiceId, "",
                        1, recordDate, phrActiveRecord.userId, encounter.uuid);

                phrActiveRecord.encounterSummary = encounterSummary;
            }
            else
            {
                encounterSummary.lastActionId = 2;
                encounterSummary.lastUpdatedTime = recordDate;
            }

            // Without a summary from the mode-2 lookup, one is built from the record and added to
            // the encounter summary, whose list is created if needed.
            if (encounterRecordSummary == null)
            {
                encounterRecordSummary = createEncounterRecordSummary(encounterRecord);
                phrActiveRecord.activeRecordSummary = encounterRecordSummary;

                encounterRecordSummary.localFilePath = imagePath;
                encounterRecordSummary.localThumbnailPath = imagePath;

                if (phrActiveRecord.encounterSummary.encounterRecordSummaryList == null)
                    phrActiveRecord.encounterSummary.encounterRecordSummaryList = new ArrayList<>();
                phrActiveRecord.encounterSummary.encounterRecordSummaryList.add(encounterRecordSummary);
            }

            // Stamps the modified datagram instances with the server ids held before the sync.
            updateRecordDatagramInstance(phrActiveRecord.doctorUserId, phrActiveRecord.userId, phrActiveRecord.practiceId, episode.serverUniqueId,
                    encounter.serverUniqueId, (int) encounterRecord.serverUniqueId, phrActiveRecord.datagramInstances);
            String episodeUuid = episode.uuid;
            encounterRecord.encounterUuid = encounter.uuid;
            encounterRecord.episodeUuid = episodeUuid;

            encounterRecordSummary.encounterUuid = encounter.uuid;
            encounterRecordSummary.episodeUuid = episodeUuid;

            phrActiveRecord.setStatus(PhrActiveRecord.STATUS_SAVED);
            clearRecentOpenedRecordCache();

            // The application is submitted only from the sync success path, after the server
            // values were copied into the record and its summary.
            BaseRepository.Callback<SyncRecordResponse> syncCallback = new BaseRepository.Callback<SyncRecordResponse>()
            {
                @Override
                public void success(SyncRecordResponse syncRecordResponse)
                {
                    executeSubmitApplication(submitAppRequestJson, callback);
                }

                @Override
                public void failure(RepositoryError repositoryError)
                {
                    if (callback != null)
                        callback.failure(repositoryError);
                }
            };

            saveApplicationFormRecord(phrActiveRecord.recordUser, episode, encounter, encounterRecord, encounterRecordSummary, syncCallback);
        });
    }

    /**
     * Syncs one episode and encounter. On success the server's record values replace the local
     * ones, and the record summary takes the server ids, time, urns, document types and
     * thumbnails. A response without this encounter still counts as success.
     */
    private void saveApplicationFormRecord(final User patientUser, Episode episode, final Encounter encounter, final EncounterRecord encounterRecord,
                                           final EncounterRecordSummary encounterRecordSummary, final BaseRepository.Callback<SyncRecordResponse> syncRecordResponseCallback)
    {
        List<Episode> episodes = new ArrayList<>();
        List<Encounter> encounters = new ArrayList<>();
        episodes.add(episode);
        encounters.add(encounter);

        SyncRecordRequest syncRecordRequest = new SyncRecordRequest();
        syncRecordRequest.setEpisodes(episodes);
        syncRecordRequest.setEncounters(encounters);
        syncRecordRequest.setUser(patientUser);
        mPhrApi.syncPeriodic(syncRecordRequest, new retrofit.Callback<SyncRecordResponse>()
        {
            @Override
            public void success(SyncRecordResponse syncRecordResponse, Response response)
            {
                // The record is found again by its uuid in the returned encounter before the copy.
                Encounter newEncounter = EpisodeUtil.lookUpEncounter(syncRecordResponse.getEncounters(), encounter.uuid);
                if (newEncounter != null)
                {
                    EncounterRecord remoteEncounterRecord = EpisodeUtil.lookupEncounterRecord(newEncounter.encounterRecords, encounterRecord.uuid);
                    encounterRecord.copyServerRecord(remoteEncounterRecord);
                    // copy the modified values back to encounter record summary
                    encounterRecordSummary.copyServerValues(encounterRecord.lastUpdatedTime, encounterRecord.recordGroupId,
                            encounterRecord.dictionaryRecordDatagramId, encounterRecord.dictionaryRecordUuid, encounterRecord.dictionaryUuid,
                            (int) encounterRecord.serverUniqueId, encounterRecord.recordInstanceId, encounterRecord.recordInstanceTypeId,
                            encounterRecord.attachmentFileUrn, encounterRecord.attachmentThumbnailUrn, encounterRecord.attachmentFileType,
                            encounterRecord.attachmentOriginalFilename, encounterRecord.documentTypeId,
                            encounterRecord.documentClassId, encounterRecord.getThumbnails());
                }
                if (syncRecordResponseCallback != null)
                    syncRecordResponseCallback.success(syncRecordResponse);
            }

            @Override
            public void failure(RetrofitError error)
            {
                if (syncRecordResponseCallback != null)
                    syncRecordResponseCallback.failure(RepositoryError.dbError(error));
            }
        });
    }

    /**
     * Posts the prepared JSON body to the application API; transport errors are passed on as
     * dbError.
     */
    private void executeSubmitApplication(TypedByteArray submitAppRequestJson, final BaseRepository.Callback<FormDataSubmitApplicationResponse> callback)
    {
        mApplicationApi.submitApplication(submitAppRequestJson,
                new retrofit.Callback<FormDataSubmitApplicationResponse>()
                {
                    @Override
                    public void success(FormDataSubmitApplicationResponse submitApplicationRequest, Response response)
                    {
                        if (callback != null)
                            callback.success(submitApplicationRequest);
                    }

                    @Override
                    public void failure(RetrofitError error)
                    {
                        if (callback != null)
                            callback.failure(RepositoryError.dbError(error));
                    }
                });
    }

    /**
     * Fills in users, demography form, field-to-datagram mappings, single-instance datagrams and
     * the form instance from the context service. The callback always gets success: on failure the
     * record comes back as built, without that context.
     */
    static void getPhrContext(PhrApi phrApi, final PhrActiveRecord phrActiveRecord,
                              int applicationFormId, final BaseRepository.Callback<PhrActiveRecord> callback)
    {
        PhrGetContextRequest request = new PhrGetContextRequest();
        request.doctorUserId = phrActiveRecord.doctorUserId;
        request.patientUserId = phrActiveRecord.userId;
        request.practiceId = phrActiveRecord.practiceId;
        request.formId = applicationFormId;
        request.openedFormId = phrActiveRecord.getPdfFormId();
        request.externalEncounterId = phrActiveRecord.externalEncounterId;

        phrApi.getContext(request, new retrofit.Callback<PhrGetContextResponse>()
        {
            @Override
            public void success(PhrGetContextResponse phrGetContextResponse, Response response)
            {
                phrActiveRecord.createdUser = phrGetContextResponse.doctorUser;
                phrActiveRecord.recordUser = phrGetContextResponse.patientUser;
                phrActiveRecord.demographyForm = phrGetContextResponse.form;
                phrActiveRecord.fieldDatagramMappings = phrGetContextResponse.fieldDatagramMappings;
                phrActiveRecord.singleInstanceDatagrams = phrGetContextResponse.buildDatagramInstancesMap();
                phrActiveRecord.pdfFormInstance = phrGetContextResponse.pdfForm;

                callback.success(phrActiveRecord);
            }

            @Override
            public void failure(RetrofitError error)
            {
                Log.e("EpisodesRemoteSummary", error);
                // As the context failed - Ignore the error

                callback.success(phrActiveRecord);
            }
        });
    }

    /**
     * Starts a new record with the same user, practice, doctor, form and queue as an existing one,
     * carrying the new strokes and the old recognized text. When the old encounter already has
     * records, the new record gets an encounter summary and encounter if the cache gave none, plus
     * a fresh client instance id, so it is saved as a separate instance. Any exception fails the
     * callback.
     */
    @Override
    public void createNewFromExisting(PhrActiveRecord phrActiveRecord, int applicationFormId, BaseRepository.Callback<PhrActiveRecord> callback, final String newStrokes)
    {
        try
        {
            Date recordDate = EpisodeUtil.getRecordDateInUTC();
            PhrActiveRecord newActiveRecord = createNewRecordInternal(phrActiveRecord.userId, phrActiveRecord.practiceId, phrActiveRecord.doctorUserId, phrActiveRecord.getPdfFormId(),
                    recordDate, phrActiveRecord.queueId);
            newActiveRecord.strokes = newStrokes;
            newActiveRecord.recognizedData = phrActiveRecord.recognizedData;
            newActiveRecord.externalEncounterId = phrActiveRecord.externalEncounterId;

            // can use the existing Encounter - Add new records
            if (phrActiveRecord.encounter != null && phrActiveRecord.encounter.hasRecords())
            {
                // Built around a new random uuid, unrelated to the old encounter's uuid.
                if (newActiveRecord.encounterSummary == null)
                    newActiveRecord.encounterSummary = createEncounterSummary(newActiveRecord, recordDate, UUID.randomUUID().toString());

                if (newActiveRecord.encounter == null)
                    newActiveRecord.encounter = createEncounter(newActiveRecord.encounterSummary, recordDate);

                newActiveRecord.clientRecordInstanceId = UUID.randomUUID().toString();
            }
            // The encounter is made editable however it was obtained, cached or newly built.
            if (newActiveRecord.encounter != null)
                newActiveRecord.encounter.isReadOnly = false;
            getPhrContext(mPhrApiStd, newActiveRecord, applicationFormId, callback);
        }
        catch (Exception e)
        {
            Log.e("createNewFromExisting", e);
            if (callback != null)
                callback.failure(RepositoryError.dbError(e));
        }
    }

    /**
     * Builds a mode-1 active record with ink format 2 and binds it to the cached episode matching
     * recordDate and practice. The encounter summary is found by date, and the encounter by that
     * summary's uuid or, without a summary, by date. With no cache hit the record has no episode,
     * and saveRecord creates one later.
     */
    private PhrActiveRecord createNewRecordInternal(int patientUserId, int practiceId, int doctorUserId, int formId, Date recordDate, int queueId)
    {
        EpisodeSummaryResponse episodeSummaryResponse = lookupRecordInCache(patientUserId, practiceId);
        PhrActiveRecord activeRecord = new PhrActiveRecord(1, patientUserId, practiceId, doctorUserId, "",
                getPdfForm(formId), mSessionData.getPhrInputType(), mSessionData.getPhrDevice(), 2,
                queueId);

        mLastOpenedActiveDoc = null;

        // A null response from the cache lookup is passed on to EpisodeUtil here.
        EpisodeSummary episodeSummary = EpisodeUtil.lookupEpisodeSummary(episodeSummaryResponse, recordDate, practiceId);
        if (episodeSummary != null)
        {
            activeRecord.episode = episodeSummary.episode;
            activeRecord.encounterSummary = EpisodeUtil.lookUpEncounterSummary(episodeSummary.encounterSummaryList, recordDate);
            if (activeRecord.encounterSummary != null)
            {
                activeRecord.encounterUuid = activeRecord.encounterSummary.uuid;
                activeRecord.encounter = EpisodeUtil.lookUpEncounter(episodeSummary.encounters, activeRecord.encounterSummary.uuid);
            }
            else
                activeRecord.encounter = EpisodeUtil.lookUpEncounter(episodeSummary.encounters, recordDate);
        }
        return activeRecord;
    }

    /**
     * Copies doctor, date, description, practice, episode uuid, user and uuid from the summary,
     * with recordDate in the second date slot, so encounter and summary share one uuid.
     */
    private Encounter createEncounter(EncounterSummary encounterSummary, Date recordDate)
    {
        return new Encounter(encounterSummary.doctorUserId, encounterSummary.encounterDate, encounterSummary.encounterDescription,
                encounterSummary.enterpriseId, encounterSummary.episodeUuid, 2,
                recordDate, encounterSummary.userId, encounterSummary.uuid);
    }

    /**
     * Summary for a new encounter: recordDate for both dates, empty description and episode uuid,
     * security id 1 and the given uuid.
     */
    private EncounterSummary createEncounterSummary(PhrActiveRecord phrActiveRecord, Date recordDate, String encounterSummaryUuid)
    {
        return new EncounterSummary(phrActiveRecord.doctorUserId, recordDate, "", phrActiveRecord.practiceId, "",
                1, recordDate, phrActiveRecord.userId, encounterSummaryUuid);
    }

    /**
     * Rebuilds mMyRecords from either all episodes of the user or only the listed shared records.
     * The callback gets mMyRecords, which is still null when none was ever built and the answer
     * held no episodes.
     */
    private void executeGetUserEpisodeSummary(final int patientUserId, final String recordUuids, final BaseRepository.Callback<EpisodeSummaryByPractice> callback)
    {
        retrofit.Callback<PatientEpisodeSummaryResponse> phrCallback = new retrofit.Callback<PatientEpisodeSummaryResponse>()
        {
            @Override
            public void success(PatientEpisodeSummaryResponse patientEpisodeSummaryResponse, Response response)
            {
                buildMyRecordsSummary(patientUserId, patientEpisodeSummaryResponse);
                if (callback != null)
                    callback.success(mMyRecords);
            }

            @Override
            public void failure(RetrofitError error)
            {
                if (callback != null)
                    callback.failure(RepositoryError.retrofitError(error));
            }
        };

        if(TextUtils.isEmpty(recordUuids))
            mPhrApi.getPatientEpisodeSummary(patientUserId, phrCallback);
        else
        {
            PhrGetRecordsRequest phrGetRecordsRequest = new PhrGetRecordsRequest();
            // Example: "r1,r2" is sent as ["r1", "r2"]; spaces around the commas are kept.
            phrGetRecordsRequest.sharedRecordUuids = recordUuids.split(",");
            mPhrApi.getRecords(phrGetRecordsRequest, phrCallback);
        }

    }

    /**
     * Per-user My Records view, built by buildMyRecordsSummary and extended in place by local
     * attachment saves.
     */
    private EpisodeSummaryByPractice mMyRecords;

    /**
     * Created lazily on the first episode added locally; the user id is set only at creation.
     */
    private void addEpisodeSummaryToMyRecordSummary(EpisodeSummary episodeSummary, int userId)
    {
        if (mMyRecords == null)
        {
            mMyRecords = new EpisodeSummaryByPractice();
            mMyRecords.userId = userId;
        }

        mMyRecords.episodeSummaryList.add(episodeSummary);
    }

    /**
     * Adds new summaries to the complete list and to their practice and type buckets. The first
     * record of a practice adds that practice as a filter option, preceded by the "all practices"
     * option (-100) when the list was empty. The first record of a type adds its option, preceded
     * by "all records" (-100) when no type existed. No sorting is done here.
     */
    private void addRecordToMyRecordSummary(List<EncounterRecordSummary> newRecordSummaries, Address practice, int recordTypeId)
    {
        int practiceId = practice == null ? 0 : practice.getId();

        mMyRecords.completeRecords.addAll(newRecordSummaries);

        List<EncounterRecordSummary> practiceRecords = mMyRecords.recordsByPracticeMap.get(practiceId);
        if (practiceRecords == null)
        {
            practiceRecords = new ArrayList<>();
            // add the record by practice
            mMyRecords.recordsByPracticeMap.put(practiceId, practiceRecords);
            // Practice 0 gets a bucket but never a filter option.
            if (practiceId != 0)
            {
                if (mMyRecords.practices != null && mMyRecords.practices.size() != 0)
                {
                    // add the practice if not added
                    if (EpisodeUtil.lookupPractice(mMyRecords.practices, practiceId) == null)
                        mMyRecords.practices.add(practice);
                }
                else
                {
                    if (mMyRecords.practices == null)
                        mMyRecords.practices = new ArrayList<>();
                    Address allPractices = new Address();
                    allPractices.setId(-100);
                    allPractices.setName(mContext.getString(R.string.all_practices_drop_down_option));
                    mMyRecords.practices.add(0, allPractices); // add for the first time
                    mMyRecords.practices.add(practice);
                }
            }
        }
        practiceRecords.addAll(newRecordSummaries);

        SimpleArrayMap<Integer, List<EncounterRecordSummary>> recordsByTypeMap = mMyRecords.recordsByTypeMap;
        List<EncounterRecordSummary> typeRecords = recordsByTypeMap.get(recordTypeId);
        if (typeRecords == null)
        {
            typeRecords = new ArrayList<>();
            recordsByTypeMap.put(recordTypeId, typeRecords);
            ValueList newValue = new ValueList();
            newValue.id = recordTypeId;
            if (recordTypeId == EncounterRecord.RECORD_TYPE_PDF)
                newValue.name = mContext.getString(R.string.record_type_pdf_form);
            else if (recordTypeId == EncounterRecord.RECORD_TYPE_ATTACHMENT)
                newValue.name = mContext.getString(R.string.record_type_attachment);
            // "All records" is inserted only when the type list is still empty, so it stays first.
            if (mMyRecords.recordTypes.size() == 0)
            {
                ValueList valueList = new ValueList();
                valueList.id = -100;
                valueList.name = mContext.getString(R.string.my_records_all_records);
                mMyRecords.recordTypes.add(0, valueList);
            }
            mMyRecords.recordTypes.add(newValue);
        }

        typeRecords.addAll(newRecordSummaries);
    }

    /**
     * Rebuilds the view from a server response. Deleted and private-form summaries are skipped,
     * and every other summary goes into the complete list and its practice, record-type and
     * non-zero form-type buckets. Filter options are sorted by name, and "all" options with id
     * -100 are put in front.
     */
    private void buildMyRecordsSummary(int userId, PatientEpisodeSummaryResponse patientEpisodeSummaryResponse)
    {
        // The old view is cleared even when the response turns out empty, leaving an empty view
        // rather than the previous one.
        if (mMyRecords != null)
        {
            mMyRecords.clear();
            mMyRecords.userId = userId;
        }

        if (patientEpisodeSummaryResponse == null)
            return;

        List<EpisodeSummary> episodesSummary = patientEpisodeSummaryResponse.episodesSummary;
        List<Address> remoteEnterprises = patientEpisodeSummaryResponse.enterprises;
        if (episodesSummary == null || episodesSummary.isEmpty())
            return;

        if (mMyRecords == null)
            mMyRecords = new EpisodeSummaryByPractice();
        mMyRecords.episodeSummaryList = episodesSummary;
        mMyRecords.responsePractices = patientEpisodeSummaryResponse.enterprises;
        mMyRecords.userId = userId;

        List<ValueList> pdfFormTypes = mSessionData.getValueList(ValueList.VALUE_LIST_TYPE_FORM_TYPE);

        List<Address> practices = mMyRecords.practices;
        List<ValueList> formTypes = mMyRecords.recordFormTypes;
        List<ValueList> recordTypes = mMyRecords.recordTypes;
        List<EncounterRecordSummary> completeRecords = mMyRecords.completeRecords;

        SimpleArrayMap<Integer, List<EncounterRecordSummary>> recordsByTypeMap = mMyRecords.recordsByTypeMap;
        SimpleArrayMap<Integer, List<EncounterRecordSummary>> recordsByPracticeMap = mMyRecords.recordsByPracticeMap;
        SimpleArrayMap<Integer, List<EncounterRecordSummary>> recordsByFormTypeMap = mMyRecords.recordsByFormTypeMap;

        List<EncounterRecordSummary> practiceRecords, typeRecords, formTypeRecords;

        Address address;
        ValueList remoteFormType;

        List<EncounterSummary> encounterSummaryList;
        List<EncounterRecordSummary> encounterRecordSummaryList;
        int pdfFormTypeId;
        int enterpriseId, recordTypeId;

        ValueList newValue;

        for (EpisodeSummary episodeSummary : episodesSummary)
        {
            if (episodeSummary == null || episodeSummary.episode == null)
                continue;
            encounterSummaryList = episodeSummary.encounterSummaryList;
            if (encounterSummaryList == null || encounterSummaryList.isEmpty())
                continue;

            for (EncounterSummary encounterSummary : encounterSummaryList)
            {
                if (encounterSummary == null)
                    continue;

                encounterRecordSummaryList = encounterSummary.encounterRecordSummaryList;
                if (encounterRecordSummaryList == null || encounterRecordSummaryList.isEmpty())
                    continue;

                for (EncounterRecordSummary encounterRecordSummary : encounterRecordSummaryList)
                {
                    // check if the summary is valid
                    if (encounterRecordSummary == null || encounterRecordSummary.isDeleted() || encounterRecordSummary.isPrivateForm())
                        continue;

                    enterpriseId = encounterRecordSummary.enterpriseId;
                    recordTypeId = encounterRecordSummary.recordTypeId;
                    pdfFormTypeId = encounterRecordSummary.formTypeId;

                    completeRecords.add(encounterRecordSummary);

                    // build the list for practices
                    practiceRecords = recordsByPracticeMap.get(enterpriseId);
                    if (practiceRecords == null)
                    {
                        practiceRecords = new ArrayList<>();
                        recordsByPracticeMap.put(enterpriseId, practiceRecords);

                        // A practice missing from the response's enterprises still gets a bucket
                        // but no filter option.
                        address = EpisodeUtil.lookupPractice(remoteEnterprises, enterpriseId);
                        if (address != null)
                            practices.add(address);
                    }
                    practiceRecords.add(encounterRecordSummary);

                    // build the list by record type
                    typeRecords = recordsByTypeMap.get(recordTypeId);
                    if (typeRecords == null)
                    {
                        typeRecords = new ArrayList<>();
                        recordsByTypeMap.put(recordTypeId, typeRecords);

                        newValue = new ValueList();
                        newValue.id = recordTypeId;
                        // Types 1 and 3 get labels; any other type is added without a name and
                        // sorts to the front of the unsorted part.
                        if (newValue.id == 1)
                            newValue.name = mContext.getString(R.string.record_type_pdf_form);
                        else if (newValue.id == 3)
                            newValue.name = mContext.getString(R.string.record_type_attachment);
                        recordTypes.add(newValue);
                    }

                    typeRecords.add(encounterRecordSummary);

                    if (pdfFormTypeId != 0)
                    {
                        // add records by formType
                        formTypeRecords = recordsByFormTypeMap.get(pdfFormTypeId);
                        if (formTypeRecords == null)
                        {
                            formTypeRecords = new ArrayList<>();
                            recordsByFormTypeMap.put(pdfFormTypeId, formTypeRecords);

                            // Form type labels come from the session's form-type value list; an
                            // unknown form type gets a bucket but no option.
                            remoteFormType = Util.getValueListItem(pdfFormTypeId, pdfFormTypes);
                            if (remoteFormType != null)
                                formTypes.add(remoteFormType);
                        }
                        formTypeRecords.add(encounterRecordSummary);
                    }
                }
            }
        }

        // Sorted case-insensitively by name before the "all" option is inserted, so that option
        // stays at index 0.
        if (practices.size() > 0)
            Collections.sort(practices, (lhs, rhs) -> {
                if (lhs == null || TextUtils.isEmpty(lhs.getName()))
                    return -1;

                if (rhs == null || TextUtils.isEmpty(rhs.getName()))
                    return 1;
                return lhs.getName().compareToIgnoreCase(rhs.getName());
            });


        Comparator<ValueList> comparator = (lhs, rhs) -> {
            if (lhs == null || TextUtils.isEmpty(lhs.name))
                return -1;

            if (rhs == null || TextUtils.isEmpty(rhs.name))
                return 1;
            return lhs.name.compareToIgnoreCase(rhs.name);
        };

        if (formTypes.size() > 0)
            Collections.sort(formTypes, comparator);

        if (recordTypes.size() > 0)
            Collections.sort(recordTypes, comparator);

        // Add all the practices
        Address allPractices = new Address();
        // Id -100 marks the "all" options here and in addRecordToMyRecordSummary.
        allPractices.setId(-100);
        allPractices.setName(mContext.getString(R.string.all_practices_drop_down_option));
        practices.add(0, allPractices);

        // Add the "all records" option
        ValueList valueList = new ValueList();
        // One ValueList object heads both the form-type and the record-type lists.
        valueList.id = -100;
        valueList.name = mContext.getString(R.string.my_records_all_records);
        formTypes.add(0, valueList);
        recordTypes.add(0, valueList);

        // Complete records end up oldest first.
        if (completeRecords.size() > 0)
            Collections.sort(completeRecords, createRecordSummaryComparator());
    }

    /**
     * Ascending by lastUpdatedTime, e.g. a record updated on the 3rd precedes one from the 5th; a
     * null entry sorts first.
     */
    private Comparator<EncounterRecordSummary> createRecordSummaryComparator()
    {
        return (lhs, rhs) -> {
            if (lhs == null) return -1;
            if (rhs == null) return 1;
            return lhs.lastUpdatedTime.compareTo(rhs.lastUpdatedTime);
        };
    }

    /**
     * Looks in mMyRecords' response practices first and wraps a match in a new Practice holding
     * only its address; otherwise it searches the session user's practices by address id; null
     * when neither has it.
     */
    private Practice getPractice(int enterpriseId)
    {
        List<Practice> practices = null;
        if (mMyRecords != null)
        {
            List<Address> responsePractices = mMyRecords.responsePractices;
            if (responsePractices != null && responsePractices.size() > 0)
            {
                for (Address address : responsePractices)
                {
                    if (address == null || address.getId() != enterpriseId)
                        continue;
                    Practice practice = new Practice();
                    practice.address = address;
                    return practice;
                }
            }
        }

        User user = mSessionData.getUser();
        if (user == null)
            return null;

        practices = user.getPractices();
        if (practices == null || practices.isEmpty())
            return null;

        for (Practice practice : practices)
        {
            if (practice == null || practice.getAddressId() != enterpriseId)
                continue;
            return practice;
        }
        return null;
    }

    /**
     * Searches only the mMyRecords view; null before that view is built.
     */
    private EpisodeSummary getEpisodeSummary(String encounterId)
    {
        if (mMyRecords == null)
            return null;

        return EpisodeUtil.lookUpEpisodeSummaryByEncounterId(mMyRecords.episodeSummaryList, encounterId);
    }

    /**
     * Fetches one form by language and id; a fetched form is added to the session so getPdfForm
     * finds it next time. Without a FormApi the callback fails at once with a
     * NullPointerException.
     */
    private void downloadPdfForm(int languageId, int pdfFormId, final BaseRepository.Callback<PdfFormResponse> callback)
    {
        if (mFormApi == null)
        {
            if (callback == null)
                return;
            callback.failure(RepositoryError.dbError(new NullPointerException("FormApi not provided")));
            return;
        }

        mFormApi.getPdfFormById(languageId, pdfFormId, new retrofit.Callback<PdfFormResponse>()
        {
            @Override
            public void success(PdfFormResponse pdfFormResponse, Response response)
            {
                if (mSessionData != null && pdfFormResponse != null)
                    mSessionData.addPdfForm(pdfFormResponse.pdfForm);

                if (callback != null)
                    callback.success(pdfFormResponse);
            }

            @Override
            public void failure(RetrofitError error)
            {
                if (callback != null)
                    callback.failure(RepositoryError.retrofitError(error));
            }
        });
    }

    /**
     * After a sync, uploads the local file of each attachment summary whose uuid appears in the
     * encounters the server returned, with request type 2. Results go to a callback that ignores
     * them, so a failed upload is silent and the file stays on disk.
     */
    private void uploadPhrAttachments(List<EncounterRecordSummary> newRecordSummaries, List<Encounter> remoteEncounterList)
    {
        if (newRecordSummaries == null || newRecordSummaries.isEmpty() || remoteEncounterList == null || remoteEncounterList.isEmpty())
            return;

        BaseRepository.Callback<BaseResponse> callback = new BaseRepository.Callback<BaseResponse>()
        {
            @Override
            public void success(BaseResponse baseResponse)
            {
            }

            @Override
            public void failure(RepositoryError error)
            {
            }
        };

        for (int i = 0; i < newRecordSummaries.size(); i++)
        {
            EncounterRecordSummary encounterRecordSummary = newRecordSummaries.get(i);

            if (encounterRecordSummary == null || encounterRecordSummary.recordTypeId != EncounterRecord.RECORD_TYPE_ATTACHMENT
                    || findEncounterRecord(encounterRecordSummary.uuid, remoteEncounterList) == null)
                continue;

            final File file = new File(encounterRecordSummary.localFilePath);
            if (!file.exists())
                continue;

            String contentType = Util.getMimeTypeFromFile(file);
            if (TextUtils.isEmpty(contentType))
                contentType = UrnBuilder.getMime(encounterRecordSummary.attachmentFileUrn);

            final UploadAttachmentRequest uploadAttachmentRequest = new UploadAttachmentRequest();
            uploadAttachmentRequest.enterpriseId = encounterRecordSummary.enterpriseId;
            uploadAttachmentRequest.encounterRecordUuid = encounterRecordSummary.uuid;
            uploadAttachmentRequest.requestType = 2;

            uploadPhrAttachment(encounterRecordSummary, uploadAttachmentRequest, file, contentType, callback);
        }
    }

    /**
     * Scans the encounters in order and returns the first record with the uuid; null for an empty
     * list or uuid.
     */
    private EncounterRecord findEncounterRecord(String encounterRecordUuid, List<Encounter> remoteEncounterList)
    {
        EncounterRecord remoteEncounterRecord = null;
        if (remoteEncounterList == null || remoteEncounterList.isEmpty() || TextUtils.isEmpty(encounterRecordUuid))
            return remoteEncounterRecord;

        for (int i = 0; i < remoteEncounterList.size(); i++)
        {
            if (remoteEncounterRecord != null)
                break;

            final Encounter remoteEncounter = remoteEncounterList.get(i);
            if (remoteEncounter == null)
                continue;

            remoteEncounterRecord = remoteEncounter.findEncounterRecord(encounterRecordUuid);
        }
        return remoteEncounterRecord;
    }

    /**
     * Reads form-instance entries, keyed like makeFrmInstanceRecordCacheKey, from the same LRU
     * cache.
     */
    public EpisodeSummaryResponse lookupFormInstanceRecordInCache(String formInstanceId, final int encounterId)
    {
        if (mPhrEpisodesCache.isEmpty())
            return null;

        String key = makeFrmInstanceRecordCacheKey(formInstanceId, encounterId);
        return mPhrEpisodesCache.get(key);
    }

    /**
     * Folds DB episode summaries into a cached response: all of them when the cache list is empty,
     * otherwise episodes new by uuid are appended and matching ones merged. The cache entry is the
     * second argument of mergeEpisodeSummary, the side that gets updated, so a newer DB copy
     * overwrites the cached one.
     */
    void mergeResponse(EpisodeSummaryResponse cachedEpisodeSummaryResponse, EpisodeSummaryResponse dbEpisodeSummaryResponse)
    {
        if (cachedEpisodeSummaryResponse == null)
        {
            cachedEpisodeSummaryResponse = new EpisodeSummaryResponse();
            cachedEpisodeSummaryResponse.episodesSummary = new ArrayList<>();
        }
        else if (cachedEpisodeSummaryResponse.episodesSummary == null)
            cachedEpisodeSummaryResponse.episodesSummary = new ArrayList<>();

        if (dbEpisodeSummaryResponse == null)
            return;

        if (dbEpisodeSummaryResponse.episodesSummary != null && !dbEpisodeSummaryResponse.episodesSummary.isEmpty())
        {
            if (cachedEpisodeSummaryResponse.episodesSummary.isEmpty())
                cachedEpisodeSummaryResponse.episodesSummary.addAll(dbEpisodeSummaryResponse.episodesSummary);
            else
            {
                EpisodeSummary cacheEpisodeSummary;
                for (EpisodeSummary dbEpisodeSummary : dbEpisodeSummaryResponse.episodesSummary)
                {
                    if (dbEpisodeSummary == null || dbEpisodeSummary.episode == null)
                        continue;

                    cacheEpisodeSummary = EpisodeUtil.lookupEpisodeSummary(cachedEpisodeSummaryResponse.episodesSummary, dbEpisodeSummary.episode.uuid);
                    if (cacheEpisodeSummary == null)
                        cachedEpisodeSummaryResponse.episodesSummary.add(dbEpisodeSummary);
                    else
                        mergeEpisodeSummary(dbEpisodeSummary, cacheEpisodeSummary);
                }
            }
        }
    }

    /**
     * Decodes gzip-compressed UTF-8 JSON into an EpisodeEncounterRecord with Gson; unlike
     * readCompressedSerializedStream, it lets IOException propagate.
     */
    EpisodeEncounterRecord readCompressedSerializedStreamJson(byte[] bytes) throws IOException
    {
        long lStartTime = System.currentTimeMillis();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        GZIPInputStream zipStream = new GZIPInputStream(byteArrayInputStream);
        long lTime2 = System.currentTimeMillis();
        InputStreamReader inputStreamReader = new InputStreamReader(zipStream, StandardCharsets.UTF_8);
        BufferedReader streamReader = new BufferedReader(inputStreamReader);
        long lTime3 = System.currentTimeMillis();
        EpisodeEncounterRecord episodeEncounterRecord = mGson.fromJson(streamReader, EpisodeEncounterRecord.class);

        byteArrayInputStream.close();
        zipStream.close();
        inputStreamReader.close();
        streamReader.close();

        android.util.Log.i(EpisodesAndEncounterViewModel.TAG_NAME, String.format("readCompressedSerializedStream Gson reader : (%d) (%d)  --- %d ", (lTime2 - lStartTime), (lTime3 - lTime2), (System.currentTimeMillis() - lStartTime)));

        return episodeEncounterRecord;
    }

    /**
     * Syncs one episode and encounter. On success it copies the server's episode, encounter and
     * encounter summary, reports success, and only then uploads thumbnails of the records that
     * took server values.
     */
    private void saveRecordToServer(final int enterpriseId, final int saveActionId, User user, final EpisodeSummary episodeSummary, final Encounter encounter,
                                    final BaseRepository.Callback<SyncRecordResponse> responseCallback)
    {
        Episode episode = episodeSummary.episode;

        List<Episode> episodes = new ArrayList<>();
        List<Encounter> encounters = new ArrayList<>();
        episodes.add(episode);
        encounters.add(encounter);

        SyncRecordRequest syncRecordRequest = new SyncRecordRequest();
        syncRecordRequest.setEpisodes(episodes);
        syncRecordRequest.setEncounters(encounters);
        syncRecordRequest.setUser(user);

        retrofit.Callback<SyncRecordResponse> phrCallback = new retrofit.Callback<SyncRecordResponse>()
        {
            @Override
            public void success(SyncRecordResponse syncRecordResponse, Response response)
            {
                Episode remoteEpisode = EpisodeUtil.lookupEpisode(syncRecordResponse.getEpisodes(), episode.uuid);
                episode.copy(remoteEpisode, true);

                Encounter remoteEncounter = EpisodeUtil.lookUpEncounter(syncRecordResponse.getEncounters(), encounter.uuid);
                EncounterSummary remoteEncounterSummary = EpisodeUtil.lookupEncounterSummary(encounter.uuid, syncRecordResponse.getEncounterSummaryList());
                List<EncounterRecord> newEncounterRecordList = copyEncounter(encounter, remoteEncounter);
                copyEncounterSummary(remoteEncounterSummary, episodeSummary.getEncounterSummary());
                responseCallback.success(syncRecordResponse);

                // check for the attachment thumbnail file and if it is present then upload
                uploadThumbnail(saveActionId, newEncounterRecordList, enterpriseId);
            }

            @Override
            public void failure(RetrofitError error)
            {
                responseCallback.failure(RepositoryError.retrofitError(error));
            }
        };
        mPhrApi.syncPeriodic(syncRecordRequest, phrCallback);
    }

    /**
     * Copies only the server episode into the local one.
     */
    void copyServerResponse(Episode remoteEpisode, Encounter remoteEncounter, Episode localEpisode, Encounter localEncounter, String localEncounterSummaryUuid)
    {
        localEpisode.copy(remoteEpisode, true);
    }

    /**
     * Acts only on a response with a non-zero error code: the result becomes status 6 with the
     * server message, all local objects take status 6, and the callback runs on the main thread. A
     * clean response does nothing here.
     */
    private void onSyncRecordWithServer(final SyncRecordResponse syncRecordResponse, final Episode localEpisode, final Encounter localEncounter,
                                        final EncounterSummary localEncounterSummary, final List<EncounterRecord> newRecordList, final List<EncounterRecordSummary> newRecordSummaryList,
                                        final EncounterRecordUpdateResponse networkResendRecordUpdateResponse,
                                        final BaseRepository.Callback<EncounterRecordUpdateResponse> responseCallback)
    {
        mServiceThreadExecutor.execute(() -> {
            // errorInfo has an error code then update the records with sync failed
            if (syncRecordResponse.errorInfo != null && syncRecordResponse.errorInfo.getErrorCode() != 0)
            {
                networkResendRecordUpdateResponse.status = 6;
                networkResendRecordUpdateResponse.message = syncRecordResponse.errorInfo.getErrorMessage();

                updateRecordStatus(localEpisode, localEncounter, localEncounterSummary, newRecordList, newRecordSummaryList, 6);
                mMainThreadExecutor.execute(() -> {
                    responseCallback.success(networkResendRecordUpdateResponse);
                });
            }
        });
    }

    @Override
    public void getFormInstanceApplicationEncounter(final int languageId, final User user, final FormInstanceLog formInstanceLog, final BaseRepository.Callback<EpisodeSummaryResponse> responseCallback)
    {
    }

    @Override
    public void getPatientEpisodeSummary(int patientUserId, BaseRepository.Callback<PatientEpisodeSummaryResponse> patientEpisodeSummaryResponseCallback)
    {
    }

    @Override
    public void uploadRecordThumbnail(final EncounterRecordSummary encounterRecordSummary,
                                      final BaseRepository.Callback<BaseResponse> baseRepositoryCallback)
    {
    }
}
