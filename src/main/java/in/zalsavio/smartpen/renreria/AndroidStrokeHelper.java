/*
 * Turns a flat float buffer of stroke points into an Android Path and draws it on the canvas in
 * one call. Points are read stride floats apart, and only the first two floats of each are used as
 * x and y. A (0,0) point splits the stroke into separate subpaths. Each subpath is smoothed with
 * quadratic curves that end at the midpoints between consecutive points.
 */
package in.zalsavio.smartpen.renreria;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.nio.FloatBuffer;

class AndroidStrokeHelper {

    static void drawPathChunk(Canvas canvas,  Path path, Paint paint,  FloatBuffer pathPoints, int stride) {
        if (pathPoints == null) return;

        final int numTotalCoords = pathPoints.remaining();
        int index = pathPoints.position();
        int numCoordsLeft;

        // If nothing remains but the position is past 0, the floats before the position are
        // redrawn from index 0. For example, position 6 with none remaining draws floats 0 to 5.
        if (numTotalCoords == 0) {
            if (index > 0) {
                numCoordsLeft = index;
                index = 0;
            } else {
                return;
            }
        } else {
            numCoordsLeft = numTotalCoords;
        }

        // drawing part
        if (stride < 2) return;

        float cx = 0, cy = 0;

        float x, y;
        boolean moveTo = true;

        path.reset();

        while (numCoordsLeft > 0) {
            x = pathPoints.get(index);
            y = pathPoints.get(index + 1);

            // (0,0) acts as a pen-up marker: the open subpath is finished with a line to its last
            // point, and the next point starts a new subpath.
            if (x == 0 && y == 0) {
                // start of new segment of stroke
                if (!moveTo) path.lineTo(cx, cy);
                index += stride;
                numCoordsLeft -= stride;
                moveTo = true;
                continue;
            }

            if (moveTo) {
                path.moveTo(x, y);
                moveTo = false;
            } else {
                // previous point is the control point, curve ends halfway to the current point
                path.quadTo(cx, cy, (cx + x) / 2, (cy + y) / 2);
            }

            index += stride;
            numCoordsLeft -= stride;
            cx = x;
            cy = y;
        }
        // A closing line is needed because each quad stops halfway. For (10,10),(20,20),(30,10)
        // the path is moveTo(10,10), quadTo(10,10,15,15), quadTo(20,20,25,15), lineTo(30,10).
        if (!moveTo) path.lineTo(cx, cy);

        // With the position left at the end, a later call with no new points falls back to
        // redrawing the buffer from index 0.
        pathPoints.position(index); // move to the end

        canvas.drawPath(path, paint);
        path.reset(); // cleanup the path
    }
}
