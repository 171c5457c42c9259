/*
 * Connects the notifications layout's views to FragmentNotificationsBinding. mapBindings fills a
 * three-slot array: the root FrameLayout and the ids of a SwipeRefreshLayout and a notifications
 * RecyclerView. The private constructor hands the two mapped views to the base class and keeps the
 * root. It then tags the root and queues a first bind. A locked dirty-flag field links
 * invalidateAll, hasPendingBindings and executeBindings, and the bind step only clears it. The
 * stored view model is read by no bind step.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentNotificationsBindingImpl extends FragmentNotificationsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps swipeRefreshLayout to slot 1 and the RecyclerView to slot 2, with slot 0 reserved for
     * the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        sViewsWithIds.put(R.id.recycler_view_notifications, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentNotificationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: two mapped ids plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentNotificationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives the RecyclerView first and the SwipeRefreshLayout second, which
        // is the reverse of their slot order.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag, and setRootTag then records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Only the id routed to setNotificationsViewModel is accepted. Others return false.
        if (30 == variableId) {
            setNotificationsViewModel((in.zalsavio.videocon.restclient.viewmodel.NotificationsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNotificationsViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.NotificationsViewModel NotificationsViewModel) {
        // Stores the model without setting a dirty bit or requesting a rebind.
        this.mNotificationsViewModel = NotificationsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing the flags is the entire bind. hasPendingBindings stays false until
            // invalidateAll sets 0x2 again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
