/*
 * A named, short-named sub-kind of one payment type; toString returns the name.
 */
package in.zalsavio.videocon.restclient.model;

public class PaymentSubType {

    public int paymentTypeId;

    public int id;

    public String name;

    public String shortName;

    @Override
    public String toString() {
        return name;
    }
}
