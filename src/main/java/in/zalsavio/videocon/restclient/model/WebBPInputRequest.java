/*
 * Wraps a list of WebBPInput readings under bloodPressure; the list is stored by reference and
 * stays null until set.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class WebBPInputRequest {
    List<WebBPInput> bloodPressure;

    public List<WebBPInput> getBloodPressure() {
        return bloodPressure;
    }

    public void setBloodPressure(List<WebBPInput> bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

}
