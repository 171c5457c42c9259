/*
 * BaseResponse extended with the one SalesChannel field it returns.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.SalesChannel;

public class AddSalesChannelResponse extends BaseResponse {

    public SalesChannel salesChannel;
}
