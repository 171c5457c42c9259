/*
 * Concrete binding for fragment_tv_settings. The constructor maps the inflated tree into a
 * five-slot array using a static id table, passes the slots to the base constructor, then tags the
 * root and marks bindings pending. A dirty-flag word, read and written under the instance lock,
 * drives hasPendingBindings. executeBindings only clears that word and sets no view properties.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class FragmentTvSettingsBindingImpl extends FragmentTvSettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each id a slot in the bindings array; slot 0 stays free for the root, which
        // becomes settingsContainer.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.settings_view_pager, 1);
        sViewsWithIds.put(R.id.button_cancel, 2);
        sViewsWithIds.put(R.id.settings_tabs, 3);
        sViewsWithIds.put(R.id.button_select, 4);
    }

    public FragmentTvSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 5 slots, one more than the highest table entry (4), so the root at slot 0 fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentTvSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots must match the table: cancel 2, select 4, root 0, tabs 3, pager 1. A mismatch
        // would cast the wrong view or fail the cast.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        this.settingsContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; requestRebind schedules executeBindings,
                // which resets it to 0.
                mDirtyFlags = 0x2L;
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
        // Only id 54 is accepted; any other id returns false so the caller learns the variable is
        // not part of this layout.
        if (54 == variableId) {
            setTvScreenViewModel((in.zalsavio.videocon.restclient.viewmodel.TvScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTvScreenViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.TvScreenViewModel TvScreenViewModel) {
        // Only stores the reference; the dirty flags are left as they are, so no rebind is
        // scheduled.
        this.mTvScreenViewModel = TvScreenViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is observed, so a field change never marks this
        // binding dirty.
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
