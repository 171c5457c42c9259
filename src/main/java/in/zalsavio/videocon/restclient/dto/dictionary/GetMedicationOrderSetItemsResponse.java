/*
 * Result data for a medication order set's items as a list of datagram instances, built on
 * BaseRequest.
 */
package in.zalsavio.videocon.restclient.dto.dictionary;

import in.zalsavio.videocon.restclient.dto.BaseRequest;
import in.zalsavio.videocon.restclient.model.DatagramInstance;

import java.util.List;

public class GetMedicationOrderSetItemsResponse extends BaseRequest {
    public List<DatagramInstance> datagramInstances;
}
