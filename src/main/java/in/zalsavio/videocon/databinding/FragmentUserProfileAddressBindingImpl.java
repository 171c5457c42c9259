/*
 * Binds the user-address fragment layout to an object that exposes its add button, root frame and
 * recycler view, and holds a user-address view model. The constructor maps the inflated views into
 * a three-slot array, tags the root and marks bindings dirty. executeBindings then only clears the
 * dirty flags, so no view is updated from the model.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class FragmentUserProfileAddressBindingImpl extends FragmentUserProfileAddressBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Recycler view goes to slot 1 and add button to slot 2; slot 0 is the layout root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view_address, 1);
        sViewsWithIds.put(R.id.add_button, 2);
    }

    public FragmentUserProfileAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the bindings array for the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentUserProfileAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.practicesContainer.setTag(null);
        setRootTag(root);
        // Without this, mDirtyFlags would keep its all-ones starting value instead of the single
        // invalidate bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, so hasPendingBindings reports true until executeBindings
                // resets the flags to 0.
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
        // 57 is the generated BR id of userAddressProfileViewModel
        if (57 == variableId) {
            setUserAddressProfileViewModel((in.zalsavio.videocon.restclient.viewmodel.UserAddressProfileViewModel) variable);
        }
        else {
            // Any id other than 57 yields false, telling the caller this binding has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserAddressProfileViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.UserAddressProfileViewModel UserAddressProfileViewModel) {
        // Only the reference is stored; dirty flags stay as they are and no rebind is requested.
        this.mUserAddressProfileViewModel = UserAddressProfileViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is registered and this never asks for
        // a rebind.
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
