/*
 * Response describing a queue's state: live and closed slots, statistics, users and their info,
 * the session status and a session summary. All fields are public, and most also have getter and
 * setter pairs.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueStatistics;
import in.zalsavio.videocon.restclient.model.SessionSummary;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserInfo;

import java.util.List;

public class ClosedQueueResponse extends BaseResponse {

    public List<QueueSlot> liveQueueSlots;
    public List<QueueSlot> closedQueueSlots;
    public QueueStatistics queueStatistics;
    public List<User> users;
    /**
     * userInfoList has no getter or setter and is reached only as a public field.
     */
    public List<UserInfo> userInfoList;


    /**
     * sessionStatus is an int code whose meaning is not defined in this class.
     */
    public int sessionStatus;
    public SessionSummary sessionSummary;

    public List<QueueSlot> getLiveQueueSlots() {
        return liveQueueSlots;
    }

    public void setLiveQueueSlots(List<QueueSlot> queueSlots) {
        this.liveQueueSlots = queueSlots;
    }

    public List<QueueSlot> getClosedQueueSlots() {
        return closedQueueSlots;
    }

    public void setClosedQueueSlots(List<QueueSlot> closedQueueSlots) {
        this.closedQueueSlots = closedQueueSlots;
    }

    public QueueStatistics getQueueStatistics() {
        return queueStatistics;
    }

    public void setQueueStatistics(QueueStatistics queueStatistics) {
        this.queueStatistics = queueStatistics;
    }

    public List<User> getUsers() {
        return users;
    }

    /**
     * The parameter is named userInfoList, but it is stored in users, not in the userInfoList
     * field.
     */
    public void setUsers(List<User> userInfoList) {
        this.users = userInfoList;
    }

    public int getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(int sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public SessionSummary getSessionSummary() {
        return sessionSummary;
    }

    public void setSessionSummary(SessionSummary sessionSummary) {
        this.sessionSummary = sessionSummary;
    }
}
