/*
 * Shows a dialog that lists roles as a multiple-choice list and reports back which role ids were
 * checked and which were not. newInstance supplies the full role list and the ids to pre-check;
 * onCreateView builds the list with RoleAdapter, checks the given ids and wires the OK and Cancel
 * buttons. OK turns the checked list positions back into role ids, passes both lists to the
 * registered ItemSelectionListener and dismiss. Screen orientation is locked while the dialog is
 * open and unlocked in onDismiss.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Role;

import java.util.ArrayList;
import java.util.List;

public class RolesDialog extends DialogFragment {

    static final String TAG_NAME = "RolesDialog";

    /**
     * Hands the caller's lists to the fragment as they are; both lists must be non-null, because
     * showExistingItems loops over the assigned ids and every adapter call reads the roles list.
     */
    public static RolesDialog newInstance(List<Role> roles, List<Integer> assignedRoles) {

        RolesDialog d = new RolesDialog();
        d.mRoles = roles;
        d.mAssignedRoleIds = assignedRoles;
        return d;
    }

    private ItemSelectionListener mItemSelectionListener;
    private List<Role> mRoles = new ArrayList<>();
    /**
     * Read by showExistingItems, where each value is used as a list position.
     */
    private List<Integer> mAssignedRoleIds;
    private ListView mListView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Paired with the unlock in onDismiss.
        Util.lockOrientation(getActivity());

        View v = inflater.inflate(R.layout.include_list_item, container);

        Button okButton = (Button) v.findViewById(R.id.list_ok_button);
        Button cancelButton = (Button) v.findViewById(R.id.list_cancel_button);
        mListView = (ListView) v.findViewById(R.id.item_list);

        RoleAdapter adapter = new RoleAdapter();
        mListView.setAdapter(adapter);
        // Multiple-choice mode lets setItemChecked and getCheckedItemIds track several checked
        // rows at once.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        // This runs after the adapter and choice mode are set, because checked state is only kept
        // in multiple-choice mode.
        showExistingItems();

        okButton.setOnClickListener(onOkButtonClick);
        cancelButton.setOnClickListener(onCancelButtonClick);

        return v;
    }

    /**
     * Each id is passed to setItemChecked as a row position. An id of 2 checks the third row
     * whatever role sits there.
     */
    void showExistingItems() {
        for (Integer id : mAssignedRoleIds) {
            mListView.setItemChecked(id, true);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog d = super.onCreateDialog(savedInstanceState);
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return d;
    }

    @Override
    public void onDestroyView() {
        try {
            // The dismiss message is cleared only for a retained fragment that still has a dialog.
            // Any exception from this or from the superclass is logged and not rethrown.
            if (getDialog() != null && getRetainInstance())
                getDialog().setDismissMessage(null);
            super.onDestroyView();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDestroyView", e);
        }
    }

    public void setItemSelectionListener(ItemSelectionListener listener) {
        mItemSelectionListener = listener;
    }


    View.OnClickListener onOkButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Starts with every role id in the unselected list and moves each checked one over.
            // For roles with ids [5, 7, 9] and rows 0 and 2 checked, selected is [5, 9] and
            // unselected is [7].
            List<Integer> selectedRole = new ArrayList<>();
            List<Integer> unselectedRole = new ArrayList<>();

            for (Role r : mRoles) {
                unselectedRole.add(r.getRoleId());
            }

            // getCheckedItemIds returns adapter ids, which RoleAdapter sets equal to row
            // positions, so each one indexes mRoles directly.
            for (long id : mListView.getCheckedItemIds()) {
                int i = (int) id;
                int roleId = mRoles.get(i).getRoleId();
                selectedRole.add(roleId);
                // The cast to Integer selects remove(Object), so the value is removed and not the
                // element at that index.
                unselectedRole.remove((Integer) roleId);
            }

            if (mItemSelectionListener != null) {
                mItemSelectionListener.onItemSelect(selectedRole, unselectedRole);
            }

            dismiss();
        }
    };

    View.OnClickListener onCancelButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public interface ItemSelectionListener {
        void onItemSelect(List<Integer> selectedItems, List<Integer> unselectedItems);
    }


    /**
     * Binds mRoles to CheckedTextView rows, with each role's toString as the text and its position
     * as its id.
     */
    class RoleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mRoles.size();
        }

        @Override
        public Object getItem(int position) {
            return mRoles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Stable ids are required for getCheckedItemIds to return anything.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = getActivity().getLayoutInflater();

            if (convertView == null) {
                // The row layout's root must be a CheckedTextView, because of the cast below.
                convertView = inflater.inflate(R.layout.list_item_profile_item,
                        parent, false);
            }

            CheckedTextView textView = (CheckedTextView) convertView;
            textView.setText(mRoles.get(position).toString());

            return convertView;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
            // Exceptions from dismissing or unlocking are logged and not rethrown.
            Util.unlockOrientation(getActivity());
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDismiss", e);
        }
    }
}
