/*
 * Pairs a practice, queue and session identifier with a patients view model. Two pairs count as
 * equal when their practice, queue and session ids all match. The view model plays no part in that
 * test.
 */
package in.zalsavio.videocon.restclient.model;

import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

public class SessionViewModelPair
{
    public SessionViewModelPair(PracticeQueueSessionId practiceQueueSessionId,
        MyPatientsViewModel myPatientsViewModel)
    {
        this.practiceQueueSessionId = practiceQueueSessionId;
        this.myPatientsViewModel = myPatientsViewModel;
    }

    public PracticeQueueSessionId practiceQueueSessionId;
    public MyPatientsViewModel myPatientsViewModel;

    /**
     * A null or non-pair argument fails the instanceof test and returns false. A null
     * practiceQueueSessionId on either pair throws NullPointerException. Pairs for the same
     * session with different view models compare equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if ((obj instanceof SessionViewModelPair) == false)
        {
            return false;
        }
        SessionViewModelPair other = (SessionViewModelPair)obj;
        return ((this.practiceQueueSessionId.practiceId ==
            other.practiceQueueSessionId.practiceId) &&
            ((this.practiceQueueSessionId.queueId ==
            other.practiceQueueSessionId.queueId) &&
            ((this.practiceQueueSessionId.sessionId ==
            other.practiceQueueSessionId.sessionId))));
    }
}
