/*
 * Drives pen ink for a PDF form view. Pen samples become smoothed, pressure-width paths that are
 * drawn through the bound RenreriaInkView, and the raw strokes are kept per page and per form
 * field in a PageHandler. onStrokePoint extends and renders the path, hit-tests which form field a
 * stroke starts in, and at END stores the raw stroke tagged with that field. Starting a stroke
 * outside the active field sends the field just left to a background recognizer, while
 * recognizeStrokes recognizes every page and waits for the results. Callers bind a view, set the
 * PDF reader, form, recognizer and margin, and then call initialize.
 */
package in.zalsavio.smartpen.renreria;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.core.widget.EdgeEffectCompat;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.renreria.cdlcore.RawPoint;
import com.renreria.ink.boundary.BoundaryBuilder;
import com.renreria.ink.path.PathBuilder;
import com.renreria.ink.path.PathChunk;
import com.renreria.ink.path.PathUtils;
import com.renreria.ink.path.PressurePathBuilder;
import com.renreria.ink.rasterization.BlendMode;
import com.renreria.ink.smooth.MultiChannelSmoothener;
import com.renreria.inkcanvas.control.InkContext;
import com.renreria.inkcanvas.gestures.GestureHandler;

import in.zalsavio.handwriting.recognition.base.JiixDefinitions;
import in.zalsavio.handwriting.recognition.base.Recognizer;
import in.zalsavio.smartpen.SmartPenFactory;
import in.zalsavio.smartpen.base.CoordinateConverter;
import in.zalsavio.smartpen.base.PageHandler;
import in.zalsavio.smartpen.base.PageRawStrokes;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.SmartPenDecoder;
import in.zalsavio.smartpen.base.SmartPenEncoder;
import in.zalsavio.smartpen.base.SmartPenEvent;
import in.zalsavio.smartpen.base.SmartPenException;
import in.zalsavio.smartpen.base.Util;
import in.zalsavio.smartpen.pdf.PdfReader;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.smartpen.recognition.FieldStrokeHolder;
import in.zalsavio.smartpen.recognition.PageRecognitionResult;
import in.zalsavio.smartpen.recognition.RecognitionResultSerializer;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormField;
import in.zalsavio.videocon.restclient.model.PdfFormPage;

import java.io.IOException;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * Created with no arguments; all configuration arrives through bind, the setters and initialize,
 * and no field here is guarded by any lock.
 */
class RenreriaInkController implements RenreriaInkView.Controller {
    public RenreriaInkController() {
    }

    /**
     * Length of one PDF unit (1/72 inch) in millimetres; computeScaleRatio multiplies by it and by
     * 100 to size the page.
     */
    static final float MILLIMETERS_PER_PDF_UNIT = 0.353f;
    private static final float INFINITY = 0f / 0.0f;

    /**
     * Builder whose path events arrive through pathBuldingEventsListener; its input transform is
     * set by adjustMatrices.
     */
    private RenreriaInkPathBuilder mInkPathBuilder;
    private MultiChannelSmoothener mSmoothener;
    /**
     * Builder for live pen samples. It is null until setupPathBuilder runs from computeScaleRatio,
     * so buildPath and createSmoothener need a page to have been rendered first.
     */
    private PressurePathBuilder mPathBuilder;
    /**
     * Gesture-inverse and model transform combined and fed to mInkPathBuilder; its inverse maps
     * built chunks back for rendering.
     */
    private Matrix mPathTransformationMatrix = new Matrix();
    private Matrix mModelMatrix = new Matrix();
    /**
     * Factors from page units, after the margin is removed, to view pixels; they stay 1 until
     * computeScaleRatio runs.
     */
    private float mScaleX = 1;
    private float mScaleY = 1;
    private PathChunk mCurrentPathChunk = new PathChunk();
    private GestureHandler mGestureHandler;
    /**
     * Samples of the stroke in progress, restarted on each BEGIN and replayed by addRawPath at
     * END.
     */
    private List<RawPoint> mRawPoints;
    private InkContext mInkContext;
    /**
     * Pen-area margin in the same units as raw pen coordinates; only left and top are used. It
     * stays null until setMargin, and onStrokeBegin reads it without a check.
     */
    private RectF mMargin;
    private RenreriaInkView mRenreriaInkView;
    /**
     * Overscroll glows created in initialize, so changePage and drawEdgeEffect need initialize to
     * have run.
     */
    private EdgeEffectCompat mEdgeEffectLeft;
    private EdgeEffectCompat mEdgeEffectRight;
    private boolean mEdgeEffectLeftActive;
    float mNoteWidth;
    float mNoteHeight;
    /**
     * Bounds of the field the current stroke belongs to, in the form's PDF units; empty when no
     * field is active.
     */
    private RectF mCurrentFieldRect = new RectF();
    private RectF mEmptyRect = new RectF();
    private Recognizer mRecognizer;
    private String mCurrentRowId;
    private String mCurrentDgId;
    private int mCurrentFieldId;
    private int mCurrentFieldDgGroupId;
    private String mCurrentFieldMicroDictionaryId;
    private int mCurrentFieldOrganId;
    private PdfForm mPdfForm;
    private PdfReader mPdfReader;
    private boolean mHasRecognitionAllowed;
    private BoundaryBuilder mBoundaryBuilder;
    /**
     * Background recognizer created lazily by recognizeField or recognizePage and shared by both.
     */
    private BackgroundStrokeRecognizer mRecognizerTask;
    private Executor mRecognitionExecutor;
    private float mXdpi;
    private float mYdpi;

    PageHandler mPageHandler = new PageHandler();
    /**
     * Wall-clock time of the last stroke end while recognition is allowed; recognizeStrokes
     * compares it with mRecognizedTimestamp to skip passes when nothing new was written.
     */
    private long mLastStrokeTimestamp;
    private long mErrorCompensateTimestamp;
    private long mRecognizedTimestamp;
    /**
     * Page id on which field recognition was last requested; isCurrentField uses it to avoid
     * recognizing a field that is still being written.
     */
    private String mLastWrittenPage;

    /**
     * View size in pixels, set by package code and used by renderCurrentPage to compute the scale.
     */
    int mViewWidth;
    int mViewHeight;

