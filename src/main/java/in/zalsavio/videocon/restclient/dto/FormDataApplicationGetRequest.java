/*
 * Identifies a form instance by its unique id; it does not extend BaseRequest.
 */
package in.zalsavio.videocon.restclient.dto;

public class FormDataApplicationGetRequest {

    public int formInstanceUniqueId;
}
