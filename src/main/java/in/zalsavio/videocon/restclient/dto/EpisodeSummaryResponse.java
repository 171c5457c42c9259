/*
 * Collects episode summaries with the episode, encounter, user, form log and encounter summary
 * they relate to, plus transient error and count fields kept only in memory. Callers build it
 * either with the six-argument constructor or empty, adding summaries one at a time.
 * isInstanceValid then reports whether the four objects needed together are present. findRecord
 * searches the nested summaries for an encounter record by UUID.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.EncounterSummary;
import in.zalsavio.videocon.restclient.model.Episode;
import in.zalsavio.videocon.restclient.model.EpisodeSummary;
import in.zalsavio.videocon.restclient.model.FormInstanceLog;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.phr.model.PhrActiveRecord;
import in.zalsavio.videocon.restclient.repository.RepositoryError;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class EpisodeSummaryResponse extends BaseResponse {
    public Episode episode;
    public Encounter encounter;
    public User user;
    public List<EpisodeSummary> episodesSummary;
    public int lastEpisodeId;
    public transient RetrofitError retrofitError;
    public transient FormInstanceLog formInstanceLog;
    public transient EncounterSummary encounterSummary;
    public transient RepositoryError repositoryError;
    public boolean recordSummaryGenerated = false;
    public Practice practice;
    public PhrActiveRecord activeRecord;
    public List<EncounterRecordSummary> encounterRecordSummaryList;
    public transient int localRecordsCount;
    public transient int syncRecordErrorMessage;
    public transient int syncRecordErrorCode;

    public EpisodeSummaryResponse() {

    }

    /**
     * episodesSummary has no initializer, so it is always null here and a new list is made. The
     * summary is added even when null, giving a list of size one.
     */
    public EpisodeSummaryResponse(EpisodeSummary episodeSummary, Encounter encounter, Episode episode,
                                  User user, FormInstanceLog logDetails, EncounterSummary encounterSummary) {
        if (episodesSummary == null)
            episodesSummary = new ArrayList<>();
        episodesSummary.add(episodeSummary);
        this.episode = episode;
        this.encounter = encounter;
        this.user = user;
        this.formInstanceLog = logDetails;
        this.encounterSummary = encounterSummary;
    }

    /**
     * Creates the list on first use, so this also works after the no-argument constructor. Nulls
     * and duplicates are appended as given.
     */
    public void addEpisodeSummary(EpisodeSummary episodeSummary) {
        if (episodesSummary == null)
            episodesSummary = new ArrayList<>();
        episodesSummary.add(episodeSummary);
    }

    /**
     * Returns the encounter's serverUniqueId, or 0 when there is no encounter. getUserId applies
     * the same rule to user.userId.
     */
    public int getEncounterId() {
        if (encounter != null)
            return encounter.serverUniqueId;
        else
            return 0;
    }

    public int getUserId() {
        if (user != null)
            return user.userId;
        else
            return 0;
    }

    /**
     * Checks only encounter, encounterSummary, episode and formInstanceLog. user and
     * episodesSummary are not checked, so an instance with no summaries can still count as valid.
     */
    public boolean isInstanceValid() {
        return (encounter != null && encounterSummary != null && episode != null && formInstanceLog != null);
    }

    /**
     * Walks each summary, then each of its encounters, then each encounter's records, skipping
     * nulls and empty lists. It returns the first record whose non-empty uuid equals the argument.
     * For a null or empty argument nothing can match, so the result is null.
     */
    public EncounterRecord findRecord(String uuid) {
        if (episodesSummary != null && episodesSummary.size() != 0) {
            for (int pos = 0; pos < episodesSummary.size(); pos++) {
                EpisodeSummary episodeSummary = episodesSummary.get(pos);
                if (episodeSummary != null && episodeSummary.encounters != null && episodeSummary.encounters.size() != 0) {
                    for (Encounter encounter : episodeSummary.encounters) {
                        if (encounter != null && encounter.encounterRecords != null) {
                            for (EncounterRecord r : encounter.encounterRecords) {
                                if (r != null && r.uuid != null && !r.uuid.isEmpty() && r.uuid.equals(uuid))
                                    return r;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

}
