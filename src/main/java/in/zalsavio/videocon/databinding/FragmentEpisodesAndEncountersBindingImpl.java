/*
 * Binds the default fragment_episodes_and_encounters layout, which has a LinearLayout root, 24
 * id-mapped views and no includes. The public constructor has mapBindings fill a 25-slot array
 * from the root. Slot 0 is the root and slots 1 to 24 are the views in the table. The private
 * constructor casts each slot into the parent's typed fields. The layout has no variables or
 * observed fields, so the dirty flags only record whether a binding pass is still due, and
 * executeBindings just clears them.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class FragmentEpisodesAndEncountersBindingImpl extends FragmentEpisodesAndEncountersBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No layouts are included, so mapping has nothing to nest.
        sIncludes = null;
        // Each value is a slot index. For example, practices_spinner_container goes to slot 1,
        // which the private constructor casts to FrameLayout for the practicesSpinnerContainer
        // parameter.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.practices_spinner_container, 1);
        sViewsWithIds.put(R.id.practices_spinner, 2);
        sViewsWithIds.put(R.id.content_container, 3);
        sViewsWithIds.put(R.id.vertical_guide_line, 4);
        sViewsWithIds.put(R.id.filter_doc_type_button, 5);
        sViewsWithIds.put(R.id.filter_chronology_button, 6);
        sViewsWithIds.put(R.id.filter_file_type_button, 7);
        sViewsWithIds.put(R.id.filter_buttons_divider, 8);
        sViewsWithIds.put(R.id.no_encounter_group, 9);
        sViewsWithIds.put(R.id.empty_encounter_message_label, 10);
        sViewsWithIds.put(R.id.filter_recycler_view, 11);
        sViewsWithIds.put(R.id.encounters_list_divider, 12);
        sViewsWithIds.put(R.id.documents_container_layout, 13);
        sViewsWithIds.put(R.id.documents_recycler_view, 14);
        sViewsWithIds.put(R.id.error_message_container, 15);
        sViewsWithIds.put(R.id.error_message_label, 16);
        sViewsWithIds.put(R.id.refresh_button, 17);
        sViewsWithIds.put(R.id.fab_button, 18);
        sViewsWithIds.put(R.id.footer_button_bar, 19);
        sViewsWithIds.put(R.id.smart_pen_connection_status, 20);
        sViewsWithIds.put(R.id.smart_pen_batter_status, 21);
        sViewsWithIds.put(R.id.back_button, 22);
        sViewsWithIds.put(R.id.button_bar_divider, 23);
        sViewsWithIds.put(R.id.end_consultation_button, 24);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentEpisodesAndEncountersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 25 is the root slot plus the 24 entries in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentEpisodesAndEncountersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed. The arguments follow the parent's alphabetical parameter
        // order, so the slot numbers jump around: backButton comes first but reads slot 22.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[22]
            , (android.view.View) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[12]
            , (android.widget.Button) bindings[24]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[18]
            , (android.view.View) bindings[8]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.widget.Spinner) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.Button) bindings[17]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            );
        // The root LinearLayout is held privately, and its tag is cleared after mapping.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, so a rebind is requested only once every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This layout has only one flag, which stands for a full refresh.
                mDirtyFlags = 0x1L;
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
        // No variables are declared, so the id and value are ignored and the method returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a rebind does, because the layout binds no expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
