package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.Episode;
import in.zalsavio.videocon.restclient.model.User;
import java.util.List;

/**
 * Sends a patient's episodes and encounters to the server to be stored.
 */
public class SyncRecordRequest extends BaseRequest {
    User user;
    List<Episode> episodes;
    List<Encounter> encounters;
    public List<String> sharedRecordUuids;
    String productCode;

    public void setUser(User user) {
        this.user = user;
    }

    public void setEpisodes(List<Episode> episodes) {
        this.episodes = episodes;
    }

    public void setEncounters(List<Encounter> encounters) {
        this.encounters = encounters;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
