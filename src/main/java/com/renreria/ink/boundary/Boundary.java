package com.renreria.ink.boundary;

import android.graphics.Path;
import android.graphics.PointF;

import java.nio.FloatBuffer;
import java.util.Iterator;

/**
 * This class is a helper class for extracting geometry (subpaths) from a buffer of point coordinates.
 */
public class Boundary implements Iterable<Iterable<PointF[]>> {
  private FloatBuffer subPaths;
  /**
   * Interleaved x, y floats for all subpaths, stored back to back in subpath order.
   */
  private int[] subPathsLengths;
  /**
   * Lengths are counted in floats, not points; a cubic subpath of n segments spans 6n + 2 floats,
   * a flat one 2n + 2.
   */
  private boolean flat;

  Boundary(FloatBuffer subPaths, int[] subPathsLengths, boolean flat) {
    this.subPaths = subPaths;
    this.subPathsLengths = subPathsLengths;
    this.flat = flat;
  }

  public Path createPath() {
    return this.flat ? createFlatPath() : createCubicBezierPath();
  }

  public Iterator<Iterable<PointF[]>> iterator() {
    return this.flat ? flatIterator() : cubicBezierIterator();
  }

  private Path createCubicBezierPath() {
    final Path path = new Path();
    final Iterator<Iterable<PointF[]>> it = iterator();
    while (it.hasNext()) {
      boolean first = true;
      final Iterable<PointF[]> subPath = it.next();
      for (PointF[] curve : subPath) {
        // Only the first segment opens the contour; later segments start at the previous end
        // point, so only their remaining points are drawn.
        if (first) {
          path.moveTo(curve[0].x, curve[0].y);
          first = false;
        }
        path.cubicTo(curve[1].x, curve[1].y, curve[2].x, curve[2].y, curve[3].x, curve[3].y);
      }
    }
    return path;
  }

  private Path createFlatPath() {
    final Path path = new Path();
    final Iterator<Iterable<PointF[]>> it = iterator();
    while (it.hasNext()) {
      boolean first = true;
      final Iterable<PointF[]> subPath = it.next();
      for (PointF[] curve : subPath) {
        if (first) {
          path.moveTo(curve[0].x, curve[0].y);
          first = false;
        }
        path.lineTo(curve[1].x, curve[1].y);
      }
    }
    return path;
  }

  private Iterator<Iterable<PointF[]>> cubicBezierIterator() {
    return new Iterator<Iterable<PointF[]>>() {

      int index = -1;
      // Float offset carried from one subpath to the next, so each subpath must be iterated fully
      // and once, in order, before calling next() again.
      int position = 0;

      public boolean hasNext() {
        // An empty lengths array yields no subpaths and an empty Path.
        return index < subPathsLengths.length - 1;
      }

      public Iterable<PointF[]> next() {
        index++;
        return new Iterable<PointF[]>() {

          public Iterator<PointF[]> iterator() {
            return new Iterator<PointF[]>() {

              int innerIndex = 0;

              public boolean hasNext() {
                // With a length of 14, innerIndex goes 0 to 8, back to 6, then on to 14, giving
                // two curves.
                return innerIndex < subPathsLengths[index];
              }

              public PointF[] next() {
                // step back one point: consecutive segments share an end point
                if (innerIndex > 0) {
                  position -= 2;
                  innerIndex -= 2;
                }
                subPaths.position(position);
                for (PointF p : curve) {
                  p.x = subPaths.get();
                  p.y = subPaths.get();
                }
                position += curve.length * 2;
                innerIndex += curve.length * 2;
                // Each read sets the position itself, so the buffer is left at 0 between calls.
                subPaths.position(0);
                return curve;
              }

              public void remove() {
                throw new UnsupportedOperationException();
              }
            };
          }
        };
      }

      public void remove() {
        throw new UnsupportedOperationException();
      }
    };
  }

  private Iterator<Iterable<PointF[]>> flatIterator() {
    return new Iterator<Iterable<PointF[]>>() {

      int index = -1;
      int position = 0;

      public boolean hasNext() {
        return index < subPathsLengths.length - 1;
      }

      public Iterable<PointF[]> next() {
        index++;
        return new Iterable<PointF[]>() {

          public Iterator<PointF[]> iterator() {
            return new Iterator<PointF[]>() {

              int innerIndex = 0;

              public boolean hasNext() {
                // With a length of 6, innerIndex goes 0 to 4, back to 2, then on to 6, giving two
                // lines.
                return innerIndex < subPathsLengths[index];
              }

              public PointF[] next() {
                // step back one point: consecutive segments share an end point
                if (innerIndex > 0) {
                  position -= 2;
                  innerIndex -= 2;
                }
                subPaths.position(position);
                for (PointF p : line) {
                  p.x = subPaths.get();
                  p.y = subPaths.get();
                }
                position += line.length * 2;
                innerIndex += line.length * 2;
                subPaths.position(0);
                return line;
              }

              public void remove() {
                throw new UnsupportedOperationException();
              }
            };
          }
        };
      }

      public void remove() {
        throw new UnsupportedOperationException();
      }
    };
  }

  /**
   * Shared by every Boundary and overwritten by each next(); callers must copy any points they
   * keep.
   */
  private static PointF[] curve = new PointF[]{
      new PointF(), new PointF(),
      new PointF(), new PointF()
  };
  private static PointF[] line = new PointF[]{new PointF(), new PointF()};
}
