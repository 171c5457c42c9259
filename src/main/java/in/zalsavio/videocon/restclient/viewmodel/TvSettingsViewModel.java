/*
 * Holds the editable state of a TV display settings screen: layout, banner styling, queue timing,
 * video and ad playback options, and the set of selected locations. The constructor reads the user
 * and the location list from SessionData and marks every location selected; markSelectedLocation
 * later narrows that to chosen ids. Three setters push checkbox changes to registered listeners.
 * Per-user location settings are kept as a JSON collection: getTvLocations finds the current
 * user's entry, and updateLocations writes the current ids, lead time and slide interval into it
 * and returns new JSON.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;

import com.google.gson.Gson;

import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.TvLocation;
import in.zalsavio.videocon.restclient.model.TvLocationCollection;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class TvSettingsViewModel extends BaseViewModel {
  private SessionData _sessionData;

  private List<Integer> _locationIds;
  private int _numberOfColumns;
  private long _leadTime;

  private boolean _enableSliding;
  private boolean _showQueues;
  private long _screenSlideInterval;

  private boolean _playContents;
  private boolean _PlayAds;

  private List<Location> _locationList;
  private User _user;
  private boolean _userModifiedLocations;
  private boolean _locationListUpdated;
  private int _fontSize;

  private boolean _showNotifications;
  private boolean _showNextPatients;

  public static final int TYPE_TEXT_COLOR = 1;
  public static final int TYPE_BACKGROUND_COLOR = 2;

  public static final int TEXT_SIZE_SMALL = 1;
  public static final int TEXT_SIZE_MEDIUM = 2;
  public static final int TEXT_SIZE_LARGE = 3;
  public static final int TEXT_SIZE_EXTRA_LARGE = 4;
  public static final int TEXT_SIZE_DOUBLE_EXTRA_LARGE = 5;

  private int _bannerTextColor;
  private int _bannerBgColor;
  private String _bannerBackgroundPath;
  private int _bannerTextSize;
  private String _contentPath;
  private int _bannerTextFont;
  private boolean _displayDocPicture;

  private int _colorSelector;
  private boolean _displayBgImage;

  private int _marginLeft;
  private int _marginTop;
  private int _marginRight;
  private int _marginBottom;

  private boolean _showQueueWhilePlayVideo;

  private long _queueDisplayDuration;
  private long _queueDisplayIntervalBwVideo;

  private long _queueDisplayDurationBwVideo;

  /**
   * Flags kept per settings tab (general, video, queue, ads); the class only stores them for
   * callers to set and query.
   */
  private boolean _generalTabInitialised;
  private boolean _videoTabInitialised;

  public void setQueueTabInitialised(boolean queueTabInitialised) {
    _queueTabInitialised = queueTabInitialised;
  }

  private boolean _queueTabInitialised;
  private boolean _adsTabInitialised;
  private String _adPath;
  private long _playAdDelay;
  private long _adBannerDisplayDuration;

  public boolean isQueueTabInitialised() {
    return _queueTabInitialised;
  }

  public boolean isAdsTabInitialised() {

    return _adsTabInitialised;
  }

  public void setAdsTabInitialised(boolean adsTabInitialised) {
    _adsTabInitialised = adsTabInitialised;
  }

  public void setVideoTabInitialised(boolean videoTabInitialised) {
    _videoTabInitialised = videoTabInitialised;
  }

  /**
   * Every location that SessionData returns starts out selected, so a fresh screen shows all
   * locations ticked until markSelectedLocation narrows the choice.
   */
  @Inject
  public TvSettingsViewModel(Validator validator, SessionData sessionData) {
    super(validator);
    _sessionData = sessionData;
    _user = _sessionData.getUser();
    _locationList = _sessionData.getLocations();
    // In a new instance the flag is still false here, so the selection loop runs once per
    // construction and then the flag is set; a null or empty location list skips the loop.
    if (!_userModifiedLocations) {
      if (_locationList != null && _locationList.size() > 0) {
        for (Location location : _locationList) {
          location.setSelected(true);
        }
      }
      _userModifiedLocations = true;
    }
  }

  public int getBannerBgColor() {
    return _bannerBgColor;
  }

  public void setBannerBgColor(int bannerBgColor) {
    this._bannerBgColor = bannerBgColor;
  }

  public String getBannerBgImagePath() {
    return _bannerBackgroundPath;
  }

  public void setBannerBgImagePath(String bannerBgImagePath) {
    this._bannerBackgroundPath = bannerBgImagePath;
  }

  public int getBannerTextColor() {
    return _bannerTextColor;
  }

  public void setBannerTextColor(int bannerTextColor) {
    this._bannerTextColor = bannerTextColor;
  }

  public int getBannerTextSize() {
    return _bannerTextSize;
  }

  public void setBannerTextSize(int bannerTextSize) {
    this._bannerTextSize = bannerTextSize;
  }

  public int getBannerTextFont() {
    return _bannerTextFont;
  }

  public void setBannerTextFont(int bannerTextFont) {
    this._bannerTextFont = bannerTextFont;
  }

  public boolean isDisplayDocPicture() {
    return _displayDocPicture;
  }

  public void setDisplayDocPicture(boolean displayDocPicture) {
    _displayDocPicture = displayDocPicture;
  }

  public int getColorSelector() {
    return _colorSelector;
  }

  public void setColorSelector(int colorSelector) {
    this._colorSelector = colorSelector;
  }

  public boolean isDisplayBgImage() {
    return _displayBgImage;
  }

  public void setDisplayBgImage(boolean displayBgImage) {
    this._displayBgImage = displayBgImage;
  }

  /**
   * Returns an empty immutable list instead of null when SessionData gave no locations, so callers
   * can iterate without a null check; otherwise it hands back the held list itself, whose Location
   * objects markSelectedLocation changes.
   */
  public List<Location> getLocations() {
    return _locationList == null ? Collections.<Location>emptyList() : _locationList;
  }

  public long getLeadTime() {
    return _leadTime;
  }

  public void setLeadTime(long leadTime) {
    this._leadTime = leadTime;
  }

  /**
   * May be null until ids are set; isLocationsSelected is the null-safe way to test for a
   * selection.
   */
  public List<Integer> getSelectedLocationIds() {
    return _locationIds;
  }

  /**
   * Keeps the caller's list object itself, and updateLocations later serialises exactly this list,
   * so any later change the caller makes to it shows up there too.
   */
  public void setSelectedLocationIds(List<Integer> locations) {
    _locationIds = locations;
  }

  public long getScreenSlideInterval() {
    return _screenSlideInterval;
  }

  public void setScreenSlideInterval(long screenSlideInterval) {
    this._screenSlideInterval = screenSlideInterval;
  }

  public int getNumberOfColumns() {
    return _numberOfColumns;
  }

  public void setNumberOfColumns(int numberOfColumns) {
    this._numberOfColumns = numberOfColumns;
  }

  public boolean isShowQueues() {
    return _showQueues;
  }

  public void setShowQueues(boolean showQueues) {
    this._showQueues = showQueues;
  }

  public boolean isEnableSliding() {
    return _enableSliding;
  }

  /**
   * Listeners are notified before the field changes, so a listener that calls isEnableSliding
   * during its callback still sees the previous value.
   */
  public void setEnableSliding(boolean enableSliding) {
    if (_viewModelEventListeners != null && _viewModelEventListeners.size() > 0) {
      for (TvSettingsViewModelEventListener listener : _viewModelEventListeners) {
        listener.onEnableSlidingCheckChanged(enableSliding);
      }
    }
    this._enableSliding = enableSliding;
  }

  public boolean isPlayContents() {
    return _playContents;
  }

  /**
   * Stores the value before notifying, the reverse order of setEnableSliding and setPlayAds, so
   * listeners that read isPlayContents see the new value.
   */
  public void setPlayContents(boolean playContents) {
    this._playContents = playContents;
    if (_viewModelEventListeners != null && _viewModelEventListeners.size() > 0) {
      for (TvSettingsViewModelEventListener listener : _viewModelEventListeners) {
        listener.onPlayContentsCheckChanged(playContents);
      }
    }
  }

  public boolean isPlayAds() {
    return _PlayAds;
  }

  /**
   * Listeners run before _PlayAds is updated, so isPlayAds inside a callback returns the old
   * value.
   */
  public void setPlayAds(boolean PlayAds) {

    if (_viewModelEventListeners != null && _viewModelEventListeners.size() > 0) {
      for (TvSettingsViewModelEventListener listener : _viewModelEventListeners) {
        listener.onPlayAdsCheckChanged(PlayAds);
      }
    }
    this._PlayAds = PlayAds;
  }

  public int getMarginLeft() {
    return _marginLeft;
  }

  public void setMarginLeft(int marginLeft) {
    this._marginLeft = marginLeft;
  }

  public int getMarginTop() {
    return _marginTop;
  }

  public void setMarginTop(int marginTop) {
    this._marginTop = marginTop;
  }

  public int getMarginRight() {
    return _marginRight;
  }

  public void setMarginRight(int marginRight) {
    this._marginRight = marginRight;
  }

  public int getMarginBottom() {
    return _marginBottom;
  }

  public void setMarginBottom(int marginBottom) {
    this._marginBottom = marginBottom;
  }

  public boolean isShowNotifications() {
    return _showNotifications;
  }

  public void setShowNotifications(boolean showNotifications) {
    this._showNotifications = showNotifications;
  }

  public boolean isShowNextPatients() {
    return _showNextPatients;
  }

  public void setShowNextPatients(boolean showNextPatients) {
    this._showNextPatients = showNextPatients;
  }

  public boolean isShowQueueWhilePlayVideo() {
    return _showQueueWhilePlayVideo;
  }

  public void setShowQueueWhilePlayVideo(boolean showQueueWhilePlayVideo) {
    this._showQueueWhilePlayVideo = showQueueWhilePlayVideo;
  }

  public String getContentPath() {
    return _contentPath;
  }

  public void setContentPath(String contentPath) {
    this._contentPath = contentPath;
  }

  public long getQueueDisplayDuration() {
    return _queueDisplayDuration;
  }

  public void setQueueDisplayDuration(long queueDisplayDuration) {
    this._queueDisplayDuration = queueDisplayDuration;
  }

  public long getQueueDisplayIntervalBwVideo() {
    return _queueDisplayIntervalBwVideo;
  }

  public void setQueueDisplayIntervalBwVideo(long queueDisplayIntervalBwVideo) {
    this._queueDisplayIntervalBwVideo = queueDisplayIntervalBwVideo;
  }

  public long getQueueDisplayDurationBwVideo() {
    return _queueDisplayDurationBwVideo;
  }

  public void setQueueDisplayDurationBwVideo(long queueDisplayDurationBwVideo) {
    this._queueDisplayDurationBwVideo = queueDisplayDurationBwVideo;
  }

  public String getAdPath() {
    return _adPath;
  }

  public void setAdPath(String adPath) {
    _adPath = adPath;
  }

  public long getPlayAdDelay() {
    return _playAdDelay;
  }

  public void setPlayAdDelay(long playAdDelay) {
    _playAdDelay = playAdDelay;
  }

  public long getAdBannerDisplayDuration() {
    return _adBannerDisplayDuration;
  }

  public void setAdBannerDisplayDuration(long adBannerDisplayDuration) {
    _adBannerDisplayDuration = adBannerDisplayDuration;
  }

  /**
   * Does nothing for a null or empty id list, which leaves the current selection in place (all
   * selected after construction). Otherwise it clears every location, then selects, for each id,
   * the first location with that id. Example: locations 3, 5 and 8 with ids [5, 9] leave only 5
   * selected; 9 matches nothing and is ignored, and a repeated id just selects the same location
   * again.
   */
  public void markSelectedLocation(List<Integer> locationIds) {
    if (locationIds == null || locationIds.size() == 0) return;
    if (_locationList != null && _locationList.size() != 0) {
      for (Location location : _locationList) {
        location.setSelected(false);
      }
      for (int id : locationIds) {
        for (Location location : _locationList) {
          if (location.getId() == id) {
            location.setSelected(true);
            break;
          }
        }
      }
    }
  }

  public boolean isGeneralTabInitialised() {
    return _generalTabInitialised;
  }

  public void setGeneralTabInitialised(boolean generalTabInitialised) {
    _generalTabInitialised = generalTabInitialised;
  }

  public boolean isVideoTabInitialised() {
    return _videoTabInitialised;
  }

  /**
   * Callbacks for the three checkbox settings whose changes other parts of the screen react to;
   * each receives the new value.
   */
  public interface TvSettingsViewModelEventListener {
    void onEnableSlidingCheckChanged(boolean enableSlidingCheckChangeValue);

    void onPlayContentsCheckChanged(boolean playContentsCheckChangeValue);

    void onPlayAdsCheckChanged(boolean playAdsCheckChangeValue);
  }

  /**
   * Package-private and set up here, so it is never null; ArrayList allows the same listener to be
   * registered twice, which gives repeated callbacks, and remove drops only the first matching
   * entry.
   */
  List<TvSettingsViewModelEventListener> _viewModelEventListeners = new ArrayList<>();

  public void registerViewModelEventListener(
      TvSettingsViewModelEventListener eventListener) {
    _viewModelEventListeners.add(eventListener);
  }

  public void unregisterViewModelEventListener(
      TvSettingsViewModelEventListener eventListener) {
    _viewModelEventListeners.remove(eventListener);
  }

  public User getUser() {
    return _user;
  }

  /**
   * Parses the stored JSON and returns the first non-null entry whose userId equals the current
   * user's id. With no user the id falls back to 0, so an entry stored with userId 0 would match.
   * Returns null for null or empty JSON, for a collection with no list, or when no entry matches.
   */
  public TvLocation getTvLocations(String tvLocations) {
    TvLocationCollection tvLocationCollection = getTvLocationCollection(tvLocations);
    if (tvLocationCollection != null && tvLocationCollection.tvLocations != null) {
      int userId = _user != null ? _user.getUserId() : 0;
      for (TvLocation tvLocation : tvLocationCollection.tvLocations) {
        if (tvLocation == null) {
          continue;
        }
        if (tvLocation.userId == userId) {
          return tvLocation;
        }
      }
    }
    return null;
  }

  public boolean isLocationListUpdated() {
    return _locationListUpdated;
  }

  public void setLocationListUpdated(boolean locationListUpdated) {
    _locationListUpdated = locationListUpdated;
  }

  /**
   * Merges the current selection into the stored JSON for this user and returns new JSON; the
   * input string is left unchanged. Empty input or a missing list starts a fresh collection. Only
   * the first entry with the user's id gets locationIds, leadTime and slidingInterval overwritten,
   * and other users' entries pass through untouched. Example: input with entries for users 4 and 7
   * and current user 7 rewrites entry 7 only; current user 9 appends a third entry.
   */
  public String updateLocations(String tvLocations) {
    TvLocationCollection tvLocationCollection = getTvLocationCollection(tvLocations);
    if (tvLocationCollection == null) {
      tvLocationCollection = new TvLocationCollection();
    }
    if (tvLocationCollection.tvLocations == null) {
      tvLocationCollection.tvLocations = new ArrayList<>();
    }
    int userId = _user != null ? _user.getUserId() : 0;
    boolean userExists = false;
    if (tvLocationCollection.tvLocations.size() > 0) {
      for (TvLocation tvLocation : tvLocationCollection.tvLocations) {
        if (tvLocation != null) {
          if (tvLocation.userId == userId) {
            tvLocation.locationIds = _locationIds;
            tvLocation.leadTime = _leadTime;
            tvLocation.slidingInterval = _screenSlideInterval;
            userExists = true;
            break;
          }
        }
      }
    }
    // Appends an entry only when the loop found no match, which includes the empty-list case.
    if (tvLocationCollection.tvLocations.size() == 0 || !userExists) {
      TvLocation tvLocation = new TvLocation();
      tvLocation.userId = userId;
      tvLocation.locationIds = _locationIds;
      tvLocation.leadTime = _leadTime;
      tvLocation.slidingInterval = _screenSlideInterval;
      tvLocationCollection.tvLocations.add(tvLocation);
    }
    // Writes the same TvLocationCollection shape that getTvLocationCollection reads back, so the
    // result can be fed into getTvLocations or another updateLocations call.
    return new Gson().toJson(tvLocationCollection, TvLocationCollection.class);
  }

  /**
   * Null and empty strings map to null and never reach Gson; malformed JSON is not caught here, so
   * Gson's JsonSyntaxException propagates to getTvLocations and updateLocations.
   */
  TvLocationCollection getTvLocationCollection(String tvLocations) {
    if (TextUtils.isEmpty(tvLocations)) return null;
    return new Gson().fromJson(tvLocations, TvLocationCollection.class);
  }

  /**
   * True only for a non-null, non-empty id list; the ids are not checked against the location
   * list.
   */
  public boolean isLocationsSelected() {
    return _locationIds != null && _locationIds.size() > 0;
  }

  public int getFontSize() {
    return _fontSize;
  }

  public void setFontSize(int fontSize) {
    this._fontSize = fontSize;
  }
}
