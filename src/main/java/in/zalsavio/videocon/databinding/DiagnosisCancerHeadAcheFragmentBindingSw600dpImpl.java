/*
 * Connects the sw600dp headache questionnaire layout to a DiagnosisCancerHeadacheViewModel and a
 * DiagnosisCancerHeadAcheFragment.ClickListener through Android data binding. The public
 * constructor collects the inflated views into an array and passes them to the base class. The two
 * setters store a variable, set a dirty bit and ask for a rebind. executeBindings later copies the
 * view model's answers into the checkboxes, radio groups and title, and installs the listeners.
 * The bits in mDirtyFlags are the state shared between the setters and executeBindings, and every
 * access to them is synchronized on this.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class DiagnosisCancerHeadAcheFragmentBindingSw600dpImpl extends DiagnosisCancerHeadAcheFragmentBinding  {

    /**
     * There are no included layouts, so null is passed to mapBindings for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots 17 to 28 for views found by id. Together with the root at slot
     * 0, this is why mapBindings is asked for 29 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // R.id.container goes to slot 17, which the private constructor casts to SwipeFrameLayout.
        sViewsWithIds.put(R.id.container, 17);
        sViewsWithIds.put(R.id.swipe_layout, 18);
        sViewsWithIds.put(R.id.awakes_yes_button, 19);
        sViewsWithIds.put(R.id.awakes_no_button, 20);
        sViewsWithIds.put(R.id.morning_button, 21);
        sViewsWithIds.put(R.id.afternoon, 22);
        sViewsWithIds.put(R.id.evening_button, 23);
        sViewsWithIds.put(R.id.night_button, 24);
        sViewsWithIds.put(R.id.all_time_button, 25);
        sViewsWithIds.put(R.id.vomit_yes_button, 26);
        sViewsWithIds.put(R.id.vomit_no_button, 27);
        sViewsWithIds.put(R.id.allergy_footer_button_bar, 28);
    }
    /**
     * One instance is shared by the three radio groups. It is created on the first pass that has a
     * non-null click listener, and later passes only retarget it.
     */
    private OnCheckedChangeListenerImpl mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener;
    /**
     * One instance is shared by the twelve views that get a click listener, and it is created
     * lazily in the same way.
     */
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;
    /**
     * The root LinearLayout from slot 0. It is held here because it is not among the views passed
     * to the superclass constructor.
     */
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the root and puts each view into a 29-slot array, either by its binding
     * tag or by its id through sViewsWithIds. The private constructor then reads views out of that
     * array by fixed index.
     */
    public DiagnosisCancerHeadAcheFragmentBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private DiagnosisCancerHeadAcheFragmentBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells ViewDataBinding that no observable fields are watched, which matches
        // onFieldChange always returning false. The other arguments are array slots cast to each
        // view's type, plus one null in place of a view.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[13]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[22]
            , null
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[25]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.RadioGroup) bindings[5]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[20]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[19]
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.RadioGroup) bindings[7]
            , (in.zalsavio.videocon.uicommon.widget.SwipeFrameLayout) bindings[17]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.Button) bindings[15]
            , (android.widget.CheckBox) bindings[11]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[23]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[21]
            , (android.widget.Button) bindings[16]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[24]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[27]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[26]
            , (android.widget.RadioGroup) bindings[6]
            , (android.widget.CheckBox) bindings[12]
            );
        // These views were located by their binding tags. Once the references are held, the tags
        // are cleared to null.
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
        // Only the root is cast and stored here, because the superclass constructor received no
        // reference to it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton.setTag(null);
        this.persistentCheckbox.setTag(null);
        this.progressiveCheckbox.setTag(null);
        this.titleField.setTag(null);
        this.whenRadioGroup.setTag(null);
        this.worsensCheckbox.setTag(null);
        // Records this binding on the root view, so the binding can be found again from the view.
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings pushes every value and listener
        // even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags rather than ORing into them; bit 0x4 alone passes both
                // tests in executeBindings (0x4 & 0x6 = 4 and 0x4 & 0x5 = 4), so everything is
                // rebound.
                mDirtyFlags = 0x4L;
        }
        // Called outside the lock, after the bit is already set.
        requestRebind();
    }

    /**
     * Returns true from any setter or invalidateAll call until executeBindings takes the flags and
     * zeroes them.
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
     * Sets a variable by id. Id 8 goes to setClickListener and id 12 to
     * setDiagnosisHeadacheViewModel, the same ids those setters pass to notifyPropertyChanged. Any
     * other id changes nothing and returns false. A value of the wrong type for id 8 or 12 fails
     * its cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setClickListener((in.zalsavio.videocon.ui.phr.DiagnosisCancerHeadAcheFragment.ClickListener) variable);
        }
        else if (12 == variableId) {
            setDiagnosisHeadacheViewModel((in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerHeadacheViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(in.zalsavio.videocon.ui.phr.DiagnosisCancerHeadAcheFragment.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x1 marks only the listener, so the next pass rewires listeners and leaves view
            // values alone: 0x1 & 0x6 is 0 and 0x1 & 0x5 is 1.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 8 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setDiagnosisHeadacheViewModel(in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerHeadacheViewModel DiagnosisHeadacheViewModel) {
        this.mDiagnosisHeadacheViewModel = DiagnosisHeadacheViewModel;
        synchronized(this) {
            // Bit 0x2 marks only the view model: 0x2 & 0x6 is 2, so values are pushed, while 0x2 &
            // 0x5 is 0, so listeners are left as they were.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers that variable 12 changed, then schedules the pass.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind. New view
        // model values reach the views only when the setter (directly or through setVariable) or
        // invalidateAll runs again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and zeroes them under the lock, so a setter that runs during this
            // pass sets bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null view model, these defaults are what the views receive: every checkbox
        // unchecked, null for the string answers, and 0 for when.
        java.lang.String diagnosisHeadacheViewModelSince = null;
        java.lang.String titleFieldResourcesGetStringHead_ache_sinceDiagnosisHeadacheViewModelSince = null;
        int diagnosisHeadacheViewModelWhen = 0;
        android.content.res.Resources titleFieldResources = null;
        java.lang.String diagnosisHeadacheViewModelAwakesChild = null;
        boolean diagnosisHeadacheViewModelProgressive = false;
        boolean diagnosisHeadacheViewModelContinuous = false;
        // Reads the listener and the view model once into locals, so the whole pass uses one
        // consistent pair.
        in.zalsavio.videocon.ui.phr.DiagnosisCancerHeadAcheFragment.ClickListener clickListener = mClickListener;
        boolean diagnosisHeadacheViewModelDisabling = false;
        java.lang.String diagnosisHeadacheViewModelChildVomiting = null;
        in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerHeadacheViewModel diagnosisHeadacheViewModel = mDiagnosisHeadacheViewModel;
        boolean diagnosisHeadacheViewModelPersistent = false;
        boolean diagnosisHeadacheViewModelAbdominalStrain = false;
        boolean diagnosisHeadacheViewModelWorsensCough = false;

        // Runs when the view model changed (0x2) or everything is invalid (0x4). The title is
        // built from the head_ache_since resource string with the since value appended directly,
        // with no separator.
        if ((dirtyFlags & 0x6L) != 0) {



                // When the view model is null, no getters are called and the defaults declared
                // above stay in place. The title is still rebuilt from them.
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


                // read titleField.getResources()
                titleFieldResources = titleField.getResources();
                // read titleField.getResources().getString(R.string.head_ache_since)
                titleFieldResourcesGetStringHead_ache_sinceDiagnosisHeadacheViewModelSince = ((titleFieldResources).getString(R.string.head_ache_since)) + (diagnosisHeadacheViewModelSince);
        }

        // This is the same 0x6 test as the block above, so values are always computed and applied
        // in the same pass.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.abdominalCheckbox, diagnosisHeadacheViewModelAbdominalStrain);
            // Radio groups go through the app's own BindingAdapter methods: a String for
            // awakesChild and childVomiting, and an int for when. Which button each value checks
            // is decided inside those methods.
            in.zalsavio.videocon.util.BindingAdapter.setAwakesChild(this.awakesChildRadioGroup, diagnosisHeadacheViewModelAwakesChild);
            in.zalsavio.videocon.util.BindingAdapter.setChildVomitChecked(this.childVomitingRadioGroup, diagnosisHeadacheViewModelChildVomiting);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.continuousCheckbox, diagnosisHeadacheViewModelContinuous);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.disablingCheckbox, diagnosisHeadacheViewModelDisabling);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.persistentCheckbox, diagnosisHeadacheViewModelPersistent);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.progressiveCheckbox, diagnosisHeadacheViewModelProgressive);
            // Sets the title to the combined text built above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleField, titleFieldResourcesGetStringHead_ache_sinceDiagnosisHeadacheViewModelSince);
            in.zalsavio.videocon.util.BindingAdapter.setWhenChecked(this.whenRadioGroup, diagnosisHeadacheViewModelWhen);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.worsensCheckbox, diagnosisHeadacheViewModelWorsensCough);
        }
        // Runs when the listener changed (0x1) or everything is invalid (0x4). If clickListener is
        // null, each conditional yields null and every view's listener is cleared without creating
        // a wrapper.
        if ((dirtyFlags & 0x5L) != 0) {

            // For a non-null listener, this reuses or creates the cached click wrapper and points
            // it at the listener. Because setValue returns the wrapper itself, the same instance
            // is installed on all twelve views.
            this.abdominalCheckbox.setOnClickListener(((android.view.View.OnClickListener) (((clickListener == null) ? (OnClickListenerImpl) null : ((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener)))));
            // The InverseBindingListener is null, so a change of selection reaches only the click
            // listener and nothing is written back to the view model.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.awakesChildRadioGroup, (((clickListener == null) ? (OnCheckedChangeListenerImpl) null : ((mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener == null) ? (mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener).setValue(clickListener))), (androidx.databinding.InverseBindingListener)null);
            this.backButton.setOnClickListener(((android.view.View.OnClickListener) (((clickListener == null) ? (OnClickListenerImpl) null : ((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener)))));
            this.calendarButton.setOnClickListener(((android.view.View.OnClickListener) (((clickListener == null) ? (OnClickListenerImpl) null : ((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener)))));
            this.cameraButton.setOnClickListener(((android.view.View.OnClickListener) (((clickListener == null) ? (OnClickListenerImpl) null : ((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener)))));
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.childVomitingRadioGroup, (((clickListener == null) ? (OnCheckedChangeListenerImpl) null : ((mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener == null) ? (mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener).setValue(clickListener))), (androidx.databinding.InverseBindingListener)null);
            this.continuousCheckbox.setOnClickListener(((android.view.View.OnClickListener) (((clickListener == null) ? (OnClickListenerImpl) null : ((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener)))));
            this.diagnoseButton.setOnClickListener(((android.view.View.OnClickListener) (((clickListener == null) ? (OnClickListenerImpl) null : ((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener)))));
            this.disablingCheckbox.setOnClickListener(((android.view.View.OnClickListener) (((clickListener == null) ? (OnClickListenerImpl) null : ((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener)))));
            this.helpButton.setOnClickListener(((android.view.View.OnClickListener) (((clickListener == null) ? (OnClickListenerImpl) null : ((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener)))));
            this.nextButton.setOnClickListener(((android.view.View.OnClickListener) (((clickListener == null) ? (OnClickListenerImpl) null : ((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener)))));
            this.persistentCheckbox.setOnClickListener(((android.view.View.OnClickListener) (((clickListener == null) ? (OnClickListenerImpl) null : ((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener)))));
            this.progressiveCheckbox.setOnClickListener(((android.view.View.OnClickListener) (((clickListener == null) ? (OnClickListenerImpl) null : ((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener)))));
            // Uses the same checked-change wrapper as the other two radio groups, so one retarget
            // updates all three.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.whenRadioGroup, (((clickListener == null) ? (OnCheckedChangeListenerImpl) null : ((mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener == null) ? (mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener).setValue(clickListener))), (androidx.databinding.InverseBindingListener)null);
            this.worsensCheckbox.setOnClickListener(((android.view.View.OnClickListener) (((clickListener == null) ? (OnClickListenerImpl) null : ((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener)))));
        }
    }
    // Listener Stub Implementations
    public static class OnCheckedChangeListenerImpl implements android.widget.RadioGroup.OnCheckedChangeListener{
        /**
         * The listener that calls are forwarded to; setValue fills it in before the wrapper is
         * handed to any view.
         */
        private in.zalsavio.videocon.ui.phr.DiagnosisCancerHeadAcheFragment.ClickListener value;
        /**
         * Returns this for a non-null listener and null otherwise, so the caller's single
         * expression yields either a ready listener or null.
         */
        public OnCheckedChangeListenerImpl setValue(in.zalsavio.videocon.ui.phr.DiagnosisCancerHeadAcheFragment.ClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup arg0, int arg1) {
            // Passes the group and the checked button id through unchanged. The wrapper is only
            // installed after setValue with a non-null listener, so value is set by the time this
            // runs.
            this.value.onCheckedChanged(arg0, arg1); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The target of forwarded clicks, set in the same way as in the radio-group wrapper.
         */
        private in.zalsavio.videocon.ui.phr.DiagnosisCancerHeadAcheFragment.ClickListener value;
        public OnClickListenerImpl setValue(in.zalsavio.videocon.ui.phr.DiagnosisCancerHeadAcheFragment.ClickListener value) {
            this.value = value;
            // A null listener makes this return null, which is how executeBindings clears the
            // views' click listeners.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged, so the listener can tell the twelve views apart
            // only by the view it receives.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
