/*
 * A selectable option with a title, a value and several code mappings; a value of "-1" marks a
 * sub-heading rather than a choice.
 */
package in.zalsavio.videocon.restclient.model;

import android.text.TextUtils;

public class Option {

    /**
     * Sentinel for an option without an id; the no-argument constructor leaves uniqueId at 0, not
     * at this value.
     */
    public static final int UNIQUE_ID_NOT_SET = -1;

    static final String SUB_HEADING_VALUE = "-1";
    public int uniqueId;
    public String value;
    public String title;
    public String hisMapId;
    public String style;
    public String datagramId;
    public String icd10Code;
    public String loincCode;
    public String snomedCTCode;
    public String shortTitle;
    public int objectId;
    public int objectTypeId;
    public Option() {

    }

    public Option(Option data) {
        this.copyFrom(data);
    }

    @Override
    public String toString() {
        return title;
    }

    /**
     * True when title or value is null or empty, since TextUtils.isEmpty treats both cases the
     * same.
     */
    public boolean invalidOption() {
        return (TextUtils.isEmpty(title) ||
                TextUtils.isEmpty(value));
    }

    /**
     * Requires a non-null value, which it compares to the sub-heading marker "-1" ignoring case.
     */
    public boolean subHeading() {
        return value.equalsIgnoreCase(SUB_HEADING_VALUE);
    }

    public void copyFrom(Option data) {
        this.value = data.value;
        this.title = data.title;
        this.hisMapId = data.hisMapId;
        this.style = data.style;
        this.datagramId = data.datagramId;
        this.icd10Code = data.icd10Code;
        this.loincCode = data.loincCode;
        this.snomedCTCode = data.snomedCTCode;
        this.shortTitle = data.shortTitle;
        objectId = data.objectId;
        objectTypeId = data.objectTypeId;
        uniqueId = data.uniqueId;
    }
}
