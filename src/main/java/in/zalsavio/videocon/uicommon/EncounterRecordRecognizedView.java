/*
 * Renders one page of a PDF form from PdfReader as a bitmap, and draws each field of that page on
 * top of it. Image fields are drawn as bitmaps, widget fields are handed to the listener, and
 * other fields are drawn as raw pen strokes or as recognized text. Field rects are in PDF page
 * units and are mapped to screen rects with a cached scale; the result is stored on each holder as
 * mFieldBounds, which hit testing and the popups then reuse. initialize must run before drawing or
 * touch handling does anything. The host sets shared state: page index, page id, page handler and
 * field collection. A touch goes through the gesture detector to a hit test and opens a suggestion
 * popup or a word span. Popup and keyboard callbacks write the chosen suggestion into the page's
 * PageRawStrokes, copy the new texts onto the holder and redraw.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.print.PrintManager;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import in.zalsavio.smartpen.SmartPenFactory;
import in.zalsavio.smartpen.base.PageHandler;
import in.zalsavio.smartpen.base.PageRawStrokes;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.smartpen.base.PrintHelper;
import in.zalsavio.smartpen.base.StrokePrinter;
import in.zalsavio.smartpen.pdf.PdfReader;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.smartpen.recognition.RecognizedWord;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.print.PdfPrintDocumentAdapter;
import in.zalsavio.videocon.print.PrintCallback;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.uicommon.widget.FreeFlowTextEditor;
import in.zalsavio.videocon.uicommon.widget.FreeFlowTextSpan;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EncounterRecordRecognizedView extends View {
    /**
     * Doubles as the initial page value; drawInternal draws nothing while the page index is
     * negative.
     */
    static final int INVALID_POINT = -1;
    /**
     * When true, text fields are drawn as raw strokes, widget fields are skipped, and initialize
     * creates the selection highlight paints, so it must be set before initialize for the
     * highlight to appear.
     */
    private boolean mStrokeOnly;
    private GestureDetectorCompat mGestureDetector;
    private PdfReader mPdfReader;
    /**
     * Starts at -1 so nothing is drawn until initialize clamps it to a valid page.
     */
    private int mCurrentPage = INVALID_POINT;
    /**
     * Keyed by mCurrentPageId, not by the page index. It is package-private and assigned from
     * outside; initialize sorts it only if it is already set at that time.
     */
    PdfPageFieldHolderCollection mPdfPageFieldHolderCollection;
    /**
     * 1 fits the page to the view width and 2 fits the whole page inside the view; any other value
     * leaves the size from super.onMeasure unchanged.
     */
    private int mFitMode;
    /**
     * Output of calculateOptimalWidthAndHeight, applied by resizeOptimalWidthAndHeight only when
     * both values are positive.
     */
    int mOptimalWidth;
    int mOptimalHeight;
    /**
     * Its mPageRawStrokes list is indexed by page number. The popup and keyboard paths read it
     * without a null check, so it must be assigned before a text field is touched.
     */
    PageHandler mPageHandler;
    /**
     * Filled by getDrawingRect at the start of each draw, and read by calculateScale, so screen
     * rects follow the size of the latest draw.
     */
    private Rect mDrawingRect = new Rect();
    private Rect mBitmapRect = new Rect();
    private Typeface mDefaultTypeface;
    private Typeface mErrorCompensatedTextTypeface;
    private int mSuggestionKeyboardLayoutId;
    /**
     * Reused buffer for getTextBounds, so no Rect is allocated per field per draw.
     */
    private Rect mTextBounds = new Rect();
    /**
     * When set and holding strokes, its strokes are drawn over the page both on screen and in the
     * print callback.
     */
    private PrintHelper mPrintHelper;
    private PrintCallback mPrintCallback;
    private SuggestionKeyboard mSuggestionKeyboard;
    private Paint mSelectedRectBorderPaint;
    /**
     * Screen-space rect highlighted with a fill and then a border. It is drawn only when both
     * paints exist, which happens only in stroke-only mode.
     */
    private RectF mSelectedRectF;
    private Paint mSelectedRectBgPaint;
    private RecognizedViewListener mViewListener;
    private SuggestionPopup mSuggestionPopup;
    private FrameLayout mParentLayout;
    /**
     * Field last opened by a touch; the popup's next and previous callbacks step from it.
     */
    private PdfFieldHolder mCurrentField;

    /**
     * Keyboard callbacks; only onTextChange and onDismiss act.
     */
    SuggestionKeyboard.CustomViewListener mCustomViewListener = new SuggestionKeyboard.CustomViewListener() {
        @Override
        public void onSelected(PdfFieldHolder fieldHolder, int suggestionPos) {
            // Empty
        }

        @Override
        public void onTextChange(PdfFieldHolder fieldHolder, Suggestion selectedSuggestion, String editedText) {
            long startTime = System.currentTimeMillis();
            // Assumes the page handler and the current page's raw strokes are present.
            PageRawStrokes pageRawStrokes = mPageHandler.mPageRawStrokes.get(mCurrentPage);
            // Applies the chosen Suggestion object to the word at lastSelectedWordPos and gets
            // back the re-recognized field.
            RecognizedField recognizedField = pageRawStrokes.setWordSuggestion(fieldHolder.fieldId, fieldHolder.getInstanceId(), fieldHolder.lastSelectedWordPos, selectedSuggestion);
            // A null result leaves the holder's texts unchanged and skips the redraw.
            if (recognizedField != null) {
                fieldHolder.displayText = recognizedField.getDisplayText();
                fieldHolder.mErrorCompensatedText = recognizedField.getErrorCompensatedText();
                fieldHolder.mRecognizedText = recognizedField.getRecognizedText();
                invalidate();
            }

            // The keyboard is closed whether or not the update succeeded.
            if (mSuggestionKeyboard != null) {
                mSuggestionKeyboard.dismissKeyboard();
            }
            // Logs the time the update took, in milliseconds.
            long endTime = System.currentTimeMillis();
            Log.i(SuggestionKeyboard.TAG, "Suggestion Keyboard Adapter onSelect : " + (endTime - startTime));
        }

        @Override
        public void onOkClick() {
            // Empty
        }

        @Override
        public void onDismiss() {
            invalidate();
        }

    };
    /**
     * Created lazily in drawInternal and shared by printRecognizedData, drawMultilineText and
     * drawFreeFlowText, which change its typeface and color as they draw.
     */
    private TextPaint mTextPaint;
    private float mScaleX = -1.0F;
    private float mScaleY = -1.0F;
    private String mCurrentPageId = "";

    public EncounterRecordRecognizedView(Context context) {
        super(context);
    }

    public EncounterRecordRecognizedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EncounterRecordRecognizedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EncounterRecordRecognizedView(Context context, AttributeSet attrs, int defStyleAttr,
                                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * getRealMetrics reports the full display size, including system bars. Returns null when no
     * window manager service is available.
     */
    static public DisplayMetrics getDisplayMetrics(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return null;
        }
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        return metrics;
    }

    /**
     * The gesture detector is created before the PDF is opened, so it exists even if opening
     * fails. An IOException from open is printed and swallowed, which leaves the typefaces and
     * paints uncreated.
     */
    public void initialize(@NonNull String pdfLocalFilePath) {
        try {
            Context context = getContext();
            Context appContext = context.getApplicationContext();
            this.mGestureDetector = new GestureDetectorCompat(context, mOnGestureListener);

            // The reader is reused across calls, but open runs again on every call.
            if (this.mPdfReader == null) {
                this.mPdfReader = new PdfReader();
            }

            this.mPdfReader.open(pdfLocalFilePath, appContext);
            // A PDF with no pages returns here, before the page clamp, typefaces and paints, so
            // the page index keeps its old value.
            if (this.mPdfReader.getPageCount() <= 0) {
                return;
            }

            // Clamps an unset or out-of-range page to the first page. With 3 pages, both -1 and 5
            // become 0, while 2 is kept.
            if (mCurrentPage < 0 || (this.mPdfReader.getPageCount() - 1) < mCurrentPage) {
                mCurrentPage = 0;
            }

            if (this.mPdfPageFieldHolderCollection != null) {
                this.mPdfPageFieldHolderCollection.sortPdfPageFieldHolder();
            }

            // Typefaces are created here; printRecognizedData uses the default one for single-line
            // text.
            mDefaultTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
            mErrorCompensatedTextTypeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);

            // The highlight paints exist only in stroke-only mode; drawInternal null-checks them,
            // so setSelectedRectF has no visible effect otherwise.
            if (this.mStrokeOnly) {
                // Create  selected rect border paint
                this.mSelectedRectBorderPaint = new Paint();
                this.mSelectedRectBorderPaint.setAntiAlias(true);
                this.mSelectedRectBorderPaint.setDither(true);
                this.mSelectedRectBorderPaint.setColor(ContextCompat.getColor(context, R.color.grey));
                this.mSelectedRectBorderPaint.setStyle(Paint.Style.STROKE);
                this.mSelectedRectBorderPaint.setStrokeJoin(Paint.Join.ROUND);
                this.mSelectedRectBorderPaint.setStrokeCap(Paint.Cap.SQUARE);
                this.mSelectedRectBorderPaint.setStrokeWidth(3f);

                // Create select rect background paint
                this.mSelectedRectBgPaint = new Paint();
                this.mSelectedRectBgPaint.setAntiAlias(true);
                this.mSelectedRectBgPaint.setDither(true);
                this.mSelectedRectBgPaint.setAlpha(9);
                this.mSelectedRectBgPaint.setColor(ContextCompat.getColor(context, R.color.light_grey));
                this.mSelectedRectBgPaint.setStyle(Paint.Style.FILL);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawInternal(canvas);
    }

    /**
     * Draws in layers: page bitmap, selection highlight, helper strokes, then fields, so each
     * later layer paints over the earlier ones.
     */
    void drawInternal(@NonNull Canvas canvas) {
        if (mCurrentPage < 0) {
            return;
        }

        if (mPdfReader == null) {
            return;
        }

        // The page bitmap is requested at the screen density on every draw.
        Bitmap bitmap = mPdfReader.getPageBitmap(mCurrentPage, getResources().getDisplayMetrics().densityDpi);
        this.getDrawingRect(mDrawingRect);
        this.mScaleX = -1.0F;
        this.mScaleY = -1.0F;

        if (bitmap != null) {
            // Stretched to fill the drawing rect; onMeasure sizes the view to the page's aspect
            // ratio so the page is not distorted.
            canvas.drawBitmap(bitmap, null, mDrawingRect, null);
        }

        if (mSelectedRectF != null && mSelectedRectBgPaint != null && mSelectedRectBorderPaint != null) {
            canvas.drawRect(mSelectedRectF, mSelectedRectBgPaint);
            canvas.drawRect(mSelectedRectF, mSelectedRectBorderPaint);
        }

        PdfPageFieldHolder pdfPageFieldHolder = null;
        if (this.mPdfPageFieldHolderCollection != null) {
            pdfPageFieldHolder = this.mPdfPageFieldHolderCollection.getPdfPageFieldHolder(mCurrentPageId);
        }

        // Text size comes from a dimension resource and is set once, at creation.
        if (mTextPaint == null) {
            mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.pdf_field_text_size));
        }

        if (this.mPrintHelper != null && this.mPrintHelper.hasStrokes()) {
            this.mPrintHelper.drawStrokes(canvas, this.mCurrentPage);
        }


        PageRawStrokes pageRawStrokes = null;


        if (pdfPageFieldHolder != null) {
            // If no stroke printer is returned, the method returns before any field is drawn.
            StrokePrinter strokePrinter = SmartPenFactory.createStrokePrinter(1, 2);

            if (strokePrinter == null) {
                return;
            }

            // Maps strokes from PDF space to the canvas, using the size of page 0 whichever page
            // is shown.
            strokePrinter.initPage(canvas.getWidth(), canvas.getHeight(), mPdfReader.getPageWidth(0), mPdfReader.getPageHeight(0), null);

            if (mPageHandler != null) {
                // Stays null without a page handler, and then every text field falls through to
                // printRecognizedData.
                pageRawStrokes = mPageHandler.mPageRawStrokes.get(mCurrentPage);
            }

            for (PdfFieldHolder holder : pdfPageFieldHolder) {

                if (holder == null) {
                    continue;
                }
                // Cleared so that printRecognizedData, drawWidgetOnLoad or hitTest recompute the
                // rect at the scale of this draw.
                holder.mFieldBounds = null;

                // Widget fields are skipped entirely in stroke-only mode; their bounds stay null
                // until a hit test fills them in.
                if (holder.drawWidgetOnLoad()) {
                    if (this.mStrokeOnly) {
                        continue;
                    }

                    this.drawWidgetOnLoad(holder, canvas);
                    continue;
                }

                if (holder.isImageField() && holder.bitmap != null) {
                    // Screen bounds are recomputed on every draw and kept on the holder. Drawing,
                    // hit testing and the popups all read this same rect, so it reflects the scale
                    // of the latest draw.
                    holder.mFieldBounds = this.pdfRectToScreenRect(holder);
                    canvas.drawBitmap(holder.bitmap, null, holder.mFieldBounds, null);
                    continue;
                }

                // Strokes are drawn when raw strokes exist and either stroke-only mode is on or
                // the field has no value. For example, a filled field outside stroke-only mode
                // shows its recognized text instead.
                if (pageRawStrokes != null && (this.mStrokeOnly || holder.isValueEmpty())) {
                    strokePrinter.printFieldStrokes(pageRawStrokes, canvas, holder.fieldId, holder.getInstanceId(), false);
                } else {
                    this.printRecognizedData(holder, canvas);
                }
            }
        }
    }

    /**
     * Draws a field's text in one of two ways. Spanned values go through a StaticLayout without
     * clipping. Plain displayText is clipped to the field's screen rect, and is laid out either by
     * FreeFlowTextEditor (multi-line) or as one vertically centred line.
     */
    void printRecognizedData(@NonNull PdfFieldHolder holder, @NonNull Canvas canvas) {
        if (holder.mFieldBounds == null) {
            holder.mFieldBounds = this.pdfRectToScreenRect(holder);
        }

        // Text starts 10 PDF units inside the field's left edge before scaling. Example: left 100
        // with mScaleX 1.5 gives (100 + 10) × 1.5 = 165 px.
        float tmpLeft = 10;
        tmpLeft = (holder.left + tmpLeft) * mScaleX;

        if (holder.spannedValue != null) {
            float tmpTop = holder.top * mScaleY;
            // Wraps at holder.width() as given. The layout is drawn from the scaled top-left of
            // the field.
            StaticLayout staticLayout = new StaticLayout(holder.spannedValue, mTextPaint, (int) holder.width(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, true);
            canvas.save();
            canvas.translate(tmpLeft, tmpTop);
            staticLayout.draw(canvas);
            canvas.restore();
        } else {
            if (holder.displayText != null) {
                // Despite their names, these two hold the top and bottom edges of the field's
                // screen rect.
                float fieldRectLeft = holder.mFieldBounds.top;
                float fieldRectRight = holder.mFieldBounds.bottom;

                float fieldLeft = holder.mFieldBounds.left;
                float fieldRight = holder.mFieldBounds.right;

                mTextPaint.setTypeface(mDefaultTypeface);
                mTextPaint.setColor(Color.BLACK);

                canvas.save();
                // The clip cuts off any text that runs past the field's rect; restore removes it
                // again.
                canvas.clipRect(fieldLeft, fieldRectLeft, fieldRight, fieldRectRight);

                if (holder.isMultiLineField()) {
                    this.drawFreeFlowText(canvas, holder, mScaleX, mScaleY);
                } else {
                    mTextPaint.getTextBounds(holder.displayText, 0, holder.displayText.length(), mTextBounds);
                    // Computes the baseline as top + (field height − (|bounds.bottom| −
                    // |bounds.top|)) / 2. Example: field 200..260 with text bounds −30..5 gives
                    // 200 + (60 − (5 − 30)) / 2 = 242.5.
                    float tmpTop = fieldRectLeft + (((fieldRectRight - fieldRectLeft) - (Math.abs(mTextBounds.bottom) - Math.abs(mTextBounds.top))) / 2);
                    canvas.drawText(holder.displayText, tmpLeft, tmpTop, mTextPaint);
                }

                canvas.restore();
            }
        }
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * Neither checks the range nor redraws; the index must be valid for the open PDF and must
     * match the page id set separately.
     */
    public void setCurrentPage(int currentPage) {
        this.mCurrentPage = currentPage;
    }

    /**
     * Each call creates a new single-thread executor and adapter. The adapter receives the field
     * collection, reader and print callback, and the system print service drives it.
     */
    void print() {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Context context = this.getContext();
        Context appContext = context.getApplicationContext();
        PdfPrintDocumentAdapter printDocumentAdapter = new PdfPrintDocumentAdapter(
                executorService, appContext, this.mPdfPageFieldHolderCollection,
                this.mPdfReader, this.mPrintCallback);

        //Get the print manager
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        // Without a print manager, the method shows a toast and returns without starting a job.
        if (printManager == null) {
            Toast.makeText(context, "Could not get print manager instance", Toast.LENGTH_LONG).show();
            return;
        }

        //Add print job to print manager
        printManager.print("ZalsaVioPhrPrint", printDocumentAdapter, null);

    }

    /**
     * Makes the print pages show the same helper strokes as the screen. requiresCustomDraw reports
     * whether the helper has strokes, and the page-index overload draws them on each printed page.
     */
    PrintCallback createPrintCallback(final PrintHelper printHelper) {
        return new PrintCallback() {
            @Override
            public boolean requiresCustomDraw(int pdfPageIndex) {
                return printHelper.hasStrokes();
            }

            @Override
            public void drawCustom(Canvas canvas, int pdfPageIndex) {
                printHelper.drawStrokes(canvas, pdfPageIndex);
            }

            @Override
            public void drawCustom(Canvas canvas, int pdfPageIndex, List<String> fieldKeys, PointF scaleRatio) {

            }

            @Override
            public void drawCustom(Canvas canvas, String pageId, int fieldId, String fieldInstanceId, String fieldDatagramPath) {

            }
        };
    }

    /**
     * Fits the view to the pages' aspect ratio. Each page recomputes the size from tmpWidth, so
     * the result follows the last page, with the width possibly narrowed by earlier pages in mode
     * 2. Example: a 1080×700 view with a 792×612 page has ratio 1.294, which gives a height of 834
     * > 700. Mode 2 then yields width floor(1.294 × 700) = 905 and height 700.
     */
    void calculateOptimalWidthAndHeight(int viewWidth, int viewHeight) {

        if (mPdfReader == null) {
            return;
        }

        float actualWidth = viewWidth;
        float actualHeight = viewHeight;


        int optimalWidth = 0;
        int optimalHeight = 0;

        int pdfCount = mPdfReader.getPageCount();

        float tmpWidth = actualWidth;
        float tmpHeight = actualHeight;

        for (int i = 0; i < pdfCount; i++) {
            int pageWidth = this.mPdfReader.getPageWidth(i);
            int pageHeight = this.mPdfReader.getPageHeight(i);

            // These running maxima are computed but never read.
            optimalHeight = Math.max(optimalHeight, pageHeight);
            optimalWidth = Math.max(optimalWidth, pageWidth);

            float ratio = (float) pageWidth / (float) pageHeight;

            // Height the page would need at the current width. Example: width 1080 over a 612×792
            // page gives 1397.6, so mode 1 yields 1080×1398 and mode 2 yields 1080×1397.
            float computedHeight = tmpWidth / ratio;

            float flooredHeight = (float) Math.floor(computedHeight);

            switch (this.mFitMode) {
                case 1:
                    // Fit to the width
                    tmpHeight = computedHeight;
                    break;

                case 2: {
                    // Fit the whole page inside the view
                    if (flooredHeight > actualHeight) {
                        tmpWidth = (float) Math.floor(ratio * actualHeight);
                        tmpHeight = actualHeight;
                    } else {
                        tmpHeight = flooredHeight;
                    }
                    break;
                }
            }

        }

        mOptimalWidth = Math.round(tmpWidth);
        mOptimalHeight = Math.round(tmpHeight);
    }

    /**
     * With no PDF or a zero result, the size from super.onMeasure stands.
     */
    void resizeOptimalWidthAndHeight() {
        if (mOptimalHeight > 0 && mOptimalWidth > 0) {
            this.setMeasuredDimension(mOptimalWidth, mOptimalHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so that getMeasuredWidth and getMeasuredHeight hold the
        // view's own size, which the page fit then overrides.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.calculateOptimalWidthAndHeight(this.getMeasuredWidth(), this.getMeasuredHeight());

        this.resizeOptimalWidthAndHeight();
    }

    /**
     * Draws words so that each line shares one baseline. Word bounds are multiplied by pdfWidth
     * and pdfHeight, so they are expected in page-relative units. The first word after a line
     * break fixes the line's top and baseline, and later words reuse them.
     */
    void drawMultilineText(@NonNull Canvas canvas, float y, float bottom, float pdfWidth, float pdfHeight,
                           @Nullable List<RecognizedWord> recognizedWords) {

        if (recognizedWords == null || recognizedWords.size() == 0) {
            return;
        }

        // Line height is descent − ascent, plus the stroke width for stroked styles, and the line
        // pitch is 1.2 times that. Example: ascent −28 and descent 7 give 35, so the pitch is 42.
        float recognizedWordHeight = -mTextPaint.ascent() + mTextPaint.descent();
        if (mTextPaint.getStyle() == Paint.Style.FILL_AND_STROKE || mTextPaint.getStyle() == Paint.Style.STROKE) {
            recognizedWordHeight += mTextPaint.getStrokeWidth(); // take stroke into account
        }
        float boxHeight = 0.2F * recognizedWordHeight;
        boxHeight += recognizedWordHeight;

        RectF baseRectF = new RectF();
        boolean newLine = true;

        float baseTop = 0;
        float baseBottom = 0;

        for (RecognizedWord recognizedWord : recognizedWords) {

            String text = recognizedWord.getWord();
            RectF bkgdRectF = recognizedWord.getWordPdfBounds();
            // Words without text or bounds are skipped; a "\n" word that reaches this branch
            // starts a new line.
            if (text == null || text.isEmpty() || bkgdRectF == null || bkgdRectF.isEmpty()) {
                if ("\n".equals(text)) {
                    newLine = true;
                }
                continue;
            }

            float textHeight = bkgdRectF.height();
            baseRectF.left = bkgdRectF.left;
            baseRectF.top = bkgdRectF.top;

            baseRectF.right = bkgdRectF.right;
            baseRectF.bottom = bkgdRectF.bottom;

            // On a new line, the top is taken from the first word only while baseTop is still 0;
            // after that it advances by one line pitch per line.
            if (newLine) {
                newLine = false;
                if (baseTop == 0) {
                    baseTop = baseRectF.top;
                }
                baseRectF.top = baseTop;
                baseRectF.bottom = baseRectF.top + textHeight;
                // Every word on the line is drawn at this vertical centre of the line's first
                // word.
                baseBottom = baseRectF.centerY();

                baseTop += boxHeight;
            }

            baseRectF.top = baseBottom;
            baseRectF.bottom = baseBottom + textHeight;

            baseRectF.left = baseRectF.left * pdfWidth;
            baseRectF.top = baseRectF.top * pdfHeight;
            baseRectF.right = baseRectF.right * pdfWidth;
            baseRectF.bottom = baseRectF.bottom * pdfHeight;

            canvas.drawText(text, baseRectF.left, baseRectF.top, mTextPaint);
        }
    }

    /**
     * The listener receives image and widget field selections, widget layout requests and text
     * selections; while it is null those callbacks are skipped.
     */
    public void setViewListener(@NonNull RecognizedViewListener viewListener) {
        this.mViewListener = viewListener;
    }

    public int getFitMode() {
        return mFitMode;
    }

    /**
     * requestLayout re-runs onMeasure with the new mode, and invalidate redraws at the new size.
     */
    public void setFitMode(int mFitMode) {
        this.mFitMode = mFitMode;
        this.requestLayout();
        this.invalidate();
    }

    public boolean isStrokeOnly() {
        return mStrokeOnly;
    }

    /**
     * Takes effect on the next draw, but the highlight paints are created only in initialize.
     */
    public void setStrokeOnly(boolean mStrokeOnly) {
        this.mStrokeOnly = mStrokeOnly;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before initialize there is no detector, so touches get the default View handling.
        if (this.mGestureDetector != null && this.mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    // Gesture detection
    GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Each new touch clears the previously selected word span.
            mSelectedSpan = null;
            HitTestResult hitTestResult = hitTest(e.getX(), e.getY());

            // A touch outside every field is still consumed.
            if (hitTestResult == null)
                return true;

            PdfFieldHolder holder = hitTestResult.mFieldHolder;
            if (holder == null)
                return true;

            EncounterRecordRecognizedView view = EncounterRecordRecognizedView.this;
            Context context = view.getContext();

            // Image fields go to the listener and do not become the current field.
            if (holder.isImageField()) {
                if (mViewListener != null) {
                    mViewListener.onSelectWidgetField(context, view, holder);
                }
                return true;
            }

            mCurrentField = holder;


            boolean hasNoSuggestion = false;

            if (holder.isMultiLineField() && holder.staticLayout != null) {
                // Find the word span under the touch point inside the field's text layout
                StaticLayout staticLayout = holder.staticLayout;
                // Converts the touch to field-local coordinates: remove padding, add scroll, then
                // subtract the field's left edge. Example: x 300, no padding or scroll, field left
                // 120 gives 180.
                int touchX = (int) ((int) (e.getX() - getPaddingLeft()) + getScrollX() - holder.mFieldBounds.left);
                int touchY = (int) ((int) (e.getY() - getPaddingTop()) + getScrollY() - holder.mFieldBounds.top);
                int line = staticLayout.getLineForVertical(touchY);
                int offset = staticLayout.getOffsetForHorizontal(line, touchX);
                // The cast assumes the layout built by FreeFlowTextEditor holds Spannable text.
                Spannable text = (Spannable) staticLayout.getText();
                FreeFlowTextSpan[] spans = text.getSpans(offset, offset, FreeFlowTextSpan.class);
                if (spans != null) {
                    // Only the first non-null span at the offset receives the touch and its click.
                    for (FreeFlowTextSpan span : spans) {
                        if (span == null) {
                            continue;
                        }
                        span.setX(touchX);
                        span.setY(touchY);
                        mSelectedSpan = span;
                        span.onClick(view);
                        return true;
                    }
                }
                // A multi-line touch that hits no word span shows a message instead of opening the
                // field popup. Only single-line fields, or fields without a text layout, reach the popup branch.
                hasNoSuggestion = true;
            }

            if (hasNoSuggestion) {
                Util.showErrorSnackBar(context, view, "There is no suggestions available for the selected word.");
            } else {

                // The popup is sized from dimension resources and centred in the view.
                int height = getResources().getDimensionPixelSize(R.dimen.phr_suggestion_popup_height);
                int width = getResources().getDimensionPixelSize(R.dimen.phr_suggestion_popup_width);

                mSuggestionPopup = new SuggestionPopup();

                // The popup receives the hit rect and the current page's raw strokes, so it
                // assumes the page handler is set.
                mSuggestionPopup.create(context, LayoutInflater.from(context), holder, mPageHandler.mPageRawStrokes.get(mCurrentPage),
                        holder.fieldId, holder.getInstanceId(), hitTestResult.mViewRect, 1);

                // Notify callback on view click
                if (mViewListener != null) {
                    mViewListener.onSelectRecognizedText(holder, null);
                }

                mSuggestionPopup.show(view, width, height, 0, 0, Gravity.CENTER);
                // The callback is attached after show, so next, previous and dismiss events from
                // this popup reach mSuggestionPopupCallback.
                mSuggestionPopup.setCallback(mSuggestionPopupCallback);
            }

            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }
    };

    private void calculateScale() {
        // The scale is computed on demand and cached; -1 in either axis means not yet computed. It
        // uses the current page's PDF size and mDrawingRect, which is filled in drawInternal.
        // drawInternal clears it on each draw to follow page and size changes. Example: a 1080 px wide drawing rect
        // over a 612 pt wide page gives mScaleX ≈ 1.765.
        if (this.mScaleX != -1 && this.mScaleY != -1) {
            return;
        }


        int pdfWidth = this.mPdfReader.getPageWidth(mCurrentPage);
        int pdfHeight = this.mPdfReader.getPageHeight(mCurrentPage);

        float viewWidth = this.mDrawingRect.width();
        float viewHeight = this.mDrawingRect.height();

        this.mScaleX = viewWidth / pdfWidth;
        this.mScaleY = viewHeight / pdfHeight;
    }

    /**
     * Returns the first field in the collection's order whose screen rect contains the point,
     * edges included. Fields that have not been drawn yet get their rect computed here and stored
     * on the holder.
     */
    private HitTestResult hitTest(float x, float y) {
        if (mPdfPageFieldHolderCollection == null)
            return null;

        PdfPageFieldHolder pdfPageFieldHolder = mPdfPageFieldHolderCollection.getPdfPageFieldHolder(mCurrentPageId);

        if (pdfPageFieldHolder == null || pdfPageFieldHolder.size() == 0) {
            return null;
        }

        for (PdfFieldHolder holder : pdfPageFieldHolder) {
            if (holder == null)
                continue;

            RectF fieldBounds = holder.mFieldBounds;
            if (holder.mFieldBounds == null) {
                fieldBounds = this.pdfRectToScreenRect(holder);
                holder.mFieldBounds = fieldBounds;
            }

            float left = fieldBounds.left;
            float top = fieldBounds.top;
            float right = fieldBounds.right;
            float bottom = fieldBounds.bottom;

            if (x < left || x > right || y < top || y > bottom)
                continue;

            HitTestResult hitTestResult = new HitTestResult();
            hitTestResult.mFieldHolder = holder;
            // The result carries its own copy of the bounds, separate from the holder's rect.
            hitTestResult.mViewRect = new RectF(left, top, right, bottom);

            return hitTestResult;
        }

        return null;
    }

    /**
     * Scales a field's PDF rect to screen pixels with the cached scale. Example: with a scale of
     * 1.765 on both axes, (100, 50, 300, 80) becomes (176.5, 88.25, 529.5, 141.2).
     */
    private RectF pdfRectToScreenRect(@NonNull PdfFieldHolder holder) {
        this.calculateScale();
        float left = holder.left * this.mScaleX;
        float top = holder.top * this.mScaleY;
        float right = holder.right * this.mScaleX;
        float bottom = holder.bottom * this.mScaleY;

        return new RectF(left, top, right, bottom);
    }

    /**
     * Unlike the popup in onDown, this one uses the custom layout id, is offset by the holder's
     * mSuggX and mSuggY, and receives the holder's own mFieldBounds.
     */
    void showSuggestionPopup(@NonNull PdfFieldHolder holder) {
        int x = (int) holder.mSuggX;
        int y = (int) holder.mSuggY;

        Context context = getContext();


        int height = getResources().getDimensionPixelSize(R.dimen.phr_word_suggestion_popup_height);
        int width = getResources().getDimensionPixelSize(R.dimen.phr_word_suggestion_popup_width);

        mSuggestionPopup = new SuggestionPopup();
        mSuggestionPopup.setLayoutId(mSuggestionKeyboardLayoutId);
        mSuggestionPopup.create(context, LayoutInflater.from(context), holder, mPageHandler.mPageRawStrokes.get(mCurrentPage),
                holder.fieldId, holder.getInstanceId(), holder.mFieldBounds, 2);


        mSuggestionPopup.show(EncounterRecordRecognizedView.this, width, height, x, y, Gravity.CENTER);

        // Set callback for popup dismiss
        mSuggestionPopup.setCallback(mSuggestionPopupCallback);
    }

    /**
     * The returned StaticLayout is stored on the holder so that onDown can map a touch to a word
     * span. Its listener shows a message when no word is selected; otherwise it redraws and passes
     * the holder to showSuggestionKeyboard.
     */
    void drawFreeFlowText(@NonNull Canvas canvas, @NonNull PdfFieldHolder holder,
                          float scaleX, float scaleY) {
        holder.staticLayout = FreeFlowTextEditor.printErrorCompensatedText(getContext(), mTextPaint, canvas, holder, scaleX, scaleY, new FreeFlowTextEditor.EventListener() {
            @Override
            public void onSelect(@Nullable PdfFieldHolder fieldHolder, int selectedPos) {
                if (fieldHolder == null || TextUtils.isEmpty(fieldHolder.lastSelectedWord)) {
                    Util.showErrorSnackBar(getContext(), EncounterRecordRecognizedView.this, "There is no suggestions available for the selected word.");
                    return;
                }

                invalidate();

                showSuggestionKeyboard(fieldHolder);
            }
        });
    }

    void showSuggestionKeyboard(@NonNull PdfFieldHolder holder) {
        int x = (int) holder.mSuggX;
        int y = (int) holder.mSuggY;

        Context context = getContext();

        int height = getResources().getDimensionPixelSize(R.dimen.phr_word_suggestion_popup_height);
        int width = getResources().getDimensionPixelSize(R.dimen.phr_word_suggestion_popup_width);
    }

    /**
     * Picks the suggestion to use. An empty or null list gives null, and a blank selection gives
     * the first entry. Otherwise it returns the first entry whose text matches ignoring case,
     * skipping null or blank entries. Example: with ["Fever", "Cough"], "cough" gives Cough, ""
     * gives Fever and "cold" gives null.
     */
    Suggestion getSuggestion(@Nullable List<Suggestion> suggestions, @Nullable String selectedSuggestion) {
        if (suggestions == null || suggestions.isEmpty()) {
            return null;
        }

        if (TextUtils.isEmpty(selectedSuggestion)) {
            return suggestions.get(0);
        }

        for (Suggestion inner : suggestions) {
            if (inner == null || TextUtils.isEmpty(inner.suggestion)) {
                continue;
            }
            if (inner.suggestion.equalsIgnoreCase(selectedSuggestion)) {
                return inner;
            }

        }

        return null;
    }

    /**
     * The layout applied to popups opened by showSuggestionPopup.
     */
    public void setSuggestionKeyboardLayoutId(int mSuggestionKeyboardLayoutId) {
        this.mSuggestionKeyboardLayoutId = mSuggestionKeyboardLayoutId;
    }

    /**
     * Redraws only when the field is an image field and the current page has raw strokes;
     * otherwise it returns without redrawing.
     */
    public void updateFieldAttachment(@NonNull PdfFieldHolder fieldHolder, @Nullable Bitmap bitmap) {
        if (!fieldHolder.isImageField()) {
            return;
        }

        PageRawStrokes pageRawStrokes = mPageHandler.mPageRawStrokes.get(mCurrentPage);
        if (pageRawStrokes == null) {
            return;
        }

        invalidate();
    }

    /**
     * Screen-space rect; null removes the highlight. It is drawn beneath the field layers.
     */
    public void setSelectedRectF(@Nullable RectF rectF) {
        this.mSelectedRectF = rectF;
        this.invalidate();
    }

    /**
     * Computes the field's screen rect before passing it to the listener. This runs on every draw
     * outside stroke-only mode, so the listener is called each time.
     */
    private void drawWidgetOnLoad(@NonNull PdfFieldHolder holder, @NonNull Canvas canvas) {
        if (holder.mFieldBounds == null) {
            holder.mFieldBounds = this.pdfRectToScreenRect(holder);
        }

        if (this.mViewListener != null) {
            this.mViewListener.drawWidgetOnLoad(this.mParentLayout, holder);
        }
    }

    /**
     * Container handed to the listener's drawWidgetOnLoad to host widget views.
     */
    public void setParentLayout(FrameLayout parentLayout) {
        this.mParentLayout = parentLayout;
    }

    /**
     * A touched field paired with its screen rect at the time of the hit.
     */
    class HitTestResult {
        PdfFieldHolder mFieldHolder;
        RectF mViewRect;
    }

    /**
     * Popup callbacks. Next and previous move mCurrentField through the page's field order and
     * refresh the open popup in place, computing the new field's rect if it has none. Word-level
     * suggestions are written back into the page's raw strokes.
     */
    SuggestionPopup.SuggestionPopupCallback mSuggestionPopupCallback = new SuggestionPopup.SuggestionPopupCallback() {
        @Override
        public void onNextField() {

            PdfPageFieldHolder pdfPageFieldHolder = mPdfPageFieldHolderCollection.getPdfPageFieldHolder(mCurrentPageId);
            if(pdfPageFieldHolder == null) {
                return;
            }


            // At the end of the order this returns null, so the current field and the popup stay
            // as they are.
            PdfFieldHolder nextFieldHolder = pdfPageFieldHolder.nextField(mCurrentField);

            if(nextFieldHolder == null) {
                return;
            }

            RectF nextFieldFieldBounds = nextFieldHolder.mFieldBounds;
            if(nextFieldFieldBounds == null) {
                nextFieldFieldBounds = pdfRectToScreenRect(nextFieldHolder);
                nextFieldHolder.mFieldBounds = nextFieldFieldBounds;
            }

            mCurrentField = nextFieldHolder;
            // mSuggestionPopup is the popup that raised this callback, so it is present here.
            mSuggestionPopup.updateSuggestion(getContext(), nextFieldHolder, mPageHandler.mPageRawStrokes.get(mCurrentPage),
                    mCurrentField.fieldId, mCurrentField.getInstanceId(), nextFieldFieldBounds, 1);
        }

        @Override
        public void onPreviousField() {
            PdfPageFieldHolder pdfPageFieldHolder = mPdfPageFieldHolderCollection.getPdfPageFieldHolder(mCurrentPageId);
            if(pdfPageFieldHolder == null) {
                return;
            }


            PdfFieldHolder nextFieldHolder = pdfPageFieldHolder.previousField(mCurrentField);

            if(nextFieldHolder == null) {
                return;
            }

            RectF nextFieldFieldBounds = nextFieldHolder.mFieldBounds;
            if(nextFieldFieldBounds == null) {
                nextFieldFieldBounds = pdfRectToScreenRect(nextFieldHolder);
                nextFieldHolder.mFieldBounds = nextFieldFieldBounds;
            }

            mCurrentField = nextFieldHolder;
            mSuggestionPopup.updateSuggestion(getContext(), nextFieldHolder, mPageHandler.mPageRawStrokes.get(mCurrentPage),
                    mCurrentField.fieldId, mCurrentField.getInstanceId(), nextFieldFieldBounds, 1);
        }

        @Override
        public void onSuggestionSelected(@NonNull PdfFieldHolder fieldHolder, int suggestionPos) {
            // Empty
        }

        @Override
        public void onNextWord(@NonNull PdfFieldHolder fieldHolder) {
            //Empty
        }

        @Override
        public void onPreviousWord(@NonNull PdfFieldHolder fieldHolder) {
            //Empty
        }

        @Override
        public void onWordSuggestionSelected(@NonNull PdfFieldHolder fieldHolder, int selectedWordPos, int suggestionPos) {
            PageRawStrokes pageRawStrokes = mPageHandler.mPageRawStrokes.get(mCurrentPage);
            // Uses the index-based overload, unlike the keyboard path, which passes a Suggestion
            // object.
            RecognizedField recognizedField = pageRawStrokes.setWordSuggestion(fieldHolder.fieldId, fieldHolder.getInstanceId(), selectedWordPos, suggestionPos);
            if (recognizedField != null) {
                fieldHolder.displayText  =  recognizedField.getDisplayText();
                fieldHolder.mRecognizedText = recognizedField.getRecognizedText();
                fieldHolder.mErrorCompensatedText = recognizedField.getErrorCompensatedText();
                invalidate();
            }
        }


        @Override
        public void onDismiss() {
            // Only in stroke-only mode does closing the popup report the current field, without a
            // word, to the listener.
            if (mStrokeOnly && mViewListener != null) {
                mViewListener.onSelectRecognizedText(mCurrentField, null);
            }
        }
    };
    /**
     * Set when a touch lands on a word span, and cleared at the start of every touch.
     */
    public FreeFlowTextSpan mSelectedSpan;

    /**
     * Key into the field collection; it does not redraw and must agree with the page index set
     * through setCurrentPage.
     */
    public void setCurrentPageId(String currentPageId) {
        mCurrentPageId = currentPageId;
    }

    /**
     * Host callbacks: text field selection (from a popup open, or from a dismiss in stroke-only
     * mode), image or widget field taps, and placement of widget views during drawing.
     */
    public interface RecognizedViewListener {
        void onSelectRecognizedText(@NonNull PdfFieldHolder fieldHolder, @Nullable RecognizedWord recognizedWord);

        void onSelectImage(@NonNull Bitmap bitmap, @NonNull PdfFieldHolder fieldHolder);

        void onSelectWidgetField(@NonNull Context context, @NonNull View view, @NonNull PdfFieldHolder holder);

        void drawWidgetOnLoad(@NonNull ViewGroup parentLayout, @NonNull PdfFieldHolder fieldHolder);
    }
}
