/*
 * Response that returns a bill along with the receipt reference for the payment.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Bill;

public class BillPaymentResponse extends BaseResponse {
    public Bill bill;

    public String receiptReference;
}
