package in.zalsavio.smartpen.stylus;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import in.zalsavio.smartpen.base.Stroke;
import in.zalsavio.smartpen.renreria.ScaleRatio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.FloatBuffer;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StylusUtilTest {

    @Test
    public void aStrokeScaledToTheSameViewTwiceIsScaledOnce() {
        // a stroke from (10, 10) to (20, 20), written on a note of 100 x 100
        Stroke stroke = new Stroke(4);
        stroke.copyPoints(FloatBuffer.wrap(new float[]{10, 10, 20, 20}), 0, 4);
        stroke.setNoteWidth(100);
        stroke.setNoteHeight(100);

        // drawn twice on a view of 200 x 200
        Util.buildStylusRawPoints(stroke, 200, 200, new ScaleRatio(2, 2), 0, 0);
        List<StylusRawPoint> points = Util.buildStylusRawPoints(stroke, 200, 200, new ScaleRatio(2, 2), 0, 0);

        assertEquals(40f, points.get(1).x, 0f);
        assertEquals(40f, points.get(1).y, 0f);
    }
}
