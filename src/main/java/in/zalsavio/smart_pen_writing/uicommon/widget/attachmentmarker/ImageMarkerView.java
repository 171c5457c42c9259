package in.zalsavio.smart_pen_writing.uicommon.widget.attachmentmarker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.renreria.ink.rasterization.BlendMode;

import in.zalsavio.smartpen.SmartPenFactory;
import in.zalsavio.smartpen.base.PageHandler;
import in.zalsavio.smartpen.base.SmartPenDecoder;
import in.zalsavio.smartpen.base.SmartPenEncoder;
import in.zalsavio.smartpen.base.SmartPenException;
import in.zalsavio.smartpen.recognition.PageFieldStrokes;
import in.zalsavio.smartpen.stylus.StylusRawPoint;
import in.zalsavio.smartpen.stylus.StylusSmartPenEvent;
import in.zalsavio.smartpen.stylus.StylusStroke;
import in.zalsavio.smartpen.stylus.Util;
import in.zalsavio.videocon.restclient.phr.model.PhrFormInstanceParameters;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * An image attachment that can be marked by writing on it. Strokes are kept in the image's own
 * pixels, so they stay on the same spot however the image is scaled, and are saved as one page of
 * pen data in the record's ink format.
 */
public class ImageMarkerView extends AppCompatImageView {

    private final List<StylusStroke> mStrokes = new ArrayList<>();
    private StylusStroke mCurrentStroke;
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final Matrix mInverseMatrix = new Matrix();
    private final float[] mPoint = new float[2];
    private PageHandler mPageHandler = createPageHandler();
    private int mDeviceTypeId;
    private boolean mEditAllowed;
    private boolean mModified;

    public ImageMarkerView(Context context) {
        super(context);
        init();
    }

