/*
 * Builds the address form binding from a view tree. Sixteen view ids map to slots 1–16,
 * mapBindings fills a seventeen-entry array with the root LinearLayout at slot 0, and the private
 * constructor casts each slot into the superclass field of the matching type. setVariable accepts
 * id 57 for the UserAddressProfileViewModel and rejects anything else. Rebind state is a single
 * dirty-flag long guarded by synchronizing on this: invalidateAll sets it, executeBindings clears
 * it, and hasPendingBindings reports whether it is non-zero.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class FragmentUserAddressBindingImpl extends FragmentUserAddressBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow the order in which the ids are listed here; for example,
        // text_input_layout_country is slot 6 and auto_complete_country_field is slot 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.practice_address_container, 1);
        sViewsWithIds.put(R.id.edit_text_name_field, 2);
        sViewsWithIds.put(R.id.edit_text_address_line1_field, 3);
        sViewsWithIds.put(R.id.edit_text_address_line2_field, 4);
        sViewsWithIds.put(R.id.edit_text_address_line3_field, 5);
        sViewsWithIds.put(R.id.text_input_layout_country, 6);
        sViewsWithIds.put(R.id.auto_complete_country_field, 7);
        sViewsWithIds.put(R.id.text_input_layout_state, 8);
        sViewsWithIds.put(R.id.auto_complete_state_field, 9);
        sViewsWithIds.put(R.id.text_input_layout_city, 10);
        sViewsWithIds.put(R.id.auto_complete_city_field, 11);
        sViewsWithIds.put(R.id.text_input_layout_pincode, 12);
        sViewsWithIds.put(R.id.auto_complete_pincode_field, 13);
        sViewsWithIds.put(R.id.text_input_layout_locality, 14);
        sViewsWithIds.put(R.id.auto_complete_locality_field, 15);
        sViewsWithIds.put(R.id.update_button, 16);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentUserAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root plus sixteen ids, so the count must exceed the highest index in the
        // table, 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentUserAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters, not the slot numbers. Slot 11
        // (auto_complete_city_field) comes first, slot 7 (country) second, and slot 16
        // (update_button) last. Each cast type must match the view class at that id.
        super(bindingComponent, root, 0
            , (android.widget.AutoCompleteTextView) bindings[11]
            , (android.widget.AutoCompleteTextView) bindings[7]
            , (android.widget.AutoCompleteTextView) bindings[15]
            , (android.widget.AutoCompleteTextView) bindings[13]
            , (android.widget.AutoCompleteTextView) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.Button) bindings[16]
            );
        // Slot 0 is the root; it is absent from the id table and kept private instead of being
        // exposed as a field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after all fields are assigned so the pending flag and the rebind request cover a
        // fully built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only id 57 is recognised; a non-null object of another type makes the cast throw
        // ClassCastException.
        if (57 == variableId) {
            setUserAddressProfileViewModel((in.zalsavio.videocon.restclient.viewmodel.UserAddressProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserAddressProfileViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.UserAddressProfileViewModel UserAddressProfileViewModel) {
        this.mUserAddressProfileViewModel = UserAddressProfileViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the superclass was given a local field count of 0, so no observable field
        // is registered to report changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is what turns hasPendingBindings false; no view is updated here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
