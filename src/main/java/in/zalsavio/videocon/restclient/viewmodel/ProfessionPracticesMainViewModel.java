/*
 * Backs the practice settings screens. It loads and edits practices, queues, locations, team
 * members, roles, notification templates, billing charges, payment accounts, form preferences and
 * PDF form assignments through Retrofit callback APIs. Most request methods take the first
 * registered listener as the busy target before sending. Every callback writes into fields that
 * several flows share, chiefly _baseResponse and _responseException, so a notify method reports
 * whatever result is stored there when it runs. Edits go straight into the _practice and _queue
 * objects. The practice list response is kept as the local copy of server data and is patched in
 * place after notification, billing and preference changes.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;
import androidx.collection.ArrayMap;
import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.api.CountryApi;
import in.zalsavio.videocon.restclient.api.NotificationApi;
import in.zalsavio.videocon.restclient.api.SearchApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.api.ValuesListApi;
import in.zalsavio.videocon.restclient.dto.AssignPdfFormRequest;
import in.zalsavio.videocon.restclient.dto.AssignPdfFormResponse;
import in.zalsavio.videocon.restclient.dto.AssignQueueRequest;
import in.zalsavio.videocon.restclient.dto.AssignRoleRequest;
import in.zalsavio.videocon.restclient.dto.AssignRoleResponse;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.BillQueueChargeRequest;
import in.zalsavio.videocon.restclient.dto.BillQueueChargeResponse;
import in.zalsavio.videocon.restclient.dto.CityResponse;
import in.zalsavio.videocon.restclient.dto.CountryResponse;
import in.zalsavio.videocon.restclient.dto.GetAssignedPdfFormsResponse;
import in.zalsavio.videocon.restclient.dto.LocalityResponse;
import in.zalsavio.videocon.restclient.dto.NotificationTemplateListResponse;
import in.zalsavio.videocon.restclient.dto.NotificationTemplateUpdateRequest;
import in.zalsavio.videocon.restclient.dto.NotificationTemplateUpdateResponse;
import in.zalsavio.videocon.restclient.dto.PincodeResponse;
import in.zalsavio.videocon.restclient.dto.PracticeAddRequest;
import in.zalsavio.videocon.restclient.dto.PracticeAddResponse;
import in.zalsavio.videocon.restclient.dto.PracticeListResponse;
import in.zalsavio.videocon.restclient.dto.PracticeLocationAddRequest;
import in.zalsavio.videocon.restclient.dto.PracticeLocationAddResponse;
import in.zalsavio.videocon.restclient.dto.PracticeQueueAddRequest;
import in.zalsavio.videocon.restclient.dto.PracticeQueueAddResponse;
import in.zalsavio.videocon.restclient.dto.PracticeUpdateRequest;
import in.zalsavio.videocon.restclient.dto.PracticeUpdateResponse;
import in.zalsavio.videocon.restclient.dto.QueueParamsResponse;
import in.zalsavio.videocon.restclient.dto.RoleResponse;
import in.zalsavio.videocon.restclient.dto.SearchResponseUser;
import in.zalsavio.videocon.restclient.dto.StateResponse;
import in.zalsavio.videocon.restclient.dto.TeamMemberAddRequest;
import in.zalsavio.videocon.restclient.dto.TeamMemberAddResponse;
import in.zalsavio.videocon.restclient.dto.TeamsResponse;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.BillPracticeCharge;
import in.zalsavio.videocon.restclient.model.BillQueueCharge;
import in.zalsavio.videocon.restclient.model.City;
import in.zalsavio.videocon.restclient.model.Country;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.Locality;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.NotificationChannel;
import in.zalsavio.videocon.restclient.model.NotificationConfiguration;
import in.zalsavio.videocon.restclient.model.NotificationEvent;
import in.zalsavio.videocon.restclient.model.NotificationQueueChannelConfiguration;
import in.zalsavio.videocon.restclient.model.NotificationQueueEventConfiguration;
import in.zalsavio.videocon.restclient.model.NotificationRecipient;
import in.zalsavio.videocon.restclient.model.NotificationTargetType;
import in.zalsavio.videocon.restclient.model.NotificationTemplate;
import in.zalsavio.videocon.restclient.model.NotificationTemplateText;
import in.zalsavio.videocon.restclient.model.NotificationTemplateVariable;
import in.zalsavio.videocon.restclient.model.NotificationVariableEventMapping;
import in.zalsavio.videocon.restclient.model.PaymentAccount;
import in.zalsavio.videocon.restclient.model.PaymentAccountPaymentTypePair;
import in.zalsavio.videocon.restclient.model.PaymentAccountPaymentTypePairCollection;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormGroup;
import in.zalsavio.videocon.restclient.model.Pincode;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueuePreference;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueuePolicy;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.Role;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.SmsGateway;
import in.zalsavio.videocon.restclient.model.State;
import in.zalsavio.videocon.restclient.model.TeamMember;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserDefaultForm;
import in.zalsavio.videocon.restclient.model.UserPdfForm;
import in.zalsavio.videocon.restclient.model.UserQueue;
import in.zalsavio.videocon.restclient.model.UserRole;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.repository.PdfFormRepository;
import in.zalsavio.videocon.restclient.repository.RepositoryError;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidatorCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This view model holds the practice list, the current practice and the related queue, team,
 * notification and form state. It reports request results to the first registered listener.
 *
 * Holds the practice being edited, its queues, the address lookup lists and notification settings.
 * Every result is delivered to all registered listeners, each of which is first taken out of the
 * busy state.
 *
 * View model for managing a practice's queues and team. Each request sets a _notify flag and
 * stores its response or error; the notify methods then report to every registered listener and
 * reset what they consumed.
 *
 * Holds the practice, team, role, queue and messaging template state for the practice pages. Each
 * request marks the view busy, sets its notify flag, and its callback stores either the result or
 * the RetrofitError before notifying.
 *
 * View model for a practice's settings. Edits change objects held by the practice list response in
 * place, and the response serves as the local copy of server data.
 */
public class ProfessionPracticesMainViewModel extends BaseViewModel {

    /**
     * Plain holder that pairs one notification channel with one target type.
     * getChannelTargetTypePair builds one instance for each combination, and
     * getProductTemplateText reads both ids back out. It is a non-static inner class, so every
     * instance also keeps a reference to this view model.
     */
    public class NotificationChannelTargetTypePair {
        public NotificationChannel channel;
        public NotificationTargetType targetType;
    }

    /**
     * Separate listener for the messaging-template flows. notifyNotificationTemplatesResponse
     * reports only to the single instance set through setNotificationTemplateEventListener and
     * never to the registered practice listeners, so the template screens need this listener set
     * before they load, save or delete.
     */
    public interface NotificationTemplateEventListener extends BaseViewModel.BusyStateChangeListener {
        void onGetNotificationTemplatesCompleted(ErrorInfo info);
        void onNotificationTemplateUpdated(ErrorInfo errorInfo);
        void onNotificationTemplateDeleted(ErrorInfo errorInfo);
    };

    static final String QUEUE_PARAMS_FILTER = "queueParams";

    /**
     * Read from the session once, in the constructor. Practice fetch, add, update and delete
     * mirror their results into this user's practice list and then call notifyPracticeChanged on
     * it.
     */
    protected User _user;
    /**
     * The practice being edited. The address, SMS, billing and identification setters write
     * straight into this object, and executePracticeAddUpdate sends it as the request body.
     * setPractice swaps the reference, while executeGetPractices and a successful save refill the
     * existing object through copyFrom.
     */
    protected Practice _practice = new Practice();
    // Enterprise list to show in view page
    protected List<Practice> _practices = new ArrayList<>();

    /**
     * Holds the add or update queue response until notifyQueueResponse reports it. Both the add
     * branch and the update branch set it back to null after reporting.
     */
    private PracticeQueueAddResponse _practiceQueueAddResponse;
    private PracticeLocationAddResponse _practiceLocationAddResponse;
    private TeamMemberAddResponse _teamMemberAddResponse;
    /**
     * Working location for the add and update location requests; setSelectedLocation stamps it
     * with the current practice's address id.
     */
    private Location _selectedLocation;
    /**
     * Chooses between the add and update endpoints in executeAddLocation and between the add and
     * update callbacks in notifyLocationResponse. It is cleared after an add has been reported and
     * on any location failure.
     */
    private boolean _locationInsetMode;
    /**
     * Read by getQueueChannelConfiguration and getQueueEventConfiguration to build default
     * settings for a new queue. addQueue clears it before listeners hear of the add.
     */
    private boolean _queueinsertMode;
    /**
     * Practice whose queues are being managed. addQueue takes its address id for the new queue,
     * and deleteQueue and isQueueFeatureAllowed also use that id.
     */
    private Practice _selectedQueueEnterprise;
    // Enterprise selected for team management
    private Practice _selectedTeamEnterprise;
    private Queue _queue;
    /**
     * Each _notify flag marks a request whose result is still to be reported. The notify method
     * for that request fires the callback only when the flag and the matching stored response are
     * both set, and then resets the flag.
     */
    private boolean _notifyAssignRoles;
    private boolean _notifyGetRoles;
    /**
     * Set only by updateQueue's success callback. Together with _notifyUpdateQueue it gates
     * onQueueUpdateCompleted, so an update is reported even when the response body is null.
     */
    private boolean _notifyGetQueuesUpdateResponse;
    /**
     * Guards getCountries: once a country list has loaded, later calls return at once until
     * resetCountryFlags clears this flag.
     */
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
    /**
     * Non-null only between the bill charge callback and notifyQueueResponse, which reports
     * onManageQueueChargesCompleted and then clears it. This request uses no flag.
     */
    private BillQueueChargeResponse _billQueueChargeResponse;
    /**
     * Cache of the current practice's charges, built by getBillPracticeCharges. It is reused while
     * it is non-empty, so resetPracticeCharges must run before the cache can be rebuilt.
     */
    private List<BillPracticeCharge> _billPracticeCharges;
    // Lookup set of the user ids of my team members
    private Set<Integer> _myTeamMembersUserIds;
    private boolean _searchTeam;
    /**
     * The last country, state, city and pincode whose lookup succeeded. Each address lookup
     * returns early when it is asked again for the same value, ignoring case. resetCountryFlags
     * clears all four values.
     */
    private String _lastCountry = "";
    private String _lastState = "";
    private String _lastCity = "";
    private String _lastPincode = "";
    /**
     * Queue whose id executePracticeAddUpdate writes into the practice before an update. It is
     * replaced through setDefaultQueue.
     */
    private Queue _defaultQueue = new Queue();
    private PincodeResponse _pincodeResponse;
    private LocalityResponse _localityResponse;
    private CityResponse _cityResponse;
    private StateResponse _stateResponse;
    private CountryResponse _countryResponse;
    /**
     * Latest getValueList response. filterPolicyByQueueType splits its policies, and
     * notifyQueueResponse reads its error info.
     */
    private QueueParamsResponse _queueParamsResponse;
    private TeamsResponse _teamsResponse;
    private RoleResponse _roleResponse;
    private SearchResponseUser _searchResponse;
    /**
     * Users from the last executeSearch. filterSearch narrows this list locally, and addTeamMember
     * moves matching users from it into the team.
     */
    private List<User> _searchResult;
    /**
     * Locations of the selected practice. selectPractice fills this list from the session, and the
     * add, update and delete location callbacks keep it in step.
     */
    private List<Location> _locations;
    /**
     * Roles of the team practice, loaded by executeGetTeam or executeGetRoles. When the server
     * sends none, the list is replaced by an empty one.
     */
    private List<Role> _roles;
    // Role object
    private List<UserRole> _userRoles;
    protected Boolean _visibility;
    // Base response, holds success or the error response
    protected BaseResponse _baseResponse;
    /**
     * Update response kept after reporting; only _notifyUpdatePractice is reset, so the response
     * gates the next update report together with a fresh flag.
     */
    protected PracticeUpdateResponse _practiceResponse;
    protected PracticeAddResponse _practiceAddResponse;
    protected PracticeListResponse _practiceListResponse;
    /**
     * Last RetrofitError stored by a failure callback. Every flow shares it. The notify method
     * that the failing request calls converts it with retrofitErrorToRestClientException for
     * onError.
     */
    protected RetrofitError _responseException;
    // Listener notified of the events emitted by this view model
    protected PracticesMainViewModelEventListener _practicesMainViewModelEventListener;

    protected SessionData _sessionData;
    protected UserApi _userApi;
    private CountryApi _countryApi;
    private ValuesListApi _valuesListApi;
    private SearchApi _searchApi;

    // Notification
    NotificationApi _notificationApi;
    /**
     * Cross product of target types and channels. getChannelTargetTypePair builds it once and
     * returns the same list while it is non-empty.
     */
    List<NotificationChannelTargetTypePair> _channelTargetTypePairs;
    // List of notification templates
    List<NotificationTemplate> _notificationTemplates;
    List<NotificationChannel> _notificationChannels;
    List<NotificationTargetType> _notificationTargetTypes;
    List<NotificationEvent> _notificationEvents;
    /**
     * Working copies of the current queue's event and channel settings. The two getters fill them
     * for one practice and queue, the screens edit them, and addQueue and updateQueue send them as
     * they stand.
     */
    List<NotificationQueueEventConfiguration> _selectQueueEventConfiguration;
    List<NotificationQueueChannelConfiguration> _selectQueueChannelConfiguration;
    /**
     * Result of the last validateMessageTemplate. executeUpdateMessageTemplate does nothing while
     * this is false.
     */
    boolean _validMessageTemplate;
    List<NotificationVariableEventMapping> _notificationVariableEventMappings;
    /**
     * True when the working template is new. It makes executeUpdateMessageTemplate call create
     * instead of update.
     */
    boolean _createNotificationTemplate;
    List<NotificationTemplate> _notificationProductTemplates;
    List<NotificationTemplateVariable> _notificationTemplateVariables;
    /**
     * Set by setPractice when the chosen practice differs from the previous one by address id.
     * Only setPracticeChanged clears it.
     */
    boolean _practiceChanged;

    /** Key is makeFormPreferenceKey */
    ArrayMap<String, List<PracticeQueuePreference>> _mapFormIdToPreferences;
    NotificationTemplateUpdateResponse _notificationTemplateUpdateResponse;
    BaseResponse _notificationTemplateDeleteResponse;
    NotificationTemplateEventListener _notificationTemplateEventListener;
    /**
     * The one working template instance. setEditNotificationTemplate reuses it for every edit and
     * create, and setPractice drops it.
     */
    NotificationTemplate _editNotificationTemplate;
    /**
     * Index of the selected template in the last list returned by getNotificationTemplates. A
     * value of 0 there means the default entry at the head of that list.
     */
    int _notificationTemplatePosition = -1;
    /**
     * Practice and queue ids for which the channel and event working lists were last built, with
     * -1 meaning not yet built. Each getter returns its list unchanged while both ids still match
     * and the list is non-empty.
     */
    int _lastSelectedEnterpriseIdForChannel = -1;
    int _lastSelectedQueueIdForChannel = -1;
    int _lastSelectedEnterpriseIdForEvent = -1;
    int _lastSelectedQueueIdForEvent = -1;
    // Response holding the notification templates
    NotificationTemplateListResponse _notificationTemplateListResponse;
    /**
     * Form lists filtered by data group and kept by getDemographyForms,
     * getFirstTimeRegistrationForms and getVisitForms. The queue form position getters index into
     * these, so the matching list getter has to run first.
     */
    List<Form> _demographyForms;
    /**
     * Plain flag the screens set and read; no request in this class consults it.
     */
    boolean _teamMembersFetchFromQueue;

    AppExecutors _appExecutors;
    PdfFormRepository _pdfFormRepository;

    List<Form> _registrationForms;
    List<Form> _visitForms;
    List<UserPdfForm> _userPdfForms;
    List<PracticeQueuePreference> _practiceFormPreferences;
    /**
     * Queue-level preference list. copyQueuePreferences(3) refills it,
     * updatePracticeQueuePreference merges edits into it, and addQueue and updateQueue send it.
     */
    List<PracticeQueuePreference> _queueFormPreferences;
    /**
     * Form group that getPdfForms, getDefaultPdfForm and updateSessionDataUserPdfForm match
     * against; set through setPdfFormGroupId.
     */
    int _pdfFormGroupId;
    /**
     * User whose PDF form assignment is shown and saved. setPdfFormUserId drops the loaded
     * response when this value changes.
     */
    int _pdfFormUserId;
    /**
     * Latest getAssignedForms response. setPdfForms derives the visible form list, the user's
     * assignment and the default form from it.
     */
    GetAssignedPdfFormsResponse mAssignedPdfFormsResponse;
    UserDefaultForm mUserDefaultForm;
    UserPdfForm mUserPdfForm;
    /**
     * LiveData feeds for the screens: the user form assignments, the group's visible forms and
     * each downloaded form. They are written with setValue, which Android requires on the main
     * thread, so downloadPdfForm posts its write through the main executor.
     */
    MutableLiveData<List<UserPdfForm>> _userpdfFormMutableLiveData = new MutableLiveData<>();
    MutableLiveData<List<PdfForm>> _pdfFormsMutableLiveData = new MutableLiveData<>();
    MutableLiveData<PdfForm> _pdfFormLiveData = new MutableLiveData<>();
    /**
     * Visible, non-deleted forms of the chosen group for the team practice; setPdfForms rebuilds
     * it and selectPractice resets it to an empty list.
     */
    List<PdfForm> _pdfFormList;
    /**
     * Shared recipient list. getNotificationRecipients clears and refills this one instance, and
     * addQueue and updateQueue send it as it stands.
     */
    private List<NotificationRecipient> _notificationRecipientList;
    /**
     * Cache for getPatientIdentificationTypes, reused once it is non-empty.
     */
    List<LoginType> _patientIdentificationTypes;

    /**
     * Stores the injected APIs, repository and executors; no request is made here. _user is read
     * from the session only at this point and reused by the requests that need the user id, while
     * practice add, update and delete read the id from the session again.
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
     * Replaces the single busy target. Most request methods overwrite it with the first registered
     * listener anyway before they send.
     */
    public void setPracticesMainViewModelEventListener(PracticesMainViewModelEventListener listener) {
        _practicesMainViewModelEventListener = listener;
    }

    /**
     * Listeners that receive every result. Order matters, because most requests mark only the
     * first entry busy while the notify methods release all of them.
     */
    private List<PracticesMainViewModelEventListener> _eventListenerList = new ArrayList<PracticesMainViewModelEventListener>();

    /**
     * A duplicate registration is ignored, so each listener gets one callback per result; contains
     * relies on the listener's equals.
     */
    public void registerPracticesMainViewModelEventListener(PracticesMainViewModelEventListener listener) {
        if(_eventListenerList.contains(listener))
            return;
        _eventListenerList.add(listener);
    }

