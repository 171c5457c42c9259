/*
 * An editable text field that shows a drop-down arrow at its right end and reports taps on it to a
 * listener, so it can act like a spinner. init takes the right compound drawable, or a default
 * arrow when none is set, stores it and empties the right slot. Focus and text changes put the
 * arrow back through showDownButton. Touches inside the arrow's strip are consumed, and only an up
 * event there fires onDropDownClick. All other touches go to normal text editing.
 */
package in.zalsavio.videocon.uicommon.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import in.zalsavio.videocon.R;

public class EditTextSpinner extends AppCompatEditText {

    /**
     * Holds the drop-down icon for the right slot. Its bounds are set to its intrinsic size once,
     * in init.
     */
    private Drawable mClearDrawable;
    EditTextSpinnerListener mEditTextSpinnerListener;

    public EditTextSpinner(Context context) {
        super(context);
        init();
    }

    public EditTextSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    @Override
    public ColorStateList getSupportBackgroundTintList() {
        return super.getSupportBackgroundTintList();
    }

    @Override
    public void setSupportBackgroundTintList(ColorStateList tint) {
        super.setSupportBackgroundTintList(tint);
    }

    @Override
    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return super.getSupportBackgroundTintMode();
    }

    @Override
    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        super.setSupportBackgroundTintMode(tintMode);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
    }

    void init() {
        try {
            // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
            // drawable.
            mClearDrawable = getCompoundDrawables()[2];
            if (mClearDrawable == null) {
                mClearDrawable = getResources().getDrawable(R.drawable.ic_expand_filled_black_small);
            }
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set here once and reused every time the arrow is shown.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
            // The right slot starts empty. The arrow appears only after a focus or text change
            // calls showDownButton.
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
        } catch (NullPointerException | IndexOutOfBoundsException ignored) {

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        try {
            // The arrow strip only reacts while the arrow is visible. Before the first focus or
            // text change, touches go straight to the text field.
            if (getCompoundDrawables()[2] != null) {
                // Touch falls on the drop-down icon at the right edge
                boolean touchable = event.getX() > (getWidth() - getPaddingRight() - mClearDrawable
                        .getIntrinsicWidth());
                // Example: with a width of 300, right padding of 16 and a 24-wide arrow, the zone
                // is x > 260.
                if (touchable) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (mEditTextSpinnerListener != null) {
                            mEditTextSpinnerListener.onDropDownClick();
                        }
                    }
                    // Down and move events in the zone are consumed too, so the field's own
                    // handling, such as cursor placement and focus, never sees touches on the
                    // arrow.
                    return true;
                }
            }
        } catch (NullPointerException | IndexOutOfBoundsException ignored) {

        }

        // Also reached when a null drawable or bad index throws above, so such touches fall back
        // to plain text-field behavior.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showDownButton();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        showDownButton();
    }

    /**
     * Restores the stored arrow in the right slot and keeps the other three drawables. If init
     * left mClearDrawable null, the slot stays empty.
     */
    void showDownButton() {
        try {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], mClearDrawable, getCompoundDrawables()[3]);
        } catch (NullPointerException | IndexOutOfBoundsException ignored) {

        }
    }

    public void setEditTextSpinnerListener(EditTextSpinnerListener editTextSpinnerListener) {
        mEditTextSpinnerListener = editTextSpinnerListener;
    }

    public interface EditTextSpinnerListener {
        void onDropDownClick();
    }
}
