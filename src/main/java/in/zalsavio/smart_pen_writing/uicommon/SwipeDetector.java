/*
 * Turns one touch from down to up into one of four swipe directions for a listener. The axis with
 * the larger movement wins, and that movement must exceed mMinSwipeDistancePx before any callback
 * fires. Only the down and up positions are used, so the path between them does not matter.
 * Without a listener the detector consumes nothing.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

/**
 * Class to detect direction of swipe on View
 */
public class SwipeDetector implements View.OnTouchListener {

    public interface OnSwipeEventListener {
        int LEFT_TO_RIGHT = 1;
        int RIGHT_TO_LEFT = 2;
        int TOP_TO_BOTTOM = 3;
        int BOTTOM_TO_TOP = 4;

        void onSwipeDetected(View v, int direction);
    }
    /**
     * Compared directly with touch coordinates, so it is raw pixels and does not scale with screen
     * density.
     */
    private static final int  DEFAULT_MIN_SWIPE_DISTANCE = 100;

    private float mDownX, mDownY, mUpX, mUpY;
    private int   mMinSwipeDistancePx                    = DEFAULT_MIN_SWIPE_DISTANCE;
    private View  mView;
    private OnSwipeEventListener      mOnSwipeEventListener;

    public SwipeDetector() {
    }

    /**
     * Registers itself at once as the view's touch listener; the no-argument form leaves attaching
     * to the caller.
     */
    public SwipeDetector(View view) {
        mView = view;
        mView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false for DOWN as well means the view gets no further events of that gesture
        // from this listener.
        if (mOnSwipeEventListener == null) {
            return false;
        }

        switch (MotionEventCompat.getActionMasked(motionEvent)) {

            case MotionEvent.ACTION_DOWN: {
                mDownX = motionEvent.getX();
                mDownY = motionEvent.getY();
                // Consuming DOWN is what makes the view deliver the later UP of the same gesture
                // to this listener.
                return true;
            }

            case MotionEvent.ACTION_UP: {
                mUpX = motionEvent.getX();
                mUpY = motionEvent.getY();
                // Down minus up, so a negative value means movement right or down. Example: down
                // (50, 200), up (300, 220) gives deltaX -250, deltaY -20; horizontal wins, 250 >
                // 100, so LEFT_TO_RIGHT.
                float deltaX = mDownX - mUpX;
                float deltaY = mDownY - mUpY;

                //horizontal swipe detection
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    // Equal movement on both axes falls to the vertical branch, and the comparison
                    // is strict, so exactly 100 px with the default is no swipe.
                    if (Math.abs(deltaX) > mMinSwipeDistancePx) {
                        // left or right
                        if (deltaX < 0) {
                            // The callback gets mView, the view passed to the constructor, which
                            // is null when the no-argument constructor was used.
                            mOnSwipeEventListener.onSwipeDetected(mView, OnSwipeEventListener.LEFT_TO_RIGHT);
                            return true;
                        }

                        mOnSwipeEventListener.onSwipeDetected(mView, OnSwipeEventListener.RIGHT_TO_LEFT);
                        return true;
                    } else {
                        //not long enough swipe...
                        return false;
                    }
                }
                //vertical swipe detection
                else {
                    if (Math.abs(deltaY) > mMinSwipeDistancePx) {
                        // top or down
                        if (deltaY < 0) {
                            // deltaY below zero means the finger ended lower than it started,
                            // which is reported as TOP_TO_BOTTOM.
                            mOnSwipeEventListener.onSwipeDetected(mView, OnSwipeEventListener.TOP_TO_BOTTOM);
                            return true;
                        }
                        mOnSwipeEventListener.onSwipeDetected(mView, OnSwipeEventListener.BOTTOM_TO_TOP);
                        return true;
                    } else {
                        //not long enough swipe...
                        return false;
                    }
                }
            }
        }

        // MOVE, CANCEL and every other action return false.
        return false;
    }

    public OnSwipeEventListener getOnSwipeEventListener() {
        return mOnSwipeEventListener;
    }

    public void setOnSwipeEventListener(OnSwipeEventListener onSwipeEventListener) {
        this.mOnSwipeEventListener = onSwipeEventListener;
    }

    public int getMinSwipeDistancePx() {
        return mMinSwipeDistancePx;
    }

    /**
     * Sets minimum swipe distance in pixels
     *
     * @param minSwipeDistancePx minimum swipe distance in pixels
     */
    public void setMinSwipeDistancePx(int minSwipeDistancePx) {
        this.mMinSwipeDistancePx = minSwipeDistancePx;
    }
}
