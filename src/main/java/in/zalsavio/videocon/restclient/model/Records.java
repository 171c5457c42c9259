/*
 * Mutable bean for one record entry. It holds data group, datagram, dictionary, last action and
 * unique ids, several text forms of a value, a standard code, a user-interface string and a last
 * update time, each exposed through a plain getter and setter.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;

public class Records {
    private int dataGroupId;
    private String dataGramId;
    private String dbValue;
    private int dictionaryId;
    private String displayText;
    private int lastActionId;
    private Date lastUpdatedTime;
    private String outputText;
    private String standardCode;
    private int uniqueId;
    private String userInterface;

    public int getDataGroupId() {
        return dataGroupId;
    }

    public void setDataGroupId(int dataGroupId) {
        this.dataGroupId = dataGroupId;
    }

    public String getDataGramId() {
        return dataGramId;
    }

    public void setDataGramId(String dataGramId) {
        this.dataGramId = dataGramId;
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

    public int getLastActionId() {
        return lastActionId;
    }

    public void setLastActionId(int lastActionId) {
        this.lastActionId = lastActionId;
    }

    /**
     * Returns the stored Date instance itself, so changing the returned object changes this
     * record.
     */
    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    /**
     * Keeps the caller's Date reference as it is; later changes to that Date object show through
     * getLastUpdatedTime, and null is accepted.
     */
    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public String getOutputText() {
        return outputText;
    }

    public void setOutputText(String outputText) {
        this.outputText = outputText;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getUserInterface() {
        return userInterface;
    }

    public void setUserInterface(String userInterface) {
        this.userInterface = userInterface;
    }
}
