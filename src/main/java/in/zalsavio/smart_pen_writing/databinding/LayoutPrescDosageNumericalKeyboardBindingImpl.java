/*
 * Builds the keyboard binding from an inflated view. It maps view IDs to slot numbers, lets
 * mapBindings walk the hierarchy once to fill an array of views by slot, and casts each slot into
 * the matching field of the parent class. The layout declares no variables or observables, so the
 * binding cycle only sets a dirty flag in invalidateAll and clears it in executeBindings.
 * hasPendingBindings reads that flag.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.smart_pen_writing.R;

public class LayoutPrescDosageNumericalKeyboardBindingImpl extends LayoutPrescDosageNumericalKeyboardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is reserved for the root, which mapBindings finds by its binding tag rather than
        // by an ID, so the numbering here starts at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_1, 1);
        sViewsWithIds.put(R.id.guideline_2, 2);
        sViewsWithIds.put(R.id.guideline_3, 3);
        sViewsWithIds.put(R.id.guideline_4, 4);
        sViewsWithIds.put(R.id.numeric_seven_key, 5);
        sViewsWithIds.put(R.id.numeric_eight_key, 6);
        sViewsWithIds.put(R.id.numeric_nine_key, 7);
        sViewsWithIds.put(R.id.numeric_four_key, 8);
        sViewsWithIds.put(R.id.numeric_five_key, 9);
        sViewsWithIds.put(R.id.numeric_six_key, 10);
        sViewsWithIds.put(R.id.numeric_one_key, 11);
        sViewsWithIds.put(R.id.numeric_two_key, 12);
        sViewsWithIds.put(R.id.numeric_three_key, 13);
        sViewsWithIds.put(R.id.numeric_quarter_key, 14);
        sViewsWithIds.put(R.id.numeric_zero_key, 15);
        sViewsWithIds.put(R.id.numeric_half_key, 16);
        sViewsWithIds.put(R.id.action_backspace_key, 17);
        sViewsWithIds.put(R.id.symbol_hyphen_key, 18);
        sViewsWithIds.put(R.id.action_delete_key, 19);
    }

    public LayoutPrescDosageNumericalKeyboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 20 is the root slot plus the 19 IDs above. It must stay one larger
        // than the highest slot number whenever an ID is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private LayoutPrescDosageNumericalKeyboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot feeds the parameter of the same view. For example, R.id.numeric_seven_key maps
        // to 5, so bindings[5] becomes numericSevenKey. The 0 means no observable local fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.Button) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[18]
            );
        // Clears the marker tag that mapBindings used to find the root.
        this.keyboardLayout.setTag(null);
        // setRootTag then attaches this binding to the root, so DataBindingUtil.getBinding(root)
        // can return it.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind; here that rebind only resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written here, read in hasPendingBindings and cleared in executeBindings, so
        // all three lock on the binding to keep their updates from interleaving.
        synchronized(this) {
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
        // The layout declares no variables, so this ignores the value and reports success for any
        // variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views receive values; resetting the flag to 0 makes hasPendingBindings return
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
