/*
 * JSON key names for PDF form field input and output formats, input modes, and error code and
 * message fields.
 */
package in.zalsavio.videocon.restclient.util;

public class JsonKeys {

    public static final String KEY_PDF_FORM_FIELD_INPUT_FORMAT = "if";

    public static final String KEY_PDF_FORM_FIELD_OUTPUT_FORMAT = "of";

    public static final String KEY_PDF_FORM_FIELD_INPUT_MODES = "inputModes";

    public static final String KEY_ERROR_CONTENT_CODE = "errorCode";
    public static final String KEY_ERROR_CONTENT_MESSAGE = "errorMessage";

}
