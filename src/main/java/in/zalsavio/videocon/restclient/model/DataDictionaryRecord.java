/*
 * Holds one data dictionary entry: its ids, group, update time, codes, display and output text, a
 * user-interface string, free data, a status, and a selection flag. All fields are private and are
 * reached only through the getters and setters.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;

public class DataDictionaryRecord {

    private int dictionaryId;
    private int dataGroupId;
    /**
     * uniqueId and practiceDataDictionaryId are longs, while dictionaryId and dataGroupId are
     * ints.
     */
    private long uniqueId;
    private long practiceDataDictionaryId;
    private Date lastUpdatedTime;
    private int lastActionId;
    private String standardCode;
    private String displayText;
    private String datagramId;
    private String dbValue;
    private String outputText;
    private String userInterface;
    private String data;
    private int status;

    /**
     * Stored as an int rather than a boolean. The selection accessors only ever write 1 or 0 to
     * it.
     */
    private int selected;

    public String getDatagramId() {
        return datagramId;
    }

    public void setDatagramId(String datagramId) {
        this.datagramId = datagramId;
    }

    public String getDbValue() {
        return dbValue;
    }

    public void setDbValue(String dbValue) {
        this.dbValue = dbValue;
    }

    public int getDictionaryId() {
        return dictionaryId;
    }

    public void setDictionaryId(int dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getOutputText() {
        return outputText;
    }

    public void setOutputText(String outputText) {
        this.outputText = outputText;
    }

    public String getUserInterface() {
        return userInterface;
    }

    public void setUserInterface(String userInterface) {
        this.userInterface = userInterface;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public long getPracticeDataDictionaryId() {
        return practiceDataDictionaryId;
    }

    public void setPracticeDataDictionaryId(long practiceDataDictionaryId) {
        this.practiceDataDictionaryId = practiceDataDictionaryId;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public int getLastActionId() {
        return lastActionId;
    }

    public void setLastActionId(int lastActionId) {
        this.lastActionId = lastActionId;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getDataGroupId() {
        return dataGroupId;
    }

    public void setDataGroupId(int dataGroupId) {
        this.dataGroupId = dataGroupId;
    }

    /**
     * True only when the value is exactly 1. For example, a record whose selected field holds 2
     * reports false.
     */
    public boolean isSelected() {
        return this.selected == 1;
    }

    /**
     * Maps true to 1 and false to 0, which is the pair that isSelected reads back.
     */
    public void setSelected(boolean selected) {
        this.selected = selected ? 1 : 0;
    }

    /**
     * A plain int with no meaning given to its values here.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
