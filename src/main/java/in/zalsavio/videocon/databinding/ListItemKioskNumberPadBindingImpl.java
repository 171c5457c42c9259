/*
 * Concrete number pad binding that finds the item's views once, by walking the inflated tree, and
 * stores them in the inherited fields. After that it does no per-change work, because it holds no
 * variables and observes no fields. Its dirty flag only records whether a rebind is pending:
 * construction and invalidateAll set it, and executeBindings clears it.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class ListItemKioskNumberPadBindingImpl extends ListItemKioskNumberPadBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to a slot in the bindings array. Slot 0 is left for the root, which is
        // why mapBindings below is given a size of 3 for these two ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.number_label, 1);
        sViewsWithIds.put(R.id.image_view, 2);
    }

    public ListItemKioskNumberPadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the parent constructor's order, not slot order. Slot 2 (R.id.image_view)
     * becomes imageView, slot 0 (the root) becomes numberContainer, and slot 1 (R.id.number_label)
     * becomes numberLabel.
     */
    private ListItemKioskNumberPadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (CardView) bindings[0]
            , (TextView) bindings[1]
            );
        // Clears the root view's own tag before setRootTag records this binding on the root.
        // invalidateAll then schedules the first executeBindings.
        this.numberContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag to 1 makes hasPendingBindings report true until executeBindings
                // runs.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the pending flag; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
