/*
 * Request data naming the user to validate, with a language id.
 */
package in.zalsavio.videocon.restclient.dto;

public class UserValidateRequest extends BaseRequest {
    public int userId;
    public int languageId;
}
