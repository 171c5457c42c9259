/*
 * Measures elapsed wall-clock time and the device-wide bytes sent and received between start and
 * stop. start stores absolute readings, and stop overwrites them with differences. The getters
 * return deltas only after stop. Before that they return the raw start readings, and a second stop
 * produces differences of differences.
 */
package in.zalsavio.videocon.service;

import android.net.TrafficStats;

public class NetworkStats {

    private long mTime;
    private long mTxBytes;
    private long mRxBytes;

    public void start() {
        mTime = System.currentTimeMillis();
        mTxBytes = TrafficStats.getTotalTxBytes();
        mRxBytes = TrafficStats.getTotalRxBytes();
    }

    public void stop() {
        mTime = System.currentTimeMillis() - mTime;
        mTxBytes = TrafficStats.getTotalTxBytes() - mTxBytes;
        mRxBytes = TrafficStats.getTotalRxBytes() - mRxBytes;
    }

    public long getTimeMillis() {
        return mTime;
    }

    public long getTxBytes() {
        return mTxBytes;
    }

    public long getRxBytes() {
        return mRxBytes;
    }
}
