/*
 * Provides vertical drag, fling, overscroll and edge-glow behaviour for a host view that forwards
 * its touch, scroll and draw calls here, passing in its current scroll offsets. The host reacts
 * through ScrollContentHolder callbacks: overScrollBy, onScrollChanged,
 * getContentHeight/getContentBottom and awakenScrollBars. init must run first to set the view, the
 * holder and an OverScroller with the system slop and velocity limits; setOverScrollMode creates
 * or drops the two EdgeEffects. onInterceptTouchEvent decides whether to claim a gesture,
 * onTouchEvent moves content by finger deltas and, on release, flings or springs back, and
 * computeScroll steps the scroller each frame. The active pointer id, last Y, dragging flag and
 * velocity tracker are shared across these calls.
 */
package in.zalsavio.smartpen.base;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.EdgeEffect;
import android.widget.OverScroller;

// Handles vertical scrolling, flinging and edge glow for a content view
class ScrollHelper {
    /**
     * Means no pointer is being tracked; intercept-side ACTION_MOVE events are ignored while the
     * id has this value.
     */
    private static final int INVALID_POINTER = -1;

    /**
     * Id of the pointer whose Y drives scrolling. It changes on ACTION_POINTER_DOWN in
     * onTouchEvent and when the tracked pointer lifts.
     */
    private int mActivePointerId = INVALID_POINTER;
    /**
     * Obtained lazily and set back to null by recycleVelocityTracker, so it is null between
     * gestures.
     */
    private VelocityTracker mVelocityTracker;

    /**
     * Distance in pixels a finger must move vertically before the gesture counts as a drag.
     */
    private int mTouchSlop;
    private int mMinimumVelocity;
    private int mMaximumVelocity;

    /**
     * Overscroll allowance while dragging; mOverflingDistance is the allowance used while the
     * scroller animates.
     */
    private int mOverscrollDistance;
    private int mOverflingDistance;

    /**
     * Y of the last handled event, used as the base for the next move delta.
     */
    private int mLastMotionY;
    private boolean mIsBeingDragged = false;
    private EdgeEffect mEdgeGlowTop;
    private EdgeEffect mEdgeGlowBottom;

    View mContentView;
    ScrollContentHolder mScrollContentHolder;

    OverScroller mScroller;

    /**
     * Must run before any other method, since mScroller and the config values are used without
     * further checks.
     */
    void init(Context context, View contentView, ScrollContentHolder scrollContentHolder) {
        mContentView = contentView;
        mScrollContentHolder = scrollContentHolder;
        mScroller = new OverScroller(context);

        final ViewConfiguration configuration = ViewConfiguration.get(context);

        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mOverscrollDistance = configuration.getScaledOverscrollDistance();
        mOverflingDistance = configuration.getScaledOverflingDistance();
    }

    /**
     * Content can scroll when it is taller than the view's inner height. For example, view 800
     * with padding 10+10 and content 790 gives 800 < 810, so true.
     */
    private boolean canScroll() {
        if (mContentView == null)
            return false;
        int contentHeight = 0;
        if (mScrollContentHolder != null)
            contentHeight = mScrollContentHolder.getContentHeight();
        return mContentView.getHeight() < contentHeight + mContentView.getPaddingTop() + mContentView.getPaddingBottom();
    }

    /**
     * Hit-tests a touch point against the view bounds shifted up by scrollY; x is not shifted.
     * With top 0, bottom 800 and scrollY 100, y from -100 to 699 is inside.
     */
    boolean inView(int x, int y, int scrollY) {
        if (mContentView == null)
            return false;
        return !(y < mContentView.getTop() - scrollY || y >= mContentView.getBottom() - scrollY) &&
                !(x < mContentView.getLeft() || x >= mContentView.getRight());
    }

    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Unlike initVelocityTrackerIfNotExists, this drops old samples so a new gesture starts with
     * an empty history.
     */
    private void initOrResetVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    /**
     * Content height minus the inner height, floored at 0. For example, content 2000, view 800 and
     * padding 20+20 give 2000-760 = 1240; content 500 gives 0.
     */
    private int getScrollRange() {
        if (mContentView == null) return 0;
        int scrollRange = 0;
        if (mScrollContentHolder != null)
            scrollRange = mScrollContentHolder.getContentHeight();
        scrollRange = Math.max(0,
                scrollRange - (mContentView.getHeight() - mContentView.getPaddingBottom() -
                        mContentView.getPaddingTop()));
        return scrollRange;
    }

