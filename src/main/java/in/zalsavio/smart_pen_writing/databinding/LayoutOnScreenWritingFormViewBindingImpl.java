/*
 * Concrete binding for the on-screen writing form layout, which embeds the suggestions layout as a
 * child binding. The include table and id table send views into an 11-slot array, and the
 * constructor hands those slots to the parent. mDirtyFlags uses two bits under this object's lock.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward to the
 * child binding as well, so both bindings refresh together.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.BR;
import in.zalsavio.smart_pen_writing.R;

public class LayoutOnScreenWritingFormViewBindingImpl extends LayoutOnScreenWritingFormViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array is sized to the 11 binding slots. The view in slot 1, suggestions_layout,
        // holds the include "layout_paper_less_phr_suggestions", whose binding is placed in slot 2
        // and is inflated from that layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"layout_paper_less_phr_suggestions"},
            new int[] {2},
            new int[] {R.layout.layout_paper_less_phr_suggestions});
        // Ids take slots 3 through 10, after the root in slot 0, suggestionsLayout in slot 1 and
        // the included binding in slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.suggestions_guide_line, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.keyboard_dialog_container, 5);
        sViewsWithIds.put(R.id.on_screen_form_scroll_view, 6);
        sViewsWithIds.put(R.id.form_keyboard_container, 7);
        sViewsWithIds.put(R.id.on_screen_form_layout, 8);
        sViewsWithIds.put(R.id.form_widget_container, 9);
        sViewsWithIds.put(R.id.on_screen_form_view, 10);
    }

    public LayoutOnScreenWritingFormViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayoutOnScreenWritingFormViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves local id 0 for the child binding, which onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[4]
            , (in.zalsavio.smart_pen_writing.uicommon.CustomFrameLayout) bindings[7]
            , (in.zalsavio.smart_pen_writing.uicommon.CustomFrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[5]
            , (in.zalsavio.smart_pen_writing.uicommon.CustomFrameLayout) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (in.zalsavio.smart_pen_writing.uicommon.OnScreenWritingView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (in.zalsavio.smart_pen_writing.databinding.LayoutPaperLessPhrSuggestionsBinding) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.pdfFormPageRootLayout.setTag(null);
        // Links the child binding to this one as its containing binding.
        setContainedBinding(this.suggestionsBoxContainer);
        // suggestionsLayout has no id entry and reaches slot 1 only through the include table, so
        // its tag is cleared here like the root's.
        this.suggestionsLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2L) requests a full rebind. The child is invalidated as well, so its
                // views refresh in the same cycle.
                mDirtyFlags = 0x2L;
        }
        suggestionsBoxContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending while the child still has work, even when the parent's own
        // flags are clear.
        if (suggestionsBoxContainer.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the child so that both bindings follow one lifecycle.
        suggestionsBoxContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only tracked field, the child binding, and any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeSuggestionsBoxContainer((in.zalsavio.smart_pen_writing.databinding.LayoutPaperLessPhrSuggestionsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSuggestionsBoxContainer(in.zalsavio.smart_pen_writing.databinding.LayoutPaperLessPhrSuggestionsBinding SuggestionsBoxContainer, int fieldId) {
        // Only BR._all, meaning the whole child changed, sets bit 0. Other field ids return false
        // and leave the flags as they are.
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
            // Flags are cleared before the child runs, so a change the child reports during its
            // pass sets bit 0 again rather than being erased.
            mDirtyFlags = 0;
        }
        executeBindingsOn(suggestionsBoxContainer);
    }
    // bit 0: suggestionsBoxContainer changed, bit 1: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
