/*
 * Concrete binding for the prescription widget: its constructor walks the inflated tree once with
 * mapBindings, fills a 15-slot array from the slot numbers in sIncludes and sViewsWithIds, and
 * casts the slots into the base constructor. It declares no variables, so its only bound state is
 * the included simple form binding. Invalidation, pending checks, the lifecycle owner and binding
 * passes are all forwarded to that child. mDirtyFlags records pending work under a lock on this:
 * 0x1 when the child reports a change, 0x2 from invalidateAll, and 0 after executeBindings.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.BR;
import in.zalsavio.smart_pen_writing.R;

public class LayoutPrescriptionWidgetBindingImpl extends LayoutPrescriptionWidgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 15 is the slot count; the include on slot 0, the root, puts the simple form binding in
        // slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"layout_prescription_simple_form"},
            new int[] {1},
            new int[] {R.layout.layout_prescription_simple_form});
        // Maps view ids to slots 2 to 14, so with the root in 0 and the include in 1 all 15 slots
        // are used.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_container_layout, 2);
        sViewsWithIds.put(R.id.cancel_button, 3);
        sViewsWithIds.put(R.id.title_label, 4);
        sViewsWithIds.put(R.id.form_type_radio_group, 5);
        sViewsWithIds.put(R.id.simple_radio_button, 6);
        sViewsWithIds.put(R.id.advanced_radio_button, 7);
        sViewsWithIds.put(R.id.dismiss_button, 8);
        sViewsWithIds.put(R.id.ok_button, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.treatments_recycler_view, 11);
        sViewsWithIds.put(R.id.footer_button_bar, 12);
        sViewsWithIds.put(R.id.cancel_footer_button, 13);
        sViewsWithIds.put(R.id.ok_footer_button, 14);
    }
    /**
     * All bits are set so a new binding counts as pending; the constructor's invalidateAll then
     * sets it to 2.
     */
    private long mDirtyFlags = -1L;

    public LayoutPrescriptionWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutPrescriptionWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field, the simple form binding, handled as id 0 in onFieldChange. The
        // casts must follow the base parameter order, with each index taken from the tables:
        // bindings[7] is the advanced_radio_button view.
        super(bindingComponent, root, 1
            , (RadioButton) bindings[7]
            , (ImageButton) bindings[3]
            , (Button) bindings[13]
            , (ImageButton) bindings[8]
            , (View) bindings[10]
            , (ConstraintLayout) bindings[12]
            , (RadioGroup) bindings[5]
            , (ImageButton) bindings[9]
            , (Button) bindings[14]
            , (ConstraintLayout) bindings[0]
            , (LayoutPrescriptionSimpleFormBinding) bindings[1]
            , (RadioButton) bindings[6]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[2]
            , (RecyclerView) bindings[11]
            );
        this.rootLayout.setTag(null);
        // Registers the included form binding as contained by this one before the first
        // invalidateAll.
        setContainedBinding(this.simpleFormLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        // The child is invalidated too, so its own views are rebound in the same pass.
        simpleFormLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (simpleFormLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        simpleFormLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSimpleFormLayout((LayoutPrescriptionSimpleFormBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSimpleFormLayout(LayoutPrescriptionSimpleFormBinding SimpleFormLayout, int fieldId) {
        // Only BR._all marks the child dirty and returns true to ask for a rebind; other field ids
        // are ignored.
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
        // There are no expressions of its own to evaluate, so the pass only runs the child's
        // pending bindings.
        executeBindingsOn(simpleFormLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
}
