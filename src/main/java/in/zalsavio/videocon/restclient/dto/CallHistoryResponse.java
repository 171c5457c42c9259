/*
 * Holds call history groups in a list created on the first add. Before any add, getGroups returns
 * null rather than an empty list.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.ArrayList;
import java.util.List;

public class CallHistoryResponse {
    List<CallHistoryRecordGroup> groups;

    public List<CallHistoryRecordGroup> getGroups() {
        return groups;
    }

    public void add(CallHistoryRecordGroup callHistoryRecordGroup) {
        if (groups == null) groups = new ArrayList<>(3);
        groups.add(callHistoryRecordGroup);
    }
}
