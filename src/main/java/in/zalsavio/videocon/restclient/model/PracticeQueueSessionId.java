/*
 * Identifies one session of a practice queue, with long start and end times.
 */
package in.zalsavio.videocon.restclient.model;

public class PracticeQueueSessionId {
    public int practiceId ;
    public int queueId ;
    public int instanceId ;
    public int sessionId ;
    public long startTime ;
    public long endTime ;
}
