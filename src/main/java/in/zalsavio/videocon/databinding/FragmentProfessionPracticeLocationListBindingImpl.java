/*
 * Connects the location list layout to code. A static table gives the RecyclerView, the error
 * label and the add button slots 1 to 3 in the array that mapBindings fills, and the FrameLayout
 * root takes slot 0. The private constructor casts those slots into the base class's fields. A
 * dirty-flag mask, guarded by synchronizing on the binding, records a pending rebind:
 * invalidateAll sets it and requests one, and executeBindings resets it. Only variable id 25, the
 * locations view model, is accepted.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentProfessionPracticeLocationListBindingImpl extends FragmentProfessionPracticeLocationListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Three mapped ids plus the root at slot 0 give the 4 slots requested from mapBindings
        // below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view_location_list, 1);
        sViewsWithIds.put(R.id.label_error_message, 2);
        sViewsWithIds.put(R.id.button_add, 3);
    }

    public FragmentProfessionPracticeLocationListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentProfessionPracticeLocationListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor: slot 3 is the button, 2 the label, 0 the
        // root container and 1 the list.
        super(bindingComponent, root, 0
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.FrameLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        // The root's tag is cleared so setRootTag can store this binding on it for later bind
        // lookups.
        this.locationContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero mask, here bit 1, makes hasPendingBindings true until executeBindings
            // runs.
            mDirtyFlags = 0x2L;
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
        // Other ids return false and leave the stored view model unchanged.
        if (25 == variableId) {
            setLocationsViewModel((in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLocationsViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel LocationsViewModel) {
        // Only stores the reference for getLocationsViewModel; the dirty mask is untouched.
        this.mLocationsViewModel = LocationsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so each call reports no change.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Resetting the mask under the lock is what makes hasPendingBindings return false after a
        // rebind.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
