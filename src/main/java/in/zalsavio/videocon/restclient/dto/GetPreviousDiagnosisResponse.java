/*
 * Carries the DatagramInstance records returned for previous diagnoses, plus the inherited
 * BaseResponse fields.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.DatagramInstance;

import java.util.List;

public class GetPreviousDiagnosisResponse extends BaseResponse {
    public List<DatagramInstance> datagramInstances;
}
