/*
 * Keeps a cache of episode-summary lists keyed by strings, created with a capacity argument of 10,
 * next to an episode-summary call that takes patient and practice IDs and a callback.
 */
package in.zalsavio.videocon.restclient.repository;

import in.zalsavio.videocon.restclient.dto.EpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.model.EpisodeSummary;
import in.zalsavio.videocon.restclient.util.LRUCache;

import java.util.List;

public class PhrRepo {
    //Cache with the size of 10
    LRUCache<String, List<EpisodeSummary>> mLRUCache = new LRUCache<>(
            10);


    public void getEpisodeSummary(int patientId, int practiceId,
            BaseRepository.Callback<EpisodeSummaryResponse> responseCallback) {
    }


}
