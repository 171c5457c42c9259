/*
 * Holds the state behind the preference screens and talks to the server for them: notification
 * preferences through UserApi, general preferences as raw JSON through OkHttp (with a UserApi path
 * as well), a data dictionary through PhrApi and PhrRepository, and per-user, per-SIM device
 * preferences kept as Gson text. Request methods set a pending _notify flag and start an
 * asynchronous call. Each callback stores its result, or puts the error in _responseException, and
 * then calls notifyResponse, which clears the busy state and fires the listener callbacks whose
 * flags are set. Getters and setters edit the in-memory GeneralPreference, notification lists and
 * dashboard selection. updateGeneralPreferences then merges these values into the last fetched
 * JSON, so executeGetGeneralPreference should normally run first for server fields this class does
 * not know to survive the update.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import in.zalsavio.videocon.restclient.ApiUrl;
import in.zalsavio.videocon.restclient.api.PhrApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.DataDictionaryResponse;
import in.zalsavio.videocon.restclient.dto.GeneralPreferenceUpdateRequest;
import in.zalsavio.videocon.restclient.dto.GeneralPreferenceUpdateResponse;
import in.zalsavio.videocon.restclient.dto.NotificationPreferenceResponse;
import in.zalsavio.videocon.restclient.dto.NotificationPreferenceUpdateRequest;
import in.zalsavio.videocon.restclient.dto.NotificationPreferenceUpdateResponse;
import in.zalsavio.videocon.restclient.model.AppointmentSummary;
import in.zalsavio.videocon.restclient.model.DataDictionary;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.GeneralPreference;
import in.zalsavio.videocon.restclient.model.LocalDevicePreferences;
import in.zalsavio.videocon.restclient.model.LocalDevicePreferencesListCollection;
import in.zalsavio.videocon.restclient.model.LocalDeviceSimPreferences;
import in.zalsavio.videocon.restclient.model.NotificationChannel;
import in.zalsavio.videocon.restclient.model.NotificationPreference;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.StandardDictionary;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.repository.PhrRepository;
import in.zalsavio.videocon.restclient.repository.RepositoryError;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Extends BaseViewModel, which supplies the validator constructor, notifyBusyStateChange and
 * retrofitErrorToRestClientException; none of these are defined in this class.
 */
public class PreferencesViewModel extends BaseViewModel {

    /**
     * Log tag used by the JSON building helpers.
     */
    static final String TAG_NAME = PreferencesViewModel.class.getSimpleName();

    /**
     * Values for _mode. In MODE_PEN_DEVICE_CONFIGURATION, parseJson stops after the pen,
     * input-method and landing fields and leaves the queue, dashboard, billing and log fields as
     * they were.
     */
    public static final int MODE_GENERAL_PREFERENCES = 1;
    public static final int MODE_PEN_DEVICE_CONFIGURATION = 2;

    /**
     * JSON field names, used by parseJson to read the fetched general preference and by
     * setGeneralPreferences to write it back. KEY_USER_ID and KEY_LANGUAGE_ID are also used as
     * query parameter names for the GET request.
     */
    static final String KEY_ERROR_INFO = "errorInfo";
    static final String KEY_USER_ID = "userId";
    static final String KEY_PAYLOAD = "payload";
    static final String KEY_QUEUE_DISPLAY_TYPE = "queueDisplayType";
    static final String KEY_DASHBOARD_ROWS = "dashboardRows";
    static final String KEY_LANDING_PAGE_ID = "landingPageId";
    static final String KEY_PRACTICE_ID = "practiceId";
    static final String KEY_BILL_PRINTING_POLICY = "billPrintingPolicy";
    static final String KEY_PRINT_BILL_STATIONARY = "usePrintedBillingStationary";
    static final String KEY_LOG_LEVEL = "logLevel";
    static final String KEY_LOG_FILE_SIZE = "logFileSize";
    static final String KEY_ENABLE_LOG = "enableLog";
    static final String KEY_AUTO_UPDATE_MY_PATIENTS = "getMyPatientsListUpdatePolicy";
    static final String KEY_SPLIT_VIEW_SUGGESTION_PLACEMENT_POLICY = "splitViewSuggestionPlacementPolicy";
    static final String KEY_LAST_CONFIGURED_DEVICE = "lastConfiguredDevice";
    static final String KEY_SMART_PEN_DISABLED = "smartPenDisabled";
    static final String KEY_PREFERRED_PEN = "preferredPen";
    static final String KEY_PREFERRED_INPUT_METHOD= "preferredInputMethod";
    static final String KEY_START_CONS_LANDING_PAGE = "startConsultationLandingPage";
    static final String KEY_LANGUAGE_ID = "languageId";
    static final String KEY_GENERAL_PREFERENCE = "generalPreference";

    UserApi _userApi;
    /**
     * Lazily filled by getPractices; once it is non-empty it is returned as is, without reading
     * _user again.
     */
    List<Practice> _practices;
    OkHttpClient _okHttpClient;
    /**
     * Ids of the selected AppointmentSummary rows, not positions. Zero entries are empty slots:
     * setGeneralPreferences skips them, and hasSelectedNone treats an all-zero array as no
     * selection.
     */
    long[] _selectedDashboardRowIds;
    /**
     * Set by the caller through setDashboardRows; its order defines the positions used by the
     * dashboard position helpers.
     */
    List<AppointmentSummary> _dashboardRows;
    SessionData _sessionData;
    /**
     * Captured once in the constructor. getUserId, getUserTypeId and getPractices read it, while
     * other methods read _sessionData.getUser() on every call.
     */
    User _user;
    int _mode;

    /**
     * Pending-callback flags. A request sets its flag, and notifyResponse fires the matching
     * listener method and resets the flag; failure handlers clear the flag so that only onError is
     * reported.
     */
    boolean _notifyUpdatePreference;
    boolean _notifyGetPreference;
    boolean _notifyUpdateGeneralPreference;
    boolean _notifyGetGeneralPreference;


    EventListener _eventListener;
    /**
     * Cached notification preferences. Once set, executeGetNotificationPreferences reuses it
     * instead of calling the server, and the setters edit its lists in place.
     */
    NotificationPreferenceResponse _preferenceResponse;
    /**
     * Last notification update response; its errorInfo goes to onPreferencesUpdated.
     */
    NotificationPreferenceUpdateResponse notificationPreferenceUpdateResponse;
    /**
     * Single slot for the latest error. notifyResponse reports it through onError and then clears
     * it, so a second error arriving before that overwrites the first.
     */
    RetrofitError _responseException;

    /**
     * Set by both general update paths. In updateGeneralPreferences, its generalPreference is the
     * sent request body parsed back, not the server reply.
     */
    GeneralPreferenceUpdateResponse _generalPreferenceUpdateResponse;
    /**
     * The constructor assigns the session's own GeneralPreference reference, so while that was
     * non-null, the setters here change the session's object directly.
     */
    GeneralPreference _generalPreference;
    /**
     * Raw body of the last general preference GET. buildRequestBody starts from it, so payload
     * keys that this class does not write are sent back unchanged.
     */
    String _generalPreferencesJson;

    // dictionary data
    PhrRepository _phrRepository;
    PhrApi _phrApi;

    DataDictionaryResponse _dataDictionaryResponse;
    /**
     * dictionaryId chosen by the user; 0 until set and -1 after clearing. saveDictionaryToDb
     * ignores any value of 0 or less.
     */
    int _selectedStandardDictionaryId;
    boolean _notifyDataDictionaryResponse;

    /**
     * Supplies apiBaseUrl, the prefix for the OkHttp requests.
     */
    ApiUrl _apiUrl;

    /**
     * Receiver for notifyResponse. onError and the busy-state method are inherited from
     * BusyStateChangeListener, since this interface declares neither.
     */
    public interface EventListener extends BusyStateChangeListener {
        void onPreferencesFetched(ErrorInfo errorInfo);
        void onPreferencesUpdated(ErrorInfo errorInfo);
        void onGeneralPreferencesUpdated(ErrorInfo errorInfo);
        void onDictionaryFetch(DataDictionaryResponse response);
        void onGeneralPreferencesFetched();
    }

    /**
     * Reads the user and general preference from sessionData once, so later replacement of the
     * session's user is not seen by methods that use _user.
     */
    @Inject
    public PreferencesViewModel(Validator validator, ApiUrl apiUrl, OkHttpClient okHttpClient, PhrRepository phrRepository,
                                PhrApi phrApi, UserApi userApi, SessionData sessionData) {
        super(validator);
        _userApi = userApi;
        _phrApi = phrApi;
        _phrRepository = phrRepository;
        _sessionData = sessionData;
        _okHttpClient = okHttpClient;
        _apiUrl = apiUrl;
        _user = sessionData.getUser();
        _generalPreference = _sessionData.generalPreference;
    }

