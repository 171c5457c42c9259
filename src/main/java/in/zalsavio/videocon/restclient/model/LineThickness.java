/*
 * Plain bean that pairs an integer icon with an integer line width, each with a getter and a
 * setter.
 */
package in.zalsavio.videocon.restclient.model;

public class
LineThickness
{
	private int icon;
	private int lineWidth;

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}
}
