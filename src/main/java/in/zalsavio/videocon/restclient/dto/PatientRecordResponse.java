/*
 * Wraps a list of episode encounter records, as a plain class outside BaseResponse.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.List;

public class PatientRecordResponse {

     public List<EpisodeEncounterRecord> episodeEncounterRecordList;

}
