/*
 * An EditText that opens a custom keyboard panel instead of editing in place. A finger-up outside
 * its clear area builds a KeyboardCustomView seeded with the current text and places it in a
 * CustomFrameLayout. If no layout was set, it is looked up by mLayoutId in the enclosing Activity.
 * The panel reports back through mViewListener, which mirrors text into this field. On OK it
 * forwards non-empty text with mViewTag to the KeyboardTextListener, then removes the panel and
 * clears the field. Layout id and gravity come from XML attributes in init or from the setters.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;

import in.zalsavio.smart_pen_writing.R;

public class KeyboardEditText extends AppCompatEditText {

    private KeyboardTextListener mKeyboardTextListener;
    int mLayoutId;
    int mGravity;

    private CustomFrameLayout mCustomFrameLayout;

    boolean isAddNewItem;
    /**
     * Returned unchanged with onOkClick so the listener can tell which field sent the text.
     */
    int mViewTag;

    protected Drawable mSuggDrawable;
    protected Drawable mClearDrawable;

    public void setKeyboardLayoutId(int layoutId) {
        mLayoutId = layoutId;
    }

    public void setCustomFrameLayout(CustomFrameLayout mCustomFrameLayout) {
        this.mCustomFrameLayout = mCustomFrameLayout;
    }

    public void setKeyboardGravity(int gravity) {
        mGravity = gravity;
    }

    public void setAddNewItem(boolean addNewItem) {
        isAddNewItem = addNewItem;
    }

    public void setViewTag(int mViewTag) {
        this.mViewTag = mViewTag;
    }

    public void setKeyboardTextListener(KeyboardTextListener keyboardTextListener) {
        mKeyboardTextListener = keyboardTextListener;
    }

    /**
     * This constructor skips init, so layout id and gravity stay 0 unless the setters are called.
     */
    public KeyboardEditText(Context context) {
        super(context);
    }

    public KeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KeyboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    void init(Context context, AttributeSet attrs) {
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.KeyboardEditText);
        mGravity = attributeArray.getInteger(R.styleable.KeyboardEditText_gravity, 0);
        // Defaults to -1 when the attribute is missing.
        mLayoutId = attributeArray.getResourceId(R.styleable.KeyboardEditText_layoutId, -1);
        attributeArray.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isClearButtonClicked = false;

        Context context = getContext();

        try {
            // Index 2 is the right-hand compound drawable. A tap counts as a clear tap when x lies
            // past the width minus right padding minus the clear drawable's width. If
            // mClearDrawable is null, the exception is swallowed and the tap counts as a normal
            // tap.
            if (getCompoundDrawables()[2] != null) {
                isClearButtonClicked = event.getX() > (getWidth()
                        - getPaddingRight() - mClearDrawable.getIntrinsicWidth());
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            //ignore
        }

        // A finger-up off the clear area opens the panel and returns true, so default EditText
        // handling does not run; all other events go to handleTouchEvent.
        if (!isClearButtonClicked && event.getAction() == MotionEvent.ACTION_UP) {
            // Open Custom Keyboard View.
            if (mCustomFrameLayout == null) {
                // Unwraps ContextWrapper layers until an Activity is found; context is left
                // pointing there and is also used to build the custom view.
                while (context instanceof ContextWrapper) {
                    if (context instanceof Activity) {
                        mCustomFrameLayout = (CustomFrameLayout)
                                ( (Activity) context).findViewById( mLayoutId );
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
            }
            KeyboardCustomView customView = new KeyboardCustomView(context);
            customView.setListener(mViewListener);
            customView.setDataString(getText().toString());

            customView.setClearDrawable(mClearDrawable);
            if (mCustomFrameLayout != null) {
                // Clearing first keeps at most one keyboard panel in the layout.
                mCustomFrameLayout.removeAllViews();
                View keyboardView = customView.init(context, mCustomFrameLayout);

                int width = (int) getResources().getDimension(R.dimen.phr_custom_keyboard_width_1);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        width, FrameLayout.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixels, not scaled for density.
                layoutParams.setMargins(16, 16, 16, 16);
                layoutParams.gravity = mGravity;

                keyboardView.setLayoutParams(layoutParams);

                mCustomFrameLayout.setListener(mViewListener);
                mCustomFrameLayout.addView( keyboardView);
                mCustomFrameLayout.setView(keyboardView);
                mCustomFrameLayout.bringToFront();
            }
            return true;
        }

        return handleTouchEvent(event, isClearButtonClicked);
    }

    /**
     * Dismiss the custom keyboard view if it's opened.
     */
    public void dismissKeyboard() {
        if (mCustomFrameLayout == null) return;
        mCustomFrameLayout.removeKeyboardView();
    }

    /**
     * On the clear area every action is consumed and the text is emptied on finger-up; other
     * touches get normal EditText handling.
     */
    boolean handleTouchEvent(MotionEvent event, boolean isClearButtonClicked) {
        if (isClearButtonClicked) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    KeyboardCustomView.CustomViewListener mViewListener = new KeyboardCustomView.CustomViewListener() {
        @Override
        public void onTextChange(String data) {
            // Mirrors the panel's text and keeps the cursor at the end.
            setText(data);
            setSelection(data.length());
        }

        @Override
        public void onDismiss() {
            setText("");
        }

        @Override
        public void onClearFieldData() {
        }

        @Override
        public void onGetSuggestions() {
        }

        @Override
        public void onTab(boolean isShift) {
            if (mCustomFrameLayout != null) {
                mCustomFrameLayout.onTabClick(isShift);
            }
            // The field is emptied after the tab is passed to the frame layout.
            setText("");
        }

        @Override
        public void onOkClick() {
            String data = getText().toString();
            // Empty text is not reported, but the panel is still removed and the field cleared.
            if (mKeyboardTextListener != null && !TextUtils.isEmpty(data)) {
                mKeyboardTextListener.onOkClick(data, mViewTag);
            }
            if (mCustomFrameLayout != null) {
                mCustomFrameLayout.removeKeyboardView();
            }
            setText("");
        }

        @Override
        public void onClear() {
            setText("");

            if (mCustomFrameLayout != null) {
                mCustomFrameLayout.removeKeyboardView();
            }
        }
    };

    public interface KeyboardTextListener {
        void onOkClick(String filter, int viewTag);

        void onDismiss();
    }
}
