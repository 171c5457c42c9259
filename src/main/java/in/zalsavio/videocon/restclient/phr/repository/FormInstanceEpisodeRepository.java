/*
 * Keeps the documents of a form instance in step between a local model and the PHR web API.
 * Episode summaries are fetched once and held in an LRU cache keyed by form instance id and
 * encounter id. Opened or new records are wrapped in a PhrActiveRecord. A save builds an
 * EncounterRecord on the service executor, syncs episode, encounter and owner, and merges the
 * server's copy back. It then uploads changed datagram files and the record's own file one at a
 * time, and only after the last upload updates the cache and posts success on the main thread.
 * Opening an existing document reads only the cache, so a fetch or save must come first.
 */
package in.zalsavio.videocon.restclient.phr.repository;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import in.zalsavio.videocon.restclient.ApiUrl;
import in.zalsavio.videocon.restclient.PhrUtil;
import in.zalsavio.videocon.restclient.UrnBuilder;
import in.zalsavio.videocon.restclient.api.ErrorCompensationApi;
import in.zalsavio.videocon.restclient.api.FormDataApplicationApi;
import in.zalsavio.videocon.restclient.api.PhrApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.BuildThumbnailRequest;
import in.zalsavio.videocon.restclient.dto.BuildThumbnailResponse;
import in.zalsavio.videocon.restclient.dto.EncounterRecordDeleteRequest;
import in.zalsavio.videocon.restclient.dto.EncounterRecordDeleteResponse;
import in.zalsavio.videocon.restclient.dto.EncounterRecordUpdateResponse;
import in.zalsavio.videocon.restclient.dto.EpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.dto.FormDataSubmitApplicationResponse;
import in.zalsavio.videocon.restclient.dto.PatientEpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.dto.SyncRecordRequest;
import in.zalsavio.videocon.restclient.dto.SyncRecordResponse;
import in.zalsavio.videocon.restclient.dto.UploadAttachmentRequest;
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
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormData;
import in.zalsavio.videocon.restclient.model.RecentPdfFormCache;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserPdfForm;
import in.zalsavio.videocon.restclient.phr.model.PhrActiveRecord;
import in.zalsavio.videocon.restclient.phr.model.ResponseLiveData;
import in.zalsavio.videocon.restclient.phr.util.EpisodeUtil;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.repository.RepositoryError;
import in.zalsavio.videocon.restclient.util.IOUtil;
import in.zalsavio.videocon.restclient.util.LRUCache;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executor;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedFile;

public class FormInstanceEpisodeRepository implements EpisodesRepository
{
    public static final String TAG = "FormInstanceEpisodeRepository";

    /**
     * Sent as the API version with episode summary fetches and with delete requests.
     */
    static final int PHR_API_VERSION = 2;

    Executor mDiskIOExecutor;
    /**
     * Delivers the final save success and the failures found while processing a sync reply. Other
     * callbacks here run on the thread that produced their result.
     */
    Executor mMainThreadExecutor;
    Gson mGson;
    PhrApi mPhrApi;
    FormDataApplicationApi mApplicationApi;
    ErrorCompensationApi mErrorCompensationApi;
    /**
     * Runs the model building in saveRecord and saveAttachmentRecord and the processing of each
     * sync reply. The public save methods return at once and report only through their callbacks.
     */
    Executor mServiceThreadExecutor;
    SessionData mSessionData;
    ApiUrl mApiUrl;
    /**
     * Shared cache of episode summaries, keyed by makeFormInstanceRecordCacheKey.
     * uploadAttachments edits cached entries in place after a save, so a holder of a cached
     * response sees those edits.
     */
    LRUCache<String, EpisodeSummaryResponse> mPhrEpisodesCache;
    RealTimeMessageManager mRealTimeMessageManager;
    /**
     * Number of requests taken so far in the current upload chain, used only in log messages. It
     * is reset to 0 before each chain starts.
     */
    private int mUploadRequestIndex = 0;
    /**
     * Most recently opened record. openingExistingDocument, createNewRecord and saveRecord clear
     * it, and none of them store the record they build. Otherwise only the two setter pairs and
     * clearRecentOpenedRecordCache change it.
     */
    private PhrActiveRecord mLastOpenedActiveDoc;

    Context mContext;

    /**
     * Orders record summaries newest first by recordDate. A pair with a null summary compares as
     * equal instead of throwing.
     */
    Comparator<EncounterRecordSummary> recordSummaryComparator;

    /**
     * Takes every collaborator from the caller and creates no network clients itself. The cache
     * passed in is shared, not copied, so other holders of it see what this repository stores.
     */
    public FormInstanceEpisodeRepository(Executor diskIOExecutor,
            Executor mainThreadExecutor,
            Gson gson,
            PhrApi phrApi,
            FormDataApplicationApi formDataApplicationApi,
            ErrorCompensationApi errorCompensationApi,
            Executor serviceThreadExecutor,
            SessionData sessionData,
            ApiUrl apiUrl,
            LRUCache<String, EpisodeSummaryResponse> phrEpisodesCache,
            RealTimeMessageManager realTimeMessageManager,
            Context context)
    {
        mDiskIOExecutor = diskIOExecutor;
        mMainThreadExecutor = mainThreadExecutor;
        mGson = gson;
        mPhrApi = phrApi;
        mApplicationApi = formDataApplicationApi;
        mErrorCompensationApi = errorCompensationApi;
        mServiceThreadExecutor = serviceThreadExecutor;
        mSessionData = sessionData;
        mApiUrl = apiUrl;
        mPhrEpisodesCache = phrEpisodesCache;
        mRealTimeMessageManager = realTimeMessageManager;
        mLastOpenedActiveDoc = null;
        mContext = context;

        if (recordSummaryComparator == null)
        {
            // Reversing the operands gives descending order: a summary dated Tuesday sorts ahead
            // of one dated Monday.
            recordSummaryComparator = new Comparator<EncounterRecordSummary>()
            {
                @Override
                public int compare(EncounterRecordSummary o1, EncounterRecordSummary o2)
                {
                    if (o1 == null || o2 == null)
                    {
                        return 0; // equal
                    }
                    // sort descending order
                    // o2 date time > o1 date time
                    return o2.recordDate.compareTo(o1.recordDate);
                }
            };
        }

        // Creates the attachment and thumbnail directories up front, because updateLocalThumbnail
        // later looks for files in them by name.
        IOUtil.createStorageDirectory(PhrUtil.getPhrAttachmentDirectory(mContext));
        IOUtil.createStorageDirectory(PhrUtil.getPhrThumbnailDirectory(mContext));
    }

    /**
     * Builds a user/practice key, formatted with the default locale. For example, userId 7 and
     * practiceId 3 give "7/3".
     */
    public static String makeFormInstanceRecordCacheKey(int userId, int practiceId)
    {
        return String.format(Locale.getDefault(), "%1$d/%2$d", userId, practiceId);
    }

    /**
     * Builds the key for a form instance's cached summary, for example "abc/42" for form instance
     * abc and encounter 42. A fetch and a later save find the same entry only when both pass the
     * same encounter id.
     */
    public static String makeFormInstanceRecordCacheKey(String formInstanceId, int serverEncounterId)
    {
        return String.format(Locale.getDefault(), "%1$s/%2$d", formInstanceId, serverEncounterId);
    }

    /**
     * Builds the key from the two ids and defers to the string overload.
     */
    public EpisodeSummaryResponse lookupFormInstanceRecordInCache(String formInstanceId, int serverEncounterId)
    {
        String cacheKey = makeFormInstanceRecordCacheKey(formInstanceId, serverEncounterId);
        return lookupFormInstanceRecordInCache(cacheKey);
    }

    /**
     * Returns the cached summary for a prebuilt key. Returns null when the key is absent or the
     * cache holds nothing.
     */
    public EpisodeSummaryResponse lookupFormInstanceRecordInCache(String cacheKey)
    {
        if (mPhrEpisodesCache.isEmpty())
        {
            return null;
        }
        return mPhrEpisodesCache.get(cacheKey);
    }

    /**
     * Stores the response under the given key with no merging. Merging into an existing entry
     * happens in uploadAttachments.
     */
    public void addFormInstanceRecordToCache(EpisodeSummaryResponse episodeSummaryResponse, String cacheKey)
    {
        // add to cache keyed using form instance id and encounter id
        mPhrEpisodesCache.put(cacheKey, episodeSummaryResponse);
    }

    /**
     * Assembles an EpisodeSummaryResponse from the separate model objects and caches it. The key
     * uses the encounter's serverUniqueId, the same id uploadAttachments uses when it updates the
     * cache after a save.
     */
    public void addFormInstanceRecordToCache(Episode episode, Encounter encounter,
            EncounterSummary encounterSummary,
            User patientUser,
            FormInstanceLog formInstanceLog)
    {
        String cacheKey = makeFormInstanceRecordCacheKey(formInstanceLog.formInstanceId, encounter.serverUniqueId);

        EpisodeSummary episodeSummary = new EpisodeSummary(episode, encounter, encounterSummary);
        // re-create episode summary
        EpisodeSummaryResponse episodeSummaryResponse = new EpisodeSummaryResponse(episodeSummary,
                encounter,
                episode,
                patientUser,
                formInstanceLog,
                encounterSummary);
        // add to cache keyed using form instance id and encounter id
        addFormInstanceRecordToCache(episodeSummaryResponse, cacheKey);
    }

