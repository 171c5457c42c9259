/*
 * Serializable holder of queue workers and users. Both getters return an immutable empty list
 * instead of null when the field was never set, so callers cannot add to that list.
 */
package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class QueueWorkerList implements Serializable {
    List<QueueWorker> queueWorkers;
    List<User> users;

    public List<QueueWorker> getQueueWorkers() {
        return queueWorkers == null?Collections.<QueueWorker>emptyList():queueWorkers;
    }

    public List<User> getUsers() {
        return users == null?Collections.<User>emptyList():users;
    }
}
