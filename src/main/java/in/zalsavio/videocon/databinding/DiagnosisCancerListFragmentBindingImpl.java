/*
 * Binds the cancer list layout into the shared DiagnosisCancerListFragmentBinding base class; the
 * layout maps only a root LinearLayout and a GridView. The constructor finds both views through
 * mapBindings, then marks the binding dirty and asks for a rebind. No view here takes a bound
 * value, so executeBindings only clears mDirtyFlags.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import in.zalsavio.videocon.R;

public class DiagnosisCancerListFragmentBindingImpl
        extends DiagnosisCancerListFragmentBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the grid view id in slot 1 of the bindings array, because slot 0 holds the root
     * LinearLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.grid_view, 1);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    public DiagnosisCancerListFragmentBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count 2 sizes the bindings array to exactly those two slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DiagnosisCancerListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two nulls fill the footer bar and diagnose button slots that the Sw600dpLand variant
        // fills, so those base fields are null with this layout.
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
                // Sets only bit 0x2, the catch-all invalidation bit, so hasPendingBindings stays
                // true until executeBindings clears it.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 8; for any other id it returns false, telling the caller this
        // binding has no such variable.
        if (8 == variableId) {
            setClickListener((in.zalsavio.videocon.ui.phr.DiagnosisCancerListFragment.ClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the listener in the inherited field; it sets no dirty bit and requests no
     * rebind.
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
