/*
 * Concrete binding for the custom practice bill-item add layout. A static table assigns each view
 * id a slot from 1 to 12, and mapBindings fills a 13-element array whose slot 0 is the root
 * LinearLayout. The constructor casts the slots into the parent's fields, keeps the root privately
 * and queues a first rebind. With no variables or observable fields, the remaining methods only
 * set and clear the pending flag held in mDirtyFlags under synchronized(this).
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class DialogCustomPracticeBillItemAddBindingImpl extends DialogCustomPracticeBillItemAddBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots must match the indices read in the constructor; for example, button_add is 12 and
        // becomes buttonAdd, which is the first constructor argument.
        sViewsWithIds.put(R.id.text_input_description_field, 1);
        sViewsWithIds.put(R.id.edit_text_description_field, 2);
        sViewsWithIds.put(R.id.label_billing_group, 3);
        sViewsWithIds.put(R.id.spinner_billing_group, 4);
        sViewsWithIds.put(R.id.text_input_unit_price_field, 5);
        sViewsWithIds.put(R.id.edit_text_unit_price_field, 6);
        sViewsWithIds.put(R.id.text_input_quantity_field, 7);
        sViewsWithIds.put(R.id.edit_text_quantity_field, 8);
        sViewsWithIds.put(R.id.text_input_charges_field, 9);
        sViewsWithIds.put(R.id.edit_text_charges_field, 10);
        sViewsWithIds.put(R.id.button_cancel, 11);
        sViewsWithIds.put(R.id.button_add, 12);
    }
    /**
     * Root LinearLayout from slot 0; the parent class has no field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogCustomPracticeBillItemAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root plus the twelve ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogCustomPracticeBillItemAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent constructor, not the slot numbers, which is why the indices
        // jump, as in 12, 11, 10, 2. A wrong index would cast the wrong view or throw
        // ClassCastException. The 0 means no observable fields.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[11]
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[10]
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[2]
            , (in.zalsavio.videocon.uicommon.widget.NumberPicker) bindings[8]
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings is true until the first executeBindings
        // call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means pending; 0x1 replaces the all-ones start value.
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
        // No variables are declared in this layout, so nothing is stored, and every id yields
        // true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the dirty flags, because there is nothing to bind into the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
