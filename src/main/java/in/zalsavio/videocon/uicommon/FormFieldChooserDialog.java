/*
 * Shows the form-field chooser in a titleless dialog. The form, its preference list, practice,
 * queue and preference type are held in fields and handed to a FormFieldChooserAdapter, which
 * backs an expandable list. When the dialog is dismissed, the adapter's form, preferences and
 * modified flag are passed to the Listener. These fields must be assigned before the view is
 * created, because onCreateView reads them once.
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
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.fragment.app.DialogFragment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.PracticeQueuePreference;

import java.util.List;

public class FormFieldChooserDialog extends DialogFragment {
    static final String TAG_NAME = FormFieldChooserDialog.class.getSimpleName();

    ExpandableListView mListViewFormFields;
    Button mButtonSelect, mButtonCancel;

    int mPracticeId, mQueueId, mPreferenceType;
    Form mForm;
    List<PracticeQueuePreference> mFormPreferences;
    FormFieldChooserAdapter mAdapter;
    FormFieldChooserDialog.Listener mListener;

    public FormFieldChooserDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_phr_form_field_chooser, container);

        mListViewFormFields = view.findViewById(R.id.list_view_form_fields);
        mButtonSelect = view.findViewById(R.id.ok_button);
        mButtonCancel = view.findViewById(R.id.cancel_button);

        // The adapter receives the fields as they stand at this moment, so reassigning these
        // fields later does not change what the adapter was given.
        mAdapter = new FormFieldChooserAdapter(getContext(), mForm, mFormPreferences,
                mPreferenceType, mPracticeId, mQueueId );

        mListViewFormFields.setAdapter(mAdapter);

        // The first group is expanded only when the form has at least one datagram, so a missing
        // or empty form leaves the list collapsed.
        if( mForm != null && mForm.datagrams != null && mForm.datagrams.size() > 0) {
            mListViewFormFields.expandGroup(0);
        }

        // Select and Cancel share one listener that only dismisses, so both end in onDismiss and
        // report the adapter's state the same way.
        mButtonSelect.setOnClickListener(mOnButtonClickListener);
        mButtonCancel.setOnClickListener(mOnButtonClickListener);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // super.onCreateDialog returns the dialog before any content view is set, which
        // requestFeature requires; FEATURE_NO_TITLE removes the title bar.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if(window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        try {
            // For a retained instance, clearing the dismiss message stops the dialog from sending
            // a dismiss back to this fragment when its view is torn down. As a result, a
            // configuration change does not fire onDismiss or the Listener.
            if (getDialog() != null && getRetainInstance()) {
                getDialog().setDismissMessage(null);
            }
            super.onDestroyView();
        } catch (Exception exception) {
            Log.d(TAG_NAME, "onDestroyView", exception);
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
        } catch (Exception exception) {
            Log.d(TAG_NAME, "onStart", exception);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // The result is read from the adapter rather than from this dialog's own fields, so
            // the Listener receives the edits made in the list. With no Listener set, those edits
            // are dropped.
            if( mListener != null ) {
                mListener.onComplete(mAdapter.mFormPreferences, mAdapter.mForm,
                        mAdapter.mModified, mPreferenceType);
            }
            super.onDismiss(dialog);
        } catch (Exception exception) {
            Log.d(TAG_NAME, "onDismiss", exception);
        }
    }

    public interface Listener {
        void onComplete(List<PracticeQueuePreference> formPreferences, Form form,
                        boolean update, int preferenceType);
    }

    View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

}
