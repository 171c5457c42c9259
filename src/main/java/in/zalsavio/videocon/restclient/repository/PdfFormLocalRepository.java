/*
 * Supplies PDF form lists for a practice and downloads form files and recognizer dictionary
 * resources to device storage. Form lists come first from an in-memory SparseArray cache, then
 * from session data filtered to forms assigned to the current user, then from FormApi, and they
 * can be persisted gzipped into an EntityDao row. File work runs on the service executor: a stored
 * file is reused, otherwise a dedicated OkHttpClient fetches it and the disk executor writes it.
 * Progress is reported by setting PdfForm.state and posting callbacks on the main executor.
 * mDownloadingPdfForms, locked on itself, keeps one form from being fetched twice at once, and
 * mCallbacks collects the listeners that batch downloads broadcast to.
 */
package in.zalsavio.videocon.restclient.repository;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;

import in.zalsavio.videocon.restclient.ApiRequestInterceptor;
import in.zalsavio.videocon.restclient.ApiUrl;
import in.zalsavio.videocon.restclient.PhrUtil;
import in.zalsavio.videocon.restclient.SimpleDnsResolver;
import in.zalsavio.videocon.restclient.api.FormApi;
import in.zalsavio.videocon.restclient.dto.PdfFormsResponse;
import in.zalsavio.videocon.restclient.model.AttachmentUrn;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserPdfForm;
import in.zalsavio.videocon.restclient.util.IOUtil;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PdfFormLocalRepository implements PdfFormRepository {
    static final String TAG = PdfFormLocalRepository.class.getSimpleName();
    Executor mDiskIOExecutor;
    Executor mMainThreadExecutor;
    Executor mServiceThreadExecutor;
    /**
     * Ids of forms with a download in flight; adds, removes and scans synchronize on this list. An
     * id leaves it on network or HTTP failure, when a tagged queued call is cancelled, or once the
     * body has been written or rejected.
     */
    ArrayList<Integer> mDownloadingPdfForms = new ArrayList<>();
    /**
     * In-memory form lists keyed by getCacheKey, which combines the form group and practice ids.
     */
    SparseArray<PdfFormsResponse> mPracticePdfFormList = new SparseArray<>();
    EntityDao mEntityDao;
    Gson mGson;
    SessionData mSessionData;
    User mUser;
    OkHttpClient mDownloadOkHttpClient;
    Context mContext;
    FormApi mFormApi;
    ApiUrl mApiUrl;
    /**
     * Overwritten by every getPdfForms call and read later by getCacheKey(practiceId) and
     * fetchFromSessionData, so those lookups use the most recent group passed in.
     */
    int mFormGroupId;

    List<Call> mEnqueuedCalls = Collections.synchronizedList(new ArrayList<Call>());

    /**
     * Listeners that receive the broadcasts from HttpCallback and savePdfFormFile via
     * notifyUpdate; a callback is added at most once.
     */
    List<BaseRepository.Callback<PdfForm>> mCallbacks = Collections.synchronizedList(new ArrayList<>());

    /**
     * mUser is read from the session data only once, here, so getUserId reflects the user at
     * construction time. The download client is built last because its interceptor needs
     * mSessionData.
     */
    @Inject
    public PdfFormLocalRepository(Executor diskIOExecutor, Executor mainThreadExecutor, Executor serviceThreadExecutor, EntityDao entityDao, FormApi formApi,
                                  Gson gson,  ApiUrl apiUrl, SessionData sessionData, Context context) {
        mDiskIOExecutor = diskIOExecutor;
        mMainThreadExecutor = mainThreadExecutor;
        mServiceThreadExecutor = serviceThreadExecutor;
        mEntityDao = entityDao;
        mFormApi = formApi;
        mGson = gson;
        mSessionData = sessionData;
        mApiUrl = apiUrl;
        mUser = mSessionData != null ? mSessionData.getUser() : null;
        mContext = context;
        createConnection();
    }

    /**
     * Returns 0 when no user is known, so assignment lookups and saved entities then use user id
     * 0.
     */
    int getUserId() {
        return mUser != null ? mUser.getUserId() : 0;
    }

    @Override
    public void getPdfForms(int languageId, final int practiceId, int formGroupId, final BaseRepository.Callback<PdfFormsResponse> callback) {
        mFormGroupId = formGroupId;
        PdfFormsResponse list = getPracticeFormList(practiceId);
        // A cached list with at least one form is delivered at once on the caller's thread after
        // deleted forms are dropped. A missing or empty entry falls through to session data and
        // then the network.
        if (list != null && list.pdfForms != null && list.pdfForms.size() != 0) {
            list.pdfForms = filterDeletedForms(list.pdfForms);
            callback.success(list);
            return;
        }
        fetchFromSessionData(languageId, practiceId, mMainThreadExecutor, callback);
    }

    @Override
    public void downloadPdfForm(int languageId, final PdfForm pdfForm, boolean updateForm, BaseRepository.Callback<PdfForm> callback) {
        // The callback can fire several times for one call: with state 3, then with state 8 or 5,
        // then again from executeDownloadPdfForm. Each post carries the same mutable PdfForm, so a
        // callback sees whatever state the object holds when its runnable runs.
        mServiceThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (pdfForm == null) {
                    return;
                }
                pdfForm.state = 3;
                mMainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.success(pdfForm);
                        }
                    }
                });
                String sdCardDirectory = PhrUtil.loadPdfFormStorageDirectory(mContext);
                String filename = getPdfFileName(pdfForm);

                // With updateForm true the storage check is skipped, forcing a new download that
                // overwrites the same file name.
                File pdfFileInSdCard = updateForm ? null : readPdfFormInSdCard(filename, sdCardDirectory);
                if (pdfFileInSdCard == null) {
                    pdfForm.state = 5;
                    pdfForm.localFilePath = "";
                    // executeDownloadPdfForm returns without doing anything if this id is already
                    // downloading; in that case only the state-5 callback below is posted.
                    executeDownloadPdfForm(languageId, pdfForm, mMainThreadExecutor, mDiskIOExecutor, callback);
                } else {
                    pdfForm.state = 8;
                    pdfForm.localFilePath = pdfFileInSdCard.getPath();
                }
                mMainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.success(pdfForm);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void downloadPdfFormRecognizerDicRes(int languageId, PdfForm pdfForm, BaseRepository.Callback<PdfForm> responseCallback) {
        mServiceThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the caller's thread because executeDownloadRecogniserDicRes checks the
                // file system before it sends any request.
                executeDownloadRecogniserDicRes(languageId, pdfForm, mMainThreadExecutor, mDiskIOExecutor, responseCallback);
            }
        });
    }

    @Override
    public void saveToDb(int practiceId, PdfFormsResponse pdfFormsResponse) {
        // Persists the list under the current user's id, on the disk executor.
        saveToDb(pdfFormsResponse, practiceId, getUserId(), mDiskIOExecutor);
    }

    @Override
    public List<Integer> getDownloadingForms() {
        // Returns the live list, not a copy; OkHttp and disk threads change it under its own lock.
        return mDownloadingPdfForms != null ? mDownloadingPdfForms : Collections.<Integer>emptyList();
    }

    @Override
    public void getPdfFormFile(int languageId, PdfForm pdfForm, boolean updateForm, BaseRepository.Callback<PdfForm> callback) {
        fetchPdfFormFile(languageId, pdfForm, updateForm, callback);
    }

    @Override
    public void getPdfFormFiles(int languageId, List<PdfForm> pdfForms, boolean updateForm, BaseRepository.Callback<PdfForm> callback) {
        fetchPdfFormFiles(languageId, pdfForms, updateForm, callback);
    }

    /**
     * Builds the client only once. It uses a 30-second connect timeout, and read and write
     * timeouts of 0, which OkHttp treats as no limit. Every request passes through
     * ApiRequestInterceptor with the session data and resolves hosts with SimpleDnsResolver.
     */
    void createConnection() {
        if (mDownloadOkHttpClient == null) {
            mDownloadOkHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(30000, TimeUnit.MILLISECONDS)
                    .readTimeout(0, TimeUnit.MILLISECONDS)
                    .writeTimeout(0, TimeUnit.MILLISECONDS)
                    .addInterceptor(new ApiRequestInterceptor(mSessionData))
                    .dns(new SimpleDnsResolver())
                    .build();
        }
    }

    /**
     * If no forms for the current mFormGroupId survive deletion filtering, this falls back to the
     * network. Otherwise it keeps only the forms of this practice that the user's UserPdfForm
     * lists as assigned, posts them and caches them. With no matching UserPdfForm the list is
     * empty, and it is still delivered and cached; a later getPdfForms treats that empty entry as
     * a miss and looks again.
     */
    void fetchFromSessionData(final int languageId, final int practiceId, final Executor mainThreadExecutor, final BaseRepository.Callback<PdfFormsResponse> callback) {
        final List<PdfForm> pdfForms = mSessionData != null ? filterDeletedForms(mSessionData.getPdfForms(mFormGroupId)) : null;
        if (pdfForms == null || pdfForms.size() == 0) {
            fetchFromNetwork(languageId, practiceId, mainThreadExecutor, callback);
            return;
        }
        final List<PdfForm> filteredForms = new ArrayList<>();
        UserPdfForm userPdfForm = getUserPdfForm(practiceId, getUserId());
        for (PdfForm pdfForm : pdfForms) {
            if (pdfForm == null || pdfForm.practiceId != practiceId) continue;
            if (isAssigned(userPdfForm, pdfForm.uniqueId) && !pdfForm.deletedFlag) {
                filteredForms.add(pdfForm);
            }
        }
        final PdfFormsResponse response = new PdfFormsResponse();
        response.pdfForms = filteredForms;
        // saveToDb later stores this time as the entity's lastUpdatedTimestamp.
        response.lastUpdatedTime = new Date();
        mainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.success(response);
            }
        });
        // The cache write comes after the post, so the callback can run before the entry exists.
        // The key uses mFormGroupId as it is at this moment.
        addToLocalCache(practiceId, response);
    }

    /**
     * True only when the assignment list is non-empty and contains the id, so a null UserPdfForm
     * excludes every form.
     */
    boolean isAssigned(UserPdfForm userPdfForm, int uniqueId) {
        return userPdfForm != null
                && userPdfForm.assignedPdfForms != null && userPdfForm.assignedPdfForms.size() != 0
                && userPdfForm.assignedPdfForms.contains(uniqueId);
    }

    /**
     * Linear scan that returns the first entry matching both practice and user. Null session data,
     * an empty list or no match give null.
     */
    UserPdfForm getUserPdfForm(int practiceId, int userId) {
        if (mSessionData == null) return null;
        List<UserPdfForm> userPdfForms = mSessionData.userPdfForms;
        if (userPdfForms == null || userPdfForms.size() == 0) return null;
        for (UserPdfForm userPdfForm : userPdfForms) {
            if (userPdfForm == null) continue;
            if (userPdfForm.practiceId == practiceId && userPdfForm.userId == userId) {
                return userPdfForm;
            }
        }
        return null;
    }

    /**
     * Returns a new list, or the immutable empty list for null or empty input, and never the input
     * itself. Null entries are dropped as well as deleted ones.
     */
    List<PdfForm> filterDeletedForms(List<PdfForm> pdfForms) {
        if (pdfForms == null || pdfForms.size() == 0) return Collections.emptyList();
        List<PdfForm> filtered = new ArrayList<>();
        for (PdfForm pdfForm : pdfForms) {
            if (pdfForm == null || pdfForm.deletedFlag) continue;
            filtered.add(pdfForm);
        }
        return filtered;
    }

    void fetchFromNetwork(int languageId, final int practiceId, final Executor mainThreadExecutor, final BaseRepository.Callback<PdfFormsResponse> callback) {
        // Captured now so that the cache entry written when the response arrives uses this
        // request's group, even if a later getPdfForms has changed mFormGroupId.
        final int formGroupId = mFormGroupId;
        mFormApi.getPdfForms(languageId, practiceId, new retrofit.Callback<PdfFormsResponse>() {
            @Override
            public void success(PdfFormsResponse pdfFormsResponse, Response response) {
                Log.d(TAG, "Success response for get PdfForms");
                if (pdfFormsResponse != null) {
                    pdfFormsResponse.pdfForms = filterDeletedForms(pdfFormsResponse.pdfForms);
                }
                mainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A null response body is passed on as null. The failure path below calls
                        // callback.failure directly on Retrofit's callback thread, not through
                        // mainThreadExecutor.
                        callback.success(pdfFormsResponse);
                    }
                });
                // Save in In-Memory cache.
                mPracticePdfFormList.put(getCacheKey(formGroupId, practiceId), pdfFormsResponse);

            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(RepositoryError.retrofitError(error));
            }
        });
    }

    private PdfFormsResponse getPracticeFormList(int practiceId) {
        // An empty cache returns null without computing a key.
        if (mPracticePdfFormList == null || mPracticePdfFormList.size() == 0) return null;
        int key = getCacheKey(practiceId);
        return mPracticePdfFormList.get(key);
    }

    private int getCacheKey(int practiceId) {
        return getCacheKey(mFormGroupId, practiceId);
    }

    /**
     * Writes both ids side by side as decimal digits and parses the result: form group 12 and
     * practice 34 give "1234", so the key is 1234. Group 0 uses the practice id alone. If the
     * digits exceed the int range, as with 123456 and 78901 giving "12345678901", parseInt throws
     * and the practice id is used. A negative id puts a '-' in the string, so isDigitsOnly fails
     * and the practice id is used.
     */
    private int getCacheKey(int formGroupId, int practiceId) {
        try {
            if (formGroupId == 0) return practiceId;
            String key = String.format(Locale.getDefault(), "%d%d", formGroupId, practiceId);
            return !TextUtils.isEmpty(key) && TextUtils.isDigitsOnly(key) ? Integer.parseInt(key) : practiceId;
        } catch (NumberFormatException e) {
        }
        return practiceId;
    }

    public String getPdfFileName(PdfForm pdfForm) {
        // The form's unique id plus ".pdf" (id 42 gives "42.pdf"); the existence check and both
        // writers use this same name.
        return pdfForm.uniqueId + ".pdf";
    }

    /**
     * Joins directory and name with the platform separator, and returns null when no file exists
     * there.
     */
    public File readPdfFormInSdCard(String filename, String sdCardDirectory) {
        String completeFilePath = sdCardDirectory + File.separator + filename;
        File file = new File(completeFilePath);
        return file.exists() ? file : null;
    }

    /**
     * Single-form download that reports to one direct callback. The id is recorded before the call
     * is enqueued so that a concurrent request for the same form is skipped. This request sets no
     * Integer tag, so cancelWaitingCalls cannot clear its entry; OkHttp reports a cancelled call
     * through onFailure, which removes the id.
     */
    public void executeDownloadPdfForm(final int languageId, final PdfForm pdfForm, final Executor mainThreadExecutor, final Executor diskIOExecutor,
                                       final BaseRepository.Callback<PdfForm> callback) {
        if (isDownloading(pdfForm.uniqueId)) return;
        final long startTime = System.currentTimeMillis();
        final String urn = pdfForm.formUrn;

        // Base URL plus "/pdfform/getfile", with fileUrn and languageId as query parameters that
        // HttpUrl encodes.
        HttpUrl.Builder httpBuilder = HttpUrl.parse(mApiUrl.apiBaseUrl.concat("/pdfform/getfile")).newBuilder();
        httpBuilder.addQueryParameter("fileUrn", urn);
        httpBuilder.addQueryParameter("languageId", String.valueOf(languageId));
        String url = httpBuilder.build().toString();

        Request request = new Request.Builder()
                .url(url)
                .build();

        synchronized (mDownloadingPdfForms) {
            mDownloadingPdfForms.add(pdfForm.uniqueId);
        }
        mDownloadOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                Log.d(TAG, "Download Failed : " + urn + " : " + e.getLocalizedMessage());
                pdfForm.state = 6;
                removeFromPendingList(pdfForm.uniqueId);
                mainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.success(pdfForm);
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final okhttp3.Response response) throws IOException {
                // Non-2xx responses close the body and reuse onFailure, so the caller gets the
                // same state 6 as for a network error.
                if (!response.isSuccessful()) {
                    if (response.body() != null) response.body().close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                long duration = System.currentTimeMillis() - startTime;
                Log.d(PhrFileLocalRepository.TAG_NAME, "Download Completed : " + urn + " : " + duration);
                // Posts state 4 before storing; storePdfForm then sets state 8 or 9 and posts
                // again.
                pdfForm.state = 4;
                pdfForm.thumbnailBitmap = null;
                mainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.success(pdfForm);
                        }
                    }
                });
                // The body goes to the disk executor, which closes it in a finally block; this
                // OkHttp thread returns without reading it.
                storePdfForm(diskIOExecutor, mainThreadExecutor, pdfForm, response.body(), callback);
            }
        });
    }

    /**
     * For each form this reuses a stored file (state 8) or marks the form for download (state 5),
     * and notifies the given callback each time. It then registers the callback so later
     * HttpCallback progress reaches it, and starts the batch. Null entries are skipped.
     */
    void fetchPdfFormFiles(final int languageId, final List<PdfForm> pdfForms, final boolean updateForm, final BaseRepository.Callback<PdfForm> pdfFormCallback) {
        mServiceThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<PdfForm> toDownload = new ArrayList<>();
                for (PdfForm pdfForm : pdfForms) {
                    if (pdfForm == null) {
                        continue;
                    }
                    pdfForm.state = 3;
                    String sdCardDirectory = PhrUtil.loadPdfFormStorageDirectory(mContext);
                    String filename = getPdfFileName(pdfForm);

                    File pdfFileInSdCard = updateForm ? null : readPdfFormInSdCard(filename, sdCardDirectory);
                    if (pdfFileInSdCard != null) {
                        pdfForm.state = 8;
                        pdfForm.localFilePath = pdfFileInSdCard.getPath();
                        notifyUpdate(pdfForm, mMainThreadExecutor, pdfFormCallback);
                    } else {
                        pdfForm.state = 5;
                        toDownload.add(pdfForm);
                        notifyUpdate(pdfForm, mMainThreadExecutor, pdfFormCallback);
                    }
                }
                // The per-form notifications above go straight to this callback. The contains
                // check keeps the callback from being added twice, so each broadcast reaches it
                // only once.
                if (!mCallbacks.contains(pdfFormCallback)) {
                    mCallbacks.add(pdfFormCallback);
                }
                downloadPdfForms(languageId, toDownload, mMainThreadExecutor);
            }
        });
    }

    void fetchPdfFormFile(final int languageId, final PdfForm pdfForm, final boolean updateForm, final BaseRepository.Callback<PdfForm> pdfFormCallback) {
        mServiceThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<PdfForm> toDownload = new ArrayList<>();
                if (pdfForm == null) return;
                pdfForm.state = 3;
                String sdCardDirectory = PhrUtil.loadPdfFormStorageDirectory(mContext);
                String filename = getPdfFileName(pdfForm);

                File pdfFileInSdCard = updateForm ? null : readPdfFormInSdCard(filename, sdCardDirectory);
                if (pdfFileInSdCard != null) {
                    pdfForm.state = 8;
                    pdfForm.localFilePath = pdfFileInSdCard.getPath();
                    notifyUpdate(pdfForm, mMainThreadExecutor, pdfFormCallback);
                } else {
                    pdfForm.state = 5;
                    toDownload.add(pdfForm);
                    notifyUpdate(pdfForm, mMainThreadExecutor, pdfFormCallback);
                    if (!mCallbacks.contains(pdfFormCallback)) {
                        mCallbacks.add(pdfFormCallback);
                        Log.i(TAG, "Pdf Form Callback Added : " + pdfFormCallback);
                    }
                }
                downloadPdfForms(languageId, toDownload, mMainThreadExecutor);
            }
        });
    }

    /**
     * Iterates while holding the mCallbacks lock so that a concurrent add cannot disturb the loop;
     * each delivery is posted separately to callbackExecutor.
     */
    void notifyUpdate(final PdfForm pdfForm, final Executor callbackExecutor) {
        if (mCallbacks.size() == 0) return;
        synchronized (mCallbacks) {
            for (BaseRepository.Callback<PdfForm> callback : mCallbacks) {
                notifyUpdate(pdfForm, callbackExecutor, callback);
            }
        }
    }

    /**
     * The runnable holds the listener only through a WeakReference; if the listener has been
     * collected by the time the runnable runs, the delivery is skipped. A null executor drops the
     * notification.
     */
    void notifyUpdate(final PdfForm pdfForm, final Executor callbackExecutor, BaseRepository.Callback<PdfForm> callback) {
        if (callbackExecutor == null) return;
        final WeakReference<BaseRepository.Callback<PdfForm>> weakReference = new WeakReference<>(callback);
        callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BaseRepository.Callback<PdfForm> pdfFormCallback = weakReference.get();
                if (pdfFormCallback == null) return;
                pdfFormCallback.success(pdfForm);
            }
        });
    }


    /**
     * Every call still queued in the client's dispatcher is cancelled before the batch starts,
     * including calls from executeDownloadPdfForm and the recognizer download. A new batch
     * therefore takes precedence over downloads that have not started; running calls continue.
     */
    void downloadPdfForms(final int languageId, List<PdfForm> pdfForms, final Executor callbackExecutor) {
        if (pdfForms.size() == 0) return;
        Log.d(TAG, "downloadPdfForms started : " + pdfForms.size());
        cancelWaitingCalls();
        for (PdfForm pdfForm : pdfForms) {
            executeDownload(languageId, pdfForm, callbackExecutor);
        }
    }

    /**
     * Skips ids already downloading and records this one. The id is used as the request tag so
     * that cancelWaitingCalls can release it if the call is cancelled while queued.
     */
    void executeDownload(final int languageId, PdfForm pdfForm, final Executor callbackExecutor) {
        final int uniqueId = pdfForm.uniqueId;
        if (isDownloading(uniqueId)) return;
        final long startTime = System.currentTimeMillis();
        synchronized (mDownloadingPdfForms) {
            mDownloadingPdfForms.add(uniqueId);
        }

        final String urn = pdfForm.formUrn;

        HttpUrl.Builder httpBuilder = HttpUrl.parse(mApiUrl.apiBaseUrl.concat("/pdfform/getfile")).newBuilder();
        httpBuilder.addQueryParameter("fileUrn", urn);
        httpBuilder.addQueryParameter("languageId", String.valueOf(languageId));
        String url = httpBuilder.build().toString();

        Request request = new Request.Builder()
                .url(url)
                .tag(uniqueId)
                .build();

        mDownloadOkHttpClient.newCall(request).enqueue(new HttpCallback(pdfForm, callbackExecutor));
    }


    /**
     * OkHttp callback for one form in a batch. It has no direct listener and reports through the
     * broadcast notifyUpdate to all of mCallbacks. Failure, including HTTP errors and
     * cancellation, sets state 6 and releases the pending id; success hands the body to
     * savePdfFormFile.
     */
    class HttpCallback implements okhttp3.Callback {
        PdfForm mPdfForm;
        Executor mCallbackExecutor;

        public HttpCallback(PdfForm pdfForm, Executor callbackExecutor) {
            mPdfForm = pdfForm;
            mCallbackExecutor = callbackExecutor;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            Log.d(PdfFormLocalRepository.TAG, "Download Failed : " + e.getLocalizedMessage());
            if (mPdfForm == null) return;
            removeFromPendingList(mPdfForm.uniqueId);
            mPdfForm.state = 6;
            notifyUpdate(mPdfForm, mCallbackExecutor);
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) throws IOException {
            if (mPdfForm == null) return;
            if (!response.isSuccessful()) {
                if (response.body() != null) response.body().close();
                onFailure(call, new IOException("HTTP " + response.code()));
                return;
            }
            // State 4 is not broadcast here; the first state listeners see after a response is
            // state 7, from savePdfFormFile.
            mPdfForm.state = 4;
            mPdfForm.thumbnailBitmap = null;

            savePdfFormFile(mDiskIOExecutor, mMainThreadExecutor, mPdfForm, response.body());
        }
    }

    /**
     * Affects only queued calls, not running ones. For each cancelled call with an Integer tag
     * (set by executeDownload), the id is removed at once so isDownloading no longer blocks a new
     * request for that form.
     */
    void cancelWaitingCalls() {
        if (mDownloadOkHttpClient == null || mDownloadOkHttpClient.dispatcher() == null) return;
        List<Call> calls = mDownloadOkHttpClient.dispatcher().queuedCalls();
        if (calls == null || calls.size() == 0) return;
        for (Call call : calls) {
            if (call == null) continue;
            call.cancel();
            Object tag = call.request().tag();
            if (tag instanceof Integer) removeFromPendingList((Integer) tag);
        }
    }

    /**
     * Writes the body to the storage directory under getPdfFileName on the disk executor, for the
     * single-callback path. A missing directory or body gives state 9 without writing. A
     * successful copy gives state 8 with localFilePath set; a failed one gives state 9 with an
     * empty path. The pending id is removed before the final post, and the finally block closes
     * the body on every path, including the early return.
     */
    private void storePdfForm(Executor diskIOExecutor, final Executor maimThreadExecutor, final PdfForm pdfForm, final ResponseBody body,
                              final BaseRepository.Callback<PdfForm> pdfFormCallback) {
        diskIOExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    // State 7 is set without a callback of its own.
                    pdfForm.state = 7;
                    final int uniqueId = pdfForm.uniqueId;
                    String sdCardDirectory = PhrUtil.loadPdfFormStorageDirectory(mContext);
                    if (TextUtils.isEmpty(sdCardDirectory) || body == null) {
                        pdfForm.state = 9;
                        maimThreadExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (pdfFormCallback != null) {
                                    pdfFormCallback.success(pdfForm);
                                }
                            }
                        });
                        removeFromPendingList(uniqueId);
                        return;
                    }
                    String fileName = getPdfFileName(pdfForm);
                    File file = new File(sdCardDirectory, fileName);
                    try {
                        // A false result or an IOException from copyFile both end in state 9; the
                        // exception is only logged.
                        success = IOUtil.copyFile(file, body);
                    } catch (IOException e) {
                        Log.e(TAG, "store Pdf Form failed : " + pdfForm.name + e.getLocalizedMessage());
                    }
                    if (success) {
                        pdfForm.localFilePath = file.getPath();
                        pdfForm.state = 8;
                    } else {
                        pdfForm.localFilePath = "";
                        pdfForm.state = 9;
                    }

                    removeFromPendingList(uniqueId);
                    maimThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (pdfFormCallback != null) {
                                pdfFormCallback.success(pdfForm);
                            }
                        }
                    });
                } finally {
                    if (body != null) body.close();
                }
            }
        });

    }

    /**
     * Batch counterpart of storePdfForm. It broadcasts through notifyUpdate instead of using one
     * callback, and sends an extra notification at state 7 before writing.
     */
    private void savePdfFormFile(Executor diskIOExecutor, final Executor maimThreadExecutor, final PdfForm pdfForm, final ResponseBody body) {
        diskIOExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    pdfForm.state = 7;
                    final int uniqueId = pdfForm.uniqueId;
                    notifyUpdate(pdfForm, maimThreadExecutor);
                    String sdCardDirectory = PhrUtil.loadPdfFormStorageDirectory(mContext);
                    if (TextUtils.isEmpty(sdCardDirectory) || body == null) {
                        pdfForm.state = 9;
                        notifyUpdate(pdfForm, maimThreadExecutor);
                        removeFromPendingList(uniqueId);
                        return;
                    }
                    String fileName = getPdfFileName(pdfForm);
                    File file = new File(sdCardDirectory, fileName);
                    try {
                        long start = System.currentTimeMillis();
                        success = IOUtil.copyFile(file, body);
                        long end = System.currentTimeMillis();
                        // file.length() is read after the copy, so it reports the bytes actually
                        // on disk.
                        Log.e(TAG, String.format("Pdf Form saved successfully : %s , size : %d , execution time : %d", pdfForm.name, file.length(), end - start));
                    } catch (IOException e) {
                        Log.e(TAG, "store Pdf Form failed : " + pdfForm.name + e.getLocalizedMessage());
                        success = false;
                    }
                    if (success) {
                        pdfForm.localFilePath = file.getPath();
                        pdfForm.state = 8;
                    } else {
                        pdfForm.localFilePath = "";
                        pdfForm.state = 9;
                    }

                    // The id is removed before the final broadcast, so a listener that reacts to
                    // state 8 or 9 can start a new download of the same form.
                    removeFromPendingList(uniqueId);
                    notifyUpdate(pdfForm, maimThreadExecutor);
                } finally {
                    body.close();
                }
            }
        });

    }

    void removeFromPendingList(int uniqueId) {
        if (mDownloadingPdfForms == null || mDownloadingPdfForms.size() == 0) return;
        synchronized (mDownloadingPdfForms) {
            // The cast selects remove(Object), which removes by value; remove(int) would treat the
            // id as an index.
            mDownloadingPdfForms.remove((Integer) uniqueId);
        }
    }

    /**
     * Serializes the response with Gson into an in-memory gzip stream and stores the bytes as
     * blobData of the pdf-forms Entity for this user and practice. An existing row is updated;
     * otherwise one is created with a random UUID. The timestamp is lastUpdatedTime in epoch
     * milliseconds, or 0 if that is null. Exceptions are printed and swallowed, so the caller is
     * never told that a save failed.
     */
    void saveToDb(final PdfFormsResponse response, final int practiceId, final int userId, Executor diskIOExecutor) {
        diskIOExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long start = System.currentTimeMillis();
                    Log.w(PhrFileLocalRepository.TAG_NAME, "Disk IO : saveToDb Started : ");
                    ByteArrayOutputStream outStr = new ByteArrayOutputStream();
                    GZIPOutputStream gzip = new GZIPOutputStream(outStr);
                    long start1 = System.currentTimeMillis();
                    JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(gzip));
                    mGson.toJson(response, PdfFormsResponse.class, jsonWriter);
                    jsonWriter.flush();
                    // Closing the writer also closes the gzip stream beneath it, which writes the
                    // gzip trailer; the bytes are taken only after that, so the blob is a complete
                    // archive.
                    jsonWriter.close();
                    gzip.flush();
                    gzip.close();
                    outStr.flush();
                    outStr.close();
                    byte[] blob = outStr.toByteArray();

                    long lastUpdateTimestamp = 0;
                    if (response.lastUpdatedTime != null) {
                        lastUpdateTimestamp = response.lastUpdatedTime.getTime();
                    }
                    long start2 = System.currentTimeMillis();

                    long newStart = System.currentTimeMillis();
                    // Entity type 6 holds the pdf forms
                    Entity entity = mEntityDao.findEntitiesByUserIdAndPracticeId(Entity.OBJECT_TYPE_ID_PDF_FORMS, userId, practiceId);
                    if (entity != null) {
                        entity.blobData = blob;
                        entity.lastUpdatedTimestamp = lastUpdateTimestamp;
                        mEntityDao.update(entity);
                    } else {
                        entity = new Entity(Entity.OBJECT_TYPE_ID_PDF_FORMS, userId, userId, practiceId, "", UUID.randomUUID().toString(), blob);
                        entity.lastUpdatedTimestamp = lastUpdateTimestamp;
                        mEntityDao.create(entity);
                    }
                    long newEd = System.currentTimeMillis();
                    // The "cache store" figure covers serialization and compression (start1 to
                    // start2); "db" covers the lookup and the write.
                    Log.d(TAG, String.format("PdfForms Cache store: %1$d, db: %2$d", start2 - start1, newEd - newStart));
                    long end = System.currentTimeMillis();
                    Log.w(PhrFileLocalRepository.TAG_NAME, "Disk IO : storeToDB completed : " + (end - start));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    void addToLocalCache(int practiceId, PdfFormsResponse response) {
        int key = getCacheKey(practiceId);
        mPracticePdfFormList.put(key, response);
    }

    /**
     * Scans under the list lock with Objects.equals, so boxed ids compare by value. An empty list
     * returns false without locking, and a ConcurrentModificationException is treated as not
     * downloading.
     */
    boolean isDownloading(Integer pdfFormId) {
        if (mDownloadingPdfForms == null || mDownloadingPdfForms.size() == 0) return false;
        try {
            synchronized (mDownloadingPdfForms) {
                for (Integer integer : mDownloadingPdfForms) {
                    if (Objects.equals(integer, pdfFormId)) return true;
                }
            }
        } catch (ConcurrentModificationException e) {

        }
        return false;
    }

    /**
     * Fetches the form's recognizer dictionary resource into the recognizer directory, at the path
     * taken from recognizerDictionaryUrn. Nothing happens with a null callback. Callback.success,
     * with the form unchanged, ends each of these cases: an empty name, a path outside the
     * directory, an existing file, a network error or a non-2xx response. Only a failed disk write
     * calls failure, via RepositoryError.dbError.
     */
    private void executeDownloadRecogniserDicRes(final int languageId, final PdfForm pdfForm, final Executor mainThreadExecutor, final Executor diskIOExecutor,
                                                 final BaseRepository.Callback<PdfForm> callback) {
        if (callback == null) return;
        final String filename = getPdfFileRecognizerDicResName(pdfForm);
        if (TextUtils.isEmpty(filename)) {
            mMainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.success(pdfForm);
                }
            });
            return;
        }
        final String sdCardDirectory = PhrUtil.loadRecognizerDicDirectory(mContext);
        final String completeFilePath = sdCardDirectory + File.separator + filename;
        final File resFile = new File(completeFilePath);
        // The name is the URN's path appended to the directory, so it may contain separators or
        // ".." segments; this check rejects a file whose resolved location falls outside the
        // directory.
        if (!isInsideDirectory(resFile, sdCardDirectory)) {
            Log.e(TAG, "RecognizerDic res path is outside of the dictionary directory - " + filename);
            mainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.success(pdfForm);
                }
            });
            return;
        }
        if (resFile.exists()) {
            mainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.success(pdfForm);
                }
            });
            return;
        }

        final String urn = pdfForm.recognizerDictionaryUrn;

        HttpUrl.Builder httpBuilder = HttpUrl.parse(mApiUrl.apiBaseUrl.concat("/pdfform/getfile")).newBuilder();
        httpBuilder.addQueryParameter("fileUrn", urn);
        httpBuilder.addQueryParameter("languageId", String.valueOf(languageId));
        String url = httpBuilder.build().toString();

        Request request = new Request.Builder()
                .url(url)
                .build();

        mDownloadOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                Log.e(TAG, "Download RecognizerDic res failed - " + urn + " : " + e.getLocalizedMessage());
                mainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.success(pdfForm);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final okhttp3.Response response) {
                Log.d(PhrFileLocalRepository.TAG_NAME, "Download  RecognizerDic res Completed - " + urn);
                if (!response.isSuccessful() || response.body() == null) {
                    if (response.body() != null) response.body().close();
                    mainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.success(pdfForm);
                        }
                    });
                    return;
                }
                diskIOExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // saveRecognizerDisRes closes the body itself in its finally block.
                        boolean result = saveRecognizerDisRes(resFile, response.body());
                        if (result) {
                            mainThreadExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    callback.success(pdfForm);
                                }
                            });
                        } else {
                            mainThreadExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    callback.failure(RepositoryError.dbError(new Exception("Form resources could not be saved.")));
                                }
                            });
                        }

                    }
                });
            }
        });
    }

    /**
     * Extracts the path part of the recognizer URN through Util.stringToUrn. An empty URN, one
     * that fails to parse, or one without a path all give "".
     */
    private String getPdfFileRecognizerDicResName(PdfForm pdfForm) {
        if (TextUtils.isEmpty(pdfForm.recognizerDictionaryUrn)) return "";
        try {
            AttachmentUrn urn = Util.stringToUrn(pdfForm.recognizerDictionaryUrn);
            return urn != null && !TextUtils.isEmpty(urn.path) ? urn.path : "";
        } catch (Exception e) {
            Log.e(TAG, "getPdfFileRecognizerDicResName : " + e.getLocalizedMessage());
        }
        return "";
    }


    /**
     * Creates missing parent directories, since the resource path can include subfolders, then
     * creates the file if absent and returns copyFile's result. A failure to create the parent
     * directory or the file, or an IOException, returns false, and the body is closed on every
     * path.
     */
    private boolean saveRecognizerDisRes(File file, ResponseBody body) {
        try {
            if (!IOUtil.createParentDirectory(file)) return false;
            if (file.exists() || file.createNewFile()) {
                return IOUtil.copyFile(file, body);
            }
        } catch (IOException e) {
            Log.e(TAG, String.format("save saveRecognizerDisRes failed [%s] : %s", file.getName(), e.getLocalizedMessage()));
        } finally {
            body.close();
        }
        return false;
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments. getCanonicalPath drops a
     * trailing separator, so it is added back; otherwise a sibling that shares a prefix would
     * pass. With base "/data/dic/", "/data/dictionary/a" fails while "/data/dic/a/b" passes. Any
     * IOException while resolving counts as outside.
     */
    private static boolean isInsideDirectory(File file, String directory) {
        try {
            String base = new File(directory + File.separator).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean createParentDirectory(File file) {
        boolean isSuccess = false;
        File parent = file.getParentFile();
        if (parent != null) {
            if (parent.exists() || parent.mkdirs()) {
                isSuccess = true;
            }
        }
        return isSuccess;
    }
}
