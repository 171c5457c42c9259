/*
 * BaseRequest wrapping one UserQueue behind a getter and setter; unlike its sibling requests, the
 * field is private.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.UserQueue;

public class AssignQueueRequest extends BaseRequest {

    private UserQueue userQueue;

    public UserQueue getUserQueue() {
        return userQueue;
    }

    public void setUserQueue(UserQueue userQueue) {
        this.userQueue = userQueue;
    }
}
