/*
 * Dialog that lists practices with checkboxes and reports the chosen address ids. Before showing
 * it, the caller sets mPracticeList, mSelectedIds and mDialogEventListener. Tapping a row toggles
 * that practice's address id in the adapter's selection list. Update hands the selection to the
 * listener and dismisses, while any other button only dismisses. Screen orientation is locked
 * while the view exists and unlocked on dismiss. The instance is retained, so the adapter and
 * lists survive a configuration change.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.FragmentPracticeListDialogBinding;
import in.zalsavio.videocon.restclient.model.Practice;

import java.util.ArrayList;
import java.util.List;

public class PracticeListDialogFragment extends DialogFragment {
    static final String TAG_NAME = "PracticeListDialogFragment";
    FragmentPracticeListDialogBinding mBinding;
    PracticeRecyclerViewAdapter mPracticeRecyclerViewAdapter;
    /**
     * A null or empty list shows the error label instead of the list.
     */
    public List<Practice> mPracticeList;
    /**
     * Handed to the adapter without copying. Toggles therefore change this same list unless it was
     * null, in which case the adapter creates its own.
     */
    public List<Integer> mSelectedIds;
    PracticeListDialogEventListener mDialogEventListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_practice_list_dialog, container, false);
        mBinding = DataBindingUtil.bind(v);
        // Unlocked again in onDismiss.
        Util.lockOrientation(getActivity());
        if ( mBinding == null )
            return v;
        mBinding.practiceRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.practiceRecyclerView.setHasFixedSize(true);
        // Both buttons share one listener, which branches on the view id.
        mBinding.updateButton.setOnClickListener(mOnClickListener);
        mBinding.cancelButton.setOnClickListener(mOnClickListener);
        updateAdapter();
        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if ( window != null )
            window.requestFeature(Window.FEATURE_NO_TITLE);
        // Keeps the fields, including the adapter, across recreation. That is why updateAdapter
        // reuses an existing adapter.
        setRetainInstance(true);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // The adapter outlives the view in a retained instance, so the old RecyclerView's link to
        // it is dropped here.
        if ( mBinding != null )
            mBinding.practiceRecyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Failures while dismissing or unlocking are only logged at debug level.
        try {
            super.onDismiss(dialog);
            Util.unlockOrientation(getActivity());
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onDismiss", ex);
        }
    }

    void updateAdapter() {
        FragmentActivity activity = getActivity();
        if (activity == null)
            return;
        if (mPracticeList == null || mPracticeList.isEmpty()) {
            mBinding.errorMessageLabel.setVisibility(View.VISIBLE);
            mBinding.practiceRecyclerView.setVisibility(View.GONE);
        } else {
            mBinding.practiceRecyclerView.setVisibility(View.VISIBLE);
            mBinding.errorMessageLabel.setVisibility(View.GONE);
        }

        if (mPracticeRecyclerViewAdapter == null) {
            mPracticeRecyclerViewAdapter = new PracticeRecyclerViewAdapter(activity, mPracticeList, mSelectedIds);
        } else {
            // A retained adapter may still hold an inflater from an earlier activity, so it gets
            // one from the current activity.
            mPracticeRecyclerViewAdapter.mLayoutInflater = LayoutInflater.from(activity);
            mPracticeRecyclerViewAdapter.setResult(mPracticeList, mSelectedIds);
        }

        // The adapter is only set when it differs, so an unchanged list is not reset.
        if (mBinding.practiceRecyclerView.getAdapter() != mPracticeRecyclerViewAdapter)
            mBinding.practiceRecyclerView.setAdapter(mPracticeRecyclerViewAdapter);
    }

    class PracticeRecyclerViewAdapter extends RecyclerView.Adapter<PracticeRecyclerViewAdapter.ViewHolder> {
        List<Practice> mPracticeList;
        LayoutInflater mLayoutInflater;
        /**
         * After selectPractice has created a list from null, this list is no longer the fragment's
         * mSelectedIds.
         */
        public List<Integer> getSelectedIds() {
            return mSelectedIds;
        }

        List<Integer> mSelectedIds;

        public PracticeRecyclerViewAdapter(Context context, List<Practice> practices, List<Integer> preSelectedIds) {
            mPracticeList = practices;
            mSelectedIds = preSelectedIds;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PracticeRecyclerViewAdapter.ViewHolder holder, int position) {
            Practice item = mPracticeList.get(position);
            if (item == null)
                return;
            // The checkbox is driven by the practice's address id, not by the row position.
            holder.mCheckBox.setChecked(isSelected(item.getAddressId()));
            holder.mTextView.setText(item.getName());
        }

        boolean isSelected(int id) {
            // An id of 0 never counts as selected. Each Integer is unboxed, so ids are compared by
            // value.
            if (mSelectedIds == null || mSelectedIds.isEmpty() || id == 0)
                return false;
            for (Integer i : mSelectedIds) {
                if (i == id)
                    return true;
            }
            return false;
        }


        @Override
        public int getItemCount() {
            return (mPracticeList == null ? 0 : mPracticeList.size());
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout mContainer;
            TextView mTextView;
            CheckBox mCheckBox;

            public ViewHolder(View view) {
                super(view);
                mContainer = (LinearLayout) view.findViewById(R.id.list_item);
                mTextView = (TextView) view.findViewById(R.id.item_text);
                mCheckBox = (CheckBox) view.findViewById(R.id.selected_checkbox);
                // Taps anywhere on the row toggle the selection.
                mContainer.setOnClickListener(mOnClickListener);
            }


            View.OnClickListener mOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder has no current adapter position, for example
                    // while the data is being changed, so the tap is ignored.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION || mPracticeList == null || mPracticeList.isEmpty())
                        return;
                    Practice item = mPracticeList.get(pos);
                    if (item == null)
                        return;
                    selectPractice(item.getAddressId());
                    // Rebinds only this row, so its checkbox shows the new state.
                    notifyItemChanged(pos);
                }
            };

            CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION || mPracticeList == null || mPracticeList.isEmpty())
                        return;
                    Practice item = mPracticeList.get(pos);
                    if (item == null)
                        return;
                    if (isChecked)
                        mSelectedIds.remove(Integer.valueOf(item.getAddressId()));
                    else
                        mSelectedIds.add(Integer.valueOf(item.getAddressId()));
                }
            };
        }

        /**
         * Swaps both lists and rebinds every row.
         */
        void setResult(List<Practice> practiceList, List<Integer> selectedIds) {
            mPracticeList = practiceList;
            mSelectedIds = selectedIds;
            notifyDataSetChanged();
        }

        /**
         * Toggles an id in the selection. For example, with [5, 7], selectPractice(7) leaves [5]
         * and selectPractice(9) gives [5, 9]. With a null list, a new list [id] is created.
         */
        void selectPractice(int id) {
            if (mSelectedIds == null || mSelectedIds.isEmpty()) {
                if (mSelectedIds == null)
                    mSelectedIds = new ArrayList<>();
                mSelectedIds.add(id);
            } else {
                if (isSelected(id)) {
                    // Integer.valueOf makes this remove by value; remove(int) would remove the
                    // element at that index.
                    mSelectedIds.remove(Integer.valueOf(id));
                } else {
                    mSelectedIds.add(Integer.valueOf(id));
                }
            }
        }
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no adapter or no listener, a snackbar is shown and the early return keeps the
            // dialog open. Otherwise the selection goes to the listener, then the dialog is
            // dismissed.
            if (v.getId() == R.id.update_button) {
                if (mPracticeRecyclerViewAdapter == null || mDialogEventListener == null) {
                    Util.showErrorSnackBar(getActivity(), getView(), getString(R.string.contact_practice_admin_message));
                    return;
                } else {
                    List<Integer> selected = mPracticeRecyclerViewAdapter.getSelectedIds();
                    mDialogEventListener.onUpdate(selected);
                }
            }
            // Every other button, such as cancel, reaches here and only closes the dialog.
            dismiss();
        }
    };

    /**
     * Receives the adapter's selection list when Update is pressed.
     */
    public interface PracticeListDialogEventListener {
        void onUpdate(List<Integer> selectedIds);
    }
}
