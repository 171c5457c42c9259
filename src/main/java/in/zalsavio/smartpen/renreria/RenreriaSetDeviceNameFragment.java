/*
 * Shows a dialog where the user renames the pen chosen during setup. It reaches the shared
 * RenreriaScanHelper through the scanner registered on SmartPenApp. OK sends the trimmed name to
 * the helper. The helper's SetDeviceNameListener then drives updateUI on the UI thread, showing
 * progress, showing an error or closing the dialog. The listener is attached in onResume and
 * removed in onPause. Every dismissal notifies the target fragment, if one is set.
 */
package in.zalsavio.smartpen.renreria;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import in.zalsavio.smartpen.R;
import in.zalsavio.smartpen.base.SmartPenApp;
import in.zalsavio.smartpen.base.SmartPenScanner;

public class RenreriaSetDeviceNameFragment extends DialogFragment {

    RenreriaScanHelper mScanHelper;

    ProgressBar mSetNameProgressBar;

    TextView mSetNameStatusText;

    static final String TAG_NAME = "RenreriaSetDeviceNameFragment";

    Button mOKButton;

    EditText mDeviceNameEditText;

    InputMethodManager mInputMethodManager;

    interface SetDeviceNameFragmentListener {
        void onDeviceNameSet();
    }

    SetDeviceNameFragmentListener mSetDeviceNameFragmentListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_renreria_set_device_name, container, false);
        mDeviceNameEditText = (EditText)rootView.findViewById(R.id.device_name_edit_text);
        mOKButton = (Button)rootView.findViewById(R.id.ok_button);
        mSetNameStatusText = (TextView)rootView.findViewById(R.id.set_name_text_status);
        mSetNameProgressBar = (ProgressBar)rootView.findViewById(R.id.set_name_progress_bar);
        Button cancelButton = (Button)rootView.findViewById(R.id.cancel_button);

        Activity activity = getActivity();
        // If the activity is gone, the view comes back with no click handlers and mScanHelper
        // stays null. onResume and onPause then skip the helper.
        if (activity == null || activity.isFinishing()) {
            return rootView;
        }

        mDeviceNameEditText.requestFocus();

        mInputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            mInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            // The target fragment must implement SetDeviceNameFragmentListener, otherwise this
            // cast throws.
            mSetDeviceNameFragmentListener = (SetDeviceNameFragmentListener)targetFragment;
        }

        SmartPenApp app = (SmartPenApp)activity.getApplication();
        SmartPenScanner smartPenScanner = app.getSmartPenScanner();
        if (smartPenScanner == null) {
            return rootView;
        }
        // Only a Renreria scanner carries the helper that holds the selected pen.
        if (!(smartPenScanner instanceof RenreriaSmartPenScanner)) {
            throw new RuntimeException("Unsupported pen type");
        }
        mScanHelper = ((RenreriaSmartPenScanner)smartPenScanner).mScanHelper;
        activity.setTitle(getString(R.string.title_set_device_name));

        // Prefills the current name, which needs setupSelectedDevice to have set mSelectedPen.
        mDeviceNameEditText.setText(mScanHelper.mSelectedPen.getDeviceName());
        mOKButton.setOnClickListener(mOnOKClickListener);

        cancelButton.setOnClickListener(mOnCancelClickListener);
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Setup the dailog window here
        Window window = dialog.getWindow();
        if (window != null) {
            // Must run before the dialog's content is set, so it belongs here and not in
            // onCreateView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Any exception here, such as one from a missing activity, is logged instead of thrown.
        try {
            View v = getActivity().getCurrentFocus();
            if (v != null) {
                if (mInputMethodManager != null) {
                    mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            super.onDestroyView();
        } catch(Exception e) {
            Log.d(TAG_NAME, "onDestroyView", e);
        }
    }

    View.OnClickListener mOnCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            closeDialog();
        }
    };

    View.OnClickListener mOnOKClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Whitespace-only input counts as empty. Repeated taps while a rename is pending are
            // ignored by the helper.
            String deviceName = mDeviceNameEditText.getText().toString().trim();
            if (deviceName.isEmpty()) {
                mDeviceNameEditText.setError(getString(R.string.error_empty_device_name));
                return;
            }
            mScanHelper.setDeviceName(deviceName);
        }
    };

    void closeDialog() {
        if (mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(mDeviceNameEditText.getWindowToken(), 0);
        }
        dismiss();
    }

    RenreriaScanHelper.SetDeviceNameListener mSetDeviceNameListener = new RenreriaScanHelper.SetDeviceNameListener() {
        @Override
        public void onSetDeviceNameStateChange() {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Helper callbacks may arrive on any thread, so view updates are posted to the UI
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateUI();
                }
            });
        }
    };

    void updateUI() {
        if (mScanHelper.getSetDeviceNameStatus() == RenreriaScanHelper.SET_DEVICE_NAME_COMPLETE) {
            closeDialog();
        } else if (mScanHelper.getSetDeviceNameStatus() == RenreriaScanHelper.SET_DEVICE_NAME_INTIATE) {
            mOKButton.setFocusableInTouchMode(false);
            mOKButton.setEnabled(false);
            mSetNameProgressBar.setVisibility(View.VISIBLE);
            mSetNameStatusText.setVisibility(View.VISIBLE);
            mSetNameStatusText.setText(R.string.update_device);
        } else if (mScanHelper.getSetDeviceNameStatus() == RenreriaScanHelper.SET_DEVICE_NAME_ERROR) {
            // On error the status text stays visible in red, and OK is enabled again so the user
            // can retry.
            mSetNameStatusText.setText(mScanHelper.mSetDeviceNameErrorMessage);
            mSetNameStatusText.setTextColor(Color.RED);
            mSetNameProgressBar.setVisibility(View.INVISIBLE);
            mOKButton.setEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mScanHelper != null) {
            mScanHelper.mSetDeviceNameListener = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the views before attaching the listener, so a status change made while paused
        // is still shown.
        if (mScanHelper != null) {
            updateUI();
            mScanHelper.mSetDeviceNameListener = mSetDeviceNameListener;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (mSetDeviceNameFragmentListener != null) {
            // Fires on every dismissal, including Cancel, not only after a successful rename.
            mSetDeviceNameFragmentListener.onDeviceNameSet();
        }
    }
}
