/*
 * Binds the dosage widget layout's views to the typed fields of its abstract parent. A static
 * table gives each view id a slot number, and mapBindings fills a 26-slot array from the inflated
 * tree. The private constructor passes those slots to the parent in the parent's parameter order
 * and keeps slot 0, the root ConstraintLayout, for itself. With no variables or observed fields,
 * the other overrides only track one dirty flag: invalidateAll sets it and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.smart_pen_writing.R;

public class LayoutDosageWidgetBindingImpl extends LayoutDosageWidgetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.title_label, 2);
        sViewsWithIds.put(R.id.move_next_button, 3);
        sViewsWithIds.put(R.id.clear_button, 4);
        sViewsWithIds.put(R.id.dosage_range_grid, 5);
        sViewsWithIds.put(R.id.dosage_unit_button_group, 6);
        sViewsWithIds.put(R.id.unit_tab_button, 7);
        sViewsWithIds.put(R.id.unit_tsp_button, 8);
        sViewsWithIds.put(R.id.unit_mg_button, 9);
        sViewsWithIds.put(R.id.unit_for_button, 10);
        sViewsWithIds.put(R.id.unit_every_button, 11);
        sViewsWithIds.put(R.id.timespan_range_grid, 12);
        sViewsWithIds.put(R.id.timespan_unit_button_group, 13);
        sViewsWithIds.put(R.id.hours_button, 14);
        sViewsWithIds.put(R.id.days_button, 15);
        sViewsWithIds.put(R.id.weeks_button, 16);
        sViewsWithIds.put(R.id.months_button, 17);
        sViewsWithIds.put(R.id.keyboard_view, 18);
        sViewsWithIds.put(R.id.dosage_guideline, 19);
        sViewsWithIds.put(R.id.dosage_text, 20);
        sViewsWithIds.put(R.id.add_button, 21);
        sViewsWithIds.put(R.id.dosages_recycler_view, 22);
        sViewsWithIds.put(R.id.footer_button_bar, 23);
        sViewsWithIds.put(R.id.cancel_button, 24);
        sViewsWithIds.put(R.id.ok_button, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;

    public LayoutDosageWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 26 is the root slot plus the 25 table entries, so it has to grow whenever an
        // entry is added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private LayoutDosageWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: the first
        // view passed is slot 21 (add_button) and the second is slot 24 (cancel_button). The 0
        // means no observable fields are tracked, which matches onFieldChange returning false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[21]
            , (android.widget.Button) bindings[24]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.RadioButton) bindings[15]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (android.widget.GridView) bindings[5]
            , (in.zalsavio.smart_pen_writing.uicommon.widget.EditText) bindings[20]
            , (android.widget.RadioGroup) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.RadioButton) bindings[14]
            , (android.inputmethodservice.KeyboardView) bindings[18]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.Button) bindings[25]
            , (android.widget.GridView) bindings[12]
            , (android.widget.RadioGroup) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[16]
            );
        // Slot 0 is not among the views handed to the parent, so this class keeps it in its own
        // field.
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootConstraintLayout.setTag(null);
        // This runs only after every view has been mapped and stores this binding on the root
        // view; invalidateAll then schedules the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags happens under this object's lock, while
        // requestRebind is called after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, so both the all-ones starting value and 0x1 report pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to apply, a binding pass only clears the flag, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. Field initializers run before the rest of the constructor body,
     * so the invalidateAll call there lowers the value to 0x1 right afterwards.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
