/*
 * Input and recognition settings of a form field, read from JSON by Gson, with helpers that turn
 * missing values into defaults.
 */
package in.zalsavio.videocon.restclient.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PdfFormFieldIO {

    public static final int RECOGNITION_LEVEL_FORM = 1;
    public static final int RECOGNITION_LEVEL_PAGE = 2;
    public static final int RECOGNITION_LEVEL_FIELD = 3;

    public static final int KEYBOARD_TYPE_SOFT_KEYBOARD = 31;
    public static final int KEYBOARD_TYPE_EXTERNAL_KEYBOARD = 32;

    public static final int INPUT_TYPE_PEN = 1;
    public static final int INPUT_TYPE_KEYBOARD = 2;
    public static final int INPUT_TYPE_VOICE = 3;
    public static final int INPUT_TYPE_WIDGET = 4;

    public static final int INPUT_TYPE_FREE_FORM_TEXT_EDIT = 33;

    public static final int INPUT_TYPE_FREE_FORM_TEXT_WRITE = 38;

    public int recognitionLevel;
    /**
     * Boxed Booleans stay null when the JSON omits them; canAutoFormat and canAutoMoveToNextField
     * treat null as false.
     */
    public Boolean autoFormat;
    public Boolean autoMoveToNextField;
    public int widgetId;
    public String widgetDefinitionEncoded;

    /**
     * The JSON key for this field is "of", not the field name.
     */
    @SerializedName("of")
    public String outputFormat;

    /**
     * The JSON key for this field is "if", not the field name.
     */
    @SerializedName("if")
    public String inputFormat;

    public List<Integer> inputModes;
    public int preferredEditMode;
    public String ecDictionaryId;
    public int organId;

    /**
     * The first entry of inputModes is the default; a null list, an empty list or a null first
     * entry falls back to pen (1).
     */
    public int getDefaultInputMode() {
        if (inputModes == null || inputModes.size() == 0 || inputModes.get(0) == null) {
            return INPUT_TYPE_PEN;
        }
        return inputModes.get(0);
    }

    public boolean canAutoFormat() {
        return autoFormat != null && autoFormat;
    }

    public boolean canAutoMoveToNextField() {
        return autoMoveToNextField != null && autoMoveToNextField;
    }
}
