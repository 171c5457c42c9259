/*
 * Binds a user profile screen: it finds the layout's views, holds four bound variables (a
 * demography form, a patient profile view model, a click listener and a demography view model) and
 * copies their values onto the views. Each setter stores its variable, sets one bit in mDirtyFlags
 * and requests a rebind; executeBindings then takes and clears those bits and calls only the
 * getters of variables whose bit is set. The form and the profile model supply texts, while the
 * demography view model supplies texts plus a VISIBLE or GONE choice per field, from isVisible on
 * a path string. The setters, invalidateAll, hasPendingBindings and executeBindings touch
 * mDirtyFlags only inside synchronized(this).
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

/**
 * Besides the view fields it hands to the superclass, it keeps private references to the root
 * layout and to thirteen TextViews in odd slots 11 to 35, whose only bound property is visibility.
 */
public class FragmentUserProfileBindingImpl extends FragmentUserProfileBinding  {

    /**
     * The layout has no included layouts, so mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 37 to 44 of the bindings array, after the slots 0 to 36 that hold the
     * other views; each of these eight slots is passed to the superclass constructor, and none of
     * them gets a value or a visibility in executeBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_view_profile_picture, 37);
        sViewsWithIds.put(R.id.label_practice_patient_id, 38);
        sViewsWithIds.put(R.id.text_view_age_gender_field, 39);
        sViewsWithIds.put(R.id.button_bookmark, 40);
        sViewsWithIds.put(R.id.login_types_container, 41);
        sViewsWithIds.put(R.id.demography_details_container, 42);
        sViewsWithIds.put(R.id.wait_cursor, 43);
        sViewsWithIds.put(R.id.demography_divider, 44);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Like the other mboundView TextViews below, this one only receives a visibility, which it
     * shares with a value view: slot 11 follows the preferred-language decision, as
     * preferredLanguageLabel does.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView19;
    @NonNull
    private final android.widget.TextView mboundView21;
    @NonNull
    private final android.widget.TextView mboundView23;
    @NonNull
    private final android.widget.TextView mboundView25;
    @NonNull
    private final android.widget.TextView mboundView27;
    @NonNull
    private final android.widget.TextView mboundView29;
    @NonNull
    private final android.widget.TextView mboundView31;
    @NonNull
    private final android.widget.TextView mboundView33;
    @NonNull
    private final android.widget.TextView mboundView35;

    /**
     * mapBindings fills a 45-element array, slots 0 to 44, so the 45 must reach the highest slot,
     * 44, that sViewsWithIds assigns.
     */
    public FragmentUserProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the superclass constructor expects, so the argument order must
     * match that constructor's parameter order; the 0 means no observable local fields are
     * registered, which is why onFieldChange has nothing to handle.
     */
    private FragmentUserProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[40]
            , (androidx.gridlayout.widget.GridLayout) bindings[42]
            , (android.view.View) bindings[44]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (androidx.gridlayout.widget.GridLayout) bindings[41]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[43]
            );
        // Clears the tags of each view that has a binding expression, plus the root, once mapping
        // is done; the slots that come from sViewsWithIds are not cleared here.
        this.demographyRefreshButton.setTag(null);
        this.editTextReferralDocPhone.setTag(null);
        this.labelAddressLine1.setTag(null);
        this.labelAddressLine2.setTag(null);
        this.labelAddressLine3.setTag(null);
        this.labelAlternateEmail.setTag(null);
        this.labelAlternateMobileNumber.setTag(null);
        this.labelBloodGroup.setTag(null);
        this.labelCountry.setTag(null);
        this.labelEducation.setTag(null);
        this.labelEmail.setTag(null);
        this.labelFacebook.setTag(null);
        this.labelLinkedin.setTag(null);
        this.labelMaritalStatus.setTag(null);
        this.labelOccupation.setTag(null);
        this.labelReligion.setTag(null);
        this.labelTwitter.setTag(null);
        this.labelZipCode.setTag(null);
        this.landLineLabel.setTag(null);
        this.languagesLabel.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView23 = (android.widget.TextView) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView25 = (android.widget.TextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView27 = (android.widget.TextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView29 = (android.widget.TextView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView31 = (android.widget.TextView) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView33 = (android.widget.TextView) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView35 = (android.widget.TextView) bindings[35];
        this.mboundView35.setTag(null);
        this.preferredLanguageLabel.setTag(null);
        this.textReferralDocName.setTag(null);
        this.textViewNameField.setTag(null);
        // Attaches this binding to the root view, so a later binding lookup on that view returns
        // this instance.
        setRootTag(root);
        // Marks everything dirty and requests the first bind, so the views get their initial state
        // (null texts, GONE for every field that has a visibility binding, no click listener)
        // before any setter runs.
        invalidateAll();
    }

    /**
     * Assigns 0x10 rather than ORing it, which replaces any pending bits; this is enough because
     * every group check in executeBindings (0x11, 0x12, 0x14, 0x18) includes 0x10. For example,
     * 0x10 & 0x14 = 0x10, which is non-zero, so the click listener is reapplied as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set; with no included layouts there are no
     * child bindings to consult as well.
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
     * Routes a variable id to its typed setter: 10 is the form, 31 the profile model, 8 the
     * listener and 11 the demography model. An unknown id changes nothing and returns false; a
     * known id with an object of the wrong type throws ClassCastException at the cast, while null
     * is passed on to the setter.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setDemographyForm((in.zalsavio.videocon.restclient.model.DemographyForm) variable);
        }
        else if (31 == variableId) {
            setPatientProfileViewModel((in.zalsavio.videocon.restclient.viewmodel.PatientProfileViewModel) variable);
        }
        else if (8 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (11 == variableId) {
            setDemographyViewModel((in.zalsavio.videocon.restclient.viewmodel.DemographyAndroidViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * All four setters follow the same steps: store the field, OR in their own bit (form 0x1,
     * profile 0x2, listener 0x4, demography model 0x8), notify observers under the matching id and
     * request a rebind. Bits accumulate until the next executeBindings, so setting the form and
     * the profile model before it runs gives flags 0x3, and both groups update in a single pass.
     */
    public void setDemographyForm(@Nullable in.zalsavio.videocon.restclient.model.DemographyForm DemographyForm) {
        this.mDemographyForm = DemographyForm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id, 10, that setVariable accepts for the form.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setPatientProfileViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.PatientProfileViewModel PatientProfileViewModel) {
        this.mPatientProfileViewModel = PatientProfileViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    /**
     * Bit 0x4 drives only the refresh button's listener, so replacing the listener recomputes no
     * text and no visibility.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Bit 0x8 drives the largest group: eleven isVisible decisions and six texts read from this
     * view model.
     */
    public void setDemographyViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.DemographyAndroidViewModel DemographyViewModel) {
        this.mDemographyViewModel = DemographyViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * With no observable local fields registered, nothing can arrive here; changes made inside the
     * view models reach the views only when a setter or invalidateAll is called again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying the flags and zeroing them under the same lock the setters use means a setter
        // that runs during this pass sets its bit for the next pass, and that bit is not wiped
        // here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String demographyFormAddressLine3 = null;
        int demographyViewModelReligionViewVISIBLEViewGONE = 0;
        java.lang.String demographyFormAddressLine1 = null;
        int demographyViewModelOccupationViewVISIBLEViewGONE = 0;
        java.lang.String demographyFormCountryName = null;
        int mDemographyViewModelBloodGroupViewVISIBLEViewGONE = 0;
        java.lang.String mPatientProfileViewModelEmail = null;
        java.lang.String demographyFormReferralDoctorPhone = null;
        // Each field is read once into a local, so the whole pass uses one consistent reference
        // per variable even if a setter replaces it meanwhile.
        in.zalsavio.videocon.restclient.model.DemographyForm demographyForm = mDemographyForm;
        in.zalsavio.videocon.restclient.viewmodel.PatientProfileViewModel patientProfileViewModel = mPatientProfileViewModel;
        java.lang.String mPatientProfileViewModelLinkedInLink = null;
        java.lang.String demographyFormZipCode = null;
        java.lang.String mPatientProfileViewModelAlternateEmail = null;
        int mDemographyViewModelFullAddressViewVISIBLEViewGONE = 0;
        java.lang.String demographyViewModelEducation = null;
        java.lang.String demographyFormAddressLine2 = null;
        java.lang.String demographyFormReferralDoctorName = null;
        int demographyViewModelCountryNameViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener clickListener = mClickListener;
        int demographyViewModelReferralDoctorViewVISIBLEViewGONE = 0;
        java.lang.String demographyViewModelBloodGroup = null;
        int demographyViewModelEducationViewVISIBLEViewGONE = 0;
        java.lang.String demographyViewModelPreferredLanguage = null;
        java.lang.String demographyViewModelMaritalStatus = null;
        java.lang.String mPatientProfileViewModelName = null;
        java.lang.String mPatientProfileViewModelTwitterLink = null;
        java.lang.String mPatientProfileViewModelAlternateMobileNumber = null;
        java.lang.String mPatientProfileViewModelLandLine = null;
        int mDemographyViewModelReferralDoctorPhoneViewVISIBLEViewGONE = 0;
        java.lang.String mPatientProfileViewModelFaceBookLink = null;
        int mDemographyViewModelPreferredLanguageViewVISIBLEViewGONE = 0;
        java.lang.String demographyViewModelReligion = null;
        java.lang.String demographyViewModelOccupation = null;
        in.zalsavio.videocon.restclient.viewmodel.DemographyAndroidViewModel demographyViewModel = mDemographyViewModel;
        int demographyViewModelMaritalStatusViewVISIBLEViewGONE = 0;
        int mDemographyViewModelZipCodeViewVISIBLEViewGONE = 0;
        java.lang.String mPatientProfileViewModelLanguage = null;
        boolean demographyViewModelIsVisibleReferralDoctor = false;
        boolean demographyViewModelIsVisibleZipCode = false;
        boolean demographyViewModelIsVisibleOccupation = false;
        boolean demographyViewModelIsVisibleEducation = false;
        boolean demographyViewModelIsVisibleCountryName = false;
        boolean demographyViewModelIsVisibleMaritalStatus = false;
        boolean demographyViewModelIsVisibleReligion = false;
        boolean demographyViewModelIsVisibleBloodGroup = false;
        boolean demographyViewModelIsVisibleFullAddress = false;
        boolean demographyViewModelIsVisibleReferralDoctorPhone = false;
        boolean demographyViewModelIsVisiblePreferredLanguage = false;

        // Mask 0x11 is the form bit or the invalidateAll bit; after only setDemographyForm the
        // flags are 0x1, and 0x1 & 0x11 = 0x1, so only this block and the matching setText block
        // below run.
        if ((dirtyFlags & 0x11L) != 0) {



                // A null form leaves all seven strings null, and those nulls are still passed to
                // setText below.
                if (demographyForm != null) {
                    // read demographyForm.addressLine3
                    demographyFormAddressLine3 = demographyForm.getAddressLine3();
                    // read demographyForm.addressLine1
                    demographyFormAddressLine1 = demographyForm.getAddressLine1();
                    // read demographyForm.countryName
                    demographyFormCountryName = demographyForm.getCountryName();
                    // read demographyForm.referralDoctorPhone
                    demographyFormReferralDoctorPhone = demographyForm.getReferralDoctorPhone();
                    // read demographyForm.zipCode
                    demographyFormZipCode = demographyForm.getZipCode();
                    // read demographyForm.referralDoctorName
                    demographyFormReferralDoctorName = demographyForm.getReferralDoctorName();
                    // read demographyForm.addressLine2
                    demographyFormAddressLine2 = demographyForm.getAddressLine2();
                }
        }
        // Mask 0x12 is the profile model bit or the invalidateAll bit.
        if ((dirtyFlags & 0x12L) != 0) {



                // A null profile model leaves all nine strings null, and they still go to setText
                // below.
                if (patientProfileViewModel != null) {
                    // read patientProfileViewModel.name
                    mPatientProfileViewModelName = patientProfileViewModel.getName();
                    // read patientProfileViewModel.landLine
                    mPatientProfileViewModelLandLine = patientProfileViewModel.getLandLine();
                    // read patientProfileViewModel.twitterLink
                    mPatientProfileViewModelTwitterLink = patientProfileViewModel.getTwitterLink();
                    // read patientProfileViewModel.email
                    mPatientProfileViewModelEmail = patientProfileViewModel.getEmail();
                    // read patientProfileViewModel.language
                    mPatientProfileViewModelLanguage = patientProfileViewModel.getLanguage();
                    // read patientProfileViewModel.linkedInLink
                    mPatientProfileViewModelLinkedInLink = patientProfileViewModel.getLinkedInLink();
                    // read patientProfileViewModel.alternateEmail
                    mPatientProfileViewModelAlternateEmail = patientProfileViewModel.getAlternateEmail();
                    // read patientProfileViewModel.alternateMobileNumber
                    mPatientProfileViewModelAlternateMobileNumber = patientProfileViewModel.getAlternateMobileNumber();
                    // read patientProfileViewModel.faceBookLink
                    mPatientProfileViewModelFaceBookLink = patientProfileViewModel.getFaceBookLink();
                }
        }
        // Mask 0x18 is the demography model bit or the invalidateAll bit; a null model leaves
        // every isVisible boolean false, so every field below is set to GONE and all six texts are
        // null.
        if ((dirtyFlags & 0x18L) != 0) {



                if (demographyViewModel != null) {
                    // read demographyViewModel.isVisible("/profile/referral-doctor")
                    demographyViewModelIsVisibleReferralDoctor = demographyViewModel.isVisible("/profile/referral-doctor");
                    // read demographyViewModel.isVisible("/demography/zipCode")
                    demographyViewModelIsVisibleZipCode = demographyViewModel.isVisible("/demography/zipCode");
                    // read demographyViewModel.isVisible("/demography/occupation")
                    demographyViewModelIsVisibleOccupation = demographyViewModel.isVisible("/demography/occupation");
                    // read demographyViewModel.getReligion()
                    demographyViewModelReligion = demographyViewModel.getReligion();
                    // read demographyViewModel.getEducation()
                    demographyViewModelEducation = demographyViewModel.getEducation();
                    // read demographyViewModel.isVisible("/demography/education")
                    demographyViewModelIsVisibleEducation = demographyViewModel.isVisible("/demography/education");
                    // read demographyViewModel.isVisible("/demography/countryName")
                    demographyViewModelIsVisibleCountryName = demographyViewModel.isVisible("/demography/countryName");
                    // read demographyViewModel.getMaritalStatus()
                    demographyViewModelMaritalStatus = demographyViewModel.getMaritalStatus();
                    // read demographyViewModel.isVisible("/demography/maritalStatus")
                    demographyViewModelIsVisibleMaritalStatus = demographyViewModel.isVisible("/demography/maritalStatus");
                    // read demographyViewModel.isVisible("/demography/religion")
                    demographyViewModelIsVisibleReligion = demographyViewModel.isVisible("/demography/religion");
                    // read demographyViewModel.getPreferredLanguage()
                    demographyViewModelPreferredLanguage = demographyViewModel.getPreferredLanguage();
                    // read demographyViewModel.isVisible("/demography/bloodGroup")
                    demographyViewModelIsVisibleBloodGroup = demographyViewModel.isVisible("/demography/bloodGroup");
                    // read demographyViewModel.getOccupation()
                    demographyViewModelOccupation = demographyViewModel.getOccupation();
                    // read demographyViewModel.isVisible("/demography/fullAddress")
                    demographyViewModelIsVisibleFullAddress = demographyViewModel.isVisible("/demography/fullAddress");
                    // read demographyViewModel.getBloodGroup()
                    demographyViewModelBloodGroup = demographyViewModel.getBloodGroup();
                    // read demographyViewModel.isVisible("/profile/referral-doctorPhone")
                    demographyViewModelIsVisibleReferralDoctorPhone = demographyViewModel.isVisible("/profile/referral-doctorPhone");
                    // read demographyViewModel.isVisible("/demography/preferredLanguage")
                    demographyViewModelIsVisiblePreferredLanguage = demographyViewModel.isVisible("/demography/preferredLanguage");
                }
            // Each check records which branch a visibility decision took as one bit of a pair in
            // the local copy of the flags, with the pairs listed in the flag map at the end; for
            // example, a visible referral doctor adds 0x100000 and a hidden one adds 0x80000.
            if ((dirtyFlags & 0x18L) != 0) {
                dirtyFlags |= demographyViewModelIsVisibleReferralDoctor ? 0x100000L : 0x80000L;
            }
            if ((dirtyFlags & 0x18L) != 0) {
                dirtyFlags |= demographyViewModelIsVisibleZipCode ? 0x400000L : 0x200000L;
            }
            if ((dirtyFlags & 0x18L) != 0) {
                dirtyFlags |= demographyViewModelIsVisibleOccupation ? 0x100L : 0x80L;
            }
            if ((dirtyFlags & 0x18L) != 0) {
                dirtyFlags |= demographyViewModelIsVisibleEducation ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x18L) != 0) {
                dirtyFlags |= demographyViewModelIsVisibleCountryName ? 0x4000000L : 0x2000000L;
            }
            if ((dirtyFlags & 0x18L) != 0) {
                dirtyFlags |= demographyViewModelIsVisibleMaritalStatus ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x18L) != 0) {
                dirtyFlags |= demographyViewModelIsVisibleReligion ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x18L) != 0) {
                dirtyFlags |= demographyViewModelIsVisibleBloodGroup ? 0x40000L : 0x20000L;
            }
            if ((dirtyFlags & 0x18L) != 0) {
                dirtyFlags |= demographyViewModelIsVisibleFullAddress ? 0x1000000L : 0x800000L;
            }
            if ((dirtyFlags & 0x18L) != 0) {
                dirtyFlags |= demographyViewModelIsVisibleReferralDoctorPhone ? 0x10000L : 0x8000L;
            }
            if ((dirtyFlags & 0x18L) != 0) {
                dirtyFlags |= demographyViewModelIsVisiblePreferredLanguage ? 0x4000L : 0x2000L;
            }

                // read demographyViewModel.isVisible(...) ? View.VISIBLE : View.GONE
                demographyViewModelMaritalStatusViewVISIBLEViewGONE = demographyViewModelIsVisibleMaritalStatus ? View.VISIBLE : View.GONE;
                demographyViewModelReligionViewVISIBLEViewGONE = demographyViewModelIsVisibleReligion ? View.VISIBLE : View.GONE;
                mDemographyViewModelBloodGroupViewVISIBLEViewGONE = demographyViewModelIsVisibleBloodGroup ? View.VISIBLE : View.GONE;
                mDemographyViewModelFullAddressViewVISIBLEViewGONE = demographyViewModelIsVisibleFullAddress ? View.VISIBLE : View.GONE;
                mDemographyViewModelReferralDoctorPhoneViewVISIBLEViewGONE = demographyViewModelIsVisibleReferralDoctorPhone ? View.VISIBLE : View.GONE;
                demographyViewModelOccupationViewVISIBLEViewGONE = demographyViewModelIsVisibleOccupation ? View.VISIBLE : View.GONE;
                demographyViewModelReferralDoctorViewVISIBLEViewGONE = demographyViewModelIsVisibleReferralDoctor ? View.VISIBLE : View.GONE;
                mDemographyViewModelZipCodeViewVISIBLEViewGONE = demographyViewModelIsVisibleZipCode ? View.VISIBLE : View.GONE;
                mDemographyViewModelPreferredLanguageViewVISIBLEViewGONE = demographyViewModelIsVisiblePreferredLanguage ? View.VISIBLE : View.GONE;
                demographyViewModelEducationViewVISIBLEViewGONE = demographyViewModelIsVisibleEducation ? View.VISIBLE : View.GONE;
                demographyViewModelCountryNameViewVISIBLEViewGONE = demographyViewModelIsVisibleCountryName ? View.VISIBLE : View.GONE;
        }
        // Mask 0x14 is the listener bit or the invalidateAll bit; a null listener is passed to
        // setOnClickListener as well.
        if ((dirtyFlags & 0x14L) != 0) {

            this.demographyRefreshButton.setOnClickListener(clickListener);
        }
        // These texts come from the form, but the visibility of the same views comes from the
        // demography model in the 0x18 block, so setting only the form updates the texts without
        // recomputing whether they are shown.
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextReferralDocPhone, demographyFormReferralDoctorPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelAddressLine1, demographyFormAddressLine1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelAddressLine2, demographyFormAddressLine2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelAddressLine3, demographyFormAddressLine3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelCountry, demographyFormCountryName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelZipCode, demographyFormZipCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textReferralDocName, demographyFormReferralDoctorName);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.editTextReferralDocPhone.setVisibility(mDemographyViewModelReferralDoctorPhoneViewVISIBLEViewGONE);
            this.labelAddressLine1.setVisibility(mDemographyViewModelFullAddressViewVISIBLEViewGONE);
            this.labelAddressLine2.setVisibility(mDemographyViewModelFullAddressViewVISIBLEViewGONE);
            this.labelAddressLine3.setVisibility(mDemographyViewModelFullAddressViewVISIBLEViewGONE);
            // Unlike the address, country and referral texts, these texts come from the demography
            // model, so text and visibility change together when it is replaced.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelBloodGroup, demographyViewModelBloodGroup);
            this.labelBloodGroup.setVisibility(mDemographyViewModelBloodGroupViewVISIBLEViewGONE);
            this.labelCountry.setVisibility(demographyViewModelCountryNameViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelEducation, demographyViewModelEducation);
            this.labelEducation.setVisibility(demographyViewModelEducationViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelMaritalStatus, demographyViewModelMaritalStatus);
            this.labelMaritalStatus.setVisibility(demographyViewModelMaritalStatusViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelOccupation, demographyViewModelOccupation);
            this.labelOccupation.setVisibility(demographyViewModelOccupationViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelReligion, demographyViewModelReligion);
            this.labelReligion.setVisibility(demographyViewModelReligionViewVISIBLEViewGONE);
            this.labelZipCode.setVisibility(mDemographyViewModelZipCodeViewVISIBLEViewGONE);
            this.mboundView11.setVisibility(mDemographyViewModelPreferredLanguageViewVISIBLEViewGONE);
            this.mboundView13.setVisibility(demographyViewModelMaritalStatusViewVISIBLEViewGONE);
            this.mboundView15.setVisibility(mDemographyViewModelBloodGroupViewVISIBLEViewGONE);
            this.mboundView17.setVisibility(demographyViewModelEducationViewVISIBLEViewGONE);
            this.mboundView19.setVisibility(demographyViewModelOccupationViewVISIBLEViewGONE);
            this.mboundView21.setVisibility(demographyViewModelReligionViewVISIBLEViewGONE);
            this.mboundView23.setVisibility(mDemographyViewModelFullAddressViewVISIBLEViewGONE);
            this.mboundView25.setVisibility(mDemographyViewModelFullAddressViewVISIBLEViewGONE);
            this.mboundView27.setVisibility(mDemographyViewModelFullAddressViewVISIBLEViewGONE);
            this.mboundView29.setVisibility(demographyViewModelCountryNameViewVISIBLEViewGONE);
            this.mboundView31.setVisibility(mDemographyViewModelZipCodeViewVISIBLEViewGONE);
            this.mboundView33.setVisibility(demographyViewModelReferralDoctorViewVISIBLEViewGONE);
            this.mboundView35.setVisibility(mDemographyViewModelReferralDoctorPhoneViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.preferredLanguageLabel, demographyViewModelPreferredLanguage);
            this.preferredLanguageLabel.setVisibility(mDemographyViewModelPreferredLanguageViewVISIBLEViewGONE);
            this.textReferralDocName.setVisibility(demographyViewModelReferralDoctorViewVISIBLEViewGONE);
        }
        // Sets profile texts only; this block sets no visibility, so these nine views keep
        // whatever visibility the layout gives them.
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelAlternateEmail, mPatientProfileViewModelAlternateEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelAlternateMobileNumber, mPatientProfileViewModelAlternateMobileNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelEmail, mPatientProfileViewModelEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelFacebook, mPatientProfileViewModelFaceBookLink);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelLinkedin, mPatientProfileViewModelLinkedInLink);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelTwitter, mPatientProfileViewModelTwitterLink);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.landLineLabel, mPatientProfileViewModelLandLine);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.languagesLabel, mPatientProfileViewModelLanguage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewNameField, mPatientProfileViewModelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): demographyForm
        flag 1 (0x2L): patientProfileViewModel
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): demographyViewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): demographyViewModel.isVisible("/demography/maritalStatus") ? View.VISIBLE : View.GONE
        flag 6 (0x40L): demographyViewModel.isVisible("/demography/maritalStatus") ? View.VISIBLE : View.GONE
        flag 7 (0x80L): demographyViewModel.isVisible("/demography/occupation") ? View.VISIBLE : View.GONE
        flag 8 (0x100L): demographyViewModel.isVisible("/demography/occupation") ? View.VISIBLE : View.GONE
        flag 9 (0x200L): demographyViewModel.isVisible("/demography/religion") ? View.VISIBLE : View.GONE
        flag 10 (0x400L): demographyViewModel.isVisible("/demography/religion") ? View.VISIBLE : View.GONE
        flag 11 (0x800L): demographyViewModel.isVisible("/demography/education") ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): demographyViewModel.isVisible("/demography/education") ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): demographyViewModel.isVisible("/demography/preferredLanguage") ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): demographyViewModel.isVisible("/demography/preferredLanguage") ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): demographyViewModel.isVisible("/profile/referral-doctorPhone") ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): demographyViewModel.isVisible("/profile/referral-doctorPhone") ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): demographyViewModel.isVisible("/demography/bloodGroup") ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): demographyViewModel.isVisible("/demography/bloodGroup") ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): demographyViewModel.isVisible("/profile/referral-doctor") ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): demographyViewModel.isVisible("/profile/referral-doctor") ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): demographyViewModel.isVisible("/demography/zipCode") ? View.VISIBLE : View.GONE
        flag 22 (0x400000L): demographyViewModel.isVisible("/demography/zipCode") ? View.VISIBLE : View.GONE
        flag 23 (0x800000L): demographyViewModel.isVisible("/demography/fullAddress") ? View.VISIBLE : View.GONE
        flag 24 (0x1000000L): demographyViewModel.isVisible("/demography/fullAddress") ? View.VISIBLE : View.GONE
        flag 25 (0x2000000L): demographyViewModel.isVisible("/demography/countryName") ? View.VISIBLE : View.GONE
        flag 26 (0x4000000L): demographyViewModel.isVisible("/demography/countryName") ? View.VISIBLE : View.GONE
    flag mapping end*/
}
