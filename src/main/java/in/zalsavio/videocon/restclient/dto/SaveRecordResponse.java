/*
 * Response from saving a record, holding the returned datagram instances and an episode summary.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.DatagramInstance;

import java.util.List;

public class SaveRecordResponse {

    public List<DatagramInstance> clientDatagramInstances;
    public EpisodeSummaryResponse episodeSummaryResponse;

    /**
     * Returns -1 when no episode summary came back.
     */
    public int getEncounterId() {
        if (episodeSummaryResponse == null) return -1;

        return episodeSummaryResponse.getEncounterId();
    }
}
