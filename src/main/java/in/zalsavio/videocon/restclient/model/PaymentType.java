/*
 * A payment mode with an id, a name and flags for enabled, practice account required and refund
 * mode; the constants give the id of each built-in mode.
 */
package in.zalsavio.videocon.restclient.model;

public class PaymentType {

    /**
     * Ids run from 0 to 9. Waive is 0, so a PaymentType whose id was never set compares equal to
     * it.
     */
    public static final int PAYMENT_TYPE_WAIVE = 0;
    public static final int PAYMENT_TYPE_CASH = 1;
    public static final int PAYMENT_TYPE_CARDS = 2;
    public static final int PAYMENT_TYPE_CHEQUE = 3;
    public static final int PAYMENT_TYPE_UPI = 4;
    public static final int PAYMENT_TYPE_PAYTM = 5;
    public static final int PAYMENT_TYPE_PAYMENT_GATEWAY = 6;
    public static final int PAYMENT_TYPE_INSURANCE = 7;
    public static final int PAYMENT_TYPE_REFUND = 8;
    public static final int PAYMENT_TYPE_ADJUSTED = 9;
    public String deletedFlag;

    public int id;

    public String name;

    public boolean enabled;
    public boolean practiceAccountRequired;
    public boolean isRefundPaymentMode;

    @Override
    public String toString() {
        return name;
    }

}
