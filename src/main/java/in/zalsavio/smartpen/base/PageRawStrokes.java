/*
 * Holds one page's pen data: raw ink strokes, strokes grouped by form field, the page's
 * recognition results, the note size and modification tracking. Recognition output enters through
 * updateRecognitionResult, which converts each word's box to PDF units, adds it to the field
 * strokes, marks the field recognized, then copies the last holder's text, words, bounds and
 * candidates into the page recognition result. Most methods create a missing
 * mPageRecognitionResult on demand, or return null or false when a component is absent. isModified
 * reads the two components and a transient key list, and resetModified clears only the two
 * components' flags.
 */
package in.zalsavio.smartpen.base;

import android.graphics.RectF;

import in.zalsavio.handwriting.recognition.base.JiixDefinitions;
import in.zalsavio.smartpen.recognition.FieldStrokeHolder;
import in.zalsavio.smartpen.recognition.PageFieldStrokes;
import in.zalsavio.smartpen.recognition.PageRecognitionResult;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.videocon.restclient.model.Suggestion;

import java.util.ArrayList;
import java.util.List;

public class PageRawStrokes {
    public String mPageId;
    public PageFieldStrokes mPageFieldStrokes;
    public PageRecognitionResult mPageRecognitionResult;

    public ArrayList<com.renreria.inkcanvas.Stroke> mRawStrokes;
    public int mNewStrokeStartPos = 0;

    public int mPageNumber;

    public boolean mModified;

    public int mNoteWidth;
    public int mNoteHeight;

    // keys of the fields marked as modified
    private transient List<String> mModifiedFieldKeys;

    /**
     * Only this constructor creates mModifiedFieldKeys; because that field is transient,
     * serialization that honors transient leaves it null, which is why setFieldModified and
     * isModified check for null.
     */
    PageRawStrokes(String pageId, int pageNumber) {
        mPageId = pageId;
        mPageNumber = pageNumber;

        mPageFieldStrokes = new PageFieldStrokes();
        mPageRecognitionResult = new PageRecognitionResult();
        mModifiedFieldKeys = new ArrayList<>();
    }

    /**
     * Returns null when the result has no words, or when no word has a bounding box, because
     * lastHolder is set only on the boxed branch; boxless words are still added, with null bounds
     * and candidates.
     */
    public RecognizedField updateRecognitionResult(int pageNumber, int fieldId, String fieldKey,
                                                   String fieldName, int fieldType, String fieldValue,
                                                   int newValueRequired, JiixDefinitions.Result result) {
        if (result == null || result.words == null || result.words.size() == 0) {
            return null;
        }

        RectF inkUnitsRect = new RectF();
        // Both rects are reused for every word; toPdfUnits receives pdfUnitsRect as its output and
        // its return value is stored back into it.
        RectF pdfUnitsRect = new RectF();
        FieldStrokeHolder lastHolder = null;
        FieldStrokeHolder fieldStrokesHolder = mPageFieldStrokes.findField(fieldId, fieldKey);
        // The field rect is read once, before any word is added, so it stays null when the field
        // had no holder yet.
        RectF fieldRect = (fieldStrokesHolder != null) ? fieldStrokesHolder.mFieldRect : null;
        for (JiixDefinitions.Word word : result.words) {
            if (word == null) continue;

            if (word.boundingBox == null) {
                mPageFieldStrokes.addWord(fieldId, fieldKey, fieldName,
                        fieldType, fieldValue, newValueRequired, word.label, fieldRect, null, null);
            } else {
                // The box is turned into edges, so x=10, y=20, width=30, height=5 gives left 10,
                // top 20, right 40, bottom 25, still in ink units.
                inkUnitsRect.left = word.boundingBox.x;
                inkUnitsRect.top = word.boundingBox.y;
                inkUnitsRect.right = inkUnitsRect.left + word.boundingBox.width;
                inkUnitsRect.bottom = inkUnitsRect.top + word.boundingBox.height;

                pdfUnitsRect = CoordinateConverter.toPdfUnits(pageNumber, inkUnitsRect, pdfUnitsRect);

                lastHolder = mPageFieldStrokes.addWord(fieldId, fieldKey, fieldName,
                        fieldType, fieldValue, newValueRequired, word.label, fieldRect,
                        pdfUnitsRect, word.candidates);
            }
        }
        // This runs even when every word lacked a box and the method then returns null.
        mPageFieldStrokes.setFieldRecognized(fieldId, fieldKey, true);// mark fieldStrokesHolder as recognized

        if (lastHolder == null) {
            return null;
        }

        // All four values come from the holder returned for the last boxed word.
        String recognizedText = lastHolder.mRecognizedText;
        List<String> recognizedWords = lastHolder.mWords;
        List<RectF> wordLocations = lastHolder.mWordBounds;
        // Raw List, passed through unchanged as the word suggestions.
        List wordSuggestions = lastHolder.mWordCandidates;

        if (mPageRecognitionResult == null) {
            mPageRecognitionResult = new PageRecognitionResult();
        }

        return mPageRecognitionResult.addRecognizedField(fieldId, fieldKey, fieldName,
                fieldType, fieldValue, newValueRequired, fieldRect, recognizedText, recognizedWords,
                wordLocations, wordSuggestions);
    }

