/*
 * Notification that reuses the base response fields and wraps one call log behind a getter and
 * setter.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.CallLog;

public class CallLogNotification extends BaseResponse {
    private CallLog callLog;

    public CallLog getCallLog() {
        return callLog;
    }

    public void setCallLog(CallLog callLog) {
        this.callLog = callLog;
    }
}
