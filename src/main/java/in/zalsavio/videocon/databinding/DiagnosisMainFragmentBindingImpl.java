/*
 * Connects one DiagnosisMainFragment.ClickListener to six views of the diagnosis_main_fragment
 * layout: the practice, patients and diagnosis buttons, their text views or layout.
 * setClickListener stores the listener, sets bit 0x1 and requests a rebind. executeBindings then
 * wraps it in a reused OnClickListenerImpl and sets that wrapper, or null for a null listener, on
 * all six views. The three views found by id, practicesLayout, patientLayout and diagnosisText,
 * get no listener and keep their tags.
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
import in.zalsavio.videocon.ui.phr.DiagnosisMainFragment;

public class DiagnosisMainFragmentBindingImpl extends DiagnosisMainFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 7, 8 and 9 hold views found by resource id rather than by binding tag; they reach
        // the base fields but are never bound.
        sViewsWithIds.put(R.id.practices_layout, 7);
        sViewsWithIds.put(R.id.patient_layout, 8);
        sViewsWithIds.put(R.id.diagnosis_text, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;
    // dirty flag
    private  long mDirtyFlags = -1L;


    public DiagnosisMainFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 is the root LinearLayout, 1 to 6 the tagged views and 7 to 9 the views
        // listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DiagnosisMainFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order: for example
        // bindings[6] becomes diagnosisButton and bindings[1] practiceButton.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            );
        // Tags of the six tagged views and the root are reset after mapping.
        this.diagnosisButton.setTag(null);
        this.diagnosisLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.patientsButton.setTag(null);
        this.patientsText.setTag(null);
        this.practiceButton.setTag(null);
        this.practiceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the all-bits flag; the 0x3 mask in executeBindings includes it, so a full
                // invalidation reapplies the listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 8, the id setClickListener notifies, is accepted; others return false.
        if (8 == variableId) {
            setClickListener((DiagnosisMainFragment.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable DiagnosisMainFragment.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
            // Copy and clear under the lock so a setter running after this point triggers a new
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        in.zalsavio.videocon.ui.phr.DiagnosisMainFragment.ClickListener clickListener = mClickListener;
        android.view.View.OnClickListener clickListenerOnClickAndroidViewViewOnClickListener = null;

        // 0x3 is the listener bit plus the all-bits flag. Example: on the first pass flags are
        // 0x2, so 0x2 & 0x3 is nonzero and the wrapper is built if a listener is already set.
        if ((dirtyFlags & 0x3L) != 0) {



                // read clickListener::onClick
                clickListenerOnClickAndroidViewViewOnClickListener = (((clickListener) != null) ? ((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener) : null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All six views get the same wrapper, so one ClickListener receives every click and
            // must tell them apart by the View argument.
            this.diagnosisButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.diagnosisLayout.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.patientsButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.patientsText.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.practiceButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.practiceText.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private in.zalsavio.videocon.ui.phr.DiagnosisMainFragment.ClickListener value;
        public OnClickListenerImpl setValue(in.zalsavio.videocon.ui.phr.DiagnosisMainFragment.ClickListener value) {
            this.value = value;
            // Returns null for a null listener so the views' handlers are cleared rather than
            // given an empty wrapper.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Hands the clicked view to ClickListener.onClick.
            this.value.onClick(arg0); 
        }
    }
}
