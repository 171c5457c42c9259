/*
 * Binds the practice-timing dialog layout to typed view references and carries no data variables.
 * A static table gives each view id a slot from 1 to 26. The public constructor asks mapBindings
 * to walk the inflated tree into a 27-slot array, with the root LinearLayout in slot 0. The
 * private constructor then hands those slots to the base class. Rebinding state is a single dirty
 * bit: invalidateAll sets it and requests a rebind, and executeBindings only clears it.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class DialogPracticeTimingBindingImpl extends DialogPracticeTimingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped, so mapBindings receives null for them.
        sIncludes = null;
        // Each slot number here must match the array index read by the matching cast in the
        // private constructor. Renumbering one side without the other would hand the wrong view to
        // the base class, and a view whose id is not listed gets no slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_label, 1);
        sViewsWithIds.put(R.id.session_timing_container, 2);
        sViewsWithIds.put(R.id.container_session_start_time, 3);
        sViewsWithIds.put(R.id.title_session_start_time, 4);
        sViewsWithIds.put(R.id.spinner_session_start_time, 5);
        sViewsWithIds.put(R.id.container_session_end_time, 6);
        sViewsWithIds.put(R.id.title_session_end_time, 7);
        sViewsWithIds.put(R.id.spinner_session_end_time, 8);
        sViewsWithIds.put(R.id.enable_booking_window_policy_checkbox, 9);
        sViewsWithIds.put(R.id.container_online_booking_window_start_time, 10);
        sViewsWithIds.put(R.id.title_online_booking_window_start_time, 11);
        sViewsWithIds.put(R.id.spinner_online_booking_window_start_time, 12);
        sViewsWithIds.put(R.id.container_online_booking_window_end_time, 13);
        sViewsWithIds.put(R.id.title_online_booking_window_end_time, 14);
        sViewsWithIds.put(R.id.spinner_online_booking_window_end_time, 15);
        sViewsWithIds.put(R.id.container_missed_call_processing_start_time, 16);
        sViewsWithIds.put(R.id.title_missed_call_processing_start_time, 17);
        sViewsWithIds.put(R.id.spinner_missed_call_processing_start_time, 18);
        sViewsWithIds.put(R.id.container_missed_call_processing_end_time, 19);
        sViewsWithIds.put(R.id.title_missed_call_processing_end_time, 20);
        sViewsWithIds.put(R.id.spinner_missed_call_processing_end_time, 21);
        sViewsWithIds.put(R.id.container_booking_start_time, 22);
        sViewsWithIds.put(R.id.spinner_booking_start_time, 23);
        sViewsWithIds.put(R.id.label_error_message, 24);
        sViewsWithIds.put(R.id.button_cancel, 25);
        sViewsWithIds.put(R.id.button_update, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogPracticeTimingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 27 slots are one for the root at index 0 plus the 26 id-mapped views, so the size
        // must exceed the largest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private DialogPracticeTimingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. Arguments follow the base
        // constructor's parameter order, not slot order, so the first is slot 25 (button_cancel)
        // and the second is slot 26 (button_update).
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[25]
            , (android.widget.Button) bindings[26]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Spinner) bindings[23]
            , (android.widget.Spinner) bindings[21]
            , (android.widget.Spinner) bindings[18]
            , (android.widget.Spinner) bindings[15]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.Spinner) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // Slot 0 is the root itself, which has no entry in sViewsWithIds.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapping is done, then ties this binding to the root view so
        // it can later be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and queues the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and setting it keeps hasPendingBindings true until
                // executeBindings runs.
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

    /**
     * No variable is stored here: the value is discarded and every id reports success.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a binding pass only clears the dirty bit.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
