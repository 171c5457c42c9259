/*
 * Captures stylus strokes on a freehand canvas and feeds them to a background handwriting
 * recognizer. It turns the recognized words into a spannable text whose spans are the recognizer's
 * Word objects. Pen-up adds the stroke to the current recognition field and restarts a one-second
 * idle timer, or in realtime mode only arms recognition. The recognizer callback rebuilds the text
 * and reports it through Callback. endWriting archives finished texts so a later erase stroke can
 * hit-test their word boxes, remove the words and wipe the matching ink. Strokes given to
 * addStrokes are replayed once the view has a size.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.collection.SimpleArrayMap;

import in.zalsavio.handwriting.recognition.base.JiixDefinitions;
import in.zalsavio.smart_pen_writing.uicommon.widget.HoverCursorHelper;
import in.zalsavio.smartpen.base.FreehandView;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.smartpen.stylus.StylusRawPoint;
import in.zalsavio.smartpen.stylus.StylusStroke;
import in.zalsavio.videocon.restclient.util.Log;

import java.util.ArrayList;
import java.util.List;

public class InlineWritingView extends FreehandView {
    static final String TAG = "InlineWritingView";
    static final int FIELD_ID_UNKNOWN = -1;
    static final String PAGE_ID_UNKNOWN = "-1";
    static final String FIELD_KEY_UNKNOWN = "-1/-1";
    static final String ROW_ID_WIDGET = "-1";
    static final int AUTO_FORMAT_LINE_BREAK_PERCENTAGE = 90;

    /**
     * Receives results: onRecognition gets the rebuilt text, which is the same builder reused
     * across results until clear or endWriting; onErase is called once per word removed by an
     * erase stroke; onPenButtonErase is called when the stylus button switches to erasing.
     */
    public interface Callback {
        void onErase(RectF eraseBounds, Object word, String eraseText);

        void onPenButtonErase();

        void onRecognition(Spannable recognizedText);
    }

    private static final int RECOGNITION_DELAY_MILLIS = 1000;
    protected Callback mCallback;
    private HoverCursorHelper mHoverCursor;
    /**
     * Text built by the latest recognition of the current field. The same builder is emptied and
     * refilled on each result and handed to the callback, so holders of it see later changes until
     * endWriting moves it into mRecognitionSpans.
     */
    private SpannableStringBuilder mLastRecognitionSpan;
    private CountDownTimer mRecognitionTimer;
    private BackgroundStrokeRecognizer mRecognizer;
    private float mSavedStrokesHeight;
    /**
     * Number of saved strokes placed at the front of mStrokes by prepareErase; indexes below it
     * hold strokes from the caller's list.
     */
    private int mSavedStrokesSize;
    private float mSavedStrokesWidth;
    protected StylusStroke mStroke;
    /**
     * Wall-clock time of the last timer start, zero when stopped; the timer's finish compares
     * against it.
     */
    private long mTimerStartedAt = 0;
    final List<StylusStroke> mStrokes = new ArrayList<>();
    private boolean mRealtime = false;
    private boolean mStrokeBegin = true;
    /**
     * Candidate lists keyed by lower-cased word label, so lookups ignore case; a later word with
     * the same label replaces the earlier entry.
     */
    private final SimpleArrayMap<String, String[]> mWordToSuggestionCandidates = new SimpleArrayMap<>();
    /**
     * Strokes given to addStrokes; drawn on the first size change and moved to the front of
     * mStrokes by prepareErase, after which this is null.
     */
    private List<StylusStroke> mSavedStrokes = null;
    private float mExtendByPercent = 0.0f;
    private float mInitiateExtendPercent = 0.0f;
    /**
     * Y position in pixels that a stroke must reach to grow the canvas; zero until the first
     * extendArea computes it from the bitmap height.
     */
    private int mNextExtendPos = 0;
    private boolean mSavedStrokesDrawn = false;
    private boolean mStrokesErased = false;
    private boolean mResetEraseMode = false;
    /**
     * Set when a result is wanted (timer finish or realtime pen-up) and cleared by the first
     * callback that follows, so at most one result is handled per request.
     */
    private boolean mRecognize = false;
    private boolean mAutoFormatLineBreaks = false;
    private float mAutoFormatLineBreakOffset;
    /**
     * Archived recognition texts whose Word spans eraseText hit-tests.
     */
    private final List<Spannable> mRecognitionSpans = new ArrayList<>();
    private final BackgroundStrokeRecognizer.Callback mRecognizerCallback = new BackgroundStrokeRecognizer.Callback() {
        @Override
        public void onRecognitionComplete(int recognitionLevel, String pageId, int fieldId, String rowId, String dgId, int dgGroupId, String ecDictionaryId, int organId, long strokeUpdatedAt, JiixDefinitions.Result result) {
            boolean haveWords = false;
            if (!InlineWritingView.this.mRecognize) {
                return;
            }
            InlineWritingView.this.mRecognize = false;
            if (result == null || result.words == null) {
                return;
            }
            if (InlineWritingView.this.mLastRecognitionSpan == null) {
                InlineWritingView.this.mLastRecognitionSpan = new SpannableStringBuilder();
                // Index 0 holds a null placeholder; words start at index 1
                InlineWritingView.this.mLastRecognitionSpan.insert(0, Character.toString((char) 0));
            }
            // The break offset is computed once, on the first result that arrives after the view
            // has a width. It is 90% of the width converted to millimetres: a width of 1080 px
            // gives (1080 / 100) * 90 = 900 px before conversion, and the integer division drops
            // any remainder.
            if (InlineWritingView.this.mAutoFormatLineBreaks && InlineWritingView.this.mAutoFormatLineBreakOffset == 0.0f) {
                int measuredWidth = InlineWritingView.this.getWidth();
                if (measuredWidth > 0) {
                    int width = (measuredWidth / 100) * 90;
                    InlineWritingView.this.mAutoFormatLineBreakOffset = in.zalsavio.smartpen.util.Util.pixelToMM(width, InlineWritingView.this.getContext());
                }
            }
            float wordEndX = 0.0f;
            int wordBeginPosition = 1;
            // Each result replaces the previous text instead of appending to it: only the
            // placeholder at index 0 survives, and all old spans are dropped.
            InlineWritingView.this.mLastRecognitionSpan.delete(1, InlineWritingView.this.mLastRecognitionSpan.length());
            InlineWritingView.this.mLastRecognitionSpan.clearSpans();
            for (JiixDefinitions.Word word : result.words) {
                if (word != null) {
                    String text = word.getLabel();
                    if (!(text == null || text.length() == 0)) {
                        int wordEndPosition = text.length() + wordBeginPosition;
                        InlineWritingView.this.mWordToSuggestionCandidates.put(text.toLowerCase(), word.candidates);
                        // Keep a line break only when auto-formatting and the previous word ended before the break offset
                        if (text.equalsIgnoreCase(System.lineSeparator()) && (!InlineWritingView.this.mAutoFormatLineBreaks || InlineWritingView.this.mAutoFormatLineBreakOffset <= 0.0f || wordEndX >= InlineWritingView.this.mAutoFormatLineBreakOffset)) {
                            text = " ";
                        }
                        InlineWritingView.this.mLastRecognitionSpan.insert(wordBeginPosition, text);
                        // The Word itself is attached as the span, which lets eraseText find it
                        // later by its bounding box.
                        InlineWritingView.this.mLastRecognitionSpan.setSpan(word, wordBeginPosition, wordEndPosition, 33);
                        wordBeginPosition += text.length();
                        // Remember where this word ended, in the same millimetre units as the
                        // offset, for the next line-break decision. With an offset of 120, a word
                        // ending at 130 turns a following break into a space, while one ending at
                        // 60 keeps the break.
                        if (InlineWritingView.this.mAutoFormatLineBreaks && InlineWritingView.this.mAutoFormatLineBreakOffset > 0.0f && word.boundingBox != null) {
                            wordEndX = word.boundingBox.x + word.boundingBox.width;
                        }
                        haveWords = true;
                    }
                }
            }
            // Nothing is reported when every word was null or had an empty label, so the callback
            // never receives a placeholder-only text.
            if (!haveWords) {
                return;
            }
            if (InlineWritingView.this.mCallback != null) {
                InlineWritingView.this.mCallback.onRecognition(InlineWritingView.this.mLastRecognitionSpan);
            }
        }
    };

    public InlineWritingView(Context context) {
        super(context);
        initFreehandView();
    }

    public InlineWritingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFreehandView();
    }

    public InlineWritingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFreehandView();
    }

    /**
     * Sets up stylus-only input with gestures off; the hover cursor is drawn in onDraw and enabled
     * only in erase mode.
     */
    void initFreehandView() {
        setGestureEnabled(false);
        setStylusInput(true);
        this.mHoverCursor = new HoverCursorHelper(this);
        setMinStrokeWidth(3);
    }

    @Override
    protected void onTouchStart(float x, float y, float force, long downTime, long eventTime) {
        super.onTouchStart(x, y, force, downTime, eventTime);
        // A new stroke cancels the pending idle recognition, so recognition waits until the pen
        // has been idle for a full second after the last pen-up.
        stopRecognitionTimer();
        this.mStroke = new StylusStroke();
        this.mStroke.reset();
        this.mStroke.addFirstPoint(downTime, x, y, force, eventTime);
    }

    @Override
    protected void onTouchMove(float x, float y, float force, long eventTime) {
        super.onTouchMove(x, y, force, eventTime);
        // Moves with no preceding start, or after pen-up has nulled the stroke, are ignored.
        if (this.mStroke == null) {
            return;
        }
        this.mStroke.addPoint(x, y, force, eventTime);
    }

    @Override
    protected void onTouchEnd() {
        if (this.mStroke == null) {
            return;
        }
        // In erase mode the stroke acts only as an eraser: it is not recognized or kept, and the
        // base pen-up is not called.
        if (this.mEraseMode != 0) {
            Log.i(TAG, "PenUp: Enter erase mode [" + this.mEraseMode + "]");
            eraseText();
        } else {
            // The first stroke in the view, or the first after endWriting, opens a new recognizer
            // field; later strokes are added to it. This must run before the stroke is added to
            // mStrokes, or the size check could never be zero.
            onStrokeEnd(this.mStrokes.size() == 0 || this.mStrokeBegin, this.mStroke);
            if (!this.mRealtime) {
                startRecognitionTimer();
            } else {
                this.mRecognize = true;
            }
            this.mStrokes.add(this.mStroke);
            this.mStrokeBegin = false;
            // extendArea reads mStroke, so it has to run before the stroke reference is dropped
            // below.
            extendArea();
            super.onTouchEnd();
        }
        this.mStroke = null;
        // Undo the temporary erase mode that the stylus button set, once the erasing stroke is
        // finished.
        if (this.mResetEraseMode) {
            setEraseMode(0);
            this.mResetEraseMode = false;
        }
    }

    /**
     * Does nothing without a recognizer. Every stroke uses the same unknown page id and field key,
     * so the view feeds a single field at a time.
     */
    void onStrokeEnd(boolean beginField, StylusStroke stroke) {
        BackgroundStrokeRecognizer recognizer = this.mRecognizer;
        if (recognizer == null) {
            return;
        }
        if (beginField) {
            recognizer.beginField(PAGE_ID_UNKNOWN, FIELD_KEY_UNKNOWN, stroke.getPoints(), stroke.getPointsSize(), 2, stroke.getStartTime(), stroke.getEndTime());
        } else {
            recognizer.accumulateStroke(PAGE_ID_UNKNOWN, FIELD_KEY_UNKNOWN, stroke.getPoints(), stroke.getPointsSize(), 2, stroke.getStartTime(), stroke.getEndTime());
        }
    }

    /**
     * The timer object is created once and restarted on each call; exceptions are logged rather
     * than thrown out of pen-up.
     */
    void startRecognitionTimer() {
        this.mTimerStartedAt = System.currentTimeMillis();
        try {
            createRecognitionTimer();
            this.mRecognitionTimer.start();
        } catch (Exception e) {
            android.util.Log.e(TAG, "startRecogTimer", e);
        }
    }

    void stopRecognitionTimer() {
        this.mTimerStartedAt = 0L;
        try {
            if (this.mRecognitionTimer != null) {
                this.mRecognitionTimer.cancel();
            }
        } catch (Exception e) {
        }
    }

    void createRecognitionTimer() {
        if (this.mRecognitionTimer != null) {
            return;
        }
        // onFinish fires after 1000 ms; the 500 ms ticks do nothing.
        this.mRecognitionTimer = new CountDownTimer(1000L, 500L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                try {
                    // Skip if the timer was restarted less than a second ago
                    if (System.currentTimeMillis() - InlineWritingView.this.mTimerStartedAt < 1000) {
                        return;
                    }
                    if (InlineWritingView.this.mRecognizer != null) {
                        // The callback is armed before the field is ended, so the result it
                        // delivers is accepted.
                        InlineWritingView.this.mRecognize = true;
                        InlineWritingView.this.mRecognizer.endField(InlineWritingView.PAGE_ID_UNKNOWN, InlineWritingView.FIELD_KEY_UNKNOWN, InlineWritingView.this.mRecognizerCallback);
                    }
                } catch (Exception e) {
                    android.util.Log.e(InlineWritingView.TAG, "Call recognizer : " + e);
                    e.printStackTrace();
                }
            }
        };
    }

    public void setRecognizer(BackgroundStrokeRecognizer recognizer) {
        this.mRecognizer = recognizer;
    }

    /**
     * Drops strokes and cancels the idle timer. The current recognition text is discarded without
     * being archived, so eraseText will not find its words.
     */
    @Override
    public void clear() {
        super.clear();
        try {
            this.mStrokes.clear();
            stopRecognitionTimer();
            this.mLastRecognitionSpan = null;
        } catch (Exception e) {
            Log.e(TAG, "clear : " + e);
        }
    }

    void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * In realtime mode the recognizer receives the callback directly, and pen-up only arms
     * mRecognize instead of starting the timer; disabling passes a null callback.
     */
    void enableRealtime(boolean enable) {
        this.mRealtime = enable;
        if (this.mRecognizer != null) {
            this.mRecognizer.enableRealtime(enable, enable ? this.mRecognizerCallback : null);
        }
    }

    /**
     * Case-insensitive lookup; returns null for null text or an unknown word.
     */
    String[] getSuggestionCandidates(String text) {
        if (text == null) {
            return null;
        }
        return this.mWordToSuggestionCandidates.get(text.toLowerCase());
    }

    /**
     * Closes the current writing. The next stroke opens a new field, and the current text is
     * archived so eraseText can reach its words; the next recognition starts a fresh builder.
     */
    void endWriting() {
        try {
            this.mStrokeBegin = true;
            if (this.mLastRecognitionSpan != null) {
                this.mRecognitionSpans.add(this.mLastRecognitionSpan);
                this.mLastRecognitionSpan = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Files the chosen suggestion under the recognized word's candidate list, so the replacement
     * word can be corrected again with the same choices. Nothing happens if the recognized word
     * has no entry.
     */
    void suggestionCandidateSelected(String suggestion, CharSequence recognizedWord) {
        String[] suggestions = getSuggestionCandidates(recognizedWord.toString());
        if (suggestions == null) {
            return;
        }
        this.mWordToSuggestionCandidates.put(suggestion.toLowerCase(), suggestions);
    }

    /**
     * Only remembers the strokes and their canvas size; drawing happens later in onSizeChanged.
     */
    void addStrokes(List<StylusStroke> existingStrokes, float width, float height) {
        if (existingStrokes == null || existingStrokes.isEmpty()) {
            return;
        }
        this.mSavedStrokes = existingStrokes;
        this.mSavedStrokesWidth = width;
        this.mSavedStrokesHeight = height;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Saved strokes are drawn once, on the first size change that finds them.
        if (this.mSavedStrokes == null || this.mSavedStrokes.isEmpty() || this.mSavedStrokesDrawn) {
            return;
        }
        loadStrokes();
        this.mSavedStrokesDrawn = true;
    }

    void loadStrokes() {
        try {
            // The canvas is extended before replay so strokes are drawn at the size they were
            // saved with; a zero width and height skip this.
            if (this.mSavedStrokesWidth > 0.0f || this.mSavedStrokesHeight > 0.0f) {
                extend((int) this.mSavedStrokesWidth, (int) this.mSavedStrokesHeight);
            }
            // Replay saved strokes through the base view so they get drawn
            for (StylusStroke stroke : this.mSavedStrokes) {
                // Calling the base methods directly skips this class's overrides. Replayed strokes
                // therefore create no mStroke, start no timer, never reach the recognizer and are
                // not added to mStrokes.
                if (stroke != null && !stroke.isEmpty()) {
                    int size = stroke.rawPoints.size();
                    for (int i = 0; i < size; i++) {
                        StylusRawPoint point = stroke.rawPoints.get(i);
                        if (i == 0) {
                            super.onTouchStart(point.x, point.y, point.pressure, point.timestampInMillis, point.timestampInMillis);
                        } else {
                            super.onTouchMove(point.x, point.y, point.pressure, point.timestampInMillis);
                        }
                    }
                    super.onTouchEnd();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both values are fractions of the bitmap height; a value below 0.02 disables growth in
     * extendArea.
     */
    public void setExtendPercent(float initiatePercent, float percent) {
        this.mInitiateExtendPercent = initiatePercent;
        this.mExtendByPercent = percent;
    }

    /**
     * Grows the canvas when a finished stroke reaches the trigger height. With a bitmap height of
     * 1000, an initiate percent of 0.8 and an extend percent of 0.5, the trigger is 800. A stroke
     * with maxY 850 grows the height to 1000 + 500 = 1500, and the next trigger becomes ceil(1500
     * * 0.8) = 1200.
     */
    void extendArea() {
        if (this.mStroke == null || this.mStroke.isEmpty() || this.mInitiateExtendPercent < 0.02f || this.mExtendByPercent < 0.02f) {
            return;
        }
        Bitmap bitmap = getPageBitmap();
        if (bitmap == null) {
            return;
        }
        if (this.mNextExtendPos <= 0) {
            this.mNextExtendPos = (int) Math.ceil(bitmap.getHeight() * this.mInitiateExtendPercent);
        }
        if (this.mStroke.maxY < this.mNextExtendPos) {
            return;
        }
        int newHeight = bitmap.getHeight() + ((int) Math.ceil(bitmap.getHeight() * this.mExtendByPercent));
        extend(this.mWidth, newHeight);
        this.mNextExtendPos = (int) Math.ceil(newHeight * this.mInitiateExtendPercent);
        requestLayout();
    }

    /**
     * True only when no finished stroke is kept and no stroke is in progress.
     */
    boolean isEmpty() {
        return (this.mStrokes == null || this.mStrokes.isEmpty()) && (this.mStroke == null || this.mStroke.isEmpty());
    }

    /**
     * Matches an erase stroke against archived words. The eraser's pixel bounds are converted to
     * millimetres because word boxes are in millimetres. Each word hit is removed from its text,
     * reported to the callback and has its ink wiped; then the area under the eraser itself is
     * cleared. Words in the current, unarchived text are not checked.
     */
    void eraseText() {
        if (this.mStroke == null || this.mRecognitionSpans == null || this.mCallback == null) {
            return;
        }
        RectF erraseStrokeBounds = this.mStroke.getStrokeBounds();
        RectF mmEraseRect = in.zalsavio.smartpen.util.Util.pixelToMM(erraseStrokeBounds, getContext());
        if (mmEraseRect == null) {
            Log.i(TAG, "EraseText: mmStrokeBounds null");
            return;
        }
        int count = this.mRecognitionSpans.size();
        for (int i = 0; i < count; i++) {
            Spannable span = this.mRecognitionSpans.get(i);
            if (span != null) {
                JiixDefinitions.Word[] words = span.getSpans(0, span.length(), JiixDefinitions.Word.class);
                if (!(words == null || words.length == 0)) {
                    for (JiixDefinitions.Word word : words) {
                        if (word != null && word.hitTest(mmEraseRect)) {
                            String text = word.getLabel();
                            Util.removeSpanAndText(span, word, text);
                            this.mCallback.onErase(erraseStrokeBounds, word, text);
                            eraseStroke(word);
                        }
                    }
                }
            }
        }
        clearRect(erraseStrokeBounds);
    }

    /**
     * Only Word tags are acted on; other objects in the array are skipped.
     */
    void eraseStrokes(Object[] tags) {
        if (tags == null || tags.length == 0) {
            return;
        }
        for (Object tag : tags) {
            if (tag instanceof JiixDefinitions.Word) {
                eraseStroke((JiixDefinitions.Word) tag);
            }
        }
    }

    /**
     * Converts the word's millimetre box to pixels and wipes that rectangle wherever a kept
     * stroke's bounds overlap it, emptying those strokes. prepareErase runs first, even when no
     * strokes are kept, so saved strokes join the list and the erased flag is set.
     */
    void eraseStroke(JiixDefinitions.Word word) {
        if (word == null || word.boundingBox == null) {
            return;
        }
        float left = word.boundingBox.x;
        float top = word.boundingBox.y;
        float right = word.boundingBox.x + word.boundingBox.width;
        float bottom = word.boundingBox.y + word.boundingBox.height;
        RectF pixelEraseRect = in.zalsavio.smartpen.util.Util.mmToPixel(new RectF(left, top, right, bottom), getContext());
        prepareErase();
        if (this.mStrokes == null || this.mStrokes.isEmpty()) {
            return;
        }
        int count = this.mStrokes.size();
        for (int i = 0; i < count; i++) {
            StylusStroke stroke = this.mStrokes.get(i);
            if (stroke == null) {
                continue;
            }
            RectF strokeBounds = stroke.getStrokeBounds();
            if (strokeBounds != null && strokeBounds.intersects(pixelEraseRect.left, pixelEraseRect.top, pixelEraseRect.right, pixelEraseRect.bottom)) {
                clearRect(pixelEraseRect);
                // Saved strokes are replaced rather than cleared in place
                if (i < this.mSavedStrokesSize) {
                    // The stroke object in the caller's list from addStrokes stays untouched; only
                    // this view's slot is replaced.
                    StylusStroke emptyStroke = new StylusStroke();
                    this.mStrokes.set(i, emptyStroke);
                } else {
                    stroke.clear();
                }
            }
        }
        invalidate();
    }

    void addSpannable(Spannable text) {
        this.mRecognitionSpans.add(text);
    }

    /**
     * Merges saved strokes at the front of mStrokes only once. With three saved strokes and two
     * drawn ones, indexes 0 to 2 are saved and 3 to 4 are new.
     */
    void prepareErase() {
        if (this.mSavedStrokes != null) {
            this.mStrokes.addAll(0, this.mSavedStrokes);
            this.mSavedStrokesSize = this.mSavedStrokes.size();
            this.mSavedStrokes = null;
        }
        this.mStrokesErased = true;
    }

    /**
     * Tells whether any word erase has run; nothing in this class resets the flag.
     */
    boolean isStrokesErased() {
        return this.mStrokesErased;
    }

    /**
     * Uses the same lower-cased key as recognition, so words from elsewhere also feed
     * getSuggestionCandidates.
     */
    void addWordSuggestions(JiixDefinitions.Word word) {
        if (word == null || word.label == null) {
            return;
        }
        this.mWordToSuggestionCandidates.put(word.label.toLowerCase(), word.candidates);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.mHoverCursor.draw(canvas);
    }

    @Override
    public void setEraseMode(int mode) {
        super.setEraseMode(mode);
        // The hover cursor is shown for any non-zero erase mode.
        this.mHoverCursor.enable(this.mEraseMode != 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.mTouchEnabled) {
            return false;
        }
        // Stylus primary button pressed: erase until the pen is lifted
        if (this.mStylusInput && this.mEraseMode == 0 && event.getButtonState() == 32) {
            if (this.mCallback != null) {
                this.mCallback.onPenButtonErase();
            }
            setEraseMode(1);
            this.mResetEraseMode = true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Takes effect on the next recognition result; once computed, the break offset is not
     * recalculated on later size changes.
     */
    public void setAutoFormatLineBreaks(boolean enable) {
        this.mAutoFormatLineBreaks = enable;
    }
}
