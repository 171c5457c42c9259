/*
 * Presents one doctor's profile to a view and runs two asynchronous server calls for it. setUser
 * supplies the User that every getter reads; those getters turn its fields into display strings.
 * getValuesList fetches a values list whose spoken languages later turn language ids into names in
 * getLanguage. addGroupMember adds or changes a doctor in the session owner's 'My Doctors' group.
 * In each call the callback stores the response or the error, and a notify method clears the busy
 * state and reports the result to the listener.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddRequest;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddResponse;
import in.zalsavio.videocon.restclient.dto.ValuesListResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.GroupType;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.SpokenLanguage;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * ViewModel for MyDoctorProfile fragment.
 **/
public class MyDoctorProfileViewModel extends BaseViewModel
{
    /**
     * The two APIs behind the asynchronous calls; both are set once in the constructor.
     */
    private ValuesListApi               _valuesListApi;
    private UserApi                     _userApi;

    /**
     * Last response of each call; a failure sets the matching one back to null.
     */
    private GroupMemberAddResponse      _groupMemberAddResponse;
    private ValuesListResponse          _valuesListResponse;
    private viewModelEventListener      _viewModelEventListener;
    /**
     * Shared by both calls and set only on failure, so a later success leaves an older error here.
     */
    private RetrofitError               _responseException;

    /**
     * Must be set through setUser before getValuesList or any profile getter runs, because those
     * read it without a null check.
     */
    private User                        _user;
    /**
     * Separate from the injected session data; it is only stored by setSessionData and returned by
     * getSessionData, and stays null until set.
     */
    private SessionData                 _userSessionData;
    /**
     * Injected session whose user becomes the group owner in addGroupMember.
     */
    private SessionData                 _sessionData;
    

    /**
     * Constructor.
     */
    @Inject
    public MyDoctorProfileViewModel(Validator validator, ValuesListApi valuesListApi, SessionData sessionData, UserApi userApi)
    {
        //call parent constructor with a validator instance
        super(validator);

        //save the dependencies
        _valuesListApi  = valuesListApi;
        _userApi        = userApi;
        _sessionData    = sessionData;
    }

    /**
     * The listener receives busy-state changes and results; while it is null, results are stored
     * but nobody is told.
     */
    public void setViewModelEventListener(viewModelEventListener listener)
    {
        _viewModelEventListener = listener;
    }
    
    /**
     * Requests the values list for languageId and the current user's id; the answer arrives later
     * in one of the two callbacks below.
     */
    public void getValuesList(final int languageId)
    {
        _valuesListApi.getValuesList
        (
            languageId,
            _user.getUserId(),
            new Callback<ValuesListResponse>()
            {
                @Override
                public void success(ValuesListResponse response, Response r2)
                {
                    // Kept so findLanguage can resolve language ids once the list has arrived.
                    _valuesListResponse = response;
                    notifyValuesListResponse();
                }
                @Override
                public void failure(RetrofitError error)
                {
                    //save the error info
                    _responseException = error;
                    // Clearing the old response makes notifyValuesListResponse report this error
                    // rather than an earlier success.
                    _valuesListResponse = null;
                    notifyValuesListResponse();
                }
            }
        );
    }
    
