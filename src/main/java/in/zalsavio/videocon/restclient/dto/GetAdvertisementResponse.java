/*
 * Response holding one advertisement in the field named ad.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Advertisement;

public class GetAdvertisementResponse extends BaseResponse {
    public Advertisement ad;
}