    /**
     * Removing a listener that is not registered changes nothing. Once the list is empty, the
     * methods that call get(0) throw IndexOutOfBoundsException.
     */
    public void unregisterPracticesMainViewModelEventListener(PracticesMainViewModelEventListener listener) {
        _eventListenerList.remove(listener);
    }
    /**
     * Loads the user's practices and keeps only those for which the session allows module 1,
     * feature 1, function 1 at that practice's address id. The first kept practice fills
     * _practice, and the user's practice list is replaced by the kept ones before listeners
     * receive onPracticeListFetchCompleted.
     */
    public void executeGetPractices(int languageId) {
        _notifyGetPractices = true;
        // At least one listener has to be registered; get(0) throws IndexOutOfBoundsException on
        // an empty list.
        _practicesMainViewModelEventListener = _eventListenerList.get(0);
        notifyBusyStateChange(true, _practicesMainViewModelEventListener);
        _userApi.getPractices(_user.getUserId(), languageId, new Callback<PracticeListResponse>() {
            @Override
            public void success(PracticeListResponse response, Response response2) {
                _practiceListResponse = response;
                // When the body or its practice list is null, the current practices are left
                // untouched but an empty response is installed. notifyPracticeResponse reports the
                // fetch only when _practiceListResponse is non-null.
                if (_practiceListResponse != null && _practiceListResponse.getPractices() != null) {
                    _practices.clear();
                    for(Practice practice : _practiceListResponse.getPractices()){
                        // Example: practices at address ids 4 and 9, where the session allows the
                        // feature only for 9, leave _practices as [9], and _practice takes the
                        // data of practice 9.
                        if(isFeatureAllowed(practice.getAddressId(), 1, 1))
                            _practices.add(practice);
                    }
                    // copyFrom is called on the existing _practice object, so the reference held
                    // elsewhere stays the same while it takes the first practice's data.
                    if(_practices != null && _practices.size() > 0) _practice.copyFrom(_practices.get(0));
                    // Clearing and refilling keeps the user's list object while it drops the
                    // practices the filter rejected. notifyPracticeChanged then informs the user's
                    // practice listener.
                    _user.getPractices().clear();
                    _user.getPractices().addAll(_practices);
                    _user.notifyPracticeChanged();
                } else {
                    // The stand-alone empty response carries no practices, so the getters that
                    // read lists from the response return empty results until a fetch succeeds.
                    _practiceListResponse = new PracticeListResponse();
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

    /**
     * Sends _practice as an add while it is in insert mode and as an update otherwise. Both carry
     * the SMS top-up count and the practice-level form preferences. Both paths report through
     * notifyPracticeResponse, which delivers onPracticeAddCompleted or onPracticeUpdateCompleted
     * to every listener.
     */
    public void executePracticeAddUpdate(int languageId, int smsTopUpCount) {
        notifyBusyStateChange(true, _practicesMainViewModelEventListener = _eventListenerList.get(0));
        // Address type 1 is written on _practice before either request is built.
        _practice.setAddressTypeId(1);
        if(_practice.isInsertMode()) {
            _notifyAddPractice = true;
            PracticeAddRequest request = new PracticeAddRequest(languageId, _sessionData.getUser().getUserId(), _practice);
            request.smsAddAvailableQuota = smsTopUpCount;
            // _practiceFormPreferences is created by setSelectedQueueEnterprise and is sent as it
            // stands.
            request.setPracticeQueuePreferences(_practiceFormPreferences);
            _userApi.addPractice(request, new Callback<PracticeAddResponse>() {
                @Override
                public void success(PracticeAddResponse response, Response response2) {
                    if (response != null) {

                        // The new practice takes the country, state, city, pincode and locality
                        // text of the edited practice and is marked as owned before it becomes the
                        // local copy.
                        Practice practice = response.getPractice();
                        practice.setState(_practice.getState());
                        practice.setCountry(_practice.getCountry());
                        practice.setCity(_practice.getCity());
                        practice.setPincode(_practice.getPincode());
                        practice.setLocalityName(_practice.getLocalityName());
                        practice.setOwner(true);
                        _practiceAddResponse = response;
                        // _practice leaves insert mode with the saved data, so the next save from
                        // this screen takes the update path with the new address id.
                        _practice.copyFrom(practice);
                        _practice.setInsertMode(false);
                        _practice.setOwner(true);
                        // The same returned practice object goes into _practices, the user's list
                        // and both selected enterprises. Queue and team edits made through any of
                        // these references therefore change one object.
                        _practices.add(_practiceAddResponse.getPractice());
                        _user.getPractices().add(practice);
                        _selectedQueueEnterprise = practice;
                        _selectedTeamEnterprise = practice;
                        _user.notifyPracticeChanged();
                        // Replaces the practice-level form preference in the session data with the
                        // one returned for the new address id.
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
            // practiceLocal is the same object as _practice, so writing the default queue id here
            // changes the edited practice itself.
            Practice practiceLocal = _practice;
            practiceLocal.setQueueId(_defaultQueue.getId());
            PracticeUpdateRequest request = new PracticeUpdateRequest(_sessionData.getUser().getUserId(), languageId, practiceLocal);
            request.smsAddAvailableQuota = smsTopUpCount;
            request.setPracticeQueuePreferences(_practiceFormPreferences);
            _userApi.updatePractice(request, new Callback<PracticeUpdateResponse>() {
                @Override
                public void success(PracticeUpdateResponse response, Response response2) {

                    if (response != null) {
                        _practiceResponse = response;
                        // The location text of the edited practice is put onto the returned
                        // practice before it is applied to _practice and to the list entries.
                        _practiceResponse.getPractice().setState(_practice.getState());
                        _practiceResponse.getPractice().setCountry(_practice.getCountry());
                        _practiceResponse.getPractice().setCity(_practice.getCity());
                        _practiceResponse.getPractice().setPincode(_practice.getPincode());
                        _practiceResponse.getPractice().setLocalityName(_practice.getLocalityName());
                        _practice.copyFrom(_practiceResponse.getPractice());
                        int practiceId = _practice.getAddressId();
                        // Each list keeps its own Practice object for an address id. Only the
                        // first match in each list is refreshed, and a practice missing from a
                        // list is not added to it.
                        for (int i = 0; i < _practices.size(); i++) {
                            if (_practices.get(i).getAddressId() == practiceId) {
                                _practices.get(i).copyFrom(_practiceResponse.getPractice());
                                break;
                            }
                        }
                        for (int i = 0; i < _user.getPractices().size(); i++) {
                            if (_user.getPractices().get(i).getAddressId() == practiceId) {
                                _user.getPractices().get(i).copyFrom(_practiceResponse.getPractice());
                                break;
                            }
                        }
                        _user.notifyPracticeChanged();
                        // Keeps the session's practice-level preference for this address id in
                        // line with the preferences the server returned.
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
     * Deletes a practice by address id. On success the first entry with that id is removed from
     * _practices and from the user's list. Listeners get onPracticeDeleteCompleted before the
     * user's practice listener learns of the change; _practice itself is not changed.
     */
    public void executeDelete(final int practiceId) {
        _notifyDeletePractices = true;
        _practicesMainViewModelEventListener = _eventListenerList.get(0);
        notifyBusyStateChange(true, _practicesMainViewModelEventListener);
        _userApi.deletePractice(_sessionData.getUser().getUserId(), practiceId, new Callback<BaseResponse>() {

            @Override
            public void success(BaseResponse response, Response response2) {
                _baseResponse = response;
                // remove(Object) drops the first element equal to the one found at index i. The
                // break ends the index loop at once, so the shift of later elements does not
                // matter.
                for (int i = 0; i < _practices.size(); i++) {
                    if (_practices.get(i).getAddressId() == practiceId) {
                        _practices.remove(_practices.get(i));
                        break;
                    }
                }
                for (int i = 0; i < _user.getPractices().size(); i++) {
                    if (_user.getPractices().get(i).getAddressId() == practiceId) {
                        _user.getPractices().remove(_user.getPractices().get(i));
                        break;
                    }
                }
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

    /**
     * Reports in a fixed order: a stored error first, then the list fetch, add, update and delete
     * results whose flag and response are both set. Each listener is released from the busy state
     * before its callback. The list, add and update responses stay stored with only their flags
     * cleared, while the delete response is dropped.
     */
    private void notifyPracticeResponse() {
        if (_eventListenerList != null && _eventListenerList.size() != 0) {
            // The error branch does not return, so a pending error and a pending result can both
            // be reported in one pass.
            if (_responseException != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onError(retrofitErrorToRestClientException(_responseException));
                }
                _responseException = null;
            }
            if (_notifyGetPractices && _practiceListResponse != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onPracticeListFetchCompleted(_practiceListResponse.getErrorInfo());
                }
                _notifyGetPractices = false;
            }
            if (_notifyAddPractice && _practiceAddResponse != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onPracticeAddCompleted(_practiceAddResponse.getErrorInfo());
                }
                _notifyAddPractice = false;
            }
            if (_notifyUpdatePractice && _practiceResponse != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onPracticeUpdateCompleted(_practiceResponse.getErrorInfo());
                }
                _notifyUpdatePractice = false;
            }
            if (_notifyDeletePractices && _baseResponse != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onPracticeDeleteCompleted(_baseResponse.getErrorInfo());
                }
                _baseResponse = null;
                _notifyDeletePractices = false;
            }
        }
    }

    public User getUser() {
        return _user;
    }

    public void setLatitude(double latitude) {
        _practice.setLatitude(latitude);
    }

    public void setLongitude(double longitude) {
        _practice.setLongitude(longitude);
    }

    /**
     * Each address getter here returns an empty string in place of a null field.
     */
    public String getCountry() {
        return _practice.getCountry() != null ? _practice.getCountry() : "";
    }

    public void setCountry(String country) {
        _practice.setCountry(country);
    }

    public String getState() {
        return _practice.getState() != null ? _practice.getState() : "";
    }

    public void setState(String state) {
        _practice.setState(state);
    }

    public String getCity() {
        return _practice.getCity() != null ? _practice.getCity() : "";
    }

    public void setCity(String city) {
        _practice.setCity(city);
    }

    public String getPincode() {
        return _practice.getPincode() != null ? _practice.getPincode() : "";
    }

    public void setPincode(String locality) {
        _practice.setPincode(locality);
    }

    public String getLocality() {
        return _practice.getLocalityName() != null ? _practice.getLocalityName() : "";
    }

    public void setLocality(String locality) {
        _practice.setLocalityName(locality);
    }

    public Boolean getVisibility() { return _visibility;}

    public void setVisibility(Boolean v) { _visibility = v; }

    /**
     * Reads a timing slot of the edited practice by index; the index is passed on unchecked.
     */
    public QueueTiming getPracticeTiming(int position) {
        return _practice.getQueueTiming(position);
    }

    public QueueTiming getQueueTiming(int position) {
        return _queue.getQueueTiming(position);
    }

    public List<Practice> getPractices() {
        return _practices == null ? Collections.<Practice>emptyList() : _practices;
    }

    public Practice getPractice() {
        return _practice;
    }

    /**
     * Switches the edited practice by reference. _practiceChanged compares address ids with the
     * previous practice, so choosing the same practice again leaves it false. The city, pincode
     * and locality responses are dropped while the country and state lists are kept. The
     * last-value guards are left alone unless resetCountryFlags is also called.
     */
    public void setPractice(Practice practice) {
        _practiceChanged = (this._practice == null || this._practice.getAddressId() != practice.getAddressId());
        _practice = practice;
        practice.setQueueId(practice.getQueueId());

        _cityResponse = null;
        _pincodeResponse = null;
        _localityResponse = null;
        _editNotificationTemplate = null;
        // Rebuilds the team lookup from the new practice's members, so isMyTeamMember answers for
        // this practice.
        buildMyTeamMembersLookup();
    }

    /**
     * Clears the lookup guards, so the next country, state, city, pincode and locality calls reach
     * the server even for repeated values.
     */
    public void resetCountryFlags() {
        _countryListUpdated = false;
        _lastCountry = "";
        _lastState = "";
        _lastCity = "";
        _lastPincode = "";
    }

    public List<Queue> getPracticeQueues() {
        return _practice.getQueues();
    }

    /**
     * Returns the index of the practice's chosen queue in its queue list, or 0 when no queue
     * matches. Example: queues with ids [3, 7, 9] and a queue id of 7 give 1, while a queue id of
     * 5 gives 0, the same answer as for the first queue.
     */
    public int getPracticeQueuePosition() {
        int position = 0;
        for (Queue queue : getPracticeQueues()) {
            if (queue.getId() == _practice.getQueueId())
                return position;
            ++position;
        }
        return 0;
    }

    public Queue getQueue() {
        return _queue;
    }

    /**
     * A null queue leaves the current selection and its preferences untouched.
     */
    public void setQueue(Queue queue) {
        if (queue == null) {
            return;
        }

        _queue = queue;
        // A queue chosen anew gets its channel configuration built afresh; getQueueChannelConfiguration
        // keeps the edits only while the same queue stays chosen.
        _lastSelectedQueueIdForChannel = -1;

        // The list has to exist before copyQueuePreferences(3) clears and refills it.
        if (_queueFormPreferences == null) {
            _queueFormPreferences = new ArrayList<>();
        }

        // Loads this queue's preferences from the practice list response. _queue must already hold
        // the new queue, because the filter uses its id.
        copyQueuePreferences(3);
    }

    /**
     * Returns 0 when no queue is selected.
     */
    public int getQueueId() {
        return _queue != null ? _queue.getId() : 0;
    }

    public void setQueueId(int queueId) {
        _practice.setQueueId(queueId);
    }

    public void setDefaultQueue(Queue queue) {
        _defaultQueue = queue;
    }

    public double getLatitude() {
        return _practice.getLatitude();
    }

    public double getLongitude() {
        return _practice.getLongitude();
    }

    /**
     * Fetches the country list at most once until resetCountryFlags runs. No busy state is set
     * here, although the notify step releases every listener.
     */
    public void getCountries(int languageId) {
        if (_countryListUpdated)
            return;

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
     * Reports onCountryListFetchCompleted while a country response is stored, and otherwise
     * reports a stored error. This method clears neither of them.
     */
    private void notifyCountriesResponse() {
        if (_eventListenerList != null && _eventListenerList.size() != 0) {
            if (_countryResponse != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onCountryListFetchCompleted(_countryResponse.getErrorInfo());
                }
            } else if (_responseException != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onError(retrofitErrorToRestClientException(_responseException));
                }
            }
        }
    }

    /**
     * Skips the request when the country equals the last successful one, ignoring case.
     * _lastCountry changes only on success, so after a failure the next call with the same country
     * sends the request again.
     */
    public void getStates(int languageId, final String country) {
        final String countryToBeSentAsParamToTheApi = country;
        if (_lastCountry.equalsIgnoreCase(country))
            return;

        _countryApi.getStates(languageId, countryToBeSentAsParamToTheApi, new Callback<StateResponse>() {
            @Override
            public void success(StateResponse stateResponse, Response response) {
                _stateResponse = stateResponse;
                _lastCountry = countryToBeSentAsParamToTheApi;
                // Clears any earlier error so that notifyStatesResponse, which checks the error
                // first, reports the state list.
                _responseException = null;
                notifyStatesResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyStatesResponse();
            }
        });
    }

    /**
     * Unlike the city, pincode and locality notifiers, this one gives the error precedence and
     * clears it after reporting.
     */
    private void notifyStatesResponse() {
        if (_eventListenerList != null && _eventListenerList.size() != 0) {
            if (_responseException != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onError(retrofitErrorToRestClientException(_responseException));
                }
                _responseException = null;
            } else if (_stateResponse != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onStateListFetchCompleted(_stateResponse.getErrorInfo());
                }
            }
        }
    }

    /**
     * Uses the same last-value guard as getStates. The check compares the state name only; the
     * country is passed to the API but is not part of the check.
     */
    public void getCities(int languageId, String country, final String state) {
        final String stateToBeSentAsParamToApi = state;
        if (_lastState.equalsIgnoreCase(state))
            return;

        _countryApi.getCities(languageId, country, state, new Callback<CityResponse>() {
            @Override
            public void success(CityResponse cityResponse, Response response) {
                _cityResponse = cityResponse;
                _lastState = stateToBeSentAsParamToApi;
                notifyCitiesResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyCitiesResponse();
            }
        });
    }

    /**
     * Reports a stored city response before any error. The response stays stored until setPractice
     * clears it.
     */
    private void notifyCitiesResponse() {
        if (_eventListenerList != null && _eventListenerList.size() != 0) {
            if (_cityResponse != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onCityListFetchCompleted(_cityResponse.getErrorInfo());
                }
            } else if (_responseException != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onError(retrofitErrorToRestClientException(_responseException));
                }
            }
        }
    }

    /**
     * Guarded by the last successful city name, ignoring case. _lastCity is updated only in the
     * success callback.
     */
    public void getPincodes(int languageId, String country, String state, final String city) {
        final String cityToBeSentAsParamToApi = city;
        if (_lastCity.equalsIgnoreCase(city))
            return;

        _countryApi.getPincodes(languageId, country, state, city, new Callback<PincodeResponse>() {
            @Override
            public void success(PincodeResponse pincodeResponse, Response response) {
                _pincodeResponse = pincodeResponse;
                _lastCity = cityToBeSentAsParamToApi;
                notifyPincodesResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyPincodesResponse();
            }
        });
    }

    private void notifyPincodesResponse() {
        if (_eventListenerList != null && _eventListenerList.size() != 0) {
            if (_pincodeResponse != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onPincodeListFetchCompleted(_pincodeResponse.getErrorInfo());
                }
            } else if (_responseException != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onError(retrofitErrorToRestClientException(_responseException));
                }
            }
        }
    }

    /**
     * Guarded by the last successful pincode, ignoring case. The country is sent with the request
     * but is not compared.
     */
    public void getLocalities(int languageId, String country, final String pincode) {
        final String pincodeToBeSentAsParamToApi = pincode;
        if(_lastPincode.equalsIgnoreCase(pincode))
            return;

        _countryApi.getLocalities(languageId, country, pincode, new Callback<LocalityResponse>() {
            @Override
            public void success(LocalityResponse localityResponse, Response response) {
                _localityResponse = localityResponse;
                _lastPincode = pincodeToBeSentAsParamToApi;
                notifyLocalitiesResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyLocalitiesResponse();
            }
        });

    }

    /**
     * Reports the stored locality response ahead of any error and clears neither. setPractice
     * drops the locality response.
     */
    private void notifyLocalitiesResponse() {
        if (_eventListenerList != null && _eventListenerList.size() != 0) {
            if (_localityResponse != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onLocalityListFetchCompleted(_localityResponse.getErrorInfo());
                }
            } else if (_responseException != null) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onError(retrofitErrorToRestClientException(_responseException));
                }
            }
        }
    }

    /**
     * These list getters return null, not an empty list, until their lookup has succeeded.
     */
    public List<Country> getCountryList() {
        return _countryResponse != null ? _countryResponse.getCountries() : null;
    }

    public List<State> getStateList() {
        return _stateResponse != null ? _stateResponse.getStates() : null;
    }

    public List<City> getCityList() {
        return _cityResponse != null ? _cityResponse.getCities() : null;
    }

    public List<Pincode> getPincodeList() {
        return _pincodeResponse != null ? _pincodeResponse.getPincodes() : null;
    }

    public List<Locality> getLocalityList() {
        return _localityResponse != null ? _localityResponse.getLocalities() : null;
    }

    public int getId() {
        return _practice.getAddressId();
    }

    public void setId(int id) {
        _practice.setAddressId(id);
    }

    public boolean isOwner() {
        return _practice.isOwner();
    }

    public boolean isInsertMode() {
        return _practice.isInsertMode();
    }

    public void setInsertMode(boolean insertMode) {
        _practice.setInsertMode(insertMode);
    }

    public String getName() {
        return _practice.getName();
    }

    /**
     * Uses the literal title "New Practice" when the name is null or empty.
     */
    public String getPracticeTitle() {
        String name = _practice.getName();
        return ((name == null) || (name.length() == 0)) ? "New Practice" : name;
    }

    public void setName(String name) {
        _practice.setName(name);
    }

    public String getAddressLine1() {
        return _practice.getAddressLine1();
    }

    public void setAddressLine1(String addressLine1) {
        _practice.setAddressLine1(addressLine1);
    }

    public String getAddressLine2() {
        return _practice.getAddressLine2();
    }

    public void setAddressLine2(String addressLine2) {
        _practice.setAddressLine2(addressLine2);
    }

    public String getAddressLine3() {
        return _practice.getAddressLine3();
    }

    public void setAddressLine3(String addressLine3) {
        _practice.setAddressLine3(addressLine3);
    }

    /**
     * User type 2 passes every module check. For any other user, the session decides for module 1
     * across practices.
     */
    public boolean isFunctionAllowed(int featureId, int functionId) {
        return (_user.getUserTypeId() == 2) || _sessionData.isModuleFeatureFunctionAllowed(1, featureId, functionId);
    }

    /**
     * Checks module 1 for one practice's address id with no user-type bypass. executeGetPractices
     * uses it to filter the fetched practices.
     */
    public boolean isFeatureAllowed(int enterpriseId, int featureId, int functionId) {
        return _sessionData.isMFFAllowedForPractice(enterpriseId, 1, featureId, functionId);
    }

    /**
     * Checks function 1 of the given feature, with the same user type 2 bypass as
     * isFunctionAllowed.
     */
    public boolean isFeatureAllowed(int featureId) {
        return (_user.getUserTypeId() == 2) || _sessionData.isModuleFeatureFunctionAllowed(1, featureId, 1);
    }

    /**
     * Returns false while no queue practice is selected. The owner of that practice passes every
     * check; anyone else needs the session's permission for its address id.
     */
    public boolean isQueueFeatureAllowed(int featureId, int functionId) {
        return (_selectedQueueEnterprise != null) && (_selectedQueueEnterprise.isOwner() || _sessionData.isMFFAllowedForPractice(_selectedQueueEnterprise.getAddressId(), 1, featureId, functionId));
    }

    /**
     * Same rule as isQueueFeatureAllowed, applied to the team practice. addQueue checks feature 3,
     * function 1 here before refreshing the team, and canViewTemplate checks feature 6.
     */
    public boolean isFeatureAllowed(int featureId, int functionId) {
        return (_selectedTeamEnterprise != null) && (_selectedTeamEnterprise.isOwner() || _sessionData.isMFFAllowedForPractice(_selectedTeamEnterprise.getAddressId(), 1, featureId, functionId));
    }

    /**
     * Loads queue parameters for the current practice: policies, notification templates and, on
     * the first call only, the notification lookup lists. The result is reported through
     * notifyQueueResponse as onValueListFetchCompleted.
     */
    public void getValueList(int _languageId) {

        _notifyGetValueList = true;

        _practicesMainViewModelEventListener = _eventListenerList.get(0);
        notifyBusyStateChange(true, _practicesMainViewModelEventListener);
        // Notification lookup lists are loaded only once; later calls just refresh the templates
        final boolean filterTemplates = (_notificationChannels != null);

        _valuesListApi.getQueueParamsEnterpriseTemplates(_languageId, "queueParams", _practice.getAddressId(), filterTemplates,
                new Callback<QueueParamsResponse>() {
            @Override
            public void success(QueueParamsResponse queueParamsResponse, Response response) {
                _queueParamsResponse = queueParamsResponse;
                if (!filterTemplates) {
                    _notificationChannels = queueParamsResponse.notificationChannels;
                    _notificationEvents = queueParamsResponse.notificationEvents;
                    _notificationTargetTypes = queueParamsResponse.notificationTargetTypes;
                    _notificationVariableEventMappings = queueParamsResponse.notificationVariableEventMappings;
                    _notificationTemplateVariables = queueParamsResponse.notificationTemplateVariables;
                    _notificationProductTemplates = queueParamsResponse.notificationProductTemplates;
                }
                // The policies are split again on each successful response, so the walk-in and
                // teleconference lists follow the latest parameters.
                filterPolicyByQueueType();
                // The template list keeps its instance: it is cleared and refilled rather than
                // replaced, so a list taken earlier through getMessagingTemplates shows the new
                // content.
                if (_notificationTemplates == null) {
                    _notificationTemplates = new ArrayList<>();
                }
                else {
                    _notificationTemplates.clear();
                }

                _notificationTemplates.addAll(queueParamsResponse.notificationTemplates);
                notifyQueueResponse();

            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyQueueResponse();
            }
        });
    }

    private List<Queue> _queues = new ArrayList<Queue>(); // queues loaded in _selectedQueueEnterprise.

    /**
     * Filled by filterPolicyByQueueType. The getters hand out these same list instances, which
     * change on the next split.
     */
    List<QueuePolicy> _walkinPolicies = new ArrayList<QueuePolicy>();
    List<QueuePolicy> _teleConferencePolicies  = new ArrayList<QueuePolicy>();

    /**
     * Reports each pending queue result in order: value list, add, update, delete, charge update,
     * then any error. One pass can report several results if several are pending. Each branch
     * clears its own flag and response.
     */
    private void notifyQueueResponse() {
        if (_eventListenerList == null || _eventListenerList.size() == 0) {
            return;
        }

        if(_notifyGetValueList && _queueParamsResponse != null) {
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onValueListFetchCompleted(_queueParamsResponse.getErrorInfo());
            }
            _notifyGetValueList = false;
        }

        if(_notifyAddQueue && _practiceQueueAddResponse != null) {
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onQueueAddCompleted(_practiceQueueAddResponse.getErrorInfo());
            }
            _notifyAddQueue = false;
            _practiceQueueAddResponse = null;
        }

        // An update is reported once both the request flag and the response flag are set. With a
        // null body, listeners receive null error info.
        if(_notifyUpdateQueue && _notifyGetQueuesUpdateResponse) {
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onQueueUpdateCompleted(_practiceQueueAddResponse != null ? _practiceQueueAddResponse.getErrorInfo(): null);
            }
            _notifyUpdateQueue = false;
            _practiceQueueAddResponse = null;
            _notifyGetQueuesUpdateResponse = false;
        }

        // The delete result is read from the shared _baseResponse, which the practice, team and
        // location flows also write.
        if(_notifyDeleteQueue && _baseResponse != null) {
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onQueueDeleteCompleted(_baseResponse.getErrorInfo());
            }
            _notifyDeleteQueue = false;
            _baseResponse = null;
        }
        // Charge updates carry no flag; a stored charge response alone triggers the report.
        if(this._billQueueChargeResponse != null)
        {
            for(PracticesMainViewModelEventListener lst : _eventListenerList)
            {

                this.notifyBusyStateChange(false, lst);
                lst.onManageQueueChargesCompleted(_billQueueChargeResponse.getErrorInfo());
            }

            //reset the response indicator
            _billQueueChargeResponse = null;
        }


        if (_responseException != null) {
            for(PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onError(retrofitErrorToRestClientException(_responseException));
            }
            _responseException = null;
        }
    }

