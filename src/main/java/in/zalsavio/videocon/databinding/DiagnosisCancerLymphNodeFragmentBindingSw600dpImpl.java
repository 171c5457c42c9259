/*
 * Connects the lymph node diagnosis views to a view model and a fragment click listener stored in
 * inherited fields. Setting either variable records a dirty bit and asks for a rebind.
 * executeBindings consumes the bits and updates only the views each bit governs. The view model
 * fills nine checkboxes, the size text and the title, and one reused OnClickListenerImpl forwards
 * clicks from fifteen views to the listener. Construction maps the views once, stores them, and
 * calls invalidateAll to schedule the first complete pass.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import in.zalsavio.videocon.R;

/**
 * Extends DiagnosisCancerLymphNodeFragmentBinding, which takes the view references in its
 * constructor and declares the mLymphNodeViewModel and mClickListener fields assigned by the
 * setters below.
 */
public class DiagnosisCancerLymphNodeFragmentBindingSw600dpImpl extends DiagnosisCancerLymphNodeFragmentBinding  {

    /**
     * No included layouts exist here, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * These views are located by ID into slots 18, 19 and 20. executeBindings never writes to
     * them, but the parent constructor still receives them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_layout, 18);
        sViewsWithIds.put(R.id.lymph_node_size_layout, 19);
        sViewsWithIds.put(R.id.allergy_footer_button_bar, 20);
    }
    /**
     * The root view comes from slot 0 and stays in this class rather than the parent. Its tag is
     * cleared alongside the others.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // cached click listener, reused across rebinds
    @Nullable
    private OnClickListenerImpl clickListenerImpl;

    /**
     * mapBindings scans root into a 21-slot array covering indices 0 to 20, enough for slot 20
     * from sViewsWithIds. The private constructor then consumes it.
     */
    public DiagnosisCancerLymphNodeFragmentBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private DiagnosisCancerLymphNodeFragmentBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the parameter type at the same position in the parent constructor,
        // so reordering these arguments breaks the mapping. The leading 0 declares no observed
        // fields, matching onFieldChange.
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
        // Each bound view's tag is cleared now that a field holds its reference.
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
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.neckCheckbox.setTag(null);
        this.nextButton.setTag(null);
        this.painlessChecckbox.setTag(null);
        this.progressiveCheckbox.setTag(null);
        this.regressionCheckbox.setTag(null);
        this.titleField.setTag(null);
        this.unilateralCheckbox.setTag(null);
        // Links this binding to root so it can be found from the root view afterwards.
        setRootTag(root);
        // This call must stay last, because the pass it triggers reads every view field set above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags instead of ORing into them. 0x4 matches both 0x5 and 0x6
                // in executeBindings, forcing a full rebind. Because the constructor always
                // reaches this call, the all-ones initial value of mDirtyFlags is replaced here.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value, even just the 0x4 left by invalidateAll, means work is waiting for
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 26 selects the view model setter and id 8 the click listener setter. Unknown ids
        // return false with no effect, and a wrongly typed value throws ClassCastException at the
        // cast.
        boolean variableSet = true;
        if (26 == variableId) {
            setLymphNodeViewModel((in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerLymphNodeViewModel) variable);
        }
        else if (8 == variableId) {
            setClickListener((in.zalsavio.videocon.ui.phr.DiagnosisCancerLymphNodeFragment.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLymphNodeViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerLymphNodeViewModel LymphNodeViewModel) {
        // Bit 0x1 limits the next pass to view-model-driven views. Repeated calls before that pass
        // only OR the same bit again, so they collapse into one rebind.
        this.mLymphNodeViewModel = LymphNodeViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that variable 26 changed.
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable in.zalsavio.videocon.ui.phr.DiagnosisCancerLymphNodeFragment.ClickListener ClickListener) {
        // Bit 0x2 selects only the click listener block, so checkbox states and texts are not
        // rewritten.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so changes made inside the view model appear only after
        // setLymphNodeViewModel or invalidateAll runs again.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock. A setter that fires mid-pass sets a new
        // bit and requests another rebind, rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringValueOfLymphNodeViewModelSinceAndLymphNodeTitleFieldAndroidStringLymphNodeSince = null;
        java.lang.String lymphNodeViewModelSize = null;
        java.lang.String lymphNodeViewModelSince = null;
        in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerLymphNodeViewModel lymphNodeViewModel = mLymphNodeViewModel;
        int androidStringLymphNodeSince = 0;
        android.content.res.Resources lymphNodeTitleFieldResources = null;
        in.zalsavio.videocon.ui.phr.DiagnosisCancerLymphNodeFragment.ClickListener clickListener = mClickListener;
        OnClickListenerImpl clickListenerOnClick = null;
        // These defaults apply if the view model is null: every checkbox ends unchecked and the
        // size text is set to null.
        boolean lymphNodeViewModelNeck = false;
        boolean lymphNodeViewModelUnilateral = false;
        boolean lymphNodeViewModelAxillae = false;
        boolean lymphNodeViewModelProgressive = false;
        boolean lymphNodeViewModelHardFirm = false;
        boolean lymphNodeViewModelGroin = false;
        boolean lymphNodeViewModelAdhesion = false;
        boolean lymphNodeViewModelLackOfRegression = false;
        boolean lymphNodeViewModelPainless = false;

        // Example: after only setLymphNodeViewModel, dirtyFlags is 0x1; 0x1 & 0x5 is 1, so this
        // block runs, while 0x1 & 0x6 is 0, so the listeners are left alone.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null view model skips every getter and keeps the defaults.
                if (lymphNodeViewModel != null) {
                    // read lymphNodeViewModel.neck
                    lymphNodeViewModelNeck = lymphNodeViewModel.isNeck();
                    // read lymphNodeViewModel.unilateral
                    lymphNodeViewModelUnilateral = lymphNodeViewModel.isUnilateral();
                    // read lymphNodeViewModel.axillae
                    lymphNodeViewModelAxillae = lymphNodeViewModel.isAxillae();
                    // read lymphNodeViewModel.progressive
                    lymphNodeViewModelProgressive = lymphNodeViewModel.isProgressive();
                    // read lymphNodeViewModel.since
                    lymphNodeViewModelSince = lymphNodeViewModel.getSince();
                    // read lymphNodeViewModel.hardFirm
                    lymphNodeViewModelHardFirm = lymphNodeViewModel.isHardFirm();
                    // read lymphNodeViewModel.groin
                    lymphNodeViewModelGroin = lymphNodeViewModel.isGroin();
                    // read lymphNodeViewModel.adhesion
                    lymphNodeViewModelAdhesion = lymphNodeViewModel.isAdhesion();
                    // read lymphNodeViewModel.size
                    lymphNodeViewModelSize = lymphNodeViewModel.getSize();
                    // read lymphNodeViewModel.lackOfRegression
                    lymphNodeViewModelLackOfRegression = lymphNodeViewModel.isLackOfRegression();
                    // read lymphNodeViewModel.painless
                    lymphNodeViewModelPainless = lymphNodeViewModel.isPainless();
                }
                // read @string/lymph_node_since
                androidStringLymphNodeSince = R.string.lymph_node_since;
            // read titleField.getResources()
            lymphNodeTitleFieldResources = this.titleField.getResources();
            // read titleField.getResources().getString(@string/lymph_node_since) + lymphNodeViewModel.since
            stringValueOfLymphNodeViewModelSinceAndLymphNodeTitleFieldAndroidStringLymphNodeSince = lymphNodeTitleFieldResources.getString(androidStringLymphNodeSince) + lymphNodeViewModelSince;
        }
        // The mask is 0x6: either a listener change or invalidateAll enters this block.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null listener leaves clickListenerOnClick null, which clears the handler on
                // all fifteen views below.
                if (clickListener != null) {
                    // read clickListener::onClick
                    if (clickListenerImpl == null) {
                        // The wrapper is allocated once and kept; each later rebind just resets
                        // its delegate.
                        clickListenerImpl = new OnClickListenerImpl();
                    }
                    // setValue hands back the wrapper because clickListener is non-null at this
                    // point.
                    clickListenerOnClick = clickListenerImpl.setValue(clickListener);
                }
        }
        // The writes are gated by the same 0x5 test as the reads, so the values gathered earlier
        // are applied only when needed.
        if ((dirtyFlags & 0x5L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.adhesionCheckbox, lymphNodeViewModelAdhesion);
            CompoundButtonBindingAdapter.setChecked(this.axillaeCheckbox, lymphNodeViewModelAxillae);
            CompoundButtonBindingAdapter.setChecked(this.groinCheckbox, lymphNodeViewModelGroin);
            CompoundButtonBindingAdapter.setChecked(this.hardFirmCheckbox, lymphNodeViewModelHardFirm);
            // The size text is set from getSize as is.
            TextViewBindingAdapter.setText(this.lymphNodeSizeText, lymphNodeViewModelSize);
            CompoundButtonBindingAdapter.setChecked(this.neckCheckbox, lymphNodeViewModelNeck);
            CompoundButtonBindingAdapter.setChecked(this.painlessChecckbox, lymphNodeViewModelPainless);
            CompoundButtonBindingAdapter.setChecked(this.progressiveCheckbox, lymphNodeViewModelProgressive);
            CompoundButtonBindingAdapter.setChecked(this.regressionCheckbox, lymphNodeViewModelLackOfRegression);
            // The title text is the lymph_node_since string from titleField's resources, followed
            // by getSince.
            TextViewBindingAdapter.setText(this.titleField, stringValueOfLymphNodeViewModelSinceAndLymphNodeTitleFieldAndroidStringLymphNodeSince);
            CompoundButtonBindingAdapter.setChecked(this.unilateralCheckbox, lymphNodeViewModelUnilateral);
        }
        // One shared listener serves every clickable view, and the fragment's ClickListener
        // receives the clicked View as arg0.
        if ((dirtyFlags & 0x6L) != 0) {

            this.adhesionCheckbox.setOnClickListener(clickListenerOnClick);
            this.axillaeCheckbox.setOnClickListener(clickListenerOnClick);
            this.backButton.setOnClickListener(clickListenerOnClick);
            this.calendarButton.setOnClickListener(clickListenerOnClick);
            this.cameraButton.setOnClickListener(clickListenerOnClick);
            this.diagnoseButton.setOnClickListener(clickListenerOnClick);
            this.groinCheckbox.setOnClickListener(clickListenerOnClick);
            this.hardFirmCheckbox.setOnClickListener(clickListenerOnClick);
            this.helpButton.setOnClickListener(clickListenerOnClick);
            this.neckCheckbox.setOnClickListener(clickListenerOnClick);
            this.nextButton.setOnClickListener(clickListenerOnClick);
            this.painlessChecckbox.setOnClickListener(clickListenerOnClick);
            this.progressiveCheckbox.setOnClickListener(clickListenerOnClick);
            this.regressionCheckbox.setOnClickListener(clickListenerOnClick);
            this.unilateralCheckbox.setOnClickListener(clickListenerOnClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Wraps the fragment's ClickListener as a View.OnClickListener so that a single object can be
     * set on many views.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private in.zalsavio.videocon.ui.phr.DiagnosisCancerLymphNodeFragment.ClickListener value;
        /**
         * Returns null for a null delegate, so the result can go straight into setOnClickListener
         * to remove the handler.
         */
        public OnClickListenerImpl setValue(in.zalsavio.videocon.ui.phr.DiagnosisCancerLymphNodeFragment.ClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value cannot be null here, because executeBindings installs this wrapper only after
            // passing setValue a non-null listener.
            this.value.onClick(arg0); 
        }
    }
}
