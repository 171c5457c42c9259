package in.zalsavio.smartpen.recognition;

import android.graphics.RectF;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one recognized word with its bounds in PDF coordinates and the alternative candidate
 * strings, under short Gson keys; the no-argument constructor lets Gson build it and leaves all
 * fields null.
 */
public class RecognizedWord {

    @SerializedName("w")
    private String mWord;

    @SerializedName("wb")
    private RectF mWordPdfBounds;

    @SerializedName("wc")
    private String[] mCandidates;

    public RecognizedWord() {
    }

    /**
     * Stores the given bounds and array as they are, so later changes made through those
     * references show here.
     */
    RecognizedWord(String word, RectF wordPdfBounds, String[] suggestions) {
        this.mWord = word;
        this.mWordPdfBounds = wordPdfBounds;
        this.mCandidates = suggestions;
    }

    public String getWord() {
        return mWord;
    }

    public RectF getWordPdfBounds() {
        return mWordPdfBounds;
    }

    public String[] getCandidates() {
        return mCandidates;
    }

    public void setWord(String selectedField) {
        mWord = selectedField;
    }

    public void setWordPdfBounds(RectF wordPdfBounds) {
        mWordPdfBounds = wordPdfBounds;
    }

    public void setCandidates(String[] suggestions) {
        mCandidates = suggestions;
    }


}