    /**
     * x and y are the host's current scroll offsets; they are replaced by the scroller's position,
     * and the difference goes to overScrollBy with the overfling allowance and isTouchEvent false.
     */
    public void computeScroll(int x, int y) {
        if (mContentView == null || mScrollContentHolder == null)
            return;

        if (mScroller.computeScrollOffset()) {
            int oldX = x;
            int oldY = y;
            int range = getScrollRange();
            final int overscrollMode = mContentView.getOverScrollMode();
            // Overscroll effects apply when the mode is ALWAYS, or IF_CONTENT_SCROLLS and there is
            // something to scroll.
            final boolean canOverScroll = overscrollMode == View.OVER_SCROLL_ALWAYS ||
                    (overscrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS && range > 0);

            x = mScroller.getCurrX();
            y = mScroller.getCurrY();

            if (oldX != x || oldY != y) {
                mScrollContentHolder.overScrollBy(x - oldX, y - oldY, oldX, oldY, 0, range,
                        0, mOverflingDistance, false);
                mScrollContentHolder.onScrollChanged(oldX, oldY, oldX, oldY);

                if (canOverScroll) {
                    // A glow absorbs velocity only on the frame where the position first crosses
                    // an edge (y < 0 while the previous y was >= 0), so each crossing is counted
                    // once.
                    if (y < 0 && oldY >= 0) {
                        mEdgeGlowTop.onAbsorb((int) mScroller.getCurrVelocity());
                    } else if (y > range && oldY <= range) {
                        mEdgeGlowBottom.onAbsorb((int) mScroller.getCurrVelocity());
                    }
                }
            }

            if (!mScrollContentHolder.awakenScrollBars()) {
                // Keep on drawing until the animation has finished.
                mContentView.postInvalidateOnAnimation();
            }
        }
    }