    /**
     * Fetches notification preferences at most once per instance. After a success, later calls
     * skip the server and report the cached response again; languageId is then ignored.
     */
    public void executeGetNotificationPreferences(int languageId) {

        // The cached path never raises the busy state, but notifyResponse still sends a busy=false
        // change.
        if(_preferenceResponse != null) {
            _notifyGetPreference = true;
            notifyResponse();
            return;
        }
        notifyBusyStateChange(true, _eventListener);

        // Set before the call so that a successful response fires onPreferencesFetched with the
        // response's errorInfo.
        _notifyGetPreference = true;
        _userApi.getNotificationPreferences(languageId, new Callback<NotificationPreferenceResponse>() {
            @Override
            public void success(NotificationPreferenceResponse notificationPreferenceResponse, Response response) {

                _preferenceResponse = notificationPreferenceResponse;
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {

                _responseException = error;
                // Clearing the flag means a failure reaches the listener only through onError.
                _notifyGetPreference = false;
                notifyResponse();
            }
        });
    }

    /**
     * Fires the busy=false change first, even with no listener, then each pending callback in a
     * fixed order: notification fetch, notification update, general update, general fetch,
     * dictionary, and error last. Several can fire in one call if several flags are pending.
     * Callbacks reached from the OkHttp paths run on OkHttp's dispatcher thread, not the main
     * thread.
     */
    void notifyResponse() {

        notifyBusyStateChange(false, _eventListener);
        // Returning here leaves the flags and _responseException set, so they are delivered by the
        // next notifyResponse call after a listener is attached.
        if(_eventListener == null)
            return;

        if(_notifyGetPreference) {
            _eventListener.onPreferencesFetched(_preferenceResponse == null ? null :
                _preferenceResponse.errorInfo);
            _notifyGetPreference = false;
        }

        if(_notifyUpdatePreference) {
            _eventListener.onPreferencesUpdated(notificationPreferenceUpdateResponse == null ? null :
            notificationPreferenceUpdateResponse.errorInfo);
            _notifyUpdatePreference = false;
        }

        if(_notifyUpdateGeneralPreference) {
            _eventListener.onGeneralPreferencesUpdated(_generalPreferenceUpdateResponse == null ? null :
                    _generalPreferenceUpdateResponse.errorInfo);
            _notifyUpdateGeneralPreference = false;
        }

        if(_notifyGetGeneralPreference) {
            _eventListener.onGeneralPreferencesFetched();
            _notifyGetGeneralPreference = false;
        }

        if(_notifyDataDictionaryResponse) {
            // onDictionaryFetch fires only when a response exists, which is why a failed first
            // fetch reports only onError; the flag is cleared either way.
            if(_dataDictionaryResponse != null) {
                _eventListener.onDictionaryFetch(_dataDictionaryResponse);
            }
            _notifyDataDictionaryResponse = false;
        }

        // Reported after any success callbacks, through the same listener, as the converted
        // exception.
        if(_responseException != null) {
            _eventListener.onError(retrofitErrorToRestClientException(_responseException));
            _responseException = null;
        }
    }

    /**
     * Returns the cached response's live list, or an empty list when nothing has been fetched.
     */
    public List<NotificationChannel> getNotificationChannels() {

        if(_preferenceResponse == null || _preferenceResponse.notificationChannels == null)
            return Collections.emptyList();

        return _preferenceResponse.notificationChannels;
    }

    /**
     * Empty when there is no valid session; otherwise the user's own practice list, which callers
     * still check for null.
     */
    public List<Practice> getEnterprises() {

        if(_sessionData == null || !_sessionData.isInstanceStateValid()) {
            return Collections.emptyList();
        }

        return _sessionData.getUser().getPractices();
    }

    /**
     * Returns null when there are no practices or position is at or past the end of the list.
     */
    public Practice getPractice(int position) {

        List<Practice> practices = getEnterprises();
        if(practices == null || practices.isEmpty() || position >= practices.size())
            return null;

        return practices.get(position);
    }

    /**
     * Index of the practice whose addressId matches, with 0 as the fallback, so a miss looks the
     * same as the first entry. Example: addresses [7, 12, 30] give 1 for 12 and 0 for 99.
     */
    public int getPracticePosition(int addressId) {

        List<Practice> practices = getEnterprises();
        if(practices == null || practices.isEmpty())
            return 0;

        int index = 0;
        for(Practice practice : practices) {
            if(practice != null && practice.getAddressId() == addressId)
                return index;

            index++;
        }

        return 0;
    }
    /**
     * Finds the practice by addressId, then the index of the queue with queueId inside it. Any
     * miss at either step returns 0.
     */
    public int getQueuePosition(int addressId, int queueId) {

        List<Practice> practices = getEnterprises();
        if(practices == null || practices.isEmpty()) {
            return 0;
        }

        Practice selectedPractice = null;
        for(Practice practice : practices) {
            if(practice == null)
                continue;

            if(practice.getAddressId() == addressId) {
                selectedPractice = practice;
                break;
            }
        }

        if(selectedPractice == null)
            return 0;

        List<Queue> queues = selectedPractice.getQueues();
        if(queues == null || queues.isEmpty()) {
            return 0;
        }

        int i = 0;
        for(Queue queue : queues) {

            if(queue != null && queue.getId() == queueId)
                return i;

            i++;
        }

        return 0;
    }

    /**
     * False when nothing is cached or there is no entry for this channel and enterprise pair.
     */
    public boolean isEnterpriseNotificationChannelEnabled(int channelId, int enterpriseId) {

        if(_preferenceResponse == null || _preferenceResponse.notificationPreferences == null)
            return false;

        int index = getEnterpriseNotificationChannel(channelId, enterpriseId);

        if(index < 0)
            return false;

        return _preferenceResponse.notificationPreferences.get(index).enabled;
    }

    public void setEventListener(EventListener eventListener) {
        _eventListener = eventListener;
    }

    /**
     * Updates the entry for the pair, or inserts a new one. With nothing fetched it does nothing,
     * so the update request never sends unfetched data.
     */
    public void setEnterpriseNotificationChannelEnabled(int channelId, int enterpriseId, boolean enabled) {

        if(_preferenceResponse == null)
            return;

        if(_preferenceResponse.notificationPreferences == null)
            _preferenceResponse.notificationPreferences = new ArrayList<>();

        int index = getEnterpriseNotificationChannel(channelId, enterpriseId);

        if(index < 0) {
            NotificationPreference preference = new NotificationPreference();
            preference.enabled = enabled;
            preference.notificationChannelId = channelId;
            preference.enterpriseId = enterpriseId;
            // getEnterpriseNotificationChannel returns -1 on a miss, so -index - 1 is 0 and the
            // new entry goes to the front of the list.
            _preferenceResponse.notificationPreferences.add(-index - 1, preference);
        } else {

            _preferenceResponse.notificationPreferences.get(index).enabled = enabled;
        }
    }

    /**
     * Linear scan for the first entry matching both ids; returns -1 when there is none. Callers
     * make sure notificationPreferences is non-null first.
     */
    int getEnterpriseNotificationChannel(int channelId, int enterpriseId) {

        int i = 0;
        for(NotificationPreference preference : _preferenceResponse.notificationPreferences) {
            if(preference.notificationChannelId == channelId && preference.enterpriseId == enterpriseId)
                return i;

            i++;
        }

        return -1;
    }

    /**
     * Sends the cached lists as they are, so it needs a prior successful
     * executeGetNotificationPreferences, because _preferenceResponse is dereferenced without a
     * check.
     */
    public void executeUpdateNotificationPreferences(int languageId) {

        notifyBusyStateChange(true, _eventListener);
        _notifyUpdatePreference = true;
        NotificationPreferenceUpdateRequest request = new NotificationPreferenceUpdateRequest();
        request.languageId = languageId;
        request.notificationPreferences = _preferenceResponse.notificationPreferences;
        request.notificationChannelPreference = _preferenceResponse.notificationChannelPreference;

        _userApi.updateNotificationPreference(request, new Callback<NotificationPreferenceUpdateResponse>() {
            @Override
            public void success(NotificationPreferenceUpdateResponse notificationPreferenceUpdateResponse, Response response) {

                // Qualified because the callback parameter has the same name as the field.
                PreferencesViewModel.this.notificationPreferenceUpdateResponse = notificationPreferenceUpdateResponse;
                // The server's lists replace the local ones, so later edits start from the saved
                // state.
                _preferenceResponse.notificationPreferences = notificationPreferenceUpdateResponse.notificationPreferences;
                _preferenceResponse.notificationChannelPreference = notificationPreferenceUpdateResponse.notificationChannelPreference;
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {

                _responseException = error;
                _notifyUpdatePreference = false;
                notifyResponse();
            }
        });
    }

    /**
     * True only with a valid session whose user has at least one practice.
     */
    public boolean canModifyNotificationPreference() {

        if(_sessionData == null || !_sessionData.isInstanceStateValid())
            return false;

        List<Practice> practices = _sessionData.getUser().getPractices();

        if(practices == null || practices.size() <= 0)
            return false;

        return true;
    }

    /**
     * Channel-wide setting with no enterprise; the first entry with the channel id decides the
     * result.
     */
    public boolean isNotificationChannelEnabled(int channelId) {

        if(_preferenceResponse == null || _preferenceResponse.notificationChannelPreference == null)
            return false;

        for(NotificationPreference preference : _preferenceResponse.notificationChannelPreference) {
            if(preference.notificationChannelId == channelId)
                return preference.enabled;
        }

        return false;
    }

    /**
     * Updates the first entry for the channel, or appends a new one without an enterprise id; it
     * does nothing before a fetch.
     */
    public void setNotificationChannelEnabled(int channelId, boolean enabled) {

        if(_preferenceResponse == null)
            return;

        if(_preferenceResponse.notificationChannelPreference == null)
            _preferenceResponse.notificationChannelPreference = new ArrayList<>();

        for(NotificationPreference preference : _preferenceResponse.notificationChannelPreference) {
            if(preference.notificationChannelId == channelId) {
                preference.enabled = enabled;
                return;
            }
        }

        NotificationPreference preference = new NotificationPreference();
        preference.enabled = enabled;
        preference.notificationChannelId = channelId;
        _preferenceResponse.notificationChannelPreference.add(preference);
    }

    /**
     * Posts the whole _generalPreference object through UserApi. On success, only queueDisplayType
     * from the reply is copied back, into both this object and the session's preference.
     */
    public void executeUpdateGeneralPreferences(int languageId) {
        notifyBusyStateChange(true, _eventListener);
        _notifyUpdateGeneralPreference = true;

        GeneralPreferenceUpdateRequest request = new GeneralPreferenceUpdateRequest();
        request.languageId = languageId;
        request.payload = _generalPreference;
        request.userId = _sessionData.getUser().getUserId();

        _userApi.updateGeneralPreference(request, new Callback<GeneralPreferenceUpdateResponse>() {
            @Override
            public void success(GeneralPreferenceUpdateResponse generalPreferenceUpdateResponse, Response response) {

                _generalPreferenceUpdateResponse = generalPreferenceUpdateResponse;

                // A null anywhere in the reply chain throws NullPointerException, which is
                // swallowed here so that the listener is still notified.
                try {
                    _generalPreference.queueDisplayType = _generalPreferenceUpdateResponse.generalPreference.payload.queueDisplayType;
                    _sessionData.generalPreference.queueDisplayType = _generalPreference.queueDisplayType;
                }
                catch (NullPointerException exception) {

                }
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {

                _responseException = error;
                _notifyUpdateGeneralPreference = false;
                notifyResponse();
            }
        });
    }

    /**
     * Creates the preference object with queueDisplayType 1 when none exists. After this, the
     * other getters read that object's field values instead of their own fallbacks.
     */
    public int getQueueDisplayType() {

        if(_generalPreference == null) {
            _generalPreference = new GeneralPreference();
            _generalPreference.queueDisplayType = 1;
        }
        return _generalPreference.queueDisplayType;
    }

    public void setQueueDisplayType(int displayType) {

        if(_generalPreference == null)
            _generalPreference = new GeneralPreference();

        _generalPreference.queueDisplayType = displayType;
    }

    /**
     * False without a valid session. Otherwise true when the user type id is 2, when the session
     * has practices, or when the session has role 10.
     */
    public boolean canEditQueuePreferences() {

        if(_sessionData == null || !_sessionData.isInstanceStateValid())
            return false;

        return _sessionData.getUser().getUserTypeId() == 2 || _sessionData.hasPractices() || _sessionData.hasRole(10);
    }

    /**
     * GETs the general preference with OkHttp, using userId 0 when the session has no user. On a
     * response, parseJson updates the state and notifyResponse fires onGeneralPreferencesFetched.
     * A non-success status is not reported as an error; the preferences simply stay as they were.
     */
    public void executeGetGeneralPreference(int languageId) {

        notifyBusyStateChange(true, _eventListener);

        int userId = 0;
        if(_sessionData != null && _sessionData.getUser() != null) {
            userId = _sessionData.getUser().getUserId();
        }

        // Example: with userId 42 and languageId 1, the URL is apiBaseUrl followed by
        // /user/preference/general?userId=42&languageId=1, with the values encoded by HttpUrl.
        HttpUrl.Builder builder = HttpUrl.parse(_apiUrl.apiBaseUrl.concat("/user/preference/general")).newBuilder();

        builder.addQueryParameter(KEY_USER_ID, String.valueOf(userId));
        builder.addQueryParameter(KEY_LANGUAGE_ID, String.valueOf(languageId));


        String url = builder.build().toString();

        // Set before enqueue so that both success and non-success responses end in
        // onGeneralPreferencesFetched.
        _notifyGetGeneralPreference = true;

        Request request = new Request.Builder()
                .url(url)
                .build();

        _okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

                // An IOException is wrapped as a RetrofitError network error so that it goes
                // through the same onError conversion as the Retrofit calls.
                _notifyGetGeneralPreference = false;
                _responseException = RetrofitError.networkError(
                        call.request().url().toString(), e);

                notifyResponse();
            }

            @Override
            public void onResponse(Call call, final okhttp3.Response response) throws IOException {

                parseJson(response);
                notifyResponse();
            }
        });
    }

