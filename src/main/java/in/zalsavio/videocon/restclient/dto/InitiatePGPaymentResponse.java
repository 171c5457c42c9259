/*
 * Returns the result of starting a payment as a list of key-value pairs rather than named fields.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.KeyValuePair;

import java.util.List;

public class InitiatePGPaymentResponse extends BaseResponse {
    public List<KeyValuePair> keyValuePairs;

}
