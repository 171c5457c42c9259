/*
 * Response listing the users returned for an enterprise queue's doctors.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.User;

import java.util.List;

public class EnterpriseQueueDoctorsResponse extends BaseResponse {
    public List<User> users;
}
