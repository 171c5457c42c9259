/*
 * Request for previous service orders, reusing the same nested parameter object as the
 * prescription request.
 */
package in.zalsavio.videocon.restclient.dto;

public class GetPreviousServiceOrderRequest extends BaseRequest {
    public GetPreviousRecordRequestParameters requestParameters;
}
