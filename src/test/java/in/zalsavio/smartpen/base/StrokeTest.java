package in.zalsavio.smartpen.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.RectF;

import com.renreria.ink.boundary.BoundaryBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.FloatBuffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StrokeTest {

    @Test
    public void theOutlineOfAStrokeCoversItsPointsAtHalfTheirWidth() {
        // x, y and width: a stroke from (10, 10) to (50, 10), 4 units wide at its end
        FloatBuffer points = FloatBuffer.wrap(new float[]{10, 10, 2, 30, 10, 2, 50, 10, 4});
        Stroke stroke = new Stroke(9);
        stroke.copyPoints(points, 0, 9);
        stroke.setStride(3);
        stroke.setWidth(Float.NaN);

        stroke.calculateBounds();
        assertEquals(new RectF(9, 8, 52, 12), stroke.getBounds());

        // the outline has round caps, so it spans the same box as the points and their widths,
        // as near as the lines that stand for the caps' arcs may stray from them
        float tolerance = 0.003125f;
        BoundaryBuilder builder = new BoundaryBuilder();
        builder.setFlatteningTolerance(tolerance);
        stroke.calculateBezierPath(builder);
        RectF outline = new RectF();
        stroke.getBezierPath().computeBounds(outline, true);
        assertEquals(9f, outline.left, tolerance);
        assertEquals(8f, outline.top, tolerance);
        assertEquals(52f, outline.right, tolerance);
        assertEquals(12f, outline.bottom, tolerance);
    }
}
