/*
 * Concrete binding for the calling prescription layout; it only maps three views, because there is
 * no data to write. The constructor maps the tree, hands the containers to the superclass and
 * schedules a pass. That pass does nothing but clear the dirty bit.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class FragmentCallingPresciptionBindingImpl extends FragmentCallingPresciptionBinding {

    /**
     * No included sub-layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 and 2 come from ids; slot 0 is the root view itself.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.prescription_container, 1);
        sViewsWithIds.put(R.id.call_view_container, 2);
    }

    /**
     * Only bit 0x1, a full refresh, is ever set after construction.
     */
    private long mDirtyFlags = -1L;

    public FragmentCallingPresciptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                                 @NonNull View root) {
        // Array size 3 covers slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentCallingPresciptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                                  View root, Object[] bindings) {
        // The root from slot 0 becomes the container field, so container and the binding's root
        // view are the same view.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.FrameLayout) bindings[1]
        );
        this.container.setTag(null);
        setRootTag(root);
        // The scheduled pass only clears the flag, which is what makes hasPendingBindings report
        // false afterwards.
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
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, since this layout has no bound expressions.
            mDirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
