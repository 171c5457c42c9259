/*
 * Result data for medication order sets as a list of options, built on BaseRequest.
 */
package in.zalsavio.videocon.restclient.dto.dictionary;

import in.zalsavio.videocon.restclient.dto.BaseRequest;
import in.zalsavio.videocon.restclient.model.Option;

import java.util.List;

public class GetMedicationOrderSetsResponse extends BaseRequest {
    public List<Option> options;
}
