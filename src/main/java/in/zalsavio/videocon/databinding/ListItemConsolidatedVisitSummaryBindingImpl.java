/*
 * Binds one consolidated visit summary list row: a root ConstraintLayout that holds six included
 * copies of the visit-summary sub-row, plus a title area, labels and two image buttons. The static
 * tables tell mapBindings which of 14 slots each view lands in. The private constructor casts
 * those slots into the parent's fields and registers the six includes as contained bindings. A
 * 64-bit dirty mask records which include reported a whole-object change (bits 0x1 to 0x20) and a
 * full-refresh bit (0x40). invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to all six includes, so the row and its children rebind together.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.BR;
import in.zalsavio.videocon.R;

public class ListItemConsolidatedVisitSummaryBindingImpl extends ListItemConsolidatedVisitSummaryBinding {

    /**
     * Slot plan for the six included sub-rows: the root in slot 0 contains them, and each include
     * occupies one slot from 1 to 6.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 7 to 13 for views the row reaches directly; mapBindings reads
     * it to place each view in the array the private constructor unpacks.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 14 is the slot count for slots 0 through 13: the root, six includes and seven id'd
        // views. It must equal the count passed to mapBindings in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The three arrays are parallel, so entry i gives one include's layout tag, its slot and
        // its layout resource. All six use the same sub-row layout, so the first entry lands in
        // slot 1 and the sixth in slot 6.
        sIncludes.setIncludes(0,
            new String[] {"list_item_consolidated_visit_summary_view", "list_item_consolidated_visit_summary_view", "list_item_consolidated_visit_summary_view", "list_item_consolidated_visit_summary_view", "list_item_consolidated_visit_summary_view", "list_item_consolidated_visit_summary_view"},
            new int[] {1, 2, 3, 4, 5, 6},
            new int[] {R.layout.list_item_consolidated_visit_summary_view,
                R.layout.list_item_consolidated_visit_summary_view, R.layout.list_item_consolidated_visit_summary_view, R.layout.list_item_consolidated_visit_summary_view, R.layout.list_item_consolidated_visit_summary_view, R.layout.list_item_consolidated_visit_summary_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 7);
        sViewsWithIds.put(R.id.visit_info_label, 8);
        sViewsWithIds.put(R.id.doctor_info_label, 9);
        sViewsWithIds.put(R.id.diagnosis_info_label, 10);
        sViewsWithIds.put(R.id.attachments_info_label, 11);
        sViewsWithIds.put(R.id.view_record_button, 12);
        sViewsWithIds.put(R.id.expand_arrow_view, 13);
    }

    /**
     * mapBindings walks the view tree under root and returns a 14-element array, indexed by the
     * slots declared above, which the private constructor casts into fields.
     */
    public ListItemConsolidatedVisitSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ListItemConsolidatedVisitSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the local field count, one observed field per include, matching localFieldId 0
        // to 5 in onFieldChange. The casts follow the parent constructor's parameter order rather
        // than slot order, so bindings[11] comes first and the root, bindings[0], comes last.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[11]
            , (in.zalsavio.videocon.databinding.ListItemConsolidatedVisitSummaryViewBinding) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (in.zalsavio.videocon.databinding.ListItemConsolidatedVisitSummaryViewBinding) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[13]
            , (in.zalsavio.videocon.databinding.ListItemConsolidatedVisitSummaryViewBinding) bindings[2]
            , (in.zalsavio.videocon.databinding.ListItemConsolidatedVisitSummaryViewBinding) bindings[6]
            , (in.zalsavio.videocon.databinding.ListItemConsolidatedVisitSummaryViewBinding) bindings[5]
            , (in.zalsavio.videocon.databinding.ListItemConsolidatedVisitSummaryViewBinding) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Registering each include as contained lets a rebind that the child requests run through
        // this binding instead of on its own.
        setContainedBinding(this.chiefComplaintsLayout);
        setContainedBinding(this.examinationLayout);
        setContainedBinding(this.historyLayout);
        setContainedBinding(this.medicationLayout);
        setContainedBinding(this.ordersLayout);
        setContainedBinding(this.planOfCareLayout);
        // visitSummaryLayout is slot 0, the root. Its layout tag was needed only while mapping;
        // setRootTag then stores this binding on root so a later bind on the same view can find
        // it.
        this.visitSummaryLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the first bind covers the row
        // and all six includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets only bit 0x40, the full-refresh bit, replacing any bits already set. The children
        // are then invalidated one by one, and requestRebind schedules a single pass.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        chiefComplaintsLayout.invalidateAll();
        historyLayout.invalidateAll();
        examinationLayout.invalidateAll();
        planOfCareLayout.invalidateAll();
        ordersLayout.invalidateAll();
        medicationLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true when this row's mask has any bit set or any of the six includes reports pending
     * work; checking stops at the first true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (chiefComplaintsLayout.hasPendingBindings()) {
            return true;
        }
        if (historyLayout.hasPendingBindings()) {
            return true;
        }
        if (examinationLayout.hasPendingBindings()) {
            return true;
        }
        if (planOfCareLayout.hasPendingBindings()) {
            return true;
        }
        if (ordersLayout.hasPendingBindings()) {
            return true;
        }
        if (medicationLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The same owner is handed to every include so that each child's observers follow the
     * lifecycle of the row.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        chiefComplaintsLayout.setLifecycleOwner(lifecycleOwner);
        historyLayout.setLifecycleOwner(lifecycleOwner);
        examinationLayout.setLifecycleOwner(lifecycleOwner);
        planOfCareLayout.setLifecycleOwner(lifecycleOwner);
        ordersLayout.setLifecycleOwner(lifecycleOwner);
        medicationLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId names the include that fired, in the same order as the mask bits; any other id
     * returns false and marks nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMedicationLayout((in.zalsavio.videocon.databinding.ListItemConsolidatedVisitSummaryViewBinding) object, fieldId);
            case 1 :
                return onChangeChiefComplaintsLayout((in.zalsavio.videocon.databinding.ListItemConsolidatedVisitSummaryViewBinding) object, fieldId);
            case 2 :
                return onChangeHistoryLayout((in.zalsavio.videocon.databinding.ListItemConsolidatedVisitSummaryViewBinding) object, fieldId);
            case 3 :
                return onChangePlanOfCareLayout((in.zalsavio.videocon.databinding.ListItemConsolidatedVisitSummaryViewBinding) object, fieldId);
            case 4 :
                return onChangeExaminationLayout((in.zalsavio.videocon.databinding.ListItemConsolidatedVisitSummaryViewBinding) object, fieldId);
            case 5 :
                return onChangeOrdersLayout((in.zalsavio.videocon.databinding.ListItemConsolidatedVisitSummaryViewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks the include dirty: medication sets bit 0x1 and
     * returns true so that a rebind follows. A change to any single field of the include returns
     * false here.
     */
    private boolean onChangeMedicationLayout(in.zalsavio.videocon.databinding.ListItemConsolidatedVisitSummaryViewBinding MedicationLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Follows the same rule with bit 0x2. Each of the six handlers owns one bit, so if history and
     * orders change together the mask becomes 0x4 | 0x20 = 0x24.
     */
    private boolean onChangeChiefComplaintsLayout(in.zalsavio.videocon.databinding.ListItemConsolidatedVisitSummaryViewBinding ChiefComplaintsLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHistoryLayout(in.zalsavio.videocon.databinding.ListItemConsolidatedVisitSummaryViewBinding HistoryLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlanOfCareLayout(in.zalsavio.videocon.databinding.ListItemConsolidatedVisitSummaryViewBinding PlanOfCareLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExaminationLayout(in.zalsavio.videocon.databinding.ListItemConsolidatedVisitSummaryViewBinding ExaminationLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOrdersLayout(in.zalsavio.videocon.databinding.ListItemConsolidatedVisitSummaryViewBinding OrdersLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * The mask is cleared before the includes run, so a change that arrives during the pass sets a
     * fresh bit and triggers another rebind. The row has no expressions of its own, so the only
     * work is running each include's pending bindings.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(chiefComplaintsLayout);
        executeBindingsOn(historyLayout);
        executeBindingsOn(examinationLayout);
        executeBindingsOn(planOfCareLayout);
        executeBindingsOn(ordersLayout);
        executeBindingsOn(medicationLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): medicationLayout
        flag 1 (0x2L): chiefComplaintsLayout
        flag 2 (0x4L): historyLayout
        flag 3 (0x8L): planOfCareLayout
        flag 4 (0x10L): examinationLayout
        flag 5 (0x20L): ordersLayout
        flag 6 (0x40L): null
    flag mapping end*/
}
