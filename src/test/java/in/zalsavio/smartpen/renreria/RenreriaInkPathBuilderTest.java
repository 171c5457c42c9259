package in.zalsavio.smartpen.renreria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;

import com.renreria.ink.path.PathBuilder;
import com.renreria.ink.path.PathChunk;
import com.renreria.ink.path.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RenreriaInkPathBuilderTest {

    private final List<PathUtils.Phase> mPhases = new ArrayList<>();
    private final List<float[]> mNewPoints = new ArrayList<>();
    private final List<float[]> mPreliminaryPoints = new ArrayList<>();
    private PathChunk mLastChunk;

    private static float[] from(FloatBuffer buffer, int start, int end) {
        float[] values = new float[end - start];
        for (int i = start; i < end; i++) {
            values[i - start] = buffer.get(i);
        }
        return values;
    }

    private RenreriaInkPathBuilder createBuilder() {
        RenreriaInkPathBuilder builder = new RenreriaInkPathBuilder();
        builder.initialize();
        builder.setPathBuildingEventsListener(new RenreriaInkPathBuilder.PathBuldingEventsListener() {
            @Override
            public void onPathBuilding(PathUtils.Phase phase, PathChunk pathChunk, PathChunk preliminaryPathChunk) {
                mPhases.add(phase);
                FloatBuffer points = pathChunk.points();
                mNewPoints.add(from(points, points.position(), points.limit()));
                FloatBuffer preliminary = preliminaryPathChunk.points();
                mPreliminaryPoints.add(from(preliminary, preliminary.position(), preliminary.limit()));
                mLastChunk = PathChunk.create(pathChunk, new android.graphics.Matrix(), false);
            }

            @Override
            public void onPathAborted() {
            }
        });
        return builder;
    }

    private static void touch(RenreriaInkPathBuilder builder, int action, long time, float x, float y, float pressure) {
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, pressure, 1f, 0, 1f, 1f, 0, 0);
        builder.processTouchEvent(event);
        event.recycle();
    }

    @Test
    public void penPressureSetsTheWidthOfEachPointOfThePath() {
        RenreriaInkPathBuilder builder = createBuilder();
        // pressure 0..1 gives widths 1..3; moves of less than 2 units add no point
        builder.configurePathBuilder(RenreriaInkPathBuilder.PathBuilderType.PressurePathBuilder, 0f, 1f, 2f);
        builder.setPathPropertyConfig(RenreriaInkPathBuilder.PathBuilderType.PressurePathBuilder,
                PathBuilder.PropertyName.Width, 1f, 3f, Float.NaN, Float.NaN, PathBuilder.PropertyFunction.Power, 1f, false);
        builder.setActivePathBuilder(RenreriaInkPathBuilder.PathBuilderType.PressurePathBuilder);

        touch(builder, MotionEvent.ACTION_DOWN, 0, 10, 20, 0f);
        touch(builder, MotionEvent.ACTION_MOVE, 10, 11, 20, 0.5f);
        touch(builder, MotionEvent.ACTION_MOVE, 20, 30, 20, 0.5f);
        touch(builder, MotionEvent.ACTION_UP, 30, 50, 20, 1f);

        assertEquals(List.of(PathUtils.Phase.BEGIN, PathUtils.Phase.MOVE, PathUtils.Phase.MOVE, PathUtils.Phase.END), mPhases);
        assertArrayEquals(new float[]{10, 20, 1}, mNewPoints.get(0), 1e-5f);
        // the small move is only shown as the preliminary end of the path
        assertArrayEquals(new float[0], mNewPoints.get(1), 0f);
        assertArrayEquals(new float[]{10, 20, 1, 11, 20, 2}, mPreliminaryPoints.get(1), 1e-5f);
        assertArrayEquals(new float[]{30, 20, 2}, mNewPoints.get(2), 1e-5f);
        assertArrayEquals(new float[]{50, 20, 3}, mNewPoints.get(3), 1e-5f);
        // the stroke is the whole path: three points of x, y and width
        assertEquals(3, mLastChunk.stride());
        assertEquals(9, builder.getPathSize());
        assertArrayEquals(new float[]{10, 20, 1, 30, 20, 2, 50, 20, 3}, from(builder.getPathBuffer(), 0, 9), 1e-5f);
    }

    @Test
    public void smoothingAveragesThePointsAndEndsWhereThePenLifts() {
        RenreriaInkPathBuilder builder = createBuilder();
        builder.setActivePathBuilder(RenreriaInkPathBuilder.PathBuilderType.SpeedPathBuilder);
        builder.enableSmoothener(true);

        touch(builder, MotionEvent.ACTION_DOWN, 0, 0, 0, 1f);
        touch(builder, MotionEvent.ACTION_MOVE, 10, 10, 0, 1f);
        touch(builder, MotionEvent.ACTION_MOVE, 20, 20, 6, 1f);
        touch(builder, MotionEvent.ACTION_UP, 30, 30, 6, 1f);

        assertEquals(8, builder.getPathSize());
        assertArrayEquals(new float[]{0, 0, 5, 0, 10, 2, 30, 6}, from(builder.getPathBuffer(), 0, 8), 1e-5f);
    }

    @Test
    public void aStrokeTheSystemCancelsLetsTheNextStrokeUseAnotherPathBuilder() {
        RenreriaInkPathBuilder builder = createBuilder();
        builder.setActivePathBuilder(RenreriaInkPathBuilder.PathBuilderType.SpeedPathBuilder);

        touch(builder, MotionEvent.ACTION_DOWN, 0, 10, 20, 1f);
        touch(builder, MotionEvent.ACTION_CANCEL, 10, 10, 20, 1f);

        // the cancelled stroke is over, so the builder may change before the next one
        builder.setActivePathBuilder(RenreriaInkPathBuilder.PathBuilderType.PressurePathBuilder);
        touch(builder, MotionEvent.ACTION_DOWN, 20, 30, 20, 1f);
        assertEquals(PathUtils.Phase.BEGIN, mPhases.get(mPhases.size() - 1));
    }
}
