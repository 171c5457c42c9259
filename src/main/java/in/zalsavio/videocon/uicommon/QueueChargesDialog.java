/*
 * Shows a list of BillPracticeCharge rows in a dialog and reports the adapter's charges to a
 * listener when Select is pressed. Code in the same package fills mCharges, mChargesAdapter and
 * mDialogEventListener, and onCreateView sets up the list and attaches the adapter through
 * updateAdapter. Orientation is locked from onCreateView until onDismiss, and the instance is
 * retained so the dialog survives a rotation.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.BillPracticeCharge;

import java.util.List;

public class QueueChargesDialog extends DialogFragment {

    static final String TAG_NAME = "QueueChargesDialog";
    /**
     * Only checked for null here, where it decides whether updateAdapter attaches the adapter.
     */
    List<BillPracticeCharge> mCharges;
    private RecyclerView mRecyclerViewItems;
    private BillQueueChargesAdapter mChargesAdapter;

    QueueChargesDialogEventListener mDialogEventListener;

    View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel and Select share this listener and both dismiss; only Select reports the
            // charges, and only when the listener and adapter are not null.
            if (v.getId() == R.id.select_button) {
                // to get the checked charges
                if (mDialogEventListener != null && mChargesAdapter != null) {
                    mDialogEventListener.onSelectClicked(mChargesAdapter.getCharges());
                }
            }
            QueueChargesDialog.this.dismiss();
        }
    };

    public interface QueueChargesDialogEventListener {
        void onSelectClicked(List<BillPracticeCharge> charges);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_queue_charges, container, false);
        Util.lockOrientation(getActivity());
        mRecyclerViewItems = view.findViewById(R.id.recycler_view_item_list);
        Button cancelButton = (Button) view.findViewById(R.id.cancel_button);
        Button selectButton = (Button) view.findViewById(R.id.select_button);
        mRecyclerViewItems.setHasFixedSize(true);
        mRecyclerViewItems.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Must follow the assignment of mRecyclerViewItems, which updateAdapter dereferences.
        updateAdapter();
        cancelButton.setOnClickListener(mOnButtonClickListener);
        selectButton.setOnClickListener(mOnButtonClickListener);
        return view;
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // Asks for the soft keyboard to be shown when the dialog opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // This would prevent dialog dismiss when orientation changes
        setRetainInstance(true);
        return dialog;
    }

    /**
     * Override this for prevent dialog dismiss when orientation changes
     */
    @Override
    public void onDestroyView() {
        try {
            if (getDialog() != null && getRetainInstance())
                getDialog().setDismissMessage(null);
            super.onDestroyView();
        } catch (Exception exc) {
            Log.d(TAG_NAME, "onDestroyView", exc);
        }
    }

    @Override
    public void onStart() {
        // An exception from the base onStart is logged instead of ending the app.
        try {
            super.onStart();
        } catch (Exception exc) {
            Log.d(TAG_NAME, "onStart", exc);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
            // Undoes the lock taken in onCreateView.
            Util.unlockOrientation(getActivity());
        } catch (Exception exc) {
            Log.d(TAG_NAME, "onDismiss", exc);
        }
    }

    /**
     * Must be called after onCreateView has set mRecyclerViewItems. With mCharges null nothing is
     * attached; otherwise setAdapter runs only when a different adapter is attached, so repeated
     * calls keep the existing rows.
     */
    void updateAdapter() {
        if (mCharges == null)
            return;
        if (mRecyclerViewItems.getAdapter() != mChargesAdapter) {
            mRecyclerViewItems.setAdapter(mChargesAdapter);
        }
    }
}
