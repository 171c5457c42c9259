/*
 * Response after a bill update, carrying the resulting bill and its advance summary.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Bill;
import in.zalsavio.videocon.restclient.model.BillAdvanceSummary;

public class UpdateBillResponse extends BaseResponse {

    public Bill bill;
    public BillAdvanceSummary billAdvanceSummary;

}
