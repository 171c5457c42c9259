/*
 * Binds the my-patients fragment layout to its views. A static table assigns 20 view ids to slots
 * 1 to 20 of a 21-slot array, and slot 0 holds the root. The constructor casts each slot to its
 * widget type and hands it to FragmentMyPatientsBinding. Dirty-flag handling is present, but no
 * view is ever written from data: invalidateAll marks the binding dirty and requests a rebind, and
 * executeBindings only clears the flag. hasPendingBindings reports true from construction until
 * the first executeBindings run.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentMyPatientsBindingImpl extends FragmentMyPatientsBinding {

    /**
     * No included layouts, so mapBindings gets null here and resolves only views found directly in
     * this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Looked up by mapBindings to find where each id-bearing view goes in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Every slot number must stay below the 21 passed to mapBindings, because a larger slot
        // would index past the array it fills.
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

    public FragmentMyPatientsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills a 21-element array, with the root in
        // index 0. For example, the view with R.id.fab_button lands in bindings[10] and is cast to
        // FloatingActionButton below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private FragmentMyPatientsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which agrees with onFieldChange watching
        // nothing. Each cast must match the widget type the layout declares for that id; a
        // mismatch throws ClassCastException during construction.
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
        // Clears container's tag first. setRootTag then stores this binding on root so it can be
        // found from the view. invalidateAll comes last, once every field is set, to schedule the
        // first pass.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock so hasPendingBindings sees it consistently. requestRebind runs
            // outside the lock, so scheduling doesn't hold this monitor.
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
        // Returns true only for id 28. Passing that id with an object of another type throws
        // ClassCastException, while null passes through and clears the view model.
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
        // Stores the reference without setting a dirty bit or calling requestRebind, so a new view
        // model alone doesn't schedule a binding pass.
        this.mMyPatientsViewModel = MyPatientsViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass, since no view here takes a value from data.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1;
}
