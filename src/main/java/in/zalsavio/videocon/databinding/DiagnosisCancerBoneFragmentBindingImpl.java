/*
 * Copies view model state onto six checkboxes and a title, and attaches one click listener to
 * twelve views. Setters store a variable, OR its bit into mDirtyFlags and request a rebind.
 * executeBindings takes a snapshot of the flags and updates only the groups whose bits are set:
 * 0x1 for the view model, 0x2 for the listener and 0x4 for a full refresh. The view model is never
 * registered for observation. Changes made inside it therefore appear only after
 * setBonePainViewModel or invalidateAll is called again.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerBonePainViewModel;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerBoneFragment;

public class DiagnosisCancerBoneFragmentBindingImpl extends DiagnosisCancerBoneFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout includes no other layouts, so there is no child binding to forward work to.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The container views have no expressions and get fixed indexes 14 and 15; indexes 0 to 13
        // come from the tags on the bound views.
        sViewsWithIds.put(R.id.swipe_layout, 14);
        sViewsWithIds.put(R.id.allergy_footer_button_bar, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;

    public DiagnosisCancerBoneFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots hold indexes 0 through 15; for example, bindings[1] is the title, and
        // bindings[2] to bindings[4] are the calendar, camera and help buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DiagnosisCancerBoneFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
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
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.awakesCheckbox.setTag(null);
        this.backButton.setTag(null);
        this.calendarButton.setTag(null);
        this.cameraButton.setTag(null);
        this.diagnoseButton.setTag(null);
        this.disruptiveCheckbox.setTag(null);
        this.helpButton.setTag(null);
        this.increasesCheckbox.setTag(null);
        this.intenseCheckbox.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.multiplePainCheckbox.setTag(null);
        this.nextButton.setTag(null);
        this.singlePainCheckbox.setTag(null);
        this.titleField.setTag(null);
        setRootTag(root);
        // Requests a first full pass so that the initial state and listeners are applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 0x4 falls inside both masks, 0x5 and 0x6, so one invalidate refreshes
                // the checkboxes, the title and all listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no contained bindings, so only this binding's own flags decide the result.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 selects the view model and id 8 the listener; any other id returns false.
        if (3 == variableId) {
            setBonePainViewModel((DiagnosisCancerBonePainViewModel) variable);
        }
        else if (8 == variableId) {
            setClickListener((DiagnosisCancerBoneFragment.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBonePainViewModel(@Nullable DiagnosisCancerBonePainViewModel BonePainViewModel) {
        this.mBonePainViewModel = BonePainViewModel;
        synchronized(this) {
            // Bit 0x1 triggers only the 0x5 group: the checkboxes and the title.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable DiagnosisCancerBoneFragment.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 triggers only the 0x6 group, which rewires the listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a setter that runs during this
            // pass marks work for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used when the view model is null, leaving all checkboxes unchecked.
        java.lang.String bonePainViewModelSince = null;
        boolean bonePainViewModelIntense = false;
        boolean bonePainViewModelSinglePain = false;
        boolean bonePainViewModelAwakesChild = false;
        boolean bonePainViewModelIncreases = false;
        boolean bonePainViewModelMultiplePain = false;
        boolean bonePainViewModelDisruptive = false;
        DiagnosisCancerBonePainViewModel bonePainViewModel = mBonePainViewModel;
        DiagnosisCancerBoneFragment.ClickListener clickListener = mClickListener;
        OnClickListenerImpl clickListenerOnClickAndroidViewViewOnClickListener = null;
        java.lang.String titleFieldText = null;

        // Example: after only setBonePainViewModel, dirtyFlags is 0x1. Then 0x1 & 0x5 is nonzero,
        // so this block runs, while 0x1 & 0x6 is zero, so the listeners stay untouched.
        if ((dirtyFlags & 0x5L) != 0) {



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
            // This runs even with a null view model; Java string concatenation then appends the
            // text "null" after the resource string.
            titleFieldText = titleField.getResources().getString(R.string.bone_pain_since) + bonePainViewModelSince;
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // If the listener is null, the local stays null, and every view below has its
                // listener removed.
                if (clickListener != null) {
                    // read clickListener::onClick
                    if (mClickListenerOnClickAndroidViewViewOnClickListener == null) {
                    // Created once and reused, so a later listener change only swaps the target.
                    mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // For a non-null listener, setValue returns the same instance, which is then
                    // attached to every clickable view.
                    clickListenerOnClickAndroidViewViewOnClickListener = mClickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // These checkbox states and the title text are written only when the view model bit or
            // the full-refresh bit is set.
            CompoundButtonBindingAdapter.setChecked(this.awakesCheckbox, bonePainViewModelAwakesChild);
            CompoundButtonBindingAdapter.setChecked(this.disruptiveCheckbox, bonePainViewModelDisruptive);
            CompoundButtonBindingAdapter.setChecked(this.increasesCheckbox, bonePainViewModelIncreases);
            CompoundButtonBindingAdapter.setChecked(this.intenseCheckbox, bonePainViewModelIntense);
            CompoundButtonBindingAdapter.setChecked(this.multiplePainCheckbox, bonePainViewModelMultiplePain);
            CompoundButtonBindingAdapter.setChecked(this.singlePainCheckbox, bonePainViewModelSinglePain);
            TextViewBindingAdapter.setText(this.titleField, titleFieldText);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // All twelve views, checkboxes included, share one listener, so the fragment's onClick
            // must tell them apart by the view it receives.
            this.awakesCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.backButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.calendarButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.cameraButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.diagnoseButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.disruptiveCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.helpButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.increasesCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.intenseCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.multiplePainCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.nextButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.singlePainCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment listener that all clicks are forwarded to; setValue replaces it on each
         * listener pass.
         */
        private DiagnosisCancerBoneFragment.ClickListener value;
        public OnClickListenerImpl setValue(DiagnosisCancerBoneFragment.ClickListener value) {
            this.value = value;
            // Returning null for a null value lets the caller clear the views' listeners with the
            // same call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through unchanged to the fragment's listener.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bonePainViewModel
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
