/*
 * Binds the fragment_episodes_summary layout, which has a LinearLayout root and 13 id-mapped
 * views. mapBindings fills a 14-slot array, with the root in slot 0, and the private constructor
 * casts the slots into the parent's typed fields. The layout has no variables, includes or
 * observed fields, so the single dirty flag only records that a binding pass is still due, and
 * executeBindings clears it.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class FragmentEpisodesSummaryBindingImpl extends FragmentEpisodesSummaryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No layouts are included.
        sIncludes = null;
        // Each value is a slot index. For example, content_container goes to slot 2 and is cast to
        // FrameLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.practices_spinner, 1);
        sViewsWithIds.put(R.id.content_container, 2);
        sViewsWithIds.put(R.id.episodes_encounters_recycler_view, 3);
        sViewsWithIds.put(R.id.error_message_container, 4);
        sViewsWithIds.put(R.id.error_message_label, 5);
        sViewsWithIds.put(R.id.refresh_button, 6);
        sViewsWithIds.put(R.id.fab_button, 7);
        sViewsWithIds.put(R.id.footer_button_bar, 8);
        sViewsWithIds.put(R.id.smart_pen_connection_status, 9);
        sViewsWithIds.put(R.id.smart_pen_batter_status, 10);
        sViewsWithIds.put(R.id.back_button, 11);
        sViewsWithIds.put(R.id.button_bar_divider, 12);
        sViewsWithIds.put(R.id.end_consultation_button, 13);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentEpisodesSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 14 is the root slot plus the 13 table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentEpisodesSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed. The arguments follow the parent's alphabetical parameter
        // order, so backButton reads slot 11.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.view.View) bindings[12]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.Button) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Spinner) bindings[1]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            );
        // The root is kept privately, and its tag is cleared after mapping.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The rebind is requested only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The one flag stands for a full refresh.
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
        // The id and value are ignored, and the method returns true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only work a rebind does is clear the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
