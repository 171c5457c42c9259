/*
 * Builds and caches what a Dagger component injects for the REST and real-time client: Retrofit
 * adapters and API proxies over OkHttp, the Room database, executors, and repositories for
 * patients, forms, PHR files and episodes. Most shared objects are made on first request and kept
 * in fields, so later calls get the same instance. One SessionData, made in the constructor, goes
 * to every HTTP interceptor and repository. changeEnvironment() swaps the REST and socket URLs and
 * drops the URL-bound caches so the next provide call rebuilds them, while clear() drops
 * session-bound state.
 */
package in.zalsavio.videocon.restclient;

import android.content.Context;

import androidx.room.Room;

import com.google.gson.Gson;
import com.jakewharton.retrofit.Ok3Client;

import dagger.Provides;

import in.zalsavio.videocon.restclient.api.AddressApi;
import in.zalsavio.videocon.restclient.api.AdvertisementApi;
import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.api.BillApi;
import in.zalsavio.videocon.restclient.api.ConferenceApi;
import in.zalsavio.videocon.restclient.api.ContentTemplateApi;
import in.zalsavio.videocon.restclient.api.ConversationApi;
import in.zalsavio.videocon.restclient.api.CountryApi;
import in.zalsavio.videocon.restclient.api.DictionaryApi;
import in.zalsavio.videocon.restclient.api.ErrorCompensationApi;
import in.zalsavio.videocon.restclient.api.FormApi;
import in.zalsavio.videocon.restclient.api.FormDataApplicationApi;
import in.zalsavio.videocon.restclient.api.LogApi;
import in.zalsavio.videocon.restclient.api.NotificationApi;
import in.zalsavio.videocon.restclient.api.PhrApi;
import in.zalsavio.videocon.restclient.api.SearchApi;
import in.zalsavio.videocon.restclient.api.SiteDefaultsApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.client.LogApiClient;
import in.zalsavio.videocon.restclient.client.MissedCallApiClient;
import in.zalsavio.videocon.restclient.dict.DictionaryCache;
import in.zalsavio.videocon.restclient.dict.DictionaryLocalRepository;
import in.zalsavio.videocon.restclient.dict.DictionaryRepository;
import in.zalsavio.videocon.restclient.dto.EpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.messaging.PubSub;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.GenderCollection;
import in.zalsavio.videocon.restclient.model.LanguageCollection;
import in.zalsavio.videocon.restclient.model.ServerEnvironment;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.phr.repository.EpisodesRemoteRepository;
import in.zalsavio.videocon.restclient.phr.repository.EpisodesRepository;
import in.zalsavio.videocon.restclient.phr.repository.FormInstanceEpisodeRepository;
import in.zalsavio.videocon.restclient.repository.AppDatabase;
import in.zalsavio.videocon.restclient.repository.MyPatientsRemoteRepository;
import in.zalsavio.videocon.restclient.repository.MyPatientsRepository;
import in.zalsavio.videocon.restclient.repository.PdfFormLocalRepository;
import in.zalsavio.videocon.restclient.repository.PdfFormRepository;
import in.zalsavio.videocon.restclient.repository.PhrFileLocalRepository;
import in.zalsavio.videocon.restclient.repository.PhrFileRepository;
import in.zalsavio.videocon.restclient.repository.PhrRemoteRepository;
import in.zalsavio.videocon.restclient.repository.PhrRepository;
import in.zalsavio.videocon.restclient.util.LRUCache;
import in.zalsavio.videocon.restclient.viewmodel.Util;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.android.MainThreadExecutor;
import retrofit.client.Client;
import retrofit.converter.GsonConverter;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

@dagger.Module
class ClientProviderModule {
    /**
     * The Room file name is the local storage path plus "ZalsaVio" plus ".db". Renaming either
     * part opens a new, empty database instead of the existing one.
     */
    private static final String DATABASE_FILENAME = "ZalsaVio";
    private static final String DATABASE_EXT = ".db";

    /**
     * Lock for the second, synchronized check in provideAppDatabase(); nothing else in this class
     * uses it.
     */
    private final Object mLocker = new Object();
    /**
     * volatile so the unlocked first check in provideAppDatabase() sees either null or a fully
     * built database, never a partly constructed one.
     */
    volatile AppDatabase mAppDatabase;
    /**
     * Both made lazily, by provideTaskNotifier() and getAppExecutors(); neither clear() nor
     * changeEnvironment() resets them.
     */
    TaskNotifier mTaskNotifier;
    AppExecutors mAppExecutors;

