/*
 * Concrete binding for the dosage duration widget: it maps the layout's views by id into an array,
 * passes the named ones to the parent constructor, and keeps the root container in a private
 * field, since the parent exposes none. The layout declares no variables or observed fields, so a
 * dirty-flag word is the only binding state. It is set at construction and by invalidateAll, which
 * then requests a rebind, and executeBindings resets it to zero. All access to the flag is
 * synchronized on this instance.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;

public class LayoutDosageDurationWidgetBindingImpl extends LayoutDosageDurationWidgetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns each id a slot in the mapBindings array; slot 0 is reserved for the root, so
        // these sixteen ids take slots 1 to 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.title_label, 2);
        sViewsWithIds.put(R.id.move_next_button, 3);
        sViewsWithIds.put(R.id.clear_button, 4);
        sViewsWithIds.put(R.id.form_layout, 5);
        sViewsWithIds.put(R.id.timespan_range_grid, 6);
        sViewsWithIds.put(R.id.timespan_unit_button_group, 7);
        sViewsWithIds.put(R.id.hours_button, 8);
        sViewsWithIds.put(R.id.days_button, 9);
        sViewsWithIds.put(R.id.weeks_button, 10);
        sViewsWithIds.put(R.id.months_button, 11);
        sViewsWithIds.put(R.id.keyboard_view, 12);
        sViewsWithIds.put(R.id.duration_text, 13);
        sViewsWithIds.put(R.id.footer_button_bar, 14);
        sViewsWithIds.put(R.id.cancel_button, 15);
        sViewsWithIds.put(R.id.ok_button, 16);
    }
    /**
     * Holds the root ConstraintLayout from slot 0, because the parent class has no root field to
     * receive it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * All bits set at start, so the binding reads as pending until executeBindings clears it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutDosageDurationWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the root slot plus sixteen id slots; sIncludes is null because nothing is
        // included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private LayoutDosageDurationWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered into the parent's alphabetical order; for example cancelButton is
        // first but comes from bindings[15], the slot given to cancel_button.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.RadioButton) bindings[9]
            , (in.zalsavio.smart_pen_writing.uicommon.widget.EditText) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.RadioButton) bindings[8]
            , (android.inputmethodservice.KeyboardView) bindings[12]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.Button) bindings[16]
            , (android.widget.GridView) bindings[6]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (android.widget.RadioButton) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the tag the root carried during mapping; setRootTag then stores this binding on
        // root so a later lookup from that view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, since no variable or field exists to mark separately.
                mDirtyFlags = 0x1L;
        }
        // Leaves the actual work to executeBindings, which the base class schedules.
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
        // With no variables in the layout, nothing is stored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so clearing the flags completes the bind and
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
}
