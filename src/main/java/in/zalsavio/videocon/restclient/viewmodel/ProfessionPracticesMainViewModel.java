package in.zalsavio.videocon.restclient.viewmodel;

import androidx.collection.ArrayMap;
import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.api.CountryApi;
import in.zalsavio.videocon.restclient.api.NotificationApi;
import in.zalsavio.videocon.restclient.api.SearchApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.BillQueueChargeResponse;
import in.zalsavio.videocon.restclient.dto.CityResponse;
import in.zalsavio.videocon.restclient.dto.CountryResponse;
import in.zalsavio.videocon.restclient.dto.GetAssignedPdfFormsResponse;
import in.zalsavio.videocon.restclient.dto.LocalityResponse;
import in.zalsavio.videocon.restclient.dto.NotificationTemplateListResponse;
import in.zalsavio.videocon.restclient.dto.NotificationTemplateUpdateResponse;
import in.zalsavio.videocon.restclient.dto.PincodeResponse;
import in.zalsavio.videocon.restclient.dto.PracticeAddRequest;
import in.zalsavio.videocon.restclient.dto.PracticeAddResponse;
import in.zalsavio.videocon.restclient.dto.PracticeListResponse;
import in.zalsavio.videocon.restclient.dto.PracticeLocationAddResponse;
import in.zalsavio.videocon.restclient.dto.PracticeQueueAddResponse;
import in.zalsavio.videocon.restclient.dto.PracticeUpdateRequest;
import in.zalsavio.videocon.restclient.dto.PracticeUpdateResponse;
import in.zalsavio.videocon.restclient.dto.QueueParamsResponse;
import in.zalsavio.videocon.restclient.dto.RoleResponse;
import in.zalsavio.videocon.restclient.dto.SearchResponseUser;
import in.zalsavio.videocon.restclient.dto.StateResponse;
import in.zalsavio.videocon.restclient.dto.TeamMemberAddResponse;
import in.zalsavio.videocon.restclient.dto.TeamsResponse;
import in.zalsavio.videocon.restclient.model.BillPracticeCharge;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.NotificationChannel;
import in.zalsavio.videocon.restclient.model.NotificationEvent;
import in.zalsavio.videocon.restclient.model.NotificationQueueChannelConfiguration;
import in.zalsavio.videocon.restclient.model.NotificationQueueEventConfiguration;
import in.zalsavio.videocon.restclient.model.NotificationRecipient;
import in.zalsavio.videocon.restclient.model.NotificationTargetType;
import in.zalsavio.videocon.restclient.model.NotificationTemplate;
import in.zalsavio.videocon.restclient.model.NotificationTemplateVariable;
import in.zalsavio.videocon.restclient.model.NotificationVariableEventMapping;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueuePreference;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueuePolicy;
import in.zalsavio.videocon.restclient.model.Role;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserDefaultForm;
import in.zalsavio.videocon.restclient.model.UserPdfForm;
import in.zalsavio.videocon.restclient.model.UserRole;
import in.zalsavio.videocon.restclient.repository.PdfFormRepository;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This view model holds the practice list, the current practice and the related queue, team,
 * notification and form state. It reports request results to the first registered listener.
 */
public class ProfessionPracticesMainViewModel extends BaseViewModel {

    /**
     * This is a non-static inner class, so each pair must be created through an instance of this
     * view model.
     */
    public class NotificationChannelTargetTypePair {
        public NotificationChannel channel;
        public NotificationTargetType targetType;
    }

    public interface NotificationTemplateEventListener extends BaseViewModel.BusyStateChangeListener {
        void onGetNotificationTemplatesCompleted(ErrorInfo info);
        void onNotificationTemplateUpdated(ErrorInfo errorInfo);
        void onNotificationTemplateDeleted(ErrorInfo errorInfo);
    };

    static final String QUEUE_PARAMS_FILTER = "queueParams";