    /**
     * Walks every encounter summary and record summary of a fetched response and lets
     * updateLocalThumbnail attach any file already on disk. Null or empty summary lists, and null
     * encounter summaries, are skipped.
     */
    void updateLocalFilePath(List<EpisodeSummary> episodesSummary)
    {
        if (episodesSummary == null || episodesSummary.isEmpty())
        {
            return;
        }
        for (EpisodeSummary episodeSummary : episodesSummary)
        {
            List<EncounterSummary> encounterSummaryList = episodeSummary.encounterSummaryList;
            if (episodeSummary.encounterSummaryList == null || encounterSummaryList.isEmpty())
            {
                continue;
            }
            for (EncounterSummary encounterSummary : encounterSummaryList)
            {
                if (encounterSummary == null)
                {
                    continue;
                }

                List<EncounterRecordSummary> encounterRecordSummaryList = encounterSummary.encounterRecordSummaryList;
                if (encounterRecordSummaryList == null || encounterRecordSummaryList.isEmpty())
                {
                    continue;
                }
                for (EncounterRecordSummary encounterRecordSummary : encounterRecordSummaryList)
                {
                    updateLocalThumbnail(encounterRecordSummary);
                }
            }
        }
    }

    /**
     * Sets a record summary's local path when the matching file already exists on disk.
     * Attachments are looked up in the attachment directory under their original filename, or
     * under the file name from their URN when that is empty. PDF records use ert_<uuid>.png in the
     * thumbnail directory. If the file is absent, the summary is left unchanged.
     */
    void updateLocalThumbnail(EncounterRecordSummary encounterRecordSummary)
    {
        String urn = encounterRecordSummary.getAttachmentFileUrn();
        String fileName = encounterRecordSummary.attachmentOriginalFilename;
        if (TextUtils.isEmpty(fileName))
        {
            fileName = UrnBuilder.getFileName(urn);
        }
        // This check runs before the PDF branch picks its own name. A PDF record with neither an
        // original filename nor a URN file name therefore also returns here.
        if (TextUtils.isEmpty(fileName))
        {
            return;
        }
        // Record types other than attachment and PDF keep this empty directory.
        String directory = "";
        // record type 3: attachment, record type 1: pdf form
        if (encounterRecordSummary.recordTypeId == EncounterRecord.RECORD_TYPE_ATTACHMENT)
        {
            directory = PhrUtil.getPhrAttachmentDirectory(mContext);
        }
        else if (encounterRecordSummary.recordTypeId == EncounterRecord.RECORD_TYPE_PDF)
        {
            directory = PhrUtil.getPhrThumbnailDirectory(mContext);
            // For uuid 9f1c this gives ert_9f1c.png.
            fileName = String.format("%s_%s%s", "ert", encounterRecordSummary.uuid, ".png");
        }
        File file = new File(directory, fileName);
        if (file.exists())
        {
            encounterRecordSummary.setLocalFilePath(file.getPath());
        }
    }

    /**
     * After this, getRecentActiveRecord and getActiveRecord return null until a setter stores
     * another record.
     */
    @Override
    public void clearRecentOpenedRecordCache()
    {
        mLastOpenedActiveDoc = null;
    }

    @Override
    public PhrActiveRecord getRecentActiveRecord()
    {
        return mLastOpenedActiveDoc;
    }

    @Override
    public void setRecentActiveRecord(PhrActiveRecord activeRecord)
    {
        mLastOpenedActiveDoc = activeRecord;
    }

