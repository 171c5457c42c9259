/*
 * Binds the simple prescription form: mapBindings fills 9 slots from the include and id tables,
 * and the private constructor casts them into the superclass fields. The numerical keyboard and
 * quantity-unit child bindings are registered as contained. Invalidation, pending checks, the
 * lifecycle owner and binding execution are forwarded to both, in that order. mDirtyFlags holds
 * one bit per child and a full-rebind bit. onFieldChange sets the child bits, and invalidateAll
 * and executeBindings replace the whole value under the object lock.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.BR;
import in.zalsavio.smart_pen_writing.R;

public class LayoutPrescriptionSimpleFormBindingImpl extends LayoutPrescriptionSimpleFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 9 slots: 0 is the root, 1 the FrameLayout, 2 and 3 the includes, and 4 to 8
        // the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Both included layouts sit inside slot 1, with the keyboard in slot 2 and the quantity
        // unit in slot 3. The name, slot and layout id arrays must stay aligned.
        sIncludes.setIncludes(1, 
            new String[] {"layout_presc_dosage_numerical_keyboard", "layout_presc_dosage_qty_unit"},
            new int[] {2, 3},
            new int[] {R.layout.layout_presc_dosage_numerical_keyboard,
                R.layout.layout_presc_dosage_qty_unit});
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, treatments_recycler_view in slot 4 becomes the last constructor argument,
        // so ids and casts must change together.
        sViewsWithIds.put(R.id.treatments_recycler_view, 4);
        sViewsWithIds.put(R.id.keyboard_layout, 5);
        sViewsWithIds.put(R.id.previous_button, 6);
        sViewsWithIds.put(R.id.clear_button, 7);
        sViewsWithIds.put(R.id.next_button, 8);
    }

    public LayoutPrescriptionSimpleFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutPrescriptionSimpleFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields, one per child. Unlike the dosage widget binding, the keyboard here is
        // field 0 and the quantity-unit layout is field 1.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[7]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageButton) bindings[8]
            , (in.zalsavio.smart_pen_writing.databinding.LayoutPrescDosageQtyUnitBinding) bindings[3]
            , (android.widget.ImageButton) bindings[6]
            , (in.zalsavio.smart_pen_writing.databinding.LayoutPrescDosageNumericalKeyboardBinding) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // Slots 0 and 1 are not in the id table; their tags are cleared once mapping is done.
        this.dosageFormContainer.setTag(null);
        setContainedBinding(this.optionSelectionLayout);
        setContainedBinding(this.qtyKeyboardLayout);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4, flag 2, requests a full rebind and drops any child bits; each child is then
                // invalidated too.
                mDirtyFlags = 0x4L;
        }
        qtyKeyboardLayout.invalidateAll();
        optionSelectionLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags come first, then the keyboard, then the quantity unit. After a keyboard
        // change, flags of 0x1 are enough to return true without asking the children.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (qtyKeyboardLayout.hasPendingBindings()) {
            return true;
        }
        if (optionSelectionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any id.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        qtyKeyboardLayout.setLifecycleOwner(lifecycleOwner);
        optionSelectionLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 go to the keyboard and quantity-unit handlers, which set bits 0x1 and 0x2;
        // any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeQtyKeyboardLayout((in.zalsavio.smart_pen_writing.databinding.LayoutPrescDosageNumericalKeyboardBinding) object, fieldId);
            case 1 :
                return onChangeOptionSelectionLayout((in.zalsavio.smart_pen_writing.databinding.LayoutPrescDosageQtyUnitBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeQtyKeyboardLayout(in.zalsavio.smart_pen_writing.databinding.LayoutPrescDosageNumericalKeyboardBinding QtyKeyboardLayout, int fieldId) {
        // Only BR._all sets the bit; a single-field change in the child returns false. The handler
        // below works the same way.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOptionSelectionLayout(in.zalsavio.smart_pen_writing.databinding.LayoutPrescDosageQtyUnitBinding OptionSelectionLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing before the children run means a change reported during their execution is kept
        // as a new pending bit.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(qtyKeyboardLayout);
        executeBindingsOn(optionSelectionLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): QtyKeyboardLayout
        flag 1 (0x2L): OptionSelectionLayout
        flag 2 (0x4L): null
    flag mapping end*/
}
