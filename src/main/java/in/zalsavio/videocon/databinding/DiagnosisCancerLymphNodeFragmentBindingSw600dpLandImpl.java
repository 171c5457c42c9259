/*
 * Copies a lymph-node view model's flags, size and "since" text into checkboxes and text views,
 * and sends clicks from the buttons and checkboxes to one shared click listener. Each setter
 * stores its input, ORs a bit into mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the object lock and refreshes only the views whose inputs changed.
 * Bit 0x1 marks the view model, 0x2 the listener and 0x4 a full refresh, so mask 0x5 picks the
 * model or a full refresh and mask 0x6 the listener or a full refresh. The views themselves are
 * located once, in the constructor, from a 21-slot array built by mapBindings.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

/**
 * The constructor casts each slot of the mapped bindings array to the matching view parameter of
 * the superclass constructor, so slot numbers and parameter order must stay in step.
 */
public class DiagnosisCancerLymphNodeFragmentBindingSw600dpLandImpl extends DiagnosisCancerLymphNodeFragmentBinding {

    /**
     * Null means no included layouts with bindings of their own are passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These ids have no bound expression, so they get fixed slots here (18, 19 and 20) for
        // mapBindings to fill; the other slots are filled from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 18);
        sViewsWithIds.put(R.id.lymph_node_size_layout, 19);
        sViewsWithIds.put(R.id.allergy_footer_button_bar, 20);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mOnClickListener;

    /**
     * The array size of 21 covers slots 0 through 20, the highest being the footer button bar at
     * 20.
     */
    public DiagnosisCancerLymphNodeFragmentBindingSw600dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    /**
     * A slot index that disagrees with the layout puts the wrong view in a field or throws
     * ClassCastException. The 0 passed as local field count means no observable fields are
     * watched.
     */
    private DiagnosisCancerLymphNodeFragmentBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[14]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.CheckBox) bindings[7]
                , (android.widget.Button) bindings[15]
                , (android.widget.ImageButton) bindings[2]
                , (android.widget.ImageButton) bindings[3]
                , (android.widget.Button) bindings[16]
                , (android.widget.CheckBox) bindings[8]
                , (android.widget.CheckBox) bindings[11]
                , (android.widget.ImageButton) bindings[4]
                , (com.google.android.material.textfield.TextInputLayout) bindings[19]
                , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[5]
                , (android.widget.CheckBox) bindings[6]
                , (android.widget.Button) bindings[17]
                , (android.widget.CheckBox) bindings[10]
                , (android.widget.CheckBox) bindings[12]
                , (android.widget.CheckBox) bindings[13]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.TextView) bindings[1]
                , (android.widget.CheckBox) bindings[9]
        );
        // The binding tags are cleared once the views are mapped; setRootTag runs after all the
        // clears, so a root that was among the cleared views still ends up tagged with this
        // binding.
        this.adhesionCheckbox.setTag(null);
        this.axillaeCheckbox.setTag(null);
        this.backButton.setTag(null);
        this.calendarButton.setTag(null);
        this.cameraButton.setTag(null);
        this.diagnoseButton.setTag(null);
        this.groinCheckbox.setTag(null);
        this.hardFirmCheckbox.setTag(null);
        this.helpButton.setTag(null);
        this.lymphNodeSizeText.setTag(null);
        // Slot 0 has no field in the superclass, so it is kept here only to clear its tag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.neckCheckbox.setTag(null);
        this.nextButton.setTag(null);
        this.painlessChecckbox.setTag(null);
        this.progressiveCheckbox.setTag(null);
        this.regressionCheckbox.setTag(null);
        this.titleField.setTag(null);
        this.unilateralCheckbox.setTag(null);
        setRootTag(root);
        // Because of this call, the first executeBindings fills every view even if no variable was
        // ever set; the checkboxes then read false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough, since 0x4 alone already matches both the 0x5 and 0x6
            // masks.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters and executeBindings use, so it sees
        // their latest writes.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id returns false and changes nothing; a known id with an object of the wrong
        // type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (26 == variableId) {
            setLymphNodeViewModel((in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerLymphNodeViewModel) variable);
        } else if (8 == variableId) {
            setClickListener((in.zalsavio.videocon.ui.phr.DiagnosisCancerLymphNodeFragment.ClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLymphNodeViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerLymphNodeViewModel LymphNodeViewModel) {
        // Example: after this call the flags hold 0x1, so the next executeBindings finds 0x1 & 0x5
        // nonzero and refreshes the checkboxes and texts, while 0x1 & 0x6 is zero and the click
        // listeners are left as they are.
        this.mLymphNodeViewModel = LymphNodeViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable in.zalsavio.videocon.ui.phr.DiagnosisCancerLymphNodeFragment.ClickListener ClickListener) {
        // Example: flags 0x2 match only the 0x6 mask, so just the click listeners are reattached
        // and the checkbox states are not rewritten.
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes made inside the view model do not
        // refresh the views; only calling setLymphNodeViewModel again does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter that runs while the views
        // are being updated sets fresh bits for the next pass instead of having them wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titlefieldAndroidStringLymphNodeSinceMLymphNodeViewModelGetSince = null;
        boolean mLymphNodeViewModelIsNeck = false;
        boolean mLymphNodeViewModelIsUnilateral = false;
        boolean mLymphNodeViewModelIsAxillae = false;
        boolean mLymphNodeViewModelIsProgressive = false;
        java.lang.String mLymphNodeViewModelSince = null;
        boolean mLymphNodeViewModelIsHardFirm = false;
        boolean mLymphNodeViewModelIsGroin = false;
        // Both variables are read into locals once, so a setter called mid-pass cannot mix old and
        // new values within one pass.
        in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerLymphNodeViewModel lymphNodeViewModel = mLymphNodeViewModel;
        boolean mLymphNodeViewModelIsAdhesion = false;
        java.lang.String mLymphNodeViewModelSize = null;
        android.view.View.OnClickListener clickListenerOnClickAndroidViewViewOnClickListenerMClickListenerOnClickImpl = null;
        boolean mLymphNodeViewModelIsLackOfRegression = false;
        boolean mLymphNodeViewModelIsPainless = false;
        in.zalsavio.videocon.ui.phr.DiagnosisCancerLymphNodeFragment.ClickListener clickListener = mClickListener;

        // This block reads the model's eleven values and builds the title text from the
        // lymph_node_since resource string followed by the since value.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model the booleans stay false and the size stays null, so every
                // checkbox is unchecked and the size text is set to null.
                if (lymphNodeViewModel != null) {
                    // read lymphNodeViewModel.neck
                    mLymphNodeViewModelIsNeck = lymphNodeViewModel.isNeck();
                    // read lymphNodeViewModel.unilateral
                    mLymphNodeViewModelIsUnilateral = lymphNodeViewModel.isUnilateral();
                    // read lymphNodeViewModel.axillae
                    mLymphNodeViewModelIsAxillae = lymphNodeViewModel.isAxillae();
                    // read lymphNodeViewModel.progressive
                    mLymphNodeViewModelIsProgressive = lymphNodeViewModel.isProgressive();
                    // read lymphNodeViewModel.since
                    mLymphNodeViewModelSince = lymphNodeViewModel.getSince();
                    // read lymphNodeViewModel.hardFirm
                    mLymphNodeViewModelIsHardFirm = lymphNodeViewModel.isHardFirm();
                    // read lymphNodeViewModel.groin
                    mLymphNodeViewModelIsGroin = lymphNodeViewModel.isGroin();
                    // read lymphNodeViewModel.adhesion
                    mLymphNodeViewModelIsAdhesion = lymphNodeViewModel.isAdhesion();
                    // read lymphNodeViewModel.size
                    mLymphNodeViewModelSize = lymphNodeViewModel.getSize();
                    // read lymphNodeViewModel.lackOfRegression
                    mLymphNodeViewModelIsLackOfRegression = lymphNodeViewModel.isLackOfRegression();
                    // read lymphNodeViewModel.painless
                    mLymphNodeViewModelIsPainless = lymphNodeViewModel.isPainless();
                }

                // read android.string.lymph_node_since + lymphNodeViewModel.since
                titlefieldAndroidStringLymphNodeSinceMLymphNodeViewModelGetSince = titleField.getResources().getString(R.string.lymph_node_since) + mLymphNodeViewModelSince;


        }
        // When the listener is null this block is skipped, the local stays null, and the block at
        // 224 clears the click listener of every view.
        if (((dirtyFlags & 0x6L) != 0) && (clickListener != null)) {


                // One wrapper instance is created lazily and reused; later passes only swap its
                // target through setValue.
                if (mOnClickListener == null) {
                    mOnClickListener = new OnClickListenerImpl();
                }
                clickListenerOnClickAndroidViewViewOnClickListenerMClickListenerOnClickImpl = mOnClickListener.setValue(clickListener);


        }
        // Nine checkboxes and two text views are written here; backButton, nextButton and the
        // image buttons get no state from the model.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.adhesionCheckbox, mLymphNodeViewModelIsAdhesion);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.axillaeCheckbox, mLymphNodeViewModelIsAxillae);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.groinCheckbox, mLymphNodeViewModelIsGroin);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.hardFirmCheckbox, mLymphNodeViewModelIsHardFirm);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lymphNodeSizeText, mLymphNodeViewModelSize);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.neckCheckbox, mLymphNodeViewModelIsNeck);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.painlessChecckbox, mLymphNodeViewModelIsPainless);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.progressiveCheckbox, mLymphNodeViewModelIsProgressive);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.regressionCheckbox, mLymphNodeViewModelIsLackOfRegression);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleField, titlefieldAndroidStringLymphNodeSinceMLymphNodeViewModelGetSince);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.unilateralCheckbox, mLymphNodeViewModelIsUnilateral);
        }
        // Every click target receives the same wrapper, so a single ClickListener handles fifteen
        // different views.
        if ((dirtyFlags & 0x6L) != 0) {

            this.adhesionCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListenerMClickListenerOnClickImpl);
            this.axillaeCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListenerMClickListenerOnClickImpl);
            this.backButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListenerMClickListenerOnClickImpl);
            this.calendarButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListenerMClickListenerOnClickImpl);
            this.cameraButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListenerMClickListenerOnClickImpl);
            this.diagnoseButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListenerMClickListenerOnClickImpl);
            this.groinCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListenerMClickListenerOnClickImpl);
            this.hardFirmCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListenerMClickListenerOnClickImpl);
            this.helpButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListenerMClickListenerOnClickImpl);
            this.neckCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListenerMClickListenerOnClickImpl);
            this.nextButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListenerMClickListenerOnClickImpl);
            this.painlessChecckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListenerMClickListenerOnClickImpl);
            this.progressiveCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListenerMClickListenerOnClickImpl);
            this.regressionCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListenerMClickListenerOnClickImpl);
            this.unilateralCheckbox.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListenerMClickListenerOnClickImpl);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment listener that receives the clicks; it is replaced in place whenever the
         * listener is rebound.
         */
        private in.zalsavio.videocon.ui.phr.DiagnosisCancerLymphNodeFragment.ClickListener value;
        public OnClickListenerImpl setValue(in.zalsavio.videocon.ui.phr.DiagnosisCancerLymphNodeFragment.ClickListener value) {
            this.value = value;
            // Returns null for a null value, so a caller passing that result to setOnClickListener
            // removes the handler instead of installing a wrapper with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is passed on so that the shared listener can tell which of the many
            // wired views fired.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
