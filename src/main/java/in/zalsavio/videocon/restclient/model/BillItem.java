/*
 * One line item on a bill: name, description lines, charge, discount, tax, final and total
 * amounts, quantity and unit price, ids linking it to a bill, queue, charge and charge group, and
 * a charge type that defaults to regular. It can be filled from a BillQueueCharge or copied from
 * another item, and its quantity and unit price getters supply fallbacks used when repricing.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;

public class BillItem {

	public static final int CHARGE_TYPE_REGULAR = 1;

	public static final int CHARGE_TYPE_WAIVED = 2;

	public String name;

	public String itemDescriptionLine1;

	public String itemDescriptionLine2;

	public double chargeAmount;

	public double discount;

	public double tax;

	public double finalChargeAmount;

	public double totalChargeAmount;

	public Date createdTimeStamp;

	public int id;

	public int billId;

	public int languageId;

	public int enterpriseId;

	public int queueId;

	public int chargeId;

	public int chargeGroupId;

	public int taxItemId;

	public int paidToUserId;

	public boolean checkedByDefault;

	public int quantity;

	public double unitPrice;

	public int payerId;

	public int chargeTypeId = CHARGE_TYPE_REGULAR;

	/**
	 * Copies the name, amount, language, enterprise, queue and default-check flag. chargeId takes
	 * the queue charge's id, so the item stops being custom unless that id is 0. The discount, tax
	 * and unitPrice fields keep their current values.
	 */
	public void copyFromQueueCharge(BillQueueCharge queueCharge) {
		this.name = queueCharge.getName();
		this.chargeAmount = queueCharge.getChargeAmount();
		this.languageId = queueCharge.getLanguageId();
		this.enterpriseId = queueCharge.getEnterpriseId();
		this.queueId = queueCharge.queueId;
		this.chargeId = queueCharge.getId();
		this.checkedByDefault = queueCharge.isCheckedByDefault();
	}

	/**
	 * bi must be non-null. The createdTimeStamp Date object is shared, not duplicated.
	 */
	public void copy(BillItem bi) {
		this.name = bi.name;
		this.itemDescriptionLine1 = bi.itemDescriptionLine1;
		this.itemDescriptionLine2 = bi.itemDescriptionLine2;
		this.chargeAmount = bi.chargeAmount;
		this.discount = bi.discount;
		this.tax = bi.tax;
		this.finalChargeAmount = bi.finalChargeAmount;
		this.totalChargeAmount = bi.totalChargeAmount;
		this.id = bi.id;
		this.billId = bi.billId;
		this.languageId = bi.languageId;
		this.enterpriseId = bi.enterpriseId;
		this.queueId = bi.queueId;
		this.chargeId = bi.chargeId;
		this.chargeGroupId = bi.chargeGroupId;
		this.taxItemId = bi.taxItemId;
		this.paidToUserId = bi.paidToUserId;
		this.checkedByDefault = bi.checkedByDefault;
		this.quantity = bi.quantity;
		this.unitPrice = bi.unitPrice;
		this.payerId = bi.payerId;
		this.chargeTypeId = bi.chargeTypeId;
		this.createdTimeStamp = bi.createdTimeStamp;
	}

	/**
	 * Recomputes chargeAmount from the unit price. Because getUnitPrice falls back to chargeAmount
	 * when unitPrice is 0, the first call locks in the old amount: chargeAmount 50, unitPrice 0,
	 * changeQuantity(3) stores unitPrice 50 and sets chargeAmount to 150.
	 */
	public void changeQuantity(int quantity) {
		this.quantity = quantity;
		this.chargeAmount = this.getUnitPrice() * quantity;
	}

	/**
	 * A chargeId of 0 marks a custom item.
	 */
	public boolean isCustomBillItem() {
		return (this.chargeId == 0);
	}

	public double getUnitPrice() {
		// A zero unitPrice is replaced by chargeAmount and stored, so this getter changes the
		// item.
		if(unitPrice == 0) {
			unitPrice = chargeAmount;
		}

		return unitPrice;
	}

	public int getQuantity() {
		// Zero or negative quantities read as 1, and the stored field is left unchanged.
		return this.quantity <= 0 ? 1 : this.quantity;
	}


}
