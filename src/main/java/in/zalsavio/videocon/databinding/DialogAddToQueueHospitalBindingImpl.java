/*
 * Wraps an already inflated view tree in a DialogAddToQueueHospitalBinding by finding 48 views by
 * id and passing them, cast to their widget types, to the base constructor. A static table maps
 * each id to a slot, mapBindings fills a 49-slot array with the root in slot 0, and the private
 * constructor reads that array in the base class's alphabetical parameter order. No variables or
 * observed fields are bound, so the only state is a dirty flag that invalidateAll sets and
 * executeBindings clears.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.ExpandableHeightGridView;

public class DialogAddToQueueHospitalBindingImpl extends DialogAddToQueueHospitalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are slots 1 to 48, numbered in layout order, with slot 0 reserved for the root.
        // Any change here must be mirrored in the casts below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_view_error_message, 1);
        sViewsWithIds.put(R.id.title_label_patient_names, 2);
        sViewsWithIds.put(R.id.spinner_patient_names, 3);
        sViewsWithIds.put(R.id.field_mobile_number, 4);
        sViewsWithIds.put(R.id.field_name, 5);
        sViewsWithIds.put(R.id.field_pid, 6);
        sViewsWithIds.put(R.id.title_label_consulting_doctor, 7);
        sViewsWithIds.put(R.id.spinner_consulting_doctor, 8);
        sViewsWithIds.put(R.id.title_label_consulting_doctor_queue, 9);
        sViewsWithIds.put(R.id.spinner_consulting_doctor_queue, 10);
        sViewsWithIds.put(R.id.title_label_services, 11);
        sViewsWithIds.put(R.id.spinner_services, 12);
        sViewsWithIds.put(R.id.check_new_patient, 13);
        sViewsWithIds.put(R.id.check_review_visit, 14);
        sViewsWithIds.put(R.id.check_vip, 15);
        sViewsWithIds.put(R.id.label_last_visit_date, 16);
        sViewsWithIds.put(R.id.title_label_billing_category, 17);
        sViewsWithIds.put(R.id.spinner_billing_category, 18);
        sViewsWithIds.put(R.id.title_label_sales_channel_category, 19);
        sViewsWithIds.put(R.id.spinner_sales_channel_category, 20);
        sViewsWithIds.put(R.id.button_add_sales_channel_category, 21);
        sViewsWithIds.put(R.id.title_label_sales_channel, 22);
        sViewsWithIds.put(R.id.spinner_sales_channel, 23);
        sViewsWithIds.put(R.id.button_add_sales_channel, 24);
        sViewsWithIds.put(R.id.radio_appointment_type_walk_in, 25);
        sViewsWithIds.put(R.id.radio_appointment_type_video, 26);
        sViewsWithIds.put(R.id.follow_date_message_label, 27);
        sViewsWithIds.put(R.id.patient_count_layout, 28);
        sViewsWithIds.put(R.id.title_patient_count_label, 29);
        sViewsWithIds.put(R.id.patient_count_label_one, 30);
        sViewsWithIds.put(R.id.patient_count_label_two, 31);
        sViewsWithIds.put(R.id.patient_count_label_three, 32);
        sViewsWithIds.put(R.id.patient_count_label_four, 33);
        sViewsWithIds.put(R.id.duration_container, 34);
        sViewsWithIds.put(R.id.title_hours, 35);
        sViewsWithIds.put(R.id.grid_view_hours_duration, 36);
        sViewsWithIds.put(R.id.minutes_label, 37);
        sViewsWithIds.put(R.id.grid_view_minutes_duration, 38);
        sViewsWithIds.put(R.id.label_appointment_time, 39);
        sViewsWithIds.put(R.id.label_appointment_duration, 40);
        sViewsWithIds.put(R.id.title_label_send_to_queue, 41);
        sViewsWithIds.put(R.id.spinner_send_queue, 42);
        sViewsWithIds.put(R.id.checkbox_check_in, 43);
        sViewsWithIds.put(R.id.back_button, 44);
        sViewsWithIds.put(R.id.footer_separator_two, 45);
        sViewsWithIds.put(R.id.wait_list_button, 46);
        sViewsWithIds.put(R.id.footer_separator, 47);
        sViewsWithIds.put(R.id.book_button, 48);
    }

    public DialogAddToQueueHospitalBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 49 slots: the 48 mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private DialogAddToQueueHospitalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes jump around because the base parameters are alphabetical while slots follow the
        // layout. For example, back_button is stored in slot 44 and passed as the second argument,
        // (Button) bindings[44], which becomes backButton. A wrong index throws ClassCastException
        // if the types differ, or silently binds the wrong view if they match.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (Button) bindings[44]
            , (Button) bindings[48]
            , (AppCompatButton) bindings[24]
            , (AppCompatButton) bindings[21]
            , (CheckBox) bindings[13]
            , (CheckBox) bindings[14]
            , (CheckBox) bindings[15]
            , (AppCompatCheckBox) bindings[43]
            , (RelativeLayout) bindings[34]
            , (TextInputLayout) bindings[4]
            , (TextInputLayout) bindings[5]
            , (TextInputLayout) bindings[6]
            , (TextView) bindings[27]
            , (View) bindings[47]
            , (View) bindings[45]
            , (ExpandableHeightGridView) bindings[36]
            , (ExpandableHeightGridView) bindings[38]
            , (TextView) bindings[40]
            , (TextView) bindings[39]
            , (TextView) bindings[16]
            , (TextView) bindings[37]
            , (TextView) bindings[33]
            , (TextView) bindings[30]
            , (TextView) bindings[32]
            , (TextView) bindings[31]
            , (ConstraintLayout) bindings[28]
            , (RadioButton) bindings[26]
            , (RadioButton) bindings[25]
            , (Spinner) bindings[18]
            , (Spinner) bindings[8]
            , (Spinner) bindings[10]
            , (Spinner) bindings[3]
            , (Spinner) bindings[23]
            , (Spinner) bindings[20]
            , (Spinner) bindings[42]
            , (Spinner) bindings[12]
            , (TextView) bindings[1]
            , (TextView) bindings[35]
            , (TextView) bindings[17]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[22]
            , (TextView) bindings[19]
            , (TextView) bindings[41]
            , (TextView) bindings[11]
            , (TextView) bindings[29]
            , (Button) bindings[46]
            );
        // Clears the tag on the root (slot 0) now that mapBindings has read it.
        this.addSlotContainer.setTag(null);
        // Stores this binding on the root, so a later DataBindingUtil.getBinding on that view
        // returns it.
        setRootTag(root);
        // Raises the dirty flag and schedules a rebind, so hasPendingBindings stays true until the
        // first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set. The lock guards the flag against a concurrent
                // executeBindings, and requestRebind is called outside the lock.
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
        // Stores nothing and reports success for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never asks for a rebind, since the constructor registered no observed fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding pass; no view is changed.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
