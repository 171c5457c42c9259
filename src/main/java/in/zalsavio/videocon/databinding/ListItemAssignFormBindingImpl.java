/*
 * Holds typed references to the views of an assign-form list item and tracks whether a bind pass
 * is pending. The public constructor runs mapBindings over the root to fill an array of views, and
 * the private one casts each array slot to its widget type and passes the views to the superclass.
 * No variables are bound, so the dirty flag is the only state, and it is always read and written
 * under the object's lock.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class ListItemAssignFormBindingImpl extends ListItemAssignFormBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each view id gets a fixed slot from 1 to 16; slot 0 is the root, which is why 17 slots
        // are requested below.
        sViewsWithIds.put(R.id.card_container, 1);
        sViewsWithIds.put(R.id.thumbnail_container, 2);
        sViewsWithIds.put(R.id.thumbnail_view, 3);
        sViewsWithIds.put(R.id.info_container, 4);
        sViewsWithIds.put(R.id.toolbar_container, 5);
        sViewsWithIds.put(R.id.selected_flag_image_view, 6);
        sViewsWithIds.put(R.id.page_count_label, 7);
        sViewsWithIds.put(R.id.status_info_container, 8);
        sViewsWithIds.put(R.id.progress_bar_view, 9);
        sViewsWithIds.put(R.id.download_button, 10);
        sViewsWithIds.put(R.id.status_label, 11);
        sViewsWithIds.put(R.id.buttons_container, 12);
        sViewsWithIds.put(R.id.assign_button, 13);
        sViewsWithIds.put(R.id.set_default_button, 14);
        sViewsWithIds.put(R.id.form_name_label, 15);
        sViewsWithIds.put(R.id.refresh_cancel_button, 16);
    }

    public ListItemAssignFormBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ListItemAssignFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast indexes must match the table above: download_button was given slot 10, so
        // bindings[10] is cast to ImageButton, and any other widget type there would throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            );
        this.container.setTag(null);
        // setRootTag attaches this binding to the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only a nonzero value matters here; 1 makes hasPendingBindings report true until
                // executeBindings clears it.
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
            // Clearing the flag is the whole bind pass; no view values are written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
