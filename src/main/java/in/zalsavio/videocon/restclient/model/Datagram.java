/*
 * Describes one data item and carries its value. Public fields hold its id, type codes, unit ids,
 * numeric ranges, and both default and current values as strings. The methods turn those strings
 * into numbers, test whether the ranges are usable and split the comma-separated unit list. The
 * parsed unit list is cached in a transient field, so it is rebuilt after deserialization, and
 * copy clears it so it is rebuilt from the copied string.
 */
package in.zalsavio.videocon.restclient.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public class Datagram implements Serializable {
    /**
     * Type codes 1 to 14, named for kinds of value; no method of this class branches on them or on
     * dataTypeId.
     */
    public static final int DATA_TYPE_ID_INT = 1;
    public static final int DATA_TYPE_ID_FLOAT = 2;
    public static final int DATA_TYPE_ID_TEXT = 3;
    public static final int DATA_TYPE_ID_DATE = 4;
    public static final int DATA_TYPE_ID_BOOLEAN = 5;
    public static final int DATA_TYPE_ID_SINGLE_LINE_TEXT = 6;
    public static final int DATA_TYPE_ID_MULTI_LINE_TEXT = 7;
    public static final int DATA_TYPE_ID_STROKE = 8;
    public static final int DATA_TYPE_ID_AMOUNT = 9;
    public static final int DATA_TYPE_ID_IMAGE = 10;
    public static final int DATA_TYPE_ID_MOBILE_NUMBER = 11;
    public static final int DATA_TYPE_ID_SIGNATURE = 12;
    public static final int DATA_TYPE_ID_PHOTO = 13;
    public static final int DATA_TYPE_ID_WEB_URL = 14;
    public String datagramName;
    public String datagramId;
    public String defaultValue;
    public String displayText;
    public String divId;
    public String value;
    public String valueWhenSelected;
    public String currentValue;
    public int dataTypeId;
    public int datagramTypeId;
    public int statusIndicator;
    public int lastActionId;
    public int languageId;
    public int majorRangeMax;
    public int majorRangeMin;
    public int majorRangeStep;
    /**
     * Comma-separated unit ids, parsed lazily into supportedUnitIdList by getSupportedUnitIdList.
     */
    public String supportedUnitIds;
    public double minorRangeMax;
    public double minorRangeMin;
    public double minorRangeStep;
    public boolean hasMinorRange;
    public int baseUnitId;
    public int statusIndicatorId;
    public int unitId;
    public int userId;
    public int uniqueId;
    public int version;
    public Date lastUpdatedTime;
    public int listDataTypeId;
    public List<String> currentValues;
    public Date dateOfReading;
    public String dbIdWhenSelected;
    public String dbIdWhenNotSelected;
    public List<DatagramId> dbIdWhenList;
    public long datagramUnitId;
    /**
     * Cache of the parsed supportedUnitIds; being transient, it is null after deserialization and
     * refilled on the next lookup.
     */
    private transient List<Integer> supportedUnitIdList;

    public Datagram() {
    }

    public Datagram(String datagramId) {
        this.datagramId = datagramId;
    }

    /**
     * Overwrites this object's fields with those of source. Lists and dates become shared
     * references, not copies, and dbIdWhenSelected, dbIdWhenNotSelected, dbIdWhenList and
     * datagramUnitId keep their current values.
     */
    public void copy(Datagram source) {
        this.dataTypeId = source.dataTypeId;
        this.datagramTypeId = source.datagramTypeId;
        this.statusIndicator = source.statusIndicator;
        this.lastActionId = source.lastActionId;
        this.languageId = source.languageId;
        this.majorRangeMax = source.majorRangeMax;
        this.majorRangeMin = source.majorRangeMin;
        this.majorRangeStep = source.majorRangeStep;
        this.minorRangeMax = source.minorRangeMax;
        this.minorRangeMin = source.minorRangeMin;
        this.minorRangeStep = source.minorRangeStep;
        this.hasMinorRange = source.hasMinorRange;
        this.baseUnitId = source.baseUnitId;
        this.supportedUnitIds = source.supportedUnitIds;
        // Clears the cached unit list so the next getSupportedUnitIdList parses the newly copied
        // supportedUnitIds instead of returning the old list.
        this.supportedUnitIdList = null;
        this.statusIndicatorId = source.statusIndicatorId;
        this.unitId = source.unitId;
        this.userId = source.userId;
        this.uniqueId = source.uniqueId;
        this.version = source.version;
        this.datagramId = source.datagramId;
        this.datagramName = source.datagramName;
        this.defaultValue = source.defaultValue;
        this.divId = source.divId;
        this.value = source.value;
        this.valueWhenSelected = source.valueWhenSelected;
        this.currentValue = source.currentValue;
        this.lastUpdatedTime = source.lastUpdatedTime;
        this.currentValue = source.currentValue;
        this.dateOfReading = source.dateOfReading;
        this.currentValues = source.currentValues;
        this.listDataTypeId = source.listDataTypeId;
        this.displayText = source.displayText;

    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public int getUnitId() {
        return unitId;
    }

    /**
     * Null, empty or non-integer text all give 0; for example "12" gives 12 but "12.5" gives 0.
     */
    public int getDefaultValueInteger() {
        if (defaultValue == null || defaultValue.isEmpty()) return 0;
        try {
            return Integer.parseInt(defaultValue);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double getDefaultValueFloat() {
        // Only null or empty gives 0; a non-numeric default such as "abc" makes parseDouble throw
        // NumberFormatException to the caller.
        return TextUtils.isEmpty(defaultValue) ? 0 : Double.parseDouble(defaultValue);
    }

    public void setCurrentValueFloat(double value) {
        // Stored as Java's double text, so 72 becomes "72.0".
        this.currentValue = String.valueOf(value);
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getDatagramId() {
        return datagramId;
    }

    public int getMajorRangeMax() {
        return majorRangeMax;
    }

    public int getMajorRangeMin() {
        return majorRangeMin;
    }

    public int getMajorRangeStep() {
        return majorRangeStep;
    }

    public double getMinorRangeMax() {
        return minorRangeMax;
    }

    public double getMinorRangeMin() {
        return minorRangeMin;
    }

    public int getMinorRangeStep() {
        // Truncates toward zero, so a step of 0.5 reads as 0 and 2.9 as 2.
        return (int) minorRangeStep;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public double getValueFloat() {
        // Falls back to the default when no current value is set; a non-numeric current value
        // throws NumberFormatException.
        if (currentValue == null || currentValue.isEmpty()) {
            return getDefaultValueFloat();
        }
        return Double.valueOf(currentValue);
    }

    public boolean isRangeDefined() {
        // The major range needs a non-zero step and room for at least one step. Min 0, max 10,
        // step 5 passes, while min 8, max 10, step 5 fails because 13 exceeds 10.
        if (majorRangeStep == 0 || majorRangeMin > majorRangeMax
                || majorRangeMin + majorRangeStep > majorRangeMax)
            return false;
        // The minor range gets the same test, but only when hasMinorRange is set; otherwise its
        // three fields are ignored.
        if (hasMinorRange && (minorRangeStep == 0 || minorRangeMin > minorRangeMax
                || minorRangeMin + minorRangeStep > minorRangeMax))
            return false;
        return true;
    }

    public List<Integer> getSupportedUnitIdList() {
        // A non-empty cached list is returned as is; an empty one is rebuilt on every call.
        if (supportedUnitIdList != null && supportedUnitIdList.size() > 0) return supportedUnitIdList;
        // This case returns the shared immutable empty list without caching it, so adding to the
        // result throws UnsupportedOperationException.
        if (TextUtils.isEmpty(supportedUnitIds)) return Collections.emptyList();
        try {
            supportedUnitIdList = new ArrayList<>();
            StringTokenizer tokenizer = new StringTokenizer(supportedUnitIds, ",");
            while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                // Tokens that are not plain integers are skipped, so "3,kg,5" yields [3, 5]. A
                // token with a space, such as " 5", also fails parseInt and is dropped.
                try {
                    supportedUnitIdList.add(Integer.parseInt(token));
                } catch (NumberFormatException e) {
                }
            }
        } catch (Exception e) {

        }
        // Returns the cached list itself, so a caller that changes it changes what later calls
        // return.
        return supportedUnitIdList;
    }

    public long getDatagramUnitId() {
        // Prefers the base unit when it is positive: base 4 and unit 7 gives 4, while base 0 and
        // unit 7 gives 7.
        return baseUnitId > 0 ? baseUnitId : unitId;
    }
}