    /**
     * Forwards the request to the PHR API and relays either the reply or the Retrofit error
     * wrapped as a RepositoryError. With a null callback the result is dropped.
     */
    @Override
    public void buildThumbnail(BuildThumbnailRequest buildThumbnailRequest,
            final BaseRepository.Callback<BuildThumbnailResponse> callback)
    {
        mPhrApi.buildThumbnails(buildThumbnailRequest, new retrofit.Callback<BuildThumbnailResponse>()
        {
            @Override
            public void success(BuildThumbnailResponse buildThumbnailResponse, Response response)
            {
                if (callback != null)
                {
                    callback.success(buildThumbnailResponse);
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                if (callback != null)
                {
                    callback.failure(RepositoryError.retrofitError(error));
                }
            }
        });
    }

    @Override
    public void uploadRecordThumbnail(EncounterRecordSummary encounterRecordSummary,
            Bitmap thumbnailBitmap,
            final BaseRepository.Callback<BaseResponse> callback)
    {
    }

    @Override
    public void uploadRecordThumbnail(EncounterRecordSummary encounterRecordSummary,
            final BaseRepository.Callback<BaseResponse> callback)
    {
    }

    /**
     * Uploads field attachments. The attachment binary is uploaded as multipart
     *
     * @param practiceId
     * @param filePath
     * @param datagramInstance
     * @param callback
     */
    @Override
    public void uploadFieldAttachment(int practiceId, String filePath,
            DatagramInstance datagramInstance,
            final BaseRepository.Callback<BaseResponse> callback)
    {
        // The path is checked on the calling thread before anything is sent.
        File file = new File(filePath);
        // A missing file is reported at once as a local error, and no request is made.
        if (!file.exists())
        {
            if (callback != null)
            {
                callback.failure(RepositoryError.dbError(new FileNotFoundException(filePath)));
            }
            return;
        }

        // The MIME type comes from the file first. If that yields nothing, it is taken from the
        // URN held in the datagram's stringValue.
        String mime = Util.getMimeTypeFromFile(file);
        if (TextUtils.isEmpty(mime))
        {
            mime = UrnBuilder.getMime(datagramInstance.stringValue);
        }
        final UploadAttachmentRequest request = new UploadAttachmentRequest();
        request.enterpriseId = practiceId;
        request.encounterRecordUuid = datagramInstance.uuid;
        // Field uploads use request type 3, unlike the 1 and 2 used by the save chain. This
        // request also carries no path or urn.
        request.requestType = 3;
        // The start time lets the success log report the upload duration in milliseconds.
        final long start = System.currentTimeMillis();
        final TypedFile typedFile = new TypedFile(mime, file);
        mPhrApi.uploadAttachment(request, typedFile, new retrofit.Callback<BaseResponse>()
        {
            @Override
            public void success(BaseResponse baseResponse, Response response)
            {
                final long end = System.currentTimeMillis();
                Log.i(EpisodesAndEncounterViewModel.TAG_NAME, "attachment uploaded successfully : " + (end - start));
                if (callback != null)
                {
                    callback.success(baseResponse);
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                Log.e(EpisodesAndEncounterViewModel.TAG_NAME, "DgAttachment Upload file failed : " + request.encounterRecordUuid, error);
                if (callback != null)
                {
                    callback.failure(RepositoryError.retrofitError(error));
                }
            }
        });
    }

    @Override
    public void registerConnectivityListener(final BaseRepository.Callback<ResponseLiveData> connectivityListenerCallback)
    {
    }

    @Override
    public void sendRecord(PhrActiveRecord activeRecord, BaseRepository.Callback<BaseResponse> callback)
    {
        if (callback != null)
        {
            callback.failure(RepositoryError.dbError(new UnsupportedOperationException("sendRecord not implemented")));
        }
    }

    @Override
    public void sendRecords(List<String> recordUuids, int queueId, BaseRepository.Callback<BaseResponse> callback)
    {
        if (callback != null)
        {
            callback.failure(RepositoryError.dbError(new UnsupportedOperationException("sendRecords not implemented")));
        }
    }

    @Override
    public void getUserEpisodeSummary(int userId, BaseRepository.Callback<EpisodeSummaryByPractice> callback)
    {

    }

    @Override
    public void getUserEpisodeSummary(int userId, String recordUuids,
            BaseRepository.Callback<EpisodeSummaryByPractice> callback)
    {
        if (callback != null)
        {
            callback.failure(RepositoryError.dbError(new UnsupportedOperationException("getUserEpisodeSummary not implemented")));
        }

    }

    @Override
    public UserPdfForm getUserPdfForm(int practiceId, int patientUserId)
    {
        return null;
    }

    @Override
    public void getEpisodeSummary(int languageId,
            int practiceId,
            int patientUserId,
            int fetchCount,
            int lastEpisodeId,
            BaseRepository.Callback<EpisodeSummaryResponse> callback)
    {

    }

    @Override
    public void getPatientEpisodeSummary(int userId, BaseRepository.Callback<PatientEpisodeSummaryResponse> callback)
    {

    }

    @Override
    public void createRecentOpenedRecordCache(int practiceId, int pdfFormId, int pageNo, int scrollX, int scrollY, int fieldId, String fieldInstanceId, boolean modified, String strokes, String recognizedData, List<DatagramInstance> datagramInstances)
    {

    }

    @Override
    public RecentPdfFormCache getRecentOpenedRecordCache()
    {
        return null;
    }

    @Override
    public void savePdfFormRecord(Bitmap thumbnailBitmap, String inkData, PhrActiveRecord activeRecord, String productCode, BaseRepository.Callback<EpisodeSummaryResponse> responseCallback)
    {

    }

    @Override
    public void savePdfFormRecord(Bitmap thumbnailBitmap,
            String inkData, String inkRecognizedData,
            List<DatagramInstance> datagramInstanceList, PhrActiveRecord activeRecord,
            String productCode, BaseRepository.Callback<EpisodeSummaryResponse> responseCallback)
    {

    }

    @Override
    public void syncRecords()
    {

    }

    @Override
    public void unRegisterRealTimeMessengerCallback()
    {

    }

    @Override
    public void getFormInstanceApplicationEncounter(final int languageId, final User user, final FormInstanceLog formInstanceLog, final BaseRepository.Callback<EpisodeSummaryResponse> responseCallback)
    {

    }

    @Override
    public void setResponseCallback(BaseRepository.Callback<EpisodeSummaryResponse> callback)
    {

    }

    @Override
    public void createNewRecord(int patientUserId, int practiceId, int doctorUserId, int pdfFormId, Date recordDate, int demographyFormId, String externalEncounterId, BaseRepository.Callback<PhrActiveRecord> callback, int queueId)
    {

    }

    @Override
    public void createNewRecord(int patientUserId, int practiceId, int doctorUserId, int pdfFormId,
            Date recordDate, Episode episode, Encounter encounter, int demographyFormId,
            String externalEncounterId, BaseRepository.Callback<PhrActiveRecord> callback, int queueId)
    {

    }

    @Override
    public void openExistingRecord(EncounterRecordSummary recordSummary, int languageId, BaseRepository.Callback<PhrActiveRecord> callback, boolean makeReadOnly, int queueId, String externalEncounterId)
    {

    }

    /**
     * Reads the same field as getRecentActiveRecord. setActiveRecord likewise mirrors
     * setRecentActiveRecord.
     */
    public PhrActiveRecord getActiveRecord()
    {
        return mLastOpenedActiveDoc;
    }

    public void setActiveRecord(PhrActiveRecord phrActiveRecord)
    {
        mLastOpenedActiveDoc = phrActiveRecord;
    }

    /**
     * Finds the session prescription form whose uniqueId equals pdfFormId by a linear scan,
     * skipping null entries. Returns null when the session data is absent or invalid, or when no
     * form matches. Callers then build an active record with a null form.
     */
    PdfForm getPdfForm(int pdfFormId)
    {
        if (mSessionData == null || !mSessionData.isInstanceStateValid())
        {
            return null;
        }
        List<PdfForm> pdfForms = mSessionData.getPrescriptionForms();
        for(PdfForm pdfForm : pdfForms)
        {
            if (pdfForm == null)
            {
                continue;
            }
            if (pdfForm.uniqueId == pdfFormId)
            {
                return pdfForm;
            }
        }
        return null;
    }

    /**
     * Retrieve the episode summary of the form instance encounter, from cache or server
     *
     * @param userId
     * @param languageId
     * @param enterpriseId
     * @param formInstanceLog
     * @param callback
     */
    public void executeGetFormInstanceEpisodeSummary(int userId,
            int languageId,
            int enterpriseId,
            final FormInstanceLog formInstanceLog,
            final BaseRepository.Callback<EpisodeSummaryResponse> callback)
    {
        // The log's encounter id feeds the cache lookup, the server request and the cache key. A
        // repeat call with the same log therefore hits the entry stored below.
        final int encounterId = formInstanceLog.encounterId;
        // lookup up in cache
        EpisodeSummaryResponse episodeSummaryResponse = lookupFormInstanceRecordInCache(formInstanceLog.formInstanceId, encounterId);

        // A hit is returned synchronously on the caller's thread. This is the one path here that
        // calls the callback without a null check.
        if (episodeSummaryResponse != null)
        {
            // cache hit return result
            callback.success(episodeSummaryResponse);
            return;
        }

        // cache miss try web
        mPhrApi.getEncounterEpisodeSummary(userId, PHR_API_VERSION, languageId, enterpriseId, 10, 0, formInstanceLog.encounterId, new retrofit.Callback<EpisodeSummaryResponse>()
        {
            @Override
            public void success(EpisodeSummaryResponse episodeSummaryResponse, Response response)
            {
                // A null body is still passed to the callback as a success, but nothing is cached
                // for it.
                if (episodeSummaryResponse != null)
                {
                    // Picks this encounter's summary out of the returned episodes and stores it on
                    // the response as returned.
                    EncounterSummary encounterSummary = EpisodeUtil.lookupEncounterSummary(episodeSummaryResponse.episodesSummary, encounterId);

                    // Local paths are resolved before caching, so cached record summaries already
                    // point at any thumbnail or attachment found on disk.
                    updateLocalFilePath(episodeSummaryResponse.episodesSummary);

                    // attach the form instance log to the response
                    episodeSummaryResponse.formInstanceLog = formInstanceLog;
                    episodeSummaryResponse.encounterSummary = encounterSummary;

                    // Rebuilt from the same two values the lookup used, so the next call for this
                    // log is a cache hit.
                    String cacheKey = makeFormInstanceRecordCacheKey(formInstanceLog.formInstanceId, formInstanceLog.encounterId);

                    // add to cache keyed using form instance id and encounter id
                    addFormInstanceRecordToCache(episodeSummaryResponse, cacheKey);
                }
                if (callback != null)
                {
                    callback.success(episodeSummaryResponse);
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                if (callback != null)
                {
                    callback.failure(RepositoryError.retrofitError(error));
                }
            }
        });
    }

    /**
     * Builds a read-only active record for an existing record from the cache alone, without
     * calling the server. executeGetFormInstanceEpisodeSummary or a completed save must first have
     * cached this form instance and encounter. Success and both failures are reported
     * synchronously, and the callback must not be null.
     */
    public void openingExistingDocument(final int userId, final String formInstanceId,
            final int encounterId, final String recordUuid, final BaseRepository.Callback<PhrActiveRecord> callback)
    {
        // The last opened record is cleared here and is not replaced by the record built below.
        mLastOpenedActiveDoc = null;
        EpisodeSummaryResponse recordSummaryResponse = lookupFormInstanceRecordInCache(formInstanceId, encounterId);

        // A missing entry and one that reports itself invalid fail the same way.
        if (recordSummaryResponse == null || !recordSummaryResponse.isInstanceValid())
        {
            callback.failure(RepositoryError.dbError(new Exception("Episode summary not found")));
            return;
        }

        Encounter encounter = recordSummaryResponse.encounter;
        // The full record is located by uuid in the encounter's records. Its summary is looked up
        // separately in the summary list.
        EncounterRecord encounterRecord = EpisodeUtil.lookupEncounterRecord(encounter.encounterRecords, recordUuid);

        if (encounterRecord == null)
        {
            callback.failure(RepositoryError.dbError(new Exception("Encounter record not found")));
            return;
        }

        Episode episode = recordSummaryResponse.episode;
        FormInstanceLog formInstanceLog = recordSummaryResponse.formInstanceLog;
        EncounterSummary encounterSummary = recordSummaryResponse.encounterSummary;
        User user = recordSummaryResponse.user;
        // This may come back null; it is stored as is. A null summary makes the next saveRecord
        // create and append a new one.
        EncounterRecordSummary encounterRecordSummary = EpisodeUtil.lookupEncounterRecordSummary(encounterSummary.encounterRecordSummaryList,
                recordUuid);

        int enterpriseId = encounter.enterpriseId;
        int recordUserId = recordSummaryResponse.getUserId();
        int pdfFormId = encounterRecord.getPdfFormId();

        // The device id comes from the session. Input type and ink format come from the stored
        // record.
        int deviceId = mSessionData.getPhrDevice();

        // Null when the session has no form with this id.
        PdfForm formData = getPdfForm(pdfFormId);

        // mode 2: existing record
        PhrActiveRecord activeRecord = new PhrActiveRecord(2,
                recordUserId, enterpriseId, userId, recordUuid, formData,
                encounterRecord.inputTypeId,
                deviceId,
                encounterRecord.getInkFormatId(),
                encounterRecord.recordInstanceId,
                encounterRecord.clientRecordInstanceId,
                encounter.uuid,
                encounterRecord.datagramInstances,
                0);

        // record belongs to the form instance user so mark as false
        activeRecord.createUser = false;
        activeRecord.encounter = encounter;
        activeRecord.encounterSummary = encounterSummary;
        activeRecord.episode = episode;
        activeRecord.activeRecordSummary = encounterRecordSummary;
        activeRecord.activeRecord = encounterRecord;
        activeRecord.recordUser = user;
        activeRecord.summaryResponse = recordSummaryResponse;
        activeRecord.setFormInstanceLog(formInstanceLog);
        // Records from a form instance open as not editable.
        activeRecord.editAllowed = false;

        callback.success(activeRecord);
    }

    /**
     * Create new document for the form instance
     *
     * @param practiceId
     * @param doctorUserId
     * @param pdfFormId
     * @param episode
     * @param encounter
     * @param formInstanceLog
     * @param user
     * @param responseCallback
     */
    public void createNewRecord(int practiceId, int doctorUserId,
            int pdfFormId,
            Episode episode,
            Encounter encounter,
            FormInstanceLog formInstanceLog,
            User user,
            final BaseRepository.Callback<PhrActiveRecord> responseCallback)
    {
        // Clears the last opened record without storing the new one. The callback runs
        // synchronously and must not be null. The active record gets an empty uuid, with input
        // type and device taken from the session.
        mLastOpenedActiveDoc = null;

        // mode 1: new record
        PhrActiveRecord activeRecord = new PhrActiveRecord(1, user.userId,
                practiceId, doctorUserId, "",
                getPdfForm(pdfFormId),
                mSessionData.getPhrInputType(),
                mSessionData.getPhrDevice(),
                2,
                0);
        // No encounter summary or record summary is set, so the first saveRecord creates both. In
        // mode 1 it also creates a client record instance id and sets the PDF record type.
        activeRecord.episode = episode;
        activeRecord.encounter = encounter;
        activeRecord.encounterUuid = encounter.uuid;
        activeRecord.recordUser = user;
        activeRecord.setFormInstanceLog(formInstanceLog);
        // newly created record make as true
        activeRecord.createUser = true;

        responseCallback.success(activeRecord);
    }

    /**
     * Saves EncounterRecord (PDF + Ink)
     *
     * @param languageId
     * @param thumbnailBitmap
     * @param inkData
     * @param inkRecognizedData
     * @param activeRecord
     * @param productCode
     * @param encounterCallback
     */
    public void saveRecord(final int languageId,
            final Bitmap thumbnailBitmap,
            final String inkData,
            final String inkRecognizedData,
            final PhrActiveRecord activeRecord,
            final String productCode,
            final BaseRepository.Callback<EpisodeSummaryResponse> encounterCallback)
    {
        // All model building runs on the service executor, so the method returns at once. Results
        // arrive only through encounterCallback.
        mServiceThreadExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                //
                // Tasks
                //
                // 1) generate unique record uuid
                // 2) save thumbnail
                // 3) update mobile database model
                // 4) sync with server and upload attachments
                //

                Log.d(TAG, "Entered FormInstRepo.saveRec");
                // getRecentActiveRecord returns null from the start of the save onward.
                mLastOpenedActiveDoc = null;
                // Every save creates a new record uuid, even for an existing document. Identity
                // across saves lives in clientRecordInstanceId and the fields copied in the mode 2
                // branch.
                final String uuid = UUID.randomUUID().toString();

                final Date currentTime = EpisodeUtil.getRecordDateInUTC();
                String thumbnailFileUrn = "";
                String thumbnailFilePath = "";
                // With no thumbnail file, the URN and path stay empty strings. The empty URN is
                // still added to pdfFormData.thumbnails below.
                File thumbnailFile = EpisodeUtil.saveThumbnail(thumbnailBitmap, uuid, mContext);
                // thumbnail urn generated
                if (thumbnailFile != null)
                {
                    thumbnailFilePath = thumbnailFile.getPath();
                    thumbnailFileUrn = UrnBuilder.attachmentUrn(UrnBuilder.LOCATION_LOCAL, activeRecord.practiceId, thumbnailFile.getName(), "image/png");
                }
                final Encounter encounter = activeRecord.encounter;
                final Episode episode = activeRecord.episode;
                EncounterSummary encounterSummary = activeRecord.encounterSummary;
                // A document without an encounter summary gets a new one, stored back on the
                // active record so later saves take the update branch instead.
                if (encounterSummary == null)
                {
                    encounterSummary = activeRecord.encounterSummary = new EncounterSummary(activeRecord.doctorUserId,
                            currentTime,
                            "",
                            activeRecord.practiceId,
                            "", // last activity
                            1,
                            currentTime,
                            activeRecord.userId,
                            encounter.uuid);
                }
                else
                {
                    // An existing summary is only stamped with the new time and last action 2.
                    encounterSummary.lastUpdatedTime = currentTime;
                    encounterSummary.lastActionId = 2;
                }
                final EncounterRecord encounterRecord = new EncounterRecord();
                encounterRecord.uuid = uuid;
                encounterRecord.enterpriseId = activeRecord.practiceId;
                encounterRecord.userId = activeRecord.userId;
                encounterRecord.inputTypeId = activeRecord.getDeviceTypeId();
                encounterRecord.lastActionId = 1;
                encounterRecord.encounterUuid = activeRecord.getEncounterUuid();
                encounterRecord.recordDate = currentTime; // new record creation time
                // encounter updated time set to current time
                encounterRecord.lastUpdatedTime = currentTime;
                encounterRecord.status = 1;
                encounterRecord.languageId = languageId;

                // The record holds the same list object as the active record.
                // updateRecordDatagramInstance below therefore changes the instances this record
                // sends.
                encounterRecord.datagramInstances = activeRecord.datagramInstances;
                encounterRecord.updateVersion();// set version to local seq

                // set phr record type
                PdfFormData pdfFormData = new PdfFormData();
                pdfFormData.inkFormatId = activeRecord.getInkFormatId();
                pdfFormData.pdfFormId = activeRecord.getPdfFormId();
                pdfFormData.pdfFormUrn = activeRecord.getPdfFormUrn();
                pdfFormData.formSecurityId = activeRecord.getPdfFormSecurityId();
                pdfFormData.formTypeId = activeRecord.getPdfFormTypeId();

                pdfFormData.inkData = inkData;
                pdfFormData.inkRecognizedData = inkRecognizedData;
                pdfFormData.thumbnails.add(thumbnailFileUrn);
                pdfFormData.thumbnailPath = thumbnailFilePath;
                encounterRecord.pdfFormData = pdfFormData;

                // existing record (mode 2) keeps the identity of the opened record
                if (activeRecord.mode == 2)
                {
                    // After the first save, this is the record built by the previous save, because
                    // activeRecord.activeRecord is replaced below.
                    EncounterRecord existingRecord = activeRecord.activeRecord;
                    encounterRecord.recordTypeId = existingRecord.recordTypeId;
                    encounterRecord.recordGroupId = existingRecord.recordGroupId;
                    encounterRecord.serverDictionaryId = existingRecord.serverDictionaryId;
                    encounterRecord.recordInstanceId = existingRecord.recordInstanceId;
                    encounterRecord.recordInstanceTypeId = existingRecord.recordInstanceTypeId;
                    encounterRecord.clientRecordInstanceId = existingRecord.clientRecordInstanceId;
                }
                else
                {
                    // A new document gets its own client instance id. Later saves keep it through
                    // the mode 2 branch.
                    encounterRecord.clientRecordInstanceId = UUID.randomUUID().toString();
                    encounterRecord.recordTypeId = EncounterRecord.RECORD_TYPE_PDF;
                }
                // These encounter values are set after the branch and override the encounter uuid
                // taken earlier from the active record.
                encounterRecord.serverEncounterId = encounter.serverUniqueId;
                encounterRecord.encounterUuid = encounter.uuid;
                encounterRecord.episodeUuid = encounter.episodeUuid;

                // Storing the new record here makes the next save copy its identity from this one.
                activeRecord.activeRecord = encounterRecord;
                EncounterRecordSummary encounterRecordSummary = activeRecord.activeRecordSummary;
                // On the first save, the new summary is appended to the encounter summary's list,
                // with its local path at the new thumbnail. On later saves the existing summary is
                // rewritten in place, so the list does not gain another entry for the same
                // document.
                if (encounterRecordSummary == null)
                {
                    encounterRecordSummary = createEncounterRecordSummary(encounterRecord);
                    encounterRecordSummary.localFilePath = thumbnailFilePath;
                    activeRecord.activeRecordSummary = encounterRecordSummary;
                    if (encounterSummary.encounterRecordSummaryList == null)
                    {
                        encounterSummary.encounterRecordSummaryList = new ArrayList<EncounterRecordSummary>();
                    }
                    encounterSummary.encounterRecordSummaryList.add(encounterRecordSummary);
                }
                else
                {
                    updateEncounterRecordSummary(encounterRecordSummary, encounterRecord,
                            thumbnailFileUrn, thumbnailFilePath);
                }

                encounter.lastUpdatedTime = currentTime;
                // record added, set encounter last activity
                encounter.lastActionId = 2;
                //
                encounter.addEncounterRecord(encounterRecord);

                // Stamps ids on modified datagram instances before the sync. It uses the new
                // record's serverUniqueId as it stands before any server reply, narrowed to int.
                updateRecordDatagramInstance(activeRecord.doctorUserId, activeRecord.userId,
                        activeRecord.practiceId,
                        episode.serverUniqueId,
                        encounter.serverUniqueId,
                        (int) encounterRecord.serverUniqueId,
                        activeRecord.datagramInstances);

                // continue with save-application
                activeRecord.mode = 2;

                // The mode is already 2 here, so any later save of this active record takes the
                // existing-record branch, even if this sync fails. The owner and form instance log
                // come from the active record.
                executeSaveApplication(productCode, episode, encounter,
                        encounterSummary,
                        encounterRecord,
                        encounterRecordSummary,
                        activeRecord.recordUser,
                        activeRecord.mFormInstanceLog,
                        encounterCallback);

                Log.d(TAG, "Leave FormInstRepo.saveRec");
            }
        });
    }

