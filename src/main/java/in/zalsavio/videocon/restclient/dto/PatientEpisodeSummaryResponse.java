/*
 * Returns a patient's episode summaries, the id of the last episode and a list of enterprises
 * expressed as Address records.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.EpisodeSummary;

import java.util.List;

public class PatientEpisodeSummaryResponse extends BaseResponse {
    public int lastEpisodeId;
    public List<EpisodeSummary> episodesSummary;
    public List<Address> enterprises;
}
