/*
 * Binds the tablet-width variant of the episodes and encounters fragment layout. A static table
 * maps view ids to slots in an array that mapBindings fills from the root view. The private
 * constructor then passes those slots to the parent class as typed view references. Slot 1 holds a
 * nested binding for the included patient summary layout. This class registers that binding as
 * contained, so invalidation, pending-binding checks, the lifecycle owner and rebinds all reach it
 * as well. A 64-bit dirty-flag field records what still needs rebinding, and executeBindings
 * clears it before rebinding the included layout.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class FragmentEpisodesAndEncounterBindingSw600dpImpl extends FragmentEpisodesAndEncounterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 27 matches the array size requested in the public constructor: slot 0 is the
        // root, slot 1 is the include and slots 2 through 26 are the id-mapped views below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(27);
        // The include is registered under index 0, the root layout that contains it, and its
        // binding is stored in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_patient_summary_consolidated_view"},
            new int[] {1},
            new int[] {R.layout.layout_patient_summary_consolidated_view});
        // Each value in this table is the array index where mapBindings stores the view with that
        // id. For example, back_button lands in slot 24, which the private constructor casts to
        // Button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.history_view_container, 2);
        sViewsWithIds.put(R.id.practices_spinner_container, 3);
        sViewsWithIds.put(R.id.practices_spinner, 4);
        sViewsWithIds.put(R.id.practice_divider, 5);
        sViewsWithIds.put(R.id.vertical_guide_line, 6);
        sViewsWithIds.put(R.id.filter_doc_type_button, 7);
        sViewsWithIds.put(R.id.filter_chronology_button, 8);
        sViewsWithIds.put(R.id.filter_file_type_button, 9);
        sViewsWithIds.put(R.id.filter_buttons_divider, 10);
        sViewsWithIds.put(R.id.no_encounter_group, 11);
        sViewsWithIds.put(R.id.empty_encounter_message_label, 12);
        sViewsWithIds.put(R.id.filter_recycler_view, 13);
        sViewsWithIds.put(R.id.encounters_list_divider, 14);
        sViewsWithIds.put(R.id.documents_container_layout, 15);
        sViewsWithIds.put(R.id.documents_recycler_view, 16);
        sViewsWithIds.put(R.id.error_message_container, 17);
        sViewsWithIds.put(R.id.error_message_label, 18);
        sViewsWithIds.put(R.id.refresh_button, 19);
        sViewsWithIds.put(R.id.fab_button, 20);
        sViewsWithIds.put(R.id.footer_button_bar, 21);
        sViewsWithIds.put(R.id.smart_pen_connection_status, 22);
        sViewsWithIds.put(R.id.smart_pen_batter_status, 23);
        sViewsWithIds.put(R.id.back_button, 24);
        sViewsWithIds.put(R.id.button_bar_divider, 25);
        sViewsWithIds.put(R.id.end_consultation_button, 26);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentEpisodesAndEncounterBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs before the private constructor, so every final field can be assigned
        // from the filled array in a single super call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentEpisodesAndEncounterBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, here only the included summary binding,
        // which onFieldChange handles as field 0. The two null arguments fill parent parameters
        // that have no slot in this layout. The remaining arguments follow the parent's parameter
        // order, not slot order.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[24]
            , (android.view.View) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[14]
            , (android.widget.Button) bindings[26]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[20]
            , (android.view.View) bindings[10]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , null
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (android.view.View) bindings[5]
            , null
            , (android.widget.Spinner) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.Button) bindings[19]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[22]
            , (in.zalsavio.videocon.databinding.LayoutPatientSummaryConsolidatedViewBinding) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            );
        // The root ConstraintLayout is kept private instead of being exposed as a field, and its
        // tag is cleared once mapping has read it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering the include as a contained binding makes this object its parent, so
        // rebinding here also drives the summary layout.
        setContainedBinding(this.summaryViewContainer);
        // setRootTag links this binding to the root view. invalidateAll comes last so that a
        // rebind is requested only after every field is assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 marks a whole-layout refresh; flag 0x1 is reserved for changes reported
                // by the include, as the mapping at the end shows.
                mDirtyFlags = 0x2L;
        }
        // The include keeps its own dirty state, so it must be invalidated separately.
        summaryViewContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still due, including the all-ones value the field
            // starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the included layout also counts as pending work here.
        if (summaryViewContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No layout variables exist, so the id and value are ignored and the method returns true
        // for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so anything it observes follows the same lifecycle.
        summaryViewContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included summary binding. Any other id is not observed and reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSummaryViewContainer((in.zalsavio.videocon.databinding.LayoutPatientSummaryConsolidatedViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSummaryViewContainer(in.zalsavio.videocon.databinding.LayoutPatientSummaryConsolidatedViewBinding SummaryViewContainer, int fieldId) {
        // Only field id 0 from the include sets dirty flag 0x1. Other field ids return false and
        // leave the flags untouched.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the same lock the setters use, before any work starts. A
            // change that arrives during the rebind therefore sets a bit again instead of being
            // lost.
            mDirtyFlags = 0;
        }
        // Running the include's bindings is the only work done here, because this layout binds no
        // expressions of its own.
        executeBindingsOn(summaryViewContainer);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): summaryViewContainer
        flag 1 (0x2L): null
    flag mapping end*/
}
