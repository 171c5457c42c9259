/*
 * Request for previous prescriptions; its parameters sit in a nested
 * GetPreviousRecordRequestParameters object.
 */
package in.zalsavio.videocon.restclient.dto;

public class GetPreviousPrescriptionRequest extends BaseRequest {
    public GetPreviousRecordRequestParameters requestParameters;
}
