/*
 * Keeps dozens of app settings (login, camera, notification and TV display values) as plain fields
 * and moves them to and from one private SharedPreferences file. load() fills every field from
 * storage, using a per-key default when a key is absent, and save() writes them all back in one
 * committed edit. Getters and setters touch only the in-memory fields, so a change survives a
 * restart only if save() runs afterwards. TV queue-fragment entries are held as a list of
 * PracticeQueueSessionId objects, stored as a count plus one comma-separated string per index, and
 * edited through an upsert keyed by instance id.
 */
package in.zalsavio.videocon.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import in.zalsavio.videocon.restclient.model.PracticeQueueSessionId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.inject.Inject;

/**
 * Before load() runs, the string fields and mStatusMessages are null, numbers are zero and
 * booleans are false, which are not the defaults load() would supply.
 */
public class Settings {

    /**
     * Both load() and save() open this one file in MODE_PRIVATE; changing the name points both at
     * a different, empty file.
     */
    private static final String SHARED_PREF_NAME = "AppSettings";

    /**
     * Each KEY_ string is the name a value is stored under on the device, so editing a string (not
     * the constant's name) makes load() fall back to its default for data written earlier. A key
     * must also keep the type it is read with, because SharedPreferences throws ClassCastException
     * when, say, getLong meets a value stored by putInt.
     */
    private static final String KEY_LOGIN_ID = "loginId";
    private static final String KEY_EMAIL_ID = "emailId";
    private static final String KEY_REGISTRATION_STATUS = "registrationStatus";
    private static final String KEY_ROLE = "role";
    private static final String KEY_LANGUAGE_ID = "languageId";
    private static final String KEY_AUTO_SIGN_IN = "autoSignIn";
    private static final String KEY_CURRENT_LOGIN_STATUS = "currentLoginStatus";
    private static final String KEY_VERSION = "version";
    private static final String KEY_SESSION_ID = "sessionId";
    private static final String KEY_STATUS_MESSAGE = "statusMessage";
    private static final String KEY_CAMERA_FRAME_RATE = "cameraFps";
    private static final String KEY_CAMERA_WIDTH = "cameraWidth";
    private static final String KEY_CAMERA_HEIGHT = "cameraHeight";
    private static final String KEY_SHOW_NETWORK_STATS = "showNetworkStats";
    private static final String KEY_REQUIRE_SIGN_IN = "requireSignIn";
    private static final String KEY_SITE_DEFAULTS_COUNTRY_CODE = "siteDefaultsCountryCode";
    private static final String KEY_SITE_DEFAULTS_LANGUAGE = "siteDefaultsLanguage";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_LAST_NOTIFICATION_ID = "lastNotificationId";
    private static final String KEY_LOGIN_TYPE_ID = "loginTypeId";
    private static final String KEY_LAST_SYNC_NOTIFICATION_ID = "lastSyncNotificationId";
    private static final String KEY_NOTIFICATION_RING_ENABLED = "notificationRingEnabled";
    private static final String KEY_NOTIFICATION_VIBRATE_ENABLED = "notificationVibrateEnabled";
    private static final String KEY_TV_VIDEO_DIRECTORY_PATH = "tvVideoDirectoryPath";
    private static final String KEY_TV_QUEUE_DISPLAY_DURATION = "tvQueueDisplayDuration";
    private static final String KEY_TV_LAST_PLAYED_TRACK = "tvLastPlayedTrack";
    private static final String KEY_TV_PLAY_VIDEO_CONTENT = "tvPlayVideoContent";
    private static final String KEY_TV_SCREEN_MARGIN_LEFT = "tvScreenMarginLeft";
    private static final String KEY_TV_SCREEN_MARGIN_TOP = "tvScreenMarginTop";
    private static final String KEY_TV_SCREEN_MARGIN_RIGHT = "tvScreenMarginRight";
    private static final String KEY_TV_SCREEN_MARGIN_BOTTOM = "tvScreenMarginBottom";
    private static final String KEY_TV_SCREEN_LIST_ITEM_FONT_SIZE = "tvScreenListItemFontSize";
    private static final String KEY_TV_SHOW_APPOINTMENT_UPDATE_POPUP = "tvScreenShowAppointmentUpdatePopup";
    private static final String KEY_TV_SHOW_QUEUE_BETWEEN_VIDEO = "tvScreenShowQueueBetweenVideo";
    private static final String KEY_TV_QUEUE_DISPLAY_ON_VIDEO_DURATION = "tvScreenQueueDisplayOnVideoDuration";
    private static final String KEY_TV_QUEUE_DISPLAY_ON_VIDEO_INTERVAL = "tvScreenQueueDisplayOnVideoInterval";
    private static final String KEY_TV_SHOW_QUEUE = "tvScreenShowQueue";
    private static final String KEY_TV_ENABLE_SLIDING = "tvScreenEnableSliding";
    private static final String KEY_TV_SHOW_NOTIFIED_NEXT = "tvScreenShowNotifiedNext";
    private static final String KEY_TEXT_SIZE_PREF = "textSizePreference";
    private static final String KEY_TV_HEADER_BG_COLOR = "tvHeaderBackgroundColor";
    private static final String KEY_TV_HEADER_TEXT_COLOR = "tvHeaderTextColor";
    private static final String KEY_TV_HEADER_TEXT_SIZE = "tvHeaderTextSize";
    private static final String KEY_TV_HEADER_FONT = "tvHeaderFont";
    private static final String KEY_TV_HEADER_BG_IMAGE = "tvHeaderBackgroundImage";
    private static final String KEY_TV_HEADER_SHOW_DOC_PIC = "showDocPicOnTvHeader";
    private static final String KEY_TV_HEADER_DISPLAY_BG_IMAGE = "displayBgImage";
    private static final String KEY_TV_PLAY_AD = "playAd";
    private static final String KEY_TV_AD_DIRECTORY_PATH = "tvAdDirectoryPath";
    private static final String KEY_TV_AD_LEAD_TIME = "tvAdLeadTime";
    private static final String KEY_TV_SELECTED_LOCATION_IDS = "tvSelectedLocationIds";
    private static final String KEY_SERVER_ENVIRONMENTS = "serverEnvironments";
    /**
     * Data already on the device is stored under this exact spelling, so it has to stay as it is
     * even though it differs from the constant's name.
     */
    private static final String KEY_CURRENT_SERVER_ENVIRONMENT = "currentServerEnvironments";
    private static final String KEY_TV_LOCATIONS = "tvLocations";
    private static final String KEY_LAST_ADVERTISEMENT_ID = "lastAdId";
    private static final String KEY_TV_AD_BANNER_DISPLAY_DURATION = "tvAdBannerDisplayDuration";
    private static final String KEY_LOCAL_DEVICE_PREFERENCES = "localDevicePreferences";
    private static final String KEY_PHR_DICTIONARY_ID = "phrDictionaryId";
    private static final String KEY_TV_QUEUE_FRAGMENT_COUNT = "tvQueueFragmentCount";

