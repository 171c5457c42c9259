/*
 * Describes one navigation entry as a label, an icon resource value and an id, each with a getter
 * and setter. The constants give the entries ids 0 to 21.
 */
package in.zalsavio.videocon.model;

public class NavigationMenu {
	public static final int MENU_ID_HEADER = 0;
	public static final int MENU_ID_PRESCRIPTIONS = 1;
	public static final int MENU_ID_BILLS = 2;
	public static final int MENU_ID_MY_RECORDS = 3;
	public static final int MENU_ID_REGISTER = 4;
	public static final int MENU_ID_CHANGE_PASSWORD = 5;
	public static final int MENU_ID_CHANGE_ACCOUNT_DETAILS = 6;
	public static final int MENU_ID_PROFILE = 7;
	public static final int MENU_ID_MY_PRACTICES = 8;
	public static final int MENU_ID_PREFERENCES = 9;
	public static final int MENU_ID_ABOUT_ZALSAVIO = 10;
	public static final int MENU_ID_SIGN_OUT = 11;
	public static final int MENU_ID_MORE = 12;
	public static final int MENU_ID_MY_DOCTORS = 13;
	public static final int MENU_ID_EXIT = 14;
	public static final int MENU_ID_ADMIN = 15;
	public static final int MENU_ID_TEST = 16;
	public static final int MENU_ID_SERVER_ENVIRONMENTS = 17;
	public static final int MENU_ID_MY_SESSIONS = 18;
	public static final int MENU_ID_COMMUNICATION_CENTRE = 19;
	public static final int MENU_ID_DRUG_DATABASE = 20;
	public static final int MENU_ID_MY_APPOINTMENTS = 21;

	private int itemIcon;
	private String item;
	private int itemId;

	/**
	 * Leaves item null and both ints 0, so a default entry carries the id of MENU_ID_HEADER until
	 * setItemId is called.
	 */
	public NavigationMenu() {
	}

	/**
	 * GroupMenu.addMenuItem calls this with itemIcon 0 for each child it creates.
	 */
	public NavigationMenu(String item, int itemIcon, int itemId) {
		this.item = item;
		this.itemIcon = itemIcon;
		this.itemId = itemId;
	}

	public int getItemIcon() {
		return itemIcon;
	}

	public void setItemIcon(int itemIcon) {
		this.itemIcon = itemIcon;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}
	
	public int getItemId() {
		return itemId;
	}
	
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}
	
}