    /**
     * Adds a field entry without recognized text, creating the page result first if it is missing.
     */
    public void addEmptyRecognizedField(int fieldId, String fieldKey, String fieldName, int fieldType, String fieldValue, int newValueRequired, RectF rectF) {
        if (mPageRecognitionResult == null) {
            mPageRecognitionResult = new PageRecognitionResult();
        }
        mPageRecognitionResult.addEmptyRecognizedField(fieldId, fieldKey, fieldName,
                fieldType, fieldValue, newValueRequired, rectF);
    }

    /**
     * Takes the same steps as addEmptyRecognizedField, with the same arguments.
     */
    public void createRecognizedField(int fieldId, String fieldKey, String fieldName, int fieldType, String fieldValue, int newValueRequired, RectF rectF) {
        if (mPageRecognitionResult == null) {
            mPageRecognitionResult = new PageRecognitionResult();
        }
        mPageRecognitionResult.addEmptyRecognizedField(fieldId, fieldKey, fieldName,
                fieldType, fieldValue, newValueRequired, rectF);
    }

    /**
     * Stores the given text as the field's recognized text, creating the page result first if it
     * is missing.
     */
    public RecognizedField addRecognizedField(int fieldId, String fieldKey, String fieldName, int fieldType, String fieldValue, int newValueRequired, RectF rectF, String text) {
        if (mPageRecognitionResult == null) {
            mPageRecognitionResult = new PageRecognitionResult();
        }
        return mPageRecognitionResult.addRecognizedField(fieldId, fieldKey, fieldName,
                fieldType, fieldValue, newValueRequired, rectF, text);
    }

    /**
     * True if either component reports a change or any field key is still listed; the mModified
     * field itself is not read here.
     */
    public boolean isModified() {
        return (mPageFieldStrokes != null && mPageFieldStrokes.isModified()) ||
                (mPageRecognitionResult != null && mPageRecognitionResult.isModified()) ||
                (mModifiedFieldKeys != null && mModifiedFieldKeys.size() > 0);
    }

    /**
     * Marking a key adds it at most once and sets mModified; unmarking removes the key but leaves
     * mModified as it was.
     */
    public void setFieldModified(boolean modified, String fieldKey){
        if (mModifiedFieldKeys == null) {
            mModifiedFieldKeys = new ArrayList<>();
        }
        if(modified){
            mModified = true;
            if(!mModifiedFieldKeys.contains(fieldKey)){
                mModifiedFieldKeys.add(fieldKey);
            }
        }else{
            mModifiedFieldKeys.remove(fieldKey);
        }
    }

    /**
     * Field keys and mModified are not cleared, so isModified can still return true after this
     * call.
     */
    public void resetModified() {
        if (mPageFieldStrokes != null) {
            mPageFieldStrokes.setModified(false);
        }
        if (mPageRecognitionResult != null) {
            mPageRecognitionResult.setModified(false);
        }
    }