    /**
     * Order matters. Pages are created from the PDF reader before files are decoded into them, and
     * saved recognition results are merged after decoding. Edge effects exist before any page
     * change can pull them, and the view must already be bound because mRenreriaInkView is used
     * here. With no PDF reader set, zero pages are created and no current page is selected.
     */
    public void initialize(ViewGroup container,
                           List<String> fileNames,
                           RenreriaInkView.OnViewLifecycleListener listener,
                           int deviceTypeId,
                           int inkFormat,
                           String recognitionResult) {

        mBoundaryBuilder = new BoundaryBuilder();
        // This builder and its tolerance are passed to every Stroke.calculateBezierPath call in
        // this class.
        mBoundaryBuilder.setFlatteningTolerance(0.003125f);

        mInkContext = new InkContext();

        mInkPathBuilder = new RenreriaInkPathBuilder();

        mInkPathBuilder.setPathBuildingEventsListener(pathBuldingEventsListener);
        mInkPathBuilder.initialize();

        mInkPathBuilder.setActivePathBuilder(RenreriaInkPathBuilder.PathBuilderType.SpeedPathBuilder);

        mModelMatrix = new Matrix();

        int pageCount = 0;
        if (mPdfReader != null) {
            pageCount = mPdfReader.getPageCount();
        }
        mPageHandler.createPages(pageCount);
        if (pageCount > 0) {
            mPageHandler.setCurrentPage(0);
        }
        mLastStrokeTimestamp = 0L;
        mRecognizedTimestamp = 0L;
        // Starting with no active field makes the first stroke always go through hit-testing,
        // because isSameField is false for an empty rect.
        initlaizeCurrentFieldId();
        load(container.getContext(), fileNames, deviceTypeId, inkFormat);
        loadRecognitionResult(recognitionResult);

        mEdgeEffectLeft = new EdgeEffectCompat(container.getContext());
        mEdgeEffectRight = new EdgeEffectCompat(container.getContext());

        mRenreriaInkView.setPdfForm(mPdfReader);
        mRenreriaInkView.initialize(container, listener);
        adjustMatrices();
    }

    /**
     * With a gesture handler, postConcat makes points pass through the gesture inverse first and
     * then the model matrix; without one, only the model matrix applies. It runs only from
     * initialize, so a handler set later is not included until it runs again.
     */
    private void adjustMatrices() {
        if (mGestureHandler != null) {
            mPathTransformationMatrix.set(mGestureHandler.getInverseMatrix());
            mPathTransformationMatrix.postConcat(mModelMatrix);
        } else {
            mPathTransformationMatrix.set(mModelMatrix);
        }

        mInkPathBuilder.setInputTransformtionMatrix(mPathTransformationMatrix);

        Matrix invertedTransform = new Matrix();
        mPathTransformationMatrix.invert(invertedTransform);
    }

    /**
     * Does not recompute the transform; the handler must be set before initialize for its inverse
     * matrix to be used.
     */
    public void setGestureHandler(GestureHandler gestureHandler) {
        this.mGestureHandler = gestureHandler;
    }

    /**
     * Returns false when no handler is set, otherwise whatever the handler reports.
     */
    private boolean processGestureHandling(MotionEvent event) {
        return mGestureHandler != null && mGestureHandler.processTouchInput(null, event);
    }

    @Override
    public void bind(RenreriaInkView inkView) {
        // Hooking the page listener here makes every page change replay stored strokes through
        // renderCurrentPage.
        this.mRenreriaInkView = inkView;
        mRenreriaInkView.setPageListener(mPageListener);
    }

    public RenreriaInkPathBuilder getInkPathBilder() {
        return mInkPathBuilder;
    }

    private final RenreriaInkPathBuilder.PathBuldingEventsListener pathBuldingEventsListener = new RenreriaInkPathBuilder.PathBuldingEventsListener() {
        @Override
        public void onPathBuilding(PathUtils.Phase phase, PathChunk builtPathChunk, PathChunk predictedPathChunk) {

            // Chunks come out in the builder's transformed input space; inverting
            // mPathTransformationMatrix maps them back to view space before they are drawn.
            Matrix matrix = new Matrix();
            mPathTransformationMatrix.invert(matrix);

            PathChunk builtPath = PathChunk.create(builtPathChunk, matrix, false);
            PathChunk predictedPath = PathChunk.create(predictedPathChunk, matrix, false);

            mRenreriaInkView.renderStroke(phase, builtPath, predictedPath);

            // On END the whole path buffer, not only the last chunk, becomes a stored Stroke, and
            // its points are taken from the builder without the inverse transform.
            if (phase == PathUtils.Phase.END) {

                com.renreria.inkcanvas.Stroke stroke = new com.renreria.inkcanvas.Stroke(mInkPathBuilder.getPathSize());
                stroke.copyPoints(mInkPathBuilder.getPathBuffer(), 0, mInkPathBuilder.getPathSize());
                stroke.setStride(builtPathChunk.stride());
                // A path whose format carries its own Width property gets NaN instead of a fixed
                // width, the same convention used in onStrokePath and addRawPath.
                if (builtPathChunk.pathFormat().hasProperty(PathBuilder.PropertyName.Width)) {
                    stroke.setWidth(Float.NaN);
                } else {
                    stroke.setWidth(mRenreriaInkView.getStrokePaint().getWidth());
                }
                stroke.setColor(mRenreriaInkView.getStrokePaint().getColor());
                stroke.setInterval(0.0f, 1.0f);
                stroke.setBlendMode(BlendMode.BLENDMODE_NORMAL);
                stroke.calculateBounds();
                stroke.calculateBezierPath(mBoundaryBuilder);

                mInkContext.getStrokesList().add(stroke);
                mRenreriaInkView.invalidate();
            }

        }

        @Override
        public void onPathAborted() {
        }
    };

    /**
     * Draws every phase at once but keeps a Stroke only on END. A negative size or stride skips
     * storing. If bounds or outline computation throws IllegalArgumentException, the message is
     * logged and the stroke, which was already drawn, is not kept.
     */
    public void onStrokePath(PathUtils.Phase phase, PathChunk builtPath) {
        mRenreriaInkView.renderStroke(phase, builtPath, null);

        if (phase != PathUtils.Phase.END) {
            return;
        }

        int pathSize = builtPath.totalPointsSize();
        int stride = builtPath.stride();

        if (pathSize < 0 || stride < 0) {
            return;
        }

        com.renreria.inkcanvas.Stroke stroke = new com.renreria.inkcanvas.Stroke(pathSize);
        stroke.copyPoints(builtPath.points(), 0, pathSize);
        stroke.setStride(stride);

        if (builtPath.pathFormat().hasProperty(PathBuilder.PropertyName.Width)) {
            stroke.setWidth(Float.NaN);
        } else {
            stroke.setWidth(mRenreriaInkView.getStrokePaint().getWidth());
        }

        stroke.setColor(mRenreriaInkView.getStrokePaint().getColor());
        stroke.setInterval(0.0f, 1.0f);
        stroke.setBlendMode(BlendMode.BLENDMODE_NORMAL);

        try {
            stroke.calculateBounds();
            stroke.calculateBezierPath(mBoundaryBuilder);

            mInkContext.getStrokesList().add(stroke);

            mRenreriaInkView.invalidate();
        } catch (IllegalArgumentException e) {
            Log.d("InkController", e.getMessage());
        }
    }

