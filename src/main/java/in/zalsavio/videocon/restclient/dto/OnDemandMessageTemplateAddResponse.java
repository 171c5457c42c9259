/*
 * Returns the on-demand template produced by an add request.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.OnDemandTemplate;

public class OnDemandMessageTemplateAddResponse extends BaseResponse{
    public OnDemandTemplate onDemandTemplate;
}
