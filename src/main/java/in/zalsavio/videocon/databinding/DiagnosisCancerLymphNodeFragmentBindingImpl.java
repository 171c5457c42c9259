/*
 * Binds the lymph node diagnosis screen's views to two variables held in inherited fields: a view
 * model and a fragment click listener. Each setter, called directly or through setVariable, stores
 * its value, sets a dirty bit and requests a rebind. executeBindings takes and clears those bits,
 * then touches only the affected views. The view model drives nine checkboxes, the size text and
 * the title text. The listener is wrapped in one cached OnClickListenerImpl that is attached to
 * fifteen views. The constructor resolves the views once and ends with invalidateAll, which forces
 * the first full pass.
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
 * The parent DiagnosisCancerLymphNodeFragmentBinding receives every view reference through its
 * constructor and also declares mLymphNodeViewModel and mClickListener, which the setters here
 * assign.
 */
public class DiagnosisCancerLymphNodeFragmentBindingImpl extends DiagnosisCancerLymphNodeFragmentBinding  {

    /**
     * This layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views listed here are found by ID and go to slots 18, 19 and 20. They get no values in
     * executeBindings but are still passed to the parent constructor.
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
     * The root view occupies slot 0. It is kept here rather than passed to the parent, and its tag
     * is cleared like those of the bound views.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // cached click listener, reused across rebinds
    @Nullable
    private OnClickListenerImpl clickListenerImpl;

    /**
     * mapBindings walks root and fills a 21-element array, indices 0 to 20, which covers the
     * highest slot named in sViewsWithIds. The private constructor then unpacks that array.
     */
    public DiagnosisCancerLymphNodeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private DiagnosisCancerLymphNodeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the type the parent constructor expects, so the argument order must
        // match its parameter list. The 0 is the number of observed fields, consistent with the
        // empty onFieldChange.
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
        // Clears each bound view's tag once its reference is held in a field.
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
        // Ties this binding to root so it can be looked up from the root view later.
        setRootTag(root);
        // This call must come last: it triggers the first executeBindings, which reads every view
        // field assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the flags rather than ORing into them. Bit 0x4 falls
                // inside both masks in executeBindings, 0x5 and 0x6, so every view is rebound. It
                // also overwrites mDirtyFlags' all-ones initial value, because the constructor
                // always ends here.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including the 0x4 from invalidateAll, means executeBindings has
            // not consumed it yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 26 goes to the view model setter and id 8 to the click listener setter. Any
        // other id changes nothing and returns false. A value of the wrong type fails its cast
        // with ClassCastException.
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
        // Bit 0x1 marks only the view-model-driven views. Because the bits are ORed, several
        // setter calls made before the pass runs are merged into one rebind.
        this.mLymphNodeViewModel = LymphNodeViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this binding that variable 26 changed.
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable in.zalsavio.videocon.ui.phr.DiagnosisCancerLymphNodeFragment.ClickListener ClickListener) {
        // Bit 0x2 covers only the click listeners, so changing the listener leaves checkbox states
        // and texts untouched.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is watched. Changes made inside the view model reach the views only
        // when setLymphNodeViewModel or invalidateAll is called again.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock. A setter that runs during this pass sets
        // its bit in the cleared field and gets its own rebind, instead of having its bit wiped.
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
        // These defaults stand when the view model is null: every checkbox ends unchecked and the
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

        // Example: after only setClickListener, dirtyFlags is 0x2, and 0x2 & 0x5 is 0, so the
        // view-model reads here and the writes below are skipped. After the constructor,
        // dirtyFlags is 0x4 and every block runs.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null view model the getters are not called, leaving the false and null
                // defaults above.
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
        // The mask is 0x6, so this block runs for a listener change or after invalidateAll.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null listener leaves clickListenerOnClick null, so the block below detaches
                // click handling from all fifteen views.
                if (clickListener != null) {
                    // read clickListener::onClick
                    if (clickListenerImpl == null) {
                        // The wrapper is created on the first non-null listener and reused
                        // afterwards; later rebinds only swap its delegate.
                        clickListenerImpl = new OnClickListenerImpl();
                    }
                    // setValue returns the wrapper itself because clickListener is non-null here.
                    clickListenerOnClick = clickListenerImpl.setValue(clickListener);
                }
        }
        // The same 0x5 test as above writes the values gathered earlier, so views are set only
        // when the view model or the whole binding changed.
        if ((dirtyFlags & 0x5L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.adhesionCheckbox, lymphNodeViewModelAdhesion);
            CompoundButtonBindingAdapter.setChecked(this.axillaeCheckbox, lymphNodeViewModelAxillae);
            CompoundButtonBindingAdapter.setChecked(this.groinCheckbox, lymphNodeViewModelGroin);
            CompoundButtonBindingAdapter.setChecked(this.hardFirmCheckbox, lymphNodeViewModelHardFirm);
            // Size text comes straight from getSize, with no formatting.
            TextViewBindingAdapter.setText(this.lymphNodeSizeText, lymphNodeViewModelSize);
            CompoundButtonBindingAdapter.setChecked(this.neckCheckbox, lymphNodeViewModelNeck);
            CompoundButtonBindingAdapter.setChecked(this.painlessChecckbox, lymphNodeViewModelPainless);
            CompoundButtonBindingAdapter.setChecked(this.progressiveCheckbox, lymphNodeViewModelProgressive);
            CompoundButtonBindingAdapter.setChecked(this.regressionCheckbox, lymphNodeViewModelLackOfRegression);
            // The title is the lymph_node_since resource string, looked up through titleField's
            // resources, followed by getSince.
            TextViewBindingAdapter.setText(this.titleField, stringValueOfLymphNodeViewModelSinceAndLymphNodeTitleFieldAndroidStringLymphNodeSince);
            CompoundButtonBindingAdapter.setChecked(this.unilateralCheckbox, lymphNodeViewModelUnilateral);
        }
        // Every clickable view shares one listener instance. The clicked View is passed on as arg0
        // to the fragment's ClickListener.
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
     * Adapts the fragment's ClickListener to View.OnClickListener so that one object can be
     * installed on many views.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private in.zalsavio.videocon.ui.phr.DiagnosisCancerLymphNodeFragment.ClickListener value;
        /**
         * Returns null for a null delegate, so a caller can pass the result straight to
         * setOnClickListener to clear the handler.
         */
        public OnClickListenerImpl setValue(in.zalsavio.videocon.ui.phr.DiagnosisCancerLymphNodeFragment.ClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here: executeBindings installs this instance only after setValue
            // has received a non-null listener.
            this.value.onClick(arg0); 
        }
    }
}
