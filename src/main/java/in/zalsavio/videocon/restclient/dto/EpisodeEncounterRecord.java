/*
 * Serializable bundle of an episode, an encounter with its summary and the user, plus the owning
 * ids, a status and shared record UUIDs.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterSummary;
import in.zalsavio.videocon.restclient.model.Episode;
import in.zalsavio.videocon.restclient.model.User;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class EpisodeEncounterRecord implements Serializable {
    public int userId;
    public int doctorUserId;
    public int practiceId;
    public Date lastUpdatedTime;
    public List<String> sharedRecordUuids;
    public Episode episode;
    public Encounter encounter;
    public EncounterSummary encounterSummary;
    public User user;
    public int status;
    /**
     * Marked transient, so Java serialization drops it and it reads back as false.
     */
    public transient boolean saveFile;

    /**
     * Returns the encounter's uuid, or an empty string when no encounter is set. A set encounter
     * whose uuid is null still yields null.
     */
    public String getEncounterUuid() {
        if (encounter != null)
            return encounter.uuid;
        else
            return "";
    }

}
