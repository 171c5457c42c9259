/*
 * Adds public queueId and chargeId fields to everything a practice charge holds.
 */
package in.zalsavio.videocon.restclient.model;

public class BillQueueCharge extends BillPracticeCharge {
	public int queueId;
	public int chargeId;
}
