/*
 * Holds one payment record as private fields, each read and written through a plain getter and
 * setter that neither validates nor converts. The type, sub-type, insurance provider and insurance
 * TPA references are bare ints and the amount is a double. A new instance therefore reads 0 for
 * these, false for advance, and null for the strings and createdTimeStamp until a setter runs.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;

public class BillPayment {
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getReferenceLine1() {
		return referenceLine1;
	}
	public void setReferenceLine1(String referenceLine1) {
		this.referenceLine1 = referenceLine1;
	}
	public String getReferenceLine2() {
		return referenceLine2;
	}
	public void setReferenceLine2(String referenceLine2) {
		this.referenceLine2 = referenceLine2;
	}
	public double getPaymentAmount() {
		return paymentAmount;
	}
	public void setPaymentAmount(double paymentAmount) {
		this.paymentAmount = paymentAmount;
	}
	/**
	 * Nothing here checks paymentAmount, so zero or negative amounts are stored as given.
	 */
	private int id;
	private String referenceLine1;
	private String referenceLine2;
	private double paymentAmount;
	private int paymentTypeId;
	public int getPaymentTypeId() {
		return paymentTypeId;
	}
	public void setPaymentTypeId(int paymentTypeId) {
		this.paymentTypeId = paymentTypeId;
	}
	public int getInsuranceProviderId() {
		return insuranceProviderId;
	}
	public void setInsuranceProviderId(int insuranceProviderId) {
		this.insuranceProviderId = insuranceProviderId;
	}
	public int getInsuranceTPAId() {
		return insuranceTPAId;
	}
	public void setInsuranceTPAId(int insuranceTPAId) {
		this.insuranceTPAId = insuranceTPAId;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public int getPaymentSubTypeId() {
		return paymentSubTypeId;
	}
	public void setPaymentSubTypeId(int paymentSubTypeId) {
		this.paymentSubTypeId = paymentSubTypeId;
	}
	private int insuranceProviderId;
	private int insuranceTPAId;
	private String comment;
	private int paymentSubTypeId;
	private boolean advance;
	public boolean isAdvance() {
		return advance;
	}
	public void setAdvance(boolean advance) {
		this.advance = advance;
	}
	public int getRefundMode() {
		return refundMode;
	}
	public void setRefundMode(int refundMode) {
		this.refundMode = refundMode;
	}
	/**
	 * Stored as a bare int; this class defines no values for it.
	 */
	private int refundMode;
	
	
	/**
	 * The getter and setter pass this Date reference through without copying it, so changing the
	 * returned Date also changes this payment.
	 */
	private Date createdTimeStamp;
	
	public Date getCreatedTimeStamp(){
		return createdTimeStamp;
	}
	
	public void setCreatedTimeStamp(Date createdTimeStamp){
		this.createdTimeStamp = createdTimeStamp;
	}
	
	
	public String getReceiptReference() {
		return receiptReference;
	}
	public void setReceiptReference(String receiptReference) {
		this.receiptReference = receiptReference;
	}
	private String receiptReference;
}
