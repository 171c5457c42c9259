/*
 * Draws the inherited byte samples as one connected polyline across the whole view, one segment
 * per pair of neighbouring samples, then lets the base class draw. A reused points buffer and a
 * stroke width kept as a fraction of the view height carry over between frames.
 */
package in.zalsavio.videocon.uicommon.widget.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

public class LineVisualizer extends BaseVisualizer {

    private float[] points;
    private Rect rect = new Rect();
    /**
     * Fraction of the view height used as stroke width; 0.005 on a 300 px tall view gives 1.5 px.
     */
    private float strokeWidth = 0.005f;

    public LineVisualizer(Context context) {
        super(context);
    }

    public LineVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineVisualizer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {

    }

    /**
     * Inputs 1 to 10 scale linearly, so 4 gives 0.02; below 1 falls back to the base value and
     * above 10 is held at the cap.
     */
    public void setStrokeWidth(int strokeWidth) {
        if (strokeWidth > 10) {
            this.strokeWidth = 0.049999997f;
        } else if (strokeWidth < 1) {
            this.strokeWidth = 0.005f;
        } else {
            this.strokeWidth = 0.005f * strokeWidth;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bytes != null) {
            // Grown only when too small, so frames of equal or shorter length reuse the array.
            if (points == null || points.length < bytes.length * 4) {
                points = new float[bytes.length * 4];
            }

            paint.setStrokeWidth(getHeight() * strokeWidth);

            rect.set(0, 0, getWidth(), getHeight());

            for (int i = 0; i < bytes.length - 1; i++) {
                // Integer division spreads the segments evenly: width 1000 with 5 samples gives x
                // of 0, 250, 500, 750 and 1000.
                points[i * 4] = rect.width() * i / (bytes.length - 1);
                // Flipping the top bit recentres the byte; with height 300, a stored -128 lands at
                // 150 and a stored 0 at 150 + (-128*100)/128 = 50.
                points[i * 4 + 1] = rect.height() / 2
                        + ((byte) (bytes[i] + 128)) * (rect.height() / 3) / 128;
                points[i * 4 + 2] = rect.width() * (i + 1) / (bytes.length - 1);
                points[i * 4 + 3] = rect.height() / 2
                        + ((byte) (bytes[i + 1] + 128)) * (rect.height() / 3) / 128;
            }

            // Max guards empty input; a single sample also draws nothing.
            canvas.drawLines(points, 0, Math.max(0, bytes.length - 1) * 4, paint);
        }
        super.onDraw(canvas);
    }
}
