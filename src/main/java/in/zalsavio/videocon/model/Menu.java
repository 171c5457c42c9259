/*
 * Pairs a menu label with an integer id. The constants give ids 101 to 113 for actions such as
 * check-in, consultation and viewing a bill.
 */
package in.zalsavio.videocon.model;

public class Menu {
	public static final int MENU_ID_CHECK_IN = 101;
	public static final int MENU_ID_CHECK_OUT = 102;
	public static final int MENU_ID_VIEW = 103;
	public static final int MENU_ID_INFO = 104;
	public static final int MENU_ID_CANCEL = 105;
	public static final int MENU_ID_ON_MY_WAY = 106;
	public static final int MENU_ID_VIEW_RECORDS = 107;
	public static final int MENU_ID_VIEW_BILL = 108;
	public static final int MENU_ID_START_CONSULTATION = 109;
	public static final int MENU_ID_END_CONSULTATION = 110;
	public static final int MENU_ID_MODIFY_USER = 111;
	public static final int MENU_ID_MODIFY_APPOINTMENT = 112;
	public static final int MENU_ID_ADD_FAMILY_MEMBER = 113;

	private String item;
	private int itemId;

	public Menu(String item, int itemId) {
		this.item = item;
		this.itemId = itemId;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	/**
	 * String conversion yields the label alone, so a Menu shown as text displays just its item, or
	 * null if none was set.
	 */
	@Override
	public String toString() {
		return item;
	}

}