    /**
     * Main adapter, built once by provideRestAdapter() and shared by every API provider that takes
     * a RestAdapter; changeEnvironment() nulls it so the next build uses the new apiBaseURL, but
     * clear() keeps it.
     */
    private RestAdapter restAdapter;
    /**
     * Single-thread adapter used only by providePhrRepository(); reset by changeEnvironment() but
     * not by clear().
     */
    private RestAdapter phrRestAdapter;
    private String apiBaseURL;
    private String wsURL;
    private Validator validator;
    /**
     * Made once in the constructor and never replaced; clear() empties it in place, so
     * interceptors and repositories that hold it see the change.
     */
    private SessionData sessionData;
    private PubSub pubSub;
    private in.zalsavio.videocon.restclient.client.MissedCallApiClient mMissedCallApiClient;
    /**
     * One cache instance shared by the PHR, episodes and form-instance repositories; neither
     * clear() nor changeEnvironment() replaces it, so its entries outlive both.
     */
    private LRUCache<String, EpisodeSummaryResponse> mPhrEpisodesCache;
    private EpisodesRemoteRepository mRemoteRepository;
    private FormInstanceEpisodeRepository mFormInstanceEpisodeRepository;
    private Ok3Client okClient;
    private LogApiClient mLogApiClient;
    private Gson gson;
    /**
     * Pools kept across repository rebuilds, so a rebuilt repository's adapter reuses the same
     * single worker thread.
     */
    private ExecutorService mEpisodesHttpExecutor;
    private ExecutorService mFormInstanceHttpExecutor;

    private Context mContext;

    /**
     * Built lazily by provideDictionary() and handed to each DictionaryLocalRepository;
     * changeEnvironment() drops it, while clear() only empties it.
     */
    private DictionaryCache mDictionary;

    /**
     * Worker threads for the main adapter; the PHR adapters use 1, so their requests run one at a
     * time in the order submitted.
     */
    private static final int MAX_HTTP_THREADS = 5;
    private static final int MAX_HTTP_THREADS_PHR = 1;

    /**
     * Only assigns fields; nothing is built or connected until a provide method is called. The
     * IOException can only come from building the Validator from validatorProperties.
     */
    public ClientProviderModule(String apiBaseURL, InputStream validatorProperties, String wsURL, Context context)
            throws IOException {
        this.apiBaseURL = apiBaseURL;
        this.sessionData = new SessionData();
        this.validator = new Validator(validatorProperties);
        this.wsURL = wsURL;
        mContext = context;
        // Created here rather than lazily, so every repository that takes it shares this one
        // instance.
        mPhrEpisodesCache = new LRUCache<>(1);
        mRemoteRepository = null;
        mFormInstanceEpisodeRepository = null;
        mDictionary = null;
    }

    @Provides
    Client provideClient(OkHttpClient okHttpClient) {
        // After the first call the okHttpClient argument is ignored and the cached wrapper
        // returned; changeEnvironment() does not reset it, so a rebuilt main adapter reuses the
        // same client.
        if (okClient != null) {
            return okClient;
        }
        // Sets a process-wide Java networking property, which reaches any HttpURLConnection use in
        // the process, not only this client.
        System.setProperty("http.keepAlive", "true");
        okClient=new Ok3Client(okHttpClient);
        return okClient;
    }

    @Provides
    Gson provideGson() {
        if (gson != null)
            return gson;
        gson = Util.createGson();
        return gson;
    }

    @Provides
    RestAdapter provideRestAdapter(Client httpClient, Gson gson) {
        if (restAdapter != null)
            return restAdapter;

        // HTTP work runs on a fixed pool of MAX_HTTP_THREADS workers and callbacks are delivered
        // on the Android main thread via MainThreadExecutor.
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(apiBaseURL)
                .setClient(httpClient)
                .setConverter(new GsonConverter(gson))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setExecutors(Executors.newFixedThreadPool(MAX_HTTP_THREADS), new MainThreadExecutor())
                .build();
        return restAdapter;
    }

    @Provides
    Validator provideValidator() {
        return validator;
    }

    @Provides
    SessionData provideSessionData() {
        return sessionData;
    }

