/*
 * Carries previous prescriptions as a list of DatagramInstance records, the same list shape the
 * diagnosis and service-order responses use.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.DatagramInstance;

import java.util.List;

public class GetPreviousPrescriptionResponse extends BaseResponse {
    public List<DatagramInstance> datagramInstances;
}