    /**
     * Used as a prefix: entry i of the queue-fragment list is stored under this string followed by
     * i, such as tvQueueFragmentParams0 and tvQueueFragmentParams1, and
     * KEY_TV_QUEUE_FRAGMENT_COUNT records how many indexes load() reads.
     */
    private static final String KEY_TV_QUEUE_FRAGMENT_PARAMS = "tvQueueFragmentParams";

    private String mLoginId;
    private String mEmailId;
    private String mRegistrationStatus;
    private int mRole;
    private int mLanguage;
    private boolean mAutoSignIn;
    private int mCurrentLoginStatus;
    private String mVersion;
    private String mSessionId;
    /**
     * After load() this is a sorted TreeSet copy; otherwise it is null or whatever set
     * setStatusMessages() was last given.
     */
    private Set<String> mStatusMessages;
    private int mCameraWidth;
    private int mCameraHeight;
    private int mCameraFrameRate;
    private boolean mShowNetworkStats;
    private boolean mRequireSignIn;
    private String mSiteDefaultsCountryCode;
    private String mSiteDefaultsLanguage;
    private int mUserId;
    private int mLastNotificationId;
    private int mLoginTypeId;
    private int mLastSyncNotificationId;
    private boolean mNotificationVibrateEnabled;
    private boolean mNotificationRingEnabled;
    /**
     * Number of indexed queue-fragment entries load() reads back. save() writes this field as it
     * is, not the list size, so it has to be kept in step with mTvQueueFragmentParams through
     * setTvQueueFragmentCount().
     */
    private int mTvQueueFragmentCount;
    private String mTvVideoDirectoryPath;
    private long mTvQueueDisplayDuration;
    private String mLastPlayedVideoTrack;
    private boolean mTvPlayVideoContent;
    private int mTvScreenMarginLeft;
    private int mTvScreenMarginTop;
    private int mTvScreenMarginRight;
    private int mTvScreenMarginBottom;
    private int mTvScreenListItemFontSize;
    private boolean mTvScreenShowAppointmentUpdatePopup;
    private boolean mTvScreenShowQueueBetweenVideo;
    private long mTvScreenQueueDisplayOnVideoDuration;
    private long mTvScreenQueueDisplayOnVideoInterval;
    private boolean mTvScreenShowQueue;
    private boolean mTvScreenShowNotifiedNext;
    private int mTextSizePreference;
    private int mTvHeaderBackgroundColor;
    private int mTvHeaderTextColor;
    private int mTvHeaderTextSize;
    private int mTvHeaderFontId;
    private String mTvHeaderBackgroundImage;
    private boolean mDisplayBgImage;
    private boolean mShowDocPicOnTvHeader;
    private boolean mTvScreenPlayAd;
    private String mTvAdDirectoryPath;
    private long mTvAdLeadTime;
    private boolean mTvScreenEnableSliding;
    private String mServerEnvironments;
    private String mCurrentServerEnvironment;
    private String mTvLocations;
    private int mLastAdId;
    private long mTvAdBannerDisplayDuration;
    private String mLocalDevicePreferences;
    private int mPhrDictionaryId;

    /**
     * Entries keep the order they were added in, and setTvQueueFragmentParams() keeps at most one
     * per instanceId by updating a match instead of appending. This class only clears the list and
     * never reassigns it.
     */
    private List<PracticeQueueSessionId> mTvQueueFragmentParams = new ArrayList<PracticeQueueSessionId>();

    /**
     * Used by load() and save() to open the preferences file.
     */
    private Context mContext;

    /**
     * Becomes true at the end of each completed load() and is never set back to false in this
     * class.
     */
    private boolean mSettingRead;

    /**
     * The injector supplies the Context. The constructor reads nothing from storage, so load()
     * must run before the getters return stored values.
     */
    @Inject
    public Settings(Context context) {
        mContext = context;
    }
    /**
     * Empty after load() on a device with nothing stored, which is the case load() reports by
     * returning false.
     */
    public String getLoginId() {
        return mLoginId;
    }

    public void setLoginId(String loginId) {
        mLoginId = loginId;
    }

