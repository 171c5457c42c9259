/*
 * Fills the abstract condition-widget binding by resolving its eighteen named views plus the root
 * from an inflated hierarchy. The layout has no variables or expressions, so the only state is one
 * dirty flag that is set on construction or invalidation and cleared when bindings execute.
 * hasPendingBindings reads that flag under the same lock.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;

public class LayoutConditionWidgetBindingImpl extends LayoutConditionWidgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to a fixed slot from 1 to 18; slot 0 is kept for the root, which has
        // no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_container_layout, 1);
        sViewsWithIds.put(R.id.title_label, 2);
        sViewsWithIds.put(R.id.checkbox_no_conditions, 3);
        sViewsWithIds.put(R.id.clear_field_button, 4);
        sViewsWithIds.put(R.id.button_divier_2, 5);
        sViewsWithIds.put(R.id.cancel_button, 6);
        sViewsWithIds.put(R.id.button_divier, 7);
        sViewsWithIds.put(R.id.ok_button, 8);
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.frame_layout, 10);
        sViewsWithIds.put(R.id.form_layout_scroll, 11);
        sViewsWithIds.put(R.id.widget_display_text_label, 12);
        sViewsWithIds.put(R.id.form_layout_scroll_view, 13);
        sViewsWithIds.put(R.id.form_layout, 14);
        sViewsWithIds.put(R.id.writing_view, 15);
        sViewsWithIds.put(R.id.voice_input_button, 16);
        sViewsWithIds.put(R.id.pen_input_button, 17);
        sViewsWithIds.put(R.id.add_button, 18);
    }

    public LayoutConditionWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 19 is the root slot plus the eighteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private LayoutConditionWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to parameters by number, not in map order: add_button is slot 18 but is passed
        // first, and the root ConstraintLayout is slot 0.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[18]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.view.View) bindings[9]
            , (androidx.gridlayout.widget.GridLayout) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (android.widget.HorizontalScrollView) bindings[13]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageButton) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (in.zalsavio.smart_pen_writing.uicommon.InlineWritingViewEx) bindings[15]
            );
        // mapBindings has already read the root's tag, so clearing it leaves the root ready for
        // setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so that a first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever used.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock used to set and clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any variable id as set and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so changes never mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply; clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
