/*
 * Holds one sampled pen point: integer x, y and pressure, its path phase and a timestamp, as
 * package-visible mutable fields.
 */
package in.zalsavio.smartpen.renreria;

import com.renreria.smartpad.enums.PathPointPhase;

class Stroke {
    int x;
    int y;
    int pressure;
    PathPointPhase pathPointPhase;
    long timestamp;

    Stroke(int x, int y, int pressure, PathPointPhase pathPointPhase, long timestamp) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.pathPointPhase = pathPointPhase;
        this.timestamp = timestamp;
    }
}
