/*
 * Keeps six checkboxes, two image buttons and three buttons in step with a
 * DiagnosisCancerEyeViewModel and a fragment ClickListener. Each setter stores its variable, marks
 * a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits
 * under the object lock and refreshes only the groups they name: checkbox states from the view
 * model, or one shared click stub on all eleven views. Bit 0x4 means a full refresh. invalidateAll
 * sets it, and the constructor calls invalidateAll, so the first pass writes both groups.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerEyeViewModel;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerEyeFragment;

public class DiagnosisCancerEyeFragmentBindingSw600dpImpl extends DiagnosisCancerEyeFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only these two views are found by resource id, and they land at slots 12 and 13. The
        // constructor passes those slots on for the swipe layout and the footer button bar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 12);
        sViewsWithIds.put(R.id.allergy_footer_button_bar, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl clickListenerImpl;

    public DiagnosisCancerEyeFragmentBindingSw600dpImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 14 slots, indexes 0 to 13, which the private constructor
        // unpacks. The count must cover the highest slot any view uses.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DiagnosisCancerEyeFragmentBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which fits
        // onFieldChange always returning false. The slot picked for each argument has to follow
        // the order of the base constructor's parameters.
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
        this.backButton.setTag(null);
        this.bloodInEyeCheckbox.setTag(null);
        this.bulgingEyeCheckbox.setTag(null);
        this.cameraButton.setTag(null);
        this.crossEyeCheckbox.setTag(null);
        this.diagnoseButton.setTag(null);
        this.differentColoredEyesCheckbox.setTag(null);
        this.helpButton.setTag(null);
        this.lackOfIrisCheckbox.setTag(null);
        // Slot 0 is the outer LinearLayout. It is held here but receives no values in
        // executeBindings.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton.setTag(null);
        this.whiteEyeCheckbox.setTag(null);
        // Ties this binding to its root view, then queues the first full pass through
        // invalidateAll.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone is enough because both masks in
                // executeBindings, 0x5 and 0x6, contain it. This also drops the all-ones start
                // value.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only ids 17 and 8, the same ids the matching setters pass to
        // notifyPropertyChanged. A value of the wrong type throws ClassCastException at the cast.
        if (17 == variableId) {
            setEyeViewModel((in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerEyeViewModel) variable);
        }
        else if (8 == variableId) {
            setClickListener((in.zalsavio.videocon.ui.phr.DiagnosisCancerEyeFragment.ClickListener) variable);
        }
        else {
            // Any other id returns false with no field or flag changed.
            variableSet = false;
        }
            return variableSet;
    }

    public void setEyeViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerEyeViewModel EyeViewModel) {
        this.mEyeViewModel = EyeViewModel;
        synchronized(this) {
            // Bit 0x1 matches only mask 0x5, so the next pass rewrites checkbox states and leaves
            // listeners alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setClickListener(@Nullable in.zalsavio.videocon.ui.phr.DiagnosisCancerEyeFragment.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 matches only mask 0x6, so the next pass reattaches listeners and leaves
            // checkbox states alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen in one locked step. A setter that runs during this pass
            // therefore sets bits for the next pass rather than losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidXDatabindingExpressionInCheckedEyeViewModelIsBloodInEyeAndroidXDatabindingExpressionInCheckedEyeViewModelIsBloodInEye = false;
        DiagnosisCancerEyeViewModel eyeViewModel = mEyeViewModel;
        DiagnosisCancerEyeFragment.ClickListener clickListener = mClickListener;
        OnClickListenerImpl clickListenerOnClick = null;
        boolean androidXDatabindingExpressionInCheckedEyeViewModelIsDifferentColoredEyesAndroidXDatabindingExpressionInCheckedEyeViewModelIsDifferentColoredEyes = false;
        boolean androidXDatabindingExpressionInCheckedEyeViewModelIsWhiteEyeAndroidXDatabindingExpressionInCheckedEyeViewModelIsWhiteEye = false;
        boolean androidXDatabindingExpressionInCheckedEyeViewModelIsLackOfIrisAndroidXDatabindingExpressionInCheckedEyeViewModelIsLackOfIris = false;
        boolean androidXDatabindingExpressionInCheckedEyeViewModelIsBulgingEyeAndroidXDatabindingExpressionInCheckedEyeViewModelIsBulgingEye = false;
        boolean androidXDatabindingExpressionInCheckedEyeViewModelIsCrossEyeAndroidXDatabindingExpressionInCheckedEyeViewModelIsCrossEye = false;

        // Mask 0x5 covers the view-model bit and the full-refresh bit. If the view model is null,
        // every value stays false and all six boxes end up unchecked.
        if ((dirtyFlags & 0x5L) != 0) {
            if (eyeViewModel != null) {
                androidXDatabindingExpressionInCheckedEyeViewModelIsCrossEyeAndroidXDatabindingExpressionInCheckedEyeViewModelIsCrossEye = eyeViewModel.isCrossEye();
                androidXDatabindingExpressionInCheckedEyeViewModelIsDifferentColoredEyesAndroidXDatabindingExpressionInCheckedEyeViewModelIsDifferentColoredEyes = eyeViewModel.isDifferentColoredEyes();
                androidXDatabindingExpressionInCheckedEyeViewModelIsLackOfIrisAndroidXDatabindingExpressionInCheckedEyeViewModelIsLackOfIris = eyeViewModel.isLackOfIris();
                androidXDatabindingExpressionInCheckedEyeViewModelIsBulgingEyeAndroidXDatabindingExpressionInCheckedEyeViewModelIsBulgingEye = eyeViewModel.isBulgingEye();
                androidXDatabindingExpressionInCheckedEyeViewModelIsWhiteEyeAndroidXDatabindingExpressionInCheckedEyeViewModelIsWhiteEye = eyeViewModel.isWhiteEye();
                androidXDatabindingExpressionInCheckedEyeViewModelIsBloodInEyeAndroidXDatabindingExpressionInCheckedEyeViewModelIsBloodInEye = eyeViewModel.isBloodInEye();
            }
        }
        // Mask 0x6 covers the listener bit and the full-refresh bit. A null listener leaves
        // clickListenerOnClick null, which detaches the click listener from every view below.
        if ((dirtyFlags & 0x6L) != 0) {
            if (clickListener != null) {
                // reuse one listener stub across rebinds
                if (clickListenerImpl == null) {
                    clickListenerImpl = new OnClickListenerImpl();
                }
                // Because clickListener is non-null here, setValue returns the stub itself. The
                // stub object stays the same across rebinds and only its target changes.
                clickListenerOnClick = clickListenerImpl.setValue(clickListener);
            }
        }
        // Example: after setEyeViewModel alone the flags are 0x1. Then 0x1 & 0x5 = 0x1 runs this
        // block, and 0x1 & 0x6 = 0 skips the listener block.
        if ((dirtyFlags & 0x5L) != 0) {
                CompoundButtonBindingAdapter.setChecked(this.bloodInEyeCheckbox, androidXDatabindingExpressionInCheckedEyeViewModelIsBloodInEyeAndroidXDatabindingExpressionInCheckedEyeViewModelIsBloodInEye);
                CompoundButtonBindingAdapter.setChecked(this.bulgingEyeCheckbox, androidXDatabindingExpressionInCheckedEyeViewModelIsBulgingEyeAndroidXDatabindingExpressionInCheckedEyeViewModelIsBulgingEye);
                CompoundButtonBindingAdapter.setChecked(this.crossEyeCheckbox, androidXDatabindingExpressionInCheckedEyeViewModelIsCrossEyeAndroidXDatabindingExpressionInCheckedEyeViewModelIsCrossEye);
                CompoundButtonBindingAdapter.setChecked(this.differentColoredEyesCheckbox, androidXDatabindingExpressionInCheckedEyeViewModelIsDifferentColoredEyesAndroidXDatabindingExpressionInCheckedEyeViewModelIsDifferentColoredEyes);
                CompoundButtonBindingAdapter.setChecked(this.lackOfIrisCheckbox, androidXDatabindingExpressionInCheckedEyeViewModelIsLackOfIrisAndroidXDatabindingExpressionInCheckedEyeViewModelIsLackOfIris);
                CompoundButtonBindingAdapter.setChecked(this.whiteEyeCheckbox, androidXDatabindingExpressionInCheckedEyeViewModelIsWhiteEyeAndroidXDatabindingExpressionInCheckedEyeViewModelIsWhiteEye);
        }
        // The checkboxes share the buttons' listener, so the ClickListener receives the clicked
        // View to tell them apart.
        if ((dirtyFlags & 0x6L) != 0) {
            this.backButton.setOnClickListener(clickListenerOnClick);
            this.bloodInEyeCheckbox.setOnClickListener(clickListenerOnClick);
            this.bulgingEyeCheckbox.setOnClickListener(clickListenerOnClick);
            this.cameraButton.setOnClickListener(clickListenerOnClick);
            this.crossEyeCheckbox.setOnClickListener(clickListenerOnClick);
            this.diagnoseButton.setOnClickListener(clickListenerOnClick);
            this.differentColoredEyesCheckbox.setOnClickListener(clickListenerOnClick);
            this.helpButton.setOnClickListener(clickListenerOnClick);
            this.lackOfIrisCheckbox.setOnClickListener(clickListenerOnClick);
            this.nextButton.setOnClickListener(clickListenerOnClick);
            this.whiteEyeCheckbox.setOnClickListener(clickListenerOnClick);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private in.zalsavio.videocon.ui.phr.DiagnosisCancerEyeFragment.ClickListener value;
        public OnClickListenerImpl setValue(in.zalsavio.videocon.ui.phr.DiagnosisCancerEyeFragment.ClickListener value) {
            this.value = value;
            // Returns null for a null target, so a stub with nothing to forward to is never
            // attached.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever the stub is attached, because executeBindings attaches
            // only what setValue returned.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eyeViewModel
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
