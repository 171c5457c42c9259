/*
 * Aggregates a bill: a summary with totals, its items, payments and payment summaries, and
 * transient patient and doctor details that copy() leaves alone. Static helpers sum payments by
 * payment type id and items by charge type, and the instance getters build the net, waived,
 * refund, gross and balance amounts from them.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class Bill {

	public BillSummary billSummary;
	
	public List<BillItem> billItems;
	
	public List<BillPayment> billPayments;
	
	public List<BillPaymentsSummary> billPaymentsSummary;
	
	public transient String patientName;

	public transient String patientMobileNumber;

	public transient String patientId;
	
	public transient String patientGender;

	public transient User patientUser;
	
	public transient String patientAge;

	public transient String doctorName;

	public transient User doctorUser;

	public transient String servicedByName;

	

	/**
	 * Returns 0 when there is no summary or its total is zero or negative. With no payments it
	 * returns the full total; otherwise it returns the total minus payments of type 0. For
	 * example, a total of 500 with type-0 payments of 50 and 30 gives 420.
	 */
	public double getNetBillAmount() {
		if(billSummary == null || billSummary.totalBillAmount <= 0)
			return 0;
		if(billPayments == null || billPayments.isEmpty())
			return billSummary.totalBillAmount;


		double waivedOff = sumBillPaymentByPaymentType(billPayments, 0);

		return this.billSummary.totalBillAmount - waivedOff;
	}


	public double getWaivedAmount() {
		return calculateWaivedAmount(billItems, billPayments);
	}

	/**
	 * Waived items add to the result and type-0 payments subtract from it. For example, waived
	 * items of 100 and type-0 payments of 40 give 60. A null list counts as 0.
	 */
	public static double calculateWaivedAmount(List<BillItem> billItems, List<BillPayment> billPayments) {

		double waivedOffBillPayments = sumBillPaymentByPaymentType(billPayments, 0);

		double billItemsWaived = sumBillItemsByChargeType(billItems, BillItem.CHARGE_TYPE_WAIVED);

		return -waivedOffBillPayments + billItemsWaived;
	}


	/**
	 * Adds the amounts of payments whose type id equals paymentTypeId, returning 0 for a null or
	 * empty list. Elements must not be null.
	 */
	public static double sumBillPaymentByPaymentType(List<BillPayment> billPayments, int paymentTypeId) {

		double total = 0;

		if(billPayments == null || billPayments.isEmpty())
			return total;

		for(BillPayment eachItem : billPayments) {
			if(eachItem.getPaymentTypeId() == paymentTypeId) {
				total = total + eachItem.getPaymentAmount();
			}
		}

		return total;

	}

	/**
	 * Unlike the payment sum, this skips null elements.
	 */
	public static double sumBillItemsByChargeType(List<BillItem> billItems, int chargeType) {
		if(billItems == null)
			return 0;

		double sum = 0;

		for(BillItem item: billItems) {
			if(item != null && item.chargeTypeId == chargeType) {
				sum += item.chargeAmount;
			}
		}

		return sum;
	}

	/**
	 * bill must be non-null. When a list here is null it adopts the source's list object, which is
	 * shared. Otherwise, unless it is already the source's list, it is cleared and refilled in
	 * place. Transient fields are not copied.
	 */
	public void copy(Bill bill) {
		if(billItems == null) {
			billItems = bill.billItems;
		} else if(billItems != bill.billItems) {
			billItems.clear();
			if(bill.billItems != null) {
				billItems.addAll(bill.billItems);
			}
		}

		if(billSummary == null) {
			billSummary = bill.billSummary;
		} else {
			// An existing summary is updated in place, so anyone holding this bill's summary
			// object sees the new values.
			billSummary.copy(bill.billSummary);
		}

		if(billPayments == null) {
			billPayments = bill.billPayments;
		} else if(billPayments != bill.billPayments) {
			billPayments.clear();
			if(bill.billPayments != null) {
				billPayments.addAll(bill.billPayments);
			}
		}

		if(billPaymentsSummary == null) {
			billPaymentsSummary = bill.billPaymentsSummary;
		} else if(billPaymentsSummary != bill.billPaymentsSummary) {
			billPaymentsSummary.clear();
			if(bill.billPaymentsSummary != null) {
				billPaymentsSummary.addAll(bill.billPaymentsSummary);
			}
		}

	}
	
	/**
	 * Returns 0 when there is no summary. The result is negative when more was paid than billed.
	 */
	public double getBalance() {
		if (this.billSummary == null) {
			return 0;
		}
		
		return this.billSummary.totalBillAmount - this.billSummary.totalPaidAmount;
	}


	public double getRefundAmount() {
		return sumBillPaymentByPaymentType(billPayments, 8);
	}

	/**
	 * Counts only the chargeAmount of CHARGE_TYPE_REGULAR items, so waived items are excluded.
	 */
	public double getGrossAmount() {
		return sumBillItemsByChargeType(billItems, BillItem.CHARGE_TYPE_REGULAR);
	}
}
