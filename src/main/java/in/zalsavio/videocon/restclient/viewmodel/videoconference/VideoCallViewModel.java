/*
 * Holds the state of one video call for the UI: the peer and calling users, priority and feature
 * values, an anonymity flag, a conference message and whether the call session was created.
 * Getters derived from the peer user return an empty string, null or -1 when no peer is set, so
 * views can read them before a peer is assigned.
 */
package in.zalsavio.videocon.restclient.viewmodel.videoconference;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.model.ConferenceMessage;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.AndroidArchBaseViewModel;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.util.Date;

public class VideoCallViewModel  extends AndroidArchBaseViewModel {
    protected User _peerUser;
    protected User _callingUser;
    /**
     * These defaults stay in effect until setCallPriority or setCallFeature replaces them.
     */
    protected int _callPriority = 1;
    protected int _callFeature = 2;
    protected boolean _anonymous = false;
    private ConferenceMessage _conferenceMessage;
    private boolean _sessionCreated;

    public VideoCallViewModel() {
    }

    public User getPeerUser() {
        return _peerUser;
    }

    public void setPeerUser(User peerUser) {
        _peerUser = peerUser;
    }

    public String getProfilePicture(){

        // TextUtils.isEmpty treats null as empty, so a missing peer, a null picture and an empty
        // picture all yield "" and callers never receive null.
        if (_peerUser != null && !TextUtils.isEmpty(_peerUser.getProfilePicture())) {
            return _peerUser.getProfilePicture();
        } else {
            return "";
        }
    }

    public String getName(){

       // _peerUser is passed on without a null check, so Util.makeNameAndTitle decides what a
       // missing peer produces.
       return Util.makeNameAndTitle(_peerUser);
    }

    public String getAge(){
        return "";
    }

    public String getPeerInfo(){
        return "";
    }

    public int getCallPriority() {
        return _callPriority;
    }

    public void setCallPriority(int priority) {
        _callPriority = priority;
    }

    public int getCallFeature() {
        return _callFeature;
    }

    public void setCallFeature(int feature) {
        _callFeature = feature;
    }

    public boolean isAnonymous() {
        return _anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        _anonymous = anonymous;
    }

    public Date getDob() {
        // Null means either that no peer is set or that the peer has no date of birth; callers
        // cannot tell the two apart.
        if (_peerUser == null)
            return null;
        return _peerUser.dateOfBirth;
    }
    public int getGender() {
        // -1 is returned only when no peer is set; otherwise the peer's genderId is returned
        // unchanged.
        if (_peerUser == null)
            return -1;
        return _peerUser.genderId;
    }

    /**
     * The user of the person who is calling.
     */
    public User getCallingUser() {
        return _callingUser;
    }

    public void setCallingUser(User callingUser) {
        _callingUser = callingUser;
    }

    /**
     * Set this to true if the call session is successfully created.
     */
    public boolean isSessionCreated() {
        return _sessionCreated;
    }

    public void setSessionCreated(boolean sessionCreated) {
        this._sessionCreated = sessionCreated;
    }

    public ConferenceMessage getConferenceMessage() {
        return _conferenceMessage;
    }

    public void setConferenceMessage(ConferenceMessage conferenceMessage) {
        this._conferenceMessage = conferenceMessage;
    }

    /**
     *
     * @return the calling user's type id, or 0 when there is no calling user
     */
    public int getCallingUserType() {
        if (_callingUser != null) {
            return _callingUser.getUserTypeId();
        } else
            return 0;
    }
}
