/*
 * Represents one row: an optional datagram instance, the handwriting-recognized text, one of four
 * data-state codes and a formulary flag. A row counts as empty when it has no instance or the
 * instance has no display text. getItemRecognizedText prefers the recognized text, then the
 * display text, and otherwise returns "".
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.model.DatagramInstance;

public class SingleLineWidgetItem {

    /**
     * An unset mDataState is 0, which equals DATA_STATE_DEFAULT.
     */
    public static final int DATA_STATE_DEFAULT = 0;
    public static final int DATA_STATE_NOT_VALIDATED = 1;
    public static final int DATA_STATE_USER_VALIDATED = 2;
    public static final int DATA_STATE_DICTIONARY_DATA = 3;

    public int mDataState;
    public int mId;
    public DatagramInstance mDgInstance;
    public String mRecognizedText;
    public boolean mAddToFormulary;

    public SingleLineWidgetItem(int id) {
        this.mId = id;
    }

    public void setDgInstanceDrug(DatagramInstance dgInstance) {
        this.mDgInstance = dgInstance;
    }

    public boolean isEmpty() {
        return (this.mDgInstance == null || TextUtils.isEmpty(this.mDgInstance.displayText));
    }

    public String getItemText() {
        if (this.mDgInstance == null || TextUtils.isEmpty(this.mDgInstance.displayText)) {
            return "";
        }

        return this.mDgInstance.displayText;
    }

    public String getItemRecognizedText() {
        if (!TextUtils.isEmpty(this.mRecognizedText)) {
            return this.mRecognizedText;
        }

        if (this.mDgInstance == null || TextUtils.isEmpty(this.mDgInstance.displayText)) {
            return "";
        }

        return this.mDgInstance.displayText;
    }

    public void setDataState(int dataState) {
        this.mDataState = dataState;
    }
}