    /**
     * Creates _queue under the selected queue practice and sends the working channel, event,
     * recipient and form preference lists with it. setSelectedQueueEnterprise and setQueue have to
     * run first.
     */
    public void addQueue() {
        _practicesMainViewModelEventListener = _eventListenerList.get(0);
        this.notifyBusyStateChange(true, _practicesMainViewModelEventListener);
        _notifyAddQueue = true;
        PracticeQueueAddRequest request = new PracticeQueueAddRequest();
        // The enterprise id comes from _selectedQueueEnterprise, not from _practice;
        // selectPractice sets both to the same practice.
        _queue.setEnterpriseId(_selectedQueueEnterprise.getAddressId());
        request.setQueue(_queue);
        request.setNotificationQueueChannelConfigurationList(_selectQueueChannelConfiguration);
        request.setNotificationQueueEventConfigurationList(_selectQueueEventConfiguration);
        request.setNotificationRecipients(_notificationRecipientList);
        request.setPracticeQueuePreferences(_queueFormPreferences);
        _userApi.addPracticeQueue(request, new Callback<PracticeQueueAddResponse>() {
            @Override
            public void success(PracticeQueueAddResponse practiceQueueAddResponse, Response response) {
                _practiceQueueAddResponse = practiceQueueAddResponse;
                // _queue is replaced by the server's queue before anything else, so the calls that
                // follow use its assigned id. updateNotificationConfiguration and updateQueueForm
                // both key on that id.
                _queue = _practiceQueueAddResponse.getQueue();
                Util.addQueue(_selectedQueueEnterprise, _queue);
                // The admin practice with the edited practice's address id also gets the queue;
                // only the first such practice is updated.
                if(_sessionData .getAdminPractices() != null && _sessionData .getAdminPractices().size() > 0) {
                    List<Practice> practicesList = _sessionData .getAdminPractices();
                    for (int i = 0; i < practicesList.size(); ++i) {
                        Practice practice = practicesList.get(i);
                        if (practice != null && practice.getAddressId() == _practice.getAddressId()) {
                            Util.addQueue(practice, _queue);
                            break;
                        }
                    }
                }

                // Update the notification configuration from the response

                updateNotificationConfiguration(_practiceQueueAddResponse);
                // Add Queue forms details
                updateQueueForm(practiceQueueAddResponse.practiceQueuePreferences, _practice.getAddressId(), _queue.getId());
                // Insert mode is cleared before notifying, so listeners reacting to
                // onQueueAddCompleted already see an existing queue.
                setQueueInsertMode(false);
                notifyQueueResponse();
                // The team enterprise is the same practice as the queue enterprise
                if (_selectedTeamEnterprise != null && _selectedTeamEnterprise.getAddressId() == _selectedQueueEnterprise.getAddressId()) {
                    // The team practice gets the queue separately only when it is a different
                    // object from the queue practice; when both are the same object, the earlier
                    // addQueue call already covers it.
                    if (_selectedTeamEnterprise != _selectedQueueEnterprise) { //only other case
                        // Add the selected Queue to the team (but only locally)
                        Util.addQueue(_selectedTeamEnterprise, _queue);
                    }
                    // The team refresh runs after the add has been reported, only when the team
                    // practice matches and feature 3, function 1 is allowed there. Its result
                    // arrives separately through onTeamMembersFetchCompleted.
                    if (isFeatureAllowed(3, 1)) {
                        // fetch the team members if the feature is allowed
                        executeGetTeam();
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                notifyQueueResponse();
            }
        });

    }

    /**
     * Sends the working copy of _queue. The server's queue is then applied with copyFrom or
     * Util.copyQueue to _queue, to the queue practice's entry, to the user's matching practice and
     * to the session's matching admin practice.
     */
    public void updateQueue() {
        _practicesMainViewModelEventListener = _eventListenerList.get(0);
        this.notifyBusyStateChange(true, _practicesMainViewModelEventListener);
        _notifyUpdateQueue = true;
        PracticeQueueAddRequest request = new PracticeQueueAddRequest();
        request.setQueue(_queue);
        request.setNotificationQueueChannelConfigurationList(_selectQueueChannelConfiguration);
        request.setNotificationQueueEventConfigurationList(_selectQueueEventConfiguration);
        request.setNotificationRecipients(_notificationRecipientList);
        request.setPracticeQueuePreferences(_queueFormPreferences);

        _userApi.updatePracticeQueue(request, new Callback<PracticeQueueAddResponse>() {
            @Override
            public void success(PracticeQueueAddResponse practiceQueueAddResponse, Response response) {

                // A null body skips all local updates but still reports completion, with null
                // error info.
                if(practiceQueueAddResponse != null) {
                    _practiceQueueAddResponse = practiceQueueAddResponse;
                    Queue queue = _practiceQueueAddResponse.getQueue();
                    _queue.copyFrom(queue);

                    // First update in the enterprise
                    for (Queue q : _selectedQueueEnterprise.getQueues()) {
                        // Only the first queue with the same id in the queue practice is
                        // refreshed.
                        if (q.getId() == _queue.getId()) {
                            q.copyFrom(_queue);
                            break;
                        }
                    }

                    // Second: the user's practices
                    List<Practice> practicesList = _user.getPractices();
                    // The user's copy and the admin copy are matched on _practice's address id, so
                    // _practice and the queue practice must be the same practice for these updates
                    // to land.
                    for (int j = 0; j < practicesList.size(); ++j) {
                        Practice prac = practicesList.get(j);
                        if (prac != null && prac.getAddressId() == _practice.getAddressId()) {
                            Util.copyQueue(prac, queue);
                            break;  //break out of the enterprise loop
                        }
                    }

                    // Third: the session's admin practices
                    if (_sessionData.getAdminPractices() != null && _sessionData.getAdminPractices().size() > 0) {
                        List<Practice> adminPracticesList = _sessionData.getAdminPractices();
                        for (int k2 = 0; k2 < adminPracticesList.size(); ++k2) {
                            Practice prac2 = adminPracticesList.get(k2);
                            if (prac2 != null && prac2.getAddressId() == _practice.getAddressId()) {
                                Util.copyQueue(prac2, queue);
                                break;    //break out of enterprise loop
                            }
                        }
                    }

                    // Update Queue form details
                    updateQueueForm(practiceQueueAddResponse.practiceQueuePreferences, _practice.getAddressId(), _queue.getId());

                }
                // Runs only when the response body is present.
                if (practiceQueueAddResponse != null)
                    updateNotificationConfiguration(practiceQueueAddResponse);
                // Set after the local updates so that notifyQueueResponse's update branch can
                // fire. A failure leaves it unset, so only the error is reported.
                _notifyGetQueuesUpdateResponse = true;
                notifyQueueResponse();

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                notifyQueueResponse();
            }
        });

    }

    /**
     * Deletes a queue of the selected queue practice. On success the queue is removed from _queues
     * and, when the team practice has the same address id, from the team practice too.
     */
    public void deleteQueue(final int queueId) {
        _practicesMainViewModelEventListener = _eventListenerList.get(0);
        this.notifyBusyStateChange(true, _practicesMainViewModelEventListener);
        _notifyDeleteQueue = true;


        _userApi.deletePracticeQueue(queueId, _selectedQueueEnterprise.getAddressId(), _user.getUserId(), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                _baseResponse = baseResponse;
                Util.removeQueue(_queues, queueId);
                if (_selectedTeamEnterprise != null && _selectedTeamEnterprise.getAddressId() == _selectedQueueEnterprise.getAddressId()) {
                    Util.removeQueue(_selectedTeamEnterprise, queueId);

                }
                notifyQueueResponse();


            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                notifyQueueResponse();
            }
        });
    }

    /**
     * Rebuilds both policy lists from the last queue parameters. Queue type 1 goes to walk-in and
     * every other type to teleconference. Example: types [1, 2, 1, 3] give two walk-in and two
     * teleconference policies. Without a response, both lists keep their content.
     */
    public void filterPolicyByQueueType() {
        if(_queueParamsResponse != null && _queueParamsResponse.queuePolicies != null) {
            _walkinPolicies.clear();
            _teleConferencePolicies.clear();
            for(QueuePolicy policy : _queueParamsResponse.queuePolicies) {
                if(policy.getQueueType() == 1) { //walkin
                    _walkinPolicies.add(policy);
                }else {
                    _teleConferencePolicies.add(policy);
                }
            }
        }
    }

    public List<Queue> getQueues() {
        return _queues;
    }

    public boolean isQueueInsertMode() {
        return _queueinsertMode;
    }

    public void setQueueInsertMode(boolean mode) {
        this._queueinsertMode = mode;
    }

    /**
     * Records the queue practice and makes sure both preference lists exist. It then reloads the
     * practice-level list from the practice list response, which must already be loaded for
     * anything to be copied. The queue-level list is only created here, not filled.
     */
    public void setSelectedQueueEnterprise( Practice selectedQueueEnterprise ) {
        this._selectedQueueEnterprise = selectedQueueEnterprise;
        if(_practiceFormPreferences == null ) {
            _practiceFormPreferences = new ArrayList<PracticeQueuePreference>();
        }
        if(_queueFormPreferences == null) {
            _queueFormPreferences = new ArrayList<PracticeQueuePreference>();
        }
        copyQueuePreferences(2);
    }

    /**
     * The only queue accessor here that tolerates a missing queue; it returns an empty name.
     */
    public String getQueueName() {
        return (_queue == null) ? "" : _queue.getName();
    }

    public void setQueueName(String queueName) {
        this._queue.setName(queueName);
    }

    /**
     * From here on, the queue accessors use _queue without a null check, so setQueue must have
     * selected a queue first.
     */
    public int getWalkinPolicyId() {
        return _queue.getWalkinPolicyId();
    }

    public void setWalkinPolicyId(int walkinPolicyId ) {
        _queue.setWalkinPolicyId(walkinPolicyId);
    }

    public int getVideoConferencePolicyId() {
        return _queue.getVideoConferencePolicyId();
    }

    public void setVideoConferencePolicyId(int videoConferencePolicyId ) {
        _queue.setVideoConferencePolicyId(videoConferencePolicyId);
    }

    public int getTypicalConsultationDuration() {
        return _queue.getTypicalConsultationDuration();
    }

    public void setTypicalConsultationDuration(int typicalConsultationDuration) {
        _queue.setTypicalConsultationDuration(typicalConsultationDuration);
    }

    public int getMinConsultationDuration() {
        return _queue.getMinConsultationDuration();
    }

    public void setMinConsultationDuration(int minConsultationDuration) {
        _queue.setMinConsultationDuration(minConsultationDuration);
    }

    public int getBookingPolicyId() {
        return _queue.getBookingPolicyId();
    }

    public void setBookingPolicyId(int bookingPolicyId) {
        _queue.setBookingPolicyId(bookingPolicyId);
    }

    public int getNoShowHandlingPolicyId() {
        return _queue.getNoShowHandlingPolicyId();
    }

    public void setNoShowHandlingPolicyId(int autoCancel) {
        _queue.setNoShowHandlingPolicyId(autoCancel);
    }

    public boolean isWaitingListing() {
        return _queue.isWaitListingEnabled();
    }

    public void setWaitingListing(boolean waitingListing) {
        _queue.setWaitListingEnabled (waitingListing);
    }

    public int getAutoCancelDuration() {
        return this._queue.getAutoCancelDuration();
    }

    public void setAutoCancelDuration(int autoCancelDuration ) {
        this._queue.setAutoCancelDuration(autoCancelDuration);
    }

    public List<QueuePolicy> getTeleConferencePolicies() {
        return _teleConferencePolicies;
    }

    public List<QueuePolicy> getWalkinPolicies() {
        return  _walkinPolicies;
    }

    /**
     * Delegates to the user. This listener is called through notifyPracticeChanged after the
     * practice fetch, add, update and delete.
     */
    public void setPracticeChangeListener(User.PracticeChangeListener practiceChangeListener) {
        _user.setPracticeChangeListener(practiceChangeListener);
    }

    /**
     * Replaces the list that deleteQueue prunes and getQueues returns.
     */
    public void setQueues(List<Queue> queues) {
        this._queues = queues;
    }

    /**
     * Fetches the team practice's members, roles and role assignments. Members are stored on
     * _practice, while the request uses _selectedTeamEnterprise's address id; selectPractice sets
     * both to the same practice.
     */
    public void executeGetTeam() {
        // Unlike most requests, this one accepts an empty listener list and then keeps the
        // previous busy target.
        if (_eventListenerList != null && _eventListenerList.size() > 0 ) {
            _practicesMainViewModelEventListener = _eventListenerList.get(0);
        }
        this.notifyBusyStateChange(true, _practicesMainViewModelEventListener);
        _notifyGetTeamMembers = true;
        // fetch the team of the selected team enterprise (by its address id)
        _userApi.getTeams(_selectedTeamEnterprise.getAddressId(), true,  new Callback<TeamsResponse>() {
            @Override
            public void success(TeamsResponse teamsResponse, Response response) {
                _teamsResponse = teamsResponse;
                _practice.setTeamMembers(_teamsResponse.getMembers());
                _roles = _teamsResponse.getRoles();
                _userRoles = _teamsResponse.getUserRoles();
                // Null role lists become empty lists, so the role getters and executeAssignRoles
                // can iterate without null checks.
                if (_roles == null) {
                    _roles = new ArrayList<Role>();
                }
                if (_userRoles == null) {
                    _userRoles = new ArrayList<UserRole>();
                }
                // The lookup is rebuilt from the new members before notifying, so isMyTeamMember
                // is current when listeners react.
                buildMyTeamMembersLookup();
                notifyTeamResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                notifyTeamResponse();
            }
        });

    }

    /**
     * Handles every team-screen result in order: fetch, roles, search, add, delete, role and queue
     * assignment, then errors. The remembered busy listener is released first. The PDF form
     * requests also report here but have no branch of their own, so their success only releases
     * the busy state.
     */
    private void notifyTeamResponse() {
        if (_eventListenerList == null || _eventListenerList.size() == 0) {
            return;
        }

        this.notifyBusyStateChange(false, _practicesMainViewModelEventListener);
        if (_notifyGetTeamMembers && _teamsResponse != null) {
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onTeamMembersFetchCompleted(_teamsResponse.getErrorInfo());
            }
            _notifyGetTeamMembers = false;
        }


