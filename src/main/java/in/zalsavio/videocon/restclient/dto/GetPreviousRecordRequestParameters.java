/*
 * Parameters naming the doctor, practice and practice patient whose earlier records a
 * previous-prescription or previous-service-order request asks for.
 */
package in.zalsavio.videocon.restclient.dto;

public class GetPreviousRecordRequestParameters extends BaseRequest {
    public int doctorUserId;
    /**
     * Held as a String, unlike the two int ids beside it.
     */
    public String practicePatientId;
    public int practiceId;
}
