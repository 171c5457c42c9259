/*
 * Pairs a payment type's id and name with a payment amount, as public fields.
 */
package in.zalsavio.videocon.restclient.model;

public class BillPaymentsSummary {
	public double paymentAmount;
	public String paymentTypeName;
	public int paymentTypeId;
}