    protected User _user;
    protected Practice _practice = new Practice();
    protected List<Practice> _practices = new ArrayList<>();

    private PracticeQueueAddResponse _practiceQueueAddResponse;
    private PracticeLocationAddResponse _practiceLocationAddResponse;
    private TeamMemberAddResponse _teamMemberAddResponse;
    private Location _selectedLocation;
    private boolean _locationInsetMode;
    private boolean _queueinsertMode;
    private Practice _selectedQueueEnterprise;
    private Practice _selectedTeamEnterprise;
    private Queue _queue;
    private boolean _notifyAssignRoles;
    private boolean _notifyGetRoles;
    private boolean _notifyGetQueuesUpdateResponse;
    private boolean _countryListUpdated;
    private boolean _notifyAddQueue;
    private boolean _notifyUpdateQueue;
    private boolean _notifyDeleteQueue;
    private boolean _notifyMemberSearch;
    private boolean _notifyAssignQueues;
    private boolean _notifyAddTeam;
    private boolean _notifyDeleteTeam;
    private boolean _notifyGetTeamMembers;
    private boolean _notifyGetValueList;
    private boolean _notifyAddPractice;
    private boolean _notifyUpdatePractice;
    private boolean _notifyDeletePractices;
    private boolean _notifyGetPractices;
    private BillQueueChargeResponse _billQueueChargeResponse;
    private List<BillPracticeCharge> _billPracticeCharges;
    private Set<Integer> _myTeamMembersUserIds;
    private boolean _searchTeam;
    private String _lastCountry = "";
    private String _lastState = "";
    private String _lastCity = "";
    private String _lastPincode = "";
    private Queue _defaultQueue = new Queue();
    private PincodeResponse _pincodeResponse;
    private LocalityResponse _localityResponse;
    private CityResponse _cityResponse;
    private StateResponse _stateResponse;
    private CountryResponse _countryResponse;
    private QueueParamsResponse _queueParamsResponse;
    private TeamsResponse _teamsResponse;
    private RoleResponse _roleResponse;
    private SearchResponseUser _searchResponse;
    private List<User> _searchResult;
    private List<Location> _locations;
    private List<Role> _roles;
    private List<UserRole> _userRoles;
    protected Boolean _visibility;
    protected BaseResponse _baseResponse;
    protected PracticeUpdateResponse _practiceResponse;
    protected PracticeAddResponse _practiceAddResponse;
    protected PracticeListResponse _practiceListResponse;
    protected RetrofitError _responseException;
    protected PracticesMainViewModelEventListener _practicesMainViewModelEventListener;

    protected SessionData _sessionData;
    protected UserApi _userApi;
    private CountryApi _countryApi;
    private ValuesListApi _valuesListApi;
    private SearchApi _searchApi;

    // Notification
    NotificationApi _notificationApi;
    List<NotificationChannelTargetTypePair> _channelTargetTypePairs;
    List<NotificationTemplate> _notificationTemplates;
    List<NotificationChannel> _notificationChannels;
    List<NotificationTargetType> _notificationTargetTypes;
    List<NotificationEvent> _notificationEvents;
    List<NotificationQueueEventConfiguration> _selectQueueEventConfiguration;
    List<NotificationQueueChannelConfiguration> _selectQueueChannelConfiguration;
    boolean _validMessageTemplate;
    List<NotificationVariableEventMapping> _notificationVariableEventMappings;
    boolean _createNotificationTemplate;
    List<NotificationTemplate> _notificationProductTemplates;
    List<NotificationTemplateVariable> _notificationTemplateVariables;
    boolean _practiceChanged;

