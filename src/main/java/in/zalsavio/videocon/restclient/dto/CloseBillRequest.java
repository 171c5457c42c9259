/*
 * Request closing a bill with its summary and items. It also carries flags for keeping the bill
 * pending and for sending it, plus an optional follow-up date.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BillItem;
import in.zalsavio.videocon.restclient.model.BillSummary;

import java.util.Date;
import java.util.List;

public class CloseBillRequest extends BaseRequest {
    public boolean keepBillPendingFlag;
    public BillSummary billSummary;
    public List<BillItem> billItems;
    public boolean sendBill;
    public Date followUpDate;
}
