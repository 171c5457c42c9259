/*
 * Holds the state of a call screen for one peer: the peer user, the call priority and feature
 * codes, an anonymous flag, the conference message and a flag for a fragment switch. The display
 * getters derive their text from the peer user or the conference message, so setPeerUser must be
 * called before getProfilePicture or getName.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.model.ConferenceMessage;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Inject;

public class CallViewModel extends BaseViewModel {

    /**
     * Package-private, and getProfilePicture and getName dereference it with no null check.
     */
    User _peerUser;
    /**
     * Defaults are 1 for priority and 2 for feature until a setter replaces them.
     */
    private int _callPriority = 1;
    private int _callFeature = 2;
    private boolean _anonymous = false;
    private ConferenceMessage _conferenceMessage;
    /**
     * Protected, so subclasses can read and write it directly as well as through the accessors.
     */
    protected boolean _fragmentSwitched;

    @Inject
    public CallViewModel(final Validator validator) {
        super(validator);
    }

    public User getPeerUser() {
        return _peerUser;
    }

    public void setPeerUser(final User peerUser) {
        _peerUser = peerUser;
    }

    public String getProfilePicture() {
        return _peerUser.getProfilePicture();
    }

    public String getName() {
        return Util.makeNameAndTitle(_peerUser);
    }

    /**
     * Returns an empty string without consulting the peer user, as getPeerInfo does.
     */
    public String getAge() {
        return "";
    }

    public String getPeerInfo() {
        return "";
    }

    public int getCallPriority() {
        return _callPriority;
    }

    public void setCallPriority(final int callPriority) {
        _callPriority = callPriority;
    }

    public int getCallFeature() {
        return _callFeature;
    }

    public void setCallFeature(final int callFeature) {
        _callFeature = callFeature;
    }

    public boolean isAnonymous() {
        return _anonymous;
    }

    public void setAnonymous(final boolean anonymous) {
        _anonymous = anonymous;
    }

    public ConferenceMessage getConferenceMessage() {
        return _conferenceMessage;
    }

    public void setConferenceMessage(final ConferenceMessage conferenceMessage) {
        _conferenceMessage = conferenceMessage;
    }

    /**
     * Returns an empty string when no conference message has been set, instead of failing on the
     * null field.
     */
    public String getUuid() {
        return _conferenceMessage == null ? "" : _conferenceMessage.getUuid();
    }

    public boolean isFragmentSwitched() {
        return _fragmentSwitched;
    }

    public void setFragmentSwitched(final boolean fragmentSwitched) {
        _fragmentSwitched = fragmentSwitched;
    }

}
