/*
 * Edits a professional user's personal profile through a layout bound to an injected view model.
 * onCreateView injects dependencies, binds the layout, builds the year and gender spinner adapters
 * and wires click listeners. These listeners open date, filterable-list, service-editor, language
 * and picture dialogs, and each dialog's callback writes its choice back into the view model and
 * the matching text field. Between onResume and onPause the fragment listens to view-model events
 * and fetches the value lists if any is empty. The update button validates, copies the fields and
 * picture into the view model, then executes. The picked bitmap, its snapshot and the
 * image-failure flag are shared across these handlers.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentProfessionPersonalProfileBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Gender;
import in.zalsavio.videocon.restclient.model.GenderCollection;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPersonalProfileViewModel;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import javax.inject.Inject;

public class ProfessionPersonalProfileFragment extends BaseFragment {

    /**
     * Log tag used by onPause and onResume.
     */
    public static final String TAG_NAME = "ProfessionPersonalProfileFragment";
    /**
     * Bundle key under which onSaveInstanceState stores the locally picked bitmap and onCreateView
     * reads it back.
     */
    private static final String BUNDLE_KEY_PROFILE_PICTURE = "profilePicture";

    /**
     * Injected fields stay null until onCreateView runs the Dagger injection.
     */
    @Inject
    ProfessionPersonalProfileViewModel mProfileViewModel;
    @Inject
    Settings mSettings;
    private FragmentProfessionPersonalProfileBinding mBinding;
    /**
     * Read from inside its own getDropDownView override and refreshed by the gender selection
     * listener.
     */
    ArrayAdapter<Gender> mAdapterGender;
    private ArrayAdapter<String> mAdapterYear;
    /**
     * Attached to the view model in onResume and replaced with null in onPause.
     */
    ProfessionPersonalProfileViewModel.PersonalViewModelEventListener viewModelEventListener = new ProfessionPersonalProfileViewModel.PersonalViewModelEventListener() {
        @Override
        public void onComplete(ErrorInfo errorInfo) {
            FragmentActivity activity = getActivity();
            // Stops early once the fragment is detached, because getString and getView below need
            // an attached fragment.
            if (activity == null || !Util.isFragmentAttached(ProfessionPersonalProfileFragment.this)) {
                return;
            }
            // A null or empty image URL shows the placeholder drawable instead of calling Glide.
            if (mProfileViewModel.getProfileImage() == null || mProfileViewModel.getProfileImage().length() == 0) {
                mBinding.imageViewProfilePictureField.setImageResource(R.drawable.ic_user_profile);
            } else {
                // A signature of the current time gives each load a new cache key, so Glide
                // fetches the just-updated picture rather than a cached copy of the old one.
                Glide.with((Activity) activity)
                        .load(mProfileViewModel.getProfileImage())
                        .apply(new RequestOptions().signature(new ObjectKey(System.currentTimeMillis())))
                        .into(mBinding.imageViewProfilePictureField);
            }
            Util.showSnackBar(activity, getView(), getString(R.string.profile_updated_message));
            // Only a BaseMainActivity host is told about the update; other hosts get only the
            // snackbar.
            if (activity instanceof BaseMainActivity) {
                ((BaseMainActivity) activity).onProfileUpdate();
            }
        }

        @Override
        public void onValuesListFetched(ErrorInfo errorInfo) {
            // After the value lists arrive, only the membership, language and speciality fields
            // are refreshed.
            updateView();
        }

        @Override
        public void onBusyStateChange(boolean busy) {
            showBusyIndicator(busy);
        }

        @Override
        public void onError(RestClientException e) {
            showError(e);
        }

    };
    /**
     * Shows the picked date in the default date format and stores the Date itself in the view
     * model; the shown text is what validate checks against the not-specified string.
     */
    DatePickerFragment.DatePickListener mDatePickListener = new DatePickerFragment.DatePickListener() {
        @Override
        public void onDatePick(Date date) {
            DateFormat dateFormat = SimpleDateFormat.getDateInstance();
            Util.textInputLayoutSetText(mBinding.spinnerDobField, dateFormat.format(date));
            mProfileViewModel.setDateOfBirth(date);
        }
    };

    View.OnClickListener onDobClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentManager fm = getFragmentManager();
            if (fm == null) {
                return;
            }
            DatePickerFragment dialog = new DatePickerFragment();
            // Opens the picker on the currently stored date of birth.
            dialog.setDate(mProfileViewModel.getDateOfBirthAsDate());
            dialog.setDatePickListener(mDatePickListener);
            dialog.setFutureDateEnabled(true);
            dialog.show(fm, "datePicker");
        }
    };
    AdapterView.OnItemSelectedListener onGenderSpinnerSelect = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Re-selects the position and refreshes the adapter so getDropDownView repaints the
            // highlight on the new gender.
            mBinding.spinnerGenderField.setSelection(position);
            Gender gender = (Gender) mBinding.spinnerGenderField.getSelectedItem();
            // Assumes the spinner has a selected Gender; an id of -1 is treated as unspecified by
            // validate.
            mProfileViewModel.setGenderId(gender.getId());
            mAdapterGender.notifyDataSetChanged();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    ProfileItemDialogFilterable.ItemSelectionListener mSpecialityItemSelectionListener = new ProfileItemDialogFilterable.ItemSelectionListener() {
        @Override
        public void onSelectClicked(String selectedValue) {
            // The selectedValue argument is ignored; the field text comes from whatever
            // updateSpeciality returns.
            Util.textInputLayoutSetText(mBinding.editTextSpecialityField, mProfileViewModel.updateSpeciality());
        }

        @Override
        public void onCancelClicked() {
            // On cancel the field is left unchanged and the view model's markSelectedSpecialities
            // is called instead.
            mProfileViewModel.markSelectedSpecialities();
        }
    };
    View.OnClickListener onSpecialityClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Does nothing until the speciality list has been loaded.
            if (mProfileViewModel == null || mProfileViewModel.getSpecialities() == null) {
                return;
            }
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            ProfileItemDialogFilterable dialog = ProfileItemDialogFilterable.newInstance(
                    mProfileViewModel.getSpecialities(),
                    2);
            dialog.setItemSelectionListener(mSpecialityItemSelectionListener);
            dialog.show(fragmentManager, "");
        }
    };
    ListEditorDialogFragment.ListEditorDialogListener mServiceDialogListener = new ListEditorDialogFragment.ListEditorDialogListener() {
        @Override
        public void onEditComplete(String value, Set<String> values) {
            // The whole edited set goes to the view model, and the field shows the string the view
            // model builds from it.
            mProfileViewModel.onServiceUpdated(values);
            Util.textInputLayoutSetText(mBinding.editTextServiceField, mProfileViewModel.getService());
        }

        @Override
        public void onDone(String addedValue, Set<String> values) {

        }
    };
    View.OnClickListener onServiceClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Does nothing until the service list exists.
            if (mProfileViewModel == null || mProfileViewModel.getServiceList() == null) {
                return;
            }
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            ListEditorDialogFragment dialog = new ListEditorDialogFragment();
            dialog.setListEditorDialogListener(mServiceDialogListener);
            dialog.setValues(mProfileViewModel.getServiceList());
            dialog.setClearText(true);
            // The dialog mode is set through a field directly rather than a setter.
            dialog.mDialogMode = ListEditorDialogFragment.DIALOG_MODE_SERVICES;
            dialog.show(fragmentManager, ListEditorDialogFragment.TAG);
        }
    };
    ProfileItemDialogFilterable.ItemSelectionListener mMembershipSelectionListener = new ProfileItemDialogFilterable.ItemSelectionListener() {
        @Override
        public void onSelectClicked(String selectedValue) {
            // Same pattern as specialities: field text comes from updateAssociation, and cancel
            // calls markSelectedAssociations.
            Util.textInputLayoutSetText(mBinding.editTextMembershipField, mProfileViewModel.updateAssociation());
        }

        @Override
        public void onCancelClicked() {
            mProfileViewModel.markSelectedAssociations();
        }
    };
    View.OnClickListener onMembershipClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Does nothing until the association list has been loaded.
            if (mProfileViewModel == null || mProfileViewModel.getAssociations() == null) {
                return;
            }
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            ProfileItemDialogFilterable dialog = ProfileItemDialogFilterable.newInstance(
                    mProfileViewModel.getAssociations(),
                    2);
            dialog.setItemSelectionListener(mMembershipSelectionListener);
            dialog.show(fragmentManager, "");
        }
    };
    SpokenLanguageDialog.LanguageDialogListener mLanguageSelectionListener = new SpokenLanguageDialog.LanguageDialogListener() {
        @Override
        public void onSelectClicked(int selectedLanguageId) {
            // The selected language id is ignored; the field shows the string returned by
            // updateLanguage.
            Util.textInputLayoutSetText(mBinding.editTextLanguageField, mProfileViewModel.updateLanguage());
        }

        @Override
        public void onCancelClicked() {
            mProfileViewModel.markSelectedLanguages();
        }
    };
    View.OnClickListener onLanguageClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Does nothing until the language list has been loaded.
            if (mProfileViewModel == null || mProfileViewModel.getLanguages() == null) {
                return;
            }
            FragmentManager fm = getFragmentManager();
            if (fm == null) {
                return;
            }
            SpokenLanguageDialog dialog = new SpokenLanguageDialog();
            dialog.mLanguages = mProfileViewModel.getLanguages();
            dialog.mDialogListener = mLanguageSelectionListener;
            // Lets the user pick several spoken languages rather than one.
            dialog.mSelectionMode = SpokenLanguageDialog.SELECTION_MODE_MULTIPLE;
            dialog.show(fm, "");
        }
    };
    /**
     * Order matters: validation runs first, updateViewModel then copies the fields and builds the
     * image file, and execute is skipped if building the file failed, because updateViewModel has
     * already shown that error.
     */
    View.OnClickListener onUpdateClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!validate()) {
                return;
            }
            updateViewModel();
            if (mImageFileFailed) {
                return;
            }
            mProfileViewModel.execute();

        }
    };
    ProfilePictureDialog.ProfilePictureSelectionListener profilePictureSelectionListener =
            new ProfilePictureDialog.ProfilePictureSelectionListener() {
                @Override
                public void onPictureSelect(Bitmap bitmap) {
                    // Compared by identity: if the dialog hands back the exact snapshot bitmap it
                    // was given, the picture is unchanged, so only the snapshot reference is
                    // cleared and the changed flag is left alone.
                    if (bitmap == mProfileImageDrawingCache) {
                        mProfileImageDrawingCache = null;
                    } else {
                        mProfileViewModel.setProfilePictureChanged(true);
                        // A null bitmap means the picture was removed, so the placeholder is shown
                        // and mProfileImage is cleared; the changed flag is still set.
                        if (bitmap == null) {
                            mProfileImage = null;
                            mBinding.imageViewProfilePictureField.setImageResource(R.drawable.ic_user_profile);
                        } else {
                            mProfileImage = bitmap;
                            mBinding.imageViewProfilePictureField.setImageBitmap(bitmap);
                        }
                    }
                }

                @Override
                public void onDismiss() {
                }
            };
    View.OnClickListener onProfilePictureClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            ProfilePictureDialog dialog = new ProfilePictureDialog();
            dialog.setProfilePictureSelectionListener(profilePictureSelectionListener);

            // Takes a snapshot of the image view: enable the drawing cache, measure with
            // unspecified specs, build the cache, then copy it with createBitmap so the copy
            // outlives disabling the cache. The copy is kept so onPictureSelect can tell an
            // unchanged return.
            mBinding.imageViewProfilePictureField.setDrawingCacheEnabled(true);
            mBinding.imageViewProfilePictureField.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            mBinding.imageViewProfilePictureField.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mBinding.imageViewProfilePictureField.buildDrawingCache(true);
            mProfileImageDrawingCache = Bitmap.createBitmap(mBinding.imageViewProfilePictureField.getDrawingCache());
            dialog.setImage(mProfileImageDrawingCache);
            mBinding.imageViewProfilePictureField.setDrawingCacheEnabled(false);
            dialog.show(fragmentManager, ProfilePictureDialog.TAG);
        }
    };
    /**
     * Bitmap the user picked this session; null means none picked or picture removed.
     */
    private Bitmap mProfileImage;
    /**
     * Snapshot handed to the picture dialog, used only for the identity check in onPictureSelect.
     */
    private Bitmap mProfileImageDrawingCache;
    /**
     * Set by updateViewModel when building the image file throws IOException; read by the update
     * click to skip execute.
     */
    private boolean mImageFileFailed;
    AdapterView.OnItemSelectedListener onSpinnerSelect = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the not-specified entry, stored as 0; any other position holds a year
            // string that is parsed, such as "2015" giving 2015.
            if (position == 0) {
                mProfileViewModel.setPractisingSince(position);
            } else {
                mProfileViewModel.setPractisingSince(Integer.parseInt(mBinding.spinnerPractisingSinceField.getSelectedItem().toString()));
            }
            // Re-selects and refreshes so the drop-down highlight follows the new value.
            mBinding.spinnerPractisingSinceField.setSelection(position);
            mAdapterYear.notifyDataSetChanged();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Supplies the gender items for the gender spinner and the lookup in setDefaultGenderAndDob.
     */
    @Inject
    GenderCollection mGender;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come first, since every later step reads mProfileViewModel, mSettings or
        // mGender.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_profession_personal_profile, container, false);
        mBinding = DataBindingUtil.bind(view);
        Activity activity = getActivity();
        // Without an activity, view model or binding, the bare inflated view is returned with no
        // adapters or listeners attached.
        if (activity == null || mProfileViewModel == null || mBinding == null) {
            return view;
        }
        setHasOptionsMenu(true);
        mBinding.setProfessionPersonalProfileViewModel(mProfileViewModel);
        activity.setTitle(getString(R.string.actionbar_my_profile));
        // Highlights the drop-down row matching the stored practising-since value, either when
        // that value equals the row's position or when its text equals the row's year string. For
        // example, stored 0 highlights row 0, the not-specified entry. Rows that are not
        // highlighted pass a null convertView, so a recycled row with a highlight background is
        // never reused.
        mAdapterYear = new ArrayAdapter<String>(
                activity,
                R.layout.user_type_spinner_item,
                generatePractisingSinceYears()) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View item;
                if (mProfileViewModel.getPractisingSince() == position) {
                    item = super.getDropDownView(position, convertView, parent);
                    item.setBackgroundColor(ContextCompat.getColor(getActivity(),
                            R.color.colorTab));
                    return item;
                } else if (((String.valueOf(mProfileViewModel.getPractisingSince())).equals(mAdapterYear.getItem(position)))) {
                    item = super.getDropDownView(position, convertView, parent);
                    item.setBackgroundColor(ContextCompat.getColor(getActivity(),
                            R.color.colorTab));
                    return item;

                } else {
                    item = super.getDropDownView(position, null, parent);
                    return item;
                }
            }
        };
        mBinding.spinnerPractisingSinceField.setAdapter(mAdapterYear);
        // getPosition gives -1 when the stored year is not in the list, such as 0 or a year older
        // than the list covers, so the spinner falls back to row 0.
        int position = mAdapterYear.getPosition(String.valueOf(mProfileViewModel.getPractisingSince()));
        mBinding.spinnerPractisingSinceField.setSelection(position == -1 ? 0 : position);

        // Highlights the drop-down row whose gender id equals the stored id; other rows are built
        // fresh from a null convertView so no stale highlight carries over.
        mAdapterGender =
                new ArrayAdapter<Gender>(
                        getActivity(),
                        R.layout.user_type_spinner_item,
                        mGender.getGenders()) {
                    @Override
                    public View getDropDownView
                            (int position,
                             View convertView,
                             ViewGroup parent) {
                        Gender gender = mAdapterGender.getItem(position);
                        View item;
                        if (gender != null && mProfileViewModel.getGenderId() == gender.getId()) {
                            item = super.getDropDownView(position, convertView, parent);
                            item.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTab));
                        } else {
                            item = super.getDropDownView(position, null, parent);
                        }
                        return item;
                    }
                };
        mBinding.spinnerGenderField.setAdapter(mAdapterGender);

        mBinding.spinnerPractisingSinceField.setOnItemSelectedListener(onSpinnerSelect);
        mBinding.spinnerGenderField.setOnItemSelectedListener(onGenderSpinnerSelect);
        Util.textInputLayoutSetOnClickListener(mBinding.editTextLanguageField, onLanguageClick);
        Util.textInputLayoutSetOnClickListener(mBinding.editTextSpecialityField, onSpecialityClick);
        Util.textInputLayoutSetOnClickListener(mBinding.editTextMembershipField, onMembershipClick);
        Util.textInputLayoutSetOnClickListener(mBinding.editTextServiceField, onServiceClick);
        mBinding.imageViewProfilePictureField.setOnClickListener(onProfilePictureClick);

        Util.textInputLayoutSetOnClickListener(mBinding.spinnerDobField, onDobClick);
        mBinding.updateButton.setOnClickListener(onUpdateClick);
        // After recreation, restores the bitmap picked before the fragment was destroyed.
        if (savedInstanceState != null) {


            mProfileImage = (Bitmap) savedInstanceState.getParcelable(BUNDLE_KEY_PROFILE_PICTURE);
        }

        // A locally changed picture wins over the server URL: the picked bitmap is shown, or the
        // placeholder if the picture was removed.
        if (mProfileViewModel.isProfilePictureChanged()) {
            if (mProfileImage != null) {
                mBinding.imageViewProfilePictureField.setImageBitmap(mProfileImage);
            } else {
                mBinding.imageViewProfilePictureField.setImageResource(R.drawable.ic_user_profile);
            }
        } else {
            if (mProfileViewModel.getProfileImage() == null || mProfileViewModel.getProfileImage().length() == 0) {
                mBinding.imageViewProfilePictureField.setImageResource(R.drawable.ic_user_profile);
            } else {
                // The URL is loaded with disk caching disabled, so the stored image is not served
                // from Glide's disk cache.
                Glide.with(activity)
                        .load(mProfileViewModel.getProfileImage())
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(mBinding.imageViewProfilePictureField);
            }
        }
        // Runs after the gender adapter is set, because it selects a spinner position by gender
        // id.
        setDefaultGenderAndDob();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Clears every item from the shared options menu, so this screen shows no action-bar menu
        // items.
        menu.clear();
    }



    @Override
    public void onPause() {
        try {
            super.onPause();
            // Detaches the fragment from view-model events while paused.
            mProfileViewModel.setPersonalViewModelEventListener(null);
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onPause", ex);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Settings are reloaded first so the language passed to getValuesList is current.
            mSettings.load();
            // Fetches the value lists if any of the three is empty; getSpecialities,
            // getAssociations and getLanguages are assumed non-null here, and any exception is
            // only logged.
            if (mProfileViewModel.getSpecialities().size() == 0 ||
                    mProfileViewModel.getAssociations().size() == 0 ||
                    mProfileViewModel.getLanguages().size() == 0) {
                mProfileViewModel.getValuesList(mSettings.getLanguage());
            }
            mProfileViewModel.setPersonalViewModelEventListener(viewModelEventListener);
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onPause", ex);
        }
    }

    /**
     * Copies all nine text fields into the view model and resets the image failure flag on each
     * call. The image file is built only when the picture changed, and on IOException the flag is
     * set and an error dialog shown. Also called from onSaveInstanceState so the view model holds
     * the current field text at save time.
     */
    void updateViewModel() {
        mProfileViewModel.setSalutation(Util.textInputLayoutGetText(mBinding.editTextSalutationField));
        mProfileViewModel.setName(Util.textInputLayoutGetText(mBinding.editTextNameField));
        mProfileViewModel.setEducation(Util.textInputLayoutGetText(mBinding.editTextEducationField));
        mProfileViewModel.setTitle(Util.textInputLayoutGetText(mBinding.editTextTitleField));
        mProfileViewModel.setSpeciality(Util.textInputLayoutGetText(mBinding.editTextSpecialityField));
        mProfileViewModel.setLanguage(Util.textInputLayoutGetText(mBinding.editTextLanguageField));
        mProfileViewModel.setRegistration(Util.textInputLayoutGetText(mBinding.editTextRegistrationField));
        mProfileViewModel.setMembership(Util.textInputLayoutGetText(mBinding.editTextMembershipField));
        mProfileViewModel.setService(Util.textInputLayoutGetText(mBinding.editTextServiceField));
        mImageFileFailed = false;
        try {
            if (mProfileViewModel.isProfilePictureChanged()) {
                mProfileViewModel.setImageFile(Util.buildImageFile(mProfileImage, getContext()));
            }
        } catch (IOException e) {
            mImageFileFailed = true;
            Util.showError(getActivity(), R.string.error_title, e.getLocalizedMessage());
        }
    }

    /**
     * Runs every check without returning early, so all errors appear at once, and clears the error
     * on each field that passes: nine required text fields, date of birth, gender and practising
     * since.
     */
    boolean validate() {
        // If no errors, it will show blank string.
        boolean success = true;
        TextInputLayout[] allFields =
                {
                        mBinding.editTextNameField,
                        mBinding.editTextSalutationField,
                        mBinding.editTextEducationField,
                        mBinding.editTextTitleField,
                        mBinding.editTextSpecialityField,
                        mBinding.editTextLanguageField,
                        mBinding.editTextRegistrationField,
                        mBinding.editTextMembershipField,
                        mBinding.editTextServiceField
                };
        for (TextInputLayout field : allFields) {
            // Trimming makes a whitespace-only entry count as empty.
            if (Util.textInputLayoutGetText(field).trim().length() == 0) {
                field.setError(getString(R.string.error_required_field));
                success = false;
            } else {
                field.setError("");
            }
        }
        // The date field fails while it still shows the not-specified text set by
        // setDefaultGenderAndDob.
        if (Util.textInputLayoutGetText(mBinding.spinnerDobField).equals(getString(R.string.not_specified))) {
            mBinding.spinnerDobField.setError(getString(R.string.error_not_specified));
            success = false;
        } else {
            mBinding.spinnerDobField.setError("");
        }
        Gender gender = (Gender) mBinding.spinnerGenderField.getSelectedItem();
        // Gender id -1 marks the unspecified entry; its error goes to a separate label because the
        // spinner has no error slot.
        if (gender.getId() == -1) {
            mBinding.spinnerErrorLabel.setText(getString(R.string.error_not_specified));
            success = false;
        } else {
            mBinding.spinnerErrorLabel.setText("");
        }
        // Fails while row 0, the not-specified entry, is selected.
        if (mBinding.spinnerPractisingSinceField.getSelectedItem().toString().equals(getString(R.string.not_specified))) {

            mBinding.spinnerPractisingSinceErrorLabel.setText(getString(R.string.error_not_specified));
            success = false;
        } else {
            mBinding.spinnerPractisingSinceErrorLabel.setText("");
        }
        return success;
    }

    /**
     * Refreshes only the three fields whose text depends on the fetched value lists.
     */
    void updateView() {
        Util.textInputLayoutSetText(mBinding.editTextMembershipField, mProfileViewModel.getMembership());
        Util.textInputLayoutSetText(mBinding.editTextLanguageField, mProfileViewModel.getLanguage());
        Util.textInputLayoutSetText(mBinding.editTextSpecialityField, mProfileViewModel.getSpeciality());
    }

    // Set default Gender and Dob.
    void setDefaultGenderAndDob() {
        // Walks the gender list to find the index whose id matches the stored id; if none matches,
        // the spinner's selection is left as it was.
        int position = 0;
        int gender = mProfileViewModel.getGenderId();
        for (Gender value : mGender.getGenders()) {
            if (value.getId() == gender) {
                mBinding.spinnerGenderField.setSelection(position);
                break;
            }
            position++;
        }
        mBinding.spinnerGenderField.getSelectedItem();

        // An empty or null stored date shows the not-specified text, which validate then reports
        // as missing.
        String dob = mProfileViewModel.getDateOfBirth();
        if (dob == null || dob.length() == 0) {
            Util.textInputLayoutSetText(mBinding.spinnerDobField, getString(R.string.not_specified));
        } else {
            Util.textInputLayoutSetText(mBinding.spinnerDobField, dob);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bitmap is saved before updateViewModel runs, and a null bitmap is stored as null, so
        // a removed picture restores as removed.
        outState.putParcelable(BUNDLE_KEY_PROFILE_PICTURE, mProfileImage);
        updateViewModel();
    }

    /**
     * Builds 76 entries: index 0 is the not-specified text and indices 1 to 75 count back from the
     * current year. For a current year Y, years[1] is Y and years[75] is Y minus 74.
     */
    private String[] generatePractisingSinceYears() {
        final int years_after_services = 75;
        String years[] = new String[years_after_services + 1];
        Calendar calendar = Calendar.getInstance();
        int yearNow = calendar.get(Calendar.YEAR);
        years[0] = getString(R.string.not_specified);
        for (int i = 1; i < years_after_services + 1; i++) {
            years[i] = String.valueOf(yearNow - (i - 1));
        }
        return years;
    }
}
