/*
 * An edit field that opens the custom keyboard panel inside a CustomFrameLayout of its host
 * activity when tapped. On a release outside the clear zone it finds that frame by mLayoutId once
 * and caches it. It then builds a KeyboardCustomView seeded with the field's text and places the
 * panel in the frame with the configured gravity. Text typed on the panel is mirrored back into
 * this field through mViewListener. OK passes the text and mViewTag to KeyboardTextListener,
 * removes the panel and empties the field.
 */
package in.zalsavio.videocon.uicommon.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import in.zalsavio.videocon.R;

public class KeyboardEditText extends EditText {

    /**
     * The host frame for the panel. It is found on first tap unless set here first.
     */
    private CustomFrameLayout mCustomFrameLayout;
    private KeyboardTextListener mKeyboardTextListener;
    /**
     * Resource id used to look up the CustomFrameLayout in the activity. It defaults to -1 from
     * XML, and to 0 with the single-argument constructor.
     */
    int mLayoutId;
    /**
     * Returned unchanged in onOkClick so a shared listener can tell fields apart.
     */
    int mViewTag;
    int mGravity;
    boolean isAddNewItem;

    /**
     * Skips init, so gravity and layout id stay 0 unless set through the setters.
     */
    public KeyboardEditText(Context context) {
        super(context);
    }

    public KeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KeyboardEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setKeyboardLayoutId(int layoutId) {
        this.mLayoutId = layoutId;
    }

    public void setCustomFrameLayout(CustomFrameLayout customFrameLayout) {
        mCustomFrameLayout = customFrameLayout;
    }

    public void setKeyboardGravity(int gravity) {
        mGravity = gravity;
    }

    public void setAddNewItem(boolean addNewItem){
        this.isAddNewItem = addNewItem;
    }

    public void setViewTag(int viewTag){
        this.mViewTag = viewTag;
    }

    /**
     * callback for button clicked
     */
    public interface KeyboardTextListener {
        void onOkClick(String text, int viewTag);
        void onDismiss();
    }

    public void setKeyboardTextListener(KeyboardTextListener listener) {
        mKeyboardTextListener = listener;
    }

    void init(Context context, AttributeSet attrs) {
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KeyboardEditText);
        // Attributes are read by index in the KeyboardEditText styleable: index 0 is the gravity,
        // default 0, and index 1 is the layout id, default -1.
        mGravity = ta.getInteger(0, 0);
        mLayoutId = ta.getResourceId(1, -1);
        ta.recycle();
    }

    /**
     * Bridges panel events to this field. onTextChange keeps this field in step with the panel's
     * text, so onOkClick reads the typed text from here.
     */
    KeyboardCustomView.CustomViewListener mViewListener = new KeyboardCustomView.CustomViewListener() {
        @Override
        public void onOkClick() {
            final String text = KeyboardEditText.this.getText().toString();
            // Empty text is not reported to the listener, but the panel is still removed.
            if (mKeyboardTextListener != null && !TextUtils.isEmpty(text))
                mKeyboardTextListener.onOkClick(text, mViewTag);
            if (mCustomFrameLayout != null)
                mCustomFrameLayout.removeKeyboardView();
            //Otherwise it contains previous text.
            KeyboardEditText.this.setText("");
        }

        @Override
        public void onTextChange(String result) {
            KeyboardEditText.this.setText(result);
            KeyboardEditText.this.setSelection(result.length());
        }

        @Override
        public void onDismiss() {
            KeyboardEditText.this.setText("");//Otherwise it contains previous text.
            if (mKeyboardTextListener != null)
                mKeyboardTextListener.onDismiss();
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Context context = KeyboardEditText.this.getContext();
        boolean isClearClick = false;
        // Index 2 of the compound drawables is the right-hand one. A missing drawable array entry
        // or a null mClearDrawable raises an exception that is caught here, and the touch is
        // treated as not a clear click.
        try {
            isClearClick = getCompoundDrawables()[2] != null && event.getX() > KeyboardEditText.this.getWidth() - KeyboardEditText.this.getPaddingRight() - mClearDrawable.getIntrinsicWidth();
        } catch (NullPointerException | IndexOutOfBoundsException err){
            // no clear drawable: treat as a normal touch
        }
        if (!isClearClick) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mCustomFrameLayout == null) {
                    // Walks the ContextWrapper chain to reach the Activity that holds the frame.
                    // If no Activity is found, the frame stays null and no panel is shown.
                    while (context instanceof ContextWrapper) {
                        if (context instanceof Activity) {
                            this.mCustomFrameLayout = (CustomFrameLayout) ((Activity) context).findViewById(mLayoutId);
                            break;
                        }
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                }
                //Create CustomView here from the activity or service when touched.
                final KeyboardCustomView customView = new KeyboardCustomView(context);
                // The panel's text starts as this field's current text.
                customView.setListener(mViewListener);
                customView.setDataString(KeyboardEditText.this.getText().toString());
                customView.setClearDrawable(mClearDrawable);
                if (mCustomFrameLayout != null) {
                    // Clears the frame first, so at most one panel is shown at a time.
                    mCustomFrameLayout.removeAllViews();
                    View view = customView.init(context, mCustomFrameLayout);
                    // These FrameLayout params replace the ones KeyboardCustomView.init set. The
                    // margins are in pixels and the height wraps the content.
                    int width = (int) getResources().getDimension(R.dimen.phr_custom_keyboard_width);
                    final FrameLayout.LayoutParams lllp = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
                    lllp.setMargins(16, 56, 16, 16);
                    lllp.gravity = mGravity;
                    view.setLayoutParams(lllp);
                    mCustomFrameLayout.setListener(mViewListener);
                    mCustomFrameLayout.addView(view);
                    mCustomFrameLayout.setView(view);
                    mCustomFrameLayout.bringToFront();
                }
                // The release is consumed, so the superclass never sees it and no system keyboard
                // is requested.
                return true;
            }
        }
        // Clear-zone touches, and every event except release, go to handleTouchEvent with the
        // clear flag.
        return handleTouchEvent(event, isClearClick);
    }

    public void dismissKeyboard(){
        if (mCustomFrameLayout == null)
            return;

        mCustomFrameLayout.removeKeyboardView();
    }
}
