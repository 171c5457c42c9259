/*
 * Wires the sw600dp variant of the my-appointment layout to the abstract binding, along the same
 * path as the default variant. An id table feeds mapBindings, which fills a 31-slot array from the
 * root. The slots are cast into the parent's fields, and a dirty long guarded by the instance lock
 * is set by invalidateAll and cleared by executeBindings. This layout does contain
 * timer_container, so timerContainer receives a real FrameLayout instead of null.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentUserMyAppointmentViewBindingSw600dpImpl extends FragmentUserMyAppointmentViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's slot index here must match the index the constructor below reads for the
        // matching field. Slot 0 is kept for the root view.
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
        // timer_container takes slot 24. That pushes label_appointment_timer to 25 and every later
        // id one higher than in the default variant; for example, button_my_records moves from 29
        // to 30.
        sViewsWithIds.put(R.id.timer_container, 24);
        sViewsWithIds.put(R.id.label_appointment_timer, 25);
        sViewsWithIds.put(R.id.container_free_slots_ahead, 26);
        sViewsWithIds.put(R.id.label_free_slots_ahead, 27);
        sViewsWithIds.put(R.id.label_free_slots_ahead_message, 28);
        sViewsWithIds.put(R.id.label_appointment_message, 29);
        sViewsWithIds.put(R.id.button_my_records, 30);
    }

    public FragmentUserMyAppointmentViewBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the 30 mapped ids plus the root at slot 0, one more than the default variant
        // because of timer_container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentUserMyAppointmentViewBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts slots in the parent's parameter order. bindings[24] becomes the FrameLayout
        // timerContainer and bindings[25] the TextTimer. Copying the default variant's indices
        // here would cast the FrameLayout at 24 to TextTimer and throw ClassCastException during
        // construction.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[30]
            , (android.widget.ImageButton) bindings[23]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[26]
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
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[21]
            , (in.zalsavio.videocon.uicommon.widget.TextTimer) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the root's tag after mapping, and setRootTag then ties the root view to this
        // binding.
        this.viewContainer.setTag(null);
        setRootTag(root);
        // Leaves the binding marked as pending from the moment construction finishes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value. Any nonzero value is enough for
                // hasPendingBindings to report true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the instance lock so that it stays consistent with invalidateAll and
            // executeBindings running on other threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 59 and casts the value. A wrongly typed non-null object throws,
        // while null is stored as is.
        if (59 == variableId) {
            setUserMyAppointmentsViewModel((in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsViewModel) variable);
        }
        else {
            // Any other id is rejected with false and changes nothing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserMyAppointmentsViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsViewModel UserMyAppointmentsViewModel) {
        // Stores the model without marking anything dirty or requesting a rebind, and no view in
        // this variant reads from it.
        this.mUserMyAppointmentsViewModel = UserMyAppointmentsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, because the local field count is 0, so every change notification is
        // ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass, so hasPendingBindings turns false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
