/*
 * Edits the personal part of a professional profile: name, birth date, gender, education, title,
 * registration, practising year, services, specialities, associations, spoken languages and
 * picture. The edits go into a new User built from the session user, and the session user is
 * replaced only by the server's reply. getValuesList() loads the selectable specialities,
 * associations and languages and marks those whose ids are already stored in the user's fields.
 * The update methods write the current selections back into those fields. execute() sends the
 * user, together with the picture when one is set. A profile reply that arrives while no listener
 * is set is held and delivered when one is attached.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.dto.ProfileRequest;
import in.zalsavio.videocon.restclient.dto.ProfileResponse;
import in.zalsavio.videocon.restclient.dto.ValuesListResponse;
import in.zalsavio.videocon.restclient.model.Association;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.Speciality;
import in.zalsavio.videocon.restclient.model.SpokenLanguage;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class ProfessionPersonalProfileViewModel extends BaseViewModel
{
	/**
	 * onValuesListFetched reports the values-list call; onError, which this interface inherits,
	 * receives failures from both calls.
	 */
	public static interface PersonalViewModelEventListener extends BusyStateChangeListener
	{
		void onComplete(ErrorInfo errorInfo);
		void onValuesListFetched(ErrorInfo errorInfo);
	}
	
    private RetrofitError _responseException;
	private RetrofitError _valuesListException;
	private ProfileResponse _profileResponse;
	private ValuesListResponse _valuesListResponse;

	private String _name;
	/**
	 * Stays 0 when the stored field is missing, empty or "Not specified".
	 */
	private int _practisingSince;

	/**
	 * Cached display strings. The speciality, membership and language strings are rebuilt from the
	 * selection lists by their getters, so a value passed to their setters is lost on the next
	 * get.
	 */
	private String _education;
	private String _membership;
	private String _service;
	private String _speciality;
	private String _language;

	private PersonalViewModelEventListener _viewModelEventListener;

	/**
	 * Picture uploaded by the next execute(); while it is null, a plain profile update is sent.
	 */
	private TypedFile _imageFile;

	private boolean _executing = false;
	private boolean _profilePictureChanged = false;

	/**
	 * The lists start empty so that the mark and update methods do nothing until the values list
	 * arrives.
	 */
	private List<Association> _associations = new ArrayList<Association>();
	private List<Speciality> _specialities = new ArrayList<Speciality>();
	private List<SpokenLanguage> _spokenLanguages = new ArrayList<SpokenLanguage>();
	
	private User _user;
	
	private UserApi _userApi;
	private ValuesListApi _valuesListApi;
	private SessionData _sessionData;
		
	@Inject
	public ProfessionPersonalProfileViewModel(UserApi userApi, ValuesListApi valuesListApi, Validator validator, SessionData sessionData)
	{
		super(validator);
		_userApi = userApi;
		_valuesListApi = valuesListApi;
		_sessionData = sessionData;
		_user = new User(_sessionData.getUser());
		Field field = _user.lookupField(Field.FIELD_ID_PRACTISING_SINCE);
		// Any other text must parse as an int, otherwise parseInt throws NumberFormatException out
		// of the constructor.
		if(field == null || field.getValues().size() == 0|| TextUtils.isEmpty(field.getFirst()) || field.getFirst().equalsIgnoreCase("Not specified"))
		{
			_practisingSince = 0;
		}
		else
		{
			_practisingSince = Integer.parseInt(field.getFirst());
		}
		_name = Util.makeName(_user);
	}

	
	/*
	 * Method Name :  setPersonalViewModelEventListener
	 * Parameter :   PersonalViewModelEventListener - listener for events raised by the view model.
	 */
	public void setPersonalViewModelEventListener(PersonalViewModelEventListener viewModelEventListener)
	{
		_viewModelEventListener = viewModelEventListener;
		// Delivers a profile reply or failure that came in while no listener was set; it also
		// sends a busy-false state.
		notifyResponse();
	}
	
	/*
	 * Method Name:  execute
	 * Parameter: -
	 * Description: sends the profile update, with the image file if one is set
	 */
	public void execute()
	{
		// No validation runs first; the busy state raised here is cleared in notifyResponse().
		notifyBusyStateChange(true, _viewModelEventListener);
		
		ProfileRequest request = new ProfileRequest(_user);
		request.setUser(_user);
		
		_executing = true;

		// With a picture set, the request and the file go out together. Otherwise only the request
		// is sent. Both callbacks store their result the same way.
		if(_imageFile != null)
		{
			_userApi.updateProfileWithImage
			(
				request,
				_imageFile,
				new Callback<ProfileResponse>()
				   {

					@Override
					public void failure(RetrofitError error)
					{
						_responseException = error;
						notifyResponse();
					}

					@Override
					public void success(ProfileResponse profileResponse, Response response)
					{
						_profileResponse = profileResponse;
						// On success the session user is replaced with the user the server
						// returned.
						_sessionData.setUser(_profileResponse.getUser());
						notifyResponse();
					}
				   }
			);
		}
		else
		{
			_userApi.updateProfile
			(
				request,
				new Callback<ProfileResponse>()
				   {

					@Override
					public void failure(RetrofitError error)
					{
						_responseException = error;
						notifyResponse();
					}

					@Override
					public void success(ProfileResponse profileResponse, Response response)
					{
						_profileResponse = profileResponse;
						_sessionData.setUser(_profileResponse.getUser());
						notifyResponse();
					}
				   }
			);
		}
	}
	
	/*
	 * Method Name: getValuesList
	 * Parameter :   languageId
	 * Description : fetches the values lists and marks the user's selections
	 */
	public void getValuesList(int languageId)
	{
		// Requests lists in the given language for the session user's id, not _user's. On success
		// each list replaces the current one and is marked against _user's fields before the
		// listener hears about it.
		_valuesListApi.getValuesList
		(
			languageId,
			_sessionData.getUser().getUserId(),
			new Callback<ValuesListResponse>()
			{

				@Override
				public void failure(RetrofitError error)
				{
					// Clearing the old reply makes notifyValuesListResponse report this failure
					// instead of an earlier list.
					_valuesListResponse = null;
					_valuesListException = error;
					notifyValuesListResponse();
				}

				@Override
				public void success(ValuesListResponse valuesListResponse, Response response)
				{
					_valuesListResponse = valuesListResponse;
					_spokenLanguages = valuesListResponse.getSpokenLanguages();
					markSelectedLanguages();
					_associations = valuesListResponse.getAssociations();
					markSelectedAssociations();
					_specialities = valuesListResponse.getSpecialities();
					markSelectedSpecialities();
					notifyValuesListResponse();
				}
				
			}
		);
	}

	/**
	 * Reports once per execute(): the reply's ErrorInfo through onComplete, or else the stored
	 * failure through onError, then clears it and _executing. With no listener set, the result
	 * waits for setPersonalViewModelEventListener.
	 */
	private void notifyResponse()
	{
		notifyBusyStateChange(false, _viewModelEventListener);
		if(_profileResponse != null)
		{
			if(_viewModelEventListener != null && _executing)
			{
				_viewModelEventListener.onComplete(_profileResponse.getErrorInfo());
				_executing = false;
				_profileResponse = null;
			}
		}
		else if(_responseException != null && _viewModelEventListener != null && _executing)
		{
			_viewModelEventListener.onError(retrofitErrorToRestClientException(_responseException));
			_executing = false;
			_responseException = null;
		}
	}
	
	/**
	 * Unlike notifyResponse, it does not check _executing and keeps the stored reply and failure
	 * after reporting.
	 */
	private void notifyValuesListResponse()
	{
		notifyBusyStateChange(false, _viewModelEventListener);
		if(_valuesListResponse != null)
		{
			if(_viewModelEventListener != null)
			{
				_viewModelEventListener.onValuesListFetched(_valuesListResponse.getErrorInfo());
			}
		}
		else if(_valuesListException != null && _viewModelEventListener != null)
		{
			_viewModelEventListener.onError(retrofitErrorToRestClientException(_valuesListException));
		}
	}

	/*
	 * from here on down setters/getters for the profile fields
	 */
	public String getSalutation()
	{
		return _user.getSalutation();
	}

	public void setSalutation(String salutation)
	{
		_user.setSalutation(salutation);
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		// Skips the write when the name is unchanged; otherwise Util.setName applies it to _user
		// and the cache follows.
		if(_name != null && _name.contentEquals(name))
		{
			return;
		}
		Util.setName(name, _user);
		_name = name;
	}
	
	public String getDateOfBirth()
	{
		if(_user.getDateOfBirth() != null)
		{
			// Uses the default date style and locale; returns an empty string when no birth date
			// is set.
			return SimpleDateFormat.getDateInstance().format(_user.getDateOfBirth());
		}
		else
		{
			return "";
		}
	}

	public Date getDateOfBirthAsDate()
	{
		// Sets the birth date to now when it is missing, so a later execute() sends that date even
		// if the user never picked one.
		if(_user.getDateOfBirth() == null)
		{
			_user.setDateOfBirth(new Date());
		}
		return _user.getDateOfBirth();
	}

	public void setDateOfBirth(Date dateOfBirth)
	{
		_user.setDateOfBirth(dateOfBirth);
	}

	public int getGenderId()
	{
		return _user.getGenderId();
	}

	public void setGenderId(int genderId)
	{
		_user.setGenderId(genderId);
	}

	public String getEducation()
	{
		// Refreshes the cache from the field when the field exists; otherwise returns the last
		// value that was set or read.
		Field field = _user.lookupField(Field.FIELD_ID_EDUCATION);
		if(field != null)
		{
			_education = field.getFirst();
		}
		return _education;
	}
	
	public void setEducation(String education)
	{
		_user.addField(7).setFirst(education);
		_education = education;
	}
	
	public String getTitle()
	{
		Field field = _user.lookupField(Field.FIELD_ID_TITLE);
		return (field == null) ? null : field.getFirst();
	}
	
	public void setTitle(String title)
	{
		_user.addField(19).setFirst(title);
	}
	
	/**
	 * Joins the names of selected specialities with ", ": selecting X and Y gives "X, Y", and
	 * selecting none gives "".
	 */
	public String getSpeciality()
	{
		_speciality = "";
		for(Speciality speciality : _specialities)
		{
			if(speciality.isSelected())
			{
				if(_speciality.length() > 0)
				{
					_speciality += ", ";
				}
				_speciality += speciality.getName();
			}
		}
		return _speciality;
	}
	
	public void setSpeciality(String speciality)
	{
		_speciality = speciality;
	}

	public List<Speciality> getSpecialities()
	{
		return (_specialities == null) ? Collections.<Speciality>emptyList() : _specialities;
	}

	/**
	 * Selects each speciality whose id, as a string, is among the field's values, so values {"4"}
	 * select only id 4. It returns without changes when no specialities are loaded.
	 */
	public void markSelectedSpecialities()
	{
		Field fieldForSpeciality = _user.addField(8);
		Set<String> selectedValuesForSpeciality = fieldForSpeciality.getValues();
		if(_specialities.size() == 0)
		{
			return;
		}
		for(Speciality speciality : _specialities)
		{
			speciality.setSelected(selectedValuesForSpeciality.contains(String.valueOf(speciality.getId())));
		}
	}
	
	/**
	 * Replaces the field's values with the ids of the selected specialities and returns the same
	 * joined names as getSpeciality(). Call it after changing selections so that execute() sends
	 * them.
	 */
	public String updateSpeciality()
	{
		_speciality = "";
		Field field = _user.addField(8);

		field.getValues().clear();
		for(Speciality speciality : _specialities)
		{
			if(speciality.isSelected())
			{
				field.getValues().add(String.valueOf(speciality.getId()));
				if(_speciality.length() > 0)
				{
					_speciality += ", ";
				}
				_speciality += speciality.getName();
			}
		}
		
		return _speciality;
	}

	public String getMembership()
	{
		_membership = "";
		for(Association association : _associations)
		{
			if(association.isSelected())
			{
				if(_membership.length() > 0)
				{
					_membership += ", ";
				}
				_membership += association.getAssociationName();
			}
		}
		return _membership;
	}
	
	public void setMembership(String membership)
	{
		_membership = membership;
	}
	
	public List<Association> getAssociations()
	{
		return (_associations == null) ? Collections.<Association>emptyList() : _associations;
	}

	/**
	 * Does for associations what updateSpeciality does: the field's values become the selected
	 * ids, and the joined names are returned.
	 */
	public String updateAssociation()
	{
		Field field = _user.addField(11);
		field.getValues().clear();
		_membership = "";

		for(Association association : _associations)
		{
			if(association.isSelected())
			{
				field.getValues().add(String.valueOf(association.getId()));
				if(_membership.length() > 0)
				{
					_membership += ", ";
				}
				_membership += association.getAssociationName();
			}
		}
		
		return _membership;
	}

	/**
	 * Marks associations the way markSelectedSpecialities marks specialities.
	 */
	public void markSelectedAssociations()
	{
		Field fieldForAssociation = _user.addField(11);
		Set<String> selectedValues = fieldForAssociation.getValues();
		if(_associations.size() == 0)
		{
			return;
		}
		for(Association association : _associations)
		{
			association.setSelected(selectedValues.contains(String.valueOf(association.getId())));
		}
	}
	
	/**
	 * Skips null entries, then joins the selected names as getSpeciality() does.
	 */
	public String getLanguage()
	{
		_language = "";
		for(SpokenLanguage language : _spokenLanguages)
		{
			if(language == null)
			{
				continue;
			}
			if(language.isSelected())
			{
				if(_language.length() > 0)
				{
					_language += ", ";
				}
				_language += language.getName();
			}
		}
		return _language;
	}
	
	public void setLanguage(String language)
	{
		_language = language;
	}
	
	public List<SpokenLanguage> getLanguages()
	{
		return (_spokenLanguages == null) ? Collections.<SpokenLanguage>emptyList() : _spokenLanguages;
	}

	/**
	 * Replaces the field's values with the selected language ids and returns the joined names.
	 */
	public String updateLanguage()
	{
		_language = "";
		Field field = _user.addField(9);
		field.getValues().clear();
		for(SpokenLanguage spokenLanguage : _spokenLanguages)
		{
			if(spokenLanguage.isSelected())
			{
				field.getValues().add(String.valueOf(spokenLanguage.getId()));
				if(_language.length() > 0)
				{
					_language += ", ";
				}
				_language += spokenLanguage.getName();
			}
		}
		
		return _language;
	}
	
	/**
	 * Marks languages the way markSelectedSpecialities marks specialities.
	 */
	public void markSelectedLanguages()
	{
		Field fieldForLanguage = _user.addField(9);
		Set<String> selectedValuesForLanguage = fieldForLanguage.getValues();
		if(_spokenLanguages.size() == 0)
		{
			return;
		}
		for(SpokenLanguage spokenLanguage : _spokenLanguages)
		{
			spokenLanguage.setSelected(selectedValuesForLanguage.contains(String.valueOf(spokenLanguage.getId())));
		}
	}
	
	public String getRegistration()
	{
		Field field = _user.lookupField(Field.FIELD_ID_REGISTRATIONS);
		return (field == null) ? null : field.getFirst();
	}
	
	public void setRegistration(String registration)
	{
		_user.addField(10).setFirst(registration);
	}

	public String getService()
	{
		Field field = _user.lookupField(Field.FIELD_ID_SERVICES);
		if(field != null)
		{
			// Joins the field's values through Util; when no field exists, returns the last value
			// given to setService or onServiceUpdated.
			_service = Util.makeCommaSeparatedString(field.getValues());
		}
		return _service;
	}
	
	public void setService(String service)
	{
		_service = service;
	}

	public int getPractisingSince()
	{
		return _practisingSince;
	}

	public void setPractisingSince(int practisingSince)
	{
		_practisingSince = practisingSince;
		// Also stores the year as text in the user's field, so 0 is stored as "0".
		_user.addField(13).setFirst(String.valueOf(_practisingSince));
	}

	public void setImageFile(TypedFile file)
	{
		_imageFile = file;
		// The user's picture becomes the file's toString(), or null when the file is cleared.
		_user.setProfilePicture(file == null ? null : file.toString());
	}
	
	public Set<String> getServiceList()
	{
		return _user.addField(12).getValues(); 
	}

	public void onServiceUpdated(Set<String> selectedValues)
	{
		// Refreshes only the display string; no user field is changed here.
		_service = Util.makeCommaSeparatedString(selectedValues);
	}
	
	public String getProfileImage()
	{
		return _user.getProfilePicture();
	}
	
	public boolean isProfilePictureChanged()
	{
		return _profilePictureChanged;
	}

	public void setProfilePictureChanged(boolean profilePictureChanged)
	{
		_profilePictureChanged = profilePictureChanged;
	}
}
