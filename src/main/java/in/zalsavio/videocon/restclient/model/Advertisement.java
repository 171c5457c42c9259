/*
 * Describes one advertisement: its resources, click link, display duration and colours, with a
 * default duration and integer codes for the ways a user can respond.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class Advertisement {

	public static final int DEFAULT_AD_DURATION = 5;

	public int id;

	public List<Resource> resources;

	public String adOnClickUrl;

	public long duration;

	public boolean enableLooksGood;
	
	public String backgroundColor;
	
	public String foregroundColor;

	public static final int ACTION_LOOKS_GOOD = 1;

	public static final int ACTION_NO_THANKS = 2;

	public static final int ACTION_WATCHED = 3;

	public static final int ACTION_SITE_VISITED = 4;
}
