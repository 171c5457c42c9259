/*
 * Builds the quantity-unit binding from an inflated view. It maps eight view IDs to slots 1 to 8,
 * fills a slot array with mapBindings, and casts each slot into the parent's fields. With no
 * variables or observables, its binding cycle only sets a dirty flag in invalidateAll and clears
 * it in executeBindings.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.smart_pen_writing.R;

public class LayoutPrescDosageQtyUnitBindingImpl extends LayoutPrescDosageQtyUnitBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is left for the root, which mapBindings locates by its tag rather than by an ID.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dosage_qty_1_label, 1);
        sViewsWithIds.put(R.id.dosage_qty_2_label, 2);
        sViewsWithIds.put(R.id.dosage_qty_3_label, 3);
        sViewsWithIds.put(R.id.dosage_qty_4_label, 4);
        sViewsWithIds.put(R.id.dosage_qty_5_label, 5);
        sViewsWithIds.put(R.id.dosage_qty_6_label, 6);
        sViewsWithIds.put(R.id.drop_down_options_layout, 7);
        sViewsWithIds.put(R.id.dosage_qty_5_spinner, 8);
    }

    public LayoutPrescDosageQtyUnitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 9 is the root plus eight IDs; it must exceed the highest slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutPrescDosageQtyUnitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the parameter order, not numeric order. For example, dosage_qty_5_spinner
        // is slot 8 and is passed before dosage_qty_6_label, which is slot 6, and
        // drop_down_options_layout is slot 7, cast to FrameLayout.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[8]
            , (android.widget.Button) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the root's marker tag; setRootTag then links this binding to the root for
        // DataBindingUtil.getBinding.
        this.qtyUnitListLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Locked so that this write cannot interleave with the read in hasPendingBindings
                // or the clear in executeBindings.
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
        // No variables exist, so the value is discarded and true is returned for every ID.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing observed, no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views; clearing the flag ends the pending state until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
