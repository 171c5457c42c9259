/*
 * Concrete binding for the bill queue charges layout. It finds the four id-tagged views and the
 * root container in the inflated tree, hands them to the base binding's public fields, and keeps
 * one dirty-flag word for the library's rebind loop. A practices view model can be attached
 * through setVariable or its setter, but executeBindings writes nothing to any view, so each
 * rebind pass only clears the flags.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class FragmentBillQueueChargesBindingImpl extends FragmentBillQueueChargesBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each id maps to its slot in the array that mapBindings fills. Slot 0 is kept for the
        // root, which is why the array size passed below is 5.
        sViewsWithIds.put(R.id.recycler_view_queue_charges, 1);
        sViewsWithIds.put(R.id.label_error, 2);
        sViewsWithIds.put(R.id.button_cancel, 3);
        sViewsWithIds.put(R.id.button_update_charges, 4);
    }
    // dirty flag, every binding starts out dirty
    private long mDirtyFlags = -1L;

    public FragmentBillQueueChargesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentBillQueueChargesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no observable local fields, so onFieldChange has nothing to track. The
        // slot indexes must match the map above: label_error went to slot 2 and is passed here as
        // the TextView.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.containerQueueCharges.setTag(null);
        setRootTag(root);
        // This runs after the field initializer set the flags to -1. It leaves them at 0x2 and
        // schedules the first binding pass.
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
        // 36 is the generated id of the practicesMainViewModel variable
        if (36 == variableId) {
            // A value of any other type for id 36 throws ClassCastException here. Any other id
            // returns false, meaning this layout has no such variable.
            setPracticesMainViewModel((in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPracticesMainViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel PracticesMainViewModel) {
        // This only stores the reference. It sets no dirty flag and requests no rebind.
        this.mPracticesMainViewModel = PracticesMainViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so a pass only resets the flags. After that,
            // hasPendingBindings reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
