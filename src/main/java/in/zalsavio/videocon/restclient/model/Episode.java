/*
 * Serializable episode record holding ownership, timing and sync fields plus the uuids of the
 * encounters it contains. The ACTION_ID constants name the values for lastActionId. copy takes
 * another episode's fields and can merge its encounter uuids without duplicates. getUuid assigns a
 * random uuid on the first read when none is set.
 */
package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class Episode implements Serializable {
    public static final int ACTION_ID_NONE = 0;
    public static final int ACTION_ID_CREATE = 1;
    public static final int ACTION_ID_UPDATE = 2;
    public static final int ACTION_ID_DELETE = 3;
    public int securityId;
    public int serverUniqueId;
    public Date episodeDate;
    public String episodeDescription;
    public int enterpriseId;
    public int userId;
    public int doctorUserId;
    public Date lastUpdatedTime;
    public int lastActionId;
    public String uuid;
    /**
     * Being transient, status is omitted from Java serialization and is 0 after deserialization.
     */
    public transient int status;
    public List<String> encounterUuids;

    public Episode() {

    }

    public Episode(Date episodeDate, String episodeDescription, int enterpriseId, int userId, int doctorUserId,
                   Date lastUpdatedTime, int lastActionId, String uuid) {
        this.episodeDate = episodeDate;
        this.episodeDescription = episodeDescription;
        this.enterpriseId = enterpriseId;
        this.userId = userId;
        this.doctorUserId = doctorUserId;
        this.lastUpdatedTime = lastUpdatedTime;
        this.lastActionId = lastActionId;
        this.uuid = uuid;
        this.encounterUuids = new ArrayList<>();
    }

    public void copy(Episode episode, boolean copyEncounterUuids) {
        if (episode == null || episode == this) return;
        this.episodeDate = episode.episodeDate;
        this.episodeDescription = episode.episodeDescription;
        this.enterpriseId = episode.enterpriseId;
        this.userId = episode.userId;
        this.serverUniqueId = episode.serverUniqueId;
        this.doctorUserId = episode.doctorUserId;
        this.securityId = episode.securityId;
        this.lastUpdatedTime = episode.lastUpdatedTime;
        this.lastActionId = episode.lastActionId;
        // status is not copied. Without copyEncounterUuids, the receiver keeps its own uuid list
        // even though its uuid now matches the source.
        this.uuid = episode.uuid;

        if (copyEncounterUuids) {
            if (encounterUuids == null) {
                this.encounterUuids = new ArrayList<>();
            }

            // Merges rather than replaces. For example, own [a, b] and source [b, c] give [a, b,
            // c]. Each contains check is a linear scan, so the merge grows quadratically with list
            // length. A source with a null list contributes nothing, because getEncounterUuids
            // returns an empty list for it.
            for (String encounterUuid : episode.getEncounterUuids()) {
                if (!this.encounterUuids.contains(encounterUuid))
                    this.encounterUuids.add(encounterUuid);
            }
        }
    }

    public Date getEpisodeDate() {
        return episodeDate;
    }

    public void setEpisodeDate(Date episodeDate) {
        this.episodeDate = episodeDate;
    }

    public String getEpisodeDescription() {
        return episodeDescription;
    }

    public void setEpisodeDescription(String episodeDescription) {
        this.episodeDescription = episodeDescription;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDoctorUserId() {
        return doctorUserId;
    }

    public void setDoctorUserId(int doctorUserId) {
        this.doctorUserId = doctorUserId;
    }

    public Date getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(Date lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public int getLastActionId() {
        return lastActionId;
    }

    public void setLastActionId(int lastActionId) {
        this.lastActionId = lastActionId;
    }

    /**
     * Assigns a random UUID when the field is null or empty. This getter therefore changes the
     * object, and later calls return the same value. Reading the public field directly skips this
     * step.
     */
    public String getUuid() {
        if (uuid == null || uuid.isEmpty())
            uuid = UUID.randomUUID().toString();

        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<String> getEncounterUuids() {
        return encounterUuids == null ? Collections.emptyList() : encounterUuids;
    }

    /**
     * Unlike copy, this appends without checking for duplicates.
     */
    public void addEncounterUuid(String encounterUuid) {
        if (encounterUuids == null)
            encounterUuids = new ArrayList<>();
        encounterUuids.add(encounterUuid);
    }
}
