/*
 * Binds the same my-patients fragment layout as FragmentMyPatientsBindingImpl, and the views,
 * casts and dirty-flag handling shown are the same. Each id-bearing view is placed in a 21-slot
 * array, cast, and handed to FragmentMyPatientsBinding. invalidateAll then schedules a pass that
 * only clears the dirty flag, so nothing is written into the views.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentMyPatientsBindingSw600dpImpl extends FragmentMyPatientsBinding {

    /**
     * Stays null because the layout pulls in no included layouts; mapBindings then only resolves
     * plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers run from 1 to 20 because slot 0 is taken by the root, which keeps all of
        // them under the array size 21.
        sViewsWithIds.put(R.id.toolbar_container, 1);
        sViewsWithIds.put(R.id.practice_label, 2);
        sViewsWithIds.put(R.id.patients_count_label, 3);
        sViewsWithIds.put(R.id.queue_session_label, 4);
        sViewsWithIds.put(R.id.queue_session_button, 5);
        sViewsWithIds.put(R.id.more_button, 6);
        sViewsWithIds.put(R.id.recycler_view_my_patients, 7);
        sViewsWithIds.put(R.id.recycler_view_practice_queue_session, 8);
        sViewsWithIds.put(R.id.label_error_message, 9);
        sViewsWithIds.put(R.id.fab_button, 10);
        sViewsWithIds.put(R.id.footer_button_bar, 11);
        sViewsWithIds.put(R.id.session_one_button, 12);
        sViewsWithIds.put(R.id.footer_separator_sessions, 13);
        sViewsWithIds.put(R.id.session_two_button, 14);
        sViewsWithIds.put(R.id.add_button, 15);
        sViewsWithIds.put(R.id.footer_separator, 16);
        sViewsWithIds.put(R.id.book_button, 17);
        sViewsWithIds.put(R.id.register_button, 18);
        sViewsWithIds.put(R.id.footer_separator_two, 19);
        sViewsWithIds.put(R.id.lock_button, 20);
    }

    public FragmentMyPatientsBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 21 is the array length. For example, R.id.lock_button maps to slot 20, the last
        // valid index, and bindings[20] is cast to ImageButton below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private FragmentMyPatientsBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A 0 local field count means nothing is observed. A cast that does not match the layout's
        // widget for that slot fails with ClassCastException here, before any field is set.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[15]
                , (android.widget.Button) bindings[17]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10]
                , (android.widget.LinearLayout) bindings[11]
                , (android.view.View) bindings[16]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[19]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageButton) bindings[20]
                , (android.widget.ImageButton) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageButton) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (android.widget.ImageButton) bindings[18]
                , (android.widget.Button) bindings[12]
                , (android.widget.Button) bindings[14]
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                );
        // The tag on container is cleared and root is tagged with this binding. Only then does
        // invalidateAll mark the binding dirty and request the first rebind.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the -1 set by the field initializer, which ran after the super constructor
            // returned, with the single bit 0x2.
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
        // Ids other than 28 return false so the caller learns that the variable doesn't belong to
        // this layout.
        boolean variableSet = true;
        // 28 is the variable id of myPatientsViewModel
        if (28 == variableId) {
            setMyPatientsViewModel((in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMyPatientsViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel MyPatientsViewModel) {
        // Only the field changes; no rebind is requested and no view reads this value.
        this.mMyPatientsViewModel = MyPatientsViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting to 0 makes hasPendingBindings return false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the binding registers no observable local fields.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1;
}
