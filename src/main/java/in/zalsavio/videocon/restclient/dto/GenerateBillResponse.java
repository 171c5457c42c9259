/*
 * Response returning a bill and its advance summary.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Bill;
import in.zalsavio.videocon.restclient.model.BillAdvanceSummary;

public class GenerateBillResponse extends BaseResponse {
    public Bill bill;
    public BillAdvanceSummary billAdvanceSummary;
}
