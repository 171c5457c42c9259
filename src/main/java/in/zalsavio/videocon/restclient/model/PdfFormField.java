/*
 * Describes one field placed on a PDF form page: its position and size, text styling, flags, print
 * settings and optional input configuration. The helper methods read the nested input settings
 * through null checks, returning pen input, zero or an empty string when none are present, and
 * combine them to decide whether handwriting recognition and suggestions apply to the field.
 */
package in.zalsavio.videocon.restclient.model;

import android.text.TextUtils;

import java.util.List;

public class PdfFormField {

    public static final int FIELD_TYPE_SINGLE_VALUE = 1;
    public static final int FIELD_TYPE_TABLE = 2;
    public static final int FIELD_TYPE_DYNAMIC_PRINTING_FIELD = 3;

    public static final int PRINT_VISIBILITY_SHOW = 1;
    public static final int PRINT_VISIBILITY_HIDE = 2;
    public static final int PRINT_WHEN_NOT_EMPTY = 3;

    public String fieldGroupId;
    public String fieldInstanceId;
    public String rowId;
    public String valueWhenSelected;
    public int fieldSecurityId;
    public int fieldTypeId; //1=Single Value,2=Table,3=Dynamic Fields for Printing
    public List<String> subFieldIds;
    public PdfFormFieldDefinition pdfFormFieldDefinition;
    public String toolTip;
    public String helpText;
    public float x;
    public float y;
    public float width;
    public float height;
    public int verticalAlignment;
    public int horizontalAlignment;
    public String font;
    public float textSize;
    public int alignment;
    public boolean underline;
    public boolean italic;
    public boolean bold;
    public boolean displayBackground;
    public String backgroundColor;
    public String textColor;
    public boolean readOnly;
    public boolean required;
    public boolean strikethrough;
    public boolean discardStrokes;
    public boolean addToDictionary;
    public boolean handwritingRecognition;
    public int trimming;
    public int caseConversion;
    public boolean validation;
    public boolean dictionaryValidation;
    public boolean errorCompensation;
    public boolean suggestions;
    public PdfFormFieldEvent events;
    public PdfFormFieldIO io;
    public String fieldsToPrintEncoded;
    public List<PdfFormFieldIdToPrint> fieldsToPrint;
    public int printVisibility;
    public String printTitle;
    /**
     * Transient, so Gson skips it when reading or writing JSON.
     */
    public transient WidgetDefinition widgetDefinition;

    public boolean isFieldTypeTable() {
        return fieldTypeId == FIELD_TYPE_TABLE;
    }

    private int getDefaultInputMode() {
        if (io == null) return PdfFormFieldIO.INPUT_TYPE_PEN;
        return io.getDefaultInputMode();
    }

    /**
     * Prefers the field instance id and falls back to rowId when that is null or empty.
     */
    public String getInstanceId() {
        if (!TextUtils.isEmpty(fieldInstanceId)) {
            return fieldInstanceId;
        }
        return rowId;
    }

    /**
     * All four conditions must hold: a definition, a positive width and height, the
     * handwritingRecognition flag, and pen as the default input mode. A field whose first input
     * mode is keyboard (2) returns false even with recognition turned on, while a missing io
     * counts as pen.
     */
    public boolean recognitionEnabled() {
        return (pdfFormFieldDefinition != null) && width > 0 && height > 0
                && handwritingRecognition && (getDefaultInputMode() == PdfFormFieldIO.INPUT_TYPE_PEN);
    }

    public int getRecognitionLevel() {
        return io != null ? io.recognitionLevel : 0;
    }

    public int getWidgetId() {
        return io == null ? 0 : io.widgetId;
    }

    public String getEcDictionaryId() {
        return io != null ? io.ecDictionaryId : "";
    }

    public int getOrganId() {
        return io != null ? io.organId : 0;
    }

    /**
     * True from the suggestions flag alone, or when recognition is enabled at field level (3) even
     * without that flag.
     */
    public boolean hasSuggestion() {
        return (recognitionEnabled() && getRecognitionLevel() == PdfFormFieldIO.RECOGNITION_LEVEL_FIELD) || suggestions;
    }
}
