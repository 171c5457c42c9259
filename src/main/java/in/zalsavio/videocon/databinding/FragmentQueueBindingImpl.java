/*
 * Binds the queue settings screen: at construction it walks the inflated view tree once, collects
 * 90 view slots (seven of them nested practice-timing card bindings) and hands them to the
 * superclass constructor as typed fields. It then keeps the seven cards in step with itself,
 * forwarding invalidation, the lifecycle owner, pending-binding checks and binding execution to
 * each card. A card that reports a whole-object change sets its own bit in mDirtyFlags, and
 * executeBindings clears every bit and runs the cards' pending bindings. The one accepted
 * variable, the queue list view model, is stored but read by no binding here.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;
import in.zalsavio.videocon.uicommon.widget.EditText;

public class FragmentQueueBindingImpl extends FragmentQueueBinding {

    /**
     * Describes which slots hold included layouts; 90 is the total slot count and must match the
     * size passed to mapBindings in the public constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each exposed view id to its slot in the bindings array; slots 3 and 11 to 89 come from
     * here, while slots 0, 1, 2 and 4 to 10 are not listed in it.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(90);
        // The view at slot 1 contains seven inclusions, described by three parallel arrays of
        // seven entries (include name, target slot, layout resource), so entry 0 puts the first
        // card's binding at slot 4 and entry 6 puts the last at slot 10.
        sIncludes.setIncludes(1,
                new String[]{"card_doctor_practice_timing", "card_doctor_practice_timing", "card_doctor_practice_timing", "card_doctor_practice_timing", "card_doctor_practice_timing", "card_doctor_practice_timing", "card_doctor_practice_timing"},
                new int[]{4, 5, 6, 7, 8, 9, 10},
                new int[]{R.layout.card_doctor_practice_timing,
                        R.layout.card_doctor_practice_timing,
                        R.layout.card_doctor_practice_timing,
                        R.layout.card_doctor_practice_timing,
                        R.layout.card_doctor_practice_timing,
                        R.layout.card_doctor_practice_timing,
                        R.layout.card_doctor_practice_timing});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.timing_cards_layout, 3);
        sViewsWithIds.put(R.id.edit_text_queue_name_field, 11);
        sViewsWithIds.put(R.id.spinner_consultation_duration_field, 12);
        sViewsWithIds.put(R.id.spinner_minimum_consultation_duration_field, 13);
        sViewsWithIds.put(R.id.spinner_max_con_duration_field, 14);
        sViewsWithIds.put(R.id.spinner_display_type, 15);
        sViewsWithIds.put(R.id.spinner_work_flow, 16);
        sViewsWithIds.put(R.id.spinner_doctor_landing_page, 17);
        sViewsWithIds.put(R.id.spinner_default_search_field, 18);
        sViewsWithIds.put(R.id.spinner_appointment_booking_policy, 19);
        sViewsWithIds.put(R.id.spinner_appointment_policy_field, 20);
        sViewsWithIds.put(R.id.spinner_call_policy_field, 21);
        sViewsWithIds.put(R.id.spinner_waiting_policy_field, 22);
        sViewsWithIds.put(R.id.spinner_start_consultation_policy, 23);
        sViewsWithIds.put(R.id.spinner_discretionary_slot_movement, 24);
        sViewsWithIds.put(R.id.spinner_multi_booking_policy_field, 25);
        sViewsWithIds.put(R.id.spinner_multi_follow_up_policy_field, 26);
        sViewsWithIds.put(R.id.spinner_multi_follow_up_policy_level_field, 27);
        sViewsWithIds.put(R.id.spinner_no_show_handling_policy_field, 28);
        sViewsWithIds.put(R.id.spinner_no_show_handling_duration_field, 29);
        sViewsWithIds.put(R.id.spinner_sliding_window_enabled, 30);
        sViewsWithIds.put(R.id.spinner_sliding_window_duration, 31);
        sViewsWithIds.put(R.id.spinner_auto_unreserve_policy, 32);
        sViewsWithIds.put(R.id.spinner_auto_unreserve_duration, 33);
        sViewsWithIds.put(R.id.spinner_booking_window_policy, 34);
        sViewsWithIds.put(R.id.spinner_booking_window_duration, 35);
        sViewsWithIds.put(R.id.spinner_suspension_revoke_policy, 36);
        sViewsWithIds.put(R.id.spinner_suspension_revoke_duration, 37);
        sViewsWithIds.put(R.id.spinner_transfer_enabled, 38);
        sViewsWithIds.put(R.id.spinner_transfer_policy, 39);
        sViewsWithIds.put(R.id.spinner_location, 40);
        sViewsWithIds.put(R.id.spinner_billing_enabled, 41);
        sViewsWithIds.put(R.id.spinner_bill_printing, 42);
        sViewsWithIds.put(R.id.edit_text_bill_printing_template, 43);
        sViewsWithIds.put(R.id.spinner_display_token_number, 44);
        sViewsWithIds.put(R.id.edit_text_token_number_start_value, 45);
        sViewsWithIds.put(R.id.edit_text_token_number_increment_value, 46);
        sViewsWithIds.put(R.id.spinner_token_number_printing, 47);
        sViewsWithIds.put(R.id.edit_text_token_number_printing_template, 48);
        sViewsWithIds.put(R.id.spinner_display_send_message_on_reg, 49);
        sViewsWithIds.put(R.id.spinner_missed_call_processing, 50);
        sViewsWithIds.put(R.id.spinner_sms_processing, 51);
        sViewsWithIds.put(R.id.edit_text_missed_call_processing_numbers, 52);
        sViewsWithIds.put(R.id.error_label_missed_call_processing_policy, 53);
        sViewsWithIds.put(R.id.spinner_first_alarm_interval, 54);
        sViewsWithIds.put(R.id.spinner_grace_period, 55);
        sViewsWithIds.put(R.id.spinner_grace_period_handling_policy, 56);
        sViewsWithIds.put(R.id.spinner_grace_period_push_down_duration, 57);
        sViewsWithIds.put(R.id.spinner_display_format_patient_screen, 58);
        sViewsWithIds.put(R.id.spinner_display_details_patient_screen, 59);
        sViewsWithIds.put(R.id.spinner_display_format_tv_screen, 60);
        sViewsWithIds.put(R.id.spinner_display_details_tv_screen, 61);
        sViewsWithIds.put(R.id.spinner_accept_demography_details, 62);
        sViewsWithIds.put(R.id.spinner_demography_form, 63);
        sViewsWithIds.put(R.id.button_configure_demography_form, 64);
        sViewsWithIds.put(R.id.spinner_accept_first_time_registration, 65);
        sViewsWithIds.put(R.id.spinner_first_time_registration_form, 66);
        sViewsWithIds.put(R.id.button_configure_first_time_registration_form, 67);
        sViewsWithIds.put(R.id.spinner_accept_visit_data, 68);
        sViewsWithIds.put(R.id.spinner_visit_form, 69);
        sViewsWithIds.put(R.id.button_configure_visit_form, 70);
        sViewsWithIds.put(R.id.booking_start_time_container, 71);
        sViewsWithIds.put(R.id.booking_start_time_divider, 72);
        sViewsWithIds.put(R.id.spinner_book_days_ahead, 73);
        sViewsWithIds.put(R.id.session_one_booking_start_time_label, 74);
        sViewsWithIds.put(R.id.session_two_booking_start_time_label, 75);
        sViewsWithIds.put(R.id.session_three_booking_start_time_label, 76);
        sViewsWithIds.put(R.id.patient_wait_listing_container, 77);
        sViewsWithIds.put(R.id.spinner_patient_wait_list_policy, 78);
        sViewsWithIds.put(R.id.edit_text_wait_list_limit1, 79);
        sViewsWithIds.put(R.id.edit_text_wait_list_limit2, 80);
        sViewsWithIds.put(R.id.edit_text_wait_list_limit3, 81);
        sViewsWithIds.put(R.id.messaging_channel_settings_container, 82);
        sViewsWithIds.put(R.id.messaging_events_settings_container, 83);
        sViewsWithIds.put(R.id.messaging_distribution_list_container, 84);
        sViewsWithIds.put(R.id.checkbox_notify_all_team_members, 85);
        sViewsWithIds.put(R.id.button_select_recipients, 86);
        sViewsWithIds.put(R.id.footer_button_bar, 87);
        sViewsWithIds.put(R.id.manage_charges_button, 88);
        sViewsWithIds.put(R.id.add_update_button, 89);
    }

    /**
     * Bit set of pending work: 0x1 to 0x40 are one bit per timing card, set by the onChange
     * handlers, and 0x100 is set by invalidateAll; it starts with all bits set so any check before
     * the first pass reports pending work.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings scans root once and returns a 90-slot array in which each slot holds the view or
     * included binding assigned by sIncludes and sViewsWithIds; the private constructor then
     * unpacks it.
     */
    public FragmentQueueBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(
                bindingComponent, root, 90, sIncludes, sViewsWithIds));
    }

    /**
     * The argument 7 is the number of locally observed fields, one per timing card, matching
     * localFieldId 0 to 6 in onFieldChange. Each cast assumes the slot holds that exact type, so a
     * layout change that moves or retypes a view makes construction fail with a
     * ClassCastException.
     */
    private FragmentQueueBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                7
                , (CardDoctorPracticeTimingBinding) bindings[4]
                , (CardDoctorPracticeTimingBinding) bindings[5]
                , (CardDoctorPracticeTimingBinding) bindings[6]
                , (CardDoctorPracticeTimingBinding) bindings[7]
                , (CardDoctorPracticeTimingBinding) bindings[8]
                , (CardDoctorPracticeTimingBinding) bindings[9]
                , (CardDoctorPracticeTimingBinding) bindings[10]
                , (Button) bindings[89]
                , (LinearLayout) bindings[71]
                , (View) bindings[72]
                , (Button) bindings[64]
                , (Button) bindings[67]
                , (Button) bindings[70]
                , (Button) bindings[86]
                , (CheckBox) bindings[85]
                , (TextInputLayout) bindings[43]
                , (EditText) bindings[52]
                , (TextInputLayout) bindings[11]
                , (TextInputLayout) bindings[46]
                , (TextInputLayout) bindings[48]
                , (TextInputLayout) bindings[45]
                , (TextInputLayout) bindings[79]
                , (TextInputLayout) bindings[80]
                , (TextInputLayout) bindings[81]
                , (TextView) bindings[53]
                , (LinearLayout) bindings[87]
                , (Button) bindings[88]
                , (LinearLayout) bindings[82]
                , (LinearLayout) bindings[84]
                , (LinearLayout) bindings[83]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[77]
                , (FrameLayout) bindings[0]
                , (TextView) bindings[74]
                , (TextView) bindings[76]
                , (TextView) bindings[75]
                , (Spinner) bindings[62]
                , (Spinner) bindings[65]
                , (Spinner) bindings[68]
                , (Spinner) bindings[19]
                , (Spinner) bindings[20]
                , (Spinner) bindings[33]
                , (Spinner) bindings[32]
                , (Spinner) bindings[42]
                , (Spinner) bindings[41]
                , (Spinner) bindings[73]
                , (Spinner) bindings[35]
                , (Spinner) bindings[34]
                , (Spinner) bindings[21]
                , (Spinner) bindings[12]
                , (Spinner) bindings[18]
                , (Spinner) bindings[63]
                , (Spinner) bindings[24]
                , (Spinner) bindings[59]
                , (Spinner) bindings[61]
                , (Spinner) bindings[58]
                , (Spinner) bindings[60]
                , (Spinner) bindings[49]
                , (Spinner) bindings[44]
                , (Spinner) bindings[15]
                , (Spinner) bindings[17]
                , (Spinner) bindings[54]
                , (Spinner) bindings[66]
                , (Spinner) bindings[55]
                , (Spinner) bindings[56]
                , (Spinner) bindings[57]
                , (Spinner) bindings[40]
                , (Spinner) bindings[14]
                , (Spinner) bindings[13]
                , (Spinner) bindings[50]
                , (Spinner) bindings[25]
                , (Spinner) bindings[26]
                , (Spinner) bindings[27]
                , (Spinner) bindings[29]
                , (Spinner) bindings[28]
                , (Spinner) bindings[78]
                , (Spinner) bindings[31]
                , (Spinner) bindings[30]
                , (Spinner) bindings[51]
                , (Spinner) bindings[23]
                , (Spinner) bindings[37]
                , (Spinner) bindings[36]
                , (Spinner) bindings[47]
                , (Spinner) bindings[38]
                , (Spinner) bindings[39]
                , (Spinner) bindings[69]
                , (Spinner) bindings[22]
                , (Spinner) bindings[16]
                , (View) bindings[3]
                , (LinearLayout) bindings[2]
        );
        // Registering each card as a contained binding lets its changes reach onFieldChange and
        // ties it to this binding's rebind cycle; these fields are assigned by the superclass
        // constructor, so the calls must come after super(...).
        setContainedBinding(addTimingCardDay1);
        setContainedBinding(addTimingCardDay2);
        setContainedBinding(addTimingCardDay3);
        setContainedBinding(addTimingCardDay4);
        setContainedBinding(addTimingCardDay5);
        setContainedBinding(addTimingCardDay6);
        setContainedBinding(addTimingCardDay7);
        // Clears the tags on the three container views now that mapBindings has captured them.
        newPracticeTimingsContainer.setTag(null);
        queueContainer.setTag(null);
        timingsContainer.setTag(null);
        // Stores this binding on the root view so a later lookup of the binding for that root
        // returns this instance.
        setRootTag(root);
        // Schedules the first binding pass; without it the cards would not run their bindings
        // until something changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        addTimingCardDay1.invalidateAll();
        addTimingCardDay2.invalidateAll();
        addTimingCardDay3.invalidateAll();
        addTimingCardDay4.invalidateAll();
        addTimingCardDay5.invalidateAll();
        addTimingCardDay6.invalidateAll();
        addTimingCardDay7.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (addTimingCardDay1.hasPendingBindings()) {
            return true;
        }
        if (addTimingCardDay2.hasPendingBindings()) {
            return true;
        }
        if (addTimingCardDay3.hasPendingBindings()) {
            return true;
        }
        if (addTimingCardDay4.hasPendingBindings()) {
            return true;
        }
        if (addTimingCardDay5.hasPendingBindings()) {
            return true;
        }
        if (addTimingCardDay6.hasPendingBindings()) {
            return true;
        }
        if (addTimingCardDay7.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 45 is the generated binding id of queueListViewModel
        if (45 == variableId) {
            setQueueListViewModel((ProfessionPracticesMainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setQueueListViewModel(@Nullable ProfessionPracticesMainViewModel QueueListViewModel) {
        this.mQueueListViewModel = QueueListViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        addTimingCardDay1.setLifecycleOwner(lifecycleOwner);
        addTimingCardDay2.setLifecycleOwner(lifecycleOwner);
        addTimingCardDay3.setLifecycleOwner(lifecycleOwner);
        addTimingCardDay4.setLifecycleOwner(lifecycleOwner);
        addTimingCardDay5.setLifecycleOwner(lifecycleOwner);
        addTimingCardDay6.setLifecycleOwner(lifecycleOwner);
        addTimingCardDay7.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAddTimingCardDay3((CardDoctorPracticeTimingBinding) object, fieldId);
            case 1:
                return onChangeAddTimingCardDay7((CardDoctorPracticeTimingBinding) object, fieldId);
            case 2:
                return onChangeAddTimingCardDay2((CardDoctorPracticeTimingBinding) object, fieldId);
            case 3:
                return onChangeAddTimingCardDay6((CardDoctorPracticeTimingBinding) object, fieldId);
            case 4:
                return onChangeAddTimingCardDay1((CardDoctorPracticeTimingBinding) object, fieldId);
            case 5:
                return onChangeAddTimingCardDay5((CardDoctorPracticeTimingBinding) object, fieldId);
            case 6:
                return onChangeAddTimingCardDay4((CardDoctorPracticeTimingBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, which the data binding library uses for a change to the whole object, marks
     * day 3 dirty with bit 0x1 and returns true to request a rebind; changes to a single property
     * of the card return false and leave the flags unchanged.
     */
    private boolean onChangeAddTimingCardDay3(CardDoctorPracticeTimingBinding AddTimingCardDay3, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Day 7 uses bit 0x2 under the same rule as the day 3 handler: only fieldId 0 counts.
     */
    private boolean onChangeAddTimingCardDay7(CardDoctorPracticeTimingBinding AddTimingCardDay7, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Day 2 uses bit 0x4; other field ids are ignored.
     */
    private boolean onChangeAddTimingCardDay2(CardDoctorPracticeTimingBinding AddTimingCardDay2, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Day 6 uses bit 0x8; other field ids are ignored.
     */
    private boolean onChangeAddTimingCardDay6(CardDoctorPracticeTimingBinding AddTimingCardDay6, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Day 1 uses bit 0x10; for example a whole-object change on day 1 arrives as localFieldId 4,
     * lands here and turns flags of 0 into 0x10.
     */
    private boolean onChangeAddTimingCardDay1(CardDoctorPracticeTimingBinding AddTimingCardDay1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Day 5 uses bit 0x20; other field ids are ignored.
     */
    private boolean onChangeAddTimingCardDay5(CardDoctorPracticeTimingBinding AddTimingCardDay5, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Day 4 uses bit 0x40, the highest card bit, which stays clear of the 0x100 set by
     * invalidateAll.
     */
    private boolean onChangeAddTimingCardDay4(CardDoctorPracticeTimingBinding AddTimingCardDay4, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(addTimingCardDay1);
        executeBindingsOn(addTimingCardDay2);
        executeBindingsOn(addTimingCardDay3);
        executeBindingsOn(addTimingCardDay4);
        executeBindingsOn(addTimingCardDay5);
        executeBindingsOn(addTimingCardDay6);
        executeBindingsOn(addTimingCardDay7);
    }
}
