/*
 * Connects the delivery-report layout's views to the fields of its abstract binding and runs the
 * data-binding refresh cycle for a layout that declares no variables or expressions. The
 * constructor gathers eight views through mapBindings, hands them to the parent in a fixed order,
 * tags the root and marks the binding dirty. invalidateAll sets the only flag, hasPendingBindings
 * reports it, and executeBindings clears it without touching any view, so a pass only resets
 * state.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentBulkMessagingDeliveryReportBindingImpl extends FragmentBulkMessagingDeliveryReportBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each layout id to a slot in the bindings array; slot 0 has no entry here and is
        // cast below as the container FrameLayout.
        sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.filter_by_channel, 2);
        sViewsWithIds.put(R.id.filter_by_status_spinner, 3);
        sViewsWithIds.put(R.id.recycler_view_history, 4);
        sViewsWithIds.put(R.id.error_label, 5);
        sViewsWithIds.put(R.id.footer_button_bar, 6);
        sViewsWithIds.put(R.id.back_button, 7);
    }

    public FragmentBulkMessagingDeliveryReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indices 0 through 7: slot 0 plus the seven ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentBulkMessagingDeliveryReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the parent constructor's parameters; for example slot 7, the
        // back_button id, is cast to Button and becomes the first view.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[7]
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.TextView) bindings[5]
                , (android.widget.Spinner) bindings[2]
                , (android.widget.Spinner) bindings[3]
                , (android.widget.LinearLayout) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
        );
        // The container's tag is cleared once it has been mapped, and setRootTag then records this
        // binding on the root view.
        this.container.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts with every bit set; this call narrows it to 0x1 and asks for a
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that guards every write to mDirtyFlags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no declared variables nothing is stored, and the call returns true for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions exist, so a pass only clears the flag, leaving hasPendingBindings
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
