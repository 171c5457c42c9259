/*
 * Sends one PaymentAccount to update, the same shape as the add request.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.PaymentAccount;

public class PaymentAccountUpdateRequest extends BaseRequest {
    public PaymentAccount paymentAccount ;
}