    ArrayMap<String, List<PracticeQueuePreference>> _mapFormIdToPreferences;
    NotificationTemplateUpdateResponse _notificationTemplateUpdateResponse;
    BaseResponse _notificationTemplateDeleteResponse;
    NotificationTemplateEventListener _notificationTemplateEventListener;
    NotificationTemplate _editNotificationTemplate;
    int _notificationTemplatePosition = -1;
    int _lastSelectedEnterpriseIdForChannel = -1;
    int _lastSelectedEnterpriseIdForEvent = -1;
    int _lastSelectedQueueIdForEvent = -1;
    NotificationTemplateListResponse _notificationTemplateListResponse;
    List<Form> _demographyForms;
    boolean _teamMembersFetchFromQueue;

    AppExecutors _appExecutors;
    PdfFormRepository _pdfFormRepository;

    List<Form> _registrationForms;
    List<Form> _visitForms;
    List<UserPdfForm> _userPdfForms;
    List<PracticeQueuePreference> _practiceFormPreferences;
    List<PracticeQueuePreference> _queueFormPreferences;
    int _pdfFormGroupId;
    int _pdfFormUserId;
    GetAssignedPdfFormsResponse mAssignedPdfFormsResponse;
    UserDefaultForm mUserDefaultForm;
    UserPdfForm mUserPdfForm;
    MutableLiveData<List<UserPdfForm>> _userpdfFormMutableLiveData = new MutableLiveData<>();
    MutableLiveData<List<PdfForm>> _pdfFormsMutableLiveData = new MutableLiveData<>();
    MutableLiveData<PdfForm> _pdfFormLiveData = new MutableLiveData<>();
    List<PdfForm> _pdfFormList;
    private List<NotificationRecipient> _notificationRecipientList;
    List<LoginType> _patientIdentificationTypes;


    /**
     * _user is read from the session only once, here. getPractices uses this reference for the
     * user id, while add, update and delete read the id through _sessionData at call time.
     */
    @Inject
    public ProfessionPracticesMainViewModel(Validator validator, SessionData sessionData, CountryApi countryApi,
                                            UserApi api, ValuesListApi valuesListApi, SearchApi searchApi,
                                            NotificationApi notificationApi, PdfFormRepository pdfFormRepository,
                                            AppExecutors appExecutors) {
        super(validator);
        _sessionData = sessionData;
        _user = sessionData.getUser();
        _countryApi = countryApi;
        _userApi = api;
        _valuesListApi = valuesListApi;
        _searchApi = searchApi;
        _notificationApi = notificationApi;
        _pdfFormRepository = pdfFormRepository;
        _appExecutors = appExecutors;
    }

    /**
     * Each execute method overwrites this field with the first registered listener, so a value set
     * here does not survive past the next request.
     */
    public void setPracticesMainViewModelEventListener(PracticesMainViewModelEventListener listener) {
        _practicesMainViewModelEventListener = listener;
    }

    private List<PracticesMainViewModelEventListener> _eventListenerList = new ArrayList<PracticesMainViewModelEventListener>();

    /**
     * Duplicates are ignored, so the list keeps first-registration order, and index 0 is always
     * the earliest listener still registered.
     */
    public void registerPracticesMainViewModelEventListener(PracticesMainViewModelEventListener listener) {
        if(_eventListenerList.contains(listener))
            return;
        _eventListenerList.add(listener);
    }

