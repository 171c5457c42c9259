/*
 * Holds one form field's ink and recognition state. Its strokes are kept twice over: as library
 * Stroke objects, and as custom strokes stamped with the note's width and height. It also keeps
 * the recognized text with parallel per-word lists, and a deletion flag. The background recognizer
 * reads its identifiers and stroke list to build tasks. mNewStrokeStartPos marks where unsent
 * strokes begin, so getNewInstanceStrokes can return only those; clear and clearOldStrokes reset
 * everything and differ only in the deletion flag they leave.
 */
package in.zalsavio.smartpen.recognition;

import android.graphics.RectF;
import android.text.TextUtils;

import com.renreria.inkcanvas.Stroke;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FieldStrokeHolder {
    /**
     * Values stored in mStrokesDeleted; the checks compare against "Y" ignoring case and treat
     * anything else, including null, as not deleted.
     */
    public static final String DELETED_NO = "N";
    public static final String DELETED_YES = "Y";
    int mFieldId;

    public List<Stroke> mStrokes;
    public List<in.zalsavio.smartpen.base.Stroke> mCustomStrokes;

    public String mRecognizedText;
    public long mStrokeUpdatedAt;

    public List<String[]> mWordCandidates;
    public List<String> mWords;
    public List<RectF> mWordBounds;
    public Date mCreatedTime;
    public int mLastActionId;
    public String mStrokesDeleted;
    public float mCreatedDeviceWidth;
    public float mCreatedDeviceHeight;
    /**
     * Index in mStrokes of the first stroke not yet sent; 0 means every stroke counts as new.
     */
    public transient int mNewStrokeStartPos = 0;

    public boolean mRecognizedFlag = false;
    public RectF mFieldRect;

    /**
     * Set to -1 on each reset; no other line in this class reads or sets it.
     */
    transient int mRecognitionEnabledFlag = -1;

    String mRowId;
    String mDgId;
    int mOrganId;
    int mDgGroupId;
    String mEcDictionaryId;

    /**
     * Builds a holder from an existing recognition result: the text is stored and also recorded as
     * the first word. mStrokes and mCustomStrokes stay null, so the stroke methods that check for
     * null treat this holder as empty.
     */
    FieldStrokeHolder(final int fieldId, final String rowId, final String dgId, final int dgGroupId,
                      final String ecDictionaryId, final int organId, final String recognizedText,
                      final RectF rect, final RectF wordRect, final String[] candidates) {
        mFieldId = fieldId;
        mFieldRect = new RectF(rect);
        mRecognizedText = recognizedText;
        mRowId = rowId;
        mDgId = dgId;
        mDgGroupId = dgGroupId;
        mEcDictionaryId = ecDictionaryId;
        mOrganId = organId;
        addWord(recognizedText, wordRect, candidates);
    }

    /**
     * Builds a holder from its first stroke, creating both stroke lists before add uses them.
     */
    public FieldStrokeHolder(final int fieldId, final String rowId, final String dgId,
                             final int dgGroupId, final String ecDictionaryId, final int organId,
                             final Stroke pn, final RectF rect, final float width, final float height) {

        mFieldId = fieldId;
        mStrokes = new ArrayList<>();
        mCustomStrokes = new ArrayList<>();
        mFieldRect = new RectF(rect);
        mRowId = rowId;
        mDgId = dgId;
        mEcDictionaryId = ecDictionaryId;
        mOrganId = organId;
        mDgGroupId = dgGroupId;

        add(pn, width, height);
    }

    /**
     * Appends the stroke to both lists, marks the field unrecognized and stamps the update time;
     * the note size given with the latest stroke replaces the stored one.
     */
    void add(final Stroke pn, final float width, final float height) {
        mStrokes.add(pn);
        addCustomStroke(pn, width, height);
        mRecognizedFlag = false;
        mStrokeUpdatedAt = System.currentTimeMillis();
        mCreatedDeviceHeight = height;
        mCreatedDeviceWidth = width;
    }

    /**
     * Appends text with no separator: "ab" then "cd" gives "abcd", and each piece is also kept as
     * its own word.
     */
    void add(final String text, final RectF wordRect, final String[] candidates) {
        if (text == null)
            return;
        if (mRecognizedText == null) {
            mRecognizedText = text;
            addWord(text, wordRect, candidates);
            return;
        }

        mRecognizedText += text;
        addWord(text, wordRect, candidates);
    }

    /**
     * The three word lists grow together so index i gives a word, its bounds and its candidates;
     * the bounds are copied, the candidates array is stored as given.
     */
    void addWord(final String text, final RectF wordRect, final String[] candidates) {
        if (text == null)
            return;
        if (mWordBounds == null) {
            mWordBounds = new ArrayList<>();
        }
        if (mWords == null) {
            mWords = new ArrayList<>();
        }
        if (mWordCandidates == null) {
            mWordCandidates = new ArrayList<>();
        }
        mWords.add(text);
        mWordBounds.add(new RectF(wordRect));
        mWordCandidates.add(candidates);
    }

    public void setRecognizedFlag(boolean mRecognizedFlag) {
        this.mRecognizedFlag = mRecognizedFlag;
    }


    /**
     * Call after sending strokes, so the next getNewInstanceStrokes starts past them.
     */
    public void updateNewStrokeStartPosition() {
        this.mNewStrokeStartPos = mStrokes == null ? 0 : mStrokes.size();
    }


    /**
     * Resets the field and marks it deleted, so getNewInstanceStrokes still returns the emptied
     * list and the deletion can be reported.
     */
    public void clear(){
        if(mStrokes != null)
            mStrokes.clear();
        if(mCustomStrokes != null)
            mCustomStrokes.clear();
        mNewStrokeStartPos = 0;
        mStrokeUpdatedAt = 0;
        mStrokesDeleted = "Y";
        if(mWordBounds != null)
            mWordBounds.clear();
        if(mWords != null)
            mWords.clear();
        if(mWordCandidates != null)
            mWordCandidates.clear();
        mRecognizedText = "";
        mRecognizedFlag = false;
        mRecognitionEnabledFlag = -1;
    }
    /**
     * Same reset as clear but marks the field not deleted, so the emptied holder then yields null
     * from getNewInstanceStrokes.
     */
    public void clearOldStrokes(){
        if(mStrokes != null)
            mStrokes.clear();
        if(mCustomStrokes != null)
            mCustomStrokes.clear();
        mNewStrokeStartPos = 0;
        mStrokeUpdatedAt = 0;
        mStrokesDeleted = "N";
        if(mWordBounds != null)
            mWordBounds.clear();
        if(mWords != null)
            mWords.clear();
        if(mWordCandidates != null)
            mWordCandidates.clear();
        mRecognizedText = "";
        mRecognizedFlag = false;
        mRecognitionEnabledFlag = -1;
    }

    public boolean isEmpty(){
        return mStrokes == null || mStrokes.size() == 0;
    }
    public int getStrokesSize(){
        return mStrokes == null ? 0 : mStrokes.size();
    }

    /**
     * Returns the custom strokes, or null when the library stroke list is null or empty.
     */
    public List<in.zalsavio.smartpen.base.Stroke> getStrokes(){
        return (isEmpty()) ? null : mCustomStrokes;
    }

    void addCustomStroke(Stroke stroke, float width, float height){
        in.zalsavio.smartpen.base.Stroke customStroke = new in.zalsavio.smartpen.base.Stroke(stroke);
        customStroke.setNoteWidth(width);
        customStroke.setNoteHeight(height);
        mCustomStrokes.add(customStroke);
    }

    /**
     * Null when empty unless the field was deleted; a deleted field returns its emptied list, or
     * null if it never had a stroke list.
     */
    public List<Stroke> getNewInstanceStrokes(){
        if(mStrokes == null || (isEmpty() && !hasDeleted(mStrokesDeleted)))
            return null;

        final int currentNewPosition = mStrokes.size();

        // A start position inside the list returns a view of the strokes after it: with 5 strokes
        // and start 3 the view holds strokes 3 and 4; start 5 gives null. Start 0 or beyond the
        // size returns the whole list.
        if (mNewStrokeStartPos > 0 && mNewStrokeStartPos <= currentNewPosition) {
            return mNewStrokeStartPos == currentNewPosition ? null :
                    mStrokes.subList(mNewStrokeStartPos, currentNewPosition);
        }
        return mStrokes;
    }
    public float getCreatedDeviceHeight() {
        return mCreatedDeviceHeight;
    }

    public void setCreatedDeviceHeight(float mCreatedDeviceHeight) {
        this.mCreatedDeviceHeight = mCreatedDeviceHeight;
    }

    public void setCreatedDeviceWidth(float mCreatedDeviceWidth) {
        this.mCreatedDeviceWidth = mCreatedDeviceWidth;
    }

    /**
     * Returns the stored flag text, or "N" when it is null or empty.
     */
    public String hasDeleted() {
        return !TextUtils.isEmpty(mStrokesDeleted) ? mStrokesDeleted : "N";
    }
    /**
     * Drops the recognized text and word lists but keeps strokes and flags.
     */
    public void clearRecognitionResult() {
        if(mWordBounds != null) mWordBounds.clear();
        if(mWords != null) mWords.clear();
        if(mWordCandidates != null) mWordCandidates.clear();
        mRecognizedText = "";
    }

    public static boolean hasDeleted(String hasDeleted) {
        return !TextUtils.isEmpty(hasDeleted) && hasDeleted.equalsIgnoreCase("Y");
    }

    public void setStrokesDeleted(String mStrokesDeleted) {
        this.mStrokesDeleted = mStrokesDeleted;
    }

    public void setNewStrokeStartPos(int mNewStrokeStartPos) {
        this.mNewStrokeStartPos = mNewStrokeStartPos;
    }

    public String getEcDictionaryId() {
        return mEcDictionaryId;
    }

    public void setEcDictionaryId(String mEcDictionaryId) {
        this.mEcDictionaryId = mEcDictionaryId;
    }

    /**
     * True when the flag says deleted or the last action id is 3.
     */
    public boolean isDeleted() {
        return hasDeleted(mStrokesDeleted) || mLastActionId == 3;
    }
}
