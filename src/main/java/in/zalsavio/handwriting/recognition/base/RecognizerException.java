/*
 * Unchecked exception that Recognizer.init declares, holding a message and an optional cause.
 */
package in.zalsavio.handwriting.recognition.base;

public class RecognizerException extends RuntimeException {

    public RecognizerException(String message) {
        super(message);
    }

    public RecognizerException(String message, Throwable cause) {
        super(message, cause);
    }
}
