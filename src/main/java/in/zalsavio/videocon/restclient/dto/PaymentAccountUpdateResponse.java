/*
 * Returns the updated account with lastDefaultPaymentAccountId, the same two fields as the add
 * response.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.PaymentAccount;

public class PaymentAccountUpdateResponse extends BaseResponse{
    public int lastDefaultPaymentAccountId;
    public PaymentAccount paymentAccount;
}
