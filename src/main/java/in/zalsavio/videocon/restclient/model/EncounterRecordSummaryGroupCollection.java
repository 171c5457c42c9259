/*
 * Groups encounter record summaries by group name and exposes them two ways: per group, and as one
 * flattened sequence. add puts each summary into its named group, creating the group on first use,
 * and marks the collection modified. getFlatListSize recounts its cached total only after such a
 * change. Flat positions run through the groups in the map's index order, which is the same order
 * groupAt uses.
 */
package in.zalsavio.videocon.restclient.model;

import androidx.collection.SimpleArrayMap;

import java.util.List;

public class EncounterRecordSummaryGroupCollection {

    private int mSize = 0;
    /**
     * Dirty flag set by add and clear. It makes the next getFlatListSize recount mSize instead of
     * returning a stale total.
     */
    private boolean mModified = false;

    private SimpleArrayMap<String, EncounterRecordSummaryGroup> mGroupCollection = new SimpleArrayMap<>();

    public void add(String group, EncounterRecordSummary recordSummary) {
        EncounterRecordSummaryGroup summaryGroup = mGroupCollection.get(group);
        if (summaryGroup == null) {
            summaryGroup = new EncounterRecordSummaryGroup(group);
            mGroupCollection.put(group, summaryGroup);
        }

        summaryGroup.addEncounterRecordSummary(recordSummary);
        mModified = true;
    }

    public int groupSize() {
        return mGroupCollection == null ? 0 : mGroupCollection.size();
    }

    public EncounterRecordSummaryGroup groupAt(int position) {
        // The position is an index into the map's internal order, and it is passed straight to
        // SimpleArrayMap.valueAt without a range check.
        return mGroupCollection.valueAt(position);
    }


    public int getFlatListSize() {
        if (mModified) {
            calculateSize();
            mModified = false;
        }
        return mSize;
    }

    /**
     * Walks the groups and gives each one a window [startIndex, endIndex) of flat positions. For
     * example, groups of sizes 2 and 3 get windows [0,2) and [2,5), so pos 3 returns the second
     * group's item at 3 - 2 = 1. Empty groups are skipped without moving startIndex. A pos outside
     * every window, including a negative one, yields null.
     */
    public EncounterRecordSummary getFlatListItemAt(int pos) {
        if (mGroupCollection == null || mGroupCollection.size() == 0) return null;
        int size = mGroupCollection.size();
        int endIndex = 0;
        int startIndex = 0;
        EncounterRecordSummaryGroup group;
        List<EncounterRecordSummary> summaries;
        for (int j = 0; j < size; j++) {
            group = mGroupCollection.valueAt(j);
            if (group == null) continue;
            summaries = group.getEncounterRecordSummaries();
            if (summaries == null || summaries.size() == 0) continue;
            endIndex += summaries.size();
            if (pos < startIndex || pos >= endIndex) {
                startIndex = endIndex;
                continue;
            }
            return summaries.get(pos - startIndex);
        }
        return null;
    }

    public void clear() {
        mGroupCollection.clear();
        mModified = true;
    }

    public EncounterRecordSummary findRecordSummary(String uuid) {
        if (mGroupCollection == null || mGroupCollection.size() == 0) return null;
        int size = mGroupCollection.size();
        EncounterRecordSummaryGroup group;
        EncounterRecordSummary recordSummary = null;
        // The loop stops at the first group that reports a match, so a uuid present in several
        // groups resolves to the group with the lowest map index.
        for (int j = 0; j < size && recordSummary == null; j++) {
            group = mGroupCollection.valueAt(j);
            if (group == null) continue;
            recordSummary = group.findRecordSummary(uuid);
        }
        return recordSummary;
    }

    private void calculateSize() {
        if (mGroupCollection == null || mGroupCollection.size() == 0) {
            mSize = 0;
            return;
        }

        mSize = 0;
        int size = mGroupCollection.size();
        EncounterRecordSummaryGroup group;

        for (int j = 0; j < size; j++) {
            group = mGroupCollection.valueAt(j);
            if (group == null) continue;
            // Counts every entry in each group's list, including null summaries that were added.
            // This keeps the total in line with the positions getFlatListItemAt can return.
            mSize += group.getEncounterRecordSummaries().size();
        }
    }

}
