/*
 * An edit text that shows a clear icon as its left compound drawable and empties the field when
 * that icon is tapped. init keeps an existing left drawable or loads a bundled icon, sets its
 * bounds and installs it. onTouchEvent tests each ACTION_UP against the icon's width and passes it
 * to handleTouchEvent, which either clears the text or places the cursor itself. Other actions go
 * to the standard handling, and ACTION_DOWN also takes focus.
 */
package in.zalsavio.smart_pen_writing.uicommon.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import in.zalsavio.smart_pen_writing.R;

public class EditText extends AppCompatEditText {

    /**
     * Clear icon, set once by init and reused by the hit test, the cursor offset maths and
     * showClearButton.
     */
    protected Drawable mClearDrawable;

    private boolean isPhrEditText;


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
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                boolean touchable = false;
                try {
                    // A tap counts as on the icon when it lands within the left padding plus the
                    // icon width; for example, padding 16 and a 24 px icon make any x below 40
                    // clear the field. A failed lookup leaves touchable false.
                    if (getCompoundDrawables()[0] != null && mClearDrawable != null) {
                        touchable = event.getX() < (getPaddingLeft() + mClearDrawable.getIntrinsicWidth());
                    }
                } catch (NullPointerException | IndexOutOfBoundsException ignored) {
                }

                // ACTION_UP never reaches super.onTouchEvent, so handleTouchEvent is the only code
                // that places the cursor for it.
                return handleTouchEvent(event, touchable);
            default:
                boolean onTouch = super.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    requestFocus();
                }

                return onTouch;
        }
    }

    boolean handleTouchEvent(MotionEvent event, boolean touchable) {
        if (touchable) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
                setSelection(0);
            }

            // An icon tap is consumed without moving the cursor, and the text is cleared only on
            // ACTION_UP.
            return true;
        }

        Layout layout = getLayout();
        if (layout != null) {
            // x is moved into text coordinates by removing the padding and icon width and adding
            // the horizontal scroll. y uses the total top padding and the vertical scroll.
            float x = event.getX() - (getPaddingLeft() + mClearDrawable.getIntrinsicWidth()) + getScrollX();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical((int) (event.getY() - getTotalPaddingTop() + getScrollY())), x);

            // An offset of 0 leaves the selection where it was.
            if (offset > 0) {
                //if offset is not on the beginning of the text
                //past the end of the first line keep the offset, otherwise move it by 1 to the left
                if (x > layout.getLineMax(0)) {
                    setSelection(offset);
                } else {
                    setSelection(offset - 1);
                }
            }
        }

        // Within this class handleTouchEvent runs only for ACTION_UP, so the parent is asked not
        // to intercept and is then released again in the same call.
        getParent().requestDisallowInterceptTouchEvent(true);
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        return true;
    }

    void init() {
        try {
            // A left drawable given in the layout is kept, and the bundled clear icon is loaded
            // only when that slot is empty.
            mClearDrawable = getCompoundDrawables()[0];
            if (mClearDrawable == null) {
                mClearDrawable = getResources().getDrawable(R.drawable.ic_clear_field_small);
            }
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its intrinsic size first.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());

            // Gap of 8 px between the icon and the text.
            setCompoundDrawablePadding(8);
            // The top, right and bottom drawables are passed back unchanged, so only the left slot
            // is replaced.
            setCompoundDrawables(mClearDrawable, getCompoundDrawables()[1], getCompoundDrawables()[2], getCompoundDrawables()[3]);
        } catch (NullPointerException | IndexOutOfBoundsException ignored) {
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    /**
     * Puts the stored icon back in the left slot and keeps the other three drawables.
     */
    void showClearButton() {
        try {
            setCompoundDrawables(mClearDrawable, getCompoundDrawables()[1], getCompoundDrawables()[2], getCompoundDrawables()[3]);
        } catch (NullPointerException | IndexOutOfBoundsException ignored) {
        }
    }
}
