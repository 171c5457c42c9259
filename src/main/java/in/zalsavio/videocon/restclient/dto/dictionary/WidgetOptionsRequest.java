/*
 * Request for the options of one dictionary reference.
 */
package in.zalsavio.videocon.restclient.dto.dictionary;

import in.zalsavio.videocon.restclient.dto.BaseRequest;

public class WidgetOptionsRequest extends BaseRequest {
    RequestParameters requestParameters;
    /**
     * Builds the package-private parameters object here, and nothing else sets it.
     */
    public WidgetOptionsRequest(String dictionaryReferenceId, int practiceId, int doctorUserId, String specialityIds) {
        requestParameters = new RequestParameters(dictionaryReferenceId,practiceId,doctorUserId,specialityIds);
    }
}
