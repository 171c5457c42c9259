/*
 * Adds queue workers to the group members response. It also adds a transient dbCacheData flag,
 * which serializers honoring that modifier skip.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.QueueWorkerList;

public class EnterpriseGroupMembersListResponse extends GroupMembersListResponse {
    public QueueWorkerList queueWorkers;
    public transient boolean dbCacheData;
}
