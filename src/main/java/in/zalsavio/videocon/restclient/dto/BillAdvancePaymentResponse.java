/*
 * BaseResponse returning a BillAdvanceSummary and a single BillAdvanceItem, both public fields
 * left null until assigned.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BillAdvanceItem;
import in.zalsavio.videocon.restclient.model.BillAdvanceSummary;

public class BillAdvancePaymentResponse extends BaseResponse {

    public BillAdvanceSummary billAdvanceSummary;

    public BillAdvanceItem billAdvanceItem;
}
