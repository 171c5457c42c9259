/*
 * Holds one sampled pen point with its position, pressure and timestamp, built empty, from
 * coordinates, or copied from a core RawPoint.
 */
package in.zalsavio.smartpen.stylus;

import com.renreria.cdlcore.RawPoint;

public class StylusRawPoint {
    /**
     * INFINITY is Float.NaN, so == and < comparisons with it are always false; test it with
     * Float.isNaN.
     */
    public static final float INFINITY = Float.NaN;

    public static final int STYLUS_STROKE_STRIDE = 2; // for retrieving point data into float array (x, y)

    public float x;         // Horizontal position.
    public float y;         // Vertical position.

    public float pressure;

    public long timestampInMillis; // Timestamp in milliseconds.

    public enum Phase {

        BEGIN((byte) 1),
        MOVE((byte) 2),
        END((byte) 3),
        UNKNOWN((byte) 0);

        private byte value;

        Phase(byte value) {
            this.value =value;
        }

        public byte getValue() {
            return value;
        }
    }

    public StylusRawPoint() {
    }

    /**
     * Sets pressure to 2 and leaves the timestamp at 0.
     */
    public StylusRawPoint(float x, float y) {
        this.x = x;
        this.y = y;
        this.pressure = 2;
    }

    public StylusRawPoint(float x, float y, float pressure, long timestamp) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.timestampInMillis = timestamp;
    }

    /**
     * rawPoint must be non-null; its four fields are copied across.
     */
    public StylusRawPoint(RawPoint rawPoint) {
        this.x = rawPoint.x;
        this.y = rawPoint.y;
        this.pressure = rawPoint.pressure;
        this.timestampInMillis = rawPoint.timestampInMillis;
    }

}
