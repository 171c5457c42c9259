/*
 * Holds one private list of QueuePolicy behind a getter and setter; it is the same element type
 * that QueueParamsResponse exposes as a public field.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.QueuePolicy;

import java.util.List;

public class QueuePoliciesResponse extends BaseResponse {
    private List<QueuePolicy> queuePolicies;

    public List<QueuePolicy> getQueuePolicies() {
        return queuePolicies;
    }

    public void setQueuePolicies(List<QueuePolicy> queuePolicies) {
        this.queuePolicies = queuePolicies;
    }
}
