package in.zalsavio.videocon.restclient.dto;

/**
 * Base of the request bodies.
 */
public class BaseRequest {
}
