/*
 * Request data holding a PIN and a language id.
 */
package in.zalsavio.videocon.restclient.dto;

public class VerifyPinRequest extends BaseRequest {
    int languageId;
    String pin;

    /**
     * The fields are package-private, so callers outside the package set them only here.
     */
    public VerifyPinRequest(int languageId,String pin) {
        this.languageId = languageId;
        this.pin = pin;
    }
}
