/*
 * Connects a demography details layout to three bound inputs: a DemographyFragment.ClickListeners
 * holder, a DemographyForm and a DemographyAndroidViewModel. Values are copied from them into
 * views, and edited text is copied back into the form. Each setter ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits and refreshes only the
 * groups of views whose inputs changed: form texts, gender, progress and picture for the form;
 * field visibility and language texts for the view model; listeners for the click holder. Ten
 * InverseBindingListener fields write typed text back into whichever form is current, and two
 * small adapter classes forward clicks and radio group changes to the holder.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.DemographyForm;
import in.zalsavio.videocon.restclient.viewmodel.DemographyAndroidViewModel;
import in.zalsavio.videocon.uicommon.DemographyFragment;
import in.zalsavio.videocon.util.BindingAdapter;

/**
 * Binds one variant of the demography details layout. mForm, mViewModel, mClickListener and the
 * named views are not declared here, so they come from LayoutDemographyDetailsBinding. The views
 * are filled by the super constructor call and read in executeBindings.
 */
public class LayoutDemographyDetailsBindingSw600dpImpl extends LayoutDemographyDetailsBinding  {

    /**
     * No included layouts are merged into this binding, so this stays null and is passed as such
     * to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 41 to 49 of the bindings array for views that carry an id but
        // take part in no binding expression, so mapBindings still hands them to the constructor;
        // for example fields_layout lands in bindings[41] and the religion spinner in
        // bindings[49].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fields_layout, 41);
        sViewsWithIds.put(R.id.male_radio_button, 42);
        sViewsWithIds.put(R.id.female_radio_button, 43);
        sViewsWithIds.put(R.id.other_radio_button, 44);
        sViewsWithIds.put(R.id.marital_status_spinner, 45);
        sViewsWithIds.put(R.id.blood_group_spinner, 46);
        sViewsWithIds.put(R.id.education_spinner, 47);
        sViewsWithIds.put(R.id.occupation_spinner, 48);
        sViewsWithIds.put(R.id.religion_spinner, 49);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The mboundView fields hold views that have binding expressions but are reached only by a
     * fixed bindings slot; the number is that slot, so mboundView2 is bindings[2] and shows the
     * form name.
     */
    @NonNull
    private final in.zalsavio.videocon.uicommon.widget.EditText mboundView2;
    /**
     * mboundView22, 24 and 26 show the three address lines; their visibility is not set on them
     * but on editTextAddressLine1Field to 3Field, which all share fullAddressVisibility.
     */
    @NonNull
    private final android.widget.EditText mboundView22;
    @NonNull
    private final android.widget.EditText mboundView24;
    @NonNull
    private final android.widget.EditText mboundView26;
    /**
     * Shows the zip code; zipCodeField controls whether it is visible, and that same zip flag also
     * feeds the space view and address container decisions.
     */
    @NonNull
    private final android.widget.EditText mboundView31;
    /**
     * Shows the referral doctor phone, with visibility set on editTextReferralDocPhone from the
     * /profile/referral-doctorPhone key.
     */
    @NonNull
    private final in.zalsavio.videocon.uicommon.widget.EditText mboundView35;
    /**
     * Shows the email, with visibility set on editTextEmailField.
     */
    @NonNull
    private final in.zalsavio.videocon.uicommon.widget.EditText mboundView4;
    /**
     * Runs on each text change of ageEditText once setTextWatcher has attached it: the current
     * text is read as a String and stored with setAge, so the form's age is kept as text, not as a
     * number.
     */
    @NonNull
    private androidx.databinding.InverseBindingListener ageEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mForm.age
            //         is mForm.setAge((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ageEditText);
            // The form is read from the outer field at change time, not captured, so after setForm
            // the next keystroke goes to the new form without the watcher being attached again.
            in.zalsavio.videocon.restclient.model.DemographyForm mForm = LayoutDemographyDetailsBindingSw600dpImpl.this.mForm;
            // mForm != null
            boolean mFormAgeJavaLangObjectNull = false;
            mFormAgeJavaLangObjectNull = (mForm) != (null);
            // With no form set, the typed age is dropped here and only stays in the view until a
            // pass that touches form texts replaces it.
            if (mFormAgeJavaLangObjectNull) {
                mForm.setAge(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same write-back for the referral doctor name typed into the AutoCompleteTextView; any change
     * of that view's text, however made, goes through this listener to setReferralDoctorName.
     */
    @NonNull
    private androidx.databinding.InverseBindingListener autoCompleteReferralDocNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mForm.referralDoctorName
            //         is mForm.setReferralDoctorName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(autoCompleteReferralDocName);
            in.zalsavio.videocon.restclient.model.DemographyForm mForm = LayoutDemographyDetailsBindingSw600dpImpl.this.mForm;
            // mForm != null
            boolean mFormReferralDoctorNameJavaLangObjectNull = false;
            mFormReferralDoctorNameJavaLangObjectNull = (mForm) != (null);
            // A null form again drops the value silently rather than failing.
            if (mFormReferralDoctorNameJavaLangObjectNull) {
                mForm.setReferralDoctorName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the country text back with setCountryName; the same view also has a click listener,
     * so the form gets the new text whenever the view's text changes, whether typed or set from
     * code.
     */
    @NonNull
    private androidx.databinding.InverseBindingListener countryEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mForm.countryName
            //         is mForm.setCountryName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(countryEditText);
            in.zalsavio.videocon.restclient.model.DemographyForm mForm = LayoutDemographyDetailsBindingSw600dpImpl.this.mForm;
            // mForm != null
            boolean mFormCountryNameJavaLangObjectNull = false;
            mFormCountryNameJavaLangObjectNull = (mForm) != (null);
            if (mFormCountryNameJavaLangObjectNull) {
                mForm.setCountryName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the name field (mboundView2) back into the form with setName.
     */
    @NonNull
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mForm.name
            //         is mForm.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            in.zalsavio.videocon.restclient.model.DemographyForm mForm = LayoutDemographyDetailsBindingSw600dpImpl.this.mForm;
            // mForm != null
            boolean mFormNameJavaLangObjectNull = false;
            mFormNameJavaLangObjectNull = (mForm) != (null);
            if (mFormNameJavaLangObjectNull) {
                // Because the form texts are applied before the watchers are attached in the first
                // pass, that first fill does not echo back here; on later passes a changed text
                // does fire this listener, which stores the same value again.
                mForm.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    @NonNull
    private androidx.databinding.InverseBindingListener mboundView22androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mForm.addressLine1
            //         is mForm.setAddressLine1((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView22);
            in.zalsavio.videocon.restclient.model.DemographyForm mForm = LayoutDemographyDetailsBindingSw600dpImpl.this.mForm;
            // mForm != null
            boolean mFormAddressLine1JavaLangObjectNull = false;
            mFormAddressLine1JavaLangObjectNull = (mForm) != (null);
            if (mFormAddressLine1JavaLangObjectNull) {
                mForm.setAddressLine1(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    @NonNull
    private androidx.databinding.InverseBindingListener mboundView24androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mForm.addressLine2
            //         is mForm.setAddressLine2((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView24);
            in.zalsavio.videocon.restclient.model.DemographyForm mForm = LayoutDemographyDetailsBindingSw600dpImpl.this.mForm;
            // mForm != null
            boolean mFormAddressLine2JavaLangObjectNull = false;
            mFormAddressLine2JavaLangObjectNull = (mForm) != (null);
            if (mFormAddressLine2JavaLangObjectNull) {
                mForm.setAddressLine2(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    @NonNull
    private androidx.databinding.InverseBindingListener mboundView26androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mForm.addressLine3
            //         is mForm.setAddressLine3((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView26);
            in.zalsavio.videocon.restclient.model.DemographyForm mForm = LayoutDemographyDetailsBindingSw600dpImpl.this.mForm;
            // mForm != null
            boolean mFormAddressLine3JavaLangObjectNull = false;
            mFormAddressLine3JavaLangObjectNull = (mForm) != (null);
            if (mFormAddressLine3JavaLangObjectNull) {
                mForm.setAddressLine3(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the zip code (mboundView31) back with setZipCode as a String, so leading zeros typed
     * by the user are kept.
     */
    @NonNull
    private androidx.databinding.InverseBindingListener mboundView31androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mForm.zipCode
            //         is mForm.setZipCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView31);
            in.zalsavio.videocon.restclient.model.DemographyForm mForm = LayoutDemographyDetailsBindingSw600dpImpl.this.mForm;
            // mForm != null
            boolean mFormZipCodeJavaLangObjectNull = false;
            mFormZipCodeJavaLangObjectNull = (mForm) != (null);
            if (mFormZipCodeJavaLangObjectNull) {
                mForm.setZipCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the referral doctor phone (mboundView35) back with setReferralDoctorPhone.
     */
    @NonNull
    private androidx.databinding.InverseBindingListener mboundView35androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mForm.referralDoctorPhone
            //         is mForm.setReferralDoctorPhone((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView35);
            in.zalsavio.videocon.restclient.model.DemographyForm mForm = LayoutDemographyDetailsBindingSw600dpImpl.this.mForm;
            // mForm != null
            boolean mFormReferralDoctorPhoneJavaLangObjectNull = false;
            mFormReferralDoctorPhoneJavaLangObjectNull = (mForm) != (null);
            if (mFormReferralDoctorPhoneJavaLangObjectNull) {
                mForm.setReferralDoctorPhone(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the email (mboundView4) back with setEmail; the view's text is passed unchanged, with
     * no format check in this listener.
     */
    @NonNull
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mForm.email
            //         is mForm.setEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            in.zalsavio.videocon.restclient.model.DemographyForm mForm = LayoutDemographyDetailsBindingSw600dpImpl.this.mForm;
            // mForm != null
            boolean mFormEmailJavaLangObjectNull = false;
            mFormEmailJavaLangObjectNull = (mForm) != (null);
            if (mFormEmailJavaLangObjectNull) {
                mForm.setEmail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // listeners
    private OnCheckedChangeListenerImpl mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener;
    /**
     * Both listener adapters are created lazily in the first pass that has a non-null click holder
     * and are reused after that, with setValue swapping the holder they forward to.
     */
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;
    /**
     * Refreshes views for the pending bits: 0x1 click holder, 0x2 form, 0x4 view model, 0x8 full
     * refresh from invalidateAll. Each mask pairs inputs with 0x8: 0x9 click holder, 0xa form, 0xc
     * view model, 0xe form or view model. For example, after setForm alone (0x2) only the 0xa and
     * 0xe blocks run, updating texts, gender, progress and picture but not visibility.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // adds its bit for the next pass instead of having it wiped here.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Inputs are read once into locals so the whole pass uses one consistent set even if a
        // setter replaces a field meanwhile.
        DemographyFragment.ClickListeners clickListener = mClickListener;
        DemographyForm form = mForm;
        DemographyAndroidViewModel viewModel = mViewModel;
        OnCheckedChangeListenerImpl clickListenerOnCheckedChanged = null;
        OnClickListenerImpl clickListenerOnClick = null;
        java.lang.String formDob = null;
        java.lang.String formReferralDoctorName = null;
        java.lang.String formAddressLine1 = null;
        java.lang.String formAge = null;
        java.lang.String formReferralDoctorPhone = null;
        java.lang.String formName = null;
        java.lang.String formEmail = null;
        java.lang.String formAddressLine2 = null;
        int formDemographyDetailsUpdatePercentage = 0;
        java.lang.String formZipCode = null;
        java.lang.String formCountryName = null;
        java.lang.String formAddressLine3 = null;
        int formGender = 0;
        java.lang.String updatePercentageMessage = null;
        java.lang.String formProfilePicture = null;
        // These defaults stand in when a source is null: texts stay null and gender and percentage
        // stay 0. Every visible flag stays false, so during a 0xc pass with a null view model
        // every controlled field becomes GONE and both language texts are cleared.
        boolean viewModelLoadingFromFile = false;
        java.lang.String viewModelPreferredLanguage = null;
        java.lang.String viewModelKnownLanguageString = null;
        boolean emailVisible = false;
        boolean knownLanguagesVisible = false;
        boolean zipCodeVisible = false;
        boolean referralDoctorPhoneVisible = false;
        boolean preferredLanguageVisible = false;
        boolean showUpdateProgress = false;
        boolean referralDoctorVisible = false;
        boolean occupationVisible = false;
        boolean fullAddressVisible = false;
        boolean profilePictureVisible = false;
        boolean educationVisible = false;
        boolean religionVisible = false;
        boolean dobVisible = false;
        boolean genderVisible = false;
        boolean countryNameVisible = false;
        boolean nameVisible = false;
        boolean maritalStatusVisible = false;
        boolean bloodGroupVisible = false;
        boolean ageVisible = false;
        boolean zipCodeOrCountryVisible = false;
        int emailVisibility = 0;
        int knownLanguagesVisibility = 0;
        int zipCodeVisibility = 0;
        int referralDoctorPhoneVisibility = 0;
        int preferredLanguageVisibility = 0;
        int updateProgressVisibility = 0;
        int referralDoctorVisibility = 0;
        int occupationVisibility = 0;
        int fullAddressVisibility = 0;
        int profilePictureVisibility = 0;
        int educationVisibility = 0;
        int religionVisibility = 0;
        int dobVisibility = 0;
        int genderVisibility = 0;
        int countryNameVisibility = 0;
        int nameVisibility = 0;
        int maritalStatusVisibility = 0;
        int ageVisibility = 0;
        int bloodGroupVisibility = 0;
        int spaceViewVisibility = 0;
        int addressContainerVisibility = 0;

        // Listeners are rebuilt only when the click holder or a full refresh is pending and a
        // holder exists. With a null holder both locals stay null, so the 0x9 block below removes
        // the listeners from every view it covers.
        if ((dirtyFlags & 0x9L) != 0 && clickListener != null) {
            // clickListener::onClick
            if (mClickListenerOnClickAndroidViewViewOnClickListener == null) {
                mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            // setValue returns the adapter itself here, since the holder was checked as non-null
            // just above.
            clickListenerOnClick = mClickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
            // clickListener::onCheckedChanged
            if (mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener == null) {
                mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener = new OnCheckedChangeListenerImpl();
            }
            clickListenerOnCheckedChanged = mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener.setValue(clickListener);
        }
        // The outer mask covers both the form and the view model; inside it the form fields are
        // read only under 0xa and the visibility data only under 0xc.
        if ((dirtyFlags & 0xeL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                // With a null form every field keeps its default, so all form-backed texts are
                // cleared and the seek bar goes to 0.
                if (form != null) {
                    formDob = form.getDob();
                    formReferralDoctorName = form.getReferralDoctorName();
                    formAddressLine1 = form.getAddressLine1();
                    formAge = form.getAge();
                    formReferralDoctorPhone = form.getReferralDoctorPhone();
                    formName = form.getName();
                    formEmail = form.getEmail();
                    formAddressLine2 = form.getAddressLine2();
                    formDemographyDetailsUpdatePercentage = form.getDemographyDetailsUpdatePercentage();
                    formZipCode = form.getZipCode();
                    formCountryName = form.getCountryName();
                    formAddressLine3 = form.getAddressLine3();
                    formGender = form.getGender();
                }
                // Formatted even when the form is null, then with percentage 0. With a percentage
                // of 40, the resource string gets 40 as its format argument, and the label and the
                // seek bar below both show that same number.
                updatePercentageMessage = updateStatusProgressLabel.getResources().getString(R.string.demography_updated_percentage_message, formDemographyDetailsUpdatePercentage);
            }
            // The profile picture is read under the wider 0xe mask because the image call at the
            // end needs it together with the view model's loading flag; a view-model-only change
            // therefore re-reads it too.
            if (form != null) {
                formProfilePicture = form.getProfilePicture();
            }
            // The loading-from-file flag is also read under 0xe, not just 0xc, so the image call
            // always gets both values from the same pass.
            if (viewModel != null) {
                viewModelLoadingFromFile = viewModel.isLoadingFromFile();
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // Each field's visibility comes from its own isVisible call keyed by a path
                    // string; the two referral doctor keys use a /profile prefix while the rest
                    // use /demography.
                    emailVisible = viewModel.isVisible("/demography/email");
                    knownLanguagesVisible = viewModel.isVisible("/demography/knownLanguages");
                    zipCodeVisible = viewModel.isVisible("/demography/zipCode");
                    referralDoctorPhoneVisible = viewModel.isVisible("/profile/referral-doctorPhone");
                    preferredLanguageVisible = viewModel.isVisible("/demography/preferredLanguage");
                    // The update progress bar is not keyed by a path; it has its own
                    // showUpdateProgress decision on the view model.
                    showUpdateProgress = viewModel.showUpdateProgress();
                    // The language texts come from the view model, not the form, so they refresh
                    // with visibility under 0xc and never with setForm.
                    viewModelPreferredLanguage = viewModel.getPreferredLanguage();
                    referralDoctorVisible = viewModel.isVisible("/profile/referral-doctor");
                    occupationVisible = viewModel.isVisible("/demography/occupation");
                    fullAddressVisible = viewModel.isVisible("/demography/fullAddress");
                    profilePictureVisible = viewModel.isVisible("/demography/profilePicture");
                    educationVisible = viewModel.isVisible("/demography/education");
                    religionVisible = viewModel.isVisible("/demography/religion");
                    dobVisible = viewModel.isVisible("/demography/dateOfbirth");
                    genderVisible = viewModel.isVisible("/demography/gender");
                    countryNameVisible = viewModel.isVisible("/demography/countryName");
                    nameVisible = viewModel.isVisible("/demography/name");
                    viewModelKnownLanguageString = viewModel.getKnownLanguageString();
                    maritalStatusVisible = viewModel.isVisible("/demography/maritalStatus");
                    bloodGroupVisible = viewModel.isVisible("/demography/bloodGroup");
                    ageVisible = viewModel.isVisible("/demography/age");
                }
                // The repeated 0xc checks below always pass inside this block. Each one ORs one
                // bit of a pair into the local dirtyFlags copy according to the branch taken; for
                // example, emailVisible true sets 0x800000 and false sets 0x400000. Only the local
                // copy changes, because mDirtyFlags was cleared at the start of the pass.
                if ((dirtyFlags & 0xcL) != 0) {
                    if (emailVisible) {
                        dirtyFlags |= 0x800000L;
                    }
                    else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (knownLanguagesVisible) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (zipCodeVisible) {
                        dirtyFlags |= 0x2000000000L;
                    }
                    else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (referralDoctorPhoneVisible) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (preferredLanguageVisible) {
                        dirtyFlags |= 0x800000000000L;
                    }
                    else {
                        dirtyFlags |= 0x400000000000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (showUpdateProgress) {
                        dirtyFlags |= 0x8000000L;
                    }
                    else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (referralDoctorVisible) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (occupationVisible) {
                        dirtyFlags |= 0x20000000000L;
                    }
                    else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (fullAddressVisible) {
                        dirtyFlags |= 0x200000000L;
                    }
                    else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (profilePictureVisible) {
                        dirtyFlags |= 0x2000000L;
                    }
                    else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (educationVisible) {
                        dirtyFlags |= 0x8000000000L;
                    }
                    else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (religionVisible) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (dobVisible) {
                        dirtyFlags |= 0x200000000000L;
                    }
                    else {
                        dirtyFlags |= 0x100000000000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (genderVisible) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                // Country visibility sets two bits at once, one from each of two pairs, unlike the
                // single bit set for every other field.
                if ((dirtyFlags & 0xcL) != 0) {
                    if (countryNameVisible) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800000000L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400000000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (nameVisible) {
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (maritalStatusVisible) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (bloodGroupVisible) {
                        dirtyFlags |= 0x2000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x1000000000000L;
                    }
                }
                if ((dirtyFlags & 0xcL) != 0) {
                    if (ageVisible) {
                        dirtyFlags |= 0x20000000L;
                    }
                    else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                // Each flag maps to VISIBLE or GONE, never INVISIBLE, so a hidden field takes no
                // space in the layout.
                emailVisibility = emailVisible ? View.VISIBLE : View.GONE;
                knownLanguagesVisibility = knownLanguagesVisible ? View.VISIBLE : View.GONE;
                zipCodeVisibility = zipCodeVisible ? View.VISIBLE : View.GONE;
                referralDoctorPhoneVisibility = referralDoctorPhoneVisible ? View.VISIBLE : View.GONE;
                preferredLanguageVisibility = preferredLanguageVisible ? View.VISIBLE : View.GONE;
                // The update status bar container follows showUpdateProgress, while the seek bar
                // value and label inside it are set separately from the form under 0xa.
                updateProgressVisibility = showUpdateProgress ? View.VISIBLE : View.GONE;
                referralDoctorVisibility = referralDoctorVisible ? View.VISIBLE : View.GONE;
                occupationVisibility = occupationVisible ? View.VISIBLE : View.GONE;
                fullAddressVisibility = fullAddressVisible ? View.VISIBLE : View.GONE;
                profilePictureVisibility = profilePictureVisible ? View.VISIBLE : View.GONE;
                educationVisibility = educationVisible ? View.VISIBLE : View.GONE;
                religionVisibility = religionVisible ? View.VISIBLE : View.GONE;
                dobVisibility = dobVisible ? View.VISIBLE : View.GONE;
                genderVisibility = genderVisible ? View.VISIBLE : View.GONE;
                countryNameVisibility = countryNameVisible ? View.VISIBLE : View.GONE;
                nameVisibility = nameVisible ? View.VISIBLE : View.GONE;
                maritalStatusVisibility = maritalStatusVisible ? View.VISIBLE : View.GONE;
                ageVisibility = ageVisible ? View.VISIBLE : View.GONE;
                bloodGroupVisibility = bloodGroupVisible ? View.VISIBLE : View.GONE;
            }
        }
        // Worked example: zip code hidden and country shown gives true, so the space view is
        // VISIBLE. It is GONE only when both are hidden, including when the view model is null.
        if ((dirtyFlags & 0xcL) != 0) {
            // the space view is shown when the zip code or the country is shown
            zipCodeOrCountryVisible = zipCodeVisible || countryNameVisible;
            // Like the checks above, this ORs one bit of a pair into the local flags according to
            // the combined flag.
            if ((dirtyFlags & 0xcL) != 0) {
                if (zipCodeOrCountryVisible) {
                    dirtyFlags |= 0x80000000L;
                    dirtyFlags |= 0x80000000000L;
                }
                else {
                    dirtyFlags |= 0x40000000L;
                    dirtyFlags |= 0x40000000000L;
                }
            }
            spaceViewVisibility = zipCodeOrCountryVisible ? View.VISIBLE : View.GONE;
        }
        // Runs under the same mask as the block above, so zipCodeOrCountryVisible is already set
        // when it is used here.
        if ((dirtyFlags & 0xcL) != 0) {
            // the address container is hidden when none of its fields is shown
            boolean hideAddressContainer = !(zipCodeOrCountryVisible || fullAddressVisible);
            if ((dirtyFlags & 0xcL) != 0) {
                if (hideAddressContainer) {
                    dirtyFlags |= 0x200000L;
                }
                else {
                    dirtyFlags |= 0x100000L;
                }
            }
            // The mapping is reversed from the others because the boolean means hide: true gives
            // GONE.
            addressContainerVisibility = hideAddressContainer ? View.GONE : View.VISIBLE;
        }
        // All visibility results and the two language texts are applied together, only when the
        // view model or a full refresh is pending.
        if ((dirtyFlags & 0xcL) != 0) {
            this.addressContainer.setVisibility(addressContainerVisibility);
            this.ageField.setVisibility(ageVisibility);
            this.bloodGroupContainer.setVisibility(bloodGroupVisibility);
            this.countryField.setVisibility(countryNameVisibility);
            this.dobField.setVisibility(dobVisibility);
            // The three address line fields share one flag, so they are always shown or hidden
            // together.
            this.editTextAddressLine1Field.setVisibility(fullAddressVisibility);
            this.editTextAddressLine2Field.setVisibility(fullAddressVisibility);
            this.editTextAddressLine3Field.setVisibility(fullAddressVisibility);
            this.editTextEmailField.setVisibility(emailVisibility);
            this.editTextReferralDocName.setVisibility(referralDoctorVisibility);
            this.editTextReferralDocPhone.setVisibility(referralDoctorPhoneVisibility);
            this.educationContainer.setVisibility(educationVisibility);
            this.genderContainer.setVisibility(genderVisibility);
            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one, so repeated passes do not disturb the cursor in unchanged fields.
            TextViewBindingAdapter.setText(this.knownLanguagesEditText, viewModelKnownLanguageString);
            this.knownLanguagesField.setVisibility(knownLanguagesVisibility);
            this.maritalStatusContainer.setVisibility(maritalStatusVisibility);
            this.nameField.setVisibility(nameVisibility);
            this.occupationContainer.setVisibility(occupationVisibility);
            TextViewBindingAdapter.setText(this.preferredLanguagesEditText, viewModelPreferredLanguage);
            this.preferredLanguagesField.setVisibility(preferredLanguageVisibility);
            this.profilePictureContainer.setVisibility(profilePictureVisibility);
            this.religionContainer.setVisibility(religionVisibility);
            this.spaceView.setVisibility(spaceViewVisibility);
            this.updateStatusBarContainer.setVisibility(updateProgressVisibility);
            this.zipCodeField.setVisibility(zipCodeVisibility);
        }
        // Form values are pushed into the views only when the form or a full refresh is pending.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.ageEditText, formAge);
            TextViewBindingAdapter.setText(this.autoCompleteReferralDocName, formReferralDoctorName);
            TextViewBindingAdapter.setText(this.countryEditText, formCountryName);
            TextViewBindingAdapter.setText(this.dobEditText, formDob);
            // The int gender is handed to the project's own BindingAdapter.setChecked, which
            // chooses the radio button from it.
            BindingAdapter.setChecked(this.genderRadioGroup, formGender);
            TextViewBindingAdapter.setText(this.mboundView2, formName);
            TextViewBindingAdapter.setText(this.mboundView22, formAddressLine1);
            TextViewBindingAdapter.setText(this.mboundView24, formAddressLine2);
            TextViewBindingAdapter.setText(this.mboundView26, formAddressLine3);
            TextViewBindingAdapter.setText(this.mboundView31, formZipCode);
            TextViewBindingAdapter.setText(this.mboundView35, formReferralDoctorPhone);
            TextViewBindingAdapter.setText(this.mboundView4, formEmail);
            // The seek bar progress and the label come from the same percentage, so they cannot
            // disagree after a pass.
            SeekBarBindingAdapter.setProgress(this.updateStatusProgress, formDemographyDetailsUpdatePercentage);
            TextViewBindingAdapter.setText(this.updateStatusProgressLabel, updatePercentageMessage);
        }
        // Watchers are attached only on a full refresh (0x8), normally once from the constructor's
        // invalidateAll. setForm does not attach them again, because each listener reads mForm
        // when it fires.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.ageEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, ageEditTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.autoCompleteReferralDocName, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, autoCompleteReferralDocNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.countryEditText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, countryEditTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mboundView2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView22, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mboundView22androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView24, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mboundView24androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView26, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mboundView26androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView31, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mboundView31androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView35, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mboundView35androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mboundView4androidTextAttrChanged);
        }
        // Listeners are set on both the outer field and the inner text view for country, date of
        // birth and both language fields, so a tap on either part reaches the click holder's
        // onClick with the view that was tapped.
        if ((dirtyFlags & 0x9L) != 0) {
            this.countryEditText.setOnClickListener(clickListenerOnClick);
            this.countryField.setOnClickListener(clickListenerOnClick);
            this.dobEditText.setOnClickListener(clickListenerOnClick);
            this.dobField.setOnClickListener(clickListenerOnClick);
            // Gender changes go only to the holder's onCheckedChanged; the inverse listener is
            // null, so a checked change is not written into the form by this binding.
            RadioGroupBindingAdapter.setListeners(this.genderRadioGroup, clickListenerOnCheckedChanged, (InverseBindingListener) null);
            this.knownLanguagesEditText.setOnClickListener(clickListenerOnClick);
            this.knownLanguagesField.setOnClickListener(clickListenerOnClick);
            this.preferredLanguagesEditText.setOnClickListener(clickListenerOnClick);
            this.preferredLanguagesField.setOnClickListener(clickListenerOnClick);
            this.profilePictureContainer.setOnClickListener(clickListenerOnClick);
        }
        // Runs when the form, the view model or a full refresh is pending, passing the picture
        // value and the loading flag to the project's setImageUrl.
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapter.setImageUrl(this.profilePicture, formProfilePicture, viewModelLoadingFromFile);
        }
    }
    // Listener Stub Implementations
    public static class OnCheckedChangeListenerImpl implements android.widget.RadioGroup.OnCheckedChangeListener{
        /**
         * The click holder this adapter forwards to; it is replaced in place by setValue on each
         * pass that rebinds listeners.
         */
        private in.zalsavio.videocon.uicommon.DemographyFragment.ClickListeners value;
        /**
         * Returns null for a null holder, so a caller that sets the result on a view clears the
         * listener instead of setting one that would forward to nothing.
         */
        public OnCheckedChangeListenerImpl setValue(in.zalsavio.videocon.uicommon.DemographyFragment.ClickListeners value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup arg0,int arg1) {
            // Forwards the group and the checked id unchanged; the holder has to tell which group
            // changed from the argument.
            this.value.onCheckedChanged(arg0, arg1);
        }
    }
    /**
     * Forwards View clicks to the same holder, with the same caching and setValue rule as the
     * radio group adapter.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private in.zalsavio.videocon.uicommon.DemographyFragment.ClickListeners value;
        public OnClickListenerImpl setValue(in.zalsavio.videocon.uicommon.DemographyFragment.ClickListeners value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is passed on unchanged, which is how one holder can serve country,
            // date of birth, languages and picture taps.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /**
     * mapBindings walks the root view's hierarchy into an array of 50 slots; slots 41 to 49 are
     * filled through sViewsWithIds, and the rest are views that take part in bindings.
     */
    public LayoutDemographyDetailsBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as the count of observed fields, then casts fixed slots into the superclass's named
     * view fields. The slot and type order must match the layout, or a cast throws
     * ClassCastException or the wrong view gets bound.
     */
    private LayoutDemographyDetailsBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[20]
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.AutoCompleteTextView) bindings[33]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.Spinner) bindings[46]
            , (android.widget.EditText) bindings[28]
            , (com.google.android.material.textfield.TextInputLayout) bindings[27]
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[23]
            , (com.google.android.material.textfield.TextInputLayout) bindings[25]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[32]
            , (com.google.android.material.textfield.TextInputLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.Spinner) bindings[47]
            , (android.widget.RadioButton) bindings[43]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RadioGroup) bindings[10]
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (android.widget.RadioButton) bindings[42]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.Spinner) bindings[45]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.Spinner) bindings[48]
            , (android.widget.RadioButton) bindings[44]
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.Spinner) bindings[49]
            , (android.view.View) bindings[29]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.SeekBar) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (com.google.android.material.textfield.TextInputLayout) bindings[30]
            );
        // Each bound view's tag is set to null after mapping, so these views end up with no tag
        // once the binding is built.
        this.addressContainer.setTag(null);
        this.ageEditText.setTag(null);
        this.ageField.setTag(null);
        this.autoCompleteReferralDocName.setTag(null);
        this.bloodGroupContainer.setTag(null);
        this.countryEditText.setTag(null);
        this.countryField.setTag(null);
        this.dobEditText.setTag(null);
        this.dobField.setTag(null);
        this.editTextAddressLine1Field.setTag(null);
        this.editTextAddressLine2Field.setTag(null);
        this.editTextAddressLine3Field.setTag(null);
        this.editTextEmailField.setTag(null);
        this.editTextReferralDocName.setTag(null);
        this.editTextReferralDocPhone.setTag(null);
        this.educationContainer.setTag(null);
        this.genderContainer.setTag(null);
        this.genderRadioGroup.setTag(null);
        this.knownLanguagesEditText.setTag(null);
        this.knownLanguagesField.setTag(null);
        this.maritalStatusContainer.setTag(null);
        // The root LinearLayout is kept in mboundView0; no expression in executeBindings writes to
        // it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (in.zalsavio.videocon.uicommon.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView22 = (android.widget.EditText) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView24 = (android.widget.EditText) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView26 = (android.widget.EditText) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView31 = (android.widget.EditText) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView35 = (in.zalsavio.videocon.uicommon.widget.EditText) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView4 = (in.zalsavio.videocon.uicommon.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.nameField.setTag(null);
        this.occupationContainer.setTag(null);
        this.preferredLanguagesEditText.setTag(null);
        this.preferredLanguagesField.setTag(null);
        this.profilePicture.setTag(null);
        this.profilePictureContainer.setTag(null);
        this.religionContainer.setTag(null);
        this.spaceView.setTag(null);
        this.updateStatusBarContainer.setTag(null);
        this.updateStatusProgress.setTag(null);
        this.updateStatusProgressLabel.setTag(null);
        this.zipCodeField.setTag(null);
        // Registers this binding on the root view so the library can find the binding from that
        // view.
        setRootTag(root);
        // Schedules the first full pass. mDirtyFlags starts as -1, but this replaces it with 0x8,
        // which still matches every mask used in executeBindings.
        invalidateAll();
    }
    /**
     * Assigns 0x8 instead of ORing, which is enough because 0x8 is part of every mask, so any bits
     * it drops are covered by the full refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    /**
     * Reports true while any bit, from a setter or from invalidateAll, is still waiting for
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Matches the numeric ids that the setters pass to notifyPropertyChanged: 8 click holder, 21
     * form, 62 view model. An unknown id returns false, and a value of the wrong type for a known
     * id throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setClickListener((in.zalsavio.videocon.uicommon.DemographyFragment.ClickListeners) variable);
        }
        else if (21 == variableId) {
            setForm((in.zalsavio.videocon.restclient.model.DemographyForm) variable);
        }
        else if (62 == variableId) {
            setViewModel((in.zalsavio.videocon.restclient.viewmodel.DemographyAndroidViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the holder, marks bit 0x1 and requests a rebind; the views get the new listeners in
     * the next executeBindings, not inside this call.
     */
    public void setClickListener(@Nullable in.zalsavio.videocon.uicommon.DemographyFragment.ClickListeners ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Marks bit 0x2; since onFieldChange observes nothing, later changes made inside the same form
     * object reach the views only after setForm or invalidateAll is called again.
     */
    public void setForm(@Nullable in.zalsavio.videocon.restclient.model.DemographyForm Form) {
        this.mForm = Form;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    /**
     * Marks bit 0x4; visibility and language texts are worked out again from this view model in
     * the next pass, including the all-GONE result when it is null.
     */
    public void setViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.DemographyAndroidViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    /**
     * Always returns false, since no observable fields were registered (0 in the constructor);
     * changes inside the bound objects never schedule a rebind on their own.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
