package in.zalsavio.smartpen.recognition;

import android.graphics.RectF;

import com.google.gson.annotations.SerializedName;

import in.zalsavio.videocon.restclient.model.Suggestion;

import java.util.List;

/**
 * Holds one word of a field's text: the compensated and raw recognized forms, relevance scores,
 * suggestions and bounds, read and written by Gson under short keys. The transient fields are
 * runtime positions that are not serialized, and setWordSuggestion relies on mStartOffset to find
 * and shift the word.
 */
public class Word {

    @SerializedName("word")
    public String errorCompensatedWord;

    @SerializedName("rgw")
    public String recognizedWord;

    @SerializedName("rrv")
    public int reverseRelevanceValue;

    @SerializedName("rv")
    public int relevanceValue;

    @SerializedName("sugg")
    private List<Suggestion> mSuggestions;

    @SerializedName("id")
    public int uniqueId;

    @SerializedName("wb")
    public RectF wordBound;

    public transient int mIndex;

    public transient int mLength;

    public Word() {
    }

    /**
     * Copies only the serialized fields. The suggestion list and bound rectangle are shared with
     * the source, and mStartOffset restarts at -1.
     */
    public Word(Word word) {
        this.errorCompensatedWord = word.errorCompensatedWord;
        this.recognizedWord = word.recognizedWord;
        this.reverseRelevanceValue = word.reverseRelevanceValue;
        this.relevanceValue = word.relevanceValue;
        this.mSuggestions = word.mSuggestions;
        this.uniqueId = word.uniqueId;
        this.wordBound = word.wordBound;
    }

    /**
     * -1 marks an offset not yet located in the field's display text; setWordSuggestion refuses to
     * replace a word with a negative offset.
     */
    transient public int mStartOffset = -1;

    public List<Suggestion> getSuggestions() {
        return mSuggestions;
    }

    public void setSuggestions(List<Suggestion> suggestions) {
        this.mSuggestions = suggestions;
    }
}
