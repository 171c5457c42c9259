/*
 * Concrete binding for the collections statistics layout. Its constructor maps the inflated tree
 * into a three-slot array, casts two slots into the base view fields, tags the root and marks the
 * binding dirty. invalidateAll, hasPendingBindings and executeBindings all use mDirtyFlags under
 * the instance lock. The ClosedQueuesViewModel is kept only for the getter, because
 * executeBindings updates no view.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.ClosedQueuesViewModel;

public class FragmentBillCollectionsStatisticsBindingImpl extends FragmentBillCollectionsStatisticsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_view_collections, 1);
        sViewsWithIds.put(R.id.label_error_message, 2);
    }
    /**
     * Starts with every bit set, so a new binding reports pending work before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentBillCollectionsStatisticsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 3 is the FrameLayout root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentBillCollectionsStatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ExpandableListView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the view can lead back to it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value keeps hasPendingBindings true until the next executeBindings
                // call.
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
        // Only variable id 9 sets the model; every other id returns false and leaves the binding
        // unchanged.
        if (9 == variableId) {
            setClosedQueuesViewModel((ClosedQueuesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClosedQueuesViewModel(@Nullable ClosedQueuesViewModel ClosedQueuesViewModel) {
        // Assigns the field only; with no dirty bit and no requestRebind, the views stay as they
        // are.
        this.mClosedQueuesViewModel = ClosedQueuesViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered for observation, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Marks the binding clean; no view property is written.
            mDirtyFlags = 0;
        }
    }
}
