/*
 * Serializable summary of one encounter that carries its identity, ownership and sync fields plus
 * the record summaries belonging to it. The copy overloads take field values from a full Encounter
 * or from another summary, and copy the record list only when asked. update merges an incoming
 * record list into the existing one by uuid: matching records are refreshed in place and the rest
 * are appended.
 */
package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class EncounterSummary implements Serializable {
    public int doctorUserId;
    public Date encounterDate;
    public String encounterDescription;
    public int enterpriseId;
    public String episodeUuid;
    public int lastActionId;
    public Date lastUpdatedTime;
    public int userId;
    public String uuid;
    /**
     * Being transient, status is left out of Java serialization and comes back as 0 after
     * deserialization.
     */
    public transient int status;
    public int serverEpisodeId;
    public int serverUniqueId;
    public int securityId;
    public boolean isReadOnly;
    public List<EncounterRecordSummary> encounterRecordSummaryList;

    public EncounterSummary() {
    }

    public EncounterSummary(int doctorUserId, Date encounterDate, String encounterDescription,
                            int enterpriseId, String episodeUuid, int lastActionId,
                            Date lastUpdatedTime, int userId, String uuid) {
        this.doctorUserId = doctorUserId;
        this.encounterDate = encounterDate;
        this.encounterDescription = encounterDescription;
        this.enterpriseId = enterpriseId;
        this.episodeUuid = episodeUuid;
        this.lastActionId = lastActionId;
        this.lastUpdatedTime = lastUpdatedTime;
        this.userId = userId;
        this.uuid = uuid;
        // Only this constructor creates the list. The no-argument constructor leaves it null, so
        // the mutators below create it on demand.
        encounterRecordSummaryList = new ArrayList<>();
    }

    /**
     * Copies the encounter's scalar fields and references. The record summary list and status are
     * left unchanged.
     */
    public void copy(Encounter encounter) {
        if (encounter == null) return;
        doctorUserId = encounter.doctorUserId;
        encounterDate = encounter.encounterDate;
        encounterDescription = encounter.encounterDescription;
        enterpriseId = encounter.enterpriseId;
        episodeUuid = encounter.episodeUuid;
        lastActionId = encounter.lastActionId;
        lastUpdatedTime = encounter.lastUpdatedTime;
        userId = encounter.userId;
        uuid = encounter.uuid;
        serverEpisodeId = encounter.serverEpisodeId;
        serverUniqueId = encounter.serverUniqueId;
        securityId = encounter.securityId;
        isReadOnly = encounter.isReadOnly;
    }

    public void copy(EncounterSummary encounterSummary, boolean copyEncounterRecords) {
        if (encounterSummary == null) return;
        // The fields are copied first, so they are updated even when the records are not
        // requested.
        copy(encounterSummary);
        if (!copyEncounterRecords) return;
        if (encounterRecordSummaryList == null) {
            encounterRecordSummaryList = new ArrayList<>();
        }
        // Replaces rather than merges. The target ends up holding the same element references as
        // the source list, or ends up empty if the source list is null.
        encounterRecordSummaryList.clear();
        if (encounterSummary.encounterRecordSummaryList != null) {
            encounterRecordSummaryList.addAll(encounterSummary.encounterRecordSummaryList);
        }
    }

    /**
     * Shallow field copy. encounterRecordSummaryList and status are not touched, so the receiver
     * keeps its own records.
     */
    public void copy(EncounterSummary encounterSummary) {
        if (encounterSummary == null) return;
        doctorUserId = encounterSummary.doctorUserId;
        encounterDate = encounterSummary.encounterDate;
        encounterDescription = encounterSummary.encounterDescription;
        enterpriseId = encounterSummary.enterpriseId;
        episodeUuid = encounterSummary.episodeUuid;
        lastActionId = encounterSummary.lastActionId;
        lastUpdatedTime = encounterSummary.lastUpdatedTime;
        userId = encounterSummary.userId;
        uuid = encounterSummary.uuid;
        serverEpisodeId = encounterSummary.serverEpisodeId;
        serverUniqueId = encounterSummary.serverUniqueId;
        securityId = encounterSummary.securityId;
        isReadOnly = encounterSummary.isReadOnly;
    }

    public void addEncounterRecordSummary(EncounterRecordSummary recordSummary) {
        if (encounterRecordSummaryList == null) {
            encounterRecordSummaryList = new ArrayList<>();
        }
        encounterRecordSummaryList.add(recordSummary);
    }

    /**
     * Null or empty input changes nothing. If the receiver has no list yet, it simply takes every
     * incoming entry.
     */
    public void update(List<EncounterRecordSummary> encounterRecordSummaries) {
        if (encounterRecordSummaries == null || encounterRecordSummaries.size() == 0) return;
        if (encounterRecordSummaryList == null) {
            encounterRecordSummaryList = new ArrayList<>(encounterRecordSummaries.size());
            encounterRecordSummaryList.addAll(encounterRecordSummaries);
        } else {
            // When handed its own list, the method returns early; otherwise the list would be
            // merged into itself while being iterated.
            if (encounterRecordSummaries == encounterRecordSummaryList) return;
            // Matching is done by uuid through compareTo. Every summary on both sides must
            // therefore have a non-null uuid.
            LookupList<EncounterRecordSummary> lookupList = new LookupList<>(new Comparator<EncounterRecordSummary>() {
                @Override
                public int compare(EncounterRecordSummary o1, EncounterRecordSummary o2) {
                    return o1.uuid.compareTo(o2.uuid);
                }
            });
            lookupList.add(encounterRecordSummaryList);
            EncounterRecordSummary finRecordSummary;
            for (EncounterRecordSummary summary : encounterRecordSummaries) {
                // If the call returns an object other than the incoming summary, that object is
                // treated as an existing match and refreshed through its copy method. If it
                // returns the incoming summary itself or null, the summary is treated as new and
                // appended to the list.
                finRecordSummary = lookupList.addNewOrGetExisting(summary);
                if (finRecordSummary == summary || finRecordSummary == null) {
                    encounterRecordSummaryList.add(summary);
                } else {
                    finRecordSummary.copy(summary);
                }
            }
        }
    }
}
