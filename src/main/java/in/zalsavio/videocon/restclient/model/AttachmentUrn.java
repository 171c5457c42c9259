/*
 * Locates an attachment file by nid, path and MIME type, together with a location string and a
 * practice id, and offers constants for the local and remote locations.
 */
package in.zalsavio.videocon.restclient.model;

public class AttachmentUrn {

	public static final String LOCATION_LOCAL = "local";

	public static final String LOCATION_REMOTE = "remote";

	public String nid;

	public String path;

	public String location;

	public String mimeType;

	public int practiceId;

}
