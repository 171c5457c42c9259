package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.ErrorInfo;

/**
 * Fields every response carries: the server's error details, null or with code 0 on success.
 */
public class BaseResponse {
    public ErrorInfo errorInfo;

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public boolean isSuccessful() {
        return errorInfo == null || errorInfo.getErrorCode() == 0;
    }
}