        if (_notifyGetRoles && _roleResponse != null) {
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onGetRolesCompleted(_roleResponse.getErrorInfo());
            }
            _notifyGetRoles = false;
            _roleResponse = null;
        }

        if (_notifyMemberSearch && _searchResponse != null) {
            this.notifyBusyStateChange(false, _practicesMainViewModelEventListener);
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onSearchCompleted(_searchResponse.getErrorInfo());
            }
            _notifyMemberSearch = false;
        }

        if (_notifyAddTeam && _teamMemberAddResponse != null) {
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onAddTeamCompleted(_teamMemberAddResponse.getErrorInfo());
            }
            _teamMemberAddResponse = null;
            _notifyAddTeam = false;
        }

        // Add and delete share _teamMemberAddResponse. The add branch runs first and clears it, so
        // a pending delete is reported only when no add is pending.
        if (_notifyDeleteTeam && _teamMemberAddResponse != null) {
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onDeleteTeamCompleted(_teamMemberAddResponse.getErrorInfo());
            }
            _teamMemberAddResponse = null;
            _notifyDeleteTeam = false;
        }
        // Role and queue assignment both read _baseResponse. The first pending one of the two
        // consumes it.
        if(_notifyAssignRoles && _baseResponse != null) {
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onAssignRolesCompleted(_baseResponse.getErrorInfo());
            }
            _notifyAssignRoles = false;
            _baseResponse = null;
        }


        if(_notifyAssignQueues && _baseResponse != null) {
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onAssignQueuesCompleted(_baseResponse.getErrorInfo());
            }
            _notifyAssignQueues = false;
            _baseResponse = null;
        }


        if (_responseException != null) {
            for (PracticesMainViewModelEventListener lst : _eventListenerList) {
                this.notifyBusyStateChange(false, lst);
                lst.onError(this.retrofitErrorToRestClientException(_responseException));
            }
            _responseException = null;
        }
    }

    /**
     * Member whose roles and queues are being edited. executeAssignRoles, executeAssignQueues,
     * getAssignedRoleIds and getAssignedQueuePositions all read it, so setMemberId must come
     * first.
     */
    private int _memberId;

    /**
     * Method to get the roles of the selected team enterprise
     */
    public void executeGetRoles() {

        notifyBusyStateChange(true, _practicesMainViewModelEventListener = _eventListenerList.get(0));

        _notifyGetRoles = true;

        // Roles are requested for the team practice and the current user. A null body becomes
        // empty lists, so the getters need no null checks.
        _userApi.getRoles(_selectedTeamEnterprise.getAddressId(), _user.getUserId(), new Callback<RoleResponse>() {

            @Override
            public void success(RoleResponse response, Response arg1) {

                _roleResponse = response;

                if (_roleResponse != null) {
                    _roles = _roleResponse.getRoles();
                    _userRoles = _roleResponse.getUserRoles();
                } else {
                    _roles = new ArrayList<Role>();
                    _userRoles = new ArrayList<UserRole>();
                }

                notifyTeamResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {

                _responseException = retrofitError;

                notifyTeamResponse();
            }
        });
    }

    /**
     * Method to search users that can be added as team members
     *
     * @param searchQuery the text to search for
     */
    public void executeSearch(final String searchQuery) {

        notifyBusyStateChange(true, _practicesMainViewModelEventListener = _eventListenerList.get(0));

        _notifyMemberSearch = true;

        _searchApi.searchProfileUser(searchQuery, "teamMember", new Callback<SearchResponseUser>() {

            @Override
            public void success(SearchResponseUser response, Response arg1) {

                _searchResponse = response;
                // Keeps the raw result list; filterSearch and addTeamMember work from it until the
                // next search replaces it.
                _searchResult = response.results;

                notifyTeamResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {

                _responseException = retrofitError;

                notifyTeamResponse();
            }
        });
    }

    /**
     * Method to add a team member
     *
     * @param memberUserId the user id of the member to add
     * @param mode         1 adds the member to the selected enterprise, any other value adds without enterprise
     */
    public void addTeamMember(final int memberUserId, final int mode) {

        notifyBusyStateChange(true, _practicesMainViewModelEventListener = _eventListenerList.get(0));

        _notifyAddTeam = true;

        TeamMemberAddRequest teamMemberAddRequest = new TeamMemberAddRequest();

        TeamMember teamMember = new TeamMember();
        teamMember.setMemberUserId(memberUserId);
        teamMember.setOwnerUserId(_user.getUserId());

        // Mode 1 sends the team practice's id with mode 1. Any other value, for example 0 or 2,
        // sends practice id 0 with mode 2.
        if (mode == 1) {
            teamMember.setPracticeId(_selectedTeamEnterprise.getAddressId());
            teamMember.setMode(1);
        } else {
            teamMember.setPracticeId(0);
            teamMember.setMode(2);
        }

        teamMemberAddRequest.setMember(teamMember);

        _userApi.addTeamMember(teamMemberAddRequest, new Callback<TeamMemberAddResponse>() {

            @Override
            public void success(TeamMemberAddResponse response, Response arg1) {

                _teamMemberAddResponse = response;

                // Move the added user from the search result into my team
                if (_searchResult != null) {
                    // Only a user present in the last search result can be added locally. The
                    // membership check uses the lookup as it stood before this loop; it is rebuilt
                    // just after.
                    for (User user : _searchResult) {
                        if (user.getUserId() == memberUserId && !isMyTeamMember(memberUserId))
                            _practice.getTeamMembers().add(user);
                    }
                }

                buildMyTeamMembersLookup();

                notifyTeamResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {

                _responseException = retrofitError;

                notifyTeamResponse();
            }
        });
    }

    /**
     * Method to remove a team member from the selected enterprise
     *
     * @param memberUserId the user id of the member to remove
     */
    public void deleteTeamMember(final int memberUserId) {

        // Removal goes through the same addTeamMember endpoint, with mode 3 and the team
        // practice's id.
        notifyBusyStateChange(true, _practicesMainViewModelEventListener = _eventListenerList.get(0));

        _notifyDeleteTeam = true;

        TeamMemberAddRequest teamMemberAddRequest = new TeamMemberAddRequest();

        TeamMember teamMember = new TeamMember();
        teamMember.setMemberUserId(memberUserId);
        teamMember.setPracticeId(_selectedTeamEnterprise.getAddressId());
        teamMember.setMode(3);

        teamMemberAddRequest.setMember(teamMember);

        _userApi.addTeamMember(teamMemberAddRequest, new Callback<TeamMemberAddResponse>() {

            @Override
            public void success(TeamMemberAddResponse response, Response arg1) {

                _teamMemberAddResponse = response;

                List<User> teamMembers = _practice.getTeamMembers();
                for (User user : teamMembers) {
                    if (user.getUserId() == memberUserId) {
                        // Breaking right after remove is needed: continuing a for-each over a
                        // fail-fast list after a structural removal throws
                        // ConcurrentModificationException. Only the first member with the id is
                        // removed.
                        teamMembers.remove(user);
                        break;
                    }
                }

                buildMyTeamMembersLookup();

                notifyTeamResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {

                _responseException = retrofitError;

                notifyTeamResponse();
            }
        });
    }

    /**
     * Method to get my team
     *
     * @return {@link List<User>}
     */

    public List<User> getTeamsMembers() {
        return _practice.getTeamMembers();
    }

    public boolean isSearchTeam() {
        return _searchTeam;
    }

    public void setSearchTeam(boolean searchTeam) {
        this._searchTeam = searchTeam;
    }

    /**
     * Method to set member id used in role request
     *
     * @param memberId helps to identify the user in request sent to the server
     */
    public void setMemberId(int memberId) {
        _memberId = memberId;
    }

    /**
     * Method to build my team lookup every time the team is modified
     *
     */
    public void buildMyTeamMembersLookup() {
        // TreeSet keeps the ids unique. The set is cleared and refilled from _practice's members,
        // skipping null entries, and has to be rebuilt after every change to that member list.
        if (_myTeamMembersUserIds == null)
            _myTeamMembersUserIds = new TreeSet<Integer>();

        _myTeamMembersUserIds.clear();

        for (BaseUser user : _practice.getTeamMembers())
            if (user != null)
                _myTeamMembersUserIds.add(user.getUserId());
    }

    /**
     * Method to identify whether a user is a member of my team
     *
     * @param userId the user id to check
     */
    public boolean isMyTeamMember(int userId) {
        // Returns false before the lookup has been built, for example before any practice is set.
        return _myTeamMembersUserIds != null
                && _myTeamMembersUserIds.contains(userId);
    }

    /**
     * Filters the last search result locally. A user matches when the text is a case-insensitive
     * prefix of the first, middle or last name or of any speciality, or when it occurs anywhere in
     * the mobile number. Example: "ra" keeps a user whose first name starts with "Ra" or who has
     * the speciality "Radiology", and "765" keeps mobile 9876543210.
     */
    public List<User> filterSearch(String s) {
        List<User> searchResult = getResult();
        // Before any search has loaded, the filter returns an empty list.
        if (searchResult == null)
            return Collections.emptyList();

        // We don't do a search filter if we dont get a valid search result from server
        List<User> filter = new ArrayList<User>();
        for (User user : searchResult) {
            if (user == null)
                continue;

            // regionMatches with ignoreCase compares s with the first s.length() characters. An
            // empty s matches every non-null user, and a name shorter than s never matches.
            boolean isValid = user.getFirstName().regionMatches(true, 0, s, 0,
                    s.length());
            if (!isValid) {
                isValid = user.getMiddleName().regionMatches(true, 0, s, 0,
                        s.length());
                if (!isValid) {
                    isValid = user.getLastName().regionMatches(true, 0, s, 0,
                            s.length());
                    if (!isValid) {
                        // The mobile test uses contains, which is case-sensitive and matches
                        // anywhere, unlike the name tests, which match only at the start.
                        String mobile = getMobileNumber(user);
                        isValid = mobile.contains(s);
                        if (!isValid) {
                            Set<String> speciality = getSpeciality(user);
                            isValid = matchSpeciality(speciality, s);

                            if (!isValid)
                                continue;
                        }
                    }
                }
            }

            filter.add(user);
        }

        return filter;
    }

    /**
     * Method to get the first mobile number of a user
     *
     * @param user the subscriber to check
     * @return the mobile number, or an empty string if there is none
     */
    public String getMobileNumber(BaseUser user) {
        // Takes the first value of the mobile number field. A missing field, a null value or an
        // empty value all give an empty string.
        String mobile = null;
        Field mobileField = user.lookupField(Field.FIELD_ID_MOBILE_NUMBER);
        if (mobileField != null) {
            mobile = mobileField.getFirst();
        }

        if (mobile == null || mobile.length() == 0)
            return "";

        return mobile;
    }

    /**
     * Method to get the specialities of a user
     *
     * @param user the subscriber to check
     */
    public Set<String> getSpeciality(BaseUser user) {
        // Returns the field's value set, or an empty set when the user has no specialities field.
        Field specialityField = user.lookupField(Field.FIELD_ID_SPECIALITIES);
        if (specialityField != null) {
            return specialityField.getValues();
        }

        return Collections.emptySet();
    }

    /**
     * Prefix match, ignoring case, against each speciality. An empty set gives false.
     */
    private boolean matchSpeciality(Set<String> speciality, String filter) {
        for (String s : speciality)
            if (s.regionMatches(true, 0, filter, 0, filter.length()))
                return true;

        return false;
    }

    /**
     * Method to assign roles
     *
     * @param assignedRoleIds   reflect the selections as dictated by the user
     * @param unassignedRoleIds the roles to remove from the user
     */
    public void executeAssignRoles(final List<Integer> assignedRoleIds,
                                   final List<Integer> unassignedRoleIds) {

        // Sends the assigned and unassigned role ids for _memberId in the team practice. Both
        // lists are passed through as the caller built them.
        notifyBusyStateChange(true, _practicesMainViewModelEventListener = _eventListenerList.get(0));

        _notifyAssignRoles = true;

        AssignRoleRequest assignRoleRequest = new AssignRoleRequest();

        UserRole userRole = new UserRole();
        userRole.setUserId(_memberId);
        userRole.setEnterpriseId(_selectedTeamEnterprise.getAddressId());

        userRole.setAssignedRoles(assignedRoleIds);
        userRole.setUnassignedRoles(unassignedRoleIds);

        assignRoleRequest.setUserRole(userRole);

        _userApi.assignRoles(assignRoleRequest, new Callback<AssignRoleResponse>() {

            @Override
            public void success(AssignRoleResponse response, Response arg1) {

                _baseResponse = response;

                List<User> teamMembers;

                // Remove any prior user role instance
                {
                    UserRole assignedUserRole = null;
                    // Drops the member's previous role entry before the response's entry is added,
                    // so this path keeps one entry per member. _userRoles must be non-null, as
                    // executeGetTeam and executeGetRoles leave it.
                    for (UserRole userRole : _userRoles) {
                        if (userRole.getUserId() == _memberId) {
                            assignedUserRole = userRole;
                            break;
                        }
                    }

                    _userRoles.remove(assignedUserRole);
                }

                // If the update was a success, cache the updated content
                if (response != null)
                    do {
                        // Update the user role list
                        _userRoles.add(response.userRole);

                        // Or find the user object in my team
                        teamMembers = _practice
                                .getTeamMembers();

                        // The do { } while (false) block gives break a way out. Without a team
                        // list or a returned user, the member update is skipped but the new role
                        // entry stays added.
                        if (teamMembers == null || response.user == null)
                            break;

                        // The returned user data is applied with copy to the matching member
                        // object in the team list, so screens holding that member see it.
                        for (BaseUser user : teamMembers) {
                            if (user.getUserId() == response.user.getUserId()) {
                                user.copy(response.user);
                                break;
                            }
                        }

                    } while (false);

                notifyTeamResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {

                _responseException = retrofitError;

                notifyTeamResponse();
            }
        });
    }

    /**
     * Method to getResult
     *
     * @return {@link List<User>}
     */
    public List<User> getResult() {
        return (_searchResult == null ? null : _searchResult);
    }

    /**
     * Method to setRoles
     *
     * @param roles the available roles
     */
    public void setRoles(List<Role> roles) {
        _roles = roles;
    }

    /**
     * Method to getRoles
     *
     * @return the available roles, never null
     */
    public List<Role> getRoles() {
        return (_roles == null ? Collections.<Role>emptyList() : _roles);
    }

    /**
     * Method to get roleIds
     *
     * @return {@link List<Integer> roleIds}
     */
    public List<Integer> getAssignedRoleIds() {
        // Returns the assigned role ids of _memberId from the first matching entry, or an empty
        // list.
        if (_userRoles == null || _userRoles.size() == 0)
            return Collections.emptyList();

        for (UserRole userRole : _userRoles)
            if (userRole.getUserId() == _memberId)
                return userRole.getAssignedRoles();

        return Collections.emptyList();
    }

    /**
     * Method to get the positions of the assigned roles in the role list
     *
     * @return {@link List<Integer> rolePositions}
     */
    public List<Integer> getAssignedRolePositions() {

        // Maps each assigned role id to its index in _roles. Example: roles with ids [5, 8, 9] and
        // assigned ids [9, 7] give [2, -1].
        List<Integer> roleIds = getAssignedRoleIds();

        if (roleIds == null || roleIds.size() == 0)
            return Collections.emptyList();

        List<Integer> rolePositions = new ArrayList<Integer>();
        for (Integer roleId : roleIds)
            rolePositions.add(findRolePosition(roleId));

        return rolePositions;
    }

    /**
     * Returns -1 when the roles were never loaded or the id is not among them.
     */
    private int findRolePosition(int roleId) {

        if (_roles == null)
            return -1;

        int position = 0;
        for (Role role : _roles) {
            if (role.getRoleId() == roleId)
                return position;

            ++position;
        }

        return -1;
    }

    /**
     * Method to get user assigned queue positions
     *
     * @return {@link long[] queuePositions}
     */
    public long[] getAssignedQueuePositions() {

        // Finds the positions, within the team practice's admin queues, of the queues held by
        // _memberId's copy of that practice. The screen uses these positions to preselect them.
        List<User> teamMembers = _practice.getTeamMembers();

        // A single -1 entry means no positions are known: no team, no practices, no team practice,
        // no matching member, or a member without that practice or without a queue list.
        if (teamMembers == null || teamMembers.size() == 0 ||
                _practices == null || _practices.size() == 0 || _selectedTeamEnterprise == null)
            return new long[]{-1L};

        for (User teamMember : teamMembers) {
            if (teamMember.getUserId() != _memberId)
                continue;

            // Return the referenced team member address id
            Practice myTeamEnterprise =
                    Util.findPractice(teamMember, _selectedTeamEnterprise.getAddressId());

            if (myTeamEnterprise == null)
                return new long[]{-1L};

            // Team enterprise queues for the referenced team member
            List<Queue> myTeamEnterpriseQueues = myTeamEnterprise.getQueues();

            // Available admin queues for the enterprise
            List<Queue> queues = Util.getAdminQueues(_selectedTeamEnterprise);

            if (myTeamEnterpriseQueues == null)
                return new long[]{-1L};

            int assignedQueuePositions = 0;
            // Sized for the member's queues and trimmed at the end, because only queues that are
            // also admin queues of the team practice get a position.
            long[] queuePositions = new long[myTeamEnterpriseQueues.size()];

            long position = 0;
            for (Queue queue : queues) {

                for (Queue myTeamEnterpriseQueue : myTeamEnterpriseQueues) {
                    if (myTeamEnterpriseQueue.getId() == queue.getId()) {
                        // Example: admin queues with ids [10, 20, 30] and member queues [30, 10]
                        // fill positions 0 and 2, so the result is [0, 2].
                        queuePositions[assignedQueuePositions++] = position;
                        break;
                    }
                }

                ++position;
            }

            return Arrays.copyOf(queuePositions, assignedQueuePositions);

        } // End for all team members

        return new long[]{-1L};
    }

    /**
     * Method to assign queues
     *
     * @param selectedQueuePositions the queue positions selected
     */
    public void executeAssignQueues(final long[] selectedQueuePositions) {

        notifyBusyStateChange(true, _practicesMainViewModelEventListener = _eventListenerList.get(0));

        _notifyAssignQueues = true;

        // Which queues were assigned
        final List<Integer> assignedQueueIds =
                new ArrayList<Integer>(selectedQueuePositions.length);

        // Get the available queues and fill the unassigned queues and then remove
        // each of the assigned
        List<Queue> queues = Util.getAdminQueues(_selectedTeamEnterprise);

        // Every admin queue starts as unassigned; each valid selected position then moves its id
        // to the assigned list.
        int queueCount = queues.size();

        // Let us first assume before removing that the users has no queues
        // allocated
        List<Integer> unassignedQueueIds = new ArrayList<Integer>(queueCount);

        for (Queue queue : queues)
            unassignedQueueIds.add(queue.getId());

        // Positions outside 0 to queueCount - 1 are ignored. Example: queue ids [10, 20, 30] with
        // positions [0, 2, 5] give assigned [10, 30] and unassigned [20].
        for (long selectedQueuePosition : selectedQueuePositions) {

            if (selectedQueuePosition >= 0 && selectedQueuePosition < queueCount) {
                Queue queue = queues.get((int) selectedQueuePosition);
                int queueId = queue.getId();

                assignedQueueIds.add(queueId);
                // Integer.valueOf makes remove drop the queue id by value; remove(int) would treat
                // the id as an index.
                unassignedQueueIds.remove(Integer.valueOf(queueId));
            }
        }

        // Compose and dispatch request
        AssignQueueRequest assignQueueRequest = new AssignQueueRequest();

        UserQueue userQueue = new UserQueue();

        userQueue.setUserId(_memberId);
        userQueue.setEnterpriseId(_selectedTeamEnterprise.getAddressId());
        userQueue.setAssignedQueues(assignedQueueIds);
        userQueue.setUnassignedQueues(unassignedQueueIds);

        assignQueueRequest.setUserQueue(userQueue);

        _userApi.assignQueue(assignQueueRequest, new Callback<BaseResponse>() {

            @Override
            public void success(BaseResponse response, Response arg1) {

                _baseResponse = response;

                User memberUser = null;
                for (User user : _practice.getTeamMembers()) {
                    if (user.getUserId() == _memberId) {
                        memberUser = user;
                        break;
                    }
                }

                // A member who is no longer in the team is reported without updating any cached
                // practice.
                if (memberUser == null) {
                    notifyTeamResponse();
                    return;
                }

                // If the update was a success, cache the updated content in all relevant places
                updateQueueAssignment(memberUser, assignedQueueIds);

                // When the edited member is the signed-in user, the user's own practice copy gets
                // the same queues.
                if (_memberId == _user.getUserId())
                    updateQueueAssignment(_user, assignedQueueIds);

                notifyTeamResponse();
            }

            @Override
            public void failure(RetrofitError aRetrofitError) {

                _responseException = aRetrofitError;

                notifyTeamResponse();
            }
        });
    }

    /**
     * Method to get selected user enterprise
     *
     * @return {@link Practice}
     */
    public Practice getSelectedTeamEnterprise() {
        return _selectedTeamEnterprise;
    }

    /**
     * Method to set the current user selected enterprise
     *
     * @param selectedTeamEnterprise the selected user enterprise
     */
    public void setSelectedTeamEnterprise(Practice selectedTeamEnterprise) {
        _selectedTeamEnterprise = selectedTeamEnterprise;
    }

    /**
     * Method to set wifi ssid
     *
     * @param wiFiSSID
     */
    public void setWiFiSSID(String wiFiSSID) {
        _practice.setWiFiSSID(wiFiSSID);
    }

    /**
     * Method to get wifi ssid
     *
     * @return the wifi ssid of the practice
     */
    public String getWiFiSSID() {
        return _practice.getWiFiSSID();
    }

    /**
     * Method to identify if current user is palm power
     *
     * @return boolean
     */
    public boolean isZalsaVioAdministrator() {

        // User type 1 is the type that canAddMessagingTemplate and canViewTemplate require for
        // template levels other than 2.
        return _user != null && _user.getUserTypeId() == 1;
    }

    // MARK: Queue display

    public int getDisplayTypeId() {
        return _queue.getDisplayTypeId();
    }

    public void setDisplayTypeId(int displayTypeId) {
        _queue.setDisplayTypeId(displayTypeId);
    }

    // MARK: Patient detail page

    /**
     * Method to get the rule whether the user or tv screen will display in the patient detail
     * page
     *
     * @return the display mode
     */
    public int getPatientDetailViewUser() {
        return _queue.getPatientDetailViewUser();
    }

    /**
     * Method to update the queue's display
     *
     * @param displayPatientDetailMode
     */
    public void setPatientDetailViewUser(int displayPatientDetailMode) {
        _queue.setPatientDetailViewUser(displayPatientDetailMode);
    }

    /**
     * Method to get the rule whether the user or tv screen will display in the patient detail
     * page
     *
     * @return the display mode
     */
    public int getPatientDetailViewTvScreen() {
        return _queue.getPatientDetailViewTvScreen();
    }

    /**
     * Method to update the queue's display
     *
     * @param displayPatientDetailMode
     */
    public void setPatientDetailViewTvScreen(int displayPatientDetailMode) {
        _queue.setPatientDetailViewTvScreen(displayPatientDetailMode);
    }

    /**
     * Method to helps to determine if messaging template can be added
     *
     * @return {@link boolean}
     */
    public boolean canAddMessagingTemplate(int templateLevel) {

        // Level 2 needs a valid session and module 1, feature 6, function 2 for the current
        // practice. Any other level needs a valid session and user type 1.
        if (templateLevel == 2) {
            if (_sessionData == null || !_sessionData.isInstanceStateValid())
                return false;

            return _sessionData.isMFFAllowedForPractice(_practice.getAddressId(), 1, 6, 2);
        } else {
            return _sessionData != null && _sessionData.isInstanceStateValid()
                    && _sessionData.getUser().getUserTypeId() == 1;
        }
    }

    /**
     * Returns the live list. executeGetMessagingTemplates replaces it with another instance, so a
     * list taken earlier stops receiving updates.
     */
    public List<NotificationTemplate> getMessagingTemplates() {
        return _notificationTemplates;
    }

    /**
     * Method to executeGetMessagingTemplates
     */
    public void executeGetMessagingTemplates(int templateLevel) {

        // The busy state and the results go only to the template listener.
        notifyBusyStateChange(true, _notificationTemplateEventListener);

        // Only the templates are requested once the full notification details are cached
        final String filter =
                (_notificationChannels != null && _notificationChannels.size() > 0 ?
                "templates" : "");

        Callback<NotificationTemplateListResponse> cb = new Callback<NotificationTemplateListResponse>() {
            @Override
            public void success(NotificationTemplateListResponse response, Response response2) {

                _notificationTemplateListResponse = response;

                // The old list is cleared before the response replaces it, so a list taken earlier
                // through getMessagingTemplates ends up empty.
                if (_notificationTemplates != null)
                    _notificationTemplates.clear();

                if (response != null) {

                    // Notification templates for practice or for admin
                    _notificationTemplates = response.notificationTemplates;

                    // The lookup lists are replaced only when the request asked for everything; a
                    // templates-only reply keeps the cached ones.
                    if (filter.isEmpty()) {
                        // Complete details for notification
                        _notificationChannels = response.notificationChannels;
                        _notificationEvents = response.notificationEvents;
                        _notificationTargetTypes = response.notificationTargetTypes;
                        _notificationTemplateVariables = response.notificationTemplateVariables;
                        _notificationVariableEventMappings = response.notificationVariableEventMappings;
                        _notificationProductTemplates = response.notificationProductTemplates;
                    }
                }

                notifyNotificationTemplatesResponse();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                _responseException = retrofitError;
                notifyNotificationTemplatesResponse();
            }
        };

        // Query order: practice address id, template level, filter text, then the constant 1 sent
        // with every call.
        _notificationApi.getNotificationTemplates(_practice.getAddressId(), templateLevel, filter, 1, cb);
    }

    public List <NotificationEvent> getNotificationEvents()
    {
        return _notificationEvents == null? Collections.emptyList(): _notificationEvents;
    }

    /**
     * Pairs each target type with each channel. Example: target types [A, B] and channels [X, Y,
     * Z] give A-X, A-Y, A-Z, B-X, B-Y, B-Z. Once built, the same list is returned even if the
     * lookup lists are later reloaded.
     */
    public List<NotificationChannelTargetTypePair> getChannelTargetTypePair()
    {
        if (_notificationChannels == null || _notificationTargetTypes == null)
        {
            return Collections.emptyList();
        }
    
        if (_channelTargetTypePairs == null)
        {
            _channelTargetTypePairs = new ArrayList <>();
        }
    
        if (_channelTargetTypePairs.size() > 0)
        {
            return _channelTargetTypePairs;
        }
    
        for (NotificationTargetType notificationTargetType: _notificationTargetTypes)
        {
            for (NotificationChannel channel: _notificationChannels)
            {
                NotificationChannelTargetTypePair pair = new NotificationChannelTargetTypePair();
            
                pair.channel = channel;
                pair.targetType = notificationTargetType;
            
                _channelTargetTypePairs.add(pair);
            }
        }
    
        return _channelTargetTypePairs;
    }

    public NotificationTemplate getEditNotificationTemplate()
    {
        return _editNotificationTemplate;
    }

    public void setEditNotificationTemplate(NotificationTemplate notificationTemplate,
                                            boolean insert,
                                            int notificationTemplateLevel)
    {
        // One working instance is kept and reused; setPractice drops it.
        if (_editNotificationTemplate == null)
        {
            _editNotificationTemplate = new NotificationTemplate();
        }
    
        _createNotificationTemplate = insert;
    
        if (_createNotificationTemplate)
        {
            _editNotificationTemplate.clear();
            _editNotificationTemplate.notificationTemplateLevel = notificationTemplateLevel;
        
            // A new template defaults to the first known event and its group. With no events,
            // these fields stay as they were after clear().
            if (_notificationEvents != null && _notificationEvents.size() > 0)
            {
                _editNotificationTemplate.notificationEventId =
                        _notificationEvents.get(0).notificationEventId;
                _editNotificationTemplate.notificationGroupId =
                        _notificationEvents.get(0).notificationGroupId;
            }
        
            _editNotificationTemplate.enterpriseId = _practice.getAddressId();
        }
        else
        {
            // For an edit, NotificationTemplate.copy fills the working instance from the chosen
            // template instead of holding the chosen reference. The list entry itself changes only
            // after a successful save in executeUpdateMessageTemplate.
            NotificationTemplate.copy(_editNotificationTemplate, notificationTemplate);
        }
    }

    public void setNotificationTemplateEventListener(NotificationTemplateEventListener listener)
    {
        _notificationTemplateEventListener = listener;
    }

    /**
     * Releases the busy state first, then reports each stored template result and any error,
     * clearing each one after use. Without a template listener, the stored results stay pending.
     */
    void notifyNotificationTemplatesResponse()
    {
        notifyBusyStateChange(false, _notificationTemplateEventListener);
    
        if (_notificationTemplateEventListener == null)
        {
            return;
        }
    
        if (_notificationTemplateListResponse != null)
        {
            _notificationTemplateEventListener.onGetNotificationTemplatesCompleted(
                    _notificationTemplateListResponse.errorInfo);
        
            _notificationTemplateListResponse = null;
        }
    
        if (_notificationTemplateUpdateResponse != null)
        {
            _notificationTemplateEventListener.onNotificationTemplateUpdated(
                    _notificationTemplateUpdateResponse.errorInfo);
        
            _notificationTemplateUpdateResponse = null;
        }
    
        if (_notificationTemplateDeleteResponse != null)
        {
            _notificationTemplateEventListener.onNotificationTemplateDeleted(
                    _notificationTemplateDeleteResponse.errorInfo);
        
            _notificationTemplateDeleteResponse = null;
        }
    
        if (_responseException != null)
        {
            RestClientException exception = retrofitErrorToRestClientException(_responseException);
            _notificationTemplateEventListener.onError(exception);
            _responseException = null;
        }
    }

    /**
     * Checks the template name against the rules under "field.templateName". _validMessageTemplate
     * becomes true only when validateField returns 0. A null callback marks the template invalid
     * without validating. setEditNotificationTemplate must have run so the working template
     * exists.
     */
    public void validateMessageTemplate(ValidatorCallback validatorCallback)
    {
        if (validatorCallback == null)
        {
            _validMessageTemplate = false;
            return;
        }
    
        if (_validationRuleCache == null)
        {
            _validationRuleCache = new ValidationRuleCache();
        }
    
        _validMessageTemplate = _validator.validateField(_editNotificationTemplate.notificationTemplateName, "field.templateName", _validationRuleCache, validatorCallback) == 0;
    }

    /**
     * Runs only after a passing validateMessageTemplate; otherwise it returns without any
     * callback. No busy state is set here, although the notify step releases it.
     */
    public void executeUpdateMessageTemplate()
    {
        if (!_validMessageTemplate)
        {
            return;
        }
    
        NotificationTemplateUpdateRequest request = new NotificationTemplateUpdateRequest();
        request.notificationTemplate = _editNotificationTemplate;
    
        // Is it to create a new one or to update existing one?
        if (_createNotificationTemplate)
        {
            _notificationApi.createNotificationTemplate(request, new Callback <NotificationTemplateUpdateResponse>()
            {
                @Override
                public void success(NotificationTemplateUpdateResponse updateResponse, Response response)
                {
                    _notificationTemplateUpdateResponse = updateResponse;
    
                    // Add this to the list.
                    if (_notificationTemplates == null)
                    {
                        _notificationTemplates = new ArrayList <>();
                    }
    
                    // A created template is appended at the end of the list, creating the list
                    // when there is none.
                    _notificationTemplates.add(updateResponse.notificationTemplate);
                    notifyNotificationTemplatesResponse();
                }
            
                @Override
                public void failure(RetrofitError error)
                {
                    _responseException = error;
                    notifyNotificationTemplatesResponse();
                }
            });
        }
        else
        {
            _notificationApi.updateNotificationTemplate(request, new Callback <NotificationTemplateUpdateResponse>()
            {
                @Override
                public void success(NotificationTemplateUpdateResponse updateResponse, Response response)
                {
                    _notificationTemplateUpdateResponse = updateResponse;
    
                    // Update in the list.
                    if (_notificationTemplates != null)
                    {
                        boolean added = false;
    
                        for (NotificationTemplate notificationTemplate : _notificationTemplates)
                        {
                            // Entries are matched by uniqueId. A template not in the list is
                            // appended, and when there is no list at all, a new one is made
                            // holding just this template.
                            if (notificationTemplate != null && notificationTemplate.uniqueId == updateResponse.notificationTemplate.uniqueId)
                            {
                                NotificationTemplate.copy(notificationTemplate, updateResponse.notificationTemplate);
                                added = true;
    
                                break;
                            }
                        }
    
                        if (!added)
                        {
                            _notificationTemplates.add(updateResponse.notificationTemplate);
                        }
    
                        notifyNotificationTemplatesResponse();
                    }
                    else
                    {
                        _notificationTemplates = new ArrayList <>();
                        _notificationTemplates.add(updateResponse.notificationTemplate);
    
                        notifyNotificationTemplatesResponse();
                    }
                }
    
                @Override
                public void failure(RetrofitError error)
                {
                    _responseException = error;
                    notifyNotificationTemplatesResponse();
                }
            });
        }
    }

    /**
     * Collects the variables usable in templates of one event, each once, sorted by name. Mappings
     * with event id 0 apply to every event.
     */
    public List <NotificationTemplateVariable> getNotificationTemplateVariables(int eventId)
    {
        if (_notificationTemplateVariables == null || _notificationVariableEventMappings == null)
        {
            return Collections.emptyList();
        }
    
        List <NotificationTemplateVariable> variables = new ArrayList <>();
    
        // Example: mappings (event 0, var 5), (event 3, var 2), (event 4, var 9) and (event 3, var
        // 5), asked for event 3, give variables 5 and 2 once each. A mapping that names an unknown
        // variable adds nothing.
        for (NotificationVariableEventMapping mapping : _notificationVariableEventMappings)
        {
            // Is this mapping for me?
            if (mapping.notificationEventId != 0 && mapping.notificationEventId != eventId)
            {
                continue;
            }
        
            boolean exists = false;
        
            // Is this variable already included?
            for (NotificationTemplateVariable variable : variables)
            {
                if (variable.uniqueId == mapping.notificationVariableId)
                {
                    exists = true;
                
                    break;
                }
            }
        
            // Add this to the list.
            if (!exists)
            {
                for (NotificationTemplateVariable variable : _notificationTemplateVariables)
                {
                    if (variable.uniqueId == mapping.notificationVariableId)
                    {
                        variables.add(variable);
                    
                        break;
                    }
                }
            }
        }
    
        // Sort by name.
        Collections.sort(variables, new Comparator <NotificationTemplateVariable>()
        {
            @Override
            public int compare(NotificationTemplateVariable lhs, NotificationTemplateVariable rhs)
            {
                // String.compareTo is case-sensitive, so upper-case names sort before lower-case
                // ones. Every name must be non-null.
                return lhs.name.compareTo(rhs.name);
            }
        });
    
        return variables;
    }

    /**
     * Deletes a template of the current practice. On success, the first list entry with that
     * uniqueId is removed; _notificationTemplates must be loaded by then.
     */
    public void executeDeleteMessageTemplate(final int templateId)
    {
        notifyBusyStateChange(true, _notificationTemplateEventListener);
        _notificationApi.deleteNotificationTemplate(_practice.getAddressId(), templateId, new Callback <BaseResponse>()
        {
            @Override
            public void success(BaseResponse updateResponse, Response response)
            {
                _notificationTemplateDeleteResponse = updateResponse;
    
                // Remove from the list.
                for (int i = 0; i < _notificationTemplates.size(); i++)
                {
                    if (_notificationTemplates.get(i).uniqueId == templateId)
                    {
                        // remove(int) removes by index here. The loop breaks at once, so the shift
                        // of later entries does not matter.
                        _notificationTemplates.remove(i);
        
                        break;
                    }
                }
    
                notifyNotificationTemplatesResponse();
            }
            
            @Override
            public void failure(RetrofitError error)
            {
                _responseException = error;
                notifyNotificationTemplatesResponse();
            }
        });
    }

    // Returns a default entry followed by the level 2 templates of the given event,
    // and remembers the position of the selected one.
    public List <NotificationTemplate> getNotificationTemplates(int eventId,
                                                                int defaultTemplateId,
                                                                String defaultTemplateName,
                                                                int selectedTemplateId)
    {
        // Builds the picker list for one event: a default entry made from the given id and name,
        // followed by the level 2 templates of that event.
        if (_notificationTemplates == null)
        {
            return Collections.emptyList();
        }
    
        // A negative selected id means nothing is chosen, and the default entry is treated as
        // selected.
        if (selectedTemplateId < 0)
        {
            selectedTemplateId = defaultTemplateId;
        }
    
        List <NotificationTemplate> notificationTemplates = new ArrayList <>();
        _notificationTemplatePosition = 0;
    
        NotificationTemplate notificationTemplate = new NotificationTemplate();
        notificationTemplate.uniqueId = defaultTemplateId;
        notificationTemplate.notificationTemplateName = defaultTemplateName;
        notificationTemplates.add(notificationTemplate);
    
        for (NotificationTemplate template : _notificationTemplates)
        {
            if (template.notificationEventId == eventId &&
                template.notificationTemplateLevel == 2)
            {
                notificationTemplates.add(template);
        
                // Example: default id 0, level 2 templates of the event with ids 11 and 12, and
                // selected id 12 give a list of three entries with position 2. When the selected
                // id is the default, the position stays 0.
                if (template.uniqueId == selectedTemplateId)
                {
                    _notificationTemplatePosition = notificationTemplates.size() - 1;
                }
            }
        }
    
        return notificationTemplates;
    }

    public boolean isPracticeChanged()
    {
        return _practiceChanged;
    }

    public void setPracticeChanged(boolean practiceChanged)
    {
        _practiceChanged = practiceChanged;
    }

    /**
     * Returns the channel settings for the current practice and queue. A new queue gets defaults;
     * an existing one gets entries built from the stored configuration.
     */
    public List <NotificationQueueChannelConfiguration> getQueueChannelConfiguration()
    {
        if (_practiceListResponse == null || _practice == null || _queue == null)
        {
            return Collections.emptyList();
        }
    
        int enterpriseId = _practice.getAddressId();
        int queueId = _queue.getId();
    
        // Reuses the working list while the practice and queue ids match and the list is
        // non-empty. setQueue forces a rebuild by resetting the queue id.
        if (_lastSelectedEnterpriseIdForChannel == enterpriseId &&
            _lastSelectedQueueIdForChannel == queueId &&
            _selectQueueChannelConfiguration != null && _selectQueueChannelConfiguration.size() > 0)
        {
            return _selectQueueChannelConfiguration;
        }
    
        // The ids are recorded before the build. When a build yields nothing, the next call tries
        // again because the reuse check also needs a non-empty list.
        _lastSelectedQueueIdForChannel = queueId;
        _lastSelectedEnterpriseIdForChannel = enterpriseId;
    
        if (isQueueInsertMode())
        {
            if (_selectQueueChannelConfiguration == null)
            {
                _selectQueueChannelConfiguration = new ArrayList <>();
            }
        
            // A new queue gets one enabled entry per channel and target type, ordered by channel
            // first. getChannelTargetTypePair orders by target type first.
            _selectQueueChannelConfiguration.clear();
            // Every channel and target type pair starts enabled.
            for (NotificationChannel notificationChannel : _notificationChannels)
            {
                for (NotificationTargetType notificationTargetType : _notificationTargetTypes)
                {
                    NotificationQueueChannelConfiguration configuration = new NotificationQueueChannelConfiguration();
                    configuration.notificationChannelId = notificationChannel.notificationChannelId;
                    configuration.notificationChannelName = notificationChannel.notificationChannelName;
                    configuration.notificationTargetTypeId = notificationTargetType.notificationTargetTypeId;
                    configuration.notificationTargetTypeName = notificationTargetType.notificationTargetTypeName;
        
                    configuration.enabled = true;
        
                    _selectQueueChannelConfiguration.add(configuration);
                }
            }
            return _selectQueueChannelConfiguration;
        }
        else
        {
            List <NotificationConfiguration> notificationConfigurations = _practiceListResponse.getNotificationConfigurationList();
            if (notificationConfigurations == null || notificationConfigurations.size() == 0)
            {
                return Collections.emptyList();
            }
        
            // Only the first configuration for this practice and queue is used. Its entries are
            // rebuilt as new objects in the working list.
            for (NotificationConfiguration notificationConfiguration : notificationConfigurations)
            {
                if (notificationConfiguration == null ||
                    notificationConfiguration.enterpriseId != _practice.getAddressId() ||
                    notificationConfiguration.queueId != _queue.getId())
                {
                    continue;
                }
            
                // Fill the configuration.
                if (_selectQueueChannelConfiguration == null)
                {
                    _selectQueueChannelConfiguration = new ArrayList <>();
                }
            
                _selectQueueChannelConfiguration.clear();
            
                for (NotificationQueueChannelConfiguration configuration : notificationConfiguration.notificationQueueChannelConfigurationList)
                {
                    _selectQueueChannelConfiguration.add(new NotificationQueueChannelConfiguration(configuration));
                }
            
                return _selectQueueChannelConfiguration;
            }
        }
        
        return Collections.emptyList();
    }

    /**
     * Returns the event settings for the current practice and queue, with the same reuse and
     * rebuild rules as the channel settings.
     */
    public List <NotificationQueueEventConfiguration> getQueueEventConfiguration()
    {
        if (_practiceListResponse == null || _practice == null || _queue == null)
        {
            return Collections.emptyList();
        }
    
        int enterpriseId = _practice.getAddressId();
        int queueId = _queue.getId();
    
        if (_lastSelectedEnterpriseIdForEvent == enterpriseId &&
            _lastSelectedQueueIdForEvent == queueId &&
            _selectQueueEventConfiguration != null && _selectQueueEventConfiguration.size() > 0)
        {
            return _selectQueueEventConfiguration;
        }
    
        _lastSelectedQueueIdForEvent = queueId;
        _lastSelectedEnterpriseIdForEvent = enterpriseId;
    
        if (isQueueInsertMode())
        {
            if (_selectQueueEventConfiguration == null)
            {
                _selectQueueEventConfiguration = new ArrayList <>();
            }
        
            _selectQueueEventConfiguration.clear();
            for (NotificationEvent notificationEvent: _notificationEvents)
            {
                NotificationQueueEventConfiguration configuration = new NotificationQueueEventConfiguration();
                configuration.notificationEventId = notificationEvent.notificationEventId;
                configuration.notificationEventName = notificationEvent.notificationEventName;
            
                // Default enabled state for event ids 1 to 7; other ids start disabled.
                boolean enable = false;
                // Example: event id 3 reads index 2 and starts disabled, event id 4 reads index 3
                // and starts enabled, and event id 8 is outside 1 to 7 and starts disabled.
                boolean[] queueEvent =
                        {true, true, false, true, false, true, true};// 7 items.
                if (configuration.notificationEventId >= 1 && configuration.notificationEventId <= 7)
                {
                    enable = queueEvent[configuration.notificationEventId - 1];
                }
                configuration.enabled = enable;
            
                _selectQueueEventConfiguration.add(configuration);
            }
        
            return _selectQueueEventConfiguration;
        }
        else
        {
            List <NotificationConfiguration> notificationConfigurations = _practiceListResponse.getNotificationConfigurationList();
            if (notificationConfigurations == null || notificationConfigurations.size() == 0)
            {
                return Collections.emptyList();
            }
        
            for (NotificationConfiguration notificationConfiguration : notificationConfigurations)
            {
                if (notificationConfiguration == null ||
                    notificationConfiguration.enterpriseId != _practice.getAddressId() ||
                    notificationConfiguration.queueId != _queue.getId())
                {
                    continue;
                }
            
                // Fill the configuration.
                if (_selectQueueEventConfiguration == null)
                {
                    _selectQueueEventConfiguration = new ArrayList <>();
                }
            
                _selectQueueEventConfiguration.clear();
            
                for (NotificationQueueEventConfiguration configuration : notificationConfiguration.notificationQueueEventConfigurationList)
                {
                    _selectQueueEventConfiguration.add(new NotificationQueueEventConfiguration(configuration));
                }
            
                return _selectQueueEventConfiguration;
            }
        }
    
        return Collections.emptyList();
    }

    public int getNotificationTemplatePosition()
    {
        return _notificationTemplatePosition;
    }

    /**
     * Writes the server's channel, event and recipient lists into the practice list response's
     * configuration for _practice and _queue, creating the configuration if it is missing.
     * getQueueChannelConfiguration and getNotificationRecipients then read the saved settings. It
     * does nothing before a practice list has loaded.
     */
    void updateNotificationConfiguration(PracticeQueueAddResponse practiceQueueAddResponse)
    {
        if (_practiceListResponse == null)
        {
            return;
        }
    
        if (_practiceListResponse.getNotificationConfigurationList() == null)
        {
            _practiceListResponse.setNotificationConfigurationList(new ArrayList <>());
        }
    
        NotificationConfiguration newNotificationConfiguration = null;
        List <NotificationConfiguration> notificationConfigurations = _practiceListResponse.getNotificationConfigurationList();
    
        for (NotificationConfiguration notificationConfiguration : notificationConfigurations)
        {
            if (notificationConfiguration == null)
            {
                continue;
            }
        
            if (notificationConfiguration.enterpriseId == _practice.getAddressId() && notificationConfiguration.queueId == _queue.getId())
            {
                newNotificationConfiguration = notificationConfiguration;
                break;
            }
        }
    
        if (newNotificationConfiguration == null)
        {
            newNotificationConfiguration = new NotificationConfiguration();
            newNotificationConfiguration.queueId = _queue.getId();
            newNotificationConfiguration.enterpriseId = _practice.getAddressId();
            notificationConfigurations.add(newNotificationConfiguration);
        }
    
        if (newNotificationConfiguration.notificationQueueEventConfigurationList == null)
        {
            newNotificationConfiguration.notificationQueueEventConfigurationList = new ArrayList <>();
        }
    
        if (newNotificationConfiguration.notificationQueueChannelConfigurationList == null)
        {
            newNotificationConfiguration.notificationQueueChannelConfigurationList = new ArrayList <>();
        }
    
        if (newNotificationConfiguration.notificationRecipients == null)
        {
            newNotificationConfiguration.notificationRecipients = new ArrayList <>();
        }
    
        // Clearing and then calling addAll keeps the configuration's list objects. The response
        // lists must be non-null, since addAll(null) throws.
        newNotificationConfiguration.notificationQueueChannelConfigurationList.clear();
        newNotificationConfiguration.notificationQueueChannelConfigurationList.addAll(practiceQueueAddResponse.getNotificationQueueChannelConfigurationList());
    
        newNotificationConfiguration.notificationQueueEventConfigurationList.clear();
        newNotificationConfiguration.notificationQueueEventConfigurationList.addAll(practiceQueueAddResponse.getNotificationQueueEventConfigurationList());
    
        newNotificationConfiguration.notificationRecipients.clear();
        newNotificationConfiguration.notificationRecipients.addAll(practiceQueueAddResponse.getNotificationRecipients());
    }

    public boolean isNotifyAllTeamMembers()
    {
        return _queue.isNotifyAllTeamMembers();
    }

    public void setNotifyAllTeamMembers(boolean notifyAllTeamMembers)
    {
        _queue.setNotifyAllTeamMembers(notifyAllTeamMembers);
    }

    public List <NotificationChannel> getNotificationChannels()
    {
        return _notificationChannels == null ? Collections.emptyList() : _notificationChannels;
    }

    /**
     * Clears and refills the shared recipient list from every configuration matching the current
     * practice and queue. addQueue and updateQueue send this same list, so edits made to it after
     * this call are sent, while calling this again discards them.
     */
    public List <NotificationRecipient> getNotificationRecipients()
    {
        if (_notificationRecipientList == null)
        {
            _notificationRecipientList = new ArrayList <>();
        }
        
        _notificationRecipientList.clear();
        
        if (_practiceListResponse == null)
        {
            return _notificationRecipientList;
        }
        
        List <NotificationConfiguration> notificationConfigurations = _practiceListResponse.getNotificationConfigurationList();
    
        if (notificationConfigurations == null)
        {
            return _notificationRecipientList;
        }
    
        for (NotificationConfiguration notificationConfiguration : notificationConfigurations)
        {
            if (notificationConfiguration.enterpriseId == _practice.getAddressId() &&
                notificationConfiguration.queueId == _queue.getId())
            {
                _notificationRecipientList.addAll(notificationConfiguration.notificationRecipients);
            }
        }
        
        return _notificationRecipientList;
    }

    public boolean isTeamMembersFetchFromQueue()
    {
        return _teamMembersFetchFromQueue;
    }

    public void setTeamMembersFetchFromQueue(boolean teamMembersFetchFromQueue)
    {
        this._teamMembersFetchFromQueue = teamMembersFetchFromQueue;
    }

    /**
     * Returns the members of the current practice who have the current queue in their copy of the
     * practice and who do not hold negateRoleId. Members without a copy or without a queue list
     * are skipped.
     */
    public List<User> getTeamsMembersCurrentQueue(int negateRoleId) {
        if (_practice.getTeamMembers() == null) {
            return Collections.emptyList();
        }

        List<User> members = new ArrayList<User>();
        final int enterpriseId = _practice.getAddressId();
        final int queueId = _queue.getId();

        for (User u : _practice.getTeamMembers()) {

            Practice selectedPractice = Util.findPractice(u, enterpriseId);
            if (selectedPractice == null) {
                continue;
            }

            if (selectedPractice.getQueues() == null) {
                continue;
            }

            // Find if this member belongs to this queue.
            boolean memberInQueue = false;
            Iterator<Queue> iterator = selectedPractice.getQueues().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getId() == queueId) {
                    memberInQueue = true;
                    break;
                }
            }

            // Check if member has been assigned the excluded role - if so exclude.
            boolean hasNegateRoleId = false;
            // Example: with queue 7 and negateRoleId 4, a member whose copy lists queues [5, 7]
            // and whose roles are [2] is kept. A member holding role 4, or lacking queue 7, is
            // left out.
            if (_userRoles != null && _userRoles.size() > 0) {
                for (UserRole ur : _userRoles) {
                    if (ur.getUserId() != u.getUserId()) {
                        continue;
                    }

                    for (int rid : ur.getAssignedRoles()) {
                        if (rid == negateRoleId) {
                            hasNegateRoleId = true;
                            break;
                        }
                    }

                    if (hasNegateRoleId) {
                        break;
                    }
                }
            }

            if (memberInQueue && !hasNegateRoleId) {
                members.add(u);
            }

        }
        return members;
    }

    /**
     * Grouping 2 needs feature 6, function 1 on the team practice. Any other grouping needs a
     * valid session and user type 1.
     */
    public boolean canViewTemplate(int templateGrouping) {
        if (templateGrouping == 2) {
            return isFeatureAllowed(6, 1);
        }
        return _sessionData != null && _sessionData.isInstanceStateValid() && _sessionData.getUser().getUserTypeId() == 1;
    }

    /**
     * Returns the product default text for one event, channel and target type. Only the first
     * product template of that event is searched. If it has no text list, the result is an empty
     * string without looking further.
     */
    public String getProductTemplateText(int notificationEvent, NotificationChannelTargetTypePair targetTypePair) {

        if (_notificationProductTemplates == null) {
            return "";
        }

        int targetType = targetTypePair.targetType.notificationTargetTypeId;
        int channel = targetTypePair.channel.notificationChannelId;

        for (NotificationTemplate p : _notificationProductTemplates) {
            if (p == null) {
                continue;
            }

            if (p.notificationEventId != notificationEvent) {
                continue;
            }

            if (p.notificationTemplateTextList == null) {
                return "";
            }

            for (NotificationTemplateText ntt : p.notificationTemplateTextList) {
                if (ntt == null) {
                    continue;
                }

                if (ntt.notificationTargetTypeId != targetType || ntt.notificationChannelId != channel) {
                    continue;
                }

                return ntt.notificationTemplateText;
            }
        }

        return "";
    }

    public int getWorkFlowId() {
        return _queue.getWorkflowTypeId();
    }

    public void setWorkFlowId(int workflowId) {
        _queue.setWorkflowTypeId(workflowId);
    }

    /**
     * Makes a practice current for every screen: edited practice, queue practice, team practice,
     * queue list, location list and cleared role and PDF state. A null practice is ignored.
     */
    public void selectPractice(Practice practice) {
        if (practice == null) {
            return;
        }

        setPractice(practice);
        resetCountryFlags();

        _selectedQueueEnterprise = practice;
        // _queues becomes the admin queue list of this practice, the list that deleteQueue prunes.
        _queues = Util.getAdminQueues(practice);

        _selectedTeamEnterprise = practice;

        // The previous practice's roles and PDF form state are dropped. executeGetRoles,
        // executeGetTeam and executeGetAssignForms load them again.
        _roles = new ArrayList<Role>(); // clear the roles.
        mAssignedPdfFormsResponse = null;
        _pdfFormList = new ArrayList<PdfForm>();
        _userPdfForms = new ArrayList<UserPdfForm>();

        // Collect the session locations that belong to this practice.
        List<Location> locations = new ArrayList<Location>();
        // Keeps only the session locations whose enterprise id equals this practice's address id.
        if (_sessionData.getLocations() != null && _sessionData.getLocations().size() > 0) {

            for (Location l : _sessionData.getLocations()) {
                if (l.getEnterpriseId() == practice.getAddressId()) {
                    locations.add(l);
                }
            }
        }
        _locations = locations;

    }

    public List<Location> getLocations() {
        if (_locations == null) {
            return Collections.emptyList();
        }
        return _locations;
    }

    public void setLocations(List<Location> locations) {
        _locations = locations;
    }

    public Location getSelectedLocation() {
        return _selectedLocation;
    }

    /**
     * Stamps the current practice's address id on the location before keeping it. selectedLocation
     * must be non-null.
     */
    public void setSelectedLocation(Location selectedLocation) {
        selectedLocation.setEnterpriseId(_practice.getAddressId());
        _selectedLocation = selectedLocation;
    }

    /**
     * Reports at most one location result per call: an error first, then an add or update, then a
     * delete, each cleared after use.
     */
    public void notifyLocationResponse() {

        if (_eventListenerList == null || _eventListenerList.size() == 0) {
            return;
        }

        if (_responseException != null) {
            for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                notifyBusyStateChange(false, listener);
                listener.onError(retrofitErrorToRestClientException(_responseException));
            }
            _responseException = null;
            return;
        }

        if (_practiceLocationAddResponse != null) {
            // Whether a result is reported as an add or as an update depends on _locationInsetMode
            // at report time.
            if (_locationInsetMode) {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onLocationAddCompleted(_practiceLocationAddResponse.errorInfo);
                }
                _locationInsetMode = false;
            } else {
                for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                    notifyBusyStateChange(false, listener);
                    listener.onLocationUpdateCompleted(_practiceLocationAddResponse.errorInfo);
                }
            }
            _practiceLocationAddResponse = null;
            return;
        }

        if (_baseResponse != null) {
            for (PracticesMainViewModelEventListener listener : _eventListenerList) {
                notifyBusyStateChange(false, listener);
                listener.onLocationDeleteCompleted(_baseResponse.errorInfo);
            }
            _baseResponse = null;
            return;
        }
    }

    /**
     * Sends the working location as an add in insert mode and as an update otherwise. The first
     * registered listener is marked busy.
     */
    public void executeAddLocation() {  // adds or updates the selected location depending on the insert mode
        notifyBusyStateChange(true, _eventListenerList.get(0));

        final PracticeLocationAddRequest practiceLocationAddRequest = new PracticeLocationAddRequest(_selectedLocation);
        if (_locationInsetMode) {
            _userApi.addLocation(practiceLocationAddRequest, new Callback<PracticeLocationAddResponse>() {

                @Override
                public void success(PracticeLocationAddResponse practiceLocationAddResponse, Response response) {
                    _practiceLocationAddResponse = practiceLocationAddResponse;
                    // The server's location is applied to the working location and is appended to
                    // both _locations and the session's list.
                    Location l = _practiceLocationAddResponse.getLocation();
                    _selectedLocation.copyLocation(l);
                    _locations.add(l);
                    _sessionData.addLocation(l);
                    notifyLocationResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    _responseException = error;
                    _locationInsetMode = false;
                    notifyLocationResponse();
                }
            });
        } else {
            _userApi.updateLocation(practiceLocationAddRequest, new Callback<PracticeLocationAddResponse>() {

                @Override
                public void success(PracticeLocationAddResponse practiceLocationAddResponse, Response response) {
                    _practiceLocationAddResponse = practiceLocationAddResponse;
                    _selectedLocation.copyLocation(_practiceLocationAddResponse.getLocation());
                    _sessionData.updateLocation(_selectedLocation);
                    // Every entry with the same id is refreshed, since this loop does not stop at
                    // the first match.
                    for (Location l : _locations) {
                        if (l.getId() == _selectedLocation.getId()) {
                            l.copyLocation(_selectedLocation);
                        }
                    }

                    notifyLocationResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    _responseException = error;
                    _locationInsetMode = false;
                    notifyLocationResponse();
                }
            });
        }

        // Runs right after the request is sent, before any callback. It reports only results that
        // were stored before this call.
        notifyLocationResponse();
    }

    public void executeDeleteLocation(int languageId, final int locationId) {
        notifyBusyStateChange(true, _eventListenerList.get(0));

        _userApi.deleteLocation(languageId, _practice.getAddressId(), locationId, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                _baseResponse = baseResponse;
                // A refused delete keeps the location.
                if (baseResponse.isSuccessful()) {
                    // Breaking right after remove avoids iterating a list that has just been
                    // changed structurally.
                    for (Location l : _locations) {
                        if (l.getId() == locationId) {
                            _locations.remove(l);
                            break;
                        }
                    }

                    _sessionData.deleteLocation(locationId);
                }
                notifyLocationResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;
                notifyLocationResponse();
            }
        });
    }

    public boolean isLocationInsetMode() {
        return _locationInsetMode;
    }

    public void setLocationInsetMode(boolean locationInsetMode) {
        _locationInsetMode = locationInsetMode;
    }

    public void setLocationName(String name) {
        if (_selectedLocation == null) {
            return;
        }

        _selectedLocation.setName(name);
    }

    /**
     * Returns the index of the location with that id, or 0 when there is none.
     */
    public int getLocationPosition(int locationId) {
        if (_locations == null || _locations.size() == 0) {
            return 0;
        }

        int index = 0;
        for (Location l : _locations) {
            if (l.getId() == locationId) {
                return index;
            }
            ++index;
        }

        return 0;
    }

    public int getLocationId() {
        return _queue.getLocationId();
    }

    public void setLocationId(int locationId) {
        _queue.setLocationId(locationId);
    }

    /**
     * Sets the queues of a user's copy of the team practice to exactly the given ids. A copy built
     * with copyFrom from the team practice is added first when the user lacks one.
     */
    void updateQueueAssignment(User user, List<Integer> queueIds) {

        final int addressId = _selectedTeamEnterprise.getAddressId();
        Practice selectedPractice = Util.findPractice(user, addressId);
        if (selectedPractice == null) { // Add it as a new practice.

            if (user.getPractices() == null) {
                user.setPractices(new ArrayList<Practice>());
            }
            selectedPractice = new Practice();
            selectedPractice.copyFrom(_selectedTeamEnterprise);
            user.getPractices().add(selectedPractice);
        }
        // The queues are rebuilt in admin order. Example: admin queues [10, 20, 30] and ids [30,
        // 10] give [10, 30]. An id that is not an admin queue is dropped.
        selectedPractice.getQueues().clear();

        // Add every admin queue of the team practice whose id is in queueIds.
        List<Queue> allQueues = Util.getAdminQueues(_selectedTeamEnterprise);
        for (Queue q : allQueues) {
            for (int id : queueIds) {
                if (id == q.getId()) {
                    selectedPractice.getQueues().add(q);
                    break;
                }
            }
        }
    }

    public int getDoctorLandingPageId() {
        return _queue.getDoctorLandingPageId();
    }

    public void setDoctorLandingPageId(int doctorLandingPageId) {
        _queue.setDoctorLandingPageId(doctorLandingPageId);
    }

    public boolean isQueueBillingEnabled() {
        return _queue.isBillingEnabled();
    }

    public void setQueueBillingEnabled(boolean queueBillingEnabled) {
        _queue.setBillingEnabled(queueBillingEnabled);
    }

    public int getTokenNumberDisplayFlag() {
        return _queue.getTokenNumberDisplayFlag();
    }

    public void setTokenNumberDisplayFlag(int tokenNumberDisplayFlag) {
        _queue.setTokenNumberDisplayFlag(tokenNumberDisplayFlag);
    }

    public int getTokenNumberStartValue() {
        return _queue.getTokenNumberStartValue();
    }

    public void setTokenNumberStartValue(int tokenNumberStartValue) {
        _queue.setTokenNumberStartValue(tokenNumberStartValue);
    }

    public int getTokenNumberIncrementValue() {
        return _queue.getTokenNumberIncrementValue();
    }

    public void setTokenNumberIncrementValue(int tokenNumberIncrementValue) {
        _queue.setTokenNumberIncrementValue(tokenNumberIncrementValue);
    }

    public int getSendMessageOnReg() {
        return _queue.getSendRegistrationMessage();
    }

    public void setSendMessageOnReg(int sendMessageOnReg) {
        _queue.setSendRegistrationMessage(sendMessageOnReg);
    }

    public int getSlidingWindowEnabled() {
        return _queue.getSlidingWindowEnabled();
    }

    public void setSlidingWindowEnabled(int slidingWindowEnabled) {
        _queue.setSlidingWindowEnabled(slidingWindowEnabled);
    }

    public int getSlidingWindowDuration() {
        return _queue.getSlidingWindowDuration();
    }

    public void setSlidingWindowDuration(int slidingWindowDuration) {
        _queue.setSlidingWindowDuration(slidingWindowDuration);
    }

    public int getAcceptDemographyDetails() {
        return _queue.getAcceptDemographyDetails();
    }

    public void setAcceptDemographyDetails(int acceptDemographyDetails) {
        _queue.setAcceptDemographyDetails(acceptDemographyDetails);
    }

    public int getGracePeriodHandlingPolicy() {
        return _queue.getGracePeriodHandlingPolicy();
    }

    public void setGracePeriodHandlingPolicy(int gracePeriodHandlingPolicy) {
        _queue.setGracePeriodHandlingPolicy(gracePeriodHandlingPolicy);
    }

    public int getGracePeriod() {
        return _queue.getGracePeriod();
    }

    public void setGracePeriod(int gracePeriod) {
        _queue.setGracePeriod(gracePeriod);
    }

    public int getGracePeriodPushDownDuration() {
        return _queue.getGracePeriodPushDownDuration();
    }

    public void setGracePeriodPushDownDuration(int gracePeriodPushDownDuration) {
        _queue.setGracePeriodPushDownDuration(gracePeriodPushDownDuration);
    }

    public int getFirstAlarmInterval() {
        return _queue.getFirstAlarmInterval();
    }

    public void setFirstAlarmInterval(int firstAlarmInterval) {
        _queue.setFirstAlarmInterval(firstAlarmInterval);
    }

    public int getMaxConsultationDuration() {
        return _queue.getMaxConsultationDuration();
    }

    public void setMaxConsultationDuration(int maxConsultationDuration) {
        _queue.setMaxConsultationDuration(maxConsultationDuration);
    }

    public int getBookDaysAhead() {
        return _queue.getBookDaysAhead();
    }

    public void setBookDaysAhead(int bookDaysAhead) {
        _queue.setBookDaysAhead(bookDaysAhead);
    }

    public int getStartConsultationPolicy() {
        return _queue.getStartConsultationPolicy();
    }

    public void setStartConsultationPolicy(int startConsultationPolicy) {
        _queue.setStartConsultationPolicy(startConsultationPolicy);
    }

    public int getAutoUnreservePolicy() {
        return _queue.getAutoUnreservePolicy();
    }

    public void setAutoUnreservePolicy(int autoUnreservePolicy) {
        _queue.setAutoUnreservePolicy(autoUnreservePolicy);
    }

    public int getAutoUnreserveDuration() {
        return _queue.getAutoUnreserveDuration();
    }

    public void setAutoUnreserveDuration(int autoUnreserveDuration) {
        _queue.setAutoUnreserveDuration(autoUnreserveDuration);
    }

    public int getBookingWindowPolicy() {
        return _queue.getBookingWindowPolicy();
    }

    public void setBookingWindowPolicy(int bookingWindowPolicy) {
        _queue.setBookingWindowPolicy(bookingWindowPolicy);
    }

    public int getBookingWindowDuration() {
        return _queue.getBookingWindowDuration();
    }

    public void setBookingWindowDuration(int bookingWindowDuration) {
        _queue.setBookingWindowDuration(bookingWindowDuration);
    }

    public int getSuspensionRevokePolicy() {
        return _queue.getSuspensionRevokePolicy();
    }

    public void setSuspensionRevokePolicy(int suspensionRevokePolicy) {
        _queue.setSuspensionRevokePolicy(suspensionRevokePolicy);
    }

    public int getSuspensionRevokeDuration() {
        return _queue.getSuspensionRevokePolicyDuration();
    }

    public void setSuspensionRevokeDuration(int suspensionRevokeDuration) {
        _queue.setSuspensionRevokePolicyDuration(suspensionRevokeDuration);
    }

    public int getDiscretionarySlotMovementPolicy() {
        return _queue.getDiscretionarySlotMovement();
    }

    public void setDiscretionarySlotMovementPolicy(int discretionarySlotMovement) {
        _queue.setDiscretionarySlotMovement(discretionarySlotMovement);
    }

    public int getMultiBookingPolicy() {
        return _queue.getMultiBookingPolicy();
    }

    public void setMultiBookingPolicy(int multiBookingPolicy) {
        _queue.setMultiBookingPolicy(multiBookingPolicy);
    }

    public int getFollowUpPolicy() {
        return _queue.getFollowUpPolicy();
    }

    public void setFollowUpPolicy(int followUpPolicy) {
        _queue.setFollowUpPolicy(followUpPolicy);
    }

    public int getFollowUpPolicyLevel() {
        return _queue.getFollowUpPolicyLevel();
    }

    public void setFollowUpPolicyLevel(int followUpPolicyLevel) {
        _queue.setFollowUpPolicyLevel(followUpPolicyLevel);
    }

    public int getMissedCallProcessingPolicy() {
        return _queue.getMissedCallProcessingPolicy();
    }

    public void setMissedCallProcessingPolicy(int missedCallProcessingPolicy) {
        _queue.setMissedCallProcessingPolicy(missedCallProcessingPolicy);
    }

    public String getMissedCallReceivingNumbers() {
        return _queue.getMissedCallReceivingNumbers();
    }

    public void setMissedCallReceivingNumbers(String missedCallReceivingNumbers) {
        _queue.setMissedCallReceivingNumbers(missedCallReceivingNumbers);
    }

    /**
     * Returns the charges of the current practice from the practice list response, as a cached
     * list.
     */
    public List<BillPracticeCharge> getBillPracticeCharges() {
        if (_practiceListResponse == null || _practice == null || _practiceListResponse.getBillPracticeCharges() == null) {
            return Collections.emptyList();
        }

        if (_billPracticeCharges == null) {
            _billPracticeCharges = new ArrayList<BillPracticeCharge>();
        } else {
            // A non-empty cache is returned as is, even after the practice changes, until
            // resetPracticeCharges clears it.
            if (_billPracticeCharges.size() > 0) {
                return _billPracticeCharges;
            }
        }

        _billPracticeCharges.clear();
        int enterpriseId = _practice.getAddressId();
        for (BillPracticeCharge billPracticeCharge : _practiceListResponse.getBillPracticeCharges()) {
            if (billPracticeCharge == null) {
                continue;
            }

            if (billPracticeCharge.getEnterpriseId() != enterpriseId) {
                continue;
            }

            _billPracticeCharges.add(billPracticeCharge);
        }

        return _billPracticeCharges;
    }

    /**
     * Removes the current practice's charge with the same id from the response list. The cached
     * list is untouched, so resetPracticeCharges is needed before the change shows in
     * getBillPracticeCharges.
     */
    public void deletePracticeBillCharge(BillPracticeCharge charge) {
        if (_practiceListResponse == null || _practiceListResponse.getBillPracticeCharges() == null) {
            return;
        }

        if (charge == null) {
            return;
        }

        int enterpriseId = _practice.getAddressId();
        List<BillPracticeCharge> list = _practiceListResponse.getBillPracticeCharges();
        Iterator<BillPracticeCharge> iterator = list.iterator();
        while (iterator.hasNext()) {
            BillPracticeCharge bpc = iterator.next();
            if (bpc == null) {
                continue;
            }

            if (bpc.getEnterpriseId() != enterpriseId) {
                continue;
            }

            if (bpc.getId() != charge.getId()) {
                continue;
            }

            // iterator.remove is the way to delete while iterating without a
            // ConcurrentModificationException.
            iterator.remove();
            return;
        }
    }

    public boolean isPracticeBillingEnabled() {
        return _practice.isBillingEnabled();
    }

    public void setPracticeBillingEnabled(boolean practiceBillingEnabled) {
        _practice.setBillingEnabled(practiceBillingEnabled);
    }

    public int getStartingPID() {
        return _practice.getStartingPID();
    }

    public void setStartingPID(int startingPID) {
        _practice.setStartingPID(startingPID);
    }

    public String getPracticePrefix() {
        return _practice.getPracticePrefix();
    }

    public void setPracticePrefix(String practicePrefix) {
        _practice.setPracticePrefix(practicePrefix);
    }

    /**
     * Builds a fresh list of the response's queue charges whose queue id equals the current
     * queue's id.
     */
    public List<BillQueueCharge> getBillQueueCharges()
    {
        int queueId = 0;
        if (_practiceListResponse == null || _practiceListResponse.getBillQueueCharges() == null || _queue == null)
        {
            return Collections.emptyList();
        }
        queueId = _queue.getId();
        ArrayList<BillQueueCharge> billQueueCharges = new ArrayList<>();
        for (BillQueueCharge billQueueCharge : _practiceListResponse.getBillQueueCharges())
        {
            if (billQueueCharge.queueId == queueId)
            {
                billQueueCharges.add(billQueueCharge);
            }
        }
        return billQueueCharges;
    }

    public void resetPracticeCharges()
    {
        if (_billPracticeCharges != null && _billPracticeCharges.size() != 0)
        {
            _billPracticeCharges.clear();
        }
    }

    /**
     * Keeps only the practice charges with application level 2, loading the practice charges first
     * when the cache is empty.
     */
    public List<BillPracticeCharge> getQueueLevelBillPracticeCharges()
    {
        List<BillPracticeCharge> practiceCharges = _billPracticeCharges;
        if (practiceCharges == null || practiceCharges.size() == 0)
        {
            practiceCharges = getBillPracticeCharges();
        }
        List<BillPracticeCharge> billPracticeCharges = new ArrayList<>();
        for (BillPracticeCharge billPracticeCharge : practiceCharges)
        {
            if (billPracticeCharge.getApplicationLevelId() == 2)
            {
                billPracticeCharges.add(billPracticeCharge);
            }
        }
        return billPracticeCharges;
    }

    /**
     * Appends the charge to the practice list response's charge list. The cache from
     * getBillPracticeCharges sees it only after resetPracticeCharges.
     */
    public void addPracticeCharge(BillPracticeCharge billPracticeCharge)
    {
        if (_practiceListResponse == null)
        {
            return;
        }
        List<BillPracticeCharge> listBillPracticeCharge = _practiceListResponse.getBillPracticeCharges();
        if (listBillPracticeCharge == null)
        {
            listBillPracticeCharge = new ArrayList<BillPracticeCharge>();
        }
        listBillPracticeCharge.add(billPracticeCharge);
    }

    /**
     * Applies the edited values to the response entry with the same practice and id. The cache
     * holds references to the same entries, so it shows the change too.
     */
    public void updatePracticeCharge(BillPracticeCharge billPracticeCharge)
    {
        if (_practiceListResponse == null)
        {
            return;
        }

        int practiceId = _practice.getAddressId();
        List<BillPracticeCharge> listBillPracticeCharge = _practiceListResponse.getBillPracticeCharges();

        for (BillPracticeCharge bpc : listBillPracticeCharge)
        {
            if (bpc != null && bpc.getEnterpriseId() == practiceId && bpc.getId() == billPracticeCharge.getId())
            {
                bpc.copyCharge(billPracticeCharge);
                break;
            }
        }
    }

    /**
     * Sends the new charge list for the current practice and queue, using 0 for a missing practice
     * or queue. The remembered listener is marked busy, not the first registered one.
     */
    public void executeUpdateBillQueueCharges(List<BillQueueCharge> billQueueCharges)
    {
        BillQueueChargeRequest billQueueChargeRequest = new BillQueueChargeRequest();
        billQueueChargeRequest.billQueueCharges = billQueueCharges;
        billQueueChargeRequest.enterpriseId = _practice == null ? 0 : _practice.getAddressId();
        billQueueChargeRequest.queueId =  _queue == null ? 0 : _queue.getId();

        notifyBusyStateChange(true, _practicesMainViewModelEventListener);
        _userApi.updateBillQueueCharges(billQueueChargeRequest, new Callback<BillQueueChargeResponse>()
        {
            @Override
            public void success(BillQueueChargeResponse billQueueChargeResponse, Response response)
            {
                _billQueueChargeResponse = billQueueChargeResponse;
                // The returned charges replace this queue's charges in the practice list response
                // before listeners hear onManageQueueChargesCompleted.
                updateBillQueueCharge(billQueueChargeResponse.getBillQueueCharges());
                notifyQueueResponse();
            }

            @Override
            public void failure(RetrofitError error)
            {
                _responseException = error;
                notifyQueueResponse();
            }
        });
    }

    /**
     * Removes every charge of the current practice and queue from the practice list response.
     * Example: a list with two charges for practice 4, queue 7 and one for practice 4, queue 8,
     * replaced with [a, b, c] for queue 7, keeps the queue 8 charge and appends a, b and c.
     */
    void updateBillQueueCharge(List<BillQueueCharge> billQueueCharges)
    {
        if (_practiceListResponse == null)
        {
            return;
        }

        List<BillQueueCharge> billQueueCharges_PracticeListResponse = _practiceListResponse.getBillQueueCharges();

        if (billQueueCharges_PracticeListResponse != null)
        {
            Iterator<BillQueueCharge> iterator = billQueueCharges_PracticeListResponse.iterator();
            int practiceId = _practice != null ? _practice.getAddressId() : 0;
            int queueId = _queue != null ? _queue.getId() : 0;

            while (iterator.hasNext())
            {
                BillQueueCharge billQueueCharge = iterator.next();

                if (billQueueCharge != null)
                {
                    if (billQueueCharge.getEnterpriseId() == practiceId && billQueueCharge.queueId == queueId)
                    {
                        iterator.remove();
                    }
                }
            }
        }
        List<BillQueueCharge> newcharges = billQueueCharges_PracticeListResponse != null ? billQueueCharges_PracticeListResponse : new ArrayList<BillQueueCharge>();
        // New charges go to the end of the list, after the entries of other queues.
        newcharges.addAll(billQueueCharges);
    }

    public List<PaymentAccountPaymentTypePair> getPaymentAccounts()
    {
        if (_practiceListResponse == null)
        {
            return Collections.emptyList();
        }
        PaymentAccountPaymentTypePairCollection paymentCollection = _practiceListResponse.getPaymentAccounts();
        if (paymentCollection == null)
        {
            return Collections.emptyList();
        }
        int enterpriseId = _practice == null ? 0 : _practice.getAddressId();
        // Looks up the payment types and their accounts for the current practice, using 0 when no
        // practice is set.
        return paymentCollection.lookupPaymentTypes(enterpriseId);
    }

    /**
     * Appends the account to the first payment type whose id matches, creating its account list if
     * needed. When no type matches, nothing changes.
     */
    public void addPaymentAccount(PaymentAccount paymentAccount)
    {
        if (_practiceListResponse == null)
            return;

        PaymentAccountPaymentTypePairCollection paymentAccounts = _practiceListResponse.getPaymentAccounts();
        if (paymentAccounts == null || paymentAccounts.paymentTypes == null)
            return;

        for (PaymentAccountPaymentTypePair paymentAccountPaymentTypePair: paymentAccounts.paymentTypes)
        {
            if (paymentAccountPaymentTypePair == null || paymentAccountPaymentTypePair.paymentType == null)
                continue;
            if (paymentAccountPaymentTypePair.paymentType.id == paymentAccount.paymentTypeId)
            {
                if (paymentAccountPaymentTypePair.paymentAccounts == null)
                {
                    paymentAccountPaymentTypePair.paymentAccounts = new ArrayList<PaymentAccount>();
                }
                // The return right after adding stops the search at the first matching type.
                paymentAccountPaymentTypePair.paymentAccounts.add(paymentAccount);
                return;
            }
        }
    }

    public void deletePaymentAccount(PaymentAccount paymentAccount)
    {
        if (_practiceListResponse == null)
            return;

        PaymentAccountPaymentTypePairCollection paymentAccounts = _practiceListResponse.getPaymentAccounts();
        if (paymentAccounts == null || paymentAccounts.paymentTypes == null)
            return;

        for (PaymentAccountPaymentTypePair paymentAccountPaymentTypePair: paymentAccounts.paymentTypes)
        {
            if (paymentAccountPaymentTypePair == null || paymentAccountPaymentTypePair.paymentType == null)
                continue;
            if (paymentAccountPaymentTypePair.paymentType.id == paymentAccount.paymentTypeId)
            {
                if (paymentAccountPaymentTypePair.paymentAccounts == null)
                {
                    return;
                }
                for (PaymentAccount paymentAccountInList: paymentAccountPaymentTypePair.paymentAccounts)
                {
                    if (paymentAccountInList == null)
                        continue;
                    if (paymentAccountInList.id == paymentAccount.id)
                    {
                        // The return right after remove leaves the loop before the changed list is
                        // iterated again.
                        paymentAccountPaymentTypePair.paymentAccounts.remove(paymentAccountInList);
                        return;
                    }
                }
                // only the first matching payment type is searched
                return;
            }
        }
    }

    public int getQueueDisplayFormatUser()
    {
        return _queue.getQueueDisplayFormatUser();
    }

    public void setQueueDisplayFormatUser(int displayFormatUser)
    {
        _queue.setQueueDisplayFormatUser(displayFormatUser);
    }

    public int getQueueDisplayFormatTvScreen()
    {
        return _queue.getQueueDisplayFormatTvScreen();
    }

    public void setQueueDisplayFormatTvScreen(int displayFormatTvScreen)
    {
        _queue.setQueueDisplayFormatTvScreen(displayFormatTvScreen);
    }

    public int getPatientIdType()
    {
        return _practice.getPatientIdType();
    }

    public void setPatientIdType(int patientIdType)
    {
        _practice.setPatientIdType(patientIdType);
    }

    public int getDefaultSearchField()
    {
        return _queue.getDefaultSearchField();
    }

    public int getTransferEnabled()
    {
        return _queue.getTransferEnabled();
    }

    public void setTransferEnabled(int transferEnabled)
    {
        _queue.setTransferEnabled(transferEnabled);
    }

    public int getTransferPolicy()
    {
        return _queue.getTransferPolicy();
    }

    public void setTransferPolicy(int transferPolicy)
    {
        _queue.setTransferPolicy(transferPolicy);
    }

    public void setDefaultSearchField(int defaultSearchField)
    {
        _queue.setDefaultSearchField(defaultSearchField);
    }

    public int getPracticeAcceptDemographyDetails()
    {
        return _practice.getAcceptDemographyDetails();
    }

    public void setPracticeAcceptDemographyDetails(int acceptDemographyDetails)
    {
        _practice.setAcceptDemographyDetails(acceptDemographyDetails);
    }

    /**
     * Stores the form's uniqueId as the practice demography form; a null form is ignored.
     */
    public void setPracticeDemographyForm(Form demographyForm)
    {
        if (demographyForm == null)
            return;
        _practice.setDemographyFormId(demographyForm.uniqueId);
    }

    /**
     * Returns the response's forms with the given data group, skipping null entries, or an empty
     * list before the practice list has loaded.
     */
    List<Form> getForms(int dataGroupId)
    {
        if (_practiceListResponse == null)
            return Collections.emptyList();
        List<Form> forms = _practiceListResponse.getForms();
        if (forms == null)
            return Collections.emptyList();
        List<Form> result = new ArrayList<>();
        for (Form form : forms)
        {
            if (form == null)
                continue;
            if (form.dataGroupId == dataGroupId)
                result.add(form);
        }
        return result;
    }

    /**
     * Also stores the list that getQueueDemographyFormPosition searches.
     */
    public List<Form> getDemographyForms()
    {
        return _demographyForms = getForms(11);
    }

    /**
     * Also stores the list that getQueueFirstTimeRegistrationFormPosition searches.
     */
    public List<Form> getFirstTimeRegistrationForms()
    {
        return _registrationForms = getForms(20);
    }

    /**
     * Also stores the list that getQueueVisitFormPosition searches.
     */
    public List<Form> getVisitForms()
    {
        return _visitForms = getForms(21);
    }

    /**
     * Returns the index of the form with that uniqueId, or 0 when it is not found or the list is
     * empty. Null entries still count. Example: [null, formA(5), formB(9)] searched for 9 gives 2.
     */
    int getFormPosition(List<Form> forms, long formId)
    {
        int index = 0;
        if (forms == null || forms.size() == 0)
            return 0;
        for (Form form: forms)
        {
            if (form != null)
            {
                if (form.uniqueId == formId)
                    return index;
            }
            index ++;
        }
        return 0;
    }

    /**
     * Returns -1 when there is no practice or no response. Otherwise it returns the position in
     * the response's full form list, with 0 when the form is not found.
     */
    public int getPracticeDemographyFormPosition()
    {
        if (_practice == null || _practiceListResponse == null)
        {
            return -1;
        }
        long practiceDemographyFormId = _practice.getDemographyFormId();
        return getFormPosition(_practiceListResponse.getForms(), practiceDemographyFormId);
    }

    public int getAcceptFirstTimeRegistration()
    {
        return _queue.getAcceptFirstTimePatientRegistration();
    }

    public int getAcceptVisitData()
    {
        return _queue.getAcceptVisitData();
    }

    public void setAcceptFirstTimeRegistration(int firstTimePatientRegistration)
    {
        _queue.setAcceptFirstTimePatientRegistration(firstTimePatientRegistration);
    }

    public void setAcceptVisitData(int acceptVisitData)
    {
        _queue.setAcceptVisitData(acceptVisitData);
    }

    public int getQueueDemographyFormPosition()
    {
        long queueDemographyFormId = _queue.getDemographyFormId();
        return getFormPosition(_demographyForms, queueDemographyFormId);
    }

    public int getQueueFirstTimeRegistrationFormPosition()
    {
        long queueFirstTiemRegistrationFormId = _queue.getFirstTimeRegistrationFormId();
        return getFormPosition(_registrationForms, queueFirstTiemRegistrationFormId);
    }

    public int getQueueVisitFormPosition()
    {
        long queueVisitFormId = _queue.getVisitDataFormId();
        return getFormPosition(_visitForms, queueVisitFormId);
    }

    public void setQueueDemographyForm(Form demographyForm)
    {
        if (demographyForm == null)
            return;
        _queue.setDemographyFormId(demographyForm.uniqueId);
    }

    public void setFirstTimeRegistrationForm(Form registrationForm)
    {
        if (registrationForm == null)
            return;
        _queue.setFirstTimeRegistrationFormId(registrationForm.uniqueId);
    }

    public void setVisitForm(Form visitForm)
    {
        if (visitForm == null)
            return;
        _queue.setVisitDataFormId(visitForm.uniqueId);
    }

    /**
     * Returns the cached preference list for a form under the current practice and, for feature 3,
     * the current queue. On first use it creates the list and fills it through
     * Util.findFormPreference.
     */
    public List<PracticeQueuePreference> getFormPreferences(Form form, int featureId)
    {
        if (_mapFormIdToPreferences == null)
        {
           _mapFormIdToPreferences = new ArrayMap<String, List<PracticeQueuePreference>>();
        }

        String key = makeFormPreferenceKey(featureId, form.formId);
        // An empty key, made when there is no practice, yields an empty list and is not cached.
        if (TextUtils.isEmpty(key))
        {
            return Collections.emptyList();
        }

        List<PracticeQueuePreference> result;
        result = _mapFormIdToPreferences.get(key);
        // A cached list is returned even after the response or the queue has changed, because the
        // key alone decides.
        if (result != null)
            return result;

        // Not cached yet: cache an empty list and fill it from the response.
        result = new ArrayList<>();
        _mapFormIdToPreferences.put(key, result);

        int practiceId = _practice != null ? _practice.getAddressId() : 0;
        int queueId = _queue != null ? _queue.getId() : 0;
        // _practiceListResponse has to be loaded when a key is first seen.
        List<PracticeQueuePreference> practiceQueuePreferences = _practiceListResponse.getPracticeQueuePreferences();
        Util.findFormPreference(practiceQueuePreferences, form, featureId, result, practiceId, queueId);

        return result;
    }

    /**
     * Refills the practice-level list (featureId 2) or the queue-level list (featureId 3) from the
     * practice list response. Any other featureId does nothing. The chosen list must exist, and
     * for featureId 3, _queue must be set.
     */
    void copyQueuePreferences(int featureId)
    {
        if (_practiceListResponse == null || _practiceListResponse.getPracticeQueuePreferences() == null)
        {
            return;
        }
        List<PracticeQueuePreference> featurePreferences;
        if (featureId == 2)
        {
           featurePreferences = _practiceFormPreferences;
        }
        else if (featureId == 3)
        {
            featurePreferences = _queueFormPreferences;
        }
        else
            {
            return;
        }
        featurePreferences.clear();
        for (PracticeQueuePreference practiceQueuePreference : _practiceListResponse.getPracticeQueuePreferences())
        {
            // Queue preferences must match type, practice and queue; practice preferences match
            // type and practice only. Each match is added as a new PracticeQueuePreference built
            // from the response entry.
            if (featureId == 3)
            {
                if (practiceQueuePreference.preferenceTypeId == featureId &&
                    practiceQueuePreference.practiceId == _practice.getAddressId() &&
                    practiceQueuePreference.queueId == _queue.getId())
                {
                    featurePreferences.add(new PracticeQueuePreference(practiceQueuePreference));
                }
            }
            else if (featureId == 2)
            {
                if (practiceQueuePreference.preferenceTypeId == featureId &&
                    practiceQueuePreference.practiceId == _practice.getAddressId())
                {
                    featurePreferences.add(new PracticeQueuePreference(practiceQueuePreference));
                }
            }
        }
    }

    /**
     * Merges edited preferences for one form into the practice-level list (featureId 2) or the
     * queue-level list (featureId 3). Any other featureId, or a list that does not exist, does
     * nothing.
     */
    public void updatePracticeQueuePreference(Form form, List<PracticeQueuePreference> formPreferences, int featureId)
    {
        if (formPreferences == null)
        {
            return;
        }
        List<PracticeQueuePreference> featureFormPreferences = null;
        if (featureId == 2)
        {
            featureFormPreferences = _practiceFormPreferences;
        }
        else if (featureId == 3)
        {
            featureFormPreferences = _queueFormPreferences;
        }
        if (featureFormPreferences == null)
            return;
        int practiceId = _practice != null ? _practice.getAddressId() : 0;
        int queueId = _queue != null ? _queue.getId() : 0;

        for (PracticeQueuePreference practiceQueuePreference : formPreferences)
        {
            PracticeQueuePreference fpref = Util.findFormPreference(practiceQueuePreference.formId, featureFormPreferences,
                    featureId, practiceId, queueId);
            // Each incoming preference is tagged with the form's uniqueId and preference type 1
            // before it is merged.
            practiceQueuePreference.formUniqueId = (int)form.uniqueId;
            practiceQueuePreference.formPreferenceTypeId = 1;

            // A preference with no existing match is appended as the same object. An existing
            // match receives its values through copy.
            if (fpref == null)
            {
                featureFormPreferences.add(practiceQueuePreference);
            }
            else
            {
                fpref.copy(practiceQueuePreference);
            }
        }
    }

    /**
     * A practice id type of 0, or no practice, gives 1.
     */
    public int getDefaultPatientIdentificationTypeId()
    {
        if (_practice != null && _practice.getDefaultPatientIdentificationTypeId() != 0)
        {
            return _practice.getDefaultPatientIdentificationTypeId();
        }
        return 1;
    }

    public void setDefaultPatientIdentificationTypeId(int defaultPatientIdentificationTypeId)
    {
        _practice.setDefaultPatientIdentificationTypeId(defaultPatientIdentificationTypeId);
    }

    public String getSmsSenderId()
    {
        if (_practice == null)
            return "";
        return _practice.getSmsSenderId();
    }

    public void setSmsSenderId(String smsSenderId)
    {
        if (_practice == null)
            return;
        _practice.setSmsSenderId(smsSenderId);
    }

    /**
     * Returns the index of the practice's gateway in the gateway list. A gateway id of 0, an empty
     * list or no match gives -1.
     */
    public int getSmsGatewayIdPosition()
    {
        int smsGatewayId  = getSmsGatewayId();
        if (smsGatewayId == 0)
            return -1;
        List<SmsGateway> smsGateways = getSmsGateways();
        if (smsGateways == null || smsGateways.size() == 0)
        {
            return -1;
        }
        int index = 0;
        for (SmsGateway smsGateway : smsGateways)
        {
            if (smsGateway != null && smsGateway.smsGatewayId == smsGatewayId)
                return index;
            index++;
        }
        return -1;
    }

    public int getSmsGatewayId()
    {
        if (_practice == null)
            return -1;
        return _practice.getSmsGatewayId();
    }

    public void setSmsGatewayId(int smsGatewayId)
    {
        if (_practice == null)
            return;
        _practice.setSmsGatewayId(smsGatewayId);
    }

    public int getSmsAvailableQuota()
    {
        if (_practice == null)
            return -1;
        return _practice.getSmsAvailableQuota();
    }

    public void setSmsAvailableQuota(int smsAvailableQuota)
    {
        if (_practice == null)
            return;
        _practice.setSmsAvailableQuota(smsAvailableQuota);
    }

    public boolean isSmsQuoteUsedAlertSent()
    {
        if (_practice == null)
            return false;
        return _practice.isSmsQuoteUsedAlertSent();
    }

    /**
     * Maps the flag to 1 for true and 2 for false.
     */
    public int getSmsQuoteUsedAlertSent()
    {
        return isSmsQuoteUsedAlertSent() ? 1 : 2;

    }

    public void setSmsQuoteUsedAlertSent(int smsQuoteUsedAlertSent)
    {
        // Only 1 means true. Example: 2 or 0 sets false, and getSmsQuoteUsedAlertSent then returns
        // 2.
        setSmsQuoteUsedAlertSent(smsQuoteUsedAlertSent == 1 ? true : false);
    }

    public void setSmsQuoteUsedAlertSent(boolean smsQuoteUsedAlertSent)
    {
        if (_practice == null)
            return;
        _practice.setSmsQuoteUsedAlertSent(smsQuoteUsedAlertSent);
    }

    public int getSmsQuotaUsedAlertThreshold()
    {
        if (_practice == null)
            return -1;
        return _practice.getSmsQuotaUsedAlertThreshold();
    }

    public void setSmsQuotaUsedAlertThreshold(int smsQuotaUsedAlertThreshold)
    {
        if (_practice == null)
            return;
        _practice.setSmsQuotaUsedAlertThreshold(smsQuotaUsedAlertThreshold);
    }

    /**
     * Prefers the cached list, then a list built from the response's value list, then the
     * session's login types. Only the value-list result is cached.
     */
    public List<LoginType> getPatientIdentificationTypes()
    {
        if (_patientIdentificationTypes != null && _patientIdentificationTypes.size() > 0)
        {
            return _patientIdentificationTypes;
        }
        if (_practiceListResponse != null && _practiceListResponse.getValueList() != null)
        {
            _patientIdentificationTypes = Util.getLoginTypeList(_practiceListResponse.getValueList());
            return _patientIdentificationTypes;
        }
        if (_sessionData != null && _sessionData.getLoginTypes() != null)
        {
            return _sessionData.getLoginTypes();
        }

        return Collections.emptyList();
    }

    /**
     * Builds "practice/queue/form" for feature 3 and "practice/form" otherwise. Example: practice
     * 12, queue 7, form "F1" gives "12/7/F1" for feature 3 and "12/F1" for feature 2. Without a
     * queue, the queue segment is left out.
     */
    String makeFormPreferenceKey(int featureId, String formId)
    {
        if (_practice == null)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(_practice.getAddressId());
        sb.append("/");
        if (featureId == 3)
        {
            if (_queue != null)
            {
                sb.append(_queue.getId());
                sb.append("/");
            }
        }
        sb.append(formId);

        return sb.toString();

    }

    public int getPracticeId()
    {
        return _practice != null ? _practice.getAddressId() : 0;
    }

    /**
     * Replaces the practice-level (type 2) preference of the given practice in the session data
     * with the one found in the updated preferences, or removes it if none is found.
     * @param practiceFormPreferences updated preferences
     * @param practiceId id of the practice
     */
    private void updatePracticeForm(List<PracticeQueuePreference> practiceFormPreferences, int practiceId)
    {
        if (_sessionData == null)
            return;
        PracticeQueuePreference practicePreference = null;

        if (practiceFormPreferences != null && practiceFormPreferences.size() > 0)
        {
            for (PracticeQueuePreference practiceQueuePreference : practiceFormPreferences)
            {
                if (practiceQueuePreference != null &&
                    practiceQueuePreference.preferenceTypeId == 2 &&
                    practiceQueuePreference.practiceId == practiceId)
                {
                    practicePreference = practiceQueuePreference;
                    break;
                }
            }
        }

        List<PracticeQueuePreference> currentPracticeFormPreferences = _sessionData.practiceQueuePreferences;

        //no preference and no list, nothing to do.
        if (practicePreference == null &&
            (currentPracticeFormPreferences == null || currentPracticeFormPreferences.size() == 0))
            return;

        if (currentPracticeFormPreferences == null)
        {
            currentPracticeFormPreferences = new ArrayList<PracticeQueuePreference>();
            _sessionData.practiceQueuePreferences = currentPracticeFormPreferences;
        }

        // Only the first matching entry is removed before the new one is appended at the end.
        Iterator<PracticeQueuePreference> itr = currentPracticeFormPreferences.iterator();
        while (itr.hasNext())
        {
            PracticeQueuePreference practiceQueuePreference = itr.next();
            if (practiceQueuePreference == null)
                continue;
            if (practiceQueuePreference.preferenceTypeId == 2 &&
                practiceQueuePreference.practiceId == practiceId)
            {
                itr.remove();
                break;
            }

        }

        if (practicePreference != null)
        {
            currentPracticeFormPreferences.add(practicePreference);
        }

    }

    /**
     * One callback for each request type. Each receives the ErrorInfo of its response, and
     * failures arrive through onError, inherited from BusyStateChangeListener.
     */
    public interface PracticesMainViewModelEventListener extends BaseViewModel.BusyStateChangeListener {
        void onSearchCompleted(ErrorInfo errorInfo);
        void onPincodeListFetchCompleted(ErrorInfo errorInfo);
        void onCityListFetchCompleted(ErrorInfo errorInfo);
        void onLocalityListFetchCompleted(ErrorInfo errorInfo);
        void onPracticeListFetchCompleted(ErrorInfo errorInfo);
        void onTeamMembersFetchCompleted(ErrorInfo errorInfo);
        void onAssignRolesCompleted(ErrorInfo errorInfo);
        void onAssignQueuesCompleted(ErrorInfo errorInfo);
        void onDeleteTeamCompleted(ErrorInfo errorInfo);
        void onAddTeamCompleted(ErrorInfo errorInfo);
        void onCountryListFetchCompleted(ErrorInfo errorInfo);
        void onStateListFetchCompleted(ErrorInfo errorInfo);
        void onGetRolesCompleted(ErrorInfo errorInfo);
        void onValueListFetchCompleted(ErrorInfo errorInfo);
        void onLocationAddCompleted(ErrorInfo errorInfo);
        void onLocationUpdateCompleted(ErrorInfo errorInfo);
        void onLocationDeleteCompleted(ErrorInfo errorInfo);
        void onPracticeAddCompleted(ErrorInfo errorInfo);
        void onPracticeUpdateCompleted(ErrorInfo errorInfo);
        void onPracticeDeleteCompleted(ErrorInfo errorInfo);
        void onQueueAddCompleted(ErrorInfo errorInfo);
        void onQueueUpdateCompleted(ErrorInfo errorInfo);
        void onQueueDeleteCompleted(ErrorInfo errorInfo);
        void onManageQueueChargesCompleted(ErrorInfo errorInfo);
    }

    // Replaces the session's form preference (type 3) for the given practice and queue
    private void updateQueueForm(List<PracticeQueuePreference> allPreferences, int practiceId, int queueId) {
        if (_sessionData == null)
            return;

        PracticeQueuePreference queuePreference = null;
        if (allPreferences != null && allPreferences.size() > 0) {
            for (PracticeQueuePreference practiceQueuePreference :
                    allPreferences) {
                if (practiceQueuePreference == null)
                    continue;

                if (practiceQueuePreference.preferenceTypeId == 3 &&
                        practiceQueuePreference.practiceId == practiceId && practiceQueuePreference.queueId == queueId) {
                    queuePreference = practiceQueuePreference;
                    break;
                }
            }
        }

        // The session list is created only when there is a new preference to store; without one,
        // an absent or empty list is left as it is.
        List<PracticeQueuePreference> modifiedList = _sessionData.practiceQueuePreferences;
        if (queuePreference != null || (modifiedList != null && modifiedList.size() > 0)) {
            if (modifiedList == null) {
                modifiedList = new ArrayList<>();
                _sessionData.practiceQueuePreferences = modifiedList;
            }

            // Only the first matching entry is removed, and the new one is appended at the end.
            Iterator<PracticeQueuePreference> iterator = modifiedList.iterator();
            while (iterator.hasNext()) {
                PracticeQueuePreference practiceQueuePreference = iterator.next();
                if (practiceQueuePreference == null)
                    continue;

                if (practiceQueuePreference.preferenceTypeId == 3 &&
                        practiceQueuePreference.practiceId == practiceId && practiceQueuePreference.queueId == queueId) {
                    iterator.remove();
                    break;
                }
            }

            if (queuePreference != null)
                modifiedList.add(queuePreference);
        }
    }

    /**
     * Both booking-time accessors pass the slot index straight to the queue.
     */
    public Date getBookingStartTime(int index) {
        return _queue.getBookingStartTime(index);
    }

    public void setBookingStartTime(int index, Date bookingStartTime) {
        _queue.setBookingStartTime(index, bookingStartTime);
    }

    /**
     * Returns the response's gateway list, or an empty list before it has loaded.
     */
    public List<SmsGateway> getSmsGateways() {
        if (_practiceListResponse != null) {
            if (_practiceListResponse.getSmsGateways() != null) {
                return _practiceListResponse.getSmsGateways();
            }
        }

        return Collections.emptyList();
    }

    public int getPdfFormUserId() {
        return _pdfFormUserId;
    }

    /**
     * Changing the user drops the loaded assignment response, so setPdfForms has nothing to
     * rebuild from until executeGetAssignForms runs again.
     */
    public void setPdfFormUserId(int userId) {
        if (_pdfFormUserId != userId) {
            mAssignedPdfFormsResponse = null;
        }

        _pdfFormUserId = userId;
    }

    public List<PdfForm> getPdfFormList() {
        return (_pdfFormList == null) ? Collections.<PdfForm>emptyList() : _pdfFormList;
    }

    public GetAssignedPdfFormsResponse getAssignedPdfFormsResponse() {
        return mAssignedPdfFormsResponse;
    }

    public UserPdfForm getUserPdfForm() {
        return mUserPdfForm;
    }

    public MutableLiveData<List<UserPdfForm>> getPdfFormMutableLiveData() {
        return _userpdfFormMutableLiveData;
    }

    public void setPdfFormMutableLiveData(List<UserPdfForm> userpdfFormsList) {
        _userpdfFormMutableLiveData.setValue(userpdfFormsList);
    }

    public MutableLiveData<List<PdfForm>> getPdfMutableLiveData() {
        return _pdfFormsMutableLiveData;
    }

    public void setPdfMutableLiveData(List<PdfForm> pdfFormList) {
        _pdfFormsMutableLiveData.setValue(pdfFormList);
    }

    /**
     * Loads the PDF form assignments of the team practice, using address 0 when none is selected.
     * notifyTeamResponse has no branch for this request. Listeners see success through the
     * LiveData feeds, and failures arrive as onError.
     */
    public void executeGetAssignForms(int languageId) {
        int addressId = 0;
        if (_selectedTeamEnterprise != null) {
            addressId = _selectedTeamEnterprise.getAddressId();
        }
        notifyBusyStateChange(true, _practicesMainViewModelEventListener);
        _userApi.getAssignedForms(addressId, languageId, true, new Callback<GetAssignedPdfFormsResponse>() {
            @Override
            public void success(GetAssignedPdfFormsResponse response, Response response2) {
                mAssignedPdfFormsResponse = response;
                // Rebuilds the visible forms and the user's assignment from the new response
                // before the assignment list is published.
                setPdfForms();
                setPdfFormMutableLiveData(_userPdfForms);
                notifyTeamResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;

                notifyTeamResponse();
            }
        });
    }

    public void setPdfForms() {
        if (mAssignedPdfFormsResponse == null)
            return;

        int addressId = 0;
        if (_selectedTeamEnterprise != null) {
            addressId = _selectedTeamEnterprise.getAddressId();
        }

        // Without any form groups, the visible list is emptied. Otherwise it holds the chosen
        // group's forms minus the deleted ones.
        if (mAssignedPdfFormsResponse.pdfFormGroups != null && !mAssignedPdfFormsResponse.pdfFormGroups.isEmpty()) {
            List<PdfForm> pdfFormList = getPdfForms(_pdfFormGroupId, mAssignedPdfFormsResponse.pdfFormGroups, addressId);
            _pdfFormList = filterDeletedForms(pdfFormList);

        } else {
            _pdfFormList = new ArrayList<>();
        }

        setPdfMutableLiveData(_pdfFormList);

        // The user's assignment and the default form are looked up for the team practice and
        // _pdfFormUserId.
        mUserPdfForm = getUserPdfForm(mAssignedPdfFormsResponse.userPdfForms, addressId);
        updateDefaultPdfForm();

        if (mUserPdfForm != null) {
            // The assignment's defaultId is set from the default form, or to 0 when there is none.
            mUserPdfForm.defaultId = (mUserDefaultForm != null) ? mUserDefaultForm.defaultFormId : 0;
        }
    }

    public void updateDefaultPdfForm() {
        if (mAssignedPdfFormsResponse == null)
            return;

        int addressId = 0;
        if (_selectedTeamEnterprise != null) {
            addressId = _selectedTeamEnterprise.getAddressId();
        }

        mUserDefaultForm = getDefaultPdfForm(mAssignedPdfFormsResponse.userDefaultForms, addressId);
    }

    /**
     * Returns the default form for the current group, practice and user. When none exists, it
     * creates one with those three ids.
     */
    UserDefaultForm getDefaultPdfForm(List<UserDefaultForm> userDefaultForms, int addressId) {
        if (userDefaultForms != null && userDefaultForms.size() > 0) {
            for (UserDefaultForm defaultForm :
                    userDefaultForms) {
                if (defaultForm == null)
                    continue;

                if (defaultForm.formGroupId == _pdfFormGroupId &&
                        defaultForm.practiceId == addressId && defaultForm.userId == _pdfFormUserId) {
                    return defaultForm;
                }
            }
        }

        // When the response has no list, the new default is returned without being stored
        // anywhere.
        if (userDefaultForms == null) {
            userDefaultForms = new ArrayList<>();
        }

        UserDefaultForm defaultForm = new UserDefaultForm();
        defaultForm.formGroupId = _pdfFormGroupId;
        defaultForm.practiceId = addressId;
        defaultForm.userId = _pdfFormUserId;
        // The new entry is appended to the given list, which is the response's own list when it
        // has one.
        userDefaultForms.add(defaultForm);

        return defaultForm;
    }

    /**
     * Returns the first assignment for the practice and _pdfFormUserId, or null when there is
     * none. The list must be non-null.
     */
    UserPdfForm getUserPdfForm(List<UserPdfForm> userPdfForms, int addressId) {
        for (UserPdfForm userPdfForm : userPdfForms) {
            if (userPdfForm != null && userPdfForm.practiceId == addressId && userPdfForm.userId == _pdfFormUserId) {
                return userPdfForm;
            }
        }

        return null;
    }

    // Group 2 matches only itself; other groups also accept group 0
    List<PdfForm> getPdfForms(int formGroupId, List<PdfFormGroup> pdfFormGroups, int addressId) {
        // Example: groups with ids [0, 5] and formGroupId 5 return group 0's forms, since group 0
        // comes first. formGroupId 2 returns only group 2's forms. When nothing matches, the
        // result is null.
        if (formGroupId == 2) {
            for (PdfFormGroup pdfFormGroup :
                    pdfFormGroups) {
                if (pdfFormGroup != null && pdfFormGroup.id == formGroupId) {
                    return pdfFormGroup.pdfForms;
                }
            }
        } else {
            for (PdfFormGroup pdfFormGroup :
                    pdfFormGroups) {
                if (pdfFormGroup != null && (pdfFormGroup.id == 0 ||
                        (pdfFormGroup.id == formGroupId))) {
                    return pdfFormGroup.pdfForms;
                }
            }
        }


        return null;
    }

    /**
     * Returns a new list without null and deleted forms. A null or empty input gives an empty
     * list.
     */
    List<PdfForm> filterDeletedForms(List<PdfForm> pdfFormList) {
        if (pdfFormList == null || pdfFormList.size() == 0)
            return new ArrayList<>();

        List<PdfForm> filteredList = new ArrayList<>();

        for (PdfForm pdfForm :
                pdfFormList) {
            if (pdfForm == null || pdfForm.deletedFlag)
                continue;

            filteredList.add(pdfForm);
        }

        return filteredList;
    }

    public boolean isFormAssigned(int pdfFormId) {
        if (mUserPdfForm != null && mUserPdfForm.assignedPdfForms != null) {
            List<Integer> formIdList = mUserPdfForm.assignedPdfForms;
            if (formIdList.size() == 0)
                return false;

            for (Integer id :
                    formIdList) {
                // id is unboxed for ==, so ids are compared by value, not by Integer identity.
                if (id == pdfFormId)
                    return true;
            }
        }

        return false;
    }

    /**
     * Saves a user's form assignment and default form. The remembered listener is marked busy, and
     * completion is reported through notifyTeamResponse.
     */
    public void executeAssignForms(UserPdfForm userPdfForm, final UserDefaultForm userDefaultForm) {
        notifyBusyStateChange(true, _practicesMainViewModelEventListener);

        AssignPdfFormRequest assignPdfFormRequest = new AssignPdfFormRequest();
        assignPdfFormRequest.userPdfForm = userPdfForm;
        assignPdfFormRequest.userDefaultForm = userDefaultForm;
        _userApi.assignUserPdfForms(assignPdfFormRequest, new Callback<AssignPdfFormResponse>() {
            @Override
            public void success(AssignPdfFormResponse response, Response response2) {
                // The default that was sent is stored before updateUserPdfForm runs, so that
                // method keeps it unless null was sent.
                mUserDefaultForm = userDefaultForm;
                updateUserPdfForm(response);
                notifyTeamResponse();
            }

            @Override
            public void failure(RetrofitError error) {
                _responseException = error;

                notifyTeamResponse();
            }
        });
    }

    /**
     * Merges a save result into the local state. The default form that was sent overrides the
     * returned one. The session lists are synced, the assignment is updated or adopted, and the
     * assignment LiveData is published again.
     */
    void updateUserPdfForm(AssignPdfFormResponse response) {
        if (response == null)
            return;

        if (mUserDefaultForm == null) {
            mUserDefaultForm = response.userDefaultForm;
        }

        // The session receives the kept default form, not necessarily the one the server returned.
        response.userDefaultForm = mUserDefaultForm;

        updateSessionDataUserPdfForm(response);

        // With no current assignment, the returned one is adopted by reference. Otherwise copy
        // applies the returned values to the existing object.
        if (mUserPdfForm == null) {
            mUserPdfForm = response.userPdfForm;
        } else {
            mUserPdfForm.copy(response.userPdfForm);
        }

        if (mUserDefaultForm == null)
            mUserDefaultForm = response.userDefaultForm;

        setPdfFormMutableLiveData(_userPdfForms);
    }

    /**
     * Updates or appends the session's entries for the returned assignment and default form.
     * Assignments match on user and practice, and defaults also match on the current form group.
     */
    void updateSessionDataUserPdfForm(AssignPdfFormResponse response) {
        if (_sessionData == null)
            return;

        if (response.userPdfForm != null) {
            List<UserPdfForm> userPdfForms = _sessionData.userPdfForms;
            if (userPdfForms == null) {
                userPdfForms = new ArrayList<>();
                _sessionData.userPdfForms = userPdfForms;
            }

            int userId = response.userPdfForm.userId;
            int practiceId = response.userPdfForm.practiceId;

            // A new entry is added when no existing entry matches this user and practice.
            boolean matched = false;
            if (userPdfForms.size() > 0) {
                for (UserPdfForm userPdfForm :
                        userPdfForms) {
                    if (userPdfForm == null || userPdfForm.practiceId != practiceId || userPdfForm.userId != userId)
                        continue;

                    userPdfForm.copy(response.userPdfForm);
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                userPdfForms.add(response.userPdfForm);
            }
        }

        if (response.userDefaultForm != null) {
            List<UserDefaultForm> userDefaultForms = _sessionData.userDefaultForms;
            if (userDefaultForms == null) {
                userDefaultForms = new ArrayList<>();
                _sessionData.userDefaultForms = userDefaultForms;
            }

            int userId = response.userDefaultForm.userId;
            int practiceId = response.userDefaultForm.practiceId;

            boolean matched = false;
            if (userDefaultForms.size() > 0) {
                for (UserDefaultForm userDefaultForm :
                        userDefaultForms) {
                    if (userDefaultForm == null || userDefaultForm.practiceId != practiceId || userDefaultForm.userId != userId
                            || userDefaultForm.formGroupId != _pdfFormGroupId)
                        continue;

                    userDefaultForm.copy(response.userDefaultForm);
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                userDefaultForms.add(response.userDefaultForm);
            }
        }
    }

    /**
     * Starts a download for each non-null form without forcing it. Results arrive one by one
     * through the form LiveData.
     */
    public void downloadPdfForms(final List<PdfForm> pdfForms, final int languageId) {
        if (pdfForms == null || pdfForms.size() == 0)
            return;

        for (PdfForm pdfForm :
                pdfForms) {
            if (pdfForm == null)
                continue;

            downloadPdfForm(pdfForm, languageId, false);
        }
    }

    /**
     * Downloads one form through the repository and publishes each result on the form LiveData.
     */
    public void downloadPdfForm(final PdfForm pdfForm, final int languageId, final boolean forceDownload) {
        final Executor mainExecutor = _appExecutors.mainThread();

        // Clears the form's message before the download starts.
        pdfForm.message = "";

        _pdfFormRepository.downloadPdfForm(languageId, pdfForm, forceDownload, new BaseRepository.Callback<PdfForm>() {
            @Override
            public void success(final PdfForm value) {
                // The repository callback may run off the main thread, so the LiveData write is
                // posted to the main executor, since setValue must run there.
                mainExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        setPdfFormLiveData(value);
                    }
                });
            }

            @Override
            public void failure(RepositoryError error) {

            }
        });
    }

    public MutableLiveData<PdfForm> getPdfFormLiveData() {
        return _pdfFormLiveData;
    }

    public void setPdfFormLiveData(PdfForm pdfForm) {
        _pdfFormLiveData.setValue(pdfForm);
    }

    public AppExecutors getAppExecutors() {
        return _appExecutors;
    }

    public int getPatientWaitListPolicy() {
        return _queue.getPatientWaitListingPolicy();
    }

    public void setPatientWaitListPolicy(int patientWaitListPolicy) {
        _queue.setPatientWaitListingPolicy(patientWaitListPolicy);
    }

    public int getWaitListLimit(int index) {
        return _queue.getWaitListLimit(index);
    }

    public void setWaitListLimit(int index, int waitListLimit) {
        _queue.setWaitListLimit(index, waitListLimit);
    }

    /**
     * A limit of 0 shows as an empty string. Example: 5 gives "5".
     */
    public String getWaitListLimitText(int index) {
        int waitListLimit = _queue.getWaitListLimit(index);
        return (waitListLimit == 0) ? "" : String.valueOf(waitListLimit);
    }

    public int getSmsProcessingPolicy() {
        return _queue.getSmsProcessingPolicy();
    }

    public void setSmsProcessingPolicy(int smsProcessingPolicy) {
        _queue.setSmsProcessingPolicy(smsProcessingPolicy);
    }

    public int getPdfFormGroupId() {
        return _pdfFormGroupId;
    }

    public void setPdfFormGroupId(int pdfFormGroupId) {
        _pdfFormGroupId = pdfFormGroupId;
    }

    public UserDefaultForm getUserDefaultForm() {
        return mUserDefaultForm;
    }

    public int getTokenPrintingEnabled() {
        return _queue.getTokenPrintingEnabled();
    }

    public void setTokenPrintingEnabled(int tokenPrintingEnabled) {
        _queue.setTokenPrintingEnabled(tokenPrintingEnabled);
    }

    public String getTokenPrintingTemplate() {
        return _queue.getTokenPrintingTemplate();
    }

    public void setTokenPrintingTemplate(String tokenPrintingTemplate) {
        _queue.setTokenPrintingTemplate(tokenPrintingTemplate);
    }

    public int getBillPrintingEnabled() {
        return _queue.getBillPrintingEnabled();
    }

    public void setBillPrintingEnabled(int billPrintingEnabled) {
        _queue.setBillPrintingEnabled(billPrintingEnabled);
    }

    public String getBillPrintingTemplate() {
        return _queue.getBillPrintingTemplate();
    }

    public void setBillPrintingTemplate(String billPrintingTemplate) {
        _queue.setBillPrintingTemplate(billPrintingTemplate);
    }

}
