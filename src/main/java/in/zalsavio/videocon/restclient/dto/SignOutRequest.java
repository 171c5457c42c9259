package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Session;

public class SignOutRequest extends BaseRequest {
    Session session;

    public void setSession(Session session) {
        this.session = session;
    }
}
