/*
 * Keeps a named bucket of encounter record summaries. The list is created on the first add, so
 * reads made before any add get an empty list and lookups return null.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EncounterRecordSummaryGroup {
    private String mGroupName;
    private List<EncounterRecordSummary> mEncounterRecordSummaries;

    EncounterRecordSummaryGroup(String groupName) {
        mGroupName = groupName;
    }

    List<EncounterRecordSummary> getEncounterRecordSummaries() {
        return mEncounterRecordSummaries == null ? Collections.emptyList() : mEncounterRecordSummaries;
    }

    public String getGroupName() {
        return mGroupName;
    }

    void addEncounterRecordSummary(EncounterRecordSummary recordSummary) {

        if (mEncounterRecordSummaries == null) {
            mEncounterRecordSummaries = new ArrayList<>();
        }
        mEncounterRecordSummaries.add(recordSummary);

    }

    /**
     * Scans the list in order and returns the first summary whose uuid equals the given one. Null
     * entries and summaries without a uuid are skipped, and a null argument never matches.
     */
    EncounterRecordSummary findRecordSummary(String uuid) {
        if (mEncounterRecordSummaries == null) return null;
        for (EncounterRecordSummary summary : mEncounterRecordSummaries) {
            if (summary != null && summary.uuid != null && summary.uuid.equals(uuid)) {
                return summary;
            }
        }
        return null;
    }
}
