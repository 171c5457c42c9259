package in.zalsavio.videocon.databinding;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class FragmentUserAppointmentQueueBindingImpl extends FragmentUserAppointmentQueueBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.calendar_button, 1);
        sViewsWithIds.put(R.id.date_label, 2);
        sViewsWithIds.put(R.id.footer_button_bar, 3);
        sViewsWithIds.put(R.id.footer_separator, 4);
        sViewsWithIds.put(R.id.footer_separator_sessions, 5);
        sViewsWithIds.put(R.id.label_error_message, 6);
        sViewsWithIds.put(R.id.my_appointments_button, 7);
        sViewsWithIds.put(R.id.patients_count_label, 8);
        sViewsWithIds.put(R.id.queue_container, 9);
        sViewsWithIds.put(R.id.queue_session_label, 10);
        sViewsWithIds.put(R.id.recycler_view_date_buttons, 11);
        sViewsWithIds.put(R.id.recycler_view_queue, 12);
        sViewsWithIds.put(R.id.session_one_button, 13);
        sViewsWithIds.put(R.id.session_two_button, 14);
        sViewsWithIds.put(R.id.wait_list_button, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentUserAppointmentQueueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentUserAppointmentQueueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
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
        if (BR.userAppointmentsViewModel == variableId) {
            setUserAppointmentsViewModel((in.zalsavio.videocon.restclient.viewmodel.UserAppointmentsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserAppointmentsViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.UserAppointmentsViewModel UserAppointmentsViewModel) {
        this.mUserAppointmentsViewModel = UserAppointmentsViewModel;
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
        flag 0 (0x1L): userAppointmentsViewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
