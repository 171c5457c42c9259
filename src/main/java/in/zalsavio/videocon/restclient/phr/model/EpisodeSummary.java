/*
 * One episode: a description, a uuid, a date, several owner ids, the encounter UUIDs it groups,
 * and server-side update fields.
 */
package in.zalsavio.videocon.restclient.phr.model;

import java.util.Date;
import java.util.List;

public class EpisodeSummary
{
    public String episodeDescription;
    public String uuid;
    /**
     * Date is mutable and stored by reference, so editing it also changes this summary.
     */
    public Date episodeDate;

    public int userId;
    public int doctorUserId;
    public int enterpriseId;
    public int securityId;

    // List of encounter UUIDs that are part of this episode.
    public List<String> encounterUuids;

    // Server side fields.
    public int serverUniqueId;
    public Date lastUpdatedTime;
    /**
     * Starts at 0, which equals ACTION_ID_NONE, until it is set.
     */
    public int lastActionId;
      public static final int ACTION_ID_NONE = 0;
      public static final int ACTION_ID_CREATE = 1;
      public static final int ACTION_ID_UPDATE = 2;
      public static final int ACTION_ID_DELETE = 3;
}
