package in.zalsavio.videocon.service;

import android.os.SystemClock;

/**
 * Stopwatch for the call set-up metrics, on the monotonic clock. While running, the elapsed time
 * counts up to now; after stop it stays at the time stopped.
 */
public class Timer {
    private long mStartTime;
    private long mStopTime;
    private boolean mRunning;

    public void start() {
        mStartTime = SystemClock.elapsedRealtime();
        mRunning = true;
    }

    public void stop() {
        if (mRunning) {
            mStopTime = SystemClock.elapsedRealtime();
            mRunning = false;
        }
    }

    public void reset() {
        mStartTime = 0;
        mStopTime = 0;
        mRunning = false;
    }

    public long getElapsedMillis() {
        if (mRunning) {
            return SystemClock.elapsedRealtime() - mStartTime;
        }
        return mStopTime - mStartTime;
    }
}
