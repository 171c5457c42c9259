/*
 * Supplies display data for starting a consultation, taken either from a queue slot or, when
 * opened from the call log, from a separately set call type and status. setInvokeFrom chooses the
 * source. With INVOKE_FROM_CALL_LOG, slot status and consultation type come from _callStatus and
 * _callType; otherwise they come from the QueueSlot. The user shown comes from the slot but can be
 * replaced with setUser.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.Date;

import javax.inject.Inject;

public class StartConsultationViewModel extends BaseViewModel {

    private QueueSlot _queueSlot;
    private int _invokeFrom;
    private int _callStatus;
    private int _callType;
    private User _user;
    public static final int INVOKE_FROM_APPOINTMENTS = 1;
    public static final int INVOKE_FROM_CALL_LOG = 2;

    @Inject
    public StartConsultationViewModel(Validator validator) {
        super(validator);
    }

    public void setQueueSlot(QueueSlot queueSlot) {
        _queueSlot = queueSlot;
        // Setting a slot overwrites any user set earlier, so setUser must be called afterwards to
        // override it.
        _user = _queueSlot == null ? null : _queueSlot.getUser();
    }

    public String getProfilePicture() {
        return _user != null ? _user.getProfilePicture() : "";
    }

    public String getName() {
        return _user == null ? "" : Util.makeName(_user);
    }

    public Date getDob() {
        // With no user, the current date is returned instead of null.
        return _user == null ? new Date() : _user.getDateOfBirth();
    }

    public int getGenderId() {
        return _user == null ? 0 : _user.getGenderId();
    }

    public QueueSlot getQueueSlot() {
        return _queueSlot;
    }

    public int getSlotStatus() {
        // Only INVOKE_FROM_CALL_LOG switches to the stored status; INVOKE_FROM_APPOINTMENTS and
        // the unset default 0 both read the slot.
        if (_invokeFrom == INVOKE_FROM_CALL_LOG) {
            return _callStatus;
        }

        return _queueSlot == null ? 0 : _queueSlot.getSlotStatus();
    }

    public int getConsultationType() {
        if (_invokeFrom == INVOKE_FROM_CALL_LOG) {
            return _callType;
        }

       return _queueSlot == null ? 0 : _queueSlot.getConsultationType();
    }

    // Consultation type 2 is a video consultation.
    public boolean isVideoConsultation() {
        return getConsultationType() == 2;
    }

    public User getUser() {
        return _user;
    }

    public void setUser(User user) {
        _user = user;
    }

    public void setCallType(int callType) {
        this._callType = callType;
    }

    public void setCallStatus(int callStatus) {
        this._callStatus = callStatus;
    }

    public void setInvokeFrom(int invokeFrom) {
        this._invokeFrom = invokeFrom;
        if (invokeFrom == INVOKE_FROM_CALL_LOG) {
            // Entering from the call log resets the call type to 2, so setCallType must follow
            // setInvokeFrom to change it; for example, setInvokeFrom(2) alone makes
            // isVideoConsultation return true.
            _callType = 2;
        }
    }
}
