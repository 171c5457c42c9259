/*
 * Holds a session's billed and paid totals as public fields, keyed by session, queue and
 * enterprise ids and an appointment date.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;

public class BillSessionSummary {
	public int id;
	public int sessionId;
	public int queueId;
	public int enterpriseId;
	public Date appointmentDate;
	public double totalBillAmount;
	public double totalPaidAmount;
}
