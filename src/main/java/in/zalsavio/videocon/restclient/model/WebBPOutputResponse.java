/*
 * Holds a display string and a list of WebBPInput readings; both stay null until set, and the list
 * is stored and returned by reference.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class WebBPOutputResponse {
    String displayString;
    List<WebBPInput> readings;

    public List<WebBPInput> getReadings() {
        return readings;
    }

    public void setReadings(List<WebBPInput> readings) {
        this.readings = readings;
    }

    public String getDisplayString() {
        return displayString;
    }

    public void setDisplayString(String displayString) {
        this.displayString = displayString;
    }

}
