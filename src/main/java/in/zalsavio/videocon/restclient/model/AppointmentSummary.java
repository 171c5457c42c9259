package in.zalsavio.videocon.restclient.model;

/**
 * One row of the queue dashboard: which count it shows (id), its label and the count.
 */
public class AppointmentSummary {
    int id;
    String name;
    int value;

    public AppointmentSummary(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
