/*
 * Builds the episodes-and-encounter binding from an inflated tree that includes the patient
 * summary layout. mapBindings places the root in slot 0, the included summary binding in slot 1,
 * and sixteen views with ids in slots 2 to 17. The private constructor hands those slots to the
 * parent constructor and passes null for the parent fields that have no slot here. The included
 * binding is observed as local field 0: its changes set dirty bit 0x1, and invalidation, pending
 * checks, the lifecycle owner and binding execution are each forwarded to it.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentEpisodesAndEncounterBindingImpl extends FragmentEpisodesAndEncounterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 18 slots: the root, the include and 16 views with ids, so the highest index is 17.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The root (slot 0) holds the layout_patient_summary_consolidated_view include, which is
        // bound into slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_patient_summary_consolidated_view"},
            new int[] {1},
            new int[] {R.layout.layout_patient_summary_consolidated_view});
        // Maps each view id to its slot; for example, refresh_button is found at bindings[10].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.history_view_container, 2);
        sViewsWithIds.put(R.id.practices_spinner_container, 3);
        sViewsWithIds.put(R.id.filter_type_spinner, 4);
        sViewsWithIds.put(R.id.practices_spinner, 5);
        sViewsWithIds.put(R.id.practice_spinner_divider, 6);
        sViewsWithIds.put(R.id.documents_recycler_view, 7);
        sViewsWithIds.put(R.id.error_message_container, 8);
        sViewsWithIds.put(R.id.error_message_label, 9);
        sViewsWithIds.put(R.id.refresh_button, 10);
        sViewsWithIds.put(R.id.fab_button, 11);
        sViewsWithIds.put(R.id.footer_button_bar, 12);
        sViewsWithIds.put(R.id.smart_pen_connection_status, 13);
        sViewsWithIds.put(R.id.smart_pen_batter_status, 14);
        sViewsWithIds.put(R.id.back_button, 15);
        sViewsWithIds.put(R.id.button_bar_divider, 16);
        sViewsWithIds.put(R.id.end_consultation_button, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentEpisodesAndEncounterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 18 must match the slot layout above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentEpisodesAndEncounterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 1 covers the included summary binding. Each null means that parent
        // field has no slot here and stays null; for example, the third argument leaves
        // documentsContainerLayout null.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[15]
            , (android.view.View) bindings[16]
            , null
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , null
            , null
            , (android.widget.Button) bindings[17]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[11]
            , null
            , null
            , null
            , null
            , null
            , (android.widget.Spinner) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , null
            , null
            , (android.view.View) bindings[6]
            , (android.widget.Spinner) bindings[5]
            , (android.view.View) bindings[3]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (in.zalsavio.videocon.databinding.LayoutPatientSummaryConsolidatedViewBinding) bindings[1]
            , null
            );
        // The root is slot 0 and has no parent field. Clearing its tag drops the layout tag used
        // during mapping.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the summary binding as observed field 0, so its changes come back through
        // onFieldChange.
        setContainedBinding(this.summaryViewContainer);
        // Tags the root with this binding so bind on the root finds it again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks this binding dirty; bit 0x1 is set only by changes in the summary
                // binding.
                mDirtyFlags = 0x2L;
        }
        // Full invalidation also reaches the summary binding.
        summaryViewContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the summary binding counts as pending here, even when this binding's own
        // flags are zero.
        if (summaryViewContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the value is not stored, yet the call returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the summary binding uses the same lifecycle owner.
        summaryViewContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered; every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSummaryViewContainer((in.zalsavio.videocon.databinding.LayoutPatientSummaryConsolidatedViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSummaryViewContainer(in.zalsavio.videocon.databinding.LayoutPatientSummaryConsolidatedViewBinding SummaryViewContainer, int fieldId) {
        switch (fieldId) {
            // 0 stands for any change of the included binding
            case 0: {
                synchronized(this) {
                        // OR keeps bit 0x2 set if a full rebind is already pending.
                        mDirtyFlags |= 0x1L;
                }
                // Returning true makes the base class request a rebind.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the summary pass, so a change during that pass marks this binding
            // dirty again.
            mDirtyFlags = 0;
        }
        // Runs the summary binding's pending bindings within this same pass.
        executeBindingsOn(summaryViewContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
