/*
 * Implements the my doctors binding: it finds eight views by id and runs a rebind cycle with
 * nothing to evaluate. The constructor fills an eight-slot array from the tree and passes the
 * views to the parent in its argument order. It then clears the container's tag, tags the root and
 * marks the binding dirty. The mDirtyFlags word is shared by invalidateAll, hasPendingBindings and
 * executeBindings, each touching it under this object's lock. The view model setter only stores
 * the reference.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class FragmentMyDoctorsBindingImpl extends FragmentMyDoctorsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root, so the seven ids take slots 1 to 7, and the constructor
        // reads each view back from its slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_view_my_doctors, 2);
        sViewsWithIds.put(R.id.container_error_label, 3);
        sViewsWithIds.put(R.id.error_label, 4);
        sViewsWithIds.put(R.id.search_edit_text, 5);
        sViewsWithIds.put(R.id.search_button, 6);
        sViewsWithIds.put(R.id.button_my_appointments, 7);
    }

    public FragmentMyDoctorsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root in slot 0 plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentMyDoctorsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: for example, the
        // appointments button comes first but sits in slot 7, and the container is slot 0.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (in.zalsavio.videocon.uicommon.widget.SwipeFrameLayout) bindings[0]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.Button) bindings[6]
            , (in.zalsavio.videocon.uicommon.widget.EditText) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        // The container is the root, so its layout tag is cleared before setRootTag records this
        // binding on the root view.
        this.container.setTag(null);
        setRootTag(root);
        // The field initializer set mDirtyFlags to all ones after super returned; this replaces it
        // with 0x2 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Taking the lock keeps this write consistent with the locked read in
                // hasPendingBindings and the locked clear in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings sets the word to
            // 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 is the id of the myDoctorsViewModel variable
        if (27 == variableId) {
            // A null variable is accepted; an object that is not a MyDoctorsViewModel throws
            // ClassCastException here.
            setMyDoctorsViewModel((in.zalsavio.videocon.restclient.viewmodel.MyDoctorsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMyDoctorsViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.MyDoctorsViewModel MyDoctorsViewModel) {
        // Stores the reference without setting a dirty bit or requesting a rebind; executeBindings
        // reads nothing from it.
        this.mMyDoctorsViewModel = MyDoctorsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is watched and nothing ever changes
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, the pass only clears the flags until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
