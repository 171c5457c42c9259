/*
 * Builds the family members binding from a three-slot view array and keeps the usual dirty-flag
 * bookkeeping, but binds no data, because executeBindings only clears the flags.
 * setFamilyMembersViewModel stores the view model without setting a flag, notifying listeners or
 * requesting a rebind, so a new value changes nothing on screen.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentUserFamilyMembersBindingImpl extends FragmentUserFamilyMembersBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The root FrameLayout takes slot 0 and the RecyclerView and add button take slots 1 and
        // 2, which is why mapBindings is asked for 3 slots.
        sViewsWithIds.put(R.id.recycler_view_family, 1);
        sViewsWithIds.put(R.id.add_button, 2);
    }

    public FragmentUserFamilyMembersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentUserFamilyMembersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.practicesContainer.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 1 and asks for a rebind, and for this layout a rebind only resets
        // the flags.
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
        // Only variable id 18 is accepted; any other id returns false without changing anything.
        if (18 == variableId) {
            setFamilyMembersViewModel((in.zalsavio.videocon.restclient.viewmodel.FamilyMembersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFamilyMembersViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.FamilyMembersViewModel _FamilyMembersViewModel) {
        // Only stores the reference; hasPendingBindings is not affected by this call.
        mFamilyMembersViewModel = _FamilyMembersViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the flags under the lock so that hasPendingBindings turns false; there are no
        // views to update.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): familyMembersViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
