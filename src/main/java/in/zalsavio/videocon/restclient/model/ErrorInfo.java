package in.zalsavio.videocon.restclient.model;

/**
 * Error details the server returns in a response. An errorCode of 0 means success.
 */
public class ErrorInfo {
    int errorCode;
    String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Resets the code to 0 (success) and the message to "", so a cleared error is not reported again.
     */
    public void clear() {
        errorCode = 0;
        errorMessage = "";
    }
}
