/*
 * Concrete binding for the bill-item editor layout. A static table maps each view id to a slot in
 * the array that mapBindings fills. The constructor casts those slots into the parent's typed
 * fields and then schedules a first rebind. The layout has no variables or observable fields, so
 * the dirty-flag methods only track whether a rebind is pending, and executeBindings merely clears
 * that flag. mDirtyFlags is shared state, read and written under synchronized(this).
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class DialogBillItemEditorBindingImpl extends DialogBillItemEditorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers set which element of the bindings array receives each view. Slot 0 belongs
        // to the root, so numbering starts at 1 and the array size given to mapBindings is 14: the
        // root plus 13 ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.form_scroll_layout, 1);
        sViewsWithIds.put(R.id.form_layout, 2);
        sViewsWithIds.put(R.id.edit_text_bill_item_name, 3);
        sViewsWithIds.put(R.id.label_billing_group, 4);
        sViewsWithIds.put(R.id.spinner_billing_group, 5);
        sViewsWithIds.put(R.id.text_input_unit_price_field, 6);
        sViewsWithIds.put(R.id.edit_text_unit_price_field, 7);
        sViewsWithIds.put(R.id.text_input_quantity_field, 8);
        sViewsWithIds.put(R.id.edit_text_quantity_field, 9);
        sViewsWithIds.put(R.id.edit_text_bill_item_amount, 10);
        sViewsWithIds.put(R.id.footer_button_bar, 11);
        sViewsWithIds.put(R.id.button_cancel, 12);
        sViewsWithIds.put(R.id.button_update, 13);
    }
    /**
     * The root ConstraintLayout from slot 0; the parent class exposes no field for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogBillItemEditorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DialogBillItemEditorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the parent constructor, and each index must match the id
        // table. For example, button_cancel was put at 12, so bindings[12] becomes buttonCancel. A
        // mismatch casts the wrong view or throws ClassCastException. The 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (in.zalsavio.videocon.uicommon.widget.NumberPicker) bindings[9]
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag, and setRootTag then attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the single bit 0x1; any nonzero value
                // counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers use, so the check sees the value set by
            // invalidateAll or executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored, and true is returned for every
        // variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields registered there is nothing to react to, so this returns
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the dirty flags; with no expressions to evaluate, a rebind changes no view.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
