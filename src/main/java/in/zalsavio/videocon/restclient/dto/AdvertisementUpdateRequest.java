/*
 * BaseRequest carrying one AdvertisementResponseAction with a language id and a user id; the int
 * ids default to zero.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.AdvertisementResponseAction;

public class AdvertisementUpdateRequest extends BaseRequest {

    public int languageId;
    public AdvertisementResponseAction adResponseActions;
    public int userId;
}