    /**
     * Delegates without a null check, so mPageRecognitionResult must be non-null here.
     */
    public RecognizedField setWordSuggestion(int pageNumber, String fieldKey, int wordIndex, int suggestionIndex) {
        return mPageRecognitionResult.setWordSuggestion(pageNumber, fieldKey, wordIndex, suggestionIndex);
    }

    public RecognizedField setWordSuggestion(int pageNumber, String fieldKey, int wordIndex, Suggestion suggestion) {
        return mPageRecognitionResult.setWordSuggestion(pageNumber, fieldKey, wordIndex, suggestion);
    }

    /**
     * When no field strokes exist yet, the given object is adopted as is and the offsets are not
     * applied to it; otherwise it is merged with the offsets.
     */
    public void addPageFieldStrokes(PageFieldStrokes pageFieldStrokes, float xOffset, float yOffset) {
        if (pageFieldStrokes == null) {
            return;
        }
        if (mPageFieldStrokes == null) {
            mPageFieldStrokes = pageFieldStrokes;
        } else {
            mPageFieldStrokes.mergeFieldStrokes(pageFieldStrokes, xOffset, yOffset);
        }
    }

    /**
     * Same as the two-offset overload, with the page height and width and height ratios passed to
     * the merge; they too are skipped when the given object is adopted.
     */
    public void addPageFieldStrokes(PageFieldStrokes pageFieldStrokes, int pageHeight, float widthRatio, float heightRatio, float xOffset, float yOffset) {
        if (pageFieldStrokes == null) {
            return;
        }
        if (mPageFieldStrokes == null) {
            mPageFieldStrokes = pageFieldStrokes;
        } else {
            mPageFieldStrokes.mergeFieldStrokes(pageFieldStrokes, pageHeight, widthRatio, heightRatio, xOffset, yOffset);
        }
    }

    public RecognizedField getRecognizedField(int fieldId, String fieldKey) {
        if (mPageRecognitionResult == null) {
            return null;
        }
        return mPageRecognitionResult.getRecognizedField(fieldId, fieldKey);
    }

    public RecognizedField getRecognizedField(String fieldKey) {
        if (mPageRecognitionResult == null) {
            return null;
        }
        return mPageRecognitionResult.getRecognizedField(fieldKey);
    }

    /**
     * Looks the field up by both id and key; returns false when there is no page result.
     */
    public boolean hasRecognizedField(int fieldId, String fieldKey) {
        return mPageRecognitionResult != null && mPageRecognitionResult.getRecognizedField(fieldId, fieldKey) != null;
    }

    public boolean hasRecognizedRecently() {
        return mPageFieldStrokes != null && mPageFieldStrokes.hasRecognizedRecently();
    }

    /**
     * Ignored when there are no field strokes.
     */
    public void setRecognizedTimestamp(long timestamp) {
        if (mPageFieldStrokes == null) {
            return;
        }
        mPageFieldStrokes.setRecognizedTimestamp(timestamp);
    }

    public FieldStrokeHolder getFieldStrokeHolder(int fieldId, String fieldKey) {
        if (mPageFieldStrokes == null) {
            return null;
        }
        return mPageFieldStrokes.findField(fieldId, fieldKey);
    }

    /**
     * Empty means each component is absent or empty; mRawStrokes is not checked.
     */
    public boolean isEmpty() {
        return (mPageRecognitionResult == null || mPageRecognitionResult.isEmpty()) && (mPageFieldStrokes == null || mPageFieldStrokes.isEmpty());
    }

    public void setNoteHeight(int noteHeight) {
        mNoteHeight = noteHeight;
    }

    public void setNoteWidth(int noteWidth) {
        mNoteWidth = noteWidth;
    }

    /**
     * Returns the int height widened to float.
     */
    public float getNoteHeight(){
        return mNoteHeight;
    }

    public float getNoteWidth(){
        return mNoteWidth;
    }
}
