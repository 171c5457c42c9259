/*
 * Downloads encounter-record attachments into app storage and uploads attachment files to the PHR
 * server, using two OkHttp clients built once in the constructor. A download moves from the
 * service executor to an OkHttp async call, then to the disk executor to write the body, and
 * finally to the main-thread executor, where the caller's Callback gets either the record with its
 * local path set or a failure. A synchronized list of file names, shared by both record kinds,
 * marks files in flight, so a second request for the same name gets failure(null) until the first
 * one ends. Uploads send a multipart form of a JSON part and the file, and their outcome is only
 * logged.
 */
package in.zalsavio.videocon.restclient.repository;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;

import in.zalsavio.videocon.restclient.ApiRequestInterceptor;
import in.zalsavio.videocon.restclient.ApiUrl;
import in.zalsavio.videocon.restclient.PhrUtil;
import in.zalsavio.videocon.restclient.SimpleDnsResolver;
import in.zalsavio.videocon.restclient.UrnBuilder;
import in.zalsavio.videocon.restclient.api.PhrApi;
import in.zalsavio.videocon.restclient.dto.UploadAttachmentRequest;
import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.util.IOUtil;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

public class PhrFileLocalRepository implements PhrFileRepository {
    static final String TAG_NAME = PhrFileLocalRepository.class.getSimpleName();

    /**
     * Runs saveAttachment's file writes so they stay off the service executor and OkHttp's
     * callback threads.
     */
    Executor mDiskIOExecutor;
    /**
     * Every Callback success or failure in this class is posted through this executor, so callers
     * receive results only on it.
     */
    Executor mMainThreadExecutor;
    /**
     * Runs the setup of each download and upload; a single download passes through it twice, once
     * in downloadAttachment and again in executeDownloadAttachment.
     */
    Executor mServiceThreadExecutor;

    PhrApi mPhrApi;
    /**
     * Supplies apiBaseUrl for both the download and the upload URLs; getDownloadUrl returns an
     * empty string when it is null.
     */
    ApiUrl mApiUrl;

    /**
     * Serializes the UploadAttachmentRequest into the partJson form field of each upload.
     */
    Gson mGson;

    Context mContext;
    SessionData mSessionData;

    /**
     * Upload and download use separate client instances with identical settings, both created by
     * createConnection.
     */
    OkHttpClient mUploadOkHttpClient;
    OkHttpClient mDownloadOkHttpClient;

    /**
     * File names from UrnBuilder.getFileName for downloads now in progress. It is changed from
     * service, OkHttp and disk threads, hence the synchronized wrapper. A name is added before the
     * disk check in downloadAttachment and removed when the download ends through an existing
     * file, a network error, a non-success status or the end of saveAttachment.
     */
    List<String> mDownloadPendingRecords = Collections.synchronizedList(new ArrayList<>());

    /**
     * Stores the injected collaborators and builds both HTTP clients at once, so the other methods
     * can use mUploadOkHttpClient and mDownloadOkHttpClient without null checks.
     */
    @Inject
    public PhrFileLocalRepository(Executor diskIOExecutor,
                                  Executor mainThreadExecutor,
                                  Executor serviceThreadExecutor,
                                  PhrApi phrApi,
                                  ApiUrl apiUrl,
                                  SessionData sessionData,
                                  Context context) {

        mDiskIOExecutor = diskIOExecutor;
        mMainThreadExecutor = mainThreadExecutor;
        mServiceThreadExecutor = serviceThreadExecutor;
        mPhrApi = phrApi;
        mApiUrl = apiUrl;
        mGson = new Gson();
        mSessionData = sessionData;
        mContext = context;

        // Must come after mSessionData is assigned, because each client's ApiRequestInterceptor is
        // built from that field.
        createConnection();
    }

    /**
     * Returns at once; the upload runs in the background and nothing reports its result back to
     * the caller.
     */
    @Override
    public void uploadFile(final String encounterRecordUuid,
                           final String urn,
                           final TypedFile attachmentFile,
                           final int attachmentRequestType,
                           final int enterpriseId) {
        executeUploadFile(encounterRecordUuid, urn, attachmentFile, attachmentRequestType, enterpriseId, mGson);
    }

    @Override
    public void uploadFiles() {

    }

