/*
 * Groups a bill id, language id, payment account id and amount as public fields.
 */
package in.zalsavio.videocon.restclient.model;

public class BillPaymentInstruction {

	public int billId;
	public int languageId;
	public int paymentAccountId;
	public double paymentAmount;
}
