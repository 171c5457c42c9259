package in.zalsavio.videocon.restclient.util;

/**
 * Request-type codes for form fields; the two values are distinct bits.
 */
public class ClientConstants {

    /**
     * Use the following when the forms fields' suggestions are requested for a particular field
     */
    public static final int FORM_FIELD_SUGGESTIONS_REQUEST = 0x01;

    /**
     * Use the following when the forms fields' error correction is requested for a particular field
     */
    public static final int FORM_FIELD_ERROR_CORRECTION_REQUEST = 0x02;

}
