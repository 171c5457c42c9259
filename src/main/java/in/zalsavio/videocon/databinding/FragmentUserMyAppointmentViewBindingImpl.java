/*
 * Wires the default variant of the my-appointment layout to the abstract binding. A static table
 * gives each view id a slot index, and mapBindings fills a 30-slot array starting from the root
 * view. The private constructor then casts each slot into the parent's fields. Pending work is
 * tracked in a single long guarded by the instance lock: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings tests it. This layout has no
 * timer_container, so timerContainer is null here.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentUserMyAppointmentViewBindingImpl extends FragmentUserMyAppointmentViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root view,
        // which the constructor reads as viewContainer, so the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_container, 1);
        sViewsWithIds.put(R.id.image_profile_picture, 2);
        sViewsWithIds.put(R.id.label_doctor_name, 3);
        sViewsWithIds.put(R.id.label_patient_name, 4);
        sViewsWithIds.put(R.id.label_service, 5);
        sViewsWithIds.put(R.id.label_session, 6);
        sViewsWithIds.put(R.id.label_on_my_way_status, 7);
        sViewsWithIds.put(R.id.icon_checked_in, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.label_original_appointment_time, 10);
        sViewsWithIds.put(R.id.container_alarm, 11);
        sViewsWithIds.put(R.id.icon_alarm, 12);
        sViewsWithIds.put(R.id.label_alarm_time, 13);
        sViewsWithIds.put(R.id.icon_consultation_type, 14);
        sViewsWithIds.put(R.id.icon_on_my_way_direction, 15);
        sViewsWithIds.put(R.id.icon_bill_status, 16);
        sViewsWithIds.put(R.id.icon_over_flow_menu, 17);
        sViewsWithIds.put(R.id.divider_two, 18);
        sViewsWithIds.put(R.id.recycler_list_current_window, 19);
        sViewsWithIds.put(R.id.info_container, 20);
        sViewsWithIds.put(R.id.label_appointment_time, 21);
        sViewsWithIds.put(R.id.label_consultation_status, 22);
        sViewsWithIds.put(R.id.camera_button, 23);
        // label_appointment_timer is at 24 here. The tablet variants insert timer_container ahead
        // of it, which shifts it and every later slot by one.
        sViewsWithIds.put(R.id.label_appointment_timer, 24);
        sViewsWithIds.put(R.id.container_free_slots_ahead, 25);
        sViewsWithIds.put(R.id.label_free_slots_ahead, 26);
        sViewsWithIds.put(R.id.label_free_slots_ahead_message, 27);
        sViewsWithIds.put(R.id.label_appointment_message, 28);
        sViewsWithIds.put(R.id.button_my_records, 29);
    }

    public FragmentUserMyAppointmentViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the 29 mapped ids plus the root in slot 0. An id added to the table without
        // raising this count would get an index past the array end.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentUserMyAppointmentViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot in the order of the parent constructor's parameters, so indices must
        // follow the table above. For example, bindings[29] holds button_my_records and becomes
        // buttonMyRecords, and bindings[0] is the root LinearLayout used as viewContainer. A wrong
        // index either throws ClassCastException or silently assigns a same-typed view to the
        // wrong field. The literal null fills timerContainer.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[29]
            , (android.widget.ImageButton) bindings[23]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[25]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[18]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[21]
            , (in.zalsavio.videocon.uicommon.widget.TextTimer) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , null
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the root view's tag once mapping is done. setRootTag then associates the root
        // with this binding object.
        this.viewContainer.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind, so hasPendingBindings is true
        // right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending. This assignment replaces the all-ones start
                // value, so the flags read exactly 0x2 until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that the writers use, so a call that overlaps
            // executeBindings sees either the old value or the cleared one, never a torn long.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 59 is accepted, and the value is cast. A non-null object of another
        // type throws ClassCastException, while null passes the cast and is stored.
        if (59 == variableId) {
            setUserMyAppointmentsViewModel((in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsViewModel) variable);
        }
        else {
            // Unknown ids leave the binding untouched and report false to the caller.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserMyAppointmentsViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsViewModel UserMyAppointmentsViewModel) {
        // Only stores the reference. No dirty bit is set, no rebind is requested, and
        // executeBindings reads nothing from the model, so views are not refreshed from it.
        this.mUserMyAppointmentsViewModel = UserMyAppointmentsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so there is no
        // change that could call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The binding pass consists only of clearing the flags. After it, hasPendingBindings
            // returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
