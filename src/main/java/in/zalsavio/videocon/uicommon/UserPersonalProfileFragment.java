/*
 * Shows and edits a user's personal profile: name, email, spoken languages, gender, date of birth
 * and picture. It binds the layout to an injected view model and routes each user action back into
 * it. onCreateView injects the dependencies, restores a picked bitmap and calls updateView to fill
 * the image, spinners and tap handlers. The dialogs write into the view model or mProfileImage.
 * Update validates, copies the fields in through updateViewModel and calls execute. The view model
 * reports back through viewModelEventListener, which is attached only between onResume and
 * onPause.
 */
package in.zalsavio.videocon.uicommon;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentUserPersonalProfileBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Gender;
import in.zalsavio.videocon.restclient.model.GenderCollection;
import in.zalsavio.videocon.restclient.model.LanguageCollection;
import in.zalsavio.videocon.restclient.viewmodel.UserPersonalProfileViewModel;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

public class UserPersonalProfileFragment extends BaseFragment {
    public static final String TAG_NAME = UserPersonalProfileFragment.class.getSimpleName();
    /**
     * Key for saving and restoring a picked but unsaved bitmap in the instance-state bundle, so it
     * survives recreation.
     */
    private static final String BUNDLE_KEY_PROFILE_PICTURE = "profilePicture";
    @Inject
    UserPersonalProfileViewModel mUserProfileViewModel;
    @Inject
    Settings mSettings;
    @Inject
    GenderCollection mGender;
    @Inject
    LanguageCollection mLanguageCollection;
    /**
     * Set by the caller before the fragment is shown. A nonzero value is passed to the view model
     * in onCreateView, while 0 leaves the view model's own value. Value 2 shows the Skip button
     * and sends the user to appointments after skip or a successful update.
     */
    public int mInvokeFrom;
    private FragmentUserPersonalProfileBinding mBinding;
    private ArrayAdapter<Gender> adapterGender;
    /**
     * Bitmap picked in the picture dialog, or null when the user removed the picture; it is turned
     * into a file only when the view model reports the picture as changed.
     */
    private Bitmap mProfileImage;

