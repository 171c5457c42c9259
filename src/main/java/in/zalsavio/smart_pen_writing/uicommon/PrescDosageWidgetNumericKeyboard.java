package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutPrescDosageNumericalKeyboardBinding;
import in.zalsavio.videocon.restclient.util.Log;

/**
 * Drives one dosage field from an on-screen keypad. Each key's view tag is the text it appends.
 * The numeric value is kept as an integer digit string plus a fractional sum from the half and
 * quarter keys. One second after the last edit, the listener is asked to move to the next field.
 */
public class PrescDosageWidgetNumericKeyboard {

    final static String TAG = PrescDosageWidgetNumericKeyboard.class.getSimpleName();

    // *********** Callback Interface ***************
    interface Listener {
        void onValueChange(int fieldId, String value, double numericalValue);

        void onMoveField(int fieldId);
    }

    // *************************** Constants *******************
    final static int ACTION_ADD = 1;
    final static int ACTION_REMOVE = 2;
    private static final int MOVE_FIELD_CALL_TIME = 1000;
    // *************************** Widget *******************
    private Context mContext;
    // Reference to the Binding
    private LayoutPrescDosageNumericalKeyboardBinding mBinding;
    // Listener
    private Listener mListener;
    // Timer used to move the field after the specified interval
    private CountDownTimer mMoveFieldTimer;
    // Timer started at
    private long mTimerStartedAt = 0l;
    // ID of the field
    private int mFieldId;
    // Filed value as a string
    private String mValueString;
    // Set this to true if you want to clear the value
    private boolean mClearValue;

    // ************************* Variables ******************
    // Value of the field
    private double mValue;
    // Integer portion
    private String mValueIntegerPartString;
    // Decimal portion (We can tap 1/4 or 1/2 to enter decimal points
    private double mValueDecimalPoints;

    public PrescDosageWidgetNumericKeyboard(Context context,
                                            LayoutPrescDosageNumericalKeyboardBinding binding) {
        mContext = context;
        mBinding = binding;

        // Key click handlers
        mBinding.numericNineKey.setOnClickListener(view -> mergeText(view.getTag()));
        mBinding.numericEightKey.setOnClickListener(view -> mergeText(view.getTag()));
        mBinding.numericSevenKey.setOnClickListener(view -> mergeText(view.getTag()));
        mBinding.numericSixKey.setOnClickListener(view -> mergeText(view.getTag()));
        mBinding.numericFiveKey.setOnClickListener(view -> mergeText(view.getTag()));
        mBinding.numericFourKey.setOnClickListener(view -> mergeText(view.getTag()));
        mBinding.numericThreeKey.setOnClickListener(view -> mergeText(view.getTag()));
        mBinding.numericTwoKey.setOnClickListener(view -> mergeText(view.getTag()));
        mBinding.numericOneKey.setOnClickListener(view -> mergeText(view.getTag()));
        mBinding.numericZeroKey.setOnClickListener(view -> mergeText(view.getTag()));

        mBinding.numericHalfKey.setOnClickListener(view -> mergeText(view.getTag()));
        mBinding.numericQuarterKey.setOnClickListener(view -> mergeText(view.getTag()));
        mBinding.symbolHyphenKey.setOnClickListener(view -> mergeText(view.getTag()));
        mBinding.actionBackspaceKey.setOnClickListener(view -> onBackSpace());
        mBinding.actionDeleteKey.setOnClickListener(view -> onDelete());

    }

    // ********************************* API's *********************************

    /**
     * Setter for FieldId
     *
     * @param fieldId
     */
    public void setFieldId(int fieldId) {
        this.mFieldId = fieldId;
    }

    /**
     * Set this to true if the value should be cleared
     *
     * @param shouldClear
     */
    public void setClearValue(boolean shouldClear) {
        mClearValue = shouldClear;
    }

    /**
     * Set the field value
     *
     * @param value
     */
    public void setFieldValue(String value) {
        this.mValueString = value;
        mValue = 0;
        mValueIntegerPartString = "";
        mValueDecimalPoints = 0;
        for (int i = 0; value != null && i < value.length(); i++) {
            updateValue(value.substring(i, i + 1), ACTION_ADD);
        }
    }

    /**
     * Setter for listener
     *
     * @param listener
     */
    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    // ************************* Key Handlers ***************************

    /**
     * Handle the key clicks. The key value is passed as the tag of the pressed view
     *
     * @param keyValueTag
     */
    void mergeText(Object keyValueTag) {
        // Without a listener the key is dropped entirely and the value does not change.
        if (mListener == null) {
            Log.e(TAG, "mergeText : mListener is null");
            return;
        }

        // We are expecting the tag to be a String object
        if (keyValueTag instanceof String == false) {
            Log.e(TAG, "mergeText : pressed key tag is not string");
            return;
        }

        // Incase the string value is not initialised
        if (mValueString == null) {
            mValueString = "";
            mValue = 0;
            mValueIntegerPartString = "";
            mValueDecimalPoints = 0;
        }

        // One-shot flag: the first key after setClearValue(true) replaces the value instead of
        // appending to it, then appending resumes.
        if (mClearValue == true) {
            mValueString = "";
            mValue = 0;
            mValueIntegerPartString = "";
            mValueDecimalPoints = 0;
            mClearValue = false;
        }

        mValueString = mValueString + keyValueTag;
        updateValue((String) keyValueTag, ACTION_ADD);

        mListener.onValueChange(mFieldId, mValueString, mValue);

        // Start timer for moving to next field
        startTimer();
    }

