package in.zalsavio.videocon.databinding;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class ListItemMyPatientNewBindingSw600dpImpl extends ListItemMyPatientNewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.first_row_container, 1);
        sViewsWithIds.put(R.id.first_child_container, 2);
        sViewsWithIds.put(R.id.optional_view_container, 3);
        sViewsWithIds.put(R.id.appointment_time_container, 4);
        sViewsWithIds.put(R.id.appointment_time_label, 5);
        sViewsWithIds.put(R.id.appointment_duration_label, 6);
        sViewsWithIds.put(R.id.image_view_call_type, 7);
        sViewsWithIds.put(R.id.image_view_avatar, 8);
        sViewsWithIds.put(R.id.appointment_details_container, 9);
        sViewsWithIds.put(R.id.first_line_label, 10);
        sViewsWithIds.put(R.id.service_label, 11);
        sViewsWithIds.put(R.id.appointment_status_label, 12);
        sViewsWithIds.put(R.id.location_label, 13);
        sViewsWithIds.put(R.id.billing_button, 14);
        sViewsWithIds.put(R.id.checked_in, 15);
        sViewsWithIds.put(R.id.action_bar_container, 16);
        sViewsWithIds.put(R.id.action_bar_divider, 17);
        sViewsWithIds.put(R.id.second_row_action_bar_parent_container, 18);
        sViewsWithIds.put(R.id.scroll_view_action_bar_container, 19);
        sViewsWithIds.put(R.id.second_row_action_bar_container, 20);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ListItemMyPatientNewBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ListItemMyPatientNewBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (in.zalsavio.videocon.uicommon.widget.QuickActionBar) bindings[16]
            , (android.view.View) bindings[17]
            , (android.widget.LinearLayout) bindings[9]
            , (in.zalsavio.videocon.uicommon.widget.TextTimer) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageButton) bindings[15]
            , (in.zalsavio.videocon.uicommon.widget.QuickActionBar) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (in.zalsavio.videocon.uicommon.widget.QuickActionBar) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.HorizontalScrollView) bindings[19]
            , (in.zalsavio.videocon.uicommon.widget.QuickActionBar) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[11]
            );
        this.container.setTag(null);
        setRootTag(root);
        // listeners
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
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
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
