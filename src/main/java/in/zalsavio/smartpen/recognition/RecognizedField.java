/*
 * Holds one form field's handwriting recognition result together with its coded value, and is
 * serialized by Gson under the short keys on its fields. The constructors and
 * updateRecognitionResult seed the text variants (recognized, error-compensated text and value,
 * digital, short) from one string and rebuild the per-word list from parallel lists of words,
 * bounds and alternatives. clear blanks the field and marks it deleted. Suggestions come from a
 * fetched list and a default list, searched in that order, and a lowercase word-to-Word map is
 * built lazily from mWords. Coded values live in a list of DatagramInstance entries found by path,
 * value or dictionary object id, and copyInstance moves state between two objects for the same
 * field and row.
 */
package in.zalsavio.smartpen.recognition;

import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import com.google.gson.annotations.SerializedName;

import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Suggestion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Mutable value holder with no synchronization; several list fields are handed out and taken in by
 * reference, so callers and other instances can end up sharing them.
 */
public class RecognizedField {

    @SerializedName("icd10")
    private String mICD10Code;
    @SerializedName("rid")
    private String mFieldRowId;
    /**
     * Per-word suggestion data, keyed by error-compensated word; this is the source for
     * mWordSuggMap and is distinct from mRecognizedWords.
     */
    @SerializedName("wordSugg")
    private List<Word> mWords;
    @SerializedName("ecsv")
    private String mShortValue;
    @SerializedName("snomed")
    private String mSNOMEDCode;
    @SerializedName("hisCode")
    private String mHISCode;
    @SerializedName("emsg")
    private String mErrorMessage;
    @SerializedName("organId")
    private int mOrganId;
    @SerializedName("ecds")
    private String mDictionaryReferenceId;
    @SerializedName("doId")
    private int mDictionaryObjectId;
    @SerializedName("doCode")
    private int mDictionaryObjectCode;
    @SerializedName("doPath")
    private String mDictionaryObjectPath;

    @SerializedName("loinc")
    private String mLOINCCode;

    @SerializedName("dataType")
    private int mDataType;
    @SerializedName("unitId")
    private int mUnitId;
    @SerializedName("flUrn")
    private String mFormUrn;
    @SerializedName("uuid")
    private String mUuid;

    @SerializedName("style")
    private String mStyle;
    @SerializedName("fid")
    private int mFieldId;

    @SerializedName("fr")
    private RectF mFieldPdfRect;

    /**
     * Words produced by the recognizer, each with its bounds and alternative readings; rebuilt by
     * buildRecognizedWordList and returned by getWords.
     */
    @SerializedName("fw")
    private List<RecognizedWord> mRecognizedWords;
    /**
     * Transient, so it is absent after deserialization; getWordSuggMap rebuilds it from mWords on
     * demand.
     */
    private transient SimpleArrayMap<String, Word> mWordSuggMap;
    @SerializedName("ecf")
    private boolean mErrorCompensated;
    @SerializedName("ft")
    private String mRecognizedText;
    @SerializedName("ect")
    private String mErrorCompensatedText;
    @SerializedName("ecv")
    private String mErrorCompensatedValue;
    /**
     * Both relevance values are reset to 0 whenever the text is replaced through a
     * constructor-style update.
     */
    @SerializedName("rv")
    private int mRelevanceValue;
    @SerializedName("rrv")
    private int mReverseRelevanceValue;

    @SerializedName("sugg")
    private List<Suggestion> mSuggestions;

    @SerializedName("ecdt")
    private String mDigitalText;

    @SerializedName("err")
    private boolean mErrorFlag;
    /**
     * updateRecognitionResult sets 1 and clear sets 0; when it is 2, isEmpty also requires at
     * least one datagram instance.
     */
    @SerializedName("dlocId")
    private int mDataLocation;
    /**
     * Transient pair: default suggestions and whether they have been fetched are not written to
     * JSON, so they are lost after a Gson round trip.
     */
    private transient boolean mDefaultSuggestionsFetched;
    private transient List<Suggestion> mDefaultSuggestions;
    private transient int mFieldTypeId;
    @SerializedName("subdgid")
    private String mSubFieldDatagramId;
    @SerializedName("subecdref")
    private String mSubFieldDictionaryReferenceId;

    /**
     * The update paths and the text constructors set this to 2 through updateVersion or directly.
     */
    @SerializedName("ver")
    private int mVersion;
    @SerializedName("if")
    private String mInputFormat;
    @SerializedName("of")
    private String mOutputFormat;
    /**
     * clear sets 3, and hasDeleted treats 3 as the deleted state.
     */
    @SerializedName("laid")
    private int mLastActionId;
    @SerializedName("dgid")
    private String mDatagramId;
    @SerializedName("dbuid")
    private int mDbUniqueId;
    @SerializedName("dbpuid")
    private int mDbParentUniqueId;
    @SerializedName("dguid")
    private int mDatagramUniqueId;
    @SerializedName("hdbid")
    private String mHisDbUniqueId;
    @SerializedName("hpdbid")
    private String mHisDbParentUniqueId;
    @SerializedName("dgGroupId")
    private int mDgGroupId;
    @SerializedName("prn")
    private int mPresence;
    @SerializedName("aijson")
    private String mAdditionInfoJson;
    @SerializedName("dgInstances")
    private List<DatagramInstance> mDatagramInstances;

