/*
 * Pop-up widget that lets the user step a whole-number major value, and optionally a fractional
 * minor value, within ranges read from mPdfFieldHolder.datagram, then confirm it. init checks the
 * ranges in initialiseDatagrams and inflates the layout only when they pass. setValue parses the
 * current display text into mMajorValue and mMinorValue. The step listeners change those fields
 * within bounds, and setText redraws the labels after each change. OK formats the value the same
 * way setText does and hands it to updateSelectedValue; cancel only asks the callback to dismiss.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutUnitRangeWidgetBinding;
import in.zalsavio.videocon.restclient.util.Log;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class UnitRangeWidget extends BaseWidget {

    public static final String TAG_NAME = "UnitRangeWidget";

    LayoutUnitRangeWidgetBinding mBinding;
    private int mMajorValue;
    private double mMinorValue;

    /**
     * Formatters shared by all instances: integerFormat for the major-only case, and "#0.0", which
     * always shows one decimal and at least one integer digit, so 3 shows "3.0" and 0.5 shows
     * "0.5".
     */
    static NumberFormat integerFormat = NumberFormat.getIntegerInstance();
    static NumberFormat decimalFormat = new DecimalFormat("#0.0");

    public UnitRangeWidget(Context context) {
        super(context);
    }

    public UnitRangeWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public UnitRangeWidget(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public boolean hasButtonBar() {
        return true;
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    @Override
    public int getWidgetWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getWidgetHeight() {
        return getMeasuredHeight();
    }

    /**
     * Drawing is skipped when validation fails, so the widget then adds no content view.
     */
    @Override
    public void init(FragmentActivity activity) {
        super.init(activity);
        initialiseDatagrams();
        if (!isValid()) {
            return;
        }
        drawWidget();
    }

    /**
     * A range is rejected when its step is 0, its min exceeds its max, or one step from min passes
     * max; min 0, step 5, max 4 fails on the last rule. The minor range is checked only when
     * hasMinorRange is set. With no datagram, showError is called and the range checks are
     * skipped.
     */
    @Override
    void initialiseDatagrams() {
        super.initialiseDatagrams();
        if (mPdfFieldHolder.datagram == null) {
            mValid = false;
            showError(1005, getWidgetTitle(), "primaryDatagram");
            return;
        }

        if (mPdfFieldHolder.datagram.majorRangeStep == 0 ||
                mPdfFieldHolder.datagram.majorRangeMin > mPdfFieldHolder.datagram.majorRangeMax ||
                (mPdfFieldHolder.datagram.majorRangeMin +
                        mPdfFieldHolder.datagram.majorRangeStep) > mPdfFieldHolder.datagram.majorRangeMax) {

            mValid = false;
            Log.e(TAG, "Major values are invalid");
            return;
        }

        if (mPdfFieldHolder.datagram.hasMinorRange &&
                (mPdfFieldHolder.datagram.minorRangeStep == (double) 0 ||
                        mPdfFieldHolder.datagram.minorRangeMin > mPdfFieldHolder.datagram.minorRangeMax ||
                        (mPdfFieldHolder.datagram.minorRangeMin +
                                mPdfFieldHolder.datagram.minorRangeStep) > mPdfFieldHolder.datagram.minorRangeMax)) {

            mValid = false;
            Log.e(TAG, "Minor values are invalid");
        }
    }

    /**
     * If binding the inflated view fails, nothing is added. The minor buttons get listeners only
     * when the minor range is on, and the UNSPECIFIED measure lets getWidgetWidth and
     * getWidgetHeight report the content's natural size.
     */
    private void drawWidget() {
        View contentRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_unit_range_widget, null);
        mBinding = DataBindingUtil.bind(contentRootView);

        if (mBinding == null) {
            return;
        }

        mBinding.majorDecrementButton.setOnClickListener(mOnDecrementClickListener);
        mBinding.majorIncrementButton.setOnClickListener(mOnIncrementClickListener);
        mBinding.okButton.setOnClickListener(mOnOkClickListener);
        mBinding.cancelButton.setOnClickListener(onCancelClick);

        if (mPdfFieldHolder.datagram.hasMinorRange) {
            mBinding.minorValueGroup.setVisibility(View.VISIBLE);
            mBinding.minorDecrementButton.setOnClickListener(mOnDecrementMinorClickListener);
            mBinding.minorIncrementButton.setOnClickListener(mOnIncrementMinorClickListener);
        } else {
            mBinding.minorValueGroup.setVisibility(View.GONE);
        }

        setValue();

        addView(contentRootView);
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
    }

    /**
     * "12.5" splits into major 12 and minor 0.5. Text without a point sets only the major and
     * leaves mMinorValue as it was, and non-digit major text gives 0.
     */
    @Override
    public void setValue() {
        String currentRangeValue = getDisplayText();

        if (TextUtils.isEmpty(currentRangeValue)) {
            mMajorValue = 0;
            mMinorValue = 0;
        } else {
            int decimalIndex = currentRangeValue.indexOf(".");
            if (decimalIndex < 0) {
                mMajorValue = TextUtils.isDigitsOnly(currentRangeValue) ?
                        Integer.parseInt(currentRangeValue) : 0;
            } else {
                // The minor part keeps its leading decimal point
                String major = currentRangeValue.substring(0, decimalIndex);
                String minor = currentRangeValue.substring(decimalIndex);
                mMinorValue = !TextUtils.isEmpty(minor) ? Double.parseDouble(minor) : 0;

                mMajorValue = !TextUtils.isEmpty(major) && TextUtils.isDigitsOnly(major) ?
                        Integer.parseInt(major) : 0;
            }
        }

        setText();
    }

    private boolean hasMinorRange() {
        return mPdfFieldHolder.datagram != null && mPdfFieldHolder.datagram.hasMinorRange;
    }

    /**
     * With a minor range both labels show the combined value, so major 3 and minor 0.5 show "3.5";
     * otherwise only the major label is set.
     */
    void setText() {
        if (hasMinorRange()) {
            double value = mMajorValue + mMinorValue;
            String stringValue = decimalFormat.format(value);
            mBinding.majorValueLabel.setText(stringValue);
            mBinding.minorValueLabel.setText(stringValue);
        } else {
            mBinding.majorValueLabel.setText(integerFormat.format(mMajorValue));
        }
    }

    /**
     * Uses the same formatting as setText, so the submitted value matches the label.
     */
    View.OnClickListener mOnOkClickListener = v -> {

        String resultValue;
        if (hasMinorRange()) {
            resultValue = decimalFormat.format(mMajorValue + mMinorValue);
        } else {
            resultValue = integerFormat.format(mMajorValue);
        }

        updateSelectedValue(1, resultValue, resultValue, true);
    };

    OnClickListener onCancelClick = v -> {
        if (mCallback == null) {
            return;
        }

        mCallback.onDismiss(mPdfFieldHolder);
    };

    OnClickListener mOnIncrementClickListener = v -> {
        incrementMajor();
        setText();
    };

    void incrementMajor(){
        // The bound is checked before stepping. With min 0, step 3 and max 10, increments run 0,
        // 3, 6, 9.
        if (mMajorValue + mPdfFieldHolder.datagram.majorRangeStep > mPdfFieldHolder.datagram.majorRangeMax) {
            return;
        }

        mMajorValue += mPdfFieldHolder.datagram.majorRangeStep;
    }

    OnClickListener mOnDecrementClickListener = v -> {
        decrementMajor();
        setText();
    };

    /**
     * Mirror of incrementMajor: with min 2 and step 3, a value of 4 stays 4 because 4 - 3 < 2.
     */
    void decrementMajor()  {
        if (mMajorValue - mPdfFieldHolder.datagram.majorRangeStep < mPdfFieldHolder.datagram.majorRangeMin) {
            return;
        }

        mMajorValue -= mPdfFieldHolder.datagram.majorRangeStep;
    }

    OnClickListener mOnIncrementMinorClickListener = v -> {
        incrementMinor();
        setText();
    };

    /**
     * Minor stepping uses the same check-before-step rule on the double fields; min 0, step 0.25
     * and max 0.5 give 0, 0.25, 0.5.
     */
    void incrementMinor() {
        if (mMinorValue + mPdfFieldHolder.datagram.minorRangeStep > mPdfFieldHolder.datagram.minorRangeMax) {
            return;
        }

        mMinorValue += mPdfFieldHolder.datagram.minorRangeStep;
    }

    OnClickListener mOnDecrementMinorClickListener = v -> {
        decrementMinor();
        setText();
    };

    void decrementMinor() {
        if (mMinorValue - mPdfFieldHolder.datagram.minorRangeStep < mPdfFieldHolder.datagram.minorRangeMin) {
            return;
        }

        mMinorValue -= mPdfFieldHolder.datagram.minorRangeStep;
    }
}
