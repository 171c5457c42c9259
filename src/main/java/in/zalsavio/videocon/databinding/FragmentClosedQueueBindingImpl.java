package in.zalsavio.videocon.databinding;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class FragmentClosedQueueBindingImpl extends FragmentClosedQueueBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.identification_details_container, 1);
        sViewsWithIds.put(R.id.image_view_profile_picture, 2);
        sViewsWithIds.put(R.id.label_actual_appointment_duration, 3);
        sViewsWithIds.put(R.id.label_actual_appointment_time, 4);
        sViewsWithIds.put(R.id.label_age_gender, 5);
        sViewsWithIds.put(R.id.label_check_in_time, 6);
        sViewsWithIds.put(R.id.label_consultation_type, 7);
        sViewsWithIds.put(R.id.label_modified_appointment_duration, 8);
        sViewsWithIds.put(R.id.label_modified_appointment_time, 9);
        sViewsWithIds.put(R.id.label_name, 10);
        sViewsWithIds.put(R.id.label_original_appointment_duration, 11);
        sViewsWithIds.put(R.id.label_original_appointment_time, 12);
        sViewsWithIds.put(R.id.label_pushed_down_time, 13);
        sViewsWithIds.put(R.id.label_service, 14);
        sViewsWithIds.put(R.id.label_wait_time, 15);
        sViewsWithIds.put(R.id.layout_appointment_details, 16);
        sViewsWithIds.put(R.id.layout_user_details, 17);
        sViewsWithIds.put(R.id.next_slot_button, 18);
        sViewsWithIds.put(R.id.previous_slot_button, 19);
        sViewsWithIds.put(R.id.scroll_view_container, 20);
        sViewsWithIds.put(R.id.title_actual_appointment_duration, 21);
        sViewsWithIds.put(R.id.title_pushed_down, 22);
        sViewsWithIds.put(R.id.title_wait_time, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentClosedQueueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentClosedQueueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.gridlayout.widget.GridLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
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
        if (BR.closedQueuesViewModel == variableId) {
            setClosedQueuesViewModel((in.zalsavio.videocon.restclient.viewmodel.ClosedQueuesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClosedQueuesViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.ClosedQueuesViewModel ClosedQueuesViewModel) {
        this.mClosedQueuesViewModel = ClosedQueuesViewModel;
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
        flag 0 (0x1L): closedQueuesViewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
