/*
 * Carries previous service orders as a list of DatagramInstance records alongside the inherited
 * BaseResponse fields.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.DatagramInstance;

import java.util.List;

public class GetPreviousServiceOrderResponse extends BaseResponse {
    public List<DatagramInstance> datagramInstances;
}
