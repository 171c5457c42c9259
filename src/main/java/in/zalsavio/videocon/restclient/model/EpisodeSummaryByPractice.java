/*
 * Holds a user's episode summaries together with the complete record list and its filtered views
 * by practice, record type and form type. The views are stored in SimpleArrayMaps keyed by integer
 * id. getRecordSummaryList picks a view from a filter constant and a position in the matching
 * option list. getAttachmentPracticeList builds and caches practice options from the response
 * practices, and clear resets the state so the object can be filled again.
 */
package in.zalsavio.videocon.restclient.model;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.List;

public class EpisodeSummaryByPractice {

    public int userId;
    public List<EpisodeSummary> episodeSummaryList = new ArrayList<>();
    public List<Address> responsePractices;
    public List<Address> practiceOptionsList;
    public List<EncounterRecordSummary> completeRecords = new ArrayList<>();
    public List<Address> practices = new ArrayList<>();
    public List<ValueList> recordTypes = new ArrayList<>();
    public List<ValueList> recordFormTypes = new ArrayList<>();
    public SimpleArrayMap<Integer, List<EncounterRecordSummary>> recordsByPracticeMap = new SimpleArrayMap<>();
    public SimpleArrayMap<Integer, List<EncounterRecordSummary>> recordsByFormTypeMap = new SimpleArrayMap<>();
    public SimpleArrayMap<Integer, List<EncounterRecordSummary>> recordsByTypeMap = new SimpleArrayMap<>();

    public static final int FILTER_VIEW_BY_PRACTICES = 1;
    public static final int FILTER_VIEW_BY_FILE_TYPE = 2;
    public static final int FILTER_VIEW_BY_CATEGORY = 3;

    public EpisodeSummaryByPractice() {

    }

    public void clear() {
        userId = 0;
        if (episodeSummaryList != null)
            episodeSummaryList.clear();
        if (responsePractices != null)
            responsePractices.clear();
        if (completeRecords != null)
            completeRecords.clear();
        if (practices != null)
            practices.clear();
        if (recordTypes != null)
            recordTypes.clear();
        if (recordFormTypes != null)
            recordFormTypes.clear();
        if (recordsByPracticeMap != null)
            recordsByPracticeMap.clear();
        if (recordsByTypeMap != null)
            recordsByTypeMap.clear();
        if (recordsByFormTypeMap != null)
            recordsByFormTypeMap.clear();
        // Setting the cache to null, rather than clearing it, forces getAttachmentPracticeList to
        // rebuild the options, including the leading "User Created" entry, on its next call.
        if (practiceOptionsList != null)
            practiceOptionsList = null;
    }

    public boolean hasRecords() {

        // Returns true only when episodes, practices and complete records are all non-empty.
        return ((episodeSummaryList != null && episodeSummaryList.size() > 0)
                && (practices != null && practices.size() > 0)
                && (completeRecords != null && completeRecords.size() > 0));
    }

    public Address getPractice(int index) {
        // Indexes at or past the end return null. A negative index is passed on to List.get.
        if (practices == null || practices.size() == 0 || index >= practices.size()) return null;
        return practices.get(index);
    }

    /**
     * A pos of 0 or below returns completeRecords. Otherwise pos indexes practices, recordTypes or
     * recordFormTypes, and that item's id looks up the matching map. For example,
     * FILTER_VIEW_BY_FILE_TYPE with pos 2 returns recordsByTypeMap.get(recordTypes.get(2).id). An
     * unknown filterId also returns completeRecords, and an id missing from its map yields null.
     */
    public List<EncounterRecordSummary> getRecordSummaryList(int filterId, int pos) {
        if (pos <= 0) return completeRecords;
        if (filterId == FILTER_VIEW_BY_PRACTICES) {
            Address practice = practices.get(pos);
            return recordsByPracticeMap.get(practice.getId());

        } else if (filterId == FILTER_VIEW_BY_FILE_TYPE) {
            ValueList valueList = recordTypes.get(pos);
            return recordsByTypeMap.get(valueList.id);

        } else if (filterId == FILTER_VIEW_BY_CATEGORY) {
            ValueList valueList = recordFormTypes.get(pos);
            return recordsByFormTypeMap.get(valueList.id);
        }
        return completeRecords;
    }

    public List<Address> getAttachmentPracticeList() {
        // A non-empty cached list is returned as is. Later changes to responsePractices do not
        // appear until clear sets the cache to null.
        if (practiceOptionsList != null && practiceOptionsList.size() > 0)
            return practiceOptionsList;

        practiceOptionsList = new ArrayList<>();
        if (responsePractices != null && responsePractices.size() > 0)
            practiceOptionsList.addAll(responsePractices);

        Address newAddress = new Address();
        newAddress.setName("User Created");
        newAddress.setId(0);
        // A synthetic option with id 0 is inserted at the front, ahead of the response practices.
        practiceOptionsList.add(0, newAddress);

        return practiceOptionsList;
    }

    public void addEpisodeSummary(EpisodeSummary updatedEpisodeSummary) {
        // Only summaries with status 1 are kept; any other status is dropped without notice.
        if (updatedEpisodeSummary.status == 1) {
            episodeSummaryList.add(updatedEpisodeSummary);
        }
    }
}
