/*
 * Named group of call logs whose backing list is created lazily on the first add.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.CallLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CallHistoryRecordGroup {
    String group;
    /**
     * This starts as the shared immutable empty list, so adding to it directly would throw.
     */
    List<CallLog> callLogs = Collections.EMPTY_LIST;

    public CallHistoryRecordGroup() {
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public List<CallLog> getCallLogs() {
        return callLogs;
    }

    public void add(CallLog customerNotificationRecord) {
        // The identity check against the empty-list constant, plus the null case, swaps in a new
        // ArrayList before the first add. Later adds reuse that list.
        if (callLogs == null || callLogs == Collections.EMPTY_LIST) {
            callLogs = new ArrayList<>(16);
        }
        callLogs.add(customerNotificationRecord);
    }
}
