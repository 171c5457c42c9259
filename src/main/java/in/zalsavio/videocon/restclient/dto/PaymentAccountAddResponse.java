/*
 * Returns the added PaymentAccount alongside lastDefaultPaymentAccountId.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.PaymentAccount;

public class PaymentAccountAddResponse extends BaseResponse {
    public int lastDefaultPaymentAccountId;
    public PaymentAccount paymentAccount;
}
