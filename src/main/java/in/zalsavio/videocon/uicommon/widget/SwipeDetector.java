/*
 * A touch listener that reads a down/up pair as a swipe along whichever axis moved more, once that
 * movement passes a pixel threshold, and reports the direction to a listener. ACTION_DOWN records
 * the start point and ACTION_UP compares the end point to it. The one-argument constructor
 * registers itself on the view it is given; with the no-argument constructor mView stays null and
 * is passed to the listener as null.
 */
package in.zalsavio.videocon.uicommon.widget;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

public class SwipeDetector implements View.OnTouchListener {
    /**
     * In raw pixels, not scaled by density.
     */
    private final static int DEFAULT_MIN_SWIPE_DISTANCE = 240;
    private float mDownX;
    private float mDownY;
    private float mUpX;
    private float mUpY;
    private int mMinSwipeDistancePx = DEFAULT_MIN_SWIPE_DISTANCE;

    private View mView;
    private OnSwipeEventListener mOnSwipeEventListener;

    public SwipeDetector() {
    }

    public SwipeDetector(View mView) {
        this.mView = mView;
        this.mView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // With no listener, every event goes unconsumed, so the view handles touches as usual.
        if (mOnSwipeEventListener == null) {
            return false;
        }

        switch (MotionEventCompat.getActionMasked(event)) {

            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Consuming the down event is what makes Android deliver the rest of the gesture,
                // including ACTION_UP.
                return true;

            case MotionEvent.ACTION_UP:
                mUpX = event.getX();
                mUpY = event.getY();

                // Down minus up, so a positive value means movement left or up: down at x 500 and
                // up at x 200 give 300, which passes 240 and reports RIGHT_TO_LEFT.
                final float deltaX = mDownX - mUpX;
                final float deltaY = mDownY - mUpY;

                // horizontal swipe detection
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    if (Math.abs(deltaX) > mMinSwipeDistancePx) {
                        // left or right
                        if (deltaX < 0) {
                            this.mOnSwipeEventListener.onSwipeDetected(mView, OnSwipeEventListener.LEFT_TO_RIGHT);
                            return true;
                        }
                        this.mOnSwipeEventListener.onSwipeDetected(mView, OnSwipeEventListener.RIGHT_TO_LEFT);
                        return true;
                    }
                } else {

                    if (Math.abs(deltaY) > mMinSwipeDistancePx) {
                        // top or down
                        if (deltaY < 0) {
                            this.mOnSwipeEventListener.onSwipeDetected(mView, OnSwipeEventListener.TOP_TO_BOTTOM);
                            return true;
                        }
                        this.mOnSwipeEventListener.onSwipeDetected(mView, OnSwipeEventListener.BOTTOM_TO_TOP);
                        return true;
                    }
                }

        }
        // Moves, cancels and releases below the threshold fall through unconsumed.
        return false;
    }

    public interface OnSwipeEventListener {
        int LEFT_TO_RIGHT = 1;
        int RIGHT_TO_LEFT = 2;
        int TOP_TO_BOTTOM = 3;
        int BOTTOM_TO_TOP = 4;

        /**
         * action is one of the four direction constants above.
         */
        void onSwipeDetected(View v, int action);
    }

    public OnSwipeEventListener getOnSwipeEventListener() {
        return mOnSwipeEventListener;
    }

    public void setOnSwipeEventListener(OnSwipeEventListener mOnSwipeEventListener) {
        this.mOnSwipeEventListener = mOnSwipeEventListener;
    }

    public int getMinSwipeDistancePx() {
        return mMinSwipeDistancePx;
    }

    public void setMinSwipeDistancePx(int mMinSwipeDistancePx) {
        this.mMinSwipeDistancePx = mMinSwipeDistancePx;
    }

}
