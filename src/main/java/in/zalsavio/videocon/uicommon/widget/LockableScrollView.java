/*
 * A ScrollView that ignores touch scrolling while locked. It also re-applies a scrollTo target
 * that could not be reached because the content was not yet laid out. scrollTo records the
 * requested position whenever the clamped result differs from it. A global-layout listener,
 * registered while the view is attached, scrolls there again after the next layout and then
 * forgets it.
 */
package in.zalsavio.videocon.uicommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public class LockableScrollView extends ScrollView {
    private boolean mLocked;
    /**
     * Marks "no pending position". A real target of -1 on either axis would be read as none.
     */
    static final int INVALID_POSITION = -1;
    private int mScrollX = INVALID_POSITION;
    private int mScrollY = INVALID_POSITION;

    public LockableScrollView(Context context) {
        super(context);
    }

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isLocked() {
        return mLocked;
    }

    public void setLocked(boolean locked) {
        this.mLocked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked, touches are neither intercepted nor handled, so they reach the children or
        // go unused.
        return !mLocked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mLocked && super.onTouchEvent(ev);
    }

    // Re-applies a scroll position that could not be reached before the layout was complete.
    ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Both axes are always recorded together, so a pending target has both values set.
            if (mScrollX != INVALID_POSITION && mScrollY != INVALID_POSITION){
                scrollTo(mScrollX, mScrollY);
                // The retry above can record the target again if it is still out of range, but
                // this reset drops it, so there is only one retry per recorded target.
                mScrollX = mScrollY = INVALID_POSITION;
            }
        }
    };

    private void addGlobalLayoutListener(){
        getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addGlobalLayoutListener();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before detaching so the listener does not outlive the view's attachment.
        getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        super.onDetachedFromWindow();
    }

    @Override
    public void scrollTo(int x, int y) {
        // ScrollView clamps the position to the child's extent. For example, asking for y = 900
        // with only 500 pixels of scroll range lands at 500.
        super.scrollTo(x, y);

        final int currentScrollX = getScrollX();
        final int currentScrollY = getScrollY();
        if (currentScrollX != x || currentScrollY != y) {
            // Both expressions give back the requested x and y, so the full original target is
            // kept for the retry.
            mScrollX = currentScrollX == x ? currentScrollX : x;
            mScrollY = currentScrollY == y ? currentScrollY : y;
        }
    }
}
