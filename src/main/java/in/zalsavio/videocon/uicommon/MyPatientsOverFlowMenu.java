/*
 * Shows the menu_my_patients layout as a dialog without a title that keeps its instance across
 * configuration changes. onCreateDialog removes the title and turns on instance retention.
 * onDestroyView then clears the dismiss message of the retained dialog before its view is
 * destroyed. The lifecycle overrides log exceptions at debug level instead of throwing them.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import in.zalsavio.videocon.R;

public class MyPatientsOverFlowMenu extends DialogFragment {
    final static String TAG_NAME = MyPatientsOverFlowMenu.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.menu_my_patients, container);

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the dialog's content is set, which is why it is called
        // here, when the dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setRetainInstance(true);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        try {
            if (getDialog() != null && getRetainInstance()) {
                // Clearing the dismiss message keeps the retained dialog from being dismissed when
                // its view is destroyed during a configuration change.
                getDialog().setDismissMessage(null);
            }

            super.onDestroyView();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDestroyView", e);
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart(); // super.onStart() is where dialog.show() is actually called on the underlying dialog
            Dialog dialog = getDialog();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onStart", e);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDismiss", e);
        }
    }
}
