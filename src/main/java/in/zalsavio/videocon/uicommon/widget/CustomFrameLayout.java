/*
 * A frame layout that can host one overlay view, such as a keyboard view, and drops it when
 * touched. setView only records the view to remove and does not add it. A finger-down anywhere in
 * the layout removes that view, clears it and calls the listener's onDismiss. removeKeyboardView
 * removes the view without notifying.
 */
package in.zalsavio.videocon.uicommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class CustomFrameLayout extends FrameLayout {
    View mView;

    private KeyboardCustomView.CustomViewListener mListener;

    public CustomFrameLayout(Context context) {
        super(context);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setView(View view) {
        mView = view;
    }

    public void setListener(KeyboardCustomView.CustomViewListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN dismisses, and only while a view is recorded, so onDismiss fires at
        // most once per setView.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mView != null) {
                removeView(mView);
                mView = null;
                if (mListener != null) {
                    mListener.onDismiss();
                }
            }
        }
        // The event is not consumed here and still reaches FrameLayout's own handling after a
        // dismissal.
        return super.onTouchEvent(event);
    }

    public void removeKeyboardView() {
        if (mView != null) {
            removeView(mView);
            mView = null;
        }
    }
}
