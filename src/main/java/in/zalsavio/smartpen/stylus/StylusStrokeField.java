package in.zalsavio.smartpen.stylus;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class StylusStrokeField {

    /**
     * field Id for field position
     * {@link #StylusStrokeField(int, String)}
     */
    public int mFieldId;

    public String mRowId;
    
    public List<StylusStroke> rawPointsList;

    /**
     * Neither constructor sets this, so getStylusRawPointList needs it assigned first.
     */
    public StylusStroke currentRawPoints;

    public long createdTime;
    /**
     * Defined long time for the last selected state
     */
    public long lastSelectedTime;


    /**
     * The location and the size of the field rect
     */
    public RectF mRectF;

    /**
     * Instantiate stroke group
     *
     * @see #rawPointsList
     */
    public StylusStrokeField() {
        rawPointsList = new ArrayList<>();
        // createdTime is wall-clock milliseconds at construction.
        createdTime = System.currentTimeMillis();
    }

    public StylusStrokeField(int fieldId, String rowId) {
        this.mFieldId = fieldId;
        rawPointsList = new ArrayList<>();
        this.mRowId = rowId;
        createdTime = System.currentTimeMillis();
    }

    public boolean isEmpty() {
        return rawPointsList == null || rawPointsList.isEmpty();
    }

    public List<StylusRawPoint> getStylusRawPointList() {
        return currentRawPoints.getRawPoints();
    }

    public void addStroke(StylusStroke stroke) {
        rawPointsList.add(stroke);
    }

    /**
     * Clear.
     */
    public void clear() {
        // Removes only the strokes; the id, row id, currentRawPoints, times and rect are kept.
        if (isEmpty()) {
            return;
        }
        rawPointsList.clear();
    }
}
