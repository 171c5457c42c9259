/*
 * Links the registration layout and its nested demography details layout to a
 * RegistrationViewModel. The model's name, password, password confirmation, patient id and mobile
 * number are written into five text fields. Setters and change callbacks set bits in mDirtyFlags
 * under the object lock and request a rebind. executeBindings takes and clears the bits in one
 * locked step, then uses them to decide which views to refresh. The included demography binding
 * shares the cycle: invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * pass through to it, and its changes come back through onFieldChange. Only the registration model
 * marks this binding dirty; the other three variables are stored without a rebind.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class FragmentRegistrationBindingImpl extends FragmentRegistrationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 26 slots: 0 is the root, 1 to 5 are views held by tag, 6 is the include's
        // holder, 7 is the included binding, and 8 to 25 are the id-mapped views below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        // The include inside slot 6 is inflated from layout_demography_details, and its binding
        // lands in slot 7.
        sIncludes.setIncludes(6, 
            new String[] {"layout_demography_details"},
            new int[] {7},
            new int[] {R.layout.layout_demography_details});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_details_container, 8);
        sViewsWithIds.put(R.id.edit_text_name_field, 9);
        sViewsWithIds.put(R.id.title_login_type_spinner, 10);
        sViewsWithIds.put(R.id.login_type_spinner, 11);
        sViewsWithIds.put(R.id.edit_mobile_number_text_field, 12);
        sViewsWithIds.put(R.id.edit_password_field, 13);
        sViewsWithIds.put(R.id.edit_retypepassword_field, 14);
        sViewsWithIds.put(R.id.user_type_title_label, 15);
        sViewsWithIds.put(R.id.user_type_spinner, 16);
        sViewsWithIds.put(R.id.edit_patient_id_field, 17);
        sViewsWithIds.put(R.id.spinner_dob_field, 18);
        sViewsWithIds.put(R.id.label_gender_field, 19);
        sViewsWithIds.put(R.id.spinner_gender_field, 20);
        sViewsWithIds.put(R.id.label_preferred_language, 21);
        sViewsWithIds.put(R.id.language_spinner, 22);
        sViewsWithIds.put(R.id.registration_footer_buttonbar, 23);
        sViewsWithIds.put(R.id.skip_registration_button, 24);
        sViewsWithIds.put(R.id.register_button, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final in.zalsavio.videocon.uicommon.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    @NonNull
    private final android.widget.EditText mboundView5;

    public FragmentRegistrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentRegistrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the parent there is one observed local field, the included binding at local
        // id 0 that onFieldChange handles.
        super(bindingComponent, root, 1
            , (in.zalsavio.videocon.databinding.LayoutDemographyDetailsBinding) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.Spinner) bindings[22]
            , (android.widget.Spinner) bindings[11]
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[2]
            , (android.widget.Button) bindings[25]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.Button) bindings[24]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (android.widget.Spinner) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Spinner) bindings[16]
            , (android.widget.TextView) bindings[15]
            );
        // Registers the included binding as a child, so that its property changes reach
        // onFieldChange with local id 0.
        setContainedBinding(this.demographyDetailsContainer);
        // Each tag that was used to find a view during mapBindings is cleared once the view is
        // held in a field.
        this.demographyDetailsHolder.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (in.zalsavio.videocon.uicommon.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mobileNumberTextField.setTag(null);
        setRootTag(root);
        // Sets the full flag and invalidates the child, so that the first executeBindings fills
        // every bound field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is set only here and is part of the 0x24 mask in executeBindings, so a full
                // invalidation rewrites all five text fields.
                mDirtyFlags = 0x20L;
        }
        // The child is invalidated as well, because this class's flags do not drive the child's
        // bindings.
        demographyDetailsContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so this stays true until both bindings
        // have been executed.
        if (demographyDetailsContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id sends the value to its typed setter; an unknown id returns false, and a value of
        // the wrong type fails the cast with a ClassCastException.
        if (11 == variableId) {
            setDemographyViewModel((in.zalsavio.videocon.restclient.viewmodel.DemographyAndroidViewModel) variable);
        }
        else if (47 == variableId) {
            setRegistrationViewModel((in.zalsavio.videocon.restclient.viewmodel.RegistrationViewModel) variable);
        }
        else if (21 == variableId) {
            setForm((in.zalsavio.videocon.restclient.model.Form) variable);
        }
        else if (8 == variableId) {
            setClickListener((in.zalsavio.videocon.uicommon.DemographyFragment.ClickListeners) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDemographyViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.DemographyAndroidViewModel DemographyViewModel) {
        // Only stored: no dirty bit is set, no rebind is requested, and executeBindings here never
        // reads it, so the views do not change.
        this.mDemographyViewModel = DemographyViewModel;
    }
    public void setRegistrationViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.RegistrationViewModel RegistrationViewModel) {
        this.mRegistrationViewModel = RegistrationViewModel;
        synchronized(this) {
            // 0x4 is the registration model bit; while it is set, the next pass reads all five
            // text values again.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers under the same id that setVariable uses for this model, then
        // schedules a rebind.
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    public void setForm(@Nullable in.zalsavio.videocon.restclient.model.Form Form) {
        // Like setDemographyViewModel, this only stores the value.
        this.mForm = Form;
    }
    public void setClickListener(@Nullable in.zalsavio.videocon.uicommon.DemographyFragment.ClickListeners ClickListener) {
        // Only stored, with no dirty bit and no rebind.
        this.mClickListener = ClickListener;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so that the included layout observes with the same lifecycle as
        // this one.
        demographyDetailsContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the included demography binding, the only observed field.
                return onChangeDemographyDetailsContainer((in.zalsavio.videocon.databinding.LayoutDemographyDetailsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDemographyDetailsContainer(in.zalsavio.videocon.databinding.LayoutDemographyDetailsBinding demographyDetailsContainer, int fieldId) {
        // Field id 0 sets bit 0x1, which lies outside the 0x24 mask, so such a change skips the
        // five text fields and only executes the child again.
        switch (fieldId) {
            // any property of the included binding changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                // Returning true reports that the change made this binding dirty.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a bit set during this pass is kept for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxRegistrationViewModelMobileNumber = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxRegistrationViewModelPatientId = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxRegistrationViewModelPasswordConfirmation = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxRegistrationViewModelPassword = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxRegistrationViewModelName = null;
        in.zalsavio.videocon.restclient.viewmodel.RegistrationViewModel registrationViewModel = mRegistrationViewModel;

        // Example: after only setRegistrationViewModel, dirtyFlags is 0x4, and 0x4 & 0x24 is 0x4,
        // so the values are read. After only a child change it is 0x1, the mask gives 0, and both
        // blocks are skipped.
        if ((dirtyFlags & 0x24L) != 0) {
                // With a null model all five strings stay null, and those nulls are what setText
                // receives below.
                if (registrationViewModel != null) {
                    // read registrationViewModel.mobileNumber
                    androidxDatabindingViewDataBindingSafeUnboxRegistrationViewModelMobileNumber = registrationViewModel.getMobileNumber();
                    // read registrationViewModel.patientId
                    androidxDatabindingViewDataBindingSafeUnboxRegistrationViewModelPatientId = registrationViewModel.getPatientId();
                    // read registrationViewModel.passwordConfirmation
                    androidxDatabindingViewDataBindingSafeUnboxRegistrationViewModelPasswordConfirmation = registrationViewModel.getPasswordConfirmation();
                    // read registrationViewModel.password
                    androidxDatabindingViewDataBindingSafeUnboxRegistrationViewModelPassword = registrationViewModel.getPassword();
                    // read registrationViewModel.name
                    androidxDatabindingViewDataBindingSafeUnboxRegistrationViewModelName = registrationViewModel.getName();
                }
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // mobileNumberTextField is the parent's public field, while the other four are views
            // this class keeps by tag.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxRegistrationViewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxRegistrationViewModelPassword);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, androidxDatabindingViewDataBindingSafeUnboxRegistrationViewModelPasswordConfirmation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, androidxDatabindingViewDataBindingSafeUnboxRegistrationViewModelPatientId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mobileNumberTextField, androidxDatabindingViewDataBindingSafeUnboxRegistrationViewModelMobileNumber);
        }
        // The child's bindings are executed on every pass, whatever flags this binding had.
        executeBindingsOn(demographyDetailsContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): demographyDetailsContainer
        flag 2 (0x4L): registrationViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
