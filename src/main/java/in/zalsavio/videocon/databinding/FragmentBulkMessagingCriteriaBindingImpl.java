/*
 * Concrete binding for the bulk messaging criteria layout. It finds fourteen id-bearing views plus
 * the FrameLayout root, casts them to their declared types, passes them into the parent's fields,
 * and then schedules a first rebind. Its dirty flag is its only state. With no variables or
 * observed fields, executing bindings just clears that flag.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentBulkMessagingCriteriaBindingImpl extends FragmentBulkMessagingCriteriaBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow the layout's id order, 1 to 14, with 0 kept for the root; that gives the
     * fifteen slots passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.date_selection_radio_group, 1);
        sViewsWithIds.put(R.id.day_before_yesterday_button, 2);
        sViewsWithIds.put(R.id.yesterday_button, 3);
        sViewsWithIds.put(R.id.today_button, 4);
        sViewsWithIds.put(R.id.tomorrow_button, 5);
        sViewsWithIds.put(R.id.day_after_tomorrow_button, 6);
        sViewsWithIds.put(R.id.between_button, 7);
        sViewsWithIds.put(R.id.date_container, 8);
        sViewsWithIds.put(R.id.start_date_field, 9);
        sViewsWithIds.put(R.id.start_date_field_edit_text, 10);
        sViewsWithIds.put(R.id.end_date_field, 11);
        sViewsWithIds.put(R.id.end_date_field_edit_text, 12);
        sViewsWithIds.put(R.id.footer_button_bar, 13);
        sViewsWithIds.put(R.id.next_button, 14);
    }

    public FragmentBulkMessagingCriteriaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentBulkMessagingCriteriaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the parent's alphabetical parameter order. For example,
        // start_date_field in slot 9 becomes the eleventh argument, startDateField, while
        // between_button in slot 7 comes first. A changed slot number must be changed both in the
        // table and here.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RadioGroup) bindings[1]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.Button) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[10]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[3]
            );
        // container is the root from slot 0. Its tag is cleared before setRootTag ties the root to
        // this binding.
        this.container.setTag(null);
        setRootTag(root);
        // Sets the flag and requests a rebind, so a first executeBindings follows construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set; executeBindings sets it back to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as set, although nothing is stored, since the layout declares
        // no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields (the count passed up is 0), so no field change ever
        // triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
