package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import in.zalsavio.videocon.R;

import java.util.List;

/**
 * Creates dialog fragment for displaying the list items and allows selecting multiple items from the
 * list.
 */
public class ProfileItemDialog extends DialogFragment {
    /**
     * Multi-select list dialog. It returns the chosen rows as ids, and each id equals the row
     * position.
     */
    static final String TAG_NAME = "AddToLineFragment";
    private ListView mListView;
    private BaseAdapter mBaseAdapter;
    private List mItems;
    private long[] mSelectedIds;
    private LayoutInflater mLayoutInflater;
    private ItemSelectionListener mItemSelectionListener;

    /**
     * Default constructor.
     * Requires a no-op default constructor for DialogFragment.
     */
    public ProfileItemDialog() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ProfileItemDialog.
     */
    public static ProfileItemDialog newInstance(List items, long[] selectedIds) {
        ProfileItemDialog profileItemDialog = new ProfileItemDialog();
        profileItemDialog.mItems = items;
        profileItemDialog.mSelectedIds = selectedIds;
        return profileItemDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Orientation stays locked while the dialog is up. onDismiss undoes this, so every way out
        // has to reach onDismiss.
        Util.lockOrientation(getActivity());
        // Get the view for the dialog.
        View view = inflater.inflate(R.layout.include_list_item, container);
        Button okButton = (Button) view.findViewById(R.id.list_ok_button);
        Button cancelButton = (Button) view.findViewById(R.id.list_cancel_button);
        mListView = (ListView) view.findViewById(R.id.item_list);

        if (mBaseAdapter == null) {
            // Only created once, so the adapter outlives view recreation while this instance
            // lives.
            mBaseAdapter = new ProfileItemAdapter();
        }
        mListView.setAdapter(mBaseAdapter);
        // getCheckedItemIds only returns ids in a choice mode and with stable ids. The adapter
        // provides both.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // Check the items which are present in the list earlier.
        showExistingItems();

        // Set on click listener to ok, cancel buttons
        okButton.setOnClickListener(onOkButtonClick);
        cancelButton.setOnClickListener(onCancelButtonClick);
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // getView inflates with this field, so it must be set before the list lays out rows.
            // Rows are laid out after this method returns.
            mLayoutInflater = activity.getLayoutInflater();
        }
        return view;
    }

    /**
     * Pre-checks the earlier selection. Each id is used as a row position, which holds because
     * getItemId returns the position. For example, ids {0, 2} check the first and third rows.
     */
    void showExistingItems() {
        if (mSelectedIds == null) {
            return;
        }
        for (long selectedId : mSelectedIds) {
            mListView.setItemChecked((int) selectedId, true);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        try {
            // For a retained dialog, clearing the dismiss message keeps the view teardown from
            // delivering a dismiss on a configuration change.
            if (getDialog() != null && getRetainInstance()) {
                getDialog().setDismissMessage(null);
            }
            super.onDestroyView();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDestroyView", e);
        }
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
            dismiss();
        }
    };

    /**
     * OnClickListener for okButton.
     */
    View.OnClickListener onOkButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // These are row positions, because getItemId returns the position. The listener
            // receives positions into the list given to newInstance.
            mSelectedIds = mListView.getCheckedItemIds();
            if (null != mItemSelectionListener) {
                mItemSelectionListener.onItemSelect(mSelectedIds);
            }
            dismiss();
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Matches the lock taken in onCreateView.
        Util.unlockOrientation(getActivity());
    }


    /**
     * User define interface used to send back the selected item ids.
     */
    public interface ItemSelectionListener {

        /**
         * @param selectedIds array of selected item ids
         */
        void onItemSelect(long[] selectedIds);
    }

    class ProfileItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems == null ? 0 : mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position. Both showExistingItems and the OK handler depend on this.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            // Required for ListView.getCheckedItemIds to return anything.
            return true;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflate a new row when there is no view to reuse.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.list_item_profile_item, parent, false);
            }

            ((CheckedTextView) convertView).setText(mItems.get(position).toString());
            return convertView;
        }
    }
}
