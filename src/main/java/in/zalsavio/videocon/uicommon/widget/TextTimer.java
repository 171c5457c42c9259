/*
 * A TextView that shows the time elapsed since a wall-clock start, redrawn by a Runnable that
 * reposts itself on the view's handler. startTimer stores the interval, format and start time, and
 * ticks at once if the view is attached; attaching resumes ticking and detaching removes pending
 * ticks. mAttached gates each use of the handler, so ticks are posted only while the view is in a
 * window.
 */
package in.zalsavio.videocon.uicommon.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class TextTimer extends TextView {

    private static final long MILLIS_PER_HOUR = 1000 * 60 * 60;
    private static final long MILLIS_PER_MINUTE = 1000 * 60;
    private static final long MILLIS_PER_SECOND = 1000;
    private static final long DEFAULT_INTERVAL = 1000; // 1 sec

    private long mStart;
    private boolean mAttached;
    private long mIntervalMillis;
    private String mTimeFormatString;

    public TextTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextTimer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextTimer(Context context) {
        super(context);
    }

    public void startTimer() {
        // An empty format selects the built-in mm:ss or hh:mm:ss layout, counting from now.
        startTimer(DEFAULT_INTERVAL, "", System.currentTimeMillis());
    }

    public void startTimer(long interval, String timeFormatStr, long start) {
        // Cancels any pending tick first so two repost chains never run together.
        stopTimer();
        mIntervalMillis = interval;
        // A non-positive interval leaves the timer stopped, since stopTimer already set mStart to
        // 0, and keeps the modulo in the ticker from dividing by zero.
        if (mIntervalMillis <= 0)
            return;
        mStart = start;
        mTimeFormatString = timeFormatStr;

        if (mAttached) {
            // Run timer immediately
            mTicker.run();
        }
    }

    public void stopTimer() {
        if (mAttached) {
            getHandler().removeCallbacks(mTicker);
        }
        // A start of 0 marks the timer stopped, and onTimeChanged then shows empty text.
        mStart = 0;
    }

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            onTimeChanged();

            long now = SystemClock.uptimeMillis();
            // Lines ticks up with interval boundaries of uptime: at 12,345 with 1000 the next tick
            // is at 13,000.
            long next = now + (mIntervalMillis - now % mIntervalMillis);
            getHandler().postAtTime(mTicker, next);
        }
    };

    private void onTimeChanged() {
        if (mStart <= 0) {
            setText("");
            return;
        }
        long now = System.currentTimeMillis();
        // The absolute value means a future start shows the time remaining until it.
        long difference = Math.abs(now - mStart);
        long hours = difference / MILLIS_PER_HOUR;
        difference -= hours * MILLIS_PER_HOUR;
        long minutes = difference / MILLIS_PER_MINUTE;
        difference -= minutes * MILLIS_PER_MINUTE;
        // 3,725,000 ms splits into 1 h, 2 min and 5 s, shown as "01:02:05"; below one hour,
        // 125,000 ms shows "02:05".
        long seconds = difference / MILLIS_PER_SECOND;

        // A custom format gets hours, minutes and seconds as longs, in that order.
        if (mTimeFormatString != null && !mTimeFormatString.isEmpty())
            setText(String.format(mTimeFormatString, hours, minutes, seconds));
        else
            setText(hours > 0 ?
                    String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
                    : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mAttached) {
            mAttached = true;
            // Ticking resumes only if a start time and a positive interval are set.
            if (mStart > 0 && mIntervalMillis > 0)
                mTicker.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAttached) {
            getHandler().removeCallbacks(mTicker);
            mAttached = false;
        }
    }

    public long getStart() {
        return mStart;
    }

    /**
     * Refreshes the text at once when attached but does not start the ticker.
     */
    public void setStart(long start) {
        this.mStart = start;
        if (mAttached)
            onTimeChanged();
    }
}
