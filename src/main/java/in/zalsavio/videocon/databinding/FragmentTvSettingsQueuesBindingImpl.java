/*
 * Binds the queue settings layout to its view fields. A static table maps six view ids to slots
 * 1–6 of the array that mapBindings fills from the inflated tree, with slot 0 holding the root
 * ScrollView. The private constructor then casts those slots into the superclass's view fields.
 * The only variable accepted is the TvSettingsViewModel, which is stored but not read when
 * bindings run. A single dirty-flag word, guarded by synchronizing on this, records whether a
 * rebind is pending: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package in.zalsavio.videocon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public class FragmentTvSettingsQueuesBindingImpl extends FragmentTvSettingsQueuesBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each value is a slot index in the bindings array. For example,
        // R.id.seekbar_screen_lead_time lands in slot 3, which the constructor passes on as a
        // SeekBar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.checkbox_enable_sliding, 1);
        sViewsWithIds.put(R.id.label_queues_to_be_displayed, 2);
        sViewsWithIds.put(R.id.seekbar_screen_lead_time, 3);
        sViewsWithIds.put(R.id.label_screen_lead_time, 4);
        sViewsWithIds.put(R.id.seekbar_screen_slide_interval, 5);
        sViewsWithIds.put(R.id.label_screen_slide_interval, 6);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentTvSettingsQueuesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: the root at slot 0 plus the six ids in the table, so it must exceed
        // the highest index used, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentTvSettingsQueuesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super call receives 0 as the local field count, so no observable fields are
        // registered; the slots are passed in the superclass's parameter order, not numeric order.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.SeekBar) bindings[3]
            , (android.widget.SeekBar) bindings[5]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is a single bit; any non-zero value makes hasPendingBindings return true
                // until executeBindings clears it.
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
        // Any other id leaves variableSet false, telling the caller that this layout has no such
        // variable.
        if (55 == variableId) {
            setTvSettingsViewModel((in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTvSettingsViewModel(@Nullable in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel TvSettingsViewModel) {
        this.mTvSettingsViewModel = TvSettingsViewModel;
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