    public void unregisterPracticesMainViewModelEventListener(PracticesMainViewModelEventListener listener) {
        _eventListenerList.remove(listener);
    }
    /**
     * This loads the user's practices and keeps only the allowed ones. It then makes the first of
     * them current and mirrors the list into the session user before notifying.
     */
    public void executeGetPractices(int languageId) {
        _notifyGetPractices = true;
        // At least one listener must be registered before this call, because get(0) throws
        // IndexOutOfBoundsException on an empty list. The first listener registered replaces
        // whatever setPracticesMainViewModelEventListener stored and receives the busy state and
        // the response.
        _practicesMainViewModelEventListener = _eventListenerList.get(0);
        notifyBusyStateChange(true, _practicesMainViewModelEventListener);
        _userApi.getPractices(_user.getUserId(), languageId, new Callback<PracticeListResponse>() {
            @Override
            public void success(PracticeListResponse response, Response response2) {
                _practiceListResponse = response;
                if (_practiceListResponse != null && _practiceListResponse.getPractices() != null) {
                    // The cached list is rebuilt only when the response actually carries a list.
                    _practices.clear();
                    for(Practice practice : _practiceListResponse.getPractices()){
                        // Only practices that pass isFeatureAllowed with these arguments are kept,
                        // both in _practices and in the user's practice list.
                        if(isFeatureAllowed(practice.getAddressId(), 1, 1))
                            _practices.add(practice);
                    }
                    // The first kept practice becomes the current one. If none pass the filter,
                    // _practice keeps its previous contents.
                    if(_practices != null && _practices.size() > 0) _practice.copyFrom(_practices.get(0));
                    // The user's practice list is replaced with the filtered list before listeners
                    // of the user are told it changed.
                    _user.getPractices().clear();
                    _user.getPractices().addAll(_practices);
                    _user.notifyPracticeChanged();
                } else {
                    // A null response or a null list is replaced with an empty response, so later
                    // reads of _practiceListResponse do not meet null. _practices is not cleared
                    // in this case.
                    _practiceListResponse = new PracticeListResponse();
                }
                notifyPracticeResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure only the error is stored. The cached lists and _practice stay as they
                // were.
                _responseException = error;
                notifyPracticeResponse();
            }
        });
    }


