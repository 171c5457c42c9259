/*
 * Request to generate a bill from a summary and a list of items. It includes a flag to send the
 * bill and the practice, queue, session and appointment date it belongs to.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BillItem;
import in.zalsavio.videocon.restclient.model.BillSummary;

import java.util.Date;
import java.util.List;

public class GenerateBillRequest extends BaseRequest {
    public BillSummary billSummary;
    public List<BillItem> billItems;
    public boolean sendBill;
    public int practiceId;
    public int queueId;
    public int sessionId;
    public Date appointmentDate;
}
