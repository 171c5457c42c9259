/*
 * Binds the bone-pain view model and a click listener to the views of this layout variant,
 * updating each group of views only when its input was marked dirty. Both setters record a bit in
 * mDirtyFlags and request a rebind. executeBindings consumes the bits atomically, pushes six
 * booleans to checkboxes and the since value into the title, and routes clicks on twelve views
 * through one reusable OnClickListenerImpl. The bits are 0x1 for the view model, 0x2 for the
 * listener, and 0x4 for a full invalidate that satisfies both masks.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerBonePainViewModel;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerBoneFragment;

/**
 * Concrete binding that owns the dirty bits and implements the two abstract setters of
 * DiagnosisCancerBoneFragmentBinding for this variant.
 */
public class DiagnosisCancerBoneFragmentBindingSw600dpLandImpl extends DiagnosisCancerBoneFragmentBinding {

    /**
     * Null because this layout maps no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lets mapBindings find the two views without binding expressions by id and store them in
     * fixed slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {

        // Ids map to slots 14 and 15, the last two of the 16 that the constructors read.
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

    public DiagnosisCancerBoneFragmentBindingSw600dpLandImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root and returns a 16-element array indexed by the slots cast in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private DiagnosisCancerBoneFragmentBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The field count is 0 because no observables are watched, and onFieldChange returns false
        // to match. Each cast relies on mapBindings having placed that exact view type in that
        // slot.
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
        // Drops the layout tags that mapBindings used to locate each bound view, now that the
        // views are stored.
        this.awakesCheckbox.setTag(null);
        this.backButton.setTag(null);
        this.calendarButton.setTag(null);
        this.cameraButton.setTag(null);
        this.diagnoseButton.setTag(null);
        this.disruptiveCheckbox.setTag(null);
        this.helpButton.setTag(null);
        this.increasesCheckbox.setTag(null);
        this.intenseCheckbox.setTag(null);
        // The root LinearLayout from slot 0 is held here because the base class has no field for
        // it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.multiplePainCheckbox.setTag(null);
        this.nextButton.setTag(null);
        this.singlePainCheckbox.setTag(null);
        this.titleField.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Overwrites the -1L initial value with 0x4 and queues the first bind, which refreshes
        // both groups.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because 0x4 already passes both the 0x5 and
            // 0x6 tests.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags decide the result, because there are no child
            // bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable ids 3 and 8 match the property ids notified by the two setters. Unknown ids
        // give false, and a wrongly typed value fails the cast.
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
        // Stored before the flag is raised, so the pass that sees bit 0x1 reads this model.
        this.mBonePainViewModel = BonePainViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property 3 as changed to observers of this binding.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable DiagnosisCancerBoneFragment.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Reports property 8 as changed to observers of this binding.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observable fields there is nothing to react to, so no rebind is
        // requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step means a change made mid-pass raises
            // a new bit for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when no view model is set: every checkbox is unchecked and since is null.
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

        // Enters when bit 0x1 or 0x4 is set, for example flags 0x4 after invalidateAll.
        if ((dirtyFlags & 0x5L) != 0) {


            // Getters are called only for a non-null model, so a missing model binds the defaults.
            // The title always becomes the string resource followed by since.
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
        // Needs both a listener change (0x2 or 0x4) and a non-null listener. When the listener is
        // null, onClickListener stays null.
        if (((dirtyFlags & 0x6L) != 0) && (clickListener != null)) {

            // One wrapper is allocated and then kept for every later listener.
            if (mClickListenerOnClickAndroidViewViewOnClickListener == null) {
                mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            // The non-null check above makes setValue return the wrapper, not null.
            onClickListener = mClickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
        }

        // Applied whenever the listener bits are set, so a null listener leaves all twelve views
        // without a click handler.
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
        // Uses the same 0x5 mask as the read block, so only freshly read values reach the views.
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
         * The delegate that receives every forwarded click.
         */
        private DiagnosisCancerBoneFragment.ClickListener value;

        @Override
        public void onClick(android.view.View arg0) {
            // Hands the clicked view to the delegate, which can compare it against the bound
            // views.
            this.value.onClick(arg0);
        }

        public OnClickListenerImpl setValue(DiagnosisCancerBoneFragment.ClickListener value) {
            this.value = value;
            // Returning null when the value is null means views given the result end up with no
            // listener at all.
            return value == null ? null : this;
        }
    }
}
// flag mapping
//    flag 0 (0x1L): bonePainViewModel
//    flag 1 (0x2L): clickListener
//    flag 2 (0x4L): null
// end
