package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.CallLog;
import java.util.List;

public class CallLogResponse extends BaseResponse {
    List<CallLog> callLogs;

    public List<CallLog> getCallLogs() {
        return callLogs;
    }
}
