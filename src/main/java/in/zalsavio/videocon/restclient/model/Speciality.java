package in.zalsavio.videocon.restclient.model;

/**
 * A doctor's speciality, picked from a selectable list.
 */
public class Speciality extends SelectableItem {
    int id;

    public Speciality(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }
}
