/*
 * BaseRequest carrying a practice id, a patient user id and a list of Integer item ids.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.List;

public class BillAdvanceDeleteRequest extends BaseRequest {

    public int practiceId;
    public List<Integer> billAdvanceItemIds;

    public int patientUserId;
}
