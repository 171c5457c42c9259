/*
 * Renders a form widget's options as a vertical group of radio buttons and records the chosen
 * option. init either asks the callback for options, showing state 1 until they arrive and
 * updateOptions redraws, or draws at once from the options it already has. In direct mode a
 * checked button is written immediately through updateSelectedValue. In dialog mode the choice
 * waits in mSelectedOption until save commits it together with the display text.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.Style;
import in.zalsavio.videocon.restclient.util.Log;

import java.util.List;

public class RadioButtonList extends BaseWidget {

    RadioGroup mRadioGroup;
    /**
     * Decides whether a check commits at once (false) or waits for save (true).
     */
    boolean mDialogMode;
    /**
     * Set by any user check change; save uses it to report whether anything changed.
     */
    boolean mModified;
    Option mSelectedOption;

    /**
     * Buttons carry their Option as a tag, and the handler returns early when the checked view has
     * none.
     */
    RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = (group, checkedId) -> {

        RadioButton checkedButton = group.findViewById(checkedId);
        if (checkedButton == null)
            return;

        Object tag = checkedButton.getTag();
        if (!(tag instanceof Option))
            return;

        Option option = (Option) tag;
        if (!mDialogMode) {
            updateSelectedValue(1, option);
        } else
            mSelectedOption = option;

        mModified = true;
    };

    public RadioButtonList(Context context) {
        super(context);
    }

    public RadioButtonList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioButtonList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(FragmentActivity activity) {
        super.init(activity);
        initialiseDatagrams();

        if (!isValid())
            return;

        // A fixed size is applied only when both dimensions are positive; otherwise the current
        // layout parameters stay in place.
        if (mWidth > 0 && mHeight > 0)
            setLayoutParams(new FrameLayout.LayoutParams(mWidth, mHeight));

        // When options must be fetched, drawing waits for updateOptions, which runs after the
        // callback delivers them.
        if (mDatagroup.fetchOptions()) {
            mState = 1;
            showState(mState);
            mCallback.getWidgetOptions(mPdfFieldHolder.fieldInstanceKey, mDatagroup.dictionaryReferenceId);
        } else {
            drawWidget();
        }
    }

    @Override
    void updateOptions() {
        super.updateOptions();
        drawWidget();
    }

    /**
     * A new RadioGroup is built on every call. Options that are null or have an empty title or
     * value are skipped. A value of "-1" becomes a plain text label that takes no button id.
     * Buttons are numbered from 0 in order, so for [label "-1", A, B], A gets id 0 and B gets id
     * 1.
     */
    void drawWidget() {
        List<Option> options = getOptions();
        if (options == null || options.isEmpty()) {
            showError(1011, getWidgetTitle(), "Widget Options");
            return;
        }

        int radioButtonId = 0;
        String instanceValue = getDatagramInstanceValue();
        mRadioGroup = new RadioGroup(mContext);
        mRadioGroup.removeAllViews();
        mRadioGroup.setOrientation(RadioGroup.VERTICAL);

        for (Option option : options) {
            if (option == null || TextUtils.isEmpty(option.title))
                continue;

            String title = option.title;
            String value = option.value;
            if (TextUtils.isEmpty(option.title) || TextUtils.isEmpty(value))
                continue;

            if (value.equalsIgnoreCase("-1")) {
                TextView textView = createTextLabel(option.style);
                textView.setId(R.id.phr_multi_column_checkbox_field);
                textView.setText(option.title);
                mRadioGroup.addView(textView);
                continue;
            }

            RadioButton radioButton = new RadioButton(mContext);
            setStyle(radioButton, option.style);
            radioButton.setId(radioButtonId++);
            radioButton.setText(title);
            // The stored value preselects its button. The change listener is attached only after
            // the loop, so this preselection does not set mModified.
            if (isChecked(value, instanceValue)) {
                radioButton.setChecked(true);
                mSelectedOption = option;
            }

            radioButton.setTag(option);
            mRadioGroup.addView(radioButton);
        }

        mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
        addContentView(mRadioGroup);
    }

    /**
     * Defaults are size 14 and black. A style's size replaces the default only when it is
     * positive, and its colour is used only when non-empty. Every button is left-to-right with
     * start-aligned, vertically centred text.
     */
    void setStyle(RadioButton radioButton, String styleName) {

        int textSize = 14;
        int textColor = Color.BLACK;
        Style style = getStyle(styleName);
        if (style != null) {
            textSize = style.textSize > 0 ? style.textSize : textSize;
            textColor = !TextUtils.isEmpty(style.textColor) ? Color.parseColor(style.textColor) : ContextCompat.getColor(mContext, android.R.color.black);
            radioButton.setTextSize(textSize);
            radioButton.setTextColor(textColor);

            if (style.bold && style.italic) {
                radioButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
            } else if (style.italic) {
                radioButton.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
            } else if (style.bold) {
                radioButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            } else {
                radioButton.setTypeface(Typeface.DEFAULT);
            }
        } else {
            radioButton.setTextSize(textSize);
            textColor = ContextCompat.getColor(mContext, android.R.color.black);
            radioButton.setTextColor(textColor);
            radioButton.setTypeface(Typeface.DEFAULT);
        }

        radioButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    /**
     * Returns false if either value is empty; otherwise compares them ignoring case, so "Yes"
     * matches "yes".
     */
    boolean isChecked(String datagramValue, String instanceValue) {
        try {

            boolean isChecked = false;
            if (TextUtils.isEmpty(datagramValue) || TextUtils.isEmpty(instanceValue))
                return isChecked;

            return datagramValue.equalsIgnoreCase(instanceValue);

        } catch (NumberFormatException e) {
            Log.e(TAG, "RadioButtonList Widget isChecked : " + e.getLocalizedMessage());
        }

        return false;
    }

    @Override
    public boolean invalidateWidget() {
        return false;
    }

    @Override
    public boolean isScrollable() {
        return true;
    }

    @Override
    public boolean hasButtonBar() {
        return true;
    }

    /**
     * In direct mode the value was already written on each check, so this only reports whether
     * anything changed. In dialog mode an untouched widget returns false. Otherwise it stores the
     * option title as display text, or "" when nothing is selected, and commits the option.
     */
    @Override
    public boolean save() {
        if (!mDialogMode) {
            return mModified;
        } else {
            if (!mModified)
                return false;
            mPdfFieldHolder.displayText = (mSelectedOption == null) ? "" : mSelectedOption.title;
            updateSelectedValue(1, mSelectedOption);
            return true;
        }
    }
}
