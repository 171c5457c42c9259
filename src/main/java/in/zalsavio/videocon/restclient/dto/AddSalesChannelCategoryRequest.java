/*
 * Request body holding a single SalesChannelCategory; unlike the response, it does not extend
 * BaseRequest.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.SalesChannelCategory;

public class AddSalesChannelCategoryRequest {

    public SalesChannelCategory salesChannelCategory;
}
