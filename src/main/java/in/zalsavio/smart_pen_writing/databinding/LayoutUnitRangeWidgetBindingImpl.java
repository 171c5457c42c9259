/*
 * Concrete binding for layout_unit_range_widget, built the same way as its siblings: the static id
 * table gives each named view a slot, the library fills a 13-slot array from the inflated tree,
 * and the private constructor casts slots into the superclass fields. No expressions or variables
 * are bound, so a rebind does no view work.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.smart_pen_writing.R;

public class LayoutUnitRangeWidgetBindingImpl extends LayoutUnitRangeWidgetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 12 go to the id'd views in the order they are put; slot 0 holds the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.form_layout, 1);
        sViewsWithIds.put(R.id.major_decrement_button, 2);
        sViewsWithIds.put(R.id.major_value_label, 3);
        sViewsWithIds.put(R.id.major_increment_button, 4);
        sViewsWithIds.put(R.id.major_value_group, 5);
        sViewsWithIds.put(R.id.minor_decrement_button, 6);
        sViewsWithIds.put(R.id.minor_value_label, 7);
        sViewsWithIds.put(R.id.minor_increment_button, 8);
        sViewsWithIds.put(R.id.minor_value_group, 9);
        sViewsWithIds.put(R.id.footer_button_bar, 10);
        sViewsWithIds.put(R.id.cancel_button, 11);
        sViewsWithIds.put(R.id.ok_button, 12);
    }

    public LayoutUnitRangeWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the 12 views from the table plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private LayoutUnitRangeWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the table; for example major_value_group sits at 5, so bindings[5] becomes
        // majorValueGroup and must be a Group.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.constraintlayout.widget.Group) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // The root's mapping tag is cleared first, then the binding itself is tagged onto the
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a pass is requested right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A binding starts with every flag bit set; this narrows it to bit 1 before asking
                // for a rebind.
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
        // No variables are declared here; true is returned for every id and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags, since nothing in the layout depends on data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
