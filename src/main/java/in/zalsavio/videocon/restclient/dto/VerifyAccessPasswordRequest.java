/*
 * Request data carrying an access password to verify and a language id.
 */
package in.zalsavio.videocon.restclient.dto;

public class VerifyAccessPasswordRequest extends BaseRequest {
    public String password;
    public int languageId;

}
