/*
 * Concrete binding for the vitals widget layout, which holds the vitals view binding as a nested
 * child. It observes that child as local field 0 and forwards invalidation, pending checks, the
 * lifecycle owner and binding execution to it. A change reported by the child sets this binding's
 * own dirty flag. It declares no variables and evaluates no expressions of its own.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import in.zalsavio.videocon.BR;
import in.zalsavio.videocon.R;

public class LayoutConsolidatedVitalsWidgetBindingImpl extends LayoutConsolidatedVitalsWidgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array has 5 slots. setIncludes(0, ...) places the include under the view in slot 0,
        // the root, and puts its binding in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_consolidated_vitals_view"},
            new int[] {1},
            new int[] {R.layout.layout_consolidated_vitals_view});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4 hold the title, the message label and the chart, so the count of 5 passed
        // to mapBindings is one more than the highest slot.
        sViewsWithIds.put(R.id.title_layout, 2);
        sViewsWithIds.put(R.id.message_label, 3);
        sViewsWithIds.put(R.id.graph_view, 4);
    }

    public LayoutConsolidatedVitalsWidgetBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutConsolidatedVitalsWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the included binding.
        super(bindingComponent, root, 1
            , (com.github.mikephil.charting.charts.LineChart) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (in.zalsavio.videocon.databinding.LayoutConsolidatedVitalsViewBinding) bindings[1]
            );
        this.vitalsSummaryWidgetLayout.setTag(null);
        // Registering the child as a contained binding sends its change notifications to
        // onFieldChange with localFieldId 0.
        setContainedBinding(this.vitalsView);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2L maps to no variable. The child is invalidated too, so both bindings
                // rebind.
                mDirtyFlags = 0x2L;
        }
        vitalsView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's own flags are
        // zero.
        if (vitalsView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down keeps the child's lifecycle-aware updates on the same owner as
        // this binding.
        vitalsView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVitalsView((in.zalsavio.videocon.databinding.LayoutConsolidatedVitalsViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVitalsView(in.zalsavio.videocon.databinding.LayoutConsolidatedVitalsViewBinding VitalsView, int fieldId) {
        // Only BR._all, a change to all of the child's properties, sets flag 0x1L and returns
        // true. Any other field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The flags are cleared first, then executeBindingsOn runs the child's pending bindings
        // immediately instead of waiting for the child's own rebind.
        executeBindingsOn(vitalsView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vitalsView
        flag 1 (0x2L): null
    flag mapping end*/
}
