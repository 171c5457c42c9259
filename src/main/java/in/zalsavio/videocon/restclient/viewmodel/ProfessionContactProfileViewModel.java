/*
 * Edits a professional's contact details (landline, alternate mobile, e-mail and three profile
 * links), validates them and sends them to the server. Getters and setters read and write fields
 * of the User that SessionData returned, so edits change that same object in place. validate()
 * must run before execute(), because execute() only sends when the last validation passed. The
 * server reply arrives in a Retrofit callback, replaces the session user on success, and reaches
 * the listener through notifyResponse().
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.ProfileRequest;
import in.zalsavio.videocon.restclient.dto.ProfileResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfessionContactProfileViewModel extends BaseViewModel
{
	/**
	 * onComplete carries the server's ErrorInfo after a reply; failures of the call itself go to
	 * onError, which this interface inherits.
	 */
	public static interface ProfessionContactProfileViewModelEventListener extends BusyStateChangeListener
	{
		void onComplete(ErrorInfo errorInfo);
	}
	
    private RetrofitError _responseException;
	/**
	 * Reply from the last update; it stays set while no listener is attached or no update is
	 * running, so it can still be delivered later.
	 */
	private ProfileResponse _profileResponse;

	private ProfessionContactProfileViewModelEventListener _professionContactProfileViewModelEventListener;

	private boolean _valid = false;
	/**
	 * Set while an update runs; notifyResponse() only reports while it is true and then clears it,
	 * so each update is reported at most once.
	 */
	private boolean _executing = false;
	
	private User _user;
	
	private UserApi _userApi;
	private SessionData _sessionData;
		
	@Inject
	public ProfessionContactProfileViewModel(Validator validator, UserApi userApi, SessionData sessionData)
	{
		super(validator);
		_userApi = userApi;
		_sessionData = sessionData;
		// Holds the session's own User object, so the setters below change it before any update is
		// sent.
		_user = sessionData.getUser();
		
		_validationRuleCache = new ValidationRuleCache();
		validator.buildRuleCache(new String [] { "field.email", "field.alternateMobileNumber", "field.facebookUrl",
				"field.linkedInUrl", "field.twitterUrl", "field.landLineNumber" }, _validationRuleCache);
	}

	
	public void setProfessionContactProfileViewModelEventListener(ProfessionContactProfileViewModelEventListener viewModelEventListener)
	{
		_professionContactProfileViewModelEventListener = viewModelEventListener;
	}
	
	/**
	 * Falls back to "+91" when the field is missing, null or empty, so the input never starts
	 * blank.
	 */
	public String getLandLineNumber()
	{
		Field field = _user.lookupField(Field.FIELD_ID_LANDLINE);
		String number = (field == null) ? null : field.getFirst();
		if(number == null || number.length() == 0)
		{
			number = "+91";
		}
		return number;
	}
	
	public void setLandLineNumber(String number)
	{
		_user.addField(3).setFirst(number);
	}
	
	public String getAlternateMobileNumber()
	{
		Field field = _user.lookupField(Field.FIELD_ID_ALTERNATE_MOBILE_NUMBER);
		String number = (field == null) ? null : field.getFirst();
		if(number == null || number.length() == 0)
		{
			number = "+91";
		}
		return number;
	}
	
	public void setAlternateMobileNumber(String number)
	{
		_user.addField(20).setFirst(number);
	}
	
	/**
	 * Unlike the phone getters, returns null when the field is missing; the link getters below do
	 * the same.
	 */
	public String getEMail()
	{
		Field field = _user.lookupField(Field.FIELD_ID_E_MAIL);
		return (field == null) ? null : field.getFirst();
	}
	
	public void setEMail(String email)
	{
		_user.addField(2).setFirst(email);
	}
	
	public String getTwitterLink()
	{
		Field field = _user.lookupField(Field.FIELD_ID_TWITTER);
		return (field == null) ? null : field.getFirst();
	}
	
	public void setTwitterLink(String twitterlink)
	{
		_user.addField(6).setFirst(twitterlink);
	}

	public String getLinkedInLink()
	{
		Field field = _user.lookupField(Field.FIELD_ID_LINKED_IN);
		return (field == null) ? null : field.getFirst();
	}
	
	public void setLinkedInLink(String linkedin)
	{
		_user.addField(5).setFirst(linkedin);
	}

	public String getFaceBookLink()
	{
		Field field = _user.lookupField(Field.FIELD_ID_FACEBOOK);
		return (field == null) ? null : field.getFirst();
	}
	
	public void setFaceBookLink(String facebooklink)
	{
		_user.addField(4).setFirst(facebooklink);
	}

	public boolean canExecute()
	{
		return _valid;
	}
	
	/**
	 * A check passes when it returns 0, and the results are ANDed into _valid. Each new check sits
	 * left of &&, so all six run and report through _validatorCallback even after one fails.
	 * Example: a bad e-mail makes _valid false, and the later passing URL checks keep it false.
	 */
	public void validate()
	{
		_valid = (_validator.validateField(getLandLineNumber(), "field.landLineNumber", _validationRuleCache, _validatorCallback) == 0);
		_valid = (_validator.validateField(getAlternateMobileNumber(), "field.alternateMobileNumber", _validationRuleCache, _validatorCallback) == 0) && _valid;
		_valid = (_validator.validateField(getEMail(), "field.email", _validationRuleCache, _validatorCallback) == 0) && _valid;
		_valid = (Validator.validateUrl(getLinkedInLink(), "field.linkedInUrl", _validatorCallback, false) == 0) && _valid;
		_valid = (Validator.validateUrl(getTwitterLink(), "field.twitterUrl", _validatorCallback, false) == 0) && _valid;
		_valid = (Validator.validateUrl(getFaceBookLink(), "field.facebookUrl", _validatorCallback, false) == 0) && _valid;
	}

	public void execute()
	{
		// Busy is raised before the check so that a refused call still sends the matching
		// busy-false just below.
		notifyBusyStateChange(true, _professionContactProfileViewModelEventListener);
		
		if(!canExecute())
		{
			notifyBusyStateChange(false, _professionContactProfileViewModelEventListener);
			return;
		}

		// The request carries the whole _user, not only the contact fields.
		ProfileRequest request = new ProfileRequest();
		request.setUser(_user);
				
		_executing = true;
		_userApi.updateProfile
		(
			request,
		        new Callback<ProfileResponse>()
		        {
					@Override
					public void success(ProfileResponse profileResponse, Response response)
					{
						_profileResponse = profileResponse;
						_sessionData.setUser(_profileResponse.getUser());
						notifyResponse();
					}

					@Override
					public void failure(RetrofitError error)
					{
						_responseException = error;
						notifyResponse();
					}
		        }
		);
	}
	
	/**
	 * Clears busy, then reports the reply's ErrorInfo through onComplete or else the stored
	 * failure through onError. It does so only when a listener is set and an update is running,
	 * and clears what it reported along with _executing. A stored reply is checked before a stored
	 * failure.
	 */
	private void notifyResponse()
	{
		notifyBusyStateChange(false, _professionContactProfileViewModelEventListener);
		if(_profileResponse != null)
		{
			if(_professionContactProfileViewModelEventListener != null && _executing)
			{
				_professionContactProfileViewModelEventListener.onComplete(_profileResponse.getErrorInfo());
				_executing = false;
				_profileResponse = null;
			}
		}
		else if(_responseException != null && _professionContactProfileViewModelEventListener != null && _executing)
		{
			_professionContactProfileViewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
			_executing = false;
			_responseException = null;
		}
	}
	
}
