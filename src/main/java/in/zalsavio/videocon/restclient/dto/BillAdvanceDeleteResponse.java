/*
 * BaseResponse returning one BillAdvanceSummary, null unless the field is assigned.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BillAdvanceSummary;

public class BillAdvanceDeleteResponse extends BaseResponse{

    public BillAdvanceSummary billAdvanceSummary;
}
