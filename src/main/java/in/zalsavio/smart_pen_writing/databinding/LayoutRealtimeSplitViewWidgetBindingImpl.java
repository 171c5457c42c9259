/*
 * Binds the realtime split-view widget layout by turning its inflated view tree into typed view
 * references and keeping one dirty flag that the binding framework checks and clears. The static
 * table gives 24 view ids the slots 1–24. mapBindings fills a 25-slot array starting from the
 * root, and the private constructor casts each slot and hands it to the superclass. No variables
 * or observable fields are bound, so a rebind only resets the flag.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.smart_pen_writing.R;

public class LayoutRealtimeSplitViewWidgetBindingImpl extends LayoutRealtimeSplitViewWidgetBinding  {

    /**
     * No included layouts are declared, so mapBindings receives null here and resolves only the
     * ids listed in sViewsWithIds.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, which
     * is why numbering starts at 1.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_layout, 1);
        sViewsWithIds.put(R.id.clear_button, 2);
        sViewsWithIds.put(R.id.erase_button, 3);
        sViewsWithIds.put(R.id.auto_format_button, 4);
        sViewsWithIds.put(R.id.title_label, 5);
        sViewsWithIds.put(R.id.cancel_button, 6);
        sViewsWithIds.put(R.id.button_divier, 7);
        sViewsWithIds.put(R.id.ok_button, 8);
        sViewsWithIds.put(R.id.recognized_text_view, 9);
        sViewsWithIds.put(R.id.suggestions_recycler_view, 10);
        sViewsWithIds.put(R.id.voice_input_status, 11);
        sViewsWithIds.put(R.id.move_left_button, 12);
        sViewsWithIds.put(R.id.move_right_button, 13);
        sViewsWithIds.put(R.id.back_space_button, 14);
        sViewsWithIds.put(R.id.delete_button, 15);
        sViewsWithIds.put(R.id.empty_space_button, 16);
        sViewsWithIds.put(R.id.enter_key_button, 17);
        sViewsWithIds.put(R.id.show_content_templates_button, 18);
        sViewsWithIds.put(R.id.voice_input_button, 19);
        sViewsWithIds.put(R.id.touch_input_button, 20);
        sViewsWithIds.put(R.id.keyboard_input_button, 21);
        sViewsWithIds.put(R.id.pen_input_button, 22);
        sViewsWithIds.put(R.id.writing_view, 23);
        sViewsWithIds.put(R.id.default_keyboard_view, 24);
    }

    public LayoutRealtimeSplitViewWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 25 covers slot 0 for the root plus the 24 id slots. The array has to exist before
        // the superclass call, so this constructor delegates to the private one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private LayoutRealtimeSplitViewWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so each cast index must
        // be the slot of the intended view. For example, bindings[4] is the view with
        // R.id.auto_format_button and bindings[0] is the root. The 0 means no observable fields
        // are tracked.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[4]
            , (ImageButton) bindings[14]
            , (android.view.View) bindings[7]
            , (Button) bindings[6]
            , (ImageButton) bindings[2]
            , (in.zalsavio.smart_pen_writing.uicommon.KeyboardView) bindings[24]
            , (Button) bindings[15]
            , (ImageButton) bindings[16]
            , (ImageButton) bindings[17]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[21]
            , (ImageButton) bindings[12]
            , (ImageButton) bindings[13]
            , (Button) bindings[8]
            , (ImageButton) bindings[22]
            , (in.zalsavio.smart_pen_writing.uicommon.widget.EditTextSelectable) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (ImageButton) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (ImageButton) bindings[20]
            , (ImageButton) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (in.zalsavio.smart_pen_writing.uicommon.InlineWritingView) bindings[23]
            );
        // Clears the root's tag first, then setRootTag stores this binding on the root view,
        // linking the view to this object.
        rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flag with 1 and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written under the same lock in invalidateAll, hasPendingBindings
        // and executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any flag bit is set, that is, from construction until executeBindings
        // has run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so this reports any id as set and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields are registered, so a field change never requests a rebind from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no view properties to update. Running the bindings only clears the flag, after
     * which hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
