/*
 * Carries one payment collection action: the action code, payment type and amount, the account,
 * cheque and bank details, a comment, the insurance provider, insuranceTPAId and reference, a
 * subtype code, and whether it is an advance.
 */
package in.zalsavio.videocon.restclient.model;

public class BillCollectionEvent {

	public int action;

	public int paymentType;

	public double amount;

	public PaymentAccount paymentAccount;

	public String chequeNo;

	public String bank;

	public String comment;

	public int insuranceProviderId;

	public int insuranceTPAId;

	public String insuranceRefNum;

	public int paymentSubTypeId;

	public boolean advance;

	public int refundMode;

	/**
	 * Sets every field except refundMode, which stays 0 until it is assigned directly.
	 */
	public BillCollectionEvent(int action,
			int paymentType, double amount, PaymentAccount paymentAccount,
			String chequeNo, String bank, String comment,
			int insuranceProviderId, int insuranceTPAId,
			String insuranceRefNum, int paymentSubTypeId, boolean advance) {
		super();
		this.action = action;
		this.paymentType = paymentType;
		this.amount = amount;
		this.paymentAccount = paymentAccount;
		this.chequeNo = chequeNo;
		this.bank = bank;
		this.comment = comment;
		this.insuranceProviderId = insuranceProviderId;
		this.insuranceTPAId = insuranceTPAId;
		this.insuranceRefNum = insuranceRefNum;
		this.paymentSubTypeId = paymentSubTypeId;
		this.advance = advance;

	}

}
