/*
 * Request for datagrams by id, nesting the id list in a parameters object built by the
 * constructor.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.List;

public class GetDatagramRequest extends BaseRequest {

    public GetDatagramRequestParameters requestParameters;

    /**
     * Stores the list by reference, so later changes to it show up in the request.
     */
    public GetDatagramRequest(List<String> datagramIds) {
        requestParameters = new GetDatagramRequestParameters();
        requestParameters.datagramIds = datagramIds;
    }
}