    /**
     * Applies a GET reply to _generalPreference. A non-success status changes nothing. A missing
     * body, generalPreference object or payload selects every dashboard row instead. Only keys
     * present in the payload are copied, so absent keys keep their local values. A JSONException
     * is logged, and fields copied before it stay applied.
     */
    void parseJson(okhttp3.Response response) {

        if (!response.isSuccessful()) {
            response.close();
            return;
        }

        if(response.body() == null) {
            selectAllDashboardItems();
            return;
        }

        try {
            // Kept as raw text for buildRequestBody; new String(bytes) decodes with the platform
            // default charset. On an IOException the previous JSON stays in the field and is
            // parsed below.
            _generalPreferencesJson = new String(response.body().bytes());
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {

            if(TextUtils.isEmpty(_generalPreferencesJson)) {
                selectAllDashboardItems();
                return;
            }

            JSONObject jsonObject = new JSONObject(_generalPreferencesJson);

            JSONObject generalPrefJson = null;
            if(jsonObject.has(KEY_GENERAL_PREFERENCE)) {
                generalPrefJson = jsonObject.getJSONObject(KEY_GENERAL_PREFERENCE);

            }

            if(generalPrefJson == null) {
                selectAllDashboardItems();
                return;
            }

            // Created only after a generalPreference object is found, so an empty reply never
            // replaces a missing preference.
            if(_generalPreference == null)
                _generalPreference = new GeneralPreference();

            JSONObject payload = null;
            if(generalPrefJson.has(KEY_PAYLOAD)) {
                payload = generalPrefJson.getJSONObject(KEY_PAYLOAD);
            }

            if(payload == null) {
                selectAllDashboardItems();
                return;
            }

            // getString, getBoolean and getInt throw JSONException when a value has the wrong
            // type, which abandons all remaining fields.
            if (payload.has(KEY_LAST_CONFIGURED_DEVICE))
                _generalPreference.lastConfiguredDevice = payload.getString(KEY_LAST_CONFIGURED_DEVICE);

            if (payload.has(KEY_SMART_PEN_DISABLED))
                _generalPreference.smartPenDisabled = payload.getBoolean(KEY_SMART_PEN_DISABLED);

            if(payload.has(KEY_PREFERRED_PEN))
                _generalPreference.preferredPen = payload.getInt(KEY_PREFERRED_PEN);

            if(payload.has(KEY_PREFERRED_INPUT_METHOD))
                _generalPreference.preferredInputMethod = payload.getInt(KEY_PREFERRED_INPUT_METHOD);

            if(payload.has(KEY_START_CONS_LANDING_PAGE))
                _generalPreference.startConsultationLandingPage = payload.getInt(KEY_START_CONS_LANDING_PAGE);

            // Pen configuration mode reads only the device and input fields above and returns
            // before the queue, dashboard, billing and log fields.
            if(_mode == MODE_PEN_DEVICE_CONFIGURATION)
                return;

            if (payload.has(KEY_QUEUE_DISPLAY_TYPE))
                _generalPreference.queueDisplayType = payload.getInt(KEY_QUEUE_DISPLAY_TYPE);

            if(payload.has(KEY_LANDING_PAGE_ID))
                _generalPreference.landingPageId = payload.getInt(KEY_LANDING_PAGE_ID);

            if(payload.has(KEY_PRACTICE_ID))
                _generalPreference.practiceId = payload.getInt(KEY_PRACTICE_ID);

            if(payload.has(KEY_BILL_PRINTING_POLICY))
                _generalPreference.billPrintingPolicy = payload.getInt(KEY_BILL_PRINTING_POLICY);

            if(payload.has(KEY_PRINT_BILL_STATIONARY))
                _generalPreference.usePrintedBillingStationary = payload.getBoolean(KEY_PRINT_BILL_STATIONARY);

            if(payload.has(KEY_LOG_LEVEL))
                _generalPreference.logLevel = payload.getInt(KEY_LOG_LEVEL);

            if(payload.has(KEY_LOG_FILE_SIZE))
                _generalPreference.logFileSize = payload.getInt(KEY_LOG_FILE_SIZE);

            if(payload.has(KEY_ENABLE_LOG))
                _generalPreference.enableLog = payload.getBoolean(KEY_ENABLE_LOG);

            if(payload.has(KEY_AUTO_UPDATE_MY_PATIENTS))
                _generalPreference.myPatientsListUpdatePolicy = payload.getInt(KEY_AUTO_UPDATE_MY_PATIENTS);

            if(payload.has(KEY_SPLIT_VIEW_SUGGESTION_PLACEMENT_POLICY))
                _generalPreference.splitViewSuggestionPlacementPolicy = payload.getInt(KEY_SPLIT_VIEW_SUGGESTION_PLACEMENT_POLICY);

            // Builds the selection from the payload's dashboardRows array of row ids.
            JSONArray dashboardArray = null;
            if(payload.has(KEY_DASHBOARD_ROWS)) {

                dashboardArray = payload.getJSONArray(KEY_DASHBOARD_ROWS);
            }

            if(dashboardArray != null) {

                // The array is sized to the known dashboard rows when there are at least as many
                // as the ids, else to the id count; extra slots stay 0. Example: with 5 rows and
                // ids [3, 7], the result is [3, 7, 0, 0, 0]; with no rows set, it is [3, 7].
                int size = 0;
                if(_dashboardRows != null && _dashboardRows.size() >= dashboardArray.length()) {

                    size = _dashboardRows.size();
                }

                if(size == 0)
                    size = dashboardArray.length();

                long[] selectedIds = new long[size];

                for(int i = 0; i < dashboardArray.length(); i++) {

                    long id = dashboardArray.getInt(i);
                    selectedIds[i] = id;
                }
                _selectedDashboardRowIds = selectedIds;
                // Stored in the preference too, so setGeneralPreference and the session see the
                // same selection.
                _generalPreference.setDashboardRows(selectedIds);
            } else {

                // A payload without dashboardRows means every row is selected.
                selectAllDashboardItems();
            }

        } catch (JSONException e) {
            Log.d("General Preferences", e.getLocalizedMessage());
        }
    }

    /**
     * Selects every known row by id. Null rows are skipped and leave trailing zero slots; for
     * example, ids [4, null, 9] give [4, 9, 0]. With no rows, it leaves the current selection
     * untouched.
     */
    void selectAllDashboardItems() {

        if(_dashboardRows == null || _dashboardRows.size() == 0)
            return;

        long[] selectedIds = new long[_dashboardRows.size()];

        int index = 0;
        for (AppointmentSummary summary : _dashboardRows) {

            if(summary == null)
                continue;

            selectedIds[index] = summary.getId();
            index++;
        }

        _selectedDashboardRowIds = selectedIds;
    }

    /**
     * Posts the general preference as JSON built by buildRequestBody. The server's reply body is
     * not read: on success, the sent body itself becomes the update response and is copied into
     * the session before the listener is notified.
     */
    public void updateGeneralPreferences(int languageId) {

        notifyBusyStateChange(true, _eventListener);

        // request body
        String requestBody = buildRequestBody(languageId);

        // Content type for the JSON body.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        String uriString = _apiUrl.apiBaseUrl.concat("/user/preference/general");

        HttpUrl.Builder builder = HttpUrl.parse(uriString).newBuilder();

        builder.addPathSegment(requestBody);

        RequestBody body = RequestBody.create(JSON, requestBody);

        // Set before enqueue; both failure paths clear it so the listener hears only onError.
        _notifyUpdateGeneralPreference = true;

        Request request = new Request.Builder()
                .post(body)
                .url(uriString)
                .build();

        Log.d("General Preferences", requestBody);

        _okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

                _notifyUpdateGeneralPreference = false;
                _responseException = RetrofitError.networkError(
                        call.request().url().toString(), e);

                notifyResponse();
            }

            @Override
            public void onResponse(Call call, final okhttp3.Response response) throws IOException {

                // On a non-success status, the pending update flag is cleared and the status is
                // reported through onError; the listener gets no update callback from this path.
                if (!response.isSuccessful()) {
                    Log.d("General Preferences", "request not successful : " + response.body().string());
                    _notifyUpdateGeneralPreference = false;
                    _responseException = RetrofitError.unexpectedError(call.request().url().toString(),
                            new IOException(response.code() + " " + response.message()));
                    notifyResponse();
                    return;
                }
                // The success body is closed unread, because the saved values are taken from
                // requestBody.
                response.close();

                try {
                    _generalPreferenceUpdateResponse = new GeneralPreferenceUpdateResponse();
                    // requestBody is the generalPreference object (userId, languageId, payload),
                    // which Gson maps onto the request class. A parse failure is swallowed and
                    // leaves generalPreference null, so updateSessionData then copies nothing.
                    _generalPreferenceUpdateResponse.generalPreference = new Gson().fromJson(requestBody, GeneralPreferenceUpdateRequest.class);
                } catch(Exception e) {
                }

                // Runs before notifyResponse so that the listener already sees the updated session
                // values.
                updateSessionData();

                notifyResponse();
            }
        });
    }

    /**
     * Writes the last update into the session: the whole update object when the session has no
     * preference, otherwise only its payload copied into the existing one. Then it reapplies the
     * session's log settings to the app logger.
     */
    void updateSessionData() {

        if (_generalPreferenceUpdateResponse == null)
            return;

        if (_sessionData == null)
            return;

        GeneralPreference generalPreference = _sessionData.generalPreference;
        GeneralPreferenceUpdateRequest updatedPreference = _generalPreferenceUpdateResponse.generalPreference;

        if (generalPreference == null) {
            _sessionData.setGeneralPreference(updatedPreference);
        } else if (updatedPreference != null) {

            generalPreference.copy(updatedPreference.payload);
        }

        // Fully qualified because android.util.Log is imported under the same simple name.
        in.zalsavio.videocon.restclient.util.Log.setPreferences(_sessionData.enableLog(), _sessionData.getLogLevel(),
                _sessionData.getLogFileSize());
    }

    /**
     * Starts from the last fetched JSON, or from an empty object, and finds or creates the
     * generalPreference object and its payload. It writes all current values into the payload and
     * returns the generalPreference object's text, not the outer wrapper. Example: a fetched
     * payload {"x":1} comes back with x kept and every known key rewritten. On a JSONException it
     * returns what was built so far, or "" if nothing was.
     */
    String buildRequestBody(int languageId) {

        JSONObject generalPreferenceObject = null;
        JSONObject payloadJsonObject;
        boolean newPreference = false;


        try {

            JSONObject jsonObject;
            if(TextUtils.isEmpty(_generalPreferencesJson)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(_generalPreferencesJson);
            }

            if(jsonObject.has(KEY_ERROR_INFO)) {
                jsonObject.remove(KEY_ERROR_INFO);
            }

            if(jsonObject.has(KEY_GENERAL_PREFERENCE)) {

                generalPreferenceObject =
                        jsonObject.getJSONObject(KEY_GENERAL_PREFERENCE);
            } else {

                generalPreferenceObject = new JSONObject();
                newPreference = true;
            }

            if(generalPreferenceObject.has(KEY_PAYLOAD)) {

                payloadJsonObject = generalPreferenceObject.getJSONObject(KEY_PAYLOAD);

            } else {

                payloadJsonObject = new JSONObject();
                generalPreferenceObject.put(KEY_PAYLOAD, payloadJsonObject);

                // userId and languageId are filled in only when the payload had to be created; an
                // existing generalPreference keeps the ids it was fetched with.
                if(!generalPreferenceObject.has(KEY_USER_ID))
                    generalPreferenceObject.put(KEY_USER_ID, getUserId());

                if(!generalPreferenceObject.has(KEY_LANGUAGE_ID))
                    generalPreferenceObject.put(KEY_LANGUAGE_ID, languageId);

                if(newPreference)
                    jsonObject.put(KEY_GENERAL_PREFERENCE, generalPreferenceObject);
            }

            // Edits payloadJsonObject in place, which is already held inside
            // generalPreferenceObject, so the returned text includes the changes.
            setGeneralPreferences(payloadJsonObject);

        } catch (JSONException exception) {
            Log.d(TAG_NAME, "Json Exception in buildRequestBody : " + exception.getLocalizedMessage());
        }

        return generalPreferenceObject != null ? generalPreferenceObject.toString() : "";
    }

    /**
     * Writes the device string, "" when unset, and the disabled flag into the payload, replacing
     * any fetched values.
     */
    void setSmartPenPreferences(JSONObject payloadJsonObject) {

        try {

            if (payloadJsonObject.has(KEY_LAST_CONFIGURED_DEVICE))
                payloadJsonObject.remove(KEY_LAST_CONFIGURED_DEVICE);

            payloadJsonObject.put(KEY_LAST_CONFIGURED_DEVICE, getLastConfiguredDeviceJson());

            if (payloadJsonObject.has(KEY_SMART_PEN_DISABLED))
                payloadJsonObject.remove(KEY_SMART_PEN_DISABLED);

            payloadJsonObject.put(KEY_SMART_PEN_DISABLED, isSmartPenDisabled());
        }catch(JSONException exception) {
            Log.d(TAG_NAME, "Json Exception in setSmartPenPreferences : " + exception.getLocalizedMessage());
        }
    }

    /**
     * Rewrites every field this class owns with the current getter values. The dashboard array is
     * built from the selected ids with zero slots dropped, so [3, 7, 0, 0, 0] becomes [3, 7].
     */
    void setGeneralPreferences(JSONObject payloadJsonObject) {

        JSONArray dashBoardArray = new JSONArray();
        // dashboard rows

        if(_selectedDashboardRowIds != null) {
            for (long id: _selectedDashboardRowIds) {

                if(id == 0)
                    continue;

                dashBoardArray.put(id);
            }
        }

        try {
            if(payloadJsonObject.has(KEY_QUEUE_DISPLAY_TYPE))
                payloadJsonObject.remove(KEY_QUEUE_DISPLAY_TYPE);

            if(payloadJsonObject.has(KEY_LANDING_PAGE_ID))
                payloadJsonObject.remove(KEY_LANDING_PAGE_ID);

            if(payloadJsonObject.has(KEY_DASHBOARD_ROWS))
                payloadJsonObject.remove(KEY_DASHBOARD_ROWS);

            if(payloadJsonObject.has(KEY_PRACTICE_ID))
                payloadJsonObject.remove(KEY_PRACTICE_ID);

            if(payloadJsonObject.has(KEY_PREFERRED_PEN))
                payloadJsonObject.remove(KEY_PREFERRED_PEN);

            if(payloadJsonObject.has(KEY_PREFERRED_INPUT_METHOD))
                payloadJsonObject.remove(KEY_PREFERRED_INPUT_METHOD);

            if(payloadJsonObject.has(KEY_START_CONS_LANDING_PAGE))
                payloadJsonObject.remove(KEY_START_CONS_LANDING_PAGE);

            if(payloadJsonObject.has(KEY_BILL_PRINTING_POLICY))
                payloadJsonObject.remove(KEY_BILL_PRINTING_POLICY);

            if(payloadJsonObject.has(KEY_PRINT_BILL_STATIONARY))
                payloadJsonObject.remove(KEY_PRINT_BILL_STATIONARY);

            if(payloadJsonObject.has(KEY_ENABLE_LOG))
                payloadJsonObject.remove(KEY_ENABLE_LOG);

            if(payloadJsonObject.has(KEY_LOG_LEVEL))
                payloadJsonObject.remove(KEY_LOG_LEVEL);

            if(payloadJsonObject.has(KEY_LOG_FILE_SIZE))
                payloadJsonObject.remove(KEY_LOG_FILE_SIZE);

            if(payloadJsonObject.has(KEY_AUTO_UPDATE_MY_PATIENTS))
                payloadJsonObject.remove(KEY_AUTO_UPDATE_MY_PATIENTS);

            if(payloadJsonObject.has(KEY_SPLIT_VIEW_SUGGESTION_PLACEMENT_POLICY))
                payloadJsonObject.remove(KEY_SPLIT_VIEW_SUGGESTION_PLACEMENT_POLICY);

            // getQueueDisplayType runs first and creates _generalPreference if it is missing. From
            // then on, the getters below return that new object's field defaults instead of their
            // fallbacks, such as -1 for the pen.
            payloadJsonObject.put(KEY_QUEUE_DISPLAY_TYPE, getQueueDisplayType());
            payloadJsonObject.put(KEY_DASHBOARD_ROWS, dashBoardArray);
            payloadJsonObject.put(KEY_LANDING_PAGE_ID, getSelectedLandingPageId());
            payloadJsonObject.put(KEY_PRACTICE_ID, getSelectedPracticeId());
            payloadJsonObject.put(KEY_PREFERRED_PEN, getPreferredPen());
            payloadJsonObject.put(KEY_PREFERRED_INPUT_METHOD, getPreferredInputMethod());
            payloadJsonObject.put(KEY_START_CONS_LANDING_PAGE, getStartConsultationLandingPage());
            payloadJsonObject.put(KEY_BILL_PRINTING_POLICY, getBillPrintingPolicy());
            payloadJsonObject.put(KEY_PRINT_BILL_STATIONARY, printBillStationary());
            payloadJsonObject.put(KEY_ENABLE_LOG, enableLog());
            payloadJsonObject.put(KEY_LOG_LEVEL, getLogLevel());
            payloadJsonObject.put(KEY_LOG_FILE_SIZE, getLogFileSize());
            payloadJsonObject.put(KEY_AUTO_UPDATE_MY_PATIENTS, getMyPatientsListUpdatePolicy());
            payloadJsonObject.put(KEY_SPLIT_VIEW_SUGGESTION_PLACEMENT_POLICY, getSplitViewSuggestionPlacementPolicy());

            setSmartPenPreferences(payloadJsonObject);
        }catch(JSONException exception) {
            Log.d(TAG_NAME, "Json Exception in set general preferences : " + exception.getLocalizedMessage());
        }
    }

    /**
     * Falls back to selecting every row when nothing is selected. It can still return null when no
     * dashboard rows are known.
     */
    public long[] getSelectedDashboardRowIds() {

        if(_selectedDashboardRowIds == null || _selectedDashboardRowIds.length == 0) {
            selectAllDashboardItems();
        }

        return _selectedDashboardRowIds;
    }

    /**
     * Converts the selected ids into indexes in _dashboardRows, selecting all first when the
     * selection is empty or all zero. Unknown ids map to -1. Example: row ids [4, 9, 11] with
     * selection [9, 0] give [1, -1]. Ids are cast to int for the lookup.
     */
    public long[] getSelectedDashboardRowPositions() {

        if(_selectedDashboardRowIds == null || _selectedDashboardRowIds.length == 0 || hasSelectedNone()) {
            selectAllDashboardItems();
        }

        if(_selectedDashboardRowIds == null)
            return new long[0];

        long[] positions = new long[_selectedDashboardRowIds.length];
        for(int i = 0; i < _selectedDashboardRowIds.length; i++) {

            positions[i] = getDashboardPosition((int) _selectedDashboardRowIds[i]);
        }

        return positions;
    }

    /**
     * The values passed in are row positions, which findDashboardSummary resolves by index and
     * turns into ids. Example: row ids [4, 9, 11] with input [0, 2] give [4, 11]; an out-of-range
     * position leaves 0 in its slot. A null or empty input selects every row.
     */
    public void setSelectedDashboardRowIds(long[] selectedDashboardRows) {

        if(selectedDashboardRows == null || selectedDashboardRows.length == 0) {
            selectAllDashboardItems();
            return;
        }

        long[] selectedItems = new long[selectedDashboardRows.length];

        for(int i = 0; i < selectedDashboardRows.length; i++) {

            AppointmentSummary summary = findDashboardSummary((int) selectedDashboardRows[i]);
            if(summary == null)
                continue;

            selectedItems[i] = summary.getId();
        }

        _selectedDashboardRowIds = selectedItems;
    }

    /**
     * 0 when the constructor found no user.
     */
    public int getUserId() {

        if(_user == null)
            return 0;

        return _user.getUserId();
    }

    public int getUserTypeId() {

        if(_user == null)
            return 0;

        return _user.getUserTypeId();
    }

    /**
     * Returns an empty list without storing it, so setDashboardRows is still needed before any
     * selection works.
     */
    public List<AppointmentSummary> getDashboardRows(){

        if(_dashboardRows == null)
            return Collections.emptyList();

        return _dashboardRows;
    }

    public void setDashboardRows(List<AppointmentSummary> dashboardRows) {
        _dashboardRows = dashboardRows;
    }

    /**
     * Needs a session with a user; true only for user type id 2.
     */
    public boolean canEditDashboardPreferences() {

        return (_sessionData.getUser().getUserTypeId() == 2);
    }

    /**
     * Names of the selected rows in dashboard order, joined by newlines. With an empty selection,
     * every row is listed. Example: rows B (id 9) and C (id 11) selected out of A, B, C give
     * "B\nC".
     */
    public String getSelectedDashboardRows(){

        String rows = "";
        if(_dashboardRows == null || _dashboardRows.size() == 0)
            return rows;

        hasSelectedNone();

        for(int i = 0; i < _dashboardRows.size(); i++) {

            AppointmentSummary summary = _dashboardRows.get(i);
            if(summary == null)
                continue;

            if(isRowSelected(summary.getId())) {

                if(!TextUtils.isEmpty(rows))
                    rows += "\n";

                rows += summary.getName();
            }
        }

        return rows;
    }

    /**
     * An empty or missing selection counts as every row being selected.
     */
    boolean isRowSelected(int id) {

        if(_selectedDashboardRowIds == null || _selectedDashboardRowIds.length == 0)
            return true;

        for(long rowId : _selectedDashboardRowIds) {

            if(rowId == id)
                return true;
        }

        return false;
    }

    /**
     * True when the selection is missing, empty or all zero. Once a nonzero id is seen the result
     * stays false; for example, [0, 0, 0] gives true and [0, 5, 0] gives false.
     */
    boolean hasSelectedNone() {

        if(_selectedDashboardRowIds == null || _selectedDashboardRowIds.length == 0)
            return true;

        boolean selectedNone = false;
        int index = 0;
        for(long id : _selectedDashboardRowIds) {

            if(index == 0)
                selectedNone = id == 0;
            else if(selectedNone)
                selectedNone = id == 0;

            index++;
        }

        return selectedNone;
    }

    /**
     * Despite the parameter name, this matches by position: it returns the row at index id, or
     * null when the index is outside the list.
     */
    AppointmentSummary findDashboardSummary(int id) {

        if(_dashboardRows == null || _dashboardRows.size() == 0)
            return null;

        int index = 0;
        for (AppointmentSummary summary: _dashboardRows) {

            if(index == id)
                return summary;

            index++;
        }

        return null;
    }

    /**
     * Position of the first non-null row with this id, or -1 when there is none.
     */
    int getDashboardPosition(int id) {

        if(_dashboardRows == null || _dashboardRows.size() == 0)
            return -1;

        for(int i = 0; i < _dashboardRows.size(); i++) {

            AppointmentSummary summary = _dashboardRows.get(i);
            if(summary == null)
                continue;

            if(summary.getId() == id)
                return i;
        }

        return -1;
    }

    public void executeFetchDictionary(int languageId) {

        // A cached response skips the request and is reported again through onDictionaryFetch.
        if(_dataDictionaryResponse != null) {
            // Sets the flag again so that notifyResponse delivers the cached response.
            _notifyDataDictionaryResponse = true;
            notifyResponse();
            return;
        }

        // Set before the request. On failure it stays set, but with no stored response only
        // onError fires.
        _notifyDataDictionaryResponse = true;
        notifyBusyStateChange(true, _eventListener);

        // Needs a session with a user, since its id is read without a check.
        _phrApi.getDataDictionary(_sessionData.getUser().getUserId(), languageId, new Callback<DataDictionaryResponse>() {
            @Override
            public void success(DataDictionaryResponse dataDictionaryResponse, Response response) {

                _dataDictionaryResponse = dataDictionaryResponse;
                notifyResponse();
                Log.e("dictionary error", ""+response.getUrl());
            }

            @Override
            public void failure(RetrofitError error) {

                _responseException = error;
                if (error != null && error.getMessage() != null) {

                    Log.e("dictionary error", error.getMessage());

                }
                notifyResponse();
            }
        });
    }

    /**
     * Saves the fetched dictionary whose dictionaryId equals the selected id. With no positive
     * selection, no list or no match, it returns without a busy state or callbacks. A repository
     * failure is only logged; since no flag is set, notifyResponse mostly just clears the busy
     * state.
     */
    public void saveDictionaryToDb() {

        if(_selectedStandardDictionaryId <= 0)
            return;

        if(_dataDictionaryResponse == null || _dataDictionaryResponse.getStandardDictionaryList() == null
                || _dataDictionaryResponse.getStandardDictionaryList().size() == 0)
            return;

        DataDictionary selectedDictionary = null;
        List<StandardDictionary> dictionaryList = _dataDictionaryResponse.getStandardDictionaryList();

        for(int i = 0; i < dictionaryList.size(); i++) {

            StandardDictionary standardDictionary = dictionaryList.get(i);
            if(standardDictionary == null || standardDictionary.getDataDictionary() == null)
                continue;

            if(standardDictionary.getDataDictionary().dictionaryId == _selectedStandardDictionaryId) {
                selectedDictionary = standardDictionary.getDataDictionary();
                break;
            }
        }

        if(selectedDictionary == null)
            return;

        notifyBusyStateChange(true, _eventListener);
        _phrRepository.saveDataDictionary(selectedDictionary, new BaseRepository.Callback<DataDictionary>() {
            @Override
            public void success(DataDictionary dataDictionary) {

                Log.d(TAG_NAME, "DataDictionary-save");
                notifyResponse();
            }

            @Override
            public void failure(RepositoryError error) {

                Log.e("DataDictionary-error", ""+error.getMessage());
                notifyResponse();
            }
        });
    }

    /**
     * Index of the selected dictionary in the fetched list, or -1 when nothing is fetched or
     * nothing matches.
     */
    public int getSelectedStandardDataDictionaryPosition() {

        if(_dataDictionaryResponse == null || _dataDictionaryResponse.getStandardDictionaryList() == null ||
                _dataDictionaryResponse.getStandardDictionaryList().size() == 0)
            return -1;

        int index = 0;
        for(StandardDictionary dictionary : _dataDictionaryResponse.getStandardDictionaryList()) {

            if(dictionary != null && dictionary.getDataDictionary() != null
                    && dictionary.getDataDictionary().dictionaryId == _selectedStandardDictionaryId) {

                return index;
            }

            index++;
        }

        return -1;
    }

    /**
     * A null dictionary, or one without data, clears the selection to -1.
     */
    public void setSelectedStandardDictionary(StandardDictionary selectedStandardDictionary) {

        if(selectedStandardDictionary == null || selectedStandardDictionary.getDataDictionary() == null) {

            _selectedStandardDictionaryId = -1;
            return;
        }

        _selectedStandardDictionaryId = selectedStandardDictionary.getDataDictionary().dictionaryId;
    }

    public void setSelectedStandardDictionaryId(int dataDictionaryId){

        _selectedStandardDictionaryId = dataDictionaryId;
    }

    public int getSelectedStandardDataDictionaryId() {

        return _selectedStandardDictionaryId;
    }

    /**
     * 0 when no preference object exists.
     */
    public int getSelectedLandingPageId() {

        if(_generalPreference == null)
            return 0;

        return _generalPreference.landingPageId;
    }

    public void setSelectedLandingPageId(int landingPageId) {

        if(_generalPreference == null)
            _generalPreference = new GeneralPreference();

        _generalPreference.landingPageId = landingPageId;
    }

    /**
     * Returns a cached copy of the user's practices with nulls removed. When the user has none, it
     * returns a fresh empty list each time without caching, so a later call can still pick
     * practices up.
     */
    public List<Practice> getPractices() {

        if(_practices != null && _practices.size() > 0)
            return _practices;

        if(_user == null)
            return new ArrayList<>();

        List<Practice> practices = _user.getPractices();

        if(practices == null || practices.size() == 0) {

            return new ArrayList<>();
        }

        _practices = new ArrayList<>();
        _practices.clear();

        for(Practice practice : practices) {

            if(practice == null)
                continue;

            _practices.add(practice);
        }

        return _practices;
    }

    public int getSelectedPracticeId() {

        if(_generalPreference == null)
            return 0;

        return _generalPreference.practiceId;
    }

    public void setSelectedPracticeId(int practiceId) {

        if(_generalPreference == null)
            _generalPreference = new GeneralPreference();

        _generalPreference.practiceId = practiceId;
    }

    /**
     * The stored practiceId is compared with each practice's addressId. Example: addresses [7, 12]
     * with practiceId 12 give 1. An unset id, no practices or no match gives 0.
     */
    public int getSelectedPracticePosition() {

        int selectedPracticeId = getSelectedPracticeId();
        if(selectedPracticeId <= 0)
            return 0;

        List<Practice> practices = getPractices();

        if(practices.size() == 0)
            return 0;

        int index = 0;
        for(Practice practice : practices) {

            if(practice.getAddressId() == selectedPracticeId)
                return index;

            index++;
        }

        return 0;
    }

    /**
     * "" when no device has been recorded.
     */
    public String getLastConfiguredDeviceJson() {
        return _generalPreference != null && _generalPreference.lastConfiguredDevice != null ?
                _generalPreference.lastConfiguredDevice : "";
    }

    /**
     * Stores the device string sent as lastConfiguredDevice.
     */
    public void setSmartPenPreferences(String lastConfiguredDevice) {
        if(_generalPreference == null)
            _generalPreference = new GeneralPreference();

        _generalPreference.lastConfiguredDevice = lastConfiguredDevice;
    }

    public boolean isSmartPenDisabled() {
        return _generalPreference != null && _generalPreference.smartPenDisabled;
    }

    public void setSmartPenDisabled(boolean smartPenDisabled) {
        if(_generalPreference == null)
            _generalPreference = new GeneralPreference();

        _generalPreference.smartPenDisabled = smartPenDisabled;
    }

    public int getMode() {
        return _mode;
    }

    public void setMode(int _mode) {
        this._mode = _mode;
    }

    /**
     * -1 when no preference object exists.
     */
    public int getPreferredPen() {
        return _generalPreference != null ? _generalPreference.preferredPen : -1;
    }

    /**
     * Choosing a pen different from the stored one clears lastConfiguredDevice; setting the same
     * value keeps it.
     */
    public void setPreferredPen(int preferredPen) {
        if(_generalPreference == null)
            _generalPreference = new GeneralPreference();

        if(_generalPreference.preferredPen != preferredPen) {

            _generalPreference.lastConfiguredDevice = "";
        }

        _generalPreference.preferredPen = preferredPen;
    }

    public int getPreferredInputMethod() {
        return _generalPreference != null ? _generalPreference.preferredInputMethod : -1;
    }

    public void setPreferredInputMethod(int inputMethod) {
        if(_generalPreference == null)
            _generalPreference = new GeneralPreference();

        _generalPreference.preferredInputMethod = inputMethod;
    }

    public int getStartConsultationLandingPage() {
        return _generalPreference != null ? _generalPreference.startConsultationLandingPage : -1;
    }

    public void setStartConsultationLandingPage(int startConsultationLandingPage) {
        if(_generalPreference == null)
            _generalPreference = new GeneralPreference();

        _generalPreference.startConsultationLandingPage = startConsultationLandingPage;
    }

    /**
     * Copies the fields into this object, which may be the session's own, and takes its dashboard
     * rows as the current selection. A null argument is ignored.
     */
    public void setGeneralPreference(GeneralPreference generalPreference) {
        if(generalPreference == null)
            return;

        if(_generalPreference == null)
            _generalPreference = new GeneralPreference();

        _generalPreference.copy(generalPreference);
        _selectedDashboardRowIds = _generalPreference.getDashboardRows();
    }

    // local device preferences

    Gson mGson;
    /**
     * Every user's device preferences as parsed from JSON. mLocalDevicePreferences points at the
     * current user's entry inside it, so edits to that entry are included when
     * getLocalDevicePreferences serializes the collection.
     */
    LocalDevicePreferencesListCollection mLocalDevicePreferencesListCollection;
    LocalDevicePreferences mLocalDevicePreferences;
    /**
     * SIM subscriptions supplied by the caller; getSubscriptionInfo searches them by slot index.
     */
    List<SubscriptionInfo> mSubscriptionInfos;
    /**
     * Per-SIM practice id overrides. When non-empty, they take priority over the stored SIM
     * preferences in the applicable-practice getters.
     */
    List<Integer> mSim1ApplicablePracticeIds;
    List<Integer> mSim2ApplicablePracticeIds;

    void setSelectedDashboardRows() {
    }

    /**
     * Parses the stored JSON and keeps the first entry whose userId matches the current user. If
     * none matches, mLocalDevicePreferences keeps its previous value. Empty input is ignored.
     */
    public void setLocalDevicePreference(String prefJson) {

        if(TextUtils.isEmpty(prefJson))
            return;

        if(mGson == null)
            mGson = Util.createGson();

        mLocalDevicePreferencesListCollection = mGson.fromJson(prefJson, LocalDevicePreferencesListCollection.class);

        if (mLocalDevicePreferencesListCollection != null && mLocalDevicePreferencesListCollection.mLocalDevicePreferencesList != null &&
                !mLocalDevicePreferencesListCollection.mLocalDevicePreferencesList.isEmpty()) {

            int userId = getUserId();

            for (LocalDevicePreferences preferences : mLocalDevicePreferencesListCollection.mLocalDevicePreferencesList) {

                if (preferences == null)
                    continue;

                if (preferences.userId == userId) {
                    mLocalDevicePreferences = preferences;
                    return;
                }
            }
        }
    }

    /**
     * simIndex 0 maps to SIM 1 and 1 to SIM 2; any other index gives null.
     */
    public LocalDeviceSimPreferences getLocalDevicePreference(int simIndex) {

        if(mLocalDevicePreferences == null)
            return null;

        if(simIndex == 0)
            return mLocalDevicePreferences.sim1Preferences;
        else if(simIndex == 1)
            return mLocalDevicePreferences.sim2Preferences;
        return null;
    }

    /**
     * null when there are no preferences for this SIM or no practice list in them.
     */
    public List<Integer> getCallProcessingApplicablePractices(int simIndex) {

        LocalDeviceSimPreferences simPreferences = getLocalDevicePreference(simIndex);

        if(simPreferences != null && simPreferences.practiceIds != null)
            return simPreferences.practiceIds;

        return null;
    }

    /**
     * Creates or updates the preferences for one SIM of the current user, then overwrites every
     * field with the arguments. A call with neither practice ids nor a mobile number does nothing,
     * as does a SIM index above 1.
     */
    public void updateLocalDevicePreference(int simIndex,
                                            String mobileNumber,
                                            boolean isMissedCallProcessingEnabled,
                                            boolean isSmsProcessingEnabled,
                                            int callProcessingAction,
                                            List<Integer> practiceIds,
                                            int defaultPracticeId,
                                            int defaultQueueId) {

        if ((practiceIds == null || practiceIds.isEmpty())
                && TextUtils.isEmpty(mobileNumber)) {
            return;
        }

        if (simIndex > 1) {
            return;
        }

        LocalDeviceSimPreferences simPreferences = getLocalDevicePreference(simIndex);
        int userId = getUserId();

        if(simPreferences == null) {
            simPreferences = new LocalDeviceSimPreferences();

            // No entry exists for this user yet, so one is created and added to the collection,
            // creating the collection or its list when they are missing.
            if (mLocalDevicePreferences == null) {
                mLocalDevicePreferences = new LocalDevicePreferences();
                mLocalDevicePreferences.userId = userId;

                if(simIndex == 0)
                    mLocalDevicePreferences.sim1Preferences = simPreferences;
                else if(simIndex == 1)
                    mLocalDevicePreferences.sim2Preferences = simPreferences;

                if(mLocalDevicePreferencesListCollection == null) {
                    mLocalDevicePreferencesListCollection = new LocalDevicePreferencesListCollection();
                    mLocalDevicePreferencesListCollection.mLocalDevicePreferencesList = new ArrayList<>();
                    mLocalDevicePreferencesListCollection.mLocalDevicePreferencesList.add(mLocalDevicePreferences);
                }
                else if(mLocalDevicePreferencesListCollection.mLocalDevicePreferencesList == null) {
                    mLocalDevicePreferencesListCollection.mLocalDevicePreferencesList = new ArrayList<>();
                    mLocalDevicePreferencesListCollection.mLocalDevicePreferencesList.add(mLocalDevicePreferences);
                } else {

                    // Any entry already stored for this user id is removed before the new one is
                    // added, keeping a single entry per user.
                    int index = mLocalDevicePreferencesListCollection.getLocalDevicePreferencesIndex(userId);
                    if(index >= 0) {
                        mLocalDevicePreferencesListCollection.mLocalDevicePreferencesList.remove(index);
                    }

                    mLocalDevicePreferencesListCollection.mLocalDevicePreferencesList.add(mLocalDevicePreferences);
                }
            }
            else {

                // The user's entry exists, but this SIM had no preferences, so the new object is
                // attached to it.
                if(simIndex == 0)
                    mLocalDevicePreferences.sim1Preferences = simPreferences;
                else if(simIndex == 1)
                    mLocalDevicePreferences.sim2Preferences = simPreferences;
            }
        }
        SubscriptionInfo subscriptionInfo = getSubscriptionInfo(simIndex);

        // Slot, ICC id and subscription id are read only on API 22 or later, where these
        // SubscriptionInfo getters exist, and only when a subscription for this slot was supplied.
        if (subscriptionInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            simPreferences.simSlotIndex = subscriptionInfo.getSimSlotIndex();
            simPreferences.simIccId = subscriptionInfo.getIccId();
            simPreferences.simSubscriptionId = subscriptionInfo.getSubscriptionId();
        }

        simPreferences.mobileNumber = mobileNumber;
        simPreferences.missedCallProcessingEnabled = isMissedCallProcessingEnabled;
        simPreferences.smsProcessingEnabled = isSmsProcessingEnabled;
        simPreferences.missedCallProcessingAction = callProcessingAction;
        simPreferences.practiceIds = practiceIds;
        simPreferences.defaultSmsPracticeId = defaultPracticeId;
        simPreferences.defaultSmsQueueId = defaultQueueId;
    }

    /**
     * A non-empty override list wins; otherwise the SIM 1 stored practice ids are returned, or
     * null.
     */
    public List<Integer> getSim1ApplicablePracticeIds() {

        if(mSim1ApplicablePracticeIds != null && mSim1ApplicablePracticeIds.size() > 0)
            return mSim1ApplicablePracticeIds;

        LocalDeviceSimPreferences simPreferences = getLocalDevicePreference(0);
        return simPreferences != null ? simPreferences.practiceIds : null;
    }

    public void setSim1ApplicablePracticeIds(List<Integer> ids) {

        mSim1ApplicablePracticeIds = ids;
    }

    public List<Integer> getSim2ApplicablePracticeIds() {

        if(mSim2ApplicablePracticeIds != null && mSim2ApplicablePracticeIds.size() > 0)
            return mSim2ApplicablePracticeIds;

        LocalDeviceSimPreferences simPreferences = getLocalDevicePreference(1);
        return simPreferences != null ? simPreferences.practiceIds : null;
    }

    public void setSim2ApplicablePracticeIds(List<Integer> ids) {
        mSim2ApplicablePracticeIds = ids;
    }

    /**
     * Serializes the whole collection, including other users' entries. It returns "" while the
     * current user has no entry.
     */
    public String getLocalDevicePreferences() {

        if(mLocalDevicePreferences == null)
            return "";

        if(mGson == null)
            mGson = Util.createGson();

        return mGson.toJson(mLocalDevicePreferencesListCollection, LocalDevicePreferencesListCollection.class);
    }

    /**
     * Name of the practice with this addressId; "" for 0, no practices or no match.
     */
    public String getPracticeName(int practiceId) {

        if(practiceId == 0)
            return "";

        List<Practice> practices = getEnterprises();

        if(practices == null || practices.isEmpty())
            return "";

        for(Practice practice : practices) {

            if(practice == null)
                continue;

            if(practice.getAddressId() == practiceId)
                return practice.getName();
        }

        return "";
    }

    /**
     * User type id 2 is allowed without checking the session; otherwise the session must have
     * practices.
     */
    public boolean canModifyDeviceSimPreferences() {

        if(getUserTypeId() == 2)
            return true;

        if(_sessionData == null)
            return false;

        return _sessionData.hasPractices();
    }

    public List<SubscriptionInfo> getSubscriptionInfos() {

        return mSubscriptionInfos;
    }

    public void setSubscriptionInfos(List<SubscriptionInfo> infos) {

        mSubscriptionInfos = infos;
    }

    /**
     * Finds the subscription in the given slot. Below API 22, every entry is skipped, so the
     * result is always null there.
     */
    public SubscriptionInfo getSubscriptionInfo(int simSlotIndex) {

        if(mSubscriptionInfos == null || mSubscriptionInfos.isEmpty())
            return null;

        for(SubscriptionInfo info : mSubscriptionInfos) {

            if(info == null)
                continue;

            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {

                continue;
            }

            if(info.getSimSlotIndex() == simSlotIndex) {
                return info;
            }
        }

        return null;
    }

    /**
     * 0 when no preference object exists.
     */
    public int getBillPrintingPolicy() {

        if(_generalPreference == null)
            return 0;

        return _generalPreference.billPrintingPolicy;
    }

    public boolean printBillStationary() {

        if(_generalPreference == null)
            return false;

        return _generalPreference.usePrintedBillingStationary;
    }

    /**
     * Unlike most setters here, this one does nothing when no preference object exists instead of
     * creating one.
     */
    public void setBillPrintingPolicy(int printingPolicy) {

        if(_generalPreference == null)
            return;

        _generalPreference.billPrintingPolicy = printingPolicy;
    }

    /**
     * Like setBillPrintingPolicy, this does nothing when no preference object exists.
     */
    public void setPrintBillStationary(boolean printBillStationary){

        if(_generalPreference == null)
            return;

        _generalPreference.usePrintedBillingStationary = printBillStationary;
    }

    /**
     * Defaults to 1 when no preference object exists.
     */
    public int getMyPatientsListUpdatePolicy() {
        return _generalPreference != null ? _generalPreference.myPatientsListUpdatePolicy :
            1;
    }

    public void setMyPatientsListUpdatePolicy(int updatePolicy) {

        if(_generalPreference == null)
            _generalPreference = new GeneralPreference();

        _generalPreference.myPatientsListUpdatePolicy = updatePolicy;
    }

    /**
     * Defaults to 0 when no preference object exists; the same value is written by
     * setGeneralPreferences.
     */
    public int getLogLevel() {

        return _generalPreference != null ? _generalPreference.logLevel :
                0;
    }

    public void setLogLevel(int logLevel) {

        if(_generalPreference == null)
            _generalPreference = new GeneralPreference();

        _generalPreference.logLevel = logLevel;
    }

    public int getLogFileSize() {

        return _generalPreference != null ? _generalPreference.logFileSize :
                0;
    }

    public void setLogFileSize(int logFileSize) {

        if(_generalPreference == null)
            _generalPreference = new GeneralPreference();

        _generalPreference.logFileSize = logFileSize;
    }

    /**
     * false when no preference object exists.
     */
    public boolean enableLog() {

        return _generalPreference != null ? _generalPreference.enableLog : false;
    }

    public void setEnableLog(boolean enableLog) {

        if(_generalPreference == null)
            _generalPreference = new GeneralPreference();

        _generalPreference.enableLog = enableLog;
    }

    /**
     * Defaults to 1 when no preference object exists.
     */
    public int getSplitViewSuggestionPlacementPolicy() {

        return _generalPreference != null ? _generalPreference.splitViewSuggestionPlacementPolicy :
                1;
    }

    public void setSplitViewSuggestionPlacementPolicy(int suggestionPlacementPolicy) {

        if(_generalPreference == null)
            _generalPreference = new GeneralPreference();

        _generalPreference.splitViewSuggestionPlacementPolicy = suggestionPlacementPolicy;
    }
}
