/*
 * Binds an address form inside a given view to an Address object and hands the edited address back
 * through a listener. The constructor looks up the form fields and wires the update button.
 * showData copies the address into the four text fields and labels the button Add or Update.
 * Clicking the button validates the name and first address line, writes all four text fields back
 * into the same Address and passes it to the listener if one is set.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Address;

public class UserAddressCard {
    private Context mContext;
    private TextInputLayout mShortNameField;
    private TextInputLayout mAddressLine1Field;
    private TextInputLayout mAddressLine2Field;
    private TextInputLayout mAddressLine3Field;
    private Spinner mCountrySpinner;
    private Spinner mStateSpinner;
    private Spinner mCitySpinner;
    private Spinner mPincodeSpinner;
    private Spinner mLocalitySpinner;
    private Button mUpdateButton;
    private Address mAddress;
    private UserAddressCardClickListener mUserAddressCardClickListener;

    public interface UserAddressCardClickListener {
        void onUpdate(Address address);
    }

    public UserAddressCard(View view, Context context, Address address) {
        mContext = context;
        mAddress = address;
        mShortNameField = view.findViewById(R.id.edit_text_name_field);
        mAddressLine1Field = view.findViewById(R.id.edit_text_address_line1_field);
        mAddressLine2Field = view.findViewById(R.id.edit_text_address_line2_field);
        mAddressLine3Field = view.findViewById(R.id.edit_text_address_line3_field);
        mCountrySpinner = view.findViewById(R.id.spinner_country_field);
        mStateSpinner = view.findViewById(R.id.spinner_state_field);
        mCitySpinner = view.findViewById(R.id.spinner_city_field);
        mPincodeSpinner = view.findViewById(R.id.spinner_pincode_field);
        mLocalitySpinner = view.findViewById(R.id.spinner_locality_field);
        mUpdateButton = view.findViewById(R.id.update_button);
        // onUpdateClick is a field initializer, so it is already assigned when this line runs:
        // Java runs instance initializers before the constructor body.
        mUpdateButton.setOnClickListener(onUpdateClick);
    }

    public void setUserAddressCardClickListener(UserAddressCardClickListener listener) {
        mUserAddressCardClickListener = listener;
    }

    /**
     * Returns without touching the view when no address was given. Otherwise it overwrites
     * whatever the user had typed in the four text fields.
     */
    public void showData() {
        if (null == mAddress) {
            return;
        }

        mShortNameField.getEditText().setText(mAddress.getName());
        mAddressLine1Field.getEditText().setText(mAddress.getAddressLine1());
        mAddressLine2Field.getEditText().setText(mAddress.getAddressLine2());
        mAddressLine3Field.getEditText().setText(mAddress.getAddressLine3());

        // Insert mode labels the button Add and any other address Update. The same click handler
        // runs in both cases.
        if (true == mAddress.isInsertMode()) {
            mUpdateButton.setText("Add");
        } else {
            mUpdateButton.setText("Update");
        }
    }

    /**
     * Only the short name and the first address line are required. Each one left empty gets the
     * required-field error and makes the result false. Both fields are always checked, so both
     * errors can show at once.
     */
    private boolean validate() {
        boolean valid = true;
        TextInputLayout editTextArray[] = {mShortNameField, mAddressLine1Field};

        for (int editTextCount = 0; editTextCount < editTextArray.length; editTextCount++) {
            TextInputLayout text = editTextArray[editTextCount];

            if (0 == text.getEditText().getText().length()) {
                text.setError(mContext.getString(R.string.error_required_field));
                valid = false;
            }
        }

        return valid;
    }

    View.OnClickListener onUpdateClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!validate()) {
                return;
            }
            // The setters change the Address passed to the constructor, so the listener receives
            // that same object rather than a copy.
            mAddress.setName(mShortNameField.getEditText().getText().toString());
            mAddress.setAddressLine1(mAddressLine1Field.getEditText().getText().toString());
            mAddress.setAddressLine2(mAddressLine2Field.getEditText().getText().toString());
            mAddress.setAddressLine3(mAddressLine3Field.getEditText().getText().toString());
            if (null != mUserAddressCardClickListener) {
                mUserAddressCardClickListener.onUpdate(mAddress);
            }
        }
    };
}
