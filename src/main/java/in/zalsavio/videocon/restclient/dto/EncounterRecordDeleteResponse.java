/*
 * Encounter summaries and encounters returned after a record delete; unlike most responses here it
 * does not extend BaseResponse.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterSummary;

import java.util.List;

public class EncounterRecordDeleteResponse {
    public List<EncounterSummary> encounterSummaryList;
    public List<Encounter> encounters;
}
