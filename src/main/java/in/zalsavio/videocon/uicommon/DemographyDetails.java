/*
 * Binds a demography form layout to a shared view model and turns input from dialogs, spinners,
 * radio buttons and a doctor autocomplete into path-keyed value writes on that view model. The
 * constructor wires the listeners into the binding, may start a doctor fetch, and observes the
 * form and doctor live data. Each form emission refreshes the bound form, the language fields and
 * the spinner selections. When the view model flags a finished update, the emission instead clears
 * the flag and navigates back. Dialog callbacks write the chosen value under a path such as
 * "/demography/gender" and then refresh the matching field text.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.LayoutDemographyDetailsBinding;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.Country;
import in.zalsavio.videocon.restclient.model.DemographyForm;
import in.zalsavio.videocon.restclient.model.ValueList;
import in.zalsavio.videocon.restclient.viewmodel.DemographyAndroidViewModel;

import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

import retrofit.mime.TypedFile;

public class DemographyDetails {
    /**
     * Snapshot of the shown profile image, taken just before the picture dialog opens and handed
     * to it. onPictureSelect compares the returned bitmap to this object by reference to detect
     * that nothing new was picked.
     */
    Bitmap mProfileImageDrawingCache;
    Context mContext;
    int mLanguageId;
    FragmentActivity mActivity;
    FragmentManager mFragmentManager;
    DemographyAndroidViewModel mViewModel;
    LayoutDemographyDetailsBinding mBinding;
    ArrayAdapter<BaseUser> mDoctorNameAdapter;

    /**
     * The update-flag check runs before the binding null check, so a finished update still
     * navigates back even when there is no binding to refresh.
     */
    Observer<DemographyForm> formObserver = new Observer<DemographyForm>() {
        @Override
        public void onChanged(DemographyForm demographyForm) {
            if (mViewModel == null) {
                return;
            }

            // The flag is cleared before onBackPressed so that a later emission of the same form
            // does not navigate back a second time.
            if (mViewModel.isActionUpdateDemographyDetails()) {
                // demographics details updated
                mViewModel.setActionUpdateDemographyDetails(false);

                // Navigation is skipped when the activity is gone or already finishing, but the
                // flag is still cleared.
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.onBackPressed();
                }

                return;
            }

            if (mBinding == null) {
                return;
            }

            mBinding.setForm(demographyForm);

            // select known languages which are already selected and store it in view model
            mViewModel.selectKnownLanguages();
            // A threshold of 1 makes referral doctor suggestions appear after the first typed
            // character.
            mBinding.autoCompleteReferralDocName.setThreshold(1);
            Util.textInputLayoutSetText(mBinding.preferredLanguagesField, mViewModel.getPreferredLanguage());
            Util.textInputLayoutSetText(mBinding.knownLanguagesField, mViewModel.getKnownLanguageString());
            // Spinners are set up after setForm, so their selected positions are computed against
            // the form just bound.
            setUpSpinners();
        }
    };

    /**
     * Stores both the country object and its display name in the view model, then mirrors the name
     * into the country field.
     */
    DemographyCountryDialog.DialogListener mCountryDialogListener = new DemographyCountryDialog.DialogListener() {
        @Override
        public void onSelectClicked(Country selectedCountry, String selectedCountryName) {
            if (mViewModel == null) {
                return;
            }

            mViewModel.setCountry(selectedCountry, selectedCountryName);
            mBinding.countryEditText.setText(selectedCountryName);
        }
    };

    /**
     * The selectedLanguage argument is not used here; setKnownLanguages takes no argument and the
     * field text is rebuilt from getKnownLanguageString.
     */
    SpokenLanguageDialog.LanguageDialogListener mKnownLanguageSelectionListener = new SpokenLanguageDialog.LanguageDialogListener() {
        @Override
        public void onSelectClicked(int selectedLanguage) {
            if (mViewModel == null) {
                return;
            }

            mViewModel.setKnownLanguages();
            Util.textInputLayoutSetText(mBinding.knownLanguagesField, mViewModel.getKnownLanguageString());
        }

        @Override
        public void onCancelClicked() {
            if (mViewModel == null) {
                return;
            }

            // as we have clicked cancel from language selection dialog, so we have to reset
            // the known language selection which would be previous selected.
            mViewModel.selectKnownLanguages();
        }
    };
    /**
     * Single-choice listener that stores the chosen language id as a string under
     * "/demography/preferredLanguage" and refreshes the field text. Cancel leaves the stored value
     * as it was.
     */
    SpokenLanguageDialog.LanguageDialogListener mPreferredLanguageListener = new SpokenLanguageDialog.LanguageDialogListener() {
        @Override
        public void onSelectClicked(int selectedLanguage) {
            if (mViewModel == null) {
                return;
            }

            mViewModel.setDatagramCurrentValue("/demography/preferredLanguage", String.valueOf(selectedLanguage));
            Util.textInputLayoutSetText(mBinding.preferredLanguagesField, mViewModel.getPreferredLanguage());
        }

        @Override
        public void onCancelClicked() {

        }
    };

    /**
     * Only the one-argument onOkClick acts. The overload that takes invokeFrom and onDismiss do
     * nothing.
     */
    DobSelectDialog.DobDialogListener mDobDialogListener = new DobSelectDialog.DobDialogListener() {
        @Override
        public void onOkClick(String date, int invokeFrom) {

        }

        @Override
        public void onDismiss() {

        }

        @Override
        public void onOkClick(String date) {
            if (mViewModel == null) {
                return;
            }

            // Converts the picked date from the client display format to the server format. If
            // parsing fails, the stack trace is printed and the unconverted string is stored as it
            // came.
            try {
                date = DemographyForm.SERVER_DATE_FORMAT.format(DemographyForm.CLIENT_DATE_FORMAT.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            mViewModel.setDatagramCurrentValue("/demography/dateOfbirth", date);
        }
    };

    ProfilePictureDialog.ProfilePictureSelectionListener profilePictureSelectionListener = new ProfilePictureDialog.ProfilePictureSelectionListener() {
        @Override
        public void onPictureSelect(Bitmap bitMap) {
            if (mViewModel == null) {
                return;
            }

            // On this early return the view model is not touched, so the profile-picture-updated
            // flag keeps the true value set when the dialog was opened.
            if (bitMap == mProfileImageDrawingCache) {
                // meaning no profile picture is selected
                mProfileImageDrawingCache = null;
                return;
            }

            // imageUrl stays empty when buildImageFile returns null or throws. For example, on an
            // IOException the error is shown, setProfilePicture receives null and the default user
            // icon is displayed.
            String imageUrl = "";

            TypedFile typedImageFile = null;
            try {
                typedImageFile = Util.buildImageFile(bitMap, mContext);

                if (typedImageFile != null) {
                    imageUrl = typedImageFile.toString();
                }

            } catch (IOException e) {
                Util.showError(mContext, R.string.error_title, e.getLocalizedMessage());
            }

            mViewModel.setProfilePicture(typedImageFile);

            if (TextUtils.isEmpty(imageUrl)) {
                mBinding.profilePicture.setImageResource(R.drawable.ic_user_profile);
            } else {
                mBinding.profilePicture.setImageBitmap(bitMap);
            }
        }

        // Resets the profile-picture-updated flag that the click handler sets to true just before
        // showing the dialog.
        @Override
        public void onDismiss() {
            if (mViewModel == null) {
                return;
            }

            mViewModel.setProfilePictureUpdated(false);
        }
    };

    /**
     * Routes clicks by view id. Each field shares a case with its edit text or container, so
     * tapping either one opens the same dialog, which is seeded with current values from the view
     * model before it is shown.
     */
    DemographyFragment.ClickListeners mOnClickListeners = new DemographyFragment.ClickListeners() {
        @Override
        public void onClick(View v) {
            if (mViewModel == null) {
                return;
            }

            switch (v.getId()) {
                case R.id.country_edit_text:
                case R.id.country_field:
                    DemographyCountryDialog dialog = DemographyCountryDialog.newInstance(mViewModel.getCountryList());
                    dialog.mDialogListener = mCountryDialogListener;
                    // Passes the current country and its stored name so the dialog can preselect
                    // them.
                    dialog.mSelectedCountry = mViewModel.getCountry();
                    dialog.mSelectedCountryName = mViewModel.getDatagramCurrentValue("/demography/countryName");
                    dialog.show(mFragmentManager, "");
                    break;

                case R.id.preferred_languages_edit_text:
                case R.id.preferred_languages_field:
                    SpokenLanguageDialog preferredSpokenLanguageDialog = new SpokenLanguageDialog();
                    preferredSpokenLanguageDialog.mLanguages = mViewModel.getPreferredLanguagesList();
                    preferredSpokenLanguageDialog.mDialogListener = mPreferredLanguageListener;
                    preferredSpokenLanguageDialog.mSelectedId = mViewModel.getPreferredLanguageId();
                    // single selection
                    preferredSpokenLanguageDialog.mSelectionMode = 1;
                    preferredSpokenLanguageDialog.show(mFragmentManager, "");
                    break;

                case R.id.known_languages_edit_text:
                case R.id.known_languages_field:
                    // Unlike the preferred-language dialog, no mSelectedId is set here. The dialog
                    // receives only the list from getKnownLanguagesList.
                    SpokenLanguageDialog knownSpokenLanguageDialog = new SpokenLanguageDialog();
                    knownSpokenLanguageDialog.mLanguages = mViewModel.getKnownLanguagesList();
                    knownSpokenLanguageDialog.mDialogListener = mKnownLanguageSelectionListener;
                    // multiple selection
                    knownSpokenLanguageDialog.mSelectionMode = 2;
                    knownSpokenLanguageDialog.show(mFragmentManager, "");
                    break;

                case R.id.dob_edit_text:
                case R.id.dob_field:
                    // Calendar.MONTH is zero-based (January is 0) and is passed to the dialog
                    // unchanged, while DATE is the day of the month.
                    Calendar dobCalendar = mViewModel.getDateOfBirth();
                    DobSelectDialog dobDialog = new DobSelectDialog();
                    dobDialog.setSelectedDate(dobCalendar.get(Calendar.DATE));
                    dobDialog.setSelectedMonth(dobCalendar.get(Calendar.MONTH));
                    dobDialog.setSelectedYear(dobCalendar.get(Calendar.YEAR));
                    dobDialog.setDialogListener(mDobDialogListener);
                    dobDialog.show(mFragmentManager, "");
                    break;

                case R.id.profile_picture:
                case R.id.profile_picture_container:
                    ProfilePictureDialog profileDialog = new ProfilePictureDialog();
                    profileDialog.setProfilePictureSelectionListener(profilePictureSelectionListener);
                    mBinding.profilePicture.setDrawingCacheEnabled(true);
                    mBinding.profilePicture.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    mBinding.profilePicture.measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    mBinding.profilePicture.buildDrawingCache(true);
                    mProfileImageDrawingCache = Bitmap.createBitmap(mBinding.profilePicture.getDrawingCache());
                    profileDialog.setImage(mProfileImageDrawingCache);
                    mBinding.profilePicture.setDrawingCacheEnabled(false);
                    // Set before show. It is reset in onDismiss and left as it is when the
                    // unchanged snapshot comes back.
                    mViewModel.setProfilePictureUpdated(true);
                    profileDialog.show(mFragmentManager, ProfilePictureDialog.TAG);
                    break;

            }
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (mViewModel == null) {
                return;
            }

            // Gender codes are male 2, female 1 and other 3. Any other checked id, such as -1 when
            // the group is cleared, writes "0".
            int gender = 0;

            switch (checkedId) {
                case R.id.male_radio_button:
                    gender = 2;
                    break;

                case R.id.female_radio_button:
                    gender = 1;
                    break;

                case R.id.other_radio_button:
                    gender = 3;
                    break;
            }

            mViewModel.setDatagramCurrentValue("/demography/gender", String.valueOf(gender));
        }
    };

    /**
     * Stores the collaborators and wires the click, radio and spinner listeners into the binding.
     * Doctors are fetched only when "/profile/referral-doctor" is visible. Both observers are
     * bound to owner, so LiveData stops delivering once owner is destroyed. A null live data
     * object is skipped without observing.
     */
    public DemographyDetails(Context context, LayoutDemographyDetailsBinding binding,
                             DemographyAndroidViewModel viewModel, LifecycleOwner owner, FragmentManager fragmentManager,
                             FragmentActivity activity, int language) {

        mContext = context;
        mViewModel = viewModel;
        mBinding = binding;
        mFragmentManager = fragmentManager;
        mActivity = activity;
        mLanguageId = language;

        mBinding.setViewModel(mViewModel);
        mBinding.setClickListener(mOnClickListeners);
        // One shared listener serves all five spinners and tells them apart by view id.
        mBinding.maritalStatusSpinner.setOnItemSelectedListener(mOnSpinnerItemSelectedListener);
        mBinding.bloodGroupSpinner.setOnItemSelectedListener(mOnSpinnerItemSelectedListener);
        mBinding.educationSpinner.setOnItemSelectedListener(mOnSpinnerItemSelectedListener);
        mBinding.occupationSpinner.setOnItemSelectedListener(mOnSpinnerItemSelectedListener);
        mBinding.religionSpinner.setOnItemSelectedListener(mOnSpinnerItemSelectedListener);

        if (mViewModel.isVisible("/profile/referral-doctor")) {
            mViewModel.executeGetDoctors(mLanguageId);
        }

        MutableLiveData<DemographyForm> liveDataForm = mViewModel.getLiveDataForm();
        if (liveDataForm != null) {
            liveDataForm.observe(owner, formObserver);
        }

        MutableLiveData<List<BaseUser>> doctorUsersLiveData = mViewModel.getDoctorUsersLiveData();
        if (doctorUsersLiveData != null) {
            doctorUsersLiveData.observe(owner, this::onDoctorsListFetched);
        }
    }

    /**
     * An adapter is created only when a spinner has none, so later form emissions keep the lists
     * bound first. Selected positions are recomputed on every call. setSelection can fire
     * mOnSpinnerItemSelectedListener, which writes the selected item's id back under the same
     * path.
     */
    void setUpSpinners() {
        if (mViewModel == null) {
            return;
        }

        if (mBinding.maritalStatusSpinner.getAdapter() == null) {
            ArrayAdapter<ValueList> maritalAdapter = new ArrayAdapter<>(mContext, R.layout.user_type_spinner_item, mViewModel.getMaritalList());
            mBinding.maritalStatusSpinner.setAdapter(maritalAdapter);
        }

        if (mBinding.bloodGroupSpinner.getAdapter() == null) {
            ArrayAdapter<ValueList> bloodGroupAdapter = new ArrayAdapter<>(mContext, R.layout.user_type_spinner_item, mViewModel.getBloodGroupList());
            mBinding.bloodGroupSpinner.setAdapter(bloodGroupAdapter);
        }

        if (mBinding.educationSpinner.getAdapter() == null) {
            ArrayAdapter<ValueList> educationAdapter = new ArrayAdapter<>(mContext, R.layout.user_type_spinner_item, mViewModel.getEducationList());
            mBinding.educationSpinner.setAdapter(educationAdapter);
        }

        if (mBinding.occupationSpinner.getAdapter() == null) {
            ArrayAdapter<ValueList> occupationAdapter = new ArrayAdapter<>(mContext, R.layout.user_type_spinner_item, mViewModel.getOccupationList());
            mBinding.occupationSpinner.setAdapter(occupationAdapter);
        }

        if (mBinding.religionSpinner.getAdapter() == null) {
            ArrayAdapter<ValueList> religionAdapter = new ArrayAdapter<>(mContext, R.layout.user_type_spinner_item, mViewModel.getReligionList());
            mBinding.religionSpinner.setAdapter(religionAdapter);
        }

        int maritalStatusPosition = mViewModel.getDatagramCurrentValuePosition(mViewModel.getMaritalList(), "/demography/maritalStatus");
        int bloodGroupPosition = mViewModel.getDatagramCurrentValuePosition(mViewModel.getBloodGroupList(), "/demography/bloodGroup");
        int educationPosition = mViewModel.getDatagramCurrentValuePosition(mViewModel.getEducationList(), "/demography/education");
        int occupationPosition = mViewModel.getDatagramCurrentValuePosition(mViewModel.getOccupationList(), "/demography/occupation");
        int religionPosition = mViewModel.getDatagramCurrentValuePosition(mViewModel.getReligionList(), "/demography/religion");

        mBinding.maritalStatusSpinner.setSelection(maritalStatusPosition);
        mBinding.bloodGroupSpinner.setSelection(bloodGroupPosition);
        mBinding.educationSpinner.setSelection(educationPosition);
        mBinding.occupationSpinner.setSelection(occupationPosition);
        mBinding.religionSpinner.setSelection(religionPosition);
    }

    /**
     * Maps the spinner id to its datagram path and stores the id of the selected ValueList.
     */
    AdapterView.OnItemSelectedListener mOnSpinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (parent == null) {
                return;
            }

            String path = "";

            switch (parent.getId()) {
                case R.id.marital_status_spinner:
                    path = "/demography/maritalStatus";
                    break;

                case R.id.blood_group_spinner:
                    path = "/demography/bloodGroup";
                    break;

                case R.id.education_spinner:
                    path = "/demography/education";
                    break;

                case R.id.occupation_spinner:
                    path = "/demography/occupation";
                    break;

                case R.id.religion_spinner:
                    path = "/demography/religion";
                    break;
            }

            // Reads the item from getSelectedItem rather than from position. The cast relies on
            // setUpSpinners having bound ValueList adapters.
            ValueList valueList = (ValueList) parent.getSelectedItem();
            setDatagramValueFromSpinner(path, valueList);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Writes nothing when the view model or the item is null. For example, a ValueList with id 4
     * selected in the blood group spinner stores "4" under "/demography/bloodGroup".
     */
    void setDatagramValueFromSpinner(String path, ValueList valueList) {
        if (mViewModel == null) {
            return;
        }

        if (valueList == null) {
            return;
        }

        mViewModel.setDatagramCurrentValue(path, String.valueOf(valueList.id));
    }

    /**
     * The adapter is built from the first emitted list only. Later emissions neither create a new
     * adapter nor pass their list to it.
     */
    private void onDoctorsListFetched(List<BaseUser> doctorList) {
        if (mDoctorNameAdapter == null) {
            mDoctorNameAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, doctorList);
            mBinding.autoCompleteReferralDocName.setAdapter(mDoctorNameAdapter);
        }

        if (mBinding.autoCompleteReferralDocName.getOnItemSelectedListener() == null) {
            // Picking a suggestion copies that doctor's field 1 into the referral phone input. The
            // EditText is null-checked before the text is set.
            mBinding.autoCompleteReferralDocName.setOnItemClickListener((parent, view, position, id) -> {
                BaseUser selectedDoctor = mDoctorNameAdapter.getItem(position);
                if (selectedDoctor == null) {
                    return;
                }

                // field 1 holds the doctor's phone number
                String phone = selectedDoctor.getFieldValue(1);
                if (mBinding.editTextReferralDocPhone.getEditText() != null) {
                    mBinding.editTextReferralDocPhone.getEditText().setText(phone);
                }
            });
        }
    }
}
