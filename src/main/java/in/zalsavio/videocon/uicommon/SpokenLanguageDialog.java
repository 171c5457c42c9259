/*
 * Dialog that lists spoken languages in single- or multiple-selection mode and reports the choice.
 * The caller fills mLanguages, mSelectionMode, mSelectedId and mDialogListener before the view is
 * created. onCreateView then wires the buttons, and updateAdapter shows the list through a
 * SpokenLanguagesAdapter. OK reads the adapter's selected id and passes it to onSelectClicked,
 * while Cancel calls onCancelClicked. Both buttons dismiss the dialog, and every dismissal unlocks
 * screen orientation.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.DialogSpokenLanguageBinding;
import in.zalsavio.videocon.restclient.model.SpokenLanguage;

import java.util.List;

public class SpokenLanguageDialog extends DialogFragment {
    /**
     * Mode values that SpokenLanguagesAdapter compares against when binding rows.
     */
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;

    List<SpokenLanguage> mLanguages;
    SpokenLanguagesAdapter mAdapter;
    DialogSpokenLanguageBinding mBinding;
    LinearLayoutManager mLayoutManager;
    int mSelectionMode;
    int mSelectedId;
    LanguageDialogListener mDialogListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_spoken_language, container);
        mBinding = DataBindingUtil.bind(view);
        mBinding.cancelButton.setOnClickListener(mOnCancelButtonCLickListener);
        mBinding.okButton.setOnClickListener(mOnButtonCLickListener);
        updateAdapter();
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must be called before the dialog's content is set, which is why it runs
        // here on the freshly created dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // With a retained instance, clearing the dismiss message stops the dialog from sending it
        // when the view is destroyed across a configuration change.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        if (mBinding != null) {
            // The layout manager outlives the view, and a LayoutManager can be attached to only
            // one RecyclerView at a time. Detaching it here lets the next view reuse it.
            mBinding.itemList.setLayoutManager(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Util.unlockOrientation(getActivity());
    }

    void updateAdapter() {
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setAutoMeasureEnabled(false);
        }
        mBinding.itemList.setLayoutManager(mLayoutManager);
        mBinding.itemList.setHasFixedSize(true);
        // The adapter is kept across view recreations, and the current fields are pushed into it
        // with setResult.
        if (mAdapter == null) {
            mAdapter = new SpokenLanguagesAdapter(getActivity(), mLanguages, mSelectionMode, mSelectedId);
        } else {
            mAdapter.setResult(mLanguages, mSelectionMode, mSelectedId);
        }
        mBinding.itemList.setAdapter(mAdapter);
    }

    View.OnClickListener mOnButtonCLickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mAdapter != null) {
                // In multiple mode the choices are stored on the SpokenLanguage objects
                // themselves; only the single-mode id travels through this value.
                mSelectedId = mAdapter.mSelectedId;
            }

            if (mDialogListener != null) {
                mDialogListener.onSelectClicked(mSelectedId);
            }

            dismiss();
        }
    };

    View.OnClickListener mOnCancelButtonCLickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel dismisses before notifying, the reverse of OK's order.
            dismiss();
            if (mDialogListener != null) {
                mDialogListener.onCancelClicked();
            }
        }
    };

    public interface LanguageDialogListener {
        void onSelectClicked(int selectedId);

        void onCancelClicked();
    }
}
