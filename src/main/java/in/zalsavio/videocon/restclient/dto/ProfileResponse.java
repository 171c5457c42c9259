package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.User;

public class ProfileResponse extends BaseResponse {
    User user;

    public User getUser() {
        return user;
    }
}
