/*
 * A dialog with one name field, used either to add an entry or to update one. mInsertMode decides
 * the button label and which listener method is called. mField chooses between the two kinds of
 * entry the listener is told about, and mPosition is passed back on update. An empty name is
 * rejected with an error on the field. Otherwise the listener, if there is one, gets the name and
 * the dialog closes. Dismissing the dialog unlocks the screen orientation.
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
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.AdministrationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPersonalProfileViewModel;
import in.zalsavio.videocon.uicommon.widget.EditText;

import javax.inject.Inject;

public class AdminAddDialog extends DialogFragment {
    /**
     * The canonical class name is used as the log tag in onDismiss.
     */
    static final String TAG_NAME = AdminAddDialog.class.getCanonicalName();
    /**
     * True shows the add label and calls onAddClick; false shows the update label and calls
     * onUpdateClick.
     */
    boolean mInsertMode;
    /**
     * mField is the kind of entry (0, or any other value, which is reported as 1). mPosition is
     * only passed back on update.
     */
    int mField, mPosition;
    @Inject
    AdministrationViewModel mAdministrationViewModel;
    @Inject
    ProfessionPersonalProfileViewModel mProfileViewModel;
    EditText mNameEditText;
    Button mAddButton;
    /**
     * Starts empty, so a dialog opened without a preset name shows a blank field.
     */
    String mNameString = "";
    AdminDialogListener mAdminDialogListener;
    public interface AdminDialogListener {
        public void onAddClick(int field, String fieldName);
        public void onUpdateClick(int field, String fieldName, int position);
    }

    public void setDialogListener(AdminDialogListener dialogListener) {
        this.mAdminDialogListener = dialogListener;
    }

    public boolean isInsertMode() {
        return mInsertMode;
    }

    public void setInsertMode(boolean insertMode) {
        this.mInsertMode = insertMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout to use as dialog or embedded fragment
        View view = inflater.inflate(R.layout.admin_add_dialog, container, false);
        mNameEditText = (EditText) view.findViewById(R.id.edit_text_name_field);
        mAddButton = (Button)view.findViewById(R.id.add_button);
        // Asks for the soft keyboard to be shown as soon as the dialog window appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // This must come after both views are found, because updateView writes to them.
        updateView();
        mAddButton.setOnClickListener(onAddClick);

        return view;
    }

    /**
     * Puts mNameString into the field with the cursor at its end, then sets the button label for
     * the current mode.
     */
    public void updateView() {
        if (mField == 0) {
            mNameEditText.setText(mNameString);
            mNameEditText.setSelection(mNameString.length());
        }
        else {
            mNameEditText.setText(mNameString);
            mNameEditText.setSelection(mNameString.length());
        }

        if (mInsertMode) {
            mAddButton.setText(getString(R.string.add_button_string));
        }
        else
        {
            mAddButton.setText(getString(R.string.update_button_string));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested on the new dialog before its content is set, so
        // the window has no title bar.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Exceptions from dismissal or from unlocking the orientation are logged and not rethrown, so
     * closing the dialog cannot crash the screen.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
            Util.unlockOrientation(getActivity());
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDismiss", e);
        }
    }

    View.OnClickListener onAddClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty name puts an error on the field and returns, leaving the dialog open.
            if(mNameEditText.getText().length() == 0)
            {
                mNameEditText.setError("Please enter the name");
                return;
            }

            if (mAdminDialogListener != null){
                if(isInsertMode()) {
                    // Only a field of 0 reports 0; any other value reports 1. For example, mField
                    // 5 calls onAddClick(1, name).
                    if (mField == 0) {
                        mAdminDialogListener.onAddClick(0, mNameEditText.getText().toString());
                    } else {
                        mAdminDialogListener.onAddClick(1, mNameEditText.getText().toString());
                    }
                }
                else
                {
                    if (mField == 0) {
                        mAdminDialogListener.onUpdateClick(0, mNameEditText.getText().toString(), mPosition);
                    } else {
                        mAdminDialogListener.onUpdateClick(1, mNameEditText.getText().toString(), mPosition);
                    }
                }
            }

            // The dialog closes even when no listener is set, in which case the entered name is
            // discarded.
            dismiss();
        }
    };

}
