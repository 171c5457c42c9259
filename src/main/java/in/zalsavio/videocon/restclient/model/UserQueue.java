package in.zalsavio.videocon.restclient.model;

import java.util.List;

/**
 * The queues of a user in one practice.
 */
public class UserQueue {
    int userId;
    int enterpriseId;
    List<Integer> assignedQueues;
    List<Integer> unassignedQueues;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setAssignedQueues(List<Integer> assignedQueues) {
        this.assignedQueues = assignedQueues;
    }

    public void setUnassignedQueues(List<Integer> unassignedQueues) {
        this.unassignedQueues = unassignedQueues;
    }
}
