/*
 * Binds a bone-pain view model and a click listener to the views of one layout variant and
 * refreshes only the views whose inputs changed. Each setter stores its value, sets a bit in
 * mDirtyFlags under a lock and requests a rebind. executeBindings then takes and clears those
 * bits, copies the view model into six checkboxes and the title, and wraps the listener in one
 * reused OnClickListenerImpl shared by twelve views. Bit 0x1 tracks the view model, bit 0x2 the
 * listener, and bit 0x4, set by invalidateAll, forces both groups to refresh.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerBonePainViewModel;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerBoneFragment;

/**
 * Concrete binding for one layout variant: it keeps the dirty-flag state and supplies the
 * view-model and listener setters that the abstract base declares.
 */
public class DiagnosisCancerBoneFragmentBindingSw600dpImpl extends DiagnosisCancerBoneFragmentBinding {

    /**
     * No included layouts are mapped, so null goes to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for the two views that carry no binding expression, so mapBindings can
     * place them by resource id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {

        // Slots 14 and 15 sit after the expression-bound views in slots 0 to 13 and line up with
        // the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 14);
        sViewsWithIds.put(R.id.allergy_footer_button_bar, 15);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;

    private long mDirtyFlags = -1L;

    public DiagnosisCancerBoneFragmentBindingSw600dpImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 16 covers slots 0 to 15, which are every index read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private DiagnosisCancerBoneFragmentBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which agrees with
        // onFieldChange always returning false; each cast assumes mapBindings put that view type
        // in that slot.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.CheckBox) bindings[6]
                , (android.widget.Button) bindings[11]
                , (android.widget.ImageButton) bindings[2]
                , (android.widget.ImageButton) bindings[3]
                , (android.widget.Button) bindings[12]
                , (android.widget.CheckBox) bindings[10]
                , (android.widget.ImageButton) bindings[4]
                , (android.widget.CheckBox) bindings[9]
                , (android.widget.CheckBox) bindings[5]
                , (android.widget.CheckBox) bindings[8]
                , (android.widget.Button) bindings[13]
                , (android.widget.CheckBox) bindings[7]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.TextView) bindings[1]
        );
        // Clears the tags the views carried in the layout once mapBindings has read them, so those
        // tags are not left on the views.
        this.awakesCheckbox.setTag(null);
        this.backButton.setTag(null);
        this.calendarButton.setTag(null);
        this.cameraButton.setTag(null);
        this.diagnoseButton.setTag(null);
        this.disruptiveCheckbox.setTag(null);
        this.helpButton.setTag(null);
        this.increasesCheckbox.setTag(null);
        this.intenseCheckbox.setTag(null);
        // The root LinearLayout has no field in the base class, so this class keeps its own
        // reference to it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.multiplePainCheckbox.setTag(null);
        this.nextButton.setTag(null);
        this.singlePainCheckbox.setTag(null);
        this.titleField.setTag(null);
        // Links the root view back to this binding, so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Replaces the initial -1L flags with 0x4 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: 0x4 on its own satisfies both the 0x5 and 0x6 masks in
            // executeBindings, so every view is refreshed.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is still pending. This binding has no child bindings to
            // ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 3 and 8 are the same ids that the setters pass to notifyPropertyChanged. Any other
        // id returns false without changing state. A value of the wrong type throws
        // ClassCastException.
        if (3 == variableId) {
            setBonePainViewModel((DiagnosisCancerBonePainViewModel) variable);
        } else if (8 == variableId) {
            setClickListener((DiagnosisCancerBoneFragment.ClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBonePainViewModel(@Nullable DiagnosisCancerBonePainViewModel BonePainViewModel) {
        // The field is written before the flag, so an executeBindings that sees bit 0x1 also reads
        // the new model.
        this.mBonePainViewModel = BonePainViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells anyone observing this binding's bindable properties that property 3 changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable DiagnosisCancerBoneFragment.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags under one lock means a setter that runs during the
            // pass sets a fresh bit and causes another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in effect when the view model is null, so all six checkboxes are set
        // to unchecked.
        String javaLangStringBonePainSince = null;
        boolean bonePainViewModelSinglePain = false;
        boolean bonePainViewModelIntense = false;
        java.lang.String bonePainViewModelSince = null;
        boolean bonePainViewModelIncreases = false;
        boolean bonePainViewModelAwakesChild = false;
        boolean bonePainViewModelMultiplePain = false;
        boolean bonePainViewModelDisruptive = false;
        DiagnosisCancerBonePainViewModel bonePainViewModel = mBonePainViewModel;
        DiagnosisCancerBoneFragment.ClickListener clickListener = mClickListener;
        OnClickListenerImpl onClickListener = null;

        // The mask 0x5 matches when the view model changed (0x1) or everything was invalidated
        // (0x4).
        if ((dirtyFlags & 0x5L) != 0) {


            // With a null model the getters are skipped and the defaults above are kept. The title
            // is still rebuilt from the string resource followed by the since value.
            if (bonePainViewModel != null) {
                // read bonePainViewModel.singlePain
                bonePainViewModelSinglePain = bonePainViewModel.isSinglePain();
                // read bonePainViewModel.intense
                bonePainViewModelIntense = bonePainViewModel.isIntense();
                // read bonePainViewModel.since
                bonePainViewModelSince = bonePainViewModel.getSince();
                // read bonePainViewModel.increases
                bonePainViewModelIncreases = bonePainViewModel.isIncreases();
                // read bonePainViewModel.awakesChild
                bonePainViewModelAwakesChild = bonePainViewModel.isAwakesChild();
                // read bonePainViewModel.multiplePain
                bonePainViewModelMultiplePain = bonePainViewModel.isMultiplePain();
                // read bonePainViewModel.disruptive
                bonePainViewModelDisruptive = bonePainViewModel.isDisruptive();
            }


            // read @string/bone_pain_since + bonePainViewModel.since
            javaLangStringBonePainSince = titleField.getResources().getString(R.string.bone_pain_since) + bonePainViewModelSince;
        }
        // The wrapper is built only for a non-null listener. Otherwise onClickListener stays null.
        if (((dirtyFlags & 0x6L) != 0) && (clickListener != null)) {

            // Created once and reused, so later listener changes only swap the delegate inside it.
            if (mClickListenerOnClickAndroidViewViewOnClickListener == null) {
                mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            // setValue returns the wrapper itself here, because clickListener was checked for null
            // just above.
            onClickListener = mClickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
        }

        // This runs even when the listener is null, so clearing the listener also removes click
        // handling from all twelve views.
        if ((dirtyFlags & 0x6L) != 0) {

            this.awakesCheckbox.setOnClickListener(onClickListener);
            this.backButton.setOnClickListener(onClickListener);
            this.calendarButton.setOnClickListener(onClickListener);
            this.cameraButton.setOnClickListener(onClickListener);
            this.diagnoseButton.setOnClickListener(onClickListener);
            this.disruptiveCheckbox.setOnClickListener(onClickListener);
            this.helpButton.setOnClickListener(onClickListener);
            this.increasesCheckbox.setOnClickListener(onClickListener);
            this.intenseCheckbox.setOnClickListener(onClickListener);
            this.multiplePainCheckbox.setOnClickListener(onClickListener);
            this.nextButton.setOnClickListener(onClickListener);
            this.singlePainCheckbox.setOnClickListener(onClickListener);
        }
        // Same 0x5 condition as the read block above, so the values it computed are applied only
        // on a pass that read them.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.awakesCheckbox, bonePainViewModelAwakesChild);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.disruptiveCheckbox, bonePainViewModelDisruptive);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.increasesCheckbox, bonePainViewModelIncreases);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.intenseCheckbox, bonePainViewModelIntense);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.multiplePainCheckbox, bonePainViewModelMultiplePain);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.singlePainCheckbox, bonePainViewModelSinglePain);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleField, javaLangStringBonePainSince);
        }
    }
    // Listener Stub Implementations

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * The fragment listener that every click on a bound view is forwarded to.
         */
        private DiagnosisCancerBoneFragment.ClickListener value;

        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view along, so one listener can tell the twelve views apart. The
            // value is not null while attached, because setValue hands out the wrapper only for a
            // non-null value.
            this.value.onClick(arg0);
        }

        public OnClickListenerImpl setValue(DiagnosisCancerBoneFragment.ClickListener value) {
            this.value = value;
            // Returning null for a null value lets the caller pass the result straight to
            // setOnClickListener and so detach the views.
            return value == null ? null : this;
        }
    }
}
// flag mapping
//    flag 0 (0x1L): bonePainViewModel
//    flag 1 (0x2L): clickListener
//    flag 2 (0x4L): null
// end