    /**
     * Transient; set to true by updateRecognitionResult and both updateFieldInstance overloads,
     * and copied by copyInstance.
     */
    private transient boolean mModified;
    @SerializedName("svr")
    private int mSeverity;
    @SerializedName("cmn")
    private String mComment;

    /**
     * Returns the recognizer word list (mRecognizedWords), not the Word suggestion list, which is
     * exposed through getErrorCompensatedWords; null until words are supplied.
     */
    @Nullable
    public List<RecognizedWord> getWords() {
        return mRecognizedWords;
    }

    /**
     * Indexes mWords by the lowercase form of each error-compensated word. Words that are null,
     * have no suggestion list or have an empty error-compensated word are skipped. With no words
     * the map is left untouched, possibly null. Existing entries are never removed, only missing
     * keys are added.
     */
    public void buildWordSuggMap() {
        if (mWords == null || mWords.isEmpty()) {
            return;
        }

        if (mWordSuggMap == null) {
            mWordSuggMap = new SimpleArrayMap<>();
        }

        for (Word word : mWords) {
            if (word == null || word.getSuggestions() == null) {
                continue;
            }
            String lowercaseWord = word.errorCompensatedWord;
            if (TextUtils.isEmpty(lowercaseWord)) {
                continue;
            }
            lowercaseWord = lowercaseWord.toLowerCase();
            // The first word wins on duplicates: for "Fever" then "fever", both map to "fever" and
            // only the first Word is stored.
            if (!mWordSuggMap.containsKey(lowercaseWord)) {
                mWordSuggMap.put(lowercaseWord, word);
            }
        }
    }

    /**
     * Rebuilds only when the map is null or empty, so a map that already has entries is returned
     * as it is even after mWords changes. Returns null when mWords is null or empty and no map was
     * ever created.
     */
    @Nullable
    public SimpleArrayMap<String, Word> getWordSuggMap() {
        if (mWordSuggMap == null || mWordSuggMap.isEmpty()) {
            buildWordSuggMap();
        }
        return mWordSuggMap;
    }

    /**
     * Gson uses this no-arg constructor when deserializing.
     */
    public RecognizedField() {
    }


    /**
     * Sets placement and dictionary ids only; all text fields stay null and the version stays 0,
     * since updateVersion is not called here.
     */
    public RecognizedField(int fieldId, String rowId, String datagramId, int datagramGroupId, RectF fieldPdfRect, String dictionaryReferenceId, int organId) {
        mFieldId = fieldId;
        mFieldRowId = rowId;
        mFieldPdfRect = fieldPdfRect;
        mDatagramId = datagramId;
        mDgGroupId = datagramGroupId;
        mDictionaryReferenceId = dictionaryReferenceId;
        mOrganId = organId;
    }

    /**
     * Seeds the recognized, digital, error-compensated text and error-compensated value from one
     * string and sets version 2; the short value is not set. With null words the word list stays
     * null. Otherwise the three lists must be parallel, or buildRecognizedWordList throws.
     */
    public RecognizedField(int fieldId, String rowId, String datagramId, int datagramGroupId, String dictionaryReferenceId, int organId, String recognizedText, RectF fieldPdfRect, List<String> words, List<RectF> wordsBounds, List<String[]> wordAlternatives) {
        mFieldId = fieldId;
        mFieldPdfRect = fieldPdfRect;
        mFieldRowId = rowId;
        mDatagramId = datagramId;
        mDgGroupId = datagramGroupId;
        mDictionaryReferenceId = dictionaryReferenceId;
        mOrganId = organId;
        mRecognizedText = recognizedText;
        mDigitalText = recognizedText;
        mErrorCompensatedText = recognizedText;
        mErrorCompensatedValue = recognizedText;
        mErrorCompensated = false;
        updateVersion();
        if (words == null) {
            return;
        }
        mRecognizedWords = new ArrayList<>(words.size());
        // Starts empty; because it is empty, the first getWordSuggMap call still rebuilds it from
        // mWords.
        mWordSuggMap = new SimpleArrayMap<>();
        buildRecognizedWordList(mRecognizedWords, words, wordsBounds, wordAlternatives);
    }


