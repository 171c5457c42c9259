/*
 * Binds a demography form, a click-listener object and a view model to the views of a
 * profile-details layout. Each setter stores its variable, sets its own bit in a dirty mask and
 * requests a rebind. executeBindings later takes and clears that mask under the object's lock and
 * refreshes only the views whose inputs changed. Form values feed the edit texts, the gender
 * group, a progress bar and its label, while the view model decides each field's visibility and
 * supplies the language texts. Ten text fields also push user edits back into whichever form is
 * current, through inverse listeners attached on the first full bind.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.DemographyForm;

public class LayoutDemographyDetailsBindingImpl extends LayoutDemographyDetailsBinding  {

    /**
     * No included layouts are mapped, so mapBindings is given null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that have an id but no binding expression to slots 38 to 45 of the
        // bindings array. The constructor then casts those slots, for example slot 38 to a
        // RadioButton and slots 41 to 45 to spinners.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.male_radio_button, 38);
        sViewsWithIds.put(R.id.female_radio_button, 39);
        sViewsWithIds.put(R.id.other_radio_button, 40);
        sViewsWithIds.put(R.id.marital_status_spinner, 41);
        sViewsWithIds.put(R.id.blood_group_spinner, 42);
        sViewsWithIds.put(R.id.education_spinner, 43);
        sViewsWithIds.put(R.id.occupation_spinner, 44);
        sViewsWithIds.put(R.id.religion_spinner, 45);
    }
    // views
    @NonNull
    private final android.widget.EditText mboundView22;
    /**
     * These bound views have no public field of their own, so this class keeps them. Each is read
     * from its slot in the bindings array, receives form text in executeBindings and reports edits
     * through its matching inverse listener below.
     */
    @NonNull
    private final android.widget.EditText mboundView24;
    @NonNull
    private final android.widget.EditText mboundView26;
    @NonNull
    private final in.zalsavio.videocon.uicommon.widget.EditText mboundView3;
    @NonNull
    private final android.widget.EditText mboundView30;
    @NonNull
    private final in.zalsavio.videocon.uicommon.widget.EditText mboundView34;
    @NonNull
    private final in.zalsavio.videocon.uicommon.widget.EditText mboundView5;
    // variables
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;
    /**
     * The two listener stubs are cached across rebinds and created lazily in executeBindings. Only
     * their target object is swapped when the click listener changes, so the views keep the same
     * listener instances.
     */
    private OnCheckedChangeListenerImpl mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener ageEditTextandroidTextAttrChanged = new InverseBindingListener() {
        // Runs whenever the age text changes and copies it into the current form. If no form is
        // set, the edit is dropped and not kept anywhere.
        @Override
        public void onChange() {
            // Reads the view's current text as a String at the moment of the change, not a value
            // cached at bind time.
            String textString = TextViewBindingAdapter.getTextString(ageEditText);
            // mForm is read on every change rather than captured when the watcher is attached. A
            // later setForm therefore redirects edits to the new form without re-attaching any
            // watcher.
            DemographyForm form = mForm;
            if (form != null) {
                form.setAge(textString);
            }
        }
    };
    private InverseBindingListener autoCompleteReferralDocNameandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for the referral doctor's name. The text comes from the autocomplete view,
        // so a picked suggestion lands in the form just like typed text.
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(autoCompleteReferralDocName);
            DemographyForm form = mForm;
            if (form != null) {
                form.setReferralDoctorName(textString);
            }
        }
    };
    private InverseBindingListener countryEditTextandroidTextAttrChanged = new InverseBindingListener() {
        // The country text is also set from the form and has a click listener, so text put there
        // by the click handler flows back into the form through this listener.
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(countryEditText);
            DemographyForm form = mForm;
            if (form != null) {
                form.setCountryName(textString);
            }
        }
    };
    private InverseBindingListener mboundView22androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView22);
            DemographyForm form = mForm;
            if (form != null) {
                form.setAddressLine1(textString);
            }
        }
    };
    private InverseBindingListener mboundView24androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView24);
            DemographyForm form = mForm;
            if (form != null) {
                form.setAddressLine2(textString);
            }
        }
    };
    private InverseBindingListener mboundView26androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView26);
            DemographyForm form = mForm;
            if (form != null) {
                form.setAddressLine3(textString);
            }
        }
    };
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        // Writes the name from the custom edit text in slot 3 into the form.
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView3);
            DemographyForm form = mForm;
            if (form != null) {
                form.setName(textString);
            }
        }
    };
    private InverseBindingListener mboundView30androidTextAttrChanged = new InverseBindingListener() {
        // Writes the zip code from slot 30 into the form as a String; no numeric parsing happens
        // here.
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView30);
            DemographyForm form = mForm;
            if (form != null) {
                form.setZipCode(textString);
            }
        }
    };
    private InverseBindingListener mboundView34androidTextAttrChanged = new InverseBindingListener() {
        // Writes the referral doctor's phone from slot 34. That field's visibility uses a
        // different configuration key from the doctor's name field.
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView34);
            DemographyForm form = mForm;
            if (form != null) {
                form.setReferralDoctorPhone(textString);
            }
        }
    };
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        // Writes the email from slot 5 into the form. As with the other listeners, an edit made
        // while mForm is null is lost.
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView5);
            DemographyForm form = mForm;
            if (form != null) {
                form.setEmail(textString);
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills an array of 46 slots, indices 0 to 45. The views
     * go into those slots from their layout tags, or through sViewsWithIds for the id-only views.
     */
    public LayoutDemographyDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private LayoutDemographyDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the views to the superclass fields by slot. The 0 is the count of observed local
        // fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0
            , null
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.AutoCompleteTextView) bindings[32]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.Spinner) bindings[42]
            , (android.widget.EditText) bindings[28]
            , (com.google.android.material.textfield.TextInputLayout) bindings[27]
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[23]
            , (com.google.android.material.textfield.TextInputLayout) bindings[25]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[31]
            , (com.google.android.material.textfield.TextInputLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.Spinner) bindings[43]
            , (android.widget.RadioButton) bindings[39]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RadioGroup) bindings[11]
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (android.widget.RadioButton) bindings[38]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.Spinner) bindings[41]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.Spinner) bindings[44]
            , (android.widget.RadioButton) bindings[40]
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , null
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.Spinner) bindings[45]
            , null
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.SeekBar) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (com.google.android.material.textfield.TextInputLayout) bindings[29]
            );
        // Clears the tags the layout used to locate these views, so after binding the views carry
        // no leftover binding tags.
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
        this.fieldsLayout.setTag(null);
        this.genderContainer.setTag(null);
        this.genderRadioGroup.setTag(null);
        this.knownLanguagesEditText.setTag(null);
        this.knownLanguagesField.setTag(null);
        this.maritalStatusContainer.setTag(null);
        // The private bound views are taken from their slots here. Their tags are cleared in the
        // same way as those of the superclass views.
        this.mboundView22 = (android.widget.EditText) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView24 = (android.widget.EditText) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView26 = (android.widget.EditText) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView3 = (in.zalsavio.videocon.uicommon.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView30 = (android.widget.EditText) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView34 = (in.zalsavio.videocon.uicommon.widget.EditText) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView5 = (in.zalsavio.videocon.uicommon.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.nameField.setTag(null);
        this.occupationContainer.setTag(null);
        this.preferredLanguagesEditText.setTag(null);
        this.preferredLanguagesField.setTag(null);
        this.profilePicture.setTag(null);
        this.religionContainer.setTag(null);
        this.updateStatusBarContainer.setTag(null);
        this.updateStatusProgress.setTag(null);
        this.updateStatusProgressLabel.setTag(null);
        this.zipCodeField.setTag(null);
        // Links the root view back to this binding, so the binding can later be found from the
        // view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass sets every text, visibility,
        // listener and watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits used throughout: 0x1 click listener, 0x2 form, 0x4 view model and 0x8 full
                // refresh. Assigning 0x8 instead of OR-ing is enough because every mask tested in
                // executeBindings (0x9, 0xa, 0xc, 0xe and 0x8) includes it. The field starts at
                // -1L, so it reads as pending even before the first call.
                mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings to run later; nothing is bound synchronously here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, which includes the gap between a setter or invalidateAll
            // and the scheduled pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids 8, 21 and 62 are the same ids the setters report to notifyPropertyChanged. An
        // object of the wrong type makes the cast throw a ClassCastException. An unknown id
        // returns false, so the caller learns this layout has no such variable.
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

    @Override
    public void setClickListener(@Nullable in.zalsavio.videocon.uicommon.DemographyFragment.ClickListeners ClickListener) {
        // Sets bit 0x1. In executeBindings this only satisfies the 0x9 tests, so only the click
        // and gender listeners are rebuilt.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setForm(@Nullable in.zalsavio.videocon.restclient.model.DemographyForm Form) {
        // Sets bit 0x2. On an already bound layout the mask becomes 0x2, which passes the 0xa and
        // 0xe tests but not 0x9, 0xc or 0x8. So texts, gender, progress and picture refresh, while
        // visibility, listeners and watchers stay as they were.
        this.mForm = Form;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.DemographyAndroidViewModel ViewModel) {
        // Sets bit 0x4, which passes the 0xc and 0xe tests. Field visibility, both language texts
        // and the profile picture are recomputed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed. Changes made inside the form or view model after binding reach the
        // views only when a setter or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and reset in one locked step. A setter that runs during this pass
        // sets a fresh bit and triggers the next pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are copied into locals so the whole pass works on one consistent set, even
        // if a setter replaces a field meanwhile.
        in.zalsavio.videocon.uicommon.DemographyFragment.ClickListeners clickListener = mClickListener;
        in.zalsavio.videocon.restclient.model.DemographyForm form = mForm;
        in.zalsavio.videocon.restclient.viewmodel.DemographyAndroidViewModel viewModel = mViewModel;
        OnClickListenerImpl clickListenerOnClickListener = null;
        OnCheckedChangeListenerImpl clickListenerOnCheckedChangeListener = null;
        // When the form is null these stay null or 0 and are still written out. A null form
        // therefore blanks the text fields, sets progress to 0 and passes gender 0.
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
        java.lang.String updateStatusProgressLabelText = null;
        java.lang.String formProfilePicture = null;
        boolean viewModelIsLoadingFromFile = false;
        java.lang.String viewModelPreferredLanguage = null;
        java.lang.String viewModelKnownLanguageString = null;
        int emailVisibility = 0;
        int knownLanguagesVisibility = 0;
        int zipCodeVisibility = 0;
        int referralDocPhoneVisibility = 0;
        int preferredLanguagesVisibility = 0;
        int updateStatusVisibility = 0;
        int referralDocVisibility = 0;
        int occupationVisibility = 0;
        int addressVisibility = 0;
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

        // The stubs are only prepared when the listener bit or full-refresh bit is set and the
        // listener is non-null. With a null listener the locals stay null, and the views lose
        // their listeners further down.
        if ((dirtyFlags & 0x9L) != 0 && clickListener != null) {
            // the listener stubs are reused and pointed at the current click listener
            if (mClickListenerOnClickAndroidViewViewOnClickListener == null) {
                mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            // setValue returns the stub itself for a non-null target, so the same instance is
            // handed to every view.
            clickListenerOnClickListener = mClickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
            if (mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener == null) {
                mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener = new OnCheckedChangeListenerImpl();
            }
            clickListenerOnCheckedChangeListener = mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener.setValue(clickListener);
        }
        // Runs when the form changed or on a full refresh (0x2 or 0x8).
        if ((dirtyFlags & 0xaL) != 0) {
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
            // The label is formatted even with a null form, and then shows 0. For example, a
            // percentage of 40 is passed to the string resource as 40, and the same 40 sets the
            // seek bar's progress further down.
            updateStatusProgressLabelText = this.updateStatusProgressLabel.getResources()
                    .getString(R.string.demography_updated_percentage_message,
                    Integer.valueOf(formDemographyDetailsUpdatePercentage));
        }
        // The profile picture depends on both the form's URL and the view model's loading flag, so
        // a change to either one re-runs this step (mask 0xe).
        if ((dirtyFlags & 0xeL) != 0) {
                // read form.profilePicture
                formProfilePicture = ((form != null) ? form.getProfilePicture() : null);
            // read viewModel.isLoadingFromFile()
            viewModelIsLoadingFromFile = ((viewModel != null) ? viewModel.isLoadingFromFile() : false);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // each field is shown only when the view model enables its configuration key
            emailVisibility = (viewModel != null && viewModel.isVisible("/demography/email")) ? View.VISIBLE : View.GONE;
            knownLanguagesVisibility = (viewModel != null && viewModel.isVisible("/demography/knownLanguages")) ? View.VISIBLE : View.GONE;
            zipCodeVisibility = (viewModel != null && viewModel.isVisible("/demography/zipCode")) ? View.VISIBLE : View.GONE;
            referralDocPhoneVisibility = (viewModel != null && viewModel.isVisible("/profile/referral-doctorPhone")) ? View.VISIBLE : View.GONE;
            preferredLanguagesVisibility = (viewModel != null && viewModel.isVisible("/demography/preferredLanguage")) ? View.VISIBLE : View.GONE;
            // The update bar is the only view whose visibility comes from showUpdateProgress
            // rather than a configuration key.
            updateStatusVisibility = (viewModel != null && viewModel.showUpdateProgress()) ? View.VISIBLE : View.GONE;
            viewModelPreferredLanguage = (viewModel != null) ? viewModel.getPreferredLanguage() : null;
            referralDocVisibility = (viewModel != null && viewModel.isVisible("/profile/referral-doctor")) ? View.VISIBLE : View.GONE;
            occupationVisibility = (viewModel != null && viewModel.isVisible("/demography/occupation")) ? View.VISIBLE : View.GONE;
            // One key controls all three address line fields together.
            addressVisibility = (viewModel != null && viewModel.isVisible("/demography/fullAddress")) ? View.VISIBLE : View.GONE;
            profilePictureVisibility = (viewModel != null && viewModel.isVisible("/demography/profilePicture")) ? View.VISIBLE : View.GONE;
            educationVisibility = (viewModel != null && viewModel.isVisible("/demography/education")) ? View.VISIBLE : View.GONE;
            religionVisibility = (viewModel != null && viewModel.isVisible("/demography/religion")) ? View.VISIBLE : View.GONE;
            dobVisibility = (viewModel != null && viewModel.isVisible("/demography/dateOfbirth")) ? View.VISIBLE : View.GONE;
            genderVisibility = (viewModel != null && viewModel.isVisible("/demography/gender")) ? View.VISIBLE : View.GONE;
            countryVisibility = (viewModel != null && viewModel.isVisible("/demography/countryName")) ? View.VISIBLE : View.GONE;
            nameVisibility = (viewModel != null && viewModel.isVisible("/demography/name")) ? View.VISIBLE : View.GONE;
                // read viewModel.knownLanguageString
                viewModelKnownLanguageString = viewModel != null ? viewModel.getKnownLanguageString() : null;
            maritalStatusVisibility = (viewModel != null && viewModel.isVisible("/demography/maritalStatus")) ? View.VISIBLE : View.GONE;
            bloodGroupVisibility = (viewModel != null && viewModel.isVisible("/demography/bloodGroup")) ? View.VISIBLE : View.GONE;
            ageVisibility = (viewModel != null && viewModel.isVisible("/demography/age")) ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // TextViewBindingAdapter.setText leaves a view alone when its text already matches. A
            // value that reached the form through an inverse listener is therefore not pushed back
            // into the view, which would disturb the cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ageEditText, formAge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.autoCompleteReferralDocName, formReferralDoctorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countryEditText, formCountryName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dobEditText, formDob);
            // The gender value is handed to the app's own binding adapter as an int. Which radio
            // button it selects is decided there.
            in.zalsavio.videocon.util.BindingAdapter.setChecked(this.genderRadioGroup, formGender);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView22, formAddressLine1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView24, formAddressLine2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView26, formAddressLine3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, formName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView30, formZipCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView34, formReferralDoctorPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, formEmail);
            // The same percentage drives both the seek bar and the label text, so the two stay in
            // step.
            SeekBarBindingAdapter.setProgress(this.updateStatusProgress, formDemographyDetailsUpdatePercentage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.updateStatusProgressLabel, updateStatusProgressLabelText);
        }
        // The 0x8 bit is only set by invalidateAll, so watchers are attached on the first pass and
        // otherwise only after another full invalidation. They keep working across setForm because
        // each inverse listener reads mForm when it fires.
        if ((dirtyFlags & 0x8L) != 0) {
            // two-way binding: edits flow back into the form
            TextViewBindingAdapter.BeforeTextChanged beforeTextChanged = (TextViewBindingAdapter.BeforeTextChanged) null;
            TextViewBindingAdapter.OnTextChanged onTextChanged = (TextViewBindingAdapter.OnTextChanged) null;
            TextViewBindingAdapter.AfterTextChanged afterTextChanged = (TextViewBindingAdapter.AfterTextChanged) null;
            TextViewBindingAdapter.setTextWatcher(this.ageEditText, beforeTextChanged, onTextChanged, afterTextChanged, ageEditTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.autoCompleteReferralDocName, beforeTextChanged, onTextChanged, afterTextChanged, autoCompleteReferralDocNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.countryEditText, beforeTextChanged, onTextChanged, afterTextChanged, countryEditTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView22, beforeTextChanged, onTextChanged, afterTextChanged, mboundView22androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView24, beforeTextChanged, onTextChanged, afterTextChanged, mboundView24androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView26, beforeTextChanged, onTextChanged, afterTextChanged, mboundView26androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView3, beforeTextChanged, onTextChanged, afterTextChanged, mboundView3androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView30, beforeTextChanged, onTextChanged, afterTextChanged, mboundView30androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView34, beforeTextChanged, onTextChanged, afterTextChanged, mboundView34androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView5, beforeTextChanged, onTextChanged, afterTextChanged, mboundView5androidTextAttrChanged);
        }
        // Applies the visibility computed above. The language texts are set here too, because they
        // come from the view model rather than the form.
        if ((dirtyFlags & 0xcL) != 0) {
            this.ageField.setVisibility(ageVisibility);
            this.bloodGroupContainer.setVisibility(bloodGroupVisibility);
            this.countryField.setVisibility(countryVisibility);
            this.dobField.setVisibility(dobVisibility);
            this.editTextAddressLine1Field.setVisibility(addressVisibility);
            this.editTextAddressLine2Field.setVisibility(addressVisibility);
            this.editTextAddressLine3Field.setVisibility(addressVisibility);
            this.editTextEmailField.setVisibility(emailVisibility);
            this.editTextReferralDocName.setVisibility(referralDocVisibility);
            this.editTextReferralDocPhone.setVisibility(referralDocPhoneVisibility);
            this.educationContainer.setVisibility(educationVisibility);
            this.genderContainer.setVisibility(genderVisibility);
            // Known languages come from the view model's string, not from the form. No inverse
            // listener exists for this field, so the text only changes when the view model is
            // rebound.
            TextViewBindingAdapter.setText(this.knownLanguagesEditText, viewModelKnownLanguageString);
            this.knownLanguagesField.setVisibility(knownLanguagesVisibility);
            this.maritalStatusContainer.setVisibility(maritalStatusVisibility);
            this.nameField.setVisibility(nameVisibility);
            this.occupationContainer.setVisibility(occupationVisibility);
            TextViewBindingAdapter.setText(this.preferredLanguagesEditText, viewModelPreferredLanguage);
            this.preferredLanguagesField.setVisibility(preferredLanguagesVisibility);
            this.profilePicture.setVisibility(profilePictureVisibility);
            this.religionContainer.setVisibility(religionVisibility);
            this.updateStatusBarContainer.setVisibility(updateStatusVisibility);
            this.zipCodeField.setVisibility(zipCodeVisibility);
        }
        // With a null click listener the locals are still null, so these calls remove any earlier
        // listeners instead of keeping stale ones.
        if ((dirtyFlags & 0x9L) != 0) {
            this.countryEditText.setOnClickListener(clickListenerOnClickListener);
            this.countryField.setOnClickListener(clickListenerOnClickListener);
            this.dobEditText.setOnClickListener(clickListenerOnClickListener);
            this.dobField.setOnClickListener(clickListenerOnClickListener);
            // The checked-change stub forwards gender selection to the click listener. The null
            // inverse listener means a selection is not written into the form by this binding.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.genderRadioGroup, (android.widget.RadioGroup.OnCheckedChangeListener)clickListenerOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
            this.knownLanguagesEditText.setOnClickListener(clickListenerOnClickListener);
            this.knownLanguagesField.setOnClickListener(clickListenerOnClickListener);
            this.preferredLanguagesEditText.setOnClickListener(clickListenerOnClickListener);
            this.preferredLanguagesField.setOnClickListener(clickListenerOnClickListener);
            this.profilePicture.setOnClickListener(clickListenerOnClickListener);
        }
        // The URL and loading flag are passed to the app's own image adapter. A null form or view
        // model passes null and false.
        if ((dirtyFlags & 0xeL) != 0) {
                in.zalsavio.videocon.util.BindingAdapter.setImageUrl(this.profilePicture, formProfilePicture, viewModelIsLoadingFromFile);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The current click-listener object. It is replaced on each rebind that touches bit 0x1 or
         * 0x8.
         */
        private in.zalsavio.videocon.uicommon.DemographyFragment.ClickListeners value;
        /**
         * Returns null for a null target, so the caller can assign the result straight to a view
         * and clear its listener in the same step.
         */
        public OnClickListenerImpl setValue(in.zalsavio.videocon.uicommon.DemographyFragment.ClickListeners value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes every click, from any of the nine views sharing this stub, to the target,
            // which must tell the views apart by the view it receives.
            this.value.onClick(arg0); 
        }
    }
    /**
     * Stub that forwards gender group changes to the same click-listener object that handles
     * clicks.
     */
    public static class OnCheckedChangeListenerImpl implements android.widget.RadioGroup.OnCheckedChangeListener{
        private in.zalsavio.videocon.uicommon.DemographyFragment.ClickListeners value;
        /**
         * Same contract as the click stub: it returns itself for a non-null target and null
         * otherwise.
         */
        public OnCheckedChangeListenerImpl setValue(in.zalsavio.videocon.uicommon.DemographyFragment.ClickListeners value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup arg0,int arg1) {
            // Passes the group and the newly checked id unchanged, so the target maps the id to a
            // gender.
            this.value.onCheckedChanged(arg0, arg1); 
        }
    }
}
