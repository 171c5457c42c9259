/*
 * Binds the practice profile screen layout. A static table gives each of its 49 views and included
 * layouts a slot, and the constructor casts those slots into the base class's fields. Seven
 * included timing-card bindings hang off one container. Change tracking is a single long of dirty
 * bits guarded by synchronized(this): each card that reports a change sets its own bit, and
 * invalidateAll sets a full-rebind bit. executeBindings clears the bits and then runs each card's
 * bindings, so a rebind here consists only of rebinding the seven cards.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class FragmentProfessionPracticeBindingImpl extends FragmentProfessionPracticeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 49 is the total slot count, 0 through 48, and must equal the count the constructor
        // passes to mapBindings so that every slot index below has room in the array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(49);
        // Registers seven copies of the timing card layout as includes inside the view at slot 1,
        // taking slots 4 through 10 in order. mapBindings therefore stores each card's own binding
        // object in those slots rather than a plain view, and the constructor casts them back to
        // CardDoctorPracticeTimingBinding.
        sIncludes.setIncludes(1, 
            new String[] {"card_doctor_practice_timing", "card_doctor_practice_timing", "card_doctor_practice_timing", "card_doctor_practice_timing", "card_doctor_practice_timing", "card_doctor_practice_timing", "card_doctor_practice_timing"},
            new int[] {4, 5, 6, 7, 8, 9, 10},
            new int[] {R.layout.card_doctor_practice_timing, R.layout.card_doctor_practice_timing, R.layout.card_doctor_practice_timing, R.layout.card_doctor_practice_timing, R.layout.card_doctor_practice_timing, R.layout.card_doctor_practice_timing, R.layout.card_doctor_practice_timing});
        // Maps view ids to slots for the views found by id: slot 3 and slots 11 to 48. Slots 0, 1
        // and 2 have no entry here, so they are located through their binding tags, which the
        // constructor clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.timing_cards_layout, 3);
        sViewsWithIds.put(R.id.practice_address_container, 11);
        sViewsWithIds.put(R.id.edit_text_name_field, 12);
        sViewsWithIds.put(R.id.edit_text_practice_id_field, 13);
        sViewsWithIds.put(R.id.spinner_patient_id_type_field, 14);
        sViewsWithIds.put(R.id.edit_text_practice_prefix_field, 15);
        sViewsWithIds.put(R.id.edit_text_address_line1_field, 16);
        sViewsWithIds.put(R.id.edit_text_address_line2_field, 17);
        sViewsWithIds.put(R.id.edit_text_address_line3_field, 18);
        sViewsWithIds.put(R.id.text_input_layout_country, 19);
        sViewsWithIds.put(R.id.auto_complete_country_field, 20);
        sViewsWithIds.put(R.id.text_input_layout_state, 21);
        sViewsWithIds.put(R.id.auto_complete_state_field, 22);
        sViewsWithIds.put(R.id.text_input_layout_city, 23);
        sViewsWithIds.put(R.id.auto_complete_city_field, 24);
        sViewsWithIds.put(R.id.text_input_layout_pincode, 25);
        sViewsWithIds.put(R.id.auto_complete_pincode_field, 26);
        sViewsWithIds.put(R.id.text_input_layout_locality, 27);
        sViewsWithIds.put(R.id.auto_complete_locality_field, 28);
        sViewsWithIds.put(R.id.spinner_billing_enabled, 29);
        sViewsWithIds.put(R.id.spinner_accept_demography_details, 30);
        sViewsWithIds.put(R.id.spinner_demography_form, 31);
        sViewsWithIds.put(R.id.button_configure_demography_form, 32);
        sViewsWithIds.put(R.id.label_identification_type, 33);
        sViewsWithIds.put(R.id.patient_identification_type_spinner, 34);
        sViewsWithIds.put(R.id.bulk_messaging_configuration_container, 35);
        sViewsWithIds.put(R.id.sms_sender_id_field, 36);
        sViewsWithIds.put(R.id.spinner_sms_gateway_id, 37);
        sViewsWithIds.put(R.id.sms_available_quota_field, 38);
        sViewsWithIds.put(R.id.sms_topup_balance_field, 39);
        sViewsWithIds.put(R.id.spinner_sms_quota_used_alert_send, 40);
        sViewsWithIds.put(R.id.sms_quota_used_alert_threshold_field, 41);
        sViewsWithIds.put(R.id.practice_wifi_container, 42);
        sViewsWithIds.put(R.id.edit_text_wifi_ssid, 43);
        sViewsWithIds.put(R.id.practice_queue_container, 44);
        sViewsWithIds.put(R.id.spinner_queue_field, 45);
        // The footer bar and its two buttons take the last slots, 46 to 48. A new id added here
        // needs a slot below 49, or the count of 49 must grow in both places with it.
        sViewsWithIds.put(R.id.footer_button_bar, 46);
        sViewsWithIds.put(R.id.update_location_button, 47);
        sViewsWithIds.put(R.id.update_button, 48);
    }

    /**
     * Walks the inflated tree under root once with mapBindings, filling a 49-entry array from the
     * include and id tables above, then hands that array to the private constructor.
     */
    public FragmentProfessionPracticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the base constructor expects, in the base constructor's
     * parameter order, which is not slot order: the first AutoCompleteTextView passed is slot 24
     * and the next is slot 20. The 7 is the number of observed local fields, one per included
     * card, matching the ids 0 to 6 handled by onFieldChange.
     */
    private FragmentProfessionPracticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (CardDoctorPracticeTimingBinding) bindings[4]
            , (CardDoctorPracticeTimingBinding) bindings[5]
            , (CardDoctorPracticeTimingBinding) bindings[6]
            , (CardDoctorPracticeTimingBinding) bindings[7]
            , (CardDoctorPracticeTimingBinding) bindings[8]
            , (CardDoctorPracticeTimingBinding) bindings[9]
            , (CardDoctorPracticeTimingBinding) bindings[10]
            , (android.widget.AutoCompleteTextView) bindings[24]
            , (android.widget.AutoCompleteTextView) bindings[20]
            , (android.widget.AutoCompleteTextView) bindings[28]
            , (android.widget.AutoCompleteTextView) bindings[26]
            , (android.widget.AutoCompleteTextView) bindings[22]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.Button) bindings[32]
            , (android.widget.FrameLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.TextView) bindings[33]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Spinner) bindings[34]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[42]
            , (com.google.android.material.textfield.TextInputLayout) bindings[38]
            , (com.google.android.material.textfield.TextInputLayout) bindings[41]
            , (com.google.android.material.textfield.TextInputLayout) bindings[36]
            , (com.google.android.material.textfield.TextInputLayout) bindings[39]
            , (android.widget.Spinner) bindings[30]
            , (android.widget.Spinner) bindings[29]
            , (android.widget.Spinner) bindings[31]
            , (android.widget.Spinner) bindings[14]
            , (android.widget.Spinner) bindings[45]
            , (android.widget.Spinner) bindings[37]
            , (android.widget.Spinner) bindings[40]
            , (com.google.android.material.textfield.TextInputLayout) bindings[23]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[27]
            , (com.google.android.material.textfield.TextInputLayout) bindings[25]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[48]
            , (android.widget.Button) bindings[47]
            );
        // Attaches each included card to this binding, so a card's rebind requests are routed
        // through this parent rather than scheduled by the card alone.
        setContainedBinding(this.addTimingCardDay1);
        setContainedBinding(this.addTimingCardDay2);
        setContainedBinding(this.addTimingCardDay3);
        setContainedBinding(this.addTimingCardDay4);
        setContainedBinding(this.addTimingCardDay5);
        setContainedBinding(this.addTimingCardDay6);
        setContainedBinding(this.addTimingCardDay7);
        // Clears the binding tags on the three views that mapBindings found by tag rather than by
        // id.
        this.container.setTag(null);
        this.newPracticeTimingsContainer.setTag(null);
        this.timingsContainer.setTag(null);
        // Stores this binding on the root view so the view can be mapped back to it. invalidateAll
        // then marks everything dirty and schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x100 rather than ORing it in. That is bit 8, outside the seven card
     * bits in the flag mapping, so any pending card bits give way to a full rebind; every card is
     * then invalidated too, and one rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Checks this binding's own flags under the lock first, then the cards from day 1 to day 7,
     * and returns true at the first dirty flag or pending card.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
    /**
     * Accepts only variable id 44 and casts the value to ProfessionPracticesMainViewModel; a value
     * of another type throws ClassCastException, while null passes through. Any other id returns
     * false, telling the caller this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (44 == variableId) {
            setProfileViewModel((in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference: no dirty bit is set, no rebind is requested, and executeBindings
     * never reads it.
     */
    @Override
    public void setProfileViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel ProfileViewModel) {
        this.mProfileViewModel = ProfileViewModel;
    }

    /**
     * Hands the same lifecycle owner to each included card as well as to this binding, so
     * observers inside the cards follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        addTimingCardDay1.setLifecycleOwner(lifecycleOwner);
        addTimingCardDay2.setLifecycleOwner(lifecycleOwner);
        addTimingCardDay3.setLifecycleOwner(lifecycleOwner);
        addTimingCardDay4.setLifecycleOwner(lifecycleOwner);
        addTimingCardDay5.setLifecycleOwner(lifecycleOwner);
        addTimingCardDay6.setLifecycleOwner(lifecycleOwner);
        addTimingCardDay7.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from observed local field 0 to 6 to the matching card's handler. The ids
     * follow the flag mapping, not day order: id 4 is day 1, so a field-0 change from day 1 sets
     * 0x10. An unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAddTimingCardDay3((CardDoctorPracticeTimingBinding) object, fieldId);
            case 1 :
                return onChangeAddTimingCardDay7((CardDoctorPracticeTimingBinding) object, fieldId);
            case 2 :
                return onChangeAddTimingCardDay2((CardDoctorPracticeTimingBinding) object, fieldId);
            case 3 :
                return onChangeAddTimingCardDay6((CardDoctorPracticeTimingBinding) object, fieldId);
            case 4 :
                return onChangeAddTimingCardDay1((CardDoctorPracticeTimingBinding) object, fieldId);
            case 5 :
                return onChangeAddTimingCardDay5((CardDoctorPracticeTimingBinding) object, fieldId);
            case 6 :
                return onChangeAddTimingCardDay4((CardDoctorPracticeTimingBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Marks day 3 dirty (bit 0x1) only when the card reports field id 0, and returns true so the
     * caller schedules a rebind; any other field id leaves the flags alone. The six handlers below
     * repeat this pattern, each with its own bit.
     */
    private boolean onChangeAddTimingCardDay3(CardDoctorPracticeTimingBinding AddTimingCardDay3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddTimingCardDay7(CardDoctorPracticeTimingBinding AddTimingCardDay7, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddTimingCardDay2(CardDoctorPracticeTimingBinding AddTimingCardDay2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddTimingCardDay6(CardDoctorPracticeTimingBinding AddTimingCardDay6, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddTimingCardDay1(CardDoctorPracticeTimingBinding AddTimingCardDay1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddTimingCardDay5(CardDoctorPracticeTimingBinding AddTimingCardDay5, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddTimingCardDay4(CardDoctorPracticeTimingBinding AddTimingCardDay4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Zeroes the flags under the lock before doing the work, so a change reported while the cards
     * execute leaves a fresh bit for the next pass instead of being erased. Each card's pending
     * bindings then run at once, from day 1 to day 7. No view of this layout itself is written
     * here.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): AddTimingCardDay3
        flag 1 (0x2L): AddTimingCardDay7
        flag 2 (0x4L): AddTimingCardDay2
        flag 3 (0x8L): AddTimingCardDay6
        flag 4 (0x10L): AddTimingCardDay1
        flag 5 (0x20L): AddTimingCardDay5
        flag 6 (0x40L): AddTimingCardDay4
    flag mapping end*/
}
