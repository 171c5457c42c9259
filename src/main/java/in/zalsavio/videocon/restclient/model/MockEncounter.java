package in.zalsavio.videocon.restclient.model;

import java.util.List;

/**
 * Sample encounter shown in the health records list.
 */
public class MockEncounter {
    String name;
    String title;
    List<Investigation> investigations;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Investigation> getInvestigations() {
        return investigations;
    }

    public void setInvestigations(List<Investigation> investigations) {
        this.investigations = investigations;
    }
}
