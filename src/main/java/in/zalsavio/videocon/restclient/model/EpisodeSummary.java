/*
 * Pairs an episode with its encounters and encounter summaries. The constructors seed each list
 * with one entry, and the single-item accessors read index 0.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.ArrayList;
import java.util.List;

public class EpisodeSummary {

    public List<Encounter> encounters = new ArrayList<>();
    public transient int status;
    public Episode episode;
    public List<EncounterSummary> encounterSummaryList = new ArrayList<>();

    public EpisodeSummary() {
    }

    public EpisodeSummary(Episode episode, Encounter encounter) {
        this.episode = episode;
        this.encounters.add(encounter);

    }

    public EpisodeSummary(Episode episode, Encounter encounter, EncounterSummary encounterSummary) {
        this.episode = episode;
        this.encounters.add(encounter);
        this.encounterSummaryList.add(encounterSummary);

    }

    public void addEncounter(Encounter encounter) {
        if (this.encounters == null)
            this.encounters = new ArrayList<>();

        this.encounters.add(encounter);
    }

    public void copy(EpisodeSummary episodeSummary) {

    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty, as it is after the no-argument
     * constructor or the two-argument one.
     */
    public EncounterSummary getEncounterSummary() {
        return this.encounterSummaryList.get(0);
    }

    public Encounter getEncounter() {
        return this.encounters.get(0);
    }

    /**
     * Check this before calling getEncounter, which reads index 0 directly.
     */
    public boolean hasEncounter() {
        return encounters != null && encounters.size() > 0;
    }
}