    /**
     * Sends one episode, one encounter, the record owner and the product code in a periodic sync
     * request. On success it finds this encounter and record in the reply by uuid, merges the
     * server values into the local record and summary, builds the upload list and starts the
     * upload chain. A sync failure goes straight to the callback. A reply missing the encounter or
     * the record fails through postSaveFailure.
     */
    private void executeSaveApplication(String productCode,
            final Episode episode,
            final Encounter encounter,
            final EncounterSummary encounterSummary,
            final EncounterRecord encounterRecord,
            final EncounterRecordSummary encounterRecordSummary,
            final User recordOwnerUser,
            final FormInstanceLog formInstanceLog,
            final BaseRepository.Callback<EpisodeSummaryResponse> encounterCallback)
    {
        Log.d(TAG, "Entered FormInstRepo.execSave");
        List<Episode> episodeList = new ArrayList<Episode>();
        List<Encounter> encounterList = new ArrayList<Encounter>();
        episodeList.add(episode);
        encounterList.add(encounter);

        // sync episode, encounter and user with server
        SyncRecordRequest saveApplicationRequest = new SyncRecordRequest();
        saveApplicationRequest.setEpisodes(episodeList);
        saveApplicationRequest.setEncounters(encounterList);
        saveApplicationRequest.setUser(recordOwnerUser);
        saveApplicationRequest.setProductCode(productCode);

        // web api call
        mPhrApi.syncPeriodic(saveApplicationRequest, new retrofit.Callback<SyncRecordResponse>()
        {
            @Override
            public void success(final SyncRecordResponse syncRecordResponse, Response response)
            {
                Log.d(TAG, "FormInstRepo.execSave success");
                // Reply processing moves to the service executor, so merging and request building
                // run off the thread that delivers Retrofit callbacks.
                mServiceThreadExecutor.execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The encounter is matched on its local uuid, so the reply must echo the
                        // uuid that was sent.
                        Encounter returnedEncounter = EpisodeUtil.lookUpEncounter(syncRecordResponse.getEncounters(), encounter.uuid);
                        EncounterRecord returnedRecord;

                        if (returnedEncounter != null)
                        {
                            returnedRecord = EpisodeUtil.lookupEncounterRecord(returnedEncounter.encounterRecords, encounterRecord.uuid);
                            if (returnedRecord == null)
                            {
                                postSaveFailure(encounterCallback, "Encounter record not found");
                                return;
                            }
                            // The local record object is updated, not replaced. The encounter, the
                            // active record and the caller all hold it and see the server values.
                            encounterRecord.copyServerRecord(returnedRecord);

                            // update record summary
                            encounterRecordSummary.copyServerValues(encounterRecord.lastUpdatedTime,
                                    encounterRecord.recordGroupId,
                                    encounterRecord.dictionaryRecordDatagramId,
                                    encounterRecord.dictionaryRecordUuid,
                                    encounterRecord.dictionaryUuid,
                                    (int) encounterRecord.serverUniqueId,
                                    encounterRecord.recordInstanceId,
                                    encounterRecord.recordInstanceTypeId,
                                    encounterRecord.attachmentFileUrn,
                                    encounterRecord.attachmentThumbnailUrn,
                                    encounterRecord.attachmentFileType,
                                    encounterRecord.attachmentOriginalFilename,
                                    encounterRecord.documentTypeId,
                                    encounterRecord.documentClassId,
                                    encounterRecord.getThumbnails());

                            // Upload start:
                            // check datagrams

                            List<UploadAttachmentRequest> uploadAttachmentRequests = new ArrayList<UploadAttachmentRequest>();
                            // use local data gram instances, rather than returned from server
                            copyDatagramInstances(encounterRecord.uuid,
                                    encounterRecord.enterpriseId,
                                    encounterRecord.datagramInstances,
                                    returnedRecord.datagramInstances,
                                    uploadAttachmentRequests);

                            // attachment type 2: attachment file, 1: pdf form thumbnail
                            int attachmentType = 0;
                            String filePath = "";
                            String contentType = "";
                            // Attachment records send their original file with the stored MIME
                            // type. PDF records send the thumbnail path, with the MIME derived
                            // from the record's file URN. Any other type keeps type 0 and an empty
                            // path, which uploadAttachments skips.
                            if (encounterRecord.recordTypeId == EncounterRecord.RECORD_TYPE_ATTACHMENT)
                            {
                                attachmentType = 2;
                                filePath = encounterRecord.attachmentFilePath;
                                contentType = encounterRecord.attachmentMime;
                            }
                            else if (encounterRecord.recordTypeId == EncounterRecord.RECORD_TYPE_PDF)
                            {
                                attachmentType = 1;
                                filePath = encounterRecord.getPdfFormThumbnailPath();
                                contentType = UrnBuilder.getMime(encounterRecord.getFileUrn());
                            }

                            // update form instance
                            updateFormInstanceFromResponse(formInstanceLog, syncRecordResponse.getFormInstanceLogs());

                            // For attachment records this request carries the attachment file, not
                            // a thumbnail. It is appended after the datagram requests, so the
                            // record's own file is sent last.
                            UploadAttachmentRequest thumbnailUploadAttachmentRequest = createUploadRequest(attachmentType,
                                    encounterRecord.uuid,
                                    encounterRecord.enterpriseId,
                                    encounterRecord.getFileUrn(),
                                    filePath,
                                    contentType);

                            uploadAttachmentRequests.add(thumbnailUploadAttachmentRequest);

                            // The upload chain takes requests from the head of its own list. This
                            // field only counts them for log messages; it is reset to 0 before each
                            // chain starts, and uploadAttachments advances it by one per request.
                            mUploadRequestIndex = 0;
                            uploadAttachments(uploadAttachmentRequests, episode, encounter, encounterSummary,
                                    recordOwnerUser,
                                    formInstanceLog,
                                    encounterCallback);
                            // Upload end
                        }
                        else
                        {
                            postSaveFailure(encounterCallback, "Encounter not found");
                        }
                    }
                });
            }

