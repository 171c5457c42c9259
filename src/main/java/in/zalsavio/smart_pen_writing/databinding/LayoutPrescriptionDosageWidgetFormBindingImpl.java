/*
 * Binds the dosage widget form layout, which declares no included layouts and no observed fields.
 * The constructor maps the view tree into 16 slots, casts them into the superclass fields and
 * schedules one pass. invalidateAll, hasPendingBindings and executeBindings only set, test and
 * clear a single dirty bit, and executeBindings updates no views.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;

public class LayoutPrescriptionDosageWidgetFormBindingImpl extends LayoutPrescriptionDosageWidgetFormBinding  {

    /**
     * There are no includes, so mapBindings gets null here and reads only the id table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen ids fill slots 1 to 15. Slot 0 is the root ConstraintLayout, which is not found
        // by id, giving the 16 slots requested by the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.quantity_title, 1);
        sViewsWithIds.put(R.id.quantity_label, 2);
        sViewsWithIds.put(R.id.qty_unit_title, 3);
        sViewsWithIds.put(R.id.qty_unit_label, 4);
        sViewsWithIds.put(R.id.frequency_title, 5);
        sViewsWithIds.put(R.id.frequency_label, 6);
        sViewsWithIds.put(R.id.duration_title, 7);
        sViewsWithIds.put(R.id.duration_label, 8);
        sViewsWithIds.put(R.id.duration_unit_title, 9);
        sViewsWithIds.put(R.id.duration_unit_label, 10);
        sViewsWithIds.put(R.id.instruction_title, 11);
        sViewsWithIds.put(R.id.instruction_label, 12);
        sViewsWithIds.put(R.id.display_text_label, 13);
        sViewsWithIds.put(R.id.add_button, 14);
        sViewsWithIds.put(R.id.delete_button, 15);
    }

    public LayoutPrescriptionDosageWidgetFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LayoutPrescriptionDosageWidgetFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means nothing is observed, which is why onFieldChange returns false. The
        // casts follow the superclass parameter order; for example, add_button is slot 14 and
        // comes first.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root's tag is cleared after mapping; the binding is then stored on root and a first
        // pass is scheduled.
        this.dosageFormLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this class defines.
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
        // Stores nothing and reports true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, so hasPendingBindings turns false after the first pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
