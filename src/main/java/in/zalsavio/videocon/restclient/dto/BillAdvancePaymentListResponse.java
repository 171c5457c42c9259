/*
 * BaseResponse pairing a BillAdvanceSummary with a list of BillAdvanceItem entries; both are
 * public and null until assigned.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BillAdvanceItem;
import in.zalsavio.videocon.restclient.model.BillAdvanceSummary;

import java.util.List;

public class BillAdvancePaymentListResponse extends BaseResponse{

    public BillAdvanceSummary billAdvanceSummary;

    public List<BillAdvanceItem> billAdvanceItems;


}
