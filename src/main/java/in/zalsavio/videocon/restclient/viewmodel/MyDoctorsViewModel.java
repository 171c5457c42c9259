package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.GroupMemberUsersListResponse;
import in.zalsavio.videocon.restclient.dto.QuickSettingsRequest;
import in.zalsavio.videocon.restclient.dto.SessionSummaryResponse;
import in.zalsavio.videocon.restclient.dto.TvQueueUpdateResponse;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.dto.UserLocationUpdateResponse;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.GroupMemberUsers;
import in.zalsavio.videocon.restclient.model.GroupType;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.Collections;
import java.util.List;
import java.util.Observer;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * ViewModel for My Doctors fragment.
 **/
public class MyDoctorsViewModel extends BaseViewModel
{
    //members dependent on injections
    private UserApi                                     _userApi;
    private SessionData                                 _sessionData;
    private User                                        _user;
    private GroupMemberUsers                            _myDoctorsGroup;
    protected RealTimeMessageManager                    _realTimeMessageManager;

    //Members used internally
    private GroupMemberUsersListResponse                _groupMembersListResponse;
    private MyDoctorsViewModelEventListener             _myDoctorsViewModelEvenListener;

    private boolean                                     _executeMyDoctors;
    private boolean                                     _fragmentSwitched;
    protected boolean                                   _connected;

    private RetrofitError _responseException;


    /**
     * Listener used for RealTimeMessaging API to receive notifications about real-time updates.
     */
    private RealTimeMessageManager.RealTimeMessageListener _realTimeMessageListener = new RealTimeMessageManager.RealTimeMessageListener()
    {
        @Override
        public void onNotification(Notification notification)
        {
        }

        @Override
        public void onSessionUpdate(SessionSummaryResponse sessionSummaryInfo)
        {
        }

        @Override
        public void onQueueUpdate(BaseAppointmentResponse queueUpdateInfo)
        {
            // Any queue update is taken as evidence that the connection is up.
            updateConnectedState();
        }

        @Override
        public void onTvQueueUpdate(TvQueueUpdateResponse queueUpdateInfo)
        {
        }

        @Override
        public void onTvLocationUpdate(Location location)
        {
        }

        @Override
        public void onTvTeamUpdate(TvTeamUpdateResponse tvTeamUpdate)
        {
        }

        @Override
        public void onUserUpdate(User user, String topic)
        {
        }

        @Override
        public void onQuickSettingsUpdate(QuickSettingsRequest handleQuickSettingsUpdate)
        {
            // The matching doctor is updated and the listener re-notified before the connected
            // flag is set.
            updateUserSettings(handleQuickSettingsUpdate);
            updateConnectedState();
        }


        @Override
        public void onLocationUpdate(UserLocationUpdateResponse locationUpdateInfo)
        {

        }

        @Override
        public void onConnectionChange(boolean connected)
        {
            //whether this is first time connect
            boolean newlyConnected = !_connected && connected;

            //set the connected flag
            _connected = connected;

            //notify the listener
            if (_myDoctorsViewModelEvenListener != null)
            {
                _myDoctorsViewModelEvenListener.onConnectionChange(connected, newlyConnected);
            }
        }
    };

    /**
     * Constructor is annotated with @Inject so that Dagger can construct this view model with its dependencies.
     */
    @Inject
    public MyDoctorsViewModel(UserApi userApi, SessionData sessionData, Validator validator, RealTimeMessageManager realTimeMessageManager)
    {
        //call parent constructor with validator
        super(validator);
        //save dependencies
        _sessionData    = sessionData;
        _userApi        = userApi;
        // The user is read once here. If the session later holds a different user object, _user
        // still refers to this one.
        _user           = sessionData.getUser();
        //save the real-time messaging api
        _realTimeMessageManager = realTimeMessageManager;
        //This attribute is needed when fragment is initialized
        _connected      = realTimeMessageManager.isConnected();
    }

