/*
 * Shows one checkbox for a field tied to a single dictionary Option: checked when the datagram
 * instance value equals the option's value, ignoring case. Toggling sets the field's display text
 * to the option's title or "" and saves through updateSelectedValue. init either draws at once or
 * first asks the callback for options and draws in updateOptions. refresh re-derives the checked
 * state without saving anything.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.videocon.restclient.model.Option;

public class ToggleWidget extends BaseWidget {
    private CheckBox mCheckedTextView;
    /**
     * Re-read from the field holder by both drawWidget and refresh, so it follows the holder's
     * current option.
     */
    private Option mWidgetDictionaryObj;

    public ToggleWidget(Context context) {
        super(context);
    }

    public ToggleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(FragmentActivity fragmentActivity) {
        super.init(fragmentActivity);
        initialiseDatagrams();
        // An invalid widget stops here, so no checkbox or touch handling is set up.
        if(!isValid()) {
            return;
        }

        // A size is set only when both sides are positive; otherwise the existing layout params
        // stay.
        if (mWidth > 0 && mHeight > 0) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mWidth, mHeight);
            this.setLayoutParams(layoutParams);
        }

        // Returning true consumes every touch that reaches the frame itself, so it is not passed
        // on to the parent.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // When options must be fetched, state 1 is shown, the request goes out, and drawing waits
        // for updateOptions.
        if (mDatagroup.fetchOptions()) {
            this.mState = 1;
            showState(this.mState);
            mCallback.getWidgetOptions(mPdfFieldHolder.fieldInstanceKey, mDatagroup.dictionaryReferenceId);
            return;
        }
        drawWidget();
    }

    @Override
    void updateOptions() {
        super.updateOptions();
        // move forward as default widget
        drawWidget();
    }

    void drawWidget() {
        this.mWidgetDictionaryObj = getDictionaryOption();
        String value = getDatagramInstanceValue();
        boolean match = false;
        // Example: option value "YES" and instance value "yes" match, so the box is checked and
        // the display text becomes the option's title. An empty value on either side leaves it
        // unchecked.
        if(!TextUtils.isEmpty(value) && mWidgetDictionaryObj != null && !TextUtils.isEmpty(mWidgetDictionaryObj.value)) {
            match = mWidgetDictionaryObj.value.equalsIgnoreCase(value);
        }

        mPdfFieldHolder.displayText = match ? mWidgetDictionaryObj.title : "";

        mCheckedTextView = new CheckBox(this.mContext);
        mCheckedTextView.setTextColor(ContextCompat.getColor(this.mContext, android.R.color.black));
        mCheckedTextView.setText("");// widget display name
        // Empty text at size 1 leaves only the box itself visible.
        mCheckedTextView.setTextSize(1);// widget display name text size
        mCheckedTextView.setVisibility(View.VISIBLE);

        mCheckedTextView.setGravity(Gravity.CENTER);

        mCheckedTextView.setChecked(match);
        // Copies the widget's enabled state at draw time; a later change to the widget does not
        // reach the box.
        mCheckedTextView.setEnabled(isEnabled());

        addView(mCheckedTextView);
        mCheckedTextView.bringToFront();

        // Attached last, so setChecked(match) above does not trigger a save.
        mCheckedTextView.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    private Option getDictionaryOption() {
        if(mPdfFieldHolder == null) {
            return null;
        }
        return mPdfFieldHolder.getDictionaryOption();
    }

    CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // capture the change......
            if(ToggleWidget.this.mWidgetDictionaryObj == null) {
                Toast.makeText(getContext(), "Unable to save. Invalid widget definition. Please add dictionary "
                        + "reference to widget definition.", Toast.LENGTH_SHORT).show();
                return;
            }

            // decide display txt
            mPdfFieldHolder.displayText = isChecked ? ToggleWidget.this.mWidgetDictionaryObj.title  : "";
            // Saves 1 when checked and 2 when unchecked, together with the option.
            updateSelectedValue(isChecked ? 1 : 2, mWidgetDictionaryObj);
        }
    };

    @Override
    public void refresh() {
        super.refresh();
        // Nothing to update until drawWidget has made the checkbox, such as while options are
        // still being fetched.
        if(this.mCheckedTextView == null) {
            return;
        }

        this.mWidgetDictionaryObj = getDictionaryOption();
        String value = getDatagramInstanceValue();
        boolean match = false;
        if(!TextUtils.isEmpty(value) && this.mWidgetDictionaryObj != null && !TextUtils.isEmpty
                (this.mWidgetDictionaryObj.value)) {
            match = this.mWidgetDictionaryObj.value.equalsIgnoreCase(value);
        }

        // The listener is detached while the state is set, so a display refresh does not write the
        // value back through updateSelectedValue.
        mPdfFieldHolder.displayText = match ? this.mWidgetDictionaryObj.title : "";
        this.mCheckedTextView.setOnCheckedChangeListener(null);
        this.mCheckedTextView.setChecked(match);
        this.mCheckedTextView.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }

    @Override
    public boolean invalidateWidget() {
        return true;
    }

    @Override
    public boolean isScrollable() {
        return false;
    }
}
