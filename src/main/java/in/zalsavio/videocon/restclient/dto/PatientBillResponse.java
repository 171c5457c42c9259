/*
 * Returns one bill with a collection of payment account and payment type pairs and the user
 * recorded as servicing it.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Bill;
import in.zalsavio.videocon.restclient.model.PaymentAccountPaymentTypePairCollection;
import in.zalsavio.videocon.restclient.model.User;

public class PatientBillResponse extends BaseResponse {
    public PaymentAccountPaymentTypePairCollection paymentAccounts;
    public Bill bill;
    public User servicedByUser;
}
