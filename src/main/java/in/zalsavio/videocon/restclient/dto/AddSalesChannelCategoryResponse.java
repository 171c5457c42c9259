/*
 * Response that adds one SalesChannelCategory field to whatever BaseResponse carries.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.SalesChannelCategory;

public class AddSalesChannelCategoryResponse extends BaseResponse {

    public SalesChannelCategory salesChannelCategory;
}