    public ImageMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageMarkerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mStrokePaint.setColor(Color.BLACK);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        mStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        mStrokePaint.setStrokeWidth(3f);
    }

    private static PageHandler createPageHandler() {
        PageHandler pageHandler = new PageHandler();
        pageHandler.createPages(1);
        pageHandler.setCurrentPage(0);
        return pageHandler;
    }

    public void setEditAllowed(boolean editAllowed) {
        mEditAllowed = editAllowed;
    }

    public int getStrokeColor() {
        return mStrokePaint.getColor();
    }

    /**
     * The colour of the strokes written from now on.
     */
    public void setStrokeColor(int color) {
        mStrokePaint.setColor(color);
    }

    /**
     * Shows the strokes saved with the record: its pen data files, read with the decoder of the
     * device type and the record's ink format.
     */
    public void initializeStrokes(PhrFormInstanceParameters formInstanceParameter, int deviceId, String appName,
                                  String applicationId, String appVersion, String productCode, String serverEnvironment) {
        mDeviceTypeId = deviceId;
        mPageHandler = createPageHandler();
        mStrokes.clear();
        List<String> strokeFiles = formInstanceParameter != null ? formInstanceParameter.strokes : null;
        if (strokeFiles != null && !strokeFiles.isEmpty()) {
            SmartPenDecoder decoder = SmartPenFactory.createDecoder(deviceId, formInstanceParameter.inkFormatId, mPageHandler);
            if (decoder == null) {
                throw new SmartPenException("Unsupported inkFormat [" + formInstanceParameter.inkFormatId + "]");
            }
            for (String strokeFile : strokeFiles) {
                decoder.decode(getContext(), strokeFile);
            }
            PageFieldStrokes pageStrokes = mPageHandler.mPageRawStrokes.get(0).mPageFieldStrokes;
            for (int i = 0; i < pageStrokes.strokeSize(); i++) {
                List<com.renreria.inkcanvas.Stroke> strokes = pageStrokes.getStrokeAt(i);
                if (strokes == null) {
                    continue;
                }
                for (com.renreria.inkcanvas.Stroke stroke : strokes) {
                    List<StylusRawPoint> rawPoints = Util.buildStylusRawPoints(new in.zalsavio.smartpen.base.Stroke(stroke));
                    if (rawPoints == null) {
                        continue;
                    }
                    StylusStroke stylusStroke = new StylusStroke(rawPoints);
                    stylusStroke.setColor(stroke.getColor());
                    mStrokes.add(stylusStroke);
                }
            }
        }
        mPageHandler.resetModified();
        mModified = false;
        invalidate();
    }

    /**
     * Saves the page of strokes in the ink format given and returns the saved file's name.
     */
    public String getWrittenStrokes(String appName, String appVersion, int inkFormatId) {
        SmartPenEncoder encoder = SmartPenFactory.createEncoder(mDeviceTypeId, inkFormatId);
        if (encoder == null) {
            throw new SmartPenException("Unsupported inkFormat [" + inkFormatId + "]");
        }
        Drawable drawable = getDrawable();
        float width = drawable != null ? drawable.getIntrinsicWidth() : 0;
        float height = drawable != null ? drawable.getIntrinsicHeight() : 0;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The record keeps the picture's whole ink: the strokes loaded with it and the new ones.
        StylusSmartPenEvent event = new StylusSmartPenEvent(mPageHandler, width, height);
        event.setSaveIncrementalStrokes(false);
        return encoder.encode(getContext(), appName, appVersion, mDeviceTypeId, displayMetrics.xdpi, displayMetrics.ydpi, event);
    }

    /**
     * The strokes, in the image's pixels.
     */
    public List<StylusStroke> getWrittenStrokes() {
        return mStrokes;
    }

    public boolean hasWrittenStrokes() {
        return !mStrokes.isEmpty();
    }

    public void clearStrokes() {
        mStrokes.clear();
        mPageHandler = createPageHandler();
        mModified = true;
        invalidate();
    }

    public boolean hasModified() {
        return mModified;
    }

    /**
     * The image as shown, with its strokes, 300 pixels wide; null before the view has a size.
     */
    public Bitmap getThumbnailBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        int height = Math.max(1, Math.round(300f * getHeight() / getWidth()));
        return Bitmap.createScaledBitmap(bitmap, 300, height, true);
    }

    private void toImagePoint(float x, float y) {
        getImageMatrix().invert(mInverseMatrix);
        mPoint[0] = x - getPaddingLeft();
        mPoint[1] = y - getPaddingTop();
        mInverseMatrix.mapPoints(mPoint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEditAllowed || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                toImagePoint(event.getX(), event.getY());
                mCurrentStroke = new StylusStroke();
                mCurrentStroke.setColor(mStrokePaint.getColor());
                mCurrentStroke.addFirstPoint(event.getDownTime(), mPoint[0], mPoint[1], event.getPressure(), event.getEventTime());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (mCurrentStroke == null) {
                    break;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    toImagePoint(event.getHistoricalX(i), event.getHistoricalY(i));
                    mCurrentStroke.addPoint(mPoint[0], mPoint[1], event.getHistoricalPressure(i), event.getHistoricalEventTime(i));
                }
                toImagePoint(event.getX(), event.getY());
                mCurrentStroke.addPoint(mPoint[0], mPoint[1], event.getPressure(), event.getEventTime());
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    addStroke(mCurrentStroke);
                    mCurrentStroke = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mCurrentStroke = null;
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Keeps the stroke, and adds it to the page of pen data as x, y points.
     */
    private void addStroke(StylusStroke stroke) {
        mStrokes.add(stroke);
        List<StylusRawPoint> rawPoints = stroke.getRawPoints();
        int size = 2 * rawPoints.size();
        FloatBuffer points = ByteBuffer.allocateDirect(4 * size).order(ByteOrder.nativeOrder()).asFloatBuffer();
        for (StylusRawPoint point : rawPoints) {
            points.put(point.x).put(point.y);
        }
        com.renreria.inkcanvas.Stroke inkStroke = new com.renreria.inkcanvas.Stroke(size);
        inkStroke.setStride(2);
        inkStroke.copyPoints(points, 0, size);
        inkStroke.setColor(stroke.color);
        inkStroke.setBlendMode(BlendMode.BLENDMODE_NORMAL);
        inkStroke.setWidth(Float.NaN);
        inkStroke.setInterval(0.0f, 1.0f);
        Drawable drawable = getDrawable();
        RectF imageRect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mPageHandler.addRawStroke(0, "", "", 0, "", 0, inkStroke, imageRect);
        mModified = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStrokes.isEmpty() && mCurrentStroke == null) {
            return;
        }
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.concat(getImageMatrix());
        int color = mStrokePaint.getColor();
        for (StylusStroke stroke : mStrokes) {
            drawStroke(canvas, stroke);
        }
        if (mCurrentStroke != null) {
            drawStroke(canvas, mCurrentStroke);
        }
        mStrokePaint.setColor(color);
        canvas.restoreToCount(saveCount);
    }

    private void drawStroke(Canvas canvas, StylusStroke stroke) {
        List<StylusRawPoint> rawPoints = stroke.getRawPoints();
        if (rawPoints == null || rawPoints.isEmpty()) {
            return;
        }
        mPath.reset();
        mPath.moveTo(rawPoints.get(0).x, rawPoints.get(0).y);
        for (int i = 1; i < rawPoints.size(); i++) {
            mPath.lineTo(rawPoints.get(i).x, rawPoints.get(i).y);
        }
        mStrokePaint.setColor(stroke.color);
        canvas.drawPath(mPath, mStrokePaint);
    }
}
