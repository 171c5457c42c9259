/*
 * Holds one form field on a PDF page: its bounds, its current value as plain text or spanned text,
 * its input options and suggestions, and its handwriting recognition results. Input types are the
 * INPUT_TYPE constants, and the first listed entry is treated as the default.
 */
package in.zalsavio.smartpen.stylus.model;

import android.graphics.RectF;
import android.text.SpannableStringBuilder;

import in.zalsavio.smartpen.recognition.RecognizedWord;
import in.zalsavio.videocon.restclient.model.Suggestion;

import java.util.List;

public class StylusPdfFieldHolder {
    public static final int INPUT_TYPE_PEN = 1;
    public static final int INPUT_TYPE_TOUCH = 2;
    public static final int INPUT_TYPE_KEYBOARD = 3;
    public static final int INPUT_TYPE_VOICE = 4;
    public static final int INPUT_TYPE_WIDGET = 5;

    public float top;
    public float left;
    public float right;
    public float bottom;

    public int accessMode;
    public String fieldName;

    // Current value
    public String value;
    public int fieldId;

    public String fieldDatagramId;

    public RectF mScreenRectF;

    public int mState;

    public int relevance;
    public boolean suggestionsOnFocus;
    public List<Integer> inputTypes;
    public List<Suggestion> suggestions;

    // Additional options required to show widget
    public String format;
    public String widgetName;

    public SpannableStringBuilder spannedValue;

    public transient boolean mDefaultList;

    public transient boolean recognize;

    public transient long timeStamp;

    public String rowId;

    /**
     * Derived from the stored bounds, so the result is negative if bottom is above top.
     */
    public float height() {
        return bottom - top;
    }

    public float width() {

        return right - left;
    }

    /**
     * A value counts as present if spannedValue is non-null, even when value is null or empty.
     */
    public boolean isValueEmpty() {
        return ((value == null || value.isEmpty()) && spannedValue == null);
    }

    public boolean handwritingRecognition;

    public String recognizedText;

    public List<RecognizedWord> words;

    /**
     * Falls back to INPUT_TYPE_PEN when no input types are listed.
     */
    public int getDefaultInputType() {
        if ((inputTypes != null) && (inputTypes.size() > 0)) {
            return inputTypes.get(0);
        }

        return INPUT_TYPE_PEN;
    }

    public boolean errorCompensation;

    public boolean errorCompensated;

    /**
     * Sets value to an empty string rather than null, so isValueEmpty returns true afterwards. The
     * words list is emptied in place, so any other reference to the same list sees it empty too.
     */
    public void clear() {
        this.value = "";
        this.spannedValue = null;
        this.errorCompensated = false;
        this.relevance = 0;
        this.recognizedText = "";

        if (this.words != null) {
            words.clear();
        }
    }
}