    /**
     * Rebuilds the finished stroke from its raw samples with the unscaled createPathBuilder, so
     * the stored stroke stays in raw pen coordinates rather than view pixels. It is filed under
     * the field captured at the stroke's BEGIN. Null or empty input stores nothing.
     */
    void addRawPath(List<RawPoint> rawPoints) {
        PressurePathBuilder builder = buildRawPathPoints(rawPoints);
        if (builder == null) {
            return;
        }
        FloatBuffer points = builder.getPathBuffer();
        int stride = builder.getStride();
        int size = builder.getPathSize();
        // Logs the first raw sample next to the first two built values so the two coordinate
        // spaces can be compared.
        Log.d("InkController", String.format(Locale.getDefault(), "Raw [0] = [%1$d,%2$d], Pressure [0] = [%3$f,%4$f]",
                rawPoints.get(0).x, rawPoints.get(0).y, points.get(0), points.get(1)));

        com.renreria.inkcanvas.Stroke stroke = new com.renreria.inkcanvas.Stroke(size);
        stroke.copyPoints(points, 0, size);
        stroke.setStride(stride);
        stroke.setColor(Color.BLACK);
        stroke.setBlendMode(BlendMode.BLENDMODE_NORMAL);
        stroke.setWidth(Float.NaN);
        stroke.setInterval(0.0f, 1.0f);
        // The current-field state is set only by onStrokeBegin; with recognition off it stays at 0
        // and empty strings.
        mPageHandler.addRawStroke(mCurrentFieldId, mCurrentRowId, mCurrentDgId, mCurrentFieldDgGroupId, mCurrentFieldMicroDictionaryId, mCurrentFieldOrganId, stroke, mCurrentFieldRect);
    }

    /**
     * A part size of 0 means the sample produced nothing new, so nothing is appended.
     */
    void addPoint(PathUtils.Phase phase, int x, int y, int pressure, PressurePathBuilder pathBuilder) {
        FloatBuffer pathPart = pathBuilder.addPoint(phase, x, y, pressure);
        int builtPathSize = pathBuilder.getPathPartSize();
        if (builtPathSize > 0) {
            pathBuilder.addPathPart(pathPart, builtPathSize);
        }
    }

    /**
     * Pressure is normalized over 0 to 1024 and mapped to widths of 1 to 2. Unlike
     * setupPathBuilder, this range is not scaled to the view.
     */
    PressurePathBuilder createPathBuilder() {
        PressurePathBuilder pathBuilder = new PressurePathBuilder();
        pathBuilder.setNormalizationConfig(0.0f, 1024.0f);
        pathBuilder.setPropertyConfig(PathBuilder.PropertyName.Width, 1.0f, 2.0f, INFINITY, INFINITY, PathBuilder.PropertyFunction.Power, 1f, false);
        return pathBuilder;
    }

    /**
     * The first sample is sent as BEGIN, interior ones as MOVE and the last as END. A single
     * sample is sent twice, as BEGIN and END, because lastPartIndex is 0; two samples give BEGIN
     * then END with no MOVE.
     */
    PressurePathBuilder buildRawPathPoints(RawPoint[] rawPoints) {

        if (rawPoints == null || rawPoints.length == 0) {
            return null;
        }

        PressurePathBuilder pathBuilder = createPathBuilder();
        int lastPartIndex = rawPoints.length - 1;
        addPoint(PathUtils.Phase.BEGIN, rawPoints[0].x, rawPoints[0].y, rawPoints[0].pressure, pathBuilder);
        for (int index = 1; index < lastPartIndex; index++) {
            addPoint(PathUtils.Phase.MOVE, rawPoints[index].x, rawPoints[index].y, rawPoints[index].pressure, pathBuilder);
        }
        addPoint(PathUtils.Phase.END, rawPoints[lastPartIndex].x, rawPoints[lastPartIndex].y, rawPoints[lastPartIndex].pressure, pathBuilder);
        return pathBuilder;
    }

    /**
     * Appends points that are already built, without running them through point building again; a
     * null buffer or zero size is ignored.
     */
    void buildTransformedPathPoints(PathBuilder pathBuilder, FloatBuffer buffer, int size) {
        if (buffer == null || size == 0) {
            return;
        }
        pathBuilder.addPathPart(buffer, size);
    }

    /**
     * Encodes every page with the DPI values from setXdpi and setYdpi and returns the encoder's
     * file name. An unsupported device and format pair throws SmartPenException. Unlike saveAll,
     * it leaves the event's incremental-stroke setting at its default.
     */
    public String save(Context context,
                       String appName,
                       String appVersion,
                       float deviceWidth,
                       float deviceHeight,
                       int deviceTypeId,
                       int inkFormat) {
        SmartPenEncoder smartPenEncoder = SmartPenFactory.createEncoder(deviceTypeId, inkFormat);

        if (smartPenEncoder != null) {
            SmartPenEvent event = new RenreriaSmartPenEvent(mPageHandler, deviceWidth, deviceHeight);
            String filename = smartPenEncoder.encode(context, appName, appVersion, deviceTypeId, mXdpi, mYdpi, event);
            return filename;
        }

        throw new SmartPenException("Unsupported inkFormat [" + inkFormat + "]");
    }

    /**
     * One decoder fills mPageHandler from each file in list order. A null or empty list returns
     * before the format is checked, so an unsupported format throws only when there is something
     * to load.
     */
    public void load(Context context, List<String> inputFileNames, int deviceTypeId, int inkFormat) {
        if (inputFileNames == null || inputFileNames.isEmpty()) {
            return;
        }
        SmartPenDecoder smartPenDecoder = SmartPenFactory.createDecoder(deviceTypeId, inkFormat, mPageHandler);
        if (smartPenDecoder != null) {
            for (String inputFileName : inputFileNames) {
                smartPenDecoder.decode(context, inputFileName);
            }
        } else {
            throw new SmartPenException("Unsupported inkFormat [" + inkFormat + "]");
        }
    }


    /**
     * Replays every stored stroke of the page. One scratch Stroke is reused for each raw stroke:
     * its points are shifted and scaled in place into view space, rebuilt into a path chunk and
     * passed to onStrokePath, as BEGIN for the first and MOVE after that. A final END follows with
     * the last chunk, so every stroke is drawn and one Stroke, for the last chunk, is added to the
     * ink context.
     */
    void renderRawStrokes(PageRawStrokes rawPage) {
        if (rawPage == null || rawPage.mPageFieldStrokes == null || rawPage.mPageFieldStrokes.isEmpty()) {
            return;
        }

        com.renreria.inkcanvas.Stroke stroke = new com.renreria.inkcanvas.Stroke();
        PathChunk pathChunk = null;
        PathUtils.Phase phase = PathUtils.Phase.BEGIN;
        for (int j = 0; j < rawPage.mPageFieldStrokes.strokeSize(); j++) {
            List<com.renreria.inkcanvas.Stroke> rawStrokes = rawPage.mPageFieldStrokes.getStrokeAt(j);
            if (rawStrokes == null || rawStrokes.size() == 0) {
                continue;
            }

            for (com.renreria.inkcanvas.Stroke rawStroke : rawStrokes) {
                // Copying first keeps the stored raw stroke untouched by the in-place transform
                // below.
                stroke.copyPoints(rawStroke.getPoints(), 0, rawStroke.getSize());
                transformRawPoints(stroke.getPoints(), rawStroke.getSize(), rawStroke.getStride());
                PathBuilder pathBuilder = createPathBuilder();
                buildTransformedPathPoints(pathBuilder, stroke.getPoints(), rawStroke.getSize());
                pathChunk = new PathChunk();
                pathBuilder.getCurrentPathChunk(pathChunk);
                onStrokePath(phase, pathChunk);
                phase = PathUtils.Phase.MOVE;
            }
        }
        if (pathChunk != null) {
            onStrokePath(PathUtils.Phase.END, pathChunk);
        }
    }

