/*
 * Binds the consolidated vitals layout, which has a ConstraintLayout root and twelve TextView
 * labels, and hands these views to the superclass constructor as typed fields. It declares no
 * variables and observes no fields. Its dirty-flag cycle of invalidateAll, hasPendingBindings and
 * executeBindings therefore only sets and clears a flag and never writes to a view.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class LayoutConsolidatedVitalsViewBindingImpl extends LayoutConsolidatedVitalsViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps a view to its slot in the array that mapBindings fills. Slot 0 is the root
        // ConstraintLayout and needs no entry here; slots 1 to 12 are the labels.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bp_systolic_label, 1);
        sViewsWithIds.put(R.id.bp_systolic_value_label, 2);
        sViewsWithIds.put(R.id.bp_diastolic_label, 3);
        sViewsWithIds.put(R.id.bp_diastolic_value_label, 4);
        sViewsWithIds.put(R.id.temperature_label, 5);
        sViewsWithIds.put(R.id.temperature_value_label, 6);
        sViewsWithIds.put(R.id.spo2_label, 7);
        sViewsWithIds.put(R.id.spo2_value_label, 8);
        sViewsWithIds.put(R.id.height_label, 9);
        sViewsWithIds.put(R.id.height_value_label, 10);
        sViewsWithIds.put(R.id.weight_label, 11);
        sViewsWithIds.put(R.id.weight_value_label, 12);
    }

    public LayoutConsolidatedVitalsViewBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the array and must exceed the highest slot, 12. sIncludes is null
        // because this layout includes no other layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutConsolidatedVitalsViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. The casts follow the superclass
        // parameter order, not slot order, so bindings[3], the diastolic label, comes first.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        this.vitalsSummaryLayout.setTag(null);
        // Tagging the root with this binding lets DataBindingUtil.getBinding on that view return
        // this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag and maps to no variable, so setting it only marks the
                // binding as pending.
                mDirtyFlags = 0x1L;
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
        // No variables are declared, so any id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, running the bindings only clears the flag, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