    /**
     * Clears the busy state, then reports the stored response, or the stored error if there is no
     * response. A failure clears the stored response, so the error is reported for that call.
     * Without a listener the outcome is only stored.
     */
    private void notifyValuesListResponse()
    {
        notifyBusyStateChange(false, _viewModelEventListener);

        if (_valuesListResponse != null)
        {
            if (_viewModelEventListener != null)
            {
                //notify the listener about the response
                _viewModelEventListener.onValuesListFetched(_valuesListResponse.getErrorInfo());                
            }
        }
        else if (_responseException != null)
        {
            //there was an exception
            if (_viewModelEventListener != null)
            {
                //notify the caller
                _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));                
            }
        }
    }
    
    /**
     * Builds a request for the 'My Doctors' group with the session user as owner and userId as
     * member. The mode is 2 when isGroupMember is true and 1 otherwise; for example, userId 42
     * with isGroupMember false sends member 42 with mode 1.
     */
    public void addGroupMember(int userId, boolean isGroupMember)
    {
        // Marks the model busy before the request; notifyAddMemberResponse clears it in both
        // callbacks.
        notifyBusyStateChange(true, _viewModelEventListener);

        //create an instance of the Group Member add request
        GroupMemberAddRequest request = new GroupMemberAddRequest();
        
        //set the group type id for 'My Doctors'
        request.setGroupTypeId(GroupType.GROUP_TYPE_MY_DOCTORS);
        
        //set the owner of the group
        request.setOwnerUserId(_sessionData.getUser().getUserId());

        //set the member id
        request.setMemberUserId(userId);

        //set the mode based on whether it's a member or not
        if (isGroupMember)
        {
            request.setMode(2);
        }
        else
        {
            request.setMode(1);
        }

        //call the API to update the group membership
        _userApi.addGroupMember
        (
                request,
                new Callback<GroupMemberAddResponse>()
                {
                    @Override
                    public void success(GroupMemberAddResponse response, Response r2)
                    {
                        _groupMemberAddResponse = response;
                        notifyAddMemberResponse();
                    }
                    @Override
                    public void failure(RetrofitError error)
                    {
                        //save the error info
                        _responseException = error;
                        // Clearing the old response makes notifyAddMemberResponse report this
                        // error rather than an earlier success.
                        _groupMemberAddResponse = null;
                        notifyAddMemberResponse();
                    }
                }
        );
    }

    /**
     * Clears the busy state first, then reports onAddGroupMember with the response's ErrorInfo. If
     * there is no response, it reports the stored error through onError. It is public, unlike the
     * values-list counterpart.
     */
    public void notifyAddMemberResponse()
    {
        notifyBusyStateChange(false, _viewModelEventListener);

        if (_groupMemberAddResponse != null)
        {
            if (_viewModelEventListener != null)
            {
                //notify the listener about the response
                _viewModelEventListener.onAddGroupMember(_groupMemberAddResponse.getErrorInfo());
            }
        }
        else if (_responseException != null)
        {
            //there was an exception
            if (_viewModelEventListener != null)
            {
                //notify the caller
                _viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
            }
        }
    }
    
    public void setUser(User user)
    {
        _user = user;
    }
    
    /**
     * Getter for our current User instance.
     */
    public User getUser()
    {
        return _user;
    }
    
    /**
     * Returns the injected session, the same one whose user owns the group in addGroupMember.
     */
    public SessionData getOwnerSessionData()
    {
    	return _sessionData;
    }
    
    public SessionData getSessionData()
    {
    	return _userSessionData;
    }
    
    public void setSessionData(SessionData sessionData)
    {
    	_userSessionData = sessionData;
    }
    

    public String getProfileImage()
    {
        return _user.getProfilePicture();
    }

    public String getName()
    {
        return Util.makeNameAndTitle(_user);
    }

    public int getGenderId()
    {
        return _user.getGenderId();
    }

    /**
     * Returns the first value of the mobile-number field. It returns "+" when the field is missing
     * or its first value is null or empty, so a user with no mobile field gets "+".
     */
    public String getMobileNumber()
    {
        //lookup the field for Mobile Number.
        Field f = _user.lookupField(Field.FIELD_ID_MOBILE_NUMBER);

        //read the number
        String number = f != null ? f.getFirst() : null;

        //check the value for null or empty
        if (number == null || number.length() == 0)
        {
            number = "+";
        }
        
        return number;
    }

    /**
     * Same lookup as getMobileNumber, but a missing or empty number becomes "" instead of "+".
     */
    public String getLandLineNumber()
    {
        //lookup the field for Land Line Number.
        Field f = _user.lookupField(Field.FIELD_ID_LANDLINE);

        //read the number
        String number = f != null ? f.getFirst() : null;

        //check the value for null or empty
        if (number == null || number.length() == 0)
        {
            number = "";
        }

        return number;
    }
    
    /**
     * Unlike the other lookups, this returns null when the e-mail field is missing, and returns an
     * empty first value unchanged.
     */
    public String getEmail()
    {
        //lookup the field for E-Mail
        Field f = _user.lookupField(Field.FIELD_ID_E_MAIL);
        return f != null ? f.getFirst() : null;        	
    }

    public int getAvailabilityId()
    {
        return _user.getCurrentAvailabilityId();
    }

    public String getStatus()
    {
        return _user.getCurrentStatusMessage();
    }

    /**
     * Joins all values of the services field with Util.makeCommaSeparatedString; it returns ""
     * when the field is missing.
     */
    public String getServices()
    {
        String services = "";
        Field f = _user.lookupField(Field.FIELD_ID_SERVICES);
        if (f != null)
        {
            services = Util.makeCommaSeparatedString(f.getValues());
        }

        return services;
    }

    /**
     * Same pattern as getServices, using the specialities field.
     */
    public String getSpeciality()
    {
        String speciality = "";
        Field f = _user.lookupField(Field.FIELD_ID_SPECIALITIES);
        if (f != null)
        {
            speciality = Util.makeCommaSeparatedString(f.getValues());
        }

        return speciality;
    }

    /**
     * Parses each value of the languages field as an integer id and looks up its name in the
     * fetched values list. Names are joined with ", " in the Set's iteration order. Ids with no
     * match are skipped, so with ids 3 and 7 where only 3 is listed, the result is a single name
     * with no comma. Before getValuesList succeeds every lookup fails and the result is "". A
     * value that is not a number makes Integer.parseInt throw NumberFormatException.
     */
    public String getLanguage()
    {
        String language = "";
        Field f = _user.lookupField(Field.FIELD_ID_LANGUAGES);
        if (f != null)
        {
            Set<String> values = f.getValues();
            for (String value : values)
            {
                SpokenLanguage l = findLanguage(Integer.parseInt(value));
                if (l != null)
                {
                    language += (language.length() > 0 ? ", " : "") + l.getName();
                }
            }
        }

        return language;
    }

    /**
     * Returns "" only when the field is missing; otherwise it returns whatever getFirst gives.
     * getLinkedIn and getTwitter follow the same pattern.
     */
    public String getFacebook()
    {
        String facebook = "";
        Field f = _user.lookupField(Field.FIELD_ID_FACEBOOK);
        if (f != null)
        {
            facebook = f.getFirst();
        }

        return facebook;
    }

    public String getLinkedIn()
    {
        String linkedIn = "";
        Field f = _user.lookupField(Field.FIELD_ID_LINKED_IN);
        if (f != null)
        {
            linkedIn = f.getFirst();
        }

        return linkedIn;
    }

    public String getTwitter()
    {
        String twitter = "";
        Field f = _user.lookupField(Field.FIELD_ID_TWITTER);
        if (f != null)
        {
            twitter = f.getFirst();
        }

        return twitter;
    }

    /**
     * Searches the fetched spoken languages one by one and returns the first whose id matches. It
     * returns null when no values list has been stored yet or no id matches.
     */
    SpokenLanguage findLanguage(int id)
    {
        if (_valuesListResponse == null)
        {
            return null;
        }

        List<SpokenLanguage> languages = _valuesListResponse.getSpokenLanguages();
        for (SpokenLanguage language : languages)
        {
            if (language.getId() == id)
            {
                return language;
            }
        }

        return null;
    }

    /**
     * Returns the user's practices straight from the User, with no copy or null handling.
     */
    public List<Practice> getPractices()
    {
        return _user.getPractices();
    }
    
    /**
     * EventListener interface for this View Model.
     */
    public interface viewModelEventListener extends BaseViewModel.BusyStateChangeListener
    {
        /**
         * Receives the ErrorInfo carried by a successful values-list response; transport failures
         * arrive through onError instead.
         */
        void onValuesListFetched(ErrorInfo info);

        /**
         * Receives the ErrorInfo carried by a successful add-member response.
         */
        void onAddGroupMember(ErrorInfo info);

    }
}
