/*
 * An editable number field whose left and right compound-drawable slots act as minus and plus
 * buttons, stepping the value within 1 to 9999. init takes the drawables from the layout or falls
 * back to bundled icons, sets the value to 1 and installs the buttons. onTouchEvent turns a
 * release over either icon strip into decrementValue or incrementValue, which read the text
 * through getValue and write it back through setValue. Every text change, typed or stepped, is
 * passed to the listener and moves the cursor. Enabling or disabling the view runs showButtons
 * again, so the buttons show only while it is enabled.
 */
package in.zalsavio.videocon.uicommon.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import in.zalsavio.videocon.R;

public class NumberPicker extends AppCompatEditText {

    protected Drawable mIncrementDrawable;
    protected Drawable mDecrementDrawable;

    private OnValueChangedListener mOnValueChangedListener;

    private static final int MIN_VALUE = 1;
    private static final int MAX_VALUE = 9999;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public NumberPicker(Context context) {
        super(context);
        init();
    }

    void init() {
        try {
            // Get a reference to our increment/decrement buttons..
            mIncrementDrawable = getCompoundDrawables()[2];
            // getCompoundDrawables returns left, top, right and bottom in that order, so index 2
            // is the right slot; a drawable set there in the layout is used instead of the bundled
            // plus icon.
            if (mIncrementDrawable == null)
                mIncrementDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_increment_green_contextual, null);
            // setCompoundDrawables draws each drawable at its own bounds, so the bounds must be
            // set here or the icon would have zero size.
            mIncrementDrawable.setBounds(0, 0, mIncrementDrawable.getIntrinsicWidth(), mIncrementDrawable.getIntrinsicHeight());

            mDecrementDrawable = getCompoundDrawables()[0];
            if (mDecrementDrawable == null)
                mDecrementDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_decrement_green_contextual, null);
            if (mDecrementDrawable != null)
                mDecrementDrawable.setBounds(0, 0, mDecrementDrawable.getIntrinsicWidth(), mDecrementDrawable.getIntrinsicHeight());
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }

        // Goes through onTextChanged, which moves the cursor and would notify a listener if one
        // were set.
        this.setValue(MIN_VALUE); //Set initial value
        showButtons(); // Show +/- buttons
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled())
            return super.onTouchEvent(event);

        try {
            //Check if not null
            Drawable openDrawable = getCompoundDrawables()[2];
            if (openDrawable != null) {
                // The increment area is the strip at the right edge as wide as the icon; with
                // width 300, right padding 10 and a 48 px icon, any x above 242 counts.
                final boolean tappedIncrement = event.getX() > (getWidth() - getPaddingRight() - mIncrementDrawable.getIntrinsicWidth());
                if (tappedIncrement) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        incrementValue();
                    }
                    // Every event inside the strip is consumed so the tap does not reach the text
                    // editor, while only ACTION_UP changes the value, giving one step per tap.
                    return true;
                }
            }

            //Check if not null
            if (getCompoundDrawables()[0] != null) {
                // The decrement area is the strip from the left edge up to the left padding plus
                // the icon width.
                final boolean tappedDecrement = event.getX() < (getPaddingLeft() + mDecrementDrawable.getIntrinsicWidth());
                if (tappedDecrement) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        decrementValue();
                    }
                    return true;
                }
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
        }


        // Select the whole value before handing the event on.
        selectAll();
        // Touches outside both strips select the whole text and then go to normal editing.
        return super.onTouchEvent(event);
    }

    /**
     * The text change fires onTextChanged, which notifies the listener.
     */
    public void setValue(int value) {
        setText(String.valueOf(value));
    }

    /**
     * Empty or unparseable text, including numbers too large for an int, reads as 1; typed text is
     * not clamped, so "0" or "12345" come back unchanged.
     */
    public int getValue() {
        Editable text = getText();
        if (text == null || TextUtils.isEmpty(text))
            return MIN_VALUE;
        int newValue;
        try {
            newValue = Integer.parseInt(text.toString());
        } catch (NumberFormatException e) {
            newValue = MIN_VALUE;
        }
        return newValue;
    }

    void incrementValue() {
        int currVal = getValue();
        // At the cap the value stays put: 9999 stays 9999, while 9998 becomes 9999.
        if (currVal >= MAX_VALUE)
            return;
        currVal++;
        setValue(currVal);
    }

    void decrementValue() {
        int currVal = getValue();
        // 1 stays 1, and typed values below 1 are not stepped.
        if (currVal <= MIN_VALUE)
            return;
        currVal--;
        setValue(currVal);
    }

    public interface OnValueChangedListener {
        void onValueChanged(int newValue);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.mOnValueChangedListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Notify the listener of the new value
        if (mOnValueChangedListener != null) mOnValueChangedListener.onValueChanged(getValue());
        // Puts the cursor after the new text: setting "42" on an empty field gives start 0 and
        // lengthAfter 2, so the cursor lands at 2.
        setSelection(start + lengthAfter);
    }

    void showButtons() {
        // If we are disabled, just don't show any buttons..
        if (!isEnabled()) {
            // A disabled field keeps only its top and bottom drawables, which removes both
            // buttons.
            this.setCompoundDrawables(null, getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
            return;
        }
        // If init failed to get either icon, the current drawables are left as they are.
        if (mIncrementDrawable == null || mDecrementDrawable == null) {
            return;
        }

        // Show increment/decrement
        this.setCompoundDrawables(
                mDecrementDrawable,
                getCompoundDrawables()[1],
                mIncrementDrawable,
                getCompoundDrawables()[3]);

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        showButtons();
    }
}
