/*
 * Response carrying encounter record summaries plus an index from uuid to list position. Callers
 * first call buildLookup and then resolve summaries by uuid with lookup.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildThumbnailResponse extends BaseResponse {
    public List<EncounterRecordSummary> encounterRecordSummaryList;

    /**
     * The index is transient, so it is not serialized. lookup returns null for every uuid until
     * buildLookup fills the index.
     */
    private transient Map<String, Integer> lookupMap;

    public BuildThumbnailResponse() {
        lookupMap = new HashMap<>();
    }

    public void buildLookup() {
        lookupMap.clear();
        if (encounterRecordSummaryList == null || encounterRecordSummaryList.isEmpty()) {
            return;
        }
        int i = 0;
        for (EncounterRecordSummary encounterRecordSummary : encounterRecordSummaryList) {
            // A duplicate uuid keeps its last position. For uuids a, b, a, the entry for a maps to
            // index 2.
            lookupMap.put(encounterRecordSummary.uuid, i);
            i++;
        }
    }

    public EncounterRecordSummary lookup(String encounterRecordUuid) {
        Integer integer = lookupMap.get(encounterRecordUuid);
        if (integer == null) return null; //not found
        return encounterRecordSummaryList.get(integer);
    }
}
