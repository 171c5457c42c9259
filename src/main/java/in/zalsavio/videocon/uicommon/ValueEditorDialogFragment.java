/*
 * Shows a dialog for editing a non-negative-stepped number: the caller sets mValue and optionally
 * mValueEditorEventListener, then onCreateView shows the value in an editable label and wires four
 * arrow buttons and a Cancel/Select footer. Each arrow click first re-parses whatever the user
 * typed, then steps the value by a point or a slab and writes it back through the shared
 * NUMBER_FORMAT. Select parses the label once more and reports the number to the listener before
 * dismissing. Screen orientation is locked while the view exists and unlocked on dismiss, and the
 * soft keyboard is forced open on creation and hidden when the view is destroyed.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.EditText;

import java.text.NumberFormat;
import java.util.Locale;

public class ValueEditorDialogFragment extends DialogFragment {
    /** The value increment or decrement point */
    static final int INCREMENT_DECREMENT_POINT = 10;

    /** The value increment or decrement slab */
    static final int INCREMENT_DECREMENT_SLAB = 50;


    static final String TAG_NAME = ValueEditorDialogFragment.class.getSimpleName();

    /** Number format */
    static final NumberFormat NUMBER_FORMAT = NumberFormat.getNumberInstance(Locale.US);

    static {
        NUMBER_FORMAT.setGroupingUsed(false);
    }

    /** LabelText */
    private EditText mLabelFigure;

    /** value editor event listener */
    ValueEditorEventListener mValueEditorEventListener;

    /** inputMethodManager */
    InputMethodManager mInputMethodManager;

    /** underlying value */
    Double mValue;

    /** increment and decrement button click listener */
    View.OnClickListener mIncrementDecrementClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int buttonId = view.getId();

            // Re-read the label on every click so that hand-typed edits are the base for the step;
            // an empty label counts as 0.
            String valueStr = mLabelFigure.getText().toString();
            mValue = TextUtils.isEmpty(valueStr) ? 0 : Double.parseDouble(valueStr);
            mLabelFigure.setText(NUMBER_FORMAT.format(mValue));

            // Example: label "120": up gives 170, right gives 130, down gives 70, left gives 110.
            switch (buttonId) {
                case R.id.button_increment_up:
                    mValue += INCREMENT_DECREMENT_SLAB;
                    break;
                case R.id.button_increment_right:
                    mValue += INCREMENT_DECREMENT_POINT;
                    break;
                case R.id.button_decrement_down:
                    // Decrements run only when the value is at least the step, so a step never
                    // takes the value below zero; "30" with the down button stays 30.
                    if (mValue >= INCREMENT_DECREMENT_SLAB) {
                        mValue -= INCREMENT_DECREMENT_SLAB;
                    }
                    break;
                case R.id.button_decrement_left:
                    if (mValue >= INCREMENT_DECREMENT_POINT) {
                        mValue -= INCREMENT_DECREMENT_POINT;
                    }
                    break;
            }
            mLabelFigure.setText(NUMBER_FORMAT.format(mValue));
        }
    };

    View.OnClickListener mFooterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int buttonId = view.getId();
            // Only Select reports a value; every other footer button, i.e. Cancel, just dismisses
            // without a callback.
            if (buttonId == R.id.button_select) {
                String valueStr = mLabelFigure.getText().toString();
                mValue = TextUtils.isEmpty(valueStr) ? 0 : Double.parseDouble(valueStr);
                mLabelFigure.setText(NUMBER_FORMAT.format(mValue));
                if (mValueEditorEventListener != null) {
                    mValueEditorEventListener.onSelected(mValue);
                }
            }
            dismiss();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_value_editor_dialog, container, false);
        // Paired with unlockOrientation in onDismiss.
        Util.lockOrientation(getActivity());
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open for typing into the label; onDestroyView hides it again.
        mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        ImageButton buttonIncrementTopTriangle = view.findViewById(R.id.button_increment_up);
        ImageButton buttonIncrementRightTriangle = view.findViewById(R.id.button_increment_right);
        ImageButton buttonDecrementLowerTriangle = view.findViewById(R.id.button_decrement_down);
        ImageButton buttonDecrementLeftTriangle = view.findViewById(R.id.button_decrement_left);
        Button buttonCancel = view.findViewById(R.id.button_cancel);
        Button buttonSelect = view.findViewById(R.id.button_select);

        mLabelFigure = view.findViewById(R.id.label_figure);

        mLabelFigure.setText(NUMBER_FORMAT.format(mValue));
        buttonCancel.setOnClickListener(mFooterClickListener);
        buttonSelect.setOnClickListener(mFooterClickListener);

        buttonIncrementTopTriangle.setOnClickListener(mIncrementDecrementClickListener);
        buttonIncrementRightTriangle.setOnClickListener(mIncrementDecrementClickListener);
        buttonDecrementLowerTriangle.setOnClickListener(mIncrementDecrementClickListener);
        buttonDecrementLeftTriangle.setOnClickListener(mIncrementDecrementClickListener);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // A window feature must be requested before any content is set, which is why this
            // happens here, ahead of onCreateView's layout.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        // Keeps this fragment instance across activity recreation, so mValue and the listener
        // survive.
        setRetainInstance(true);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        try {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // For a retained dialog, the dismiss message is cleared before the base class tears
            // the view down.
            if (getDialog() != null && getRetainInstance()) {
                getDialog().setDismissMessage(null);
            }
            super.onDestroyView();
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onDestroyView", ex);
        }
    }

    @Override
    public void onStart() {
        try {
            // Exceptions from the base lifecycle call are logged at debug level and swallowed
            // rather than crashing the host.
            super.onStart();
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onStart", ex);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        try {
            super.onDismiss(dialogInterface);
            Util.unlockOrientation(getActivity());
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onDismiss", ex);
        }
    }

    /**
     * Receives the parsed number when the user presses Select.
     */
    public interface ValueEditorEventListener {
        void onSelected(double value);
    }
}
