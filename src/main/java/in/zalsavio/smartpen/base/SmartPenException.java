/*
 * Unchecked exception for pen operations. Callers need not catch or declare it, even where
 * SmartPen methods such as bind, connect and setDeviceJson list it.
 */
package in.zalsavio.smartpen.base;

public class SmartPenException extends RuntimeException {

    public SmartPenException(String message) {
        super(message);
    }

    public SmartPenException(Throwable cause) {
        super(cause);
    }

    public SmartPenException(String message, Throwable cause) {
        super(message, cause);
    }
}
