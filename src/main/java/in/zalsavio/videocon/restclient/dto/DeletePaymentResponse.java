/*
 * Response that returns the bill after a payment is deleted.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Bill;

public class DeletePaymentResponse extends BaseResponse {
    public Bill bill;
}
