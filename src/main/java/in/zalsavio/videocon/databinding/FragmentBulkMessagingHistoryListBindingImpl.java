/*
 * Fills the history list binding's fields from its inflated layout and runs the refresh cycle for
 * a layout with no variables or expressions. mapBindings gathers eight slots using the id table,
 * the private constructor casts them in the parent's parameter order, then the container tag is
 * cleared, the binding is recorded on the root and marked dirty. A pass has nothing to write, so
 * executeBindings only clears the single flag that invalidateAll sets.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentBulkMessagingHistoryListBindingImpl extends FragmentBulkMessagingHistoryListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 has no entry in this table and becomes the container; error_label_container, slot
        // 4, is cast to ScrollView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.filter_spinner, 2);
        sViewsWithIds.put(R.id.recycler_view_history, 3);
        sViewsWithIds.put(R.id.error_label_container, 4);
        sViewsWithIds.put(R.id.error_label, 5);
        sViewsWithIds.put(R.id.footer_button_bar, 6);
        sViewsWithIds.put(R.id.back_button, 7);
    }

    public FragmentBulkMessagingHistoryListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentBulkMessagingHistoryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example bindings[2], the filter_spinner id, becomes filterSpinner, and bindings[3]
        // becomes recyclerViewHistory.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[7]
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ScrollView) bindings[4]
                , (android.widget.Spinner) bindings[2]
                , (android.widget.LinearLayout) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
        );
        this.container.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts with every bit set; this call narrows it to the single flag and asks
        // for a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single flag marks that a pass is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id, although no variable is stored.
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
            // Clearing the flag is the whole pass, and hasPendingBindings stays false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
