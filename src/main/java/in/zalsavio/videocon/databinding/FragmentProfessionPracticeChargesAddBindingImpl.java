/*
 * Binds the practice charge entry layout by locating its eleven views once and exposing them
 * through the base class; it observes no fields and writes nothing to its views. The view model
 * setter only stores the reference. The dirty flag exists only so that invalidateAll,
 * hasPendingBindings and executeBindings follow the usual rebind cycle.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class FragmentProfessionPracticeChargesAddBindingImpl extends FragmentProfessionPracticeChargesAddBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, hence null. Slots 1 to 10 come from the id table, and
        // slot 0 is found by tag.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_input_description_field, 1);
        sViewsWithIds.put(R.id.edit_text_description_field, 2);
        sViewsWithIds.put(R.id.text_input_charges_field, 3);
        sViewsWithIds.put(R.id.edit_text_charges_field, 4);
        sViewsWithIds.put(R.id.spinner_application_level_id, 5);
        sViewsWithIds.put(R.id.label_checked_default, 6);
        sViewsWithIds.put(R.id.radio_group_checked_default, 7);
        sViewsWithIds.put(R.id.radio_button_default_yes_field, 8);
        sViewsWithIds.put(R.id.radio_button_default_no_field, 9);
        sViewsWithIds.put(R.id.update_button, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentProfessionPracticeChargesAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentProfessionPracticeChargesAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[4]
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.Spinner) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (android.widget.Button) bindings[10]
            );
        // Slot 0 is the root LinearLayout, which the base class has no field for, so it is kept
        // here and its binding tag cleared. The local field count passed above is 0 because
        // nothing is observed.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x2 as the full-rebind marker and requests a rebind; with no observed fields there
     * are no other bits to set.
     */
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

    /**
     * Accepts only variable id 42; any other id returns false, and a value of the wrong type fails
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (42 == variableId) {
            setProfessionPracticesMainViewModel((in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfessionPracticesMainViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel ProfessionPracticesMainViewModel) {
        this.mProfessionPracticesMainViewModel = ProfessionPracticesMainViewModel;
    }

    /**
     * No observable fields are registered, so this always reports that nothing was handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags; nothing is written to the views.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
