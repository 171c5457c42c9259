/*
 * Collects one pen stroke's points and keeps its bounding box current as points arrive.
 * addFirstPoint seeds the bounds and start time, and addPoint widens the bounds and records the
 * end time. Call reset or clear between strokes, because addFirstPoint appends to the existing
 * list. valid and validStroke judge from point count, spread and start position whether the stroke
 * goes to recognition. getPoints exports the coordinates as a direct buffer of x,y floats.
 */
package in.zalsavio.smartpen.stylus;

import android.graphics.Rect;
import android.graphics.RectF;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

public class StylusStroke {

    /**
     * The list constructors keep the caller's own list, so changes on either side are seen by
     * both.
     */
    public List<StylusRawPoint> rawPoints;
    private float lastX;
    private float lastY;
    /**
     * Set only by addPoint; reset and clear leave it unchanged.
     */
    private long endTime;

    /**
     * Kept in step with minX..maxY; getStrokeBounds hands out this same object.
     */
    private RectF strokeBounds;
    /**
     * Defined float stroke bounds to rect
     */
    private Rect strokeBoundRect;

    /**
     * Edges of the bounding box; after addFirstPoint they only move outward, and reset or clear
     * sets them to zero.
     */
    public float minX;
    public float maxX;
    public float minY;
    public float maxY;

    public int color;

    public float createdViewWidth;

    public float createdViewHeight;

    /**
     * Taken from addFirstPoint's eventTime, while endTime comes from point timestamps, so the two
     * compare only if callers use one time base.
     */
    private long startTime = 0;
    private float distX;
    private float distY;

    /**
     * Horizontal first-to-last distance beyond which getStrokeLength reports a long stroke.
     */
    private static final float TOUCH_TOLERANCE = 100f;
    /**
     * Minimum first-to-last point distance for a short pending stroke
     */
    private static final float FIRST_TOUCH_TOLERANCE = 10f;
    /**
     * With zero, hasTouchMoved accepts any finite move, including none at all.
     */
    private static final float CONSECUTIVE_TOUCH_TOLERANCE = 0F;
    private static final float CONSECUTIVE_TOUCHES_POINTS_SIZE = 20;

    /**
     * In pending state, a stroke with fewer points than this must also move FIRST_TOUCH_TOLERANCE
     * between its ends.
     */
    private static final float PENDING_TOUCH_TOLERANCE = 40f;

    /**
     * Floats per point in getPoints and getPointsSize: x then y.
     */
    public static final int POINTS_STRIDE = 2;

    public StylusStroke() {
        rawPoints = new ArrayList<>();
        strokeBounds = new RectF();
        strokeBounds.setEmpty();

        strokeBoundRect = new Rect();
    }

    /**
     * Bounds and edges start at zero until points are added.
     */
    public StylusStroke(List<StylusRawPoint> rawPoints) {
        this.rawPoints = rawPoints;
        strokeBounds = new RectF();
        strokeBounds.setEmpty();

        strokeBoundRect = new Rect();
    }

    public StylusStroke(List<StylusRawPoint> rawPoints, float minX, float minY, float maxX, float maxY) {
        this.rawPoints = rawPoints;
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;

        strokeBounds = new RectF();
        strokeBounds.set(minX, minY, maxX, maxY);
        strokeBoundRect = new Rect();
    }

    public void setCreatedDeviceSize(float width, float height) {
        this.createdViewWidth = width;
        this.createdViewHeight = height;
    }

    /**
     * Adds first point and resets the stroke bounds to it.
     */
    public void addFirstPoint(long eventTime, float x, float y, float pressure, long timestampInMillis) {

        // Seeds all four edges with this point so later checkStrokeBounds calls widen from here.
        minX = x;
        minY = y;

        maxX = x;
        maxY = y;

        strokeBounds.setEmpty();
        strokeBounds.set(minX,minY,maxX,maxY);

        if (!strokeBoundRect.isEmpty()) {
            strokeBoundRect.setEmpty();
        }

        startTime = eventTime;

        // Appended to any points already held.
        rawPoints.add(new StylusRawPoint(x, y, pressure, timestampInMillis));

        this.lastX = x;
        this.lastY = y;
    }

    /**
     * Add point.
     *
     * @param x               the x
     * @param y               the y
     * @param pressure        the pressure
     * @param timestampInMillis the time
     */
    public void addPoint(float x, float y, float pressure, long timestampInMillis) {

        // Call after addFirstPoint, because the bounds grow from the current edges; those are zero
        // after reset, so the box would otherwise also span the origin.
        rawPoints.add(new StylusRawPoint(x, y, pressure, timestampInMillis));

        float currentX = x;
        float currentY = y;

        this.lastX = currentX;
        this.lastY = currentY;

        checkStrokeBounds(currentX, currentY);

        this.endTime = timestampInMillis;

    }

