/*
 * Binds the Sw600dp variant of the cancer list layout into the shared
 * DiagnosisCancerListFragmentBinding base class. As in the default variant, only the root
 * LinearLayout and the GridView are mapped. The constructor finds both views through mapBindings
 * and schedules one rebind. Because nothing is bound to a view, executeBindings only resets the
 * dirty flags.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import in.zalsavio.videocon.R;

public class DiagnosisCancerListFragmentBindingSw600dpImpl
        extends DiagnosisCancerListFragmentBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 of the bindings array holds the grid view; slot 0 holds the root.
        sViewsWithIds.put(R.id.grid_view, 1);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public DiagnosisCancerListFragmentBindingSw600dpImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count 2 must cover the highest slot used, which is 1, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DiagnosisCancerListFragmentBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The footer bar and diagnose button arguments are null, so code working through the base
        // type gets null for those fields with this layout.
        super(bindingComponent, root, 0
            , null
            , null
            , (android.widget.GridView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier flags with the single invalidation bit 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has run once, and true again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 8 is handled; the cast throws ClassCastException if the object is not a
        // DiagnosisCancerListFragment.ClickListener.
        if (8 == variableId) {
            setClickListener((in.zalsavio.videocon.ui.phr.DiagnosisCancerListFragment.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the listener without marking a dirty bit or scheduling a rebind.
     */
    public void setClickListener(@androidx.annotation.Nullable in.zalsavio.videocon.ui.phr.DiagnosisCancerListFragment.ClickListener ClickListener) {
        this.mClickListener = ClickListener;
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
