/*
 * Wraps the views of an assign-form list item in a binding whose table of view ids and slot
 * indexes fills typed fields on the superclass. Construction goes through mapBindings, then a
 * private constructor that casts each array slot, clears the container tag, tags the root and
 * requests a first bind. With no bound variables, a single dirty flag guarded by the object's lock
 * is all the state it keeps.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class ListItemAssignFormBindingSw600dpImpl extends ListItemAssignFormBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 through 16 are assigned here in order; slot 0 belongs to the root view, so the
        // array below has 17 entries.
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

    public ListItemAssignFormBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Views are collected before the object exists and handed on as an array, because the
        // superclass takes them as constructor arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ListItemAssignFormBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: thumbnail_view sits in slot 3 and bindings[3] is cast to ImageView; changing
        // the table or this index alone would hand the wrong view to the superclass or fail the
        // cast.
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
        setRootTag(root);
        // Sets the flag to 1 and calls requestRebind, so hasPendingBindings is true from the end
        // of construction until the scheduled pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Nothing is observed, since the local field count passed up is 0, so this never asks for
        // a rebind.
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