    /**
     * Update the numeric value. We store the value in two parts
     * -> Decimal Part - Only set for 1/2, 1/4 values
     * -> Integer Part
     * <p>
     * When we add and remove we will be updating the value corresponding to
     * decimal and integer parts
     *
     * @param keyValue
     * @param action
     */
    private void updateValue(String keyValue, int action) {
        // Empty value or tapped on Hyphen
        if (TextUtils.isEmpty(keyValue) || keyValue.equalsIgnoreCase(mContext.getString(R.string.hyphen))) {
            return;
        }

        // Half and quarter keys add to the fraction and never touch the digit string. For example,
        // "2", "1", half gives "21" + 0.5 = 21.5. Half tapped twice adds 1.0.
        if (action == ACTION_ADD) {
            if (keyValue.equalsIgnoreCase(mContext.getString(R.string._half))) {
                mValueDecimalPoints += 0.5;
            } else if (keyValue.equalsIgnoreCase(mContext.getString(R.string._quarter))) {
                mValueDecimalPoints += 0.25;
            } else {
                mValueIntegerPartString += keyValue;
            }
        }

        if (action == ACTION_REMOVE) {
            if (keyValue.equalsIgnoreCase(mContext.getString(R.string._half))) {
                mValueDecimalPoints -= 0.5;
            } else if (keyValue.equalsIgnoreCase(mContext.getString(R.string._quarter))) {
                mValueDecimalPoints -= 0.25;
            } else {
                mValueIntegerPartString = mValueIntegerPartString.substring(0, mValueIntegerPartString.length() - 1);
            }
        }

        // Converting the String to Integer; the value is kept as is if it cannot be parsed
        try {
            // An integer part longer than int range throws here, so mValue keeps its previous
            // number while mValueString still grows.
            mValue = (!TextUtils.isEmpty(mValueIntegerPartString) ? Integer.parseInt(mValueIntegerPartString) : 0)
                    + mValueDecimalPoints;
        } catch (NumberFormatException ne) {
            // Do Nothing
        }
    }

    void onBackSpace() {
        if (mListener == null) {
            Log.e(TAG, "mergeText : mListener is null");
            return;
        }
        if (mValueString != null && mValueString.isEmpty() == false) {
            // Must run before the string is trimmed, because it needs the character being removed
            // to know which part to undo.
            updateValue(mValueString.substring(mValueString.length() - 1), ACTION_REMOVE);
            mValueString = mValueString.substring(0, mValueString.length() - 1);
            mListener.onValueChange(mFieldId, mValueString, mValue);
            // Once the field is emptied there is nothing to commit, so no move to the next field
            // is scheduled.
            if (TextUtils.isEmpty(mValueString)) {
                stopTimer();
            } else {
                startTimer();
            }
        }
    }

    void deleteValue() {
        if (mValueString != null && mValueString.isEmpty() == false) {
            mValueString = "";
            mValue = 0;
            mValueIntegerPartString = "";
            mValueDecimalPoints = 0;
            stopTimer();
        }
    }

    void onDelete() {
        if (mListener == null) {
            Log.e(TAG, "mergeText : mListener is null");
            return;
        }
        deleteValue();
        // The listener is told even when the field was already empty and deleteValue did nothing.
        mListener.onValueChange(mFieldId, mValueString, mValue);
        stopTimer();
    }

    void startTimer() {
        if (mMoveFieldTimer == null) {
            // Created once and reused. The 100 ms tick does nothing; only onFinish matters.
            mMoveFieldTimer = new CountDownTimer(MOVE_FIELD_CALL_TIME, 100) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    // A stale finish is ignored. If the timer was restarted less than
                    // MOVE_FIELD_CALL_TIME ago, this run must not move the field.
                    if ((System.currentTimeMillis() - mTimerStartedAt) < MOVE_FIELD_CALL_TIME) {
                        return;
                    }
                    if (mListener != null) {
                        mListener.onMoveField(mFieldId);
                    }
                }
            };
        }
        // Cancels any pending countdown, so every key press restarts the full one-second window
        // instead of stacking timers.
        stopTimer();

        mTimerStartedAt = System.currentTimeMillis();
        mMoveFieldTimer.start();
    }

    void stopTimer() {
        mTimerStartedAt = 0l;
        if (mMoveFieldTimer != null) {
            mMoveFieldTimer.cancel();
        }
    }

}
