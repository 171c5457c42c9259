/*
 * Request closing a bill by id, optionally keeping it pending, with a follow-up date.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.Date;

public class CloseBillCollectionRequest extends BaseRequest {
    public int billId;
    public boolean keepBillPendingFlag;
    public Date followUpDate;

}
