/*
 * Wires the sw600dp-land variant of the my-appointment layout to the abstract binding. Views are
 * found by id into a 31-slot array, then cast into the parent's fields, and rebind state is kept
 * in a lock-guarded dirty long. The slot order differs from both other variants:
 * label_appointment_message comes right after icon_checked_in, and timer_container is present. As
 * a result, timerContainer is non-null and most middle fields read from shifted slots.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentUserMyAppointmentViewBindingSw600dpLandImpl extends FragmentUserMyAppointmentViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot indices follow this layout's own order and are not shared with the other variants.
        // Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_container, 1);
        sViewsWithIds.put(R.id.image_profile_picture, 2);
        sViewsWithIds.put(R.id.label_doctor_name, 3);
        sViewsWithIds.put(R.id.label_patient_name, 4);
        sViewsWithIds.put(R.id.label_service, 5);
        sViewsWithIds.put(R.id.label_session, 6);
        sViewsWithIds.put(R.id.label_on_my_way_status, 7);
        sViewsWithIds.put(R.id.icon_checked_in, 8);
        // label_appointment_message sits at slot 9 here, against 28 in the default variant and 29
        // in sw600dp. That pushes divider through label_free_slots_ahead_message one slot higher
        // than in sw600dp; for example, camera_button moves from 23 to 24.
        sViewsWithIds.put(R.id.label_appointment_message, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.label_original_appointment_time, 11);
        sViewsWithIds.put(R.id.container_alarm, 12);
        sViewsWithIds.put(R.id.icon_alarm, 13);
        sViewsWithIds.put(R.id.label_alarm_time, 14);
        sViewsWithIds.put(R.id.icon_consultation_type, 15);
        sViewsWithIds.put(R.id.icon_on_my_way_direction, 16);
        sViewsWithIds.put(R.id.icon_bill_status, 17);
        sViewsWithIds.put(R.id.icon_over_flow_menu, 18);
        sViewsWithIds.put(R.id.divider_two, 19);
        sViewsWithIds.put(R.id.recycler_list_current_window, 20);
        sViewsWithIds.put(R.id.info_container, 21);
        sViewsWithIds.put(R.id.label_appointment_time, 22);
        sViewsWithIds.put(R.id.label_consultation_status, 23);
        sViewsWithIds.put(R.id.camera_button, 24);
        sViewsWithIds.put(R.id.timer_container, 25);
        sViewsWithIds.put(R.id.label_appointment_timer, 26);
        sViewsWithIds.put(R.id.container_free_slots_ahead, 27);
        sViewsWithIds.put(R.id.label_free_slots_ahead, 28);
        sViewsWithIds.put(R.id.label_free_slots_ahead_message, 29);
        // button_my_records stays at 30 as in sw600dp, because the message label moved earlier
        // instead of being added or removed.
        sViewsWithIds.put(R.id.button_my_records, 30);
    }

    public FragmentUserMyAppointmentViewBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 slots are the 30 mapped ids plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentUserMyAppointmentViewBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order matches the parent constructor, and indices match this class's table.
        // bindings[9] becomes labelAppointmentMessage, bindings[25] the FrameLayout
        // timerContainer, and bindings[26] the TextTimer. Reading 25 for the timer, as sw600dp
        // does, would cast the FrameLayout and throw.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[30]
            , (android.widget.ImageButton) bindings[24]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[27]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[19]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[22]
            , (in.zalsavio.videocon.uicommon.widget.TextTimer) bindings[26]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the root's tag once the views are mapped, then setRootTag links the root view to
        // this binding.
        this.viewContainer.setTag(null);
        setRootTag(root);
        // Ensures the binding reports pending work right after it is built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value. Only zero versus nonzero matters to
                // hasPendingBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the instance lock shared with invalidateAll and
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 59 is recognised, and the value is cast to the view model type. A wrong non-null
        // type throws ClassCastException, and null is accepted.
        if (59 == variableId) {
            setUserMyAppointmentsViewModel((in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsViewModel) variable);
        }
        else {
            // Other ids return false and leave the stored model unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserMyAppointmentsViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsViewModel UserMyAppointmentsViewModel) {
        // Just keeps the reference. Nothing is marked dirty, and no view in this variant is
        // updated from the model.
        this.mUserMyAppointmentsViewModel = UserMyAppointmentsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, since the local field count is 0, so changes never trigger
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The binding pass only resets the flags, which ends the pending state until
            // invalidateAll is called again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
