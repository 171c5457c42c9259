/*
 * Shows a progress overlay with a message label inside a caller's container and keeps it there
 * while a counter of pending requests is positive. setText with non-empty text adds one request,
 * and empty text removes one without going below zero. removeView also removes one, but only
 * detaches the overlay once the count reaches zero; until then it re-shows the please-wait text.
 * showBusyState attaches the overlay on first use and records this in mViewAdded, so the same
 * container should be passed to both show and remove.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.zalsavio.videocon.R;

import java.util.concurrent.atomic.AtomicInteger;

public class BusyStateProgressView {
    Context mContext;
    View mRootView;
    TextView mLabel;
    ProgressBar mProgressBar;
    /**
     * Count of outstanding busy requests; isBusy is true only while it is above zero.
     */
    AtomicInteger mPendingRequests = new AtomicInteger();

    boolean mViewAdded;

    public BusyStateProgressView() {

    }

    public BusyStateProgressView(Context context) {
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_busy_state_progress_view, null);
        mLabel = mRootView.findViewById(R.id.message_label);
        mProgressBar = mRootView.findViewById(R.id.progress_bar_view);
        mViewAdded = false;
    }

    public BusyStateProgressView(Context context, ViewGroup container) {
        mContext = context;

        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_busy_state_progress_view, null);
        mLabel = mRootView.findViewById(R.id.message_label);
        mProgressBar = mRootView.findViewById(R.id.progress_bar_view);
        // Starts hidden here, unlike the one-argument constructor; showBusyState makes it visible.
        mRootView.setVisibility(View.GONE);
        mViewAdded = false;
    }

    public boolean hide() {
        // Increments and then, since the count is now positive, decrements again, so the count
        // ends unchanged and i holds its value from before the call; e.g. 2 pending gives i = 2,
        // the please-wait text and a false result.
        int i = mPendingRequests.incrementAndGet();
        if (mPendingRequests.get() > 0) {
            i = mPendingRequests.decrementAndGet();
        }

        if (i > 0) {
            mLabel.setText(R.string.please_wait);
            return false;
        }

        mLabel.setText("");
        return true;
    }

    public void setText(String text) {
        mLabel.setText(text);
        if (!TextUtils.isEmpty(text)) {
            mPendingRequests.incrementAndGet();
        } else if (mPendingRequests.get() > 0) {
            mPendingRequests.decrementAndGet();
        }
    }

    public boolean isBusy() {
        return (mPendingRequests.get() > 0);
    }

    public boolean isViewAdded() {
        return mViewAdded;
    }

    public void setViewAdded(boolean viewAdded) {
        mViewAdded = viewAdded;
    }

    public View getRootView() {
        return mRootView;
    }

    public void showBusyState(ViewGroup container) {
        if (container != null) {
            if (mRootView != null) {
                // Reuses the attached overlay only when the flag says it was added and the
                // container still has children; otherwise the view is added again.
                if (mViewAdded && container.getChildCount() > 0) {
                    mRootView.setVisibility(View.VISIBLE);
                    mRootView.bringToFront();
                } else {
                    mViewAdded = true;
                    container.addView(mRootView);
                    mRootView.setVisibility(View.VISIBLE);
                    mRootView.bringToFront();
                }
            }
        }
    }

    public void removeView(ViewGroup container) {
        if (container != null) {
            if (mRootView != null) {
                if (mViewAdded) {
                    if (mPendingRequests.get() > 0) {
                        mPendingRequests.decrementAndGet();
                    }

                    if (isBusy()) {
                        mLabel.setText(R.string.please_wait);
                        mRootView.bringToFront();
                    } else {
                        mViewAdded = false;
                        container.removeView(mRootView);
                    }
                }
            }
        }
    }
}
