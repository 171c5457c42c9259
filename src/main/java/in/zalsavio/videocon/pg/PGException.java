/*
 * Checked exception for payment setup errors such as missing parameters or unknown gateways.
 */
package in.zalsavio.videocon.pg;

public class PGException extends Exception
{
    public PGException(String message)
    {
        super(message);
    }
}
