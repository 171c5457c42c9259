/*
 * Holds an SMS gateway as an id and a display name.
 */
package in.zalsavio.videocon.restclient.model;

/**
 * POJO for SMS Gateways
 */
public class SmsGateway
{
	public int smsGatewayId;
	public String smsGatewayName;

	/**
	 * Returns only the name, which may be null.
	 */
	@Override
	public String toString()
	{
		return smsGatewayName;
	}
}