    /**
     * Visits one point per stride, treating offsets i and i+1 as x and y and leaving the other
     * channels as they are. Example: with stride 3, left margin 1500 and mScaleX 0.05, x 2500
     * becomes (2500 − 1500) × 0.05 = 50.
     */
    void transformRawPoints(FloatBuffer buffer, int size, int stride) {
        float[] xy = new float[2];
        for (int i = 0; i < size; i += stride) {
            float x = buffer.get(i);
            float y = buffer.get(i + 1);
            xy[0] = x;
            xy[1] = y;
            if (mMargin != null) {
                xy[0] -= mMargin.left;
                xy[1] -= mMargin.top;
            }
            xy[0] *= mScaleX;
            xy[1] *= mScaleY;
            x = xy[0];
            y = xy[1];
            buffer.put(i, x);
            buffer.put(i + 1, y);
        }
    }

    public Bitmap createBitmap(int pageWidth, int pageHeight) {
        return mRenreriaInkView.getViewBitmap(pageWidth, pageHeight);
    }

    public void setPdfReader(PdfReader pdfReader) {
        this.mPdfReader = pdfReader;
    }

    /**
     * Needs mPdfReader once the page has strokes. Recomputing the scale also rebuilds mPathBuilder
     * and the smoother for the new page width before the strokes are replayed.
     */
    void renderCurrentPage() {
        if (mRenreriaInkView == null) {
            return;
        }
        if (mPageHandler.mCurrentPage == null ||
                mPageHandler.mCurrentPage.mPageFieldStrokes.isEmpty()) {
            return;
        }
        int pdfWidth = mPdfReader.getPageWidth(mPageHandler.mCurrentPage.mPageNumber);
        int pdfHeight = mPdfReader.getPageHeight(mPageHandler.mCurrentPage.mPageNumber);
        computeScaleRatio(mViewWidth, mViewHeight, pdfWidth, pdfHeight);
        renderRawStrokes(mPageHandler.mCurrentPage);
    }

    /**
     * Captures the view only while page 0 is current, so callers invoke it before switching away
     * from page 0.
     */
    void buildPageThumbnail(int pageWidth, int pageHeight) {
        if (mPageHandler == null || mPageHandler.mCurrentPage == null || mPageHandler.mCurrentPage.mPageNumber != 0) {
            return;
        }
        mPageHandler.mPageThumbnail = createBitmap(pageWidth, pageHeight);
    }

    Bitmap getPageThumbnail() {
        return mPageHandler.mPageThumbnail;
    }

    /**
     * From page 0 this asks for page −1, which changePage turns into the left edge glow.
     */
    void previousPage() {
        if (mPageHandler == null) {
            return;
        }
        if (mPageHandler.mCurrentPage == null) {
            return;
        }

        changePage(mPageHandler.mCurrentPage.mPageNumber - 1);
    }

    void nextPage() {
        if (mPageHandler == null) {
            return;
        }
        if (mPageHandler.mCurrentPage == null) {
            return;
        }

        int nextPageNumber = mPageHandler.mCurrentPage.mPageNumber + 1;
        // The thumbnail is taken here before changePage switches pages; changePage also tries
        // again while page 0 is still current.
        if (nextPageNumber == 1) {
            buildPageThumbnail(300, 512);
        }

        changePage(nextPageNumber);
    }

    /**
     * A negative number only pulls the left edge effect and redraws, and a number past the last
     * page is ignored. A valid change clears the active field, so the next stroke is hit-tested on
     * the new page. When recognition is allowed, the recognizer is pointed at the new page id.
     */
    void changePage(int pageNumber) {
        // The page count comes from the stored pages, not from the PDF reader.
        int lastPageNumber = mPageHandler.mPageRawStrokes.size() - 1;
        if (pageNumber < 0) {
            mEdgeEffectLeft.onPull(1.f, 1.f);
            mEdgeEffectLeftActive = true;
            mRenreriaInkView.invalidate();
            return;
        }
        if (lastPageNumber < pageNumber) {
            return;
        }
        if (pageNumber == 1) {
            buildPageThumbnail(300, 512);
        }

        mPageHandler.setCurrentPage(pageNumber);

        mRenreriaInkView.setCurrentPage(pageNumber);
        initlaizeCurrentFieldId();
        if (mHasRecognitionAllowed && mRecognizer != null && mPageHandler.mCurrentPage != null) {
            mRecognizer.setCurrentPageId(mPageHandler.mCurrentPage.mPageId);
        }
    }

    private void releaseEdgeEffects() {
        mEdgeEffectLeftActive = false;
        mEdgeEffectLeft.onRelease();
        mEdgeEffectRight.onRelease();
    }

    /**
     * Each glow is drawn on a rotated canvas so its edge runs along the left or right side, with
     * width and height swapped to match the rotation. The left one is translated to the bottom and
     * rotated −90°, the right one to the top right and rotated 90°. Returns true while either is
     * still animating, so the caller keeps invalidating.
     */
    boolean drawEdgeEffect(Canvas canvas, Rect rect) {
        boolean invalidate = false;

        if (!mEdgeEffectLeft.isFinished()) {
            // save and restoreToCount keep the translation and rotation from affecting later
            // drawing.
            final int restoreCount = canvas.save();
            canvas.translate(0, rect.bottom);
            canvas.rotate(-90, 0, 0);
            mEdgeEffectLeft.setSize(rect.height(), rect.width());
            if (mEdgeEffectLeft.draw(canvas)) {
                invalidate = true;
            }
            canvas.restoreToCount(restoreCount);
        }

        if (!mEdgeEffectRight.isFinished()) {
            final int restoreCount = canvas.save();
            canvas.translate(rect.right, rect.top);
            canvas.rotate(90, 0, 0);
            mEdgeEffectRight.setSize(rect.height(), rect.width());
            if (mEdgeEffectRight.draw(canvas)) {
                invalidate = true;
            }
            canvas.restoreToCount(restoreCount);
        }

        return invalidate;
    }

    /**
     * True unless some page has non-empty field strokes; a missing handler or page list counts as
     * empty.
     */
    boolean isEmpty() {
        if (mPageHandler == null || mPageHandler.mPageRawStrokes == null) {
            return true;
        }

        for (PageRawStrokes rawPage : mPageHandler.mPageRawStrokes) {
            if (rawPage == null || rawPage.mPageFieldStrokes == null || rawPage.mPageFieldStrokes.isEmpty()) {
                continue;
            }
            return false;
        }

        return true;
    }

