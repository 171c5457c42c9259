/*
 * Groups payment accounts under a type value and an id.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class PaymentAccountCollection {

    public int type;

    public int id;

    public List<PaymentAccount> paymentAccounts;
}
