/*
 * A dialog for editing the name, practice patient id and identification fields of a user booked
 * into a queue slot. The caller configures it through setUser, setQueueSlot, setValidator,
 * setListener and the public mIdentificationTypes before the view is created, because refresh, run
 * from onCreateView, fills the inputs and builds the identifier form from that state. On Edit, the
 * name is validated, then the identifier form; if both pass, the name is written into the dialog's
 * User and everything is handed to the listener's onEditUser. Cancel and every dismissal report
 * through the listener's onDismiss.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.DialogEditAppointmentBookedUserBinding;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.List;

public class EditAppointmentBookedUserDialog extends DialogFragment {
    final static String TAG_NAME = EditAppointmentBookedUserDialog.class.getSimpleName();
    public List<LoginType> mIdentificationTypes;
    Button mEditButton, mCancelButton;
    /**
     * setUser passes its argument to mUser.copy instead of storing it, so this field keeps
     * pointing at the dialog's own User instance, which the Edit handler then renames.
     */
    User mUser = new User();
    String mMobileNumber = "";
    int mPracticeId;
    EditAppointmentBookedUserListener mListener;
    IdentifierFieldsForm mIdentifierFields;
    Validator mValidator;
    ValidationRuleCache mValidationRuleCache;
    TextInputLayout mNameTextInputLayout, mPatientIdTextInputLayout;
    CheckBox mAllotNewPatientId;
    QueueSlot mQueueSlot;
    SessionData mSessionData;
    /**
     * When true, Edit and Cancel close the dialog. When false, Cancel only calls the listener's
     * onDismiss, and Edit leaves the dialog open after onEditUser.
     */
    boolean mDismissOnClick = true;
    DialogEditAppointmentBookedUserBinding mBinding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_appointment_booked_user, container, false);
        // The binding gives access to the error text view and the container that holds the
        // identifier fields.
        mBinding = DataBindingUtil.bind(view);
        mNameTextInputLayout = view.findViewById(R.id.edit_text_name_field);
        mPatientIdTextInputLayout = view.findViewById(R.id.edit_patient_id_field);
        mEditButton = view.findViewById(R.id.edit_button);
        mCancelButton = view.findViewById(R.id.cancel_button);
        mAllotNewPatientId = view.findViewById(R.id.allot_new_patient_id);
        // Runs after every view lookup because refresh attaches click listeners and sets text on
        // these views; refresh null-checks each view.
        refresh();
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Keeps this fragment instance across configuration changes, so the values passed in
        // through the setters survive when the activity is recreated.
        setRetainInstance(true);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        try {
            // For a retained dialog, clearing the dismiss message stops the dismissal of the old
            // dialog during a configuration change from triggering onDismiss, which would remove
            // the fragment and notify the listener.
            if (getDialog() != null && getRetainInstance()) {
                getDialog().setDismissMessage(null);
            }
            super.onDestroyView();

        } catch (Exception ex) {
            Log.d(TAG_NAME, "onDestroyView", ex);

        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            Dialog dialog = getDialog();

            if (dialog == null) {
                return;
            }

            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.dialog_animation_fade);
            }

        } catch (Exception ex) {
            Log.d(TAG_NAME, "onStart", ex);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);

            // Fires after every dismissal, including the dismiss calls made by the Edit and Cancel
            // handlers.
            if (mListener != null) {
                mListener.onDismiss();
            }
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onDismiss", ex);
        }
    }

    View.OnClickListener mOnEditClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without both a listener and session data, the Edit button does nothing.
            if (mListener == null || mSessionData == null) {
                return;
            }

            String patientName = Util.textInputLayoutGetText(mNameTextInputLayout);
            String referral = Util.textInputLayoutGetText(mPatientIdTextInputLayout);

            boolean isValid;
            // Because of &&, the identifier form is not validated when the name fails, so its
            // errors appear only after the name is valid. validate also returns false when no
            // Validator has been set.
            isValid = validate(mNameTextInputLayout, "field.name", R.string.name_error_message)
                    && mIdentifierFields.validate();

            if (!isValid) {
                return;
            }

            List<Field> extraFields = mIdentifierFields.getFields();
            // The name is applied to mUser only after validation succeeds, so a rejected edit
            // leaves the user unchanged.
            in.zalsavio.videocon.restclient.viewmodel.Util.setName(patientName, mUser);
            mBinding.textViewErrorMessage.setText("");
            // referral is the patient-id field's text, read even when the checkbox has hidden that
            // field; the checkbox state is passed alongside it.
            mListener.onEditUser(mUser, mQueueSlot, referral, mAllotNewPatientId.isChecked(), extraFields);
            if (mDismissOnClick) {
                dismiss();
            }
        }
    };

    public void setUser(User user, String phoneNumber) {
        // A null user leaves mUser's current contents unchanged, while the phone number is
        // replaced on every call.
        if (mUser != null && user != null) {
            mUser.copy(user);
        }
        mMobileNumber = phoneNumber;
    }

    View.OnClickListener mOnCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mDismissOnClick) {
                dismiss();
            } else if (mListener != null) {
                mListener.onDismiss();
            }
        }
    };

    public void setListener(EditAppointmentBookedUserListener listener) {
        mListener = listener;
    }

    public void setValidator(Validator validator) {
        this.mValidator = validator;
    }

    /**
     * Returns true only when validateField returns 0, and clears or sets the layout's error text
     * to match. For example, a non-zero code for "field.name" shows the name_error_message string
     * and blocks Edit. The rule cache is created once and reused across calls.
     */
    boolean validate(TextInputLayout textView, String field, int errorStringResourceId) {
        if (mValidator == null) {
            return false;
        }

        if (mValidationRuleCache == null) {
            mValidationRuleCache = new ValidationRuleCache();
        }

        String value = Util.textInputLayoutGetText(textView);
        int errorCode = mValidator.validateField(value, field, mValidationRuleCache, null);
        if (errorCode == 0) {
            textView.setError("");
        } else {
            textView.setError(getString(errorStringResourceId));
        }
        return errorCode == 0;
    }

    public void setQueueSlot(QueueSlot queueSlot) {
        this.mQueueSlot = queueSlot;
    }

    void updateViewModel() {

    }

    /**
     * Returns quietly before onCreateView has created the binding. Null or empty text hides the
     * label.
     */
    void showError(String result) {
        if (mBinding == null || mBinding.textViewErrorMessage == null) {
            return;
        }
        mBinding.textViewErrorMessage.setText(result);
        if (result != null && !result.isEmpty()) {
            mBinding.textViewErrorMessage.setVisibility(View.VISIBLE);
        } else {
            mBinding.textViewErrorMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until the fragment is attached, because the keyboard call and getActivity need
     * a context.
     */
    void refresh() {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        if (mAllotNewPatientId != null) {
            mAllotNewPatientId.setOnClickListener(mOnAllotNewPatientIdClickListener);
        }

        if (mNameTextInputLayout != null) {
            // When isNameUndefined returns 0, the field is cleared; otherwise it shows the name
            // built by makeName.
            if (in.zalsavio.videocon.restclient.viewmodel.Util.isNameUndefined(mUser) == 0) {
                Util.textInputLayoutSetText(mNameTextInputLayout, "");
            } else {
                Util.textInputLayoutSetText(mNameTextInputLayout, in.zalsavio.videocon.restclient.viewmodel.Util.makeName(mUser));
            }
            mNameTextInputLayout.requestFocus();
            // Show keyboard
            Handler handler = new Handler();
            // The 250 ms delay lets the dialog window appear before the keyboard is requested for
            // the focused name field.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Util.showKeyboard(context);
                }
            }, 250L);

        }

        if (mPatientIdTextInputLayout != null) {
            Util.textInputLayoutSetText(mPatientIdTextInputLayout, Util.getPracticePatientId(mUser, mPracticeId));
        }

        if (mBinding != null && mBinding.identifierContainer != null && mIdentificationTypes != null) {
            // The form is created once and reused. Its fields are built only when the container is
            // empty, so calling refresh again does not duplicate them.
            if (mIdentifierFields == null) {
                mIdentifierFields = new IdentifierFieldsForm(mIdentificationTypes, getActivity(), mBinding.identifierContainer, mSessionData, mUser);
            }
            mIdentifierFields.setValidator(mValidator);
            if (mBinding.identifierContainer.getChildCount() == 0) { // Its empty
                mIdentifierFields.createIdentificationFormFields(mBinding.identifierContainer);
            }
        }

        if (mEditButton != null) {
            mEditButton.setOnClickListener(mOnEditClickListener);
        }

        if (mCancelButton != null) {
            mCancelButton.setOnClickListener(mOnCancelClickListener);
        }
    }

    /**
     * Hides the patient-id field while "allot new patient id" is checked and shows it again when
     * unchecked.
     */
    View.OnClickListener mOnAllotNewPatientIdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mAllotNewPatientId.isChecked()) {
                mPatientIdTextInputLayout.setVisibility(View.GONE);
            } else {
                mPatientIdTextInputLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * onEditUser receives the renamed user, the slot, the raw patient-id text, the checkbox state
     * and the identifier form's fields; onDismiss is called on every dismissal and on Cancel.
     */
    public interface EditAppointmentBookedUserListener {
        void onEditUser(User user, QueueSlot queueSlot, String patientId, boolean allotNewPatientId, List<Field> identificationNumbers);

        void onDismiss();
    }
}
