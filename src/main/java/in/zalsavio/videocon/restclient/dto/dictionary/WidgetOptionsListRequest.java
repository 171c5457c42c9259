/*
 * Request for the options of several dictionary references.
 */
package in.zalsavio.videocon.restclient.dto.dictionary;

import in.zalsavio.videocon.restclient.dto.BaseRequest;

import java.util.List;

public class WidgetOptionsListRequest extends BaseRequest {
    RequestParametersOptionsList requestParameters;
    /**
     * The parameters field is package-private and has no setter, so these constructor arguments
     * are all this request adds beyond BaseRequest.
     */
    public WidgetOptionsListRequest(List<String> dictionaryReferenceId, int practiceId, int doctorUserId, String specialityIds) {
        requestParameters = new RequestParametersOptionsList(dictionaryReferenceId,practiceId,doctorUserId,specialityIds);
    }
}
