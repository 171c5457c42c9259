/*
 * Captures the arguments needed to open an existing record and replays them into
 * EpisodesRemoteRepository.executeOnGetEncounter when run on another thread or executor. Every
 * field is public, final and set once in the constructor, so an instance carries a fixed snapshot
 * of the request. run returns nothing, so the outcome reaches the caller through the raw callback.
 */
package in.zalsavio.videocon.restclient.phr.repository;

import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.EncounterSummary;
import in.zalsavio.videocon.restclient.model.EpisodeSummary;
import in.zalsavio.videocon.restclient.repository.BaseRepository;

public final class OpenExistingRecordRunnable implements Runnable {
    public final EpisodesRemoteRepository repository;
    public final int patientId;
    public final int practiceId;
    public final int episodeId;
    public final int encounterId;
    public final String recordType;
    public final EncounterRecordSummary recordSummary;
    /**
     * This is carried alongside recordSummary, so both the summary and the full record reach
     * executeOnGetEncounter.
     */
    public final EncounterRecord record;
    public final String recordUuid;
    /**
     * A plain int passed through unchanged, with no range check.
     */
    public final int recordStatus;
    public final Encounter encounter;
    public final EncounterSummary encounterSummary;
    public final EpisodeSummary episodeSummary;
    /**
     * Passed through unchanged; nothing here decides whether the record is new.
     */
    public final boolean isNew;
    public final String title;
    /**
     * This is a raw Callback, so the result type it receives is not checked at compile time.
     */
    public final BaseRepository.Callback callback;

    public OpenExistingRecordRunnable(EpisodesRemoteRepository repository, int patientId, int practiceId, int episodeId, int encounterId, String recordType, EncounterRecordSummary recordSummary, EncounterRecord record, String recordUuid, int recordStatus, Encounter encounter, EncounterSummary encounterSummary, EpisodeSummary episodeSummary, boolean isNew, String title, BaseRepository.Callback callback) {
        this.repository = repository;
        this.patientId = patientId;
        this.practiceId = practiceId;
        this.episodeId = episodeId;
        this.encounterId = encounterId;
        this.recordType = recordType;
        this.recordSummary = recordSummary;
        this.record = record;
        this.recordUuid = recordUuid;
        this.recordStatus = recordStatus;
        this.encounter = encounter;
        this.encounterSummary = encounterSummary;
        this.episodeSummary = episodeSummary;
        this.isNew = isNew;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Arguments follow constructor order, minus the repository. The first four are adjacent
        // ints, so a reordering in either signature would compile and mix up the ids.
        this.repository.executeOnGetEncounter(this.patientId, this.practiceId, this.episodeId, this.encounterId, this.recordType, this.recordSummary, this.record, this.recordUuid, this.recordStatus, this.encounter, this.encounterSummary, this.episodeSummary, this.isNew, this.title, this.callback);
    }
}
