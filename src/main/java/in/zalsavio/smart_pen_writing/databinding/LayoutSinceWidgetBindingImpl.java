/*
 * Concrete binding for the since widget layout. The static table gives fifteen view ids the slots
 * 1–15, mapBindings fills a sixteen-slot array from the root, and the private constructor casts
 * each slot into the superclass's parameter order. A dirty flag, set by invalidateAll and cleared
 * by executeBindings, is its only state. Nothing is bound from variables or observable fields.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.smart_pen_writing.R;

public class LayoutSinceWidgetBindingImpl extends LayoutSinceWidgetBinding  {

    /**
     * No included layouts, so only the ids below are resolved.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots follow the id order here, not the field order, so the constructor indices look
     * shuffled. For example, cancel_button is slot 14 and becomes cancelButton, the first
     * superclass argument.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.title_label, 2);
        sViewsWithIds.put(R.id.move_next_button, 3);
        sViewsWithIds.put(R.id.clear_button, 4);
        sViewsWithIds.put(R.id.form_layout, 5);
        sViewsWithIds.put(R.id.timespan_range_grid, 6);
        sViewsWithIds.put(R.id.timespan_unit_button_group, 7);
        sViewsWithIds.put(R.id.days_button, 8);
        sViewsWithIds.put(R.id.weeks_button, 9);
        sViewsWithIds.put(R.id.months_button, 10);
        sViewsWithIds.put(R.id.years_button, 11);
        sViewsWithIds.put(R.id.label_error_message, 12);
        sViewsWithIds.put(R.id.footer_button_bar, 13);
        sViewsWithIds.put(R.id.cancel_button, 14);
        sViewsWithIds.put(R.id.ok_button, 15);
    }

    public LayoutSinceWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots means slot 0 for the root plus 15 id slots. Each listed id found under root
        // lands in its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LayoutSinceWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields means no observable is tracked, which matches onFieldChange
        // returning false. sinceRootLayout takes bindings[0], the root itself.
        super(bindingComponent, root, 0
            , (Button) bindings[14]
            , (ImageButton) bindings[4]
            , (RadioButton) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (RadioButton) bindings[10]
            , (ImageButton) bindings[3]
            , (Button) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.GridView) bindings[6]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (RadioButton) bindings[9]
            , (RadioButton) bindings[11]
            );
        // Clears the root's tag, then setRootTag stores this binding on the root view.
        sinceRootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, replacing the all-ones starting value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written under this same lock in every method that touches it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any flag bit is set, that is, from construction until executeBindings
        // has run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No views depend on data. The pass only clears the flag so that hasPendingBindings turns
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
