package in.zalsavio.videocon.databinding;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class FragmentClosedQueuesMainBindingSw600dpImpl extends FragmentClosedQueuesMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.date_label, 1);
        sViewsWithIds.put(R.id.footer_button_bar, 2);
        sViewsWithIds.put(R.id.next_day_button, 3);
        sViewsWithIds.put(R.id.previous_day_button, 4);
        sViewsWithIds.put(R.id.queue_session_label, 5);
        sViewsWithIds.put(R.id.queue_type_tabs, 6);
        sViewsWithIds.put(R.id.statistics_view_pager, 7);
        sViewsWithIds.put(R.id.top_divider, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentClosedQueuesMainBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentClosedQueuesMainBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (in.zalsavio.videocon.uicommon.widget.LockableViewPager) bindings[7]
            , (android.view.View) bindings[8]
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
