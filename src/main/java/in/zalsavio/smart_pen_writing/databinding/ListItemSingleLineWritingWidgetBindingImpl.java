/*
 * Binds a list row layout that holds a label view and an image button, and exposes them to the
 * base binding class. The row has no binding variables, so a rebind only clears the dirty flags.
 * invalidateAll sets a flag and requests a rebind, and executeBindings later clears it;
 * hasPendingBindings reports true in between.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.smart_pen_writing.R;

public class ListItemSingleLineWritingWidgetBindingImpl extends ListItemSingleLineWritingWidgetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a slot in the bindings array: the label to 1 and the button to 2, with
        // the root layout at 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sub_field_label, 1);
        sViewsWithIds.put(R.id.widget_button, 2);
    }

    public ListItemSingleLineWritingWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 must cover every slot that the private constructor casts, or bindings[2]
        // would be out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListItemSingleLineWritingWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (in.zalsavio.smart_pen_writing.uicommon.InlineWritingViewExpandable) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            );
        this.listItemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value 1 marks one pending rebind, so hasPendingBindings stays true until
                // executeBindings runs.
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
        // Returns true for any id, but nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
