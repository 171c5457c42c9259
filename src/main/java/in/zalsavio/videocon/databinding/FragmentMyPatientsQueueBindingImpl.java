/*
 * Binds the my-patients queue fragment layout to FragmentMyPatientsQueueBinding. A static table
 * assigns 25 view ids to slots 1 to 25 of a 26-slot array, and the root fills slot 0. The
 * constructor casts each slot to its widget type and passes null for every view the superclass
 * marks @Nullable. Dirty tracking runs, but executeBindings only resets the flag, so the view
 * model is stored and never drawn into views.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentMyPatientsQueueBindingImpl extends FragmentMyPatientsQueueBinding {

    /**
     * Stays null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 25 plus root slot 0 add up to the 26 used in the public constructor. A new
        // entry needs slot 26 and a larger count.
        sViewsWithIds.put(R.id.toolbar_container, 1);
        sViewsWithIds.put(R.id.queue_session_info_container, 2);
        sViewsWithIds.put(R.id.date_label, 3);
        sViewsWithIds.put(R.id.queue_session_label, 4);
        sViewsWithIds.put(R.id.patients_count_label, 5);
        sViewsWithIds.put(R.id.more_button, 6);
        sViewsWithIds.put(R.id.recycler_view_date_buttons, 7);
        sViewsWithIds.put(R.id.calendar_button, 8);
        sViewsWithIds.put(R.id.queue_container, 9);
        sViewsWithIds.put(R.id.recycler_view_my_patients, 10);
        sViewsWithIds.put(R.id.label_error_message, 11);
        sViewsWithIds.put(R.id.wait_list_container, 12);
        sViewsWithIds.put(R.id.list_divider, 13);
        sViewsWithIds.put(R.id.recycler_view_wait_list_patients, 14);
        sViewsWithIds.put(R.id.fab_button, 15);
        sViewsWithIds.put(R.id.footer_button_bar, 16);
        sViewsWithIds.put(R.id.session_one_button, 17);
        sViewsWithIds.put(R.id.footer_separator_sessions, 18);
        sViewsWithIds.put(R.id.session_two_button, 19);
        sViewsWithIds.put(R.id.add_button, 20);
        sViewsWithIds.put(R.id.footer_separator, 21);
        sViewsWithIds.put(R.id.book_button, 22);
        sViewsWithIds.put(R.id.register_button, 23);
        sViewsWithIds.put(R.id.footer_separator_two, 24);
        sViewsWithIds.put(R.id.smart_pen_conn_status_button, 25);
    }

    public FragmentMyPatientsQueueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 26-element array from the tree under root. For example,
        // R.id.date_label maps to slot 3, and bindings[3] becomes dateLabel as a TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private FragmentMyPatientsQueueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The nulls line up with appointmentsToolbarLayout, clearButton, dateButtonsDivider,
        // filterButton, filterOptionsCountLabel, filterTextWritingView, penInputButton,
        // searchLayout, voiceInputButton, voiceInputView and waitListViewContainer. A wrong cast
        // for any filled slot throws ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[20]
                , null
                , (android.widget.Button) bindings[22]
                , (android.widget.ImageButton) bindings[8]
                , null
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , null
                , (android.widget.TextView) bindings[3]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[15]
                , null
                , null
                , null
                , (android.widget.LinearLayout) bindings[16]
                , (android.view.View) bindings[21]
                , (android.view.View) bindings[18]
                , (android.view.View) bindings[24]
                , (android.widget.TextView) bindings[11]
                , (android.view.View) bindings[13]
                , (android.widget.ImageButton) bindings[6]
                , (android.widget.TextView) bindings[5]
                , null
                , (android.widget.FrameLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (android.widget.ImageButton) bindings[23]
                , null
                , (android.widget.Button) bindings[17]
                , (android.widget.Button) bindings[19]
                , (android.widget.ImageButton) bindings[25]
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , null
                , null
                , (android.widget.LinearLayout) bindings[12]
                , null
                );
        // container is bindings[0], the root; its tag is cleared before setRootTag tags root with
        // this binding and invalidateAll schedules the first pass.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A nonzero value keeps hasPendingBindings true until executeBindings resets it to 0.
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
        // Only id 28 is accepted, and its value must be a MyPatientsViewModel or null; any other
        // id returns false without changing state.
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
        // Sets the field without marking anything dirty, so no rebind follows from this call.
        this.mMyPatientsViewModel = MyPatientsViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing else happens in the pass, because no view here reads the view model.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the 0 local field count means nothing is observed.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = -1;
}
