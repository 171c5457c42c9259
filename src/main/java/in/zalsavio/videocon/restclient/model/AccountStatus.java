/*
 * Integer codes for an account's status: active, inactive, locked, or pending registration.
 */
package in.zalsavio.videocon.restclient.model;

public class AccountStatus {
	
	public static final int ACCOUNT_STATUS_ID_ACTIVE = 1;

	public static final int ACCOUNT_STATUS_ID_INACTIVE = 2;
	
	public static final int ACCOUNT_STATUS_ID_LOCKED = 3;
	
	public static final int ACCOUNT_STATUS_ID_PENDING_REGISTRATION = 4;
	
}