    /**
     * Like the other API providers here, returns a proxy from the current main adapter; a proxy
     * made before changeEnvironment() keeps the old adapter and its old endpoint.
     */
    @Provides
    UserApi provideUserApi(RestAdapter restAdapter) {
        return restAdapter.create(UserApi.class);
    }

    @Provides
    ValuesListApi provideValuesListApi(RestAdapter restAdapter) {
        return restAdapter.create(ValuesListApi.class);
    }

    @Provides
    LanguageCollection provideLanguageCollection() {
        // A new collection on every call, not cached.
        return new LanguageCollection();
    }

    @Provides
    SearchApi provideSearchApi(RestAdapter restAdapter) {
        return restAdapter.create(SearchApi.class);
    }

    @Provides
    GenderCollection provideGenderCollection() {
        return new GenderCollection();
    }

    @Provides
    CountryApi provideCountryApi(RestAdapter restAdapter) {
        return restAdapter.create(CountryApi.class);
    }

    @Provides
    SiteDefaultsApi provideSiteDefaultsApi(RestAdapter restAdapter) {
        return restAdapter.create(SiteDefaultsApi.class);
    }

    @Provides
    AddressApi provideAddressApi(RestAdapter restAdapter) {
        return restAdapter.create(AddressApi.class);
    }

    @Provides
    PubSub providePubSub() {
        // Cached until clear() or changeEnvironment() nulls it; the next call builds a new
        // instance with the current wsURL.
        if (pubSub != null)
            return pubSub;

        pubSub = new PubSub(wsURL);
        return pubSub;
    }

    @Provides
    ConferenceApi provideConferenceApi(RestAdapter restAdapter) {
        return restAdapter.create(ConferenceApi.class);
    }

    @Provides
    AppointmentApi provideAppointmentApi(RestAdapter restAdapter) {
        return restAdapter.create(AppointmentApi.class);
    }

    /**
     * Resets session-bound objects so the next provide call rebuilds them; the REST adapters, HTTP
     * client, database, executors and base URL are kept.
     */
    void clear() {
        pubSub = null;
        mRemoteRepository = null;
        mFormInstanceEpisodeRepository = null;
        if (sessionData != null)
            sessionData.clear();

        if (mDictionary != null)
            mDictionary.clear();
    }

    SessionData getSessionData() {
        return sessionData;
    }

    @Provides
    NotificationApi provideNotificationApi(RestAdapter restAdapter) {
        return restAdapter.create(NotificationApi.class);
    }

