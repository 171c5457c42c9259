/*
 * Turns a field's text into a SpannableStringBuilder in which each recognized word is a colored,
 * clickable span whose tap reports the word's uniqueId to an EventListener. Words are searched in
 * list order, each search starting after the previous match. Each word's mStartOffset is written
 * back, which the suggestions keyboard uses to place the cursor and to replace words.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import in.zalsavio.smart_pen_writing.uicommon.widget.FreeFlowTextSpan;
import in.zalsavio.smartpen.recognition.Word;

import java.util.List;

public class FreeFormTextWidget {
    public static final String TAG = "FreeFormTextWidget";

    /**
     * onClick passes getIndex() to the listener if one is set. A linkColor of 0 keeps the default
     * link drawing; any other color is applied and the underline is removed.
     */
    private static FreeFlowTextSpan createClickableSpan(final int index,
                                                         final int linkColor,
                                                         final EventListener eventListener) {
        return new FreeFlowTextSpan(index) {
            @Override
            public void onClick(View widget) {
                if(eventListener != null) {
                    eventListener.onSelect(getIndex());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                if(linkColor == 0) return;
                ds.linkColor = linkColor;
                ds.setUnderlineText(false);
            }
        };
    }

    /**
     * Returns null for empty text and unstyled text when there are no words. Words must be in text
     * order, for example "to be to" with ["to", "to"] gives spans at 0–2 and 6–8.
     */
    static SpannableStringBuilder buildFreeFormTextSpannableBuilder(Context context,
                                                                    String text,
                                                                    List<Word> suggestionList,
                                                                    EventListener eventListener) {

        if(TextUtils.isEmpty(text)) {
            return null;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(text);
        if(suggestionList == null || suggestionList.size() == 0) {
            return spannableStringBuilder;
        }

        int searchIndex = 0;
        for (Word word : suggestionList) {
            if(word == null || TextUtils.isEmpty(word.errorCompensatedWord)) {
                continue;
            }

            // A word that is not found gets offset -1, is logged and skipped, and does not move
            // searchIndex forward.
            int start = text.indexOf(word.errorCompensatedWord, searchIndex);
            word.mStartOffset = start;
            if(start < 0) {
                Log.e(TAG, "word " + word.errorCompensatedWord + " is not in full text. Span start is -1");
                continue;
            }
            int end = start + word.errorCompensatedWord.length();
            searchIndex = end;
            int relevanceColorRes = Util.getRelevanceColor(word.relevanceValue, context);
            spannableStringBuilder.setSpan(createClickableSpan(
                            word.uniqueId, relevanceColorRes, eventListener), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The same relevance color is also set as the text color, so the word shows in that
            // color even where the clickable span's link color is not used.
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(relevanceColorRes),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    public interface EventListener {
        void onSelect(int index);
    }
}
