/*
 * Reflows text across an ordered list of form fields so that each field's text fits its on-screen
 * box. Passes walk the list with the mCurrentField cursor. The underflow pass pulls words from a
 * later field that has text back into the earlier one while they fit. The overflow pass pushes
 * words that no longer fit forward into the next field. calcAdjustLength measures fit by laying
 * text out word by word, adjustFieldText moves the text, and changed fields are saved through the
 * keyboard listener unless a Callback takes over. formatSingleField separately justifies
 * hard-broken lines inside one field.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.text.DynamicLayout;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import in.zalsavio.smartpen.base.PdfFieldHolder;

import java.util.List;

class AutoFormatHelper {
    static final String TAG = "AutoFormat";
    /**
     * Fields in flow order; null entries are skipped by the search methods, and the list itself is
     * only read here, while the holders in it are modified.
     */
    private final List<PdfFieldHolder> mFieldInstances;
    /**
     * Shared paint, restyled for the measured field by Util.setFieldStylingProperties in
     * calcAdjustLength; formatSingleField measures with whatever styling was applied last.
     */
    private final TextPaint mTextPaint;
    private final PdfFormKeyboardEditText.PdfFormKeyboardEditTextListener mKeyboardEditTextListener;
    private final Context mContext;
    private final DisplayMetrics mDisplayMetrics;

    /**
     * Direction codes for calcAdjustLength and adjustFieldText. DIR_SRC_DEST measures in the
     * source's own box and moves the unfitting tail forward; DIR_DEST_SRC measures after the
     * destination's text and moves the fitting head back.
     */
    static final int DIR_SRC_DEST = 1;
    static final int DIR_DEST_SRC = 2;

    /**
     * Cursor of the current pass; each loop iteration moves it to the destination index, and it
     * persists between calls, so format(Context) starts underflow wherever the previous pass
     * stopped.
     */
    private int mCurrentField = 0;

    /**
     * Lets a caller take over the move: with a callback, the helper reports the field pair and
     * character count instead of calling adjustFieldText. A non-zero return from onTextOverflow
     * also suppresses the listener saves; the value returned by onTextUnderflow is ignored.
     */
    public interface Callback {
        int onTextOverflow(PdfFieldHolder source, PdfFieldHolder next, int bytesRemoved);
        int onTextUnderflow(PdfFieldHolder source, PdfFieldHolder next, int bytesExtracted);
    }

    public AutoFormatHelper(List<PdfFieldHolder> fieldInstances, PdfFormKeyboardEditText.PdfFormKeyboardEditTextListener keyboardEditTextListener, Context context) {
        mFieldInstances = fieldInstances;
        mTextPaint = Util.createTextPaint(context.getResources());
        mKeyboardEditTextListener = keyboardEditTextListener;
        mContext = context;
        mDisplayMetrics = Util.getDisplayMetrics(context);
    }

    /**
     * Loop guard for both passes: needs at least two fields and a cursor still inside the list.
     */
    boolean hasFields() {
        return mFieldInstances != null && mFieldInstances.size() >= 2 && mCurrentField < mFieldInstances.size();
    }

    /**
     * Returns the index of the first non-null field at or after start; with requireText it also
     * skips fields whose displayText is null or empty. Returns -1 for a negative start or when
     * none is found.
     */
    int getFieldPosition(int start, boolean requireText) {
        if (start < 0) {
            return -1;
        }
        for (int i = start; i < mFieldInstances.size(); ++i) {
            PdfFieldHolder field = mFieldInstances.get(i);
            if (field != null && (!requireText || !TextUtils.isEmpty(field.displayText))) {
                return i;
            }
        }
        return -1;
    }

    int getFieldPositionWithText(int start) {
        return getFieldPosition(start, true);
    }

    void format(Context context) {
        combineTextUnderflow(null, context);
    }

    /**
     * Overflow must start again from the first field, because underflow leaves the cursor at the
     * last field it merged into.
     */
    void format(Callback callback, Context context) {
        combineTextUnderflow(callback, context);
        mCurrentField = 0;
        combineTextOverflow(callback, context);
    }

    /**
     * Writes text into dest and, when a source is given, carries over its word suggestions: dest
     * takes the source's object if it has none, else merges them. The spannable is rebuilt from
     * the new text whenever either field already had one, so it does not keep showing the old
     * text.
     */
    private void setPdfFieldHolderText(String text, PdfFieldHolder destPdfFieldHolder, PdfFieldHolder sourcePdfFieldHolder) {
        destPdfFieldHolder.displayText = text;

        if (sourcePdfFieldHolder != null && sourcePdfFieldHolder.wordSuggestions != null) {
            if (destPdfFieldHolder.wordSuggestions == null) {
                destPdfFieldHolder.wordSuggestions = sourcePdfFieldHolder.wordSuggestions;
            } else {
                destPdfFieldHolder.mergeWordSuggestions(sourcePdfFieldHolder.wordSuggestions);
            }
        }

        if (destPdfFieldHolder.displayTextSpannableBuilder != null || (sourcePdfFieldHolder != null && sourcePdfFieldHolder.displayTextSpannableBuilder != null)) {
            destPdfFieldHolder.displayTextSpannableBuilder = FreeFormTextWidget.buildFreeFormTextSpannableBuilder(mContext, destPdfFieldHolder.displayText, destPdfFieldHolder.wordSuggestions, null);
        }

    }

    /**
     * Returns how many characters of sourcePdfFieldHolder's text fit, cut at word ends. Words are
     * appended one at a time to a DynamicLayout, which reflows as its builder changes, and the
     * first word that brings the layout height up to the box height stops the count. With text "ab
     * cd ef", the candidate ends are 3, 6 and 8; if appending "ef" reaches the limit, the result
     * is 6. If everything fits, the result is the full length; empty text gives 0.
     */
    private int calcAdjustLength(PdfFieldHolder sourcePdfFieldHolder, PdfFieldHolder destPdfFieldHolder, int direction, Context context) {
        String startText = "";
        int linesMax = 0;
        int width = 0;
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

        if (direction == DIR_SRC_DEST) {
            // linesMax holds the box height in pixels, compared against the layout's pixel height
            // below.
            linesMax = (int) Math.floor(sourcePdfFieldHolder.getScreenRectHeight());
            width = (int) Math.floor(sourcePdfFieldHolder.getScreenRectWidth());
            Util.setFieldStylingProperties(sourcePdfFieldHolder, mTextPaint, mDisplayMetrics, context);
            // With DIR_SRC_DEST the text is measured in its own box behind one empty line, so it
            // must fit in the height left below that line.
            startText = System.lineSeparator();
        } else if (direction == DIR_DEST_SRC) {
            linesMax = (int) Math.floor(destPdfFieldHolder.getScreenRectHeight());
            width = (int) Math.floor(destPdfFieldHolder.getScreenRectWidth());
            Util.setFieldStylingProperties(destPdfFieldHolder, mTextPaint, mDisplayMetrics, context);
            String destText = (TextUtils.isEmpty(destPdfFieldHolder.displayText)) ? "" :  destPdfFieldHolder.displayText;
            // With DIR_DEST_SRC the words are laid out after the destination's existing text and a
            // line break, the same join adjustFieldText makes when it appends.
            startText = destText + System.lineSeparator();
        }

        SpannableStringBuilder keyboardFormTextBuilder = new SpannableStringBuilder(startText);
        DynamicLayout textLayout = new DynamicLayout(keyboardFormTextBuilder, mTextPaint, width, alignment, 1, 0, true );
        int startPosition = 0;
        int endPosition;

        while (true) {
            endPosition = extractWord(sourcePdfFieldHolder, startPosition);
            if (endPosition < 0) {
                break;
            }
            // to remove the NULL characters from the text
            keyboardFormTextBuilder.append(sourcePdfFieldHolder.displayText.substring(startPosition, endPosition).replace("\0", ""));
            // The layout has already reflowed for the appended word, so this height includes it.
            int height = textLayout.getHeight();
            if (height >= linesMax){
                // find adjust length
                keyboardFormTextBuilder.replace(keyboardFormTextBuilder.length() - (endPosition - startPosition), keyboardFormTextBuilder.length(), "");
                return startPosition;
            }
            startPosition = endPosition;
        }

        return startPosition;
    }

    /**
     * Returns the index just past the next whitespace character at or after startPosition, or the
     * text length if only non-whitespace text remains, or -1 when only NUL characters or nothing
     * remain. NUL characters are skipped and never count as text, and a whitespace character ends
     * the word even when it is the first one read.
     */
    private int extractWord(PdfFieldHolder sourcePdfFieldHolder, int startPosition) {
        boolean hasText = false;
        for (int i = startPosition; i < sourcePdfFieldHolder.displayText.length(); ++i) {
            char c = sourcePdfFieldHolder.displayText.charAt(i);
            if (c != '\0') {
                if (Character.isWhitespace(c)) {
                    return i + 1;
                }
                hasText = true;
            }
        }
        return (hasText) ? sourcePdfFieldHolder.displayText.length() : -1;
    }
    /**
     * Justifies the hard-broken lines of one field. A line ending in a newline that is not a
     * paragraph end, and is narrower than the field, is filled by pulling words up from the next
     * line via moveLineUp. After a move, the layout is rebuilt and the same line is checked again.
     * The edited text is then stored in displayText; an exception ends the pass before that store.
     */
    void formatSingleField(PdfFieldHolder pdfFieldHolder, Editable s) {
        try {
            final int width = (int) Math.floor(pdfFieldHolder.getScreenRectWidth());
            final Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
            StaticLayout textLayout = new StaticLayout(s, mTextPaint, width, alignment, 1, 0, false);
            CharSequence text = textLayout.getText();
            int lines = textLayout.getLineCount();
            int lineSpacing = 0; // average character width. Used in justifying text
            int i = 0;
            while (i < lines) {
                int lineEnd = textLayout.getLineEnd(i);
                int lineStart = textLayout.getLineStart(i);
                if (lineEnd > lineStart && text.charAt(lineEnd - 1) == '\n') {
                    if (!isParagraphEnd(text, lineStart, lineEnd - 1)) {
                        // Not the last line for this paragraph; see if it can be justified
                        int length = lineEnd - lineStart;
                        int lineLength = 0;
                        try {
                            lineLength = (int) Math.ceil(mTextPaint.measureText(text, lineStart, lineEnd));
                        }
                        catch (IndexOutOfBoundsException e) {
                            Log.d(TAG, "AF", e);
                        }
                        if (width > lineLength) {
                            lineSpacing = Math.max(lineSpacing, lineLength / length);
                            if (lineSpacing > 0) {
                                int lineDiff = width - lineLength;
                                // Number of average-width characters that fit in the free space:
                                // with width 300 and that line, 100 / 10 gives 10.
                                int gaps = lineDiff / lineSpacing;
                                int nextLine = i + 1;
                                if (gaps > 0 && nextLine < lines) {
                                    int nextLineEnd = textLayout.getLineEnd(nextLine);
                                    int nextLineStart = textLayout.getLineStart(nextLine);
                                    if (nextLineEnd >= nextLineStart) {
                                        int moveLength = moveLineUp(nextLineStart, nextLineEnd, gaps, lineEnd, s);
                                        if (moveLength > 0) {
                                            textLayout = new StaticLayout(s, mTextPaint, width, alignment, 1, 0, false);
                                            lines = textLayout.getLineCount();
                                            // re-check the same line after text was moved up
                                            continue;
                                        }
                                    }
                                }
                             }
                        }
                    }
                }
                ++i;
            }
            pdfFieldHolder.displayText = s.toString();
        }
        catch (Exception ex) {
        }
    }

    /**
     * True only if the last non-whitespace character, scanning back from endPosition to
     * startPosition, is a period; a range holding only whitespace gives false.
     */
    boolean isParagraphEnd(CharSequence text, int startPosition, int endPosition) {
        for (int position = endPosition; position >= startPosition; --position) {
            char c = text.charAt(position);
            if (c == '.') {
                return true;
            }
            if (!Character.isWhitespace(c)) {
                return false;
            }
        }
        return false;
    }

    /**
     * Joins the previous line with up to gaps characters of the next line: the previous line's
     * newline becomes a space, and a newline is inserted after the last whole word that fits. Next
     * line "alpha beta gamma" at 20 with gaps 8 gives end 29 inside "beta"; the scan finds the
     * space at 25, so wordBreak is 5, the newline goes in at 26 and only "alpha " moves up.
     * Returns moveLength, the gaps-limited count, not the characters moved.
     */
    int moveLineUp(int startPosition, int endPosition, int gaps, int previousLineEnd, Editable s) {
        int lineLength = endPosition - startPosition;
        int moveLength = lineLength;
        int end = endPosition;
        int wordBreak = -1;
        if (lineLength > gaps) {
            end = startPosition + gaps + 1;
            moveLength = gaps;
        }
        if (end < s.length() && !Character.isWhitespace(s.charAt(end))) {
            int j = end - 1;
            for (; j >= startPosition; j--) {
                char c = s.charAt(j);
                if (Character.isWhitespace(c)) {
                    wordBreak = j - startPosition;
                    break;
                }
            }
        }
        int breakLength = (wordBreak >= 0) ? wordBreak : moveLength;
        // Consecutive layout lines make previousLineEnd equal to startPosition, so this replaces
        // the newline that ended the previous line.
        s.replace(previousLineEnd -1, previousLineEnd, " ");
        previousLineEnd = previousLineEnd + breakLength + 1;
        // No newline is added when the break lands at or past end, as when the whole next line
        // fits or no word break was taken; the rest then joins the previous line and the layout
        // wraps it.
        if (previousLineEnd < end) {
            s.insert(previousLineEnd, "\n");
        }
        return moveLength;
    }

    /**
     * Pulls text backward. For each pair of fields with text, it measures how much of the later
     * field fits after the earlier one's text and moves that head up. Arguments go later-first, so
     * the later field is the source in calcAdjustLength and adjustFieldText. Without a callback,
     * both fields are saved through the listener.
     */
    void combineTextUnderflow(Callback callback, Context context) {
        int sourceIndex;
        int destIndex;
        while (hasFields()) {
            if ((sourceIndex = getFieldPositionWithText(mCurrentField)) < 0) {
                break;
            }

            if ((destIndex = getFieldPositionWithText(sourceIndex + 1)) < 0) {
                break;
            }
            PdfFieldHolder sourcePdfFieldHolder = mFieldInstances.get(sourceIndex);
            PdfFieldHolder destPdfFieldHolder = mFieldInstances.get(destIndex);
            int bytesExtracted = calcAdjustLength(destPdfFieldHolder, sourcePdfFieldHolder, DIR_DEST_SRC, context);
            if (bytesExtracted > 0) {
                if (callback == null) {
                    adjustFieldText(destPdfFieldHolder, sourcePdfFieldHolder, bytesExtracted, DIR_DEST_SRC);
                    if (mKeyboardEditTextListener != null) {
                        mKeyboardEditTextListener.onSaveAndMoveToNext(1, sourcePdfFieldHolder.page, sourcePdfFieldHolder.pageId, sourcePdfFieldHolder, sourcePdfFieldHolder.displayText, false, false);
                        mKeyboardEditTextListener.onSaveAndMoveToNext(1, destPdfFieldHolder.page, destPdfFieldHolder.pageId, destPdfFieldHolder, destPdfFieldHolder.displayText, false, false);
                    }
                } else {
                    callback.onTextUnderflow(destPdfFieldHolder, sourcePdfFieldHolder, bytesExtracted);
                }
            }
            // Moving to the later field lets it receive text in turn from the next field that has
            // text.
            mCurrentField = destIndex;
        }
    }

    /**
     * Pushes text forward: what does not fit a field's own box is prepended to the next non-null
     * field, which may be empty. Saves go out whenever the fitting count is above zero, including
     * when all the text fits and nothing moves.
     */
    void combineTextOverflow(Callback callback, Context context) {
        int sourceIndex;
        int destIndex;
        while (hasFields()) {
            if ((sourceIndex = getFieldPositionWithText(mCurrentField)) < 0) {
                break;
            }

            if ((destIndex = getFieldPosition(sourceIndex + 1, false)) < 0) {
                break;
            }
            PdfFieldHolder sourcePdfFieldHolder = mFieldInstances.get(sourceIndex);
            PdfFieldHolder destPdfFieldHolder = mFieldInstances.get(destIndex);
            int bytesRemoved = calcAdjustLength(sourcePdfFieldHolder, destPdfFieldHolder, DIR_SRC_DEST, context);
            if (bytesRemoved > 0) {
                boolean skip = false;
                if (callback == null) {
                    adjustFieldText(sourcePdfFieldHolder, destPdfFieldHolder, bytesRemoved, DIR_SRC_DEST);
                } else {
                    if (callback.onTextOverflow(sourcePdfFieldHolder, destPdfFieldHolder, bytesRemoved) != 0) {
                        skip = true;
                    }
                }
                if (mKeyboardEditTextListener != null && !skip) {
                    mKeyboardEditTextListener.onSaveAndMoveToNext(1, sourcePdfFieldHolder.page, sourcePdfFieldHolder.pageId, sourcePdfFieldHolder, sourcePdfFieldHolder.displayText, false, false);
                    mKeyboardEditTextListener.onSaveAndMoveToNext(1, destPdfFieldHolder.page, destPdfFieldHolder.pageId, destPdfFieldHolder, destPdfFieldHolder.displayText, false, false);
                }
            }
            // Text just pushed into the destination is checked against that field's box on the
            // next iteration.
            mCurrentField = destIndex;
        }
    }

    /**
     * Splits src's displayText at bytesExtracted. With DIR_DEST_SRC the head is appended to dest's
     * text on a new line and the tail stays in src; with DIR_SRC_DEST the tail is placed before
     * dest's text and the head stays. Counts below 1 change nothing.
     */
    void adjustFieldText(PdfFieldHolder src, PdfFieldHolder dest, int bytesExtracted, int direction) {
        if (bytesExtracted < 1) {
            return;
        }
        if (direction == DIR_DEST_SRC) {
            String head = src.displayText.substring(0, bytesExtracted);
            // Reads src's text before it is cut below, so dest must be set first.
            setPdfFieldHolderText(TextUtils.isEmpty(dest.displayText) ? head : dest.displayText + System.lineSeparator() + head, dest, src);
            int start = Math.min(src.displayText.length(), bytesExtracted);
            setPdfFieldHolderText(src.displayText.substring(start), src, null);
        } else if (direction == DIR_SRC_DEST) {
            int start = Math.min(src.displayText.length(), bytesExtracted);
            String tail = src.displayText.substring(start);
            // A blank tail leaves both fields untouched.
            if (TextUtils.getTrimmedLength(tail) == 0) {
                return;
            }
            setPdfFieldHolderText(TextUtils.isEmpty(dest.displayText) ? tail : tail + System.lineSeparator() + dest.displayText, dest, null);

            // The head stays in src, which here takes on dest's word suggestions.
            setPdfFieldHolderText(src.displayText.substring(0, bytesExtracted), src, dest);
        }
    }
}
