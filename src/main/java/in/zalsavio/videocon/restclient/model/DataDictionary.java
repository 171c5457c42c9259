/*
 * Holds a data dictionary: its record groups, forms and widgets, along with ids, a language, a
 * timestamp, names, a description and the dictionary as a JSON string. The fields are public and
 * also have getters and setters, and both routes read and write the same values.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;
import java.util.List;

public class DataDictionary {

    public static final String TAG_NAME = "DataDictionary";

    /**
     * The getter returns this list itself, not a copy, so a caller that changes it changes the
     * dictionary. The same holds for forms and widgets.
     */
    public List<DataDictionaryRecordGroup> dataDictionaryRecordGroups;
    public List<Form> forms;
    public List<Widget> widgets;
    /**
     * lastActionId and dictionaryId are ints, while the other ids are longs, and each setter takes
     * the field's own type.
     */
    public int lastActionId;
    public long languageId;
    public Date lastUpdatedTime;
    public long practiceDictionaryId;
    public long parentDictionaryId;
    public long practiceId;
    public String dictionaryShortName;
    public String dictionaryLongName;
    public String description;
    public int dictionaryId;
    /**
     * The whole dictionary kept as one JSON string, alongside the parsed lists above.
     */
    public String dictionaryJson;


    public List<DataDictionaryRecordGroup> getDataDictionaryRecordGroups() {
        return dataDictionaryRecordGroups;
    }

    public void setDataDictionaryRecordGroups(List<DataDictionaryRecordGroup> dataDictionaryRecordGroups) {
        this.dataDictionaryRecordGroups = dataDictionaryRecordGroups;
    }

    public List<Form> getForms() {
        return forms;
    }

    public void setForms(List<Form> forms) {
        this.forms = forms;
    }

    public List<Widget> getWidgets() {
        return widgets;
    }

    public void setWidgets(List<Widget> widgets) {
        this.widgets = widgets;
    }

    public int getLastActionId() {
        return lastActionId;
    }

    public void setLastActionId(int lastActionId) {
        this.lastActionId = lastActionId;
    }

    public long getLanguageId() {
        return languageId;
    }

    public void setLanguageId(long languageId) {
        this.languageId = languageId;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public long getPracticeDictionaryId() {
        return practiceDictionaryId;
    }

    public void setPracticeDictionaryId(long practiceDictionaryId) {
        this.practiceDictionaryId = practiceDictionaryId;
    }

    public long getParentDictionaryId() {
        return parentDictionaryId;
    }

    public void setParentDictionaryId(long parentDictionaryId) {
        this.parentDictionaryId = parentDictionaryId;
    }

    public long getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(long practiceId) {
        this.practiceId = practiceId;
    }

    public String getDictionaryShortName() {
        return dictionaryShortName;
    }

    public void setDictionaryShortName(String dictionaryShortName) {
        this.dictionaryShortName = dictionaryShortName;
    }

    public String getDictionaryLongName() {
        return dictionaryLongName;
    }

    public void setDictionaryLongName(String dictionaryLongName) {
        this.dictionaryLongName = dictionaryLongName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDictionaryId() {
        return dictionaryId;
    }

    public void setDictionaryId(int dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

    public String getDictionaryJson() {
        return dictionaryJson;
    }

    public void setDictionaryJson(String dictionaryJson) {
        this.dictionaryJson = dictionaryJson;
    }

}
