/*
 * A view model for the appointment screen of the logged-in user. It builds on
 * BaseAppointmentViewModel and reads the shared session user, the selected doctor (`_user`) and
 * the selected queue, slot and practice from the base class. It finds the login user's own slot
 * and decides whether auto check-in or patient wait-listing applies. It also looks up the selected
 * doctor's charges for a practice and keeps a flattened family-member list for pickers, with new
 * members inserted in name order. The remaining boolean fields hold UI flags that the screen sets
 * and reads back.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.TaskNotifier;
import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.MyAppointment;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class UserAppointmentsViewModel extends BaseAppointmentViewModel {
    boolean _autoCheckInPromptShowing;

    /**
     * Flattened picker list. The same instance is cleared and refilled on every getFamilyMembers
     * call, so callers holding it see each rebuild.
     */
    List<FamilyMemberShortInfo> _familyMembers;
    /**
     * Entry reused at index 0 of the picker list and overwritten from the login user on every
     * rebuild.
     */
    FamilyMemberShortInfo _familyMemberShortInfo;
    /**
     * Created lazily on the first addMember call into a non-empty list, then reused.
     */
    Comparator<FamilyMemberShortInfo> _familyMemberShortInfoComparator;
    /**
     * Index where addMember last inserted into a non-empty list. It stays -1 until that happens,
     * and an insert into an empty list leaves it unchanged.
     */
    int _newMemberPosition = -1;
    /**
     * Charges from the last practice that getServiceList matched. It is returned again when a
     * later lookup finds no match, and is empty until the first match.
     */
    private List<PracticeCharge> _services = new ArrayList<>();

    boolean _notificationSlotShown;
    private boolean _fragmentSwitched;
    private boolean _showConsent;
    private boolean _showPayment;

    @Inject
    public UserAppointmentsViewModel(Validator validator, SessionData sessionData, UserApi userApi, AppointmentApi appointmentApi, RealTimeMessageManager messageManager, TaskNotifier taskNotifier) {
        super(validator, sessionData, userApi, appointmentApi, taskNotifier, messageManager);
    }

    public User getSelectedDoctor() {
        return _user;
    }

    public void setSelectedDoctor(User user) {
        _user = user;
    }

    public User getLoginUser() {
        return _sessionData.getUser();
    }

    public int getLoginUserId() {
        // Returns 0 when there is no session or no logged-in user, so callers get a number instead
        // of a dereference failure.
        return (_sessionData == null || _sessionData.getUser() == null) ? 0 : _sessionData.getUser().getUserId();
    }

    /**
     * Returns the first slot whose user id equals the login user's id. Returns null when the
     * session state is not valid or no slot matches.
     */
    public QueueSlot findCurrentUserAppointment() {

        if (_sessionData != null && _sessionData.isInstanceStateValid()) {
            for (QueueSlot qs : getQueueSlots()) {
                if (qs != null && qs.getUserId() == _sessionData.getUser().getUserId()) {
                    return qs;
                }
            }
        }
        return null;
    }

    @Override
    public void setViewModelEventListener(AppointmentViewModelEventListener eventListener) {
        // notifyResponse runs right after the listener is stored, not only when the next response
        // arrives.
        super.setViewModelEventListener(eventListener);
        notifyResponse();
    }

    public boolean isAutoCheckInPromptShowing() {
        return _autoCheckInPromptShowing;
    }

    public void setAutoCheckInPromptShowing(boolean promptShowing) {
        _autoCheckInPromptShowing = promptShowing;
    }

    public QueueSlot findAutoCheckInSlot() {
        QueueSlot slot = findCurrentUserAppointment();
        return canAutoCheckIn(slot) ? slot : null;
    }

    public boolean canAutoCheckIn(QueueSlot slot) {
        // With no session data the offset defaults to 0.
        int timeZoneOffset = _sessionData != null ? _sessionData.timeZoneOffset : 0;
        // Auto check-in needs a non-null slot flagged for auto check-in, and canCheckIn must
        // return exactly 0 for that offset. Any other return value blocks it.
        return slot != null && slot.isAutoCheckIn() && slot.canCheckIn(timeZoneOffset) == 0;
    }

    public boolean isNotificationSlotShown() {
        return _notificationSlotShown;
    }

    public void setNotificationSlotShown(boolean notificationSlotShown) {
        _notificationSlotShown = notificationSlotShown;
    }

    @Override
    public void getAppointmentsForNotification(int languageId) {
        // Before delegating, the selected doctor is replaced with a blank User, so anything that
        // reads the doctor afterwards sees an empty user and not the previous selection.
        setSelectedDoctor(new User());
        super.getAppointmentsForNotification(languageId);
    }

    public List<PracticeCharge> getServiceList(Practice practice) {
        if (practice == null || _user == null)
            return Collections.emptyList();

        List<Practice> practices = _user.getPractices();
        if (practices == null)
            return Collections.emptyList();

        // Practices are matched on address id only. The first match wins and overwrites
        // `_services`.
        for (Practice p : practices) {
            if (p.getAddressId() == practice.getAddressId()) {
                _services = p.getPracticeCharges();
                break;
            }
        }
        return _services;
    }

    /**
     * Same lazy setup as getFamilyMembers, but the list is filled by
     * Util.buildFamilyMemberShortInfoList rather than the local builder.
     */
    public List<FamilyMemberShortInfo> getFamilyMembersModify() {
        if (_familyMembers == null) {
            _familyMembers = new ArrayList<>();
        }
        if (_familyMemberShortInfo == null) {
            _familyMemberShortInfo = new FamilyMemberShortInfo();
        }
        Util.buildFamilyMemberShortInfoList(_familyMembers, _familyMemberShortInfo, _sessionData.getUser());
        return _familyMembers;
    }

    public List<FamilyMemberShortInfo> getFamilyMembers() {
        if (_familyMembers == null) {
            _familyMembers = new ArrayList<>();
        }
        if (_familyMemberShortInfo == null) {
            _familyMemberShortInfo = new FamilyMemberShortInfo();
        }
        buildFamilyMemberShortInfoList(_familyMembers, _familyMemberShortInfo, _sessionData.getUser());
        return _familyMembers;
    }

    void buildFamilyMemberShortInfoList(List<FamilyMemberShortInfo> familyMemberShortInfoList, FamilyMemberShortInfo familyMemShortInfo, User user) {

        // The list is cleared first, so a null user leaves it empty instead of stale.
        familyMemberShortInfoList.clear();
        if (user == null) {
            return;
        }
        // Index 0 is always the login user. Index 1 is a placeholder entry with uniqueId 0, and
        // the user's own family members follow from index 2.
        familyMemShortInfo.copyFrom(user);
        familyMemberShortInfoList.add(0, familyMemShortInfo);

        FamilyMemberShortInfo fallBackItem = new FamilyMemberShortInfo();
        fallBackItem.uniqueId = 0;
        fallBackItem.firstName = "Add A";
        fallBackItem.middleName = "New";
        fallBackItem.lastName = "Family Member";
        familyMemberShortInfoList.add(1, fallBackItem);

        List<FamilyMemberShortInfo> familyMembers = user.getFamilyMembersShortInfo();
        if (familyMembers != null) {
            familyMemberShortInfoList.addAll(familyMembers);
        }
    }

    /**
     * Inserts the member into the login user's own family list, creating and attaching that list
     * if absent. It requires the session to hold a non-null user.
     */
    public void addMember(User member) {
        if (_sessionData != null && member != null) {
            User loginUser = _sessionData.getUser();
            FamilyMemberShortInfo familyMemShortInfo = new FamilyMemberShortInfo();
            familyMemShortInfo.copyFrom(member);
            List<FamilyMemberShortInfo> familyMembers = loginUser.getFamilyMembersShortInfo();

            if (familyMembers == null) {
                familyMembers = new ArrayList<>();
                loginUser.setFamilyMembersShortInfo(familyMembers);
            }

            // An empty list takes the member directly, without the comparator.
            if(familyMembers.size() == 0) {
                familyMembers.add(familyMemShortInfo);
            } else {
                if(_familyMemberShortInfoComparator == null) {
                    _familyMemberShortInfoComparator = new Comparator<FamilyMemberShortInfo>() {
                        @Override
                        public int compare(FamilyMemberShortInfo lhs, FamilyMemberShortInfo rhs) {
                            // Names are compared as the whole name from Util.makeName, ignoring
                            // case.
                            String first = Util.makeName("", lhs.firstName, lhs.middleName, lhs.lastName);
                            String second = Util.makeName("", rhs.firstName, rhs.middleName, rhs.lastName);
                            return first.compareToIgnoreCase(second);
                        }
                    };
                }
                // binarySearch assumes the list is already sorted by this comparator. Example: for
                // [Anna, Carl], adding Bob returns -2, so the insert index is -(-2)-1 = 1. An
                // equal name returns its index, and the new entry goes in front of the match.
                int position = Collections.binarySearch(familyMembers, familyMemShortInfo, _familyMemberShortInfoComparator);
                if(position < 0) {
                    _newMemberPosition = -position - 1;
                    familyMembers.add(_newMemberPosition, familyMemShortInfo);
                } else {
                    _newMemberPosition = position;
                    familyMembers.add(position, familyMemShortInfo);
                }
            }
        }
    }

    public boolean isPatientWaitListingAllowed() {
        // The queue must allow patient wait-listing and have a wait-list limit above 0 for the
        // selected session. Then either no response has arrived yet, or the response has live
        // slots, an open session, open wait-listing and no free slots.
        return _selectedQueue != null && _selectedQueue.isWaitListingEnabled() && _selectedQueue.getPatientWaitListingPolicy() == Queue.PATIENT_WAIT_LISTING_POLICY_ENABLED && _selectedQueue.getWaitListLimit(_selectedSessionId) > 0
                && (_baseAppointmentResponse == null || (_baseAppointmentResponse.getLiveQueueSlots() != null
                && !_baseAppointmentResponse.getLiveQueueSlots().isEmpty() && _baseAppointmentResponse.getSessionStatus() != BaseAppointmentResponse.SESSION_STATUS_CLOSED && _baseAppointmentResponse.getPatientWaitListingStatus() != BaseAppointmentResponse.PATIENT_WAIT_LISTING_CLOSED && !_hasFreeSlots));
    }

    public void resetQueueInUse(int userId) {
        // The cached `_queuesInUse` is kept only when the id is the selected doctor's. Any other
        // id, or no selected doctor, clears it.
        if (_user != null && _user.getUserId() == userId)
            return;
        _queuesInUse = null;
    }

    public boolean isFragmentSwitched() {
        return _fragmentSwitched;
    }

    public void setFragmentSwitched(boolean fragmentSwitched) {
        _fragmentSwitched = fragmentSwitched;
    }

    public boolean isShowConsent() {
        return _showConsent;
    }

    public void setShowConsent(boolean showConsent) {
        _showConsent = showConsent;
    }

    public boolean isShowPayment() {
        return _showPayment;
    }

    public void setShowPayment(boolean showPayment) {
        _showPayment = showPayment;
    }

    public interface UserAppointmentsEventListener extends AppointmentViewModelEventListener {

    }

    public MyAppointment getMyAppointment() {
        // Requires the selected slot, queue and practice to be non-null. The enterprise id is the
        // practice's address id.
        MyAppointment myAppointment = new MyAppointment();
        myAppointment.queueSlot = _selectedQueueSlot;
        myAppointment.sessionId = _selectedSessionId;
        myAppointment.queueId = _selectedQueue.getId();
        myAppointment.enterpriseId = _selectedPractice.getAddressId();
        myAppointment.appointmentDate = _selectedQueueSlot.getModifiedAppointmentTime();
        myAppointment.userInfo = _selectedQueueSlot.getUser();
        return myAppointment;
    }
}
