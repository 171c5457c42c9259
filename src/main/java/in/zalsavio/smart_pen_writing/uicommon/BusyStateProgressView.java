/*
 * Keeps a reusable busy overlay inflated from a layout, plus a count of pending requests that
 * decides when the overlay may be taken down. setText with a message raises the count, and empty
 * text lowers it. showBusyState adds the overlay to a container or re-shows it. removeView lowers
 * the count and detaches the overlay only once nothing is pending.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.zalsavio.smart_pen_writing.R;

import java.util.concurrent.atomic.AtomicInteger;

public class BusyStateProgressView {
    Context mContext;
    View mRootView;
    TextView mLabel;
    ProgressBar mProgressBar;
    boolean mViewAdded;
    /**
     * Each decrement here follows a check that the count is above zero.
     */
    AtomicInteger mPendingRequests = new AtomicInteger();

    /**
     * Leaves every view field null; showBusyState and removeView then do nothing, but hide and
     * setText read mLabel.
     */
    public BusyStateProgressView() {

    }

    public BusyStateProgressView(Context context) {
        mContext = context;
        mRootView =  LayoutInflater.from(context).inflate(R.layout.layout_busy_state_progress_view, null);
        mLabel = mRootView.findViewById(R.id.message_label);
        mProgressBar = mRootView.findViewById(R.id.progress_bar_view);
        mViewAdded = false;
    }

    /**
     * Unlike the one-argument constructor, starts with the overlay GONE; it is not added to
     * container here.
     */
    public BusyStateProgressView(Context context, ViewGroup container) {
        mContext = context;
        mRootView =  LayoutInflater.from(context).inflate(R.layout.layout_busy_state_progress_view, null);
        mLabel = mRootView.findViewById(R.id.message_label);
        mProgressBar = mRootView.findViewById(R.id.progress_bar_view);
        mRootView.setVisibility(View.GONE);
        mViewAdded = false;
    }
    /**
     * The increment and conditional decrement leave the count as it was. The method returns true
     * and clears the label only when nothing is pending; otherwise it shows the wait message and
     * returns false.
     */
    public boolean hide() {
        mPendingRequests.incrementAndGet();
        if (mPendingRequests.get() > 0) {
            mPendingRequests.decrementAndGet();
        }
        if (mPendingRequests.get() > 0) {
            mLabel.setText(R.string.please_wait);
            return false;
        } else {
            mLabel.setText("");
            return true;
        }
    }

    public void setText(String text) {
        mLabel.setText(text);
        if (!TextUtils.isEmpty(text)) {
            mPendingRequests.incrementAndGet();
        } else {
            if (mPendingRequests.get() > 0) {
                mPendingRequests.decrementAndGet();
            }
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

    /**
     * Adds the overlay only on first use or when the container has no children; otherwise it makes
     * the overlay visible and brings it to the front.
     */
    public void showBusyState(ViewGroup view) {
        if (view !=null && mRootView != null) {
            if (mViewAdded && view.getChildCount() > 0) {
                mRootView.setVisibility(View.VISIBLE);
                mRootView.bringToFront();
                return;
            }
            mViewAdded = true;
            view.addView(mRootView);
            mRootView.setVisibility(View.VISIBLE);
            mRootView.bringToFront();

        }
    }

    /**
     * Each call counts as one finished request; while others remain, the overlay stays attached
     * and shows the wait message.
     */
    public void removeView(ViewGroup view) {
        if (view !=null && mRootView != null && mViewAdded) {
            if (mPendingRequests.get() > 0) {
                mPendingRequests.decrementAndGet();
            }
            if (!isBusy()) {
                mViewAdded = false;
                view.removeView(mRootView);
            } else {
                mLabel.setText(R.string.please_wait);
                mRootView.bringToFront();
            }
        }
    }


}
