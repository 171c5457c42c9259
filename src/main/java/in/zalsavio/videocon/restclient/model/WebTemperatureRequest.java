/*
 * Wraps a single Temperature object, which stays null until set.
 */
package in.zalsavio.videocon.restclient.model;

public class WebTemperatureRequest {
    Temperature temperature;

    public Temperature getTemperature() {
        return temperature;
    }

    public void setTemperature(Temperature temperature) {
        this.temperature = temperature;
    }
}
