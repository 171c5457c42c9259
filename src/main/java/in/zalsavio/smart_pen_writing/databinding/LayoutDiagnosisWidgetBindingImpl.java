/*
 * Concrete binding for the diagnosis widget: it resolves the layout's views into an array by id,
 * hands them to the parent constructor, and tracks pending rebinds with one dirty-flag word. The
 * layout declares no variables or observed fields, so a rebind does nothing but clear that word.
 * Construction and invalidateAll set it and ask the base class to rebind, executeBindings resets
 * it to zero, and hasPendingBindings reports whether it is still set. Every read and write of the
 * flag is synchronized on the binding instance.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;

public class LayoutDiagnosisWidgetBindingImpl extends LayoutDiagnosisWidgetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root,
        // so these fifteen ids take slots 1 to 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_container_layout, 1);
        sViewsWithIds.put(R.id.title_label, 2);
        sViewsWithIds.put(R.id.cancel_button, 3);
        sViewsWithIds.put(R.id.button_divier, 4);
        sViewsWithIds.put(R.id.ok_button, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.frame_layout, 7);
        sViewsWithIds.put(R.id.form_layout_scroll, 8);
        sViewsWithIds.put(R.id.widget_display_text_label, 9);
        sViewsWithIds.put(R.id.form_horizontal_scroll_layout, 10);
        sViewsWithIds.put(R.id.form_layout, 11);
        sViewsWithIds.put(R.id.writing_view, 12);
        sViewsWithIds.put(R.id.voice_input_button, 13);
        sViewsWithIds.put(R.id.pen_input_button, 14);
        sViewsWithIds.put(R.id.add_button, 15);
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before invalidateAll runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutDiagnosisWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the root slot plus the fifteen id slots; sIncludes is null because the layout
        // pulls in no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LayoutDiagnosisWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent's alphabetical parameters: addButton comes first
        // but takes bindings[15], because add_button was given slot 15 above.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (android.view.View) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.view.View) bindings[6]
            , (android.widget.HorizontalScrollView) bindings[10]
            , (androidx.gridlayout.widget.GridLayout) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageButton) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (in.zalsavio.smart_pen_writing.uicommon.InlineWritingViewEx) bindings[12]
            );
        // Clears the tag the root carried while its views were being mapped; setRootTag then
        // records this binding on root so a later bind on the same view can find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever used, since nothing else in the layout can be marked dirty.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the base class instead of running it inline.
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
            // The layout declares no variables, so nothing is stored, and true is returned for
            // every id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate; after this, hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
