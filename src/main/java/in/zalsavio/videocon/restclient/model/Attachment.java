/*
 * Describes a file attached to a server encounter: unique and encounter ids, an attachment type,
 * URNs for the file and its thumbnail, a description and a uuid. It is Serializable and offers
 * TAG_NAME as a string key. Every field except uuid also has bean-style accessors.
 */
package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;

public class Attachment implements Serializable {
	
	/**
	 * The key equals the class's fully qualified name.
	 */
	public static final String TAG_NAME = "in.zalsavio.videocon.restclient.model.Attachment";
	
	public int serverUniqueId;
	
	public long serverEncounterId;

	public int attachmentTypeId;

	public String attachmentFileTypeUrn;

	public String attachmentThumbnailUrn;

	public String attachmentDescription;
	
	public String uuid;

	/**
	 * The fields are public as well, so these accessors add no checks and read and write the same
	 * values.
	 */
	public long getServerEncounterId() {
		return serverEncounterId;
	}

	public void setServerEncounterId(long serverEncounterId) {
		this.serverEncounterId = serverEncounterId;
	}

	public int getAttachmentTypeId() {
		return attachmentTypeId;
	}

	public void setAttachmentTypeId(int attachmentTypeId) {
		this.attachmentTypeId = attachmentTypeId;
	}

	public String getAttachmentFileTypeUrn() {
		return attachmentFileTypeUrn;
	}

	public void setAttachmentFileTypeUrn(String attachmentFileTypeUrn) {
		this.attachmentFileTypeUrn = attachmentFileTypeUrn;
	}

	public String getAttachmentThumbnailUrn() {
		return attachmentThumbnailUrn;
	}

	public void setAttachmentThumbnailUrn(String attachmentThumbnailUrn) {
		this.attachmentThumbnailUrn = attachmentThumbnailUrn;
	}

	public String getAttachmentDescription() {
		return attachmentDescription;
	}

	public void setAttachmentDescription(String attachmentDescription) {
		this.attachmentDescription = attachmentDescription;
	}

	public int getServerUniqueId() {
		return serverUniqueId;
	}

	public void setServerUniqueId(int serverUniqueId) {
		this.serverUniqueId = serverUniqueId;
	}

}
