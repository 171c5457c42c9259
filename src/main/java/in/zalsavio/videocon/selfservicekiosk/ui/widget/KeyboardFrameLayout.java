package in.zalsavio.videocon.selfservicekiosk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Place on the kiosk screen where an on-screen keyboard, such as the number pad of a
 * MobileNumberEditText, is shown. It holds one keyboard view at a time.
 */
public class KeyboardFrameLayout extends FrameLayout {

    private View mKeyboardView;

    public KeyboardFrameLayout(Context context) {
        super(context);
    }

    public KeyboardFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows keyboardView here, in place of any other keyboard, above the rest of the screen.
     */
    public void showKeyboard(View keyboardView) {
        if (mKeyboardView != keyboardView) {
            removeKeyboardView();
            mKeyboardView = keyboardView;
            addView(keyboardView);
        }
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void removeKeyboardView() {
        if (mKeyboardView != null) {
            removeView(mKeyboardView);
            mKeyboardView = null;
        }
    }
}