    /**
     * Skip leaves without saving: invoked-from 2 replaces the screen with appointments, and any
     * other value pops the back stack.
     */
    View.OnClickListener onSkipClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Util.hideKeyboard(getActivity());
            if (mUserProfileViewModel.getInvokeFrom() == 2) {
                navigateMyAppointments();
            } else {
                Util.navigateBack(getFragmentManager());
            }
        }
    };
    /**
     * Attached in onResume and detached in onPause, so view-model results reach the UI only while
     * the fragment is resumed.
     */
    UserPersonalProfileViewModel.UserPersonalProfileViewModelEventListener viewModelEventListener =
            new UserPersonalProfileViewModel.UserPersonalProfileViewModelEventListener() {
                @Override
                public void onBusyStateChange(boolean isBusy) {
                    showBusyIndicator(isBusy);
                }

                @Override
                public void onError(RestClientException exception) {
                    showError(exception);
                }

                @Override
                public void onComplete(ErrorInfo errorInfo) {
                    // After an update, reloads the image from the view model's URL. The
                    // current-time signature gives each load a new cache key, so a picture
                    // replaced under the same URL is fetched again rather than served from cache.
                    if (mUserProfileViewModel != null && mUserProfileViewModel.getProfileImage() != null && mUserProfileViewModel.getProfileImage().length() != 0) {
                        //update image view
                        if(getActivity()!=null)
                            Glide.with(getActivity()).load(mUserProfileViewModel.getProfileImage()).apply(new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()))).into(mBinding.imageViewUserProfileImage);
                    } else {
                        mBinding.imageViewUserProfileImage.setImageResource(R.drawable.ic_user_profile);
                    }


                    // The snackbar and the Glide load are skipped when the fragment has no
                    // activity at callback time.
                    if(getActivity()!=null)
                        Util.showSnackBar(getActivity(), getView(), getString(R.string.profile_updated_message));
                    if (mUserProfileViewModel.getInvokeFrom() == 2) {
                        navigateMyAppointments();
                    }
                }

                @Override
                public void onValuesListFetched(ErrorInfo errorInfo) {
                    // Once the values list arrives, the language field is refilled with the view
                    // model's language text.
                    Util.textInputLayoutSetText(mBinding.editTextLanguageField, mUserProfileViewModel.getLanguage());
                }
            };
    // profile picture click listener
    View.OnClickListener onProfilePictureClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Snapshots the current image view as a preview for the dialog: the drawing cache is
            // enabled, the view is measured with unspecified bounds, and the cache is built and
            // passed through createBitmap before being turned off again.
            ProfilePictureDialog dialog = new ProfilePictureDialog();
            dialog.setProfilePictureSelectionListener(profilePictureSelectionListener);
            mBinding.imageViewUserProfileImage.setDrawingCacheEnabled(true);
            mBinding.imageViewUserProfileImage.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mBinding.imageViewUserProfileImage.buildDrawingCache(true);
            dialog.setImage(Bitmap.createBitmap(mBinding.imageViewUserProfileImage.getDrawingCache()));
            mBinding.imageViewUserProfileImage.setDrawingCacheEnabled(false);
            dialog.show(getFragmentManager(), ProfilePictureDialog.TAG);
        }
    };
    // dates
    DatePickerFragment.DatePickListener mDatePickListener = new DatePickerFragment.DatePickListener() {
        @Override
        public void onDatePick(Date date) {
            // The field shows the date in the default locale's default date style, while the view
            // model keeps the Date itself.
            DateFormat dateFormat = SimpleDateFormat.getDateInstance();
            String dobValue = dateFormat.format(date);
            Util.textInputLayoutSetText(mBinding.spinnerDobField, dobValue);
            mUserProfileViewModel.setDateOfBirth(date);
        }
    };
    //on date of birth click lister
    View.OnClickListener onDobClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DatePickerFragment fragment = new DatePickerFragment();
            fragment.setDate(mUserProfileViewModel.getDateOfBirthAsDate());
            fragment.setDatePickListener(mDatePickListener);
            // Dates after today cannot be picked.
            fragment.setFutureDateEnabled(true);
            fragment.show(getFragmentManager(), "datePicker");
        }
    };
    //language dialog
    SpokenLanguageDialog.LanguageDialogListener mLanguageSelectionListener = new SpokenLanguageDialog.LanguageDialogListener() {

        @Override
        public void onSelectClicked(int selectedId) {
            // selectedId is not used. The text shown comes from the view model's
            // updateLanguage().
            Util.textInputLayoutSetText(mBinding.editTextLanguageField, mUserProfileViewModel.updateLanguage());
        }

        @Override
        public void onCancelClicked() {
            // Cancel leaves the field text unchanged and only calls markSelectedLanguages on the
            // view model.
            mUserProfileViewModel.markSelectedLanguages();
        }
    };
    View.OnClickListener onLanguageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The dialog needs a non-empty language list; until getValuesList (started in
            // onResume) has filled it, a tap does nothing.
            if (mUserProfileViewModel == null || mUserProfileViewModel.getLanguages() == null || mUserProfileViewModel.getLanguages().size() == 0)
                return;

            SpokenLanguageDialog spokenLanguageDialog = new SpokenLanguageDialog();
            // The dialog is set up through its fields, so they are assigned before show.
            spokenLanguageDialog.mLanguages = mUserProfileViewModel.getLanguages();
            spokenLanguageDialog.mDialogListener = mLanguageSelectionListener;
            spokenLanguageDialog.mSelectionMode = 2;
            spokenLanguageDialog.show(getFragmentManager(), "");
        }
    };
    View.OnClickListener onUpdateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Runs only when validate passes; field text and the picture file are copied into the
            // view model before execute, so the request carries the current edits.
            if (validate()) {
                if (mUserProfileViewModel != null) {
                    Util.hideKeyboard(getActivity());
                    updateViewModel();
                    mUserProfileViewModel.execute();
                }
            }
        }
    };
    // profile picture selection listener
    ProfilePictureDialog.ProfilePictureSelectionListener profilePictureSelectionListener = new ProfilePictureDialog.ProfilePictureSelectionListener() {
        @Override
        public void onPictureSelect(Bitmap profilePicture) {
            if (mUserProfileViewModel == null)
                return;
            // Any choice, including removal (null), marks the picture as changed, so
            // updateViewModel will build a file from mProfileImage.
            mUserProfileViewModel.setProfilePictureChanged(true);
            if (profilePicture == null) {
                //display placeholder
                mProfileImage = null;
                mBinding.imageViewUserProfileImage.setImageResource(R.drawable.ic_user);
            } else {
                mProfileImage = profilePicture;
                mBinding.imageViewUserProfileImage.setImageBitmap(mProfileImage);
            }
        }

        @Override
        public void onDismiss() {

        }
    };
    AdapterView.OnItemSelectedListener onSpinnerSelect = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(final AdapterView<?> parent, View view, int position, long id) {
            // Stores the chosen gender's id in the view model; notifyDataSetChanged redraws the
            // dropdown so getDropDownView highlights the new id.
            final Gender gender = (Gender) mBinding.spinnerGenderField.getSelectedItem();
            mUserProfileViewModel.setGenderId(gender.getId());
            mBinding.spinnerGenderField.setSelection(position);
            adapterGender.notifyDataSetChanged();

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // to show menu items
        setHasOptionsMenu(true);
        // Injection must happen before any injected field is used below.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_user_personal_profile, container, false);
        mBinding = DataBindingUtil.bind(view);
        mBinding.setUserPersonalProfileViewModel(mUserProfileViewModel);
        getActivity().setTitle(getString(R.string.actionbar_my_profile));
        if (savedInstanceState != null) {
            // Only the bitmap is restored here; whether it counts as changed is read from the view
            // model in updateView.
            mProfileImage = savedInstanceState.getParcelable(BUNDLE_KEY_PROFILE_PICTURE);
        }
        // tell the view model where the screen was opened from
        if (mInvokeFrom != 0) {
            mUserProfileViewModel.setInvokeFrom(mInvokeFrom);
        }
        updateView();
        mBinding.spinnerGenderField.setOnItemSelectedListener(onSpinnerSelect);
        // add the click listener for image
        mBinding.imageViewUserProfileImage.setOnClickListener(onProfilePictureClick);
        mBinding.updateButton.setOnClickListener(onUpdateClick);
        mBinding.skipButton.setOnClickListener(onSkipClick);
        return view;
    }

    /**
     * Picks the image source: a bitmap changed this session wins, then the server URL loaded with
     * the disk cache off, then a placeholder. It then builds the gender adapter, wires the
     * language and date taps, fills gender and date, and hides Skip unless invoked-from is 2.
     */
    void updateView() {
        // fill the views on basis whether profile picture is changed
        if (mUserProfileViewModel.isProfilePictureChanged()) {
            // user has changed the picture during his session
            if (mProfileImage != null) {
                mBinding.imageViewUserProfileImage.setImageBitmap(mProfileImage);
            } else {
                //show no photo placeholder
                mBinding.imageViewUserProfileImage.setImageResource(R.drawable.ic_user_profile);
            }
        } else {
            // image comes from the profile detail response
            if (mUserProfileViewModel.getProfileImage() != null && mUserProfileViewModel.getProfileImage().length() > 0) {
                Glide.with((getActivity())).load(mUserProfileViewModel.getProfileImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(mBinding.imageViewUserProfileImage);
            } else {
                //there is no image populate the placeholder
                mBinding.imageViewUserProfileImage.setImageResource(R.drawable.ic_user);
            }
        }

        adapterGender = new ArrayAdapter<Gender>(getActivity(),
                R.layout.user_type_spinner_item, mGender.getGenders()) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Highlights the row whose id equals the view model's gender id. Other rows pass a
                // null convertView, so a recycled highlighted view is never reused with its
                // background color.
                Gender gender = adapterGender.getItem(position);
                View view;
                if (gender != null && mUserProfileViewModel.getGenderId() == gender.getId()) {
                    view = super.getDropDownView(position, convertView, parent);
                    view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTab));
                } else {
                    view = super.getDropDownView(position, null, parent);
                }

                return view;
            }
        };
        mBinding.spinnerGenderField.setAdapter(adapterGender);
        // setting click listener for input controls
        Util.textInputLayoutSetOnClickListener(mBinding.editTextLanguageField, onLanguageClick);
        Util.textInputLayoutSetOnClickListener(mBinding.spinnerDobField, onDobClick);
        setDefaultGenderAndDob();
        //set language spinner
        if (mLanguageCollection != null) {
            ArrayAdapter adapterSpokenLanguages = new ArrayAdapter<>(getActivity(), R.layout.support_simple_spinner_dropdown_item, mLanguageCollection.getLanguages());
            mBinding.languageSpinner.setAdapter(adapterSpokenLanguages);
        }
        if (mUserProfileViewModel.getInvokeFrom() != 2) {
            mBinding.skipButton.setVisibility(View.GONE);
        }
    }

    /**
     * Selects the spinner entry whose id matches the view model's gender id by counting its index.
     * For example, ids [1, 2, 3] with gender id 2 select index 1. With no match, the spinner keeps
     * its default selection. A null or empty date shows the not-specified text.
     */
    void setDefaultGenderAndDob() {

        int genderId = mUserProfileViewModel.getGenderId();
        int index = 0;
        for (Gender gender : mGender.getGenders()) {
            if (gender.getId() == genderId) {
                mBinding.spinnerGenderField.setSelection(index);
                break;
            }
            index++;
        }
        mBinding.spinnerGenderField.getSelectedItem();
        String dob = mUserProfileViewModel.getDateOfBirth();
        if (dob == null || dob.length() == 0) {
            Util.textInputLayoutSetText(mBinding.spinnerDobField, getString(R.string.not_specified));
        } else {
            Util.textInputLayoutSetText(mBinding.spinnerDobField, dob);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Also copies the field text into the view model so edits outlive recreation; this may
        // write the image file too.
        outState.putParcelable(BUNDLE_KEY_PROFILE_PICTURE, mProfileImage);
        updateViewModel();
    }

    /**
     * Copies the name, language and email text into the view model. The image file is built only
     * when the picture changed. An IOException is shown as an error and the email is still copied
     * afterwards.
     */
    void updateViewModel() {
        if (mUserProfileViewModel == null)
            return;

        mUserProfileViewModel.setName(Util.textInputLayoutGetText(mBinding.editTextNameField));
        mUserProfileViewModel.setLanguage(Util.textInputLayoutGetText(mBinding.editTextLanguageField));
        // save the image file if the picture has been changed
        try {
            if (mUserProfileViewModel.isProfilePictureChanged()) {
                mUserProfileViewModel.setImageFile(Util.buildImageFile(mProfileImage, getContext()));
            }
        } catch (IOException e) {
            Util.showError(this.getActivity(), R.string.error_title, e.getLocalizedMessage());
        }

        mUserProfileViewModel.setEmail(Util.textInputLayoutGetText(mBinding.editTextAccountEmailField));
    }

    /**
     * Only the name can fail. Errors on the name, email, date and gender label are cleared first.
     * Then a blank or whitespace-only name, such as "  " (trimmed length 0), sets the
     * required-field error and returns false.
     */
    boolean validate() {
        boolean validationSuccess = true;
        TextInputLayout fields[] = {mBinding.editTextNameField,
                mBinding.editTextAccountEmailField
        };

        for (TextInputLayout f : fields) {
            Util.textInputLayoutGetText(f).trim().length();
            f.setError("");
        }
        if (Util.textInputLayoutGetText(mBinding.editTextNameField).trim().length() == 0) {
            mBinding.editTextNameField.setError(getString(R.string.error_required_field));
            validationSuccess = false;
        }
        Util.textInputLayoutGetText(mBinding.spinnerDobField).equals(getString(R.string.not_specified));
        mBinding.spinnerDobField.setError("");

        ((Gender) mBinding.spinnerGenderField.getSelectedItem()).getId();
        mBinding.spinnerErrorLabel.setText("");
        return validationSuccess;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Detaching stops view-model callbacks from touching the views while paused; any
            // exception here or in onResume is only logged.
            mUserProfileViewModel.setUserPersonalProfileViewModelEventListener(null);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Settings are reloaded first so the values list is requested for the current language
            // setting; the fetch runs only while the language list is still empty.
            mSettings.load();
            mUserProfileViewModel.setUserPersonalProfileViewModelEventListener(viewModelEventListener);
            if (mUserProfileViewModel.getLanguages().size() == 0) {
                mUserProfileViewModel.getValuesList(mSettings.getLanguage());
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu leaves this screen with no option items.
        menu.clear();
    }

    void navigateMyAppointments() {
        UserMyAppointmentsFragment fragment = new UserMyAppointmentsFragment();
        // The flag is set on the new fragment before the transaction replaces this screen in
        // R.id.container.
        fragment.mInvokeOnSignIn = true;
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

}
