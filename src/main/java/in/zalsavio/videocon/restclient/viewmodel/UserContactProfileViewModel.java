/*
 * Keeps an editable User for the session user's contact fields: landline, alternate mobile,
 * alternate email and three social links. It validates those fields and sends the whole User to
 * the user API as a profile update. Construction copies from the session user, builds validation
 * rules for six field keys and starts a site-defaults request. The calling code from that request
 * becomes the value shown for empty phone numbers. Callers set the listener, edit through the
 * setters, call validate, then execute, which does nothing unless the last validate passed. Both
 * requests answer through Retrofit callbacks that store their result in fields and then report it
 * to the listener.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.SiteDefaultsApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.ProfileRequest;
import in.zalsavio.videocon.restclient.dto.ProfileResponse;
import in.zalsavio.videocon.restclient.dto.SiteDefaultsResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.SiteDefaults;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserContactProfileViewModel extends BaseViewModel {

    private UserApi _userApi;
    private SiteDefaultsApi _siteDefaultsApi;
    private ProfessionContactProfileViewModelEventListener _professionContactProfileViewModelEventListener;
    private ProfileResponse _profileResponse;
    private SiteDefaultsResponse _siteDefaultsResponse;
    private SiteDefaults _siteDefaults;
    /**
     * Holds the last failure from either the update or the site-defaults request; each notify
     * method reports it and then clears it, so the two requests share this slot.
     */
    private RetrofitError _responseException;
    private SessionData _sessionData;
    private User _user;
    /**
     * Result of the last validate call; it starts false, so execute returns at once until validate
     * has passed.
     */
    private boolean _valid = false;
    /**
     * True while an update is in flight; notifyResponse reports only when it is set and clears it
     * after reporting.
     */
    private boolean _executing = false;
    /**
     * Empty until site defaults arrive or setDefaultCountryCode is called; the phone getters
     * return it in place of an empty number, and the phone setters treat it as empty.
     */
    private String _defaultCountryCode = "";

    @Inject
    public UserContactProfileViewModel(Validator validator, UserApi userApi, SiteDefaultsApi siteDefaultsApi, SessionData sessionData) {
        super(validator);
        this._userApi = userApi;
        this._siteDefaultsApi = siteDefaultsApi;
        _sessionData = sessionData;
        // Edits go to this separate User object; the session user is replaced only when an update
        // succeeds and the response user is stored.
        _user = new User(_sessionData.getUser());
        _validationRuleCache = new ValidationRuleCache();
        // The request starts before any listener can be set; if the answer comes first,
        // notifySiteDefaultResponse reports nothing, but the calling code is still stored.
        executeSiteDefaults();

        // Rules are built for the same six keys that validate later passes to validateField.
        validator.buildRuleCache(new String[]{
                "field.alternateEmail",
                "field.alternateMobileNumber",
                "field.facebookUrl",
                "field.linkedInUrl",
                "field.twitterUrl",
                "field.landLineNumber"
        }, _validationRuleCache);
    }

    /**
     * onFetchSiteDefault follows the site-defaults request and onComplete follows a profile
     * update; failures of either go to onError, which comes from the inherited listener type.
     */
    public interface ProfessionContactProfileViewModelEventListener extends BusyStateChangeListener {
        void onFetchSiteDefault(ErrorInfo errorInfo);

        void onComplete(ErrorInfo errorInfo);
    }

    public void setProfessionContactProfileViewModelEventListener(ProfessionContactProfileViewModelEventListener viewModelEventListener) {
        this._professionContactProfileViewModelEventListener = viewModelEventListener;
    }

    /**
     * Example: with default code "+1" and no stored landline it returns "+1"; with "5550100"
     * stored it returns "5550100".
     */
    public String getLandLineNumber() {
        final String landLineNumberNoDefault = getLandLineNumberNoDefault();
        if (landLineNumberNoDefault == null || landLineNumberNoDefault.length() == 0)
            return _defaultCountryCode;
        return landLineNumberNoDefault;
    }

    /**
     * Returns an empty string, never null, when the field is absent or has no first value;
     * validate uses this form so a bare country code is never checked as a number.
     */
    private String getLandLineNumberNoDefault() {
        Field field = _user.lookupField(Field.FIELD_ID_LANDLINE);
        String landlineNumber = field != null ? field.getFirst() : null;
        if (landlineNumber == null || landlineNumber.length() == 0)
            return "";
        return landlineNumber;
    }

    /**
     * landLineNumber must not be null, because equals is called on it. Passing exactly the default
     * code, such as an unchanged "+1" from the getter, stores an empty value, so an untouched
     * prefix is not saved as a number.
     */
    public void setLandLineNumber(String landLineNumber) {
        if (landLineNumber.equals(_defaultCountryCode)) {
            _user.addField(3).setFirst("");
        } else
            _user.addField(3).setFirst(landLineNumber);
    }

    public String getAlternateMobileNumber() {
        final String alternateMobileNumberNoDefault = getAlternateMobileNumberNoDefault();
        if (alternateMobileNumberNoDefault == null || alternateMobileNumberNoDefault.length() == 0)
            return _defaultCountryCode;
        return alternateMobileNumberNoDefault;
    }

    /**
     * Same empty-string rule as the landline variant, and used by validate in the same way.
     */
    private String getAlternateMobileNumberNoDefault() {
        Field field = _user.lookupField(Field.FIELD_ID_ALTERNATE_MOBILE_NUMBER);
        String alternateMobileNumber = field != null ? field.getFirst() : null;
        if (alternateMobileNumber == null || alternateMobileNumber.length() == 0)
            return "";
        return alternateMobileNumber;
    }

    /**
     * Same rule as setLandLineNumber: an input equal to the default code is stored as empty, and a
     * null input throws.
     */
    public void setAlternateMobileNumber(String mobileNumber) {
        if (mobileNumber.equals(_defaultCountryCode)) {
            _user.addField(20).setFirst("");
        } else
            _user.addField(20).setFirst(mobileNumber.toString());
    }

    /**
     * Unlike the phone getters, this returns null when no field exists and applies no default;
     * validateField receives that null as it is.
     */
    public String getAlternateEMail() {
        Field field = _user.lookupField(Field.FIELD_ID_ALTERNATE_EMAIL);
        return field != null ? field.getFirst() : null;
    }

    public void setEMail(String eMail) {
        _user.addField(21).setFirst(eMail);
    }

    public String getTwitterLink() {
        Field field = _user.lookupField(Field.FIELD_ID_TWITTER);
        return field != null ? field.getFirst() : null;
    }

    public void setTwitterLink(String twitterlink) {
        _user.addField(6).setFirst(twitterlink);
    }

    public String getLinkedInLink() {
        Field field = _user.lookupField(Field.FIELD_ID_LINKED_IN);
        return field != null ? field.getFirst() : null;
    }

    public void setLinkedInLink(String linkedin) {
        _user.addField(5).setFirst(linkedin);
    }

    public String getFaceBookLink() {
        Field field = _user.lookupField(Field.FIELD_ID_FACEBOOK);
        return field != null ? field.getFirst() : null;
    }

    public void setFaceBookLink(String facebooklink) {
        _user.addField(4).setFirst(facebooklink);
    }

    /**
     * Reports the stored result of the last validate without re-running it, so validate must be
     * called again after edits.
     */
    public boolean canExecute() {
        return _valid;
    }

    public void setDefaultCountryCode(String defaultCountryCode) {
        this._defaultCountryCode = defaultCountryCode;
    }

    /**
     * Each validateField call sits to the left of && _valid and so runs even after an earlier
     * field failed. As a result _validatorCallback hears about all six fields, and _valid ends
     * true only when all six calls return 0.
     */
    public void validate() {
        String landLineNumber = getLandLineNumberNoDefault();
        _valid = _validator.validateField(landLineNumber, "field.landLineNumber", _validationRuleCache, _validatorCallback) == 0;

        String alternateMobileNumber = getAlternateMobileNumberNoDefault();
        _valid = _validator.validateField(alternateMobileNumber, "field.alternateMobileNumber", _validationRuleCache, _validatorCallback) == 0 && _valid;

        final String alternateEMail = getAlternateEMail();
        _valid = _validator.validateField(alternateEMail, "field.alternateEmail", _validationRuleCache, _validatorCallback) == 0 && _valid;

        _valid = _validator.validateField(getFaceBookLink(), "field.facebookUrl", _validationRuleCache, _validatorCallback) == 0 && _valid;
        _valid = _validator.validateField(getLinkedInLink(), "field.linkedInUrl", _validationRuleCache, _validatorCallback) == 0 && _valid;
        _valid = _validator.validateField(getTwitterLink(), "field.twitterUrl", _validationRuleCache, _validatorCallback) == 0 && _valid;
    }

    /**
     * On success the session user is replaced by the response user before the listener gets
     * onComplete; on failure the error is stored and passed to onError.
     */
    public void execute() {
        if (!canExecute())
            return;
        notifyBusyStateChange(true, _professionContactProfileViewModelEventListener);
        ProfileRequest request = new ProfileRequest();
        request.setUser(_user);
        // Set before the call so that notifyResponse accepts this request's result.
        _executing = true;
        _userApi.updateProfile(request, new Callback<ProfileResponse>() {
            @Override
            public void success(ProfileResponse profileResponse, Response response) {
                _profileResponse = profileResponse;
                _sessionData.setUser(_profileResponse.getUser());
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyResponse();
            }
        });
    }

    /**
     * Clears the busy state first, then reports a stored response or a stored error, only when a
     * listener is set and an update is pending. Each report clears _executing and the stored value
     * so it is not sent twice. Without a listener, the stored value stays.
     */
    private void notifyResponse() {
        notifyBusyStateChange(false, _professionContactProfileViewModelEventListener);
        if (_profileResponse != null && _professionContactProfileViewModelEventListener != null && _executing) {
            _professionContactProfileViewModelEventListener.onComplete(_profileResponse.getErrorInfo());
            _executing = false;
            _profileResponse = null;
        } else if (_responseException != null && _professionContactProfileViewModelEventListener != null && _executing) {
            _professionContactProfileViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
            _executing = false;
            _responseException = null;
        }
    }


    /**
     * The constructor calls this once; it is public so the request can be repeated.
     */
    public void executeSiteDefaults() {
        _siteDefaultsApi.getSiteDefaults(new Callback<SiteDefaultsResponse>() {
            @Override
            public void success(SiteDefaultsResponse siteDefaultsResponse, Response response) {
                _siteDefaultsResponse = siteDefaultsResponse;
                _siteDefaults = _siteDefaultsResponse.getSiteDefaults();
                // The calling code of the site's country becomes the default phone value,
                // overwriting any value set earlier through setDefaultCountryCode.
                _defaultCountryCode = _siteDefaults.getCountry().getCallingCode();
                notifySiteDefaultResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifySiteDefaultResponse();
            }
        });
    }

    /**
     * A success is reported with onFetchSiteDefault and the response is then cleared; a failure
     * goes to onError. Without a listener, nothing is reported and nothing is cleared.
     */
    private void notifySiteDefaultResponse() {
        if (_siteDefaultsResponse != null && _professionContactProfileViewModelEventListener != null) {
            _professionContactProfileViewModelEventListener.onFetchSiteDefault(_siteDefaultsResponse.getErrorInfo());
            _siteDefaultsResponse = null;
        } else if (_responseException != null && _professionContactProfileViewModelEventListener != null) {
            _professionContactProfileViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
            _responseException = null;
        }
    }
}