    @Provides
    PhrRepository providePhrRepository(AppExecutors appExecutors, Gson gson, AppDatabase db, ApiUrl apiUrl) {
        // The adapter is cached, but a new PhrRemoteRepository is built on every call.
        if (phrRestAdapter == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30 * 1000, MILLISECONDS)
                    .readTimeout(0 * 1000, MILLISECONDS)
                    .writeTimeout(0, MILLISECONDS)
                    .addInterceptor(new ApiRequestInterceptor(sessionData))
                    .dns(new SimpleDnsResolver())
                    .build();

            Client httpClient = new Ok3Client(okHttpClient);

            phrRestAdapter = new RestAdapter.Builder()
                    .setEndpoint(apiBaseURL)
                    .setClient(httpClient)
                    .setConverter(new GsonConverter(gson))
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setExecutors(Executors.newFixedThreadPool(MAX_HTTP_THREADS_PHR), new MainThreadExecutor())
                    .build();
        }
        // Two PhrApi proxies are passed: phrApi2 on the single-thread PHR adapter and phrApi on
        // the five-thread main adapter, which getRestAdapter() builds if it does not exist yet.
        PhrApi phrApi2 = phrRestAdapter.create(PhrApi.class);
        PhrApi phrApi = getRestAdapter(gson).create(PhrApi.class);
        return new PhrRemoteRepository(appExecutors.diskIO(), appExecutors.mainThread(), db.entityDao(), gson, appExecutors.serviceExecutor(), phrApi2, sessionData, apiUrl, mPhrEpisodesCache, mContext, phrApi);
    }

    /**
     * Cached until clear() or changeEnvironment(). Each rebuild creates its own HTTP client and
     * single-thread adapter; the adapter's thread pool is kept and reused.
     */
    @Provides
    EpisodesRepository provideEpisodesRepository(AppExecutors appExecutors, Gson gson, AppDatabase db, ApiUrl apiUrl, RealTimeMessageManager realTimeMessageManager, RestAdapter restAdapter) {
        if (mRemoteRepository == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30 * 1000, MILLISECONDS)
                    .readTimeout(0 * 1000, MILLISECONDS)
                    .writeTimeout(0, MILLISECONDS)
                    .addInterceptor(new ApiRequestInterceptor(sessionData))
                    .dns(new SimpleDnsResolver())
                    .build();

            Client httpClient = new Ok3Client(okHttpClient);

            if (mEpisodesHttpExecutor == null)
                mEpisodesHttpExecutor = Executors.newFixedThreadPool(MAX_HTTP_THREADS_PHR);
            RestAdapter phrRestAdapter = new RestAdapter.Builder()
                    .setEndpoint(apiBaseURL)
                    .setClient(httpClient)
                    .setConverter(new GsonConverter(gson))
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setExecutors(mEpisodesHttpExecutor, new MainThreadExecutor())
                    .build();
            // phrApi and formDataApplicationApi go through the local single-thread adapter, while
            // formApi and phrApi1 use the injected main adapter.
            PhrApi phrApi = phrRestAdapter.create(PhrApi.class);
            FormApi formApi = restAdapter.create(FormApi.class);
            PhrApi phrApi1 = restAdapter.create(PhrApi.class);
            FormDataApplicationApi formDataApplicationApi = phrRestAdapter.create(FormDataApplicationApi.class);
            mRemoteRepository = new EpisodesRemoteRepository(appExecutors.diskIO(), appExecutors.mainThread(), db.entityDao(), gson, appExecutors.serviceExecutor(), phrApi, formDataApplicationApi, sessionData, apiUrl, mPhrEpisodesCache, realTimeMessageManager, mContext, formApi, phrApi1);
        }
        return mRemoteRepository;
    }

    @Provides
    BillApi provideBillApi(RestAdapter restAdapter) {
        return restAdapter.create(BillApi.class);
    }

    /**
     * Takes no RestAdapter argument; it reaches the main adapter through getRestAdapter(),
     * building it if no one has yet.
     */
    @Provides
    PhrApi providePhrApi() {
        return getRestAdapter(provideGson()).create(PhrApi.class);
    }

    /**
     * Builds the main adapter by calling the provide methods directly; provideRestAdapter() caches
     * the result, so later injections get this same instance.
     */
    private RestAdapter getRestAdapter(Gson gson) {
        if (restAdapter != null)
            return restAdapter;
        // provideOkHttpClient() makes a fresh client here, but provideClient() discards it when a
        // wrapper is already cached.
        return provideRestAdapter(provideClient(provideOkHttpClient()), gson);
    }

    @Provides
    AppExecutors provideAppExecutors() {
        return getAppExecutors();
    }

    public AppExecutors getAppExecutors() {
        if (mAppExecutors == null)
            mAppExecutors = new AppExecutors();

        return mAppExecutors;
    }

    /**
     * Later provide calls build adapters, PubSub, repositories and the dictionary against the new
     * URLs; objects already handed out keep the old ones. okClient, gson, the database, executors
     * and the episodes cache are not reset.
     */
    public void changeEnvironment(ServerEnvironment serverEnvironment) {
        // A null environment is ignored and nothing is reset.
        if (serverEnvironment == null)
            return;

        apiBaseURL = serverEnvironment.restUrl;
        wsURL = serverEnvironment.pubSubUrl;
        restAdapter = null;
        pubSub = null;
        phrRestAdapter = null;
        mRemoteRepository = null;
        mFormInstanceEpisodeRepository = null;
        mDictionary = null;
    }

    @Provides
    ApiUrl provideApiUrl() {
        // A new ApiUrl per call holding the base URL at that moment; since the string is copied
        // into the field, a later changeEnvironment() does not alter ApiUrl objects already handed
        // out.
        ApiUrl apiUrl = new ApiUrl();
        apiUrl.apiBaseUrl = apiBaseURL;
        return apiUrl;
    }

    @Provides
    OkHttpClient provideOkHttpClient() {
        // 30 s connect, read and write timeouts with retry on connection failure; a new client per
        // call.
        return createOkHttpClient(true, 30 * 1000, 30 * 1000);
    }

    @Provides
    AppDatabase provideAppDatabase() {
        // Double-checked locking: once built, the fast path skips the lock; the second check
        // inside stops two threads that both saw null from building two databases.
        if (mAppDatabase != null)
            return mAppDatabase;

        synchronized (mLocker) {
            if (mAppDatabase == null) {
                final String localDir = Util.getLocalStoragePath(mContext);
                // The directory and name are joined with no separator, so the path only lands
                // inside the directory if getLocalStoragePath() ends with one, e.g. "dir/" gives
                // "dir/ZalsaVio.db".
                final String dbFilePath = localDir + DATABASE_FILENAME + DATABASE_EXT;
                // Each migration covers one version step, 1 to 2, 2 to 3, 3 to 4; a file at a
                // version with no migration path to AppDatabase's version makes Room throw when it
                // is opened.
                mAppDatabase = Room.databaseBuilder(mContext.getApplicationContext(), AppDatabase.class, dbFilePath)
                        .addMigrations(AppDatabase.MIGRATION_1_2)
                        .addMigrations(AppDatabase.MIGRATION_2_3)
                        .addMigrations(AppDatabase.MIGRATION_3_4)
                        .build();

            }
        }
        return mAppDatabase;
    }

    @Provides
    AdvertisementApi provideAdvertisementApi(RestAdapter restAdapter) {
        return restAdapter.create(AdvertisementApi.class);
    }

    @Provides
    MyPatientsRepository provideMyPatientsRepository(final AppExecutors appExecutors, final AppDatabase db, final UserApi userApi, final SessionData sessionData, Gson gson) {
        // userId stays 0 when there is no session or user, and is read once at creation, so a user
        // set later does not reach this repository.
        int userId = 0;
        if (sessionData != null && sessionData.getUser() != null)
            userId = sessionData.getUser().getUserId();

        return new MyPatientsRemoteRepository(appExecutors.diskIO(), appExecutors.mainThread(), appExecutors.serviceExecutor(), db.entityDao(), userId, userApi, sessionData, gson) {
        };
    }

    @Provides
    FormApi provideFormApi(RestAdapter restAdapter) {
        return restAdapter.create(FormApi.class);
    }

    @Provides
    PdfFormRepository providePdfFormRepository(final AppExecutors appExecutors, final AppDatabase db, final FormApi formApi, final Gson gson, final ApiUrl apiUrl, final SessionData sessionData) {
        // Not cached; each injection gets its own repository, as in providePhrFileRepository().
        return new PdfFormLocalRepository(appExecutors.diskIO(), appExecutors.mainThread(), appExecutors.serviceExecutor(), db.entityDao(), formApi, gson, apiUrl, sessionData, mContext) {
        };
    }

    @Provides
    PhrFileRepository providePhrFileRepository(final AppExecutors appExecutors, final PhrApi phrApi, final ApiUrl apiUrl, final SessionData sessionData) {
        return new PhrFileLocalRepository(appExecutors.diskIO(), appExecutors.mainThread(), appExecutors.serviceExecutor(), phrApi, apiUrl, sessionData, mContext) {
        };
    }

    @Provides
    TaskNotifier provideTaskNotifier() {
        // Made once and kept for the module's lifetime.
        if (mTaskNotifier == null) {
            mTaskNotifier = new TaskNotifier(mContext);
        }
        return mTaskNotifier;
    }

    MissedCallApiClient getMissedCallApiClient() {
        // Made once and kept; neither clear() nor changeEnvironment() resets it, as with
        // getLogApiClient().
        if (mMissedCallApiClient == null)
            mMissedCallApiClient = new in.zalsavio.videocon.restclient.client.MissedCallApiClient();

        return mMissedCallApiClient;
    }

    @Provides
    ConversationApi provideConversationApi(RestAdapter restAdapter) {
        return restAdapter.create(ConversationApi.class);
    }

    @Provides
    LogApi provideLogApi(RestAdapter restAdapter) {
        return restAdapter.create(LogApi.class);
    }

    LogApiClient getLogApiClient() {
        if (mLogApiClient == null)
            mLogApiClient = new LogApiClient();

        return mLogApiClient;
    }

    @Provides
    ErrorCompensationApi provideErrorCompensationApi(RestAdapter restAdapter) {
        return restAdapter.create(ErrorCompensationApi.class);
    }

    @Provides
    DictionaryApi provideDictionaryApi(RestAdapter restAdapter) {
        return restAdapter.create(DictionaryApi.class);
    }

    @Provides
    DictionaryCache provideDictionary(SessionData sessionData, Gson gson) {
        // Kept until changeEnvironment() nulls it; clear() only empties its contents.
        if(mDictionary == null)
            mDictionary = new DictionaryCache(sessionData, gson);

        return mDictionary;
    }

    @Provides
    DictionaryRepository provideDictionaryRepository(AppExecutors appExecutors, DictionaryCache db, DictionaryApi dictionaryApi, SessionData sessionData, Gson gson) {
        return new DictionaryLocalRepository(appExecutors, dictionaryApi, sessionData, mDictionary) {
        };
    }

    /**
     * The argument is the injected RestAdapter; this module binds that type only through
     * provideRestAdapter(), not through the single-thread PHR adapters.
     */
    @Provides
    FormDataApplicationApi provideFormDataApplicationApi(RestAdapter phrRestAdapter) {
        return phrRestAdapter.create(FormDataApplicationApi.class);
    }

    @Provides
    FormInstanceEpisodeRepository provideFormInstanceEpisodeRepository(final AppExecutors appExecutors, final Gson gson, AppDatabase db, final ApiUrl apiUrl, final RealTimeMessageManager realTimeMessageManager) {
        // Cached like the episodes repository: built once until clear() or changeEnvironment(),
        // with a fresh HTTP client and adapter per rebuild but one kept worker thread.
        if (mFormInstanceEpisodeRepository == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30 * 1000, MILLISECONDS)
                    .readTimeout(0 * 1000, MILLISECONDS)
                    .writeTimeout(0, MILLISECONDS)
                    .addInterceptor(new ApiRequestInterceptor(sessionData))
                    .dns(new SimpleDnsResolver())
                    .build();

            Client httpClient = new Ok3Client(okHttpClient);

            if (mFormInstanceHttpExecutor == null)
                mFormInstanceHttpExecutor = Executors.newFixedThreadPool(MAX_HTTP_THREADS_PHR);
            RestAdapter formDataAppRestAdapter = new RestAdapter.Builder()
                    .setEndpoint(apiBaseURL)
                    .setClient(httpClient)
                    .setConverter(new GsonConverter(gson))
                    .setLogLevel(RestAdapter.LogLevel.HEADERS)
                    .setExecutors(mFormInstanceHttpExecutor, new MainThreadExecutor())
                    .build();

            // All three APIs share this adapter, so this repository's PHR, form-data and
            // error-compensation calls queue on one thread in order.
            PhrApi phrApi = formDataAppRestAdapter.create(PhrApi.class);
            FormDataApplicationApi formDataApplicationApi = formDataAppRestAdapter.create(FormDataApplicationApi.class);
            ErrorCompensationApi errorCompensationApi = formDataAppRestAdapter.create(ErrorCompensationApi.class);
            mFormInstanceEpisodeRepository = new FormInstanceEpisodeRepository(appExecutors.diskIO(), appExecutors.mainThread(), gson, phrApi, formDataApplicationApi, errorCompensationApi, appExecutors.serviceExecutor(), sessionData, apiUrl, mPhrEpisodesCache, realTimeMessageManager, mContext);
        }

        return mFormInstanceEpisodeRepository;
    }

    /**
     * Timeouts are in milliseconds, e.g. 30 * 1000 gives 30 s. The PHR and repository clients
     * above build their own instead and leave retry at OkHttp's default.
     */
    OkHttpClient createOkHttpClient(boolean shouldRetryConnection, long readTimeout, long writeTimeout) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30 * 1000, MILLISECONDS)
                .readTimeout(readTimeout, MILLISECONDS)
                .writeTimeout(writeTimeout, MILLISECONDS)
                .retryOnConnectionFailure(shouldRetryConnection)
                .addInterceptor(new ApiRequestInterceptor(sessionData))
                .dns(new SimpleDnsResolver())
                .build();

        return okHttpClient;
    }

    @Provides
    Context getContext() {
        return mContext;
    }

    @Provides
    ContentTemplateApi provideContentTemplateApi(RestAdapter restAdapter) {
        return restAdapter.create(ContentTemplateApi.class);
    }

}
