/*
 * Response listing the doctors, as users, for the caller's enterprises.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.User;

import java.util.List;

public class DoctorsForMyEnterprisesResponse extends BaseResponse {
    public List<User> users;
}
