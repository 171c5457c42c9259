/*
 * Request body that carries a single practice charge to be added.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BillPracticeCharge;

public class BillPracticeChargeAddRequest extends BaseRequest {
    public BillPracticeCharge billPracticeCharge;
}
