/*
 * Concrete binding for the prescription writing widget: the constructor collects the root and
 * eleven id-tagged views into a 12-slot array with mapBindings and passes them to the base class
 * by cast. The layout has no variables, includes or observed fields, so the binding cycle only
 * sets and clears mDirtyFlags, with no views updated.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;

public class LayoutPrescriptionWritingWidgetBindingImpl extends LayoutPrescriptionWritingWidgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no include tags in this layout.
        sIncludes = null;
        // Slots 1 to 11 hold id-tagged views; slot 0 is the root, giving the 12 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.medicine_title_label, 2);
        sViewsWithIds.put(R.id.frequency_title_label, 3);
        sViewsWithIds.put(R.id.duration_title_label, 4);
        sViewsWithIds.put(R.id.instruction_title_label, 5);
        sViewsWithIds.put(R.id.prescription_recycler_view, 6);
        sViewsWithIds.put(R.id.footer_button_bar, 7);
        sViewsWithIds.put(R.id.title_label, 8);
        sViewsWithIds.put(R.id.cancel_footer_button, 9);
        sViewsWithIds.put(R.id.button_divier, 10);
        sViewsWithIds.put(R.id.ok_footer_button, 11);
    }
    private long mDirtyFlags = -1L;

    public LayoutPrescriptionWritingWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 must cover every slot index used by the tables, 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutPrescriptionWritingWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, so onFieldChange has nothing to handle and returns false. Index 10,
        // for example, is R.id.button_divier and fills buttonDivier.
        super(bindingComponent, root, 0
            , (View) bindings[10]
            , (Button) bindings[9]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (Button) bindings[11]
            , (RecyclerView) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[8]
            , (ConstraintLayout) bindings[1]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1L is the only flag bit; any non-zero value keeps hasPendingBindings true until
                // executeBindings clears it.
                mDirtyFlags = 1L;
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
        // No variables exist; the id and value are ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
