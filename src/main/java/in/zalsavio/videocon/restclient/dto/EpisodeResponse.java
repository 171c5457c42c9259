/*
 * Response carrying a list of episodes, a last-updated time and an encounter record count. The
 * accessors read and replace the list reference directly, with no copy.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Episode;

import java.util.Date;
import java.util.List;

public class EpisodeResponse extends BaseResponse {
    public Date lastUpdatedTime;
    public int encounterRecordCount;

    public List<Episode> episodes;

    public List<Episode> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<Episode> standardDictionaryList) {
        this.episodes = standardDictionaryList;
    }
}