    public String getEmailId() {
        return mEmailId;
    }

    public void setEmailId(String emailId) {
        mEmailId = emailId;
    }

    public String getRegistrationStatus() {
        return mRegistrationStatus;
    }

    public void setRegistrationStatus(String registrationStatus) {
        mRegistrationStatus = registrationStatus;
    }

    public int getRole() {
        return mRole;
    }

    public void setRole(int role) {
        mRole = role;
    }

    public int getLanguage() {
        return mLanguage;
    }

    public void setLanguage(int language) {
        mLanguage = language;
    }

    public boolean isAutoSignIn() {
        return mAutoSignIn;
    }

    public void setAutoSignIn(boolean autoSignIn) {
        mAutoSignIn = autoSignIn;
    }

    public int getCurrentLoginStatus() {
        return mCurrentLoginStatus;
    }

    public void setCurrentLoginStatus(int currentLoginStatus) {
        mCurrentLoginStatus = currentLoginStatus;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    public boolean isRequireSignIn() {
        return mRequireSignIn;
    }

    public void setRequireSignIn(boolean requireSignIn) {
        mRequireSignIn = requireSignIn;
    }

    public int getPhrDictionaryId() {
        return mPhrDictionaryId;
    }

    public void setPhrDictionaryId(int phrDictionaryId) {
        mPhrDictionaryId = phrDictionaryId;
    }

    /**
     * Reads every field from storage and then rebuilds the queue-fragment list, overwriting any
     * in-memory changes that were not saved. Returns true only when a non-empty login id is
     * stored. On a fresh install getString yields the default "", its length is 0, and the result
     * is false.
     */
    public boolean load() {
        SharedPreferences prefs = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        Log.d("Settings : Load : ", "loading");
        mLoginId = prefs.getString(KEY_LOGIN_ID, "");
        mEmailId = prefs.getString(KEY_EMAIL_ID, "");
        mRegistrationStatus = prefs.getString(KEY_REGISTRATION_STATUS, "");
        // With nothing stored, the role defaults to 3 and the language to 1.
        mRole = prefs.getInt(KEY_ROLE, 3);
        mLanguage = prefs.getInt(KEY_LANGUAGE_ID, 1);
        // Boolean defaults differ by key: auto sign-in, notification ring and vibrate, and several
        // TV display flags start true on a fresh install, while the rest start false.
        mAutoSignIn = prefs.getBoolean(KEY_AUTO_SIGN_IN, true);
        mCurrentLoginStatus = prefs.getInt(KEY_CURRENT_LOGIN_STATUS, 0);
        mVersion = prefs.getString(KEY_VERSION, "");
        mSessionId = prefs.getString(KEY_SESSION_ID, "");
        // The app must not modify the set returned by getStringSet, so it is copied into a new
        // TreeSet. The copy can be changed freely and keeps the messages in sorted string order,
        // and the empty default gives an empty set rather than null.
        mStatusMessages = new TreeSet<>(prefs.getStringSet(KEY_STATUS_MESSAGE, Collections.<String>emptySet()));
        mCameraFrameRate = prefs.getInt(KEY_CAMERA_FRAME_RATE, 0);
        mCameraHeight = prefs.getInt(KEY_CAMERA_HEIGHT, 0);
        mCameraWidth = prefs.getInt(KEY_CAMERA_WIDTH, 0);
        mShowNetworkStats = prefs.getBoolean(KEY_SHOW_NETWORK_STATS, false);
        mRequireSignIn = prefs.getBoolean(KEY_REQUIRE_SIGN_IN, false);
        mSiteDefaultsCountryCode = prefs.getString(KEY_SITE_DEFAULTS_COUNTRY_CODE, "");
        mSiteDefaultsLanguage = prefs.getString(KEY_SITE_DEFAULTS_LANGUAGE, "");
        mUserId = prefs.getInt(KEY_USER_ID, 0);
        mLoginTypeId = prefs.getInt(KEY_LOGIN_TYPE_ID, 0);
        mLastNotificationId = prefs.getInt(KEY_LAST_NOTIFICATION_ID, 0);
        mLastSyncNotificationId = prefs.getInt(KEY_LAST_SYNC_NOTIFICATION_ID, 0);
        mNotificationRingEnabled = prefs.getBoolean(KEY_NOTIFICATION_RING_ENABLED, true);
        mNotificationVibrateEnabled = prefs.getBoolean(KEY_NOTIFICATION_VIBRATE_ENABLED, true);
        // The count has to be read before the loop below, which uses it as its bound.
        mTvQueueFragmentCount = prefs.getInt(KEY_TV_QUEUE_FRAGMENT_COUNT, 0);
        mTvVideoDirectoryPath = prefs.getString(KEY_TV_VIDEO_DIRECTORY_PATH, "");
        mTvQueueDisplayDuration = prefs.getLong(KEY_TV_QUEUE_DISPLAY_DURATION, 0);
        mLastPlayedVideoTrack = prefs.getString(KEY_TV_LAST_PLAYED_TRACK, "");
        mTvPlayVideoContent = prefs.getBoolean(KEY_TV_PLAY_VIDEO_CONTENT, true);
        mTvScreenMarginLeft = prefs.getInt(KEY_TV_SCREEN_MARGIN_LEFT, 0);
        mTvScreenMarginTop = prefs.getInt(KEY_TV_SCREEN_MARGIN_TOP, 0);
        mTvScreenMarginRight = prefs.getInt(KEY_TV_SCREEN_MARGIN_RIGHT, 0);
        mTvScreenMarginBottom = prefs.getInt(KEY_TV_SCREEN_MARGIN_BOTTOM, 0);
        mTvScreenListItemFontSize = prefs.getInt(KEY_TV_SCREEN_LIST_ITEM_FONT_SIZE, 0);
        mTvScreenShowAppointmentUpdatePopup = prefs.getBoolean(KEY_TV_SHOW_APPOINTMENT_UPDATE_POPUP, true);
        mTvScreenShowQueueBetweenVideo = prefs.getBoolean(KEY_TV_SHOW_QUEUE_BETWEEN_VIDEO, true);
        mTvScreenQueueDisplayOnVideoDuration = prefs.getLong(KEY_TV_QUEUE_DISPLAY_ON_VIDEO_DURATION, 0);
        mTvScreenQueueDisplayOnVideoInterval = prefs.getLong(KEY_TV_QUEUE_DISPLAY_ON_VIDEO_INTERVAL, 0);
        mTvScreenShowQueue = prefs.getBoolean(KEY_TV_SHOW_QUEUE, true);
        mTvScreenShowNotifiedNext = prefs.getBoolean(KEY_TV_SHOW_NOTIFIED_NEXT, true);
        mTextSizePreference = prefs.getInt(KEY_TEXT_SIZE_PREF, 0);
        mTvHeaderBackgroundColor = prefs.getInt(KEY_TV_HEADER_BG_COLOR, 0);
        mTvHeaderTextColor = prefs.getInt(KEY_TV_HEADER_TEXT_COLOR, 0);
        mTvHeaderBackgroundImage = prefs.getString(KEY_TV_HEADER_BG_IMAGE, "");
        mTvHeaderTextSize = prefs.getInt(KEY_TV_HEADER_TEXT_SIZE, 0);
        mTvHeaderFontId = prefs.getInt(KEY_TV_HEADER_FONT, 0);
        mShowDocPicOnTvHeader = prefs.getBoolean(KEY_TV_HEADER_SHOW_DOC_PIC, false);
        mDisplayBgImage = prefs.getBoolean(KEY_TV_HEADER_DISPLAY_BG_IMAGE, false);
        mTvScreenPlayAd = prefs.getBoolean(KEY_TV_PLAY_AD, false);
        mTvAdDirectoryPath = prefs.getString(KEY_TV_AD_DIRECTORY_PATH, "");
        mTvAdLeadTime = prefs.getLong(KEY_TV_AD_LEAD_TIME, 0);
        mTvAdBannerDisplayDuration = prefs.getLong(KEY_TV_AD_BANNER_DISPLAY_DURATION, 0);
        mTvScreenEnableSliding = prefs.getBoolean(KEY_TV_ENABLE_SLIDING, false);
        mServerEnvironments = prefs.getString(KEY_SERVER_ENVIRONMENTS, "");
        mCurrentServerEnvironment = prefs.getString(KEY_CURRENT_SERVER_ENVIRONMENT, "");
        mTvLocations = prefs.getString(KEY_TV_LOCATIONS, "");
        mLastAdId = prefs.getInt(KEY_LAST_ADVERTISEMENT_ID, 0);
        mLocalDevicePreferences = prefs.getString(KEY_LOCAL_DEVICE_PREFERENCES, "");
        mPhrDictionaryId = prefs.getInt(KEY_PHR_DICTIONARY_ID, 0);

        // Clearing first stops a repeated load() from appending a second copy of every entry.
        mTvQueueFragmentParams.clear();
        // Reads indexes 0 through count - 1. A missing key gives "" and a string with fewer than
        // four fields gives null, and both are skipped, so the list can end up shorter than the
        // count with later entries moved down to lower positions. A non-numeric field makes
        // Integer.parseInt throw NumberFormatException, which leaves load() before mSettingRead is
        // set.
        for (int i = 0; i < mTvQueueFragmentCount; i++) {
            String listItem = prefs.getString(KEY_TV_QUEUE_FRAGMENT_PARAMS + i, "");
            PracticeQueueSessionId queueParams = buildPracticeQueueSessionIdFromString(listItem);
            if (queueParams != null) {
                mTvQueueFragmentParams.add(queueParams);
            }
        }

        // Set only after every field and the list are in place.
        mSettingRead = true;
        return mLoginId.length() > 0;
    }

    /**
     * Writes all fields through a single editor and commits it, so they go out as one batch, and
     * commit() performs the write on the calling thread before returning. A null string field,
     * such as when save() runs before load(), removes its key, because putString with null acts as
     * remove.
     */
    public void save() {
        Log.d("Settings : Save : ", "saving");
        SharedPreferences prefs = mContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_LOGIN_ID, mLoginId);
        editor.putString(KEY_EMAIL_ID, mEmailId);
        editor.putString(KEY_REGISTRATION_STATUS, mRegistrationStatus);
        editor.putInt(KEY_ROLE, mRole);
        editor.putInt(KEY_LANGUAGE_ID, mLanguage);
        editor.putBoolean(KEY_AUTO_SIGN_IN, mAutoSignIn);
        editor.putInt(KEY_CURRENT_LOGIN_STATUS, mCurrentLoginStatus);
        editor.putString(KEY_VERSION, mVersion);
        editor.putString(KEY_SESSION_ID, mSessionId);
        editor.putStringSet(KEY_STATUS_MESSAGE, mStatusMessages);
        editor.putInt(KEY_CAMERA_FRAME_RATE, mCameraFrameRate);
        editor.putInt(KEY_CAMERA_HEIGHT, mCameraHeight);
        editor.putInt(KEY_CAMERA_WIDTH, mCameraWidth);
        editor.putBoolean(KEY_SHOW_NETWORK_STATS, mShowNetworkStats);
        editor.putBoolean(KEY_REQUIRE_SIGN_IN, mRequireSignIn);
        editor.putString(KEY_SITE_DEFAULTS_COUNTRY_CODE, mSiteDefaultsCountryCode);
        editor.putString(KEY_SITE_DEFAULTS_LANGUAGE, mSiteDefaultsLanguage);
        editor.putInt(KEY_USER_ID, mUserId);
        editor.putInt(KEY_LAST_NOTIFICATION_ID, mLastNotificationId);
        editor.putInt(KEY_LOGIN_TYPE_ID, mLoginTypeId);
        editor.putInt(KEY_LAST_SYNC_NOTIFICATION_ID, mLastSyncNotificationId);
        editor.putBoolean(KEY_NOTIFICATION_RING_ENABLED, mNotificationRingEnabled);
        editor.putBoolean(KEY_NOTIFICATION_VIBRATE_ENABLED, mNotificationVibrateEnabled);
        // Stored from the field, not from mTvQueueFragmentParams.size(); the loop below shows why
        // the two must agree.
        editor.putInt(KEY_TV_QUEUE_FRAGMENT_COUNT, mTvQueueFragmentCount);
        editor.putString(KEY_TV_VIDEO_DIRECTORY_PATH, mTvVideoDirectoryPath);
        editor.putLong(KEY_TV_QUEUE_DISPLAY_DURATION, mTvQueueDisplayDuration);
        editor.putString(KEY_TV_LAST_PLAYED_TRACK, mLastPlayedVideoTrack);
        editor.putBoolean(KEY_TV_PLAY_VIDEO_CONTENT, mTvPlayVideoContent);
        editor.putInt(KEY_TV_SCREEN_MARGIN_LEFT, mTvScreenMarginLeft);
        editor.putInt(KEY_TV_SCREEN_MARGIN_TOP, mTvScreenMarginTop);
        editor.putInt(KEY_TV_SCREEN_MARGIN_RIGHT, mTvScreenMarginRight);
        editor.putInt(KEY_TV_SCREEN_MARGIN_BOTTOM, mTvScreenMarginBottom);
        editor.putInt(KEY_TV_SCREEN_LIST_ITEM_FONT_SIZE, mTvScreenListItemFontSize);
        editor.putBoolean(KEY_TV_SHOW_APPOINTMENT_UPDATE_POPUP, mTvScreenShowAppointmentUpdatePopup);
        editor.putBoolean(KEY_TV_SHOW_QUEUE_BETWEEN_VIDEO, mTvScreenShowQueueBetweenVideo);
        editor.putLong(KEY_TV_QUEUE_DISPLAY_ON_VIDEO_DURATION, mTvScreenQueueDisplayOnVideoDuration);
        editor.putLong(KEY_TV_QUEUE_DISPLAY_ON_VIDEO_INTERVAL, mTvScreenQueueDisplayOnVideoInterval);
        editor.putBoolean(KEY_TV_SHOW_QUEUE, mTvScreenShowQueue);
        editor.putBoolean(KEY_TV_ENABLE_SLIDING, mTvScreenEnableSliding);
        editor.putBoolean(KEY_TV_SHOW_NOTIFIED_NEXT, mTvScreenShowNotifiedNext);
        editor.putInt(KEY_TEXT_SIZE_PREF, mTextSizePreference);
        editor.putInt(KEY_TV_HEADER_BG_COLOR, mTvHeaderBackgroundColor);
        editor.putString(KEY_TV_HEADER_BG_IMAGE, mTvHeaderBackgroundImage);
        editor.putInt(KEY_TV_HEADER_TEXT_COLOR, mTvHeaderTextColor);
        editor.putInt(KEY_TV_HEADER_TEXT_SIZE, mTvHeaderTextSize);
        editor.putInt(KEY_TV_HEADER_FONT, mTvHeaderFontId);
        editor.putBoolean(KEY_TV_HEADER_SHOW_DOC_PIC, mShowDocPicOnTvHeader);
        editor.putBoolean(KEY_TV_HEADER_DISPLAY_BG_IMAGE, mDisplayBgImage);
        editor.putBoolean(KEY_TV_PLAY_AD, mTvScreenPlayAd);
        editor.putString(KEY_TV_AD_DIRECTORY_PATH, mTvAdDirectoryPath);
        editor.putLong(KEY_TV_AD_LEAD_TIME, mTvAdLeadTime);
        editor.putLong(KEY_TV_AD_BANNER_DISPLAY_DURATION, mTvAdBannerDisplayDuration);
        editor.putString(KEY_SERVER_ENVIRONMENTS, mServerEnvironments);
        editor.putString(KEY_CURRENT_SERVER_ENVIRONMENT, mCurrentServerEnvironment);
        editor.putString(KEY_TV_LOCATIONS, mTvLocations);
        editor.putInt(KEY_LAST_ADVERTISEMENT_ID, mLastAdId);
        editor.putString(KEY_LOCAL_DEVICE_PREFERENCES, mLocalDevicePreferences);
        editor.putInt(KEY_PHR_DICTIONARY_ID, mPhrDictionaryId);

        // Entry i is written under the prefix plus i as "instanceId,practiceId,queueId,sessionId".
        // An entry with values 7, 12, 3, 45 at index 0 is saved as tvQueueFragmentParams0 =
        // "7,12,3,45", the format buildPracticeQueueSessionIdFromString parses. Keys at indexes
        // past the list size keep their old values and a null entry leaves its key unchanged, so
        // the stored count decides what load() reads again.
        for (int i = 0; i < mTvQueueFragmentParams.size(); i++) {
            String key = KEY_TV_QUEUE_FRAGMENT_PARAMS + i;
            PracticeQueueSessionId session = mTvQueueFragmentParams.get(i);
            if (session != null) {
                String value = session.instanceId + "," + session.practiceId + "," + session.queueId + "," + session.sessionId;
                editor.putString(key, value);
            }
        }
        // Nothing reaches storage until this call; the puts above only fill the editor.
        editor.commit();
    }

