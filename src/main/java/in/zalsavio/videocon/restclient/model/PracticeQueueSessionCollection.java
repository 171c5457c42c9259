/*
 * Groups the practice queue sessions for one date, with a selection flag.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;
import java.util.List;

public class PracticeQueueSessionCollection {
    public Date date ;
    public boolean selected ;
    public List<PracticeQueueSession> practiceQueueSessions ;
}
