package in.zalsavio.videocon.uicommon.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import in.zalsavio.videocon.R;

/**
 * Edit field with a clear icon in the right compound slot. The icon shows while the field has
 * text and focus (a PHR field shows it without focus, as it never takes focus), unless clearing
 * is disabled. Lifting the finger on the icon empties the text.
 */
public class EditText extends AppCompatEditText {

    protected Drawable mClearDrawable;

    private boolean isPhrEditText;

    private boolean mDisableClear;

    public EditText(@NonNull Context context) {
        super(context);
        init();
    }

    public EditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setPhrEditText(boolean phrEditText) {
        isPhrEditText = phrEditText;
        showClearButton();
    }

    /**
     * A field whose value is computed or locked keeps its text: the icon is hidden and taps on its
     * place go to the text.
     */
    public void setDisableClear(boolean disableClear) {
        mDisableClear = disableClear;
        showClearButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean touchable = false;
        try {
            // Tests the visible right slot, so taps count as a clear tap only while the icon
            // shows. Width 300, right padding 16 and a 24 px icon make the zone x > 260.
            if (getCompoundDrawables()[2] != null && mClearDrawable != null) {
                touchable = event.getX() > (getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth());
            }
        } catch (NullPointerException | IndexOutOfBoundsException ignored) {
        }

        return handleTouchEvent(event, touchable);
    }

    /**
     * Every action inside the clear zone is consumed and the text is emptied on ACTION_UP. Touches
     * elsewhere get the normal EditText handling.
     */
    boolean handleTouchEvent(MotionEvent event, boolean touchable) {
        if (touchable) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Reuses a right drawable set in XML if there is one. Bounds are set first because
     * setCompoundDrawables draws with the bounds as they are.
     */
    void init() {
        try {
            mClearDrawable = getCompoundDrawables()[2];
            if (mClearDrawable == null) {
                mClearDrawable = getResources().getDrawable(R.drawable.ic_clear_field_small);
            }
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        } catch (NullPointerException | IndexOutOfBoundsException | android.content.res.Resources.NotFoundException ignored) {
        }
        showClearButton();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showClearButton();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        showClearButton();
    }

    /**
     * Runs on every focus or text change and puts the clear icon in the right slot, or takes it
     * out, keeping the left, top and bottom drawables. TextView's constructor sets the text before
     * init has run, so a missing icon is skipped.
     */
    void showClearButton() {
        if (mClearDrawable == null) {
            return;
        }
        boolean show = !mDisableClear && length() > 0 && (isFocused() || isPhrEditText);
        Drawable[] drawables = getCompoundDrawables();
        if ((drawables[2] != null) == show) {
            return;
        }
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }
}
