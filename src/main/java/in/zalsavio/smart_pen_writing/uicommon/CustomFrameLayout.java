/*
 * A frame layout that hosts one on-screen custom view (mView) and removes it when an S Pen press
 * reaches the layout, then tells the listener. Callers set the view, the listener and whether
 * outside touches are ignored. removeKeyboardView removes the view without telling anyone, and
 * onTabClick removes it and reports a tab to the listener.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class CustomFrameLayout extends FrameLayout{

    View mView;
    private KeyboardCustomView.CustomViewListener mListener;
    /**
     * When true, S Pen presses do not dismiss the view.
     */
    private boolean mIgnoreTouchOutSide;

    public CustomFrameLayout(Context context) {
        super(context);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public void setView(View onScreenCustomView){
        mView=onScreenCustomView;
    }

    public void setListener(KeyboardCustomView.CustomViewListener listener) {
        mListener=listener;
    }

    public void setIgnoreTouchOutSide(boolean Value) {
        mIgnoreTouchOutSide = Value;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // -1 means the event has no S Pen pointer, so finger presses are passed on unchanged.
            if (Util.getSPenTouchPointerIndex(event)==-1) {
                ret = super.onTouchEvent(event);
            } else {
                // An S Pen touch outside dismisses the shown view
                if (mListener != null && !mIgnoreTouchOutSide) {
                    // Dismissal needs a listener, a shown view and touch-outside not ignored. The
                    // event is still passed on to super either way.
                    if (mView!=null) {
                        removeView();
                        mListener.onDismiss();
                    }
                }

                ret = super.onTouchEvent(event);
            }

        } else {
            ret = super.onTouchEvent(event);
        }

        return ret;
    }

    /**
     * Clears mView after removing it, so later calls find no view and do nothing.
     */
    void removeView() {
        removeView(mView);
        mView=null;
    }


    public void removeKeyboardView() {
        if(mView!=null){
            removeView();
        }
    }

    public void onTabClick(boolean shift) {
        // Needs both a shown view and a listener; otherwise the tab is ignored and the view stays.
        if(mView!=null){
            if (mListener != null) {
                removeView();
                mListener.onTab(shift);
            }
        }
    }
}
