/*
 * Holds the link to the app's Play Store listing.
 */
package in.zalsavio.videocon.restclient.model;

public class AppStoreUrls {
	
	public String playStoreUrl;
	
}
