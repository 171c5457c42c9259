/*
 * Response holding a Practice, a Queue, a user id and a list of practice-queue preferences, on top
 * of the BaseResponse fields.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueuePreference;
import in.zalsavio.videocon.restclient.model.Queue;

import java.util.List;

public class PracticeUpdateResponse extends BaseResponse {
    Practice practice;
    Queue queue;
    /**
     * This is a primitive int, so it reads 0 rather than null when it is never set.
     */
    int userId;
    /**
     * This field is public with no accessors, so callers read and assign it directly.
     */
    public List<PracticeQueuePreference> practiceQueuePreferences;

    public Practice getPractice() {
        return practice;
    }

    public void setPractice(Practice practice) {
        this.practice = practice;
    }

    public Queue getQueue() {
        return queue;
    }

    public void setQueue(Queue queue) {
        this.queue = queue;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
