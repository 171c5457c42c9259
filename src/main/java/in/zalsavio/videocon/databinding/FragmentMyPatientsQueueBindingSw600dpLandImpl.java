/*
 * Connects the sw600dp landscape patient-queue layout's views to FragmentMyPatientsQueueBinding.
 * mapBindings fills a 35-slot array, and the private constructor casts the slots into the base
 * class. The wait-list FrameLayout at index 18 goes into the final base position, and null goes
 * where the other variants pass a queue container. After tagging the root, the constructor queues
 * the first bind. One dirty-flag field, locked on the object, is set by invalidateAll, read by
 * hasPendingBindings and cleared by executeBindings. The stored view model is not read by any bind
 * step.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentMyPatientsQueueBindingSw600dpLandImpl extends FragmentMyPatientsQueueBinding {

    /**
     * Null: this layout merges no included layouts, so only its own views are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each view id is keyed to its index in the bindings array, with slot 0 kept for the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_container, 1);
        sViewsWithIds.put(R.id.appointments_toolbar_layout, 2);
        sViewsWithIds.put(R.id.date_label, 3);
        sViewsWithIds.put(R.id.queue_session_label, 4);
        sViewsWithIds.put(R.id.recycler_view_date_buttons, 5);
        sViewsWithIds.put(R.id.date_buttons_divider, 6);
        sViewsWithIds.put(R.id.calendar_button, 7);
        sViewsWithIds.put(R.id.patients_count_label, 8);
        sViewsWithIds.put(R.id.more_button, 9);
        sViewsWithIds.put(R.id.search_layout, 10);
        sViewsWithIds.put(R.id.voice_input_button, 11);
        sViewsWithIds.put(R.id.pen_input_button, 12);
        sViewsWithIds.put(R.id.filter_text_writing_view, 13);
        sViewsWithIds.put(R.id.voice_input_view, 14);
        sViewsWithIds.put(R.id.clear_button, 15);
        sViewsWithIds.put(R.id.filter_button, 16);
        sViewsWithIds.put(R.id.filter_options_count_label, 17);
        // Index 18 here is wait_list_view_container, where the non-landscape sw600dp table puts
        // queue_container. The constructor places each in a different base position.
        sViewsWithIds.put(R.id.wait_list_view_container, 18);
        sViewsWithIds.put(R.id.recycler_view_my_patients, 19);
        sViewsWithIds.put(R.id.label_error_message, 20);
        sViewsWithIds.put(R.id.wait_list_container, 21);
        sViewsWithIds.put(R.id.list_divider, 22);
        sViewsWithIds.put(R.id.recycler_view_wait_list_patients, 23);
        sViewsWithIds.put(R.id.fab_button, 24);
        sViewsWithIds.put(R.id.footer_button_bar, 25);
        sViewsWithIds.put(R.id.session_one_button, 26);
        sViewsWithIds.put(R.id.footer_separator_sessions, 27);
        sViewsWithIds.put(R.id.session_two_button, 28);
        sViewsWithIds.put(R.id.add_button, 29);
        sViewsWithIds.put(R.id.footer_separator, 30);
        sViewsWithIds.put(R.id.book_button, 31);
        sViewsWithIds.put(R.id.register_button, 32);
        sViewsWithIds.put(R.id.footer_separator_two, 33);
        sViewsWithIds.put(R.id.smart_pen_conn_status_button, 34);
    }

    public FragmentMyPatientsQueueBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 35 slots: 34 ids plus the root at 0. The size must stay above the largest index in the
        // table, here 34.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private FragmentMyPatientsQueueBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two nulls differ from the sw600dp variant. The queue-container position is null and
        // the final position carries bindings[18] as a FrameLayout, so base-class fields left null
        // here must be expected in this configuration. The session-info container position is null
        // as in sw600dp. Example: bindings[0] is the root CoordinatorLayout and bindings[34] holds
        // the smart pen connection status button.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.Button) bindings[31]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[15]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (in.zalsavio.smart_pen_writing.uicommon.InlineWritingViewEx) bindings[13]
            , (android.widget.LinearLayout) bindings[25]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[33]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[22]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageButton) bindings[12]
            , null
            , null
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.ImageButton) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[28]
            , (android.widget.ImageButton) bindings[34]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.ImageButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[18]
            );
        this.container.setTag(null);
        // Stores this binding on the root view so the root can later be mapped back to it.
        setRootTag(root);
        // Queues the first bind so the layout gets a bind pass once construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit this class uses. Any nonzero value means pending, since
                // executeBindings clears the whole field.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same monitor as the writers. Starting at all ones, this stays true
            // until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only the variable id that maps to setMyPatientsViewModel. Other ids return
        // false.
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
        // Stores the model without marking anything dirty or requesting a rebind, so no bind pass
        // follows from this call.
        this.mMyPatientsViewModel = MyPatientsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (local field count 0), so field-change callbacks never schedule a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags completes the bind. No view property is set here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
