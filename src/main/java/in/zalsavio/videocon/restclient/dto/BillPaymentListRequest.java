/*
 * BaseRequest carrying a list of BillPayment entries and the int id of one bill.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BillPayment;

import java.util.List;

public class BillPaymentListRequest extends BaseRequest {

    public List<BillPayment> billPayments;
    public int billId;
}
