/*
 * Response listing doctors as base user objects.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BaseUser;

import java.util.List;

public class GetDoctorsResponse extends BaseResponse {
    public List<BaseUser> users;
}
