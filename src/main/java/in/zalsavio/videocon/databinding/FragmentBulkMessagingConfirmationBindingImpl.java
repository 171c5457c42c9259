/*
 * Concrete binding for the bulk messaging confirmation layout. It finds the eight id-bearing views
 * and the FrameLayout root, hands them to the parent's fields, and keeps a dirty flag the binding
 * framework checks before it rebinds. There are no variables and no observed fields, so a rebind
 * only resets that flag.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentBulkMessagingConfirmationBindingImpl extends FragmentBulkMessagingConfirmationBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each slot number here is the index read back in the private constructor. For example,
        // cancel_button sits in slot 6 and becomes the first argument, cancelButton.
        sViewsWithIds.put(R.id.sample_message_container, 1);
        sViewsWithIds.put(R.id.sample_message_title, 2);
        sViewsWithIds.put(R.id.sample_message_label, 3);
        sViewsWithIds.put(R.id.sample_message_divider, 4);
        sViewsWithIds.put(R.id.estimate_message_label, 5);
        sViewsWithIds.put(R.id.cancel_button, 6);
        sViewsWithIds.put(R.id.ok_button, 7);
        sViewsWithIds.put(R.id.confirm_button, 8);
    }

    public FragmentBulkMessagingConfirmationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 and the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentBulkMessagingConfirmationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // container is slot 0, the root, so its tag is cleared here before setRootTag records the
        // binding on the root.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pending rebind. The field starts with every bit set,
                // so hasPendingBindings would answer true even before this call.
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
