/*
 * Sends one PaymentAccount to add, within the BaseRequest fields.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.PaymentAccount;

public class PaymentAccountAddRequest extends BaseRequest {
    public PaymentAccount paymentAccount;
}
