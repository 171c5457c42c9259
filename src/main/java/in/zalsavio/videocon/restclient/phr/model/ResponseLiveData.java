/*
 * Plain holder for a response's error code and message, a connection flag, a refresh flag and an
 * action code.
 */
package in.zalsavio.videocon.restclient.phr.model;

public class ResponseLiveData {

    public int errorCode;

    public boolean connected;

    public boolean refreshView;

    public int action;

    public String errorMessage;
}
