/*
 * Shows a form for creating or editing a user's address and sends it through
 * UserAddressProfileViewModel. On view creation the fragment is injected, bound and filled from
 * the view model. Touching a location field asks the view model for choices filtered by the fields
 * above it, and the event listener puts each fetched list in that field's dropdown. Picking a
 * different state, city or pincode empties the fields below it. The update button validates the
 * required fields, copies the form into the view model and starts the update.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentUserAddressBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.viewmodel.UserAddressProfileViewModel;

import javax.inject.Inject;

public class UserAddressFragment extends BaseFragment {
    public static final String TAG_NAME = "UserAddressFragment";
    private FragmentUserAddressBinding mBinding;
    private Address mAddress;
    private int mLanguage;
    @Inject
    Settings mSettings;
    @Inject
    UserAddressProfileViewModel mAddressViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come first: mAddressViewModel and mSettings stay null until this call,
        // and the next lines already use the view model.
        DaggerHelper.getAppProviderComponent().inject(this);
        View rootView = inflater.inflate(R.layout.fragment_user_address, container, false);
        // The binding wraps the inflated root, so the views reached through mBinding are the ones
        // this method returns.
        mBinding = DataBindingUtil.bind(rootView);
        mBinding.setUserAddressProfileViewModel(mAddressViewModel);
        setHasOptionsMenu(true);
        // mAddress is read once here and used only to choose the button label. updateView reads
        // it, so this assignment must come before that call.
        mAddress = mAddressViewModel.getAddress();
        updateView();

        // Touch listeners load each dropdown's choices on demand, and item-click listeners clear
        // dependent fields. Country has no item-click listener, so picking a country leaves state
        // and the fields below it unchanged.
        mBinding.autoCompleteCountryField.setOnTouchListener(onAutoCompleteCountryTouch);
        mBinding.autoCompleteStateField.setOnTouchListener(onAutoCompleteStateTouch);
        mBinding.autoCompleteCityField.setOnTouchListener(onAutoCompleteCityTouch);
        mBinding.autoCompletePincodeField.setOnTouchListener(onAutoCompletePincodeTouch);
        mBinding.autoCompleteLocalityField.setOnTouchListener(onAutoCompleteLocalityTouch);

        mBinding.autoCompleteStateField.setOnItemClickListener(mOnStateClick);
        mBinding.autoCompleteCityField.setOnItemClickListener(mOnCityClick);
        mBinding.autoCompletePincodeField.setOnItemClickListener(mOnPincodeClick);
        mBinding.updateButton.setOnClickListener(onUpdateButtonCLick);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the listener on pause pairs with setting it in onResume. This fragment's
        // callbacks, which use the view and the fragment manager, are therefore registered only
        // while it is resumed.
        mAddressViewModel.setUserAddressProfileViewModelEventListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings are reloaded on every resume, so a language changed elsewhere applies to the
        // next country, state, city, pincode or locality lookup.
        mSettings.load();
        mLanguage = mSettings.getLanguage();
        mAddressViewModel.setUserAddressProfileViewModelEventListener(mViewModelEventListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the current form text into the view model when state is saved, so a later
        // updateView call reads what the user typed.
        updateViewModel();
    }

    /**
     * Fills every form field from the view model and overwrites the current text. The nine getters
     * match the nine setters in updateViewModel one to one.
     */
    private void updateView() {
        mBinding.editTextNameField.getEditText().setText(mAddressViewModel.getShortName());
        mBinding.editTextAddressLine1Field.getEditText().setText(mAddressViewModel.getAddressLine1());
        mBinding.editTextAddressLine2Field.getEditText().setText(mAddressViewModel.getAddressLine2());
        mBinding.editTextAddressLine3Field.getEditText().setText(mAddressViewModel.getAddressLine3());
        mBinding.textInputLayoutCountry.getEditText().setText(mAddressViewModel.getCountry());
        mBinding.textInputLayoutState.getEditText().setText(mAddressViewModel.getState());
        mBinding.textInputLayoutCity.getEditText().setText(mAddressViewModel.getCity());
        mBinding.textInputLayoutPincode.getEditText().setText(mAddressViewModel.getPinCode());
        mBinding.textInputLayoutLocality.getEditText().setText(mAddressViewModel.getLocality());
        if (true == mAddress.isInsertMode()) {
            mBinding.updateButton.setText(getString(R.string.add_button_string));
        } else {
            mBinding.updateButton.setText(getString(R.string.update_button_string));
        }
    }

    /**
     * The reverse of updateView: the four text fields are read through their TextInputLayouts, and
     * the five location fields straight from the autocomplete views.
     */
    void updateViewModel() {
        mAddressViewModel.setShortName(mBinding.editTextNameField.getEditText().getText().toString());
        mAddressViewModel.setAddressLine1(mBinding.editTextAddressLine1Field.getEditText().getText().toString());
        mAddressViewModel.setAddressLine2(mBinding.editTextAddressLine2Field.getEditText().getText().toString());
        mAddressViewModel.setAddressLine3(mBinding.editTextAddressLine3Field.getEditText().getText().toString());
        mAddressViewModel.setCountry(mBinding.autoCompleteCountryField.getText().toString());
        mAddressViewModel.setStateName(mBinding.autoCompleteStateField.getText().toString());
        mAddressViewModel.setCity(mBinding.autoCompleteCityField.getText().toString());
        mAddressViewModel.setPinCode(mBinding.autoCompletePincodeField.getText().toString());
        mAddressViewModel.setLocality(mBinding.autoCompleteLocalityField.getText().toString());
    }

    /**
     * Each list callback builds a new adapter over the view model's current list for that level,
     * replacing the field's earlier choices. No callback here reads errorInfo.
     */
    UserAddressProfileViewModel.UserAddressProfileViewModelEventListener mViewModelEventListener =
            new UserAddressProfileViewModel.UserAddressProfileViewModelEventListener() {
                @Override
                public void onListFetched(ErrorInfo errorInfo) {
                }

                @Override
                public void onUpdate(ErrorInfo errorInfo) {
                    // Update and add both show their message and go back to the previous screen.
                    // Delete only shows its message and stays on this screen.
                    Util.showSnackBar(getActivity(), getView(), getString(R.string.update_address_message));
                    Util.navigateBack(getFragmentManager());
                }


                @Override
                public void onAdd(ErrorInfo errorInfo) {
                    Util.showSnackBar(getActivity(), getView(), getString(R.string.add_address_message));
                    Util.navigateBack(getFragmentManager());
                }

                @Override
                public void onDelete(ErrorInfo errorInfo) {
                    Util.showSnackBar(getActivity(), getView(), getString(R.string.delete_address_message));
                }

                @Override
                public void onCountryListFetched(ErrorInfo errorInfo) {
                    ArrayAdapter arrayAdapter = new ArrayAdapter<>(getActivity(),
                            R.layout.user_type_spinner_item, mAddressViewModel.getCountryList());
                    mBinding.autoCompleteCountryField.setAdapter(arrayAdapter);
                }

                @Override
                public void onStateListFetched(ErrorInfo errorInfo) {
                    ArrayAdapter arrayAdapter = new ArrayAdapter<>(getActivity(),
                            R.layout.user_type_spinner_item, mAddressViewModel.getStateList());
                    mBinding.autoCompleteStateField.setAdapter(arrayAdapter);
                }

                @Override
                public void onCityListFetched(ErrorInfo errorInfo) {
                    ArrayAdapter arrayAdapter = new ArrayAdapter<>(getActivity(),
                            R.layout.user_type_spinner_item, mAddressViewModel.getCityList());
                    mBinding.autoCompleteCityField.setAdapter(arrayAdapter);
                }

                @Override
                public void onPincodeListFetched(ErrorInfo errorInfo) {
                    ArrayAdapter arrayAdapter = new ArrayAdapter<>(getActivity(),
                            R.layout.user_type_spinner_item, mAddressViewModel.getPincodeList());
                    mBinding.autoCompletePincodeField.setAdapter(arrayAdapter);
                }

                @Override
                public void onLocalityListFetched(ErrorInfo errorInfo) {
                    ArrayAdapter arrayAdapter = new ArrayAdapter<>(getActivity(),
                            R.layout.user_type_spinner_item, mAddressViewModel.getLocalityList());
                    mBinding.autoCompleteLocalityField.setAdapter(arrayAdapter);
                }

                @Override
                public void onBusyStateChange(boolean busy) {
                    showBusyIndicator(busy);
                }

                @Override
                public void onError(RestClientException exception) {
                    showError(exception);
                }
            };

    /**
     * Checks six fields: name, first address line, country, state, city and pincode. Lines two and
     * three and locality may be left empty. An empty field gets the required-field error, and a
     * filled one has its error set to empty text, replacing any message left from an earlier
     * failed attempt.
     */
    boolean validate() {
        boolean valid = true;
        TextInputLayout editTextArray[] = {mBinding.editTextNameField, mBinding.editTextAddressLine1Field,
                mBinding.textInputLayoutCountry, mBinding.textInputLayoutState,
                mBinding.textInputLayoutCity, mBinding.textInputLayoutPincode};

        for (int editTextCount = 0; editTextCount < editTextArray.length; editTextCount++) {
            TextInputLayout text = editTextArray[editTextCount];

            if (0 == text.getEditText().getText().length()) {
                text.setError(getString(R.string.error_required_field));
                valid = false;
            } else {
                text.setError("");
            }
        }

        return valid;
    }

    /**
     * Clears city, pincode and locality when the picked state differs from the state stored in the
     * view model, ignoring case. Example: with Goa stored, picking Kerala empties the three
     * fields, while picking GOA keeps their text.
     */
    AdapterView.OnItemClickListener mOnStateClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (false == (mBinding.autoCompleteStateField.getText().toString().equalsIgnoreCase(mAddressViewModel.getState()))) {
                mBinding.autoCompleteCityField.setText("");
                mBinding.autoCompletePincodeField.setText("");
                mBinding.autoCompleteLocalityField.setText("");
            }
        }
    };

    AdapterView.OnItemClickListener mOnCityClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Applies the same rule one level down: a city different from the stored one empties
            // pincode and locality.
            if (false == (mBinding.autoCompleteCityField.getText().toString().equalsIgnoreCase(mAddressViewModel.getCity()))) {
                mBinding.autoCompletePincodeField.setText("");
                mBinding.autoCompleteLocalityField.setText("");
            }
        }
    };

    AdapterView.OnItemClickListener mOnPincodeClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A different pincode empties only the locality field.
            if (false == (mBinding.autoCompletePincodeField.getText().toString().equalsIgnoreCase(mAddressViewModel.getPinCode()))) {
                mBinding.autoCompleteLocalityField.setText("");
            }
        }
    };

    /**
     * Nothing is sent unless every required field is filled. The form is copied into the view
     * model before executeUpdate, so the request uses the text currently on screen.
     */
    View.OnClickListener onUpdateButtonCLick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (false == validate()) {
                return;
            }
            updateViewModel();
            mAddressViewModel.executeUpdate();
        }
    };

    View.OnTouchListener onAutoCompleteCountryTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Fetches on ACTION_DOWN only, so one tap sends one request instead of one per move or
            // up event. Returning false lets the view still handle the touch normally, for example
            // by taking focus.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mAddressViewModel.executeGetCountries(mLanguage);
            }
            return false;
        }
    };

    View.OnTouchListener onAutoCompleteStateTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // States are requested for whatever text is in the country field, even if that
                // text is empty or was typed by hand.
                mAddressViewModel.executeGetStates(mLanguage, mBinding.autoCompleteCountryField.getText().toString());
            }
            return false;
        }
    };

    View.OnTouchListener onAutoCompleteCityTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Cities are filtered by both the country text and the state text.
                mAddressViewModel.executeGetCities(mLanguage, mBinding.autoCompleteCountryField.getText().toString(),
                        mBinding.autoCompleteStateField.getText().toString());
            }
            return false;
        }
    };

    View.OnTouchListener onAutoCompletePincodeTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Pincodes are filtered by the country, state and city text.
                mAddressViewModel.executeGetPincodes(mLanguage, mBinding.autoCompleteCountryField.getText().toString(),
                        mBinding.autoCompleteStateField.getText().toString(), mBinding.autoCompleteCityField.getText().toString());
            }
            return false;
        }
    };

    View.OnTouchListener onAutoCompleteLocalityTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Localities are filtered by the country and pincode text only; the state and city
                // text is not sent.
                mAddressViewModel.executeGetLocalities(mLanguage, mBinding.autoCompleteCountryField.getText().toString(),
                        mBinding.autoCompletePincodeField.getText().toString());
            }
            return false;
        }
    };
}
