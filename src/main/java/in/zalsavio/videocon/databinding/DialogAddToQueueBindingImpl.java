/*
 * Concrete binding for dialog_add_to_queue that only maps views: it has no variables and no
 * expressions, so executeBindings just clears the dirty flags. A static table gives each view with
 * an id a slot from 1 to 30 in the array that mapBindings fills, with slot 0 for the root. The
 * private constructor casts each slot to the type of the matching base-class parameter. After
 * construction, callers work through the public view fields.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class DialogAddToQueueBindingImpl extends DialogAddToQueueBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 30 run in layout order; mapBindings puts the view with each id at its listed
        // index.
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
    // dirty flag
    private  long mDirtyFlags = -1L;


    public DialogAddToQueueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 slots are the root plus 30 ids; a table entry with an index of 31 or more would fall
        // outside this array, so the count must grow with the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private DialogAddToQueueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor's alphabetical parameters, not slot order: backButton
        // comes from slot 26 and bookButton from slot 30.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[30]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[25]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[27]
            , (in.zalsavio.videocon.uicommon.widget.ExpandableHeightGridView) bindings[18]
            , (in.zalsavio.videocon.uicommon.widget.ExpandableHeightGridView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.Spinner) bindings[3]
            , (android.widget.Spinner) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[28]
            );
        // Only the root is tagged; every other view is found by id and keeps its tag.
        this.addSlotContainer.setTag(null);
        setRootTag(root);
        // Marks the binding pending, though the pass that follows has nothing to bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag here, and no code reads its bits.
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
        // No variables exist; every id is reported as accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the local field count is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, so hasPendingBindings returns false afterwards
            // and no view is touched.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
