/*
 * Dialog for choosing or adding one string from a set, acting as the data source that a ListEditor
 * reads by position. Callers set the values, the selected value, the mode and the flags before the
 * view is created. onCreateView copies the values into a case-insensitively sorted filtered set,
 * which getStatus and getCount expose to the editor. Filtering, adding and removing change the
 * sets and ask the editor to refresh. OK adds the entered value to the set, reports it through
 * ListEditorDialogListener and dismisses. Screen orientation is locked while the dialog is up and
 * unlocked on dismiss.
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.videocon.R;

import java.util.Set;
import java.util.TreeSet;

public class ListEditorDialogFragment extends DialogFragment implements ListEditor.ListEditorListener {
    public static final String TAG = "ListEditorDialogFragment";
    final static String TAG_NAME = "ListEditorDialogFragment";
    public static final int DIALOG_MODE_SERVICES = 1;

    private ListEditor mListEditor;
    private String mSelectedValue;
    private int mSelectedPosition;
    private TextView mEditDialogTextView;
    /**
     * The caller's set, stored by reference in setValues, so values added or removed here also
     * appear in the caller's set.
     */
    private Set<String> mValues;
    /**
     * Sorting ignores case, and strings that differ only in case count as one entry: after adding
     * "Busy" and then "busy", the set holds only "Busy".
     */
    private Set<String> mFilteredValues = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    public int mDialogMode;
    private ListEditorDialogListener mListEditorDialogListener;
    private boolean mShowDoneButton;
    private boolean mClearText;

    public interface ListEditorDialogListener {
        void onEditComplete(String status, Set<String> values);

        void onDone(String status, Set<String> values);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_list_editor, container, false);

        View listEditorLayout = view.findViewById(R.id.list_editor_layout);
        mListEditor = new ListEditor(getActivity(), listEditorLayout, this, mSelectedValue, mDialogMode);

        mEditDialogTextView = view.findViewById(R.id.edit_status_text);
        // setValues must be called before the view is created, because addAll throws on a null
        // collection.
        mFilteredValues.addAll(mValues);

        final Button doneButton = view.findViewById(R.id.done_button);
        Button okbutton = view.findViewById(R.id.status_ok_button);
        okbutton.setOnClickListener(mOKButtonClicked);

        if (mShowDoneButton) {
            doneButton.setVisibility(View.VISIBLE);
            doneButton.setOnClickListener(mOnDoneButtonCLick);
        }

        // The matching unlock is in onDismiss.
        Util.lockOrientation(getActivity());

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            // Hides the soft keyboard left open by whichever view had focus in the host activity.
            View currentFocus = fragmentActivity.getCurrentFocus();
            if (currentFocus != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }

        return view;
    }

    View.OnClickListener mOnDoneButtonCLick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    public void setSelectedValue(String selectedValue) {
        mSelectedValue = selectedValue;
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature is requested here, before any content view is attached to the dialog
        // window.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return dialog;
    }

    View.OnClickListener mOKButtonClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The value is added to the set only when it is non-empty and not already present. The
            // listener receives the whole set together with the chosen value.
            final String value = mListEditor.getStatus();
            mEditDialogTextView.setText(value);

            if (!TextUtils.isEmpty(value) && !mValues.contains(value)) {
                mValues.add(value);
            }

            if (mListEditorDialogListener != null) {
                mListEditorDialogListener.onEditComplete(value, mValues);
            }

            dismiss();
        }
    };

    @Override
    public void onDestroyView() {
        try {
            // When the instance is retained, the dialog's dismiss message is cleared before the
            // view is torn down. Any failure here is logged, not rethrown.
            if (getDialog() != null && getRetainInstance()) {
                getDialog().setDismissMessage(null);
            }
            super.onDestroyView();
        } catch (Exception exception) {
            Log.d(TAG_NAME, "onDestroyView", exception);
        }
    }

    @Override
    public void onStatusClick(String status) {
        mListEditor.setCurrentStatus(status);
    }

    @Override
    public void onFilterResult(String filter) {
        // With no values there is nothing to filter, and the filtered set keeps its contents.
        if (mValues == null || mValues.size() == 0) {
            return;
        }

        if (mFilteredValues == null) {
            mFilteredValues = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        }

        mFilteredValues.clear();
        for (String value : mValues) {
            // Case-insensitive substring match: the filter "av" keeps "Available" and drops
            // "Busy". Null entries are skipped.
            if (value != null && value.toLowerCase().contains(filter.toLowerCase())) {
                mFilteredValues.add(value);
            }
        }

        mListEditor.notifyChanged();
    }

    @Override
    public String getStatus(int position) {
        // Walks the sorted set up to the requested position. Each call costs time linear in the
        // position and returns null past the end.
        int i = 0;
        for (String value : mFilteredValues) {
            if (position == i) {
                return value;
            }
            i++;
        }
        return null;
    }

    @Override
    public int getCount() {
        return mFilteredValues.size();
    }

    @Override
    public void onAddItem(String item) {
        // Only the full set changes here; the filtered set shown by the editor is not rebuilt
        // before the item becomes current.
        mValues.add(item);

        if (mClearText) {
            mEditDialogTextView.setText("");
        }

        mListEditor.setCurrentStatus(item);
    }

    @Override
    public void onRemoveItem(String item) {
        mValues.remove(item);

        // The filtered set is rebuilt from all values, so after a removal every remaining value is
        // listed whatever filter was applied.
        mFilteredValues.clear();
        mFilteredValues.addAll(mValues);
        mListEditor.notifyChanged();
    }

    public void setListEditorDialogListener(ListEditorDialogListener listEditorDialogListener) {
        mListEditorDialogListener = listEditorDialogListener;
    }

    public void setValues(Set<String> values) {
        mValues = values;
    }

    public boolean isShowDoneButton() {
        return mShowDoneButton;
    }

    public void setShowDoneButton(boolean showDoneButton) {
        mShowDoneButton = showDoneButton;
    }

    public void setClearText(boolean clearText) {
        mClearText = clearText;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
            // Releases the lock taken in onCreateView; errors from either step are only logged.
            Util.unlockOrientation(getActivity());
        } catch (Exception exception) {
            Log.d(TAG_NAME, "onDismiss", exception);
        }
    }
}
