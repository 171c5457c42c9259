/*
 * Holds a bill's header as public fields: amounts, dates, status, the users, queue, session and
 * slot it refers to, and its reference strings. Status codes are int constants counted up from
 * BILL_STATUS_ID_NOT_SET, and the copy constructor makes a field-by-field copy through copy.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;

public class BillSummary {
	/**
	 * Each code is one more than the last: NOT_SET 0, UNPAID 1, PAID 2, PARTLY_PAID 3, CANCELLED
	 * 4, WAIVED 5, PARTLY_PAID_PARTLY_WAIVED 6. Inserting a code mid-chain renumbers every later
	 * one.
	 */
	public static final int BILL_STATUS_ID_NOT_SET = 0;
	public static final int BILL_STATUS_ID_UNPAID = BILL_STATUS_ID_NOT_SET + 1;
	public static final int BILL_STATUS_ID_PAID = BILL_STATUS_ID_UNPAID + 1;
	public static final int BILL_STATUS_ID_PARTLY_PAID = BILL_STATUS_ID_PAID + 1;
	public static final int BILL_STATUS_ID_CANCELLED = BILL_STATUS_ID_PARTLY_PAID + 1;
	public static final int BILL_STATUS_ID_WAIVED = BILL_STATUS_ID_CANCELLED + 1;
	public static final int BILL_STATUS_ID_PARTLY_PAID_PARTLY_WAIVED = BILL_STATUS_ID_WAIVED + 1;

	public int id;
	public Date appointmentDate;
	public Date queueLastUpdatedTime;
	public Date billDate;
	public double totalBillAmount;
	public double totalPaidAmount;
	public int enterpriseId;
	public int servicedByUserId;
	public int familyHeadUserId;
	public int patientUserId;
	public int currencyCode;
	/**
	 * A new instance reads 0, which is BILL_STATUS_ID_NOT_SET.
	 */
	public int billStatusId;
	public int queueId;
	public int sessionId;
	public int slotUniqueId;
	public int generatedByUserId;
	public int lastModifiedByUserId;
	public String billReference;
	public String visitId;
	public int salesChannelId;
	public int payerId;
	public String comment;

	public BillSummary(BillSummary other) {
		copy(other);
	}

	public BillSummary() {
	}

	/**
	 * Assigns all 22 fields, so a copy matches its source in each one. The Dates are shared rather
	 * than cloned, and a null other throws NullPointerException. A field added to the class stays
	 * at its default in copies unless it is also assigned here.
	 */
	void copy(BillSummary other) {
		this.appointmentDate = other.appointmentDate;
		this.queueLastUpdatedTime = other.queueLastUpdatedTime;
		this.billDate = other.billDate;
		this.totalBillAmount = other.totalBillAmount;
		this.totalPaidAmount = other.totalPaidAmount;
		this.enterpriseId = other.enterpriseId;
		this.servicedByUserId = other.servicedByUserId;
		this.familyHeadUserId = other.familyHeadUserId;
		this.patientUserId = other.patientUserId;
		this.currencyCode = other.currencyCode;
		this.billStatusId = other.billStatusId;
		this.queueId = other.queueId;
		this.sessionId = other.sessionId;
		this.slotUniqueId = other.slotUniqueId;
		this.id = other.id;
		this.generatedByUserId = other.generatedByUserId;
		this.lastModifiedByUserId = other.lastModifiedByUserId;
		this.billReference = other.billReference;
		this.salesChannelId = other.salesChannelId;
		this.payerId = other.payerId;

		this.visitId = other.visitId;
		this.comment = other.comment;
	}
}
