package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import in.zalsavio.videocon.R;

/**
 * Warns that a bill still has a balance when it is being closed. Keep pending hands the decision
 * to mClickListener, which closes the bill with the balance left pending; Cancel goes back to the
 * bill. mMessage and mClickListener are plain fields, so they are gone after the fragment is
 * recreated and the dialog then only offers Cancel.
 */
public class BillCollectionMessageDialog extends DialogFragment {

    static final String TAG_NAME = "BillCollectionMessageDialog";

    String mMessage;
    BillCollectionMessageListener mClickListener;

    interface BillCollectionMessageListener {
        void onKeepPendingClicked();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.ui_bill_pending_title)
                .setMessage(mMessage)
                .setNegativeButton(R.string.cancel_button, (dialog, which) -> dismiss());
        if (mClickListener != null) {
            builder.setPositiveButton(R.string.ui_keep_pending_button, (dialog, which) -> {
                dismiss();
                mClickListener.onKeepPendingClicked();
            });
        }
        return builder.create();
    }
}
