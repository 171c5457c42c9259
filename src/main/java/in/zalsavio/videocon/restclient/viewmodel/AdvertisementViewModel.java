/*
 * Drives an advertisement screen by holding the current ad in LiveData and deriving display values
 * from it. The constructor injects the API and session through the client component, then seeds
 * the user and ad from the session. executeGetNext replaces the ad from the server, and
 * executeUpdate reports the stored action for the current ad. Every getter tolerates a missing ad
 * with a default (empty string, id 0, five seconds, visible button). setDurationFinished stores
 * remaining seconds, which getDurationInMillis prefers over the full duration.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.api.AdvertisementApi;
import in.zalsavio.videocon.restclient.dto.AdvertisementUpdateRequest;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.GetAdvertisementResponse;
import in.zalsavio.videocon.restclient.model.Advertisement;
import in.zalsavio.videocon.restclient.model.AdvertisementResponseAction;
import in.zalsavio.videocon.restclient.model.Resource;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AdvertisementViewModel extends AndroidArchBaseViewModel {

    /**
     * Used by getDurationInMillis to turn seconds into milliseconds.
     */
    public static final int ONE_SECOND_IN_MILLIS = 1000;
    /**
     * Button types accepted by isVisible; any other value leaves the button visible.
     */
    public static final int BUTTON_MORE_INFO = 1;
    public static final int BUTTON_LOOKS_GOOD = 2;
    @Inject
    AdvertisementApi _advertisementApi;
    MutableLiveData<Advertisement> _advertisement = new MutableLiveData<>();
    @Inject
    SessionData _sessionData;
    /**
     * Action code sent by executeUpdate; it stays 0 unless setAction runs first.
     */
    int _action;

    User _user;
    boolean _canSkip;
    long _secondsUntilFinished;

    public AdvertisementViewModel() {
        super();
        // Injection must come first because _sessionData is read right after it. If no session is
        // injected, the user and ad stay unset.
        RestClient.getClientProviderComponent().inject(this);
        if (_sessionData != null) {
            _user = _sessionData.getUser();
            setAdvertisement(_sessionData.advertisement);
        }
    }

    public void setAdvertisement(Advertisement advertisement) {
        // LiveData.setValue must run on the main thread and notifies every active observer.
        _advertisement.setValue(advertisement);
    }

    public String getContentUrl() {
        String contentUrl = "";
        Advertisement advertisement = getAdvertisement();
        // A missing ad, missing resource list or empty list all give an empty URL.
        if (advertisement == null || advertisement.resources == null || advertisement.resources.size() == 0) {
            return contentUrl;
        }
        for (Resource resource : advertisement.resources) {
            // Picks the first resource with a non-empty URL whose form factor equals "all" in any
            // case; if none matches, the result stays empty.
            if (resource != null && !TextUtils.isEmpty(resource.getContentUrl()) &&
                    resource.getFormFactor().equalsIgnoreCase("all")) {
                contentUrl = resource.getContentUrl();
                break;
            }
        }
        return contentUrl;
    }

    public String getAdUrl() {
        String url = "";
        Advertisement advertisement = getAdvertisement();
        if (advertisement != null && !TextUtils.isEmpty(advertisement.adOnClickUrl)) {
            url = advertisement.adOnClickUrl;
        }
        return url;
    }

    /**
     * Package-private accessor that returns the current ad, or null when none is loaded.
     */
    Advertisement getAdvertisement() {
        if (_advertisement != null && _advertisement.getValue() != null) {
            return _advertisement.getValue();
        }
        return null;
    }

    public MutableLiveData<Advertisement> getLiveAdvertisement() {
        return _advertisement;
    }

    public void executeGetNext(final int selectedLanguageId, final int advertisementBaseEntityId) {
        // A missing user is sent as user id 0.
        int userId = _user != null ? _user.getUserId() : 0;
        _advertisementApi.getNextAdvertisement(selectedLanguageId, userId, advertisementBaseEntityId, new Callback<GetAdvertisementResponse>() {
            @Override
            public void success(GetAdvertisementResponse adResponse, Response response) {
                // A null body keeps the current ad. Otherwise the ad is replaced, even when the
                // response carries no ad.
                if (adResponse == null) {
                    return;
                }
                setAdvertisement(adResponse.ad);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    public void setAction(int action) {
        _action = action;
    }

    public int getAdId() {
        Advertisement ad = getAdvertisement();
        if (ad == null) {
            return 0;
        }
        return ad.id;
    }

    public void executeUpdate(int languageId) {
        int adId = getAdId();
        int userId = _user != null ? _user.getUserId() : 0;

        // Bundles the ad id, user id and stored action with an empty string. With no ad loaded,
        // the id sent is 0.
        AdvertisementResponseAction advertisementResponseAction = new AdvertisementResponseAction(adId, userId, _action, "");
        AdvertisementUpdateRequest advertisementUpdateRequest = new AdvertisementUpdateRequest();
        advertisementUpdateRequest.userId = userId;
        advertisementUpdateRequest.adResponseActions = advertisementResponseAction;
        advertisementUpdateRequest.languageId = languageId;

        _advertisementApi.updateAdvertisementResponse(advertisementUpdateRequest, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                Log.d("Advertisement", "Advertisement action updated.");
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("Advertisement", "Advertisement action failed.");
            }
        });

    }

    public long getDuration() {
        Advertisement ad = getAdvertisement();
        if (ad == null) {
            // Falls back to five seconds when no ad is loaded.
            return 5;
        }
        return ad.duration;
    }

    public boolean isVisible(int buttonType) {
        boolean isVisible = true;
        Advertisement ad = getAdvertisement();
        if (ad == null) {
            return isVisible;
        }
        // More-info shows only when the ad has a click URL, and looks-good follows the ad's flag.
        switch (buttonType) {
            case BUTTON_MORE_INFO:
                isVisible = !TextUtils.isEmpty(ad.adOnClickUrl);
                break;
            case BUTTON_LOOKS_GOOD:
                isVisible = ad.enableLooksGood;
                break;
        }
        return isVisible;
    }

    public long getDurationInMillis() {
        // Non-zero remaining seconds win over the ad's duration. For example, 12 remaining gives
        // 12000, while none remaining with a 30-second ad gives 30000.
        long durationInSeconds = _secondsUntilFinished != 0 ? _secondsUntilFinished : getDuration();
        return (int) durationInSeconds * ONE_SECOND_IN_MILLIS;
    }

    public void setDurationFinished(long secondsUntilFinished) {
        _secondsUntilFinished = secondsUntilFinished;
    }

    public boolean canSkip() {
        return _canSkip;
    }

    public void setCanSkip(boolean value) {
        _canSkip = value;
    }

    public String getBackgroundColor() {
        String color = "";
        Advertisement ad = getAdvertisement();
        // An empty string means no ad or no color set, leaving the fallback to the caller.
        if (ad == null || TextUtils.isEmpty(ad.backgroundColor)) {
            return color;
        }
        return ad.backgroundColor;
    }

    public String getForegroundColor() {
        String color = "";
        Advertisement ad = getAdvertisement();
        if (ad == null || TextUtils.isEmpty(ad.foregroundColor)) {
            return color;
        }
        return ad.foregroundColor;
    }
}
