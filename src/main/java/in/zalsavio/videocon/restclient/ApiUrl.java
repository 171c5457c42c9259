/*
 * Mutable holder whose only state is the public API base URL string.
 */
package in.zalsavio.videocon.restclient;

public class ApiUrl {
    public String apiBaseUrl;
}
