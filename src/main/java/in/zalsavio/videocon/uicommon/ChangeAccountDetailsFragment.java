/*
 * Lets the user edit mobile number, email, ration card number, PIN, user type and language, and
 * submits them through an injected ChangeAccountDetailsViewModel. onCreateView injects
 * dependencies, binds the layout, fills both spinners and sets up field mappers and input filters;
 * onResume attaches the event listener and validator callback, and onPause detaches them. A button
 * press copies the form into the view model, validates it, and executes only when canExecute
 * allows. The listener's result either opens OTP verification, or saves settings and then signs
 * out or goes back, depending on whether the user type changed.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentChangeAccountDetailsBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Language;
import in.zalsavio.videocon.restclient.model.LanguageCollection;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.UserType;
import in.zalsavio.videocon.restclient.model.UserTypeCollection;
import in.zalsavio.videocon.restclient.viewmodel.ChangeAccountDetailsViewModel;

import javax.inject.Inject;

public class ChangeAccountDetailsFragment extends BaseFragment {
    public static final String TAG_NAME = "ChangeAccountDetailsFragment";

    /**
     * Filled in onCreateView; holds the form values between submission and result, and the OTP
     * hand-off reads email, mobile number and PIN back from it.
     */
    @Inject
    ChangeAccountDetailsViewModel mChangeDetailsViewModel;
    @Inject
    Settings mSettings;
    @Inject
    LanguageCollection mLanguageCollection;
    @Inject
    UserTypeCollection mUserTypeCollection;

    @Inject
    SessionData mSessionData;

    /**
     * Created in onCreateView and null before then, which is why updateViewModel checks it.
     */
    private FragmentChangeAccountDetailsBinding mBinding;

    /**
     * When positive at view creation it forces the view model to require a PIN; zero or less
     * leaves the view model's own setting untouched.
     */
    int mPinRequired;

    /**
     * Attached in onResume and removed in onPause, so view model results only reach this fragment
     * while it is resumed.
     */
    ChangeAccountDetailsViewModel.AccountDetailsViewModelEventListener mViewModelEventListener =
            new ChangeAccountDetailsViewModel.AccountDetailsViewModelEventListener() {
                @Override
                public void onChangeAccountDetails(ErrorInfo errorInfo) {
                    Activity activity = getActivity();

                    // A result can arrive after the fragment has left its activity; getString and
                    // the fragment manager calls below would throw on a detached fragment.
                    if (activity == null || activity.isFinishing() || !isAdded())
                        return;

                    // 10008: the change has to be confirmed with an OTP
                    if (errorInfo.getErrorCode() == 10008) {
                        // Every code other than 10008 takes the success branch below. The OTP
                        // screen receives the email, mobile number and PIN held by the view model;
                        // mode 2 is passed as is.
                        OtpVerificationFragment otpVerificationFragment = new OtpVerificationFragment();
                        otpVerificationFragment.setMode(2);
                        otpVerificationFragment.setEmail(mChangeDetailsViewModel.getEmail());
                        otpVerificationFragment.setMobileNumber(mChangeDetailsViewModel.getMobileNumber());
                        otpVerificationFragment.setPin(mChangeDetailsViewModel.getPin());

                        // Added to the back stack so pressing back from the OTP screen returns to
                        // this form.
                        getFragmentManager().beginTransaction()
                                .replace(R.id.container, otpVerificationFragment, OtpVerificationFragment.TAG_NAME)
                                .addToBackStack(OtpVerificationFragment.TAG_NAME)
                                .commit();

                    } else {
                        // Stores the new mobile number as the login id and the chosen language
                        // before leaving the screen.
                        saveSettings();

                        // Show a success message
                        Util.showSnackBar(activity, getView(), getString(R.string.change_account_details_message));


                        // Sign out when the user type has changed, otherwise go back.
                        if (mChangeDetailsViewModel.hasUserTypeChanged()) {
                            // A changed user type ends the session through the host activity; if
                            // the host is not a BaseMainActivity nothing further happens and the
                            // screen stays open.
                            if (activity instanceof BaseMainActivity) {
                                ((BaseMainActivity) activity).signOut();
                            }
                        } else {
                            Util.navigateBack(getFragmentManager());
                        }
                    }
                }

                @Override
                public void onBusyStateChange(boolean isBusy) {
                    showBusyIndicator(isBusy);
                }

                @Override
                public void onError(RestClientException ex) {
                    showError(ex);
                }
            };

    View.OnClickListener onChangeButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            submitRequest();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Has to run before any injected field is touched; the injector fills all five @Inject
        // fields.
        DaggerHelper.getAppProviderComponent().inject(this);

        View layout = inflater.inflate(R.layout.fragment_change_account_details, container, false);

        mBinding = DataBindingUtil.bind(layout);
        mBinding.setChangeAccountDetailsViewModel(mChangeDetailsViewModel);


        if (mSettings != null) {
            // Loaded here so submitRequest passes the stored language to execute.
            mSettings.load();
        }

        // set title in action bar
        Activity activity = getActivity();
        if (activity != null)
            activity.setTitle(getString(R.string.actionbar_title_change_account_details));

        // Needed for onCreateOptionsMenu to be called, which then clears the menu.
        setHasOptionsMenu(true);

        mBinding.changeDetailsButton.setOnClickListener(onChangeButtonClick);


        // Fill the language spinner
        if (mLanguageCollection != null) {
            // ArrayAdapter shows each Language through its toString in the dropdown.
            ArrayAdapter languageListAdapter = new ArrayAdapter<Language>(getActivity(),
                    R.layout.support_simple_spinner_dropdown_item, mLanguageCollection.getLanguages());
            mBinding.languageSpinner.setAdapter(languageListAdapter);
        }

        // Fill the user type spinner
        if (mUserTypeCollection != null) {
            ArrayAdapter userTypeListAdapter = new ArrayAdapter<UserType>(getActivity(),
                    R.layout.user_type_spinner_item, mUserTypeCollection.getUserTypes());
            mBinding.userTypeSpinner.setAdapter(userTypeListAdapter);
        }

        // Select default user type
        if (mChangeDetailsViewModel.getUser() != null) {
            // getUserTypeId turns the user's type id into a list position: if the collection holds
            // ids 4, 7 and 9 and the user has 7, position 1 is selected.
            mBinding.userTypeSpinner.setSelection(getUserTypeId(mChangeDetailsViewModel.getUserTypeId()));
        }

        // Links the email, mobile number and PIN layouts to their field keys and error messages.
        buildFieldViewMapper();
        defineInputFilters(mChangeDetailsViewModel);

        // Must come before the isPinRequired check below so a positive mPinRequired takes effect
        // on this view.
        if (mPinRequired > 0) {
            mChangeDetailsViewModel.setPinRequired(true);
        }

        if (mChangeDetailsViewModel.isPinRequired()) {
            // A required PIN that the session has not defined yet shows a prompt on the PIN field;
            // otherwise that field's error is set to an empty string.
            if (!mSessionData.isPinDefined()) {
                mBinding.editTextPinField.setError(getString(R.string.set_pin_message));
            } else {
                mBinding.editTextPinField.setError("");
            }
        }

        return layout;
    }

    @Override
    public void onPause() {
        try {
            // Both callbacks are cleared before super.onPause; any exception is only logged, never
            // rethrown.
            mChangeDetailsViewModel.setChangeDetailsViewModelEventListener(null);
            mChangeDetailsViewModel.setValidatorCallback(null);
            super.onPause();
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onPause", ex);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // A new validator callback is created on each resume, after super.onResume has run.
            mChangeDetailsViewModel.setChangeDetailsViewModelEventListener(mViewModelEventListener);
            mChangeDetailsViewModel.setValidatorCallback(createValidatorCallback());
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onResume", ex);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the entered values into the view model and validates them whenever state is
        // saved.
        updateViewModel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The action bar home arrow behaves like the back button.
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item, including ones added by the activity, so this screen shows no option
        // items.
        menu.clear();
    }

    /**
     * Does nothing without a view model or settings. updateViewModel validates first so canExecute
     * sees the current input; settings are saved right after execute is called and again on
     * success in the listener.
     */
    private void submitRequest() {
        if (mChangeDetailsViewModel != null && mSettings != null) {
            // Move all entered data to the view model
            updateViewModel();

            if (mChangeDetailsViewModel.canExecute()) {

                mChangeDetailsViewModel.execute(mSettings.getLanguage());

                saveSettings();
            }
        }
    }

    // Move all entered data to the view model
    private void updateViewModel() {
        // Skips everything before onCreateView has bound the layout.
        if (mBinding != null && mChangeDetailsViewModel != null) {

            UserType selectedUserType = null;
            Language language = null;

            if (mBinding.userTypeSpinner != null) {
                // getSelectedItem gives null for an empty spinner.
                selectedUserType = (UserType) mBinding.userTypeSpinner.getSelectedItem();
            }
            if (mBinding.languageSpinner != null) {
                language = (Language) mBinding.languageSpinner.getSelectedItem();
            }
            mChangeDetailsViewModel.setMobileNumber(Util.textInputLayoutGetText(mBinding.editTextMobileNumberField));
            mChangeDetailsViewModel.setEmail(Util.textInputLayoutGetText(mBinding.editTextEmailField));
            mChangeDetailsViewModel.setRationCardNumber(Util.textInputLayoutGetText(mBinding.editTextRashionCardNumberField));

            // update PIN only if needed
            if (mBinding.editTextPinField.getVisibility() == View.VISIBLE)
                mChangeDetailsViewModel.setPin(Util.textInputLayoutGetText(mBinding.editTextPinField));

            // Only non-null selections overwrite the ids, so an empty spinner leaves the view
            // model's user type and language as they were.
            if (selectedUserType != null) {
                mChangeDetailsViewModel.setUserTypeId(selectedUserType.getId());
            }
            if (language != null) {
                mChangeDetailsViewModel.setLanguageId(language.getId());
            }

            // Runs after every setter so validation sees the full input; errors go out through the
            // validator callback attached in onResume.
            mChangeDetailsViewModel.validate();
        }
    }

    private void buildFieldViewMapper() {
        // Each field has one message and passes null for its error codes.
        int[] emailErrorMessages =
                {
                        R.string.email_error_message
                };

        int[] mobileNumberErrorMessages =
                {
                        R.string.mobile_number_error_message
                };

        int[] pinErrorMessages =
                {
                        R.string.set_pin_message
                };

        // Ties each input layout to a field key string together with its messages.
        mFieldViewMappers =
                new FieldViewMapper[]
                        {
                                new FieldViewMapper(mBinding.editTextEmailField, "field.changeEmail",
                                        null, emailErrorMessages),
                                new FieldViewMapper(mBinding.editTextMobileNumberField, "field.mobileNumber",
                                        null, mobileNumberErrorMessages),
                                new FieldViewMapper(mBinding.editTextPinField, "field.pin",
                                        null, pinErrorMessages)
                        };
    }

    /**
     * Silently skipped when settings were not injected; only the login id and language are changed
     * before save.
     */
    private void saveSettings() {
        if (mSettings == null)
            return;

        mSettings.setLoginId(mChangeDetailsViewModel.getMobileNumber());
        mSettings.setLanguage(mChangeDetailsViewModel.getLanguageId());

        mSettings.save();
    }

    /**
     * Returns the list position, not the id, of the first user type whose id matches, or -1 when
     * the collection is missing or nothing matches.
     */
    int getUserTypeId(int id) {
        if (mUserTypeCollection == null)
            return -1;

        for (int i = 0; i < mUserTypeCollection.size(); i++) {
            if (mUserTypeCollection.getUserType(i).getId() == id)
                return i;
        }
        return -1;
    }
}
