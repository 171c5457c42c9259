/*
 * Exception carrying an error category, a message and optional server error details; clear resets
 * all three in place.
 */
package in.zalsavio.videocon.restclient;

import in.zalsavio.videocon.restclient.model.ErrorInfo;

public class RestClientException extends Exception {

    public static final int ERROR_TYPE_NETWORK = 0;
    public static final int ERROR_TYPE_HTTP = 1;
    public static final int ERROR_TYPE_UNEXPECTED = 2;
    public static final int ERROR_TYPE_NOT_SET = -1;
    private ErrorInfo errorInfo;
    private int errorType;
    private String message;


    public RestClientException(int errorType, String message, ErrorInfo errorInfo) {
        this.errorType = errorType;
        this.message = message;
        this.errorInfo = errorInfo;
    }

    public ErrorInfo getErrorInfo() {
        return this.errorInfo;
    }

    public int getErrorType() {
        return this.errorType;
    }

    /**
     * Returns the field set by the constructor, since no message is passed to Exception. After
     * clear this is the empty string.
     */
    @Override
    public String getMessage() {
        return this.message;
    }


    public void clear() {
        errorType = ERROR_TYPE_NOT_SET;
        message = "";
        if (errorInfo != null)
            errorInfo.clear();
    }
}
