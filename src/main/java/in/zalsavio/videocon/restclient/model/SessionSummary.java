/*
 * Groups one bill session summary with a list of its payment summaries.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class SessionSummary
{
    public BillSessionSummary billSessionSummary;
    public List<BillSessionPaymentsSummary> billSessionPaymentsSummary;
}
