/*
 * Plain holder for a decoded payment outcome; fields missing from the gateway's reply keep Java
 * defaults.
 */
package in.zalsavio.videocon.pg;

public class PGPaymentResult
{
    public String orderId;
    public double orderAmount;
    public String referenceId;
    public String txStatus;
    public String paymentMode;
    public String txMsg;
    public String txTime;
    public boolean isSuccessfull;
}
