package in.zalsavio.videocon.restclient.model;

import java.util.Date;

/**
 * One entry of the user's call history.
 */
public class CallLog {
    Date callDateTime;
    long callDuration;
    int callType;
    int callStatus;
    int callPriority;
    int callFeature;
    boolean anonymous;
    String callerName;
    String profilePicture;

    public Date getCallDateTime() {
        return callDateTime;
    }

    public long getCallDuration() {
        return callDuration;
    }

    public int getCallType() {
        return callType;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public int getCallPriority() {
        return callPriority;
    }

    public int getCallFeature() {
        return callFeature;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public String getCallerName() {
        return callerName;
    }

    public String getProfilePicture() {
        return profilePicture;
    }
}
