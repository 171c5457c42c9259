/*
 * Runs a status-list editor: a text box, an add button, a delete button and a RecyclerView of
 * statuses, all wired to a ListEditorListener. Each text change is sent to the listener as a
 * trimmed filter prefix. The add and delete actions are only wired in the services dialog mode.
 * Adding passes the trimmed text to the listener. Deleting passes the current status to the
 * listener unless it appears in the default status string array. The owner changes the data
 * through the listener, then calls the notify and scroll methods here so the adapter redraws.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;

public class ListEditor {
    private Context mContext;
    private ListEditorListener mListEditorListener;
    private EditText mEditStatusTextView;
    private ImageButton mDeleteStatusButton;
    private Button mAddStatusButton;
    public int mDialogMode;
    private RecyclerView mRecyclerView;
    private ListEditorAdapter mAdapter;
    private String mCurrentStatus;
    private boolean mClearText;

    View.OnTouchListener onEditStatusTextViewTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    View.OnClickListener onAddStatusButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Whitespace-only input trims to empty and is ignored.
            String statusText = mEditStatusTextView.getText().toString().trim();

            if (statusText.length() == 0) {
                return;
            }

            mListEditorListener.onAddItem(statusText);
            // Clearing the text fires the text watcher, which resets the filter to "" and, in
            // services mode, hides the add button.
            mEditStatusTextView.setText("");
        }
    };

    View.OnClickListener mOnDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(mCurrentStatus)) {
                return;
            }

            // The value is copied first because mCurrentStatus is blanked right away, whether or
            // not the delete is allowed.
            String currentStatus = mCurrentStatus;
            mCurrentStatus = "";
            mEditStatusTextView.getText().clear();

            // Statuses in this resource array can never be removed; the loop compares them
            // exactly, case-sensitively, and skips null entries.
            String[] defaultStatuses = mContext.getResources().getStringArray(R.array.doctor_status_array);

            boolean containsDefaultStatus = false;

            for (String defaultStatus : defaultStatuses) {
                if (defaultStatus == null) {
                    continue;
                }

                if (defaultStatus.equals(currentStatus)) {
                    containsDefaultStatus = true;
                    break;
                }
            }

            if (!containsDefaultStatus) {
                mListEditorListener.onRemoveItem(currentStatus);
                mEditStatusTextView.getText().clear();
            } else {
                Util.showSnackBar(mContext, mDeleteStatusButton, "Sorry. The default items can not be deleted.");
            }
        }
    };

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) {
                return;
            }

            // dialog mode 1 allows editing the list
            if (mDialogMode == ListEditorDialogFragment.DIALOG_MODE_SERVICES) {
                if (!TextUtils.isEmpty(s)) {
                    // The add button is visible only while the raw text is non-empty, even if it
                    // is only spaces.
                    mAddStatusButton.setVisibility(View.VISIBLE);
                } else {
                    mAddStatusButton.setVisibility(View.GONE);
                }
            }

            // Filtering runs in every mode, so the list narrows as the user types even when
            // editing is off.
            mListEditorListener.onFilterResult(s.toString().trim());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private String mStatusKey = "null";

    public ListEditor(final Context context,
                      final View view,
                      final ListEditorListener listEditorListener,
                      final String currentStatus,
                      final int dialogMode) {
        mContext = context;
        mDialogMode = dialogMode;
        mListEditorListener = listEditorListener;

        ImageButton deleteButton = view.findViewById(R.id.delete_button);
        mEditStatusTextView = view.findViewById(R.id.edit_status_text);
        mRecyclerView = view.findViewById(R.id.doctor_status_recycler_view);
        mDeleteStatusButton = view.findViewById(R.id.Remove);
        mAddStatusButton = view.findViewById(R.id.Add);

        mCurrentStatus = currentStatus;

        // The adapter gets the initial status and the listener, which receives item click events.
        mAdapter = new ListEditorAdapter(mCurrentStatus, mContext, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickListener(listEditorListener);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Only services mode wires the add and delete clicks; other modes hide both buttons, so
        // the text box only filters.
        if (mDialogMode == ListEditorDialogFragment.DIALOG_MODE_SERVICES) {

            mDeleteStatusButton = view.findViewById(R.id.Remove);
            mAddStatusButton = view.findViewById(R.id.Add);

            mAddStatusButton.setOnClickListener(onAddStatusButtonClick);

            deleteButton.setOnClickListener(mOnDeleteClickListener);
        } else {
            mAddStatusButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }
        mEditStatusTextView.addTextChangedListener(mTextWatcher);
    }

    /**
     * Keeps the editor and adapter in sync, then redraws the whole list.
     */
    void setCurrentStatus(String currentStatus) {
        mCurrentStatus = currentStatus;
        mAdapter.setCurrentStatus(currentStatus);
        mAdapter.notifyDataSetChanged();
    }

    String getStatus() {
        return mCurrentStatus;
    }


    private void changeEditButtonVisibility(int visibility) {
        mEditStatusTextView.clearFocus();

        mEditStatusTextView.setCursorVisible(false);

        // hide the virtual keyboard.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditStatusTextView.getWindowToken(), 0);
        mEditStatusTextView.setSelectAllOnFocus(false);
    }

    /**
     * Position-level notifications must follow the listener-side data change, or the adapter's
     * count and its rows will disagree.
     */
    void notifyItemInserted(int position) {
        mAdapter.notifyItemInserted(position);
    }

    void notifyItemRemoved(int position) {
        mAdapter.notifyItemRemoved(position);
    }

    void notifyChanged() {
        mAdapter.notifyDataSetChanged();
    }

    void scrollToPosition(int position) {
        // Ignores RecyclerView.NO_POSITION, which a caller may get when the item is not found.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        mRecyclerView.scrollToPosition(position);
    }

    public interface ListEditorListener {
        void onStatusClick(final String status);

        int getCount();

        String getStatus(int position);

        void onFilterResult(String prefix);

        void onAddItem(String item);

        void onRemoveItem(String item);
    }
}
