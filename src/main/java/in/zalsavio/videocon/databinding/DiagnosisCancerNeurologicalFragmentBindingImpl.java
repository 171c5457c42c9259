/*
 * Keeps the neurological symptom screen in step with its two variables, a click listener and a
 * view model. The setters store a value, set their bit in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock and applies only the matching
 * parts: bit 0x1 rewires click listeners, bit 0x2 copies eighteen view-model booleans into
 * checkboxes, and bit 0x4, set by invalidateAll, forces both. One OnClickListenerImpl wraps the
 * listener and is shared by all twenty-two clickable views, so every click reaches the same
 * ClickListener.onClick with the clicked view.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import in.zalsavio.videocon.R;

/**
 * Concrete binding built from an inflated root; the inherited fields mClickListener and
 * mNeurologyViewModel are written by the setters here and read in executeBindings.
 */
public class DiagnosisCancerNeurologicalFragmentBindingImpl extends DiagnosisCancerNeurologicalFragmentBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id rather than by a binding tag, each mapped to its slot in the
     * bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The two id-only views take the last slots, 23 and 24, after slots 0 to 22 used by views
        // that carry bindings; both reach the parent but get no tag reset or listener here.
        sViewsWithIds.put(R.id.swipe_layout, 23);
        sViewsWithIds.put(R.id.allergy_footer_button_bar, 24);
    }
    /**
     * Root LinearLayout from slot 0, kept here because the parent constructor takes no argument
     * for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Cached wrapper around the current ClickListener; stays null until the first pass with a
     * non-null listener, then is reused for the life of this binding.
     */
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;

    public DiagnosisCancerNeurologicalFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans the root into an array of 25 views, slots 0 to 24, and hands it to the private
        // constructor, which casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private DiagnosisCancerNeurologicalFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero as the count of observed fields, matching onFieldChange never reporting a
        // change; the order of these casts must match the parent constructor's parameter order, or
        // fields get the wrong views or a cast fails.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[18]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.Button) bindings[21]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.CheckBox) bindings[20]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.Button) bindings[22]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.CheckBox) bindings[6]
            );
        // Each view that carries bindings has its tag set to null once it has been found, leaving
        // the tag free.
        this.abdonimassCheckbox.setTag(null);
        this.assymetryCheckbox.setTag(null);
        this.backButton.setTag(null);
        this.blurredVisionCheckbox.setTag(null);
        this.cameraButton.setTag(null);
        this.convulsionCheckbox.setTag(null);
        this.convulsionDisease.setTag(null);
        this.convulsionWithFeverCheckbox.setTag(null);
        this.difficultySpeechCheckbox.setTag(null);
        this.doubleVisionCheckbox.setTag(null);
        this.enlargedLiverCheckbox.setTag(null);
        this.enlargedSpleenCheckbox.setTag(null);
        this.helpButton.setTag(null);
        this.incompleteVisionCheckbox.setTag(null);
        this.limpingCheckbox.setTag(null);
        this.lossOfBalanceCheckbox.setTag(null);
        this.massCheckbox.setTag(null);
        this.massInflammationCheckbox.setTag(null);
        // The root is cast and stored before its tag is cleared; it gets no bound value or
        // listener.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mentalStatusChangeCheckbox.setTag(null);
        this.nextButton.setTag(null);
        this.progressiveBlindnessCheckbox.setTag(null);
        this.weaknessLimbsCheckbox.setTag(null);
        // Links the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // Schedules the first pass with every part dirty, so checkboxes and listeners are set even
        // if no setter is called; if that pass runs before setNeurologyViewModel, all eighteen
        // checkboxes are set unchecked.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x4 alone falls within both masks used in
                // executeBindings (0x5 and 0x6), so dropping pending 0x1 or 0x2 bits loses
                // nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a pass is still owed; this binding has no child bindings, so the flags
        // alone decide.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a variable by id: 8 goes to the click listener setter and 29 to the view model setter;
     * any other id is ignored and reported as false so the caller knows this layout lacks it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            // The cast throws ClassCastException for an object of the wrong type; null passes
            // through and clears the listener.
            setClickListener((in.zalsavio.videocon.ui.phr.DiagnosisCancerNeurologicalFragment.ClickListener) variable);
        }
        else if (29 == variableId) {
            setNeurologyViewModel((in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerNeurologyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, so the next pass rewires the twenty-two listeners but leaves checkbox states
     * as they are.
     */
    public void setClickListener(@Nullable in.zalsavio.videocon.ui.phr.DiagnosisCancerNeurologicalFragment.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers under the same id that setVariable uses for this variable.
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, so the next pass rereads all eighteen flags and resets every checkbox without
     * touching listeners. The view model is read only during a pass, so later changes inside it
     * show only after another setter call or invalidateAll.
     */
    public void setNeurologyViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerNeurologyViewModel NeurologyViewModel) {
        this.mNeurologyViewModel = NeurologyViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (zero local fields), so nothing here marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy and clear under the lock: a setter running during this pass sets its bit again and
        // requests another pass instead of having its change wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        in.zalsavio.videocon.ui.phr.DiagnosisCancerNeurologicalFragment.ClickListener clickListener = mClickListener;
        in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerNeurologyViewModel neurologyViewModel = mNeurologyViewModel;
        // Each flag starts false, which is what its checkbox shows when no view model is set.
        boolean daignosisCancerNeurologyViewModelIsConvulsionDueToNeurologicalDisease = false;
        boolean daignosisCancerNeurologyViewModelIsConvulsion = false;
        boolean daignosisCancerNeurologyViewModelIsMass = false;
        boolean daignosisCancerNeurologyViewModelIsWeakLimbs = false;
        boolean daignosisCancerNeurologyViewModelIsEnlargedSpleen = false;
        boolean daignosisCancerNeurologyViewModelIsMentalStatusChange = false;
        boolean daignosisCancerNeurologyViewModelIsLimping = false;
        boolean daignosisCancerNeurologyViewModelIsMassInflammation = false;
        boolean daignosisCancerNeurologyViewModelIsAssymetry = false;
        boolean daignosisCancerNeurologyViewModelIsConvulsionWithFever = false;
        boolean daignosisCancerNeurologyViewModelIsBlindness = false;
        boolean daignosisCancerNeurologyViewModelIsBlurredVision = false;
        boolean daignosisCancerNeurologyViewModelIsDoubleVision = false;
        boolean daignosisCancerNeurologyViewModelIsSpeech = false;
        boolean daignosisCancerNeurologyViewModelIsIncompleteVision = false;
        boolean daignosisCancerNeurologyViewModelIsLossOfBalance = false;
        boolean daignosisCancerNeurologyViewModelIsEnlargedLiver = false;
        android.view.View.OnClickListener androidViewViewOnClickListener = null;

        // 0x5 is bit 0x1 (listener) or bit 0x4 (full rebind). Example: after only
        // setNeurologyViewModel, dirty is 0x2, and 0x2 & 0x5 is 0, so this block and the listener
        // block below are skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null listener the local stays null, and the block below sets a null listener
            // on each view, removing its click handling.
            if (clickListener != null) {
                // the listener wrapper is created once and reused
                if (mClickListenerOnClickAndroidViewViewOnClickListener == null) {
                    // Created lazily on the first pass that has a listener.
                    mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the wrapper itself for a non-null listener, so all views share
                // one object whose target is swapped for each new listener.
                androidViewViewOnClickListener = mClickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
            }
        }

        // 0x6 is bit 0x2 (view model) or bit 0x4. Example: with dirty 0x1 alone, 0x1 & 0x6 is 0,
        // so the checkboxes keep their current state.
        if ((dirtyFlags & 0x6L) != 0) {

                // A null view model leaves every flag false, so the block below unchecks all
                // eighteen checkboxes.
                if (neurologyViewModel != null) {
                    // read neurologyViewModel.isConvulsionDueToNeurologicalDisease
                    daignosisCancerNeurologyViewModelIsConvulsionDueToNeurologicalDisease = neurologyViewModel.isConvulsionDueToNeurologicalDisease();
                    // read neurologyViewModel.isConvulsion
                    daignosisCancerNeurologyViewModelIsConvulsion = neurologyViewModel.isConvulsion();
                    // read neurologyViewModel.isMass
                    daignosisCancerNeurologyViewModelIsMass = neurologyViewModel.isMass();
                    // read neurologyViewModel.isWeakLimbs
                    daignosisCancerNeurologyViewModelIsWeakLimbs = neurologyViewModel.isWeakLimbs();
                    // read neurologyViewModel.isEnlargedSpleen
                    daignosisCancerNeurologyViewModelIsEnlargedSpleen = neurologyViewModel.isEnlargedSpleen();
                    // read neurologyViewModel.isMentalStatusChange
                    daignosisCancerNeurologyViewModelIsMentalStatusChange = neurologyViewModel.isMentalStatusChange();
                    // read neurologyViewModel.isLimping
                    daignosisCancerNeurologyViewModelIsLimping = neurologyViewModel.isLimping();
                    // read neurologyViewModel.isMassInflammation
                    daignosisCancerNeurologyViewModelIsMassInflammation = neurologyViewModel.isMassInflammation();
                    // read neurologyViewModel.isAssymetry
                    daignosisCancerNeurologyViewModelIsAssymetry = neurologyViewModel.isAssymetry();
                    // read neurologyViewModel.isConvulsionWithFever
                    daignosisCancerNeurologyViewModelIsConvulsionWithFever = neurologyViewModel.isConvulsionWithFever();
                    // read neurologyViewModel.isBlindness
                    daignosisCancerNeurologyViewModelIsBlindness = neurologyViewModel.isBlindness();
                    // read neurologyViewModel.isBlurredVision
                    daignosisCancerNeurologyViewModelIsBlurredVision = neurologyViewModel.isBlurredVision();
                    // read neurologyViewModel.isDoubleVision
                    daignosisCancerNeurologyViewModelIsDoubleVision = neurologyViewModel.isDoubleVision();
                    // read neurologyViewModel.isSpeech
                    daignosisCancerNeurologyViewModelIsSpeech = neurologyViewModel.isSpeech();
                    // read neurologyViewModel.isIncompleteVision
                    daignosisCancerNeurologyViewModelIsIncompleteVision = neurologyViewModel.isIncompleteVision();
                    // read neurologyViewModel.isLossOfBalance
                    daignosisCancerNeurologyViewModelIsLossOfBalance = neurologyViewModel.isLossOfBalance();
                    // read neurologyViewModel.isEnlargedLiver
                    daignosisCancerNeurologyViewModelIsEnlargedLiver = neurologyViewModel.isEnlargedLiver();
                }

        }
        // Same mask as the read above, so the values written are those just read or the false
        // defaults.
        if ((dirtyFlags & 0x6L) != 0) {

            // CompoundButtonBindingAdapter.setChecked calls setChecked only when the state
            // differs, so checkboxes already in the right state fire no change callback.
            CompoundButtonBindingAdapter.setChecked(this.abdonimassCheckbox, daignosisCancerNeurologyViewModelIsMass);
            CompoundButtonBindingAdapter.setChecked(this.assymetryCheckbox, daignosisCancerNeurologyViewModelIsAssymetry);
            CompoundButtonBindingAdapter.setChecked(this.blurredVisionCheckbox, daignosisCancerNeurologyViewModelIsBlurredVision);
            CompoundButtonBindingAdapter.setChecked(this.convulsionCheckbox, daignosisCancerNeurologyViewModelIsConvulsion);
            CompoundButtonBindingAdapter.setChecked(this.convulsionDisease, daignosisCancerNeurologyViewModelIsConvulsionDueToNeurologicalDisease);
            CompoundButtonBindingAdapter.setChecked(this.convulsionWithFeverCheckbox, daignosisCancerNeurologyViewModelIsConvulsionWithFever);
            CompoundButtonBindingAdapter.setChecked(this.difficultySpeechCheckbox, daignosisCancerNeurologyViewModelIsSpeech);
            CompoundButtonBindingAdapter.setChecked(this.doubleVisionCheckbox, daignosisCancerNeurologyViewModelIsDoubleVision);
            CompoundButtonBindingAdapter.setChecked(this.enlargedLiverCheckbox, daignosisCancerNeurologyViewModelIsEnlargedLiver);
            CompoundButtonBindingAdapter.setChecked(this.enlargedSpleenCheckbox, daignosisCancerNeurologyViewModelIsEnlargedSpleen);
            CompoundButtonBindingAdapter.setChecked(this.incompleteVisionCheckbox, daignosisCancerNeurologyViewModelIsIncompleteVision);
            CompoundButtonBindingAdapter.setChecked(this.limpingCheckbox, daignosisCancerNeurologyViewModelIsLimping);
            CompoundButtonBindingAdapter.setChecked(this.lossOfBalanceCheckbox, daignosisCancerNeurologyViewModelIsLossOfBalance);
            CompoundButtonBindingAdapter.setChecked(this.massCheckbox, daignosisCancerNeurologyViewModelIsMass);
            CompoundButtonBindingAdapter.setChecked(this.massInflammationCheckbox, daignosisCancerNeurologyViewModelIsMassInflammation);
            CompoundButtonBindingAdapter.setChecked(this.mentalStatusChangeCheckbox, daignosisCancerNeurologyViewModelIsMentalStatusChange);
            CompoundButtonBindingAdapter.setChecked(this.progressiveBlindnessCheckbox, daignosisCancerNeurologyViewModelIsBlindness);
            CompoundButtonBindingAdapter.setChecked(this.weaknessLimbsCheckbox, daignosisCancerNeurologyViewModelIsWeakLimbs);
        }
        // The same listener, or null, goes on all eighteen checkboxes and on the back, camera,
        // help and next buttons; the layouts from slots 23 and 24 get none.
        if ((dirtyFlags & 0x5L) != 0) {

            this.abdonimassCheckbox.setOnClickListener(androidViewViewOnClickListener);
            this.assymetryCheckbox.setOnClickListener(androidViewViewOnClickListener);
            this.backButton.setOnClickListener(androidViewViewOnClickListener);
            this.blurredVisionCheckbox.setOnClickListener(androidViewViewOnClickListener);
            this.cameraButton.setOnClickListener(androidViewViewOnClickListener);
            this.convulsionCheckbox.setOnClickListener(androidViewViewOnClickListener);
            this.convulsionDisease.setOnClickListener(androidViewViewOnClickListener);
            this.convulsionWithFeverCheckbox.setOnClickListener(androidViewViewOnClickListener);
            this.difficultySpeechCheckbox.setOnClickListener(androidViewViewOnClickListener);
            this.doubleVisionCheckbox.setOnClickListener(androidViewViewOnClickListener);
            this.enlargedLiverCheckbox.setOnClickListener(androidViewViewOnClickListener);
            this.enlargedSpleenCheckbox.setOnClickListener(androidViewViewOnClickListener);
            this.helpButton.setOnClickListener(androidViewViewOnClickListener);
            this.incompleteVisionCheckbox.setOnClickListener(androidViewViewOnClickListener);
            this.limpingCheckbox.setOnClickListener(androidViewViewOnClickListener);
            this.lossOfBalanceCheckbox.setOnClickListener(androidViewViewOnClickListener);
            this.massCheckbox.setOnClickListener(androidViewViewOnClickListener);
            this.massInflammationCheckbox.setOnClickListener(androidViewViewOnClickListener);
            this.mentalStatusChangeCheckbox.setOnClickListener(androidViewViewOnClickListener);
            this.nextButton.setOnClickListener(androidViewViewOnClickListener);
            this.progressiveBlindnessCheckbox.setOnClickListener(androidViewViewOnClickListener);
            this.weaknessLimbsCheckbox.setOnClickListener(androidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target that onClick forwards to, set by setValue before the wrapper is attached to any
         * view.
         */
        private in.zalsavio.videocon.ui.phr.DiagnosisCancerNeurologicalFragment.ClickListener value;
        /**
         * Returns this for a non-null value and null otherwise, so the result can go straight to
         * setOnClickListener; here it is only called with a non-null value.
         */
        public OnClickListenerImpl setValue(in.zalsavio.videocon.ui.phr.DiagnosisCancerNeurologicalFragment.ClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Hands on the clicked view, so the single ClickListener can tell the buttons and
            // checkboxes apart by the view it receives.
            this.value.onClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): neurologyViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