    /**
     * Returning true takes the gesture from child views. Once a drag has started, further moves
     * return true at once without running the switch.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev, int scrollX, int scrollY) {
        final int action = ev.getAction();
        if ((action == MotionEvent.ACTION_MOVE) && (mIsBeingDragged)) {
            return true;
        }

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                final int y = (int) ev.getY();
                final int x = (int) ev.getX();
                // A down outside the view is not tracked, and any velocity samples are freed.
                if (!inView(x, y, scrollY)) {
                    mIsBeingDragged = false;
                    recycleVelocityTracker();
                    break;
                }

                // Remember where the motion event started
                mLastMotionY = y;
                mActivePointerId = ev.getPointerId(0);

                initOrResetVelocityTracker();
                mVelocityTracker.addMovement(ev);
                // Touching while a fling still runs counts as a drag straight away, so the finger
                // catches the moving content.
                mIsBeingDragged = !mScroller.isFinished();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final int activePointerId = mActivePointerId;
                if (activePointerId == INVALID_POINTER) {
                    break;
                }

                final int pointerIndex = ev.findPointerIndex(activePointerId);
                final int y = (int) ev.getY(pointerIndex);
                final int yDiff = Math.abs(y - mLastMotionY);
                // For example, with slop 8 a move from y 100 to 109 (diff 9) starts a drag and
                // makes 109 the new base.
                if (yDiff > mTouchSlop) {
                    mIsBeingDragged = true;
                    mLastMotionY = y;
                    initVelocityTrackerIfNotExists();
                    mVelocityTracker.addMovement(ev);
                    // The parent is told not to intercept, so it cannot take the vertical drag
                    // away once it starts.
                    ViewParent parent = mContentView.getParent();
                    if (parent != null)
                        parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                mActivePointerId = INVALID_POINTER;
                recycleVelocityTracker();
                // On release or cancel, a position outside 0..range starts a spring-back animation
                // and requests a redraw.
                if (mScroller.springBack(scrollX, scrollY, 0, 0, 0, getScrollRange())) {
                    mContentView.postInvalidateOnAnimation();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }
        return mIsBeingDragged;
    }

    /**
     * Consumes every event once initialised (always returns true); returns false only when init
     * has not set the view and holder.
     */
    public boolean onTouchEvent(MotionEvent ev, int scrollX, int scrollY) {
        if (mContentView == null || mScrollContentHolder == null)
            return false;

        // Every event, including ACTION_DOWN, is recorded so the release velocity covers the whole
        // gesture.
        initVelocityTrackerIfNotExists();

        mVelocityTracker.addMovement(ev);

        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mIsBeingDragged = !mScroller.isFinished();
                if (mIsBeingDragged) {
                    final ViewParent parent = mContentView.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }

                // A touch during a fling stops the animation at its current position.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                // Remember where the motion event started
                mLastMotionY = (int) ev.getY();
                mActivePointerId = ev.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex = ev.findPointerIndex(mActivePointerId);
                final int y = (int) ev.getY(activePointerIndex);
                // The delta is positive when the finger moves up, which scrolls content further
                // down; for example, last 500 and now 480 give deltaY 20.
                int deltaY = mLastMotionY - y;
                if (!mIsBeingDragged && Math.abs(deltaY) > mTouchSlop) {
                    final ViewParent parent = mContentView.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    mIsBeingDragged = true;
                    // Removes the slop from the first delta so content does not jump by the slop
                    // distance; with slop 8, a delta of 20 becomes 12 and -20 becomes -12.
                    if (deltaY > 0) {
                        deltaY -= mTouchSlop;
                    } else {
                        deltaY += mTouchSlop;
                    }
                }
                if (mIsBeingDragged) {
                    // Scroll to follow the motion event
                    mLastMotionY = y;

                    // The scroll offset is captured before overScrollBy so the pull target below
                    // uses the pre-move position.
                    final int oldY = scrollY;
                    int range = getScrollRange();
                    final int overscrollMode = mContentView.getOverScrollMode();
                    boolean canOverscroll = overscrollMode == View.OVER_SCROLL_ALWAYS ||
                            (overscrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS && range > 0);

                    if (mScrollContentHolder.overScrollBy(0, deltaY, 0, scrollY, 0, range,
                            0, mOverscrollDistance, true)) {
                        // Break our velocity if we hit a scroll barrier.
                        mVelocityTracker.clear();
                    }

                    mScrollContentHolder.onScrollChanged(scrollX, scrollY, scrollX, scrollY);

                    if (canOverscroll) {
                        // Projected position after this move; above 0 pulls the top glow, past
                        // range pulls the bottom glow, by delta divided by view height (e.g.
                        // -40/800 = -0.05). Pulling one edge releases the other.
                        final int pulledToY = oldY + deltaY;
                        if (pulledToY < 0) {
                            mEdgeGlowTop.onPull((float) deltaY / mContentView.getHeight());
                            if (!mEdgeGlowBottom.isFinished()) {
                                mEdgeGlowBottom.onRelease();
                            }
                        } else if (pulledToY > range) {
                            mEdgeGlowBottom.onPull((float) deltaY / mContentView.getHeight());
                            if (!mEdgeGlowTop.isFinished()) {
                                mEdgeGlowTop.onRelease();
                            }
                        }
                        // Keeps redrawing while either glow is still animating.
                        if (mEdgeGlowTop != null
                                && (!mEdgeGlowTop.isFinished() || !mEdgeGlowBottom.isFinished())) {
                            mContentView.postInvalidateOnAnimation();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // Velocity in pixels per second (units 1000), capped at the system maximum.
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int initialVelocity = (int) velocityTracker.getYVelocity(mActivePointerId);

                    if (Math.abs(initialVelocity) > mMinimumVelocity) {
                        // Negated because an upward finger movement (negative velocity, e.g. -3000
                        // px/s) must fling content toward larger scroll values (3000).
                        fling(-initialVelocity, scrollX, scrollY);
                    } else {
                        // A slow release only springs back into 0..range if the drag left the
                        // content overscrolled.
                        if (mScroller.springBack(scrollX, scrollY, 0, 0, 0,
                                getScrollRange())) {
                            mContentView.postInvalidateOnAnimation();
                        }
                    }

                    mActivePointerId = INVALID_POINTER;
                    endDrag();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    if (mScroller.springBack(scrollX, scrollY, 0, 0, 0, getScrollRange())) {
                        mContentView.postInvalidateOnAnimation();
                    }
                    mActivePointerId = INVALID_POINTER;
                    endDrag();
                }
                break;
            // A new finger takes over the scroll, and its Y becomes the base so the content does
            // not jump.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = ev.getActionIndex();
                mLastMotionY = (int) ev.getY(index);
                mActivePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                // After onSecondaryPointerUp may have switched pointers, the base Y is read from
                // the pointer that is now active.
                mLastMotionY = (int) ev.getY(ev.findPointerIndex(mActivePointerId));
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Reads the lifted pointer's index from the action bits. If it was the active pointer, the
     * scroll moves to index 1 when index 0 lifted, otherwise to index 0. Old velocity samples
     * belong to the lifted finger, so they are cleared.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        final int actionIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(actionIndex);
        if (pointerId == mActivePointerId) {
            final int newPointerIndex = actionIndex == 0 ? 1 : 0;
            mLastMotionY = (int) ev.getY(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
            if (mVelocityTracker != null) {
                mVelocityTracker.clear();
            }
        }
    }

    /**
     * Glows exist only when the mode is not NEVER. They are created once and reused; other methods
     * test mEdgeGlowTop for null before using either glow.
     */
    public void setOverScrollMode(int mode, Context context) {
        if (mode != View.OVER_SCROLL_NEVER) {
            if (mEdgeGlowTop == null) {
                mEdgeGlowTop = new EdgeEffect(context);
                mEdgeGlowBottom = new EdgeEffect(context);
            }
        } else {
            mEdgeGlowTop = null;
            mEdgeGlowBottom = null;
        }
    }

    /**
     * Flings between 0 and content height minus inner height, with half the inner height allowed
     * as overscroll. For example, inner 760 and content 2000 give max 1240 and overscroll 380.
     */
    public void fling(int velocityY, int scrollX, int scrollY) {
        int height = mContentView.getHeight() - mContentView.getPaddingBottom() -
                mContentView.getPaddingTop();
        int contentHeight = mScrollContentHolder.getContentHeight();
        mScroller.fling(scrollX, scrollY, 0, velocityY, 0, 0, 0,
                Math.max(0, contentHeight - height), 0, height/2);
        mContentView.postInvalidateOnAnimation();
    }

    /**
     * Ends the drag, frees the velocity samples and lets any pulled glows fade out.
     */
    private void endDrag() {
        mIsBeingDragged = false;

        recycleVelocityTracker();

        if (mEdgeGlowTop != null) {
            mEdgeGlowTop.onRelease();
            mEdgeGlowBottom.onRelease();
        }
    }

    /**
     * Draws on a canvas in scrolled coordinates. The top glow is placed at min(0, scrollY); the
     * bottom glow is moved to max(range, scrollY)+height and rotated 180 degrees about (width, 0)
     * so it faces upward. For example, range 1240, height 800 and scrollY 1300 place it at y 2100.
     */
    public void draw(Canvas canvas, int scrollX, int scrollY) {
        if (mEdgeGlowTop != null) {
            if (!mEdgeGlowTop.isFinished()) {
                final int restoreCount = canvas.save();
                final int width = mContentView.getWidth() - mContentView.getPaddingLeft() -
                        mContentView.getPaddingRight();

                canvas.translate(mContentView.getPaddingLeft(), Math.min(0, scrollY));
                mEdgeGlowTop.setSize(width, mContentView.getHeight());
                if (mEdgeGlowTop.draw(canvas)) {
                    mContentView.postInvalidateOnAnimation();
                }
                canvas.restoreToCount(restoreCount);
            }
            if (!mEdgeGlowBottom.isFinished()) {
                final int restoreCount = canvas.save();
                final int width = mContentView.getWidth() - mContentView.getPaddingLeft() -
                        mContentView.getPaddingRight();
                final int height = mContentView.getHeight();
                canvas.translate(-width + mContentView.getPaddingLeft(),
                        Math.max(getScrollRange(), scrollY) + height);
                canvas.rotate(180, width, 0);
                mEdgeGlowBottom.setSize(width, height);
                if (mEdgeGlowBottom.draw(canvas)) {
                    mContentView.postInvalidateOnAnimation();
                }
                canvas.restoreToCount(restoreCount);
            }
        }
    }

    /**
     * Fades in over the first fading-edge length of scroll; for example, length 40 and scrollY 10
     * give 0.25, and 40 or more gives 1.
     */
    public float getTopFadingEdgeStrength(int scrollY) {
        if (mContentView == null)
            return 0.0f;

        final int length = mContentView.getVerticalFadingEdgeLength();
        if (scrollY < length) {
            return scrollY / (float) length;
        }
        return 1.0f;
    }

    /**
     * bottomEdge is how much of the scroll range lies below the view's bottom. For example, range
     * 2000, scrollY 1200, height 800 and padding 0 give 0, so strength 0.
     */
    public float getBottomFadingEdgeStrength(int scrollY, int computeVerticalScrollRange) {
        if (mContentView == null)
            return 0.0f;

        final int length = mContentView.getVerticalFadingEdgeLength();
        final int bottomEdge = computeVerticalScrollRange - scrollY -
                (mContentView.getHeight() - mContentView.getPaddingBottom());
        if (bottomEdge < length) {
            return bottomEdge / (float) length;
        }
        return 1.0f;
    }

    /**
     * When a child forbids interception, the helper drops its velocity samples for this gesture.
     */
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (disallowIntercept) {
            recycleVelocityTracker();
        }
    }

    /**
     * Called after overScrollBy. During a fling, a Y clamp starts a spring back; with no
     * animation, the content view is scrolled to the given position directly. Returns false only
     * in that direct-scroll case.
     */
    public boolean onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        boolean recycleMotionEvent = true;
        if (!mScroller.isFinished()) {
            if (clampedY) {
                mScroller.springBack(scrollX, scrollY, 0, 0, 0, getScrollRange());
            }
        } else {
            mContentView.scrollTo(scrollX, scrollY);
            recycleMotionEvent = false;
        }
        if (mScrollContentHolder != null)
            mScrollContentHolder.awakenScrollBars();
        return recycleMotionEvent;
    }

    /**
     * Adds any overscroll to the content bottom so scrollbars reflect it. With bottom 2000 and
     * inner 760 (scrollableY 1240), scrollY -50 gives 2050 and scrollY 1300 gives 2060.
     */
    int computeVerticalScrollRange(int scrollY) {
        if (mContentView == null || mScrollContentHolder == null)
            return 0;

        int contentHeight = mContentView.getHeight() - mContentView.getPaddingBottom() -
                mContentView.getPaddingTop();
        int scrollRange = mScrollContentHolder.getContentBottom();
        int scrollableY = Math.max(0, scrollRange - contentHeight);

        if (scrollY < 0) {
            scrollRange -= scrollY;
        } else if (scrollY > scrollableY) {
            scrollRange += scrollY - scrollableY;
        }
        return scrollRange;
    }

    /**
     * Callbacks the host view implements so this helper can move its scroll position, query its
     * content size and wake its scrollbars.
     */
    interface ScrollContentHolder {
        boolean overScrollBy(int deltaX, int deltaY,
        int scrollX, int scrollY,
        int scrollRangeX, int scrollRangeY,
        int maxOverScrollX, int maxOverScrollY,
        boolean isTouchEvent);

        void onScrollChanged(int l, int t, int oldl, int oldt);

        int getContentBottom();

        int getContentHeight();

        boolean awakenScrollBars();
    }
}
