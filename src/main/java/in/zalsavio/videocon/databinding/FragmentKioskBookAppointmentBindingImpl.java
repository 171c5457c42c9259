/*
 * Implements the kiosk appointment-booking binding by mapping 32 view ids to array slots 1 to 32,
 * with the root FrameLayout in slot 0. The private constructor reorders those slots into the
 * parent's alphabetical argument list. The binding declares no expressions, so executeBindings
 * only clears the dirty bits that invalidateAll sets and hasPendingBindings reads, all under a
 * lock on the binding.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentKioskBookAppointmentBindingImpl extends FragmentKioskBookAppointmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts, so every view is found through the id table alone.
        sIncludes = null;
        // The table numbers views in layout order, and those numbers are the slots that
        // mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.kiosk_default_container, 1);
        sViewsWithIds.put(R.id.login_id_title, 2);
        sViewsWithIds.put(R.id.mobile_number_field, 3);
        sViewsWithIds.put(R.id.find_user_progress_bar, 4);
        sViewsWithIds.put(R.id.find_user_progress_label, 5);
        sViewsWithIds.put(R.id.medical_record_no_title, 6);
        sViewsWithIds.put(R.id.medical_record_number_prefix_card, 7);
        sViewsWithIds.put(R.id.medical_record_number_prefix_field, 8);
        sViewsWithIds.put(R.id.medical_record_number_card, 9);
        sViewsWithIds.put(R.id.medical_record_number_field, 10);
        sViewsWithIds.put(R.id.patient_count_title, 11);
        sViewsWithIds.put(R.id.patient_count_layout, 12);
        sViewsWithIds.put(R.id.patient_count_label_one, 13);
        sViewsWithIds.put(R.id.patient_count_label_two, 14);
        sViewsWithIds.put(R.id.patient_count_label_three, 15);
        sViewsWithIds.put(R.id.patient_count_label_four, 16);
        sViewsWithIds.put(R.id.patient_count_label_four_plus, 17);
        sViewsWithIds.put(R.id.service_title, 18);
        sViewsWithIds.put(R.id.service_card, 19);
        sViewsWithIds.put(R.id.services_spinner, 20);
        sViewsWithIds.put(R.id.service_drop_down_button, 21);
        sViewsWithIds.put(R.id.book_button, 22);
        sViewsWithIds.put(R.id.book_button_label, 23);
        sViewsWithIds.put(R.id.user_recycler_view, 24);
        sViewsWithIds.put(R.id.message_label, 25);
        sViewsWithIds.put(R.id.keyboard_container, 26);
        sViewsWithIds.put(R.id.message_container, 27);
        sViewsWithIds.put(R.id.full_screen_message_label, 28);
        sViewsWithIds.put(R.id.appointment_recycler_view, 29);
        sViewsWithIds.put(R.id.ok_button, 30);
        sViewsWithIds.put(R.id.ok_button_label, 31);
        sViewsWithIds.put(R.id.character_keyboard_container, 32);
    }

    public FragmentKioskBookAppointmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 33 is the root in slot 0 plus the 32 id slots; the count must grow with the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    private FragmentKioskBookAppointmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked by the table number, not by argument position. For example,
        // mobile_number_field maps to 3, so bindings[3] is cast to MobileNumberEditText and
        // becomes mobileNumberField, even though it is the nineteenth argument.
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[29]
                , (androidx.cardview.widget.CardView) bindings[22]
                , (android.widget.TextView) bindings[23]
                , (in.zalsavio.videocon.selfservicekiosk.ui.widget.KeyboardFrameLayout) bindings[32]
                , (android.widget.ProgressBar) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[28]
                , (in.zalsavio.videocon.selfservicekiosk.ui.widget.KeyboardFrameLayout) bindings[26]
                , (android.widget.FrameLayout) bindings[0]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (androidx.cardview.widget.CardView) bindings[9]
                , (android.widget.EditText) bindings[10]
                , (androidx.cardview.widget.CardView) bindings[7]
                , (android.widget.EditText) bindings[8]
                , (android.widget.FrameLayout) bindings[27]
                , (android.widget.TextView) bindings[25]
                , (in.zalsavio.videocon.selfservicekiosk.ui.widget.MobileNumberEditText) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[30]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (androidx.cardview.widget.CardView) bindings[19]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.TextView) bindings[18]
                , (android.widget.Spinner) bindings[20]
                , (androidx.recyclerview.widget.RecyclerView) bindings[24]
        );
        // This clears the tag that the layout placed on the root, and setRootTag then records this
        // binding on the root view.
        this.kioskBookRoot.setTag(null);
        setRootTag(root);
        // Setting the dirty bit here schedules a first rebind, so hasPendingBindings is true right
        // after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one bit is used, because there are no variables or observed fields whose
            // changes need their own bits.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock keeps this check consistent with invalidateAll and executeBindings, which may
        // run on another thread.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the parent is 0, so no field is observed and there is
        // nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
