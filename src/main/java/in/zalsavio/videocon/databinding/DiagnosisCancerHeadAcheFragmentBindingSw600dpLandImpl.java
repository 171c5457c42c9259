/*
 * Binds the headache answer form: it maps the inflated views into the inherited fields, copies the
 * view model's answers into checkboxes, radio groups and the title text, and sends clicks and
 * radio-group changes to one fragment ClickListener. The two setters record which input changed in
 * mDirtyFlags and ask for a rebind. executeBindings later takes a snapshot of those flags, clears
 * them and re-applies only the groups they select. Bit 0x1 marks the listener, 0x2 the view model
 * and 0x4 a full invalidation, so the view-model pass runs on mask 0x6 and the listener pass on
 * mask 0x5.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerHeadAcheFragment;

/**
 * Keeps only the root layout, two reusable listener stubs and the dirty bits itself; the widget
 * fields and the two bound variables live in the inherited class.
 */
public class DiagnosisCancerHeadAcheFragmentBindingSw600dpLandImpl extends DiagnosisCancerHeadAcheFragmentBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by binding tag; each number is the slot that view takes in the
     * array mapBindings fills, here 17 to 27, after slots 0 to 16, which hold the root and the
     * views with bound attributes.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.swipe_layout, 17);
        sViewsWithIds.put(R.id.awakes_yes_button, 18);
        sViewsWithIds.put(R.id.awakes_no_button, 19);
        sViewsWithIds.put(R.id.morning_button, 20);
        sViewsWithIds.put(R.id.afternoon_button, 21);
        sViewsWithIds.put(R.id.evening_button, 22);
        sViewsWithIds.put(R.id.night_button, 23);
        sViewsWithIds.put(R.id.all_time_button, 24);
        sViewsWithIds.put(R.id.vomit_yes_button, 25);
        sViewsWithIds.put(R.id.vomit_no_button, 26);
        sViewsWithIds.put(R.id.allergy_footer_button_bar, 27);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;
    private OnCheckedChangeListenerImpl mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4, which
     * still selects both passes of executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DiagnosisCancerHeadAcheFragmentBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the array size, slots 0 to 27, covering both the tag-mapped views and the
        // id-mapped ones listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private DiagnosisCancerHeadAcheFragmentBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the widget type its inherited field expects, so a layout whose view
        // types differ fails here with ClassCastException. The two null arguments leave those
        // inherited fields null for this layout, so code using this binding cannot rely on them.
        super(bindingComponent, root, 0, (android.widget.CheckBox) bindings[13]
                , null
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[21]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[24]
                , (android.widget.LinearLayout) bindings[27]
                , (android.widget.RadioGroup) bindings[5]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[19]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[18]
                , (android.widget.Button) bindings[14]
                , (android.widget.ImageButton) bindings[2]
                , (android.widget.ImageButton) bindings[3]
                , (android.widget.RadioGroup) bindings[7]
                , null
                , (android.widget.CheckBox) bindings[8]
                , (android.widget.Button) bindings[15]
                , (android.widget.CheckBox) bindings[11]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[22]
                , (android.widget.ImageButton) bindings[4]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[20]
                , (android.widget.Button) bindings[16]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[23]
                , (android.widget.CheckBox) bindings[9]
                , (android.widget.CheckBox) bindings[10]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.TextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[26]
                , (androidx.appcompat.widget.AppCompatRadioButton) bindings[25]
                , (android.widget.RadioGroup) bindings[6]
                , (android.widget.CheckBox) bindings[12]
        );
        // The binding tags were only needed to locate these views during mapBindings, so each is
        // reset to null once the fields are filled.
        this.abdominalCheckbox.setTag(null);
        this.awakesChildRadioGroup.setTag(null);
        this.backButton.setTag(null);
        this.calendarButton.setTag(null);
        this.cameraButton.setTag(null);
        this.childVomitingRadioGroup.setTag(null);
        this.continuousCheckbox.setTag(null);
        this.diagnoseButton.setTag(null);
        this.disablingCheckbox.setTag(null);
        this.helpButton.setTag(null);
        // Slot 0 is the root LinearLayout, the one bound view with no inherited field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton.setTag(null);
        this.persistentCheckbox.setTag(null);
        this.progressiveCheckbox.setTag(null);
        this.titleField.setTag(null);
        this.whenRadioGroup.setTag(null);
        this.worsensCheckbox.setTag(null);
        // Stores this binding on the root view so that a later lookup or bind on the same root
        // finds this instance.
        setRootTag(root);
        // Schedules the first full bind; the views receive no values until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: 0x4 alone already satisfies both the 0x6 and 0x5
            // masks, so any pending setter bits would add nothing.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only the dirty bits count here, as there are no included child bindings to ask.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than 8 and 12 so the caller knows this binding has no
        // such variable; for a known id, an object of the wrong type throws ClassCastException at
        // the cast.
        boolean variableSet = true;
        if (8 == variableId) {
            setClickListener((DiagnosisCancerHeadAcheFragment.ClickListener) variable);
        } else if (12 == variableId) {
            setDiagnosisHeadacheViewModel((in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerHeadacheViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable DiagnosisCancerHeadAcheFragment.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            // Example: setting only the listener leaves 0x1; 0x1 & 0x5 is nonzero, so the
            // listeners are rewired, while 0x1 & 0x6 is zero, so the view values are left as they
            // are.
            mDirtyFlags |= 0x1L;
        }
        // The rebind itself is deferred, so several setter calls in a row are applied together in
        // one executeBindings pass.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setDiagnosisHeadacheViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerHeadacheViewModel DiagnosisHeadacheViewModel) {
        this.mDiagnosisHeadacheViewModel = DiagnosisHeadacheViewModel;
        synchronized (this) {
            // Example: a new view model leaves 0x2; 0x2 & 0x6 = 0x2, so every view value is read
            // again, while 0x2 & 0x5 = 0 leaves the listeners alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0 and no observable fields are registered, so there is never a
        // field change to handle.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock. A setter that runs while the views are being updated sets
        // its bit in the fresh zero value and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get when the view model is null: unchecked boxes, null
        // strings and a when value of 0.
        java.lang.String diagnosisHeadacheViewModelSince = null;
        boolean diagnosisHeadacheViewModelAbdominalStrain = false;
        DiagnosisCancerHeadAcheFragment.ClickListener clickListener = mClickListener;
        in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerHeadacheViewModel diagnosisHeadacheViewModel = mDiagnosisHeadacheViewModel;
        boolean diagnosisHeadacheViewModelContinuous = false;
        java.lang.String titleFieldText = null;
        boolean diagnosisHeadacheViewModelDisabling = false;
        java.lang.String diagnosisHeadacheViewModelAwakesChild = null;
        boolean diagnosisHeadacheViewModelPersistent = false;
        java.lang.String diagnosisHeadacheViewModelChildVomiting = null;
        boolean diagnosisHeadacheViewModelProgressive = false;
        int diagnosisHeadacheViewModelWhen = 0;
        boolean diagnosisHeadacheViewModelWorsensCough = false;
        android.view.View.OnClickListener clickListenerOnClickAndroidViewViewOnClickListener = null;
        android.widget.RadioGroup.OnCheckedChangeListener clickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener = null;

        // Bit 0x2 (view model changed) or bit 0x4 (invalidate all).
        if ((dirtyFlags & 0x6L) != 0) {


            // A null view model skips every read, so the defaults declared above are bound
            // instead.
            if (diagnosisHeadacheViewModel != null) {
                // read diagnosisHeadacheViewModel.progressive
                diagnosisHeadacheViewModelProgressive = diagnosisHeadacheViewModel.isProgressive();
                // read diagnosisHeadacheViewModel.persistent
                diagnosisHeadacheViewModelPersistent = diagnosisHeadacheViewModel.isPersistent();
                // read diagnosisHeadacheViewModel.worsensCough
                diagnosisHeadacheViewModelWorsensCough = diagnosisHeadacheViewModel.isWorsensCough();
                // read diagnosisHeadacheViewModel.awakesChild
                diagnosisHeadacheViewModelAwakesChild = diagnosisHeadacheViewModel.getAwakesChild();
                // read diagnosisHeadacheViewModel.since
                diagnosisHeadacheViewModelSince = diagnosisHeadacheViewModel.getSince();
                // read diagnosisHeadacheViewModel.abdominalStrain
                diagnosisHeadacheViewModelAbdominalStrain = diagnosisHeadacheViewModel.isAbdominalStrain();
                // read diagnosisHeadacheViewModel.continuous
                diagnosisHeadacheViewModelContinuous = diagnosisHeadacheViewModel.isContinuous();
                // read diagnosisHeadacheViewModel.disabling
                diagnosisHeadacheViewModelDisabling = diagnosisHeadacheViewModel.isDisabling();
                // read diagnosisHeadacheViewModel.when
                diagnosisHeadacheViewModelWhen = diagnosisHeadacheViewModel.getWhen();
                // read diagnosisHeadacheViewModel.childVomiting
                diagnosisHeadacheViewModelChildVomiting = diagnosisHeadacheViewModel.getChildVomiting();
            }

            // title is the "head ache since" prefix followed by the since value
            titleFieldText = this.titleField.getResources().getString(R.string.head_ache_since) + diagnosisHeadacheViewModelSince;
        }
        // Bit 0x1 (listener changed) or bit 0x4. With a null listener both locals stay null, and
        // the later listener pass sets null listeners on every view.
        if ((dirtyFlags & 0x5L) != 0) {
            if (clickListener != null) {
                // listener stubs are created once and reused on later rebinds
                if (mClickListenerOnClickAndroidViewViewOnClickListener == null) {
                    mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the stub itself for a non-null listener. One stub instance
                // serves every clickable view, so the ClickListener tells them apart only by the
                // View it receives.
                clickListenerOnClickAndroidViewViewOnClickListener = mClickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
                if (mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener == null) {
                    mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener = new OnCheckedChangeListenerImpl();
                }
                clickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener = mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener.setValue(clickListener);
            }
        }
        // Same mask as the read block, so the values are applied exactly when they were read.
        if ((dirtyFlags & 0x6L) != 0) {

            this.abdominalCheckbox.setChecked(diagnosisHeadacheViewModelAbdominalStrain);
            // The radio groups get their checked state through the project's BindingAdapter
            // helpers, which receive the raw String or int from the view model.
            in.zalsavio.videocon.util.BindingAdapter.setAwakesChild(this.awakesChildRadioGroup, diagnosisHeadacheViewModelAwakesChild);
            in.zalsavio.videocon.util.BindingAdapter.setChildVomitChecked(this.childVomitingRadioGroup, diagnosisHeadacheViewModelChildVomiting);
            this.continuousCheckbox.setChecked(diagnosisHeadacheViewModelContinuous);
            this.disablingCheckbox.setChecked(diagnosisHeadacheViewModelDisabling);
            this.persistentCheckbox.setChecked(diagnosisHeadacheViewModelPersistent);
            this.progressiveCheckbox.setChecked(diagnosisHeadacheViewModelProgressive);
            // The library adapter is used for the title rather than a direct setText call.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleField, titleFieldText);
            in.zalsavio.videocon.util.BindingAdapter.setWhenChecked(this.whenRadioGroup, diagnosisHeadacheViewModelWhen);
            this.worsensCheckbox.setChecked(diagnosisHeadacheViewModelWorsensCough);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.abdominalCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            // A null InverseBindingListener means no two-way update of the view model, so checked
            // changes reach only the ClickListener.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.awakesChildRadioGroup, clickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
            this.backButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.calendarButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.cameraButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.childVomitingRadioGroup, clickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
            this.continuousCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.diagnoseButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.disablingCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.helpButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.nextButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.persistentCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.progressiveCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.whenRadioGroup, clickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
            this.worsensCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Views receive this stub only after setValue has returned it for a non-null listener, so
         * value is set whenever onClick runs.
         */
        private DiagnosisCancerHeadAcheFragment.ClickListener value;
        public OnClickListenerImpl setValue(DiagnosisCancerHeadAcheFragment.ClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);        }
    }
    /**
     * Same pattern for radio groups, forwarding both the group and the checked id to the
     * ClickListener.
     */
    public static class OnCheckedChangeListenerImpl implements android.widget.RadioGroup.OnCheckedChangeListener{
        private DiagnosisCancerHeadAcheFragment.ClickListener value;
        public OnCheckedChangeListenerImpl setValue(DiagnosisCancerHeadAcheFragment.ClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup arg0, int arg1) {
            this.value.onCheckedChanged(arg0, arg1);        }
    }
}
