/*
 * Pairs one payment type with the payment accounts listed under it.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class PaymentAccountPaymentTypePair {

    public PaymentType paymentType;

    public List<PaymentAccount> paymentAccounts;
}
