/*
 * Holds the state behind a demography editing screen. A single Form, wrapped in DemographyForm, is
 * published through LiveData, alongside pick lists, languages and countries taken from session
 * data. Fetch and update calls to UserApi hand their result to notifyResponse(), which pushes the
 * returned form through setForm(). The UI getters and setters read and write datagram values on
 * that form, and every write republishes the LiveData. Selecting a practice and queue picks a
 * PracticeQueuePreference that drives isVisible(), and in the booking and registration flows it
 * also swaps in the matching session form. setInvokeFrom(), setUpdatedBy() and setPatientUserId()
 * should run before any request, because they decide which call is made and for which user id.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.CircularArray;
import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.dto.DemographyRequest;
import in.zalsavio.videocon.restclient.dto.DemographyResponse;
import in.zalsavio.videocon.restclient.dto.GetDoctorsResponse;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.Country;
import in.zalsavio.videocon.restclient.model.DemographyForm;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueuePreference;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.SpokenLanguage;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.ValueList;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class DemographyAndroidViewModel extends AndroidArchBaseViewModel {
    /**
     * Stored in _updatedBy. UPDATED_BY_DOCTOR selects the practice-and-form fetch and the BaseUser
     * refresh after an update. UPDATED_BY_USER forces the patient id to the session user's id.
     */
    public static final int UPDATED_BY_DOCTOR = 1;
    public static final int UPDATED_BY_USER = 2;
    /**
     * Entry-point codes stored in _invokeFrom. They decide whether setForm(),
     * setPracticeQueuePreference() and isVisible() apply their rules, and whether a fetched form
     * goes into the per-user cache.
     */
    public static final int INVOKE_FROM_SIGN_IN = 1;
    public static final int INVOKE_FROM_ADD_FAMILY_MEMBER = 2;
    public static final int INVOKE_FROM_REGISTER_PATIENT = 3;
    public static final int INVOKE_FROM_QUEUE = 4;
    public static final int INVOKE_FROM_USER_PROFILE = 5;
    public static final int INVOKE_FROM_REGISTER_AND_BOOK = 6;
    public static final int INVOKE_FROM_ADD_FAMILY_AND_BOOK = 7;

    /** Number of user form to cache*/
    static final int USER_FORM_CACHE_SIZE = 10;
    /**
     * Parses the date-of-birth datagram as yyyy-MM-dd. Locale.ENGLISH keeps parsing the same
     * whatever the device locale is.
     */
    static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    private boolean _ProfilePictureUpdated;

    /**
     * _loadingFromFile is set by setProfilePicture() and cleared by reset() when a fetch starts. A
     * non-null _imageFile makes executeUpdateDemographyDetails() use the multipart call.
     */
    private boolean _loadingFromFile;
    private TypedFile _imageFile;
    /**
     * Set when an update starts and cleared by a failed update. A successful update leaves it
     * true, so only the setter clears it after a success.
     */
    private boolean _actionUpdateDemographyDetails;
    private List<Country> _countryList;

    @Inject
    Validator _validator;
    @Inject
    ValuesListApi _valuesListApi;
    @Inject
    UserApi _userApi;
    @Inject
    SessionData _sessionData;
    /**
     * Carries a callback's result into notifyResponse(), which consumes it and sets it back to
     * null, as it does _responseException.
     */
    private DemographyResponse _demographyResponse;
    private RetrofitError _responseException;
    /**
     * Rebuilt by filterValueList(). Each list starts with a shared 'Select one' entry with id 0.
     */
    private List<ValueList> _maritalStatusList;
    private List<ValueList> _occupationList;
    private List<ValueList> _educationList;
    private List<ValueList> _bloodGroupList;
    private List<ValueList> _religionList;
    private User _patient;
    private BaseUser _patientBaseUser;
    /**
     * The single published form. setForm() updates the existing wrapper when there is one, so
     * observers usually get the same DemographyForm instance again.
     */
    private MutableLiveData<DemographyForm> _formLiveData = new MutableLiveData<>();
    /**
     * The user whose demography is fetched and updated. It is overwritten with the session user's
     * id by setUpdatedBy(UPDATED_BY_USER) and by setInvokeFrom(INVOKE_FROM_SIGN_IN).
     */
    private int _patientUserId;
    private User _user;
    private int _updatedBy;
    /**
     * Cleared when an update starts; otherwise it changes only through setCallbackExecuted().
     */
    private boolean _callbackExecuted;
    /**
     * Per-user forms, newest at the front, holding at most USER_FORM_CACHE_SIZE entries.
     * updateUserFormCollection() drops the back entry when the cache is full.
     */
    private CircularArray<UserDemographyForm> _formCircularArray = new CircularArray<>(USER_FORM_CACHE_SIZE);
    private int _invokeFrom;
    private Practice _selectedPractice;
    private Queue _selectedQueue;
    private List<SpokenLanguage> _preferredLanguages;
    private List<SpokenLanguage> _knownLanguages;
    /**
     * Stays null until the doctors request returns a body. Once it holds a non-null list,
     * executeGetDoctors() makes no further request.
     */
    private MutableLiveData<List<BaseUser>> _doctorUsers = new MutableLiveData<>();
    /**
     * The preference for the current practice and queue, or null. When it is null, isVisible()
     * shows every datagram that the earlier rules do not decide.
     */
    private PracticeQueuePreference _practiceQueuePreference;

    /**
     * Injection must come first, because the session user and all pick lists are read from
     * _sessionData right after it. The lists are built only here unless filterValueList() is
     * called again.
     */
    public DemographyAndroidViewModel() {
        super();
        RestClient.getClientProviderComponent().inject(this);
        this._user = _sessionData.getUser();
        filterValueList();
    }

    public Validator getValidator() {
        return _validator;
    }

    public User getUser() {
        return _user;
    }

    public SessionData getSessionData() {
        return _sessionData;
    }

    /**
     * This and the similar list getters return an empty list rather than null when session data
     * had no value list.
     */
    public List<ValueList> getMaritalList() {
        return _maritalStatusList == null ? Collections.<ValueList>emptyList() : _maritalStatusList;
    }

    public List<ValueList> getOccupationList() {
        return _occupationList == null ? Collections.<ValueList>emptyList() : _occupationList;
    }

    public List<ValueList> getBloodGroupList() {
        return _bloodGroupList == null ? Collections.<ValueList>emptyList() : _bloodGroupList;
    }

    public List<ValueList> getEducationList() {
        return _educationList == null ? Collections.<ValueList>emptyList() : _educationList;
    }

    public List<ValueList> getReligionList() {
        return _religionList == null ? Collections.<ValueList>emptyList() : _religionList;
    }

    public List<Country> getCountryList() {
        return _countryList == null ? Collections.<Country>emptyList() : _countryList;
    }

    /**
     * Rebuilds the languages and pick lists from session data. It clears and refills existing list
     * objects rather than replacing them, so lists already returned by the getters show the new
     * contents. Languages are refreshed only when session data has at least one language; pick
     * lists and countries only when valueList is non-null.
     */
    void filterValueList() {

        if (_sessionData == null) {
            return;
        }

        if (_sessionData.spokenLanguages != null && _sessionData.spokenLanguages.size() > 0) {
            if (_preferredLanguages == null) {
                _preferredLanguages = new ArrayList<>();
            }
            if (_knownLanguages == null) {
                _knownLanguages = new ArrayList<>();
            }
            _preferredLanguages.clear();
            _knownLanguages.clear();
            // Both language lists receive the same SpokenLanguage objects. A selected flag set
            // through the known-languages list is therefore also seen on the preferred list.
            for (SpokenLanguage language: _sessionData.spokenLanguages) {
                _preferredLanguages.add(language);
                _knownLanguages.add(language);
            }
        }

        if (_sessionData.valueList == null) {
            return;
        }

        if (_maritalStatusList == null) {
            _maritalStatusList = new ArrayList<>();
        }
        if (_occupationList == null) {
            _occupationList = new ArrayList<>();
        }
        if (_educationList == null) {
            _educationList = new ArrayList<>();
        }
        if (_bloodGroupList == null) {
            _bloodGroupList = new ArrayList<>();
        }
        if (_religionList == null) {
            _religionList = new ArrayList<>();
        }

        _maritalStatusList.clear();
        _occupationList.clear();
        _educationList.clear();
        _bloodGroupList.clear();
        _religionList.clear();

        // Assigned by reference, so getCountryList() returns the session's own list.
        _countryList = _sessionData.countries;

        // One placeholder instance sits at index 0 of all five lists, so spinner position 0 means
        // nothing is chosen. Its typeId of -1 matches none of the switch cases below.
        ValueList selectOne = new ValueList();
        selectOne.name = "Select one";
        selectOne.id = 0;
        selectOne.typeId = -1;

        _maritalStatusList.add(0, selectOne);
        _occupationList.add(0, selectOne);
        _educationList.add(0, selectOne);
        _bloodGroupList.add(0, selectOne);
        _religionList.add(0, selectOne);

        // Null items are skipped, and types other than those listed are ignored. Items keep their
        // session order after the placeholder.
        for (ValueList valueItem: _sessionData.valueList) {
            if (valueItem == null) {
                continue;
            }

            // Value list type ids: 3 marital status, 4 blood group, 5 education, 6 religion, 7 occupation
            switch (valueItem.typeId) {

                case 3:
                    _maritalStatusList.add(valueItem);
                    break;

                case 4:
                    _bloodGroupList.add(valueItem);
                    break;

                case 6:
                    _religionList.add(valueItem);
                    break;

                case 7:
                    _occupationList.add(valueItem);
                    break;

                case 5:
                    _educationList.add(valueItem);
                    break;
            }
        }
    }

    public Practice getSelectedPractice() {
        return _selectedPractice;
    }

    /**
     * The practice's address id serves as its id everywhere in this class; 0 means no practice is
     * selected.
     */
    public int getSelectedPracticeId() {
        return _selectedPractice != null ? _selectedPractice.getAddressId() : 0;
    }

    public int getSelectedQueueId() {
        return _selectedQueue != null ? _selectedQueue.getId() : 0;
    }

    public void setSelectedPractice(Practice selectedPractice) {
        this._selectedPractice = selectedPractice;
    }

    public Queue getSelectedQueue() {
        return _selectedQueue;
    }

    /**
     * The preference and form are recomputed from the current practice, so setSelectedPractice()
     * must be called before this method.
     */
    public void setSelectedQueue(Queue selectedQueue) {
        this._selectedQueue = selectedQueue;
        setPracticeQueuePreference();
        setForm();
    }

    /**
     * True only when both a practice and a queue are selected and each has its accept flag equal
     * to 1.
     */
    public boolean acceptDemographyDetails() {
        return _selectedPractice != null && _selectedPractice.getAcceptDemographyDetails() == 1 && _selectedQueue != null && _selectedQueue.getAcceptDemographyDetails() == 1;
    }

    /**
     * Picks the first usable preference for the selected practice and queue, with a queue-level
     * match taking priority over a practice-level one. Sign-in and add-family flows never get a
     * preference, and the current one is kept when its practice and queue ids still match.
     */
    void setPracticeQueuePreference() {
        if (_sessionData == null) {
            return;
        }

        if (_invokeFrom == INVOKE_FROM_SIGN_IN || _invokeFrom == INVOKE_FROM_ADD_FAMILY_MEMBER) {
            return;
        }

        final int selectedPracticeId = getSelectedPracticeId();
        final int selectedQueueId = getSelectedQueueId();

        // Example: moving from queue 5 to queue 6 within practice 10 fails this check, so the
        // preference is cleared and searched for again.
        if (_practiceQueuePreference != null && _practiceQueuePreference.practiceId == selectedPracticeId && _practiceQueuePreference.queueId == selectedQueueId) {
            return;
        }

        // Cleared before the lookups, so any early return below leaves no preference in place.
        _practiceQueuePreference = null;

        final List<PracticeQueuePreference> list = _sessionData.practiceQueuePreferences;

        if (list == null || list.size() == 0) {
            return;
        }

        if (selectedPracticeId == 0) {
            return;
        }

        // Form preference type 1 is the demography form; preference type 3 applies to a queue, 2 to a practice
        if (selectedQueueId != 0) {
            for (PracticeQueuePreference preference : list) {

                // Null entries, entries of another form type and entries listing no datagrams are
                // skipped, so a later usable entry can still be found.
                if (preference == null || preference.formPreferenceTypeId != 1 || preference.getDatagrams() == null || preference.getDatagrams().size() == 0) {
                    continue;
                }

                if (3 == preference.preferenceTypeId && preference.queueId == selectedQueueId && preference.practiceId == selectedPracticeId) {
                    _practiceQueuePreference = preference;
                    return;
                }
            }
        }

        // Reached when no queue is selected or no queue-level preference matched. Falls back to
        // the first practice-level preference for the practice.
        for (PracticeQueuePreference preference : list) {

            if (preference == null || preference.formPreferenceTypeId != 1 || preference.getDatagrams() == null || preference.getDatagrams().size() == 0) {
                continue;
            }

            if (2 == preference.preferenceTypeId && preference.practiceId == selectedPracticeId) {
                _practiceQueuePreference = preference;
                return;
            }
        }
    }

    /**
     * Only in the register-patient and booking flows, replaces the published form with the session
     * form whose uniqueId matches the id computed for the selected practice and queue. Nothing
     * changes if the current form already has that id or if no session form matches.
     */
    private void setForm() {
        if (_sessionData == null) {
            return;
        }

        if (_invokeFrom != INVOKE_FROM_REGISTER_AND_BOOK && _invokeFrom != INVOKE_FROM_ADD_FAMILY_AND_BOOK && _invokeFrom != INVOKE_FROM_REGISTER_PATIENT) {
            return;
        }


        // Example: if this gives 12 and the shown form's uniqueId is also 12, the early return
        // below keeps the values already entered.
        int formId = (int) Util.getPracticeQueueFormId(_selectedPractice, _selectedQueue);

        Form form = getForm();

        if (form != null && formId == form.uniqueId) {
            // No need to update form
            return;
        }

        List<Form> forms = _sessionData.forms;
        if (forms == null || forms.size() == 0) {
            return;
        }

        for (Form formEntry : forms) {

            if (formEntry == null) {
                continue;
            }

            if (formEntry.uniqueId == formId) {
                setForm(formEntry);
                return;
            }
        }
    }

    /**
     * Rules are checked in order. A user editing outside the profile flow sees every field.
     * Patient registration hides five fields. Otherwise a field is shown when no preference
     * applies, when the preference lists no datagrams, or when it lists this one, ignoring case.
     */
    public boolean isVisible(String datagram) {
        if (_updatedBy == UPDATED_BY_USER && _invokeFrom != INVOKE_FROM_USER_PROFILE) {
            return true;
        }

        // Checked before the preference, so a preference that lists these fields cannot make them
        // visible in this flow.
        if (_invokeFrom == INVOKE_FROM_REGISTER_PATIENT && (datagram.equalsIgnoreCase("/demography/gender") || datagram.equalsIgnoreCase("/demography/name") || datagram.equalsIgnoreCase("/demography/dateOfbirth") || datagram.equalsIgnoreCase("/demography/preferredLanguage") || datagram.equalsIgnoreCase("/demography/age"))) {
            return false;
        }

        if (_practiceQueuePreference == null || _practiceQueuePreference.getDatagrams() == null) {
            return true;
        }

        final List<String> list = _practiceQueuePreference.getDatagrams();

        if (list == null || list.size() == 0) {
            return true;
        }

        for (String d : list) {
            // Blank entries in the preference never match a datagram.
            if (TextUtils.isEmpty(d)) {
                continue;
            }

            if (d.equalsIgnoreCase(datagram)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns an empty string when no form is published, so callers handle a missing form the same
     * way as a missing value.
     */
    public String getDatagramCurrentValue(String datagram) {

        if (_formLiveData == null || _formLiveData.getValue() == null) {
            return "";
        }

        DemographyForm currentForm = _formLiveData.getValue();

        if (currentForm == null || currentForm.form == null) {
            return "";
        }

        return currentForm.form.getDatagramCurrentValue(datagram);
    }

    /**
     * Writes into the published form in place, then calls setValue with the same object so
     * observers are notified. With no form published, the write is dropped. LiveData.setValue must
     * be called on the main thread.
     */
    public void setDatagramCurrentValue(String datagram, String value) {
        if (_formLiveData == null || _formLiveData.getValue() == null) {
            return;
        }

        DemographyForm currentForm = _formLiveData.getValue();

        if (currentForm == null || currentForm.form == null) {
            return;
        }

        currentForm.form.setDatagramCurrentValue(datagram, value);
        _formLiveData.setValue(currentForm);
    }

    public List<String> getDatagramCurrentValues(String datagram) {
        if (_formLiveData == null || _formLiveData.getValue() == null) {
            return Collections.emptyList();
        }

        DemographyForm currentForm = _formLiveData.getValue();

        if (currentForm == null || currentForm.form == null) {
            return Collections.emptyList();
        }

        return currentForm.form.getDatagramCurrentValues(datagram);
    }

    /**
     * The list counterpart of setDatagramCurrentValue(), with the same in-place write, republish
     * and drop rules.
     */
    public void setDatagramCurrentValues(String datagram, List<String> values) {
        if (_formLiveData == null || _formLiveData.getValue() == null) {
            return;
        }

        DemographyForm currentForm = _formLiveData.getValue();

        if (currentForm == null || currentForm.form == null) {
            return;
        }

        currentForm.form.setDatagramCurrentValues(datagram, values);
        _formLiveData.setValue(currentForm);
    }

    /**
     * Always returns a Calendar. It holds the current time when the value is empty or fails to
     * parse; a parse failure is only logged.
     */
    public Calendar getDateOfBirth() {
        String dob = getDatagramCurrentValue("/demography/dateOfbirth");
        Calendar calendar = Calendar.getInstance();

        if (TextUtils.isEmpty(dob)) {
            return calendar;
        }

        try {
            calendar.setTime(SIMPLE_DATE_FORMAT.parse(dob));
        } catch (ParseException e) {
            Log.d("Demography ViewModel", "Dob Parse : " + e.getLocalizedMessage());
            e.printStackTrace();
        }

        return calendar;
    }

    /**
     * Maps the stored id to its index in the given list, e.g. a value of "2" against ids [0, 1, 2]
     * gives 2. An empty value or an unknown id gives 0, the placeholder. A non-empty value must be
     * a decimal integer, because Integer.parseInt is applied to it.
     */
    public int getDatagramCurrentValuePosition(List<ValueList> list, String datagram) {
        if (list == null || list.size() == 0) {
            return 0;
        }

        String valueString = getDatagramCurrentValue(datagram);
        if (TextUtils.isEmpty(valueString)) {
            return 0;
        }

        int selectedValueId = Integer.parseInt(valueString);

        int position = 0;
        for (ValueList valueList : list) {
            if (valueList != null && valueList.id == selectedValueId) {
                return position;
            }

            position++;
        }

        return 0;
    }

    public List<SpokenLanguage> getKnownLanguagesList() {
        return _knownLanguages == null ? Collections.<SpokenLanguage>emptyList() : _knownLanguages;
    }

    /**
     * Sets each language's selected flag from the stored id list: a language is selected only when
     * its id string is in the list, and an empty list clears every flag. setKnownLanguages()
     * writes the flags back in the same string format.
     */
    public void selectKnownLanguages() {
        if (_knownLanguages == null || _knownLanguages.size() == 0) {
            return;
        }

        List<String> languageDatagramValues = getDatagramCurrentValues("/demography/knownLanguages");

        if (languageDatagramValues == null) {
            return;
        }

        boolean isLanguageDatagramAvailable = languageDatagramValues.size() > 0;

        for (SpokenLanguage language : _knownLanguages) {
            language.setSelected(isLanguageDatagramAvailable && languageDatagramValues.contains(String.valueOf(language.getId())));
        }
    }

    /**
     * Stores the ids of the selected languages as strings. If none are selected, an empty list is
     * stored.
     */
    public void setKnownLanguages() {
        if (_knownLanguages == null || _knownLanguages.size() == 0) {
            return;
        }

        List<String> languages = new ArrayList<>();
        for (SpokenLanguage language: _knownLanguages) {
            if (language == null) {
                continue;
            }

            if (language.isSelected()) {
                languages.add(String.valueOf(language.getId()));
            }
        }

        setDatagramCurrentValues("/demography/knownLanguages", languages);
    }

    /**
     * Joins the names of selected languages with ", ", so two selected languages give "A, B". Null
     * entries are skipped, and none selected gives an empty string.
     */
    public String getKnownLanguageString() {
        String knownLanguage = "";
        if (_knownLanguages == null || _knownLanguages.size() == 0) {
            return knownLanguage;
        }

        for (SpokenLanguage language: _knownLanguages) {
            if (language == null) {
                continue;
            }

            if (language.isSelected()) {
                if (knownLanguage.length() > 0) {
                    knownLanguage += ", ";
                }
                knownLanguage += language.getName();
            }
        }

        return knownLanguage;
    }

    public List<SpokenLanguage> getPreferredLanguagesList() {
        return _preferredLanguages == null ? Collections.<SpokenLanguage>emptyList() : _preferredLanguages;
    }

    /**
     * Returns the name for the stored preferred-language id. An id of 0 or an id not in the list
     * gives an empty string.
     */
    public String getPreferredLanguage() {

        if (_preferredLanguages == null || _preferredLanguages.size() == 0) {
            return "";
        }

        int preferredLanguageId = getPreferredLanguageId();

        if (preferredLanguageId == 0) {
            return "";
        }

        for (SpokenLanguage language: _preferredLanguages) {
            if (language == null) {
                continue;
            }

            if (language.getId() == preferredLanguageId) {
                return language.getName();
            }
        }

        return "";
    }

    /**
     * An empty value gives 0; any other value must parse as an int.
     */
    public int getPreferredLanguageId() {
        String languageDatagramValue = getDatagramCurrentValue("/demography/preferredLanguage");

        if (TextUtils.isEmpty(languageDatagramValue)) {
            return 0;
        }

        return Integer.parseInt(languageDatagramValue);
    }

    /**
     * Keeps the file for the multipart update and writes its toString() into the picture datagram.
     * Passing null stores an empty string but still sets _loadingFromFile.
     */
    public void setProfilePicture(TypedFile imageFile) {
        this._loadingFromFile = true;
        this._imageFile = imageFile;
        setDatagramCurrentValue("/demography/profilePicture", imageFile != null? imageFile.toString(): "");
    }

    public boolean isProfilePictureUpdated() {
        return _ProfilePictureUpdated;
    }

    public void setProfilePictureUpdated(boolean profilePictureUpdated) {
        this._ProfilePictureUpdated = profilePictureUpdated;
    }

    public MutableLiveData<DemographyForm> getLiveDataForm() {
        return _formLiveData;
    }

    /**
     * Publishes null only when a form is present. The next setForm() call then builds a new
     * DemographyForm and Form.
     */
    public void resetLiveData() {
        if (_formLiveData != null && _formLiveData.getValue() != null) {
            _formLiveData.setValue(null);
        }
    }

    /**
     * Resolves the stored countryId against the session countries. Returns null when there is no
     * list, when the id is empty or 0, or when no country has that id.
     */
    public Country getCountry() {
        if (_countryList == null || _countryList.size() == 0) {
            return null;
        }

        String countryIdString = getDatagramCurrentValue("/demography/countryId");
        int countryId = !TextUtils.isEmpty(countryIdString) ? Integer.parseInt(countryIdString) : 0;

        if (countryId == 0) {
            return null;
        }

        for (Country country: _countryList) {
            if (country == null) {
                continue;
            }

            if (country.getId() == countryId) {
                return country;
            }
        }
        return null;
    }

    /**
     * With no country, the given countryNumber text is stored as the name and the id as "0", which
     * getCountry() treats as no country.
     */
    public void setCountry(Country country, String countryNumber) {
        int countryId = 0;
        String countryName = countryNumber;

        if (country != null) {
            countryId = country.getId();
            countryName = country.getName();
        }
        setDatagramCurrentValue("/demography/countryName", countryName);
        setDatagramCurrentValue("/demography/countryId", String.valueOf(countryId));
    }

    /**
     * Doctors fetch the form for the selected practice and queue, while users fetch their own
     * demography. Both callbacks record the outcome and call notifyResponse(), which clears the
     * busy state and publishes the form or reports the error.
     */
    public void executeGetDemographyDetails(int languageId) {
        notifyBusyStateChange(true);
        reset();

        if (_updatedBy == UPDATED_BY_DOCTOR) {
            int formId = (int) Util.getPracticeQueueFormId(_selectedPractice, _selectedQueue);
            _userApi.getDemographyDetails(_patientUserId, formId, languageId, getSelectedPracticeId(), new Callback<DemographyResponse>() {
                @Override
                public void success(DemographyResponse demographyResponse, Response response) {
                    _resultNotFetched = false;
                    _demographyResponse = demographyResponse;
                    notifyResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    _resultNotFetched = true;
                    _responseException = error;
                    notifyResponse();
                }
            });
        } else {
            _userApi.getUserDemographyDetails(_patientUserId, true, languageId, new Callback<DemographyResponse>() {
                @Override
                public void success(DemographyResponse demographyResponse, Response response) {
                    _resultNotFetched = false;
                    _demographyResponse = demographyResponse;
                    notifyResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    _resultNotFetched = true;
                    _responseException = error;
                    notifyResponse();
                }
            });
        }
    }

    /**
     * Sends the published Form together with the language, patient id and practice id. When an
     * image was chosen, the multipart variant is used instead. Does nothing, without signalling
     * busy, when no form is published.
     */
    public void executeUpdateDemographyDetails(int languageId) {

        if (_formLiveData == null || _formLiveData.getValue() == null) {
            return;
        }

        notifyBusyStateChange(true);
        _actionUpdateDemographyDetails = true;
        _callbackExecuted = false;


        int userId = _patientUserId;
        DemographyForm demographyForm = _formLiveData != null ? _formLiveData.getValue() : null;
        Form form = demographyForm != null ? demographyForm.form : null;

        DemographyRequest demographyRequest = new DemographyRequest();
        demographyRequest.demography = form;
        demographyRequest.languageId = languageId;
        demographyRequest.userId = userId;
        demographyRequest.practiceId = getSelectedPracticeId();

        if (_imageFile != null) {
            executeUpdateDemographyWithImage(demographyRequest);
            return;
        }

        _userApi.updateDemographyDetails(demographyRequest, new Callback<DemographyResponse>() {
            @Override
            public void success(DemographyResponse demographyResponse, Response response) {
                _demographyResponse = demographyResponse;
                // Must run before notifyResponse(), which sets _demographyResponse to null after
                // reading it.
                updateUserObject();
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _actionUpdateDemographyDetails = false;
                _responseException = error;
                notifyResponse();
            }
        });

    }

    /**
     * Has the same callbacks as the plain update. _imageFile stays set afterwards, so every later
     * update from this view model also takes this path.
     */
    private void executeUpdateDemographyWithImage(DemographyRequest demographyRequest) {

        _userApi.updateDemographyDetails(_imageFile, demographyRequest, new Callback<DemographyResponse>() {
            @Override
            public void success(DemographyResponse demographyResponse, Response response) {
                _demographyResponse = demographyResponse;
                updateUserObject();
                notifyResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _actionUpdateDemographyDetails = false;
                _responseException = error;
                notifyResponse();
            }
        });
    }

    public void setPatientUserId(int patientUserId) {
        this._patientUserId = patientUserId;
    }

    /**
     * With UPDATED_BY_USER this replaces any id given to setPatientUserId(), so the later of the
     * two calls decides the patient.
     */
    public void setUpdatedBy(int updatedBy) {
        this._updatedBy = updatedBy;
        if (_updatedBy == UPDATED_BY_USER) {
            this._patientUserId = this._user.getUserId();
        }
    }

    public int getUpdatedBy() {
        return _updatedBy;
    }

    public boolean isUserLogin() {
        if (_updatedBy == UPDATED_BY_USER) {
            return true;
        }
        return false;
    }

    public int getInvokeFrom() {
        return _invokeFrom;
    }

    /**
     * For sign-in, targets the session user and immediately shows the session's demography form.
     * Other entry points only record the value.
     */
    public void setInvokeFrom(int invokeFrom) {
        this._invokeFrom = invokeFrom;

        if (_invokeFrom == INVOKE_FROM_SIGN_IN) {
            if (_user != null) {
                this._patientUserId = _user.getUserId();
            }

            setForm(_sessionData.demographyForm);
        }
    }

    /**
     * Consumes the pending result. The error goes to notifyError() and the response form to
     * setForm(), and each is cleared so a later call does not repeat it. In the user-profile flow,
     * the form is also cached under the current patient id.
     */
    void notifyResponse() {
        notifyBusyStateChange(false);


        if (_responseException != null) {
            notifyError(_responseException);
            _responseException = null;
        }

        if (_demographyResponse != null) {
            setForm(_demographyResponse.form);

            if (_invokeFrom == INVOKE_FROM_USER_PROFILE) {
                updateUserFormCollection(_demographyResponse.form, _patientUserId);
            }


            _demographyResponse = null;
        }
    }

    public boolean isActionUpdateDemographyDetails() {
        return _actionUpdateDemographyDetails;
    }

    public void setActionUpdateDemographyDetails(boolean actionUpdateDemographyDetails) {
        this._actionUpdateDemographyDetails = actionUpdateDemographyDetails;
    }

    public boolean isLoadingFromFile() {
        return _loadingFromFile;
    }

    /**
     * Clears only the picture flag; _imageFile and the published form are left as they are.
     */
    private void reset() {
        this._loadingFromFile = false;
    }

    public Form getForm() {
        if (_formLiveData == null || _formLiveData.getValue() == null) {
            return null;
        }
        return _formLiveData.getValue().form;
    }

    public DemographyForm getDemographyForm() {
        if (_formLiveData == null || _formLiveData.getValue() == null) {
            return null;
        }
        return _formLiveData.getValue();
    }

    /**
     * True only for a user editing during sign-in.
     */
    public boolean showUpdateProgress() {
        if (_updatedBy == UPDATED_BY_USER && _invokeFrom == INVOKE_FROM_SIGN_IN) {
            return true;
        }
        return false;
    }

    /**
     * Merges the given form into the published one. An existing Form is updated through copy();
     * otherwise a new Form is created and filled. The wrapper is then republished. A null form is
     * ignored and nothing is published.
     */
    public void setForm(Form form) {
        Log.d("Demography", "Form updated");
        if (form == null) {
            return;
        }

        DemographyForm demographyForm;

        if (_formLiveData.getValue() != null) {
            demographyForm = _formLiveData.getValue();
        } else {
            demographyForm = new DemographyForm();
        }

        if (demographyForm.form != null) {
            demographyForm.form.copy(form);
        } else {
            Form formCopy = new Form();
            formCopy.copy(form);
            demographyForm.form = formCopy;
        }

        _formLiveData.setValue(demographyForm);
    }

    /**
     * This and the following getters parse the stored id and return the matching name from their
     * pick list. An empty value or an unknown id gives an empty string.
     */
    public String getMaritalStatus() {
        String maritalStatusId = getDatagramCurrentValue("/demography/maritalStatus");
        if (TextUtils.isEmpty(maritalStatusId)) {
            return "";
        }
        return getValueFromValueList(_maritalStatusList, Integer.parseInt(maritalStatusId));
    }

    public String getBloodGroup() {
        String bloodGroupId = getDatagramCurrentValue("/demography/bloodGroup");
        if (TextUtils.isEmpty(bloodGroupId)) {
            return "";
        }
        return getValueFromValueList(_bloodGroupList, Integer.parseInt(bloodGroupId));
    }

    public String getOccupation() {
        String occupationId = getDatagramCurrentValue("/demography/occupation");
        if (TextUtils.isEmpty(occupationId)) {
            return "";
        }
        return getValueFromValueList(_occupationList, Integer.parseInt(occupationId));
    }

    public String getReligion() {
        String religionId = getDatagramCurrentValue("/demography/religion");
        if (TextUtils.isEmpty(religionId)) {
            return "";
        }
        return getValueFromValueList(_religionList, Integer.parseInt(religionId));
    }

    public String getEducation() {
        String educationId = getDatagramCurrentValue("/demography/education");
        if (TextUtils.isEmpty(educationId)) {
            return "";
        }
        return getValueFromValueList(_educationList, Integer.parseInt(educationId));
    }

    /**
     * Returns the name of the first entry with the given id. An id of 0 returns an empty string
     * without searching, so the placeholder's name is never returned.
     */
    public String getValueFromValueList(List<ValueList> list, int valueId) {
        if (list == null || list.size() == 0 || valueId == 0) {
            return "";
        }

        for (ValueList valueList: list) {
            if (valueList != null && valueList.id == valueId) {
                return valueList.name;
            }
        }

        return "";
    }

    /**
     * Finds the cached form for the current patient; when one exists, publishes it through
     * setForm() and returns true, with no request made.
     */
    public boolean isFormAvailable() {
        if (_formCircularArray == null || _formCircularArray.isEmpty()) {
            return false;
        }

        UserDemographyForm userDemographyForm;
        for (int i = 0; i < _formCircularArray.size(); i++) {
            userDemographyForm = _formCircularArray.get(i);
            if (userDemographyForm != null && userDemographyForm.userId == _patientUserId) {
                setForm(userDemographyForm.demographyForm);
                return true;
            }
        }


        return false;
    }

    /**
     * Updates the patient's cached Form in place through copy(), or adds a new entry at the front.
     * An updated entry keeps its position, so eviction follows insertion order rather than last
     * use. With 10 entries, the back one is dropped before a new entry is added.
     */
    void updateUserFormCollection(Form form, int userId) {
        boolean added = false;

        if (!_formCircularArray.isEmpty()) {
            UserDemographyForm userDemographyForm;
            for (int index = 0; index < _formCircularArray.size(); index++) {
                userDemographyForm = _formCircularArray.get(index);
                if (userDemographyForm == null || userDemographyForm.demographyForm == null) {
                    continue;
                }
                if (userDemographyForm.userId == userId) {
                    userDemographyForm.demographyForm.copy(form);
                    added = true;
                    break;
                }
            }
        }

        if (!added) {
            //If user form collection full remove last one
            if (_formCircularArray.size() == USER_FORM_CACHE_SIZE) {
                _formCircularArray.popLast();
            }


            UserDemographyForm userDemographyForm = new UserDemographyForm();
            userDemographyForm.userId = userId;
            // The new entry holds the given Form object itself.
            userDemographyForm.demographyForm = form;
            _formCircularArray.addFirst(userDemographyForm);
        }
    }

    public User getPatient() {
        return _patient;
    }

    public void setPatient(User patient) {
        // Writes Util.makeName(patient) into the name datagram; the write is dropped when no form
        // is published yet.
        _patient = patient;
        setDatagramCurrentValue("/demography/name", Util.makeName(patient));
    }

    public void setCallbackExecuted(boolean callbackExecuted) {
        this._callbackExecuted = callbackExecuted;
    }

    public boolean isCallbackExecuted() {
        return _callbackExecuted;
    }

    /**
     * Runs only for doctor edits with a BaseUser set, copying the picture, birth date and gender
     * from the response onto that user. The birth date comes from getDateOfBirth(), which reads
     * the published form rather than the response, and gives the current time when the value is
     * empty. A gender value that is not all digits becomes 0.
     */
    void updateUserObject() {
        if (_demographyResponse == null || _demographyResponse.form == null) {
            return;
        }

        if (_patientBaseUser == null || _updatedBy != UPDATED_BY_DOCTOR) {
            return;
        }

        Form form = _demographyResponse.form;
        String genderString = form.getDatagramCurrentValue("/demography/gender");
        _patientBaseUser.profilePicture = form.getDatagramCurrentValue("/demography/profilePicture");
        _patientBaseUser.dateOfBirth = getDateOfBirth().getTime();
        _patientBaseUser.genderId = !TextUtils.isEmpty(genderString) && TextUtils.isDigitsOnly(genderString) ? Integer.parseInt(genderString) : 0;

    }

    public BaseUser getPatientBaseUser() {
        return _patientBaseUser;
    }

    public void setPatientBaseUser(BaseUser _patientBaseUser) {
        this._patientBaseUser = _patientBaseUser;
    }

    /**
     * Cache entry pairing a user id with that user's Form.
     */
    class UserDemographyForm {
        public int userId;
        public Form demographyForm;
    }

    public MutableLiveData<List<BaseUser>> getDoctorUsersLiveData() {
        return _doctorUsers;
    }

    private void setDoctorUsers(List<BaseUser> doctors) {
        this._doctorUsers.setValue(doctors);
    }

    /**
     * Fetches the doctor list once. A successful call with a null body leaves the LiveData null,
     * so the next call tries again. A failure goes through notifyResponse(), which clears the busy
     * state and reports the error.
     */
    public void executeGetDoctors(int languageId) {
        if (_doctorUsers.getValue() != null) {
            // Already fetched no need to call API
            return;
        }

        notifyBusyStateChange(true);

        _userApi.getDoctors(languageId, new Callback<GetDoctorsResponse>() {
            @Override
            public void success(GetDoctorsResponse result, Response response) {
                if (result != null) {
                    setDoctorUsers(result.users);
                }
                notifyBusyStateChange(false);
            }

            @Override
            public void failure(RetrofitError error) {
                _resultNotFetched = true;
                _responseException = error;
                notifyResponse();
            }
        });
    }
}
