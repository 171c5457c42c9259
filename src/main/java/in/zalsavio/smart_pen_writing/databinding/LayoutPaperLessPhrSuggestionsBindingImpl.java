/*
 * Concrete binding for the suggestions box layout, which has no variables and no expressions. The
 * constructor uses mapBindings to collect 12 views by the id table and passes them to the parent
 * constructor. The only state is mDirtyFlags, which is guarded by this object's lock.
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it. Any container
 * binding picks up this binding's pending state through hasPendingBindings.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;

public class LayoutPaperLessPhrSuggestionsBindingImpl extends LayoutPaperLessPhrSuggestionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, and ids fill slots 1 through 11, which gives the count of 12 passed to
     * mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.field_name_label, 1);
        sViewsWithIds.put(R.id.filter_layout, 2);
        sViewsWithIds.put(R.id.voice_input_button, 3);
        sViewsWithIds.put(R.id.pen_input_button, 4);
        sViewsWithIds.put(R.id.filter_text_writing_view, 5);
        sViewsWithIds.put(R.id.voice_input_view, 6);
        sViewsWithIds.put(R.id.clear_button, 7);
        sViewsWithIds.put(R.id.suggestions_recycler_view, 8);
        sViewsWithIds.put(R.id.content_templates_expandable_view, 9);
        sViewsWithIds.put(R.id.content_loading_progress_bar, 10);
        sViewsWithIds.put(R.id.message_Label, 11);
    }

    public LayoutPaperLessPhrSuggestionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutPaperLessPhrSuggestionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed. bindings[0], the root, becomes
        // suggestionsBoxScrollView, and bindings[7], clear_button, becomes clearButton.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[7]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[10]
            , (android.widget.ExpandableListView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (in.zalsavio.smart_pen_writing.uicommon.InlineWritingViewEx) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Clears the root's tag before setRootTag records this binding on it.
        this.suggestionsBoxScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the single flag, and it means a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A pass is pending while any flag bit is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass has nothing to apply beyond clearing the flags.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits start set, so the binding reports as pending until the first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
