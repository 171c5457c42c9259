/*
 * Concrete binding for the eye screen. It fills the superclass view fields from the array
 * mapBindings builds and keeps the eye view model and click listener. On each rebind it copies six
 * yes/no flags from the model onto checkboxes and sends clicks from eleven views to the listener.
 * The setters set a bit in mDirtyFlags and request a rebind. executeBindings takes and clears that
 * mask under lock and runs only the updates its bits call for.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerEyeViewModel;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerEyeFragment.ClickListener;

public class DiagnosisCancerEyeFragmentBindingImpl extends DiagnosisCancerEyeFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the swipe layout and footer bar are found by id, at slots 12 and 13. The other
        // views fill slots 1 to 11, with the root at slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 12);
        sViewsWithIds.put(R.id.allergy_footer_button_bar, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private DiagnosisCancerEyeFragmentBindingImpl.OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;

    // State
    private long mDirtyFlags = -1;
    public DiagnosisCancerEyeFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 14-slot array, indices 0 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DiagnosisCancerEyeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is watched. Slots must line up with
        // the superclass parameters, for example slot 1 is the camera button and slot 3 the
        // white-eye checkbox.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.Button) bindings[9]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.Button) bindings[10]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.Button) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.CheckBox) bindings[3]
            );
        // Clears the tag each bound view carried for the lookup. The two views found by id are not
        // in this list.
        this.backButton.setTag(null);
        this.bloodInEyeCheckbox.setTag(null);
        this.bulgingEyeCheckbox.setTag(null);
        this.cameraButton.setTag(null);
        this.crossEyeCheckbox.setTag(null);
        this.diagnoseButton.setTag(null);
        this.differentColoredEyesCheckbox.setTag(null);
        this.helpButton.setTag(null);
        this.lackOfIrisCheckbox.setTag(null);
        // Slot 0 is the root layout, which has no superclass field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton.setTag(null);
        this.whiteEyeCheckbox.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first bind fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit 0x4 is caught by both masks 0x5 and 0x6, so every update
                // runs on the next bind.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter call until executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ids 17 and 8 are the same ones the setters pass to notifyPropertyChanged. Any other id
     * stores nothing and returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (17 == variableId) {
            setEyeViewModel((DiagnosisCancerEyeViewModel) variable);
        }
        else if (8 == variableId) {
            setClickListener((ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEyeViewModel(@Nullable DiagnosisCancerEyeViewModel EyeViewModel) {
        this.mEyeViewModel = EyeViewModel;
        synchronized(this) {
            // Bit 0x1 limits the next bind to the checked states and leaves click wiring
            // untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setClickListener(@Nullable ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 limits the next bind to re-wiring clicks. For example, a mask of 0x2 gives
            // 0x2 & 0x5 equal to 0, so checked states stay as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and clear happen in one locked step, so a setter that runs mid-bind leaves bits
        // for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DiagnosisCancerEyeViewModel EyeViewModel = mEyeViewModel;
        ClickListener clickListener = mClickListener;
        boolean EyeViewModelCrossEye = false;
        boolean EyeViewModelDifferentColoredEyes = false;
        boolean EyeViewModelLackOfIris = false;
        boolean EyeViewModelBulgingEye = false;
        boolean EyeViewModelWhiteEye = false;
        boolean EyeViewModelBloodInEye = false;
        DiagnosisCancerEyeFragmentBindingImpl.OnClickListenerImpl clickListenerOnClickAndroidViewViewOnClickListener = null;

        // The flags are read only on a model change or a full refresh. A null model leaves all six
        // false, so all the checkboxes become unchecked.
        if ((dirtyFlags & 0x5L) != 0) {



                if (EyeViewModel != null) {
                    // read EyeViewModel.crossEye
                    EyeViewModelCrossEye = EyeViewModel.isCrossEye();
                    // read EyeViewModel.differentColoredEyes
                    EyeViewModelDifferentColoredEyes = EyeViewModel.isDifferentColoredEyes();
                    // read EyeViewModel.lackOfIris
                    EyeViewModelLackOfIris = EyeViewModel.isLackOfIris();
                    // read EyeViewModel.bulgingEye
                    EyeViewModelBulgingEye = EyeViewModel.isBulgingEye();
                    // read EyeViewModel.whiteEye
                    EyeViewModelWhiteEye = EyeViewModel.isWhiteEye();
                    // read EyeViewModel.bloodInEye
                    EyeViewModelBloodInEye = EyeViewModel.isBloodInEye();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // The wrapper is created once and reused, with its target swapped on each bind. A
                // null listener leaves the local null, which removes clicks from every view below.
                if (clickListener != null) {
                    // read clickListener::onClick
                    clickListenerOnClickAndroidViewViewOnClickListener = (((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new DiagnosisCancerEyeFragmentBindingImpl.OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener));
                }
        }
        // Eleven views share one wrapper, so the listener tells them apart by the View argument.
        if ((dirtyFlags & 0x6L) != 0) {

            this.backButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.bloodInEyeCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.bulgingEyeCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.cameraButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.crossEyeCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.diagnoseButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.differentColoredEyesCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.helpButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.lackOfIrisCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.nextButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.whiteEyeCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
        }
        // The condition matches the one guarding the reads, so the values written are never
        // defaults left by a skipped read.
        if ((dirtyFlags & 0x5L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.bloodInEyeCheckbox, EyeViewModelBloodInEye);
            CompoundButtonBindingAdapter.setChecked(this.bulgingEyeCheckbox, EyeViewModelBulgingEye);
            CompoundButtonBindingAdapter.setChecked(this.crossEyeCheckbox, EyeViewModelCrossEye);
            CompoundButtonBindingAdapter.setChecked(this.differentColoredEyesCheckbox, EyeViewModelDifferentColoredEyes);
            CompoundButtonBindingAdapter.setChecked(this.lackOfIrisCheckbox, EyeViewModelLackOfIris);
            CompoundButtonBindingAdapter.setChecked(this.whiteEyeCheckbox, EyeViewModelWhiteEye);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to handle.
        return false;
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The listener clicks are forwarded to, swapped by setValue on later binds.
         */
        private ClickListener value;
        /**
         * Returns null for a null target, so the caller installs no wrapper; otherwise it returns
         * this for chaining.
         */
        public OnClickListenerImpl setValue(ClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged.
            this.value.onClick(arg0); 
        }
    }
}
