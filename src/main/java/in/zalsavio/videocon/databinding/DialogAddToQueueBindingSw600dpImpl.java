/*
 * Wraps an already inflated view tree in a DialogAddToQueueBinding by finding 30 views by id and
 * passing them, cast to their widget types, to the superclass constructor. A static table maps
 * each id to a slot, mapBindings fills a 31-slot array with the root in slot 0, and the private
 * constructor reads that array by fixed index. No variables or observed fields are bound, so the
 * only state is a dirty flag that invalidateAll sets and executeBindings clears.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.ExpandableHeightGridView;

public class DialogAddToQueueBindingSw600dpImpl extends DialogAddToQueueBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the slot where mapBindings stores the view with that id. Slot 0 is kept
        // for the root, so the values run 1 to 30 with no gaps. A value changed here must also
        // change at the matching cast below: for example, book_button goes to slot 30 and is read
        // back as (Button) bindings[30].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_view_error_message, 1);
        sViewsWithIds.put(R.id.title_label_patient_names, 2);
        sViewsWithIds.put(R.id.spinner_patient_names, 3);
        sViewsWithIds.put(R.id.field_mobile_number, 4);
        sViewsWithIds.put(R.id.field_name, 5);
        sViewsWithIds.put(R.id.field_pid, 6);
        sViewsWithIds.put(R.id.follow_date_message_label, 7);
        sViewsWithIds.put(R.id.patient_count_layout, 8);
        sViewsWithIds.put(R.id.title_patient_count_label, 9);
        sViewsWithIds.put(R.id.patient_count_label_one, 10);
        sViewsWithIds.put(R.id.patient_count_label_two, 11);
        sViewsWithIds.put(R.id.patient_count_label_three, 12);
        sViewsWithIds.put(R.id.patient_count_label_four, 13);
        sViewsWithIds.put(R.id.title_label_services, 14);
        sViewsWithIds.put(R.id.spinner_services, 15);
        sViewsWithIds.put(R.id.duration_container, 16);
        sViewsWithIds.put(R.id.title_hours, 17);
        sViewsWithIds.put(R.id.grid_view_hours_duration, 18);
        sViewsWithIds.put(R.id.minutes_label, 19);
        sViewsWithIds.put(R.id.grid_view_minutes_duration, 20);
        sViewsWithIds.put(R.id.label_appointment_time, 21);
        sViewsWithIds.put(R.id.label_appointment_duration, 22);
        sViewsWithIds.put(R.id.radio_appointment_type_walk_in, 23);
        sViewsWithIds.put(R.id.radio_appointment_type_video, 24);
        sViewsWithIds.put(R.id.checkbox_check_in, 25);
        sViewsWithIds.put(R.id.back_button, 26);
        sViewsWithIds.put(R.id.footer_separator_two, 27);
        sViewsWithIds.put(R.id.wait_list_button, 28);
        sViewsWithIds.put(R.id.footer_separator, 29);
        sViewsWithIds.put(R.id.book_button, 30);
    }

    public DialogAddToQueueBindingSw600dpImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 31 is the 30 mapped ids plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private DialogAddToQueueBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order. A wrong index throws
        // ClassCastException if the widget types differ, or silently binds the wrong view if they
        // match. The leading 0 is the count of observed local fields.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (Button) bindings[26]
            , (Button) bindings[30]
            , (AppCompatCheckBox) bindings[25]
            , (RelativeLayout) bindings[16]
            , (TextInputLayout) bindings[4]
            , (TextInputLayout) bindings[5]
            , (TextInputLayout) bindings[6]
            , (TextView) bindings[7]
            , (View) bindings[29]
            , (View) bindings[27]
            , (ExpandableHeightGridView) bindings[18]
            , (ExpandableHeightGridView) bindings[20]
            , (TextView) bindings[22]
            , (TextView) bindings[21]
            , (TextView) bindings[19]
            , (TextView) bindings[13]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (ConstraintLayout) bindings[8]
            , (RadioButton) bindings[24]
            , (RadioButton) bindings[23]
            , (Spinner) bindings[3]
            , (Spinner) bindings[15]
            , (TextView) bindings[1]
            , (TextView) bindings[17]
            , (TextView) bindings[2]
            , (TextView) bindings[14]
            , (TextView) bindings[9]
            , (Button) bindings[28]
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
        // Never asks for a rebind, since no fields are observed.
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