    /**
     * Records the raw sample and adds its margin-free, scaled position to mPathBuilder. A BEGIN,
     * or any phase when no stroke has started, resets the smoother and the raw list. Built parts
     * go through the smoother, which is flushed on END, before being appended. mPathBuilder must
     * already exist, which computeScaleRatio ensures.
     */
    void buildPath(PathUtils.Phase phase, int x, int y, int pressure, long timeStamp) {
        if (phase == PathUtils.Phase.BEGIN || mRawPoints == null) {
            if (mSmoothener == null) {
                createSmoothener();
            }
            mSmoothener.reset();
            mRawPoints = new ArrayList<>();
        }
        mRawPoints.add(new RawPoint(x, y, pressure, timeStamp));

        float xVal = x;
        float yVal = y;

        if (mMargin != null) {
            xVal -= mMargin.left;
            yVal -= mMargin.top;
        }
        // Example: raw x 3500 with a left margin of 1500 and mScaleX 0.05 gives 100 view pixels.
        FloatBuffer pathPart = mPathBuilder.addPoint(phase, xVal * mScaleX, yVal * mScaleY, pressure);

        int builtPathSize = mPathBuilder.getPathPartSize();
        if (builtPathSize > 0) {

            MultiChannelSmoothener.SmoothingResult smoothingResult = mSmoothener.smooth(pathPart, builtPathSize,
                    phase == PathUtils.Phase.END);

            mPathBuilder.addPathPart(smoothingResult.getSmoothedPoints(), smoothingResult.getSize());
        }
    }

    /**
     * Order matters. The path is extended first, the field is hit-tested at BEGIN, and the current
     * chunk is rendered. At END the raw stroke is stored under the field found at BEGIN, and its
     * timestamp marks new ink so the next recognizeStrokes pass is not skipped.
     */
    void onStrokePoint(PathUtils.Phase phase, int x, int y, int pressure, long timeStamp) {
        buildPath(phase, x, y, pressure, timeStamp);
        if (mHasRecognitionAllowed) {
            if (phase == PathUtils.Phase.BEGIN) {
                onStrokeBegin(x, y, pressure, timeStamp);
            }
        }
        mPathBuilder.getCurrentPathChunk(mCurrentPathChunk);
        onStrokePath(phase, mCurrentPathChunk);

        if (phase == PathUtils.Phase.END) {
            addRawPath(mRawPoints);
            if (mHasRecognitionAllowed) {
                mLastStrokeTimestamp = System.currentTimeMillis();
            }
        }
    }

    /**
     * Scales the 1 to 2 width range by view width over PDF width; view 1190 and PDF 595 give 2, so
     * widths run from 2 to 4. The smoother is recreated because its channel count follows the new
     * builder's stride.
     */
    void setupPathBuilder(float viewWidth, float pdfWidth) {
        float widthScale = viewWidth / pdfWidth;
        mPathBuilder = new PressurePathBuilder();
        mPathBuilder.setNormalizationConfig(0.0f, 1024.0f);
        mPathBuilder.setPropertyConfig(PathBuilder.PropertyName.Width, 1.0f * widthScale, 2.0f * widthScale, INFINITY, INFINITY, PathBuilder.PropertyFunction.Power, 1f, false);
        createSmoothener();
    }

    /**
     * Example: pdfWidth 595 gives floor(595 × 0.353 × 100) = 21003, and viewWidth 1050 then gives
     * mScaleX ≈ 0.05.
     */
    void computeScaleRatio(float viewWidth, float viewHeight, float pdfWidth, float pdfHeight) {
        // page size converted from PDF units to hundredths of a millimetre
        float noteWidth = (float) Math.floor(pdfWidth * MILLIMETERS_PER_PDF_UNIT * 100.0f);
        float noteHeight = (float) Math.floor(pdfHeight * MILLIMETERS_PER_PDF_UNIT * 100.0f);

        mScaleX = viewWidth / noteWidth;
        mScaleY = viewHeight / noteHeight;

        setupPathBuilder(viewWidth, pdfWidth);
    }

    /**
     * Same phase sequence as the array version; addRawPath uses it on the samples gathered in
     * mRawPoints.
     */
    PressurePathBuilder buildRawPathPoints(List<RawPoint> rawPoints) {
        if (rawPoints == null || rawPoints.isEmpty()) {
            return null;
        }

        PressurePathBuilder pathBuilder = createPathBuilder();
        int lastPartIndex = rawPoints.size() - 1;
        RawPoint point = rawPoints.get(0);
        addPoint(PathUtils.Phase.BEGIN, point.x, point.y, point.pressure, pathBuilder);
        for (int index = 1; index < lastPartIndex; index++) {
            point = rawPoints.get(index);
            addPoint(PathUtils.Phase.MOVE, point.x, point.y, point.pressure, pathBuilder);
        }
        point = rawPoints.get(lastPartIndex);
        addPoint(PathUtils.Phase.END, point.x, point.y, point.pressure, pathBuilder);
        return pathBuilder;
    }

    /**
     * Inputs are centimetres and are converted by cmTo100um before being stored; right and bottom
     * stay 0.
     */
    public void setMargin(float marginX, float marginY) {
        marginX = cmTo100um(marginX);
        marginY = cmTo100um(marginY);
        if (mMargin == null) {
            mMargin = new RectF(marginX, marginY, 0.0f, 0.0f);
        } else {
            mMargin.set(marginX, marginY, 0.0f, 0.0f);
        }
    }

    /**
     * 1 cm is 10 mm or 1000 hundredths of a millimetre, so 1.5 becomes 1500.
     */
    float cmTo100um(float cm) {
        return cm * 10f * 100f;
    }

    /**
     * The channel count follows mPathBuilder's stride, so mPathBuilder must be set; only channel
     * index 2 is smoothed.
     */
    void createSmoothener() {
        mSmoothener = new MultiChannelSmoothener(mPathBuilder.getStride());
        mSmoothener.enableChannel(2);
    }

    /**
     * Returns 0 when there is no current page or PDF reader.
     */
    int getPageHeight() {
        if (mPageHandler != null && mPageHandler.mCurrentPage != null && mPdfReader != null) {
            return mPdfReader.getPageHeight(mPageHandler.mCurrentPage.mPageNumber);
        }
        return 0;
    }

    int getPageWidth() {
        if (mPageHandler != null && mPageHandler.mCurrentPage != null && mPdfReader != null) {
            return mPdfReader.getPageWidth(mPageHandler.mCurrentPage.mPageNumber);
        }
        return 0;
    }

    Bitmap getPageBitmap(int pageWidth, int pageHeight) {
        if (mRenreriaInkView == null) {
            return null;
        }
        return mRenreriaInkView.getViewBitmap(pageWidth, pageHeight);
    }

    /**
     * False when no field is active. Otherwise the raw position, less the margin, is converted to
     * PDF units and tested against the current field's bounds, where contains excludes the right
     * and bottom edges.
     */
    boolean isSameField(int rawX, int rawY) {
        if (mCurrentFieldRect == null || mCurrentFieldRect.isEmpty() || (mCurrentFieldId == 0 && TextUtils.isEmpty(mCurrentRowId))) {
            return false;
        }
        float margin = 0.0f;
        if (mMargin != null) {
            margin = mMargin.left;
        }

        float pdfX = CoordinateConverter.toPdfUnit(2, rawX - margin);

        margin = 0.0f;
        if (mMargin != null) {
            margin = mMargin.top;
        }
        float pdfY = CoordinateConverter.toPdfUnit(2, rawY - margin);
        return mCurrentFieldRect.contains(pdfX, pdfY);
    }

