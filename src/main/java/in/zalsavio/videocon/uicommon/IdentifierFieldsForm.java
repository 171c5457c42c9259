/*
 * Builds one text input per login type inside a caller-supplied LinearLayout, prefilled from the
 * user's matching profile field, then validates those inputs and collects their values. When more
 * than one type is given and one has id 1, that field sits alone in a horizontal row and the other
 * fields start hidden. Each input carries its login type id as its tag. validate reads that tag to
 * pick a rule and to map the input back to a profile field id. The Field objects from the last
 * validate are read through getFields.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.IdentificationTypesProfileField;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;
import in.zalsavio.videocon.uicommon.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IdentifierFieldsForm {
    public List<LoginType> mIdentificationTypes;
    public Context mContext;
    SessionData mSessionData;
    /**
     * The inputs in creation order; validate walks them in this order.
     */
    private List<TextInputLayout> mIdentificationFields;
    private TextInputLayout mPrimaryIdFieldTextInput;
    /**
     * One LayoutParams instance shared by every created TextInputLayout, created lazily on first
     * use.
     */
    private LinearLayout.LayoutParams mTextInputLayoutParams;
    private ViewGroup.LayoutParams mEditTextLALayoutParams;
    /**
     * Values gathered by the most recent validate, one Field per valid input that has a profile
     * mapping.
     */
    private List<Field> mFields;
    private ValidationRuleCache mValidationRuleCache;
    private Validator mValidator;
    private User mUser;

    public IdentifierFieldsForm(final List<LoginType> identificationTypeList,
                                Context context,
                                LinearLayout linearLayout,
                                final SessionData sessionData,
                                User user) {
        mIdentificationTypes = identificationTypeList;
        mContext = context;
        mSessionData = sessionData;
        mUser = user;

        createIdentificationFormFields(linearLayout);
    }

    void createIdentificationFormFields(final LinearLayout linearLayout) {
        // With no login types, nothing is added to the layout and the tracked field list is left
        // as it was.
        if (mIdentificationTypes == null || mIdentificationTypes.size() == 0) {
            return;
        }

        if (mIdentificationFields == null) {
            mIdentificationFields = new ArrayList<>();
        }
        mIdentificationFields.clear();

        LoginType phoneIdentificationType = null;
        int visibilityFlag = View.VISIBLE;

        // The separate phone row is only built when there is more than one type. A single type
        // goes through the loop below and stays visible.
        if (mIdentificationTypes.size() > 1) {
            // login type id 1 is the primary phone number
            for (final LoginType identificationType : mIdentificationTypes) {
                if (identificationType != null && identificationType.id == 1) {

                    phoneIdentificationType = identificationType;
                    break;
                }
            }

            if (phoneIdentificationType != null) {
                LinearLayout phoneLinearLayout = new LinearLayout(mContext);
                phoneLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                phoneLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                mPrimaryIdFieldTextInput = createIdentificationTypeField(phoneIdentificationType);
                // Zero width with a weight lets the horizontal row hand out its width by weight
                // rather than by content.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 0.9f;
                mPrimaryIdFieldTextInput.setLayoutParams(layoutParams);

                phoneLinearLayout.addView(mPrimaryIdFieldTextInput);
                mIdentificationFields.add(mPrimaryIdFieldTextInput);
                linearLayout.addView(phoneLinearLayout);
                // the remaining fields stay hidden while the phone field is shown
                visibilityFlag = View.GONE;
            }
        }

        for (final LoginType identificationType : mIdentificationTypes) {
            // Reference comparison skips the exact phone entry that was already added above.
            if (identificationType == null || (identificationType == phoneIdentificationType)) {
                continue;
            }

            // login type id 4 gets no field
            if (identificationType != null && identificationType.id != 4) {
                TextInputLayout textInputLayout = createIdentificationTypeField(identificationType);
                // VISIBLE unless a phone row was built, in which case every other field starts
                // GONE.
                textInputLayout.setVisibility(visibilityFlag);
                linearLayout.addView(textInputLayout);
                mIdentificationFields.add(textInputLayout);
            }
        }
    }

    private TextInputLayout createIdentificationTypeField(LoginType loginType) {
        if (mTextInputLayoutParams == null) {
            mTextInputLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (mEditTextLALayoutParams == null) {
            mEditTextLALayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The login type id becomes the view id and the tag, and is the key used to prefill the
        // text.
        int type = loginType.id;
        int inputTypes = Util.getLoginTypeInputType(type);
        String hint = loginType.name;

        TextInputLayout textInputLayout = new TextInputLayout(mContext);
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setLayoutParams(mTextInputLayoutParams);
        textInputLayout.setId(type);
        // The id is autoboxed to an Integer tag; validate casts it back, so every tracked input
        // must come from this method.
        textInputLayout.setTag(type);
        int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.edit_text_padding);

        EditText editText = new EditText(mContext);
        editText.setPadding(padding, padding, padding, padding);
        editText.setTextColor(ContextCompat.getColor(mContext, R.color.textColorFullBlack));
        editText.setTextSize(14);
        editText.setSingleLine(true);
        editText.setLayoutParams(mEditTextLALayoutParams);
        editText.setInputType(inputTypes);
        editText.setHint(hint);

        // The prefill is either the user's existing value or an empty string.
        String fieldTextText = getField(type);
        editText.setText(fieldTextText);
        textInputLayout.addView(editText);

        return textInputLayout;
    }

    /**
     * Resolves login type id to profile field id through the session data, then reads the user's
     * first value for that field. It returns "" when session, user, mapping or value is missing.
     */
    private String getField(final int id) {
        if (mSessionData == null || mUser == null) {
            return "";
        }

        IdentificationTypesProfileField type = mSessionData.lookUpIdentificationTypesProfileField(id);

        if (type == null) {
            return "";
        }

        Field field = mUser.lookupField(type.fieldId);

        if (field != null && !TextUtils.isEmpty(field.getFirst())) {
            return field.getFirst();
        }

        return "";
    }

    public void setValidator(Validator validator) {
        mValidator = validator;
    }

    public boolean validate() {

        if (mFields == null) {
            mFields = new ArrayList<>();
        }

        mFields.clear();
        boolean areFieldsValid = true;
        boolean areFieldValidAtIndex;

        // Only the id-1 field has a rule; every other field is treated as valid and only
        // collected.
        for (final TextInputLayout identificationTextInputLayout : mIdentificationFields) {
            if (identificationTextInputLayout == null) {
                continue;
            }

            String text = Util.textInputLayoutGetText(identificationTextInputLayout);
            int type = (Integer) identificationTextInputLayout.getTag();
            areFieldValidAtIndex = true;

            switch (type) {
                case 1:
                    // When Util says so, the literal "+91" is put in front of the text, and the
                    // input is updated so the user sees the stored value.
                    if (Util.addCountryCodeToMobileNumber(text)) {
                        text = "+91" + text;
                        Util.textInputLayoutSetText(identificationTextInputLayout, text);
                    }
                    areFieldValidAtIndex = validate(identificationTextInputLayout, "field.mobileNumber", R.string.mobile_number_error_message);
                    break;
                default:
                    //No Validation for all other fields, just update the user info the User object
            }

            // Once any field fails, areFieldsValid stays false for the rest of the loop.
            if (areFieldsValid && areFieldValidAtIndex) {
                areFieldsValid = true;
            } else {
                areFieldsValid = false;
            }

            if (!areFieldValidAtIndex) {
                // An invalid field is forced visible so its error shows even if it started GONE.
                // Its value is not collected.
                identificationTextInputLayout.setVisibility(View.VISIBLE);
                continue;
            }

            IdentificationTypesProfileField identificationTypesProfileField = mSessionData == null
                    ? null : mSessionData.lookUpIdentificationTypesProfileField(type);

            // Valid inputs whose login type has no profile mapping are dropped from the result.
            if (identificationTypesProfileField == null) {
                continue;
            }


            // A new Field keyed by the mapped profile field id, holding the possibly prefixed
            // text.
            Field field = new Field(identificationTypesProfileField.fieldId);
            field.setFirst(text);
            mFields.add(field);
        }

        return areFieldsValid;
    }

    boolean validate(final TextInputLayout identificationField,
                     final String fieldType,
                     final int errorMessageResourceId) {

        // Without a validator the field counts as invalid and no error text is set.
        if (mValidator == null) {
            return false;
        }

        if (mValidationRuleCache == null) {
            mValidationRuleCache = new ValidationRuleCache();
        }

        String mobileNumberText = Util.textInputLayoutGetText(identificationField);

        // The validator returns a status code where 0 means the text passed the rule for
        // fieldType.
        int mobileNumberStatus = mValidator.validateField(mobileNumberText,
                fieldType,
                mValidationRuleCache,
                null);
        if (mobileNumberStatus == 0) {
            identificationField.setError("");
        } else{
            identificationField.setError(mContext.getString(errorMessageResourceId));
        }

        return mobileNumberStatus == 0;
    }

    public List<Field> getFields() {
        // Before the first validate an empty immutable list is returned. Afterwards the same list
        // instance is returned, and the next validate clears and refills it.
        if (mFields == null) {
            return Collections.emptyList();
        }
        return mFields;
    }
}
