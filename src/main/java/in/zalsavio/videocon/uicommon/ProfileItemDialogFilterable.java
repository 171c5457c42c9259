/*
 * Shows items in a RecyclerView dialog with a text filter above them, in single or multiple
 * selection mode. A factory stores the items, the mode and the starting position. onCreateView
 * builds the views, turns on the filter and attaches an adapter that implements
 * ProfileItemAdapter. Each keystroke filters mItems by case-insensitive substring and passes the
 * result to that adapter. OK reports the adapter's chosen item, or the typed text when there is
 * none. Cancel, or cancelling the dialog before OK, reports onCancelClicked instead. Screen
 * orientation is locked while the view exists and unlocked on dismiss.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Creates dialog fragment for displaying a filterable list of items and allows selecting items from
 * the list.
 */
public class ProfileItemDialogFilterable extends DialogFragment {

    /**
     * Mode values checked by createAdapter; any other value leaves the list with no adapter.
     */
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;
    /**
     * Row scrolled to and handed to the single-selection adapter; the one- and two-argument
     * factories set it to 0.
     */
    public int mSelectedPosition;
    RecyclerView mRecyclerViewItems;
    LinearLayout mFilterLayout;
    LinearLayoutManager mLayoutManager;
    EditText mEditTextFilter;
    /**
     * Raw list; filtering compares each element's toString, and multiple mode hands it to an
     * adapter typed on SelectableItem.
     */
    List mItems;
    /**
     * Created once by createAdapter and reused when the view is rebuilt, so the list and its
     * selections carry over to the new view.
     */
    RecyclerView.Adapter mProfileItemDialogAdapter;
    int mSelectionMode;
    /**
     * -1 keeps the layout's OK label; any other value is applied as a string resource id.
     */
    int mOKButtonTextResourceId = -1;
    private ItemSelectionListener mItemSelectionListener;
    /**
     * Set by OK before dismiss so that onCancel never reports a cancel after a selection was sent.
     */
    private boolean mOkButtonClicked;

    /**
     * Default constructor.
     * Requires a no-op default constructor for DialogFragment.
     */
    public ProfileItemDialogFilterable() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ProfileItemDialogFilterable.
     */
    public static ProfileItemDialogFilterable newInstance(List items) {
        // Single selection starting at position 0, through the other overloads.
        return newInstance(items, SELECTION_MODE_SINGLE);
    }

    /**
     * Starts at position 0; in multiple mode the position is not used.
     */
    public static ProfileItemDialogFilterable newInstance(List items, int selectionMode) {
        return newInstance(items, selectionMode, 0);
    }

    public static ProfileItemDialogFilterable newInstance(List items, int selectionMode,
                                                          int selectedPosition) {
        // All overloads end here; the stored values are first read in onCreateView and the click
        // handlers.
        ProfileItemDialogFilterable profileItemDialogFilterable = new ProfileItemDialogFilterable();
        profileItemDialogFilterable.mItems = items;
        profileItemDialogFilterable.mSelectionMode = selectionMode;
        profileItemDialogFilterable.mSelectedPosition = selectedPosition;
        return profileItemDialogFilterable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with Util.unlockOrientation in onDismiss.
        Util.lockOrientation(getActivity());
        // Get the view for the dialog.
        View view = inflater.inflate(R.layout.profile_item_dialog, container);
        Button okButton = (Button) view.findViewById(R.id.list_ok_button);
        Button cancelButton = (Button) view.findViewById(R.id.list_cancel_button);
        // Find the list and filter views and enable the filter.
        mRecyclerViewItems = (RecyclerView) view.findViewById(R.id.item_list);
        mEditTextFilter = (EditText) view.findViewById(R.id.edit_text_filter);
        mFilterLayout = (LinearLayout) view.findViewById(R.id.filter_layout);
        // Has to follow the findViewById calls, because enableFilter uses mFilterLayout and
        // mEditTextFilter.
        enableFilter();
        // The layout manager outlives the view; onDestroyView detaches it so it can be attached to
        // the next RecyclerView.
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setAutoMeasureEnabled(false);
        }
        mRecyclerViewItems.setLayoutManager(mLayoutManager);
        // Declares that content changes do not resize the RecyclerView, so filtering updates need
        // not re-measure it.
        mRecyclerViewItems.setHasFixedSize(true);

        // Create the adapter depending on the selection mode.
        createAdapter();

        // Set on click listener to ok, cancel buttons
        okButton.setOnClickListener(onOkButtonClick);
        cancelButton.setOnClickListener(onCancelButtonClick);
        // -1 is the sentinel for the layout's default label.
        if (mOKButtonTextResourceId != -1) {
            okButton.setText(mOKButtonTextResourceId);
        }