            @Override
            public void failure(RetrofitError error)
            {
                if (error != null)
                {
                    Log.e(TAG, String.format("FormInstRepo.execSave failure %1$s", error.getMessage()));
                }
                // Sync failures reach the callback straight from the Retrofit callback, not
                // through the main-thread executor. No upload is attempted.
                if (encounterCallback != null)
                {
                    encounterCallback.failure(RepositoryError.retrofitError(error));
                }
            }
        });
    }

    /**
     * Wraps the message in an Exception and delivers it as a local error on the main-thread
     * executor. Used when a sync reply lacks the saved encounter or record.
     */
    private void postSaveFailure(final BaseRepository.Callback<EpisodeSummaryResponse> encounterCallback, final String message)
    {
        mMainThreadExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                if (encounterCallback != null)
                {
                    encounterCallback.failure(RepositoryError.dbError(new Exception(message)));
                }
            }
        });
    }

    /**
     * Uploads the queued requests one at a time: it takes the head of the list, then calls itself
     * again. The next call comes at once when a request is skipped, or from the Retrofit success
     * callback after an upload. For [datagram, thumbnail] it makes two uploads, and a third call
     * finds the list empty and finishes. The first failed upload stops the chain and is reported;
     * queued requests are not sent and the cache is not updated.
     */
    private void uploadAttachments(final List<UploadAttachmentRequest> uploadAttachmentRequests,
            final Episode episode,
            final Encounter encounter,
            final EncounterSummary encounterSummary,
            final User recordOwnerUser,
            final FormInstanceLog formInstanceLog,
            final BaseRepository.Callback<EpisodeSummaryResponse> encounterCallback)
    {
        String logEntry = "Entered FormInstRepo.uploadAtt";
        Log.d(TAG, logEntry);
        // End of the chain: merges the saved models into the cached summary for this form instance
        // and encounter, or creates the entry if none exists.
        if (uploadAttachmentRequests.isEmpty())
        {
            // update form-instance cache
            String cacheKey = makeFormInstanceRecordCacheKey(formInstanceLog.formInstanceId, encounter.serverUniqueId);
            EpisodeSummaryResponse episodeSummaryResponse = lookupFormInstanceRecordInCache(cacheKey);
            if (episodeSummaryResponse == null)
            {
                EpisodeSummary episodeSummary = new EpisodeSummary(episode, encounter, encounterSummary);
                episodeSummaryResponse = new EpisodeSummaryResponse(episodeSummary,
                        encounter,
                        episode,
                        recordOwnerUser,
                        formInstanceLog,
                        encounterSummary);
                // register to cache
                addFormInstanceRecordToCache(episodeSummaryResponse, cacheKey);
            }
            else
            {
                // An existing entry keeps its own objects. A null part takes the saved object, and
                // a present part copies the saved values, so references held by earlier callers
                // still see current data.
                if (episodeSummaryResponse.episode == null)
                {
                    episodeSummaryResponse.episode = episode;
                }
                else
                {
                    episodeSummaryResponse.episode.copy(episode, true);
                }
                if (episodeSummaryResponse.encounter == null)
                {
                    episodeSummaryResponse.encounter = encounter;
                }
                else
                {
                    episodeSummaryResponse.encounter.copy(encounter, true);
                }
                if (episodeSummaryResponse.encounterSummary == null)
                {
                    episodeSummaryResponse.encounterSummary = encounterSummary;
                }
                else
                {
                    // Only the record summary list is merged into a cached encounter summary. A
                    // null saved summary leaves the cached one unchanged.
                    if (encounterSummary != null)
                    {
                        episodeSummaryResponse.encounterSummary.update(encounterSummary.encounterRecordSummaryList);
                    }
                }

                // update active record if not null
                if (episodeSummaryResponse.activeRecord != null)
                {
                    // Points the cached active record at the merged objects, so it shares them
                    // with the cached response.
                    episodeSummaryResponse.activeRecord.episode = episodeSummaryResponse.episode;
                    episodeSummaryResponse.activeRecord.encounter = episodeSummaryResponse.encounter;
                    episodeSummaryResponse.activeRecord.encounterSummary = episodeSummaryResponse.encounterSummary;
                }
            }

            // The callback receives the cached response, not the objects passed in. It is posted
            // on the main-thread executor.
            final EpisodeSummaryResponse finalEpisodeSummaryResponse = episodeSummaryResponse;
            // no update request, success
            mMainThreadExecutor.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    if (encounterCallback != null)
                    {
                        encounterCallback.success(finalEpisodeSummaryResponse);
                    }
                }
            });
            logEntry = "Leaving FormInstRepo.uploadAtt 1";
            Log.d(TAG, logEntry);
            return;
        }
        // Removing the head changes the caller's list. Each recursive call gets the same list,
        // which drains as the chain goes on.
        final UploadAttachmentRequest request = uploadAttachmentRequests.remove(0);
        mUploadRequestIndex++;

        String path = request.path;
        // A request with no path is skipped and the chain moves on. A record without a thumbnail
        // still completes.
        if (TextUtils.isEmpty(path))
        {
            Log.i(EpisodesAndEncounterViewModel.TAG_NAME, String.format(Locale.getDefault(), "Uploading Attachment File path is empty [%d]: %s", mUploadRequestIndex, path));

            // invoke recursively
            uploadAttachments(uploadAttachmentRequests, episode, encounter, encounterSummary,
                    recordOwnerUser,
                    formInstanceLog,
                    encounterCallback);

            logEntry = "Leaving FormInstRepo.uploadAtt 2";
            Log.d(TAG, logEntry);
            return;
        }
        final File file = new File(path);
        // A path whose file no longer exists is also skipped, without failing the save.
        if (!file.exists())
        {
            Log.i(EpisodesAndEncounterViewModel.TAG_NAME, String.format(Locale.getDefault(), "Uploading Attachment File does not exist [%d]: %s", mUploadRequestIndex, path));
            // invoke recursively
            uploadAttachments(uploadAttachmentRequests, episode, encounter, encounterSummary,
                    recordOwnerUser,
                    formInstanceLog,
                    encounterCallback);

            logEntry = "Leaving FormInstRepo.uploadAtt 3";
            Log.d(TAG, logEntry);
            return;
        }
        // The request's own content type wins. The MIME detected from the file is only the
        // fallback.
        String mime = request.type;
        if (TextUtils.isEmpty(mime))
        {
            mime = Util.getMimeTypeFromFile(file);
        }

        final TypedFile typedFile = new TypedFile(mime, file);
        mPhrApi.uploadAttachment(request, typedFile, new retrofit.Callback<BaseResponse>()
        {
            @Override
            public void success(BaseResponse baseResponse, Response response)
            {
                // Only datagram uploads carry an instance. Clearing its modified flag records that
                // its file was sent, since copyDatagramInstances queues only instances still
                // marked modified.
                if (request.datagramInstance != null)
                {
                    // remove modified flag
                    request.datagramInstance.modified = false;
                }
                // The recursion runs inside the success callback. The next upload and the final
                // cache update start from the thread that delivers Retrofit callbacks.
                uploadAttachments(uploadAttachmentRequests, episode, encounter, encounterSummary, recordOwnerUser, formInstanceLog, encounterCallback);
                String logEntry = "Leaving FormInstRepo.uploadAtt 4 - success";
                Log.d(TAG, logEntry);
            }

            @Override
            public void failure(RetrofitError error)
            {
                String logEntry = String.format(Locale.getDefault(), "Leaving FormInstRepo.uploadAtt 5 - failure failed [%d]: %s", mUploadRequestIndex, path);
                Log.d(TAG, logEntry);
                // The failure goes directly from the Retrofit callback, not through the
                // main-thread executor.
                if (encounterCallback != null)
                {
                    encounterCallback.failure(RepositoryError.retrofitError(error));
                }
            }
        });
    }

    /**
     * Posts the serialized form to the validation endpoint and hands back a JsonReader over the
     * raw response body. The reader is opened here but not read or closed, so the callback owns
     * reading and closing it. An error while opening the body is reported as a local error.
     */
    public void executeValidateApplication(TypedByteArray typedByteArray, final BaseRepository.Callback<JsonReader> callback)
    {
        mErrorCompensationApi.validatePdfForm(typedByteArray, new retrofit.Callback<Response>()
        {
            @Override
            public void success(Response response, Response response2)
            {
                JsonReader jsonReader = null;
                try
                {
                    InputStreamReader inputStreamReader = new InputStreamReader(response.getBody().in());
                    jsonReader = new JsonReader(inputStreamReader);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    if (callback != null)
                    {
                        callback.failure(RepositoryError.dbError(e));
                    }
                    return;
                }
                if (callback != null)
                {
                    callback.success(jsonReader);
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                if (callback != null)
                {
                    callback.failure(RepositoryError.retrofitError(error));
                }
            }
        });
    }

    /**
     * Submits the serialized application and returns the same response object that was passed in.
     */
    public void executeSubmitApplication(TypedByteArray typedByteArray,
            final EpisodeSummaryResponse episodeSummaryResponse,
            final BaseRepository.Callback<EpisodeSummaryResponse> encounterCallback)
    {
        mApplicationApi.submitApplication(typedByteArray, new retrofit.Callback<FormDataSubmitApplicationResponse>()
        {
            @Override
            public void success(FormDataSubmitApplicationResponse applicationResponse, Response response)
            {
                // A null reply sets errorInfo to null, so stale error info from an earlier submit
                // is not kept.
                episodeSummaryResponse.errorInfo = applicationResponse != null ? applicationResponse.getErrorInfo() : null;
                if (encounterCallback != null)
                {
                    encounterCallback.success(episodeSummaryResponse);
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                if (encounterCallback != null)
                {
                    encounterCallback.failure(RepositoryError.retrofitError(error));
                }
            }
        });
    }

    /**
     * Create attachment details
     *
     * @param attachmentType
     * @param encounterRecordUuid
     * @param enterpriseId
     * @param attachmentUrn
     * @param filePath
     * @param fileContentType
     * @return upload request
     */
    private UploadAttachmentRequest createUploadRequest(int attachmentType,
            String encounterRecordUuid,
            int enterpriseId,
            String attachmentUrn,
            String filePath,
            String fileContentType)
    {
        UploadAttachmentRequest request = new UploadAttachmentRequest();
        request.enterpriseId = enterpriseId;
        request.encounterRecordUuid = encounterRecordUuid;
        request.requestType = attachmentType;
        request.urn = attachmentUrn;
        request.path = filePath;
        request.type = fileContentType;

        return request;
    }

    /**
     * Update modified data gram instances with the record ids and, if present, the attachment urn
     *
     * @param doctorUserId
     * @param patientUserId
     * @param practiceId
     * @param episodeId
     * @param encounterId
     * @param encounterRecordId
     * @param datagramInstanceList
     */
    private void updateRecordDatagramInstance(int doctorUserId,
            int patientUserId,
            int practiceId,
            int episodeId,
            int encounterId,
            int encounterRecordId,
            List<DatagramInstance> datagramInstanceList)
    {
        // Null or empty lists return at once. Null entries in the list are skipped.
        if (datagramInstanceList == null || datagramInstanceList.isEmpty())
        {
            return;
        }
        for (DatagramInstance datagramInstance : datagramInstanceList)
        {
            if (datagramInstance == null)
            {
                continue;
            }
            // Unmodified instances keep their existing ids.
            if (!datagramInstance.modified)
            {
                // not modified
                continue;
            }
            datagramInstance.patientUserId = patientUserId;
            datagramInstance.createdByUserId = doctorUserId;
            datagramInstance.episodeId = episodeId;
            datagramInstance.encounterId = encounterId;
            datagramInstance.encounterRecordId = encounterRecordId;
            // if the data gram contains file path, then update the file url
            if (!TextUtils.isEmpty(datagramInstance.attachmentPath))
            {
                // The URN is built from the attachment path and MIME. The instance stays marked
                // modified, so copyDatagramInstances queues its file after the sync.
                datagramInstance.stringValue = UrnBuilder.attachmentUrn(UrnBuilder.LOCATION_LOCAL,
                        practiceId,
                        datagramInstance.attachmentPath,
                        datagramInstance.mimeType);
            }
            else
            {
                // An instance without a file has nothing to upload, so stamping its ids finishes
                // it.
                datagramInstance.modified = false;
            }
        }
    }

    /**
     * Copies a record's descriptive and server fields into a new summary. The thumbnail list is a
     * new list filled from the record's, so adding to or clearing one list leaves the other
     * unchanged. localFilePath starts as the record's attachment path, and callers may replace it.
     */
    private EncounterRecordSummary createEncounterRecordSummary(EncounterRecord encounterRecord)
    {
        EncounterRecordSummary encounterRecordSummary = new EncounterRecordSummary();
        encounterRecordSummary.recordTypeId = encounterRecord.recordTypeId;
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
        encounterRecordSummary.documentTypeId = encounterRecord.documentTypeId;
        encounterRecordSummary.documentClassId = encounterRecord.documentClassId;

        encounterRecordSummary.pdfThumbnails = new ArrayList<>();

        if (encounterRecord.getThumbnailList() != null)
        {
            encounterRecordSummary.pdfThumbnails.addAll(encounterRecord.getThumbnailList());
        }
        encounterRecordSummary.localFilePath = encounterRecord.attachmentFilePath;
        encounterRecordSummary.attachmentMime = encounterRecord.attachmentMime;

        return encounterRecordSummary;
    }

    /**
     * Rewrites an existing summary to describe the newly saved record, including its new uuid. The
     * thumbnails are cleared and replaced by the single new URN, and the local path points at the
     * new thumbnail. Record type, enterprise, language and description keep their old values.
     */
    private void updateEncounterRecordSummary(EncounterRecordSummary encounterRecordSummary,
            EncounterRecord encounterRecord,
            String thumbnailFileUrn,
            String thumbnailFilePath)

    {
        if (encounterRecordSummary.pdfThumbnails == null)
        {
            encounterRecordSummary.pdfThumbnails = new ArrayList<>();
        }
        encounterRecordSummary.pdfThumbnails.clear();
        encounterRecordSummary.uuid = encounterRecord.uuid;
        encounterRecordSummary.inputTypeId = encounterRecord.inputTypeId;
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
        encounterRecordSummary.documentTypeId = encounterRecord.documentTypeId;
        encounterRecordSummary.documentClassId = encounterRecord.documentClassId;
        encounterRecordSummary.syncStatus = encounterRecord.status;
        encounterRecordSummary.localFilePath = thumbnailFilePath;

        encounterRecordSummary.pdfThumbnails.add(thumbnailFileUrn);

        encounterRecordSummary.lastUpdatedTime = encounterRecord.lastUpdatedTime;
        encounterRecordSummary.lastActionId = 2;
    }

    /**
     * Mark encounter record as deleted and update the record encounters
     *
     * @param encounterRecordUuidList
     * @param episodeSummaryResponse
     * @param episodeSummaryResponseCallback
     */
    public void executeDeleteRecords(final List<String> encounterRecordUuidList,
            final EpisodeSummaryResponse episodeSummaryResponse,
            final BaseRepository.Callback<EpisodeSummaryResponse> episodeSummaryResponseCallback)
    {
        // request is a list of record uuid's
        EncounterRecordDeleteRequest encounterRecordDeleteRequest = new EncounterRecordDeleteRequest();
        // The request is only the list of record uuids plus the API version.
        encounterRecordDeleteRequest.encounterRecordUuids = encounterRecordUuidList;
        encounterRecordDeleteRequest.version = PHR_API_VERSION;

        mPhrApi.deleteRecords(encounterRecordDeleteRequest, new retrofit.Callback<EncounterRecordDeleteResponse>()
        {
            @Override
            public void success(EncounterRecordDeleteResponse encounterRecordDeleteResponse, Response response)
            {
                // The server reply is merged into the caller's response, and that same response is
                // returned. The success callback is called without a null check.
                deleteRecords(episodeSummaryResponse.episodesSummary, encounterRecordDeleteResponse, encounterRecordUuidList);
                episodeSummaryResponseCallback.success(episodeSummaryResponse);
            }

            @Override
            public void failure(RetrofitError error)
            {
                if (episodeSummaryResponseCallback != null)
                {
                    episodeSummaryResponseCallback.failure(RepositoryError.retrofitError(error));
                }
            }
        });
    }

    /**
     * Update local data model with server data
     *
     * @param cacheEpisodeSummaryList
     * @param encounterRecordDeleteResponse
     * @param encounterRecordUuidList
     */
    private void deleteRecords(List<EpisodeSummary> cacheEpisodeSummaryList,
            EncounterRecordDeleteResponse encounterRecordDeleteResponse,
            List<String> encounterRecordUuidList)
    {
        // Nothing is merged when the reply, its encounter summaries or the local list is missing
        // or empty.
        if (encounterRecordDeleteResponse == null)
        {
            return;
        }
        List<EncounterSummary> encounterSummaryList = encounterRecordDeleteResponse.encounterSummaryList;

        if (encounterSummaryList == null || encounterSummaryList.isEmpty())
        {
            return;
        }

        if (cacheEpisodeSummaryList == null || cacheEpisodeSummaryList.isEmpty())
        {
            return;
        }
        // merge server returned update to local model. Copy server returned models to local model
        for (EncounterSummary encounterSummary : encounterSummaryList)
        {
            if (encounterSummary == null)
            {
                continue;
            }

            // Encounters are matched on both encounter uuid and episode uuid. Returned summaries
            // with no local match are ignored.
            EncounterSummary localEncounterSummary = EpisodeUtil.lookUpEncounterSummary(encounterSummary.uuid,
                    encounterSummary.episodeUuid,
                    cacheEpisodeSummaryList);
            if (localEncounterSummary == null)
            {
                continue;
            }
            // copy returned encounter summary to cache entry
            localEncounterSummary.copy(encounterSummary);

            // lookup encounter in episode summary list
            Encounter encounter = EpisodeUtil.lookUpEncounter(encounterSummary.uuid, encounterSummary.episodeUuid, cacheEpisodeSummaryList);

            for (String encounterRecordUuid : encounterRecordUuidList)
            {
                // read from encounter summary and update local encounter summary model and if avail encounter model
                EncounterRecordSummary returnedEncounterRecordSummary = EpisodeUtil.lookupEncounterRecordSummary(encounterSummary.encounterRecordSummaryList,
                        encounterRecordUuid);
                // Only uuids the server reports as deleted are applied. A uuid missing from the
                // reply, or present but not deleted, leaves local state unchanged.
                if (returnedEncounterRecordSummary == null || !returnedEncounterRecordSummary.isDeleted())
                {
                    continue;
                }
                // fetch corresponding encounter summary
                EncounterRecordSummary encounterRecordSummary = EpisodeUtil.lookupEncounterRecordSummary(localEncounterSummary.encounterRecordSummaryList,
                        encounterRecordUuid);
                if (encounterRecordSummary != null)
                {
                    // Only the last action and the update time are copied. The summary stays in
                    // the local list and is not removed.
                    encounterRecordSummary.lastActionId = returnedEncounterRecordSummary.lastActionId;
                    encounterRecordSummary.lastUpdatedTime = returnedEncounterRecordSummary.lastUpdatedTime;
                }
                // if encounter is available, update the record's last activity
                if (encounter != null)
                {
                    // The full encounter may be absent from the cached list; then only the record
                    // summary is updated.
                    EncounterRecord encounterRecord = EpisodeUtil.lookupEncounterRecord(encounter.encounterRecords, encounterRecordUuid);
                    if (encounterRecord != null)
                    {
                        encounterRecord.lastActionId = returnedEncounterRecordSummary.lastActionId;
                        encounterRecord.lastUpdatedTime = returnedEncounterRecordSummary.lastUpdatedTime;
                    }
                }
            }
        }
    }

    /**
     * Update existing data gram instances. Also add attachment request for data gram instance
     * which have updated file path
     *
     * @param encounterRecordUuid
     * @param enterpriseId
     * @param localDatagramInstanceList
     * @param returnedServerDatagramInstanceList
     * @param uploadAttachmentRequestList
     */
    private void copyDatagramInstances(String encounterRecordUuid,
            int enterpriseId,
            List<DatagramInstance> localDatagramInstanceList,
            List<DatagramInstance> returnedServerDatagramInstanceList,
            List<UploadAttachmentRequest> uploadAttachmentRequestList)
    {
        // With nothing returned by the server, local instances stay as they are and no datagram
        // upload is queued.
        if (returnedServerDatagramInstanceList == null || returnedServerDatagramInstanceList.isEmpty())
        {
            // no dg in server return and is local, do nothing
            return;
        }

        if (localDatagramInstanceList == null)
        {
            localDatagramInstanceList = new ArrayList<>();
        }

        // With no local instances, the server's are taken as they are and nothing is uploaded.
        if (localDatagramInstanceList.isEmpty())
        {
            // copy server data grams
            localDatagramInstanceList.addAll(returnedServerDatagramInstanceList);
            // nothing to upload
        }
        else
        {
            // lookup corresponding data grams
            // copy all returned data gram content to local datagram. do not add the server
            // datagram
            for (DatagramInstance localDatagramInstance : localDatagramInstanceList)
            {
                if (localDatagramInstance == null)
                {
                    continue;
                }
                // Matching is by uuid, ignoring case. Local instances the server did not return
                // keep their values and are not queued.
                DatagramInstance returnedServerDatagramInstance = lookupDatagramInstance(localDatagramInstance.uuid,
                        returnedServerDatagramInstanceList);
                if (returnedServerDatagramInstance == null)
                {
                    continue;
                }
                // copy from server datagram to local datagram
                localDatagramInstance.copy(returnedServerDatagramInstance);

                // Only instances still marked modified and holding a local file path are queued.
                // Each uses attachment type 2, with stringValue as the request urn.
                if (localDatagramInstance.modified && !TextUtils.isEmpty(localDatagramInstance.attachmentPath))
                {
                    // create upload request
                    UploadAttachmentRequest request = createUploadRequest(2,
                            encounterRecordUuid,
                            enterpriseId,
                            localDatagramInstance.stringValue,
                            localDatagramInstance.attachmentPath,
                            localDatagramInstance.mimeType);
                    // add local data gram reference so that modified property can
                    // be reset after upload
                    request.datagramInstance = localDatagramInstance;
                    uploadAttachmentRequestList.add(request);
                }
            }
        }
    }

    /**
     * Returns the first non-null instance whose uuid equals the given one, ignoring case, or null.
     * Entries with a null uuid are skipped.
     */
    private DatagramInstance lookupDatagramInstance(String uuid, List<DatagramInstance> datagramInstanceList)
    {
        for (DatagramInstance datagramInstance : datagramInstanceList)
        {
            if (datagramInstance == null || datagramInstance.uuid == null)
            {
                continue;
            }
            if (datagramInstance.uuid.equalsIgnoreCase(uuid))
            {
                return datagramInstance;
            }
        }
        return null;
    }

    /**
     * Update local from server
     *
     * @param formInstanceLog
     * @param returnedFormInstanceLogList
     */
    private void updateFormInstanceFromResponse(FormInstanceLog formInstanceLog, List<FormInstanceLog> returnedFormInstanceLogList)
    {
        // Matches on uniqueId and copies the first matching server entry into the local log in
        // place. No match leaves the log unchanged.
        if (formInstanceLog == null || returnedFormInstanceLogList == null || returnedFormInstanceLogList.size() == 0)
        {
            return;
        }
        for (FormInstanceLog returnedFormInstanceLog : returnedFormInstanceLogList)
        {
            if (returnedFormInstanceLog == null)
            {
                continue;
            }
            if (returnedFormInstanceLog.uniqueId == formInstanceLog.uniqueId)
            {
                // copy from server to local instance
                formInstanceLog.copyFrom(returnedFormInstanceLog);
                break;
            }
        }
    }

    @Override
    public void createNewFromExisting(PhrActiveRecord existingRecord,
            int demographyFormId,
            BaseRepository.Callback<PhrActiveRecord> callback,
            String strokes)
    {
        if (callback != null)
        {
            callback.failure(RepositoryError.dbError(new UnsupportedOperationException("createNewFromExisting not implemented")));
        }
    }

    @Override
    public void submitApplication(Bitmap thumbnailBitmap,
            String inkData,
            String inkRecognizedData,
            PhrActiveRecord phrActiveRecord,
            TypedByteArray submitApplicationRequestTypedByteArray,
            String productCode,
            BaseRepository.Callback<FormDataSubmitApplicationResponse> callback)
    {

    }

    @Override
    public void createRecordWithAttachments(final AttachmentMedia attachmentMedia,
            final List<AttachmentMedia> attachmentMediaList,
            final int documentClassId,
            final int documentTypeId,
            String productCode,
            final int languageId,
            final Address practice,
            final int doctorUserId,
            final User recordOwnerUser,
            int createdByUserId,
            final String createdByFlag,
            final int createdByMode,
            final String externalEncounterId,
            final BaseRepository.Callback<EncounterRecordUpdateResponse> responseCallback)
    {

    }

    @Override
    public void deleteRecords(List<String> encounterRecordUuids,
            EpisodeSummaryResponse episodeSummaryResponse,
            BaseRepository.Callback<EpisodeSummaryResponse> callback)
    {

    }

    @Override
    public void saveAttachmentPHR(String path, int languageId, String description, String name, String mime,
            PhrActiveRecord activeRecord, String productCode,
            BaseRepository.Callback<EpisodeSummaryResponse> responseCallback)
    {

    }

    @Override
    public void saveImageAttachmentStrokes(final Bitmap thumbnailBitmap,
            final PhrActiveRecord activeRecord,
            final EncounterRecord encounterRecord,
            final String productCode,
            final String inkData,
            final String filePath,
            final BaseRepository.Callback<EpisodeSummaryResponse> encounterCallback)
    {
    }

    /**
     * Adds a file as a new attachment record to the encounter in episodeResponse and saves it
     * through the same sync and upload chain as saveRecord. The work runs on the service executor.
     * episodeResponse must carry its episode, encounter, encounter summary and user, all of which
     * are changed in place.
     */
    public void saveAttachmentRecord(final int languageId,
            final String attachmentFilePath,
            final int practiceId,
            final String fileDescription,
            final String fileName,
            final String fileContentType,
            final int documentTypeId,
            final int documentClassId,
            final FormInstanceLog formInstanceLog,
            final EpisodeSummaryResponse episodeResponse,
            final String productCode,
            final BaseRepository.Callback<EpisodeSummaryResponse> encounterCallback)
    {
        mServiceThreadExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                //
                // Tasks
                //
                // 1) generate unique record uuid
                // 2) update mobile database model
                // 3) sync with server and upload the binary file
                //
                final Episode episode = episodeResponse.episode;
                final Encounter encounter = episodeResponse.encounter;
                EncounterSummary encounterSummary = episodeResponse.encounterSummary;
                final User patientUser = episodeResponse.user;

                // create new record for attachment
                final String uuid = UUID.randomUUID().toString();

                final Date currentTime = EpisodeUtil.getRecordDateInUTC();

                // The extension falls back to bin. "scan.report.pdf" has its last dot at index 11
                // and gives pdf. "README" has no dot and "notes." ends in a dot, so both give bin.
                String fileExtName = "bin";

                int indexOfDot = fileName.lastIndexOf('.');
                if (indexOfDot >= 0 && indexOfDot + 1 < fileName.length())
                {
                    fileExtName = fileName.substring(indexOfDot + 1);
                }
                // The record file name, such as era_<uuid>.pdf, goes only into the URN. The upload
                // later reads the file at attachmentFilePath.
                String recordFileName = "era_" + uuid + "." + fileExtName;

                String fileUrn = UrnBuilder.attachmentUrn(UrnBuilder.LOCATION_LOCAL, practiceId, recordFileName, fileContentType);
                // now create attachment record
                final EncounterRecord encounterRecord = new EncounterRecord();
                encounterRecord.uuid = uuid;
                encounterRecord.enterpriseId = practiceId;
                encounterRecord.userId = patientUser.getUserId();
                encounterRecord.lastActionId = 1;
                encounterRecord.encounterUuid = encounter.uuid;
                encounterRecord.recordDate = currentTime; // new record creation time
                encounterRecord.lastUpdatedTime = currentTime; // encounter updated time set to current time
                encounterRecord.status = 1;
                encounterRecord.languageId = languageId;
                encounterRecord.recordDescription = fileDescription;
                encounterRecord.recordTypeId = EncounterRecord.RECORD_TYPE_ATTACHMENT;
                encounterRecord.clientRecordInstanceId = UUID.randomUUID().toString();

                encounterRecord.serverEncounterId = encounter.serverUniqueId;
                encounterRecord.encounterUuid = encounter.uuid;
                encounterRecord.episodeUuid = encounter.episodeUuid;

                encounterRecord.attachmentFileUrn = fileUrn;
                encounterRecord.attachmentFilePath = attachmentFilePath;
                encounterRecord.attachmentMime = fileContentType;

                encounterRecord.documentClassId = documentClassId;
                encounterRecord.documentTypeId = documentTypeId;

                encounterRecord.updateVersion();

                // update local model
                EncounterRecordSummary encounterRecordSummary = createEncounterRecordSummary(encounterRecord);
                // The summary's local path is the original file path, the same path the upload
                // reads.
                encounterRecordSummary.localFilePath = attachmentFilePath;

                if (encounterSummary.encounterRecordSummaryList == null)
                {
                    encounterSummary.encounterRecordSummaryList = new ArrayList<EncounterRecordSummary>();
                }
                // Each call appends one new summary, since every attachment becomes its own
                // record.
                encounterSummary.encounterRecordSummaryList.add(encounterRecordSummary);
                encounter.lastUpdatedTime = currentTime;
                encounter.lastActionId = 2;

                encounter.addEncounterRecord(encounterRecord);

                // The patient from episodeResponse is sent as the record owner in the sync
                // request. Because the record type is attachment, executeSaveApplication uploads
                // the original file.
                executeSaveApplication(productCode, episode, encounter,
                        encounterSummary,
                        encounterRecord,
                        encounterRecordSummary,
                        patientUser,
                        formInstanceLog,
                        encounterCallback);
            }
        });
    }
}
