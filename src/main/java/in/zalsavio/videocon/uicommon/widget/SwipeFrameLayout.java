package in.zalsavio.videocon.uicommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * FrameLayout that reports swipes made anywhere over it, children included, through a
 * SwipeDetector. Touches still reach the children; when a gesture ends as a swipe the children get
 * ACTION_CANCEL instead of the ACTION_UP, so the swipe does not also count as a click.
 */
public class SwipeFrameLayout extends FrameLayout {

    private final SwipeDetector mSwipeDetector = new SwipeDetector();
    private SwipeDetector.OnSwipeEventListener mOnSwipeEventListener;
    private int mSwipeAction;

    public SwipeFrameLayout(Context context) {
        super(context);
        init();
    }

    public SwipeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The detector only records the direction; the listener is called with this view.
        mSwipeDetector.setOnSwipeEventListener((v, action) -> mSwipeAction = action);
    }

    /**
     * A null listener turns swipe detection off.
     */
    public void setOnSwipeEventListener(SwipeDetector.OnSwipeEventListener onSwipeEventListener) {
        mOnSwipeEventListener = onSwipeEventListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnSwipeEventListener != null) {
            mSwipeAction = 0;
            mSwipeDetector.onTouch(this, ev);
            if (mSwipeAction != 0) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                mOnSwipeEventListener.onSwipeDetected(this, mSwipeAction);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
