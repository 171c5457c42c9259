package in.zalsavio.videocon.restclient.model;

/**
 * The signed-in session; userId and sessionId go into every request's Authorization header.
 */
public class Session {
    int userId;
    String sessionId;
    String loginId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
}
