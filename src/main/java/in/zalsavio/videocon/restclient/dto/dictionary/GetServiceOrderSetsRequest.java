/*
 * Request for service order sets, wrapping the user and order set ids.
 */
package in.zalsavio.videocon.restclient.dto.dictionary;

import in.zalsavio.videocon.restclient.dto.BaseRequest;

public class GetServiceOrderSetsRequest extends BaseRequest {
    public GetOrderSetsRequestParameter requestParameters;
}
