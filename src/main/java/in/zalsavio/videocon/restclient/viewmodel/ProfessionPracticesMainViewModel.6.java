package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.GetAssignedPdfFormsResponse;
import in.zalsavio.videocon.restclient.dto.PracticeListResponse;
import in.zalsavio.videocon.restclient.dto.PracticeLocationAddRequest;
import in.zalsavio.videocon.restclient.dto.PracticeLocationAddResponse;
import in.zalsavio.videocon.restclient.model.BillPracticeCharge;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.NotificationChannel;
import in.zalsavio.videocon.restclient.model.NotificationTargetType;
import in.zalsavio.videocon.restclient.model.NotificationTemplate;
import in.zalsavio.videocon.restclient.model.NotificationTemplateText;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.Role;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserPdfForm;
import in.zalsavio.videocon.restclient.model.UserRole;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfessionPracticesMainViewModel extends BaseViewModel {

    /**
     * Keys the template text lookup. As an inner class, each instance needs an enclosing view
     * model.
     */
    public class NotificationChannelTargetTypePair {
        public NotificationChannel channel;
        public NotificationTargetType targetType;
    }

    protected Practice _practice = new Practice();
    private Location _selectedLocation;
    private List<Location> _locations;
    private boolean _locationInsetMode;

    private Queue _queue;
    private List<Queue> _queues = new ArrayList<Queue>(); // queues loaded in _selectedQueueEnterprise.

    protected PracticeListResponse _practiceListResponse;

    private Practice _selectedQueueEnterprise;
    private Practice _selectedTeamEnterprise;

    private List<Role> _roles;
    GetAssignedPdfFormsResponse mAssignedPdfFormsResponse;
    List<PdfForm> _pdfFormList;
    List<UserPdfForm> _userPdfForms;

    private List<UserRole> _userRoles;

    private PracticeLocationAddResponse _practiceLocationAddResponse;

    private List<BillPracticeCharge> _billPracticeCharges;

    List<NotificationTemplate> _notificationProductTemplates;

    protected BaseResponse _baseResponse;
    protected RetrofitError _responseException;
    private List<PracticesMainViewModelEventListener> _eventListenerList = new ArrayList<PracticesMainViewModelEventListener>();
    protected SessionData _sessionData;
    protected UserApi _userApi;

    /**
     * Lists the team members of the current practice who hold the current queue and do not have
     * negateRoleId. Members with no practice for this enterprise, or with no queues there, are
     * skipped. When _userRoles is null or empty, nobody is excluded. _queue must be set before
     * this is called.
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
     * Grouping 2 depends only on the feature check. Every other grouping needs a valid session
     * whose user has type id 1.
     */
    public boolean canViewTemplate(int templateGrouping) {
        if (templateGrouping == 2) {
            return isFeatureAllowed(6, 1);
        }
        return _sessionData != null && _sessionData.isInstanceStateValid() && _sessionData.getUser().getUserTypeId() == 1;
    }

    /**
     * Looks up the text for one event, target type and channel. The pair and both of its members
     * must be non-null. Returns an empty string when no templates are loaded or nothing matches.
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

            // The first template whose event matches decides the result when it has no text list:
            // an empty string comes back without looking at later templates. If it has texts but
            // none match the pair, the search goes on to later templates with the same event.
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

    /**
     * This accessor and the ones below read and write the current queue directly, so _queue must
     * be set before any of them is called.
     */
    public int getWorkFlowId() {
        return _queue.getWorkflowTypeId();
    }

    public void setWorkFlowId(int workflowId) {
        _queue.setWorkflowTypeId(workflowId);
    }

    /**
     * Switching practice points both the queue and the team selections at the new practice and
     * resets the per-practice role and PDF form state. _sessionData must be non-null.
     */
    public void selectPractice(Practice practice) {
        if (practice == null) {
            return;
        }

        setPractice(practice);
        resetCountryFlags();

        _selectedQueueEnterprise = practice;
        _queues = Util.getAdminQueues(practice);

        _selectedTeamEnterprise = practice;

        _roles = new ArrayList<Role>(); // clear the roles.
        mAssignedPdfFormsResponse = null;
        _pdfFormList = new ArrayList<PdfForm>();
        _userPdfForms = new ArrayList<UserPdfForm>();

        // Collect the session locations that belong to this practice.
        List<Location> locations = new ArrayList<Location>();
        if (_sessionData.getLocations() != null && _sessionData.getLocations().size() > 0) {

            for (Location l : _sessionData.getLocations()) {
                if (l.getEnterpriseId() == practice.getAddressId()) {
                    locations.add(l);
                }
            }
        }
        _locations = locations;

    }

    /**
     * When nothing is loaded, this returns an immutable empty list, so callers must not add to it.
     */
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
     * The location is tied to the current practice's enterprise before it is stored. The argument
     * must be non-null.
     */
    public void setSelectedLocation(Location selectedLocation) {
        selectedLocation.setEnterpriseId(_practice.getAddressId());
        _selectedLocation = selectedLocation;
    }

    /**
     * Reports one stored result to every listener, in a fixed priority: an error first, then an
     * add or update response, then a delete response. Each stored result is cleared after it is
     * reported, so the same outcome is never delivered twice. The method does nothing when there
     * are no listeners.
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
            // Insert mode decides whether listeners hear about an add or an update. It is cleared
            // only after an add is reported, so later saves go out as updates unless insert mode
            // is set again.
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

    public void executeAddLocation() {  // adds or updates the selected location depending on the insert mode
        // Only the first listener is told the view model is busy, but every listener is told when
        // it stops. There must be at least one listener, or get(0) throws.
        notifyBusyStateChange(true, _eventListenerList.get(0));

        final PracticeLocationAddRequest practiceLocationAddRequest = new PracticeLocationAddRequest(_selectedLocation);
        if (_locationInsetMode) {
            _userApi.addLocation(practiceLocationAddRequest, new Callback<PracticeLocationAddResponse>() {

                @Override
                public void success(PracticeLocationAddResponse practiceLocationAddResponse, Response response) {
                    // The server's location is copied into the selected location and then added to
                    // both the view model list and the session, so all three agree.
                    _practiceLocationAddResponse = practiceLocationAddResponse;
                    Location l = _practiceLocationAddResponse.getLocation();
                    _selectedLocation.copyLocation(l);
                    _locations.add(l);
                    _sessionData.addLocation(l);
                    notifyLocationResponse();
                }

                @Override
                public void failure(RetrofitError error) {
                    _responseException = error;
                    // Insert mode is dropped on failure, so a retry of the same save is sent as an
                    // update unless the caller sets insert mode again.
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
                    // Every cached entry with the same id receives the server's values, not just
                    // the first one found.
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

        // This call runs as soon as the request is queued, before either callback fires. It only
        // reports something if an error or response is already stored; otherwise it returns
        // without telling the listeners anything.
        notifyLocationResponse();
    }

    public void executeDeleteLocation(int languageId, final int locationId) {
        notifyBusyStateChange(true, _eventListenerList.get(0));

        _userApi.deleteLocation(languageId, _practice.getAddressId(), locationId, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                _baseResponse = baseResponse;

                for (Location l : _locations) {
                    if (l.getId() == locationId) {
                        // The loop breaks right after removing, so the for-each never advances the
                        // iterator over a list that has just changed. Removing without the break
                        // would throw ConcurrentModificationException.
                        _locations.remove(l);
                        break;
                    }
                }

                _sessionData.deleteLocation(locationId);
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
     * Returns the index of the location with this id. Both an empty list and a missing id give 0,
     * which is the same as a match at the first position. For example, with ids 5, 9 and 12, id 9
     * gives 1 and id 7 gives 0.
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
     * Replaces the user's queue set for the selected team practice. A user without that practice
     * gets a copy of it added first. Only admin queues whose id is in queueIds are kept, in
     * admin-queue order. For example, with admin queues 3, 7 and 8 and queueIds [8, 3, 42], the
     * result is 3 then 8, and 42 is dropped.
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
        selectedPractice.getQueues().clear();

        // Add every admin queue of the team practice whose id is in queueIds.
        List<Queue> allQueues = Util.getAdminQueues(_selectedTeamEnterprise);
        for (Queue q : allQueues) {
            for (int id : queueIds) {
                if (id == q.getId()) {
                    selectedPractice.getQueues().add(q);
                    // Stopping at the first match adds each queue once, even if queueIds holds the
                    // same id twice.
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


    public List<BillPracticeCharge> getBillPracticeCharges() {
        if (_practiceListResponse == null || _practice == null || _practiceListResponse.getBillPracticeCharges() == null) {
            return Collections.emptyList();
        }

        // Holds the charges for the current practice's enterprise. A non-empty list is returned as
        // it is; the list is only rebuilt from the response while it is empty.
        if (_billPracticeCharges == null) {
            _billPracticeCharges = new ArrayList<BillPracticeCharge>();
        } else {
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
     * Removes at most one entry: the first one in the response list that belongs to this
     * practice's enterprise and has the same id as charge. The list is changed in place through
     * its iterator.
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

}
