/*
 * Connects a headache questionnaire screen's views to a click listener and a view model. The
 * constructor collects the inflated views into a 29-slot array, hands the named ones to the
 * superclass and asks for a full rebind. Setting either variable sets a dirty bit and requests a
 * rebind. executeBindings later copies and clears those bits under the lock, pushes the view
 * model's answers into checkboxes, radio groups and the title, and attaches the listener wrappers.
 * Bit 0x1 stands for the listener, 0x2 for the view model and 0x4 for a full refresh, so the masks
 * 0x5 and 0x6 choose which half of the work runs.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

/**
 * The view fields, mClickListener and mDiagnosisHeadacheViewModel are inherited from the
 * superclass, and mDirtyFlags is shared by every setter and by executeBindings, so every read or
 * write of it happens inside synchronized(this).
 */
public class DiagnosisCancerHeadAcheFragmentBindingImpl extends DiagnosisCancerHeadAcheFragmentBinding  {

    /**
     * Passed to mapBindings as null because this layout has no included sub-layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that need only an id; slots 0 to 16
     * are found another way and are the views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.container lands in slot 17, which the private constructor casts to
        // SwipeFrameLayout, so each slot number here must agree with the cast used for it there.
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
    // views
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;
    /**
     * Both wrappers are created at most once, in executeBindings, and then reused; each later pass
     * only swaps their target with setValue.
     */
    private OnCheckedChangeListenerImpl mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener;

