/*
 * Binds a personal-details form layout to three variables: a click-listener object, a
 * DemographyForm and a DemographyAndroidViewModel. Each setter stores its variable, ORs a bit into
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under the
 * lock and pushes only the affected values into the views: form values into text fields,
 * view-model answers into per-field visibility, and the listener into click and radio-group
 * callbacks. Text watchers, attached on a full rebind, copy user edits back into the current form
 * through the inverse listeners. Neither the form nor the view model is observed, so their later
 * changes reach the views only after a setter or invalidateAll.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

/**
 * Concrete binding for this layout configuration. Views and variables declared in
 * LayoutDemographyDetailsBinding (addressContainer, ageEditText, mForm, mViewModel and the rest)
 * are filled by the super constructor call. The eight views declared below are kept as private
 * fields here instead of being passed to the superclass.
 */
public class LayoutDemographyDetailsBindingSw600dpLandImpl extends LayoutDemographyDetailsBinding  {

    /**
     * There are no included layouts, so null is passed to mapBindings as the include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource IDs of views that have an android:id but no binding expression to their
     * slots in the bindings array. mapBindings fills slots 41 to 49 from this table; the lower
     * slots are found through the tags the binding layout puts on views that carry expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every slot number must stay below the 50 passed to mapBindings and must match the index
        // the private constructor casts. For example, R.id.blood_group_spinner goes to slot 46,
        // which the super call casts to Spinner; a wrong number here gives a ClassCastException or
        // a field bound to the wrong view.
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
    private final android.widget.LinearLayout containerLayout;
    /**
     * Filled from form.getName() on every form rebind, but this class attaches no inverse listener
     * to it, so text typed here is not written back into the form by this binding.
     */
    @NonNull
    private final in.zalsavio.videocon.uicommon.widget.EditText nameEditText;
    /**
     * A plain android.widget.EditText, while the name, referral phone and email fields use the
     * project's own EditText widget type. All of them are set and watched through
     * TextViewBindingAdapter, which works on any TextView.
     */
    @NonNull
    private final android.widget.EditText addressLine1EditText;
    @NonNull
    private final android.widget.EditText addressLine2EditText;
    @NonNull
    private final android.widget.EditText addressLine3EditText;
    @NonNull
    private final android.widget.EditText zipCodeEditText;
    @NonNull
    private final in.zalsavio.videocon.uicommon.widget.EditText referralDoctorPhoneEditText;
    @NonNull
    private final in.zalsavio.videocon.uicommon.widget.EditText emailEditText;
    // listeners
    private LayoutDemographyDetailsBindingSw600dpLandImpl.OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;
    /**
     * Both listener adapters are created lazily on the first rebind that has a non-null click
     * listener and are reused afterwards. A later setClickListener only swaps the delegate inside
     * them through setValue, so views keep the same adapter instance.
     */
    private LayoutDemographyDetailsBindingSw600dpLandImpl.OnCheckedChangeListenerImpl mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener ageEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called by the text watcher that executeBindings attaches to ageEditText, after the
        // view's text changes by typing or from code. It reads the current text as a String and
        // stores it through setAge. When no form is set the edit is dropped: nothing is stored and
        // no rebind is requested.
        @Override
        public void onChange() {
            // Inverse of getForm().getAge()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ageEditText);
            // localize variables for thread safety
            in.zalsavio.videocon.restclient.model.DemographyForm form = mForm;
            // form != null
            boolean formJavaLangObjectNull = false;

            // The form is read on every edit rather than captured once, so after setForm the next
            // keystroke already goes into the new form object.
            formJavaLangObjectNull = (form) != (null);
            if (formJavaLangObjectNull) {

                // Stores the raw text with no trimming or parsing; an empty field gives an empty
                // string, not null, because the text is taken with toString.
                form.setAge(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same write-back pattern for the referral doctor name auto-complete view. Choosing an entry
     * from its suggestion list also replaces the view's text, so a picked suggestion reaches
     * setReferralDoctorName the same way as typed text.
     */
    private androidx.databinding.InverseBindingListener autoCompleteReferralDocNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of getForm().getReferralDoctorName()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(autoCompleteReferralDocName);
            // localize variables for thread safety
            in.zalsavio.videocon.restclient.model.DemographyForm form = mForm;
            // form != null
            boolean formJavaLangObjectNull = false;

            formJavaLangObjectNull = (form) != (null);
            if (formJavaLangObjectNull) {

                form.setReferralDoctorName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the country field's text into the form. Any change to the view's text while the
     * watcher is attached, typed or set by code, ends up in setCountryName; the same view also
     * receives the shared click listener in executeBindings.
     */
    private androidx.databinding.InverseBindingListener countryEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of getForm().getCountryName()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(countryEditText);
            // localize variables for thread safety
            in.zalsavio.videocon.restclient.model.DemographyForm form = mForm;
            // form != null
            boolean formJavaLangObjectNull = false;

            formJavaLangObjectNull = (form) != (null);
            if (formJavaLangObjectNull) {

                form.setCountryName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * First of three address-line write-backs. The three lines share one visibility value in
     * executeBindings, but each has its own watcher and form setter, so an edit in one line never
     * touches the others.
     */
    private androidx.databinding.InverseBindingListener addressLine1EditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of getForm().getAddressLine1()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(addressLine1EditText);
            // localize variables for thread safety
            in.zalsavio.videocon.restclient.model.DemographyForm form = mForm;
            // form != null
            boolean formJavaLangObjectNull = false;

            formJavaLangObjectNull = (form) != (null);
            if (formJavaLangObjectNull) {

                form.setAddressLine1(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Second address line, stored through setAddressLine2; it reads the current mForm on each
     * change just like the other address lines.
     */
    private androidx.databinding.InverseBindingListener addressLine2EditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of getForm().getAddressLine2()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(addressLine2EditText);
            // localize variables for thread safety
            in.zalsavio.videocon.restclient.model.DemographyForm form = mForm;
            // form != null
            boolean formJavaLangObjectNull = false;

            formJavaLangObjectNull = (form) != (null);
            if (formJavaLangObjectNull) {

                form.setAddressLine2(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Third address line, stored through setAddressLine3; hiding the full address only changes
     * visibility, so a hidden line keeps its text and its watcher.
     */
    private androidx.databinding.InverseBindingListener addressLine3EditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of getForm().getAddressLine3()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(addressLine3EditText);
            // localize variables for thread safety
            in.zalsavio.videocon.restclient.model.DemographyForm form = mForm;
            // form != null
            boolean formJavaLangObjectNull = false;

            formJavaLangObjectNull = (form) != (null);
            if (formJavaLangObjectNull) {

                form.setAddressLine3(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Stores the zip code text as a String exactly as typed; the zip code field's own visibility
     * is decided separately from the address lines.
     */
    private androidx.databinding.InverseBindingListener zipCodeEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of getForm().getZipCode()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(zipCodeEditText);
            // localize variables for thread safety
            in.zalsavio.videocon.restclient.model.DemographyForm form = mForm;
            // form != null
            boolean formJavaLangObjectNull = false;

            formJavaLangObjectNull = (form) != (null);
            if (formJavaLangObjectNull) {

                form.setZipCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the referral doctor phone text into the form through setReferralDoctorPhone; the text
     * field is hidden or shown by its own visibility key, independent of the doctor-name field.
     */
    private androidx.databinding.InverseBindingListener referralDoctorPhoneEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of getForm().getReferralDoctorPhone()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(referralDoctorPhoneEditText);
            // localize variables for thread safety
            in.zalsavio.videocon.restclient.model.DemographyForm form = mForm;
            // form != null
            boolean formJavaLangObjectNull = false;

            formJavaLangObjectNull = (form) != (null);
            if (formJavaLangObjectNull) {

                form.setReferralDoctorPhone(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the email text into the form through setEmail. As with the other watchers, nothing is
     * stored while mForm is null, so edits made before setForm are lost.
     */
    private androidx.databinding.InverseBindingListener emailEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of getForm().getEmail()
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailEditText);
            // localize variables for thread safety
            in.zalsavio.videocon.restclient.model.DemographyForm form = mForm;
            // form != null
            boolean formJavaLangObjectNull = false;

            formJavaLangObjectNull = (form) != (null);
            if (formJavaLangObjectNull) {

                form.setEmail(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * Entry point used when the layout is inflated or bound. mapBindings walks the view tree under
     * root and returns a 50-slot array of views, which the private constructor unpacks into typed
     * fields.
     */
    public LayoutDemographyDetailsBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    /**
     * Hands 42 views to the superclass with a local-field count of 0, so no observable fields are
     * tracked, and keeps the remaining eight privately. It then clears the lookup tags, links the
     * root view to this binding and schedules the first full rebind.
     */
    private LayoutDemographyDetailsBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts must follow the superclass constructor's parameter list
        // exactly. Each index names a slot that mapBindings filled, and together with the private
        // fields every one of the 50 slots is used once.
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
        // Clears the tag each view carried so that mapBindings could find it, leaving getTag()
        // free for other code once the views are mapped.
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
        // Slot 0 holds the top LinearLayout of the layout. Its lookup tag is cleared like the
        // others before setRootTag links the root back to this binding.
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.nameEditText = (in.zalsavio.videocon.uicommon.widget.EditText) bindings[2];
        this.nameEditText.setTag(null);
        this.addressLine1EditText = (android.widget.EditText) bindings[22];
        this.addressLine1EditText.setTag(null);
        this.addressLine2EditText = (android.widget.EditText) bindings[24];
        this.addressLine2EditText.setTag(null);
        this.addressLine3EditText = (android.widget.EditText) bindings[26];
        this.addressLine3EditText.setTag(null);
        this.zipCodeEditText = (android.widget.EditText) bindings[31];
        this.zipCodeEditText.setTag(null);
        this.referralDoctorPhoneEditText = (in.zalsavio.videocon.uicommon.widget.EditText) bindings[35];
        this.referralDoctorPhoneEditText.setTag(null);
        this.emailEditText = (in.zalsavio.videocon.uicommon.widget.EditText) bindings[4];
        this.emailEditText.setTag(null);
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
        // Links the root view to this binding, so the binding can later be found again from the
        // view through the data-binding utilities.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with the full-rebind bit and requests
        // a rebind. This makes the first executeBindings run every block, including the
        // text-watcher setup that only the full-rebind bit triggers.
        invalidateAll();
    }

    /**
     * Bit 0x8 means rebind everything: each mask tested in executeBindings (0x9, 0xa, 0xc, 0xe and
     * 0x8) contains it. Assigning the value instead of OR-ing it in is therefore enough, since the
     * per-variable bits it drops are covered anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Runs after the lock is released; requestRebind schedules executeBindings for later
        // instead of running it inline, so several setters in a row lead to one pass.
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set, that is, between a setter or invalidateAll
     * and the start of the next executeBindings, which zeroes the flags. There are no included
     * bindings whose pending state would also have to be checked.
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
     * Lets generic code set a variable by its numeric ID; 8, 21 and 62 are the same IDs the
     * setters below pass to notifyPropertyChanged. An object of the wrong type fails the cast with
     * ClassCastException, a null passes through to the setter, and an unknown ID returns false
     * without changing any state.
     */
    @Override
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
     * Bit 0x1 selects the block that builds the listener adapters and the block that installs them
     * (both mask 0x9). Passing null leaves those locals null, so the next rebind clears every
     * click listener and the radio group's checked-change listener.
     */
    @Override
    public void setClickListener(@Nullable in.zalsavio.videocon.uicommon.DemographyFragment.ClickListeners ClickListener) {
        // The field is assigned before the lock is taken. A rebind that starts between the two
        // steps may already pick up the new listener; the bit set next then causes one more pass
        // that applies the same value again.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding itself, under the same property ID that
        // setVariable uses for this variable.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Bit 0x2 selects the form-text block (mask 0xa) and, together with the view model, the
     * profile picture block (mask 0xe). Replacing the form also redirects every inverse listener,
     * since each reads mForm afresh on each edit.
     */
    @Override
    public void setForm(@Nullable in.zalsavio.videocon.restclient.model.DemographyForm Form) {
        this.mForm = Form;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    /**
     * Bit 0x4 selects every visibility decision (mask 0xc) and the picture block. The view model's
     * isVisible answers and language strings are read only during such a pass, so changes inside
     * the view model are not shown until setViewModel or invalidateAll runs again.
     */
    @Override
    public void setViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.DemographyAndroidViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    /**
     * The constructor registered zero observable fields, so there is never a field change to react
     * to and no rebind is requested from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Works in three steps: take and clear the flags, compute every value into locals from one
     * snapshot of the three variables, then apply them to views block by block. Blocks are gated
     * by masks: 0x9 listeners, 0xa form text, 0xc visibility, 0xe picture and 0x8 watchers. A null
     * variable leaves its locals at their defaults (null strings, 0, false), which show as empty
     * text and GONE fields.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the same lock the setters use. A setter running during
        // this pass ORs a fresh bit into mDirtyFlags and requests another rebind, so its change is
        // not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The three variables are read once into locals, so all blocks of this pass see the same
        // objects even if a setter replaces one midway.
        in.zalsavio.videocon.uicommon.DemographyFragment.ClickListeners clickListener = mClickListener;
        java.lang.String updateStatusMessage = null;
        in.zalsavio.videocon.restclient.model.DemographyForm form = mForm;
        in.zalsavio.videocon.restclient.viewmodel.DemographyAndroidViewModel viewModel = mViewModel;
        LayoutDemographyDetailsBindingSw600dpLandImpl.OnClickListenerImpl clickListenerOnClickAndroidViewViewOnClickListener = null;
        LayoutDemographyDetailsBindingSw600dpLandImpl.OnCheckedChangeListenerImpl clickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener = null;
        // These defaults stand when the form is null: a percentage of 0 and a gender of 0 are
        // still pushed to the seek bar and to the radio-group adapter.
        int demographyDetailsUpdatePercentage = 0;
        java.lang.String age = null;
        int formGender = 0;
        java.lang.String dob = null;
        java.lang.String formReferralDoctorName = null;
        java.lang.String knownLanguageString = null;
        java.lang.String preferredLanguage = null;
        java.lang.String formAddressLine1 = null;
        java.lang.String formName = null;
        java.lang.String formEmail = null;
        java.lang.String formCountryName = null;
        java.lang.String formAddressLine3 = null;
        java.lang.String formReferralDoctorPhone = null;
        java.lang.String formProfilePicture = null;
        java.lang.String formZipCode = null;
        java.lang.String formAddressLine2 = null;
        boolean showUpdateProgress = false;
        boolean viewModelIsLoadingFromFile = false;
        boolean viewModelIsVisibleEmail = false;
        boolean viewModelIsVisibleKnownLanguages = false;
        boolean viewModelIsVisibleZipCode = false;
        boolean viewModelIsVisibleReferralDoctorPhone = false;
        boolean viewModelIsVisiblePreferredLanguage = false;
        boolean viewModelIsVisibleReferralDoctor = false;
        boolean viewModelIsVisibleOccupation = false;
        boolean viewModelIsVisibleFullAddress = false;
        boolean viewModelIsVisibleProfilePicture = false;
        boolean viewModelIsVisibleEducation = false;
        boolean viewModelIsVisibleReligion = false;
        boolean viewModelIsVisibleDateOfbirth = false;
        boolean viewModelIsVisibleGender = false;
        boolean viewModelIsVisibleCountryName = false;
        boolean viewModelIsVisibleName = false;
        boolean viewModelIsVisibleMaritalStatus = false;
        boolean viewModelIsVisibleBloodGroup = false;
        boolean viewModelIsVisibleAge = false;
        boolean viewModelIsVisibleZipCodeOrCountryName = false;
        // The visibility ints start at 0, which equals View.VISIBLE, but every pass that applies
        // them (mask 0xc) first overwrites each with VISIBLE or GONE, so the defaults never reach
        // a view.
        int emailVisibility = 0;
        int knownLanguagesVisibility = 0;
        int zipCodeVisibility = 0;
        int referralDoctorPhoneVisibility = 0;
        int preferredLanguageVisibility = 0;
        int updateStatusVisibility = 0;
        int referralDoctorVisibility = 0;
        int occupationVisibility = 0;
        int addressFieldVisibility = 0;
        int profilePictureVisibility = 0;
        int educationVisibility = 0;
        int religionVisibility = 0;
        int dobVisibility = 0;
        int genderVisibility = 0;
        int countryVisibility = 0;
        int nameVisibility = 0;
        int maritalStatusVisibility = 0;
        int bloodGroupVisibility = 0;
        int ageVisibility = 0;
        int spaceViewVisibility = 0;
        int addressContainerVisibility = 0;

        // The adapters are created or re-pointed only when a listener is present. With a null
        // listener they keep their old delegate but are not handed to any view, because the locals
        // stay null.
        if ((dirtyFlags & 0x9L) != 0) {
                if (clickListener != null) {
                    // read clickListener::onClick
                    clickListenerOnClickAndroidViewViewOnClickListener = (((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener));
                    // read clickListener::onCheckedChanged
                    clickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener = (((mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener == null) ? (mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener).setValue(clickListener));
                }
        }
        // Entered when the form, the view model or everything changed; the inner tests then pick
        // the form-only and view-model-only parts.
        if ((dirtyFlags & 0xeL) != 0) {
                // Form-only values. With a null form every text local stays null and the
                // percentage stays 0, yet the status message is still formatted; for example, no
                // form gives the message for 0 percent.
                if ((dirtyFlags & 0xaL) != 0) {
                        if (form != null) {
                            // read form.dob
                            dob = form.getDob();
                            // read form.referralDoctorName
                            formReferralDoctorName = form.getReferralDoctorName();
                            // read form.addressLine1
                            formAddressLine1 = form.getAddressLine1();
                            // read form.age
                            age = form.getAge();
                            // read form.referralDoctorPhone
                            formReferralDoctorPhone = form.getReferralDoctorPhone();
                            // read form.name
                            formName = form.getName();
                            // read form.email
                            formEmail = form.getEmail();
                            // read form.addressLine2
                            formAddressLine2 = form.getAddressLine2();
                            // read form.demographyDetailsUpdatePercentage
                            demographyDetailsUpdatePercentage = form.getDemographyDetailsUpdatePercentage();
                            // read form.zipCode
                            formZipCode = form.getZipCode();
                            // read form.countryName
                            formCountryName = form.getCountryName();
                            // read form.addressLine3
                            formAddressLine3 = form.getAddressLine3();
                            // read form.gender
                            formGender = form.getGender();
                        }


                        // read updateStatusProgressLabel.getResources().getString(R.string.demography_updated_percentage_message, demographyDetailsUpdatePercentage)
                        updateStatusMessage = updateStatusProgressLabel.getResources().getString(R.string.demography_updated_percentage_message, demographyDetailsUpdatePercentage);
                }

                // The picture URL and the loading-from-file flag are read together because
                // setImageUrl needs both. A change to either variable reloads the image with the
                // current value of the other.
                if (form != null) {
                    // read form.profilePicture
                    formProfilePicture = form.getProfilePicture();
                }
                if (viewModel != null) {
                    // read viewModel.isLoadingFromFile()
                    viewModelIsLoadingFromFile = viewModel.isLoadingFromFile();
                }

            // View-model-only block. Each isVisible call takes a path-like key. A null view model
            // leaves every flag false, so every optional field, the update status bar and the
            // address container end up GONE.
            if ((dirtyFlags & 0xcL) != 0) {

                    // The two language strings come from the view model rather than the form, and
                    // they are shown in fields that also receive the shared click listener.
                    if (viewModel != null) {
                        // read viewModel.isVisible("/demography/email")
                        viewModelIsVisibleEmail = viewModel.isVisible("/demography/email");
                        // read viewModel.isVisible("/demography/knownLanguages")
                        viewModelIsVisibleKnownLanguages = viewModel.isVisible("/demography/knownLanguages");
                        // read viewModel.isVisible("/demography/zipCode")
                        viewModelIsVisibleZipCode = viewModel.isVisible("/demography/zipCode");
                        // read viewModel.isVisible("/profile/referral-doctorPhone")
                        viewModelIsVisibleReferralDoctorPhone = viewModel.isVisible("/profile/referral-doctorPhone");
                        // read viewModel.isVisible("/demography/preferredLanguage")
                        viewModelIsVisiblePreferredLanguage = viewModel.isVisible("/demography/preferredLanguage");
                        // read viewModel.showUpdateProgress()
                        showUpdateProgress = viewModel.showUpdateProgress();
                        // read viewModel.preferredLanguage
                        preferredLanguage = viewModel.getPreferredLanguage();
                        // read viewModel.isVisible("/profile/referral-doctor")
                        viewModelIsVisibleReferralDoctor = viewModel.isVisible("/profile/referral-doctor");
                        // read viewModel.isVisible("/demography/occupation")
                        viewModelIsVisibleOccupation = viewModel.isVisible("/demography/occupation");
                        // read viewModel.isVisible("/demography/fullAddress")
                        viewModelIsVisibleFullAddress = viewModel.isVisible("/demography/fullAddress");
                        // read viewModel.isVisible("/demography/profilePicture")
                        viewModelIsVisibleProfilePicture = viewModel.isVisible("/demography/profilePicture");
                        // read viewModel.isVisible("/demography/education")
                        viewModelIsVisibleEducation = viewModel.isVisible("/demography/education");
                        // read viewModel.isVisible("/demography/religion")
                        viewModelIsVisibleReligion = viewModel.isVisible("/demography/religion");
                        // read viewModel.isVisible("/demography/dateOfbirth")
                        viewModelIsVisibleDateOfbirth = viewModel.isVisible("/demography/dateOfbirth");
                        // read viewModel.isVisible("/demography/gender")
                        viewModelIsVisibleGender = viewModel.isVisible("/demography/gender");
                        // read viewModel.isVisible("/demography/countryName")
                        viewModelIsVisibleCountryName = viewModel.isVisible("/demography/countryName");
                        // read viewModel.isVisible("/demography/name")
                        viewModelIsVisibleName = viewModel.isVisible("/demography/name");
                        // read viewModel.knownLanguageString
                        knownLanguageString = viewModel.getKnownLanguageString();
                        // read viewModel.isVisible("/demography/maritalStatus")
                        viewModelIsVisibleMaritalStatus = viewModel.isVisible("/demography/maritalStatus");
                        // read viewModel.isVisible("/demography/bloodGroup")
                        viewModelIsVisibleBloodGroup = viewModel.isVisible("/demography/bloodGroup");
                        // read viewModel.isVisible("/demography/age")
                        viewModelIsVisibleAge = viewModel.isVisible("/demography/age");
                    }

                // Each decision below ORs one of a pair of bits, one for true and one for false,
                // into the local dirtyFlags copy only. mDirtyFlags is not touched, so these bits
                // never trigger another rebind.
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsVisibleEmail) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsVisibleKnownLanguages) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsVisibleZipCode) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsVisibleReferralDoctorPhone) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsVisiblePreferredLanguage) {
                            dirtyFlags |= 0x800000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(showUpdateProgress) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsVisibleReferralDoctor) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsVisibleOccupation) {
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsVisibleFullAddress) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsVisibleProfilePicture) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsVisibleEducation) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsVisibleReligion) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsVisibleDateOfbirth) {
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsVisibleGender) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsVisibleCountryName) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x400000000L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsVisibleName) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsVisibleMaritalStatus) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsVisibleBloodGroup) {
                            dirtyFlags |= 0x2000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000000L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelIsVisibleAge) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }

                    // Each condition maps true to VISIBLE and false to GONE, so hidden fields take
                    // no space in the layout. The three address lines share
                    // addressFieldVisibility, so they always appear or disappear together.
                    emailVisibility = ((viewModelIsVisibleEmail) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    knownLanguagesVisibility = ((viewModelIsVisibleKnownLanguages) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    zipCodeVisibility = ((viewModelIsVisibleZipCode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    referralDoctorPhoneVisibility = ((viewModelIsVisibleReferralDoctorPhone) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    preferredLanguageVisibility = ((viewModelIsVisiblePreferredLanguage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    updateStatusVisibility = ((showUpdateProgress) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    referralDoctorVisibility = ((viewModelIsVisibleReferralDoctor) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    occupationVisibility = ((viewModelIsVisibleOccupation) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    addressFieldVisibility = ((viewModelIsVisibleFullAddress) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    profilePictureVisibility = ((viewModelIsVisibleProfilePicture) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    educationVisibility = ((viewModelIsVisibleEducation) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    religionVisibility = ((viewModelIsVisibleReligion) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    dobVisibility = ((viewModelIsVisibleDateOfbirth) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    genderVisibility = ((viewModelIsVisibleGender) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    countryVisibility = ((viewModelIsVisibleCountryName) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    nameVisibility = ((viewModelIsVisibleName) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    maritalStatusVisibility = ((viewModelIsVisibleMaritalStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    ageVisibility = ((viewModelIsVisibleAge) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    bloodGroupVisibility = ((viewModelIsVisibleBloodGroup) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The spacer is shown when at least one of zip code or country is shown. For example, zip
        // code hidden and country shown gives true, so spaceView is VISIBLE.
        if ((dirtyFlags & 0xcL) != 0) {

                // read viewModel.isVisible("/demography/zipCode") || viewModel.isVisible("/demography/countryName")
                viewModelIsVisibleZipCodeOrCountryName = viewModelIsVisibleZipCode || viewModelIsVisibleCountryName;

            if((dirtyFlags & 0xcL) != 0) {
                if(viewModelIsVisibleZipCodeOrCountryName) {
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x80000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x40000000000L;
                }
            }

                spaceViewVisibility = ((viewModelIsVisibleZipCodeOrCountryName) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Worked cases: zip code and country hidden but full address shown gives hide false, so
        // the container is VISIBLE while the spacer is GONE. With all three hidden, hide is true
        // and the container is GONE.
        if ((dirtyFlags & 0xcL) != 0) {

                // the address container is hidden when neither zip code, country nor full address is shown
                boolean hideAddressContainer = !(viewModelIsVisibleZipCodeOrCountryName || viewModelIsVisibleFullAddress);
            if((dirtyFlags & 0xcL) != 0) {
                if(hideAddressContainer) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }

                // The mapping is inverted here compared with the other conditions: true means
                // GONE.
                addressContainerVisibility = ((hideAddressContainer) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // All visibilities and the two language texts are applied under the view-model mask, so
        // setForm alone does not refresh the known and preferred language fields.
        if ((dirtyFlags & 0xcL) != 0) {

            this.addressContainer.setVisibility(addressContainerVisibility);
            this.ageField.setVisibility(ageVisibility);
            this.bloodGroupContainer.setVisibility(bloodGroupVisibility);
            this.countryField.setVisibility(countryVisibility);
            this.dobField.setVisibility(dobVisibility);
            this.editTextAddressLine1Field.setVisibility(addressFieldVisibility);
            this.editTextAddressLine2Field.setVisibility(addressFieldVisibility);
            this.editTextAddressLine3Field.setVisibility(addressFieldVisibility);
            this.editTextEmailField.setVisibility(emailVisibility);
            this.editTextReferralDocName.setVisibility(referralDoctorVisibility);
            this.editTextReferralDocPhone.setVisibility(referralDoctorPhoneVisibility);
            this.educationContainer.setVisibility(educationVisibility);
            this.genderContainer.setVisibility(genderVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.knownLanguagesEditText, knownLanguageString);
            this.knownLanguagesField.setVisibility(knownLanguagesVisibility);
            this.maritalStatusContainer.setVisibility(maritalStatusVisibility);
            this.nameField.setVisibility(nameVisibility);
            this.occupationContainer.setVisibility(occupationVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.preferredLanguagesEditText, preferredLanguage);
            this.preferredLanguagesField.setVisibility(preferredLanguageVisibility);
            this.profilePictureContainer.setVisibility(profilePictureVisibility);
            this.religionContainer.setVisibility(religionVisibility);
            this.spaceView.setVisibility(spaceViewVisibility);
            this.updateStatusBarContainer.setVisibility(updateStatusVisibility);
            this.zipCodeField.setVisibility(zipCodeVisibility);
        }
        // Form values are pushed into the text fields. On the first pass this block runs before
        // the watcher block below, so filling the fields does not write the values back. On later
        // passes the watchers are attached, and a value that differs from the view's text goes
        // back into the same form as its string.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ageEditText, age);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.autoCompleteReferralDocName, formReferralDoctorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countryEditText, formCountryName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dobEditText, dob);
            // Gender is passed as an int to the project's BindingAdapter.setChecked. It is bound
            // one way only: the radio group gets no inverse listener below.
            in.zalsavio.videocon.util.BindingAdapter.setChecked(this.genderRadioGroup, formGender);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameEditText, formName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressLine1EditText, formAddressLine1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressLine2EditText, formAddressLine2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressLine3EditText, formAddressLine3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.zipCodeEditText, formZipCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.referralDoctorPhoneEditText, formReferralDoctorPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEditText, formEmail);
            // The seek bar and its label use the same percentage. A form reporting 40 shows
            // progress 40 and the message formatted with 40; with no form both use 0.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.updateStatusProgress, demographyDetailsUpdatePercentage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.updateStatusProgressLabel, updateStatusMessage);
        }
        // Runs only on a full rebind, that is, when the full-rebind bit from invalidateAll is
        // present. The watcher objects are fields of this binding and read mForm on each change,
        // so they keep working across setForm without being attached again.
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the inverse callback is supplied; the three null slots mean no before, on or
            // after text hooks. Each watcher is tied to one view and one form setter.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ageEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ageEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.autoCompleteReferralDocName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, autoCompleteReferralDocNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.countryEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, countryEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.addressLine1EditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, addressLine1EditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.addressLine2EditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, addressLine2EditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.addressLine3EditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, addressLine3EditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.zipCodeEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, zipCodeEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.referralDoctorPhoneEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, referralDoctorPhoneEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailEditTextandroidTextAttrChanged);
        }
        // The same adapter object goes to every clickable view here. With a null click listener
        // each of these calls removes the view's click listener.
        if ((dirtyFlags & 0x9L) != 0) {

            this.countryEditText.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.countryField.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.dobEditText.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.dobField.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            // Installs the checked-change adapter on the gender radio group. Because the inverse
            // listener is null, a user's choice reaches the click listener's onCheckedChanged and
            // is not written into the form by this binding.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.genderRadioGroup, (android.widget.RadioGroup.OnCheckedChangeListener) clickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
            this.knownLanguagesEditText.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.knownLanguagesField.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.preferredLanguagesEditText.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.preferredLanguagesField.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.profilePictureContainer.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
        }
        // The picture block runs when the form, the view model or everything changed, since its
        // two inputs come from different variables.
        if ((dirtyFlags & 0xeL) != 0) {

            // The project's adapter receives the picture URL and whether it comes from a file.
            // With a null form the URL is null, and with a null view model the flag is false.
            in.zalsavio.videocon.util.BindingAdapter.setImageUrl(this.profilePicture, formProfilePicture, viewModelIsLoadingFromFile);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The delegate that receives the click. onClick calls it without a null check, so this
         * adapter must only be handed to views after a non-null setValue; executeBindings calls
         * setValue only inside its non-null listener branch.
         */
        private in.zalsavio.videocon.uicommon.DemographyFragment.ClickListeners value;
        public OnClickListenerImpl setValue(in.zalsavio.videocon.uicommon.DemographyFragment.ClickListeners value) {
            this.value = value;
            // Returns null for a null delegate, so the chained expression in executeBindings
            // yields no listener instead of one that would throw on the first click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view. A single ClickListeners.onClick serves the country, date
            // of birth, language and profile picture views, so it must tell them apart by this
            // View argument.
            this.value.onClick(arg0); 
        }
    }
    /**
     * Same delegation pattern for the gender radio group, with the same null-returning setValue
     * and the same need for a non-null delegate before use.
     */
    public static class OnCheckedChangeListenerImpl implements android.widget.RadioGroup.OnCheckedChangeListener{
        private in.zalsavio.videocon.uicommon.DemographyFragment.ClickListeners value;
        public OnCheckedChangeListenerImpl setValue(in.zalsavio.videocon.uicommon.DemographyFragment.ClickListeners value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup arg0, int arg1) {
            // Forwards the radio group and the ID of the newly checked button, as reported by
            // RadioGroup, to the click listener's onCheckedChanged.
            this.value.onCheckedChanged(arg0, arg1); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
