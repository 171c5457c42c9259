/*
 * Request for previous diagnoses, reusing the previous-record parameters type.
 */
package in.zalsavio.videocon.restclient.dto;

public class GetPreviousDiagnosisRequest extends BaseRequest {
    public GetPreviousRecordRequestParameters requestParameters;
}
