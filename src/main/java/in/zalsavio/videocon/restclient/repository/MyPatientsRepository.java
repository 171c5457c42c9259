/*
 * Declares fetching the user's patients a page at a time through a callback, and applying a list
 * of users taken from a search result.
 */
package in.zalsavio.videocon.restclient.repository;

import in.zalsavio.videocon.restclient.dto.EnterpriseGroupMembersListResponse;
import in.zalsavio.videocon.restclient.model.BaseUser;

import java.util.List;

public interface MyPatientsRepository extends BaseRepository {
    void getMyPatients(int page, int pageSize, final Callback<EnterpriseGroupMembersListResponse> callback);
    void updateFromSearchResult(final List<BaseUser> patientList);
}
