/*
 * Records one user's response to an advertisement, with ad and user ids, a response type code and
 * a message, all set through the constructor.
 */
package in.zalsavio.videocon.restclient.model;

public class AdvertisementResponseAction {
	public int adId;

	public int userId;

	public int responseTypeId;

	public String responseTypeMessage;

	public AdvertisementResponseAction(int adId, int userId, int responseTypeId, String responseTypeMessage) {
		super();
		this.adId = adId;
		this.userId = userId;
		this.responseTypeId = responseTypeId;
		this.responseTypeMessage = responseTypeMessage;
	}

}
