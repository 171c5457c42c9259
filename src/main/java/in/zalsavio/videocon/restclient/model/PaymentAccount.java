/*
 * An enterprise's account for one payment type, flagged if it is the default; toString returns its
 * name.
 */
package in.zalsavio.videocon.restclient.model;

public class PaymentAccount extends FieldsBase {

    public int enterpriseId;

    public int paymentTypeId;

    public String name;

    public int id;

    public boolean defaultAccount;

    @Override
    public String toString() {
        return name;
    }
}
