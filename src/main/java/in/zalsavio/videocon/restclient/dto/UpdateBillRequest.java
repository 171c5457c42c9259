/*
 * Request updating a bill for a practice, queue, session and date. It carries the summary, the
 * line items, and a flag for whether to send the bill.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BillItem;
import in.zalsavio.videocon.restclient.model.BillSummary;

import java.util.Date;
import java.util.List;

public class UpdateBillRequest extends BaseRequest {

    public Date appointmentDate;
    public int practiceId;
    public int queueId;
    public int sessionId;
    public BillSummary billSummary;
    public List<BillItem> billItems;
    public boolean sendBill;
}