    /**
     * Every branch ends with the field state at 0, empty strings and an empty rect. The rect is
     * replaced with a new object instead of being cleared, so a RectF already passed to
     * addRawStroke keeps its bounds.
     */
    void initlaizeCurrentFieldId() {
        if (mCurrentFieldId != 0) {
            mCurrentFieldId = 0;
        }
        if ((mCurrentRowId == null) || (!mCurrentRowId.isEmpty())) {
            mCurrentRowId = "";
        }

        if ((mCurrentFieldMicroDictionaryId == null) || (!mCurrentFieldMicroDictionaryId.isEmpty())) {
            mCurrentFieldMicroDictionaryId = "";
        }

        if ((mCurrentDgId == null) || (!mCurrentDgId.isEmpty())) {
            mCurrentDgId = "";
        }

        if (mCurrentFieldOrganId != 0) {
            mCurrentFieldOrganId = 0;
        }

        if (mCurrentFieldDgGroupId != 0) {
            mCurrentFieldDgGroupId = 0;
        }

        if (!mCurrentFieldRect.isEmpty()) {
            mCurrentFieldRect = new RectF();
        }
    }

    /**
     * Runs at each stroke's BEGIN, and a start inside the active field keeps that field. Otherwise
     * the previous field id and row id are saved and the current page's form fields are hit-tested
     * at the pen position. The field state is switched to the hit field or cleared, and the saved
     * previous field is sent for recognition because the pen has just left it. Needs mMargin and a
     * current page.
     */
    void onStrokeBegin(int rawX, int rawY, int pressure, long strokeTimeStamp) {
        if (!mHasRecognitionAllowed) {
            Log.e("in.zalsavio.Ink", "Renreria onStrokeBegin Pdf form is null or form does not have any recognition fields");
            return;
        }

        if (isSameField(rawX, rawY)) {
            Log.i("in.zalsavio.Ink", String.format("Renreria onStrokeBegin is on same field : [%d:%s]", mCurrentFieldId, mCurrentRowId));
            return;
        }

        // Form pages are indexed by the page number.
        PdfFormPage pdfFormPage = mPdfForm.pdfFormPages.get(mPageHandler.mCurrentPage.mPageNumber);

        if (pdfFormPage == null) {
            Log.e("in.zalsavio.Ink", "Renreria onStrokeBegin pdfFormPage is null");
            initlaizeCurrentFieldId();
            return;
        }

        int fieldId = mCurrentFieldId;
        String fieldInstanceId = mCurrentRowId;

        float pdfX = CoordinateConverter.toPdfUnit(2, rawX - mMargin.left);
        float pdfY = CoordinateConverter.toPdfUnit(2, rawY - mMargin.top);

        PdfFormField pdfFormField = hitTest(pdfFormPage.pdfFormFields, pdfX, pdfY);

        if (pdfFormField != null && pdfFormField.pdfFormFieldDefinition != null) {
            // Stored bounds run from (x, y) to (x + width, y + height) in PDF units.
            float x = pdfFormField.x + pdfFormField.width;
            float y = pdfFormField.y + pdfFormField.height;
            mCurrentFieldId = pdfFormField.pdfFormFieldDefinition.uniqueId;
            mCurrentDgId = pdfFormField.pdfFormFieldDefinition.fieldId;
            mCurrentFieldDgGroupId = pdfFormField.pdfFormFieldDefinition.categoryId;
            mCurrentRowId = pdfFormField.getInstanceId();
            mCurrentFieldRect = new RectF(pdfFormField.x, pdfFormField.y, x, y);
            if (pdfFormField.io != null) {
                mCurrentFieldMicroDictionaryId = pdfFormField.io.ecDictionaryId;
                mCurrentFieldOrganId = pdfFormField.io.organId;
            } else {
                mCurrentFieldMicroDictionaryId = "";
                mCurrentFieldOrganId = 0;
            }
        } else {
            initlaizeCurrentFieldId();
        }
        // With no previous field (id 0 or empty row id), recognizeField returns without doing
        // anything.
        recognizeField(fieldId, fieldInstanceId);
    }

    /**
     * Edges are inclusive, null entries are skipped, and the first match in list order wins when
     * fields overlap.
     */
    private PdfFormField hitTest(List<PdfFormField> pdfNodes, float pdfX, float pdfY) {
        if (pdfNodes == null || pdfNodes.size() == 0) {
            return null;
        }
        for (PdfFormField pdfFormField : pdfNodes) {
            if (pdfFormField == null) {
                continue;
            }
            float x = pdfFormField.x + pdfFormField.width;
            float y = pdfFormField.y + pdfFormField.height;

            if (pdfX < pdfFormField.x || pdfX > x || pdfY < pdfFormField.y || pdfY > y) {
                continue;
            }

            return pdfFormField;
        }

        return null;
    }

    void setRecognizer(Recognizer recognizer, Executor recognizerExecutor) {
        mRecognizer = recognizer;
        mRecognitionExecutor = recognizerExecutor;
    }

    /**
     * Skipped when a pass already finished after the last stroke end; both timestamps start at 0,
     * so the first call runs. Pages are recognized one after another and each waits for its
     * results, so this call blocks until every submitted field is done.
     */
    void recognizeStrokes() {

        if (!mHasRecognitionAllowed) {
            Log.i("in.zalsavio.Ink", "recognizeStrokes recognition is not allowed");
            return;
        }

        if (mRecognizedTimestamp > mLastStrokeTimestamp) {
            return;
        }

        if (mRenreriaInkView == null) {
            Log.i("in.zalsavio.Ink", "recognizeStrokes exit inkView null");
            return;
        }

        if (mPageHandler.mPageRawStrokes == null || mPageHandler.mPageRawStrokes.size() == 0) {
            return;
        }
        for (PageRawStrokes rawPage : mPageHandler.mPageRawStrokes) {
            PdfFormPage currentFormPage = findPage(rawPage.mPageId);

            recognizePage(rawPage, currentFormPage);
        }

        mRecognizedTimestamp = System.currentTimeMillis();
    }

    /**
     * True only when the current page is the last-written page and the ids match the active field,
     * with the row id compared without case; needs a current page.
     */
    boolean isCurrentField(int fieldId, String fieldInstanceId) {
        return !TextUtils.isEmpty(mLastWrittenPage)
                && mLastWrittenPage.equals(mPageHandler.mCurrentPage.mPageId)
                && fieldId == mCurrentFieldId
                && !TextUtils.isEmpty(mCurrentRowId)
                && fieldInstanceId.equalsIgnoreCase(mCurrentRowId);
    }

