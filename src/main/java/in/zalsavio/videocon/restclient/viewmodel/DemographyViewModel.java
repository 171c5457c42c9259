/*
 * Holds the state of a demography screen: the session user, value lists sorted into per-type
 * spinner lists, spoken languages and countries fetched through Retrofit callbacks, and picked
 * images. Each fetch stores its result in a field and then calls a notify method that forwards it
 * to the listener. Setting a listener later replays what is stored, so a response that arrived
 * with no listener is not lost. The values-list and country fetches write failures to one shared
 * _responseException field. Language choices live as id strings in the user's field 9 and are
 * converted to and from positions in the fetched spoken-language list, so the language setters
 * need a successful getValuesList first.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.graphics.Bitmap;
import android.net.Uri;

import in.zalsavio.videocon.restclient.api.CountryApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.dto.CountryResponse;
import in.zalsavio.videocon.restclient.dto.ProfileResponse;
import in.zalsavio.videocon.restclient.dto.ValuesListResponse;
import in.zalsavio.videocon.restclient.model.Country;
import in.zalsavio.videocon.restclient.model.CustomizeDemography;
import in.zalsavio.videocon.restclient.model.Demography;
import in.zalsavio.videocon.restclient.model.DiagnosisImage;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.SpokenLanguage;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.ValueList;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class DemographyViewModel extends BaseViewModel {

    /**
     * onError, which the notify methods call for transport failures, is not declared here and
     * comes from the parent listener interface.
     */
    public interface DemographyViewModelEventListener extends BusyStateChangeListener {
        void onCountryListFetched(ErrorInfo error);

        void onComplete(ErrorInfo error);

        void onValuesListFetched(ErrorInfo error);
    }

    private ValuesListApi _valuesListApi;
    private ValuesListResponse _valuesListResponse;
    private CountryApi _countryApi;
    private CountryResponse _countryResponse;
    private ProfileResponse _profileResponse;
    private User _user;
    /**
     * Gates notifyResponse: a profile result or error is delivered only while this is true, and
     * each delivery resets it to false.
     */
    private boolean _executing = false;
    /**
     * All three notify methods read this field. A failure stored by either fetch can therefore
     * also surface through the other fetch's notify path when that fetch has no stored response.
     */
    private RetrofitError _responseException;
    private DemographyViewModelEventListener _viewModelEventListener;
    private SessionData _sessionData;
    /**
     * Set only after a successful country fetch, and once true executeGetCountries returns without
     * a network call. A failure leaves it false, so a later call tries again.
     */
    private boolean _countryListUpdated;
    private Demography _demography;
    private List<ValueList> _valueList;
    private Bitmap _profileImage;
    /**
     * These six lists are filled from _valueList by generateSpinnerValues and cleared in place,
     * never replaced. A list returned earlier by its getter therefore shows the new entries after
     * setValueList.
     */
    private List<ValueList> _maritalList = new ArrayList<>();
    private List<ValueList> _occupationList = new ArrayList<>();
    private List<ValueList> _bloodGroupList = new ArrayList<>();
    private List<ValueList> _educationList = new ArrayList<>();
    private List<ValueList> _religionList = new ArrayList<>();
    private List<ValueList> _genderList = new ArrayList<>();
    private List<CustomizeDemography> _fieldList = new ArrayList<>();
    private TypedFile _imageFile;
    private List<DiagnosisImage> _imageList = new ArrayList<>();
    private List<Uri> _imageUriList = new ArrayList<>();
    private DiagnosisImage _diagnosisImage;
    private String _language;

    @Inject
    public DemographyViewModel(Validator validator, SessionData sessionData, ValuesListApi valuesListApi,
                               CountryApi countryApi) {
        super(validator);
        _sessionData = sessionData;
        _valuesListApi = valuesListApi;
        // The user is captured once here, and the language methods edit this object. getValuesList
        // instead reads the user id from the session on each call.
        _user = sessionData.getUser();
        _countryApi = countryApi;
        // _valueList is still null at this point, so this call returns at once and the lists stay
        // empty until setValueList runs.
        generateSpinnerValues();
    }

    public List<ValueList> getValueList() {
        return _valueList;
    }

    public void setValueList(List<ValueList> valueList) {
        this._valueList = valueList;
        _maritalList.clear();
        _occupationList.clear();
        _bloodGroupList.clear();
        _educationList.clear();
        _religionList.clear();
        _genderList.clear();
        generateSpinnerValues();
    }

    public Bitmap getProfileImage() {
        return _profileImage;
    }

    public void setProfileImage(Bitmap profileImage) {
        _profileImage = profileImage;
    }

    public User getUser() {
        return _user;
    }

    public List<CustomizeDemography> getFieldList() {
        return _fieldList;
    }

    public void setFieldList(List<CustomizeDemography> _fieldList) {
        // Replaces the list reference, unlike setValueList, so a list obtained earlier from
        // getFieldList no longer reflects the model.
        this._fieldList = _fieldList;
    }

    public TypedFile getImageFile() {
        return _imageFile;
    }

    public void setImageFile(TypedFile imageFile) {
        this._imageFile = imageFile;
    }

    public List<ValueList> getMaritalList() {
        return _maritalList;
    }

    public List<ValueList> getOccupationList() {
        return _occupationList;
    }

    public List<ValueList> getBloodGroupList() {
        return _bloodGroupList;
    }

    public List<ValueList> getEducationList() {
        return _educationList;
    }

    public List<ValueList> getReligionList() {
        return _religionList;
    }

    public List<ValueList> getGenderList() {
        return _genderList;
    }

    public List<DiagnosisImage> getImageList() {
        return _imageList;
    }

    public void setImageList(List<DiagnosisImage> imageList) {
        this._imageList = imageList;
    }

    public List<Uri> getImageUriList() {
        return _imageUriList;
    }

    public void setImageUriList(List<Uri> _imageUriList) {
        this._imageUriList = _imageUriList;
    }

    public DiagnosisImage getDiagnosisImage() {
        return _diagnosisImage;
    }

    public void setDiagnosisImage(DiagnosisImage _diagnosisImage) {
        this._diagnosisImage = _diagnosisImage;
    }

    public void setDemographyViewModelEventListener(DemographyViewModelEventListener viewModelEventListener) {
        _viewModelEventListener = viewModelEventListener;

        // If a response arrived while no listener was subscribed, this gives the new listener
        // a chance to process that response: the profile's, the values list's and the countries'.
        // With neither list stored, the countries' notify could only repeat the failure that the
        // values list's has just reported from their shared slot.
        notifyResponse();
        notifyValuesListResponse();
        if (_valuesListResponse != null || _countryResponse != null) {
            notifyCountriesResponse();
        }
    }

    /**
     * Asynchronous: languageId goes to the API unchanged, and the result arrives later in a
     * callback that stores it for notifyValuesListResponse.
     */
    public void getValuesList(int languageId) {

        _valuesListApi.getValuesList(languageId, _sessionData.getUser().getUserId(), new Callback<ValuesListResponse>() {
            @Override
            public void success(ValuesListResponse valuesListResponse, Response response) {
                // Stored before notifying so the listener can already read getLanguages inside
                // onValuesListFetched.
                _valuesListResponse = valuesListResponse;
                notifyValuesListResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                // An earlier successful response stays stored, and notifyValuesListResponse checks
                // it first. After one success, a later failure is reported as onValuesListFetched
                // with the old error info rather than as onError.
                _responseException = error;
                notifyValuesListResponse();
            }
        });
    }

    /**
     * Clears the busy state, then hands over a stored profile response or stored error exactly
     * once, nulling it so a replay from setDemographyViewModelEventListener cannot deliver it
     * twice. With no listener, or with _executing false, the result stays stored.
     */
    private void notifyResponse() {
        // Runs even when nothing is delivered, so each listener assignment clears the busy
        // indicator.
        notifyBusyStateChange(false, _viewModelEventListener);

        if (_profileResponse != null) {
            if (_viewModelEventListener != null && _executing) {
                _viewModelEventListener.onComplete(_profileResponse.getErrorInfo());
                _executing = false;
                _profileResponse = null;
            }
        } else if (_responseException != null) {
            if (_viewModelEventListener != null && _executing) {
                _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
                _executing = false;
                _responseException = null;
            }
        }
    }

    /**
     * Linear search by id that returns null both when no values list has been fetched and when the
     * id is not in it.
     */
    private SpokenLanguage findLanguage(int languageId) {
        if (_valuesListResponse == null) {
            return null;
        }

        List<SpokenLanguage> languages = _valuesListResponse.getSpokenLanguages();
        for (SpokenLanguage language : languages) {
            if (language.getId() == languageId) {
                return language;
            }
        }

        return null;
    }

    /**
     * Rebuilds _language from field 9 on every call, overwriting anything setLanguage stored. For
     * stored ids "4" and "9" where only 4 is in the list, with name "A", the result is "A". A
     * non-numeric value makes Integer.parseInt throw NumberFormatException. Unlike the setters it
     * uses lookupField and returns "" when the field is absent.
     */
    public String getLanguage() {
        // field 9 holds the ids of the spoken languages
        Field field = this._user.lookupField(Field.FIELD_ID_LANGUAGES);
        _language = "";
        if (field != null) {
            for (String value : field.getValues()) {
                SpokenLanguage l = findLanguage(Integer.parseInt(value));
                if (l != null) {
                    // The separator goes in only once a name is already present, so skipped ids
                    // leave no stray comma.
                    if (_language.length() > 0) {
                        _language += ", ";
                    }

                    _language += l.getName();
                }
            }
        }
        return _language;
    }

    public void setLanguage(String language1) {
        this._language = language1;
    }

    /**
     * Clears the busy state but, unlike notifyResponse, keeps the stored result, so every call,
     * including each new listener assignment, delivers it again.
     */
    private void notifyValuesListResponse() {
        notifyBusyStateChange(false, _viewModelEventListener);

        if (_valuesListResponse != null) {
            if (_viewModelEventListener != null) {
                _viewModelEventListener.onValuesListFetched(_valuesListResponse.getErrorInfo());
            }
        } else if (_responseException != null) {
            if (_viewModelEventListener != null) {
                _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
            }
        }
    }

    public List<SpokenLanguage> getLanguages() {
        if (_valuesListResponse != null) {
            return _valuesListResponse.getSpokenLanguages();
        }
        return null;
    }

    /**
     * index is a position in the spoken-language list, not a language id. The field's previous
     * values are cleared so exactly one id remains. This needs a fetched values list, and an index
     * outside the list throws from List.get; for index 2 the third language's id is stored as a
     * string.
     */
    public void setLanguageId(long index) {
        Field field = this._user.addField(9);
        field.getValues().clear();

        SpokenLanguage spokenLanguage = this._valuesListResponse.getSpokenLanguages().get((int) index);
        int language = spokenLanguage.getId();
        field.getValues().add(String.valueOf(language));

        _language = "" + spokenLanguage.getName();
    }

    public Demography getDemography() {
        return _demography;
    }

    public void setDemography(Demography demography) {
        _demography = demography;
    }

    /**
     * Indexes outside the list are skipped. getValues is a Set, so duplicates store one id: with
     * four languages named A to D, [0, 5, 2, 2] stores the ids of A and C and sets _language to
     * "A, C, C".
     */
    public void setLanguageIds(long[] selectedIndexs) {
        Field field = this._user.addField(9);
        field.getValues().clear();

        List<SpokenLanguage> spokenLanguages = this._valuesListResponse.getSpokenLanguages();
        boolean first = true;
        StringBuilder stringBuilder = new StringBuilder();
        for (long index : selectedIndexs) {
            if (index >= 0 && index < spokenLanguages.size()) {
                SpokenLanguage spokenLanguage = spokenLanguages.get((int) index);
                int language = spokenLanguage.getId();
                field.getValues().add(String.valueOf(language));

                if (!first) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(spokenLanguage.getName());
                first = false;
            }
        }
        _language = stringBuilder.toString();
    }

    /**
     * Returns the zero-based position of the id in the spoken-language list, or -1 when it is
     * absent; it requires a fetched values list.
     */
    private int findLanguagePosition(int languageId) {
        int index = 0;
        List<SpokenLanguage> spokenLanguages = _valuesListResponse.getSpokenLanguages();
        for (SpokenLanguage language : spokenLanguages) {
            if (language.getId() == languageId) {
                return index;
            }
            index++;
        }

        return -1;
    }


    /**
     * Maps each stored id back to its list position, in the Set's iteration order, and an id
     * missing from the list yields -1. With no stored ids the loop never runs, so an empty array
     * comes back even before the values list is fetched.
     */
    public long[] getLanguageIds() {
        Field field = this._user.addField(9);

        Set<String> stringValues = field.getValues();
        long[] values = new long[stringValues.size()];

        int index = 0;

        Iterator<String> iterator = stringValues.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            values[index++] = findLanguagePosition(Integer.parseInt(next));
        }
        return values;
    }


    /**
     * languageId goes straight to the API. The callback stores the result, and
     * notifyCountriesResponse forwards it.
     */
    public void executeGetCountries(int languageId) {
        if (_countryListUpdated) {
            return;
        }
        _countryApi.getCountries(languageId, new Callback<CountryResponse>() {
            @Override
            public void success(CountryResponse countryResponse, Response response) {
                _countryResponse = countryResponse;
                _countryListUpdated = true;
                notifyCountriesResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyCountriesResponse();
            }
        });
    }

    /**
     * Unlike the other two notify methods, this neither clears the busy state nor consumes the
     * stored result.
     */
    private void notifyCountriesResponse() {
        if (_countryResponse != null) {
            if (_viewModelEventListener != null) {
                _viewModelEventListener.onCountryListFetched(_countryResponse.getErrorInfo());
            }
        } else if (_responseException != null) {
            if (_viewModelEventListener != null) {
                _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
            }
        }
    }

    /**
     * Returns null until a country fetch succeeds.
     */
    public List<Country> getCountryList() {
        if (_countryResponse != null) {
            return _countryResponse.getCountries();
        }
        return null;
    }

    /**
     * Finds the demography's country by case-insensitive name: with countries X and Y and a
     * demography country of "y" the result is 1. No response, an empty list, no demography or no
     * match all give 0, the same value as a match on the first entry.
     */
    public int getCountryPosition() {

        int index = 0;
        if (_countryResponse == null) {
            return index;
        }

        List<Country> countries = _countryResponse.getCountries();
        if (countries == null || countries.size() == 0) {
            return index;
        }

        String country = "";
        if (_demography != null) {
            country = _demography.getCountry();
        }

        for (Country c : countries) {
            if (c.getName().equalsIgnoreCase(country)) {
                return index;
            }
            index++;
        }

        return 0;
    }

    /**
     * This sorts _valueList entries by typeId into the per-type lists and drops other type ids. It
     * returns at once when _valueList is null or empty. The lists are only appended to, so
     * setValueList clears them before a second run.
     */
    private void generateSpinnerValues() {
        if (_valueList == null || _valueList.size() == 0) {
            return;
        }

        // Entries keep their _valueList order within each list.
        for (int i = 0; i < _valueList.size(); i++) {
            if (_valueList.get(i).typeId == 3) { // marital
                _maritalList.add(_valueList.get(i));
            } else if (_valueList.get(i).typeId == 4) {
                _bloodGroupList.add(_valueList.get(i));
            } else if (_valueList.get(i).typeId == 5) {
                _educationList.add(_valueList.get(i));
            } else if (_valueList.get(i).typeId == 7) {
                _occupationList.add(_valueList.get(i));
            } else if (_valueList.get(i).typeId == 6) {
                _religionList.add(_valueList.get(i));
            } else if (_valueList.get(i).typeId == 2) {
                _genderList.add(_valueList.get(i));
            }
        }
    }

}