    /**
     * Size 29 covers slots 0 through 28, the highest slot used in sViewsWithIds; adding a view
     * with a higher slot needs this count raised.
     */
    public DiagnosisCancerHeadAcheFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 is the number of observed local fields, which is why onFieldChange never has anything
     * to handle; one superclass view field receives null, so code that reads it must allow for
     * that.
     */
    private DiagnosisCancerHeadAcheFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // mapBindings found these views by their tags, so clearing the tags afterward leaves each
        // view's tag free for other code.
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
        // The root LinearLayout has no superclass field, so it is kept here in slot 0.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton.setTag(null);
        this.persistentCheckbox.setTag(null);
        this.progressiveCheckbox.setTag(null);
        this.titleField.setTag(null);
        this.whenRadioGroup.setTag(null);
        this.worsensCheckbox.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Runs after the field initializer has set every bit, and replaces that value with the
        // full-refresh bit so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because 0x4 matches both 0x5 and 0x6, so
                // one full pass also covers any pending listener or view model change.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any bit is set, including the all-ones start value before the
        // constructor calls invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 8 sets the click listener and id 12 sets the view model; any other id changes nothing
        // and returns false, while a known id given an object of the wrong type throws
        // ClassCastException.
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
    public void setClickListener(@Nullable in.zalsavio.videocon.ui.phr.DiagnosisCancerHeadAcheFragment.ClickListener ClickListener) {
        // Storing the listener does not attach it; the views get it only when executeBindings sees
        // bit 0x1, after the rebind requested below.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setDiagnosisHeadacheViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerHeadacheViewModel DiagnosisHeadacheViewModel) {
        // As with the listener, the views only change when a later executeBindings pass sees bit
        // 0x2.
        this.mDiagnosisHeadacheViewModel = DiagnosisHeadacheViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the view model never mark bits on
        // their own; the screen refreshes only after setDiagnosisHeadacheViewModel or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter called during this pass sets a fresh
        // bit and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the view model is null: unchecked boxes,
        // null strings and 0 for when.
        java.lang.String diagnosisCancerHeadacheViewModelChildVomiting = null;
        in.zalsavio.videocon.ui.phr.DiagnosisCancerHeadAcheFragment.ClickListener clickListener = mClickListener;
        OnClickListenerImpl clickListenerOnClickAndroidViewViewOnClickListener = null;
        OnCheckedChangeListenerImpl clickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener = null;
        java.lang.String diagnosisCancerHeadacheViewModelAwakesChild = null;
        boolean diagnosisCancerHeadacheViewModelIsProgressive = false;
        boolean diagnosisCancerHeadacheViewModelIsPersistent = false;
        in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerHeadacheViewModel diagnosisHeadacheViewModel = mDiagnosisHeadacheViewModel;
        boolean diagnosisCancerHeadacheViewModelIsWorsensCough = false;
        java.lang.String androidxDatabindingEmptyBindingComponentGetTitleFieldResourcesGetStringRIdHeadAcheSince = null;
        java.lang.String diagnosisCancerHeadacheViewModelSince = null;
        boolean diagnosisCancerHeadacheViewModelIsAbdominalStrain = false;
        boolean diagnosisCancerHeadacheViewModelIsContinuous = false;
        boolean diagnosisCancerHeadacheViewModelIsDisabling = false;
        int diagnosisCancerHeadacheViewModelWhen = 0;

        // Example: after only setClickListener, dirtyFlags is 0x1, so 0x1 & 0x5 is nonzero and the
        // listener work runs, while 0x1 & 0x6 is 0 and the view model reads are skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null listener both wrapper locals stay null, so the attach step below passes
            // null and removes earlier listeners from the views.
            if (clickListener != null) {
                // read clickListener::onClick
                if (mClickListenerOnClickAndroidViewViewOnClickListener == null) {
                    mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the same wrapper when given a listener, so one instance serves
                // every view that takes click events.
                clickListenerOnClickAndroidViewViewOnClickListener = mClickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
                // read clickListener::onCheckedChanged
                if (mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener == null) {
                    mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener = new OnCheckedChangeListenerImpl();
                }
                clickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener = mClickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener.setValue(clickListener);
            }
        }
        // Runs for bit 0x2 or the full-refresh bit 0x4, so it also fills the views on the very
        // first pass.
        if ((dirtyFlags & 0x6L) != 0) {



                    // The title is built outside this null check, so with no view model since
                    // stays null and string concatenation yields the head_ache_since text followed
                    // by the word null.
                    if (diagnosisHeadacheViewModel != null) {
                        // read diagnosisHeadacheViewModel.progressive
                        diagnosisCancerHeadacheViewModelIsProgressive = diagnosisHeadacheViewModel.isProgressive();
                        // read diagnosisHeadacheViewModel.persistent
                        diagnosisCancerHeadacheViewModelIsPersistent = diagnosisHeadacheViewModel.isPersistent();
                        // read diagnosisHeadacheViewModel.worsensCough
                        diagnosisCancerHeadacheViewModelIsWorsensCough = diagnosisHeadacheViewModel.isWorsensCough();
                        // read diagnosisHeadacheViewModel.awakesChild
                        diagnosisCancerHeadacheViewModelAwakesChild = diagnosisHeadacheViewModel.getAwakesChild();
                        // read diagnosisHeadacheViewModel.since
                        diagnosisCancerHeadacheViewModelSince = diagnosisHeadacheViewModel.getSince();
                        // read diagnosisHeadacheViewModel.abdominalStrain
                        diagnosisCancerHeadacheViewModelIsAbdominalStrain = diagnosisHeadacheViewModel.isAbdominalStrain();
                        // read diagnosisHeadacheViewModel.continuous
                        diagnosisCancerHeadacheViewModelIsContinuous = diagnosisHeadacheViewModel.isContinuous();
                        // read diagnosisHeadacheViewModel.disabling
                        diagnosisCancerHeadacheViewModelIsDisabling = diagnosisHeadacheViewModel.isDisabling();
                        // read diagnosisHeadacheViewModel.when
                        diagnosisCancerHeadacheViewModelWhen = diagnosisHeadacheViewModel.getWhen();
                        // read diagnosisHeadacheViewModel.childVomiting
                        diagnosisCancerHeadacheViewModelChildVomiting = diagnosisHeadacheViewModel.getChildVomiting();
                    }

                    // read in.zalsavio.videocon.R.string.head_ache_since + diagnosisHeadacheViewModel.since
                    androidxDatabindingEmptyBindingComponentGetTitleFieldResourcesGetStringRIdHeadAcheSince = titleField.getResources().getString(R.string.head_ache_since) + diagnosisCancerHeadacheViewModelSince;
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // All view model values are written in one block under the same mask, so every field
            // is refreshed together even if only one of them differs.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.abdominalCheckbox, diagnosisCancerHeadacheViewModelIsAbdominalStrain);
            // The radio group selections go through the app's own BindingAdapter methods, which
            // take the string answers for awakesChild and childVomiting and the int when.
            in.zalsavio.videocon.util.BindingAdapter.setAwakesChild(this.awakesChildRadioGroup, diagnosisCancerHeadacheViewModelAwakesChild);
            in.zalsavio.videocon.util.BindingAdapter.setChildVomitChecked(this.childVomitingRadioGroup, diagnosisCancerHeadacheViewModelChildVomiting);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.continuousCheckbox, diagnosisCancerHeadacheViewModelIsContinuous);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.disablingCheckbox, diagnosisCancerHeadacheViewModelIsDisabling);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.persistentCheckbox, diagnosisCancerHeadacheViewModelIsPersistent);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.progressiveCheckbox, diagnosisCancerHeadacheViewModelIsProgressive);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleField, androidxDatabindingEmptyBindingComponentGetTitleFieldResourcesGetStringRIdHeadAcheSince);
            in.zalsavio.videocon.util.BindingAdapter.setWhenChecked(this.whenRadioGroup, diagnosisCancerHeadacheViewModelWhen);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.worsensCheckbox, diagnosisCancerHeadacheViewModelIsWorsensCough);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Checkboxes get a click listener rather than a checked-change listener, so the
            // ClickListener sees taps and must read the state from the view itself.
            this.abdominalCheckbox.setOnClickListener(((android.view.View.OnClickListener) clickListenerOnClickAndroidViewViewOnClickListener));
            // The null InverseBindingListener means no two-way binding: a new radio selection is
            // not written back to the view model and reaches only ClickListener.onCheckedChanged.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.awakesChildRadioGroup, ((android.widget.RadioGroup.OnCheckedChangeListener)clickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener), (androidx.databinding.InverseBindingListener)null);
            this.backButton.setOnClickListener(((android.view.View.OnClickListener) clickListenerOnClickAndroidViewViewOnClickListener));
            this.calendarButton.setOnClickListener(((android.view.View.OnClickListener) clickListenerOnClickAndroidViewViewOnClickListener));
            this.cameraButton.setOnClickListener(((android.view.View.OnClickListener) clickListenerOnClickAndroidViewViewOnClickListener));
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.childVomitingRadioGroup, ((android.widget.RadioGroup.OnCheckedChangeListener)clickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener), (androidx.databinding.InverseBindingListener)null);
            this.continuousCheckbox.setOnClickListener(((android.view.View.OnClickListener) clickListenerOnClickAndroidViewViewOnClickListener));
            this.diagnoseButton.setOnClickListener(((android.view.View.OnClickListener) clickListenerOnClickAndroidViewViewOnClickListener));
            this.disablingCheckbox.setOnClickListener(((android.view.View.OnClickListener) clickListenerOnClickAndroidViewViewOnClickListener));
            this.helpButton.setOnClickListener(((android.view.View.OnClickListener) clickListenerOnClickAndroidViewViewOnClickListener));
            this.nextButton.setOnClickListener(((android.view.View.OnClickListener) clickListenerOnClickAndroidViewViewOnClickListener));
            this.persistentCheckbox.setOnClickListener(((android.view.View.OnClickListener) clickListenerOnClickAndroidViewViewOnClickListener));
            this.progressiveCheckbox.setOnClickListener(((android.view.View.OnClickListener) clickListenerOnClickAndroidViewViewOnClickListener));
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.whenRadioGroup, ((android.widget.RadioGroup.OnCheckedChangeListener)clickListenerOnCheckedChangedAndroidWidgetRadioGroupOnCheckedChangeListener), (androidx.databinding.InverseBindingListener)null);
            this.worsensCheckbox.setOnClickListener(((android.view.View.OnClickListener) clickListenerOnClickAndroidViewViewOnClickListener));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target of every click this wrapper forwards; once set it stays set, since
         * executeBindings calls setValue only with a non-null listener.
         */
        private in.zalsavio.videocon.ui.phr.DiagnosisCancerHeadAcheFragment.ClickListener value;
        public OnClickListenerImpl setValue(in.zalsavio.videocon.ui.phr.DiagnosisCancerHeadAcheFragment.ClickListener value) {
            this.value = value;
            // Returning null for a null listener lets executeBindings hand null straight to the
            // views, detaching them instead of installing a wrapper with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever a view holds this wrapper, because setValue hands the
            // wrapper out only for a non-null listener.
            this.value.onClick(arg0); 
        }
    }
    /**
     * Forwards radio group changes to the same ClickListener object the click wrapper uses, so one
     * listener handles both kinds of event.
     */
    public static class OnCheckedChangeListenerImpl implements android.widget.RadioGroup.OnCheckedChangeListener{
        private in.zalsavio.videocon.ui.phr.DiagnosisCancerHeadAcheFragment.ClickListener value;
        public OnCheckedChangeListenerImpl setValue(in.zalsavio.videocon.ui.phr.DiagnosisCancerHeadAcheFragment.ClickListener value) {
            this.value = value;
            // Follows the same rule as the click wrapper: a null listener yields null, so radio
            // groups end up with no listener.
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.RadioGroup arg0, int arg1) {
            // Passes the group and the newly checked button id through unchanged, leaving the
            // mapping from id to answer to the listener.
            this.value.onCheckedChanged(arg0, arg1); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): diagnosisHeadacheViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
