/*
 * Binds the consolidated patient summary layout, which embeds two child layouts for vitals and
 * allergies. The constructor maps eleven views into a slot array, hands them to the abstract
 * parent's fields, links both child bindings and then invalidates everything. The layout declares
 * no variables, so a rebind only runs the two children's pending bindings. One dirty-flag word
 * tracks state: 0x1 for the allergy child, 0x2 for the vitals child and 0x4 for a full
 * invalidation.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class LayoutPatientSummaryConsolidatedViewBindingImpl extends LayoutPatientSummaryConsolidatedViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for eleven binding slots, indexes 0 to 10, matching the count passed to
        // mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // The includes sit inside the view at slot 1: the vitals widget fills slot 2 and the
        // allergy widget slot 3. The name, index and layout arrays must stay in the same order.
        sIncludes.setIncludes(1, 
            new String[] {"layout_consolidated_vitals_widget", "layout_consolidated_allergy_widget"},
            new int[] {2, 3},
            new int[] {R.layout.layout_consolidated_vitals_widget,
                R.layout.layout_consolidated_allergy_widget});
        // Views that have an id but no binding expression get slots 4 to 10, and the constructor's
        // casts read these exact indexes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.practices_spinner_container, 4);
        sViewsWithIds.put(R.id.practices_spinner, 5);
        sViewsWithIds.put(R.id.visits_count_label, 6);
        sViewsWithIds.put(R.id.practice_divider, 7);
        sViewsWithIds.put(R.id.message_label, 8);
        sViewsWithIds.put(R.id.visit_summary_recycler_view, 9);
        sViewsWithIds.put(R.id.load_visits_button, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public LayoutPatientSummaryConsolidatedViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an eleven-element array indexed by the
        // slot numbers above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutPatientSummaryConsolidatedViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count: local field 0 observes the allergy child and 1 observes
        // the vitals child, as onFieldChange expects.
        super(bindingComponent, root, 2
            , (in.zalsavio.videocon.databinding.LayoutConsolidatedAllergyWidgetBinding) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[7]
            , (android.widget.Spinner) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (in.zalsavio.videocon.databinding.LayoutConsolidatedVitalsWidgetBinding) bindings[2]
            );
        // Registers the allergy child as contained in this binding, so its rebind requests go
        // through this binding.
        setContainedBinding(this.allergiesSummaryView);
        // Clears the layout marker tag that data binding put on the root scroll view, leaving its
        // tag free.
        this.consolidatedSummaryLayout.setTag(null);
        // Slot 1 is the container that holds both includes; it has no public field and is kept
        // only to clear its tag.
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.vitalsSummaryView);
        // Stores this binding on the root view, so a later lookup from that view returns this
        // instance.
        setRootTag(root);
        // Must run after both children are assigned, because invalidateAll calls into
        // vitalsSummaryView and allergiesSummaryView.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: the child bits 0x1 and 0x2 are dropped because both
                // children are invalidated directly below.
                mDirtyFlags = 0x4L;
        }
        vitalsSummaryView.invalidateAll();
        allergiesSummaryView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (vitalsSummaryView.hasPendingBindings()) {
            return true;
        }
        if (allergiesSummaryView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner on to both children, so all three bindings observe against one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        vitalsSummaryView.setLifecycleOwner(lifecycleOwner);
        allergiesSummaryView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the allergy child and 1 is the vitals child; any other id returns false
        // and asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAllergiesSummaryView((in.zalsavio.videocon.databinding.LayoutConsolidatedAllergyWidgetBinding) object, fieldId);
            case 1 :
                return onChangeVitalsSummaryView((in.zalsavio.videocon.databinding.LayoutConsolidatedVitalsWidgetBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAllergiesSummaryView(in.zalsavio.videocon.databinding.LayoutConsolidatedAllergyWidgetBinding AllergiesSummaryView, int fieldId) {
        // Only fieldId 0 sets flag 0x1 and returns true to schedule a rebind; any other field id
        // is ignored.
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
    private boolean onChangeVitalsSummaryView(in.zalsavio.videocon.databinding.LayoutConsolidatedVitalsWidgetBinding VitalsSummaryView, int fieldId) {
        // Same as the allergy handler, but sets flag 0x2 for the vitals child.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears all flags first, then runs whatever bindings the two children have pending; this
        // layout has no expressions of its own.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(vitalsSummaryView);
        executeBindingsOn(allergiesSummaryView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): allergiesSummaryView
        flag 1 (0x2L): vitalsSummaryView
        flag 2 (0x4L): null
    flag mapping end*/
}
