package in.zalsavio.videocon.restclient.model;

/**
 * An appointment policy a queue can use; queueType 1 is walk-in, any other tele-conference.
 * Spinners show it by name.
 */
public class QueuePolicy {
    int policy;
    int queueType;
    String name;

    public int getPolicy() {
        return policy;
    }

    public int getQueueType() {
        return queueType;
    }

    public String toString() {
        return name;
    }
}
