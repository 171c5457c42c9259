/*
 * Request body with a single SalesChannel field and no BaseRequest parent.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.SalesChannel;

public class AddSalesChannelRequest {

    public SalesChannel salesChannel;
}
