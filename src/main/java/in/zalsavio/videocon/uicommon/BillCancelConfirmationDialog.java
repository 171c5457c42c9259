/*
 * Confirmation dialog for cancelling a bill. Its cancel button passes the comment typed in the
 * text field to the Listener, if one is set, and closes the dialog; the back button only closes
 * it.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import in.zalsavio.videocon.databinding.DialogBillCancelBinding;

public class BillCancelConfirmationDialog extends DialogFragment {

    static final String TAG_NAME = "BillCancelConfirmationDialog";

    DialogBillCancelBinding mBinding;
    Listener mListener;

    interface Listener {
        void onBillCancel(String comment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment attaches the returned
        // root view itself.
        mBinding = DialogBillCancelBinding.inflate(inflater, container, false);
        mBinding.buttonCancelBill.setOnClickListener(v -> {
            // With no listener set, the dialog still closes and the typed comment is dropped.
            if (mListener != null) {
                mListener.onBillCancel(Util.textInputLayoutGetText(mBinding.textInputCommentField));
            }
            dismiss();
        });
        mBinding.buttonBack.setOnClickListener(v -> dismiss());
        return mBinding.getRoot();
    }
}
