/*
 * Mutable bean for one named group of data dictionary records. It holds a group id and name, the
 * id of the practice dictionary it belongs to, a visibility flag and the list of records, each set
 * and read through plain accessors with no checks.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class DataDictionaryRecordGroup {
    /**
     * Fixed group id values 2 and 22; nothing in this class compares dataGroupId against them.
     */
    public static final int DATA_GROUP_DIAGNOSIS = 2;
    public static final int DATA_GROUP_SCREENING = 22;
    private long uniqueId;
    private int dataGroupId;
    private String dataGroupName;
    private long practiceDataDictionaryId;
    /**
     * Held by reference: setRecords keeps the caller's list and getRecords hands back that same
     * list, which is null until set.
     */
    private List<DataDictionaryRecord> records;
    private boolean visible;

    public long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getDataGroupId() {
        return dataGroupId;
    }

    public void setDataGroupId(int dataGroupId) {
        this.dataGroupId = dataGroupId;
    }

    public String getDataGroupName() {
        return dataGroupName;
    }

    public void setDataGroupName(String dataGroupName) {
        this.dataGroupName = dataGroupName;
    }

    public long getPracticeDataDictionaryId() {
        return practiceDataDictionaryId;
    }

    public void setPracticeDataDictionaryId(long practiceDataDictionaryId) {
        this.practiceDataDictionaryId = practiceDataDictionaryId;
    }

    public List<DataDictionaryRecord> getRecords() {
        return records;
    }

    public void setRecords(List<DataDictionaryRecord> records) {
        this.records = records;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
