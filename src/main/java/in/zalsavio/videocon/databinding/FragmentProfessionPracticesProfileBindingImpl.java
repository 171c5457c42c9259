/*
 * Locates every view of the profile layout in one pass, wires seven included timing-card bindings
 * as children, and copies the view model's name and three address lines into four text fields. A
 * single bit mask, mDirtyFlags, records what is stale: bits 0x1 to 0x40 for the seven cards, 0x80
 * for the view model and 0x100 for a full invalidation. Setters and child-change callbacks set
 * bits and request a rebind. executeBindings later snapshots and clears the mask, refreshes the
 * text fields only when bit 0x80 or 0x100 is set, then runs each card's bindings. Every read and
 * write of the mask happens under the object's lock.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentProfessionPracticesProfileBindingImpl extends FragmentProfessionPracticesProfileBinding {

    /**
     * Slot 1 of the 28-slot bindings array is the container holding seven includes of
     * card_doctor_practice_timing; their bindings land in slots 6 through 12, which the
     * constructor hands out as days 1 through 7 in that order.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(1, 
            new String[] {"card_doctor_practice_timing", "card_doctor_practice_timing", "card_doctor_practice_timing", "card_doctor_practice_timing", "card_doctor_practice_timing", "card_doctor_practice_timing", "card_doctor_practice_timing"},
            new int[] {6, 7, 8, 9, 10, 11, 12},
            new int[] {R.layout.card_doctor_practice_timing, R.layout.card_doctor_practice_timing,
                R.layout.card_doctor_practice_timing, R.layout.card_doctor_practice_timing,
                R.layout.card_doctor_practice_timing, R.layout.card_doctor_practice_timing,
                R.layout.card_doctor_practice_timing});
        // Maps the layout's view ids to slots 13 through 27; slots 0 to 5 are the root and the
        // bound views that have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.practice_address_container, 13);
        sViewsWithIds.put(R.id.edit_text_name_field, 14);
        sViewsWithIds.put(R.id.edit_text_address_line1_field, 15);
        sViewsWithIds.put(R.id.edit_text_address_line2_field, 16);
        sViewsWithIds.put(R.id.edit_text_address_line3_field, 17);
        sViewsWithIds.put(R.id.spinner_country_field, 18);
        sViewsWithIds.put(R.id.spinner_state_field, 19);
        sViewsWithIds.put(R.id.spinner_city_field, 20);
        sViewsWithIds.put(R.id.spinner_pincode_field, 21);
        sViewsWithIds.put(R.id.add_button, 22);
        sViewsWithIds.put(R.id.update_button, 23);
        sViewsWithIds.put(R.id.delete_button, 24);
        sViewsWithIds.put(R.id.previous_button, 25);
        sViewsWithIds.put(R.id.text_view_count_field, 26);
        sViewsWithIds.put(R.id.next_button, 27);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Container that hosts the seven included timing cards.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.EditText mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    @NonNull
    private final android.widget.EditText mboundView5;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the view tree once and fills the 28-slot array that the private
     * constructor unpacks.
     */
    public FragmentProfessionPracticesProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentProfessionPracticesProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 7 as the local field count, one per included card, matching the seven cases of
        // onFieldChange; each slot index below must agree with sIncludes and sViewsWithIds or its
        // cast fails.
        super(bindingComponent, root, 7
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[24]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (android.widget.ImageButton) bindings[27]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageButton) bindings[25]
            , (android.widget.Spinner) bindings[20]
            , (android.widget.Spinner) bindings[18]
            , (android.widget.Spinner) bindings[21]
            , (android.widget.Spinner) bindings[19]
            , (android.widget.TextView) bindings[26]
            , (in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBinding) bindings[6]
            , (in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBinding) bindings[7]
            , (in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBinding) bindings[8]
            , (in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBinding) bindings[9]
            , (in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBinding) bindings[10]
            , (in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBinding) bindings[11]
            , (in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBinding) bindings[12]
            , (android.widget.Button) bindings[23]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        // Links each card to this binding as a contained child, so the cards are driven from this
        // binding's invalidation, lifecycle and executeBindings calls below.
        setContainedBinding(this.timingCardDay1);
        setContainedBinding(this.timingCardDay2);
        setContainedBinding(this.timingCardDay3);
        setContainedBinding(this.timingCardDay4);
        setContainedBinding(this.timingCardDay5);
        setContainedBinding(this.timingCardDay6);
        setContainedBinding(this.timingCardDay7);
        setRootTag(root);
        // Marks everything stale so the first executeBindings fills all views; this replaces the
        // all-ones starting value of mDirtyFlags with 0x100.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x100 alone is enough because executeBindings tests
                // 0x180, and the card bits are not needed since each card is invalidated directly
                // below.
                mDirtyFlags = 0x100L;
        }
        timingCardDay1.invalidateAll();
        timingCardDay2.invalidateAll();
        timingCardDay3.invalidateAll();
        timingCardDay4.invalidateAll();
        timingCardDay5.invalidateAll();
        timingCardDay6.invalidateAll();
        timingCardDay7.invalidateAll();
        // Requested after the children are invalidated so the pass that follows finds every card
        // dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a card bit raised by onFieldChange, counts as pending before
            // the cards themselves are asked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock; the method returns at the first card that still has work, and
        // false only when this binding and all seven cards are clean.
        if (timingCardDay1.hasPendingBindings()) {
            return true;
        }
        if (timingCardDay2.hasPendingBindings()) {
            return true;
        }
        if (timingCardDay3.hasPendingBindings()) {
            return true;
        }
        if (timingCardDay4.hasPendingBindings()) {
            return true;
        }
        if (timingCardDay5.hasPendingBindings()) {
            return true;
        }
        if (timingCardDay6.hasPendingBindings()) {
            return true;
        }
        if (timingCardDay7.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 43 is the only variable id this binding accepts; any other id leaves the binding
        // untouched and returns false so the caller knows the variable does not belong to this
        // layout.
        if (43 == variableId) {
            setProfessionPracticesViewModel((in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfessionPracticesViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesViewModel ProfessionPracticesViewModel) {
        this.mProfessionPracticesViewModel = ProfessionPracticesViewModel;
        synchronized(this) {
            // The bit is set even when the same view model is passed again, so every call forces
            // the four text fields to be reread.
            mDirtyFlags |= 0x80L;
        }
        // Uses the same id 43 as setVariable, so listeners on this binding are told that property
        // changed.
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each card receives the same owner as this binding, so parent and children observe under
        // one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.timingCardDay1.setLifecycleOwner(lifecycleOwner);
        this.timingCardDay2.setLifecycleOwner(lifecycleOwner);
        this.timingCardDay3.setLifecycleOwner(lifecycleOwner);
        this.timingCardDay4.setLifecycleOwner(lifecycleOwner);
        this.timingCardDay5.setLifecycleOwner(lifecycleOwner);
        this.timingCardDay6.setLifecycleOwner(lifecycleOwner);
        this.timingCardDay7.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the order in which the cards were registered as observed fields,
        // not the day number: id 4, for example, routes to timingCardDay1, whose handler sets bit
        // 0x10. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTimingCardDay6((in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBinding) object, fieldId);
            case 1 :
                return onChangeTimingCardDay4((in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBinding) object, fieldId);
            case 2 :
                return onChangeTimingCardDay2((in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBinding) object, fieldId);
            case 3 :
                return onChangeTimingCardDay7((in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBinding) object, fieldId);
            case 4 :
                return onChangeTimingCardDay1((in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBinding) object, fieldId);
            case 5 :
                return onChangeTimingCardDay5((in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBinding) object, fieldId);
            case 6 :
                return onChangeTimingCardDay3((in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimingCardDay6(in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBinding TimingCardDay6, int fieldId) {
        // Only field id 0 sets this card's bit and reports a change; any other id returns false
        // and sets nothing. The six handlers below follow the same rule, each with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimingCardDay4(in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBinding TimingCardDay4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimingCardDay2(in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBinding TimingCardDay2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimingCardDay7(in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBinding TimingCardDay7, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimingCardDay1(in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBinding TimingCardDay1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimingCardDay5(in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBinding TimingCardDay5, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTimingCardDay3(in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBinding TimingCardDay3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: a change that arrives while views are being
            // updated sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so all four strings come from the same view model even if the
        // setter runs meanwhile.
        in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesViewModel professionPracticesViewModel = mProfessionPracticesViewModel;
        java.lang.String professionPracticesViewModelName = null;
        java.lang.String professionPracticesViewModelAddressLine1 = null;
        java.lang.String professionPracticesViewModelAddressLine3 = null;
        java.lang.String professionPracticesViewModelAddressLine2 = null;

        // 0x180 is the view model bit 0x80 plus the invalidate bit 0x100; a pass with only card
        // bits (0x1 to 0x40) set skips the text fields, for example 0x10 & 0x180 is 0.
        if ((dirtyFlags & 0x180L) != 0) {



                // With a null view model the four strings stay null and are still passed to the
                // text fields below.
                if (professionPracticesViewModel != null) {
                    // read professionPracticesViewModel.name
                    professionPracticesViewModelName = professionPracticesViewModel.getName();
                    // read professionPracticesViewModel.addressLine1
                    professionPracticesViewModelAddressLine1 = professionPracticesViewModel.getAddressLine1();
                    // read professionPracticesViewModel.addressLine3
                    professionPracticesViewModelAddressLine3 = professionPracticesViewModel.getAddressLine3();
                    // read professionPracticesViewModel.addressLine2
                    professionPracticesViewModelAddressLine2 = professionPracticesViewModel.getAddressLine2();
                }
        }
        if ((dirtyFlags & 0x180L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, professionPracticesViewModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, professionPracticesViewModelAddressLine1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, professionPracticesViewModelAddressLine2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, professionPracticesViewModelAddressLine3);
        }
        // Runs after this binding's own views and on every pass, whichever bits were set here, in
        // day order 1 to 7.
        executeBindingsOn(timingCardDay1);
        executeBindingsOn(timingCardDay2);
        executeBindingsOn(timingCardDay3);
        executeBindingsOn(timingCardDay4);
        executeBindingsOn(timingCardDay5);
        executeBindingsOn(timingCardDay6);
        executeBindingsOn(timingCardDay7);
    }
}