    /**
     * This adds the practice when _practice is in insert mode and updates it otherwise. On
     * success, the local copy, the cached lists and the user's practices are all brought in line
     * with the response.
     */
    public void executePracticeAddUpdate(int languageId, int smsTopUpCount) {
        // As in executeGetPractices, the first registered listener is stored and told the view
        // model is busy. This throws if no listener is registered.
        notifyBusyStateChange(true, _practicesMainViewModelEventListener = _eventListenerList.get(0));
        // The address type is set on _practice for both the add and the update request, before
        // either request is built.
        _practice.setAddressTypeId(1);
        if(_practice.isInsertMode()) {
            _notifyAddPractice = true;
            PracticeAddRequest request = new PracticeAddRequest(languageId, _sessionData.getUser().getUserId(), _practice);
            // The top-up count is sent as smsAddAvailableQuota on both the add and the update
            // request, together with the current form preferences.
            request.smsAddAvailableQuota = smsTopUpCount;
            request.setPracticeQueuePreferences(_practiceFormPreferences);
            _userApi.addPractice(request, new Callback<PracticeAddResponse>() {
                @Override
                public void success(PracticeAddResponse response, Response response2) {
                    if (response != null) {

                        Practice practice = response.getPractice();
                        // The state, country, city, pincode and locality name the user entered
                        // replace whatever the response carries for these fields, so the stored
                        // practice keeps them.
                        practice.setState(_practice.getState());
                        practice.setCountry(_practice.getCountry());
                        practice.setCity(_practice.getCity());
                        practice.setPincode(_practice.getPincode());
                        practice.setLocalityName(_practice.getLocalityName());
                        practice.setOwner(true);
                        _practiceAddResponse = response;
                        // The insert-mode flag is cleared after copyFrom so the copy cannot set it
                        // back. Once it is false, the next executePracticeAddUpdate call takes the
                        // update branch for this practice.
                        _practice.copyFrom(practice);
                        _practice.setInsertMode(false);
                        _practice.setOwner(true);
                        _practices.add(_practiceAddResponse.getPractice());
                        _user.getPractices().add(practice);
                        // The newly added practice becomes the selected enterprise for both the
                        // queue and the team selection.
                        _selectedQueueEnterprise = practice;
                        _selectedTeamEnterprise = practice;
                        _user.notifyPracticeChanged();
                        // This runs after _practice has copied the returned practice, so
                        // getAddressId() gives the id from the response rather than the one held
                        // before the add.
                        updatePracticeForm(response.practiceQueuePreferences,_practice.getAddressId());
                    }
                    notifyPracticeResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    _responseException = error;
                    notifyPracticeResponse();
                }
            });
        }else{
            _notifyUpdatePractice = true;
            // This is an alias of _practice, not a copy, so setting the queue id here also changes
            // _practice itself.
            Practice practiceLocal = _practice;
            // The practice is sent with the id of _defaultQueue. Before that field is replaced,
            // this is the id of a freshly constructed Queue.
            practiceLocal.setQueueId(_defaultQueue.getId());
            PracticeUpdateRequest request = new PracticeUpdateRequest(_sessionData.getUser().getUserId(), languageId, practiceLocal);
            request.smsAddAvailableQuota = smsTopUpCount;
            request.setPracticeQueuePreferences(_practiceFormPreferences);
            _userApi.updatePractice(request, new Callback<PracticeUpdateResponse>() {
                @Override
                public void success(PracticeUpdateResponse response, Response response2) {

                    if (response != null) {
                        _practiceResponse = response;
                        // The same location fields are carried over onto the returned practice
                        // before it is copied into _practice and the cached lists.
                        _practiceResponse.getPractice().setState(_practice.getState());
                        _practiceResponse.getPractice().setCountry(_practice.getCountry());
                        _practiceResponse.getPractice().setCity(_practice.getCity());
                        _practiceResponse.getPractice().setPincode(_practice.getPincode());
                        _practiceResponse.getPractice().setLocalityName(_practice.getLocalityName());
                        _practice.copyFrom(_practiceResponse.getPractice());
                        int practiceId = _practice.getAddressId();
                        // Only the first entry with a matching address id is updated in place. If
                        // none matches, this list is left unchanged.
                        for (int i = 0; i < _practices.size(); i++) {
                            if (_practices.get(i).getAddressId() == practiceId) {
                                _practices.get(i).copyFrom(_practiceResponse.getPractice());
                                break;
                            }
                        }
                        for (int i = 0; i < _user.getPractices().size(); i++) {
                            if (((Practice) _user.getPractices().get(i)).getAddressId() == practiceId) {
                                ((Practice) _user.getPractices().get(i)).copyFrom(_practiceResponse.getPractice());
                                break;
                            }
                        }
                        _user.notifyPracticeChanged();
                        updatePracticeForm(response.practiceQueuePreferences,practiceId);
                    }
                    notifyPracticeResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    _responseException = error;
                    notifyPracticeResponse();
                }
            });
        }
    }

    /**
     * The id is final so the callback can match it against the cached lists after the request
     * returns.
     */
    public void executeDelete(final int practiceId) {
        _notifyDeletePractices = true;
        _practicesMainViewModelEventListener = _eventListenerList.get(0);
        notifyBusyStateChange(true, _practicesMainViewModelEventListener);
        _userApi.deletePractice(_sessionData.getUser().getUserId(), practiceId, new Callback<BaseResponse>() {

            @Override
            public void success(BaseResponse response, Response response2) {
                _baseResponse = response;
                // The response body is not checked, so any successful callback removes the
                // practice. Only the first match is removed from each list.
                for (int i = 0; i < _practices.size(); i++) {
                    if (_practices.get(i).getAddressId() == practiceId) {
                        _practices.remove(_practices.get(i));
                        break;
                    }
                }
                for (int i = 0; i < _user.getPractices().size(); i++) {
                    if (((Practice) _user.getPractices().get(i)).getAddressId() == practiceId) {
                        _user.getPractices().remove(_user.getPractices().get(i));
                        break;
                    }
                }
                // In this path, view-model listeners are notified before the user's
                // practice-change notification. The add and update paths fire the user
                // notification first.
                notifyPracticeResponse();
                _user.notifyPracticeChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyPracticeResponse();
            }
        });
    }

}
