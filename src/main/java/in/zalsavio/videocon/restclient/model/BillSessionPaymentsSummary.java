/*
 * Holds one payment type and sub-type total, linked to a session bill summary by
 * sessionBillSummaryId, with names beside the ids.
 */
package in.zalsavio.videocon.restclient.model;

public class BillSessionPaymentsSummary {
	public int id;
	public int sessionBillSummaryId;
	public int paymentTypeId;
	public int paymentSubTypeId;
	public double paymentAmount;
	public String paymentSubTypeName;
	public String paymentTypeName;
}
