/*
 * Plain mutable holder for a quick action's name, id, display flag and colors.
 */
package in.zalsavio.videocon.model;

public class QuickActionMenu {
	public String name;
	public int id;
	public boolean showActionAlways;
	public int backgroundColor;
	public int textColor;
}
