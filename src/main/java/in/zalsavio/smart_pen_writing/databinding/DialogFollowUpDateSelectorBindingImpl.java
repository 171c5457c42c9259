/*
 * Concrete binding for dialog_follow_up_date_selector. A static table maps each view resource id
 * to a slot, and mapBindings walks the inflated tree into a 24-slot array. The private constructor
 * then casts each slot into the matching parameter of the parent constructor. executeBindings
 * evaluates nothing, so the dirty-flag cycle of invalidateAll, requestRebind and executeBindings
 * only sets and clears a flag.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;

public class DialogFollowUpDateSelectorBindingImpl extends DialogFollowUpDateSelectorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so no nested bindings are created.
        sIncludes = null;
        // Slot 0 is reserved for the root, so the ids take slots 1 to 23. The constructor reads
        // the same numbers: for example, R.id.calendar maps to 6, and the calendar parameter
        // receives bindings[6].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_label, 1);
        sViewsWithIds.put(R.id.title_divider, 2);
        sViewsWithIds.put(R.id.form_layout, 3);
        sViewsWithIds.put(R.id.date_layout, 4);
        sViewsWithIds.put(R.id.days_container, 5);
        sViewsWithIds.put(R.id.calendar, 6);
        sViewsWithIds.put(R.id.day_option_list, 7);
        sViewsWithIds.put(R.id.divider_vertical_1, 8);
        sViewsWithIds.put(R.id.queue_layout, 9);
        sViewsWithIds.put(R.id.queue_title_label, 10);
        sViewsWithIds.put(R.id.queue_title_divider, 11);
        sViewsWithIds.put(R.id.queue_recycler_view, 12);
        sViewsWithIds.put(R.id.queue_status_label, 13);
        sViewsWithIds.put(R.id.divider_vertical_2, 14);
        sViewsWithIds.put(R.id.queue_slots_layout, 15);
        sViewsWithIds.put(R.id.queue_slot_title_label, 16);
        sViewsWithIds.put(R.id.queue_slot_title_divider, 17);
        sViewsWithIds.put(R.id.queue_slots_recycler_view, 18);
        sViewsWithIds.put(R.id.queue_slots_status_label, 19);
        sViewsWithIds.put(R.id.footer_button_bar, 20);
        sViewsWithIds.put(R.id.cancel_button, 21);
        sViewsWithIds.put(R.id.reset_button, 22);
        sViewsWithIds.put(R.id.end_consultation_button, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The 24 passed to mapBindings must be one more than the highest slot in the table, 23, so
     * that the root's slot 0 fits as well.
     */
    public DialogFollowUpDateSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private DialogFollowUpDateSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.prolificinteractive.materialcalendarview.MaterialCalendarView) bindings[6]
            , (android.widget.Button) bindings[21]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[14]
            , (android.widget.Button) bindings[23]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[22]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root ConstraintLayout is kept in its own field because the parent class exposes no
        // field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings, leaving the view's tag free.
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view, so DataBindingUtil.getBinding can find
        // it later.
        setRootTag(root);
        // Marks the binding dirty and schedules a first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guards the flag so that reads and writes from different threads see a consistent value.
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
        // Accepts any variable id and stores nothing; the result is true in every case.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means that no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag, after which hasPendingBindings reports false until the next
        // invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
