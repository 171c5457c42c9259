/*
 * Holds one expandable menu group, with its id, label and icon resource, plus the child
 * NavigationMenu entries added to it in order.
 */
package in.zalsavio.videocon.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupMenu {

	public static final int MENU_ID_MASTERS = 100;
	public static final int MENU_ID_MESSAGING_TEMPLATES = 101;
	public static final int MENU_ID_SPECIALITIES = 1000;
	public static final int MENU_ID_ASSOCIATIONS = 1001;

	public int mGroupItemId;
	public String mName;
	public int mImageIconResId;
	public List<NavigationMenu> childMenuItems;

	public GroupMenu(int groupItemId, String name, int imageIconResId) {
		this.mName = name;
		this.mGroupItemId = groupItemId;
		this.mImageIconResId = imageIconResId;
	}

	/**
	 * Creates the list on first use. Each child gets icon 0 and the given id.
	 */
	public void addMenuItem(int menuId, String name) {
		if (childMenuItems == null) {
			childMenuItems = new ArrayList<NavigationMenu>();
		}
		NavigationMenu menu = new NavigationMenu(name, 0, menuId);
		childMenuItems.add(menu);
	}

	/**
	 * Never returns null: a group with no children yields an empty, unmodifiable list.
	 */
	public List<NavigationMenu> getChildMenuItems() {
		return (childMenuItems == null ? Collections
				.<NavigationMenu> emptyList() : childMenuItems);
	}
}
