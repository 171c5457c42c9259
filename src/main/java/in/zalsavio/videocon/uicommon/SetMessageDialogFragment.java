/*
 * Dialog for typing a message and choosing one of three validity codes. It is pre-filled from
 * mMessage and mValidity, which must be set before the view is created. On "set", a non-empty
 * message and its code go to mDialogEventListener; any other button just closes the dialog. Screen
 * orientation is locked while the dialog is built and is unlocked, with the keyboard hidden, on
 * dismiss.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;

public class SetMessageDialogFragment extends DialogFragment {
  static final String TAG_NAME = "SetMessageDialogFragment";

  SetMessageDialogEventListener mDialogEventListener;

  TextInputLayout mMessageTextInput;
  RadioGroup mValidityRadioGroup;
  RadioButton mValTillConsBeginsRadioButton;
  RadioButton mValTillConsEndsRadioButton;
  RadioButton mValAllDayRadioButton;
  String mMessage;
  int mValidity;

  View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // Any other button, that is cancel, falls through to dismiss without reporting.
      if (view.getId() == R.id.set_message_button) {
        String message = Util.textInputLayoutGetText(mMessageTextInput);
        // An empty message keeps the dialog open and shows an error.
        if (TextUtils.isEmpty(message)) {
          mMessageTextInput.setError(getString(R.string.error_enter_a_message));
          return;
        }
        // Clears an error left over from an earlier empty attempt.
        mMessageTextInput.setError("");
        // Codes: all day 1, until-cons-begins 2, until-cons-ends 3. The value stays 0 only if no
        // button is checked.
        int validity = 0;
        switch (mValidityRadioGroup.getCheckedRadioButtonId()) {
          case R.id.validity_until_cons_begins_radio_button:
            validity = 2;
            break;
          case R.id.validity_all_day_radio_button:
            validity = 1;
            break;
          case R.id.validity_until_cons_ends_radio_button:
            validity = 3;
            break;
        }
        // Without a listener the message is dropped, but the dialog still closes.
        if (mDialogEventListener != null) {
          mDialogEventListener.onSetMessage(message, validity);
        }
      }
      dismiss();
    }
  };

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_fragment_set_message, container, false);
    // Paired with unlockOrientation in onDismiss.
    Util.lockOrientation(getActivity());
    mMessageTextInput = view.findViewById(R.id.edit_text_message_field);
    mValidityRadioGroup = view.findViewById(R.id.message_validity_radio_group);
    mValTillConsBeginsRadioButton = view.findViewById(R.id.validity_until_cons_begins_radio_button);
    mValTillConsEndsRadioButton = view.findViewById(R.id.validity_until_cons_ends_radio_button);
    mValAllDayRadioButton = view.findViewById(R.id.validity_all_day_radio_button);
    Button setMessageButton = view.findViewById(R.id.set_message_button);
    Button cancelButton = view.findViewById(R.id.cancel_button);
    // Must run after the view lookups above, because it writes into those views.
    updateView();
    setMessageButton.setOnClickListener(mOnButtonClickListener);
    cancelButton.setOnClickListener(mOnButtonClickListener);
    return view;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    Window window = dialog.getWindow();
    if (window != null) {
      // requestFeature must be called before any content is set, which onCreateDialog allows
      // because the view is attached later.
      window.requestFeature(Window.FEATURE_NO_TITLE);
    }
    return dialog;
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    // Any failure during dismissal is logged at debug level and not rethrown.
    try {
      super.onDismiss(dialog);
      Util.unlockOrientation(getActivity());
      Util.hideKeyboard(getActivity());
    } catch (Exception e) {
      Log.d(TAG_NAME, "onDismiss", e);
    }
  }

  /**
   * Any validity other than 2 or 3 checks "all day". Example: the default 0 checks
   * mValAllDayRadioButton.
   */
  void updateView() {
    Util.textInputLayoutSetText(mMessageTextInput, mMessage);
    if (mValidity == 2) {
      mValTillConsBeginsRadioButton.setChecked(true);
    } else if (mValidity == 3) {
      mValTillConsEndsRadioButton.setChecked(true);
    } else {
      mValAllDayRadioButton.setChecked(true);
    }
  }

  public interface SetMessageDialogEventListener {
    void onSetMessage(String message, int validity);
  }

}