    /**
     * Each text variant is supplied separately, unlike the other text constructor, which copies
     * one string into all of them.
     */
    public RecognizedField(int fieldId, String rowId, String datagramId, int datagramGroupId, String dictionaryReferenceId, int organId, String recognizedText, String errorCompensatedText, String errorCompensatedValue, String digitalText, String shortValue, RectF fieldLocation) {
        mFieldId = fieldId;
        mFieldPdfRect = fieldLocation;
        mFieldRowId = rowId;
        mDatagramId = datagramId;
        mDgGroupId = datagramGroupId;
        mDictionaryReferenceId = dictionaryReferenceId;
        mOrganId = organId;
        mRecognizedText = recognizedText;
        mErrorCompensatedText = errorCompensatedText;
        mErrorCompensatedValue = errorCompensatedValue;
        mDigitalText = digitalText;
        mShortValue = shortValue;
        mErrorCompensated = false;
        updateVersion();
    }

    /**
     * Package-private re-recognition path. It overwrites every text variant with displayText and
     * resets the relevance values, error state and dictionary object. It sets the data location to
     * 1, records actionId, sets version 2 and marks the object modified before rebuilding the word
     * list.
     */
    void updateRecognitionResult(String displayText, List<String> words, List<RectF> wordsBounds, List<String[]> alternativeWords, int actionId) {
        mRecognizedText = displayText;
        mDigitalText = displayText;
        mErrorCompensatedText = displayText;
        mErrorCompensatedValue = displayText;
        mShortValue = displayText;
        mErrorCompensated = false;
        mRelevanceValue = 0;
        mReverseRelevanceValue = 0;
        mErrorFlag = false;
        mErrorMessage = "";
        mDictionaryObjectId = 0;
        mDictionaryObjectCode = 0;
        mDictionaryObjectPath = null;
        mDataLocation = 1;
        mLastActionId = actionId;
        mVersion = 2;
        mModified = true;

        // Lists are cleared in place, so any other holder of the same list object, such as a field
        // that received it through copyInstance, sees it emptied too.
        if (mSuggestions != null) {
            mSuggestions.clear();
        }
        if (mDatagramInstances != null) {
            mDatagramInstances.clear();
        }
        // Passing null words clears the existing recognized words instead of throwing.
        buildRecognizedWordList(mRecognizedWords, words, wordsBounds, alternativeWords);
    }

    public int getFieldId() {
        return mFieldId;
    }

    public String getFieldRowId() {
        return mFieldRowId;
    }

    public RectF getFieldPdfRect() {
        return mFieldPdfRect;
    }

    /**
     * Fills mRecognizedWords from three parallel lists; the first argument is not what gets
     * filled. Null words clear the current list. Otherwise wordsBounds and wordAlternatives must
     * be non-null and the same size as words.
     */
    private void buildRecognizedWordList(List<RecognizedWord> recognizedWords, List<String> words, List<RectF> wordsBounds, List<String[]> wordAlternatives) {
        if (words == null) {
            if (mRecognizedWords != null) {
                mRecognizedWords.clear();
            }
            return;
        }

        // Example: three words, three bounds and two alternative arrays throw
        // IllegalArgumentException before the current list is touched.
        if (wordsBounds.size() != words.size() || wordAlternatives.size() != words.size()) {
            throw new IllegalArgumentException(String.format("Parallel arrays of words, word bounds and word candidates must be of same size. %1$d,%2$d%3$d.", words.size(), wordsBounds.size(), wordAlternatives.size()));
        }

        // The existing list object is reused when present, so a list previously returned by
        // getWords changes contents instead of going stale.
        if (mRecognizedWords == null) {
            mRecognizedWords = new ArrayList<>(words.size());
        } else {
            mRecognizedWords.clear();
        }

        // ix advances even for null words, so nulls are dropped while later words keep their own
        // bounds and alternatives. For example, words [a, null, c] yield two entries, with c
        // paired with index 2.
        int ix = 0;
        for (String str : words) {
            RectF bounds = wordsBounds.get(ix);
            String[] alternative = wordAlternatives.get(ix);
            if (str != null) {
                RecognizedWord rw = new RecognizedWord(str, bounds, alternative);
                mRecognizedWords.add(rw);
            }
            ix++;
        }

    }

    public void setErrorCompensated(boolean errorCompensated) {
        mErrorCompensated = errorCompensated;
    }

    public boolean isErrorCompensated() {
        return mErrorCompensated;
    }

    public String getErrorCompensatedText() {
        return mErrorCompensatedText;
    }

    public void setErrorCompensatedText(String errorCompensatedText) {
        mErrorCompensatedText = errorCompensatedText;
    }

    /**
     * Prefers the error-compensated text only when the compensated flag is set and that text is
     * non-empty; otherwise it returns the recognized text. Example: flag false with compensated
     * "fever" and recognized "fevr" returns "fevr".
     */
    public String getDisplayText() {
        String bestMatch = null;
        if (mErrorCompensated) {
            if (mErrorCompensatedText != null && !mErrorCompensatedText.isEmpty()) {
                bestMatch = mErrorCompensatedText;
            } else {
                bestMatch = mRecognizedText;
            }
        } else {
            bestMatch = mRecognizedText;
        }
        return bestMatch;
    }

