/*
 * Concrete binding for service_add_fragment. A static id-to-slot table tells mapBindings where to
 * put each of the 19 named views in a 20-slot array, and the private constructor passes those
 * slots to the parent, keeping slot 0, the root LinearLayout, for itself. The one variable, the
 * profession-practice view model, comes in through setVariable or its setter and is stored without
 * a rebind. As no expressions are bound, invalidateAll sets a flag, requestRebind schedules
 * executeBindings, and executeBindings only clears the flag.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeServicesViewModel;

public class ServiceAddFragmentBindingImpl extends ServiceAddFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_input_description_field, 1);
        sViewsWithIds.put(R.id.edit_text_description_field, 2);
        sViewsWithIds.put(R.id.text_input_duration_field, 3);
        sViewsWithIds.put(R.id.edit_text_duration_field, 4);
        sViewsWithIds.put(R.id.text_input_charges_field, 5);
        sViewsWithIds.put(R.id.edit_text_charges_field, 6);
        sViewsWithIds.put(R.id.label_visibility_radio_group, 7);
        sViewsWithIds.put(R.id.radio_group_visibility, 8);
        sViewsWithIds.put(R.id.radio_button_visible_field, 9);
        sViewsWithIds.put(R.id.radio_button_invisible_field, 10);
        sViewsWithIds.put(R.id.label_checked_default_radio_group, 11);
        sViewsWithIds.put(R.id.radio_group_checked_default, 12);
        sViewsWithIds.put(R.id.radio_button_default_yes_field, 13);
        sViewsWithIds.put(R.id.radio_button_default_no_field, 14);
        sViewsWithIds.put(R.id.label_default_service, 15);
        sViewsWithIds.put(R.id.radio_group_default_service, 16);
        sViewsWithIds.put(R.id.radio_button_default_service_yes_field, 17);
        sViewsWithIds.put(R.id.radio_button_default_service_no_field, 18);
        sViewsWithIds.put(R.id.update_button, 19);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ServiceAddFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the 19 mapped ids plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ServiceAddFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[6]
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[2]
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioGroup) bindings[12]
            , (android.widget.RadioGroup) bindings[16]
            , (android.widget.RadioGroup) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.Button) bindings[19]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with one set bit, so hasPendingBindings
                // reports true until executeBindings runs.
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
        // Only id 41 is accepted, and the value is cast, so a non-null object of another type
        // throws ClassCastException. Any other id returns false to show that nothing was set.
        if (41 == variableId) {
            setProfessionPracticeServicesViewModel((ProfessionPracticeServicesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfessionPracticeServicesViewModel(@Nullable ProfessionPracticeServicesViewModel ProfessionPracticeServicesViewModel) {
        // Only stores the reference; no dirty bit is set and no change is notified, so no rebind
        // follows from this call.
        this.mProfessionPracticeServicesViewModel = ProfessionPracticeServicesViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable fields are registered, so there is never a
        // change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so clearing the flags ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