    /**
     * Queues one field's strokes on the background recognizer without waiting. It is skipped when
     * a prerequisite is missing, when the field is empty, or when it is still the active field.
     * mLastWrittenPage is moved to the current page before the lookup, so the field is searched on
     * the current page. The recognizer task and its callback are created once and then reused.
     */
    void recognizeField(int fieldId, String fieldInstanceId) {
        if (mRecognizer == null) {
            Log.e("in.zalsavio.Ink", "Renreria Field Recognition : Recognizer is null");
            return;
        }

        if (mRecognitionExecutor == null) {
            Log.e("in.zalsavio.Ink", "Renreria Field Recognition : mRecognitionExecutor is null");
            return;
        }
        if (mPageHandler.mCurrentPage == null) {
            Log.e("in.zalsavio.Ink", "Renreria Field Recognition : PageHandler or current page in PageHandler is null");
            return;
        }

        if (fieldId == 0 || TextUtils.isEmpty(fieldInstanceId)) {
            Log.e("in.zalsavio.Ink", "Renreria Field Recognition : fieldId or fieldInstanceId is empty");
            return;
        }

        if (isCurrentField(fieldId, fieldInstanceId)) {
            Log.i("in.zalsavio.Ink", "Renreria Field Recognition : writing on same field.");
            return;
        }

        if (TextUtils.isEmpty(mLastWrittenPage) || !mLastWrittenPage.equalsIgnoreCase(mPageHandler.mCurrentPage.mPageId)) {
            mLastWrittenPage = mPageHandler.mCurrentPage.mPageId;
        }
        if (TextUtils.isEmpty(mLastWrittenPage)) {
            Log.e("in.zalsavio.Ink", "Renreria Field Recognition : mLastWrittenPage is empty : " + mLastWrittenPage);
            return;
        }

        PageRawStrokes pageRawStrokes = mPageHandler.findPage(mLastWrittenPage);
        if (pageRawStrokes == null || pageRawStrokes.mPageFieldStrokes == null || pageRawStrokes.mPageFieldStrokes.isEmpty()) {
            Log.e("in.zalsavio.Ink", "Renreria Field Recognition : Page is null or page does not have field strokes : " + mLastWrittenPage);
            return;
        }
        FieldStrokeHolder fieldStrokeHolder = pageRawStrokes.mPageFieldStrokes.findField(fieldId, fieldInstanceId);

        if (fieldStrokeHolder == null) {
            Log.e("in.zalsavio.Ink", String.format("Renreria Field Recognition : fieldStrokeHolder is null for [%d:%s]", fieldId, fieldInstanceId));
            return;
        }

        if (mRecognizerTask == null) {
            mRecognizerTask = new BackgroundStrokeRecognizer(mRecognizer, mRecognitionExecutor);
            mRecognizerTask.setCallback(mCallback);
        }
        mRecognizerTask.recognize(2, pageRawStrokes.mPageId, fieldStrokeHolder);
    }

    /**
     * Waits for pending work, submits every field whose strokes are not yet recognized and whose
     * recognition flag is set, then waits again. The call therefore returns only after those
     * fields finish. The enabled flag is worked out from the form page once and cached on the
     * strokes.
     */
    void recognizePage(PageRawStrokes pageRawStrokes, PdfFormPage pdfFormPage) {

        if (mRecognizer == null) {
            Log.e("in.zalsavio.Ink", "Renreria Field Recognition : Recognizer is null");
            return;
        }

        if (mRecognitionExecutor == null) {
            Log.e("in.zalsavio.Ink", "Renreria Field Recognition : mRecognitionExecutor is null");
            return;
        }

        if (pageRawStrokes == null || pageRawStrokes.mPageFieldStrokes == null || pageRawStrokes.mPageFieldStrokes.isEmpty()) {
            Log.i("in.zalsavio.Ink", "recognizeStrokes exit no strokes in current page");
            return;
        }

        if (mRecognizerTask == null) {
            mRecognizerTask = new BackgroundStrokeRecognizer(mRecognizer, mRecognitionExecutor);
            mRecognizerTask.setCallback(mCallback);
        }
        mRecognizerTask.waitForIdle();

        long startTime = System.currentTimeMillis();

        // Creates the page's result holder before any task is submitted.
        if (pageRawStrokes.mPageRecognitionResult == null) {
            pageRawStrokes.mPageRecognitionResult = new PageRecognitionResult();
        }

        int size = pageRawStrokes.mPageFieldStrokes.strokeSize();
        for (int j = 0; j < size; j++) {
            int fieldUniqueId = pageRawStrokes.mPageFieldStrokes.getStrokeFieldIdAt(j);
            String fieldInstanceId = pageRawStrokes.mPageFieldStrokes.getStrokeFieldRowIdAt(j);
            boolean recognized = pageRawStrokes.mPageFieldStrokes.isFieldRecognizedAt(j);
            if (!recognized) {
                int recognitionEnabled = pageRawStrokes.mPageFieldStrokes.getFieldRecognitionEnabledFlag(j);
                // -1 means the flag has not been evaluated yet
                if (recognitionEnabled == -1) {
                    recognitionEnabled = Util.isFieldRecognitionEnabled(pdfFormPage, fieldUniqueId, fieldInstanceId) ? 1 : 0;
                    pageRawStrokes.mPageFieldStrokes.setFieldRecognitionEnabledFlag(j, recognitionEnabled);
                }
                if (recognitionEnabled > 0) {
                    mRecognizerTask.recognize(2, pageRawStrokes.mPageId, pageRawStrokes.mPageFieldStrokes.getFieldStrokeHolderAt(j));
                }
            }
        }
        mRecognizerTask.waitForIdle();
        long endTime = System.currentTimeMillis();
        Log.d("in.zalsavio.Ink", String.format(Locale.getDefault(), "Measure Recognize [%1$d]", (endTime - startTime)));
    }

    /**
     * Applies a finished result to the matching page and field. A result requested before the
     * field's strokes last changed (requestedAt < mStrokeUpdatedAt) is out of date and dropped, as
     * is one for a page or field that is no longer present. The old result is cleared before the
     * new one is stored with the recognizer's bounding box unit.
     */
    BackgroundStrokeRecognizer.Callback mCallback = new BackgroundStrokeRecognizer.Callback() {
        @Override
        public void onRecognitionComplete(int taskId,
                                          String pageId,
                                          int fieldId,
                                          String fieldInstanceId,
                                          String microDictionaryId,
                                          int organId,
                                          String DGId,
                                          int fieldDGGroupId,
                                          long requestedAt,
                                          JiixDefinitions.Result result) {
            if (mRecognizer == null) {
                Log.e("in.zalsavio.Ink", "Renreria BackgroundStrokeRecognizer.Callback mRecognizer is null");
                return;
            }

            PageRawStrokes pageRawStrokes = mPageHandler.findPage(pageId);

            if (pageRawStrokes == null) {
                return;
            }

            FieldStrokeHolder fieldStrokeHolder = pageRawStrokes.mPageFieldStrokes.findField(fieldId, fieldInstanceId);
            if (fieldStrokeHolder == null || requestedAt < fieldStrokeHolder.mStrokeUpdatedAt) {
                return;
            }

            pageRawStrokes.mPageFieldStrokes.clearRecognitionResult(fieldId, fieldInstanceId);

            pageRawStrokes.updateRecognitionResult(
                    mRecognizer.getBoundingBoxUnit(),
                    fieldId,
                    fieldInstanceId,
                    microDictionaryId,
                    organId,
                    DGId,
                    fieldDGGroupId,
                    result);
        }
    };

