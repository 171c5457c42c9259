/*
 * Holds a temperature reading result: ids, data type, unit, default and current values, display
 * text, timestamp and last action id. All fields are package-private and have getters and setters.
 */
package in.zalsavio.videocon.restclient.model;

public class WebTemperatureResponse {

    /**
     * Unlike in WebBPInput, currentValue is a String here and dataTypeId is an int, so values
     * cannot move between the two classes without conversion.
     */
    String datagramId;
    String defaultValue;
    String currentValue;
    String displayString;
    int unitId;
    int serverDbId;
    int clientDbId;
    int dataTypeId;
    /**
     * Spelled lastUpdatedTimestamp here but lastUpdatedTimeStamp in WebBPInput, so the accessor
     * names differ between the two classes.
     */
    int lastUpdatedTimestamp;
    /**
     * This field has no counterpart in WebBPInput.
     */
    int lastActionId;

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getDatagramId() {
        return datagramId;
    }

    public void setDatagramId(String datagramId) {
        this.datagramId = datagramId;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getCurrentValue() {
        return currentValue;
    }

    /**
     * Stored as given with no parsing, so any text, including empty or null, is accepted.
     */
    public void setCurrentValue(String currentValue) {
        this.currentValue = currentValue;
    }

    public String getDisplayString() {
        return displayString;
    }

    public void setDisplayString(String displayString) {
        this.displayString = displayString;
    }

    public int getServerDbId() {
        return serverDbId;
    }

    public void setServerDbId(int serverDbId) {
        this.serverDbId = serverDbId;
    }

    public int getClientDbId() {
        return clientDbId;
    }

    public void setClientDbId(int clientDbId) {
        this.clientDbId = clientDbId;
    }

    public int getLastUpdatedTimestamp() {
        return lastUpdatedTimestamp;
    }

    public void setLastUpdatedTimestamp(int lastUpdatedTimestamp) {
        this.lastUpdatedTimestamp = lastUpdatedTimestamp;
    }

    public int getLastActionId() {
        return lastActionId;
    }

    public void setLastActionId(int lastActionId) {
        this.lastActionId = lastActionId;
    }

    public int getDataTypeId() {
        return dataTypeId;
    }

    public void setDataTypeId(int dataTypeId) {
        this.dataTypeId = dataTypeId;
    }
}
