/*
 * Wraps a com.renreria.inkcanvas.Stroke and forwards all geometry, paint, blend, seed and bounds
 * calls to it. On top of that it adds the capturing device id, the note's width, height and x and
 * y dpi, and an optional scaled copy of the points. getScaledPoints prefers that scaled copy and
 * falls back to the wrapped stroke's raw points.
 */
package in.zalsavio.smartpen.base;

import android.graphics.Path;
import android.graphics.RectF;

import com.renreria.ink.boundary.BoundaryBuilder;
import com.renreria.ink.rasterization.BlendMode;

import java.nio.FloatBuffer;
import java.util.List;

public class Stroke {

    /**
     * Transient fields are skipped by Java serialization and by Gson's default reflective
     * serialization, so the scaled cache is lost on a round trip and getScaledPoints then returns
     * raw points.
     */
    private transient FloatBuffer mScaledPoints;
    private transient float mLastScaledViewWidth;
    private transient float mLastScaledViewHeight;
    /**
     * The delegate behind every forwarding accessor below; it must never be null, or each of them
     * throws NullPointerException.
     */
    private com.renreria.inkcanvas.Stroke mStroke;
    /**
     * An int here, set separately from the wrapped stroke.
     */
    private int mDeviceId;

    /**
     * Size of the note the points were captured on, kept next to the dpi values so the points can
     * be related to the note.
     */
    private float mNoteWidth;
    private float mNoteHeight;

    private float mNoteXdpi;
    private float mNoteYdpi;

    private List<com.renreria.inkcanvas.Stroke> mStrokeInstances;

    public Stroke() {
        mStroke = new com.renreria.inkcanvas.Stroke();
    }

    /**
     * Stores the given instance itself without copying it, so later changes through either
     * reference are visible to both.
     */
    public Stroke(com.renreria.inkcanvas.Stroke stroke) {
        mStroke = stroke;
    }

    public Stroke(int stride) {
        mStroke = new com.renreria.inkcanvas.Stroke(stride);
    }

    /**
     * Returns the wrapped instance itself, so changes made through it show up in this wrapper.
     */
    public com.renreria.inkcanvas.Stroke getStroke() {
        return mStroke;
    }

    public Path getBezierPath() {
        return mStroke.getBezierPath();
    }

    public void setBezierPath(Path bezierPath) {
        mStroke.setBezierPath(bezierPath);
    }

    public void calculateBezierPath(BoundaryBuilder builder) {
        mStroke.calculateBezierPath(builder);
    }

    public int getStride() {
        return mStroke.getStride();
    }

    public void setStride(int stride) {
        mStroke.setStride(stride);
    }

    public FloatBuffer getPoints() {
        return mStroke.getPoints();
    }

    public int getSize() {
        return mStroke.getSize();
    }

    public int getColor() {
        return mStroke.getColor();
    }

    public void setColor(int color) {
        mStroke.setColor(color);
    }

    public float getWidth() {
        return mStroke.getWidth();
    }

    public void setWidth(float width) {
        mStroke.setWidth(width);
    }

    public float getStartValue() {
        return mStroke.getStartValue();
    }

    public float getEndValue() {
        return mStroke.getEndValue();
    }

    public void setInterval(float start, float end) {
        mStroke.setInterval(start, end);
    }

    /**
     * Takes the buffer together with its stride, passed straight to the wrapped stroke.
     */
    public void setPoints(FloatBuffer points, int pointsStride) {
        mStroke.setPoints(points, pointsStride);
    }

    public void copyPoints(FloatBuffer points, int offset, int stride) {
        mStroke.copyPoints(points, offset, stride);
    }

    public FloatBuffer getSegmentsBounds() {
        return mStroke.getSegmentsBounds();
    }

    public RectF getBounds() {
        return mStroke.getBounds();
    }

    public void setBlendMode(BlendMode mode) {
        mStroke.setBlendMode(mode);
    }

    public BlendMode getBlendMode() {
        return mStroke.getBlendMode();
    }

    public void setPaintIndex(int idx) {
        mStroke.setPaintIndex(idx);
    }

    public int getPaintIndex() {
        return mStroke.getPaintIndex();
    }

    public int getSeed() {
        return mStroke.getSeed();
    }

    public void setSeed(int seed) {
        mStroke.setSeed(seed);
    }

    public void setHasRandomSeed(boolean randomSeed) {
        mStroke.setHasRandomSeed(randomSeed);
    }

    public boolean hasRandomSeed() {
        return mStroke.hasRandomSeed();
    }

    public void calculateBounds() {
        mStroke.calculateBounds();
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(int deviceId) {
        mDeviceId = deviceId;
    }

    public float getNoteHeight() {
        return mNoteHeight;
    }

    public void setNoteHeight(float noteHeight) {
        mNoteHeight = noteHeight;
    }

    public float getNoteWidth() {
        return mNoteWidth;
    }

    public void setNoteWidth(float noteWidth) {
        mNoteWidth = noteWidth;
    }

    public float getNoteXdpi() {
        return mNoteXdpi;
    }

    public void setNoteXdpi(float noteXdpi) {
        mNoteXdpi = noteXdpi;
    }

    public float getNoteYdpi() {
        return mNoteYdpi;
    }

    public void setNoteYdpi(float noteYdpi) {
        mNoteYdpi = noteYdpi;
    }

    /**
     * Passing null drops the cache, and getScaledPoints goes back to the raw points.
     */
    public void setScaledPoints(FloatBuffer scaledPoints) {
        mScaledPoints = scaledPoints;
    }

    /**
     * Returns the scaled buffer if one was set; otherwise it returns the wrapped stroke's points,
     * so callers get the unscaled coordinates.
     */
    public FloatBuffer getScaledPoints() {
        if (mScaledPoints != null) {
            return mScaledPoints;
        } else {
            return mStroke.getPoints();
        }
    }
}
