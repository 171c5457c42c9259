/*
 * Stand-in for com.renreria.cdlcore.RawPoint of the Renreria pen SDK (not served by any registry):
 * one pen sample in device units.
 */
package com.renreria.cdlcore;

public class RawPoint {
    public int x;
    public int y;
    public int pressure;
    public long timestampInMillis;

    public RawPoint(int x, int y, int pressure, long timestampInMillis) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.timestampInMillis = timestampInMillis;
    }
}
