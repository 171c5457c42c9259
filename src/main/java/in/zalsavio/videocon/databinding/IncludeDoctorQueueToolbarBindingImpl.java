/*
 * Connects an inflated doctor-queue toolbar layout to typed view fields and tracks whether a
 * rebind is pending. The public constructor asks mapBindings to fill an eight-slot array.
 * sViewsWithIds puts each identified child view in a fixed slot, and the root goes in slot 0. The
 * private constructor hands those views to the superclass and schedules a first rebind. A single
 * dirty-flag field is the shared state: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, each under the object's lock.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class IncludeDoctorQueueToolbarBindingImpl extends IncludeDoctorQueueToolbarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The seven ids here take slots 1 to 7, and the root takes slot 0, which is why
        // mapBindings is asked for 8 slots. Adding a view id means raising that count as well.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.queue_session_info_container, 1);
        sViewsWithIds.put(R.id.date_label, 2);
        sViewsWithIds.put(R.id.queue_session_label, 3);
        sViewsWithIds.put(R.id.patients_count_label, 4);
        sViewsWithIds.put(R.id.more_button, 5);
        sViewsWithIds.put(R.id.recycler_view_date_buttons, 6);
        sViewsWithIds.put(R.id.calendar_button, 7);
    }

    public IncludeDoctorQueueToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IncludeDoctorQueueToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot numbered above. For example, bindings[7] is the calendar_button
        // view and bindings[0] is the AppBarLayout root. The leading 0 says no observed fields are
        // tracked.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.google.android.material.appbar.AppBarLayout) bindings[0]
            );
        this.toolbarContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set here. Any nonzero value makes hasPendingBindings return true
                // until executeBindings runs.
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
        // Only variable id 28 is accepted. Any other id leaves the binding unchanged and returns
        // false, so callers can tell the variable does not belong to this layout.
        boolean variableSet = true;
        // 28 is the variable id of myPatientsViewModel
        if (28 == variableId) {
            setMyPatientsViewModel((in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMyPatientsViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel MyPatientsViewModel) {
        // Storing the model sets no dirty bit and requests no rebind. executeBindings reads no
        // variable, so no view here changes when this is called.
        this.mMyPatientsViewModel = MyPatientsViewModel;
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
