package in.zalsavio.videocon.restclient.model;

import java.util.Date;
import java.util.List;

/**
 * Sample episode shown in the health records list. Its encounters are MockEncounter items when
 * set through setEncounter, Encounters items when set through setEncounters.
 */
public class MockEpisode {
    String name;
    Date date;
    List encounters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public List getEncounters() {
        return encounters;
    }

    public void setEncounter(List<MockEncounter> encounters) {
        this.encounters = encounters;
    }

    public void setEncounters(List<Encounters> encounters) {
        this.encounters = encounters;
    }
}