    /**
     * Setter for Event Listener property of this view model.
     */
    public void setViewModelEventListener(MyDoctorsViewModelEventListener listener)
    {
        // A null listener detaches from real-time messages and unsubscribes every doctor, and a
        // non-null one registers and subscribes. _connected is re-read so a connection made while
        // detached is not reported as new. In both cases the stored response or error is replayed
        // without a new request.
        _myDoctorsViewModelEvenListener = listener;

		//This attribute is needed when fragment is initialized
		_connected = _realTimeMessageManager.isConnected();
		
        //are we setting a listener?
        if (_myDoctorsViewModelEvenListener == null)
        {
            //no - remove the real-time messaging listener
            _realTimeMessageManager.setRealTimeMessageListener(null);

            //unsubscribe for real-time messages
            unsubscribeRealTimeMessages();
        }
        else
        {
            //register for real-time messages
            _realTimeMessageManager.setRealTimeMessageListener(_realTimeMessageListener);

            //subscribe for real-time messages
            subscribeRealTimeMessages();
        }

        //notify the current response
        notifyResponse();
    }

    /**
     * Calls are ignored while a request is in flight. The flag is cleared in a finally block on
     * success and before notifying on failure, so a throwing listener cannot leave it set.
     */
    public void execute()
    {
        //check whether the operation is already in progress
        if (_executeMyDoctors)
        {
            return;
        }

        //notify to indicate the busy state of the ViewModel instance
        notifyBusyStateChange(true, _myDoctorsViewModelEvenListener);

        //ensure that the operation becomes 'in progress', so that it is not requested again
        _executeMyDoctors = true;

        _userApi.getGroupMemberUsersWithUnreadCount
        (
            _user.getUserId(),
            "true",
            new Callback<GroupMemberUsersListResponse>()
            {
                @Override
                public void success(GroupMemberUsersListResponse response, Response r2)
                {
                    try
                    {
                        //success
                        _groupMembersListResponse = response;

                        //were any groups returned?
                        List<GroupMemberUsers> groups = _groupMembersListResponse.getGroups();
                        // With no groups, the session lookup is rebuilt empty and _myDoctorsGroup
                        // is cleared. getResult then returns an empty list and subscribing does
                        // nothing.
                        if (groups == null || groups.size() == 0)
                        {
                            //store the groups for My Doctors
                            _sessionData.buildMyDoctorsLookup(Collections.<User>emptyList());

                            //update no of unread notifications
                            if(_sessionData.getUser() != null)
                                _sessionData.getUser().setUnreadNotifications(_groupMembersListResponse.getUnreadNotifications());

                            //there is no My Doctors group
                            _myDoctorsGroup = null;
                        }
                        else
                        {
                            //get the 'My Doctors' group. check for all of them
                            for (GroupMemberUsers group : groups)
                            {
                                //check this is My doctor's group
                                if (group.getGroupTypeId() == GroupType.GROUP_TYPE_MY_DOCTORS)
                                {
                                    // Only the first group of type 1 is used. If none has that
                                    // type, the previous group, lookup and unread count are kept.
                                    _myDoctorsGroup = group;
                                    _sessionData.buildMyDoctorsLookup(_myDoctorsGroup.getMembers());

                                    //update no of unread notifications
                                    if(_sessionData.getUser() != null)
                                        _sessionData.getUser().setUnreadNotifications(_groupMembersListResponse.getUnreadNotifications());
                                    break;
                                }
                            }
                        }

                        // The listener sees the new list before subscriptions are made for its
                        // members.
                        notifyResponse();

                        // Subscribe for real-time messaging updates
                        subscribeRealTimeMessages();
                    }
                    finally
                    {
                        _executeMyDoctors = false;
                    }
                }
                @Override
                public void failure(RetrofitError error)
                {
                    //save the error info
                    _responseException = error;
                    _executeMyDoctors = false;
                    notifyResponse();
                }
            }
        );
    }

    public void notifyResponse()
    {
        notifyBusyStateChange(false, _myDoctorsViewModelEvenListener);

        if (_groupMembersListResponse != null)
        {
            if (_myDoctorsViewModelEvenListener != null)
            {
                //notify the listener about the response
                _myDoctorsViewModelEvenListener.onComplete(_groupMembersListResponse.getErrorInfo());
            }
        }
        else if (_responseException != null)
        {
            //there was an exception
            if (_myDoctorsViewModelEvenListener != null)
            {
                //notify the caller
                _myDoctorsViewModelEvenListener.onError(retrofitErrorToRestClientException(_responseException));
            }
        }
    }

