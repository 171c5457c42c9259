/*
 * Holds payment types, each paired with its accounts, and builds per-enterprise views of them.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PaymentAccountPaymentTypePairCollection {

    public List<PaymentAccountPaymentTypePair> paymentTypes;

    /**
     * Builds a new pair for each stored pair, in order, keeping only accounts whose enterpriseId
     * matches. A type with no matches still appears with an empty list: with two types and
     * accounts for enterprise 5 under only one of them, the result has two pairs and one of them
     * is empty.
     */
    public List<PaymentAccountPaymentTypePair> lookupPaymentTypes(int enterpriseId) {
        // This branch returns Collections.emptyList(), which rejects additions, whereas the normal
        // result is a modifiable ArrayList.
        if (null == this.paymentTypes || 0 == this.paymentTypes.size())
            return Collections.emptyList();

        List<PaymentAccountPaymentTypePair> pairs = new ArrayList<>();

        for (PaymentAccountPaymentTypePair pair : this.paymentTypes) {
            List<PaymentAccount> paymentAccounts = new ArrayList<>();

            paymentAccounts.clear();

            if (null != pair.paymentAccounts && 0 < pair.paymentAccounts.size()) {
                for (PaymentAccount paymentAccount : pair.paymentAccounts) {
                    if (paymentAccount.enterpriseId == enterpriseId)
                        paymentAccounts.add(paymentAccount);
                }
            }

            PaymentAccountPaymentTypePair filteredPair = new PaymentAccountPaymentTypePair();
            filteredPair.paymentType = pair.paymentType;
            filteredPair.paymentAccounts = paymentAccounts;

            pairs.add(filteredPair);
        }

        return pairs;
    }
}