        return view;
    }

    /**
     * Each onCreateView has a new EditText, and this adds one watcher to it per call.
     */
    void enableFilter() {
        mFilterLayout.setVisibility(View.VISIBLE);
        mEditTextFilter.addTextChangedListener(mTextWatcher);
    }

    /**
     * Hides the filter row but leaves the text watcher attached.
     */
    void disableFilter() {
        mFilterLayout.setVisibility(View.GONE);
    }

    /**
     * The adapter must implement ProfileItemAdapter, because the OK handler and the filter cast
     * it. It is created only once per instance. A recreated view re-attaches it on every call.
     */
    void createAdapter() {
        if (mSelectionMode == SELECTION_MODE_MULTIPLE) {
            if (mProfileItemDialogAdapter == null) {
                mProfileItemDialogAdapter = new ProfileItemDialogMultipleSelectionAdapter(getActivity(), mItems);
            }
            mRecyclerViewItems.setAdapter(mProfileItemDialogAdapter);
        } else if (mSelectionMode == SELECTION_MODE_SINGLE) {
            if (mProfileItemDialogAdapter == null) {
                mProfileItemDialogAdapter = new ProfileItemDialogSingleSelectionAdapter(getActivity(), mItems, mSelectedPosition);
            }
            mRecyclerViewItems.setAdapter(mProfileItemDialogAdapter);
            // Brings the preselected row into view; multiple mode starts at the top.
            mRecyclerViewItems.scrollToPosition(mSelectedPosition);
        }
    }

    /**
     * Keeps non-null items whose toString contains the text, ignoring case. For example, items
     * Apple, grape and Kiwi with text "AP" give Apple and grape. Empty text matches every non-null
     * item.
     */
    private List filterSearch(final String searchText) {

        if (mItems == null) {
            // Unreachable from the text watcher, which returns early on null items.
            return Collections.emptyList();
        }

        List filteredItems = new ArrayList();

        for (Object item : mItems) {
            if (item != null && item.toString().toLowerCase().contains(searchText.toLowerCase())) {
                filteredItems.add(item);
            }
        }

        return filteredItems;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Covers cancelling by back press or outside touch; the flag stops a cancel report after
        // OK.
        if (!mOkButtonClicked && mItemSelectionListener != null) {
            mItemSelectionListener.onCancelClicked();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog gets content, which is why the title bar is
        // removed here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // For a retained instance, clearing the dismiss message keeps tearing down the view from
        // dismissing the dialog.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        if (mRecyclerViewItems != null) {
            // Frees the kept mLayoutManager so the next view's RecyclerView can take it.
            mRecyclerViewItems.setLayoutManager(null);
        }
        super.onDestroyView();
    }

    public void setItemSelectionListener(ItemSelectionListener itemSelectionListener) {
        this.mItemSelectionListener = itemSelectionListener;
    }

    /**
     * OnClickListener for the cancel button.
     */
    View.OnClickListener onCancelButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Keeps onCancel able to report if the dialog is cancelled later.
            mOkButtonClicked = false;
            if (null != mItemSelectionListener) {
                mItemSelectionListener.onCancelClicked();
            }
            dismiss();
        }
    };

    /**
     * OnClickListener for okButton.
     */
    View.OnClickListener onOkButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            mOkButtonClicked = true;
            // The multiple-selection adapter's getItem returns null, so OK in that mode reports
            // the filter text. For example, typing "Paris" with no chosen item reports "Paris".
            Object selectedItemObject = ((ProfileItemAdapter) mProfileItemDialogAdapter).getItem();
            String selectedItemName = (selectedItemObject == null
                    ? mEditTextFilter.getText().toString()
                    : ((ProfileItemAdapter) mProfileItemDialogAdapter).getItem().toString());

            if (null != mItemSelectionListener) {
                mItemSelectionListener.onSelectClicked(selectedItemName);
            }
            dismiss();
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Releases the lock taken in onCreateView.
        Util.unlockOrientation(getActivity());
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {
            // With no items there is nothing to filter, and the adapter keeps its current list.
            if (mItems == null) return;
            // Filters the full mItems, not the last result, so deleting characters widens the list
            // again.
            final List filteredItems = filterSearch(s.toString());
            ((ProfileItemAdapter) mProfileItemDialogAdapter).setResult(filteredItems);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * User define interface used to send back the selected item name or the cancel action.
     */
    public interface ItemSelectionListener {

        /**
         * @param selectedItemName name of the selected item, or the filter text when no item is selected
         */
        void onSelectClicked(String selectedItemName);

        /**
         * Called from the Cancel button and from onCancel, but only if OK was not pressed.
         */
        void onCancelClicked();
    }
}