    /**
     * The URL is built by Util from the base URL, URN, practice id and record uuid; callers in
     * this class pass the record's enterpriseId as practiceId.
     */
    @Override
    public String getDownloadUrl(String urn, int practiceId, String recordUuid) {
        if (mApiUrl == null)
            return "";

        return Util.getPhrAttachmentDownloadUrl(
                    mApiUrl.apiBaseUrl,
                    urn,
                    practiceId,
                    recordUuid);
    }

    /**
     * Walks the encounters on the service executor, skipping null encounters and encounters
     * without records, and starts one independent download per record. Results arrive per record,
     * so the callback can fire many times for one call, in whatever order the downloads finish.
     */
    @Override
    public void downloadFiles(final List<Encounter> encounterList, final BaseRepository.Callback<EncounterRecord> callback) {
        mServiceThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {

                // A null or empty list returns without invoking the callback at all.
                if (encounterList == null || encounterList.size() == 0)
                    return;

                for (Encounter encounter : encounterList) {
                    if (encounter == null)
                        continue;

                    List<EncounterRecord> encounterRecordList = encounter.getEncounterRecords();
                    if (encounterRecordList == null || encounterRecordList.size() == 0)
                        continue;

                    for (EncounterRecord eRecord : encounterRecordList) {
                        // Null records are passed through as well; downloadAttachment drops them
                        // without calling back.
                        downloadAttachment(eRecord, callback);
                    }
                }

            }
        });
    }

    @Override
    public void downloadFile(EncounterRecord encounterRecord, BaseRepository.Callback<EncounterRecord> encounterRecordCallback) {
        downloadAttachment(encounterRecord, encounterRecordCallback);
    }

    @Override
    public void downloadFile(EncounterRecordSummary encounterRecordSummary,
                             BaseRepository.Callback<EncounterRecordSummary> encounterRecordSummaryCallback) {
        downloadAttachment(encounterRecordSummary, encounterRecordSummaryCallback);
    }

    @Override
    public void downloadPdfForm(int languageId, PdfForm pdfForm, BaseRepository.Callback<PdfForm> pdfFormCallback) {

    }


    /**
     * Builds each client only when it is not yet set, so repeated calls keep the existing
     * instances. The connect timeout is 30000 ms, that is 30 seconds; read and write timeouts of 0
     * mean OkHttp applies no time limit to transfers. Each client gets its own
     * ApiRequestInterceptor, built from the session data, and its own SimpleDnsResolver.
     */
    void createConnection() {
        if (mUploadOkHttpClient == null) {
            mUploadOkHttpClient = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(30000, TimeUnit.MILLISECONDS)
                    .readTimeout(00000, TimeUnit.MILLISECONDS)
                    .writeTimeout(00000, TimeUnit.MILLISECONDS)
                    .addInterceptor(new ApiRequestInterceptor(mSessionData))
                    .dns(new SimpleDnsResolver())
                    .build();
        }

        if (mDownloadOkHttpClient == null) {
            mDownloadOkHttpClient = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(30000, TimeUnit.MILLISECONDS)
                    .readTimeout(00000, TimeUnit.MILLISECONDS)
                    .writeTimeout(00000, TimeUnit.MILLISECONDS)
                    .addInterceptor(new ApiRequestInterceptor(mSessionData))
                    .dns(new SimpleDnsResolver())
                    .build();
        }
    }


    /**
     * A null record returns with no callback. Otherwise, on the service executor, it derives the
     * file name from the record's file URN, reserves that name, picks a directory by record type,
     * and either reports an already saved file at once or hands off to executeDownloadAttachment.
     */
    void downloadAttachment(final EncounterRecord encounterRecord, final BaseRepository.Callback<EncounterRecord> callback) {
        if (encounterRecord == null)
            return;

        mServiceThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {

                long startTime = System.currentTimeMillis();

                int recordType = encounterRecord.recordTypeId;
                String encounterRecordUuid = encounterRecord.uuid;

                String urn = encounterRecord.getFileUrn();

                // The file name, not the record uuid, keys both the file on disk and the in-flight
                // check, so two records whose URNs give the same name share one file and one
                // reservation.
                String fileName = UrnBuilder.getFileName(urn);

                // Check if the file is already being downloaded
                if (isDownloading(fileName)) {
                    // A duplicate request gets failure(null). Failed statuses and failed saves
                    // also pass null, so the argument alone cannot tell these cases apart.
                    mMainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.failure(null);
                        }
                    });
                    return;
                }

                // The name is reserved before the disk check, so every later path must release it:
                // the existing-file branch below does so directly, and otherwise
                // executeDownloadAttachment's handlers or saveAttachment do it.
                addToDownloadPendingList(fileName);

                // Record type 3 is an attachment, 1 a thumbnail
                String directoryName = "";
                // Only these two record types choose a directory; any other type leaves
                // directoryName empty.
                if (recordType == EncounterRecord.RECORD_TYPE_ATTACHMENT) {
                    directoryName = PhrUtil.getPhrAttachmentDirectory(mContext);
                } else if (recordType == EncounterRecord.RECORD_TYPE_PDF) {
                    directoryName = PhrUtil.getPhrThumbnailDirectory(mContext);
                }

                File file = new File(directoryName, fileName);

                // Any existing file counts as complete, with no size or timestamp check. The
                // record is pointed at it and success is posted without network access.
                if (file.exists()) {

                    String filePath = file.getPath();
                    updateEncounterRecordAndUI(filePath, encounterRecord, callback);
                    removeFromDownloadPendingList(fileName);

                    long endTime = System.currentTimeMillis();
                    // Logs, in milliseconds, how long the cache-hit path took for this record
                    // uuid.
                    Log.d(TAG_NAME, "Check file and updated time : " + encounterRecord.uuid + " : " + (endTime - startTime));
                    return;
                }

                executeDownloadAttachment(urn, file, encounterRecord, callback);
            }
        });
    }

    /**
     * Same flow as the EncounterRecord overload, except that the URN comes from
     * getAttachmentFileUrn and success sets the summary's single local file path.
     */
    void downloadAttachment(final EncounterRecordSummary encounterRecord,
                            final BaseRepository.Callback<EncounterRecordSummary> callback) {
        if (encounterRecord == null)
            return;

        mServiceThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {

                long startTime = System.currentTimeMillis();

                int recordType = encounterRecord.recordTypeId;
                String encounterRecordUuid = encounterRecord.uuid;

                String urn = encounterRecord.getAttachmentFileUrn();

                String fileName = UrnBuilder.getFileName(urn);

                // Check if the file is already being downloaded
                boolean isFileDownloading = isDownloading(fileName);
                if (isFileDownloading) {
                    mMainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.failure(null);
                        }
                    });
                    return;
                }

                addToDownloadPendingList(fileName);

                // Record type 3 is an attachment, 1 a thumbnail
                String directoryName = "";
                if (recordType == EncounterRecord.RECORD_TYPE_ATTACHMENT) {
                    directoryName = PhrUtil.getPhrAttachmentDirectory(mContext);
                } else if (recordType == EncounterRecord.RECORD_TYPE_PDF) {
                    directoryName = PhrUtil.getPhrThumbnailDirectory(mContext);
                }

                File file = new File(directoryName, fileName);

                if (file.exists()) {

                    String filePath = file.getPath();
                    updateEncounterRecordAndUI(filePath, encounterRecord, callback);
                    removeFromDownloadPendingList(fileName);

                    long endTime = System.currentTimeMillis();
                    Log.d(TAG_NAME, "Check file and updated time : " + encounterRecord.uuid + " : " + (endTime - startTime));
                    return;
                }

                executeDownloadAttachment(urn, file, encounterRecord, callback);

            }
        });
    }

    /**
     * Duplicates are allowed; each add needs a matching removeFromDownloadPendingList call, and
     * remove takes out only one occurrence.
     */
    void addToDownloadPendingList(final String fileName) {
        mDownloadPendingRecords.add(fileName);
    }

    /**
     * An empty list or an empty or null name is a no-op, so the "" passed when the file is null
     * never changes the list.
     */
    void removeFromDownloadPendingList(final String fileName) {
        if (mDownloadPendingRecords.size() == 0 || TextUtils.isEmpty(fileName))
            return;

        mDownloadPendingRecords.remove(fileName);
    }

    /**
     * False for an empty or null name, so a URN that gives no file name is never treated as in
     * flight.
     */
    boolean isDownloading(final String fileName) {
        if (mDownloadPendingRecords.size() > 0 &&
                !TextUtils.isEmpty(fileName) && mDownloadPendingRecords.contains(fileName))
            return true;

        return false;
    }

    /**
     * Builds a GET for the record's download URL and enqueues it on the download client, so both
     * handlers run on OkHttp's threads, not on the service executor. A 2xx response hands the body
     * to saveAttachment, which then closes it. A network error or a non-2xx status releases the
     * pending name and reports failure through the main-thread executor.
     */
    public void executeDownloadAttachment(final String urn, final File file,
                                          final EncounterRecord encounterRecord,
                                          final BaseRepository.Callback<EncounterRecord> callback) {

        mServiceThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Start time for the duration logged by both handlers.
                final long start = System.currentTimeMillis();

                String url = getDownloadUrl(urn, encounterRecord.enterpriseId, encounterRecord.uuid);

                Request request = new Request.Builder()
                        .url(url)
                        .build();

                mDownloadOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(final Call call, final IOException e) {

                        long end = System.currentTimeMillis();
                        Log.d(TAG_NAME, "Download Failed : " + encounterRecord.uuid + " : " + (end - start));
                        // Falls back to "", which removeFromDownloadPendingList ignores.
                        String fileName = file != null ? file.getName() : "";
                        removeFromDownloadPendingList(fileName);

                        mMainThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                String url = call.request().url().toString();
                                // The IOException is wrapped in a RepositoryError built from a
                                // Retrofit network error that carries the request URL. This is the
                                // only failure in this class that passes a non-null error to the
                                // callback.
                                callback.failure(RepositoryError.retrofitError(RetrofitError.networkError(url, e)));

                            }
                        });
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) throws IOException {

                        if (response.isSuccessful()) {
                            long end = System.currentTimeMillis();
                            Log.d(TAG_NAME, "Download Completed : " + encounterRecord.uuid + " : " + (end - start));
                            // The body is not closed here; saveAttachment closes it in its finally
                            // block after copying.
                            saveAttachment(response.body(), file, encounterRecord, callback);
                        } else {
                            // Closed right away because the body of a failed status is never read.
                            response.close();
                            String fileName = file != null ? file.getName() : "";
                            removeFromDownloadPendingList(fileName);

                            mMainThreadExecutor.execute(new Runnable() {
                                public void run() {
                                    long end = System.currentTimeMillis();
                                    Log.d(TAG_NAME, "Download Failed : " + encounterRecord.uuid + " : " + (end - start));
                                    callback.failure(null);
                                }
                            });
                        }

                    }

                });
            }
        });


    }

    /**
     * Same request and handler flow as the EncounterRecord overload, reporting to an
     * EncounterRecordSummary callback.
     */
    public void executeDownloadAttachment(final String urn, final File file,
                                          final EncounterRecordSummary encounterRecord,
                                          final BaseRepository.Callback<EncounterRecordSummary> callback) {

        mServiceThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final long start = System.currentTimeMillis();

                String url = getDownloadUrl(urn, encounterRecord.enterpriseId, encounterRecord.uuid);

                Request request = new Request.Builder()
                        .url(url)
                        .build();

                mDownloadOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(final Call call, final IOException e) {

                        long end = System.currentTimeMillis();
                        Log.d(TAG_NAME, "Download Failed : " + encounterRecord.uuid + " : " + (end - start));
                        String fileName = file != null ? file.getName() : "";
                        removeFromDownloadPendingList(fileName);

                        mMainThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                String url = call.request().url().toString();
                                callback.failure(RepositoryError.retrofitError(RetrofitError.networkError(url, e)));

                            }
                        });
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) throws IOException {

                        if (response.isSuccessful()) {
                            long end = System.currentTimeMillis();
                            Log.d(TAG_NAME, "Download Completed : " + encounterRecord.uuid + " : " + (end - start));
                            // saveAttachment takes over the body and closes it after writing.
                            saveAttachment(response.body(), file, encounterRecord, callback);
                        } else {
                            String fileName = file != null ? file.getName() : "";
                            removeFromDownloadPendingList(fileName);

                            mMainThreadExecutor.execute(new Runnable() {
                                public void run() {
                                    long end = System.currentTimeMillis();
                                    Log.d(TAG_NAME, "Download Failed : " + encounterRecord.uuid + " : " + (end - start));
                                    callback.failure(null);
                                }
                            });
                        }

                    }

                });
            }
        });


    }

    /**
     * Writes the body to the file on the disk executor and returns false at once; the real outcome
     * reaches the caller only through callback. It creates the parent directory and the file,
     * streams the body with IOUtil.copyFile, then stamps the file's modification time. A failed
     * copy deletes the file, which matters because downloadAttachment treats any existing file as
     * a finished download.
     */
    boolean saveAttachment(final ResponseBody responseBody, final File file,
                                      final EncounterRecord encounterRecord,
                                      final BaseRepository.Callback<EncounterRecord> callback) {

        mDiskIOExecutor.execute(new Runnable() {
            @Override
            public void run() {

                long startTime = System.currentTimeMillis();
                Log.w(TAG_NAME, "Disk IO : saveAttachment started");

                boolean success = false;
                try {
                    if (responseBody != null && file != null) {

                        // Stays 0, the epoch, when the record has no last updated time.
                        long lastModifiedTime = 0;
                        if (encounterRecord.getLastUpdatedTime() != null) {
                            lastModifiedTime = encounterRecord.getLastUpdatedTime().getTime();
                        }

                        IOUtil.createParentDirectory(file);
                        if (!file.exists()) {
                            file.createNewFile();
                        }

                        success = IOUtil.copyFile(file, responseBody);

                        // Use the record's last updated time as the file's modified time
                        try {
                            // Best effort: a refused timestamp change is ignored, and success
                            // depends only on copyFile.
                            file.setLastModified(lastModifiedTime);
                        } catch (SecurityException se) {

                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG_NAME, "saving attachment failed : " + encounterRecord.uuid + e.getLocalizedMessage());
                } finally {
                    // Closes the body after both a finished copy and an IOException, releasing the
                    // HTTP connection.
                    if (responseBody != null) {
                        responseBody.close();
                    }
                }

                if (file != null) {
                    if (!success) {
                        file.delete();
                    }
                    // The pending name is released before the callback is posted, so a retry
                    // started from the callback is not rejected as a duplicate.
                    removeFromDownloadPendingList(file.getName());
                }

                if (success) {
                    String filePath = file.getPath();
                    // Runs on the disk thread: the record's path field is set here and success is
                    // then posted to the main-thread executor.
                    updateEncounterRecordAndUI(filePath, encounterRecord, callback);
                } else {

                    mMainThreadExecutor.execute(new Runnable() {
                        public void run() {
                            callback.failure(null);
                        }
                    });
                }

                long endTime = System.currentTimeMillis();
                Log.w(TAG_NAME, "Disk IO : saveAttachment completed : " + (endTime - startTime));
            }
        });

        // The same false on every call; it only means the write was scheduled.
        return false;
    }

    /**
     * Same thread hand-off as the EncounterRecord overload, reading lastUpdatedTime as a field.
     * Here the modification time is set before the parent directory and file are created.
     */
    boolean saveAttachment(final ResponseBody responseBody, final File file,
                           final EncounterRecordSummary encounterRecordSummary,
                           final BaseRepository.Callback<EncounterRecordSummary> callback) {

        mDiskIOExecutor.execute(new Runnable() {
            @Override
            public void run() {

                long startTime = System.currentTimeMillis();
                Log.w(TAG_NAME, "Disk IO : saveAttachment started");

                boolean success = false;
                try {
                    if (responseBody != null && file != null) {

                        long lastModifiedTime = 0;
                        if (encounterRecordSummary.lastUpdatedTime != null) {
                            lastModifiedTime = encounterRecordSummary.lastUpdatedTime.getTime();
                        }

                        // Use the record's last updated time as the file's modified time
                        try {
                            file.setLastModified(lastModifiedTime);
                        } catch (SecurityException se) {

                        }

                        IOUtil.createParentDirectory(file);
                        if (!file.exists()) {
                            file.createNewFile();
                        }

                        success = IOUtil.copyFile(file, responseBody);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG_NAME, "saving attachment failed : " + encounterRecordSummary.uuid + e.getLocalizedMessage());
                } finally {
                    if (responseBody != null) {
                        responseBody.close();
                    }
                }

                if (file != null) {
                    // The pending name is released before success or failure is posted.
                    removeFromDownloadPendingList(file.getName());
                }

                if (success) {
                    String filePath = file.getPath();
                    updateEncounterRecordAndUI(filePath, encounterRecordSummary, callback);
                } else {

                    mMainThreadExecutor.execute(new Runnable() {
                        public void run() {
                            callback.failure(null);
                        }
                    });
                }

                long endTime = System.currentTimeMillis();
                Log.w(TAG_NAME, "Disk IO : saveAttachment completed : " + (endTime - startTime));
            }
        });

        return false;
    }

    /**
     * Sets the path field for the record's type on the calling thread, which is the service or the
     * disk executor, then posts success. Records of any other type get no path but still report
     * success.
     */
    void updateEncounterRecordAndUI(final String path, final EncounterRecord encounterRecord,
                                    final BaseRepository.Callback<EncounterRecord> callback) {

        if (encounterRecord.recordTypeId == EncounterRecord.RECORD_TYPE_ATTACHMENT) {
            encounterRecord.setAttachmentLocalPath(path);
        } else if (encounterRecord.recordTypeId == EncounterRecord.RECORD_TYPE_PDF) {
            encounterRecord.setPdfFormThumbnailPath(path);
        }

        mMainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.success(encounterRecord);
            }
        });
    }

    /**
     * Summaries hold a single local path whatever their type, so no type check is made.
     */
    void updateEncounterRecordAndUI(final String path, final EncounterRecordSummary encounterRecord,
                                    final BaseRepository.Callback<EncounterRecordSummary> callback) {

        encounterRecord.setLocalFilePath(path);

        mMainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.success(encounterRecord);
            }
        });
    }

    /**
     * Builds a multipart POST on the service executor and enqueues it on the upload client.
     * Results are only logged; nothing is reported back. A null attachment, a missing file or an
     * unparseable MIME type ends the task silently. The gson argument is not used; mGson
     * serializes the DTO.
     */
    public void executeUploadFile(final String encounterRecordUuid,
                                  final String urn,
                                  final TypedFile attachmentFile,
                                  final int attachmentRequestType,
                                  final int enterpriseId,
                                  Gson gson) {

        mServiceThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {

                final long start = System.currentTimeMillis();

                if (attachmentFile == null)
                    return;

                // The DTO carries the enterprise, the record uuid and the request type; it is sent
                // as the JSON form part.
                UploadAttachmentRequest dto = new UploadAttachmentRequest();

                dto.enterpriseId = enterpriseId;
                dto.encounterRecordUuid = encounterRecordUuid;
                dto.requestType = attachmentRequestType;

                File file = attachmentFile.file();

                if (file != null && file.exists()) {
                    // The size stays 0 if reading the length throws a SecurityException; it only
                    // feeds the log line.
                    long size = 0;
                    try {
                        size = file.length();
                    } catch (SecurityException se) {

                    }

                    // Integer kilobytes, for the log only: 2048 bytes gives 2, 1500 gives 1, and
                    // 500 gives 0.
                    final long fileSize = size > 0 ? size / 1024 : 0;

                    String partJson = mGson.toJson(dto);

                    // Takes the text after the last dot, lowercased: "Scan.Report.JPG" gives
                    // "jpg". With no dot, lastIndexOf returns -1, so the substring starts at 0 and
                    // the whole name is used.
                    String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase();
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                    // Falls back to the type derived from the URN when MimeTypeMap knows no type
                    // for the extension.
                    if (TextUtils.isEmpty(mimeType))
                        mimeType = UrnBuilder.getMime(urn);

                    // OkHttp's MediaType.parse returns null for a malformed type string, which the
                    // check below turns into a silent return.
                    MediaType mediaType = MediaType.parse(mimeType);

                    String url = Util.getPhrAttachmentUploadUrl(mApiUrl.apiBaseUrl);
                    if (mediaType == null)
                        return;

                    // A form with two parts: partJson holds the serialized DTO, and partFile
                    // streams the file under its own name with the detected media type.
                    RequestBody body = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("partJson", partJson)
                            .addFormDataPart("partFile", file.getName(),
                                    RequestBody.create(mediaType, file))
                            .build();

                    Request request = new Request.Builder()
                            .url(url)
                            .post(body)
                            .build();

                    final long startApi = System.currentTimeMillis();

                    okhttp3.Callback callBackInterface = new okhttp3.Callback() {
                        @Override
                        public void onFailure(final Call call, final IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            if (response.isSuccessful()) {
                                long end = System.currentTimeMillis();
                                // Measured from the start of the task, so the time includes
                                // building the request as well as the network transfer.
                                long time = end - start;                // Milliseconds
                                // Logged under the view model's tag instead of this class's
                                // TAG_NAME.
                                Log.i(EpisodesAndEncounterViewModel.TAG_NAME,
                                        "Upload Thumbnail : Size - " + fileSize + ", Time - " + time);
                            } else {
                                Log.d(TAG_NAME, "Uploaded failed");
                            }
                            // Closed for both success and failure statuses so the connection is
                            // released; the body is never read.
                            response.close();

                        }

                    };

                    // enqueue returns at once, and the callback runs later on an OkHttp thread.
                    mUploadOkHttpClient.newCall(request).enqueue(callBackInterface);

                }

            }
        });
    }

}