    /**
     * Example: after a first point (10,20), adding (5,30) makes minX and left 5 and maxY and
     * bottom 30, and leaves the other edges unchanged.
     */
    private void checkStrokeBounds(float currentX, float currentY) {

        if (currentX < minX) {
            minX = currentX;
            strokeBounds.left = minX;
        }

        if (currentY < minY) {
            minY = currentY;
            strokeBounds.top = minY;
        }

        if (currentX > maxX) {
            maxX = currentX;
            strokeBounds.right = maxX;
        }

        if (currentY > maxY) {
            maxY = currentY;
            strokeBounds.bottom = maxY;
        }
    }

    /**
     * Reset.
     */
    public void reset() {

        // Beyond what clear does, this also empties the rounded rect and zeroes the last position
        // and the distances.
        if (!rawPoints.isEmpty()) {
            rawPoints.clear();
        }

        if (!strokeBounds.isEmpty()) {
            strokeBounds.setEmpty();
        }

        if (!strokeBoundRect.isEmpty()) {
            strokeBoundRect.setEmpty();
        }

        startTime = 0;

        minX = minY = maxX = maxY = lastX = lastY = distX = distY = 0;
        color = 0;
        createdViewWidth = createdViewHeight = 0;

    }

    /**
     * Has touch moved boolean.
     *
     * @param currentX the current x
     * @param currentY the current y
     * @return the boolean
     */
    public boolean hasTouchMoved(float currentX, float currentY) {

        // Stores the distances in distX and distY as well; with a zero tolerance the result is
        // false only when a distance is NaN.
        distX = Math.abs(currentX - lastX);
        distY = Math.abs(currentY - lastY);

        return distX >= CONSECUTIVE_TOUCH_TOLERANCE || distY >= CONSECUTIVE_TOUCH_TOLERANCE;

    }

    public RectF getStrokeBounds() {
        return strokeBounds;
    }

    public Rect getStrokeBoundsRect() {
        // Rounds the float bounds into the one shared Rect on each call, so a Rect held from an
        // earlier call changes too.
        strokeBounds.round(strokeBoundRect);
        return strokeBoundRect;
    }

    /**
     * Gets size.
     *
     * @return the size
     */
    public int getSize() {
        return rawPoints == null ? 0 : rawPoints.size();
    }

    /**
     * Validate whether stroke point is possible to recognition or not
     *
     * @param lineBounds the line bounds
     * @return boolean valid
     */
    public boolean valid(RectF lineBounds, RectF fieldBound, boolean isPendingState) {

        boolean valid = true;

        if (isEmpty()) {
            return false;
        }

        int size = rawPoints.size();
        if (size == 1) {
            return false;
        }

        StylusRawPoint firstPoint = rawPoints.get(0);

        // First point outside both the line bounds and the field bounds
        if (lineBounds != null && !lineBounds.contains(firstPoint.x, firstPoint.y)) {

            // Rejects only outside pending state, when the first point lies outside a non-null
            // lineBounds and also outside a non-null fieldBound; a null fieldBound lets it
            // through.
            if (!isPendingState) {
                if (fieldBound != null) {
                    if (!fieldBound.contains(firstPoint.x, firstPoint.y)) {
                        return false;
                    }
                }
            }
        }

        StylusRawPoint lastPoint = rawPoints.get(size - 1);
        // Pending: under 40 points, the ends must differ by at least 10 on some axis, so 30 points
        // from (100,100) to (105,103) are rejected. Outside pending state, size is already at
        // least 2 and no distance is below 0, so this never rejects.
        float defaultPointSize = isPendingState ? PENDING_TOUCH_TOLERANCE : 2F;
        float defaultTouchTolerance = isPendingState ? FIRST_TOUCH_TOLERANCE : 0F;
        if (size < defaultPointSize) {
            float distX = Math.abs(lastPoint.x - firstPoint.x);
            float distY = Math.abs(lastPoint.y - firstPoint.y);
            //If first point and last point tolerance don't have any both direction tolerance, its ignore to recognition
            if (distX < defaultTouchTolerance && distY < defaultTouchTolerance) {
                return false;
            }
        }
        // Counts points whose x, and separately y, differs from the previous point by more than 1;
        // the previous values start at 0, so the first point counts when its coordinate exceeds 1
        // in magnitude.
        float preX = 0;
        float preY = 0;
        int xCount = 0;
        int yCount = 0;
        for (StylusRawPoint point : rawPoints) {
            if (Math.abs(point.x - preX) > 1) {
                ++xCount;
            }
            preX = point.x;
            if (Math.abs(point.y - preY) > 1) {
                ++yCount;
            }
            preY = point.y;
        }

        // A pending stroke needs 10 or more changes on at least one axis; outside pending state no
        // count is below 0, so the stroke passes.
        if (xCount < defaultTouchTolerance && yCount < defaultTouchTolerance) {
            valid = false;
        }
        return valid;
    }

