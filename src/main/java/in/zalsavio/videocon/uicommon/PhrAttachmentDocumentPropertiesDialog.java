/*
 * Collects a practice address, document class and document type for either one attachment or a
 * list of attachments, and hands them to a listener. The caller sets the attachment or list and
 * the listener through the setters before showing the dialog. onCreateView binds the layout,
 * fetches the activity-scoped EpisodesAndEncounterViewModel and fills the spinners from it through
 * setupView. Tapping Attach reads the spinner selections, calls one listener method and dismisses.
 * On non-mobile devices the screen orientation is locked while the dialog is created and unlocked
 * again on dismiss.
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
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.DialogPhrAttachmentDocumentPropertiesBinding;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.AttachmentMedia;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.ValueList;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;

import java.util.List;

public class PhrAttachmentDocumentPropertiesDialog extends DialogFragment {
    public static final String TAG_NAME = "PhrAttachmentDocumentPropertiesDialog";
    DialogPhrAttachmentDocumentPropertiesBinding mBinding;
    EpisodesAndEncounterViewModel mViewModel;
    OnEventListener mOnEventListener;
    AttachmentMedia mAttachment;
    List<AttachmentMedia> mAttachmentsList;

    View.OnClickListener mOnCancelClickListener = view -> dismiss();

    /**
     * Reads the selections at tap time. The practice spinner is hidden for any invoked type other
     * than 2, so in that case the address comes from the view model's selected practice, and it
     * stays null if no practice is selected. A single attachment takes priority over the list. If
     * neither is set, or the list is empty, no listener method is called, but the dialog is still
     * dismissed. The listener must be set before Attach is tapped, because it is called directly.
     */
    View.OnClickListener mOnAttachClickListener = view -> {
        Address practiceAddress = null;
        if (mBinding.practicesSpinner.getVisibility() == View.VISIBLE) {
            practiceAddress = (Address)mBinding.practicesSpinner.getSelectedItem();
        } else {
            Practice selectedPractice = mViewModel.getSelectedPractice();
            if (selectedPractice != null) {
                practiceAddress = selectedPractice.address;
            }
        }
        // A spinner that setupView left without an adapter, because its list was null or empty,
        // returns null here, so the listener can receive a null class or type.
        ValueList documentClass = (ValueList)mBinding.documentClassSpinner.getSelectedItem();
        ValueList documentType = (ValueList)mBinding.documentTypeSpinner.getSelectedItem();
        if (mAttachment != null) {
            mOnEventListener.onCreateSingleAttachment(mAttachment, practiceAddress, documentClass, documentType);
        } else if (mAttachmentsList != null && mAttachmentsList.size() > 0) {
            mOnEventListener.onCreateAttachmentCollection(mAttachmentsList, practiceAddress, documentClass, documentType);
        }
        dismiss();
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_phr_attachment_document_properties, container, false);
        mBinding = DataBindingUtil.bind(view);
        // The view model is scoped to the activity, so this dialog reads the practice and document
        // lists already held by that activity's instance.
        mViewModel = ViewModelProviders.of(getActivity()).get(EpisodesAndEncounterViewModel.class);

        mBinding.attachButton.setOnClickListener(mOnAttachClickListener);
        mBinding.cancelButton.setOnClickListener(mOnCancelClickListener);

        // Runs after mBinding and mViewModel are assigned, because setupView returns early if
        // either one is null.
        setupView();

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A failure anywhere in the window setup is only logged, and the default dialog is still
        // returned.
        try {
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.requestFeature(Window.FEATURE_NO_TITLE);
            }
            // The orientation is locked only when the isMobile resource is false; onDismiss
            // unlocks it under the same condition.
            if (!getResources().getBoolean(R.bool.isMobile)) {
                Util.lockOrientation(getActivity());
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onCreateDialog", e);
        }
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
            if (!getResources().getBoolean(R.bool.isMobile)) {
                Util.unlockOrientation(getActivity());
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDismiss", e);
        }
    }

    /**
     * Must be called before the dialog is shown. If both this and setAttachmentsList are used, the
     * single attachment wins on Attach.
     */
    public void setAttachment(AttachmentMedia attachment) {
        mAttachment = attachment;
    }

    public void setAttachmentsList(List<AttachmentMedia> attachmentsList) {
        mAttachmentsList = attachmentsList;
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        mOnEventListener = onEventListener;
    }

    private void setupView() {
        FragmentActivity activity = getActivity();

        if (mViewModel == null || mBinding == null || activity == null) {
            return;
        }

        // Practice selection is only offered for invoked type 2
        if (mViewModel.getInvokedType() == 2) {
            List<Address> practicesList = mViewModel.getAttachmentPracticeList();
            if (practicesList != null && practicesList.size() > 0) {
                ArrayAdapter<Address> practicesAdapter = new ArrayAdapter<>(activity, R.layout.user_type_spinner_item, practicesList);
                mBinding.practicesSpinner.setAdapter(practicesAdapter);
            }
            // The position is computed even when the list is null or empty;
            // getSelectedPracticePosition returns 0 in those cases.
            int position = getSelectedPracticePosition(practicesList);
            mBinding.practicesSpinner.setSelection(position);
        } else {
            mBinding.practicesSpinner.setVisibility(View.GONE);
            mBinding.practicesLabel.setVisibility(View.GONE);
        }
        List<ValueList> documentClassList = mViewModel.getDocumentClassList();
        if (documentClassList != null && documentClassList.size() > 0) {
            ArrayAdapter<ValueList> documentClassAdapter = new ArrayAdapter<>(activity, R.layout.user_type_spinner_item, documentClassList);
            mBinding.documentClassSpinner.setAdapter(documentClassAdapter);
        }
        List<ValueList> documentTypeList = mViewModel.getDocumentTypeList();
        if (documentTypeList != null && documentTypeList.size() > 0) {
            ArrayAdapter<ValueList> documentTypeAdapter = new ArrayAdapter<>(activity, R.layout.user_type_spinner_item, documentTypeList);
            mBinding.documentTypeSpinner.setAdapter(documentTypeAdapter);
        }
    }

    /**
     * Returns the index of the Address whose id matches the view model's selected practice id. It
     * returns 0 when that id is 0, when the list is null, or when nothing matches. Example: with
     * ids [4, 9, 12], a selected id of 9 returns 1 and a selected id of 7 returns 0.
     */
    private int getSelectedPracticePosition(List<Address> practicesList) {
        int position = 0;
        int selectedPracticeId = mViewModel.getSelectedPracticeId();
        if (selectedPracticeId == 0 || practicesList == null) return position;
        for (Address address : practicesList) {
            if (address.getId() == selectedPracticeId) {
                return position;
            }
            position++;
        }
        return 0;
    }

    /**
     * At most one of these methods is called per Attach tap, and both receive the same practice,
     * class and type values.
     */
    public interface OnEventListener {
        void onCreateSingleAttachment(AttachmentMedia attachment, Address practice, ValueList documentClass, ValueList documentType);
        void onCreateAttachmentCollection(List<AttachmentMedia> attachmentsList, Address practice, ValueList documentClass, ValueList documentType);
    }
}
