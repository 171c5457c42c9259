package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterSummary;
import in.zalsavio.videocon.restclient.model.Episode;
import in.zalsavio.videocon.restclient.model.FormInstanceLog;
import java.util.List;

/**
 * The episodes and encounters as the server stored them, with their summaries.
 */
public class SyncRecordResponse extends BaseResponse {
    List<Episode> episodes;
    List<Encounter> encounters;
    List<EncounterSummary> encounterSummaryList;
    List<FormInstanceLog> formInstanceLogs;

    public List<Episode> getEpisodes() {
        return episodes;
    }

    public List<Encounter> getEncounters() {
        return encounters;
    }

    public List<EncounterSummary> getEncounterSummaryList() {
        return encounterSummaryList;
    }

    public List<FormInstanceLog> getFormInstanceLogs() {
        return formInstanceLogs;
    }
}
