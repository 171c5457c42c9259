/*
 * Groups encounter record summaries three ways: by calendar day, by a document class/type label,
 * and by file type. Each grouping has a map of groups and a matching list of keys for a filter UI.
 * Data comes either from mEpisodeSummaryResponse, which subclasses set before calling
 * buildEncounterRecordSummaryMap, or from a list passed to updateFromRecordSummaryList. Both paths
 * clear every group first. getChronologyList returns the keys for a filter type, and
 * getEncounterRecordSummaryCollection returns the records under one key. Labels for document
 * classes and types come from value lists in session data, which are fetched lazily and cached.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import in.zalsavio.videocon.restclient.dto.EpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.EncounterSummary;
import in.zalsavio.videocon.restclient.model.EpisodeSummary;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.ValueList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class EpisodeEncounterViewModelBase extends AndroidArchBaseViewModel {
    @Inject
    public SessionData mSessionData;

    /**
     * Keys are record dates cut to local midnight. mDocumentDates holds the same Date values, so a
     * key taken from that list finds its group here.
     */
    private SimpleArrayMap<Date, List<EncounterRecordSummary>> mChronologyRecordSummaryMap = new SimpleArrayMap<>();
    private SimpleArrayMap<String, List<EncounterRecordSummary>> mDocClassTypeRecordsMap = new SimpleArrayMap<>();

    private SimpleArrayMap<String, List<EncounterRecordSummary>> mFileTypeRecordsMap = new SimpleArrayMap<>();
    /**
     * Each key list runs in parallel with its map, and a key is added only once, when its group is
     * first created. The lists are typed Object so one getter can return both dates and strings.
     */
    private List<Object> mDocumentDates = new ArrayList<>();
    private List<Object> mFileTypes = new ArrayList<>();
    private List<Object> mDocClassType = new ArrayList<>();
    /**
     * Filled, without deleted records, only when grouping from episode summaries. It is returned
     * for the chronology filter when no key is given.
     */
    protected List<EncounterRecordSummary> mEncounterRecordSummaryList = new ArrayList<>();
    private List<ValueList> mDocumentClassList, mDocumentTypeList;
    protected EpisodeSummaryResponse mEpisodeSummaryResponse;
    /**
     * Stored for the UI only; none of the grouping code reads it.
     */
    private int mFilterType;
    public static final int FILTER_BY_FILE_TYPE = 1;
    public static final int FILTER_BY_CHRONOLOGY = 2;
    public static final int FILTER_BY_CONTENT_TYPE = 3;

    protected void buildEncounterRecordSummaryMap() {
        // Clearing first means a missing or empty response leaves every group empty instead of
        // holding data from an earlier build.
        clear();
        if (mEpisodeSummaryResponse == null || mEpisodeSummaryResponse.episodesSummary == null || mEpisodeSummaryResponse.episodesSummary.isEmpty())
            return;

        final EncounterSummary encounterSummary = mEpisodeSummaryResponse.encounterSummary;
        // Uses the response's own encounter summary list when there is one; otherwise it walks
        // every episode's encounters.
        if (encounterSummary == null || encounterSummary.encounterRecordSummaryList== null) {
            buildRecordSummaryMapFromEpisodeSummary();
        } else {
            buildRecordSummaryMapFromList(encounterSummary.encounterRecordSummaryList);
        }

        sortSummaryLists();
    }

    private String makeDocumentClassTypeName(int documentClassId, int documentTypeId) {
        String documentClassTypeName = "Unknown";
        // Example: class name "Lab" with type name "Blood" gives "Lab\nBlood". An empty class name
        // with type "Blood" gives "Blood". Ids 0 and 0 give "Unknown" without any lookup.
        if (documentClassId ==0 && documentTypeId == 0) {
            return documentClassTypeName;
        }
        String docClassName = getDocumentClassName(documentClassId);
        String docTypeName = getDocumentTypeName(documentTypeId);
        if (!TextUtils.isEmpty(docClassName)) {
            documentClassTypeName = docClassName;
            if (!TextUtils.isEmpty(docTypeName)) {
                documentClassTypeName = docClassName + "\n" + docTypeName;
            }
        }
        else
            documentClassTypeName = docTypeName;
        // When both lookups come back empty, the label is "Unknown".
        return !TextUtils.isEmpty(documentClassTypeName)?documentClassTypeName:"Unknown";
    }

    /**
     * Linear scan in which the first entry with a matching id wins. Returns "" when the list is
     * unavailable or has no match.
     */
    String getDocumentTypeName(int documentType) {
        List<ValueList> valueList = getDocumentTypeList();
        if (valueList == null || valueList.size() == 0)
            return "";
        for (ValueList list: valueList) {
            if (list == null) {
                continue;
            }
            if (list.id == documentType) {
                return list.name;
            }
        }
        return "";
    }

    String getDocumentClassName(int documentClass) {
        List<ValueList> valueList = getDocumentClassList();
        if (valueList == null || valueList.size() == 0)
            return "";
        for (ValueList list: valueList) {
            if (list == null) {
                continue;
            }
            if (list.id == documentClass) {
                return list.name;
            }
        }
        return "";
    }


    public List<ValueList> getDocumentTypeList() {
        // The cache is refilled whenever it is null or empty. While session data is missing or not
        // valid, this returns null and caches nothing.
        if (mDocumentTypeList== null || mDocumentTypeList.size() == 0) {
            if (mSessionData == null || !mSessionData.isInstanceStateValid())
                return null;
            // value list of document types
            mDocumentTypeList = mSessionData.getValueList(22);
        }
        return mDocumentTypeList;
    }

    public List<ValueList> getDocumentClassList() {
        if (mDocumentClassList== null || mDocumentClassList.size() == 0) {
            if (mSessionData == null || !mSessionData.isInstanceStateValid())
                return null;
            // value list of document classes
            mDocumentClassList = mSessionData.getValueList(35);
        }
        return mDocumentClassList;
    }

    public List<EncounterRecordSummary> getEncounterRecordSummaryCollection(int filterType, Object chronologyObject) {
        switch (filterType) {
            case FILTER_BY_CHRONOLOGY:
                if (chronologyObject == null) {
                    return mEncounterRecordSummaryList;
                }
                // SimpleArrayMap.get returns null for a key it does not hold, so an unknown key
                // gives null here, while an unknown filter type gives an empty list.
                return mChronologyRecordSummaryMap.get(chronologyObject);
            case FILTER_BY_CONTENT_TYPE:
                return mDocClassTypeRecordsMap.get(chronologyObject);
            case FILTER_BY_FILE_TYPE:
                return mFileTypeRecordsMap.get(chronologyObject);
        }
        // Collections.emptyList is immutable, so a caller that adds to the result will throw.
        return Collections.emptyList();
    }

    public User getFormApplicationUser() {
        return mEpisodeSummaryResponse !=null? mEpisodeSummaryResponse.user: null;
    }

    public List<Object> getChronologyList(int filterType) {
        switch (filterType) {
            case FILTER_BY_CHRONOLOGY:
                return mDocumentDates;
            case FILTER_BY_CONTENT_TYPE:
                return mDocClassType;
            case FILTER_BY_FILE_TYPE:
                return mFileTypes;
        }

        return Collections.emptyList();
    }

    public int getFilterType() {
        return mFilterType;
    }

    public void setFilterType(int filterType) {
        mFilterType = filterType;
    }

    /**
     * Sorts newest first. Null entries compare equal, and records without a recordDate go last.
     */
    Comparator<EncounterRecordSummary> recordSummaryComparator = new Comparator<EncounterRecordSummary>() {
        @Override
        public int compare(EncounterRecordSummary o1, EncounterRecordSummary o2) {
            if (o1 == null || o2 == null)
                return 0;
            if (o1.recordDate == null)
                return o2.recordDate == null ? 0 : 1;
            if (o2.recordDate == null)
                return -1;
            // Comparing o2 to o1 reverses the natural order, so later dates sort first.
            return o2.recordDate.compareTo(o1.recordDate);
        }
    };

    private void buildRecordSummaryMap(EncounterRecordSummary recordSummary) {
        // A summary that is null, deleted or has no uuid is put in no group.
        if (recordSummary == null  || recordSummary.isDeleted() || TextUtils.isEmpty(recordSummary.uuid)) {
            return;
        }

        Date recordDate = recordSummary.recordDate;
        if (recordDate != null) {
            // Example: records at 14:35 and 09:10 on the same day both become that day's
            // 00:00:00.000 in the default time zone. They are equal Date keys and share one group.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(recordDate);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            recordDate = calendar.getTime();

            List<EncounterRecordSummary> recordSummaryList = mChronologyRecordSummaryMap.get(recordDate);
            if (recordSummaryList == null) {
                recordSummaryList = new ArrayList<>();
                mChronologyRecordSummaryMap.put(recordDate, recordSummaryList);
                // New day keys go to the front, but the final order is set later by
                // sortSummaryLists.
                mDocumentDates.add(0, recordDate);
            }
            recordSummaryList.add(0, recordSummary);
        }

        // record type 3 is an attachment, 1 is a form
        String docClassType = "Unknown";
        // Attachments are labelled by class and type, forms all go under "Forms", and any other
        // record type goes under "Unknown".
        if (recordSummary.recordTypeId == 3)
            docClassType = makeDocumentClassTypeName(recordSummary.documentClassId, recordSummary.documentTypeId);
        else if (recordSummary.recordTypeId == 1)
            docClassType = "Forms";

        List<EncounterRecordSummary> recordSummaryList = mDocClassTypeRecordsMap.get(docClassType);
        if (recordSummaryList == null) {
            recordSummaryList = new ArrayList<>();
            mDocClassTypeRecordsMap.put(docClassType, recordSummaryList);
            mDocClassType.add(0, docClassType);
        }
        recordSummaryList.add(0, recordSummary);

        String fileType = "";
        if (recordSummary.recordTypeId == 3)
            fileType = Util.getFileTypeFromUrn(recordSummary.attachmentFileUrn);
        else if (recordSummary.recordTypeId == 1)
            fileType = "PDF";

        // Attachments take their file type from the URN, and forms use "PDF". Both then pass
        // through Util.getFileExtApplicationName to get the key. Only an empty type skips that
        // call and becomes "Unknown".
        fileType = TextUtils.isEmpty(fileType) ? "Unknown": Util.getFileExtApplicationName(fileType);
        recordSummaryList = mFileTypeRecordsMap.get(fileType);
        if (recordSummaryList == null) {
            recordSummaryList = new ArrayList<>();
            mFileTypeRecordsMap.put(fileType, recordSummaryList);
            mFileTypes.add(fileType);
        }

        // In every group, records are inserted at the front, so before any sorting a group holds
        // its input in reverse order.
        recordSummaryList.add(0, recordSummary);
    }

    private void buildRecordSummaryMapFromEpisodeSummary() {
        mEncounterRecordSummaryList.clear();
        for (final EpisodeSummary episodeSummary : mEpisodeSummaryResponse.episodesSummary) {
            if (episodeSummary == null || episodeSummary.encounterSummaryList == null)
                continue;

            for (final EncounterSummary encounterSummary : episodeSummary.encounterSummaryList) {
                if (encounterSummary == null || encounterSummary.encounterRecordSummaryList== null)
                    continue;

                for (EncounterRecordSummary recordSummary: encounterSummary.encounterRecordSummaryList) {
                    buildRecordSummaryMap(recordSummary);
                    // Deleted records stay out of the list, as buildRecordSummaryMap keeps them out
                    // of the groups.
                    if (recordSummary != null && recordSummary.isDeleted())
                        continue;
                    mEncounterRecordSummaryList.add(recordSummary);
                }
            }
        }

        // Sorts the flat list and the file-type and class-type groups newest first. The day groups
        // keep reverse input order.
        Collections.sort(mEncounterRecordSummaryList, recordSummaryComparator);
        sortSummaryMaps();
    }

    void sortSummaryLists() {
        Comparator<Object> compareString = new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                // The cast holds because mDocClassType and mFileTypes only ever receive String
                // keys. The comparison ignores case.
                return ((String)o1).compareToIgnoreCase((String)o2);
            }
        };

        Collections.sort(mDocClassType, compareString);
        Collections.sort(mFileTypes, compareString);
        Collections.sort(mDocumentDates, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                // Orders day keys newest first. Non-Date or null entries compare as equal.
                if (o1 == null || o2 == null ||!(o1 instanceof Date) || !(o2 instanceof Date))
                   return 0;

                return ((Date)o2).compareTo((Date)o1);
            }
        });
    }

    private void sortSummaryMaps() {
        sortSummaryMap(mFileTypeRecordsMap);
        sortSummaryMap(mDocClassTypeRecordsMap);
    }

    private void sortSummaryMap(SimpleArrayMap<?, List<EncounterRecordSummary>> summariesMap) {
        for (int i = 0; i < summariesMap.size(); i++) {
            List<EncounterRecordSummary> recordSummaryList = summariesMap.valueAt(i);
            if (recordSummaryList == null)
                continue;

            Collections.sort(recordSummaryList, recordSummaryComparator);
        }
    }

    void buildRecordSummaryMapFromList(List<EncounterRecordSummary> encounterRecordSummaryList) {
        // The list must not be null, since the for-each would throw on null.
        // buildEncounterRecordSummaryMap checks for null before calling this.
        for (EncounterRecordSummary recordSummary: encounterRecordSummaryList) {
            buildRecordSummaryMap(recordSummary);
        }
    }

    void clear() {
        mDocumentDates.clear();
        mFileTypes.clear();
        mDocClassType.clear();

        mChronologyRecordSummaryMap.clear();
        mDocClassTypeRecordsMap.clear();
        mFileTypeRecordsMap.clear();

        // Null check before clearing the flat list.
        if (mEncounterRecordSummaryList != null)
            mEncounterRecordSummaryList.clear();
    }

    void updateFromRecordSummaryList(List<EncounterRecordSummary> encounterRecordSummaryList) {
        clear();
        buildRecordSummaryMapFromList(encounterRecordSummaryList);
        sortSummaryLists();
        // The caller's own list is sorted in place after grouping, so its order changes as a side
        // effect.
        Collections.sort(encounterRecordSummaryList, recordSummaryComparator);
    }

    /**
     * Drops the response and empties every group, so a later buildEncounterRecordSummaryMap call
     * returns right after clearing.
     */
    void clearEpisodeSummary() {
        mEpisodeSummaryResponse = null;
        clear();
    }
}
