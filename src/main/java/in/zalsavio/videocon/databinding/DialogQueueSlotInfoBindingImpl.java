/*
 * Maps the queue-slot info dialog's views into the fields of DialogQueueSlotInfoBinding and runs a
 * binding pass that has nothing to update. A static id table gives each of 25 views a slot.
 * mapBindings fills a 26-slot array with the root LinearLayout at slot 0. The private constructor
 * casts each slot into the base constructor's alphabetical parameter list. One dirty bit, set by
 * invalidateAll and cleared by executeBindings, is the only state.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class DialogQueueSlotInfoBindingImpl extends DialogQueueSlotInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 25 must line up with the casts below; for example,
        // identification_details_container is slot 7 and becomes the first constructor argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view_container, 1);
        sViewsWithIds.put(R.id.layout_user_details, 2);
        sViewsWithIds.put(R.id.image_view_profile_picture, 3);
        sViewsWithIds.put(R.id.label_name, 4);
        sViewsWithIds.put(R.id.label_patient_id, 5);
        sViewsWithIds.put(R.id.label_age_gender, 6);
        sViewsWithIds.put(R.id.identification_details_container, 7);
        sViewsWithIds.put(R.id.layout_appointment_details, 8);
        sViewsWithIds.put(R.id.label_ticket_number, 9);
        sViewsWithIds.put(R.id.title_token_number, 10);
        sViewsWithIds.put(R.id.label_token_number, 11);
        sViewsWithIds.put(R.id.title_booked_by, 12);
        sViewsWithIds.put(R.id.label_booked_by, 13);
        sViewsWithIds.put(R.id.label_service_name, 14);
        sViewsWithIds.put(R.id.label_appointment_time, 15);
        sViewsWithIds.put(R.id.label_appointment_duration, 16);
        sViewsWithIds.put(R.id.label_current_status, 17);
        sViewsWithIds.put(R.id.label_check_in_status, 18);
        sViewsWithIds.put(R.id.title_check_in_time, 19);
        sViewsWithIds.put(R.id.label_check_in_time, 20);
        sViewsWithIds.put(R.id.title_waiting_time, 21);
        sViewsWithIds.put(R.id.label_waiting_time, 22);
        sViewsWithIds.put(R.id.label_wait_list_status, 23);
        sViewsWithIds.put(R.id.image_view_consultation_type, 24);
        sViewsWithIds.put(R.id.ok_button, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogQueueSlotInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 26 slots are the root plus 25 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private DialogQueueSlotInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget type in the layout, or construction throws
        // ClassCastException. GridLayout here is the AndroidX class, not
        // android.widget.GridLayout.
        super(bindingComponent, root, 0
            , (androidx.gridlayout.widget.GridLayout) bindings[7]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (androidx.gridlayout.widget.GridLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[25]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            );
        // The root has no id entry, so it comes from slot 0 and, unlike the other views, stays
        // private.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root tag used during mapping, then ties this binding to the root for later
        // lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues an initial rebind, which here only clears the dirty bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and while it is set hasPendingBindings returns true.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write into views, so the pass just marks the binding clean.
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