    /**
     * Validate whether stroke is possible to recognition or not
     *
     * @return boolean valid
     */
    public boolean validStroke(boolean isPendingState) {

        boolean valid = true;

        int size = rawPoints.size();
        // Needs a non-null list; empty and one-point strokes fail here.
        if (size <= 1) {
            return false;
        }

        StylusRawPoint firstPoint = rawPoints.get(0);

        StylusRawPoint lastPoint = rawPoints.get(size - 1);
        float defaultPointSize = isPendingState ? PENDING_TOUCH_TOLERANCE : 2F;
        float defaultTouchTolerance = isPendingState ? FIRST_TOUCH_TOLERANCE : 0F;
        if (size < defaultPointSize) {
            float distX = Math.abs(lastPoint.x - firstPoint.x);
            float distY = Math.abs(lastPoint.y - firstPoint.y);
            //If first point and last point tolerance don't have any both direction tolerance, its ignore to recognition
            if (distX < defaultTouchTolerance && distY < defaultTouchTolerance) {
                return false;
            }
        }
        float preX = 0;
        float preY = 0;
        int xCount = 0;
        int yCount = 0;
        for (StylusRawPoint point : rawPoints) {
            if (Math.abs(point.x - preX) > 1) {
                ++xCount;
            }
            preX = point.x;
            if (Math.abs(point.y - preY) > 1) {
                ++yCount;
            }
            preY = point.y;
        }

        // Counts must exceed the tolerance rather than reach it. A pending stroke with exactly 10
        // changes on each axis passes valid but fails here, and outside pending state a stroke
        // with both counts at 0 fails.
        if (!(xCount > defaultTouchTolerance) && !(yCount > defaultTouchTolerance)) {
            valid = false;
        }
        return valid;
    }

    /**
     * Classifies the stroke length by the horizontal distance between first and last point
     *
     * @return 2 for a long stroke, otherwise 1
     */
    public int getStrokeLength() {

        int size = rawPoints.size();
        if (size <= 1) {
            return 1;
        }

        StylusRawPoint firstPoint = rawPoints.get(0);

        StylusRawPoint lastPoint = rawPoints.get(size - 1);

        // Only horizontal travel counts: first x 20 to last x 150 is 130 > 100, giving 2, while a
        // vertical stroke of any length gives 1.
        if (Math.abs(lastPoint.x - firstPoint.x) > TOUCH_TOLERANCE) {
            return 2;
        }

        return 1;
    }

    public boolean isEmpty() {
        return rawPoints == null || rawPoints.isEmpty();
    }

    /**
     * Clear.
     */
    public void clear() {

        // Unlike reset, leaves lastX, lastY, the distances and the rounded rect as they were.
        if (rawPoints != null && rawPoints.size() > 0) {
            rawPoints.clear();
        }

        if (strokeBounds != null) {
            strokeBounds.setEmpty();
        }

        minX = minY = maxX = maxY = startTime = color = 0;

        createdViewWidth = createdViewHeight = 0;

    }

    /**
     * Gets raw points.
     *
     * @return the raw points
     */
    public List<StylusRawPoint> getRawPoints() {
        return rawPoints;
    }

    /**
     * Sets the color.
     *
     * @param color the color
     */
    public void setColor(int color) {
        this.color = color;
    }


    /**
     * Copy.
     */
    public void copy(StylusStroke stroke) {

        // The source must not be this stroke, because the list is cleared first and copying from
        // itself would leave no points.
        rawPoints.clear();

        startTime = stroke.startTime;

        minX = stroke.minX;
        minY = stroke.minY;
        maxX = stroke.maxX;
        maxY = stroke.maxY;

        color = stroke.color;
        createdViewWidth = stroke.createdViewWidth;
        createdViewHeight = stroke.createdViewHeight;

        // A new RectF replaces the old, so a rect taken earlier from getStrokeBounds stops
        // tracking this stroke; an empty source leaves the new rect empty.
        strokeBounds = new RectF();
        if (stroke.strokeBounds != null && !stroke.strokeBounds.isEmpty()) {
            strokeBounds.set(stroke.strokeBounds);
        }

        // Adds the same point objects, so both strokes share them; lastX, lastY and endTime are
        // not copied.
        rawPoints.addAll(stroke.rawPoints);
    }

    public FloatBuffer getPoints() {
        // Allocates 4 bytes per float and 2 floats per point, so 3 points give 24 bytes. Null
        // points are skipped, leaving unused space at the end. The position ends after the last
        // put, so readers flip or rewind first.
        FloatBuffer rawPointsOut = ByteBuffer.allocateDirect(rawPoints.size() * POINTS_STRIDE * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        for (StylusRawPoint rawPoint : rawPoints) {
            if (rawPoint == null) continue;
            rawPointsOut.put(rawPoint.x).put(rawPoint.y);
        }
        return rawPointsOut;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getPointsSize() {
        // Counts slots for null points too, so it can exceed the floats getPoints writes.
        return rawPoints.size() * POINTS_STRIDE;
    }

}
