/*
 * Single-method callback through which code receives the RestClientException outcome of an API
 * call.
 */
package in.zalsavio.videocon.restclient;

public interface ApiCallResultListener {
    void onApiCallResult(RestClientException restClientException);
}
