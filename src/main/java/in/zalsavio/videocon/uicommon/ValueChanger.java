/*
 * Drives a numeric field with four buttons found under the given view. Up and down step by 50,
 * right and left step by 10, and a decrement applies only when the value is at least the step, so
 * a non-negative value never drops below zero. Each click and each getValue call first reparse the
 * field's text, treating empty text as 0, so typed edits become the base. Text that is not a
 * number makes Double.parseDouble throw NumberFormatException. After each action the field shows
 * the value with no decimal places.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.EditText;

import java.text.DecimalFormat;

public class ValueChanger {
    /**
     * The "#0" pattern prints at least one digit and no fraction, rounding half-even, so 12.5
     * shows as 12 and 13.5 as 14.
     */
    final static DecimalFormat NUMBER_FORMAT = new DecimalFormat("#0");

    /**
     * Step used by the up and down buttons; the point step below is used by right and left.
     */
    final static int INCREMENT_DECREMENT_SLAB = 50;
    final static int INCREMENT_DECREMENT_POINT = 10;

    private EditText mEditText;
    private View mRootView;
    private Context mContext;
    private double mValue;

    public ValueChanger(Context context, View view, double defaultValue) {
        mContext = context;
        mValue = defaultValue;
        mRootView = view;

        // All five views must exist under view; findViewById returns null for a missing id, and
        // the calls below then throw NullPointerException.
        mEditText = view.findViewById(R.id.label_figure);

        ImageButton incrementUpImageButton = view.findViewById(R.id.button_increment_up);
        ImageButton incrementRightImageButton = view.findViewById(R.id.button_increment_right);

        ImageButton decrementDownImageButton = view.findViewById(R.id.button_decrement_down);
        ImageButton decrementLeftImageButton = view.findViewById(R.id.button_decrement_left);

        mEditText.setText(NUMBER_FORMAT.format(mValue));

        incrementUpImageButton.setOnClickListener(mIncrementDecrementClickListener);
        incrementRightImageButton.setOnClickListener(mIncrementDecrementClickListener);

        decrementDownImageButton.setOnClickListener(mIncrementDecrementClickListener);
        decrementLeftImageButton.setOnClickListener(mIncrementDecrementClickListener);
    }

    public double getValue() {
        String value = mEditText.getText().toString();
        // Returns the parsed value unrounded while the field is rewritten rounded: text 12.6
        // returns 12.6, and the field then shows 13.
        mValue = TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
        mEditText.setText(NUMBER_FORMAT.format(mValue));
        return mValue;
    }

    View.OnClickListener mIncrementDecrementClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            String value = mEditText.getText().toString();
            // Reparsing here makes a value typed since the last click the base for the step.
            mValue = TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
            mEditText.setText(NUMBER_FORMAT.format(mValue));

            switch (viewId) {
                case R.id.button_increment_right: {
                    mValue += INCREMENT_DECREMENT_POINT;
                    break;
                }

                case R.id.button_decrement_down: {
                    // A value below 50 is left as is: 35 stays 35, while 60 becomes 10.
                    if (mValue >= INCREMENT_DECREMENT_SLAB) {
                        mValue -= INCREMENT_DECREMENT_SLAB;
                    }
                    break;
                }

                case R.id.button_increment_up: {
                    mValue += INCREMENT_DECREMENT_SLAB;
                    break;
                }

                case R.id.button_decrement_left: {
                    // A value below 10 is left as is: 8 stays 8, while 25 becomes 15.
                    if (mValue >= INCREMENT_DECREMENT_POINT) {
                        mValue = mValue - INCREMENT_DECREMENT_POINT;
                    }
                    break;
                }
            }

            mEditText.setText(NUMBER_FORMAT.format(mValue));
        }
    };
}
