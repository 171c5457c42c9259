/*
 * Serializable link from a user id to a queue id and an enterprise id.
 */
package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;

public class QueueWorker implements Serializable {
    public int  queueId;
    public int  enterpriseId;
    public int userId;

}
