package in.zalsavio.videocon.databinding;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class FragmentQuickSettingsBindingImpl extends FragmentQuickSettingsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cancel_button, 1);
        sViewsWithIds.put(R.id.container_doctors, 2);
        sViewsWithIds.put(R.id.edit_text_status_field, 3);
        sViewsWithIds.put(R.id.radio_button_status_available, 4);
        sViewsWithIds.put(R.id.radio_button_status_emergency, 5);
        sViewsWithIds.put(R.id.radio_button_status_unavailable, 6);
        sViewsWithIds.put(R.id.radio_button_visibility_all, 7);
        sViewsWithIds.put(R.id.radio_button_visibility_my_patients, 8);
        sViewsWithIds.put(R.id.radio_group_status_availability, 9);
        sViewsWithIds.put(R.id.radio_group_status_visibility, 10);
        sViewsWithIds.put(R.id.spinner_doctor_field, 11);
        sViewsWithIds.put(R.id.spinner_location_field, 12);
        sViewsWithIds.put(R.id.spinner_practice_field, 13);
        sViewsWithIds.put(R.id.spinner_queue_field, 14);
        sViewsWithIds.put(R.id.update_button, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentQuickSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentQuickSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioGroup) bindings[9]
            , (android.widget.RadioGroup) bindings[10]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.Spinner) bindings[13]
            , (android.widget.Spinner) bindings[14]
            , (android.widget.Button) bindings[15]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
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
        if (BR.quickSettingsVIewModel == variableId) {
            setQuickSettingsVIewModel((in.zalsavio.videocon.restclient.viewmodel.QuickSettingsVIewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setQuickSettingsVIewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.QuickSettingsVIewModel QuickSettingsVIewModel) {
        this.mQuickSettingsVIewModel = QuickSettingsVIewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): quickSettingsVIewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