    public String getSessionId() {
        return mSessionId;
    }

    /**
     * Logs each update at debug level, and the value is stored only when save() next runs.
     */
    public void setSessionId(String sessionId) {
        Log.d("Settings : setSession: ", "updating");
        mSessionId = sessionId;
    }

    /**
     * Returns the set itself, so changes the caller makes alter this object's state and are
     * written by the next save().
     */
    public Set<String> getStatusMessages() {
        return mStatusMessages;
    }

    /**
     * Keeps the caller's set as given, with no copy.
     */
    public void setStatusMessages(Set<String> statusMessages) {
        mStatusMessages = statusMessages;
    }

    public int getCameraFrameRate() {
        return mCameraFrameRate;
    }

    public void setCameraFrameRate(int cameraFrameRate) {
        mCameraFrameRate = cameraFrameRate;
    }

    public int getCameraWidth() {
        return mCameraWidth;
    }

    public void setCameraWidth(int cameraWidth) {
        mCameraWidth = cameraWidth;
    }

    public int getCameraHeight() {
        return mCameraHeight;
    }

    public void setCameraHeight(int cameraHeight) {
        mCameraHeight = cameraHeight;
    }

    public boolean isShowNetworkStats() {
        return mShowNetworkStats;
    }

    public void setShowNetworkStats(boolean showNetworkStats) {
        mShowNetworkStats = showNetworkStats;
    }

