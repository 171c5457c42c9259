/*
 * Connects the practice charges layout to code. A static table gives the RecyclerView, the error
 * label and the add-charge button slots 1 to 3 in the array that mapBindings fills, and the
 * FrameLayout root takes slot 0. The private constructor casts each slot into the matching base
 * class field. A dirty-flag mask, only touched while synchronized on the binding, records a
 * pending rebind: invalidateAll sets it and calls requestRebind, and executeBindings clears it.
 * setVariable accepts only id 40, for the charges view model.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentProfessionPracticesChargesBindingImpl extends FragmentProfessionPracticesChargesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // These slot numbers must match the indices the constructor casts, and the highest, 3, is
        // why 4 slots are requested below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view_charges, 1);
        sViewsWithIds.put(R.id.label_error_message, 2);
        sViewsWithIds.put(R.id.fab_add_charge, 3);
    }

    public FragmentProfessionPracticesChargesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentProfessionPracticesChargesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor: slot 0 is the root container, 3 the button, 2
        // the label and 1 the list.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[0]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        // Clearing the root's tag lets setRootTag store this binding there, so bind on the same
        // view returns it.
        this.chargesContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone is enough to make the mask nonzero, so a rebind counts as pending until
            // executeBindings zeroes it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the mask under the binding's lock so it agrees with writes from invalidateAll
            // and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id but 40 returns false and sets nothing.
        if (40 == variableId) {
            setProfessionPracticeChargesViewModel((in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeChargesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProfessionPracticeChargesViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeChargesViewModel ProfessionPracticeChargesViewModel) {
        // Stores the reference only; the dirty mask is not changed here.
        this.mProfessionPracticeChargesViewModel = ProfessionPracticeChargesViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered, so the default case always applies.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
