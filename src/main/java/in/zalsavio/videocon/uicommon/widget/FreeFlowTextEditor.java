/*
 * Draws a form field's recognized text, `displayText` of a `PdfFieldHolder`, onto a Canvas through
 * a StaticLayout, or puts it in a TextView. The path is: copy the text into a
 * SpannableStringBuilder, split it into words, match each word against the field's
 * `wordSuggestions`, colour it by relevance through `Util`, attach spans, lay it out and draw it
 * translated to the field's top-left corner. Spans made by `createClickableSpan` write the tapped
 * word's coordinates, text and position back into the same `PdfFieldHolder` and then call
 * `EventListener.onSelect`. `printErrorCompensatedText` reads `lastSelectedWordPos` back on its
 * next draw to highlight that word, so the holder is state shared between drawing and selection.
 */
package in.zalsavio.videocon.uicommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;

import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.Word;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.uicommon.Util;

import java.util.List;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

public class FreeFlowTextEditor {
    public static final String TAG = "FreeFlowTextEditor";

    /**
     * Called by a clickable word span when it is tapped, after the span has stored its position
     * data in `fieldHolder`.
     */
    public interface EventListener {
        void onSelect(final PdfFieldHolder fieldHolder, final int position);
    }

    /**
     * Builds a clickable span for a word whose text is not recorded; a tap stores the span's x/y
     * and `wordIndex` in the holder but always reports position 0 to the listener.
     */
    static FreeFlowTextSpan createClickableSpan(final PdfFieldHolder fieldHolder, final int wordIndex, final int wordColor,
                                                final EventListener eventListener) {
        return new FreeFlowTextSpan(wordIndex) {
            @Override
            public void onClick(View widget) {
                // With no listener a tap does nothing at all, so the holder's selection fields
                // stay as they were.
                if (eventListener != null) {
                    fieldHolder.mSuggX = getX();
                    fieldHolder.mSuggY = getY();
                    fieldHolder.lastSelectedWordPos = wordIndex;

                    eventListener.onSelect(fieldHolder, 0);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // A colour of 0 means no relevance colour, so the paint is left exactly as the
                // superclass set it.
                if (wordColor == 0) {
                    return;
                }
                ds.linkColor = wordColor;
                // Underlining is turned off here; `printErrorCompensatedText` adds an
                // `UnderlineSpan` itself only for uncertain words.
                ds.setUnderlineText(false);
            }
        };
    }

    /**
     * Same as the overload above, but also records the word text, and the listener receives
     * `wordIndex` as its position rather than 0.
     */
    static FreeFlowTextSpan createClickableSpan(final PdfFieldHolder fieldHolder, final int wordIndex, final String word,
                                                final int wordColor,
                                                final EventListener eventListener) {
        return new FreeFlowTextSpan(wordIndex, word) {
            @Override
            public void onClick(View widget) {
                if (eventListener != null) {
                    fieldHolder.mSuggX = getX();
                    fieldHolder.mSuggY = getY();
                    // Stored before `onSelect` so the listener can read the selected word and its
                    // index from the holder it is given.
                    fieldHolder.lastSelectedWord = word;
                    fieldHolder.lastSelectedWordPos = wordIndex;
                    eventListener.onSelect(fieldHolder, wordIndex);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                if (wordColor == 0) {
                    return;
                }
                ds.linkColor = wordColor;
                ds.setUnderlineText(false);
            }
        };
    }

    /**
     * Draws the recognized FreeFlow text on the canvas in italics, sized from the paint metrics.
     */
    public static
    StaticLayout printText(Context context, TextPaint textPaint, Canvas c, float xScale, float yScale,
                           final PdfFieldHolder fieldHolder, EventListener listener) {
        // The 10 px inset moves the text right of the field's left edge; without field bounds, the
        // holder's own coordinates are scaled into canvas space.
        float left = 0;
        float top = 0;
        if (fieldHolder.mFieldBounds != null) {
            left = fieldHolder.mFieldBounds.left + 10;
            top = fieldHolder.mFieldBounds.top;
        } else {
            left = fieldHolder.left * xScale + 10;
            top = fieldHolder.top * yScale;
        }
        String text = fieldHolder.displayText;
        SpannableStringBuilder text2 = new SpannableStringBuilder();
        text2.append(text);
        // Words are matched by exact text, so two suggestions with the same `errorCompensatedWord`
        // collapse to the last one put.
        SimpleArrayMap<String, Word> wordMap = new SimpleArrayMap<String, Word>();
        // The field's recognized words, by their text, so each word of displayText finds its own.
        if (fieldHolder.wordSuggestions != null) {
            for (Word w : fieldHolder.wordSuggestions) {
                if (w != null && w.errorCompensatedWord != null) wordMap.put(w.errorCompensatedWord, w);
            }
        }

        // Splitting on a run of whitespace gives an empty first token when the text starts with
        // whitespace; the check below skips it.
        String[] split = text.split("\\s+");
        int wordPos = 0;
        for (final String word1 : split) {
            if (TextUtils.isEmpty(word1)) {
                continue;
            }
            int wordLen = word1.length();
            // The search starts after the previous matched word, so repeated words get successive
            // occurrences; for "go to go" the tokens land at 0, 3 and 6.
            int wordStartOffset = text.indexOf(word1, wordPos);
            int wordEndOffset = wordStartOffset + wordLen;
            Word word = wordMap.get(word1);
            if (word == null) {
                // Words with no recognition entry stay as plain text and do not advance `wordPos`.
                continue;
            }
            int relevanceValue = word.relevanceValue;
            List<Suggestion> suggestions = word.getSuggestions();
            if (suggestions == null || suggestions.isEmpty()) {
                // A word with no suggestions has no alternative to offer, so it is treated as
                // fully relevant (100) for colouring.
                relevanceValue = 100;
            }
            ForegroundColorSpan foregroundColorSpan;
            UnderlineSpan underlineSpan;
            TextPaint textPaint1;

            int wordColor = Util.getFreeFlowTextWordRelevanceColor(context, relevanceValue);

            foregroundColorSpan = new ForegroundColorSpan(wordColor);
            underlineSpan = new UnderlineSpan();
            textPaint1 = new TextPaint();
            textPaint1.linkColor = wordColor;
            textPaint1.setColor(wordColor);

            // Every span here gets index 0, so a tap records position 0 regardless of which word
            // was tapped.
            text2.setSpan(createClickableSpan(fieldHolder, 0, word.errorCompensatedWord, wordColor, listener),
                    wordStartOffset, wordEndOffset, SPAN_EXCLUSIVE_EXCLUSIVE);

            text2.setSpan(underlineSpan, wordStartOffset, wordEndOffset, SPAN_EXCLUSIVE_EXCLUSIVE);
            text2.setSpan(foregroundColorSpan, wordStartOffset, wordEndOffset, SPAN_EXCLUSIVE_EXCLUSIVE);
            wordPos = wordEndOffset;
        }
        // Copies the paint so the italic typeface and new size below do not change the caller's
        // TextPaint.
        textPaint = new TextPaint(textPaint);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        // Ascent is negative, so this is the full line height; for example, an ascent of -28 and a
        // descent of 7 give 35, which becomes the new text size, enlarging the text.
        float height = -textPaint.ascent() + textPaint.descent();
        if (textPaint.getStyle() == Paint.Style.FILL_AND_STROKE ||
                textPaint.getStyle() == Paint.Style.STROKE) {
            height += textPaint.getStrokeWidth();
        }
        textPaint.setTextSize(height);
        Rect bounds = new Rect();

        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int textHeight = bounds.height();
        int textWidth = bounds.width();

        float textWidth2 = textPaint.measureText(text2.toString());

        // Lines wrap at the field width truncated to int, with normal alignment, no extra spacing
        // and font padding included.
        StaticLayout staticLayout = new StaticLayout(text2, textPaint,
                (int) fieldHolder.width(), Layout.Alignment.ALIGN_NORMAL, 1.0F,
                1.0F, true);
        int height1 = staticLayout.getHeight();
        int width1 = staticLayout.getWidth();

        // position and draw the text
        float x = left;
        float y = top;
        if (staticLayout != null) {
            // The translation is applied after save(), so restore() undoes it.
            c.save();
            c.translate(x, y);
            staticLayout.draw(c);
            c.restore();
        }
        return staticLayout;
    }

    /**
     * Draws the recognized FreeFlow text on the canvas at a fixed text size.
     */
    public static
    StaticLayout printText(Context context, TextPaint textPaint, Canvas c, final PdfFieldHolder fieldHolder,
                           float xScale, float yScale, EventListener listener) {
        // Overload told apart from the one above only by parameter order; the text gets no spans
        // and is drawn at a fixed size.
        float panelWidth = 0;
        float left = 0;
        float top = 0;
        if (fieldHolder.mFieldBounds != null) {
            left = fieldHolder.mFieldBounds.left + 10;
            top = fieldHolder.mFieldBounds.top;
            panelWidth = fieldHolder.getScreenRectWidth();
        } else {
            left = fieldHolder.left * xScale;
            float right = fieldHolder.right * xScale;
            top = fieldHolder.top * yScale;
            // The width is taken before the 10 px inset is added, so the layout keeps the full
            // field width while starting 10 px in.
            panelWidth = right - left;
            left += 10;
        }
        String text = fieldHolder.displayText;
        SpannableStringBuilder text2 = new SpannableStringBuilder();
        text2.append(text);
        int lastSelectedWordPos = fieldHolder.lastSelectedWordPos;

        String[] split = text.split("\\s+");
        for (final String word : split) {
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            int wordLen = word.length();
            int wordStartOffset = text.indexOf(word, 0);
        }
        // Unlike the first overload this sets the size on the caller's paint itself, so the caller
        // sees 36 afterwards.
        textPaint.setTextSize(36);
        StaticLayout staticLayout = null;

        // From API 23 the builder enables balanced line breaking and full hyphenation; older
        // versions get the constructor with the same alignment, spacing and padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder builder = StaticLayout.Builder
                    .obtain(text2, 0, text.length(), textPaint, (int) panelWidth);
            builder.setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED)
                    .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL)
                    .setIncludePad(true)
                    .setLineSpacing(1.0F, 1.0F);
            staticLayout = builder.build();
        } else {
            staticLayout = new StaticLayout(text2,
                    textPaint, (int) panelWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F,
                    1.0F, true
            );
        }
        // position and draw the text
        float x = left;
        float y = top;
        if (staticLayout != null) {
            c.save();
            c.translate(x, y);
            staticLayout.draw(c);
            c.restore();
        }
        return staticLayout;
    }

    /**
     * Draws the recognized FreeFlow text on the canvas, colouring each known word by its relevance,
     * underlining uncertain words and highlighting the last selected word.
     */
    public static
    StaticLayout printErrorCompensatedText(Context context, TextPaint textPaint, Canvas c,
                                           final PdfFieldHolder fieldHolder, float xScale, float yScale,
                                           final EventListener listener) {
        // Position and width are worked out as in the fixed-size `printText`.
        float panelWidth = 0;
        float left = 0;
        float top = 0;
        if (fieldHolder.mFieldBounds != null) {
            left = fieldHolder.mFieldBounds.left + 10;
            top = fieldHolder.mFieldBounds.top;
            panelWidth = fieldHolder.getScreenRectWidth();
        } else {
            left = fieldHolder.left * xScale;
            float right = fieldHolder.right * xScale;
            top = fieldHolder.top * yScale;
            panelWidth = right - left;
            left += 10;
        }
        String text = fieldHolder.displayText;
        SpannableStringBuilder text2 = new SpannableStringBuilder();
        text2.append(text);

        int lastSelectedWordPos = fieldHolder.lastSelectedWordPos;
        int wordLen, wordStartOffset, wordEndOffset, wordColor;
        Word word;
        ForegroundColorSpan foregroundColorSpan;
        UnderlineSpan underlineSpan;
        TextPaint textPaint1;
        // Keys are lower-cased so the lookup below, which lower-cases each token, ignores case
        // differences.
        SimpleArrayMap<String, Word> wordMap = new SimpleArrayMap<String,Word>();
        // The field's recognized words, keyed by their lower-case text as the lookup below asks.
        if (fieldHolder.wordSuggestions != null) {
            for (Word w : fieldHolder.wordSuggestions) {
                if (w != null && w.errorCompensatedWord != null) wordMap.put(w.errorCompensatedWord.toLowerCase(), w);
            }
        }

        int relevanceValue;
        // Punctuation is split off along with whitespace; for example, "Hi, there." gives the
        // tokens "Hi" and "there".
        String[] split = text.split("[\\s,.;?]+");
        int wordPos = 0;
        int wordPosCount = 0;
        for (String word1 : split) {
            try {
            if (TextUtils.isEmpty(word1)) {
                continue;
            }
            } catch (ClassCastException ex) {
                continue;
            }

            String word2 = null;
            try {
            word2 = word1.toLowerCase();
            word = wordMap.get(word2);
            if (word == null) {
                // When the lower-cased token has no match, both forms are trimmed by
                // `Util.trimSpecialCharacters` and looked up again; the trimmed original is what
                // gets searched for in the text.
                String trimmed = Util.trimSpecialCharacters(word2);
                word1 = Util.trimSpecialCharacters(word1);
                word2 = trimmed;
                word = wordMap.get(word2);
            }
            } catch (ClassCastException ex) {
                continue;
            }

            if (word == null || TextUtils.isEmpty(word.errorCompensatedWord)) {
                // Unmatched tokens still count, so `wordPosCount` is the index of the token among
                // all non-empty tokens; that same index is stored on tap and compared with
                // `lastSelectedWordPos`.
                wordPosCount++;
                continue;
            }
            try {
            wordLen = word2.length();
            // The search uses the original-case token, because the lower-cased form may not occur
            // in the text, and starts after the last placed word so duplicates map to later
            // occurrences.
            wordStartOffset = text.indexOf(word1, wordPos);
            // A token missing from the full text gets no spans, but it still counts as a position.
            if (wordStartOffset < 0) {
                Log.w(TAG, "word " + word2 + " is not in full text. Span start is -1");
                wordPosCount++;
                continue;
            }
            // The span length comes from the lower-cased form, and `wordPos` moves past this word
            // for the next search.
            wordPos = wordStartOffset + wordLen;
            wordEndOffset = wordPos;

            // The span range is recorded on the shared `Word` so other code can find where it sits
            // in `displayText`.
            word.mStartOffset = wordStartOffset;
            word.mLength = wordLen;

            relevanceValue = word.relevanceValue;
            List<Suggestion> suggestions = word.getSuggestions();
            // Words without suggestions are forced to 100, which also keeps them from being
            // underlined below.
            if (suggestions == null || suggestions.isEmpty()) {
                relevanceValue = 100;
            }

            wordColor = Util.getFreeFlowTextWordRelevanceColor(context, relevanceValue);
            foregroundColorSpan = new ForegroundColorSpan(wordColor);

            BackgroundColorSpan backgroundColorSpan = null;
            // Highlights only the token whose position equals the holder's last selected position;
            // the other words get a background span with colour 0.
            if (wordPosCount == lastSelectedWordPos) {
                backgroundColorSpan = new BackgroundColorSpan(ContextCompat.getColor(context,
                        R.color.colorTab));
            }
            else {
                backgroundColorSpan = new BackgroundColorSpan(0);
            }
            if (backgroundColorSpan != null) {
                text2.setSpan(backgroundColorSpan, wordStartOffset, wordEndOffset, SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            underlineSpan = new UnderlineSpan();
            textPaint1 = new TextPaint();
            textPaint1.linkColor = wordColor;
            textPaint1.setColor(wordColor);

            // The click stores this token position and its lower-cased text in the holder, so the
            // next call to this method highlights the tapped word.
            text2.setSpan(createClickableSpan(fieldHolder, wordPosCount, word2, wordColor, listener),
                    wordStartOffset, wordEndOffset, SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only words below full relevance (100) are underlined, marking them as uncertain.
            if (relevanceValue < 100) {
                text2.setSpan(underlineSpan, wordStartOffset, wordEndOffset, SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text2.setSpan(foregroundColorSpan, wordStartOffset, wordEndOffset, SPAN_EXCLUSIVE_EXCLUSIVE);
            wordPosCount++;
            } catch (ClassCastException ex) {
                // skip this word
            }
        } // for (String word1 : split)
        // Changes the caller's paint to size 36 before the layout is built.
        textPaint.setTextSize(36);
        StaticLayout staticLayout = null;

        // Same layout choice by API level as in `printText`.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder builder = StaticLayout.Builder
                    .obtain(text2, 0, text.length(), textPaint, (int) panelWidth);
            builder.setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED)
                    .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL)
                    .setIncludePad(true)
                    .setLineSpacing(1.0F, 1.0F);
            staticLayout = builder.build();
        } else {
            staticLayout = new StaticLayout(text2,
                     textPaint, (int) panelWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F,
                    1.0F, true
            );
        }
        // position and draw the text
        float x = left;
        float y = top;
        // `save()` and `restore()` keep the translation from affecting later drawing on the
        // canvas.
        if (staticLayout != null) {
            c.save();
            c.translate(x, y);
            staticLayout.draw(c);
            c.restore();
        }
        return staticLayout;
    }

    /**
     * Creates a label view holding the recognized FreeFlow text.
     */
    public static
    TextView printOnLabel(Context context, TextPaint textPaint, Canvas c, float xScale, float yScale,
                          final PdfFieldHolder fieldHolder, EventListener listener) {
        float left = 0;
        float top = 0;
        if (fieldHolder.mFieldBounds != null) {
            left = fieldHolder.mFieldBounds.left;
            top = fieldHolder.mFieldBounds.top;
        } else {
            left = fieldHolder.left;
            top = fieldHolder.top;
        }
        String text = fieldHolder.displayText;
        SpannableStringBuilder text2 = new SpannableStringBuilder();
        text2.append(text);
        int lastSelectedWordPos = fieldHolder.lastSelectedWordPos;

        String[] split = text.split("\\s+");
        for (final String word : split) {
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            int wordLen = word.length();
            int wordStartOffset = text.indexOf(word, 0);
        }
        // The TextView is only created and returned; the caller is responsible for placing it in a
        // layout.
        TextView textView = new TextView(context);
        // `setTextSize(float)` takes scaled pixels, so the label follows the user's font scale,
        // while the padding below is in raw pixels.
        textView.setTextSize(14);
        textView.setGravity(Gravity.START | Gravity.TOP);
        textView.setPadding(8, 8, 8, 8);

        // A `LinkMovementMethod` is needed for any `ClickableSpan` in the text to receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // `SPANNABLE` keeps the text's spans editable after it is set.
        textView.setText(text2, TextView.BufferType.SPANNABLE);

        return textView;
    }
}
