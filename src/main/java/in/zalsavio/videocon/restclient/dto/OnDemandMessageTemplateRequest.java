/*
 * Sends a single on-demand template within a BaseRequest.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.OnDemandTemplate;

public class OnDemandMessageTemplateRequest extends BaseRequest {
    public OnDemandTemplate onDemandTemplate;
}