    public User getUser()
    {
        return _user;
    }

    /**
     * ViewModel interface to MyDoctors UI.
     */
    public List<User> getResult()
    {
    	// Returns the live member list, not a copy. Quick-settings updates change these User
    	// objects in place.
    	if(_myDoctorsGroup == null)
    		return Collections.emptyList();
    	else
    		return _myDoctorsGroup.getMembers();
    }
    
    /**
     * Matches on user id and stops at the first hit. An id that matches no doctor changes nothing
     * and sends no notification.
     */
    public void updateUserSettings(QuickSettingsRequest response)
    {
    	
    	List<User> myDoctors = _myDoctorsGroup.getMembers();
    	for(User myDoctor : myDoctors)
    	{
    		if(myDoctor.getUserId() == response.getUserId())
    		{
    			myDoctor.setCurrentStatusMessage(response.getCurrentStatusMessage());
    			myDoctor.setCurrentAddressId(response.getCurrentAddressId());
    			myDoctor.setCurrentVisibilityId(response.getCurrentVisibilityId());
    			myDoctor.setCurrentAvailabilityId(response.getCurrentAvailabilityId());
    			notifyResponse();
    			break;
    		}
    	}
    	
    }

    /**
     * Whether the real-time messaging is connected.
     */
    public boolean isConnected()
    {
        // Asks the manager directly. This can differ from _connected, which is only used for
        // change detection.
        return _realTimeMessageManager != null && _realTimeMessageManager.isConnected();
    }

    /**
     * Notifies only on a false-to-true change, and always passes false as the second argument.
     */
    void updateConnectedState()
    {
        //check whether we are already connected
        if (_connected)
        {
            return;
        }

        //now we are connected
        _connected = true;

        //notify the listener
        if (_myDoctorsViewModelEvenListener != null)
        {
            _myDoctorsViewModelEvenListener.onConnectionChange(true, false);
        }
    }

    /**
     * Subscribes every non-null member by user id. Calling it again repeats the subscriptions for
     * the same ids.
     */
    void subscribeRealTimeMessages()
    {
        //pre-condition
        if (_myDoctorsGroup == null || _myDoctorsGroup.getMembers() == null)
        {
            //nothing to subscribe to
            return;
        }

        //subscribe to the members of the group
        for (User user : _myDoctorsGroup.getMembers())
        {
            //sanity check
            if (user != null)
            {
                //subscribe for the user
                _realTimeMessageManager.subscribe(user.getUserId());
            }
        }
    }

    void unsubscribeRealTimeMessages()
    {
        //pre-condition
        if (_myDoctorsGroup == null || _myDoctorsGroup.getMembers() == null)
        {
            //nothing to unsubscribe
            return;
        }

        //unsubscribe from the members of the group
        for (User user : _myDoctorsGroup.getMembers())
        {
            //sanity check
            if (user != null)
            {
                //unsubscribe for the user
                _realTimeMessageManager.unsubscribe(user.getUserId());
            }
        }
    }
    
    /**
     * Returns 0 when there is no session or no user.
     */
    public int getUnreadNotifications()
    {
    	if(_sessionData == null || _sessionData.getUser() == null)
    		return 0;
    	
    	return _sessionData.getUser().getUnreadNotifications();
    	
    }

    /**
     * Does nothing without a session user. The observer is attached to the current user object
     * only.
     */
    public void setUnreadNotificationsObserver(Observer observer){
    	if(_sessionData == null || _sessionData.getUser() == null)
    		return;
    	
    	_sessionData.getUser().setObserver(observer);
    }
    
    public boolean isFragmentSwitched() {
		return _fragmentSwitched;
	}

	public void setFragmentSwitched(boolean fragmentSwitched) {
		this._fragmentSwitched = fragmentSwitched;
	}

	/**
     * EventListener interface for this View Model.
     */
    public interface MyDoctorsViewModelEventListener extends BaseViewModel.BusyStateChangeListener
    {
        void onComplete(ErrorInfo info);

        void onDelete(ErrorInfo info);

        /**
         * Fired when real-time messaging connection state changes.
         */
        void onConnectionChange(boolean connected, boolean changed);
    }
}
