/*
 * Response body that returns a single practice charge to the caller.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BillPracticeCharge;

public class BillPracticeChargeAddResponse extends BaseResponse {
    public BillPracticeCharge billPracticeCharge;
}
