/*
 * Holds one media item chosen for attachment: its name, a MEDIA_TYPE_ code, a path, a MIME string,
 * a selection flag, an optional thumbnail bitmap and a description. The constructor and copy()
 * fill the core fields, and the setters cover the rest.
 */
package in.zalsavio.videocon.restclient.model;

import android.graphics.Bitmap;

public class AttachmentMedia {
	
	public static final int MIME_TYPE_AUDIO = 2;
	
	public static final String MIME_TYPE_IMAGE = "image/png";
	
	public static final String MIME_TYPE_VIDEO = "video/mp4";
	
	
	public static final int MEDIA_TYPE_IMAGE = 1;
	
	public static final int MEDIA_TYPE_VIDEO = 2;
	
	public static final int MEDIA_TYPE_AUDIO = 3;
	
	public static final int MEDIA_TYPE_DOCUMENT = 4;
	
	
	
	public String name;

	public int type;

	public String path;

	public String mime;

	public boolean selected;

	public Bitmap thumbnail;
	
	public String description;

	public AttachmentMedia() {
	}

	/**
	 * A new item starts unselected, and its thumbnail and description stay null until their
	 * setters run.
	 */
	public AttachmentMedia(String name, int type, String mime,
			String path) {
		super();
		this.name = name;
		this.type = type;
		this.path = path;
		this.mime = mime;
		this.selected = false;
	}

	/**
	 * Does nothing when m is null. The thumbnail Bitmap reference is shared, not duplicated.
	 */
	public void copy(AttachmentMedia m) {
		if (m == null)
			return;

		this.name = m.name;
		this.type = m.type;
		this.path = m.path;
		this.mime = m.mime;
		this.selected = m.selected;
		this.thumbnail = m.thumbnail;
	}
	
	public void setThumbnail(Bitmap bmp) {
		this.thumbnail = bmp;
	}

	public void setDescription(String desc) {
		this.description = desc;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Returns the name, which is null if it was never set.
	 */
	@Override
	public String toString() {
		return this.name;
	}
}
