/*
 * Response that returns the matching users from a doctor search.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.User;

import java.util.List;

public class DoctorSearchResultResponse extends BaseResponse {
    public List<User> results;
}
