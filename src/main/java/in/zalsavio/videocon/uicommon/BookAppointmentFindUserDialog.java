/*
 * A dialog fragment that asks for a login ID, by default a mobile number, and hands it with the
 * chosen identification type to a FindUserEventListener. The caller must fill the public fields,
 * the validator and the listener before the dialog is shown. onCreateView reads mLoginId,
 * mInvokeFrom, mIdentificationTypes and mIdentificationTypeId to prefill the field, lay out the
 * buttons and fill the type spinner. Picking a spinner entry rewrites mIdentificationTypeId, and
 * the Book handler and validateLoginId read it to decide on country-code prefixing and the
 * validation rule. Book, Search, Cancel and Back all end by dismissing the dialog, and onDismiss
 * then hides the keyboard and unlocks orientation.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.SelfServiceDialogBinding;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.List;

public class BookAppointmentFindUserDialog extends DialogFragment {

    static final String TAG_NAME = "BookAppointmentFindUserDialog";
    /**
     * Values for mInvokeFrom. Search mode relabels Book as Search and replaces Cancel with Back.
     * Any other value, including the default 0, gets the queue layout.
     */
    static final int INVOKE_FROM_QUEUE = 1;
    static final int INVOKE_FROM_SEARCH = 2;

    /**
     * Set in onCreateView. The click and selection handlers read it, and they are attached only
     * when it is non-null.
     */
    SelfServiceDialogBinding mBinding;

    /**
     * Copied into the field only when non-empty. It is not updated from what the user types.
     */
    public String mLoginId;

    public int mInvokeFrom;
    /**
     * Starts as the caller's value and sets the initial spinner position, then each spinner
     * selection overwrites it. Type 1 triggers country-code prefixing and mobile validation.
     */
    public int mIdentificationTypeId;
    /**
     * When null, the spinner and its label are hidden and mIdentificationTypeId keeps the caller's
     * value.
     */
    public List<LoginType> mIdentificationTypes;
    /**
     * Only affects the queue layout, since search mode hides the Search button anyway.
     */
    boolean mDisableSearch;

    /**
     * When this is null or empty at Book time it is replaced with the "+91" default, and the
     * replacement is kept for later clicks.
     */
    String mDefaultCountryCode;

    /**
     * Created on the first validation that reaches it and reused after that.
     */
    ValidationRuleCache mValidationRuleCache;
    /**
     * Must be supplied through setValidator, because validateLoginId returns false for every type
     * except 4 while this is null.
     */
    Validator mValidator;

    FindUserEventListener mFindUserEventListener;

    public BookAppointmentFindUserDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.self_service_dialog, container);

        // bind returns null when the inflated view is not a data-binding layout. In that case the
        // bare view is returned with no listeners attached.
        SelfServiceDialogBinding binding = DataBindingUtil.bind(view);

        mBinding = binding;

        if (binding == null) {
            return view;
        }

        // Focuses the ID field and opens the keyboard so the user can type at once.
        binding.fieldMobileNumber.requestFocus();
        Util.showKeyboard(getContext());

        if (mLoginId != null && mLoginId.length() > 0) {
            Util.textInputLayoutSetText(mBinding.fieldMobileNumber, mLoginId);
        }

        binding.bookButton.setOnClickListener(mOnBookClickListener);
        binding.searchButton.setOnClickListener(mOnSearchClickListener);

        binding.cancelButton.setOnClickListener(mOnCancelClickListener);
        binding.backButton.setOnClickListener(mOnCancelClickListener);

        if (mInvokeFrom == INVOKE_FROM_SEARCH) {
            binding.searchButton.setVisibility(View.GONE);
            binding.cancelButton.setVisibility(View.GONE);
            binding.footerSeparator.setVisibility(View.GONE);
            binding.bookButton.setVisibility(View.VISIBLE);
            binding.backButton.setVisibility(View.VISIBLE);
            binding.bookButton.setText(getString(R.string.search_button));
        } else {
            binding.searchButton.setVisibility(mDisableSearch ? View.GONE : View.VISIBLE);
            binding.cancelButton.setVisibility(View.VISIBLE);
            binding.footerSeparator.setVisibility(View.VISIBLE);
            binding.bookButton.setVisibility(View.VISIBLE);
            binding.backButton.setVisibility(View.GONE);
            binding.bookButton.setText(getString(R.string.book_button));
        }

        if (mIdentificationTypes != null) {
            ArrayAdapter<LoginType> loginTypeAdapter = new ArrayAdapter<>(getActivity(), R.layout.user_type_spinner_item, mIdentificationTypes);
            binding.loginTypeSpinner.setAdapter(loginTypeAdapter);
            binding.loginTypeSpinner.setOnItemSelectedListener(mOnLoginTypeSelectedListener);
            // Setting the selection lets mOnLoginTypeSelectedListener apply the hint and input
            // type for the starting type.
            binding.loginTypeSpinner.setSelection(Util.getLoginTypeSelectedPosition(mIdentificationTypes, mIdentificationTypeId));
        } else {
            binding.loginTypeSpinner.setVisibility(View.GONE);
            binding.loginTypeLabel.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // disable title
        Window window = dialog.getWindow();
        if (window != null) {
            // requestFeature only takes effect before the dialog's content is set, so it is
            // requested as soon as the dialog exists.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Retaining the instance keeps the public fields, validator and listener across
        // configuration changes. Otherwise the fragment would be rebuilt through the empty
        // constructor.
        setRetainInstance(true);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        try {
            if (getDialog() != null && getRetainInstance()) {
                // For a retained fragment this clears the dialog's dismiss message, so tearing
                // down the view does not report a dismissal.
                getDialog().setDismissMessage(null);
            }
            super.onDestroyView();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDestroyView", e);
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
            // change the animation here
            if (window != null) {
                window.setWindowAnimations(R.style.dialog_animation_fade);
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onStart", e);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
            // Runs for every way the dialog closes, so the keyboard and orientation are released
            // on Book, Search, Cancel and Back alike.
            Util.hideKeyboard(getActivity());
            Util.unlockOrientation(getActivity());
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDismiss", e);
        }
    }

    View.OnClickListener mOnCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    View.OnClickListener mOnBookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // validateLoginId reads the field again and trims its own copy, so the value passed to
            // the listener is this untrimmed text.
            String loginId = Util.textInputLayoutGetText(mBinding.fieldMobileNumber);
            int loginTypeId = mIdentificationTypeId;
            // Null when the spinner has no adapter, which happens when mIdentificationTypes was
            // null.
            LoginType selectedLoginType = (LoginType) mBinding.loginTypeSpinner.getSelectedItem();

            // prefix a bare 10-digit mobile number with the country code
            if (loginTypeId == 1 && loginId.length() == 10) {
                if (mDefaultCountryCode == null || mDefaultCountryCode.isEmpty()) {
                    mDefaultCountryCode = "+91";
                }
                loginId = mDefaultCountryCode + loginId;
                Util.textInputLayoutSetText(mBinding.fieldMobileNumber, loginId);
            }

            // On failure the dialog stays open with the error shown. Only a valid ID closes it and
            // reaches the listener.
            if (!validateLoginId()) {
                return;
            }

            dismiss();

            if (mFindUserEventListener != null) {
                mFindUserEventListener.onBookClick(loginId, selectedLoginType);
            }
        }
    };

    View.OnClickListener mOnSearchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the dialog without reading or validating the field.
            dismiss();
            if (mFindUserEventListener != null) {
                mFindUserEventListener.onSearchClick();
            }
        }
    };

    AdapterView.OnItemSelectedListener mOnLoginTypeSelectedListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // Uses the spinner's selected item rather than pos, and returns early on a null item.
            LoginType item = (LoginType) mBinding.loginTypeSpinner.getSelectedItem();
            if (item == null) {
                return;
            }

            String loginTypeName = item.name;
            int inputType = Util.getLoginTypeInputType(item.id);

            // Storing the id here is what later switches the prefixing and validation rules in the
            // Book handler.
            mIdentificationTypeId = item.id;
            mBinding.fieldMobileNumber.setHint(loginTypeName);
            Util.textInputLayoutSetInputType(mBinding.fieldMobileNumber, inputType);
            // Selecting all lets typing replace any prefilled text.
            Util.textInputLayoutSetSelectAll(mBinding.fieldMobileNumber, true);
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Checks the field's current text against the rule for mIdentificationTypeId and shows the
     * matching error. Type 1 runs the validator with the "field.mobileNumber" rule, where a result
     * of 0 means valid. Other types apart from 4 keep a result of 0, so they are only checked for
     * being non-empty. Empty input always shows the generic login-ID message, which overrides the
     * mobile one. A valid result sets an empty error text.
     */
    boolean validateLoginId() {

        // login type 4 needs no validation
        if (mIdentificationTypeId == 4) {
            return true;
        }

        if (mValidator == null) {
            return false;
        }

        if (mValidationRuleCache == null) {
            mValidationRuleCache = new ValidationRuleCache();
        }

        String mobileNumber = Util.textInputLayoutGetText(mBinding.fieldMobileNumber);
        if (!TextUtils.isEmpty(mobileNumber)) {
            mobileNumber = mobileNumber.trim();
        }

        int validationResult = 0;

        String errorMessage = "";
        switch (mIdentificationTypeId) {
            case 1: // mobile number
                errorMessage = getString(R.string.mobile_number_error_message);
                validationResult = mValidator.validateField(mobileNumber, "field.mobileNumber", mValidationRuleCache, null);
                break;
        }

        boolean valid = true;

        if (TextUtils.isEmpty(mobileNumber)) {
            valid = false;
            errorMessage = getString(R.string.login_id_validation_message);
        } else if (validationResult != 0) {
            valid = false;
        }

        errorMessage = valid ? "" : errorMessage;

        mBinding.fieldMobileNumber.setError(errorMessage);

        return valid;
    }

    public void setValidator(Validator validator) {
        this.mValidator = validator;
    }

    /**
     * Optional. While it is null, the buttons only dismiss the dialog.
     */
    public void setFindUserEventListener(FindUserEventListener findUserEventListener) {
        this.mFindUserEventListener = findUserEventListener;
    }

    public interface FindUserEventListener {
        /**
         * Receives the ID as read from the field, possibly with the prefix added and not trimmed,
         * and the selected type, which may be null.
         */
        void onBookClick(String useId, LoginType loginType);

        void onSearchClick();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // Asks for the soft keyboard to be shown when the dialog window takes focus. This
            // backs up the showKeyboard call in onCreateView.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }
}
