/*
 * ViewPager that, while swipe mode is on, reports a drag of more than THRESHOLD pixels beyond the
 * first or the last page to an OnSwipeOutListener. onInterceptTouchEvent records the drag start
 * and resets the once-per-gesture flag on ACTION_DOWN. onTouchEvent tracks the latest x on edge
 * pages and compares it with the start on release. Normal paging is always delegated to ViewPager.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class PdfFormViewPager extends ViewPager {

    public interface OnSwipeOutListener {
        void onSwipeOutAtStart();
        void onSwipeOutAtEnd();
    }

    /**
     * Minimum horizontal distance, in the same units as MotionEvent.getX, between drag start and
     * release.
     */
    private static final long THRESHOLD = 400;
    OnSwipeOutListener mListener;
    float mTouchX, mStartDragX;
    private boolean changePageOnSwipe = true;
    /**
     * Limits each gesture to at most one swipe-out callback, until the next ACTION_DOWN clears it.
     */
    boolean mCallHappened = false;

    public void setOnSwipeOutListener(OnSwipeOutListener listener){
        mListener = listener;
    }

    public PdfFormViewPager(@NonNull Context context) {
        super(context);
    }

    public PdfFormViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!changePageOnSwipe) {
            return super.onTouchEvent(event);
        } else {
            // Handle swipe right and left
            if (getCurrentItem() == 0 || (getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 1)) {
                // On edge pages, x is recorded for every event. On middle pages both positions are
                // zeroed so stale values cannot trigger a callback later.
                mTouchX = event.getX();
            } else {
                mTouchX = 0;
                mStartDragX = 0;
                return super.onTouchEvent(event);
            }

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Example: drag starts at x=50 on page 0 and is released at 500; 450 exceeds
                    // 400, so onSwipeOutAtStart fires. mListener is called without a null check
                    // and must be set.
                    if (mTouchX > mStartDragX) {
                        if ((mTouchX - mStartDragX) > THRESHOLD
                                && getCurrentItem() == 0
                                && !mCallHappened) {
                            mListener.onSwipeOutAtStart();
                            mCallHappened = true;
                        }
                    } else if (mStartDragX > mTouchX
                                && (mStartDragX - mTouchX) > THRESHOLD
                                && getAdapter() != null
                                && getCurrentItem() == getAdapter().getCount() - 1
                                && !mCallHappened) {
                            mListener.onSwipeOutAtEnd();
                            mCallHappened = true;
                    }
                    break;
            }

            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!changePageOnSwipe) {
            return super.onInterceptTouchEvent(event);
        } else {
            // Handle swipe right and left
            // Store coordinates of the touch event
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mCallHappened = false;
                    mStartDragX = event.getX();
                    break;
            }
            return super.onInterceptTouchEvent(event);
        }
    }

    /**
     * Turning this off makes both touch methods behave as a plain ViewPager.
     */
    public void setChangePageOnSwipeEnabled(boolean changePageOnSwipe) {
        if (this.changePageOnSwipe == changePageOnSwipe) return; // not changing anything
        this.changePageOnSwipe = changePageOnSwipe;
    }
}
