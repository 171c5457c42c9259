/*
 * Concrete binding for the numeric keyboard widget layout, which has no variables and no binding
 * expressions. The constructor uses mapBindings to gather the layout's views into a 15-slot array
 * by the id table, then passes the slots to the parent constructor. mDirtyFlags is the only state,
 * and it is read and written under this object's lock. invalidateAll sets it, hasPendingBindings
 * tests it and executeBindings clears it, with nothing else to apply.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;

public class LayoutNumericKeyboardWidgetBindingImpl extends LayoutNumericKeyboardWidgetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root view, so ids run
     * from 1 to 14, which gives the 15 passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.title_label, 2);
        sViewsWithIds.put(R.id.cancel_button, 3);
        sViewsWithIds.put(R.id.button_divier, 4);
        sViewsWithIds.put(R.id.ok_button, 5);
        sViewsWithIds.put(R.id.form_layout, 6);
        sViewsWithIds.put(R.id.input_value_edit_text, 7);
        sViewsWithIds.put(R.id.unit_spinner, 8);
        sViewsWithIds.put(R.id.keyboard_view, 9);
        sViewsWithIds.put(R.id.form_chart_layout, 10);
        sViewsWithIds.put(R.id.progress_bar_view, 11);
        sViewsWithIds.put(R.id.progress_bar_view_label, 12);
        sViewsWithIds.put(R.id.message_label, 13);
        sViewsWithIds.put(R.id.line_chart, 14);
    }

    public LayoutNumericKeyboardWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutNumericKeyboardWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observed fields. Each cast must match the slot table, for
        // example bindings[4] is button_divier, which becomes buttonDivier, and bindings[0], the
        // root, becomes rootLayout.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.Button) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (in.zalsavio.smart_pen_writing.uicommon.widget.EditText) bindings[7]
            , (android.inputmethodservice.KeyboardView) bindings[9]
            , (com.github.mikephil.charting.charts.LineChart) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Button) bindings[5]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.Spinner) bindings[8]
            );
        // Clears the tag on the root view before setRootTag(root) records this binding on that
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only flag this binding uses, and it means a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A rebind is pending whenever any flag bit is still set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and does not store the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    /**
     * Every bit starts set, so the binding reads as pending until the first executeBindings runs,
     * even before the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