    /**
     * Ignores the compensated flag: a non-empty compensated text is returned even when the flag is
     * false, so it can differ from getDisplayText.
     */
    public String getErrorCompensatedDisplayText() {
        if (!TextUtils.isEmpty(mErrorCompensatedText)) {
            return mErrorCompensatedText;
        } else {
            return mRecognizedText;
        }
    }

    public List<Suggestion> getSuggestions() {
        return mSuggestions;
    }

    public void setSuggestions(List<Suggestion> suggestions) {
        mSuggestions = suggestions;
    }

    public int getRelevanceValue() {
        return mRelevanceValue;
    }

    public void setRelevanceValue(int relevanceValue) {
        mRelevanceValue = relevanceValue;
    }

    /**
     * True exactly when getDisplayText would pick the error-compensated text.
     */
    public boolean hasErrorCompensatedText() {
        if (mErrorCompensated) {
            if (mErrorCompensatedText != null && !mErrorCompensatedText.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public String getRecognizedText() {
        return mRecognizedText;
    }


    public int getDbUniqueId() {
        return mDbUniqueId;
    }

    public void setDbUniqueId(int dbUniqueId) {
        this.mDbUniqueId = dbUniqueId;
    }

    public int getDbParentUniqueId() {
        return mDbParentUniqueId;
    }

    public void setDbParentUniqueId(int dbParentUniqueId) {
        this.mDbParentUniqueId = dbParentUniqueId;
    }

    public String getDatagramId() {
        return mDatagramId;
    }

    public void setDatagramId(String mDatagramId) {
        this.mDatagramId = mDatagramId;
    }

    public String getErrorCompensatedValue() {
        return mErrorCompensatedValue;
    }

    public void setErrorCompensatedValue(String mErrorCompensatedValue) {
        this.mErrorCompensatedValue = mErrorCompensatedValue;
    }

    /**
     * Same effect as setWords; neither clears mWordSuggMap, which getWordSuggMap rebuilds only
     * when it is null or empty.
     */
    public void setErrorCompensatedWords(List<Word> mWords) {
        this.mWords = mWords;
    }

    public List<Word> getErrorCompensatedWords() {
        return mWords;
    }

    public void setRecognizedText(String mRecognizedText) {
        this.mRecognizedText = mRecognizedText;
    }

    /**
     * Blanks the codes, dictionary object and all text variants to empty strings rather than null,
     * and resets flags and relevance. It leaves version, modified state, words and suggestions as
     * they are. Datagram instances are emptied only when clearInstances is true, and hasDeleted
     * becomes true afterwards.
     */
    public void clear(boolean clearInstances) {
        mHISCode = "";
        mICD10Code = "";
        mLOINCCode = "";
        mSNOMEDCode = "";
        mStyle = "";
        mDataLocation = 0;
        mDictionaryObjectId = 0;
        mDictionaryObjectCode = 0;
        mDictionaryObjectPath = "";
        mRecognizedText = "";
        mErrorCompensatedText = "";
        mErrorCompensatedValue = "";
        mDigitalText = "";
        mShortValue = "";
        mErrorCompensated = false;
        mRelevanceValue = 0;
        mReverseRelevanceValue = 0;
        mErrorFlag = false;
        mErrorMessage = "";
        if (mDatagramInstances != null) {
            if (clearInstances) {
                mDatagramInstances.clear();
            }
        }
        mLastActionId = 3; // deleted

    }

    public String getOutputFormat() {
        return mOutputFormat;
    }

    public void setOutputFormat(String mOutputFormat) {
        this.mOutputFormat = mOutputFormat;
    }

    public int getReverseRelevanceValue() {
        return mReverseRelevanceValue;
    }

    public void setReverseRelevanceValue(int mReverseRelevanceValue) {
        this.mReverseRelevanceValue = mReverseRelevanceValue;
    }

    public String getDictionaryReferenceId() {
        return mDictionaryReferenceId;
    }

    public void setDictionaryReferenceId(String mDictionaryReferenceId) {
        this.mDictionaryReferenceId = mDictionaryReferenceId;
    }

    public String getDigitalText() {
        return mDigitalText;
    }

    public void setDigitalText(String mDigitalText) {
        this.mDigitalText = mDigitalText;
    }

    public String getShortValue() {
        return mShortValue;
    }

    public void setShortValue(String mShortValue) {
        this.mShortValue = mShortValue;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public void setErrorMessage(String mErrorMessage) {
        this.mErrorMessage = mErrorMessage;
    }

    public int getOrganId() {
        return mOrganId;
    }

    public void setOrganId(int mOrganId) {
        this.mOrganId = mOrganId;
    }

    public boolean getErrorFlag() {
        return mErrorFlag;
    }

    public void setErrorFlag(boolean mErrorFlag) {
        this.mErrorFlag = mErrorFlag;
    }

    public int getDataLocation() {
        return mDataLocation;
    }

    public void setDataLocation(int mDataLocation) {
        this.mDataLocation = mDataLocation;
    }

    public int getDictionaryObjectId() {
        return mDictionaryObjectId;
    }

    public void setDictionaryObjectId(int mDictionaryObjectId) {
        this.mDictionaryObjectId = mDictionaryObjectId;
    }

    public String getDictionaryObjectPath() {
        return mDictionaryObjectPath;
    }

    public void setDictionaryObjectPath(String mDictionaryObjectPath) {
        this.mDictionaryObjectPath = mDictionaryObjectPath;
    }


    public int getDictionaryObjectCode() {
        return mDictionaryObjectCode;
    }

    public void setDictionaryObjectCode(int mDictionaryObjectCode) {
        this.mDictionaryObjectCode = mDictionaryObjectCode;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int mVersion) {
        this.mVersion = mVersion;
    }


    /**
     * Marks the defaults as fetched even when the list is null or empty, which lets callers tell
     * "fetched, none found" apart from "never fetched".
     */
    public void setDefaultSuggestions(List<Suggestion> suggestions) {
        mDefaultSuggestions = suggestions;
        mDefaultSuggestionsFetched = true;
    }

    public List<Suggestion> getDefaultSuggestions() {
        return mDefaultSuggestions;
    }

    public boolean isDefaultSuggestionsFetched() {
        return mDefaultSuggestionsFetched;
    }


    /**
     * Case-insensitive search that checks fetched suggestions before defaults and returns the
     * first match. Entries that are null or have empty text are skipped. A null argument matches
     * nothing, because equalsIgnoreCase(null) is false.
     */
    @Nullable
    public Suggestion lookupSuggestion(String suggestionString) {

        if (mSuggestions != null && mSuggestions.size() > 0) {
            for (Suggestion suggestion : mSuggestions) {
                if (suggestion != null && !TextUtils.isEmpty(suggestion.suggestion)) {
                    if (suggestion.suggestion.equalsIgnoreCase(suggestionString)) {
                        return suggestion;
                    }
                }
            }
        }

        if (mDefaultSuggestions != null && mDefaultSuggestions.size() > 0) {
            for (Suggestion suggestion : mDefaultSuggestions) {
                if (suggestion != null && !TextUtils.isEmpty(suggestion.suggestion)) {
                    if (suggestion.suggestion.equalsIgnoreCase(suggestionString)) {
                        return suggestion;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Empties the Word list, fetched suggestions and recognized words in place; default
     * suggestions and the word map are not touched.
     */
    public void clearSuggestions() {
        if (mWords != null) {
            mWords.clear();
        }
        if (mSuggestions != null) {
            mSuggestions.clear();
        }
        if (mRecognizedWords != null) {
            mRecognizedWords.clear();
        }
    }


    public int getDatagramUniqueId() {
        return mDatagramUniqueId;
    }


    public String getInputFormat() {
        return mInputFormat;
    }

    public int getLastActionId() {
        return mLastActionId;
    }

    public void setFieldId(int mFieldId) {
        this.mFieldId = mFieldId;
    }

    public void setFieldPdfRect(RectF mFieldPdfRect) {
        this.mFieldPdfRect = mFieldPdfRect;
    }

    public void setRecognizedWords(List<RecognizedWord> mRecognizedWords) {
        this.mRecognizedWords = mRecognizedWords;
    }

    public void setFieldRowId(String mFieldRowId) {
        this.mFieldRowId = mFieldRowId;
    }

    public void setDatagramUniqueId(int mDatagramUniqueId) {
        this.mDatagramUniqueId = mDatagramUniqueId;
    }


    public void setInputFormat(String mInputFormat) {
        this.mInputFormat = mInputFormat;
    }

    public void setLastActionId(int mLastActionId) {
        this.mLastActionId = mLastActionId;
    }

    public void setWords(List<Word> mWords) {
        this.mWords = mWords;
    }

    public int getDataType() {
        return mDataType;
    }

    public void setDataType(int mDataType) {
        this.mDataType = mDataType;
    }

    public int getUnitId() {
        return mUnitId;
    }

    public void setUnitId(int mUnitId) {
        this.mUnitId = mUnitId;
    }

    public String getFormUrn() {
        return mFormUrn;
    }

    public void setFormUrn(String mFormUrn) {
        this.mFormUrn = mFormUrn;
    }

    public String getUuid() {
        return mUuid;
    }

    public void setUuid(String mUuid) {
        this.mUuid = mUuid;
    }

    public String getHISCode() {
        return mHISCode;
    }

    public void setHISCode(String mHISCode) {
        this.mHISCode = mHISCode;
    }

    public String getICD10Code() {
        return mICD10Code;
    }

    public void setICD10Code(String mICD10Code) {
        this.mICD10Code = mICD10Code;
    }

    public String getLOINCCode() {
        return mLOINCCode;
    }

    public void setLOINCCode(String mLOINCCode) {
        this.mLOINCCode = mLOINCCode;
    }

    public String getSNOMEDCode() {
        return mSNOMEDCode;
    }

    public void setSNOMEDCode(String mSNOMEDCode) {
        this.mSNOMEDCode = mSNOMEDCode;
    }

    public String getStyle() {
        return mStyle;
    }

    public void setStyle(String mStyle) {
        this.mStyle = mStyle;
    }


    public void setDefaultSuggestionsFetched(boolean mDefaultSuggestionsFetched) {
        this.mDefaultSuggestionsFetched = mDefaultSuggestionsFetched;
    }

    public void setWordSuggMap(SimpleArrayMap<String, Word> mWordSuggMap) {
        this.mWordSuggMap = mWordSuggMap;
    }

    public List<DatagramInstance> getDatagramInstances() {
        return mDatagramInstances;
    }

    public void setDatagramInstances(List<DatagramInstance> mDatagramInstances) {
        this.mDatagramInstances = mDatagramInstances;
    }

    /**
     * Clears in place, so a list shared through copyInstance or setDatagramInstances is emptied
     * for every holder.
     */
    public void clearDatagramInstances() {
        if (mDatagramInstances == null || mDatagramInstances.size() == 0) {
            return;
        }
        mDatagramInstances.clear();
    }


    public boolean emptyDatagramInstances() {
        return mDatagramInstances == null || mDatagramInstances.isEmpty();
    }

    /**
     * Looks only at the first instance: returns "" for no list, an empty list, a null first entry
     * or a deleted first entry, and otherwise returns its string value, which may itself be null.
     */
    public String getDatagramInstanceValue() {
        if (emptyDatagramInstances()) {
            return "";
        }
        DatagramInstance instance = mDatagramInstances.get(0);
        if (instance != null && !instance.isDeleted()) {
            return instance.stringValue;
        }
        return "";
    }

    @Nullable
    public DatagramInstance getDatagramInstance() {
        if (!emptyDatagramInstances()) {
            return mDatagramInstances.get(0);
        }
        return null;
    }

    /**
     * This two-argument overload matches by string value; the one-argument
     * getDatagramInstance(String) matches by datagram path instead.
     */
    public DatagramInstance getDatagramInstance(String stringValue, boolean includeDeletedInstance) {
        return getDatagramInstanceByValue(mDatagramInstances, stringValue, includeDeletedInstance);
    }

    /**
     * Deleted instances are excluded, and an empty objectValue returns false because the lookup
     * rejects empty values.
     */
    public boolean hasInstanceValue(String objectValue) {
        DatagramInstance matchedInstance = getDatagramInstance(objectValue, false);
        if (matchedInstance != null) {
            return true;
        }
        return false;
    }

    /**
     * Creates the list lazily and appends without any duplicate or null check.
     */
    public void addDatagramInstance(DatagramInstance instance) {
        if (mDatagramInstances == null) {
            mDatagramInstances = new ArrayList<>();
        }
        mDatagramInstances.add(instance);
    }

    /**
     * Removes at most one instance: the first whose value and display text both match, ignoring
     * case. Instances with a null value or null display text never match.
     */
    public void removeDatagramInstance(String objectValue, String objectDisplayText) {

        Iterator<DatagramInstance> iterator = mDatagramInstances.iterator();
        while (iterator.hasNext()) {
            DatagramInstance instance = iterator.next();
            if (instance != null) {
                if (instance.stringValue != null && instance.displayText != null && (instance.stringValue.equalsIgnoreCase(objectValue)) && (instance.displayText.equalsIgnoreCase(objectDisplayText))) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Recognized display text goes into the recognized, compensated text and compensated value
     * fields, while digitalText feeds both the digital and short values. The datagram instances,
     * dictionary object and codes are kept.
     */
    public void updateFieldInstance(String dictionaryReferenceId, int organId, RectF pdfRect, String recognizedDisplayText, String digitalText) {
        mFieldPdfRect = pdfRect;
        mDictionaryReferenceId = dictionaryReferenceId;
        mOrganId = organId;
        mRecognizedText = recognizedDisplayText;
        mErrorCompensatedText = recognizedDisplayText;
        mErrorCompensatedValue = recognizedDisplayText;
        mDigitalText = digitalText;
        mShortValue = digitalText;
        mErrorCompensated = false;
        mRelevanceValue = 0;
        mReverseRelevanceValue = 0;
        updateVersion();
        mModified = true;
    }


    /**
     * Same text handling as the shorter overload, and it also replaces the dictionary object, the
     * HIS, ICD-10, LOINC and SNOMED codes and the style.
     */
    public void updateFieldInstance(String dictionaryReferenceId, int organId, RectF pdfRect, int dictionaryObjectId, int dictionaryObjectCode, String dictionaryObjectPath, String HISCode, String style, String ICD10Code, String LOINCCode, String SNOMEDCode, String recognizedDisplayText, String digitalText) {
        mFieldPdfRect = pdfRect;
        mDictionaryReferenceId = dictionaryReferenceId;
        mOrganId = organId;
        mRecognizedText = recognizedDisplayText;
        mErrorCompensatedText = recognizedDisplayText;
        mErrorCompensatedValue = recognizedDisplayText;
        mDigitalText = digitalText;
        mShortValue = digitalText;
        mErrorCompensated = false;
        mRelevanceValue = 0;
        mReverseRelevanceValue = 0;
        mDictionaryObjectId = dictionaryObjectId;
        mDictionaryObjectCode = dictionaryObjectCode;
        mDictionaryObjectPath = dictionaryObjectPath;
        mHISCode = HISCode;
        mHISCode = HISCode;
        mICD10Code = ICD10Code;
        mLOINCCode = LOINCCode;
        mSNOMEDCode = SNOMEDCode;

        mStyle = style;
        updateVersion();
        mModified = true;
    }

    public void updateVersion() {
        mVersion = 2;
    }

    public void setModified(boolean mModified) {
        this.mModified = mModified;
    }

    /**
     * Does nothing unless the source has the same field id and row id. When it runs, the list and
     * map fields are copied by reference, so both objects share and mutate the same lists
     * afterwards. The PDF rect, group id, severity, presence, comment and sub-field ids are not
     * copied and keep this object's values.
     */
    public void copyInstance(RecognizedField srcRecognizedField) {
        if (srcRecognizedField.mFieldId != mFieldId) {
            return;
        }
        if (!srcRecognizedField.mFieldRowId.equals(mFieldRowId)) {
            return;
        }

        mDbUniqueId = srcRecognizedField.mDbUniqueId;
        mDbParentUniqueId = srcRecognizedField.mDbParentUniqueId;
        mDatagramId = srcRecognizedField.mDatagramId;
        mDatagramUniqueId = srcRecognizedField.mDatagramUniqueId;
        mInputFormat = srcRecognizedField.mInputFormat;
        mOutputFormat = srcRecognizedField.mOutputFormat;
        mDictionaryReferenceId = srcRecognizedField.mDictionaryReferenceId;
        mOrganId = srcRecognizedField.mOrganId;
        mDataType = srcRecognizedField.mDataType;
        mUnitId = srcRecognizedField.mUnitId;
        mFormUrn = srcRecognizedField.mFormUrn;
        mUuid = srcRecognizedField.mUuid;
        mHISCode = srcRecognizedField.mHISCode;
        mICD10Code = srcRecognizedField.mICD10Code;
        mLOINCCode = srcRecognizedField.mLOINCCode;
        mSNOMEDCode = srcRecognizedField.mSNOMEDCode;
        mStyle = srcRecognizedField.mStyle;
        mDataLocation = srcRecognizedField.mDataLocation;
        mDictionaryObjectId = srcRecognizedField.mDictionaryObjectId;
        mDictionaryObjectPath = srcRecognizedField.mDictionaryObjectPath;
        mDictionaryObjectCode = srcRecognizedField.mDictionaryObjectCode;
        mRecognizedText = srcRecognizedField.mRecognizedText;
        mErrorCompensatedText = srcRecognizedField.mErrorCompensatedText;
        mErrorCompensatedValue = srcRecognizedField.mErrorCompensatedValue;
        mDigitalText = srcRecognizedField.mDigitalText;
        mShortValue = srcRecognizedField.mShortValue;
        mErrorCompensated = srcRecognizedField.mErrorCompensated;
        mRelevanceValue = srcRecognizedField.mRelevanceValue;
        mReverseRelevanceValue = srcRecognizedField.mReverseRelevanceValue;
        mDatagramInstances = srcRecognizedField.mDatagramInstances;
        mLastActionId = srcRecognizedField.mLastActionId;
        mVersion = srcRecognizedField.mVersion;
        mRecognizedWords = srcRecognizedField.mRecognizedWords;
        mSuggestions = srcRecognizedField.mSuggestions;
        mWords = srcRecognizedField.mWords;
        mErrorFlag = srcRecognizedField.mErrorFlag;
        mErrorMessage = srcRecognizedField.mErrorMessage;
        mDefaultSuggestionsFetched = srcRecognizedField.mDefaultSuggestionsFetched;
        mDefaultSuggestions = srcRecognizedField.mDefaultSuggestions;
        mWordSuggMap = srcRecognizedField.mWordSuggMap;
        mModified = srcRecognizedField.mModified;
        mHisDbUniqueId = srcRecognizedField.mHisDbUniqueId;
        mHisDbParentUniqueId = srcRecognizedField.mHisDbParentUniqueId;
    }

    /**
     * Finds or creates the instance for the path and overwrites its string value; any other data
     * on an existing instance is kept.
     */
    @Nullable
    public DatagramInstance addDatagramInstance(String datagramPath, String value) {
        DatagramInstance instance = getOrCreateDatagramInstance(datagramPath);
        if (instance != null) {
            instance.stringValue = value;
        }
        return instance;

    }

    /**
     * An existing instance with the same path is reused even if it is deleted. Otherwise a new
     * instance with only dgPath set is appended, creating the list if needed.
     */
    @Nullable
    public DatagramInstance getOrCreateDatagramInstance(String dgpath) {
        DatagramInstance instance = getDatagramInstance(dgpath);
        if (instance != null) {
            return instance;
        }

        if (mDatagramInstances == null) {
            mDatagramInstances = new ArrayList<>();
        }
        instance = new DatagramInstance();
        instance.dgPath = dgpath;
        mDatagramInstances.add(instance);
        return instance;
    }

    /**
     * Returns the first instance whose non-empty value equals value ignoring case. Null entries
     * and entries with empty values are skipped, and deleted entries are skipped unless
     * includeDeleted is true. An empty search value returns null immediately.
     */
    @Nullable
    public static DatagramInstance getDatagramInstanceByValue(List<DatagramInstance> instances, String value, boolean includeDeleted) {

        if (TextUtils.isEmpty(value)) {
            return null;
        }

        if (instances == null || instances.size() == 0) {
            return null;
        }

        for (DatagramInstance instance : instances) {
            if (instance == null) {
                continue;
            }

            if (TextUtils.isEmpty(instance.stringValue)) {
                continue;
            }

            if (!includeDeleted) {
                if (instance.isDeleted()) {
                    continue;
                }
            }
            if (instance.stringValue.equalsIgnoreCase(value)) {
                return instance;
            }
        }
        return null;
    }

    /**
     * Instances whose dictionary object id is below 1 are skipped, so searching for 0 or a
     * negative id always returns null. Example: entries with ids 0 and 5, searching 5, return the
     * second entry unless it is deleted and includeDeleted is false.
     */
    @Nullable
    public static DatagramInstance getDatagramInstanceByDictionaryObjectId(List<DatagramInstance> instances, int dictObjectId, boolean includeDeleted) {


        if (instances == null || instances.size() == 0) {
            return null;
        }

        for (DatagramInstance instance : instances) {
            if (instance == null) {
                continue;
            }

            if (instance.dictionaryObjectUniqueId < 1) {
                continue;
            }

            if (!includeDeleted) {
                if (instance.isDeleted()) {
                    continue;
                }
            }

            if (instance.dictionaryObjectUniqueId == dictObjectId) {
                return instance;
            }
        }
        return null;
    }

    /**
     * Returns the first instance whose path equals datagramPath ignoring case. Deleted instances
     * are not filtered out, which is why getOrCreateDatagramInstance reuses them.
     */
    @Nullable
    public DatagramInstance getDatagramInstance(String datagramPath) {
        if (mDatagramInstances == null) {
            return null;
        }

        for (DatagramInstance instance : mDatagramInstances) {
            if (instance == null) {
                continue;
            }

            if (datagramPath.equalsIgnoreCase(instance.dgPath)) {
                return instance;
            }
        }
        return null;
    }

    public int getSeverity() {
        return mSeverity;
    }

    public void setSeverity(int severity) {
        mSeverity = severity;
    }

    public int getPresence() {
        return mPresence;
    }

    public void setPresence(int presence) {
        mPresence = presence;
    }

    public String getComment() {
        return mComment;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public String getHisDbUniqueId() {
        return mHisDbUniqueId;
    }

    public void setHisDbUniqueId(String hisDbUniqueId) {
        mHisDbUniqueId = hisDbUniqueId;
    }

    public String getHisDbParentUniqueId() {
        return mHisDbParentUniqueId;
    }

    public void setHisDbParentUniqueId(String hisDbParentUniqueId) {
        mHisDbParentUniqueId = hisDbParentUniqueId;
    }

    public int getDgGroupId() {
        return mDgGroupId;
    }

    public void setDgGroupId(int dgGroupId) {
        mDgGroupId = dgGroupId;
    }

    public String getSubFieldDictionaryReferenceId() {
        return mSubFieldDictionaryReferenceId;
    }

    public void setSubFieldDictionaryReferenceId(String subFieldDictionaryReferenceId) {
        this.mSubFieldDictionaryReferenceId = subFieldDictionaryReferenceId;
    }

    public String getSubFieldDatagramId() {
        return mSubFieldDatagramId;
    }

    public void setSubFieldDatagramId(String subFieldDatagramId) {
        this.mSubFieldDatagramId = subFieldDatagramId;
    }

    /**
     * 3 is the action id that clear writes.
     */
    public boolean hasDeleted() {
        return mLastActionId == 3;
    }


    /**
     * Empty recognized text always counts as empty. With a data location of 2 the field also needs
     * at least one datagram instance, so text "x" with location 2 and no instances is empty, while
     * the same text with location 1 is not.
     */
    public boolean isEmpty() {
        if (TextUtils.isEmpty(mRecognizedText)) {
            return true;
        }

        if (mDataLocation == 2) {
            if (mDatagramInstances == null || mDatagramInstances.isEmpty())
                return true;
        }

        return false;

    }
}
