/*
 * Concrete binding for layout_spo2_widget: a static table assigns each id'd view a slot, the
 * public constructor has the library walk the inflated tree into an array of that many slots, and
 * the private constructor casts each slot into the matching superclass field. The layout binds no
 * expressions or variables, so the dirty-flag methods only schedule and then clear a single
 * pending pass.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.smart_pen_writing.R;

public class LayoutSpo2WidgetBindingImpl extends LayoutSpo2WidgetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slots in the bindings array; slot 0 is left for the root,
     * so the ids use 1 to 15.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.title_label, 2);
        sViewsWithIds.put(R.id.move_next_button, 3);
        sViewsWithIds.put(R.id.clear_button, 4);
        sViewsWithIds.put(R.id.form_layout, 5);
        sViewsWithIds.put(R.id.min_value_edit_text_layout, 6);
        sViewsWithIds.put(R.id.min_value_edit_text, 7);
        sViewsWithIds.put(R.id.max_value_edit_text_layout, 8);
        sViewsWithIds.put(R.id.max_value_edit_text, 9);
        sViewsWithIds.put(R.id.assisted_check_box, 10);
        sViewsWithIds.put(R.id.unit_spinner, 11);
        sViewsWithIds.put(R.id.keyboard_view, 12);
        sViewsWithIds.put(R.id.footer_button_bar, 13);
        sViewsWithIds.put(R.id.cancel_button, 14);
        sViewsWithIds.put(R.id.ok_button, 15);
    }

    public LayoutSpo2WidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 16 slots: the root in slot 0 plus the 15 views in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LayoutSpo2WidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the table: assisted_check_box is put at 10, so bindings[10]
        // becomes assistedCheckBox; a mismatch hands a field the wrong view or fails the cast.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.inputmethodservice.KeyboardView) bindings[12]
            , (in.zalsavio.smart_pen_writing.uicommon.widget.EditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (in.zalsavio.smart_pen_writing.uicommon.widget.EditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.Button) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Spinner) bindings[11]
            );
        // Clears the tag the root carried so the tree could be mapped, then setRootTag stores this
        // binding on the root view so it can be found from the view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Narrows the all-ones starting value to the single bit 1, then requests a rebind,
                // which runs executeBindings later.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout; any id is answered with true and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so resetting the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