    /**
     * A version of 0 or less uses encode with the app name, version, device id and form short
     * name; a positive version goes to toJson with only the page data and that version.
     */
    public String saveRecognitionResult(String appName, String appVersion, int deviceTypeId, int version) {
        RecognitionResultSerializer serializer = new RecognitionResultSerializer();
        String formName = "";
        if (mPdfForm != null) {
            formName = mPdfForm.shortName;
        }
        if (version <= 0) {
            return serializer.encode(appName, appVersion, deviceTypeId, mPageHandler, formName);
        }
        return serializer.toJson(mPageHandler, version);
    }

    /**
     * Always writes version 2 with the app and form details set on the serializer; any failure is
     * rethrown as SmartPenException.
     */
    public void saveRecognitionResult(String appName, String appVersion, int deviceTypeId, JsonWriter writer) {
        RecognitionResultSerializer serializer = new RecognitionResultSerializer();
        serializer.setAppName(appName);
        serializer.setAppVersion(appVersion);
        serializer.setDeviceTypeId(deviceTypeId);
        serializer.setVersion(2);
        String formName = "";
        if (mPdfForm != null) {
            formName = mPdfForm.shortName;
        }
        serializer.setFormShortName(formName);
        try {
            serializer.toJson(writer, mPageHandler, 0);
        } catch (Exception e) {
            throw new SmartPenException(e);
        }
    }

    /**
     * A null identifier falls back to encode; otherwise toJson receives the identifier, with
     * version 2 set on the serializer.
     */
    public <T> String saveRecognitionResult(String appName, String appVersion, int deviceTypeId, T userIdentifier) {

        RecognitionResultSerializer serializer = new RecognitionResultSerializer();
        serializer.setVersion(2);
        String formName = "";
        if (mPdfForm != null) {
            formName = mPdfForm.shortName;
        }

        if (userIdentifier == null) {
            return serializer.encode(appName, appVersion, deviceTypeId, mPageHandler, formName);
        }

        return serializer.toJson(mPageHandler, userIdentifier);
    }

    /**
     * Merges saved results into the pages that initialize created and decoded; null or empty input
     * does nothing.
     */
    private void loadRecognitionResult(String jsonData) {
        if (jsonData == null || jsonData.isEmpty()) {
            return;
        }
        RecognitionResultSerializer serializer = new RecognitionResultSerializer();
        serializer.decode(jsonData, mPageHandler);
    }

    /**
     * Parses corrections into a temporary PageHandler with the same page count and current page,
     * then merges each parsed page's result into the live page with the same id. Live pages that
     * are missing or have no result yet are skipped. Nothing happens without PDF pages, an
     * IOException is rethrown as SmartPenException, and a current page is required.
     */
    void updateErrorCompensation(JsonReader jsonReader) {
        RecognitionResultSerializer serializer = new RecognitionResultSerializer();
        PageHandler pageHandler = new PageHandler();
        int pageCount = 0;
        if (mPdfReader != null) {
            pageCount = mPdfReader.getPageCount();
        }
        if (pageCount <= 0) {
            return;
        }
        pageHandler.createPages(pageCount);
        pageHandler.setCurrentPage(mPageHandler.mCurrentPage.mPageNumber);

        try {
            serializer.fromJson(jsonReader, pageHandler);
            for (PageRawStrokes rawPage : pageHandler.mPageRawStrokes) {
                if (rawPage == null) {
                    continue;
                }
                PageRawStrokes actualPage = mPageHandler.findPage(rawPage.mPageId);
                if (actualPage == null || actualPage.mPageRecognitionResult == null) {
                    continue;
                }
                actualPage.mPageRecognitionResult.update(rawPage.mPageRecognitionResult, true);
            }
            // Recorded only after every page has been merged.
            mErrorCompensateTimestamp = System.currentTimeMillis();
        } catch (IOException e) {
            e.printStackTrace();
            throw new SmartPenException(e);
        }
    }


    /**
     * Returns −1 when there is no handler or current page.
     */
    int getCurrentPage() {
        if (mPageHandler == null) {
            return -1;
        }
        if (mPageHandler.mCurrentPage == null) {
            return -1;
        }
        return mPageHandler.mCurrentPage.mPageNumber;
    }

    /**
     * Goes through changePage, so its bounds checks, edge glow and field reset all apply.
     */
    void setCurrentPage(int pageNumber) {
        if (mPageHandler == null) {
            return;
        }
        changePage(pageNumber);
    }

    boolean requiresErrorCompensation() {
        return true;
    }

    /**
     * Recognition is enabled only for a form that has recognition-allowed fields; the stroke,
     * page-change and recognizeStrokes paths check this flag.
     */
    void setPdfForm(PdfForm pdfForm) {
        this.mPdfForm = pdfForm;
        mHasRecognitionAllowed = (mPdfForm != null && mPdfForm.hasRecognitionAllowedFields());
    }

    /**
     * Matches form page ids without case; null pages and ids are skipped, and null means no match.
     */
    private PdfFormPage findPage(String pageId) {
        if (mPdfForm == null || mPdfForm.pdfFormPages == null || mPdfForm.pdfFormPages.isEmpty()) {
            return null;
        }
        for (PdfFormPage formPage : mPdfForm.pdfFormPages) {
            if (formPage == null || formPage.pageId == null) {
                continue;
            }
            if (formPage.pageId.equalsIgnoreCase(pageId)) {
                return formPage;
            }
        }

        return null;
    }

    boolean isModified() {
        if (mPageHandler == null) {
            return false;
        }
        return mPageHandler.isModified();
    }

    public float getXdpi() {
        return mXdpi;
    }

    public void setXdpi(float xdpi) {
        this.mXdpi = xdpi;
    }

    public float getYdpi() {
        return mYdpi;
    }

    public void setYdpi(float ydpi) {
        this.mYdpi = ydpi;
    }

    /**
     * Returns null without a page handler; otherwise the page handler does the work.
     */
    public RecognizedField addRecognizedField(String overlappingElements, PdfFieldHolder fieldHolder) {
        if (mPageHandler == null) {
            return null;
        }
        return mPageHandler.addRecognizedField(overlappingElements, fieldHolder);
    }

    /**
     * Same as save, but incremental-stroke saving is turned off on the event before encoding.
     */
    public String saveAll(Context context,
                          String appName,
                          String appVersion,
                          float deviceWidth,
                          float deviceHeight,
                          int deviceTypeId,
                          int inkFormat) {
        SmartPenEncoder smartPenEncoder = SmartPenFactory.createEncoder(deviceTypeId, inkFormat);

        if (smartPenEncoder != null) {
            SmartPenEvent event = new RenreriaSmartPenEvent(mPageHandler, deviceWidth, deviceHeight);
            event.setSaveIncrementalStrokes(false);
            String filename = smartPenEncoder.encode(context, appName, appVersion, deviceTypeId, mXdpi, mYdpi, event);
            return filename;
        }

        throw new SmartPenException("Unsupported inkFormat [" + inkFormat + "]");
    }

    /**
     * Replays the stored strokes whenever the view reports a page change.
     */
    RenreriaInkView.PageListener mPageListener = new RenreriaInkView.PageListener() {
        @Override
        public void onPageChanged(int pageIndex) {
            renderCurrentPage();
        }
    };
}