    public String getSiteDefaultsCountryCode() {
        return mSiteDefaultsCountryCode;
    }

    public void setSiteDefaultsCountryCode(String siteDefaultsCountryCode) {
        mSiteDefaultsCountryCode = siteDefaultsCountryCode;
    }

    public String getSiteDefaultsLanguage() {
        return mSiteDefaultsLanguage;
    }

    public void setSiteDefaultsLanguage(String siteDefaultsLanguage) {
        mSiteDefaultsLanguage = siteDefaultsLanguage;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public int getLastNotificationId() {
        return mLastNotificationId;
    }

    public void setLastNotificationId(int lastNotificationId) {
        mLastNotificationId = lastNotificationId;
    }

    public int getLoginTypeId() {
        return mLoginTypeId;
    }

    public void setLoginTypeId(int loginTypeId) {
        mLoginTypeId = loginTypeId;
    }

    public int getLastSyncNotificationId() {
        return mLastSyncNotificationId;
    }

    public void setLastSyncNotificationId(int lastSyncNotificationId) {
        mLastSyncNotificationId = lastSyncNotificationId;
    }

    public boolean isNotificationVibrateEnabled() {
        return mNotificationVibrateEnabled;
    }

    public void setNotificationVibrateEnabled(boolean notificationVibrateEnabled) {
        mNotificationVibrateEnabled = notificationVibrateEnabled;
    }

    public boolean isNotificationRingEnabled() {
        return mNotificationRingEnabled;
    }

    public void setNotificationRingEnabled(boolean notificationRingEnabled) {
        mNotificationRingEnabled = notificationRingEnabled;
    }

    public int getTvQueueFragmentCount() {
        return mTvQueueFragmentCount;
    }

    /**
     * Leaves the list unchanged. Set it to the list size before save() for every entry to be read
     * back by load().
     */
    public void setTvQueueFragmentCount(int tvQueueFragmentCount) {
        mTvQueueFragmentCount = tvQueueFragmentCount;
    }

    public String getTvVideoDirectoryPath() {
        return mTvVideoDirectoryPath;
    }

    public void setTvVideoDirectoryPath(String tvVideoDirectoryPath) {
        mTvVideoDirectoryPath = tvVideoDirectoryPath;
    }

    public long getTvQueueDisplayDuration() {
        return mTvQueueDisplayDuration;
    }

    public void setTvQueueDisplayDuration(long tvQueueDisplayDuration) {
        mTvQueueDisplayDuration = tvQueueDisplayDuration;
    }

    public String getLastPlayedVideoTrack() {
        return mLastPlayedVideoTrack;
    }

    public void setLastPlayedVideoTrack(String lastPlayedVideoTrack) {
        mLastPlayedVideoTrack = lastPlayedVideoTrack;
    }

    public boolean isTvPlayVideoContent() {
        return mTvPlayVideoContent;
    }

    public void setTvPlayVideoContent(boolean tvPlayVideoContent) {
        mTvPlayVideoContent = tvPlayVideoContent;
    }

    public int getTvScreenMarginBottom() {
        return mTvScreenMarginBottom;
    }

    public void setTvScreenMarginBottom(int tvScreenMarginBottom) {
        mTvScreenMarginBottom = tvScreenMarginBottom;
    }

    public int getTvScreenListItemFontSize() {
        return mTvScreenListItemFontSize;
    }

    public void setTvScreenListItemFontSize(int tvScreenListItemFontSize) {
        mTvScreenListItemFontSize = tvScreenListItemFontSize;
    }

    public int getTvScreenMarginLeft() {
        return mTvScreenMarginLeft;
    }

    public void setTvScreenMarginLeft(int tvScreenMarginLeft) {
        mTvScreenMarginLeft = tvScreenMarginLeft;
    }

    public int getTvScreenMarginTop() {
        return mTvScreenMarginTop;
    }

    public void setTvScreenMarginTop(int tvScreenMarginTop) {
        mTvScreenMarginTop = tvScreenMarginTop;
    }

    public int getTvScreenMarginRight() {
        return mTvScreenMarginRight;
    }

    public void setTvScreenMarginRight(int tvScreenMarginRight) {
        mTvScreenMarginRight = tvScreenMarginRight;
    }

    public boolean isTvScreenShowAppointmentUpdatePopup() {
        return mTvScreenShowAppointmentUpdatePopup;
    }

    public void setTvScreenShowAppointmentUpdatePopup(boolean tvScreenShowAppointmentUpdatePopup) {
        mTvScreenShowAppointmentUpdatePopup = tvScreenShowAppointmentUpdatePopup;
    }

    public boolean isTvScreenShowQueueBetweenVideo() {
        return mTvScreenShowQueueBetweenVideo;
    }

    public void setTvScreenShowQueueBetweenVideo(boolean tvScreenShowQueueBetweenVideo) {
        mTvScreenShowQueueBetweenVideo = tvScreenShowQueueBetweenVideo;
    }

    public long getTvScreenQueueDisplayOnVideoDuration() {
        return mTvScreenQueueDisplayOnVideoDuration;
    }

    public void setTvScreenQueueDisplayOnVideoDuration(long tvScreenQueueDisplayOnVideoDuration) {
        mTvScreenQueueDisplayOnVideoDuration = tvScreenQueueDisplayOnVideoDuration;
    }

    public long getTvScreenQueueDisplayOnVideoInterval() {
        return mTvScreenQueueDisplayOnVideoInterval;
    }

    public void setTvScreenQueueDisplayOnVideoInterval(long tvScreenQueueDisplayOnVideoInterval) {
        mTvScreenQueueDisplayOnVideoInterval = tvScreenQueueDisplayOnVideoInterval;
    }

    public boolean isTvScreenShowNotifiedNext() {
        return mTvScreenShowNotifiedNext;
    }

    public void setTvScreenShowNotifiedNext(boolean tvScreenShowNotifiedNext) {
        mTvScreenShowNotifiedNext = tvScreenShowNotifiedNext;
    }

    public boolean isTvScreenShowQueue() {
        return mTvScreenShowQueue;
    }

    public void setTvScreenShowQueue(boolean tvScreenShowQueue) {
        mTvScreenShowQueue = tvScreenShowQueue;
    }

    /**
     * Upserts by instanceId. With no match, a new PracticeQueueSessionId is appended. With a
     * match, the existing object's fields are overwritten in place, so any reference obtained
     * earlier from getTvQueueFragmentParams sees the new values. Only memory changes, and
     * mTvQueueFragmentCount is not adjusted.
     */
    public void setTvQueueFragmentParams(int instanceId, int practiceId, int queueId, int sessionId) {
        int index = findTvQueueFragmentInstance(instanceId);
        if (index < 0) {
            PracticeQueueSessionId queueParams = new PracticeQueueSessionId();
            queueParams.instanceId = instanceId;
            queueParams.practiceId = practiceId;
            queueParams.queueId = queueId;
            queueParams.sessionId = sessionId;
            mTvQueueFragmentParams.add(queueParams);
        } else {
            PracticeQueueSessionId queueParams = mTvQueueFragmentParams.get(index);
            queueParams.instanceId = instanceId;
            queueParams.practiceId = practiceId;
            queueParams.queueId = queueId;
            queueParams.sessionId = sessionId;
        }
    }

    /**
     * Scans the list in order and returns the position of the first entry whose instanceId
     * matches, or -1. Null entries are never matched but are still counted, so the result is a
     * real list index that works with get().
     */
    int findTvQueueFragmentInstance(int instanceId) {
        if (mTvQueueFragmentParams == null) {
            return -1;
        }
        int index = 0;
        for (PracticeQueueSessionId queueParams : mTvQueueFragmentParams) {
            if (queueParams != null && queueParams.instanceId == instanceId) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Returns the stored object itself, not a copy, or null when no entry has this instanceId;
     * editing the result edits the list that save() writes.
     */
    public PracticeQueueSessionId getTvQueueFragmentParams(int instanceId) {
        int index = findTvQueueFragmentInstance(instanceId);
        if (index < 0 || mTvQueueFragmentParams.size() < index) {
            return null;
        }
        return mTvQueueFragmentParams.get(index);
    }

    // Parses "instanceId,practiceId,queueId,sessionId"; returns null if fewer than four fields.
    PracticeQueueSessionId buildPracticeQueueSessionIdFromString(String listItem) {
        // Null or empty input, which load() passes for a missing key, yields null before any
        // parsing.
        if (listItem == null || listItem.isEmpty()) {
            return null;
        }

        PracticeQueueSessionId session = new PracticeQueueSessionId();
        // StringTokenizer treats consecutive commas as one separator and returns no empty tokens.
        // So "1,,2,3" gives three tokens and ends as null, while "1,2,3,4,5" fills all four fields
        // and ignores the fifth.
        StringTokenizer st = new StringTokenizer(listItem, ",");
        int index = 0;
        while (st.hasMoreTokens()) {
            // Tokens are not trimmed, so a token such as " 2" makes Integer.parseInt throw
            // NumberFormatException out to the caller.
            String token = st.nextToken();
            switch (index) {
                case 0:
                    session.instanceId = Integer.parseInt(token);
                    break;
                case 1:
                    session.practiceId = Integer.parseInt(token);
                    break;
                case 2:
                    session.queueId = Integer.parseInt(token);
                    break;
                case 3:
                    session.sessionId = Integer.parseInt(token);
                    break;
                default:
                    break;
            }
            index++;
        }
        // index counts every token, including extras past the fourth, so index < 4 means at least
        // one of the four fields was never set.
        if (index < 4) {
            return null;
        } else {
            return session;
        }
    }

    /**
     * Empties only the in-memory list. mTvQueueFragmentCount and the stored indexed keys stay as
     * they were. Unless the count is also set to zero, a later save() followed by load() reads the
     * old entries back.
     */
    public void clearTVParams() {
        if (mTvQueueFragmentParams != null) {
            mTvQueueFragmentParams.clear();
        }
    }

    public int getTextSizePreference() {
        return mTextSizePreference;
    }

    public void setTextSizePreference(int textSizePreference) {
        mTextSizePreference = textSizePreference;
    }

    public boolean isShowDocPicOnTvHeader() {
        return mShowDocPicOnTvHeader;
    }

    public void setShowDocPicOnTvHeader(boolean showDocPicOnTvHeader) {
        mShowDocPicOnTvHeader = showDocPicOnTvHeader;
    }

    public int getTvHeaderBackgroundColor() {
        return mTvHeaderBackgroundColor;
    }

    public void setTvHeaderBackgroundColor(int tvHeaderBackgroundColor) {
        mTvHeaderBackgroundColor = tvHeaderBackgroundColor;
    }

    public int getTvHeaderTextColor() {
        return mTvHeaderTextColor;
    }

    public void setTvHeaderTextColor(int tvHeaderTextColor) {
        mTvHeaderTextColor = tvHeaderTextColor;
    }

    public int getTvHeaderTextSize() {
        return mTvHeaderTextSize;
    }

    public void setTvHeaderTextSize(int tvHeaderTextSize) {
        mTvHeaderTextSize = tvHeaderTextSize;
    }

    public int getTvHeaderFontId() {
        return mTvHeaderFontId;
    }

    public void setTvHeaderFontId(int tvHeaderFontId) {
        mTvHeaderFontId = tvHeaderFontId;
    }

    public String getTvHeaderBackgroundImage() {
        return mTvHeaderBackgroundImage;
    }

    public void setTvHeaderBackgroundImage(String tvHeaderBackgroundImage) {
        mTvHeaderBackgroundImage = tvHeaderBackgroundImage;
    }

    public boolean isDisplayBgImage() {
        return mDisplayBgImage;
    }

    public void setDisplayBgImage(boolean displayBgImage) {
        mDisplayBgImage = displayBgImage;
    }

    public boolean isTvScreenPlayAd() {
        return mTvScreenPlayAd;
    }

    public void setTvScreenPlayAd(boolean tvScreenPlayAd) {
        mTvScreenPlayAd = tvScreenPlayAd;
    }

    public String getTvAdDirectoryPath() {
        return mTvAdDirectoryPath;
    }

    public void setTvAdDirectoryPath(String tvAdDirectoryPath) {
        mTvAdDirectoryPath = tvAdDirectoryPath;
    }

    public long getTvAdLeadTime() {
        return mTvAdLeadTime;
    }

    public void setTvAdLeadTime(long tvAdLeadTime) {
        mTvAdLeadTime = tvAdLeadTime;
    }

    public boolean isTvScreenEnableSliding() {
        return mTvScreenEnableSliding;
    }

    public void setTvScreenEnableSliding(boolean tvScreenEnableSliding) {
        mTvScreenEnableSliding = tvScreenEnableSliding;
    }

    public String getServerEnvironments() {
        return mServerEnvironments;
    }

    public void setServerEnvironments(String serverEnvironments) {
        mServerEnvironments = serverEnvironments;
    }

    public String getCurrentServerEnvironment() {
        return mCurrentServerEnvironment;
    }

    public void setCurrentServerEnvironment(String currentServerEnvironment) {
        mCurrentServerEnvironment = currentServerEnvironment;
    }

    public String getTvLocations() {
        return mTvLocations;
    }

    public void setTvLocations(String tvLocations) {
        mTvLocations = tvLocations;
    }

    public int getLastAdId() {
        return mLastAdId;
    }

    public void setLastAdId(int lastAdId) {
        mLastAdId = lastAdId;
    }

    public long getTvAdBannerDisplayDuration() {
        return mTvAdBannerDisplayDuration;
    }

    public void setTvAdBannerDisplayDuration(long tvAdBannerDisplayDuration) {
        mTvAdBannerDisplayDuration = tvAdBannerDisplayDuration;
    }

    /**
     * False for a newly constructed instance and true once any load() has completed, which lets
     * callers tell stored values apart from the fields' zero and null starting values.
     */
    public boolean isSettingRead() {
        return mSettingRead;
    }

    /**
     * Returns the single string kept under KEY_LOCAL_DEVICE_PREFERENCES, which is "" after load()
     * when nothing was stored.
     */
    public String getLocalDevicePreference() {
        return mLocalDevicePreferences;
    }

    public void setLocalDevicePreference(String localDevicePreference) {
        mLocalDevicePreferences = localDevicePreference;
    }
}
