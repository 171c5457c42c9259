/*
 * Integer codes for availability: available, not available, or available only for emergencies.
 */
package in.zalsavio.videocon.restclient.model;

public class Availability {
	
	public static final int AVAILABLE = 1;

	public static final int NOT_AVAILABLE = 2;
	
	public static final int ONLY_FOR_EMERGENCY = 3;

}
