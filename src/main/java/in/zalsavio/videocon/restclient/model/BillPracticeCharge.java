/*
 * Describes one chargeable item: an id, a name and an amount, plus application-level and
 * charge-group codes taken from the int constants at the top. Properties sit behind getters and
 * setters. copyCharge overwrites a subset of fields from another charge, and insertMode is a
 * transient flag that default Java serialization leaves out.
 */
package in.zalsavio.videocon.restclient.model;

public class BillPracticeCharge {
	/**
	 * Codes for applicationLevelId; a new instance reads 0, which matches neither.
	 */
	public static final int APPLICATION_AT_PRACTICE_LEVEL = 1;
	public static final int APPLICATION_AT_QUEUE_LEVEL = 2;

	/**
	 * The default int 0 equals CHARGE_GROUP_ID_DEFAULT, so an unset group reads as the default
	 * group.
	 */
	public static final int CHARGE_GROUP_ID_DEFAULT = 0;
	public static final int CHARGE_GROUP_ID_PRE_CONSULTATION_TELECONSULTATION = 1;
	public static final int CHARGE_GROUP_ID_POST_CONSULTATION = 2;
	public static final int CHARGE_GROUP_ID_CANCELLATION = 3;
	public static final int CHARGE_GROUP_ID_PRE_CONSULTATION_REGULAR = 4;

	private int id; public int getId() { return id; }  public void setId(int id) { this.id = id; }
	private String name; public String getName() { return name; } public void setName(String name) { this.name = name; }
	private double chargeAmount; public double getChargeAmount() { return chargeAmount; } public void setChargeAmount(double chargeAmount) { this.chargeAmount = chargeAmount; }

	/**
	 * A deserialized charge has this flag false, because transient fields are not restored.
	 */
	private transient boolean insertMode = false;

	public boolean isInsertMode() {
		return insertMode;
	}

	public void setInsertMode(boolean insertMode) {
		this.insertMode = insertMode;
	}

	/**
	 * Copies id, name, chargeAmount, checkedByDefault, languageId, enterpriseId and
	 * applicationLevelId from charge. Every other field stays as it was, including insertMode and
	 * a BillQueueCharge's queueId and chargeId. A null charge throws NullPointerException.
	 */
	public void copyCharge(BillPracticeCharge charge) {
		this.id = charge.getId();
		this.name = charge.name;
		this.chargeAmount = charge.chargeAmount;
		this.checkedByDefault = charge.checkedByDefault;
		this.languageId = charge.languageId;
		this.enterpriseId = charge.enterpriseId;
		this.applicationLevelId = charge.applicationLevelId;
	}

	private int discountTypeId;
	private int discount;
	private int chargeGroupId;


	public boolean isCheckedByDefault() {
		return checkedByDefault;
	}

	public void setCheckedByDefault(boolean checkedByDefault) {
		this.checkedByDefault = checkedByDefault;
	}

	private boolean checkedByDefault;
	private int taxPercentage;
	private int enterpriseId;

	public int getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(int enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	private int taxItemId;
	private int languageId;

	public int getLanguageId() {
		return languageId;
	}

	public void setLanguageId(int languageId) {
		this.languageId = languageId;
	}

	private int applicationLevelId;
	public int getApplicationLevelId() {
		return applicationLevelId;
	}
	public void setApplicationLevelId(int applicationLevelId) {
		this.applicationLevelId = applicationLevelId;
	}

	private int paymentById;

	private int frequencyId;
}
