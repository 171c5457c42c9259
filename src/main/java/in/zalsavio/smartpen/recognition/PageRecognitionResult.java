/*
 * Keeps one page's recognized form fields in a list and finds each by a key built from a form id
 * and a field id string, through a position index kept beside the list. The add methods create or
 * refresh fields and record their list position. The update methods merge fields from another page
 * result into the matching ones. The word-suggestion methods swap one word of a field's text and
 * keep the other words' offsets in step. The index is not serialized, so after the list is loaded
 * buildLookup must run before any keyed lookup can find a field.
 */
package in.zalsavio.smartpen.recognition;

import android.graphics.RectF;

import androidx.collection.SimpleArrayMap;

import com.google.gson.annotations.SerializedName;

import in.zalsavio.smartpen.base.Util;
import in.zalsavio.videocon.restclient.model.Suggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PageRecognitionResult {

    @SerializedName("rpid")
    private int mPageId;

    @SerializedName("rfs")
    private List<RecognizedField> mRecognizedFields;

    @SerializedName("ver")
    private int mVersion;

    /**
     * Maps a field key to its position in mRecognizedFields; each add puts the new entry's list
     * position here, so the two stay in step only while fields are appended and never removed.
     */
    private transient SimpleArrayMap<String, Integer> mFieldIndex;

    /**
     * Set when a word suggestion is applied; callers can clear it with setModified.
     */
    private transient boolean mModified;

    public PageRecognitionResult() {
        mFieldIndex = new SimpleArrayMap<>();
    }

    public RecognizedField addRecognizedField(int formId, String dbUniqueId, String fieldNumber, int documentType, String formName,
                                              int recognizedFieldId, RectF pdfRect, String initialInput, List<String> suggestions, List<RectF> wordBoundingBoxList, List<String[]> wordSuggestionsList) {

        if (mRecognizedFields == null) {
            mRecognizedFields = new ArrayList<>();
        }

        String key = Util.makePdfFormFieldKey(formId, dbUniqueId);

        // -1 means no field has this key, so a new field is appended; otherwise the existing field
        // is reused and only its rectangle and recognition result are refreshed.
        int position = lookupPosition(key);

        RecognizedField rf;
        final int status;

        if (position == -1) {
            rf = new RecognizedField(formId, dbUniqueId, fieldNumber, documentType, pdfRect, formName, recognizedFieldId);
            mRecognizedFields.add(rf);
            // The new field is last in the list, so its position is size minus one, e.g. 2 after
            // the third add.
            mFieldIndex.put(key, mRecognizedFields.size() - 1);
            // Status 1 marks a field created here and 2 one that already existed; the value is
            // passed on unchanged to updateRecognitionResult.
            status = 1;
        } else {
            rf = mRecognizedFields.get(position);
            status = 2;
        }

        rf.setFieldPdfRect(pdfRect);
        rf.updateRecognitionResult(initialInput, suggestions, wordBoundingBoxList, wordSuggestionsList, status);

        return rf;
    }

    public RecognizedField addEmptyRecognizedField(int formId, String dbUniqueId, String fieldNumber, int documentType, String formName, int recognizedFieldId, RectF pdfRect) {
        // Delegates to the eight-argument overload with an empty recognized text, so it always
        // appends and never looks for an existing field.
        return addRecognizedField(formId, dbUniqueId, fieldNumber, documentType, formName, recognizedFieldId, pdfRect, "");
    }

    /**
     * Appends a new recognized field without looking up an existing entry for the same key.
     *
     * @param formId
     * @param fieldRowId
     * @param fieldId
     * @param fieldMode
     * @param recognizedText
     * @param recognizedFieldId
     * @param pdfRect
     * @param offlineDigitalText
     */
    public RecognizedField addRecognizedField(int formId, String fieldRowId, String fieldId, int fieldMode, String recognizedText, int recognizedFieldId, RectF pdfRect, String offlineDigitalText) {
        if (mRecognizedFields == null) {
            mRecognizedFields = new ArrayList<>();
        }
        String key = Util.makePdfFormFieldKey(formId, fieldRowId);
        RecognizedField recognizedField = new RecognizedField(formId, fieldRowId, fieldId, fieldMode, recognizedText, recognizedFieldId, offlineDigitalText, pdfRect, null, null, null);
        mRecognizedFields.add(recognizedField);
        // If the key was already indexed, it now points at this newer entry and the older entry
        // stays in the list without an index entry.
        mFieldIndex.put(key, mRecognizedFields.size() - 1);
        return recognizedField;
    }

    public List<RecognizedField> getRecognizedFields() {
        // Returns an empty immutable list rather than null when no field has been added yet.
        return mRecognizedFields == null ? Collections.emptyList() : mRecognizedFields;
    }

    String getPageId() {
        return String.valueOf(mPageId);
    }

    /**
     * A null or non-numeric id leaves the previous page id unchanged.
     */
    void setPageId(String pageId) {
        if (pageId != null) {
            try {
                this.mPageId = Integer.parseInt(pageId);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public boolean isModified() {
        return mModified;
    }

    public void setVersion(int version) {
        this.mVersion = version;
    }

    public void setModified(boolean modified) {
        this.mModified = modified;
    }

    /**
     * Accepts a stored Double or Integer, truncating a Double (3.0 gives 3); a missing key or any
     * other stored type gives -1.
     */
    private int lookupPosition(String key) {
        Object position = mFieldIndex.get(key);

        if (position != null) {
            if (position instanceof Double) {
                return ((Double) position).intValue();
            }
            if (position instanceof Integer) {
                return (int) position;
            }
        }
        return -1;
    }

    /**
     * Walks the list in order and maps each field's key to its index. A null entry still advances
     * the counter, so positions match list indices: with [a, null, b], b maps to 2. Entries
     * already in the map are kept unless a key is reused.
     */
    void buildLookup() {
        if (mRecognizedFields != null && mRecognizedFields.size() != 0) {
            int position = 0;

            for (RecognizedField rf : mRecognizedFields) {
                if (rf == null) { position++; continue; }

                String key = Util.makePdfFormFieldKey(rf.getFieldId(), rf.getFieldRowId());
                mFieldIndex.put(key, position++);
            }
        }
    }

    /**
     * Copies the suggestion's dictionary ids, coding values, style and relevance onto the field.
     * It then marks the field as error compensated, and the suggestion text becomes its
     * recognized, compensated and value text. Both digital text and short value take the short
     * code. Returns quietly if either argument is null.
     */
    public void setSuggestion(Suggestion suggestion, RecognizedField recognizedField) {
        if (suggestion == null || recognizedField == null) {
            return;
        }

        recognizedField.setDictionaryObjectId(suggestion.objectId);
        recognizedField.setDictionaryObjectPath(suggestion.datagramId);
        recognizedField.setDictionaryObjectCode(suggestion.objectTypeId);
        recognizedField.setHISCode(suggestion.hisCode);
        recognizedField.setICD10Code(suggestion.icd10Code);
        recognizedField.setLOINCCode(suggestion.loinc);
        recognizedField.setSNOMEDCode(suggestion.snomedCode);
        recognizedField.setStyle(suggestion.style);
        recognizedField.setRelevanceValue(suggestion.relevanceValue);
        recognizedField.setReverseRelevanceValue(suggestion.reverseRelevanceValue);

        recognizedField.setErrorCompensated(true);
        recognizedField.setRecognizedText(suggestion.suggestion);
        recognizedField.setErrorCompensatedText(suggestion.suggestion);
        recognizedField.setErrorCompensatedValue(suggestion.suggestion);
        recognizedField.setDigitalText(suggestion.shortCode);
        recognizedField.setShortValue(suggestion.shortCode);
        recognizedField.setDataLocation(1);
    }

    /**
     * Checks that the field, the word at wordIndex and the suggestion at suggestionIndex all
     * exist, returning null if any is missing or an index is negative, then applies that
     * suggestion through the Suggestion overload.
     */
    public RecognizedField setWordSuggestion(int formId, String uniqueObjectId, int wordIndex, int suggestionIndex) {
        if (mRecognizedFields == null || wordIndex < 0 || suggestionIndex < 0) {
            return null;
        }
        int position = lookupPosition(Util.makePdfFormFieldKey(formId, uniqueObjectId));
        if (position == -1) {
            return null;
        }

        RecognizedField recognizedField = mRecognizedFields.get(position);
        if (recognizedField == null) {
            return null;
        }

        List<Word> selectedWordList = recognizedField.getErrorCompensatedWords();
        if (selectedWordList == null || selectedWordList.isEmpty() || selectedWordList.size() <= wordIndex) {
            return null;
        }

        Word selectedWorld = selectedWordList.get(wordIndex);
        if (selectedWorld == null) {
            return null;
        }

        List<Suggestion> suggestions = selectedWorld.getSuggestions();

        if (suggestions == null || suggestions.isEmpty() || suggestions.size() <= suggestionIndex) {
            return null;
        }

        return setWordSuggestion(formId, uniqueObjectId, wordIndex, suggestions.get(suggestionIndex));
    }

    /**
     * Returns null without changing anything when the field or word is missing or the word's start
     * offset is still -1; only after those checks is the word changed and the page marked
     * modified.
     */
    public RecognizedField setWordSuggestion(int formId, String uniqueObjectId, int wordIndex, Suggestion selectedSuggestion) {
        if (mRecognizedFields == null || wordIndex < 0 || selectedSuggestion == null) {
            return null;
        }

        RecognizedField recognizedField;

        int position = lookupPosition(Util.makePdfFormFieldKey(formId, uniqueObjectId));
        if (position == -1) {
            return null;
        }

        recognizedField = mRecognizedFields.get(position);
        if (recognizedField == null) {
            return null;
        }

        List<Word> selectedWordList = recognizedField.getErrorCompensatedWords();
        if (selectedWordList == null || selectedWordList.isEmpty() || selectedWordList.size() <= wordIndex) {
            return null;
        }

        Word selectedWorld = selectedWordList.get(wordIndex);
        if (selectedWorld == null) {
            return null;
        }

        String oldWord = selectedWorld.errorCompensatedWord;
        final int wordStartOffset = selectedWorld.mStartOffset;
        String displayText = recognizedField.getDisplayText();

        if (wordStartOffset < 0) {
            return null;
        }
        selectedWorld.errorCompensatedWord = selectedSuggestion.suggestion;
        selectedWorld.relevanceValue = selectedSuggestion.relevanceValue;
        selectedWorld.reverseRelevanceValue = selectedSuggestion.reverseRelevanceValue;

        mModified = true;

        // The old word is replaced at its own offset in the display text, so an identical word
        // elsewhere is left untouched.
        final String newFieldDisplayText = Util.replaceString(displayText, wordStartOffset, oldWord, selectedWorld.errorCompensatedWord);

        // Words that start after the replaced one move by the change in text length.
        if (displayText != null && newFieldDisplayText != null) {
            // For example, replacing "pain" at 6 in "chest pain left" with "pains" gives delta 1,
            // so the word at 11 moves to 12; earlier words keep their offsets.
            final int delta = newFieldDisplayText.length() - displayText.length();
            for (Word w : selectedWordList) {
                if (w != null && w != selectedWorld && w.mStartOffset > wordStartOffset) {
                    w.mStartOffset += delta;
                }
            }
        }

        // The new text goes to whichever text field currently supplies the display text.
        if (recognizedField.hasErrorCompensatedText()) {
            recognizedField.setErrorCompensatedText(newFieldDisplayText);
        } else {
            recognizedField.setRecognizedText(newFieldDisplayText);
        }

        return recognizedField;
    }

    public RecognizedField getRecognizedField(int formId, String uniqueObjectId) {
        String key = Util.makePdfFormFieldKey(formId, uniqueObjectId);
        final int i = lookupPosition(key);
        if (i != -1) {
            // The bounds check guards against an index entry whose position is past the end of the
            // list.
            if (mRecognizedFields.size() > i) {
                return mRecognizedFields.get(i);
            }
        }

        return null;
    }

    public RecognizedField getRecognizedField(String key) {
        if (isEmpty()) {
            return null;
        }

        final int i = lookupPosition(key);
        if (i != -1) {
            if (mRecognizedFields.size() > i) {
                return mRecognizedFields.get(i);
            }
        }

        return null;
    }

    /**
     * For each incoming field with a matching key, copies the compensated text, relevance, ids,
     * codes, error message, suggestions and words onto the local field. A local field already
     * marked error compensated is skipped. An incoming field with no local match is updated with
     * its own values and is not added to this page. Returns the last field written, or null if
     * none was.
     */
    public RecognizedField update(PageRecognitionResult pageRecognitionResult, boolean limitSuggestions) {
        RecognizedField selectedRecognizedField = null;
        if (pageRecognitionResult != null && pageRecognitionResult.mRecognizedFields != null) {
            for (RecognizedField recognizedField : pageRecognitionResult.mRecognizedFields) {
                if (recognizedField == null) {
                    continue;
                }
                String key = Util.makePdfFormFieldKey(recognizedField.getFieldId(), recognizedField.getFieldRowId());
                int position = lookupPosition(key);
                RecognizedField currentRecognizedField;
                if (position == -1) {
                    currentRecognizedField = recognizedField;
                } else {
                    currentRecognizedField = mRecognizedFields.get(position);
                    if (currentRecognizedField.isErrorCompensated()) {
                        continue;
                    }
                }

                selectedRecognizedField = currentRecognizedField;
                currentRecognizedField.setErrorCompensatedText(recognizedField.getErrorCompensatedText());
                currentRecognizedField.setErrorCompensated(recognizedField.isErrorCompensated());
                currentRecognizedField.setRelevanceValue(recognizedField.getRelevanceValue());
                currentRecognizedField.setReverseRelevanceValue(recognizedField.getReverseRelevanceValue());
                currentRecognizedField.setDatagramId(recognizedField.getDatagramId());
                currentRecognizedField.setDbUniqueId(recognizedField.getDbUniqueId());
                currentRecognizedField.setErrorCompensatedValue(recognizedField.getErrorCompensatedValue());

                final List<Suggestion> suggestions = recognizedField.getSuggestions();

                currentRecognizedField.setDictionaryReferenceId(recognizedField.getDictionaryReferenceId());
                currentRecognizedField.setDigitalText(recognizedField.getDigitalText());
                currentRecognizedField.setShortValue(recognizedField.getShortValue());
                currentRecognizedField.setErrorMessage(recognizedField.getErrorMessage());
                currentRecognizedField.setOrganId(recognizedField.getOrganId());

                // With limitSuggestions, a list of 35 keeps only its first 20; subList is a view
                // backed by the incoming list, not a copy.
                if (limitSuggestions && suggestions != null && suggestions.size() > 20) {
                    List<Suggestion> s = suggestions.subList(0, 20);
                    currentRecognizedField.setSuggestions(s);
                } else {
                    currentRecognizedField.setSuggestions(suggestions);
                }

                currentRecognizedField.setErrorCompensatedWords(recognizedField.getErrorCompensatedWords());

            }
        }

        return selectedRecognizedField;
    }

    /**
     * Copies the error message and flag of each incoming field onto the matching local field and
     * returns fieldsValid ANDed with "no matched incoming field is flagged". Unmatched fields do
     * not affect the result. A null argument or field list returns true even when fieldsValid is
     * false.
     */
    public boolean updateValidationResult(PageRecognitionResult pageRecognitionResult, boolean fieldsValid) {
        if (pageRecognitionResult != null && pageRecognitionResult.mRecognizedFields != null) {
            for (RecognizedField recognizedField : pageRecognitionResult.mRecognizedFields) {
                if (recognizedField == null) {
                    continue;
                }
                String key = Util.makePdfFormFieldKey(recognizedField.getFieldId(), recognizedField.getFieldRowId());
                int position = lookupPosition(key);

                if (position == -1) {
                    continue;
                }

                RecognizedField rf = mRecognizedFields.get(position);
                if (rf == null) {
                    continue;
                }

                rf.setErrorMessage(recognizedField.getErrorMessage());
                rf.setErrorFlag(recognizedField.getErrorFlag());

                if (fieldsValid && !recognizedField.getErrorFlag()) {
                    fieldsValid = true;
                } else {
                    fieldsValid = false;
                }
            }
            return fieldsValid;
        }
        return true;
    }

    public boolean isEmpty() {
        return mRecognizedFields == null || mRecognizedFields.isEmpty();
    }
}
